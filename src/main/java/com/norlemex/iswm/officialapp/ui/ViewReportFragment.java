/*
 * Displays one fleet report as a table and lets the user download or share its PDF.
 * onActivityCreated first requests vehicle types, and only the VehicleTypes branch of onSuccess
 * calls callReportData, so a report loads only after that response; if the type request fails,
 * onError runs and no report is requested. callReportData copies the arguments into the m...
 * fields that the request methods read. onSuccess passes each response, by its class, to the
 * matching set... method and stores its pdfUrl. The floating button streams pdfUrl into Downloads
 * on an AsyncTask and opens it, and createRowItem sizes cells from numberOfItem and mReportType.
 */
package com.norlemex.iswm.officialapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.dialog.LoadingDialog;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.ViewReportsInterface;
import com.norlemex.iswm.officialapp.models.VehicleTypes;
import com.norlemex.iswm.officialapp.models.VehicleTypesData;
import com.norlemex.iswm.officialapp.models.alertdetailreport.AlertDetailReportBEAN;
import com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin.CollectionPointAndLiterBinCoverageReportResponse;
import com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin.CollectionPointAndLiterBinSummaryReportResponse;
import com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport.Datum;
import com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport.DelayInStartingCollectionReport;
import com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport.Region;
import com.norlemex.iswm.officialapp.models.delayincompletingwastecollectionreport.DelayInCOmpletingWasteReport;
import com.norlemex.iswm.officialapp.models.firstlanecoveragereport.FirstLaneCoverageReport;
import com.norlemex.iswm.officialapp.models.geofenceeventreport.GeofenceEventReport;
import com.norlemex.iswm.officialapp.models.gpslogreportdata.DataBean;
import com.norlemex.iswm.officialapp.models.gpslogreportdata.GPSLogReportData;
import com.norlemex.iswm.officialapp.models.lanemonitoringreportdata.LaneMonitoringReport;
import com.norlemex.iswm.officialapp.models.lanemonitoringreportdata.LanesBean;
import com.norlemex.iswm.officialapp.models.reports.AlertEventModel;
import com.norlemex.iswm.officialapp.models.routecoveragereportnew.RouteCoverageReportNew;
import com.norlemex.iswm.officialapp.models.speedviolation.SpeedViolation;
import com.norlemex.iswm.officialapp.models.triptotsnew.TripToTsNew;
import com.norlemex.iswm.officialapp.models.unautherizedmovementreport.UnAutherizedMovementReport;
import com.norlemex.iswm.officialapp.models.vehiclebreakgeofence.VehiclesBreakGeofence;
import com.norlemex.iswm.officialapp.models.vehicledeploymentreport.VehicleDeploymentReport;
import com.norlemex.iswm.officialapp.models.vehiclemovementreport.VehicleMovementReportData;
import com.norlemex.iswm.officialapp.models.vehiclenotmovingreport.VehicleNotMovingReport;
import com.norlemex.iswm.officialapp.models.vehiclesummaryreport.VehicleSummaryReport;
import com.norlemex.iswm.officialapp.models.vehicletravelledbasedondistancereport.VehicleTravelledBasedDistance;
import com.norlemex.iswm.officialapp.models.vehicleundermaintenancereport.VehicleUnderMaintenanceReport;
import com.norlemex.iswm.officialapp.models.weighbridgereport.WeighBridgeReportBEAN;
import com.norlemex.iswm.officialapp.models.weighbridgesummaryreport.WeighBridgeSummaryReportBEAN;
import com.norlemex.iswm.officialapp.models.zonecoveragerecorddata.ZoneCoverageData;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.PDFUtil;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

/**
 * Shows one report chosen by the int "id" argument. It fills a common header from the arguments,
 * decides per report which header lines to show, builds the export file name in reportName and
 * starts that report's loader.
 *
 * Hosts several report tables in one TableLayout. Each report has a call method that requests data
 * through NetworkManager, with this fragment as the response handler, and a set method that
 * rebuilds the table. Every set method puts the header at index 0 and the data rows after it.
 *
 * Builds one report table at a time. Each report has a call... method that requests data and a
 * set... method that clears reportData, adds a header row at index 0 and then adds one data row
 * per item at index i + 1.
 *
 * Shows one report at a time in reportData. Row 0 is always the header, and data rows follow from
 * index 1 with a 1-based serial number.
 *
 * Shows one report at a time in reportData. Each set...ReportData callback clears the table, puts
 * a header row at index 0 and then data rows at 1..n. The fetch methods only start the request;
 * the response comes back to this fragment, which is passed to GenericResponseHandler as the
 * NetworkResponseHandler.
 *
 * Screen that turns each typed report response into a table and keeps that report's PDF link for
 * downloading or sharing. Responses and errors arrive through the NetworkResponseHandler
 * callbacks.
 */
