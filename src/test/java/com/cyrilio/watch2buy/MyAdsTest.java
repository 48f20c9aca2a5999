package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.message;
import static com.cyrilio.watch2buy.UserActions.openMenuItem;
import static com.cyrilio.watch2buy.UserActions.pickPictures;
import static com.cyrilio.watch2buy.UserActions.rowAt;
import static com.cyrilio.watch2buy.UserActions.select;
import static com.cyrilio.watch2buy.UserActions.text;
import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.EditAdFragment;
import com.cyrilio.watch2buy.ui.fragments.MyAdsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Job 8: the signed-in user's own ads (seeded user 2 owns ads 13, 9, 8 and 3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAdsTest {

    private ActivityController<MainActivity> app;
    private MainActivity activity;
    private View screen;
    private RecyclerView list;

    /** Job 8: the list, filtered by area → city and section; a filter with no ads shows the no-data text. */
    @Test
    public void listsAndFiltersOwnAds() throws Exception {
        openMyAds();
        assertEquals("#13 #9 #8 #3", numbers());

        select(screen, R.id.areaSpinner, "منطقة مكة المكرمة");
        select(screen, R.id.citiesSpinner, "جدة");
        select(screen, R.id.categorySpinner, "ساعات");
        screen.findViewById(R.id.searchBtn).performClick();
        Host.idleUntil(() -> "#13".equals(numbers()));
        assertEquals("ساعة ذكية بحالة ممتازة", text(rowAt(list, 0), R.id.tvAdTitle));
        assertEquals("جدة", text(rowAt(list, 0), R.id.tvLocation));

        select(screen, R.id.categorySpinner, "سيارات");
        screen.findViewById(R.id.searchBtn).performClick();
        TextView noData = screen.findViewById(R.id.noData);
        Host.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("لم يتم العثور على اعلانات", noData.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Job 8: refreshing an ad moves it to the top on the server; deleting asks first, then removes it. */
    @Test
    public void refreshesAndDeletesAfterConfirming() throws Exception {
        openMyAds();
        rowOf(3).findViewById(R.id.refreshBtn).performClick();
        Host.idleUntil(() -> "تم تحديث الاعلان".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, Host.server.ads.get(0).id);

        rowOf(13).findViewById(R.id.deleteBtn).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("هل انت متأكد من حذف الاعلان؟", message(confirm));
        assertTrue(Host.server.ads.stream().anyMatch(a -> a.id == 13));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("#9 #8 #3", numbers());
        assertTrue(Host.server.ads.stream().noneMatch(a -> a.id == 13));
    }

    /** Job 8: edit — form filled from the server, spinners preselected, an image removed and one added, saved. */
    @Test
    public void editsAdFromServerValues() throws Exception {
        openMyAds();
        ApiServer.Ad ad = Host.server.ads.stream().filter(a -> a.id == 13).findFirst().get();
        int oldPicture = ad.images.get(0).id;
        rowOf(13).findViewById(R.id.editBtn).performClick();
        Host.idleUntil(() -> top(activity) instanceof EditAdFragment && top(activity).getView() != null);
        View form = top(activity).getView();
        EditText title = form.findViewById(R.id.etAdTitle);
        Host.idleUntil(() -> title.getText().toString().equals("ساعة ذكية بحالة ممتازة")
                && "ساعات ذكية".equals(selected(form, R.id.subCatSpinner)) && "جدة".equals(selected(form, R.id.citiesSpinner)));
        assertEquals(ad.details, ((EditText) form.findViewById(R.id.etDetails)).getText().toString());
        assertEquals(ad.mobile, ((EditText) form.findViewById(R.id.etPhone2)).getText().toString());
        assertEquals("ساعات", selected(form, R.id.catSpinner));
        assertEquals("منطقة مكة المكرمة", selected(form, R.id.countriesSpinner));
        assertEquals("مستعمل", selected(form, R.id.statusSpinner));

        RecyclerView images = form.findViewById(R.id.rvImages);
        Host.idleUntil(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        Host.idleUntil(() -> images.getAdapter().getItemCount() == 0);
        pickPictures(activity, R.id.addImageBtn, "images", 1);
        Host.idleUntil(() -> images.getAdapter().getItemCount() == 1);

        title.setText("");
        form.findViewById(R.id.addBtn).performClick();
        assertEquals("عنوان الاعلان مطلوب", String.valueOf(title.getError()));

        title.setText("ساعة ذكية محدثة");
        select(form, R.id.statusSpinner, "جديد");
        form.findViewById(R.id.addBtn).performClick();
        Host.idleUntil(() -> top(activity) instanceof MyAdsFragment);
        assertEquals("تم التعديل الاعلان بنجاح", message(ShadowDialog.getLatestDialog()));
        // The image removal is a request of its own, which may still be on its way.
        Host.idleUntil(() -> {
            synchronized (Host.server) {
                return ad.images.size() == 1 && ad.images.get(0).id != oldPicture;
            }
        });
        assertEquals("ساعة ذكية محدثة", ad.title);
        assertEquals(0, ad.quality);
        assertEquals(201, ad.city);
        assertEquals(13, ad.subSection);
        assertTrue(Host.server.pictures.get(ad.images.get(0).file).length > 100);
    }

    /** Job 8: two quick taps on search list each ad once. */
    @Test
    public void searchTappedTwiceListsAdsOnce() throws Exception {
        openMyAds();
        select(screen, R.id.areaSpinner, "منطقة مكة المكرمة");
        select(screen, R.id.citiesSpinner, "جدة");
        screen.findViewById(R.id.searchBtn).performClick();
        screen.findViewById(R.id.searchBtn).performClick();
        Host.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        long end = System.currentTimeMillis() + 1000;
        Host.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("#13 #9", numbers());
    }

    /** Job 8: the app is closed while an ad is being refreshed; the answer still comes without a crash. */
    @Test
    public void refreshAnsweredAfterAppClosed() throws Exception {
        openMyAds();
        rowOf(3).findViewById(R.id.refreshBtn).performClick();
        app.pause().stop().destroy();
        Host.idleUntil(() -> "تم تحديث الاعلان".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 8: on the edit form a section without sub-sections, or an area or section whose list fails to load, drops the old choice. */
    @Test
    public void editFormDropsOldChoice() throws Exception {
        View form = openEditForm();
        select(form, R.id.catSpinner, "متفرقات");
        Spinner subSections = form.findViewById(R.id.subCatSpinner);
        Host.idleUntil(() -> "لا توجد اقسام فرعية".equals(subSections.getSelectedItem()));
        form.findViewById(R.id.addBtn).performClick();
        assertEquals("اختر القسم الفرعي", ShadowToast.getTextOfLatestToast());
        select(form, R.id.catSpinner, "ساعات");
        Host.idleUntil(() -> "ساعات ذكية".equals(subSections.getSelectedItem()));

        Host.server.stop();
        ((Spinner) form.findViewById(R.id.countriesSpinner)).setSelection(3);
        Host.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        form.findViewById(R.id.addBtn).performClick();
        assertEquals("اختر المدينة", ShadowToast.getTextOfLatestToast());
        assertNull(((Spinner) form.findViewById(R.id.citiesSpinner)).getSelectedView()); // no old city shown
        select(form, R.id.catSpinner, "متفرقات"); // its sub-sections fail to load too
        Host.idleUntil(() -> "لا توجد اقسام فرعية".equals(subSections.getSelectedItem()));
    }

    /** Job 8: the user goes back from the edit form before its details fail to load; no crash. */
    @Test
    public void editFormLeftBeforeDetailsFail() throws Exception {
        openMyAds();
        Host.server.stop();
        rowOf(13).findViewById(R.id.editBtn).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.serverFailed), message(ShadowDialog.getLatestDialog()));
    }

    /** Job 8: pictures added to an ad in two rounds each keep their own files (a list copy and an upload copy). */
    @Test
    public void editPickedPicturesKeepTheirOwnFiles() throws Exception {
        View form = openEditForm();
        RecyclerView images = form.findViewById(R.id.rvImages);
        pickPictures(activity, R.id.addImageBtn, "images", 6);
        pickPictures(activity, R.id.addImageBtn, "images", 6);
        Host.idleUntil(() -> images.getAdapter().getItemCount() == 13);
        assertEquals(24, activity.getFilesDir().list((dir, name) -> name.endsWith(".jpg")).length);
    }

    /** Opens the edit form of ad 13 and waits until it is filled from the server. */
    private View openEditForm() throws Exception {
        openMyAds();
        rowOf(13).findViewById(R.id.editBtn).performClick();
        Host.idleUntil(() -> top(activity) instanceof EditAdFragment && top(activity).getView() != null);
        View form = top(activity).getView();
        Host.idleUntil(() -> "ساعات ذكية".equals(selected(form, R.id.subCatSpinner))
                && "جدة".equals(selected(form, R.id.citiesSpinner))
                && ((RecyclerView) form.findViewById(R.id.rvImages)).getAdapter().getItemCount() == 1);
        return form;
    }

    /** Signs in seeded user 2, opens My ads from the menu and waits for the list. */
    private void openMyAds() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 2);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        Host.idleUntil(() -> activity.getMainCats() != null && activity.getSingleAreas() != null);
        openMenuItem(activity, R.id.linearMyAds);
        Host.idleUntil(() -> top(activity) instanceof MyAdsFragment && top(activity).getView() != null);
        screen = top(activity).getView();
        list = screen.findViewById(R.id.rvMyAds);
        // The area spinner's first selection asks for the cities of "none"; its answer comes
        // first, so that it cannot overwrite the cities of the area picked later.
        Spinner cities = screen.findViewById(R.id.citiesSpinner);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 4 && cities.getAdapter() != null);
    }

    private View rowOf(int adId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(rowAt(list, i), R.id.tvAdNo).equals("#" + adId))
                return rowAt(list, i);
        }
        throw new AssertionError("no row for ad " + adId);
    }

    /** The ad numbers the list shows, in order. */
    private String numbers() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            shown.append(i == 0 ? "" : " ").append(text(rowAt(list, i), R.id.tvAdNo));
        return shown.toString();
    }

    private static String selected(View root, int id) {
        return String.valueOf(((Spinner) root.findViewById(id)).getSelectedItem());
    }
}
