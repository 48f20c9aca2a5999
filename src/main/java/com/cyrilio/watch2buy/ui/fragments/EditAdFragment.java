/*
 * Lets a signed-in user edit one of their existing ads, whose id comes from the fragment
 * arguments. onCreateView binds the views and fills the category, area and status spinners from
 * data cached on the host activity, then fetches the ad and fills the form from it. Choosing a
 * category or an area fetches its sub-categories or cities through the activity's view model.
 * mSubSection and mCity, taken from the fetched ad, preselect entries in those dependent lists
 * when they arrive. Spinner listeners keep the chosen ids in fields. The add button checks the
 * form, then sends a request to remove the images dropped in the adapter and a multipart update
 * that carries the newly picked images.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import com.cyrilio.watch2buy.models.RemoveImagesModel;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.areas.SingleArea;
import com.cyrilio.watch2buy.models.categories.CatsResponseModel;
import com.cyrilio.watch2buy.models.categories.SingleCat;
import com.cyrilio.watch2buy.models.edit_ad_data.AdvImg;
import com.cyrilio.watch2buy.models.edit_ad_data.EditAdDetails;
import com.cyrilio.watch2buy.network.RetrofitInstance;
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

/**
 * Implements the picker's multi-select listener, so picked images arrive in onMultiImageSelected.
 * It also implements the picker's loader delegate, so the picker draws its thumbnails through
 * loadImage.
 */
public class EditAdFragment extends Fragment implements BSImagePicker.OnMultiImageSelectedListener, BSImagePicker.ImageLoaderDelegate {

    /**
     * Set in onCreateView, which runs before onResume. It supplies the cached categories and
     * areas, the view model and the title helper.
     */
    private MainActivity parentActivity;
    /**
     * Shown when updateAd starts and cancelled in both of its callbacks.
     */
    private AlertDialog loadingDialog;

    @BindView(R.id.etAdTitle)
    EditText etAdTitle;
    @BindView(R.id.etPhone2)
    EditText etPhone2;
    private String userPhone;
    @BindView(R.id.etDetails)
    EditText etDetails;
    @BindView(R.id.etVideoLink)
    EditText etVideoLink;

    /**
     * Each names list is parallel to the ids list of the same kind: entry i of one belongs with
     * entry i of the other. A spinner position is therefore also an index into the ids list.
     */
    private List<String> catsNames, subCatsNames, countriesName, citiesNames, statusNames;
    private List<Integer> catsIds, subCatsIds, citiesIds, countriesIds, statusIds;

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

    @BindView(R.id.citiesProgress)
    ProgressBar citiesProgress;
    @BindView(R.id.subCatsProgress)
    ProgressBar subCatsProgress;

    /**
     * Local paths of the compressed copies of newly picked images. Only these are uploaded, as
     * images[i] parts, in updateAd.
     */
    private List<String> imagePaths;

    private static final String TAG = "editAdTag";
    private static final int VIEW_BACKGROUND = R.drawable.bg_gray_gray_border;
    private static final int ERROR_BACKGROUND = R.drawable.bg_rectangle_surrounded;

    private String userToken, userName;

    private RecyclerView rvImages;
    private ImageView addImageBtn;
    private SelectedImagesAdapter imagesAdapter;
    /**
     * Holds the server's images loaded by getAdDetails and the picked images added with id 0. Both
     * writers append to it and then notify imagesAdapter of the inserted range.
     */
    private List<AdvImg> advImgs;

    private LinearLayout notLoggedLinear;

    @BindView(R.id.addBtn)
    Button addBtn;

    /**
     * adId comes from the arguments. countryId, cityId, catId and subCatid follow the spinners,
     * and 0 means nothing is chosen. mCity and mSubSection hold the saved ad's city and
     * sub-section, used to preselect entries in the lists fetched later.
     */
    private int adId, countryId, cityId, catId, subCatid, statusId, mCity, mSubSection;


