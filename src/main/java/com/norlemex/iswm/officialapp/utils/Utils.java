/*
 * A static toolbox shared by the app's screens, holding server base URLs per build flavor, API
 * path strings, process-wide lookup maps and a set of stateless helpers. The helpers validate
 * input, show snackbars, toasts and loading dialogs, convert date-time text between formats and
 * time zones, turn color strings into Android color ints, measure map distances and write files.
 * Most methods stand alone; the chains are addLog into extractLogToFile, showDatePicker1 into
 * showTimePicker, and the geometry color converters into getHexColor and getARBG. The only state
 * is in the public static fields, which any caller can read or replace.
 */
package com.norlemex.iswm.officialapp.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.snackbar.Snackbar;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.dialog.LoadingDialog;
import com.norlemex.iswm.officialapp.models.AllRoutesDatum;
import com.norlemex.iswm.officialapp.models.ZoneDatum;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum;
import com.norlemex.iswm.officialapp.models.fuelstation.DatumFuelStation;
import com.norlemex.iswm.officialapp.models.parkinglot.DatumParkingLot;
import com.norlemex.iswm.officialapp.models.transferstation.DatumTransfer;
import com.norlemex.iswm.officialapp.others.LocaleHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static and no instance state exists, so each map and path below is a single copy
 * for the whole process, seen by every caller.
 */
@SuppressWarnings("ALL")
public class Utils {

    /**
     * How long after a socket failure the screens reconnect, so that a server that cannot be
     * reached is not retried in a tight loop.
     */
    public static final long SOCKET_RETRY_DELAY_MILLIS = 5000;

    // Stage server base URLs
    public static final String STAGE_SERVER = "https://stage-a.example";
    /**
     * The base URLs carry no trailing slash and every API path below starts with one, so joining a
     * base and a path gives one URL; each flavor pairs a name, an HTTP(S) base and a socket URL.
     */
    public static final String STAGE_SOCKET_SERVER = "wss://stage-a.example/adonis-ws";

    public static final String FLAVOR_BHOPAL = "bhopal";
    public static final String STAGE_SERVER_LUCKNOW = "https://stage-h.example";
    public static final String STAGE_SOCKET_SERVER_LUCKNOW = "ws://stage-h.example/adonis-ws";
    public static final String FLAVOR_LUCKNOW = "lucknow";

    public static final String STAGE_SERVER_INDORE = "https://stage-e.example";
    /**
     * The Indore socket host is not the same host as the Indore HTTP base, so changing one does
     * not move the other.
     */
    public static final String STAGE_SOCKET_SERVER_INDORE = "ws://stage-shared.example/adonis-ws";
    public static final String FLAVOR_INDORE = "indore";
    public static final String STAGE_SERVER_JODHPUR = "https://stage-g.example";
    /**
     * The Jodhpur and Jaipur socket URLs use wss and have no /adonis-ws path, unlike most socket
     * entries here, so they must be used exactly as written.
     */
    public static final String STAGE_SOCKET_SERVER_JODHPUR = "wss://stage-g.example";
    public static final String FLAVOR_JODHPUR = "jodhpur";
    public static final String STAGE_SERVER_UJJAIN = "https://stage-j.example";
    public static final String STAGE_SOCKET_SERVER_UJJAIN = "ws://stage-j.example/adonis-ws";
    public static final String FLAVOR_UJJAIN = "ujjain";

    public static final String FLAVOR_RAMAGUNDAM = "ramagundam";
    public static final String STAGE_SERVER_RAMAGUNDAM = "https://stage-i.example";
    public static final String STAGE_SOCKET_SERVER_RAMAGUNDAM = "ws://stage-i.example/adonis-ws";

    public static final String FLAVOR_BENGALURU = "bengaluru";
    public static final String STAGE_SERVER_BENGALURU = "https://stage-b.example";
    public static final String STAGE_SOCKET_SERVER_BENGALURU = "ws://stage-b.example/adonis-ws";

    public static final String FLAVOR_JAIPUR = "jaipur";
    public static final String STAGE_SERVER_JAIPUR = "https://stage-f.example";
    public static final String STAGE_SOCKET_SERVER_JAIPUR = "wss://stage-f.example";

    public static final String FLAVOR_CHHINDWARA = "chhindwara";
    public static final String STAGE_SERVER_CHHINDWARA = "https://stage-d.example";
    public static final String STAGE_SOCKET_SERVER_CHHINDWARA = "ws://stage-d.example/adonis-ws";

    public static final String FLAVOR_BYASANAGAR = "byasanagar";
    public static final String STAGE_SERVER_BYASANAGAR = "https://stage-c.example";
    public static final String STAGE_SOCKET_SERVER_BYASANAGAR = "ws://stage-c.example/adonis-ws";

    // Local Server
    public static final String LOCAL_SERVER1 = "http://192.168.1.127:8000";
    /**
     * Each local HTTP base is paired with a socket URL on the same machine; the socket string is
     * stored separately and is not derived from the HTTP string.
     */
    public static final String LOCAL_SOCKET_SERVER1 = "ws://192.168.1.127:8000/adonis-ws";

    // Local Server
    public static final String LOCAL_SERVER2 = "http://192.168.1.127:8000";
    public static final String LOCAL_SOCKET_SERVER2 = "ws://192.168.1.127:8000/adonis-ws";

    // Local Server
    public static final String LOCAL_SERVER3 = "http://192.168.1.127:3000";
    /**
     * In this pair the HTTP base uses port 3000 while the socket URL uses port 8000.
     */
    public static final String LOCAL_SOCKET_SERVER3 = "ws://192.168.1.127:8000/adonis-ws";

    // Local Server
    public static final String LOCAL_SERVER4 = "http://192.168.1.129:3333";
    public static final String LOCAL_SOCKET_SERVER4 = "ws://192.168.1.129:3333/adonis-ws";

