/*
 * Inflates the order form's delivery and payment section and binds each control to a listener that
 * writes its choice straight into the shared OrderApplyParams. payType is written only once a pay
 * radio is checked; the first radio maps to "1", the second to "2" and any other id to "3".
 * Picking an address leaves this view: the address list opens, and its result has to be passed
 * back through onAddressSelected before the receiver fields are filled. The date picker writes
 * needTime as Unix seconds text.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.business.AddressListActivity;
import com.ralrotia.xunsutransationplatform.message.AddressMessage;
import com.ralrotia.xunsutransationplatform.params.OrderApplyParams;

import util.DateFormatter;

import java.util.Calendar;
import java.util.Date;

/**
 * Delivery and payment part of the order application: the required date, the pay type, platform
 * delivery (to an address picked from the address list, code 0) or self pickup, and a remark.
 * Every choice is written into the shared OrderApplyParams.
 */
public class TransInfoView {

    /**
     * The inflated section that the owning screen adds to its layout.
     */
    public View rootView;
    private RalroTiaBaseActivity activity;
    /**
     * Owned by the caller; this view only writes fields into it and never reads them back.
     */
    private OrderApplyParams params;
    private TextView needTimeText;
    private TextView addressText;
    private View addressLayout;

    public TransInfoView(RalroTiaBaseActivity activity, OrderApplyParams params) {
        this.activity = activity;
        this.params = params;
        // Inflated with no parent, so the caller must attach rootView itself.
        rootView = View.inflate(activity, R.layout.order_trans_info_view, null);
        needTimeText = (TextView) rootView.findViewById(R.id.need_time_text);
        addressText = (TextView) rootView.findViewById(R.id.trans_address_text);
        addressLayout = rootView.findViewById(R.id.trans_address_layout);
        rootView.findViewById(R.id.need_time_layout).setOnClickListener(v -> showTimePicker());
        // Code 0 marks this as the order form's address pick. The chosen address does not come
        // back here by itself; it arrives only through onAddressSelected.
        addressLayout.setOnClickListener(v -> AddressListActivity.launch(activity, 0));
        ((RadioGroup) rootView.findViewById(R.id.pay_type_group)).setOnCheckedChangeListener((group, id) ->
                params.payType = id == R.id.pay_type_radio_1 ? "1" : id == R.id.pay_type_radio_2 ? "2" : "3");
        // The layout starts on platform delivery.
        params.deliveryType = "1";
        ((RadioGroup) rootView.findViewById(R.id.delivery_type_group)).setOnCheckedChangeListener((group, id) -> {
            // The platform radio gives "1" and any other id gives "2" (self pickup).
            params.deliveryType = id == R.id.delivery_platform_radio ? "1" : "2";
            // Hiding the address row does not clear receiver, tel, phone or address, so an address
            // picked earlier stays in params after switching to pickup.
            addressLayout.setVisibility(id == R.id.delivery_platform_radio ? View.VISIBLE : View.GONE);
        });
        ((EditText) rootView.findViewById(R.id.remark_edit)).addTextChangedListener(new TextWatcher() {
            // The TextWatcher interface requires this callback; only the state after the edit is
            // needed.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Left empty for the same reason.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so remark always holds the full current text; clearing the
                // field leaves "".
                params.remark = s.toString();
            }
        });
    }

    /**
     * Copies the picked address into params and shows it. A null message or a message without
     * addressBean is ignored, so the earlier choice stays.
     */
    public void onAddressSelected(AddressMessage message) {
        if (message != null && message.addressBean != null) {
            params.receiver = message.addressBean.receiver;
            params.tel = message.addressBean.tel;
            // phone is stored in params but is not part of the shown text.
            params.phone = message.addressBean.phone;
            params.address = message.addressBean.address;
            // Shown as receiver, tel and address separated by single spaces.
            addressText.setText(params.receiver + " " + params.tel + " " + params.address);
        }
    }

    private void showTimePicker() {
        TimePickerView timeView = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Only the current year and the next can be picked.
        timeView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        timeView.setTime(new Date());
        // Non-cyclic, so scrolling past the last month or day stops instead of wrapping around.
        timeView.setCyclic(false);
        timeView.setOnTimeSelectListener(date -> {
            // The picker's Date becomes both strings. For example, getTime() of 1_234_567_000 ms
            // stores needTime "1234567", and the label shows the day as yyyy-MM-dd.
            DateFormatter dateFormatter = new DateFormatter(date.getTime());
            needTimeText.setText(dateFormatter.getDisplayDate());
            params.needTime = dateFormatter.getArrivalDate();
        });
        timeView.show();
    }
}
