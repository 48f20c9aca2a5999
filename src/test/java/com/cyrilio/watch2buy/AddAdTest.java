package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.message;
import static com.cyrilio.watch2buy.UserActions.pickPictures;
import static com.cyrilio.watch2buy.UserActions.select;
import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.ui.PaymentWebViewFragment;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.AddNewFragment;
import com.cyrilio.watch2buy.ui.fragments.FixedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Job 7: adding an ad, as a visitor and as a signed-in user, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddAdTest {

    private MainActivity activity;
    private View form;

    /** Job 7: visitor form with terms/promise pages, tax text, picked images; ad saved; confirmation and payment page. */
    @Test
    public void visitorUploadsAdWithPickedImages() throws Exception {
        Host.start();
        openForm();
        TextView tax = form.findViewById(R.id.tvcheckbox3);
        Host.idleUntil(() -> tax.getText().toString().equals(Host.server.tax.taxExplain));

        openPage(R.id.tvTerms, Host.server.pages.get(0).content);
        openPage(R.id.tvPromise, Host.server.pages.get(1).content);

        fillCommon("ساعة ذكية للبيع", "ساعة بحالة ممتازة مع الشاحن");
        type(R.id.etVideoLink, "https://youtu.be/abc");
        pickImages(2);
        type(R.id.etName, "زائر تجربة");
        type(R.id.etPhone, "0509999999");
        form.findViewById(R.id.checkbox1).performClick();
        form.findViewById(R.id.addBtn).performClick();

        ApiServer.Ad ad = newAdOnPaymentPage();
        assertEquals("ساعة ذكية للبيع", ad.title);
        assertEquals(0, ad.advertiserId);
        assertEquals("زائر تجربة", ad.visitorName);
        assertEquals("0509999999", ad.mobile);
        assertEquals("ساعة بحالة ممتازة مع الشاحن", ad.details);
        assertEquals(1, ad.area);
        assertEquals(102, ad.city);
        assertEquals(1, ad.mainSection);
        assertEquals(13, ad.subSection);
        assertEquals(1, ad.quality);
        assertEquals("https://youtu.be/abc", ad.link);
        assertEquals(2, ad.images.size());
        for (ApiServer.Picture p : ad.images) {
            byte[] bytes = Host.server.pictures.get(p.file);
            assertTrue(bytes.length > 100 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        }
    }

    /** Job 7: a signed-in user posts with the second phone field and one image; the ad is theirs. */
    @Test
    public void signedInUserUploadsAd() throws Exception {
        Host.start();
        Host.signIn(RuntimeEnvironment.getApplication(), 3);
        openForm();
        assertEquals(View.GONE, form.findViewById(R.id.notLoggedLinear).getVisibility());

        fillCommon("جوال مستعمل", "جوال نظيف بدون خدوش");
        pickImages(1);
        type(R.id.etPhone2, "0503333000");
        form.findViewById(R.id.checkbox1).performClick();
        form.findViewById(R.id.addBtn).performClick();

        ApiServer.Ad ad = newAdOnPaymentPage();
        assertEquals("جوال مستعمل", ad.title);
        assertEquals(3, ad.advertiserId);
        assertEquals("0503333000", ad.mobile);
        assertEquals(1, ad.images.size());
    }

    /** Job 7 rules: title, details, area, city, section, sub-section, terms; then a visitor's image, name, phone. */
    @Test
    public void formRefusesMissingFieldsInOrder() throws Exception {
        Host.start();
        openForm();
        View add = form.findViewById(R.id.addBtn);
        EditText title = form.findViewById(R.id.etAdTitle);
        EditText details = form.findViewById(R.id.etDetails);

        add.performClick();
        assertEquals("عنوان الاعلان مطلوب", String.valueOf(title.getError()));
        type(R.id.etAdTitle, "عنوان");
        add.performClick();
        assertEquals(activity.getString(R.string.detailsNeeded), String.valueOf(details.getError()));
        type(R.id.etDetails, "تفاصيل");
        add.performClick();
        assertEquals("اختار المنطقة", ShadowToast.getTextOfLatestToast());
        select(form, R.id.countriesSpinner, "منطقة الرياض");
        add.performClick();
        assertEquals("اختار المدينة", ShadowToast.getTextOfLatestToast());
        select(form, R.id.citiesSpinner, "الرياض");
        add.performClick();
        assertEquals("اختر القسم", ShadowToast.getTextOfLatestToast());
        select(form, R.id.catSpinner, "ساعات");
        add.performClick();
        assertEquals("اختار القسم الفرعي", ShadowToast.getTextOfLatestToast());
        select(form, R.id.subCatSpinner, "ساعات رجالية");
        add.performClick();
        assertEquals("برجاء الموافقة ع الشروط والاحكام", dialogMessage());
        form.findViewById(R.id.checkbox1).performClick();
        add.performClick();
        assertEquals("لابد من ارفاق صورة على الاقل", dialogMessage());
        pickImages(1);
        add.performClick();
        assertEquals(activity.getString(R.string.userNameRequired),
                String.valueOf(((EditText) form.findViewById(R.id.etName)).getError()));
        type(R.id.etName, "زائر");
        add.performClick();
        assertEquals(activity.getString(R.string.phoneRequired),
                String.valueOf(((EditText) form.findViewById(R.id.etPhone)).getError()));
    }

    /** Job 7: a section without sub-sections, or an area or section whose list fails to load, drops the old choice. */
    @Test
    public void changedSectionOrAreaDropsOldChoice() throws Exception {
        Host.start();
        openForm();
        fillCommon("ساعة", "تفاصيل");
        select(form, R.id.catSpinner, "متفرقات");
        Spinner subSections = form.findViewById(R.id.subCatSpinner);
        Host.idleUntil(() -> "لا توجد اقسام فرعية".equals(subSections.getSelectedItem()));
        form.findViewById(R.id.addBtn).performClick();
        assertEquals("اختار القسم الفرعي", ShadowToast.getTextOfLatestToast());
        select(form, R.id.catSpinner, "ساعات");
        Host.idleUntil(() -> "اختر القسم الفرعي".equals(subSections.getSelectedItem()));

        Host.server.stop();
        ((Spinner) form.findViewById(R.id.countriesSpinner)).setSelection(2);
        Host.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        form.findViewById(R.id.addBtn).performClick();
        assertEquals("اختار المدينة", ShadowToast.getTextOfLatestToast());
        assertNull(((Spinner) form.findViewById(R.id.citiesSpinner)).getSelectedView()); // no old city shown
        select(form, R.id.catSpinner, "متفرقات"); // its sub-sections fail to load too
        Host.idleUntil(() -> "لا توجد اقسام فرعية".equals(subSections.getSelectedItem()));
    }

    /** Job 7: pictures picked in two rounds each keep their own files (a list copy and an upload copy). */
    @Test
    public void pickedPicturesKeepTheirOwnFiles() throws Exception {
        Host.start();
        openForm();
        pickImages(6);
        pickImages(6);
        assertEquals(24, activity.getFilesDir().list((dir, name) -> name.endsWith(".jpg")).length);
    }

    private void openForm() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> activity.getMainCats() != null && activity.getSingleAreas() != null);
        activity.findViewById(R.id.textView_addAd).performClick();
        Host.idleUntil(() -> top(activity) instanceof AddNewFragment && top(activity).getView() != null);
        form = top(activity).getView();
        // The spinners' first selections ask for the cities and sub-sections of "none"; their
        // answers come first, so that a late one cannot overwrite the lists picked later.
        Host.idleUntil(() -> ((Spinner) form.findViewById(R.id.citiesSpinner)).getAdapter() != null
                && form.findViewById(R.id.subCatsProgress).getVisibility() == View.GONE);
    }

    /** Title, details, section ساعات → ساعات ذكية, area الرياض → الخرج, state مستعمل. */
    private void fillCommon(String title, String details) {
        type(R.id.etAdTitle, title);
        type(R.id.etDetails, details);
        select(form, R.id.catSpinner, "ساعات");
        select(form, R.id.subCatSpinner, "ساعات ذكية");
        select(form, R.id.countriesSpinner, "منطقة الرياض");
        select(form, R.id.citiesSpinner, "الخرج");
        select(form, R.id.statusSpinner, "مستعمل");
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Opens the page from its link, checks the server's content is shown, and goes back to the form. */
    private void openPage(int link, String content) {
        form.findViewById(link).performClick();
        Host.idleUntil(() -> top(activity) instanceof FixedFragment && top(activity).getView() != null
                && shadowOf((WebView) top(activity).getView().findViewById(R.id.mWebview)).getLastLoadDataWithBaseURL() != null);
        WebView page = top(activity).getView().findViewById(R.id.mWebview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(content));
        top(activity).getView().findViewById(R.id.backBtn).performClick();
        Host.idleUntil(() -> top(activity) instanceof AddNewFragment);
    }

    /** Picks that many new pictures in the form's picker; the form lists them. */
    private void pickImages(int count) throws Exception {
        RecyclerView chosen = form.findViewById(R.id.rvImages);
        int before = chosen.getAdapter().getItemCount();
        pickPictures(activity, R.id.addImageBtn, "images", count);
        Host.idleUntil(() -> chosen.getAdapter().getItemCount() == before + count);
    }

    private static String dialogMessage() {
        return message(ShadowDialog.getLatestDialog());
    }

    /** Waits for the payment page; the confirmation names the new ad and the page opens the link the server gave. */
    private ApiServer.Ad newAdOnPaymentPage() {
        Host.idleUntil(() -> top(activity) instanceof PaymentWebViewFragment && top(activity).getView() != null);
        ApiServer.Ad ad = Host.server.ads.get(0);
        assertTrue(dialogMessage().contains("#" + ad.id));
        WebView web = top(activity).getView().findViewById(R.id.webView);
        assertEquals(Host.server.domain() + "/pay/" + ad.id, shadowOf(web).getLastLoadedUrl());
        return ad;
    }
}
