/*
 * One row of the weighbridge summary per vehicle and gts_name, with its zone and ward. Unlike the
 * per-weighing DataBean, dry_weight, wet_weight and round_count are held as strings, so a caller
 * must parse them before doing any arithmetic.
 */
package com.norlemex.iswm.officialapp.models.weighbridgesummaryreport;

/**
 * Weights arrive as whole-number strings.
 */
public class DataBean {
    private String zone;
    private String ward;
    private String registration_no;
    private String gts_name;
    private String dry_weight;
    private String wet_weight;
    private String round_count;

    public String getZone() {
        return zone;
    }

    public String getWard() {
        return ward;
    }

    public String getRegistration_no() {
        return registration_no;
    }

    public String getGts_name() {
        return gts_name;
    }

    public String getDry_weight() {
        return dry_weight;
    }

    public String getWet_weight() {
        return wet_weight;
    }

    public String getRound_count() {
        return round_count;
    }
}
