/*
 * Driver model that Gson fills from JSON and Android passes between components as a Parcelable. It
 * holds an id, the first and last names, the first mobile number and a Pivot object. writeToParcel
 * and the Parcel constructor handle all five fields in the same order, because parcel values are
 * read back by position.
 */
package com.norlemex.iswm.officialapp.models.allzonevehiclestatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A driver of the vehicle; pivot.shift_id is the shift driven.
 */
public class Employee implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("mobile_no_1")
    @Expose
    private String mobileNo1;
    @SerializedName("pivot")
    @Expose
    private Pivot pivot;

    public final static Creator<Employee> CREATOR = new Creator<Employee>() {

        public Employee createFromParcel(Parcel in) {
            return new Employee(in);
        }

        public Employee[] newArray(int size) {
            return (new Employee[size]);
        }

    };

    /**
     * Reads id, firstName, lastName, mobileNo1 and pivot in the order writeToParcel writes them.
     * Reordering either side puts values in the wrong fields or makes the casts fail.
     */
    protected Employee(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.firstName = ((String) in.readValue((String.class.getClassLoader())));
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.mobileNo1 = ((String) in.readValue((String.class.getClassLoader())));
        // Pivot is rebuilt with Pivot's own class loader, which Parcel needs to recreate an
        // app-defined type.
        this.pivot = ((Pivot) in.readValue((Pivot.class.getClassLoader())));
    }

    public Employee() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo1() {
        return mobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        this.mobileNo1 = mobileNo1;
    }

    public Pivot getPivot() {
        return pivot;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(mobileNo1);
        // Parcel.writeValue accepts only types it knows, such as Parcelable or Serializable
        // objects, and throws RuntimeException for any other type. Pivot must therefore stay one
        // of those types.
        dest.writeValue(pivot);
    }

    public int describeContents() {
        return 0;
    }
}
