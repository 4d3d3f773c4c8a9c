/*
 * Wraps the user detail answer: success flag, a list of user entries and a flat list of permission
 * strings.
 */
package com.norlemex.iswm.officialapp.models.userdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of user_detail: the signed-in user and the slugs of their permissions.
 */
public class UserDetail {

    /**
     * Boxed Boolean, null when the key is absent; unboxing getSuccess without a check throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * A list; nothing here limits it to one entry.
     */
    @SerializedName("data")
    @Expose
    private List<UserData> data = null;
    /**
     * Null when the key is absent, so check before searching it.
     */
    @SerializedName("permissions")
    @Expose
    private ArrayList<String> permissions;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<UserData> getData() {
        return data;
    }

    public void setData(List<UserData> data) {
        this.data = data;
    }

    public ArrayList<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions;
    }
}
