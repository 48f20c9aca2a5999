/*
 * Looks up the code field, both password fields, the progress bar and the send button by id and
 * assigns them to a ResetPasswordFragment; unbind nulls them again. A missing or wrongly typed
 * view makes the lookup throw, naming the field. A second unbind throws IllegalStateException,
 * because the target is cleared by the first.
 */
package com.cyrilio.watch2buy.ui.fragments.sign_fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;
import com.google.android.material.textfield.TextInputEditText;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ResetPasswordFragment target;

  public ResetPasswordFragment_ViewBinding(ResetPasswordFragment target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.editText_activeCode, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.textInputEditText_password, "field 'etPassword'", TextInputEditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.textInputEditText_confirmPassword, "field 'etPasswordConfirm'", TextInputEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.button_sendNewPassword, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above catches any later call.
    this.target = null;

    target.etCode = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.progressBar = null;
    target.btnSend = null;
  }
}
