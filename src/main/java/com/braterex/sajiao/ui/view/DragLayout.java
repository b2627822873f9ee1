/*
 * Lets an upward drag move the page content and, on release past 80dp, asks for the detail view.
 * Both touch methods share the down point and the dragging flag. checkDrag sets the flag once the
 * finger has moved up more than the touch slop and more than it moved sideways; from then on the
 * parent is told not to intercept. Release or cancel always scrolls back to 0.
 */
package com.braterex.sajiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Page of the gallery: the content follows an upward drag, and letting go after dragging past
 * the threshold calls GotoDetailListener.gotoDetail(); the content then springs back.
 */
public class DragLayout extends FrameLayout {
    private final int touchSlop;
    private final int threshold;
    private float downX, downY;
    private boolean dragging;
    private GotoDetailListener gotoDetailListener;

    public interface GotoDetailListener {
        void gotoDetail();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converts 80dp to pixels: at density 2 the content has to rise more than 160px.
        threshold = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setGotoDetailListener(GotoDetailListener gotoDetailListener) {
        this.gotoDetailListener = gotoDetailListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDrag(ev);
        }
        // Once dragging is true, returning true takes the rest of the gesture away from the
        // children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Positive while the finger is above the down point: down at y=500 and now at 380 gives
        // 120.
        float dy = downY - ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (dragging) {
                    // Clamped at 0, so a finger that goes back below the down point never scrolls
                    // the content downward.
                    scrollTo(0, (int) Math.max(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 上拉超过阈值，进入详情
                boolean gotoDetail = dragging && dy > threshold && ev.getActionMasked() == MotionEvent.ACTION_UP;
                // The flag is reset and the content scrolled home before the listener runs, so the
                // page is at rest when the detail opens. A cancel never opens the detail, even
                // past the threshold.
                dragging = false;
                scrollTo(0, 0);
                if (gotoDetail && gotoDetailListener != null) {
                    gotoDetailListener.gotoDetail();
                }
                return true;
        }
        return false;
    }

    private void checkDrag(MotionEvent ev) {
        float dy = downY - ev.getY();
        // Both tests must hold. With slop 16 and down at (100,500), a move to (110,480) gives dy
        // 20, which is over 16 and over the sideways 10, so dragging starts. A mostly sideways
        // swipe stays with the ViewPager.
        if (!dragging && dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
            dragging = true;
            // 竖直拖动时不让 ViewPager 拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
