/*
 * Carries one lane record that Gson reads from JSON and that Android can pass between components
 * as a Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order, because a Parcel holds values by position, not by name. The nested StartPointBean
 * and EndPointBean follow the same rule for their x and y coordinates. The three Object-typed
 * fields are filled only by Gson or the setters and are neither written to nor read from the
 * Parcel, so after a parcel round trip they are null.
 */
package com.norlemex.iswm.officialapp.models.routeData;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LaneModelPlayback implements Parcelable {
    /**
     * Primitive fields keep 0 or false when their key is absent or null in the JSON, because Gson
     * does not assign null to a primitive.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("total_distance")
    private double total_distance;
    @Expose
    @SerializedName("start_point")
    private StartPointBean start_point;
    @Expose
    @SerializedName("end_point")
    private EndPointBean end_point;
    @Expose
    @SerializedName("lane_order")
    private int lane_order;
    @Expose
    @SerializedName("is_double_lane")
    private boolean is_double_lane;
    @Expose
    @SerializedName("no_of_households")
    private int no_of_households;
    @Expose
    @SerializedName("no_of_commercial")
    private int no_of_commercial;
    @Expose
    @SerializedName("route_id")
    private int route_id;
    @Expose
    @SerializedName("created_by")
    private int created_by;
    @Expose
    @SerializedName("updated_by")
    private int updated_by;
    /**
     * Typed Object, so Gson fills it with whatever the JSON holds: null, a String, a Double for
     * any number, a Boolean, a map for an object or a list for an array.
     */
    @Expose
    @SerializedName("deleted_at")
    private Object deleted_at;
    @Expose
    @SerializedName("is_active")
    private boolean is_active;
    @Expose
    @SerializedName("created_at")
    private String created_at;
    @Expose
    @SerializedName("updated_at")
    private String updated_at;

    /**
     * Like deleted_at, these Object fields are set only by Gson or the setters, and they are
     * dropped when the object is parceled.
     */
    @Expose
    @SerializedName("lane_start_time")
    private Object lane_start_time;


    @Expose
    @SerializedName("time_in_completion")
    private Object time_in_completion;

    /**
     * Reads values back in the exact order writeToParcel wrote them. Moving or removing one read
     * without changing the matching write shifts every later value. For example, a skipped readInt
     * would give created_by the value of updated_by and misalign all the reads after it.
     */
    protected LaneModelPlayback(Parcel in) {
        id = in.readInt();
        name = in.readString();
        total_distance = in.readDouble();
        // Passing the bean class's own class loader lets readParcelable find that class's CREATOR.
        // A point written as null reads back as null.
        start_point = in.readParcelable(StartPointBean.class.getClassLoader());
        end_point = in.readParcelable(EndPointBean.class.getClassLoader());
        lane_order = in.readInt();
        // Each boolean travels as one byte. Written 1 reads back as true because 1 != 0, and
        // written 0 reads back as false.
        is_double_lane = in.readByte() != 0;
        no_of_households = in.readInt();
        no_of_commercial = in.readInt();
        route_id = in.readInt();
        created_by = in.readInt();
        updated_by = in.readInt();
        is_active = in.readByte() != 0;
        created_at = in.readString();
        updated_at = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel. Without it, unparceling fails at runtime.
     */
    public static final Creator<LaneModelPlayback> CREATOR = new Creator<LaneModelPlayback>() {
        @Override
        public LaneModelPlayback createFromParcel(Parcel in) {
            return new LaneModelPlayback(in);
        }

        // Allocates an array of the requested size with every slot null, for Parcel code that
        // reads arrays of LaneModelPlayback.
        @Override
        public LaneModelPlayback[] newArray(int size) {
            return new LaneModelPlayback[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(double total_distance) {
        this.total_distance = total_distance;
    }

    public StartPointBean getStart_point() {
        return start_point;
    }

    public void setStart_point(StartPointBean start_point) {
        this.start_point = start_point;
    }

    public EndPointBean getEnd_point() {
        return end_point;
    }

    public void setEnd_point(EndPointBean end_point) {
        this.end_point = end_point;
    }

    public int getLane_order() {
        return lane_order;
    }

    public void setLane_order(int lane_order) {
        this.lane_order = lane_order;
    }

    public boolean isIs_double_lane() {
        return is_double_lane;
    }

    public void setIs_double_lane(boolean is_double_lane) {
        this.is_double_lane = is_double_lane;
    }

    public int getNo_of_households() {
        return no_of_households;
    }

    public void setNo_of_households(int no_of_households) {
        this.no_of_households = no_of_households;
    }

    public int getNo_of_commercial() {
        return no_of_commercial;
    }

    public void setNo_of_commercial(int no_of_commercial) {
        this.no_of_commercial = no_of_commercial;
    }

    public int getRoute_id() {
        return route_id;
    }

    public void setRoute_id(int route_id) {
        this.route_id = route_id;
    }

    public int getCreated_by() {
        return created_by;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public int getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(int updated_by) {
        this.updated_by = updated_by;
    }

    public Object getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(Object deleted_at) {
        this.deleted_at = deleted_at;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public Object getLane_start_time() {
        return lane_start_time;
    }

    public void setLane_start_time(Object lane_start_time) {
        this.lane_start_time = lane_start_time;
    }

    public Object getTime_in_completion() {
        return time_in_completion;
    }

    public void setTime_in_completion(Object time_in_completion) {
        this.time_in_completion = time_in_completion;
    }

    /**
     * Returns 0 because no field is a file descriptor that needs special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags in i are passed through to both nested writeParcelable calls. Each call writes a
     * class-name marker followed by the bean's x and y, or a null marker when the point is null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeDouble(total_distance);
        parcel.writeParcelable(start_point, i);
        parcel.writeParcelable(end_point, i);
        parcel.writeInt(lane_order);
        // Encodes the flag as byte 1 for true or 0 for false, which matches the != 0 test in the
        // constructor.
        parcel.writeByte((byte) (is_double_lane ? 1 : 0));
        parcel.writeInt(no_of_households);
        parcel.writeInt(no_of_commercial);
        parcel.writeInt(route_id);
        parcel.writeInt(created_by);
        parcel.writeInt(updated_by);
        parcel.writeByte((byte) (is_active ? 1 : 0));
        parcel.writeString(created_at);
        parcel.writeString(updated_at);
    }

    /**
     * Holds a lane end coordinate as doubles read from the JSON keys x and y. Its Parcel form is
     * just x then y, 16 bytes, in the same order the constructor reads them.
     */
    public static class EndPointBean implements Parcelable {
        @Expose
        @SerializedName("x")
        private double x;
        @Expose
        @SerializedName("y")
        private double y;

        /**
         * Reads x before y to mirror writeToParcel. Swapping the order on either side would
         * exchange the two coordinates without any error.
         */
        protected EndPointBean(Parcel in) {
            x = in.readDouble();
            y = in.readDouble();
        }

        public static final Creator<EndPointBean> CREATOR = new Creator<EndPointBean>() {
            @Override
            public EndPointBean createFromParcel(Parcel in) {
                return new EndPointBean(in);
            }

            @Override
            public EndPointBean[] newArray(int size) {
                return new EndPointBean[size];
            }
        };

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeDouble(x);
            parcel.writeDouble(y);
        }
    }

    /**
     * Has the same layout as EndPointBean but is a separate class, so start and end points each
     * need their own CREATOR and class loader when read.
     */
    public static class StartPointBean implements Parcelable {
        @Expose
        @SerializedName("x")
        private double x;
        @Expose
        @SerializedName("y")
        private double y;

        /**
         * Like EndPointBean, reads x then y, and this order must match writeToParcel below.
         */
        protected StartPointBean(Parcel in) {
            x = in.readDouble();
            y = in.readDouble();
        }

        public static final Creator<StartPointBean> CREATOR = new Creator<StartPointBean>() {
            @Override
            public StartPointBean createFromParcel(Parcel in) {
                return new StartPointBean(in);
            }

            @Override
            public StartPointBean[] newArray(int size) {
                return new StartPointBean[size];
            }
        };

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeDouble(x);
            parcel.writeDouble(y);
        }
    }
}
