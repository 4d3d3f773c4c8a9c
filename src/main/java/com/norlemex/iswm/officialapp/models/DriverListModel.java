/*
 * Plain holder for one row of the driver list, filled through setters rather than parsed. The five
 * strings are the row's display values, while the DefaulterDriversDatum reference keeps the whole
 * driver record, so code holding the row can still reach that driver's vehicles and alerts.
 */
package com.norlemex.iswm.officialapp.models;

/**
 * A row of the driver list, with the driver record it was built from.
 */
public class DriverListModel {

    private String registrationNumber;
    private String driverName;
    private String driverContactNumber;
    private String routeName;
    /**
     * Kept as text, not a number, like the other display fields of the row.
     */
    private String wardId;
    /**
     * Held by reference, not copied, so later changes to that record show through this row.
     */
    private DefaulterDriversDatum defaulterDriversDatum;

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverContactNumber() {
        return driverContactNumber;
    }

    public void setDriverContactNumber(String driverContactNumber) {
        this.driverContactNumber = driverContactNumber;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getWardId() {
        return wardId;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public DefaulterDriversDatum getDefaulterDriversDatum() {
        return defaulterDriversDatum;
    }

    public void setDefaulterDriversDatum(DefaulterDriversDatum defaulterDriversDatum) {
        this.defaulterDriversDatum = defaulterDriversDatum;
    }
}
