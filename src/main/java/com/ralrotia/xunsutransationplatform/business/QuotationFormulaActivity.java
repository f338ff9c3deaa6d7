/*
 * Loads one quotation from the server by its serial number and builds its formula rows into a
 * ViewGroup that the caller supplies, for subclasses that show quotations.
 * getQuotationDetailContent stores the serial number, container and callback in fields. It then
 * calls queryQuotationDetail, which sends a request with the logged-in account id while a loading
 * dialog shows. When a reply arrives, handleDetailInfo parses the JSON, splits the formula list by
 * is_regularity, and appends the non-fixed rows, a divider and then the fixed rows before calling
 * loadSuccess. Network errors, empty replies and negative codes are reported through loadFail
 * instead.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel.DataBean;
import com.ralrotia.xunsutransationplatform.view.QuotationTwoDetailItemView;
import com.ralrotia.xunsutransationplatform.view.QuotationDetail2RegularEditView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 报价单公式方法提取
 */
public abstract class QuotationFormulaActivity extends RalroTiaBaseActivity {

    /**
     * All generated rows are added to this container. Rows are only appended and the container is
     * never cleared here, so loading twice into the same container duplicates them.
     */
    private ViewGroup container;
    /**
     * This field is read when the reply arrives, not when the request starts. A second
     * getQuotationDetailContent call made before the first reply sends the first reply's results
     * to the newer callback.
     */
    private QuotationFormulaCallBack callBack;
    private String sn;

    /**
     * Returns silently, without calling either callback method, when sn is empty or when container
     * or callBack is null.
     */
    public void getQuotationDetailContent(String sn, ViewGroup container, QuotationFormulaCallBack callBack) {
        if (TextUtils.isEmpty(sn) || null == container || null == callBack) {
            return;
        }
        this.sn = sn;
        this.container = container;
        this.callBack = callBack;
        // The fields must be set before the query starts, because the asynchronous callbacks and
        // the row builders read them.
        queryQuotationDetail();
    }

