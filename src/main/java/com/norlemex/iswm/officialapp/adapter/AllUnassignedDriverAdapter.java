package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.models.UnassignedDriverDatum;

import java.util.List;

/**
 * Spinner adapter for the unassigned drivers, by full name. An entry with id -1 (the callers'
 * placeholder) shows only its first name, which holds the prompt.
 */
public class AllUnassignedDriverAdapter extends DropdownListAdapter<UnassignedDriverDatum> {

    public AllUnassignedDriverAdapter(Context mContext, List<UnassignedDriverDatum> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(UnassignedDriverDatum item) {
        if (item.getId() == -1) {
            return item.getFirstName();
        }
        return item.getFirstName() + " " + item.getLastName();
    }
}
