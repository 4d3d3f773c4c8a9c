/*
 * Shows a dialog with two spinners for picking an unassigned vehicle and an unassigned driver,
 * then hands the chosen ids back to the hosting Activity. The host must implement
 * ReplaceDriverVehicleDialogInterface, since onAttach casts the context to it. onCreateView binds
 * the views and buttons. onActivityCreated then seeds each spinner with a placeholder entry whose
 * id is -1 and starts two background GET requests built from the arguments' route_id and shift_id
 * and the current date. Fetched data comes in through setUnassignedVehicles and
 * setUnassignedDrivers, which need onActivityCreated to have run first.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.AllUnassignedDriverAdapter;
import com.norlemex.iswm.officialapp.adapter.UnassignedVehiclesAdapter;
import com.norlemex.iswm.officialapp.models.UnassignedDriverDatum;
import com.norlemex.iswm.officialapp.models.VehicleDetails;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReplaceDriverVehicleDialog extends DialogFragment {

    RelativeLayout rlUnassignedVehicles, rlUnassignedDrivers;
    AppCompatSpinner spUnassignedVehicles, spUnassignedDrivers;
    Button btnCancel, btnAssign;
    Bundle bundle;


    //List
    private List<UnassignedDriverDatum> unassignedDrivers;
    private AllUnassignedDriverAdapter unassignedDriverAdapter;
    /**
     * Spinner position maps straight to an index here; index 0 holds the placeholder with id -1
     * once onActivityCreated or setUnassignedVehicles has run.
     */
    private List<VehicleDetails> unassignedVehicles;
    private UnassignedVehiclesAdapter unassignedVehiclesAdapter;


    private Context mContext;
    ReplaceDriverVehicleDialogInterface replaceDriverVehicleDialogInterface;
    SharedDataManager sharedDataManager;

    /**
     * Implemented by the host; the Bundle it receives is the dialog's own arguments with the
     * selected ids added.
     */
    public interface ReplaceDriverVehicleDialogInterface {
        void onOkClicked(Bundle bundle);
    }

    /**
     * Rebuilds the list rather than appending: the given vehicles go after a fresh placeholder at
     * index 0, and a new adapter replaces the spinner's old one, so repeated calls never pile up
     * entries. A null list throws from addAll, and calling before onCreateView throws on the null
     * spinner.
     */
    public void setUnassignedVehicles(List<VehicleDetails> vehicleDetails) {
        if (unassignedVehicles != null) {
            unassignedVehicles.clear();
        }
        unassignedVehicles = new ArrayList<>();
        unassignedVehicles.addAll(vehicleDetails);
        VehicleDetails vehicleDetails1 = new VehicleDetails();
        vehicleDetails1.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
        vehicleDetails1.setId(-1);
        unassignedVehicles.add(0, vehicleDetails1);
        unassignedVehiclesAdapter = new UnassignedVehiclesAdapter(getContext(), unassignedVehicles);
        spUnassignedVehicles.setAdapter(unassignedVehiclesAdapter);
        unassignedVehiclesAdapter.notifyDataSetChanged();
    }

    /** Adds the drivers after the placeholder; the view must already be created. */
    public void setUnassignedDrivers(List<UnassignedDriverDatum> driverData) {
        // Appends after the existing entries and keeps the same adapter, so calling this twice
        // lists the drivers twice.
        unassignedDrivers.addAll(driverData);
        unassignedDriverAdapter.notifyDataSetChanged();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException if the host Activity does not implement the callback
        // interface.
        replaceDriverVehicleDialogInterface = (ReplaceDriverVehicleDialogInterface) mContext;
        sharedDataManager = SharedDataManager.getInstance(mContext);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.custom_replace_driver_vehicle_dialog_layout, null);
        // The arguments are kept: onActivityCreated reads route_id and shift_id from them, and the
        // assign button writes the selected ids into this same Bundle.
        bundle = getArguments();

        rlUnassignedVehicles = (RelativeLayout) view.findViewById(R.id.rl_unassigned_vehicles);
        rlUnassignedDrivers = (RelativeLayout) view.findViewById(R.id.rl_unassigned_drivers);

        spUnassignedVehicles = (AppCompatSpinner) view.findViewById(R.id.sp_unassigned_vehicles);
        spUnassignedDrivers = (AppCompatSpinner) view.findViewById(R.id.sp_unassigned_drivers);

        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnAssign = (Button) view.findViewById(R.id.btn_assign);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first match; for example, both spinners
                // left at position 0 pass the first three and hit the placeholder check.
                if (spUnassignedVehicles == null) {
                    Utils.showSnackBar(btnAssign, getLayoutInflater(), mContext.getResources().getString(R.string.select_vehicle_to_assign_msg), android.R.color.white);
                } else if (spUnassignedDrivers == null) {
                    Utils.showSnackBar(btnAssign, getLayoutInflater(), mContext.getResources().getString(R.string.select_driver_to_assign_msg), android.R.color.white);
                } else if (spUnassignedVehicles.getSelectedItemPosition() == -1 && spUnassignedDrivers.getSelectedItemPosition() == -1) {
                    Utils.showSnackBar(btnAssign, getLayoutInflater(), mContext.getResources().getString(R.string.please_select_at_least_one_option), android.R.color.white);
                } else if ((spUnassignedVehicles.getSelectedItemPosition() != -1 && unassignedVehicles.size() > 0 && unassignedVehicles.get(spUnassignedVehicles.getSelectedItemPosition()).getId() == -1)
                        && (spUnassignedDrivers.getSelectedItemPosition() != -1 && unassignedDrivers.size() > 0 && unassignedDrivers.get(spUnassignedDrivers.getSelectedItemPosition()).getId() == -1)) {
                    Utils.showSnackBar(btnAssign, getLayoutInflater(), mContext.getResources().getString(R.string.please_select_at_least_one_option), android.R.color.white);
                } else {
                    // Only real selections are written, so with the vehicle placeholder left at
                    // position 0 and a driver chosen at position 2 with id 17, the Bundle gets
                    // unassigned_driver_id=17 and no vehicle key.
                    if (spUnassignedVehicles.getSelectedItemPosition() != -1 && unassignedVehicles.size() > 0 && unassignedVehicles.get(spUnassignedVehicles.getSelectedItemPosition()).getId() != -1) {
                        bundle.putInt("unassigned_vehicle_id", unassignedVehicles.get(spUnassignedVehicles.getSelectedItemPosition()).getId());
                    }
                    if (spUnassignedDrivers.getSelectedItemPosition() != -1 && unassignedDrivers.size() > 0 && unassignedDrivers.get(spUnassignedDrivers.getSelectedItemPosition()).getId() != -1) {
                        bundle.putInt("unassigned_driver_id", unassignedDrivers.get(spUnassignedDrivers.getSelectedItemPosition()).getId());
                    }
                    // The dialog is dismissed before the host is notified; with no callback set
                    // the click leaves the dialog open and does nothing.
                    if (replaceDriverVehicleDialogInterface != null) {
                        dismiss();
                        replaceDriverVehicleDialogInterface.onOkClicked(bundle);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getResources needs the fragment to be attached, and the spinners exist only after
        // onCreateView, so the placeholders are built here.
        unassignedVehicles = new ArrayList<>();
        VehicleDetails vehicleDetails = new VehicleDetails();
        vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
        vehicleDetails.setId(-1);
        unassignedVehicles.add(0, vehicleDetails);
        unassignedVehiclesAdapter = new UnassignedVehiclesAdapter(getContext(), unassignedVehicles);
        spUnassignedVehicles.setAdapter(unassignedVehiclesAdapter);

        unassignedDrivers = new ArrayList<>();
        UnassignedDriverDatum unassignedDriverDatum = new UnassignedDriverDatum();
        unassignedDriverDatum.setFirstName(getResources().getString(R.string.select_driver_to_assign));
        unassignedDriverDatum.setId(-1);
        unassignedDrivers.add(0, unassignedDriverDatum);
        unassignedDriverAdapter = new AllUnassignedDriverAdapter(getContext(), unassignedDrivers);
        spUnassignedDrivers.setAdapter(unassignedDriverAdapter);

        // Both requests start together on the thread pool, so their results can arrive in either
        // order; a missing route_id or shift_id key reads as 0.
        callToGetAllUnassignedAdHocVehicle(bundle.getInt("route_id"), bundle.getInt("shift_id"));
        // The driver query filters only by date, not by route or shift.
        new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.UNASSIGNED_DRIVER + "?date=" + setCurrentDate(), null,
                MethodTypes.GET, RequestTypes.GET_UNASSIGNED_DRIVERS).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns at once; the response is tagged with RequestTypes.GET_UNASSIGNED_VEHICLES instead of
     * being returned from this method.
     */
    public void callToGetAllUnassignedAdHocVehicle(int routeId, int shiftId) {
        BackgroundTask backgroundTask = new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GETA_ALL_UNASSIGNED_ADHOC_VEHICLES + "?route_id=" + routeId + "&shift_id=" + shiftId
                + "&date=" + setCurrentDate(), null, MethodTypes.GET, RequestTypes.GET_UNASSIGNED_VEHICLES);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard, anchored on the assign button, both when the dialog resumes and
        // when it pauses.
        Utils.hideKeyboard(getContext(), btnAssign);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), btnAssign);
    }

    /**
     * Sets nothing; it returns Utils.currentDate for the yyyy-MM-dd pattern, the value used as the
     * date parameter in both query strings.
     */
    private String setCurrentDate() {
        String currentDate = Utils.currentDate("yyyy-MM-dd");
        return currentDate;
    }
}
