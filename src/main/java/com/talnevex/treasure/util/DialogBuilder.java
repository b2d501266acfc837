/*
 * Wraps an AlertDialog builder so its buttons can run View click listeners that leave the dialog
 * open. The setters configure the builder and remember the listeners; show builds and displays the
 * dialog, then attaches the listeners to its buttons; dismiss closes it.
 */
package com.talnevex.treasure.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A message dialog with a positive and a negative button. The buttons run the given click
 * listeners and leave the dialog open; the listeners call dismiss.
 */
public class DialogBuilder {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        // A null framework listener still makes the button appear; the real listener is attached
        // in show, because a DialogInterface listener set here would close the dialog after every
        // click.
        builder.setPositiveButton(textId, null);
        positiveListener = listener;
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        builder.setNegativeButton(textId, null);
        negativeListener = listener;
    }

    public void show() {
        // The button views exist only once the dialog is shown, so the listeners can be attached
        // only after this call.
        dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
    }

    public void dismiss() {
        // Does nothing before show has run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
