/*
 * Lists quotations as rows showing number, detail, time, customer and a status button. The label
 * and enabled state of that button depend on the status code, the list mode and two string flags.
 * Rows come from the list passed to setList and not from ArrayAdapter's own storage, so getCount
 * and getItem read that list instead. getView inflates a fresh row on each call and hands the
 * button to setStatus.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.QuotationListModel;

import util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the quotation lists: the account's own quotations (MIAN) or its sub-accounts' (SUB),
 * where a priced quotation waits for the master's premium.
 */
public class QuotationListAdapter extends ArrayAdapter<QuotationListModel.DataBean.ListBean> {

    public enum QuotationListMode {MIAN, SUB}

    private final QuotationListMode mode;

    /**
     * Starts empty, so getCount is 0 until setList is called.
     */
    private List<QuotationListModel.DataBean.ListBean> quotations = new ArrayList<>();

    public QuotationListAdapter(Context context, int resource, QuotationListMode mode) {
        super(context, resource);
        this.mode = mode;
    }

    public void setList(List<QuotationListModel.DataBean.ListBean> quotations) {
        this.quotations = quotations;
    }

    @Override
    public int getCount() {
        return quotations.size();
    }

    @Override
    public QuotationListModel.DataBean.ListBean getItem(int position) {
        return quotations.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; convertView is never reused.
        View view = View.inflate(getContext(), R.layout.quotation_list_item_layout, null);
        QuotationListModel.DataBean.ListBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.quotation_no_textView)).setText(getContext().getString(R.string.quotation_id_text, bean.sn));
        ((TextView) view.findViewById(R.id.quotation_content_textView)).setText(bean.detail);
        ((TextView) view.findViewById(R.id.time_text)).setText(DateFormatter.formatTime(bean.createTime + ""));
        ((TextView) view.findViewById(R.id.quotation_customer_name)).setText(TextUtils.isEmpty(bean.customerName)
                ? getContext().getString(R.string.no_customer) : bean.customerName);
        setStatus((Button) view.findViewById(R.id.quotation_status_button), bean);
        return view;
    }

    private void setStatus(Button button, QuotationListModel.DataBean.ListBean bean) {
        // Boolean.parseBoolean is true only for "true", ignoring case; null or other text give
        // false.
        boolean setByMaster = Boolean.parseBoolean(bean.isSetPriceByMaster);
        int text;
        switch (bean.status) {
            case 1:
                // In SUB mode, status 1 shows premium-set once isSetPriceByMaster is "true",
                // otherwise add-price. In MIAN mode, a child account's quotation the master has
                // not priced shows waiting, and every other status-1 quotation shows apply.
                if (mode == QuotationListMode.SUB) {
                    text = setByMaster ? R.string.quotation_premium_set : R.string.add_price_rightnow;
                } else if (Boolean.parseBoolean(bean.isChildAccount) && !setByMaster) {
                    text = R.string.wait_quotation;
                } else {
                    text = R.string.quotation_status_can_apply_simple;
                }
                break;
            case 2:
                text = R.string.quotation_status_refuse;
                break;
            // Every status other than 1 or 2, including 0, shows waiting.
            default:
                text = R.string.wait_quotation;
                break;
        }
        button.setText(text);
        // Disabled exactly when the label is waiting or refused. For example, status 2 is refused
        // and disabled, while SUB mode with status 1 and no master price is add-price and enabled.
        button.setEnabled(text != R.string.wait_quotation && text != R.string.quotation_status_refuse);
    }
}
