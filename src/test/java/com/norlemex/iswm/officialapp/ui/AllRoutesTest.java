/*
 * Drives the All Route screen (RouteFragment) against the test backend. The list's first row holds
 * the route count and average coverage, and each later row holds one route with its ward, vehicle,
 * driver, coverage and distance. Helpers scroll to a position before reading a view so its holder
 * is bound. The backend's open websockets are read by reflection to find those that joined only
 * route-percentage topics. Socket events that reached the fragment are counted from ShadowLog
 * lines under its socket tag. The tests cover the figures shown, a tap starting live tracking,
 * search and ward filtering, the distance fallback when an IMEI is missing, and the socket coming
 * back after a drop and after a reload.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AllRoutesTest extends AppTestBase {

    /**
     * Topic prefix per vehicle; the vehicle id is appended, as in TOPIC + 3.
     */
    private static final String TOPIC = "alert:route_percentage_";
    /** Vehicles 1 and 3: their tracks today, km (zone_vehicles_distance). */
    private static final String DISTANCE_1 = "1.18", DISTANCE_3 = "0.51";

    private RouteFragment open(MainActivity main) {
        waitUntil(() -> !drawer(main).isEmpty());
        tapDrawer(main, "All Route");
        RouteFragment fragment = (RouteFragment) main.getSupportFragmentManager().findFragmentByTag(RouteFragment.class.getName());
        // Five items: the average row plus the four routes.
        waitUntil(() -> list(fragment).getAdapter().getItemCount() == 5);
        return fragment;
    }

    private static RecyclerView list(RouteFragment fragment) {
        return fragment.getView().findViewById(R.id.routeRecycler);
    }

    /** The text of the view with this id in the row the list shows at this position. */
    private static String shown(RouteFragment fragment, int position, int id) {
        RecyclerView list = list(fragment);
        // Scrolling and then idling binds the holder at this position;
        // findViewHolderForAdapterPosition gives null for a row that is not bound.
        list.scrollToPosition(position);
        idle(100);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static List<String> registrations(RouteFragment fragment) {
        List<String> shown = new ArrayList<>();
        // Starts at 1 to skip the average row at position 0.
        for (int i = 1; i < list(fragment).getAdapter().getItemCount(); i++) {
            shown.add(shown(fragment, i, R.id.tv_registration_no));
        }
        return shown;
    }

    private static void search(RouteFragment fragment, String text) {
        ((EditText) fragment.getView().findViewById(R.id.et_search)).setText(text);
    }

    /**
     * The open sockets that joined route percentages only, each with its topics: the All Routes
     * screen's (the live map's socket joins gps_data topics first).
     */
    private Map<Object, Set<String>> routeSockets() {
        // The backend's private map from each open socket to the topics it joined, read by
        // reflection.
        Map<Object, Set<String>> sockets = ReflectionHelpers.getField(backend, "sockets");
        Map<Object, Set<String>> route = new HashMap<>();
        // Iterates a copy, so sockets opening or closing during the loop do not disturb it.
        for (Map.Entry<Object, Set<String>> socket : new HashMap<>(sockets).entrySet()) {
            Set<String> topics = new TreeSet<>(socket.getValue());
            // A socket with no topics, or with any topic outside the route prefix (such as the
            // live map's gps_data ones), is left out.
            if (!topics.isEmpty() && topics.stream().allMatch(t -> t.startsWith(TOPIC))) {
                route.put(socket.getKey(), topics);
            }
        }
        return route;
    }

    /** A route socket, not the given one, joined to the four routes' vehicles. */
    private Object oneNewRouteSocket(Object old) {
        Set<String> vehicles = Set.of(TOPIC + 1, TOPIC + 2, TOPIC + 3, TOPIC + 4);
        // Waits until some route socket exists, the old one has gone, and one socket holds all
        // four route topics.
        waitUntil(() -> !routeSockets().isEmpty() && !routeSockets().containsKey(old) && routeSockets().containsValue(vehicles));
        // The topic sets collapse in a HashSet, so this proves every route socket joined exactly
        // the four topics, not that only one socket is open.
        assertEquals(Set.of(vehicles), new HashSet<>(routeSockets().values()));
        assertFalse(routeSockets().containsKey(old));
        // Returns one route socket; after the checks above, the one returned is never the old one.
        return routeSockets().keySet().iterator().next();
    }

    /**
     * The events (t 7) the tests published that RouteFragment's socket handler received, not the
     * server's own replay of each route's coverage (event "alert"), which runs at its own pace.
     */
    private static List<String> received() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(RouteFragment.class.getName() + " : Socket")) {
            // Only published events (t 7, event message) count, so the server's replay of coverage
            // under event "alert" does not change the totals.
            if (item.msg.contains("\"t\":7") && item.msg.contains("\"event\":\"message\"")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void theAverageThenEachRouteWithItsVehicleAndATapTracksIt() {
        RouteFragment fragment = open(startSignedIn("9826000001"));
        // (61 + 0 + 31 + 27) / 4 = 29.75
        assertEquals("4 Routes", shown(fragment, 0, R.id.tv_routes));
        // 29.75 is shown as 29%, so the average is cut to an integer rather than rounded.
        assertEquals("29%", shown(fragment, 0, R.id.tv_route_coverage));
        assertEquals("Jahangirabad", shown(fragment, 1, R.id.tv_ward_name));
        assertEquals("Ward 1", shown(fragment, 1, R.id.tv_ward_number));
        assertEquals("MP04 GA 1101", shown(fragment, 1, R.id.tv_registration_no));
        assertEquals("Ramesh Yadav", shown(fragment, 1, R.id.tv_driver_detail));
        assertEquals("9893000601", shown(fragment, 1, R.id.tv_driver_contact));
        assertEquals("61%", shown(fragment, 1, R.id.tv_iroute_coverage));
        // The distance is vehicle 1's distance today (zone_vehicles_distance), not the route's 1.94 km.
        assertEquals(DISTANCE_1 + " KM", shown(fragment, 1, R.id.tv_route_distance));

        // Each route's vehicle is followed on the socket, and its coverage events reach the screen.
        oneNewRouteSocket(null);
        JsonObject coverage = new JsonObject();
        coverage.addProperty("imei", 861230040000003L);
        coverage.addProperty("coverage_percentage", 35);
        backend.publish(TOPIC + "3", "message", coverage);
        waitUntil(() -> received().stream().anyMatch(e -> e.contains(TOPIC + "3") && e.contains("\"coverage_percentage\":35")));
        // Exactly one published event reached the handler.
        assertEquals(1, received().size());

        // Reading through shown scrolls row 3 into place, so its holder exists for the click.
        shown(fragment, 3, R.id.tv_registration_no);
        list(fragment).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveTrackVehicleActivity.class.getName(), started.getComponent().getClassName());
        // The tapped route's vehicle travels as a parcelable under the extra key "name".
        ImeiPlottedOnMap vehicle = started.getParcelableExtra("name");
        assertEquals("861230040000003", vehicle.getImei());
        assertEquals("3", vehicle.getVehicleId());
        assertEquals("MP04 GA 1103", vehicle.getVehicleRegNo());
        assertEquals("102", vehicle.getWardId());
    }

    @Test
    public void searchAndTheWardFilterKeepTheAverageRowFirst() {
        MainActivity main = startSignedIn("9826000001");
        RouteFragment fragment = open(main);
        // Search matches the registration, the ward name and the driver name, and lower-case input
        // matches capitalised text.
        search(fragment, "1102");
        assertEquals(List.of("MP04 GA 1102"), registrations(fragment));
        // The header counts only the rows left, in the singular for one.
        assertEquals("1 Route", shown(fragment, 0, R.id.tv_routes));
        search(fragment, "shahjahan");
        assertEquals(List.of("MP04 GA 1103", "MP04 GA 1104"), registrations(fragment));
        search(fragment, "yadav");
        assertEquals(List.of("MP04 GA 1101"), registrations(fragment));
        fragment.getView().findViewById(R.id.iv_search_clear).performClick();
        // Clearing the search restores the header plus four routes.
        assertEquals(5, list(fragment).getAdapter().getItemCount());

        // The main screen's ward filter: Shahjahanabad (102).
        main.findViewById(R.id.iv_filter).performClick();
        idle(100);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FilterDialog");
        Spinner wards = dialog.getView().findViewById(R.id.sp_wards);
        for (int i = 0; i < wards.getAdapter().getCount(); i++) {
            // Exact match on the item's single text, so only that ward's item is selected.
            if (texts(wards.getAdapter().getView(i, null, wards)).equals(List.of("Ward 2 - Shahjahanabad"))) {
                wards.setSelection(i);
            }
        }
        dialog.getView().findViewById(R.id.btn_apply).performClick();
        idle(100);
        assertEquals(List.of("MP04 GA 1103", "MP04 GA 1104"), registrations(fragment));
        assertEquals("2 Routes", shown(fragment, 0, R.id.tv_routes));
    }

    @Test
    public void distancesAreMatchedByImeiAndAnEmptyAnswerKeepsTheRoutesLengths() {
        MainActivity main = startSignedIn("9826000001");
        waitUntil(() -> !drawer(main).isEmpty());
        // Vehicle 1 leaves zone 1: zone_vehicles_distance/1 no longer names its IMEI.
        synchronized (backend) {
            // Vehicle 1 is moved out of zone 1 before the screen loads, so the zone's distance
            // answer lacks its IMEI.
            backend.find("vehicles", "id", 1).addProperty("zone_id", 3);
        }
        RouteFragment fragment = open(main);
        // Without a distance for the vehicle, the row shows the route's own length.
        assertEquals("1.94 KM", shown(fragment, 1, R.id.tv_route_distance));
        assertEquals(DISTANCE_3 + " KM", shown(fragment, 3, R.id.tv_route_distance));

        // No vehicle left in zone 1: the distance answer is empty, the routes still show.
        synchronized (backend) {
            for (JsonElement vehicle : backend.table("vehicles")) {
                if (vehicle.getAsJsonObject().get("zone_id").getAsInt() == 1) {
                    vehicle.getAsJsonObject().addProperty("zone_id", 3);
                }
            }
        }
        // Calls made before the refresh are skipped, so the wait sees only the new distance
        // request.
        int calls = backend.calls.size();
        fragment.onRefresh();
        waitUntil(() -> backend.calls.subList(calls, backend.calls.size()).stream().anyMatch(c -> c.path.equals("/api/v1/zone_vehicles_distance/1")));
        waitUntil(() -> list(fragment).getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llMain).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.tvNoDataAvailable).getVisibility());
        // With the distance answer empty, every route shows its own length, 1.72 km for this one.
        assertEquals("1.72 KM", shown(fragment, 3, R.id.tv_route_distance));
    }

    @Test
    public void theSocketComesBackAfterADropAndAfterAReload() {
        RouteFragment fragment = open(startSignedIn("9826000001"));
        Object first = oneNewRouteSocket(null);
        // Cancelling the fragment's websocket stands for a dropped connection; a new route socket
        // is expected to replace it.
        fragment.ws.cancel();
        Object second = oneNewRouteSocket(first);

        fragment.onRefresh();
        Object third = oneNewRouteSocket(second);
        // Two seconds idle give any further reconnect time to happen before the check below.
        idle(2000);
        // That one stays: no socket replacing the next.
        assertTrue(routeSockets().containsKey(third));
        // With one socket left, a single published event is logged exactly once.
        backend.publish(TOPIC + "1", "message", new JsonObject());
        waitUntil(() -> received().size() == 1);
        assertEquals(1, received().size());
    }
}
