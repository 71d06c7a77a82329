// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): the result for one requested permission.
package com.tbruyelle.rxpermissions2;

/** One permission's outcome, as Android reported it. */
public class Permission {
    public final boolean granted;
    /** True when the user refused and Android would show a rationale (refused without "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
