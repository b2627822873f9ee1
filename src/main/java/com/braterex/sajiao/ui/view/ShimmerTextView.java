package com.braterex.sajiao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text a light band sweeps across while a Shimmer runs on it.
 */
public class ShimmerTextView extends TextView {

    private float gradientX;
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getGradientX() {
        return gradientX;
    }

    /**
     * Moves the band; Shimmer animates this from left of the text to past its right end.
     */
    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        invalidate();
    }

    void setShimmering(boolean shimmering) {
        if (shimmering) {
            int color = getCurrentTextColor();
            gradient = new LinearGradient(-getWidth(), 0, 0, 0, new int[]{color, Color.WHITE, color},
                    new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        } else {
            gradient = null;
        }
        getPaint().setShader(gradient);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient != null) {
            matrix.setTranslate(gradientX, 0);
            gradient.setLocalMatrix(matrix);
        }
        super.onDraw(canvas);
    }
}
