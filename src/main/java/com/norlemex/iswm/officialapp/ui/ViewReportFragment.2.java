package com.norlemex.iswm.officialapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.ViewReportsInterface;

/**
 * Shows one report chosen by the int "id" argument. It fills a common header from the arguments,
 * decides per report which header lines to show, builds the export file name in reportName and
 * starts that report's loader.
 */
public class ViewReportFragment extends Fragment implements NetworkResponseHandler, ViewReportsInterface {

    /**
     * Hidden while a report is being prepared. callReportData only ever hides it, so showing it
     * again is left to whatever handles the loaded data.
     */
    private LinearLayout llMain;
    private ProgressBar progressBar;

    /**
     * Carries the current report id as a String tag, set in callReportData before any loader runs.
     */
    private TextView tvLoadMore;
    /**
     * The header labels below are shared by every report. Their text is set once for all reports,
     * and each report case then picks which of them are visible.
     */
    TextView tvReportName;
    TextView tvTimePeriod;
    TextView tvZoneInfo;
    TextView tvWardInfo;
    TextView tvVehicleRcNumber;
    TextView tvShiftInfo;
    TextView tvRouteInfo;
    TextView tvDistanceInfo;
    TextView tvTransferStationInfo;
    TextView tvAlertInfo;

    /**
     * These start as "" and are refilled with a "" fallback, so the header strings built from them
     * never contain the text "null".
     */
    String mZoneNumber="", mWardNumber="", mZoneName="", mWardName="";
    String mVehicleRCNumber="", mShiftNumber ="", mRouteName ="", mShiftName ="";
    /**
     * mRouteId, mShiftId, mZoneId and mWardId start as null, not "". They become non-null only
     * once callReportData reads the arguments, and cases 11 and 12 reassign mZoneId and mWardId
     * without the fallback.
     */
    private String mRouteId, mShiftId, mZoneId, mWardId, mReportId = "", mVehicleId = "", mStartDate = "", mEndDate = "";
    private String mStartTime = "", mEndTime ="";
    private String mFromDate = "", mToDate ="";
    private String mCurrentDate = "", mCurrentDateNew = "";
    String mVehicleGpsId = "";
    private String mDistance = "", mTransferStationId = "";
    private String mTransferStationName = "", mAlertId = "";
    private String mAlertName = "";
    /**
     * Only report 22 sets this. Every other report leaves it at -1.
     */
    private int mReportType = -1;
    /**
     * The export file name is appended piece by piece in callReportData. Nothing in that method
     * clears it first, so a second run appends to the text already here.
     */
    StringBuilder reportName = new StringBuilder();

