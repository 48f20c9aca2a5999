/*
 * Connects MyAdsFragment's view fields to the views in its inflated layout, and disconnects them
 * again. The constructor looks up each required id in source, checks the view's type, and stores
 * it in the fragment's package-visible field. unbind sets those same fields to null, and it can
 * run only once per binding.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class MyAdsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here means the bindings are already cleared.
   */
  private MyAdsFragment target;

  public MyAdsFragment_ViewBinding(MyAdsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is of another
    // type, and the quoted field name goes into that error.
    target.catSpinner = Utils.findRequiredViewAsType(source, R.id.categorySpinner, "field 'catSpinner'", Spinner.class);
    target.areasSpinner = Utils.findRequiredViewAsType(source, R.id.areaSpinner, "field 'areasSpinner'", Spinner.class);
    target.citiesSpinner = Utils.findRequiredViewAsType(source, R.id.citiesSpinner, "field 'citiesSpinner'", Spinner.class);
    target.rvMyAds = Utils.findRequiredViewAsType(source, R.id.rvMyAds, "field 'rvMyAds'", RecyclerView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'searchBtn'", ImageView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAdsFragment target = this.target;
    // A second unbind call stops here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catSpinner = null;
    target.areasSpinner = null;
    target.citiesSpinner = null;
    target.rvMyAds = null;
    target.searchBtn = null;
    target.noData = null;
  }
}
