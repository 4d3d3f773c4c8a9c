/*
 * Robolectric tests that open the home pending-action list as a signed-in official and drive it
 * against the in-process `backend` from AppTestBase. `open()` must run first in every test, since
 * it sets `main` and `screen`, which every other helper reads. Helpers read each row's text views
 * from the RecyclerView, pick a reason in the action dialog, and read back what the app posted,
 * what landed in the backend's tables and what went over its sockets. `clockAt` moves the
 * backend's clock, and `AlertApi.check` then reports which alerts' snoozes have run out.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlemex.iswm.backend.AlertApi;
import com.norlemex.iswm.backend.BackendServer;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.utils.Utils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Home's pending-action tile (PendingActionFragment) and its dialogs, against the backend replacement. */
@Config(qualifiers = "w411dp-h2400dp")
public class PendingActionTest extends AppTestBase {

    /**
     * Both set only by `open()`; helpers dereference them without checks.
     */
    private MainActivity main;
    private PendingActionFragment screen;

    /** The zone chain has given the app this zone's five vehicles (one of them vehicle 1 or 5) and the reason types. */
    private void zoneLoaded(int zone) {
        // `backend.calls` is copied before streaming, so the check reads a snapshot. The vehicle
        // key checked is 1 for zone 1 and 5 for any other zone.
        waitUntil(() -> new ArrayList<>(backend.calls).stream().anyMatch(c -> c.path.startsWith("/api/v1/all_zone_vehicles_status/" + zone))
                && Utils.ALL_VEHICLE_HASHMAP.size() == 5 && Utils.ALL_VEHICLE_HASHMAP.containsKey(zone == 1 ? 1 : 5)
                && !Utils.ALERT_REASON_TYPES.isEmpty());
    }

    private void open() {
        main = startSignedIn("9826000001");
        zoneLoaded(1);
        // The tile is waited for before the click, because `performClick` on a missing view would
        // throw.
        waitUntil(() -> main.findViewById(R.id.pendingActionLayout) != null);
        main.findViewById(R.id.pendingActionLayout).performClick();
        idle(100);
        // The fragment is registered under its class name as tag.
        screen = (PendingActionFragment) main.getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
        // Three rows is the number of CSI alerts the seeded zone 1 data gives, as the first test's
        // assertions show.
        waitUntil(() -> rows(R.id.tv_alert_name).size() == 3);
    }

    private RecyclerView list() {
        // The idle lets pending layout passes run, so positions are laid out before they are read.
        idle(100);
        return screen.getView().findViewById(R.id.actionRecycler);
    }

    private View row(int position) {
        // `findViewByPosition` returns null for a position that is not laid out.
        return list().getLayoutManager().findViewByPosition(position);
    }

