package com.norlemex.iswm.officialapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.ViewReportsInterface;
import com.norlemex.iswm.officialapp.models.VehicleTypes;
import com.norlemex.iswm.officialapp.models.alertdetailreport.AlertDetailReportBEAN;
import com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin.CollectionPointAndLiterBinCoverageReportResponse;
import com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin.CollectionPointAndLiterBinSummaryReportResponse;
import com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport.DelayInStartingCollectionReport;
import com.norlemex.iswm.officialapp.models.delayincompletingwastecollectionreport.DelayInCOmpletingWasteReport;
import com.norlemex.iswm.officialapp.models.firstlanecoveragereport.FirstLaneCoverageReport;
import com.norlemex.iswm.officialapp.models.geofenceeventreport.GeofenceEventReport;
import com.norlemex.iswm.officialapp.models.gpslogreportdata.GPSLogReportData;
import com.norlemex.iswm.officialapp.models.lanemonitoringreportdata.LaneMonitoringReport;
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
import com.norlemex.iswm.officialapp.others.PDFUtil;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen that turns each typed report response into a table and keeps that report's PDF link for
 * downloading or sharing. Responses and errors arrive through the NetworkResponseHandler
 * callbacks.
 */
public class ViewReportFragment extends Fragment implements NetworkResponseHandler,
        ViewReportsInterface {

    private ProgressBar progressBar;
    private LinearLayout llMain;
    private TextView tvNoDataFound;
    FloatingActionButton fabGeneratePDF;
    StringBuilder reportName = new StringBuilder();
    /**
     * Stays -1 until a report type is assigned. Only the value 22 changes anything here: it makes
     * body rows taller.
     */
    private int mReportType = -1;
    /**
     * Cleared at the start of every onSuccess. It is filled in only when a response reports
     * success, so the download always uses the link from the latest successful report.
     */
    private String pdfUrl = "";
    /**
     * Column count used to size header cells. It is reset to 0 for each response, and 0 leaves
     * headers on weight-based width.
     */
    int numberOfItem = 0;
    PDFUtil pdfUtil;

    /**
     * Builds one table cell with centred text. Header cells use a white label on the header shape,
     * and body cells use the plain cell shape.
     */
    private RelativeLayout createRowItem(String title, float columnWeight, boolean rowHeader) {

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        if (rowHeader) {
            relativeLayout.setBackgroundResource(R.drawable.customer_info_table_header_cell_shape);
            TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, columnWeight);
            // For 1 to 4 columns the header width is split evenly. For example, a 1080 px device
            // width with 4 columns gives (1080 - 20) / 4 = 265 px per cell. With 0 or 5 or more
            // columns the width stays MATCH_PARENT with the column weight.
            if (numberOfItem > 0 && numberOfItem < 5) {
                tableRowParams.width = (Utils.getDeviceWidth(getActivity()) - 20) / numberOfItem;
            }
            // Heights are raw pixels, not dp, so rows look shorter on denser screens.
            tableRowParams.height = 150;
            relativeLayout.setLayoutParams(tableRowParams);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.customer_info_table_cell_shape);
            TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, columnWeight);
            if (mReportType == 22) {
                tableRowParams.height = 180;
            } else {
                tableRowParams.height = 130;
            }
            relativeLayout.setLayoutParams(tableRowParams);
        }
        TextView textView = new TextView(getContext());
        textView.setTextSize(15);
        if (rowHeader) {
            textView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Each side margin is 3% of the screen width, using integer division. For example, 1080 px
        // gives 3240 / 100 = 32 px.
        layoutParams.leftMargin = (displayMetrics.widthPixels * 3) / 100;
        layoutParams.rightMargin = (displayMetrics.widthPixels * 3) / 100;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        relativeLayout.addView(textView);
        return relativeLayout;
    }
    /**
     * Writes the bitmap to external storage and returns its absolute path. It returns null if the
     * folder cannot be created or the write fails, and callers must check for that.
     */
    private String storeImage(Bitmap imageData) {
        //get path to external storage (SD card)
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d("Constraints",
                    "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            imageData.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d("Constraints", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.d("Constraints", "Error accessing file: " + e.getMessage());
            return null;
        }
        return pictureFile.getAbsolutePath();
    }

    /**
     * Returns the target file in a fixed folder at the external storage root, or null when that
     * folder is missing and cannot be made.
     */
    private File getOutputMediaFile(){
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/AdminCSI/");

        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // Day, month, four-digit year, an underscore, then 24-hour hour and minute. Two exports of
        // the same report within one minute get the same name, and the later one overwrites the
        // earlier.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm", Locale.getDefault()).format(new Date());
        String fileName = reportName + "_" + timeStamp + ".jpg";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);
        return mediaFile;
    }

    /**
     * Type 1 shares the PDF at filePath directly. Type 2 converts it to an image first and shares
     * that. Any other value does nothing.
     */
    public void setExportAs(int fileType, String filePath) {
        if (fileType == 1) {
            Uri path = Uri.fromFile(new File(filePath));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String type = "application/pdf";

            intent.setType(type);
            intent.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
        } else if (fileType == 2) {
            // Only the first page is exported. get(0) throws if the conversion returns an empty
            // list.
            String imagePath = storeImage(pdfUtil.pdfToBitmap(new File(filePath)).get(0));
            if (imagePath != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The authority string must match the FileProvider declared in the app manifest,
                // or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(getContext(), "com.bhopal.myfileprovider", new File(imagePath));
                // Lets the receiving app read the content URI without holding a storage permission
                // itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
            }
        }

    }
    /**
     * Returns the first geocoder match as its address lines joined by spaces, with a trailing
     * space. It falls back to "latitude,longitude" when there is no match or lookup throws
     * IOException.
     */
    private String getAddressFromLocation(double latitude, double longitude) {
        // Locale.ENGLISH keeps the address text in English whatever the device language is.
        Geocoder geocoder = new Geocoder(getActivity(), Locale.ENGLISH);
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                StringBuilder sb = new StringBuilder();
                // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and
                // an empty string is returned.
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

    @Override
    public void onSuccess(Object object) {
        // Late responses are dropped once the fragment is no longer visible, so views are not
        // touched after leaving the screen.
        if (!isVisible()) return;
        // Reset before dispatch. A failed or unrecognised response must not leave the previous
        // report's PDF link or column count in place.
        pdfUrl = "";
        numberOfItem = 0;
        progressBar.setVisibility(View.GONE);
        tvNoDataFound.setVisibility(View.GONE);
        llMain.setVisibility(View.VISIBLE);
        // Each block below tests for its own response class. Only the matching block renders rows
        // and sets pdfUrl, and a response with success false only shows a toast.
        if (object instanceof VehicleTypes) {
            // Report data is requested as soon as vehicle types arrive, whether or not that call
            // succeeded. pdfUrl stays empty for this response.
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
                // Only the lane list inside the data is rendered, not the whole data object.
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
                // The summary report also passes its total count, unlike the other reports.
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
        Log.e("PDF URL", pdfUrl);
    }

    /**
     * On error, the table and the PDF button are hidden. The no-data label is left as it was.
     */
    @Override
    public void onError(Object object) {
        progressBar.setVisibility(View.GONE);
        llMain.setVisibility(View.GONE);
        fabGeneratePDF.setVisibility(View.GONE);
    }

    private void openPdf(File file) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(getActivity(), "Pdf Downloaded successfully");
                }
            });
            String targetPdf = "file:///" + file.getAbsolutePath();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(targetPdf));
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads pdfUrl into the public Downloads folder as the report name plus a minute timestamp
     * and ".pdf", then opens it. It does network I/O on the calling thread, so it must run off the
     * main thread.
     */
    private class FileDownloader {
        /**
         * 1024 * 1024 = 1,048,576 bytes are read per chunk.
         */
        private static final int MEGABYTE = 1024 * 1024;

        FileDownloader() {}

        void downloadFile() {
            try {
                String nameWithTimeStamp = reportName.toString() + "_" + new SimpleDateFormat("ddMMyyyy_HHmm", Locale.getDefault()).format(new Date());
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(path, nameWithTimeStamp + ".pdf");
                // pdfUrl is read when the download starts. If it is empty, new URL throws
                // MalformedURLException, which is caught, so nothing is saved or opened.
                HttpURLConnection conn = (HttpURLConnection) new URL(pdfUrl).openConnection();
                conn.connect();
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[MEGABYTE];
                int len = 0;
                // read returns -1 at end of stream. A non-empty buffer never gets 0, so the loop
                // stops only at end of stream.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                // The output stream is closed before opening, so the viewer sees the complete
                // file.
                out.close();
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

    /**
     * Shows a progress dialog on the UI thread, downloads in the background, then dismisses the
     * dialog.
     */
    private class DownloadPdfFile extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            ProgressDialog.getInstance().show(getActivity());
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            new FileDownloader().downloadFile();

            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            // The dialog is dismissed only while the fragment is still attached and visible.
            // Otherwise it is left as it is.
            if ((getActivity() != null) && (isVisible())) {
                ProgressDialog.getInstance().dismiss();
            }
            super.onPostExecute(unused);
        }
    }


}
