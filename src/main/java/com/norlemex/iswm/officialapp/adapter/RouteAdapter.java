/*
 * Drives a RecyclerView whose position 0 is a summary header and whose other positions are route
 * rows. getItemViewType marks the header as type 0, onCreateViewHolder inflates the matching
 * layout, and MyViewHolder looks up only that layout's views. onBindViewHolder fills the header
 * itself and passes every other row to bindRouteData. The header holder is kept in a field so
 * timeRunnable can rewrite its clock every second until the adapter is detached. filter rebuilds
 * the shown list in place from the full list, keeping entry 0 first as the header, then refreshes
 * the whole view.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.customindicatorseekbar.IndicatorSeekBar;
import com.norlemex.iswm.officialapp.models.AllRoutesDatum;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.List;
import java.util.Locale;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.MyViewHolder> {

    /**
     * The list the RecyclerView shows, kept by reference, so filter changes the caller's list
     * object. Entry 0 is header data: its percentage fills the header and it is left out of the
     * route count.
     */
    private List<AllRoutesDatum> routeModelList;
    /**
     * Full source list that filter copies from; nothing here changes it.
     */
    private List<AllRoutesDatum> tempRouteModelList;
    private Context context;
    private final OnItemClickListener onItemClickListener;
    /**
     * Header holder, set only when position 0 is bound and read by timeRunnable; it is null before
     * that.
     */
    private MyViewHolder holder;
    private LinearLayout linearLayout;
    private SeekBar seekBar;
    View itemView;

    /**
     * The no-argument Handler uses the Looper of the thread that creates the adapter, so
     * timeRunnable runs on that thread.
     */
    Handler timeHandler = new Handler();

    // Refreshes the header clock every second
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            holder.tvCurrentTime.setText(String.format(context.getResources().getString(R.string.current_time), Utils.currentTime()));
            // Reposting itself keeps the clock running until removeCallbacks is called in
            // onBindViewHolder or onDetachedFromRecyclerView.
            timeHandler.postDelayed(this, 1000);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(AllRoutesDatum routeModel);
    }

    public RouteAdapter(Context context, List<AllRoutesDatum> routeModelList, List<AllRoutesDatum> tempRouteModelList, OnItemClickListener onItemClickListener) {
        this.routeModelList = routeModelList;
        this.tempRouteModelList = tempRouteModelList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 comes from getItemViewType for position 0 only, so exactly one header holder is
        // built for a full list.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_route_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_all_route, parent, false);
        }
        return new MyViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (position == 0) {
            this.holder = holder;
            // The header row is subtracted from the count: size 4 shows "3" with the plural
            // string, while size 2 shows "1" and size 1 shows "0", both with R.string.route2,
            // since only counts above 1 take the plural.
            holder.tvRoutes.setText(String.format(Locale.getDefault(), "%1$d %2$s", routeModelList.size() - 1, (routeModelList.size() - 1) > 1 ? context.getResources().getString(R.string.routes) :
                    context.getResources().getString(R.string.route2)));
            holder.tvCurrentDate.setText(String.format(context.getResources().getString(R.string.current_date), Utils.currentDate()));
            holder.tvCurrentDay.setText(String.format(context.getResources().getString(R.string.current_day), Utils.currentDay(context)));
            // Removing any pending post before posting again stops a rebind of the header from
            // starting a second loop that would tick twice per second.
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.post(timeRunnable);
            // The header percentage is parsed as a double and truncated, so "73.9" gives 73; a
            // non-numeric string throws NumberFormatException.
            int routesCovered = (int) Double.parseDouble(routeModelList.get(position).getPercentage());
            System.out.println("Route Covered : " + routesCovered);
            holder.tvRouteCoverage.setText(routesCovered + "%");
            holder.indicatorHeaderSeekBar.setProgress(routesCovered);
            // The holder constructor already adds one zero-weight child, so normally the first
            // branch runs and sets that child's weight to the percentage; the else branch only
            // creates the child if it is missing.
            if (holder.linearLayout.getChildCount() > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.linearLayout.getChildAt(0).getLayoutParams();
                layoutParams.weight = routesCovered;
                holder.linearLayout.getChildAt(0).setBackgroundResource(android.R.color.holo_green_light);
                // Setting the params back makes the view request a new layout, so the changed
                // weight takes effect.
                holder.linearLayout.getChildAt(0).setLayoutParams(layoutParams);
            } else {
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = routesCovered;
                linearLayout.setBackgroundResource(android.R.color.holo_green_light);
                holder.linearLayout.addView(linearLayout, params);
            }
            Utils.setSeekBarAnimation(holder.seekBar, routesCovered);
        } else {
            holder.bindRouteData(routeModelList.get(position), onItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return routeModelList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        timeHandler.removeCallbacks(timeRunnable);
    }

    /**
     * SEARCH with empty text and RESET both restore the full list. Otherwise the list becomes the
     * header entry followed by each matching entry of the full list, and notifyDataSetChanged
     * rebinds everything.
     */
    public void filter(String charText, SearchType searchType) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first needs routeModelList and tempRouteModelList to be different list objects;
        // if they were the same, this would empty the source before it is copied.
        routeModelList.clear();

        switch (searchType) {
            case SEARCH:
                if (charText.length() == 0) {
                    routeModelList.addAll(tempRouteModelList);
                } else {
                    // The header entry is re-added first so position 0 still binds as the header
                    // and the count still subtracts one.
                    routeModelList.add(tempRouteModelList.get(0));
                    for (AllRoutesDatum data : tempRouteModelList) {
                        // An entry matches when the lowercased text is a substring of its first
                        // vehicle's registration number, its first region's name, or the first or
                        // last name of that vehicle's first employee; for example "ab" matches
                        // registration "XAB12".
                        if ((data.getVehicles() != null && data.getVehicles().size() > 0 && data.getVehicles().get(0).getRegistrationNo() != null && data.getVehicles().get(0).getRegistrationNo().toLowerCase().
                                contains(charText))
                                || (data.getRegions() != null && data.getRegions().size() > 0 && data.getRegions().get(0).getRegionName() != null && data.getRegions().get(0).getRegionName().toLowerCase().contains(charText))
                                ||
                                (data.getVehicles() != null && data.getVehicles().size() > 0 && data.getVehicles().get(0).getEmployees().size() > 0 && data.getVehicles().get(0).getEmployees() != null
                                        && ((data.getVehicles().get(0).getEmployees().get(0).getFirstName() != null && data.getVehicles().get(0).getEmployees().get(0).getFirstName().toLowerCase().contains(charText))
                                        || (data.getVehicles().get(0).getEmployees().get(0).getLastName() != null && data.getVehicles().get(0).getEmployees().get(0).getLastName().toLowerCase().contains(charText))))) {
                            routeModelList.add(data);
                        }
                    }
                }
                notifyDataSetChanged();
                break;
            case RESET:
                routeModelList.addAll(tempRouteModelList);
                notifyDataSetChanged();
                break;
            case FILTER_BY_WARD:
                if (charText.length() == 0) {
                    routeModelList.addAll(tempRouteModelList);
                } else {
                    routeModelList.add(tempRouteModelList.get(0));
                    for (AllRoutesDatum data : tempRouteModelList) {
                        // Ward filtering is an exact string match on the first region's id, so
                        // "12" matches id 12 but not id 120.
                        if (data.getRegions() != null && data.getRegions().size() > 0 && charText.equals(data.getRegions().get(0).getId() + "")) {
                            routeModelList.add(data);
                        }
                    }
                }
                notifyDataSetChanged();
                break;
        }

    }


    /**
     * Declared as an inner class so it can use the adapter's context when building the bar
     * children.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        IndicatorSeekBar indicatorHeaderSeekBar, indicatorSeekBar;
        TextView title;
        TextView tvRoutes, tvCurrentDate, tvCurrentDay, tvCurrentTime, tvRouteCoverage, tvWardName, tvRouteDistance, tvWardNumber,
                tvRegistrationNo, tvDriverDetail, tvDriverContact, tvIRouteCoverage;
        SeekBar iMainSeekBar, seekBar;
        LinearLayout iLinearLayout, linearLayout;


        MyViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                indicatorHeaderSeekBar = view.findViewById(R.id.indicatorHeaderSeekBar);
                // Consuming every touch event leaves the indicator showing progress but impossible
                // to drag.
                indicatorHeaderSeekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                tvRoutes = view.findViewById(R.id.tv_routes);
                tvCurrentDate = view.findViewById(R.id.tv_current_date);
                tvCurrentDay = view.findViewById(R.id.tv_current_day);
                tvCurrentTime = view.findViewById(R.id.tv_current_time);
                tvRouteCoverage = view.findViewById(R.id.tv_route_coverage);
                seekBar = view.findViewById(R.id.main_seekBar);
                seekBar.setEnabled(false);
                linearLayout = view.findViewById(R.id.linearLayout);
                // Seeds the bar layout with one zero-weight green child so the bind code finds
                // child 0 to reweight.
                LinearLayout ll = new LinearLayout(context);
                LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                pram.weight = 0;
                ll.setBackgroundResource(android.R.color.holo_green_light);
                linearLayout.addView(ll, pram);
            } else {
                tvWardName = view.findViewById(R.id.tv_ward_name);
                tvRouteDistance = view.findViewById(R.id.tv_route_distance);
                tvWardNumber = view.findViewById(R.id.tv_ward_number);
                tvRegistrationNo = view.findViewById(R.id.tv_registration_no);
                tvDriverDetail = view.findViewById(R.id.tv_driver_detail);
                tvDriverContact = view.findViewById(R.id.tv_driver_contact);
                tvIRouteCoverage = view.findViewById(R.id.tv_iroute_coverage);

                indicatorSeekBar = view.findViewById(R.id.indicatorSeekBar);
                iMainSeekBar = view.findViewById(R.id.i_main_seekBar);
                iMainSeekBar.setEnabled(false);
                iLinearLayout = view.findViewById(R.id.i_linearLayout);
                LinearLayout ll = new LinearLayout(context);
                LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                pram.weight = 0;
                ll.setBackgroundResource(android.R.color.holo_green_light);
                iLinearLayout.addView(ll, pram);
            }
        }

        void bindRouteData(final AllRoutesDatum routeModel, final OnItemClickListener onItemClickListener) {
            // With a null listener nothing is bound, so the row's views keep what they held
            // before.
            if (onItemClickListener != null) {
                // Unlike the header, rows use Integer.parseInt, so a value such as "73.5" throws
                // NumberFormatException.
                int routesCovered = Integer.parseInt(routeModel.getPercentage());
                System.out.println("Route Covered : " + routesCovered);
                indicatorSeekBar.setProgress(routesCovered);
                indicatorSeekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // Each text view is cleared in the else branches because holders are recycled;
                // without that a row would show an earlier route's ward, vehicle or driver.
                if (routeModel.getRegions() != null && routeModel.getRegions().size() > 0) {
                    tvWardName.setText(routeModel.getRegions().get(0).getRegionName());
                    tvWardNumber.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.ward_number), routeModel.getRegions().get(0).getRegionCode()));
                } else {
                    tvWardName.setText("");
                    tvWardNumber.setText("");
                }
                tvRouteDistance.setText(routeModel.getEstimatedDistance() + " KM");
                if (routeModel.getVehicles() != null && routeModel.getVehicles().size() > 0) {
                    tvRegistrationNo.setText(routeModel.getVehicles().get(0).getRegistrationNo());
                    if (routeModel.getVehicles().get(0).getEmployees().size() > 0) {
                        tvDriverDetail.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.driver_name), routeModel.getVehicles().get(0).getEmployees().get(0).getFirstName(),
                                routeModel.getVehicles().get(0).getEmployees().get(0).getLastName() != null ? routeModel.getVehicles().get(0).getEmployees().get(0).getLastName() : ""));
                        tvDriverContact.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.driver_contact), routeModel.getVehicles().get(0).getEmployees().get(0).getMobileNo1()));
                    } else {
                        tvDriverDetail.setText("");
                        tvDriverContact.setText("");
                    }

                } else {
                    tvRegistrationNo.setText("");
                    tvDriverDetail.setText("");
                    tvDriverContact.setText("");
                }
                tvIRouteCoverage.setText(routesCovered + "%");
                if (iLinearLayout.getChildCount() > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iLinearLayout.getChildAt(0).getLayoutParams();
                    layoutParams.weight = routesCovered;
                    iLinearLayout.getChildAt(0).setBackgroundResource(android.R.color.holo_green_light);
                    iLinearLayout.getChildAt(0).setLayoutParams(layoutParams);
                } else {
                    LinearLayout linearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = routesCovered;
                    linearLayout.setBackgroundResource(android.R.color.holo_green_light);
                    iLinearLayout.addView(linearLayout, params);
                }
                Utils.setSeekBarAnimation(iMainSeekBar, routesCovered);
                // itemView here is the holder's own root view; the listener is replaced on each
                // bind, so a click reports the route bound most recently.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(routeModel);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a route row of type 1.
        if (position == 0) {
            return 0;
        }
        return 1;
    }
}
