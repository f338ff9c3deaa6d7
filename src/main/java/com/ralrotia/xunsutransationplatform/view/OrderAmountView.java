/*
 * Builds an order panel from three inflated containers: a quantity row with a package switch, rows
 * for offered items, and a hint panel with regular items, totals, delivery choice, address and
 * arrival date. Typing a quantity or toggling the switch reruns calculatePrices. It sums
 * proportional item costs, a quantity-based base amount, a rounded loss figure and fixed fees,
 * then shows the total or hands it to a PriceCallback. User choices are written straight into the
 * shared OrderApplyParams, including a JSON quote string built by hand in QuoteJsonBuilder. The
 * hint panel exists only after setAmountItems, so that call must come before anything that prices,
 * adds or removes items.
 */
package com.ralrotia.xunsutransationplatform.view;

import util.DateFormatter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.business.AddressListActivity;
import com.ralrotia.xunsutransationplatform.controller.OrderQuotationDetailController.PriceCaculateModel;
import com.ralrotia.xunsutransationplatform.message.AddressMessage;
import com.ralrotia.xunsutransationplatform.modle.OrderQuotationDetailModel;
import com.ralrotia.xunsutransationplatform.modle.OrderQuotationDetailModel.DataBean;
import com.ralrotia.xunsutransationplatform.params.OrderApplyParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 订单金额显示，以及快递地址选择
 */
public class OrderAmountView {

    /**
     * Held per instance, like applyParams, priceHintView and dataBeans.
     */
    private RalroTiaBaseActivity activity;

    /**
     * Holds rows for non-regular offered items, added by addByoItems and addItem and taken out
     * again by removeItem.
     */
    private ViewGroup itemsLayout;

    private ViewGroup amountLayout;

    /**
     * Receives the PriceHintView root once, in initHintView.
     */
    private ViewGroup hintLayout;

    public View rootView;

    /**
     * Owned by the caller; this class fills in number, isPackage, byo, quote, delivery type,
     * arrival time and receiver fields but never replaces the object.
     */
    private OrderApplyParams applyParams;

    public OrderAmountSelectHolder amountView;

    /**
     * Stays null until setAmountItems runs initHintView, and most pricing and address paths
     * dereference it.
     */
    private PriceHintView priceHintView;

    /**
     * Replaced wholesale by setAmountItems; calculatePrices reads it only while
     * priceCalculateModels is null, and it is the source of the fallback quote.
     */
    private ArrayList<OrderQuotationDetailModel.DataBean> dataBeans = new ArrayList<>();

    private QuantityCallback quantityCallback;

    /**
     * Null until refreshPrices stores it; from then on calculatePrices takes item data from these
     * models instead of dataBeans.
     */
    private ArrayList<PriceCaculateModel> priceCalculateModels;

    /**
     * Price per thousand units, scaled by toAmount.
     */
    private float unitPrice;

    private boolean showDetails = false;

    /**
     * Static, so it is shared by every instance and outlives this view; choosing the second
     * delivery option refills the receiver from it.
     */
    public static AddressMessage selectedAddress;

    /**
     * Null is ignored, so the previously chosen address stays in place.
     */
    public void onAddressSelected(AddressMessage addressMessage) {
        if (addressMessage != null) {
            selectedAddress = addressMessage;
            fillAddress(addressMessage);
        }
    }

    /**
     * Needs priceHintView to exist; copies the four receiver fields into applyParams and shows
     * address, tel and receiver run together as the hint.
     */
    public void fillAddress(AddressMessage addressMessage) {
        if (addressMessage != null) {
            String address = addressMessage.addressBean.address;
            String tel = addressMessage.addressBean.tel;
            String receiver = addressMessage.addressBean.receiver;
            String hintText = address + tel + receiver;
            applyParams.itemReceiver = receiver;
            applyParams.itemTel = tel;
            applyParams.itemAddress = address;
            applyParams.itemPhone = addressMessage.addressBean.phone;
            priceHintView.receiveText.setHint(hintText.replace(",", ""));
        }
    }


