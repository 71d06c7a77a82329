package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older screens in tests: the SOAP service's replies and the requests sent to it, the older
 * login they read, and what a screen shows. Tests of the older screens extend it: each starts with
 * the server stand-in and a logged-in job seeker and closes its screens after.
 */
abstract class OldScreens {
    /** The user the tests log in, and the session code the older screens send with them. */
    static final int USER = 1001;
    static final String CODE = "c0de";

    TestServer server;
    final Screens screens = new Screens();

    @Before
    public void startServerAndLogIn() throws Exception {
        server = new TestServer();
        loggedIn(USER, CODE);
    }

    @After
    public void closeScreensAndServer() throws Exception {
        screens.closeAll();
        server.shutdown();
    }

    /** Answers the SOAP method with this result. */
    void reply(String method, String result) {
        server.reply("/MobileService.asmx " + method, soap(method, result));
    }

    /** Answers the SOAP method with a DataSet of these tables. */
    void replyRows(String method, String... tables) {
        server.reply("/MobileService.asmx " + method, dataSet(method, tables));
    }

    /** The body of the last request of this method, waiting for it. */
    String sent(String method) {
        return sent(server, method);
    }

    /** A SOAP reply of the service's method with this result (text or elements). */
    static String soap(String method, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://www.jobsite.example/\"><" + method + "Result>" + result + "</" + method + "Result>"
                + "</" + method + "Response></soap:Body></soap:Envelope>";
    }

    /** A .NET DataSet reply (schema, then the diffgram's NewDataSet holding these tables). */
    static String dataSet(String method, String... tables) {
        return soap(method, "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" id=\"NewDataSet\" />"
                + "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet>"
                + String.join("", tables) + "</NewDataSet></diffgr:diffgram>");
    }

    /** One row of a DataSet table: name, then column/value pairs. */
    static String row(String table, String... columns) {
        StringBuilder xml = new StringBuilder("<").append(table).append('>');
        for (int i = 0; i < columns.length; i += 2) {
            xml.append('<').append(columns[i]).append('>').append(columns[i + 1]).append("</").append(columns[i]).append('>');
        }
        return xml.append("</").append(table).append('>').toString();
    }

    /** The last request that called this SOAP method, or null. */
    static RecordedRequest request(TestServer server, String method) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests) {
            if (("\"http://www.jobsite.example/" + method + "\"").equals(r.getHeader("SOAPAction"))) found = r;
        }
        return found;
    }

    /** The body of the last request of this method, waiting for it. */
    static String sent(TestServer server, String method) {
        TestServer.waitFor(() -> request(server, method) != null, 10000);
        return request(server, method).getBody().clone().readUtf8();
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    /** A job seeker logged in to the older screens, as activity.LoginActivity keeps it. */
    static void loggedIn(int userId, String code) {
        settings().edit().putBoolean("BeLogined", true).putInt("UserID", userId).putString("Code", code).commit();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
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

    /** Row n of a list as its adapter builds it. */
    static View row(ListView list, int n) {
        return list.getAdapter().getView(n, null, list);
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

    static void waitForToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
