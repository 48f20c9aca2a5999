/*
 * Shows one ad's details screen. The view is inflated and bound once, then a single details
 * request fills the text fields, an image pager with thumbnail tabs, an optional video player, the
 * rating bar, the favourite icons and a related-ads list. onCreateView sets the views, the user
 * token and the ad id before initViews starts that request, and the response callback relies on
 * all of them. Favourite toggles and rating changes send their own requests, and their replies are
 * only logged or shown in a dialog. The action bar is hidden while the fragment is resumed and
 * shown again on stop.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.adapters.RelatedAdsAdapter;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.ad_details.AdDetailsResponse;
import com.cyrilio.watch2buy.models.ad_details.Img;
import com.cyrilio.watch2buy.models.ad_details.SameAdv;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.cyrilio.watch2buy.utils.RecyclerItemClickListener;
import com.cyrilio.watch2buy.utils.images_pager.ImagesPagerAdapter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdDetailsFragment extends Fragment {
    @BindView(R.id.textView_adTitle)
    TextView mTextViewAdTitle;
    @BindView(R.id.textView_createdAt)
    TextView mTextViewFromTime;
    @BindView(R.id.textView_location)
    TextView mTextViewLocation;
    @BindView(R.id.textView_advertiserName)
    TextView mTextViewAdvertiserName;
    @BindView(R.id.tvUserName)
    TextView mTextViewAdvertiserName2;
    @BindView(R.id.tvPhone)
    TextView mTextViewMobile;
    @BindView(R.id.tvAdNo)
    TextView tvAdNo;
    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;
    @BindView(R.id.textView_details)
    TextView mTextViewDetails;
    @BindView(R.id.imageView_facebookShare)
    ImageView mImageViewFacebookShare;
    @BindView(R.id.imageView_twitter)
    ImageView mImageViewTwitter;
    @BindView(R.id.imageView_report)
    ImageView mImageViewReport;
    @BindView(R.id.img_favourite)
    ImageView img_favourite;
    @BindView(R.id.whatsappClick)
    RelativeLayout mFrameLayoutWhatsApp;
    @BindView(R.id.progressLinear)
    LinearLayout progressLinear;
    @BindView(R.id.li_share)
    LinearLayout li_share;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.button_publisherPage)
    Button mButtonPublisherPage;
    @BindView(R.id.imagesRelative)
    RelativeLayout imagesContainer;

    @BindView(R.id.youtubePlayer)
    YouTubePlayerView youtubePlayer;

    /**
     * Held in a field so onDestroy can reach the same call and cancel it.
     */
    private Call<AdDetailsResponse> adDetailsCall;

    private RecyclerView rvRelatedAds;
    private static final String TAG = "adDetailsFragment";
    private TabLayout imagesTabs;
    private ViewPager imagesPager;
    private View rootView;
    private String adDetails = "";
    /**
     * Set from a successful response and read by the WhatsApp click handler, which is attached in
     * the same response, so it is set before that handler can run.
     */
    private String advertiserPhoneNumber;
    private String adUrl;
    private String reportReasonId = "";
    /**
     * Compared with the literal "NULL" to tell a guest from a signed-in user. It must be non-null,
     * because equals is called on it in several places.
     */
    private String userToken;
    private int adId;
    /**
     * icFav is looked up by the same id as the bound img_favourite, so both fields refer to one
     * view. Only one of icFav and icNotFav is visible at a time, except for owners, who see
     * neither.
     */
    private ImageView icFav, icNotFav;
    private MainActivity parentActivity;


    /**
     * Must run after onCreateView has set userToken, adId and parentActivity. It finds the views
     * that are not bound by annotation, lays related ads out horizontally, attaches favourite
     * clicks and starts the details request. Adding the player as a lifecycle observer lets it
     * follow the fragment's lifecycle on its own.
     */
    private void initViews() {
        imagesTabs = rootView.findViewById(R.id.imagesTabs);
        imagesPager = rootView.findViewById(R.id.selectedImage);
        icFav = rootView.findViewById(R.id.img_favourite);
        icNotFav = rootView.findViewById(R.id.notFavourite);
        rvRelatedAds = rootView.findViewById(R.id.rvRelatedAds);
        rvRelatedAds.setLayoutManager(new LinearLayoutManager(parentActivity, LinearLayoutManager.HORIZONTAL, false));

        // Guests get no click listeners, so tapping either icon does nothing for them.
        if (!userToken.equals("NULL")) {
            icNotFav.setOnClickListener(view -> addToFavourite());
            icFav.setOnClickListener(view -> removeFromFav());
        }

        getAdDetails();


        getLifecycle().addObserver(youtubePlayer);
    }

    /**
     * The id goes into the arguments bundle under "id", which onCreateView reads back. Arguments
     * survive the fragment being recreated, while a constructor value would not.
     */
    public static AdDetailsFragment newInstance(int id) {
        AdDetailsFragment adDetailsFragment = new AdDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        adDetailsFragment.setArguments(bundle);

        return adDetailsFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached. When the fragment's view is created again, for example on returning
        // from the back stack, the same view is returned without binding or loading again. That is
        // also why the details request is made only once per fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ad_details, container, false);
            ButterKnife.bind(this, rootView);
            // The cast assumes the host is MainActivity; any other host throws ClassCastException
            // here.
            parentActivity = (MainActivity) getActivity();
            userToken = UserInfo.getUserToken(parentActivity);
            adId = getArguments().getInt("id");
            initViews();
        }

        return rootView;
    }

    /**
     * Adds one tab per image and gives each tab a custom thumbnail loaded with Glide. Tabs and
     * pager are then linked both ways, so swiping and tapping stay in step. Tab i matches
     * images.get(i) only because the tabs are appended in list order to a TabLayout that starts
     * empty.
     */
    private void setTabs(List<Img> images) {

        for (int i = 0; i < images.size(); i++)
            imagesTabs.addTab(imagesTabs.newTab());

        for (int i = 0; i < imagesTabs.getTabCount(); i++)
            imagesTabs.getTabAt(i).setCustomView(R.layout.tab_images);

        for (int i = 0; i < imagesTabs.getTabCount(); i++) {
            View tabView = imagesTabs.getTabAt(i).getCustomView();
            ImageView thumbnail = tabView.findViewById(R.id.itemImage);
            Glide.with(parentActivity).load(images.get(i).getImgUrl()).into(thumbnail);

            // The TabLayout's first child is the strip that holds the tab views, so child i of the
            // strip is tab i. Its margins are set to 2 px on the left and right, and requestLayout
            // applies them.
            ViewGroup tabStrip = (ViewGroup) imagesTabs.getChildAt(0);
            View tabStripChild = tabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabStripChild.getLayoutParams();
            params.setMargins(2, 0, 2, 0);
            tabStripChild.requestLayout();

        }

        // The child fragment manager is used because the pages are fragments nested inside this
        // one. BEHAVIOR_SET_USER_VISIBLE_HINT keeps the mode where pages receive
        // setUserVisibleHint calls.
        ImagesPagerAdapter pagerAdapter = new ImagesPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        pagerAdapter.setImages(images);
        imagesPager.setAdapter(pagerAdapter);

        imagesPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(imagesTabs));
        imagesTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(imagesPager));

        // With at least one image, the first tab is selected and its overlay is hidden. The
        // listener then hides the overlay on the newly selected tab and shows it on the one left
        // behind, so only the current thumbnail lacks the overlay.
        if (images.size() != 0) {
            imagesTabs.getTabAt(0).select();
            imagesTabs.getTabAt(0).getCustomView().findViewById(R.id.transparency).setVisibility(View.GONE);
            imagesTabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    tab.getCustomView().findViewById(R.id.transparency).setVisibility(View.GONE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.getCustomView().findViewById(R.id.transparency).setVisibility(View.VISIBLE);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        parentActivity.getSupportActionBar().hide();
    }

    /**
     * Pairs with the hide in onResume, so screens shown after this one get the action bar back.
     */
    @Override
    public void onStop() {
        super.onStop();
        parentActivity.getSupportActionBar().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled only when the screen is gone for good: the view is cached, so a request
        // cancelled on a pause would never be sent again. A cancelled call goes to onFailure.
        if (adDetailsCall != null && adDetailsCall.isExecuted()) {
            adDetailsCall.cancel();
            Log.i(TAG, "onDestroy: Cancel");
        }
    }


    /**
     * Fills the screen from the details response. A non-successful response, a false status or a
     * network failure shows a toast; a call cancelled in onDestroy shows nothing.
     */
    private void getAdDetails() {
        // The token is sent as stored; for a guest that is the string "NULL".
        adDetailsCall = RetrofitInstance.getCallInstance().getAdDetails(userToken, adId);

        adDetailsCall.enqueue(new Callback<AdDetailsResponse>() {
            @Override
            public void onResponse(Call<AdDetailsResponse> call, Response<AdDetailsResponse> response) {

                // Only a successful HTTP reply whose status is true fills the screen. Any other
                // reply falls through to the error toast at the end.
                if (response.isSuccessful() && response.body().getStatus().equals(true)) {
                    scrollView.setVisibility(View.VISIBLE);
                    progressLinear.setVisibility(View.GONE);
                    // A null or empty list hides the whole image area, so setTabs always receives
                    // at least one image.
                    if (response.body().getImgs() != null && response.body().getImgs().size() != 0)
                        setTabs(response.body().getImgs());
                    else
                        imagesContainer.setVisibility(View.GONE);

                    mTextViewMobile.setText(response.body().getData().getMobile());

                    mTextViewDetails.setText(response.body().getData().getDetails());

                    mTextViewAdvertiserName.setText(response.body().getData().getAdvertiserName());

                    mTextViewAdvertiserName2.setText(response.body().getData().getAdvertiserName());
                    // The id is shown after a hash sign, so id 42 is displayed as "#42".
                    tvAdNo.setText("#" + response.body().getData().getId());

                    Log.i(TAG, "onResponse: Link " + extractYTId(" https://www.youtube.com/watch?v=J3UesvwWdlA&list=RDJ3UesvwWdlA"));
                    if (response.body().getData().getLink() != null) {
                        youtubePlayer.setVisibility(View.VISIBLE);
                        youtubePlayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                            @Override
                            public void onReady(YouTubePlayer youTubePlayer) {

                                youTubePlayer.loadVideo(extractYTId(response.body().getData().getLink().toString()), 0);
                            }
                        });
                    }


                    // The rating arrives as a string and is parsed with Float.valueOf, so "3.5"
                    // sets three and a half stars. A non-numeric string throws
                    // NumberFormatException.
                    if (response.body().getData().getAdvertiserRating() != null) {
                        float rateValue = Float.valueOf(response.body().getData().getAdvertiserRating());
                        Log.i("fdasf", response.body().getData().getAdvertiserRating());

                        mRatingBar.setRating(rateValue);
                    }

                    // Signed-in users see the icon that matches the server's favourite flag and
                    // can rate. The change listener is attached only after setRating above, so
                    // displaying the stored rating does not itself send a rating. Guests get a
                    // read-only bar.
                    if (!userToken.equals("NULL")) {

                        if (response.body().getData().getIsFavorite().equals(true)) {
                            icFav.setVisibility(View.VISIBLE);
                            icNotFav.setVisibility(View.GONE);
                        } else {
                            icFav.setVisibility(View.GONE);
                            icNotFav.setVisibility(View.VISIBLE);
                        }

                        mRatingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
                            // Runs on every rating change. The advertiser id string is parsed each
                            // time, and a non-numeric id throws.
                            rateUser(Integer.parseInt(response.body().getData().getAdvertiserId()), rating);
                        });
                    } else {

                        mRatingBar.setIsIndicator(true);
                    }

                    // Owners can neither rate nor favourite their own ad. This runs after the
                    // block above, so it overrides the icon visibility and rating-bar state set
                    // there.
                    if (isOwner(Integer.valueOf(response.body().getData().getAdvertiserId()))) {
                        Log.i(TAG, "onResponse: Is Owner");
                        mRatingBar.setIsIndicator(false);
                        mRatingBar.setEnabled(false);
                        icFav.setVisibility(View.INVISIBLE);
                        icNotFav.setVisibility(View.INVISIBLE);
                        img_favourite.setVisibility(View.INVISIBLE);
                    }

                    adUrl = response.body().getData().getBaseUrl();

                    adDetails = response.body().getData().getDetails();
                    advertiserPhoneNumber = response.body().getData().getMobile();

                    // The title is passed to the activity's fragment replacer together with this
                    // fragment's root view.
                    parentActivity.getFragmentsReplacer().setFragmentTitle(rootView, response.body().getData().getTitle());


                    mTextViewLocation.setText(response.body().getData().getCityName());

                    mTextViewFromTime.setText(response.body().getData().getAdvDate());

                    mTextViewAdTitle.setText(response.body().getData().getTitle());

                    // Tapping a related ad opens a new instance of this fragment for that ad's id
                    // through relatedReplace. A null or empty list hides the row instead.
                    if (response.body().getSameAdvs() != null && response.body().getSameAdvs().size() != 0) {
                        RelatedAdsAdapter relatedAdsAdapter = new RelatedAdsAdapter(response.body().getSameAdvs(), getActivity());
                        rvRelatedAds.setAdapter(relatedAdsAdapter);
                        rvRelatedAds.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvRelatedAds, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                parentActivity.getFragmentsReplacer().relatedReplace(AdDetailsFragment.newInstance(response.body().getSameAdvs().get(position).getId()));
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        }));
                    } else {
                        rvRelatedAds.setVisibility(View.GONE);
                    }
                    // An advertiser id of 0 hides the publisher button, the name label and the
                    // rating bar. The id is parsed from a string here too.
                    if (Integer.parseInt(response.body().getData().getAdvertiserId()) == 0) {
                        mButtonPublisherPage.setVisibility(View.INVISIBLE);
                        rootView.findViewById(R.id.advname).setVisibility(View.INVISIBLE);
                        mRatingBar.setVisibility(View.INVISIBLE);
                    }
                    // Opens the advertiser's profile screen, passing the parsed advertiser id and
                    // name.
                    mButtonPublisherPage.setOnClickListener(view -> {

                        parentActivity.getFragmentsReplacer()
                                .addFragmentId(new OtherUserFragment(), Integer.parseInt(response.body().getData().getAdvertiserId())
                                , response.body().getData().getAdvertiserName());


                    });


                    // Builds a WhatsApp send link by putting the fixed "+966" before the stored
                    // number, then opens it with ACTION_VIEW. An empty number does nothing.
                    mFrameLayoutWhatsApp.setOnClickListener(v -> {
                        if (!advertiserPhoneNumber.isEmpty()) {
                            String url = "https://api.whatsapp.com/send?phone=" + "+966" + advertiserPhoneNumber;
                            Intent whatsAppIntent = new Intent(Intent.ACTION_VIEW);
                            whatsAppIntent.setData(Uri.parse(url));
                            startActivity(whatsAppIntent);
                        }
                    });
                    // Shares the ad title and a link built from adId as plain text through the
                    // system chooser. The title is read from the text view at click time, not from
                    // the response.
                    li_share.setOnClickListener(view -> new ShareCompat.IntentBuilder(requireContext())
                            .setType("text/plain")
                            .setChooserTitle("Share URL")
                            .setText(mTextViewAdTitle.getText().toString() + "\n" + "https://ads.example/adv/" + adId)
                            .startChooser());
                } else {
                    Toast.makeText(parentActivity, "Details Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AdDetailsResponse> call, Throwable t) {
                Log.i("deds", " Failure " + t.toString());
                if (!call.isCanceled())
                    Toast.makeText(parentActivity, "Details Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * True when the stored user id equals the advertiser id taken from the response.
     */
    private boolean isOwner(int advertiserId) {
        return UserInfo.getUserId(parentActivity) == advertiserId;

    }

    /**
     * Sends the rating truncated to an int, so 3.5 is sent as "3". A true status shows a fixed
     * success dialog, and a false status shows the server's message. A non-2xx reply or a network
     * failure is only logged.
     */
    private void rateUser(int advertiserId, float rateValue) {

        Log.i(TAG, "rateUser: Rate Start");
        RetrofitInstance.getCallInstance().rateAdvertisor(userToken, advertiserId, String.valueOf((int) rateValue)).enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {

                Log.i(TAG, "onResponse: Advertiser Id " + advertiserId + " Rate Value " + rateValue + "\n Response >> " + new Gson().toJson(response.body()));


                if (response.isSuccessful() && response.body().getStatus().equals(true))
                    HelperMethods.messageDialog(parentActivity, "تم التقييم بنجاح");
                else if (response.isSuccessful() && response.body().getStatus().equals(false))
                    HelperMethods.messageDialog(parentActivity, response.body().getMessage());
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.toString());
            }
        });
    }


    /**
     * The icons are switched before the server replies, and the reply is only logged. The icon
     * therefore shows the requested state whatever the outcome.
     */
    private void addToFavourite() {
        icFav.setVisibility(View.VISIBLE);
        icNotFav.setVisibility(View.GONE);

        // Repeats the guest check; initViews already attaches this handler only when the token is
        // not "NULL".
        if (!userToken.equals("NULL")) {

            RetrofitInstance.getCallInstance().addToFav(userToken, adId).enqueue(new Callback<StatusMessageResponse>() {
                @Override
                public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                    Log.i("add_to_fav", "Response " + new Gson().toJson(response.body()));
                }

                @Override
                public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                    Log.i("add_to_fav", "Failure " + t.toString());

                }
            });
        } else {
            Toast.makeText(parentActivity, "من فضلك قم بتسجيل الدخول", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Mirror of addToFavourite: the icons flip first, then the removal request is sent and its
     * reply is logged.
     */
    private void removeFromFav() {
        icFav.setVisibility(View.GONE);
        icNotFav.setVisibility(View.VISIBLE);

        if (!userToken.equals("NULL")) {
            RetrofitInstance.getCallInstance().removeFromFav(userToken, adId).enqueue(new Callback<StatusMessageResponse>() {
                @Override
                public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                    Log.i("remove_from_fav", "Response " + new Gson().toJson(response.body()));
                }

                @Override
                public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                    Log.i("remove_from_fav", "Failure " + t.toString());
                }
            });
        } else {
            Toast.makeText(parentActivity, "من فضلك قم بتسجيل الدخول", Toast.LENGTH_SHORT).show();
        }
    }


    // Returns the YouTube video id found in the URL, or "error" if there is none.
    private static String extractYTId(String ytUrl) {
        String vId = "";
        // The lookbehind accepts text after "youtu.be/", "watch?v=", "/videos/" or "embed/". The
        // match runs up to the first '#', '&' or '?'. For example, "watch?v=abc&list=x" yields
        // "abc". find returns the first such match in the string.
        Pattern pattern = Pattern.compile(
                "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.find()) {
            vId = matcher.group();
        } else {
            vId = "error";
        }
        return vId;
    }


}
