// Stand-in for com.hjq.permissions.OnPermissionCallback (getActivity XXPermissions, not served by any
// registry here): hears which of the requested permissions were granted and which denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** {@code all} is true when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** {@code never} is true when Android will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
