/*
 * List that passes touch events to the SlideView of the row last pressed, while the list handles
 * the same events as usual. On finger-down it maps the point to an adapter position and takes the
 * slideView stored on that item. Every later event goes to that view until another row is pressed.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrotia.xunsutransationplatform.modle.SubAccountModleList;

public class ListViewCompat extends ListView {

    private static final String TAG = "ListViewCompat";

	private SlideView focusedItemView;

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context) {
		super(context);
	}

	/**
	 * postion is an index among the visible children, not an adapter position. A child that is not
	 * a SlideView only has its stack trace printed.
	 */
	public void closeItem(int postion) {
        View v = getChildAt(postion);
        if (v != null) {
            try {
            	SlideView e = (SlideView) v;
            	e.close();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int postion = pointToPosition((int) ev.getX(), (int) ev.getY());
                Log.e(TAG, "postion=" + postion);
                if (postion != AdapterView.INVALID_POSITION) {
                	// Every adapter item must be a SubAccountModleList.DataBean.ListBean, or this
                	// cast fails.
                	SubAccountModleList.DataBean.ListBean item = (SubAccountModleList.DataBean.ListBean) getItemAtPosition(postion);
                	focusedItemView = item.slideView;
                    Log.e(TAG, "FocusedItemView=" + focusedItemView);
                }
                break;
        }

        // The focused view is kept across gestures, so a press outside any row still feeds the row
        // pressed last.
        if (focusedItemView != null) {
        	focusedItemView.handleTouch(ev);

        }
		return super.onTouchEvent(ev);
	}
}
