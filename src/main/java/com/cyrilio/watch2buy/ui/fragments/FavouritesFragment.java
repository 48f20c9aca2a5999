/*
 * Shows the signed-in user's favourites in a vertical list fetched from the server. onCreateView
 * inflates the layout, sets the screen title through the host MainActivity's FragmentsReplacer and
 * starts the request. The asynchronous callback then either fills the RecyclerView with a
 * FavouritesAdapter or writes a message into the noData text view. The action bar is hidden while
 * the fragment is resumed and shown again when it stops.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.adapters.FavouritesAdapter;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.favourites.FavouritesResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.FragmentsReplacer;

import retrofit2.Call;
import retrofit2.Callback;

public class FavouritesFragment extends Fragment {

    /**
     * Page number sent with the request. Nothing here changes it, so only the first page is
     * loaded.
     */
    private int mPage = 1;
    private MainActivity parentActivity;
    private RecyclerView rvFavourites;
    private TextView noData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View v= inflater.inflate(R.layout.fragment_favourties, container, false);

        // The cast assumes the host is a MainActivity. The same reference is used later for the
        // token, the adapter and the resources.
        parentActivity = (MainActivity) getActivity();
        FragmentsReplacer fragmentsReplacer = parentActivity.getFragmentsReplacer();
        rvFavourites=v.findViewById(R.id.rvFavourites);
        noData = v.findViewById(R.id.noData);

        rvFavourites.setLayoutManager(new LinearLayoutManager(parentActivity));
        fragmentsReplacer.setFragmentTitle(v, getResources().getString(R.string.fav));
        getFavs();


        return v;
    }

    /**
     * Hides the activity's action bar each time the fragment comes to the front; onStop reverses
     * this.
     */
    @Override
    public void onResume() {
        super.onResume();
        parentActivity.getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        parentActivity.getSupportActionBar().show();
    }

    /**
     * Sends the page and user token, then picks one outcome. A non-empty list goes to a new
     * adapter, while an empty list or a logout flag shows a fixed message. An HTTP error shows
     * serverError and a transport failure shows serverFailed. If status is false and logout is
     * null or false, nothing is displayed.
     */
    private void getFavs() {
        RetrofitInstance.getCallInstance().getFavourites(mPage, UserInfo.getUserToken(parentActivity)).enqueue(new Callback<FavouritesResponse>() {
            @Override
            public void onResponse(Call<FavouritesResponse> call, retrofit2.Response<FavouritesResponse> response) {

                if (response.isSuccessful()) {

                    if (response.body().getStatus()) {
                        if (response.body().getData().getData().size() != 0) {
                            FavouritesAdapter adapter = new FavouritesAdapter(response.body().getData().getData(), parentActivity);
                            adapter.setParentActivity(parentActivity);
                            rvFavourites.setAdapter(adapter);
                        } else {
                            noData.setText("المفضلة فارغه.");
                            noData.setVisibility(View.VISIBLE);
                        }

                    } else if (response.body().getLogout() != null && response.body().getLogout()) {
                        noData.setText("خطأ في بياناتك برجاء تسجيل الدخول مرة اخرى");
                        noData.setVisibility(View.VISIBLE);
                    }

                } else {
                    noData.setText(parentActivity.getResources().getString(R.string.serverError));
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<FavouritesResponse> call, Throwable t) {
                noData.setText(parentActivity.getResources().getString(R.string.serverFailed));
                noData.setVisibility(View.VISIBLE);
                }

        });
    }
}
