package com.norlemex.iswm.officialapp.others;

/**
 * How a list adapter's filter treats the text it is given.
 */
public enum SearchType {
    SEARCH,
    SEARCH_ALERT_TYPE,
    RESET,
    FILTER_BY_WARD,
    ALERT_TYPE
}
