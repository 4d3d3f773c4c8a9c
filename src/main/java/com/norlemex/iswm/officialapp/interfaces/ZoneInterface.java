/*
 * Delivers zone items, filter counts and refresh requests to a listener.
 */
package com.norlemex.iswm.officialapp.interfaces;

import com.norlemex.iswm.officialapp.models.ZoneDatum;

import java.util.List;

public interface ZoneInterface {

    void onDataReceived(List<ZoneDatum> list);

    void onDataFilter(int i);

    void onDataRefresh();
}
