// A small stand-in for the BSImagePicker library (com.asksira.bsimagepicker), which cannot be had
// here, written for this app.
package com.asksira.bsimagepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dialog listing the pictures in the public Pictures folder, newest first, as a grid. Each
 * thumbnail is loaded by the host (the parent fragment, else the activity) through
 * ImageLoaderDelegate, and the picked pictures go back to the host as file Uris with this
 * dialog's tag. Single select: a tap picks and closes. Multi select: taps toggle up to the
 * maximum, and the Done button hands them back.
 */
public class BSImagePicker extends DialogFragment {

    public interface OnSingleImageSelectedListener {
        void onSingleImageSelected(Uri uri, String tag);
    }

    public interface OnMultiImageSelectedListener {
        void onMultiImageSelected(List<Uri> uriList, String tag);
    }

    public interface ImageLoaderDelegate {
        void loadImage(File imageFile, ImageView ivImage);
    }

    private static final String MULTI_SELECT = "multiSelect";
    private static final String MAX_MULTI_SELECT = "maxMultiSelect";
    private static final String BAR_BG_COLOR = "barBgColor";
    private static final String TEXT_COLOR = "textColor";
    private static final String DONE_TEXT_COLOR = "doneTextColor";
    private static final String OVER_SELECT_TEXT_COLOR = "overSelectTextColor";
    private static final String MAX_DISPLAYING = "maxDisplaying";
    private static final String SPAN_COUNT = "spanCount";
    private static final String GRID_SPACING = "gridSpacing";
    private static final String PEEK_HEIGHT = "peekHeight";

