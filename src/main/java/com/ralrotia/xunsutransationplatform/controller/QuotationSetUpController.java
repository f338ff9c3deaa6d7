/*
 * Builds a quotation form inside an Android Activity and keeps its answers. For each question in
 * the preloaded quote list it adds a row that either takes typed text or opens a single-choice,
 * linked multi-level or percentage picker. Each answer is written into the shared result map under
 * a key made from the question id. It is mirrored as a removable tag in the TagFlowLayout through
 * mTagAdapter and followed by checkSelectOptions, which enables the anchor button only when every
 * required row has a value. Expected order: setContainerView and setModelData, then control to
 * build the views, then setAnchorView, setLabelContainer and onCustomer, because those use views
 * and the button that earlier steps create; tapping the button hands result, a contact value and
 * the remark to the QuotationControlListener.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.message.CustomerMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.PreLoadQuoteBean;
import com.ralrotia.xunsutransationplatform.modle.PreLoadSubBean;
import com.ralrotia.xunsutransationplatform.modle.ProLoadDataBean;
import com.ralrotia.xunsutransationplatform.modle.ProLoadSubBeanSub;
import com.ralrotia.xunsutransationplatform.modle.QuotationItemBean;
import com.ralrotia.xunsutransationplatform.view.FloatNumberPicker;
import com.ralrotia.xunsutransationplatform.view.QuotationAddCustomerView;
import com.ralrotia.xunsutransationplatform.view.QuotationItemCommonView;
import com.ralrotia.xunsutransationplatform.view.QuotationRemarkEditView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * per controller value deal with
 */

public class QuotationSetUpController extends QuotationSetUpBaseController {

    /**
     * Activity used to inflate rows and tags, build pickers and read string and color resources;
     * set once in the constructor.
     */
    Activity context;

    /**
     * Parent that control() clears and fills with the contact row, one row per question and the
     * remark row.
     */
    private ViewGroup containerView;

    /**
     * Form definition supplied by setModelData; its quote list drives which rows are built.
     */
    private ProLoadDataBean data;

    //联系用户
    private CustomerMessage message;

    /**
     * Submit button whose enabled state checkSelectOptions toggles, so it must be set before any
     * answer is recorded.
     */
    private Button anchorView;

    /**
     * Receives the collected answers when the anchor button is tapped.
     */
    private QuotationControlListener quotationControlListener;

    public QuotationSetUpController(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Tag strip showing one tag per answered question; bound to mTagAdapter in setLabelContainer.
     */
    public TagFlowLayout labelContainer;


    /**
     * Row views in question order; each row's index holds its question id, which links it to
     * result keys and tags. checkSelectOptions scans this list.
     */
    private ArrayList<QuotationItemCommonView> list = new ArrayList<>();
    /**
     * Question definitions taken from data.quote; row i is configured from element i.
     */
    private ArrayList<PreLoadQuoteBean> quotationItemList = new ArrayList<>();
    /**
     * Answers keyed by JsonStringUtil.getJsonKey(question id); each question has at most one
     * entry, replaced on every new pick. This same map object is handed to the listener on submit.
     */
    HashMap<String, String> result = new HashMap<>();

    /**
     * Contact row; created on every control() call so onCustomer and the submit click have a field
     * to read even when it is not shown.
     */
    private QuotationAddCustomerView customerView;

    /**
     * Latest remark text, kept in sync by the remark watcher and sent on submit.
     */
    private String remarkerString = "";

    /**
     * Remembers the one percentage watcher attached to each sub-input field so a new option pick
     * replaces the old watcher instead of stacking a second one.
     */
    private HashMap<EditText, TextWatcher> percentageWatchers = new HashMap<>();


    /**
     * Returns true and renames the tag when one for this question id already exists, so callers
     * update it rather than add another; false tells the caller to add a new tag. An empty list
     * returns false at once, while a miss on a non-empty list also refreshes the submit button
     * first.
     */
    final boolean checkIsInBeanList(int id, String name) {
        if (quotationBeanList.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < quotationBeanList.size(); i++) {
                QuotationItemBean questionItemBean = quotationBeanList.get(i);
                if (questionItemBean.id == id) {
                    questionItemBean.name = name;
                    return true;
                }
            }
            checkSelectOptions();
            return false;
        }
    }


