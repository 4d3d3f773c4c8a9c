/*
 * Shows one vehicle's live tracking screen. The vehicle arrives as the parcelable "name" extra and
 * is handed to a LiveTrackVehicleFragment. The toolbar header shows the vehicle's registration
 * number and the current shift from SharedDataManager. The activity receives BackgroundTask
 * results through postExecute, and it forwards alert results to the fragment, which it finds by
 * its class-name tag. Legend checkbox callbacks from LegendsAdapter are passed to the same
 * fragment to toggle the planned route and alert markers.
 */
package com.norlemex.iswm.officialapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.LegendsAdapter;
import com.norlemex.iswm.officialapp.models.AllAlerts;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.models.livetrackingroutes.GetRoutesByVehicle;
import com.norlemex.iswm.officialapp.models.planedroute.PlanedRoute;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.LocaleHelper;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.ui.LiveTrackVehicleFragment;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import org.json.JSONObject;

public class LiveTrackVehicleActivity extends FragmentActivity implements BackgroundTask.BackgroundTaskInterface, LegendsAdapter.LegendsAdapterInterface {

    /**
     * This is set in onCreate, either to the fragment already registered under the tag or to a
     * newly added one. It is cleared on back press, and while it is null the legend callbacks do
     * nothing.
     */
    LiveTrackVehicleFragment liveTrackVehicleFragment;
    SharedDataManager sharedDataManager;
    TextView tvHead;
    ImageView ivShift;
    TextView tvShiftTime;
    /**
     * This holds "en" until onCreate replaces it with the stored language.
     */
    private String currentLanguage = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_live_tracking_vehicle);
        sharedDataManager = SharedDataManager.getInstance(this);
        currentLanguage = sharedDataManager.getCurrentLanguage();

        findViewById(R.id.rl_toolbar_zone).setVisibility(View.GONE);
        ImageView ivMenu = findViewById(R.id.iv_menu);
        ivMenu.setImageResource(R.drawable.color_tipper_new);
        findViewById(R.id.iv_filter).setVisibility(View.GONE);
        LinearLayout llShift = findViewById(R.id.ll_shift);
        llShift.setVisibility(View.VISIBLE);


        tvHead = findViewById(R.id.tv_head);
        tvHead.setTextColor(ContextCompat.getColor(this, android.R.color.white));

        ivShift = findViewById(R.id.iv_shift);
        tvShiftTime = findViewById(R.id.tv_shift_time);


        // Shift id 1 shows morning and 2 shows evening. Any other id, for example 0, shows the
        // no-shift text.
        if (sharedDataManager.getCurrentShiftId() == 1) {
            setShiftData(1);
        } else if (sharedDataManager.getCurrentShiftId() == 2) {

            setShiftData(2);
        } else {

            setShiftData(-1);
        }


        // If the "name" extra is missing, the header keeps its layout text and no fragment is
        // added.
        ImeiPlottedOnMap imeiPlottedOnMap = getIntent().getParcelableExtra("name");

        if (imeiPlottedOnMap != null) {
            tvHead.setText(imeiPlottedOnMap.getVehicleRegNo());
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After a configuration change the fragment manager restores the tagged fragment, so
            // looking it up first reuses that fragment instead of adding a second copy.
            liveTrackVehicleFragment = (LiveTrackVehicleFragment)
                    fragmentManager.findFragmentByTag(LiveTrackVehicleFragment.class.getName());
            if (liveTrackVehicleFragment == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The back stack entry uses the same class-name tag that lookups use.
                transaction.addToBackStack(LiveTrackVehicleFragment.class.getName());
                liveTrackVehicleFragment = new LiveTrackVehicleFragment();

                Bundle bundle = new Bundle();
                // The fragment gets the same vehicle under the same "name" key.
                bundle.putParcelable("name", imeiPlottedOnMap);
                liveTrackVehicleFragment.setArguments(bundle);
                transaction.add(R.id.frame_layout, liveTrackVehicleFragment, LiveTrackVehicleFragment.class.getName()); // give your fragment container id in first
                transaction.commit();
            }
        }
    }

    /**
     * Maps 1 to the morning icon and text, 2 to the evening icon and text, and any other value to
     * the no-shift text. Exceptions are printed rather than thrown, so calling this before the
     * views are bound does not crash the activity.
     */
    public void setShiftData(int shiftType) {

        try {
            if (shiftType==1){
                ivShift.setImageResource(R.drawable.icon_morning);
                tvShiftTime.setText(getResources().getString(R.string.morning));
            }else if
                    (shiftType==2) {
                        ivShift.setImageResource(R.drawable.icon_evening);
                tvShiftTime.setText(getResources().getString(R.string.evening));
            }else {
                ivShift.setImageResource(-1);

                tvShiftTime.setText(getResources().getString(R.string.no_shift));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preExecute(RequestTypes requestTypes) {

    }

    @Override
    public void postExecute(String result, RequestTypes requestTypes) {
        // A BackgroundTask result is either a JSON body or one of the four marker strings checked
        // below.
        switch (requestTypes) {
            case GET_ROUTE_VEHICLE:
                // The result is parsed with Gson only when it is non-null and is not
                // MALFORMED_URL, SOCKET_TIMEOUT, CONNECTION_TIMEOUT or IO_EXCEPTION.
                if (result != null && !result.equals("MALFORMED_URL") && !result.equals("SOCKET_TIMEOUT") &&
                        !result.equals("CONNECTION_TIMEOUT") && !result.equals("IO_EXCEPTION")) {
                    try {
                        Gson gson = new Gson();
                        GetRoutesByVehicle getRoutesByVehicle = gson.fromJson(result, GetRoutesByVehicle.class);
                        if (getRoutesByVehicle.getSuccess()) {

                            LiveTrackVehicleFragment liveTrackVehicleFragment = (LiveTrackVehicleFragment)
                                    getSupportFragmentManager().findFragmentByTag(LiveTrackVehicleFragment.class.getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GET_PLANED_ROUTE_VEHICLE:
                if (result != null && !result.equals("MALFORMED_URL") && !result.equals("SOCKET_TIMEOUT") &&
                        !result.equals("CONNECTION_TIMEOUT") && !result.equals("IO_EXCEPTION")) {
                    try {
                        Gson gson = new Gson();
                        PlanedRoute planedRoute = gson.fromJson(result, PlanedRoute.class);
                        if (planedRoute.getSuccess()) {

                            LiveTrackVehicleFragment liveTrackVehicleFragment = (LiveTrackVehicleFragment)
                                    getSupportFragmentManager().findFragmentByTag(LiveTrackVehicleFragment.class.getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Every failure path calls onAlertsReceived(null) on the fragment: a null result, a
            // marker string, success false, or a parse exception. The fragment therefore gets
            // exactly one call per response whenever it is attached.
            case GET_ALL_ALERTS:
                if (result != null) {
                    if (!result.equals("MALFORMED_URL") && !result.equals("SOCKET_TIMEOUT") &&
                            !result.equals("CONNECTION_TIMEOUT") && !result.equals("IO_EXCEPTION")) {
                        try {
                            Gson gson = new Gson();
                            AllAlerts allAlerts = gson.fromJson(result, AllAlerts.class);
                            if (allAlerts.getSuccess()) {
                                LiveTrackVehicleFragment liveTrackVehicleFragment = (LiveTrackVehicleFragment)
                                        getSupportFragmentManager().findFragmentByTag(LiveTrackVehicleFragment.class.getName());
                                // The fragment can be absent, for example when the activity
                                // started without a vehicle extra, so each call is guarded.
                                if (liveTrackVehicleFragment != null) {
                                    liveTrackVehicleFragment.onAlertsReceived(allAlerts);
                                }
                            } else {
                                LiveTrackVehicleFragment liveTrackVehicleFragment = (LiveTrackVehicleFragment)
                                        getSupportFragmentManager().findFragmentByTag(LiveTrackVehicleFragment.class.getName());
                                if (liveTrackVehicleFragment != null) {
                                    liveTrackVehicleFragment.onAlertsReceived(null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LiveTrackVehicleFragment liveTrackVehicleFragment = (LiveTrackVehicleFragment)
                                    getSupportFragmentManager().findFragmentByTag(LiveTrackVehicleFragment.class.getName());
                            if (liveTrackVehicleFragment != null) {
                                liveTrackVehicleFragment.onAlertsReceived(null);
                            }
                        }
                    } else {
                        LiveTrackVehicleFragment liveTrackVehicleFragment = (LiveTrackVehicleFragment)
                                getSupportFragmentManager().findFragmentByTag(LiveTrackVehicleFragment.class.getName());
                        if (liveTrackVehicleFragment != null) {
                            liveTrackVehicleFragment.onAlertsReceived(null);
                        }
                    }
                } else {
                    LiveTrackVehicleFragment liveTrackVehicleFragment = (LiveTrackVehicleFragment)
                            getSupportFragmentManager().findFragmentByTag(LiveTrackVehicleFragment.class.getName());
                    if (liveTrackVehicleFragment != null) {
                        liveTrackVehicleFragment.onAlertsReceived(null);
                    }
                }
                break;
        }
    }

    /**
     * Results delivered with a segment id are ignored by this screen.
     */
    @Override
    public void postExecute(String result, RequestTypes requestTypes, int segmentId) {

    }

    /**
     * Results delivered with a request JSON object are ignored as well.
     */
    @Override
    public void postExecute(String result, RequestTypes requestTypes, JSONObject jsonObject) {

    }

    @Override
    public void onBackPressed() {
        // The fragment was added to the back stack, so the superclass call pops it first. The
        // activity then finishes anyway, so a single back press leaves the screen.
        super.onBackPressed();
        getFragmentManager().popBackStack();
        // Clearing the reference makes any late legend callbacks do nothing.
        liveTrackVehicleFragment = null;
        finish();
    }

    /**
     * Set the app's current locale
     *
     * @param base context to which the selected locale should be applied
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The platform calls attachBaseContext before onCreate, so currentLanguage still holds its
        // initial "en" when the locale is applied here.
        super.attachBaseContext(LocaleHelper.onAttach(base, currentLanguage));
    }

    /**
     * Shows or hides the planned route overlay in the fragment when that legend item is checked.
     */
    @Override
    public void onPlannedRouteChecked(boolean isChecked) {
        if (liveTrackVehicleFragment != null) {
            liveTrackVehicleFragment.isPlannedRouteVisible(isChecked);
        }
    }

    /**
     * Shows or hides the alert markers that match the given legend name.
     */
    @Override
    public void onPlannedRouteChecked(String name, boolean isChecked) {
        if (liveTrackVehicleFragment != null) {
            liveTrackVehicleFragment.setOnAlertMarkerVisible(name, isChecked);
        }
    }
}
