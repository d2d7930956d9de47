// Stands in for PermissionResultListener of the original project's imageupload_lib module (not in the source):
// the answer of CheckPermission.request.
package com.brarebex.imageupload_lib.permission;

import java.util.List;

public interface PermissionResultListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
