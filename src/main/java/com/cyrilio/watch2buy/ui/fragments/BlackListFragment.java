/*
 * Screen that looks up a search term on the server's black list and reports the result in one
 * status line. onCreateView inflates and binds the layout, stores the hosting MainActivity and
 * sets the title, then registers the search button handler. The handler validates the input,
 * checks connectivity and sends one Retrofit request; the request's callbacks swap the progress
 * view for the status text. The action bar is hidden while the fragment is resumed and shown again
 * when it stops, and both steps use the parentActivity stored in onCreateView.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.blacklist.BlackListResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackListFragment extends Fragment {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.mProgress)
    LinearLayout mProgress;
    /**
     * Set in onCreateView by casting the host activity; the lifecycle runs onCreateView before
     * onResume, so it is set by the time onResume uses it.
     */
    private MainActivity parentActivity;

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
        View mView = inflater.inflate(R.layout.fragment_black_list, container, false);
        ButterKnife.bind(this, mView);
        //toolbar settings
        parentActivity = (MainActivity) getActivity();
        parentActivity.getFragmentsReplacer().setFragmentTitle(mView, getResources().getString(R.string.blackList));
        //toolbar settings

        btnSearch.setOnClickListener(view -> {
            // Empty or whitespace-only input puts an error on the field and sends no request.
            if (etSearch.getText().toString().trim().isEmpty()) {
                HelperMethods.setError(etSearch, R.drawable.bg_gray_gray_border, " الحقل مطلوب");
            } else {
                // With no network the click stops here, with no request and no message shown.
                if (HelperMethods.isNetworkAvailable(parentActivity)) {
                    // Shows progress and hides the previous status while the request is in flight;
                    // both callbacks reverse this.
                    mProgress.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.GONE);
                    // The trimmed text is the query, so "  abc " is sent as "abc".
                    Call<BlackListResponse> call = RetrofitInstance.getCallInstance().blackListSearch(etSearch.getText().toString().trim());
                    call.enqueue(new Callback<BlackListResponse>() {
                        @Override
                        public void onResponse(Call<BlackListResponse> call, Response<BlackListResponse> response) {
                            mProgress.setVisibility(View.GONE);
                            tvStatus.setVisibility(View.VISIBLE);
                            if (response.isSuccessful()) {
                                // A true status means a match, and the first entry of data
                                // supplies the name shown before the fixed suffix; a false status
                                // shows the not-found text instead.
                                if (response.body().getStatus().equals(true)) {
                                    tvStatus.setText(response.body().getData().get(0).getName() + " في القائمة السوداء ");
                                } else {
                                    tvStatus.setText("غير موجود بالقائمة السوداء");
                                }
                            } else {
                                // A non-2xx HTTP reply shows the server error string.
                                tvStatus.setText(parentActivity.getResources().getString(R.string.serverError));
                            }
                        }

                        @Override
                        public void onFailure(Call<BlackListResponse> call, Throwable t) {
                            mProgress.setVisibility(View.GONE);
                            tvStatus.setVisibility(View.VISIBLE);
                            // A transport failure shows the failure string followed by the
                            // exception's message.
                            tvStatus.setText(parentActivity.getResources().getString(R.string.serverFailed) + " " + t.getMessage());
                        }
                    });

                }
            }
        });
        return mView;
    }
}
