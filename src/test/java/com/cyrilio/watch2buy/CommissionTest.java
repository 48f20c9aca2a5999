/*
 * Drives the commission calculator in MainActivity under Robolectric against the local API stub
 * that Host starts. Each test restarts the stub, opens the calculator from the menu and waits for
 * its content. It then types prices and reads the commission that shows. Any server values a test
 * changes are set after Host.start and before the activity is built.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.openMenuItem;
import static com.cyrilio.watch2buy.UserActions.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.cyrilio.watch2buy.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    /** Job 12: a guest opens the calculator; the server's percent and text show, the commission follows the price. */
    @Test
    public void commissionFollowsTheTypedPrice() throws Exception {
        Host.start();
        // The percent and its text are changed on the stub before the activity exists, so the
        // calculator loads these values instead of the seeded ones.
        Host.server.tax.taxPercent = 5;
        Host.server.tax.taxExplain = "عمولة الموقع 5%";
        MainActivity activity = openCalculator();

        assertEquals("عمولة الموقع 5%", text(activity, R.id.tvText));
        // 250 / 100 * 5 = 12.5, shown with two decimals as 12.50.
        assertEquals("12.50", type(activity, "250"));
    }

    /** Job 12: price / 100 * percent rounded to two decimals; empty or not yet a number gives 0. */
    @Test
    public void arithmeticAndRounding() throws Exception {
        Host.start(); // the seeded percent, 2.5
        MainActivity activity = openCalculator();

        // With the seeded 2.5 percent: 250 / 100 * 2.5 = 6.25.
        assertEquals("6.25", type(activity, "250"));
        assertEquals("2.50", type(activity, "99.99"));   // 2.49975
        // An empty field and a lone dot are both not yet a number, and the result is the bare 0
        // rather than 0.00.
        assertEquals("0", type(activity, ""));
        assertEquals("0", type(activity, "."));
    }

    private static MainActivity openCalculator() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMenuItem(activity, R.id.linearCommissionValue);
        // Waiting for the main view to show and the progress bar to go means the server's percent
        // has arrived before any price is typed.
        Host.idleUntil(() -> activity.findViewById(R.id.mainView) != null
                && activity.findViewById(R.id.mainView).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.progressLinear).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Sets the price and reads the commission at once, without idling, so the commission must
     * update straight from the text change.
     */
    private static String type(MainActivity activity, String price) {
        ((EditText) activity.findViewById(R.id.etMainPrice)).setText(price);
        return text(activity, R.id.tvCommission);
    }
}
