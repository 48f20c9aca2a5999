/*
 * Main screen of the app: it hosts fragments in the main container, opens a drop-down menu and a
 * search dialog, and routes a launch from a notification to the right fragment. onCreate loads the
 * static-pages list and, when the network is up, watches the view model for categories and areas,
 * storing them in mainCats and singleAreas. Those two lists gate the add-ad, my-ads and search
 * actions, and they fill the search dialog's spinners. Fragments reach the shared view model, the
 * replacer and the cached lists through the public getters.
 */
package com.cyrilio.watch2buy.ui.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.adapters.StaticPagesAdapter;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.main_activity_mvvm.AreasViewResponse;
import com.cyrilio.watch2buy.main_activity_mvvm.CatsViewResponse;
import com.cyrilio.watch2buy.main_activity_mvvm.MainViewModel;
import com.cyrilio.watch2buy.models.StaticPagesModel;
import com.cyrilio.watch2buy.models.areas.SingleArea;
import com.cyrilio.watch2buy.models.categories.CatsResponseModel;
import com.cyrilio.watch2buy.models.categories.SingleCat;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.fragments.AdDetailsFragment;
import com.cyrilio.watch2buy.ui.fragments.AddNewFragment;
import com.cyrilio.watch2buy.ui.fragments.BlackListFragment;
import com.cyrilio.watch2buy.ui.fragments.CommissionCalculateFragment;
import com.cyrilio.watch2buy.ui.fragments.ContactUsFragment;
import com.cyrilio.watch2buy.ui.fragments.FavouritesFragment;
import com.cyrilio.watch2buy.ui.fragments.HomeFragment;
import com.cyrilio.watch2buy.ui.fragments.MyAdsFragment;
import com.cyrilio.watch2buy.ui.fragments.NotificationsFragment;
import com.cyrilio.watch2buy.ui.fragments.SearchResultFragment;
import com.cyrilio.watch2buy.ui.fragments.UserProfileFragment;
import com.cyrilio.watch2buy.ui.fragments.WebViewFragment;
import com.cyrilio.watch2buy.utils.FragmentsReplacer;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Created only in onCreate when the network is available; otherwise it stays null.
     */
    private MainViewModel mainViewModel;
    private static final String TAG = "main_activity_tag";
    private FragmentsReplacer fragmentsReplacer;
    /**
     * Top-level categories from the view model; null until the first successful result, which is
     * how callers tell that the data has not loaded.
     */
    private List<SingleCat> mainCats;
    /**
     * Areas from the view model; null until loaded, like mainCats.
     */
    private List<SingleArea> singleAreas;
    /**
     * Ids chosen in the search dialog and passed on to the search result; 0 is the id of each
     * spinner's prompt entry.
     */
    private int diagCatId, diagSubCat, diagCityId, diagAreaId;
    /**
     * Read once in onCreate, so the menu reflects a login or logout only after the activity is
     * created again.
     */
    private String userToken;
    /**
     * Created in getStaticPages before its request is sent, so showPopMenu finds a non-null
     * adapter even while the pages are still loading.
     */
    private StaticPagesAdapter pagesAdapter;

    public MainViewModel getMainViewModel() {
        return mainViewModel;
    }

    public FragmentsReplacer getFragmentsReplacer() {
        return fragmentsReplacer;
    }

    public List<SingleCat> getMainCats() {
        return mainCats;
    }

    public List<SingleArea> getSingleAreas() {
        return singleAreas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Called before the menu can be opened, so pagesAdapter exists by the time a click reaches
        // showPopMenu.
        getStaticPages();

        fragmentsReplacer = new FragmentsReplacer(this, R.id.mainContainer);
        // The home fragment goes in without a back-stack entry, so Back from it leaves the
        // activity instead of showing an empty container.
        fragmentsReplacer.noStackFragment(new HomeFragment());
        userToken = UserInfo.getUserToken(this);
        ImageView ivMenu = findViewById(R.id.imageView_menu);
        TextView textView_addAd = findViewById(R.id.textView_addAd);
        ivMenu.setOnClickListener(v -> showPopMenu(ivMenu));

        textView_addAd.setOnClickListener(v -> {
            // Adding an ad needs both categories and areas; if either request has not delivered, a
            // toast is shown instead.
            if (mainCats != null && singleAreas != null)
                fragmentsReplacer.replaceFragment(new AddNewFragment());
            else
                Toast.makeText(this, "برجاء التأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
        });

        // Without a connection no view model is made, both lists stay null, and every action gated
        // on them shows the toast.
        if (HelperMethods.isNetworkAvailable(this)) {
            mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
            mainViewModel.init();
            mainViewModel.getCatsData().observe(this, new Observer<CatsViewResponse>() {
                @Override
                public void onChanged(CatsViewResponse catsViewResponse) {
                    // A response without a model leaves mainCats as it was (null on first load)
                    // and is only logged.
                    if (catsViewResponse.getCatsResponseModel() != null)
                        mainCats = catsViewResponse.getCatsResponseModel().getData();
                    else
                        Log.i(TAG, "onChanged: Cats Error");

                }
            });
            mainViewModel.getAreasData().observe(this, new Observer<AreasViewResponse>() {
                @Override
                public void onChanged(AreasViewResponse areasViewResponse) {
                    // As with categories, a missing model keeps singleAreas unchanged.
                    if (areasViewResponse.getAreasResponseModel() != null)
                        singleAreas = areasViewResponse.getAreasResponseModel().getData();
                    else
                        Log.i(TAG, "onChanged: Error");

                }
            });


        }

        Log.i(TAG, "onCreate: User ID " + UserInfo.getUserId(this));


        findViewById(R.id.imageView_magnifier).setOnClickListener(v -> showSearchDialog());

        // Notification channels exist from API 26 on; creating one whose id already exists does
        // not add a second channel, so running this on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = "default_notification_channel_id";
            String channelName = "default_notification_channel_name";
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }


        // Extras are present when the activity is launched from a notification; a normal launch
        // skips the routing below and keeps the home fragment.
        if (getIntent().getExtras() != null) {
            // Stays 0 when no "type" key is present, which sends the switch to the default branch.
            int type = 0;
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.i(TAG, "Key: " + key + " Value: " + value);
                if (String.valueOf(key).equals("type")) {
                    // The value is turned into text and parsed, so both an int and a numeric
                    // string work; a non-numeric value throws NumberFormatException.
                    type = Integer.parseInt(String.valueOf(value));
                }
            }
            // Example: extras type="3", adv_id="42" give type 3, getNotificationValue returns 42,
            // and the details of ad 42 are opened on top of the home fragment.
            switch (type) {
                case 1:
                    // The parsed value is not used, so types 1 and 5 leave the home fragment
                    // showing.
                    getNotificationValue("message");
                    break;
                case 2:
                case 3:
                case 4:
                case 10:
                case 11:

                    int advId = getNotificationValue("adv_id");
                    getFragmentsReplacer().replaceFragment(AdDetailsFragment.newInstance(advId));
                    break;
                case 5:
                    getNotificationValue("message");
                    break;
                case 6:
                case 7:
                    // Replaces the container content without a back-stack entry, unlike the
                    // ad-details branch.
                    getFragmentsReplacer().noStackFragment(new UserProfileFragment());
                    break;
                default:
                    // Any other type, including the 0 left when no "type" key exists, opens the
                    // notifications list.
                    fragmentsReplacer.replaceFragment(new NotificationsFragment());
            }

        }

    }

    /**
     * Returns the first extra whose key equals the given key, parsed as an int, or 0 if no key
     * matches. It reads the extras without a null check, so it must only be called when the launch
     * intent has extras, as onCreate ensures.
     */
    private int getNotificationValue(String key) {
        for (String extraKey : getIntent().getExtras().keySet()) {
            Object value = getIntent().getExtras().get(extraKey);
            Log.i(TAG, "Key: " + extraKey + " Value: " + key);
            if (String.valueOf(extraKey).equals(key)) {
                return Integer.parseInt(String.valueOf(value));
            }
        }
        return 0;
    }

    /**
     * Builds a new popup on each call and shows it under the menu icon; every item closes the
     * popup and opens its target. Items that need a signed-in user are shown or hidden from
     * userToken.
     */
    private void showPopMenu(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.popup_layout, null);
        PopupWindow popupWindow = new PopupWindow(popUpView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the outside-touch dismissal set further down takes
        // effect.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearLogin = popUpView.findViewById(R.id.linearLogin);
        LinearLayout linearProfile = popUpView.findViewById(R.id.linearProfile);
        LinearLayout linearNotifications = popUpView.findViewById(R.id.linearNotifications);
        LinearLayout linearMyAds = popUpView.findViewById(R.id.linearMyAds);
        LinearLayout linearBlackList = popUpView.findViewById(R.id.linearBlackList);
        LinearLayout favLinear = popUpView.findViewById(R.id.favLinear);
        LinearLayout linearContactUs = popUpView.findViewById(R.id.linearContactUs);
        LinearLayout linearLogout = popUpView.findViewById(R.id.linearLogout);
        LinearLayout linearCommissionValue = popUpView.findViewById(R.id.linearCommissionValue);
        RecyclerView staticPagesList = popUpView.findViewById(R.id.rowStaticPages);
        staticPagesList.setLayoutManager(new LinearLayoutManager(this));
        // The click handler is set again on each opening because it closes this popup instance;
        // the adapter itself is shared across openings.
        pagesAdapter.setPagesClicks(singleStaticPage -> {
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle data = new Bundle();
            data.putInt("pageId", singleStaticPage.getId());
            data.putString("pageTitle", singleStaticPage.getTitle());
            webViewFragment.setArguments(data);
            // Static pages are added on top of the current fragment, where the other menu items
            // replace it.
            fragmentsReplacer.addFragment(webViewFragment);
            popupWindow.dismiss();
        });
        staticPagesList.setAdapter(pagesAdapter);
        // The stored token equals the text "NULL" when nobody is signed in; then only login and
        // the common items stay visible.
        if (userToken.equals("NULL")) {
            linearLogin.setVisibility(View.VISIBLE);
            linearProfile.setVisibility(View.GONE);
            linearNotifications.setVisibility(View.GONE);
            linearMyAds.setVisibility(View.GONE);
            linearBlackList.setVisibility(View.GONE);
            favLinear.setVisibility(View.GONE);
            linearLogout.setVisibility(View.GONE);
        } else {
            linearLogin.setVisibility(View.GONE);
            linearProfile.setVisibility(View.VISIBLE);
            linearNotifications.setVisibility(View.VISIBLE);
            linearMyAds.setVisibility(View.VISIBLE);
            linearBlackList.setVisibility(View.VISIBLE);
            favLinear.setVisibility(View.VISIBLE);
            linearLogout.setVisibility(View.VISIBLE);
        }

        linearLogin.setOnClickListener(v -> {
            popupWindow.dismiss();
            // The token is not read again when this activity resumes, so the menu keeps its
            // signed-out layout until the activity is created again.
            startActivity(new Intent(getApplicationContext(), SigningActivity.class));

        });

        linearProfile.setOnClickListener(v -> {
            fragmentsReplacer.replaceFragment(new UserProfileFragment());
            popupWindow.dismiss();
        });

        linearNotifications.setOnClickListener(v -> {
            popupWindow.dismiss();
            fragmentsReplacer.replaceFragment(new NotificationsFragment());
        });
        linearMyAds.setOnClickListener(v -> {
            // My ads needs the same loaded lists as adding an ad; otherwise the popup stays open
            // and a toast is shown.
            if (mainCats != null && singleAreas != null) {
                popupWindow.dismiss();
                fragmentsReplacer.replaceFragment(new MyAdsFragment());
            } else
                Toast.makeText(this, "برجاء التأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();

        });
        linearBlackList.setOnClickListener(v -> {
            fragmentsReplacer.replaceFragment(new BlackListFragment());
            popupWindow.dismiss();
        });
        favLinear.setOnClickListener(v -> {
            popupWindow.dismiss();
            fragmentsReplacer.replaceFragment(new FavouritesFragment());
        });

        linearCommissionValue.setOnClickListener(v -> {
            fragmentsReplacer.replaceFragment(new CommissionCalculateFragment());
            popupWindow.dismiss();
        });
        linearContactUs.setOnClickListener(v -> {
            fragmentsReplacer.replaceFragment(new ContactUsFragment());
            popupWindow.dismiss();

        });

        linearLogout.setOnClickListener(v -> {
            popupWindow.dismiss();
            // After the user data is cleared, the activity starts again from its own intent and
            // this instance finishes, so onCreate reads the now empty token and the menu shows
            // login.
            UserInfo.clearUserData(this);
            startActivity(getIntent());
            finish();
        });


        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {

        });
        // Shown anchored below the menu icon with its content's own size.
        popupWindow.showAsDropDown(view);

    }

    /**
     * Builds a loading dialog that is not yet shown and that the user cannot cancel; the logo
     * image bounces for 1000 ms per cycle, repeating without end. Callers show and dismiss the
     * returned dialog themselves.
     */
    public AlertDialog progressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.loading_diag, null);
        ImageView logoImage = view.findViewById(R.id.logoImage);
        ImageView logoText = view.findViewById(R.id.logoText);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_repeat);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        // The window is made transparent so that only the inflated loading layout is seen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        YoYo.with(Techniques.Bounce).duration(1000)
                .repeat(Animation.INFINITE).playOn(view.findViewById(R.id.logoImage));

        dialog.setOnShowListener(dialogInterface -> {

        });
        dialog.setOnCancelListener(dialogInterface -> {

        });

        dialog.setOnDismissListener(dialogInterface -> {

        });

        return dialog;
    }

    /**
     * Builds the search dialog only when both areas and categories are loaded; otherwise it
     * returns without showing anything. Every spinner starts with a prompt entry of id 0 at index
     * 0, so a position in the names list is also the position of its id in the matching ids list.
     */
    private void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.search_dialog, null);
        Spinner areasSpinner = view.findViewById(R.id.citiesSpinner);
        Spinner citiesSpinner = view.findViewById(R.id.citiesSpinner1);
        Spinner categorySpinner = view.findViewById(R.id.categorySpinner);
        Spinner subCategorySpinner = view.findViewById(R.id.subCategorySpinner);
        Button btnSearch = view.findViewById(R.id.btnSearch);
        EditText etSearch = view.findViewById(R.id.etSearch);
        // Names and ids are kept in parallel lists of equal length; areas get their prompt here,
        // cities below.
        List<String> areasNames = new ArrayList<>(), citiesNames = new ArrayList<>();
        List<Integer> areasIds = new ArrayList<>(), citiesIds = new ArrayList<>();
        areasNames.add("اختر المنطقة");
        areasIds.add(0);

        List<String> catNames = new ArrayList<>();
        List<Integer> catsIds = new ArrayList<>();
        List<String> subCatsNames = new ArrayList<>();
        List<Integer> subCatsIds = new ArrayList<>();
        catNames.add("اختر القسم");
        catsIds.add(0);

        // Sub-categories are held as SingleCat objects so that the selection listener can read the
        // id straight from the chosen item; this list is the one the adapter shows.
        List<SingleCat> singleCats = new ArrayList<>();
        SingleCat singleCat = new SingleCat();
        singleCat.setId(0);
        singleCat.setName("اختر القسم الفرعي");
        singleCats.add(singleCat);
        subCategorySpinner.setAdapter(new ArrayAdapter<SingleCat>(this, R.layout.support_simple_spinner_dropdown_item, singleCats));

        citiesNames.add("اختر المدينة");
        citiesIds.add(0);
        // Both cached lists must be present; getSingleAreas returns the same field as singleAreas.
        if (getSingleAreas() != null && mainCats != null) {
            // Example: areas A (id 7) and B (id 9) give areasIds [0, 7, 9], so choosing position 2
            // sets diagAreaId to 9.
            for (int i = 0; i < getSingleAreas().size(); i++) {
                areasNames.add(getSingleAreas().get(i).getName());
                areasIds.add(getSingleAreas().get(i).getId());

            }

            for (int i = 0; i < mainCats.size(); i++) {
                catNames.add(mainCats.get(i).getName());
                catsIds.add(mainCats.get(i).getId());

            }
            HelperMethods.setSpinnerAdapter(this, categorySpinner, catNames, R.layout.support_simple_spinner_dropdown_item);
            HelperMethods.setSpinnerAdapter(this, areasSpinner, areasNames, R.layout.support_simple_spinner_dropdown_item);
            HelperMethods.setSpinnerAdapter(this, citiesSpinner, citiesNames, R.layout.support_simple_spinner_dropdown_item);

            areasSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 gives the prompt id 0; this listener also uses mainViewModel,
                    // which is set whenever the lists it depends on were loaded.
                    diagAreaId = areasIds.get(i);
                    // The cities of the chosen area arrive through the view model; the observer
                    // clears the city lists and fills them again with the prompt first, keeping
                    // names and ids aligned by position.
                    mainViewModel.getCitiesData(diagAreaId).observe(MainActivity.this, new Observer<AreasViewResponse>() {
                        @Override
                        public void onChanged(AreasViewResponse areasViewResponse) {
                            if (areasViewResponse.getAreasResponseModel() != null) {
                                citiesNames.clear();
                                citiesIds.clear();
                                citiesIds.add(0);
                                citiesNames.add("اختر المدينة");
                                // Selection goes back to the prompt so a city of the former area
                                // does not stay chosen.
                                citiesSpinner.setSelection(0);
                                for (int x = 0; x < areasViewResponse.getAreasResponseModel().getData().size(); x++) {
                                    citiesIds.add(areasViewResponse.getAreasResponseModel().getData().get(x).getId());
                                    citiesNames.add(areasViewResponse.getAreasResponseModel().getData().get(x).getName());
                                }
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
                    // The id comes from the position in citiesIds, which the area observer
                    // refills.
                    diagCityId = citiesIds.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Each change of category fetches that category's sub-categories straight from
                    // the network; a failed call leaves the current sub-category list unchanged.
                    diagCatId = catsIds.get(i);

                    RetrofitInstance.getCallInstance().getSubCats(diagCatId).enqueue(new Callback<CatsResponseModel>() {
                        @Override
                        public void onResponse(Call<CatsResponseModel> call, Response<CatsResponseModel> response) {
                            if (response.isSuccessful() && response.body().getStatus()) {
                                // The list is refilled in place because the spinner's adapter
                                // holds this same list object.
                                singleCats.clear();
                                SingleCat singleCat = new SingleCat();
                                singleCat.setId(0);
                                singleCat.setName("اختر القسم الفرعي");
                                singleCats.add(singleCat);
                                singleCats.addAll(response.body().getData());
                            } else {
                                // The last section's entries go, so "none" alone is at index 0.
                                singleCats.clear();
                                SingleCat singleCat = new SingleCat();
                                singleCat.setId(0);
                                singleCat.setName("لا يوجد اقسام فرعيه");
                                singleCats.add(singleCat);

                            }
                            // The spinner shows the new list from its placeholder, so no sub-category of the
                            // last section stays chosen.
                            ((ArrayAdapter<?>) subCategorySpinner.getAdapter()).notifyDataSetChanged();
                            subCategorySpinner.setSelection(0);
                        }

                        @Override
                        public void onFailure(Call<CatsResponseModel> call, Throwable t) {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads the id from the shown list, so the prompt or the "none" entry give 0.
                    diagSubCat = singleCats.get(i).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            builder.setView(view);
            final AlertDialog dialog = builder.create();

            // Transparent window so only the dialog layout is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            btnSearch.setOnClickListener(v -> {
                // Passes the four chosen ids, 0 where a prompt is still chosen, and the trimmed
                // search text to the search result fragment.
                fragmentsReplacer.replaceFragmentId(new SearchResultFragment(), diagCityId, diagCatId, diagSubCat, diagAreaId, etSearch.getText().toString().trim());
                dialog.cancel();
            });
            dialog.show();
        }

    }

    /**
     * Creates the adapter for the menu's static pages and fills it asynchronously; if the body is
     * null, the status is false or the call fails, the adapter gets no data.
     */
    private void getStaticPages() {
        pagesAdapter = new StaticPagesAdapter();
        RetrofitInstance.getCallInstance().getStaticPages().enqueue(new Callback<StaticPagesModel>() {
            @Override
            public void onResponse(Call<StaticPagesModel> call, Response<StaticPagesModel> response) {
                if (response.body() != null)
                    if ((response.isSuccessful() && response.body().getStatus())) {
                        pagesAdapter.setPagesModelData(response.body().getData());
                    }
            }

            @Override
            public void onFailure(Call<StaticPagesModel> call, Throwable t) {

            }
        });
    }
}
