/*
 * Robolectric tests of the zone map in LiveTrackingFragment and of one vehicle's screen in
 * LiveTrackVehicleFragment, both built on a GoogleMap obtained through getMapAsync. Helpers read
 * the map back from markers tagged with ImeiPlottedOnMap, from polylines and from polygons, and
 * rebuild the expected geometry from the backend's tables (gps_tracks, routes, regions), so every
 * assertion compares against the data the app fetched. Vehicle labels are checked by drawing a
 * reference icon with AddMarker and comparing bitmaps. Socket use is checked through join frames
 * in backend.socketPackets and by publishing gps_data and alert events; legend() toggles map
 * layers through the LegendsDialog.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlemex.iswm.backend.BackendServer;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.activity.MainScreenTest;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.others.AddMarker;
import com.norlemex.iswm.officialapp.others.MarkerType;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Live tracking of the zone (MainFragment tab 2: vehicle markers labelled "REG (cov%)", planned
 * routes, wards, stations, the socket, legend, ward filter, search) and of one vehicle
 * (LiveTrackVehicleActivity). The labels are drawn into the marker icon, so the tests draw
 * natively and compare icons.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveTrackingTest extends AppTestBase {

    /** The seed's imeis are this followed by the vehicle id. */
    static final String IMEI = "86123004000000";

    /**
     * Throws rather than returning null, because every caller needs the live tab to exist.
     */
    static LiveTrackingFragment live(MainActivity main) {
        for (Fragment fragment : MainScreenTest.pages(main)) {
            if (fragment instanceof LiveTrackingFragment) {
                return (LiveTrackingFragment) fragment;
            }
        }
        throw new AssertionError("no LiveTrackingFragment");
    }

    static GoogleMap map(Fragment fragment) {
        // A one-element array lets the getMapAsync callback store the map; a local variable could
        // not be assigned from inside the lambda.
        GoogleMap[] map = new GoogleMap[1];
        // The map is a child fragment of the fragment's view, so the view has to exist before the
        // map is looked up.
        waitUntil(() -> fragment.getView() != null);
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** The marker of the vehicle with this imei, or null. */
    static Marker vehicle(GoogleMap map, String imei) {
        for (Marker marker : map.getMarkers()) {
            // Only markers tagged with an ImeiPlottedOnMap are compared by imei; markers with
            // other tags are skipped.
            if (marker.getTag() instanceof ImeiPlottedOnMap && imei.equals(((ImeiPlottedOnMap) marker.getTag()).getImei())) {
                return marker;
            }
        }
        return null;
    }

    static List<String> vehicles(GoogleMap map) {
        List<String> regNos = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof ImeiPlottedOnMap) {
                regNos.add(((ImeiPlottedOnMap) marker.getTag()).getVehicleRegNo());
            }
        }
        return regNos;
    }

    /** The icon the stand-in Marker keeps (like the real one, it has no getter for it). */
    static Bitmap icon(Marker marker) {
        try {
            // Marker has no getter for its icon, so the private field "icon" is read by
            // reflection; if that field is missing, each label check fails with an AssertionError.
            Field icon = Marker.class.getDeclaredField("icon");
            icon.setAccessible(true);
            return ((BitmapDescriptor) icon.get(marker)).bitmap;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the marker's icon is the vehicle icon the app draws with this label. */
    static boolean labelled(Activity activity, Marker marker, String label) {
        // A detached Marker receives the icon that AddMarker draws for this label (tipper
        // drawable, Current type). sameAs then compares the pixels, which checks the label text
        // without reading it back out of the image.
        Marker drawn = new Marker(new ArrayList<>(), new MarkerOptions());
        new AddMarker(drawn, label, activity, R.drawable.color_tipper_new, MarkerType.Current, 0);
        // A null marker gives false rather than throwing, so callers can poll before the vehicle's
        // marker exists.
        return marker != null && icon(marker).sameAs(icon(drawn));
    }

    static boolean near(LatLng a, LatLng b) {
        // Coordinates count as equal within 1e-9 degrees, which absorbs rounding from parsing
        // while still telling any real move apart.
        return Math.abs(a.latitude - b.latitude) < 1e-9 && Math.abs(a.longitude - b.longitude) < 1e-9;
    }

    List<LatLng> fixes(String imei) {
        List<LatLng> points = new ArrayList<>();
        // Reads the imei's track from the gps_tracks table, in stored order; each point is an
        // object with lat and lng.
        for (JsonElement p : backend.find("gps_tracks", "imei", imei).getAsJsonArray("points")) {
            points.add(new LatLng(p.getAsJsonObject().get("lat").getAsDouble(), p.getAsJsonObject().get("lng").getAsDouble()));
        }
        return points;
    }

    LatLng lastFix(String imei) {
        List<LatLng> fixes = fixes(imei);
        // The last stored point is where a vehicle's marker must end up; a track with no points
        // throws here.
        return fixes.get(fixes.size() - 1);
    }

    List<LatLng> route(int id) {
        List<LatLng> points = new ArrayList<>();
        for (JsonElement p : backend.find("routes", "id", id).getAsJsonArray("coordinates")) {
            // Route coordinates are [lng, lat] pairs, so index 1 is the latitude and index 0 the
            // longitude.
            points.add(new LatLng(p.getAsJsonArray().get(1).getAsDouble(), p.getAsJsonArray().get(0).getAsDouble()));
        }
        return points;
    }

    List<LatLng> ward(int id) {
        List<LatLng> points = new ArrayList<>();
        // Only the outer ring of the ward's polygon (the first element of coordinates) is used,
        // with points as [lng, lat] like routes.
        JsonArray ring = backend.find("regions", "id", id).getAsJsonObject("geometry").getAsJsonObject("geometry_json")
                .getAsJsonObject("geometry").getAsJsonArray("coordinates").get(0).getAsJsonArray();
        for (JsonElement p : ring) {
            points.add(new LatLng(p.getAsJsonArray().get(1).getAsDouble(), p.getAsJsonArray().get(0).getAsDouble()));
        }
        return points;
    }

    static Set<List<LatLng>> lines(GoogleMap map) {
        // A set ignores the order in which lines were drawn, so the comparison holds however the
        // routes load.
        Set<List<LatLng>> lines = new HashSet<>();
        for (Polyline line : map.getPolylines()) {
            lines.add(line.getPoints());
        }
        return lines;
    }

    boolean joined(String topic) {
        // Locks the list the backend appends to while the check runs.
        synchronized (backend.socketPackets) {
            return backend.socketPackets.contains("{\"t\":1,\"d\":{\"topic\":\"" + topic + "\"}}");
        }
    }

    /** Signs in and waits for zone 1's live map: five vehicles with GPS and four planned routes. */
    GoogleMap zoneOne(MainActivity main) {
        GoogleMap map = map(live(main));
        // Waiting for both five vehicles and four routes means the vehicle load and the route load
        // have both completed.
        waitUntil(() -> vehicles(map).size() == 5 && map.getPolylines().size() == 4);
        return map;
    }

    /** A gps_data event for the vehicle, as the server sends them; sent again until the app has it. */
    void fix(String imei, double lat, double lng, BooleanSupplier arrived) {
        JsonObject data = new JsonObject();
        // The imei is sent as a number rather than a string.
        data.addProperty("imei", Long.parseLong(imei));
        data.addProperty("lat", lat);
        data.addProperty("lng", lng);
        data.addProperty("speed", 12);
        data.addProperty("direction", 90);
        data.addProperty("ignition_status", 1);
        // Publishes again every 200 ms until arrived holds, because the app may not yet have
        // joined gps_data:<imei> when the first event goes out and would miss it.
        waitUntil(() -> {
            backend.publish("gps_data:" + imei, "gps_data", data);
            idle(200);
            return arrived.getAsBoolean();
        });
        assertTrue(arrived.getAsBoolean());
    }

    /** Toggles the legend row with this name. */
    static void legend(MainActivity main, String name) {
        main.findViewById(R.id.tvMapIndicator).performClick();
        idle(100);
        // The legend is a DialogFragment found by the tag "LegendsDialog" on the live tab's parent
        // fragment manager.
        DialogFragment dialog = (DialogFragment) live(main).getParentFragmentManager().findFragmentByTag("LegendsDialog");
        ListView list = dialog.getView().findViewById(R.id.lv_legends);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter and clicks its checkbox, which runs the listener
            // the adapter attached to it.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                row.findViewById(R.id.cb_planned_route).performClick();
                idle(100);
                // The click may already have closed the dialog; it is dismissed only if still
                // added, so the next call can open it again.
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                    idle(100);
                }
                return;
            }
        }
        throw new AssertionError("no legend " + name);
    }

    @Test
    public void theZoneMapShowsItsVehiclesRoutesWardsAndStationsFollowsTheSocketAndTheSearchOpensAVehicle() {
        MainActivity main = startSignedIn("9826000001");
        GoogleMap map = zoneOne(main);
        assertEquals(Set.of("MP04 GA 1101", "MP04 GA 1102", "MP04 GA 1103", "MP04 GA 1104", "MP04 GA 1901"), new HashSet<>(vehicles(map)));
        // Once the replays of the tracks are over, each vehicle stands at its last fix with the day's coverage.
        waitUntil(() -> labelled(main, vehicle(map, IMEI + 1), "MP04 GA 1101 (61%)") && labelled(main, vehicle(map, IMEI + 3), "MP04 GA 1103 (31%)")
                && List.of(1, 2, 3, 4, 9).stream().allMatch(v -> near(vehicle(map, IMEI + v).getPosition(), lastFix(IMEI + v))));
        // Each label carries the vehicle's coverage for the day, for example 61% for vehicle 1 and
        // 0% for vehicle 9. The preceding wait lets the track replays finish, so each marker
        // stands at its last fix.
        assertTrue(labelled(main, vehicle(map, IMEI + 1), "MP04 GA 1101 (61%)") && labelled(main, vehicle(map, IMEI + 9), "MP04 GA 1901 (0%)"));
        for (int v : new int[]{1, 2, 3, 4, 9}) {
            assertTrue(near(vehicle(map, IMEI + v).getPosition(), lastFix(IMEI + v)));
            // Each vehicle needs two subscriptions: gps_data:<imei> for its position and
            // alert:route_percentage_<id> for its coverage.
            assertTrue(joined("gps_data:" + IMEI + v) && joined("alert:route_percentage_" + v));
        }
        assertEquals(Set.of(route(1), route(2), route(3), route(4)), lines(map));
        // Wards 101 and 102 must be drawn as polygons with exactly the outer ring stored for them.
        assertTrue(map.getPolygons().stream().anyMatch(p -> p.getPoints().equals(ward(101))));
        assertTrue(map.getPolygons().stream().anyMatch(p -> p.getPoints().equals(ward(102))));
        List<String> windows = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Station markers return an info window whose first text is the station's name;
            // markers without a window add null.
            View window = map.getInfoWindowAdapter().getInfoWindow(marker);
            windows.add(window == null ? null : texts(window).get(0));
        }
        assertTrue(windows.toString(), windows.containsAll(List.of("Royal Market Fuel Station", "Jahangirabad Vehicle Depot",
                "Kamla Park Transfer Station", "Idgah Hills Workshop")));
        // The first toggle hides every planned-route line, and the second brings all four back.
        legend(main, "Planned Route");
        assertTrue(map.getPolylines().isEmpty());
        legend(main, "Planned Route");
        assertEquals(Set.of(route(1), route(2), route(3), route(4)), lines(map));

        // Another zone: its vehicles are joined on the socket, and one that had no fix yet appears and moves.
        ((Spinner) main.findViewById(R.id.sp_toolbar_zone)).setSelection(2);
        // The switch to zone 2 is done once its MP04 GA 2104 marker shows and vehicle 7's gps_data
        // topic is joined.
        waitUntil(() -> vehicles(map).contains("MP04 GA 2104") && joined("gps_data:" + IMEI + 7));
        assertEquals(Set.of("MP04 GA 2101", "MP04 GA 2102", "MP04 GA 2104", "MP04 GA 2901"), new HashSet<>(vehicles(map)));
        // Vehicle 7 has no marker until this first gps_data event places it. The second event
        // moves it 0.002 degrees east, and the marker must follow.
        fix(IMEI + 7, 23.2333, 77.4150, () -> vehicle(map, IMEI + 7) != null);
        assertTrue(near(vehicle(map, IMEI + 7).getPosition(), new LatLng(23.2333, 77.4150)));
        fix(IMEI + 7, 23.2333, 77.4170, () -> near(vehicle(map, IMEI + 7).getPosition(), new LatLng(23.2333, 77.4170)));

        main.findViewById(R.id.tvFilterSearch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listing);
        // Five entries, one more than the four vehicles on the map before the gps_data events.
        assertEquals(5, list.getAdapter().getCount());
        ((EditText) dialog.findViewById(R.id.searchingEdit)).setText("2104");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(dialog.isShowing());
        LiveTrackVehicleActivity opened = next(LiveTrackVehicleActivity.class);
        assertEquals("MP04 GA 2104", ((TextView) opened.findViewById(R.id.tv_head)).getText().toString());
    }

    @Test
    public void aCoverageUpdateRelabelsTheVehicleAtOnceAndTheWardFilterKeepsOneWard() {
        MainActivity main = startSignedIn("9826000001");
        GoogleMap map = zoneOne(main);
        // The same Marker object is rechecked after the event, so the new label must be drawn onto
        // this marker rather than onto a new one.
        Marker parked = vehicle(map, IMEI + 2);
        waitUntil(() -> joined("alert:route_percentage_2"));
        idle(1000);
        assertTrue(labelled(main, parked, "MP04 GA 1102 (0%)"));
        JsonObject data = new JsonObject();
        data.addProperty("imei", Long.parseLong(IMEI + 2));
        data.addProperty("coverage_percentage", 40);
        // An alert event on the vehicle's route_percentage topic with coverage_percentage 40; at
        // least one subscriber must receive it.
        assertTrue(backend.publish("alert:route_percentage_2", "alert", data) > 0);
        waitUntil(() -> labelled(main, parked, "MP04 GA 1102 (40%)"));
        assertTrue(labelled(main, parked, "MP04 GA 1102 (40%)"));

        main.findViewById(R.id.iv_filter).performClick();
        idle(100);
        // The ward filter is a DialogFragment found by the tag "FilterDialog".
        DialogFragment filter = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FilterDialog");
        Spinner wards = filter.getView().findViewById(R.id.sp_wards);
        for (int i = 0; i < wards.getAdapter().getCount(); i++) {
            // Picks the spinner row by the ward's name rather than by position; if several rows
            // matched, the last match would stay selected.
            if (String.join(" ", texts(wards.getAdapter().getView(i, null, wards))).contains("Shahjahanabad")) {
                wards.setSelection(i, false);
            }
        }
        filter.getView().findViewById(R.id.btn_apply).performClick();
        idle(100);
        List<String> shown = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof ImeiPlottedOnMap && marker.isVisible()) {
                shown.add(((ImeiPlottedOnMap) marker.getTag()).getVehicleRegNo());
            }
        }
        // With that ward applied, only its three vehicles stay visible and only routes 3 and 4
        // remain drawn.
        assertEquals(Set.of("MP04 GA 1103", "MP04 GA 1104", "MP04 GA 1901"), new HashSet<>(shown));
        assertEquals(Set.of(route(3), route(4)), lines(map));
    }

    // ---- one vehicle (LiveTrackVehicleActivity)

    /** Taps the vehicle's marker on the zone map and returns the screen it opens. */
    LiveTrackVehicleFragment tap(GoogleMap zone, String imei) {
        // Calls the map's marker-click listener directly with the vehicle's marker, as a tap
        // would.
        zone.getOnMarkerClickListener().onMarkerClick(vehicle(zone, imei));
        LiveTrackVehicleActivity activity = next(LiveTrackVehicleActivity.class);
        // The activity holds its LiveTrackVehicleFragment under the class-name tag.
        return (LiveTrackVehicleFragment) activity.getSupportFragmentManager().findFragmentByTag(LiveTrackVehicleFragment.class.getName());
    }

    static Polyline coloured(GoogleMap map, int colour) {
        for (Polyline line : map.getPolylines()) {
            // The vehicle screen's layers are told apart only by colour; this returns the first
            // line of the given colour, or null.
            if (line.getColor() == colour) {
                return line;
            }
        }
        return null;
    }

    /** Whether a line of this colour runs through exactly these points. */
    static boolean drawn(GoogleMap map, int colour, List<LatLng> points) {
        return map.getPolylines().stream().anyMatch(l -> l.getColor() == colour && l.getPoints().equals(points));
    }

    /** The vehicle's own marker on its screen. */
    static Marker own(GoogleMap map) {
        for (Marker marker : map.getMarkers()) {
            // The vehicle's own marker is the one whose tag reports isVehicle0rAlerts as true;
            // alertsAt reads the tagged markers where it is false.
            if (marker.getTag() instanceof ImeiPlottedOnMap && ((ImeiPlottedOnMap) marker.getTag()).isVehicle0rAlerts()) {
                return marker;
            }
        }
        return null;
    }

    /** The titles of the alert markers (an alert's name, its limit and time) at this point. */
    static List<String> alertsAt(GoogleMap map, LatLng point) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof ImeiPlottedOnMap && !((ImeiPlottedOnMap) marker.getTag()).isVehicle0rAlerts()
                    && near(marker.getPosition(), point)) {
                titles.add(((ImeiPlottedOnMap) marker.getTag()).getTitle());
            }
        }
        return titles;
    }

    /** The rows of the alert list in the bottom sheet. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<String> alertList(LiveTrackVehicleFragment f) {
        RecyclerView list = f.getView().findViewById(R.id.rvAlerts);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Creates and binds a holder for each position through the adapter, so every row is
            // read even when the RecyclerView has not laid it out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.addAll(texts(holder.itemView));
        }
        return rows;
    }

    static String text(LiveTrackVehicleFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Whether part's points appear in whole in the same order. */
    static boolean inOrder(List<LatLng> whole, List<LatLng> part) {
        // Walks whole once and moves on in part at each near point. Example: whole A,X,B,C with
        // part A,B,C reaches found 3 and is true; part B,A reaches only 1 and is false.
        int found = 0;
        for (int i = 0; i < whole.size() && found < part.size(); i++) {
            found += near(whole.get(i), part.get(found)) ? 1 : 0;
        }
        return found == part.size();
    }

    List<String> calls(String pathStart) {
        List<String> paths = new ArrayList<>();
        // Locks the backend's request log while copying the matching paths, so concurrent requests
        // cannot change it mid-loop.
        synchronized (backend.calls) {
            for (BackendServer.Call call : backend.calls) {
                if (call.path.startsWith(pathStart)) {
                    paths.add(call.path);
                }
            }
        }
        return paths;
    }

    /** Toggles the vehicle screen's legend row with this name. */
    static void legend(LiveTrackVehicleFragment f, String name) {
        // Works like the zone legend, but is opened from the screen's btn_map_indication and found
        // on the vehicle fragment's parent manager.
        f.getView().findViewById(R.id.btn_map_indication).performClick();
        idle(100);
        DialogFragment dialog = (DialogFragment) f.getParentFragmentManager().findFragmentByTag("LegendsDialog");
        ListView list = dialog.getView().findViewById(R.id.lv_legends);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                row.findViewById(R.id.cb_planned_route).performClick();
                idle(100);
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                    idle(100);
                }
                return;
            }
        }
        throw new AssertionError("no legend " + name);
    }

    @Test
    public void aTappedVehicleShowsItsRouteTrackAlertsAndDetailsGoesLiveAndItsLegendTogglesTheLayers() {
        MainActivity main = startSignedIn("9826000001");
        GoogleMap zone = zoneOne(main);
        LiveTrackVehicleFragment f = tap(zone, IMEI + 1);
        GoogleMap map = map(f);
        // The fetched track is drawn in the pending_alert_tag colour, and the test takes
        // 0x4Daa6600 as the planned route's colour.
        int track = f.getResources().getColor(R.color.pending_alert_tag);
        int planned = 0x4Daa6600;
        LatLng overspeeding = new LatLng(23.268, 77.393);
        // Waits for the track, the planned route, the alert markers and the vehicle details, which
        // load independently.
        waitUntil(() -> drawn(map, track, fixes(IMEI + 1)) && coloured(map, planned) != null && !alertsAt(map, overspeeding).isEmpty()
                && !text(f, R.id.tv_registration_no).isEmpty());
        assertTrue(drawn(map, track, fixes(IMEI + 1)));
        assertEquals(route(1), coloured(map, planned).getPoints());
        // The track fits in one page here, so only page 1 is requested; the next test pads the
        // track to 612 points to force a second page.
        assertEquals(List.of("/api/v1/current_gps_data/" + IMEI + "1?page=1"), calls("/api/v1/current_gps_data"));
        // An alert marker's title starts with the alert's name and its limit (here 0 minutes),
        // followed by the time.
        assertTrue(alertsAt(map, overspeeding).get(0).startsWith("Over Speeding 0 minutes "));
        assertEquals(List.of("MP04 GA 1101", "Ramesh Yadav", "9893000601", "Tipper", "Zone 1", "Ward 1", "Jahangirabad",
                        "Kamla Park Transfer Station", "Jahangirabad Vehicle Depot", "Royal Market Fuel Station"),
                List.of(text(f, R.id.tv_registration_no), text(f, R.id.tv_driver_name), text(f, R.id.tv_driver_contact),
                        text(f, R.id.tv_vehicle_type), text(f, R.id.tv_zone_number), text(f, R.id.tv_ward_number),
                        text(f, R.id.tv_route_name), text(f, R.id.tv_ts), text(f, R.id.tv_parking_lot), text(f, R.id.tv_fs)));

        // Live: the replayed track is drawn in blue as it comes and the marker ends at its last fix;
        // the zone's new alert for this vehicle arrives on alert:operator_zone_1.
        LatLng stoppage = new LatLng(23.268, 77.397);
        // inOrder allows extra points between the fixes, so the blue line may hold more than the
        // stored fixes. Two list entries show that the zone's new alert arrived over the socket.
        waitUntil(() -> coloured(map, Color.BLUE) != null && inOrder(coloured(map, Color.BLUE).getPoints(), fixes(IMEI + 1))
                && near(own(map).getPosition(), lastFix(IMEI + 1)) && alertList(f).size() == 2);
        List<LatLng> live = coloured(map, Color.BLUE).getPoints();
        assertTrue(inOrder(live, fixes(IMEI + 1)) && near(live.get(live.size() - 1), lastFix(IMEI + 1)));
        assertTrue(joined("gps_data:" + IMEI + 1) && joined("alert:operator_zone_1"));
        // alerts/1 came before the join, when the stoppage was not yet an alert of the zone.
        assertEquals(List.of("/api/v1/alerts/1"), calls("/api/v1/alerts"));
        assertEquals(List.of("Over Speeding", "Stoppage"), alertList(f));
        assertTrue(alertsAt(map, stoppage).get(0).startsWith("Stoppage 10 minutes "));
        // The expected time is 06:55 today in Asia/Kolkata, converted to the JVM's default zone
        // and formatted in English, so the check holds in whatever time zone the test runs.
        LocalDateTime at = LocalDate.now().atTime(6, 55);
        String time = at.atZone(ZoneId.of("Asia/Kolkata")).withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.ENGLISH));
        // Compares the first six texts of the own marker's info window, ending with the 61%
        // coverage.
        assertEquals(List.of("MP04 GA 1101", "14 km/h", time, "Yes", "2", "61%"),
                texts(map.getInfoWindowAdapter().getInfoWindow(own(map))).subList(0, 6));

        // Hiding Over Speeding removes only those alert markers; the one stoppage marker remains.
        legend(f, "Over Speeding");
        assertTrue(alertsAt(map, overspeeding).isEmpty());
        assertEquals(1, alertsAt(map, stoppage).size());
        // Showing Lanes adds, at each lane's start given as [lng, lat], a marker whose title
        // contains its lane_order.
        legend(f, "Lanes");
        for (JsonElement lane : backend.find("routes", "id", 1).getAsJsonArray("lanes")) {
            JsonArray start = lane.getAsJsonObject().getAsJsonArray("start");
            String order = lane.getAsJsonObject().get("lane_order").getAsString();
            assertTrue(alertsAt(map, new LatLng(start.get(1).getAsDouble(), start.get(0).getAsDouble())).contains(order));
        }
        // Hiding the planned route removes that line, while the fetched track stays drawn.
        legend(f, "Planned Route");
        assertEquals(null, coloured(map, planned));
        assertTrue(drawn(map, track, fixes(IMEI + 1)));
    }

    @Test
    public void withoutZoneAlertsOrAPlannedRouteTheScreenStillFetchesTheTrackPageByPageFillsTheSheetAndGoesLive() {
        // Edits the tables under the backend's lock before sign-in, so no request can see a
        // half-changed table.
        synchronized (backend) {
            // Removes every zone 1 alert, so the vehicle's alerts call returns none.
            backend.table("alerts").asList().removeIf(a -> a.getAsJsonObject().get("zone_id").getAsInt() == 1);
            // vehicle_routes/1 now fails (500).
            backend.find("routes", "id", 1).remove("lanes");
            JsonArray points = backend.find("gps_tracks", "imei", IMEI + 1).getAsJsonArray("points");
            JsonObject last = points.get(points.size() - 1).getAsJsonObject();
            // Pads the track to 612 points by repeating the last fix with speed and direction 0,
            // which makes the app request a second current_gps_data page.
            while (points.size() < 612) {
                JsonObject still = last.deepCopy();
                still.addProperty("speed", 0);
                still.addProperty("direction", 0);
                points.add(still);
            }
        }
        MainActivity main = startSignedIn("9826000001");
        GoogleMap zone = map(live(main));
        // Only vehicle 1's marker is needed, so the other zone loads are not waited for.
        waitUntil(() -> vehicle(zone, IMEI + 1) != null);
        LiveTrackVehicleFragment f = tap(zone, IMEI + 1);
        GoogleMap map = map(f);
        int track = f.getResources().getColor(R.color.pending_alert_tag);
        waitUntil(() -> drawn(map, track, fixes(IMEI + 1)) && "MP04 GA 1101".equals(text(f, R.id.tv_registration_no))
                && coloured(map, Color.BLUE) != null);
        assertTrue(drawn(map, track, fixes(IMEI + 1)));
        String page = "/api/v1/current_gps_data/" + IMEI + "1?page=";
        // Exactly two pages are requested, in order, and no third page is fetched.
        assertEquals(List.of(page + 1, page + 2), calls("/api/v1/current_gps_data"));
        // The failing route call is requested at least twice.
        assertTrue(calls("/api/v1/vehicle_routes/1").size() >= 2);
        // There is no planned-route line, yet the legend button stays visible.
        assertEquals(null, coloured(map, 0x4Daa6600));
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.btn_map_indication).getVisibility());
        assertEquals("Ramesh Yadav", text(f, R.id.tv_driver_name));
        assertTrue(joined("gps_data:" + IMEI + 1) && joined("alert:operator_zone_1"));
        // Every point on the blue live line is one of the stored fixes; the padding repeats the
        // last fix, so no new positions appear.
        assertTrue(fixes(IMEI + 1).containsAll(coloured(map, Color.BLUE).getPoints()));
    }
}
