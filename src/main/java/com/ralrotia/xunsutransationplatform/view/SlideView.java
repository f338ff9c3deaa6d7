package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralrotia.xunsutransationplatform.R;

/**
 * A list row that slides left to uncover its action area (R.id.holder, "delete") on the right.
 * The list hands the row its touches through handleTouch.
 */
public class SlideView extends LinearLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private final FrameLayout contentLayout;
    private final View holder;
    private final Scroller scroller;
    private OnSlideListener onSlideListener;
    private int lastX;
    private int lastY;
    private boolean sliding;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    public SlideView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        inflate(context, R.layout.slide_view_merge, this);
        contentLayout = (FrameLayout) findViewById(R.id.view_content);
        holder = findViewById(R.id.holder);
    }

    public void setContentView(View view) {
        contentLayout.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /** Shut at once, as a row that is bound again. */
    public void reset() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    /** Slides shut. */
    public void close() {
        smoothScrollTo(0);
    }

    /**
     * A horizontal drag moves the row between shut and fully open; on release it settles on the
     * nearer of the two. Screen coordinates, so the list and the row may both pass the same event.
     */
    public void handleTouch(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int holderWidth = holder.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                sliding = false;
                notifySlide(SLIDE_STATUS_START_SCROLL);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                if (deltaX != 0 && Math.abs(deltaX) >= Math.abs(y - lastY) * 2) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    scrollTo(Math.max(0, Math.min(holderWidth, getScrollX() - deltaX)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = getScrollX() > holderWidth / 2;
                smoothScrollTo(open ? holderWidth : 0);
                notifySlide(open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
                break;
        }
        lastX = x;
        lastY = y;
    }

    /**
     * A row with a click listener takes its own touches, so it slides itself; a slide is no tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        if (sliding && event.getAction() == MotionEvent.ACTION_UP) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifySlide(int status) {
        if (onSlideListener != null) {
            onSlideListener.onSlide(this, status);
        }
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        scroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
