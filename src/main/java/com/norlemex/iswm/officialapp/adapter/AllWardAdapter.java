/*
 * Feeds a RecyclerView with one header row followed by one row per ward, where element 0 of the
 * ward list is a summary entry whose route, driver and transfer-station counts and fuel-station
 * and parking-lot text fill the header. The header holder is kept in a field so that a Handler can
 * refresh its clock text every second. Binding the header or reattaching it restarts that loop,
 * and the loop stops itself once the header leaves the window. filter rebuilds the shown list from
 * the full copy, keeping the summary entry at index 0, then redraws everything. Row taps go to the
 * OnItemClickListener with the ward bound to that row.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.List;
import java.util.Locale;

public class AllWardAdapter extends RecyclerView.Adapter<AllWardAdapter.MyViewHolder> {
    /**
     * List the RecyclerView shows. Index 0 is the summary entry drawn as the header, so
     * getItemCount counts it as a row.
     */
    private List<ZoneWards> wardModelList;
    /**
     * Full list that filter copies from and never changes. It must be a different list object from
     * wardModelList, because filter clears that one before refilling it from this one.
     */
    private List<ZoneWards> tempWardModelList;
    private final OnItemClickListener onItemClickListener;
    private Context context;
    private Runnable timeRunnable;
    /**
     * Created without a Looper, so its posts run on the looper of the thread that constructs the
     * adapter.
     */
    private Handler timeHandler = new Handler();
    private View itemView;

    //Constructor with all the values
    public AllWardAdapter(Context context, List<ZoneWards> wardModelList, List<ZoneWards> tempWardModelList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.wardModelList = wardModelList;
        this.tempWardModelList = tempWardModelList;
        this.onItemClickListener = onItemClickListener;
        // Rewrites the header's clock text and reposts itself one second later. This gives a
        // once-per-second tick for as long as the pending post is not removed.
        this.timeRunnable = new Runnable() {
            public void run() {
                // Stops once the header is off the window; onViewAttachedToWindow starts it again.
                if (holder.itemView.getWindowToken() == null)
                    return;
                holder.tvCurrentTime.setText(String.format(AllWardAdapter.this.context.getResources().getString(R.string.current_time), Utils.currentTime()));
                AllWardAdapter.this.timeHandler.postDelayed(this, 1000L);
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType: 0 inflates the header layout, and any other value
        // inflates a ward row.
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_zone_header, parent, false);
            return new MyViewHolder(itemView, viewType);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_zone, parent, false);
            return new MyViewHolder(itemView, viewType);
        }
    }

    /**
     * Holder of the header row, set each time position 0 is bound. timeRunnable writes through it
     * and onViewAttachedToWindow compares against it; it is set before the runnable is first
     * posted.
     */
    private MyViewHolder holder;

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (position == 0) {
            this.holder = holder;
            // Subtracts one for the summary entry at index 0, e.g. a list of the summary plus 12
            // wards shows 12.
            holder.tvWardCount.setText(wardModelList.size() - 1 + "");
            holder.tvCurrentDate.setText(String.format(context.getResources().getString(R.string.current_date), Utils.currentDate()));
            holder.tvCurrentDay.setText(String.format(context.getResources().getString(R.string.current_day), Utils.currentDay(context)));

            // Removing any pending tick before posting keeps a single clock chain. Without it,
            // every rebind of the header would start another loop and the text would be rewritten
            // several times per second.
            this.timeHandler.removeCallbacks(this.timeRunnable);
            this.timeHandler.post(this.timeRunnable);
            ZoneWards wardModel = wardModelList.get(0);
            // Counts above 1 take the plural string, while 0 and 1 both take the singular, e.g. 3
            // gives "3 " plus the routes string and 1 gives "1 " plus the route2 string.
            holder.tvRoutes.setText(String.format(
                    Locale.getDefault(), "%1$d %2$s",
                    wardModel.getRoutesCount(),
                    wardModel.getRoutesCount() > 1 ? context.getResources().getString(R.string.routes) : context.getResources().getString(R.string.route2)));
            holder.tvDrivers.setText(String.format(
                    Locale.getDefault(), "%1$d %2$s",
                    wardModel.getDriverCount(),
                    wardModel.getDriverCount() > 1 ? context.getResources().getString(R.string.drivers) : context.getResources().getString(R.string.driver)));

            holder.tvTs.setText(String.format(Locale.getDefault(), "%1$d %2$s", wardModel.getTsCount(), context.getResources().getString(R.string.ts)));

            holder.tvFs.setText(wardModel.getFuelStation());
            holder.tvPl.setText(wardModel.getParkingLot());

        } else {
            // Rows 1 and up bind the ward at the same index, because the header uses index 0 of
            // the list rather than an extra position.
            if (wardModelList.size() > 0)
                holder.bindRouteData(wardModelList.get(position), onItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The summary entry counts as the header row, so an empty list shows nothing, not even a
        // header.
        return wardModelList.size();
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the header's reattachment restarts the clock, which the runnable halted when the
        // header left the window. Removing the pending post first again prevents a second chain.
        if (holder == this.holder) {
            this.timeHandler.removeCallbacks(this.timeRunnable);
            this.timeHandler.post(this.timeRunnable);
        }
    }

    // Filter by ward id; empty or "-1" shows all
    public void filter(String charText) {
        // charText must not be null, since its length is read before anything else.
        if (charText.length() == 0 || charText.equals("-1")) {
            wardModelList.clear();
            wardModelList.addAll(tempWardModelList);
        } else {
            wardModelList.clear();

            // The summary entry is re-added first so position 0 stays the header. Matching
            // compares the text with the id's string form, e.g. "7" matches a ward whose id is 7.
            // With a null or empty full list, the shown list stays empty.
            if (tempWardModelList != null && tempWardModelList.size() > 0) {
                wardModelList.add(tempWardModelList.get(0));
                for (ZoneWards wardModel : tempWardModelList) {
                    if (wardModel.getId() != null && charText.equals(wardModel.getId() + ""))
                        wardModelList.add(wardModel);
                }
            }
        }
        // Redraws every row, including the header count, because the list size may have changed.
        notifyDataSetChanged();
    }


    /**
     * Holds the views of either layout. The constructor fills only the fields for its view type
     * and leaves the other type's fields null, so header fields are usable only at position 0 and
     * bindRouteData only on rows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvWardName, tvWardDetail, tvRoutes, tvDrivers, tvWardRoutes, tvWardTs, tvFs, tvPl, tvTs, tvWardCount,
                tvCurrentDate, tvCurrentDay, tvCurrentTime;
        ImageView ivBoundaryColor, ivRoutes, ivDrivers, ivFs, ivPl, ivTs;
        LinearLayout llRoutes, llDrivers, llFs, llPl, llTs;

        MyViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                tvWardCount = (TextView) view.findViewById(R.id.tv_ward_count);
                tvRoutes = (TextView) view.findViewById(R.id.tv_routes);
                tvDrivers = (TextView) view.findViewById(R.id.tv_drivers);
                tvFs = (TextView) view.findViewById(R.id.tv_fs);
                tvTs = (TextView) view.findViewById(R.id.tv_ts);
                tvPl = (TextView) view.findViewById(R.id.tv_pl);

                ivRoutes = (ImageView) view.findViewById(R.id.iv_routes);
                ivDrivers = (ImageView) view.findViewById(R.id.iv_drivers);
                ivFs = (ImageView) view.findViewById(R.id.iv_fs);
                ivTs = (ImageView) view.findViewById(R.id.iv_ts);
                ivPl = (ImageView) view.findViewById(R.id.iv_pl);

                llRoutes = (LinearLayout) view.findViewById(R.id.ll_routes);
                llDrivers = (LinearLayout) view.findViewById(R.id.ll_drivers);
                llFs = (LinearLayout) view.findViewById(R.id.ll_fs);
                llTs = (LinearLayout) view.findViewById(R.id.ll_ts);
                llPl = (LinearLayout) view.findViewById(R.id.ll_pl);

                tvCurrentDate = (TextView) view.findViewById(R.id.tv_current_date);
                tvCurrentDay = (TextView) view.findViewById(R.id.tv_current_day);
                tvCurrentTime = (TextView) view.findViewById(R.id.tv_current_time);
            } else {
                tvWardDetail = (TextView) view.findViewById(R.id.tv_ward_detail);
                tvWardName = (TextView) view.findViewById(R.id.tv_ward_name);
                tvWardRoutes = (TextView) view.findViewById(R.id.tv_ward_routes);
                tvWardTs = (TextView) view.findViewById(R.id.tv_ward_ts);
                ivBoundaryColor = (ImageView) view.findViewById(R.id.iv_boundary_color);
            }
        }

        void bindRouteData(final ZoneWards wardModel, final OnItemClickListener onItemClickListener) {
            // ward_number is a format string filled with the region code. The routes text follows
            // the same singular/plural rule as the header, using the size of this ward's route
            // list.
            tvWardDetail.setText(String.format(Locale.getDefault(), AllWardAdapter.this.context.getResources().getString(R.string.ward_number), wardModel.getRegionCode()));
            tvWardName.setText(wardModel.getRegionName());
            tvWardRoutes.setText(String.format(
                    Locale.getDefault(), "%1$d %2$s",
                    wardModel.getRoutes().size(),
                    wardModel.getRoutes().size() > 1 ? context.getResources().getString(R.string.routes) : context.getResources().getString(R.string.route2)));

            // Empty text is written when there is no transfer station so that a recycled row does
            // not keep the previous ward's name. Only the first station is shown.
            if (wardModel.getTransferStation() != null && wardModel.getTransferStation().size() > 0)
                tvWardTs.setText(wardModel.getTransferStation().get(0).getTransferStationName());
            else
                tvWardTs.setText("");

            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
            // border colour must be in a form it accepts, such as #RRGGBB.
            ivBoundaryColor.setBackgroundColor(Color.parseColor(wardModel.getGeometry().getGeometryBorderColor()));

            // A new listener is set on every bind, so a recycled row reports the ward it shows now
            // rather than the one it showed before.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onItemClickListener.onItemClick(wardModel);
                }
            });
        }
    }

    //interface to handle clicks
    public interface OnItemClickListener {
        void onItemClick(ZoneWards wardModel);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header type; every other position is a ward row.
        if (position == 0)
            return 0;
        else
            return 1;
    }
}
