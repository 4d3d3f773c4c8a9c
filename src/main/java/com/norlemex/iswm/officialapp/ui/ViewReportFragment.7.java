package com.norlemex.iswm.officialapp.ui;

import android.util.Log;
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
import com.norlemex.iswm.officialapp.models.vehiclesummaryreport.VehicleSummaryReport;
import com.norlemex.iswm.officialapp.models.vehicletravelledbasedondistancereport.VehicleTravelledBasedDistance;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.utils.Utils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows one report at a time in reportData. Each set...ReportData callback clears the table, puts
 * a header row at index 0 and then data rows at 1..n. The fetch methods only start the request;
 * the response comes back to this fragment, which is passed to GenericResponseHandler as the
 * NetworkResponseHandler.
 */
public class ViewReportFragment extends Fragment implements NetworkResponseHandler, ViewReportsInterface {


    /**
     * Index of the totals row in the vehicle summary table, one past the last region row.
     */
    int aasize;
    FloatingActionButton fabGeneratePDF;

    TableLayout reportData;
    private String mShiftId;
    private String mWardId;
    private String mZoneId;
    private TextView tvNoDataFound;

    private String mVehicleId = "";
    private String mCurrentDate = "";

    private String mAlertId = "";

    private String mAlertName = "";

    private String mTransferStationId = "";
    String date = "2019-02-21";
    private String mDistance = "";
    /**
     * Sent with the vehicle summary request.
     */
    private String mLanguage = "en";

    /**
     * Inserts rows at index i+1, so a header must already be at index 0. ViewGroup.addView throws
     * for an index past the current child count. Any exception ends the loop, and the rows added
     * so far stay.
     */
    private void createWeighBridgeSummaryTableRow(List<com.norlemex.iswm.officialapp.models.weighbridgesummaryreport.DataBean> data) {
        try {

            for (int i = 0; i < data.size(); i++) {
                TableRow row = new TableRow(getContext());
                // Sets the height and width
                TableRow.LayoutParams my_table_row=new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT,12F);
                row.setLayoutParams(my_table_row);
                // Sets the column values
                row.addView(createRowItem(""+(i+1), 0.5F, false));
                row.addView(createRowItem(data.get(i).getZone(), 1.0F, false));
                row.addView(createRowItem(data.get(i).getWard(), 1.0F, false));
                row.addView(createRowItem(data.get(i).getRegistration_no(), 1.0F, false));
                row.addView(createRowItem(data.get(i).getGts_name(), 1.0F, false));
                row.addView(createRowItem(data.get(i).getDry_weight(), 1, false));
                row.addView(createRowItem(data.get(i).getWet_weight(), 1.0F, false));
                // The total is summed from the two weight strings, e.g. "120" and "80" give "200".
                // A blank or decimal value throws NumberFormatException, and the remaining rows
                // are not drawn.
                row.addView(createRowItem(""+(Integer.parseInt(data.get(i).getDry_weight())+Integer.parseInt(data.get(i).getWet_weight())), 1.0F, false));
                row.addView(createRowItem(data.get(i).getRound_count(), 1, false));
                // Adds the row in the TableLayout.
                reportData.addView(row, i+1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the request; the result arrives through setAlertDetailReportData.
     */
    private void callToGetAlertDetailReportData() {
        NetworkManager mn = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface aci = mn.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (aci != null) {
            aci.fetchAlertDetailReportData(mZoneId, mWardId, mCurrentDate, mAlertId, mShiftId, mVehicleId, "true", mn);
        }
    }

    @Override
    public void setAlertDetailReportData(List<com.norlemex.iswm.officialapp.models.alertdetailreport.DataBean> dataBeans) {
        // A null or empty result still gets the header row; the no-data label is shown as well.
        if (dataBeans == null || dataBeans.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        // Removes the previous report, including any earlier header and totals rows.
        reportData.removeAllViews();


        // Creates a new row to be added.
        TableRow row = new TableRow(getContext());
        TableRow.LayoutParams my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
        row.setLayoutParams(my_table_row);
        // Sets the values for the column
        row.addView(createRowItem(getResources().getString(R.string.sno), 0.5F, true));
        row.addView(createRowItem(getResources().getString(R.string.zone), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.wardd), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.alert_type), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.alert_detail), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.status), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.reason), 1.0F, true));
        // Adds the row in the TableLayout.
        reportData.addView(row, 0);

