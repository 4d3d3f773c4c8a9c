package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.models.RegionShiftRouteDatum;

import java.util.List;

/**
 * Spinner adapter for the routes of a ward and shift, by route name.
 */
public class RegionShiftRouteAdapter extends DropdownListAdapter<RegionShiftRouteDatum> {

    public RegionShiftRouteAdapter(Context mContext, List<RegionShiftRouteDatum> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(RegionShiftRouteDatum item) {
        return item.getRouteName();
    }
}
