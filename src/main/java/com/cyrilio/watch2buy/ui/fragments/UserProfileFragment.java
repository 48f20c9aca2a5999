/*
 * Lets the signed-in user edit their name, phone, email, area, password and profile picture.
 * onCreateView binds the views with ButterKnife, fills the fields from stored UserInfo, opens an
 * image picker when the picture is tapped and wires the edit button. setAreas fills the area
 * spinner from the activity's shared view model. A picked image is resized into a local file whose
 * path goes into imagePath. editUserData checks the input, builds multipart parts and sends them;
 * on success it writes the new values back to UserInfo and goes back. "NULL" marks the absence of
 * a picture, both in imagePath and in the stored user image.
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
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.bsimagepicker.BSImagePicker;
import com.asksira.bsimagepicker.Utils;
import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.areas.SingleArea;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileFragment extends Fragment implements BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate {

    private MainActivity parentActivity;
    /**
     * Runs in step with areasNames, index for index; index 0 holds id 0 for the prompt entry.
     */
    List<Integer> areasIds;
    private List<String> areasNames;
    private AlertDialog loadingDialog;
    /**
     * "NULL" means no new picture was picked this visit; onSingleImageSelected replaces it with
     * the resized file's path.
     */
    private String imagePath="NULL";
    private static final String TAG = "userProfileFragment";
    @BindView(R.id.userImage)
    ImageView userImage;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.areaSpinner)
    Spinner areaSpinner;
    @BindView(R.id.etPw1)
    EditText etPw1;
    @BindView(R.id.etPw2)
    EditText etPw2;
    @BindView(R.id.btnEdit)
    Button btnEdit;
    /**
     * Drawable handed to HelperMethods.setError together with each validation message.
     */
    private static final int VIEW_BG = R.drawable.bg_gray_gray_border;
    /**
     * Set only from the spinner's selection, so it stays 0 until the user picks a real area;
     * editUserData refuses to save while it is 0.
     */
    int areaId;
    public UserProfileFragment() {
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
        View view= inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Must run before any @BindView field below is used, since those fields are null until
        // then.
        ButterKnife.bind(this,view);
        parentActivity = (MainActivity) getActivity();
        parentActivity.getFragmentsReplacer().setFragmentTitle(view,getResources().getString(R.string.profile));

        String name= UserInfo.getUserName(parentActivity);
        String phone=UserInfo.getUserPhone(parentActivity);
        String email=UserInfo.getUserEmail(parentActivity);
        // A stored value of "NULL" means there is no picture, so Glide loads only a real stored
        // path; otherwise the layout's default image stays.
        if (!UserInfo.getUserImage(parentActivity).equals("NULL")){
            Glide.with(parentActivity).load(UserInfo.getUserImage(parentActivity)).into(userImage);
        }
        // Created once here, then shown for the duration of an update request and cancelled in
        // both callbacks.
        loadingDialog=parentActivity.progressDialog();
        etUserName.setText(name);
        etPhone.setText(phone);
        etEmail.setText(email);

        userImage.setOnClickListener(v -> {
             // Shows up to 24 images in 3 columns. The result comes back through the BSImagePicker
             // interfaces this fragment implements: loadImage draws the thumbnails and
             // onSingleImageSelected receives the choice.
             new BSImagePicker.Builder("com.cyrilio.watch2buy.fileprovider")
                    .setMaximumDisplayingImages(24)
                    .setSpanCount(3)
                    .setGridSpacing(Utils.dp2px(2))
                    .setPeekHeight(Utils.dp2px(360))
                    .hideGalleryTile()
                    .build().show(getChildFragmentManager(), "picker");

        });

        btnEdit.setOnClickListener(v -> editUserData());
        // Called after inflation because its observer is tied to getViewLifecycleOwner, which
        // exists only once the view does.
        setAreas();

        return view;
    }

    private void setAreas() {
        areasNames=new ArrayList<>();
        areasIds=new ArrayList<>();
        // The screen's view is the lifecycle owner here, so the observer goes with the view. Each
        // emission rebuilds both lists from scratch.
        parentActivity.getMainViewModel().getAreasData().observe(getViewLifecycleOwner(), areasResponse -> {
            if (areasResponse.getAreasResponseModel() != null) {
                //clear all lists
                areasNames.clear();
                areasIds.clear();
                // set area spinner
                areasNames.add("اختر المنطقة");
                areasIds.add(0);
                for (int i = 0; i < areasResponse.getAreasResponseModel().getData().size(); i++) {
                    //loop into model and add its data to current list
                    SingleArea area = areasResponse.getAreasResponseModel().getData().get(i);
                    areasNames.add(area.getName());
                    areasIds.add(area.getId());
                }
                // The adapter is replaced on each emission with the freshly rebuilt names.
                HelperMethods.setSpinnerAdapter(parentActivity, areaSpinner, areasNames, R.layout.support_simple_spinner_dropdown_item);
                areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes areasIds directly, which relies on both lists
                        // being filled in the same order.
                        areaId = (areasIds.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    private void editUserData() {
        String email=etEmail.getText().toString().trim();
        String phone=etPhone.getText().toString().trim();
        String name=etUserName.getText().toString().trim();
        MultipartBody.Part image=null;
        // The checks run in order and stop at the first failure, so one tap shows one error. For
        // example, with name and email both empty, only the name error appears.
        if (name.isEmpty()) {
            HelperMethods.setError(etUserName,VIEW_BG,getResources().getString(R.string.userNameRequired));
        } else if (email.isEmpty()) {
            HelperMethods.setError(etEmail,VIEW_BG,getResources().getString(R.string.emailRequired));
        }else if (phone.isEmpty()) {
            HelperMethods.setError(etPhone,VIEW_BG,getResources().getString(R.string.phoneRequired));
        }else if (areaId==0) {
            Toast.makeText(parentActivity, "من فضلك اخنر المنطقة", Toast.LENGTH_SHORT).show();
        }else if (!etPw1.getText().toString().isEmpty() && !etPw1.getText().toString().equals(etPw2.getText().toString())) {
            HelperMethods.setError(etPw1,VIEW_BG,getResources().getString(R.string.pwNotMatch));
            HelperMethods.setError(etPw2,VIEW_BG,getResources().getString(R.string.pwNotMatch));
        }else {
            loadingDialog.show();
            // Each text value travels as a form-data part of the multipart request.
            RequestBody nameBody = RequestBody.create(MultipartBody.FORM, name);
            RequestBody phoneBody = RequestBody.create(MultipartBody.FORM, phone);
            RequestBody emailBody = RequestBody.create(MultipartBody.FORM, email);
            RequestBody area = RequestBody.create(MultipartBody.FORM, String.valueOf(areaId));
            RequestBody city = RequestBody.create(MultipartBody.FORM, String.valueOf(areaId));
            RequestBody token = RequestBody.create(MultipartBody.FORM, UserInfo.getUserToken(parentActivity)
            );
            // These stay null unless both password fields are filled and equal.
            RequestBody passwordBody = null;
            RequestBody passwordConfirmationBody = null;
            // Validation has already rejected a filled first field that does not match. So this
            // only adds the password when both fields are non-empty; a first field left empty with
            // a filled second one sends no password.
            if (!etPw1.getText().toString().isEmpty() && !etPw2.getText().toString().isEmpty()) {
                if (etPw1.getText().toString().equals(etPw2.getText().toString())) {
                    passwordBody = RequestBody.create(MultipartBody.FORM, etPw1.getText().toString());
                    passwordConfirmationBody = RequestBody.create(MultipartBody.FORM, etPw1.getText().toString());
                }
            }

            if (!imagePath.equals("NULL")) {
                File file = new File(imagePath);
                Log.i(TAG, "editUserData: File Path "+imagePath);

                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                image = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            }
            Call<StatusMessageResponse> call = RetrofitInstance.getCallInstance().updateUserData(token,nameBody,emailBody,phoneBody,area,city,passwordBody,passwordConfirmationBody,image);
            call.enqueue(new Callback<StatusMessageResponse>() {
                @Override
                public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                    // The dialog is closed on every outcome before the response is inspected.
                    loadingDialog.cancel();
                    Log.i(TAG, "onResponse: "+new Gson().toJson(response.body()));
                    if (response.isSuccessful()) {

                        if (response.body().getStatus().equals(true)) {
                            // The stored image path changes only once the server has taken the
                            // new picture.
                            if (!imagePath.equals("NULL")) {
                                UserInfo.updateUserImage(parentActivity,imagePath);
                            }
                            // The stored profile is refreshed from the field contents that were
                            // just sent.
                            UserInfo.updateUserInfo(parentActivity,etUserName.getText().toString().trim(),etPhone.getText().toString().trim(),etEmail.getText().toString().trim());
                            HelperMethods.messageDialog(parentActivity, "تم حفظ البيانات");
                            parentActivity.onBackPressed();
                        } else {
                            // Only the first error in the list is shown.
                            if (response.body().getErrors() != null) {
                                HelperMethods.messageDialog(parentActivity, response.body().getErrors().get(0));
                            }
                        }
                    } else {
                        // A non-2xx reply shows the generic server error.
                        HelperMethods.messageDialog(parentActivity, getResources().getString(R.string.serverError));
                    }
                }

                @Override
                public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                    loadingDialog.cancel();
                    HelperMethods.messageDialog(parentActivity, getResources().getString(R.string.serverFailed) + " " + t.toString());
                }
            });
        }

    }

    @Override
    public void loadImage(File imageFile, ImageView ivImage) {
        Glide.with(parentActivity).load(imageFile).into(ivImage);
    }

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        String customPath =uri.getPath();
        // The picked file is resized and compressed into a new file whose path becomes both
        // imagePath and the preview source.
        imagePath = HelperMethods.resizeAndCompressImageBeforeSend(parentActivity, customPath, "watch_image" +  getRandoms() + ".jpg");
        Glide.with(parentActivity).load(imagePath).into(userImage);
    }
    /**
     * nextInt(69) gives 0 to 68, so the result is 1 to 69; a draw of 0, for example, yields the
     * file name "watch_image1.jpg".
     */
    private Integer getRandoms() {
        Random rand=new Random();
        int bound = 69;
        return rand.nextInt(bound) + 1;

    }
}
