/*
 * ListView adapter for sub-accounts. Each row is a SlideView wrapping the inflated item layout,
 * which holds name and phone text, a remove target, a check box and a hint. getView recycles rows
 * through a holder kept in the view tag, fills them from the account at that position, and wires
 * per-row listener objects that call back into onItemClick, onCheckedClick and removeAccount.
 * Removal and check changes are not applied here. They are handed to the OnRemoveListener and
 * OnCheckedChangeListener the host registers.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.SettingInfoCompleteActivity;
import com.ralrotia.xunsutransationplatform.modle.AccountDetail;
import com.ralrotia.xunsutransationplatform.modle.SubAccountModleList;
import com.ralrotia.xunsutransationplatform.view.SlideView;

import util.ToastUtils;

import java.util.ArrayList;

public class SubAccountListAdapter extends BaseAdapter {
    private Context context;
    private OnCheckedChangeListener checkedListener;
    private OnRemoveListener removeListener;
    private SlideView.OnSlideListener slideListener;
    /**
     * Starts empty, so getCount works before setAccounts. Setting a null list makes getCount
     * throw.
     */
    private ArrayList<SubAccountModleList.DataBean.ListBean> accounts = new ArrayList<>();

    public SubAccountListAdapter(Context context) {
        this.context = context;
    }

    public void setOnRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setAccounts(ArrayList<SubAccountModleList.DataBean.ListBean> accounts) {
        // Keeps the caller's list by reference and does not redraw, so the caller must call
        // notifyDataSetChanged afterwards.
        this.accounts = accounts;
    }

    public void setOnSlideListener(SlideView.OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    public SubAccountModleList.DataBean.ListBean getAccount(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SubAccountViewHolder holder;
        // A fresh row wraps the inflated layout in a new SlideView and stores its holder in the
        // view tag. A recycled row is one this method built, so the tag cast gives back its
        // holder.
        if (convertView == null) {
            View hostAccountTitle = LayoutInflater.from(context).inflate(R.layout.sub_acount_item_layout, null);
            SlideView slideView = new SlideView(context);
            slideView.setContentView(hostAccountTitle);
            view = slideView;
            holder = new SubAccountViewHolder((SlideView) view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SubAccountViewHolder) view.getTag();
        }

        SubAccountModleList.DataBean.ListBean data = getAccount(position);
        // is_open 2 shows the contact name or a blank, 1 shows for_checking, and any other value
        // shows wait_for_check. For example, is_open 0 shows wait_for_check.
        try {
            int isOpen = data.is_open;
            //是否开通 1待开通,2已开通
            if (isOpen == 2) {
                if (!TextUtils.isEmpty(data.linkman)) {
                    holder.nameText.setText(data.linkman);
                } else {
                    holder.nameText.setText("");
                }
            } else if (isOpen == 1) {
                holder.nameText.setText(context.getString(R.string.for_checking));
            } else {
                holder.nameText.setText(context.getString(R.string.wait_for_check));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A blank phone is set explicitly so that a recycled row does not keep the previous
        // account's number.
        if (!TextUtils.isEmpty(data.phone)) {
            holder.phoneText.setText(data.phone);
        } else {
            holder.phoneText.setText("");
        }

        // The account keeps a reference to its current row's SlideView, and reset runs on every
        // bind so a recycled row starts from its reset state. The slide listener is set only when
        // one is registered.
        data.slideView = holder.slideView;
        data.slideView.reset();
        if (slideListener != null && holder.slideView != null) {
            holder.slideView.setOnSlideListener(slideListener);
        }

        // The holder view is the remove target. Its listener captures this bind's position and
        // account, so a new listener replaces the old one on each bind.
        if (holder.holder != null)
            holder.holder.setOnClickListener(SubAccountRemoveClickListener.create(this, holder, position, data));
        if (holder.checkBox != null) {
            // A master account's box is checked and disabled with the host_account hint. Other
            // accounts are unchecked, enabled and get the set_2_host_account hint. The click
            // listener is attached only when a checked-change listener exists, because
            // onCheckedClick calls it without a null check.
            boolean checked = data.master;
            if (!checked) {
                holder.checkBox.setChecked(checked);
                // a recycled row may have been disabled for a host account
                holder.checkBox.setEnabled(true);
                holder.hintText.setText(context.getString(R.string.set_2_host_account));
            } else {
                holder.checkBox.setChecked(checked);
                holder.checkBox.setEnabled(false);
                holder.hintText.setText(context.getString(R.string.host_account));
            }

            if (checkedListener != null)
                holder.checkBox.setOnClickListener(SubAccountCheckClickListener.create(this, holder, position));
        }
        view.setOnClickListener(SubAccountItemClickListener.create(this, position));
        return view;
    }

    /**
     * Passes the row's SlideView, position and account to the remove listener, then redraws.
     * Taking the account out of the list is left to that listener, and with no listener nothing
     * happens.
     */
    void removeAccount(SubAccountViewHolder holder, int position, SubAccountModleList.DataBean.ListBean data, View v) {
        if (removeListener != null) {
            removeListener.onRemove(holder.slideView, position, data);
            notifyDataSetChanged();
        }
    }

    void onCheckedClick(SubAccountViewHolder holder, int position, View v) {
        // A CheckBox toggles before its click listener runs, so isChecked here is the new state.
        checkedListener.onCheckedChange(holder.checkBox, holder.checkBox.isChecked(), position);
    }

    void onItemClick(int position, View v) {
        // Only an opened account (is_open 2) launches SettingInfoCompleteActivity, with a copied
        // AccountDetail and the value 2. Any other state shows the not_check toast.
        SubAccountModleList.DataBean.ListBean data = accounts.get(position);
        if (data.is_open == 2) {
            AccountDetail detail = toAccountDetail(data);
            if (detail != null) {
                SettingInfoCompleteActivity.launch(context, detail, 2);
            }
        } else {
            ToastUtils.showToast(context, context.getString(R.string.not_check));
        }
    }

    private AccountDetail toAccountDetail(SubAccountModleList.DataBean.ListBean data) {
        // Copies the row's profile fields into a new AccountDetail. Null comes back only for a
        // null row.
        if (data == null) {
            return null;
        }
        AccountDetail detail = new AccountDetail();
        detail.data = new AccountDetail.DataBean();
        detail.data.company = data.company;
        detail.data.create_time = data.create_time;
        detail.data.avatar = data.avatar;
        detail.data.account_id = data.account_id;
        detail.data.email = data.email;
        detail.data.id = data.id;
        detail.data.is_delete = data.is_delete;
        detail.data.licence = data.licence;
        detail.data.linkman = data.linkman;
        detail.data.tel = data.tel;
        detail.data.phone = data.phone;
        return detail;
    }

    public interface OnCheckedChangeListener {
        /**
         * newItemCheckedState is the box's state after the user's click.
         */
        void onCheckedChange(CompoundButton checkBox, boolean newItemCheckedState, int position);
    }

    public interface OnRemoveListener {
        void onRemove(View view, int position, SubAccountModleList.DataBean.ListBean account);
    }

    /**
     * Holder kept in each row's tag. A null SlideView leaves all of its fields null.
     */
    class SubAccountViewHolder {
        public TextView nameText;
        public TextView phoneText;
        public SlideView slideView;
        public View holder;
        public CheckBox checkBox;
        public TextView hintText;

        public SubAccountViewHolder(SlideView slideView) {
            if (slideView != null) {
                this.slideView = slideView;
                nameText = (TextView) slideView.findViewById(R.id.name_textview);
                phoneText = (TextView) slideView.findViewById(R.id.phone_no_textview);
                hintText = (TextView) slideView.findViewById(R.id.checkBox_hint_textview);
                holder = slideView.findViewById(R.id.holder);
                checkBox = (CheckBox) slideView.findViewById(R.id.checkBox);
            }
        }

    }
}
