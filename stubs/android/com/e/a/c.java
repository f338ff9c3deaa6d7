// Stand-in for the DialogPlus-like bottom-sheet library (obfuscated package com.e.a, not served):
// the builder returned by b_2.a(Context). Not named by the app, which only chains its members.
package com.e.a;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class c {
    final Context context;
    h holder = new i();
    boolean cancelable = true;
    boolean expanded;
    int gravity = Gravity.BOTTOM;
    BaseAdapter adapter;
    int headerRes;
    int footerRes;
    o onItemClick;
    l onClick;
    k onCancel;
    m onDismiss;
    int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    boolean contentHeightSet;
    int overlayBackgroundRes;

    c(Context context) {
        this.context = context;
    }

    /** Content holder: new i() for adapter rows, new s(layout) for one layout. */
    public c a(h holder) {
        this.holder = holder;
        return this;
    }

    /** Whether back and touches on the overlay cancel the sheet. */
    public c a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Expanded: the content fills the window height unless i(height) sets one. */
    public c b(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    /** Where the content sits in the window (Gravity.BOTTOM, Gravity.CENTER, ...). */
    public c f(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Rows for the list holder. */
    public c a(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Header layout shown above the content. */
    public c b(int headerLayoutRes) {
        this.headerRes = headerLayoutRes;
        return this;
    }

    /** Footer layout shown below the content. */
    public c a(int footerLayoutRes) {
        this.footerRes = footerLayoutRes;
        return this;
    }

    /** Listener for row clicks (list holder). */
    public c a(o onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    /** Listener for clicks on the views of header, footer and view-holder content. */
    public c a(l onClick) {
        this.onClick = onClick;
        return this;
    }

    /** Listener told when the sheet is cancelled. */
    public c a(k onCancel) {
        this.onCancel = onCancel;
        return this;
    }

    /** Listener told when the sheet is dismissed. */
    public c a(m onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    /** Height of the content area in pixels, or a LayoutParams constant such as WRAP_CONTENT. */
    public c i(int contentHeight) {
        this.contentHeight = contentHeight;
        this.contentHeightSet = true;
        return this;
    }

    /** Drawable or colour resource drawn over the screen behind the content. */
    public c e(int overlayBackgroundRes) {
        this.overlayBackgroundRes = overlayBackgroundRes;
        return this;
    }

    /** Creates the sheet; b_2.a() shows it. */
    public b_2 a() {
        return new b_2(this);
    }
}
