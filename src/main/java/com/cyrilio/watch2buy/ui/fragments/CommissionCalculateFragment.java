/*
 * Commission calculator: it loads a tax percentage and its explanation from the server once, then
 * recomputes the commission live as the user types a price. onCreateView binds the views and sets
 * the title, then sends the request only when the network is available. The success callback
 * stores the percentage in commissionValue and only then attaches the text watcher, so no
 * calculation runs before the rate is known. Every callback path hides the progress view, and only
 * a 2xx reply with a true status reveals the content. The action bar is hidden while the fragment
 * is resumed and shown on stop.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.commission_model.TaxDetailsResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommissionCalculateFragment extends Fragment {

    private static final String TAG = "commissionTag";
    @BindView(R.id.etMainPrice)
    EditText etMainPrice;
    @BindView(R.id.tvCommission)
    TextView tvCommission;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.progressLinear)
    LinearLayout progressLinear;
    @BindView(R.id.mainView)
    ScrollView mainView;
    private MainActivity parentActivity;
    /**
     * Tax percentage from the server, read by the watcher on every edit; a value of 5 means 5
     * percent of the typed price.
     */
    private double commissionValue;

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
        View mView = inflater.inflate(R.layout.fragment_commission_calculate, container, false);
        ButterKnife.bind(this, mView);

        //toolbar settings
        parentActivity = (MainActivity) getActivity();
        parentActivity.getFragmentsReplacer().setFragmentTitle(mView, getResources().getString(R.string.calculateCommission));
        //toolbar settings

        if (HelperMethods.isNetworkAvailable(parentActivity)) {
            Call<TaxDetailsResponse> call = RetrofitInstance.getCallInstance().getCommissionData();
            call.enqueue(new Callback<TaxDetailsResponse>() {
                @Override
                public void onResponse(Call<TaxDetailsResponse> call, Response<TaxDetailsResponse> response) {
                    // Both views are hidden first. Only the success branch below shows mainView;
                    // an HTTP error or a false status leaves the screen blank and says so.
                    mainView.setVisibility(View.GONE);
                    progressLinear.setVisibility(View.GONE);

                    // The && short-circuits, so the status is read only for a 2xx reply.
                    if (response.isSuccessful() && response.body().getStatus().equals(true)) {

                        mainView.setVisibility(View.VISIBLE);
                        progressLinear.setVisibility(View.GONE);

                        tvText.setText(response.body().getData().getTaxExplain());

                        // Stored before the watcher is added, so the first keystroke already uses
                        // the fetched rate.
                        commissionValue = response.body().getData().getTaxPercent();

                        // Attached only inside the success branch, once for each response this
                        // view receives.
                        etMainPrice.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Only afterTextChanged does any work; the other two TextWatcher
                                // callbacks are empty.
                                String editTextValue = s.toString();
                                // Clearing the field shows 0 instead of leaving the last result on
                                // screen.
                                if (editTextValue.equals("") || editTextValue.isEmpty()){
                                    tvCommission.setText(String.valueOf(0));
                                }else {
                                    double originValue;
                                    try {
                                        originValue = Double.valueOf(editTextValue);
                                    } catch (NumberFormatException e) {
                                        // partial input such as "." is not a number yet
                                        tvCommission.setText(String.valueOf(0));
                                        return;
                                    }
                                    // Takes the percentage of the price. For example, a price of
                                    // 250 with commissionValue 4 gives (250 / 100) * 4 = 10.0,
                                    // shown as "10.00".
                                    double value = (originValue / 100) * commissionValue;

                                    // String.format without a Locale uses the device's default
                                    // formatting locale, so the decimal separator and digits shown
                                    // follow the device settings.
                                    tvCommission.setText(String.format("%.2f", value));

                                    Log.i(TAG, "afterTextChanged: Value " + value);
                                }
                            }
                        });
                    } else {
                        // An HTTP error or a false status shows the server error dialog.
                        HelperMethods.messageDialog(parentActivity, parentActivity.getResources().getString(R.string.serverError));
                    }
                }

                @Override
                public void onFailure(Call<TaxDetailsResponse> call, Throwable t) {
                    // A network failure also leaves both content and progress hidden, and says so.
                    mainView.setVisibility(View.GONE);
                    progressLinear.setVisibility(View.GONE);
                    // A transport failure shows the failure dialog without the exception text.
                    HelperMethods.messageDialog(parentActivity, parentActivity.getResources().getString(R.string.serverFailed));
                }
            });
        }
        return mView;
    }
}
