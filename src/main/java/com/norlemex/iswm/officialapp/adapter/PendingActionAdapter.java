/*
 * Shows pending-action alerts as RecyclerView rows. Each bind joins the alert's parking lot id and
 * vehicle id against shared static lookups in Utils to fill in the lot name, registration number
 * and driver, and takes the alert name, first reason and snooze flag from the alert itself. Taps
 * on a row's action button go to the caller's listener with that row's alert. The adapter keeps
 * the caller's list object itself, so changes to that list show only after the RecyclerView is
 * notified.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.PendingActionsAlert;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum;
import com.norlemex.iswm.officialapp.models.parkinglot.DatumParkingLot;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.List;

public class PendingActionAdapter extends RecyclerView.Adapter<PendingActionAdapter.MyViewHolder> {

    private Context mContext;
    private List<PendingActionsAlert> pendingActionsAlertList;
    /**
     * Receives the alert of whichever row's action button is tapped; it is set once and shared by
     * every row.
     */
    private final OnItemClickListener onItemClickListener;

    public PendingActionAdapter(Context context, List<PendingActionsAlert> alertsList, OnItemClickListener onItemClickListener) {
        mContext = context;
        pendingActionsAlertList = alertsList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_pending_actions, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bindRouteData(pendingActionsAlertList.get(position), onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return pendingActionsAlertList.size();
    }

    /**
     * Implemented by the screen that owns this list; it is called once per tap with that row's
     * alert.
     */
    public interface OnItemClickListener {
        void onItemClick(PendingActionsAlert pendingActionsAlert);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvParkingLot, tvAlertName, tvDriver, tvRCNumber, tvReason;
        ImageView ivTruck, ivSnooze;
        TextView btnAction;

        MyViewHolder(View view) {
            super(view);
            tvParkingLot = view.findViewById(R.id.tv_parking_lot);
            tvAlertName = view.findViewById(R.id.tv_alert_name);
            tvDriver = view.findViewById(R.id.tv_driver);
            tvRCNumber = view.findViewById(R.id.tv_rc_number);
            tvReason = view.findViewById(R.id.tv_reason);
            ivTruck = view.findViewById(R.id.iv_truck);
            ivSnooze = view.findViewById(R.id.iv_snooze);
            btnAction = view.findViewById(R.id.btn_action);
        }

        void bindRouteData(PendingActionsAlert pendingActionsAlert, OnItemClickListener onItemClickListener) {
            // A null lookup and a missing entry both blank the field, so a recycled row never
            // keeps the lot name of the alert it showed before.
            if (Utils.PARKING_LOT_DATA != null) {
                DatumParkingLot parkingLot = Utils.PARKING_LOT_DATA.get(pendingActionsAlert.getD().getData().getParkingLotId());
                if (parkingLot != null) {
                    tvParkingLot.setText(parkingLot.getParkingLotName());
                } else {
                    tvParkingLot.setText("");
                }
            } else {
                tvParkingLot.setText("");
            }
            tvAlertName.setText(pendingActionsAlert.getD().getData().getAlertType().getAlertTypeName());

            if (Utils.ALL_VEHICLE_HASHMAP != null) {
                Datum datum = Utils.ALL_VEHICLE_HASHMAP.get(pendingActionsAlert.getD().getData().getVehicleId());
                if (datum != null) {
                    tvRCNumber.setText(datum.getRegistrationNo());
                    // Only the first employee is shown, with the full name and first mobile number
                    // filling the two slots of the driver_detail format string; an absent or empty
                    // employee list clears the text.
                    if (datum.getEmployees() != null && datum.getEmployees().size() > 0) {
                        tvDriver.setText(String.format(mContext.getResources().getString(R.string.driver_detail), datum.getEmployees().get(0).getFirstName() + " " + datum.getEmployees().get(0).getLastName(), datum.getEmployees().get(0).getMobileNo1()));
                    } else {
                        tvDriver.setText("");
                    }
                } else {
                    tvRCNumber.setText("");
                    tvDriver.setText("");
                }
            } else {
                tvRCNumber.setText("");
                tvDriver.setText("");
            }

            // Expects at least one alert log with at least one reason, because an empty list makes
            // get(0) throw IndexOutOfBoundsException.
            tvReason.setText(pendingActionsAlert.getD().getData().getAlertLogs().get(0).getAlertReasons().get(0).getReasonType().getReasonDescription());

            // Visibility is set in both branches because holders are reused, and an icon left
            // visible from an earlier snoozed alert would otherwise stay on.
            if (pendingActionsAlert.getD().getData().isSnooze()) {
                ivSnooze.setVisibility(View.VISIBLE);
            } else {
                ivSnooze.setVisibility(View.GONE);
            }

            // A new listener is made on each bind, so a reused holder reports the alert it now
            // shows and not the one it first held.
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(pendingActionsAlert);
                }
            });

        }
    }


}
