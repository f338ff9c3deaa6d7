/*
 * Inflates a contact-person card, exposes its text fields for the caller to fill, and lets the
 * title row expand or collapse the detail group. The group's expanded state is kept as a Boolean
 * tag on the group view, and the arrow checkbox mirrors that state.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

public class ConcatPeopleView {
    public View rootView;

    public TextView occupyText;
    public TextView titleText;
    public TextView mobilePhoneText;

    private ViewGroup itemTitle;
    private ViewGroup groupView;
    public TextView telText;
    public TextView emailText;
    public TextView addressText;
    public TextView faxText;
    public CheckBox arrCheckbox;
    private Activity activity;

    public ConcatPeopleView(Activity activity) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.customer_detail_concat_people,null);
        findViews();
        bindListeners();
    }
    private void bindListeners(){
        // The tag must be set before the click listener can fire, because onTitleClick casts and
        // unboxes it; with no tag the cast yields null and the unboxing throws.
        groupView.setTag(false);
        itemTitle.setOnClickListener(ConcatClickListener.create(this));
    }

    /**
     * Toggles on each click: the first click reads false, shows the group, stores true and checks
     * the arrow; the next click reverses all three.
     */
    void onTitleClick(View v){
        boolean flag = (Boolean)groupView.getTag();
        if (!flag) {
            groupView.setVisibility(View.VISIBLE);
            groupView.setTag(true);
            arrCheckbox.setChecked(true);
        } else {
            groupView.setVisibility(View.GONE);
            groupView.setTag(false);
            arrCheckbox.setChecked(false);
        }
    }
    private void findViews(){

        occupyText = (TextView)rootView.findViewById(R.id.occupy);//部门
        titleText = (TextView)rootView.findViewById(R.id.textView7);//姓名
        mobilePhoneText = (TextView)rootView.findViewById(R.id.mobilePhone);//手机
        itemTitle = (ViewGroup)rootView.findViewById(R.id.item_title);
        groupView = (ViewGroup)rootView.findViewById(R.id.group_view);
        telText = (TextView)rootView.findViewById(R.id.tel_text);//电话
        emailText = (TextView)rootView.findViewById(R.id.email_text);//email
        addressText = (TextView)rootView.findViewById(R.id.address_text);//地址
        faxText = (TextView)rootView.findViewById(R.id.fox_text);//fax
        arrCheckbox = (CheckBox)rootView.findViewById(R.id.arr_checkbox);
    }
}