    public EditAdFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is hidden while the fragment is visible and shown again in onStop.
        parentActivity.getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        parentActivity.getSupportActionBar().show();
    }


    /**
     * Needs ButterKnife.bind and parentActivity to be set first. It also builds catsIds and
     * countriesIds, which getAdDetails reads later to turn saved ids into spinner positions.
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

        List<SingleCat> mainCatsData = parentActivity.getMainCats();
        List<SingleArea> singleAreas = parentActivity.getSingleAreas();

        // Index 0 is a prompt with id 0, which validate treats as no choice. For example,
        // categories with ids 5 and 9 give catsIds [0, 5, 9], and position 2 gives catId 9.
        catsNames.add("اختر القسم");
        catsIds.add(0);
        for (int i = 0; i < mainCatsData.size(); i++) {
            SingleCat data = mainCatsData.get(i);
            catsNames.add(data.getName());
            catsIds.add(data.getId());
        }

        HelperMethods.setSpinnerAdapter(parentActivity, catSpinner, catsNames, R.layout.support_simple_spinner_dropdown_item);

        countriesName.add("اختر المنطقة");
        countriesIds.add(0);
        for (int i = 0; i < singleAreas.size(); i++) {
            SingleArea singleArea = singleAreas.get(i);
            countriesName.add(singleArea.getName());
            countriesIds.add(singleArea.getId());
        }

        HelperMethods.setSpinnerAdapter(parentActivity, countriesSpinner, countriesName, R.layout.support_simple_spinner_dropdown_item);

        // Android spinners also report their initial position, so this listener first runs for the
        // prompt with catId 0. It runs again when getAdDetails selects the saved category.
        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                catId = catsIds.get(position);
                subCatsProgress.setVisibility(View.VISIBLE);
                subCatSpinner.setVisibility(View.GONE);
                // A new observer is added on every selection. It is bound to the view's lifecycle
                // owner, so it stops receiving data when the view is destroyed.
                parentActivity.getMainViewModel().getSubCats(catId).observe(getViewLifecycleOwner(), new Observer<CatsResponseModel>() {
                    @Override
                    public void onChanged(CatsResponseModel subCatsResponse) {
                        subCatsProgress.setVisibility(View.GONE);
                        subCatSpinner.setVisibility(View.VISIBLE);
                        // The lists are cleared in place because the sub-category listener reads
                        // subCatsIds by position.
                        subCatsIds.clear();
                        subCatsNames.clear();
                        // A failed request gives a null model and is shown like a category
                        // without sub-categories; the new adapter selects the id-0 entry.
                        if (subCatsResponse == null || subCatsResponse.getData().size() == 0) {
                            subCatsNames.add("لا توجد اقسام فرعية");
                            subCatsIds.add(0);
                            HelperMethods.setSpinnerAdapter(parentActivity, subCatSpinner, subCatsNames, R.layout.support_simple_spinner_dropdown_item);
                        } else {
                            subCatsNames.add("اختر القسم الفرعي");
                            subCatsIds.add(0);
                            for (int i = 0; i < subCatsResponse.getData().size(); i++) {
                                subCatsNames.add(subCatsResponse.getData().get(i).getName());
                                subCatsIds.add(subCatsResponse.getData().get(i).getId());
                            }
                            HelperMethods.setSpinnerAdapter(parentActivity, subCatSpinner, subCatsNames, R.layout.support_simple_spinner_dropdown_item);
                            // Preselects the saved sub-section. For example, ids [0, 12, 15] with
                            // mSubSection 15 give position 2. While mSubSection is still 0,
                            // indexOf(0) returns 0, the prompt.
                            subCatSpinner.setSelection(subCatsIds.indexOf(mSubSection));
                        }
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        countriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // cityId is reset below, so validate rejects the form until a city of this area is
                // chosen.
                countryId = countriesIds.get(position);
                // The city chosen for the previous area is dropped until this area's list arrives.
                cityId = 0;
                citiesProgress.setVisibility(View.VISIBLE);
                citiesSpinner.setVisibility(View.GONE);
                // As with sub-categories, each area selection registers one more lifecycle-bound
                // observer.
                parentActivity.getMainViewModel().getCitiesData(countriesIds.get(position)).observe(getViewLifecycleOwner(), new Observer<AreasViewResponse>() {
                    @Override
                    public void onChanged(AreasViewResponse response) {
                        citiesProgress.setVisibility(View.GONE);
                        citiesSpinner.setVisibility(View.VISIBLE);
                        citiesNames.clear();
                        citiesIds.clear();
                        // A null model means the request failed. The throwable's message is shown,
                        // the spinner is left with the cleared lists and the method returns early.
                        if (response.getAreasResponseModel() == null){
                            Toast.makeText(parentActivity, response.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
                            HelperMethods.setSpinnerAdapter(parentActivity, citiesSpinner, citiesNames, R.layout.support_simple_spinner_dropdown_item);
                            return;
                        }
                        // An empty list leaves only an id-0 entry, so validate stops at the city
                        // check until another area is chosen.
                        if (response.getAreasResponseModel().getData().size() == 0) {
                            citiesNames.add("لا يوجد مدن");
                            citiesIds.add(0);
                        } else {
                            citiesNames.add("اختر المدينة");
                            citiesIds.add(0);
                            for (int i = 0; i < response.getAreasResponseModel().getData().size(); i++) {
                                citiesNames.add(response.getAreasResponseModel().getData().get(i).getName());
                                citiesIds.add(response.getAreasResponseModel().getData().get(i).getId());
                            }
                            Log.i(TAG, "onChanged: m" + mCity);
                        }

                        HelperMethods.setSpinnerAdapter(parentActivity, citiesSpinner, citiesNames, R.layout.support_simple_spinner_dropdown_item);
                        // Preselects the saved city. For example, ids [0, 3, 7] with mCity 7 give
                        // position 2. The city listener then copies 7 into cityId.
                        citiesSpinner.setSelection(citiesIds.indexOf(mCity));
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only records the id. Both the prompt and the no-cities entry record 0.
        citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cityId = citiesIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // As for cities, position maps to an id through subCatsIds, and the prompt entries give 0.
        subCatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subCatid = subCatsIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each status id equals its position, 0 or 1. This lets updateAd send the selected
        // position and lets getAdDetails select the saved quality value directly.
        statusNames = new ArrayList<>();
        statusIds = new ArrayList<>();
        statusNames.add("جديد");
        statusIds.add(0);
        statusNames.add("مستعمل");
        statusIds.add(1);

        HelperMethods.setSpinnerAdapter(parentActivity, statusSpinner, statusNames, R.layout.support_simple_spinner_dropdown_item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_ad, container, false);
        // Binds the @BindView fields. They are null until this call, so nothing below may touch
        // them before it.
        ButterKnife.bind(this, view);

        // The cast requires the fragment to be hosted by MainActivity.
        parentActivity = (MainActivity) getActivity();
        imagePaths = new ArrayList<>();
        loadingDialog = HelperMethods.progressDialog(parentActivity);

        // Credentials are read once here. userToken is used by getAdDetails, removeImages and
        // updateAd.
        userToken = UserInfo.getUserToken(parentActivity);
        userName = UserInfo.getUserName(parentActivity);
        userPhone = UserInfo.getUserPhone(parentActivity);

        parentActivity.getFragmentsReplacer().setFragmentTitle(view, getResources().getString(R.string.edit_ad));

        // Must run before getAdDetails so that catsIds and countriesIds are filled when the saved
        // selections are looked up.
        initLists();

        advImgs = new ArrayList<>();

        imagesAdapter = new SelectedImagesAdapter(advImgs, parentActivity);

        // getArguments must not be null. If the "id" key is missing, Bundle.getInt returns 0.
        adId = getArguments().getInt("id");
        addImageBtn = view.findViewById(R.id.addImageBtn);
        rvImages = view.findViewById(R.id.rvImages);
        notLoggedLinear = view.findViewById(R.id.notLoggedLinear);

        rvImages.setLayoutManager(new LinearLayoutManager(parentActivity, RecyclerView.HORIZONTAL, false));
        rvImages.setAdapter(imagesAdapter);

        // Up to 6 images can be picked each time the picker opens. It is shown on the child
        // fragment manager, and its results come back through this fragment's listener methods.
        addImageBtn.setOnClickListener(pickerButton -> {
            new BSImagePicker.Builder("com.cyrilio.watch2buy.fileprovider")
                    .isMultiSelect()
                    .setMaximumMultiSelectCount(6)
                    .setMultiSelectBarBgColor(android.R.color.white)
                    .setMultiSelectTextColor(R.color.primary_text)
                    .setMultiSelectDoneTextColor(R.color.colorAccent)
                    .setOverSelectTextColor(R.color.error_text)
                    .disableOverSelectionMessage()
                    .build()
                    .show(getChildFragmentManager(), "images");
        });

        addBtn.setOnClickListener(buttonAdd -> {
            validate();
        });


        Log.i(TAG, "onCreateView: Size " + catsNames.size());
        // Called last, after the lists, the adapter and the views are ready, because its callback
        // fills all of them.
        getAdDetails();

        return view;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one problem is reported
     * at a time. Text fields are checked first, then area, category, city and sub-category. Status
     * is never checked because both of its entries are valid.
     */
    private void validate() {
        if (etAdTitle.getText().toString().trim().isEmpty()) {
            HelperMethods.setError(etAdTitle, VIEW_BACKGROUND, "عنوان الاعلان مطلوب");
        } else if (etPhone2.getText().toString().trim().isEmpty()) {
            HelperMethods.setError(etPhone2, ERROR_BACKGROUND, getResources().getString(R.string.phoneRequired));
        } else if (etDetails.getText().toString().trim().isEmpty()) {
            HelperMethods.setError(etDetails, ERROR_BACKGROUND, getResources().getString(R.string.detailsNeeded));
        } else if (countryId == 0) {
            Toast.makeText(parentActivity, "اختار المنطقة", Toast.LENGTH_SHORT).show();
        } else if (catId == 0) {
            Toast.makeText(parentActivity, "اختر القسم", Toast.LENGTH_SHORT).show();
        } else if (cityId == 0) {
            Toast.makeText(parentActivity, "اختر المدينة", Toast.LENGTH_SHORT).show();
        } else if (subCatid == 0) {
            Toast.makeText(parentActivity, "اختر القسم الفرعي", Toast.LENGTH_SHORT).show();
        } else {
            Log.i(TAG, "validate: Removed Images Ids " + imagesAdapter.getRemovedIds().toString());
            // Both requests are enqueued one after the other, and neither waits for the other's
            // result.
            removeImages(adId, imagesAdapter.getRemovedIds());
            updateAd();
        }

    }

    private void updateAd() {
        loadingDialog.show();

        // Every text field is sent as a plain form part. Numeric ids are turned into their decimal
        // text first.
        RequestBody idBody = RequestBody.create(MultipartBody.FORM, String.valueOf(adId));
        RequestBody userPhoneBody = RequestBody.create(MultipartBody.FORM, etPhone2.getText().toString().trim());
        RequestBody adDetailsBody = RequestBody.create(MultipartBody.FORM, etDetails.getText().toString().trim());
        RequestBody adTitleBody = RequestBody.create(MultipartBody.FORM, etAdTitle.getText().toString().trim());
        RequestBody cityIdBody = RequestBody.create(MultipartBody.FORM, String.valueOf(cityId));
        RequestBody countryIdBody = RequestBody.create(MultipartBody.FORM, String.valueOf(countryId));
        RequestBody catIdBody = RequestBody.create(MultipartBody.FORM, String.valueOf(catId));
        RequestBody subCatIdBody = RequestBody.create(MultipartBody.FORM, String.valueOf(subCatid));
        // Position doubles as the status id, because statusIds is [0, 1].
        RequestBody statusBody = RequestBody.create(MultipartBody.FORM, String.valueOf(statusSpinner.getSelectedItemPosition()));
        // A stored token equal to the text "NULL" is sent as an empty field instead.
        RequestBody apiTokenBody = userToken.equals("NULL") ? RequestBody.create(MultipartBody.FORM, "") : RequestBody.create(MultipartBody.FORM, userToken);
        RequestBody videoLinkBody = RequestBody.create(MultipartBody.FORM, etVideoLink.getText().toString().trim());

        // Part names are indexed from zero in pick order: two picked images become images[0] and
        // images[1]. Images already on the server are not uploaded again.
        List<MultipartBody.Part> pathParts = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File(imagePaths.get(i));
            final RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            final MultipartBody.Part part = MultipartBody.Part.createFormData("images[" + i + "]", file.getName(), requestFile);
            pathParts.add(part);
        }

        RetrofitInstance.getCallInstance().updateAd(apiTokenBody, idBody, adTitleBody, countryIdBody, cityIdBody, catIdBody, subCatIdBody, userPhoneBody, adDetailsBody, statusBody, videoLinkBody, pathParts)
                .enqueue(new Callback<StatusMessageResponse>() {
                    @Override
                    public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                        // The dialog is cancelled before any other step, so it closes whatever the
                        // outcome.
                        loadingDialog.cancel();
                        if (response.isSuccessful()) {
                            // The screen goes back and then a message dialog reports success. A
                            // false status shows the not-saved message.
                            if (response.body().getStatus().equals(true)) {
                                parentActivity.onBackPressed();
                                HelperMethods.messageDialog(parentActivity, "تم التعديل الاعلان بنجاح");
                            } else {
                                HelperMethods.messageDialog(parentActivity, "لم يتم حفظ الاعلان .");
                            }
                        }
                        // Logged for every response, including unsuccessful ones, where body() is
                        // null.
                        Log.i(TAG, "onResponse: " + new Gson().toJson(response.body()));
                    }

                    @Override
                    public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                        loadingDialog.cancel();
                        Log.i(TAG, "onFailure: " + t.toString());
                        HelperMethods.messageDialog(parentActivity, "لم يتم حفظ الاعلان .");
                    }
                });
    }

    /**
     * Fetches the ad by token and adId and fills the text fields directly. Spinners are filled by
     * selection: selecting the category and the area triggers their listeners, which fetch the
     * dependent lists. Those lists then preselect mSubSection and mCity.
     */
    private void getAdDetails() {
        RetrofitInstance.getCallInstance().getEditedAdDetails(userToken, adId).enqueue(new Callback<EditAdDetails>() {
            @Override
            public void onResponse(Call<EditAdDetails> call, Response<EditAdDetails> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals(true)) {
                        etAdTitle.setText(response.body().getData().getTitle());
                        etDetails.setText(response.body().getData().getDetails());
                        etPhone2.setText(response.body().getData().getMobile());
                        Integer conditionIndex = response.body().getData().getQuality();
                        // The saved quality is used as a position, which works because status
                        // positions equal status ids.
                        statusSpinner.setSelection(conditionIndex);


                        Integer country = response.body().getData().getArea();
                        // mCity and mSubSection are stored before the category and area selections
                        // below, so the observers those selections trigger can already read them.
                        mCity = response.body().getData().getCity();
                        Integer cat = response.body().getData().getMainSection();
                        mSubSection = response.body().getData().getSubSection();

                        // Maps a saved id to a position. For example, catsIds [0, 5, 9] with cat 9
                        // give position 2.
                        catSpinner.setSelection(catsIds.indexOf(cat));
                        countriesSpinner.setSelection(countriesIds.indexOf(country));

                        Log.i(TAG, "onResponse: Spinner " + citiesIds);

                        if (response.body().getData().getLink() != null)
                            etVideoLink.setText(response.body().getData().getLink().toString());

                        if (response.body().getData().getAdvImgs() == null || response.body().getData().getAdvImgs().size() == 0){
                            Log.i(TAG, "onResponse: No Images ");
                        }else {
                            Log.i(TAG, "onResponse: Images ");
                            // The range starts at the current size because picked images may
                            // already be in the list. For example, 1 picked image plus 3 from the
                            // server gives start 1 and count 3.
                            int start = advImgs.size();
                            advImgs.addAll(response.body().getData().getAdvImgs());
                            imagesAdapter.notifyItemRangeInserted(start, advImgs.size() - start);
                        }
                        
                        
                    } else {
                        Log.i(TAG, "onResponse: Not True");
                    }

                } else {
                    HelperMethods.messageDialog(parentActivity, parentActivity.getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<EditAdDetails> call, Throwable t) {
                HelperMethods.messageDialog(parentActivity, parentActivity.getResources().getString(R.string.serverFailed));
                Log.e(TAG, "onFailure: " + t.toString());
            }
        });
    }

    /**
     * Called by the picker to draw a thumbnail, loaded through Glide with the host activity as
     * context.
     */
    @Override
    public void loadImage(File file, ImageView ivImage) {
        Glide.with(parentActivity).load(file).into(ivImage);
    }

    /**
     * Each URI is compressed twice with separate random names. One copy becomes the display entry,
     * with id 0, in advImgs. The other copy's path goes into imagePaths for upload.
     */
    @Override
    public void onMultiImageSelected(List<Uri> uriList, String tag) {
        for (int i = 0; i < uriList.size(); i++) {
            AdvImg adImg = new AdvImg();
            adImg.setId(0);
            adImg.setImg("image");
            adImg.setUrl(HelperMethods.resizeAndCompressImageBeforeSend(parentActivity, uriList.get(i).getPath(), uriList.get(i).getQuery() + getRandoms() + ".jpg"));
            advImgs.add(adImg);
            imagePaths.add(HelperMethods.resizeAndCompressImageBeforeSend(parentActivity, uriList.get(i).getPath(), uriList.get(i).getQuery() + getRandoms() + ".jpg"));
        }
        // The new entries sit at the end of the list. For example, 3 existing entries plus 2
        // picked give size 5, start 3 and count 2.
        imagesAdapter.notifyItemRangeInserted(advImgs.size() - uriList.size(), uriList.size());
    }

    /**
     * A random UUID, appended to file names so that every compressed copy gets a name of its own.
     */
    private String getRandoms() {
        return UUID.randomUUID().toString();
    }

    /**
     * Sends the token and the ids in one body to the ad's removal endpoint. The outcome is only
     * logged and nothing is shown to the user.
     */
    private void removeImages(int id, List<Integer> imagesIds) {
        RemoveImagesModel removeImagesModel = new RemoveImagesModel(userToken, imagesIds);

        Log.i(TAG, "removeImages: Ad Id " + id + " Removed Images " + imagesIds);

        RetrofitInstance.getCallInstance().removeImages(id, removeImagesModel).enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: Success");
                    if (response.body().getStatus().equals(true)) {
                        Log.i(TAG, "onResponse: True");
                    } else {
                        Log.i(TAG, "onResponse: False");
                    }
                } else {
                    Log.i(TAG, "onResponse: Not Success");
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: Failure " + t.toString());
            }
        });
    }


    /**
     * Loads an area's cities with no prompt entry, so position 0 is the first city and ids follow
     * server order. A failed request or an empty list returns early and leaves the current spinner
     * contents unchanged.
     */
    private void setCitiesSpinner(int areaId, int currentCity) {
        parentActivity.getMainViewModel().getCitiesData(areaId).observe(getViewLifecycleOwner(), response -> {

            if (response.getAreasResponseModel() == null || response.getAreasResponseModel().getData().size() == 0) {

                return;
            }
            citiesNames.clear();
            citiesIds.clear();

            for (int i = 0; i < response.getAreasResponseModel().getData().size(); i++) {
                citiesNames.add(response.getAreasResponseModel().getData().get(i).getName());
                citiesIds.add(response.getAreasResponseModel().getData().get(i).getId());
            }

            HelperMethods.setSpinnerAdapter(parentActivity, citiesSpinner, citiesNames, R.layout.support_simple_spinner_dropdown_item);
            Log.i(TAG, "setCitiesSpinner: " + currentCity);
            Log.i(TAG, "setCitiesSpinner: List " + citiesIds);
            // Selects currentCity by its id's position. For example, ids [3, 7] with currentCity 7
            // give position 1.
            citiesSpinner.setSelection(citiesIds.indexOf(currentCity));
        });
    }
}
