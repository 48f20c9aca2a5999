/*
 * Shows a paged list of ads that match the search filters passed in as fragment arguments.
 * onCreateView reads the city, category, subcategory, area and key arguments and sets up a linear
 * RecyclerView whose HomeAdsAdapter shares the mListAds list. It then asks getAds for page 1. The
 * endless scroll listener fetches each later page, but it raises mPage only while the last
 * response carried a next-page link. Each response appends to the shared list and tells the
 * adapter which range was inserted. The action bar is hidden while the screen is resumed and shown
 * again when it stops.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.adapters.HomeAdsAdapter;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.main_ads.AdsResponse;
import com.cyrilio.watch2buy.models.main_ads.SingleAd;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.EndlessRecyclerViewScrollListener;
import com.cyrilio.watch2buy.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultFragment extends Fragment {

    private MainActivity parentActivity;
    private static final String TAG = "searchResultTag";
    /**
     * mPage starts at 1 and only grows, by one before each extra request. The four filter ids come
     * from the arguments and stay 0 when a key is absent.
     */
    private int mPage=1,catId,subCatId,areaId,cityId;
    /**
     * nextPageUrl holds String.valueOf of the server's next link, so a missing link is stored as
     * the text "null". Before the first response the field is itself null, and String.valueOf also
     * turns that into "null".
     */
    private String searchKey,nextPageUrl;
    private HomeAdsAdapter mAdapterAds;
    private RecyclerView rvResult;
    private ProgressBar progressBar;
    private TextView noData;
    /**
     * This is the same list instance the adapter was built with, so appending here and notifying
     * the adapter is how new rows appear.
     */
    private List<SingleAd>mListAds;
    public SearchResultFragment() {
        // Required empty public constructor
    }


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
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_search_result, container, false);
        // The host must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        parentActivity = (MainActivity) getActivity();
        parentActivity.getFragmentsReplacer().setFragmentTitle(view,getResources().getString(R.string.searchResult));
        // The city id arrives under the key "from" and the category under "id". Arguments must be
        // set, and getInt yields 0 for a missing key.
        cityId=getArguments().getInt("from");
        catId=getArguments().getInt("id");
        areaId=getArguments().getInt("areaId");
        subCatId=getArguments().getInt("subCat");
        searchKey=getArguments().getString("key","");
        rvResult=view.findViewById(R.id.rvResult);
        progressBar=view.findViewById(R.id.progressBar);
        noData=view.findViewById(R.id.noData);
        mListAds=new ArrayList<>();
        // The scroll listener below is built on this same layout manager.
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(parentActivity);
        rvResult.setLayoutManager(linearLayoutManager);
        mAdapterAds =new HomeAdsAdapter(parentActivity, mListAds);
        mAdapterAds.setParentActivity(parentActivity);
        rvResult.setAdapter(mAdapterAds);

        rvResult.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvResult, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                })
        );

        rvResult.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Paging stops once the link is "null". For example, page 1 returns a link,
                // scrolling raises mPage to 2 and fetches page 2, and a null link on that page
                // ends further loads. The listener's own page argument is ignored; mPage is the
                // number sent.
                if (!String.valueOf(nextPageUrl).equals("null")){
                    mPage++;
                    Log.i("mpage", " pagination Page " + mPage);
                    getAds(mPage);
                }
            }
        });

        progressBar.setVisibility(View.VISIBLE);
        getAds(mPage);


        return view;
    }

    /**
     * Sends the page number together with the user id and every filter. The result is handled
     * later, in the callback, on the list and views set up in onCreateView.
     */
    private void getAds(int page) {
        Log.i(TAG, "getAds: catId "+catId+" Area ID "+areaId+" Search Key"+searchKey);
        progressBar.setVisibility(View.VISIBLE);
        Call<AdsResponse> call= RetrofitInstance.getCallInstance().searchCall(page, UserInfo.getUserId(parentActivity),catId,subCatId,cityId,areaId,searchKey);
        call.enqueue(new Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                // The spinner is hidden on every response, including non-2xx ones, which otherwise
                // change nothing on screen.
                if (progressBar.getVisibility()==View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
                Log.i(TAG, "onResponse: ");
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals(true)) {
                        Log.i(TAG, "onResponse: Ture");
                        // The link is updated before the size check, so an empty page still
                        // decides whether paging continues.
                        nextPageUrl = String.valueOf(response.body().getData().getNextPageUrl());
                        if (response.body().getData().getData().size() != 0) {
                            Log.i(TAG, "onResponse: Size !=0");
                            // append the received page of ads to the list; the new rows start
                            // where the old ones ended
                            int start = mListAds.size();
                            mListAds.addAll(response.body().getData().getData());
                            // For example, with 10 rows loaded and 10 received, start is 10 and
                            // rows 10 to 19 are announced as inserted.
                            mAdapterAds.notifyItemRangeInserted(start, mListAds.size() - start);
                            rvResult.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        } else if (mListAds.isEmpty()) {
                            // hide progressbar and show no results; an empty later page keeps the
                            // rows already loaded
                            noData.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            rvResult.setVisibility(View.GONE);
                        }
                    }else{
                        // A false status shows the no-data text but leaves any rows already loaded
                        // in place.
                        noData.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                if (progressBar.getVisibility()==View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
                noData.setVisibility(View.VISIBLE);
                // The message is the server-failed string followed by the throwable's toString.
                noData.setText(parentActivity.getResources().getString(R.string.serverFailed) + " " + t.toString());
                Log.i(TAG, "onFailure: "+t.toString());
            }
        });
    }




}
