package com.norlemex.iswm.backend;

/** Endpoints of alerts and pending actions (alerts, csi_alerts, generate_alert_log). */
final class AlertApi {

    private AlertApi() {
    }

    static void register(BackendServer s) {
    }
}
