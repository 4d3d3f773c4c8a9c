package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.ZoneWards;

import java.util.List;
import java.util.Locale;

/**
 * Spinner adapter for wards. As in ZoneToolbarAdapter, an entry with id -1 (the callers' "Select
 * Ward" placeholder) shows only its name; a ward shows its code and then its name.
 */
public class WardAdapter extends DropdownListAdapter<ZoneWards> {

    public WardAdapter(Context mContext, List<ZoneWards> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(ZoneWards item) {
        if (item.getId() == -1) {
            return item.getRegionName();
        }
        return String.format(Locale.getDefault(), mContext.getResources().getString(R.string.ward), item.getRegionCode(), item.getRegionName());
    }
}
