/*
 * Holds the settings for one sweep animation; each setter returns this so the calls can be
 * chained. start animates the view's gradientX property through ObjectAnimator, which finds
 * setGradientX by name. The view's shimmer is turned on before the sweep and off when the
 * animation ends.
 */
package com.braterex.sajiao.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Sweeps a light band across a ShimmerTextView, repeated as set.
 */
public class Shimmer {

    private int repeatCount;
    private long duration = 1000;
    private long startDelay;

    public Shimmer setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public Shimmer setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Shimmer setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /**
     * Starts once the view is laid out, since the sweep spans the view's width.
     */
    public void start(final ShimmerTextView view) {
        // Posted so that getWidth() is read after layout; read earlier it could be 0, and the
        // sweep would then not move.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setShimmering(true);
                // The band spans from -width to 0, so for a 300px view it moves from -300..0 to
                // 300..600, ending fully past the right edge.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "gradientX", 0, view.getWidth() * 2);
                // repeatCount stays 0 unless set, which gives a single sweep; with
                // ValueAnimator.INFINITE the end callback never comes.
                animator.setRepeatCount(repeatCount);
                animator.setDuration(duration);
                animator.setStartDelay(startDelay);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the shader makes the text draw in its plain color again.
                        view.setShimmering(false);
                    }
                });
                animator.start();
            }
        });
    }
}
