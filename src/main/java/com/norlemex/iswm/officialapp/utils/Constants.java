/*
 * Holds app-wide constants: a default map centre, one named geofence point with its radius,
 * decimal format patterns, and, in the nested Keys class, the shared key strings, integer codes
 * and error names. The static block fills AREA_LANDMARKS when the class is first loaded, so the
 * map is populated before any code can read it.
 */
package com.norlemex.iswm.officialapp.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

public class Constants {

    /**
     * Default map centre. Unlike the other values here, this pair is not final, so any class can
     * reassign it at runtime and later readers see the new value.
     */
    public static double centerLatitude = 22.7196;

    public static double centerLongitude = 75.8577;
    // For area landmarks
    public static final String GEOFENCE_ID_STAN_UNI = "STAN_UNI";

    // Static Area Landmark
    public static final HashMap<String, LatLng> AREA_LANDMARKS = new HashMap<>();

    static {
        // The map is keyed by geofence id, so the same id constant must be used when registering
        // and when looking up a point. A second put with the same id would replace the point.
        AREA_LANDMARKS.put(GEOFENCE_ID_STAN_UNI, new LatLng(23.259219, 77.411746));
    }

    // Google map area geofence radius

    public static final float GEOFENCE_RADIUS_IN_METERS = 100;

    // For decimal places format

    public static class DecimalRange {

        /**
         * Uses java.text.DecimalFormat pattern syntax. Used there, "#.#" keeps at most one
         * fractional digit, so 2.46 formats as "2.5" and 3.0 as "3".
         */
        public static final String DECIMAL_RANGE_ONE = "#.#";
        public static final String DECIMAL_RANGE_TWO = "#.##";

    }

    /**
     * Code that writes a value under one of these keys and code that reads it must use the same
     * constant, because a misspelt literal simply finds nothing.
     */
    public static class Keys {

        // Google map icon colors

        public static final String DEFAULT_FILL_COLOR_RED = "red";
        public static final String DEFAULT_BORDER_COLOR_RED = "red";

        public static final String SELECTED_ZONE_INFO = "selected_zone_info";
        public static final String SELECTED_WARD_ID = "selected_ward_id";
        /**
         * Holds the same value as KEY_EMAIL, just as MOBILE_NO matches KEY_MOBILE_NUMBER and
         * PASSWORD matches KEY_PASSWORD, so either name reaches the same entry.
         */
        public static final String EMAIL = "email";

        public static final String MOBILE_NO = "mobile_no";

        /**
         * The integer codes run from 1001 to 1006 and are all distinct, so a handler can tell them
         * apart. A new code must not reuse one of these numbers.
         */
        public static final int FORGOT = 1003;
        public static final int LOGOUT_CODE = 1004;
        public static final int SUBSCRIBE = 1001;
        public static final int UNSUBSCRIBE = 1002;
        public static final int SESSION_EXPIRED = 1005;
        public static final int REPLACE_DRIVER_VEHICLE = 1006;

        /**
         * Each value equals its constant's name, so a string received at runtime can be matched
         * with equals against these.
         */
        public static final String PasswordMisMatchException = "PasswordMisMatchException";
        public static final String UserNotFoundException = "UserNotFoundException";
        public static final String ExpiredJwtToken = "ExpiredJwtToken";
        public static final String InvalidJwtToken = "InvalidJwtToken";
        public static final String InvalidApiToken = "InvalidApiToken";
        public static final String InvalidRefreshToken = "InvalidRefreshToken";
        public static final String InvalidBasicAuthException = "InvalidBasicAuthException";
        public static final String InvalidSessionException = "InvalidSessionException";

        public static final String MIN = "min";
        public static final String UNIQUE = "unique";
        public static final String EXISTS = "exists";

        public static final String KEY_MESSAGE = "msg";

        public static final String KEY_NAME = "name";
        public static final String KEY_LNG = "lng";
        public static final String KEY_LAT = "lat";
        /**
         * KEY_CITY, KEY_ZONE, KEY_WARD and KEY_WARD_ID equal the keys SharedDataManager writes in
         * setCityId, setZoneId, setWard and setWardId. Keys are case-sensitive, so "Zone" is not
         * the "zone" used by setZone.
         */
        public static final String KEY_CITY = "City";
        public static final String KEY_ZONE = "Zone";
        public static final String KEY_WARD = "Ward";
        public static final String KEY_WARD_ID = "Ward_id";

        public static final String PASSWORD = "password";
        public static final String IMEI = "imei";
        public static final String KEY_ALERT_ID = "alert_id";
        public static final String KEY_HEADING = "heading";
        public static final String KEY_ALERT_TYPE_ID = "alert_type_id";
        public static final String KEY_UNASSIGNED_VEHICLE_ID = "unassigned_vehicle_id";
        public static final String KEY_UNASSIGNED_DRIVER_ID = "unassigned_driver_id";
        public static final String KEY_SHIFT_ID = "shift_id";
        public static final String KEY_REASON_DESC = "reason_desc";
        public static final String KEY_REASON_ID = "reason_id";
        public static final String KEY_SNOOZE_TIME = "snoozed_time";
        public static final String KEY_DATE_ALLOCATION = "date_allocation";
        public static final String KEY_EMPLOYEE_ID = "employee_id";
        public static final String KEY_VEHICLE_ID = "vehicle_id";
        public static final String KEY_WARD_MODEL = "wardModel";
        public static final String KEY_ROUTE_ID = "route_id";
        public static final String KEY_EMAIL = "email";
        public static final String KEY_MOBILE_NUMBER = "mobile_no";
        /**
         * Unlike its neighbours, this is a language code value rather than a key name.
         */
        public static final String CURRENT_LANGUAGE = "en";

        public static final String KEY_OTP = "otp";
        public static final String KEY_PASSWORD = "password";
        public static final String KEY_ROLE_ID = "role_id";
        public static final String KEY_POSITIVE = "positive";
        public static final String KEY_NEGATIVE = "negative";
        public static final String KEY_REQUEST_CODE = "requestCode";
        public static final String KEY_IS_EXPIRED_SESSION = "is_expired_session";

    }

}
