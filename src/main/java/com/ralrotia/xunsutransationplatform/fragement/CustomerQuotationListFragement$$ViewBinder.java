/*
 * Binds the segment control, the list view and the refresh layout of
 * CustomerQuotationListFragement by resource id, and clears those fields later. bind finds each
 * view with the finder, casts it into the target field of the same name and returns the unbinder
 * made by createUnbinder. Calling unbind nulls all three fields and drops the target, and a second
 * call throws.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrotia.xunsutransationplatform.R;

public class CustomerQuotationListFragement$$ViewBinder<T extends com.ralrotia.xunsutransationplatform.fragement.CustomerQuotationListFragement> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. createUnbinder is protected, so a subclass may
    // supply its own unbinder.
    CustomerQuotationListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.a(source, R.id.segment_control, "field 'mSegmentControl'");
    target.mSegmentControl = finder.castView(view, R.id.segment_control, "field 'mSegmentControl'");
    view = finder.a(source, R.id.qutation_recycleView, "field 'mQutationRecycleView'");
    target.mQutationRecycleView = finder.castView(view, R.id.qutation_recycleView, "field 'mQutationRecycleView'");
    view = finder.a(source, R.id.xrefreshview, "field 'mXrefreshview'");
    target.mXrefreshview = finder.castView(view, R.id.xrefreshview, "field 'mXrefreshview'");
    return unbinder;
  }

  protected CustomerQuotationListUnbinder<T> createUnbinder(T target) {
    return new CustomerQuotationListUnbinder<T>(target);
  }

  protected static class CustomerQuotationListUnbinder<T extends com.ralrotia.xunsutransationplatform.fragement.CustomerQuotationListFragement> implements Unbinder {
    private T target;

    protected CustomerQuotationListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is null the bindings have already been cleared, so a repeated unbind throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Mirrors the three assignments in bind. A field added there must be nulled here too, or the
     * fragment would keep the view after unbind.
     */
    protected void releaseFields(T target) {
      target.mSegmentControl = null;
      target.mQutationRecycleView = null;
      target.mXrefreshview = null;
    }
  }
}
