// Stand-in for kobjects Base64 (bundled with ksoap2-android, not served): encodes bytes as Base64 text.
package org.kobjects.base64;

public class Base64 {
    private Base64() {
    }

    /** Standard Base64 on one line (no line breaks). */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
