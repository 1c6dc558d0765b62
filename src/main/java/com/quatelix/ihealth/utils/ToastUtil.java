/*
 * Shows toasts through a single shared Toast whose view is borrowed from Toast.makeText. Each new
 * message replaces the text on that one instance instead of creating a new toast. The public
 * methods pick a duration and call a private overload. That overload builds the shared objects
 * lazily and swallows any exception.
 */
package com.quatelix.ihealth.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {
    private ToastUtil() {
    }

    /**
     * Created from the first context passed in and held statically afterwards.
     */
    private static Toast toast;
    private static View view;

    
    /**
     * A Toast from the constructor has no view, and setText needs the layout from makeText, so
     * that view is borrowed and reused.
     */
    @SuppressLint("ShowToast") private static void getToast(Context context) {
        if (toast == null) {
            toast = new Toast(context);
        }
        if (view == null) {
            view = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
        }

        toast.setView(view);
    }

    public static void showShortToast(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int messageID) {
        showToast(context, messageID, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int messageID) {
        showToast(context, messageID, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, CharSequence message,
            int duration) {
        try {

            // Any exception here, including one from setText, is caught and ignored, so a failure
            // shows nothing.
            getToast(context);
            
            toast.setText(message);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
        }
    }

    private static void showToast(Context context, int messageID, int duration) {
        // Resource id 0 is never valid, so the call returns before touching the toast.
        if (messageID == 0) {
            return;
        }
        try {
            getToast(context);
            toast.setText(messageID);
            toast.setDuration(duration);
            toast.show();
        }

        catch (Exception e) {
        }
    }
}
