// Stand-in for the DialogPlus-like bottom-sheet library (obfuscated package com.e.a, not served):
// view holder, showing one layout (inflated from the given id) between header and footer.
package com.e.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class s extends h {
    private final int layoutRes;

    public s(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    View build(Context context, View header, View footer, BaseAdapter adapter, ItemClick itemClick) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams full = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (header != null) {
            column.addView(header, full);
        }
        column.addView(LayoutInflater.from(context).inflate(layoutRes, column, false));
        if (footer != null) {
            column.addView(footer, new LinearLayout.LayoutParams(full));
        }
        return column;
    }

    @Override
    boolean contentReportsClicks() {
        return true;
    }
}
