/*
 * Runs the launch screen: after a two-second delay a posted runnable shows a language picker if no
 * language is stored, opens login if no username is stored, or else fetches the user's details in
 * the background. The user detail response is parsed, copied field by field into
 * SharedDataManager, and then a GoogleApiClient is built and the permission and location-settings
 * checks run, which in most branches end by opening MainActivity. The handler, the runnable and
 * SharedDataManager are shared by every step, and the static client and location callback outlive
 * a single instance until onDestroy clears them. The client must be built before
 * showSettingDialog, because the settings check passes it to SettingsApi.
 */
package com.norlemex.iswm.officialapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.dialog.ChangeLanguageDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.userdetail.Department;
import com.norlemex.iswm.officialapp.models.userdetail.Designation;
import com.norlemex.iswm.officialapp.models.userdetail.Region;
import com.norlemex.iswm.officialapp.models.userdetail.UserData;
import com.norlemex.iswm.officialapp.models.userdetail.UserDetail;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.LocaleHelper;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.utils.Constants;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for the background task, the network layer, the language dialog
 * and Google Play services, so every response comes back into the methods of this instance on the
 * activity.
 */
public class SplashActivity extends AppCompatActivity implements NetworkResponseHandler, GoogleApiClient.ConnectionCallbacks,
        ChangeLanguageDialog.ChangeLanguageInterface, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, BackgroundTask.BackgroundTaskInterface {

    /**
     * Static, so it is shared by every instance of the activity; initGoogleAPIClient replaces it,
     * and onDestroy disconnects it and sets it to null.
     */
    private static GoogleApiClient mGoogleApiClient;
    /**
     * Request code given to startResolutionForResult and matched in onActivityResult, so the
     * outcome of the system dialog that turns on location reaches the right case.
     */
    private static final int REQUEST_CHECK_SETTINGS = 0x1;
    /**
     * Request code for the runtime permission dialog, matched in the single case of
     * onRequestPermissionsResult.
     */
    private static final int ACCESS_FINE_LOCATION_INTENT_ID = 3;
    /**
     * Keeps the most recently registered location callback so onDestroy can unregister it; each
     * new registration in onResult or onActivityResult overwrites it.
     */
    private static LocationCallback mLocationCallback;
    private Context mContext;
    /**
     * Starts as "en"; onCreate replaces it with the stored language, and onCancelClicked
     * re-applies that stored value when the picker is cancelled.
     */
    private String currentLanguage = "en";
    RelativeLayout rlMain;
    SharedDataManager sharedDataManager;
    Handler handler;

    /**
     * Posted with a 2000 ms delay from onCreate and posted again, with no delay, after either
     * button of the language picker, so it can run more than once per launch.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // An empty stored language means the user has never picked one, so the picker is shown
            // instead of going on.
            if (sharedDataManager.getCurrentLanguage().equals("")) {
                String currentLang;
                // Preselects "hi" only when the device language is exactly "hi" and "en" in every
                // other case; for example "fr" first sets "hi", then fails the inner test and
                // falls back to "en".
                if (!LocaleHelper.getLanguage(mContext).equals("en")) {
                    currentLang = "hi";
                    if (!LocaleHelper.getLanguage(mContext).equals("hi")) {
                        currentLang = "en";
                    }
                } else {
                    currentLang = "en";
                }
                // The bundle carries the preselected language and the localized heading and button
                // labels to the dialog.
                Bundle bundle = new Bundle();
                bundle.putString("currentLang", currentLang);
                bundle.putString("heading", getResources().getString(R.string.change_language));
                bundle.putString("positive", getResources().getString(R.string.done));
                bundle.putString("negative", getResources().getString(R.string.cancel));
                ChangeLanguageDialog changeLanguageDialog = new ChangeLanguageDialog();
                changeLanguageDialog.onAttach(mContext);
                changeLanguageDialog.setArguments(bundle);
                changeLanguageDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
                // Shown under the tag "ChangeLanguage"; its buttons lead to onDoneClicked or
                // onCancelClicked, which store a language and post this runnable again.
                changeLanguageDialog.show(getSupportFragmentManager(), "ChangeLanguage");
            } else {
                // A null username, the literal text "null" or an empty string all count as logged
                // out and send the user to login.
                if (sharedDataManager.getUsername() != null && !sharedDataManager.getUsername().equals("null") && !sharedDataManager.getUsername().isEmpty()) {
                    // The request URL is the stored server base URL followed by the user-detail
                    // path constant from Utils.
                    String url = sharedDataManager.getCurrentServerUrl() + Utils.USER_DETAIL;
                    Log.e("url : ", url);
                    // Runs on the thread-pool executor so the splash stays responsive; the
                    // USER_DETAIL case in the two-argument postExecute handles the reply.
                    new BackgroundTask(SplashActivity.this, url, null, MethodTypes.GET, RequestTypes.USER_DETAIL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    // finish() takes the splash off the back stack, so pressing back on the login
                    // screen does not return here.
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                    // Called after startActivity and finish so the enter and exit animations
                    // replace the default transition.
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before rl_main and tvVersion are looked up further down.
        setContentView(R.layout.activity_splash);
        mContext = this;
        rlMain = (RelativeLayout) findViewById(R.id.rl_main);
        sharedDataManager = SharedDataManager.getInstance(this);
        // Read before the delayed runnable is posted, so the cancel path in the picker restores
        // the language that was stored at launch.
        currentLanguage = sharedDataManager.getCurrentLanguage();
        handler = new Handler();
        // Two-second splash delay; onDestroy removes this callback so it cannot run after the
        // activity has closed.
        handler.postDelayed(runnable, 2000);
        // Writes fixed center coordinates into the static fields of Constants on every launch.
        initLatLng();
        setVersion();
    }


    private void initLatLng() {
        Constants.centerLatitude = 23.2599;
        Constants.centerLongitude = 77.4126;
    }

    private void setVersion() {
        try {
            // Reads versionName for this app's own package; if the lookup throws
            // NameNotFoundException, the label keeps its layout text and only a stack trace is
            // printed.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String currentVersion = pInfo.versionName;
            TextView version = findViewById(R.id.tvVersion);
            version.setText("Version " + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier client is disconnected before a new one is built, so the static field never
     * holds two live connections.
     */
    private void initGoogleAPIClient() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();
        // connect() returns at once and the connection finishes in the background; the settings
        // check in showSettingDialog is issued right after this call without waiting for
        // onConnected.
        mGoogleApiClient.connect();
    }

    /**
     * Handles a location-settings result: on success it starts high-accuracy updates and opens
     * MainActivity on the first fix, on RESOLUTION_REQUIRED it shows the system dialog, and for
     * any other code except SETTINGS_CHANGE_UNAVAILABLE it opens MainActivity at once.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // If neither fine nor coarse location is granted, this returns without requesting
                // updates and without starting another screen.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LocationRequest mLocationRequestHighAccuracy = LocationRequest.create();
                // Updates are asked for every 60 seconds but may arrive as often as every second
                // when other clients already receive fixes.
                mLocationRequestHighAccuracy.setInterval(60 * 1000);
                mLocationRequestHighAccuracy.setFastestInterval(1 * 1000);
                mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                // The first result that holds a non-null location opens MainActivity and finishes
                // the splash; a null result is ignored and the callback waits for the next one.
                mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        if (locationResult == null) {
                            return;
                        }
                        for (Location location : locationResult.getLocations()) {
                            if (location != null) {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
                        }
                    }
                };

                // A null looper makes the callbacks arrive on the looper of the calling thread,
                // which is the main thread here.
                LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequestHighAccuracy, mLocationCallback, null);
                break;


            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Shows the system dialog that asks to turn location on; the user's answer
                    // comes back in onActivityResult with REQUEST_CHECK_SETTINGS.
                    status.startResolutionForResult(SplashActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
                break;


            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                break;

            // Any status code not named above skips the location wait and goes straight to
            // MainActivity.
            default:
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CHECK_SETTINGS is handled; all other request codes fall to the default case
        // and do nothing.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // RESULT_OK means the user turned location on, so the same update request as in
                // onResult is made and MainActivity opens on the first fix.
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "GPS enabled", Toast.LENGTH_LONG).show();
                    // With neither location permission granted this returns after the toast, and
                    // no screen change follows.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    LocationRequest mLocationRequestHighAccuracy = LocationRequest.create();
                    mLocationRequestHighAccuracy.setInterval(60 * 1000);
                    mLocationRequestHighAccuracy.setFastestInterval(1 * 1000);
                    mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    // Replaces any callback stored earlier, so onDestroy only unregisters this
                    // newest one.
                    mLocationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            if (locationResult == null) {
                                return;
                            }
                            for (Location location : locationResult.getLocations()) {
                                if (location != null) {
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                    finish();
                                    overridePendingTransition(R.anim.enter, R.anim.exit);
                                }
                            }
                        }
                    };

                    LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequestHighAccuracy, mLocationCallback, null);
                } else {
                    // If the user refuses to turn location on, the app still continues to
                    // MainActivity, just without waiting for a fix.
                    Toast.makeText(getApplicationContext(), "GPS is not enabled", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
                break;
            default:
                break;
        }
    }

    private void checkPermissions() {
         // From M upward the permission request is sent when fine location is missing or both
         // storage permissions are missing; otherwise it goes straight to the settings check.
         // Below M, permissions are granted at install.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // For example, with WRITE denied, READ granted and fine location granted, the storage
            // clause is false and fine location is granted, so the request is skipped and the
            // settings check runs.
            if ((ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                    ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                requestLocationPermission();

            } else {
                showSettingDialog();
            }
        } else {
            showSettingDialog();
        }

    }

    /**
     * Every one of the three branches requests the same four permissions under the same code, so
     * the rationale checks only choose a branch and the result always arrives in
     * onRequestPermissionsResult.
     */
    private void requestLocationPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {


            // Fine location is first in the array, which is why onRequestPermissionsResult only
            // needs to read grantResults[0].
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_FINE_LOCATION_INTENT_ID);

        } else if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) &&
                ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_FINE_LOCATION_INTENT_ID);

        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_FINE_LOCATION_INTENT_ID);
        }
    }

    private void showSettingDialog() {
        // The request only describes the needs for the settings check: one high-accuracy update
        // with an expiration of zero, so it is never used to obtain a fix.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setExpirationDuration(0);
        locationRequest.setNumUpdates(1);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow asks for the resolution dialog even when the user turned it down before.
        builder.setAlwaysShow(true);
        //this is the key ingredient to show dialog always when GPS is off

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        // The check's result goes to this anonymous callback, not to the activity's own onResult;
        // every branch except RESOLUTION_REQUIRED opens MainActivity right away without waiting
        // for a location.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;

                    // The user's answer to the system dialog arrives in onActivityResult, which
                    // then starts location updates or goes to MainActivity.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(SplashActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;

                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;

                    default:
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                }
            }
        });
    }

    /**
     * An empty grant array, as when the request is cancelled, counts as a denial and takes the
     * else branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_FINE_LOCATION_INTENT_ID: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The client is built first when it is missing, because the settings check
                    // passes mGoogleApiClient to SettingsApi; both branches then run the same
                    // check.
                    if (mGoogleApiClient == null) {
                        initGoogleAPIClient();
                        showSettingDialog();
                    } else {
                        showSettingDialog();
                    }
                } else {
                    // A denial does not block the app: a short toast is shown and MainActivity
                    // opens anyway.
                    Toast.makeText(SplashActivity.this, "Permission denied.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed splash runnable so it cannot touch the views or start activities
        // after destruction.
        handler.removeCallbacks(runnable);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            // Setting the static field to null lets initGoogleAPIClient and
            // onRequestPermissionsResult build a new client the next time the activity runs.
            mGoogleApiClient = null;
        }
         if (mLocationCallback != null) {
            // Stops the fused provider from sending further fixes to the stored callback once the
            // activity is gone.
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * This variant, preExecute and the JSONObject variant do no work here; the two-argument
     * postExecute handles the user detail reply.
     */
    @Override
    public void postExecute(String response, RequestTypes requestTypes, int responseCode) {

    }

    /**
     * Handles the USER_DETAIL reply from the BackgroundTask: a null reply and each of four error
     * marker strings produce a snack bar, and any other text is parsed as JSON and stored before
     * the location checks begin.
     */
    @Override
    public void postExecute(String response, RequestTypes requestTypes) {
        switch (requestTypes) {
            case USER_DETAIL: {
                if (response != null) {
                    // The error markers are compared as exact strings; any other text, even a
                    // server error page, goes on to the Gson parse and lands in the catch if it
                    // cannot be read.
                    if (!response.equals("MALFORMED_URL") && !response.equals("SOCKET_TIMEOUT") && !response.equals("CONNECTION_TIMEOUT")
                            && !response.equals("IO_EXCEPTION")) {
                        // The catch also covers an empty data list, a null employee or an empty
                        // region list, since each get(0) below throws in those cases and a generic
                        // error snack bar is shown.
                        try {
                            Gson gson = new Gson();
                            UserDetail userDetail = gson.fromJson(response, UserDetail.class);

                            // When success is false, "Please try again" is shown and the splash
                            // stays on screen with no further request made.
                            if (userDetail.getSuccess()) {
                                sharedDataManager.setUsername(userDetail.getData().get(0).getUsername());
                                // Only for a stored role id of 8, and only when the stored ward id
                                // is the literal text "null", the ward id becomes the id of the
                                // employee's first region.
                                if (sharedDataManager.getRoleId() == 8) {
                                    if (sharedDataManager.getWardId().equals("null")) {
                                        sharedDataManager.setWardId(""+userDetail.getData().get(0).getEmployee().getRegion().get(0).getId());
                                    }
                                } else {
                                    if (sharedDataManager.getZoneId().equals("null")) {
                                    }
                                }

                                // The resource format takes first and last name; a null last name
                                // is replaced by "" so the text never shows "null".
                                sharedDataManager.setName(String.format(Locale.getDefault(), getResources().getString(R.string.driver_name),
                                        userDetail.getData().get(0).getEmployee().getFirstName(), userDetail.getData().get(0).getEmployee().getLastName() != null ? userDetail.getData().get(0).getEmployee().getLastName() : ""));
                                String dept = "";
                                // Only the first department is kept, and a null or empty list
                                // stores "".
                                if (userDetail.getData().get(0).getEmployee().getDepartment() != null && userDetail.getData().get(0).getEmployee().getDepartment().size() > 0) {
                                    dept = userDetail.getData().get(0).getEmployee().getDepartment().get(0).getDeptName();
                                }
                                sharedDataManager.setDepartment(dept);
                                String desgn = "";
                                if (userDetail.getData().get(0).getEmployee().getDesignation() != null && userDetail.getData().get(0).getEmployee().getDesignation().size() > 0) {
                                    desgn = userDetail.getData().get(0).getEmployee().getDesignation().get(0).getDesgName();
                                }
                                sharedDataManager.setDesignation(desgn);
                                String email = "";
                                if (userDetail.getData().get(0).getEmployee().getEmail() != null) {
                                    email = userDetail.getData().get(0).getEmployee().getEmail();
                                }
                                sharedDataManager.setEmail(email);
                                // Here the mobile number comes from the data entry itself and is
                                // stored even if null, while onSuccess reads the employee's
                                // mobileNo1 and defaults to "".
                                String mobile = userDetail.getData().get(0).getMobileNo();
                                sharedDataManager.setMobile(mobile);
                                String mobile2 = "";
                                if (userDetail.getData().get(0).getEmployee().getMobileNo2() != null) {
                                    mobile2 = userDetail.getData().get(0).getEmployee().getMobileNo2();
                                }
                                sharedDataManager.setAltMobile(mobile2);
                                // A missing employee id is stored as 0.
                                Integer empId = 0;
                                if (userDetail.getData().get(0).getEmployee().getId() != null) {
                                    empId = userDetail.getData().get(0).getEmployee().getId();
                                }
                                sharedDataManager.setCSIEmpId(empId);


                                // The permission list is not null-checked on this path, so a null
                                // list throws and ends in the catch below; onSuccess checks for
                                // null first.
                                if (userDetail.getPermissions().size() > 0) {
                                    sharedDataManager.saveUserPermission(mContext, userDetail.getPermissions());
                                    System.out.println("getUserPermission>>>>"+sharedDataManager.getUsePermission(mContext));

                                    System.out.println("userDetailPermission = " + userDetail.getPermissions().get(0));

                                    for (int i = 0; i < userDetail.getPermissions().size(); i++) {
                                        System.out.println("userDetailElsePermission = " + userDetail.getPermissions().get(i));
                                    }

                                    if (userDetail.getPermissions().get(0).contains("read_lane_monitoring_report")) {

                                    } else {

                                    }

                                } else {
                                    System.out.println("userDetailElsePermission = " + userDetail.getPermissions());
                                }

                                // Every region is written as an object with id, region_name and
                                // region_code, and the whole array is stored as one JSON string;
                                // two regions give a string with two objects.
                                if (userDetail.getData().get(0).getEmployee() != null && userDetail.getData().get(0).getEmployee().getRegion() != null) {
                                    JSONArray regionArray = new JSONArray();
                                    for (int i = 0; i < userDetail.getData().get(0).getEmployee().getRegion().size(); i++) {
                                        JSONObject regionObject = new JSONObject();
                                        regionObject.put("id", userDetail.getData().get(0).getEmployee().getRegion().get(i).getId());
                                        regionObject.put("region_name", userDetail.getData().get(0).getEmployee().getRegion().get(i).getRegionName());
                                        regionObject.put("region_code", userDetail.getData().get(0).getEmployee().getRegion().get(i).getRegionCode());
                                        regionArray.put(regionObject);
                                    }
                                    sharedDataManager.setRegion(regionArray.toString());

                                }
                                //want to initialize google api client here
                                initGoogleAPIClient();
                                // The client is built before checkPermissions because both
                                // outcomes of that check can reach showSettingDialog, which needs
                                // it.
                                checkPermissions();
                            } else {
                                Utils.showSnackBar(rlMain, LayoutInflater.from(SplashActivity.this), "Please try again", Snackbar.LENGTH_LONG);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showSnackBar(rlMain, LayoutInflater.from(SplashActivity.this), getResources().getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG);
                        }
                    } else {
                        // Any of the four error markers means the request itself failed, so the
                        // internet error message is shown.
                        Utils.showSnackBar(rlMain, LayoutInflater.from(SplashActivity.this), getResources().getString(R.string.internet_error), Snackbar.LENGTH_LONG);
                    }

                } else {
                    // A null reply gets the generic error message.
                    Utils.showSnackBar(rlMain, LayoutInflater.from(SplashActivity.this), getResources().getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG);
                }

                break;
            }


            default: {
                break;
            }
        }

    }

    @Override
    public void preExecute(RequestTypes requestTypes) {

    }

    @Override
    public void postExecute(String response, RequestTypes requestTypes, JSONObject result) {

    }

    @Override
    public void onCancelClicked(ChangeLanguageDialog dialog) {
        dialog.dismiss();
        // Restores the locale that was stored when the activity started.
        LocaleHelper.setLocale(mContext, currentLanguage).getResources();
        // Cancel stores "en", so the stored language is no longer empty and the rerun of the
        // runnable skips the dialog and goes on to login or user detail.
        sharedDataManager.setCurrentLanguage("en");
        // Posted without delay, so the runnable runs again at once and now takes the login or
        // user-detail branch.
        handler.post(runnable);
    }

    @Override
    public void onDoneClicked(ChangeLanguageDialog dialog, String currentLang, Bundle bundle) {
        dialog.dismiss();
        // Applies the picked language through LocaleHelper before it is stored.
        LocaleHelper.setLocale(mContext, currentLang).getResources();
        // Stores the picked language, which makes the stored value non-empty so the rerun of the
        // runnable does not reopen the dialog.
        sharedDataManager.setCurrentLanguage(currentLang);
        handler.post(runnable);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so on a new instance this wraps the context with
        // the initial "en" rather than the stored language.
        super.attachBaseContext(LocaleHelper.onAttach(context, currentLanguage));
    }

    /**
     * Another way to fetch user details, through NetworkManager and an APICallInterface;
     * GenericResponseHandler is given this activity for both arguments, and a UserDetail result is
     * handled in onSuccess.
     */
    private void showDetails() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, this));
        APICallInterface apiCallInterface = networkManager
                .getBaseAdapter(this).create(APICallInterface.class);
        // Guards against getBaseAdapter returning no adapter, in which case nothing is requested.
        if (apiCallInterface != null) {
            apiCallInterface.getUserDetail(networkManager);
        }

    }

    @Override
    public void onError(Object error) {

    }

    /**
     * Stores the same user fields as the two-argument postExecute, with these differences: for
     * role id 8 the ward id is always overwritten, the mobile number comes from the employee's
     * mobileNo1, the permission list is null-checked, and only the region loop has its own try, so
     * an empty data list or null employee throws out of this method.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof UserDetail) {
            UserDetail userDetail = (UserDetail) object;
            if (userDetail.getSuccess()) {
                sharedDataManager.setUsername(userDetail.getData().get(0).getUsername());
                if (sharedDataManager.getRoleId() == 8) {
                    // Unlike postExecute, this overwrites the ward id for role id 8 whatever value
                    // is stored.
                    sharedDataManager.setWardId(""+userDetail.getData().get(0).getEmployee().getRegion().get(0).getId());
                } else {

                }
                sharedDataManager.setName(String.format(Locale.getDefault(), getResources().getString(R.string.driver_name),
                        userDetail.getData().get(0).getEmployee().getFirstName(), userDetail.getData().get(0).getEmployee().getLastName() != null ? userDetail.getData().get(0).getEmployee().getLastName() : ""));
                String dept = "";
                if (userDetail.getData().get(0).getEmployee().getDepartment() != null && userDetail.getData().get(0).getEmployee().getDepartment().size() > 0) {
                    dept = userDetail.getData().get(0).getEmployee().getDepartment().get(0).getDeptName();
                }
                sharedDataManager.setDepartment(dept);
                String desgn = "";
                if (userDetail.getData().get(0).getEmployee().getDesignation() != null && userDetail.getData().get(0).getEmployee().getDesignation().size() > 0) {
                    desgn = userDetail.getData().get(0).getEmployee().getDesignation().get(0).getDesgName();
                }
                sharedDataManager.setDesignation(desgn);
                String email = "";
                if (userDetail.getData().get(0).getEmployee().getEmail() != null) {
                    email = userDetail.getData().get(0).getEmployee().getEmail();
                }
                sharedDataManager.setEmail(email);
                String mobile = "";
                if (userDetail.getData().get(0).getEmployee().getMobileNo1() != null) {
                    mobile = userDetail.getData().get(0).getEmployee().getMobileNo1();
                }
                sharedDataManager.setMobile(mobile);
                String mobile2 = "";
                if (userDetail.getData().get(0).getEmployee().getMobileNo2() != null) {
                    mobile2 = userDetail.getData().get(0).getEmployee().getMobileNo2();
                }
                sharedDataManager.setAltMobile(mobile2);
                Integer empId = 0;
                if (userDetail.getData().get(0).getEmployee().getId() != null) {
                    empId = userDetail.getData().get(0).getEmployee().getId();
                }
                sharedDataManager.setCSIEmpId(empId);

                // A null permission list is skipped here instead of throwing.
                if (userDetail.getPermissions()!=null){
                    if (userDetail.getPermissions().size() > 0) {
                        sharedDataManager.saveUserPermission(mContext, userDetail.getPermissions());
                        System.out.println("getUserPermission>>>>"+sharedDataManager.getUsePermission(mContext));

                        System.out.println("userDetailPermission = " + userDetail.getPermissions().get(0));

                        for (int i = 0; i < userDetail.getPermissions().size(); i++) {
                            System.out.println("userDetailElsePermission = " + userDetail.getPermissions().get(i));
                        }

                        if (userDetail.getPermissions().get(0).contains("read_lane_monitoring_report")) {

                        } else {

                        }

                    } else {
                        System.out.println("userDetailElsePermission = " + userDetail.getPermissions());
                    }
                }


                if (userDetail.getData().get(0).getEmployee() != null && userDetail.getData().get(0).getEmployee().getRegion() != null) {
                    JSONArray regionArray = new JSONArray();
                    // JSONObject.put declares a checked JSONException, so the loop needs its own
                    // try; a failure leaves the stored regions unchanged and the flow goes on.
                    try {
                        for (int i = 0; i < userDetail.getData().get(0).getEmployee().getRegion().size(); i++) {
                            JSONObject regionObject = new JSONObject();
                            regionObject.put("id", userDetail.getData().get(0).getEmployee().getRegion().get(i).getId());
                            regionObject.put("region_name", userDetail.getData().get(0).getEmployee().getRegion().get(i).getRegionName());
                            regionObject.put("region_code", userDetail.getData().get(0).getEmployee().getRegion().get(i).getRegionCode());
                            regionArray.put(regionObject);
                        }
                        sharedDataManager.setRegion(regionArray.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //want to initialize google api client here
                initGoogleAPIClient();
                // Same order as in postExecute: build the client, then run the permission check
                // that can reach showSettingDialog.
                checkPermissions();
            }
        }
    }

    /**
     * The client is built without adding these listeners, and nothing here waits for them; the
     * settings check is issued straight after connect().
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

}
