/*
 * Mutable Gson model of one permission entry; both keys map to strings of the same names, and
 * setters store values without checks.
 */
package com.norlemex.iswm.officialapp.models.permission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A permission: its display name and slug.
 */
public class AllPermissionBEAN {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when the entry lacks a slug key.
     */
    @SerializedName("slug")
    @Expose
    private String slug;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
