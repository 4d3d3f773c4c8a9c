package com.norlemex.iswm.officialapp.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.ViewReportsInterface;
import com.norlemex.iswm.officialapp.models.delayincompletingwastecollectionreport.DelayInCOmpletingWasteReport;
import com.norlemex.iswm.officialapp.models.firstlanecoveragereport.FirstLaneCoverageReport;
import com.norlemex.iswm.officialapp.models.gpslogreportdata.DataBean;
import com.norlemex.iswm.officialapp.models.unautherizedmovementreport.UnAutherizedMovementReport;
import com.norlemex.iswm.officialapp.models.vehiclenotmovingreport.VehicleNotMovingReport;
import com.norlemex.iswm.officialapp.models.vehicleundermaintenancereport.VehicleUnderMaintenanceReport;
import com.norlemex.iswm.officialapp.models.zonecoveragerecorddata.ZoneCoverageData;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.utils.Utils;
import java.util.List;

/**
 * Builds one report table at a time. Each report has a call... method that requests data and a
 * set... method that clears reportData, adds a header row at index 0 and then adds one data row
 * per item at index i + 1.
 */
public class ViewReportFragment extends Fragment implements NetworkResponseHandler, ViewReportsInterface {

    /**
     * These ids are passed to the report requests as they are. The calls that write ""+id send the
     * text "null" when an id is null.
     */
    private String mZoneId, mWardId, mShiftId, mRouteId;
    String mShiftName = "";
    private String mCurrentDate = "", mCurrentDateNew = "";
    TableLayout reportData;

    private TextView tvNoDataFound;

    /**
     * The paging window for the GPS log table. mStartPosition is inclusive, mEndPosition is
     * exclusive, and mStartPosition advances as rows are added.
     */
    private int mStartPosition = 0, mEndPosition = 0;
    FloatingActionButton fabGeneratePDF;

