/*
 * Drives the main screen: a drawer whose items follow fetched permissions, a toolbar with zone
 * spinner, shift label and filter button, and two containers, frame_layout for opened fragments
 * and frame_main otherwise. Picking a zone saves it in SharedDataManager and starts a chain of GET
 * requests in which each postExecute case queues the next, filling static maps in Utils and lists
 * on LiveTrackingFragment. postExecute routes responses by their RequestTypes tag to a listener
 * set through the setters, or to a fragment found by its class-name tag. A Handler loop posts the
 * device location every 30 seconds once a fix exists.
 */
package com.norlemex.iswm.officialapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.LegendsAdapter;
import com.norlemex.iswm.officialapp.adapter.NavigationAdapter;
import com.norlemex.iswm.officialapp.adapter.ZoneToolbarAdapter;
import com.norlemex.iswm.officialapp.dialog.ChangeLanguageDialog;
import com.norlemex.iswm.officialapp.dialog.FilterDialog;
import com.norlemex.iswm.officialapp.dialog.MyAlertDialog;
import com.norlemex.iswm.officialapp.dialog.PendingActionsDialog;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.dialog.ReplaceDriverVehicleDialog;
import com.norlemex.iswm.officialapp.dialog.ReportFilterDialog;
import com.norlemex.iswm.officialapp.dialog.ShareDialog;
import com.norlemex.iswm.officialapp.interfaces.AllVehiclesInterface;
import com.norlemex.iswm.officialapp.interfaces.HomeInterface;
import com.norlemex.iswm.officialapp.interfaces.IClickACLListner;
import com.norlemex.iswm.officialapp.interfaces.LiveTrackingInterface;
import com.norlemex.iswm.officialapp.interfaces.ViewReportsInterface;
import com.norlemex.iswm.officialapp.interfaces.WardInterface;
import com.norlemex.iswm.officialapp.interfaces.ZoneInterface;
import com.norlemex.iswm.officialapp.interfaces.vehicle_check_list.VehicleCheckListInterface;
import com.norlemex.iswm.officialapp.models.AllAlerts;
import com.norlemex.iswm.officialapp.models.AllRoutes;
import com.norlemex.iswm.officialapp.models.AllVehicleDistance;
import com.norlemex.iswm.officialapp.models.AssignTempVehicle;
import com.norlemex.iswm.officialapp.models.CSIAlerts;
import com.norlemex.iswm.officialapp.models.DefaulterDrivers;
import com.norlemex.iswm.officialapp.models.NavigationItem;
import com.norlemex.iswm.officialapp.models.RegionModel;
import com.norlemex.iswm.officialapp.models.RegionShiftRoute;
import com.norlemex.iswm.officialapp.models.Shifts;
import com.norlemex.iswm.officialapp.models.UnassignedDrivers;
import com.norlemex.iswm.officialapp.models.UnassignedVehicles;
import com.norlemex.iswm.officialapp.models.ZoneInfo;
import com.norlemex.iswm.officialapp.models.alertdetailreport.AlertDetailReportBEAN;
import com.norlemex.iswm.officialapp.models.alertreasontypes.AlertTypeReasonType;
import com.norlemex.iswm.officialapp.models.alertreasontypes.Datum;
import com.norlemex.iswm.officialapp.models.alertreport.AlertReport;
import com.norlemex.iswm.officialapp.models.allvehicle.AllVehicle;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.AllZonevehicleStatus;
import com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport.DelayInStartingCollectionReport;
import com.norlemex.iswm.officialapp.models.delayincompletingwastecollectionreport.DelayInCOmpletingWasteReport;
import com.norlemex.iswm.officialapp.models.firstlanecoveragereport.FirstLaneCoverageReport;
import com.norlemex.iswm.officialapp.models.fuelstation.DatumFuelStation;
import com.norlemex.iswm.officialapp.models.fuelstation.FuelStation;
import com.norlemex.iswm.officialapp.models.geofenceeventreport.GeofenceEventReport;
import com.norlemex.iswm.officialapp.models.gpslogreportdata.GPSLogReportData;
import com.norlemex.iswm.officialapp.models.lanemonitoringreportdata.LaneMonitoringReport;
import com.norlemex.iswm.officialapp.models.parkinglot.DatumParkingLot;
import com.norlemex.iswm.officialapp.models.parkinglot.ParkingLot;
import com.norlemex.iswm.officialapp.models.permission.AllPermissionBEAN;
import com.norlemex.iswm.officialapp.models.permission.PermissionBEAN;
import com.norlemex.iswm.officialapp.models.planedroute.PlanedRoute;
import com.norlemex.iswm.officialapp.models.routecoveragereportnew.RouteCoverageReportNew;
import com.norlemex.iswm.officialapp.models.speedviolation.SpeedViolation;
import com.norlemex.iswm.officialapp.models.transferstation.DatumTransfer;
import com.norlemex.iswm.officialapp.models.transferstation.TransferStation;
import com.norlemex.iswm.officialapp.models.transferstationreport.TransferStationReport;
import com.norlemex.iswm.officialapp.models.triptotsnew.TripToTsNew;
import com.norlemex.iswm.officialapp.models.unautherizedmovementreport.UnAutherizedMovementReport;
import com.norlemex.iswm.officialapp.models.vehiclebreakgeofence.VehiclesBreakGeofence;
import com.norlemex.iswm.officialapp.models.vehicledeploymentreport.VehicleDeploymentReport;
import com.norlemex.iswm.officialapp.models.vehiclemovementreport.VehicleMovementReportData;
import com.norlemex.iswm.officialapp.models.vehiclenotmovingreport.VehicleNotMovingReport;
import com.norlemex.iswm.officialapp.models.vehiclesummaryreport.VehicleSummaryReport;
import com.norlemex.iswm.officialapp.models.vehicletravelledbasedondistancereport.VehicleTravelledBasedDistance;
import com.norlemex.iswm.officialapp.models.vehicleundermaintenancereport.VehicleUnderMaintenanceReport;
import com.norlemex.iswm.officialapp.models.weighbridgereport.WeighBridgeReportBEAN;
import com.norlemex.iswm.officialapp.models.weighbridgesummaryreport.WeighBridgeSummaryReportBEAN;
import com.norlemex.iswm.officialapp.models.work_station.WorkStation;
import com.norlemex.iswm.officialapp.models.zonecoveragerecorddata.ZoneCoverageData;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.FilterType;
import com.norlemex.iswm.officialapp.others.LocaleHelper;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.ui.AllAlertsFragment;
import com.norlemex.iswm.officialapp.ui.AssignTemporaryFragment;
import com.norlemex.iswm.officialapp.ui.AttendanceTrackerFragment;
import com.norlemex.iswm.officialapp.ui.DefaultersFragment;
import com.norlemex.iswm.officialapp.ui.DriverListFragment;
import com.norlemex.iswm.officialapp.ui.FuelEntitlementFragment;
import com.norlemex.iswm.officialapp.ui.FuelSummaryFragment;
import com.norlemex.iswm.officialapp.ui.LiveTrackVehicleFragment;
import com.norlemex.iswm.officialapp.ui.LiveTrackingFragment;
import com.norlemex.iswm.officialapp.ui.MainFragment;
import com.norlemex.iswm.officialapp.ui.PendingActionFragment;
import com.norlemex.iswm.officialapp.ui.PlayBackFragment;
import com.norlemex.iswm.officialapp.ui.PlayBackMapRootFragment;
import com.norlemex.iswm.officialapp.ui.ProfileFragment;
import com.norlemex.iswm.officialapp.ui.ReportFilterFragment;
import com.norlemex.iswm.officialapp.ui.ReportsFragment;
import com.norlemex.iswm.officialapp.ui.RouteDetailFragment;
import com.norlemex.iswm.officialapp.ui.RouteFragment;
import com.norlemex.iswm.officialapp.ui.SettingFragment;
import com.norlemex.iswm.officialapp.ui.ViewReportFragment;
import com.norlemex.iswm.officialapp.ui.ZoneFragment;
import com.norlemex.iswm.officialapp.ui.ZoneMapFragment;
import com.norlemex.iswm.officialapp.ui.vehicle_check_point.VehicleCheckPointListFragment;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import eu.dkaratzas.android.inapp.update.Constants;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is the callback target for every dialog, adapter and BackgroundTask it creates, so
 * their results come back through the implemented interface methods below rather than as return
 * values. The public set...Interface methods let other code register the listeners that zone
 * changes, ward filters and vehicle data are pushed to.
 */
