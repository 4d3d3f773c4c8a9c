/*
 * Wraps the transfer station filter list with its success flag; each entry is this package's
 * DataBean.
 */
package com.norlemex.iswm.officialapp.models.transferstationreport;

import java.util.List;

/**
 * Response of gts_filter.
 */
public class TransferStationReport {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }
}
