/*
 * Shows one customer's details as six tabs chosen by a segment control, with one fragment shown at
 * a time. launch puts the customer's full name and id into the intent, and onCreate uses the name
 * as the title and opens the first tab. Each tap builds a new fragment for its tab and replaces
 * the container's content through setDefualtFrament, so a tab's state does not survive switching
 * away. The fragments take the customer id from the same intent extras.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaFragmentActivity;
import com.ralrotia.xunsutransationplatform.fragement.CustomerBaseInfoFragement;
import com.ralrotia.xunsutransationplatform.fragement.CustomerConcatInfoFragement;
import com.ralrotia.xunsutransationplatform.fragement.CustomerOrderListFragement;
import com.ralrotia.xunsutransationplatform.fragement.CustomerProductInfoFragement;
import com.ralrotia.xunsutransationplatform.fragement.CustomerQuotationListFragement;
import com.ralrotia.xunsutransationplatform.fragement.CustomerSampleListFragement;
import com.sevenheaven.segmentcontrol.SegmentControl;

import util.KeyboardUtils;

/**
 * 客户详情: one customer's base info, contacts, products, quotations, samples and orders, one tab
 * at a time. The tabs read the customer id from the "crmid" extra; the list rows show the
 * "activity_title" extra (the customer's full name) as their customer.
 */
public class CustomerDetailInfo2Activity extends RalroTiaFragmentActivity {

    public static void launch(Context context, String fullName, String crmId) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CustomerDetailInfo2Activity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        intent.putExtra("activity_title", fullName);
        // crmId is passed as given; a null id still starts the screen.
        intent.putExtra("crmid", crmId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_detail_act_layout);
        RalroTiaApplication.activitiesList.add(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getIntent().getStringExtra("activity_title"));
        Button back = (Button) findViewById(R.id.title_prepage_btn);
        back.setText(getString(R.string.back));
        back.setOnClickListener(v -> finish());
        ((SegmentControl) findViewById(R.id.segment_control)).setOnSegmentControlClickListener(this::showTab);
        // Opens the base-info tab when the screen first appears.
        showTab(0);
    }

    /** Index of the segment: 0 base info, 1 contacts, 2 products, 3 quotations, 4 samples, 5 orders. */
    void showTab(int index) {
        Fragment fragment;
        switch (index) {
            case 1:
                fragment = new CustomerConcatInfoFragement();
                break;
            case 2:
                fragment = new CustomerProductInfoFragement();
                break;
            case 3:
                fragment = new CustomerQuotationListFragement();
                break;
            case 4:
                fragment = new CustomerSampleListFragement();
                break;
            case 5:
                fragment = new CustomerOrderListFragement();
                break;
            // Index 0 and any index outside 1 to 5 show base info.
            default:
                fragment = new CustomerBaseInfoFragement();
        }
        // A new fragment replaces the current one on every call, even when the same tab is tapped
        // again.
        setDefualtFrament(R.id.fragment_container, fragment);
    }

    @Override
    public RalroTiaFragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }
}
