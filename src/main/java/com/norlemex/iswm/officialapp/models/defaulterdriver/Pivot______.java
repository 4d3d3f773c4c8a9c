package com.norlemex.iswm.officialapp.models.defaulterdriver;

/**
 * Same JSON as the all-vehicle pivot of the same name (region_id, route_id).
 */
public class Pivot______ extends com.norlemex.iswm.officialapp.models.allvehicle.Pivot______ {
}
