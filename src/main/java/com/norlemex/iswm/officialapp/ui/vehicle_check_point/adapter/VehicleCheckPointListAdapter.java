/*
 * Shows each vehicle as a row with its registration number, plus a tick when its check list is
 * non-empty, and passes taps back with the vehicle and its position. The rows come from a list
 * held by reference from the caller. The caller changes that list's contents and then notifies the
 * adapter, so the adapter never copies or reloads data itself.
 */
package com.norlemex.iswm.officialapp.ui.vehicle_check_point.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.allvehicle.Datum;

import java.util.ArrayList;

public class VehicleCheckPointListAdapter extends RecyclerView.Adapter<VehicleCheckPointListAdapter.MyViewHolder> {


    private final ArrayList<Datum> mainList;
    private final ArrayList<Datum> tempMainList;
    private final Context context;
    private final OnItemClickListener onItemClickListener;

    public VehicleCheckPointListAdapter(Context context, ArrayList<Datum> mainList, ArrayList<Datum> tempMainList, OnItemClickListener onItemClickListener) {
        this.mainList = mainList;
        this.tempMainList = tempMainList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View listItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vehicle_check_point_list, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(listItemView, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvVehicleNumber.setText(mainList.get(position).getRegistrationNo());

        // A null or empty check list hides the tick; any entry, even a placeholder, shows it.
        if (mainList.get(position).getCheckList() != null && !mainList.get(position).getCheckList().isEmpty()) {
            holder.ivChecked.setVisibility(View.VISIBLE);
        } else {
            holder.ivChecked.setVisibility(View.GONE);
        }

        // The bind-time position is captured and passed to the listener along with the item, so
        // the caller can use it as an index into its own lists.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(mainList.get(position), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mainList.size();
    }


    public interface OnItemClickListener {
        void onItemClick(Datum model, int position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llMain;
        public TextView tvVehicleNumber;
        public ImageView ivChecked;

        MyViewHolder(View itemView, int viewType) {
            super(itemView);
            llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
            tvVehicleNumber = (TextView) itemView.findViewById(R.id.tvVehicleNumber);
            ivChecked = (ImageView) itemView.findViewById(R.id.ivChecked);
        }
    }

}
