/*
 * Signs the user in with phone, password and a Firebase messaging token, and links to the
 * registration and forgot-password screens. The token is read from UserInfo storage. When the
 * stored value is the text "NULL", a new token is fetched asynchronously and saved, and until it
 * arrives the field's starting value is what a login would send. On a positive login status the
 * returned data is saved through UserInfo, MainActivity starts as a fresh task and the signing
 * activity finishes. The host must be a SigningActivity, which provides the toolbar, progress
 * dialog and fragment replacer.
 */
package com.cyrilio.watch2buy.ui.fragments.sign_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.login.LoginResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.activities.SigningActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {

    private SigningActivity parentActivity;
    /**
     * Bound in onCreateView and read again in loginCall when the request is built.
     */
    private TextInputEditText etPhone, etPw;
    /**
     * The token sent with each login. It is overwritten either by the stored value or by the
     * Firebase result.
     */
    private String fbToken = "rad";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        parentActivity = (SigningActivity) getActivity();
        // Passes false as the second argument, where the register and forgot-password screens pass
        // true.
        parentActivity.setToolbar(parentActivity.getResources().getString(R.string.login), false);

        String fbTokenSP = UserInfo.getFbToken(parentActivity);
        if (fbTokenSP.equals("NULL")){
            // The listener is registered against the activity, so the result is not delivered
            // after that activity has stopped.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(parentActivity, instanceIdResult -> {
                        String newToken = instanceIdResult.getToken();
                        fbToken = newToken;
                        Log.e("newToken", newToken);
                        // Saving the token means the next visit takes the else branch and skips
                        // the fetch.
                        UserInfo.saveFbToken(parentActivity,fbToken);
            });
        }else {
            fbToken = fbTokenSP;
        }


        View btnSignUp = rootView.findViewById(R.id.button_signUp);
        btnSignUp.setOnClickListener(v -> {
            parentActivity.getFragmentsReplacer().replaceFragment(new RegisterFragment());
        });

        View tvForget = rootView.findViewById(R.id.textView_forgetPassword);
        tvForget.setOnClickListener(v -> {
            parentActivity.getFragmentsReplacer().replaceFragment(new ForgetPasswordFragment());
        });

        etPhone = rootView.findViewById(R.id.etPhone);
        etPw = rootView.findViewById(R.id.etPw);
        View btnLogin = rootView.findViewById(R.id.button_login);
        btnLogin.setOnClickListener(v -> {

            // Checks run in order and stop at the first blank field, so only one error shows per
            // click. For example, with both fields empty only the phone field is flagged.
            if (etPhone.getText().toString().trim().isEmpty()){
                HelperMethods.setError(etPhone, R.drawable.bg_rectangle_surrounded, getResources().getString(R.string.phoneRequired));
                return;
            }else if (etPw.getText().toString().trim().isEmpty()){
                HelperMethods.setError(etPw, R.drawable.bg_rectangle_surrounded, getResources().getString(R.string.please_enter_pw));
                return;
            }

            // Reached only when both fields hold non-blank text.
            loginCall();
        });

        return rootView;
    }

    /**
     * Reads the phone and password at the moment of the call, both trimmed, so a password entered
     * with surrounding spaces is sent without them. The shared dialog is shown before the request
     * is enqueued and cancelled in both callbacks.
     */
    private void loginCall() {
        parentActivity.getProgressDialog().show();

        RetrofitInstance.getCallInstance().loginCall(
                etPhone.getText().toString().trim(),
                etPw.getText().toString().trim(),
                fbToken).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                parentActivity.getProgressDialog().cancel();
                // An HTTP success can still carry a refused login, so the body's status is checked
                // separately.
                if (response.isSuccessful()){
                    if (response.body().getStatus().equals(true)){

                        // User data is stored before leaving the signing screens.
                        UserInfo.saveUserData(parentActivity,response.body().getData());
                        Toast.makeText(parentActivity, "Login Success", Toast.LENGTH_SHORT).show();

                        Intent mainIntent = new Intent(parentActivity, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the existing task, so Back from the
                        // main screen does not return to sign-in.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        parentActivity.startActivity(mainIntent);
                        parentActivity.finish();
                    }else {
                        // A refusal shows the server's own message.
                        HelperMethods.messageDialog(parentActivity,response.body().getMessage());
                    }
                }else {
                    HelperMethods.messageDialog(parentActivity,parentActivity.getResources().getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                parentActivity.getProgressDialog().cancel();
                // Reached on network errors or when the reply cannot be read, and shows a generic
                // failure text.
                HelperMethods.messageDialog(parentActivity,parentActivity.getResources().getString(R.string.serverFailed));
            }
        });
    }
}
