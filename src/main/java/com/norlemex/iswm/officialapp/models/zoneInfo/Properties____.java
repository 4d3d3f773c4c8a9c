/*
 * An empty type, so Gson creates an instance but keeps none of the JSON's keys.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

public class Properties____ {
}
