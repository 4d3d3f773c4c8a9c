package com.norlemex.iswm.officialapp.interfaces.vehicle_check_list;

public interface VehicleCheckListInterface {

    /**
     * Called by MainActivity when the selected zone changes.
     */
    void onDataRefresh();
}
