package com.norlemex.iswm.backend;

/** Endpoints of all routes, drivers and defaulters (zone_route_vehicles_mob_app, route_coverage, all_zone_driver, defaulter_drivers). */
final class RouteApi {

    private RouteApi() {
    }

    static void register(BackendServer s) {
    }
}
