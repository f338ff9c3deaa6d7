/*
 * Fills a submitted-quotation detail screen whose layout is already inside the container.
 * setContainerView stores the container and looks up its child views at once. setModelData then
 * casts the data to QuotationDetailModel, keeps the raw JSON response string and calls
 * showContent. showContent writes the quotation number, status hint, time, customer and
 * description text, rebuilds the detail sheet with a header plus one row per detail entry,
 * relabels the two bottom buttons and wires their clicks. setContainerView must therefore come
 * first, since the button fields it fills are used without null checks. A detail status of 2 is
 * treated as refused, with the reason read from data.lastApproval in the JSON string.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.QuotationProductActivity;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;

import java.util.List;

import org.json.JSONObject;

/**
 * @desc:报价已提交
 */

public class QuotationWaitDetailController extends BaseController {
    private ViewGroup containerView;
    private View mDivider;
    private TextView mQuotationNoTexView;
    private TextView mQuotationHintTextView;
    private TextView mSumPrice;
    private Button mQuotationBtn;
    private Activity context;
    private QuotationDetailModel object;
    private Button mBackListBtn;
    private TextView mDetailTextView;
    private TextView mShowTimeTextView;
    private TextView showDetailHint;
    private TextView quotationCustomerText;
    private ViewGroup mQuotationDetailSheet;
    /**
     * Raw JSON response text passed to setModelData; setTitle and setContentData parse it for the
     * refusal reason.
     */
    private String objStr;

