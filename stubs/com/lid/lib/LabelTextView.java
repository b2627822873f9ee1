package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the corner-label view library: a TextView with a coloured triangle in its top-left corner. */
public class LabelTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path corner = new Path();

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed and the label attributes in attrs are not read, unlike the library's
        // configurable corner strip with text.
        paint.setColor(0xFFFF4081);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        corner.reset();
        corner.moveTo(0, 0);
        corner.lineTo(size, 0);
        corner.lineTo(0, size);
        corner.close();
        canvas.drawPath(corner, paint);
        super.onDraw(canvas);
    }
}
