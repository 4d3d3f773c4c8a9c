/*
 * Covers the first set of report screens, reached from the drawer's Report against the backend
 * replacement. It checks which tiles a user gets, which fields each filter dialog shows and how
 * the dialog's spinners fill from lookups. It checks the validation messages that keep the dialog
 * open and, for each report, the request query and the drawn rows. Two tests modify backend data
 * first: the GPS log test pads a track to 501 points to reach a second page. The PDF test checks
 * that the downloaded file matches what the backend served and is opened through a FileProvider
 * view intent.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.dialog.ReportFilterDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports (1): the report list, the filter dialog, reports 1 to 10 and the PDF download, from the
 * drawer's Report against the backend replacement. The phone is in the city's time zone (IST).
 */
public class ReportsTest extends ReportTestBase {

    // ---- the list and the dialog

    @Test
    public void theListHasOneTilePerReportSlugOfTheUser() {
        // This number is a different user, one with three report slugs, instead of the 9826000001
        // that the other tests use.
        openReports("9826000002");
        assertEquals(List.of("Vehicle Movement Report", "Alert And Event Report", "GPS Log Report"), tiles());
        // The count label must match the number of tiles.
        assertEquals("3", ((TextView) reports.getView().findViewById(R.id.tv_report_count)).getText().toString());
    }

    @Test
    public void theDialogShowsTheFieldsOfTheReportAndFillsThemFromTheLookups() {
        // Lane Monitoring uses zone, ward, shift and route, and every other optional row stays
        // hidden.
        ReportFilterDialog dialog = open("Lane Monitoring Report");
        View form = dialog.getView();
        for (int row : new int[]{R.id.rl_zone, R.id.rl_wards, R.id.rl_shift, R.id.rl_route}) {
            assertEquals(View.VISIBLE, form.findViewById(row).getVisibility());
        }
        for (int row : new int[]{R.id.rl_vehicle, R.id.rl_distance, R.id.rl_alert, R.id.rl_transfer_station, R.id.ll_date_filter}) {
            assertEquals(View.GONE, form.findViewById(row).getVisibility());
        }
        // The to-date field starts at today in the yyyy-MM-dd form of LocalDate.toString.
        assertEquals(today, ((TextView) form.findViewById(R.id.tv_to_date_new)).getText().toString());
        // The first item is a placeholder, so the real zones start at position 1.
        assertEquals(List.of("Select Zone", "Zone 1 - Old City", "Zone 2 - New Market"), items(form.findViewById(R.id.sp_zone)));
        pick(dialog, R.id.sp_zone, "New Market");
        pick(dialog, R.id.sp_wards, "Arera Colony");
        // The ward list is checked after New Market is picked and holds only that zone's two
        // wards.
        assertEquals(List.of("Select Ward", "Ward 3 - TT Nagar", "Ward 4 - Arera Colony"), items(form.findViewById(R.id.sp_wards)));
        pick(dialog, R.id.sp_shift, "Evening");
        pick(dialog, R.id.sp_route, "Arera Colony Route 2");
        // Shift and route lists are read after their picks; the route list has the one route
        // matching the picked ward and shift.
        assertEquals(List.of("Select Shift", "Morning", "Evening"), items(form.findViewById(R.id.sp_shift)));
        assertEquals(List.of("Select Route", "Arera Colony Route 2"), items(form.findViewById(R.id.sp_route)));

        // Cancel closes this dialog so that tapTile can open the next one from the list.
        dialog.getView().findViewById(R.id.btn_cancel).performClick();
        idle(100);
        dialog = tapTile("GTS Trip Report");
        // GTS Trip Report adds the vehicle row that the Lane Monitoring dialog hides.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.rl_vehicle).getVisibility());
        pick(dialog, R.id.sp_zone, "Old City");
        pick(dialog, R.id.sp_wards, "Shahjahanabad");
        dialog.getView().findViewById(R.id.SelectVehicleTxt).performClick();
        idle(100);
        ListView listing = ShadowDialog.getLatestDialog().findViewById(R.id.listing);
        // The search list fills once Shahjahanabad's vehicles load; three items are expected, so
        // the wait ends as soon as there are three.
        waitUntil(() -> listing.getAdapter().getCount() == 3);
        List<Object> vehicles = new ArrayList<>();
        for (int i = 0; i < listing.getAdapter().getCount(); i++) {
            vehicles.add(listing.getAdapter().getItem(i));
        }
        // The list's items are plain registration strings, in this order.
        assertEquals(List.of("MP04 GA 1103", "MP04 GA 1104", "MP04 GA 1901"), vehicles);
    }

