/*
 * Gson target for an error response; success defaults to false and errorList starts empty, so
 * neither is null when keys are missing.
 */
package com.norlemex.iswm.officialapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ErrorModel {
    @SerializedName("status_code")
    public int statusCode;
    public boolean success = false;
    @SerializedName("error")
    public ArrayList<Error> errorList = new ArrayList<>();

    public static class Error {
        public String message = "";
    }
}