    /**
     * After a short delay, reads the report arguments, fills the header labels and the
     * export file name, and then loads the report selected by the "id" argument.
     */
    private void callReportData() {
        // The content is hidden and the progress bar shown before the delayed work starts. This
        // stays the state if the id matches no case below.
        llMain.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // A Handler made with no Looper argument posts to the current thread's Looper, so run()
        // executes on that thread 500 ms later. Cases 23 and 24 call getString(), which needs the
        // fragment to still be attached to a context when this fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getArguments();
                // The "id" value must be stored as an int. getInt returns 0 for a missing or
                // differently typed value, and 0 matches no case, so nothing is loaded and the
                // progress bar stays. The -1 check only catches an explicit -1.
                if (bundle != null && bundle.get("id") != null
                        && bundle.getInt("id") != -1) {

                    tvReportName.setText(bundle.getString("report_name"));
                    mReportId = TextUtils.isEmpty(bundle.getString("id")) ? "" : bundle.getString("id");
                    // TextUtils.isEmpty is true for both null and "", so each of these fields ends
                    // up non-null. An absent key and an empty value are treated the same.
                    mZoneId = TextUtils.isEmpty(bundle.getString("zone_id")) ? "" : bundle.getString("zone_id");
                    mWardId = TextUtils.isEmpty(bundle.getString("ward_id")) ? "" : bundle.getString("ward_id");
                    mZoneNumber = TextUtils.isEmpty(bundle.getString("zone_number")) ? "" : bundle.getString("zone_number");
                    mZoneName = TextUtils.isEmpty(bundle.getString("zone_name")) ? "" : bundle.getString("zone_name");
                    mWardNumber = TextUtils.isEmpty(bundle.getString("ward_number")) ? "" : bundle.getString("ward_number");
                    mWardName = TextUtils.isEmpty(bundle.getString("ward_name")) ? "" : bundle.getString("ward_name");
                    mVehicleRCNumber = TextUtils.isEmpty(bundle.getString("vehicle_rc")) ? "" : bundle.getString("vehicle_rc");
                    mShiftNumber = TextUtils.isEmpty(bundle.getString("shift_number")) ? "" : bundle.getString("shift_number");
                    mShiftName = TextUtils.isEmpty(bundle.getString("shift_name")) ? "" : bundle.getString("shift_name");
                    mShiftId = TextUtils.isEmpty(bundle.getString("shift_id")) ? "" : bundle.getString("shift_id");
                    mRouteName = TextUtils.isEmpty(bundle.getString("route_name")) ? "" : bundle.getString("route_name");
                    mRouteId = TextUtils.isEmpty(bundle.getString("route_id")) ? "" : bundle.getString("route_id");
                    mRouteName = TextUtils.isEmpty(bundle.getString("route_name")) ? "" : bundle.getString("route_name");
                    mStartDate = TextUtils.isEmpty(bundle.getString("start_date")) ? "" : bundle.getString("start_date");
                    mEndDate = TextUtils.isEmpty(bundle.getString("end_date")) ? "" : bundle.getString("end_date");
                    mStartTime = TextUtils.isEmpty(bundle.getString("start_time")) ? "" : bundle.getString("start_time");
                    mEndTime = TextUtils.isEmpty(bundle.getString("end_time")) ? "" : bundle.getString("end_time");
                    mFromDate = TextUtils.isEmpty(bundle.getString("from_date")) ? "" : bundle.getString("from_date");
                    mToDate = TextUtils.isEmpty(bundle.getString("to_date")) ? "" : bundle.getString("to_date");
                    mCurrentDate = TextUtils.isEmpty(bundle.getString("current_date")) ? "" : bundle.getString("current_date");
                    mCurrentDateNew = TextUtils.isEmpty(bundle.getString("current_date_new")) ? "" : bundle.getString("current_date_new");
                    mVehicleGpsId = TextUtils.isEmpty(bundle.getString("vehicleGpsID")) ? "" : bundle.getString("vehicleGpsID");
                    mVehicleId = TextUtils.isEmpty(bundle.getString("vehicleID")) ? "" : bundle.getString("vehicleID");
                    mDistance = TextUtils.isEmpty(bundle.getString("distance")) ? "" : bundle.getString("distance");
                    mTransferStationId = TextUtils.isEmpty(bundle.getString("transfer_station_id")) ? "" : bundle.getString("transfer_station_id");
                    mTransferStationName = TextUtils.isEmpty(bundle.getString("transfer_station_name")) ? "" : bundle.getString("transfer_station_name");
                    mAlertId = TextUtils.isEmpty(bundle.getString("alert_id")) ? "" : bundle.getString("alert_id");
                    mAlertName = TextUtils.isEmpty(bundle.getString("alert_name")) ? "" : bundle.getString("alert_name");

                    // Example: zone_number "3" and zone_name "North" give "Zone - 3-North". With
                    // both absent the text is "Zone - -".
                    tvZoneInfo.setText("Zone - " + mZoneNumber + "-" + mZoneName);
                    tvWardInfo.setText("Ward - " + mWardNumber + "-" + mWardName);
                    tvVehicleRcNumber.setText("Vehicle - " + mVehicleRCNumber);
                    tvShiftInfo.setText("Shift - " + mShiftName);
                    tvRouteInfo.setText("Route - " + mRouteName);
                    tvDistanceInfo.setText("Distance - " + mDistance);
                    tvTransferStationInfo.setText("Transfer Station - " + mTransferStationName);

                    // Any id without a case below (for example 0 or 25) leaves the header filled
                    // but hidden and starts no loader.
                    int id = bundle.getInt("id");
                    // The tag is the decimal text of the id, so id 7 is stored as "7".
                    tvLoadMore.setTag(id + "");
                    // Each case appends its own file-name parts, sets the visibility of every
                    // header label it uses, shows or hides the period line, and finally calls its
                    // loader. Every case except 10, 23 and 24 sets each label to VISIBLE or GONE
                    // explicitly, because the labels are shared. A label a case does not touch
                    // keeps its earlier visibility.
                    switch (id) {
                        case 1:
                            // Parts come straight from the arguments, and StringBuilder.append of
                            // a null String writes "null". Example: zone "3", ward "12",
                            // vehicle_rc "AB1" give "Vehicle_Movement_Report_3_12_AB1".
                            reportName.append("Vehicle_Movement_Report");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("vehicle_rc"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);

                            // bundle.get(..) != null and getString(..) != null together mean the
                            // value exists and is a String. Here it must also be non-empty for the
                            // period line to show.
                            if (bundle.get("start_date") != null
                                    && bundle.getString("start_date") != null
                                    && !bundle.getString("start_date").isEmpty()) {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String startDate = bundle.getString("start_date");
                                String endDate = bundle.getString("end_date");
                                String startText = splitDate(startDate);
                                String endText = splitDate(endDate);

                                tvTimePeriod.setText(startText + " to " + endText);
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetVehicleMovementReportData();
                            break;
                        case 2:
                            // This report puts only the zone into the file name, plus the date
                            // range when both dates are present.
                            reportName.append("Alert_And_Event_Report");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.GONE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            // Both dates must be present, String-typed and non-empty. Otherwise
                            // the period line is hidden and the range is left out of the file
                            // name.
                            if (bundle.get("from_date") != null
                                    && bundle.getString("from_date") != null
                                    && !bundle.getString("from_date").isEmpty()
                                    && bundle.get("to_date") != null
                                    && bundle.getString("to_date") != null
                                    && !bundle.getString("to_date").isEmpty()) {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String fromDate = bundle.getString("from_date");
                                String toDate = bundle.getString("to_date");
                                String fromText = splitDate(fromDate);
                                String toText = splitDate(toDate);
                                tvTimePeriod.setText(fromText + " to " + toText);

                                // Example: from_date "F" and to_date "T" add "_F_To_T" to the
                                // name.
                                reportName.append("_");
                                reportName.append(bundle.getString("from_date"));
                                reportName.append("_");
                                reportName.append("To");
                                reportName.append("_");
                                reportName.append(bundle.getString("to_date"));

                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }
                            callToGetAlertEventReportData();
                            break;
                        case 3:
                            reportName.append("Vehicle_Route_Coverage_Report");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("shift_id"));
                            reportName.append("_");
                            reportName.append(bundle.getString("route_id"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvRouteInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            // For the single-day reports the check is only for a non-null String,
                            // so an empty current_date still shows the period line. The label is
                            // built from current_date, but the file name takes the separate "date"
                            // key. Both must be supplied, or "null" ends up in the name.
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetVehicleRouteCoverageReportData();
                            break;

                        case 4:
                            reportName.append("Delay_In_Starting_Collection_Report");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);

                            // The same both-dates rule as report 2 applies.
                            if (bundle.get("from_date") != null
                                    && bundle.getString("from_date") != null
                                    && !bundle.getString("from_date").isEmpty()
                                    && bundle.get("to_date") != null
                                    && bundle.getString("to_date") != null
                                    && !bundle.getString("to_date").isEmpty()) {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                // Unlike report 2, the dates are shown exactly as passed, without
                                // splitDate.
                                tvTimePeriod.setText(bundle.getString("from_date") + " to " + bundle.getString("to_date"));

                                reportName.append("_");
                                reportName.append(bundle.getString("from_date"));
                                reportName.append("_");
                                reportName.append("To");
                                reportName.append("_");
                                reportName.append(bundle.getString("to_date"));

                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }
                            // From here on mToDate holds current_date_new instead of to_date, and
                            // it is null when that key is absent, since there is no "" fallback.
                            // The period label and the file name above have already used to_date.
                            mToDate = bundle.getString("current_date_new");

                            callToGetDelayInStartingCollectionReportData();
                            break;
                        case 5:
                            reportName.append("Trip_To_TS_Report");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("vehicle_rc"));

                            // For this report the period line is settled before the label
                            // visibilities. The two steps touch different views, so their order
                            // does not matter.
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            callToGetVehicleTripToTSReportData();
                            break;
                        case 6:
                            reportName.append("GPS_Log_Report");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("vehicle_rc"));

                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            callToGetGPSLogReportData();
                            break;
                        case 7:
                            reportName.append("Lane_Monitoring_Report");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("shift_id"));
                            reportName.append("_");
                            reportName.append(bundle.getString("route_id"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvRouteInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetLaneMonitoringReportData();
                            break;
                        case 8:
                            reportName.append("Zone_Ward_Coverage");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("shift_id"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvWardInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }
                            callToGetZoneCoverageReportData();
                            break;
                        case 9:
                            // This uses the same file-name prefix and the same labels as report 7,
                            // but loads through callToFirstLaneMonitoringReportData. Exports of
                            // the two reports therefore share a name pattern.
                            reportName.append("Lane_Monitoring_Report");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("shift_id"));
                            reportName.append("_");
                            reportName.append(bundle.getString("route_id"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvRouteInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);

                            if(bundle.get("current_date") != null
                            && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToFirstLaneMonitoringReportData();
                            break;
                        case 10:
                            // There are no separators or filter parts in this name, and
                            // tvTimePeriod is not touched. The period line keeps whatever
                            // visibility it already had.
                            reportName.append("Active_Vehicle_Summary");
                            tvZoneInfo.setVisibility(View.GONE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvWardInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            callToGetVehiclesSummaryReportData();
                            break;
                        case 11:
                            reportName.append("Unauthorized_Movement");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));

                            // These are reassigned without the "" fallback, so they are null when
                            // the keys are absent. The file name above reads the number keys, not
                            // these ids.
                            mZoneId = bundle.getString("zone_id");
                            mWardId = bundle.getString("ward_id");

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            getUnAutherizedMovementReportData();
                            break;
                        case 12:
                            reportName.append("Vehicle_Not_moving");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));

                            // The same direct reassignment as report 11, so a missing key leaves
                            // these null.
                            mZoneId = bundle.getString("zone_id");
                            mWardId = bundle.getString("ward_id");

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToVehicleNotMovingReportData();
                            break;
                        case 13:
                            // The distance value goes into both the file name and the Distance
                            // label, which only this report shows.
                            reportName.append("Vehicle_Based_On_Distance");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("distance"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.VISIBLE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToVehicleDistanceReportData();
                            break;
                        case 14:
                            // The file name holds only the shift, and only the Shift label is
                            // shown from the filter lines.
                            reportName.append("Delay_In_Completing_Waste");
                            reportName.append("_");
                            reportName.append(bundle.getString("shift_id"));
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvZoneInfo.setVisibility(View.GONE);
                            tvWardInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }
                            callToDelayCompletingWasteCollectionReportData();
                            break;
                        case 15:
                            reportName.append("Vehicle_Under_Maintenance");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }
                            callToVehicleUnderMaintenanceReportData();
                            break;
                        case 16:
                            reportName.append("Speed_violation");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToSpeedViolationReportData();
                            break;
                        case 17:
                            reportName.append("Geofence_Event");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.GONE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGeoFenceEventReportData();
                            break;
                        case 18:
                            reportName.append("Vehicle_deployment");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if (bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null) {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);
                                tvTimePeriod.setText(dateText);

