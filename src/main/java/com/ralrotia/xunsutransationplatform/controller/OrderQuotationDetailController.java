/*
 * Builds and runs the order form for a fixed quotation. The constructor inflates a layout with
 * main, amount and other sections and seeds an OrderApplyParams with the quote and sample ids, and
 * setContainerView attaches that layout. setModelData fills the sections with a top info view, a
 * formula view, an amount view and a transport info view. Price changes from the formula view
 * arrive through mPriceChangeListener, which keeps priceList and submitpricelist in step and makes
 * the amount view recompute. Clicking the button given to submit turns those lists into the quote
 * string and hands the shared params to the listener.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationDetailActivity.JsonUtil;
import com.ralrotia.xunsutransationplatform.message.AddressMessage;
import com.ralrotia.xunsutransationplatform.modle.OrderQuotationDetailModel;
import com.ralrotia.xunsutransationplatform.params.OrderApplyParams;
import com.ralrotia.xunsutransationplatform.view.CenterFormulaView;
import com.ralrotia.xunsutransationplatform.view.OrderAmountView;
import com.ralrotia.xunsutransationplatform.view.OrderTopInfoView;
import com.ralrotia.xunsutransationplatform.view.TransInfoView;

import util.KeyboardUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 固定报价
 */

public class OrderQuotationDetailController extends OrderBaseController {

    /**
     * The activity used to inflate every child view, resolve string resources and hide the
     * keyboard.
     */
    private RalroTiaBaseActivity context;
    private TransInfoView transInfoView;
    /**
     * contentView is the inflated root; mainView, otherView and amountView are its three sections,
     * looked up once in the constructor.
     */
    private ViewGroup contentView,mainView,otherView;
    private LinearLayout amountView;
    private String  sampleSn;
    private float price;
    /**
     * Held per controller; each addOrderAmount call replaces it.
     */
    public OrderAmountView amountInfoView;
    private ViewGroup containerView;
    /**
     * When true the formula view is hidden; the flag is also passed to OrderAmountView.
     */
    private Boolean isAssistant = false;
    private OrderQuotationDetailModel object;
    /**
     * The same instance goes to CenterFormulaView, OrderAmountView and TransInfoView and is what
     * submit hands on, so the ids set in the constructor travel with it.
     */
    private OrderApplyParams mApplyParams;

