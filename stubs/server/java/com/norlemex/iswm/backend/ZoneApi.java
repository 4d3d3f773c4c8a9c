package com.norlemex.iswm.backend;

/** Endpoints of the main screen's zone chain, the Home dashboard and the lookups (regions, shifts, stations, vehicle types, alert types). */
final class ZoneApi {

    private ZoneApi() {
    }

    static void register(BackendServer s) {
    }
}
