/*
 * Builds a new customer from a company form plus lists of contacts and products, then sends it to
 * the server. onCreate stacks the three views, registers on EventBus and wires two pickers that
 * store codes in buildingType and payType. The onContactAdded and onProductAdded subscribers
 * append to contacts and products and add a removable row for each. submit checks the required
 * fields, gathers form text, picked codes and the region, and serializes both lists as JSON. It
 * then calls createCustomer and, on success, posts CustomerListMessage and closes. The lists and
 * picked codes live only in this activity until submit reads them.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.CustomerAddProduction;
import com.ralrotia.xunsutransationplatform.message.CustomerContactPeople;
import com.ralrotia.xunsutransationplatform.message.CustomerListMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.params.Address;
import com.ralrotia.xunsutransationplatform.params.CustomerCreateParams;
import com.ralrotia.xunsutransationplatform.update.AccountRequests;
import com.ralrotia.xunsutransationplatform.view.CompanyInfoView;
import com.ralrotia.xunsutransationplatform.view.CustomerContactView;
import com.ralrotia.xunsutransationplatform.view.CustomerProductView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import util.KeyboardUtils;
import util.ToastUtils;

/**
 * 添加客户: the company form, its contacts and its products. Contacts and products are added on
 * their own screens and come back over EventBus; submitting creates the customer and tells the
 * customer list to reload.
 */
public class CustomerCreateActivity extends RalroTiaBaseActivity {
    /**
     * Tag given to the create request along with its callback.
     */
    private static final String TAG = "CreateCrmRequestBuilder";