    public void setQuantityCallback(QuantityCallback quantityCallback) {
        this.quantityCallback = quantityCallback;
    }

    /**
     * Containers must be looked up before initAmountView, which adds into amountLayout; the hint
     * panel is not built here but in setAmountItems.
     */
    public OrderAmountView(RalroTiaBaseActivity activity, OrderApplyParams applyParams, float unitPrice, boolean showDetails) {
        this.activity = activity;
        this.applyParams = applyParams;
        this.unitPrice = unitPrice;
        this.showDetails = showDetails;
        rootView = View.inflate(activity, R.layout.order_amount_info_view, null);
        itemsLayout = (ViewGroup) rootView.findViewById(R.id.content_layout_items);
        amountLayout = (ViewGroup) rootView.findViewById(R.id.content_layout_amout);
        hintLayout = (ViewGroup) rootView.findViewById(R.id.content_layout_hint);
        initAmountView();
    }

    /**
     * Storing the first list switches calculatePrices to the model branch before it runs. An empty
     * quantity field makes parseInt throw; the exception is caught, so the labels are not redrawn
     * but the quote is still rebuilt. A negative amount returns before buildQuote.
     */
    public void refreshPrices(ArrayList<PriceCaculateModel> priceCalculateModels, ArrayList<PriceCaculateModel> priceCalculateModels2) {
        this.priceCalculateModels = priceCalculateModels;
        try {
            int currentAmount = Integer.parseInt(this.amountView.quantityEdit.getText().toString());
            if (currentAmount < 0) {
                return;
            } else {
                calculatePrices(currentAmount, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        buildQuote(priceCalculateModels2);
    }

    /**
     * Builds the quote from all of the second list plus the regular models with a nonzero current
     * price; with no models at all it only sets byo to 0.
     */
    private void buildQuote(ArrayList<PriceCaculateModel> priceCalculateModels2) {
        ArrayList<PriceCaculateModel> priceCalculateModelArrayList = new ArrayList<>();
        if (priceCalculateModels != null && priceCalculateModels.size() != 0) {
            applyParams.byo = 1;
            priceCalculateModelArrayList.addAll(priceCalculateModels2);

            for (int k = 0; k < priceCalculateModels.size(); k++) {

                if (priceCalculateModels.get(k).orginalPriceData.is_regularity == 1) {
                    if (priceCalculateModels.get(k).currentPrice != 0) {
                        priceCalculateModelArrayList.add(priceCalculateModels.get(k));
                    }
                }
            }
        } else {
            applyParams.byo = 0;
        }
        // The quote is overwritten only when something was collected, so an empty selection keeps
        // the earlier quote.
        if (applyParams != null && priceCalculateModelArrayList.size() != 0) {
            if (priceCalculateModelArrayList == null || priceCalculateModelArrayList.size() == 0) {

            } else {
                applyParams.quote = QuoteJsonBuilder.toCurrentQuoteJson(priceCalculateModelArrayList);
                Log.i("JsonStringUtil", "s" + applyParams.quote);
            }
        }
    }


    /**
     * When priceCallback is null the result goes to the hint labels, which needs priceHintView to
     * exist.
     */
    public void calculatePrices(int quantity, PriceCallback priceCallback) {
        double sum = 0;

        double totalJiaGongFei = 0;

        double totalDinJieFei = 0;

        double totalBaoZhuangfei = 0;


        // Both branches apply the same rules; they differ only in whether item data comes from
        // dataBeans or from the stored price models.
        if (priceCalculateModels == null) {
            for (int k = 0; k < dataBeans.size(); k++) {
                DataBean dataBean = dataBeans.get(k);
                if (dataBean.is_regularity == 0 && dataBean.is_byo == 0) {
                    // Prices are stored in hundredths, so a price of "5000" with quantity 2000
                    // gives 50 × 2000 / 1000 = 100 before the proportion factor is applied.
                    float currentProportionPrice = (Integer.parseInt(dataBean.price) / 100f) * quantity / 1000;
                    float current = currentProportionPrice * (dataBean.proportion / 1000) / 10;
                    Float floatNumber = new Float(current);
                    sum = sum + floatNumber;
                } else {
                    // Entries matching none of these four names are left out of the sum; entries
                    // named 损耗 are also skipped here because the loss figure is computed from the
                    // total further down.
                    if ("损耗".equals(dataBean.name)) {

                    } else if ("加工费".equals(dataBean.name)) {
                        // Each fee is assigned, not added, so if two entries share a name the
                        // later one wins.
                        totalJiaGongFei = Integer.parseInt(dataBean.price) / 100.0;
                    } else if ("冲机费".equals(dataBean.name)) {
                        totalDinJieFei = Integer.parseInt(dataBean.price) / 100.0;
                    } else if ("包装费".equals(dataBean.name)) {
                        totalBaoZhuangfei = Integer.parseInt(dataBean.price) / 100.0;
                    }
                }
            }
        } else {
            for (int k = 0; k < priceCalculateModels.size(); k++) {
                DataBean dataBean = priceCalculateModels.get(k).orginalPriceData;
                if (dataBean.is_regularity == 0 && dataBean.is_byo == 0) {
                    float currentProportionPrice = (Integer.parseInt(dataBean.price) / 100f) * quantity / 1000;
                    float current = currentProportionPrice * (dataBean.proportion / 1000) / 10;
                    Float floatNumber = new Float(current);
                    sum = sum + floatNumber;
                } else {
                    long price = priceCalculateModels.get(k).currentPrice;

                    if ("损耗".equals(priceCalculateModels.get(k).orginalPriceData.name)) {

                    } else if ("加工费".equals(priceCalculateModels.get(k).orginalPriceData.name)) {
                        totalJiaGongFei = Integer.parseInt(priceCalculateModels.get(k).orginalPriceData.price) / 100.0;
                    } else if ("冲机费".equals(priceCalculateModels.get(k).orginalPriceData.name)) {
                        totalDinJieFei = Integer.parseInt(priceCalculateModels.get(k).orginalPriceData.price) / 100.0;
                    } else if ("包装费".equals(priceCalculateModels.get(k).orginalPriceData.name)) {
                        totalBaoZhuangfei = Integer.parseInt(priceCalculateModels.get(k).orginalPriceData.price) / 100.0;
                    }
                }
            }
        }
        //如果没有报价，改调用原始报价
        if (TextUtils.isEmpty(applyParams.quote)) {
            applyParams.quote = QuoteJsonBuilder.toQuoteJson(dataBeans);
        }
        Log.i("testlll", "sum" + sum);
        // Values print with grouping and two decimals, e.g. 1234.5 as "1,234.50"; the integer part
        // is all '#', so 0.01 prints as ".01".
        DecimalFormat decimalFormat = new DecimalFormat("###,###.00");
        double priceForAmount = toAmount(quantity);
        sum = sum + priceForAmount;
        // The loss is 0.3% of the running total: a total of 2 gives 0.006, which is raised to
        // 0.01, and a total of 1 gives 0.003, which drops to 0. Values of exactly 0.005, and
        // values from 0.009 up, are kept as computed.
        double shunhao = 3 * sum / 1000;
        if (shunhao > 0.005 && shunhao < 0.009) {
            shunhao = 0.01;
        } else if (shunhao < 0.005) {
            shunhao = 0;
        }
        sum = sum + shunhao;
        // The fee named 加工费 is scaled per thousand units, so 20.00 with quantity 2500 adds 50; the
        // fee named 冲机费 on the next line is added once, whatever the quantity.
        sum = sum + totalJiaGongFei * quantity / 1000;
        sum = sum + totalDinJieFei;

        sum = sum + calcPackageCost(totalBaoZhuangfei, quantity);

        // A non-null callback suppresses the labels entirely, so callers can price a quantity
        // without touching the display.
        if (priceCallback != null) {
            priceCallback.price(sum);
        } else {
            priceHintView.sumPriceText.setText(activity.getString(R.string.sum_price_string, decimalFormat.format(sum)));
            priceHintView.productLostText.setText(activity.getString(R.string.produc_lost_string, decimalFormat.format(shunhao)));
        }

    }

    /**
     * The quantity is divided as a float, so 2500 gives 2.5 × unitPrice instead of being truncated
     * to 2.
     */
    public double toAmount(float quantity) {
        float jijin = quantity / 1000;

        return (double) jijin * unitPrice;
    }


    /**
     * Bags are counted per started thousand: 2500 gives 2 plus 1 for the remainder, so 3 × perBao.
     * Zero returns 0 bags.
     */
    private double calcPackageCost(double perBao, int quantity) {

        int baoCount = quantity / 1000;

        if (quantity % 1000 != 0) {
            baoCount += 1;
        }

        double jichu = baoCount * perBao;

        // With the switch on, the package cost is dropped after being computed; the switch starts
        // on, so by default no package cost is charged.
        if (amountView.shareSwitch.isChecked()) {
            return 0;
        }
        return jichu;
    }

    /**
     * Offered rows are added before initHintView, because refreshHintVisibility inside it counts
     * them in itemViews to decide whether the hint shows.
     */
    public void setAmountItems(ArrayList<DataBean> items) {
        dataBeans = items;
        addByoItems();
        initHintView();
    }

    /**
     * Only items that are offered but not regular get a row here; the regular offered ones are
     * placed by PriceHintView.addRegularItems.
     */
    private void addByoItems() {
        for (int k = 0; k < dataBeans.size(); k++) {
            DataBean dataBean = dataBeans.get(k);
            if (dataBean.is_byo == 1) {
                if (dataBean.is_regularity == 0) {
                    OrderAmountItemHolder orderAmountItemHolder = new OrderAmountItemHolder(activity);
                    orderAmountItemHolder.nameText.setText(activity.getString(R.string.offer_amount, dataBean.name));

                    orderAmountItemHolder.valueText.setText("0");
                    // The tag keeps the integer price in whole units; integer division drops the
                    // rest, so "1250" is stored as "12".
                    orderAmountItemHolder.valueText.setTag(String.valueOf(Integer.parseInt(dataBean.price) / 100));
                    orderAmountItemHolder.rootView.setTag(dataBean);
                    itemViews.add(orderAmountItemHolder);
                    itemsLayout.addView(orderAmountItemHolder.rootView);
                }
            }
        }
    }


    /**
     * Runs on every quantity change; only non-regular rows are recomputed, while regular rows keep
     * the value they were created with.
     */
    private void updateByoAmounts(int quantity) {
        for (int k = 0; k < itemViews.size(); k++) {
            DataBean dataBean = (DataBean) itemViews.get(k).rootView.getTag();
            if (dataBean.is_regularity == 0) {
                float price = dataBean.proportion / 100;

                itemViews.get(k).valueText.setText(String.valueOf(price * quantity / 100));
            }

        }
    }


    /**
     * Rows are matched by id, and the view is removed from whichever container its regularity flag
     * points to before the hint visibility is recomputed.
     */
    public void removeItem(DataBean dataBean) {
        for (int k = 0; k < itemViews.size(); k++) {
            DataBean dataBeanS = (DataBean) itemViews.get(k).rootView.getTag();
            if (dataBeanS.id == dataBean.id) {
                if (dataBean.is_regularity == 0) {
                    itemsLayout.removeView(itemViews.get(k).rootView);
                }
                if (dataBean.is_regularity == 1) {
                    priceHintView.regularItemsLayout.removeView(itemViews.get(k).rootView);
                }
                itemViews.remove(k);
            }
        }
        refreshHintVisibility();
    }

    /**
     * Regular items go into the hint panel showing the given quantity; other items go into
     * itemsLayout, with the value derived from the typed amount and the quantity kept as the tag.
     */
    public void addItem(DataBean dataBean, int quantity) {
        if (dataBean != null) {
            if (dataBean.is_regularity == 1) {
                OrderAmountItemHolder orderAmountItemHolder = new OrderAmountItemHolder(activity);
                orderAmountItemHolder.nameText.setText(dataBean.name);
                orderAmountItemHolder.valueText.setText(String.valueOf(quantity));
                orderAmountItemHolder.rootView.setTag(dataBean);
                orderAmountItemHolder.rootView.setTag(dataBean);
                itemViews.add(orderAmountItemHolder);
                priceHintView.regularItemsLayout.addView(orderAmountItemHolder.rootView);

            } else {
                OrderAmountItemHolder orderAmountItemHolder = new OrderAmountItemHolder(activity);
                orderAmountItemHolder.nameText.setText(activity.getString(R.string.offer_amount, dataBean.name));

                // With no amount typed yet the row shows "0" instead of parsing an empty string.
                if (!TextUtils.isEmpty(amountView.quantityEdit.getText().toString())) {

                    float price = dataBean.proportion / 100;

                    int currentAmount = Integer.parseInt(amountView.quantityEdit.getText().toString());
                    orderAmountItemHolder.valueText.setText(String.valueOf(price * currentAmount / 100));
                    orderAmountItemHolder.valueText.setTag(String.valueOf(quantity));
                } else {
                    orderAmountItemHolder.valueText.setText("0");
                    orderAmountItemHolder.valueText.setTag(String.valueOf(quantity));
                }

                orderAmountItemHolder.rootView.setTag(dataBean);
                itemViews.add(orderAmountItemHolder);
                itemsLayout.addView(orderAmountItemHolder.rootView);
                // Hint visibility is refreshed only on the non-regular path, since only those rows
                // affect hasNonRegularItems.
                refreshHintVisibility();
            }

        }
    }

    /**
     * Tracks rows from addByoItems and addItem, each tagged with its DataBean; rows from
     * PriceHintView.addRegularItems are not in it, so removeItem cannot find them.
     */
    private ArrayList<OrderAmountItemHolder> itemViews = new ArrayList<>();

    /**
     * The price row and the static hint in initHintView use showDetails inversely: one is shown
     * exactly when the other is hidden.
     */
    private void initAmountView() {
        amountView = new OrderAmountSelectHolder(activity);
        DecimalFormat decimalFormat = new DecimalFormat("###,###.00");
        if (!showDetails) {
            amountView.priceLayout.setVisibility(View.GONE);
        } else {
            amountView.priceLayout.setVisibility(View.VISIBLE);
        }
        amountView.quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(amountView.quantityEdit.getText().toString())) {
                    // The value sent is the typed amount times 100, so "25" becomes "2500";
                    // offered rows are updated before the total so both reflect the same amount.
                    applyParams.number = String.valueOf(Integer.parseInt(amountView.quantityEdit.getText().toString()) * 100);
                    updateByoAmounts(Integer.parseInt(amountView.quantityEdit.getText().toString()));
                    calculatePrices(Integer.parseInt(amountView.quantityEdit.getText().toString()), null);
                } else {
                    // An empty field resets both labels to their placeholder text instead of
                    // pricing zero, and clears the number to be sent.
                    applyParams.number = "";
                    priceHintView.sumPriceText.setText(activity.getResources().getString(R.string.sum_price));
                    priceHintView.productLostText.setText(activity.getString(R.string.produc_lost));
                }
            }
        });
        // The switch is set on in OrderAmountSelectHolder before any listener exists, so the
        // matching isPackage value has to be written here explicitly.
        applyParams.isPackage = 1;
        amountView.shareSwitch.setOnCheckedChangeListener((buttonView, isShare) ->
                        onPackageToggled(buttonView, isShare)
        );

