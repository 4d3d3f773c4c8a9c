/*
 * Feeds a list of map legends, drawing each Legends entry by its type as a colour swatch, an icon,
 * a checkbox, or an icon beside a checkbox. Rows are recycled through a ViewHolder stored as the
 * row view's tag. Every bind therefore resets the visibility, check state, click listener and
 * RelativeLayout rules left by the row's previous type. Tapping a checkbox flips the entry's
 * planned-route flag, makes the list redraw, and reports the entry's marker alert type and new
 * state to the host. The host is the Context passed in, which must implement
 * LegendsAdapterInterface.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.Legends;
import com.norlemex.iswm.officialapp.others.LegendsType;

import java.util.ArrayList;

public class LegendsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Entries are read by position and changed in place by checkbox clicks; the list is held by
     * reference, so the caller's entries change too.
     */
    private ArrayList<Legends> legendsList;
    /**
     * Shared across getView calls and reassigned at the start of each, so it always points at the
     * row currently being bound.
     */
    private ViewHolder viewHolder;
    LegendsAdapterInterface legendsAdapterInterface;


    /**
     * The cast throws ClassCastException unless the context implements LegendsAdapterInterface.
     */
    public LegendsAdapter(Context context, ArrayList<Legends> legendsList) {
        mContext = context;
        this.legendsList = legendsList;
        legendsAdapterInterface = (LegendsAdapterInterface) mContext;

    }

    @Override
    public int getCount() {
        return legendsList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row inflates the layout and caches its four views in the tag, while a recycled
        // row reuses them. Everything below must therefore set each property that another legend
        // type might have changed.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_legends_layout, null);
            viewHolder.ivLegendsIcon = (ImageView) convertView
                    .findViewById(R.id.iv_legends_icon);
            viewHolder.tvLegendsName = (TextView) convertView
                    .findViewById(R.id.tv_legends_name);
            viewHolder.vwLegendsColor = convertView.findViewById(R.id.vw_legends_color);
            viewHolder.cbPlannedRoute = convertView.findViewById(R.id.cb_planned_route);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Legends legends = legendsList.get(position);
        // The name goes into both the text view and the checkbox. The switch below decides which
        // of them is visible, and the icon-checkbox types blank the checkbox text again.
        viewHolder.tvLegendsName.setText(legends.getLegendsName());
        viewHolder.cbPlannedRoute.setText(legends.getLegendsName());
        // The three checkbox types share the same toggle: the listener is rebuilt to match the
        // current state. A click writes the opposite state to the model, then calls
        // notifyDataSetChanged so getView rebinds the row with the new check state and listener,
        // and then tells the host. Example: tapping an unchecked entry sets isPlannedRoute to true
        // and calls onPlannedRouteChecked(markerAlertType, true).
        if (legends.getLegendsType() == LegendsType.CHECKBOX) {
            if (legends.isPlannedRoute()) {
                viewHolder.cbPlannedRoute.setChecked(true);
                viewHolder.cbPlannedRoute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        legends.setPlannedRoute(false);
                        notifyDataSetChanged();
                        if (legendsAdapterInterface != null) {
                            legendsAdapterInterface.onPlannedRouteChecked(legends.getMarkerAlertType(), false);
                        }
                    }
                });
            } else {
                viewHolder.cbPlannedRoute.setChecked(false);
                viewHolder.cbPlannedRoute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        legends.setPlannedRoute(true);
                        notifyDataSetChanged();
                        if (legendsAdapterInterface != null) {
                            legendsAdapterInterface.onPlannedRouteChecked(legends.getMarkerAlertType(), true);
                        }
                    }
                });
            }
        } else if (legends.getLegendsType() == LegendsType.ICON_CHECKBOX) {
            if (legends.isPlannedRoute()) {
                viewHolder.cbPlannedRoute.setChecked(true);
                viewHolder.cbPlannedRoute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        legends.setPlannedRoute(false);
                        notifyDataSetChanged();
                        if (legendsAdapterInterface != null) {
                            legendsAdapterInterface.onPlannedRouteChecked(legends.getMarkerAlertType(), false);
                        }
                    }
                });
            } else {
                viewHolder.cbPlannedRoute.setChecked(false);
                viewHolder.cbPlannedRoute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        legends.setPlannedRoute(true);
                        notifyDataSetChanged();
                        if (legendsAdapterInterface != null) {
                            legendsAdapterInterface.onPlannedRouteChecked(legends.getMarkerAlertType(), true);
                        }
                    }
                });
            }
        } else if (legends.getLegendsType() == LegendsType.ICON_CHECKBOX_MARKER) {
            if (legends.isPlannedRoute()) {
                viewHolder.cbPlannedRoute.setChecked(true);
                viewHolder.cbPlannedRoute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        legends.setPlannedRoute(false);
                        notifyDataSetChanged();
                        if (legendsAdapterInterface != null) {
                            legendsAdapterInterface.onPlannedRouteChecked(legends.getMarkerAlertType(), false);
                        }
                    }
                });
            } else {
                viewHolder.cbPlannedRoute.setChecked(false);
                viewHolder.cbPlannedRoute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        legends.setPlannedRoute(true);
                        notifyDataSetChanged();
                        if (legendsAdapterInterface != null) {
                            legendsAdapterInterface.onPlannedRouteChecked(legends.getMarkerAlertType(), true);
                        }
                    }
                });
            }
        } else {
            // Types without a checkbox clear the check and the listener, so a row recycled from a
            // checkbox type stops reacting to taps.
            viewHolder.cbPlannedRoute.setChecked(false);
            viewHolder.cbPlannedRoute.setOnClickListener(null);
        }

        // Sets each view's visibility and its RIGHT_OF anchor for this type. Passing 0 as the
        // anchor removes a rule that a previous type set on the recycled row. The casts require
        // the icon and name views to sit directly in a RelativeLayout.
        switch (legends.getLegendsType()) {
            case COLOR:
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for other strings. The result is a packed ARGB colour,
                // not a resource id.
                int drawableId = Color.parseColor(legends.getLegendsColor());
                viewHolder.tvLegendsName.setVisibility(View.VISIBLE);
                viewHolder.vwLegendsColor.setVisibility(View.VISIBLE);
                viewHolder.vwLegendsColor.setBackgroundColor(drawableId);
                viewHolder.ivLegendsIcon.setVisibility(View.GONE);
                viewHolder.cbPlannedRoute.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) viewHolder.ivLegendsIcon.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
                ((RelativeLayout.LayoutParams) viewHolder.tvLegendsName.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.vw_legends_color);
                break;
            case ICON:
                // The icon is a drawable resource id taken from the entry, and the name is
                // anchored to the right of it.
                viewHolder.vwLegendsColor.setVisibility(View.GONE);
                viewHolder.tvLegendsName.setVisibility(View.VISIBLE);
                viewHolder.ivLegendsIcon.setVisibility(View.VISIBLE);
                viewHolder.ivLegendsIcon.setImageResource(legends.getLegendsIcon());
                viewHolder.cbPlannedRoute.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) viewHolder.ivLegendsIcon.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
                ((RelativeLayout.LayoutParams) viewHolder.tvLegendsName.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.iv_legends_icon);
                break;
            case CHECKBOX:
                // Only the checkbox is shown, and it carries the legend name as its own text from
                // above; both anchors are cleared.
                viewHolder.cbPlannedRoute.setVisibility(View.VISIBLE);
                viewHolder.vwLegendsColor.setVisibility(View.GONE);
                viewHolder.ivLegendsIcon.setVisibility(View.GONE);
                viewHolder.tvLegendsName.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) viewHolder.ivLegendsIcon.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
                ((RelativeLayout.LayoutParams) viewHolder.tvLegendsName.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);

                break;
            case ICON_CHECKBOX:
                viewHolder.cbPlannedRoute.setVisibility(View.VISIBLE);
                // The checkbox text is cleared because the separate name view shows the name. The
                // name sits right of the icon, which sits right of the checkbox.
                viewHolder.cbPlannedRoute.setText("");
                viewHolder.vwLegendsColor.setVisibility(View.GONE);
                viewHolder.ivLegendsIcon.setVisibility(View.VISIBLE);
                viewHolder.ivLegendsIcon.setImageResource(legends.getLegendsIcon());
                viewHolder.tvLegendsName.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) viewHolder.ivLegendsIcon.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.cb_planned_route);
                ((RelativeLayout.LayoutParams) viewHolder.tvLegendsName.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.iv_legends_icon);
                break;

            case ICON_CHECKBOX_MARKER:
                // Laid out the same way as ICON_CHECKBOX: checkbox, then icon, then name.
                viewHolder.cbPlannedRoute.setVisibility(View.VISIBLE);
                viewHolder.cbPlannedRoute.setText("");
                viewHolder.vwLegendsColor.setVisibility(View.GONE);
                viewHolder.ivLegendsIcon.setVisibility(View.VISIBLE);
                viewHolder.ivLegendsIcon.setImageResource(legends.getLegendsIcon());
                viewHolder.tvLegendsName.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) viewHolder.ivLegendsIcon.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.cb_planned_route);
                ((RelativeLayout.LayoutParams) viewHolder.tvLegendsName.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.iv_legends_icon);
                break;
        }
        return convertView;
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView ivLegendsIcon;
        TextView tvLegendsName;
        View vwLegendsColor;
        AppCompatCheckBox cbPlannedRoute;
    }

    /**
     * Checkbox clicks call the two-argument form with the entry's marker alert type and its new
     * planned-route state.
     */
    public interface LegendsAdapterInterface {
        void onPlannedRouteChecked(String markerAlertType, boolean isChecked);
        void onPlannedRouteChecked(boolean isChecked);
    }
}
