/*
 * Connects OtherUserFragment's eleven view fields to the views in its inflated layout, and
 * disconnects them again. The constructor looks up each required id in source, checks the view
 * against the field's type, and stores it in the fragment's package-visible field. unbind sets the
 * same eleven fields to null. The constructor has to run before the fragment touches any bound
 * view, and unbind can succeed only once.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class OtherUserFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here means the bindings are already cleared.
   */
  private OtherUserFragment target;

  public OtherUserFragment_ViewBinding(OtherUserFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view has another type, and the
    // quoted field name goes into that error.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.advname = Utils.findRequiredViewAsType(source, R.id.advname, "field 'advname'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.whatsappClick = Utils.findRequiredViewAsType(source, R.id.whatsappClick, "field 'whatsappClick'", RelativeLayout.class);
    // Layout ids and field names can differ: areaSpinner fills areasSpinner, and whatsappClick and
    // advname keep their own names.
    target.areasSpinner = Utils.findRequiredViewAsType(source, R.id.areaSpinner, "field 'areasSpinner'", Spinner.class);
    target.citiesSpinner = Utils.findRequiredViewAsType(source, R.id.citiesSpinner, "field 'citiesSpinner'", Spinner.class);
    target.categorySpinner = Utils.findRequiredViewAsType(source, R.id.categorySpinner, "field 'categorySpinner'", Spinner.class);
    target.rvUserAds = Utils.findRequiredViewAsType(source, R.id.rvUserAds, "field 'rvUserAds'", RecyclerView.class);
    target.progressLinear = Utils.findRequiredViewAsType(source, R.id.progressLinear, "field 'progressLinear'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    OtherUserFragment target = this.target;
    // A second unbind call stops here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment must not use these views, because every field set in the
    // constructor is cleared here.
    target.tvUserName = null;
    target.advname = null;
    target.ratingBar = null;
    target.tvPhone = null;
    target.whatsappClick = null;
    target.areasSpinner = null;
    target.citiesSpinner = null;
    target.categorySpinner = null;
    target.rvUserAds = null;
    target.progressLinear = null;
    target.scrollView = null;
  }
}
