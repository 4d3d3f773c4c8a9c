/*
 * Gson writes these two fields as the login body. Each field is set through its setter and there
 * are no getters, so the values leave the object only through serialization.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /api/v1/login.
 */
public class LoginRequest {

    @SerializedName("mobile_no")
    @Expose
    private String mobile_no;
    @SerializedName("password")
    @Expose
    private String password;

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
