/*
 * Holds a pair of integer ids, region_id and route_id, with plain getters and setters; both read 0
 * until set.
 */
package com.norlemex.iswm.officialapp.models.lanemonitoringreportdata;

public class PivotBean {
    private int region_id;
    private int route_id;

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getRoute_id() {
        return route_id;
    }

    public void setRoute_id(int route_id) {
        this.route_id = route_id;
    }
}
