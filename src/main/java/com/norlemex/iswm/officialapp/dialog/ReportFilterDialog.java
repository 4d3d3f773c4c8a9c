/*
 * Collects the report filters for one report screen, chosen by the integer "id" in the fragment
 * arguments, and returns them to the host through ReportFilterDialogInterface. onAttach must run
 * first, because onCreateView uses the stored context and SharedDataManager to do several things:
 * build spinner lists that start with a placeholder of id -1, start the shift request, and show
 * only the rows the report id needs. Selecting a zone, ward or shift clears the lists that depend
 * on it and, when that report's switch allows, starts a BackgroundTask; the public set...Data
 * methods later refill those lists in place with the placeholder back at index 0. On Search the
 * choices are checked, written into the arguments bundle itself through getDataForBundle, and the
 * dialog dismisses before calling the host.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.AlertAdapter;
import com.norlemex.iswm.officialapp.adapter.AllVehiclesAdapter;
import com.norlemex.iswm.officialapp.adapter.DistanceAdapter;
import com.norlemex.iswm.officialapp.adapter.RegionAdapter;
import com.norlemex.iswm.officialapp.adapter.RegionShiftRouteAdapter;
import com.norlemex.iswm.officialapp.adapter.ShiftAdapter;
import com.norlemex.iswm.officialapp.adapter.TransferStationAdapter;
import com.norlemex.iswm.officialapp.adapter.WardAdapter;
import com.norlemex.iswm.officialapp.models.CurrentShiftData;
import com.norlemex.iswm.officialapp.models.RegionModel;
import com.norlemex.iswm.officialapp.models.RegionShiftRouteDatum;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.alertreport.DataBean;
import com.norlemex.iswm.officialapp.models.allvehicle.Datum;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.FilterType;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting context must implement ReportFilterDialogInterface, because onAttach casts it.
 * getDataForBundle assumes position 0 of every spinner list is a placeholder, so it reads a value
 * only for positions above 0.
 */
public class ReportFilterDialog extends DialogFragment {
    /**
     * These rows are shown or hidden per report id at the end of onCreateView. A hidden row's
     * spinner stays on its placeholder, so its values come out of getDataForBundle as empty
     * strings.
     */
    RelativeLayout rlZone, rlWard, rlVehicle, rlShift, rlROute, rlFromDate, rlToDate, rlToDateNew, rlToDateNewTwo, rlDistance, rlTransferStation, rlAlert;
    Spinner spZone, spWards, spShift, spRoute, spDistance, spTransferStation, spAlert, spVehicle;
    Button btnCancel, btnSearch;
    TextView tvFromDate, tvToday, tvLastWeek, tvTimePeriod, tvToDate, tvToDateNew, tvToDateNewTwo, SelectVehicleTxt;
    LinearLayout llDateFilter, llDateFilterNew, llDateFilterNewTwo;
    /**
     * The fragment arguments, read once in onCreateView. Search writes the chosen values into this
     * same object and passes it to the listener, so the host receives its own arguments with the
     * filter keys added.
     */
    Bundle bundle;
    Context mContext;
    SharedDataManager sharedDataManager;
    /**
     * The same object as mContext, cast in onAttach. Search checks it for null before it dismisses
     * and calls it.
     */
    ReportFilterDialogInterface reportFilterDialogInterface;
    /**
     * Zone list for spZone: a placeholder with region id -1 at index 0, followed by the stored
     * regions sorted by numeric code.
     */
    private List<RegionModel> zoneData;
    private List<ZoneWards> wardData;
    /**
     * Vehicles of the selected ward, in the same order as regNoList. getDataForBundle picks a
     * vehicle by the index of the chosen registration number in regNoList, so the two lists must
     * be filled together.
     */
    private List<Datum> allWardVehicles;
    /**
     * Request switches set per report id near the end of onCreateView. The zone listener reads
     * isRequestWard and isRequestTransfer, the ward listener reads isRequestVehicle, and the shift
     * listener reads isRequestAlert and isRequestRoute. When a switch is false, the matching list
     * keeps only its placeholder.
     */
    boolean isRequestWard = false;
    boolean isRequestVehicle = false;
    boolean isRequestShift = false;
    boolean isRequestRoute = false;
    boolean isRequestTransfer = false;
    boolean isRequestAlert = false;
    /**
     * The shift list backing spShift. It starts as a single placeholder and is refilled in place
     * by setCurrentShiftPlay, so the adapter built on it stays valid.
     */
    private List<CurrentShiftData> shiftList;
    /**
     * Routes for the chosen ward and shift. The ward and shift listeners reset this list to just
     * its placeholder before any new route request.
     */
    private List<RegionShiftRouteDatum> routeData;
    /**
     * Alert types for report 22, filled by setAlertData after a shift is chosen.
     */
    private List<DataBean> alertReports;
    /**
     * Transfer stations for reports 20 and 21, requested when a zone is chosen and filled by
     * setTransferStationData.
     */
    private List<com.norlemex.iswm.officialapp.models.transferstationreport.DataBean> transferStationReports;
    /**
     * Each adapter wraps its list directly, so the setters change the list contents and call
     * notifyDataSetChanged instead of creating new adapters.
     */
    private RegionAdapter regionAdapter;
    private WardAdapter wardAdapter;
    private ShiftAdapter shiftAdapter;
    private RegionShiftRouteAdapter regionShiftRouteAdapter;
    private TransferStationAdapter transferStationAdapter;
    private AlertAdapter alertAdapter;
    private AllVehiclesAdapter allVehiclesAdapter;
    /**
     * Choices for spDistance. Index 0 is the prompt and is never stored, so selecting index 3, for
     * example, sets dis to "25".
     */
    String[] distanceItems = {"Select distance", "15", "20", "25", "30", "35", "40", "45"};
    /**
     * llCustom is hidden for report 1, and llStartEndTime is made visible only for report 1, so
     * start and end times are offered only there.
     */
    private LinearLayout llCustom;
    private LinearLayout llStartEndTime;
    /**
     * Start and end times are filled through Utils.timePicker. Search reads them only for report 1
     * and sends empty strings when none were picked.
     */
    private TextView tvStartTime, tvEndTime;
    private RelativeLayout rlStartTime, rlEndTime;
    /**
     * The last distance picked, or empty when none was. Report 13 sends it as "distance".
     */
    private String dis = "";
    /**
     * Numeric id of the selected ward as text, set by the ward listener and used as the ward part
     * of the route request URL. It is empty until a real ward is picked.
     */
    private String strWardId = "";
    /**
     * These strings serve both as bundle keys and as selectors for getDataForBundle. VEHICLE_ID
     * only selects a value: the vehicle id is written under "vehicleID". Report 6 writes the
     * registration number under VEHICLE_RC by selecting VEHICLE_NAME.
     */
    private final String WARD_ID = "ward_id";
    private final String ZONE_ID = "zone_id";
    private final String VEHICLE_ID = "vehicle_id";
    private final String VEHICLE_RC = "vehicle_rc";
    private final String VEHICLE_NAME = "vehicle_name";
    private final String VEHICLE_GPS_ID = "vehicleGpsID";
    private final String ZONE_NUMBER = "zone_number";
    private final String ZONE_NAME = "zone_name";
    private final String WARD_NUMBER = "ward_number";
    private final String WARD_NAME = "ward_name";
    private final String ROUTE_ID = "route_id";
    private final String ROUTE_NAME = "route_name";
    private final String SHIFT_NUMBER = "shift_number";
    private final String SHIFT_NAME = "shift_name";
    private final String SHIFT_ID = "shift_id";
    private final String TRANSFER_STATION_ID = "transfer_station_id";
    private final String TRANSFER_STATION_NAME = "transfer_station_name";
    private final String ALERT_ID = "alert_id";
    private final String ALERT_NAME = "alert_name";
    /**
     * Adapter of the vehicle search list. showSearchFilterDialog creates it, and each text change
     * in the search box replaces it with one built over the filtered numbers.
     */
    private ArrayAdapter<String> adapter;
    // registration numbers of the vehicles of the selected ward
    private ArrayList<String> regNoList = new ArrayList<String>();

