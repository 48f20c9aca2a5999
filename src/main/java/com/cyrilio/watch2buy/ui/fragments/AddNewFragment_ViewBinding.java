/*
 * Wires the views of an AddNewFragment layout into the fragment's fields, and clears them again
 * later. The constructor looks up each of the nineteen views by id in the given root view and
 * assigns it with its expected type. unbind sets the same fields to null so the fragment no longer
 * holds the views. unbind may run only once per binding, because a second call finds target
 * already cleared.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class AddNewFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind and is null afterwards, which is how unbind
   * detects a repeated call.
   */
  private AddNewFragment target;

  /**
   * Every lookup is required: ButterKnife's findRequiredViewAsType throws an IllegalStateException
   * naming the field (the quoted text) when the id is absent from source or the view has another
   * type. A layout change therefore fails here instead of leaving a null field.
   */
  public AddNewFragment_ViewBinding(AddNewFragment target, View source) {
    this.target = target;

    // Field names and view ids differ in places: etUserName binds R.id.etName, and check1 to
    // check3 bind R.id.checkbox1 to checkbox3. The quoted text names the field, not the id.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.etPhone2, "field 'etPhone2'", EditText.class);
    target.etAdTitle = Utils.findRequiredViewAsType(source, R.id.etAdTitle, "field 'etAdTitle'", EditText.class);
    target.etDetails = Utils.findRequiredViewAsType(source, R.id.etDetails, "field 'etDetails'", EditText.class);
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.statusSpinner, "field 'statusSpinner'", Spinner.class);
    target.countriesSpinner = Utils.findRequiredViewAsType(source, R.id.countriesSpinner, "field 'countriesSpinner'", Spinner.class);
    target.citiesSpinner = Utils.findRequiredViewAsType(source, R.id.citiesSpinner, "field 'citiesSpinner'", Spinner.class);
    target.catSpinner = Utils.findRequiredViewAsType(source, R.id.catSpinner, "field 'catSpinner'", Spinner.class);
    target.subCatSpinner = Utils.findRequiredViewAsType(source, R.id.subCatSpinner, "field 'subCatSpinner'", Spinner.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", Button.class);
    target.check1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'check1'", CheckBox.class);
    target.check2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'check2'", CheckBox.class);
    target.check3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'check3'", CheckBox.class);
    target.tvcheckbox3 = Utils.findRequiredViewAsType(source, R.id.tvcheckbox3, "field 'tvcheckbox3'", TextView.class);
    target.subCatsProgress = Utils.findRequiredViewAsType(source, R.id.subCatsProgress, "field 'subCatsProgress'", ProgressBar.class);
    target.citiesProgress = Utils.findRequiredViewAsType(source, R.id.citiesProgress, "field 'citiesProgress'", ProgressBar.class);
    target.etVideoLink = Utils.findRequiredViewAsType(source, R.id.etVideoLink, "field 'etVideoLink'", EditText.class);
    target.phoneLinear = Utils.findRequiredViewAsType(source, R.id.phoneLinear, "field 'phoneLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so this.target can be cleared before the fragment's fields are
    // nulled.
    AddNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the fragment stops referencing the views; fragment code that
    // reads these fields after unbind sees null.
    target.etUserName = null;
    target.etPhone = null;
    target.etPhone2 = null;
    target.etAdTitle = null;
    target.etDetails = null;
    target.statusSpinner = null;
    target.countriesSpinner = null;
    target.citiesSpinner = null;
    target.catSpinner = null;
    target.subCatSpinner = null;
    target.addBtn = null;
    target.check1 = null;
    target.check2 = null;
    target.check3 = null;
    target.tvcheckbox3 = null;
    target.subCatsProgress = null;
    target.citiesProgress = null;
    target.etVideoLink = null;
    target.phoneLinear = null;
  }
}
