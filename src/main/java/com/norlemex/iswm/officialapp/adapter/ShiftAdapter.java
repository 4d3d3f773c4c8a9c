/*
 * Supplies each shift's row text to DropdownListAdapter, which uses that one text for both the
 * closed spinner and its dropdown row.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.models.CurrentShiftData;

import java.util.List;

/**
 * Spinner adapter for shifts, by shift name.
 */
public class ShiftAdapter extends DropdownListAdapter<CurrentShiftData> {

    public ShiftAdapter(Context mContext, List<CurrentShiftData> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(CurrentShiftData item) {
        // There is no id -1 special case here, unlike the driver and ward adapters.
        return item.getShiftName();
    }
}
