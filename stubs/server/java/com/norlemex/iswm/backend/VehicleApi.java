package com.norlemex.iswm.backend;

/** Endpoints of vehicles, their routes and GPS data (all_vehicle*, routes, vehicle_routes, current_gps_data, gps_log_page, vehicle_movement_report, vehicle_alerts, ward_vehicle_shift). */
final class VehicleApi {

    private VehicleApi() {
    }

    static void register(BackendServer s) {
    }
}
