/*
 * Shows the vehicles of the stored zone as a list and records a check-point answer for each one.
 * The fragment requests the vehicle list through NetworkManager, and results come back through the
 * NetworkResponseHandler methods onSuccess and onError. Those methods route list results to
 * handleResponse and submit results to handleSubmitVehicleCheckPointDetailsResponse. vehicleList
 * and tempVehicleList are filled with the same entries and shared with the adapter, so each change
 * to them is followed by notifyDataSetChanged. Tapping a row stores its position in mPosition;
 * answering yes submits the vehicle as under maintenance, and answering no opens the details
 * screen for that vehicle.
 */
package com.norlemex.iswm.officialapp.ui.vehicle_check_point;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.vehicle_check_list.VehicleCheckListInterface;
import com.norlemex.iswm.officialapp.models.CheckListModel;
import com.norlemex.iswm.officialapp.models.ErrorModel;
import com.norlemex.iswm.officialapp.models.ZoneDatum;
import com.norlemex.iswm.officialapp.models.ZoneInfo;
import com.norlemex.iswm.officialapp.models.allvehicle.Datum;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.SubmitVehicleCheckPointDetailsModel;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.SubmitVehicleCheckPointDetailsResponse;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.ui.vehicle_check_point.adapter.VehicleCheckPointListAdapter;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class VehicleCheckPointListFragment extends Fragment implements NetworkResponseHandler, VehicleCheckPointListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, VehicleCheckListInterface {

    /**
     * Rows shown by the adapter. The same list object is handed to VehicleCheckPointListAdapter,
     * so it is cleared and refilled in place and never replaced.
     */
    private final ArrayList<Datum> vehicleList = new ArrayList<>();
    /**
     * Holds the same entries as vehicleList and is also handed to the adapter. Both lists are
     * filled together so an index such as mPosition names the same vehicle in each.
     */
    private final ArrayList<Datum> tempVehicleList = new ArrayList<>();
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private VehicleCheckPointListAdapter mAdapter;
    private SharedDataManager sharedDataManager;
    private TextView tvNoData;
    /**
     * Adapter position of the row last tapped, or -1 when none. The submit-success handler reads
     * it to mark that row, and pressing OK on the result dialog resets it.
     */
    private int mPosition = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_vehicle_check_point_list, null);
        sharedDataManager = SharedDataManager.getInstance(getContext());
        init(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolBarTitle(getResources().getString(R.string.vehicle_check_list), false);

            // The reload waits 500 ms and checks isVisible when it runs, so a fragment that has
            // been left in the meantime does not refetch. The lists are emptied first because
            // handleResponse appends, which would duplicate rows on every resume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisible()) {
                        vehicleList.clear();
                        tempVehicleList.clear();
                        mAdapter.notifyDataSetChanged();
                        getVehicleList();
                    }
                }
            }, 500);
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(Object object) {
        // A ZoneInfo is the vehicle-list response and a SubmitVehicleCheckPointDetailsResponse is
        // the submit response; any other type is ignored. A response whose success flag is false
        // is handled as a failure with no payload.
        if (object instanceof ZoneInfo) {
            ZoneInfo zoneInfo = (ZoneInfo) object;
            if (zoneInfo.getSuccess()) {
                handleResponse(true, zoneInfo);
            } else {
                handleResponse(false, null);
            }
        } else if (object instanceof SubmitVehicleCheckPointDetailsResponse) {
            SubmitVehicleCheckPointDetailsResponse model = (SubmitVehicleCheckPointDetailsResponse) object;
            if (model.success) {
                handleSubmitVehicleCheckPointDetailsResponse(true, model);
            } else {
                handleSubmitVehicleCheckPointDetailsResponse(false, null);
            }
        }
    }

    @Override
    public void onError(Object object) {
        // A failure whose body NetworkManager could not read arrives as the exception it caught, not a RetrofitError.
        RetrofitError retrofitError = object instanceof RetrofitError ? (RetrofitError) object : null;
        // Errors are routed by URL. A request URL containing "vehicle_check_points" is taken as
        // the submit call, and any other failure is treated as the vehicle-list call. Without a
        // URL, a loaded list means the submit failed (every reload empties the list first).
        if (retrofitError != null && retrofitError.getUrl().contains("vehicle_check_points")) {
            handleSubmitVehicleCheckPointDetailsResponse(false, object);
        } else if (retrofitError == null && !vehicleList.isEmpty()) {
            handleSubmitVehicleCheckPointDetailsResponse(false, null);
        } else {
            handleResponse(false, null);
        }
    }

    @Override
    public void onItemClick(Datum model, int position) {
        // Kept so the submit result can later mark this row.
        mPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A vehicle with a non-empty check list has already been answered, so only an information
        // dialog with an OK button is shown.
        if (model.getCheckList() != null && !model.getCheckList().isEmpty()) {
            builder.setMessage(getString(R.string.you_have_already_filled_the_check_list))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.setTitle(getString(R.string.alert));
            alert11.show();
        } else {
            builder.setMessage(getString(R.string.is_vehicle_under_maintenance))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Yes sends the vehicle as under maintenance directly, without opening
                            // the form.
                            submitVehicleCheckPointDetails(model.getId().toString());
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            Intent intent = new Intent(getActivity(), VehicleCheckPointDetailsActivity.class);
                            intent.putExtra("vehicle_id", model.getId().toString());
                            // onActivityResult only passes the result to super, so the list
                            // refreshes through the delayed reload in onResume when the user comes
                            // back.
                            startActivityForResult(intent, 1001);
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.setTitle(getString(R.string.confirm));
            alert11.show();
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Called through VehicleCheckListInterface, which init registers with MainActivity. It reloads
     * from empty lists as onResume does, but with no delay, and it shows the progress bar while
     * loading.
     */
    @Override
    public void onDataRefresh() {
        progressBar.setVisibility(View.VISIBLE);
        vehicleList.clear();
        tempVehicleList.clear();
        mAdapter.notifyDataSetChanged();
        getVehicleList();
    }

    private void init(View rootView) {
        ((MainActivity) getActivity()).setVehicleCheckListInterface(this);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tvNoData = rootView.findViewById(R.id.tvNoData);
        setAdapter();
    }


    private void setAdapter() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps references to both lists, so later clear and addAll calls here change
        // what it shows.
        mAdapter = new VehicleCheckPointListAdapter(getActivity(), vehicleList, tempVehicleList, this);
        recyclerView.setAdapter(mAdapter);
    }

    private void getVehicleList() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        // If no service is created, no request is sent and the list stays empty.
        if (apiCallInterface != null) {
            String pickBy = sharedDataManager.getZoneId();
            Utils.printMessage("Region Id", pickBy);
            apiCallInterface.getVehicleList(pickBy, "false", networkManager);
        }
    }

    /**
     * Only the first entry of getData is used. Its vehicles are appended to both lists, which
     * callers empty first. For example, a zone with 3 vehicles gives 3 rows and hides tvNoData,
     * while a zone with no vehicles leaves size 0, so the final check shows tvNoData even on
     * success.
     */
    public void handleResponse(boolean isSuccess, ZoneInfo zoneInfo) {
        progressBar.setVisibility(View.GONE);
        if (isSuccess) {
            tvNoData.setVisibility(View.GONE);
            vehicleList.addAll(zoneInfo.getData().get(0).getVehicles());
            tempVehicleList.addAll(zoneInfo.getData().get(0).getVehicles());
            mAdapter.notifyDataSetChanged();
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        if (vehicleList.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void submitVehicleCheckPointDetails(String vehicleId) {
        // The blocking progress dialog stays up until handleSubmitVehicleCheckPointDetailsResponse
        // dismisses it, whether the call succeeds or fails.
        ProgressDialog.getInstance().show(getActivity());
        SubmitVehicleCheckPointDetailsModel model = new SubmitVehicleCheckPointDetailsModel();
        model.vehicleId = vehicleId;
        // This path always sends the vehicle as under maintenance; a filled-in check list goes
        // through the details screen instead.
        model.vehicleUnderMaintenance = true;
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getActivity()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getActivity()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.submitVehicleCheckPointDetails(model, networkManager);
        }
    }

    /**
     * On success, the row at mPosition gets a one-element placeholder check list in both lists.
     * That is enough for the adapter's non-empty test to show the tick and for onItemClick to
     * refuse a second answer.
     */
    public void handleSubmitVehicleCheckPointDetailsResponse(boolean isSuccess, Object object) {
        if (isSuccess) {
            List<CheckListModel> checkLists = new ArrayList<>();
            checkLists.add(new CheckListModel());
            vehicleList.get(mPosition).setCheckList(checkLists);
            tempVehicleList.get(mPosition).setCheckList(checkLists);
            mAdapter.notifyDataSetChanged();

            showAlertDialog("SUCCESS", ((SubmitVehicleCheckPointDetailsResponse) object).message, true);
        } else if (object != null && object instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) object;
            // network failures carry no response body to parse
            if (retrofitError.getUrl().contains("vehicle_check_points") && retrofitError.getResponse() != null) {
                // The body is read as raw bytes and parsed with Gson; the cast expects a
                // TypedByteArray body.
                String body = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                ErrorModel errorModel = new Gson().fromJson(body, ErrorModel.class);
                if (errorModel != null && errorModel.errorList.size() > 0) {
                    showAlertDialog("ALERT", errorModel.errorList.get(0).message, false);
                } else {
                    showAlertDialog("ALERT", "Not saved try after sometime.", false);
                }
            } else {
                showAlertDialog("ALERT", "Not saved try after sometime.", false);
            }
        } else if (object == null) {
            showAlertDialog("ALERT", "Not saved try after sometime.", false);
        }
        // Runs after every branch, so the dialog opened in submitVehicleCheckPointDetails is
        // dismissed even when onError routes a list failure here.
        ProgressDialog.getInstance().dismiss();
    }

    /**
     * Shows a single-button dialog that back or an outside tap cannot dismiss. Pressing OK resets
     * mPosition to -1 whatever the outcome.
     */
    private void showAlertDialog(String title, String message, boolean isSuccess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        mPosition = -1;
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.setTitle(title);
        alert11.show();
    }
}
