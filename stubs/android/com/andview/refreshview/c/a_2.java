// Stand-in for XRefreshView (called here in its obfuscated form): c.a_2 is its RecyclerView
// adapter base; the RecyclerView.Adapter callbacks map onto the obfuscated abstract members.
package com.andview.refreshview.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Number of data items (getItemCount). */
    public abstract int k();

    /** Wraps an already made view (e.g. a header or footer view) in a holder. */
    public abstract VH a(View view);

    /** Creates the holder for an item row: (parent, viewType, isItem). */
    public abstract VH a(ViewGroup parent, int viewType, boolean isItem);

    /** Binds an item row: (holder, position, isItem). */
    public abstract void a(VH holder, int position, boolean isItem);

    @Override
    public int getItemCount() {
        return k();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        a(holder, position, true);
    }
}
