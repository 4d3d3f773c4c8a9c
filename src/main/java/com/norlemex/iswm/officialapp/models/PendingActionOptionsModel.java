/*
 * Mutable holder for one selectable reason: its id and shown name, whether it is a closing type,
 * the ReasonType it came from, and a selected flag the caller toggles through setSelected.
 */
package com.norlemex.iswm.officialapp.models;

import com.norlemex.iswm.officialapp.models.alertreasontypes.ReasonType;

/**
 * One reason offered in the pending action dialog, with its selection state.
 */
public class PendingActionOptionsModel {

    private int actionOptionId;
    private String actionOptionName;
    private boolean closedType;
    private ReasonType reasonType;
    /**
     * Starts false, so a freshly built option stays unselected until setSelected(true) is called.
     */
    private boolean selected;

    public int getActionOptionId() {
        return actionOptionId;
    }

    public void setActionOptionId(int actionOptionId) {
        this.actionOptionId = actionOptionId;
    }

    public String getActionOptionName() {
        return actionOptionName;
    }

    public void setActionOptionName(String actionOptionName) {
        this.actionOptionName = actionOptionName;
    }

    public boolean isClosedType() {
        return closedType;
    }

    public void setClosedType(boolean closedType) {
        this.closedType = closedType;
    }

    public ReasonType getReasonType() {
        return reasonType;
    }

    public void setReasonType(ReasonType reasonType) {
        this.reasonType = reasonType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
