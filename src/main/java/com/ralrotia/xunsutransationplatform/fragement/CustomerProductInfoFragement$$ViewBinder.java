/*
 * Binds the list view and the refresh layout of CustomerProductInfoFragement by resource id, and
 * clears those fields again later. bind looks up each view with the finder, casts it into the
 * matching field of the target and returns the unbinder made by createUnbinder. Calling unbind on
 * that unbinder nulls the same two fields, and calling it a second time throws.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrotia.xunsutransationplatform.R;

public class CustomerProductInfoFragement$$ViewBinder<T extends com.ralrotia.xunsutransationplatform.fragement.CustomerProductInfoFragement> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass may return its own unbinder type. That unbinder
    // holds the target until unbind is called.
    CustomerProductInfoUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.a(source, R.id.qutation_recycleView, "field 'mQutationRecycleView'");
    target.mQutationRecycleView = finder.castView(view, R.id.qutation_recycleView, "field 'mQutationRecycleView'");
    view = finder.a(source, R.id.xrefreshview, "field 'mXrefreshview'");
    target.mXrefreshview = finder.castView(view, R.id.xrefreshview, "field 'mXrefreshview'");
    return unbinder;
  }

  protected CustomerProductInfoUnbinder<T> createUnbinder(T target) {
    return new CustomerProductInfoUnbinder<T>(target);
  }

  protected static class CustomerProductInfoUnbinder<T extends com.ralrotia.xunsutransationplatform.fragement.CustomerProductInfoFragement> implements Unbinder {
    private T target;

    protected CustomerProductInfoUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeated call fails loudly instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Lists the same two fields that bind assigns, so it must change whenever a bound field is
     * added or removed.
     */
    protected void releaseFields(T target) {
      target.mQutationRecycleView = null;
      target.mXrefreshview = null;
    }
  }
}
