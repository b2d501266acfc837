/*
 * Receives AndPermission's result for the personal-data page. For request code 102 it opens the
 * image picker when the permissions are held, and otherwise shows the storage-permission tip.
 * onSucceed and onFailed run the same check, so the result depends on AndPermission.hasPermission
 * rather than on which callback fires. Other request codes are ignored.
 */
package com.talnevex.treasure.activity;

import android.support.annotation.NonNull;

import com.talnevex.treasure.util.PermissionTips;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 申请权限的回调函数集合
 */
class PersonalDataPermissionListener implements PermissionListener {
    final PersonalDataActivity activity;

    PersonalDataPermissionListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        switch (requestCode) {
            case 102: {
                // The grant is checked again with hasPermission rather than taken from the
                // callback, so the picker opens only when the listed permissions are actually
                // held.
                if (AndPermission.hasPermission(activity, grantPermissions)) {
                    activity.openImagePicker();
                } else {
                    PermissionTips.showStoragePermissionTip(activity);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        switch (requestCode) {
            case 102: {
                // Here the list holds the denied permissions. The picker still opens if
                // hasPermission reports them held; otherwise the storage tip is shown.
                if (AndPermission.hasPermission(activity, deniedPermissions)) {
                    activity.openImagePicker();
                } else {
                    PermissionTips.showStoragePermissionTip(activity);
                }
                break;
            }
            default:
                break;
        }
    }
}
