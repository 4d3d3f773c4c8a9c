package com.norlemex.iswm.officialapp.others;

/**
 * The row style of a legend item.
 */
public enum LegendsType {
    COLOR,
    ICON,
    CHECKBOX,
    ICON_CHECKBOX,
    ICON_CHECKBOX_MARKER
}
