/*
 * Connects UserProfileFragment's @BindView fields to the views in its inflated layout and clears
 * them again. The constructor looks up each id in source and assigns the result to the matching
 * target field. unbind nulls those fields and drops the target, so calling it a second time
 * throws.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  /**
   * Each lookup fails if the id is missing or the view is not of the expected type, so a layout
   * without one of these views cannot be bound.
   */
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.areaSpinner = Utils.findRequiredViewAsType(source, R.id.areaSpinner, "field 'areaSpinner'", Spinner.class);
    target.etPw1 = Utils.findRequiredViewAsType(source, R.id.etPw1, "field 'etPw1'", EditText.class);
    target.etPw2 = Utils.findRequiredViewAsType(source, R.id.etPw2, "field 'etPw2'", EditText.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    // target is cleared on the first unbind, which is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.etUserName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.areaSpinner = null;
    target.etPw1 = null;
    target.etPw2 = null;
    target.btnEdit = null;
  }
}
