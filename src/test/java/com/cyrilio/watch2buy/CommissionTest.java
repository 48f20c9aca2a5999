package com.cyrilio.watch2buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    /** Job 12: a guest opens the calculator; the server's percent and text show, the commission follows the price. */
    @Test
    public void commissionFollowsTheTypedPrice() throws Exception {
        Host.start();
        Host.server.tax.taxPercent = 5;
        Host.server.tax.taxExplain = "عمولة الموقع 5%";
        MainActivity activity = openCalculator();

        assertEquals("عمولة الموقع 5%", ((TextView) activity.findViewById(R.id.tvText)).getText().toString());
        assertEquals("12.50", type(activity, "250"));
    }

    /** Job 12: price / 100 * percent rounded to two decimals; empty or not yet a number gives 0. */
    @Test
    public void arithmeticAndRounding() throws Exception {
        Host.start(); // the seeded percent, 2.5
        MainActivity activity = openCalculator();

        assertEquals("6.25", type(activity, "250"));
        assertEquals("2.50", type(activity, "99.99"));   // 2.49975
        assertEquals("0", type(activity, ""));
        assertEquals("0", type(activity, "."));
    }

    private static MainActivity openCalculator() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.imageView_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.linearCommissionValue).performClick();
        Host.idleUntil(() -> activity.findViewById(R.id.mainView) != null
                && activity.findViewById(R.id.mainView).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.progressLinear).getVisibility() == View.GONE);
        return activity;
    }

    private static String type(MainActivity activity, String price) {
        ((EditText) activity.findViewById(R.id.etMainPrice)).setText(price);
        return ((TextView) activity.findViewById(R.id.tvCommission)).getText().toString();
    }
}
