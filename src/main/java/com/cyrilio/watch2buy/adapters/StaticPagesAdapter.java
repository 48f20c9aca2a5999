/*
 * Shows a list of page titles that is given later through setPagesModelData, which redraws all
 * rows. Tapping a row passes that row's data to the StaticPagesClicks listener given through
 * setPagesClicks. The holder's views are filled by ButterKnife.
 */
package com.cyrilio.watch2buy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.StaticPagesModelData;

import java.util.List;

public class StaticPagesAdapter extends RecyclerView.Adapter<StaticPagesAdapter.StaticPagesHolder> {

    /**
     * Null until setPagesModelData is called; getItemCount then reports zero rows.
     */
    private List<StaticPagesModelData> pagesModelData;
    /**
     * Must be set before any row is tapped, because the row click handler calls it without a
     * check.
     */
    private StaticPagesClicks pagesClicks;

    public void setPagesModelData(List<StaticPagesModelData> pagesModelData) {
        this.pagesModelData = pagesModelData;
        notifyDataSetChanged();
    }

    public void setPagesClicks(StaticPagesClicks pagesClicks) {
        this.pagesClicks = pagesClicks;
    }

    @NonNull
    @Override
    public StaticPagesHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_static_page, viewGroup, false);
        return new StaticPagesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StaticPagesHolder holder, int position) {
        StaticPagesModelData data = pagesModelData.get(position);
        holder.tvPageTitle.setText(data.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can have this adapter before any data
        // arrives.
        return pagesModelData != null ? pagesModelData.size() : 0;
    }

    class StaticPagesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPageTitle)
        TextView tvPageTitle;
        @BindView(R.id.linearLogout)
        LinearLayout linearLogout;

        StaticPagesHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once when the holder is created and reads getAdapterPosition on
            // each click, so it uses the row's current item rather than the one it first showed.
            itemView.setOnClickListener(view -> {
                pagesClicks.showPage(pagesModelData.get(getAdapterPosition()));
            });
        }
    }

    /**
     * Implemented by the screen that hosts the list to open the page for the tapped row.
     */
    public interface StaticPagesClicks {
        void showPage(StaticPagesModelData data);
    }
}
