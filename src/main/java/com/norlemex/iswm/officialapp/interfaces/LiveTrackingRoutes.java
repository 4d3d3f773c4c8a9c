/*
 * Single callback that hands over the route data received for a vehicle.
 */
package com.norlemex.iswm.officialapp.interfaces;

import com.norlemex.iswm.officialapp.models.livetrackingroutes.GetRoutesByVehicle;

public interface LiveTrackingRoutes {
    void onVehicleRoutes(GetRoutesByVehicle getRoutesByVehicle);
}
