/*
 * Robolectric tests for DriverListFragment, reached through the navigation drawer's "Driver List"
 * entry. open() waits for the drawer to have entries, taps the entry and blocks until five rows
 * show: a count header and zone 1's four drivers who have a vehicle. The tests cover search by
 * name and by registration, and the live-tracking Intent a row click starts. They also check that
 * the swipe spinner stops after a failed reload, and that LiveTrackVehicleActivity still joins the
 * zone's alert topic when the route is missing or the alerts call fails. row() is shared with
 * DefaultersTest.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonNull;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;

import org.junit.Test;

import java.util.List;

public class DriverListTest extends AppTestBase {

    /** Every TextView text of the row the list shows at this position. */
    static List<String> row(RecyclerView list, int position) {
        // A RecyclerView only has holders for laid-out positions, so it scrolls and idles first;
        // without this, findViewHolderForAdapterPosition can return null for an off-screen row.
        list.scrollToPosition(position);
        idle(100);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private DriverListFragment open(MainActivity main) {
        // Waits until the drawer has entries, so that the "Driver List" item exists when it is
        // tapped.
        waitUntil(() -> !drawer(main).isEmpty());
        tapDrawer(main, "Driver List");
        DriverListFragment fragment = (DriverListFragment) main.getSupportFragmentManager().findFragmentByTag(DriverListFragment.class.getName());
        // Five rows are the header plus four drivers; driver 609 drives no vehicle and is not
        // listed.
        waitUntil(() -> list(fragment).getAdapter().getItemCount() == 5);
        return fragment;
    }

    private static RecyclerView list(DriverListFragment fragment) {
        return fragment.getView().findViewById(R.id.routeRecycler);
    }

    @Test
    public void theZonesDriversAreListedSearchedAndATapTracksTheirVehicle() {
        DriverListFragment fragment = open(startSignedIn("9826000001"));
        RecyclerView list = list(fragment);
        assertTrue(backend.calls.stream().anyMatch(c -> c.path.equals("/api/v1/all_zone_driver/1")));
        // Zone 1's four drivers with a vehicle; 609 drives none.
        assertTrue(row(list, 0).contains("4"));
        assertEquals(List.of("Ramesh Yadav", "9893000601", "MP04 GA 1101", "Jahangirabad", "Ward 101"), row(list, 1));
        assertEquals("Dinesh Sahu", row(list, 4).get(0));

        ((EditText) fragment.getView().findViewById(R.id.et_search)).setText("kumar");
        // "kumar" in lower case matches one driver, so the search ignores case; the result is the
        // header, now showing 1, plus one row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).contains("1"));
        assertEquals("Mahesh Kumar", row(list, 1).get(0));
        ((EditText) fragment.getView().findViewById(R.id.et_search)).setText("ga 1104");
        assertEquals("Dinesh Sahu", row(list, 1).get(0));

        // The click after filtering must start tracking the filtered driver's vehicle 4, with its
        // imei and registration in the "name" extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveTrackVehicleActivity.class.getName(), started.getComponent().getClassName());
        ImeiPlottedOnMap vehicle = started.getParcelableExtra("name");
        assertEquals("861230040000004", vehicle.getImei());
        assertEquals("4", vehicle.getVehicleId());
        assertEquals("MP04 GA 1104", vehicle.getVehicleRegNo());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() {
        DriverListFragment fragment = open(startSignedIn("9826000001"));
        SwipeRefreshLayout spinner = fragment.getView().findViewById(R.id.swiperefresh);
        assertFalse(spinner.isRefreshing());
        // Moves the refresh to zone 99, whose all_zone_driver request is expected to fail; the
        // spinner must still stop.
        settings.setZoneId("99");
        fragment.onRefresh();
        // Lets the refresh send its request before the backend's request log is polled for it.
        idle(600);
        waitUntil(() -> backend.calls.stream().anyMatch(c -> c.path.equals("/api/v1/all_zone_driver/99")));
        waitUntil(() -> !spinner.isRefreshing());
        assertFalse(spinner.isRefreshing());
    }

    /** Taps the driver of the row at this position. */
    private static void tap(RecyclerView list, int position) {
        // Scrolls and binds the holder first; otherwise the holder lookup below could be null.
        row(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** True once the vehicle screen the tap started has joined the zone's alerts beside the vehicle's fixes. */
    private boolean goesLive(String zone) {
        // Waits for the LiveTrackVehicleActivity the tap started before looking at the socket
        // traffic.
        next(LiveTrackVehicleActivity.class);
        // The exact join frame the screen must send: type 1 with topic alert:operator_zone_<zone>;
        // for zone "1" the topic is alert:operator_zone_1.
        String join = "{\"t\":1,\"d\":{\"topic\":\"alert:operator_zone_" + zone + "\"}}";
        waitUntil(() -> backend.socketPackets.contains(join));
        // Returns a boolean rather than asserting, so each caller states the expectation itself.
        return backend.socketPackets.contains(join);
    }

    @Test
    public void aDriverWithoutARouteIsTrackedLive() {
        // Vehicle 1 loses its route before sign-in, and row 1 is that vehicle's driver.
        backend.find("vehicles", "id", 1).add("route_id", JsonNull.INSTANCE);
        tap(list(open(startSignedIn("9826000001"))), 1);
        assertTrue(goesLive("1"));
    }

    @Test
    public void aFailedZoneAlertsCallStillTracksTheVehicleLive() {
        tap(list(open(startSignedIn("9826000001"))), 1);
        // The zone is changed after the tap but before the vehicle screen makes its calls, so both
        // the alerts request and the join use zone "none".
        settings.setZoneId("none"); // alerts/none is no route of the server's
        assertTrue(goesLive("none"));
    }
}
