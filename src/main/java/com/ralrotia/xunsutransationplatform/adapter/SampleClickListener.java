/*
 * Row listener for the sample list. It keeps the row's sample number and forwards each click to
 * SampleListAdapter2.showDetail to open that sample's detail page.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

final class SampleClickListener implements View.OnClickListener {
    private final SampleListAdapter2 adapter;
    private final String sampleNo;

    private SampleClickListener(SampleListAdapter2 adapter, String sampleNo) {
        this.adapter = adapter;
        this.sampleNo = sampleNo;
    }

    public static View.OnClickListener create(SampleListAdapter2 adapter, String sampleNo) {
        return new SampleClickListener(adapter, sampleNo);
    }

    @Override public void onClick(View v) {
        adapter.showDetail(sampleNo,v);
    }
}
