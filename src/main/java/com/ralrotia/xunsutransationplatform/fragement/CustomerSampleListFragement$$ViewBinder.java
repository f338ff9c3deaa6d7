/*
 * Binds three views from a layout source onto the segment control, list and refresh layout fields
 * of a CustomerSampleListFragement, and returns an unbinder that sets them back to null. bind
 * looks up each id, casts the view to the field's type and stores it. The returned
 * ClearingUnbinder keeps the target only until unbind clears the fields.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sevenheaven.segmentcontrol.SegmentControl;
import com.ralrotia.xunsutransationplatform.R;

import q.rorbin.qrefreshlayout.QRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class CustomerSampleListFragement$$ViewBinder<T extends CustomerSampleListFragement> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ClearingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the target field and is used by Butter Knife's error message if
    // the id is absent from the source.
    view = finder.findRequiredView(source, R.id.segment_control, "field 'mSegmentControl'");
    target.mSegmentControl = finder.castView(view, R.id.segment_control, "field 'mSegmentControl'");
    view = finder.findRequiredView(source, R.id.qutation_recycleView, "field 'mQutationRecycleView'");
    target.mQutationRecycleView = finder.castView(view, R.id.qutation_recycleView, "field 'mQutationRecycleView'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'mXrefreshview'");
    target.mXrefreshview = finder.castView(view, R.id.xrefreshview, "field 'mXrefreshview'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return a ClearingUnbinder subclass whose clearViews
   * clears more fields.
   */
  protected ClearingUnbinder<T> createUnbinder(T target) {
    return new ClearingUnbinder<T>(target);
  }

  protected static class ClearingUnbinder<T extends CustomerSampleListFragement> implements Unbinder {
    private T target;

    protected ClearingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second unbind fails here instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mSegmentControl = null;
      target.mQutationRecycleView = null;
      target.mXrefreshview = null;
    }
  }
}
