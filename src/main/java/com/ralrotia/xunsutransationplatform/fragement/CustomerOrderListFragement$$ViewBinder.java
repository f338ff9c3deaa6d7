/*
 * Binds the three required views of CustomerOrderListFragement, the segment control, the list view
 * and the refresh layout, from a source view into its fields. bind casts the target and passes it
 * to bindViews, which creates the unbinder first and then resolves each id through the Finder;
 * findRequiredView fails when an id is absent. The returned unbinder sets all three fields to null
 * and may run only once.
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

public class CustomerOrderListFragement$$ViewBinder<T extends CustomerOrderListFragement>
        implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T)target, source);
      }

    public Unbinder bindViews(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, and a failed lookup throws before it is
        // returned.
        Unbinder unbinder = createUnbinder(target);

        target.mSegmentControl = (SegmentControl)finder.castView((View)finder.findRequiredView(source, R.id.segment_control, "field 'mSegmentControl'"), R.id.segment_control, "field 'mSegmentControl'");
        target.mQutationRecycleView = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.qutation_recycleView, "field 'mQutationRecycleView'"), R.id.qutation_recycleView, "field 'mQutationRecycleView'");
        target.mXrefreshview = (QRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.xrefreshview, "field 'mXrefreshview'"), R.id.xrefreshview, "field 'mXrefreshview'");
        return unbinder;
      }

    protected CustomerOrderListFragement$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
        // Built as a raw type, so the type argument is unchecked here.
        return new CustomerOrderListFragement$$ViewBinder.FragmentUnbinder(target);
      }

    protected static class FragmentUnbinder<T extends CustomerOrderListFragement> implements Unbinder {
        private T fragment;

        protected FragmentUnbinder(T fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void unbind() {
            // After a first unbind the fragment reference is null, so any later call throws.
            if(this.fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
              } else {
                this.releaseViews(this.fragment);
                this.fragment = null;
              }
          }

        /**
         * Overridable, so a subclass can clear more fields; each field bound above is nulled here.
         */
        protected void releaseViews(T fragment) {
            fragment.mSegmentControl = null;
            fragment.mQutationRecycleView = null;
            fragment.mXrefreshview = null;
          }
      }
}
