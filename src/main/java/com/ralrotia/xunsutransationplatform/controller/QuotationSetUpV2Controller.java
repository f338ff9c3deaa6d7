/*
 * Builds a quotation-options form by appending views to a container. setModelData casts its data
 * to ProLoadDataBean, then adds a customer header view, one checkbox row per entry of the data's
 * quote list, and a remark view, in that order. setContainerView must be called before
 * setModelData, because the header is added to the container without a null check. onCustomer
 * copies the customer's full name into the header's text field, and that field exists only after
 * setModelData has run. Checking or unchecking a row measures how deeply its option lists nest and
 * dispatches to the matching one-, two- or three-level dialog method.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.ralrotia.xunsutransationplatform.message.CustomerMessage;
import com.ralrotia.xunsutransationplatform.modle.PreLoadQuoteBean;
import com.ralrotia.xunsutransationplatform.modle.PreLoadSubBean;
import com.ralrotia.xunsutransationplatform.modle.ProLoadDataBean;
import com.ralrotia.xunsutransationplatform.modle.ProLoadSubBeanSub;
import com.ralrotia.xunsutransationplatform.view.QuotationAddCustomerView;
import com.ralrotia.xunsutransationplatform.view.QuotationItemCommonV2View;
import com.ralrotia.xunsutransationplatform.view.QuotationRemarkEditView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * Description : 询价选项
 *
 * @PackAge Name : com.ralrotia.xunsutransationplatform.controller
 */
public class QuotationSetUpV2Controller extends QuotationSetUpBaseController {

    private TagFlowLayout mTagFlowLayout;
    private ViewGroup mContainerView;

    private String objStr;
    /**
     * Header view holding the customer name field. It stays null until setModelData runs
     * addTopView, so onCustomer can only fill it after that.
     */
    private QuotationAddCustomerView mCustomerView;
    private Activity mContext;
    private CustomerMessage mMessage;
    //数据源
    private ArrayList<PreLoadQuoteBean> mQuotationItemList = new ArrayList<>();
    private ProLoadDataBean mData;

