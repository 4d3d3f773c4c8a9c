/*
 * Hands a list of zone info items to a listener through one callback.
 */
package com.norlemex.iswm.officialapp.interfaces;

import com.norlemex.iswm.officialapp.models.zoneInfo.Datum;

import java.util.List;

public interface ZoneDataFromMainActivityInterface {
    void onDataReceived(List<Datum> list);
}
