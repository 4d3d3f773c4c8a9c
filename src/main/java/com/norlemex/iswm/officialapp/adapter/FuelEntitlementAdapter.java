/*
 * Backs a RecyclerView of fuel allotments whose position 0 is a header built from the first list
 * element. The header shows the vehicle count, the fuel in-charge's name and contact, the station
 * address, date, weekday and a clock that a Handler rewrites every second. Rows from position 1
 * show a driver, contact, registration number and fuel amount, and report taps through
 * OnItemClickListener when one is given. filter rebuilds the displayed list from the unfiltered
 * list, matching on registration number only and keeping the first element in front for the
 * header. The header holder field links binding, the clock runnable and the attach and detach
 * callbacks.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.FuelEntitlementModel;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.List;
import java.util.Locale;

public class FuelEntitlementAdapter extends RecyclerView.Adapter<FuelEntitlementAdapter.MyViewHolder> {
    /**
     * Displayed list, which filter clears and refills in place. Element 0 carries the header's
     * in-charge and station data rather than a vehicle row.
     */
    private List<FuelEntitlementModel> fuelEntitlementModelList;
    /**
     * Unfiltered source for filter, only read here. It must be a different list object from the
     * displayed one, because filter clears that one first.
     */
    private List<FuelEntitlementModel> tempFuelEntitlementModelList;
    private final OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Header holder the clock writes into. onBindViewHolder sets it before the runnable is first
     * posted, and the runnable dereferences it without a null check.
     */
    private MyViewHolder holder;
    View itemView;

    public FuelEntitlementAdapter(Context context, List<FuelEntitlementModel> fuelEntitlementModelList, List<FuelEntitlementModel> temFfuelEntitlementModelList, OnItemClickListener onItemClickListener) {
        this.fuelEntitlementModelList = fuelEntitlementModelList;
        this.tempFuelEntitlementModelList = temFfuelEntitlementModelList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    Handler timeHandler = new Handler();
    /**
     * Rewrites the header clock and reposts itself one second later. It loops until
     * removeCallbacks runs on detach or on a rebind of the header.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            holder.tvCurrentTime.setText(String.format(context.getResources().getString(R.string.current_time), Utils.currentTime()));
            timeHandler.postDelayed(this, 1000);
        }
    };

    @NonNull
    @Override
    public FuelEntitlementAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fragment_fuel_entitlement_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_fuel_entitlement, parent, false);
        }
        return new FuelEntitlementAdapter.MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull FuelEntitlementAdapter.MyViewHolder holder, int position) {
        if (position == 0) {
            this.holder = holder;
            // The count leaves out element 0: 4 entries show 3 vehicles.
            holder.tvFuelAllottedVehicle.setText("" + (fuelEntitlementModelList.size() - 1));
            holder.tvCurrentDate.setText(String.format(context.getResources().getString(R.string.current_date), Utils.currentDate()));
            holder.tvCurrentDay.setText(String.format(context.getResources().getString(R.string.current_day), Utils.currentDay(context)));
            // Removing first keeps only one clock loop queued, however often the header is
            // rebound.
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.post(timeRunnable);
            // The in-charge name, contact and station address come from element 0, the entry that
            // filter keeps in front.
            holder.tvFuelInchargeName.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.driver_name), fuelEntitlementModelList.get(position).getFuelInchargeName(), ""));
            holder.tvFuelInchargeContact.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.driver_contact), fuelEntitlementModelList.get(position).getFuelInchargeContact()));
            holder.tvFuelStAdd.setText(fuelEntitlementModelList.get(position).getFuelStationAdd());
        } else {
            holder.bindRouteData(fuelEntitlementModelList.get(position), onItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return fuelEntitlementModelList.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull FuelEntitlementAdapter.MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This only restarts the clock for the header that is already tracked. A header holder
        // that has not been bound yet starts the clock from onBindViewHolder instead.
        if (holder == this.holder) {
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.post(timeRunnable);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull FuelEntitlementAdapter.MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only the tracked header stops the clock; rows detaching leave it running.
        if (holder == this.holder) {
            timeHandler.removeCallbacks(timeRunnable);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FuelEntitlementModel fuelEntitlementModel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, tvDriverName, tvDriverContact, tvRegistrationNumber;
        TextView tvFuelAllottedVehicle, tvFuelInchargeName, tvFuelInchargeContact, tvFuelStAdd;
        TextView tvCurrentDate;
        TextView tvCurrentDay;
        TextView tvCurrentTime;
        EditText etFuelAllotment;

        /**
         * Only the views of this type are looked up, and the rest stay null. That is why
         * bindRouteData is reached only for positions past 0.
         */
        MyViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                tvFuelAllottedVehicle = view.findViewById(R.id.tv_fuel_allotted_vehicle);
                tvFuelInchargeName = view.findViewById(R.id.tv_fuel_incharge_name);
                tvFuelInchargeContact = view.findViewById(R.id.tv_fuel_incharge_contact);
                tvFuelStAdd = view.findViewById(R.id.tv_fuel_st_add);
                tvCurrentDate = view.findViewById(R.id.tv_current_date);
                tvCurrentDay = view.findViewById(R.id.tv_current_day);
                tvCurrentTime = view.findViewById(R.id.tv_current_time);
            } else {
                tvDriverName = view.findViewById(R.id.tv_driver_name);
                tvDriverContact = view.findViewById(R.id.tv_driver_contact);
                tvRegistrationNumber = view.findViewById(R.id.tv_registration_no);
                etFuelAllotment = view.findViewById(R.id.et_fuel_allotment);
            }
        }

        void bindRouteData(final FuelEntitlementModel fuelEntitlementModel, final OnItemClickListener onItemClickListener) {
            // Driver name and contact go through the driver_name and driver_contact format
            // strings, using the default locale.
            tvDriverName.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.driver_name), fuelEntitlementModel.getDriverName(), ""));
            tvDriverContact.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.driver_contact), fuelEntitlementModel.getDriverContact()));
            tvRegistrationNumber.setText(fuelEntitlementModel.getRcNumber());
            etFuelAllotment.setText(fuelEntitlementModel.getFuelInLtr());

            // The listener is replaced on each bind, so a recycled row reports the entry it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener supplied, taps do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(fuelEntitlementModel);
                    }
                }
            });
        }
    }

    /**
     * SEARCH with text keeps entries whose registration number contains the lower-cased query,
     * skipping null numbers. An empty query and RESET both restore every entry. value must not be
     * null. Example: query "MH12" becomes "mh12" and keeps element 0 plus entries such as
     * "MH12CD0001", which is also lower-cased before matching.
     */
    public void filter(String value, SearchType searchType) {
        String marketNameQuery = value.toLowerCase(Locale.getDefault());
        fuelEntitlementModelList.clear();
        switch (searchType) {
            case SEARCH:
                if (marketNameQuery.length() == 0) {
                    fuelEntitlementModelList.addAll(tempFuelEntitlementModelList);
                } else {
                    // A non-empty query always keeps element 0 first so the header still has its
                    // data. The temp list must not be empty here, or get(0) throws
                    // IndexOutOfBoundsException. The loop skips element 0, so it is never shown
                    // as a vehicle row.
                    fuelEntitlementModelList.add(tempFuelEntitlementModelList.get(0));
                    for (FuelEntitlementModel fuelEntitlementModel : tempFuelEntitlementModelList.subList(1, tempFuelEntitlementModelList.size())) {
                        if ((fuelEntitlementModel.getRcNumber() != null && fuelEntitlementModel.getRcNumber().toLowerCase().contains(marketNameQuery))) {
                            fuelEntitlementModelList.add(fuelEntitlementModel);
                        }
                    }
                }
                notifyDataSetChanged();
                break;
            case RESET:
                fuelEntitlementModelList.addAll(tempFuelEntitlementModelList);
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0, which selects the header layout and header fields.
        if (position == 0) {
            return 0;
        }
        return 1;
    }
}
