// Stand-in for the DialogPlus-like bottom-sheet library (obfuscated package com.e.a, not served):
// list holder, showing the rows of the builder's adapter in a ListView with header and footer.
package com.e.a;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class i extends h {

    public i() {
    }

    @Override
    View build(Context context, View header, View footer, BaseAdapter adapter, final ItemClick itemClick) {
        final ListView list = new ListView(context);
        list.setId(android.R.id.list);
        if (header != null) {
            list.addHeaderView(header);
        }
        if (footer != null) {
            list.addFooterView(footer);
        }
        list.setAdapter(adapter);
        final int headers = header != null ? 1 : 0;
        final BaseAdapter rows = adapter;
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int row = position - headers;
                if (rows == null || row < 0 || row >= rows.getCount()) {
                    return; // header or footer row
                }
                itemClick.onItemClick(rows.getItem(row), view, row);
            }
        });
        return list;
    }

    @Override
    boolean contentReportsClicks() {
        return false;
    }
}
