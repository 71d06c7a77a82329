// Stand-in for ksoap2-android (not served): filled by SoapObject.getPropertyInfo with the property's name.
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;

    public String getName() {
        return name;
    }
}
