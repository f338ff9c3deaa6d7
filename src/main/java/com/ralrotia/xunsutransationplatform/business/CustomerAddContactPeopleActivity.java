/*
 * Collects one contact person's fields, checks them and posts them on the default EventBus before
 * closing. launch starts the screen, onCreate wires the back and save buttons, and save reads
 * trimmed text from six inputs. When the input is invalid nothing is posted: a toast explains the
 * problem and the screen stays open.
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
import com.ralrotia.xunsutransationplatform.message.CustomerContactPeople;

import org.greenrobot.eventbus.EventBus;

import util.KeyboardUtils;
import util.ToastUtils;

/**
 * 添加联系人: a contact person for the customer being created, handed back to
 * CustomerCreateActivity as a CustomerContactPeople message.
 */
public class CustomerAddContactPeopleActivity extends RalroTiaBaseActivity {

    public static void launch(Context context) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CustomerAddContactPeopleActivity.class);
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
        setContentView(R.layout.customer_add_contact_act_layout);
        // Joins the application's shared list of activities.
        RalroTiaApplication.activitiesList.add(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.add_contact_people));
        Button back = (Button) findViewById(R.id.title_prepage_btn);
        back.setText(getString(R.string.back));
        back.setOnClickListener(v -> finish());
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    /** A name and a mobile or landline number are needed; the rest may stay empty. */
    private void save() {
        CustomerContactPeople people = new CustomerContactPeople();
        people.linkman = text(R.id.concat_person_edit);
        people.title = text(R.id.concat_title_edit);
        people.phone = text(R.id.concat_mobile_edit);
        people.tel = text(R.id.concat_tel_edit);
        people.email = text(R.id.concat_email_edit);
        people.fax = text(R.id.concat_fax_edit);
        // The name is checked first, so when both the name and the numbers are empty only the name
        // error is shown.
        if (TextUtils.isEmpty(people.linkman)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.error_contact_name_null));
        } else if (TextUtils.isEmpty(people.phone) && TextUtils.isEmpty(people.tel)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.error_contact_phone_null));
        } else {
            // Only subscribers registered at the time of posting receive it, since post is not
            // sticky. The screen closes right after posting.
            EventBus.getDefault().post(people);
            finish();
        }
    }

    private String text(int id) {
        // Trimmed, so a field holding only spaces counts as empty.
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