    // APIs
    public static String LOGIN = "/api/v1/login";
    /**
     * These paths are plain static fields, not final, so any code may reassign them at runtime;
     * some end with '/' and some do not, and callers must append further segments or queries to
     * match.
     */
    public static String ALL_PERMISSION = "/api/v1/permissions/list";
    public static String ALL_VEHICLE_BY_ID = "/api/v1/all_vehicle_by_ward/";
    public static String USER_DETAIL = "/api/v1/user_detail";
    public static String VEHICLE_MOVEMENT_REPORT = "/api/v1/vehicle_movement_report";
    public static String GET_ALL_ROUTES_OF_ZONE = "/api/v1/all_vehicle_with_relation/";
    public static String GET_SHIFTS = "/api/v1/shifts";
    /**
     * GET_TRANSFER and GET_ZONE_TRANSFER_STATION hold the same text, as do GET_PARKING,
     * GET_ZONE_PARKING_LOT and GET_PARKING_LOT_BY_ZONE, and GET_FUEL_STATION and
     * GET_ZONE_FUEL_STATION; each is a separate field, so editing one leaves the others unchanged.
     */
    public static String GET_TRANSFER = "/api/v1/zone_transfer_station/";
    public static String GET_PARKING = "/api/v1/zone_parkinglot/";
    public static String GET_FUEL_STATION = "/api/v1/zone_fuel_station/";
    public static String GET_CSI_ALERTS = "/api/v1/csi_alerts/";
    public static String GET_VEHICLE_STATUS = "/api/v1/vehicle_count_by_status/";
    public static String GET_WORKSHOP = "/api/v1/workshops";
    public static String GET_VEHICLE_ALERTS = "/api/v1/vehicle_alerts/";
    public static String GET_ALL_DEFAULTERS = "/api/v1/defaulter_drivers/";
    public static String UNASSIGNED_DRIVER = "/api/v1/unassigned_drivers/";
    public static String GET_ALL_ROUTES = "/api/v1/zone_route_vehicles_mob_app/";
    public static String GET_ROUTE_VEHICLE = "/api/v1/current_gps_data/";
    public static String GET_PLANED_ROUTE_VEHICLE = "/api/v1/vehicle_routes/";
    public static String GET_ALERT_TYPE_LIST = "/api/v1/alert_types/";
    public static String GENERATE_ALERT_LOG = "/api/v1/generate_alert_log/";
    public static String GET_ALL_VEHICLES = "/api/v1/all_vehicle/";
    public static String GET_ALL_EMPLOYEES = "/api/v1/employees/";
    public static String GET_ALL_DRIVERS = "/api/v1/all_zone_driver/";
    public static String GET_COLLECTION_POINT_COVERAGE = "/api/v1/collection_point_coverage_report";
    public static String GET_ROUTE_COVERAGE = "/api/v1/route_coverage/";
    public static String GET_ALL_ALERT_REASON_TYPES = "/api/v1/alert_type_reason_type/";
    public static String POST_TEMP_DRIVER = "/api/v1/temp_driver/";
    public static String POST_TEMP_VEHICLE = "/api/v1/temp_vehicle_shift_route/";
    public static String DELAY_IN_STARTING_COLLECTION = "/api/v1/delay_in_starting_waste_collection";
    public static String DASHBOARD = "/api/v1/official_app_dashboard/";
    public static String GET_ALL_VEHICLES_BY_WARD = "/api/v1/ward_vehicle_shift/";
    public static String EMPLOYEE_LOCATION = "/api/v1/employee_locations/";
    public static String GET_ZONE_TRANSFER_STATION = "/api/v1/zone_transfer_station/";
    public static String GET_ZONE_PARKING_LOT = "/api/v1/zone_parkinglot/";
    public static String GET_ZONE_FUEL_STATION = "/api/v1/zone_fuel_station/";
    public static String GPS_LOG_PAGE = "/api/v1/gps_log_page/";
    public static String GET_CURRENT_SHIFT = "/api/v1/get_current_shift/";
    public static String VEHICLE_TRIP_TO_TS = "/api/v1/all_vehicle_trip_to_ts/";
    public static String GET_ZONE_VEHICLE = "/api/v1/all_vehicle_by_zone/";
    public static String GET_ALL_ALERTS = "/api/v1/alerts/";
    public static String GETA_ALL_UNASSIGNED_ADHOC_VEHICLES = "/api/v1/unassigned_adhoc_vehicles/";
    public static String VEHICLE_ROUTE_COVERAGE_REPORT = "/api/v1/d2d_vehicle_route_coverage_report";
    public static String ALERT_EVENT_REPORT = "/api/v1/alert_event_report";
    public static String GET_PARKING_LOT_BY_ZONE = "/api/v1/zone_parkinglot/";
    public static String GET_ALL_ROUTES_NEW = "/api/v1/routes/";
    public static String GET_ALL_ZONE_VEHICLES = "/api/v1/zone_vehicles_mob/";
    public static String GET_ALL_ZONE_VEHICLES_DISTANCE = "/api/v1/zone_vehicles_distance/";
    public static String GET_ALL_ZONE_VEHICLES_STATUS = "/api/v1/all_zone_vehicles_status/";

    /**
     * This path already ends in the query key, so the caller appends only the date value after it.
     */
    public static String GET_TRANSFER_STATION = "/api/v1/gts_filter?date=";
    public static String GET_ZONE_INFO = "/api/v1/regions/";
    public static String GET_ROUTES = "/api/v1/region_shift_routes/";

    /**
     * Process-wide maps keyed by integer id; nothing in this class writes to them, so what they
     * hold at any moment depends entirely on the code that fills and reads them.
     */
    public static HashMap<Integer, Datum> ALL_VEHICLE_HASHMAP = new HashMap<Integer, Datum>();
    public static HashMap<Integer, DatumTransfer> TRANSFER_STATION_DATA = new HashMap<Integer, DatumTransfer>();

    public static HashMap<Integer, DatumParkingLot> PARKING_LOT_DATA = new HashMap<Integer, DatumParkingLot>();
    public static HashMap<Integer, DatumFuelStation> FUEL_STATION_DATA = new HashMap<Integer, DatumFuelStation>();


    /**
     * The fully qualified name is needed because the imported Datum already refers to the
     * vehicle-status model, so the alert-reason model cannot be imported under the same simple
     * name.
     */
    public static HashMap<Integer, com.norlemex.iswm.officialapp.models.alertreasontypes.Datum> ALERT_REASON_TYPES = new HashMap<Integer, com.norlemex.iswm.officialapp.models.alertreasontypes.Datum>();

    //zone Dialog
    public static List<ZoneDatum> ZONE_DATA = null;

    //Ward Id Inside Zone Id
    public static HashMap<Integer, ZoneWards> ZONE_WARD_MAP = new HashMap<Integer, ZoneWards>();

    //Ward Inside Zone
    public static ZoneWards zoneWards = null;

    //Route Id
    public static HashMap<Integer, String> VEHICLE_ROUTES = new HashMap<>();

    //Route item Model
    public static AllRoutesDatum routeItem = null;


    /**
     * The value is the literal name access_token, a key string rather than any token value.
     */
    public static final String ACCESS_TOKEN = "access_token";

