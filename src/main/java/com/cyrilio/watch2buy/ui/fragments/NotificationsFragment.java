/*
 * Shows the signed-in user's notifications in a list and opens the related ad when one is tapped.
 * onCreateView inflates the layout, sets the title and attaches an adapter to a list that starts
 * empty. It then requests notifications with the user's token, and the callback appends what comes
 * back and tells the adapter which range was inserted. That one list is shared by the adapter, the
 * tap listener and the callback. The action bar is hidden while the fragment is resumed and shown
 * again when it stops.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.adapters.NotificationsAdapter;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.notifitcation.NotificationModel;
import com.cyrilio.watch2buy.models.notifitcation.NotificationsResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsFragment extends Fragment {

    /**
     * Set in onCreateView; onResume and onStop use it, so they rely on the view having been
     * created first.
     */
    private MainActivity parentActivity;

    // Constants For Navigation Notification
    private static final String CONFIRM_AD = "2";
    private static final String RATING_ADVIRTISOR = "7";  //Rate User
    private static final String ADV_SPECIAL = "10"; //Special Ad
    private static final String FAV_AD = "11";  //Favorite Ad

    @Override
    public void onResume() {
        super.onResume();
        // onStop shows the bar again, so it stays hidden only while this screen is active.
        parentActivity.getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        parentActivity.getSupportActionBar().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);
        // The cast assumes the host activity is a MainActivity.
        parentActivity = (MainActivity) getActivity();

        //Set Fragment Title
        parentActivity.getFragmentsReplacer().setFragmentTitle(v, getResources().getString(R.string.notifications));

        //Setup RecyclerView
        List<NotificationModel> notificationModelList = new ArrayList<>();
        RecyclerView recyclerView = v.findViewById(R.id.rvNotifications);
        NotificationsAdapter adapter = new NotificationsAdapter(notificationModelList, parentActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(parentActivity));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes notificationModelList, the same list the adapter shows, so the
                // two stay aligned because items are only appended.
                NotificationModel model = notificationModelList.get(position);
                // A type that matches none of the four constants does nothing. CONFIRM_AD and
                // FAV_AD parse adv_id as an int, so a non-numeric adv_id throws
                // NumberFormatException, while ADV_SPECIAL passes the model's own id.
                switch (model.getType()) {
                    case CONFIRM_AD:
                    case FAV_AD:
                        parentActivity.getFragmentsReplacer().replaceFragment(AdDetailsFragment.newInstance(Integer.parseInt(model.getAdv_id())));
                        break;
                    case RATING_ADVIRTISOR:
                        // No navigation for rating notifications
                        break;
                    case ADV_SPECIAL:
                        parentActivity.getFragmentsReplacer().replaceFragment(AdDetailsFragment.newInstance(model.getId()));
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        }));

        //Initialize Notifications
        RetrofitInstance.getCallInstance().getNotifications(UserInfo.getUserToken(parentActivity)).enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals(true)) {

                        //Add Notifications to List
                        int start = notificationModelList.size();
                        // start holds the old size, so with 0 items already present and 5
                        // returned, the adapter is told that the range (0, 5) was inserted.
                        notificationModelList.addAll(response.body().getData());

                        //Notify Adapter
                        adapter.notifyItemRangeInserted(start, notificationModelList.size() - start);
                    } else {
                        // A successful HTTP response with status false shows the server's message,
                        // while an unsuccessful HTTP response shows nothing.
                        Toast.makeText(parentActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // On a network failure the list stays empty and a toast says why.
            @Override
            public void onFailure(Call<NotificationsResponse> call, Throwable t) {
                Toast.makeText(parentActivity, parentActivity.getResources().getString(R.string.serverFailed), Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }
}
