/*
 * Feeds a RecyclerView with a header row followed by one row per defaulting driver, where element
 * 0 of the driver list stands for the header and is left out of the defaulter total. Binding the
 * header stores its holder and starts a Handler chain that rewrites the clock text every second.
 * Each driver row shows the name, contact, first vehicle's registration, a capped alert count, and
 * a type-specific label, icon and description taken from the first alert. filter rebuilds the
 * shown list from the full copy, either by search text or by a reset, then redraws all rows. Row
 * taps go to the OnItemClickListener.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.DefaulterDriversDatum;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.List;
import java.util.Locale;

public class DefaulterAdapter extends RecyclerView.Adapter<DefaulterAdapter.MyViewHolder> {
    /**
     * Shown list, where index 0 is a placeholder for the header row. filter refills it from
     * tempDefaulterModelList, which must be a separate list object because this one is cleared
     * first.
     */
    private List<DefaulterDriversDatum> defaulterModelList;
    private List<DefaulterDriversDatum> tempDefaulterModelList;
    private final OnItemClickListener onItemClickListener;
    private Runnable timeRunnable;
    private Context context;
    /**
     * Header holder, written when position 0 is bound. timeRunnable reads it, and it is set before
     * the runnable is first posted.
     */
    private MyViewHolder holder;
    /**
     * Created without a Looper, so the clock ticks run on the looper of the thread that constructs
     * the adapter.
     */
    Handler timeHandler = new Handler();
    View itemView;

    //Constructor with all the values
    public DefaulterAdapter(Context context, List<DefaulterDriversDatum> defaulterModelList, List<DefaulterDriversDatum> tempDefaulterModelList,
                            final OnItemClickListener onItemClickListener) {
        this.defaulterModelList = defaulterModelList;
        this.tempDefaulterModelList = tempDefaulterModelList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        // Rewrites the header clock and reposts itself every second. It keeps running until
        // removeCallbacks drops its pending post.
        this.timeRunnable = new Runnable() {
            public void run() {
                holder.tvCurrentTime.setText(String.format(DefaulterAdapter.this.context.getResources().getString(R.string.current_time), Utils.currentTime()));
                DefaulterAdapter.this.timeHandler.postDelayed(this, 1000L);
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType 0 inflates the header layout and any other value a defaulter row, matching
        // getItemViewType.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_header_defaulter, parent, false);
            return new MyViewHolder(view, viewType);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_defaulter, parent, false);
            return new MyViewHolder(view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (position == 0) {
            this.holder = holder;
            // One is subtracted for the header entry at index 0, e.g. 8 entries show 7 defaulters.
            holder.tvDefaultersCount.setText(defaulterModelList.size() - 1 + "");
            holder.tvCurrentDate.setText(String.format(context.getResources().getString(R.string.current_date), Utils.currentDate()));
            holder.tvCurrentDay.setText(String.format(context.getResources().getString(R.string.current_day), Utils.currentDay(context)));

            // Removing the pending tick before posting keeps one clock chain, so rebinding the
            // header does not stack extra updates per second.
            this.timeHandler.removeCallbacks(this.timeRunnable);
            this.timeHandler.post(this.timeRunnable);
        } else {
            // Index 0 of the list is the header, so row positions map straight to list indices.
            holder.bindRouteData(defaulterModelList.get(position), onItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return defaulterModelList.size();
    }


    // Filter by registration number or driver name
    public void filter(String charText, SearchType type) {
        // Lowercased in the default locale so the contains checks below ignore case, e.g. "AB"
        // becomes "ab" and matches a registration of "MH12AB1234".
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared before the switch, so each branch rebuilds the list from tempDefaulterModelList.
        defaulterModelList.clear();
        switch (type) {
            case SEARCH:
                if (charText.length() == 0) {
                    defaulterModelList.addAll(tempDefaulterModelList);
                } else {
                    // The header entry is re-added first so position 0 still draws the header. A
                    // driver is kept when its first vehicle's registration, its first name or its
                    // last name contains the text; null names, null registrations and empty
                    // vehicle lists are skipped by the checks.
                    defaulterModelList.add(tempDefaulterModelList.get(0));
                    for (DefaulterDriversDatum defaulterModel : tempDefaulterModelList) {
                        if ((defaulterModel.getVehicles() != null && defaulterModel.getVehicles().size() > 0 && defaulterModel.getVehicles().get(0).getRegistrationNo() != null &&
                                defaulterModel.getVehicles().get(0).getRegistrationNo().toLowerCase().contains(charText)) || (defaulterModel.getFirstName() != null && defaulterModel.getFirstName().toLowerCase().contains(charText))
                                || (defaulterModel.getLastName() != null && defaulterModel.getLastName().toLowerCase().contains(charText)))
                            defaulterModelList.add(defaulterModel);
                    }
                }
                notifyDataSetChanged();
                break;
            case RESET:
                // RESET restores the whole list and ignores charText.
                defaulterModelList.addAll(tempDefaulterModelList);
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Holds views for both layouts. The constructor fills only its own type's fields, so header
     * fields are null on rows and row fields are null on the header.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDriverName, tvDriverContact, tvRegistrationNo, tvAlertDesc, tvAlertCount, tvAlertType,
                title, tvRouteName, tvWardNumber;
        TextView tvDefaultersCount, tvCurrentDate, tvCurrentDay, tvCurrentTime;
        public ImageView ivTipper, ivAlertTypeIcon;

        MyViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                tvDefaultersCount = (TextView) view.findViewById(R.id.tv_defaulters_count);
                tvCurrentDate = (TextView) view.findViewById(R.id.tv_current_date);
                tvCurrentDay = (TextView) view.findViewById(R.id.tv_current_day);
                tvCurrentTime = (TextView) view.findViewById(R.id.tv_current_time);
            } else {
                tvDriverName = (TextView) view.findViewById(R.id.tv_driver_name);
                tvDriverContact = (TextView) view.findViewById(R.id.tv_driver_contact);
                tvRegistrationNo = (TextView) view.findViewById(R.id.tv_registration_no);
                tvAlertCount = (TextView) view.findViewById(R.id.tv_alert_count);
                tvAlertType = (TextView) view.findViewById(R.id.tv_alert_type);
                tvAlertDesc = (TextView) view.findViewById(R.id.tv_alert_desc);
                tvRouteName = (TextView) view.findViewById(R.id.tv_route_name);
                tvWardNumber = (TextView) view.findViewById(R.id.tv_ward_number);

                ivTipper = (ImageView) view.findViewById(R.id.iv_tipper);
                ivAlertTypeIcon = (ImageView) view.findViewById(R.id.iv_alert_type_icon);
            }
        }

        void bindRouteData(final DefaulterDriversDatum defaulterModel, final OnItemClickListener onItemClickListener) {
            // With a null listener nothing is written, so the row keeps whatever its layout or a
            // previous bind left in it.
            if (onItemClickListener != null) {
                // A missing last name is replaced by empty text, so the name never shows null
                // after the first name.
                tvDriverName.setText(String.format(context.getResources().getString(R.string.driver_name), defaulterModel.getFirstName(),
                        defaulterModel.getLastName() != null ? defaulterModel.getLastName() : ""));
                tvDriverContact.setText(String.format(context.getResources().getString(R.string.driver_contact), defaulterModel.getMobileNo1()));

                tvRegistrationNo.setText(defaulterModel.getVehicles().get(0).getRegistrationNo());
                // Counts above 99 are capped, e.g. 150 alerts show "99+" and 42 alerts show "42".
                tvAlertCount.setText(defaulterModel.getAlerts().size() > 99 ? "99+" : defaulterModel.getAlerts().size() + "");
                // Cleared before the switch so that cases without parameters, or with null
                // parameters, do not keep a recycled row's old description.
                tvAlertDesc.setText("");
                // Label, icon and description are chosen from the first alert's type id. Ids
                // without a case blank all three.
                switch (defaulterModel.getAlerts().get(0).getAlertTypeId()) {
                    case 1:
                        tvAlertType.setText(context.getResources().getString(R.string.over_speeding));
                        ivAlertTypeIcon.setImageResource(R.drawable.icon_speed);
                        // Speed is rounded to two decimals, e.g. 42.456 becomes "42.46" with the
                        // locale's decimal mark. The time value is integer-divided by 60, e.g. 150
                        // gives 2, and the literal word Minutes is passed along.
                        if (defaulterModel.getAlerts().get(0).getAlertParameterJson() != null)
                            tvAlertDesc.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.overspeeding), String.format(Locale.getDefault(), "%.2f", defaulterModel.getAlerts().get(0).getAlertParameterJson().getSpeed()),
                                    defaulterModel.getAlerts().get(0).getAlertParameterJson().getSpeedUnit(), defaulterModel.getAlerts().get(0).getAlertParameterJson().getTime().intValue() / 60, "Minutes"));
                        break;
                    case 2:
                        tvAlertType.setText(context.getResources().getString(R.string.not_started));
                        ivAlertTypeIcon.setImageResource(R.drawable.icon_time);
                        tvAlertDesc.setText("");
                        break;
                    case 4:
                        tvAlertType.setText(context.getResources().getString(R.string.late_started));
                        ivAlertTypeIcon.setImageResource(R.drawable.icon_time);
                        // Uses the same division of the time value by 60 as the over-speeding
                        // case, which drops the remainder.
                        if (defaulterModel.getAlerts().get(0).getAlertParameterJson() != null)
                            tvAlertDesc.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.late_started_desc),
                                    defaulterModel.getAlerts().get(0).getAlertParameterJson().getTime().intValue() / 60, "Minutes"));
                        break;
                    case 5:
                        tvAlertType.setText(context.getResources().getString(R.string.stoppage));
                        ivAlertTypeIcon.setImageResource(R.drawable.icon_stop);
                        // Uses the limit time rather than the time field, again integer-divided by
                        // 60.
                        if (defaulterModel.getAlerts().get(0).getAlertParameterJson() != null)
                            tvAlertDesc.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.stoppage_desc),
                                    defaulterModel.getAlerts().get(0).getAlertParameterJson().getLimitTime().intValue() / 60, "Minutes"));
                        break;
                    case 6:
                        tvAlertType.setText(context.getResources().getString(R.string.skipping));
                        ivAlertTypeIcon.setImageResource(R.drawable.icon_skipping);
                        // Fills in the lane number, the completed-in value cut to an integer
                        // string, its unit, and the assign time.
                        if (defaulterModel.getAlerts().get(0).getAlertParameterJson() != null)
                            tvAlertDesc.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.skipping_desc),
                                    defaulterModel.getAlerts().get(0).getAlertParameterJson().getLaneNo(), "" + defaulterModel.getAlerts().get(0).getAlertParameterJson().getCompletedIn().intValue(),
                                    defaulterModel.getAlerts().get(0).getAlertParameterJson().getUnit(), defaulterModel.getAlerts().get(0).getAlertParameterJson().getAssingTime()));
                        break;
                    case 7:
                        tvAlertType.setText(context.getResources().getString(R.string.delayed));
                        ivAlertTypeIcon.setImageResource(R.drawable.delay);
                        tvAlertDesc.setText("");
                        break;
                    case 9:
                        tvAlertType.setText(context.getResources().getString(R.string.deviation));
                        ivAlertTypeIcon.setImageResource(R.drawable.icon_deviation);

                        // Distance is turned into text by string concatenation, so it prints
                        // without rounding.
                        if (defaulterModel.getAlerts().get(0).getAlertParameterJson() != null)
                            tvAlertDesc.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.deviated_desc),
                                    defaulterModel.getAlerts().get(0).getAlertParameterJson().getDistance() + "", defaulterModel.getAlerts().get(0).getAlertParameterJson().getUnit()));
                        else
                            tvAlertDesc.setText("");
                        break;
                    default:
                        tvAlertType.setText("");
                        // Resource id 0 clears the icon, so a recycled row does not keep the
                        // previous alert type's image.
                        ivAlertTypeIcon.setImageResource(0);
                        tvAlertDesc.setText("");
                        break;
                }
                // "Not Exists" appears only when there are no alerts.
                tvRouteName.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.zone_info), defaulterModel.getAlerts().size() > 0 ? defaulterModel.getAlerts().get(0).getZoneId() + "" : "Not Exists"));
                // Filled with the first alert's ward id, in the same way as the zone line above.
                tvWardNumber.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.ward_number), defaulterModel.getAlerts().size() > 0 ? defaulterModel.getAlerts().get(0).getWardId() : "Not Exists"));

                // Replaced on every bind, so a recycled row reports the driver it now shows.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(defaulterModel);
                    }
                });
            }
        }
    }

    //interface to handle clicks
    public interface OnItemClickListener {
        void onItemClick(DefaulterDriversDatum defaulterModel);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header type and every other position is a defaulter row.
        if (position == 0)
            return 0;
        else
            return 1;
    }
}
