/*
 * Supplies only each vehicle Datum's row text; DropdownListAdapter keeps the given list itself, so
 * a caller's later edits show once notifyDataSetChanged runs.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.models.allvehicle.Datum;

import java.util.List;

/**
 * Spinner adapter for vehicles, by registration number.
 */
public class AllVehiclesAdapter extends DropdownListAdapter<Datum> {

    public AllVehiclesAdapter(Context mContext, List<Datum> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(Datum item) {
        return item.getRegistrationNo();
    }
}