    public QuotationSetUpV2Controller(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public QuotationSetUpV2Controller setLabelContainer(TagFlowLayout container) {
        if (container == null) {
            throw new IllegalArgumentException(" labelContainer is  null");
        } else {
            this.mTagFlowLayout = container;
        }
        return this;
    }

    @Override
    public QuotationSetUpBaseController control() {
        return this;
    }

    @Override
    public QuotationSetUpBaseController setAnchorView(Button btn, QuotationControlListener listener) {
        return this;
    }

    @Override
    public QuotationSetUpBaseController onCustomer(CustomerMessage customer) {
        // The message is stored even when the header does not exist yet, so calling this before
        // setModelData keeps the customer but shows no name.
        this.mMessage = customer;
        addCustomerInfoView(customer);
        return this;
    }

    private void addCustomerInfoView(CustomerMessage customer) {
        if (mCustomerView != null) {
            // customer and its itemBean must be non-null. A null or empty full_name clears the
            // field to an empty string.
            mCustomerView.contentEdit.setText(TextUtils.isEmpty(customer.itemBean.full_name) ? "" : (customer.itemBean.full_name));
        }
    }

    @Override
    public QuotationSetUpV2Controller setContainerView(ViewGroup container) {
        if (container == null)
            throw new IllegalArgumentException("quotation container is  null");
        this.mContainerView = container;
        return this;

    }

    @Override
    public QuotationSetUpV2Controller setModelData(Object data, String objStr) {
        if (data == null)
            throw new IllegalArgumentException("quotation data is null");
        // Any object that is not a ProLoadDataBean throws ClassCastException here, before any view
        // is added.
        this.mData = (ProLoadDataBean) data;
        this.objStr = objStr;
        // The add order fixes the on-screen order. Each call appends a new header, new item rows
        // and a new remark view without removing earlier ones, so calling this twice duplicates
        // the form.
        addTopView();//头部
        addQuotationItems();
        addBottomView();
        return this;
    }

    private void addBottomView() {
        QuotationRemarkEditView bottomView = new QuotationRemarkEditView(mContext);
        bottomView.remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mContainerView.addView(bottomView.rootView);
    }

    private void addTopView() {
        mCustomerView = new QuotationAddCustomerView(mContext);
        mContainerView.addView(mCustomerView.rootView);
    }

    private void addQuotationItems() {
        if (mContainerView == null || mData == null) {
            return;
        }
        // Replaces the initial empty list with the model's quote list, which may be null; in that
        // case the check below adds no rows.
        mQuotationItemList = mData.quote;
        if (mQuotationItemList == null || mQuotationItemList.size() == 0) {
            return;
        }
        for (int i = 0; i < mQuotationItemList.size(); i++) {
            setUpQuotationItemView(mQuotationItemList.get(i));
        }
    }

    public void setUpQuotationItemView(PreLoadQuoteBean bean) {
        //是否必填
        boolean isRequired = false;
        // Only the value 1 marks a row as required; any other value, including 0, hides the
        // required star.
        if (bean.is_required == 1) {
            isRequired = true;
        }
        String valSummary = bean.title;
        QuotationItemCommonV2View itemCommonView = new QuotationItemCommonV2View(mContext);
        // An empty or null title leaves the label at whatever text the item layout gives it.
        if (!TextUtils.isEmpty(valSummary)) {
            itemCommonView.labelView.setText(valSummary);
        }
        if (isRequired) {
            itemCommonView.startView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the star's space in the row.
            itemCommonView.startView.setVisibility(View.INVISIBLE);

        }
        itemCommonView.setOnCheckChangeListener(new QuotationItemCommonV2View.OnCheckChangeListener() {
            @Override
            public void onChecked(CheckBox btn, boolean isChecked) {
                // Fires on every check change, checked or unchecked, so toggling a row off also
                // goes through the dialog dispatch.
                showQuotationOptionDialog(bean);

            }
        });

        mContainerView.addView(itemCommonView.rootView);

    }

    /**
     * 逻辑处理
     *
     * @param bean
     */
    private void showQuotationOptionDialog(PreLoadQuoteBean bean) {
        // A depth of 0, returned only for a null bean, matches no case and shows nothing.
        switch (checkListLinkedCount(bean)) {
            case 1://展示一级联动弹框
                showOneLinkedDialog(bean);
                 break;
            case 2://展示两级联动弹框
                showTwoLinkedDialog(bean);
                break;
            case 3://展示三级联动弹框
                showThreeLinkedDialog(bean);
                break;

        }

    }

    private void showThreeLinkedDialog(PreLoadQuoteBean bean) {
    }

    private void showTwoLinkedDialog(PreLoadQuoteBean bean) {

    }

    private void showOneLinkedDialog(PreLoadQuoteBean bean) {

    }

    /**
     * Counts nesting levels by following only the first element at each level. Example: an empty
     * sub gives 1, and an empty sub[0].sub also gives 1. A non-empty sub[0].sub whose
     * sub[0].sub[0].sub is empty gives 2, and a non-empty third level gives 3. Later elements are
     * never inspected, so a list whose first entry is shallow reports that shallow depth.
     */
    private int checkListLinkedCount(PreLoadQuoteBean bean) {
        if (bean == null) {
            return 0;
        }
        ArrayList<PreLoadSubBean> subList = bean.sub;
        if (subList == null || subList.size() == 0) {
            return 1;
        }
        ArrayList<ProLoadSubBeanSub> subList2 = subList.get(0).sub;
        if (subList2 == null || subList2.size() == 0) {
            return 1;
        }
        ArrayList<ProLoadSubBeanSub.ProLoadSubBeanSubBeanSub> subList3 = subList2.get(0).sub;
        if (subList3 == null || subList3.size() == 0) {
            return 2;
        }
        return 3;
    }

}
