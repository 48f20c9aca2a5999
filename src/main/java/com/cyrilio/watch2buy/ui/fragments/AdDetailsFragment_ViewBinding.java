/*
 * Fills the fragment's annotated view fields with views found by id under the given root, and
 * clears them again on unbind. The constructor looks each view up with findRequiredViewAsType,
 * which throws if the view is missing or has another type and names the field in its message.
 * ButterKnife.bind in the fragment creates this object with the fragment and its inflated root.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class AdDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live. unbind sets it to null and uses that to reject a
     * second call.
     */
    private AdDetailsFragment target;

    /**
     * Each assignment stands alone, so the order of lookups does not matter. A view missing from
     * the layout fails the whole bind at that line.
     */
    public AdDetailsFragment_ViewBinding(AdDetailsFragment target, View source) {
        this.target = target;

        target.mButtonPublisherPage = Utils.findRequiredViewAsType(source, R.id.button_publisherPage, "field 'mButtonPublisherPage'", Button.class);
        target.mTextViewAdTitle = Utils.findRequiredViewAsType(source, R.id.textView_adTitle, "field 'mTextViewAdTitle'", TextView.class);
        target.mTextViewFromTime = Utils.findRequiredViewAsType(source, R.id.textView_createdAt, "field 'mTextViewFromTime'", TextView.class);
        target.mTextViewLocation = Utils.findRequiredViewAsType(source, R.id.textView_location, "field 'mTextViewLocation'", TextView.class);
        target.mTextViewAdvertiserName = Utils.findRequiredViewAsType(source, R.id.textView_advertiserName, "field 'mTextViewAdvertiserName'", TextView.class);
        target.mTextViewAdvertiserName2 = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTextViewAdvertiserName2'", TextView.class);
        target.mTextViewMobile = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTextViewMobile'", TextView.class);
        target.tvAdNo = Utils.findRequiredViewAsType(source, R.id.tvAdNo, "field 'tvAdNo'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
        target.mTextViewDetails = Utils.findRequiredViewAsType(source, R.id.textView_details, "field 'mTextViewDetails'", TextView.class);
        target.mImageViewFacebookShare = Utils.findRequiredViewAsType(source, R.id.imageView_facebookShare, "field 'mImageViewFacebookShare'", ImageView.class);
        target.mImageViewTwitter = Utils.findRequiredViewAsType(source, R.id.imageView_twitter, "field 'mImageViewTwitter'", ImageView.class);
        target.mImageViewReport = Utils.findRequiredViewAsType(source, R.id.imageView_report, "field 'mImageViewReport'", ImageView.class);
        target.img_favourite = Utils.findRequiredViewAsType(source, R.id.img_favourite, "field 'img_favourite'", ImageView.class);
        target.mFrameLayoutWhatsApp = Utils.findRequiredViewAsType(source, R.id.whatsappClick, "field 'mFrameLayoutWhatsApp'", RelativeLayout.class);
        target.progressLinear = Utils.findRequiredViewAsType(source, R.id.progressLinear, "field 'progressLinear'", LinearLayout.class);
        target.li_share = Utils.findRequiredViewAsType(source, R.id.li_share, "field 'li_share'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.imagesContainer = Utils.findRequiredViewAsType(source, R.id.imagesRelative, "field 'imagesContainer'", RelativeLayout.class);
        // The player view is only assigned here. Its lifecycle registration happens separately in
        // the fragment's initViews.
        target.youtubePlayer = Utils.findRequiredViewAsType(source, R.id.youtubePlayer, "field 'youtubePlayer'", YouTubePlayerView.class);
    }

    @Override
    public void unbind() {
        AdDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above throws IllegalStateException on
        // any later call.
        this.target = null;

        target.mButtonPublisherPage = null;
        target.mTextViewAdTitle = null;
        target.mTextViewFromTime = null;
        target.mTextViewLocation = null;
        target.mTextViewAdvertiserName = null;
        target.mTextViewAdvertiserName2 = null;
        target.mTextViewMobile = null;
        target.tvAdNo = null;
        target.mRatingBar = null;
        target.mTextViewDetails = null;
        target.mImageViewFacebookShare = null;
        target.mImageViewTwitter = null;
        target.mImageViewReport = null;
        target.img_favourite = null;
        target.mFrameLayoutWhatsApp = null;
        target.progressLinear = null;
        target.li_share = null;
        target.scrollView = null;
        target.imagesContainer = null;
        target.youtubePlayer = null;
    }
}
