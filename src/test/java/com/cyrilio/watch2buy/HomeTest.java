package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.row;
import static com.cyrilio.watch2buy.UserActions.shownAdTitle;
import static com.cyrilio.watch2buy.UserActions.shownIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cyrilio.watch2buy.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import apiserver.ApiServer;

/**
 * The home screen: slider, paged ads list, pull to refresh, and the actions of its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Job 1: the slider and page 1 show; page 2 is appended at the bottom; a pull reloads page 1. */
    @Test
    public void homeShowsSliderPagesAndRefreshes() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView ads = activity.findViewById(R.id.recyclerView);
        ViewPager slides = (ViewPager) ((ViewGroup) activity.findViewById(R.id.slider)).getChildAt(0);
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0 && slides.getAdapter().getCount() == 3);
        assertEquals(List.of(14, 13, 12, 11, 10, 9, 8, 7, 6, 5), shownIds(ads));

        NestedScrollView scroll = activity.findViewById(R.id.nestedScroll);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // The frame after a scroll tells the tree's scroll listeners (ViewRootImpl.draw); the host
        // draws no frames, so that call is made here.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 10);
        assertEquals(List.of(14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1), shownIds(ads));

        ApiServer.Ad fresh = new ApiServer.Ad();
        fresh.id = 99;
        fresh.advertiserId = 2;
        fresh.title = "اعلان جديد";
        fresh.details = "";
        fresh.mobile = "0502222222";
        fresh.date = "2026-12-20";
        Host.server.ads.add(0, fresh);
        // The end of the pull gesture: SwipeRefreshLayout calls its listener.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0);
        assertEquals(List.of(99, 14, 13, 12, 11, 10, 9, 8, 7, 6), shownIds(ads));
    }

    /** Job 1 rule: rows bound again after a pull show their own advertiser; only the special one's ads carry the badge. */
    @Test
    public void reboundRowsKeepTheirAdvertisersLook() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView ads = activity.findViewById(R.id.recyclerView);
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0);
        Host.server.ads.remove(0); // ad 14, of the special advertiser: the rows move up by one
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0);
        for (int id : shownIds(ads))
            assertEquals("#" + id, id == 10 || id == 5 ? View.VISIBLE : View.GONE,
                    row(ads, id).findViewById(R.id.tvSpecialUser).getVisibility());
    }

    /** Job 1 rule: more scroll events at the bottom while page 2 is on its way ask for no other page. */
    @Test
    public void bottomAsksForOnePageAtATime() throws Exception {
        Host.start();
        for (int id = 100; id < 110; id++) { // 24 ads: pages of 10, 10 and 4
            ApiServer.Ad ad = new ApiServer.Ad();
            ad.id = id;
            ad.advertiserId = 2;
            ad.title = "اعلان " + id;
            ad.details = "";
            ad.mobile = "0502222222";
            ad.date = "2026-12-20";
            Host.server.ads.add(ad);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView ads = activity.findViewById(R.id.recyclerView);
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0);
        NestedScrollView scroll = activity.findViewById(R.id.nestedScroll);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        long replied = System.currentTimeMillis() + 1000;
        Host.idleUntil(() -> System.currentTimeMillis() > replied);
        assertEquals(20, ads.getAdapter().getItemCount());
    }

    /** Job 2: a signed-in user favourites and unfavourites a row, calls, and opens the ad. */
    @Test
    public void rowFavouriteCallAndOpen() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView ads = activity.findViewById(R.id.recyclerView);
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0);

        row(ads, 14).findViewById(R.id.notFavourite).performClick();
        Host.idleUntil(() -> row(ads, 14).findViewById(R.id.imageView_favorite).getVisibility() == View.VISIBLE);
        assertTrue(Host.server.favourites.stream().anyMatch(f -> f.userId == 3 && f.advId == 14));
        assertEquals(View.INVISIBLE, row(ads, 14).findViewById(R.id.notFavourite).getVisibility());

        row(ads, 14).findViewById(R.id.imageView_favorite).performClick();
        Host.idleUntil(() -> row(ads, 14).findViewById(R.id.notFavourite).getVisibility() == View.VISIBLE);
        assertTrue(Host.server.favourites.stream().noneMatch(f -> f.userId == 3 && f.advId == 14));

        row(ads, 14).findViewById(R.id.callBtn).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551111111", dial.getDataString());

        row(ads, 14).findViewById(R.id.imageView_itemImage).performClick();
        Host.idleUntil(() -> shownAdTitle(activity).equals("ساعة ذهبية رجالية"));
    }

    /** Job 2 rule: a guest tapping favourite gets the sign-in toast and nothing is sent. */
    @Test
    public void guestFavouriteGetsToast() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView ads = activity.findViewById(R.id.recyclerView);
        Host.idleUntil(() -> ads.getAdapter().getItemCount() > 0);
        // A favourite sent with the guest's token "NULL" would be kept for user 3.
        Host.server.users.get(2).apiToken = "NULL";
        int kept = Host.server.favourites.size();

        row(ads, 13).findViewById(R.id.notFavourite).performClick();
        assertEquals("من فضلك قم بتسجيل الدخول اولا", ShadowToast.getTextOfLatestToast());
        row(ads, 13).findViewById(R.id.imageView_itemImage).performClick();
        Host.idleUntil(() -> shownAdTitle(activity).equals("ساعة ذكية بحالة ممتازة"));
        assertEquals(kept, Host.server.favourites.size());
    }
}