    //查询报价单详情
    private void queryQuotationDetail() {
        try {
            showLoadingDialog();
            // Needs LoginStatus.acountInfo to be filled in. An exception thrown while starting the
            // request dismisses the loading dialog and is reported through loadFail.
            ProductRequests.requestQuotationDetail(this, String.valueOf(LoginStatus.acountInfo.data.id), sn , new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissLoadingDialog();
                    callBack.loadFail(getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String response, int id) {
                    dissmissLoadingDialog();
                    // An empty reply body is treated the same as an unreachable host.
                    if (TextUtils.isEmpty(response)) {
                        callBack.loadFail(getString(R.string.error_host_can_not_access));
                    } else {
                        handleDetailInfo(response);
                    }
                }
            },"");
        } catch (Exception e) {
            e.printStackTrace();
            dissmissLoadingDialog();
            callBack.loadFail(getString(R.string.error_host_can_not_access));
        }
    }

    //处理服务器返回数据
    private void handleDetailInfo(String response) {
        Log.i("handleDetailInfo","=" + response);
        try {
            JSONObject object = new JSONObject(response);
            Gson gson = new Gson();
            if (null != object) {
                int code = object.getInt("code");
                // The server signals failure with a negative code and puts the text to show in
                // message. A code of zero or above goes on to parsing the full body.
                if (code < 0) {
                    callBack.loadFail(object.getString("message"));
                } else {
                    QuotationDetailModel detailModel = gson.fromJson(response, QuotationDetailModel.class);
                    // If Gson yields null here, neither callback method runs.
                    if (null != detailModel) {
                        //填充非定格项
                        List<DataBean.FormulaBean> unRegularDatas = getSheetItemData(detailModel, false);
                        setQuotationSheetData(unRegularDatas, container);

                        //添加分割符
                        View dividerView = View.inflate(this, R.layout.divider, null);
                        container.addView(dividerView);

                        //填充定格项
                        List<DataBean.FormulaBean> regularDatas = getSheetItemData(detailModel, true);
                        setQuotationRegularlyData(regularDatas, container);
                        // loadSuccess fires only after both sections have been added to the
                        // container.
                        callBack.loadSuccess();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception while parsing or building views closes the activity instead of calling
            // loadFail, so the caller receives neither callback method.
            finish();
        }
    }

    /**
     * 设置定格数据
     *
     * @param nRegularDatas 定格数据
     */
    private void setQuotationRegularlyData(List<DataBean.FormulaBean> nRegularDatas, ViewGroup container) {
        if (null == nRegularDatas || nRegularDatas.size() == 0 || null == container) {
            return;
        }
        // Only this method forces the container visible, and only when there is at least one fixed
        // item.
        container.setVisibility(View.VISIBLE);
        int itemCount = nRegularDatas.size();
        for (int i = 0; i < itemCount; i++) {
            DataBean.FormulaBean dataItem = nRegularDatas.get(i);
            if (null == dataItem) {
                continue;
            }
            // An enabled fixed item gets an editable row whose checkbox carries the price. Any
            // other is_enable value gets a read-only row with the name and price.
            if (dataItem.is_enable == 1) {
                QuotationDetail2RegularEditView detailView = getRegularItem(dataItem);
                container.addView(detailView.rootView);
                detailView.formula = dataItem;
            } else {
                View nRegularEditView = View.inflate(this, R.layout.quotation_detail_regular_n_2_edit, null);
                TextView name = (TextView) nRegularEditView.findViewById(R.id.name);
                TextView cost = (TextView) nRegularEditView.findViewById(R.id.cost_text);
                name.setText(dataItem.name);
                cost.setText(getString(R.string.rmb_logo) + String.valueOf(dataItem.price / 100));
                container.addView(nRegularEditView);
            }

        }
    }

    //构造一项固定公式
    private QuotationDetail2RegularEditView getRegularItem(DataBean.FormulaBean dataItem) {
        final QuotationDetail2RegularEditView quotationDetail2RegularEditView = new QuotationDetail2RegularEditView(this);
        // The tag holds the price divided by 100 as a whole number in a string; a price of 12345
        // gives the tag "123".
        int price = (int) (dataItem.price / 100);
        quotationDetail2RegularEditView.costCheckBox.setTag(price + "");
        quotationDetail2RegularEditView.nameView.setText(dataItem.name);
        String text = String.valueOf(dataItem.price / 100);
        quotationDetail2RegularEditView.costCheckBox.setText(getString(R.string.rmb_logo) + text);
        return quotationDetail2RegularEditView;
    }

    //按是否定格筛选公式项
    private List<DataBean.FormulaBean> getSheetItemData(QuotationDetailModel detailModel, boolean isQuery) {
        // Keeps the server's order. With isQuery true it returns the formulas whose is_regularity
        // is 1; with false it returns every other formula, so any value other than 1 counts as
        // non-fixed. Returns an empty list, never null, when the model, its data or its formula
        // list is missing or empty.
        List<DataBean.FormulaBean> result = new ArrayList<>();
        if (null == detailModel || null == detailModel.data ||
                null == detailModel.data.formula || detailModel.data.formula.size() == 0) {
            return result;
        }
        int formulaCount = detailModel.data.formula.size();
        for (int i = 0; i < formulaCount; i++) {
            DataBean.FormulaBean formulaBean = detailModel.data.formula.get(i);
            boolean is_regularity = formulaBean.is_regularity == 1;
            if (isQuery) {
                if (is_regularity) {
                    //定格数据
                    result.add(formulaBean);
                }
            } else {
                if (!is_regularity) {
                    //非定格数据
                    result.add(formulaBean);
                }
            }
        }
        return result;
    }

    //设置不定格数据
    private void setQuotationSheetData(List<DataBean.FormulaBean> quotationSheetData, ViewGroup container) {
        if (null == quotationSheetData || quotationSheetData.size() == 0 || null == container) {
            return;
        }
        int formulaDataCount = quotationSheetData.size();
        for (int i = 0; i < formulaDataCount; i++) {
            DataBean.FormulaBean formulaBean = quotationSheetData.get(i);
            if (null == formulaBean) {
                continue;
            }
            List<DataBean.FormulaBean.FormSubBean> subContent = formulaBean.sub;

            // A formula with no sub items becomes one row. A formula with sub items becomes a
            // header row followed by one row for each sub item.
            if (null == subContent || subContent.size() == 0) {
                //无子项
                QuotationTwoDetailItemView detailView = getDetailItem(formulaBean);
                detailView.titleView.setText(formulaBean.name);
                // Only disabled formulas change price visibility: the price shows when is_show is
                // 1 and is otherwise made invisible while keeping its space. Enabled formulas keep
                // the view's default.
                if (formulaBean.is_enable == 0) {
                    //未开启
                    if (formulaBean.is_show == 1) {
                        //显示价格
                        detailView.priceView.setVisibility(View.VISIBLE);
                    } else {
                        //隐藏价格
                        detailView.priceView.setVisibility(View.INVISIBLE);
                    }
                }
                // Proportion is stored in hundredths of a percent, so 1250 becomes 12.5 and is
                // shown as "12.5%".
                detailView.percentView.setText(new Float(formulaBean.proportion / 100.0f) + "%");
                detailView.priceView.setText(getResources().getString(R.string.rmb_logo) + String.valueOf(formulaBean.price / 100));
                detailView.formula = formulaBean;
                container.addView(detailView.rootView);
            } else {
                //有子项
                int count = subContent.size();
                // The header shows only the parent's name and proportion; the parent's own price
                // is not displayed.
                View subView = View.inflate(this, R.layout.quotation_detail_2_item_has_sub, null);
                TextView title = (TextView) subView.findViewById(R.id.title);
                TextView percent = (TextView) subView.findViewById(R.id.percent);
                title.setText(formulaBean.name);
                float a = formulaBean.proportion / 100.0f;
                percent.setText(a + "%");
                container.addView(subView);
                for (int j = 0; j < count; j++) {
                    // Each sub item is copied into a FormulaBean so that it can reuse the same row
                    // builder. The original sub item is kept beside it in formSub.
                    DataBean.FormulaBean modelData = getModelFormulaBean(subContent.get(j));
                    QuotationTwoDetailItemView detailView = getDetailItem(modelData);
                    detailView.formSub = subContent.get(j);
                    // A disabled sub item keeps its price visible but the price view is disabled.
                    // Disabled parent rows are handled differently, through is_show.
                    if (modelData.is_enable == 0) {
                        //未开启
                        detailView.priceView.setEnabled(false);
                    }
                    detailView.titleView.setText(modelData.name);
                    detailView.percentView.setText(new Float(modelData.proportion / 100.0f) + "%");
                    detailView.priceView.setText(getResources().getString(R.string.rmb_logo) + String.valueOf(modelData.price / 100));
                    detailView.formula = modelData;
                    container.addView(detailView.rootView);
                }

            }
        }
    }

    //生成子父级item
    private QuotationTwoDetailItemView getDetailItem(DataBean.FormulaBean modelData) {
        String price = String.valueOf(modelData.price / 100);
        final QuotationTwoDetailItemView quotationTwoDetailItemView = new QuotationTwoDetailItemView(this);
        // currentValue holds the price divided by 100 as text. This is the same number the price
        // view later shows after the currency sign.
        quotationTwoDetailItemView.currentValue = price;//保存原值
        int supplier = modelData.supplier;
        return quotationTwoDetailItemView;
    }

    //将子项数据转换为公式项
    private DataBean.FormulaBean getModelFormulaBean(DataBean.FormulaBean.FormSubBean subBean) {
        // Copies only the fields listed below. Other fields of the new FormulaBean, such as
        // is_show, supplier and sub, keep whatever its constructor sets, so the sub rows never use
        // a sub item's is_show.
        DataBean.FormulaBean formulaBean = new DataBean.FormulaBean();
        formulaBean.is_enable = subBean.is_enable;
        formulaBean.price = subBean.price;
        formulaBean.proportion = subBean.proportion;
        formulaBean.is_regularity = subBean.is_regularity;
        formulaBean.create_id = subBean.create_id;
        formulaBean.id = subBean.id;
        formulaBean.item_id = subBean.item_id;
        formulaBean.is_byo = subBean.is_byo;
        formulaBean.name = subBean.name;
        return formulaBean;
    }

    //回调接口
    public interface QuotationFormulaCallBack{
        /**
         * Receives either the server's message text or the unreachable-host string, ready to show
         * to the user.
         */
        void loadFail(String message);

        void loadSuccess();
    }

}
