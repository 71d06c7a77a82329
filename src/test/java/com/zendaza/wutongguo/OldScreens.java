package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.base.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the older app (activity/, ui/) extend it: each starts with the server stand-in
 * answering the older app's SOAP service (base.Webservice) and closes its screens after. The
 * server answers a method with its plain result or with its .NET DataSet (schema, then the
 * diffgram's rows, each row a table name with its columns) and tells the request a method was
 * sent with; the older login's account is kept as that login keeps it; and it reads and works
 * what a screen shows.
 */
abstract class OldScreens {
    static final String SERVICE = "/MobileService.asmx";
    /** The job seeker the tests log in. */
    static final int USER = 1001;
    /** The session code loggedIn keeps for USER. */
    static final String CODE = AppUtils.encode(String.valueOf(USER));

    TestServer server;
    final Screens screens = new Screens();

    @Before
    public void startServer() throws Exception {
        server = new TestServer();
    }

    @After
    public void closeScreensAndServer() throws Exception {
        // A task still running would show its result, or its 10 s timeout would close its dialog, in a later test.
        tasksEnded();
        screens.closeAll();
        server.shutdown();
    }

    static String result(String method, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://www.jobsite.example/\"><" + method + "Result>" + result + "</" + method + "Result>"
                + "</" + method + "Response></soap:Body></soap:Envelope>";
    }

    /** A DataSet reply of these rows (see row). */
    static String rows(String method, String... rows) {
        return result(method, "<schema/><diffgram><NewDataSet>" + String.join("", rows) + "</NewDataSet></diffgram>");
    }

    /** One row of a table: column names and values in turn. */
    static String row(String table, String... columns) {
        StringBuilder row = new StringBuilder("<" + table + ">");
        for (int i = 0; i < columns.length; i += 2) {
            row.append('<').append(columns[i]).append('>').append(columns[i + 1]).append("</").append(columns[i]).append('>');
        }
        return row.append("</").append(table).append('>').toString();
    }

    /** Answers the SOAP method with this whole reply. */
    void replyWith(String method, String reply) {
        server.reply(SERVICE + " " + method, reply);
    }

    /** Answers the SOAP method with this result. */
    void reply(String method, String result) {
        replyWith(method, result(method, result));
    }

    /** Answers the SOAP method with a DataSet of these rows. */
    void replyRows(String method, String... rows) {
        replyWith(method, rows(method, rows));
    }

    /** The body of the last request of this method, waiting for it; null if none came. */
    String sent(String method) {
        TestServer.waitFor(() -> request(method) != null, 10000);
        RecordedRequest r = request(method);
        return r == null ? null : r.getBody().clone().readUtf8();
    }

    /** Waits until the tasks started so far (AsyncTask.execute, run one after another) have ended and shown their result. */
    static void tasksEnded() {
        java.util.concurrent.FutureTask<Void> next = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(next);
        TestServer.waitFor(next::isDone, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The last request of this method so far, or null. */
    RecordedRequest request(String method) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests) {
            if (("\"http://www.jobsite.example/" + method + "\"").equals(r.getHeader("SOAPAction"))) found = r;
        }
        return found;
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    /** The older login's account (USER) in the settings preferences that the older screens read. */
    static void loggedIn() {
        settings().edit().putBoolean("BeLogined", true).putInt("UserID", USER).putString("Code", CODE).commit();
    }

    /** A job seeker who logged in before, with the contact details the older login keeps. */
    static void loggedInWithContacts() {
        loggedIn();
        settings().edit().putString("Name", "李明").putString("Mobile", "13800138000").putString("Email", "li.ming@campus.example").commit();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A row of the list as the list lays it out (its header rows left out). */
    static View listRow(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static void waitForToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The words a view shows: its texts and those of the shown views inside it, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (String text : PaMessageTest.texts(view)) out.append(text).append('\n');
        return out.toString();
    }

    /** Whether a shown view under root shows these words. */
    static boolean shows(View root, String words) {
        return Screens.shown(root, words) != null;
    }

    /** Each of these words shows in a view of its own under root. */
    static void assertShows(View root, String... words) {
        for (String w : words) assertTrue(w + " not in " + texts(root), shows(root, w));
    }

    /** Waits until these words show under root. */
    static void waitForText(View root, String words) {
        TestServer.waitFor(() -> shows(root, words), 10000);
        assertShows(root, words);
    }

    /**
     * A follow tapped with nobody logged in opens the login and asks nothing; once USER has logged
     * in, it asks to follow this kind (attentionType) of thing with this id.
     */
    void followsOnceLoggedIn(View follow, int attentionType, String id) {
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertNull(request("InsertPaAttention"));
        loggedIn();
        follow.performClick();
        String followed = sent("InsertPaAttention");
        assertTrue(followed.contains("<attentionType>" + attentionType + "</attentionType>") && followed.contains("<attentionID>" + id + "</attentionID>"));
    }

    /** A finger's drag up the list: at the list's end, its page asks for the next page. */
    static void drag(ListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        // from within the first row shown (a touch on no row moves nothing)
        int x = list.getWidth() / 2, y = Math.min(list.getChildAt(0).getBottom(), list.getHeight()) / 2;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    /**
     * Once the list's first page is in, the request of page 2 (the page number sent as the
     * pageTag element) fails as the list is dragged at its end, which the toast tells; the next
     * drag asks for page 2 again.
     */
    void aFailedPageIsAskedForAgain(ListView list, String method, String pageTag, String toast) {
        TestServer.waitFor(() -> false, 1000);
        replyWith(method, "Service Unavailable");
        drag(list);
        waitForToast(toast);
        String page2 = "<" + pageTag + ">2</" + pageTag + ">";
        assertTrue(sent(method).contains(page2));
        server.requests.clear();
        drag(list);
        String again = sent(method);
        assertTrue(again, again.contains(page2));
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

    static <T extends View> T page(Activity screen, Class<T> cls) {
        return cls.cast(page(screen.getWindow().getDecorView(), cls));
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
