package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.dialog.ReportFilterDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The report screens as a user reaches them: the drawer's Report, a tile, its filter dialog and the
 * report table, against the backend replacement. The phone is in the city's time zone (IST).
 */
public abstract class ReportTestBase extends AppTestBase {

    private final TimeZone zone = TimeZone.getDefault();
    protected final String today = LocalDate.now(java.time.ZoneId.of("Asia/Kolkata")).toString();
    protected final String shown = LocalDate.parse(today).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    protected MainActivity main;
    protected ReportsFragment reports;
    /** The last report request, with its query. */
    protected String call;

    @Before
    public void cityTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void deviceTime() {
        TimeZone.setDefault(zone);
        // The app's one progress dialog outlives the activity; the next test's activity would dismiss it.
        ProgressDialog.getInstance().dismiss();
    }

    // ---- the screens

    protected void openReports(String mobile) {
        main = startSignedIn(mobile);
        waitUntil(() -> !drawer(main).isEmpty());
        tapDrawer(main, "Report");
        reports = (ReportsFragment) main.getSupportFragmentManager().findFragmentByTag(ReportsFragment.class.getName());
        GridView grid = reports.getView().findViewById(R.id.reportsGridView);
        waitUntil(() -> grid.getAdapter() != null);
    }

    protected List<String> tiles() {
        GridView grid = reports.getView().findViewById(R.id.reportsGridView);
        List<String> names = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.addAll(texts(grid.getAdapter().getView(i, null, grid)));
        }
        return names;
    }

    protected ReportFilterDialog tapTile(String name) {
        GridView grid = reports.getView().findViewById(R.id.reportsGridView);
        int i = tiles().indexOf(name);
        assertTrue(name + " in " + tiles(), i >= 0);
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.ll_parent).performClick();
        idle(300);
        ReportFilterDialog dialog = (ReportFilterDialog) main.getSupportFragmentManager().findFragmentByTag("ReportFilterDialog");
        assertNotNull(dialog);
        return dialog;
    }

    protected ReportFilterDialog open(String report) {
        openReports("9826000001");
        return tapTile(report);
    }

    /** Picks the item showing this text in the dialog's spinner, once its lookup has filled it. */
    protected static void pick(ReportFilterDialog dialog, int spinnerId, String text) {
        Spinner spinner = dialog.getView().findViewById(spinnerId);
        int[] at = {-1};
        waitUntil(() -> (at[0] = position(items(spinner), text)) >= 0);
        assertTrue(text + " in " + items(spinner), at[0] >= 0);
        // Robolectric's one-argument setSelection also calls the listener itself; the layout then calls it again.
        spinner.setSelection(at[0], false);
        idle(200);
    }

    private static int position(List<String> items, String text) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    protected static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.addAll(texts(spinner.getAdapter().getView(i, null, spinner)));
        }
        return items;
    }

    /** Opens the vehicle search list and taps this registration number once the ward's vehicles are in. */
    protected static void pickVehicle(ReportFilterDialog dialog, String registration) {
        settle();
        dialog.getView().findViewById(R.id.SelectVehicleTxt).performClick();
        idle(100);
        Dialog list = ShadowDialog.getLatestDialog();
        ListView listing = list.findViewById(R.id.listing);
        int[] at = {-1};
        waitUntil(() -> {
            for (int i = 0; i < listing.getAdapter().getCount(); i++) {
                at[0] = registration.equals(listing.getAdapter().getItem(i)) ? i : at[0];
            }
            return at[0] >= 0;
        });
        listing.performItemClick(listing.getAdapter().getView(at[0], null, listing), at[0], at[0]);
        idle(100);
        assertEquals(registration, ((TextView) dialog.getView().findViewById(R.id.SelectVehicleTxt)).getText().toString());
    }

    /** Sets a date field through its date picker. */
    protected static void pickDate(View row, LocalDate date) {
        row.performClick();
        idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Taps Search and waits for the report screen to ask vehicle_types, then this endpoint, and draw the answer. */
    protected ViewReportFragment search(ReportFilterDialog dialog, String endpoint) {
        settle();
        int before = backend.calls.size();
        dialog.getView().findViewById(R.id.btn_search).performClick();
        idle(300);
        ViewReportFragment view = (ViewReportFragment) main.getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
        assertNotNull("no report screen", view);
        loaded(view, before, endpoint);
        return view;
    }

    /** Waits for the request of endpoint made after the first `before` calls, and for its answer drawn. */
    protected void loaded(ViewReportFragment view, int before, String endpoint) {
        String[] found = {null};
        waitUntil(() -> {
            for (int i = before; found[0] == null && i < backend.calls.size(); i++) {
                found[0] = backend.calls.get(i).path.contains(endpoint) ? backend.calls.get(i).path : null;
            }
            return found[0] != null && view.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE;
        });
        assertNotNull("no call of " + endpoint, found[0]);
        call = found[0];
        idle(200);
    }

    /** The toolbar's refresh icon, then the report's new answer. */
    protected void refresh(ViewReportFragment view, String endpoint) {
        int before = backend.calls.size();
        main.findViewById(R.id.iv_filter).performClick();
        idle(100);
        loaded(view, before, endpoint);
    }

    protected static List<List<String>> table(ViewReportFragment view) {
        TableLayout table = view.getView().findViewById(R.id.report_data);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            rows.add(texts(table.getChildAt(i)));
        }
        return rows;
    }

    /** The table's data rows (the header left out). */
    protected static List<List<String>> rows(ViewReportFragment view) {
        List<List<String>> rows = table(view);
        return rows.isEmpty() ? rows : rows.subList(1, rows.size());
    }
}
