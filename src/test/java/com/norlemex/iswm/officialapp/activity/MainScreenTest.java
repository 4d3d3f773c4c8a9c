/*
 * Drives the signed-in main screen under Robolectric and reads back what its tabs show, through
 * static helpers that other tests can also call. pages and page find the tabs in MainFragment's
 * child fragment manager; rows binds each adapter position into a fresh view holder and collects
 * its texts, which wards and allVehicles narrow further; liveMap and shownVehicles read the
 * markers off the live tracking map. loaded polls until all three tabs hold the first zone's
 * counts, so each test starts from the same filled screen before it changes the zone, applies or
 * clears the ward filter, presses back or moves the device.
 */
package com.norlemex.iswm.officialapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.norlemex.iswm.backend.BackendServer;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.ui.AllVehicleFragment;
import com.norlemex.iswm.officialapp.ui.HomeDashboardTest;
import com.norlemex.iswm.officialapp.ui.HomeFragment;
import com.norlemex.iswm.officialapp.ui.LiveTrackingFragment;
import com.norlemex.iswm.officialapp.ui.MainFragment;
import com.norlemex.iswm.officialapp.ui.ZoneFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Zone selection, the zone chain into the tabs, the ward filter and the employee location. */
public class MainScreenTest extends AppTestBase {

