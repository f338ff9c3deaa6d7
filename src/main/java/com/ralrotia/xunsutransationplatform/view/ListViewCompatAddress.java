/*
 * Same touch routing as the sub-account list, but for AddressListDataCopyModel items. On
 * finger-down, the pressed item supplies the SlideView that receives this event and every later
 * one. closeItem closes a visible child by its index among the visible rows.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrotia.xunsutransationplatform.modle.AddressListDataCopyModel;

public class ListViewCompatAddress extends ListView {

    /**
     * Shares its log tag with ListViewCompat, so messages from both lists appear under one tag.
     */
    private static final String TAG = "ListViewCompat";
    private SlideView focusedItemView;

	public ListViewCompatAddress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewCompatAddress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompatAddress(Context context) {
		super(context);
	}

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
                	// Every adapter item must be an AddressListDataCopyModel.DataBean.ListBean. A
                	// press on no row (INVALID_POSITION) keeps the previous focused view.
                	AddressListDataCopyModel.DataBean.ListBean item = (AddressListDataCopyModel.DataBean.ListBean) getItemAtPosition(postion);
                	focusedItemView = item.slideView;
                    Log.e(TAG, "FocusedItemView=" + focusedItemView);
                }
                break;
        }

        if (focusedItemView != null) {
        	focusedItemView.handleTouch(ev);
        }
		return super.onTouchEvent(ev);
	}
}
