/*
 * Shows one fixed content page whose id and title come from the fragment arguments. onCreateView
 * binds the views and sets the title. getData then fetches the page by id and renders its HTML
 * content into tvContent. onDestroyView unbinds the views, which is why the response callback
 * checks tvContent for null first. The back button goes back, and the action bar is hidden while
 * the screen is resumed.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.fixed_fragment_model.FixedFragmentResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewFragment extends Fragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    private Unbinder unbinder;
    /**
     * These defaults, 0 and an empty title, are used when no arguments are set.
     */
    private int pageId =0;
    private String pageTitle ="";
    private MainActivity parentActivity;

    public WebViewFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        parentActivity = (MainActivity) getActivity();
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() !=null){
            pageId =getArguments().getInt("pageId");
            pageTitle =getArguments().getString("pageTitle");
        }
        tvTitle.setText(pageTitle);
        getData();
        return view;
    }

    private void getData() {
        Call<FixedFragmentResponse> call= RetrofitInstance.getCallInstance().getFixedData(pageId);
        call.enqueue(new Callback<FixedFragmentResponse>() {
            @Override
            public void onResponse(Call<FixedFragmentResponse> call, Response<FixedFragmentResponse> response) {
                // The user left the page first: onDestroyView has unbound the views.
                if (tvContent == null) return;
                // A null body, as Retrofit gives for non-2xx replies, leaves the screen unchanged
                // with no message.
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().getStatus()) {
                        // Html.fromHtml turns the markup into styled text for the TextView; no
                        // browser view is involved.
                        tvContent.setText(Html.fromHtml(response.body().getData().getContent()));
                    }else {
                        Toast.makeText(parentActivity, "حدث خطأ اثناء الاتصال", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailure(Call<FixedFragmentResponse> call, Throwable t) {
                // A network failure shows the same toast as a false status.
                Toast.makeText(parentActivity, "حدث خطأ اثناء الاتصال", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // requireNonNull throws if the activity has no action bar, instead of silently skipping
        // the hide.
        Objects.requireNonNull(parentActivity.getSupportActionBar()).hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        Objects.requireNonNull(parentActivity.getSupportActionBar()).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the pending request's callback relies on to
        // notice the view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        parentActivity.onBackPressed();
    }
}
