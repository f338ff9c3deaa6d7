// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout): supplies one tag view per item
// of a live list; notifyDataChanged() makes the attached TagFlowLayout rebuild its tags.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout attached;

    /** Keeps the list itself (not a copy): later changes show after notifyDataChanged(). */
    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /** Makes the tag view for item t at position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the layout this adapter is set on. */
    public void notifyDataChanged() {
        if (attached != null) {
            attached.rebuildTags();
        }
    }

    int count() {
        return data == null ? 0 : data.size();
    }

    T item(int position) {
        return data.get(position);
    }

    void attach(TagFlowLayout layout) {
        attached = layout;
    }
}
