// Stand-in for ksoap2-android (not served): writes the SOAP 1.1 request from bodyOut and parses the reply into SoapObjects.
package org.ksoap2.serialization;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * .NET (document/literal) style: parameters are written in the method's namespace. When false,
     * the method element is prefixed and the parameters are unqualified.
     */
    public boolean dotNet;

    /**
     * This stub accepts only SOAP 1.1 and throws for any other version, while ksoap2 also takes
     * VER10 and VER12.
     */
    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    public byte[] createRequest() throws IOException {
        if (!(bodyOut instanceof SoapObject)) throw new IOException("bodyOut is not a SoapObject");
        SoapObject method = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"").append(XSI)
                .append("\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(ENV)
                .append("\"><soap:Body>");
        if (dotNet) {
            xml.append('<').append(method.name).append(" xmlns=\"").append(escape(method.namespace)).append("\">");
            writeProperties(xml, method);
            xml.append("</").append(method.name).append('>');
        } else {
            xml.append("<n0:").append(method.name).append(" xmlns:n0=\"").append(escape(method.namespace)).append("\">");
            writeProperties(xml, method);
            xml.append("</n0:").append(method.name).append('>');
        }
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void writeProperties(StringBuilder xml, SoapObject object) {
        for (int i = 0; i < object.values.size(); i++) {
            String name = object.names.get(i);
            Object value = object.values.get(i);
            if (value == null) {
                xml.append('<').append(name).append(" xsi:nil=\"true\"/>");
                continue;
            }
            xml.append('<').append(name).append('>');
            if (value instanceof SoapObject) {
                writeProperties(xml, (SoapObject) value);
            } else if (value instanceof byte[]) {
                // This stub always writes a byte[] as Base64, whereas ksoap2 serializes one only
                // after MarshalBase64 has been registered with the envelope.
                xml.append(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
            } else {
                xml.append(escape(value.toString()));
            }
            xml.append("</").append(name).append('>');
        }
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /** bodyIn becomes the first element of soap:Body: a SoapFault for a fault, else a SoapObject. */
    @Override
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
            // This stub throws the header away, while ksoap2 keeps its elements in headerIn.
            skip(parser); // soap:Header
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            bodyIn = null;
            return;
        }
        boolean fault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
        SoapObject body = readObject(parser);
        if (fault) {
            bodyIn = new SoapFault(body.getPropertySafelyAsString("faultcode", ""),
                    body.getPropertySafelyAsString("faultstring", ""));
        } else {
            bodyIn = body;
        }
    }

    /** Reads the element at the parser as a SoapObject, even when it has no children. */
    private static SoapObject readObject(XmlPullParser parser) throws IOException, XmlPullParserException {
        Object value = readValue(parser, true);
        return (SoapObject) value;
    }

    private static Object readValue(XmlPullParser parser, boolean alwaysObject)
            throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject object = alwaysObject ? new SoapObject(namespace, name) : null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (object == null) object = new SoapObject(namespace, name);
                String childName = parser.getName();
                object.addProperty(childName, readValue(parser, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document in " + name);
            }
        }
        if (object != null) return object;
        // This stub returns a leaf element as a plain String, where ksoap2 gives a SoapPrimitive
        // that holds the text.
        return nil ? null : text.toString();
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) depth++;
            else if (event == XmlPullParser.END_TAG) depth--;
            else if (event == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("unexpected end of document");
        }
    }
}
