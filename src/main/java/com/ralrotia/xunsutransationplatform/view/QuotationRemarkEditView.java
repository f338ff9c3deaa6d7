/*
 * Inflates quotation_remaker_edit and sets up its remark field as a multi-line text box that
 * starts at the top and wraps long lines.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrotia.xunsutransationplatform.R;

public class QuotationRemarkEditView {

    public View rootView;

    public EditText remarkEdit;
    private Activity activity;

    public QuotationRemarkEditView(Activity activity) {
        super();
        this.activity = activity;
        rootView = (ViewGroup) View.inflate(activity, R.layout.quotation_remaker_edit, null);
        findViews();
    }

    private void findViews() {
        if (rootView != null) {
            remarkEdit = (EditText) rootView.findViewById(R.id.remarke_edit);
            // The multi-line flag lets Enter insert line breaks instead of ending the input.
            remarkEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            remarkEdit.setGravity(Gravity.TOP);
            // 设置为多行显示
            remarkEdit.setSingleLine(false);
            // Long lines wrap instead of scrolling sideways inside the field.
            remarkEdit.setHorizontallyScrolling(false);
        }
    }
}