        amountLayout.addView(amountView.rootView);
    }

    /**
     * Keeps isPackage in step with the switch and reprices only when an amount is present, so the
     * package cost change shows at once.
     */
    void onPackageToggled(CompoundButton buttonView, boolean isShare) {
        if (isShare) {
            applyParams.isPackage = 1;
        } else {
            applyParams.isPackage = 0;
        }
        if (!TextUtils.isEmpty(amountView.quantityEdit.getText().toString())) {
            calculatePrices(Integer.parseInt(amountView.quantityEdit.getText().toString()), null);
        }
    }

    /**
     * Must run after addByoItems, since the visibility check reads itemViews; setItems also places
     * the regular offered rows in the panel.
     */
    private void initHintView() {
        priceHintView = new PriceHintView(activity);
        priceHintView.setItems(dataBeans);
        refreshHintVisibility();
        hintLayout.addView(priceHintView.rootView);
        if (showDetails) {
            priceHintView.hintText.setVisibility(View.GONE);
        } else {
            priceHintView.hintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hint shows only while at least one tracked row is non-regular; an empty list hides it.
     */
    private void refreshHintVisibility() {
        if (itemViews.size() == 0) {
            priceHintView.setHintVisible(false);
            return;
        } else {
            if (hasNonRegularItems()) {
                priceHintView.setHintVisible(true);
            } else {
                priceHintView.setHintVisible(false);
            }
        }
    }

    private boolean hasNonRegularItems() {
        int byoCount = 0;
        for (int k = 0; k < itemViews.size(); k++) {
            DataBean dataBeanS = (DataBean) itemViews.get(k).rootView.getTag();
            if (dataBeanS.is_regularity == 0) {
                byoCount++;
            }
        }
        if (byoCount == 0) {
            return false;
        }
        return true;
    }

    /**
     * Also called from PriceHintView on creation and on choosing the first delivery option;
     * itemPhone receives the same default string as itemTel.
     */
    private void setDefaultReceiver() {
        applyParams.itemReceiver = activity.getResources().getString(R.string.defual_receiver);
        applyParams.itemTel = activity.getResources().getString(R.string.defual_tel);
        applyParams.itemAddress = activity.getResources().getString(R.string.defual_address);
        applyParams.itemPhone = activity.getResources().getString(R.string.defual_tel);
    }


    /**
     * One name/value row; the root view's tag carries its DataBean, which removeItem and the
     * visibility check read back.
     */
    public static class OrderAmountItemHolder {
        private RalroTiaBaseActivity activity;
        public View rootView;
        public TextView nameText;
        public TextView valueText;

        public OrderAmountItemHolder(RalroTiaBaseActivity activity) {
            this.activity = activity;
            rootView = View.inflate(activity, R.layout.order_amount_item_view, null);
            nameText = (TextView) rootView.findViewById(R.id.name_textview);
            valueText = (TextView) rootView.findViewById(R.id.quality_text);
        }
    }

    /**
     * Inner class, so it writes the outer applyParams and reuses the outer fillAddress,
     * setDefaultReceiver and static selectedAddress.
     */
    public class PriceHintView {
        private RalroTiaBaseActivity activity;
        private ViewGroup regularItemsLayout;
        public View rootView;
        public TextView sumPriceText;
        public TextView productLostText;
        public ViewGroup hintLayout;
        public TextView hintText;
        public ViewGroup addressLayout;
        public TextView receiveText;
        public ViewGroup timerLayout;
        public TextView timerText;
        private ArrayList<DataBean> dataBeans = new ArrayList<>();

        public RadioGroup deliveryGroup;


        public void setItems(ArrayList<DataBean> dataBeans) {
            this.dataBeans = dataBeans;
            addRegularItems();
        }

        /**
         * Shows items flagged both regular and offered with their whole-unit price; these rows are
         * not added to itemViews.
         */
        private void addRegularItems() {
            for (int k = 0; k < dataBeans.size(); k++) {
                DataBean dataBean = dataBeans.get(k);
                if (dataBean.is_regularity == 1 && dataBean.is_byo == 1) {
                    OrderAmountItemHolder orderAmountItemHolder = new OrderAmountItemHolder(activity);
                    orderAmountItemHolder.nameText.setText(dataBean.name);
                    orderAmountItemHolder.valueText.setText(String.valueOf(Integer.parseInt(dataBean.price) / 100));
                    orderAmountItemHolder.rootView.setTag(dataBean);
                    regularItemsLayout.addView(orderAmountItemHolder.rootView);
                }
            }
        }


        /**
         * Views are looked up before the listeners and default receiver are set, because those
         * steps use timerLayout, addressLayout, receiveText and deliveryGroup.
         */
        public PriceHintView(RalroTiaBaseActivity activity) {
            this.activity = activity;
            rootView = View.inflate(activity, R.layout.order_price_hint_view, null);
            hintLayout = (ViewGroup) rootView.findViewById(R.id.hint_text_layout);
            sumPriceText = (TextView) rootView.findViewById(R.id.sum_price_text);
            hintText = (TextView) rootView.findViewById(R.id.hitn_textview_for_price);
            regularItemsLayout = (ViewGroup) rootView.findViewById(R.id.regular_items_layout);

            deliveryGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup_trans_sf);
            addressLayout = (ViewGroup) rootView.findViewById(R.id.address_select_layout_sf);
            receiveText = (TextView) rootView.findViewById(R.id.receive_text_sf);
            timerLayout = (ViewGroup) rootView.findViewById(R.id.sf_select_timer_layout);
            timerText = (TextView) rootView.findViewById(R.id.sf_timer_text);
            productLostText = (TextView) rootView.findViewById(R.id.product_lost_text);

            bindListeners();


            setDefaultReceiver();

            initDeliveryType();

        }

        private void bindListeners() {
            timerLayout.setOnClickListener(
                    (v) -> onTimerClicked(v)
            );
            addressLayout.setOnClickListener(
                    (v) -> onAddressClicked(v));
        }

        void onTimerClicked(View view) {
            showTimePicker();
        }

        void onAddressClicked(View view) {
            AddressListActivity.launch(activity, 1);
        }

        /**
         * Dates can be picked from the current year through the next, starting at today; a pick
         * updates both the visible text and applyParams.arrivalTime.
         */
        private void

        showTimePicker() {
            TimePickerView timeView = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
            Calendar calendar = Calendar.getInstance();
            timeView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
            timeView.setTime(new Date());
            timeView.setCyclic(false);
            timeView.setCancelable(true);
            timeView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    DateFormatter dateFormatter = new DateFormatter(date.getTime());
                    timerText.setText(dateFormatter.getDisplayDate());
                    applyParams.arrivalTime = dateFormatter.getArrivalDate();
                }
            });
            timeView.show();
        }

        /**
         * The first option is checked before the listener is attached, so onDeliveryChanged does
         * not fire for it and itemDeliveryType is not set until the user changes the choice.
         */
        private void initDeliveryType() {
            deliveryGroup.check(R.id.radio0_trans_sf);
            deliveryGroup.setOnCheckedChangeListener((group, checkId) -> onDeliveryChanged(group, checkId));
        }

        /**
         * The first option locks the address row and restores the default receiver; the second
         * unlocks it and refills from the last selected address, if any. Other ids are ignored.
         */
        void onDeliveryChanged(RadioGroup group, int checkId) {
            switch (checkId) {
                case R.id.radio0_trans_sf:
                    receiveText.setHint(activity.getString(R.string.pl_address));
                    addressLayout.setEnabled(false);
                    applyParams.itemDeliveryType = "1";
                    setDefaultReceiver();
                    break;
                case R.id.radio1_trans_sf:
                    receiveText.setHint(activity.getString(R.string.select_address));
                    addressLayout.setEnabled(true);
                    applyParams.itemDeliveryType = "0";
                    fillAddress(selectedAddress);
                    break;
            }
        }

        /**
         * GONE rather than INVISIBLE, so the hidden hint takes no space in the layout.
         */
        public void setHintVisible(boolean isVisible) {
            if (isVisible) {
                hintLayout.setVisibility(View.VISIBLE);
            } else {
                hintLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Row with the quantity field, the price row and the package switch; the switch starts on,
     * matching isPackage = 1.
     */
    public static class OrderAmountSelectHolder {
        private RalroTiaBaseActivity activity;

        public View rootView;

        public EditText quantityEdit;

        public RelativeLayout priceLayout;

        public TextView priceText;

        public SwitchButton shareSwitch;

        public RelativeLayout shareLayout;

        public OrderAmountSelectHolder(RalroTiaBaseActivity activity) {
            this.activity = activity;
            rootView = View.inflate(activity, R.layout.order_amount_select_item_view, null);
            quantityEdit = (EditText) rootView.findViewById(R.id.quality_text);
            priceLayout = (RelativeLayout) rootView.findViewById(R.id.price_layout);
            priceText = (TextView) rootView.findViewById(R.id.price_value);
            shareSwitch = (SwitchButton) rootView.findViewById(R.id.sub_share_supplier);
            shareLayout = (RelativeLayout) rootView.findViewById(R.id.sub_share_supplier_layout);
            shareSwitch.setChecked(true);
            shareSwitch.setTintColor(2141660);
        }
    }

    /**
     * Lets calculatePrices return the total to a caller instead of writing the labels.
     */
    public interface PriceCallback {
        public void price(double price);
    }

    public interface StringCallback2 {
        public void onText(String text);
    }


    public interface QuantityCallback {

        public void onQuantityChanged(int quantity);
    }


    /**
     * Builds the quote as JSON text by string appending; every value, numbers included, is written
     * as a quoted string, and isByo is always "1".
     */
    public static class QuoteJsonBuilder {
        public static String quoteString(String s) {
            return wrapQuotes(s);
        }

        private static String wrapQuotes(String s) {
            return "" + '"' + s + '"';
        }

        /**
         * Uses the stored price string of each item; one item with supplier 3, id 7 and price
         * "500" gives [{"supplier":"3","id":"7","price":"500","isByo":"1"}], and an empty list
         * gives [].
         */
        public static String toQuoteJson(ArrayList<DataBean> dataBeans) {
            StringBuffer quoteString = new StringBuffer();

            quoteString.append("[");

            for (int k = 0; k < dataBeans.size(); k++) {
                DataBean dataBean = dataBeans.get(k);
                quoteString.append("{");
                quoteString.append(wrapQuotes("supplier"));
                quoteString.append(":");
                quoteString.append(wrapQuotes("" + dataBean.supplier));
                quoteString.append(",");
                quoteString.append(wrapQuotes("id"));
                quoteString.append(":");
                quoteString.append(wrapQuotes("" + dataBean.id));
                quoteString.append(",");
                quoteString.append(wrapQuotes("price"));
                quoteString.append(":");
                quoteString.append(wrapQuotes("" + dataBean.price));
                quoteString.append(",");
                quoteString.append(wrapQuotes("isByo"));
                quoteString.append(":");
                quoteString.append(wrapQuotes("1"));
                quoteString.append("}");

                // A comma follows every element except the last, so a single element gets none.
                if (dataBeans.size() > 1) {
                    if ((k + 1) != dataBeans.size()) {
                        quoteString.append(",");
                    }
                }
            }
            String result = quoteString.append("]").toString();
            return result;
        }

        /**
         * Same layout as toQuoteJson, but the price field comes from currentPrice instead of the
         * original price string.
         */
        public static String toCurrentQuoteJson(ArrayList<PriceCaculateModel> priceCalculateModels) {
            StringBuffer quoteString = new StringBuffer();

            quoteString.append("[");

            for (int k = 0; k < priceCalculateModels.size(); k++) {
                PriceCaculateModel priceCaculateModel = priceCalculateModels.get(k);
                quoteString.append("{");
                quoteString.append(wrapQuotes("supplier"));
                quoteString.append(":");
                quoteString.append(wrapQuotes("" + priceCaculateModel.orginalPriceData.supplier));
                quoteString.append(",");
                quoteString.append(wrapQuotes("id"));
                quoteString.append(":");
                quoteString.append(wrapQuotes("" + priceCaculateModel.orginalPriceData.id));
                quoteString.append(",");
                quoteString.append(wrapQuotes("price"));
                quoteString.append(":");
                quoteString.append(wrapQuotes("" + priceCaculateModel.currentPrice));
                quoteString.append(",");
                quoteString.append(wrapQuotes("isByo"));
                quoteString.append(":");
                quoteString.append(wrapQuotes("1"));
                quoteString.append("}");

                if (priceCalculateModels.size() > 1) {
                    if ((k + 1) != priceCalculateModels.size()) {
                        quoteString.append(",");
                    }
                }
            }
            String result = quoteString.append("]").toString();
            return result;
        }

    }

}
