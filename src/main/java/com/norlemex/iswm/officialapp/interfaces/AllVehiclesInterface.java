/*
 * Callback contract that hands a screen vehicle status data grouped in an integer-keyed map,
 * distance data, filter counts, refresh requests and per-vehicle route updates.
 */
package com.norlemex.iswm.officialapp.interfaces;

import com.norlemex.iswm.officialapp.models.AllVehicleDistanceData;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum;

import java.util.List;
import java.util.Map;

public interface AllVehiclesInterface {

    void onDataReceived(Map<Integer,List<Datum>> list);

    void onDataFilter(int count);

    void onDataRefresh();

    void onDataDistanceReceived(List<AllVehicleDistanceData> allVehicle);

    void onVehicleRouteUpdate(int vehicleId,String routeLocation);
}
