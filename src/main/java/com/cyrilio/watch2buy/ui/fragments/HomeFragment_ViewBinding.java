/*
 * Binds the seven view fields of HomeFragment from a root view by id and clears them again on
 * unbind. The constructor does all the lookups at once, and unbind may be called only once per
 * binding.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.glide.slider.library.SliderLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type and fails otherwise, with the
    // quoted field name in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mShimmerRecyclerView = Utils.findRequiredViewAsType(source, R.id.shimmer_recycler_view, "field 'mShimmerRecyclerView'", ShimmerRecyclerView.class);
    target.mSliderView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSliderView'", SliderLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.sliderParent = Utils.findRequiredViewAsType(source, R.id.sliderParent, "field 'sliderParent'", RelativeLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.mRecyclerView = null;
    target.mShimmerRecyclerView = null;
    target.mSliderView = null;
    target.swipeRefresh = null;
    target.progressBar = null;
    target.sliderParent = null;
    target.nestedScroll = null;
  }
}