    /**
     * Index 0 routes the address to the transport view and 1 to the amount view; other indexes are
     * ignored. Both views are created in setModelData, with amountInfoView first, so a non-null
     * transInfoView means amountInfoView exists too.
     */
    public void onAddress(AddressMessage message, int currentIndex) {
        if (transInfoView != null) {
            if (currentIndex == 0) {
                transInfoView.onAddressSelected(message);
            }
            if (currentIndex == 1) {
                amountInfoView.onAddressSelected(message);
            }
        }
    }
    /**
     * The layout is inflated with no parent, so nothing is shown until setContainerView adds it.
     */
    public OrderQuotationDetailController(RalroTiaBaseActivity context, String  sampleSn, String  quoteId, String  samplesId, float price, Boolean isAssistant) {
        super(context);
        this.context = context;
        this.sampleSn = sampleSn;
        this.price = price;
        this.isAssistant = isAssistant;
        this.contentView = (ViewGroup) View.inflate(context, R.layout.order_apply_content_layout, null);
        this.mainView  = ((ViewGroup)contentView.findViewById(R.id.order_detail_main_layout));
        this.amountView  = ((LinearLayout)contentView.findViewById(R.id.order_detail_amount_layout));
        this.otherView  = ((ViewGroup)contentView.findViewById(R.id.order_detail_other_layout));
        this.mApplyParams = new OrderApplyParams();
        mApplyParams.quoteId = quoteId;
        mApplyParams.samplesSn = sampleSn;
        mApplyParams.samplesId = samplesId;
    }
    @Override
    public OrderQuotationDetailController setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
        containerView.addView(contentView);
        return this;
    }
    @Override
    public OrderQuotationDetailController setModelData(Object object,String s) {
        this.object = (OrderQuotationDetailModel) object;
        this.sampleSn = sampleSn;
        addMainView();
        addAmount();
        addOther();
        // Every data item starts in priceList at price 0. Any exception, such as a null data list,
        // is swallowed and leaves priceList without entries from this call.
        try {
            ArrayList<OrderQuotationDetailModel.DataBean> list = ((OrderQuotationDetailModel) object).data;
            int size = list.size();
            for (int i=0;i<size;i++) {
                PriceCaculateModel priceCaculateModel = new PriceCaculateModel();
                priceCaculateModel.orginalPriceData = list.get(i);
                priceCaculateModel.currentPrice = 0;
                priceList.add(priceCaculateModel);
            }
        }catch (Exception e){}
        this.amountInfoView.calculatePrices(1000, new OrderAmountView.PriceCallback() {
            @Override
            public void price(double price) {
                // For example a total of 1234.5 is shown as "1,234.50" and 0 as "0.00".
                DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
                amountInfoView.amountView.priceText.setText(decimalFormat.format(price));
            }
        });
        return this;
    }
    private void addAmount() {
        amountView.addView(addOrderAmount());
    }
    private View addTopQuotationDetail() {
        OrderTopInfoView orderTopInfoView = new OrderTopInfoView(context);
        // The title shows sampleSn through the quotation_id_text format string.
        orderTopInfoView.quotationIdView.setText(context.getString(R.string.quotation_id_text,sampleSn));
        return orderTopInfoView.rootView;
    }
    private View addCenterFomula() {
        CenterFormulaView centerFormulaView = new CenterFormulaView(context,mApplyParams);
        centerFormulaView.setData(object.data);
        // Edits in this view reach mPriceChangeListener, which keeps both price lists current.
        centerFormulaView.setPriceChangeListener(mPriceChangeListener);
        if(!isAssistant)
            centerFormulaView.rootView.setVisibility(View.VISIBLE);
        else
            centerFormulaView.rootView.setVisibility(View.GONE);
        return centerFormulaView.rootView;
    }
    private View addOrderAmount() {
        amountInfoView = new OrderAmountView(context,mApplyParams,price, isAssistant);
        amountInfoView.setAmountItems(object.data);
        return amountInfoView.rootView;

    }
    private void addMainView() {
        this.mainView.addView(addTopQuotationDetail());
        this.mainView.addView(addCenterFomula());
    }
    private void addOther() {
        this.otherView.addView((addOherTransInfo()));
    }
    private View addOherTransInfo() {
        transInfoView = new TransInfoView(context,mApplyParams);
        return transInfoView.rootView;
    }
    @Override
    public void submit(Button b, final OrderApplyParamsSumbmitListener orderParamsSumbmitListener) {
        b.setOnClickListener(v -> {
            mApplyParams.customerId = "";
            // The quote is built at click time, so it reflects every price change made since
            // setModelData.
            mApplyParams.quote = getQuotationDetailFormular();
            orderParamsSumbmitListener.onSubmit(mApplyParams,mApplyParams.quote);
        });
    }
    public void touchEvent() {
        KeyboardUtils.hideKeyboard(context);
    }
    /**
     * Holds regular items for their whole life, with their current price, and self-chosen items
     * while they are unpriced.
     */
    private ArrayList<PriceCaculateModel> priceList = new ArrayList<>();//提交单子里的数据
    /**
     * Holds self-chosen items once they have been priced in the formula view.
     */
    private ArrayList<PriceCaculateModel> submitpricelist = new ArrayList<>();//提交单子里的数据
    private CenterFormulaView.PriceChangeListener mPriceChangeListener = new CenterFormulaView.PriceChangeListener() {
        @Override
        public void onPriceChange(OrderQuotationDetailModel.DataBean priceData, int newPrice, boolean checked) {
            // A checked item is taken off the amount view; an unchecked one is added back with
            // newPrice.
            if (checked) {
                amountInfoView.removeItem(priceData);
                // When the item is checked, a self-chosen item goes back into priceList at price 0
                // (once, even if it was never edited) and its edited entry is dropped from
                // submitpricelist.
                if(priceData.is_regularity==0){//自选服务
                    for (int k = priceList.size() - 1; k >= 0; k--) {
                        if (priceList.get(k).orginalPriceData.id == priceData.id) {
                            priceList.remove(k);
                        }
                    }
                    PriceCaculateModel priceCaculateModel = new PriceCaculateModel();
                    priceCaculateModel.orginalPriceData = priceData;
                    priceCaculateModel.currentPrice=0;//价格=0
                    priceList.add(priceCaculateModel);//添加到priceList
                    for (int i=0;i<submitpricelist.size();i++){
                        PriceCaculateModel priceCaculateModel1 = submitpricelist.get(i);
                        if(priceData.id==priceCaculateModel1.orginalPriceData.id){
                            submitpricelist.remove(i);//删除修改的Model
                        }
                    }
                }else{//常规服务
                    // Regular items stay in priceList with their price reset to 0.
                    for (int i=0;i<priceList.size();i++){
                        if(priceData.id==priceList.get(i).orginalPriceData.id){
                            priceList.get(i).currentPrice = 0;
                        }
                    }
                }
            } else {
                amountInfoView.addItem(priceData, newPrice);
                int id = priceData.id;
                // A self-chosen item that was already moved is updated in place at 100 times
                // newPrice, so 25 becomes 2500. It no longer appears in priceList, so the loop
                // below adds nothing for it.
                if (priceData.is_regularity == 0) {
                    for (int j = 0; j < submitpricelist.size(); j++) {
                        if (id == submitpricelist.get(j).orginalPriceData.id) {
                            submitpricelist.get(j).currentPrice = newPrice*100;
                        }
                    }
                }
                for (int i = 0; i < priceList.size(); i++) {
                    if (id == priceList.get(i).orginalPriceData.id) {
                        // The first pricing of a self-chosen item moves it from priceList to
                        // submitpricelist; a regular item just takes the new price.
                        if(priceData.is_regularity==0) {
                            PriceCaculateModel priceCaculateModel = new PriceCaculateModel();
                            priceCaculateModel.orginalPriceData = priceData;
                            priceCaculateModel.currentPrice = newPrice*100;
                            submitpricelist.add(priceCaculateModel);
                            priceList.remove(i);
                        }else {
                            priceList.get(i).currentPrice = newPrice*100;
                        }
                    }
                }
            }
            // The amount view recomputes from both lists after every change.
            amountInfoView.refreshPrices(priceList,submitpricelist);
        }
    };
    /**
     * Pairs a DataBean with its current price, which is 100 times the value passed to
     * onPriceChange, or 0 when unpriced. It is a non-static inner class, so each instance holds a
     * reference to this controller.
     */
    public class PriceCaculateModel {
        public int currentPrice;
        public OrderQuotationDetailModel.DataBean orginalPriceData;
    }

    /**
     * Serializes the price lists into the quote string sent on submit. It writes price and is_byo
     * back into the DataBean objects the lists reference.
     */
    public String  getQuotationDetailFormular(){
        Set<String > set = new LinkedHashSet<String >();
        if(priceList == null || priceList.size() == 0){
        } else {
            for(int i=0; i < priceList.size(); i++) {
                PriceCaculateModel model = priceList.get(i);
                // Regular items are never sent from here, so only unpriced self-chosen items are
                // added, each with the price string from its DataBean.
                if (model.orginalPriceData.is_regularity == 1){
                    continue;
                }
                if(submitpricelist == null || submitpricelist.size() == 0){
                } else {
                    for(int j=0; j<submitpricelist.size(); j++){
                        PriceCaculateModel caculateModel = submitpricelist.get(j);
                        if(caculateModel.orginalPriceData.id == model.orginalPriceData.id){
                            // A matching edited entry overrides the bean's price with its
                            // currentPrice and marks it is_byo = 1.
                            model.orginalPriceData.price = String.valueOf(caculateModel.currentPrice);
                            model.orginalPriceData.is_byo = 1;
                        }
                    }
                }
                // If the price string does not parse as an int, the stack trace is printed and
                // that item is left out.
                try {
                    set.add(JsonUtil.getJsonString(Integer.parseInt(model.orginalPriceData.price), model.orginalPriceData.item_id, model.orginalPriceData.supplier, model.orginalPriceData.is_byo));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Every edited item in submitpricelist is sent after the entries from priceList.
        if (submitpricelist != null && submitpricelist.size() != 0){
            // Each entry's bean takes currentPrice as its price string, so the parse below sees
            // the value stored by the listener.
            for (int i=0;i<submitpricelist.size();i++){
                PriceCaculateModel caculateModel = submitpricelist.get(i);
                caculateModel.orginalPriceData.price = String.valueOf(caculateModel.currentPrice);
                caculateModel.orginalPriceData.is_byo = 1;
                try {
                    set.add(JsonUtil.getJsonString(Integer.parseInt(caculateModel.orginalPriceData.price), caculateModel.orginalPriceData.item_id, caculateModel.orginalPriceData.supplier, caculateModel.orginalPriceData.is_byo));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // AbstractCollection.toString gives the form "[a, b]", or "[]" when nothing was added.
        // LinkedHashSet keeps insertion order and sends identical entries only once.
        return set.toString();
    }
}
