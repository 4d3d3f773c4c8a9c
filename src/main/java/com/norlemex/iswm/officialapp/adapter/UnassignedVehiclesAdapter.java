/*
 * Turns each unassigned vehicle into its registration number for DropdownListAdapter, which
 * inflates custom_dropdown_list and reuses rows through their tagged holder.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.models.VehicleDetails;

import java.util.List;

/**
 * Spinner adapter for the unassigned vehicles, by registration number.
 */
public class UnassignedVehiclesAdapter extends DropdownListAdapter<VehicleDetails> {

    public UnassignedVehiclesAdapter(Context mContext, List<VehicleDetails> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(VehicleDetails item) {
        // A null registration number leaves the row blank.
        return item.getRegistrationNo();
    }
}
