/*
 * Builds and drives a quotation detail screen: once a container view is set, it looks up the
 * header, sheet, regular-fee and total views, then turns a QuotationDetailModel into rows and
 * computes a weighted total price. Formula entries are split by their is_regularity flag into
 * sheet rows, kept in itemList, and regular-fee rows, kept in regularList and
 * regularViewsModifyInfo. Every later price step reads these lists back from the displayed texts.
 * Checking a price box opens a dialog that accepts only a lower price; the total is then
 * recomputed and turns red when it differs from the first total. Share switches send supplier
 * share or cancel requests, and the two anchor buttons hand the quotation number, a JSON list of
 * prices and a recomputed sum to the listeners.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.QuotationDetailActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationDetailActivity.JsonUtil;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.ralrotia.xunsutransationplatform.view.QuotationDetailItemView;
import com.ralrotia.xunsutransationplatform.view.QuotationDetailRegularEditView;
import com.zhy.http.okhttp.callback.StringCallback;

import utils.DateFormatter;
import util.CodeValidator;
import util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class QuotationDetailController extends BaseController{

    /**
     * Parsed quotation, set by setModelData and read by every later step, including the anchor
     * button callbacks.
     */
    private QuotationDetailModel mObject;
    private ViewGroup mContainerView;

    private TextView mSumPrice;
    private ViewGroup mRegularItemLayout;
    /**
     * Total from the first calculation; later totals are compared with it to pick the red or blue
     * text color.
     */
    private Float originSumPrice;

    /**
     * Sum handed to the anchor listeners; it stays 0 until a getModifyJsonDetail call gets past
     * its early return for an empty result.
     */
    private Float sumPrice = 0f;
    private ViewGroup mItemsContainer;
    private TextView mQuotationTitle;
    /**
     * Held as an Activity because the code reads its launching Intent, finishes it and casts it to
     * QuotationDetailActivity for the loading dialog.
     */
    private Activity mContext;
    private TextView quotaionDetailHint;

    /**
     * Every sheet row built, including rows for sub entries; their displayed price texts feed the
     * total, the change check and the save JSON.
     */
    private ArrayList<QuotationDetailItemView> itemList = new ArrayList<>();
    /**
     * Price view of every regular row, editable or not; on editable rows it is the check box whose
     * tag holds the original whole-unit price.
     */
    private ArrayList<TextView> regularList = new ArrayList<>();
    /**
     * Only the editable regular rows, each linked to its formula so its displayed price can be
     * found by object identity.
     */
    private ArrayList<QuotationDetailRegularEditView> regularViewsModifyInfo = new ArrayList<>();
    /**
     * Scratch list rebuilt on each getModifyJsonDetail call, holding one JSON string per reported
     * price.
     */
    private ArrayList<String> modifyStringResults = new ArrayList<>();

    private Button mAncherAfterBtn;
    private Button mAncherRightNowBtn;

    private OnAnchorViewClickListener mAncherAfterClickListener;
    private OnAnchorViewClickListener mAncherRightNowClickListener;
    private TextView detailTextView;
    private TextView showTimeText;

    public QuotationDetailController(Activity context) {
        super(context);
        mContext = (Activity) context;
    }

    /**
     * Stores the root and resolves its child views at once, so the root must already hold the
     * inflated layout. setModelData and setControlListener both use the views found here, so this
     * must be called first.
     */
    @Override
    public BaseController setContainerView(ViewGroup containerView) {
        mContainerView = containerView;
        setupKeyViews();
        return this;
    }

    /**
     * extra is not read. The rows must exist before the first total is computed because
     * calculateSumPrice reads their texts; passing isFirstEnter as true records that first total
     * as originSumPrice.
     */
    @Override
    public BaseController setModelData(Object object, String extra) {

        mObject = (QuotationDetailModel) object;
        addDetailItems();
        calculateSumPrice(false,true);
        return this;
    }


    /*update view value*/
    private void setUpData(QuotationDetailModel mObject, ViewGroup mContainerView,ViewGroup mRegularItemLayout) {
        /*Quotation title no */
        setQuotationTitleNo(mObject);

        /*Quotation sheet data*/
        setQuotationSheetData(getSheetItemData(mObject,false),mContainerView);

        /*Quotation regularily data*/
        setQuotationRegularlyData(getSheetItemData(mObject,true),mRegularItemLayout);

    }

    /**
     * Returns a new list of the entries whose is_regularity equals 1 when isRegularData is true,
     * or of all other entries when it is false; any flag value other than 1 counts as not regular.
     * A missing model, data or formula list, or an empty formula list, gives an empty list. The
     * list holds the model's own objects, which getRegularDisplayPrice relies on when it matches
     * by identity.
     */
    private List<QuotationDetailModel.DataBean.FormulaBean> getSheetItemData(QuotationDetailModel mObject, boolean isRegularData) {
        List<QuotationDetailModel.DataBean.FormulaBean> filterRegularDatas = new ArrayList<>();
        if(null == mObject || null == mObject.data || null == mObject.data.formula
                || 0 == mObject.data.formula.size()){
            return filterRegularDatas;
        }
        int len = mObject.data.formula.size();

        for(int i = 0 ; i < len ; i++){
            boolean isRegular = false;
            QuotationDetailModel.DataBean.FormulaBean formulaBean = mObject.data.formula.get(i);
            if(formulaBean.is_regularity == 1){
                isRegular = true;
            }
            if(isRegularData){
                if(isRegular){
                    filterRegularDatas.add(formulaBean);
                }
            }else{
                if(!isRegular){
                    filterRegularDatas.add(formulaBean);
                }
            }

        }

        return filterRegularDatas;
    }
    /*
    *获取价格可编辑的常规项Item
    * */
    public QuotationDetailRegularEditView getRegularItem(QuotationDetailModel.DataBean.FormulaBean sub) {
        // Prices are stored in hundredths and shown in whole units by integer division, so a price
        // of 1999 shows as 19. The tag keeps that whole-unit string as the original, used to
        // restore the price and for the lower-price check.
        final QuotationDetailRegularEditView regularItemView = new QuotationDetailRegularEditView(
                mContext);
        String tag = ""+sub.price/100;
        regularItemView.costCheckBox.setTag(tag);
        // The box's checked state has already flipped when this runs: checked opens the edit
        // dialog, and unchecked restores the tagged original and recomputes the total.
        regularItemView.costCheckBox.setOnClickListener(v -> {
            if(regularItemView.costCheckBox.isChecked()){
                showModifyRegularPriceDialog(sub,regularItemView.costCheckBox);
            }else{
                /*恢复原有价格*/
                String originValue = (String) regularItemView.costCheckBox.getTag();
                regularItemView.costCheckBox.setText(mContext.getString(R.string.rmb_logo)+ originValue);
                ToastUtils.showToast(mContext,mContext.getResources().getString(R.string.price_recovery));
                /*计算总价*/
                calculateSumPrice(true,false);
                /*还原颜色*/
                regularItemView.costCheckBox.setTextColor(
                        mContext.getResources().getColor(R.color.color_black_content));
            }
        });
        regularItemView.nameView.setText(sub.name);
        String value = String.valueOf(sub.price/100);
        regularItemView.costCheckBox.setText(mContext.getString(R.string.rmb_logo)+value);
        return regularItemView;
    }

    /**
     * Builds one row per non-null regular entry. An enabled entry (is_enable 1) gets an editable
     * check box row that is also recorded in regularViewsModifyInfo; any other value gets a plain
     * text row. Both kinds add their price view to regularList, so the change check covers them.
     * An empty list or a missing layout leaves the layout untouched.
     */
    private void setQuotationRegularlyData(List<QuotationDetailModel.DataBean.FormulaBean> regularlyList, ViewGroup mRegularItemLayout) {
        if(null == regularlyList || 0 == regularlyList.size() || null == mRegularItemLayout){
            return;
        }
        // Clearing first keeps rows from stacking when this layout is filled again.
        mRegularItemLayout.removeAllViews();
        mRegularItemLayout.setVisibility(View.VISIBLE);
        int len = regularlyList.size();
        for(int i = 0 ; i < len ; i++){
            QuotationDetailModel.DataBean.FormulaBean sub = regularlyList.get(i);
            View regularItemView = null;
            if(sub == null){
                continue;
            }

            /*是否启用*/
            if(sub.is_enable == 1){
                QuotationDetailRegularEditView regularItem = getRegularItem(sub);
                regularItemView = regularItem.rootView;
                mRegularItemLayout.addView(regularItemView);
                regularList.add(regularItem.costCheckBox);

                // The formula reference lets getRegularDisplayPrice and getModifyJsonDetail get
                // from a row back to its model entry.
                regularItem.formula = sub;
                regularViewsModifyInfo.add(regularItem);
            }else{
                // A disabled regular row is plain text with no tag, so it can never be edited and
                // its shown price is its stored price in whole units.
                regularItemView =
                        View.inflate(mContext, R.layout.quotation_detail_regular_n_edit, null);
                TextView nameText = (TextView) regularItemView.findViewById(R.id.name);
                TextView costText = (TextView) regularItemView.findViewById(R.id.cost_text);
                nameText.setText(sub.name);
                String rawValue = String.valueOf(sub.price/100);
                costText.setText(mContext.getString(R.string.rmb_logo)+rawValue);
                mRegularItemLayout.addView(regularItemView);
                regularList.add(costText);
            }
        }

        // A divider closes the regular section after its rows.
        View divider = View.inflate(mContext, R.layout.divider, null);
        mRegularItemLayout.addView(divider);

        // Boolean.parseBoolean returns true only for the text true, in any case, so a null or
        // other isChildAccount shows the section. For a child account the rows leave the layout
        // but stay in regularList and regularViewsModifyInfo, so they still count in totals.
        if (!Boolean.parseBoolean(mObject.data.detail.isChildAccount)){
            mRegularItemLayout.setVisibility(View.VISIBLE);
        }else{
            mRegularItemLayout.setVisibility(View.GONE);
            mRegularItemLayout.removeAllViews();
        }

    }


    /**
     * Opens a price dialog for an editable regular row; costText is that row's check box, and its
     * tag gives the original whole-unit price. Every path that rejects the input or cancels
     * unchecks the box and restores black text, so only an accepted lower price leaves it checked
     * and red.
     */
    private void showModifyRegularPriceDialog(QuotationDetailModel.DataBean.FormulaBean sub, CheckBox costText) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .a(R.string.modify_production_price)
                .f(R.color.color_blue_unpressed)
                .a(R.layout.modify_production_price_regular_layout,false)
                .v(R.string.modify)
                .x(R.color.color_blue_unpressed)
                .D(R.string.cancel)
                .B(R.color.color_gray)
                .a(Theme.LIGHT)
                .b(Boolean.FALSE)
                .k(Color.WHITE)
                .a((dialog1,which) -> {
                    // This callback reads the dialog's price field. On success the row shows the
                    // entered text as typed, and later steps parse that text with
                    // Integer.parseInt, so it has to be a whole number.
                    TextInputEditText priceEditText =
                            (TextInputEditText) dialog1.m().findViewById(R.id.price);
                    String rawValue = priceEditText.getText().toString();
                    String rmbSting = mContext.getString(R.string.rmb_logo);
                    if(!TextUtils.isEmpty(rawValue)){
                        String originValue = (String) costText.getTag();
                        // Example: a tag of 20 and an input of 15 gives 15 < 20, so the row shows
                        // the logo followed by 15 in red and the total is recomputed. An input of
                        // 20 or more is refused with a toast.
                        int originCost = Integer.parseInt(originValue);
                        /*用户输入的价格*/
                        int currentPriceCost = CodeValidator.parsePrice(priceEditText.getText().toString());

                        if(currentPriceCost < originCost){
                            costText.setText(rmbSting.concat(priceEditText.getText().toString()));
                            /*设置字体颜色*/
                            costText.setTextColor(mContext.getResources().getColor(R.color.color_red));
                            /*价格修改了就需要重新计算*/
                            calculateSumPrice(true,false);

                        }else{
                            costText.setChecked(Boolean.FALSE);
                            /*还原颜色*/
                            costText.setTextColor(
                                    mContext.getResources().getColor(R.color.color_black_content));
                            ToastUtils.showToast(mContext,mContext.getString(R.string.error_input_price_illegal));
                        }

                    }else{
                        costText.setChecked(Boolean.FALSE);
                            /*还原颜色*/
                        costText.setTextColor(
                                mContext.getResources().getColor(R.color.color_black_content));
                        ToastUtils.showToast(mContext,mContext.getString(R.string.error_input_price_null));
                    }

                })
                .b((dialog1,which) -> {
                    costText.setChecked(Boolean.FALSE);
                    /*还原颜色*/
                    costText.setTextColor(
                            mContext.getResources().getColor(R.color.color_black_content));
                })
                .i();


        /*价格输入框*/
        TextInputEditText priceEditText =
                (TextInputEditText) dialog.m().findViewById(R.id.price);
        TextInputLayout inputLayout = (TextInputLayout) dialog.findViewById(R.id.price_edite_layout);

        // Validates while the user types so the error appears before confirming; it only sets the
        // error text and does not stop the dialog from being confirmed.
        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field returns without touching the error state, so an earlier error
                // stays shown; the confirm path reports the empty case with its own toast.
                if(TextUtils.isEmpty(s.toString())){
                    return;
                }

                String originValue = (String) costText.getTag();
                int originCost = Integer.parseInt(originValue);
                // A leading zero is checked before the value comparison. Example: input 05 against
                // an original of 20 shows the illegal-price error, while 25 shows the message
                // built with 20.
                if(priceEditText.getText().toString().startsWith("0")){
                    inputLayout.setErrorEnabled(true);
                    inputLayout
                            .setError(QuotationDetailController.this
                                    .mContext
                                    .getString(R.string.error_input_price_illegal));
                }else
                    if(CodeValidator.parsePrice(priceEditText.getText().toString()) >= originCost){
                    inputLayout.setErrorEnabled(true);
                    inputLayout
                            .setError(QuotationDetailController.this
                                    .mContext
                                    .getString(R.string.error_regular_price_input,
                                            String.valueOf(originCost)));
                }else{
                    inputLayout.setErrorEnabled(false);
                }

            }
        });
    }

    /**
     * A formula with no sub entries becomes one row. A formula with sub entries becomes a header
     * showing its name and proportion, followed by one indented row per sub entry. Rows go into
     * mItemsContainer, and mContainer is only checked for null. Every row built here is added to
     * itemList; null entries are skipped.
     */
    private void setQuotationSheetData(List<QuotationDetailModel.DataBean.FormulaBean>  sheetList, ViewGroup mContainer) {
        if(null == sheetList || 0 == sheetList.size() || null == mContainer){
            return;
        }
        int len = sheetList.size();
        for(int i = 0 ; i < len ; i++){
            QuotationDetailModel.DataBean.FormulaBean formula = sheetList.get(i);
            View currentItemView;
            if(null == formula){
                continue;
            }
            ArrayList<QuotationDetailModel.DataBean.FormulaBean.FormSubBean> subList = formula.sub;
            if(null == subList  || 0 == subList.size()){
                /*不带子项目的子项*/
                QuotationDetailItemView quotationDetailItemView = getDetailItem(formula);
                quotationDetailItemView.titleView.setText(formula.name);
                /*判断是否启用*/
                if(formula.is_enable == 0){
                    // A disabled row hides the editable price box and the share switch and shows
                    // the price in the plain text view. The hidden box still gets its text below,
                    // because the totals read it.
                    quotationDetailItemView.editPriceCheck.setVisibility(View.INVISIBLE);
                    quotationDetailItemView.noEditPriceView.setText(mContext.getResources().getString(R.string.rmb_logo)+String.valueOf(formula.price/100));
                    quotationDetailItemView.shareSwitch.setVisibility(View.INVISIBLE);
                }
                // Proportion is stored in hundredths of a percent, so 1250 shows as 12.5%;
                // calculateSumPrice strips the trailing % to parse it back.
                quotationDetailItemView.percentView.setText(new Float(formula.proportion/100f)+"%");
                quotationDetailItemView.editPriceCheck.setText(mContext.getResources().getString(R.string.rmb_logo)+String.valueOf(formula.price/100));
                quotationDetailItemView.formula = formula;

                itemList.add(quotationDetailItemView);
                mItemsContainer.addView(quotationDetailItemView.rootView);
            }else{
                /*
                * 加个做父项目的item
                * */
                int subSize = subList.size();
                // The header carries no price and is not added to itemList, so it plays no part in
                // totals.
                currentItemView = View.inflate(mContext,R.layout.quotation_detail_item_has_sub,null);
                TextView title = (TextView) currentItemView.findViewById(R.id.title);
                TextView amount = (TextView) currentItemView.findViewById(R.id.percent);
                title.setText(formula.name);
                amount.setText(String.valueOf(formula.proportion/100f)+"%");
                mItemsContainer.addView(currentItemView);
                for(int position = 0 ; position < subSize ; position++){

                    // Each sub entry is copied into a new FormulaBean, so a sub row's formula is
                    // not an object from the model's formula list; later lookups for sub rows go
                    // by id.
                    QuotationDetailModel.DataBean.FormulaBean bean = getModelFormulaBean(subList.get(position));
                    QuotationDetailItemView quotationDetailItemView = getDetailItem(bean);
                    if(null != bean.sub && 0 != bean.sub.size()){
                        quotationDetailItemView.formSub = bean.sub.get(position);
                    }

                    /*判断是否启用*/
                    if(bean.is_enable == 0){
                        // Disabled sub rows stay visible with a fixed price: the box loses its
                        // check mark drawable and stops taking clicks.
                        quotationDetailItemView.editPriceCheck.setButtonDrawable(null);
                        quotationDetailItemView.editPriceCheck.setEnabled(Boolean.FALSE);
                        quotationDetailItemView.shareSwitch.setVisibility(View.INVISIBLE);
                    }
                    quotationDetailItemView.titleView.setText(bean.name);

                    quotationDetailItemView.percentView.setText(String.valueOf(bean.proportion/100f)+"%");
                    quotationDetailItemView.editPriceCheck.setText(mContext.getResources().getString(R.string.rmb_logo)+String.valueOf(bean.price/100));
                    quotationDetailItemView.formula = bean;

                    itemList.add(quotationDetailItemView);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // The left margin of 40 pixels indents sub rows under their header.
                    params.setMargins(40,0,0,0);
                    quotationDetailItemView.rootView.setLayoutParams(params);
                    mItemsContainer.addView(quotationDetailItemView.rootView);

                }
            }
        }

        
        /*全部是原厂子账号范围*/
        if( Boolean.parseBoolean(mObject.data.detail.isChildAccount)){
            // For a child account all rows leave the container but remain in itemList, so the
            // totals and the save JSON still include them.
            mItemsContainer.removeAllViews();
        }
    }


    /**
     * Builds a FormulaBean from a sub entry by copying the listed fields one by one, so sub rows
     * can use getDetailItem and the same total code as top-level entries.
     */
    public QuotationDetailModel.DataBean.FormulaBean getModelFormulaBean(QuotationDetailModel.DataBean.FormulaBean.FormSubBean obj){
        QuotationDetailModel.DataBean.FormulaBean bean = new QuotationDetailModel.DataBean.FormulaBean();
        bean.is_enable = obj.is_enable;
        bean.price = obj.price;
        bean.proportion = obj.proportion;
        bean.is_regularity = obj.is_regularity;
        bean.create_id = obj.create_id;
        bean.id = obj.id;
        bean.item_id = obj.item_id;
        bean.is_byo =obj.is_byo;
        bean.name = obj.name;
        return bean;
    }

    /**
     * Fills the header: quotation number, request text with remark, creation time, customer name
     * and hint. A null model leaves the header untouched. Any exception while reading detail.sn,
     * such as a null data or detail, returns before any header view is set.
     */
    private void setQuotationTitleNo(QuotationDetailModel mObject) {
        if(null != mObject){
            String value = "";
            try{
                value = mObject.data.detail.sn;
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
            mQuotationTitle.setText(mContext.getString(R.string.quotation_id_text,value));
            /*需求的标题*/

            String quotationDetailContent = mContext.getIntent().getStringExtra("quotation_detail_content");
            // The request text comes from the quotation_detail_content extra of the launching
            // Intent. The remark is appended only when both are non-empty, and without request
            // text the view is hidden even if a remark exists.
            String remarksstr =  mObject.data.remark;
            if(!TextUtils.isEmpty(quotationDetailContent)){
                if(!TextUtils.isEmpty(remarksstr)){
                    quotationDetailContent = quotationDetailContent+" 备注："+remarksstr;
                }
                detailTextView.setText(quotationDetailContent);
                detailTextView.setVisibility(View.VISIBLE);
            }else{
                detailTextView.setVisibility(View.GONE);
            }

            // createTime is passed to DateFormatter in its string form and shown after the time
            // label.
            showTimeText.setText(mContext.getString(R.string.quotaiton_time_setup)+DateFormatter.format(String.valueOf(mObject.data.detail.createTime)));


            // The customer line shows the short name when present and otherwise the full name; it
            // is hidden when both are empty.
            if(TextUtils.isEmpty(mObject.data.detail.customerShortName)
                    && TextUtils.isEmpty(mObject.data.detail.customerFullName)){
                if(TextUtils.isEmpty(mObject.data.detail.customerShortName)
                        && TextUtils.isEmpty(mObject.data.detail.customerFullName)){
                    quotationCustomerText.setVisibility(View.GONE);
                }
            }else{
                quotationCustomerText.setText(mContext.getString(R.string.quotation_customer_name_str)
                        + (TextUtils.isEmpty(mObject.data.detail.customerShortName) ? mObject.data.detail.customerFullName
                        : mObject.data.detail.customerShortName));
            }

            // The hint shows unless isChildAccount parses as true.
            if(!Boolean.parseBoolean(mObject.data.detail.isChildAccount)){
                quotaionDetailHint.setVisibility(View.VISIBLE);
            }else{
                quotaionDetailHint.setVisibility(View.GONE);
            }
        }
    }

    private TextView quotationCustomerText;


    /**
     * Returns the same controller, so it can close a chain of setup calls.
     */
    public QuotationDetailController control(){
        if(mContainerView == null){
            new Throwable("mContainerView  is  null");
        }

        if(mObject == null){
            new Throwable("mObject is null");
        }
        return this;
    }

    /**
     * 找到view的关键比如button text image
     */
    private void setupKeyViews() {
        // Each missing id leaves its field null, and a null root leaves all of them null. Later
        // steps dereference several of these fields without checks, so the layout must contain
        // each id.
        if(null != mContainerView){
            quotaionDetailHint = (TextView) mContainerView.findViewById(R.id.quotation_detail_hint);
            mAncherAfterBtn = (Button) mContainerView.findViewById(R.id.apply_material_after_btn);
            mAncherRightNowBtn = (Button) mContainerView.findViewById(R.id.apply_material_rightnow_btn);
            mQuotationTitle = (TextView) mContainerView.findViewById(R.id.quotation_id);
            mSumPrice = (TextView) mContainerView.findViewById(R.id.quotation_sum_price);
            mItemsContainer = (ViewGroup) mContainerView.findViewById(R.id.quotation_detail_sheet);
            mRegularItemLayout = (ViewGroup) mContainerView.findViewById(R.id.bottom_regular_layout);
            detailTextView = (TextView) mContainerView.findViewById(R.id.detail_content_text);
            showTimeText = (TextView) mContainerView.findViewById(R.id.quotation_time);
            quotationCustomerText = (TextView)mContainerView.findViewById(R.id.quotation_customer_name);

        }
    }

    /**
     * Add detail items
     */
    private void addDetailItems() {
        // Nothing is built when the sheet container was not found. The title row is added first so
        // it sits above the sheet rows; for a child account the whole sheet and the middle divider
        // are hidden instead. setUpData then fills the header, sheet and regular rows in that
        // order.
        if(null != mItemsContainer){
            mItemsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View tips = inflater.inflate(R.layout.quotation_title_layout,null);
            View mMiddleDividerLayout = (View) mContainerView.findViewById(R.id.middle_divider_layout);
            if (!Boolean.parseBoolean(mObject.data.detail.isChildAccount)){
                mItemsContainer.addView(tips);
                mMiddleDividerLayout.setVisibility(View.VISIBLE);
            }else{
                mItemsContainer.setVisibility(View.GONE);
                mMiddleDividerLayout.setVisibility(View.GONE);
            }
            setUpData(mObject,mContainerView,mRegularItemLayout);
        }
    }


    /*
    * 显示选择Supplier dialog
    * */
    private void showShareSupplierDialog(QuotationDetailItemView quotationDetailItemView, QuotationDetailModel.DataBean.FormulaBean sub) {

        // The message embeds the price text as displayed, logo included. The callback that calls
        // shareSupplier turns the switch on, and the other turns it off. Either way the switch
        // follows the choice right away, not the server's answer.
        String content = mContext.getString(R.string.share_supplier_content,quotationDetailItemView.editPriceCheck.getText().toString());
        new MaterialDialog.Builder(mContext)
                .a(R.string.supplier_share)
                .b(content)
                .v(R.string.share)
                .a((dialog1,action) -> {
                    shareSupplier(quotationDetailItemView,sub);
                    quotationDetailItemView.shareSwitch.setChecked(Boolean.TRUE);
                    dialog1.dismiss();
                })
                .w(mContext.getResources().getColor(R.color.color_blue_unpressed))
                .D(R.string.cancel)
                .b((dialog1,action) -> {
                    dialog1.dismiss();
                    quotationDetailItemView.shareSwitch.setChecked(Boolean.FALSE);
                })
                .A(mContext.getResources().getColor(R.color.color_gray))
                .b(Boolean.TRUE)
                .i();


    }

    /*
    * 分享供应商
    * */
    private void shareSupplier(QuotationDetailItemView quotationDetailItemView, QuotationDetailModel.DataBean.FormulaBean sub) {
        // The request price is the displayed whole-unit price times 100 after dropping the logo
        // character, so a shown price of 150 sends 15000. Missing login data or a non-numeric
        // price throws inside the try, and the method ends without a request or a message.
        String customerId = "";
        String productId = "";
        String modifyPrice = "";
        try {
            customerId = String.valueOf(LoginStatus.acountInfo.data.id);
            productId = String.valueOf(sub.item_id);
            modifyPrice = quotationDetailItemView.editPriceCheck.getText().toString();
            modifyPrice = String.valueOf(Integer.parseInt(String.valueOf(modifyPrice.subSequence(1,modifyPrice.length())))*100);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if(TextUtils.isEmpty(customerId) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(modifyPrice)){
            return;
        }


        // The loading dialog is shown before the request and dismissed in both callbacks, so every
        // outcome closes it.
        QuotationDetailActivity act = (QuotationDetailActivity) mContext;
        act.showLoadingDialog();
        ProductRequests.createSupplierShare(act, customerId, productId, modifyPrice, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                act.dissmissLoadingDialog();
                ToastUtils.showToast(mContext,mContext.getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                act.dissmissLoadingDialog();
                // An empty body counts as a failure; any other body is read as JSON by
                // handleResult.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(mContext,mContext.getString(R.string.share_fail));
                } else {

                    handleResult(response);
                }
            }
        },"ShareSupplierRequestBuilder");
    }

    /**
     * 处理取消结果
     * @param response
     */
    private void handleCancelResult(String response) {
        // Expects a JSON object with an integer code. A negative code shows the server's mMessage
        // text; otherwise the boolean data field picks the success or failure toast. Any parse
        // error or missing key is caught and printed, so the user sees no toast.
        try {

            JSONObject json = new JSONObject(response);
            if(json != null){
                if(json.getInt("code") < 0){
                    ToastUtils.showToast(mContext,json.getString("mMessage"));
                }else{
                    boolean result = json.getBoolean("data");
                    if(result){
                        ToastUtils.showToast(mContext,mContext.getString(R.string.cancel_share_success));
                    }else{
                        ToastUtils.showToast(mContext,mContext.getString(R.string.cancel_share_fail));
                     }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求结果处理
     */
    private void handleResult(String resopnse){
        // Follows the same rules as handleCancelResult, but uses the share success and failure
        // texts.
        try {

            JSONObject json = new JSONObject(resopnse);
            if(json != null){
                if(json.getInt("code") < 0){
                    ToastUtils.showToast(mContext,json.getString("mMessage"));
                }else{
                    boolean result = json.getBoolean("data");
                    if(result){
                        ToastUtils.showToast(mContext,mContext.getString(R.string.share_success));
                    }else{
                        ToastUtils.showToast(mContext,mContext.getString(R.string.share_fail));
                     }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Edits a sheet row's price. The original comes from the row's currentValue, which is set once
     * when the row is built and never changed by edits, so each edit is checked against the loaded
     * price rather than against a previous edit.
     */
    private void showModifyDialog(QuotationDetailItemView quotationDetailItemView){
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .a(R.string.modify_production_price)
                .f(R.color.color_blue_unpressed)
                .a(R.layout.modify_production_price_layout,false)
                .v(R.string.modify)
                .x(R.color.color_blue_unpressed)
                .D(R.string.cancel)
                .B(R.color.color_gray)
                .a(Theme.LIGHT)
                .b(Boolean.FALSE)
                .k(Color.WHITE)
                .a((dialog1,which) -> {
                    TextInputEditText priceEditText =
                            (TextInputEditText) dialog1.m().findViewById(R.id.price);
                    String rawValue = priceEditText.getText().toString();
                    String rmbSting = mContext.getString(R.string.rmb_logo);
                    if(!TextUtils.isEmpty(rawValue)){

                        // Example: a currentValue of 200 and an input of 180 passes, shows 180 in
                        // red and recomputes the total. An input of 200 or more, or an empty
                        // field, unchecks the box, restores black text and shows a toast.
                        int originCost = Integer.parseInt(quotationDetailItemView.currentValue);
                        /*用户输入的价格*/
                        int currentPriceCost = CodeValidator.parsePrice(priceEditText.getText().toString());

                        if(currentPriceCost < originCost){
                            quotationDetailItemView.editPriceCheck.setText(rmbSting.concat(priceEditText.getText().toString()));
                            /*设置字体颜色*/
                            quotationDetailItemView.editPriceCheck.setTextColor(mContext.getResources().getColor(R.color.color_red));
                            /*价格修改了就需要重新计算*/
                            calculateSumPrice(true,false);

                        }else{
                            quotationDetailItemView.editPriceCheck.setChecked(Boolean.FALSE);
                            /*still black*/
                            quotationDetailItemView.editPriceCheck.setTextColor(
                                    mContext.getResources().getColor(R.color.color_black_content));
                            ToastUtils.showToast(mContext,mContext.getString(R.string.error_input_price_illegal));
                        }

                    }else{
                        quotationDetailItemView.editPriceCheck.setChecked(Boolean.FALSE);
                            /*still black*/
                        quotationDetailItemView.editPriceCheck.setTextColor(
                                mContext.getResources().getColor(R.color.color_black_content));
                       ToastUtils.showToast(mContext,mContext.getString(R.string.error_input_price_null));
                    }

                })
                .b((dialog1,which) -> {
                    quotationDetailItemView.editPriceCheck.setChecked(Boolean.FALSE);
                    /*还原颜色*/
                    quotationDetailItemView.editPriceCheck.setTextColor(
                            mContext.getResources().getColor(R.color.color_black_content));
                })
                .i();


        /*价格输入框*/
        TextInputEditText priceEditText =
                (TextInputEditText) dialog.m().findViewById(R.id.price);
        TextInputLayout inputLayout = (TextInputLayout) dialog.findViewById(R.id.price_edite_layout);

        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    return;
                }

                // Unlike the regular-fee dialog, this watcher has no leading-zero check; only
                // input that is not below currentValue gets the error.
                int originCost = Integer.parseInt(quotationDetailItemView.currentValue);
                if(CodeValidator.parsePrice(priceEditText.getText().toString()) >= originCost){
                    inputLayout.setErrorEnabled(true);
                    inputLayout
                            .setError(QuotationDetailController.this
                                            .mContext
                                            .getString(R.string.error_price_input,
                                                    String.valueOf(originCost)));
                }else{
                    inputLayout.setErrorEnabled(false);
                }

            }
        });
    }

    /**
     * Creates a sheet row and wires its price box and share switch. currentValue keeps the entry's
     * price in whole units, so a price of 15000 gives 150.
     */
    private QuotationDetailItemView getDetailItem(QuotationDetailModel.DataBean.FormulaBean subFile) {
        QuotationDetailItemView quotationDetailItemView = new QuotationDetailItemView(mContext);
        quotationDetailItemView.currentValue = String.valueOf(subFile.price/100);
        quotationDetailItemView.editPriceCheck.setOnClickListener(v -> {
            // Unchecking restores currentValue in black and recomputes the total, so the row
            // counts at its original price again.
            if(quotationDetailItemView.editPriceCheck.isChecked()){
                showModifyDialog(quotationDetailItemView);
            }else{
                String rmbSting = mContext.getString(R.string.rmb_logo);
                quotationDetailItemView.editPriceCheck.setText(rmbSting.concat(quotationDetailItemView.currentValue));
                            /*还原颜色*/
                quotationDetailItemView.editPriceCheck.setTextColor(
                        mContext.getResources().getColor(R.color.color_black_content));
                ToastUtils.showToast(mContext,mContext.getString(R.string.price_recovery));
                /*价格计算*/
                calculateSumPrice(true,false);
            }
        });
        // A supplier value of 0 starts the switch off; any other value starts it on.
        if(subFile.supplier == 0){
            quotationDetailItemView.shareSwitch.setChecked(Boolean.FALSE);
        }else{
            quotationDetailItemView.shareSwitch.setChecked(Boolean.TRUE);
        }

        // The switch has already flipped when this runs, so isOpen is the requested new state: off
        // asks to cancel the share, and on asks to share.
        quotationDetailItemView.shareSwitch.setOnClickListener(v -> {
            boolean isOpen = quotationDetailItemView.shareSwitch.isChecked();
            String moneyString = quotationDetailItemView.editPriceCheck.getText().toString();
            // The displayed price without its logo, times 100, so 150 becomes 15000. A zero price
            // stops here with a toast before any dialog opens.
            String currentSupperPrice = String.valueOf(Integer.parseInt(String.valueOf(moneyString.subSequence(1,moneyString.length())))*100);
            try {
                if(Integer.parseInt(currentSupperPrice) == 0){
                    ToastUtils.showToast(mContext,mContext.getString(R.string.share_refuse_err));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!isOpen){
                showCancelSupplierDilog(quotationDetailItemView,subFile);
            }else{
                showShareSupplierDialog(quotationDetailItemView,subFile);
            }

        });
        return quotationDetailItemView;
    }

    /*
    * 显示取消分享的Dialog
    * */
    private void showCancelSupplierDilog(QuotationDetailItemView quotationDetailItemView, QuotationDetailModel.DataBean.FormulaBean subFile) {
        // Confirming calls cancelSupplier and leaves the switch off, and the other action sets it
        // back on. As with sharing, the switch follows the choice, not the server's result.
        String content = mContext.getString(R.string.cancel_share_supplier_content);
        new MaterialDialog.Builder(mContext)
                .a(R.string.cancel_supplier_share)
                .b(content)
                .v(R.string.sure_cancel)
                .a((dialog1,action) -> {
                    cancelSupplier(quotationDetailItemView,subFile);
                    quotationDetailItemView.shareSwitch.setChecked(Boolean.FALSE);
                    dialog1.dismiss();
                })
                .w(mContext.getResources().getColor(R.color.color_blue_unpressed))
                .D(R.string.cancel_after)
                .b((dialog1,action) -> {
                    dialog1.dismiss();
                    quotationDetailItemView.shareSwitch.setChecked(Boolean.TRUE);
                })
                .A(mContext.getResources().getColor(R.color.color_gray))
                .b(Boolean.TRUE)
                .i();
    }

    /*取消供应商*/
    private void cancelSupplier(QuotationDetailItemView quotationDetailItemView, QuotationDetailModel.DataBean.FormulaBean subFile) {
        // Mirrors shareSupplier: the same id and price conversion, the same silent return when
        // reading them fails and the same loading dialog handling. It calls cancelSupplierShare
        // instead and reports through handleCancelResult.
        String customerId = "";
        String productId = "";
        String currentSupperPrice = "";
        try {
            customerId = String.valueOf(LoginStatus.acountInfo.data.id);
            productId = String.valueOf(subFile.item_id);
            currentSupperPrice = quotationDetailItemView.editPriceCheck.getText().toString();
            currentSupperPrice = String.valueOf(Integer.parseInt(String.valueOf(currentSupperPrice.subSequence(1,currentSupperPrice.length())))*100);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if(TextUtils.isEmpty(customerId) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(currentSupperPrice)){
            return;
        }


        QuotationDetailActivity act = (QuotationDetailActivity) mContext;
        act.showLoadingDialog();
        ProductRequests.cancelSupplierShare(act, customerId, productId, currentSupperPrice, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                act.dissmissLoadingDialog();
                ToastUtils.showToast(mContext,mContext.getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                act.dissmissLoadingDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(mContext,mContext.getString(R.string.cancel_share_fail));
                } else {

                    handleCancelResult(response);
                }
            }
        },"CancelShareSupplierRequestBuilder");
    }
    /*
    * 重新计算总价
    * */
    private void calculateSumPrice(boolean isCalculte,boolean isFirstEnter) {

        // Recomputes the total from what is on screen. Each sheet row adds its displayed
        // whole-unit price times its displayed percent over 100, so 200 at 50.0% adds 100. The
        // first call, with isFirstEnter true, stores the result as originSumPrice; later results
        // differ from it only after a price edit, which turns the text red.
        if(null != itemList){
            float newPrice = 0;
            float puls = 0f;
            float givePuls = 0f;
            for(int i = 0 ; i < itemList.size() ; i++){
                QuotationDetailItemView quotationDetailItemView = itemList.get(i);
                String priceValue = "";
                /*价格*/
                priceValue = quotationDetailItemView.editPriceCheck.getText().toString();
                // substring(1) drops the logo, which assumes the logo string is one character; the
                // rest must be a whole number for parseInt.
                priceValue = priceValue.substring(1);
                int finalPrice = Integer.parseInt(priceValue);
                /*比例*/
                String percentValueRaw = quotationDetailItemView.percentView.getText().toString();
                int length = percentValueRaw.length();
                String percentValue = quotationDetailItemView.percentView.getText().toString()
                        .substring(0,length-1);
                float percentValueFloat = Float.parseFloat(percentValue);
                newPrice+=finalPrice*(Float.valueOf(percentValueFloat))/100;
            }
            // The increase is a whole number of cents: "550" gives 5.5.
            String incrementValue = mObject.data.detail.increase;
            /*增项*/
            Double accmentPirce = new Double(Long.parseLong(incrementValue)/100.0);
            /*常规项的计算（比较特殊）*/
            float sunADDPrice = 0;
            // Regular entries are matched by their exact name, and their prices come from the
            // shown regular text, so an edited regular price changes this total. Example:
            // weighted items 150, attritionRate "0.1" adds
            // 15, a fee price of 2000 adds 20, a packaging price of 1000 adds 10 and increase
            // "500" adds 5, giving 200.00.
            for (int i = 0;i<mObject.data.formula.size();i++){
                QuotationDetailModel.DataBean.FormulaBean formulaBean = mObject.data.formula.get(i);
                // Only regular entries with one of three exact names take part. The loss rate
                // multiplies the weighted sheet sum computed above, so this loop must run after
                // the sheet loop.
                if (formulaBean.is_regularity == 1){

                        if("损耗".equals(formulaBean.name)){

                            puls = new Float(Float.parseFloat(mObject.data.attritionRate)) * newPrice;
                        }
                        if("加工费".equals(formulaBean.name)){
                            givePuls = getRegularDisplayPrice(formulaBean);

                        }
                        if("包装费".equals(formulaBean.name)){
                            sunADDPrice = getRegularDisplayPrice(formulaBean);
                        }

                }


            }

            /*原材料计算*/
            newPrice+=puls;
            newPrice+=givePuls;
            newPrice+=sunADDPrice;
            /*增项计算*/
            newPrice+=accmentPirce.floatValue();
            // Two decimals with thousands grouping, so 1234.5 shows as 1,234.50.
            DecimalFormat df = new DecimalFormat("###,##0.00");
            String value = df.format(newPrice);
            mSumPrice.setText(mContext.getString(R.string.sum_price_string,value));

            // Recording only on the first call keeps originSumPrice at the loaded total for all
            // later comparisons.
            if(isFirstEnter){
                originSumPrice = newPrice;
            }
            // Equal totals, such as after every edited price has been restored, set the text back
            // to blue.
            if(originSumPrice != newPrice){
                mSumPrice.setTextColor(mContext.getResources().getColor(R.color.color_red));
            }else{
                mSumPrice.setTextColor(
                        mContext.getResources().getColor(R.color.color_blue_unpressed));
            }
        }
    }

    /**
     * Finds the editable regular row built for this exact formula object and parses its shown
     * price without the logo, so an edited price is used. An entry with no editable row, such as a
     * disabled one, uses its stored price in whole units, so 2000 gives 20.
     */
    private int getRegularDisplayPrice(QuotationDetailModel.DataBean.FormulaBean formulaBean) {
        for (QuotationDetailRegularEditView regularItem : regularViewsModifyInfo) {
            if (regularItem.formula == formulaBean) {
                return Integer.parseInt(regularItem.costCheckBox.getText().toString().substring(1));
            }
        }
        return formulaBean.price/100;
    }

    /*
    * 判断是需要需要保存价格
    * */
    public boolean isNeedSaveModify() {
        // Sums the displayed whole-yuan prices of both sheet and regular items and compares the
        // sum with the sum of their original whole-yuan prices.
        boolean valeu = false;
        if(null != itemList){
            int currentSum = 0;
            int originSum = 0;
            for(int i = 0 ; i < itemList.size() ; i++){
                String priceValue = "";
                QuotationDetailItemView quotationDetailItemView = itemList.get(i);
                /*价格*/
                priceValue = quotationDetailItemView.editPriceCheck.getText().toString();
                priceValue = priceValue.substring(1);
                int finalPrice = Integer.parseInt(priceValue);
                currentSum+=finalPrice;
                // currentValue holds the price as loaded, so an edited row adds different amounts
                // to the two sums.
                originSum+=Integer.parseInt(quotationDetailItemView.currentValue);

            }
            for(int j = 0 ; j < regularList.size() ; j++){
                String priceValue = "";
                TextView currentTextView = regularList.get(j);
                priceValue = currentTextView.getText().toString();
                priceValue = priceValue.substring(1);
                int finalPrice = Integer.parseInt(priceValue);
                currentSum+=finalPrice;
                Object tag = currentTextView.getTag();
                // Editable regular rows carry their original in the tag. Plain rows have no tag
                // and count their shown price on both sides, so they never cause a difference.
                originSum+=(tag instanceof String) ? Integer.parseInt((String) tag) : finalPrice;
            }
            // The dialogs accept only lower prices, so any accepted edit still shown leaves
            // currentSum below originSum.
            if(currentSum != originSum){
                valeu = true;
            }
        }
        return valeu;
    }


    /**
     * Gson fills these fields by matching their names against the keys of each JSON string from
     * JsonUtil.getJsonString, and it ignores keys with no matching field.
     */
    class ItemModelList{
        private int id;
        private int isByo;
        private float price;
        private int supplier;
    }
    /**
     * Builds the price list sent with an anchor click and refreshes sumPrice. Every sheet row adds
     * one entry, changed or not; a regular row adds one only when its price changed. Returns ""
     * when there are no entries; otherwise it returns the list's toString, which wraps the entries
     * in square brackets and separates them with a comma and a space.
     */
    public String getModifyJsonDetail(){
        String resultValue = "";
        
        if(null == itemList){
            return resultValue;
        }

        if(null == regularViewsModifyInfo){
            return resultValue;
        }
        modifyStringResults.clear();

        for(int i = 0 ; i < itemList.size() ; i++){
            QuotationDetailItemView quotationDetailItemView = 
                    itemList.get(i);

            // Converts the displayed whole units back to hundredths, so 150 becomes 15000.
            int price = Integer.parseInt(quotationDetailItemView.editPriceCheck
                    .getText().toString().substring(1)) * 100;
            int originPrice = quotationDetailItemView.formula.price;
            // A shown whole yuan equal to the original's is untouched: the original price stays.
            price = (price == originPrice / 100 * 100) ? originPrice : price;

            int id = quotationDetailItemView.formula.id;
            int supplier = quotationDetailItemView.formula.supplier;
            // An edited row is marked 1. An unedited row takes is_byo from the model entry,
            // top-level or sub, whose id matches.
            int isByo = (originPrice == price) ? 0 : 1;
           /*价格没有改变查询对应byo*/
            ArrayList<QuotationDetailModel.DataBean.FormulaBean> dataModelList = mObject.data.formula;
            // Every entry is scanned; once isByo is non-zero, later matches do not change it.
            for(int j = 0 ; j < dataModelList.size() ; j++){
                QuotationDetailModel.DataBean.FormulaBean currentFile = dataModelList.get(j);
                if(currentFile.id == id){
                    if(isByo == 0){
                        isByo = currentFile.is_byo;
                    }
                }
                if(null != currentFile && null!= currentFile.sub && 0 != currentFile.sub.size()){
                    for(int index = 0 ; index < currentFile.sub.size() ; index++){
                        if(currentFile.sub.get(index).id == id){
                            if(isByo == 0){
                                isByo = currentFile.sub.get(index).is_byo;
                            }
                        }
                    }
                }
            }

            // Each entry is built from the price in hundredths, the id, the supplier value and
            // isByo.
            modifyStringResults.add(JsonUtil.getJsonString(price,id,supplier,isByo));
        }

        for(int i = 0 ; i < regularViewsModifyInfo.size() ; i++){
            QuotationDetailRegularEditView mRegularItem = regularViewsModifyInfo.get(i);
            String priceValue =  mRegularItem.costCheckBox.getText().toString().substring(1);
            int price = Integer.parseInt(priceValue)*100;
            int originPrice = mRegularItem.formula.price;
            // Regular rows use the same rounding rule as sheet rows: a price of 2050 shown as 20
            // and left alone keeps 2050 and is skipped below.
            price = (price == originPrice / 100 * 100) ? originPrice : price;
            int id = mRegularItem.formula.id;
            int supplier = mRegularItem.formula.supplier;
            int isByo = mRegularItem.formula.is_byo;
            if(originPrice != price){
                modifyStringResults.add(JsonUtil.getJsonString(price,id,supplier,isByo));
            }

        }

        if(0 == modifyStringResults.size()){
            /*没有发生 修改*/
            return resultValue;
        }
        /**判断是否需要购买byo商品*/
        Gson gson = new Gson();
        float modifyNewPrice = 0f;
        float modifiyGivePrice = 0f;
        // Only entries with isByo 0 that match a sheet row by id count. Each adds proportion/100
        // times price/100, divided by 100; for example, a price of 15000 and a proportion of 5000
        // add 50 × 150 / 100 = 75.
        for(int i = 0 ; i < modifyStringResults.size();i++){
            String stringJson = modifyStringResults.get(i);
            ItemModelList itemModel = gson.fromJson(stringJson,ItemModelList.class);
            for(int j = 0 ; j < itemList.size() ; j++){
                QuotationDetailItemView currentFile = itemList.get(j);
                if(itemModel.id == currentFile.formula.id){
                    if(itemModel.isByo == 0){
                        float price = itemModel.price/100f;
                        float ratio = currentFile.formula.proportion/100f;
                        modifyNewPrice = modifyNewPrice+ratio*price/100f;
                    }
                }
            }
        }
        sumPrice = 0f;
        for (int i = 0 ;i<mObject.data.formula.size();i++){
            QuotationDetailModel.DataBean.FormulaBean formulaBean = mObject.data.formula.get(i);
            if(formulaBean.is_regularity == 1){
                if("损耗".equals(formulaBean.name)){
                    modifiyGivePrice = new Float(Float.parseFloat(mObject.data.attritionRate)) * modifyNewPrice;
                }
                if("加工费".equals(formulaBean.name)){
                    modifiyGivePrice = formulaBean.price/100;
                }
            }
        }
        String incrementValue = mObject.data.detail.increase;
        /*增项*/
        Double accmentPirce = new Double(Long.parseLong(incrementValue)/100.0);
        // sumPrice becomes the weighted sum plus the increase in whole units, so 75 plus an
        // increase of 500 gives 80.
        sumPrice = accmentPirce.floatValue() + modifyNewPrice;

        // At least one entry exists at this point, so the bracketed list is returned.
        return (0 < modifyStringResults.size()) ? modifyStringResults.toString() : (!isNeedSaveModify()) ? ""
                : "";
    }


    /**
     * Wires both anchor buttons: the after button reports to the rightNow argument, and the
     * right-now button to the after argument. Each click passes the quotation number, the result
     * of getModifyJsonDetail and sumPrice. Java evaluates arguments left to right, so sumPrice is
     * read after getModifyJsonDetail has refreshed it; when that call returns early, the previous
     * sumPrice is passed, which is 0 before any refresh.
     */
    public void setControlListener(OnAnchorViewClickListener rightNow,OnAnchorViewClickListener after) {
        if(null == rightNow){
            new Throwable("OnAnchorViewClickListener is null");
        }

        if(null == after){
            new Throwable("OnAnchorViewClickListener is null");
        }
        /*稍后采购*/
        mAncherAfterBtn.setOnClickListener(v -> {
            if(null == after){
                mContext.finish();
            }
            rightNow.onAncherViewClick(mAncherAfterBtn,mObject.data.detail.sn+"",getModifyJsonDetail(),sumPrice);
        });


        /*立即采购*/
        mAncherRightNowBtn.setOnClickListener(v -> {
                if(null == after){
                    mContext.finish();
                }
                after.onAncherViewClick(mAncherRightNowBtn,mObject.data.detail.sn+"",getModifyJsonDetail(),sumPrice);
        });
    }

    /*锚点事件*/
    public interface OnAnchorViewClickListener{
        /**
         * rootView is the clicked button, sn is the quotation number, getModifyJsonDetail is the
         * price list or "" when it is empty, and unCountSumPrice is the sum from
         * getModifyJsonDetail.
         */
        void onAncherViewClick(Button rootView, String sn, String getModifyJsonDetail, float unCountSumPrice);
    }
}
