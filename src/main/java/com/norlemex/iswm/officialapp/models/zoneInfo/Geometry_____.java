package com.norlemex.iswm.officialapp.models.zoneInfo;

/**
 * Type of GeometryJson__'s geometry; no caller reads it, so Gson skips its keys.
 */
public class Geometry_____ {
}