    public QuotationWaitDetailController(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public QuotationWaitDetailController setContainerView(ViewGroup container) {
        // findView runs immediately, so the container must already contain the detail layout when
        // this is called.
        this.containerView = container;
        setUpView();
        return this;
    }

    private void setUpView() {
        if (containerView == null) {
            return;
        }
        findView();
    }

    /**
     * Chooses the refused title for status 2 and the waiting title otherwise. setModelData must
     * have run first, because object is dereferenced without a null check.
     */
    public void setTitle(TextView textView) {
        if (textView == null) {
            return;
        }
        JSONObject jsonObject = null;
        String mMessage = "";
        if (!TextUtils.isEmpty(objStr)) {
            try {
                jsonObject = new JSONObject(objStr);
                if (jsonObject == null) {

                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        JSONObject lastApproval = data.getJSONObject("lastApproval");
                        if (lastApproval != null) {
                            mMessage = lastApproval.getString("mMessage");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (object.data.detail.status == 2) {
            textView.setText(context.getString(R.string.quotation_status_refuse));
        } else {
            textView.setText(context.getString(R.string.wait_quotation));
        }

    }

    private ViewGroup mBottomLayout;

    private void findView() {
        // findViewById returns null for an id missing from the layout, and showDetailHint is used
        // right away below, so every listed id must exist.
        mBottomLayout = (ViewGroup) containerView.findViewById(R.id.bottom_submit_layout);
        mQuotationNoTexView = (TextView) containerView.findViewById(R.id.quotation_id);
        mQuotationHintTextView = (TextView) containerView.findViewById(R.id.quotation_hint);
        mSumPrice = (TextView) containerView.findViewById(R.id.quotation_sum_price);
        mBackListBtn = (Button) containerView.findViewById(R.id.apply_material_after_btn);
        mQuotationBtn = (Button) containerView.findViewById(R.id.apply_material_rightnow_btn);
        mDetailTextView = (TextView) containerView.findViewById(R.id.detail_content_text);
        mShowTimeTextView = (TextView) containerView.findViewById(R.id.quotation_time);
        showDetailHint = (TextView) containerView.findViewById(R.id.quotation_detail_hint);
        quotationCustomerText = (TextView) containerView.findViewById(R.id.quotation_customer_name);
        showDetailHint.setVisibility(View.GONE);
    }

    /**
     * Returns before setting any text when the quotation number is empty, which also leaves
     * mQuotationDetailSheet unassigned.
     */
    private void setContentData() {
        if (containerView == null || object == null) {
            return;
        }
        //报价号
        String quotationNo = object.data.detail.sn;
        if (TextUtils.isEmpty(quotationNo))
            return;

        JSONObject jsonObject = null;
        String mMessage = "";
        if (!TextUtils.isEmpty(objStr)) {
            // org.json throws JSONException when data, lastApproval or the mMessage key is
            // missing. The catch swallows it and mMessage stays empty, which selects the no-reason
            // refusal text below.
            try {
                jsonObject = new JSONObject(objStr);
                if (jsonObject == null) {

                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        JSONObject lastApproval = data.getJSONObject("lastApproval");
                        if (lastApproval != null) {
                            mMessage = lastApproval.getString("mMessage");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // For status 2 the time line is hidden and the hint shows either the no-reason text or the
        // refusal prefix followed by the reason. Any other status sets the waiting hint and then
        // hides it.
        if (object.data.detail.status == 2) {//被拒绝

            mShowTimeTextView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mMessage)) {
                mQuotationHintTextView.setText(context.getString(R.string.quotation_waiting_hint_refush_null));

            } else {
                try {
                    mQuotationHintTextView.setText(context.getString(R.string.quotation_waiting_hint_refush) + mMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mQuotationHintTextView.setText(context.getString(R.string.quotation_waiting_hint));

            mQuotationHintTextView.setVisibility(View.GONE);
        }
        // The description comes from the launching Intent's quotation_detail_content extra, not
        // from the model, and the remark is appended only when that extra is present. Example:
        // extra A and remark B give A 备注：B, while a missing extra hides the text even if a remark
        // exists.
        String filePath = context.getIntent().getStringExtra("quotation_detail_content");
        String remarks = object.data.remark;
        String mData = null;
        if (!TextUtils.isEmpty(filePath)) {
            mData = filePath;
            if (!TextUtils.isEmpty(remarks)) {
                mData += " 备注：" + remarks;
            }
            mDetailTextView.setText(mData);
            mDetailTextView.setVisibility(View.VISIBLE);
        } else {
            mDetailTextView.setVisibility(View.GONE);
        }
        // Looked up here rather than in findView, so addSheetHeader sees null and skips when this
        // method returned early.
        mQuotationDetailSheet = (ViewGroup) containerView.findViewById(R.id.quotation_detail_sheet);
        //底部按钮
        mBottomLayout.setVisibility(View.VISIBLE);
        //报价号
        mQuotationNoTexView.setText(context.getString(R.string.quotation_id_text, quotationNo));
        //报价总价
        mSumPrice.setVisibility(View.GONE);
        // Both branches show delayDate: isDelay 1 uses the delay_to format, and any other value
        // uses the finish_time_str format.
        if (object.data.detail.isDelay == 1) {
            mShowTimeTextView.setText(context.getString(R.string.delay_to, object.data.detail.delayDate));
        } else {
            mShowTimeTextView.setText(context.getString(R.string.finish_time_str, String.valueOf(object.data.detail.delayDate)));
        }
        // Hidden when both names are empty. Otherwise the short name is preferred and the full
        // name is used as the fallback.
        if (TextUtils.isEmpty(object.data.detail.customerShortName) && TextUtils.isEmpty(object.data.detail.customerFullName)) {
            quotationCustomerText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(object.data.detail.customerShortName) || !TextUtils.isEmpty(object.data.detail.customerFullName)) {


            quotationCustomerText.setText(context.getString(R.string.quotation_customer_name_str) + (TextUtils.isEmpty(object.data.detail.customerShortName) ? object.data.detail.customerFullName : object.data.detail.customerShortName));
        }

    }

    private void setBottomButtonHint() {
        mBackListBtn.setText(context.getString(R.string.back_2_list));
        mQuotationBtn.setText(R.string.quotation_apply);
    }

    private void addClickListener() {
        mBackListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to list simply closes this activity.
                context.finish();
            }
        });
        mQuotationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the quotation product screen and finishes this one, so Back from there
                // does not return to this detail page.
                QuotationProductActivity.launch(context);
                context.finish();
            }
        });
    }

    private void addSheetHeader() {
        if (mQuotationDetailSheet == null)
            return;
        // Clearing first keeps a single header and drops rows left from an earlier setModelData
        // call.
        mQuotationDetailSheet.removeAllViews();
        View headerView = LayoutInflater.from(context).inflate(R.layout.quotation_detail_waitting_header_layout, null);
        mQuotationDetailSheet.addView(headerView);
    }


    private void addSheetContent() {
        if (object == null) {
            return;
        }
        // Each entry inflates its own item row, appended after the header in list order. A null or
        // empty list leaves only the header.
        List<QuotationDetailModel.DataBean.DetailBean.DetailSubBean> data = object.data.detail.detail;
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            View sheetView = LayoutInflater.from(context).inflate(R.layout.quotation_detail_waitting_item_layout, null);
            TextView selectionTitle = (TextView) sheetView.findViewById(R.id.selection_name);
            TextView selectionvalue = (TextView) sheetView.findViewById(R.id.selection_value);
            QuotationDetailModel.DataBean.DetailBean.DetailSubBean bean = data.get(i);
            selectionTitle.setText(getItemTitleString(bean));
            selectionvalue.setText(getItemValueContentString(bean));
            mQuotationDetailSheet.addView(sheetView);
        }
    }

    /**
     * Concatenates one piece per value.sub entry with no separator between entries; bean.value
     * must be non-null. A numeric entry of type t contributes its value divided by 100 with
     * integer division, so 12345 gives 123. Any other entry contributes its name and a space. If
     * it has nested options, it then adds the first option's name, a space, that option's value
     * over 100 with a percent sign (1550 gives 15%), and the first third-level name. Values that
     * are not integers make parseInt throw NumberFormatException, which is not caught.
     */
    private String getItemValueContentString(QuotationDetailModel.DataBean.DetailBean.DetailSubBean bean) {
        StringBuffer mMessage = new StringBuffer();
        List<QuotationDetailModel.DataBean.DetailBean.DetailSubBean.ValueBean.SubBean> sub = bean.value.sub;
        if (sub == null || sub.size() == 0) {
            return mMessage.toString();
        }
        for (int i = 0; i < sub.size(); i++) {
            int is_numrice = sub.get(i).is_numrice;
            String type = sub.get(i).type;
            if (is_numrice == 1 && "t".equals(type)) {
                mMessage.append(String.valueOf((int) (Integer.parseInt(sub.get(i).value) / 100)));
            } else {
                mMessage.append(sub.get(i).name);
                mMessage.append(" ");
                List<QuotationDetailModel.DataBean.DetailBean.DetailSubBean.ValueBean.SubBean.SubSubBean> sub1 = sub.get(i).sub;
                // Without nested options the entry contributes only its name and a trailing space.
                if (sub1 == null || sub1.size() == 0)
                    continue;
                mMessage.append(sub.get(i).sub.get(0).name);
                mMessage.append(" ");
                if (sub.get(i).sub.get(0).value != null) {
                    mMessage.append(String.valueOf((int) (Integer.parseInt(sub.get(i).sub.get(0).value) / 100) + "%"));
                }
                List<QuotationDetailModel.DataBean.DetailBean.DetailSubBean.ValueBean.SubBean.SubSubBean.SubSubSUbBean> sub2 = sub.get(i).sub.get(0).sub;
                if (sub2 != null && sub2.size() != 0) {
                    mMessage.append(String.valueOf(sub2.get(0).name));
                }
            }
        }
        return mMessage.toString();

    }

    /**
     * Yields value.title followed by a colon, or an empty string when bean or its value is null.
     * StringBuffer appends a null title as the text null.
     */
    private String getItemTitleString(QuotationDetailModel.DataBean.DetailBean.DetailSubBean bean) {
        StringBuffer mMessage = new StringBuffer();
        QuotationDetailModel.DataBean.DetailBean.DetailSubBean.ValueBean value;
        if (bean == null) {
            return mMessage.toString();
        }
        value = bean.value;
        if (value == null) {
            return mMessage.toString();
        }
        mMessage.append(value.title);
        mMessage.append(":");
        return mMessage.toString();
    }

    /**
     * setContentData must run before addSheetHeader because it assigns the sheet view that the
     * header and rows are added to.
     */
    private void showContent(Object object) {
        if (object == null) {
            return;
        }
        setContentData();
        //1.添加布局
        addSheetHeader();
        addSheetContent();
        //2.重设底部按钮文案
        setBottomButtonHint();
        addClickListener();

    }


    @Override
    public QuotationWaitDetailController setModelData(Object data, String msg) {
        // An argument that is not a QuotationDetailModel throws ClassCastException. objStr is set
        // before showContent because setContentData parses it.
        this.object = (QuotationDetailModel) data;
        objStr = msg;
        showContent(data);
        return this;
    }


}
