package com.norlemex.iswm.officialapp.models.zoneInfo;

/**
 * Type of FuelStation's geometry; no caller reads it, so Gson skips its keys.
 */
public class Geometry__ {
}
