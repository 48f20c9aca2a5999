/*
 * Fills a StaticPagesHolder's title text view and logout layout from a row view by id, and unbind
 * clears them. Unbinding a second time throws.
 */
package com.cyrilio.watch2buy.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrilio.watch2buy.R;

public class StaticPagesAdapter$StaticPagesHolder_ViewBinding implements Unbinder {
  private StaticPagesAdapter.StaticPagesHolder target;

  public StaticPagesAdapter$StaticPagesHolder_ViewBinding(StaticPagesAdapter.StaticPagesHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from the row or the view has another type.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.linearLogout = Utils.findRequiredViewAsType(source, R.id.linearLogout, "field 'linearLogout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StaticPagesAdapter.StaticPagesHolder target = this.target;
    // Null only after an earlier unbind, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.linearLogout = null;
  }
}
