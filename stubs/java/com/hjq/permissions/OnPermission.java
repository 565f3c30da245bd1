// Stand-in for XXPermissions (OnPermission API), written for this project from its callers (not the original library).
package com.hjq.permissions;

import java.util.List;

/** The answer to a permission request. */
public interface OnPermission {

    /** Some or all asked permissions are granted; all is true when every one is. */
    void hasPermission(List<String> granted, boolean all);

    /** Some asked permissions are denied; never is true when one was denied for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean never);
}
