/*
 * Collects name, email, phone and a password entered twice, checks them locally, then posts them
 * to the register endpoint. ButterKnife binds the view fields in onCreateView, which must happen
 * before any click reaches registerMethod. The host SigningActivity supplies the toolbar, the
 * shared progress dialog and the fragment replacer. On a positive status the screen leaves through
 * the activity's back handling; on a refusal the first server error is shown in a dialog. The
 * terms text opens FixedFragment through the replacer.
 */
package com.cyrilio.watch2buy.ui.fragments.sign_fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.RegisterResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.SigningActivity;
import com.cyrilio.watch2buy.ui.fragments.FixedFragment;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends Fragment {
    private static final String TAG = "registerTag";
    /**
     * The background drawable passed to HelperMethods.setError for every invalid field on this
     * screen.
     */
    private static final int VIEW_BACKGROUND = R.drawable.bg_rectangle_surrounded;

    private SigningActivity parentActivity;
    /**
     * The activity's shared dialog, fetched once in onCreateView and reused by both callbacks.
     */
    private AlertDialog progressDialog;

    //VIEWS
    @BindView(R.id.editText_userName)
    EditText etUserName;

    @BindView(R.id.editText_phoneNumber)
    EditText etPhone;

    @BindView(R.id.editText_email)
    EditText etEmail;

    @BindView(R.id.textInputEditText_password)
    TextInputEditText etPw1;

    @BindView(R.id.textInputEditText_confirmPassword)
    EditText etPw2;

    @BindView(R.id.checkbox_acceptConditions)
    CheckBox agreementChk;

    @BindView(R.id.textView_termsAndConditions)
    TextView tvTerms;

    @BindView(R.id.button_create)
    Button registerBtn;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);
        // Must run before the listeners below, because registerBtn and tvTerms are null until it
        // does.
        ButterKnife.bind(this,rootView);

        parentActivity = (SigningActivity) getActivity();
        parentActivity.setToolbar(parentActivity.getResources().getString(R.string.register), true);
        // Reusing the activity's dialog means its show and cancel calls affect the same dialog the
        // other signing screens use.
        progressDialog = parentActivity.getProgressDialog();


        registerBtn.setOnClickListener((v) -> {
            // handle registering
            registerMethod();
        });

        tvTerms.setOnClickListener((v)->{
            parentActivity.getFragmentsReplacer().replaceFragmentId(new FixedFragment(), 1, 2);
        });

        return rootView;
    }

    /**
     * Validates in a fixed order (name, email, phone, password, confirmation, match, terms) and
     * stops at the first failure, so only one problem is reported per click. Name, email and phone
     * are trimmed before testing. Passwords are not trimmed, so "abc " and "abc" count as
     * different.
     */
    private void registerMethod() {
        if (etUserName.getText().toString().trim().isEmpty()){
            HelperMethods.setError(etUserName,VIEW_BACKGROUND,getResources().getString(R.string.userNameRequired));
            return;
        }else if (etEmail.getText().toString().trim().isEmpty()){
            HelperMethods.setError(etEmail,VIEW_BACKGROUND,getResources().getString(R.string.emailRequired));
            return;
        }else if (etPhone.getText().toString().trim().isEmpty()){
            HelperMethods.setError(etPhone,VIEW_BACKGROUND,getResources().getString(R.string.phoneRequired));
            return;
        }else if (etPw1.getText().toString().isEmpty()){
            HelperMethods.setError(etPw1,VIEW_BACKGROUND,getResources().getString(R.string.please_enter_pw));
            return;
        }else if (etPw2.getText().toString().isEmpty()){
            HelperMethods.setError(etPw2,VIEW_BACKGROUND,getResources().getString(R.string.please_enter_pw));
            return;
        }else if (!etPw1.getText().toString().equals(etPw2.getText().toString())){
            HelperMethods.setError(etPw1,VIEW_BACKGROUND,getResources().getString(R.string.pwNotMatch));
            HelperMethods.setError(etPw2,VIEW_BACKGROUND,getResources().getString(R.string.pwNotMatch));
            return;
        }else if (!agreementChk.isChecked()){
            // The error goes directly on the checkbox instead of through HelperMethods.setError.
            agreementChk.setError(getResources().getString(R.string.termsError));
            return;
        }

        progressDialog.show();
        // Arguments are sent as name, phone, email, the fixed "s", password and confirmation. Note
        // that phone comes before email here, unlike the validation order. Passwords are sent
        // untrimmed, exactly as checked.
        RetrofitInstance.getCallInstance().registerCall(etUserName.getText().toString().trim(),etPhone.getText().toString().trim(),
                etEmail.getText().toString().trim(),"s",etPw1.getText().toString(),etPw2.getText().toString())
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        progressDialog.cancel();
                        if (response.isSuccessful()){
                            if (response.body().getStatus().equals(true)){
                                // Success does not sign the user in; it only leaves this screen
                                // through the activity's back handling.
                                parentActivity.onBackPressed();
                            }else {
                                // Only the first server error is shown; an empty error list would
                                // throw IndexOutOfBoundsException.
                                HelperMethods.messageDialog(parentActivity,response.body().getErrors().get(0));
                            }

                        }else {
                            Log.i(TAG, "onResponse: Error ");
                            // A non-2xx HTTP status is logged and then shown as a generic server
                            // error.
                            HelperMethods.messageDialog(parentActivity,parentActivity.getResources().getString(R.string.serverError));
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        progressDialog.cancel();
                        // The throwable is logged before the generic failure text is shown.
                        Log.i(TAG, "onFailure: " + t.toString());
                        HelperMethods.messageDialog(parentActivity,parentActivity.getResources().getString(R.string.serverFailed));
                    }
                });

    }


}
