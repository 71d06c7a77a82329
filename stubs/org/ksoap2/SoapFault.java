// Stand-in for ksoap2-android (not served): a SOAP fault read from a reply; it becomes envelope.bodyIn.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
    }
}
