/*
 * Backs a RecyclerView of drivers whose position 0 is a header rather than a driver. The header
 * shows the driver count, date, weekday and a clock that a Handler rewrites every second while the
 * header is attached. Rows from position 1 each bind one driver and report taps through
 * OnItemClickListener. filter rebuilds the displayed list from the unfiltered list and keeps that
 * list's first element at position 0, so the header survives a search. The header holder is kept
 * in a field, so binding, the clock runnable and the attach and detach callbacks all work on the
 * same view.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.DriverListModel;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.List;
import java.util.Locale;

public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.MyViewHolder> {

    /**
     * Displayed list, read by getItemCount and binding. filter clears and refills it in place, so
     * the caller's list object changes too. Element 0 is a placeholder that the header row uses.
     */
    private List<DriverListModel> driverListModelList;
    /**
     * Unfiltered source that filter copies from; nothing in this adapter modifies it.
     */
    private List<DriverListModel> tempDriverListModelList;
    private final OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Header holder the clock writes to. It is null until position 0 is bound or a header view
     * attaches, and the runnable is only posted after it is set.
     */
    private MyViewHolder holder;

    /**
     * The no-argument constructor ties it to the Looper of the thread that builds the adapter, so
     * the clock's setText calls run on that thread.
     */
    Handler timeHandler = new Handler();
    /**
     * Rewrites the header clock once a second and posts itself again, so it keeps running until
     * removeCallbacks, which happens when the header view leaves the window. It always updates the
     * most recently bound or attached header holder.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            holder.tvCurrentTime.setText(String.format(context.getResources().getString(R.string.current_time), Utils.currentTime()));
            timeHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Both lists are kept by reference and must be distinct objects. filter clears the first
     * before reading the second, so a single shared list would end up empty.
     */
    public DriverListAdapter(Context context, List<DriverListModel> driverListModelList, List<DriverListModel> tempDriverListModelList, OnItemClickListener onItemClickListener) {
        this.driverListModelList = driverListModelList;
        this.tempDriverListModelList = tempDriverListModelList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_driver_list_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_driver_list, parent, false);
        }
        return new MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (position == 0) {
            this.holder = holder;
            // The count leaves out the placeholder at index 0: a list of 6 entries shows 5.
            holder.tvDriversCount.setText("" + (driverListModelList.size() - 1));
            holder.tvCurrentDate.setText(String.format(context.getResources().getString(R.string.current_date), Utils.currentDate()));
            holder.tvCurrentDay.setText(String.format(context.getResources().getString(R.string.current_day), Utils.currentDay(context)));
            // Removing before posting keeps a single runnable queued. Otherwise each rebind of the
            // header would add another loop, and the clock would be rewritten several times a
            // second.
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.post(timeRunnable);
        } else {
            holder.bindRouteData(driverListModelList.get(position), onItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return driverListModelList.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Restarts the clock when the header scrolls back into view. It also retargets the clock
        // to this holder, in case a different header instance was attached.
        if (holder.getItemViewType() == 0) {
            this.holder = holder;
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.post(timeRunnable);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only the tracked header stops the clock; driver rows detaching leave it running.
        if (holder == this.holder) {
            timeHandler.removeCallbacks(timeRunnable);
        }
    }

    /**
     * SEARCH with text keeps entries whose registration number or driver name contains the
     * lower-cased query, skipping null fields. SEARCH with an empty query and RESET both restore
     * the full list. value must not be null. Example: query "AB" becomes "ab" and matches
     * registration "KA01AB1234".
     */
    public void filter(String value, SearchType searchType) {
        String marketNameQuery = value.toLowerCase(Locale.getDefault());
        driverListModelList.clear();
        switch (searchType) {
            case SEARCH:
                if (marketNameQuery.length() == 0) {
                    driverListModelList.addAll(tempDriverListModelList);
                } else {
                    // Keeps the placeholder first: position 0 always shows as the header.
                    driverListModelList.add(tempDriverListModelList.get(0));
                    for (DriverListModel driverListModel : tempDriverListModelList) {
                        if ((driverListModel.getRegistrationNumber() != null && driverListModel.getRegistrationNumber().toLowerCase().contains(marketNameQuery)) || (driverListModel.getDriverName() != null && driverListModel.getDriverName().toLowerCase().contains(marketNameQuery))) {
                            driverListModelList.add(driverListModel);
                        }
                    }
                }
                notifyDataSetChanged();
                break;
            case RESET:
                driverListModelList.addAll(tempDriverListModelList);
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header; onCreateViewHolder and the holder constructor branch on it to
        // pick the layout and the fields.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDriversCount;
        TextView tvCurrentDate;
        TextView tvCurrentDay;
        TextView tvCurrentTime;
        public TextView tvDriverName, tvDriverContact, tvRegistrationNo, tvRouteName, tvWardNumber;

        /**
         * Only the fields of the given view type are looked up, and the rest stay null.
         * bindRouteData may therefore only run on type 1 holders, which onBindViewHolder ensures.
         */
        MyViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                tvDriversCount = view.findViewById(R.id.tv_driver_count);
                tvCurrentDate = view.findViewById(R.id.tv_current_date);
                tvCurrentDay = view.findViewById(R.id.tv_current_day);
                tvCurrentTime = view.findViewById(R.id.tv_current_time);
            } else {
                tvDriverName = view.findViewById(R.id.tv_driver_name);
                tvDriverContact = view.findViewById(R.id.tv_driver_contact);
                tvRegistrationNo = view.findViewById(R.id.tv_registration_no);
                tvRouteName = view.findViewById(R.id.tv_route_name);
                tvWardNumber = view.findViewById(R.id.tv_ward_number);
            }
        }

        /**
         * A new click listener is set on each bind, so a recycled row reports the driver it now
         * shows. The listener passed in is called without a null check, so one must be supplied.
         */
        void bindRouteData(final DriverListModel driverListModel, final OnItemClickListener onItemClickListener) {
            tvDriverName.setText(driverListModel.getDriverName());
            tvDriverContact.setText(driverListModel.getDriverContactNumber());
            tvRegistrationNo.setText(driverListModel.getRegistrationNumber());
            tvRouteName.setText(driverListModel.getRouteName());
            tvWardNumber.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.ward_number), driverListModel.getWardId()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(driverListModel);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DriverListModel driverListModel);
    }
}
