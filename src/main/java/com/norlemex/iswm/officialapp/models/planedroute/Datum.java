/*
 * Mutable Gson model of one planned route, holding its id and name, a Coordinates object for the
 * route line, ordered Lane segments and the regions it spans. Missing keys read as null, and
 * setters replace values by reference without copying lists.
 */
package com.norlemex.iswm.officialapp.models.planedroute;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.Coordinates;

import java.util.List;

/**
 * A planned route: its line, lanes and wards.
 */
public class Datum {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("route_name")
    @Expose
    private String routeName;
    /**
     * Parsed by the shared models Coordinates type, so its layout follows that class.
     */
    @SerializedName("coordinates")
    @Expose
    private Coordinates coordinates;
    @SerializedName("lanes")
    @Expose
    private List<Lane> lanes = null;
    /**
     * Region here is this package's own type, not the late-start report's Region.
     */
    @SerializedName("regions")
    @Expose
    private List<Region> regions = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public List<Lane> getLanes() {
        return lanes;
    }

    public void setLanes(List<Lane> lanes) {
        this.lanes = lanes;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }
}
