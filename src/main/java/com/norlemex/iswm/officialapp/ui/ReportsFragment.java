/*
 * Shows the reports the signed-in user may open and starts a chosen report with its filter
 * settings. After a short delay it matches the stored list of known report permissions against the
 * user's granted permission slugs, and builds one grid entry per match, plus a summary entry for
 * each of the two coverage reports. Tapping an entry opens a ReportFilterDialog. The dialog is
 * kept in a field so the host can push ward, station, alert, vehicle, shift and route lists into
 * it through the set methods. The two getReports overloads then put the filter type and dates into
 * the bundle and stack a ViewReportFragment on top.
 */
package com.norlemex.iswm.officialapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.adapter.ReportAdapter;
import com.norlemex.iswm.officialapp.dialog.ReportFilterDialog;
import com.norlemex.iswm.officialapp.models.CurrentShiftData;
import com.norlemex.iswm.officialapp.models.RegionShiftRouteDatum;
import com.norlemex.iswm.officialapp.models.ReportModel;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.allvehicle.Datum;
import com.norlemex.iswm.officialapp.models.permission.AllPermissionBEAN;
import com.norlemex.iswm.officialapp.models.transferstationreport.DataBean;
import com.norlemex.iswm.officialapp.others.FilterType;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields hold the inflated views, filled in by instantiateView, and the filter dialog from the
 * most recent tap, which stays null until the first tap.
 */
