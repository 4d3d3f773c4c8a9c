/*
 * Drives the second set of report tiles end to end with the helpers of ReportTestBase. Each case
 * taps a tile in the report list, picks its spinner filters in order, taps Search, then checks the
 * request the report screen sent to the backend replacement and the data rows it drew. The
 * table-driven tests share one signed-in activity and pop the report screen off the back stack
 * after each case, so the next tile is tapped on the list again. The distance test first edits one
 * vehicle's stored GPS points so that its travelled distance lies between the two distance limits
 * it searches with.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.dialog.ReportFilterDialog;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/**
 * Reports (2): reports 11 to 19, 22, 23 and 24 (with their summaries), each from its tile through the filter
 * dialog to the report table, against the backend replacement.
 */
public class Reports2Test extends ReportTestBase {

    /** Reports 11 to 19 and 22: one search each with their filters, back to the list between. */
    @Test
    public void reports11To22OfTheirFilters() {
        // A single sign-in serves all nine cases below, because each case ends by returning to the
        // list.
        openReports("9826000001");
        // These are spinner ids, not values; each case lists the ones it needs in picking order,
        // since the ward list depends on the zone picked first.
        int zone = R.id.sp_zone, ward = R.id.sp_wards, shift = R.id.sp_shift, alert = R.id.sp_alert;
        // Each row holds the tile name, the spinner ids, the text to pick in each spinner at the
        // same index, the endpoint fragment to wait for, the query expected just before
        // is_pdf_required=true, and the expected data rows.
        Object[][] cases = {
                {"Unauthorized Movement Report", new int[]{zone}, new String[]{"Old City"}, "unauthorized_movment_report",
                        "date=" + today + "&zone_id=1&ward_id=&",
                        List.of(List.of("1", "MP04 GA 1901", "Tipper", "Old City", "Shahjahanabad", "", "23.2645, 77.401", "06:26AM"))},
                {"Vehicle Not Moving Report", new int[]{zone, ward}, new String[]{"New Market", "Arera Colony"}, "vehicle_not_moving_report",
                        "date=" + today + "&zone_id=2&ward_id=202&",
                        List.of(List.of("1", "MP04 GA 2104", "Tipper", "New Market", "Arera Colony", "0.0"))},
                {"Delay In Completing Waste Collection Report", new int[]{shift}, new String[]{"Morning"}, "route_completion_delay_report",
                        "date=" + today + "&shift_id=1&",
                        List.of(List.of("1", "MP04 GA 2102", "Zone - 2 - New Market", "Ward - 3 - TT Nagar", "Tipper", "TT Nagar Route 2"))},
                {"Vehicle Under Maintenance Report", new int[]{zone}, new String[]{"New Market"}, "vehicle_under_maintenance",
                        "date=" + today + "&date_to=" + today + "&zone_id=2&ward_id=&",
                        List.of(List.of("1", "MP04 GA 2104", "2", "New Market", "Arera Colony"))},
                {"Speed Violation Report", new int[]{zone}, new String[]{"Old City"}, "speed_violation_report",
                        "zone_id=1&date=" + today + "&ward_id=&",
                        List.of(List.of("1", "MP04 GA 1101", "Tipper", "Old City", "Jahangirabad", "1"))},
                {"Geofence Event Report", new int[]{zone}, new String[]{"New Market"}, "geofance_event_report",
                        "zone_id=2&date=" + today + "&",
                        List.of(List.of("1", "MP04 GA 2101", "Tipper", "New Market", "TT Nagar", "Transfer Station", "Arera Transfer Station", "Entry", "08:00AM"),
                                List.of("2", "MP04 GA 2101", "Tipper", "New Market", "TT Nagar", "Transfer Station", "Arera Transfer Station", "Exit", "08:10AM"),
                                List.of("3", "MP04 GA 2101", "Tipper", "New Market", "TT Nagar", "Transfer Station", "Arera Transfer Station", "Entry", "10:00AM"),
                                List.of("4", "MP04 GA 2101", "Tipper", "New Market", "TT Nagar", "Transfer Station", "Arera Transfer Station", "Exit", "10:15AM"))},
                {"Vehicle Deployment Report", new int[]{zone, shift}, new String[]{"Old City", "Morning"}, "vehicle_deployment_report",
                        "ward_id=&zone_id=1&shift_id=1&",
                        List.of(List.of("1", "MP04 GA 1101", "Tipper", "Old City", "Jahangirabad", "Morning", "Ramesh Yadav", ""),
                                List.of("2", "MP04 GA 1103", "Tipper", "Old City", "Shahjahanabad", "Morning", "Mahesh Kumar", ""),
                                List.of("3", "MP04 GA 1104", "Compactor", "Old City", "Shahjahanabad", "Morning", "Dinesh Sahu", ""))},
                {"Vehicle Breaking Geofence Report", new int[]{zone}, new String[]{"New Market"}, "vehicles_break_geofencing",
                        "zone_id=2&ward_id=&shift_id=&date=" + today + "&",
                        List.of(List.of("1", "MP04 GA 2101", "Tipper", "New Market", "TT Nagar", "Morning", "1"))},
                {"Alert List", new int[]{zone, shift, alert}, new String[]{"New Market", "Morning", "Stoppage"}, "alert_list",
                        "zone_id=2&ward_id=&date=" + today + "&alert_type_id=5&shift_id=1&vehicle_id=&",
                        List.of(List.of("1", "New Market", "TT Nagar", "MP04 GA 2102", "Tipper", "Stoppage", "Stoppage of more than\n10 Min(s) \nat 6:45:00AM",
                                "CLOSED at \n7:00:00AM", "Issue resolved"))},
        };
        // Every case runs against the same list screen and the same backend state, so a case that
        // leaves a dialog or report screen open breaks the cases after it.
        for (Object[] c : cases) {
            ReportFilterDialog dialog = tapTile((String) c[0]);
            int[] spinners = (int[]) c[1];
            // Spinners are picked in array order; pick waits for each spinner's lookup to fill
            // before it selects an item.
            for (int i = 0; i < spinners.length; i++) {
                pick(dialog, spinners[i], ((String[]) c[2])[i]);
            }
            // search waits for a request whose path contains this fragment and was made after the
            // Search tap, and for the progress bar to hide. It stores that path in call.
            ViewReportFragment view = search(dialog, (String) c[3]);
            // The parameters are checked as one string, so their order counts too. For example,
            // Speed Violation sends zone_id before date while Unauthorized Movement sends date
            // first, and an unpicked ward still goes out as an empty ward_id=.
            assertTrue(call, call.contains((String) c[4] + "is_pdf_required=true"));
            // The tile name is the failure message, so a mismatch names its case; rows leaves the
            // header row out.
            assertEquals((String) c[0], c[5], rows(view));
            // Popping at once puts the grid back before the next tapTile looks up its tile there.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /** Report 13 sends the picked distance, else 10 km, and lists the vehicles that went less far that day. */
    @Test
    public void report13ListsTheVehiclesUnderThePickedDistanceElse10Km() {
        // Vehicle 5 (TT Nagar) also went some 9 km north: 12.4 km in all.
        JsonArray points = backend.find("gps_tracks", "imei", "861230040000005").getAsJsonArray("points");
        // The last fix is copied so that its other fields stay as they are. Its offset of 96
        // minutes after the 06:00 AM start gives the 07:36 AM end time of this vehicle's row in
        // the 15 km search.
        JsonObject far = points.get(points.size() - 1).getAsJsonObject().deepCopy();
        far.addProperty("offset_min", 96);
        // Moving the copy 0.08 degrees of latitude north gives the track one long last leg.
        far.addProperty("lat", far.get("lat").getAsDouble() + 0.08);
        points.add(far);
        ReportFilterDialog dialog = open("Vehicle Based On Distance Report");
        // Unlike the Lane Monitoring dialog in ReportsTest, this report's dialog shows the
        // distance row.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.rl_distance).getVisibility());
        pick(dialog, R.id.sp_zone, "New Market");
        pick(dialog, R.id.sp_wards, "TT Nagar");
        ViewReportFragment view = search(dialog, "vehicle_report_by_distance_coverage");
        // With no distance picked, the request carries distance=10 and the picked ward's id 201.
        assertTrue(call, call.contains("distance=10&zone_id=2&date=" + today + "&ward_id=201&vehicle_id=&is_pdf_required=true"));
        // The ninth column is the distance: 0.41 and 0.0 are under 10, while the 12.37 of MP04 GA
        // 2101 keeps that vehicle out of this list.
        assertEquals(List.of(
                List.of("1", "MP04 GA 2102", "Tipper", "New Market", "TT Nagar", "06:05 AM", "07:15 AM", "00:25:00", "0.41", "10.3", "00:40:00", "00:05:00"),
                List.of("2", "MP04 GA 2901", "Dumper Placer", "New Market", "TT Nagar", "06:00 AM", "06:35 AM", "00:00:00", "0.0", "0.0", "00:00:00", "00:35:00")),
                rows(view));

        // A new dialog is opened from the list for the second search, this time with a distance
        // picked.
        main.getSupportFragmentManager().popBackStackImmediate();
        dialog = tapTile("Vehicle Based On Distance Report");
        pick(dialog, R.id.sp_zone, "New Market");
        pick(dialog, R.id.sp_wards, "TT Nagar");
        // pick matches items by contains, so it selects the first item whose text includes 15.
        pick(dialog, R.id.sp_distance, "15");
        view = search(dialog, "vehicle_report_by_distance_coverage");
        assertTrue(call, call.contains("distance=15&"));
        // The report header repeats the distance that was picked.
        assertEquals("Distance - 15", ((TextView) view.getView().findViewById(R.id.tv_distance_info)).getText().toString());
        // The limit now admits 12.37, so the list gains the edited vehicle as its first row next
        // to the two from before.
        assertEquals(3, rows(view).size());
        assertEquals(List.of("1", "MP04 GA 2101", "Tipper", "New Market", "TT Nagar", "06:00 AM", "07:36 AM", "01:30:00", "12.37", "14.7", "00:00:00", "00:06:00"),
                rows(view).get(0));
    }

    /**
     * Reports 23 and 24 ask their own collection point type (2 collection points, 1 litter bins) for the picked day; their
     * Summary tiles (named so) ask the summary by ward instead, filtered by shift (and zone) only.
     */
    @Test
    public void reports23And24CoverTheirPointTypeOrSumItUpByWard() {
        openReports("9826000001");
        // This is the query tail shared by all four cases: from today to the next day, English,
        // and then the point type id that each case appends (2 or 1).
        String days = "&from_date=" + today + "&to_date=" + LocalDate.parse(today).plusDays(1) + "&language=en&collection_point_type_id=";
        // Rows hold the tile name, the endpoint, the query prefix and the data rows. tapTile
        // matches names exactly, so the leading space in the first two names must be there.
        Object[][] cases = {
                {" Collection Point Coverage Report", "collection_point_coverage_report", "zone_id=1&ward_id=101&route_id=&shift_id=1" + days + "2&",
                        List.of(List.of("1", "Jahangirabad Route 1", "Station Road Point", "Near Railway Gate", "Collected 06:10AM - 06:18AM"))},
                {" Litterbin Coverage Report", "collection_point_coverage_report", "zone_id=1&ward_id=101&route_id=&shift_id=1" + days + "1&",
                        List.of(List.of("1", "Jahangirabad Route 1", "Idgah Hills Bin", "Idgah Hills Chowk", "Not Collected"))},
                {"Collection Point Summary Report", "collection_point_summary_report", "zone_id=2&ward_id=&route_id=&shift_id=1" + days + "2&",
                        List.of(List.of("1", "TT Nagar", "2", "1", "1", "0"), List.of("2", "Arera Colony", "1", "0", "0", "1"))},
                {"Litter Bin Summary Report", "collection_point_summary_report", "zone_id=2&ward_id=&route_id=&shift_id=1" + days + "1&",
                        List.of(List.of("1", "TT Nagar", "2", "0", "1", "1"), List.of("2", "Arera Colony", "1", "0", "0", "1"))},
        };
        for (Object[] c : cases) {
            String name = (String) c[0];
            // Whether a case is a summary is decided from its tile name, and that choice drives
            // every hidden or shown check below.
            boolean summary = name.contains("Summary");
            ReportFilterDialog dialog = tapTile(name);
            // Summary dialogs hide the ward and route rows, so no ward is picked for them.
            assertEquals(name, summary ? View.GONE : View.VISIBLE, dialog.getView().findViewById(R.id.rl_wards).getVisibility());
            assertEquals(name, summary ? View.GONE : View.VISIBLE, dialog.getView().findViewById(R.id.rl_route).getVisibility());
            // Summaries use New Market and per-point reports use Old City with Jahangirabad, which
            // gives zone_id=2 with an empty ward_id versus zone_id=1 with ward_id=101.
            pick(dialog, R.id.sp_zone, summary ? "New Market" : "Old City");
            if (!summary) {
                pick(dialog, R.id.sp_wards, "Jahangirabad");
            }
            pick(dialog, R.id.sp_shift, "Morning");
            ViewReportFragment view = search(dialog, (String) c[1]);
            // The route is never picked, so route_id stays empty in all four requests.
            assertTrue(call, call.contains((String) c[2] + "is_pdf_required=true"));
            // Summary tables have one row per ward of the zone, TT Nagar and Arera Colony, instead
            // of one row per point.
            assertEquals(name, c[3], rows(view));
            // The header shows the picked filters only.
            View header = view.getView();
            assertEquals(name, summary ? View.GONE : View.VISIBLE, header.findViewById(R.id.tv_zone_info).getVisibility());
            assertEquals(name, summary ? View.GONE : View.VISIBLE, header.findViewById(R.id.tv_ward_info).getVisibility());
            // No route is picked in any case, so the route line is hidden for all four.
            assertEquals(name, View.GONE, header.findViewById(R.id.tv_route_info).getVisibility());
            // This returns to the list for the next case.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
