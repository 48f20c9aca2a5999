/*
 * Wires the views of the contact-us layout into the fields of a ContactUsFragment and later clears
 * them. The constructor looks up each view id in the given root view and assigns it to the
 * matching fragment field. unbind sets every one of those fields back to null and drops the stored
 * fragment, so it may run only once per binding.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. It becomes null once unbind has run, which is how a second
   * unbind call is detected.
   */
  private ContactUsFragment target;

  /**
   * Must run on the main thread with source as the inflated root. Each findRequired call throws if
   * its id is absent from source; the typed lookups also throw if the view is not of the given
   * class. A layout edit that removes or retypes one of these views therefore fails here rather
   * than later, and the quoted string names the field in that error.
   */
  @UiThread
  public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
    this.target = target;

    target.textViewContactUs = Utils.findRequiredViewAsType(source, R.id.textView_contactUs, "field 'textViewContactUs'", TextView.class);
    target.progressBarInfo = Utils.findRequiredViewAsType(source, R.id.progressBar_info, "field 'progressBarInfo'", ProgressBar.class);
    target.imageViewAppLogo = Utils.findRequiredViewAsType(source, R.id.imageView_appLogo, "field 'imageViewAppLogo'", ImageView.class);
    target.textViewAppName = Utils.findRequiredViewAsType(source, R.id.textView_appName, "field 'textViewAppName'", TextView.class);
    target.textViewLabelAddress = Utils.findRequiredViewAsType(source, R.id.textView_labelAddress, "field 'textViewLabelAddress'", TextView.class);
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textViewAddress'", TextView.class);
    // The divider views are looked up without a type check, so any View subclass is accepted for
    // them.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.textViewLabelTwitter = Utils.findRequiredViewAsType(source, R.id.textView_labelTwitter, "field 'textViewLabelTwitter'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.textView_twitter, "field 'tvPhone'", TextView.class);
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.textViewLabelEmail = Utils.findRequiredViewAsType(source, R.id.textView_labelEmail, "field 'textViewLabelEmail'", TextView.class);
    target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.textView_email, "field 'textViewEmail'", TextView.class);
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.textFax = Utils.findRequiredViewAsType(source, R.id.textFax, "field 'textFax'", TextView.class);
    target.tvFax = Utils.findRequiredViewAsType(source, R.id.tvFax, "field 'tvFax'", TextView.class);
    target.divider5 = Utils.findRequiredView(source, R.id.divider5, "field 'divider5'");
    target.textViewContactWithUs = Utils.findRequiredViewAsType(source, R.id.textView_contactWithUs, "field 'textViewContactWithUs'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
  }

  /**
   * Clearing the fields lets the fragment's view hierarchy be released while the fragment object
   * lives on. CallSuper requires any override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields so the stored reference is gone, while the local
    // copy is still used below.
    this.target = null;

    target.textViewContactUs = null;
    target.progressBarInfo = null;
    target.imageViewAppLogo = null;
    target.textViewAppName = null;
    target.textViewLabelAddress = null;
    target.textViewAddress = null;
    target.divider = null;
    target.textViewLabelTwitter = null;
    target.tvPhone = null;
    target.divider3 = null;
    target.textViewLabelEmail = null;
    target.textViewEmail = null;
    target.divider4 = null;
    target.textFax = null;
    target.tvFax = null;
    target.divider5 = null;
    target.textViewContactWithUs = null;
    target.progressBar = null;
    target.buttonSend = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etMessage = null;
  }
}
