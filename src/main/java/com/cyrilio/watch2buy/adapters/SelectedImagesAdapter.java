/*
 * Shows the images of an ad being edited, each with a remove button. A removal takes the image out
 * of the caller's list and, unless its id is 0, records that id in removedIds, which the caller
 * reads through getRemovedIds. Images with id 0 are dropped from the list without being recorded.
 */
package com.cyrilio.watch2buy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.edit_ad_data.AdvImg;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.SelectedImagesHolder> {

    private List<AdvImg> images;
    private Context context;

    /**
     * Grows with each removal and is never cleared here; getRemovedIds returns this same list, not
     * a copy.
     */
    private List<Integer> removedIds = new ArrayList<>();
    public List<Integer> getRemovedIds() {
        return removedIds;
    }


    public SelectedImagesAdapter(List<AdvImg> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @NonNull
    @Override
    public SelectedImagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedImagesHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_selected_img,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedImagesHolder holder, int position) {
        // The remove listener below captures this image object and this position.
        AdvImg img = images.get(position);


        ImageView imageView = holder.selectedImage;
        Glide.with(context).load(img.getUrl()).into(imageView);

        holder.btnRemove.setOnClickListener(view-> {
            // don't add ID = 0
            if (img.getId()!= 0) removedIds.add(img.getId());
            // remove(Object) takes the image out by equals, so it acts on this image and not on
            // whatever sits at the index.
            images.remove(img);
            notifyItemRemoved(position);
            // Rebinds every row, so each row's listener again captures its current image and
            // position.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class SelectedImagesHolder extends RecyclerView.ViewHolder {

        private ImageView selectedImage;
        private ImageView btnRemove;

        SelectedImagesHolder(@NonNull View itemView) {
            super(itemView);
            selectedImage = itemView.findViewById(R.id.rowImage);
            btnRemove = itemView.findViewById(R.id.btnRemove);
        }
    }
}
