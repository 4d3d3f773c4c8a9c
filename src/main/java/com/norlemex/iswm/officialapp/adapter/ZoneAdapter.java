/*
 * Maps each login zone to its name for DropdownListAdapter. The list reference is kept, so changes
 * to it show after notifyDataSetChanged.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.models.ZoneData;

import java.util.List;

/**
 * Spinner adapter for the login zones, by name.
 */
public class ZoneAdapter extends DropdownListAdapter<ZoneData> {

    public ZoneAdapter(Context mContext, List<ZoneData> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(ZoneData item) {
        return item.getName();
    }
}
