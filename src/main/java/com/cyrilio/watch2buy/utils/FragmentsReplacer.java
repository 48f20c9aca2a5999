package com.cyrilio.watch2buy.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrilio.watch2buy.R;

/**
 * Swaps the screens of one activity inside the container it was built with. Every method but
 * noStackFragment adds a back stack entry, so back returns to the previous screen.
 */
public class FragmentsReplacer {

    private final AppCompatActivity activity;
    private final int containerId;

    public FragmentsReplacer(AppCompatActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void noStackFragment(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void replaceFragment(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
                .addToBackStack(null).commit();
    }

    public void relatedReplace(Fragment fragment) {
        replaceFragment(fragment);
    }

    /**
     * Puts the fragment over the current one, which stays in place underneath.
     */
    public void addFragment(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment)
                .addToBackStack(null).commit();
    }

    public void addFragmentId(Fragment fragment, int id, String title) {
        Bundle data = new Bundle();
        data.putInt("id", id);
        data.putString("title", title);
        fragment.setArguments(data);
        addFragment(fragment);
    }

    /**
     * "add" tells the added screen that the one below keeps the action bar hidden.
     */
    public void addFrag(Fragment fragment, int id, int from) {
        Bundle data = new Bundle();
        data.putInt("id", id);
        data.putInt("from", from);
        data.putBoolean("add", true);
        fragment.setArguments(data);
        addFragment(fragment);
    }

    public void replaceFragmentId(Fragment fragment, int id, int from) {
        Bundle data = new Bundle();
        data.putInt("id", id);
        data.putInt("from", from);
        fragment.setArguments(data);
        replaceFragment(fragment);
    }

    public void replaceFragmentId(Fragment fragment, int cityId, int catId, int subCatId, int areaId, String searchKey) {
        Bundle data = new Bundle();
        data.putInt("from", cityId);
        data.putInt("id", catId);
        data.putInt("subCat", subCatId);
        data.putInt("areaId", areaId);
        data.putString("key", searchKey);
        fragment.setArguments(data);
        replaceFragment(fragment);
    }

    /**
     * Fills the title bar that the screen's own layout holds; its back button goes back.
     */
    public void setFragmentTitle(View view, String title) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        view.findViewById(R.id.backBtn).setOnClickListener(v -> activity.onBackPressed());
    }

    public void clearBackStack() {
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
