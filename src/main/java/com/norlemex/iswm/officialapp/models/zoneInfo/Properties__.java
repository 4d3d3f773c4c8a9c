package com.norlemex.iswm.officialapp.models.zoneInfo;

/**
 * Type of GeometryJson__'s properties; no caller reads it, so Gson skips its keys.
 */
public class Properties__ {
}
