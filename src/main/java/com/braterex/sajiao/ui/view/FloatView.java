/*
 * Pairs one view with one set of window params for an overlay. The constructor fixes a full-screen
 * size, the overlay type for the platform version and the position. addToWindow and
 * removeFromWindow check the shown flag, so repeated calls add or remove the view only once.
 */
package com.braterex.sajiao.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows a view above every app through the WindowManager, at x, y from the top left corner.
 */
public class FloatView {
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View view;
    private boolean shown = false;

    public FloatView(Context context, int x, int y, View view) {
        this.context = context;
        this.view = view;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From API 26 apps must use TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE, and both need
        // the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE sends key input such as back to
        // the window underneath.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP|LEFT gravity, x and y are offsets from the top left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
    }

    public Context getContext() {
        return context;
    }

    public void addToWindow() {
        if (!shown) {
            // WindowManager throws when the view is already attached, and the shown flag keeps
            // calls made through this object from adding it twice.
            windowManager.addView(view, params);
            shown = true;
        }
    }

    public void removeFromWindow() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }
}
