/*
 * Gson response model for vehicle status counts. It holds a list of status id and count pairs
 * under "data" and a list of status definitions (id, title, slug) under "vehicle_status". All ids
 * and counts are Strings, and the class exposes only getters.
 */
package com.norlemex.iswm.officialapp.models.dashboard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetVehicleStatusModel {

        @SerializedName("status_code")
        private int statusCode;
        private boolean success;
        /**
         * The empty-string and empty-list defaults remain when a key is missing, because Gson runs
         * the implicit no-arg constructor before filling the fields.
         */
        @SerializedName("total_count")
        private String totalCount="";
        @SerializedName("data")
        private ArrayList<Data> vehicleList=new ArrayList<>();
        @SerializedName("vehicle_status")
        private ArrayList<Status> statusList=new ArrayList<>();

        public boolean isSuccess() {
            return success;
        }


        public int getStatusCode() {
            return statusCode;
        }


        public String getTotalCount() {
            return totalCount;
        }


        public ArrayList<Data> getVehicleList() {
            return vehicleList;
        }


        public ArrayList<Status> getStatusList() {
            return statusList;
        }

        public static class Status{
            private String id="";
            private String title="";
            private String slug="";

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSlug() {
                return slug;
            }
        }

        /**
         * Inside this class, the name Data resolves to this nested type and not to the dashboard
         * package's Data, so vehicleList holds these pairs.
         */
        public static class Data{
            @SerializedName("vehicle_status_id")
            private String vehicleStatusId="";
            private String count="";

            public String getVehicleStatusId() {
                return vehicleStatusId;
            }

            public String getCount() {
                return count;
            }
        }


}
