/*
 * Connects WebViewFragment's two text views and its back button click to the inflated layout.
 * unbind clears the fields and removes the click listener; a second call throws because target is
 * already null.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  private View backBtn;

  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // The button view is kept in a field only so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    backBtn = view;
    // DebouncingOnClickListener routes each tap to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    // Detaching the listener stops the button from calling into a fragment whose views are gone.
    backBtn.setOnClickListener(null);
    backBtn = null;
  }
}
