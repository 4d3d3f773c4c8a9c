/*
 * Robolectric tests of playback: choosing a zone, ward, vehicle, shift and date in the filter
 * fragment opened from the drawer, then reading the map that `PlayBackVehicleRouteActivity` draws.
 * `play()` chains the pickers in that order and taps Search, since each picker's choices load only
 * after the previous pick. The map is reached through its SupportMapFragment and inspected through
 * its polygons, polylines, markers and info windows. Those are compared with the rows of the
 * `backend` tables and with the request paths the backend recorded.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlemex.iswm.backend.BackendServer;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.activity.PlayBackVehicleRouteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Playback: the filter (drawer Playback) and the map of one vehicle's day. */
public class PlayBackTest extends AppTestBase {

    /**
     * Computed once at class load, in ISO form, to match the dates in request paths and info
     * windows.
     */
    private static final String TODAY = LocalDate.now().toString();

    private PlayBackFragment filter(MainActivity main) {
        // The drawer fills in asynchronously, so the entry is waited for before tapping.
        waitUntil(() -> drawer(main).contains("Playback"));
        tapDrawer(main, "Playback");
        return (PlayBackFragment) main.getSupportFragmentManager().findFragmentByTag(PlayBackFragment.class.getName());
    }

    /** The text of each spinner row. */
    private static List<String> rows(Spinner spinner) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            // Joins every text view of a row with spaces. With no adapter yet the result is empty.
            rows.add(String.join(" ", texts(spinner.getAdapter().getView(i, null, spinner))));
        }
        return rows;
    }

    /** Picks the spinner row whose text contains the given text, once that row is there. */
    private static void pick(PlayBackFragment f, int spinnerId, String text) {
        Spinner spinner = f.getView().findViewById(spinnerId);
        // Rows load asynchronously, and matching is by substring, so "Old City" matches "Zone 1 -
        // Old City". The first matching row wins.
        waitUntil(() -> String.join("|", rows(spinner)).contains(text));
        List<String> rows = rows(spinner);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                // Passing false selects without animation; the idle lets the selection listener
                // start the next load.
                spinner.setSelection(i, false);
                idle(200);
                return;
            }
        }
        // Reached only if the rows changed between the wait and the scan.
        throw new AssertionError(text + " not in " + rows);
    }

    /** The ward's vehicles have arrived when the spinner its pick showed is gone. */
    private static void waitForVehicles() {
        // The most recent dialog is taken to be the one the ward pick showed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the searchable vehicle dialog, searches the number's last four characters, taps the one
     * match and returns what the dialog listed before the search.
     */
    private static List<String> pickVehicle(PlayBackFragment f, String regNo) {
        f.getView().findViewById(R.id.SelectVehicleTxt).performClick();
        // The searchable dialog is the latest one shown, since it was just opened by the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listing);
        List<String> listed = new ArrayList<>();
        // The listing is read before typing, so the caller sees the ward's full vehicle list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed.add((String) list.getAdapter().getItem(i));
        }
        ((EditText) dialog.findViewById(R.id.searchingEdit)).setText(regNo.substring(regNo.length() - 4).toLowerCase());
        assertEquals(1, list.getAdapter().getCount());
        // Goes through the ListView's item-click listener with position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle(200);
        return listed;
    }

    /** Taps the date row and sets the date in the app's date picker. */
    private static void pickDate(PlayBackFragment f, LocalDate date) {
        f.getView().findViewById(R.id.rl_to_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so May (5) is passed as 4.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button confirms the date; only then does the picker's callback run.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** From the app's start: drawer Playback, zone, ward, vehicle, shift (null: none), date (null: today), Search. */
    private PlayBackVehicleRouteActivity play(String ward, String regNo, String shift, LocalDate date) {
        // Each call starts a fresh signed-in app, and the zone is always Old City.
        PlayBackFragment f = filter(startSignedIn("9826000001"));
        pick(f, R.id.sp_zone, "Old City");
        pick(f, R.id.sp_wards, ward);
        waitForVehicles();
        pickVehicle(f, regNo);
        if (shift != null) {
            pick(f, R.id.sp_shift, shift);
        }
        if (date != null) {
            pickDate(f, date);
        }
        f.getView().findViewById(R.id.btn_search).performClick();
        // Returns the activity that the Search tap started.
        return next(PlayBackVehicleRouteActivity.class);
    }

    private static GoogleMap map(PlayBackVehicleRouteActivity playback) {
        PlayBackMapRootFragment root = (PlayBackMapRootFragment) playback.getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
        // A one-element array lets the callback lambda store the map, which arrives
        // asynchronously.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) root.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    private List<String> calls(String pathStart) {
        List<String> paths = new ArrayList<>();
        // This iterates the live list while holding its lock; the other tests copy it instead.
        // Paths come back in call order, so whole lists can be asserted.
        synchronized (backend.calls) {
            for (BackendServer.Call call : backend.calls) {
                if (call.path.startsWith(pathStart)) {
                    paths.add(call.path);
                }
            }
        }
        return paths;
    }

    private boolean called(String pathStart) {
        return !calls(pathStart).isEmpty();
    }

    private static Marker markerAt(GoogleMap map, double lat, double lng) {
        for (Marker marker : map.getMarkers()) {
            // Matches only an exact LatLng, with no tolerance.
            if (marker.getPosition().equals(new LatLng(lat, lng))) {
                return marker;
            }
        }
        return null;
    }

    private static Marker titled(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            // `title.equals` copes with markers whose title is null.
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /** The colour of the marker's icon a quarter down its middle, in the picture. */
    private static int iconColour(Marker marker) {
        // Reads the marker's `icon` field by reflection. For a 40×60 bitmap the sampled pixel is
        // (20, 15).
        Bitmap icon = ReflectionHelpers.<BitmapDescriptor>getField(marker, "icon").bitmap;
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 4);
    }

    private static String window(GoogleMap map, Marker marker) {
        // Joining with "|" lets assertions match ordered runs of labels and values.
        return String.join("|", texts(map.getInfoWindowAdapter().getInfoWindow(marker)));
    }

    /** The first line of every marker's info window. */
    private static List<String> windowTitles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            View window = map.getInfoWindowAdapter().getInfoWindow(marker);
            // Adds null when the adapter returns no window for a marker.
            titles.add(window == null ? null : texts(window).get(0));
        }
        return titles;
    }

    /** The recorded track: the black polyline drawn last (one per page, each longer). */
    private static Polyline track(GoogleMap map) {
        Polyline track = null;
        for (Polyline line : map.getPolylines()) {
            // The opaque black line kept is the last one in the map's order, so later pages win.
            if (line.getColor() == 0xff000000) {
                track = line;
            }
        }
        return track;
    }

    private List<LatLng> fixes(String imei) {
        List<LatLng> points = new ArrayList<>();
        // Points are stored with `lat` and `lng` keys and taken in stored order.
        for (JsonElement p : backend.find("gps_tracks", "imei", imei).getAsJsonArray("points")) {
            points.add(new LatLng(p.getAsJsonObject().get("lat").getAsDouble(), p.getAsJsonObject().get("lng").getAsDouble()));
        }
        return points;
    }

    /** Toggles one row of the map's legend dialog by its name. */
    private static void legend(PlayBackVehicleRouteActivity playback, String name) {
        // The legend dialog is reopened on each call, and the checkbox id is the same for every
        // row.
        playback.findViewById(R.id.btn_map_indication).performClick();
        idle(100);
        DialogFragment dialog = (DialogFragment) playback.getSupportFragmentManager().findFragmentByTag("LegendsDialog");
        ListView list = dialog.getView().findViewById(R.id.lv_legends);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                row.findViewById(R.id.cb_planned_route).performClick();
                idle(100);
                // Dismissed so that the next call finds a newly added dialog by tag.
                dialog.dismissAllowingStateLoss();
                idle(100);
                return;
            }
        }
        throw new AssertionError("no legend " + name);
    }

    @Test
    public void theFilterRefusesWhatIsMissingThenOpensThePlaybackOfTheChosenVehicleAndDay() {
        MainActivity main = startSignedIn("9826000001");
        PlayBackFragment f = filter(main);
        // The zone spinner holds a prompt row followed by the two zones.
        assertEquals(List.of("Select Zone", "Zone 1 - Old City", "Zone 2 - New Market"), rows(f.getView().findViewById(R.id.sp_zone)));
        f.getView().findViewById(R.id.btn_search).performClick();
        idle(300);
        // Search with nothing picked is refused with the zone message shown in the window.
        assertTrue(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.select_zone_msg)));

        pick(f, R.id.sp_zone, "Old City");
        waitUntil(() -> rows(f.getView().findViewById(R.id.sp_wards)).size() == 3);
        // A prompt row, then two ward rows whose prefixes may vary, in that order.
        assertTrue(String.join("|", rows(f.getView().findViewById(R.id.sp_wards))).matches("Select Ward\\|.*Jahangirabad\\|.*Shahjahanabad"));
        f.getView().findViewById(R.id.btn_search).performClick();
        idle(300);
        // With only a zone picked, Search asks for a vehicle next.
        assertTrue(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.select_vehicle_msg)));

        pick(f, R.id.sp_wards, "Jahangirabad");
        waitForVehicles();
        // The dialog listed both of the ward's vehicles before the search narrowed them.
        assertEquals(List.of("MP04 GA 1101", "MP04 GA 1102"), pickVehicle(f, "MP04 GA 1101"));
        pick(f, R.id.sp_shift, "Morning");
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickDate(f, yesterday);
        f.getView().findViewById(R.id.btn_search).performClick();

        // The Search tap passes the choices to the playback activity as intent extras.
        Intent intent = next(PlayBackVehicleRouteActivity.class).getIntent();
        assertEquals("861230040000001", intent.getStringExtra("vehicleGpsID"));
        assertEquals("MP04 GA 1101", intent.getStringExtra("vehicle_rc"));
        assertEquals(1, intent.getIntExtra("route_id", 0));
        assertEquals(1, intent.getIntExtra("zone_id", 0));
        assertEquals("Jahangirabad", intent.getStringExtra("ward_name"));
        assertEquals(1, intent.getIntExtra("shift_id", 0));
        assertEquals(yesterday.toString(), intent.getStringExtra("current_date"));
    }

    @Test
    public void theMapShowsTheWardRouteTrackSummaryAlertsAndStationsAndTheLegendTogglesThem() {
        PlayBackVehicleRouteActivity playback = play("Jahangirabad", "MP04 GA 1101", "Morning", null);
        GoogleMap map = map(playback);
        List<String> stations = List.of("Kamla Park Transfer Station", "Idgah Hills Workshop", "Jahangirabad Vehicle Depot");
        // Two polylines are the planned route and the track. "Over Speeding " is matched with its
        // trailing space.
        waitUntil(() -> titled(map, "Over Speeding ") != null && track(map) != null && map.getPolylines().size() == 2
                && windowTitles(map).containsAll(stations));

        // A single alerts request is made for shift 1, today and the vehicle's IMEI.
        assertEquals(List.of("/api/v1/vehicle_alerts/?shift_id=1&date=" + TODAY + "&imei=861230040000001"), calls("/api/v1/vehicle_alerts"));
        // A closed ring: five points, the last repeating the first.
        List<LatLng> ward = List.of(new LatLng(23.26, 77.39), new LatLng(23.26, 77.40), new LatLng(23.27, 77.40), new LatLng(23.27, 77.39), new LatLng(23.26, 77.39));
        assertTrue(map.getPolygons().stream().anyMatch(p -> p.getPoints().equals(ward)));
        List<LatLng> route = new ArrayList<>();
        for (JsonElement p : backend.find("routes", "id", 1).getAsJsonArray("coordinates")) {
            // Route coordinates are stored as [lng, lat], so they are swapped into LatLng(lat,
            // lng).
            route.add(new LatLng(p.getAsJsonArray().get(1).getAsDouble(), p.getAsJsonArray().get(0).getAsDouble()));
        }
        assertTrue(map.getPolylines().stream().anyMatch(l -> l.getPoints().equals(route)));
        // The track holds every stored fix, in order.
        assertEquals(fixes("861230040000001"), track(map).getPoints());

        String start = window(map, markerAt(map, 23.262, 77.392));
        assertTrue(start, start.contains("START POINT|MP04 GA 1101|Start Time|" + TODAY + " 06:05:00|Parking Lot|Jahangirabad Vehicle Depot"));
        String end = window(map, markerAt(map, 23.268, 77.397));
        // 06:05 to 06:55 gives the 00:50:00 active duration shown.
        assertTrue(end, end.contains("END POINT|MP04 GA 1101|Start Time|" + TODAY + " 06:05:00|End Time|" + TODAY + " 06:55:00|Distance|1.18 km"));
        assertTrue(end, end.contains("Route Length|1.94 km|Active Duration|00:50:00"));
        String alert = window(map, titled(map, "Over Speeding "));
        assertTrue(alert, alert.contains("Overspeeding") && alert.contains("2 Minutes") && alert.contains("47.5 km/h"));
        assertTrue(windowTitles(map).containsAll(stations));

        legend(playback, "Over Speeding");
        // Switching Over Speeding off in the legend removes its markers from the map.
        assertNull(titled(map, "Over Speeding "));
        legend(playback, "Lanes");
        // The lane's end marker is the one added right after the marker titled "1".
        Marker laneStart = titled(map, "1"), laneEnd = map.getMarkers().get(map.getMarkers().indexOf(laneStart) + 1);
        assertEquals(List.of(new LatLng(23.262, 77.392), new LatLng(23.268, 77.392)), List.of(laneStart.getPosition(), laneEnd.getPosition()));
        // The lane's start shows the start-point icon (green), its end the end-point icon (red).
        assertEquals(List.of(0xff66bb6a, 0xffef5350), List.of(iconColour(laneStart), iconColour(laneEnd)));
        // Switching Planned Route off removes exactly one polyline, the route's.
        int lines = map.getPolylines().size();
        legend(playback, "Planned Route");
        assertEquals(lines - 1, map.getPolylines().size());
        assertFalse(map.getPolylines().stream().anyMatch(l -> l.getPoints().equals(route)));
    }

    @Test
    public void theTrackIsFetchedPageByPageUntilTheLastPage() {
        JsonArray points = backend.find("gps_tracks", "imei", "861230040000001").getAsJsonArray("points");
        // Grows the track to 1300 fixes by copying the last one. `offset_min` climbs by one every
        // four copies (i = 0..3 give 56), and `lat` falls by 0.000005 each, so no two fixes
        // repeat.
        for (int i = 0; points.size() < 1300; i++) {
            JsonObject p = points.get(points.size() - 1).getAsJsonObject().deepCopy();
            p.addProperty("offset_min", 56 + i / 4);
            p.addProperty("lat", 23.268 - i * 0.000005);
            points.add(p);
        }
        PlayBackVehicleRouteActivity playback = play("Jahangirabad", "MP04 GA 1101", "Morning", null);
        GoogleMap map = map(playback);
        // At 600 per page, 1300 fixes take three pages: 600 + 600 + 100.
        waitUntil(() -> track(map) != null && track(map).getPoints().size() == 1300);
        // The extra idle gives any further page request time to show up before the call list is
        // asserted.
        idle(2500);
        // The `/1` path segment is the shift id.
        String page = "/api/v1/gps_log_page/861230040000001/" + TODAY + "/1?perPage=600&page=";
        assertEquals(List.of(page + 1, page + 2, page + 3), calls("/api/v1/gps_log_page/"));
        assertEquals(fixes("861230040000001"), track(map).getPoints());
    }

    @Test
    public void withoutAShiftEveryCallLeavesTheShiftOutAndTheDayIsDrawn() {
        PlayBackVehicleRouteActivity playback = play("Jahangirabad", "MP04 GA 1101", null, null);
        GoogleMap map = map(playback);
        waitUntil(() -> called("/api/v1/vehicle_alerts"));
        // With no shift, every path and query leaves the shift out.
        assertEquals(List.of("/api/v1/vehicle_movement_report/861230040000001/" + TODAY), calls("/api/v1/vehicle_movement_report"));
        assertEquals(List.of("/api/v1/gps_log_page/861230040000001/" + TODAY + "?perPage=600&page=1"), calls("/api/v1/gps_log_page"));
        assertEquals(List.of("/api/v1/vehicle_alerts/?date=" + TODAY + "&imei=861230040000001"), calls("/api/v1/vehicle_alerts"));
        // The end point is still drawn for the whole day.
        assertTrue(window(map, markerAt(map, 23.268, 77.397)).startsWith("END POINT"));
    }

    @Test
    public void aTapShowsTheWindowOfTheTrackPointWithin15mAndNothingFartherAway() {
        PlayBackVehicleRouteActivity playback = play("Jahangirabad", "MP04 GA 1101", "Morning", null);
        GoogleMap map = map(playback);
        waitUntil(() -> track(map) != null && titled(map, "Over Speeding ") != null);
        int markers = map.getMarkers().size();

        // The tap is 0.00005° of latitude (about 5.6 m) and 0.00003° of longitude (about 3.1 m)
        // from the fix (23.266, 77.392), about 6.4 m in all. A marker is added at the fix, not at
        // the tap.
        map.getOnMapClickListener().onMapClick(new LatLng(23.26605, 77.39203));
        Marker tapped = map.getMarkers().get(map.getMarkers().size() - 1);
        assertEquals(new LatLng(23.266, 77.392), tapped.getPosition());
        assertTrue(tapped.isInfoWindowShown());
        // The window's first field is dropped, and the rest is compared.
        assertEquals("|14 km/h|Yes", window(map, tapped).replaceFirst("^[^|]*", ""));

        // 0.0005° of latitude is about 56 m from that fix, so no marker is added. The count stays
        // one above the starting number.
        map.getOnMapClickListener().onMapClick(new LatLng(23.2665, 77.392));
        assertEquals(markers + 1, map.getMarkers().size());
        assertEquals(new LatLng(23.266, 77.392), map.getMarkers().get(markers).getPosition());
    }

    @Test
    public void aDayWithoutATrackDrawsNoTrackAndFreesTheScreen() {
        // Yesterday, for which the test expects an empty track.
        PlayBackVehicleRouteActivity playback = play("Jahangirabad", "MP04 GA 1101", "Morning", LocalDate.now().minusDays(1));
        GoogleMap map = map(playback);
        // Waits for the legend button and the empty track, so drawing has finished.
        waitUntil(() -> playback.findViewById(R.id.btn_map_indication).getVisibility() == View.VISIBLE && track(map) != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shown last has been taken down.
        assertFalse(progress.isShowing());
        assertTrue(track(map).getPoints().isEmpty());
        // With no fixes there is no start marker, and no alerts are requested.
        assertNull(markerAt(map, 23.262, 77.392));
        assertFalse(called("/api/v1/vehicle_alerts"));
    }
}