    /**
     * Builds one log block and appends it to the day's file through extractLogToFile: a start line
     * with a timestamp, the message, device fields from Build, firmware fields, and an end line
     * with a second timestamp. The two timestamps are taken separately, so they can differ by a
     * second when the block is built across a second boundary.
     */
    public static void addLog(String msg) {

        // hh is the 12-hour clock and a the marker, so 14:05:09 prints as 02:05:09 followed by the
        // locale's PM text, with no space.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ssa", Locale.getDefault());

        String Model = Build.MODEL;
        String Id = Build.ID;
        String Product = Build.PRODUCT;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        int sdk = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;
        String incremental = Build.VERSION.INCREMENTAL;

        // Lines are joined with LINE_SEPARATOR, which is declared further down; static fields are
        // set when the class loads, so it already holds "\n" by the time this method runs.
        String log = "" +
                "********************** Start Log (" + dateFormat.format(new Date()) + ") **********************"+
                LINE_SEPARATOR+ LINE_SEPARATOR + msg + LINE_SEPARATOR + "************ DEVICE INFORMATION ***********" +
                LINE_SEPARATOR + "Brand: "+ brand +LINE_SEPARATOR+"Device: "+ device +
                LINE_SEPARATOR+"Model: " + Model + LINE_SEPARATOR + "Id: " + Id +LINE_SEPARATOR + "Product: " + Product +
                LINE_SEPARATOR +  LINE_SEPARATOR + "************ FIRMWARE ************" +
                LINE_SEPARATOR + "SDK: "+ sdk +LINE_SEPARATOR+"Release: "+ release +
                LINE_SEPARATOR+"Incremental: " + incremental +
                LINE_SEPARATOR + "********************** End Log (" + dateFormat.format(new Date()) + ") **********************" +
                LINE_SEPARATOR+LINE_SEPARATOR+LINE_SEPARATOR+"";

        extractLogToFile(log);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both return false before the pattern runs;
     * otherwise the whole string must match the platform email pattern.
     */
    public static boolean isValidMail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Requires at least ten characters before the whole string is matched against Patterns.PHONE,
     * so a nine-character string fails even if it looks like a number.
     */
    public static boolean isValidMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.length() >= 10 && Patterns.PHONE.matcher(mobile).matches();
    }

    /**
     * The regex has ^ but no $ and is tested with find, so the result is true when the string
     * starts with a nonzero digit followed by nine digits, whatever follows; "9876543210" passes,
     * "0987654321" fails. Unlike the two checks above, there is no empty or null test before
     * matching.
     */
    public static boolean isValidMobileNotStartWithZero(String phno) {
        String numberRegex = "^([1-9]{1})([0-9]{9})";
        Pattern p = Pattern.compile(numberRegex);
        Matcher m = p.matcher(phno);

        return m.find();
    }

