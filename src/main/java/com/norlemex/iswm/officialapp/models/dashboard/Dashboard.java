/*
 * Wraps a response envelope, made of a success flag, a status code and a message, around a Data
 * payload. Gson fills it from the matching keys, and it can also pass through an Android Parcel.
 * writeToParcel and the Parcel constructor use Parcel.writeValue and readValue, which tag each
 * value with its type and handle null, so the field order in both must stay identical.
 */
package com.norlemex.iswm.officialapp.models.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dashboard implements Parcelable {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    public final static Parcelable.Creator<Dashboard> CREATOR = new Creator<Dashboard>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Dashboard createFromParcel(Parcel in) {
            return new Dashboard(in);
        }

        public Dashboard[] newArray(int size) {
            return (new Dashboard[size]);
        }

    }
            ;

    /**
     * Data's class loader is passed so readValue can find the app's Data class and its CREATOR.
     * For the built-in Boolean, Integer and String types the loader plays no part.
     */
    protected Dashboard(Parcel in) {
        this.success = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.data = ((Data) in.readValue((Data.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Dashboard() {
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * writeValue writes data as a Parcelable along with its class name and calls
     * Data.writeToParcel for its contents. A null field is written as a null tag.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeValue(statusCode);
        dest.writeValue(data);
        dest.writeValue(message);
    }

    public int describeContents() {
        return 0;
    }

}
