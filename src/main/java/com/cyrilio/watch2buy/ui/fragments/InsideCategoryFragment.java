/*
 * Inflates the fragment_inside_category layout and returns it, with no other setup and no state.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyrilio.watch2buy.R;

public class InsideCategoryFragment extends Fragment {


    public InsideCategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inside_category, container, false);



        return view;
    }
}
