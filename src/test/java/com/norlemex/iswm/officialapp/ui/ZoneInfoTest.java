/*
 * Checks the zone screens of the main activity on a tall phone against the test backend: the Zone
 * tab's summary and ward rows, the ward map a ward row opens, and the all-vehicles tab grouped by
 * status. Screen content is read as text, with each row's texts joined by "|", either from rows
 * laid out on screen (shown) or from every adapter position bound into a fresh holder (bound). The
 * ward map is reached by tapping a ward row and waiting for ZoneMapFragment's view and the
 * GoogleMap callback. Its markers, polygons and polylines are then compared with the backend's
 * tables. LiveApi.replayMillis is shortened for each test and restored after it.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.norlemex.iswm.backend.LiveApi;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.activity.MainScreenTest;
import com.norlemex.iswm.officialapp.activity.ZoneWardActivity;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Zone info (tab 1 and the drawer), the ward map it opens, and all vehicles by status (tab 3), on a tall phone. */
@Config(qualifiers = "h900dp")
public class ZoneInfoTest extends AppTestBase {

    /**
     * Value of LiveApi.replayMillis before each test, put back in normalReplay so the change to
     * the static field doesn't carry into later test classes.
     */
    private long replayMillis;

    @Before
    public void fastReplay() {
        replayMillis = LiveApi.replayMillis;
        LiveApi.replayMillis = 100;
    }

    @After
    public void normalReplay() {
        LiveApi.replayMillis = replayMillis;
    }

    /**
     * Returns the first of the main pager's fragments that has the given type; throws an
     * AssertionError rather than returning null when no such page exists.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment fragment : MainScreenTest.pages(main)) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of each row the list has laid out on screen. */
    private static List<String> shown(RecyclerView list) {
        // Reads only the children the RecyclerView has laid out, so rows scrolled out of view are
        // missing.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** Every row of the list's adapter, bound as the list binds it. */
    private static List<String> bound(RecyclerView list) {
        // Creates and binds a holder for each position outside the list's layout, so rows below
        // the screen are included; a header with a single text has no "|" in its joined string.
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(String.join("|", texts(holder.itemView)));
        }
        return rows;
    }

    private static List<String> allVehicles(MainActivity main) {
        // Any RuntimeException, such as a NullPointerException while the page has no view or list
        // yet, yields an empty list so that waitUntil keeps polling.
        try {
            return bound(page(main, AllVehicleFragment.class).getView().findViewById(R.id.rv_all_vehicles));
        } catch (RuntimeException e) {
            return List.of();
        }
    }

    private static List<String> headers(MainActivity main) {
        // Headers are the rows with a single text, for example "Other(2)"; vehicle rows carry
        // several fields joined by "|".
        return allVehicles(main).stream().filter(r -> !r.contains("|")).collect(Collectors.toList());
    }

    private static String row(MainActivity main, String regNo) {
        // Matches the registration number as the row's first field; returns "" when there is none,
        // so a following matches() fails rather than throwing.
        return allVehicles(main).stream().filter(r -> r.startsWith(regNo + "|")).findFirst().orElse("");
    }

    private static List<String> wards(MainActivity main) {
        // Row 0 is the zone summary, and the rows after it are its wards.
        return shown(page(main, ZoneFragment.class).getView().findViewById(R.id.zoneRecycler));
    }

