package com.norlemex.iswm.officialapp.models.alertreport;

import java.util.List;

/**
 * Response of the alert types list used by the report filter.
 */
public class AlertReport {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }
}
