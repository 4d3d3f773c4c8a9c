/*
 * Drives the All Alerts screen of MainActivity against the AppTestBase backend. It starts signed
 * in, waits for the zone's vehicles and reason types, opens the drawer entry, then reads the pie
 * chart's slices and the recycler's rows. Helpers read one view of every row, tap a slice by
 * calling the chart's listener directly, type into the search box, and pick or clear a ward in
 * FilterDialog. Each helper idles afterwards so the fragment's filtering lands before the next
 * read. The tests check pie percentages and list order, how slice, search and ward narrow the list
 * together, and that rows keep their own ward, driver and description after filtering.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.utils.Utils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Drawer -> All Alerts (AllAlertsFragment), against the backend replacement. A tall screen lays out every row. */
@Config(qualifiers = "w411dp-h2400dp")
public class AllAlertsTest extends AppTestBase {

    /**
     * Set by open, or inline by a test; every helper below reads the screen through these two
     * fields.
     */
    private MainActivity main;
    private AllAlertsFragment screen;

    /** The zone chain has given the app this zone's five vehicles (one of them vehicle 1 or 5) and the reason types. */
    private void zoneLoaded(int zone) {
        // The calls list is copied before streaming, so the stream works on a snapshot while
        // requests keep arriving. Both zones have five vehicles, so the id check (1 for zone 1, 5
        // otherwise) ties the map to the zone asked for.
        waitUntil(() -> new ArrayList<>(backend.calls).stream().anyMatch(c -> c.path.startsWith("/api/v1/all_zone_vehicles_status/" + zone))
                && Utils.ALL_VEHICLE_HASHMAP.size() == 5 && Utils.ALL_VEHICLE_HASHMAP.containsKey(zone == 1 ? 1 : 5)
                && !Utils.ALERT_REASON_TYPES.isEmpty());
    }

    private void open() {
        main = startSignedIn("9826000001");
        zoneLoaded(1);
        // The drawer entries appear only after loading, so tapping too early would find no item.
        waitUntil(() -> drawer(main).contains("All Alerts"));
        tapDrawer(main, "All Alerts");
        // The fragment is added under its class name as tag, which is how it is found here.
        screen = (AllAlertsFragment) main.getSupportFragmentManager().findFragmentByTag(AllAlertsFragment.class.getName());
        // The first alert row shows only once the alerts answer has been bound.
        waitUntil(() -> !rows(R.id.tv_alert_type).isEmpty());
    }

    /** Zone 2 in the toolbar's zone spinner, its vehicles loaded. */
    private void pickZone2() {
        ((Spinner) main.findViewById(R.id.sp_toolbar_zone)).setSelection(2, false);
        zoneLoaded(2);
    }

    private RecyclerView list() {
        // Idling first lets pending adapter updates and layout finish, so the rows read match the
        // latest filter.
        idle(100);
        return screen.getView().findViewById(R.id.routeRecycler);
    }

    /** This text view of every row, in list order. */
    private List<String> rows(int id) {
        RecyclerView list = list();
        List<String> texts = new ArrayList<>();
        // A null adapter yields an empty list. A position with no laid-out view adds null rather
        // than being skipped, so an unlaid row shows up as null in the comparison.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            texts.add(row == null ? null : ((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private View row(int position) {
        return list().getLayoutManager().findViewByPosition(position);
    }

    private PieChart pie() {
        return screen.getView().findViewById(R.id.pc_all_alerts);
    }

    /** Taps the pie's slice at this index, as the chart reports a tap. */
    private void tapSlice(int index) {
        // The chart has a single data set; the index follows its entry order, the same order as
        // the labels checked in the first test.
        PieEntry slice = pie().getData().getDataSet().getEntries().get(index);
        // The chart's listener is called directly, so no touch coordinates on the pie are needed.
        pie().getOnChartValueSelectedListener().onValueSelected(slice, new Highlight(index));
        idle(100);
    }

    private void search(String text) {
        ((TextView) screen.getView().findViewById(R.id.et_search)).setText(text);
        idle(100);
    }

    /** The toolbar's filter -> FilterDialog: the ward with this title (or Clear when null). */
    private void filterWard(String ward) {
        main.findViewById(R.id.iv_filter).performClick();
        idle(200);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FilterDialog");
        if (ward == null) {
            // Clear and then Cancel, without Apply; the tests then expect all six rows to be back.
            dialog.getView().findViewById(R.id.btn_clear).performClick();
            dialog.getView().findViewById(R.id.btn_cancel).performClick();
        } else {
            Spinner wards = dialog.getView().findViewById(R.id.sp_wards);
            for (int i = 0; i < wards.getAdapter().getCount(); i++) {
                // Each spinner item's texts are joined and searched for the ward title. If several
                // items contain the title, the last one matched stays selected.
                if (texts(wards.getAdapter().getView(i, null, wards)).toString().contains(ward)) {
                    wards.setSelection(i, false);
                }
            }
            idle(100);
            // The 100 ms idle lets the ward selection land before Apply reads it.
            dialog.getView().findViewById(R.id.btn_apply).performClick();
        }
        idle(200);
    }

