package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens a test starts, each built from the intent the app started; closed, last first, after the test. */
final class Screens {
    final List<ActivityController<?>> started = new ArrayList<>();

    /** Builds and shows a screen (CpMainActivity and the older MainActivity through CpMainLoop). */
    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = cls == CpMainActivity.class || cls == com.zendaza.wutongguo.activity.MainActivity.class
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

    /**
     * Taps the shown view holding this text under root the way a finger does: a touch at its centre, sent
     * through its window (laid out at its size, scrolled to it) after a layout pass, reaches whatever control
     * holds it there.
     */
    static void tapText(View root, String text) {
        frame(root.getRootView());
        View seen = shown(root, text);
        assertTrue("no shown \"" + text + "\"", seen != null);
        tap(seen);
    }

    static void tap(View seen) {
        View root = seen.getRootView();
        frame(root);
        // As a user would, the list or page around it is scrolled until it is in sight.
        seen.requestRectangleOnScreen(new android.graphics.Rect(0, 0, seen.getWidth(), seen.getHeight()), true);
        android.graphics.Rect shown = onScreen(seen, root);
        assertTrue("not on screen: " + seen, shown != null);
        // The finger lands in the middle of the part that shows.
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A list row answers once its pressed look has shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    /** A frame passes: a window shown just now is attached, laid out at its size and drawn, so lists hold their rows. */
    static void frame(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
        int w = root.getWidth() > 0 ? root.getWidth() : screen.widthPixels, h = root.getHeight() > 0 ? root.getHeight() : screen.heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // Drawing a frame lets scrolling views (a pager moving to the chosen tab) reach where they show.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888));
        root.draw(frame);
        root.draw(frame);
    }

    /** The part of the view (or, when it has no size, of the box around it) that shows inside every parent up to root, in root's coordinates; null where none does. */
    private static android.graphics.Rect onScreen(View seen, View root) {
        View box = seen;
        while (box != root && (box.getWidth() == 0 || box.getHeight() == 0)) box = (View) box.getParent();
        android.graphics.Rect r = new android.graphics.Rect(0, 0, box.getWidth(), box.getHeight());
        for (View v = seen; v != root; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return null;
        }
        for (View v = box; v != root; v = (View) v.getParent()) {
            View p = (View) v.getParent();
            r.offset(v.getLeft() - p.getScrollX(), v.getTop() - p.getScrollY());
            if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) return null;
        }
        return r;
    }

    /** The visible text view showing these words, or null. */
    static View shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try { started.get(i).pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
    }
}
