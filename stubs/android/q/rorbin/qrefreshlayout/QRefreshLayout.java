// Stand-in for QRefreshLayout (called here in its obfuscated form): a FrameLayout hosting the
// list; a vertical drag that starts with the list at its top (pull down) asks the handler to
// refresh, one that starts with the list at its bottom (pull up) asks it to load more.
package q.rorbin.qrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import q.rorbin.qrefreshlayout.a.a_2;

public class QRefreshLayout extends FrameLayout {
    /** How far (in dp) a drag must travel before release triggers the handler. */
    private static final int TRIGGER_DISTANCE_DP = 48;

    private a_2 handler;
    private boolean loadMoreEnable;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public QRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether a pull-up may ask the handler to load more (off by default). */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setRefreshHandler(a_2 handler) {
        this.handler = handler;
    }

    /** Refresh finished: a new pull-down may refresh again. */
    public void a() {
        refreshing = false;
    }

    /** Load-more finished: a new pull-up may load again. */
    public void b() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                float dy = lastY - downY;
                if (dy > touchSlop && !contentCanScroll(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && loadMoreEnable && !contentCanScroll(1)) {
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
                downY = lastY = ev.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                lastY = ev.getY();
                if (dragging) {
                    release(lastY - downY);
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
            if (!refreshing && handler != null) {
                refreshing = true;
                handler.onRefresh(this);
            }
        } else if (dy <= -trigger && loadMoreEnable && !contentCanScroll(1)) {
            if (!loadingMore && handler != null) {
                loadingMore = true;
                handler.onLoadMore(this);
            }
        }
    }

    /** True if the hosted content (first child) can still scroll in the given direction. */
    private boolean contentCanScroll(int direction) {
        if (getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        return content.canScrollVertically(direction);
    }
}
