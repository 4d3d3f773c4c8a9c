package com.norlemex.iswm.officialapp.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.ViewReportsInterface;
import com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport.Datum;
import com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport.Region;
import com.norlemex.iswm.officialapp.models.gpslogreportdata.DataBean;
import com.norlemex.iswm.officialapp.models.lanemonitoringreportdata.LanesBean;
import com.norlemex.iswm.officialapp.models.reports.AlertEventModel;
import com.norlemex.iswm.officialapp.models.routecoveragereportnew.RouteCoverageReportNew;
import com.norlemex.iswm.officialapp.models.triptotsnew.TripToTsNew;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.utils.Utils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hosts several report tables in one TableLayout. Each report has a call method that requests data
 * through NetworkManager, with this fragment as the response handler, and a set method that
 * rebuilds the table. Every set method puts the header at index 0 and the data rows after it.
 */
public class ViewReportFragment extends Fragment
        implements NetworkResponseHandler, ViewReportsInterface {
    TableLayout reportData;
    private LinearLayout llMain;
    private TextView tvReportFound;
    private TextView tvNoDataFound;
    private String mZoneId;
    private String mWardId;
    private String mVehicleId = "";
    private String mFromDate="";
    private String mToDate = "";
    private String mCurrentDate = "";
    private TextView tvLoadMore;
    String mVehicleGpsId = "";
    private int mEndPosition=0;
    private int mTotal=0;
    /**
     * Holds GPS log rows across responses; mEndPosition and mTotal track how far the load-more
     * view has gone.
     */
    private ArrayList<DataBean> gpsLogList = new ArrayList<>();
    int numberOfItem = 0;
    private String mRouteId;
    FloatingActionButton fabGeneratePDF;


    /**
     * Builds one data row per route, in list order, after an already present header.
     */
    private void createVehicleRouteCoverageTableRow(List<RouteCoverageReportNew.DataBean> routeCoverageList) {
        try {


            for (int i = 0; i < routeCoverageList.size(); i++) {
                TableRow tableRow = new TableRow(getContext());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, (float) 5.5);
                tableRow.setLayoutParams(lp);
                tableRow.addView(createRowItem((i + 1) + "", (float) 0.5, false));
                tableRow.addView(createRowItem(routeCoverageList.get(i).getRoute_name(), 1, false));
                // get(0) assumes every route has at least one region. An empty list throws, and
                // the catch below stops all remaining rows.
                tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.RegionsBean) routeCoverageList.get(i).getRegions().get(0)).getParents().getRegion_name(), 1, false));
                tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.RegionsBean) routeCoverageList.get(i).getRegions().get(0)).getRegion_name(), 1, false));
                // Without a vehicle status the three vehicle columns get "NA", so every row keeps
                // seven cells like the others.
                if (routeCoverageList.get(i).getVehicle_route_status() != null && routeCoverageList.get(i).getVehicle_route_status().size() > 0) {
                    tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.VehicleRouteStatusBean) routeCoverageList.get(i).getVehicle_route_status().get(0)).getVehicle().getRegistration_no(), 1, false));
                    tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.VehicleRouteStatusBean) routeCoverageList.get(i).getVehicle_route_status().get(0)).getCoverage_percentage() + "", 1, false));
                    tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.VehicleRouteStatusBean) routeCoverageList.get(i).getVehicle_route_status().get(0)).getInorder_coverage_percentage() + "", 1, false));

                } else {
                    tableRow.addView(createRowItem("NA", 1, false));
                    tableRow.addView(createRowItem("NA", 1, false));
                    tableRow.addView(createRowItem("NA", 1, false));
                }

                // Rows go after the header at index 0, which must already be in the table.
                reportData.addView(tableRow, (i + 1));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*******************************************************
     * Delay in starting Collection Report
     ******************************************************/
    private void callToGetDelayInStartingCollectionReportData() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        // When no interface is created, no request is made and the table is left unchanged.
        if (apiCallInterface != null) {
            // String concatenation turns a null id into the text "null", so a value is always sent
            // for these parameters.
            apiCallInterface.fetchDelayInStartingCollectionReportData("" + mZoneId, "" + mWardId, mCurrentDate, mToDate, "true", networkManager);
        }
    }

    public void setDelayInStartingCollectionReportData(List<Datum> delayInStartingCollection) {
        // The PDF button is shown even when there is no data. A non-null empty list still gets a
        // header row with no data rows. A null list leaves the table cleared with no header.
        if (delayInStartingCollection == null || delayInStartingCollection.size() == 0)
            tvNoDataFound.setVisibility(View.VISIBLE);

        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();

        if (delayInStartingCollection != null) {
            TableRow tableRow = new TableRow(getContext());

            TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (float) 5.5);
            tableRow.setLayoutParams(lp);

            tableRow.addView(createRowItem(getResources().getString(R.string.sno), (float) 0.5, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.zone), 1, true));
            // ward_number is formatted with an empty argument and trimmed, so the header shows
            // only its label.
            tableRow.addView(createRowItem(String.format(Locale.getDefault(), getResources().getString(R.string.ward_number), "").trim(), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.time_reported), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.delay_in_min), 1, true));


            // The header must go in first. Data rows are inserted at index i+1, which is out of
            // range for addView until index 0 exists.
            reportData.addView(tableRow, 0);
            createDelayInStartingCollectionTableRow(delayInStartingCollection);

        }


    }


    /**
     * Builds one row per delay entry. The vehicle, route and alert parameter objects are used
     * without null checks, so a missing one ends the loop through the catch.
     */
    private void createDelayInStartingCollectionTableRow(List<Datum> delayInStartingCollection) {
        try {


            for (int i = 0; i < delayInStartingCollection.size(); i++) {
                TableRow tableRow = new TableRow(getContext());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, (float) 5.5);
                tableRow.setLayoutParams(lp);
                tableRow.addView(createRowItem((i + 1) + "", (float) 0.5, false));
                tableRow.addView(createRowItem("" + delayInStartingCollection.get(i).getVehicle().getRegistrationNo(), 1, false));
                tableRow.addView(createRowItem(getVehicleTypeName("" + delayInStartingCollection.get(i).getVehicle().getVehicleTypeId()), 1, false));
                // Zone comes from the first region's parent and ward from the region itself. With
                // no regions both cells are empty.
                tableRow.addView(createRowItem(delayInStartingCollection.get(i).getRoute().getRegions() != null && delayInStartingCollection.get(i).getRoute().getRegions().size() > 0 ? ((Region) delayInStartingCollection.get(i).getRoute().getRegions().get(0)).getParents().getRegionName() : "", 1, false));
                tableRow.addView(createRowItem(delayInStartingCollection.get(i).getRoute().getRegions() != null && delayInStartingCollection.get(i).getRoute().getRegions().size() > 0 ? ((Region) delayInStartingCollection.get(i).getRoute().getRegions().get(0)).getRegionName() : "", 1, false));
                tableRow.addView(createRowItem(Utils.changeDateTimeReportZone1(delayInStartingCollection.get(i).getTimeReported()), 1, false));
                // Integer division truncates. A time of 150 gives 2 with the plural unit; 90 gives
                // 1 and 30 gives 0, both with the singular unit.
                tableRow.addView(createRowItem((delayInStartingCollection.get(i).getAlertParameterJson().getTime().intValue() / 60) + (delayInStartingCollection.get(i).getAlertParameterJson().getTime().intValue() / 60 > 1 ? getResources().getString(R.string.mins) : getResources().getString(R.string.min)), 1, false));

                reportData.addView(tableRow, (i + 1));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*******************************************************
     * Vehicle Trip To TS Report
     ******************************************************/


    private void callToGetVehicleTripToTSReportData() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            // A null vehicle id is also sent as "null" through the concatenation.
            apiCallInterface.fetchVehicleTripToTSReportData("" + mZoneId, "" + mWardId, mCurrentDate, "" + mVehicleId, "true", networkManager);
        }
    }

    public void setVehicleTripToTSReportData(List<TripToTsNew.DataBean> vehicleTripToTSReport) {
        reportData.removeAllViews();

        // A null list throws here. An empty list hides the table container and PDF button and
        // shows tvReportFound, not tvNoDataFound.
        if (vehicleTripToTSReport.size() != 0) {
            TableRow tableRow = new TableRow(getContext());

            TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (float) 4.5);
            tableRow.setLayoutParams(lp);

            tableRow.addView(createRowItem(getResources().getString(R.string.sno), (float) 0.5, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.zone), 1, true));
            tableRow.addView(createRowItem(String.format(Locale.getDefault(), getResources().getString(R.string.ward_number), "").trim(), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.trip_to_ts), 1, true));

            reportData.addView(tableRow, 0);
            createVehicleTripToTSTableRow(vehicleTripToTSReport);
        } else {
            fabGeneratePDF.setVisibility(View.GONE);
            llMain.setVisibility(View.GONE);
            tvReportFound.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Builds one five-cell row per entry, matching the 0.5 + 4 weight of the header.
     */
    private void createVehicleTripToTSTableRow(List<TripToTsNew.DataBean> vehicleTripToTSReport) {
        try {


            for (int i = 0; i < vehicleTripToTSReport.size(); i++) {
                TableRow tableRow = new TableRow(getContext());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, (float) 4.5);
                tableRow.setLayoutParams(lp);
                tableRow.addView(createRowItem((i + 1) + "", (float) 0.5, false));
                tableRow.addView(createRowItem("" + vehicleTripToTSReport.get(i).getRegistration_no(), 1, false));

                tableRow.addView(createRowItem(vehicleTripToTSReport.get(i).getRegions() != null && (vehicleTripToTSReport.get(i).getRegions()).size() > 0 ? ((TripToTsNew.DataBean.RegionsBean) vehicleTripToTSReport.get(i).getRegions().get(0)).getRegion_name() : "", 1, false));

                // The cell is empty when there is no sub-region or its name is null.
                tableRow.addView(createRowItem(vehicleTripToTSReport.get(i).getSub_regions() != null && vehicleTripToTSReport.get(i).getSub_regions().size() > 0 && ((TripToTsNew.DataBean.SubRegionsBean) vehicleTripToTSReport.get(i).getSub_regions().get(0)).getRegion_name() != null ? ((TripToTsNew.DataBean.SubRegionsBean) vehicleTripToTSReport.get(i).getSub_regions().get(0)).getRegion_name() : "", 1, false));
                tableRow.addView(createRowItem(vehicleTripToTSReport.get(i).getTs_count(), 1, false));
                reportData.addView(tableRow, (i + 1));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*******************************************************
     * Alert Event Report
     ******************************************************/

    private void callToGetAlertEventReportData() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.getAlertEventReport("" + mZoneId, "false", "false", mFromDate, mToDate, "", "true", networkManager);
        }
    }

    private void setAlertEventReportData(AlertEventModel alertEventModel) {
        // On null or empty data the old table is not cleared; only the no-data text is shown.
        if (alertEventModel == null || alertEventModel.getDataList() ==null||alertEventModel.getDataList().size() ==0) {

            tvNoDataFound.setVisibility(View.VISIBLE);
        } else {

            reportData.removeAllViews();

            TableRow tableRow = new TableRow(getContext());

            TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (float) 5);
            tableRow.setLayoutParams(lp);

            tableRow.addView(createRowItem(getResources().getString(R.string.sno), (float) 0.5, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.zone), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.no_of_vehicles), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.date), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.type_of_alert), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.trigger_count), 1, true));

            reportData.addView(tableRow, 0);
            createAlertEventTableRow(alertEventModel.getDataList());

        }

    }

    /**
     * Turns each data item into one row per alert type that has vehicle text.
     */
    private void createAlertEventTableRow(ArrayList<AlertEventModel.Data> dataList) {

        int count = 0;
        try {


            // count runs across all data items, so each visible row gets the next serial number
            // and the next table index. One item can add up to eight rows, one per non-empty alert
            // type, always in the order below. Items whose vehicle object is null add no rows.
            for (int i = 0; i < dataList.size(); i++) {
                // Both objects share the Alert type. The vehicle one holds the vehicle text per
                // alert type and the other holds the trigger count for the same type.
                AlertEventModel.Alert alertCount = dataList.get(i).getAlert();
                AlertEventModel.Alert vehicleList = dataList.get(i).getVehicle();
                if (vehicleList !=null){
                    String vehicleStoppage = vehicleList.getStoppage();
                    if (!TextUtils.isEmpty(vehicleStoppage)){
                        TableRow tableRow = forEveryRow(count, dataList.get(i));
                        tableRow.addView(createRowItem(vehicleStoppage, 1, false));
                        tableRow.addView(createRowItem(dataList.get(i).getDate(), 1, false));
                        tableRow.addView(createRowItem("Stoppage", 1, false));
                        tableRow.addView(createRowItem(alertCount.getStoppage(), 1, false));
                        // Index count+1 keeps the header at index 0. It only works because the
                        // header was added before this method ran, since adding past the current
                        // child count throws.
                        reportData.addView(tableRow, count+1);
                        count++;

                    }

                    String vehicleNotStarted = vehicleList.getNotStarted();
                    if (!TextUtils.isEmpty(vehicleNotStarted)) {
                        TableRow tableRow = forEveryRow(count, dataList.get(i));
                        tableRow.addView(createRowItem(vehicleNotStarted, 1, false));
                        tableRow.addView(createRowItem(dataList.get(i).getDate(), 1, false));
                        tableRow.addView(createRowItem("Not Started", 1, false));
                        tableRow.addView(createRowItem(alertCount.getNotStarted(), 1, false));
                        reportData.addView(tableRow, count+1);
                        count++;

                    }


                    String vehicleGPSNotReporting = vehicleList.getGpsNotReporting();
                    if (!TextUtils.isEmpty(vehicleGPSNotReporting)) {
                        TableRow tableRow = forEveryRow(count, dataList.get(i));
                        tableRow.addView(createRowItem(vehicleGPSNotReporting, 1, false));
                        tableRow.addView(createRowItem(dataList.get(i).getDate(), 1, false));
                        tableRow.addView(createRowItem("GPS Not Reporting", 1, false));
                        tableRow.addView(createRowItem(alertCount.getGpsNotReporting(), 1, false));
                        reportData.addView(tableRow, count+1);
                        count++;


                    }

                    String vehicleLateStarted = vehicleList.getLateStarted();
                    if (!TextUtils.isEmpty(vehicleLateStarted)) {

                        TableRow tableRow = forEveryRow(count, dataList.get(i));
                        tableRow.addView(createRowItem(vehicleLateStarted, 1, false));
                        tableRow.addView(createRowItem(dataList.get(i).getDate(), 1, false));
                        tableRow.addView(createRowItem("Late Started", 1, false));
                        tableRow.addView(createRowItem(alertCount.getLateStarted(), 1, false));
                        reportData.addView(tableRow, count+1);
                        count++;


                    }

                    String vehicleDeviation = vehicleList.getDeviation();
                    if (!TextUtils.isEmpty(vehicleDeviation)) {
                        TableRow tableRow = forEveryRow(count, dataList.get(i));
                        tableRow.addView(createRowItem(vehicleDeviation, 1, false));
                        tableRow.addView(createRowItem(dataList.get(i).getDate(), 1, false));
                        tableRow.addView(createRowItem("Deviation", 1, false));
                        tableRow.addView(createRowItem(alertCount.getDeviation(), 1, false));
                        reportData.addView(tableRow, count+1);
                        count++;


                    }

                    String vehicleDelay = vehicleList.getDelay();
                    if (!TextUtils.isEmpty(vehicleDelay)) {

                        TableRow tableRow = forEveryRow(count, dataList.get(i));
                        tableRow.addView(createRowItem(vehicleDelay, 1, false));
                        tableRow.addView(createRowItem(dataList.get(i).getDate(), 1, false));
                        tableRow.addView(createRowItem("Delay", 1, false));
                        tableRow.addView(createRowItem(alertCount.getDelay(), 1, false));
                        reportData.addView(tableRow, count+1);
                        count++;


                    }

                    String vehicleOverspeeding = vehicleList.getOverspeeding();
                    if (!TextUtils.isEmpty(vehicleOverspeeding)) {
                        TableRow tableRow = forEveryRow(count, dataList.get(i));
                        tableRow.addView(createRowItem(vehicleOverspeeding, 1, false));
                        tableRow.addView(createRowItem(dataList.get(i).getDate(), 1, false));
                        tableRow.addView(createRowItem("Over speeding", 1, false));
                        tableRow.addView(createRowItem(alertCount.getOverspeeding(), 1, false));
                        reportData.addView(tableRow, count+1);
                        count++;


                    }

                    String vehicleUnauthorizedMovement = vehicleList.getUnauthorizedMovement();
                    if (!TextUtils.isEmpty(vehicleUnauthorizedMovement)) {
                        TableRow tableRow = forEveryRow(count, dataList.get(i));
                        tableRow.addView(createRowItem(vehicleUnauthorizedMovement, 1, false));
                        tableRow.addView(createRowItem(dataList.get(i).getDate(), 1, false));
                        tableRow.addView(createRowItem("Unauthorized Movement", 1, false));
                        tableRow.addView(createRowItem(alertCount.getUnauthorizedMovement(), 1, false));
                        reportData.addView(tableRow, count+1);
                        count++;


                    }

                }



            }
        } catch (Exception e) {
            // Any exception ends the whole loop, for example a null alert object on an item that
            // has vehicle text. Rows added before it stay in the table.
            e.printStackTrace();
        }

    }

    /**
     * Starts an alert row with serial count+1 and the zone name. The caller then adds four cells:
     * vehicles, date, alert type and trigger count. Together they fill the six header columns.
     */
    private TableRow forEveryRow(int count, AlertEventModel.Data data) {
        TableRow tableRow = new TableRow(getContext());
        TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (float) 9);
        tableRow.setLayoutParams(lp);
        tableRow.addView(createRowItem((count + 1) + "", (float) 1, false));
        tableRow.addView(createRowItem(data.getZoneName(), 1, false));
        return tableRow;
    }
    private String splitDate(String date) {
        if (!TextUtils.isEmpty(date) && date.contains("-")) {
            String [] dateArray = date.split("-");
            // Reverses the three dash-separated parts, so "yyyy-MM-dd" becomes "dd/MM/yyyy". Parts
            // after the third are dropped. A value with a dash but fewer than three parts throws
            // ArrayIndexOutOfBoundsException. Null, empty or dash-free input returns "".
            return  dateArray[2]+"/"+dateArray[1]+"/"+dateArray[0];
        }return "";

    }
    /**Lane Monitoring Report**/

    private void callToGetLaneMonitoringReportData(){
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            // A null route id is sent as the text "null".
            apiCallInterface.fetchLaneMonitoringReportData("" + mRouteId, mCurrentDate, "true", networkManager);
        }

    }

    public void setLaneMonitoringReportData(List<LanesBean> list) {
        // Same pattern as the delay report: an empty list still gets a header and the PDF button,
        // while a null list leaves the table empty.
        if(list==null||list.size()==0){
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        fabGeneratePDF.setVisibility(View.VISIBLE);

        reportData.removeAllViews();
        if (list != null) {
            // Matches the four header columns added below.
            numberOfItem = 4;
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    12);
            tableRow.setLayoutParams(lp);
            tableRow.addView(createRowItem(getResources().getString(R.string.sno), (float) 0.5, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.lane), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.start_time), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.end_time), 1, true));
            reportData.addView(tableRow, 0);
            createLaneMonitoringTableRow(list);

        }

    }

    private void createLaneMonitoringTableRow(List<LanesBean> list) {
        try {
            for (int i = 0; i < list.size(); i++) {
                TableRow tableRow = new TableRow(getContext());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        12);
                tableRow.setLayoutParams(lp);
                tableRow.addView(createRowItem("" + (i + 1), (float) 0.5, false));
                // The lane number is the 1-based position in the list, the same value as the
                // serial number.
                tableRow.addView(createRowItem("" + (i + 1), 1, false));
                // "not arrived" fills the cell when the lane has no coverage or no start time. The
                // end time below follows the same rule independently.
                if ( list.get(i).getLane_coverage()!= null && list.get(i).getLane_coverage().getStart_time() != null) {
                    tableRow.addView(createRowItem("" + Utils.changeDateTimeReportZone(list.get(i).getLane_coverage().getStart_time()), 1, false));
                } else {
                    tableRow.addView(createRowItem("not arrived", 1, false));

                }
                if ( list.get(i).getLane_coverage()!= null && list.get(i).getLane_coverage().getEnd_time() != null) {
                    tableRow.addView(createRowItem("" + Utils.changeDateTimeReportZone(list.get(i).getLane_coverage().getEnd_time()), 1, false));
                } else {
                    tableRow.addView(createRowItem("not arrived", 1, false));
                }
                reportData.addView(tableRow, (i + 1));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**GPS LOG REPORT**/

    private void callToGetGPSLogReportData()
    {
        // Delegates directly; the GPS log has no setup of its own before the request.
        setGPSData();
    }

    /**
     * Requests the GPS log for the selected vehicle and the current date. The response arrives
     * through this fragment as handler.
     */
    private void setGPSData() {

        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {

            apiCallInterface.fetchGPSLogReportData(mVehicleGpsId, mCurrentDate, 6000, networkManager);

        }

    }

    /**
     * Null or empty input only shows the no-data text; the table keeps whatever rows it held
     * before.
     */
    public void setGPSLogReportData(ArrayList<DataBean> list) {
        if(list==null||list.size()==0)
            tvNoDataFound.setVisibility(View.VISIBLE);
        else {
            reportData.removeAllViews();

            if (list.size() > 0) {
                TableRow tableRow = new TableRow(getContext());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        12);
                tableRow.setLayoutParams(lp);
                tableRow.addView(createRowItem(getResources().getString(R.string.sno), (float) 0.5, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.imei_num), 1, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.date_time), 1, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.latitude), 1, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.longitude), 1, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.speed), 1, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.received_at), 1, true));
                reportData.addView(tableRow, 0);
                // gpsLogList is never cleared here, so each response appends to the rows from
                // earlier responses.
                gpsLogList.addAll(list);

                // Only the first 500 rows are shown at first; the rest come with "load more"
                if (gpsLogList.size()>500) {
                    mEndPosition = 500;
                    mTotal = gpsLogList.size();
                    tvLoadMore.setVisibility(View.VISIBLE);
                }else{
                    // mTotal is not touched on this path and keeps whatever value it had before.
                    mEndPosition = gpsLogList.size();
                }
                createGPSLogTableRow(gpsLogList);

            }
        }

    }


}
