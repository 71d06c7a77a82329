// Stand-in for ksoap2-android (not served): the SOAP 1.1 envelope; bodyOut is the request, bodyIn the parsed reply.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    /** Namespace of the SOAP 1.1 envelope. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The reply body after a call: a SoapObject, or a SoapFault when the service answered with a fault. */
    public Object bodyIn;
    /** The request body (a SoapObject naming the method and holding its parameters). */
    public Object bodyOut;

    protected SoapEnvelope(int version) {
        if (version != VER11) throw new IllegalArgumentException("only SOAP 1.1 is supported");
    }

    /** The request document as UTF-8 bytes. Used by the transport. */
    public abstract byte[] createRequest() throws IOException;

    /** Reads a reply document and sets bodyIn. Used by the transport. */
    public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;
}
