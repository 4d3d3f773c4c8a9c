/*
 * One weighing row of the weighbridge report: zone, ward, registration_no, gts_name, the in and
 * out times as strings, and the dry and wet weights as whole numbers. Gson fills the private
 * fields from keys of the same names; only getters are offered.
 */
package com.norlemex.iswm.officialapp.models.weighbridgereport;

public class DataBean {
    private String zone;
    private String ward;
    private String registration_no;
    private String gts_name;
    private String in_time;
    private String out_time;
    private int dry_weight;
    private int wet_weight;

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

    public String getIn_time() {
        return in_time;
    }

    public String getOut_time() {
        return out_time;
    }

    public int getDry_weight() {
        return dry_weight;
    }

    public int getWet_weight() {
        return wet_weight;
    }
}
