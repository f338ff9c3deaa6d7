/*
 * ListView adapter for quotations shown with their number, detail text, formatted creation time
 * and customer name. Each row also has a status button whose text and enabled state come from two
 * string flags on the bean. Tapping a row goes through QuotationItemClickListener back to
 * onDetailClick, which launches QuotationDetailActivity. The constructor keeps the caller's list
 * by reference, so the caller owns it and must call notifyDataSetChanged after changing it.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.QuotationDetailActivity;
import com.ralrotia.xunsutransationplatform.modle.QuotationWaitListModel;

import util.DateFormatter;

import java.util.ArrayList;

public class QuotationWaitListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this initial empty list with its argument. A null argument makes
     * getCount throw.
     */
    ArrayList<QuotationWaitListModel.DataBean.ListBean> quotations = new ArrayList<>();

    public QuotationWaitListAdapter(Context activity, ArrayList<QuotationWaitListModel.DataBean.ListBean> quotationItems) {
        this.context = activity;
        this.quotations = quotationItems;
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
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the holder below
        // lives only for this bind.
        View view = LayoutInflater.from(context).inflate(R.layout.sample_wait_item_layout, null);
        QuotationViewHolder viewHolder;
        QuotationWaitListModel.DataBean.ListBean bean = quotations.get(position);
        // Boolean.parseBoolean returns true only for the text "true" in any letter case. Null or
        // any other value reads as false.
        boolean isCheck = Boolean.parseBoolean(bean.isChildAccount);
        boolean isSuccess = Boolean.parseBoolean(bean.isSetPriceByMaster);
        viewHolder = new QuotationViewHolder(view);
        viewHolder.quotationNoText.setText(context.getString(R.string.quotation_id_text, bean.sn));
        viewHolder.contentText.setText(bean.detail);
        // Appending an empty string hands DateFormatter the text form of createTime, whatever its
        // field type.
        viewHolder.timeText.setText(DateFormatter.formatTime(bean.createTime + ""));
        viewHolder.customerNameText.setText(buildCustomerName(bean));
        viewHolder.rootView.setOnClickListener(QuotationItemClickListener.create(this, bean));
        // For child accounts, the button reads can_apply and is enabled only when the
        // master-priced flag is true. Otherwise it shows wait_quotation and is disabled. Other
        // rows are only enabled, and because the row is freshly inflated they keep the layout's
        // own button text.
        if (isCheck) {
            if (isSuccess) {
                viewHolder.statusButton.setText(context.getString(R.string.quotation_status_can_apply_simple));
                viewHolder.statusButton.setEnabled(true);
            } else {

                viewHolder.statusButton.setText(context.getString(R.string.wait_quotation));
                viewHolder.statusButton.setEnabled(false);
            }

        } else
            viewHolder.statusButton.setEnabled(true);
        return view;
    }

    void onDetailClick(QuotationWaitListModel.DataBean.ListBean bean, View v) {
        String supplierId = "";
        String quotationType = "1";
        // Only the quotation number selects the detail to open. The supplier id is passed empty
        // and the type is fixed at "1".
        String quotationId = bean.sn + "";
        QuotationDetailActivity.launch(context, supplierId, quotationType, quotationId, false);

    }

    /**
     * 根据 报价信息 获取展示的客户信息
     */
    private CharSequence buildCustomerName(QuotationWaitListModel.DataBean.ListBean model) {
        StringBuffer stringBuffer = new StringBuffer();
        // A null model gives an empty string. A customer name that is null or empty falls back to
        // the no_customer text.
        if (model == null) {
            return stringBuffer.toString();
        }


        if (!"".equals(model.customerName) && model.customerName != null) {
            stringBuffer.append(model.customerName);
        } else {
            stringBuffer.append(context.getString(R.string.no_customer));
        }

        return stringBuffer.toString();
    }

    /**
     * Looks up the row widgets once. With a null root view, every field stays null.
     */
    public static class QuotationViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView quotationNoText;
        public TextView contentText;
        public Button statusButton;
        public TextView timeText;
        public TextView customerNameText;

        public QuotationViewHolder(View rootView) {
            super(rootView);
            if (rootView != null) {
                this.rootView = rootView;
                quotationNoText = (TextView) rootView.findViewById(R.id.quotation_no_textView);
                contentText = (TextView) rootView.findViewById(R.id.quotation_content_textView);
                statusButton = (Button) rootView.findViewById(R.id.quotation_status_button);
                timeText = (TextView) rootView.findViewById(R.id.time_text);
                customerNameText = (TextView) rootView.findViewById(R.id.quotation_customer_name);
            }
        }
    }
}