    /**
     * Clears every trace of one question's answer: its tag, its row text and delete button, and
     * its result entry, then refreshes the submit button.
     */
    final void deleteFromContainer(int id) {
        QuotationItemBean deletebean = null;
        for (int i = 0; i < quotationBeanList.size(); i++) {
            // Keeps the last tag whose id matches; the pick handlers add a tag only when none with
            // that id exists, so there is at most one.
            deletebean = id == quotationBeanList.get(i).id ? quotationBeanList.get(i) : deletebean;
        }
        if (deletebean != null) {
            quotationBeanList.remove(deletebean);
            mTagAdapter.notifyDataChanged();
        }
        for (int i = 0; i < list.size(); i++) {
            QuotationItemCommonView quotationItemCommonView = list.get(i);
            if (quotationItemCommonView.index == id) {
                quotationItemCommonView.contentView.setText("");
                quotationItemCommonView.deleteButton.setVisibility(View.INVISIBLE);
                // Dropping the answer makes checkSelectOptions count this row as empty again.
                result.remove(JsonStringUtil.getJsonKey(String.valueOf(id)));
            }
        }
        checkSelectOptions();
    }

    /**
     * Backing list of mTagAdapter; declared before the adapter because field initializers run in
     * order, so moving it below would hand the adapter null.
     */
    public ArrayList<QuotationItemBean> quotationBeanList = new ArrayList<>();

