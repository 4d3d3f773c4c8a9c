/*
 * Declares no fields, so Gson drops every key of the object mapped here.
 */
package com.norlemex.iswm.officialapp.models.zoneInfo;

public class Properties_ {
}
