/*
 * Live-tracking callbacks that toggle planned-route visibility and deliver vehicles either as one
 * AllVehicle model or grouped in an integer-keyed map, plus refresh and filter-count events.
 */
package com.norlemex.iswm.officialapp.interfaces;

import com.norlemex.iswm.officialapp.models.allvehicle.AllVehicle;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum;

import java.util.List;
import java.util.Map;

public interface LiveTrackingInterface {
    void onPlannedRouteVisibility(boolean plannedRouteVisibility);

    void onAllVehicles(AllVehicle allVehicle);

    void onAllVehicles(Map<Integer,List<Datum>> data);

    void onDataRefresh();

    void onDataFilter(int count);
}
