/*
 * Shows another party's quotation detail screen. setContainerView looks up the views and attaches
 * a watcher to the money field. setModelData then stores a QuotationDetailModel and runs
 * showContent, which fills the header fields, picks which price controls show from the intent's
 * "quotation_detail" type, flattens the formula list into formularDataList, renders it, and builds
 * the detail sheet. formularDataList is shared state: packageFormularData fills it, and the
 * rendering methods and calculateSumPrice read it. Every edit of the money field recomputes the
 * total label through calculateSumPrice. setContainerView must run before setModelData and
 * setOnActionListener, since both use the views it finds.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wajahatkarim3.easymoneywidgets.EasyMoneyEditText;
import com.wajahatkarim3.easymoneywidgets.EasyMoneyTextView;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuotationOfOthersDetailController extends BaseController {

    private ViewGroup containerView;
    private ViewGroup mBottomLayout;
    private Button mBackListBtn;
    private Button mQuotationBtn;
    private TextView mQuotationNoTexView;
    private ViewGroup mQuotationDetailSheet;
    private TextView mShowTimeTextView;
    private TextView mDetailTextView;
    private View mDivider;
    private TextView mSumPrice;
    private Activity context;
    private EasyMoneyEditText moneyEditText;
    private TextView quotationCustomerText;
    private ViewGroup mFormulaLayoutContainer;
    private ViewGroup mFormulaLayout;
    private ViewGroup mRegularLayout;
    /**
     * Flattened formula rows, with each top-level formula entry followed directly by its sub
     * entries. packageFormularData fills it, and the two rendering methods and calculateSumPrice
     * read it.
     */
    ArrayList<FormulaDataModel> formularDataList = new ArrayList<>();
    private TextView showDetailHint;
    private TextView mQuotationHintTextView;
    private EasyMoneyTextView moneyTextView;
    /**
     * Parsed detail set by setModelData; setContentData and addSheetContent return early while it
     * is null.
     */
    private QuotationDetailModel object;
    private String objStr;

    private View.OnClickListener onActionListener;

    /**
     * Makes the submit button pass the money field's current value string to the callback. A null
     * callback leaves the button's listener unchanged. It needs setContainerView first, because
     * mQuotationBtn is null until findView runs.
     */
    public void setOnActionListener(OnSubmitCallBack onActionListener) {
        final OnSubmitCallBack back = onActionListener;
        if (back != null) {
            mQuotationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back.onSubmit(moneyEditText.getValueString());
                }
            });
        }
    }

    public interface OnSubmitCallBack {
        void onSubmit(String price);
    }

    public QuotationOfOthersDetailController(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseController setContainerView(ViewGroup itemView) {
        this.containerView = itemView;
        setUpView();
        return this;
    }

    private void setUpView() {
        if (containerView == null) return;
        findView();
    }

    private void findView() {
        mBottomLayout = (ViewGroup) containerView.findViewById(R.id.bottom_submit_layout);
        mQuotationNoTexView = (TextView) containerView.findViewById(R.id.quotation_id);
        mSumPrice = (TextView) containerView.findViewById(R.id.sum_price);
        mQuotationBtn = (Button) containerView.findViewById(R.id.apply_material_rightnow_btn);
        mDetailTextView = (TextView) containerView.findViewById(R.id.detail_content_text);
        mShowTimeTextView = (TextView) containerView.findViewById(R.id.quotation_time);
        quotationCustomerText =(TextView) containerView.findViewById(R.id.quotation_customer_name);
        moneyEditText = (EasyMoneyEditText) containerView.findViewById(R.id.moneyEditText);
        moneyTextView = (EasyMoneyTextView) containerView.findViewById(R.id.moneyTextView);
        mFormulaLayoutContainer = (ViewGroup) containerView.findViewById(R.id.quotation_detail_fomular_container);
        mFormulaLayout = (ViewGroup) containerView.findViewById(R.id.quotation_detail_fomular);
        mRegularLayout = (ViewGroup) containerView.findViewById(R.id.bottom_regular_layout);
        // The watcher recomputes the total from the typed amount. An empty value counts as 0;
        // otherwise the parsed number is passed to calculateSumPrice as the extra cost. A value
        // Double.parseDouble cannot read throws here.
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(moneyEditText.getValueString())) {
                    showSumPrice(0d);
                } else {
                    showSumPrice(Double.parseDouble(moneyEditText.getValueString()));
                }

            }
        });
    }

    /**
     * Fills the header texts and chooses which price controls show. It returns without touching
     * any view when the detail has no sn, so nothing below runs in that case.
     */
    private void setContentData() {
        if (containerView == null || object == null) return;
        String sn = object.data.detail.sn;
        if (TextUtils.isEmpty(sn)) return;
        String isSetPriceByMaster = object.data.detail.isSetPriceByMaster;
        String increase = object.data.detail.increase;
        // The activity's intent must carry "quotation_detail" as an integer string;
        // Integer.parseInt throws NumberFormatException on null or non-numeric text.
        String type = context.getIntent().getStringExtra("quotation_detail");
        int quotationType = Integer.parseInt(type);
        // Type 1 depends on isSetPriceByMaster: "true" shows a read-only amount, and any other
        // value shows the editable amount and the submit button. Types 0 and 3 hide all price
        // controls and the formula area. Other types keep the layout's own visibility.
        switch (quotationType) {
            case 1:
                if ("true".equals(isSetPriceByMaster)) {
                    moneyTextView.setVisibility(View.VISIBLE);
                    moneyEditText.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.GONE);
                    mQuotationBtn.setVisibility(View.GONE);
                    DecimalFormat df = new DecimalFormat("###,##0.00");
                    // increase is divided by 100 and formatted with two decimals, so "12345"
                    // becomes 123.45 and shows as "123.45" between the two string resources. An
                    // empty increase leaves the text view unset.
                    if (!TextUtils.isEmpty(increase)) {
                        Double money = Double.parseDouble(increase) / 100;
                        String toString = df.format(money);
                        moneyTextView.setText(context.getString(R.string.add_price_by_ten) + toString + context.getString(R.string.unit_yun));
                    }
                } else {
                    moneyEditText.setVisibility(View.VISIBLE);
                    moneyTextView.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mQuotationBtn.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                moneyTextView.setVisibility(View.GONE);
                moneyEditText.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
                mQuotationBtn.setVisibility(View.GONE);
                mFormulaLayout.setVisibility(View.GONE);
                mFormulaLayoutContainer.setVisibility(View.GONE);
                break;
            case 3:
                moneyTextView.setVisibility(View.GONE);
                moneyEditText.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
                mQuotationBtn.setVisibility(View.GONE);
                mFormulaLayout.setVisibility(View.GONE);
                mFormulaLayoutContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        String quotationDetailContent = context.getIntent().getStringExtra("quotation_detail_content");
        String memoRemark = object.data.remark;
        // The remark is appended only when there is detail content; a remark on its own is not
        // shown, because the view is hidden.
        if (!TextUtils.isEmpty(quotationDetailContent)) {
            if (!TextUtils.isEmpty(memoRemark)) {
                quotationDetailContent = quotationDetailContent + " 备注：" + memoRemark;
            }
            mDetailTextView.setText(quotationDetailContent);
            mDetailTextView.setVisibility(View.VISIBLE);
        } else {
            mDetailTextView.setVisibility(View.GONE);
        }
        // The sheet is looked up here, so addSheetHeader and addSheetContent only find it after
        // this method has passed the sn check.
        mQuotationDetailSheet = (ViewGroup) containerView.findViewById(R.id.quotation_detail_sheet);
        mBottomLayout.setVisibility(View.VISIBLE);
        mQuotationNoTexView.setText(context.getString(R.string.quotation_id_text, sn));
        mShowTimeTextView.setText(context.getString(R.string.finish_time_str, object.data.detail.delayDate));
        // The short name wins over the full name, and the row is hidden when both are empty.
        if (!TextUtils.isEmpty(object.data.detail.customerShortName) || !TextUtils.isEmpty(object.data.detail.customerFullName)) {
            quotationCustomerText.setText(context.getString(R.string.quotation_customer_name_str) + (TextUtils.isEmpty(object.data.detail.customerShortName)?object.data.detail.customerFullName:object.data.detail.customerShortName));
        }else if(TextUtils.isEmpty(object.data.detail.customerShortName) && TextUtils.isEmpty(object.data.detail.customerFullName)){
            quotationCustomerText.setVisibility(View.GONE);
        }
        // Order matters: the list must be built before the title, rows and total, which all read
        // formularDataList.
        packageFormularData();
        addFormularTile();
        addFormularContentData();
        addFormularRegularContentData();
        // The first total uses increase/100 as the extra cost, or 0 when increase is empty,
        // matching the value the read-only amount shows.
        showSumPrice(TextUtils.isEmpty(increase) ? 0d : Double.parseDouble(increase) / 100);
        containerView.setVisibility(View.VISIBLE);

    }

    /**
     * Formats calculateSumPrice's result with grouping and two decimals, so 1234.5 gives
     * "1,234.50", and puts it into the sum_price_string resource.
     */
    private void showSumPrice(double showSumPrice) {
        DecimalFormat df = new DecimalFormat("###,##0.00");
        String price = df.format(calculateSumPrice(showSumPrice));
        String sumpriceHint = context.getString(R.string.sum_price_string, price);
        mSumPrice.setText(sumpriceHint);
    }

    /**
     * Flattens object.data.formula into formularDataList; a null or empty list hides the formula,
     * regular and total views and adds nothing. isRegular comes from is_regularity == 1, and
     * isChildrenModel is true for an entry with no sub list. Sub entries are added right after
     * their parent, always as non-regular with isChildrenModel true, so they join the weighted
     * sum. Prices and proportions are kept as String.valueOf of the raw numbers.
     */
    private void packageFormularData() {
        Log.i("formular_detail", "" + object.data.formula);
        if (object == null) return;
        if (object.data == null) return;
        List<QuotationDetailModel.DataBean.FormulaBean> list = object.data.formula;
        if (list == null) {
            mFormulaLayout.setVisibility(View.GONE);
            mFormulaLayoutContainer.setVisibility(View.GONE);
            mRegularLayout.setVisibility(View.GONE);
            mSumPrice.setVisibility(View.GONE);
        } else {
            if (list.size() == 0) {
                mFormulaLayout.setVisibility(View.GONE);
                mFormulaLayoutContainer.setVisibility(View.GONE);
                mRegularLayout.setVisibility(View.GONE);
                mSumPrice.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    QuotationDetailModel.DataBean.FormulaBean subBean = list.get(i);
                    String name = subBean.name;
                    String price = String.valueOf(subBean.price);
                    String percent = String.valueOf(subBean.proportion);
                    boolean isRegular = subBean.is_regularity == 1 ? true : false;
                    boolean isChildrenModel = subBean.sub == null ? true : false;
                    FormulaDataModel model = new FormulaDataModel();
                    model.name = name;
                    model.price = price;
                    model.percent = percent;
                    model.isRegular = isRegular;
                    model.isChildrenModel = isChildrenModel;
                    formularDataList.add(model);
                    if (subBean.sub != null) {
                        if (subBean.sub.size() != 0) {
                            for (int j = 0; j < subBean.sub.size(); j++) {
                                QuotationDetailModel.DataBean.FormulaBean.FormSubBean subBeenSub = subBean.sub.get(j);
                                FormulaDataModel subModel = new FormulaDataModel();
                                String subName = subBeenSub.name;
                                String subPrice = String.valueOf(subBeenSub.price);
                                String subPercent = String.valueOf(subBeenSub.proportion);
                                boolean subIsRegular = false;
                                boolean subIsChildrenModel = true;
                                subModel.name = subName;
                                subModel.price = subPrice;
                                subModel.percent = subPercent;
                                subModel.isRegular = subIsRegular;
                                subModel.isChildrenModel = subIsChildrenModel;
                                formularDataList.add(subModel);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Adds one header row above the formula items, and only when there is at least one row.
     */
    private void addFormularTile() {
        if (formularDataList == null) return;
        if (formularDataList.size() == 0) return;
        View titleLayout = View.inflate(context, R.layout.quotation_sub_account_formula_title_layout, null);
        mFormulaLayout.addView(titleLayout);
    }

    /**
     * Renders each non-regular row into mFormulaLayout, dividing the stored values by 100 for
     * display. A proportion of 2500 shows as "25.0%" and a price of 12000 shows as "120.0".
     */
    private void addFormularContentData() {
        Log.i("formular_detail", "" + object.data.formula);
        if (formularDataList == null) return;
        if (formularDataList.size() == 0) return;
        for (int i = 0; i < formularDataList.size(); i++) {
            FormulaDataModel model = formularDataList.get(i);
            if (!model.isRegular) {
                View titleLayout = View.inflate(context, R.layout.quotation_subaccount_formular_item_layout, null);

                TextView nameText = (TextView) titleLayout.findViewById(R.id.name);
                TextView rateText = (TextView) titleLayout.findViewById(R.id.percent);
                TextView feeText = (TextView) titleLayout.findViewById(R.id.price);

                String name = model.name;
                String rateStr = model.percent;
                String feeStr = model.price;
                // Only the exact string "0" hides the fee. INVISIBLE keeps the view's space, so
                // the columns stay aligned.
                if ("0".equals(feeStr)) {
                    feeText.setVisibility(View.INVISIBLE);
                }
                nameText.setText(name);
                rateText.setText(String.valueOf(Double.parseDouble(rateStr) / 100) + "%");
                feeText.setText(String.valueOf(Double.parseDouble(feeStr) / 100));
                mFormulaLayout.addView(titleLayout);
            }

        }
    }

    /**
     * Renders each regular row, with its name and price/100, into mRegularLayout, apart from the
     * weighted items.
     */
    private void addFormularRegularContentData() {
        if (formularDataList == null) return;
        if (formularDataList.size() == 0) return;
        for (int i = 0; i < formularDataList.size(); i++) {
            FormulaDataModel model = formularDataList.get(i);
            if (model.isRegular) {

                View titleLayout = View.inflate(context, R.layout.quotation_subaccount_formular_regular_item, null);

                TextView nameText = (TextView) titleLayout.findViewById(R.id.name);
                TextView feeText = (TextView) titleLayout.findViewById(R.id.price);

                String name = model.name;
                String feeStr = model.price;

                nameText.setText(name);
                feeText.setText(String.valueOf(Double.parseDouble(feeStr) / 100));

                mRegularLayout.addView(titleLayout);
            }

        }
    }

    /**
     * One flattened formula row. price and percent hold the raw numbers as text and are parsed
     * again wherever they are shown or summed.
     */
    class FormulaDataModel {
        public String name;
        public String price;
        public String percent;
        public boolean isRegular;
        public boolean isChildrenModel;
    }

    /**
     * Starts from the weighted sum of the non-regular rows, where each row adds price/100 times
     * proportion/10000, and adds targetCost to get x. It returns x + 0.003·x + the 包装费 price/100 +
     * the 加工费 price/100. Example: one row with price 10000 and proportion 5000 gives 50, and
     * targetCost 10 makes x 60; with 包装费 200 and 加工费 300 the total is 60 + 0.18 + 2 + 3 = 65.18.
     * With no rows it returns 0 whatever targetCost is.
     */
    private double calculateSumPrice(double targetCost) {
        double goalpoint = 0d;
        // weighted sum of the non-regular formula items
        double ximiPrice = 0d;
        double processFee = 0d;
        if (formularDataList == null) return 0d;
        if (formularDataList.size() == 0) return 0d;
        for (int i = 0; i < formularDataList.size(); i++) {
            FormulaDataModel model = formularDataList.get(i);
            if (!model.isRegular) {
                ximiPrice += Double.parseDouble(model.price) / 100 * (Double.parseDouble(model.percent) / 10000);
            } else {
                // Regular rows with other names do not count toward the total, and if a name
                // repeats, the last one wins.
                if ("包装费".equals(model.name)) {
                    //包装费
                    goalpoint = Double.parseDouble(model.price) / 100;
                }
                if ("加工费".equals(model.name)) {
                    processFee = Double.parseDouble(model.price) / 100;
                }
            }
        }
        ximiPrice += targetCost;
        double totlaPrice = processFee + (goalpoint + (0.003 * ximiPrice + 0d)) + ximiPrice;
        return totlaPrice;
    }

    /**
     * Clears the sheet and then adds the header; it is skipped while the sheet has not been looked
     * up.
     */
    private void addSheetHeader() {
        if (mQuotationDetailSheet == null) return;
        mQuotationDetailSheet.removeAllViews();
        View header = LayoutInflater.from(context).inflate(R.layout.quotation_detail_waitting_header_layout, null);
        mQuotationDetailSheet.addView(header);
    }

    /**
     * A null model stops before any view changes. The header must be added before addSheetContent
     * appends the item rows beneath it.
     */
    private void showContent(Object model) {
        if (model == null) return;

        setContentData();
        addSheetHeader();
        addSheetContent();
        setBottomButtonHint();

        containerView.setVisibility(View.VISIBLE);
    }

    private void setBottomButtonHint() {
        mQuotationBtn.setText(R.string.add_price_rightnow);
    }

    /**
     * Adds one label and value row per detail entry, in list order.
     */
    private void addSheetContent() {
        if (object == null) return;

        List<QuotationDetailModel.DataBean.DetailBean.DetailSubBean> list = object.data.detail.detail;

        if (list == null) return;
        if (list.size() == 0) return;

        for (int i = 0; i < list.size(); i++) {
            View itemLayout = LayoutInflater.from(context).inflate(R.layout.quotation_detail_waitting_item_layout, null);

            TextView labelText = (TextView) itemLayout.findViewById(R.id.selection_name);
            TextView valueText = (TextView) itemLayout.findViewById(R.id.selection_value);

            QuotationDetailModel.DataBean.DetailBean.DetailSubBean subBean = list.get(i);
            String fullLabel = getItemTitleString(subBean);
            String fullValue = getItemValueContentString(subBean);
            labelText.setText(fullLabel);
            valueText.setText(fullValue);
            mQuotationDetailSheet.addView(itemLayout);
        }

    }

    /**
     * Joins the value's sub entries into one line. A sub with is_numrice 1 and type "t" adds its
     * value/100 by integer division, so "250" gives "2", with no separator. Any other sub adds its
     * name and a space, then from its first sub entry the name, a space, its value/100 followed by
     * "%" when value is set, and the first name of its own sub list. Only the first entry of each
     * nested list is used.
     */
    private String getItemValueContentString(QuotationDetailModel.DataBean.DetailBean.DetailSubBean subBean) {
        StringBuffer sb = new StringBuffer();
        ArrayList<QuotationDetailModel.DataBean.DetailBean.DetailSubBean.ValueBean.SubBean> subList = subBean.value.sub;
        if (subList == null) return sb.toString();
        if (subList.size() == 0) return sb.toString();
        for (int i = 0; i < subList.size(); i++) {
            int is_numrice = subList.get(i).is_numrice;
            String type = subList.get(i).type;
            if (is_numrice == 1 && "t".equals(type)) {
                sb.append(String.valueOf(Integer.parseInt(subList.get(i).value) / 100));
            } else {
                sb.append(subList.get(i).name);
                sb.append(" ");
                List<QuotationDetailModel.DataBean.DetailBean.DetailSubBean.ValueBean.SubBean.SubSubBean> subsubBeanList = subList.get(i).sub;
                if (subsubBeanList != null) {
                    if (subsubBeanList.size() != 0) {
                        sb.append(subsubBeanList.get(0).name);
                        sb.append(" ");
                        if (subList.get(i).sub.get(0).value != null) {
                            sb.append(String.valueOf(Integer.parseInt(subList.get(i).sub.get(0).value) / 100) + "%");
                        }
                        List<QuotationDetailModel.DataBean.DetailBean.DetailSubBean.ValueBean.SubBean.SubSubBean.SubSubSUbBean> subsubsubBeanList = subList.get(i).sub.get(0).sub;
                        if (subsubsubBeanList != null) {
                            if (subsubsubBeanList.size() != 0) {
                                sb.append(String.valueOf(subsubsubBeanList.get(0).name));
                            }
                        }
                    }
                }
            }

        }
        return sb.toString();
    }

    /**
     * Returns the value's title followed by a colon, such as "Color:", or an empty string when the
     * entry or its value is null.
     */
    private String getItemTitleString(QuotationDetailModel.DataBean.DetailBean.DetailSubBean subBean) {
        StringBuffer sb = new StringBuffer();
        if (subBean == null) return sb.toString();
        QuotationDetailModel.DataBean.DetailBean.DetailSubBean.ValueBean valueBean = subBean.value;
        if (valueBean == null) return sb.toString();
        sb.append(valueBean.title).append(":");
        return sb.toString();
    }

    @Override
    public BaseController setModelData(Object model, String url) {
        this.object = (QuotationDetailModel) model;
        this.objStr = url;
        showContent(model);
        return this;
    }
}