    /**
     * Only the length is checked: "abcd" passes and "abc" fails, with no rule on letters, digits
     * or symbols.
     */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 4;
    }

    /**
     * The separator is a fixed "\n" rather than the platform line separator, so log files always
     * use Unix line endings.
     */
    private static String LINE_SEPARATOR = "\n";

    /**
     * One file per day, named by ddMMyyyy, in a _RouteApp folder at the root of external storage,
     * so every addLog call on the same day appends to the same file. Any IOException is printed
     * and swallowed, so the caller is never told whether the write happened.
     */
    private static void extractLogToFile(String msg) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        try {
            String fileName = "RouteApp_Location_Log_" + dateFormat.format(new Date()) + ".txt";
            File root = new File(Environment.getExternalStorageDirectory(), "_RouteApp");
            // The result of mkdirs is not checked; if the folder cannot be made, createNewFile or
            // the FileWriter throws an IOException, which is caught below.
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, fileName);
            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            // The true flag opens the file in append mode, keeping earlier blocks; the finally
            // closes the writer even when append or flush throws.
            FileWriter writer = new FileWriter(gpxfile, true);
            try {
                writer.append(msg);
                writer.flush();
            } finally {
                writer.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the fully qualified class name of the given service with each running service's
     * class name and returns true on the first match; a null ActivityManager gives false. Since
     * Android 8.0, getRunningServices returns only the calling app's own services, which is enough
     * when the service belongs to this app.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    //This method will return the distance between two given coordinates
    public static float getDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        // distanceBetween writes the distance into slot 0 and, when the array is long enough, the
        // initial and final bearings into slots 1 and 2; slots beyond index 2 are never written.
        float[] result = new float[99];
        Location.distanceBetween(startLatitude, startLongitude,
                endLatitude, endLongitude, result);
        // Slot 0 holds the distance in meters along the WGS84 ellipsoid.
        return result[0];
    }


    /**
     * Builds a snackbar with an empty text, hides the platform text view and places a custom
     * inflated layout in front, so the message appears in the app's own view with its icon hidden.
     * Any exception, such as a missing view id, is printed and no snackbar is shown.
     */
    public static void showSnackBar(View parentView, LayoutInflater inflater, String msg, int duration) {
        try {
            Snackbar snackbar = Snackbar.make(parentView, "", Snackbar.LENGTH_LONG);
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
            TextView textView = layout.findViewById(R.id.snackbar_text);
            textView.setVisibility(View.INVISIBLE);

            View snackbarView = inflater.inflate(R.layout.layout_snackbar, null);
            TextView tv = snackbarView.findViewById(R.id.snackbarTv);
            ImageView img = snackbarView.findViewById(R.id.snackbarImg);
            img.setVisibility(View.GONE);
            tv.setTextColor(Color.WHITE);
            // A null message, or the four-letter text "null" that string concatenation produces
            // from a null value, leaves the custom text view with whatever text its layout
            // defines.
            if (msg != null && !msg.equals("null")) {
                tv.setText(msg);
            }
            // Index 0 puts the custom view first among the snackbar layout's children, ahead of
            // the hidden platform views.
            layout.addView(snackbarView, 0);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always uses LENGTH_SHORT; the context must be able to show a toast, which normally means
     * calling from the main thread.
     */
    public static void showToast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses the previous loader if it is visible, then creates, configures and shows a fresh
     * LoadingDialog, and returns it; the caller must keep the returned instance and later pass it
     * to dismissLoader. If show throws, the exception is printed and the new, unshown instance is
     * still returned.
     */
    public static LoadingDialog showLoader(LoadingDialog loadingDialog, Activity mActivity) {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isVisible())
                    loadingDialog.dismiss();
                // This clears only the local parameter; the caller's own reference changes only
                // when it stores the return value.
                loadingDialog = null;
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("showLoading", true);
            // The message comes from the please_wait string resource; the three-argument overload
            // takes a caller-supplied message instead.
            bundle.putString("messageText", mActivity.getResources().getString(R.string.please_wait));

            loadingDialog = new LoadingDialog();
            loadingDialog.setArguments(bundle);
            // Shown through the activity's platform fragment manager under the tag LoadingDialog.
            loadingDialog.show(mActivity.getFragmentManager(), "LoadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadingDialog;
    }


    /**
     * Dismisses the dialog only when it is visible and always clears the static
     * LoadingDialog.loadingDialogShown flag, even for a null dialog; the same instance is
     * returned, not null, so the caller still holds a dismissed dialog.
     */
    public static LoadingDialog dismissLoader(LoadingDialog loadingDialog) {
        try {
            if (loadingDialog != null)
                if (loadingDialog.isVisible())
                    loadingDialog.dismiss();
            LoadingDialog.loadingDialogShown = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadingDialog;
    }

    /**
     * Hides the soft keyboard for the window that owns the given view; a null view does nothing,
     * and any exception from the system service is printed and ignored.
     */
    public static void hideKeyboard(Context context, View mView) {
        try {
            if (mView != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * True when any character from the class occurs anywhere in the string, and the class includes
     * the digits 0 to 9: "Ram" gives false, "Ram2" gives true. The doubled backslash in the Java
     * string becomes one escaped backslash in the regex, and ^ and - count as plain characters
     * because of where they sit in the class.
     */
    public static boolean isSpecialCharacter(String s) {
        Pattern p = Pattern.compile("[0-9$&+,:;=\\\\?@#|/'<>.^*()%!₹-]");

        Matcher m = p.matcher(s);

        return m.find();
    }

    /**
     * Starts from the something_went_wrong resource and returns it whenever error is null or no
     * case matches. With no messageKey the server error name alone selects the text; with a
     * messageKey the two strings are joined and the join selects it, so error "unique" with key
     * "email" gives "uniqueemail" and the enter_unique_email text.
     */
    public static String getMessage(Context mContext, String error, String messageKey) {
        String message = mContext.getResources().getString(R.string.something_went_wrong);
        if (error != null && messageKey == null) {
            switch (error) {
                case "UserNotFoundException":
                    message = mContext.getResources().getString(R.string.user_not_found);
                    break;
                case "PasswordMisMatchException":
                    message = mContext.getResources().getString(R.string.password_invalid);
                    break;
                case "ExpiredJwtToken":
                    message = mContext.getResources().getString(R.string.token_expired);
                    break;
                case "InvalidJwtToken":
                    message = mContext.getResources().getString(R.string.invalid_token);
                    break;
                case "InvalidRefreshToken":
                    message = mContext.getResources().getString(R.string.invalid_refresh_token);
                    break;
                case "InvalidBasicAuthException":
                    message = mContext.getResources().getString(R.string.invalid_basic_auth_exception);
                    break;
                case "InvalidApiToken":
                    message = mContext.getResources().getString(R.string.invalid_api_token);
                    break;
                case "InvalidSessionException":
                    message = mContext.getResources().getString(R.string.invalid_session_exception);
                    break;
                default:
                    message = mContext.getResources().getString(R.string.something_went_wrong);
                    break;
            }

        } else if (error != null) {
            // The case labels such as "unique" + "mobile_no" are compile-time constants, which
            // Java requires for string switch labels. Labels like "InvalidRefreshToken" match here
            // only when error plus key joins to that exact text, for example an empty key.
            switch ((error + messageKey)) {
                case "unique" + "mobile_no":
                    message = mContext.getResources().getString(R.string.enter_unique_mobile);
                    break;
                case "exists" + "mobile_no":
                    message = mContext.getResources().getString(R.string.user_not_found);
                    break;
                case "unique" + "email":
                    message = mContext.getResources().getString(R.string.enter_unique_email);
                    break;
                case "min" + "password":
                    message = mContext.getResources().getString(R.string.validation_pass_e);
                    break;
                case "InvalidRefreshToken":
                    message = mContext.getResources().getString(R.string.invalid_refresh_token);
                    break;
                case "InvalidBasicAuthException":
                    message = mContext.getResources().getString(R.string.invalid_basic_auth_exception);
                    break;
                case "InvalidApiToken":
                    message = mContext.getResources().getString(R.string.invalid_api_token);
                    break;
                case "InvalidSessionException":
                    message = mContext.getResources().getString(R.string.invalid_session_exception);
                    break;
                default:
                    message = mContext.getResources().getString(R.string.something_went_wrong);
                    break;
            }

        }
        return message;
    }


    /**
     * Returns true when error is null, empty, or exactly one of the four fixed codes; any other
     * text, including a server error name, returns false.
     */
    public static boolean isError(String error) {
        return error == null || error.isEmpty() || error.equals("MALFORMED_URL") || error.equals("SOCKET_TIMEOUT") || error.equals("CONNECTION_TIMEOUT") || error.equals("IO_EXCEPTION");
    }

    /**
     * Always logs at error level with the header as the tag, whatever the message is.
     */
    public static void printMessage (String header,String message){
        Log.e(header, message);
    }

    /**
     * Formats the current moment as dd/MM/yyyy in the device's zone and locale; DateFormat.format
     * accepts a Number and reads it as milliseconds since the epoch.
     */
    public static String currentDate()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        long dateMilli = new Date().getTime();
        return sdf.format(dateMilli);
    }

    public static String currentDate(String pattern)
    {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        long dateMilli = new Date().getTime();
        return sdf.format(dateMilli);
    }


    /**
     * Maps the current DAY_OF_WEEK value, which runs from 1 for Sunday to 7 for Saturday, to a
     * localized day-name string resource.
     */
    public static String currentDay(Context mContext)
    {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day)
        {
            case Calendar.SUNDAY:
                return mContext.getResources().getString(R.string.sunday);
            case Calendar.MONDAY:
                return mContext.getResources().getString(R.string.monday);
            case Calendar.TUESDAY:
                return mContext.getResources().getString(R.string.tuesday);
            case Calendar.WEDNESDAY:
                return mContext.getResources().getString(R.string.wednesday);
            case Calendar.THURSDAY:
                return mContext.getResources().getString(R.string.thursday);
            case Calendar.FRIDAY:
                return mContext.getResources().getString(R.string.friday);
            case Calendar.SATURDAY:
                return mContext.getResources().getString(R.string.saturday);
                default: return "";

        }
    }

    public static String currentTime()
    {
        // 12-hour time with seconds and a locale marker, in the device zone; 18:07:03 prints as
        // 06:07:03 PM in English.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /* Sets the animation on seekBar and sets its progress*/
    public static void setSeekBarAnimation(final SeekBar seekBar, int currentProgress) {
        // Given a single value, ObjectAnimator reads the bar's current progress as the start and
        // calls setProgress on each frame, easing from there to currentProgress over one second.
        ObjectAnimator animation = ObjectAnimator.ofInt(seekBar, "progress", currentProgress);
        animation.setDuration(1000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /*Reads a date-time given in IST and formats it as dd-MM-yyyy hh:mma*/
    public static String changeDateTimeZone (String dateTime){
        try {

        /*parse the given date*/
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Only the parser is set to IST; the output format keeps the device zone, so 14:30:00 read
        // as IST prints as 09:00AM on a device set to UTC and as 02:30PM on one set to IST.
        outFormat.setTimeZone(TimeZone.getTimeZone("IST"));
        Date date = outFormat.parse(dateTime);

        /*change time format*/
        SimpleDateFormat timeStampFormat2 = new SimpleDateFormat("dd-MM-yyyy hh:mma", Locale.getDefault());
        return  timeStampFormat2.format(date);

        } catch (Exception e){
            e.printStackTrace();
            // Any failure, including a parse error or a null input, returns the input unchanged,
            // so the caller gets text back either way.
            return dateTime;
        }

    }

    /**
     * minutes times a long constant is computed in long arithmetic, so large values do not
     * overflow int; 90 adds 5,400,000 ms and a negative count moves the time back.
     */
    public static Date addMinutesToDate(int minutes, Date beforeTime){
        final long ONE_MINUTE_IN_MILLIS = 60000;//millisecs
        long curTimeInMs = beforeTime.getTime();
        Date afterAddingMins = new Date(curTimeInMs + (minutes * ONE_MINUTE_IN_MILLIS));
        return afterAddingMins;
    }


    /*Reads a date-time given in IST and returns its time*/
    public static String changeDateTimeReportZone (String dateTime){
        // The quoted 'Z' is matched only as a literal character and is not read as a zone, so the
        // clock time in the text is taken as IST; output uses the device zone, so T10:15:00.000Z
        // gives 10:15AM on an IST device.
        SimpleDateFormat dateTimeForamt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        dateTimeForamt.setTimeZone(TimeZone.getTimeZone("IST"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mma", Locale.ENGLISH);
        Date d = null;
        // Input must match the pattern through the milliseconds; otherwise the input string is
        // returned, as in changeDateTimeZone.
        try {
            d = dateTimeForamt.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
       String time = timeFormat.format(d);
        Log.i("DATE", "" + time);
        return time;
    }


    /*Reads a date-time given in IST and formats it as dd/MM/yyyy hh:mm a*/
    public static String changeDateTimeReportZone1 (String dateTime){
        // Parsing matches changeDateTimeReportZone, with the literal Z read as IST, and only the
        // output pattern differs: date, 12-hour time and a spaced marker.
        SimpleDateFormat dateTimeForamt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        dateTimeForamt.setTimeZone(TimeZone.getTimeZone("IST"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
        Date d = null;
        try {
            d = dateTimeForamt.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
        String time = timeFormat.format(d);
        Log.i("DATE", "" + time);
        return time;
    }

    /*Reads a date-time given in IST and formats it as dd/MM/yyyy hh:mm a*/
    public static String changeDateTimeReportZone2 (String dateTime){
        // Expects a space between date and time and no milliseconds; the input is read as IST and
        // printed in the device zone.
        SimpleDateFormat dateTimeForamt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        dateTimeForamt.setTimeZone(TimeZone.getTimeZone("IST"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
        Date d = null;
        try {
            d = dateTimeForamt.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
        String time = timeFormat.format(d);
        Log.i("DATE", "" + time);
        return time;
    }

    /*Formats a date-time as yyyy-MM-dd HH:mm:ss in the device time zone*/
    public static String changeDateTimeReportZone3 (String dateTime){
        // Neither format sets a zone, so the clock time passes through unchanged: a time of
        // T10:15:00.000Z comes out as 10:15:00 on the same day, whatever the device zone.
        SimpleDateFormat dateTimeForamt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date d = null;
        try {
            d = dateTimeForamt.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
        String time = timeFormat.format(d);
        Log.i("DATE", "" + time);
        return time;
    }

    /*Reads a date-time given in IST and returns its time*/
    public static String changeDateTimeReportZone4 (String dateTime){
        // DateFormat.parse(String) stops where the pattern ends and ignores any trailing text, so
        // a value with .000Z after the seconds parses here as well.
        SimpleDateFormat dateTimeForamt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        dateTimeForamt.setTimeZone(TimeZone.getTimeZone("IST"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date d = null;
        try {
            d = dateTimeForamt.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
        String time = timeFormat.format(d);
        Log.i("DATE", "" + time);
        return time;
    }

    /*Reads a dd-MM-yyyy date given in IST and formats it as yyyy-MM-dd*/
    public static String changeDateReportZone (String dateTime){
        try {

            /*parse the given date*/
            SimpleDateFormat outFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            // The date is taken as IST midnight and printed in IST as well, so the day does not
            // shift with the device zone.
            outFormat.setTimeZone(TimeZone.getTimeZone("IST"));
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
            // the following month instead of failing.
            Date date = outFormat.parse(dateTime);

            /*change time format*/
            SimpleDateFormat timeStampFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            timeStampFormat2.setTimeZone(TimeZone.getTimeZone("IST"));
            return  timeStampFormat2.format(date);

        } catch (Exception e){
            e.printStackTrace();
            return dateTime;
        }

    }

    public static String convertDateTime(String inputPattern, String outputPattern, String value, boolean byTimeZone){
        // Input is always read with English names, while output uses the device locale and zone.
        // With byTimeZone true, the input is taken as IST; otherwise it is taken as device time.
        // A parse failure returns the input.
        SimpleDateFormat dateTimeForamt = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        if (byTimeZone) {
            dateTimeForamt.setTimeZone(TimeZone.getTimeZone("IST"));
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
        Date d = null;
        try {
            // With input pattern HH:mm and output hh:mm a, the value 18:05 becomes 06:05 PM in an
            // English locale.
            d = dateTimeForamt.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            return value;
        }
        return timeFormat.format(d);
    }

    public static String getTimeFromDate(String dateTime){
      try {
          /*parse the given date*/
          SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
          // Read as IST and printed in the device zone with no leading zero on the hour, so
          // 14:30:00 becomes 2:30:00PM on an IST device.
          outFormat.setTimeZone(TimeZone.getTimeZone("IST"));
          Date date = outFormat.parse(dateTime);

          /*change time format*/
          SimpleDateFormat timeStampFormat2 = new SimpleDateFormat("h:mm:ssa", Locale.getDefault());
          return  timeStampFormat2.format(date);

      } catch (Exception e){
          e.printStackTrace();
          return dateTime;
      }

    }

    /**
     * The format argument describes only the input; the output is always h:mm:ssa, read as IST and
     * printed in the device zone.
     */
    public static String getDateTimeByFormat(String dateTime, String format){
        try {
            /*parse the given date*/
            SimpleDateFormat outFormat = new SimpleDateFormat(format, Locale.getDefault());
            outFormat.setTimeZone(TimeZone.getTimeZone("IST"));
            Date date = outFormat.parse(dateTime);

            /*change time format*/
            SimpleDateFormat timeStampFormat2 = new SimpleDateFormat("h:mm:ssa", Locale.getDefault());
            return  timeStampFormat2.format(date);

        } catch (Exception e){
            e.printStackTrace();
            return dateTime;
        }

    }

    public static String convertIntoAMPM(String dateTime){
        try {
            /*parse the given date*/
            SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // No zone is set on either format, so both use the device zone and no shift happens:
            // 18:05:00 becomes 6:05PM.
            Date date = outFormat.parse(dateTime);

            /*change time format*/
            SimpleDateFormat timeStampFormat2 = new SimpleDateFormat("h:mma", Locale.getDefault());
            return  timeStampFormat2.format(date);

        } catch (Exception e){
            e.printStackTrace();
            return dateTime;
        }

    }

    // Lat Lng middle point of the first ring, as {lat, lng}
    public static double[] centroid(List<List<List<Double>>> list) {
        // Averages the vertices of the first ring only, reading each point as [longitude,
        // latitude], so index 1 feeds the latitude sum and index 0 the longitude sum. For the ring
        // [0,0],[2,0],[2,2],[0,2],[0,0], both sums are 4 over 5 points, giving {0.8, 0.8}, because
        // a repeated closing point counts twice. An empty ring divides 0.0 by 0 and gives NaN, and
        // an empty outer list throws.
        double[] centroid = {0.0, 0.0};
        for (int i = 0; i < list.get(0).size(); i++) {
            centroid[0] += list.get(0).get(i).get(1);
            centroid[1] += list.get(0).get(i).get(0);
        }
        int totalPoints = list.get(0).size();
        centroid[0] = centroid[0] / totalPoints;
        centroid[1] = centroid[1] / totalPoints;
        return centroid;
    }

    /**
     * Same steps as the two-argument showLoader, but the dialog shows the given message instead of
     * the please_wait resource.
     */
    public static LoadingDialog showLoader(LoadingDialog loadingDialog, Activity mActivity, String msg) {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isVisible())
                    loadingDialog.dismiss();
                loadingDialog = null;
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("showLoading", true);
            bundle.putString("messageText", msg);

            loadingDialog = new LoadingDialog();
            loadingDialog.setArguments(bundle);
            loadingDialog.show(mActivity.getFragmentManager(), "LoadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadingDialog;
    }

    /**
     * Matches exactly three groups of three digits joined by commas: "255,128,064" matches and
     * "255,128,64" does not.
     */
    static String commaSeparatedRGBPattern = "^(\\d{3}),(\\d{3}),(\\d{3})$";

    /**
     * Resets the app locale through LocaleHelper, keeping en or hi and falling back to en for any
     * other language, then shows a date picker that writes the chosen date into the text view as
     * yyyy-MM-dd. The maximum date is always now, so with setMinToday also true the only
     * selectable day is today.
     */
    public static void showDatePicker(final Context mContext, int year, int month, int day, final TextView timeTextView, boolean setMinToday) {
        if(LocaleHelper.getLanguage(mContext).equals("en")) {
            LocaleHelper.setLocale(mContext, "en");
        } else if(LocaleHelper.getLanguage(mContext).equals("hi")){
            LocaleHelper.setLocale(mContext, "hi");
        } else {
            LocaleHelper.setLocale(mContext, "en");
        }
        /** Creating a new Date picker dialog*/
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(mContext, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The picker's month is zero-based, so 0 becomes "01" and 11 becomes "12"; day and
                // month are zero-padded to two digits.
                int monthF = monthOfYear + 1;
                String formattedMonth = (monthF > 9) ? ("" + monthF) : ("0" + monthF);
                String formattedDay = (dayOfMonth > 9) ? ("" + dayOfMonth) : ("0" + dayOfMonth);
                timeTextView.setText(year + "-"+formattedMonth +"-"+ formattedDay);

            }
        }, year, month, day);

        // The minimum is the current moment, so earlier days are disabled while today stays
        // selectable.
        if (setMinToday) mDatePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
        mDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Passing the dialog as the click listener keeps DatePickerDialog's own handling of the
        // two buttons and changes only their labels to the app's strings.
        mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.cancel), mDatePickerDialog);
        mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getResources().getString(R.string.Ok), mDatePickerDialog);
        Calendar minDateC = Calendar.getInstance();
        mDatePickerDialog.getDatePicker().setMaxDate(minDateC.getTimeInMillis());
        mDatePickerDialog.show();
    }

    /**
     * Shows a date picker limited to today onward with no maximum; choosing a date writes
     * yyyy-MM-dd and then opens showTimePicker at the current time with withDate true, so the time
     * is appended after the date. Cancelling the date picker clears the text view.
     */
    public static void showDatePicker1(final Context mContext, int year, int month, int day, final TextView timeTextView) {

        /** Creating a new Date picker dialog*/
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(mContext, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                int monthF = monthOfYear + 1;
                String formattedMonth = (monthF > 9) ? ("" + monthF) : ("0" + monthF);
                String formattedDay = (dayOfMonth > 9) ? ("" + dayOfMonth) : ("0" + dayOfMonth);
                timeTextView.setText(year + "-"+formattedMonth +"-"+ formattedDay);

                Calendar c = Calendar.getInstance();
                // Calendar.HOUR runs 0 to 11, so PM adds 12 to get the 0 to 23 hour the time
                // picker expects; 3 PM gives 3 + 12 = 15.
                if (c.get(Calendar.AM_PM) == Calendar.AM) {
                    showTimePicker(mContext, c.get(Calendar.HOUR), c.get(Calendar.MINUTE), timeTextView, true);
                } else {
                    showTimePicker(mContext, (c.get(Calendar.HOUR)) +12, c.get(Calendar.MINUTE), timeTextView,true);
                }

            }
        }, year, month, day);

        mDatePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() );

        mDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timeTextView.setText("");
            }
        });



        mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.cancel), mDatePickerDialog);
        mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getResources().getString(R.string.Ok), mDatePickerDialog);
        mDatePickerDialog.show();
    }

    /**
     * Shows a 12-hour time picker whose result is written as zero-padded 24-hour HH:mm; with
     * withDate false the text view's content is replaced, and with it true the time is added after
     * the text already there.
     */
    private static void showTimePicker(final Context mContext, int hour, int minute, final TextView timeTextView, final boolean withDate) {
        /** Creating a TimePicker dialog */
        TimePickerDialog mTimePicker = new TimePickerDialog(mContext, R.style.datepicker,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                if(withDate) {

                    String text =  timeTextView.getText().toString().trim();
                    String formattedHour = (hourOfDay > 9) ? ("" + hourOfDay) : ("0" + hourOfDay);
                    String formattedMinute = (minuteOfHour > 9) ? ("" + minuteOfHour) : ("0" + minuteOfHour);

                    if (text.contains(" ")) {
                        String[] data = text.split(" ");
                        String timeToAppend = formattedHour + ":" + formattedMinute;
                        data[1] = timeToAppend;
                        String s  = text + " " + data[1];
                        timeTextView.setText(s);
                    } else {
                        // With no space yet in the text, the time goes after the date with one
                        // space, so 2024-style date text becomes date plus " 09:05".
                        timeTextView.setText(timeTextView.getText().toString().trim() +" "+ formattedHour + ":" + formattedMinute );
                    }
                } else {
                    String formattedHour = (hourOfDay > 9) ? ("" + hourOfDay) : ("0" + hourOfDay);
                    String formattedMinute = (minuteOfHour > 9) ? ("" + minuteOfHour) : ("0" + minuteOfHour);
                    //Display the user changed time on TextView
                    timeTextView.setText(formattedHour + ":" + formattedMinute );
                }
            }
        }, hour, minute, false);
        // Cancelling clears the whole text view, including any date that showDatePicker1 wrote
        // before opening this picker.
        mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timeTextView.setText("");
            }
        });
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.cancel), mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getResources().getString(R.string.Ok), mTimePicker);
        mTimePicker.show();
    }

    /**
     * Opens a 24-hour time picker at the current hour and minute and writes HH:mm:00, so 9:05
     * becomes "09:05:00"; seconds are always 00.
     */
    public static void timePicker(Activity activity, final TextView textView){
            final Calendar c = Calendar.getInstance();
            int mHour = c.get(Calendar.HOUR_OF_DAY);
            int mMinute = c.get(Calendar.MINUTE);
            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            String time = hourOfDay<10?"0"+hourOfDay+"":hourOfDay+"";
                            String time1 = minute<10?"0"+minute+"":minute+"";
                            textView.setText( time+ ":" +time1+":00");
                        }
                    }, mHour, mMinute, true);

            timePickerDialog.show();

    }

    /**
     * Parse a hex color string
     *
     * @param RGB    hex color string (ie. #66FFCC); empty values and rgb(...) values give black
     * @param isLine when true, the alpha prefix 10 is added after the #
     * @return int value of the color
     */
    public static int getColor(String RGB, boolean isLine) {
        // Empty input and any text containing rgb both give opaque black. With isLine true,
        // "#66FFCC" becomes "#1066FFCC", read by parseColor as #AARRGGBB; the input must therefore
        // be six-digit hex, since an eight-digit value would grow to ten digits, which parseColor
        // rejects with IllegalArgumentException.
        if (TextUtils.isEmpty(RGB)) return Color.parseColor("#000000");
        if (RGB.contains("rgb")) {
            return Color.parseColor("#000000");
        }
        else return Color.parseColor(isLine ? RGB.replace("#", "#10") : RGB);
    }


    /**
     * Get RGB hex value
     *
     * @param RGB RGB int array of a Color
     * @return int value of the color
     */
    public static int getHexColor(int[] RGB) {
        // Reads only indexes 0 to 2, so the array needs at least three elements; Color.rgb packs
        // them with full alpha 0xFF.
        return Color.rgb(RGB[0], RGB[1], RGB[2]);
    }


    /**
     * Get ARGB color value
     *
     * @param alpha alpha component
     * @param r     red component
     * @param g     green component
     * @param b     blue component
     * @return int value of the color
     */
    public static int getARBG(int alpha, int r, int g, int b) {
        // Packs the four components into one ARGB int; each is expected in 0 to 255.
        return Color.argb(alpha, r, g, b);
    }

    public static String convertGeometeryColor(String color) {
        // Takes the text after the first "(", or the whole string when there is none, because
        // indexOf returns -1 and -1 + 1 is 0; the ")" is then removed.
        String color1 = color.substring(color.indexOf("(") + 1, color.length());
        String replaceChar = color1.replace(")", "");
        Log.e("replaceChar", replaceChar);

        String[] separated = replaceChar.split(",");
        String s1 = separated[0];
        String s2 = separated[1];
        String s3 = separated[2];
        // Integer.parseInt does not trim, so "rgb(255, 128, 0)" with spaces throws
        // NumberFormatException on " 128"; the values must be comma-separated with no spaces.
        int sInt1 = Integer.parseInt(s1);
        int sInt2 = Integer.parseInt(s2);
        int sInt3 = Integer.parseInt(s3);
        Log.e("splittt", s1 + "    " + s2 + "   " + s3);
        Log.e("splitttInt", sInt1 + "    " + sInt2 + "   " + sInt3);
        int colorHex = getHexColor(new int[]{sInt1, sInt2, sInt3});
        Log.e("colorHexccc", "" + colorHex);
        String hexColor = Integer.toHexString(colorHex);
        Log.e("hexxxx", hexColor);
        // Color.rgb always sets alpha to 0xFF, so the hex string starts with "ff" and removing the
        // first "ff" leaves six digits: rgb(255,128,0) gives 0xFFFF8000, then "ffff8000", then
        // "ff8000", returned as "#ff8000". rgb(0,0,0) gives "ff000000", then "000000".
        String replace = hexColor.replaceFirst("ff", "");
        Log.e("replaceFirst", replace);
        replace = "#" + replace; // Hex Value
        Log.e("withHex", replace);
        return replace;
    }

    /**
     * Turns a map geometry color into a fill color: hex input gets alpha 0x30 inserted after the
     * #, rgb input becomes opaque, and any other text is read as four comma values with the fourth
     * as alpha.
     */
    public static int convertGeometeryFillColor(String color) {
        PolygonOptions polygonOptions = new PolygonOptions();
        String color1 = color.substring(color.indexOf("(") + 1, color.length());
        String replaceChar = color1.replace(")", "");
        Log.e("replaceChar", replaceChar);

        if (color.contains("#")) {
            // With no parenthesis the whole string is kept, so "#66FFCC" becomes "#3066FFCC",
            // which is 0x30 alpha over the same color.
            replaceChar = replaceChar.replace("#", "#30"); // Prefix alpha 0x30
            return Color.parseColor(replaceChar);
        }
        else if (color.contains("rgb")) {
            String[] separated = replaceChar.split(",");
            String s1 = separated[0];
            String s2 = separated[1];
            String s3 = separated[2];
            int sInt1 = Integer.parseInt(s1);
            int sInt2 = Integer.parseInt(s2);
            int sInt3 = Integer.parseInt(s3);
            int colorHex = getHexColor(new int[]{sInt1, sInt2, sInt3});
            Log.e("colorHexccc", "" + colorHex);
            String hexColor = Integer.toHexString(colorHex);
            Log.e("hexxxx", hexColor);
            String replace = hexColor.replaceFirst("ff", "");
            Log.e("replaceFirst", replace);
            replace = "#" + replace; // Hex Value
            Log.e("withHex", replace);
            return Color.parseColor(replace);
        }
        else {
            String[] separated = replaceChar.split(",");
            String s1 = separated[0];
            String s2 = separated[1];
            String s3 = separated[2];
            String s4 = separated[3];
            Log.e("s3", s4);
            int sInt1 = Integer.parseInt(s1);
            int sInt2 = Integer.parseInt(s2);
            int sInt3 = Integer.parseInt(s3);
            // The fourth value is parsed as a double and truncated to int for the alpha, so "128"
            // stays 128 and "0.5" becomes 0.
            double sDouble4 = Double.parseDouble(s4);
            Log.e("splittt", s1 + "    " + s2 + "   " + s3);
            Log.e("splitttInt", sInt1 + "    " + sInt2 + "   " + sInt3);
            Log.e("double", sDouble4 + "  ");
            int arbg = getARBG((int) sDouble4, sInt1, sInt2, sInt3);
            Log.e("arbh", "" + arbg);
            return arbg;
        }
    }

    /**
     * Same parsing as convertGeometeryFillColor, except that hex input is parsed as written with
     * no alpha added, so "#66FFCC" stays fully opaque.
     */
    public static int convertGeometeryStrokeColor(String color) {
        PolygonOptions options = new PolygonOptions();
        String color1 = color.substring(color.indexOf("(") + 1, color.length());
        String replaceChar = color1.replace(")", "");
        Log.e("replaceChar", replaceChar);

        if (color.contains("#")) {
            return Color.parseColor(replaceChar);
        }
        else if (color.contains("rgb")) {
            String[] separated = replaceChar.split(",");
            String s1 = separated[0];
            String s2 = separated[1];
            String s3 = separated[2];
            int sInt1 = Integer.parseInt(s1);
            int sInt2 = Integer.parseInt(s2);
            int sInt3 = Integer.parseInt(s3);
            int colorHex = getHexColor(new int[]{sInt1, sInt2, sInt3});
            Log.e("colorHexccc", "" + colorHex);
            String hexColor = Integer.toHexString(colorHex);
            Log.e("hexxxx", hexColor);
            String replace = hexColor.replaceFirst("ff", "");
            Log.e("replaceFirst", replace);
            replace = "#" + replace; // Hex Value
            Log.e("withHex", replace);
            return Color.parseColor(replace);
        }
        else {
            String[] separated = replaceChar.split(",");
            String s1 = separated[0];
            String s2 = separated[1];
            String s3 = separated[2];
            String s4 = separated[3];
            Log.e("s3", s4);
            int sInt1 = Integer.parseInt(s1);
            int sInt2 = Integer.parseInt(s2);
            int sInt3 = Integer.parseInt(s3);
            double sDouble4 = Double.parseDouble(s4);
            Log.e("splittt", s1 + "    " + s2 + "   " + s3);
            Log.e("splitttInt", sInt1 + "    " + sInt2 + "   " + sInt3);
            Log.e("double", sDouble4 + "  ");
            // As in the fill converter, the fourth value is truncated to an int alpha, and the
            // first three must be plain integers without spaces.
            int arbg = getARBG((int) sDouble4, sInt1, sInt2, sInt3);
            Log.e("arbh", "" + arbg);
            return arbg;

        }
    }

    public static double roundDecimals(double d, String patern) {
        // DecimalFormat rounds HALF_EVEN: 3.14159 with "#.##" gives 3.14, and 0.125 gives 0.12.
        // The text is read back with Double.valueOf, which accepts only "." as the decimal
        // separator, so the US symbols are used whatever the default locale.
        DecimalFormat twoDForm = new DecimalFormat(patern, new DecimalFormatSymbols(Locale.US));
        // The pattern must not contain grouping, because Double.valueOf rejects a formatted value
        // such as "1,234.5" with NumberFormatException.
        return Double.valueOf(twoDForm.format(d));
    }


    /**
     * Sums the distances in meters between each point and the next; a null or empty list gives
     * 0.0, a single point also gives 0.0 because the loop runs size minus one times, and A, B, C
     * give d(A,B) + d(B,C).
     */
    public static double calculateDistance(ArrayList<LatLng> markerPoints) {
        double distance = 0.0;
        if (markerPoints == null || markerPoints.size() == 0) return distance;

        for (int i =0; i < markerPoints.size()-1; i++){
            LatLng startPoint = markerPoints.get(i);
            LatLng endPoint = markerPoints.get(i+1);
            float[] result = new float[3];
            Location.distanceBetween(startPoint.latitude, startPoint.longitude, endPoint.latitude, endPoint.longitude, result);
            distance += result[0];
        }

        return distance;
    }

    public static int getDeviceWidth(Activity activity){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Fills the metrics from the activity's default display and returns the width in pixels;
        // the height method below reads the same metrics.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public static  int getDeviceHeight(Activity activity){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    /**
     * Creates an empty file named fileName, then the current time as yyyy_MM_dd_HH_mm_ss, a dot
     * and the extension, inside app-specific external storage when it is mounted and the app's
     * internal files directory otherwise. subfolderName and folderName are joined without a
     * separator, so folderName needs its own leading slash to form a nested folder.
     */
    public static void savePdfFile(Activity mActivity, String subfolderName, String folderName, String fileName, String extetion) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        try {
            String fName = fileName + dateFormat.format(new Date()) +"."+extetion;
            File root = null;
            File folder = null;
            // getExternalFilesDir creates the directory it returns, so both the root and the
            // nested folder exist after these two calls when storage is available.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                root = mActivity.getExternalFilesDir(subfolderName);
                folder = mActivity.getExternalFilesDir(subfolderName + folderName);
            } else {
                root = mActivity.getFilesDir();
                folder = new File(root, subfolderName + folderName);
                folder.mkdirs();
            }

            // Only the root's existence is tested here; the folder is created again only when the
            // root itself was missing.
            if (!root.exists()) {
                root.mkdirs();
                folder.mkdirs();
            }
            File gpxfile = new File(folder, fName);
            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter writer = new FileWriter(gpxfile, true);
            try {
                // Appending an empty string leaves the file's content as it was, so a second call
                // within the same second reuses the same name and changes nothing.
                writer.append("");
                writer.flush();
            } finally {
                writer.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static final int NOT_STARTED = 0;
    public static final int CSI_PENDING = 1;
    public static final int STARTED = 2;
    public static final int OTHERS = 3;

    static final int HEXLENGTH = 8;

    /**
     * Maps the incoming ids 0 to 7 onto another set of ids: 0 gives 7, 1 gives 1, 5 gives 2 and 6
     * gives 9; no input produces 8, and any value outside 0 to 7 falls through to -1.
     */
    public static int getAlertTypeId(int alertTypeId) {

        int alertTypeFrontendId = -1;
        switch (alertTypeId) {
            case 0:
                return 7;
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
                return 6;
            case 4:
                return 4;
            case 5:
                return 2;
            case 6:
                return 9;
            case 7:
                return 3;

        }
        return alertTypeFrontendId;
    }

}
