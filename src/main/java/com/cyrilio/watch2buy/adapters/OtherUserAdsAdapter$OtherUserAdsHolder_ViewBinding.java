/*
 * Fills the nine view fields of an OtherUserAdsHolder from a row view by id, and unbind sets them
 * all back to null. The binding keeps its holder until unbind, so unbind works only once and a
 * second call throws.
 */
package com.cyrilio.watch2buy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class OtherUserAdsAdapter$OtherUserAdsHolder_ViewBinding implements Unbinder {
  private OtherUserAdsAdapter.OtherUserAdsHolder target;

  public OtherUserAdsAdapter$OtherUserAdsHolder_ViewBinding(OtherUserAdsAdapter.OtherUserAdsHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class; the quoted text names the field in that error.
    target.adImage = Utils.findRequiredViewAsType(source, R.id.adImage, "field 'adImage'", ImageView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'editBtn'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tvAdTitle, "field 'tvAdTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAdNo = Utils.findRequiredViewAsType(source, R.id.tvAdNo, "field 'tvAdNo'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherUserAdsAdapter.OtherUserAdsHolder target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first and the fields are then cleared on the local copy.
    this.target = null;

    target.adImage = null;
    target.editBtn = null;
    target.deleteBtn = null;
    target.tvAdTitle = null;
    target.tvLocation = null;
    target.tvPrice = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvAdNo = null;
  }
}
