/*
 * Shows a payment page inside a WebView with JavaScript on, hiding the host MainActivity's action
 * bar while the fragment is visible. The URL must be set through setLink before the view is
 * created, because loadUrl reads it only once. A loading view covers the page until a page
 * finishes. The close button, or any navigation whose URL contains "login", goes back through the
 * activity's back handling.
 */
package com.cyrilio.watch2buy.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.ui.activities.MainActivity;

public class PaymentWebViewFragment extends Fragment {
    private WebView webView;
    private LinearLayout loadingView;
    private MainActivity parentActivity;

    /**
     * Used as is if setLink is never called.
     */
    private String link = "https://";

    /**
     * Takes effect only if called before onCreateView, since setWebView reads link once there.
     */
    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_web_view, container, false);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        parentActivity = (MainActivity) requireActivity();
        initViews(view);
        setWebView();
        return view;
    }

    private void initViews(View view) {
        webView = view.findViewById(R.id.webView);
        loadingView = view.findViewById(R.id.loadingView);
        view.findViewById(R.id.btnClose).setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });
    }

    private void setWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Checked as each page starts loading, so a redirect to a login URL leaves the
                // fragment before that page is shown.
                if (url.contains("login")) {
                    requireActivity().onBackPressed();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including redirects; the loading view is never
                // made visible again afterwards.
                loadingView.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(link);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop: the bar is hidden whenever the fragment resumes and shown again only
        // once it stops being visible.
        parentActivity.getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        parentActivity.getSupportActionBar().show();
    }
}
