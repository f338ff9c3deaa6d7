// Stand-in for ButterKnife 8.0.x: the interface the checked-in *$$ViewBinder classes implement.
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
    /** Assigns target's view fields from source (looked up through finder). */
    Unbinder bind(Finder finder, T target, Object source);
}