        // Adds the data rows below the header

        createAlertDetailTableRow(dataBeans);
    }

    private void createAlertDetailTableRow(List<com.norlemex.iswm.officialapp.models.alertdetailreport.DataBean> dataBeans) {

        try {

            if (dataBeans == null)
                return;
            if (dataBeans.size() == 0)
                return;

            if (dataBeans.size() == 0)
                return;

            // The PDF button appears only when at least one alert row will be drawn.
            fabGeneratePDF.setVisibility(View.VISIBLE);

            for (int i = 0; i < dataBeans.size(); i++) {
                // Creates a new row to be added.
                TableRow row = new TableRow(getContext());
                // Sets the height and width
                TableRow.LayoutParams my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
                row.setLayoutParams(my_table_row);
                // Sets the column values
                row.addView(createRowItem("" + (i + 1), 0.5f, false));
                row.addView(createRowItem(dataBeans.get(i).getZone().getRegion_name(), 0.5f, false));
                row.addView(createRowItem(dataBeans.get(i).getWard().getRegion_name(), 0.5f, false));
                row.addView(createRowItem(dataBeans.get(i).getVehicle().getRegistration_no(), 0.5f, false));
                row.addView(createRowItem(getVehicleTypeName(String.valueOf(dataBeans.get(i).getVehicle().getVehicle_type_id())), 0.5f, false));
                row.addView(createRowItem(mAlertName, 0.5f, false));
                // mAlertName decides the detail text, not the row data, so every row in one
                // response uses the same format.
                if (mAlertName.equals("Stoppage")) {
                    int time = 0;
                    if (dataBeans.get(i).getAlert_parameter_json() != null) {
                        // limit_time is divided by 60 in integer arithmetic, e.g. 150 gives 2 and
                        // 59 gives 0. Non-positive values show as 0.
                        time = dataBeans.get(i).getAlert_parameter_json().getLimit_time();
                        if (time > 0)
                            time = time / 60;
                        else
                            time = 0;
                    }
                    String abc = "Stoppage of more than\n" + time + " Min(s)" + " \n" + "at " + Utils.getTimeFromDate(dataBeans.get(i).getCreated_at());
                    row.addView(createRowItem(abc, 0.5f, false));
                } else if (mAlertName.equals("Delay")) {
                    float time = 0;
                    if (dataBeans.get(i).getAlert_parameter_json() != null) {
                        // completedIn arrives as a string and is parsed as a whole number, then
                        // divided as a float, e.g. "150" becomes "2.5 Min(s) delay". A non-numeric
                        // value throws and ends the loop.
                        time = Integer.parseInt(dataBeans.get(i).getAlert_parameter_json().getCompletedIn());

                        if (time > 0)
                            time = time / 60;
                        else
                            time = 0;
                    }

                    String timeString = Utils.getTimeFromDate(dataBeans.get(i).getCreated_at());
                    // "%.1f" uses the default locale, so the decimal separator follows the device
                    // settings.
                    String str = String.format("%.1f", time) + " Min(s) delay" + "\n" + " on current route"+"\n"+" at"+ timeString;
                    row.addView(createRowItem(str, 0.5f, false));
                }
                else
                    row.addView(createRowItem("", 0.5f, false));
                String status = dataBeans.get(i).getStatus();
                // getStatus() must be non-null here; a null status throws and ends the loop.
                if (status.equals("closed")) {
                    // A closed alert must have at least one log entry. The first entry's
                    // updated_at is shown as the closing time.
                    String date = dataBeans.get(i).getAlert_logs().get(0).getUpdated_at();

                    try {
                        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        // Parsing and re-formatting with the same pattern hands
                        // Utils.getTimeFromDate a value in the "yyyy-MM-dd HH:mm:ss" shape. A
                        // string that does not match throws ParseException.
                        String output = spf.format(spf.parse(date));

                            String formattedDateTime = Utils.getTimeFromDate(output);
                            String finalstring = status.toUpperCase() + " at " + "\n" + formattedDateTime;
                            row.addView(createRowItem(finalstring, 0.5f, false));

                    } catch (ParseException e) {
                        // On a parse failure this row gets no status cell.
                        Log.v("Exception", e.getLocalizedMessage());
                    }
                } else
                    row.addView(createRowItem(status.toUpperCase(), 0.5f, false));

                // The reason cell shows the first reason of the first log. A null or empty level
                // at any step leaves the cell blank.
                if (dataBeans.get(i).getAlert_logs() != null && dataBeans.get(i).getAlert_logs().size() > 0 && dataBeans.get(i).getAlert_logs().get(0).getAlert_reasons() != null && dataBeans.get(i).getAlert_logs().get(0).getAlert_reasons().size() > 0)
                    row.addView(createRowItem(dataBeans.get(i).getAlert_logs().get(0).getAlert_reasons().get(0).getReason_type().getReason_type_name(), 0.5f, false));
                else
                    row.addView(createRowItem("", 0.5f, false));
                // Adds the row in the TableLayout.
                reportData.addView(row, i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWeighBridgeReportData() {

        NetworkManager mn = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface aci = mn.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (aci != null) {
            // The same converted date is sent as both range bounds, so the query covers that
            // single day.
            aci.fetchWeighBridgeReportData(mZoneId, mWardId, mTransferStationId, Utils.changeDateReportZone(mCurrentDate), Utils.changeDateReportZone(mCurrentDate), mVehicleId, "true", mn);
        }
    }

    @Override
    public void setWeighBridgeReportData(List<com.norlemex.iswm.officialapp.models.weighbridgereport.DataBean> dataBeans) {
        if (dataBeans == null || dataBeans.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        // Shown even when the list is empty, unlike the alert and distance reports.
        fabGeneratePDF.setVisibility(View.VISIBLE);

        reportData.removeAllViews();

        // A null list gets no header at all; an empty list gets a header with no rows.
        if (dataBeans != null) {
            // Creates a new row to be added.
            TableRow row = new TableRow(getContext());
            TableRow.LayoutParams my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
            row.setLayoutParams(my_table_row);
            // Sets the values for the column
            row.addView(createRowItem(getResources().getString(R.string.sno), 0.5F, true));
            row.addView(createRowItem(getResources().getString(R.string.zone), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.wardd), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.transfer_station), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.inTime), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.OutTime), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.dry_weight), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.wet_weight), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.total_weight), 1.0F, true));


            // Adds the row in the TableLayout.
            reportData.addView(row, 0);

            // Adds the data rows below the header

            createWeighBridgeTableRow(dataBeans);
        }
    }

    /**
     * Rows go in at i+1 below the header added by setWeighBridgeReportData. An exception stops the
     * loop and keeps the rows already drawn.
     */
    private void createWeighBridgeTableRow(List<com.norlemex.iswm.officialapp.models.weighbridgereport.DataBean> data) {
        try {

            for (int i = 0; i < data.size(); i++) {
                TableRow row = new TableRow(getContext());
                // Sets the height and width
                TableRow.LayoutParams my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
                row.setLayoutParams(my_table_row);
                // Sets the column values
                row.addView(createRowItem("" + (i + 1), 0.5F, false));
                row.addView(createRowItem(data.get(i).getZone(), 1.0F, false));
                row.addView(createRowItem(data.get(i).getWard(), 1.0F, false));
                row.addView(createRowItem(data.get(i).getRegistration_no(), 1.0F, false));
                row.addView(createRowItem(data.get(i).getGts_name(), 1.0F, false));
                row.addView(createRowItem(Utils.changeDateTimeReportZone(data.get(i).getIn_time()), 1.0F, false));
                row.addView(createRowItem(Utils.changeDateTimeReportZone(data.get(i).getOut_time()), 1.0F, false));
                row.addView(createRowItem(String.valueOf(data.get(i).getDry_weight()), 1.0F, false));
                row.addView(createRowItem(String.valueOf(data.get(i).getWet_weight()), 1.0F, false));
                // The two weights are added as numbers before conversion to text.
                row.addView(createRowItem(String.valueOf(data.get(i).getDry_weight()+data.get(i).getWet_weight()), 1.0F, false));


                // Adds the row in the TableLayout.
                reportData.addView(row, i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends no zone, ward or date; only mLanguage and the flag go with the request.
     */
    private void callToGetVehiclesSummaryReportData() {
        NetworkManager mn = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface aci = mn.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (aci != null)
            aci.fetchVehiclesSummaryReportData("true", mLanguage, mn);
    }

    @Override
    public void setVehiclesSummaryReportData(List<VehicleSummaryReport.DataBean> dataBeans,VehicleSummaryReport.TotalCountBean countBean) {
        if (dataBeans == null || dataBeans.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();

        // Creates a new row to be added.
        if (dataBeans != null) {
            TableRow row = new TableRow(getContext());
            TableRow.LayoutParams my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
            row.setLayoutParams(my_table_row);
            // Sets the values for the column
            row.addView(createRowItem(getResources().getString(R.string.sno), 0.5F, true));
            row.addView(createRowItem(getResources().getString(R.string.zone), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.total_vehicles), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.active_vehicles), 1.0F, true));
            row.addView(createRowItem(getResources().getString(R.string.inactive_vehicles), 1.0F, true));

            // Adds the row in the TableLayout.
            reportData.addView(row, 0);

            // Adds the data rows below the header

            createVehiclesSummaryTableRow(dataBeans,countBean);
        }
    }

    /**
     * Draws one row per region, then a totals row from countBean at index data.size()+1. For
     * example, three regions sit at 1..3 and the totals at 4. A null countBean throws after the
     * region rows are in place, so no totals row appears.
     */
    private void createVehiclesSummaryTableRow(List<VehicleSummaryReport.DataBean> data,VehicleSummaryReport.TotalCountBean countBean) {
        try {
            TableRow row;
            TableRow.LayoutParams my_table_row;
            for (int i = 0; i < data.size(); i++) {
                row = new TableRow(getContext());
                // Sets the height and width
                my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
                row.setLayoutParams(my_table_row);
                // Sets the column values
                row.addView(createRowItem("" + (i + 1), 0.5F, false));
                row.addView(createRowItem(data.get(i).getRegion_name(), 0.5F, false));
                row.addView(createRowItem(String.valueOf(data.get(i).getTotal_vehicles()), 0.5F, false));
                row.addView(createRowItem(data.get(i).getActive_vehicles(), 0.5F, false));
                row.addView(createRowItem(String.valueOf(data.get(i).getInactive_vehicles()), 0.5F, false));
                // Adds the row in the TableLayout.
                reportData.addView(row, i + 1);
            }

            // Totals row after the data rows
            aasize = data.size() + 1;
            row = new TableRow(getContext());
            my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
            row.setLayoutParams(my_table_row);
            // Two blank cells push the totals under the vehicle count columns.
            row.addView(createRowItem("", 0.5F, false));
            row.addView(createRowItem("", 0.5F, false));
            row.addView(createRowItem(countBean.getTotal_vehicle()+"", 1F, true));
            row.addView(createRowItem(countBean.getTotal_active_vehicles()+"", 1.0F, true));
            row.addView(createRowItem(countBean.getTotal_inactive_vehicles()+"", 1.0F, true));
            reportData.addView(row, aasize);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the request; the result arrives through setVehicleDistanceReportData.
     */
    private void callToVehicleDistanceReportData() {
        NetworkManager mn = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface aci = mn.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (aci != null)
            aci.fetchVehicleDistanceReportData(mDistance, mZoneId, mCurrentDate, mWardId, "true", mn);

    }

    @Override
    public void setVehicleDistanceReportData(List<VehicleTravelledBasedDistance.DataBean> dataBeans) {
        if (dataBeans == null || dataBeans.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        reportData.removeAllViews();

        // Creates a new row to be added.

        TableRow row = new TableRow(getContext());
        TableRow.LayoutParams my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
        row.setLayoutParams(my_table_row);
        // Sets the values for the column
        row.addView(createRowItem(getResources().getString(R.string.sno), 0.5F, true));
        row.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1.0F, true));

        row.addView(createRowItem(getResources().getString(R.string.zone), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.wardd), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.start_time), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.end_time), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.active_hours), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.total_distance), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.average_speed), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.total_stoppage_duration), 1.0F, true));
        row.addView(createRowItem(getResources().getString(R.string.total_idle_duration), 1.0F, true));


        // Adds the row in the TableLayout.
        reportData.addView(row, 0);

        // Adds the data rows below the header
        createVehicleDistanceTableRow(dataBeans);
    }


    /**
     * For each vehicle, only the first entry of regions, sub_regions and movement_reports is
     * shown. An empty list throws, which ends the loop and keeps the earlier rows.
     */
    private void createVehicleDistanceTableRow(List<VehicleTravelledBasedDistance.DataBean> data) {
        try {

            if (data == null)
                return;
            if (data.size() == 0)
                return;

            fabGeneratePDF.setVisibility(View.VISIBLE);
            // Parses ISO-8601 timestamps with milliseconds and a zone such as "Z" or "+05:30".
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.ENGLISH);
            TableRow row;
            TableRow.LayoutParams my_table_row;

            for (int i = 0; i < data.size(); i++) {
                row = new TableRow(getContext());
                // Sets the height and width
                my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
                row.setLayoutParams(my_table_row);
                // Sets the column values
                row.addView(createRowItem("" + (i + 1), 0.5F, false));
                row.addView(createRowItem(data.get(i).getRegistration_no(), 0.5F, false));
                row.addView(createRowItem(getVehicleTypeName(String.valueOf(data.get(i).getVehicle_type_id())), 0.5F, false));
                row.addView(createRowItem(data.get(i).getRegions().get(0).getRegion_name(), 0.5F, false));
                row.addView(createRowItem(data.get(i).getSub_regions().get(0).getRegion_name(), 0.5F, false));
                Date date = format.parse(data.get(i).getMovement_reports().get(0).getStart_time());
                SimpleDateFormat format1 = new SimpleDateFormat(
                        "hh:mm a", Locale.ENGLISH);
                // Times are shown in Asia/Kolkata regardless of the device zone, e.g. a start of
                // 04:30 UTC shows as 10:00 AM.
                format1.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                System.out.println(format1.format(date));
                Date endDate = format.parse(data.get(i).getMovement_reports().get(0).getEnd_time());
                SimpleDateFormat formatis1 = new SimpleDateFormat(
                        "hh:mm a", Locale.ENGLISH);
                formatis1.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                System.out.println(formatis1.format(endDate));
                row.addView(createRowItem(format1.format(date), 0.5F, false));
                row.addView(createRowItem(formatis1.format(endDate), 0.5F, false));
                row.addView(createRowItem(data.get(i).getMovement_reports().get(0).getTotal_active_duration(), 0.5F, false));
                row.addView(createRowItem(String.valueOf(data.get(i).getMovement_reports().get(0).getTotal_distance()), 0.5F, false));
                row.addView(createRowItem(String.valueOf(data.get(i).getMovement_reports().get(0).getAverage_speed()), 0.5F, false));
                row.addView(createRowItem(data.get(i).getMovement_reports().get(0).getTotal_stoppage_duration(), 0.5F, false));
                row.addView(createRowItem(data.get(i).getMovement_reports().get(0).getTotal_idle_duration(), 0.5F, false));
                // Adds the row in the TableLayout.
                reportData.addView(row, i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
