/*
 * Mutable Gson model of one lane of a planned route, holding its order number and the start and
 * end Point of the segment. Point keeps x and y as boxed doubles, so either may be null when its
 * key is missing.
 */
package com.norlemex.iswm.officialapp.models.planedroute;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lane {

    /**
     * Boxed; the JSON array order is kept as is, so a caller wanting lanes by lane_order must sort
     * on this value.
     */
    @SerializedName("lane_order")
    @Expose
    private Integer laneOrder;
    @SerializedName("start_point")
    @Expose
    private Point startPoint;
    @SerializedName("end_point")
    @Expose
    private Point endPoint;

    public Integer getLaneOrder() {
        return laneOrder;
    }

    public void setLaneOrder(Integer laneOrder) {
        this.laneOrder = laneOrder;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * x is the longitude, y the latitude.
     */
    public static class Point {

        @SerializedName("x")
        @Expose
        private Double x;
        @SerializedName("y")
        @Expose
        private Double y;

        public Double getX() {
            return x;
        }

        public void setX(Double x) {
            this.x = x;
        }

        public Double getY() {
            return y;
        }

        public void setY(Double y) {
            this.y = y;
        }
    }
}
