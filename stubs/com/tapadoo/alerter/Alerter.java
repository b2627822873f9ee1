package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the top-banner library: a title and text banner laid over the top of the screen, gone after a few seconds. */
public class Alerter {
    public static final long DURATION = 3000;
    private final Activity activity;
    private final LinearLayout banner;
    private final TextView title, text;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(pad, pad * 2, pad, pad);
        title = new TextView(activity);
        title.setTextColor(0xFFFFFFFF);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        text = new TextView(activity);
        text.setTextColor(0xFFFFFFFF);
        banner.addView(title);
        banner.addView(text);
        banner.setOnClickListener(v -> hide());
    }

    /**
     * Unlike the library, whose create() clears any alert already showing and which slides the
     * banner in and out, each show() here adds another banner without animation over earlier ones.
     */
    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String s) {
        title.setText(s);
        return this;
    }

    public Alerter setText(String s) {
        text.setText(s);
        return this;
    }

    public Alerter setBackgroundColor(int colorRes) {
        banner.setBackgroundColor(activity.getResources().getColor(colorRes, null));
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(this::hide, DURATION);
    }

    private void hide() {
        if (banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
    }
}
