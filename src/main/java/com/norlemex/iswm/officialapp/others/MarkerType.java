package com.norlemex.iswm.officialapp.others;

/**
 * Picks the drawable AddMarker draws for a marker.
 */
public enum MarkerType {
    Start,
    End,
    Current,
    OVER_SPEEDING,
    NOT_STARTED,
    UNAUTHORIZED_MOVEMENT,
    LATE_STARTED,
    STOPPAGE,
    SKIPPING,
    DELAY,
    DEVIATION
}
