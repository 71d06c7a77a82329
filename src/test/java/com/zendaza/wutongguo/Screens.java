package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendaza.wutongguo.company.CpMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens a test starts, each built from the intent the app started; closed, last first, after the test. */
final class Screens {
    final List<ActivityController<?>> started = new ArrayList<>();

    /** Builds and shows a screen (CpMainActivity through CpMainLoop). */
    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = cls == CpMainActivity.class
                ? CpMainLoop.setup(Robolectric.buildActivity(cls, intent)) : Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The next screen the app started (waits for it). */
    static Intent next() {
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the next screen the app started, checked against the expected class. */
    <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = next();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Taps the words a user sees in this view, as a finger would: the nearest view around them that handles a tap gets it. */
    static void tap(View root, String words) {
        View v = shown(root, words);
        assertNotNull("not shown: " + words, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible text view showing these words, or null. */
    static View shown(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && words.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try { started.get(i).pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
    }
}
