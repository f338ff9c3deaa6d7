// Stand-in for the DialogPlus-like bottom-sheet library (obfuscated package com.e.a, not served):
// base of the content holders (i = list of adapter rows, s = one inflated layout). Not named by the
// app; it only passes instances of i and s.
package com.e.a;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

public abstract class h {
    /**
     * Builds the sheet content with the optional header and footer around it. Item clicks (list
     * holder only) go to itemClick.
     */
    abstract View build(Context context, View header, View footer, BaseAdapter adapter, ItemClick itemClick);

    /** Whether the views of the content itself should report clicks to the click listener. */
    abstract boolean contentReportsClicks();

    interface ItemClick {
        void onItemClick(Object item, View view, int position);
    }
}
