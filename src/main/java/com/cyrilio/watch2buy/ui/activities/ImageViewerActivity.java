/*
 * Shows one image from the "image" intent extra in a pinch-to-zoom view. The view first displays
 * the launcher background drawable, then Glide loads the extra as a Bitmap and swaps it in when
 * decoding finishes.
 */
package com.cyrilio.watch2buy.ui.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyrilio.watch2buy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        SubsamplingScaleImageView imageView = findViewById(R.id.imageView);
        // Placeholder shown until the Glide load delivers the real bitmap.
        imageView.setImage(ImageSource.resource(R.drawable.ic_launcher_background));

        // getStringExtra returns null if the extra is absent.
        String image = getIntent().getStringExtra("image");

        // Glide ties the request to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        Glide.with(this)
                .asBitmap()
                .load(image)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // SubsamplingScaleImageView needs a Bitmap source, which is why the load
                        // uses asBitmap instead of a Drawable.
                        imageView.setImage(ImageSource.bitmap(resource));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
