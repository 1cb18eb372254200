/*
 * Stand-in for the Toasty library (es.dmoral.toasty), which no registry serves: error, success
 * and warning toasts in the three forms the app calls, each returning a plain android.widget.Toast
 * that carries the text. The kind and the icon flag do not change the look.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds short text toasts. The caller calls show() on the result.
 */
public class Toasty {

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    /**
     * A null message (an exception without a message) becomes empty text: a text toast with no
     * text cannot be shown.
     */
    private static Toast make(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message == null ? "" : message, duration);
    }
}
