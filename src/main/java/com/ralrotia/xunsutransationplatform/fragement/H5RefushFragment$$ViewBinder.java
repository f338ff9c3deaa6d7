/*
 * Binds the safe_webView view from a layout source onto H5RefushFragment.mSafeWebView and returns
 * an unbinder that clears it. The ClearingUnbinder keeps the target until unbind nulls the field
 * and drops its reference.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralrotia.xunsutransationplatform.R;

// Generated code from Butter Knife. Do not modify!
public class H5RefushFragment$$ViewBinder<T extends H5RefushFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ClearingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.safe_webView, "field 'mSafeWebView'");
    target.mSafeWebView = finder.castView(view, R.id.safe_webView, "field 'mSafeWebView'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply a ClearingUnbinder that clears more fields.
   */
  protected ClearingUnbinder<T> createUnbinder(T target) {
    return new ClearingUnbinder<T>(target);
  }

  protected static class ClearingUnbinder<T extends H5RefushFragment> implements Unbinder {
    private T target;

    protected ClearingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Reached on a second unbind, because the first sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mSafeWebView = null;
    }
  }
}
