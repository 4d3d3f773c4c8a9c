/*
 * Gson model of one alert type as an id, a name and a slug, mapped by field name.
 */
package com.norlemex.iswm.officialapp.models.alertreport;

/**
 * One alert type.
 */
public class DataBean {
    /**
     * Primitive int, so an absent id reads as 0.
     */
    private int id;
    private String alert_type_name;
    private String slug;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlert_type_name() {
        return alert_type_name;
    }

    public void setAlert_type_name(String alert_type_name) {
        this.alert_type_name = alert_type_name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
