/*
 * Single callback signalling that a report view should refresh.
 */
package com.norlemex.iswm.officialapp.interfaces;

public interface ViewReportsInterface {
    void onClickRefresh();
}
