/*
 * Shows vehicle alerts in a RecyclerView and lets the screen narrow the list by search text, alert
 * type or ward. The adapter holds two caller-supplied lists: a displayed list, which filter clears
 * and refills, and a full list that filter reads from. Each row is bound by MyViewHolder. It looks
 * up the vehicle's driver and registration in the shared Utils.ALL_VEHICLE_HASHMAP, and the zone
 * and ward names in Utils.ZONE_DATA, so those fields appear only once that shared data is loaded.
 * Tapping a row passes its alert to the OnItemClickListener given at construction.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.AllAlertsDatum;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Employee;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Row count and content come only from allAlertModelList, so any change to that list needs a
 * notify call, which filter makes after rebuilding it.
 */
public class AllAlertsAdapter extends RecyclerView.Adapter<AllAlertsAdapter.MyViewHolder> {

    /**
     * Rows currently shown. filter clears this list and refills it from tempAllAlertModelList, so
     * it must be a different list object from that one, or a filter would empty its own source.
     */
    private List<AllAlertsDatum> allAlertModelList;
    /**
     * Full set of alerts that every filter reads from; nothing in the adapter adds to or removes
     * from it. Both lists are held by reference, so the caller's displayed list changes when
     * filter runs.
     */
    private List<AllAlertsDatum> tempAllAlertModelList;
    /**
     * Receives the alert of a tapped row; bindRouteData passes it into each holder's click
     * handler.
     */
    private final AllAlertsAdapter.OnItemClickListener onItemClickListener;
    /**
     * Used to read string resources while rows are bound.
     */
    private Context context;

