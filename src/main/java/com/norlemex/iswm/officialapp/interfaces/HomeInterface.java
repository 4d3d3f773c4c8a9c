/*
 * Lets a home screen react to an applied filter count or to a refresh request.
 */
package com.norlemex.iswm.officialapp.interfaces;

public interface HomeInterface {

    void onApplyFilter(int count);

    void onDataRefresh();
}
