/*
 * Shows another user's ads in the same row_my_ads layout used for the user's own ads, filling
 * title, city, id, quality, date and image. The edit and delete buttons are hidden on every row
 * and no click handlers are set. The holder's views are filled by ButterKnife from its annotated
 * fields.
 */
package com.cyrilio.watch2buy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.other_user.AdvertiserAdv;
import com.bumptech.glide.Glide;

import java.util.List;

public class OtherUserAdsAdapter extends RecyclerView.Adapter<OtherUserAdsAdapter.OtherUserAdsHolder> {

    private Context context;
    private List<AdvertiserAdv> userAds;

    public OtherUserAdsAdapter(List<AdvertiserAdv> userAds, Context context) {
        this.userAds = userAds;
        this.context = context;
    }

    @NonNull
    @Override
    public OtherUserAdsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the owner's ad row layout, so it contains edit and delete buttons that
        // onBindViewHolder hides.
        return new OtherUserAdsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_ads,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull OtherUserAdsHolder holder, int position) {
        AdvertiserAdv ad = userAds.get(position);
        holder.tvAdTitle.setText(ad.getTitle());
        holder.tvLocation.setText(ad.getCity());
        holder.tvAdNo.setText("#" + ad.getId());
        holder.tvStatus.setText(ad.getQuality());
        holder.tvTime.setText(ad.getCreatedDate());
        // Glide loads the image asynchronously from the given value and is tied to the adapter's
        // context.
        Glide.with(context).load(ad.getImage()).into(holder.adImage);

        // INVISIBLE hides the buttons but keeps their space in the row, unlike GONE; this runs on
        // each bind, and nothing in this adapter shows them again.
        holder.editBtn.setVisibility(View.INVISIBLE);
        holder.deleteBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return userAds.size();
    }

    /**
     * The annotated fields are package-private, not private, because the binding class in this
     * package assigns them directly.
     */
    class OtherUserAdsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAdTitle)
        TextView tvAdTitle;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvAdNo)
        TextView tvAdNo;
        @BindView(R.id.adImage)
        ImageView adImage;
        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;
        @BindView(R.id.editBtn)
        ImageView editBtn;

        OtherUserAdsHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every annotated field from itemView; this must run before any bind, or the
            // fields stay null.
            ButterKnife.bind(this,itemView);
        }
    }
}