    /**
     * Called once per tap with the alert bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(AllAlertsDatum allAlertModel);
    }

    /**
     * Stores the arguments as given, and the lists are not copied.
     */
    public AllAlertsAdapter(Context context, List<AllAlertsDatum> allAlertModelList, List<AllAlertsDatum> tempAllAlertModelList, OnItemClickListener onItemClickListener) {
        this.allAlertModelList = allAlertModelList;
        this.tempAllAlertModelList = tempAllAlertModelList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout whatever the view type; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_row_all_alert, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Hands all row content and the click handler to the holder for the alert at this
        // position.
        holder.bindRouteData(allAlertModelList.get(position), onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return allAlertModelList.size();
    }

    /**
     * Rebuilds the displayed list from the full list according to type, then redraws. text is
     * lowercased once with the default locale, so the contains checks below ignore case because
     * the compared fields are lowercased too. alert_type_id is read only by SEARCH_ALERT_TYPE and
     * ALERT_TYPE.
     */
    public void filter(String text, SearchType type, int alert_type_id) {
        text = text.toLowerCase(Locale.getDefault());
        // Clearing first means each case starts from an empty display and adds only the alerts
        // that match.
        allAlertModelList.clear();
        switch (type) {
            case SEARCH:
                // Empty search text restores the full list.
                if (text.length() == 0) {
                    allAlertModelList.addAll(tempAllAlertModelList);
                } else {
                    for (AllAlertsDatum allAlertModel : tempAllAlertModelList) {
                        // When the map is null or lacks the alert's vehicle, that alert never
                        // matches a non-empty search.
                        if (Utils.ALL_VEHICLE_HASHMAP != null && Utils.ALL_VEHICLE_HASHMAP.get(allAlertModel.getVehicleId()) != null) {
                            Datum datum2 = Utils.ALL_VEHICLE_HASHMAP.get(allAlertModel.getVehicleId());
                            // Matches when the text is a substring of the registration number, or
                            // of the first listed employee's first name, last name or first mobile
                            // number; later employees are not searched. For example, text "ab1"
                            // keeps an alert whose vehicle is registered as "XY-AB12".
                            if ((datum2 != null && datum2.getRegistrationNo() != null && datum2.getRegistrationNo().toLowerCase().contains(text)) ||
                                    (datum2 != null && datum2.getEmployees() != null && datum2.getEmployees().size() > 0 && (
                                            (datum2.getEmployees().get(0).getFirstName() != null && datum2.getEmployees().get(0).getFirstName().toLowerCase().contains(text))
                                                    || (datum2.getEmployees().get(0).getLastName() != null && datum2.getEmployees().get(0).getLastName().toLowerCase().contains(text))
                                                    || (datum2.getEmployees().get(0).getMobileNo1() != null && datum2.getEmployees().get(0).getMobileNo1().toLowerCase().contains(text))))
                            ) {
                                allAlertModelList.add(allAlertModel);
                            }

                        }
                    }
                }
                // Whole-list refresh, since any number of rows may have been added or removed.
                notifyDataSetChanged();
                break;
            case SEARCH_ALERT_TYPE:
                // Four branches follow. Empty text with a positive type id keeps only that type.
                // Text with a positive id needs both the type and the text to match. Text with an
                // id of zero or less searches the text alone. Empty text without a positive id
                // restores everything.
                if (text.length() == 0 && alert_type_id > 0) {
                    for (AllAlertsDatum allAlertModel : tempAllAlertModelList) {
                        // Unboxing the type id throws NullPointerException for an alert that has
                        // none.
                        if (allAlertModel.getAlertTypeId().intValue() == alert_type_id) {
                            allAlertModelList.add(allAlertModel);
                        }
                    }
                } else if (text.length() > 0 && alert_type_id > 0) {
                    for (AllAlertsDatum allAlertModel : tempAllAlertModelList) {
                        if (Utils.ALL_VEHICLE_HASHMAP != null && Utils.ALL_VEHICLE_HASHMAP.get(allAlertModel.getVehicleId()) != null) {
                            Datum datum2 = Utils.ALL_VEHICLE_HASHMAP.get(allAlertModel.getVehicleId());
                            // The type check comes first, so the vehicle fields are compared only
                            // for alerts of the chosen type.
                            if (allAlertModel.getAlertTypeId().intValue() == alert_type_id && (
                                    (datum2 != null && datum2.getRegistrationNo() != null && datum2.getRegistrationNo().toLowerCase().contains(text)) ||
                                            (datum2 != null && datum2.getEmployees() != null && datum2.getEmployees().size() > 0 && (
                                                    (datum2.getEmployees().get(0).getFirstName() != null && datum2.getEmployees().get(0).getFirstName().toLowerCase().contains(text))
                                                            || (datum2.getEmployees().get(0).getLastName() != null && datum2.getEmployees().get(0).getLastName().toLowerCase().contains(text))
                                                            || (datum2.getEmployees().get(0).getMobileNo1() != null && datum2.getEmployees().get(0).getMobileNo1().toLowerCase().contains(text))))
                            )) {
                                allAlertModelList.add(allAlertModel);
                            }

                        }
                    }
                } else if (text.length() > 0) {
                    for (AllAlertsDatum allAlertModel : tempAllAlertModelList) {
                        if (Utils.ALL_VEHICLE_HASHMAP != null && Utils.ALL_VEHICLE_HASHMAP.get(allAlertModel.getVehicleId()) != null) {
                            Datum datum2 = Utils.ALL_VEHICLE_HASHMAP.get(allAlertModel.getVehicleId());
                            if ((datum2 != null && datum2.getRegistrationNo() != null && datum2.getRegistrationNo().toLowerCase().contains(text)) ||
                                    (datum2 != null && datum2.getEmployees() != null && datum2.getEmployees().size() > 0 && (
                                            (datum2.getEmployees().get(0).getFirstName() != null && datum2.getEmployees().get(0).getFirstName().toLowerCase().contains(text))
                                                    || (datum2.getEmployees().get(0).getLastName() != null && datum2.getEmployees().get(0).getLastName().toLowerCase().contains(text))
                                                    || (datum2.getEmployees().get(0).getMobileNo1() != null && datum2.getEmployees().get(0).getMobileNo1().toLowerCase().contains(text))))
                            ) {
                                allAlertModelList.add(allAlertModel);
                            }

                        }
                    }
                } else {
                    allAlertModelList.addAll(tempAllAlertModelList);
                }
                notifyDataSetChanged();
                break;
            case RESET:
                // Ignores both text and alert_type_id and shows the full list.
                allAlertModelList.addAll(tempAllAlertModelList);
                notifyDataSetChanged();
                break;
            case FILTER_BY_WARD:
                if (text.length() == 0) {
                    allAlertModelList.addAll(tempAllAlertModelList);
                } else {
                    for (AllAlertsDatum allAlertModel : tempAllAlertModelList) {
                        // Compares the ward id as a whole string, so text "17" keeps ward 17 but
                        // not ward 170; alerts with no ward id are dropped.
                        if (allAlertModel.getWardId() != null && text.equals(allAlertModel.getWardId() + "")) {
                            allAlertModelList.add(allAlertModel);
                        }

                    }
                }
                notifyDataSetChanged();
                break;
            case ALERT_TYPE:
                // Keeps the alerts whose type id equals alert_type_id exactly, ignoring text; an
                // id that no alert carries leaves the list empty.
                for (AllAlertsDatum allAlertModel : tempAllAlertModelList) {
                    if (allAlertModel.getAlertTypeId().intValue() == alert_type_id) {
                        allAlertModelList.add(allAlertModel);
                    }
                }
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Holds one row's views. RecyclerView reuses the holder for other alerts as rows scroll.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDriverName, tvDriverContact, tvRegistrationNo, tvAlertCount, tvAlertType, tvAlertTypeTime, tvAlertDesc, tvRouteName, tvWardNumber;
        public ImageView ivTipper, ivAlertTypeIcon;

        MyViewHolder(View itemView, int viewType) {
            super(itemView);
            // Each view is looked up once here, so binding does not search the view tree again.
            tvDriverName = itemView.findViewById(R.id.tv_driver_name);
            tvDriverContact = itemView.findViewById(R.id.tv_driver_contact);
            tvRegistrationNo = itemView.findViewById(R.id.tv_registration_no);
            tvAlertCount = itemView.findViewById(R.id.tv_alert_count);
            tvAlertType = itemView.findViewById(R.id.tv_alert_type);
            tvAlertTypeTime = itemView.findViewById(R.id.tv_alert_type_time);
            tvAlertDesc = itemView.findViewById(R.id.tv_alert_desc);
            tvRouteName = itemView.findViewById(R.id.tv_route_name);
            tvWardNumber = itemView.findViewById(R.id.tv_ward_number);
            ivTipper = itemView.findViewById(R.id.iv_tipper);
            ivAlertTypeIcon = itemView.findViewById(R.id.iv_alert_type_icon);
        }

        /**
         * Fills every view from one alert and the shared vehicle and zone data. Because holders
         * are recycled, each field that one alert sets must be reset or overwritten for the next,
         * which is why text is cleared and visibility restored before the switch.
         */
        void bindRouteData(final AllAlertsDatum allAlertModel, final OnItemClickListener onItemClickListener) {
            // Cleared first, so a row whose vehicle is not in the map shows blanks rather than the
            // previous alert's driver.
            tvDriverName.setText("");
            tvDriverContact.setText("");
            tvRegistrationNo.setText("");
            if (Utils.ALL_VEHICLE_HASHMAP != null) {
                Datum datum = Utils.ALL_VEHICLE_HASHMAP.get(allAlertModel.getVehicleId());
                if (datum != null) {
                    if (datum.getEmployees() != null && datum.getEmployees().size() > 0) {
                        // Puts the first employee's names into the driver_name string. A null last
                        // name becomes an empty string, and trim removes the surrounding
                        // whitespace this can leave.
                        tvDriverName.setText(String.format(context.getResources().getString(R.string.driver_name), datum.getEmployees().get(0).getFirstName(), datum.getEmployees().get(0).getLastName() != null ? datum.getEmployees().get(0).getLastName() : "").trim());
                        tvDriverContact.setText(String.format(context.getResources().getString(R.string.driver_contact), datum.getEmployees().get(0).getMobileNo1()));
                    } else {
                        tvDriverName.setText("");
                        tvDriverContact.setText("");
                    }

                    tvRegistrationNo.setText(datum.getRegistrationNo());
                }
            }
            // Caps the badge: a count of 150 shows "99+", while 42 shows "42".
            tvAlertCount.setText(allAlertModel.getAlertCount().intValue() > 99 ? "99+" : "" + allAlertModel.getAlertCount());
            // Restored on every bind because type 11 hides the description, and a recycled holder
            // would otherwise stay hidden.
            tvAlertDesc.setVisibility(View.VISIBLE);
            // Each listed type id picks a title string and an icon. The default clears both, and
            // image resource 0 removes the icon.
            switch (allAlertModel.getAlertTypeId()) {
                case 1:
                    tvAlertType.setText(context.getResources().getString(R.string.over_speeding));
                    ivAlertTypeIcon.setImageResource(R.drawable.icon_speed);
                    if (allAlertModel.getAlertParameterJson() != null) {
                        // Speed is shown with two decimals. The time field is divided by 60 with
                        // integer division, so 450 becomes 7.
                        tvAlertDesc.setText(String.format(Locale.getDefault(),
                                context.getResources().getString(R.string.overspeeding),
                                String.format(Locale.getDefault(), "%.2f", allAlertModel.getAlertParameterJson().getSpeed()),
                                allAlertModel.getAlertParameterJson().getSpeedUnit(),
                                (allAlertModel.getAlertParameterJson().getTime().intValue() / 60),
                                "Minutes"));
                    }

                    break;
                case 11:
                    tvAlertType.setText(context.getResources().getString(R.string.gps_not_reporting));
                    ivAlertTypeIcon.setImageResource(R.drawable.icon_speed);
                    if (allAlertModel.getAlertParameterJson() != null) {
                        tvAlertDesc.setText(String.format(Locale.getDefault(),
                                context.getResources().getString(R.string.overspeeding),
                                String.format(Locale.getDefault(), "%.2f", allAlertModel.getAlertParameterJson().getSpeed()),
                                allAlertModel.getAlertParameterJson().getSpeedUnit(),
                                (allAlertModel.getAlertParameterJson().getTime().intValue() / 60),
                                "Minutes"));
                    }
                    // Hidden here, so the description set above does not show for this type.
                    tvAlertDesc.setVisibility(View.GONE);

                    break;
                case 3:
                    tvAlertType.setText(context.getResources().getString(R.string.unauthorized_movement));
                    ivAlertTypeIcon.setImageResource(R.drawable.unauthorized_movement_icon);
                    tvAlertDesc.setText("");
                    break;
                case 4:
                    tvAlertType.setText(context.getResources().getString(R.string.late_started));
                    ivAlertTypeIcon.setImageResource(R.drawable.icon_time);
                    if (allAlertModel.getAlertParameterJson() != null) {
                        // Whole minutes again: a time of 125 gives 2.
                        tvAlertDesc.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.late_started_desc), allAlertModel.getAlertParameterJson().getTime().intValue() / 60, "Minutes"));
                    }
                    break;
                case 2:
                    tvAlertType.setText(context.getResources().getString(R.string.not_started));
                    ivAlertTypeIcon.setImageResource(R.drawable.icon_time);
                    tvAlertDesc.setText("");
                    break;
                case 7:
                    tvAlertType.setText(context.getResources().getString(R.string.delayed));
                    ivAlertTypeIcon.setImageResource(R.drawable.delay);
                    tvAlertDesc.setText("");
                    break;
                case 6:
                    tvAlertType.setText(context.getResources().getString(R.string.skipping));
                    ivAlertTypeIcon.setImageResource(R.drawable.icon_skipping);
                    if (allAlertModel.getAlertParameterJson() != null) {
                        // Arguments in order: lane number, completion value as text, the unit
                        // word, and the assigned time in whole minutes after dividing by 60.
                        tvAlertDesc.setText(String.format(Locale.getDefault(),
                                context.getResources().getString(R.string.skipping_desc),
                                allAlertModel.getAlertParameterJson().getLaneNo(),
                                allAlertModel.getAlertParameterJson().getCompletedIn().intValue() + "",
                                "Minutes", allAlertModel.getAlertParameterJson().getAssingTime().intValue() / 60));

                    }
                    break;
                case 5:
                    tvAlertType.setText(context.getResources().getString(R.string.stoppage));
                    ivAlertTypeIcon.setImageResource(R.drawable.icon_stop);
                    if (allAlertModel.getAlertParameterJson() != null) {
                        // Uses the limit time rather than a measured time, converted to whole
                        // minutes.
                        tvAlertDesc.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.stoppage_desc), allAlertModel.getAlertParameterJson().getLimitTime().intValue() / 60, "Minutes"));
                    }
                    break;
                case 9:
                    tvAlertType.setText(context.getResources().getString(R.string.deviation));
                    ivAlertTypeIcon.setImageResource(R.drawable.icon_deviation);
                    if (allAlertModel.getAlertParameterJson() != null) {

                        if (allAlertModel.getAlertParameterJson() != null) {
                            // Only the two type strings below produce a description. Any other
                            // type string clears the description.
                            tvAlertDesc.setText("");
                            String type_string = allAlertModel.getAlertParameterJson().getType();
                            // Calling equals on type_string throws if the parameter JSON has no
                            // type.
                            if (type_string.equals("unorder_lane_completion")) {
                                String lane_no = allAlertModel.getAlertParameterJson().getCurrentLane();
                                String desc = allAlertModel.getAlertType().getAlertTypeName() + "\nLane no. " + lane_no + " is Not Completed In order";
                                tvAlertDesc.setText(desc);
                            } else if (type_string.equals("away_from_route")) {
                                double distance = allAlertModel.getAlertParameterJson().getDistance();
                                // Locale.US forces a dot as the decimal separator, so
                                // Double.valueOf can parse the formatted text in any device
                                // locale.
                                DecimalFormat df2 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                                // This round trip trims the distance to at most two decimals:
                                // 3.14159 becomes "3.14" and then 3.14, while 2.0 becomes "2" and
                                // prints back as 2.0.
                                double distanceresult=Double.valueOf(df2.format(distance));
                                String distanceUnit = allAlertModel.getAlertParameterJson().getUnit();
                                String desc = allAlertModel.getAlertType().getAlertTypeName() + "\n" + distanceresult + " " + distanceUnit + " away from current route";
                                tvAlertDesc.setText(desc);
                            }
                        } else {
                            tvAlertDesc.setText("");
                        }
                    } else {
                        tvAlertDesc.setText("");
                    }
                    break;
                default:
                    tvAlertType.setText("");
                    ivAlertTypeIcon.setImageResource(0);
                    tvAlertDesc.setText("");
                    break;
            }

            // Time, route and ward are set only after zone data has been loaded. Only the first
            // zone entry supplies the route name and the wards searched.
            if (Utils.ZONE_DATA != null) {
                tvAlertTypeTime.setText(Utils.changeDateTimeZone(allAlertModel.getCreatedAt()));
                tvRouteName.setText(Utils.ZONE_DATA.get(0).getRegionName());
                boolean isWardPresent = false;
                for (int i = 0; i < Utils.ZONE_DATA.get(0).getChilds().size(); i++) {
                    // The first child whose id equals the alert's ward id supplies the region code
                    // for the ward_number string.
                    if (Utils.ZONE_DATA.get(0).getChilds().get(i) != null && Utils.ZONE_DATA.get(0).getChilds().get(i).getId().equals(allAlertModel.getWardId())) {
                        isWardPresent = true;
                        tvWardNumber.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.ward_number), Utils.ZONE_DATA.get(0).getChilds().get(i).getRegionCode()));
                        break;
                    }
                }
                // With no matching child, the ward text is cleared so a recycled row does not show
                // another alert's ward.
                if (!isWardPresent) {
                    tvWardNumber.setText("");
                }
            }
            // Set on each bind, so a tap reports the alert now bound rather than the one the
            // holder first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(allAlertModel);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first row reports type 0 and every other row 1, so RecyclerView keeps the first
        // row's holder in a pool apart from the rest.
        if (position == 0) {
            return 0;
        }
        return 1;
    }
}
