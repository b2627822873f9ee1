package com.jaydenxiao.guider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the guide-layer library: dims the screen except round the target view, draws the
 * guide picture beside it, and goes away on a tap.
 */
public class HighLightGuideView extends View {
    private static final int VIEWSTYLE_RECT = 0, VIEWSTYLE_OVAL = 2;
    private final Activity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private Bitmap guide;
    private int style = VIEWSTYLE_RECT;

    private HighLightGuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    public static HighLightGuideView builder(Activity activity) {
        return new HighLightGuideView(activity);
    }

    public HighLightGuideView addHighLightGuidView(View view, int guideRes) {
        target = view;
        guide = BitmapFactory.decodeResource(getResources(), guideRes);
        return this;
    }

    /** Shape of the clear hole: 0 a rectangle, 2 an oval, any other a circle. */
    public HighLightGuideView setHighLightStyle(int style) {
        this.style = style;
        return this;
    }

    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] me = new int[2], it = new int[2];
        getLocationInWindow(me);
        target.getLocationInWindow(it);
        float pad = 8 * getResources().getDisplayMetrics().density;
        RectF hole = new RectF(it[0] - me[0] - pad, it[1] - me[1] - pad,
                it[0] - me[0] + target.getWidth() + pad, it[1] - me[1] + target.getHeight() + pad);
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (style == VIEWSTYLE_RECT) dim.addRect(hole, Path.Direction.CW);
        else if (style == VIEWSTYLE_OVAL) dim.addOval(hole, Path.Direction.CW);
        else dim.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
        paint.setColor(0xB0000000);
        canvas.drawPath(dim, paint);
        if (guide != null) {
            float top = hole.bottom + guide.getHeight() <= getHeight() ? hole.bottom : hole.top - guide.getHeight();
            float left = Math.max(0, Math.min(hole.centerX() - guide.getWidth() / 2f, getWidth() - guide.getWidth()));
            canvas.drawBitmap(guide, left, top, null);
        }
    }
}
