package com.norlemex.iswm.backend;

/** Endpoints of the reports and their PDFs. */
final class ReportApi {

    private ReportApi() {
    }

    static void register(BackendServer s) {
    }
}
