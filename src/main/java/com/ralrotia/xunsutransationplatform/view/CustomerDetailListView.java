/*
 * Builds a two-tab customer detail header whose second tab opens a dropdown list of sub-accounts.
 * The constructor inflates the layout and wires the search areas and the arrow to small listener
 * classes, which call back into selectFirstTab, selectSecondTab and showSubAccountPopup. Tab
 * changes are reported through TabSelectListener with index 0 or 1. Choosing a sub-account in the
 * popup writes its company into the second tab and passes the entry to SearchKeywordListener.
 * setData supplies the popup's list and drops its first master entry, and the popup reads that
 * same list each time it opens.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.modle.SubAccountModleList;

import java.util.ArrayList;

/**
 * 客户详情页面
 */

public class CustomerDetailListView {

    private RalroTiaBaseActivity activity;
    public ViewGroup rootView;

    private RelativeLayout searchLayout2;
    private CheckBox tab1CheckBox;
    private CheckBox tab2CheckBox;
    private CheckBox arrowCheckBox2;
    private LinearLayout segmentContainer;

    /**
     * Receives 0 or 1 whenever a tab is selected; while it is null, tab changes are not reported.
     */
    private TabSelectListener indexListener;
    /**
     * Receives the sub-account picked in the popup; it may stay null, in which case picks only
     * relabel the tab.
     */
    private SearchKeywordListener searchListener;
    /**
     * Starts empty so the popup can open before setData; after setData this field is the caller's
     * list itself.
     */
    private ArrayList<SubAccountModleList.DataBean.ListBean> dataList = new ArrayList<>();
    private RelativeLayout searchLayout1;

    public void setIndexListener(TabSelectListener indexListener) {
        this.indexListener = indexListener;
    }

    public void setSearchListener(SearchKeywordListener searchListener) {
        this.searchListener = searchListener;
    }

    public CustomerDetailListView(RalroTiaBaseActivity activity) {
        this.activity = activity;
        initViews();
        bindClicks();
    }

    public void setData(ArrayList<SubAccountModleList.DataBean.ListBean> data) {
        // The list is kept by reference, so the removal below also takes the master entry out of
        // the caller's list.
        this.dataList = data;
        removeMasterItem();
    }

