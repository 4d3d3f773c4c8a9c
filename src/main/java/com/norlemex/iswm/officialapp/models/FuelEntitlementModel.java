/*
 * Plain holder for one row of the fuel entitlement list, filled through setters. Station fields
 * and driver fields share one type, so a row can carry either kind, and any field that is never
 * set keeps its default of null.
 */
package com.norlemex.iswm.officialapp.models;

/**
 * A fuel entitlement row: station details on the first row, a driver's share on the others.
 */
public class FuelEntitlementModel {

    /**
     * The first three fields describe the fuel station and its incharge; the last four describe
     * one driver's share.
     */
    private String fuelInchargeName;
    private String fuelInchargeContact;
    private String fuelStationAdd;
    private String driverName;
    private String driverContact;
    /**
     * The litres are text, not a number, so any arithmetic on them needs parsing first.
     */
    private String fuelInLtr;
    private String rcNumber;

    public String getFuelInchargeName() {
        return fuelInchargeName;
    }

    public void setFuelInchargeName(String fuelInchargeName) {
        this.fuelInchargeName = fuelInchargeName;
    }

    public String getFuelInchargeContact() {
        return fuelInchargeContact;
    }

    public void setFuelInchargeContact(String fuelInchargeContact) {
        this.fuelInchargeContact = fuelInchargeContact;
    }

    public String getFuelStationAdd() {
        return fuelStationAdd;
    }

    public void setFuelStationAdd(String fuelStationAdd) {
        this.fuelStationAdd = fuelStationAdd;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverContact() {
        return driverContact;
    }

    public void setDriverContact(String driverContact) {
        this.driverContact = driverContact;
    }

    public String getFuelInLtr() {
        return fuelInLtr;
    }

    public void setFuelInLtr(String fuelInLtr) {
        this.fuelInLtr = fuelInLtr;
    }

    public String getRcNumber() {
        return rcNumber;
    }

    public void setRcNumber(String rcNumber) {
        this.rcNumber = rcNumber;
    }
}
