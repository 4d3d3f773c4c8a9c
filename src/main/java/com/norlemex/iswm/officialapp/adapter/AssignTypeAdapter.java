/*
 * Supplies only each AssignType's row text; inflating, recycling and position lookup stay in
 * DropdownListAdapter, and the list order is the spinner order.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.models.AssignType;

import java.util.List;

/**
 * Spinner adapter for the assign type (vehicle or driver).
 */
public class AssignTypeAdapter extends DropdownListAdapter<AssignType> {

    public AssignTypeAdapter(Context mContext, List<AssignType> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(AssignType item) {
        return item.getAssignType();
    }
}