    @Test
    public void searchChecksTheFieldsEachReportNeedsWithTheAppsMessages() {
        openReports("9826000001");
        // Each case is a tile, the texts picked into zone, ward and shift by index, and the
        // message Search must show. The last Lane Monitoring case has all three picked and is
        // stopped at the route.
        Object[][] cases = {
                {"Vehicle Movement Report", new String[]{}, "Please select a zone"},
                {"Alert And Event Report", new String[]{}, "Please select a zone"},
                {"GPS Log Report", new String[]{"Old City"}, "Please select a vehicle"},
                {"Lane Monitoring Report", new String[]{"Old City"}, "Please select a ward"},
                {"Lane Monitoring Report", new String[]{"Old City", "Jahangirabad"}, "Please select a shift"},
                {"Lane Monitoring Report", new String[]{"Old City", "Jahangirabad", "Morning"}, "Select Route"},
                {"Zone Ward Coverage Report", new String[]{}, "Please select a zone"},
        };
        // picks[i] goes to spinners[i], so a case with two texts sets zone and ward only.
        int[] spinners = {R.id.sp_zone, R.id.sp_wards, R.id.sp_shift};
        for (Object[] c : cases) {
            ReportFilterDialog dialog = tapTile((String) c[0]);
            String[] picks = (String[]) c[1];
            for (int i = 0; i < picks.length; i++) {
                pick(dialog, spinners[i], picks[i]);
            }
            dialog.getView().findViewById(R.id.btn_search).performClick();
            idle(300);
            // The message is searched among all texts under the dialog window's decor view.
            assertTrue(c[0] + ": " + c[2], texts(dialog.getDialog().getWindow().getDecorView()).contains((String) c[2]));
            assertTrue(dialog.getDialog().isShowing());
            // A failed check adds no report screen to the fragment manager.
            assertNull(main.getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName()));
            // Cancel returns to the list so the next case can tap its tile.
            dialog.getView().findViewById(R.id.btn_cancel).performClick();
            idle(100);
        }
    }

    // ---- reports 1 to 10

    @Test
    public void report1VehicleMovementOfTheChosenVehicle() {
        ReportFilterDialog dialog = open("Vehicle Movement Report");
        pick(dialog, R.id.sp_zone, "Old City");
        pick(dialog, R.id.sp_wards, "Jahangirabad");
        // pickVehicle waits for the ward's vehicles, taps the registration and asserts the field
        // now shows it.
        pickVehicle(dialog, "MP04 GA 1101");
        ViewReportFragment view = search(dialog, "movement_report_auth");
        // MP04 GA 1101 goes out as vehicle_id=1, and the day is sent as both start and end date.
        assertTrue(call, call.contains("vehicle_id=1&zone_id=1&ward_id=101&start_date=" + today + "&end_date=" + today));
        // The first cell is the date, not a serial number, and each position cell holds longitude
        // over latitude on two lines.
        assertEquals(List.of(List.of(today, "MP04 GA 1101", "Tipper", "Old City", "Jahangirabad", "77.392\n23.262", "77.397\n23.268",
                "06:05 AM", "06:55 AM", "00:45:00", "1.18 km", "20.1 km/h", "00:45:00", "00:50:00", "00:00:00", "00:05:00", "1")), rows(view));
        // The PDF button is visible once rows are drawn; the PDF test below taps it.
        assertEquals(View.VISIBLE, view.getView().findViewById(R.id.fab_generate_pdf).getVisibility());
    }

    @Test
    public void report2AlertAndEventForTodayLastWeekOrATimePeriod() {
        ReportFilterDialog dialog = open("Alert And Event Report");
        pick(dialog, R.id.sp_zone, "Old City");
        ViewReportFragment view = search(dialog, "alert_event_report");
        // With no period tapped, the request asks for today only.
        assertTrue(call, call.contains("zone_id=1&today=true&last_week=false"));
        assertEquals(List.of(
                List.of("1", "Old City", "MP04 GA 1103", today, "Stoppage", "1"),
                List.of("2", "Old City", "MP04 GA 1102", today, "Not Started", "1"),
                List.of("3", "Old City", "MP04 GA 1103", today, "Late Started", "1"),
                List.of("4", "Old City", "MP04 GA 1101", today, "Over speeding", "1"),
                List.of("5", "Old City", "MP04 GA 1901", today, "Unauthorized Movement", "1")), rows(view));

        main.getSupportFragmentManager().popBackStackImmediate();
        dialog = tapTile("Alert And Event Report");
        pick(dialog, R.id.sp_zone, "Old City");
        // Tapping last week flips both flags, as the next query check shows.
        dialog.getView().findViewById(R.id.tv_last_week).performClick();
        view = search(dialog, "alert_event_report");
        assertTrue(call, call.contains("today=false&last_week=true"));
        assertEquals(5, rows(view).size());

        main.getSupportFragmentManager().popBackStackImmediate();
        dialog = tapTile("Alert And Event Report");
        pick(dialog, R.id.sp_zone, "Old City");
        dialog.getView().findViewById(R.id.tv_time_period).performClick();
        LocalDate yesterday = LocalDate.parse(today).minusDays(1);
        // The range runs from three days before today to yesterday, so today's alerts fall outside
        // it.
        pickDate(dialog.getView().findViewById(R.id.rl_from_date), yesterday.minusDays(2));
        pickDate(dialog.getView().findViewById(R.id.rl_to_date), yesterday);
        view = search(dialog, "alert_event_report");
        assertTrue(call, call.contains("today=false&last_week=false&from_date=" + yesterday.minusDays(2) + "&to_date=" + yesterday));
        // An empty answer shows the no-data label, and rows returns no data rows.
        assertEquals(View.VISIBLE, view.getView().findViewById(R.id.tvNoDataFound).getVisibility());
        assertTrue(rows(view).isEmpty());
    }

    @Test
    public void report3RouteCoverageOfTheChosenDay() {
        ReportFilterDialog dialog = open("Door To Door Ward Coverage Report");
        pick(dialog, R.id.sp_zone, "Old City");
        pick(dialog, R.id.sp_wards, "Jahangirabad");
        pick(dialog, R.id.sp_shift, "Morning");
        pick(dialog, R.id.sp_route, "Jahangirabad Route 1");
        ViewReportFragment view = search(dialog, "d2d_vehicle_route_coverage_report_new");
        // to_date is one day after from_date, so the range covers today.
        assertTrue(call, call.contains("route_id=1&shift_id=1&from_date=" + today + "&to_date=" + LocalDate.parse(today).plusDays(1)));
        assertEquals(List.of(List.of("1", "Jahangirabad Route 1", "Old City", "Jahangirabad", "MP04 GA 1101", "61", "55")), rows(view));
    }

    @Test
    public void report6GpsLogLoadsMoreAndRefreshesFromTheStart() {
        // The padding loop copies the last fix at minutes 60, 61 and on until the track holds 501
        // points, one more than the first page shows.
        JsonArray points = backend.find("gps_tracks", "imei", "861230040000001").getAsJsonArray("points");
        for (int minute = 60; points.size() < 501; minute++) {
            JsonObject fix = points.get(points.size() - 1).getAsJsonObject().deepCopy();
            fix.addProperty("offset_min", minute);
            points.add(fix);
        }
        ReportFilterDialog dialog = open("GPS Log Report");
        pick(dialog, R.id.sp_zone, "Old City");
        pick(dialog, R.id.sp_wards, "Jahangirabad");
        pickVehicle(dialog, "MP04 GA 1101");
        ViewReportFragment view = search(dialog, "gps_log_page/861230040000001/" + today);
        // The request allows up to 6000 points, yet the table draws 500 at first; the 501st
        // arrives only after Load More.
        assertTrue(call, call.contains("perPage=6000"));
        List<List<String>> rows = rows(view);
        assertEquals(500, rows.size());
        // Times are shown as dd/MM/yyyy plus a 12-hour clock, which is the form built in shown.
        assertEquals(List.of("1", "861230040000001", shown + " 06:05 AM", "23.262", "77.392", "0km/h", shown + " 06:05 AM"), rows.get(0));
        assertEquals(List.of("8", "861230040000001", shown + " 06:35 AM", "23.268", "77.393", "48km/h", shown + " 06:35 AM"), rows.get(7));
        TextView loadMore = view.getView().findViewById(R.id.tvLoadMore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        // This longer idle gives the added page time to load and draw.
        idle(1200);
        rows = rows(view);
        assertEquals(501, rows.size());
        assertEquals("501", rows.get(500).get(0));

        // Refresh sends a new gps_log_page request, and the table is back to the first 500 rows
        // from serial 1.
        refresh(view, "gps_log_page");
        rows = rows(view);
        assertEquals(500, rows.size());
        assertEquals("1", rows.get(0).get(0));
    }

    @Test
    public void report7LaneMonitoringOfTheRoute() {
        ReportFilterDialog dialog = open("Lane Monitoring Report");
        pick(dialog, R.id.sp_zone, "Old City");
        pick(dialog, R.id.sp_wards, "Jahangirabad");
        pick(dialog, R.id.sp_shift, "Morning");
        pick(dialog, R.id.sp_route, "Jahangirabad Route 1");
        // The route id and the date are in the path, not in the query.
        ViewReportFragment view = search(dialog, "route_lane_monitoring/1/" + today);
        assertEquals(List.of(List.of("1", "1", "06:05AM", "06:31AM"), List.of("2", "2", "06:31AM", "not arrived"),
                List.of("3", "3", "not arrived", "not arrived")), rows(view));
    }

    /** Reports 4, 5, 8, 9 and 10, which take a zone (and a shift) and the day: one search each, back to the list between. */
    @Test
    public void reports4To10OfAZoneAndDay() {
        openReports("9826000001");
        // Rows hold the tile, the zone or null, the shift or null, the endpoint, a query fragment
        // and the rows. Active Vehicle Summary needs no filter, and its last row sums the zones:
        // 5+5=10, 4+3=7, 1+2=3.
        Object[][] cases = {
                {"Delay In Starting Waste Collection Report", "Old City", null, "delay_in_starting_waste_collection",
                        "zone_id=1&ward_id=&date=" + today + "&date_to=" + today,
                        List.of(List.of("1", "MP04 GA 1103", "Tipper", "Old City", "Shahjahanabad", shown + " 06:40 AM", "40mins"))},
                {"GTS Trip Report", "New Market", null, "all_vehicle_trip_to_ts", "zone_id=2&ward_id=&date=" + today + "&vehicle_id=",
                        List.of(List.of("1", "MP04 GA 2101", "New Market", "TT Nagar", "2"))},
                {"Zone Ward Coverage Report", "Old City", "Morning", "zone_ward_coverage_report", "report_date=" + today + "&zone_id=1&shift_id=1",
                        List.of(List.of("1", "Jahangirabad", "Morning", "1", "1", "61%", "55%"),
                                List.of("2", "Shahjahanabad", "Morning", "2", "2", "29%", "26%"))},
                {"First Lane Monitoring Report", "Old City", null, "first_lane_coverage_report", "report_date=" + today + "&zone_id=1&ward_id=&route_id=&shift_id=",
                        List.of(List.of("1", "MP04 GA 1101", "Tipper", "Old City", "Jahangirabad", "Morning", "Jahangirabad Route 1", "6:05AM"),
                                List.of("2", "MP04 GA 1102", "Tipper", "Old City", "Jahangirabad", "Evening", "Jahangirabad Route 2", "Not Arrived"),
                                List.of("3", "MP04 GA 1103", "Tipper", "Old City", "Shahjahanabad", "Morning", "Shahjahanabad Route 1", "6:40AM"),
                                List.of("4", "MP04 GA 1104", "Compactor", "Old City", "Shahjahanabad", "Morning", "Shahjahanabad Route 2", "6:10AM"))},
                {"Active Vehicle Summary Report", null, null, "active_inactive_vehicle_count", "is_pdf_required=true",
                        List.of(List.of("1", "Old City", "5", "4", "1"), List.of("2", "New Market", "5", "3", "2"), List.of("", "", "10", "7", "3"))},
        };
        for (Object[] c : cases) {
            ReportFilterDialog dialog = tapTile((String) c[0]);
            if (c[1] != null) {
                pick(dialog, R.id.sp_zone, (String) c[1]);
            }
            if (c[2] != null) {
                pick(dialog, R.id.sp_shift, (String) c[2]);
            }
            ViewReportFragment view = search(dialog, (String) c[3]);
            // Here the fragment may appear anywhere in the path; Reports2Test instead requires it
            // directly before is_pdf_required=true.
            assertTrue(call, call.contains((String) c[4]));
            assertEquals((String) c[0], c[5], rows(view));
            // This returns to the list for the next case.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    // ---- the PDF

    @Test
    public void theFabDownloadsTheReportsPdfAndOpensIt() throws Exception {
        ReportFilterDialog dialog = open("Zone Ward Coverage Report");
        pick(dialog, R.id.sp_zone, "Old City");
        pick(dialog, R.id.sp_shift, "Morning");
        ViewReportFragment view = search(dialog, "zone_ward_coverage_report");
        // After a refresh the same two wards are drawn, so the PDF is built from the refreshed
        // answer.
        refresh(view, "zone_ward_coverage_report");
        assertEquals(2, rows(view).size());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The Downloads folder is created up front so that listFiles below returns a list.
        downloads.mkdirs();
        // Robolectric keeps the public folders apart from its external storage root; on a phone
        // Downloads lies under it, where the app's FileProvider shares files from.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // The PDF request is expected to be the first backend call after the tap, at index before.
        int before = backend.calls.size();

        view.getView().findViewById(R.id.fab_generate_pdf).performClick();
        // The latest dialog right after the tap is taken as the progress dialog, and the test
        // waits for it to close.
        Dialog progress = ShadowDialog.getLatestDialog();
        Intent[] opened = {null};
        // The next started activity is polled until one is recorded.
        waitUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        waitUntil(() -> !progress.isShowing());
        assertNotNull("the PDF was not opened", opened[0]);
        File[] files = downloads.listFiles();
        assertEquals(1, files.length);
        // The file name carries the report, zone id 1, shift id 1 and today, followed by an
        // 8-digit and a 4-digit stamp.
        assertTrue(files[0].getName(), files[0].getName().matches("Zone_Ward_Coverage_1_1_" + today + "_\\d{8}_\\d{4}\\.pdf"));
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The intent's data must be the FileProvider URI of the saved file, under the app's
        // provider authority.
        assertEquals(FileProvider.getUriForFile(app, "com.bhopal.myfileprovider", files[0]), opened[0].getData());
        // The read-permission flag lets the viewing app open the file through that URI.
        assertTrue((opened[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        String pdf = backend.calls.get(before).path;
        assertTrue(pdf, pdf.matches("/pdf/\\d+\\.pdf"));
        byte[] served;
        try (InputStream in = new URL(backend.url() + pdf).openStream()) {
            served = in.readAllBytes();
        }
        // The same path is fetched from the backend, and its bytes must equal the saved file's, so
        // the download is stored unchanged.
        assertArrayEquals(served, Files.readAllBytes(files[0].toPath()));
        String text = new PdfTextExtractor(new PdfReader(served)).getTextFromPage(1);
        // Page 1 holds both Old City wards and a 61.0 value, and no New Market ward.
        assertTrue(text, text.contains("Jahangirabad") && text.contains("Shahjahanabad") && text.contains("61.0"));
        assertFalse(text, text.contains("Arera"));
    }
}
