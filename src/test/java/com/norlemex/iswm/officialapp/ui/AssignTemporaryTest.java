/*
 * Drives the Assign Temporary Driver/Vehicle form against the test backend. A test picks an assign
 * type, then the dependent spinners whose items arrive from network answers, then a date, and taps
 * Assign. Spinners select with Robolectric's real behaviour, switched on before each test and off
 * after it. The tests check the rows the backend stores for vehicle and driver assignments and
 * that an assigned item drops out of later lists. They also check that each missing choice is
 * refused with its own message before any POST, that a refusal by the server shows a failure and
 * keeps the form, and that many vehicles are listed by id.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.norlemex.iswm.backend.BackendServer;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Drawer -> Assign Temporary Driver/Vehicle, against the backend replacement. */
public class AssignTemporaryTest extends AppTestBase {

    private MainActivity main;
    /**
     * The fragment's root view, set by open; every spinner and button is looked up in it.
     */
    private View form;

    /** Spinners report a selection as on a device: after layout, and only when it changes. */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        // A system property lasts for the whole JVM, so clearing it keeps later test classes on
        // the default selection.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void open() {
        main = startSignedIn("9826000001");
        waitUntil(() -> drawer(main).contains("Assign Temporary Driver/Vehicle"));
        tapDrawer(main, "Assign Temporary Driver/Vehicle");
        form = main.getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName()).getView();
    }

    /** The titles the spinner's adapter shows. */
    private List<String> items(int spinner) {
        Spinner sp = form.findViewById(spinner);
        List<String> items = new ArrayList<>();
        // A null adapter gives an empty list. An item whose view holds several texts adds all of
        // them, so positions here can differ from adapter positions.
        for (int i = 0; sp.getAdapter() != null && i < sp.getAdapter().getCount(); i++) {
            items.addAll(texts(sp.getAdapter().getView(i, null, sp)));
        }
        return items;
    }

    /** Waits for the item (a network answer) and selects it, letting the form's 150 ms delays pass. */
    private void pick(int spinner, String item) {
        waitUntil(() -> items(spinner).contains(item));
        ((Spinner) form.findViewById(spinner)).setSelection(items(spinner).indexOf(item));
        idle(300);
    }

    private void pickToday() {
        form.findViewById(R.id.rl_date_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Taps Assign; true when the message then shows. */
    private boolean assignShows(int message) {
        form.findViewById(R.id.btn_assign).performClick();
        // Waits for the message anywhere in the window and then checks it again, so the result
        // comes from the screen as it stands after the wait.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains(main.getString(message)));
        return texts(main.getWindow().getDecorView()).contains(main.getString(message));
    }

    private void vehicleFormUpToVehicle() {
        pick(R.id.sp_assign_type, "Assign Vehicle");
        pick(R.id.sp_wards, "Ward 1 - Jahangirabad");
        pick(R.id.sp_shift, "Evening");
        pick(R.id.sp_route, "Jahangirabad Route 2");
        pick(R.id.sp_unassigned_vehicles, "MP04 GA 1901");
    }

    private int posts() {
        int n = 0;
        for (BackendServer.Call call : backend.calls) {
            // Counts every POST whose path contains temp_, across all calls made in the test.
            n += call.method.equals("POST") && call.path.contains("temp_") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void assignsAnAdHocVehicleToTheRouteAndShiftPicked() {
        open();
        // The current shift is set to 1 while the form picks Evening; the stored shift_id 2 shows
        // that the pick is used.
        settings.setCurrentShiftId(1);
        vehicleFormUpToVehicle();
        pickToday();
        assertTrue(assignShows(R.string.temp_vehicle_assign_success));

        JsonObject row = backend.table("temp_vehicle_assignments").get(0).getAsJsonObject();
        // Vehicle 9 is the one picked, registered MP04 GA 1901.
        assertEquals(9, row.get("vehicle_id").getAsInt());
        assertEquals(2, row.get("route_id").getAsInt());
        assertEquals(2, row.get("shift_id").getAsInt());
        assertEquals(LocalDate.now().toString(), row.get("date_allocation").getAsString());
        // The ward row is hidden after a success, as the form goes back to its start.
        assertEquals(View.GONE, form.findViewById(R.id.rl_wards).getVisibility());

        // The same route and shift again: the vehicle is no longer offered for today.
        pick(R.id.sp_assign_type, "Assign Vehicle");
        pick(R.id.sp_wards, "Ward 1 - Jahangirabad");
        pick(R.id.sp_shift, "Evening");
        // The vehicle adapter is kept before the route is picked, so the wait below can tell a
        // fresh answer from the old one.
        Object answered = ((Spinner) form.findViewById(R.id.sp_unassigned_vehicles)).getAdapter();
        pick(R.id.sp_route, "Jahangirabad Route 2");
        waitUntil(() -> ((Spinner) form.findViewById(R.id.sp_unassigned_vehicles)).getAdapter() != answered);
        // Only the prompt and the empty placeholder remain once the vehicle is taken for today.
        assertEquals(List.of("Select Vehicle to Assign", "No Data Available"), items(R.id.sp_unassigned_vehicles));
    }

    @Test
    public void assignsAnUnassignedDriverToAVehicle() {
        open();
        pick(R.id.sp_assign_type, "Assign Driver");
        pick(R.id.sp_shift, "Morning");
        pick(R.id.sp_all_vehicles, "MP04 GA 1103");
        pick(R.id.sp_unassigned_drivers, "Santosh Rai");
        pickToday();
        assertTrue(assignShows(R.string.temp_driver_assign_success));

        JsonObject row = backend.table("temp_driver_assignments").get(0).getAsJsonObject();
        assertEquals(3, row.get("vehicle_id").getAsInt());
        assertEquals(609, row.get("employee_id").getAsInt());
        // The shift id in this table is read as a string.
        assertEquals("1", row.get("shift_id").getAsString());
        assertEquals(LocalDate.now().toString(), row.get("date_allocation").getAsString());

        pick(R.id.sp_assign_type, "Assign Driver");
        // The wait for another driver confirms the list has reloaded before checking that the
        // assigned one is gone.
        waitUntil(() -> items(R.id.sp_unassigned_drivers).contains("Vinod Gupta"));
        assertFalse(items(R.id.sp_unassigned_drivers).contains("Santosh Rai"));
    }

    @Test
    public void aWardPickedBeforeADriverAssignmentLeavesTheNextOneWorking() {
        open();
        // A ward chosen in vehicle mode stays chosen when the type switches to driver.
        pick(R.id.sp_assign_type, "Assign Vehicle");
        pick(R.id.sp_wards, "Ward 1 - Jahangirabad");
        for (String driver : List.of("Santosh Rai", "Vinod Gupta")) {
            pick(R.id.sp_assign_type, "Assign Driver");
            pick(R.id.sp_shift, "Morning");
            pick(R.id.sp_all_vehicles, "MP04 GA 1103");
            pick(R.id.sp_unassigned_drivers, driver);
            pickToday();
            int before = backend.table("temp_driver_assignments").size();
            form.findViewById(R.id.btn_assign).performClick();
            // Waits both for the new row and for the assign type spinner to return to position 0
            // before the next round picks again.
            waitUntil(() -> backend.table("temp_driver_assignments").size() > before
                    && ((Spinner) form.findViewById(R.id.sp_assign_type)).getSelectedItemPosition() == 0);
        }
        assertEquals(2, backend.table("temp_driver_assignments").size());
    }

    @Test
    public void eachMissingChoiceIsRefusedBeforeAnyPost() {
        open();
        pick(R.id.sp_assign_type, "Assign Vehicle");
        // Each tap shows the message for the first missing choice, in the order ward, shift,
        // route, vehicle, date.
        assertTrue(assignShows(R.string.select_ward_msg));
        pick(R.id.sp_wards, "Ward 1 - Jahangirabad");
        assertTrue(assignShows(R.string.select_shift_msg));
        pick(R.id.sp_shift, "Evening");
        assertTrue(assignShows(R.string.select_route_msg));
        pick(R.id.sp_route, "Jahangirabad Route 2");
        assertTrue(assignShows(R.string.select_vehicle_to_assign_msg));
        pick(R.id.sp_unassigned_vehicles, "MP04 GA 1901");
        assertTrue(assignShows(R.string.select_date_msg));

        pick(R.id.sp_assign_type, "Assign Driver");
        assertTrue(assignShows(R.string.select_shift_msg));
        pick(R.id.sp_shift, "Morning");
        assertTrue(assignShows(R.string.select_vehicle_msg));
        pick(R.id.sp_all_vehicles, "MP04 GA 1103");
        assertTrue(assignShows(R.string.select_driver_to_assign_msg));
        pick(R.id.sp_unassigned_drivers, "Santosh Rai");
        assertTrue(assignShows(R.string.select_date_time_msg));
        // None of the refused taps reached the backend.
        assertEquals(0, posts());
    }

    @Test
    public void anAssignmentTheServerRefusesShowsTheFailureAndKeepsTheForm() {
        open();
        vehicleFormUpToVehicle();
        pickToday();
        // Meanwhile someone else took the vehicle for that date and shift.
        JsonObject taken = new JsonObject();
        taken.addProperty("vehicle_id", 9);
        taken.addProperty("route_id", 2);
        taken.addProperty("shift_id", 2);
        taken.addProperty("date_allocation", LocalDate.now().toString());
        // Inserted straight into the table, so the app's later POST meets a row with the same
        // vehicle, route, shift and date.
        backend.table("temp_vehicle_assignments").add(taken);

        assertTrue(assignShows(R.string.temp_vehicle_assign_failed));
        // One POST was made and refused, so the table still holds only the row inserted above.
        assertEquals(1, posts());
        assertEquals(1, backend.table("temp_vehicle_assignments").size());
        // The ward row is still shown, so the form keeps its choices after a failure.
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_wards).getVisibility());
    }

    @Test
    public void aZonesManyVehiclesAreListedInIdOrder() {
        // 40 more vehicles in zone 1, listed out of order (Java's sort merges runs only from 32 rows).
        for (int id = 140; id > 100; id--) {
            // Each copy of the first vehicle keeps its zone, so all 40 join zone 1, with ids 140
            // down to 101 appended in descending order.
            JsonObject vehicle = backend.table("vehicles").get(0).getAsJsonObject().deepCopy();
            vehicle.addProperty("id", id);
            vehicle.addProperty("registration_no", "MP04 GB " + id);
            backend.table("vehicles").add(vehicle);
        }
        open();
        pick(R.id.sp_assign_type, "Assign Driver");
        waitUntil(() -> items(R.id.sp_all_vehicles).contains("MP04 GB 101"));
        List<String> items = items(R.id.sp_all_vehicles);
        // The prompt, then the five GA vehicles, then the added ones from id 101 upwards.
        assertEquals(List.of("Select Vehicle", "MP04 GA 1101", "MP04 GA 1102", "MP04 GA 1103", "MP04 GA 1104", "MP04 GA 1901",
                "MP04 GB 101", "MP04 GB 102"), items.subList(0, 8));
        // The highest id comes last.
        assertEquals("MP04 GB 140", items.get(items.size() - 1));
    }
}
