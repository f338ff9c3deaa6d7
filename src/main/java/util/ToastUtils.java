/*
 * Shows short toasts through the application context. Every public method ends in show(Context,
 * String), which drops the call when the context is null or the text is null or empty. The
 * resource-id overloads resolve the string first, so an id whose string is empty shows nothing,
 * and the other names only forward to these two.
 */
package util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; every name the screens call shows the text or string resource it is given.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        // The context is checked before getString, which needs it to resolve the resource.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showErrorToast(Context context, String message) {
        show(context, message);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastById(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }
}