public class ViewReportFragment extends Fragment implements NetworkResponseHandler,
        ViewReportsInterface {

    /**
     * Row index for the vehicle summary totals row. createVehiclesSummaryTableRow sets it to data
     * size + 1, so the totals row lands after the header and all data rows; with 3 zones that is
     * index 4.
     */
    int aasize;
    /**
     * Table that the set... methods clear with removeAllViews and refill. The GPS log pager
     * appends to it without clearing, so its child count is what later rows are placed after.
     */
    TableLayout reportData;
    private HorizontalScrollView horizontalView;
    private LinearLayout llMain;
    private ProgressBar progressBar;
    private TextView tvNoDataFound, tvLoadMore, tvReportFound;
    /**
     * Ids used as request parameters. callReportData sets each one from the arguments and turns a
     * missing or empty value into "". Cases 11 and 12 then copy zone_id and ward_id again without
     * that fallback.
     */
    private String mRouteId, mShiftId, mWardId, mZoneId;
    /**
     * Display values used in the header labels and, for mShiftName and mAlertName, inside table
     * cells. callReportData fills them with "" when the argument is absent, which still yields
     * label text such as "Zone - -".
     */
    String mZoneNumber = "", mWardNumber = "", mZoneName = "", mWardName = "", mVehicleRCNumber = "",
            mShiftNumber = "", mRouteName = "", mShiftName = "", alertName = "", transferStationName = "";
    /**
     * Request values taken from the arguments. mReportId holds the "id" argument as text, and the
     * collection point requests read it to choose the trip direction. Case 4 replaces mToDate with
     * current_date_new.
     */
    private String mReportId = "", mVehicleId = "", mStartDate = "", mEndDate = "", mStartTime = "",
            mEndTime = "", mFromDate = "", mToDate = "", mCurrentDate = "", mCurrentDateNew = "",
            mAlertId = "", mAlertName = "", mTransferStationId = "", mTransferStationName = "";
    /**
     * Base of the export file name. callReportData resets it before each case appends to it.
     * FileDownloader and getOutputMediaFile add "_" and a ddMMyyyy_HHmm time stamp, giving for
     * example "GPS_Log_Report_5_12_AB12_2019-02-21_21022019_1430.pdf".
     */
    StringBuilder reportName = new StringBuilder();
    String date = "2019-02-21";
    String mVehicleGpsId = "";
    private int pageNumber = 1;
    private int lastPage = -1;
    private String mDistance = "";
    /**
     * Vehicle types from the first request, searched by getVehicleTypeName. setVehicleTypes
     * appends to this list and never clears it, so a second response adds entries after the first
     * set. The lookup stops at the first id match.
     */
    private ArrayList<VehicleTypesData> vehicleTypesList = new ArrayList<>();
    /**
     * Report 22 sets this to 22 before any rows are built. createRowItem then gives data cells a
     * height of 180 instead of 130, which leaves room for the multi-line alert detail and status
     * texts.
     */
    private int mReportType = -1;
    /**
     * PDF link of the report on screen. onSuccess clears it first and only the matching success
     * branch sets it again. FileDownloader opens a connection to whatever value is held when the
     * button is pressed.
     */
    private String pdfUrl = "";
    /**
     * Language code sent with the route coverage, collection point and vehicle summary requests.
     * onActivityCreated reads it from SharedDataManager and uses "en" when that value is empty.
     */
    private String mLanguage = "en";
    ScrollView layout;
    TextView tvReportName, tvZoneInfo, tvWardInfo, tvTimePeriod, tvShiftInfo,
            tvRouteInfo, tvVehicleRcNumber, tvDistanceInfo, tvAlertInfo, tvTransferStationInfo;
    LoadingDialog loadingDialog;
    /**
     * Shared PDFUtil instance. setExportAs uses it to render the first page of a PDF file into a
     * bitmap.
     */
    PDFUtil pdfUtil;
    /**
     * Download button. Report methods show or hide it depending on whether rows were produced, and
     * onError hides it.
     */
    FloatingActionButton fabGeneratePDF;
    /**
     * Paging window over gpsLogList. mStartPosition is the next index to render, mEndPosition is
     * the exclusive end of what may be rendered, and mTotal is the list size. createGPSLogTableRow
     * advances mStartPosition up to mEndPosition.
     */
    private int mStartPosition = 0, mEndPosition = 0, mTotal = 0;
    /**
     * Full GPS log from the last response. The pager reads rows from it in blocks, so it must stay
     * unchanged between "load more" clicks.
     */
    private ArrayList<DataBean> gpsLogList = new ArrayList<>();
    /**
     * Column count that switches createRowItem to fixed header widths when it is from 1 to 4.
     * onSuccess resets it to 0 before dispatching, and the lane monitoring report sets it to 4
     * before creating its header.
     */
    int numberOfItem = 0;
    SharedDataManager sharedDataManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so layout parameters declared on the root of the layout are
        // not applied. All child views are looked up from this root in instantiateView.
        View root = inflater.inflate(R.layout.layout_fragment_view_report, null);
        // SharedDataManager supplies the language read in onActivityCreated. It is created here
        // because onActivityCreated runs after this method.
        sharedDataManager = SharedDataManager.getInstance(getContext());
        pdfUtil = PDFUtil.getInstance();
        instantiateView(root);

        return root;
    }

    /**
     * Renders the given view into a new ARGB_8888 bitmap of the view's current size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException when the width or height is 0. The
        // view therefore has to be laid out before this is called; the bitmap then holds what draw
        // paints onto the canvas.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The language is read here, before any report request is built, because the request
        // methods pass mLanguage as a parameter.
        mLanguage = sharedDataManager.getCurrentLanguage();
        if (TextUtils.isEmpty(mLanguage))
            mLanguage = "en";
        // Starts the chain: the vehicle types response reaches onSuccess, which calls
        // callReportData. The type names are stored in the same onSuccess call, 500 ms before any
        // report request is sent, so getVehicleTypeName can resolve them when rows are built.
        getVehicleTypes();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The guard avoids a NullPointerException while the fragment is detached. Registering as
        // the ViewReportsInterface is what routes the activity's refresh action to onClickRefresh,
        // and the activity's own refresh control is hidden.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setRefreshVisibility(false);
            ((MainActivity) getActivity()).setViewReportsInterface(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClickRefresh() {
        // Refresh reloads only the report. Vehicle types already in vehicleTypesList are reused,
        // and callReportData rebuilds the labels and reportName from the same arguments.
        callReportData();
    }

    private void getVehicleTypes() {
        // GenericResponseHandler gets this fragment as its NetworkResponseHandler, so the parsed
        // VehicleTypes object comes back through onSuccess and a failure comes back through
        // onError.
        GenericResponseHandler genericResponseHandler = new GenericResponseHandler(this,
                getContext());
        NetworkManager networkManager = new NetworkManager(genericResponseHandler);
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext())
                .create(APICallInterface.class);

        if (apiCallInterface != null) {
            // The NetworkManager is passed as the last argument, the same pattern every request
            // method here uses to carry the response back to the handler.
            apiCallInterface.getVehicleTypes(networkManager);
        }
    }

    /**
     * After a short delay, reads the report arguments, fills the header labels and the
     * export file name, and then loads the report selected by the "id" argument.
     */
    private void callReportData() {
        // The table is hidden and the spinner shown until onSuccess or onError changes them. If
        // the arguments fail the check below, no request is sent and the spinner keeps running.
        llMain.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // A Handler made with no Looper argument posts to the current thread's Looper, so run()
        // executes on that thread 500 ms later. The loaders use getContext(), which needs the
        // fragment to still be attached to a context when this fires.
        new Handler().postDelayed(new Runnable() {
            // Runs 500 ms later on the thread that created the Handler. getArguments, getContext
            // and the label views are used here, so the fragment must still be attached and have
            // its views.
            @Override
            public void run() {
                Bundle bundle = getArguments();
                // bundle.get("id") tells a missing key apart from a stored value, because getInt
                // returns 0 when the key is absent. An id of -1 also stops loading.
                if (bundle != null && bundle.get("id") != null
                        && bundle.getInt("id") != -1) {

                    tvReportName.setText(bundle.getString("report_name"));
                    // Clearing the builder is what keeps a refresh from adding a second name after
                    // the first one.
                    reportName.setLength(0);
                    mReportId = String.valueOf(bundle.getInt("id"));
                    // Each of these lines maps a null or empty argument to "". For example, a
                    // missing zone_id gives "", and the request methods that prepend "" + then
                    // send "" rather than "null".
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

                    // All label texts are set for every report. The switch below only decides
                    // which labels are visible, so a hidden label may still hold text made from
                    // empty values.
                    tvZoneInfo.setText("Zone - " + mZoneNumber + "-" + mZoneName);
                    tvWardInfo.setText("Ward - " + mWardNumber + "-" + mWardName);
                    tvVehicleRcNumber.setText("Vehicle - " + mVehicleRCNumber);
                    tvShiftInfo.setText("Shift - " + mShiftName);
                    tvRouteInfo.setText("Route - " + mRouteName);
                    tvDistanceInfo.setText("Distance - " + mDistance);
                    tvTransferStationInfo.setText("Transfer Station - " + mTransferStationName);

                    int id = bundle.getInt("id");
                    // The tag holds the report id as text. The "load more" listener acts only when
                    // the tag equals "6", the GPS log report.
                    tvLoadMore.setTag(id + "");
                    // Each case builds the file name, sets label visibility and the period text,
                    // then starts its request. An id with no case starts no request, so the
                    // spinner stays and llMain stays hidden.
                    switch (id) {
                        case 1:
                            // The file name is made from the raw arguments joined with "_".
                            // StringBuilder.append writes "null" for a missing String, so zone 5,
                            // ward 12 and an absent vehicle_rc give
                            // "Vehicle_Movement_Report_5_12_null".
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

                            // Only start_date is checked. end_date goes to splitDate unchecked,
                            // and splitDate returns "" for an empty value or one with no "-".
                            if (bundle.get("start_date") != null
                                    && bundle.getString("start_date") != null
                                    && !bundle.getString("start_date").isEmpty()) {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String startDate = bundle.getString("start_date");
                                String endDate = bundle.getString("end_date");
                                // splitDate turns "yyyy-MM-dd" into "dd/MM/yyyy", so "2019-02-21"
                                // becomes "21/02/2019" in the period label.
                                String startText = splitDate(startDate);
                                String endText = splitDate(endDate);

                                tvTimePeriod.setText(startText + " to " + endText);
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            // The request uses the start and end dates and times read above, not
                            // the text in the label.
                            callToGetVehicleMovementReportData();
                            break;
                        case 2:
                            // Report 2 uses zone and a date range, so only the zone label is
                            // shown.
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
                            // Both ends of the range must be present and non-empty. Otherwise the
                            // period line is hidden and the dates are left out of the file name.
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

                                // The file name gets the raw dates, for example
                                // "_2019-02-01_To_2019-02-21", while the label uses the
                                // reformatted "01/02/2019 to 21/02/2019".
                                reportName.append("_");
                                reportName.append(bundle.getString("from_date"));
                                reportName.append("_");
                                reportName.append("To");
                                reportName.append("_");
                                reportName.append(bundle.getString("to_date"));

                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }
                            // The alert event request also reads the int "type" argument to set
                            // its two flags.
                            callToGetAlertEventReportData();
                            break;
                        case 3:
                            // Report 3 needs zone, ward, shift and route, so those four labels are
                            // shown and the name carries their ids.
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
                            // so an empty current_date still shows the period line. The label and
                            // the file name are both built from current_date.
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("current_date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            // The request sends current_date and the day after it as the range.
                            callToGetVehicleRouteCoverageReportData();
                            break;

                        case 4:
                            // Report 4 names its file from zone and ward. Its period label, unlike
                            // the others, shows the raw from and to dates without splitDate.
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

                            if (bundle.get("from_date") != null
                                    && bundle.getString("from_date") != null
                                    && !bundle.getString("from_date").isEmpty()
                                    && bundle.get("to_date") != null
                                    && bundle.getString("to_date") != null
                                    && !bundle.getString("to_date").isEmpty()) {
                                tvTimePeriod.setVisibility(View.VISIBLE);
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
                            // The request that follows sends mCurrentDate and this value. The from
                            // and to arguments only feed the label and the file name for this
                            // report.
                            mToDate = bundle.getString("current_date_new");

                            callToGetDelayInStartingCollectionReportData();
                            break;
                        case 5:
                            // Report 5 sets the period line before the label visibility. The two
                            // steps touch different views, so their order has no effect.
                            reportName.append("Trip_To_TS_Report");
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
                                reportName.append(bundle.getString("current_date"));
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
                            // The trip request sends zone, ward, current date and vehicle id.
                            callToGetVehicleTripToTSReportData();
                            break;
                        case 6:
                            // GPS log report. Its rows are paged through the "load more" control,
                            // which checks for the tag "6" set above.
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
                                reportName.append(bundle.getString("current_date"));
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
                            // Report 7 requests lane monitoring data, which uses only the route id
                            // and the date.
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
                                reportName.append(bundle.getString("current_date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetLaneMonitoringReportData();
                            break;
                        case 8:
                            // Report 8 covers a zone for one shift, so ward, route and vehicle
                            // labels are hidden.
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
                                reportName.append(bundle.getString("current_date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }
                            callToGetZoneCoverageReportData();
                            break;
                        case 9:
                            // This case writes the same file name prefix as case 7 but loads its
                            // data through callToFirstLaneMonitoringReportData.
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
                                reportName.append(bundle.getString("current_date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToFirstLaneMonitoringReportData();
                            break;
                        case 10:
                            // Report 10 has no filters. The name gets no suffix and the period
                            // line is not touched, so it keeps whatever visibility it had before.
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

                            // These lines assign the raw argument values again, replacing the ""
                            // fallback set earlier for this report.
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
                                reportName.append(bundle.getString("current_date"));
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
                                reportName.append(bundle.getString("current_date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToVehicleNotMovingReportData();
                            break;
                        case 13:
                            // Report 13 adds the distance argument to the file name and shows the
                            // distance label.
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
                                reportName.append(bundle.getString("current_date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToVehicleDistanceReportData();
                            break;
                        case 14:
                            // Report 14 is filtered only by shift and date, so it shows the shift
                            // label alone.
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
                                reportName.append(bundle.getString("current_date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }
                            callToDelayCompletingWasteCollectionReportData();
                            break;
                        case 15:
                            // Report 15 sends both current_date and current_date_new to its
                            // request.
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
                                reportName.append(bundle.getString("current_date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }
                            callToVehicleUnderMaintenanceReportData();
                            break;
                        case 16:
                            // Report 16 is filtered by zone, ward and date.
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
                                reportName.append(bundle.getString("current_date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToSpeedViolationReportData();
                            break;
                        case 17:
                            // Report 17 is filtered by zone and date only, so the ward label is
                            // hidden.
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
                                reportName.append(bundle.getString("current_date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGeoFenceEventReportData();
                            break;
                        case 18:
                            // Report 18 shows zone, ward and shift. Its request sends ward, zone
                            // and shift but no date, even though the date is shown and named.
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
                                reportName.append(bundle.getString("current_date"));

                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToVehicleDeploymentReportData();
                            break;
                        case 19:
                            // Report 19 is filtered by zone, ward, shift and date.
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
                                reportName.append(bundle.getString("current_date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetVehiclesBreakGeofenceReportData();
                            break;

                        case 20:
                            // This name contains a space. It takes the "vehicle_name" argument,
                            // while the vehicle label shows "vehicle_rc".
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
                            // The weighbridge reports are the only ones here that show the
                            // transfer station label.
                            tvTransferStationInfo.setVisibility(View.VISIBLE);
                            if(bundle.get("current_date") != null
                                    && bundle.getString("current_date") != null)
                            {
                                tvTimePeriod.setVisibility(View.VISIBLE);
                                String currentDate = bundle.getString("current_date");
                                String dateText = splitDate(currentDate);

                                tvTimePeriod.setText(dateText);
                                reportName.append("_");
                                reportName.append(bundle.getString("current_date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetWeighBridgeSummaryReportData();
                            break;

                        case 21:
                            // Report 21 uses the same filters and labels as report 20 but requests
                            // the per-trip weighbridge data.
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
                                reportName.append(bundle.getString("current_date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            getWeighBridgeReportData();
                            break;

                        case 22:
                            // Set before the request so that createRowItem already uses the taller
                            // data cells when the rows arrive.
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
                            // Only report 22 shows the alert label, together with zone, ward,
                            // shift and vehicle.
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
                                reportName.append(bundle.getString("current_date"));
                            }
                            else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            callToGetAlertDetailReportData();
                            break;
                        case 23:

                            // Report 23 takes its file name prefix from the display name passed
                            // in, not from a fixed text.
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

                            // The dialog sends "" for a zone, ward or route left unpicked, which
                            // hides that label.
                            tvZoneInfo.setVisibility(mZoneName.isEmpty() ? View.GONE : View.VISIBLE);
                            tvWardInfo.setVisibility(mWardName.isEmpty() ? View.GONE : View.VISIBLE);
                            tvRouteInfo.setVisibility(mRouteName.isEmpty() ? View.GONE : View.VISIBLE);
                            // The shift label is always shown for this report. Zone, ward and
                            // route depend on whether a name was picked.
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
                                reportName.append(bundle.getString("current_date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            // The display name chooses the data source. A name such as "Collection
                            // Point Summary" contains "summary" once lowercased and goes to the
                            // summary request. The zone and route labels are then hidden even if
                            // they were picked.
                            if(!TextUtils.isEmpty(mReportName) && mReportName.toLowerCase().contains("summary")){
                                tvZoneInfo.setVisibility(View.GONE);
                                tvRouteInfo.setVisibility(View.GONE);
                                getCollectionPointCoverageSummaryReportData();
                            }
                            else{
                                // The coverage request sends trip direction "2" for report 23,
                                // because mReportId is "23".
                                getCollectionPointAndLiterBinCoverageReportData();
                            }
                            break;
                        case 24:
                            // This mirrors report 23, except the name passed in is held as
                            // mCategoryName. The same label rules and "summary" routing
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

                            // As in report 23, an unpicked zone, ward or route hides its label.
                            tvZoneInfo.setVisibility(mZoneName.isEmpty() ? View.GONE : View.VISIBLE);
                            // Ward label visibility follows the picked ward name, as in report 23.
                            tvWardInfo.setVisibility(mWardName.isEmpty() ? View.GONE : View.VISIBLE);
                            tvRouteInfo.setVisibility(mRouteName.isEmpty() ? View.GONE : View.VISIBLE);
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
                                reportName.append(bundle.getString("current_date"));
                            } else {
                                tvTimePeriod.setVisibility(View.GONE);
                            }

                            // Report 24 follows the same rule. Its collection point requests send
                            // trip direction "1" because mReportId is "24".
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

    /**
     * Binds all views from the inflated root and wires the two click handlers. It must run before
     * callReportData or any set... method touches these fields.
     */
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
                // A new AsyncTask is created for each click, since an AsyncTask instance can be
                // executed only once.
                ViewReportFragment.DownloadPdfFile downloadPdfFile = new ViewReportFragment.DownloadPdfFile();
                downloadPdfFile.execute();
            }
        });

        tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the report id set in callReportData, so this handler only pages GPS
                // log rows.
                if (tvLoadMore.getTag() != null) {
                    String pageCount = tvLoadMore.getTag().toString();
                    if (!pageCount.isEmpty() && pageCount.equals("6")) {
                        ProgressDialog.getInstance().show(getActivity());
                        // Extends the window by at most 500 rows. With mTotal 1200 and
                        // mEndPosition 500, the first click gives 1000 and the second 1200. Later
                        // clicks leave it at 1200 and add no rows.
                        int remainCount = mTotal - mEndPosition;
                        if (remainCount > 500) {
                            mEndPosition = mEndPosition + 500;
                        } else {
                            mEndPosition = mEndPosition + remainCount;
                        }
                        // The rows are built on the main thread 1000 ms after the dialog is shown.
                        // createGPSLogTableRow dismisses the dialog when it finishes.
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
     * Turns an int id into request text, with zero or negative meaning no filter: 7 gives "7" and
     * 0 gives "".
     */
    private String getZoneId(int zoneId) {
        String region_id = "" + zoneId;
        if (zoneId <= 0)
            region_id = "";
        return region_id;
    }

    /**
     * Same rule as getZoneId for a ward id: a value of 0 or below becomes "".
     */
    private String getWardId(int wardId) {
        String region_id = "" + wardId;
        if (wardId <= 0)
            region_id = "";
        return region_id;
    }

    /**
     * Same rule for a route id: a value of 0 or below becomes "".
     */
    private String getRouteId(int routeId) {
        String routeid = "" + routeId;
        if (routeId <= 0)
            routeid = "";
        return routeid;
    }

    /**
     * Same rule for a vehicle id: a value of 0 or below becomes "".
     */
    private String getVehicleId(int vehicleId) {
        String vehicle_id = "" + vehicleId;
        if (vehicleId <= 0)
            vehicle_id = "";
        return vehicle_id;
    }

    private void callToGetVehicleMovementReportData() {
        NetworkManager manager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apici = manager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apici != null) {
            // Sends vehicle, zone and ward ids with the date and time bounds from callReportData.
            // The "" + prefix turns a null field into the text "null".
            apici.fetchVehicleMovementReportData("" + mVehicleId, "" + mZoneId,"" + mWardId, mStartDate, mEndDate,
                    mStartTime, mEndTime, "true", manager);
        }
    }

    private void setVehicleTypes(VehicleTypes vehicleTypes) {
        // A failed or empty type list leaves vehicleTypesList as it was, so getVehicleTypeName
        // then returns "" for every id.
        if (vehicleTypes.getDataList() == null || vehicleTypes.getDataList().size() == 0) {
            return;
        }
        vehicleTypesList.addAll(vehicleTypes.getDataList());
    }

    /**
     * Runs FileDownloader off the main thread. The progress dialog is shown in onPreExecute and
     * dismissed in onPostExecute, both on the main thread.
     */
    private class DownloadPdfFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            ProgressDialog.getInstance().show(ViewReportFragment.this.getActivity());
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Blocks this worker thread for the whole HTTP transfer. openPdf is also called from
            // this thread.
            new FileDownloader().downloadFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed only if the fragment is still attached and visible when the
            // download ends.
            if (getActivity() != null && isVisible()) {
                ProgressDialog.getInstance().dismiss();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds the movement table: a header with 17 columns, then one row per daily report of every
     * vehicle. Two header cells use fixed English text instead of string resources.
     */
    public void setVehicleMovementReportData(VehicleMovementReportData vehicleMovementReportData) {

        // An empty list shows the "no data" label, but the header is still built below.
        if (vehicleMovementReportData.getDataList().size() == 0) {
           tvNoDataFound.setVisibility(View.VISIBLE);

        }
        reportData.removeAllViews();
        if (vehicleMovementReportData != null) {
            TableRow tableRowHeader = new TableRow(getContext());
            tableRowHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 12.0f));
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
            // The "\n" splits the header text over two lines inside its cell.
            tableRowHeader.addView(createRowItem("Actual Ignition \nOn Duration", 1.0f,true));
            tableRowHeader.addView(createRowItem("Total Ignition \nOn Duration", 1.0f,true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.total_stoppage_duration), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.total_idle_duration), 1.0f, true));
            tableRowHeader.addView(createRowItem("Total Stoppage", 1.0f, true));
            reportData.addView(tableRowHeader, 0);

            // Adds the data rows after the header. This method has no serial number column.
            createVehicleMovementTableRow(vehicleMovementReportData);
        }
    }

    private void createVehicleMovementTableRow(VehicleMovementReportData vehicleMovementReportData) {
        // With no vehicles, the table area is hidden and tvReportFound shown instead, as in the
        // fall-through below.
        if (vehicleMovementReportData != null && vehicleMovementReportData.getDataList() != null && vehicleMovementReportData.getDataList().size() != 0) {
            try {
                for (int i = 0; i < vehicleMovementReportData.getDataList().size(); i++) {
                    String rc_number = vehicleMovementReportData.getDataList().get(i).getRegistrationNo();
                    String type = getVehicleTypeName(vehicleMovementReportData.getDataList().get(i).getVehicleTypeId());
                    // Zone is the first region's name, and ward is the first sub-region's name or
                    // "" when there are none. A vehicle with an empty region list throws here, and
                    // the catch ends all remaining rows.
                    String zone = vehicleMovementReportData.getDataList().get(i).getRegionsList().get(0).getRegionName();
                    String wardName = "";
                    if (vehicleMovementReportData.getDataList().get(i).getSubRegionsList().size() != 0)
                        wardName = vehicleMovementReportData.getDataList().get(i).getSubRegionsList().get(0).getRegionName();
                    // row positions continue after the rows already in the table
                    int rowCounter = reportData.getChildCount() - 1;
                    // A vehicle gets one row per entry in its report list, all sharing its
                    // registration, type, zone and ward. For example, rows start at child count,
                    // so with only the header present the first row goes to index 1.
                    for (VehicleMovementReportData.MovementReports reports : vehicleMovementReportData.getDataList().get(i).getReportList()) {
                        TableRow trItem = new TableRow(getContext());
                        trItem.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 12.0f));

                        String date = reports.getReportDate();
                        // Only values carrying both "T" and "Z" are reformatted. For example,
                        // "2019-02-21T04:30:00.000Z" becomes "2019-02-21", and other formats are
                        // shown unchanged.
                        if (date.contains("T") && date.contains("Z"))
                            date = Utils.convertDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", date, false);
                        trItem.addView(createRowItem(date, 0.5f, false));
                        trItem.addView(createRowItem(rc_number, 1.0f, false));
                        trItem.addView(createRowItem(type, 1.0f, false));
                        trItem.addView(createRowItem(zone, 1.0f, false));
                        trItem.addView(createRowItem(wardName, 1.0f, false));
                        // Start and end points are shown as X over Y on two lines, taken directly
                        // from the point objects.
                        trItem.addView(createRowItem(reports.getStartPoints().getX() + "\n" + reports.getStartPoints().getY(), 1.0f, false));
                        trItem.addView(createRowItem(reports.getEndPoints().getX() + "\n" + reports.getEndPoints().getY(), 1.0f, false));
                        // split("\\+") drops a "+hh:mm" offset before formatting, so
                        // "2019-02-21T10:15:00+01:00" is passed on as "2019-02-21T10:15:00". The
                        // "+" is escaped because split takes a regular expression.
                        trItem.addView(createRowItem(Utils.changeDateTimeReportZone4(reports.getStartTime().split("\\+")[0]), 1.0f, false));
                        trItem.addView(createRowItem(Utils.changeDateTimeReportZone4(reports.getEndTime().split("\\+")[0]), 1.0f, false));
                        trItem.addView(createRowItem(reports.getTotalActiveDuration(), 1.0f, false));
                        // Distance and speed get unit strings from resources appended after a
                        // space.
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
                // Any exception stops the remaining rows, but the rows already added stay in the
                // table.
                e.printStackTrace();
            }
            return;
        }
        // Reached only when the response had no vehicles. The table area and download button are
        // hidden, and the "report found" text view is shown.
        llMain.setVisibility(View.GONE);
        tvReportFound.setVisibility(View.VISIBLE);
        fabGeneratePDF.setVisibility(View.GONE);
    }

    private void callToGetVehicleRouteCoverageReportData() {
        // Computes the day after mCurrentDate as the end of a one-day range. "2019-12-31" gives
        // "2020-01-01" because Calendar.add carries into month and year.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String nextDateStr = "";
        try {
            Calendar c = Calendar.getInstance();
            Date date = dateFormat.parse(mCurrentDate);
            c.setTime(date);
            c.add(Calendar.DAY_OF_YEAR, 1);
            nextDateStr = dateFormat.format(c.getTime());
        } catch (ParseException e) {
            // If parsing fails, nextDateStr stays "" and the request is still sent with an empty
            // end date.
            Log.v("Exception", e.getLocalizedMessage());
        }


        NetworkManager manager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apici = manager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apici != null) {
            // The ids are sent with "" + so a null becomes "null". The language and the "true"
            // flag follow the two dates.
            apici.fetchVehicleRouteCoverageReportData("" + mZoneId, "" + mWardId, "" + mRouteId, "" + mShiftId, mCurrentDate, nextDateStr, "true", mLanguage, manager);
        }
    }

    /**
     * The download button is shown even for an empty list. A null list leaves the table empty,
     * with no header.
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
            // Fills the ward_number format with an empty argument and trims the result, so the
            // header shows the label without a number.
            tableRowHeader.addView(createRowItem(String.format(Locale.getDefault(), getResources().getString(R.string.ward_number), "").trim(), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.vehicle_reg_no), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.covered), 1.0f, true));
            tableRowHeader.addView(createRowItem(getResources().getString(R.string.inorder_covered), 1.0f, true));
            reportData.addView(tableRowHeader, 0);

            // The rows reuse the 5.5 total weight set on the header here.
            createVehicleRouteCoverageTableRow(vehicleRouteMissData);
        }
    }


    private void getCollectionPointAndLiterBinCoverageReportData() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String nextDateStr = "";
        try {
            Calendar c = Calendar.getInstance();
            // The end date sent is the day after the picked date, e.g. "2019-02-21" gives
            // "2019-02-22". If parsing fails, the end date is sent as an empty string.
            Date date = dateFormat.parse(mCurrentDate);
            c.setTime(date);
            c.add(Calendar.DAY_OF_YEAR, 1);
            nextDateStr = dateFormat.format(c.getTime());
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }
        String trip_direction = "1"; // report 23 requests trip direction 2
        // Any id other than "23", such as 24, keeps trip direction "1".
        if (mReportId.equals("23"))
            trip_direction = "2";

        NetworkManager manager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apici = manager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apici != null) {
            // Unlike the route coverage request, the ids are passed as they are, without a "" +
            // prefix, followed by the two dates, language and trip direction.
            apici.fetchLiterBinCoverageReportData(mZoneId, mWardId, mRouteId, mShiftId, mCurrentDate, nextDateStr, mLanguage, trip_direction,
                    "true", manager);
        }
    }

    /**
     * The header is built even for a null or empty list. createLiterBinCoverageTableRow then
     * returns without rows or the download button.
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

    private void createLiterBinCoverageTableRow(List<CollectionPointAndLiterBinCoverageReportResponse.DataBean> literBinCoverageReportData) {
        try {
            // Returning here leaves the header only, and the "no data" label was already shown by
            // the caller.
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
                // Status text depends on the collection point status, ignoring case. "collected"
                // and "partially_collected" add the entry and exit times, and "not_collected"
                // gives plain text. Any other value leaves the cell empty. A null status throws,
                // and the catch ends the remaining rows.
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
                // Each row goes to index i + 1, directly under the header at 0.
                reportData.addView(trItem, i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same one-day range and trip direction as
     * getCollectionPointAndLiterBinCoverageReportData, but calls the summary endpoint. Its
     * response arrives as CollectionPointAndLiterBinSummaryReportResponse.
     */
    private void getCollectionPointCoverageSummaryReportData() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String nextDateStr = "";
        try {
            Calendar c = Calendar.getInstance();
            Date date = dateFormat.parse(mCurrentDate);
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
     * Builds the summary table with fixed English headers: serial, region, then total, collected,
     * partially collected and not collected counts.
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
                // Each count is passed to createRowItem as it comes from the model, so it must
                // already be a String.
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


    /**
     * One row per route. Zone is the parent of the route's first region and ward is that region
     * itself. A route without regions throws, and the catch ends the remaining rows.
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
                tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.RegionsBean) routeCoverageList.get(i).getRegions().get(0)).getParents().getRegion_name(), 1, false));
                tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.RegionsBean) routeCoverageList.get(i).getRegions().get(0)).getRegion_name(), 1, false));
                // Only the first vehicle status is shown. A route without a status gets "NA" in
                // the vehicle, coverage and in-order coverage columns.
                if (routeCoverageList.get(i).getVehicle_route_status() != null && routeCoverageList.get(i).getVehicle_route_status().size() > 0) {
                    tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.VehicleRouteStatusBean) routeCoverageList.get(i).getVehicle_route_status().get(0)).getVehicle().getRegistration_no(), 1, false));
                    tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.VehicleRouteStatusBean) routeCoverageList.get(i).getVehicle_route_status().get(0)).getCoverage_percentage() + "", 1, false));
                    tableRow.addView(createRowItem(((RouteCoverageReportNew.DataBean.VehicleRouteStatusBean) routeCoverageList.get(i).getVehicle_route_status().get(0)).getInorder_coverage_percentage() + "", 1, false));

                } else {
                    tableRow.addView(createRowItem("NA", 1, false));
                    tableRow.addView(createRowItem("NA", 1, false));
                    tableRow.addView(createRowItem("NA", 1, false));
                }

                // Each row goes to index i + 1 so it follows the header added at 0.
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
        if (apiCallInterface != null) {
            // Sends zone, ward, mCurrentDate and mToDate. Case 4 sets mToDate to current_date_new
            // just before this call.
            apiCallInterface.fetchDelayInStartingCollectionReportData("" + mZoneId, "" + mWardId, mCurrentDate, mToDate, "true", networkManager);
        }
    }

    /**
     * An empty list shows the "no data" label. The download button is made visible in every case,
     * and a null list leaves the table empty.
     */
    public void setDelayInStartingCollectionReportData(List<Datum> delayInStartingCollection) {
        if (delayInStartingCollection == null || delayInStartingCollection.size() == 0)
            tvNoDataFound.setVisibility(View.VISIBLE);

        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();

        // Only a non-null list gets the header, so an empty list shows just the header row.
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
            tableRow.addView(createRowItem(String.format(Locale.getDefault(), getResources().getString(R.string.ward_number), "").trim(), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.time_reported), 1, true));
            tableRow.addView(createRowItem(getResources().getString(R.string.delay_in_min), 1, true));


            reportData.addView(tableRow, 0);
            createDelayInStartingCollectionTableRow(delayInStartingCollection);

        }


    }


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
                // Zone and ward come from the first region of the route, its parent name for zone
                // and its own name for ward. Without regions both cells are "".
                tableRow.addView(createRowItem(delayInStartingCollection.get(i).getRoute().getRegions() != null && delayInStartingCollection.get(i).getRoute().getRegions().size() > 0 ? ((Region) delayInStartingCollection.get(i).getRoute().getRegions().get(0)).getParents().getRegionName() : "", 1, false));
                tableRow.addView(createRowItem(delayInStartingCollection.get(i).getRoute().getRegions() != null && delayInStartingCollection.get(i).getRoute().getRegions().size() > 0 ? ((Region) delayInStartingCollection.get(i).getRoute().getRegions().get(0)).getRegionName() : "", 1, false));
                // The reported time is reformatted through Utils.changeDateTimeReportZone1.
                tableRow.addView(createRowItem(Utils.changeDateTimeReportZone1(delayInStartingCollection.get(i).getTimeReported()), 1, false));
                // The delay value is divided by 60 with integer division. 150 gives "2" with the
                // plural suffix, while 90 and 59 give "1" and "0", both with the singular suffix
                // because only results above 1 take the plural.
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
            // Sends zone, ward, current date and vehicle id, with "" + turning a null id into
            // "null".
            apiCallInterface.fetchVehicleTripToTSReportData("" + mZoneId, "" + mWardId, mCurrentDate, "" + mVehicleId, "true", networkManager);
        }
    }

    public void setVehicleTripToTSReportData(List<TripToTsNew.DataBean> vehicleTripToTSReport) {
        reportData.removeAllViews();

        // An empty list hides the table area and the download button and shows tvReportFound.
        // onSuccess made llMain visible just before, so this branch hides it again.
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
     * One row per vehicle: registration, first region as zone, first sub-region as ward, then the
     * trip count. Missing regions or a null sub-region name give "".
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

                tableRow.addView(createRowItem(vehicleTripToTSReport.get(i).getSub_regions() != null && vehicleTripToTSReport.get(i).getSub_regions().size() > 0 && ((TripToTsNew.DataBean.SubRegionsBean) vehicleTripToTSReport.get(i).getSub_regions().get(0)).getRegion_name() != null ? ((TripToTsNew.DataBean.SubRegionsBean) vehicleTripToTSReport.get(i).getSub_regions().get(0)).getRegion_name() : "", 1, false));
                // The trip count is passed as it comes from the model, so it must already be a
                // String.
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
            // The int "type" argument becomes two flags: 1 gives "true","false", 2 gives
            // "false","true", and any other value gives "false","false". The from and to dates
            // follow, then an empty string and "true".
            apiCallInterface.getAlertEventReport("" + mZoneId, "" + (getArguments().getInt("type") == 1), "" + (getArguments().getInt("type") == 2), mFromDate, mToDate, "", "true", networkManager);
        }
    }

    private void setAlertEventReportData(AlertEventModel alertEventModel) {
        // On a null or empty list the table is not cleared, so rows from an earlier report stay
        // under the "no data" label.
        if (alertEventModel == null || alertEventModel.getDataList() ==null||alertEventModel.getDataList().size() ==0) {

            tvNoDataFound.setVisibility(View.VISIBLE);
        } else {

            // Clearing happens only on this branch, just before the new header is added at index
            // 0.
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
     * Expands each day's data into one row per alert category with a non-empty vehicle value. The
     * categories go in a fixed order: stoppage, not started, GPS not reporting, late started,
     * deviation, delay, over speeding, unauthorized movement.
     */
    private void createAlertEventTableRow(ArrayList<AlertEventModel.Data> dataList) {

        // count is shared across all days, so it gives both the serial number (count + 1) and the
        // table index (count + 1). A day with stoppage and delay values adds rows 1 and 2.
        int count = 0;
        try {


            for (int i = 0; i < dataList.size(); i++) {
                AlertEventModel.Alert alertCount = dataList.get(i).getAlert();
                AlertEventModel.Alert vehicleList = dataList.get(i).getVehicle();
                // A day without a vehicle object adds no rows. If the alert object is null while a
                // vehicle value exists, the lookup throws, and the catch ends all remaining rows.
                if (vehicleList !=null){
                    String vehicleStoppage = vehicleList.getStoppage();
                    // TextUtils.isEmpty treats null and "" alike, so a category absent from the
                    // response adds no row.
                    if (!TextUtils.isEmpty(vehicleStoppage)){
                        TableRow tableRow = forEveryRow(count, dataList.get(i));
                        tableRow.addView(createRowItem(vehicleStoppage, 1, false));
                        tableRow.addView(createRowItem(dataList.get(i).getDate(), 1, false));
                        tableRow.addView(createRowItem("Stoppage", 1, false));
                        // The trigger count comes from the alert object for the same category as
                        // the vehicle value in this row.
                        tableRow.addView(createRowItem(alertCount.getStoppage(), 1, false));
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
            e.printStackTrace();
        }

    }

    /**
     * Starts an alert event row with serial number count + 1 and the zone name, on a row weight of
     * 9. The caller adds the vehicle count, date, alert type and trigger count cells after it.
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
        // Only values containing "-" are reordered. For example, "2019-02-21" becomes
        // "21/02/2019", while null, "" or text without a dash gives "".
        if (!TextUtils.isEmpty(date) && date.contains("-")) {
            String [] dateArray = date.split("-");
            return  dateArray[2]+"/"+dateArray[1]+"/"+dateArray[0];
        }return "";

    }
    /**Lane Monitoring Report**/

    private void callToGetLaneMonitoringReportData(){
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            // Sends only the route id and the current date. The zone, ward and shift shown in the
            // header are not sent.
            apiCallInterface.fetchLaneMonitoringReportData("" + mRouteId, mCurrentDate, "true", networkManager);
        }

    }

    public void setLaneMonitoringReportData(List<LanesBean> list) {
        if(list==null||list.size()==0){
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        fabGeneratePDF.setVisibility(View.VISIBLE);

        reportData.removeAllViews();
        if (list != null) {
            // Set before the header so that createRowItem gives each header cell a width of
            // (device width - 20) / 4. onSuccess resets it to 0 for the next response.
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
                // The lane column repeats the serial number, so lane n is the n-th entry of the
                // response.
                tableRow.addView(createRowItem("" + (i + 1), 1, false));
                // A missing coverage object or time shows "not arrived". Otherwise the time goes
                // through Utils.changeDateTimeReportZone.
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
        // The GPS log has no separate request step; it is loaded directly by setGPSData.
        setGPSData();
    }

    private void setGPSData() {

        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {

            // Requests the log for the vehicle's GPS id and the current date. The zone and ward
            // shown in the header are not sent.
            apiCallInterface.fetchGPSLogReportData(mVehicleGpsId, mCurrentDate, 6000, networkManager);

        }

    }

    public void setGPSLogReportData(ArrayList<DataBean> list) {
        // An empty or null list only shows the "no data" label and leaves the table as it was.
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
                // The copy is cleared and refilled, and the paging start is reset to 0, so a
                // refresh renders again from row 1.
                gpsLogList.clear();
                mStartPosition = 0;
                gpsLogList.addAll(list);

                // Only the first 500 rows are shown at first; the rest come with "load more"
                if (gpsLogList.size()>500) {
                    // For 1200 entries, the first pass renders rows 1 to 500 and "load more" is
                    // shown. Two clicks then reach 1200.
                    mEndPosition = 500;
                    mTotal = gpsLogList.size();
                    tvLoadMore.setVisibility(View.VISIBLE);
                }else{
                    // mTotal is set to the list size on this path too.
                    mTotal = gpsLogList.size();
                    // A list of 500 or fewer is rendered whole in one pass.
                    mEndPosition = gpsLogList.size();
                }
                createGPSLogTableRow(gpsLogList);

            }
        }

    }

    /**
     * Renders entries from mStartPosition up to mEndPosition and moves mStartPosition forward, so
     * the next call continues where this one stopped. It then dismisses the shared progress
     * dialog.
     */
    private void createGPSLogTableRow(List<DataBean> dataBean){
        try {
            // vCount moves with i, so the serial is i + 1 and the row goes to index i + 1, right
            // after the rows already rendered.
            int vCount = mStartPosition;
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
                // vCount is incremented before insertion, so index 0 stays the header. Entry 0
                // goes to index 1.
                reportData.addView(tableRow, vCount);
                mStartPosition++;
            }
            // This runs after each pass, including the first one where no dialog was shown by this
            // fragment.
            ProgressDialog.getInstance().dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Renders an explicit range without reading or changing mStartPosition, and without dismissing
     * the dialog. Serial and index are both i + 1, so the range has to continue from the rows
     * already present.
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
                reportData.addView(tableRow, i + 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void callToGetZoneCoverageReportData(){
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            // Sends the date, zone and shift. A null zone or shift is sent as "null" because of
            // the "" + prefix.
            apiCallInterface.fetchZoneWardCoverageReportData(mCurrentDate, ""+mZoneId, ""+mShiftId, "true", networkManager);
        }
    }

    public void setZoneCoverageReportData(List<ZoneCoverageData.DataBean> dataBean){
        // Only a non-empty list shows the download button and builds the table. Otherwise the "no
        // data" label appears and the table is left as it was.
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
                // The shift column takes the shift name from the arguments, so every row shows the
                // same shift.
                tableRow.addView(createRowItem(mShiftName, 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getTotalRoutes()), 1f, false));
                tableRow.addView(createRowItem(String.valueOf(dataBean.get(i).getTotalVehicles()), 1f, false));
                // The coverage text is parsed, rounded, and then cut at the decimal point. 86.6
                // becomes 87.0 and then "87.0%", and splitting at "." leaves "87", so the cell
                // shows "87%". Non-numeric text throws, and the catch ends the remaining rows.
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
            // Sends date, zone, ward, route and shift as stored, without a "" + prefix.
            apiCallInterface.fetchFirstLaneCoverageReportData(mCurrentDate, mZoneId, mWardId, mRouteId, mShiftId, "true", networkManager);
        }
    }

    /**
     * Report 9 table: one row per vehicle with its type name and first arrival time. The download
     * button is shown even for an empty list.
     */
    public void setFirstLaneMonitoringReportData(List<FirstLaneCoverageReport.DataBean> dataBean){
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
                // The type id is looked up in vehicleTypesList, and an unknown id gives an empty
                // cell.
                tableRow.addView(createRowItem(getVehicleTypeName(""+dataBean.get(i).getVehicle_type_id()), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getZone_name(), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getWard_name(), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getShift_name(), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getRoute_name(), 1f, false));
                // An empty or null arrival time shows "Not Arrived". Otherwise it goes through
                // Utils.convertIntoAMPM.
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
            // Sends the date and the zone and ward ids that case 11 copied again from the raw
            // arguments.
            apiCallInterface.fetchUnAuthMovementReportData(mCurrentDate, mZoneId, mWardId, "true", networkManager);
        }
    }

    /**
     * The header is built even for a null or empty list. The download button appears only when
     * createUnAutherizedMovementTableRow has rows to add.
     */
    public void setUnAutherizedMovementReportData(List<UnAutherizedMovementReport.DataBean> dataBean){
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
                    // A missing vehicle or employee gives empty cells, but a missing zone, ward or
                    // alert point throws, and the catch ends the remaining rows.
                    if(dataBean.get(i).getVehicle() != null) {
                        tableRow.addView(createRowItem(dataBean.get(i).getVehicle().getRegistration_no(), 1f, false));
                        tableRow.addView(createRowItem(getVehicleTypeName(""+dataBean.get(i).getVehicle().getVehicle_type_id()), 1f, false));
                    }else {
                        tableRow.addView(createRowItem("", 1f, false));
                        tableRow.addView(createRowItem("", 1f, false));
                    }
                    tableRow.addView(createRowItem(dataBean.get(i).getZone().getRegion_name(), 1f, false));
                    tableRow.addView(createRowItem(dataBean.get(i).getWard().getRegion_name(), 1f, false));
                    if(dataBean.get(i).getEmployee() != null) {
                        tableRow.addView(createRowItem(dataBean.get(i).getEmployee().getFirst_name(), 1f, false));
                    }else {
                        tableRow.addView(createRowItem("", 1f, false));
                    }
                    // The location is written as Y, then X, separated by ", ".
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
            // Sends the date and the zone and ward ids that case 12 copied again from the raw
            // arguments.
            apiCallInterface.fetchVehicleNotMovingReportData(mCurrentDate, mZoneId, mWardId, "true", networkManager);
        }
    }

    /**
     * Only a non-empty list gets the download button, header and rows. Otherwise the "no data"
     * label appears and the table is not cleared.
     */
    public void setVehicleNotMovingReportData(List<VehicleNotMovingReport.DataBean> dataBean){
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

                // Zone is the first region, and a vehicle without regions throws here. Ward falls
                // back to "NA" when sub-regions are missing.
                tableRow.addView(createRowItem(dataBean.get(i).getRegions().get(0).getRegion_name(), 1f, false));
                tableRow.addView(createRowItem(dataBean.get(i).getSub_regions() != null && dataBean.get(i).getSub_regions().size() > 0 ? dataBean.get(i).getSub_regions().get(0).getRegion_name() : "NA", 1f, false));
                // The distance cell is the total distance of the first movement report only.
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
            // Sends only the date and the shift id, which matches the shift-only header of report
            // 14.
            apiCallInterface.fetchDelayInCompletingWasteReportData(mCurrentDate, mShiftId, "true", networkManager);
        }
    }

    /**
     * The download button is shown even for an empty list. Only a null list skips the header.
     */
    public void setDelayCompletingWasteCollectionReportData(List<DelayInCOmpletingWasteReport.DataBean> dataBean){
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
                // Only the first vehicle of each entry is shown, for both registration and type.
                // An entry without vehicles throws, and the catch ends the remaining rows.
                tableRow.addView(createRowItem(dataBean.get(i).getVehicles().get(0).getRegistration_no(), 1f, false));
                if(dataBean.get(i).getRegions().size() !=0) {
                    // With regions present, the cells read "<zone label> - <code> - <name>" for
                    // the parent region and "<ward label> - <code> - <name>" for the region
                    // itself. Without regions both are "".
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
            // Sends both current_date and current_date_new with the zone and ward ids.
            apiCallInterface.fetchVehicleUnderMaintenanceReportData(mCurrentDate, mCurrentDateNew, mZoneId, mWardId,  "true", networkManager);
        }
    }

    /**
     * Same pattern as the other set... methods: "no data" label on empty, download button shown,
     * header only when the list is non-null.
     */
    public void setVehicleUnderMaintenanceReportData(List<VehicleUnderMaintenanceReport.DataBean> dataBean){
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

    private void createVehicleUnderMaintenanceTableRow(List<VehicleUnderMaintenanceReport.DataBean> vumrData) {
        try {
            for(int i = 0;i < vumrData.size(); i++){
                TableRow tr = new TableRow(getContext());
                tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 12f));
                tr.addView(createRowItem("" + (i + 1), .5f, false));
                tr.addView(createRowItem(vumrData.get(i).getRegistration_no(), 1f, false));
                // The type column shows the vehicle type id converted to text with String.valueOf.
                tr.addView(createRowItem(String.valueOf(vumrData.get(i).getVehicle_type_id()), 1f, false));
                // Zone and ward come from the first region and the first sub-region. An empty list
                // in either throws, and the catch ends the remaining rows.
                tr.addView(createRowItem(vumrData.get(i).getRegions().get(0).getRegion_name(), 1f, false));
                tr.addView(createRowItem(vumrData.get(i).getSub_regions().get(0).getRegion_name(), 1f, false));
                reportData.addView(tr, i+1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void callToSpeedViolationReportData() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if(apiCallInterface!=null) {
            // Sends zone, date and ward, in that order.
            apiCallInterface.fetchSpeedViolationReportData(mZoneId, mCurrentDate, mWardId,"true", networkManager);
        }
    }

    /**
     * The download button is shown even when the list is empty. Only a non-null list gets the
     * header.
     */
    public void setSpeedViolationReportData(List<SpeedViolation.DataBean> speedViolationData) {
         if(speedViolationData==null || speedViolationData.size()==0)
            tvNoDataFound.setVisibility(View.VISIBLE);
         fabGeneratePDF.setVisibility(View.VISIBLE);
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
                // An empty region list gives an empty zone cell. The ward on the next line has no
                // such fallback.
                if(speedViolationData.get(i).getRegions().size() != 0)
                tr1.addView(createRowItem(speedViolationData.get(i).getRegions().get(0).getRegion_name(), 1f, false));
                else
                    tr1.addView(createRowItem("", 1f, false));
                tr1.addView(createRowItem(speedViolationData.get(i).getSub_regions().get(0).getRegion_name(), 1f, false));
                // The alert count is read from the entry's __meta__ object and shown as it comes.
                tr1.addView(createRowItem(speedViolationData.get(i).get__meta__().getAlerts_count(), 1f, false));
                reportData.addView(tr1, i+1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds a type name by comparing the given id text with String.valueOf of each stored id. "3"
     * matches id 3. The method returns "" when the list is empty or no id matches.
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
            // Sends only zone and date, matching the zone-only header of report 17.
            apiCallInterface.fetchGeoFenceEventReportData(mZoneId, mCurrentDate, "true", networkManager);
        }
    }

    /**
     * The header is built for any list, including null. The rows method returns early on empty,
     * and only then is the download button left unchanged.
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
            // The download button is shown only after this check, so an empty list leaves it as it
            // was.
            if(geofenceEventData == null || geofenceEventData.size() == 0) return;
            fabGeneratePDF.setVisibility(View.VISIBLE);
            // one row per geofence event, numbered across all vehicles
            int l = 1;
            // One row per geofence event, not per vehicle. A vehicle with three events adds three
            // rows sharing its registration, type, zone and ward, and l numbers them across all
            // vehicles.
            for(int i = 0;i < geofenceEventData.size(); i++){
                String vehicleReg = geofenceEventData.get(i).getRegistration_no();
                String vehicleType = getVehicleTypeName(String.valueOf(geofenceEventData.get(i).getVehicle_type_id()));
                String zone = (geofenceEventData.get(i).getRegions()!=null && geofenceEventData.get(i).getRegions().size()>0)
                        ?geofenceEventData.get(i).getRegions().get(0).getRegion_name():"NA";
                String ward = "NA";
                if(geofenceEventData.get(i).getSub_regions()!=null && geofenceEventData.get(i).getSub_regions().size()>0){
                    ward = geofenceEventData.get(i).getSub_regions().get(0).getRegion_name();
                }
                // The serial and the index both come from l, which starts at 1. l++ after
                // insertion puts the next row directly below this one.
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
                        // The entity name is the first non-empty of the parking lot, transfer
                        // station and workshop names. If all three are empty, the cell is "".
                        if (!TextUtils.isEmpty(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getParking_lot_name()))
                            tr1.addView(createRowItem(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getParking_lot_name(), 1f, false));
                        else if (!TextUtils.isEmpty(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getTransfer_station_name()))
                            tr1.addView(createRowItem(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getTransfer_station_name(), 1f, false));
                        else if (!TextUtils.isEmpty(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getWorkshops_name()))
                            tr1.addView(createRowItem(geofenceEventData.get(i).getGeofance_events().get(j).getEntity_data().getWorkshops_name(), 1f, false));
                        else
                            tr1.addView(createRowItem("", 1f, false));
                        tr1.addView(createRowItem(geofenceEventData.get(i).getGeofance_events().get(j).getEvent_type(), 1f, false));
                        tr1.addView(createRowItem(Utils.changeDateTimeReportZone(geofenceEventData.get(i).getGeofance_events().get(j).getEvent_datetime()), 1f, false));
                    }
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
            // Sends ward, zone and shift, in that order, with no date.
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
                // Zone, ward and shift come from the first entry of each list. An empty list
                // throws, and the catch ends the remaining rows.
                tr1.addView(createRowItem(vehicleDeploymentData.get(i).getRegions().get(0).getRegion_name(), 1f, false));
                tr1.addView(createRowItem(vehicleDeploymentData.get(i).getSub_regions().get(0).getRegion_name(), 1f, false));
                tr1.addView(createRowItem(vehicleDeploymentData.get(i).getShifts().get(0).getShift_name(), 1f, false));
                // The driver cell joins the first employee's first and last name with a space, or
                // is "" when there are no employees.
                if(vehicleDeploymentData.get(i).getEmployees() != null && vehicleDeploymentData.get(i).getEmployees().size()>0)
                tr1.addView(createRowItem(vehicleDeploymentData.get(i).getEmployees().get(0).getFirst_name() + " " +
                        vehicleDeploymentData.get(i).getEmployees().get(0).getLast_name(), 1f, false));
                else
                    tr1.addView(createRowItem("", 1f, false));
                // The helper column is filled with an empty cell for every row.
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
            // Sends zone, ward, shift and date.
            apiCallInterface.fetchVehicleBreakGeofenceReportData(mZoneId, mWardId, mShiftId, mCurrentDate, "true", networkManager);
        }
    }

    /**
     * The download button is shown even for an empty list. Only a null list skips the header.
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
                // Every data cell in this table uses weight 0.5, while the header cells use 1.
                tr1.addView(createRowItem(vehicleBreakGeofenceData.get(i).getRegistration_no(), .5f, false));
                tr1.addView(createRowItem(getVehicleTypeName(String.valueOf(vehicleBreakGeofenceData.get(i).getVehicle_type_id())), .5f, false));
                if(vehicleBreakGeofenceData.get(i).getRegions().size() != 0)
                    tr1.addView(createRowItem(vehicleBreakGeofenceData.get(i).getRegions().get(0).getRegion_name(), .5f, false));
                else
                    tr1.addView(createRowItem("", .5f, false));
                if(vehicleBreakGeofenceData.get(i).getSub_regions().size() != 0)
                    tr1.addView(createRowItem(vehicleBreakGeofenceData.get(i).getSub_regions().get(0).getRegion_name(), .5f, false));
                else
                    tr1.addView(createRowItem("", .5f, false));
                // Missing regions, sub-regions or shifts each give an empty cell rather than
                // throwing.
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
            // The same converted date is sent as both the start and the end, so the summary covers
            // one day. The transfer station and vehicle ids come from the arguments.
            apiCallInterface.fetchWeighBridgeSummaryReportData(mZoneId, mWardId, mTransferStationId,
                    Utils.changeDateReportZone(mCurrentDate), Utils.changeDateReportZone(mCurrentDate), mVehicleId,"true", networkManager);
        }
    }

    public void setWeighBridgeSummaryReportData(List<com.norlemex.iswm.officialapp.models.weighbridgesummaryreport.DataBean> weighBridgeSummaryReportData) {
        if(weighBridgeSummaryReportData==null || weighBridgeSummaryReportData.size()==0)
            tvNoDataFound.setVisibility(View.VISIBLE);
        fabGeneratePDF.setVisibility(View.VISIBLE);
        reportData.removeAllViews();
            // The header is built for any list. For null or empty data the rows method adds
            // nothing, so only the header remains.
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
                // The total is the integer sum of the dry and wet weights parsed from text. "120"
                // and "80" give 200, while a decimal such as "12.5" throws NumberFormatException,
                // and the catch ends the remaining rows.
                row.addView(createRowItem(""+(Integer.parseInt(data.get(i).getDry_weight())+Integer.parseInt(data.get(i).getWet_weight())), 1.0F, false));
                row.addView(createRowItem(data.get(i).getRound_count(), 1, false));
                // Adds the row in the TableLayout.
                reportData.addView(row, i+1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callToGetAlertDetailReportData() {
        NetworkManager mn = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface aci = mn.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (aci != null) {
            // Sends zone, ward, date, alert id, shift and vehicle. mAlertName is not sent and is
            // used only for the cell text.
            aci.fetchAlertDetailReportData(mZoneId, mWardId, mCurrentDate, mAlertId, mShiftId, mVehicleId, "true", mn);
        }
    }

    /**
     * The header is built even for a null or empty list. The download button is set only when
     * createAlertDetailTableRow finds rows.
     */
    public void setAlertDetailReportData(List<com.norlemex.iswm.officialapp.models.alertdetailreport.DataBean> dataBeans) {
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

            // A null or empty list returns before the download button is shown.
            if (dataBeans == null)
                return;
            if (dataBeans.size() == 0)
                return;

            if (dataBeans.size() == 0)
                return;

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
                // Every row shows the alert name from the arguments, not a value from the
                // response.
                row.addView(createRowItem(mAlertName, 0.5f, false));
                // The detail text depends on the exact alert name: "Stoppage" and "Delay" get a
                // sentence, and any other name gets an empty cell.
                if (mAlertName.equals("Stoppage")) {
                    int time = 0;
                    if (dataBeans.get(i).getAlert_parameter_json() != null) {
                        // The limit is divided by 60 with integer division, and a value of 0 or
                        // below gives 0. 900 gives "Stoppage of more than\n15 Min(s) \nat "
                        // followed by the time of day.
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
                        // completedIn is parsed as an int and then divided as a float. 90 gives
                        // 1.5, shown as "1.5" by %.1f. Text that is not an integer throws, and the
                        // catch ends the remaining rows.
                        time = Integer.parseInt(dataBeans.get(i).getAlert_parameter_json().getCompletedIn());

                        if (time > 0)
                            time = time / 60;
                        else
                            time = 0;
                    }

                    String timeString = Utils.getTimeFromDate(dataBeans.get(i).getCreated_at());
                    // String.format without a Locale uses the device default, so the decimal
                    // separator can be "," instead of ".".
                    String str = String.format("%.1f", time) + " Min(s) delay" + "\n" + " on current route"+"\n"+" at"+ timeString;
                    row.addView(createRowItem(str, 0.5f, false));
                }
                else
                    row.addView(createRowItem("", 0.5f, false));
                String status = dataBeans.get(i).getStatus();
                // A "closed" alert shows "CLOSED at" and the time of its first log update. Any
                // other status is shown in upper case alone.
                if (status.equals("closed")) {
                    String date = dataBeans.get(i).getAlert_logs().get(0).getUpdated_at();

                    try {
                        // Parsing and formatting with the same pattern keeps the value in
                        // "yyyy-MM-dd HH:mm:ss" form and checks that it parses, before Utils takes
                        // the time from it.
                        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String output = spf.format(spf.parse(date));

                            String formattedDateTime = Utils.getTimeFromDate(output);
                            String finalstring = status.toUpperCase() + " at " + "\n" + formattedDateTime;
                            row.addView(createRowItem(finalstring, 0.5f, false));

                    } catch (ParseException e) {
                        // On a ParseException no status cell is added, so that row has one cell
                        // fewer than the header.
                        Log.v("Exception", e.getLocalizedMessage());
                    }
                } else
                    row.addView(createRowItem(status.toUpperCase(), 0.5f, false));

                // The reason is the type name of the first reason in the first alert log. It is ""
                // when either list is missing or empty.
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
            // Like the summary request, it sends the same converted date as both start and end.
            aci.fetchWeighBridgeReportData(mZoneId, mWardId, mTransferStationId, Utils.changeDateReportZone(mCurrentDate), Utils.changeDateReportZone(mCurrentDate), mVehicleId, "true", mn);
        }
    }

    /**
     * The download button is shown even for an empty list. Only a null list skips the header.
     */
    public void setWeighBridgeReportData(List<com.norlemex.iswm.officialapp.models.weighbridgereport.DataBean> dataBeans) {
        if (dataBeans == null || dataBeans.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        fabGeneratePDF.setVisibility(View.VISIBLE);

        reportData.removeAllViews();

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
                // In and out times go through Utils.changeDateTimeReportZone. The weights are
                // converted with String.valueOf.
                row.addView(createRowItem(Utils.changeDateTimeReportZone(data.get(i).getIn_time()), 1.0F, false));
                row.addView(createRowItem(Utils.changeDateTimeReportZone(data.get(i).getOut_time()), 1.0F, false));
                row.addView(createRowItem(String.valueOf(data.get(i).getDry_weight()), 1.0F, false));
                row.addView(createRowItem(String.valueOf(data.get(i).getWet_weight()), 1.0F, false));
                // The total column is String.valueOf(getDry_weight() + getWet_weight()).
                row.addView(createRowItem(String.valueOf(data.get(i).getDry_weight()+data.get(i).getWet_weight()), 1.0F, false));


                // Adds the row in the TableLayout.
                reportData.addView(row, i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void callToGetVehiclesSummaryReportData() {
        NetworkManager mn = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface aci = mn.getBaseAdapter(getContext()).create(APICallInterface.class);
        // The vehicle summary has no zone, ward or date filter; only the language is sent.
        if (aci != null)
            aci.fetchVehiclesSummaryReportData("true", mLanguage, mn);
    }

    /**
     * The totals object comes from the same response and is used to build the row after the data
     * rows.
     */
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

    private void createVehiclesSummaryTableRow(List<VehicleSummaryReport.DataBean> data,VehicleSummaryReport.TotalCountBean countBean) {
        try {
            TableRow row;
            TableRow.LayoutParams my_table_row;
            // Data rows use weight 0.5 for every cell, including the serial number.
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
            // The totals row has two empty cells under serial and zone, then the three totals.
            // They are built as header cells, so they get the header background and white text.
            row = new TableRow(getContext());
            my_table_row = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 12F);
            row.setLayoutParams(my_table_row);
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

    private void callToVehicleDistanceReportData() {
        NetworkManager mn = new NetworkManager(new GenericResponseHandler(ViewReportFragment.this, getContext()));
        APICallInterface aci = mn.getBaseAdapter(getContext()).create(APICallInterface.class);
        // Sends distance, zone, date, ward and vehicle, in that order.
        if (aci != null)
            aci.fetchVehicleDistanceReportData(mDistance, mZoneId, mCurrentDate, mWardId, mVehicleId, "true", mn);

    }

    /**
     * The header is built for any list. For null or empty data the rows method adds nothing and
     * leaves the download button unchanged.
     */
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


    private void createVehicleDistanceTableRow(List<VehicleTravelledBasedDistance.DataBean> data) {
        try {

            // These checks make the download button appear only when at least one row will be
            // built.
            if (data == null)
                return;
            if (data.size() == 0)
                return;

            fabGeneratePDF.setVisibility(View.VISIBLE);
            // Parses ISO 8601 times with a millisecond part and an X zone suffix, such as
            // "2019-02-21T04:30:00.000Z". Values without milliseconds throw ParseException, and
            // the catch ends the remaining rows.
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
                // Both times come from the first movement report of the vehicle only.
                Date date = format.parse(data.get(i).getMovement_reports().get(0).getStart_time());
                SimpleDateFormat format1 = new SimpleDateFormat(
                        "hh:mm a", Locale.ENGLISH);
                // The "hh:mm a" output uses the time zone named here rather than the device's
                // zone.
                format1.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                System.out.println(format1.format(date));
                Date endDate = format.parse(data.get(i).getMovement_reports().get(0).getEnd_time());
                SimpleDateFormat formatis1 = new SimpleDateFormat(
                        "hh:mm a", Locale.ENGLISH);
                formatis1.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                System.out.println(formatis1.format(endDate));
                // The formatted start and end times fill the start and end columns, after the
                // region cells.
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

    /**
     * Wraps the text in a RelativeLayout cell. Header cells get the header background, white text
     * and a height of 150. Data cells get the cell background and a height of 130, or 180 for
     * report 22.
     */
    private RelativeLayout createRowItem(String title, float columnWeight, boolean rowHeader) {

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        if (rowHeader) {
            relativeLayout.setBackgroundResource(R.drawable.customer_info_table_header_cell_shape);
            TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, columnWeight);
            // With numberOfItem from 1 to 4, the weight is overridden by a fixed width. For a
            // 1080-pixel device and 4 columns, each header cell gets (1080 - 20) / 4 = 265 pixels.
            if (numberOfItem > 0 && numberOfItem < 5) {
                tableRowParams.width = (Utils.getDeviceWidth(getActivity()) - 20) / numberOfItem;
            }
            // The heights are set in pixels, not dp, so the cells take up a different share of the
            // screen on different densities.
            tableRowParams.height = 150;
            relativeLayout.setLayoutParams(tableRowParams);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.customer_info_table_cell_shape);
            TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, columnWeight);
            // The taller data cells depend on mReportType, which only report 22 sets.
            if (mReportType == 22) {
                tableRowParams.height = 180;
            } else {
                tableRowParams.height = 130;
            }
            relativeLayout.setLayoutParams(tableRowParams);
        }
        TextView textView = new TextView(getContext());
        // TextView.setTextSize(float) takes scaled pixels, so the text follows the user's font
        // size setting.
        textView.setTextSize(15);
        if (rowHeader) {
            textView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Each side margin is 3% of the screen width in pixels. On a 1080-pixel screen that is 32
        // pixels.
        layoutParams.leftMargin = (displayMetrics.widthPixels * 3) / 100;
        layoutParams.rightMargin = (displayMetrics.widthPixels * 3) / 100;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        relativeLayout.addView(textView);
        return relativeLayout;
    }
    private String storeImage(Bitmap imageData) {
        //get path to external storage (SD card)
        File pictureFile = getOutputMediaFile();
        // A null file means the folder could not be created. The method then returns null, and
        // setExportAs sends nothing.
        if (pictureFile == null) {
            Log.d("Constraints",
                    "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality value 90 has no effect. The stream is closed right
            // after compress.
            imageData.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d("Constraints", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.d("Constraints", "Error accessing file: " + e.getMessage());
            return null;
        }
        // The absolute path is what setExportAs hands to FileProvider.getUriForFile.
        return pictureFile.getAbsolutePath();
    }

    private File getOutputMediaFile(){
        // The folder sits directly under the external storage root and is created on first use.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/AdminCSI/");

        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // The timestamp has minute resolution. Two exports of the same report in one minute get
        // the same name, and the second overwrites the first because FileOutputStream truncates.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm", Locale.getDefault()).format(new Date());
        String fileName = reportName + "_" + timeStamp + ".png";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);
        return mediaFile;
    }

    /**
     * Shares an existing file. Type 1 sends the PDF itself, and type 2 renders its first page to a
     * PNG and sends that. Any other value does nothing.
     */
    public void setExportAs(int fileType, String filePath) {
        if (fileType == 1) {
            // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside
            // the paths configured for this authority.
            Uri path = FileProvider.getUriForFile(getContext(), "com.bhopal.myfileprovider", new File(filePath));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // FLAG_GRANT_READ_URI_PERMISSION lets the app the user picks read the content URI
            // without storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = "application/pdf";

            intent.setType(type);
            intent.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
        } else if (fileType == 2) {
            // Only the first page is shared, via get(0) on the rendered bitmaps. An empty result
            // throws before storeImage runs.
            String imagePath = storeImage(pdfUtil.pdfToBitmap(new File(filePath)).get(0));
            if (imagePath != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                Uri uri = FileProvider.getUriForFile(getContext(), "com.bhopal.myfileprovider", new File(imagePath));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
            }
        }

    }
    /**
     * Returns the address lines of the first geocoder match joined with spaces. With no match or
     * on IOException it returns "latitude,longitude".
     */
    private String getAddressFromLocation(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(getActivity(), Locale.ENGLISH);
        try {
            // Geocoder.getFromLocation blocks until the lookup finishes, so calling this on the
            // main thread stalls the UI for that time.
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                StringBuilder sb = new StringBuilder();
                // getMaxAddressLineIndex is the highest valid index, hence <= here. Each line is
                // followed by one space.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i)).append(" ");
                }
                return sb.toString();
            } else {
                return latitude + "," + longitude;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return latitude + "," + longitude;
    }

    /**
     * Receives every successful response built by GenericResponseHandler. Each instanceof block
     * tests one response class on its own, so only the block matching the object's class runs.
     */
    @Override
    public void onSuccess(Object object) {
        // Responses that arrive while the fragment is not visible are dropped. The spinner and
        // labels stay as they were.
        if (!isVisible()) return;
        // Cleared before dispatch, so a VehicleTypes response or a failed report leaves no link
        // from the previous report.
        pdfUrl = "";
        // Reset so that only a report that sets numberOfItem itself, like lane monitoring, gets
        // fixed header widths.
        numberOfItem = 0;
        // The table area is shown and the "no data" label hidden before the set... method decides
        // whether to show the label again.
        progressBar.setVisibility(View.GONE);
        tvNoDataFound.setVisibility(View.GONE);
        llMain.setVisibility(View.VISIBLE);
        if (object instanceof VehicleTypes) {
            // callReportData only posts its work for 500 ms later, so setVehicleTypes below still
            // fills the type list before any report request is made.
            callReportData();
            VehicleTypes vehicleTypes = (VehicleTypes) object;
            if (vehicleTypes.isSuccess()) {
                setVehicleTypes(vehicleTypes);
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof VehicleMovementReportData) {
            VehicleMovementReportData vehicleMovementReportData = (VehicleMovementReportData) object;
            // A response with success false shows a toast, but the table area just made visible
            // keeps any rows it already had.
            if (vehicleMovementReportData.getSuccess()) {
                pdfUrl = vehicleMovementReportData.pdfUrl;
                setVehicleMovementReportData(vehicleMovementReportData);
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof AlertEventModel) {
            AlertEventModel alertEventModel = (AlertEventModel) object;
            if (alertEventModel.isSuccess()) {
                pdfUrl = alertEventModel.getPdfUrl();
                setAlertEventReportData(alertEventModel);
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof RouteCoverageReportNew) {
            RouteCoverageReportNew routeCoverageReportNew = (RouteCoverageReportNew) object;
            if (routeCoverageReportNew.isSuccess()) {
                pdfUrl = routeCoverageReportNew.getPdfUrl();
                setVehicleRouteCoverageReportData(((RouteCoverageReportNew) object).getData());
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof DelayInStartingCollectionReport) {
            DelayInStartingCollectionReport delayInStartingCollectionReport = (DelayInStartingCollectionReport) object;
            if (delayInStartingCollectionReport.getSuccess()) {
                pdfUrl = delayInStartingCollectionReport.getPdfUrl();
                setDelayInStartingCollectionReportData(((DelayInStartingCollectionReport) object).getData());
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof TripToTsNew) {
            TripToTsNew tripToTsNew = (TripToTsNew) object;
            if (tripToTsNew.isSuccess()) {
                pdfUrl = tripToTsNew.pdfUrl;
                setVehicleTripToTSReportData(((TripToTsNew) object).getData());
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof GPSLogReportData) {
            GPSLogReportData gpsLogReportData = (GPSLogReportData) object;
            if (gpsLogReportData.isSuccess()) {
                pdfUrl = gpsLogReportData.pdfUrl;
                setGPSLogReportData(((GPSLogReportData) object).getData());
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof LaneMonitoringReport) {
            if (((LaneMonitoringReport) object).isSuccess()) {
                pdfUrl = ((LaneMonitoringReport) object).pdfUrl;
                // The lanes are nested inside the data object of this response.
                setLaneMonitoringReportData((((LaneMonitoringReport) object).getData().getLanes()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }

        }
        if (object instanceof ZoneCoverageData) {
            ZoneCoverageData zoneCoverageData = (ZoneCoverageData) object;
            if (zoneCoverageData.isSuccess()) {
                pdfUrl = zoneCoverageData.pdfUrl;
                setZoneCoverageReportData((zoneCoverageData.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof FirstLaneCoverageReport) {
            if (((FirstLaneCoverageReport) object).isSuccess()) {
                pdfUrl = ((FirstLaneCoverageReport) object).pdfUrl;
                setFirstLaneMonitoringReportData(((FirstLaneCoverageReport) object).getData());
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof UnAutherizedMovementReport) {
            UnAutherizedMovementReport unAutherizedMovementReport = (UnAutherizedMovementReport) object;
            if (unAutherizedMovementReport.isSuccess()) {
                pdfUrl = unAutherizedMovementReport.pdfUrl;
                setUnAutherizedMovementReportData((unAutherizedMovementReport.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof VehicleNotMovingReport) {
            VehicleNotMovingReport vehicleNotMovingReport = (VehicleNotMovingReport) object;
            if (vehicleNotMovingReport.isSuccess()) {
                pdfUrl = vehicleNotMovingReport.pdfUrl;
                setVehicleNotMovingReportData((vehicleNotMovingReport.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof DelayInCOmpletingWasteReport) {
            DelayInCOmpletingWasteReport delayInCOmpletingWasteReport = (DelayInCOmpletingWasteReport) object;
            if (delayInCOmpletingWasteReport.isSuccess()) {
                pdfUrl = delayInCOmpletingWasteReport.pdfUrl;
                setDelayCompletingWasteCollectionReportData((delayInCOmpletingWasteReport.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof VehicleUnderMaintenanceReport) {
            VehicleUnderMaintenanceReport vehicleUnderMaintenanceReport = (VehicleUnderMaintenanceReport) object;
            if (vehicleUnderMaintenanceReport.isSuccess()) {
                pdfUrl = vehicleUnderMaintenanceReport.pdfUrl;
                setVehicleUnderMaintenanceReportData((vehicleUnderMaintenanceReport.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof SpeedViolation) {
            SpeedViolation speedViolation = (SpeedViolation) object;
            if (speedViolation.isSuccess()) {
                pdfUrl = speedViolation.pdfUrl;
                setSpeedViolationReportData((speedViolation.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof GeofenceEventReport) {
            GeofenceEventReport geofenceEventReport = (GeofenceEventReport) object;
            if (geofenceEventReport.isSuccess()) {
                pdfUrl = geofenceEventReport.pdfUrl;
                setGeoFenceEventReportData((geofenceEventReport.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof VehicleDeploymentReport) {
            VehicleDeploymentReport vehicleDeploymentReport = (VehicleDeploymentReport) object;
            if (vehicleDeploymentReport.isSuccess()) {
                pdfUrl = vehicleDeploymentReport.pdfUrl;
                setVehicleDeploymentReportData((vehicleDeploymentReport.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }

        if (object instanceof VehiclesBreakGeofence) {
            VehiclesBreakGeofence vehiclesBreakGeofence = (VehiclesBreakGeofence) object;
            if (vehiclesBreakGeofence.isSuccess()) {
                pdfUrl = vehiclesBreakGeofence.pdfUrl;
                setVehiclesBreakGeofenceReportData((vehiclesBreakGeofence.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof WeighBridgeSummaryReportBEAN) {
            WeighBridgeSummaryReportBEAN wsrb = (WeighBridgeSummaryReportBEAN) object;
            if (wsrb.isSuccess()) {
                pdfUrl = wsrb.pdfUrl;
                setWeighBridgeSummaryReportData((wsrb.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof WeighBridgeReportBEAN) {
            WeighBridgeReportBEAN wsrb = (WeighBridgeReportBEAN) object;
            if (wsrb.isSuccess()) {
                pdfUrl = wsrb.pdfUrl;
                setWeighBridgeReportData((wsrb.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof AlertDetailReportBEAN) {
            AlertDetailReportBEAN wsrb = (AlertDetailReportBEAN) object;
            if (wsrb.isSuccess()) {
                pdfUrl = wsrb.pdfUrl;
                setAlertDetailReportData((wsrb.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof VehicleSummaryReport) {
            VehicleSummaryReport vehicleSummaryReport = (VehicleSummaryReport) object;
            if (vehicleSummaryReport.isSuccess()) {
                pdfUrl = vehicleSummaryReport.getPdfUrl();
                // The summary needs both the data list and the total counts object for its totals
                // row.
                setVehiclesSummaryReportData(((VehicleSummaryReport) object).getData(), ((VehicleSummaryReport) object).getTotal_count());
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        if (object instanceof VehicleTravelledBasedDistance) {
            VehicleTravelledBasedDistance vehicleTravelledBasedDistance = (VehicleTravelledBasedDistance) object;
            if (vehicleTravelledBasedDistance.isSuccess()) {
                pdfUrl = vehicleTravelledBasedDistance.pdfUrl;
                setVehicleDistanceReportData((vehicleTravelledBasedDistance.getData()));
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
         if (object instanceof CollectionPointAndLiterBinCoverageReportResponse) {
            CollectionPointAndLiterBinCoverageReportResponse binCoverageReportResponse=(CollectionPointAndLiterBinCoverageReportResponse) object;
             if (binCoverageReportResponse.isSuccess()) {
                 pdfUrl = binCoverageReportResponse.pdfUrl;
                 // The coverage and summary responses for collection points are separate classes,
                 // so each goes to its own table builder.
                 setLiterBinCoverageReportData(binCoverageReportResponse.getData());
             } else {
                 Utils.showToast(getActivity(), "No data found");
             }
        }
        if (object instanceof CollectionPointAndLiterBinSummaryReportResponse) {
            CollectionPointAndLiterBinSummaryReportResponse binCoverageReportResponse=(CollectionPointAndLiterBinSummaryReportResponse) object;
            if (binCoverageReportResponse.isSuccess()) {
                pdfUrl = binCoverageReportResponse.pdfUrl;
                setCollectionPointAndLiterBinSummaryReportData(binCoverageReportResponse.getData());
            } else {
                Utils.showToast(getActivity(), "No data found");
            }
        }
        // Logs the link kept for the download button, which is "" when no report branch set it.
        Log.e("PDF URL", pdfUrl);
    }

    @Override
    public void onError(Object object) {
        // A failed request hides the spinner, the table area and the download button, without a
        // message. This also applies to the vehicle types request, after which no report is
        // loaded.
        progressBar.setVisibility(View.GONE);
        llMain.setVisibility(View.GONE);
        fabGeneratePDF.setVisibility(View.GONE);
    }

    private void openPdf(File file) {
        try {
            // This method runs on the download thread, so the toast is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(getActivity(), "Pdf Downloaded successfully");
                }
            });
            // The same FileProvider authority as in setExportAs is used, so the Downloads folder
            // must be in its configured paths.
            Uri targetPdf = FileProvider.getUriForFile(getContext(), "com.bhopal.myfileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(targetPdf, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // startActivity throws ActivityNotFoundException when no app can show a PDF. The catch
            // below only prints it.
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class FileDownloader {
        /**
         * Size of the copy buffer: 1024 * 1024 bytes, so each read moves at most 1 MB.
         */
        private static final int MEGABYTE = 1024 * 1024;

        FileDownloader() {}

        /**
         * Downloads pdfUrl into the public Downloads folder as "<reportName>_<ddMMyyyy_HHmm>.pdf"
         * and then opens it. Any failure is printed and nothing is opened.
         */
        void downloadFile() {
            try {
                // reportName is read at download time, so it reflects the report last set up by
                // callReportData.
                String nameWithTimeStamp = reportName.toString() + "_" + new SimpleDateFormat("ddMMyyyy_HHmm", Locale.getDefault()).format(new Date());
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(path, nameWithTimeStamp + ".pdf");
                // An empty pdfUrl makes new URL throw MalformedURLException, which is caught
                // below, so nothing is written or opened.
                HttpURLConnection conn = (HttpURLConnection) new URL(pdfUrl).openConnection();
                try {
                    conn.connect();
                    // For an HTTP error status, getInputStream throws an IOException and the file
                    // is not created. Try-with-resources closes both streams before disconnect.
                    try (InputStream in = conn.getInputStream();
                         FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[MEGABYTE];
                        int len = 0;
                        // read returns -1 at the end of the stream. Each pass writes only the len
                        // bytes actually read.
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    }
                } finally {
                    // Disconnects in finally so the connection is released even when the copy
                    // throws.
                    conn.disconnect();
                }
                // Reached only after a complete copy, so the viewer opens a fully written file.
                openPdf(file);
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
            } catch (MalformedURLException malformedURLException) {
                malformedURLException.printStackTrace();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }
}
