/*
 * Shows an event's process history as a vertical list of timestamped rows inside a collapsible
 * group. The constructor stores the model, inflates the layout and renders at once, so the model
 * must be ready before construction. Later changes to the public model field are not drawn again,
 * because only bindViews calls renderDetails. Each ProcessItemView row gets its time and message;
 * the first row has a green status and the rest gray, and the last row hides its divider.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.EventDetailListModel;
import util.DateFormatter;

import java.util.ArrayList;

/**
 * 异常过程信息
 */

public class ExceptionProcessView {

    public ViewGroup rootView;
    private CheckBox checkBox;
    public ViewGroup groupView;
    private Activity activity;
    public EventDetailListModel model;
    private TextView titleView;
    private TextView contentView;

    public ExceptionProcessView(Activity activity, EventDetailListModel model) {
        this.activity = activity;
        this.model = model;
        rootView = (ViewGroup) View.inflate(activity, R.layout.sample_exception_process, null);
        bindViews();
    }

    private void bindViews() {
        this.groupView = (ViewGroup) rootView.findViewById(R.id.group_view);
        this.checkBox = (CheckBox) rootView.findViewById(R.id.arr_checkbox);

        renderDetails();

    }

    private void renderDetails() {
        // 清除已存在的条目
        groupView.removeAllViews();
        ArrayList<View> itemViews = new ArrayList<>();
        // A null model, a null detail list or an empty one leaves the group empty.
        if (model == null || model.detail == null || model.detail.size() == 0) {
            return;
        }

        for (int i = 0; i < model.detail.size(); i++) {
            ProcessItemView processItemView = new ProcessItemView(activity);
            EventDetailListModel.DataBean dataBean = model.detail.get(i);
            // create_time is turned into a string before DateFormatter formats it.
            processItemView.timeView.setText(DateFormatter.format(String.valueOf(dataBean.create_time)));
            // Each entry's message object must not be null; an empty text keeps the row's reason
            // text as it was inflated.
            if (!TextUtils.isEmpty(dataBean.message.message))
                processItemView.reasonView.setText(dataBean.message.message);
            // With three entries, row 0 is green with a divider, row 1 is gray with a divider and
            // row 2 is gray with its divider hidden. A single entry is row 0 and keeps its
            // divider.
            if (i == 0) {
                processItemView.setStatus(true);
                processItemView.dividerView.setVisibility(View.VISIBLE);
            } else {
                processItemView.setStatus(false);
                processItemView.dividerView.setVisibility(View.VISIBLE);
                int itemCount = model.detail.size();
                if (itemCount <= 0) return;
                itemCount -= 1;
                if (i == itemCount) {
                    processItemView.dividerView.setVisibility(View.INVISIBLE);
                }
            }
            itemViews.add(processItemView.rootView);
        }
        // Rows are built first and added afterwards, in the same order as detail.
        for (int i = 0; i < model.detail.size(); i++) {
            groupView.addView(itemViews.get(i));
        }


    }

    /**
     * Returns this for chaining; the checkbox listener is how callers react to the arrow.
     */
    public ExceptionProcessView setOnCheckedListener(CompoundButton.OnCheckedChangeListener onCheckedListener) {
        if (onCheckedListener == null) {
            new Throwable("onArrowOpenListener  is  null");
        }
        checkBox.setOnCheckedChangeListener(onCheckedListener);

        return this;
    }

    /**
     * One row of the history, inflated with no parent so renderDetails can add it to the group.
     */
    public static class ProcessItemView {

        private Activity activity;
        public View rootView;
        public Button statusButton;
        public TextView timeView;
        public TextView reasonView;
        public View dividerView;

        public ProcessItemView(Activity activity) {
            this.activity = activity;
            rootView = View.inflate(activity, R.layout.sample_exception_process_item, null);
            timeView = (TextView) rootView.findViewById(R.id.time_show);
            reasonView = (TextView) rootView.findViewById(R.id.reason_show);
            dividerView = rootView.findViewById(R.id.divider_view);
            statusButton = (Button) rootView.findViewById(R.id.checkBox2);

        }

        /**
         * True picks the green background and false the gray one; the argument is unboxed, so it
         * must not be null.
         */
        public void setStatus(Boolean isFinished) {
            if (isFinished) {
                statusButton.setBackgroundResource(R.drawable.process_status_green);
            } else {
                statusButton.setBackgroundResource(R.drawable.process_status_gray);
            }
        }
    }
}
