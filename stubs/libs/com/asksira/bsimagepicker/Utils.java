// A small stand-in for the BSImagePicker library (com.asksira.bsimagepicker), which cannot be had
// here, written for this app.
package com.asksira.bsimagepicker;

import android.content.res.Resources;

public class Utils {

    /**
     * Converts dp to pixels with the screen's density.
     */
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