    /**
     * Replaces the ward list with the given wards, sorted by numeric region code, then puts the
     * select-ward placeholder back at index 0. Nothing changes on null or empty input, or before
     * onCreateView has built wardData and wardAdapter. Codes "10", "2" and "7" sort as 2, 7, 10,
     * where a text sort would give "10", "2", "7". A code that is not an integer makes parseInt
     * throw NumberFormatException.
     */
    public void setWardData(List<ZoneWards> wards) {
        if (wards != null && wards.size() > 0) {
            if (wardData != null) {
                if (wardAdapter != null) {
                    wardData.clear();
                    wardData.addAll(wards);
                    Comparator<ZoneWards> compareReg = new Comparator<ZoneWards>() {
                        @Override
                        public int compare(ZoneWards lhs, ZoneWards rhs) {
                            // Integer.compare gives the order without the overflow that
                            // subtracting two parsed codes could hit.
                            return Integer.compare(Integer.parseInt(lhs.getRegionCode()), Integer.parseInt(rhs.getRegionCode()));
                        }
                    };
                    Collections.sort(wardData, compareReg);
                    // The placeholder is inserted after sorting so it stays at index 0, which the
                    // spinner listeners and Search treat as no ward chosen. Its id -1 and code
                    // "-1" never reach the bundle, because getDataForBundle skips position 0.
                    ZoneWards wards1 = new ZoneWards();
                    wards1.setId(-1);
                    wards1.setRegionName(mContext.getResources().getString(R.string.select_ward));
                    wards1.setRegionCode("-1");
                    wardData.add(0, wards1);
                    wardAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same pattern as setWardData, but without sorting: the stations keep the order they arrive
     * in, behind a placeholder with id -1 and alternate name "-1". Null or empty input, or a call
     * before the list and adapter exist, leaves the list as it was.
     */
    public void setTransferStationData(List<com.norlemex.iswm.officialapp.models.transferstationreport.DataBean> transferStation) {
        if (transferStation != null && transferStation.size() > 0) {
            if (transferStationReports != null) {
                if (transferStationAdapter != null) {
                    transferStationReports.clear();
                    transferStationReports.addAll(transferStation);
                    com.norlemex.iswm.officialapp.models.transferstationreport.DataBean dataBean = new com.norlemex.iswm.officialapp.models.transferstationreport.DataBean();
                    dataBean.setId(-1);
                    dataBean.setTransfer_station_name(mContext.getResources().getString(R.string.select_transfer_station));
                    dataBean.setAlternate_name("-1");
                    transferStationReports.add(0, dataBean);
                    transferStationAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fills the alert list the same way, keeping arrival order, with a placeholder of id -1 and
     * slug "-1" at index 0. It does nothing for null or empty input, or before onCreateView has
     * created alertReports and alertAdapter.
     */
    public void setAlertData(List<DataBean> alert) {
        if (alert != null && alert.size() > 0) {
            if (alertReports != null) {
                if (alertAdapter != null) {
                    alertReports.clear();
                    alertReports.addAll(alert);
                    DataBean dataBean = new DataBean();
                    dataBean.setId(-1);
                    dataBean.setAlert_type_name(mContext.getResources().getString(R.string.select_alert));
                    dataBean.setSlug("-1");
                    alertReports.add(0, dataBean);
                    alertAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Stores the vehicles of the selected ward. Both vehicle lists are cleared and the progress
     * indicator is dismissed whatever arrives, so a null or empty result leaves the vehicle search
     * empty with its no-data message. The lists are refilled only when the ward list and its
     * adapter already exist.
     */
    public void setVehicleData(List<Datum> vehicle) {
        allWardVehicles.clear();
        regNoList.clear();
        // The ward listener shows this indicator before requesting vehicles. Dismissing it before
        // the checks below means an empty or null response still hides it.
        ProgressDialog.getInstance().dismiss();
        if (vehicle != null && vehicle.size() > 0) {
            if (wardData != null) {
                if (wardAdapter != null) {
                    // Registration numbers are appended in the same order as the vehicles added
                    // next, so index i in regNoList and index i in allWardVehicles describe the
                    // same vehicle. getDataForBundle relies on that match.
                    updateVehicleListList(vehicle);
                    allWardVehicles.addAll(vehicle);
                }
            }
        }
    }

    /**
     * Fills the shift list in place with the shifts as received, behind a select-shift placeholder
     * of id -1 at index 0. It checks spShift, not shiftAdapter, so it does nothing before
     * onCreateView has found the spinner; null or empty input also changes nothing.
     */
    public void setCurrentShiftPlay(List<CurrentShiftData> shift) {
        if (shift != null && shift.size() > 0) {
            if (shiftList != null) {
                if (spShift != null) {
                    shiftList.clear();
                    shiftList.addAll(shift);
                    CurrentShiftData currentShiftData = new CurrentShiftData();
                    currentShiftData.setShiftName(getResources().getString(R.string.select_shift));
                    currentShiftData.setId(-1);
                    shiftList.add(0, currentShiftData);

                    shiftAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fills the route list with the given routes in arrival order, after a select-route
     * placeholder of id -1. The shift listener resets this list to the placeholder before each
     * route request, so a null or empty response leaves just the placeholder.
     */
    public void setRoutesData(List<RegionShiftRouteDatum> routes) {
        if (routes != null && routes.size() > 0) {
            if (routeData != null) {
                if (spRoute != null) {
                    routeData.clear();
                    routeData.addAll(routes);
                    RegionShiftRouteDatum regionRoute = new RegionShiftRouteDatum();
                    regionRoute.setRouteName(getResources().getString(R.string.select_route));
                    regionRoute.setId(-1);

                    routeData.add(0, regionRoute);

                    regionShiftRouteAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Only forwards to DialogFragment.show; no state is prepared here.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    /**
     * Runs before onCreateView and stores the context, the shared data manager and the listener
     * that onCreateView and Search use. A host that does not implement ReportFilterDialogInterface
     * makes the cast throw ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        sharedDataManager = SharedDataManager.getInstance(mContext);
        reportFilterDialogInterface = (ReportFilterDialogInterface) mContext;
    }

    /**
     * Only forwards to the superclass; no lists or selections are cleared on dismissal.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Builds the whole dialog in this order: wire the click and selection listeners, build the
     * zone list from the regions stored in SharedDataManager, start the shift request, create the
     * placeholder lists, and finally set the request switches and row visibility for the report
     * id. The arguments must be non-null, because the first getInt runs without a check. A missing
     * "id" reads as 0 and falls to the last block, which shows the date tabs and hides the ward,
     * vehicle, shift and route rows.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set, so the title is
        // removed before the layout is used.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.custom_report_filter_dialog_layout, null);
        bundle = getArguments();


        SelectVehicleTxt = (TextView) view.findViewById(R.id.SelectVehicleTxt);
        rlZone = (RelativeLayout) view.findViewById(R.id.rl_zone);
        rlWard = (RelativeLayout) view.findViewById(R.id.rl_wards);
        rlVehicle = (RelativeLayout) view.findViewById(R.id.rl_vehicle);
        rlShift = (RelativeLayout) view.findViewById(R.id.rl_shift);
        rlROute = (RelativeLayout) view.findViewById(R.id.rl_route);
        rlDistance = (RelativeLayout) view.findViewById(R.id.rl_distance);
        rlAlert = (RelativeLayout) view.findViewById(R.id.rl_alert);
        rlTransferStation = (RelativeLayout) view.findViewById(R.id.rl_transfer_station);
        spShift = (Spinner) view.findViewById(R.id.sp_shift);
        spRoute = (Spinner) view.findViewById(R.id.sp_route);
        spDistance = (Spinner) view.findViewById(R.id.sp_distance);
        spTransferStation = (Spinner) view.findViewById(R.id.sp_transfer_station);
        spAlert = (Spinner) view.findViewById(R.id.sp_alert);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnSearch = (Button) view.findViewById(R.id.btn_search);
        llDateFilter = (LinearLayout) view.findViewById(R.id.ll_date_filter);
        llDateFilterNew = (LinearLayout) view.findViewById(R.id.ll_date_filter_new);
        llDateFilterNewTwo = (LinearLayout) view.findViewById(R.id.ll_date_filter_new_two);
        rlFromDate = (RelativeLayout) view.findViewById(R.id.rl_from_date);
        rlToDate = (RelativeLayout) view.findViewById(R.id.rl_to_date);
        rlToDateNew = (RelativeLayout) view.findViewById(R.id.rl_to_date_new);
        rlToDateNewTwo = (RelativeLayout) view.findViewById(R.id.rl_to_date_new_two);
        tvFromDate = (TextView) view.findViewById(R.id.tv_from_date);
        tvToDate = (TextView) view.findViewById(R.id.tv_to_date);
        tvToDateNew = (TextView) view.findViewById(R.id.tv_to_date_new);
        tvToDateNewTwo = (TextView) view.findViewById(R.id.tv_to_date_new_two);
        tvToday = (TextView) view.findViewById(R.id.tv_today);
        tvLastWeek = (TextView) view.findViewById(R.id.tv_last_week);
        tvTimePeriod = (TextView) view.findViewById(R.id.tv_time_period);
        // The two calendar icon fields are declared near the end of the class. They open the same
        // pickers as the rows they belong to.
        ivCalender = (ImageView) view.findViewById(R.id.iv_to_calendar_new);
        ivCalenderTwo = (ImageView) view.findViewById(R.id.iv_to_calendar_new_two);
        llCustom = (LinearLayout) view.findViewById(R.id.llCustom);
        // start and end time
        llStartEndTime = (LinearLayout) view.findViewById(R.id.llStartEndTime);
        tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
        rlStartTime = (RelativeLayout) view.findViewById(R.id.rlStartTime);
        rlEndTime = (RelativeLayout) view.findViewById(R.id.rlEndTime);

        // Today starts selected, and each tab click selects exactly one tab. For reports whose
        // tabs are hidden, the filter type sent is therefore TODAY.
        tvToday.setSelected(true);
        tvLastWeek.setSelected(false);
        tvTimePeriod.setSelected(false);
        // The tags repeat the selection as "1" or "0", so report 2 can derive its "types" value
        // from them.
        tvToday.setTag("1");
        tvLastWeek.setTag("0");
        tvTimePeriod.setTag("0");
        // Only the wording of the second tab and the two date rows depend on id 1 here. The per-id
        // block at the end of this method shows rlToDate again for id 1, so both date rows end up
        // visible.
        if (bundle.getInt("id") == 1) {
            tvLastWeek.setText(getResources().getString(R.string.last_day));
            rlFromDate.setVisibility(View.VISIBLE);
            rlToDate.setVisibility(View.GONE);
        } else {
            tvLastWeek.setText(getResources().getString(R.string.last_seven_days));
            rlFromDate.setVisibility(View.VISIBLE);
            rlToDate.setVisibility(View.VISIBLE);
        }
        // today selected start
        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvToday.setSelected(true);
                tvLastWeek.setSelected(false);
                tvTimePeriod.setSelected(false);

                tvToday.setTag("1");
                tvLastWeek.setTag("0");
                tvTimePeriod.setTag("0");
                llDateFilter.setVisibility(View.GONE);
                tvFromDate.setText(setCurrentDate());
                tvToDate.setText(setCurrentDate());
            }
        });
        // today selected end

        // last one week selected start
        tvLastWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvToday.setSelected(false);
                tvLastWeek.setSelected(true);
                tvTimePeriod.setSelected(false);

                tvToday.setTag("0");
                tvLastWeek.setTag("1");
                tvTimePeriod.setTag("0");
                llDateFilter.setVisibility(View.GONE);

                tvFromDate.setText(setCurrentDate());
                tvToDate.setText(setCurrentDate());
            }
        });
        // last one week selected end
        // select date select start
        tvTimePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvToday.setSelected(false);
                tvLastWeek.setSelected(false);
                tvTimePeriod.setSelected(true);

                tvToday.setTag("0");
                tvLastWeek.setTag("0");
                tvTimePeriod.setTag("1");
                llDateFilter.setVisibility(View.VISIBLE);

                tvFromDate.setText(setCurrentDate());
                tvToDate.setText(setCurrentDate());
            }
        });
        // select date selected end
        // select from date start
        rlFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                // The picker is given today's year, month and day on every click, not the date
                // already shown in the field.
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                Utils.showDatePicker(getContext(), mYear, mMonth, mDay, tvFromDate, false);
            }
        });
        // select to date start
        rlToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                Utils.showDatePicker(getContext(), mYear, mMonth, mDay, tvToDate, false);

            }
        });


        // Start and end times are optional. Report 1's search sends whatever these fields hold, or
        // empty strings.
        rlStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.timePicker(getActivity(), tvStartTime);
            }
        });
        rlEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.timePicker(getActivity(), tvEndTime);
            }
        });


        // Both single-date fields start at today in yyyy-MM-dd, the same pattern setCurrentDate
        // uses. Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        tvToDateNew.setText(date);
        tvToDateNewTwo.setText(date);

        // The row and the calendar icon below both open a picker for tvToDateNew, the date that
        // most reports send as "current_date".
        rlToDateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                Utils.showDatePicker(getContext(), mYear, mMonth, mDay, tvToDateNew, false);
            }
        });
        ivCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                Utils.showDatePicker(getContext(), mYear, mMonth, mDay, tvToDateNew, false);
            }
        });


        // Row and icon for tvToDateNewTwo, the second date that reports 4 and 15 send as
        // "current_date_new".
        rlToDateNewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                Utils.showDatePicker(getContext(), mYear, mMonth, mDay, tvToDateNewTwo, false);
            }
        });
        ivCalenderTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                Utils.showDatePicker(getContext(), mYear, mMonth, mDay, tvToDateNewTwo, false);
            }
        });
        // Position 0 is the prompt and is ignored, so picking it again after a distance leaves the
        // earlier distance in dis.
        spDistance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                if (i > 0) {
                    dis = distanceItems[i];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // cancel button clicks listener
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Opens a searchable list of the current ward's registration numbers. The chosen number
        // becomes this label's text, and getItemPosition later maps that text back to a vehicle.
        SelectVehicleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchFilterDialog(regNoList);
            }
        });

        // search button clicks listener
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterType filterType = FilterType.NO_SELECTED;
                if (tvToday.isSelected()) {
                    filterType = FilterType.TODAY;
                } else if (tvLastWeek.isSelected()) {
                    filterType = FilterType.LAST_WEEK;
                } else if (tvTimePeriod.isSelected()) {
                    filterType = FilterType.TIME_PERIOD;
                }
                // Report 1 requires a zone and both dates; the start and end times may stay empty.
                // Position 0 of spZone is the select-zone placeholder, so it counts as no zone.
                if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 1) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    String startDate = tvFromDate.getText().toString();
                    if (TextUtils.isEmpty(startDate)) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_from_date_msg), android.R.color.white);
                        return;
                    }
                    String endDate = tvToDate.getText().toString();
                    if (TextUtils.isEmpty(endDate)) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_to_date_msg), android.R.color.white);
                        return;
                    }
                    // start and end time
                    String strTime = tvStartTime.getText().toString();
                    if (TextUtils.isEmpty(strTime)) {
                        strTime = "";
                    }
                    String endTime = tvEndTime.getText().toString();
                    if (TextUtils.isEmpty(endTime)) {
                        endTime = "";
                    }

                    // Ward, vehicle and zone values come from getDataForBundle, which gives an
                    // empty string for any list left on its placeholder, so ward and vehicle are
                    // optional for report 1.
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString("vehicleID", getDataForBundle(VEHICLE_ID));
                    bundle.putString(VEHICLE_RC, getDataForBundle(VEHICLE_RC));
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString("start_date", startDate);
                    bundle.putString("end_date", endDate);
                    bundle.putString("start_time", strTime);
                    bundle.putString("end_time", endTime);

                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 2) {
                    if (spZone == null) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (zoneData == null) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }

                    if (spZone != null && zoneData != null) {
                        if (spZone.getSelectedItemPosition() != -1) {
                            if (zoneData.get(spZone.getSelectedItemPosition()).getRegionId() == -1) {
                                Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                                return;
                            }
                        } else {
                            Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                            return;
                        }
                    }
                    // The first tab tagged "1", checked in the order today, last week, custom,
                    // gives "today", "last_week" or "custom". If none were tagged, the type would
                    // stay empty.
                    String strToday = tvToday.getTag().toString();
                    String strLastDay = tvLastWeek.getTag().toString();
                    String strCustom = tvTimePeriod.getTag().toString();
                    String strType = "";
                    if (strToday.equals("1")) {
                        strType = "today";
                    } else {
                        if (strLastDay.equals("1")) {
                            strType = "last_week";
                        } else {
                            if (strCustom.equals("1")) {
                                strType = "custom";
                            }
                        }
                    }
                    // Both dates are trimmed and sent as they are for every type, so a "today"
                    // search still carries today's dates.
                    String strFromDate = tvFromDate.getText().toString().trim();
                    String strToDate = tvToDate.getText().toString().trim();
                    if (filterType.equals("custom")) {
                        if (TextUtils.isEmpty(strFromDate)) {
                            Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_from_date_msg), android.R.color.white);
                            return;
                        }
                        if (TextUtils.isEmpty(strToDate)) {
                            Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_to_date_msg), android.R.color.white);
                            return;
                        }
                    }
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    // Report 2 receives the zone plus the date type and range, with no ward or
                    // vehicle keys.
                    bundle.putString("types", strType);
                    bundle.putString("from_date", strFromDate);
                    bundle.putString("to_date", strToDate);

                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 3) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }


                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(ROUTE_NAME, getDataForBundle(ROUTE_NAME));
                    bundle.putString(ROUTE_ID, getDataForBundle(ROUTE_ID));
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());

                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 4) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNewTwo.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }

                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString("current_date", tvToDateNew.getText().toString());
                    bundle.putString("current_date_new", tvToDateNewTwo.getText().toString());

                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 5) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }


                    // The GPS value is the IMEI of the vehicle's first GPS device, or empty if it
                    // has none.
                    bundle.putString(VEHICLE_GPS_ID, getDataForBundle(VEHICLE_GPS_ID));
                    // Reports 1, 5, 20, 21 and 22 write the vehicle id under "vehicleID", not under
                    // VEHICLE_ID, so their receivers read that key.
                    bundle.putString("vehicleID", getDataForBundle(VEHICLE_ID));
                    bundle.putString(VEHICLE_RC, getDataForBundle(VEHICLE_RC));
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());

                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 6) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (SelectVehicleTxt.getText().toString().equals(getContext().getResources().getString(R.string.select_vehicle))) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_vehicle_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }

                    bundle.putString(VEHICLE_GPS_ID, getDataForBundle(VEHICLE_GPS_ID));
                    // VEHICLE_NAME and VEHICLE_RC both return the registration number in
                    // getDataForBundle, so the value stored under "vehicle_rc" is the same with
                    // either selector.
                    bundle.putString(VEHICLE_RC, getDataForBundle(VEHICLE_NAME));
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());

                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 7) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (spWards.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_ward_msg), android.R.color.white);
                        return;
                    }
                    if (spShift.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                        return;
                    }
                    if (spRoute.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_route), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }


                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(ROUTE_NAME, getDataForBundle(ROUTE_NAME));
                    bundle.putString(ROUTE_ID, getDataForBundle(ROUTE_ID));
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());

                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 8) {
                    if (spZone.getSelectedItemPosition() == 0) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }

                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 9) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }

                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                    bundle.putString(ROUTE_NAME, getDataForBundle(ROUTE_NAME));
                    bundle.putString(ROUTE_ID, getDataForBundle(ROUTE_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());


                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 11) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }

                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));

                    bundle.putString("current_date", tvToDateNew.getText().toString());


                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 12) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }


                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));

                    bundle.putString("current_date", tvToDateNew.getText().toString());
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 13) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));

                    bundle.putString("current_date", tvToDateNew.getText().toString());
                    // The distance is sent exactly as picked, for example "25", or "10" if no
                    // distance was picked.
                    if (!TextUtils.isEmpty(dis)) {
                        bundle.putString("distance", dis);
                        // Logs the distance at error level; it has no other effect.
                        Log.e("distance", dis);
                    } else {
                        bundle.putString("distance", "10");
                    }

                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 14) {
                    if (spShift.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 15) {
                    if (spZone.getSelectedItemPosition() == 0) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNewTwo.getText().toString().isEmpty()) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }


                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));

                    bundle.putString("current_date", tvToDateNew.getText().toString());
                    bundle.putString("current_date_new", tvToDateNewTwo.getText().toString());
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 16) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }


                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 17) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }


                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 18) {
                    if (spZone.getSelectedItemPosition() == 0) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 19) {
                    if (spZone.getSelectedItemPosition() == 0) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 20) {
                    if (spZone.getSelectedItemPosition() == 0) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString("vehicleID", getDataForBundle(VEHICLE_ID));
                    bundle.putString(VEHICLE_NAME, getDataForBundle(VEHICLE_NAME));
                    bundle.putString(TRANSFER_STATION_ID, getDataForBundle(TRANSFER_STATION_ID));
                    // The name is read straight from the list at the spinner position. With
                    // nothing picked it is the select-transfer-station placeholder text, while
                    // TRANSFER_STATION_ID above is empty.
                    bundle.putString(TRANSFER_STATION_NAME, transferStationReports.get(spTransferStation.getSelectedItemPosition()).getTransfer_station_name());
                    bundle.putString("current_date", tvToDateNew.getText().toString());
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 21) {
                    if (spZone.getSelectedItemPosition() == 0) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString("vehicleID", getDataForBundle(VEHICLE_ID));
                    bundle.putString(TRANSFER_STATION_ID, getDataForBundle(TRANSFER_STATION_ID));
                    bundle.putString(TRANSFER_STATION_NAME, transferStationReports.get(spTransferStation.getSelectedItemPosition()).getTransfer_station_name());
                    bundle.putString(VEHICLE_NAME, getDataForBundle(VEHICLE_NAME));
                    bundle.putString("current_date", tvToDateNew.getText().toString());
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 22) {
                    if (spZone.getSelectedItemPosition() == 0) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                        return;
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());
                    bundle.putString("vehicleID", getDataForBundle(VEHICLE_ID));
                    bundle.putString(VEHICLE_NAME, getDataForBundle(VEHICLE_NAME));
                    bundle.putString(ALERT_ID, getDataForBundle(ALERT_ID));
                    bundle.putString(ALERT_NAME, getDataForBundle(ALERT_NAME));
                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 23) {
                    if (spShift == null) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                        return;
                    }
                    if (shiftList == null) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                        return;
                    }

                    if (spShift != null && shiftList != null) {
                        // A position of -1 means the spinner has no selection, as with an empty
                        // list; it is treated like the placeholder.
                        if (spShift.getSelectedItemPosition() != -1) {
                            if (shiftList.get(spShift.getSelectedItemPosition()).getId() == -1) {
                                Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                                return;
                            }
                        } else {
                            Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                            return;
                        }
                    }

                    if (tvToDateNew.getText().toString().isEmpty()) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }

                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(ROUTE_NAME, getDataForBundle(ROUTE_NAME));
                    bundle.putString(ROUTE_ID, getDataForBundle(ROUTE_ID));
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());

                } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 24) {
                    if (spShift == null) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                        return;
                    }
                    if (shiftList == null) {
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                        return;
                    }

                    if (spShift != null && shiftList != null) {
                        if (spShift.getSelectedItemPosition() != -1) {
                            if (shiftList.get(spShift.getSelectedItemPosition()).getId() == -1) {
                                Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                                return;
                            }

                        } else {
                            Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_shift_msg), android.R.color.white);
                            return;
                        }
                    }
                    if (tvToDateNew.getText().toString().isEmpty()) {

                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                        return;
                    }
                    bundle.putString(ZONE_NUMBER, getDataForBundle(ZONE_NUMBER));
                    bundle.putString(ZONE_NAME, getDataForBundle(ZONE_NAME));
                    bundle.putString(WARD_NUMBER, getDataForBundle(WARD_NUMBER));
                    bundle.putString(WARD_NAME, getDataForBundle(WARD_NAME));
                    bundle.putString(WARD_ID, getDataForBundle(WARD_ID));
                    bundle.putString(ZONE_ID, getDataForBundle(ZONE_ID));
                    bundle.putString(ROUTE_NAME, getDataForBundle(ROUTE_NAME));
                    bundle.putString(ROUTE_ID, getDataForBundle(ROUTE_ID));
                    bundle.putString(SHIFT_NUMBER, getDataForBundle(SHIFT_NUMBER));
                    bundle.putString(SHIFT_NAME, getDataForBundle(SHIFT_NAME));
                    bundle.putString(SHIFT_ID, getDataForBundle(SHIFT_ID));
                    bundle.putString("current_date", tvToDateNew.getText().toString());

                }

                // Reached only when no check returned. An id with no branch in the chain above,
                // such as 10, gets here with nothing added to the bundle. The dialog is dismissed
                // before the listener runs, so the host handles the bundle after the dialog is
                // gone.
                switch (filterType) {
                    case TODAY:
                        if (reportFilterDialogInterface != null) {
                            dismiss();
                            reportFilterDialogInterface.onSearchClicked(bundle, FilterType.TODAY);
                        }
                        break;
                    case LAST_WEEK:
                        if (reportFilterDialogInterface != null) {
                            dismiss();
                            reportFilterDialogInterface.onSearchClicked(bundle, FilterType.LAST_WEEK);
                        }

                        break;
                    case TIME_PERIOD:
                        if (reportFilterDialogInterface != null) {
                            dismiss();
                            // Only the custom period passes the from and to dates as separate
                            // trimmed arguments, in addition to whatever the report branch put
                            // into the bundle.
                            reportFilterDialogInterface.onSearchClicked(bundle, FilterType.TIME_PERIOD, tvFromDate.getText().toString().trim(), tvToDate.getText().toString().trim());
                        }
                        break;
                    case NO_SELECTED:
                        Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_filter_type_msg), android.R.color.white);
                        break;
                }
            }
        });
        // The zone placeholder has region id -1 and code "1". It is added only after the stored
        // regions are sorted, so it stays first.
        zoneData = new ArrayList<>();
        spZone = (Spinner) view.findViewById(R.id.sp_zone);
        regionAdapter = new RegionAdapter(mContext, zoneData);
        RegionModel regionModel3 = new RegionModel();
        regionModel3.setRegionId(-1);
        regionModel3.setRegionName(mContext.getResources().getString(R.string.select_zone));
        regionModel3.setRegionCode("1");


        // Shifts are requested for every report, before the switches are set, so they load even
        // when the shift row is hidden.
        getCurrentShift();

        List<RegionModel> regionList = new ArrayList<>();
        // Each stored region needs "id", "region_name" and "region_code", and the code must be an
        // integer for the sort. Malformed JSON or a missing key throws JSONException before the
        // placeholder is added, leaving zoneData empty and spZone without items. A non-integer
        // code throws NumberFormatException, which this catch does not cover.
        try {
            JSONArray jsonArray = new JSONArray(sharedDataManager.getRegions());
            for (int i = 0; i < jsonArray.length(); i++) {
                RegionModel regionModel = new RegionModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                regionModel.setRegionId(jsonObject.getInt("id"));
                regionModel.setRegionName(jsonObject.getString("region_name"));
                regionModel.setRegionCode(jsonObject.getString("region_code"));
                regionList.add(regionModel);
            }
            Comparator<RegionModel> compareReg = new Comparator<RegionModel>() {
                @Override
                public int compare(RegionModel lhs, RegionModel rhs) {
                    return Integer.compare(Integer.parseInt(lhs.getRegionCode()), Integer.parseInt(rhs.getRegionCode()));
                }
            };
            Collections.sort(regionList, compareReg);
            // Placeholder first, then the sorted regions: for example, codes "3", "1", "2" give
            // select zone, 1, 2, 3.
            zoneData.add(regionModel3);
            zoneData.addAll(regionList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        spZone.setAdapter(regionAdapter);

        // all wards implementation
        wardData = new ArrayList<>();
        // Wards start as just the placeholder until setWardData fills the list.
        spWards = (Spinner) view.findViewById(R.id.sp_wards);
        wardAdapter = new WardAdapter(getContext(), wardData);
        ZoneWards zoneWards = new ZoneWards();
        zoneWards.setId(-1);
        zoneWards.setRegionName(mContext.getResources().getString(R.string.select_ward));
        zoneWards.setRegionCode("-1");
        wardData.add(zoneWards);
        spWards.setAdapter(wardAdapter);

        // The distance adapter wraps the same array whose index the distance listener reads, so
        // positions and values stay aligned.
        DistanceAdapter distanceAdapter = new DistanceAdapter(getContext(), distanceItems);
        spDistance.setAdapter(distanceAdapter);

        // The vehicle list starts empty. Vehicles are chosen through the search dialog on
        // SelectVehicleTxt, not through a spinner adapter.
        allWardVehicles = new ArrayList<>();
        spVehicle = (Spinner) view.findViewById(R.id.sp_vehicle);
        // shift
        shiftList = new ArrayList<>();
        // The shift, route, alert and transfer station lists each start with one placeholder of id
        // -1, so their spinners show a prompt at position 0 before any data arrives.
        shiftAdapter = new ShiftAdapter(getContext(), shiftList);
        CurrentShiftData shiftData = new CurrentShiftData();
        shiftData.setId(-1);
        shiftData.setShiftName(mContext.getResources().getString(R.string.select_shift));
        shiftList.add(shiftData);
        spShift.setAdapter(shiftAdapter);
        // route
        routeData = new ArrayList<>();
        regionShiftRouteAdapter = new RegionShiftRouteAdapter(getContext(), routeData);
        RegionShiftRouteDatum regionShiftRouteDatum = new RegionShiftRouteDatum();
        regionShiftRouteDatum.setId(-1);
        regionShiftRouteDatum.setRouteName(getResources().getString(R.string.select_route));
        routeData.add(regionShiftRouteDatum);
        spRoute.setAdapter(regionShiftRouteAdapter);
        // alert

        alertReports = new ArrayList<>();
        alertAdapter = new AlertAdapter(getContext(), alertReports);
        DataBean alertDataBean = new DataBean();
        alertDataBean.setId(-1);
        alertDataBean.setAlert_type_name(getResources().getString(R.string.select_alert));
        alertReports.add(alertDataBean);
        spAlert.setAdapter(alertAdapter);
        // transfer station

        transferStationReports = new ArrayList<>();
        transferStationAdapter = new TransferStationAdapter(getContext(), transferStationReports);
        com.norlemex.iswm.officialapp.models.transferstationreport.DataBean dataBean = new com.norlemex.iswm.officialapp.models.transferstationreport.DataBean();
        dataBean.setId(-1);
        dataBean.setTransfer_station_name(getResources().getString(R.string.select_transfer_station));
        transferStationReports.add(dataBean);
        spTransferStation.setAdapter(transferStationAdapter);

        // Any zone change resets the ward list to its placeholder, empties both vehicle lists and
        // resets the vehicle label, so a ward or vehicle from the previous zone cannot be sent.
        // Only a real zone, at a position above 0, starts the transfer station and ward requests
        // that the switches allow.
        spZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    wardData.clear();
                    ZoneWards zoneWard = new ZoneWards();
                    zoneWard.setId(-1);
                    zoneWard.setRegionName(mContext.getResources().getString(R.string.select_ward));
                    zoneWard.setRegionCode("-1");
                    wardData.add(zoneWard);
                    wardAdapter.notifyDataSetChanged();
                    regNoList.clear();
                    allWardVehicles.clear();
                    // The label goes back to the select-vehicle text, which report 6 treats as no
                    // vehicle and getItemPosition maps to -1.
                    SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));
                    if (isRequestTransfer) {
                        // The transfer station request uses the date in tvToDateNew at the moment
                        // of the zone change, converted by Utils.changeDateReportZone, with empty
                        // ward and vehicle. Changing the date afterwards does not reload the list.
                        getTransferStation(Utils.changeDateReportZone(tvToDateNew.getText().toString().trim()), zoneData.get(i).getRegionId(), "", "");

                    }
                    if (isRequestWard) {
                        callToGetAllZoneWard(zoneData.get(i).getRegionId());
                        // The progress indicator is shown as the ward request starts.
                        ProgressDialog.getInstance().show(getActivity());
                    }
                    Log.e("wardData", "" + zoneData.get(i).getRegionId());
                } else {
                    // Choosing the zone placeholder does the same clearing but starts no request,
                    // so the ward list keeps only its placeholder.
                    wardData.clear();
                    ZoneWards zoneWard = new ZoneWards();
                    zoneWard.setId(-1);
                    zoneWard.setRegionName(mContext.getResources().getString(R.string.select_ward));
                    zoneWard.setRegionCode("-1");
                    wardData.add(zoneWard);
                    wardAdapter.notifyDataSetChanged();
                    regNoList.clear();
                    allWardVehicles.clear();
                    SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Any ward change resets the shift to its placeholder and the routes to just their
        // placeholder, because routes are fetched per ward and shift. A real ward stores
        // strWardId, clears the vehicles and, when allowed, requests the ward's vehicles behind a
        // progress indicator that setVehicleData dismisses.
        spWards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spShift.setSelection(0);
                routeData.clear();
                RegionShiftRouteDatum regionShiftRouteDatum = new RegionShiftRouteDatum();
                regionShiftRouteDatum.setRouteName(getResources().getString(R.string.select_route));
                regionShiftRouteDatum.setId(-1);
                routeData.add(regionShiftRouteDatum);
                regionShiftRouteAdapter.notifyDataSetChanged();
                if (i != 0) {
                    // Turns the ward id into text for the route URL; for example, 14 becomes "14".
                    strWardId = wardData.get(i).getId() + "";
                    allWardVehicles.clear();
                    SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));

                    if (isRequestVehicle) {
                        callToGetAllZoneWardVehicle(wardData.get(i).getId());
                        ProgressDialog.getInstance().show(getActivity());
                    }
                } else {
                    // Choosing the ward placeholder empties both vehicle lists, so the vehicle
                    // search shows no numbers.
                    SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));
                    allWardVehicles.clear();
                    regNoList.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A real shift resets the routes to the placeholder. Then, when allowed, it requests the
        // alert types and the routes for the stored ward and this shift. Reselecting the
        // placeholder only resets the routes.
        spShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    routeData.clear();
                    RegionShiftRouteDatum regionShiftRouteDatum = new RegionShiftRouteDatum();
                    regionShiftRouteDatum.setId(-1);
                    regionShiftRouteDatum.setRouteName(getResources().getString(R.string.select_route));
                    routeData.add(regionShiftRouteDatum);
                    regionShiftRouteAdapter.notifyDataSetChanged();
                    if (isRequestAlert) {

                        getAlert();
                    }
                    if (isRequestRoute) {
                        // The collection point type is "2" for report 23, "1" for report 24 and
                        // empty for the others. For example, report 23 with ward "14" and shift 3
                        // requests GET_ROUTES + "14/3?collection_point_type_id=2".
                        String pointType = "";
                        if (bundle.getInt("id") == 23) {
                            pointType = "2";
                        } else if (bundle.getInt("id") == 24) {
                            pointType = "1";

                        }
                        // Index i selects the same shift the spinner shows, because shiftList is
                        // the adapter's own list with the placeholder at 0.
                        getRoutes(strWardId, shiftList.get(i).getId(), pointType);
                    }
                } else {
                    routeData.clear();
                    RegionShiftRouteDatum regionShiftRouteDatum = new RegionShiftRouteDatum();
                    regionShiftRouteDatum.setRouteName(getResources().getString(R.string.select_route));
                    regionShiftRouteDatum.setId(-1);
                    routeData.add(regionShiftRouteDatum);
                    regionShiftRouteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Per-report setup: the switches decide which selections start requests, and the
        // visibility calls decide which rows appear. Rows a branch does not mention keep their
        // layout visibility, and rows hidden here keep their spinners on the placeholder.
        if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 1) {
            isRequestWard = true;
            isRequestVehicle = true;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.VISIBLE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
            // Report 1 uses the from/to date layout with both rows and the start/end time row, and
            // both dates start at today.
            llDateFilter.setVisibility(View.VISIBLE);
            llCustom.setVisibility(View.GONE);
            rlToDate.setVisibility(View.VISIBLE);
            llStartEndTime.setVisibility(View.VISIBLE);
            tvFromDate.setText(setCurrentDate());
            tvToDate.setText(setCurrentDate());

        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 2) {
            // Report 2 turns every request off and hides the ward, vehicle, shift, route, transfer
            // and alert rows. The date tabs stay as the layout has them.
            isRequestWard = false;
            isRequestVehicle = false;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.GONE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 3) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = true;
            isRequestRoute = true;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.VISIBLE);
            rlROute.setVisibility(View.VISIBLE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 4) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.VISIBLE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 5) {
            isRequestWard = true;
            isRequestVehicle = true;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.VISIBLE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 6) {
            isRequestWard = true;
            isRequestVehicle = true;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.VISIBLE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 7) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = true;
            isRequestRoute = true;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.VISIBLE);
            rlROute.setVisibility(View.VISIBLE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 8) {
            isRequestWard = false;
            isRequestVehicle = false;
            isRequestShift = true;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.GONE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.VISIBLE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
            llDateFilterNewTwo.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 9) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = true;
            isRequestRoute = true;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.VISIBLE);
            rlROute.setVisibility(View.VISIBLE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);

        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 11) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);

        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 12) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);


        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 13) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            rlDistance.setVisibility(View.VISIBLE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 14) {
            isRequestWard = false;
            isRequestVehicle = false;
            isRequestShift = true;
            isRequestShift = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlZone.setVisibility(View.GONE);
            rlWard.setVisibility(View.GONE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.VISIBLE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);

        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 15) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.VISIBLE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 16) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 17) {

            isRequestWard = false;
            isRequestVehicle = false;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.GONE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 18) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = true;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.VISIBLE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.GONE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 19) {
            isRequestWard = true;
            isRequestVehicle = false;
            isRequestShift = true;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.VISIBLE);
            rlROute.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 20) {
            isRequestWard = true;
            isRequestVehicle = true;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = true;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.VISIBLE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.VISIBLE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 21) {
            isRequestWard = true;
            isRequestVehicle = true;
            isRequestShift = false;
            isRequestRoute = false;
            isRequestTransfer = true;
            isRequestAlert = false;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.VISIBLE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.VISIBLE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 22) {
            isRequestWard = true;
            isRequestVehicle = true;
            isRequestShift = true;
            isRequestRoute = false;
            isRequestTransfer = false;
            isRequestAlert = true;
            rlWard.setVisibility(View.VISIBLE);
            rlVehicle.setVisibility(View.VISIBLE);
            rlShift.setVisibility(View.VISIBLE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.VISIBLE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 23) {
            // the summary report is filtered by shift only
            if (!bundle.getString("report_name").equalsIgnoreCase("Collection Point Summary Report")) {
                isRequestWard = true;
                isRequestRoute = true;
                rlWard.setVisibility(View.VISIBLE);
                rlROute.setVisibility(View.VISIBLE);
            }
            isRequestVehicle = false;
            isRequestShift = true;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.VISIBLE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else if (bundle != null && bundle.get("id") != null && bundle.getInt("id") == 24) {
            // the summary report is filtered by shift only
            if (!bundle.getString("report_name").equalsIgnoreCase("Litter Bin Summary Report")) {
                isRequestWard = true;
                isRequestRoute = true;
                rlWard.setVisibility(View.VISIBLE);
                rlROute.setVisibility(View.VISIBLE);
            }
            isRequestVehicle = false;
            isRequestShift = true;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.VISIBLE);
            tvToDate.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            tvLastWeek.setVisibility(View.GONE);
            tvTimePeriod.setVisibility(View.GONE);
            llDateFilter.setVisibility(View.GONE);
            llDateFilterNew.setVisibility(View.VISIBLE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);
        } else {
            isRequestWard = false;
            isRequestVehicle = false;
            isRequestRoute = false;
            isRequestShift = false;
            isRequestTransfer = false;
            isRequestAlert = false;
            rlWard.setVisibility(View.GONE);
            rlVehicle.setVisibility(View.GONE);
            rlShift.setVisibility(View.GONE);
            rlROute.setVisibility(View.GONE);
            tvToDate.setVisibility(View.VISIBLE);
            tvToday.setVisibility(View.VISIBLE);
            tvLastWeek.setVisibility(View.VISIBLE);
            tvTimePeriod.setVisibility(View.VISIBLE);
            llDateFilter.setVisibility(View.VISIBLE);
            llDateFilterNew.setVisibility(View.GONE);
            llDateFilterNewTwo.setVisibility(View.GONE);
            rlTransferStation.setVisibility(View.GONE);
            rlAlert.setVisibility(View.GONE);

        }


        return view;
    }

    /**
     * Returns the text value for one key from the current selections. It returns an empty string
     * when that list is on its placeholder, has no selection (-1), or the key is not one of the
     * constants. All positions are read on every call, so every spinner must already exist. For
     * example, if the label equals regNoList.get(2), the vehicle values come from
     * allWardVehicles.get(2).
     */
    private String getDataForBundle(String key) {
        String data = "";
        int zoneSelectedItemPos = spZone.getSelectedItemPosition();
        int wardSelectedItemPos = spWards.getSelectedItemPosition();
        int routeSelectedItemPos = spRoute.getSelectedItemPosition();
        int shiftSelectedItemPos = spShift.getSelectedItemPosition();
        int transferStationSelectedItemPos = spTransferStation.getSelectedItemPosition();
        int alertSelectedItemPos = spAlert.getSelectedItemPosition();
        // This is -1 when the label still shows the select-vehicle prompt, or when the number is
        // no longer in regNoList because a zone or ward change cleared it.
        int vehicle_rc = getItemPosition(SelectVehicleTxt.getText().toString());
        if (key.equals(WARD_ID)) {
            if (wardSelectedItemPos > 0) {
                data = wardData.get(wardSelectedItemPos).getId().toString();
            }
        } else if (key.equals(ZONE_ID)) {
            if (zoneSelectedItemPos > 0) {
                data = String.valueOf(zoneData.get(zoneSelectedItemPos).getRegionId());
            }
        } else if (key.equals(VEHICLE_ID)) {
            if (vehicle_rc > -1)
                data = String.valueOf(allWardVehicles.get(vehicle_rc).getId());
        } else if (key.equals(VEHICLE_RC)) {
            if (vehicle_rc > -1)
                data = allWardVehicles.get(vehicle_rc).getRegistrationNo();
        } else if (key.equals(VEHICLE_NAME)) {
            if (vehicle_rc > -1)
                data = allWardVehicles.get(vehicle_rc).getRegistrationNo();
        } else if (key.equals(VEHICLE_GPS_ID)) {
            if (vehicle_rc > -1) {
                // Empty when the vehicle has no device list or an empty one; otherwise the value
                // is the first device's IMEI.
                if (allWardVehicles.get(vehicle_rc).getGpsDevices() != null && allWardVehicles.get(vehicle_rc).getGpsDevices().size() != 0) {
                    data = allWardVehicles.get(vehicle_rc).getGpsDevices().get(0).getImeiNo();
                }
            }
        } else if (key.equals(ZONE_NUMBER)) {
            if (zoneSelectedItemPos > 0) {
                // The zone number is the region code, for example "3", not the region id.
                data = zoneData.get(zoneSelectedItemPos).getRegionCode();
            }
        } else if (key.equals(ZONE_NAME)) {
            if (zoneSelectedItemPos > 0) {
                data = zoneData.get(zoneSelectedItemPos).getRegionName();
            }
        } else if (key.equals(WARD_NUMBER)) {
            if (wardSelectedItemPos > 0) {
                data = wardData.get(wardSelectedItemPos).getRegionCode();
            }
        } else if (key.equals(WARD_NAME)) {
            if (wardSelectedItemPos > 0) {
                data = wardData.get(wardSelectedItemPos).getRegionName();
            }
        } else if (key.equals(ROUTE_ID)) {
            if (routeSelectedItemPos > 0) {
                data = routeData.get(routeSelectedItemPos).getId().toString();
            }
        } else if (key.equals(ROUTE_NAME)) {
            if (routeSelectedItemPos > 0) {
                data = routeData.get(routeSelectedItemPos).getRouteName();
            }
        } else if (key.equals(SHIFT_NUMBER)) {
            if (shiftSelectedItemPos > 0) {
                data = shiftList.get(shiftSelectedItemPos).getShiftCode();
            }
        } else if (key.equals(SHIFT_NAME)) {
            if (shiftSelectedItemPos > 0) {
                data = shiftList.get(shiftSelectedItemPos).getShiftName();
            }
        } else if (key.equals(SHIFT_ID)) {
            if (shiftSelectedItemPos > 0) {
                data = shiftList.get(shiftSelectedItemPos).getId().toString();
            }
        } else if (key.equals(TRANSFER_STATION_ID)) {
            if (transferStationSelectedItemPos > 0) {
                data = String.valueOf(transferStationReports.get(transferStationSelectedItemPos).getId());
            }
        } else if (key.equals(TRANSFER_STATION_NAME)) {
            if (transferStationSelectedItemPos > 0) {
                data = transferStationReports.get(transferStationSelectedItemPos).getTransfer_station_name();
            }
        } else if (key.equals(ALERT_ID)) {
            if (alertSelectedItemPos > 0) {
                data = String.valueOf(alertReports.get(alertSelectedItemPos).getId());
            }
        } else if (key.equals(ALERT_NAME)) {
            if (alertSelectedItemPos > 0) {
                data = alertReports.get(alertSelectedItemPos).getAlert_type_name();
            }
        }
        return data;
    }

    /**
     * Requests the wards of zone id as a GET to the current server URL plus Utils.GET_ZONE_INFO
     * and the id; zone 4, for example, appends "4". The task is tagged GET_ALL_ZONE_WARD and
     * nothing here waits for it. THREAD_POOL_EXECUTOR lets it run alongside other requests, such
     * as the shift request.
     */
    public void callToGetAllZoneWard(int id) {
        BackgroundTask backgroundTask = new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_ZONE_INFO + id, null, MethodTypes.GET, RequestTypes.GET_ALL_ZONE_WARD);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests the vehicles of ward id in the same way, tagged GET_ALL_VEHICLE_BY_ID. The ward
     * listener shows a progress indicator just before calling this.
     */
    public void callToGetAllZoneWardVehicle(int id) {
        BackgroundTask backgroundTask = new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.ALL_VEHICLE_BY_ID + id, null, MethodTypes.GET, RequestTypes.GET_ALL_VEHICLE_BY_ID);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests all shifts, tagged GET_SHIFTS, once each time onCreateView runs.
     */
    private void getCurrentShift() {
        BackgroundTask backgroundTask = new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_SHIFTS, null, MethodTypes.GET, RequestTypes.GET_SHIFTS);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the route URL from the ward text, the shift id and the point type. Before any ward is
     * picked the ward text is empty, so shift 2 gives GET_ROUTES + "/2?collection_point_type_id=".
     */
    private void getRoutes(String wardId, int shiftId, String pointType) {

        String url = sharedDataManager.getCurrentServerUrl() + Utils.GET_ROUTES + wardId + "/" + shiftId + "?collection_point_type_id=" + pointType;
        Log.e("Route Request : ", url);
        BackgroundTask backgroundTask = new BackgroundTask(getContext(), url, null, MethodTypes.GET, RequestTypes.GET_ROUTES);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the transfer station query by appending the date, then the zone, ward and vehicle
     * parameters; zone 4 with empty ward and vehicle ends in "&zone_id=4&ward_id=&vehicle_id=".
     * The log shows only the base URL, without the parameters.
     */
    private void getTransferStation(String reportDate, int zoneId, String wardId, String vehicleId) {
        BackgroundTask backgroundTask = new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_TRANSFER_STATION + reportDate + "&zone_id=" + zoneId + "&ward_id=" + wardId + "&vehicle_id=" + vehicleId, null, MethodTypes.GET, RequestTypes.GET_TRANSFER_STATION);
        Log.e("transferStation", sharedDataManager.getCurrentServerUrl() + Utils.GET_TRANSFER_STATION);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests the alert type list. The URL carries no shift or zone, so every shift selection
     * sends the same request.
     */
    private void getAlert() {
        BackgroundTask backgroundTask = new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_ALERT_TYPE_LIST, null, MethodTypes.GET, RequestTypes.GET_ALERT);
        Log.e("alert", sharedDataManager.getCurrentServerUrl() + Utils.GET_ALERT_TYPE_LIST);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Callback to the host. The two-argument form is used for Today and last week; the
     * four-argument form is used for a custom period, with its trimmed from and to dates.
     */
    public interface ReportFilterDialogInterface {
        void onSearchClicked(Bundle bundle, FilterType filterType);

        void onSearchClicked(Bundle bundle, FilterType filterType, String startDate, String endDate);
    }

    /**
     * Hides the keyboard on resume, using btnSearch as the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(getContext(), btnSearch);
    }

    /**
     * Hides the keyboard again on pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), btnSearch);
    }

    // current date
    private String setCurrentDate() {
        // Returns today's date from Utils in yyyy-MM-dd, the pattern the single-date fields also
        // start with.
        return Utils.currentDate("yyyy-MM-dd");
    }

    /**
     * Calendar icons beside the two single-date rows, found in onCreateView.
     */
    ImageView ivCalender, ivCalenderTwo;

    /**
     * Appends one registration number per vehicle, in list order, without clearing first;
     * setVehicleData clears regNoList before calling it. A null list throws at size().
     */
    public void updateVehicleListList(List<Datum> vehicles) {
        if (vehicles.size() > 0) {
            for (int i = 0; i < vehicles.size(); i++) {
                regNoList.add(vehicles.get(i).getRegistrationNo());
            }
        }
    }

    /**
     * Shows a full-width, non-cancellable dialog listing the given registration numbers with a
     * search box. It closes only through the close text or by picking an entry. The no-data
     * message is decided once from the list passed in, so filtering down to no matches does not
     * show it.
     */
    public void showSearchFilterDialog(List<String> regNoList) {
        // Initialize dialog
        final Dialog dialog = new Dialog(mContext);
        // set custom dialog
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested just before this, because Android refuses window features
        // once content has been set.
        dialog.setContentView(R.layout.search_dialog_layout);
        // set custom height and width
        dialog.setCancelable(false);
        // Sets the size after the content, so the window spans the screen width and its height
        // follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // initialize and assign variable
        TextView noMsgText = dialog.findViewById(R.id.noMsgTxt);
        TextView closeTxt = dialog.findViewById(R.id.closeTxt);
        // set on click listener
        closeTxt.setOnClickListener(v -> {
            // dismiss dialog
            dialog.dismiss();
        });

        ListView listing = dialog.findViewById(R.id.listing);
        EditText searchingEdit = dialog.findViewById(R.id.searchingEdit);
        if (regNoList.size() == 0) {
            noMsgText.setVisibility(View.VISIBLE);
        } else {
            noMsgText.setVisibility(View.GONE);
        }
        // The first adapter shows the full list that was passed in, which is regNoList when opened
        // from the vehicle label.
        adapter = new ArrayAdapter<>(mContext, R.layout.items_view, regNoList);
        listing.setAdapter(adapter);

        // The picked text comes from the adapter currently set. After filtering, it is the
        // filtered entry at that position, not regNoList's entry at the same index; it becomes the
        // label that Search and getDataForBundle read.
        listing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.dismiss();
                SelectVehicleTxt.setText(String.valueOf(adapterView.getItemAtPosition(position)));
            }
        });
        searchingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each edit rebuilds the adapter from getFilter with the trimmed text; an empty
                // box shows the full list again.
                adapter = new ArrayAdapter<String>(mContext, R.layout.items_view, getFilter(searchingEdit.getText().toString().trim()));
                listing.setAdapter(adapter);

            }
        });
        dialog.show();

    }

    /**
     * Case-insensitive substring filter over regNoList that keeps its order: "ab1" matches "XAB12"
     * but not "A-B1". Empty text returns regNoList itself rather than a new list. toLowerCase uses
     * the default locale.
     */
    public List<String> getFilter(String text) {
        List<String> filterList = new ArrayList<>();

        if (text.isEmpty()) {
            return regNoList;
        } else {
            for (String state : regNoList) {
                if (state.toLowerCase().contains(text.toLowerCase())) {
                    filterList.add(state);
                }
            }
        }
        return filterList;
    }


    /**
     * Returns the index of the first entry exactly equal to item, case-sensitive, or -1. With
     * duplicate numbers the first one wins, so the vehicle at that first index is used.
     */
    public int getItemPosition(String item) {
        int position = -1;
        for (int i = 0; i < regNoList.size(); i++) {
            if (item.equals(regNoList.get(i))) {
                return position = i;
            }
        }
        return position;
    }
}
