/*
 * Lists a customer's quotations and opens a web detail page for a tapped row. getView fills each
 * row from a quotation bean and sets the status button's text and enabled state through
 * updateStatusButton. It then attaches a QuotationClickListener that calls showDetail and, from
 * there, the static openDetail. openDetail requests a share address from
 * ConfigRequests.createShareUrl behind a loading dialog and launches H5Activity with it when the
 * reply parses. Rows reuse the order list item layout, and each row's customer line is the host
 * activity's "activity_title" extra.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.business.H5Activity;
import com.ralrotia.xunsutransationplatform.modle.CusQuotationListModel;
import com.ralrotia.xunsutransationplatform.modle.ShareUrl;
import com.ralrotia.xunsutransationplatform.update.ConfigRequests;
import com.zhy.http.okhttp.callback.StringCallback;
import util.DateFormatter;
import util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class QuotationListAdapter2 extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor argument, which is kept as the same
     * object and must not be null.
     */
    private ArrayList<CusQuotationListModel.DataBean.ListBean> quotations = new ArrayList<>();
    private RalroTiaBaseActivity activity;

    public QuotationListAdapter2(RalroTiaBaseActivity activity, ArrayList<CusQuotationListModel.DataBean.ListBean> quotations) {
        this.activity = activity;
        this.quotations = quotations;
    }

    @Override
    public int getCount() {
        return quotations.size();
    }

    @Override
    public Object getItem(int position) {
        return quotations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Needs no adapter instance; the dialog shown first is closed on both the error path and the
     * response path.
     */
    public static void openDetail(final RalroTiaBaseActivity activity, String quotationNo){
        //request for shareurl
        activity.showLoadingDialog();
        ConfigRequests.createShareUrl(activity, quotationNo,true,"",new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response,id);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                activity.dissmissLoadingDialog();
                ToastUtils.show(activity,activity.getResources().getString(R.string.share_fail));
            }
            public void handleResponse(String response, int id){
                activity.dissmissLoadingDialog();
                // An empty reply closes the dialog and does nothing more.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        ShareUrl shareUrl = new Gson().fromJson(response, ShareUrl.class);
                        Log.i("shareurlstr",""+shareUrl.data);
                        if (shareUrl != null && !TextUtils.isEmpty(shareUrl.data)) {
                            // Opens the returned data with "?type=detail" appended; for example,
                            // "abc" becomes "abc?type=detail". Empty data opens nothing.
                            H5Activity.launch(activity,"报价详情",shareUrl.data+"?type=detail",true,"返回");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.show(activity,activity.getResources().getString(R.string.share_fail));
                    }
                }
            }
        });
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated fresh on every call, so the status button starts from the layout's defaults for
        // each row.
        View view = View.inflate(activity, R.layout.cus_order_list_item, null);
        QuotationViewHolder viewHolder = new QuotationViewHolder(view);
        final CusQuotationListModel.DataBean.ListBean listBean = quotations.get(position);
        final String orderNo = listBean.sn;
        String content = listBean.detail;
        int time = listBean.create_time;
        int status = listBean.status;
        // Statuses outside 0 through 3 leave the button as inflated.
        updateStatusButton(status,viewHolder.statusButton);
        if (!TextUtils.isEmpty(orderNo)) {
            viewHolder.orderNoText.setText(activity.getString(R.string.quotation_id_text, orderNo));
        }
        if (!TextUtils.isEmpty(content)) {
            viewHolder.contentText.setText(content);
        }
        // create_time goes to DateFormatter as its decimal string.
        viewHolder.timeText.setText(DateFormatter.format(String.valueOf(time)));
        // Uses the holder's own itemView field, which holds the same inflated view; the quotation
        // number is captured at bind time.
        viewHolder.itemView.setOnClickListener(QuotationClickListener.create(this,orderNo));//查看报价详情
        viewHolder.customerText.setText(getTitle());
        return view;
    }
    void showDetail(String orderNo,View view){
        openDetail(activity,orderNo);
    }
    private CharSequence getTitle() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(activity.getIntent().getStringExtra("activity_title"));
        return buffer.toString();
    }
    /**
     * Statuses 0 and 3 share the waiting label and disable the button. Status 1 shows the apply
     * label and enables it, and status 2 shows the refused label and disables it. For example,
     * status 3 gives a disabled waiting button. Other values change nothing.
     */
    private void updateStatusButton(int status, Button statusButton) {
        switch (status) {
            case 0:
            case 3:
                statusButton.setText(activity.getString(R.string.quotation_status_wait_quotation));
                statusButton.setEnabled(false);
                break;
            case 1:
                statusButton.setText(activity.getString(R.string.quotation_status_can_apply_simple));
                statusButton.setEnabled(true);
                break;
            case 2:
                statusButton.setText(activity.getString(R.string.quotation_status_refuse));
                statusButton.setEnabled(false);
                break;
        }
    }

    public class QuotationViewHolder extends RecyclerView.ViewHolder {

        public Button statusButton;
        public TextView orderNoText, contentText;
        public TextView timeText, customerText;
        /**
         * Same view the superclass stores, assigned explicitly in the constructor.
         */
        public View itemView;

        public QuotationViewHolder(View view) {
            super(view);
            this.itemView = view;
            statusButton = (Button) view.findViewById(R.id.order_status_button);
            orderNoText = (TextView) view.findViewById(R.id.order_no_textView);
            contentText = (TextView) view.findViewById(R.id.order_content_textView);
            timeText = (TextView) view.findViewById(R.id.show_time);
            customerText = (TextView) view.findViewById(R.id.custom_textView);
        }
    }
}
