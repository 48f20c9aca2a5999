/*
 * Displays server-provided HTML content, such as terms and conditions, in a WebView for either of
 * two host activities. The arguments bundle carries id, from and add: id selects both the title
 * and the page requested from getFixedData, from says whether the host is MainActivity (1) or
 * SigningActivity (2), and add stops the action bar from being restored. onCreateView binds the
 * views and starts the request, and the callback renders the content or shows an error dialog on
 * the matching host.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.fixed_fragment_model.FixedFragmentResponse;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.activities.SigningActivity;
import com.cyrilio.watch2buy.utils.HelperMethods;

import retrofit2.Call;
import retrofit2.Callback;

public class FixedFragment extends Fragment {


    @BindView(R.id.mWebview)
    WebView mWebview;
    private MainActivity parentActivity;
    private SigningActivity signingActivity;
    // 1: opened from MainActivity, 2: opened from SigningActivity
    private int from;
    /**
     * Read from the arguments; when true and from is 1, onStop leaves the action bar hidden.
     */
    boolean add;

    /**
     * With from other than 1 or 2, neither bar is touched.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(from==1){
            parentActivity.getSupportActionBar().hide();
        }else if (from==2){

            signingActivity.hideToolbar();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        if(from==1){
            if(!add)
            parentActivity.getSupportActionBar().show();
        }else if  (from==2){
            signingActivity.showToolbar();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view=inflater.inflate(R.layout.fragment_fixed,container,false);
        // Binding must come before any use of mWebview, which the response callback reaches
        // through stringToWebView.
        ButterKnife.bind(this,view);
        // Missing keys read as 0 or false, which leaves from matching neither host branch.
        int id=getArguments().getInt("id");
        from=getArguments().getInt("from");
        add=getArguments().getBoolean("add");

        if(from==1){
            parentActivity = (MainActivity) getActivity();
            // Only ids 1 and 2 set a title here; for example, id 2 gives the promise string, while
            // any other id leaves the title unset.
            switch (id){
                case 1:
                    parentActivity.getFragmentsReplacer().setFragmentTitle(view,getResources().getString(R.string.terms_and_conditions));
                    break;
                case 2:
                    parentActivity.getFragmentsReplacer().setFragmentTitle(view,getResources().getString(R.string.promise));
                    break;
            }
        }else if(from==2){
            signingActivity=(SigningActivity) getActivity();
            // From SigningActivity the title is always terms and conditions, whatever the id.
            signingActivity.getFragmentsReplacer().setFragmentTitle(view,getResources().getString(R.string.terms_and_conditions));
        }




        RetrofitInstance.getCallInstance().getFixedData(id).enqueue(new Callback<FixedFragmentResponse>() {
            @Override
            public void onResponse(Call<FixedFragmentResponse> call, retrofit2.Response<FixedFragmentResponse> response) {

                if (response.isSuccessful()){

                    stringToWebView(response.body().getData().getContent());

                }else {
                    // The dialog goes to the host recorded in onCreateView.
                    if(from==1)
                    HelperMethods.messageDialog(parentActivity, parentActivity.getResources().getString(R.string.serverError));
                    else
                        HelperMethods.messageDialog(signingActivity, signingActivity.getResources().getString(R.string.serverError));

                }
            }

            @Override
            public void onFailure(Call<FixedFragmentResponse> call, Throwable t) {

                if(from==1)
                    HelperMethods.messageDialog(parentActivity, parentActivity.getResources().getString(R.string.serverFailed));
                else
                    HelperMethods.messageDialog(signingActivity, signingActivity.getResources().getString(R.string.serverFailed));

            }
        });
        return view;
    }

    /**
     * Wraps the content in a right-to-left div and loads it as UTF-8 HTML with an empty base URL,
     * after switching JavaScript on.
     */
    private void stringToWebView(String content){

        String text = "<div style='direction:rtl !important; '>" + content + "</div>";
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");

        mWebview.getSettings().getTextZoom();

    }


}
