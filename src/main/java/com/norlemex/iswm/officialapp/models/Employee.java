package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An employee (driver) attached to a vehicle: the same record as allzonevehiclestatus.Employee,
 * under the name the models of this package use.
 */
public class Employee extends com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Employee {

    public final static Parcelable.Creator<Employee> CREATOR = new Creator<Employee>() {
        public Employee createFromParcel(Parcel in) {
            return new Employee(in);
        }

        public Employee[] newArray(int size) {
            return (new Employee[size]);
        }
    };

    protected Employee(Parcel in) {
        super(in);
    }

    public Employee() {
    }
}
