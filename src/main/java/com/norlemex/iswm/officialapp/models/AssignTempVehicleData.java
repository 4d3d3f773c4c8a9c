package com.norlemex.iswm.officialapp.models;

/**
 * The saved temporary assignment. Callers only check that it is present.
 */
public class AssignTempVehicleData {
}
