/*
 * Binds CommissionCalculateFragment's price field, result and explanation texts, progress
 * container and scrolling content by id, and sets them to null in unbind. Each lookup throws when
 * its view is missing or has another type. A second unbind throws because target is already null.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class CommissionCalculateFragment_ViewBinding implements Unbinder {
  private CommissionCalculateFragment target;

  public CommissionCalculateFragment_ViewBinding(CommissionCalculateFragment target, View source) {
    this.target = target;

    target.etMainPrice = Utils.findRequiredViewAsType(source, R.id.etMainPrice, "field 'etMainPrice'", EditText.class);
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tvCommission, "field 'tvCommission'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.progressLinear = Utils.findRequiredViewAsType(source, R.id.progressLinear, "field 'progressLinear'", LinearLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    CommissionCalculateFragment target = this.target;
    // A null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMainPrice = null;
    target.tvCommission = null;
    target.tvText = null;
    target.progressLinear = null;
    target.mainView = null;
  }
}