public class ReportsFragment extends Fragment {
    /**
     * Used as the report name of the extra entry added beside the collection point coverage
     * report; that entry reuses the coverage report's id 23, so only this name tells the two
     * apart.
     */
    public static final String collectionPointSummaryReport = "Collection Point Summary Report";
    /**
     * Name of the extra summary entry added beside the litter bin coverage report; it shares that
     * report's id 24.
     */
    public static final String literBiSummaryReport = "Litter Bin Summary Report";
    private TextView tvCurrentDate;
    private TextView tvCurrentDay;
    private ReportFilterDialog reportFilterDialog;
    private TextView tvReportCount;
    private GridView reportsGridView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.layout_fragment_reports, null);
        instantiateView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The no-argument Handler binds to the looper of the calling thread, the main thread here,
        // so the posted Runnable may touch views. It runs 300 ms later.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Build the list of reports from the permissions granted to the user
                List<ReportModel> reportModels = new ArrayList<>();
                ReportModel reportModel;

                SharedDataManager sharedDataManager = SharedDataManager.getInstance(getActivity());
                ArrayList<AllPermissionBEAN> logList = sharedDataManager.loadSharedPreferencesLogList(getActivity());
                ArrayList<String> userPermissionList = sharedDataManager.getUsePermission(getActivity());

                // If either list is null or empty, nothing is built; the count text and the grid
                // keep whatever the layout gave them.
                if (logList != null && logList.size() > 0 && userPermissionList != null && userPermissionList.size() > 0) {
                    for (int i = 0; i < logList.size(); i++) {
                        // Slugs unknown to getReportId map to 0 and are skipped before the granted
                        // permissions are scanned.
                        int id = getReportId(logList.get(i).getSlug());
                        if (id > 0) {
                            // Each granted permission equal to the slug adds entries, so the same
                            // slug granted twice adds them twice.
                            for (int k = 0; k < userPermissionList.size(); k++) {
                                String name = logList.get(i).getName();
                                String slug = logList.get(i).getSlug();
                                String getPermission = userPermissionList.get(k);
                                // This test ignores case, but the grant match below is
                                // case-sensitive, so only an exact slug match adds entries.
                                if(slug.equalsIgnoreCase("read_collection_point_coverage_report") || slug.equalsIgnoreCase("read_litterbin_coverage_report")){
                                    // Removes every case-sensitive "Read" in the name, so a name
                                    // such as "Read Litter Bin Coverage Report" becomes " Litter
                                    // Bin Coverage Report", keeping the leading space.
                                    name = name.replace("Read", "");
                                }
                                if (slug.equals(getPermission)) {
                                    reportModel = new ReportModel();
                                    reportModel.setReportId(id);
                                    reportModel.setReportName(name);
                                    reportModels.add(reportModel);
                                    // Coverage reports also get a matching summary entry
                                    if(slug.equalsIgnoreCase("read_collection_point_coverage_report")) {
                                        reportModel = new ReportModel();
                                        reportModel.setReportId(id);
                                        reportModel.setReportName(collectionPointSummaryReport);
                                        reportModels.add(reportModel);
                                    }
                                    if(slug.equalsIgnoreCase("read_litterbin_coverage_report")) {
                                        reportModel = new ReportModel();
                                        reportModel.setReportId(id);
                                        reportModel.setReportName(literBiSummaryReport);
                                        reportModels.add(reportModel);
                                    }

                                }
                            }

                        }
                    }

                    // When nothing matched, no adapter is set and the count is not updated.
                    if (reportModels.size() > 0) {
                        tvReportCount.setText(reportModels.size() + "");
                        // The adapter gets the click listener field, which is set when the
                        // fragment is constructed and so is never null here.
                        ReportAdapter reportAdapter = new ReportAdapter(reportModels, getActivity(), reportsItemClickListener);
                        reportsGridView.setAdapter(reportAdapter);
                    }
                }
            }
        }, 300);
    }

    /**
     * Adds one entry for the logList item at index i for every granted permission that exactly
     * equals its slug, using the name unchanged. Unlike the loop in onActivityCreated, it adds no
     * summary entries and makes no renaming.
     */
    private void check(int id, ArrayList<String> userPermissionList, ArrayList<AllPermissionBEAN> logList, int i, List<ReportModel> reportModels) {

        ReportModel reportModel;
        if (id > 0) {
            for (int k = 0; k < userPermissionList.size(); k++) {
                String name = logList.get(i).getName();
                if (logList.get(i).getSlug().equals(userPermissionList.get(k))) {
                    reportModel = new ReportModel();
                    reportModel.setReportId(id);
                    reportModel.setReportName(name);
                    reportModels.add(reportModel);
                }
            }
        }
    }

    /**
     * Maps a permission slug to a fixed report id, returning 0 for any slug not listed. Every slug
     * is logged at error level first. A null slug would throw, since a switch on a null String
     * does.
     */
    private int getReportId(String report) {
        Log.e("Slug : ", report);
        switch (report) {
            case "read_vehicle_movement_report":
                return 1;

            case "read_alert_and_event_report":
                return 2;

            case "read_dtod_ward_coverage_report":
                return 3;

            case "read_delay_in_starting_waste_collection_report":
                return 4;

            case "read_gts_trip_report":
                return 5;

            case "read_gps_log_report":
                return 6;

            case "read_lane_monitoring_report":
                return 7;

            case "zone_ward_coverage_report":
                return 8;

            case "read_first_lane_monitoring_report":
                return 9;

            case "read_active_vehicle_summary_report":
                return 10;

            case "read_unauthorized_movment_report":
                return 11;

            case "read_vehicle_not_moving_report":
                return 12;

            case "read_vehicle_based_on_distance_report":
                return 13;

            case "read_delay_in_completing_waste_collection_report":
                return 14;

            case "read_vehicle_under_maintenance_report":
                return 15;

            case "read_speed_violation_report":
                return 16;

            case "read_geofence_event_report":
                return 17;

            case "read_vehicle_deployment_report":
                return 18;

            case "read_vehicle_breaking_geofence_report":
                return 19;

            case "read_alert_list":
                return 22;

            case "read_collection_point_coverage_report":
                return 23;

            case "read_litterbin_coverage_report":
                return 24;

            default:
                return 0;

        }
    }

    /**
     * The casts require the host activity to be a MainActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onResume() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolBarTitle("Reports", true);
            ((MainActivity) getActivity()).setFilterVisibility(false);
        }
        super.onResume();
    }

    private void instantiateView(View view) {
        tvReportCount = view.findViewById(R.id.tv_report_count);
        reportsGridView = view.findViewById(R.id.reportsGridView);
        tvCurrentDate = view.findViewById(R.id.tv_current_date);
        tvCurrentDay = view.findViewById(R.id.tv_current_day);

        // Both texts come from format string resources filled with the current date and the
        // current day from Utils.
        tvCurrentDate.setText(String.format(getResources().getString(R.string.current_date), Utils.currentDate()));
        tvCurrentDay.setText(String.format(getResources().getString(R.string.current_day), Utils.currentDay(getContext())));
    }

    /**
     * Handles the TODAY (type 1) and LAST_WEEK (type 2) filters by editing the caller's bundle in
     * place. TIME_PERIOD does nothing here because it needs dates and goes through the
     * four-argument overload.
     */
    public void getReports(Bundle bundle, FilterType filterType) {
        ViewReportFragment frag;
        switch (filterType) {
            case TODAY:
                bundle.putInt("type", 1);

                // Report id 1 takes one "date", today as yyyy-MM-dd; every other report gets empty
                // from_date and to_date instead.
                if (bundle.getInt("id") == 1) {
                    bundle.putString("date", Utils.currentDate("yyyy-MM-dd"));
                } else {
                    bundle.putString("from_date", "");
                    bundle.putString("to_date", "");
                }

                frag = new ViewReportFragment();
                frag.setArguments(bundle);

                // add rather than replace keeps this fragment under the new one, and the
                // back-stack entry, named after the class, lets Back remove it. With no activity
                // the transaction is skipped.
                if (getActivity() != null)
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).add(R.id.frame_layout, frag, ViewReportFragment.class.getName()).addToBackStack(ViewReportFragment.class.getName()).commit();
                break;
            case LAST_WEEK:
                bundle.putInt("type", 2);
                if (bundle.getInt("id") == 1) {
                    bundle.putString("date", Utils.currentDate("yyyy-MM-dd"));
                } else {
                    bundle.putString("from_date", "");
                    bundle.putString("to_date", "");
                }
                frag = new ViewReportFragment();
                frag.setArguments(bundle);
                if (getActivity() != null)
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).add(R.id.frame_layout, frag, ViewReportFragment.class.getName()).addToBackStack(ViewReportFragment.class.getName()).commit();
                break;
            case TIME_PERIOD:
                break;
        }
    }

    /**
     * Handles only TIME_PERIOD (type 3); any other filter type leaves the bundle alone and opens
     * nothing.
     */
    public void getReports(Bundle bundle, FilterType filterType, String start, String end) {
        ViewReportFragment frag;
        switch (filterType) {
            case TIME_PERIOD:
                bundle.putInt("type", 3);
                // For report id 1, only start is stored as "date" and end is not used; other
                // reports get start and end as from_date and to_date.
                if (bundle.getInt("id") == 1) {
                    bundle.putString("date", start);
                } else {
                    bundle.putString("from_date", start);
                    bundle.putString("to_date", end);
                }
                frag = new ViewReportFragment();
                frag.setArguments(bundle);

                if (getActivity() != null)
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).add(R.id.frame_layout, frag, ViewReportFragment.class.getName()).addToBackStack(ViewReportFragment.class.getName()).commit();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Like the transactions in getReports but with no animations; it calls getActivity() without a
     * null check, so it needs an attached fragment.
     */
    private void switchFragment(Fragment fragment, String fragmentName, Bundle bundle) {
        //noinspection ConstantConditions
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(fragmentName);
        fragment.setArguments(bundle);
        transaction.add(R.id.frame_layout, fragment, fragmentName);
        transaction.commit();
    }

    /**
     * These setters forward data only once a dialog has been created by a tap. Each drops a null
     * or empty list, except setVehicleData, which passes any list, null included.
     */
    public void setWardData(@Nullable List<ZoneWards> wardList) {
        if (reportFilterDialog != null && wardList != null && wardList.size() > 0) reportFilterDialog.setWardData(wardList);
    }

    public void setTransferStationData(@Nullable List<DataBean> wardList) {
        if (reportFilterDialog != null && wardList != null && wardList.size() > 0)
            reportFilterDialog.setTransferStationData(wardList);
    }

    public void setAlertData(@Nullable List<com.norlemex.iswm.officialapp.models.alertreport.DataBean> dataList) {
        if (reportFilterDialog != null && dataList != null && dataList.size() > 0) reportFilterDialog.setAlertData(dataList);
    }

    public void setVehicleData(@Nullable List<Datum> dataList) {
        if (reportFilterDialog != null) reportFilterDialog.setVehicleData(dataList);
    }

    public void setCurrentShiftPlay(@Nullable List<CurrentShiftData> dataList) {
        if (reportFilterDialog != null && dataList != null && dataList.size() > 0) reportFilterDialog.setCurrentShiftPlay(dataList);
    }

    public void setRoutesData(@Nullable List<RegionShiftRouteDatum> regionShiftRouteData) {
        if (reportFilterDialog != null && regionShiftRouteData != null && regionShiftRouteData.size() > 0) reportFilterDialog.setRoutesData(regionShiftRouteData);
    }

    /**
     * Each tap builds a new dialog and replaces the field, so later data from the set methods goes
     * only to the newest dialog. The bundle carries "report_name" and "id"; the name is what
     * separates a summary entry from its coverage report.
     */
    ReportAdapter.ReportsItemClickListener reportsItemClickListener = new ReportAdapter.ReportsItemClickListener() {
        @Override
        public void onClick(ReportModel reportModels) {
            reportFilterDialog = new ReportFilterDialog();
            // With cancelable set to false, the Back key and touches outside do not dismiss the
            // dialog.
            reportFilterDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putString("report_name", reportModels.getReportName());
            bundle.putInt("id", reportModels.getReportId());
            reportFilterDialog.setArguments(bundle);
            // onAttach is called directly with this fragment's context before show, which attaches
            // the dialog again through the fragment manager.
            reportFilterDialog.onAttach(getContext());
            reportFilterDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
            reportFilterDialog.show(getFragmentManager(), "ReportFilterDialog");
        }
    };
}
