/*
 * Supplies region entries to a spinner. getView draws the selected entry with the toolbar layout,
 * and getDropDownView draws list entries with the dropdown layout. Both go through
 * createSpinnerItemView, which reuses convertView through a ViewHolder stored in its tag. The
 * label depends on the region id and on the role id kept by SharedDataManager.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.RegionModel;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import java.util.List;
import java.util.Locale;

public class ZoneToolbarAdapter extends BaseAdapter {

    private Context mContext;
    private ViewHolder holder;
    private List<RegionModel> zoneDatumList;
    private SharedDataManager sharedDataManager;

    public ZoneToolbarAdapter(Context mContext, List<RegionModel> zoneDatumList) {
        this.mContext = mContext;
        this.zoneDatumList = zoneDatumList;
        sharedDataManager = SharedDataManager.getInstance(mContext);
    }

    private class ViewHolder {
        TextView tvTitle;
    }

    @Override
    public int getCount() {
        return zoneDatumList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the RegionModel; callers that need the model index
        // zoneDatumList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return createSpinnerItemView(position, convertView, parent, R.layout.custom_zone_toolbar_dropdown_list);
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return createSpinnerItemView(position, convertView, parent, R.layout.custom_dropdown_list);

    }


    /**
     * productId is the position passed in by getView or getDropDownView.
     */
    private View createSpinnerItemView(int productId, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // Inflate the given layout and cache its views
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(layoutId, null);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            // The tag lets a recycled view skip findViewById on later calls.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RegionModel zoneDatum = zoneDatumList.get(productId);
        // A region id of -1 shows the name alone. Other regions show code and name, using the ward
        // template for role id 8 and the zone_detail template for every other role.
        if (zoneDatum.getRegionId() != -1) {
            if (sharedDataManager.getRoleId() == 8) {
                holder.tvTitle.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.ward), zoneDatum.getRegionCode(), zoneDatum.getRegionName()));
            } else {
                holder.tvTitle.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.zone_detail), zoneDatum.getRegionCode(), zoneDatum.getRegionName()));
            }
        } else {
            holder.tvTitle.setText(zoneDatum.getRegionName());
        }
        return convertView;
    }
}
