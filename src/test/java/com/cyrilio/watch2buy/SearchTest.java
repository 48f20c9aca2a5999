package com.cyrilio.watch2buy;

import static com.cyrilio.watch2buy.UserActions.rowAt;
import static com.cyrilio.watch2buy.UserActions.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.SearchResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The search dialog behind the magnifier and its paged results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Job 6: section, area, city and text chosen in the dialog; only that city's ads come back. */
    @Test
    public void searchSendsTheChosenCity() throws Exception {
        Host.start();
        MainActivity activity = start();
        Dialog dialog = openDialog(activity);
        Spinner subSections = chooseFirstSection(dialog);
        assertEquals("ساعات رجالية", subSections.getAdapter().getItem(1).toString());
        chooseFirstCity(dialog);
        ((EditText) dialog.findViewById(R.id.etSearch)).setText(" ساعة ");
        dialog.findViewById(R.id.btnSearch).performClick();

        // Section 1 and "ساعة" in area 1 also hold ad 11, in the other city.
        RecyclerView results = results(activity);
        Host.idleUntil(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(List.of("#14 الرياض", "#10 الرياض", "#2 الرياض"), listed(results));
    }

    /** Job 6 rule: the sub-section chosen under one section is dropped when another section is chosen. */
    @Test
    public void newSectionDropsTheChosenSubSection() throws Exception {
        Host.start();
        MainActivity activity = start();
        Dialog dialog = openDialog(activity);
        Spinner subSections = chooseFirstSection(dialog);
        choose(dialog, R.id.subCategorySpinner, 1);
        choose(dialog, R.id.categorySpinner, 2);
        Host.idleUntil(() -> subSections.getAdapter().getCount() == 3);
        dialog.findViewById(R.id.btnSearch).performClick();

        RecyclerView results = results(activity);
        Host.idleUntil(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(List.of("#12 الدمام", "#8 مكة المكرمة", "#3 الرياض"), listed(results));
    }

    /** Job 6 rule: a section whose sub-sections fail to load offers only "none", not the last section's. */
    @Test
    public void failedSubSectionsReplaceTheLastOnes() throws Exception {
        Host.start();
        Dialog dialog = openDialog(start());
        Spinner subSections = chooseFirstSection(dialog);
        Host.server.sections.get(1).subSections = null; // the server answers 500 for section 2
        choose(dialog, R.id.categorySpinner, 2);
        Host.idleUntil(() -> subSections.getAdapter().getCount() != 4);
        assertEquals(1, subSections.getAdapter().getCount());
        assertEquals("لا يوجد اقسام فرعيه", subSections.getAdapter().getItem(0).toString());
    }

    /** Job 6 rules: results load their next page; no results or no server show the no-data text. */
    @Test
    public void resultsPageAndNoData() throws Exception {
        Host.start();
        MainActivity activity = start();
        openDialog(activity).findViewById(R.id.btnSearch).performClick();
        RecyclerView results = results(activity);
        Host.idleUntil(() -> results.getAdapter().getItemCount() == 10);
        List<String> inserted = new ArrayList<>();
        results.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        results.scrollBy(0, 100_000);
        Host.idleUntil(() -> results.getAdapter().getItemCount() == 14);
        assertEquals(List.of("10+4"), inserted); // the list is told where the 4 rows of page 2 went

        Dialog dialog = openDialog(activity);
        chooseFirstSection(dialog);
        choose(dialog, R.id.subCategorySpinner, 2);
        chooseFirstCity(dialog);
        dialog.findViewById(R.id.btnSearch).performClick();
        TextView noData = noData(activity);
        Host.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.text_no_results), noData.getText().toString());
        assertEquals(View.GONE, results(activity).getVisibility());

        Host.server.stop();
        openDialog(activity).findViewById(R.id.btnSearch).performClick();
        TextView failed = noData(activity);
        Host.idleUntil(() -> failed.getVisibility() == View.VISIBLE);
        assertTrue(failed.getText().toString().startsWith(activity.getString(R.string.serverFailed)));
    }

    /** The rows of the list as the user sees them scrolling down: "#id city". */
    private static List<String> listed(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            rows.add(((TextView) row.findViewById(R.id.tvAdNo)).getText() + " "
                    + ((TextView) row.findViewById(R.id.textView_location)).getText());
        }
        return rows;
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> activity.getMainCats() != null && activity.getSingleAreas() != null);
        return activity;
    }

    private static Dialog openDialog(MainActivity activity) {
        activity.findViewById(R.id.imageView_magnifier).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog dialog, int spinner, int position) {
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        Host.idleUntil(() -> true);
    }

    /** Chooses the first section and waits for its sub-sections: the placeholder and three. */
    private static Spinner chooseFirstSection(Dialog dialog) {
        choose(dialog, R.id.categorySpinner, 1);
        Spinner subSections = dialog.findViewById(R.id.subCategorySpinner);
        Host.idleUntil(() -> subSections.getAdapter().getCount() == 4);
        return subSections;
    }

    /** Chooses the first area and, once its two cities have come, the first of them. */
    private static void chooseFirstCity(Dialog dialog) {
        choose(dialog, R.id.citiesSpinner, 1);
        Spinner cities = dialog.findViewById(R.id.citiesSpinner1);
        Host.idleUntil(() -> cities.getAdapter().getCount() == 3);
        choose(dialog, R.id.citiesSpinner1, 1);
    }

    private static Fragment shownResults(MainActivity activity) {
        Host.idleUntil(() -> top(activity) instanceof SearchResultFragment);
        return top(activity);
    }

    private static RecyclerView results(MainActivity activity) {
        return shownResults(activity).getView().findViewById(R.id.rvResult);
    }

    private static TextView noData(MainActivity activity) {
        return shownResults(activity).getView().findViewById(R.id.noData);
    }
}
