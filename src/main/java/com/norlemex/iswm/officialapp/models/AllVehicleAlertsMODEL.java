/*
 * Gson fills this answer by field name, since most fields carry no annotation; the snake_case Java
 * names are what match the JSON keys, and speedUnit alone is mapped through @SerializedName.
 * Primitive fields read as 0 or false when a key is missing. Of the nested types, only DataBean is
 * Parcelable.
 */
package com.norlemex.iswm.officialapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of vehicle_alerts: the alerts of one vehicle on the played-back day.
 */
public class AllVehicleAlertsMODEL {

    /**
     * A missing success key leaves false, which looks the same as a failure reply.
     */
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One alert. Only id and created_at are parceled; the nested beans are null in a copy rebuilt
     * from a Parcel.
     */
    public static class DataBean implements Parcelable {

        /**
         * Renaming these snake_case fields would break the JSON mapping, as Gson uses the field
         * names as the keys.
         */
        private int id;
        private String created_at;
        private AlertTypeBean alert_type;
        private AlertParameterJsonBean alert_parameter_json;
        private AlertPointBean alert_point;

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        protected DataBean(Parcel in) {
            // readInt then readString, the exact order writeToParcel uses; a null created_at
            // survives, because writeString and readString carry null.
            id = in.readInt();
            created_at = in.readString();
        }

        public DataBean() {
        }

        public String getCreated_at() {
            return created_at;
        }

        public AlertTypeBean getAlert_type() {
            return alert_type;
        }

        public AlertParameterJsonBean getAlert_parameter_json() {
            return alert_parameter_json;
        }

        public AlertPointBean getAlert_point() {
            return alert_point;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(created_at);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static class AlertTypeBean {
            private String alert_type_name;
            private String slug;

            public String getAlert_type_name() {
                return alert_type_name;
            }

            public String getSlug() {
                return slug;
            }
        }

        /**
         * Times are in seconds.
         */
        public static class AlertParameterJsonBean {
            /**
             * int fields, so a fractional time or limit_time in the JSON makes Gson's parse fail,
             * unlike the Double fields of AllAlertsDatum.
             */
            private int limit_time;
            private int time;
            private double speed;
            /**
             * The only explicit mapping here; without it Gson would look for a speedUnit key.
             */
            @SerializedName("speed_unit")
            private String speedUnit;

            public int getLimit_time() {
                return limit_time;
            }

            public int getTime() {
                return time;
            }

            public double getSpeed() {
                return speed;
            }

            public String getSpeedUnit() {
                return speedUnit;
            }
        }

        /**
         * x is the longitude, y the latitude.
         */
        public static class AlertPointBean {
            /**
             * Primitive doubles, so an alert_point without x or y gives 0, a real coordinate,
             * rather than null.
             */
            private double x;
            private double y;

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }
        }
    }
}
