/*
 * Shows one image from a link as a pager page and opens it full-screen when tapped. newInstance
 * stores the link in the fragment's arguments under "imageLink". onCreateView reads it back, loads
 * it with Glide into the ImageView, and passes the same link as the "image" extra to
 * ImageViewerActivity.
 */
package com.cyrilio.watch2buy.utils.images_pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.ui.activities.ImageViewerActivity;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.bumptech.glide.Glide;

public class ImageFragment extends Fragment {
    /**
     * Use this factory rather than the constructor, because onCreateView reads the link only from
     * the arguments set here.
     */
    public static ImageFragment newInstance(String imageLink) {
        ImageFragment fragment = new ImageFragment();
        Bundle b = new Bundle();
        b.putString("imageLink", imageLink);

        fragment.setArguments(b);
        return fragment;
    }

    private ImageView image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_framgent, container, false);
        image = view.findViewById(R.id.image);

        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        MainActivity parentActivity = (MainActivity) getActivity();
        Bundle args = getArguments();
        String imageLink = args.getString("imageLink");

        Glide.with(getActivity()).load(imageLink).into(image);
        // Opens the tapped image in the full-screen viewer
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The listener reuses the activity and link captured when the view was created.
                 Intent intent = new Intent(parentActivity, ImageViewerActivity.class);
                 intent.putExtra("image", imageLink);
                 parentActivity.startActivity(intent);
            }
        });

        return view;
    }
}
