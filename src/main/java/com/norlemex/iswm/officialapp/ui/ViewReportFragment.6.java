package com.norlemex.iswm.officialapp.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.ViewReportsInterface;
import com.norlemex.iswm.officialapp.models.VehicleTypesData;
import com.norlemex.iswm.officialapp.models.geofenceeventreport.GeofenceEventReport;
import com.norlemex.iswm.officialapp.models.speedviolation.SpeedViolation;
import com.norlemex.iswm.officialapp.models.vehiclebreakgeofence.VehiclesBreakGeofence;
import com.norlemex.iswm.officialapp.models.vehicledeploymentreport.VehicleDeploymentReport;
import com.norlemex.iswm.officialapp.models.vehicleundermaintenancereport.VehicleUnderMaintenanceReport;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.utils.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one report at a time in reportData. Row 0 is always the header, and data rows follow from
 * index 1 with a 1-based serial number.
 */
public class ViewReportFragment extends Fragment implements NetworkResponseHandler, ViewReportsInterface {
    private TextView tvNoDataFound;
    /**
     * mWardId, mZoneId and mShiftId start as null, while the other ids start empty. Whichever
     * value they hold is sent as is in the report requests.
     */
    private String mVehicleId = "", mCurrentDate = "", mWardId, mZoneId, mShiftId, mTransferStationId = "";
    TableLayout reportData;
    /**
     * Empty until filled, and until then every type lookup yields "".
     */
    private ArrayList<VehicleTypesData> vehicleTypesList = new ArrayList<>();
    FloatingActionButton fabGeneratePDF;

