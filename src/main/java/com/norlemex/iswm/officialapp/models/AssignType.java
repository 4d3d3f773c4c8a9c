/*
 * Plain holder for one spinner entry, pairing a numeric id with its display text, so a selection
 * can be told apart by the id rather than by the text.
 */
package com.norlemex.iswm.officialapp.models;

/**
 * An entry of the assign-type spinner: -1 placeholder, 1 vehicle, 2 driver.
 */
public class AssignType {

    private int assignTypeId;
    private String assignType;

    public int getAssignTypeId() {
        return assignTypeId;
    }

    public void setAssignTypeId(int assignTypeId) {
        this.assignTypeId = assignTypeId;
    }

    public String getAssignType() {
        return assignType;
    }

    public void setAssignType(String assignType) {
        this.assignType = assignType;
    }
}
