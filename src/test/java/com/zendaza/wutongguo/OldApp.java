package com.zendaza.wutongguo;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendaza.wutongguo.base.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

/**
 * The older app (activity/, ui/) under test: its SOAP service (base.Webservice) as the server
 * stand-in answers it (a method's plain result, or its .NET DataSet: schema, then the diffgram's
 * rows, each row a table name with its columns) and the request a method was sent with; the
 * account the older login keeps; what its screens show.
 */
final class OldApp {
    static final String SERVICE = "/MobileService.asmx";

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

    /** The server answers this method with this reply. */
    static void reply(TestServer server, String method, String reply) {
        server.reply(SERVICE + " " + method, reply);
    }

    /** The body of the last request of this method, waiting for it; null if none came. */
    static String sent(TestServer server, String method) {
        TestServer.waitFor(() -> request(server, method) != null, 10000);
        RecordedRequest r = request(server, method);
        return r == null ? null : r.getBody().clone().readUtf8();
    }

    /** The last request of this method so far, or null. */
    static RecordedRequest request(TestServer server, String method) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests) {
            if (("\"http://www.jobsite.example/" + method + "\"").equals(r.getHeader("SOAPAction"))) found = r;
        }
        return found;
    }

    /** The older login's account in the settings preferences that the older screens read. */
    static void loggedIn(int userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("BeLogined", true).putInt("UserID", userId).putString("Code", AppUtils.encode(String.valueOf(userId))).commit();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A row of the list as the list lays it out (its header rows left out). */
    static View listRow(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static void waitForToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
