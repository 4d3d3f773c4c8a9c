package com.norlemex.iswm.backend;

/** Endpoints of the vehicle check list (check_points, vehicle_check_points). */
final class CheckListApi {

    private CheckListApi() {
    }

    static void register(BackendServer s) {
    }
}
