/*
 * Looks up each view of the register layout by id and assigns it to the matching field of a
 * RegisterFragment, and clears those fields again in unbind. findRequiredViewAsType throws if a
 * view is missing or of the wrong type, naming the field in its message. unbind may be called only
 * once: the target is cleared first, so a second call throws IllegalStateException.
 */
package com.cyrilio.watch2buy.ui.fragments.sign_fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;
import com.google.android.material.textfield.TextInputEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; it is null afterwards and acts as the already-cleared marker.
   */
  private RegisterFragment target;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.etUserName = Utils.findRequiredViewAsType(source, R.id.editText_userName, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.editText_phoneNumber, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'etEmail'", EditText.class);
    target.etPw1 = Utils.findRequiredViewAsType(source, R.id.textInputEditText_password, "field 'etPw1'", TextInputEditText.class);
    // The confirmation field is only cast to EditText, which a TextInputEditText also satisfies.
    target.etPw2 = Utils.findRequiredViewAsType(source, R.id.textInputEditText_confirmPassword, "field 'etPw2'", EditText.class);
    target.agreementChk = Utils.findRequiredViewAsType(source, R.id.checkbox_acceptConditions, "field 'agreementChk'", CheckBox.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.textView_termsAndConditions, "field 'tvTerms'", TextView.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.button_create, "field 'registerBtn'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Stops a second unbind, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeat call hits the guard above.
    this.target = null;

    target.etUserName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etPw1 = null;
    target.etPw2 = null;
    target.agreementChk = null;
    target.tvTerms = null;
    target.registerBtn = null;
  }
}
