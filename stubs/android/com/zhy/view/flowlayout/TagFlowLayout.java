// Stand-in for TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout whose children are the tag
// views made by its TagAdapter, rebuilt on setAdapter and on notifyDataChanged.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null && this.adapter != adapter) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuildTags();
    }

    void rebuildTags() {
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    private <T> void addTags(TagAdapter<T> a) {
        for (int i = 0; i < a.count(); i++) {
            View tag = a.getView(this, i, a.item(i));
            if (tag != null) {
                addView(tag);
            }
        }
    }
}
