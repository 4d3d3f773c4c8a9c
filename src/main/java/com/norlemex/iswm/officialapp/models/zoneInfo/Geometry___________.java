package com.norlemex.iswm.officialapp.models.zoneInfo;

/**
 * Type of GeometryJson_____'s geometry; no caller reads it, so Gson skips its keys.
 */
public class Geometry___________ {
}
