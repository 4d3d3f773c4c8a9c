/*
 * Wraps the permission list reply as AllPermissionBEAN entries; it has no success key, and data
 * stays null unless the reply carries a data key.
 */
package com.norlemex.iswm.officialapp.models.permission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of permissions/list.
 */
public class PermissionBEAN {

    @SerializedName("data")
    @Expose
    private List<AllPermissionBEAN> data = null;

    public List<AllPermissionBEAN> getData() {
        return data;
    }

    public void setData(List<AllPermissionBEAN> data) {
        this.data = data;
    }
}
