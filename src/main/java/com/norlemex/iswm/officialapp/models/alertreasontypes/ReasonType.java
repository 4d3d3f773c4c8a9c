/*
 * Gson model of a single reason: its id, display name and the is_closed_type flag.
 */
package com.norlemex.iswm.officialapp.models.alertreasontypes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reason; a closed type closes the alert, the others snooze it.
 */
public class ReasonType {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("reason_type_name")
    @Expose
    private String reasonTypeName;
    /**
     * Boxed Boolean, so a missing is_closed_type gives null. Testing it directly in an if unboxes
     * it and throws NullPointerException; comparing with Boolean.TRUE treats null as false.
     */
    @SerializedName("is_closed_type")
    @Expose
    private Boolean isClosedType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getReasonTypeName() {
        return reasonTypeName;
    }

    public void setReasonTypeName(String reasonTypeName) {
        this.reasonTypeName = reasonTypeName;
    }

    public Boolean getIsClosedType() {
        return isClosedType;
    }

    public void setIsClosedType(Boolean isClosedType) {
        this.isClosedType = isClosedType;
    }
}
