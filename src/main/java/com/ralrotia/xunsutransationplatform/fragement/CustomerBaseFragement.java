/*
 * Serves as the base for customer list fragments whose second search row opens a drop-down list. A
 * click on that row goes through a listener from CustomerBaseClick. onArrowClick opens a
 * PopupWindow of R.array.itemm_env entries below the row and marks the arrow check box as open.
 * Picking an entry writes it into the second check box's text, passes it to the subclass through
 * onItemChosen, unchecks the arrow and dismisses the popup; any touch on the popup also unchecks
 * the arrow.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;

import java.util.ArrayList;
import java.util.Collections;

abstract public class CustomerBaseFragement extends RalroTiaBaseFrgagment {
    CheckBox checkBoxOne;
    CheckBox checkBoxTwo;

    RelativeLayout searchLayoutOne;
    RelativeLayout searchLayoutTwo;

    public View rootView;

    /**
     * The arrow check box also serves as the open flag: it is checked while the popup is shown, so
     * a click while it is checked opens nothing.
     */
    CheckBox arrCheckBox;

    @Override
    @android.support.annotation.Nullable
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Inflates into rootView, which findViews reads, so the order must be inflate, then find,
        // then bind.
        rootView = inflater.inflate(R.layout.customer_detail_fragement_list, null);
        findViews();
        bindListeners();
        return rootView;
    }

    /**
     * Moves the view down by its own height over 400 ms, animating translationY from 0 to
     * getHeight().
     */
    void animateSlideOut(View view) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        animation.setDuration(400);
        animation.start();
    }

    void bindListeners() {
        searchLayoutTwo.setOnClickListener(CustomerBaseClick.create(this));
    }

    void onArrowClick(View view) {
        if (!arrCheckBox.isChecked()) {
            arrCheckBox.setChecked(true);
            showPopup(searchLayoutTwo, checkBoxTwo, arrCheckBox, R.array.itemm_env);
        }
    }

    void findViews() {
        searchLayoutOne = (RelativeLayout) rootView.findViewById(R.id.search_layout_1);
        searchLayoutTwo = (RelativeLayout) rootView.findViewById(R.id.search_layout_2);
        arrCheckBox = (CheckBox) rootView.findViewById(R.id.arr_checkbox_2);
        checkBoxOne = (CheckBox) rootView.findViewById(R.id.textView1);
        checkBoxTwo = (CheckBox) rootView.findViewById(R.id.textView2);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showPopup(View parent, TextView textView, final CheckBox checkBox, int textRes) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_listview, null);
        // Creates a focusable popup (the last constructor argument is true) that fills the width
        // and wraps its content height.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) popupView.findViewById(R.id.listview);
        ArrayList<CharSequence> items = new ArrayList<>();
        Collections.addAll(items, getActivity().getResources().getTextArray(textRes));
        PopupItemAdapter adapter = new PopupItemAdapter(getActivity(), 0);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        popupWindow.setTouchable(true);
        listView.setOnItemClickListener(CustomerBaseItemClick.create(this, textView, items, checkBox, popupWindow));
        // Returning false lets the touch reach the popup as usual; the interceptor only unchecks
        // the arrow.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                checkBox.setChecked(false);
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_blank_rect_bg));
        animateSlideOut(popupView);
        popupWindow.setAnimationStyle(R.style.anims);
        popupWindow.showAsDropDown(parent);
    }

    /**
     * Row text comes from the items set after construction; the resource id 0 passed to the
     * superclass goes unused because getView inflates its own row layout.
     */
    class PopupItemAdapter extends ArrayAdapter {
        ArrayList<CharSequence> items = new ArrayList<>();

        public PopupItemAdapter(@android.support.annotation.NonNull Context context, @android.support.annotation.LayoutRes int resource) {
            super(context, resource);
        }

        public void setItems(ArrayList<CharSequence> items) {
            this.items = items;
        }

        /**
         * Reports a fixed count of three rows, so the list asks getView for positions 0, 1 and 2
         * whatever the size of items.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        @android.support.annotation.NonNull
        public View getView(int position, @android.support.annotation.Nullable View convertView, @android.support.annotation.NonNull ViewGroup parent) {
            // A new row view is inflated on each call; convertView is not reused.
            View view = View.inflate(getActivity(), R.layout.pop_window_listview_item, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(items.get(position));
            return view;
        }
    }

    /**
     * Items hold CharSequence values from the string array, so the cast for the text succeeds; the
     * subclass receives the same element as an Object.
     */
    void onItemSelected(TextView textView, ArrayList items, CheckBox checkBox, PopupWindow popupWindow, AdapterView parent, View view, int position, long id) {
        textView.setText((CharSequence) items.get(position));
        onItemChosen(items.get(position));
        checkBox.setChecked(false);
        popupWindow.dismiss();
    }

    abstract public void onItemChosen(Object obj);

}
