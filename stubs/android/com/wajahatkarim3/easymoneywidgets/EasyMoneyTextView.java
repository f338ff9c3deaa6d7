// Stand-in for the EasyMoneyWidgets library (com.wajahatkarim3.easymoneywidgets, not served in the
// form called): the read-only money label; the app sets its already formatted text.
package com.wajahatkarim3.easymoneywidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EasyMoneyTextView extends TextView {

    public EasyMoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
