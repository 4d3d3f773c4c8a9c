package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlemex.iswm.officialapp.models.RegionModel;

import java.util.List;

/**
 * The zone spinner of the filter screens: ZoneToolbarAdapter's rows, but the closed spinner uses
 * the dropdown row too, since the toolbar row's white text does not show on a white dialog.
 */
public class RegionAdapter extends ZoneToolbarAdapter {

    public RegionAdapter(Context mContext, List<RegionModel> zoneDatumList) {
        super(mContext, zoneDatumList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }
}
