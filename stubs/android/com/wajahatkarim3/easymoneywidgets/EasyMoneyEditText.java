// Stand-in for the EasyMoneyWidgets library (com.wajahatkarim3.easymoneywidgets, not served in the
// form called): a decimal-number EditText that shows the whole part with grouping separators
// ("1,234.5") and gives back the plain number text ("1234.5").
package com.wajahatkarim3.easymoneywidgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class EasyMoneyEditText extends EditText {
    private boolean formatting;

    public EasyMoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Digits and the decimal point are typed; the separators are inserted by the formatter.
        setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = group(plain(s.toString()));
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    /** The entered number without grouping separators, e.g. "1234.5"; "" when empty. */
    public String getValueString() {
        return plain(getText().toString());
    }

    /** Keeps the digits and the first decimal point. */
    private static String plain(String text) {
        StringBuilder out = new StringBuilder();
        boolean point = false;
        for (int n = 0; n < text.length(); n++) {
            char ch = text.charAt(n);
            if (ch >= '0' && ch <= '9') {
                out.append(ch);
            } else if (ch == '.' && !point) {
                point = true;
                out.append(ch);
            }
        }
        return out.toString();
    }

    /** Inserts a comma every three digits of the whole part. */
    private static String group(String plain) {
        int dot = plain.indexOf('.');
        String whole = dot >= 0 ? plain.substring(0, dot) : plain;
        String rest = dot >= 0 ? plain.substring(dot) : "";
        StringBuilder out = new StringBuilder();
        for (int n = 0; n < whole.length(); n++) {
            if (n > 0 && (whole.length() - n) % 3 == 0) {
                out.append(',');
            }
            out.append(whole.charAt(n));
        }
        return out.append(rest).toString();
    }
}
