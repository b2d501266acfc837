/*
 * Keeps at most one progress dialog, in a static field.
 */
package com.talnevex.treasure.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, shown while a request runs.
 */
public class ProgressDialogUtils {

    private static ProgressDialog dialog;

    private ProgressDialogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showProgress(Context context, String message) {
        // Closing the previous dialog first keeps only one on screen; otherwise its reference
        // would be overwritten while it stayed open.
        dismissProgress();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so the static field does not keep holding a dialog tied
        // to an old context.
        dialog = null;
    }
}