    private void createVehicleUnderMaintenanceTableRow(List<VehicleUnderMaintenanceReport.DataBean> vumrData) {
        // Any exception from an entry stops the loop. Rows already added stay, and later entries
        // are not shown.
        try {
            for(int i = 0;i < vumrData.size(); i++){
                TableRow tr = new TableRow(getContext());
                tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12f));
                tr.addView(createRowItem("" + (i + 1), .5f, false));
                tr.addView(createRowItem(vumrData.get(i).getRegistration_no(), 1f, false));
                // Shows the raw vehicle type id, while the other reports resolve it through
                // getVehicleTypeName.
                tr.addView(createRowItem(String.valueOf(vumrData.get(i).getVehicle_type_id()), 1f, false));
                // Empty regions or sub_regions throw here and end the table at the previous row.
                tr.addView(createRowItem(vumrData.get(i).getRegions().get(0).getRegion_name(), 1f, false));
                tr.addView(createRowItem(vumrData.get(i).getSub_regions().get(0).getRegion_name(), 1f, false));
                // Index i+1 needs the header already at index 0. addView with an index past the
                // child count throws, so without the header the first row fails and the catch
                // leaves the table empty.
                reportData.addView(tr, i+1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void callToSpeedViolationReportData() {
        // Each request builds a fresh NetworkManager and passes it as the callback. The result
        // arrives through the GenericResponseHandler built with this fragment and is not returned
        // here.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if(apiCallInterface!=null) {
            apiCallInterface.fetchSpeedViolationReportData(mZoneId, mCurrentDate, mWardId,"true", networkManager);
        }
    }

    /**
     * An empty list shows the no-data text over a header-only table, while null shows the text
     * with no table at all. The PDF button is shown in both cases. This method only makes
     * tvNoDataFound visible and never hides it.
     */
    public void setSpeedViolationReportData(List<SpeedViolation.DataBean> speedViolationData) {
         if(speedViolationData==null || speedViolationData.size()==0)
            tvNoDataFound.setVisibility(View.VISIBLE);
         fabGeneratePDF.setVisibility(View.VISIBLE);
        // Clearing first puts the header at index 0, which the i+1 insert indexes rely on.
        reportData.removeAllViews();
        if(speedViolationData!=null) {
            TableRow tr = new TableRow(getContext());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 12f));
            tr.addView(createRowItem(getResources().getString(R.string.sno), .5f, true));
            tr.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.alert_count), 1f, true));
            reportData.addView(tr,0);
            createSpeedViolationTableRow(speedViolationData);
        }
    }

    private void createSpeedViolationTableRow(List<SpeedViolation.DataBean> speedViolationData) {
        try {
            for(int i = 0;i < speedViolationData.size(); i++){
                TableRow tr1 = new TableRow(getContext());
                tr1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12f));
                tr1.addView(createRowItem("" + (i + 1), .5f, false));
                tr1.addView(createRowItem(speedViolationData.get(i).getRegistration_no(), 1f, false));
                tr1.addView(createRowItem(getVehicleTypeName(String.valueOf(speedViolationData.get(i).getVehicle_type_id())), 1f, false));
                // An entry without regions gets a blank zone cell, so the ward and alert count
                // stay under their headers.
                if(speedViolationData.get(i).getRegions().size() != 0)
                tr1.addView(createRowItem(speedViolationData.get(i).getRegions().get(0).getRegion_name(), 1f, false));
                else
                    tr1.addView(createRowItem("", 1f, false));
                // Unlike regions above, sub_regions is read at index 0 unchecked, so an entry with
                // none throws and ends the table there.
                tr1.addView(createRowItem(speedViolationData.get(i).getSub_regions().get(0).getRegion_name(), 1f, false));
                tr1.addView(createRowItem(speedViolationData.get(i).get__meta__().getAlerts_count(), 1f, false));
                reportData.addView(tr1, i+1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ids are compared as strings, and the first match wins. Returns "" when the list is empty or
     * no type matches.
     */
    private String getVehicleTypeName(String vehicle_type_id) {
        String name ="";
        if (vehicleTypesList != null && vehicleTypesList.size()!=0){
            for(VehicleTypesData vehicleType : vehicleTypesList) {
                if (vehicle_type_id.equals(String.valueOf(vehicleType.getId()))) {
                    name = vehicleType.getVehicleTypeName();
                    break;
                }
            }
        }
        return name;
    }

    private void callToGeoFenceEventReportData() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if(apiCallInterface!=null) {
            apiCallInterface.fetchGeoFenceEventReportData(mZoneId, mCurrentDate, "true", networkManager);
        }
    }

    /**
     * Unlike the other setters, this adds the header even for null data. The PDF button is shown
     * only by the row builder, and only when there is at least one entry.
     */
    public void setGeoFenceEventReportData(List<GeofenceEventReport.DataBean> geofenceEventData) {
        if(geofenceEventData==null || geofenceEventData.size()==0)
            tvNoDataFound.setVisibility(View.VISIBLE);
        reportData.removeAllViews();
            TableRow tr = new TableRow(getContext());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 12f));
            tr.addView(createRowItem(getResources().getString(R.string.sno), .5f, true));
            tr.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.entity), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.entity_name), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.event_type), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.event_time), 1f, true));
            reportData.addView(tr,0);
            createGeoFenceEventTableRow(geofenceEventData);
    }

    private void createGeoFenceEventTableRow(List<GeofenceEventReport.DataBean> geofenceEventData) {
        try {
            if(geofenceEventData == null || geofenceEventData.size() == 0) return;
            // Shown only after the null and empty check, so an empty geofence report never shows
            // the PDF button.
            fabGeneratePDF.setVisibility(View.VISIBLE);
            // one row per geofence event, numbered across all vehicles
            int l = 1;
            for(int i = 0;i < geofenceEventData.size(); i++){
                String vehicleReg = geofenceEventData.get(i).getRegistration_no();
                String vehicleType = getVehicleTypeName(String.valueOf(geofenceEventData.get(i).getVehicle_type_id()));
                // Missing or empty regions and sub_regions show "NA" instead of throwing, so one
                // incomplete vehicle does not cut off the rest.
                String zone = (geofenceEventData.get(i).getRegions()!=null && geofenceEventData.get(i).getRegions().size()>0)
                        ?geofenceEventData.get(i).getRegions().get(0).getRegion_name():"NA";
                String ward = "NA";
                if(geofenceEventData.get(i).getSub_regions()!=null && geofenceEventData.get(i).getSub_regions().size()>0){
                    ward = geofenceEventData.get(i).getSub_regions().get(0).getRegion_name();
                }
                // A vehicle with no events adds no row. A null event list throws here, and the
                // catch ends the table at the rows already added.
                for(int j=0; j<geofenceEventData.get(i).getGeofance_events().size(); j++) {
                    TableRow tr1 = new TableRow(getContext());
                    tr1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT, 12f));
                    tr1.addView(createRowItem("" + (l), .5f, false));
                    tr1.addView(createRowItem(vehicleReg, 1f, false));
                    tr1.addView(createRowItem(vehicleType, 1f, false));
                    tr1.addView(createRowItem(zone, 1f, false));
                    tr1.addView(createRowItem(ward, 1f, false));
                    if (geofenceEventData.get(i).getGeofance_events() != null && geofenceEventData.get(i).getGeofance_events().size() > 0) {
                        tr1.addView(createRowItem(geofenceEventData.get(i).getGeofance_events().get(j).getEntity().getEntity(), 1f, false));
                        // The entity name prefers the parking lot, then the transfer station, then
                        // the workshop, and shows the first non-empty one.
                        if (!TextUtils.isEmpty(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getParking_lot_name()))
                            tr1.addView(createRowItem(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getParking_lot_name(), 1f, false));
                        else if (!TextUtils.isEmpty(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getTransfer_station_name()))
                            tr1.addView(createRowItem(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getTransfer_station_name(), 1f, false));
                        else if (!TextUtils.isEmpty(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getWorkshops_name()))
                            tr1.addView(createRowItem(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getWorkshops_name(), 1f, false));
                        tr1.addView(createRowItem(geofenceEventData.get(i).getGeofance_events().get(j).getEvent_type(), 1f, false));
                        tr1.addView(createRowItem(Utils.changeDateTimeReportZone(geofenceEventData.get(i).getGeofance_events().get(j).getEvent_datetime()), 1f, false));
                    }
                    // l is both the serial number and the insert index, one past the header. For
                    // vehicle A with 2 events and vehicle B with 1, rows go to indices 1, 2, 3 and
                    // are numbered 1, 2, 3.
                    reportData.addView(tr1, l++);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void callToVehicleDeploymentReportData() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if(apiCallInterface!=null) {
            // Argument order differs per endpoint: here ward comes before zone, while the
            // speed-violation call passes zone, date, ward.
            apiCallInterface.fetchVehicleDeplymentReportData(mWardId, mZoneId, mShiftId, "true", networkManager);
        }
    }

    public void setVehicleDeploymentReportData(List<VehicleDeploymentReport.DataBean> vehicleDeploymentData) {
        if(vehicleDeploymentData==null || vehicleDeploymentData.size()==0)
            tvNoDataFound.setVisibility(View.VISIBLE);
        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();
        if(vehicleDeploymentData!=null) {
            TableRow tr = new TableRow(getContext());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 12f));
            tr.addView(createRowItem(getResources().getString(R.string.sno), .5f, true));
            tr.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.shift), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.driver), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.helper), 1f, true));
            reportData.addView(tr,0);
            createVehicleDeploymentTableRow(vehicleDeploymentData);
        }
    }

    private void createVehicleDeploymentTableRow(List<VehicleDeploymentReport.DataBean> vehicleDeploymentData) {
        try {
            for(int i = 0;i < vehicleDeploymentData.size(); i++){
                TableRow tr1 = new TableRow(getContext());
                tr1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12f));
                tr1.addView(createRowItem("" + (i + 1), .5f, false));
                tr1.addView(createRowItem(vehicleDeploymentData.get(i).getRegistration_no(), 1f, false));
                tr1.addView(createRowItem(getVehicleTypeName(String.valueOf(vehicleDeploymentData.get(i).getVehicle_type_id())), 1f, false));
                // regions, sub_regions and shifts are all read at index 0 unchecked, so any empty
                // list ends the table at this entry.
                tr1.addView(createRowItem(vehicleDeploymentData.get(i).getRegions().get(0).getRegion_name(), 1f, false));
                tr1.addView(createRowItem(vehicleDeploymentData.get(i).getSub_regions().get(0).getRegion_name(), 1f, false));
                tr1.addView(createRowItem(vehicleDeploymentData.get(i).getShifts().get(0).getShift_name(), 1f, false));
                // The first employee fills the driver column. A null or empty list leaves it blank
                // so the row keeps its column count.
                if(vehicleDeploymentData.get(i).getEmployees() != null && vehicleDeploymentData.get(i).getEmployees().size()>0)
                tr1.addView(createRowItem(vehicleDeploymentData.get(i).getEmployees().get(0).getFirst_name() + " " +
                        vehicleDeploymentData.get(i).getEmployees().get(0).getLast_name(), 1f, false));
                else
                    tr1.addView(createRowItem("", 1f, false));
                // The helper cell is always empty, which keeps eight cells to match the header.
                tr1.addView(createRowItem("", 1f, false));
                reportData.addView(tr1, i+1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void callToGetVehiclesBreakGeofenceReportData() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if(apiCallInterface!=null) {
            apiCallInterface.fetchVehicleBreakGeofenceReportData(mZoneId, mWardId, mShiftId, mCurrentDate, "true", networkManager);
        }
    }

    /**
     * Same pattern as the speed-violation setter: null gives no table, and empty gives a header
     * only, with the PDF button shown either way.
     */
    public void setVehiclesBreakGeofenceReportData(List<VehiclesBreakGeofence.DataBean> vehiclesBreakGeofenceReportData) {
        if(vehiclesBreakGeofenceReportData==null || vehiclesBreakGeofenceReportData.size()==0)
            tvNoDataFound.setVisibility(View.VISIBLE);
        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();
        if(vehiclesBreakGeofenceReportData!=null) {
            TableRow tr = new TableRow(getContext());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 12f));
            tr.addView(createRowItem(getResources().getString(R.string.sno), .5f, true));
            tr.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.shift), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.alert_count), 1f, true));
            reportData.addView(tr,0);
            createVehiclesBreakGeofenceTableRow(vehiclesBreakGeofenceReportData);
        }
    }

    private void createVehiclesBreakGeofenceTableRow(List<VehiclesBreakGeofence.DataBean> vehicleBreakGeofenceData) {
        try {
            for(int i = 0;i < vehicleBreakGeofenceData.size(); i++){
                TableRow tr1 = new TableRow(getContext());
                tr1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12f));
                tr1.addView(createRowItem("" + (i + 1), .5f, false));
                tr1.addView(createRowItem(vehicleBreakGeofenceData.get(i).getRegistration_no(), .5f, false));
                tr1.addView(createRowItem(getVehicleTypeName(String.valueOf(vehicleBreakGeofenceData.get(i).getVehicle_type_id())), .5f, false));
                // Empty lists get a blank cell so the later columns stay under their headers.
                if(vehicleBreakGeofenceData.get(i).getRegions().size() != 0)
                    tr1.addView(createRowItem(vehicleBreakGeofenceData.get(i).getRegions().get(0).getRegion_name(), .5f, false));
                else
                    tr1.addView(createRowItem("", .5f, false));
                if(vehicleBreakGeofenceData.get(i).getSub_regions().size() != 0)
                    tr1.addView(createRowItem(vehicleBreakGeofenceData.get(i).getSub_regions().get(0).getRegion_name(), .5f, false));
                else
                    tr1.addView(createRowItem("", .5f, false));
                if(vehicleBreakGeofenceData.get(i).getShifts().size() != 0)
                tr1.addView(createRowItem(vehicleBreakGeofenceData.get(i).getShifts().get(0).getShift_name(), .5f, false));
                else
                    tr1.addView(createRowItem("", .5f, false));
                tr1.addView(createRowItem(vehicleBreakGeofenceData.get(i).get__meta__().getAlerts_count(), .5f, false));
                reportData.addView(tr1, i+1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void callToGetWeighBridgeSummaryReportData() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if(apiCallInterface!=null) {
            // The converted current date is passed for both date arguments. mVehicleId and
            // mTransferStationId go out as "" until set.
            apiCallInterface.fetchWeighBridgeSummaryReportData(mZoneId, mWardId, mTransferStationId,
                    Utils.changeDateReportZone(mCurrentDate), Utils.changeDateReportZone(mCurrentDate), mVehicleId,"true", networkManager);
        }
    }

    /**
     * The header is added even when the list is null, and the list is handed to the row builder
     * unchecked.
     */
    public void setWeighBridgeSummaryReportData(List<com.norlemex.iswm.officialapp.models.weighbridgesummaryreport.DataBean> weighBridgeSummaryReportData) {
        if(weighBridgeSummaryReportData==null || weighBridgeSummaryReportData.size()==0)
            tvNoDataFound.setVisibility(View.VISIBLE);
        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();
            TableRow tr = new TableRow(getContext());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 12f));
            tr.addView(createRowItem(getResources().getString(R.string.sno), .5f, true));
            tr.addView(createRowItem(getResources().getString(R.string.zone), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.wardd), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.transfer_station), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.dry_weight), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.wet_weight), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.total_weight), 1f, true));
            tr.addView(createRowItem(getResources().getString(R.string.trips_count), 1f, true));
            reportData.addView(tr,0);
            createWeighBridgeSummaryTableRow(weighBridgeSummaryReportData);
    }

}
