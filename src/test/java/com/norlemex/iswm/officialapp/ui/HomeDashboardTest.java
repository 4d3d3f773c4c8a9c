package com.norlemex.iswm.officialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;
import com.norlemex.iswm.officialapp.AppTestBase;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.activity.MainScreenTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The Home tab: the dashboard, the status pie, the live counts over the socket and the shortcuts. */
public class HomeDashboardTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The status pie's slices that have vehicles, as labelled. */
    public static List<String> pie(HomeFragment home) {
        List<String> slices = new ArrayList<>();
        PieChart chart = home.getView().findViewById(R.id.pc_all_alerts);
        if (chart.getData() != null) {
            for (PieEntry entry : chart.getData().getDataSet().getEntries()) {
                if (entry.getValue() > 0) {
                    slices.add(entry.getLabel());
                }
            }
        }
        return slices;
    }

    private long joins(String topic) {
        return new ArrayList<>(backend.socketPackets).stream().filter(p -> p.contains("\"t\":1") && p.contains("\"" + topic + "\"")).count();
    }

    private HomeFragment home(MainActivity main) {
        HomeFragment home = MainScreenTest.page(main, HomeFragment.class);
        waitUntil(() -> text(home.getView(), R.id.tv_pending_action_count).equals("3") && pie(home).size() == 5);
        return home;
    }

    @Test
    public void theDashboardShowsTheZonesFiguresAndTheSocketKeepsTheCounts() {
        MainActivity main = startSignedIn("9826000001");
        HomeFragment home = home(main);
        View view = home.getView();
        assertEquals("39%", text(view, R.id.tv_route_coverage));
        assertEquals("Morning", text(main.findViewById(R.id.ll_shift), R.id.tv_shift_time));
        assertEquals("2", text(view, R.id.tv_defaulters_count));
        assertEquals(List.of("Not Started - 1", "Collection Started - 1", "Moving - 1", "CSI Action Pending - 1", "Aborted - 1"), pie(home));
        assertTrue(backend.calls.stream().anyMatch(c -> c.path.equals("/api/v1/vehicle_count_by_status/?zone_id=1&ward_id=")));

        ((AppCompatSpinner) main.findViewById(R.id.sp_toolbar_zone)).setSelection(2, false);
        waitUntil(() -> text(view, R.id.tv_route_coverage).equals("38%") && text(view, R.id.tv_pending_action_count).equals("1")
                && pie(home).contains("Started - 1"));
        assertEquals(1, joins("alert:official_app_dashboard_2"));
        assertEquals("1", text(view, R.id.tv_defaulters_count));
        assertEquals(List.of("Started - 1", "Not Moving - 1", "Breakdown - 1", "GPS Not Reporting - 1", "Under Maintenance - 1"), pie(home));
    }

    @Test
    public void swipeRefreshReloadsAndJoinsTheTopicOnANewSocket() {
        MainActivity main = startSignedIn("9826000001");
        HomeFragment home = home(main);
        assertEquals(1, joins("alert:official_app_dashboard_1"));

        home.onRefresh();
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swiperefresh);
        View pieLoading = home.getView().findViewById(R.id.progressBarPie);
        waitUntil(() -> joins("alert:official_app_dashboard_1") == 2 && !swipe.isRefreshing() && pieLoading.getVisibility() == View.GONE);
        assertEquals(2, joins("alert:official_app_dashboard_1"));
        assertEquals(2, backend.calls.stream().filter(c -> c.path.equals("/api/v1/official_app_dashboard/1")).count());
        JsonObject counts = new JsonObject();
        counts.addProperty("pending_action_count", "4");
        counts.addProperty("defaulter_drivers", "5");
        counts.addProperty("pending_action_percentage", "75.00");
        counts.addProperty("closed_action_percentage", "25.00");
        waitUntil(() -> backend.publish("alert:official_app_dashboard_1", "dashboard", counts) == 1);
        waitUntil(() -> text(home.getView(), R.id.tv_pending_action_count).equals("4"));
        assertEquals("5", text(home.getView(), R.id.tv_defaulters_count));
        assertEquals("the status pie stays", 5, pie(home).size());
        assertEquals(1, backend.publish("alert:official_app_dashboard_1", "dashboard", counts));
    }

    @Test
    public void aFailedDashboardShowsTheNoDataText() {
        MainActivity main = startSignedIn("9826000001");
        HomeFragment home = home(main);
        backend.expireAll();
        home.onRefresh();
        waitUntil(() -> home.getView().findViewById(R.id.tvNoDataAvailable).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.tvNoDataAvailable).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void theShortcutsOpenTheirScreensAndBackReturnsHome() {
        MainActivity main = startSignedIn("9826000001");
        HomeFragment home = home(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        int[] tiles = {R.id.pendingActionLayout, R.id.btn_all_routes, R.id.llAllAlerts, R.id.defaulterListLayout};
        Class<?>[] screens = {PendingActionFragment.class, RouteFragment.class, AllAlertsFragment.class, DefaultersFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            home.getView().findViewById(tiles[i]).performClick();
            idle(100);
            Fragment screen = fragments.findFragmentByTag(screens[i].getName());
            assertTrue(screens[i].getSimpleName(), screen != null && screen.isAdded());
            assertEquals(screens[i].getName(), fragments.getBackStackEntryAt(fragments.getBackStackEntryCount() - 1).getName());
            main.onBackPressed();
            idle(100);
            assertEquals(0, fragments.getBackStackEntryCount());
        }
    }
}
