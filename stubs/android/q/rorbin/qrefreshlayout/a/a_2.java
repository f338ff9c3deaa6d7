// Stand-in for QRefreshLayout (called here in its obfuscated form): a.a_2 is the refresh
// handler that QRefreshLayout calls when the user pulls down (refresh) or up (load more).
package q.rorbin.qrefreshlayout.a;

import q.rorbin.qrefreshlayout.QRefreshLayout;

public abstract class a_2 {
    /** Pull-down finished past the threshold; call layout.a() when the refresh is done. */
    public abstract void onRefresh(QRefreshLayout layout);

    /** Pull-up finished past the threshold; call layout.b() when loading is done. */
    public abstract void onLoadMore(QRefreshLayout layout);
}
