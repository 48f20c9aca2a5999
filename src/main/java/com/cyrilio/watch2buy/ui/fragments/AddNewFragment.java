/*
 * Lets a user post a new ad. Category and area spinners are filled from lists the host
 * MainActivity already holds, and subcategories and cities are fetched through its view model once
 * a parent entry is picked. Chosen images go into a horizontal list, and the whole form is
 * uploaded as a multipart request. Each spinner uses a parallel pair of name and id lists whose
 * entry 0 has id 0, and validate treats an id of 0 as no choice made. A stored token equal to
 * "NULL" selects the visitor form, which needs the name and phone fields; otherwise the logged-in
 * form is used, which needs the second phone field and sends the token. onCreateView must set
 * parentActivity and bind the views before initLists runs.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.bsimagepicker.BSImagePicker;
import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.adapters.SelectedImagesAdapter;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.main_activity_mvvm.AreasViewResponse;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.Tax.TaxRespons;
import com.cyrilio.watch2buy.models.areas.SingleArea;
import com.cyrilio.watch2buy.models.categories.CatsResponseModel;
import com.cyrilio.watch2buy.models.categories.SingleCat;
import com.cyrilio.watch2buy.models.edit_ad_data.AdvImg;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.PaymentWebViewFragment;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewFragment extends Fragment implements BSImagePicker.OnMultiImageSelectedListener, BSImagePicker.ImageLoaderDelegate {
    /**
     * Drawable passed to HelperMethods.setError for the ad-title field.
     */
    private static final int VIEW_BACKGROUND = (R.drawable.bg_gray_gray_border);
    /**
     * Drawable passed to HelperMethods.setError for the details, name and phone fields.
     */
    private static final int ERROR_BACKGROUND = R.drawable.bg_rectangle_surrounded;
    private AlertDialog loadingDialog;
    private MainActivity parentActivity;
    private String userName, userPhone, userToken;
    private final static String TAG = "addNewTag";
    /**
     * Ids taken from the spinners' id lists at the selected position. A value of 0 means no real
     * entry is selected, and validate refuses to submit while any of them is 0.
     */
    private int countryId, cityId, catId, subCatid;
    /**
     * Each names list is matched by index with the ids list of the same spinner below, so position
     * i in a spinner maps to ids.get(i). Entry 0 of each dynamic list is a prompt or an "empty"
     * entry.
     */
    private List<String> countriesName, citiesNames, catsNames, subCatsNames, statusNames;
    /**
     * For every spinner except status, entry 0 holds the id 0. Status holds 0 and 1, which match
     * the spinner positions sent as the quality part.
     */
    private List<Integer> countriesIds, citiesIds, catsIds, subCatsIds, statusIds;
    /**
     * Paths of the compressed image copies. Each path becomes one images[n] part on upload, and an
     * empty list blocks both upload paths.
     */
    private List<String> imagePaths;
    private ImageView addImageBtn;
    private RecyclerView rvImages;
    /**
     * Backing list shared with imagesAdapter. Items are appended to this same instance, and
     * onMultiImageSelected then reports the insert range to the adapter.
     */
    private List<AdvImg> advImgs;
    private SelectedImagesAdapter imagesAdapter;
    private LinearLayout notLoggedLinear;
    @BindView(R.id.etName)
    EditText etUserName;
    @BindView(R.id.etAdTitle)
    EditText etAdTitle;
    @BindView(R.id.etDetails)
    EditText etDetails;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPhone2)
    EditText etPhone2;
    @BindView(R.id.etVideoLink)
    EditText etVideoLink;
    @BindView(R.id.addBtn)
    Button addBtn;
    @BindView(R.id.countriesSpinner)
    Spinner countriesSpinner;
    @BindView(R.id.citiesSpinner)
    Spinner citiesSpinner;
    @BindView(R.id.catSpinner)
    Spinner catSpinner;
    @BindView(R.id.subCatSpinner)
    Spinner subCatSpinner;
    @BindView(R.id.statusSpinner)
    Spinner statusSpinner;
    @BindView(R.id.checkbox1)
    CheckBox check1;
    @BindView(R.id.citiesProgress)
    ProgressBar citiesProgress;
    @BindView(R.id.subCatsProgress)
    ProgressBar subCatsProgress;
    @BindView(R.id.checkbox2)
    CheckBox check2;
    @BindView(R.id.checkbox3)
    CheckBox check3;
    @BindView(R.id.tvcheckbox3)
    TextView tvcheckbox3;
    @BindView(R.id.phoneLinear)
    LinearLayout phoneLinear;
    private int qualityId;

    /**
     * Builds the spinners and their listeners. It must run after parentActivity is set and
     * ButterKnife has bound the views, because it reads the activity's cached lists and touches
     * the bound spinners.
     */
    private void initLists() {
        countriesName = new ArrayList<>();
        countriesIds = new ArrayList<>();
        citiesNames = new ArrayList<>();
        citiesIds = new ArrayList<>();
        catsNames = new ArrayList<>();
        catsIds = new ArrayList<>();
        subCatsNames = new ArrayList<>();
        subCatsIds = new ArrayList<>();
        List<SingleCat> singleCats = parentActivity.getMainCats();
        List<SingleArea> singleAreas = parentActivity.getSingleAreas();
        // Both cached lists are needed. If either is null, the screen shows a toast and leaves
        // through onBackPressed without setting up any spinner.
        if (singleCats != null && singleAreas != null) {
            //Categories
            catsNames.add("اختر القسم");
            // A prompt with id 0 sits at position 0, so real categories start at position 1. For
            // example, three categories give four entries with ids [0, a, b, c].
            catsIds.add(0);
            for (int i = 0; i < singleCats.size(); i++) {
                SingleCat singleCat = singleCats.get(i);
                catsNames.add(singleCat.getName());
                catsIds.add(singleCat.getId());
            }
            //set Cats Spinner adapter
            HelperMethods.setSpinnerAdapter(parentActivity, catSpinner, catsNames, R.layout.support_simple_spinner_dropdown_item);
            //Countries Areas
            countriesName.add("اختر المنطقة");
            countriesIds.add(0);
            for (int i = 0; i < singleAreas.size(); i++) {
                SingleArea singleArea = singleAreas.get(i);
                countriesName.add(singleArea.getName());
                countriesIds.add(singleArea.getId());
            }
            //Countries Spinner adapter
            HelperMethods.setSpinnerAdapter(parentActivity, countriesSpinner, countriesName, R.layout.support_simple_spinner_dropdown_item);
            //Categories Id
            catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing the prompt entry sets catId to 0 and still requests the
                    // subcategories of id 0.
                    catId = catsIds.get(i);
                    subCatsProgress.setVisibility(View.VISIBLE);
                    subCatSpinner.setVisibility(View.GONE);
                    // The subcategory spinner stays hidden behind its progress bar until the
                    // server answers. A new observer is attached on every category selection and
                    // removed with the fragment's view.
                    parentActivity.getMainViewModel().getSubCats(catId).observe(getViewLifecycleOwner(), new Observer<CatsResponseModel>() {
                        @Override
                        public void onChanged(CatsResponseModel catsResponseModel) {
                            subCatsProgress.setVisibility(View.GONE);
                            subCatSpinner.setVisibility(View.VISIBLE);
                            // The subcategory lists are cleared in place and refilled. The
                            // subCatSpinner listener reads subCatsIds, so both lists are rebuilt
                            // together before the adapter is set.
                            subCatsIds.clear();
                            subCatsNames.clear();
                            // A failed request gives a null model and is shown like a category
                            // without subcategories.
                            if (catsResponseModel != null && catsResponseModel.getData().size() != 0) {
                                subCatsNames.add("اختر القسم الفرعي");
                                subCatsIds.add(0);
                                for (int j = 0; j < catsResponseModel.getData().size(); j++) {
                                    subCatsNames.add(catsResponseModel.getData().get(j).getName());
                                    subCatsIds.add(catsResponseModel.getData().get(j).getId());
                                }
                            } else {
                                subCatsNames.add("لا توجد اقسام فرعية");
                                subCatsIds.add(0);
                            }
                            // A new adapter selects entry 0, which resets subCatid.
                            HelperMethods.setSpinnerAdapter(parentActivity, subCatSpinner, subCatsNames, R.layout.support_simple_spinner_dropdown_item);
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Get Cities Names Depends On Country Id
            countriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // countryId is stored before the cities request returns, and the city chosen
                    // for the previous area is dropped.
                    countryId = countriesIds.get(i);
                    // Also clearing cityId means a city id from the previous area cannot be
                    // submitted while the new cities load.
                    cityId = 0;
                    citiesProgress.setVisibility(View.VISIBLE);
                    citiesSpinner.setVisibility(View.GONE);
                    if (countriesIds != null) {
                        // The observer is tied to the view's lifecycle, so it stops receiving once
                        // the fragment's view is destroyed.
                        parentActivity.getMainViewModel().getCitiesData(countriesIds.get(i)).observe(getViewLifecycleOwner(), new Observer<AreasViewResponse>() {
                            @Override
                            public void onChanged(AreasViewResponse areasViewResponse) {
                                citiesProgress.setVisibility(View.GONE);
                                citiesSpinner.setVisibility(View.VISIBLE);
                                citiesNames.clear();
                                citiesIds.clear();
                                // A null model means the request failed. The throwable's message
                                // is shown and the spinner is left with the cleared lists.
                                if (areasViewResponse.getAreasResponseModel() != null) {
                                    // With cities present, the list is a prompt with id 0 followed
                                    // by the cities. With none, a single entry with id 0 leaves
                                    // cityId at 0, so validate stops at the city check.
                                    if (areasViewResponse.getAreasResponseModel().getData().size() != 0) {
                                        citiesNames.add("اختر المدينة");
                                        citiesIds.add(0);
                                        for (int ii = 0; ii < areasViewResponse.getAreasResponseModel().getData().size(); ii++) {
                                            citiesNames.add(areasViewResponse.getAreasResponseModel().getData().get(ii).getName());
                                            citiesIds.add(areasViewResponse.getAreasResponseModel().getData().get(ii).getId());
                                        }
                                    } else {
                                        citiesNames.add("لا يوجد مدن");
                                        citiesIds.add(0);
                                    }
                                } else {
                                    Toast.makeText(parentActivity, areasViewResponse.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                // Runs on both success and failure. On failure the spinner gets
                                // the cleared lists, and cityId keeps the 0 set when the area was
                                // chosen.
                                HelperMethods.setSpinnerAdapter(parentActivity, citiesSpinner, citiesNames, R.layout.support_simple_spinner_dropdown_item);
                            }
                        });
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // cities
            citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Index i is valid because citiesNames and citiesIds are always rebuilt with
                    // the same number of entries before the adapter is set.
                    cityId = citiesIds.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //sub cat
            subCatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    subCatid = subCatsIds.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            //status
            statusNames = new ArrayList<>();
            // Position 0 and 1 of the status spinner carry ids 0 and 1. The upload reads the
            // selected position directly, which gives the same number.
            statusIds = new ArrayList<>();
            statusNames.add("جديد");
            statusIds.add(0);
            statusNames.add("مستعمل");
            statusIds.add(1);
            HelperMethods.setSpinnerAdapter(parentActivity, statusSpinner, statusNames, R.layout.support_simple_spinner_dropdown_item);
        } else {
            // Reached when the activity has not loaded categories or areas. The user is sent back
            // instead of seeing empty spinners.
            Toast.makeText(parentActivity, "No Internet", Toast.LENGTH_SHORT).show();
            parentActivity.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is hidden while this screen is resumed and shown again in onStop.
        parentActivity.getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        parentActivity.getSupportActionBar().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new, container, false);
        // Must come first, because the dialog, the user data, the title and initLists all use
        // parentActivity.
        parentActivity = (MainActivity) getActivity();
        //Init imagePaths
        imagePaths = new ArrayList<>();
        //Init dialog
        loadingDialog = HelperMethods.progressDialog(parentActivity);
        //Get User Data
        userToken = UserInfo.getUserToken(parentActivity);
        userName = UserInfo.getUserName(parentActivity);
        userPhone = UserInfo.getUserPhone(parentActivity);
        //Set Title
        parentActivity.getFragmentsReplacer().setFragmentTitle(view, getResources().getString(R.string.add_new_ad));
        //Butter View
        ButterKnife.bind(this, view);

        // Fetches the tax explanation text for the third checkbox's label. The label is replaced
        // only when the body exists and its status is true, and a failure leaves the label as laid
        // out.
        RetrofitInstance.getCallInstance().getTax().enqueue(new Callback<TaxRespons>() {
            @Override
            public void onResponse(Call<TaxRespons> call, Response<TaxRespons> response) {
                if (response.body() != null && response.body().getStatus()){
                    tvcheckbox3.setText(response.body().getData().getTax_explain());
                }
            }

            @Override
            public void onFailure(Call<TaxRespons> call, Throwable t) {

            }
        });

        //init Lists
        initLists();
        //Init Views
        addImageBtn = view.findViewById(R.id.addImageBtn);
        rvImages = view.findViewById(R.id.rvImages);
        notLoggedLinear = view.findViewById(R.id.notLoggedLinear);
        // The same list instance is handed to the adapter, so items appended later in
        // onMultiImageSelected show up after a notify.
        advImgs = new ArrayList<>();
        //Init Adapter
        imagesAdapter = new SelectedImagesAdapter(advImgs, parentActivity);
        rvImages.setLayoutManager(new LinearLayoutManager(parentActivity, RecyclerView.HORIZONTAL, false));
        rvImages.setAdapter(imagesAdapter);
        //Get Images
        addImageBtn.setOnClickListener(v -> new BSImagePicker.Builder("com.cyrilio.watch2buy.fileprovider")
                .isMultiSelect()
                .setMaximumMultiSelectCount(6)
                .setMultiSelectBarBgColor(android.R.color.white)
                .setMultiSelectTextColor(R.color.primary_text)
                .setMultiSelectDoneTextColor(R.color.colorAccent)
                .setOverSelectTextColor(R.color.error_text)
                .disableOverSelectionMessage()
                .build()
                .show(getChildFragmentManager(), "images"));
        //If Logged
        ifLogged();
        //Set Default Name and Phone
        if (!userToken.equals("NULL")) {
            etUserName.setText(userName);
            etPhone.setText(userPhone);
        }
        // add btn
        addBtn.setOnClickListener(v -> validate());
        Log.i(TAG, "onCreateView: Size " + catsNames.size());
        // The terms and promise texts each open a FixedFragment, differing only in the first
        // number passed to addFrag.
        view.findViewById(R.id.tvTerms).setOnClickListener(v -> parentActivity.getFragmentsReplacer().addFrag(new FixedFragment(),1,1));
        view.findViewById(R.id.tvPromise).setOnClickListener(v -> parentActivity.getFragmentsReplacer().addFrag(new FixedFragment(),2,1));

        return view;
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: title, details, area,
     * city, category, subcategory, then the terms checkbox. When all pass, the token decides which
     * upload runs. For example, a filled form with cityId 0 stops at the city toast and never
     * reaches the checkbox check.
     */
    private void validate() {
        if (etAdTitle.getText().toString().trim().isEmpty()) {
            HelperMethods.setError(etAdTitle, VIEW_BACKGROUND, "عنوان الاعلان مطلوب");
        } else if (etDetails.getText().toString().trim().isEmpty()) {
            HelperMethods.setError(etDetails, ERROR_BACKGROUND, (getResources().getString(R.string.detailsNeeded)));
        } else if (countryId == 0) {
            Toast.makeText(parentActivity, "اختار المنطقة", Toast.LENGTH_SHORT).show();
        } else if (cityId == 0) {
            Toast.makeText(parentActivity, "اختار المدينة", Toast.LENGTH_SHORT).show();
        } else if (catId == 0) {
            Toast.makeText(parentActivity, "اختر القسم", Toast.LENGTH_SHORT).show();
        } else if (subCatid == 0) {
            Toast.makeText(parentActivity, "اختار القسم الفرعي", Toast.LENGTH_SHORT).show();
        } else if (!check1.isChecked()) {
            HelperMethods.messageDialog(parentActivity, "برجاء الموافقة ع الشروط والاحكام");
        } else if (userToken.equals("NULL")) {
            //for Visitor
            createAdVisitor();
        } else {
            //For Login
            createAdLogin();
        }
    }

    /**
     * Visitor upload. It adds checks for at least one image, a name and a phone, then sends the
     * form as one multipart request.
     */
    private void createAdVisitor() {
        if (imagePaths.size() == 0) {
            HelperMethods.messageDialog(parentActivity, "لابد من ارفاق صورة على الاقل");
        } else if (etUserName.getText().toString().trim().isEmpty()) {
            HelperMethods.setError(etUserName, ERROR_BACKGROUND, (getResources().getString(R.string.userNameRequired)));
        } else if (etPhone.getText().toString().trim().isEmpty()) {
            HelperMethods.setError(etPhone, ERROR_BACKGROUND, (getResources().getString(R.string.phoneRequired)));
        } else {
            //Show Loading Dialog
            loadingDialog.show();
            // The name part comes from the stored user name, while visitor_name below is read from
            // the editable name field.
            RequestBody rname = RequestBody.create(MultipartBody.FORM, userName);
            RequestBody rmobile = RequestBody.create(MultipartBody.FORM, etPhone.getText().toString().trim());
            RequestBody rdescription = RequestBody.create(MultipartBody.FORM, etDetails.getText().toString().trim());
            RequestBody rtitle = RequestBody.create(MultipartBody.FORM, etAdTitle.getText().toString().trim());
            RequestBody rcity_id = RequestBody.create(MultipartBody.FORM, String.valueOf(cityId));
            RequestBody rarea = RequestBody.create(MultipartBody.FORM, String.valueOf(countryId));
            RequestBody rcategory_id = RequestBody.create(MultipartBody.FORM, String.valueOf(catId));
            RequestBody rsub_category_id = RequestBody.create(MultipartBody.FORM, String.valueOf(subCatid));
            // Both rules parts are always sent as 1 on this screen.
            RequestBody rrules1 = RequestBody.create(MultipartBody.FORM, String.valueOf(1));
            RequestBody rrules2 = RequestBody.create(MultipartBody.FORM, String.valueOf(1));
            // Quality is the status spinner's position, 0 or 1, matching statusIds.
            RequestBody rquality = RequestBody.create(MultipartBody.FORM, String.valueOf(statusSpinner.getSelectedItemPosition()));
            RequestBody rvisitor_name = RequestBody.create(MultipartBody.FORM, etUserName.getText().toString());
            RequestBody rlink = RequestBody.create(MultipartBody.FORM, etVideoLink.getText().toString().trim());
            List<MultipartBody.Part> imagesParts = new ArrayList<>();
            for (int in = 0; in < imagePaths.size(); in++) {
                File file = new File(imagePaths.get(in));
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("images[" + in + "]", file.getName(), requestFile);
                imagesParts.add(body);
            }

            RetrofitInstance.getCallInstance().createLoginVisitor(rtitle, rarea, rcity_id, rcategory_id, rsub_category_id, rmobile, rdescription, rrules1, rrules2,
                    rquality, rvisitor_name,rlink, imagesParts)
                    .enqueue(new Callback<StatusMessageResponse>() {
                        @Override
                        public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                            // The loading dialog is cancelled on every response, whether it
                            // succeeded or not. A non-2xx response shows the not-saved message.
                            loadingDialog.cancel();
                            if (response.isSuccessful()) {
                                // Success with a data message shows that message, closes this
                                // screen and opens the payment web view. Success without data only
                                // shows the added message and closes the screen.
                                if (response.body().getStatus().equals(true)) {
                                    if (response.body().getData() != null) {
                                        HelperMethods.messageDialog(parentActivity, response.body().getData());
                                        parentActivity.onBackPressed();
                                        PaymentWebViewFragment paymentFragment = new PaymentWebViewFragment();
                                        paymentFragment.setLink(response.body().getLink() != null ? response.body().getLink() : "https://");
                                        parentActivity.getFragmentsReplacer().addFragment(paymentFragment);
                                        // This return skips the response log below, so only the
                                        // other outcomes are logged.
                                        return;
                                    } else {
                                        HelperMethods.messageDialog(parentActivity, "تم اضافة الاعلان بنجاح");
                                        parentActivity.onBackPressed();
                                    }
                                } else {
                                    HelperMethods.messageDialog(parentActivity, "لم يتم حفظ الاعلان .");
                                }
                            } else {
                                HelperMethods.messageDialog(parentActivity, "لم يتم حفظ الاعلان .");
                            }
                            Log.i(TAG, "onResponse: " + new Gson().toJson(response.body()));
                        }

                        @Override
                        public void onFailure(Call<StatusMessageResponse> call, Throwable throwable) {
                            // A network or conversion failure cancels the dialog and shows the
                            // same not-saved message as a rejected response.
                            Log.i(TAG, "onFailure: " + throwable.toString());
                            loadingDialog.cancel();
                            HelperMethods.messageDialog(parentActivity, "لم يتم حفظ الاعلان .");
                        }
                    });
        }
    }

    /**
     * Logged-in upload. It needs at least one image and the second phone field, and the user's
     * token is sent in the api_token part.
     */
    private void createAdLogin() {
        if (imagePaths.size() == 0) {
            HelperMethods.messageDialog(parentActivity, "لابد من ارفاق صورة على الاقل");
        } else if (etPhone2.getText().toString().trim().isEmpty()) {
            HelperMethods.setError(etPhone2, ERROR_BACKGROUND, (getResources().getString(R.string.phoneRequired)));
        } else {
            //Show Loading Dialog
            loadingDialog.show();
            // In the logged-in path the mobile part comes from the second phone field, and no name
            // parts are sent.
            RequestBody rmobile = RequestBody.create(MultipartBody.FORM, etPhone2.getText().toString().trim());
            RequestBody rdescription = RequestBody.create(MultipartBody.FORM, etDetails.getText().toString().trim());
            RequestBody rtitle = RequestBody.create(MultipartBody.FORM, etAdTitle.getText().toString().trim());
            RequestBody rcity_id = RequestBody.create(MultipartBody.FORM, String.valueOf(cityId));
            RequestBody rarea = RequestBody.create(MultipartBody.FORM, String.valueOf(countryId));
            RequestBody rcategory_id = RequestBody.create(MultipartBody.FORM, String.valueOf(catId));
            RequestBody rsub_category_id = RequestBody.create(MultipartBody.FORM, String.valueOf(subCatid));
            RequestBody rrules1 = RequestBody.create(MultipartBody.FORM, String.valueOf(1));
            RequestBody rrules2 = RequestBody.create(MultipartBody.FORM, String.valueOf(1));
            RequestBody rquality = RequestBody.create(MultipartBody.FORM, String.valueOf(statusSpinner.getSelectedItemPosition()));
            // The stored token goes in the api_token part of the form.
            RequestBody rapi_token = RequestBody.create(MultipartBody.FORM, userToken);
            RequestBody rlink = RequestBody.create(MultipartBody.FORM, etVideoLink.getText().toString().trim());
            Log.d(TAG, "createAdLogin: City " + cityId + " Area " + countryId + " MainCat " + catId + " Sub Cat " + subCatid
                    + " Spinner Status" + statusSpinner.getSelectedItemPosition());
            List<MultipartBody.Part> imagesParts = new ArrayList<>();
            // Images are packed the same way as in the visitor upload, with one indexed images[n]
            // part per stored path.
            for (int in = 0; in < imagePaths.size(); in++) {
                File file = new File(imagePaths.get(in));
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("images[" + in + "]", file.getName(), requestFile);
                imagesParts.add(body);
            }

            RetrofitInstance.getCallInstance().createAdLogin(rtitle, rarea, rcity_id, rcategory_id, rsub_category_id, rmobile, rdescription, rrules1, rrules2,
                    rquality, rapi_token, rlink,imagesParts)
                    .enqueue(new Callback<StatusMessageResponse>() {
                        @Override
                        public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                            // The dialog is cancelled before any branch, so it closes on every
                            // response.
                            loadingDialog.cancel();
                            if (response.isSuccessful()) {
                                // Same outcome mapping as the visitor upload: success with data
                                // goes to the payment view, success without data returns with the
                                // added message, anything else shows the not-saved message.
                                if (response.body().getStatus().equals(true)) {
                                    if (response.body().getData() != null) {
                                        HelperMethods.messageDialog(parentActivity, response.body().getData());
                                        parentActivity.onBackPressed();
                                        PaymentWebViewFragment paymentFragment = new PaymentWebViewFragment();
                                        paymentFragment.setLink(response.body().getLink() != null ? response.body().getLink() : "https://");
                                        parentActivity.getFragmentsReplacer().addFragment(paymentFragment);
                                        return;
                                    } else {
                                        // Here the screen is popped before the success message is
                                        // shown.
                                        parentActivity.onBackPressed();
                                        HelperMethods.messageDialog(parentActivity, "تم اضافة الاعلان بنجاح");

                                    }

                                } else {
                                    HelperMethods.messageDialog(parentActivity, "لم يتم حفظ الاعلان .");
                                }
                            } else {
                                HelperMethods.messageDialog(parentActivity, "لم يتم حفظ الاعلان .");
                            }
                            Log.i(TAG, "onResponse: " + new Gson().toJson(response.body()));
                        }

                        @Override
                        public void onFailure(Call<StatusMessageResponse> call, Throwable throwable) {
                            loadingDialog.cancel();
                            Log.i(TAG, "onFailure: " + throwable.toString());
                            HelperMethods.messageDialog(parentActivity, "لم يتم حفظ الاعلان .");
                        }
                    });
        }
    }

    /**
     * Visitors see the extra name and phone block, and the second phone row is hidden. Logged-in
     * users get the opposite: the visitor block is hidden and the second phone row stays as laid
     * out.
     */
    private void ifLogged() {
        if (userToken.equals("NULL")) {
            notLoggedLinear.setVisibility(View.VISIBLE);
            phoneLinear.setVisibility(View.GONE);
        } else {
            notLoggedLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadImage(File imageFile, ImageView ivImage) {
        // Picker callback that draws each thumbnail with Glide into the view the picker supplies.
        Glide.with(parentActivity).load(imageFile).into(ivImage);
    }

    @Override
    public void onMultiImageSelected(List<Uri> uriList, String tag) {
        // Each chosen URI is compressed through HelperMethods twice, once for the adapter item and
        // once for the upload path. Each call gets its own UUID-based name built from the URI's
        // query.
        for (int i = 0; i < uriList.size(); i++) {
            //Fill Server List
            AdvImg advImg = new AdvImg();
            // Id 0 and the "image" tag mark the item as newly picked on the adapter side.
            advImg.setId(0);
            advImg.setImg("image");
            advImg.setUrl(HelperMethods.resizeAndCompressImageBeforeSend(parentActivity, uriList.get(i).getPath(), uriList.get(i).getQuery() + getRandoms() + ".jpg"));
            advImgs.add(advImg);
            //Fill Paths List
            imagePaths.add(HelperMethods.resizeAndCompressImageBeforeSend(parentActivity, uriList.get(i).getPath(), uriList.get(i).getQuery() + getRandoms() + ".jpg"));
        }
        //Show Recyclerview after adding
        rvImages.setVisibility(View.VISIBLE);
        //Notify Recyclerview adapter
        imagesAdapter.notifyItemRangeInserted(advImgs.size() - uriList.size(), uriList.size());
    }

    /**
     * Returns a random UUID, so every compressed copy gets a file name of its own. For example, a
     * query of "x" gives a file name like "x3f0c9a6e-....jpg".
     */
    private String getRandoms() {
        return UUID.randomUUID().toString();
    }
}
