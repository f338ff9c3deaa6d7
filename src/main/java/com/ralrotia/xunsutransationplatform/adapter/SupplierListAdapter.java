/*
 * ArrayAdapter for supplier product rows that also runs the price-change flow. A row's button
 * leads through SupplierItemClickListener to a dialog whose text field is checked on every edit.
 * Confirming goes through SupplierPriceConfirmListener to confirmModifyPrice, which checks the
 * value again and sends it times 100 through ProductRequests. On a non-negative result code it
 * posts a SupplierMessage on the default EventBus. Rows come from the list given to setItems, not
 * from ArrayAdapter's own storage.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.SupplierMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.SupplierListModel;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import util.CodeValidator;
import util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SupplierListAdapter extends ArrayAdapter<SupplierListModel.DataBean.ListBean> {

    private static final String TAG = "ShareSupplierRequestBuilder";
    private RalroTiaBaseActivity activity;

    /**
     * Starts empty, so getCount works before setItems.
     */
    private ArrayList<SupplierListModel.DataBean.ListBean> items = new ArrayList<>();

    public SupplierListAdapter(RalroTiaBaseActivity context, int resource) {
        super(context, resource);
        this.activity = context;
    }

    /**
     * Keeps the caller's list by reference and redraws the rows. The list must not be null
     * because getCount reads its size.
     */
    public void setItems(ArrayList<SupplierListModel.DataBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @android.support.annotation.NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a new row, and convertView is not reused.
        View view = View.inflate(activity, R.layout.supplier_list_item, null);

        SupplierListModel.DataBean.ListBean bean = items.get(position);
        TextView companyText = (TextView) view.findViewById(R.id.company_name_text);
        TextView plText = (TextView) view.findViewById(R.id.label_pl);
        TextView addressText = (TextView) view.findViewById(R.id.address_text);
        TextView rightBtn = (TextView) view.findViewById(R.id.right_btn);


        TextView contentText = (TextView) view.findViewById(R.id.sample_content_text);
        String company = bean.company;
        int isPl = bean.is_enable;
        String productName = bean.name;
        int price = bean.price;

        // An empty company or address leaves the layout's own text in place.
        if (!TextUtils.isEmpty(company)) {
            companyText.setText(company);
        }

        if (!TextUtils.isEmpty(bean.address)) {
            addressText.setText(new StringBuffer().append(bean.address));
        }

        // is_enable 1 shows the label. Other values hide it but keep its space, because the view
        // is INVISIBLE rather than GONE.
        if (isPl == 1) {
            plText.setVisibility(View.VISIBLE);
        } else {
            plText.setVisibility(View.INVISIBLE);
        }

        // The price is shown after integer division by 100, so 1999 appears as 19 and the
        // remainder is dropped.
        contentText.setText(new StringBuffer().append(productName + " ").append(String.valueOf(price / 100)).append(activity.getString(R.string.unit_price_per_tens)));

        rightBtn.setOnClickListener(SupplierItemClickListener.create(this, bean));


        return view;
    }

    void onPriceClick(SupplierListModel.DataBean.ListBean bean, View v) {
        showModifyPriceDialog(bean);
    }

    private void showModifyPriceDialog(SupplierListModel.DataBean.ListBean bean) {

        // The builder is given the modify_production_price, modify and cancel strings, blue and
        // gray colors, the modify_supplier_price_layout view, Theme.LIGHT, a
        // SupplierPriceConfirmListener bound to this row's bean, and the shared
        // PriceDialogNoopListener.
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .a(R.string.modify_production_price)
                .f(R.color.color_blue_unpressed)
                .a(R.layout.modify_supplier_price_layout, false)
                .v(R.string.modify)
                .x(R.color.color_blue_unpressed)
                .D(R.string.cancel)
                .B(R.color.color_gray)
                .a(Theme.LIGHT)
                .b(false)
                .k(-1)
                .a(SupplierPriceConfirmListener.create(this, bean))
                .b(PriceDialogNoopListener.getInstance())
                .i();
        // Both the price field and its error layout must be found, or setting up the watcher below
        // throws.
        View rootView = dialog.m();
        TextInputEditText priceEdittext = (TextInputEditText) rootView.findViewById(R.id.price);
        TextInputLayout priceInputLayout = (TextInputLayout) dialog.findViewById(R.id.price_edite_layout);

        priceEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the live check while typing. A leading zero shows the illegal-price
                // error. Otherwise the error clears only when the parsed value is below price /
                // 100. With price 5000 the limit is 50, so 49 clears the error and 50 shows
                // error_regular_price_input_1 with 50. Clearing the field leaves the last error
                // state as it was.
                if (!TextUtils.isEmpty(s.toString())) {
                    int maxPrice = (int) bean.price / 100;
                    if (priceEdittext.getText().toString().startsWith("0")) {
                        priceInputLayout.setErrorEnabled(true);
                        priceInputLayout.setError(activity.getString(R.string.error_input_price_illegal));
                    } else {
                        if (CodeValidator.parsePrice(priceEdittext.getText().toString()) < maxPrice) {
                            priceInputLayout.setErrorEnabled(false);
                        } else {
                            priceInputLayout.setErrorEnabled(true);
                            priceInputLayout.setError(activity.getString(R.string.error_regular_price_input_1, String.valueOf(maxPrice)));
                        }
                    }

                }
            }
        });

    }

    /**
     * Final check on confirm. Empty input shows a toast, and values above price / 100 or with a
     * leading zero are rejected. With a price of 12345, an entry of 123 still goes through.
     */
    void confirmModifyPrice(SupplierListModel.DataBean.ListBean bean, MaterialDialog dialog, DialogAction dialogAction) {
        View rootView = dialog.m();
        TextInputEditText priceEdittext = (TextInputEditText) rootView.findViewById(R.id.price);
        // Reads the field again at confirm time, because the watcher only sets error text and does
        // not block the button.
        if (!TextUtils.isEmpty(priceEdittext.getText().toString())) {
            int maxPrice = (int) bean.price / 100;

            int userInputPrice = CodeValidator.parsePrice(priceEdittext.getText().toString());
            // A value equal to price / 100 passes here, so for price 5000 an entry of 50 is sent.
            if (userInputPrice > maxPrice || priceEdittext.getText().toString().startsWith("0")) {
                ToastUtils.showToast(activity, activity.getString(R.string.error_input_price_illegal));
            } else {
                requestModifyPrice(bean, userInputPrice);
            }

        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.error_input_price_null));
        }
    }

    private void requestModifyPrice(SupplierListModel.DataBean.ListBean bean, int modifyPrice) {
        try {

            // Reads the logged-in account id from LoginStatus. Any exception while building or
            // sending the request is only printed.
            String userId = String.valueOf(LoginStatus.acountInfo.data.id);
            String item_id = String.valueOf(bean.item_id);
            // Multiplying by 100 reverses the division used for display, so an entry of 50 is sent
            // as "5000". TAG is passed along with the request.
            ProductRequests.createSupplierShare(activity, userId, item_id, String.valueOf(modifyPrice * 100), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure dismisses the activity's loading dialog and shows the
                    // host-unreachable toast.
                    activity.dissmissLoadingDialog();
                    ToastUtils.showToast(activity, R.string.error_host_can_not_access);
                }

                @Override
                public void onResponse(String response, int id) {
                    // An empty body shows the fetch-failure toast, and anything else goes on to
                    // JSON parsing.
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(activity, R.string.error_get_info_fail);
                    } else {
                        handleDetailInfo(response);
                    }
                }
            }, TAG);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleDetailInfo(String response) {
        Log.i("handleDetailInfo", "=" + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            if (jsonObject != null) {
                // A negative code shows the server's message. Zero or positive posts a
                // SupplierMessage. Malformed JSON or a missing key falls into the catch and is
                // only printed.
                int code = jsonObject.getInt("code");
                if (code < 0) {

                    ToastUtils.showToast(activity, jsonObject.getString("message"));
                } else {
                    EventBus.getDefault().post(new SupplierMessage());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