    /** This text view of every row, in list order. */
    private List<String> rows(int id) {
        RecyclerView list = list();
        List<String> texts = new ArrayList<>();
        // With no adapter yet the list comes back empty. The count is re-read on each pass, so it
        // follows the adapter as it changes.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            // A row that is not laid out yields a null entry, so size-based waits still count it.
            texts.add(row == null ? null : ((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Whether each row shows the snooze-over mark. */
    private List<Boolean> marked() {
        List<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            // A row is marked when its `iv_snooze` view is VISIBLE; any other visibility counts as
            // unmarked.
            marks.add(row(i).findViewById(R.id.iv_snooze).getVisibility() == View.VISIBLE);
        }
        return marks;
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The row's Action button -> PendingActionsDialog: picks the reason, types the snooze time (if any), taps OK. */
    private void act(int row, String reason, String snoozeMinutes) {
        row(row).findViewById(R.id.btn_action).performClick();
        idle(200);
        // The action dialog is looked up by tag, so a stale instance still attached under that tag
        // would be found instead of a new one.
        View view = dialog("PendingActionDialog").getView();
        ListView options = view.findViewById(R.id.action_recycler);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Each option view is built fresh from the adapter with no convertView. Its
            // `performClick` therefore runs the listener the adapter set on that view, not the
            // ListView's item-click path.
            View option = options.getAdapter().getView(i, null, options);
            titles.addAll(texts(option));
            if (texts(option).contains(reason)) {
                option.performClick();
            }
        }
        // Asserted only after every option is read, so a failure message lists all offered
        // reasons.
        assertTrue(reason + " not in " + titles, titles.contains(reason));
        // Passing null leaves the snooze field as the dialog filled it.
        if (snoozeMinutes != null) {
            ((EditText) view.findViewById(R.id.et_followup)).setText(snoozeMinutes);
        }
        view.findViewById(R.id.btn_ok).performClick();
        idle(200);
    }

    private List<String> posted(String path) {
        List<String> bodies = new ArrayList<>();
        // The matching is substring-based, so paths carrying query strings still match. Bodies
        // come back in call order, so `get(0)` is the first such post.
        for (BackendServer.Call call : new ArrayList<>(backend.calls)) {
            if (call.method.equals("POST") && call.path.contains(path)) {
                bodies.add(call.body);
            }
        }
        return bodies;
    }

    private JsonObject lastLog() {
        // Takes the row appended last to the `alert_logs` table.
        return backend.table("alert_logs").get(backend.table("alert_logs").size() - 1).getAsJsonObject();
    }

    private void clockAt(int offsetMin) {
        // The first test's comments pair 130 with 08:10, so offsets there count minutes from
        // 06:00.
        backend.data.getAsJsonObject("clock").addProperty("offset_min", offsetMin);
    }

    @Test
    public void listsTheZonesCsiAlertsAndSnoozesOneFromTheActionDialog() {
        open();
        // Newest first: alert 4 (stoppage, snoozed), 5 (skipping), 3 (late start).
        assertEquals(List.of("Stoppage", "Skipping", "Late Started"), rows(R.id.tv_alert_name));
        assertEquals(List.of("MP04 GA 1103", "Mahesh Kumar (9893000603)", "Jahangirabad Vehicle Depot", "Driver reported a vehicle breakdown"),
                texts(row(0)).subList(1, 5));
        assertEquals(List.of("MP04 GA 1104", "Dinesh Sahu (9893000604)"), texts(row(1)).subList(1, 3));

        // At 08:00 alert 4's snooze (07:25 + 15 min) is over: its row is marked.
        assertEquals(List.of(4), AlertApi.check(backend));
        waitUntil(() -> marked().get(0));
        assertEquals(List.of(true, false, false), marked());

        // The official snoozes it again for 10 minutes: recorded, sent back on the zone's topic, mark gone.
        act(0, "Traffic on route", "10");
        waitUntil(() -> !marked().get(0));
        // Both sides are parsed, so key order and spacing in the posted JSON do not matter.
        assertEquals(JsonParser.parseString("{\"alert_id\":4,\"snoozed_time\":10,\"reason_id\":3}"),
                JsonParser.parseString(posted("generate_alert_log").get(0)));
        assertEquals(4, lastLog().get("alert_id").getAsInt());
        assertEquals(10, lastLog().get("snoozed_time").getAsInt());
        assertEquals("official", lastLog().get("logged_by").getAsString());
        assertEquals("snoozed", backend.find("alerts", "id", 4).get("status").getAsString());
        assertEquals(3, rows(R.id.tv_alert_name).size());

        // The snooze runs out at 08:10, not before.
        clockAt(129);
        assertEquals(List.of(), AlertApi.check(backend));
        clockAt(130);
        assertEquals(List.of(4), AlertApi.check(backend));
        waitUntil(() -> marked().get(0));
        // Once the snooze has run out, the backend's check has put the alert back to pending.
        assertEquals("pending", backend.find("alerts", "id", 4).get("status").getAsString());
    }

    @Test
    public void newAlertsAreAddedAndAClosingReasonTakesOneOffTheList() {
        open();
        // A new CSI alert of zone 1 with the driver's log: the zone's topic adds it.
        backend.table("alerts").add(JsonParser.parseString("{\"id\": 11, \"alert_type_id\": 7, \"vehicle_id\": 1, \"zone_id\": 1,"
                + " \"ward_id\": 101, \"route_id\": 1, \"shift_id\": 1, \"offset_min\": 110, \"lng\": 77.393, \"lat\": 23.268,"
                + " \"parameters\": {\"time\": 1800, \"limit_time\": 1800}, \"is_csi\": true, \"status\": \"pending\","
                + " \"snoozed_time\": null, \"description\": \"Route completion delayed\"}"));
        backend.table("alert_logs").add(JsonParser.parseString(
                "{\"id\": 8, \"alert_id\": 11, \"reason_id\": 3, \"snoozed_time\": null, \"offset_min\": 112, \"logged_by\": \"driver\"}"));
        // The check pushes the new alert out, and the list adds it as its last row rather than
        // sorting it.
        AlertApi.check(backend);
        waitUntil(() -> rows(R.id.tv_alert_name).size() == 4);
        assertEquals(List.of("Stoppage", "Skipping", "Late Started", "Delay"), rows(R.id.tv_alert_name));
        assertEquals("Ramesh Yadav (9893000601)", rows(R.id.tv_driver).get(3));

        // A reason that snoozes needs a time; none is sent without it.
        act(1, "Vehicle breakdown", null);
        assertEquals("Please enter snooze time.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), posted("generate_alert_log"));

        // A closing reason: the alert is closed, and the swipe reloads the list without it.
        dialog("PendingActionDialog").dismiss();
        act(1, "Issue resolved", null);
        waitUntil(() -> "closed".equals(backend.find("alerts", "id", 5).get("status").getAsString()));
        // "Issue resolved" is logged as `reason_id` 4 with a null snooze time.
        assertEquals(4, lastLog().get("reason_id").getAsInt());
        assertTrue(lastLog().get("snoozed_time").isJsonNull());
        // Called directly, as the swipe-to-refresh gesture would. The reload lists newest first,
        // so alert 11 (offset 110) now leads.
        screen.onRefresh();
        waitUntil(() -> rows(R.id.tv_alert_name).size() == 3);
        assertEquals(List.of("Delay", "Stoppage", "Late Started"), rows(R.id.tv_alert_name));
    }

    /** How many times a socket joined the snooze topic. */
    private long snoozeJoins() {
        // Counts socket packets that carry both `"t":1` and the fragment's `LIVE_GPS_ID1` value,
        // read from a snapshot of `backend.socketPackets`.
        return new ArrayList<>(backend.socketPackets).stream().filter(p -> p.contains("\"t\":1") && p.contains(screen.LIVE_GPS_ID1)).count();
    }

    @Test
    public void aDroppedSocketIsOpenedAgainFiveSecondsLaterNotAtOnce() {
        open();
        waitUntil(() -> snoozeJoins() == 1);
        // Uptime under Robolectric advances as the test idles. The gap between the cancel and the
        // second join is therefore at least the reconnect delay.
        long dropped = SystemClock.uptimeMillis();
        screen.ws.cancel();
        waitUntil(() -> snoozeJoins() == 2);
        assertEquals(2, snoozeJoins());
        assertTrue(SystemClock.uptimeMillis() - dropped >= 5000);
    }

    @Test
    public void replaceDriverVehicleAssignsAnAdHocVehicleAndAnUnassignedDriver() {
        open();
        // Row 2 is alert 3 ("Late Started"). This reason posts no log and swaps the action dialog
        // for the replacement dialog.
        act(2, "Replace driver/vehicle", null);
        assertEquals(List.of(), posted("generate_alert_log"));
        assertNull(dialog("PendingActionDialog"));
        DialogFragment replace = dialog("ReplaceDriverVehicleDialog");
        Spinner vehicles = replace.getView().findViewById(R.id.sp_unassigned_vehicles);
        Spinner drivers = replace.getView().findViewById(R.id.sp_unassigned_drivers);
        // Both spinners load asynchronously; index 1, checked below, is the first entry after
        // position 0.
        waitUntil(() -> vehicles.getAdapter().getCount() == 2 && drivers.getAdapter().getCount() == 3);
        assertEquals("[MP04 GA 1901]", texts(vehicles.getAdapter().getView(1, null, vehicles)).toString());
        assertEquals("[Santosh Rai]", texts(drivers.getAdapter().getView(1, null, drivers)).toString());
        // The vehicle query carries route 3, shift 1 and today's ISO date.
        assertTrue(new ArrayList<>(backend.calls).stream().anyMatch(c -> c.path.equals("/api/v1/unassigned_adhoc_vehicles/?route_id=3&shift_id=1&date=" + LocalDate.now())));

        // Nothing picked: refused in the dialog.
        replace.getView().findViewById(R.id.btn_assign).performClick();
        idle(100);
        // The refusal shows as text inside the dialog's own window, not as a toast.
        assertTrue(texts(replace.getDialog().getWindow().getDecorView()).contains(main.getString(R.string.please_select_at_least_one_option)));

        // Passing false selects without animation.
        vehicles.setSelection(1, false);
        drivers.setSelection(1, false);
        idle(100);
        replace.getView().findViewById(R.id.btn_assign).performClick();
        // Waits for exactly one row in each temp table, then checks what each row holds.
        waitUntil(() -> backend.table("temp_vehicle_assignments").size() == 1 && backend.table("temp_driver_assignments").size() == 1);
        assertEquals(List.of(1, 1), List.of(backend.table("temp_vehicle_assignments").size(), backend.table("temp_driver_assignments").size()));
        JsonObject vehicle = backend.table("temp_vehicle_assignments").get(0).getAsJsonObject();
        // Ad hoc vehicle 9 is assigned to route 3 on shift 1.
        assertEquals(9, vehicle.get("vehicle_id").getAsInt());
        assertEquals(3, vehicle.get("route_id").getAsInt());
        assertEquals(1, vehicle.get("shift_id").getAsInt());
        JsonObject driver = backend.table("temp_driver_assignments").get(0).getAsJsonObject();
        // Employee 609 is recorded against vehicle 3 for today's date.
        assertEquals(3, driver.get("vehicle_id").getAsInt());
        assertEquals(609, driver.get("employee_id").getAsInt());
        assertEquals(LocalDate.now().toString(), driver.get("date_allocation").getAsString());
        // The success text is looked for anywhere in the main window's views.
        waitUntil(() -> texts(main.getWindow().getDecorView()).toString().contains("assignment successfully"));
        assertTrue(texts(main.getWindow().getDecorView()).toString().contains("assignment successfully"));
    }
}
