package com.norlemex.iswm.officialapp.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of POST /api/v1/login: on success the token and the user's role, otherwise the errors.
 */
public class Login {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("role")
    @Expose
    private Integer role;
    @SerializedName("error")
    @Expose
    private List<Error> error = null;

    public Boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public Integer getRole() {
        return role;
    }

    public List<Error> getError() {
        return error;
    }

    public static class Data {

        @SerializedName("token")
        @Expose
        private String token;

        public String getToken() {
            return token;
        }
    }

    /**
     * One failed check: the field it concerns and the name of the validation that failed.
     */
    public static class Error {

        @SerializedName("field")
        @Expose
        private String field;
        @SerializedName("validation")
        @Expose
        private String validation;

        public String getField() {
            return field;
        }

        public String getValidation() {
            return validation;
        }
    }
}
