/*
 * Takes a reset code and a new password entered twice, and sends them with the user id that
 * ForgetPasswordFragment saved through UserInfo. While the request runs, it hides the send button
 * and shows an inline progress bar instead of a dialog; every callback restores both. On a
 * positive status it shows a toast, swaps in LoginFragment and then asks the replacer to clear the
 * back stack. ButterKnife binds the view fields in onCreateView before the click listener can use
 * them.
 */
package com.cyrilio.watch2buy.ui.fragments.sign_fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.StatusMessageInt;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.SigningActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordFragment extends Fragment {
    private static final String TAG = "resetPassword";

    SigningActivity parentActivity;
    private static final int VIEW_BG = R.drawable.bg_rectangle_surrounded;

    //Views
    @BindView(R.id.editText_activeCode)
    EditText etCode;
    /**
     * Like the other bound fields, this is package-visible so ButterKnife can assign it, and it is
     * null until bind runs.
     */
    @BindView(R.id.textInputEditText_password)
    TextInputEditText etPassword;
    @BindView(R.id.textInputEditText_confirmPassword)
    TextInputEditText etPasswordConfirm;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.button_sendNewPassword)
    Button btnSend;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.bind(this,rootView);

        parentActivity = (SigningActivity) getActivity();

        btnSend.setOnClickListener((v)->{

            // Checks stop at the first failure. The code is trimmed, the emptiness checks on the
            // passwords are not, but the match test compares trimmed values. For example, "abc "
            // and "abc" match, and "abc" is what gets sent.
            if (etCode.getText().toString().trim().trim().isEmpty()){
                HelperMethods.setError(etCode,R.drawable.bg_rectangle_surrounded,getResources().getString(R.string.codeRequired));
                return;
            }else if (etPassword.getText().toString().isEmpty()){
                HelperMethods.setError(etPassword,R.drawable.bg_rectangle_surrounded,getResources().getString(R.string.please_enter_pw));
                return;
            }else if (etPasswordConfirm.getText().toString().isEmpty()){
                HelperMethods.setError(etPasswordConfirm,R.drawable.bg_rectangle_surrounded,getResources().getString(R.string.please_enter_pw));
                return;
            }else if (!etPassword.getText().toString().trim().equals(etPasswordConfirm.getText().toString().trim())){
                HelperMethods.setError(etPassword,R.drawable.bg_rectangle_surrounded,getResources().getString(R.string.pwNotMatch));
                HelperMethods.setError(etPasswordConfirm,R.drawable.bg_rectangle_surrounded,getResources().getString(R.string.pwNotMatch));
                return;
            }


            progressBar.setVisibility(View.VISIBLE);
            // Hiding the button blocks a second tap until a callback shows it again.
            btnSend.setVisibility(View.GONE);
            String code = etCode.getText().toString().trim();
            // The trimmed password is passed as both the password and its confirmation.
            String pw = etPassword.getText().toString().trim();
            // The id written by ForgetPasswordFragment; it is logged before the request is sent.
            int id = UserInfo.getUserId(parentActivity);
            Log.i(TAG, "onCreateView: User Id " + id);
            // Arguments are sent in the order password, confirmation, code, user id.
            RetrofitInstance.getCallInstance().resetPassword(pw,pw,code,id).enqueue(new Callback<StatusMessageInt>() {
                @Override
                public void onResponse(Call<StatusMessageInt> call, Response<StatusMessageInt> response) {
                    progressBar.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);

                    if (response.isSuccessful()){
                        if (response.body().getStatus().equals(true)){
                            Toast.makeText(parentActivity, "تم تغيير كلمة المرور بنجاح.", Toast.LENGTH_SHORT).show();
                            // The login screen is shown first, and only then is the back stack
                            // cleared.
                            parentActivity.getFragmentsReplacer().replaceFragment(new LoginFragment());
                            parentActivity.getFragmentsReplacer().clearBackStack();
                        }else {
                            HelperMethods.messageDialog(parentActivity,response.body().getMessage());
                            // On a refusal the whole response body is logged as JSON, after the
                            // server's message is shown.
                            Log.i("rerer", "onResponse: " + new Gson().toJson(response.body()));
                        }
                    }else {
                        HelperMethods.messageDialog(parentActivity,parentActivity.getResources().getString(R.string.serverError));
                    }

                }

                @Override
                public void onFailure(Call<StatusMessageInt> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                    // The failure text ends with the throwable's description, so the user sees the
                    // raw error after the standard message.
                    HelperMethods.messageDialog(parentActivity,parentActivity.getResources().getString(R.string.serverFailed) + " " + t.toString());
                }
            });
        });

        return rootView;
    }

}
