/*
 * Connects the views of a HomeAdsAdapter row holder to its fields for ButterKnife.
 * ButterKnife.bind finds this class by the holder's binary name plus "_ViewBinding" and calls the
 * constructor, which fills each annotated field from the row view. unbind undoes this by clearing
 * the fields. The holder's fields are package-private, so this class, in the same package, can
 * assign them directly.
 */
package com.cyrilio.watch2buy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class HomeAdsAdapter$HomeAdsHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null to mark the binding as cleared.
   */
  private HomeAdsAdapter.HomeAdsHolder target;

  public HomeAdsAdapter$HomeAdsHolder_ViewBinding(HomeAdsAdapter.HomeAdsHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in the row and casts it to the given type. A missing
    // or wrongly typed view throws with the quoted field description in its message, so the layout
    // must contain all thirteen ids.
    target.mImageViewItemImage = Utils.findRequiredViewAsType(source, R.id.imageView_itemImage, "field 'mImageViewItemImage'", ImageView.class);
    target.mTextViewLocation = Utils.findRequiredViewAsType(source, R.id.textView_location, "field 'mTextViewLocation'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewUser = Utils.findRequiredViewAsType(source, R.id.textView_username, "field 'mTextViewUser'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
    target.mImageViewFavorite = Utils.findRequiredViewAsType(source, R.id.imageView_favorite, "field 'mImageViewFavorite'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.callBtn = Utils.findRequiredViewAsType(source, R.id.callBtn, "field 'callBtn'", ImageView.class);
    target.notFavourite = Utils.findRequiredViewAsType(source, R.id.notFavourite, "field 'notFavourite'", ImageView.class);
    target.personImage = Utils.findRequiredViewAsType(source, R.id.personImage, "field 'personImage'", ImageView.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tvSpecialUser, "field 'tvSpecial'", TextView.class);
    target.specialAdLinear = Utils.findRequiredViewAsType(source, R.id.specialAdLinear, "field 'specialAdLinear'", LinearLayout.class);
    target.tvAdNo = Utils.findRequiredViewAsType(source, R.id.tvAdNo, "field 'tvAdNo'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeAdsAdapter.HomeAdsHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row views.
    target.mImageViewItemImage = null;
    target.mTextViewLocation = null;
    target.mTextViewTime = null;
    target.mTextViewUser = null;
    target.mTextViewTitle = null;
    target.mImageViewFavorite = null;
    target.tvStatus = null;
    target.callBtn = null;
    target.notFavourite = null;
    target.personImage = null;
    target.tvSpecial = null;
    target.specialAdLinear = null;
    target.tvAdNo = null;
  }
}
