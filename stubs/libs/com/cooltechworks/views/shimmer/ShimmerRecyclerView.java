// A small stand-in for the ShimmerRecyclerView library (com.cooltechworks.views.shimmer), which
// cannot be had here, written for this app.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that can show pulsing placeholder rows while its real content loads.
 * showShimmerAdapter() swaps in the placeholders and hideShimmerAdapter() puts back the layout
 * manager and adapter it had before (none, if none was set).
 */
public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_ROWS = 10;

    private LayoutManager actualLayoutManager;
    private Adapter<?> actualAdapter;
    private boolean shimmerShown;

    /**
     * XML attributes reach only the RecyclerView constructor in this stub, which reads none of the
     * library's own shimmer attributes, such as its demo layout or demo child count.
     */
    public ShimmerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showShimmerAdapter() {
        if (!shimmerShown) {
            actualLayoutManager = getLayoutManager();
            actualAdapter = getAdapter();
            shimmerShown = true;
        }
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new ShimmerAdapter());
    }

    public void hideShimmerAdapter() {
        if (!shimmerShown) {
            return;
        }
        shimmerShown = false;
        setLayoutManager(actualLayoutManager);
        setAdapter(actualAdapter);
        actualLayoutManager = null;
        actualAdapter = null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private View grayBox(int width, int height, float weight) {
        View box = new View(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        shape.setCornerRadius(dp(4));
        box.setBackground(shape);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, weight);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        box.setLayoutParams(params);
        return box;
    }

    /**
     * A row shaped like a list item: a picture box beside two text bars.
     */
    private View placeholderRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dp(8), dp(8), dp(8), dp(8));
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(100)));
        row.addView(grayBox(dp(84), dp(84), 0));

        LinearLayout lines = new LinearLayout(getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setLayoutParams(new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        lines.addView(grayBox(ViewGroup.LayoutParams.MATCH_PARENT, dp(16), 0));
        lines.addView(grayBox(dp(120), dp(16), 0));
        row.addView(lines);
        return row;
    }

    private class ShimmerAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(placeholderRow()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // In this stub each placeholder row only fades between full and 40% opacity, where the
            // library sweeps a moving shimmer highlight across its rows.
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(800);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            holder.itemView.startAnimation(pulse);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }
    }
}
