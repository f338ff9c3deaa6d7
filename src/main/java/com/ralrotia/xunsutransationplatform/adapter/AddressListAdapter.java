/*
 * Shows delivery addresses as sliding rows and sends the user's actions on them to the caller's
 * listeners or to the server. getView binds each bean to a new or reused SlideView and wires its
 * check box, delete button and slide listener, passing this adapter and the row's bean to each
 * helper listener. It also records the SlideView on the bean. onCheck and onAddressClick forward
 * to the listeners set by the caller, and onAddressSlide keeps openedSlideView pointing at the
 * single row left open. A successful delete removes the bean from the list shared through setData
 * and redraws the rows.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.modle.AddressListDataCopyModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.update.TradeRequests;
import com.ralrotia.xunsutransationplatform.view.SlideView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import util.ToastUtils;

/**
 * Delivery address rows, each wrapped in a SlideView: a tap chooses the address, the check box
 * makes it the default, and sliding the row open offers its delete button.
 */
public class AddressListAdapter extends BaseAdapter {
    /**
     * Tag given to the delete request along with its callback.
     */
    private static final String TAG_DELETE = "AddressDeleteRequestBuilder";

    private Context context;
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private ArrayList<AddressListDataCopyModel.DataBean.ListBean> addresses = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnSetDefaultAddressListener setDefaultListener;
    /** The row slid open last; it closes when another row slides. */
    private SlideView openedSlideView;

    public AddressListAdapter(Context context) {
        this.context = context;
    }

    /** Kept by reference: rows deleted here leave the caller's list too. */
    public void setData(ArrayList<AddressListDataCopyModel.DataBean.ListBean> addresses) {
        this.addresses = addresses;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSetDefaultAddressListener(OnSetDefaultAddressListener setDefaultListener) {
        this.setDefaultListener = setDefaultListener;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter returns is a SlideView, so any recycled
        // convertView is one too.
        SlideView slideView = (SlideView) convertView;
        if (slideView == null) {
            // Only a new SlideView gets the item layout; a reused one keeps its content and is
            // only rebound below.
            slideView = new SlideView(context);
            slideView.setContentView(LayoutInflater.from(context).inflate(R.layout.address_list_item, null));
        }
        // The fields are set on every call because a recycled row still shows the previous
        // address.
        AddressListDataCopyModel.DataBean.ListBean bean = addresses.get(position);
        ((TextView) slideView.findViewById(R.id.name_text)).setText(bean.receiver);
        ((TextView) slideView.findViewById(R.id.tel_text)).setText(TextUtils.isEmpty(bean.phone) ? bean.tel : bean.phone);
        ((TextView) slideView.findViewById(R.id.address_text)).setText(bean.address);
        CheckBox checkBox = (CheckBox) slideView.findViewById(R.id.checkBox);
        // Only the exact string "1" counts as default; null or any other value leaves the box
        // unchecked.
        checkBox.setChecked("1".equals(bean.is_default));
        checkBox.setOnClickListener(AddressCheckListener.create(this, checkBox, bean));
        // The row itself takes no touches: ListViewCompatAddress hands a drag to the row's SlideView,
        // and the list's item click (which also ends a drag) chooses the address of a shut row only.
        ((AdapterView<?>) parent).setOnItemClickListener((list, row, pos, id) -> {
            if (row.getScrollX() == 0) {
                // pos comes from the list, so the bean is looked up again instead of using the one
                // captured here. Every getView call replaces the list's listener, but each
                // replacement behaves the same.
                AddressItemClickListener.create(this, pos, addresses.get(pos)).onClick(row);
            }
        });
        // Deletes on the server first; the row leaves the list only when deleteAddress gets a
        // success answer.
        slideView.findViewById(R.id.holder).setOnClickListener(v -> deleteAddress(bean));
        // The bean records the SlideView showing it, for ListViewCompatAddress to route touches.
        bean.slideView = slideView;
        slideView.reset();
        // Attached after reset, so the new listener only sees slides of this binding.
        slideView.setOnSlideListener(AddressSlideListener.create(this, position, bean));
        return slideView;
    }

    /** The box shows the server's flag until the reload after setting it; a default stays default. */
    void onCheck(CheckBox checkBox, AddressListDataCopyModel.DataBean.ListBean bean, View v) {
        // Puts the box back to the server flag and undoes the toggle the click just made; only a
        // reload after the change can tick it.
        checkBox.setChecked("1".equals(bean.is_default));
        // Only a non-default address reaches the listener. With no listener set, the click only
        // restores the box.
        if (!"1".equals(bean.is_default) && setDefaultListener != null) {
            setDefaultListener.onSetDefault(bean);
        }
    }

    void onAddressClick(int position, AddressListDataCopyModel.DataBean.ListBean bean, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, bean);
        }
    }

    /**
     * Any other row that was open is closed and this one is recorded. status is not read, so even
     * a slide that shuts this row marks it as the open one.
     */
    void onAddressSlide(int position, AddressListDataCopyModel.DataBean.ListBean bean, View v, int status) {
        if (openedSlideView != null && openedSlideView != bean.slideView) {
            openedSlideView.close();
        }
        openedSlideView = bean.slideView;
    }

    private void deleteAddress(AddressListDataCopyModel.DataBean.ListBean bean) {
        // context must be a RalroTiaBaseActivity, otherwise the cast throws ClassCastException.
        RalroTiaBaseActivity activity = (RalroTiaBaseActivity) context;
        activity.showLoadingDialog();
        // Sends the logged-in account's id and the address id, both as strings.
        TradeRequests.deleteAddress(activity, String.valueOf(LoginStatus.acountInfo.data.id), String.valueOf(bean.id),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        activity.dissmissLoadingDialog();
                        ToastUtils.showToast(context, context.getString(R.string.error_host_can_not_access));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        activity.dissmissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            // A negative code is a refusal: its message is shown and the list is
                            // left unchanged.
                            if (object.getInt("code") < 0) {
                                ToastUtils.showToast(context, object.getString("message"));
                                return;
                            }
                            // The bean is removed from the list shared with the caller.
                            // openedSlideView is cleared because the open row may be the one just
                            // deleted.
                            addresses.remove(bean);
                            openedSlideView = null;
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            // Reached when the body is not JSON or lacks "code".
                            ToastUtils.showToast(context, context.getString(R.string.error_get_info_fail));
                        }
                    }
                }, TAG_DELETE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AddressListDataCopyModel.DataBean.ListBean bean);
    }

    public interface OnSetDefaultAddressListener {
        void onSetDefault(AddressListDataCopyModel.DataBean.ListBean bean);
    }
}
