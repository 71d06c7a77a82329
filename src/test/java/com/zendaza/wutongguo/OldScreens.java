package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the older screens' pages (ui/) extend it: each starts with the server stand-in
 * answering the SOAP service (OldApp) and a job seeker logged in to the older screens, and closes
 * its screens after. It also reads and works what a screen shows.
 */
abstract class OldScreens {
    /** The job seeker the tests log in. */
    static final int USER = 1001;

    TestServer server;
    final Screens screens = new Screens();

    @Before
    public void startServerAndLogIn() throws Exception {
        server = new TestServer();
        OldApp.loggedIn(USER);
    }

    @After
    public void closeScreensAndServer() throws Exception {
        screens.closeAll();
        server.shutdown();
    }

    /** Answers the SOAP method with this result. */
    void reply(String method, String result) {
        OldApp.reply(server, method, OldApp.result(method, result));
    }

    /** Answers the SOAP method with a DataSet of these rows. */
    void replyRows(String method, String... rows) {
        OldApp.reply(server, method, OldApp.rows(method, rows));
    }

    /** The body of the last request of this method, waiting for it. */
    String sent(String method) {
        return OldApp.sent(server, method);
    }

    /** The last request of this method so far, or null. */
    RecordedRequest request(String method) {
        return OldApp.request(server, method);
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    /** The words a view shows: its texts and those of the shown views inside it, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first list within a view (a page's list). */
    static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page of this class within the screen (pages of one pager use the same ids). */
    static View page(View root, Class<?> cls) {
        if (cls.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = page(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    static void tap(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
