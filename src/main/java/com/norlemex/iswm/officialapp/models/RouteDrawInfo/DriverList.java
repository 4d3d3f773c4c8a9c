/*
 * Holds one response whose "success", "status_code", "data" and "message" keys Gson fills, with
 * data being a list of VehicleDetails, and lets the whole object travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must stay in step: both handle success, statusCode,
 * data and message in that order, so adding or moving a field means changing both.
 */
package com.norlemex.iswm.officialapp.models.RouteDrawInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.VehicleDetails;

import java.util.ArrayList;
import java.util.List;

public class DriverList implements Parcelable
{

    /**
     * Lets the platform rebuild instances from a Parcel; createFromParcel hands the work to the
     * Parcel constructor.
     */
    public static final Creator<DriverList> CREATOR = new Creator<DriverList>() {
        @Override
        public DriverList createFromParcel(Parcel in) {
            return new DriverList(in);
        }

        @Override
        public DriverList[] newArray(int size) {
            return new DriverList[size];
        }
    };
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("data")
    @Expose
    private List<VehicleDetails> data = null;
    @SerializedName("message")
    @Expose
    private String message;

    public DriverList() {

    }

    protected DriverList(Parcel in) {
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        statusCode = (Integer) in.readValue(Integer.class.getClassLoader());
        // A fresh list is needed because readList appends into the list it is given; a list
        // written as null reads back as an empty list, not as null.
        data = new ArrayList<>();
        in.readList(data, VehicleDetails.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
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

    public List<VehicleDetails> getData() {
        return data;
    }

    public void setData(List<VehicleDetails> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

   @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null Boolean, Integer or String survives
        // the round trip as null.
        dest.writeValue(success);
        dest.writeValue(statusCode);
        dest.writeList(data);
        dest.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
