package com.braterex.sajiao;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery page transformer: pages beside the current one shrink and fade, and are pulled a little
 * towards the middle so their edges show.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    private int maxTranslateOffsetX;

    public CustPagerTransformer(Context context) {
        this.maxTranslateOffsetX = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void transformPage(View page, float position) {
        // position: 0 为当前页，-1/1 为左右两侧的页
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1 - (1 - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - (1 - MIN_ALPHA) * offset);
        page.setTranslationX(-maxTranslateOffsetX * Math.max(-1f, Math.min(position, 1f)));
    }
}
