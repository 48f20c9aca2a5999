/*
 * Shows the home ads as RecyclerView rows and lets a signed-in user favourite or unfavourite an
 * ad, dial the advertiser, or open an ad's details. onBindViewHolder fills each row from adsList
 * and sets the favourite icons, the advertiser styling and the special-ad banner. The click
 * handlers it attaches call addToFavourite or removeFromFav with the row's current position. Each
 * of those sends a request with the stored user token and, on a true status, flips the ad's fav
 * flag in adsList and redraws, so the next bind shows the other icon. A token equal to the string
 * "NULL" counts as no signed-in user.
 */
package com.cyrilio.watch2buy.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.main_ads.SingleAd;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.AdDetailsFragment;
import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeAdsAdapter extends RecyclerView.Adapter<HomeAdsAdapter.HomeAdsHolder> {

    /**
     * Advertiser type values compared exactly with getAdvertiserType() in the switch in
     * onBindViewHolder.
     */
    private static final String SPECIAL_ADVERTISER = "معلن مميز";
    private static final String NORMAL_ADVERTISER = "معلن";
    private static final String VISITOR = "زائر";

    /**
     * Values of SingleAd's fav flag; the bind treats only 1 as a favourite.
     */
    private static final int IS_FAV = 1;
    private static final int NOT_FAV = 0;


    private final Context context;
    private final List<SingleAd> adsList;
    /**
     * Optional; used to open ad details and to read the user id. While it is null, tapping the ad
     * image does nothing.
     */
    private MainActivity parentActivity;

    public void setParentActivity(MainActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public HomeAdsAdapter(Context context, List<SingleAd> adsList) {
        this.context = context;
        this.adsList = adsList;
    }

    @NonNull
    @Override
    public HomeAdsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeAdsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdsHolder holder, int position) {

        SingleAd ad = adsList.get(position);

        // The string "false" in the image field means the ad has no picture, so a grey landscape
        // drawable is loaded instead; any other value is passed to Glide as the image source.
        if (!ad.getImage().equals("false")) {
            Glide.with(context).load(ad.getImage()).into(holder.mImageViewItemImage);
        } else {
            Glide.with(context).load(R.drawable.ic_landscape_grey).into(holder.mImageViewItemImage);
        }

        // The ad number is the id with a leading #, so id 42 shows "#42".
        holder.tvAdNo.setText("#" + ad.getId());
        holder.mTextViewUser.setText(ad.getAdvertiserName());
        holder.mTextViewTime.setText(ad.getCreatedDate());
        holder.mTextViewLocation.setText(ad.getCity());
        holder.mTextViewTitle.setText(ad.getTitle());
        holder.tvStatus.setText(ad.getQuality());

        holder.callBtn.setOnClickListener(view -> {
            if (ad.getMobile() != null) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", ad.getMobile(), null));
                context.startActivity(callIntent);
            }
        });

        // Any fav value other than 1 counts as not a favourite. Exactly one of the two favourite
        // icons is visible, so whichever icon the user taps matches the ad's current state.
        if (ad.getFav() == IS_FAV) { // FAVOURITE
            holder.mImageViewFavorite.setVisibility(View.VISIBLE);
            holder.notFavourite.setVisibility(View.INVISIBLE);
        } else { // NOT FAVOURITE
            holder.mImageViewFavorite.setVisibility(View.INVISIBLE);
            holder.notFavourite.setVisibility(View.VISIBLE);
        }


        // The visible favourite icon removes and the other icon adds. Each reads the row's
        // position at tap time, because rows may have moved since this bind.
        holder.mImageViewFavorite.setOnClickListener(view -> {
            if (!UserInfo.getUserToken(context).equals("NULL")) {
                removeFromFav(holder.getAdapterPosition());
            } else {
                Toast.makeText(context, "من فضلك قم بتسجيل الدخول اولا", Toast.LENGTH_SHORT).show();
            }
        });


        holder.notFavourite.setOnClickListener(view -> {
            if (!UserInfo.getUserToken(context).equals("NULL")) {
                addToFavourite(holder.getAdapterPosition());
            } else {
                Toast.makeText(context, "من فضلك قم بتسجيل الدخول اولا", Toast.LENGTH_SHORT).show();
            }

        });

        holder.callBtn.setOnClickListener(view -> {
            // The number dialled, getMobile(), must be there. ACTION_DIAL only opens the dialer,
            // so no call permission is needed.
            if (ad.getMobile() != null && !ad.getMobile().isEmpty()) {
                //We will create an intent
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);

                //create the URI for the call by concatenating tel: to the phone number
                dialIntent.setData(Uri.parse("tel:" + ad.getMobile()));

                //Starting the activity by calling this intent
                context.startActivity(dialIntent);
            }

        });


        holder.mImageViewItemImage.setOnClickListener(view -> {
            if (parentActivity != null) {
                parentActivity.getFragmentsReplacer().replaceFragment(AdDetailsFragment.newInstance(ad.getId()));
            }
        });

        // Runs after the favourite icons are set, so on the user's own ad it overrides them and
        // hides both; that ad cannot be favourited. getAdvertiserId is a string that must parse as
        // an int. For example, user id 7 and advertiser id "7" hide both icons.
        if (UserInfo.getUserId(parentActivity) == Integer.parseInt(ad.getAdvertiserId())) {
            holder.mImageViewFavorite.setVisibility(View.INVISIBLE);
            holder.notFavourite.setVisibility(View.INVISIBLE);
        }

        // A recycled row may still carry a special advertiser's look, so the layout's look is set
        // back first and each case changes only what differs from it.
        holder.tvSpecial.setVisibility(View.GONE);
        holder.personImage.setImageResource(R.drawable.ic_person);
        holder.mTextViewUser.setTextColor(context.getResources().getColor(R.color.primary_text));
        // A type that matches none of the cases keeps the defaults set just above, the same look
        // as VISITOR.
        switch (ad.getAdvertiserType()) {
            case SPECIAL_ADVERTISER:
                holder.personImage.setImageResource(R.mipmap.ic_special);
                holder.tvSpecial.setVisibility(View.VISIBLE);
                holder.mTextViewUser.setTextColor(context.getResources().getColor(R.color.colorAccent));
                break;
            case NORMAL_ADVERTISER:
                holder.mTextViewUser.setTextColor(context.getResources().getColor(R.color.lightBlue));
                holder.personImage.setImageResource(R.mipmap.ic_normal);
                break;
            case VISITOR:
                // no changes
                break;
        }

        // Both branches set the visibility, so a recycled row never keeps another ad's banner.
        // Only the exact string "1" shows it.
        if (ad.getSpecial().equals("1")) {
            holder.specialAdLinear.setVisibility(View.VISIBLE);
        } else {
            holder.specialAdLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    /**
     * ButterKnife fills these fields in the constructor; they stay package-private so the binding
     * class can write them.
     */
    static class HomeAdsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAdNo)
        TextView tvAdNo;
        @BindView(R.id.specialAdLinear)
        LinearLayout specialAdLinear;
        @BindView(R.id.imageView_itemImage)
        ImageView mImageViewItemImage;
        @BindView(R.id.textView_location)
        TextView mTextViewLocation;
        @BindView(R.id.textView_time)
        TextView mTextViewTime;
        @BindView(R.id.textView_username)
        TextView mTextViewUser;
        @BindView(R.id.textView_title)
        TextView mTextViewTitle;
        @BindView(R.id.imageView_favorite)
        ImageView mImageViewFavorite;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.callBtn)
        ImageView callBtn;
        @BindView(R.id.notFavourite)
        ImageView notFavourite;
        @BindView(R.id.personImage)
        ImageView personImage;
        @BindView(R.id.tvSpecialUser)
        TextView tvSpecial;


        HomeAdsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Checks the token again before sending; without one it shows a sign-in toast and sends no
     * request. pos indexes adsList both when the request is built and in the callback, so the list
     * must keep its order until the reply arrives.
     */
    private void addToFavourite(int pos) {
        if (!UserInfo.getUserToken(context).equals("NULL")) {

            Call<StatusMessageResponse> call =
                    RetrofitInstance.getCallInstance().addToFav(UserInfo.getUserToken(context), adsList.get(pos).getId());

            call.enqueue(new Callback<StatusMessageResponse>() {
                @Override
                public void onResponse(@NonNull Call<StatusMessageResponse> call, @NonNull Response<StatusMessageResponse> response) {
                    // Only a stored favourite (status true) marks the ad. Any other answer or a
                    // failure leaves it unchanged and shows nothing.
                    if (response.isSuccessful() && response.body().getStatus()) {
                        // notifyDataSetChanged rebinds every row, which swaps the two favourite
                        // icons for this ad.
                        adsList.get(pos).setFav(IS_FAV);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusMessageResponse> call, @NonNull Throwable t) {
                }
            });


        } else {
            Toast.makeText(context, "من فضلك قم بتسجيل الدخول", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like addToFavourite, with the same token check and the same position rule, but on
     * success it sets the flag to NOT_FAV.
     */
    private void removeFromFav(int pos) {
        if (!UserInfo.getUserToken(context).equals("NULL")) {

            Call<StatusMessageResponse> call =
                    RetrofitInstance.getCallInstance().removeFromFav(UserInfo.getUserToken(context), adsList.get(pos).getId());

            call.enqueue(new Callback<StatusMessageResponse>() {
                @Override
                public void onResponse(@NonNull Call<StatusMessageResponse> call, @NonNull Response<StatusMessageResponse> response) {
                    // Only a removal the server made (status true) clears the flag. Any other
                    // answer or a failure leaves it unchanged and shows nothing.
                    if (response.isSuccessful() && response.body().getStatus()) {
                        adsList.get(pos).setFav(NOT_FAV);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusMessageResponse> call, @NonNull Throwable t) {
                }
            });


        } else {
            Toast.makeText(context, "من فضلك قم بتسجيل الدخول", Toast.LENGTH_SHORT).show();
        }
    }

}
