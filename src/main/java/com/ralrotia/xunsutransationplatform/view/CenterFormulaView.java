/*
 * Builds the order quotation formula panel: a title row, then one row per formula item, then a
 * divider, then rows for regularity items, all appended to one content layout. Items with subs get
 * a group header followed by indented sub rows. Price rows are checkboxes tagged with their bean;
 * checking one leads to a price dialog, a lower confirmed price is reported through the
 * PriceChangeListener, and unchecking restores the original price. Share switches on formula rows
 * lead to confirm dialogs that send create or cancel supplier-share requests and toast the JSON
 * result. Prices arrive as strings in hundredths, are shown divided by 100 with integer division,
 * and are multiplied back by 100 before sharing.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.OrderQuotationDetailModel;
import com.ralrotia.xunsutransationplatform.params.OrderApplyParams;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import util.CodeValidator;
import util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONObject;

public class CenterFormulaView {

    /**
     * The panel the caller places on screen; every row built here ends up inside its content
     * layout.
     */
    public View rootView;
    private ViewGroup contentLayout;
    /**
     * Every price checkbox created, for formula rows and editable regular rows, in display order.
     * Each is tagged with its bean, so the caller can read prices back through getPriceViews.
     */
    private ArrayList<TextView> priceViews = new ArrayList<>();
    private OrderApplyParams params;
    /**
     * After setData this field is the caller's own list, not a copy, and addFormulaItems rewrites
     * it in place.
     */
    private ArrayList<OrderQuotationDetailModel.DataBean> dataList = new ArrayList<>();
    private RalroTiaBaseActivity activity;

    public ArrayList<TextView> getPriceViews() {
        return priceViews;
    }

    /**
     * Only the title row is added here; rows for the data come from setData.
     */
    public CenterFormulaView(RalroTiaBaseActivity activity, OrderApplyParams orderParams) {
        this.activity = activity;
        this.params = orderParams;
        // Inflated with a null parent, so the caller is responsible for attaching rootView.
        rootView = View.inflate(activity, R.layout.order_fomula_detail_view, null);
        initRoot();
    }

    public static class FatherItemHolder {
        private RalroTiaBaseActivity activity;
        public View rootView;

        public FatherItemHolder(RalroTiaBaseActivity activity) {
            this.activity = activity;
            this.rootView = View.inflate(activity, R.layout.order_fomula_item_father_view, null);
        }
    }

    public static class TitleHolder {
        private RalroTiaBaseActivity activity;
        public View rootView;

        public TitleHolder(RalroTiaBaseActivity activity) {
            this.activity = activity;
            this.rootView = View.inflate(activity, R.layout.order_fomula_title_view, null);
        }
    }

    /**
     * One formula row: a title, a percent label, a price checkbox and a share switch, with a trend
     * checkbox that reflects the price trend.
     */
    public static class SubItemHolder {
        private RalroTiaBaseActivity activity;
        public View rootView;
        public TextView titleText;
        public SwitchButton shareSwitch;
        public TextView percentText;
        public CheckBox editCheckBox;
        public CheckBox trendCheckBox;
        public SwitchButton shareButton;

        public SubItemHolder(RalroTiaBaseActivity activity) {
            this.activity = activity;
            this.rootView = View.inflate(activity, R.layout.order_fomula_item_sub_view, null);
            this.titleText = (TextView) rootView.findViewById(R.id.sub_title);
            this.shareSwitch = (SwitchButton) rootView.findViewById(R.id.sub_share_supplier);
            this.percentText = (TextView) rootView.findViewById(R.id.sub_order_percent);
            this.editCheckBox = (CheckBox) rootView.findViewById(R.id.sub_edit_price);
            this.trendCheckBox = (CheckBox) rootView.findViewById(R.id.sub_price_tend);
            // shareButton is looked up with the same id as shareSwitch, so both fields reference
            // one view. The checked state set here is the starting state of the switch that every
            // formula row binds.
            this.shareButton = (SwitchButton) rootView.findViewById(R.id.sub_share_supplier);
            this.shareButton.setChecked(true);
            this.shareButton.setTintColor(0x20ADDC);
        }
    }


    /**
     * Editable regularity row: a name and a price checkbox that leads to the same price dialog as
     * formula rows.
     */
    public static class RegularEditHolder {
        private RalroTiaBaseActivity activity;
        public View rootView;
        public TextView nameText;

        public CheckBox costCheckBox;

        public RegularEditHolder(RalroTiaBaseActivity activity) {
            this.activity = activity;
            this.rootView = View.inflate(activity, R.layout.order_fomula_regular_edit, null);
            this.nameText = (TextView) rootView.findViewById(R.id.name);
            this.costCheckBox = (CheckBox) rootView.findViewById(R.id.cost_checkbox);
        }

    }

    private void release() {

    }

    /**
     * The title is added before any data, so it stays the first child of the content layout.
     */
    private void initRoot() {
        contentLayout = (ViewGroup) rootView.findViewById(R.id.content_layout);
        initTitle();
    }


    /**
     * The order of the three calls fixes the on-screen order, and it also matters for the data:
     * addRegularItems reads dataList only after addFormulaItems has flattened it. Nothing clears
     * contentLayout or priceViews, so calling this again appends a second set of rows.
     */
    public void setData(ArrayList<OrderQuotationDetailModel.DataBean> data) {
        this.dataList = data;
        addFormulaItems();
        addDivider();
        addRegularItems();
    }

    /**
     * Rows are added first from the original nested list. The list is then rewritten: parents with
     * subs are dropped, and their subs, converted to DataBeans, are appended at the end. Example:
     * [A with subs a1 and a2, B] is shown as header A, a1, a2, B, and leaves dataList as [B, a1,
     * a2]. A null list adds nothing.
     */
    private void addFormulaItems() {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                OrderQuotationDetailModel.DataBean dataBean = dataList.get(i);
                ArrayList<OrderQuotationDetailModel.DataBean.SubBean> subBeans = dataBean.sub;
                if (subBeans != null && subBeans.size() != 0) {
                    addSubGroup(dataBean);
                } else {
                    // Items with is_regularity 1 also pass through here, but addItemView adds no
                    // row for them; addRegularItems shows them later.
                    addItemView(dataBean, false);
                }
            }

            //重新洗牌
            ArrayList<OrderQuotationDetailModel.DataBean> tempList = new ArrayList<>();
            ArrayList<OrderQuotationDetailModel.DataBean> tempFatherList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                OrderQuotationDetailModel.DataBean dataBean = dataList.get(i);
                ArrayList<OrderQuotationDetailModel.DataBean.SubBean> subBeans = dataBean.sub;
                if (subBeans != null && subBeans.size() != 0) {
                    tempFatherList.add(dataBean);
                    for (int j = 0; j < subBeans.size(); j++) {
                        tempList.add(toDataBean(subBeans.get(j)));
                    }
                }
            }

            // Removing through the iterator lets entries be deleted from dataList during the loop
            // without a ConcurrentModificationException. Every entry whose id matches a parent's
            // id is removed.
            Iterator<OrderQuotationDetailModel.DataBean> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                OrderQuotationDetailModel.DataBean dataBean = iterator.next();
                for (int i = 0; i < tempFatherList.size(); i++) {
                    if (dataBean.id == tempFatherList.get(i).id) {
                        iterator.remove();
                    }
                }
            }

            // Converted subs carry is_regularity 0, so addRegularItems skips them; they stay in
            // dataList only as flattened data.
            dataList.addAll(tempList);

        }
    }

    /**
     * Adds a header row for an item with subs, then renders each sub as an indented formula row.
     */
    private void addSubGroup(OrderQuotationDetailModel.DataBean dataBean) {
        View view = View.inflate(activity, R.layout.order_detail_item_has_sub, null);
        TextView title_text = (TextView) view.findViewById(R.id.title);
        TextView percent = (TextView) view.findViewById(R.id.percent);
        title_text.setText(dataBean.name);
        // proportion is divided by 100 for display, so 1250 shows as 12.5%.
        percent.setText(new Float(dataBean.proportion / 100f) + "%");
        contentLayout.addView(view);

        ArrayList<OrderQuotationDetailModel.DataBean.SubBean> subBeans = dataBean.sub;
        if (subBeans != null && subBeans.size() != 0) {
            for (int i = 0; i < subBeans.size(); i++) {
                addItemView(toDataBean(subBeans.get(i)), true);
            }
        }
    }

    private void bindItem(OrderQuotationDetailModel.DataBean dataBean) {

    }

    /**
     * Copies a sub into the top-level DataBean shape, so subs can reuse addItemView and sit in
     * dataList. The copy is marked non-regularity with no subs of its own, and byo, price and
     * trend become strings by concatenation.
     */
    private OrderQuotationDetailModel.DataBean toDataBean(OrderQuotationDetailModel.DataBean.SubBean subBean) {
        OrderQuotationDetailModel.DataBean bean = new OrderQuotationDetailModel.DataBean();
        bean.is_regularity = 0;
        bean.sub = null;
        bean.id = subBean.id;
        bean.byo = subBean.byo + "";
        bean.create_id = subBean.create_id;
        bean.create_time = subBean.create_time;
        bean.is_byo = subBean.is_byo;
        bean.name = subBean.name;
        bean.proportion = subBean.proportion;
        bean.price = subBean.price + "";
        bean.is_enable = subBean.is_enable;
        bean.trend = subBean.trend + "";
        bean.supplier = subBean.supplier;
        bean.item_id = subBean.item_id;
        return bean;
    }

    /**
     * The price text is the price string divided by 100 with integer division, e.g. "12345" shows
     * as 123. The string must parse as an int even for regularity items, which get no row. The row
     * is added and bound only when is_regularity is 0; isSub adds an indent.
     */
    private void addItemView(OrderQuotationDetailModel.DataBean dataBean, boolean isSub) {
        String name = dataBean.name;
        float percent = dataBean.proportion / 100f;
        String price = String.valueOf(Integer.parseInt(dataBean.price) / 100);
        int enable = dataBean.is_enable;
        String trend = dataBean.trend;
        int is_byo = dataBean.is_byo;

        final SubItemHolder holder = new SubItemHolder(activity);
        // Items with is_byo 1 get the orange price background and a hidden trend box.
        if (is_byo == 1) {//自带料
            holder.editCheckBox.setBackgroundResource(R.drawable.orange_rect_bg);
            holder.trendCheckBox.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(name)) {
            holder.titleText.setText(name);
        }
        if (!TextUtils.isEmpty(price)) {
            holder.editCheckBox.setText(activity.getString(R.string.rmb_logo) + price);
        }
        // Trend "-1" checks the trend box and "1" unchecks it. "0" hides it but keeps its space,
        // while an empty trend removes it from the layout. Any other value leaves the box in its
        // default state.
        if (TextUtils.isEmpty(trend)) {
            holder.trendCheckBox.setVisibility(View.GONE);
        } else {
            if ("-1".equals(trend)) {
                holder.trendCheckBox.setChecked(true);
            }
            if ("0".equals(trend)) {
                holder.trendCheckBox.setVisibility(View.INVISIBLE);
            }
            if ("1".equals(trend)) {
                holder.trendCheckBox.setChecked(false);
            }
        }

        holder.percentText.setText(String.valueOf(percent) + "%");
        if (dataBean.is_regularity == 0) {

            /**子选项*/
            if (isSub) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A left margin of 40 pixels sets sub rows apart under their group header.
                params.setMargins(40, 0, 0, 0);
                holder.rootView.setLayoutParams(params);
            }

            // Disabled items keep a price box that cannot be toggled, with its check mark drawn
            // transparent, and their share switch is hidden. They are still tagged, collected in
            // priceViews and bound below.
            if (dataBean.is_enable == 0) {
                holder.editCheckBox.setEnabled(false);
                holder.editCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                holder.shareSwitch.setVisibility(View.INVISIBLE);
            } else {
                holder.editCheckBox.setVisibility(View.VISIBLE);
                holder.shareSwitch.setVisibility(View.VISIBLE);
            }

            contentLayout.addView(holder.rootView);
            // The tag lets a caller map a price view in priceViews back to its bean.
            holder.editCheckBox.setTag(dataBean);
            this.priceViews.add(holder.editCheckBox);
            bindPriceCheck(holder.editCheckBox, dataBean);
            bindShareSwitch(holder.shareSwitch, holder.editCheckBox, dataBean);
        }

    }

    private void bindShareSwitch(final SwitchButton shareSwitch, final CheckBox editCheckBox, final OrderQuotationDetailModel.DataBean dataBean) {
        shareSwitch.setOnClickListener(view -> onShareSwitchClick(shareSwitch, editCheckBox, dataBean, view));
    }

    /**
     * The displayed price text is turned back into hundredths by dropping its first character, the
     * rmb_logo prefix, and multiplying by 100; a display of 123 becomes 12300. A zero price shows
     * a toast and leads to no dialog. Otherwise the switch's state after the click picks the
     * dialog: unchecked asks to cancel sharing, checked asks to share.
     */
    void onShareSwitchClick(SwitchButton shareSwitch, CheckBox editCheckBox, OrderQuotationDetailModel.DataBean dataBean, View view) {
        boolean isChecked = shareSwitch.isChecked();
        String price = editCheckBox.getText().toString();
        // The price text must be the one-character logo followed by an integer, as set by
        // addItemView or onPriceConfirm.
        int int_price = Integer.parseInt(String.valueOf(price.subSequence(1, price.length()))) * 100;
        String sharePrice = String.valueOf(int_price);

        try {
            if (Integer.parseInt(sharePrice) == 0) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_refuse_err));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isChecked) {
            showCancelShareDialog(shareSwitch, editCheckBox, dataBean);
        } else {
            showShareDialog(shareSwitch, editCheckBox, dataBean);
        }
    }

    /**
     * Handles only is_regularity 1 items from the flattened list. Enabled items get an editable
     * price checkbox row, except the one whose name equals "损耗", which is not shown at all.
     * Disabled items get a read-only name and price row. A RegularEditHolder is inflated for every
     * item but attached only in the editable case.
     */
    private void addRegularItems() {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                OrderQuotationDetailModel.DataBean dataBean = dataList.get(i);

                final RegularEditHolder holder = new RegularEditHolder(activity);

                String name = dataBean.name;
                if (dataBean.is_regularity == 1) {
                    //可编辑
                    if (dataBean.is_enable == 1) {
                        if (!"损耗".equals(name)) {

                            // Same integer division by 100 as formula rows; e.g. "5099" shows as
                            // 50.
                            String price = String.valueOf(Integer.parseInt(dataBean.price) / 100);
                            holder.nameText.setText(name);
                            holder.costCheckBox.setText(activity.getString(R.string.rmb_logo) + price);
                            contentLayout.addView(holder.rootView);
                            holder.costCheckBox.setTag(dataBean);
                            this.priceViews.add(holder.costCheckBox);
                            bindPriceCheck(holder.costCheckBox, dataBean);

                        }
                    }
                    //不可编辑
                    else {

                        View view = View.inflate(activity, R.layout.order_detail_regular_n_edit, null);
                        TextView nameText = (TextView) view.findViewById(R.id.name);
                        TextView costText = (TextView) view.findViewById(R.id.cost_text);
                        nameText.setText(name);
                        String price = String.valueOf(Integer.parseInt(dataBean.price) / 100);
                        costText.setText(activity.getString(R.string.rmb_logo) + price);
                        contentLayout.addView(view);

                    }
                }
            }
        }

    }


    /**
     * A null checkbox or bean leaves the box without a listener.
     */
    private void bindPriceCheck(final CheckBox checkBox, final OrderQuotationDetailModel.DataBean dataBean) {
        if (null == checkBox || null == dataBean) {
            return;
        }

        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onPriceEditCheckChanged(checkBox, dataBean, compoundButton, isChecked));
    }

    /**
     * Checking leads to the price dialog; unchecking restores the original price in black and
     * reports it with isChecked true. onPriceCancel and onPriceConfirm also uncheck the box from
     * code, so this branch is how those paths restore the text and notify the listener.
     */
    void onPriceEditCheckChanged(CheckBox checkBox, OrderQuotationDetailModel.DataBean dataBean, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            showPriceDialog(checkBox, dataBean);
        } else {
            int old_price = Integer.parseInt(dataBean.price) / 100;
            checkBox.setText(activity.getString(R.string.rmb_logo) + String.valueOf(old_price));
            checkBox.setTextColor(activity.getResources().getColor(R.color.color_black_content));
            if (priceChangeListener != null) {
                priceChangeListener.onPriceChange(dataBean, old_price, true);
            }
        }
    }

    /**
     * The confirm and cancel lambdas carry the checkbox and bean into onPriceConfirm and
     * onPriceCancel. The text watcher only shows or clears an error as the user types;
     * onPriceConfirm decides again whether the price is accepted.
     */
    private void showPriceDialog(final CheckBox checkBox, final OrderQuotationDetailModel.DataBean dataBean) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity).a(R.string.modify_production_price)
                .f(R.color.color_blue_unpressed).customView(R.layout.modify_production_price_layout, false).v(R.string.modify)
                .x(R.color.color_blue_unpressed).D(R.string.cancel).B(R.color.color_gray).theme(Theme.LIGHT)
                .b(false).k(-1).a((materialDialog, which) -> onPriceConfirm(dataBean, checkBox, materialDialog, which))
                .b((materialDialog, which) -> onPriceCancel(checkBox, materialDialog, which)).i();
        TextInputEditText editText = (TextInputEditText) dialog.m().findViewById(R.id.price);
        final TextInputLayout textInputLayout = (TextInputLayout) dialog.findViewById(R.id.price_edite_layout);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field changes nothing, so any earlier error stays shown until text is
                // typed.
                if (!TextUtils.isEmpty(s.toString())) {
                    int oldPrice = Integer.parseInt(dataBean.price) / 100;
                    // A value beyond int range shows an error instead of throwing in the int parse
                    // below.
                    if (CodeValidator.parsePrice(editText.getText().toString()) == Integer.MAX_VALUE) {
                        textInputLayout.setErrorEnabled(true);
                        textInputLayout.setError(activity.getString(R.string.error_input_price_illegal));
                    } else {
                        // Only prices strictly below the original are accepted: with an original
                        // of 123, typing 122 clears the error and typing 123 shows it.
                        if (Integer.parseInt(editText.getText().toString()) < (oldPrice)) {
                            textInputLayout.setErrorEnabled(false);
                        } else {
                            textInputLayout.setErrorEnabled(true);
                            textInputLayout.setError(activity.getString(R.string.error_regular_price_input, String.valueOf(oldPrice)));
                        }
                    }
                }
            }
        });

    }

    /**
     * An empty field, or a price not below the original, unchecks the box, then toasts the reason.
     * Through onPriceEditCheckChanged, unchecking restores the original text and notifies the
     * listener. An accepted price is shown exactly as typed, in red, and reported with isChecked
     * false.
     */
    void onPriceConfirm(OrderQuotationDetailModel.DataBean dataBean, CheckBox checkBox, MaterialDialog dialog, DialogAction dialogAction) {
        TextInputEditText editText = (TextInputEditText) dialog.m().findViewById(R.id.price);
        String content = editText.getText().toString();
        String rmb = activity.getString(R.string.rmb_logo);
        if (!TextUtils.isEmpty(content)) {
            int oldPrice = Integer.parseInt(dataBean.price) / 100;
            int newPrice = CodeValidator.parsePrice(editText.getText().toString());
            if (newPrice < oldPrice) {
                checkBox.setText(rmb + editText.getText().toString());
                checkBox.setTextColor(activity.getResources().getColor(R.color.color_red));
                // The listener is called here without a null check, so setPriceChangeListener must
                // have been called before a lower price can be confirmed.
                priceChangeListener.onPriceChange(dataBean, newPrice, false);
            } else {
                checkBox.setChecked(false);
                checkBox.setTextColor(activity.getResources().getColor(R.color.color_black_content));
                ToastUtils.showToast(activity,
                        activity.getString(R.string.error_input_price_illegal));
            }
        } else {
            checkBox.setChecked(false);
            checkBox.setTextColor(activity.getResources().getColor(R.color.color_black_content));
            ToastUtils.showToast(activity,
                    activity.getString(R.string.error_input_price_null));
        }

    }

    /**
     * Unchecking routes through onPriceEditCheckChanged, so cancelling also restores the original
     * price and notifies the listener.
     */
    void onPriceCancel(CheckBox checkBox, MaterialDialog dialog, DialogAction dialogAction) {
        checkBox.setChecked(false);
        checkBox.setTextColor(activity.getResources().getColor(R.color.color_black_content));
    }

    /**
     * The positive action runs onCancelShareConfirm and the negative one runs
     * onCancelShareDismiss. This is reached only when the switch reads unchecked after a click.
     */
    private void showCancelShareDialog(final SwitchButton shareSwitch, final CheckBox editCheckBox, final OrderQuotationDetailModel.DataBean dataBean) {
        String content = activity.getString(R.string.cancel_share_supplier_content);
        new MaterialDialog.Builder(activity).a(R.string.cancel_supplier_share).b(content).v(R.string.sure_cancel)
                .a((materialDialog, which) -> onCancelShareConfirm(shareSwitch, editCheckBox, dataBean, materialDialog, which))
                .w(activity.getResources().getColor(R.color.color_blue_unpressed)).D(R.string.cancel_after)
                .b((materialDialog, which) -> onCancelShareDismiss(shareSwitch, materialDialog, which))
                .A(activity.getResources().getColor(R.color.color_gray))
                .b(true).i();
    }

    /**
     * The switch is set off before the request answers; the request callbacks only toast and never
     * change the switch.
     */
    void onCancelShareConfirm(SwitchButton shareSwitch, CheckBox editCheckBox, OrderQuotationDetailModel.DataBean dataBean, MaterialDialog dialog, DialogAction dialogAction) {
        cancelShareSupplier(shareSwitch, editCheckBox, dataBean);
        shareSwitch.setChecked(false);
        dialog.dismiss();
    }

    /**
     * Dismissing turns the switch back on, undoing the click that led here.
     */
    static void onCancelShareDismiss(SwitchButton shareSwitch, MaterialDialog dialog, DialogAction dialogAction) {
        dialog.dismiss();
        shareSwitch.setChecked(true);
    }

    /**
     * Sends the create-share request with the logged-in account id, the item id and the displayed
     * price converted back to hundredths. Any exception while gathering these, such as missing
     * login info or non-numeric price text, prints a stack trace and sends nothing.
     */
    private void shareSupplier(SwitchButton shareSwitch, CheckBox editCheckBox, OrderQuotationDetailModel.DataBean dataBean) {
        String accountId = "";
        String itemId = "";
        String price = "";
        String sharePrice = "";
        try {
            accountId = String.valueOf(LoginStatus.acountInfo.data.id);
            itemId = String.valueOf(dataBean.item_id);
            price = editCheckBox.getText().toString();
            int int_price = Integer.parseInt(String.valueOf(price.subSequence(1, price.length()))) * 100;
            sharePrice = String.valueOf(int_price);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(sharePrice)) {
            // Both onError and onResponse close the loading dialog, so it closes on every finished
            // request.
            activity.showLoadingDialog();

            ProductRequests.createSupplierShare(activity, accountId, itemId, sharePrice, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    activity.dissmissLoadingDialog();
                    ToastUtils.showToast(activity, activity.getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String response, int id) {
                    activity.dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(activity, activity.getString(R.string.share_fail));
                    } else {
                        handleShareResponse(response);
                    }
                }
            }, "ShareSupplierRequestBuilder");
        }
    }

    /**
     * A negative code shows the server's message; otherwise the boolean data field picks the
     * success or failure toast. A body that is not JSON or lacks these fields only prints a stack
     * trace, and the user sees no toast.
     */
    private void handleShareResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object != null) {
                int code = object.getInt("code");
                if (code < 0) {
                    String message = object.getString("message");
                    ToastUtils.showToast(activity, message);
                } else {
                    boolean data = object.getBoolean("data");
                    if (data) {
                        ToastUtils.showToast(activity, activity.getString(R.string.share_success));
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.share_fail));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The prompt text includes the displayed price with its logo prefix, passed into the
     * share_supplier_content string.
     */
    private void showShareDialog(final SwitchButton shareSwitch, final CheckBox editCheckBox, final OrderQuotationDetailModel.DataBean dataBean) {
        String price = editCheckBox.getText().toString();
        String content = activity.getString(R.string.share_supplier_content, price);
        new MaterialDialog.Builder(activity).a(R.string.supplier_share).b(content).v(R.string.share)
                .a((materialDialog, which) -> onShareConfirm(shareSwitch, editCheckBox, dataBean, materialDialog, which))
                .w(activity.getResources().getColor(R.color.color_blue_unpressed)).D(R.string.cancel)
                .b((materialDialog, which) -> onShareDismiss(shareSwitch, materialDialog, which))
                .A(activity.getResources().getColor(R.color.color_gray))
                .b(true).i();
    }

    /**
     * The switch is left on before the request answers; the request callbacks only toast.
     */
    void onShareConfirm(SwitchButton shareSwitch, CheckBox editCheckBox, OrderQuotationDetailModel.DataBean dataBean, MaterialDialog dialog, DialogAction dialogAction) {
        shareSupplier(shareSwitch, editCheckBox, dataBean);
        shareSwitch.setChecked(true);
        dialog.dismiss();
    }

    /**
     * Dismissing turns the switch back off, undoing the click that led here.
     */
    static void onShareDismiss(SwitchButton shareSwitch, MaterialDialog dialog, DialogAction dialogAction) {
        dialog.dismiss();
        shareSwitch.setChecked(false);
    }

    /**
     * Mirrors shareSupplier for the cancel request: same inputs, same conversion to hundredths,
     * and the same silent return on any exception.
     */
    private void cancelShareSupplier(SwitchButton shareSwitch, CheckBox editCheckBox, OrderQuotationDetailModel.DataBean dataBean) {
        String accountId = "";
        String itemId = "";
        String price = "";
        String sharePrice = "";
        try {
            accountId = String.valueOf(LoginStatus.acountInfo.data.id);
            itemId = String.valueOf(dataBean.item_id);
            price = editCheckBox.getText().toString();
            int int_price = Integer.parseInt(String.valueOf(price.subSequence(1, price.length()))) * 100;
            sharePrice = String.valueOf(int_price);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(sharePrice)) {
            activity.showLoadingDialog();

            ProductRequests.cancelSupplierShare(activity, accountId, itemId, sharePrice, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    activity.dissmissLoadingDialog();
                    ToastUtils.showToast(activity, activity.getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String response, int id) {
                    activity.dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(activity, activity.getString(R.string.cancel_share_fail));
                    } else {
                        handleCancelShareResponse(response);
                    }
                }
            }, "CancelShareSupplierRequestBuilder");

        }
    }

    /**
     * Same code and data handling as handleShareResponse, with cancel-specific toasts.
     */
    private void handleCancelShareResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object != null) {
                int code = object.getInt("code");
                if (code < 0) {
                    String message = object.getString("message");
                    ToastUtils.showToast(activity, message);
                } else {
                    boolean data = object.getBoolean("data");
                    if (data) {
                        ToastUtils.showToast(activity, activity.getString(R.string.cancel_share_success));
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.cancel_share_fail));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(activity);
        contentLayout.addView(titleHolder.rootView);
    }


    /**
     * Separates formula rows from the regularity rows that follow.
     */
    private void addDivider() {
        View view = View.inflate(activity, R.layout.divider, null);
        contentLayout.addView(view);
    }


    /**
     * Receives the bean and a price in whole display units, already divided by 100. It gets the
     * typed lower price with isChecked false, or the original price with isChecked true when an
     * edit is undone.
     */
    public interface PriceChangeListener {
        void onPriceChange(OrderQuotationDetailModel.DataBean dataBean, int price, boolean isChecked);
    }

    /**
     * Optional for unchecking, where the call is null-checked, but required by onPriceConfirm.
     */
    private PriceChangeListener priceChangeListener;

    public void setPriceChangeListener(PriceChangeListener listener) {
        this.priceChangeListener = listener;
    }
}
