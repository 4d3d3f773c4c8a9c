/*
 * Shows the playback map for one vehicle. onCreate copies the launching intent's vehicle, zone,
 * route, shift and date extras, along with the parcelable parking, fuel and zone data, into the
 * arguments of a PlayBackMapRootFragment. It adds that fragment with its class name as the tag.
 * Request results delivered to postExecute are parsed from JSON with Gson, and successful route
 * and GPS-log results are handed to the fragment found by that tag. Legend checkbox callbacks go
 * straight to the fragment held in a field, and back navigation clears that field before
 * finishing.
 */
package com.norlemex.iswm.officialapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.LegendsAdapter;
import com.norlemex.iswm.officialapp.models.AllVehicleAlertsMODEL;
import com.norlemex.iswm.officialapp.models.FuelStation;
import com.norlemex.iswm.officialapp.models.RouteDrawInfo.NewAllRoutes;
import com.norlemex.iswm.officialapp.models.RouteDrawInfo.VehicleMovementReportDataPlayBack;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.livetrackingroutes.GetRoutesByVehicle;
import com.norlemex.iswm.officialapp.models.zoneInfo.ParkingLot;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.LocaleHelper;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.ui.PlayBackMapRootFragment;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlayBackVehicleRouteActivity extends FragmentActivity implements BackgroundTask.BackgroundTaskInterface, LegendsAdapter.LegendsAdapterInterface {

    /**
     * Set in onCreate. The legend callbacks use this reference and do nothing once it is null, as
     * after back navigation.
     */
    PlayBackMapRootFragment liveTrackVehicleFragment;
    SharedDataManager sharedDataManager;
    Intent intent;
    /**
     * Starts as "en"; onCreate replaces it with the language stored in SharedDataManager.
     */
    private String currentLanguage = "en";
    private String vehicleGpsID;
    private String vehicleNumber;
    private String zone_name;
    private String ward_number;
    private String ward_name;
    private String current_date;
    /**
     * Hold the parcelable lists the intent carried, or null when an extra is absent; onCreate
     * forwards them unchanged to the fragment.
     */
    public ArrayList<ParkingLot> mParkingList;
    public ArrayList<FuelStation> mFuelStationList;
    private ZoneWards zone_all_data;
    private int zone_id;
    private int route_id;
    private int shift_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_playback_vehicle);

        sharedDataManager = SharedDataManager.getInstance(this);
        currentLanguage = sharedDataManager.getCurrentLanguage();

        // Reading the extras and adding the fragment both happen only inside this branch.
        if (getIntent() != null) {

            intent = getIntent();
            vehicleGpsID = intent.getStringExtra("vehicleGpsID");
            vehicleNumber = intent.getStringExtra("vehicle_rc");
            zone_name = intent.getStringExtra("zone_name");
            ward_number = intent.getStringExtra("ward_number");
            ward_name = intent.getStringExtra("ward_name");
            current_date = intent.getStringExtra("current_date");
            // Integer extras default to 0 when missing, so a launch without route_id, shift_id or
            // zone_id passes 0 to the fragment; missing string extras become null.
            route_id = intent.getIntExtra("route_id", 0);
            Log.e("Route Id : ", "" + route_id);
            if (intent != null) {

                shift_id = intent.getIntExtra("shift_id", 0);
                intent.getStringExtra("shift_number");
                intent.getStringExtra("shift_name");

            }
            zone_id = intent.getIntExtra("zone_id", 0);
            mParkingList = intent.getParcelableArrayListExtra("zone_all_parking_data");
            mFuelStationList = intent.getParcelableArrayListExtra("zone_all_fuel_data");
            zone_all_data = intent.getParcelableExtra("zone_all_data");

            // Only part of the extras is forwarded, under the same keys the intent used; zone
            // name, ward number and ward name stay in this activity.
            Bundle bundle = new Bundle();
            bundle.putInt("zone_id", zone_id);
            bundle.putInt("route_id", route_id);
            // A negative shift id is logged and left out, so the fragment sees no shift_id key;
            // for example -1 is dropped while the default 0 is still passed.
            if (shift_id < 0) {
                Log.e("shiftId", "lessThan 0");
            } else {
                bundle.putInt("shift_id", shift_id);
            }
            bundle.putString("vehicle_rc", vehicleNumber);
            bundle.putString("vehicleGpsID", vehicleGpsID);
            bundle.putString("current_date", current_date);
            bundle.putParcelable("zone_all_data", zone_all_data);
            bundle.putParcelableArrayList("zone_all_parking_data", mParkingList);
            bundle.putParcelableArrayList("zone_all_fuel_data", mFuelStationList);

            // The fragment is added with its class name as the tag, which postExecute uses to find
            // it again; the back stack entry is recorded when the transaction commits.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(PlayBackMapRootFragment.class.getName());
            liveTrackVehicleFragment = new PlayBackMapRootFragment();
            liveTrackVehicleFragment.setArguments(bundle);
            transaction.add(R.id.frame_layout, liveTrackVehicleFragment, PlayBackMapRootFragment.class.getName());
            transaction.commit();
        }
    }

    @Override
    public void preExecute(RequestTypes requestTypes) {

    }

    /**
     * Dispatches each finished request by type. Every branch first rejects a null result and the
     * four error sentinel strings, then parses the JSON inside a try block. A malformed body, or a
     * null parse result such as from an empty string, is printed and leaves the map unchanged.
     * Request types not listed fall through with no action.
     */
    @Override
    public void postExecute(String result, RequestTypes requestTypes) {
        switch (requestTypes) {
            case ROUTES:
                if (result != null) {
                    if (!result.equals("MALFORMED_URL")
                            && !result.equals("SOCKET_TIMEOUT")
                            && !result.equals("CONNECTION_TIMEOUT")
                            && !result.equals("IO_EXCEPTION")) {
                        try {
                            Gson gson = new Gson();
                            NewAllRoutes routes = gson.fromJson(result, NewAllRoutes.class);
                            // The planned route is drawn only when the success flag is true, and
                            // the fragment is found by the tag set in onCreate; if no fragment is
                            // found, nothing is drawn.
                            if (routes.getSuccess()) {
                                PlayBackMapRootFragment liveTrackVehicleMapFragment = (PlayBackMapRootFragment) getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                                if (liveTrackVehicleMapFragment != null) {
                                    liveTrackVehicleMapFragment.onDrawRoute(routes);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case GPS_LOG_PAGE:
                if (result != null) {
                    if (!result.equals("MALFORMED_URL")
                            && !result.equals("SOCKET_TIMEOUT")
                            && !result.equals("CONNECTION_TIMEOUT")
                            && !result.equals("IO_EXCEPTION")) {
                        try {
                            Gson gson = new Gson();
                            // GPS log data follows the same path: it is parsed into the
                            // route-by-vehicle model and, on success, passed to the fragment's
                            // onVehicleRoutes.
                            GetRoutesByVehicle routesByVehicle = gson.fromJson(result, GetRoutesByVehicle.class);
                            if (routesByVehicle.getSuccess()) {
                                PlayBackMapRootFragment liveTrackVehicleMapFragment = (PlayBackMapRootFragment) getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                                if (liveTrackVehicleMapFragment != null) {
                                    liveTrackVehicleMapFragment.onVehicleRoutes(routesByVehicle);
                                }

                            } else {
                                Log.e("", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case GET_VEHICLE_MOVEMENT_REPORT_DATA_PLAYBACK:
                if (result != null) {
                    if (!result.equals("MALFORMED_URL")
                            && !result.equals("SOCKET_TIMEOUT")
                            && !result.equals("CONNECTION_TIMEOUT")
                            && !result.equals("IO_EXCEPTION")) {
                        try {
                            Gson gson = new Gson();
                            VehicleMovementReportDataPlayBack reportDataPlayBack = gson.fromJson(result, VehicleMovementReportDataPlayBack.class);

                            if (reportDataPlayBack.getSuccess()) {
                                PlayBackMapRootFragment liveTrackVehicleMapFragment = (PlayBackMapRootFragment) getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                            } else {
                                PlayBackMapRootFragment liveTrackVehicleMapFragment = (PlayBackMapRootFragment) getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    PlayBackMapRootFragment liveTrackVehicleMapFragment = (PlayBackMapRootFragment) getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                }
                break;
            case GET_VEHICLE_ALERTS:
                if (result != null) {
                    if (!result.equals("MALFORMED_URL")
                            && !result.equals("SOCKET_TIMEOUT")
                            && !result.equals("CONNECTION_TIMEOUT")
                            && !result.equals("IO_EXCEPTION")) {
                        try {
                            Gson gson = new Gson();
                            AllVehicleAlertsMODEL vehicleAlertsModel = gson.fromJson(result, AllVehicleAlertsMODEL.class);
                            if (vehicleAlertsModel.isSuccess()) {
                                PlayBackMapRootFragment liveTrackVehicleMapFragment = (PlayBackMapRootFragment) getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

        }
    }

    /**
     * The overloads with an id or a JSONObject ignore their results; only the two-argument
     * postExecute acts on a request.
     */
    @Override
    public void postExecute(String result, RequestTypes requestTypes, int id) {

    }

    @Override
    public void postExecute(String result, RequestTypes requestTypes, JSONObject obj) {

    }


    /**
     * After the default back action, the fragment reference is cleared so the legend callbacks
     * stop reaching it, and finish closes the activity whether or not back stack entries remain.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getFragmentManager().popBackStack();
        liveTrackVehicleFragment = null;
        finish();
    }

    /**
     * Wraps the incoming context through LocaleHelper with the value the language field holds at
     * that moment, so resources resolve in that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase, currentLanguage));
    }

    /**
     * Planned-route legend checkbox: toggles the route's visibility on the map fragment, if one is
     * still held.
     */
    @Override
    public void onPlannedRouteChecked(boolean isChecked) {
        if (liveTrackVehicleFragment != null) {
            liveTrackVehicleFragment.isPlannedRouteVisible(isChecked);
        }
    }

    /**
     * Legend checkbox for one route point: shows or hides that point's alert markers on the map
     * fragment.
     */
    @Override
    public void onPlannedRouteChecked(String routePoint, boolean isChecked) {
        if (liveTrackVehicleFragment != null) {
            liveTrackVehicleFragment.setOnAlertMarkerVisible(routePoint, isChecked);
        }
    }

}
