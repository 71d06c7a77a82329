// Stand-in for ksoap2-android (not served): a SOAP element as an ordered list of named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Each property is a child element, in document order. Its value is a SoapObject when the child
 * has child elements of its own, otherwise its text as a String (null for xsi:nil).
 */
public class SoapObject {
    final String namespace;
    final String name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The first property with this name; throws RuntimeException when there is none. */
    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) throw new RuntimeException("illegal property: " + name);
        return values.get(index);
    }

    public String getPropertyAsString(int index) {
        Object value = values.get(index);
        return value == null ? null : value.toString();
    }

    /** The named property as text, or defaultThing's text when there is no such property. */
    public String getPropertySafelyAsString(String name, Object defaultThing) {
        int index = names.indexOf(name);
        if (index < 0) return defaultThing == null ? null : defaultThing.toString();
        Object value = values.get(index);
        return value == null ? "" : value.toString();
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        info.name = names.get(index);
    }

    /** name{prop=value; child{...}; }: nested names appear, so callers can search the text. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < values.size(); i++) {
            text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
