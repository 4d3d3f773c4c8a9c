package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * Spinner adapter for the fixed distance choices, shown as they are.
 */
public class DistanceAdapter extends DropdownListAdapter<String> {

    public DistanceAdapter(Context mContext, String[] items) {
        super(mContext, Arrays.asList(items));
    }

    @Override
    protected String getTitle(String item) {
        return item;
    }
}
