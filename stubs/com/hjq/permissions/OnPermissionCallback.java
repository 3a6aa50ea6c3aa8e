// Stand-in for XXPermissions' OnPermissionCallback (not served): told which asked permissions were granted and which denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: some were denied for good ("don't ask again"), so only the settings page can grant them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
