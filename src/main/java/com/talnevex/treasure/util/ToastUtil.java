/*
 * Shows toasts through one shared static Toast, created on the first call and then reused by
 * changing its text. Both show methods follow the same steps. A new message replaces the text and
 * is shown. A message equal to the last one is shown again only if the clock has moved since the
 * last recorded time. lastMessage, lastShowTime and currentTime are static and shared by both
 * methods.
 */
package com.talnevex.treasure.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，复用同一个Toast，避免重复创建
 */

public class ToastUtil {

    private static String lastMessage;
    private static long lastShowTime = 0;
    private static long currentTime = 0;
    protected static Toast toast;

    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void show(Context context, String message){
        // The toast is created with the application context, so it keeps no screen alive.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // lastMessage is not set when the toast is created, so a second call with the same
            // text still takes the new-message branch.
            if (message.equals(lastMessage)) {
                // Any positive gap counts, so a repeat is skipped only when it comes in the same
                // millisecond as the last recorded time.
                if (currentTime - lastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

    public static void showResId(Context context, int messageId){
        // Resolves the resource id to a string first, then follows the same steps as show.
        String message = context.getString(messageId);
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                if (currentTime - lastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }
}