    /** The ward map opened by tapping the ward's row in the Zone tab. */
    private ZoneWardActivity openWard(MainActivity main, String ward) {
        RecyclerView list = page(main, ZoneFragment.class).getView().findViewById(R.id.zoneRecycler);
        // The wait matches a substring, but the click below needs a row holding the ward name as
        // one whole text.
        waitUntil(() -> shown(list).stream().anyMatch(row -> row.contains(ward)));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(ward)) {
                list.getChildAt(i).performClick();
            }
        }
        return next(ZoneWardActivity.class);
    }

    private static ZoneMapFragment mapFragment(ZoneWardActivity ward) {
        return (ZoneMapFragment) ward.getSupportFragmentManager().findFragmentByTag(ZoneMapFragment.class.getName());
    }

    private static GoogleMap map(ZoneWardActivity ward) {
        // A one-element array lets the async callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        // The fragment and its view must exist before its child SupportMapFragment can be looked
        // up.
        waitUntil(() -> mapFragment(ward) != null && mapFragment(ward).getView() != null);
        ((SupportMapFragment) mapFragment(ward).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** The vehicle markers on the map by registration number. */
    private static List<String> vehicles(GoogleMap map) {
        // Only markers tagged with an ImeiPlottedOnMap count as vehicles; sorting makes the result
        // independent of marker order.
        return vehicleMarkers(map).stream().map(m -> ((ImeiPlottedOnMap) m.getTag()).getVehicleRegNo()).sorted().collect(Collectors.toList());
    }

    private static List<Marker> vehicleMarkers(GoogleMap map) {
        return map.getMarkers().stream().filter(m -> m.getTag() instanceof ImeiPlottedOnMap).collect(Collectors.toList());
    }

    private static Marker vehicle(GoogleMap map, String regNo) {
        // Null when no vehicle marker has that number.
        return vehicleMarkers(map).stream().filter(m -> regNo.equals(((ImeiPlottedOnMap) m.getTag()).getVehicleRegNo())).findFirst().orElse(null);
    }

    private static boolean at(Marker marker, LatLng point) {
        // Positions are compared within 1e-9 degrees rather than by equals, allowing for double
        // rounding.
        return Math.abs(marker.getPosition().latitude - point.latitude) < 1e-9 && Math.abs(marker.getPosition().longitude - point.longitude) < 1e-9;
    }

    private List<LatLng> track(String imei) {
        List<LatLng> points = new ArrayList<>();
        // Points of the vehicle's stored track; the tests take the last one as the spot where its
        // marker should end.
        for (JsonElement p : backend.find("gps_tracks", "imei", imei).getAsJsonArray("points")) {
            points.add(new LatLng(p.getAsJsonObject().get("lat").getAsDouble(), p.getAsJsonObject().get("lng").getAsDouble()));
        }
        return points;
    }

    private List<LatLng> line(int routeId) {
        List<LatLng> points = new ArrayList<>();
        for (JsonElement p : backend.find("routes", "id", routeId).getAsJsonArray("coordinates")) {
            JsonArray lngLat = p.getAsJsonArray();
            // Route coordinates are stored longitude first, so each pair is swapped: [77.39,
            // 23.26] becomes LatLng(23.26, 77.39).
            points.add(new LatLng(lngLat.get(1).getAsDouble(), lngLat.get(0).getAsDouble()));
        }
        return points;
    }

    /** The polygon whose first corner lies within 0.001° of the station's point. */
    private static Polygon around(GoogleMap map, double lat, double lng) {
        // Matches only on the first corner, so getPoints must be non-empty; returns null when no
        // polygon starts near the point.
        return map.getPolygons().stream().filter(p -> Math.abs(p.getPoints().get(0).latitude - lat) < 0.001
                && Math.abs(p.getPoints().get(0).longitude - lng) < 0.001).findFirst().orElse(null);
    }

    /** Opens the map's legend dialog and taps the check box of the row with this name. */
    private static void legend(ZoneWardActivity ward, String name) {
        // The indicator opens the legend dialog, which is found by its tag after the idle.
        mapFragment(ward).getView().findViewById(R.id.tvMapIndicator).performClick();
        idle(100);
        DialogFragment dialog = (DialogFragment) ward.getSupportFragmentManager().findFragmentByTag("LegendsDialog");
        ListView list = dialog.getView().findViewById(R.id.lv_legends);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row view, and the test relies on its
            // check box acting like the one on screen.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                row.findViewById(R.id.cb_planned_route).performClick();
                idle(100);
                // The dialog is dismissed if it is still showing, so the next call opens it anew.
                if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                    dialog.dismissAllowingStateLoss();
                    idle(100);
                }
                return;
            }
        }
        throw new AssertionError("no legend " + name);
    }

    @Test
    public void theDrawersZoneInfoShowsTheZoneSummaryAndItsWardsAndAnotherZoneReplacesThem() {
        MainActivity main = startSignedIn("9826000001");
        waitUntil(() -> drawer(main).contains("Zone Info"));
        tapDrawer(main, "Zone Info");
        // The drawer item selects pager page 1, the Zone tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        waitUntil(() -> wards(main).size() == 3);
        List<String> rows = wards(main);
        // In the summary row, the trailing .* leaves any further fields unchecked.
        assertTrue(rows.get(0), rows.get(0).matches("2\\|4 Routes\\|4 Drivers\\|Royal Market Fuel Station\\|1 TS\\|Jahangirabad Vehicle Depot\\|.*"));
        assertEquals(List.of("Ward 1|Jahangirabad|2 Routes|Kamla Park Transfer Station", "Ward 2|Shahjahanabad|2 Routes|Kamla Park Transfer Station"),
                rows.subList(1, 3));

        // Another zone chosen while the tab is on screen.
        ((AppCompatSpinner) main.findViewById(R.id.sp_toolbar_zone)).setSelection(2, false);
        // The wait needs "TT Nagar" in row 1 because the old zone's rows also number three.
        waitUntil(() -> wards(main).size() == 3 && wards(main).get(1).contains("TT Nagar"));
        rows = wards(main);
        assertTrue(rows.get(0), rows.get(0).matches("2\\|4 Routes\\|4 Drivers\\|Arera Fuel Station\\|1 TS\\|TT Nagar Vehicle Depot\\|.*"));
        assertEquals(List.of("Ward 3|TT Nagar|2 Routes|Arera Transfer Station", "Ward 4|Arera Colony|2 Routes|Arera Transfer Station"),
                rows.subList(1, 3));
    }

    @Test
    public void aWardOpensItsMapWithItsShapeRoutesStationsAndLiveVehicles() {
        MainActivity main = startSignedIn("9826000001");
        ZoneWardActivity ward = openWard(main, "Jahangirabad");
        GoogleMap map = map(ward);
        // The markers are expected at the last points of their IMEIs' tracks.
        LatLng last1 = track("861230040000001").get(track("861230040000001").size() - 1);
        LatLng last2 = track("861230040000002").get(track("861230040000002").size() - 1);
        waitUntil(() -> vehicles(map).size() == 2 && at(vehicle(map, "MP04 GA 1101"), last1) && at(vehicle(map, "MP04 GA 1102"), last2));
        assertEquals(List.of("MP04 GA 1101", "MP04 GA 1102"), vehicles(map));
        assertTrue(at(vehicle(map, "MP04 GA 1101"), last1) && at(vehicle(map, "MP04 GA 1102"), last2));
        // Confirms that the map asked for the ward's vehicle shift.
        assertTrue(backend.calls.stream().anyMatch(c -> c.path.equals("/api/v1/ward_vehicle_shift/101")));

        // The ward's shape, its two routes, and the zone's parking lot, fuel station and transfer station.
        List<LatLng> shape = List.of(new LatLng(23.26, 77.39), new LatLng(23.26, 77.40), new LatLng(23.27, 77.40), new LatLng(23.27, 77.39), new LatLng(23.26, 77.39));
        // The ward shape is closed, with its last point repeating the first.
        assertTrue(map.getPolygons().stream().anyMatch(p -> p.getPoints().equals(shape)));
        // Routes 1 and 2 must be drawn in that order.
        assertEquals(List.of(line(1), line(2)), map.getPolylines().stream().map(Polyline::getPoints).collect(Collectors.toList()));
        // Stations are found by a corner near their point; fills use eight-digit colors with a
        // leading alpha pair, and strokes use opaque six-digit ones.
        Polygon parking = around(map, 23.2605, 77.394), fuel = around(map, 23.2605, 77.405), transfer = around(map, 23.263, 77.407);
        assertEquals(List.of(Color.parseColor("#302196f3"), Color.parseColor("#0d47a1")), List.of(parking.getFillColor(), parking.getStrokeColor()));
        assertEquals(List.of(Color.parseColor("#30ff9800"), Color.parseColor("#e65100")), List.of(fuel.getFillColor(), fuel.getStrokeColor()));
        assertEquals(List.of(Color.parseColor("#30795548"), Color.parseColor("#3e2723")), List.of(transfer.getFillColor(), transfer.getStrokeColor()));

        // The legend's planned route toggle hides and shows the routes; the map type toggles.
        legend(ward, "Planned Route");
        assertTrue(map.getPolylines().isEmpty());
        // A second tap on the same check box brings both routes back, in order.
        legend(ward, "Planned Route");
        assertEquals(List.of(line(1), line(2)), map.getPolylines().stream().map(Polyline::getPoints).collect(Collectors.toList()));
        // The change-map control toggles between satellite and normal.
        mapFragment(ward).getView().findViewById(R.id.tvChangeMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        mapFragment(ward).getView().findViewById(R.id.tvChangeMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        // A vehicle marker opens that vehicle's live tracking.
        map.getOnMarkerClickListener().onMarkerClick(vehicle(map, "MP04 GA 1101"));
        // The marker click starts live tracking with the vehicle's ImeiPlottedOnMap under the
        // "name" extra.
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveTrackVehicleActivity.class.getName(), live.getComponent().getClassName());
        ImeiPlottedOnMap vehicle = live.getParcelableExtra("name");
        assertEquals(List.of("MP04 GA 1101", "861230040000001", "Jahangirabad"), List.of(vehicle.getVehicleRegNo(), vehicle.getImei(), vehicle.getWardName()));
    }

    @Test
    public void aRotatedWardMapStaysOpenOnItsWard() {
        ZoneWardActivity ward = openWard(startSignedIn("9826000001"), "Jahangirabad");
        // The shadow's controller field is read by reflection to drive a configuration change on
        // this activity.
        ActivityController<ZoneWardActivity> controller = ReflectionHelpers.getField(shadowOf(ward), "controller");
        Configuration landscape = new Configuration(ward.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A new instance must come back, still open, with the ward name restored in its header.
        ZoneWardActivity rotated = controller.configurationChange(landscape).get();
        assertNotSame(ward, rotated);
        assertFalse(rotated.isFinishing());
        assertEquals("Jahangirabad", ((TextView) rotated.findViewById(R.id.tv_head)).getText().toString());
    }

    @Test
    public void theWardMapKeepsOneKeepAlivePingGoingWhateverItsVehicles() {
        ZoneWardActivity ward = openWard(startSignedIn("9826000001"), "Jahangirabad");
        GoogleMap map = map(ward);
        waitUntil(() -> vehicles(map).size() == 2);
        // Idles so that any extra posting of the runnable would show up in the queue.
        idle(1500);
        // Exactly one pending copy of the fragment's runnable is allowed.
        assertEquals(1, queued(mapFragment(ward).runnable));
    }

    /** How many times the runnable waits in the main looper's queue. */
    private static int queued(Runnable runnable) {
        int count = 0;
        // Walks the main MessageQueue's private linked list from mMessages through each next
        // field, counting the messages whose callback is the runnable, which is where Handler.post
        // stores it.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            count += m.getCallback() == runnable ? 1 : 0;
        }
        return count;
    }

    @Test
    public void allVehiclesAreGroupedByStatusWithCountsDistancesAndRoutesAndASwipeReloadsThem() {
        MainActivity main = startSignedIn("9826000001");
        // Route names and distances come with later answers of the zone chain.
        waitUntil(() -> allVehicles(main).size() == 9 && row(main, "MP04 GA 1101").matches(".*\\|Jahangirabad Route 1\\|Ward 1\\|1\\.18 KM\\|.*"));
        assertEquals(List.of("Not Started(1)", "CSI Pending Action(1)", "Collection Started(1)", "Other(2)"), headers(main));
        String row = row(main, "MP04 GA 1101");
        assertTrue(row, row.matches("MP04 GA 1101\\|.*\\|Jahangirabad Route 1\\|Ward 1\\|1\\.18 KM\\|.*"));

        // The change is made in the backend's table directly, so only a reload can show it.
        backend.find("vehicles", "id", 2).addProperty("status", "collection_started");
        // What a pull on the list calls.
        SwipeRefreshLayout swipe = page(main, AllVehicleFragment.class).getView().findViewById(R.id.swipeRefresh);
        // onRefresh is called directly, bypassing the gesture; the spinner shows until the reload
        // ends.
        page(main, AllVehicleFragment.class).onRefresh();
        assertTrue(swipe.isRefreshing());
        // Vehicle 2 moves from Not Started to Collection Started, so the emptied group's header
        // disappears, leaving eight rows: three headers and five vehicles.
        waitUntil(() -> allVehicles(main).size() == 8 && !swipe.isRefreshing());
        assertEquals(List.of("CSI Pending Action(1)", "Collection Started(2)", "Other(2)"), headers(main));
    }
}
