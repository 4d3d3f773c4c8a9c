/*
 * Supplies each transfer station's row text to DropdownListAdapter. That class's getItem returns
 * the position, so callers look the station up in the list they passed.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.models.transferstationreport.DataBean;

import java.util.List;

/**
 * Spinner adapter for the report transfer stations, by station name.
 */
public class TransferStationAdapter extends DropdownListAdapter<DataBean> {

    public TransferStationAdapter(Context mContext, List<DataBean> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(DataBean item) {
        return item.getTransfer_station_name();
    }
}
