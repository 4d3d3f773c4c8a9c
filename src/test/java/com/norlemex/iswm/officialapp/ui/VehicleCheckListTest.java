/*
 * Drives the vehicle check list end to end under Robolectric against the test backend. The drawer
 * opens a list of five vehicles, and tapping one asks whether it is under maintenance: "yes" posts
 * a check list at once, while "no" opens a details screen with six yes/no points that is submitted
 * as one POST. The helpers run in that order: openList, then maintenance or details, then answer
 * and submit, then ok for the resulting alert. Because details runs in a second activity, away and
 * back take the main screen through the pause/stop and restart/resume steps it would see, and the
 * list's ticks are read after back.
 */
package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlemex.iswm.backend.BackendServer;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.ui.vehicle_check_point.VehicleCheckPointDetailsActivity;
import com.norlemex.iswm.officialapp.ui.vehicle_check_point.VehicleCheckPointListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class VehicleCheckListTest extends AppTestBase {

    /**
     * Server URL the tests switch to when the app must get no answer; after pointAtBackend the
     * list loads again.
     */
    private static final String DEAD = "http://127.0.0.1:1";

    /** Drawer -> Vehicle Check List; the fragment's view once the zone's five vehicles are listed. */
    private View openList(MainActivity main) {
        // The drawer fills in asynchronously, so the tap waits until it has entries.
        waitUntil(() -> !drawer(main).isEmpty());
        tapDrawer(main, "Vehicle Check List");
        idle(600);
        // The fragment is found by the tag equal to its class name; the five-row wait then covers
        // the list's network load.
        View view = main.getSupportFragmentManager().findFragmentByTag(VehicleCheckPointListFragment.class.getName()).getView();
        waitUntil(() -> rows(view).getAdapter().getItemCount() == 5);
        return view;
    }

    /** The main screen as the system drives it while another activity covers it ... */
    private static void away(Activity main) {
        // Reflection reaches Activity's own perform steps so the main screen's lifecycle callbacks
        // run in the framework's order, pause before stop, without finishing it.
        callInstanceMethod(Activity.class, main, "performPause");
        callInstanceMethod(Activity.class, main, "performStop", from(boolean.class, false), from(String.class, "covered"));
    }

    /** ... and when that one has finished. */
    private static void back(Activity main) {
        // Restart precedes resume, as on a return from a covering activity; the tests read the
        // list's ticks only after this.
        callInstanceMethod(Activity.class, main, "performRestart", from(boolean.class, true));
        callInstanceMethod(Activity.class, main, "performResume", from(boolean.class, false), from(String.class, "uncovered"));
    }

    private static RecyclerView rows(View screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static View row(View screen, int position) {
        // Scrolls first and idles so a holder at that position is laid out;
        // findViewHolderForAdapterPosition returns null for a position that isn't, which would
        // throw here.
        rows(screen).scrollToPosition(position);
        idle(100);
        return rows(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean ticked(View list, int position) {
        // A row counts as filled only when its tick image is VISIBLE; INVISIBLE and GONE both read
        // as not filled.
        return row(list, position).findViewById(R.id.ivChecked).getVisibility() == View.VISIBLE;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the alert on screen, or null (none, or the progress spinner). */
    private static String shown() {
        // Only the most recent dialog is checked, so an alert hidden under a later dialog also
        // reads as null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** Waits for the alert with this message, then taps its OK. */
    private static void ok(String message) {
        // Matches the whole text exactly, so a partial or differently worded message never
        // matches; clicking the positive button dismisses the alert, and the idle lets the app act
        // on it.
        waitUntil(() -> message.equals(shown()));
        assertEquals(message, shown());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Taps the vehicle and answers the "under maintenance?" question. */
    private static void maintenance(View list, int position, boolean yes) {
        // The tap must raise the maintenance question at once, since no wait is made, so a row
        // that shows another alert, such as an already-filled vehicle, fails this assert.
        row(list, position).performClick();
        assertEquals(list.getContext().getString(R.string.is_vehicle_under_maintenance), shown());
        dialog().getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    private List<JsonObject> posted() {
        List<JsonObject> bodies = new ArrayList<>();
        // Iterates over a copy of the recorded calls, as the backend may add calls while the loop
        // runs; only POSTs to the check-point path count, each body parsed as a JSON object.
        for (BackendServer.Call call : new ArrayList<>(backend.calls)) {
            if (call.method.equals("POST") && call.path.equals("/api/v1/vehicle_check_points")) {
                bodies.add(JsonParser.parseString(call.body).getAsJsonObject());
            }
        }
        return bodies;
    }

    private JsonObject recorded(int vehicleId) {
        // Null when the table has no row for the vehicle, which the tests assert for unsaved
        // lists.
        return backend.find("vehicle_check_points", "vehicle_id", vehicleId);
    }

    /** Another official filled this vehicle's list meanwhile. */
    private void filledElsewhere(int vehicleId) {
        // The row mimics a saved check list so that a later POST for this vehicle is refused; the
        // backend's lock is held while its table changes.
        JsonObject row = new JsonObject();
        row.addProperty("id", 99);
        row.addProperty("vehicle_id", vehicleId);
        row.addProperty("vehicle_under_maintenance", true);
        row.add("check_points", new JsonArray());
        synchronized (backend) {
            backend.table("vehicle_check_points").add(row);
        }
    }

    /** "No" on the maintenance question opens the details screen for that vehicle, its six points listed. */
    private VehicleCheckPointDetailsActivity details(MainActivity main, View list, int position) {
        // The details activity covers the main screen, so the main screen goes through pause and
        // stop before the started activity is taken.
        maintenance(list, position, false);
        away(main);
        VehicleCheckPointDetailsActivity details = next(VehicleCheckPointDetailsActivity.class);
        View screen = details.findViewById(android.R.id.content);
        // Waits for all six points, which load after the screen opens.
        waitUntil(() -> rows(screen).getAdapter().getItemCount() == 6);
        return details;
    }

    private static void answer(VehicleCheckPointDetailsActivity details, int position, boolean yes) {
        // Each point row has a yes area and a no area; the idle lets the adapter react, for
        // example by showing the description field after a no.
        row(details.findViewById(android.R.id.content), position).findViewById(yes ? R.id.llYes : R.id.llNo).performClick();
        idle(100);
    }

    @Test
    public void aCheckListFilledInTheDetailsIsRecordedAndTheListShowsItFilled() {
        MainActivity main = startSignedIn("9826000001");
        View list = openList(main);
        // Position 1 starts unfilled and maps to vehicle_id "2", one higher than its position in
        // the seeded list.
        assertFalse(ticked(list, 1));
        VehicleCheckPointDetailsActivity details = details(main, list, 1);
        assertEquals("2", details.getIntent().getStringExtra("vehicle_id"));
        // All points are answered yes except index 2, which makes that row's description field
        // appear.
        for (int i = 0; i < 6; i++) {
            answer(details, i, i != 2);
        }
        EditText description = row(details.findViewById(android.R.id.content), 2).findViewById(R.id.etDescription);
        assertEquals(View.VISIBLE, description.getVisibility());
        description.setText("Left indicator broken");
        details.findViewById(R.id.tvSubmit).performClick();
        ok("Check list saved");
        assertTrue(details.isFinishing());

        // The point answered no at index 2 is stored with check_point_id 3, answer false and the
        // typed description, while the first point holds true.
        JsonObject saved = recorded(2);
        assertFalse(saved.get("vehicle_under_maintenance").getAsBoolean());
        assertEquals(6, saved.getAsJsonArray("check_points").size());
        JsonObject no = saved.getAsJsonArray("check_points").get(2).getAsJsonObject();
        assertEquals(3, no.get("check_point_id").getAsInt());
        assertFalse(no.get("check_point_answer").getAsBoolean());
        assertEquals("Left indicator broken", no.get("description").getAsString());
        assertTrue(saved.getAsJsonArray("check_points").get(0).getAsJsonObject().get("check_point_answer").getAsBoolean());

        // Once the details screen finishes, the main screen resumes, and the reloaded list shows
        // position 1 ticked.
        back(main);
        idle(600);
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 5 && ticked(list, 1));
        assertTrue(ticked(list, 1));
    }

    @Test
    public void anIncompleteFormIsRefusedWithTheAppsMessage() {
        MainActivity main = startSignedIn("9826000001");
        VehicleCheckPointDetailsActivity details = details(main, openList(main), 2);
        // Only points 0 to 4 are answered, leaving the sixth open, so submit stops in the app with
        // a toast and nothing reaches the backend.
        for (int i = 0; i < 5; i++) {
            answer(details, i, true);
        }
        details.findViewById(R.id.tvSubmit).performClick();
        idle(500);
        assertEquals("Select all points", ShadowToast.getTextOfLatestToast());
        assertTrue(posted().isEmpty());
        assertNull(recorded(3));
    }

    @Test
    public void underMaintenanceIsRecordedWithoutTheDetailsAndAFilledVehicleOnlyInforms() {
        MainActivity main = startSignedIn("9826000001");
        View list = openList(main);
        // The vehicle at position 0 is already filled in the seed data, so a tap only shows the
        // informing alert and never the maintenance question.
        assertTrue(ticked(list, 0));
        row(list, 0).performClick();
        ok(main.getString(R.string.you_have_already_filled_the_check_list));

        // Yes on position 3 posts at once for vehicle 4 with under maintenance true, and no
        // details activity starts.
        maintenance(list, 3, true);
        ok("MP04 GA 1104 marked under maintenance");
        assertTrue(recorded(4).get("vehicle_under_maintenance").getAsBoolean());
        assertEquals("4", posted().get(0).get("vehicle_id").getAsString());
        assertTrue(ticked(list, 3));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Tapping the now-ticked row only informs, so the POST count stays at one.
        row(list, 3).performClick();
        ok(main.getString(R.string.you_have_already_filled_the_check_list));
        assertEquals(1, posted().size());
    }

    @Test
    public void theServersRefusalIsShownWithItsMessage() {
        MainActivity main = startSignedIn("9826000001");
        View list = openList(main);
        // The row added for vehicle 3 makes the server refuse the maintenance POST for position 2;
        // its message is shown and the row stays unticked.
        filledElsewhere(3);
        maintenance(list, 2, true);
        ok("Check list of MP04 GA 1103 is already filled today");
        assertFalse(ticked(list, 2));

        VehicleCheckPointDetailsActivity details = details(main, list, 1);
        for (int i = 0; i < 6; i++) {
            answer(details, i, true);
        }
        // Added after the form is filled, so the refusal comes on submit: the details screen stays
        // open, and the two refused POSTs are the only ones.
        filledElsewhere(2);
        details.findViewById(R.id.tvSubmit).performClick();
        ok("Check list of MP04 GA 1102 is already filled today");
        assertFalse(details.isFinishing());
        assertEquals(2, posted().size());
    }

    @Test
    public void withoutAnAnswerTheScreensShowNoDataOrNotSaved() {
        MainActivity main = startSignedIn("9826000001");
        waitUntil(() -> !drawer(main).isEmpty());
        // Set after the drawer is ready but before the tap, so only the list's load goes
        // unanswered and the list shows its no-data text.
        settings.setCurrentServerUrl(DEAD);
        tapDrawer(main, "Vehicle Check List");
        View list = main.getSupportFragmentManager().findFragmentByTag(VehicleCheckPointListFragment.class.getName()).getView();
        waitUntil(() -> list.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNoData).getVisibility());

        // Pointing back at the backend and cycling the main screen's lifecycle reloads the five
        // vehicles.
        pointAtBackend();
        away(main);
        back(main);
        idle(600);
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 5);
        // With the list already loaded, the dead URL makes the maintenance POST fail, and the
        // not-saved alert answers it.
        settings.setCurrentServerUrl(DEAD);
        maintenance(list, 1, true);
        ok("Not saved try after sometime.");

        // No opens details, whose points also fail to load: the no-data text shows, the spinner is
        // gone, no alert appears and nothing is recorded.
        maintenance(list, 1, false);
        away(main);
        VehicleCheckPointDetailsActivity details = next(VehicleCheckPointDetailsActivity.class);
        waitUntil(() -> details.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.progressBar).getVisibility());
        assertNull(shown());
        assertNull(recorded(2));
    }
}
