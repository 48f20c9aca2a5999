/*
 * Robolectric tests that act like a user on an ad's details screen, the image viewer it opens and
 * the advertiser's page. Each test starts the local API replacement through Host, builds
 * MainActivity, opens an ad from the home list and checks the screen against the server's data.
 * Host.idleUntil runs the looper until a condition holds, which lets each test wait for background
 * answers. The open and openPublisherPage helpers bring a screen to a known state first, and
 * UserActions supplies the taps, text reads and spinner choices.
 */
package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.message;
import static com.cyrilio.watch2buy.UserActions.row;
import static com.cyrilio.watch2buy.UserActions.select;
import static com.cyrilio.watch2buy.UserActions.shownAdTitle;
import static com.cyrilio.watch2buy.UserActions.shownIds;
import static com.cyrilio.watch2buy.UserActions.tapAt;
import static com.cyrilio.watch2buy.UserActions.text;
import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrilio.watch2buy.ui.activities.ImageViewerActivity;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.OtherUserFragment;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's details screen, the image viewer it opens and the advertiser's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDetailsTest {

    /** Job 3: the ad's fields, images, video, WhatsApp, share, favourite, rating and related ads. */
    @Test
    public void detailsShowAndAct() throws Exception {
        // The server is started before any activity is built, so the home screen's first requests
        // get an answer.
        Host.start();
        // The user is signed in as 3 before the activity exists, so the favourite and rating
        // checks below look for records under user 3.
        Host.signIn(RuntimeEnvironment.getApplication(), 3);
        MainActivity activity = open(13);
        View v = top(activity).getView();
        assertEquals("ساعة ذكية بحالة ممتازة", text(v, R.id.tvTitle));
        assertEquals("2026-12-15", text(v, R.id.textView_createdAt));
        assertEquals("جدة", text(v, R.id.textView_location));
        assertEquals("ساعة ذكية مع شاحنها وسوارين، البطارية ممتازة.", text(v, R.id.textView_details));
        assertEquals("0552222222", text(v, R.id.tvPhone));
        assertEquals("أبو خالد", text(v, R.id.textView_advertiserName));
        assertEquals("#13", text(v, R.id.tvAdNo));
        assertEquals(1, ((TabLayout) v.findViewById(R.id.imagesTabs)).getTabCount());
        assertEquals(1, ((ViewPager) v.findViewById(R.id.selectedImage)).getAdapter().getCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.youtubePlayer).getVisibility());
        RatingBar rating = v.findViewById(R.id.ratingBar);
        assertEquals(3f, rating.getRating(), 0.01);

        v.findViewById(R.id.whatsappClick).performClick();
        // The link is built from the shown phone number: "+966" followed by the full 0552222222,
        // with its leading zero kept.
        assertEquals("https://api.whatsapp.com/send?phone=+9660552222222",
                shadowOf(activity).getNextStartedActivity().getDataString());
        v.findViewById(R.id.li_share).performClick();
        // The share tap starts a chooser, so the text sits on the wrapped intent in EXTRA_INTENT,
        // and it must begin with the title and a newline.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("ساعة ذكية بحالة ممتازة\n"));

        v.findViewById(R.id.notFavourite).performClick();
        // The icon swaps as soon as it is tapped; idleUntil then waits separately for the server's
        // favourites list to gain, and later lose, the pair of user 3 and ad 13.
        assertEquals(View.VISIBLE, v.findViewById(R.id.img_favourite).getVisibility());
        Host.idleUntil(() -> Host.server.favourites.stream().anyMatch(f -> f.userId == 3 && f.advId == 13));
        v.findViewById(R.id.img_favourite).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.notFavourite).getVisibility());
        Host.idleUntil(() -> Host.server.favourites.stream().noneMatch(f -> f.userId == 3 && f.advId == 13));

        // The tap lands one pixel inside the bar's right padding at half its height, the point
        // that picks the highest rating. The server must then store it as rate 5 from user 3 for
        // advertiser 2.
        tapAt(rating, rating.getWidth() - rating.getPaddingRight() - 1, rating.getHeight() / 2);
        // The success dialog appears only after the server answers, so the test waits until it is
        // showing before reading its message.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("تم التقييم بنجاح", message(ShadowDialog.getLatestDialog()));
        assertTrue(Host.server.rates.stream().anyMatch(r -> r.advertiserId == 2 && r.userId == 3 && r.rate == 5));

        RecyclerView related = v.findViewById(R.id.rvRelatedAds);
        assertEquals(5, related.getAdapter().getItemCount());
        View first = related.getChildAt(0);
        assertEquals("ساعة ذهبية رجالية", text(first, R.id.tvRelatedAdName));
        // The tap goes through the list's own coordinates instead of performClick, so the list's
        // touch listener sees a real tap and opens that related ad.
        tapAt(related, first.getLeft() + first.getWidth() / 2, first.getTop() + first.getHeight() / 2);
        Host.idleUntil(() -> shownAdTitle(activity).equals("ساعة ذهبية رجالية"));
    }

    /** Job 4: tapping the ad's second image opens the viewer with that image. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoders: they refuse a vector placeholder as a phone's do
    public void imageOpensViewer() throws Exception {
        Host.start();
        MainActivity activity = open(5);
        Fragment details = top(activity);
        TabLayout tabs = details.getView().findViewById(R.id.imagesTabs);
        ViewPager pager = details.getView().findViewById(R.id.selectedImage);
        // Ad 5 has three images, one tab per image.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).view.performClick();
        Host.idleUntil(() -> pager.getCurrentItem() == 1);
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" naming,
        // so this finds the fragment of page 1, the second image.
        Fragment page = details.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.selectedImage + ":1");
        page.getView().findViewById(R.id.image).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the full server URL of the second image, not a local path.
        assertEquals(Host.server.domain() + "/img/watch-gold.png", viewer.getStringExtra("image"));
        // The viewer's placeholder is decoded in the background; here that ends after the picture
        // is shown (as when Glide has it at hand), and the picture must stay.
        List<Runnable> decodes = new ArrayList<>();
        // Background AsyncTask work is collected in this list instead of running, so the test
        // decides when the placeholder decode finishes.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        ImageViewerActivity shown = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        SubsamplingScaleImageView image = shown.findViewById(R.id.imageView);
        // 240x180 is the picture's own size; seeing it means the real image is set before any
        // queued decode has run.
        Host.idleUntil(() -> image.getSWidth() == 240 && image.getSHeight() == 180);
        decodes.forEach(Runnable::run);
        // A further idle pass runs anything the late decodes posted to the main thread before the
        // size is checked again.
        Host.idleUntil(() -> true);
        assertEquals(240, image.getSWidth());
    }

    /** Job 5: the publisher page shows the advertiser and their ads, filters them and opens one. */
    @Test
    public void advertiserPageFiltersAndOpens() throws Exception {
        Host.start();
        MainActivity activity = open(9);
        View v = openPublisherPage(activity);
        RecyclerView ads = v.findViewById(R.id.rvUserAds);
        assertEquals("أبو خالد", text(v, R.id.tvTitle));
        assertEquals("أبو خالد", text(v, R.id.tvUserName));
        assertEquals("0502222222", text(v, R.id.tvPhone));
        assertEquals(3f, ((RatingBar) v.findViewById(R.id.ratingBar)).getRating(), 0.01);
        // The advertiser's four ads are expected in this order: 13, 9, 8, 3.
        assertEquals(List.of(13, 9, 8, 3), shownIds(ads));

        ((Spinner) v.findViewById(R.id.categorySpinner)).setSelection(2);
        // Category position 2 keeps only ads 8 and 3.
        Host.idleUntil(() -> shownIds(ads).equals(List.of(8, 3)));
        ((Spinner) v.findViewById(R.id.areaSpinner)).setSelection(2);
        Spinner cities = v.findViewById(R.id.citiesSpinner);
        // Choosing an area loads its cities from the server; the list holds 4 entries once that
        // answer arrives.
        Host.idleUntil(() -> cities.getAdapter().getCount() == 4);
        cities.setSelection(2);
        // The city filter leaves only ad 8, and the list must be visible again after the reload.
        Host.idleUntil(() -> ads.getVisibility() == View.VISIBLE && shownIds(ads).equals(List.of(8)));

        View only = ads.getChildAt(0);
        tapAt(ads, only.getLeft() + only.getWidth() / 2, only.getTop() + only.getHeight() / 2);
        // Tapping the only remaining row opens ad 8's details.
        Host.idleUntil(() -> shownAdTitle(activity).equals("قطع غيار أصلية"));
    }

    /** Job 3: the user leaves the app while the ad is still loading and comes back; the ad shows. */
    @Test
    public void detailsShowAfterLeavingWhileLoading() throws Exception {
        Host.start();
        // The controller is kept so the test can drive the activity's lifecycle later.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        RecyclerView ads = activity.findViewById(R.id.recyclerView);
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0);
        row(ads, 13).findViewById(R.id.imageView_itemImage).performClick();
        // The details fragment is committed now, so the pause below happens while its load is
        // still waiting for an answer.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Leaving and coming back: pause, stop, restart, resume.
        app.pause().stop().restart().resume();
        Host.idleUntil(() -> shownAdTitle(activity).equals("ساعة ذكية بحالة ممتازة"));
    }

    /** Job 5: a new area offers its own cities and drops the old city; a failed answer leaves the page shown. */
    @Test
    public void advertiserPageFollowsAreaAndShowsFailedAnswer() throws Exception {
        Host.start();
        MainActivity activity = open(9);
        View v = openPublisherPage(activity);
        RecyclerView ads = v.findViewById(R.id.rvUserAds);
        ((Spinner) v.findViewById(R.id.categorySpinner)).setSelection(2);
        Host.idleUntil(() -> shownIds(ads).equals(List.of(8, 3)));
        select(v, R.id.areaSpinner, "منطقة مكة المكرمة");
        select(v, R.id.citiesSpinner, "مكة المكرمة");
        Host.idleUntil(() -> ads.getVisibility() == View.VISIBLE && shownIds(ads).equals(List.of(8)));

        select(v, R.id.areaSpinner, "المنطقة الشرقية");
        Spinner cities = v.findViewById(R.id.citiesSpinner);
        // The new area offers 3 cities with the prompt selected, so the old city is dropped and
        // only the category filter applies, bringing back ads 8 and 3.
        Host.idleUntil(() -> cities.getCount() == 3 && "اختر المدينة".equals(cities.getSelectedItem())
                && ads.getVisibility() == View.VISIBLE && shownIds(ads).equals(List.of(8, 3)));

        // Removing user 2 from the server makes its next answer for this advertiser fail.
        Host.server.users.removeIf(u -> u.id == 2); // the advertiser's account is gone: status false
        cities.setSelection(1);
        // After the failed answer, the chosen city stays selected, the progress bar is hidden and
        // the page's content stays visible.
        Host.idleUntil(() -> "الدمام".equals(((TextView) cities.getSelectedView()).getText().toString())
                && v.findViewById(R.id.progressLinear).getVisibility() == View.GONE
                && v.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
    }

    /** Starts the app and opens the ad from its row on the home list. */
    private static MainActivity open(int adId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView ads = activity.findViewById(R.id.recyclerView);
        // Main categories and areas must be loaded too, since the advertiser page's spinners and
        // the later checks use them.
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0 && activity.getMainCats() != null
                && activity.getSingleAreas() != null);
        row(ads, adId).findViewById(R.id.imageView_itemImage).performClick();
        // An empty title means the details have not loaded yet.
        Host.idleUntil(() -> !shownAdTitle(activity).isEmpty());
        return activity;
    }

    /** Taps the publisher page button of the ad shown; the advertiser's page, once it lists the 4 ads. */
    private static View openPublisherPage(MainActivity activity) {
        top(activity).getView().findViewById(R.id.button_publisherPage).performClick();
        Host.idleUntil(() -> top(activity) instanceof OtherUserFragment && top(activity).getView() != null);
        View v = top(activity).getView();
        RecyclerView ads = v.findViewById(R.id.rvUserAds);
        // Four laid-out rows match the advertiser's four ads, so every test starts from the full
        // list.
        Host.idleUntil(() -> ads.getChildCount() == 4);
        return v;
    }
}
