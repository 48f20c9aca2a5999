/*
 * Shows another user's profile and ads, filtered by category and city, with the city choices
 * loaded for each area. onCreateView reads the id and title arguments, binds the views, and sets
 * up the ads list and three spinners. setAreas fills the areas from the activity's view model and
 * the categories from the activity's main categories, then installs the listeners. Choosing an
 * area loads its cities, while choosing a city or a category stores its id and calls getUserData.
 * getUserData requests the user's info and ads with the current ids, and the loading flag plus the
 * ids captured per request make sure only the latest selection's answer is shown.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.adapters.OtherUserAdsAdapter;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.areas.AreasResponseModel;
import com.cyrilio.watch2buy.models.categories.SingleCat;
import com.cyrilio.watch2buy.models.other_user.AdvertiserAdv;
import com.cyrilio.watch2buy.models.other_user.OtherUserResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.cyrilio.watch2buy.utils.RecyclerItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherUserFragment extends Fragment {
    private MainActivity parentActivity;
    private static final String TAG = "otherUserTag";

    //Ids
    private int otherUserId;    //Other User Id
    /**
     * sectionId, cityId and areaId start at 0 and hold the ids chosen in the spinners; 0 is the id
     * paired with each placeholder entry.
     */
    private int sectionId;      //Section Id
    private int cityId;         //City Id
    private int areaId;         //Area Id

    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreateView and are null
     * before that.
     */
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.advname)
        TextView advname;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.whatsappClick)
    RelativeLayout whatsappClick;

    @BindView(R.id.areaSpinner)
    Spinner areasSpinner;

    @BindView(R.id.citiesSpinner)
    Spinner citiesSpinner;

    @BindView(R.id.categorySpinner)
    Spinner categorySpinner;

    @BindView(R.id.rvUserAds)
    RecyclerView rvUserAds;

    @BindView(R.id.progressLinear)
    LinearLayout progressLinear;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * These are parallel lists: index i of an ids list is the id for the name shown at spinner
     * position i, with 0 at position 0 for the placeholder.
     */
    private List<Integer> areasIds;
    private List<String> areasNames;

    private List<Integer> citiesIds;
    private List<String> citiesNames;

    private List<Integer> catsIds;
    private List<String> catsNames;

    //Rv
    private List<AdvertiserAdv> advertiserAdvs;
    /**
     * The adapter shares advertiserAdvs, so every change to that list must be followed by a notify
     * call.
     */
    private OtherUserAdsAdapter otherUserAdsAdapter;

    /**
     * True while an otherUserCall is in flight; spinner changes made meanwhile update the ids, and
     * the request is sent again with them when its answer comes.
     */
    private boolean loading;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_other_user, container, false);
        // Binding has to come before setAreas, because setAreas sets listeners on the bound
        // spinners and RecyclerView.
        ButterKnife.bind(this, v);
        parentActivity = (MainActivity) getActivity();

        //Get Other User Id
        otherUserId = getArguments().getInt("id");

        //Get Fragment Title
        String title = getArguments().getString("title");

        //Set Fragment Title
        parentActivity.getFragmentsReplacer().setFragmentTitle(v, title);

        // Created before the adapter that shares it, and never replaced afterwards.
        advertiserAdvs = new ArrayList<>();

        //Show Id
        Log.i(TAG, "onCreateView: Other User ID " + otherUserId);

        //Setup Rv
        rvUserAds.setLayoutManager(new LinearLayoutManager(parentActivity));
        otherUserAdsAdapter = new OtherUserAdsAdapter(advertiserAdvs, parentActivity);
        rvUserAds.setAdapter(otherUserAdsAdapter);

        //Declare Areas Arrays
        areasNames = new ArrayList<>();
        areasIds = new ArrayList<>();

        //Declare Cities Arrays
        citiesNames = new ArrayList<>();
        citiesIds = new ArrayList<>();

        //Declare Cats Arrays
        catsNames = new ArrayList<>();
        catsIds = new ArrayList<>();

        // Areas Spinner, To Select The Area
        setAreas();
        // The spinner gets an adapter over the area names right away; the observer in setAreas
        // gives it a new one each time area data arrives.
        HelperMethods.setSpinnerAdapter(parentActivity, areasSpinner, areasNames, R.layout.support_simple_spinner_dropdown_item);

        //Categories Spinner, To Select The Parent Category
        HelperMethods.setSpinnerAdapter(parentActivity, categorySpinner, catsNames, R.layout.support_simple_spinner_dropdown_item);

        //General City Spinner
        citiesNames.clear();
        citiesIds.clear();
        // Cities start with only the placeholder with id 0, so cityId stays 0 until an area's
        // cities are loaded and one is picked.
        citiesIds.add(0);
        citiesNames.add("اختر المدينة");
        HelperMethods.setSpinnerAdapter(parentActivity, citiesSpinner, citiesNames, R.layout.support_simple_spinner_dropdown_item);
        return v;
    }

    /**
     * Set Areas and cats list
     * Second, get cities from select areas item position
     */
    private void setAreas() {
        //first, get areas from the main view model
        parentActivity.getMainViewModel().getAreasData().observe(getViewLifecycleOwner(), response -> {
            // The observer is tied to the lifecycle of this fragment's view; each update rebuilds
            // the area lists with the placeholder first and gives the spinner a new adapter.
            if (response.getAreasResponseModel() != null) {
                // Clearing first means repeated updates never stack duplicate areas.
                areasNames.clear();
                areasIds.clear();
                areasNames.add("اختر المنطقة");
                areasIds.add(0);
                for (int i = 0; i < response.getAreasResponseModel().getData().size(); i++) {
                    areasNames.add(response.getAreasResponseModel().getData().get(i).getName());
                    areasIds.add(response.getAreasResponseModel().getData().get(i).getId());
                }
                HelperMethods.setSpinnerAdapter(parentActivity, areasSpinner, areasNames, R.layout.support_simple_spinner_dropdown_item);
            }
        });
        //second, get sections from main cats
        List<SingleCat> mainCats = parentActivity.getMainCats();
        // When the activity has no main categories, catsNames stays empty, with not even the
        // placeholder, so the category spinner has no items.
        if (mainCats != null) {
            catsNames.add("كل الاقسام");
            catsIds.add(0);
            for (int i = 0; i < mainCats.size(); i++) {
                catsNames.add(mainCats.get(i).getName());
                catsIds.add(mainCats.get(i).getId());
            }
        }

        //Third Get Cities Based On Areas
        areasSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Save Area Id
                areaId = areasIds.get(position);
                if (areaId != 0) {
                    // Changing the area quickly can send several requests, and each successful
                    // answer replaces the cities, so the answer that arrives last wins.
                    RetrofitInstance.getCallInstance().getCities(areaId).enqueue(new Callback<AreasResponseModel>() {
                        @Override
                        public void onResponse(Call<AreasResponseModel> call, Response<AreasResponseModel> response) {
                            // Cities are replaced only when the response succeeds with status
                            // true; otherwise the old list remains. The new adapter selects the
                            // placeholder, so the previous area's city is dropped.
                            if (response.isSuccessful() && response.body().getStatus().equals(true)) {
                                citiesNames.clear();
                                citiesIds.clear();
                                citiesIds.add(0);
                                citiesNames.add("اختر المدينة");
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    citiesIds.add(response.body().getData().get(i).getId());
                                    citiesNames.add(response.body().getData().get(i).getName());
                                }
                                HelperMethods.setSpinnerAdapter(parentActivity, citiesSpinner, citiesNames, R.layout.support_simple_spinner_dropdown_item);
                            }
                        }

                        @Override
                        public void onFailure(Call<AreasResponseModel> call, Throwable t) {

                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Get City ID
        citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While a request is loading only the id is stored; getUserData's callback notices
                // the changed id and sends the request again.
                cityId = citiesIds.get(position);
                if (!loading) {
                    getUserData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Get Category ID
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Like the city listener, this skips the request while one is in flight and relies
                // on the callback to resend with the new sectionId.
                sectionId = catsIds.get(parent.getSelectedItemPosition());
                if (!loading) {
                    getUserData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //RvItemListener
        rvUserAds.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvUserAds, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // i indexes advertiserAdvs, the same list the adapter shows.
                parentActivity.getFragmentsReplacer().replaceFragment(AdDetailsFragment.newInstance(advertiserAdvs.get(i).getId()));
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }

        }));
    }

    /**
     * Get User Data
     */
    private void getUserData() {
        // The progress view replaces the content only when a city is chosen; with cityId 0 the
        // request runs with the content still visible.
        if (cityId != 0) {
            progressLinear.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        // The flag is set before the call is sent, so spinner changes from this point on only
        // update the ids.
        loading = true;
        // sectionId and cityId are read when the call is made; if they change while it loads,
        // its answer is dropped and the request is sent again with the new ids.
        final int section = sectionId, city = cityId;
        RetrofitInstance.getCallInstance().otherUserCall(otherUserId, sectionId, cityId).enqueue(new Callback<OtherUserResponse>() {
            @Override
            public void onResponse(Call<OtherUserResponse> call, Response<OtherUserResponse> response) {
                loading = false;
                // Hidden for the city the request was sent with, as getUserData showed it.
                if (city != 0) {
                    progressLinear.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
                // For example, a request sent with section 3 and city 0 while the user picks city
                // 5 ends here. Its answer is dropped and a new request goes out with section 3 and
                // city 5, which shows the progress view again.
                if (section != sectionId || city != cityId) {
                    getUserData();
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals(true)) {

                        //Set Other User Info
                        tvPhone.setText(response.body().getOtherUserInfo().getMobile());
                        tvUserName.setText(response.body().getOtherUserInfo().getName());
                        // FinalRate is turned into text and parsed, so a value whose text is not a
                        // float number throws NumberFormatException.
                        float rateValue = Float.parseFloat(response.body().getFinalRate().toString());
                        ratingBar.setRating(rateValue);

                        //Clear Rv
                        advertiserAdvs.clear();
                        // The list is emptied and the recycled views are dropped before the new
                        // ads are added, so no row from the previous filter is reused.
                        rvUserAds.getRecycledViewPool().clear();
                        otherUserAdsAdapter.notifyDataSetChanged();

                        //Add Data
                        advertiserAdvs.addAll(response.body().getAdvertiserAdvs());
                        //Notify Adapter
                        otherUserAdsAdapter.notifyItemRangeChanged(otherUserAdsAdapter.getItemCount(), advertiserAdvs.size());

                        // The content is shown on success even when the request was sent with city
                        // 0.
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OtherUserResponse> call, Throwable t) {
                // On failure the progress view is hidden and the content shown again.
                loading = false;
                progressLinear.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                // The progress view is hidden before the resend, and the resend shows it again if
                // its city is not 0.
                if (section != sectionId || city != cityId)
                    getUserData();
            }
        });
    }

    /**
     * Rate Advertiser Function
     */
    private void rateUser(int advertiserId, float rate) {
        // (int) rate drops the fraction, so a rating of 3.5 is sent as 3.
        Log.i(TAG, "rateUser: Rate Start");
        RetrofitInstance.getCallInstance().rateAdvertisor(UserInfo.getUserToken(parentActivity), advertiserId, String.valueOf((int) rate)).enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                Log.i(TAG, "onResponse: Advertiser Id " + advertiserId + " Rate Value " + rate + "\n Response >> " + new Gson().toJson(response.body()));
                // A non-successful response, or one whose status is neither true nor false, shows
                // no dialog.
                if (response.isSuccessful() && response.body().getStatus().equals(true)) {
                    HelperMethods.messageDialog(parentActivity, "تم التقييم بنجاح");
                } else if (response.isSuccessful() && response.body().getStatus().equals(false)) {
                    HelperMethods.messageDialog(parentActivity, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                // Failures are only logged, and the user sees nothing.
                Log.i(TAG, "onFailure: " + t.toString());
            }
        });
    }

}
