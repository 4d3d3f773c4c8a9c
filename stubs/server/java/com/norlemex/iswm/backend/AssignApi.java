package com.norlemex.iswm.backend;

/** Endpoints of temporary assignment (region_shift_routes, unassigned_adhoc_vehicles, unassigned_drivers, temp_vehicle_shift_route, temp_driver). */
final class AssignApi {

    private AssignApi() {
    }

    static void register(BackendServer s) {
    }
}
