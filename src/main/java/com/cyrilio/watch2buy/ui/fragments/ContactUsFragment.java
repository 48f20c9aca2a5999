/*
 * Contact screen that shows contact details fetched from the server and lets the user send a
 * message. onCreateView binds the views, stores the hosting MainActivity, sets the title and
 * creates the progress dialog. It then requests the contact info; on success the address, phone,
 * fax and email texts are filled from the first entry. The send button validates the four inputs
 * in order, stopping at the first empty one, then shows the dialog and posts them. A 2xx reply
 * with a true status shows the server's message, clears the form and leaves the screen through the
 * activity's back handling. The action bar is hidden while the fragment is resumed and shown on
 * stop.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.ContactUsResponse;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsFragment extends Fragment {

    private static final String TAG = "contactUsTag";
    @BindView(R.id.textView_contactUs)
    TextView textViewContactUs;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.button_send)
    Button buttonSend;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.textView_contactWithUs)
    TextView textViewContactWithUs;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.imageView_appLogo)
    ImageView imageViewAppLogo;
    @BindView(R.id.textView_appName)
    TextView textViewAppName;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.textView_labelAddress)
    TextView textViewLabelAddress;
    @BindView(R.id.textView_address)
    TextView textViewAddress;
    @BindView(R.id.divider4)
    View divider4;
    @BindView(R.id.textView_labelTwitter)
    TextView textViewLabelTwitter;
    @BindView(R.id.textFax)
    TextView textFax;
    @BindView(R.id.tvFax)
    TextView tvFax;
    /**
     * Bound to the view with id textView_twitter, but it is filled with the mobile number from the
     * info response.
     */
    @BindView(R.id.textView_twitter)
    TextView tvPhone;
    @BindView(R.id.divider5)
    View divider5;
    @BindView(R.id.textView_labelEmail)
    TextView textViewLabelEmail;
    @BindView(R.id.textView_email)
    TextView textViewEmail;
    @BindView(R.id.progressBar_info)
    ProgressBar progressBarInfo;
    /**
     * Both fields are set in onCreateView; alertDialog is the activity's progress dialog, shown
     * during a send and cancelled in both send callbacks.
     */
    MainActivity parentActivity;
    AlertDialog alertDialog;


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
        View mView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ButterKnife.bind(this, mView);
        parentActivity = (MainActivity) getActivity();
        //toolbar settings
        parentActivity.getFragmentsReplacer().setFragmentTitle(mView, getResources().getString(R.string.contactUs));
        //toolbar settings

        alertDialog = parentActivity.progressDialog();

        // Sent on every view creation with no network check. On a failure or a false status the
        // info texts are left unchanged, and only a log line records it.
        Call<ContactUsResponse> infoCall = RetrofitInstance.getCallInstance().getContactUsInfo();
        infoCall.enqueue(new Callback<ContactUsResponse>() {
            @Override
            public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {
                // Logs the parsed body, serialized back to JSON with Gson.
                Log.i(TAG, "onResponse: "+ new Gson().toJson(response.body()));
                if (response.isSuccessful() && response.body().getStatus().equals(true)) {
                    // Only the first entry of the info list is used.
                    ContactUsResponse.ContactUsInfo contactUsInfo = response.body().getContactUsInfos().get(0);
                    textViewAddress.setText(contactUsInfo.getAddress());
                    tvPhone.setText(contactUsInfo.getMobile());
                    tvFax.setText(contactUsInfo.getFax());
                    textViewEmail.setText(contactUsInfo.getE_mail());

                    Log.i(TAG, "onResponse: True ");
                }else {
                    Log.i(TAG, "onResponse: False");
                }
            }

            @Override
            public void onFailure(Call<ContactUsResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.toString());
            }
        });

        buttonSend.setOnClickListener(view -> {
            // Hides the keyboard before validation, whatever the outcome.
            HelperMethods.dismissKeyboardInActivity(parentActivity);
            // All four inputs are trimmed, so a whitespace-only field counts as empty.
            String name = etName.getText().toString().trim();
            String message = etMessage.getText().toString().trim();
            String email = etEmail.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();


            Log.i(TAG, "onCreateView: " + name);
            // Checks run in the order name, email, phone, message; only the first empty field gets
            // an error, and the handler returns without sending.
            if (name.isEmpty()) {
                HelperMethods.setError(etName, R.drawable.bg_rectangle_transparent
                        , "الاسم مطلوب");
                return;
            }else if (email.isEmpty()) {
                HelperMethods.setError(etEmail, R.drawable.bg_rectangle_transparent
                        , "البريد الالكتروني مطلوب");
                return;
            }else if (phone.isEmpty()) {
                HelperMethods.setError(etPhone, R.drawable.bg_rectangle_transparent
                        , "الجوال مطلوب");
                return;
            }else if (message.isEmpty()) {
                HelperMethods.setError(etMessage, R.drawable.bg_rectangle_transparent
                        , "من فضلك ادخل نص الرسالة");
                return;
            } else {
                //send message to server
                alertDialog.show();
                Call<StatusMessageResponse> call = RetrofitInstance.getCallInstance().contactUsCall(name, email, phone, message);
                call.enqueue(new Callback<StatusMessageResponse>() {
                    @Override
                    public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                        alertDialog.cancel();
                        // Only a 2xx reply with a true status has a visible effect; any other
                        // reply just closes the dialog and keeps the typed input.
                        if (response.isSuccessful()) {
                            if (response.body().getStatus().equals(true)){
                                // The reply's data string is the text shown to the user.
                                HelperMethods.messageDialog(parentActivity, response.body().getData());
                                etName.setText("");
                                etEmail.setText("");
                                etPhone.setText("");
                                etMessage.setText("");
                                // The fields are cleared first, then the back action leaves this
                                // screen.
                                parentActivity.onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                        // A transport failure closes the dialog, keeps the inputs and shows
                        // nothing.
                        alertDialog.cancel();
                    }
                });
            }
        });
        return mView;
    }
}
