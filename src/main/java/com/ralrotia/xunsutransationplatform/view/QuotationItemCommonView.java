/*
 * Looks up every view of a quotation row with a main part and an optional sub part. The main part
 * has a label, a start marker, content text, an edit box, a delete icon and a check box in its
 * container. The sub part has a label, an edit box, a divider, a percent layout and a check box in
 * its own container. All of these are public, so the caller shows, hides and fills them. No
 * listeners are attached here, and index and subIndex are fields where callers record the row's
 * position; this class never sets them, so they start at 0.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

public class QuotationItemCommonView {
    public TextView labelView;
    public TextView startView;
    public TextView contentView;
    public EditText contentEdit;
    public EditText subContentEdit;
    public View subDivider;
    public CheckBox subCheckBox;
    public TextView subLabelView;
    public ImageView deleteButton;
    public CheckBox checkBox;
    public FrameLayout checkContainer;
    public View subPercentLayout;
    public View subCheckContainer;
    public View rootView;
    /**
     * Left at 0 unless a caller assigns it.
     */
    public int index;
    public int subIndex;
    private Context context;

    public QuotationItemCommonView(Context context) {
        super();
        this.context = context;
        rootView = View.inflate(context, R.layout.quotation_item_common, null);

        findViews();
    }

    private void findViews() {
        // The lookups are skipped when inflation returned nothing, which leaves every view field
        // null.
        if (rootView != null) {
            labelView = (TextView) rootView.findViewById(R.id.common_label);
            // Uses the id common_content_123456 as written, which differs from the common_content
            // id used by the V2 row.
            contentView = (TextView) rootView.findViewById(R.id.common_content_123456);
            checkBox = (CheckBox) rootView.findViewById(R.id.right_arr_btn);
            checkContainer = (FrameLayout) rootView.findViewById(R.id.checkBox_container);

            startView = (TextView) rootView.findViewById(R.id.common_start);
            contentEdit = (EditText) rootView.findViewById(R.id.common_content_editTex);
            subContentEdit = (EditText) rootView.findViewById(R.id.common_content__sub_editTex);
            subDivider = rootView.findViewById(R.id.sub_divider);
            subPercentLayout = rootView.findViewById(R.id.sub_percent_layout);
            subLabelView = (TextView) rootView.findViewById(R.id.sub_common_label);
            subCheckBox = (CheckBox) rootView.findViewById(R.id.sub_right_arr_btn);
            subCheckContainer = rootView.findViewById(R.id.sub_checkBox_container);
            deleteButton = (ImageView) rootView.findViewById(R.id.del_btn);
        }
    }
}