    /**
     * Removes only the first entry flagged master and returns at once, so the index shift after
     * remove never matters; [A, M, B] becomes [A, B], and any second master entry would stay.
     */
    private void removeMasterItem() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).master) {
                dataList.remove(i);
                return;
            }
        }
    }

    private void initViews() {
        // Inflated with no parent, so the caller attaches rootView. Every later method relies on
        // the fields found here, which is why initViews runs before bindClicks in the constructor.
        rootView = (ViewGroup) View.inflate(activity, R.layout.customer_detail_fragement_list, null);
        segmentContainer = (LinearLayout) rootView.findViewById(R.id.segment_container);
        searchLayout2 = (RelativeLayout) rootView.findViewById(R.id.search_layout_2);
        searchLayout1 = (RelativeLayout) rootView.findViewById(R.id.search_layout_1);
        tab1CheckBox = (CheckBox) rootView.findViewById(R.id.textView1);
        tab2CheckBox = (CheckBox) rootView.findViewById(R.id.textView2);
        arrowCheckBox2 = (CheckBox) rootView.findViewById(R.id.arr_checkbox_2);
    }

    /**
     * Animates translationY from 0 to the view's current height over 400 ms; showPopup calls it on
     * the popup content before the window is shown.
     */
    void slideIn(View viewToAnimate) {
        //利用ObjectAnimator让该View在Y方向上向下滑动View的高度那么大的距离
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewToAnimate, "translationY",
                //分别为起始点和终止点
                0, viewToAnimate.getHeight());
        animator.setDuration(400);
        animator.start();
    }

    /**
     * 选中tab
     *
     * @param index 状态
     */
    public void selectTab(@IntRange(from = 0, to = 1) final int index) {
        // Unlike selectFirstTab, this applies the styling and notifies the listener even when the
        // tab is already checked. Index 0 highlights tab 1 and hides the arrow, and any value
        // other than 0 or 1 changes nothing.
        if (index == 0) {
            tab1CheckBox.setBackgroundColor(activity.getResources().getColor(R.color.color_blue_unpressed));
            tab1CheckBox.setTextColor(activity.getResources().getColor(R.color.white));
            tab2CheckBox.setBackgroundColor(activity.getResources().getColor(R.color.white));
            tab2CheckBox.setTextColor(activity.getResources().getColor(R.color.color_blue_unpressed));
            tab1CheckBox.setChecked(true);
            tab2CheckBox.setChecked(false);
            arrowCheckBox2.setVisibility(View.INVISIBLE);
            // Resets the second tab's label, replacing any company name that was chosen from the
            // popup.
            tab2CheckBox.setText(activity.getString(R.string.subaccount_quotatins));
            if (indexListener != null) indexListener.index(index);
        }
        if (index == 1) {
            tab2CheckBox.setBackgroundColor(activity.getResources().getColor(R.color.color_blue_unpressed));
            tab2CheckBox.setTextColor(activity.getResources().getColor(R.color.white));
            tab1CheckBox.setBackgroundColor(activity.getResources().getColor(R.color.white));
            tab1CheckBox.setTextColor(activity.getResources().getColor(R.color.color_blue_unpressed));
            // The arrow is visible, and so clickable, only while tab 2 is selected.
            arrowCheckBox2.setVisibility(View.VISIBLE);
            tab1CheckBox.setChecked(false);
            tab2CheckBox.setChecked(true);
            tab2CheckBox.setText(activity.getString(R.string.subaccount_quotatins));
            if (indexListener != null) indexListener.index(index);
        }
    }

    /**
     * Each listener keeps a reference to this view and forwards its click to one of the
     * package-private methods below.
     */
    void bindClicks() {
        searchLayout1.setOnClickListener(TabOneClickListener.create(this));
        searchLayout2.setOnClickListener(TabTwoClickListener.create(this));
        arrowCheckBox2.setOnClickListener(ArrowClickListener.create(this));
    }

    /**
     * Does nothing when tab 1 is already checked, so repeated clicks do not notify indexListener
     * again.
     */
    void selectFirstTab(View button) {
        if (!tab1CheckBox.isChecked()) {
            tab1CheckBox.setBackgroundColor(activity.getResources().getColor(R.color.color_blue_unpressed));
            tab1CheckBox.setTextColor(activity.getResources().getColor(R.color.white));
            tab2CheckBox.setBackgroundColor(activity.getResources().getColor(R.color.white));
            tab2CheckBox.setTextColor(activity.getResources().getColor(R.color.color_blue_unpressed));
            tab1CheckBox.setChecked(true);
            tab2CheckBox.setChecked(false);
            arrowCheckBox2.setVisibility(View.INVISIBLE);
            tab2CheckBox.setText(activity.getString(R.string.subaccount_quotatins));
            if (indexListener != null) indexListener.index(0);

        }
    }

    /**
     * Mirror of selectFirstTab for tab 2: it reveals the arrow and reports index 1 only on an
     * actual change.
     */
    void selectSecondTab(View button) {
        if (!tab2CheckBox.isChecked()) {
            tab2CheckBox.setBackgroundColor(activity.getResources().getColor(R.color.color_blue_unpressed));
            tab2CheckBox.setTextColor(activity.getResources().getColor(R.color.white));
            tab1CheckBox.setBackgroundColor(activity.getResources().getColor(R.color.white));
            tab1CheckBox.setTextColor(activity.getResources().getColor(R.color.color_blue_unpressed));
            arrowCheckBox2.setVisibility(View.VISIBLE);
            tab1CheckBox.setChecked(false);
            tab2CheckBox.setChecked(true);
            tab2CheckBox.setText(activity.getString(R.string.subaccount_quotatins));
            if (indexListener != null) indexListener.index(1);
        }
    }

    /**
     * This guard keeps the popup closed unless tab 2 is selected; the chosen item's company is
     * then written into tab2CheckBox.
     */
    void showSubAccountPopup(View button) {
        if (tab2CheckBox.isChecked()) {
            showPopup(searchLayout2, tab2CheckBox, tab2CheckBox);
        }
    }

    private void showPopup(final View anchorView, final TextView textView, final CheckBox checkBox) {

        // Inflated fresh on every call, so each opening builds a new window, adapter and click
        // listener.
        final View popupView = LayoutInflater.from(activity).inflate(R.layout.pop_window_listview, null);
        // Width is 89% of the screen width truncated to an int, so 1080 px gives 961. Height wraps
        // the content, and the window is focusable.
        final PopupWindow popupWindow = new PopupWindow(popupView, new Float(ScreenUtils.widthPixels(activity) * 0.89f).intValue(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) popupView.findViewById(R.id.listview);

        // Resource id 0 is passed because getView below inflates its own row layout.
        SubAccountAdapter adapter = new SubAccountAdapter(activity, 0);
        // The adapter shares dataList, so list positions match the indexes used in
        // onPopupItemSelected.
        adapter.setItems(dataList);
        listView.setAdapter(adapter);
        popupWindow.setTouchable(true);
        listView.setOnItemClickListener(PopupItemClickListener.create(this, textView, popupWindow));
        // Returning false lets every touch continue to the window's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.white_blank_rect_bg));
        slideIn(popupView);
        popupWindow.setAnimationStyle(R.style.anims);
        // Anchored below segmentContainer with a 1 px horizontal offset, no vertical offset and
        // gravity 0.
        popupWindow.showAsDropDown(segmentContainer, 1, 0, 0);
    }


    /**
     * 选择回调
     */
    void onPopupItemSelected(TextView textView, PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
        // position indexes dataList directly, which relies on the adapter showing that same list
        // in the same order.
        textView.setText(dataList.get(position).company);
        // The whole entry is passed on, typed as Object.
        if (searchListener != null) searchListener.onSearchKeyWords(dataList.get(position));
        // Unchecks the arrow once a pick is made, before the window closes.
        arrowCheckBox2.setChecked(false);

        popupWindow.dismiss();
    }

    /**
     * getCount reads the separate items list rather than ArrayAdapter's own storage, which stays
     * empty.
     */
    class SubAccountAdapter extends ArrayAdapter {

        ArrayList<SubAccountModleList.DataBean.ListBean> items = new ArrayList<>();

        public SubAccountAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        public void setItems(ArrayList<SubAccountModleList.DataBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }


        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated for each position; convertView is replaced rather than reused.
            convertView = View.inflate(activity, R.layout.pop_window_listview_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            // Shows the linkman, falling back to company when linkman is null or empty.
            String string = TextUtils.isEmpty(items.get(position).linkman) ? items.get(position).company : items.get(position).linkman;
            textView.setText(string);
            return convertView;

        }
    }

    /**
     * Called with the newly selected tab index, 0 or 1.
     */
    public interface TabSelectListener {
        void index(int index);
    }

    public interface SearchKeywordListener {
        /**
         * Receives the selected sub-account entry.
         */
        void onSearchKeyWords(Object o);
    }
}
