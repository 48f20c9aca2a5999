/*
 * Builds the home screen once: an image slider filled by getSliders and a paged list of ads filled
 * by getAds. The inflated view is cached in rootView, so later onCreateView calls return the same
 * view without rebuilding or fetching again. Paging is driven by a scroll listener that raises
 * mPage when the scroll view reaches its bottom. The loading and lastPage flags, set by getAds and
 * its callbacks, decide whether that listener may ask for more. Pull-to-refresh empties the list
 * and asks for page 1 again.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.adapters.HomeAdsAdapter;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.main_ads.AdsResponse;
import com.cyrilio.watch2buy.models.main_ads.SingleAd;
import com.cyrilio.watch2buy.models.sliders.SlidersResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.bumptech.glide.request.RequestOptions;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Tag for the Log calls in this class; the scroll listener logs under its own tag instead.
     */
    private static final String TAG = "home_tag";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.shimmer_recycler_view)
    ShimmerRecyclerView mShimmerRecyclerView;
    @BindView(R.id.slider)
    SliderLayout mSliderView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Cast from getActivity() in onCreateView, so a host other than MainActivity fails there with
     * a ClassCastException.
     */
    private MainActivity parentActivity;
    private List<SingleAd> mListAds;
    private HomeAdsAdapter mAdapterAds;
    @BindView(R.id.sliderParent)
    RelativeLayout sliderParent;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    private View rootView;
    /**
     * Page sent to getAds. It starts at 1, goes back to 1 on pull-to-refresh and goes up by one
     * each time the scroll view reaches its bottom while no page is on its way and the last page
     * has not come yet.
     */
    private int mPage = 1;
    /**
     * loading is true from the start of getAds until either callback runs, and lastPage is true
     * when the last ads response had no next-page URL; the scroll listener reads both.
     */
    private boolean loading, lastPage;
    /**
     * Read once when the view is first built and sent with every ads request.
     */
    private int userId;

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);

            parentActivity = (MainActivity) getActivity();
            userId = UserInfo.getUserId(parentActivity);

            // Binding has to happen before any use of the bound views below, which are null until
            // then.
            ButterKnife.bind(this, rootView);


            Log.i(TAG, "onCreateView: ");
            parentActivity = (MainActivity) getActivity();

            new RequestOptions().centerCrop();

            mSliderView.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mSliderView.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mSliderView.setCustomAnimation(new DescriptionAnimation());
            mSliderView.setDuration(4000);
            // The custom indicator is not a bound field, so it is looked up directly in rootView.
            PagerIndicator customIndicator = rootView.findViewById(R.id.custom_indicator);

            mSliderView.setCustomIndicator(customIndicator);
            // The slider request runs alongside the first ads request, and their responses can
            // come back in either order.
            getSliders();


            LinearLayoutManager layoutManager = new LinearLayoutManager(parentActivity);
            mRecyclerView.setLayoutManager(layoutManager);

            // The shimmer placeholder stays until the first ads onResponse hides it; onFailure
            // leaves it showing.
            mShimmerRecyclerView.showShimmerAdapter();

            // getAds and the refresh listener change this list in place and then notify
            // mAdapterAds of the change.
            mListAds = new ArrayList<>();
            nestedScroll.setNestedScrollingEnabled(false);

            mAdapterAds = new HomeAdsAdapter(parentActivity, mListAds);
            mRecyclerView.setAdapter(mAdapterAds);
            mAdapterAds.setParentActivity(parentActivity);


            // Clearing the list, the recycled view pool and the adapter before the request means
            // old rows are gone while page 1 loads.
            swipeRefresh.setOnRefreshListener(() -> {
                mPage = 1;
                mListAds.clear();
                mRecyclerView.getRecycledViewPool().clear();
                mAdapterAds.notifyDataSetChanged();
                getAds(mPage);
            });

            mRecyclerView.getLayoutParams();

            // Load the next page once the scroll view reaches its bottom
            nestedScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // The last child holds the scrolled content; diff is how far its bottom lies
                    // below the visible bottom edge. For example, a child bottom of 2400, height
                    // 800 and scrollY 1600 give diff 0 and load a page, while scrollY 1590 gives
                    // diff 10 and does nothing.
                    View view = nestedScroll.getChildAt(nestedScroll.getChildCount() - 1);
                    int diff = (view.getBottom() - (nestedScroll.getHeight() + nestedScroll
                            .getScrollY()));
                    // Only an exact 0 matches. Scroll events reported there while a page is on
                    // its way, or after the last page, ask for nothing.
                    if (diff == 0 && !loading && !lastPage) {

                        // mPage is raised before the request and is not lowered if the request
                        // fails, so the next bottom-reach asks for the page after it.
                        mPage++;
                        Log.i("mpage", " pagination Page " + mPage);
                        getAds(mPage);

                    }
                }
            });

            // The first request, with mPage still 1.
            getAds(mPage);
        }

        return rootView;
    }

    /**
     * Fetches the slider images and rebuilds the slider from them, one slide per returned item, in
     * the order the server sends them.
     */
    private void getSliders() {


        RetrofitInstance.getCallInstance().getSliders().enqueue(new Callback<SlidersResponse>() {
            @Override
            public void onResponse(@NonNull Call<SlidersResponse> call, @NonNull Response<SlidersResponse> response) {
                // Slides are removed on every response before any check, so a repeat call does not
                // stack slides; an unsuccessful response leaves the slider visible but empty.
                mSliderView.removeAllSliders();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals(true)) {
                        // An empty data list adds nothing and leaves the slider visible with no
                        // slides.
                        if (response.body().getData().size() != 0) {

                            for (int i = 0; i < response.body().getData().size(); i++) {
                                DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
                                defaultSliderView.image(response.body().getData().get(i).getImg())
                                        .setProgressBarVisible(true)
                                        .setOnSliderClickListener(v -> Toast.makeText(parentActivity, "Slider Click", Toast.LENGTH_SHORT).show());

                                // Each slide gets its own empty Bundle; nothing is put into it
                                // here.
                                Bundle bundle = new Bundle();
                                defaultSliderView.bundle(bundle);

                                mSliderView.addSlider(defaultSliderView);
                            }

                        }
                    } else {

                        // This branch is taken only when the server answers with a false status;
                        // the slider is hidden then, as on a network failure.
                        mSliderView.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onFailure(@NonNull Call<SlidersResponse> call, @NonNull Throwable t) {
                // The slider is hidden on a network failure, as on a false status. An unsuccessful
                // HTTP response leaves it as it was.
                mSliderView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the page passed in; the mPage field is not read here.
     */
    private void getAds(int page) {
        Log.i(TAG, "getAds: Start " + userId);
        // Set before enqueueing so that scroll events during the request ask for nothing.
        loading = true;
        RetrofitInstance.getCallInstance().getAds(page, userId).enqueue(new Callback<AdsResponse>() {
            @Override
            public void onResponse(@NonNull Call<AdsResponse> call, @NonNull Response<AdsResponse> response) {

                // Cleared before any check, so an error response still lets the next bottom-reach
                // ask for a page.
                loading = false;
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                Log.i(TAG, "onResponse: ");
                mShimmerRecyclerView.hideShimmerAdapter();
                // Only code 200 with a body goes on; any other code, including other 2xx codes,
                // just logs.
                if (response.code() == 200 && response.body() != null) {

                    Log.i(TAG, "onResponse: Success");
                    Log.i("get_adss", "onResponse: First If");
                    if (response.body().getStatus().equals(true)) {
                        if (response.body().getData() != null) {

                            // New items are appended and only their range is announced; a list of
                            // 10 that gains 10 more gives notifyItemRangeInserted(10, 10).
                            int start = mListAds.size();
                            mListAds.addAll(response.body().getData().getData());
                            mAdapterAds.notifyItemRangeInserted(start, mListAds.size() - start);
                            // Worked out again from each page that arrives, including page 1 after
                            // a refresh; a response with a false status or null data leaves it
                            // unchanged.
                            lastPage = response.body().getData().getNextPageUrl() == null;
                        }
                    }
                } else {
                    Log.i(TAG, "onResponse: Not Succes");
                }


            }

            @Override
            public void onFailure(@NonNull Call<AdsResponse> call, @NonNull Throwable t) {
                // Clearing the flag lets the next bottom-reach try again, with the next page
                // number.
                loading = false;
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                Log.i(TAG, "onFailure: " + t.toString());

            }
        });
    }

}
