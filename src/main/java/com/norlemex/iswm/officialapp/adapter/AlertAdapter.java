package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import com.norlemex.iswm.officialapp.models.alertreport.DataBean;

import java.util.List;

/**
 * Spinner adapter for the report alert types, by alert type name.
 */
public class AlertAdapter extends DropdownListAdapter<DataBean> {

    public AlertAdapter(Context mContext, List<DataBean> itemList) {
        super(mContext, itemList);
    }

    @Override
    protected String getTitle(DataBean item) {
        return item.getAlert_type_name();
    }
}
