// Stands in for CheckPermission of the original project's imageupload_lib module (not in the source): onGranted
// when every permission is held; otherwise the missing ones are requested from the system and reported to
// onDenied at once (the caller asks again once they are granted).
package com.brarebex.imageupload_lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermission {
    private static final int REQUEST_CODE = 0x5e1;
    private final Activity activity;

    private CheckPermission(Activity activity) {
        this.activity = activity;
    }

    public static CheckPermission getInstance(Activity activity) {
        return new CheckPermission(activity);
    }

    public void request(PermissionOptions options, PermissionResultListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        listener.onDenied(missing);
    }
}
