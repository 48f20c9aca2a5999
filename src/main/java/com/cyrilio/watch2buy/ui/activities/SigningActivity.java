/*
 * Hosts the sign-in screens: it starts with the login fragment in the sign container with no
 * back-stack entry and keeps one progress dialog for them. Fragments reach both through the
 * getters and change the top bar through setToolbar, showToolbar and hideToolbar.
 */
package com.cyrilio.watch2buy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.ui.fragments.sign_fragments.LoginFragment;
import com.cyrilio.watch2buy.utils.FragmentsReplacer;
import com.cyrilio.watch2buy.utils.HelperMethods;

public class SigningActivity extends AppCompatActivity {

    private FragmentsReplacer fragmentsReplacer;
    private AlertDialog progressDialog;
    private TextView tvTitle;
    private ImageView backBtn;

    public AlertDialog getProgressDialog() {
        return progressDialog;
    }

    public FragmentsReplacer getFragmentsReplacer() {
        return fragmentsReplacer;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signing_acitivity);

        backBtn = findViewById(R.id.backBtn);
        tvTitle = findViewById(R.id.tvTitle);

        fragmentsReplacer = new FragmentsReplacer(this, R.id.signContainer);
        fragmentsReplacer.noStackFragment(new LoginFragment());
        // Made once here and handed out through getProgressDialog, so fragments show and hide the
        // same dialog.
        progressDialog = HelperMethods.progressDialog(this);

    }

    /**
     * Sets the bar title and, when showBack is true, makes the back icon act as the system Back.
     */
    public void setToolbar(String title, boolean showBack) {
        if (showBack) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(v -> {
                onBackPressed();
            });
        } else
            backBtn.setVisibility(View.INVISIBLE);

        tvTitle.setText(title);

    }

    public void showToolbar() {
        findViewById(R.id.bar).setVisibility(View.VISIBLE);
    }

    public void hideToolbar() {
        // GONE removes the whole bar from the layout, so the content takes its space.
        findViewById(R.id.bar).setVisibility(View.GONE);
    }
}
