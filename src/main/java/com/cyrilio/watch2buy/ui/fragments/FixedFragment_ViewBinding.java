/*
 * Binds the WebView of the fixed-content layout to FixedFragment.mWebview and nulls it on unbind,
 * throwing if unbind is called twice.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class FixedFragment_ViewBinding implements Unbinder {
  private FixedFragment target;

  @UiThread
  public FixedFragment_ViewBinding(FixedFragment target, View source) {
    // The lookup throws if the id is absent or is not a WebView.
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.mWebview, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
  }
}
