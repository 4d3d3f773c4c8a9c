package com.norlemex.iswm.officialapp.models;

/**
 * A driver (employee record) with no vehicle, as listed by unassigned_drivers.
 */
public class UnassignedDriverDatum extends Employee {
}