    private List<File> pictures;
    /**
     * Picked pictures in the order they were tapped (multi select).
     */
    private final List<File> selected = new ArrayList<>();
    private TextView tvCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        pictures = listPictures(args.getInt(MAX_DISPLAYING));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        int spacing = args.getInt(GRID_SPACING);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        grid.setLayoutManager(new GridLayoutManager(context, args.getInt(SPAN_COUNT)));
        grid.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        grid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
            }
        });
        grid.setAdapter(new PicturesAdapter());
        root.addView(grid);

        if (args.getBoolean(MULTI_SELECT)) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            int padding = Utils.dp2px(8);
            bar.setPadding(padding, padding, padding, padding);
            bar.setBackgroundColor(ContextCompat.getColor(context, args.getInt(BAR_BG_COLOR)));

            tvCount = new TextView(context);
            bar.addView(tvCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            showCount(false);

            Button done = new Button(context);
            done.setText("Done");
            done.setTextColor(ContextCompat.getColor(context, args.getInt(DONE_TEXT_COLOR)));
            done.setOnClickListener(v -> {
                List<Uri> uris = new ArrayList<>();
                for (File file : selected) {
                    uris.add(Uri.fromFile(file));
                }
                ((OnMultiImageSelectedListener) listenerHost()).onMultiImageSelected(uris, getTag());
                dismiss();
            });
            bar.addView(done);
            root.addView(bar);
        }
        return root;
    }

    /**
     * Sizes the dialog: full width, at the bottom of the screen, peek height tall when one was set.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        int peekHeight = requireArguments().getInt(PEEK_HEIGHT);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                peekHeight > 0 ? peekHeight : ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * The image files under the public Pictures folder, newest first, at most max of them.
     */
    private static List<File> listPictures(int max) {
        List<File> found = new ArrayList<>();
        collectPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }

    private static void collectPictures(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectPictures(file, found);
            } else {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type != null && type.startsWith("image/")) {
                    found.add(file);
                }
            }
        }
    }

    /**
     * The fragment or activity that opened the picker, which loads thumbnails and takes results.
     */
    private Object listenerHost() {
        return getParentFragment() != null ? getParentFragment() : getActivity();
    }

    private void onPictureTapped(File file, RecyclerView.Adapter<?> adapter) {
        Bundle args = requireArguments();
        if (!args.getBoolean(MULTI_SELECT)) {
            ((OnSingleImageSelectedListener) listenerHost()).onSingleImageSelected(Uri.fromFile(file), getTag());
            dismiss();
            return;
        }
        if (selected.contains(file)) {
            selected.remove(file);
        } else if (selected.size() >= args.getInt(MAX_MULTI_SELECT)) {
            showCount(true);
            return;
        } else {
            selected.add(file);
        }
        showCount(false);
        // Order numbers of the other picked pictures may have moved too.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows how many pictures are picked, in the over-select colour after a tap past the maximum.
     */
    private void showCount(boolean overSelected) {
        Bundle args = requireArguments();
        int max = args.getInt(MAX_MULTI_SELECT);
        tvCount.setText(max == Integer.MAX_VALUE ? String.valueOf(selected.size())
                : selected.size() + "/" + max);
        tvCount.setTextColor(ContextCompat.getColor(requireContext(),
                args.getInt(overSelected ? OVER_SELECT_TEXT_COLOR : TEXT_COLOR)));
    }

    /**
     * A grid cell as tall as it is wide.
     */
    private static class SquareFrame extends FrameLayout {

        SquareFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvOrder;

        PictureHolder(SquareFrame cell, ImageView ivImage, TextView tvOrder) {
            super(cell);
            this.ivImage = ivImage;
            this.tvOrder = tvOrder;
        }
    }

    private class PicturesAdapter extends RecyclerView.Adapter<PictureHolder> {

        @NonNull
        @Override
        public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            SquareFrame cell = new SquareFrame(context);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView ivImage = new ImageView(context);
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(ivImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The order in which a picture was picked, shown at its top end while it is picked.
            TextView tvOrder = new TextView(context);
            tvOrder.setTextColor(Color.WHITE);
            tvOrder.setBackgroundColor(Color.argb(0xCC, 0x21, 0x96, 0xF3));
            tvOrder.setGravity(Gravity.CENTER);
            int size = Utils.dp2px(24);
            cell.addView(tvOrder, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            return new PictureHolder(cell, ivImage, tvOrder);
        }

        @Override
        public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
            File file = pictures.get(position);
            ((ImageLoaderDelegate) listenerHost()).loadImage(file, holder.ivImage);
            int order = selected.indexOf(file);
            holder.tvOrder.setVisibility(order >= 0 ? View.VISIBLE : View.GONE);
            holder.tvOrder.setText(String.valueOf(order + 1));
            holder.ivImage.setAlpha(order >= 0 ? 0.6f : 1f);
            holder.itemView.setOnClickListener(v -> onPictureTapped(file, this));
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }

    public static class Builder {

        private final Bundle args = new Bundle();

        /**
         * providerAuthority names the app's FileProvider, which the library shares camera photos
         * through. This stand-in only lists the pictures already on the device, so it takes none.
         */
        public Builder(String providerAuthority) {
            args.putInt(MAX_MULTI_SELECT, Integer.MAX_VALUE);
            args.putInt(BAR_BG_COLOR, android.R.color.white);
            args.putInt(TEXT_COLOR, android.R.color.black);
            args.putInt(DONE_TEXT_COLOR, android.R.color.holo_blue_dark);
            args.putInt(OVER_SELECT_TEXT_COLOR, android.R.color.holo_red_dark);
            args.putInt(MAX_DISPLAYING, Integer.MAX_VALUE);
            args.putInt(SPAN_COUNT, 3);
            args.putInt(GRID_SPACING, Utils.dp2px(2));
        }

        public Builder isMultiSelect() {
            args.putBoolean(MULTI_SELECT, true);
            return this;
        }

        public Builder setMaximumMultiSelectCount(int count) {
            args.putInt(MAX_MULTI_SELECT, count);
            return this;
        }

        /**
         * Colour resource of the multi-select bar.
         */
        public Builder setMultiSelectBarBgColor(int colorRes) {
            args.putInt(BAR_BG_COLOR, colorRes);
            return this;
        }

        /**
         * Colour resource of the picked count.
         */
        public Builder setMultiSelectTextColor(int colorRes) {
            args.putInt(TEXT_COLOR, colorRes);
            return this;
        }

        /**
         * Colour resource of the Done button's text.
         */
        public Builder setMultiSelectDoneTextColor(int colorRes) {
            args.putInt(DONE_TEXT_COLOR, colorRes);
            return this;
        }

        /**
         * Colour resource of the picked count after a tap past the maximum.
         */
        public Builder setOverSelectTextColor(int colorRes) {
            args.putInt(OVER_SELECT_TEXT_COLOR, colorRes);
            return this;
        }

        /**
         * This stand-in shows no message on a tap past the maximum, only the count in the
         * over-select colour.
         */
        public Builder disableOverSelectionMessage() {
            return this;
        }

        public Builder setMaximumDisplayingImages(int count) {
            args.putInt(MAX_DISPLAYING, count);
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            args.putInt(SPAN_COUNT, spanCount);
            return this;
        }

        /**
         * Space between grid cells, in pixels.
         */
        public Builder setGridSpacing(int spacing) {
            args.putInt(GRID_SPACING, spacing);
            return this;
        }

        /**
         * Height of the picker, in pixels; without it the picker takes the whole height.
         */
        public Builder setPeekHeight(int peekHeight) {
            args.putInt(PEEK_HEIGHT, peekHeight);
            return this;
        }

        /**
         * The library shows a tile that opens the system gallery; this stand-in has no such tile,
         * so there is nothing to hide.
         */
        public Builder hideGalleryTile() {
            return this;
        }

        public BSImagePicker build() {
            BSImagePicker picker = new BSImagePicker();
            picker.setArguments(new Bundle(args));
            return picker;
        }
    }
}
