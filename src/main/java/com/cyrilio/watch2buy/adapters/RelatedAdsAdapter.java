/*
 * Shows a list of related ads, each row_related_ads row holding an image loaded by Glide from the
 * ad's image URL and the ad's title. Rows have no click handling.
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

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.ad_details.SameAdv;
import com.bumptech.glide.Glide;

import java.util.List;

public class RelatedAdsAdapter extends RecyclerView.Adapter<RelatedAdsAdapter.RelatedAdsHolder> {
    private List<SameAdv> relatedAds;
    private Context context;

    public RelatedAdsAdapter(List<SameAdv> relatedAds, Context context) {
        this.relatedAds = relatedAds;
        this.context = context;
    }

    @NonNull
    @Override
    public RelatedAdsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RelatedAdsHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_related_ads,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedAdsHolder holder, int position) {
        SameAdv ad = relatedAds.get(position);
        // Glide loads asynchronously, so the image may appear after the row is already on screen.
        Glide.with(context).load(ad.getImgUrl()).into(holder.adImage);
        holder.tvAdName.setText(ad.getTitle());
    }

    @Override
    public int getItemCount() {
        return relatedAds.size();
    }

    class RelatedAdsHolder extends RecyclerView.ViewHolder {

        private ImageView adImage;
        private TextView tvAdName;

        /**
         * The ids are those of the related-ad row layout, not the ones used in the other ad rows.
         */
        RelatedAdsHolder(@NonNull View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.relatedAdImage);
            tvAdName = itemView.findViewById(R.id.tvRelatedAdName);
        }
    }
}
