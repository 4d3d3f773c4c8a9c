/*
 * Loads the vehicle check points, lets the user mark each one yes or no, and submits the answers
 * for the vehicle named in the launching intent. init wires the views and adapter and starts the
 * list request. Both requests report back through onSuccess, which routes by response type, or
 * through onError, which routes by whether the list progress bar is still showing. Submit goes
 * ahead only once every point is marked. The result is shown in a non-cancelable dialog whose OK
 * leaves the screen only after a successful save.
 */
package com.norlemex.iswm.officialapp.ui.vehicle_check_point;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.ErrorModel;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.GetVehicleCheckPointListResponse;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.SelectedVehicleCheckPointDetailsModel;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.SubmitVehicleCheckPointDetailsModel;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.SubmitVehicleCheckPointDetailsResponse;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.VehicleCheckPointModel;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.ui.vehicle_check_point.adapter.VehicleCheckPointDetailsAdapter;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class VehicleCheckPointDetailsActivity extends AppCompatActivity implements
        NetworkResponseHandler, VehicleCheckPointDetailsAdapter.OnItemClickListener,
        View.OnClickListener {
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView tvNoData, tvSubmit;
    private VehicleCheckPointDetailsAdapter mAdapter;
    /**
     * The adapter is given this same list, so the isSelectYes and isSelectNo flags read by
     * validation and submit are those on its items.
     */
    private final ArrayList<VehicleCheckPointModel> checkPointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vehicle_check_point_details);
        init();
    }

    @Override
    public void onSuccess(Object response) {
        // A response whose success flag is false is treated like a failed call: the list handler
        // then shows the no-data text, and the submit handler shows a generic alert.
        if (response instanceof GetVehicleCheckPointListResponse) {
            GetVehicleCheckPointListResponse model = (GetVehicleCheckPointListResponse) response;
            if (model.success) {
                handleCheckPointListResponse(true, model);
            } else {
                handleCheckPointListResponse(false, null);
            }
        } else if (response instanceof SubmitVehicleCheckPointDetailsResponse) {
            SubmitVehicleCheckPointDetailsResponse model = (SubmitVehicleCheckPointDetailsResponse) response;
            if (model.success) {
                handleSubmitVehicleCheckPointDetailsResponse(true, model);
            } else {
                handleSubmitVehicleCheckPointDetailsResponse(false, null);
            }
        }
    }

    @Override
    public void onError(Object error) {
        // The progress bar is up only while the check points load, so an error then is the list's;
        // any other goes to the submit handler, which shows an alert and then dismisses the
        // progress dialog.
        if (progressBar.getVisibility() == View.VISIBLE) {
            handleCheckPointListResponse(false, null);
        } else {
            handleSubmitVehicleCheckPointDetailsResponse(false, error);
        }
    }

    @Override
    public void onItemClick(VehicleCheckPointModel item) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (v.getId() == R.id.tvSubmit) {
            validation();
        }
    }

    /**
     * Initializes all views
     */
    private void init() {
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        tvNoData = findViewById(R.id.tvNoData);
        tvSubmit = findViewById(R.id.tvSubmit);

        tvTitle.setText(getString(R.string.check_list));
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        setAdapter();
        getVehicleCheckPointList();
    }

    /**
     * Initializes adapter
     */
    private void setAdapter() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new VehicleCheckPointDetailsAdapter(this, checkPointList, this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Validates list
     */
    private void validation() {
        // Counts points marked either way. For example, 5 points with 4 marked gives listSize 5
        // and markListSize 4, so a toast asks for all points and nothing is sent. An empty list
        // passes, since 0 equals 0.
        int listSize = checkPointList.size();
        int markListSize = 0;
        for (int i = 0; i < listSize; i++) {
            if (checkPointList.get(i).isSelectNo || checkPointList.get(i).isSelectYes) {
                markListSize = markListSize + 1;
            }
        }
        if (listSize != markListSize) {
            Utils.showToast(this, "Select all points");
        } else {
            submitVehicleCheckPointDetails();
        }
    }

    /**
     * Invokes getVehicleCheckPointList api
     */
    private void getVehicleCheckPointList() {
        // Each request builds its own NetworkManager and GenericResponseHandler, and both are
        // given this activity.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, this));
        RestAdapter restAdapter = networkManager.getBaseAdapter(this);
        APICallInterface apiCallInterface = restAdapter.create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.getVehicleCheckPointList(networkManager);
        }
    }

    /**
     * Handles getVehicleCheckPointList api response
     * and updates UI
     *
     * @param success  is true is api response is received successfully else false
     * @param response response object
     */
    public void handleCheckPointListResponse(boolean success, GetVehicleCheckPointListResponse response) {
        // The progress bar is hidden first on every outcome, so any later error is routed to the
        // submit handler by onError.
        progressBar.setVisibility(View.GONE);
        if (success && response.checkPointList != null && response.checkPointList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            // Rows are appended, not replaced; the submit button appears only when at least one
            // point arrived.
            checkPointList.addAll(response.checkPointList);
            mAdapter.notifyDataSetChanged();
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            tvSubmit.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Invokes SubmitVehicleCheckPointDetails api
     */
    private void submitVehicleCheckPointDetails() {
        // The dialog stays up until handleSubmitVehicleCheckPointDetailsResponse dismisses it.
        ProgressDialog.getInstance().show(this);
        SubmitVehicleCheckPointDetailsModel checkPointDetailsModel = new SubmitVehicleCheckPointDetailsModel();
        // The launching intent must carry extras with a "vehicle_id" string; if getExtras()
        // returned null this line would throw.
        checkPointDetailsModel.vehicleId = getIntent().getExtras().getString("vehicle_id");
        checkPointDetailsModel.vehicleUnderMaintenance = false;
        // Each point becomes one entry with its id as text. A No answer also sends the point's
        // description. Yes is checked last, so a point flagged both ways is sent as true.
        for (int i = 0; i < checkPointList.size(); i++) {
            SelectedVehicleCheckPointDetailsModel selectedCheckPointDetailsModel = new SelectedVehicleCheckPointDetailsModel();
            selectedCheckPointDetailsModel.checkPointId = Integer.toString(checkPointList.get(i).id);
            if (checkPointList.get(i).isSelectNo) {
                selectedCheckPointDetailsModel.description = checkPointList.get(i).description;
                selectedCheckPointDetailsModel.checkPointAnswer = false;
            }
            if (checkPointList.get(i).isSelectYes) {
                selectedCheckPointDetailsModel.checkPointAnswer = true;
            }
            checkPointDetailsModel.checkPointList.add(selectedCheckPointDetailsModel);
        }

        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, this));
        RestAdapter restAdapter = networkManager.getBaseAdapter(this);
        APICallInterface apiCallInterface = restAdapter.create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.submitVehicleCheckPointDetails(checkPointDetailsModel, networkManager);
        }
    }

    /**
     * Handles SubmitVehicleCheckPointDetails api response
     * @param success is true if api response is received successfully else false
     * @param response response object
     */
    public void handleSubmitVehicleCheckPointDetailsResponse(boolean success, Object response) {
        if (success) {
            // onSuccess passes success true only with a SubmitVehicleCheckPointDetailsResponse, so
            // this cast holds; OK on this dialog leaves the screen.
            SubmitVehicleCheckPointDetailsResponse submitVehicleCheckPointDetailsResponse = (SubmitVehicleCheckPointDetailsResponse) response;
            showAlertDialog("SUCCESS", submitVehicleCheckPointDetailsResponse.message, true);
        } else if (response instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) response;
            // The body is parsed as error JSON only when the server answered and the request URL
            // contains "vehicle_check_points". A failure with no response, such as no network,
            // gets the generic message.
            if (retrofitError.getResponse() != null && retrofitError.getUrl().contains("vehicle_check_points")) {
                // The body is read as raw bytes, which assumes Retrofit returned a TypedByteArray,
                // and decoded with the platform default charset.
                String errorString = new String(((TypedByteArray) (retrofitError.getResponse()).getBody()).getBytes());
                Gson gSon = new Gson();
                ErrorModel errorModel = gSon.fromJson(errorString, ErrorModel.class);
                // The first listed error message is shown; a null parse result or an empty error
                // list falls back to the generic text.
                if (errorModel != null && errorModel.errorList.size() > 0) {
                    showAlertDialog("ALERT", errorModel.errorList.get(0).message, false);
                } else {
                    showAlertDialog("ALERT", "Not saved try after sometime.", false);
                }
            } else {
                showAlertDialog("ALERT", "Not saved try after sometime.", false);
            }
        } else {
            showAlertDialog("ALERT", "Not saved try after sometime.", false);
        }
        // The progress dialog is dismissed after every outcome.
        ProgressDialog.getInstance().dismiss();
    }

    /**
     * navigateBack is true only for the success dialog; setCancelable(false) means the dialog can
     * only be closed with OK.
     */
    private void showAlertDialog(String title, String message, boolean navigateBack) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (navigateBack) {
                    onBackPressed();
                }
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.setTitle(title);
        alert.show();
    }
}
