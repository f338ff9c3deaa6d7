/*
 * Lists a customer's sample requests and opens a web detail page for a tapped row. getView fills
 * each row from a sample bean, labelling its status through getStatusText. It then attaches a
 * SampleClickListener that reaches the static openDetail through showDetail. openDetail fetches a
 * share address from ConfigRequests.createShareUrl while a loading dialog is shown and launches
 * H5Activity with it once the reply parses. The list shares the order row layout, and each row's
 * customer line comes from the host activity's "activity_title" extra.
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
import com.ralrotia.xunsutransationplatform.modle.CusSampleListModel;
import com.ralrotia.xunsutransationplatform.modle.ShareUrl;
import com.ralrotia.xunsutransationplatform.update.ConfigRequests;
import com.zhy.http.okhttp.callback.StringCallback;
import util.DateFormatter;
import util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class SampleListAdapter2 extends BaseAdapter {
    private RalroTiaBaseActivity activity;
    /**
     * Set only by the constructor and read by getCount, getItem and getView, so it must not be
     * null.
     */
    private ArrayList<CusSampleListModel.DataBean.ListBean> samples;

    public SampleListAdapter2(RalroTiaBaseActivity activity, ArrayList<CusSampleListModel.DataBean.ListBean> samples) {
        this.activity = activity;
        this.samples = samples;
    }

    @Override
    public int getCount() {
        return samples.size();
    }

    @Override
    public Object getItem(int position) {
        return samples.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not used.
        View view = View.inflate(activity, R.layout.cus_order_list_item, null);
        SampleViewHolder viewHolder = new SampleViewHolder(view);
        final CusSampleListModel.DataBean.ListBean listBean = samples.get(position);
        String orderNo = listBean.sn;
        String content = listBean.detail;
        int time = listBean.create_time;
        int status = listBean.status;
        // A status outside 0 through 13 gives null from getStatusText, which TextView shows as
        // empty text.
        viewHolder.statusButton.setText(getStatusText(status));
        if (!TextUtils.isEmpty(orderNo)) {
            // The sample number is formatted with the same quotation_id_text string as the other
            // lists; an empty number leaves the field as laid out.
            viewHolder.orderNoText.setText(activity.getString(R.string.quotation_id_text, orderNo));
        }
        if (!TextUtils.isEmpty(content)) {
            viewHolder.contentText.setText(content);
        }
        // create_time is passed to DateFormatter as its decimal string.
        viewHolder.timeText.setText(DateFormatter.format(String.valueOf(time)));
        // Captures the sample number, so the click always opens the sample this row was built for.
        view.setOnClickListener(SampleClickListener.create(this,orderNo));//查看样料详情
        viewHolder.customerText.setText(getTitle());
        return view;
    }
    void showDetail(String orderNo,View view){
        openDetail(activity,orderNo);
    }
    /**
     * Built fresh from the intent for each row; an absent extra is appended by StringBuffer as
     * "null".
     */
    private CharSequence getTitle() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(activity.getIntent().getStringExtra("activity_title"));
        return buffer.toString();
    }
    /**
     * Static, so it needs only an activity and a number; the dialog shown first is closed on both
     * the error path and the response path.
     */
    public static void openDetail(final RalroTiaBaseActivity activity, final String orderNo){
        activity.showLoadingDialog();
        ConfigRequests.createShareUrl(activity, orderNo,true,"",new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response,id);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network error: close the dialog and show the share_fail message.
                activity.dissmissLoadingDialog();
                ToastUtils.show(activity,activity.getResources().getString(R.string.share_fail));
            }
            public void handleResponse(String response, int id){
                activity.dissmissLoadingDialog();
                // An empty reply only closes the dialog.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        ShareUrl shareUrl = new Gson().fromJson(response, ShareUrl.class);
                        Log.i("shareurlstr",""+shareUrl.data);
                        if (shareUrl != null && !TextUtils.isEmpty(shareUrl.data)) {
                            // Appends "?type=detail" to the returned data; for example, "abc"
                            // becomes "abc?type=detail". Empty data launches nothing.
                            H5Activity.launch(activity,"样料详情",shareUrl.data+"?type=detail",true,"返回");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.show(activity,activity.getResources().getString(R.string.share_fail));
                    }
                }
            }
        });
    }

    /**
     * Maps codes 0 through 13 to sample-stage labels, which for some codes differ from the order
     * list's labels; for example, 7 here is "待发货". Any other code returns null.
     */
    public String getStatusText(int status){
        String text = null;
        switch (status) {
            case 0:
                text = "等待审核";
                break;
            case 1:
                text = "审核通过";
                break;
            case 2:
                text = "审核未通过";
                break;
            case 3:
                text = "等待原料";
                break;
            case 4:
                text = "待付款";
                break;
            case 5:
                text = "待生产";
                break;
            case 6:
                text = "生产中";
                break;
            case 7:
                text = "待发货";
                break;
            case 8:
                text = "已发货";
                break;
            case 9:
                text = "已收货";
                break;
            case 10:
                text = "试样中";
                break;
            case 11:
                text = "试样通过";
                break;
            case 12:
                text = "试样未通过";
                break;
            case 13:
                text = "重新生产";
                break;
        }
        return text;
    }

    public class SampleViewHolder extends RecyclerView.ViewHolder {

        public Button statusButton;
        public TextView orderNoText;
        public TextView contentText;
        public TextView timeText;
        public TextView customerText;

        public SampleViewHolder(View view) {
            super(view);
            statusButton = (Button) view.findViewById(R.id.order_status_button);
            orderNoText = (TextView) view.findViewById(R.id.order_no_textView);
            contentText = (TextView) view.findViewById(R.id.order_content_textView);
            timeText = (TextView) view.findViewById(R.id.show_time);
            customerText = (TextView) view.findViewById(R.id.custom_textView);
        }
    }
}
