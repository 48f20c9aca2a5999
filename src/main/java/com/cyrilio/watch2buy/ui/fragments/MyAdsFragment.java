/*
 * Lists the user's own ads, filtered by a main category and a city chosen in three spinners, and
 * takes calls from the ads adapter to edit or refresh an ad. Each spinner is backed by a pair of
 * lists, with names shown and ids at the same positions. The selection listeners copy the chosen
 * ids into main_section and area, which getAds sends with the user token. Categories come from the
 * host activity, areas and cities from its view model, and choosing an area loads that area's
 * cities. The action bar is hidden between onResume and onStop.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.adapters.MyAdsAdapter;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.main_activity_mvvm.AreasViewResponse;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.categories.SingleCat;
import com.cyrilio.watch2buy.models.my_ads.Datum;
import com.cyrilio.watch2buy.models.my_ads.MyAdsResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAdsFragment extends Fragment {

    private static final String TAG = "my_ads_fragment";
    @BindView(R.id.rvMyAds)
    RecyclerView rvMyAds;
    private MainActivity parentActivity;
    /**
     * Handed to myAdsAdapter; getAds appends to it and the search button clears it.
     */
    private List<Datum> myAds;
    private MyAdsAdapter myAdsAdapter;
    private String userToken;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.areaSpinner)
    Spinner areasSpinner;
    @BindView(R.id.categorySpinner)
    Spinner catSpinner;
    @BindView(R.id.citiesSpinner)
    Spinner citiesSpinner;
    @BindView(R.id.searchBtn)
    ImageView searchBtn;
    private AlertDialog progressDialog;
    /**
     * catsNames, areasNames and citiesNames are paired by position with catsIds, areasIds and
     * citiesIds, and position 0 of each pair holds a first entry with id 0.
     */
    private List<String> catsNames;
    private List<Integer> catsIds;
    private List<String> areasNames;
    private List<Integer> areasIds;
    private List<String> citiesNames;
    private List<Integer> citiesIds;
    /**
     * main_section and area both start at 0, so the first getAds call sends 0 for both.
     */
    private int main_section;
    private int area;
    private Call<MyAdsResponse> adsCall;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop, not onPause, so the bar stays hidden until the fragment stops.
        parentActivity.getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        parentActivity.getSupportActionBar().show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_ads, container, false);
        parentActivity = (MainActivity) getActivity();
        ButterKnife.bind(this, view);

        myAds = new ArrayList<>();
        parentActivity.getFragmentsReplacer().setFragmentTitle(view, getResources().getString(R.string.myAds));

        rvMyAds.setLayoutManager(new LinearLayoutManager(parentActivity));
        myAdsAdapter = new MyAdsAdapter(myAds, parentActivity);
        myAdsAdapter.setAdsFragment(this);
        rvMyAds.setAdapter(myAdsAdapter);
        userToken = UserInfo.getUserToken(parentActivity);

        catsNames = new ArrayList<>();
        catsIds = new ArrayList<>();
        areasNames = new ArrayList<>();
        areasIds = new ArrayList<>();
        citiesNames = new ArrayList<>();
        citiesIds = new ArrayList<>();

        // When the activity has no categories, the category spinner gets no adapter, catsIds stays
        // empty and main_section stays 0.
        List<SingleCat> mainList = parentActivity.getMainCats();

        Log.i(TAG, "onCreateView: Main Categories " + new Gson().toJson(mainList));

        if (mainList != null) {
            // The id-0 entry goes first so that spinner position i maps to catsIds.get(i); with 3
            // categories there are 4 entries, and position 2 gives the id of the second category.
            catsNames.add("كل الاقسام");
            catsIds.add(0);
            for (int i = 0; i < mainList.size(); i++) {
                catsNames.add(mainList.get(i).getName());
                catsIds.add(mainList.get(i).getId());
            }

            HelperMethods.setSpinnerAdapter(parentActivity, catSpinner, catsNames, R.layout.support_simple_spinner_dropdown_item);

        }


        // Only subscribes here; the area list fills in when the view model emits.
        setAreas();

        // Loads ads right away with main_section and area still at 0.
        getAds();

        areasSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Each area selection adds another observer. It is tied to the lifecycle of the
                // fragment's view.
                parentActivity.getMainViewModel().getCitiesData(areasIds.get(i)).observe(getViewLifecycleOwner(), new Observer<AreasViewResponse>() {
                    @Override
                    public void onChanged(AreasViewResponse areasViewResponse) {

                        // Both lists are rebuilt on each change, with the id-0 entry first so
                        // positions keep matching; the spinner gets a new adapter only when the
                        // model is not null.
                        citiesNames.clear();
                        citiesIds.clear();
                        citiesIds.add(0);
                        citiesNames.add("اختر المدينة");

                        if (areasViewResponse.getAreasResponseModel() != null) {
                            for (int o = 0; o < areasViewResponse.getAreasResponseModel().getData().size(); o++) {
                                citiesIds.add(areasViewResponse.getAreasResponseModel().getData().get(o).getId());
                                citiesNames.add(areasViewResponse.getAreasResponseModel().getData().get(o).getName());
                            }

                            HelperMethods.setSpinnerAdapter(parentActivity, citiesSpinner, citiesNames, R.layout.support_simple_spinner_dropdown_item);


                        }
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // citiesIds is empty until the first cities response, so an early selection is
                // ignored.
                if (citiesIds.size() != 0) {
                    // area takes the chosen city's id; position 0 gives 0.
                    area = citiesIds.get(i);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                main_section = catsIds.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        searchBtn.setOnClickListener(v -> {

            // area is 0 until a real city is chosen; then only a toast is shown. The list is
            // cleared first because getAds appends.
            if (area != 0) {
                myAds.clear();
                rvMyAds.getRecycledViewPool().clear();
                myAdsAdapter.notifyDataSetChanged();
                getAds();
            } else {
                Toast.makeText(parentActivity, "من فضلك اختر المدينه", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    private void setAreas() {

        // Observed with the view's lifecycle; every emission rebuilds both area lists and gives
        // the spinner a new adapter.
        parentActivity.getMainViewModel().getAreasData().observe(getViewLifecycleOwner(), response -> {
            if (response.getAreasResponseModel() != null) {

                areasNames.clear();
                areasIds.clear();

                // Picking this id-0 entry also runs the area listener, which then asks the view
                // model for the cities of id 0.
                areasNames.add("اختر المنطقة");
                areasIds.add(0);

                for (int i = 0; i < response.getAreasResponseModel().getData().size(); i++) {
                    areasNames.add(response.getAreasResponseModel().getData().get(i).getName());
                    areasIds.add(response.getAreasResponseModel().getData().get(i).getId());
                }

                HelperMethods.setSpinnerAdapter(parentActivity, areasSpinner, areasNames, R.layout.support_simple_spinner_dropdown_item);


            }
        });

    }

    private void getAds() {
        // Holds the request while it is in flight. It is reset to null on both response and
        // failure, and a request still in flight is cancelled so that only the new one fills
        // the list.
        if (adsCall != null)
            adsCall.cancel();
        adsCall = RetrofitInstance.getCallInstance().getMyAds(userToken, main_section, area);
        Log.i(TAG, "getAds: Area " + area + " Section " + main_section);
        adsCall.enqueue(new Callback<MyAdsResponse>() {
            @Override
            public void onResponse(Call<MyAdsResponse> call, Response<MyAdsResponse> response) {

                if (response.isSuccessful()) {

                    // A true status appends the returned ads and shows the list; a false status
                    // hides the list and shows the noData text.
                    if (response.body().getStatus().equals(true)) {

                        int start = myAds.size();
                        myAds.addAll(response.body().getData());
                        myAdsAdapter.notifyItemRangeInserted(start, myAds.size() - start);
                        rvMyAds.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    } else {
                        rvMyAds.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        noData.setText("لم يتم العثور على اعلانات");
                    }


                } else {
                    rvMyAds.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("حدث خطأ اثناء الاتصال بالخادم");
                }
                Log.i("myAdsCall", "onResponse: " + new Gson().toJson(response.body()));
                // Cleared so the next getAds call has nothing to cancel.
                adsCall = null;
            }

            @Override
            public void onFailure(Call<MyAdsResponse> call, Throwable t) {
                // A request cancelled for a newer one leaves the screen to that one.
                if (call.isCanceled())
                    return;
                rvMyAds.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                noData.setText("حدث خطأ اثناء الاتصال بالخادم");
                adsCall = null;

            }
        });
    }

    /**
     * Called by the adapter; opens EditAdFragment with the ad id through the activity's fragment
     * replacer.
     */
    public void editAd(int adId) {
        parentActivity.getFragmentsReplacer().addFragmentId(new EditAdFragment(), adId, "");
    }

    public void refreshAd(int adId) {
        // The dialog is created on first use and reused, and both callbacks close it.
        if (progressDialog == null)
            progressDialog = HelperMethods.progressDialog(parentActivity);
        progressDialog.show();

        RetrofitInstance.getCallInstance().refreshAd(userToken, adId).enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                progressDialog.cancel();
                Log.d(TAG, "onResponse: " + new Gson().toJson(response.body()));

                // A response with no body only closes the dialog; otherwise the toast shows the
                // text from the body's data.
                if (response.body() != null) {
                    Toast.makeText(parentActivity, response.body().getData(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(parentActivity, R.string.serverFailed, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
