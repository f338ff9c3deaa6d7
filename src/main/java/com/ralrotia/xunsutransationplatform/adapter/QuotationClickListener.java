/*
 * Row listener for the quotation list. It keeps the row's quotation number and passes each click
 * to QuotationListAdapter2.showDetail, which opens the detail page for that number.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

final class QuotationClickListener implements View.OnClickListener {
    private final QuotationListAdapter2 adapter;
    private final String quotationNo;

    private QuotationClickListener(QuotationListAdapter2 adapter, String quotationNo) {
        this.adapter = adapter;
        this.quotationNo = quotationNo;
    }

    public static View.OnClickListener create(QuotationListAdapter2 adapter, String quotationNo) {
        return new QuotationClickListener(adapter, quotationNo);
    }

    @Override public void onClick(View v) {
        adapter.showDetail(quotationNo,v);
    }
}
