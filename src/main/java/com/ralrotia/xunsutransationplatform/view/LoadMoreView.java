/*
 * Wraps the check box from quotation_loadmore_layout, switches its label between "more" and "less"
 * text and reports each change to an optional listener. The expanded state lives only in the check
 * box, and this class keeps no copy of it.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ralrotia.xunsutransationplatform.R;

public class LoadMoreView {

    public View rootView;
    private CheckBox loadMoreCheckBox;
    private Context context;
    private LoadMoreListener listener;

    /**
     * Only the last listener set is notified, and setting null stops notifications because the
     * listener is checked at call time.
     */
    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public LoadMoreView(Context context) {
        super();
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.quotation_loadmore_layout, null);
        findViews();
    }

    private void findViews() {
        if (rootView != null) {
            loadMoreCheckBox = (CheckBox) rootView.findViewById(R.id.load_more_checkBox);
            loadMoreCheckBox.setOnCheckedChangeListener(this::onLoadMoreChecked);
        }
    }


    void onLoadMoreChecked(CompoundButton buttonView, boolean isChecked) {
        // Unchecked shows load_more_options and checked shows load_less_options, so the label
        // always offers the opposite of the current state.
        if (!isChecked) {
            loadMoreCheckBox.setText(context.getString(R.string.load_more_options));
        } else {
            loadMoreCheckBox.setText(context.getString(R.string.load_less_options));
        }

        // The label is updated first, so the listener already sees the new text on the box it
        // receives.
        if (null != listener)
            listener.onLoadMoreChanged(loadMoreCheckBox, isChecked);
    }

    @FunctionalInterface
    public interface LoadMoreListener {
        void onLoadMoreChanged(CheckBox button, boolean isChecked);
    }
}
