// Stand-in for XRefreshView (called here in its obfuscated form): a FrameLayout hosting the
// list; pull down past a threshold asks the listener to refresh, pull up (when enabled) asks it
// to load more, and with auto-load-more on, scrolling near the end of the list loads more.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {
    /** How far (in dp) a drag must travel before release triggers the listener. */
    private static final int TRIGGER_DISTANCE_DP = 48;

    /** Listener with do-nothing defaults; override what is needed. */
    public static class a_2 {
        /** Pull-down refresh requested; call XRefreshView.f() when done. */
        public void onRefresh() {
        }

        /** Load more requested (isSilence: started by auto-load-more, not a gesture); call g() when done. */
        public void onLoadMore(boolean isSilence) {
        }
    }

    private a_2 listener;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    private boolean moveForHorizontal;
    private int preLoadCount;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    maybeAutoLoadMore();
                }
            };

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether pull-up (and auto-load-more) may ask for more items. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** setAutoLoadMore: load more by itself when the list is scrolled to (near) its end. */
    public void f(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Time (ms) the finished-refresh state stays shown; no such state is drawn here, so unused. */
    public void setPinnedTime(int pinnedTime) {
    }

    /** When true, mostly horizontal drags are left to the child instead of being taken. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** Auto-load-more starts when this many items or fewer are left below the last visible one. */
    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = Math.max(0, preLoadCount);
    }

    public void setXRefreshViewListener(a_2 listener) {
        this.listener = listener;
    }

    /** stopRefresh: the refresh is done, a new pull-down may refresh again. */
    public void f() {
        refreshing = false;
    }

    /** stopLoadMore: loading is done, more may be requested again. */
    public void g() {
        loadingMore = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    break;
                }
                if (dy > touchSlop && !contentCanScroll(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && pullLoadEnable && !contentCanScroll(1)) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    release(ev.getY() - downY);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release(float dy) {
        float trigger = TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density;
        if (dy >= trigger && !contentCanScroll(-1)) {
            if (!refreshing && listener != null) {
                refreshing = true;
                listener.onRefresh();
            }
        } else if (dy <= -trigger && pullLoadEnable && !contentCanScroll(1)) {
            startLoadMore(false);
        }
    }

    private void startLoadMore(boolean silence) {
        if (!loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            listener.onLoadMore(silence);
        }
    }

    private void maybeAutoLoadMore() {
        if (!autoLoadMore || !pullLoadEnable || loadingMore || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        boolean nearEnd;
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            Adapter adapter = list.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // Only once the user has scrolled: the first row is no longer at the top.
            boolean scrolled = list.getFirstVisiblePosition() > 0 || content.canScrollVertically(-1);
            nearEnd = count > 0 && scrolled && list.getLastVisiblePosition() >= count - 1 - preLoadCount;
        } else {
            nearEnd = content.canScrollVertically(-1) && !content.canScrollVertically(1);
        }
        if (nearEnd) {
            startLoadMore(true);
        }
    }

    /** True if the hosted content (first child) can still scroll in the given direction. */
    private boolean contentCanScroll(int direction) {
        return getChildCount() > 0 && getChildAt(0).canScrollVertically(direction);
    }
}
