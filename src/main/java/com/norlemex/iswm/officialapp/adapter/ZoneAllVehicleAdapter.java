/*
 * Binds a mixed list of group header rows and vehicle rows into a RecyclerView. getItemViewType
 * gives type 0 to rows whose view type is "header" and 1 to the rest; onCreateViewHolder inflates
 * the matching layout, and MyViewHolder looks up only that layout's views. onBindViewHolder stores
 * the holder in the adapter's holder field before calling onBinderViewData, which reaches the
 * header views through that field, so the two steps must run in that order. filter rebuilds the
 * shown list from the full list in tempDatumList and refreshes the whole view.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.allvehicle.Gpsdatum;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.CurrentVehicleStatus;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Employee;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.GpsDevice;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Route;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.SubRegions;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.VehicleRouteStatus;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.List;
import java.util.Locale;

public class ZoneAllVehicleAdapter extends RecyclerView.Adapter<ZoneAllVehicleAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Rows currently shown. filter clears and refills this list in place, so it is changed by the
     * adapter, not only read.
     */
    private List<Datum> datumList;
    /**
     * Full set of rows that filter copies from; the adapter itself never changes it.
     */
    private List<Datum> tempDatumList;
    /**
     * Last holder passed to onBindViewHolder; header binding writes its text and colours through
     * this field.
     */
    private MyViewHolder holder;
    /**
     * Group totals shown in header headings. They are set once by the constructor and stay the
     * same after filter.
     */
    private int collected = 0;
    private int notCollected = 0;
    private int other = 0;


    /**
     * Keeps the two lists by reference, without copying.
     */
    public ZoneAllVehicleAdapter(Context mContext, List<Datum> datumList, List<Datum> tempDatumList, int collected, int notCollected, int other) {
        this.mContext = mContext;
        this.datumList = datumList;
        this.tempDatumList = tempDatumList;
        this.collected = collected;
        this.notCollected = notCollected;
        this.other = other;

    }

    /**
     * Serves both row types; the fields that belong to the other layout stay null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDriverName;
        TextView tvDriverContact;
        TextView tvRegistrationNo;
        TextView tvRouteName;
        TextView tvWardNumber;
        TextView tvRouteDistance;
        TextView tvRouteCoverage;
        TextView tvLastUpdated;
        TextView tvTsTCount;
        TextView tvAlertType;
        TextView tvVehicleType;

        TextView header;
        View vvBottom;
        ImageView ivTipper;

        MyViewHolder(View view, int viewType) {
            super(view);

            // Type 0 is the header layout, matching getItemViewType and onCreateViewHolder.
            if (viewType == 0) {
                header = (TextView) view.findViewById(R.id.header);
                vvBottom = view.findViewById(R.id.vv_bottom);
                ivTipper = (ImageView) view.findViewById(R.id.iv_tipper);
            } else {
                tvDriverName = (TextView) view.findViewById(R.id.tv_driver_detail);
                tvDriverContact = (TextView) view.findViewById(R.id.tv_driver_contact);
                tvRegistrationNo = (TextView) view.findViewById(R.id.tv_registration_no);
                tvRouteName = (TextView) view.findViewById(R.id.tv_route_name);
                tvWardNumber = (TextView) view.findViewById(R.id.tv_ward_number);
                tvRouteDistance = (TextView) view.findViewById(R.id.tv_route_distance);
                tvRouteCoverage = (TextView) view.findViewById(R.id.tv_route_coverage);
                tvLastUpdated = (TextView) view.findViewById(R.id.tv_last_updated);
                tvTsTCount = (TextView) view.findViewById(R.id.tv_tstcount);
                tvAlertType = (TextView) view.findViewById(R.id.tv_alert_type);
                tvVehicleType = (TextView) view.findViewById(R.id.tvVehicleType);
            }
        }

        /**
         * Fills either a header row or a vehicle row, depending on the row's view type.
         */
        void onBinderViewData(Datum navigationResponseBean) {
            if (navigationResponseBean.getViewType() != null && navigationResponseBean.getViewType().equals("header")) {
                String slug = navigationResponseBean.getSlug();
                // Switching on a null String throws NullPointerException, so header rows need a
                // slug. Slugs other than the four below leave the header views as they were.
                switch (slug) {
                    case "started":
                        // Heading and count are joined with no space: a heading "Started" with
                        // collected 5 shows "Started(5)".
                        String heading = navigationResponseBean.getHeading() + "(" + collected + ")";
                        holder.header.setText(heading);
                        holder.header.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                        holder.vvBottom.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                        holder.ivTipper.setColorFilter(ContextCompat.getColor(mContext, R.color.green));
                        break;
                    case "not_started":
                        heading = navigationResponseBean.getHeading() + "(" + notCollected + ")";
                        holder.header.setText(heading);
                        holder.header.setTextColor(ContextCompat.getColor(mContext, R.color.pending_alert_tag));
                        holder.vvBottom.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pending_alert_tag));
                        holder.ivTipper.setColorFilter(ContextCompat.getColor(mContext, R.color.pending_alert_tag));

                        break;
                    case "other":
                        heading = navigationResponseBean.getHeading() + "(" + other + ")";
                        holder.header.setText(heading);
                        holder.header.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
                        holder.vvBottom.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
                        holder.ivTipper.setColorFilter(ContextCompat.getColor(mContext, android.R.color.black));

                        break;
                    case "csi_action_pending":
                        // Counted here from the rows shown: the constructor's counts have no CSI group.
                        int pending = 0;
                        for (Datum datum : datumList) {
                            // A row adds 1 when its heading is null and the slug of its first
                            // current status is "csi_action_pending". Rows with no statuses, or a
                            // null status, add 0. datumList is the filtered list, so this total
                            // follows filter.
                            pending += datum.getHeading() == null && datum.getCurrentVehicleStatuses() != null && datum.getCurrentVehicleStatuses().size() > 0
                                    && datum.getCurrentVehicleStatuses().get(0).getVehicleStatus() != null
                                    && "csi_action_pending".equals(datum.getCurrentVehicleStatuses().get(0).getVehicleStatus().getSlug()) ? 1 : 0;
                        }
                        heading = navigationResponseBean.getHeading() + "(" + pending + ")";
                        holder.header.setText(heading);
                        holder.header.setTextColor(ContextCompat.getColor(mContext, R.color.csi_action_pending));
                        holder.vvBottom.setBackgroundColor(ContextCompat.getColor(mContext, R.color.csi_action_pending));
                        holder.ivTipper.setColorFilter(ContextCompat.getColor(mContext, R.color.csi_action_pending));
                        break;
                }
            } else {
                // Every vehicle view is given text in each branch, blanks included, because
                // recycled holders would otherwise keep the previous row's text.
                if (navigationResponseBean.getEmployees() != null && navigationResponseBean.getEmployees().size() > 0) {
                    // With a shift id of -1 the first employee is shown; otherwise only an
                    // employee linked to that shift qualifies.
                    if (SharedDataManager.getInstance(mContext).getCurrentShiftId() != -1) {
                        // Show the employee assigned to the current shift
                        boolean flag = false;
                        for (int i = 0; i < navigationResponseBean.getEmployees().size(); i++) {
                            // Takes the first employee whose pivot shift id equals the current
                            // one. Employees with no pivot are skipped.
                            if (navigationResponseBean.getEmployees().get(i).getPivot() != null && navigationResponseBean.getEmployees().get(i).getPivot().getShiftId() == SharedDataManager.getInstance(mContext).getCurrentShiftId()) {
                                // A null last name becomes an empty string, so the formatted name
                                // never contains "null".
                                tvDriverName.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.driver_name), navigationResponseBean.getEmployees().get(i).getFirstName(), (navigationResponseBean.getEmployees().get(i).getLastName() != null ? navigationResponseBean.getEmployees().get(i).getLastName() : "")));
                                tvDriverContact.setText(String.format(Locale.getDefault(),
                                        mContext.getResources().getString(R.string.driver_contact), navigationResponseBean.getEmployees().get(i).getMobileNo1()));
                                flag = true;
                                break;
                            }
                        }
                        // If no employee matches the shift, both driver fields are cleared.
                        if (!flag) {
                            tvDriverName.setText("");
                            tvDriverContact.setText("");
                        }
                    } else {
                        tvDriverName.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.driver_name), navigationResponseBean.getEmployees().get(0).getFirstName(), (navigationResponseBean.getEmployees().get(0).getLastName() != null ? navigationResponseBean.getEmployees().get(0).getLastName() : "")));
                        tvDriverContact.setText(String.format(Locale.getDefault(),
                                mContext.getResources().getString(R.string.driver_contact), navigationResponseBean.getEmployees().get(0).getMobileNo1()));
                    }


                } else {
                    tvDriverName.setText("");
                    tvDriverContact.setText("");
                }
                if (navigationResponseBean.getRegistrationNo() != null) {
                    tvRegistrationNo.setText(navigationResponseBean.getRegistrationNo());
                } else {
                    tvRegistrationNo.setText("");
                }
                if (navigationResponseBean.getVehicle_types() != null) {
                    // Shows the vehicle type string, " : " and the type name, only when the name
                    // is non-empty.
                    if (!TextUtils.isEmpty(navigationResponseBean.getVehicle_types().getVehicle_type_name())) {
                        String vehicleType = mContext.getString(R.string.vehicle_type) + " : " + navigationResponseBean.getVehicle_types().getVehicle_type_name();
                        tvVehicleType.setText(vehicleType);
                    } else {
                        tvVehicleType.setText("");
                    }
                } else {
                    tvVehicleType.setText("");
                }
                if (navigationResponseBean.getSubRegions() != null && navigationResponseBean.getSubRegions().size() > 0) {
                    // Only the first sub region's code is shown.
                    tvWardNumber.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.ward_number), navigationResponseBean.getSubRegions().get(0).getRegion_code()));
                } else {
                    tvWardNumber.setText("");
                }
                // A missing meta or trip count shows "0".
                if (navigationResponseBean.getMeta() != null && navigationResponseBean.getMeta().getTransferStationTripCount() != null) {
                    tvTsTCount.setText(navigationResponseBean.getMeta().getTransferStationTripCount());
                } else {
                    tvTsTCount.setText("0");
                }
                // Uses only the first route status; a coverage of 75 shows "75%", and a missing
                // one shows "0%".
                if (navigationResponseBean.getVehicleRouteStatuses() != null && navigationResponseBean.getVehicleRouteStatuses().size() > 0 && navigationResponseBean.getVehicleRouteStatuses().get(0).getCoveragePercentage() != null) {
                    tvRouteCoverage.setText(navigationResponseBean.getVehicleRouteStatuses().get(0).getCoveragePercentage() + "%");
                } else {
                    tvRouteCoverage.setText("0%");
                }
                if (navigationResponseBean.getCurrentVehicleStatuses() != null && navigationResponseBean.getCurrentVehicleStatuses().size() > 0 && navigationResponseBean.getCurrentVehicleStatuses().get(0).getVehicleStatus() != null && navigationResponseBean.getCurrentVehicleStatuses().get(0).getVehicleStatus().getTitle() != null) {
                    tvAlertType.setText(navigationResponseBean.getCurrentVehicleStatuses().get(0).getVehicleStatus().getTitle());
                } else {
                    tvAlertType.setText("");
                }
                // Two decimals in the default locale: a distance of 3.5 shows "3.50 KM", and some
                // locales use a comma separator.
                tvRouteDistance.setText(String.format(Locale.getDefault(), "%.2f", navigationResponseBean.getDistance()) + " KM");
                // An explicit route name wins; otherwise the first route's id is looked up;
                // otherwise the field is blank.
                if (navigationResponseBean.getRouteName() != null) {
                    tvRouteName.setText(navigationResponseBean.getRouteName());
                } else if (navigationResponseBean.getRoutes() != null && navigationResponseBean.getRoutes().size() > 0) {

                    // If Utils.VEHICLE_ROUTES has no entry for this id, the route name is left
                    // blank.
                    String name = Utils.VEHICLE_ROUTES.get(navigationResponseBean.getRoutes().get(0).getId());
                    if (name != null) {
                        tvRouteName.setText(name);
                    } else {
                        tvRouteName.setText("");
                    }
                } else {
                    tvRouteName.setText("");
                }
                // Only the first GPS datum of the first device is used. Its datetime goes to
                // Utils.getDateTimeByFormat together with the ISO-style pattern.
                if (navigationResponseBean.getGpsDevices() != null && navigationResponseBean.getGpsDevices().size() > 0 && navigationResponseBean.getGpsDevices().get(0).getGpsdatum() != null && navigationResponseBean.getGpsDevices().get(0).getGpsdatum().size() > 0) {
                    String date = "Last Log : " + Utils.getDateTimeByFormat(navigationResponseBean.getGpsDevices().get(0).getGpsdatum().get(0).getDatetime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    tvLastUpdated.setText(date);
                } else {
                    tvLastUpdated.setText("");
                }
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 0) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_all_vehicle_header, parent, false);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_all_vehicles_layout, parent, false);
        }

        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Any view type other than "header", null included, gives a vehicle row.
        if (datumList.get(position).getViewType() != null && datumList.get(position).getViewType().equals("header"))
            return 0;
        else return 1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Must come before onBinderViewData, whose header branch reads this field.
        this.holder = holder;
        Datum navigationResponseBean = datumList.get(position);
        holder.onBinderViewData(navigationResponseBean);
    }

    @Override
    public int getItemCount() {
        return datumList.size();
    }

    /**
     * Rebuilds the shown rows from tempDatumList and redraws them all.
     */
    public void filter(int id) {
        this.datumList.clear();
        // With a positive id, only rows with a null heading whose first sub region has that id are
        // kept. For id 4, a row whose sub regions are 2 then 4 is dropped. Rows with a non-null
        // heading are left out.
        if (id > 0) {
            for (int i = 0; i < tempDatumList.size(); i++) {
                if (tempDatumList.get(i).getHeading() == null && tempDatumList.get(i).getSubRegions() != null && tempDatumList.get(i).getSubRegions().size() > 0 && tempDatumList.get(i).getSubRegions().get(0).getId() == id) {
                    this.datumList.add(tempDatumList.get(i));
                }
            }
        } else {
            // An id of zero or less restores every row, headers included.
            this.datumList.addAll(tempDatumList);
        }
        notifyDataSetChanged();
    }

}