    private void createGPSLogTableRow(List<DataBean> dataBean){
        try {
            int vCount = mStartPosition;
            // Pages through the list from mStartPosition up to mEndPosition (exclusive), so
            // mEndPosition must not exceed the list size. For example, start 0 and end 20 adds
            // rows at child indices 1 to 20, with serial numbers 1 to 20.
            for(int i = mStartPosition; i < mEndPosition; i++){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12F));
                tableRow.addView(createRowItem(""+(vCount + 1), 0.5f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getImei()), 1f, false));
                tableRow.addView(createRowItem(Utils.changeDateTimeReportZone2(dataBean.get(i).getDate_time_date()), 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getLat()), 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getLng()), 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getSpeed())+getResources().getString(R.string.kmh), 1f, false));
                tableRow.addView(createRowItem(Utils.changeDateTimeReportZone1(dataBean.get(i).get_$Timestamp283()), 1f, false));
                vCount = vCount + 1;
                // vCount was just incremented, so the row goes in at i + 1. Index 0 stays reserved
                // for the header row.
                reportData.addView(tableRow, vCount);
                // Moves the shared cursor along with each added row, so after the loop
                // mStartPosition equals mEndPosition and the next page continues from there.
                mStartPosition++;
            }
            // Reached only after every row in the window has been added.
            ProgressDialog.getInstance().dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds rows for the given range without touching mStartPosition or mEndPosition. Serial
     * numbers continue from startPosition + 1.
     */
    private void loadMoreGPSLogReportData(List<DataBean> dataBean, int startPosition, int endPosition){
        try {
            for(int i = startPosition; i < endPosition; i++){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12F));
                tableRow.addView(createRowItem(""+(i+1), 0.5f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getImei()), 1f, false));
                tableRow.addView(createRowItem(Utils.changeDateTimeReportZone2(dataBean.get(i).getDate_time_date()), 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getLat()), 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getLng()), 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getSpeed())+getResources().getString(R.string.kmh), 1f, false));
                tableRow.addView(createRowItem(Utils.changeDateTimeReportZone1(dataBean.get(i).get_$Timestamp283()), 1f, false));
                // The table must already have at least i + 1 children. Adding at a larger index
                // throws IndexOutOfBoundsException, and the catch then stops the remaining rows.
                reportData.addView(tableRow, i + 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void callToGetZoneCoverageReportData(){
        // Each request gets its own NetworkManager, and its handler reports results back to this
        // fragment through NetworkResponseHandler.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.fetchZoneWardCoverageReportData(mCurrentDate, ""+mZoneId, ""+mShiftId, "true", networkManager);
        }
    }

    public void setZoneCoverageReportData(List<ZoneCoverageData.DataBean> dataBean){
        // For a null or empty list, only the no-data text is shown. The current table and the PDF
        // button are left as they are.
        if (dataBean != null && dataBean.size() != 0) {
            fabGeneratePDF.setVisibility(View.VISIBLE);
            reportData.removeAllViews();
            if(dataBean != null){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 5.5F));
                tableRow.addView(createRowItem(getResources().getString(R.string.sno), 0.5f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.region), 1f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.shift), 1f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.number_of_routes), 1f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.number_of_vehicles), 1f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.over_ll_covered), 1f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.inorder_covered), 1f, true));
                reportData.addView(tableRow, 0);
                createZoneCoverageTableRow(dataBean);
            }
            return;
        }
        tvNoDataFound.setVisibility(View.VISIBLE);
    }

    private void createZoneCoverageTableRow(List<ZoneCoverageData.DataBean> dataBean){
        try {
            for(int i = 0; i < dataBean.size(); i++){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 5.5F));
                tableRow.addView(createRowItem(""+(i+1), 0.5f, false));
                tableRow.addView(createRowItem(""+dataBean.get(i).getRegion_name(), 1f, false));
                // Every row shows the same mShiftName, not a value taken from the item.
                tableRow.addView(createRowItem(mShiftName, 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getTotalRoutes()), 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getTotalVehicles()), 1f, false));
                // Turns a decimal string into a whole percent: "87.6" rounds to 88, becomes
                // "88.0%", the split on the dot keeps "88" and drops the first "%", and the second
                // "%" gives "88%". A null or non-numeric value throws, and the catch below then
                // stops the remaining rows.
                tableRow.addView(createRowItem((""+(double)Math.round(Double.parseDouble(dataBean.get(i).getTotalOverallCoverage())) + "%").split("\\.")[0] + "%", 1f, false));
                tableRow.addView(createRowItem((""+(double)Math.round(Double.parseDouble(dataBean.get(i).getTotalInorderCoverage())) + "%").split("\\.")[0] + "%", 1f, false));
                reportData.addView(tableRow, i+1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void callToFirstLaneMonitoringReportData(){
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.fetchFirstLaneCoverageReportData(mCurrentDate, mZoneId, mWardId, mRouteId, mShiftId, "true", networkManager);
        }
    }

    public void setFirstLaneMonitoringReportData(List<FirstLaneCoverageReport.DataBean> dataBean){
        // Unlike the zone coverage report, this does not return on empty data. An empty list still
        // clears the table and adds a header, while a null list leaves the table empty.
        if (dataBean == null || dataBean.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        // The PDF button is shown even when the no-data text is shown above.
        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();
        if(dataBean != null){
            TableRow tableRow = new TableRow(getContext());
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 12F));
            tableRow.addView(createRowItem(getResources().getString(R.string.sno), 0.5f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.shift), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.routee), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.actual_arrival_time), 1f, true));
            reportData.addView(tableRow, 0);
            createFirstLaneMonitoringTableRow(dataBean);
        }
    }

    private void createFirstLaneMonitoringTableRow(List<FirstLaneCoverageReport.DataBean> dataBean){
        try {
            for(int i = 0; i < dataBean.size(); i++){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12F));
                tableRow.addView(createRowItem(""+(i+1), 0.5f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getVehicle(), 1f, false));
                tableRow.addView(createRowItem(getVehicleTypeName(""+dataBean.get(i).getVehicle_type_id()), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getZone_name(), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getWard_name(), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getShift_name(), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getRoute_name(), 1f, false));
                // An empty or null arrival time is shown as "Not Arrived" and is not converted.
                if(!TextUtils.isEmpty(dataBean.get(i).getActual_arrive_time()))
                    tableRow.addView(createRowItem(Utils.convertIntoAMPM(dataBean.get(i).getActual_arrive_time()), 1f, false));
                else
                    tableRow.addView(createRowItem("Not Arrived", 1f, false));
                reportData.addView(tableRow, i+1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getUnAutherizedMovementReportData(){
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.fetchUnAuthMovementReportData(mCurrentDate, mZoneId, mWardId, "true", networkManager);
        }
    }

    public void setUnAutherizedMovementReportData(List<UnAutherizedMovementReport.DataBean> dataBean){
        // The header row is added even for null or empty data, and the PDF button is shown only
        // later if there are rows.
        if (dataBean == null || dataBean.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        reportData.removeAllViews();
        TableRow tableRow = new TableRow(getContext());
        tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT, 12F));
        tableRow.addView(createRowItem(getResources().getString(R.string.sno), 0.5f, true));
        tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_rto), 1f, true));
        tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1f, true));
        tableRow.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
        tableRow.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
        tableRow.addView(createRowItem(getResources().getString(R.string.employee), 1f, true));
        tableRow.addView(createRowItem(getResources().getString(R.string.alert_location), 1f, true));
        tableRow.addView(createRowItem(getResources().getString(R.string.time), 1f, true));
        reportData.addView(tableRow, 0);
        createUnAutherizedMovementTableRow(dataBean);
    }

    private void createUnAutherizedMovementTableRow(List<UnAutherizedMovementReport.DataBean> dataBean){
        try {
            if(dataBean != null && dataBean.size() != 0){
                fabGeneratePDF.setVisibility(View.VISIBLE);
                for(int i = 0; i < dataBean.size(); i++){
                    TableRow tableRow = new TableRow(getContext());
                    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT, 12F));
                    tableRow.addView(createRowItem(""+(i+1), 0.5f, false));
                    // A missing vehicle or employee gets blank cells, so the later columns stay
                    // under their headers.
                    if(dataBean.get(i).getVehicle() != null) {
                        tableRow.addView(createRowItem(dataBean.get(i).getVehicle().getRegistration_no(), 1f, false));
                        tableRow.addView(createRowItem(getVehicleTypeName(""+dataBean.get(i).getVehicle().getVehicle_type_id()), 1f, false));
                    }else {
                        tableRow.addView(createRowItem("", 1f, false));
                        tableRow.addView(createRowItem("", 1f, false));
                    }
                    // Zone, ward and alert point are not null-checked. A null here throws, and the
                    // catch stops the rows that follow.
                    tableRow.addView(createRowItem(dataBean.get(i).getZone().getRegion_name(), 1f, false));
                    tableRow.addView(createRowItem(dataBean.get(i).getWard().getRegion_name(), 1f, false));
                    if(dataBean.get(i).getEmployee() != null) {
                        tableRow.addView(createRowItem(dataBean.get(i).getEmployee().getFirst_name(), 1f, false));
                    }else {
                        tableRow.addView(createRowItem("", 1f, false));
                    }
                    // The alert point is shown as y followed by x, separated by a comma.
                    tableRow.addView(createRowItem(dataBean.get(i).getAlert_point().getY()+", "+dataBean.get(i).getAlert_point().getX(), 1f, false));
                    tableRow.addView(createRowItem(Utils.changeDateTimeReportZone(dataBean.get(i).getTime_reported()), 1f, false));
                    reportData.addView(tableRow, i+1);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void callToVehicleNotMovingReportData(){
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.fetchVehicleNotMovingReportData(mCurrentDate, mZoneId, mWardId, "true", networkManager);
        }
    }

    public void setVehicleNotMovingReportData(List<VehicleNotMovingReport.DataBean> dataBean){
        // For null or empty data this shows only the no-data text and keeps the current table, the
        // same as the zone coverage report.
        if (dataBean != null && dataBean.size() != 0) {
            fabGeneratePDF.setVisibility(View.VISIBLE);
            reportData.removeAllViews();
            if(dataBean != null){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12F));
                tableRow.addView(createRowItem(getResources().getString(R.string.sno), 0.5f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_rto), 1f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
                tableRow.addView(createRowItem(getResources().getString(R.string.total_distance), 1f, true));
                reportData.addView(tableRow, 0);
                createVehicleNotMovingTableRow(dataBean);
            }
            return;
        }
        tvNoDataFound.setVisibility(View.VISIBLE);
    }

    private void createVehicleNotMovingTableRow(List<VehicleNotMovingReport.DataBean> dataBean){
        try {
            for(int i = 0; i < dataBean.size(); i++){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12F));
                tableRow.addView(createRowItem(""+(i+1), 0.5f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getRegistration_no(), 1f, false));
                tableRow.addView(createRowItem(getVehicleTypeName(""+dataBean.get(i).getVehicle_type_id()), 1f, false));

                // Every item needs at least one region and one movement report, because the first
                // of each is read directly. A missing ward uses "NA" instead.
                tableRow.addView(createRowItem(dataBean.get(i).getRegions().get(0).getRegion_name(), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getSub_regions() != null && dataBean.get(i).getSub_regions().size() > 0 ? dataBean.get(i).getSub_regions().get(0).getRegion_name() : "NA", 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getMovement_reports().get(0).getTotal_distance()), 1f, false));
                reportData.addView(tableRow, i+1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void callToDelayCompletingWasteCollectionReportData(){
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.fetchDelayInCompletingWasteReportData(mCurrentDate, mShiftId, "true", networkManager);
        }
    }

    public void setDelayCompletingWasteCollectionReportData(List<DelayInCOmpletingWasteReport.DataBean> dataBean){
        // Empty data still clears the table, draws the header and shows the PDF button. A null
        // list leaves only the cleared table.
        if (dataBean == null || dataBean.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();
        if(dataBean != null){
            TableRow tableRow = new TableRow(getContext());
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 12F));
            tableRow.addView(createRowItem(getResources().getString(R.string.sno), 0.5f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.routee), 1f, true));
            reportData.addView(tableRow, 0);
            createDelayCompletingWasteCollectionTableRow(dataBean);
        }
    }

    private void createDelayCompletingWasteCollectionTableRow(List<DelayInCOmpletingWasteReport.DataBean> dataBean){
        try {
            for(int i = 0; i < dataBean.size(); i++){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12F));
                tableRow.addView(createRowItem(""+(i+1), 0.5f, false));
                // Only the first vehicle of each item is used for both the registration and the
                // type column. An item with no vehicles throws and ends the loop.
                tableRow.addView(createRowItem(dataBean.get(i).getVehicles().get(0).getRegistration_no(), 1f, false));
                // When there are no regions, two blank cells keep the columns aligned. Otherwise
                // the zone cell comes from the parent of the first region and the ward cell from
                // the first region itself.
                if(dataBean.get(i).getRegions().size() !=0) {
                    tableRow.addView(createRowItem(getContext().getString(R.string.zone) + " - " + dataBean.get(i).getRegions().get(0).getParents().getRegion_code() + " - " + dataBean.get(i).getRegions().get(0).getParents().getRegion_name(), 1f, false));
                    tableRow.addView(createRowItem(getContext().getString(R.string.wardd) + " - " + dataBean.get(i).getRegions().get(0).getRegion_code() + " - " + dataBean.get(i).getRegions().get(0).getRegion_name(), 1f, false));
                }else {
                    tableRow.addView(createRowItem("", 1f, false));
                    tableRow.addView(createRowItem("", 1f, false));
                }
                tableRow.addView(createRowItem(getVehicleTypeName(""+dataBean.get(i).getVehicles().get(0).getVehicle_type_id()), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getRoute_name(), 1f, false));
                reportData.addView(tableRow, i+1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void callToVehicleUnderMaintenanceReportData(){
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            // This is the only request that sends two dates, mCurrentDate and mCurrentDateNew.
            apiCallInterface.fetchVehicleUnderMaintenanceReportData(mCurrentDate, mCurrentDateNew, mZoneId, mWardId,  "true", networkManager);
        }
    }

    public void setVehicleUnderMaintenanceReportData(List<VehicleUnderMaintenanceReport.DataBean> dataBean){
        // Empty data still clears the table, draws the header and shows the PDF button. A null
        // list leaves only the cleared table.
        if (dataBean == null || dataBean.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();
        if(dataBean != null){
            TableRow tableRow = new TableRow(getContext());
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 12F));
            tableRow.addView(createRowItem(getResources().getString(R.string.sno), 0.5f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
            reportData.addView(tableRow, 0);
            createVehicleUnderMaintenanceTableRow(dataBean);
        }
    }

}
