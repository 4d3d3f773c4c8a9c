package com.norlemex.iswm.officialapp.models.zoneInfo;

/**
 * A zone of the zone-info answer, as named by ZoneDataFromMainActivityInterface; nothing reads it.
 */
public class Datum {
}
