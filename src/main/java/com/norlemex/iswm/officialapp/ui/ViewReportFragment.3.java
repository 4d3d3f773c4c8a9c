package com.norlemex.iswm.officialapp.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import com.norlemex.iswm.officialapp.models.VehicleTypes;
import com.norlemex.iswm.officialapp.models.VehicleTypesData;
import com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin.CollectionPointAndLiterBinCoverageReportResponse;
import com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin.CollectionPointAndLiterBinSummaryReportResponse;
import com.norlemex.iswm.officialapp.models.gpslogreportdata.DataBean;
import com.norlemex.iswm.officialapp.models.routecoveragereportnew.RouteCoverageReportNew;
import com.norlemex.iswm.officialapp.models.vehiclemovementreport.VehicleMovementReportData;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.utils.Utils;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ViewReportFragment extends Fragment implements NetworkResponseHandler, ViewReportsInterface {
    ScrollView layout;
    TextView tvReportName;
    TextView tvZoneInfo;
    TextView tvWardInfo;
    TextView tvRouteInfo;
    TextView tvShiftInfo;
    TextView tvDistanceInfo;
    TextView tvVehicleRcNumber;
    TextView tvAlertInfo;
    TextView tvTransferStationInfo;
    TextView tvTimePeriod;
    TableLayout reportData;
    FloatingActionButton fabGeneratePDF;
    private TextView tvNoDataFound, tvReportFound;
    private String mReportId = "";
    private String mRouteId;
    private String mZoneId;
    private String mWardId;
    private String mShiftId;
    private String mVehicleId = "";
    private String mStartDate = "";
    private String mEndDate = "";
    private String mStartTime = "";
    private String mEndTime = "";
    private LinearLayout llMain;
    private HorizontalScrollView horizontalView;

    private String mCurrentDate = "";
    String date = "2019-02-21";
    private ArrayList<VehicleTypesData> vehicleTypesList = new ArrayList<>();
    private String mLanguage = "en";

    private TextView tvLoadMore;

    private int mEndPosition = 0;
    private int mTotal = 0;
    private ArrayList<DataBean> gpsLogList = new ArrayList<>();

    private ProgressBar progressBar;

    private void instantiateView(View view) {
        layout = view.findViewById(R.id.layout);
        tvReportName = view.findViewById(R.id.tv_report_name);
        tvZoneInfo = view.findViewById(R.id.tv_zone_info);
        tvWardInfo = view.findViewById(R.id.tv_ward_info);
        tvRouteInfo = view.findViewById(R.id.tv_route_info);
        tvShiftInfo = view.findViewById(R.id.tv_shift_info);
        tvDistanceInfo = view.findViewById(R.id.tv_distance_info);
        tvVehicleRcNumber = view.findViewById(R.id.tv_vehicle_rc_number);
        tvAlertInfo = view.findViewById(R.id.tv_alert);
        tvTransferStationInfo = view.findViewById(R.id.tv_transfer_station);
        tvTimePeriod = view.findViewById(R.id.tv_time_period);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvReportFound = view.findViewById(R.id.tvReportFound);
        progressBar = view.findViewById(R.id.progressBar);
        reportData = view.findViewById(R.id.report_data);
        fabGeneratePDF = view.findViewById(R.id.fab_generate_pdf);
        llMain = view.findViewById(R.id.llMain);
        horizontalView = view.findViewById(R.id.horizontalView);
        tvLoadMore = view.findViewById(R.id.tvLoadMore);
        fabGeneratePDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewReportFragment.DownloadPdfFile downloadPdfFile = new ViewReportFragment.DownloadPdfFile();
                downloadPdfFile.execute();
            }
        });

        tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvLoadMore.getTag() != null) {
                    String pageCount = tvLoadMore.getTag().toString();
                    // Paging only runs when the tag's string is exactly "6"; a missing tag or any
                    // other value makes the tap do nothing.
                    if (!pageCount.isEmpty() && pageCount.equals("6")) {
                        ProgressDialog.getInstance().show(getActivity());
                        // The end position moves forward by at most 500 and never past mTotal.
                        // With mTotal 1200 and mEndPosition 1000, 200 remain, so mEndPosition
                        // becomes 1200. Once they are equal, the remainder is 0 and the table is
                        // only redrawn.
                        int remainCount = mTotal - mEndPosition;
                        if (remainCount > 500) {
                            mEndPosition = mEndPosition + 500;
                        } else {
                            mEndPosition = mEndPosition + remainCount;
                        }
                        // The progress dialog is shown first so it stays visible during the
                        // one-second delay. The new Handler is bound to the main thread's looper
                        // because onClick runs there, so the table is rebuilt on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                createGPSLogTableRow(gpsLogList);
                            }
                        }, 1000);

                    }
                }
            }
        });
    }


    /**
     * Maps a non-positive id to an empty string and any other id to its decimal text, e.g. 7 gives
     * "7" and 0 gives "". The three methods below follow the same rule.
     */
    private String getZoneId(int zoneId) {
        String region_id = "" + zoneId;
        if (zoneId <= 0)
            region_id = "";
        return region_id;
    }

    private String getWardId(int wardId) {
        String region_id = "" + wardId;
        if (wardId <= 0)
            region_id = "";
        return region_id;
    }

    private String getRouteId(int routeId) {
        String routeid = "" + routeId;
        if (routeId <= 0)
            routeid = "";
        return routeid;
    }

    private String getVehicleId(int vehicleId) {
        String vehicle_id = "" + vehicleId;
        if (vehicleId <= 0)
            vehicle_id = "";
        return vehicle_id;
    }

    /**
     * The ids are sent as text. The manager is passed both as the transport and as the callback
     * that delivers the response to this fragment.
     */
    private void callToGetVehicleMovementReportData() {
        NetworkManager manager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apici = manager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apici != null) {
            apici.fetchVehicleMovementReportData("" + mVehicleId, "" + mZoneId,"" + mWardId, mStartDate, mEndDate,
                    mStartTime, mEndTime, "true", manager);
        }
    }

    /**
     * A null or empty list leaves the cached types unchanged. Otherwise the entries are appended,
     * not replaced, so repeated calls accumulate entries.
     */
    private void setVehicleTypes(VehicleTypes vehicleTypes) {
        if (vehicleTypes.getDataList() == null || vehicleTypes.getDataList().size() == 0) {
            return;
        }
        vehicleTypesList.addAll(vehicleTypes.getDataList());
    }

    /**
     * Runs the file download off the main thread, with the progress dialog shown before it starts
     * and dismissed after it ends.
     */
    private class DownloadPdfFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            ProgressDialog.getInstance().show(ViewReportFragment.this.getActivity());
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            new FileDownloader().downloadFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is only dismissed while the fragment is still attached and visible, so
            // the UI is not touched after the user has left the screen.
            if (getActivity() != null && isVisible()) {
                ProgressDialog.getInstance().dismiss();
            }
            super.onPostExecute(result);
        }
    }

    public void setVehicleMovementReportData(VehicleMovementReportData vehicleMovementReportData) {

        if (vehicleMovementReportData.getDataList().size() == 0) {
           tvNoDataFound.setVisibility(View.VISIBLE);

        }
        // Clearing first lets a repeated response replace the whole table instead of adding to it.
        reportData.removeAllViews();
        if (vehicleMovementReportData != null) {
            TableRow tableRowHeader = new TableRow(getContext());
            tableRowHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 12.0f));
            // The 17 header cells must stay in the same order and count as the cells built per
            // report in createVehicleMovementTableRow. The last header, "Total Stoppage", sits
            // over the alert value.
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.date), 0.5f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.vehicle_rto), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.vehicle_type), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.zone), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.wardd), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.start_point), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.end_point), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.start_time), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.end_time), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.active_hours), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.total_distance), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.average_speed), 1.0f, true));
            tableRowHeader.addView(createRowItem("Actual Ignition \nOn Duration", 1.0f,true));
            tableRowHeader.addView(createRowItem("Total Ignition \nOn Duration", 1.0f,true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.total_stoppage_duration), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.total_idle_duration), 1.0f, true));
            tableRowHeader.addView(createRowItem("Total Stoppage", 1.0f, true));
            // The header goes in at index 0, so data rows inserted from index 1 always stay below
            // it.
            reportData.addView(tableRowHeader, 0);

            createVehicleMovementTableRow(vehicleMovementReportData);
        }
    }

    /**
     * Adds one row per report of every vehicle. A null or empty list hides the table and the PDF
     * button and shows tvReportFound. Any exception stops the loop, keeps the rows already added,
     * and still skips the empty-state views.
     */
    private void createVehicleMovementTableRow(VehicleMovementReportData vehicleMovementReportData) {
        if (vehicleMovementReportData != null && vehicleMovementReportData.getDataList() != null && vehicleMovementReportData.getDataList().size() != 0) {
            try {
                for (int i = 0; i < vehicleMovementReportData.getDataList().size(); i++) {
                    String rc_number = vehicleMovementReportData.getDataList().get(i).getRegistrationNo();
                    String type = getVehicleTypeName(vehicleMovementReportData.getDataList().get(i).getVehicleTypeId());
                    // Zone is taken from the first region only. Ward uses the first sub-region and
                    // stays blank when there is none.
                    String zone = vehicleMovementReportData.getDataList().get(i).getRegionsList().get(0).getRegionName();
                    String wardName = "";
                    if (vehicleMovementReportData.getDataList().get(i).getSubRegionsList().size() != 0)
                        wardName = vehicleMovementReportData.getDataList().get(i).getSubRegionsList().get(0).getRegionName();
                    // row positions restart below the header for each vehicle
                    int rowCounter = 0;
                    for (VehicleMovementReportData.MovementReports reports : vehicleMovementReportData.getDataList().get(i).getReportList()) {
                        TableRow trItem = new TableRow(getContext());
                        trItem.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 12.0f));

                        String date = reports.getReportDate();
                        // Only ISO timestamps carrying both 'T' and 'Z' are reduced to a date,
                        // e.g. "2019-02-21T05:30:00.000Z" becomes "2019-02-21". Other values are
                        // shown as received.
                        if (date.contains("T") && date.contains("Z"))
                            date = Utils.convertDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", date, false);
                        trItem.addView(createRowItem(date, 0.5f, false));
                        trItem.addView(createRowItem(rc_number, 1.0f, false));
                        trItem.addView(createRowItem(type, 1.0f, false));
                        trItem.addView(createRowItem(zone, 1.0f, false));
                        trItem.addView(createRowItem(wardName, 1.0f, false));
                        // Coordinates are shown as X above Y within one cell.
                        trItem.addView(createRowItem(reports.getStartPoints().getX() + "\n" + reports.getStartPoints().getY(), 1.0f, false));
                        trItem.addView(createRowItem(reports.getEndPoints().getX() + "\n" + reports.getEndPoints().getY(), 1.0f, false));
                        // The UTC offset is cut off before formatting, e.g. "2019-02-21
                        // 10:15:00+05:30" is passed on as "2019-02-21 10:15:00".
                        trItem.addView(createRowItem(Utils.changeDateTimeReportZone4(reports.getStartTime().split("\\+")[0]), 1.0f, false));
                        trItem.addView(createRowItem(Utils.changeDateTimeReportZone4(reports.getEndTime().split("\\+")[0]), 1.0f, false));
                        trItem.addView(createRowItem(reports.getTotalActiveDuration(), 1.0f, false));
                        trItem.addView(createRowItem(reports.getTotalDistance() + " " + getResources().getString(R.string.km), 1.0f, false));
                        trItem.addView(createRowItem(reports.getAverageSpeed() + " " + getResources().getString(R.string.kmh), 1.0f, false));
                        trItem.addView(createRowItem(reports.getActualIgnitionOnDuration(), 1.0f, false));
                        trItem.addView(createRowItem(reports.getTotalIgnitionOnDuration(), 1.0f, false));
                        trItem.addView(createRowItem(reports.getTotalStoppageDuration(), 1.0f, false));
                        trItem.addView(createRowItem(reports.getTotalIdleDuration(), 1.0f, false));
                        trItem.addView(createRowItem(reports.getAlert(), 1.0f, false));
                        reportData.addView(trItem, ++rowCounter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        llMain.setVisibility(View.GONE);
        tvReportFound.setVisibility(View.VISIBLE);
        fabGeneratePDF.setVisibility(View.GONE);
    }

    private void callToGetVehicleRouteCoverageReportData() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String nextDateStr = "";
        try {
            Calendar c = Calendar.getInstance();
            Date date = dateFormat.parse("");
            c.setTime(date);
            c.add(Calendar.DAY_OF_YEAR, 1);
            nextDateStr = dateFormat.format(c.getTime());
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }


        NetworkManager manager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apici = manager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apici != null) {
            apici.fetchVehicleRouteCoverageReportData("" + mZoneId, "" + mWardId, "" + mRouteId, "" + mShiftId, "", nextDateStr, "true", mLanguage, manager);
        }
    }

    /**
     * Unlike the movement report, the PDF button is shown here even when the list is empty. The
     * header and rows are only built for a non-null list.
     */
    public void setVehicleRouteCoverageReportData(List<RouteCoverageReportNew.DataBean> vehicleRouteMissData) {
        if (vehicleRouteMissData == null || vehicleRouteMissData.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);

        }
        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();
        if (vehicleRouteMissData != null) {
            TableRow tableRowHeader = new TableRow(getContext());
            tableRowHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 5.5f));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.sno), 0.5f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.routee), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.zone), 1.0f, true));
            // The ward label is a format string. Filling its placeholder with "" and trimming
            // leaves just the label text for the header.
            tableRowHeader.addView(createRowItem(String.format(Locale.getDefault(), getResources().getString(R.string.ward_number), "").trim(), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.covered), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.inorder_covered), 1.0f, true));
            reportData.addView(tableRowHeader, 0);

            createVehicleRouteCoverageTableRow(vehicleRouteMissData);
        }
    }


    private void getCollectionPointAndLiterBinCoverageReportData() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String nextDateStr = "";
        try {
            Calendar c = Calendar.getInstance();
            // The end date sent is the day after this.date, e.g. "2019-02-21" gives "2019-02-22".
            // If parsing fails, the end date is sent as an empty string.
            Date date = dateFormat.parse(this.date);
            c.setTime(date);
            c.add(Calendar.DAY_OF_YEAR, 1);
            nextDateStr = dateFormat.format(c.getTime());
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }
        String trip_direction = "1"; // report 23 requests trip direction 2
        if (mReportId.equals("23"))
            trip_direction = "2";

        NetworkManager manager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apici = manager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apici != null) {
            // The start date comes from mCurrentDate, while the end date comes from this.date.
            apici.fetchLiterBinCoverageReportData(mZoneId, mWardId, mRouteId, mShiftId, mCurrentDate, nextDateStr, mLanguage, trip_direction,
                    "true", manager);
        }
    }

    /**
     * The header is built even for a null or empty list, so the column titles appear above the
     * no-data message. Its five columns match the five cells per row.
     */
    public void setLiterBinCoverageReportData(List<CollectionPointAndLiterBinCoverageReportResponse.DataBean> vehicleRouteMissData) {
        if (vehicleRouteMissData == null || vehicleRouteMissData.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);

        }
        reportData.removeAllViews();
        TableRow tableRowHeader = new TableRow(getContext());
        tableRowHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 12.0f));
        tableRowHeader.addView(createRowItem(getResources().getString(R.string.sno), 0.5f, true));
        tableRowHeader.addView(createRowItem("Route Name", 1.0f, true));
        tableRowHeader.addView(createRowItem("Area", 1.0f, true));
        tableRowHeader.addView(createRowItem("Landmark", 1.0f, true));
        tableRowHeader.addView(createRowItem("Status", 1.0f, true));
        reportData.addView(tableRowHeader, 0);

        createLiterBinCoverageTableRow(vehicleRouteMissData);
    }

    /**
     * Each bin gets one row numbered from 1. The PDF button is only shown when at least one row
     * exists.
     */
    private void createLiterBinCoverageTableRow(List<CollectionPointAndLiterBinCoverageReportResponse.DataBean> literBinCoverageReportData) {
        try {
            if (literBinCoverageReportData == null || literBinCoverageReportData.size() == 0) {
                return;
            }
            fabGeneratePDF.setVisibility(View.VISIBLE);
            for (int i = 0; i < literBinCoverageReportData.size(); i++) {
                TableRow trItem = new TableRow(getContext());
                trItem.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 12.0f));
                trItem.addView(createRowItem("" + (i + 1), 0.5f, false));
                trItem.addView(createRowItem(literBinCoverageReportData.get(i).getRoute_name(), 0.5f, false));
                trItem.addView(createRowItem(literBinCoverageReportData.get(i).getArea(), 0.5f, false));
                trItem.addView(createRowItem(literBinCoverageReportData.get(i).getLandmark(), 0.5f, false));
                String pointStatus = "";
                // Status matching ignores case. Collected and partially collected points also show
                // their entry-to-exit time window. Any unrecognised status leaves the cell blank.
                if (literBinCoverageReportData.get(i).getCollection_point_status().equalsIgnoreCase("collected")) {
                    pointStatus = "Collected " +
                            Utils.changeDateTimeReportZone(literBinCoverageReportData.get(i).getEntry_time()) + " - " +
                            Utils.changeDateTimeReportZone(literBinCoverageReportData.get(i).getExit_time());
                } else if (literBinCoverageReportData.get(i).getCollection_point_status().equalsIgnoreCase("partially_collected")) {
                    pointStatus = "Partially Collected " +
                            Utils.changeDateTimeReportZone(literBinCoverageReportData.get(i).getEntry_time()) + " - " +
                            Utils.changeDateTimeReportZone(literBinCoverageReportData.get(i).getExit_time());
                } else if (literBinCoverageReportData.get(i).getCollection_point_status().equalsIgnoreCase("not_collected")) {
                    pointStatus = "Not Collected";
                }
                trItem.addView(createRowItem(pointStatus, 0.5f, false));
                // Index i + 1 keeps each row after the header at index 0 and in list order.
                reportData.addView(trItem, i + 1);
            }
        } catch (Exception e) {
            // A failure on one entry ends the loop; rows added before it stay in the table.
            e.printStackTrace();
        }
    }

    private void getCollectionPointCoverageSummaryReportData() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String nextDateStr = "";
        try {
            Calendar c = Calendar.getInstance();
            Date date = dateFormat.parse(this.date);
            c.setTime(date);
            c.add(Calendar.DAY_OF_YEAR, 1);
            nextDateStr = dateFormat.format(c.getTime());
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }
        String trip_direction = "1"; // report 23 requests trip direction 2
        if (mReportId.equals("23"))
            trip_direction = "2";

        NetworkManager manager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apici = manager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apici != null) {
            apici.fetchCollectionPointCoverageSummaryReportData(mZoneId, mWardId, mRouteId, mShiftId, mCurrentDate, nextDateStr, mLanguage, trip_direction,
                    "true", manager);
        }
    }

    /**
     * Builds a six-column summary header, even for a null or empty list, then one row per region
     * below it.
     */
    public void setCollectionPointAndLiterBinSummaryReportData(List<CollectionPointAndLiterBinSummaryReportResponse.DataBean> collectionPointCoverageSummaryReportData) {
        if (collectionPointCoverageSummaryReportData == null || collectionPointCoverageSummaryReportData.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        reportData.removeAllViews();
        TableRow tableRowHeader = new TableRow(getContext());
        tableRowHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 12.0f));
        tableRowHeader.addView(createRowItem(getResources().getString(R.string.sno), 0.5f, true));
        tableRowHeader.addView(createRowItem("Region Name", 1.0f, true));
        tableRowHeader.addView(createRowItem("Total", 1.0f, true));
        tableRowHeader.addView(createRowItem("Collected", 1.0f, true));
        tableRowHeader.addView(createRowItem("Partially Collected", 1.0f, true));
        tableRowHeader.addView(createRowItem("Not Collected", 1.0f, true));
        reportData.addView(tableRowHeader, 0);

        createCollectionPointCoverageTableRow(collectionPointCoverageSummaryReportData);
    }

    /**
     * The counts are placed as received from the response, with no totals recomputed here. The
     * serial number starts at 1, and each row goes in after the header.
     */
    private void createCollectionPointCoverageTableRow(List<CollectionPointAndLiterBinSummaryReportResponse.DataBean> collectionPointCoverageSummaryReportData) {
        try {
            if (collectionPointCoverageSummaryReportData == null || collectionPointCoverageSummaryReportData.size() == 0) {
                return;
            }
            fabGeneratePDF.setVisibility(View.VISIBLE);
            for (int i = 0; i < collectionPointCoverageSummaryReportData.size(); i++) {
                TableRow trItem = new TableRow(getContext());
                trItem.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 12.0f));
                trItem.addView(createRowItem("" + (i + 1), 0.5f, false));
                trItem.addView(createRowItem(collectionPointCoverageSummaryReportData.get(i).getRegion_name(), 0.5f, false));
                trItem.addView(createRowItem(collectionPointCoverageSummaryReportData.get(i).getTotal_collection_points(), 0.5f, false));
                trItem.addView(createRowItem(collectionPointCoverageSummaryReportData.get(i).getCollected(), 0.5f, false));
                trItem.addView(createRowItem(collectionPointCoverageSummaryReportData.get(i).getPartially_collected(), 0.5f, false));
                trItem.addView(createRowItem(collectionPointCoverageSummaryReportData.get(i).getNot_collected(), 0.5f, false));
                reportData.addView(trItem, i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
