/*
 * Tests the favourites screen for signed-in user 2 against the API stub. It covers listing,
 * opening a row's ad, removal after a confirmation, and a failed load that returns after the user
 * has left. Each test restarts the stub and signs the user in before building MainActivity, so the
 * stored user is in place when the screen loads. The activity is kept in a field so the favourites
 * helper can wait on the top fragment of the same activity.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.message;
import static com.cyrilio.watch2buy.UserActions.openMenuItem;
import static com.cyrilio.watch2buy.UserActions.shownAdTitle;
import static com.cyrilio.watch2buy.UserActions.text;
import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.FavouritesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.Collectors;

import apiserver.ApiServer;

/** Job 9: the signed-in user's favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Set by each test before favourites() is called; the helper reads it inside lambdas that run
     * while the looper idles.
     */
    private MainActivity activity;

    /** Job 9: the list from the menu, a row opens its ad, and removing asks first, then drops it on the server. */
    @Test
    public void listsOpensAndRemovesFavourites() throws Exception {
        Host.start();
        // Seeded user 2 keeps ad 14; ad 5 is kept later, so it is listed first.
        ApiServer.Favourite kept = new ApiServer.Favourite();
        kept.userId = 2;
        kept.advId = 5;
        Host.server.favourites.add(kept);
        Host.signIn(RuntimeEnvironment.getApplication(), 2);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        openMenuItem(activity, R.id.favLinear);
        RecyclerView list = favourites();
        assertEquals("ساعة غوص رجالية", title(list, 0));
        assertEquals("ساعة ذهبية رجالية", title(list, 1));

        // Row 1 is ad 14. After going back, the list is fetched again through favourites() instead
        // of reusing the old reference.
        list.getChildAt(1).findViewById(R.id.favClick).performClick();
        Host.idleUntil(() -> shownAdTitle(activity).equals("ساعة ذهبية رجالية"));
        top(activity).getView().findViewById(R.id.backBtn).performClick();
        list = favourites();

        // Row 0 is ad 5, the one to remove.
        list.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("هل انت متأكد من حذف الاعلان؟", message(confirm));
        // Both favourites are still on the stub while the dialog shows, so opening the dialog
        // alone removes nothing.
        assertEquals(2, Host.server.favourites.stream().filter(f -> f.userId == 2).count());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView shown = list;
        // shown is an effectively final copy of list for the lambda; the wait ends when the
        // adapter drops to one item after the server call.
        Host.idleUntil(() -> shown.getAdapter().getItemCount() == 1);
        assertEquals("ساعة ذهبية رجالية", title(shown, 0));
        // Only ad 14 remains on the stub for user 2.
        assertEquals("[14]", Host.server.favourites.stream().filter(f -> f.userId == 2)
                .map(f -> f.advId).collect(Collectors.toList()).toString());
    }

    /** Job 9: the user leaves before a failed load comes back; the app goes on. */
    @Test
    public void leavingBeforeTheReply() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 2);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.recyclerView);
        Host.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        // Stopping the stub after the home list has loaded makes only the favourites request fail.
        Host.server.stop();
        openMenuItem(activity, R.id.favLinear);
        // Runs the transaction at once so the favourites view exists and its noData view can be
        // held before leaving.
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView noData = top(activity).getView().findViewById(R.id.noData);
        // Back is pressed before any idling, so the failed reply is handled after the fragment has
        // left. The held noData view must still end up showing the server-failed text.
        activity.onBackPressed();
        Host.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.serverFailed), noData.getText().toString());
    }

    /** Waits for the favourites screen to list its rows. */
    private RecyclerView favourites() {
        Host.idleUntil(() -> top(activity) instanceof FavouritesFragment && top(activity).getView() != null);
        RecyclerView list = top(activity).getView().findViewById(R.id.rvFavourites);
        // The child count equals the item count once every row is laid out, so
        // getChildAt(position) in title matches the adapter position.
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Reads the title of the laid-out row at position; it relies on favourites() having waited
     * until every item has its view.
     */
    private static String title(RecyclerView list, int position) {
        return text(list.getChildAt(position), R.id.tvAdTitle);
    }
}
