package com.norlemex.iswm.officialapp.others;

/**
 * The date range chosen in the report filter.
 */
public enum FilterType {
    NO_SELECTED,
    TODAY,
    LAST_WEEK,
    TIME_PERIOD
}
