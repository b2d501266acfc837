package com.talnevex.treasure.util;

import android.app.Activity;

import com.talnevex.treasure.R;
import com.yanzhenjie.permission.AndPermission;

/**
 * The tip shown when a permission was denied: it offers the app's settings page, which returns to
 * the activity with the request code of that permission (camera 1002, storage 1003,
 * location 1004).
 */
public class PermissionTips {

    private PermissionTips() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showCameraPermissionTip(Activity activity) {
        // The activity's onActivityResult sees 1002 when the user comes back from settings; keep
        // these codes distinct from its other request codes.
        show(activity, 1002, R.string.utils_camera_permission_tip);
    }

    public static void showStoragePermissionTip(Activity activity) {
        show(activity, 1003, R.string.utils_storage_permission_tip);
    }

    public static void showLocationPermissionTip(Activity activity) {
        show(activity, 1004, R.string.utils_location_permission_tip);
    }

    private static void show(Activity activity, int requestCode, int messageId) {
        // The dialog's own buttons open the settings page or cancel; only the title and the
        // message are set here.
        AndPermission.defaultSettingDialog(activity, requestCode)
                .setTitle(R.string.utils_permission_denied)
                .setMessage(messageId)
                .show();
    }
}
