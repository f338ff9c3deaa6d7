/*
 * Collects one product's name, detail and remark, checks that a name is given and posts the
 * product on the default EventBus before closing. launch starts the screen, onCreate wires the
 * back and save buttons, and save reads the trimmed inputs. With an empty name a toast explains
 * and the screen stays open.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.CustomerAddProduction;

import org.greenrobot.eventbus.EventBus;

import util.KeyboardUtils;
import util.ToastUtils;

/**
 * 添加产品: a product the customer makes, handed back to CustomerCreateActivity as a
 * CustomerAddProduction message.
 */
public class CustomerAddProductActivity extends RalroTiaBaseActivity {

    public static void launch(Context context) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CustomerAddProductActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_add_product_act_layout);
        // Joins the application's shared list of activities.
        RalroTiaApplication.activitiesList.add(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.add_product));
        Button back = (Button) findViewById(R.id.title_prepage_btn);
        back.setText(getString(R.string.back));
        back.setOnClickListener(v -> finish());
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    /** The name is needed; detail and remark may stay empty. */
    private void save() {
        CustomerAddProduction product = new CustomerAddProduction();
        product.name = text(R.id.product_name_edit);
        product.detail = text(R.id.product_detail_edit);
        product.remark = text(R.id.product_remark_edit);
        if (TextUtils.isEmpty(product.name)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.error_product_name_null));
        } else {
            // Only subscribers registered at the time of posting receive it, since post is not
            // sticky.
            EventBus.getDefault().post(product);
            finish();
        }
    }

    private String text(int id) {
        // Trimmed, so a name of only spaces is rejected.
        return ((EditText) findViewById(id)).getText().toString().trim();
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
