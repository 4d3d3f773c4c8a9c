/*
 * Delivers a list of route items to a listener and signals refreshes.
 */
package com.norlemex.iswm.officialapp.interfaces;

import com.norlemex.iswm.officialapp.models.AllRoutesDatum;

import java.util.List;

public interface WardInterface {

    void onDataReceived(List<AllRoutesDatum> list);
    void onDataRefresh();
}