    /** The pages of MainFragment's pager, which its child fragment manager holds. */
    public static List<Fragment> pages(MainActivity main) {
        // findFragmentByTag returns null until MainFragment is added under its class name as tag,
        // and the chained call then throws, so callers run only once the main screen has set it
        // up.
        return main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()).getChildFragmentManager().getFragments();
    }

    /** The page of MainFragment's pager of this type. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Returns the first page that is an instance of the type, so a subclass page matches too;
        // null when no page matches.
        for (Fragment fragment : pages(main)) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The texts of the list's rows from position from on, each row bound as the list binds it. */
    static List<List<String>> rows(Fragment page, int list, int from) {
        List<List<String>> rows = new ArrayList<>();
        // Reads through the adapter rather than the recycler's attached children, so rows that are
        // off screen are read too; from skips leading positions, as wards skips the zone list's
        // first row.
        RecyclerView recycler = page.getView().findViewById(list);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        try {
            for (int i = from; i < adapter.getItemCount(); i++) {
                // createViewHolder then bindViewHolder run the adapter's own binding, so each row
                // shows what the list would show, while the holder is never attached to the
                // recycler.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                rows.add(texts(holder.itemView));
            }
        } catch (RuntimeException e) {
            rows.clear(); // the zone page refills its lists on a background thread
        }
        return rows;
    }

    /** The ward names the Zone tab lists. */
    static List<String> wards(MainActivity main) {
        // Skips position 0 and keeps each row's second text; for zone 1 this yields Jahangirabad
        // and Shahjahanabad.
        return rows(page(main, ZoneFragment.class), R.id.zoneRecycler, 1).stream().map(row -> row.get(1)).collect(Collectors.toList());
    }

    /** The All vehicles tab: its group headers and the vehicles' registration numbers, in order. */
    static List<String> allVehicles(MainActivity main) {
        // Keeps each row's first text and drops empty ones, so group headers such as Other(2) and
        // registration numbers come out interleaved in adapter order.
        return rows(page(main, AllVehicleFragment.class), R.id.rv_all_vehicles, 0).stream()
                .map(row -> row.get(0)).filter(text -> !text.isEmpty()).collect(Collectors.toList());
    }

    static GoogleMap liveMap(MainActivity main) {
        // getMapAsync hands the map to a callback, so the one-cell array carries it out of the
        // lambda; the 100 ms idle lets the callback run, and the result stays null if it has not.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) page(main, LiveTrackingFragment.class).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle(100);
        return map[0];
    }

    /** The registration numbers of the vehicle markers shown on the Live tracking tab. */
    static List<String> shownVehicles(MainActivity main) {
        List<String> shown = new ArrayList<>();
        for (Marker marker : liveMap(main).getMarkers()) {
            // Counts only visible markers tagged with an ImeiPlottedOnMap, so hidden vehicles and
            // markers tagged otherwise are left out.
            if (marker.isVisible() && marker.getTag() instanceof ImeiPlottedOnMap) {
                shown.add(((ImeiPlottedOnMap) marker.getTag()).getVehicleRegNo());
            }
        }
        return shown;
    }

    static MainActivity loaded(MainActivity main) {
        // Zone 1 fills the tabs with 2 wards, 9 All vehicles rows (4 group headers and 5 vehicles)
        // and 5 markers; waiting for all three keeps later assertions from reading a half-loaded
        // screen.
        waitUntil(() -> wards(main).size() == 2 && allVehicles(main).size() == 9 && liveMap(main).getMarkers().size() == 5);
        return main;
    }

    @Test
    public void theZoneChainFillsTheTabsAndAnotherZoneReplacesThem() {
        MainActivity main = loaded(startSignedIn("9826000001"));
        List<String> chain = new ArrayList<>();
        // Iterates a copy of the recorded calls, so calls the backend records while the loop runs
        // do not disturb it.
        for (BackendServer.Call call : new ArrayList<>(backend.calls)) {
            chain.add(call.path);
        }
        // containsAll checks only that each call of the chain happened, not their order or how
        // often; the message prints the whole chain on failure.
        assertTrue(chain.toString(), chain.containsAll(List.of("/api/v1/regions/1?geometry=true&active_routes=yes", "/api/v1/workshops",
                "/api/v1/zone_fuel_station/1", "/api/v1/zone_parkinglot/1", "/api/v1/zone_transfer_station/1", "/api/v1/zone_vehicles_mob/1",
                "/api/v1/all_zone_vehicles_status/1", "/api/v1/zone_vehicles_distance/1", "/api/v1/alert_type_reason_type/")));
        assertEquals(List.of("Jahangirabad", "Shahjahanabad"), wards(main));
        // Grouped by status slug: not started, CSI action pending, started, other.
        assertEquals(List.of("Not Started(1)", "MP04 GA 1102", "CSI Pending Action(1)", "MP04 GA 1103", "Collection Started(1)", "MP04 GA 1101",
                "Other(2)", "MP04 GA 1104", "MP04 GA 1901"), allVehicles(main));
        assertEquals(List.of("MP04 GA 1101", "MP04 GA 1102", "MP04 GA 1103", "MP04 GA 1104", "MP04 GA 1901"),
                shownVehicles(main).stream().sorted().collect(Collectors.toList()));

        ((AppCompatSpinner) main.findViewById(R.id.sp_toolbar_zone)).setSelection(2, false);
        // Selecting spinner position 2 without animation switches to zone 2, which gives 7 rows (2
        // headers and 5 vehicles) and only 4 markers.
        waitUntil(() -> wards(main).contains("TT Nagar") && allVehicles(main).size() == 7 && liveMap(main).getMarkers().size() == 4);
        assertEquals("2", settings.getZoneId());
        assertEquals(List.of("TT Nagar", "Arera Colony"), wards(main));
        assertEquals(List.of("Collection Started(1)", "MP04 GA 2101", "Other(4)", "MP04 GA 2102", "MP04 GA 2103", "MP04 GA 2104",
                "MP04 GA 2901"), allVehicles(main));
        // MP04 GA 2103 is listed under Other yet has no visible marker, so the map shows four of
        // the five vehicles.
        assertEquals(List.of("MP04 GA 2101", "MP04 GA 2102", "MP04 GA 2104", "MP04 GA 2901"),
                shownVehicles(main).stream().sorted().collect(Collectors.toList()));
    }

    /**
     * Opens the filter with the toolbar icon and returns the dialog by its tag, or null if it is
     * not showing after 100 ms.
     */
    private static DialogFragment openFilter(MainActivity main) {
        main.findViewById(R.id.iv_filter).performClick();
        idle(100);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FilterDialog");
    }

    @Test
    public void theWardFilterNarrowsTheTabsToOneWardAndClearUndoesIt() {
        MainActivity main = loaded(startSignedIn("9826000001"));
        DialogFragment filter = openFilter(main);
        Spinner spinner = filter.getView().findViewById(R.id.sp_wards);
        List<String> choices = new ArrayList<>();
        // Builds each adapter position's view afresh and flattens its texts, so choices is the
        // placeholder followed by one entry per ward.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            choices.addAll(texts(spinner.getAdapter().getView(i, null, spinner)));
        }
        assertEquals(List.of("Select Ward", "Ward 1 - Jahangirabad", "Ward 2 - Shahjahanabad"), choices);
        // Position 0 is the Select Ward placeholder; applying it must leave the dialog open.
        filter.getView().findViewById(R.id.btn_apply).performClick();
        idle(100);
        assertTrue("the placeholder is refused", filter.isAdded());

        // Position 2 is Ward 2, so every tab narrows to Shahjahanabad: three vehicles in two
        // groups and three markers.
        spinner.setSelection(2);
        filter.getView().findViewById(R.id.btn_apply).performClick();
        idle(100);
        assertEquals(List.of("Shahjahanabad"), wards(main));
        assertEquals(List.of("CSI Pending Action(1)", "MP04 GA 1103", "Other(2)", "MP04 GA 1104", "MP04 GA 1901"), allVehicles(main));
        assertEquals(List.of("MP04 GA 1103", "MP04 GA 1104", "MP04 GA 1901"), shownVehicles(main).stream().sorted().collect(Collectors.toList()));
        HomeFragment home = page(main, HomeFragment.class);
        // The dashboard pie refills asynchronously: three slices with the ward applied, five again
        // after clear.
        waitUntil(() -> HomeDashboardTest.pie(home).size() == 3);
        assertEquals(List.of("Moving - 1", "CSI Action Pending - 1", "Aborted - 1"), HomeDashboardTest.pie(home));

        filter = openFilter(main);
        // Reopening shows the applied ward still selected at position 2.
        assertEquals(2, ((Spinner) filter.getView().findViewById(R.id.sp_wards)).getSelectedItemPosition());
        filter.getView().findViewById(R.id.btn_clear).performClick();
        idle(100);
        assertEquals(List.of("Jahangirabad", "Shahjahanabad"), wards(main));
        assertEquals(9, allVehicles(main).size());
        assertEquals(5, shownVehicles(main).size());
        waitUntil(() -> HomeDashboardTest.pie(home).size() == 5);
        // anyMatch only checks that the status-count request for zone 1 with a ward_id was made at
        // some point, not when.
        assertTrue(backend.calls.stream().anyMatch(c -> c.path.equals("/api/v1/vehicle_count_by_status/?zone_id=1&ward_id=102")));
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        MainActivity main = startSignedIn("9826000002");
        waitUntil(() -> !drawer(main).isEmpty());
        // Back opens the MyAlertDialog confirmation instead of finishing at once; only OK finishes
        // the activity.
        main.onBackPressed();
        idle(100);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MyAlertDialog");
        assertEquals(List.of("Exit", "Do you want to exit the app?", "Cancel", "OK"), texts(dialog.getView()));
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        idle(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDeviceLocationReachesTheServerEvery30Seconds() {
        loaded(startSignedIn("9826000001"));
        moveTo(23.2615, 77.4071);
        // 30.1 s of idled time passes one 30-second tick, and 30 s more passes a second, so
        // exactly two rows are expected.
        idle(30100);
        // waitUntil covers the time between the tick and the backend storing the row.
        waitUntil(() -> backend.table("employee_locations").size() == 1);
        idle(30000);
        waitUntil(() -> backend.table("employee_locations").size() == 2);
        assertEquals(2, backend.table("employee_locations").size());
        for (int i = 0; i < 2; i++) {
            // The tolerance of 1e-9 means each stored row holds the position passed to moveTo
            // unchanged.
            assertEquals(23.2615, backend.table("employee_locations").get(i).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
            assertEquals(77.4071, backend.table("employee_locations").get(i).getAsJsonObject().get("longitude").getAsDouble(), 1e-9);
        }
    }
}
