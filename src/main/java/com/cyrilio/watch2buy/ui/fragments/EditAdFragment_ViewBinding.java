/*
 * Connects the edit-ad layout's text inputs, spinners, button and progress bars to fields of an
 * EditAdFragment and releases them again. The constructor resolves each id against the root view
 * passed in. unbind nulls the same twelve fields after detaching the fragment, and throws if
 * called a second time.
 */
package com.cyrilio.watch2buy.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class EditAdFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state marks the binding as already
   * released.
   */
  private EditAdFragment target;

  /**
   * Every lookup is required: a missing id, or a view of another class than the one given, makes
   * the constructor throw, naming the field from the quoted text.
   */
  @UiThread
  public EditAdFragment_ViewBinding(EditAdFragment target, View source) {
    this.target = target;

    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.etPhone2, "field 'etPhone2'", EditText.class);
    target.etAdTitle = Utils.findRequiredViewAsType(source, R.id.etAdTitle, "field 'etAdTitle'", EditText.class);
    target.etDetails = Utils.findRequiredViewAsType(source, R.id.etDetails, "field 'etDetails'", EditText.class);
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.statusSpinner, "field 'statusSpinner'", Spinner.class);
    target.countriesSpinner = Utils.findRequiredViewAsType(source, R.id.countriesSpinner, "field 'countriesSpinner'", Spinner.class);
    target.citiesSpinner = Utils.findRequiredViewAsType(source, R.id.citiesSpinner, "field 'citiesSpinner'", Spinner.class);
    target.catSpinner = Utils.findRequiredViewAsType(source, R.id.catSpinner, "field 'catSpinner'", Spinner.class);
    target.subCatSpinner = Utils.findRequiredViewAsType(source, R.id.subCatSpinner, "field 'subCatSpinner'", Spinner.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", Button.class);
    target.subCatsProgress = Utils.findRequiredViewAsType(source, R.id.subCatsProgress, "field 'subCatsProgress'", ProgressBar.class);
    target.citiesProgress = Utils.findRequiredViewAsType(source, R.id.citiesProgress, "field 'citiesProgress'", ProgressBar.class);
    target.etVideoLink = Utils.findRequiredViewAsType(source, R.id.etVideoLink, "field 'etVideoLink'", EditText.class);
  }

  /**
   * Overrides must call through, per CallSuper. After this runs the fragment holds no references
   * to these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditAdFragment target = this.target;
    // Guards against a double release; the local copy lets the fields be cleared after this.target
    // is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone2 = null;
    target.etAdTitle = null;
    target.etDetails = null;
    target.statusSpinner = null;
    target.countriesSpinner = null;
    target.citiesSpinner = null;
    target.catSpinner = null;
    target.subCatSpinner = null;
    target.addBtn = null;
    target.subCatsProgress = null;
    target.citiesProgress = null;
    target.etVideoLink = null;
  }
}