    private CompanyInfoView companyInfoView;
    private CustomerContactView contactView;
    private CustomerProductView productView;
    /**
     * Holds the items as they arrived; a row's delete button removes its own item, and submit
     * serializes what remains.
     */
    private ArrayList<CustomerContactPeople> contacts = new ArrayList<>();
    private ArrayList<CustomerAddProduction> products = new ArrayList<>();
    /** "0" self-owned, "1" rented; null until picked. */
    private String buildingType;
    /** "1".."3" as pay_type_1..3; null until picked. */
    private String payType;

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CustomerCreateActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_create_act_layout);
        RalroTiaApplication.activitiesList.add(this);
        // Registered before any add screen can post, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.add_customer));
        Button back = (Button) findViewById(R.id.title_prepage_btn);
        back.setText(getString(R.string.back));
        back.setOnClickListener(v -> finish());

        ViewGroup content = (ViewGroup) findViewById(R.id.content_layout);
        companyInfoView = new CompanyInfoView(this);
        contactView = new CustomerContactView(this);
        productView = new CustomerProductView(this);
        // Order of these calls sets the order on screen: company form, then contacts, then
        // products.
        content.addView(companyInfoView.rootView);
        content.addView(contactView.rootView);
        content.addView(productView.rootView);
        // The picked index is stored as the code: 0 self-owned, 1 rented.
        companyInfoView.factoryTypeLayout.setOnClickListener(v -> pick(new String[]{
                getString(R.string.self_occupy), getString(R.string.render)}, companyInfoView.factoryTypeView,
                (index, item) -> buildingType = String.valueOf(index)));
        // The code is the index plus one, so picking the first option stores "1" and the third
        // stores "3".
        companyInfoView.payTypeLayout.setOnClickListener(v -> pick(new String[]{
                getString(R.string.pay_type_1), getString(R.string.pay_type_2), getString(R.string.pay_type_3)},
                companyInfoView.payTypeView, (index, item) -> payType = String.valueOf(index + 1)));
        findViewById(R.id.save).setOnClickListener(v -> submit());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Shows the options; the picked one is shown in target and handed to then. */
    private void pick(String[] options, TextView target, OptionPicker.OnOptionPickListener then) {
        // The picked text is shown in the target view before then runs, so view and field change
        // together.
        OptionPicker picker = new OptionPicker(this, options);
        picker.setOnOptionPickListener((index, item) -> {
            target.setText(item);
            then.onOptionPicked(index, item);
        });
        picker.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactAdded(CustomerContactPeople people) {
        // Runs on the main thread, because the new row is added to the view tree here.
        contacts.add(people);
        CustomerContactView.ContactItemHolder holder = new CustomerContactView.ContactItemHolder(this);
        holder.companyNameText.setText(people.linkman);
        holder.nameText.setText(people.title);
        // Shows the mobile number and falls back to the landline when the mobile is empty.
        holder.telText.setText(TextUtils.isEmpty(people.phone) ? people.tel : people.phone);
        holder.addressText.setText(people.email);
        // Removes this exact contact and its row, leaving the others in place.
        holder.deleteButton.setOnClickListener(v -> {
            contacts.remove(people);
            contactView.rootView.removeView(holder.rootView);
        });
        contactView.rootView.addView(holder.rootView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductAdded(CustomerAddProduction product) {
        products.add(product);
        CustomerProductView.ProductItemHolder holder = new CustomerProductView.ProductItemHolder(this);
        holder.sampleNamesText.setText(product.name);
        holder.sampleContentText.setText(product.detail);
        holder.sampleOtherInfoText.setText(product.remark);
        holder.deleteButton.setOnClickListener(v -> {
            // Removes this exact product and its row, leaving the others in place.
            products.remove(product);
            productView.rootView.removeView(holder.rootView);
        });
        productView.rootView.addView(holder.rootView);
    }

    /** The full name, the region and one contact are needed; the other fields may stay empty. */
    private void submit() {
        CustomerCreateParams params = new CustomerCreateParams();
        params.fullName = companyInfoView.companyNameEdit.getText().toString().trim();
        // The region comes from the address view's tag, which must hold an Address and is null
        // until one is set.
        Address address = (Address) companyInfoView.addressView.getTag();
        // Checked in order: name, then region, then at least one contact. Only the first failure
        // is shown.
        if (TextUtils.isEmpty(params.fullName)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.error_customer_full_name_null));
            return;
        }
        if (address == null) {
            ToastUtils.show(getApplicationContext(), getString(R.string.error_customer_address_null));
            return;
        }
        if (contacts.isEmpty()) {
            ToastUtils.show(getApplicationContext(), getString(R.string.error_customer_contact_null));
            return;
        }
        params.shortName = companyInfoView.abstractNameEdit.getText().toString().trim();
        // buildingType and payType stay null when the user never picked them.
        params.buildingType = buildingType;
        params.buildingArea = companyInfoView.factoryEdit.getText().toString().trim();
        params.staff = companyInfoView.employeeAmountEdit.getText().toString().trim();
        params.machineNumber = companyInfoView.machineAmountEdit.getText().toString().trim();
        params.address = companyInfoView.addressDetailEdit.getText().toString().trim();
        params.payType = payType;
        params.province = address.province.getAreaName();
        params.city = address.city.getAreaName();
        params.district = address.county.getAreaName();
        // Gson writes each list as a JSON array; with no products that gives "[]".
        params.contactInfo = new Gson().toJson(contacts);
        params.produteInfo = new Gson().toJson(products);
        showLoadingDialog();
        // Sends the logged-in account's id with the collected params.
        AccountRequests.createCustomer(this, String.valueOf(LoginStatus.acountInfo.data.id), params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                ToastUtils.show(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // A negative code is a refusal: its message is shown and the screen stays
                    // open.
                    if (object.getInt("code") < 0) {
                        ToastUtils.show(getApplicationContext(), object.getString("message"));
                        return;
                    }
                    ToastUtils.show(getApplicationContext(), getString(R.string.add_success));
                    // Tells the customer list to reload before this screen closes.
                    EventBus.getDefault().post(new CustomerListMessage());
                    finish();
                } catch (Exception e) {
                    // Reached when the body is not JSON or lacks "code".
                    ToastUtils.show(getApplicationContext(), getString(R.string.error_get_info_fail));
                }
            }
        }, TAG);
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