    @Test
    public void showsTheZonesAlertsAsAPieAndAListAndReloadsOnSwipe() {
        open();
        List<String> slices = new ArrayList<>();
        for (PieEntry slice : pie().getData().getDataSet().getEntries()) {
            slices.add(slice.getLabel());
        }
        // Six alerts, one of each of six types, give 1/6 = 16.67% per slice; the two types with no
        // alert still appear at 0.0%.
        assertEquals(List.of("Delayed (0.0%)", "OverSpeeding (16.67%)", "Stoppage (16.67%)", "Skipping (16.67%)",
                "Late started (16.67%)", "Not started (16.67%)", "Deviation (0.0%)", "Unauthorized Movement (16.67%)"), slices);
        assertEquals("6", ((TextView) screen.getView().findViewById(R.id.tv_alert_count)).getText().toString());
        // Newest first: alert 2 (evening shift), then 4, 5, 3, 1, 6 of the morning.
        assertEquals(List.of("Not Started", "Stoppage", "Skipping", "Late Started", "Over Speeding", "Unauthorized Movement"),
                rows(R.id.tv_alert_type));
        // subList(1, 6) skips the row's first text and compares the next five.
        assertEquals(List.of("MP04 GA 1102", "Suresh Patel", "9893000602", "Old City", "Ward 1"),
                texts(row(0)).subList(1, 6));
        assertEquals(List.of("MP04 GA 1101", "Ramesh Yadav", "9893000601", "Old City", "Ward 1", "Over Speeding"),
                texts(row(4)).subList(1, 7));
        assertEquals("Speed 47.50 km/h for 2 Minutes", rows(R.id.tv_alert_desc).get(4));

        // A new alert meanwhile; the swipe reloads the list and the pie.
        JsonObject alert = backend.table("alerts").get(0).getAsJsonObject().deepCopy();
        alert.addProperty("id", 11);
        alert.addProperty("offset_min", 100);
        backend.table("alerts").add(alert);
        // onRefresh is called directly, as a swipe would.
        screen.onRefresh();
        waitUntil(() -> rows(R.id.tv_alert_type).size() == 7);
        assertEquals("Over Speeding", rows(R.id.tv_alert_type).get(1));
        assertEquals("OverSpeeding (28.57%)", pie().getData().getDataSet().getEntries().get(1).getLabel());
    }

    @Test
    public void aSliceSearchAndWardNarrowTheList() {
        open();
        // Index 2 is the Stoppage slice, so only the Stoppage row is left.
        tapSlice(2);
        assertEquals(List.of("Stoppage"), rows(R.id.tv_alert_type));
        assertEquals("Stoppage Alert (1)", ((TextView) screen.getView().findViewById(R.id.tvSingleAlertCount)).getText().toString());
        // A search within the slice, then the slice tapped again: the search alone.
        search("mahesh");
        assertEquals(List.of("Stoppage"), rows(R.id.tv_alert_type));
        // Tapping the same slice again lifts the slice filter and leaves only the search, which
        // matches two rows.
        tapSlice(2);
        assertEquals(List.of("Stoppage", "Late Started"), rows(R.id.tv_alert_type));
        search("GA 1101");
        assertEquals(List.of("Over Speeding"), rows(R.id.tv_alert_type));
        // The clear button empties the search, and all six alerts return.
        screen.getView().findViewById(R.id.iv_search_clear).performClick();
        idle(100);
        assertEquals(6, rows(R.id.tv_alert_type).size());

        filterWard("Shahjahanabad");
        assertEquals(List.of("Stoppage", "Skipping", "Late Started", "Unauthorized Movement"), rows(R.id.tv_alert_type));
        // null means Clear in filterWard, which restores the full list.
        filterWard(null);
        assertEquals(6, rows(R.id.tv_alert_type).size());
    }

    @Test
    public void rowsShowTheirOwnWardDriverAndDescriptionAfterFiltering() {
        // Zone 2 (wards 201, 202), and an ad-hoc vehicle of zone 1 that strayed into it: not among zone 2's vehicles.
        backend.table("alerts").add(JsonParser.parseString("{\"id\": 11, \"alert_type_id\": 3, \"vehicle_id\": 9, \"zone_id\": 2,"
                + " \"ward_id\": 202, \"route_id\": null, \"shift_id\": 1, \"offset_min\": 5, \"lng\": 77.413, \"lat\": 23.234,"
                + " \"parameters\": {}, \"is_csi\": false, \"status\": \"pending\", \"snoozed_time\": null, \"description\": \"\"}"));
        main = startSignedIn("9826000001");
        pickZone2();
        waitUntil(() -> drawer(main).contains("All Alerts"));
        tapDrawer(main, "All Alerts");
        screen = (AllAlertsFragment) main.getSupportFragmentManager().findFragmentByTag(AllAlertsFragment.class.getName());
        // Zone 2's four alerts plus the added one.
        waitUntil(() -> rows(R.id.tv_alert_type).size() == 5);
        assertEquals(List.of("Delayed", "Stoppage", "Deviation", "GPS Not Reporting", "Unauthorized Movement"), rows(R.id.tv_alert_type));
        assertEquals(List.of("Ward 3", "Ward 3", "Ward 3", "Ward 4", "Ward 4"), rows(R.id.tv_ward_number));
        assertEquals(List.of("Mukesh Thakur", "Mukesh Thakur", "Rajesh Verma", "Naresh Meena", ""), rows(R.id.tv_driver_name));

        // Ward 202: the rows now hold the GPS alert and the stray vehicle's.
        filterWard("Arera Colony");
        assertEquals(List.of("GPS Not Reporting", "Unauthorized Movement"), rows(R.id.tv_alert_type));
        assertEquals(List.of("Naresh Meena", ""), rows(R.id.tv_driver_name));
        assertEquals(List.of("MP04 GA 2103", ""), rows(R.id.tv_registration_no));
        // The first row after the ward filter is the GPS alert, whose description view is hidden.
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_alert_desc).getVisibility());

        // The deviation slice: its row shows its description.
        tapSlice(6);
        assertEquals(List.of("Deviation"), rows(R.id.tv_alert_type));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_alert_desc).getVisibility());
        // The description text is the alert type, a newline, then the distance off the route.
        assertEquals("Deviation\n0.08 km away from current route", rows(R.id.tv_alert_desc).get(0));
    }
}
