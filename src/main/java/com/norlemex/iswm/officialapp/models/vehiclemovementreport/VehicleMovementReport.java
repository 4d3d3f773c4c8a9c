/*
 * Gson target for the movement report reply: a success flag, a status code, a list of
 * VehicleMovementReportDatum items, a TimePeriod and a message, with Parcelable support so the
 * whole report can be handed between components. The Parcel constructor reads the fields in the
 * order writeToParcel writes them, and the list goes through writeList and readList instead of
 * writeValue.
 */
package com.norlemex.iswm.officialapp.models.vehiclemovementreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.TimePeriod;

import java.util.ArrayList;
import java.util.List;

public class VehicleMovementReport implements Parcelable{

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    /**
     * Starts null and stays null if the JSON has no data key; a report rebuilt from a Parcel never
     * has a null list.
     */
    @SerializedName("data")
    @Expose
    private List<VehicleMovementReportDatum> data = null;
    @SerializedName("time_period")
    @Expose
    private TimePeriod timePeriod;
    @SerializedName("message")
    @Expose
    private String message;

    public VehicleMovementReport() {
    }

    protected VehicleMovementReport(Parcel in) {
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        statusCode = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList fills the given list, so it must exist first
        data = new ArrayList<>();
        // A null list was written as length -1, which readList treats as no items, so a null list
        // comes back empty; each item carries its own type tag.
        in.readList(data, VehicleMovementReportDatum.class.getClassLoader());
        timePeriod = (TimePeriod) in.readValue(TimePeriod.class.getClassLoader());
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

    public List<VehicleMovementReportDatum> getData() {
        return data;
    }

    public void setData(List<VehicleMovementReportDatum> data) {
        this.data = data;
    }

    public TimePeriod getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(TimePeriod timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeValue(statusCode);
        // writeList writes the size and then each item through writeValue, so every
        // VehicleMovementReportDatum must be a type Parcel can write.
        dest.writeList(data);
        // TimePeriod goes through writeValue, so it must be a type Parcel can write, such as a
        // Parcelable or Serializable, or this call throws.
        dest.writeValue(timePeriod);
        dest.writeValue(message);
    }

    public static final Creator<VehicleMovementReport> CREATOR = new Creator<VehicleMovementReport>() {
        @Override
        public VehicleMovementReport createFromParcel(Parcel in) {
            return new VehicleMovementReport(in);
        }

        @Override
        public VehicleMovementReport[] newArray(int size) {
            return new VehicleMovementReport[size];
        }
    };

}