public class MainActivity extends AppCompatActivity
        implements MyAlertDialog.AlertDialogInterface, PendingActionsDialog.PendingActionsDialogInterface, BackgroundTask.BackgroundTaskInterface, ShareDialog.ShareDialogInterface, ReportFilterDialog.ReportFilterDialogInterface, ReplaceDriverVehicleDialog.ReplaceDriverVehicleDialogInterface, ChangeLanguageDialog.ChangeLanguageInterface, LegendsAdapter.LegendsAdapterInterface, View.OnClickListener, FilterDialog.FilterDialogInterface, IClickACLListner, InAppUpdateManager.InAppUpdateHandler {
    /**
     * Listener slots filled by the public setters. Each stays null until something registers, and
     * each use below checks for null, so a screen that has not registered is skipped. Only one
     * listener per interface is kept; a second registration replaces the first.
     */
    private AllVehiclesInterface allVehiclesInterface;
    private WardInterface wardInterface;
    private ZoneInterface zoneInterface;
    private HomeInterface homeInterface;
    private ViewReportsInterface viewReportsInterface;
    private LiveTrackingInterface liveTrackingInterface;
    private VehicleCheckListInterface vehicleCheckListInterface;
    private DrawerLayout mDrawerLayout;
    private NavigationAdapter navigationAdapter;
    private NavigationView mNavigationView;
    private Context mContext;
    private CoordinatorLayout coordinatorLayout;
    private AppCompatSpinner spToolbarZone;
    private ListView navigationListView;
    private RelativeLayout rlToolbarZone;
    /**
     * frame_main is the container shown when no fragment screen is open. Navigation hides it and
     * shows frame_layout, and onPause, onStop, onRestart and onDestroy switch back to it.
     */
    private FrameLayout mainFram;
    /**
     * frame_layout receives every fragment this class shows: MainFragment from the zone logic,
     * ProfileFragment from the profile click, and the drawer screens through switchFragment.
     */
    private FrameLayout frameLayout;
    /**
     * Serves as both the filter button and the refresh button. Its tag, set in
     * setRefreshVisibility, decides in onClick whether a click opens FilterDialog or asks the
     * report view to refresh.
     */
    private ImageView ivFilter;
    private ImageView profileImg, ivShiftIcon;
    private ZoneToolbarAdapter regionAdapter;
    /**
     * Spinner rows in display order. When the saved regions parse, index 0 is the "Select zone"
     * placeholder with region id -1 and the real zones follow sorted by numeric region code, so a
     * spinner position is a direct index here.
     */
    private List<RegionModel> zoneData;
    /**
     * Screen code set in onListItemClick from the clicked title and read by the delayed runnable
     * there. The numbers are local codes for that switch, not positions in the drawer list.
     */
    private int mSelectedPosition;
    private TextView toolBarTitle;
    private TextView tvShiftTime;
    private LinearLayout ll_profile, ll_shift;
    private TextView versionNameTxt;
    private SharedDataManager sharedDataManager;
    /**
     * Set to true in onDestroy. The location runnable checks it before sending and before
     * rescheduling itself, so a run already taken from the queue ends the loop.
     */
    boolean mStopHandler = false;
    private ArrayList<String> userS = new ArrayList<>();
    private ArrayList<String> commonString = new ArrayList<>();
    private String strec, allS;
    /**
     * Scratch lists for setAllPermissionResponse: mStr1 collects the user's permission names and
     * mStr2 the fetched permission slugs, both stripped of punctuation so they can be compared
     * with retainAll.
     */
    private ArrayList<String> mStr1, mStr2;
    /**
     * Newest non-null fix from the location callback. It stays null until the first update
     * arrives, and the runnable sends nothing while it is null.
     */
    private Location location = null;
    private LocationCallback mLocationCallback;
    private Handler mHandler;
    /**
     * Language code for attachBaseContext and for the data clear in the drawer's code 11. onCreate
     * replaces the initial "en" with the saved choice from SharedDataManager.
     */
    private String currentLanguage = "en";
    private String currentLang;
    private boolean isFirstTimeLoad = true;
    /**
     * Index into zoneData of the saved zone, not a region id. It stays -1 when no saved zone was
     * found, and setZone then shows nothing.
     */
    private int selectedRegionId = -1;
    /**
     * Last successful zone or ward response, passed to FilterDialog under "selected_zone_info".
     * Null until GET_ZONE_INFO1 or GET_ALL_VEHICLES_BY_WARD has succeeded once.
     */
    private ZoneInfo selectedZoneInfo;

    /**
     * Built in InAppUpdateFun and used again by the Snackbar action in onInAppUpdateStatus to
     * finish a downloaded update, so it must be set before that status can arrive.
     */
    private InAppUpdateManager inAppUpdateManager = null;
    /**
     * Request code handed to the update manager's builder together with this activity.
     */
    private final int REQ_CODE_VERSION_UPDATE = 1999;
    /**
     * Request code for the location permission request made in onCreate.
     */
    private final int REQ_CODE_LOCATION_PERMISSION = 2001;

    /**
     * Setup order matters here: shared data and views first, then the location feed, the zone
     * spinner and saved zone, the zone listener, and finally the permission request that builds
     * the drawer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_main);
        // The support action bar is hidden because the layout provides its own toolbar views,
        // which init looks up.
        getSupportActionBar().hide();
        mContext = this;
        // Must be assigned before init and the later setup calls, all of which read
        // SharedDataManager through this field.
        sharedDataManager = SharedDataManager.getInstance(mContext);
        // attachBaseContext has already run by this point with the field's earlier value; the
        // saved language loaded here is used by the logout path and any later recreate.
        currentLanguage = sharedDataManager.getCurrentLanguage();
        // init runs before the permission check so the views, aclPermissionList and the update
        // check exist even when onCreate returns early, because onPause, onStop and onDestroy use
        // these views without null checks.
        init();
        // Without fine or coarse location permission onCreate requests it and stops here. The
        // spinner, location loop and permission request below are set up once the activity is
        // recreated after the grant.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are asked for in one request under REQ_CODE_LOCATION_PERMISSION;
            // onRequestPermissionsResult compares that code before recreating.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQ_CODE_LOCATION_PERMISSION);
            return;
        }
        // initLocation and startHandler begin the location feed; initZoneSpinner fills zoneData,
        // which setZone needs to find the saved zone's row; the item listener is attached only
        // after both selections have been made.
        initLocation();
        startHandler();
        initZoneSpinner();
        onClickProfile();
        setZone();
        onClickZoneSpinner();

        // The progress dialog opened here is closed from the ALL_PERMISSION case in postExecute,
        // 500 ms after that response arrives.
        ProgressDialog.getInstance().show(this);

        // The permission request starts 500 ms after onCreate through a Handler on the main
        // thread; its response is what builds the drawer list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callAllPermission();
            }
        }, 500);
    }

    /**
     * Creates the in-app update manager in immediate mode with this activity as its handler and
     * starts a check; status and errors come back through onInAppUpdateStatus and
     * onInAppUpdateError.
     */
    private void InAppUpdateFun() {
        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE)
                .resumeUpdates(true) // Resume the update, if the update was stalled
                .mode(Constants.UpdateMode.IMMEDIATE)
                .snackBarMessage("An update has just been downloaded.")
                .snackBarAction("RESTART")
                .handler(this);
        inAppUpdateManager.checkForAppUpdate();
    }

    /**
     * Back has three outcomes: close an open drawer, pop the top back-stack entry when it is one
     * of the listed screens, or show the exit dialog. The toolbar is restored first, and only when
     * the drawer is closed.
     */
    @Override
    public void onBackPressed() {
        // onBackPressedByUser reads the back stack before anything is popped, so it can set the
        // toolbar for the entry that will be showing after the pop.
        if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            onBackPressedByUser();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An open drawer only closes; no fragment is popped and no exit dialog appears on that
        // press.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            // Back-stack entry names are the tags given to addToBackStack, which switchFragment
            // and the profile click set to the fragment's class name. An entry pushed under any
            // other name falls through to the exit dialog instead of being popped.
            if (fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(RouteDetailFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(RouteFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(PendingActionFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(DefaultersFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(AllAlertsFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(FuelSummaryFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(ProfileFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(ZoneMapFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(DriverListFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(VehicleCheckPointListFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(FuelEntitlementFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(ViewReportFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(ReportsFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(LiveTrackingFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(LiveTrackVehicleFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(AssignTemporaryFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(SettingFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(ReportFilterFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(PlayBackFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(AttendanceTrackerFragment.class.getName())
                    || fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName().equals(PlayBackMapRootFragment.class.getName())) {
                // popBackStack is asynchronous, so the top fragment is removed after this method
                // returns rather than at once.
                fragmentManager.popBackStack();
            } else {
                exitFromApp();
            }
        } else {
            // With an empty back stack, back asks for confirmation through MyAlertDialog instead
            // of finishing at once.
            exitFromApp();
        }
    }

    /**
     * Opens ProfileFragment over whatever is showing and puts it on the back stack, so back
     * returns to the previous screen; the drawer is closed first when it is open.
     */
    private void onClickProfile() {
        ll_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                }
                // The containers are swapped so the fragment area is visible before the profile
                // fragment is added into frame_layout.
                mainFram.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
                // add with addToBackStack keeps the screen beneath alive, and the class-name entry
                // is one of the names onBackPressed pops.
                fragmentTransaction.add(R.id.frame_layout, new ProfileFragment(), ProfileFragment.class.getName()).addToBackStack(ProfileFragment.class.getName()).commit();
            }
        });
    }

    /**
     * Reacts to a zone choice by storing it, resetting the ward filter, clearing cached vehicles,
     * refreshing attached screens and listeners, and reloading the zone's data.
     */
    private void onClickZoneSpinner() {
        spToolbarZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select zone" placeholder, so choosing it changes nothing.
                if (position > 0) {
                    // A new zone makes the chosen ward meaningless, so the filter goes back to -1
                    // both in memory and in the "filterWard" preference.
                    selectedWardId = -1;
                    sharedDataManager.setInt("filterWard", selectedWardId);

                    // The stored id is read before it is overwritten below. It is empty or "null"
                    // only when no zone had been saved, the case in which setZone showed no
                    // MainFragment, so the main screen is shown here instead.
                    String selectedZoneId = sharedDataManager.getZoneId();
                    if (TextUtils.isEmpty(selectedZoneId) || selectedZoneId.equals("null")) {
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
                        // replace without a back-stack entry makes MainFragment the base of the
                        // container, so back never pops it.
                        fragmentTransaction.replace(R.id.frame_layout, new MainFragment(), MainFragment.class.getName()).commit();
                    }

                    // Name, id and code are saved together. The id is stored as a decimal string,
                    // which setZone parses and the request URLs append.
                    sharedDataManager.setZone(zoneData.get(position).getRegionName());
                    sharedDataManager.setZoneId("" + zoneData.get(position).getRegionId());
                    sharedDataManager.setZoneCode(zoneData.get(position).getRegionCode());

                    // Cached vehicles belong to the previous zone, so the shared map is emptied
                    // before any screen reloads.
                    if (Utils.ALL_VEHICLE_HASHMAP != null) {
                        Utils.ALL_VEHICLE_HASHMAP.clear();
                    }

                    // Each screen is found by its class-name tag and refreshed only if it is
                    // currently in the fragment manager; findFragmentByTag returns null otherwise.
                    RouteFragment routeFragment = (RouteFragment) getSupportFragmentManager().findFragmentByTag(RouteFragment.class.getName());
                    if (routeFragment != null) {
                        routeFragment.refreshData();
                    }

                    AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                    if (assignTemporaryFragment != null) {
                        assignTemporaryFragment.refreshData();
                    }

                    AllAlertsFragment alertsFragment = (AllAlertsFragment) getSupportFragmentManager().findFragmentByTag(AllAlertsFragment.class.getName());
                    if (alertsFragment != null) {
                        alertsFragment.refreshData();
                    }

                    DefaultersFragment defaultersFragment = (DefaultersFragment) getSupportFragmentManager().findFragmentByTag(DefaultersFragment.class.getName());
                    if (defaultersFragment != null) {
                        defaultersFragment.refreshData();
                    }

                    PendingActionFragment pendingActionFragment = (PendingActionFragment) getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
                    if (pendingActionFragment != null) {
                        pendingActionFragment.refreshData();
                    }

                    // Listeners registered through the setters are told to reload as well; each
                    // call is skipped when nothing registered.
                    if (homeInterface != null) {
                        homeInterface.onDataRefresh();
                    }

                    if (zoneInterface != null) {
                        zoneInterface.onDataRefresh();
                    }

                    if (liveTrackingInterface != null) {
                        liveTrackingInterface.onDataRefresh();
                    }

                    if (allVehiclesInterface != null) {
                        allVehiclesInterface.onDataRefresh();
                    }

                    if (vehicleCheckListInterface != null) {
                        vehicleCheckListInterface.onDataRefresh();
                    }

                    // Starts the zone data chain; its first response, GET_ZONE_INFO1, queues the
                    // next request in postExecute.
                    callToGetZoneInfo();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Looks up the views, sets the default toolbar (zone bar, shift and filter shown, title
     * hidden, frame_main visible), shows the version and starts the in-app update check.
     */
    private void init() {
        // aclPermissionList is created here, before the permission response can arrive and fill
        // it, since the field has no initializer.
        aclPermissionList = new ArrayList<>();
        mStr1 = new ArrayList<>();
        mStr2 = new ArrayList<>();
        rlToolbarZone = findViewById(R.id.rl_toolbar_zone);
        ll_profile = findViewById(R.id.ll_profile);
        ll_shift = findViewById(R.id.ll_shift);
        spToolbarZone = findViewById(R.id.sp_toolbar_zone);
        ivFilter = findViewById(R.id.iv_filter);
        toolBarTitle = findViewById(R.id.tv_head);
        mainFram = findViewById(R.id.frame_main);
        frameLayout = findViewById(R.id.frame_layout);
        tvShiftTime = findViewById(R.id.tv_shift_time);
        ivShiftIcon = findViewById(R.id.iv_shift);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.nav_view);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        profileImg = findViewById(R.id.profileImg);
        RelativeLayout rlSelectZone = findViewById(R.id.rlSelectZone);
        navigationListView = findViewById(R.id.navigation_options);
        versionNameTxt = findViewById(R.id.versionNameTxt);
        // These visibilities are the default toolbar layout that onPause, onStop, onRestart and
        // onDestroy restore.
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        mainFram.setVisibility(View.VISIBLE);

        setVersion();

        // Filter button clicks go to this activity's onClick, which checks the view id.
        ivFilter.setOnClickListener(this);

        // The update check starts during init, so it runs even when onCreate stops to ask for
        // location permission.
        InAppUpdateFun();
    }

    /**
     * Shows "Version " followed by the installed versionName read from the package manager for
     * this app's own package.
     */
    private void setVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            versionNameTxt.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests high-accuracy updates about once a minute, accepts them as often as once a second,
     * and keeps only the newest fix in the location field for the send loop.
     */
    private void initLocation() {
        LocationRequest mLocationRequest = LocationRequest.create();
        // Both intervals are in milliseconds: 60000 is one minute and 1000 is one second.
        mLocationRequest.setInterval(60000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result is ignored, so the previous fix stays in place.
                if (locationResult == null) {
                    return;
                }
                // A result can hold several fixes; the loop leaves the last non-null one in the
                // field.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        MainActivity.this.location = location;
                    }
                }
            }
        };
        // The callback is removed in onDestroy through the same mLocationCallback reference that
        // is registered here.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    /**
     * Restores the saved zone: finds its row in zoneData, selects that row in the spinner and
     * shows MainFragment.
     */
    private void setZone() {
        String zoneId = sharedDataManager.getZoneId();
        // No saved zone, or one stored as the text "null", leaves the spinner on the row
        // initZoneSpinner chose.
        if (TextUtils.isEmpty(zoneId) || zoneId.equals("null")) {
            return;
        }

        for (int i = 0; i < zoneData.size(); i++) {
            if (sharedDataManager != null && !TextUtils.isEmpty(zoneId) && !zoneId.equals("null")) {
                // The saved id must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException for anything else.
                int regionId = Integer.parseInt(zoneId);
                // Example: with zoneData [placeholder -1, id 4, id 9] and a saved "9", the loop
                // stops at i = 2, so selectedRegionId becomes 2.
                if (zoneData.get(i).getRegionId() == regionId) {
                    selectedRegionId = i;
                    break;
                }
            }
        }

        // If no row carries the saved id, selectedRegionId stays -1 and nothing is selected or
        // shown here.
        if (selectedRegionId != -1) {
            spToolbarZone.setSelection(selectedRegionId);

            mainFram.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            // replace without addToBackStack makes MainFragment the base of frame_layout, so back
            // does not remove it.
            fragmentTransaction.replace(R.id.frame_layout, new MainFragment(), MainFragment.class.getName()).commit();
        }
    }

    /**
     * Builds the zone list from the JSON array saved in SharedDataManager, sorts it by numeric
     * code, puts the placeholder first and binds the list to the spinner.
     */
    private void initZoneSpinner() {
        zoneData = new ArrayList<>();
        // The adapter is created on zoneData while it is still empty; the rows are added to the
        // same list afterwards.
        regionAdapter = new ZoneToolbarAdapter(mContext, zoneData);

        try {
            // Each element must carry "id", "region_name" and "region_code". A missing field or
            // non-JSON text throws JSONException, which leaves zoneData empty because the
            // placeholder is added only after the loop.
            JSONArray jsonArray = new JSONArray(sharedDataManager.getRegions());
            List<RegionModel> zones = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                RegionModel regionModel = new RegionModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                regionModel.setRegionId(jsonObject.getInt("id"));
                regionModel.setRegionName(jsonObject.getString("region_name"));
                regionModel.setRegionCode(jsonObject.getString("region_code"));
                zones.add(regionModel);
            }
            // Zones sort by region code as a number: codes "10", "2" and "7" come out 2, 7, 10,
            // where a string sort would give 10, 2, 7. Every code must parse as an integer.
            Collections.sort(zones, new Comparator<RegionModel>() {
                @Override
                public int compare(RegionModel item1, RegionModel item2) {
                    return Integer.compare(Integer.parseInt(item1.getRegionCode()), Integer.parseInt(item2.getRegionCode()));
                }
            });

            // The placeholder has id -1 and an empty code and is added before the sorted zones, so
            // it stays first and never takes part in the sort.
            RegionModel regionModel = new RegionModel();
            regionModel.setRegionId(-1);
            regionModel.setRegionName("Select zone");
            regionModel.setRegionCode("");
            zoneData.add(regionModel);

            zoneData.addAll(zones);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is set even after a parse failure, in which case the spinner has no rows.
        spToolbarZone.setAdapter(regionAdapter);

        // With at least one real zone, the first one is preselected; setZone may then move the
        // selection to the saved zone.
        if (zoneData.size() > 1) {
            spToolbarZone.setSelection(1);
        }
    }

    /**
     * Shows the shift in the toolbar: 1 is morning, 2 is evening, and any other id, 0 included,
     * clears the icon and shows the no-shift text.
     */
    public void setShiftData(int shiftId) {
        if (shiftId == 1) {
            ivShiftIcon.setImageResource(R.drawable.icon_morning);
            tvShiftTime.setText(getResources().getString(R.string.morning));
        } else if (shiftId == 2) {
            ivShiftIcon.setImageResource(R.drawable.icon_evening);
            tvShiftTime.setText(getResources().getString(R.string.evening));
        } else {
            // Resource id 0 makes setImageResource clear the image rather than load a drawable.
            ivShiftIcon.setImageResource(0);
            tvShiftTime.setText(getResources().getString(R.string.no_shift));
        }
    }

    /**
     * Each setter stores the single listener for one screen type; passing null unregisters it,
     * since every use checks for null.
     */
    public void setZoneInterface(ZoneInterface zoneInterface) {
        this.zoneInterface = zoneInterface;
    }

    public void setAllVehiclesInterface(AllVehiclesInterface allVehiclesInterface) {
        this.allVehiclesInterface = allVehiclesInterface;
    }

    public void setWardInterface(WardInterface wardInterface) {
        this.wardInterface = wardInterface;
    }

    public void setLiveTrackingAllVehiclesInterface(LiveTrackingInterface liveTrackingInterface) {
        this.liveTrackingInterface = liveTrackingInterface;
    }

    public void setHomeInterface(HomeInterface homeInterface) {
        this.homeInterface = homeInterface;
    }

    public void setVehicleCheckListInterface(VehicleCheckListInterface vehicleCheckListInterface) {
        this.vehicleCheckListInterface = vehicleCheckListInterface;
    }

    public void setViewReportsInterface(ViewReportsInterface viewReportsInterface) {
        this.viewReportsInterface = viewReportsInterface;
    }

    /**
     * Builds the drawer list from the permissions, appends the language and logout rows, fills the
     * profile texts and wires both menu buttons to toggle the drawer.
     */
    private void initNavigationItem() {
        try {
            // getNavigationList rebuilds aclPermissionList from the stored permissions before
            // choosing items.
            ArrayList<NavigationItem> navigationList = getNavigationList();
            // Language and logout are appended after the permission-based items, so they are
            // always the last two rows.
            addOtherItem(R.drawable.ic_language, android.R.color.black, getResources().getString(R.string.nav_language), navigationList);
            addOtherItem(R.drawable.ic_logout, android.R.color.black, getResources().getString(R.string.logout), navigationList);
            // The activity is passed again as the adapter's listener; drawer item clicks reach
            // onListItemClick, which matches on the item titles built here.
            navigationAdapter = new NavigationAdapter(MainActivity.this, navigationList, MainActivity.this);
            navigationListView.setAdapter(navigationAdapter);
            TextView profileName = findViewById(R.id.profileName);
            TextView profileDesignation = findViewById(R.id.profileDesignation);
            // Name and designation are read from SharedDataManager each time the drawer is built.
            profileName.setText(sharedDataManager.getName());
            profileDesignation.setText(sharedDataManager.getDesignation());

            // nav_menu and iv_menu both toggle the drawer in the same way: close it when open,
            // open it otherwise.
            ImageView nav_menu = findViewById(R.id.nav_menu);
            nav_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mDrawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });

            findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mDrawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while building the drawer is printed, and the list and buttons keep
            // their previous state.
            e.printStackTrace();
        }
    }

    /**
     * Chooses drawer items from permission names: the dashboard always comes first,
     * "do_everything" adds every item in a fixed order, and otherwise each known permission adds
     * its own item in the order the permissions are stored.
     */
    private ArrayList<NavigationItem> getNavigationList() {
        // Cleared before refilling, so repeated builds do not duplicate entries.
        aclPermissionList.clear();
        aclPermissionList.addAll(sharedDataManager.getUsePermission(mContext));
        ArrayList<NavigationItem> navigationList = new ArrayList<>();
        NavigationItem item = getNavigationItem(R.drawable.iconnav_dashboard, getString(R.string.nav_dashboard));
        navigationList.add(item);
        // "do_everything" is checked first; when present, the other names in the list are not
        // looked at.
        if (aclPermissionList.contains("do_everything")) {
            NavigationItem navigationItem01 = getNavigationItem(R.drawable.iconnav_livetracking, getString(R.string.nav_live_tracking));
            navigationList.add(navigationItem01);
            NavigationItem navigationItem1 = getNavigationItem(R.drawable.iconnav_alert, getString(R.string.nav_all_alerts));
            navigationList.add(navigationItem1);
            NavigationItem navigationItem2 = getNavigationItem(R.drawable.iconnav_routes, getString(R.string.nav_all_routes));
            navigationList.add(navigationItem2);
            NavigationItem navigationItem3 = getNavigationItem(R.drawable.ic_play_circle_outline_black_24dp, getString(R.string.nav_playback));
            navigationList.add(navigationItem3);
            NavigationItem navigationItem20 = getNavigationItem(R.drawable.iconnav_zone, getString(R.string.nav_zone_info));
            navigationList.add(navigationItem20);
            NavigationItem navigationItem4 = getNavigationItem(R.drawable.iconnav_assign, getString(R.string.nav_assign_temporary_driver_vehicle));
            navigationList.add(navigationItem4);
            NavigationItem navigationItem5 = getNavigationItem(R.drawable.iconnav_reports, getString(R.string.nav_report));
            navigationList.add(navigationItem5);

            NavigationItem navigationItem6 = getNavigationItem(R.drawable.icon_driver, getString(R.string.nav_driver_list));
            navigationList.add(navigationItem6);

            NavigationItem navigationItem7 = getNavigationItem(R.drawable.garbage_truck, getString(R.string.nav_vehicle_check_list));
            navigationList.add(navigationItem7);
        } else {
            // Example: permissions ["report", "playback"] give Dashboard, Report, Playback, in
            // that order; a name with no matching branch leaves the title empty and adds nothing.
            for (int i = 0; i < aclPermissionList.size(); i++) {
                NavigationItem ite;
                String value = aclPermissionList.get(i);
                String title = "";
                int icon = R.drawable.iconnav_dashboard;
                if (value.equalsIgnoreCase("")) {
                    title = getString(R.string.nav_live_tracking);
                    icon = R.drawable.iconnav_livetracking;
                } else if (value.equalsIgnoreCase("read_all_alert_report")) {
                    title = getString(R.string.nav_all_alerts);
                    icon = R.drawable.iconnav_alert;
                } else if (value.equalsIgnoreCase("read_all_route_of_zone")) {
                    title = getString(R.string.nav_all_routes);
                    icon = R.drawable.iconnav_routes;
                } else if (value.equalsIgnoreCase("playback")) {
                    title = getString(R.string.nav_playback);
                    icon = R.drawable.ic_play_circle_outline_black_24dp;
                } else if (value.equalsIgnoreCase("")) {
                    title = getString(R.string.nav_zone_info);
                    icon = R.drawable.iconnav_zone;
                } else if (value.equalsIgnoreCase("assign_vehicle_section")) {
                    title = getString(R.string.nav_assign_temporary_driver_vehicle);
                    icon = R.drawable.iconnav_assign;
                } else if (value.equalsIgnoreCase("report")) {
                    title = getString(R.string.nav_report);
                    icon = R.drawable.iconnav_reports;
                } else if (value.equalsIgnoreCase("manage_temp_driver")) {
                    title = getString(R.string.nav_driver_list);
                    icon = R.drawable.icon_driver;
                } else if (value.equalsIgnoreCase("manage_vehicle_check_points")) {
                    title = getString(R.string.nav_vehicle_check_list);
                    icon = R.drawable.garbage_truck;
                }
                // Only a branch that set a title adds an item; the icon default is always replaced
                // alongside the title.
                if (!title.isEmpty()) {
                    ite = getNavigationItem(icon, title);
                    navigationList.add(ite);
                }
            }
        }

        return navigationList;
    }

    /**
     * Items built here always get black as their color; addOtherItem lets the caller choose the
     * color.
     */
    private NavigationItem getNavigationItem(int icon, String title) {
        NavigationItem ite = new NavigationItem();
        ite.setColor(android.R.color.black);
        ite.setIcon(icon);
        ite.setNavigationTitle(title);
        return ite;
    }

    /**
     * Appends a drawer row with caller-given icon, color and title to the list passed in.
     */
    public void addOtherItem(int icon, int color, String title, ArrayList<NavigationItem> navigationItems) {
        NavigationItem item = new NavigationItem();
        item.setIcon(icon);
        item.setColor(color);
        item.setNavigationTitle(title);
        navigationItems.add(item);
    }

    /**
     * Requests every vehicle of the saved zone; its GET_ALL_ZONE_VEHICLES response continues the
     * chain with callZoneFuelStation.
     */
    public void getAllVehicle() {
        String zoneId = sharedDataManager.getZoneId();
        // The zone id is appended to the endpoint path as stored, so the request targets whatever
        // zone SharedDataManager holds at call time.
        String url = sharedDataManager.getCurrentServerUrl() + Utils.GET_ALL_ZONE_VEHICLES + zoneId;
        Log.e("Get All Vehicle List", url);
        BackgroundTask backgroundTask = new BackgroundTask(this, url, null, MethodTypes.GET, RequestTypes.GET_ALL_ZONE_VEHICLES);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this waits behind any
        // request queued earlier.
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Queues five GET requests for the current zone on the serial executor: zone info, workshops,
     * fuel stations, parking and transfer stations, in that order. The chain started by
     * GET_ZONE_INFO1 queues its next request behind whichever of these are still pending.
     */
    public void callToGetZoneInfo() {
        String zoneId = sharedDataManager.getZoneId();
        // The query parameters geometry=true and active_routes=yes are appended after the zone id.
        String url = sharedDataManager.getCurrentServerUrl() + Utils.GET_ZONE_INFO + zoneId + "?geometry=true&active_routes=yes";
        Log.e("Get Region", url);
        // GET_ZONE_INFO1 tags this response so postExecute can start the rest of the chain from
        // it.
        BackgroundTask backgroundTask = new BackgroundTask(this, url, null, MethodTypes.GET, RequestTypes.GET_ZONE_INFO1);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


        // The workshop URL carries no zone id, unlike the three requests after it.
        String urls = sharedDataManager.getCurrentServerUrl() + Utils.GET_WORKSHOP;
        BackgroundTask backgroundTask2 = new BackgroundTask(this, urls, null, MethodTypes.GET, RequestTypes.GET_WORKSHOP);
        backgroundTask2.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


        // Fuel stations, parking and transfer stations here are tagged GET_FUEL_STATION,
        // GET_PARKING and GET_TRANSFER, which fill LiveTrackingFragment's lists, separate from the
        // GET_ZONE_* chain links that fill Utils maps.
        String urlsrefuelstastion = sharedDataManager.getCurrentServerUrl() + Utils.GET_FUEL_STATION + sharedDataManager.getZoneId();
        Log.e("Get Fuel Station", urlsrefuelstastion);
        BackgroundTask backgroundTask3 = new BackgroundTask(this, urlsrefuelstastion, null, MethodTypes.GET, RequestTypes.GET_FUEL_STATION);
        backgroundTask3.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        String urlsParking = sharedDataManager.getCurrentServerUrl() + Utils.GET_PARKING + sharedDataManager.getZoneId();
        BackgroundTask backgroundTask4 = new BackgroundTask(this, urlsParking, null, MethodTypes.GET, RequestTypes.GET_PARKING);
        backgroundTask4.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        String urlTrnasfer = sharedDataManager.getCurrentServerUrl() + Utils.GET_TRANSFER + sharedDataManager.getZoneId();
        BackgroundTask backgroundTask5 = new BackgroundTask(this, urlTrnasfer, null, MethodTypes.GET, RequestTypes.GET_TRANSFER);
        backgroundTask5.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Loads the zone's vehicles grouped by ward; the GET_ALL_VEHICLES_BY_WARD response updates
     * selectedZoneInfo and the ward map without notifying any listener.
     */
    private void callToGetWardInfo() {
        String url = sharedDataManager.getCurrentServerUrl() + Utils.GET_ALL_VEHICLES_BY_WARD + sharedDataManager.getZoneId();
        BackgroundTask backgroundTask = new BackgroundTask(this, url, null, MethodTypes.GET, RequestTypes.GET_ALL_VEHICLES_BY_WARD);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Shows a fragment in frame_layout. Without back stack it replaces whatever is there; with
     * back stack it is added on top under transitionTag, which also becomes the entry name
     * onBackPressed compares.
     */
    private void switchFragment(Fragment fragment, String transitionTag, boolean isAddToBackStack) {
        if (!isAddToBackStack) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            fragmentTransaction.replace(R.id.frame_layout, fragment, transitionTag).commit();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            // add leaves the fragment beneath in place, so popping reveals it in its current
            // state.
            fragmentTransaction.add(R.id.frame_layout, fragment, transitionTag).addToBackStack(transitionTag).commit();
        }
    }

    /**
     * Shows the exit confirmation; its buttons come back through onCancelClicked and onOkClicked
     * for MyAlertDialog.
     */
    private void exitFromApp() {
        MyAlertDialog alertDialog = new MyAlertDialog();
        alertDialog.onAttach((Context) mContext);
        // STYLE_NO_FRAME with the AppCompat dialog theme; the same style is used for the language
        // dialog.
        alertDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Dialog);
        alertDialog.show(getSupportFragmentManager(), "MyAlertDialog");
    }

    /**
     * Cancel only closes the exit dialog and leaves the current screen as it was.
     */
    public void onCancelClicked(MyAlertDialog dialog) {
        dialog.dismiss();
    }

    public void onOkClicked(MyAlertDialog dialog, Bundle bundle) {
        dialog.dismiss();
        // MainActivity.super reaches AppCompatActivity's onBackPressed, skipping the override
        // above, so the exit dialog is not shown again and the default back action runs.
        MainActivity.super.onBackPressed();
        // The same enter and exit animations as fragment switches are used for leaving.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onCancelClicked(PendingActionsDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Handles the pending-action dialog: reason 5 goes to the driver or vehicle replacement flow,
     * any other reason generates an alert log, both on PendingActionFragment when it is attached.
     */
    @Override
    public void onOkClicked(PendingActionsDialog dialog, Bundle bundle) {
        dialog.dismiss();
        // A null bundle only dismisses the dialog.
        if (bundle != null) {
            PendingActionFragment pendingActionFragment = (PendingActionFragment) getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
            // get is checked first because getInt returns 0 for a missing key; a bundle without
            // "reason_id" takes the alert-log branch.
            if (bundle.get("reason_id") != null && bundle.getInt("reason_id") == 5) {
                if (pendingActionFragment != null) {
                    pendingActionFragment.replaceVehicleDriver(bundle);
                }
            } else {
                if (pendingActionFragment != null) {
                    pendingActionFragment.callToGenerateAlertLog(bundle);
                }
            }
        }
    }

    /**
     * Single entry point for request results: the switch on requestType picks the handler, each
     * case parses the body with Gson, and results go to static caches, registered listeners or the
     * fragment found by its class-name tag. Unattached fragments are skipped, and an exception
     * only ends its own case.
     */
    @Override
    public void postExecute(String response, RequestTypes requestType) {
        switch (requestType) {
            // Chain link after fuel stations. callAllZoneVehiclesStatus is queued before parsing,
            // so the chain continues even when this response fails.
            case GET_ZONE_PARKING_LOT:
                callAllZoneVehiclesStatus();
                try {
                    Gson gson = new Gson();
                    ParkingLot parkingLot = gson.fromJson(response, ParkingLot.class);
                    if (parkingLot.getSuccess()) {
                        for (DatumParkingLot datum : parkingLot.getData()) {
                            // PARKING_LOT_DATA is keyed by lot id; an id seen again overwrites the
                            // earlier entry.
                            Utils.PARKING_LOT_DATA.put(datum.getId(), datum);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Permission list response, requested from onCreate on the thread-pool executor.
            case ALL_PERMISSION:
                // The progress dialog from onCreate closes 500 ms after this response, whether it
                // succeeded or not.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isDestroyed guards the delayed dismiss against running after the
                        // activity has gone.
                        if (!isDestroyed()) {
                            ProgressDialog.getInstance().dismiss();
                        }
                    }
                }, 500);

                if (Utils.isError(response)) {
                    Utils.printMessage("ALL_PERMISSION", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        PermissionBEAN permissionBEAN = new PermissionBEAN();
                        permissionBEAN = gson.fromJson(response, PermissionBEAN.class);
                        if (permissionBEAN != null) {
                            // An empty data list leaves the stored permissions and the drawer
                            // unchanged.
                            if (permissionBEAN.getData().size() > 0) {
                                List<AllPermissionBEAN> logResponse2 = permissionBEAN.getData();
                                // The list is saved, read back, and the drawer is built only when
                                // the stored copy is non-empty.
                                sharedDataManager.saveSharedPreferencesLogList(MainActivity.this, logResponse2);

                                List<AllPermissionBEAN> loginUserList = sharedDataManager.loadSharedPreferencesLogList(mContext);
                                if (loginUserList.size() > 0) {
                                    setAllPermissionResponse();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Chain link after distances: transfer stations lead to the alert reason types, which
            // end the chain.
            case GET_ZONE_TRANSFER_STATION:
                callAlertReasonType();
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_ZONE_TRANSFER_STATION", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        TransferStation transferStation = gson.fromJson(response, TransferStation.class);
                        // TRANSFER_STATION_DATA is keyed by station id; an id seen again
                        // overwrites its earlier entry.
                        if (transferStation.getSuccess()) {
                            for (DatumTransfer datum : transferStation.getData()) {
                                Utils.TRANSFER_STATION_DATA.put(datum.getId(), datum);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Chain link after the all-vehicle list: fuel stations lead to parking lots, queued
            // before the body is checked.
            case GET_ZONE_FUEL_STATION:
                callZoneParkingLot();
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_ZONE_FUEL_STATION", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        FuelStation fuelStation = gson.fromJson(response, FuelStation.class);
                        if (fuelStation.getSuccess()) {
                            for (DatumFuelStation datum : fuelStation.getData()) {
                                Utils.FUEL_STATION_DATA.put(datum.getId(), datum);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // End of the zone chain; nothing further is queued. Reason types are cached in
            // ALERT_REASON_TYPES by id.
            case GET_ALL_ALERT_REASON_TYPES:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_ALL_ALERT_REASON_TYPES", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        AlertTypeReasonType alertTypeReasonType = gson.fromJson(response, AlertTypeReasonType.class);
                        if (alertTypeReasonType.getSuccess()) {
                            for (Datum datum : alertTypeReasonType.getData()) {
                                Utils.ALERT_REASON_TYPES.put(datum.getId(), datum);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // CSI alerts feed PendingActionFragment; a false success flag or a parse failure stops
            // its loader instead, while an error response only prints.
            case GET_CSI_ALERT:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_CSI_ALERT", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        CSIAlerts csiAlerts = gson.fromJson(response, CSIAlerts.class);
                        if (csiAlerts.getSuccess()) {
                            PendingActionFragment pendingActionFragment = (PendingActionFragment) getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
                            if (pendingActionFragment != null) {
                                pendingActionFragment.setCSIAlerts(csiAlerts.getData());
                            }
                        } else {
                            PendingActionFragment pendingActionFragment = (PendingActionFragment) getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
                            if (pendingActionFragment != null) {
                                pendingActionFragment.dismissLoader();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PendingActionFragment pendingActionFragment = (PendingActionFragment) getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
                        if (pendingActionFragment != null) {
                            pendingActionFragment.dismissLoader();
                        }
                    }
                }
                break;

            // Driver list for DriverListFragment; an unsuccessful or unreadable result stops its
            // loader, while an error response only prints.
            case GET_ALL_DRIVERS:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_ALL_DRIVERS", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        DefaulterDrivers driverList = gson.fromJson(response, DefaulterDrivers.class);
                        if (driverList.getSuccess()) {
                            DriverListFragment driverListFragment = (DriverListFragment) getSupportFragmentManager().findFragmentByTag(DriverListFragment.class.getName());
                            if (driverListFragment != null) {
                                driverListFragment.setDrivers(driverList.getData());
                            }
                        } else {
                            DriverListFragment driverListFragment = (DriverListFragment) getSupportFragmentManager().findFragmentByTag(DriverListFragment.class.getName());
                            if (driverListFragment != null) {
                                driverListFragment.dismissLoader();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DriverListFragment driverListFragment = (DriverListFragment) getSupportFragmentManager().findFragmentByTag(DriverListFragment.class.getName());
                        if (driverListFragment != null) {
                            driverListFragment.dismissLoader();
                        }
                    }
                }
                break;

            // Wards of the zone: the children of the first data item go to
            // AssignTemporaryFragment. An empty data list throws inside the try and is only
            // printed.
            case GET_WARD:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_WARD", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        ZoneInfo wardModel = gson.fromJson(response, ZoneInfo.class);
                        if (wardModel.getSuccess()) {
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                            if (assignTemporaryFragment != null) {
                                assignTemporaryFragment.setWardData(wardModel.getData().get(0).getChilds());
                            }
                        } else {
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case GENERATE_ALERT_LOG:
                if (Utils.isError(response)) {
                    Utils.printMessage("GENERATE_ALERT_LOG", response);
                } else {
                    PendingActionFragment pendingActionFragment = (PendingActionFragment) getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
                }
                break;

            // Routes for the zone go to both the assign screen and the reports screen, whichever
            // are attached.
            case GET_ROUTES:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_ROUTES", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        RegionShiftRoute regionShiftRoute = gson.fromJson(response, RegionShiftRoute.class);
                        if (regionShiftRoute.getSuccess()) {
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                            ReportsFragment reportsFragment = (ReportsFragment) getSupportFragmentManager().findFragmentByTag(ReportsFragment.class.getName());
                            if (assignTemporaryFragment != null) {
                                assignTemporaryFragment.setRoutesData(regionShiftRoute.getData());
                            }
                            if (reportsFragment != null) {
                                reportsFragment.setRoutesData(regionShiftRoute.getData());
                            }
                        } else {
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                    }
                }
                break;

            // Transfer-station report data for ReportsFragment, passed on only when isSuccess is
            // true.
            case GET_TRANSFER_STATION:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_TRANSFER_STATION", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        TransferStationReport transferStationReport = gson.fromJson(response, TransferStationReport.class);
                        if (transferStationReport.isSuccess()) {
                            ReportsFragment reportsFragment = (ReportsFragment) getSupportFragmentManager().findFragmentByTag(ReportsFragment.class.getName());
                            if (reportsFragment != null) {
                                reportsFragment.setTransferStationData(transferStationReport.getData());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Alert report data for ReportsFragment, passed on only when isSuccess is true.
            case GET_ALERT:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_ALERT", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        AlertReport alertReport = gson.fromJson(response, AlertReport.class);
                        if (alertReport.isSuccess()) {
                            ReportsFragment reportsFragment = (ReportsFragment) getSupportFragmentManager().findFragmentByTag(ReportsFragment.class.getName());
                            if (reportsFragment != null) {
                                reportsFragment.setAlertData(alertReport.getData());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case GET_UNASSIGNED_VEHICLES:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_UNASSIGNED_VEHICLES", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        UnassignedVehicles unassignedVehicles = gson.fromJson(response, UnassignedVehicles.class);
                        // success is compared as the string "true" here; the same vehicle list
                        // goes to both the assign and pending-action screens.
                        if (unassignedVehicles.getSuccess().equals("true")) {
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                            if (assignTemporaryFragment != null) {
                                assignTemporaryFragment.setUnAssignedVehiclesData(unassignedVehicles.getData());
                            }

                            PendingActionFragment pendingActionFragment = (PendingActionFragment) getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
                            if (pendingActionFragment != null) {
                                pendingActionFragment.setUnAssignedVehiclesData(unassignedVehicles.getData());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Head of the zone chain. getAllVehicle is queued first, so the chain goes on even if
            // zone info fails.
            case GET_ZONE_INFO1:
                getAllVehicle();
                // An empty body, a false success flag or a parse failure each end with
                // zoneInterface receiving null; an error response only prints.
                if (!TextUtils.isEmpty(response)) {
                    if (Utils.isError(response)) {
                        Utils.printMessage("GET_ZONE_INFO1", response);
                    } else {
                        try {
                            Gson gson = new Gson();
                            ZoneInfo zoneInfo = gson.fromJson(response, ZoneInfo.class);
                            if (zoneInfo.getSuccess()) {

                                ZoneFragment zoneFragment = (ZoneFragment) getSupportFragmentManager().findFragmentByTag(ZoneFragment.class.getName());
                                if (zoneFragment != null) {
                                    // ZoneFragment, when attached, gets the same data as the
                                    // zoneInterface listener.
                                    zoneFragment.onDataReceived(zoneInfo.getData());
                                }

                                if (zoneInterface != null) {
                                    zoneInterface.onDataReceived(zoneInfo.getData());
                                }
                                // The first data item's children are the wards; each is stored in
                                // ZONE_WARD_MAP by id, so a ward seen again is overwritten and
                                // entries from earlier zones remain.
                                selectedZoneInfo = zoneInfo;
                                Utils.ZONE_DATA = zoneInfo.getData();
                                for (int i = 0; i < zoneInfo.getData().get(0).getChilds().size(); i++) {
                                    Utils.ZONE_WARD_MAP.put(zoneInfo.getData().get(0).getChilds().get(i).getId(), zoneInfo.getData().get(0).getChilds().get(i));
                                }
                            } else {
                                if (zoneInterface != null) {
                                    zoneInterface.onDataReceived(null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (zoneInterface != null) {
                                zoneInterface.onDataReceived(null);
                            }
                        }
                    }
                } else {
                    if (zoneInterface != null) {
                        zoneInterface.onDataReceived(null);
                    }
                }
                break;
            // Workshop, fuel station, parking and transfer results from callToGetZoneInfo land in
            // static lists on LiveTrackingFragment.
            case GET_WORKSHOP:
                // These four literal strings mark transport failures and are rejected before
                // parsing, along with an empty body.
                if (!TextUtils.isEmpty(response) && !response.equals("MALFORMED_URL") && !response.equals("SOCKET_TIMEOUT")
                        && !response.equals("CONNECTION_TIMEOUT") && !response.equals("IO_EXCEPTION")) {
                    try {
                        Gson gson = new Gson();
                        WorkStation workStation = gson.fromJson(response, WorkStation.class);
                        if (workStation != null) {
                            if (workStation.getSuccess()) {
                                // clear then add keeps at most one result object in each list, the
                                // latest successful one.
                                LiveTrackingFragment.workShopList.clear();
                                LiveTrackingFragment.workShopList.add(workStation);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GET_FUEL_STATION:
                Log.e("GET_FUEL_STATION", response);
                if (!TextUtils.isEmpty(response) && !response.equals("MALFORMED_URL") && !response.equals("SOCKET_TIMEOUT")
                        && !response.equals("CONNECTION_TIMEOUT") && !response.equals("IO_EXCEPTION")) {
                    try {
                        Gson gson = new Gson();
                        FuelStation fuelStation = gson.fromJson(response, FuelStation.class);
                        if (fuelStation != null) {
                            if (fuelStation.getSuccess()) {
                                LiveTrackingFragment.fuelStationList.clear();
                                LiveTrackingFragment.fuelStationList.add(fuelStation);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GET_PARKING:
                if (!TextUtils.isEmpty(response) && !response.equals("MALFORMED_URL") && !response.equals("SOCKET_TIMEOUT")
                        && !response.equals("CONNECTION_TIMEOUT") && !response.equals("IO_EXCEPTION")) {
                    try {
                        Gson gson = new Gson();
                        ParkingLot parkingLot = gson.fromJson(response, ParkingLot.class);
                        if (parkingLot != null) {
                            if (parkingLot.getSuccess()) {
                                LiveTrackingFragment.parkingList.clear();
                                LiveTrackingFragment.parkingList.add(parkingLot);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GET_TRANSFER:
                if (!TextUtils.isEmpty(response) && !response.equals("MALFORMED_URL") && !response.equals("SOCKET_TIMEOUT")
                        && !response.equals("CONNECTION_TIMEOUT") && !response.equals("IO_EXCEPTION")) {
                    try {
                        Gson gson = new Gson();
                        TransferStation transferStation = gson.fromJson(response, TransferStation.class);
                        if (transferStation != null) {
                            if (transferStation.getSuccess()) {
                                LiveTrackingFragment.transferList.clear();
                                LiveTrackingFragment.transferList.add(transferStation);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same ward mapping as GET_ZONE_INFO1, without telling any listener or fragment.
            case GET_ALL_VEHICLES_BY_WARD:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_ALL_VEHICLES_BY_WARD", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        ZoneInfo zoneInfo = gson.fromJson(response, ZoneInfo.class);
                        if (zoneInfo.getSuccess()) {
                            selectedZoneInfo = zoneInfo;
                            Utils.ZONE_DATA = zoneInfo.getData();
                            for (int i = 0; i < zoneInfo.getData().get(0).getChilds().size(); i++) {
                                Utils.ZONE_WARD_MAP.put(zoneInfo.getData().get(0).getChilds().get(i).getId(), zoneInfo.getData().get(0).getChilds().get(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // One ward response feeds both ReportsFragment (wards and vehicles) and
            // PlayBackFragment; PlayBackFragment hears of a false flag or parse failure through
            // handleApiError.
            case GET_ALL_ZONE_WARD:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_ALL_ZONE_WARD", response);
                } else {
                    PlayBackFragment playBackFragment = (PlayBackFragment) getSupportFragmentManager().findFragmentByTag(PlayBackFragment.class.getName());
                    try {
                        Gson gson = new Gson();
                        ZoneInfo wardModel = gson.fromJson(response, ZoneInfo.class);
                        if (wardModel.getSuccess()) {
                            ReportsFragment reportsFragment = (ReportsFragment) getSupportFragmentManager().findFragmentByTag(ReportsFragment.class.getName());
                            if (reportsFragment != null) {
                                reportsFragment.setWardData(wardModel.getData().get(0).getChilds());
                            }
                            if (reportsFragment != null) {
                                reportsFragment.setVehicleData(wardModel.getData().get(0).getVehicles());
                            }
                            if (playBackFragment != null) {
                                // PlayBackFragment also receives the whole first data item
                                // alongside its children.
                                playBackFragment.setWardDataPlay(wardModel.getData().get(0).getChilds(), wardModel.getData().get(0));
                            }
                            if (playBackFragment != null) {
                                playBackFragment.setVehicleDataPlay(wardModel.getData().get(0).getVehicles());
                            }
                        } else {
                            if (playBackFragment != null) {
                                playBackFragment.handleApiError();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (playBackFragment != null) {
                            playBackFragment.handleApiError();
                        }
                    }
                }
                break;

            // A null body, an error, a false success flag or a parse failure each stop
            // AllAlertsFragment's loader; a success goes to that fragment and, as the whole
            // response, to LiveTrackVehicleFragment.
            case GET_ALL_ALERTS:
                if (response != null) {
                    if (Utils.isError(response)) {
                        AllAlertsFragment allAlertsFragment = (AllAlertsFragment) getSupportFragmentManager().findFragmentByTag(AllAlertsFragment.class.getName());
                        if (allAlertsFragment != null) {
                            allAlertsFragment.dismissLoader();
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            AllAlerts allAlerts = gson.fromJson(response, AllAlerts.class);
                            if (allAlerts.getSuccess()) {
                                LiveTrackVehicleFragment liveTrackVehicleFragment = (LiveTrackVehicleFragment) getSupportFragmentManager().findFragmentByTag(LiveTrackVehicleFragment.class.getName());
                                if (liveTrackVehicleFragment != null) {
                                    liveTrackVehicleFragment.onAlertsReceived(allAlerts);
                                }
                                AllAlertsFragment allAlertsFragment = (AllAlertsFragment) getSupportFragmentManager().findFragmentByTag(AllAlertsFragment.class.getName());
                                if (allAlertsFragment != null) {
                                    allAlertsFragment.setAllAlertsData(allAlerts.getData());
                                }
                            } else {
                                AllAlertsFragment allAlertsFragment = (AllAlertsFragment) getSupportFragmentManager().findFragmentByTag(AllAlertsFragment.class.getName());
                                if (allAlertsFragment != null) {
                                    allAlertsFragment.dismissLoader();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AllAlertsFragment allAlertsFragment = (AllAlertsFragment) getSupportFragmentManager().findFragmentByTag(AllAlertsFragment.class.getName());
                            if (allAlertsFragment != null) {
                                allAlertsFragment.dismissLoader();
                            }
                        }
                    }
                } else {
                    AllAlertsFragment allAlertsFragment = (AllAlertsFragment) getSupportFragmentManager().findFragmentByTag(AllAlertsFragment.class.getName());
                    if (allAlertsFragment != null) {
                        allAlertsFragment.dismissLoader();
                    }
                }
                break;

            // Same pattern for DefaultersFragment: every failure path stops its loader and only a
            // success passes data.
            case GET_ALL_DEFAULTERS:
                if (response != null) {
                    if (Utils.isError(response)) {
                        DefaultersFragment defaultersFragment = (DefaultersFragment) getSupportFragmentManager().findFragmentByTag(DefaultersFragment.class.getName());
                        if (defaultersFragment != null) {
                            defaultersFragment.dismissLoader();
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            DefaulterDrivers defaulters = gson.fromJson(response, DefaulterDrivers.class);
                            if (defaulters.getSuccess()) {
                                DefaultersFragment defaultersFragment = (DefaultersFragment) getSupportFragmentManager().findFragmentByTag(DefaultersFragment.class.getName());
                                if (defaultersFragment != null) {
                                    defaultersFragment.setAllDefaultersData(defaulters.getData());
                                }
                            } else {
                                DefaultersFragment defaultersFragment = (DefaultersFragment) getSupportFragmentManager().findFragmentByTag(DefaultersFragment.class.getName());
                                if (defaultersFragment != null) {
                                    defaultersFragment.dismissLoader();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DefaultersFragment defaultersFragment = (DefaultersFragment) getSupportFragmentManager().findFragmentByTag(DefaultersFragment.class.getName());
                            if (defaultersFragment != null) {
                                defaultersFragment.dismissLoader();
                            }
                        }
                    }
                } else {
                    DefaultersFragment defaultersFragment = (DefaultersFragment) getSupportFragmentManager().findFragmentByTag(DefaultersFragment.class.getName());
                    if (defaultersFragment != null) {
                        defaultersFragment.dismissLoader();
                    }
                }
                break;

            // Same pattern for RouteFragment: every failure path stops its loader.
            case GET_ALL_ROUTES:
                if (response != null) {
                    if (Utils.isError(response)) {
                        RouteFragment routeFragment = (RouteFragment) getSupportFragmentManager().findFragmentByTag(RouteFragment.class.getName());
                        if (routeFragment != null) {
                            routeFragment.dismissLoader();
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            AllRoutes allRoutes = gson.fromJson(response, AllRoutes.class);
                            if (allRoutes.getSuccess()) {
                                // The route screen takes the routes as its own answer would come.
                                RouteFragment routeFragment = (RouteFragment) getSupportFragmentManager().findFragmentByTag(RouteFragment.class.getName());
                                if (routeFragment != null) {
                                    routeFragment.onSuccess(allRoutes);
                                }
                            } else {
                                RouteFragment routeFragment = (RouteFragment) getSupportFragmentManager().findFragmentByTag(RouteFragment.class.getName());
                                if (routeFragment != null) {
                                    routeFragment.dismissLoader();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            RouteFragment routeFragment = (RouteFragment) getSupportFragmentManager().findFragmentByTag(RouteFragment.class.getName());
                            if (routeFragment != null) {
                                routeFragment.dismissLoader();
                            }
                        }
                    }
                } else {
                    RouteFragment routeFragment = (RouteFragment) getSupportFragmentManager().findFragmentByTag(RouteFragment.class.getName());
                    if (routeFragment != null) {
                        routeFragment.dismissLoader();
                    }
                }
                break;

            // Result of callToAssignVehicle. Both screens receive letInform with type 1 here and
            // type 2 for drivers, so receivers can tell the two results apart.
            case POST_TEMP_VEHICLE:
                if (Utils.isError(response)) {
                    Utils.printMessage("POST_TEMP_VEHICLE", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        AssignTempVehicle assignTempVehicle = gson.fromJson(response, AssignTempVehicle.class);
                        if (assignTempVehicle.getSuccess().equals("true")) {
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                            if (assignTemporaryFragment != null) {
                                assignTemporaryFragment.letInform(assignTempVehicle.getData(), 1);
                            }

                            PendingActionFragment pendingActionFragment = (PendingActionFragment) getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
                            if (pendingActionFragment != null) {
                                pendingActionFragment.letInform(assignTempVehicle.getData(), 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Result of callToAssignDriver, read into the same model class as vehicle assignments;
            // letInform gets type 2.
            case POST_TEMP_DRIVER:
                if (Utils.isError(response)) {
                    Utils.printMessage("POST_TEMP_DRIVER", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        AssignTempVehicle assignTempDriver = gson.fromJson(response, AssignTempVehicle.class);
                        if (assignTempDriver.getSuccess().equals("true")) {
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                            if (assignTemporaryFragment != null) {
                                assignTemporaryFragment.letInform(assignTempDriver.getData(), 2);

                            }

                            PendingActionFragment pendingActionFragment = (PendingActionFragment) getSupportFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
                            if (pendingActionFragment != null) {
                                pendingActionFragment.letInform(assignTempDriver.getData(), 2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            //Report Apis

            case GET_VEHICLE_MOVEMENT_REPORT_DATA:
                // Report cases below share one shape: parse into the report's own model and, on
                // success, pass its data to the matching ViewReportFragment setter when that
                // fragment is attached.
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_VEHICLE_MOVEMENT_REPORT_DATA", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        VehicleMovementReportData vehicleMovementReport = gson.fromJson(response, VehicleMovementReportData.class);
                        if (vehicleMovementReport.getSuccess()) {
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            if (viewReportFragment != null) {
                                // This setter receives the whole model rather than only its data.
                                viewReportFragment.setVehicleMovementReportData(vehicleMovementReport);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case GET_VEHICLE_ROUTE_COVERAGE_REPORT_DATA:
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_VEHICLE_ROUTE_COVERAGE_REPORT_DATA", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        RouteCoverageReportNew routeCoverageReport = gson.fromJson(response, RouteCoverageReportNew.class);
                        if (routeCoverageReport.isSuccess()) {
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            if (viewReportFragment != null) {
                                viewReportFragment.setVehicleRouteCoverageReportData(routeCoverageReport.getData());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case GET_DELAY_IN_STARTING_COLLECTION_REPORT_DATA:
                if (response != null) {
                    if (Utils.isError(response)) {
                        ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                    } else {
                        try {
                            Gson gson = new Gson();
                            DelayInStartingCollectionReport delayInStartingCollectionReport = gson.fromJson(response, DelayInStartingCollectionReport.class);
                            if (delayInStartingCollectionReport.getSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setDelayInStartingCollectionReportData(delayInStartingCollectionReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case GET_VEHICLE_TRIP_TO_TS_REPORT_DATA:
                if (response != null) {
                    if (Utils.isError(response)) {
                        ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                    } else {
                        try {
                            Gson gson = new Gson();
                            TripToTsNew vehicleTripReport = gson.fromJson(response, TripToTsNew.class);
                            if (vehicleTripReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setVehicleTripToTSReportData(vehicleTripReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case GET_LANE_MONITORING_REPORT:
                if (response != null) {
                    if (Utils.isError(response)) {
                        ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                    } else {
                        try {
                            Gson gson = new Gson();
                            LaneMonitoringReport laneMonitoringReport = gson.fromJson(response, LaneMonitoringReport.class);
                            if (laneMonitoringReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    // Only the lanes list inside the data is passed on.
                                    viewReportFragment.setLaneMonitoringReportData(laneMonitoringReport.getData().getLanes());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse failure this report also shows a Snackbar that names the
                            // API.
                            Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(mContext), getResources().getString(R.string.something_went_wrong) + " in route_lane_monitoring api.", Toast.LENGTH_SHORT);
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case GPS_LOG_PAGE:
                if (response != null) {
                    // A null body or an error response skips parsing without any message.
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            GPSLogReportData gpsLogReportData = gson.fromJson(response, GPSLogReportData.class);
                            if (gpsLogReportData.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setGPSLogReportData(gpsLogReportData.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case ZONE_COVERAGE_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            ZoneCoverageData zoneCoverageReport = gson.fromJson(response, ZoneCoverageData.class);
                            if (zoneCoverageReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setZoneCoverageReportData(zoneCoverageReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case VEHICLE_NOT_MOVING_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            VehicleNotMovingReport vehicleNotMovingReport = gson.fromJson(response, VehicleNotMovingReport.class);
                            if (vehicleNotMovingReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setVehicleNotMovingReportData(vehicleNotMovingReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case VEHICLE_DEPLOYMENT_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            VehicleDeploymentReport vehicleDeploymentReport = gson.fromJson(response, VehicleDeploymentReport.class);
                            if (vehicleDeploymentReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setVehicleDeploymentReportData(vehicleDeploymentReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case GEO_FENCE_EVENT_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            GeofenceEventReport geofenceEventReport = gson.fromJson(response, GeofenceEventReport.class);
                            if (geofenceEventReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setGeoFenceEventReportData(geofenceEventReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;


            case SPEED_VIOLATION:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            SpeedViolation speedViolation = gson.fromJson(response, SpeedViolation.class);
                            if (speedViolation.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setSpeedViolationReportData(speedViolation.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case VEHICLES_BREAK_GEOFENCE:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            VehiclesBreakGeofence vehiclesBreakGeofence = gson.fromJson(response, VehiclesBreakGeofence.class);
                            if (vehiclesBreakGeofence.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setVehiclesBreakGeofenceReportData(vehiclesBreakGeofence.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case WEIGH_BRIDGE_SUMMARY_REPORT:
                if (Utils.isError(response)) {
                    Utils.printMessage("WEIGH_BRIDGE_SUMMARY_REPORT", response);
                } else {
                    try {
                        Gson gson = new Gson();
                        WeighBridgeSummaryReportBEAN weighBridgeReport = gson.fromJson(response, WeighBridgeSummaryReportBEAN.class);
                        if (weighBridgeReport.isSuccess()) {
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            if (viewReportFragment != null) {
                                viewReportFragment.setWeighBridgeSummaryReportData(weighBridgeReport.getData());
                            }
                        } else {
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ALERT_DETAIL_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            AlertDetailReportBEAN alertDetailReportBEAN = gson.fromJson(response, AlertDetailReportBEAN.class);
                            if (alertDetailReportBEAN.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setAlertDetailReportData(alertDetailReportBEAN.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;
            case WEIGH_BRIDGE_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            WeighBridgeReportBEAN weighBridgeReportBEAN = gson.fromJson(response, WeighBridgeReportBEAN.class);
                            if (weighBridgeReportBEAN.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setWeighBridgeReportData(weighBridgeReportBEAN.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case VEHICLES_SPEED_BASED_DISTANCE:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            VehicleTravelledBasedDistance vehicleTravelledBasedDistance = gson.fromJson(response, VehicleTravelledBasedDistance.class);
                            if (vehicleTravelledBasedDistance.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setVehicleDistanceReportData(vehicleTravelledBasedDistance.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // As with lane monitoring, a parse failure shows a Snackbar naming the
                            // API.
                            Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(mContext), getResources().getString(R.string.something_went_wrong) + " in vehicle_report_by_distance_coverage api.", Toast.LENGTH_SHORT);
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            case VEHICLE_UNDER_MAINTENANCE_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            VehicleUnderMaintenanceReport vehicleUnderMaintenanceReport = gson.fromJson(response, VehicleUnderMaintenanceReport.class);
                            if (vehicleUnderMaintenanceReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setVehicleUnderMaintenanceReportData(vehicleUnderMaintenanceReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;


            case DELAY_IN_COMPLETING_WASTE_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            DelayInCOmpletingWasteReport delayInCOmpletingWasteReport = gson.fromJson(response, DelayInCOmpletingWasteReport.class);
                            if (delayInCOmpletingWasteReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setDelayCompletingWasteCollectionReportData(delayInCOmpletingWasteReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;
            case VEHICLE_SUMMARY_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            VehicleSummaryReport vehicleSummaryReport = gson.fromJson(response, VehicleSummaryReport.class);
                            if (vehicleSummaryReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    // The summary setter also receives the total count read from
                                    // the response.
                                    viewReportFragment.setVehiclesSummaryReportData(vehicleSummaryReport.getData(), vehicleSummaryReport.getTotal_count());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;
            case UNAUTHERIZED_MOVEMENT_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            UnAutherizedMovementReport unAutherizedMovementReport = gson.fromJson(response, UnAutherizedMovementReport.class);
                            if (unAutherizedMovementReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setUnAutherizedMovementReportData(unAutherizedMovementReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;
            case FIRST_LANE_COVERAGE_REPORT:
                if (response != null) {
                    if (!Utils.isError(response)) {
                        try {
                            Gson gson = new Gson();
                            FirstLaneCoverageReport firstLaneCoverageReport = gson.fromJson(response, FirstLaneCoverageReport.class);
                            if (firstLaneCoverageReport.isSuccess()) {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                if (viewReportFragment != null) {
                                    viewReportFragment.setFirstLaneMonitoringReportData(firstLaneCoverageReport.getData());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;
            case GET_ALERT_EVENT_REPORT_DATA:
                if (response != null) {
                    if (Utils.isError(response)) {
                        ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                    } else {
                        try {
                            JSONObject ob = new JSONObject(response);
                            if (ob.has("success")) {
                                if (ob.getBoolean("success")) {
                                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                } else {
                                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                                }
                            } else {
                                ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                        }
                    }
                } else {
                    ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
                }
                break;

            // The all-vehicle response advances the chain to fuel stations.
            case GET_ALL_ZONE_VEHICLES:
                Log.e("Get All Vehicle List", response);
                // Queued before any check, so the chain continues whatever this body holds.
                callZoneFuelStation();

                if (response != null && !Utils.isError(response)) {
                    try {
                        Gson gson = new Gson();
                        gson.fromJson(response, AllVehicle.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Vehicle statuses for the zone, grouped for the live tracking and all-vehicles
            // listeners; the distance request is queued first so the chain continues regardless.
            case GET_ALL_ZONE_VEHICLES_STATUS:
                callAllZoneVehiclesDistance();
                if (!TextUtils.isEmpty(response)) {
                    if (Utils.isError(response)) {
                        if (liveTrackingInterface != null) {
                            liveTrackingInterface.onAllVehicles((Map<Integer, List<com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum>>) null);
                        }
                        if (allVehiclesInterface != null) {
                            allVehiclesInterface.onDataReceived(null);
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            AllZonevehicleStatus allZonevehicleStatus = gson.fromJson(response, AllZonevehicleStatus.class);
                            // A null parse, a false flag or a parse failure send null to both
                            // listeners, as do an empty body and an error response; a successful
                            // response with null data notifies neither.
                            if (allZonevehicleStatus != null) {
                                if (allZonevehicleStatus.getSuccess()) {
                                    if (allZonevehicleStatus.getData() != null) {
                                        HashMap<Integer, List<com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum>> hashMap = new HashMap<>();

                                        for (int i = 0; i < allZonevehicleStatus.getData().size(); i++) {
                                            // Vehicles without any current status are skipped, and
                                            // only the first status in each list decides the
                                            // group.
                                            if (allZonevehicleStatus.getData() != null &&
                                                    allZonevehicleStatus.getData().size() > 0 &&
                                                    allZonevehicleStatus.getData().get(i).getCurrentVehicleStatuses() != null &&
                                                    allZonevehicleStatus.getData().get(i).getCurrentVehicleStatuses().size() > 0
                                            ) {

                                                String vehicleStatus = allZonevehicleStatus.getData().get(i).getCurrentVehicleStatuses().get(0).getVehicleStatus().getSlug();
                                                // Group the vehicles by their current status slug
                                                int key = -1;
                                                switch (vehicleStatus) {
                                                    case "not_started":
                                                        key = 0;
                                                        break;

                                                    case "csi_action_pending":
                                                        key = 1;
                                                        break;

                                                    case "collection_started":
                                                    case "started":
                                                        key = 2;
                                                        break;

                                                    case "aborted":
                                                    case "moving":
                                                    case "gps_not_reporting":
                                                    case "breakdown":
                                                    case "under_maintenance":
                                                    case "not_moving":
                                                        key = 3;
                                                        break;
                                                }
                                                // Slugs outside the switch keep key -1 and the
                                                // vehicle is left out. Example: first statuses
                                                // "moving", "not_started", "moving" and "unknown"
                                                // give {0: [second], 3: [first, third]}; the fourth
                                                // is dropped and keys 1 and 2 are absent rather than
                                                // empty.
                                                if (key != -1) {
                                                    // A list is created on the first vehicle for each
                                                    // key, so a group exists only when it has at least
                                                    // one vehicle.
                                                    List<com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum> list = hashMap.get(key);
                                                    if (list != null) {
                                                        list.add(allZonevehicleStatus.getData().get(i));
                                                        hashMap.put(key, list);
                                                    } else {
                                                        list = new ArrayList<>();
                                                        list.add(allZonevehicleStatus.getData().get(i));
                                                        hashMap.put(key, list);
                                                    }
                                                }
                                            }
                                        }

                                        // Both listeners get the same map instance.
                                        if (liveTrackingInterface != null) {
                                            liveTrackingInterface.onAllVehicles(hashMap);
                                        }
                                        if (allVehiclesInterface != null) {
                                            allVehiclesInterface.onDataReceived(hashMap);
                                        }
                                    }
                                } else {
                                    if (liveTrackingInterface != null) {
                                        liveTrackingInterface.onAllVehicles((Map<Integer, List<com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum>>) null);
                                    }
                                    if (allVehiclesInterface != null) {
                                        allVehiclesInterface.onDataReceived(null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (liveTrackingInterface != null) {
                                liveTrackingInterface.onAllVehicles((Map<Integer, List<com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum>>) null);
                            }
                            if (allVehiclesInterface != null) {
                                allVehiclesInterface.onDataReceived(null);
                            }
                        }
                    }
                } else {
                    if (liveTrackingInterface != null) {
                        liveTrackingInterface.onAllVehicles((Map<Integer, List<com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum>>) null);
                    }
                    if (allVehiclesInterface != null) {
                        allVehiclesInterface.onDataReceived(null);
                    }
                }
                break;

            // Distances go only to the all-vehicles listener; transfer stations are queued first.
            case GET_ALL_ZONE_VEHICLES_DISTANCE:
                callZoneTransferStation();
                if (Utils.isError(response)) {
                    Utils.printMessage("GET_ALL_ZONE_VEHICLES_DISTANCE", response);

                } else {
                    try {
                        Gson gson = new Gson();
                        AllVehicleDistance allVehiclesDistance = gson.fromJson(response, AllVehicleDistance.class);
                        if (allVehiclesDistance != null) {
                            if (allVehiclesDistance.getSuccess()) {
                                if (allVehiclesDistance.getData() != null) {
                                    if (allVehiclesInterface != null) {
                                        allVehiclesInterface.onDataDistanceReceived(allVehiclesDistance.getData());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;


            // Vehicles for ReportsFragment and PlayBackFragment, whichever are attached.
            case GET_ALL_VEHICLE_BY_ID:
                if (response != null && !Utils.isError(response)) {
                    try {
                        Gson gson = new Gson();
                        AllVehicle allVehicle = gson.fromJson(response, AllVehicle.class);
                        if (allVehicle.getSuccess()) {
                            ReportsFragment reportsFragment = (ReportsFragment) getSupportFragmentManager().findFragmentByTag(ReportsFragment.class.getName());
                            PlayBackFragment playBackFragment = (PlayBackFragment) getSupportFragmentManager().findFragmentByTag(PlayBackFragment.class.getName());
                            if (reportsFragment != null) {
                                reportsFragment.setVehicleData(allVehicle.getData());
                            }
                            if (playBackFragment != null) {
                                playBackFragment.setVehicleDataPlay(allVehicle.getData());
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;

            // Vehicle list for the assign screen, passed only when getSuccess is true.
            case GET_ALL_VEHICLES_ASSIGN:
                if (response != null && !Utils.isError(response)) {
                    try {
                        Gson gson = new Gson();
                        AllVehicle allVehicle = gson.fromJson(response, AllVehicle.class);
                        if (allVehicle.getSuccess()) {
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                            if (assignTemporaryFragment != null) {
                                assignTemporaryFragment.setAllVehicleData(allVehicle.getData());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Unassigned drivers go to the assign screen and to the replace dialog, which is found
            // only if it was shown with the tag "ReplaceDriverVehicleDialog".
            case GET_UNASSIGNED_DRIVERS:
                if (response != null && !Utils.isError(response)) {
                    try {
                        Gson gson = new Gson();
                        UnassignedDrivers unassignedDrivers = gson.fromJson(response, UnassignedDrivers.class);
                        if (unassignedDrivers.getSuccess()) {
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                            if (assignTemporaryFragment != null) {
                                assignTemporaryFragment.setUnassignedDriverData(unassignedDrivers.getData());
                            }
                            ReplaceDriverVehicleDialog replaceDialog = (ReplaceDriverVehicleDialog) getSupportFragmentManager().findFragmentByTag("ReplaceDriverVehicleDialog");
                            if (replaceDialog != null) {
                                replaceDialog.setUnassignedDrivers(unassignedDrivers.getData());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case GET_PLANED_ROUTE_VEHICLE:
                if (response != null && !Utils.isError(response)) {
                    try {
                        Gson gson = new Gson();
                        PlanedRoute planedRoute = gson.fromJson(response, PlanedRoute.class);
                        if (planedRoute.getSuccess()) {

                            if (planedRoute != null) {
                                // Each planned-route result is appended to the static
                                // mPlannedList, which is not cleared here.
                                LiveTrackingFragment.mPlannedList.add(planedRoute);
                                LiveTrackingFragment.onPlanedRoutes(planedRoute);
                            }
                            if (allVehiclesInterface != null) {
                                // The listener learns only the first route's id and name; an empty
                                // data list throws inside the try and is printed.
                                allVehiclesInterface.onVehicleRouteUpdate(planedRoute.getData().get(0).getId(), planedRoute.getData().get(0).getRouteName());
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;

            //GET SHIFTS
            case GET_SHIFTS:
                // Shifts for the playback and report screens; shift requests for the assign screen
                // arrive through the three-argument postExecute instead.
                if (response != null && !Utils.isError(response)) {
                    try {
                        Gson gson = new Gson();
                        Shifts shifts = gson.fromJson(response, Shifts.class);
                        if (shifts.getSuccess()) {
                            PlayBackFragment playBackFragment = (PlayBackFragment) getSupportFragmentManager().findFragmentByTag(PlayBackFragment.class.getName());
                            ReportsFragment reportsFragment = (ReportsFragment) getSupportFragmentManager().findFragmentByTag(ReportsFragment.class.getName());
                            if (playBackFragment != null) {
                                playBackFragment.setCurrentShiftPlay(shifts.getData());
                            }
                            if (reportsFragment != null) {
                                reportsFragment.setCurrentShiftPlay(shifts.getData());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Decides whether the drawer is built: keeps the user's permission names that also appear
     * among the fetched slugs and builds the drawer when aclPermissionList is non-empty
     * afterwards.
     */
    private void setAllPermissionResponse() {
        // String.valueOf prints the list as "[a, b]", so splitting on commas leaves brackets and
        // spaces at the item ends, which the regex below removes.
        strec = String.valueOf(sharedDataManager.getUsePermission(mContext));
        String value[] = strec.split(",");
        for (int i = 0; i < value.length; i++) {
            strec = value[i];
            // The regex keeps only letters, digits and spaces, so "[do_everything" becomes
            // "doeverything". Both sides are stripped the same way, so the comparison stays
            // consistent.
            value[i] = value[i].replaceAll("[^A-Za-z0-9 ]", "");
            mStr1.add(value[i].trim());
        }

        if (sharedDataManager.loadSharedPreferencesLogList(mContext) != null) {
            List<AllPermissionBEAN> rowListItem = sharedDataManager.loadSharedPreferencesLogList(mContext);
            int size = rowListItem.size();
            if (size > 0) {
                for (int z = 0; z < size; z++) {
                    allS = sharedDataManager.loadSharedPreferencesLogList(mContext).get(z).getSlug();
                    allS = allS.replaceAll("[^A-Za-z0-9 ]", "");
                    mStr2.add(allS.trim());
                }
            }
            if (mStr1.size() > 0 && mStr2.size() > 0) {
                // retainAll leaves in mStr1 only names also present in mStr2. Example: user
                // ["report", "playback"] against slugs ["report"] leaves ["report"].
                mStr1.retainAll(mStr2);
                // The kept names go through the same print, split and strip steps before being
                // added to aclPermissionList.
                strGetString = String.valueOf(mStr1).split(",");
                for (String item : strGetString) {
                    item = item.replaceAll("[^A-Za-z0-9 ]", "");
                    aclPermissionList.add(item.trim());
                }
            }
        }
        // initNavigationItem clears aclPermissionList and refills it from the stored permissions,
        // so the stripped names gathered here only decide whether the drawer is built.
        if (aclPermissionList.size() > 0) {
            initNavigationItem();
        }
    }

    /**
     * Permission names that choose drawer items; created in init and refilled by getNavigationList
     * on each build.
     */
    private ArrayList<String> aclPermissionList;
    private String[] strGetString;

    /**
     * Shift results that carry the shift type the request was made for; the type is passed
     * unchanged to AssignTemporaryFragment.setCurrentShift.
     */
    @Override
    public void postExecute(String response, RequestTypes requestType, int shiftType) {
        switch (requestType) {
            case GET_SHIFTS:
                if (response != null) {
                    // Same failure markers as the LiveTrackingFragment cases; a null body or any
                    // marker skips parsing.
                    if (!response.equals("MALFORMED_URL") && !response.equals("SOCKET_TIMEOUT") && !response.equals("CONNECTION_TIMEOUT") && !response.equals("IO_EXCEPTION")) {
                        try {
                            Gson gson = new Gson();
                            Shifts shifts = gson.fromJson(response, Shifts.class);
                            if (shifts.getSuccess()) {
                                AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                                if (assignTemporaryFragment != null) {
                                    assignTemporaryFragment.setCurrentShift(shiftType, shifts.getData());
                                }
                            } else {
                                AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                        }
                    } else {
                        AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                    }
                } else {
                    AssignTemporaryFragment assignTemporaryFragment = (AssignTemporaryFragment) getSupportFragmentManager().findFragmentByTag(AssignTemporaryFragment.class.getName());
                }
                break;
        }
    }

    /**
     * No work is done before a request starts.
     */
    public void preExecute(RequestTypes requestTypes) {

    }

    /**
     * Responses delivered together with a JSON object are ignored.
     */
    @Override
    public void postExecute(String response, RequestTypes requestTypes, JSONObject object) {

    }

    /**
     * Chain link queued by GET_ALL_ZONE_VEHICLES; its result arrives as GET_ZONE_FUEL_STATION.
     */
    public void callZoneFuelStation() {
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, sharedDataManager.getCurrentServerUrl() + Utils.GET_ZONE_FUEL_STATION + sharedDataManager.getZoneId(), null, MethodTypes.GET, RequestTypes.GET_ZONE_FUEL_STATION);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Queued by GET_ALL_ZONE_VEHICLES_DISTANCE; its result arrives as GET_ZONE_TRANSFER_STATION.
     */
    public void callZoneTransferStation() {
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, sharedDataManager.getCurrentServerUrl() + Utils.GET_ZONE_TRANSFER_STATION + sharedDataManager.getZoneId(), null, MethodTypes.GET, RequestTypes.GET_ZONE_TRANSFER_STATION);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Queued by GET_ZONE_FUEL_STATION; its result arrives as GET_ZONE_PARKING_LOT.
     */
    public void callZoneParkingLot() {
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, sharedDataManager.getCurrentServerUrl() + Utils.GET_ZONE_PARKING_LOT + sharedDataManager.getZoneId(), null, MethodTypes.GET, RequestTypes.GET_ZONE_PARKING_LOT);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Queued by GET_ZONE_TRANSFER_STATION; the URL has no zone id.
     */
    public void callAlertReasonType() {
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, sharedDataManager.getCurrentServerUrl() + Utils.GET_ALL_ALERT_REASON_TYPES, null, MethodTypes.GET, RequestTypes.GET_ALL_ALERT_REASON_TYPES);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Uses THREAD_POOL_EXECUTOR, so the permission request does not wait behind requests queued on
     * the serial executor.
     */
    public void callAllPermission() {
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, sharedDataManager.getCurrentServerUrl() + Utils.ALL_PERMISSION, null, MethodTypes.GET, RequestTypes.ALL_PERMISSION);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Queued by GET_ZONE_PARKING_LOT; its result arrives as GET_ALL_ZONE_VEHICLES_STATUS.
     */
    public void callAllZoneVehiclesStatus() {
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, sharedDataManager.getCurrentServerUrl() + Utils.GET_ALL_ZONE_VEHICLES_STATUS + sharedDataManager.getZoneId(), null, MethodTypes.GET, RequestTypes.GET_ALL_ZONE_VEHICLES_STATUS);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Queued by GET_ALL_ZONE_VEHICLES_STATUS; its result arrives as
     * GET_ALL_ZONE_VEHICLES_DISTANCE.
     */
    public void callAllZoneVehiclesDistance() {
        String url = sharedDataManager.getCurrentServerUrl() + Utils.GET_ALL_ZONE_VEHICLES_DISTANCE + sharedDataManager.getZoneId();
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, url, null, MethodTypes.GET, RequestTypes.GET_ALL_ZONE_VEHICLES_DISTANCE);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Hides the keyboard each time the screen resumes, using the drawer layout as the view.
     */
    @Override
    public void onResume() {
        Utils.hideKeyboard(MainActivity.this, mDrawerLayout);
        super.onResume();
    }

    /**
     * Recreates the activity when the location request was answered with either permission
     * granted, so onCreate runs again and passes the check. A denial leaves the screen without
     * spinner, location feed or drawer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_LOCATION_PERMISSION && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            recreate();
        }
    }

    /**
     * Hides the keyboard and restores the default toolbar with frame_main shown and frame_layout
     * hidden whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        Utils.hideKeyboard(MainActivity.this, mDrawerLayout);
        mainFram.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onShareItemOptionSelected(int shareType, String exportFormat) {
        ViewReportFragment viewReportFragment = (ViewReportFragment) getSupportFragmentManager().findFragmentByTag(ViewReportFragment.class.getName());
        if (viewReportFragment != null) {
            viewReportFragment.setExportAs(shareType, exportFormat);
        }
    }

    /**
     * Same reset as onPause, plus the zone bar, once the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        mainFram.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        super.onStop();
    }

    /**
     * Applies the default layout again when the stopped activity returns.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        mainFram.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
    }

    /**
     * onPostResume runs after onResume, so after a restart both containers end visible. The null
     * checks guard against views that were not looked up.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (mainFram != null) {
            mainFram.setVisibility(View.VISIBLE);
        }
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the location feed and the send loop; both steps check for null because onCreate
     * returns before creating them when permission is missing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainFram.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);

        // Covers a run already taken from the queue, which would otherwise post itself again.
        mStopHandler = true;

        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
        }
        if (mHandler != null) {
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Creates the Handler on the main thread and runs the send loop once immediately; each run
     * then reschedules itself.
     */
    private void startHandler() {
        mHandler = new Handler();
        mHandler.post(runnable);
    }

    // Sends the last known location every 30 seconds until the activity is destroyed
    private Runnable runnable = new Runnable() {
        // Each run sends the newest fix, if any, as JSON and schedules the next run 30000 ms
        // later; with fixes arriving about once a minute, the same fix may be sent twice.
        @Override
        public void run() {
            if (!mStopHandler) {
                if (location != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("latitude", location.getLatitude());
                        jsonObject.put("longitude", location.getLongitude());
                        jsonObject.put("direction", location.getBearing());
                        jsonObject.put("accuracy", location.getAccuracy());
                        jsonObject.put("speed", location.getSpeed());
                        // The employee id is read on each run, so a changed value is picked up
                        // without restarting the loop.
                        jsonObject.put("employee_id", sharedDataManager.getCSIEmpId());

                        sendCSILocation(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Rescheduled even when no fix was available, so the loop keeps checking until the
                // first fix arrives.
                mHandler.postDelayed(this, 30000);
            }
        }
    };

    /**
     * POSTs the location JSON to the employee-location endpoint on the serial executor, behind any
     * queued zone requests.
     */
    public void sendCSILocation(JSONObject jsonObject) {
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, sharedDataManager.getCurrentServerUrl() + Utils.EMPLOYEE_LOCATION, jsonObject, MethodTypes.POST, RequestTypes.EMPLOYEE_LOCATION);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Fixed-range report search: TODAY and LAST_WEEK go to ReportsFragment; other filter types are
     * ignored here.
     */
    @Override
    public void onSearchClicked(Bundle bundle, FilterType filterType) {
        ReportsFragment reportsFragment = (ReportsFragment) getSupportFragmentManager().findFragmentByTag(ReportsFragment.class.getName());
        switch (filterType) {
            case TODAY:
            case LAST_WEEK:
                if (reportsFragment != null) {
                    reportsFragment.getReports(bundle, filterType);
                }
                break;
        }
    }

    /**
     * Custom-range search: only TIME_PERIOD is handled, and the start and end dates are passed
     * through as given.
     */
    @Override
    public void onSearchClicked(Bundle bundle, FilterType filterType, String startDate, String endDate) {
        ReportsFragment reportsFragment = (ReportsFragment) getSupportFragmentManager().findFragmentByTag(ReportsFragment.class.getName());
        switch (filterType) {
            case TIME_PERIOD:
                if (reportsFragment != null) {
                    reportsFragment.getReports(bundle, filterType, startDate, endDate);
                }
        }
    }

    public void onOkClicked(Bundle bundle) {
        System.out.println("Here");
        // One bundle may trigger the vehicle assignment, the driver assignment or both. A value of
        // -1 or a missing key skips that assignment. A missing route_id or vehicle_id is read as
        // 0.
        if (bundle != null) {
            if (bundle.get("unassigned_vehicle_id") != null && bundle.getInt("unassigned_vehicle_id") != -1) {
                callToAssignVehicle(bundle.getInt("unassigned_vehicle_id"), bundle.getInt("route_id"));
            }

            if (bundle.get("unassigned_driver_id") != null && bundle.getInt("unassigned_driver_id") != -1) {
                callToAssignDriver(bundle.getInt("vehicle_id"), bundle.getInt("unassigned_driver_id"));
            }
        }
    }

    /**
     * Assigns a vehicle to a route for today's date and the stored current shift; the result comes
     * back as POST_TEMP_VEHICLE.
     */
    private void callToAssignVehicle(int vehicleId, int routeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicle_id", vehicleId);
            jsonObject.put("route_id", routeId);
            jsonObject.put("shift_id", sharedDataManager.getCurrentShiftId());
            // The date is four-digit year, two-digit month and two-digit day joined by hyphens.
            jsonObject.put("date_allocation", Utils.currentDate("yyyy-MM-dd"));
        } catch (JSONException e) {
            // A JSONException leaves the object partly filled, and the request is still sent.
            e.printStackTrace();
        }
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, sharedDataManager.getCurrentServerUrl() + Utils.POST_TEMP_VEHICLE, jsonObject, MethodTypes.POST, RequestTypes.POST_TEMP_VEHICLE);
        // THREAD_POOL_EXECUTOR keeps the assignment from queuing behind the zone chain on the
        // serial executor.
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * onOkClicked passes the alert's vehicle and the picked unassigned driver. No shift id is
     * sent.
     */
    private void callToAssignDriver(int vehicleId, int employeeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicle_id", vehicleId);
            jsonObject.put("employee_id", employeeId);
            jsonObject.put("date_allocation", Utils.currentDate("yyyy-MM-dd"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same executor as callToAssignVehicle; the result arrives as POST_TEMP_DRIVER.
        BackgroundTask backgroundTask = new BackgroundTask(MainActivity.this, sharedDataManager.getCurrentServerUrl() + Utils.POST_TEMP_DRIVER, jsonObject, MethodTypes.POST, RequestTypes.POST_TEMP_DRIVER);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Wraps the base context with the locale for currentLanguage; this runs before onCreate
     * assigns the saved language to that field.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase, currentLanguage));
    }

    @Override
    public void onCancelClicked(ChangeLanguageDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Applies and saves the chosen language, then recreates the activity so its views load the new
     * strings.
     */
    @Override
    public void onDoneClicked(ChangeLanguageDialog dialog, String lang, Bundle bundle) {
        dialog.dismiss();
        Context context = LocaleHelper.setLocale(mContext, lang);
        Resources resources = context.getResources();
        sharedDataManager.setCurrentLanguage(lang);
        recreate();
    }

    /**
     * Both overloads forward only the checked flag to the live tracking listener.
     */
    @Override
    public void onPlannedRouteChecked(boolean check) {
        if (liveTrackingInterface != null) {
            liveTrackingInterface.onPlannedRouteVisibility(check);
        }
    }

    @Override
    public void onPlannedRouteChecked(String plannedRouteId, boolean check) {
        if (liveTrackingInterface != null) {
            liveTrackingInterface.onPlannedRouteVisibility(check);
        }
    }

    /**
     * Ward chosen in the filter dialog; -1 at start and after each zone change, and mirrored in
     * the "filterWard" preference.
     */
    public int selectedWardId = -1;

    /**
     * The filter button opens FilterDialog when its tag is empty and asks the report view to
     * refresh when the tag is "view_reports"; any other tag does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_filter) {
            String tag = (String) ivFilter.getTag();
            // The tag is null until setRefreshVisibility first sets it, and TextUtils.isEmpty
            // treats null as empty, so the first click opens the dialog.
            if (TextUtils.isEmpty(tag)) {
                FilterDialog dialog = new FilterDialog();
                Bundle bundle = new Bundle();
                // The dialog receives the last zone response and the active ward under these two
                // keys.
                bundle.putParcelable("selected_zone_info", selectedZoneInfo);
                bundle.putInt("selected_ward_id", selectedWardId);
                // With setCancelable(false), back and outside touches do not dismiss the dialog.
                dialog.setCancelable(false);
                dialog.setArguments(bundle);
                dialog.onAttach(mContext);
                dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
                dialog.show(getSupportFragmentManager(), "FilterDialog");
            } else {
                if (tag.equals("view_reports")) {
                    if (viewReportsInterface != null) {
                        viewReportsInterface.onClickRefresh();
                    }
                }
            }
        }
    }

    /**
     * Applies a chosen ward: stores it, then pushes it to every registered listener and to the
     * attached route and alert screens.
     */
    @Override
    public void onApplyClicked(Bundle bundle) {
        // getInt returns 0 for a missing key, so a bundle without "selected_ward_id" applies ward
        // 0.
        selectedWardId = bundle.getInt("selected_ward_id");
        sharedDataManager.setInt("filterWard", selectedWardId);
        if (homeInterface != null) {
            homeInterface.onApplyFilter(selectedWardId);
        }
        if (zoneInterface != null) {
            zoneInterface.onDataFilter(selectedWardId);
        }
        if (liveTrackingInterface != null) {
            liveTrackingInterface.onDataFilter(selectedWardId);
        }
        if (allVehiclesInterface != null) {
            allVehiclesInterface.onDataFilter(selectedWardId);
        }

        RouteFragment routeFragment = (RouteFragment) getSupportFragmentManager().findFragmentByTag(RouteFragment.class.getName());
        if (routeFragment != null) {
            routeFragment.applyFilter(selectedWardId);
        }
        AllAlertsFragment allAlertsFragment = (AllAlertsFragment) getSupportFragmentManager().findFragmentByTag(AllAlertsFragment.class.getName());
        if (allAlertsFragment != null) {
            allAlertsFragment.applyFilter(selectedWardId);
        }
    }

    /**
     * Maps the clicked title to a screen code, toggles the drawer, and opens the screen 900 ms
     * later.
     */
    @Override
    public void onListItemClick(NavigationItem item, int index) {
        // Titles are matched against fixed English text or a second fixed literal written with
        // Unicode escapes, so each must equal the string resource getNavigationList used; a title
        // that matches nothing opens the dashboard.
        if (item.getNavigationTitle().equals("Report") || item.getNavigationTitle().equals("\u0930\u093F\u092A\u094B\u0930\u094D\u091F")) {
            mSelectedPosition = 9;
        } else if (item.getNavigationTitle().equals("Playback") || item.getNavigationTitle().equals("\u092A\u094D\u0932\u0947\u092C\u0948\u0915")) {
            mSelectedPosition = 5;
        } else if (item.getNavigationTitle().equals("Dashboard") || item.getNavigationTitle().equals("\u0921\u0948\u0936\u092C\u094B\u0930\u094D\u0921")) {
            mSelectedPosition = 0;
        } else if (item.getNavigationTitle().equals("Pending Action") || item.getNavigationTitle().equals("\u092A\u0947\u0902\u0921\u093F\u0902\u0917 \u0915\u094D\u0930\u093F\u092F\u093E\u090F\u0902")) {
            mSelectedPosition = 1;
        } else if (item.getNavigationTitle().equals("Live Tracking") || item.getNavigationTitle().equals("\u0932\u093E\u0907\u0935 \u091F\u094D\u0930\u0948\u0915\u093F\u0902\u0917")) {
            mSelectedPosition = 2;
        } else if (item.getNavigationTitle().equals("All Alerts") || item.getNavigationTitle().equals("\u0938\u092D\u0940 \u0905\u0932\u0930\u094D\u091F")) {
            mSelectedPosition = 3;
        } else if (item.getNavigationTitle().equals("All Route") || item.getNavigationTitle().equals("\u0938\u092D\u0940 \u0930\u0942\u091F")) {
            mSelectedPosition = 4;
        } else if (item.getNavigationTitle().equals("Logout") || item.getNavigationTitle().equals("\u0932\u094B\u0917 \u0906\u0909\u091F")) {
            mSelectedPosition = 12;
        } else if (item.getNavigationTitle().equals("Change Language") || item.getNavigationTitle().equals("\u092D\u093E\u0937\u093E \u092C\u0926\u0932\u094B")) {
            mSelectedPosition = 8;
        } else if (item.getNavigationTitle().equals("Driver List") || item.getNavigationTitle().equals("\u0921\u094D\u0930\u093E\u0907\u0935\u0930 \u0938\u0942\u091A\u0940")) {
            mSelectedPosition = 10;
        } else if (item.getNavigationTitle().equals(getString(R.string.nav_vehicle_check_list))) {
            mSelectedPosition = 13;
        } else if (item.getNavigationTitle().equals("Assign Temporary Driver/Vehicle") || item.getNavigationTitle().equals("\u0905\u0938\u093E\u0907\u0928 \u091F\u0947\u092E\u094D\u092A\u0930\u0930\u0940 \u0921\u094D\u0930\u093E\u0907\u0935\u0930/\u0935\u093E\u0939\u0928")) {
            mSelectedPosition = 7;
        } else if (item.getNavigationTitle().equals("Zone Info") || item.getNavigationTitle().equals("\u091C\u093C\u094B\u0928 \u091C\u093E\u0928\u0915\u093E\u0930\u0940")) {
            mSelectedPosition = 6;
        } else {
            mSelectedPosition = 0;
        }
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
        // The screen switch runs on a new main-thread Handler 900 ms after the click.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                switch (mSelectedPosition) {
                    // Codes 0, 2 and 6 add no fragment; they move MainFragment to tabs 0, 2 and 1
                    // and do nothing if MainFragment is not attached.
                    case 0:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        rlToolbarZone.setVisibility(View.VISIBLE);
                        ll_shift.setVisibility(View.VISIBLE);
                        ivFilter.setVisibility(View.VISIBLE);
                        toolBarTitle.setVisibility(View.GONE);
                        toolBarTitle.setText("");
                        MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
                        if (mainFragment != null) {
                            mainFragment.navigateToTab(0);
                        }
                        break;

                    case 1:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        switchFragment(new PendingActionFragment(), PendingActionFragment.class.getName(), true);
                        break;

                    case 2:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        rlToolbarZone.setVisibility(View.VISIBLE);
                        ll_shift.setVisibility(View.VISIBLE);
                        ivFilter.setVisibility(View.VISIBLE);
                        toolBarTitle.setText("");
                        MainFragment m = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
                        if (m != null) {
                            m.navigateToTab(2);
                        }
                        break;

                    case 3:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        switchFragment(new AllAlertsFragment(), AllAlertsFragment.class.getName(), true);

                        break;

                    case 4:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        switchFragment(new RouteFragment(), RouteFragment.class.getName(), true);
                        break;

                    case 5:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        switchFragment(new PlayBackFragment(), PlayBackFragment.class.getName(), true);
                        break;
                    // Zone info hides the filter button, unlike the dashboard and live tracking
                    // tabs.
                    case 6: {
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        rlToolbarZone.setVisibility(View.VISIBLE);
                        ll_shift.setVisibility(View.VISIBLE);
                        ivFilter.setVisibility(View.GONE);
                        toolBarTitle.setText("");
                        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
                        if (mainFragment != null) {
                            mainFragment.navigateToTab(1);
                        }
                        break;
                    }
                    // Assigning needs a saved zone; without one a Snackbar asks for it and no
                    // screen opens.
                    case 7:
                        String zoneId = SharedDataManager.getInstance(MainActivity.this).getZoneId();
                        if (TextUtils.isEmpty(zoneId) || zoneId.equals("null")) {
                            Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(mContext), getResources().getString(R.string.please_select_a_zone), Toast.LENGTH_SHORT);
                        } else {
                            mainFram.setVisibility(View.GONE);
                            frameLayout.setVisibility(View.VISIBLE);
                            switchFragment(new AssignTemporaryFragment(), AssignTemporaryFragment.class.getName(), true);
                        }
                        break;

                    // Only "en" or "hi" is offered as the current choice; any other locale is
                    // shown as "en".
                    case 8:
                        currentLang = "en";
                        if (LocaleHelper.getLanguage(mContext).equals("en")) {
                            currentLang = "en";
                        } else if (LocaleHelper.getLanguage(mContext).equals("hi")) {
                            currentLang = "hi";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("currentLang", currentLang);
                        bundle.putString("heading", getResources().getString(R.string.change_language));
                        bundle.putString("positive", getResources().getString(R.string.done));
                        bundle.putString("negative", getResources().getString(R.string.cancel));
                        ChangeLanguageDialog alertDialog = new ChangeLanguageDialog();
                        alertDialog.onAttach(mContext);
                        alertDialog.setArguments(bundle);
                        alertDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Dialog);
                        alertDialog.show(getSupportFragmentManager(), "ChangeLanguage");
                        break;

                    case 9:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        switchFragment(new ReportsFragment(), ReportsFragment.class.getName(), true);
                        break;

                    // The driver list sets the toolbar text before the fragment is added.
                    case 10:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        rlToolbarZone.setVisibility(View.VISIBLE);
                        ll_shift.setVisibility(View.VISIBLE);
                        ivFilter.setVisibility(View.VISIBLE);
                        toolBarTitle.setText(getResources().getString(R.string.drivers));
                        switchFragment(new DriverListFragment(), DriverListFragment.class.getName(), true);
                        break;

                    // Clears stored data but writes back the language read beforehand, then starts
                    // the login screen in a fresh task and finishes this one.
                    case 11:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        currentLanguage = sharedDataManager.getCurrentLanguage();
                        sharedDataManager.clearSharedData();
                        LocaleHelper.setLocale(mContext, currentLanguage);
                        sharedDataManager.setCurrentLanguage(currentLanguage);
                        startActivity(new Intent(MainActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                        break;
                    // Logout goes through a confirmation dialog first.
                    case 12:
                        logoutDialog();
                        break;

                    // Vehicle check points open with the filter button hidden.
                    case 13:
                        mainFram.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        rlToolbarZone.setVisibility(View.VISIBLE);
                        ll_shift.setVisibility(View.VISIBLE);
                        ivFilter.setVisibility(View.GONE);
                        switchFragment(new VehicleCheckPointListFragment(), VehicleCheckPointListFragment.class.getName(), true);
                        break;
                }
            }
        }, 900);
    }

    /**
     * Yes clears stored data and starts LoginActivity with NEW_TASK and CLEAR_TASK, which clears
     * this task; No only cancels. Unlike code 11, the saved language is not restored.
     */
    private void logoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Are you sure you want to logout?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sharedDataManager.clearSharedData();
                        startActivity(new Intent(MainActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * true shows the title text and hides the zone bar; false hides the title and shows the zone
     * bar. The text is set in both cases.
     */
    public void setToolBarTitle(String data, boolean showToolBar) {
        if (showToolBar) {
            toolBarTitle.setText(data);
            toolBarTitle.setVisibility(View.VISIBLE);
            rlToolbarZone.setVisibility(View.GONE);
        } else {
            toolBarTitle.setText(data);
            toolBarTitle.setVisibility(View.GONE);
            rlToolbarZone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the zone bar, filter button and shift together; showing also calls
     * setRefreshVisibility(true), which turns the button back into the filter with an empty tag.
     */
    public void setFilterVisibility(boolean showViews) {
        if (showViews) {
            rlToolbarZone.setVisibility(View.VISIBLE);
            ivFilter.setVisibility(View.VISIBLE);
            ll_shift.setVisibility(View.VISIBLE);
            setRefreshVisibility(true);
        } else {
            rlToolbarZone.setVisibility(View.GONE);
            ivFilter.setVisibility(View.GONE);
            ll_shift.setVisibility(View.GONE);
        }
    }

    /**
     * The button is made visible in both modes: true sets the filter icon and an empty tag, false
     * the refresh icon and the "view_reports" tag that onClick checks.
     */
    public void setRefreshVisibility(boolean show) {
        ivFilter.setVisibility(View.VISIBLE);
        if (show) {
            rlToolbarZone.setVisibility(View.VISIBLE);
            ll_shift.setVisibility(View.VISIBLE);
            ivFilter.setImageResource(R.drawable.ic_filter);
            ivFilter.setTag("");
        } else {
            rlToolbarZone.setVisibility(View.GONE);
            ll_shift.setVisibility(View.GONE);
            ivFilter.setImageResource(R.drawable.ic_refresh_icon);
            ivFilter.setTag("view_reports");
        }
    }

    /**
     * Sets the toolbar for the screen back will reveal, which is the entry just below the top of
     * the back stack.
     */
    private void onBackPressedByUser() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String fracmentTag = "";
        boolean isLastFragment = false;
        // With two or more entries, the one under the top shows after popping. Example: stack
        // [ReportsFragment, DriverListFragment] yields ReportsFragment, so the title becomes the
        // report string and the filter is hidden.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fracmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName();
            isLastFragment = false;
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            fracmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            isLastFragment = true;
        }
        // An entry below the top that matches none of these names leaves the toolbar as it is.
        if (!TextUtils.isEmpty(fracmentTag) && !isLastFragment) {
            if (fracmentTag.equals(PendingActionFragment.class.getName())) {
                setToolBarTitle("", false);
                setFilterVisibility(false);
            } else if (fracmentTag.equals(AllAlertsFragment.class.getName())) {
                setToolBarTitle("", false);
                setFilterVisibility(true);
            } else if (fracmentTag.equals(RouteFragment.class.getName())) {
                setToolBarTitle("", false);
                setFilterVisibility(true);
            } else if (fracmentTag.equals(PlayBackFragment.class.getName())) {
                setToolBarTitle("Playback", true);
                setFilterVisibility(false);
            } else if (fracmentTag.equals(DriverListFragment.class.getName())) {
                setToolBarTitle(getResources().getString(R.string.driver_list), true);
                setFilterVisibility(false);
            } else if (fracmentTag.equals(AssignTemporaryFragment.class.getName())) {
                setToolBarTitle("Assign Temporary Driver", true);
                setFilterVisibility(false);
            } else if (fracmentTag.equals(ReportsFragment.class.getName())) {
                setToolBarTitle(getResources().getString(R.string.report), true);
                setFilterVisibility(false);
            }
        } else {
            // Default toolbar: zone bar, filter and shift shown, no title.
            setToolBarTitle("", false);
            setFilterVisibility(true);
        }
    }

    /**
     * Update errors are ignored.
     */
    @Override
    public void onInAppUpdateError(int code, Throwable error) {

    }

    /**
     * Only the downloaded state is acted on; all other statuses are ignored.
     */
    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {
        if (status.isDownloaded()) {
            // Tell the user that the update has been downloaded and offer a restart
            Snackbar.make(
                    getWindow().getDecorView().findViewById(android.R.id.content),
                    "An update has just been downloaded.",
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction("RESTART", view -> inAppUpdateManager.completeUpdate()
                    ).show();
        }
    }
}
