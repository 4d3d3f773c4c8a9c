/*
 * Robolectric tests that open DefaultersFragment from the home screen's defaulters tile and check
 * the list against the test backend's data. open() signs in, waits for the home page's view,
 * clicks the tile and blocks until the RecyclerView holds three rows, so both tests start from a
 * loaded list. Rows are read through DriverListTest.row. A row click is checked by the Intent it
 * starts: LiveTrackVehicleActivity, carrying an ImeiPlottedOnMap extra under the key "name".
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.activity.MainScreenTest;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;

import org.junit.Test;

import java.util.List;

public class DefaultersTest extends AppTestBase {

    /** Home's defaulters tile -> the zone's defaulters, once listed. */
    private DefaultersFragment open() {
        MainActivity main = startSignedIn("9826000001");
        // home() returns null until the HomeFragment page exists, and its view comes later still,
        // so both conditions must hold before the tile can be clicked.
        waitUntil(() -> home(main) != null && home(main).getView() != null);
        home(main).getView().findViewById(R.id.defaulterListLayout).performClick();
        // Gives the click's fragment transaction and the defaulters request time to run, so the
        // lookup by the class-name tag finds the added fragment.
        idle(1100);
        DefaultersFragment fragment = (DefaultersFragment) main.getSupportFragmentManager().findFragmentByTag(DefaultersFragment.class.getName());
        RecyclerView list = fragment.getView().findViewById(R.id.routeRecycler);
        // Three rows means a header at position 0 carrying the count, followed by the zone's two
        // defaulters, which is the layout the assertions below read.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return fragment;
    }

    @Test
    public void homeOpensTheZonesDefaultersWithTheirAlertsSearchAndTapToTrack() {
        DefaultersFragment fragment = open();
        RecyclerView list = fragment.getView().findViewById(R.id.routeRecycler);
        // Confirms the rows came from the zone-1 defaulters endpoint, as recorded in the backend's
        // request log.
        assertTrue(backend.calls.stream().anyMatch(c -> c.path.equals("/api/v1/defaulter_drivers/1")));

        // Zone 1's defaulters 601 and 603, each with his vehicle's alerts (the first one shown).
        assertTrue(DriverListTest.row(list, 0).contains("2"));
        List<String> ramesh = DriverListTest.row(list, 1);
        assertTrue(ramesh.toString(), ramesh.containsAll(List.of("Ramesh Yadav", "9893000601", "MP04 GA 1101", "1",
                "Over Speeding", "Zone 1", "Ward 101")));
        List<String> mahesh = DriverListTest.row(list, 2);
        assertTrue(mahesh.toString(), mahesh.containsAll(List.of("Mahesh Kumar", "MP04 GA 1103", "2", "Late Started", "Zone 1", "Ward 102")));

        ((EditText) fragment.getView().findViewById(R.id.et_search)).setText("1103");
        // Searching "1103" matches one defaulter's registration, which leaves the header plus a
        // single row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(DriverListTest.row(list, 1).contains("Mahesh Kumar"));

        // After filtering, the click on position 1 must carry the filtered defaulter's vehicle:
        // imei ending 3, vehicle id 3, ward 102.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveTrackVehicleActivity.class.getName(), started.getComponent().getClassName());
        ImeiPlottedOnMap vehicle = started.getParcelableExtra("name");
        assertEquals("861230040000003", vehicle.getImei());
        assertEquals("3", vehicle.getVehicleId());
        assertEquals("102", vehicle.getWardId());
    }

    @Test
    public void aDefaulterWhoseVehicleHasNoRouteIsTrackedLive() {
        // Sets vehicle 3's route_id to JSON null before sign-in, so the row click must still open
        // live tracking when there is no planned route.
        backend.find("vehicles", "id", 3).add("route_id", JsonNull.INSTANCE);
        RecyclerView list = open().getView().findViewById(R.id.routeRecycler);
        assertTrue(DriverListTest.row(list, 2).contains("Mahesh Kumar"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveTrackVehicleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", ((ImeiPlottedOnMap) started.getParcelableExtra("name")).getVehicleId());
    }

    /**
     * Returns null instead of failing, so the waitUntil in open() can keep polling until the home
     * page has been created.
     */
    private static HomeFragment home(MainActivity main) {
        for (Fragment fragment : MainScreenTest.pages(main)) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }
}