    /**
     * Inflates one tag per answered question; its delete icon clears the question the same way the
     * row's delete button does.
     */
    public TagAdapter<QuotationItemBean> mTagAdapter = new TagAdapter<QuotationItemBean>(quotationBeanList) {
        @Override
        public View getView(FlowLayout parent, int position, final QuotationItemBean o) {
            View v = View.inflate(context, R.layout.quotation_bean_item_layout, null);
            TextView nameView = (TextView) v.findViewById(R.id.name);
            ImageView deleteButton = (ImageView) v.findViewById(R.id.delete_btn);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting from the tag also clears the row and the result entry, not just the
                    // tag.
                    deleteFromContainer(o.id);
                }
            });
            // A tag without a name leaves the name view as inflated.
            if (!TextUtils.isEmpty(o.name)) {
                nameView.setText(o.name);
            }
            return v;
        }
    };

    @Override
    public QuotationSetUpController setLabelContainer(TagFlowLayout labelContainer) {
        this.labelContainer = labelContainer;
        labelContainer.setAdapter(mTagAdapter);
        return this;
    }

    @Override
    public QuotationSetUpBaseController control() {

        if (containerView == null) {
            new Throwable("BaseController:containerViewisNull");
        }
        if (data == null) {
            new Throwable("BaseController:dataisNull");
        }
        addSelections(containerView, data);
        return this;
    }

    @Override
    public QuotationSetUpBaseController setAnchorView(Button anchorView, final QuotationControlListener quotationControlListener) {
        this.anchorView = anchorView;
        this.quotationControlListener = quotationControlListener;
        anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String contactValue = "";

                // A chosen customer is sent as a placeholder wrapping its item id, e.g. id 42
                // gives {[option_42]}; without one, the typed contact text is sent.
                if (message != null) {
                    contactValue = "{[option_" + message.itemBean.id + "]}";
                } else {
                    contactValue = customerView.contentEdit.getText().toString();
                }

                quotationControlListener.onControl(result, contactValue, remarkerString);
            }
        });

        return this;
    }

    @Override
    public QuotationSetUpBaseController onCustomer(CustomerMessage message) {
        if (message != null) {
            this.message = message;
            customerView.contentEdit.setEnabled(false);
            customerView.contentEdit.setText(message.itemBean.full_name);
        }
        return this;
    }

    @Override
    public BaseController setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
        return this;
    }

    /**
     * Sets the model data.
     */
    @Override
    @Nullable
    public BaseController setModelData(Object dataObject, String key) {
        // The object must be a ProLoadDataBean or the cast throws; a null keeps the previous
        // question list.
        data = (ProLoadDataBean) dataObject;
        if (data != null) {
            quotationItemList = data.quote;
        }
        return this;
    }

    //add views
    private void addSelections(ViewGroup container, ProLoadDataBean data) {
        // Replaces the container's views with the contact row when enabled, one row per question,
        // and a remark row.
        if (container != null) {
            container.removeAllViews();
            // Any failure reading the logged-in user's flag, such as a missing user, leaves
            // is_open at 0 and so hides the contact row.
            int is_open = 0;
            try {
                is_open = LoginStatus.userInfo.data.is_open;
            } catch (Exception e) {
                e.printStackTrace();
            }
            customerView = new QuotationAddCustomerView(context);
            //联系人代放开
            if (is_open == 2) {
                // Only a user whose is_open is 2 sees the contact row.
                container.addView(customerView.rootView);
            }

            // Each row's index is set to its question id, not its position, so result keys, tags
            // and deletes all match by id.
            for (int i = 0; i < quotationItemList.size(); i++) {
                QuotationItemCommonView itemView = getSelectionItem(i);
                itemView.index = quotationItemList.get(i).id;
                list.add(itemView);
                container.addView(itemView.rootView);
            }

            //备注
            final QuotationRemarkEditView remakerView = new QuotationRemarkEditView(context);

            // Copies the remark text into remarkerString after every edit.
            remakerView.remarkEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    //to get data
                    String remarkStr = remakerView.remarkEdit.getText().toString();
                    // Clearing the remark empties remarkerString.
                    if (!TextUtils.isEmpty(remarkStr)) {
                        remarkerString = remarkStr;
                    } else {
                        remarkerString = "";
                    }
                }
            });

            container.addView(remakerView.rootView);

            // Clearing the contact text forgets the chosen customer and re-enables typing, so the
            // submit click falls back to the typed text.
            customerView.contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(customerView.contentEdit.getText().toString())) {
                        message = null;
                        customerView.contentEdit.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Creates a row and configures it from question i; the caller then sets its index.
     */
    private QuotationItemCommonView getSelectionItem(int i) {
        final QuotationItemCommonView itemView = new QuotationItemCommonView(context);
        setItemDataOnClickListener(itemView, i);
        return itemView;
    }


    /**
     * Configures one row from question i: label, required star, and either a text input or a
     * tap-to-pick handler chosen by the type of the question's first sub entry. A row missing any
     * of the checked child views is left unconfigured.
     */
    private void setItemDataOnClickListener(final QuotationItemCommonView itemView, int i) {

        if (itemView == null ||
                itemView.checkBox == null ||
                itemView.contentView == null ||
                itemView.startView == null ||
                itemView.labelView == null) {
            return;
        }

        PreLoadQuoteBean preLoadQuoteBean = quotationItemList.get(i);
        final PreLoadQuoteBean bean = preLoadQuoteBean;

        final String title = bean.title;
        final int is_required = bean.is_required;
        final ArrayList<PreLoadSubBean> beanSub = bean.sub;
        // A null or empty sub list makes get(0) throw; the catch below leaves the row without
        // label or handler.
        try {
            final PreLoadSubBean subbean = beanSub.get(0);
            if (!TextUtils.isEmpty(title)) {
                itemView.labelView.setText(title);
            }

            // subIndex doubles as the required flag: 1 makes checkSelectOptions demand a value for
            // this row.
            if (is_required == 1) {
                itemView.startView.setVisibility(View.VISIBLE);
                itemView.subIndex = 1;
            } else {
                itemView.startView.setVisibility(View.INVISIBLE);
                itemView.subIndex = 0;
            }

            String subtype = "";
            // A null first option leaves subtype empty, which falls through to the chooser branch.
            if (subbean != null) {
                subtype = subbean.type;
            }
            //option multiple选择  type "o":多选
            if ("o".equals(subtype)) {
                itemView.checkContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            showChosenOptionDialog(bean, title, beanSub, itemView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                //t 文本输入框
            } else if ("t".equals(subtype)) {

                // Questions whose first sub has is_numrice 1 get a number keyboard; the typed
                // value is later scaled by 100 in useEditTextWatcher.
                try {
                    if (bean.sub.get(0).is_numrice == 1) {
                        itemView.contentEdit.setHint(context.getString(R.string.please_input_use_amount));
                        itemView.contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        itemView.contentEdit.setHint(context.getString(R.string.please_input_content));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //有文本输入框
                itemView.contentEdit.setVisibility(View.VISIBLE);
                // Text rows show the edit field in place of the picked-value label and check box,
                // so checkSelectOptions reads contentEdit for them.
                itemView.contentView.setVisibility(View.INVISIBLE);
                itemView.checkBox.setVisibility(View.INVISIBLE);
                // Only the first sub entry's id is paired with the typed text.
                useEditTextWatcher(bean, beanSub.get(0), itemView.contentEdit);

            } else {
                // Any type other than "t", including an empty one, opens the same chooser as "o".
                itemView.checkContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            showChosenOptionDialog(bean, title, beanSub, itemView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the question's result entry in step with the text field after every edit, then
     * refreshes the submit button.
     */
    private void useEditTextWatcher(final PreLoadQuoteBean bean, final PreLoadSubBean subBean, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field removes this question's entry from result.
                // checkSelectOptions still runs, so the submit button follows the cleared field.
                if (!TextUtils.isEmpty(editable.toString())) {

                    try {
                        // Numeric text is sent multiplied by 100, e.g. "12" becomes "1200". Text
                        // int cannot hold makes parseInt throw and the catch keeps the previous
                        // entry; values above 21474836 overflow int when multiplied.
                        if (subBean.is_numrice == 1) {
                            result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getJsonValueTwoLinkedString(String.valueOf(subBean.id), String.valueOf(Integer.parseInt(editable.toString()) * 100)));
                        } else {
                            result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getJsonValueTwoLinkedString(String.valueOf(subBean.id), editable.toString()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    result.remove(JsonStringUtil.getJsonKey(String.valueOf(bean.id)));
                }


                checkSelectOptions();
            }
        });
    }

    /**
     * Shows a two-part FloatNumberPicker and passes the picked parts to the given listener; used
     * for the percentage field.
     */
    final void showNumberPickerDialog(FloatNumberPicker.OnFloatPickListener onFloatPickListener) {
        final FloatNumberPicker numberPicker = new FloatNumberPicker(context);
        numberPicker.setTopLineVisible(false);
        numberPicker.setMaxFirst(50);
        numberPicker.setOnFloatPickListener(onFloatPickListener);
        numberPicker.show();
    }


    /**
     * 弹出多选单选的弹出框
     */
    private void showChosenOptionDialog(PreLoadQuoteBean bean, String title, ArrayList<PreLoadSubBean> sub, QuotationItemCommonView itemView) {
        //1 文案都为空 不弹
        if (TextUtils.isEmpty(title) || sub == null || sub.size() == 0) {
            return;
        }
        // Only the first option's children decide the picker: no children gives a plain single
        // list, a first child of type "t" gives a single list plus percentage input, anything else
        // gives the linked multi-level picker.
        PreLoadSubBean quotationItemBean = null;
        ArrayList<ProLoadSubBeanSub> subSubBeans = null;
        if (sub != null) {
            quotationItemBean = sub.get(0);
        }
        if (quotationItemBean != null) {
            subSubBeans = quotationItemBean.sub;
        }

        if (subSubBeans != null && subSubBeans.size() == 0 ||
                subSubBeans == null) {
            showSingle(bean, sub, itemView, false);
        } else {
            if ("t".equals(subSubBeans.get(0).type)) {
                showSingle(bean, sub, itemView, true);
            } else {
                showMoreSelect(bean, sub, itemView);
            }
        }
    }

    public String getSecondIdFromNameString(String second, String secondItem, ArrayList<PreLoadSubBean> sub) {
        if (sub == null) {
            return "";
        }
        if (sub.size() == 0) {
            return "";
        }
        if (!TextUtils.isEmpty(second)) {
        }
        return "";
    }

    public String getThirdIdFromNameString(String second, String secondItem, ArrayList<PreLoadSubBean> sub) {
        if (sub == null) {
            return "";
        }
        if (sub.size() == 0) {
            return "";
        }
        if (!TextUtils.isEmpty(second)) {
        }
        return "";
    }

    /**
     * Finds the id for a displayed name depth-first: each top-level option, then its children,
     * then their children, before the next top-level option. The first name match at any depth
     * wins, so duplicate names resolve to the earliest in that order. Null or empty list, empty
     * name or no match gives "".
     */
    private String getIdFromNameString(String first, ArrayList<PreLoadSubBean> sub) {
        if (sub == null) {
            return "";
        }
        if (sub.size() == 0) {
            return "";
        }
        if (!TextUtils.isEmpty(first)) {
            for (int i = 0; i < sub.size(); i++) {
                if (first.equals(sub.get(i).name)) {
                    return String.valueOf(sub.get(i).id);
                }
                ArrayList<ProLoadSubBeanSub> subSubBeans = sub.get(i).sub;
                if (subSubBeans == null || subSubBeans.size() == 0) {
                    continue;
                }
                for (int j = 0; j < subSubBeans.size(); j++) {
                    if (first.equals(subSubBeans.get(j).name)) {
                        return String.valueOf(subSubBeans.get(j).id);
                    }
                    ArrayList<ProLoadSubBeanSub.ProLoadSubBeanSubBeanSub> sub3 = subSubBeans.get(j).sub;
                    if (sub3 == null || sub3.size() == 0) {
                        continue;
                    }
                    for (int k = 0; k < sub3.size(); k++) {
                        if (first.equals(sub3.get(k).name)) {
                            return String.valueOf(sub3.get(k).id);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Like getIdFromNameString, but below the top level a match also needs parent_id equal to the
     * given id, which separates identical names under different parents. Top-level names match
     * without a parent check. E.g. with two children named "B" under parents 3 and 5, passing 5
     * returns the second child's id.
     */
    private String getIdFromNameString2(String second, int parent_id, ArrayList<PreLoadSubBean> sub) {
        if (sub == null) {
            return "";
        }
        if (sub.size() == 0) {
            return "";
        }
        if (!TextUtils.isEmpty(second)) {
            for (int i = 0; i < sub.size(); i++) {
                if (second.equals(sub.get(i).name)) {
                    return String.valueOf(sub.get(i).id);
                }
                ArrayList<ProLoadSubBeanSub> subSubBeans = sub.get(i).sub;
                if (subSubBeans == null || subSubBeans.size() == 0) {
                    continue;
                }
                for (int j = 0; j < subSubBeans.size(); j++) {
                    String name = subSubBeans.get(j).name;
                    int i_parent_id = subSubBeans.get(j).parent_id;
                    if (second.equals(name) && parent_id == i_parent_id) {
                        return String.valueOf(subSubBeans.get(j).id);
                    }
                    ArrayList<ProLoadSubBeanSub.ProLoadSubBeanSubBeanSub> sub3 = subSubBeans.get(j).sub;
                    if (sub3 == null || sub3.size() == 0) {
                        continue;
                    }
                    for (int k = 0; k < sub3.size(); k++) {
                        String i_name = sub3.get(k).name;
                        int i_parent_id3 = sub3.get(k).parent_id;
                        if (second.equals(i_name) && parent_id == i_parent_id3) {
                            return String.valueOf(sub3.get(k).id);
                        }
                    }
                }
            }
        }
        return "";
    }


    /**
     * True when any second-level entry holds at least one third-level name, e.g. [[[], []],
     * [["x"]]] gives true; null or all-empty lists give false. Decides whether the linked picker
     * gets a third column.
     */
    public boolean hasThirdlevel(ArrayList<ArrayList<ArrayList<String>>> thirdNames) {
        boolean hasthirdLevel = false;

        if (thirdNames == null) {
            return hasthirdLevel;
        }
        if (thirdNames.size() == 0) {
            return hasthirdLevel;
        }
        for (int i = 0; i < thirdNames.size(); i++) {
            ArrayList<ArrayList<String>> second = thirdNames.get(i);
            if (second == null || second.size() == 0) {
                continue;
            }
            for (int j = 0; j < second.size(); j++) {
                ArrayList<String> third = second.get(j);
                if (third == null || third.size() == 0) {
                    continue;
                } else {
                    hasthirdLevel = true;
                }
            }
        }
        return hasthirdLevel;
    }

    /**
     * Shows a linked picker built from the option tree and, on a pick, records the row text, tag
     * and result entry for the question.
     */
    private void showMoreSelect(final PreLoadQuoteBean bean, final ArrayList<PreLoadSubBean> sub, final QuotationItemCommonView itemView) {
        //1 一级名字列表
        final ArrayList<String> firstNames = new ArrayList<>();
        //2 二级名字列表
        final ArrayList<ArrayList<String>> secondNames = new ArrayList<>();
        //3 三级列表
        final ArrayList<ArrayList<ArrayList<String>>> thirdNames = new ArrayList<>();
        //4 根据下标去拿下一级的名字 关联名字是最后一级时候不回走下级
        if (sub == null || sub.size() == 0) {
        } else {
            // Fills three parallel lists: firstNames[i], secondNames[i][j] and thirdNames[i][j][k]
            // hold the names of option i, its child j and grandchild k. Each top-level option adds
            // one entry to secondNames and thirdNames even when empty, which keeps the picker's
            // indices aligned.
            for (int i = 0; i < sub.size(); i++) {
                PreLoadSubBean preLoadSubBean = sub.get(i);
                String firstName = preLoadSubBean.name;
                firstNames.add(firstName);

                ArrayList<String> secondlevelNames = new ArrayList<>();

                ArrayList<ProLoadSubBeanSub> sub1 = (ArrayList<ProLoadSubBeanSub>) preLoadSubBean.sub;
                ArrayList<ArrayList<String>> thirdlevelNames = new ArrayList<>();
                if (sub1 != null && sub1.size() != 0) {
                    for (int j = 0; j < sub1.size(); j++) {

                        //拿二级
                        if (sub1.get(j).type.equals("t")) {
                            // Children of type "t" show a fixed prompt instead of their own name
                            // in the second column.
                            secondlevelNames.add("请输入百分比");
                        } else {
                            // Concatenating with "" turns a null name into the text "null".
                            String secondlevelString = "" + sub1.get(j).name;
                            secondlevelNames.add(secondlevelString);
                        }

                        //拿下级的名字们
                        ArrayList<String> namesSub = new ArrayList<>();
                        //2 拿下级
                        ArrayList<ProLoadSubBeanSub.ProLoadSubBeanSubBeanSub> sub2 = sub.get(i).sub.get(j).sub;
                        if (sub2 == null || sub2.size() == 0) {
                        } else {
                            for (int k = 0; k < sub2.size(); k++) {
                                //拿三级
                                ProLoadSubBeanSub.ProLoadSubBeanSubBeanSub proLoadSubBeanSubBeanSub = sub2.get(k);
                                String thirdString = "" + proLoadSubBeanSubBeanSub.name;
                                namesSub.add(thirdString);
                            }
                        }

                        thirdlevelNames.add(namesSub);
                    }
                }

                thirdNames.add(thirdlevelNames);
                secondNames.add(secondlevelNames);

            }
        }

        //最后判断三级有值没
        if (hasThirdlevel(thirdNames)) {
            // The third column is passed only when some option has grandchildren; otherwise the
            // branch below passes null for a two-column picker. Both branches handle a pick the
            // same way.
            final LinkagePicker picker = new LinkagePicker(context, firstNames, secondNames, thirdNames);
            picker.setCancelTextColor(context.getResources().getColor(R.color.color_gray));
            picker.setSubmitTextColor(context.getResources().getColor(R.color.color_blue_unpressed));
            picker.setTextSize(15);
            try {
                picker.setOnLinkageListener(new LinkagePicker.OnLinkageListener() {
                    @Override
                    public void onPicked(String first, String second, String third) {
                        if (TextUtils.isEmpty(first)) {
                            return;
                        }
                        //第一级必选
                        if (!TextUtils.isEmpty(first)) {
                            if (!TextUtils.isEmpty(second)) {
                                if (!TextUtils.isEmpty(third)) {
                                    itemView.contentView.setText(first + " " + second + " " + third);
                                } else {
                                    itemView.contentView.setText(first + " " + second);
                                }
                            } else {
                                itemView.contentView.setText("" + first);
                            }
                        }

                        // The tag joins the picked names without spaces while the row shows them
                        // spaced, e.g. "A" and "B" give row "A B" and tag "AB".
                        String tagName = null;
                        if (TextUtils.isEmpty(second)) {
                            tagName = first;
                        } else if (TextUtils.isEmpty(third)) {
                            tagName = first + second;
                        } else {
                            tagName = first + second + third;
                        }

                        // Renames the existing tag for this question or adds one, so each question
                        // keeps a single tag.
                        if (!checkIsInBeanList(bean.id, "" + tagName)) {
                            QuotationItemBean quotationItemBean = new QuotationItemBean();
                            quotationItemBean.name = tagName;
                            quotationItemBean.id = bean.id;

                            quotationBeanList.add(quotationItemBean);
                        }
                        mTagAdapter.notifyDataChanged();
                        itemView.deleteButton.setVisibility(View.VISIBLE);
                        itemView.deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteFromContainer(bean.id);
                                checkSelectOptions();
                            }
                        });
                        // The stored value holds ids looked up from the picked names: one id for a
                        // single level, otherwise ids chained level by level, each lower id
                        // searched under the parent id found just before. E.g. first "A" with id 3
                        // and second "B" with parent_id 3 and id 7 give a two-part value from "3"
                        // and "7".
                        if (TextUtils.isEmpty(second)) {
                            result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getEscapeStr(getIdFromNameString(first, sub)));
                        } else if (TextUtils.isEmpty(third)) {
                            result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getJsonValueTwoLinkedString(getIdFromNameString(first, sub), getIdFromNameString2(second, Integer.parseInt(getIdFromNameString(first, sub)), sub)));
                        } else {
                            result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getJsonValueThreeLinkedString(getIdFromNameString(first, sub), getIdFromNameString2(second, Integer.parseInt(getIdFromNameString(first, sub)), sub), getIdFromNameString2(third, Integer.parseInt(getIdFromNameString2(second, Integer.parseInt(getIdFromNameString(first, sub)), sub)), sub)));
                        }
                        checkSelectOptions();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            picker.show();
        } else {
            final LinkagePicker picker = new LinkagePicker(context, firstNames, secondNames, null);
            picker.setCancelTextColor(context.getResources().getColor(R.color.color_gray));
            picker.setSubmitTextColor(context.getResources().getColor(R.color.color_blue_unpressed));
            picker.setTextSize(15);
            try {
                picker.setOnLinkageListener(new LinkagePicker.OnLinkageListener() {
                    @Override
                    public void onPicked(String first, String second, String third) {
                        // Same pick handling as the three-column listener above.
                        if (TextUtils.isEmpty(first)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(first)) {
                            if (!TextUtils.isEmpty(second)) {
                                if (!TextUtils.isEmpty(third)) {
                                    itemView.contentView.setText(first + " " + second + " " + third);
                                } else {
                                    itemView.contentView.setText(first + " " + second);
                                }
                            } else {
                                itemView.contentView.setText("" + first);
                            }
                        }
                        String tagName = null;
                        if (TextUtils.isEmpty(second)) {
                            tagName = first;
                        } else if (TextUtils.isEmpty(third)) {
                            tagName = first + second;
                        } else {
                            tagName = first + second + third;
                        }
                        if (!checkIsInBeanList(bean.id, "" + tagName)) {
                            QuotationItemBean quotationItemBean = new QuotationItemBean();
                            quotationItemBean.name = tagName;
                            quotationItemBean.id = bean.id;
                            quotationBeanList.add(quotationItemBean);
                        }
                        mTagAdapter.notifyDataChanged();
                        itemView.deleteButton.setVisibility(View.VISIBLE);
                        itemView.deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteFromContainer(bean.id);
                                checkSelectOptions();
                            }
                        });
                        if (TextUtils.isEmpty(second)) {
                            result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getEscapeStr(getIdFromNameString(first, sub)));
                        } else if (TextUtils.isEmpty(third)) {
                            result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getJsonValueTwoLinkedString(getIdFromNameString(first, sub), getIdFromNameString2(second, Integer.parseInt(getIdFromNameString(first, sub)), sub)));
                        } else {
                            result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getJsonValueThreeLinkedString(getIdFromNameString(first, sub), getIdFromNameString2(second, Integer.parseInt(getIdFromNameString(first, sub)), sub), getIdFromNameString2(third, Integer.parseInt(getIdFromNameString2(second, Integer.parseInt(getIdFromNameString(first, sub)), sub)), sub)));
                        }
                        checkSelectOptions();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            picker.show();
        }

    }


    /**
     * 单选弹出框
     */
    private void showSingle(final PreLoadQuoteBean bean, final ArrayList<PreLoadSubBean> sub, final QuotationItemCommonView itemView, final boolean showSubEdit) {
        // Labels line up with sub by position, so the picked index looks up sub directly; null
        // options or empty names leave a null slot. Names are padded with spaces for display.
        String[] strings = new String[sub.size()];
        for (int i = 0; i < sub.size(); i++) {
            PreLoadSubBean preLoadSubBean = sub.get(i);
            if (preLoadSubBean == null) {

            } else {
                if (!TextUtils.isEmpty(preLoadSubBean.name)) {
                    strings[i] = "  " + preLoadSubBean.name + "   ";
                }
            }

        }
        final String[] consel = strings;

        OptionPicker picker = new OptionPicker(context, consel);
        picker.setCancelTextColor(context.getResources().getColor(R.color.color_gray));
        picker.setSubmitTextColor(context.getResources().getColor(R.color.color_blue_unpressed));
        // Picker layout settings; the initial selection is the second option.
        picker.setOffset(2);
        picker.setSelectedIndex(1);
        picker.setTextSize(15);
        picker.setHeight(600);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {


                if (!TextUtils.isEmpty(item)) {
                    // The tag keeps the padded label while the row shows it trimmed.
                    if (!checkIsInBeanList(bean.id, item)) {
                        QuotationItemBean quotationItemBean = new QuotationItemBean();
                        quotationItemBean.name = item;
                        quotationItemBean.id = bean.id;
                        quotationBeanList.add(quotationItemBean);
                    }
                    mTagAdapter.notifyDataChanged();
                    itemView.contentView.setText("" + item.trim());

                    itemView.deleteButton.setVisibility(View.VISIBLE);
                    itemView.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For percentage questions the sub-input views are hidden too; then
                            // the row, tag and result entry are cleared through
                            // deleteFromContainer.
                            if (showSubEdit) {
                                itemView.subPercentLayout.setVisibility(View.INVISIBLE);
                                itemView.subContentEdit.setVisibility(View.INVISIBLE);
                                itemView.subDivider.setVisibility(View.INVISIBLE);
                                itemView.subLabelView.setVisibility(View.INVISIBLE);
                                itemView.subCheckContainer.setVisibility(View.INVISIBLE);
                                itemView.contentView.setText("");
                                itemView.deleteButton.setVisibility(View.INVISIBLE);
                            } else {
                                itemView.contentView.setText("");
                                itemView.deleteButton.setVisibility(View.INVISIBLE);
                            }
                            checkSelectOptions();
                            deleteFromContainer(bean.id);
                        }
                    });

                    // A percentage question has no answer until a percentage is entered: its entry
                    // is removed below and the percentage watcher writes it, so the submit button
                    // stays off meanwhile.
                    if (showSubEdit) {
                        //subnum 拼上 %
                        itemView.subPercentLayout.setVisibility(View.VISIBLE);
                        itemView.subContentEdit.setVisibility(View.VISIBLE);
                        itemView.subDivider.setVisibility(View.VISIBLE);
                        // The sub label shows the chosen option's name.
                        itemView.subLabelView.setText(sub.get(index).name);

                        itemView.subCheckContainer.setVisibility(View.VISIBLE);
                        itemView.subCheckContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    showNumberPickerDialog(new FloatNumberPicker.OnFloatPickListener() {
                                        @Override
                                        public void onFloatPick(String first, String second) {

                                            // Drops one leading zero from the whole part, e.g.
                                            // "05" and "5" give "5.5%", and "0" and "5" give
                                            // ".5%", which still parses.
                                            if (first.startsWith("0")) {
                                                first = first.substring(1);
                                            }
                                            // Setting the text fires the percentage watcher, which
                                            // writes the result entry.
                                            itemView.subContentEdit.setText(first + '.' + second + '%');

                                            if (TextUtils.isEmpty(itemView.subContentEdit.getText().toString())) {
                                                itemView.subCheckBox.setChecked(false);
                                            } else {
                                                itemView.subCheckBox.setChecked(true);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        itemView.subContentEdit.setHint(context.getString(R.string.please_input_percentage));
                        result.remove(JsonStringUtil.getJsonKey(String.valueOf(bean.id)));
                        // Binds the watcher to the newly chosen option; if the field already holds
                        // a percentage, its immediate first run records it for this option at
                        // once.
                        addPercentageTextWatcher(bean, sub.get(index), itemView.subContentEdit);
                    } else {
                        //num 不用拼百分号了直接用
                        result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getEscapeStr(String.valueOf(sub.get(index).id)));
                        // Plain single choices store the escaped option id and re-check required
                        // rows immediately.
                        checkSelectOptions();
                    }
                }
            }
        });
        picker.show();
    }

    /**
     * Replaces any earlier percentage watcher on the field with one tied to this question and
     * option, so only the latest choice writes the result.
     */
    final void addPercentageTextWatcher(final PreLoadQuoteBean bean, final PreLoadSubBean preLoadSubBean, final EditText mEdiTextSub) {
        TextWatcher percentageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text writes nothing; the entry was already removed when the option was
                // picked.
                if (!TextUtils.isEmpty(mEdiTextSub.getText().toString())) {

                    // The text must be a number followed by one trailing character, the '%' added
                    // by the picker callback; e.g. "5.5%" becomes 550 after scaling by 100 and
                    // truncating to int.
                    CharSequence text = editable.toString().subSequence(0, editable.length() - 1);
                    String textString = text.toString();

                    Float value = Float.parseFloat(textString) * 100.0F;

                    result.put(JsonStringUtil.getJsonKey(String.valueOf(bean.id)), JsonStringUtil.getJsonValueTextInputPercentString(preLoadSubBean, String.valueOf(value.intValue())));
                    checkSelectOptions();
                }
            }
        };
        // put returns the watcher previously stored for this field, which is detached before the
        // new one is added.
        TextWatcher previousWatcher = percentageWatchers.put(mEdiTextSub, percentageWatcher);
        if (previousWatcher != null) {
            mEdiTextSub.removeTextChangedListener(previousWatcher);
        }
        mEdiTextSub.addTextChangedListener(percentageWatcher);
        // Runs the new watcher once on the current text so an existing percentage is recorded
        // immediately.
        percentageWatcher.afterTextChanged(mEdiTextSub.getText());
    }

    /**
     * 必选项都有值时按钮可点击，否则不可点击
     */
    final void checkSelectOptions() {

        // Counts required rows that have a value and enables the submit button only when that
        // count equals the number of required rows.
        ArrayList<QuotationItemCommonView> requiredIsStatusList = new ArrayList<>();
        ArrayList<String> list1 = new ArrayList<>();

        // With no rows, or below with no required rows, it returns without touching the button,
        // which keeps its current state.
        if (list == null || list.size() == 0) {
            return;
        }
        //1 找到必选项
        for (int i = 0; i < list.size(); i++) {
            QuotationItemCommonView questionItemCommonView = list.get(i);
            if (questionItemCommonView.subIndex == 1) {
                requiredIsStatusList.add(questionItemCommonView);
            }
        }
        //2 判断必选项的内容是否存在
        if (requiredIsStatusList == null || requiredIsStatusList.size() == 0) {
            return;
        }

        // A picked row counts only when its label has text and result holds its key, so a
        // percentage row with an option but no percentage does not count; a text row counts when
        // its field has text. E.g. two required rows, one picked and one typed, give 2 of 2 and
        // enable the button.
        for (int i = 0; i < requiredIsStatusList.size(); i++) {
            String requiredDatabefore = requiredIsStatusList.get(i).contentView.getText().toString();
            String requiredDataEdit = requiredIsStatusList.get(i).contentEdit.getText().toString();
            if (!TextUtils.isEmpty(requiredDatabefore) && result.containsKey(JsonStringUtil.getJsonKey(String.valueOf(requiredIsStatusList.get(i).index)))) {
                list1.add(requiredDatabefore);
            }
            if (!TextUtils.isEmpty(requiredDataEdit)) {
                list1.add(requiredDataEdit);
            }
        }

        if (list1.size() == requiredIsStatusList.size()) {
            anchorView.setEnabled(true);
            //设置可点击
        } else {
            //设置不可点击
            anchorView.setEnabled(false);
        }
    }
}