                                reportName.append("_");
                                reportName.append(bundle.getString("date"));

                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToVehicleDeploymentReportData();
                            break;
                        case 19:
                            reportName.append("Vehicle_breaking_geofence");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetVehiclesBreakGeofenceReportData();
                            break;

                        case 20:
                            // This prefix contains a space, unlike most others. The vehicle part
                            // comes from "vehicle_name", which is read only here and never stored
                            // in a field. The visible Vehicle label shows vehicle_rc instead.
                            reportName.append("Weighbridge Summary");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("vehicle_name"));
                            reportName.append("_");
                            reportName.append(bundle.getString("transfer_station_name"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvVehicleRcNumber.setVisibility(View.VISIBLE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            // Only reports 20 and 21 show the Transfer Station label.
                            tvTransferStationInfo.setVisibility(View.VISIBLE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetWeighBridgeSummaryReportData();
                            break;

                        case 21:
                            reportName.append("Weighbridge Report");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("vehicle_name"));
                            reportName.append("_");
                            reportName.append(bundle.getString("transfer_station_name"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.GONE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvVehicleRcNumber.setVisibility(View.VISIBLE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.VISIBLE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            getWeighBridgeReportData();
                            break;

                        case 22:
                            // This is the only place mReportType changes from -1.
                            mReportType = 22;
                            reportName.append("Alert Detail");
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("vehicle_name"));
                            reportName.append("_");
                            reportName.append(bundle.getString("alert_name"));

                            tvZoneInfo.setVisibility(View.VISIBLE);
                            tvWardInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvRouteInfo.setVisibility(View.GONE);
                            tvVehicleRcNumber.setVisibility(View.VISIBLE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            // Only this report makes tvAlertInfo visible. This method does not set
                            // that label's text.
                            tvAlertInfo.setVisibility(View.VISIBLE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetAlertDetailReportData();
                            break;
                        case 23:

                            // The file-name prefix is the report name passed in, not a fixed text.
                            // A missing report_name appends "null".
                            String mReportName = bundle.getString("report_name");
                            reportName.append(mReportName);
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("shift_id"));
                            reportName.append("_");
                            reportName.append(bundle.getString("route_id"));

                            // A zone name equal to the R.string.select_zone text, ignoring case,
                            // counts as no selection. There is no else branch, so in that case the
                            // label keeps its earlier visibility. mZoneName is always non-null
                            // here because of the "" fallback, so equalsIgnoreCase cannot throw on
                            // it.
                            if(!mZoneName.equalsIgnoreCase(getString(R.string.select_zone)))
                                tvZoneInfo.setVisibility(View.VISIBLE);
                            if(!mWardName.equalsIgnoreCase(getString(R.string.select_ward)))
                                tvWardInfo.setVisibility(View.VISIBLE);
                            if(!mRouteName.equalsIgnoreCase(getString(R.string.select_route)))
                                tvRouteInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            // The match is case-insensitive and anywhere in the name. For example,
                            // "Collection Point Summary" goes to the summary loader. This runs
                            // after the visibility steps above, so for summary reports it hides
                            // the zone and route labels even if they were just shown.
                            if(!TextUtils.isEmpty(mReportName) && mReportName.toLowerCase().contains("summary")){
                                tvZoneInfo.setVisibility(View.GONE);
                                tvRouteInfo.setVisibility(View.GONE);
                                getCollectionPointCoverageSummaryReportData();
                            }
                            else{
                                getCollectionPointAndLiterBinCoverageReportData();
                            }
                            break;
                        case 24:
                            // This mirrors report 23, except the name passed in is held as
                            // mCategoryName. The same select-prompt checks and "summary" routing
                            // apply.
                            String mCategoryName = bundle.getString("report_name");
                            reportName.append(mCategoryName);
                            reportName.append("_");
                            reportName.append(bundle.getString("zone_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("ward_number"));
                            reportName.append("_");
                            reportName.append(bundle.getString("shift_id"));
                            reportName.append("_");
                            reportName.append(bundle.getString("route_id"));

                            // As in report 23, a name matching the select prompt leaves the label
                            // at its earlier visibility instead of hiding it.
                            if(!mZoneName.equalsIgnoreCase(getString(R.string.select_zone)))
                                tvZoneInfo.setVisibility(View.VISIBLE);
                            if(!mWardName.equalsIgnoreCase(getString(R.string.select_ward)))
                                tvWardInfo.setVisibility(View.VISIBLE);
                            if(!mRouteName.equalsIgnoreCase(getString(R.string.select_route)))
                                tvRouteInfo.setVisibility(View.VISIBLE);
                            tvShiftInfo.setVisibility(View.VISIBLE);
                            tvVehicleRcNumber.setVisibility(View.GONE);
                            tvDistanceInfo.setVisibility(View.GONE);
                            tvAlertInfo.setVisibility(View.GONE);
                            tvTransferStationInfo.setVisibility(View.GONE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            // The same rule as report 23 applies: any report name containing
                            // "summary" in any case loads the summary data and hides the zone and
                            // route lines.
                            if(!TextUtils.isEmpty(mCategoryName) && mCategoryName.toLowerCase().contains("summary")){
                                tvZoneInfo.setVisibility(View.GONE);
                                tvRouteInfo.setVisibility(View.GONE);
                                getCollectionPointCoverageSummaryReportData();
                            }
                            else{
                                getCollectionPointAndLiterBinCoverageReportData();
                            }
                            break;
                    }
                }
            }
        }, 500);

    }


}
