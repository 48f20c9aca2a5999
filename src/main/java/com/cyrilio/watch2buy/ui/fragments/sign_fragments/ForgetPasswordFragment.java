/*
 * Asks for an email, sends it to the forgot-password endpoint and, when the server answers with a
 * positive status, stores the returned user id and moves on to ResetPasswordFragment, which reads
 * that id back through UserInfo. The host must be a SigningActivity, which supplies the toolbar,
 * the shared progress dialog and the fragment replacer. The pending request is kept in a field so
 * that onStop can cancel it. The dialog opened before the request is closed in both callbacks.
 */
package com.cyrilio.watch2buy.ui.fragments.sign_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.SigningActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordFragment extends Fragment {
    /**
     * Set in onCreateView by casting the host activity, so a host of any other type throws
     * ClassCastException there.
     */
    SigningActivity parentActivity;
    /**
     * Holds only the latest request: each click overwrites it, so onStop can cancel the most
     * recent one only.
     */
    private Call<StatusMessageResponse> statusMessageResponseCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forget_password, container, false);

        parentActivity = (SigningActivity) getActivity();
        parentActivity.setToolbar(parentActivity.getResources().getString(R.string.forget_password), true);

        AlertDialog progressDialog = parentActivity.getProgressDialog();
        EditText etEmail = rootView.findViewById(R.id.etEmail);
        View createBtn = rootView.findViewById(R.id.createBtn);

        createBtn.setOnClickListener(v -> {

            // Only blank input is rejected, so any other text, even a malformed address, is sent.
            // For example, "   " trims to empty and flags the field.
            if (etEmail.getText().toString().trim().isEmpty()){
                HelperMethods.setError(etEmail, R.drawable.bg_gray_gray_border, "من فضلك ادخل بريد الكتروني صحيح");
                return;
            }
            progressDialog.show();
            String email = etEmail.getText().toString().trim();
            statusMessageResponseCall = RetrofitInstance.getCallInstance().forgetPwCall(email);
            statusMessageResponseCall.enqueue(new Callback<StatusMessageResponse>() {
                @Override
                public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                    progressDialog.cancel();

                    if (response.isSuccessful()){
                        // A successful HTTP reply can still carry a refusal, so the body's own
                        // status decides which branch runs.
                        if (response.body().getStatus().equals(true)){
                            // The id arrives as text and is parsed to an int, so non-numeric data
                            // throws NumberFormatException here. It must be saved before the reset
                            // screen is shown, because that screen sends it with the new password.
                            UserInfo.saveUserId(parentActivity,Integer.parseInt(response.body().getData()));
                            parentActivity.getFragmentsReplacer().replaceFragment(new ResetPasswordFragment());
                        }else {
                            // The server refused the request, so its own message is shown.
                            HelperMethods.messageDialog(parentActivity,response.body().getMessage());
                        }
                    }else {
                        // A non-2xx HTTP status shows a generic server-error text.
                        HelperMethods.messageDialog(parentActivity,getResources().getString(R.string.serverError));
                    }
                }

                @Override
                public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                    progressDialog.cancel();
                    // A call that onStop cancelled while the screen was being closed ends here
                    // too; the screen is gone then and nothing is shown.
                    if (!isAdded()) return;
                    HelperMethods.messageDialog(parentActivity,getResources().getString(R.string.serverFailed));
                }
            });
        });

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The field is null until the first click, and isExecuted turns true once enqueue has run,
        // so only a request that was actually sent gets cancelled.
        if (statusMessageResponseCall != null) if (statusMessageResponseCall.isExecuted())
            statusMessageResponseCall.cancel();
    }
}
