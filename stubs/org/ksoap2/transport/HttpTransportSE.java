// Stand-in for ksoap2-android (not served): POSTs the envelope's SOAP request to the URL and has the envelope parse the reply.
package org.ksoap2.transport;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    private static final String TAG = "HttpTransportSE";
    private static final int TIMEOUT_MS = 20000;

    /** When true, the request and the reply are written to the log. */
    public boolean debug;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the request with the given SOAPAction. A reply is parsed into envelope.bodyIn. An HTTP
     * error status is an IOException unless its body is a SOAP fault, which goes to bodyIn.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequest();
        if (debug) Log.d(TAG, "request to " + url + ": " + new String(request, StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            byte[] reply = readAll(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (debug) Log.d(TAG, "reply " + status + ": " + new String(reply, StandardCharsets.UTF_8));
            if (status < 400) {
                envelope.parseResponse(new ByteArrayInputStream(reply));
                return;
            }
            try {
                envelope.parseResponse(new ByteArrayInputStream(reply));
            } catch (XmlPullParserException | IOException notSoap) {
                envelope.bodyIn = null;
            }
            if (!(envelope.bodyIn instanceof SoapFault)) throw new IOException("HTTP " + status + " from " + url);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return new byte[0];
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
