package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the styled-toast library: info and success toasts, the success one marked with a tick when asked. */
public class Toasty {
    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, withIcon ? "✔ " + message : message, duration);
    }
}
