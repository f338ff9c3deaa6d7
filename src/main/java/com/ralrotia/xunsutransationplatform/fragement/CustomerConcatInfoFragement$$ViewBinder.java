/*
 * Binds the two required views of CustomerConcatInfoFragement from a source view into its fields,
 * and returns an unbinder that later sets them to null. bind casts the target and passes it to
 * bindViews. bindViews creates the unbinder first, then looks up each id through the Finder, where
 * findRequiredView fails when an id is absent. unbind may run only once per binding.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralrotia.xunsutransationplatform.R;

import q.rorbin.qrefreshlayout.QRefreshLayout;

public class CustomerConcatInfoFragement$$ViewBinder<T extends CustomerConcatInfoFragement>
        implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T)target, source);
      }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);

        target.mXrefreshview = (QRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.xrefreshview, "field 'mXrefreshview'"), R.id.xrefreshview, "field 'mXrefreshview'");
        target.mQutationRecycleView = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.qutation_recycleView, "field 'mQutationRecycleView'"), R.id.qutation_recycleView, "field 'mQutationRecycleView'");
        return unbinder;
      }

  /**
   * Protected, so a subclass can return its own unbinder, for example one that overrides
   * releaseViews to clear more fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder(target);
  }

  protected static class FragmentUnbinder<T extends CustomerConcatInfoFragement> implements  Unbinder {
    private T fragment;

    protected FragmentUnbinder(T fragment) {
          this.fragment = fragment;
        }

    @Override
    public final void unbind() {
      // A second unbind finds the fragment already cleared and throws instead of nulling fields
      // again.
      if (fragment == null) {
        throw new IllegalStateException("Bindings already cleared.");
          }
      releaseViews(fragment);
      // The reference is dropped after release so the unbinder no longer holds the fragment, and a
      // repeated call is caught above.
      this.fragment = null;
        }

    protected void releaseViews(T fragment) {
      fragment.mXrefreshview = null;
      fragment.mQutationRecycleView = null;
        }
      }
    }
