/*
 * Supplies a pager with one ImageFragment per image in a list, built from each image's URL.
 * setImages must be called before the pager asks for the count or items, since both methods read
 * the list.
 */
package com.cyrilio.watch2buy.utils.images_pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyrilio.watch2buy.models.ad_details.Img;

import java.util.List;

public class ImagesPagerAdapter extends FragmentPagerAdapter {
    private List<Img> images;
    public void setImages(List<Img> images) {
        this.images = images;
    }

    public ImagesPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(images.get(position).getImgUrl());
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
