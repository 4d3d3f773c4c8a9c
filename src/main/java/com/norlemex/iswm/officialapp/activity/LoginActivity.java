/*
 * Runs the login screen: it checks the mobile number and password, posts them to the login
 * endpoint through BackgroundTask, stores the returned token and role, and then requests the
 * user's details. The detail reply fills SharedDataManager with name, zone or ward, contact data,
 * permissions and regions, then builds a Google API client and starts the permission check.
 * Permission, location-settings and activity results pass through onRequestPermissionsResult, a
 * settings callback and onActivityResult, and most of their branches open MainActivity and finish
 * this screen. onSuccess and onError take replies delivered through NetworkManager and lead to the
 * same permission step. Remember-me credentials kept in PreferencesManager prefill the fields at
 * start.
 */
package com.norlemex.iswm.officialapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.norlemex.iswm.officialapp.adapter.ZoneAdapter;
import com.norlemex.iswm.officialapp.dialog.ForgotPasswordDialog;
import com.norlemex.iswm.officialapp.dialog.LoadingDialog;
import com.norlemex.iswm.officialapp.dialog.MyAlertDialog;
import com.norlemex.iswm.officialapp.dialog.PendingActionsDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.login.Login;
import com.norlemex.iswm.officialapp.models.LoginRequest;
import com.norlemex.iswm.officialapp.models.ZoneData;
import com.norlemex.iswm.officialapp.models.userdetail.UserDetail;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.LocaleHelper;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.utils.PreferencesManager;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for background-task results, Play services connection and
 * settings results, view clicks, three dialog callbacks and NetworkManager replies, so each of
 * those paths calls back into the methods below.
 */
public class LoginActivity extends BaseActivity implements BackgroundTask.BackgroundTaskInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, View.OnClickListener,
        PendingActionsDialog.PendingActionsDialogInterface, ForgotPasswordDialog.ForgotPasswordInterface, MyAlertDialog.AlertDialogInterface, NetworkResponseHandler {
    /**
     * Static, so it is shared by every instance of this screen; initGoogleAPIClient replaces it
     * and onDestroy disconnects and clears it. showSettingDialog passes it to SettingsApi, so it
     * must be built before that call.
     */
    private static GoogleApiClient mGoogleApiClient;
    /**
     * Request code sent with the permission request in requestLocationPermission and matched in
     * onRequestPermissionsResult.
     */
    private static final int ACCESS_FINE_LOCATION_INTENT_ID = 3;
    /**
     * Request code passed to startResolutionForResult; onActivityResult only acts on this code.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Loader shown by preExecute; each handler sets it back to null after dismissing it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Id of the chosen zone, or -1 while the placeholder row is selected.
     */
    private int selectedId = -1;
    private EditText usernameEt, passwordEt;
    /**
     * Spinner shown while a location fix is awaited; showProgressDialog creates it and the
     * location callback dismisses it.
     */
    private ProgressDialog dialog;
    /**
     * Rows behind the zone spinner; row 0 is a placeholder whose id is -1.
     */
    private List<ZoneData> zoneData;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Language code handed to LocaleHelper in attachBaseContext. attachBaseContext runs before
     * onCreate, so at that point the field still holds its initial value; the stored language is
     * read in onCreate afterwards.
     */
    private String currentLanguage = "en";
    private PreferencesManager preferenceManager;
    private CheckBox rememberCheckBox;
    private TextView loginBtn;
    /**
     * Trimmed inputs captured when login is tapped, so the remember-me step after the server reply
     * saves exactly what was sent.
     */
    private String mobileNo, Password;
    private ProgressDialog progressDialog;
    ImageView ivLogo;
    private Spinner spZone;
    /**
     * Location callback currently registered with the fused provider; onDestroy removes it.
     */
    private static @Nullable
    LocationCallback mLocationCallback;

    /**
     * Wires the views, fills the zone spinner, schedules the session-expired check and finally
     * restores remembered credentials.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_login);
        // Built before setPreferenceLogin at the end of this method, which reads it.
        preferenceManager = new PreferencesManager(getApplicationContext());
        currentLanguage = sharedDataManager.getCurrentLanguage();
        ivLogo = findViewById(R.id.iv_logo);
        ivLogo.setOnClickListener(this);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        spZone = findViewById(R.id.sp_zone);
        usernameEt = findViewById(R.id.et_username);
        passwordEt = findViewById(R.id.passwordEt);
        loginBtn = findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(this);
        rememberCheckBox = findViewById(R.id.rememberCheckBox);
        // The underline covers the whole label, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge out of the span.
        Spannable spannableString = Spannable.Factory.getInstance().newSpannable(getResources().getString(R.string.forgot_password));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = findViewById(R.id.tv_forgot_password);
        textView.setText(spannableString);
        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle keys heading, msg, positive, negative, inputType, hint and
                // requestCode are read by ForgotPasswordDialog; 1003 marks this request.
                Bundle bundle = new Bundle();
                bundle.putString("heading", getResources().getString(R.string.forgot_password));
                bundle.putString("msg", getResources().getString(R.string.please_enter_mobile));
                bundle.putString("positive", getResources().getString(R.string.get_otp));
                bundle.putString("negative", getResources().getString(R.string.cancel));
                bundle.putInt("inputType", InputType.TYPE_CLASS_PHONE);
                bundle.putString("hint", getResources().getString(R.string.mobile_hint));
                bundle.putInt("requestCode", 1003);
                ForgotPasswordDialog
                        forgotPasswordDialog = new ForgotPasswordDialog();
                //If we invoke it by passing activity as context
                forgotPasswordDialog.onAttach(LoginActivity.this);
                forgotPasswordDialog.setArguments(bundle);
                forgotPasswordDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
                // The tag lets the fragment manager find this dialog later.
                forgotPasswordDialog.show(getSupportFragmentManager(), "ForgotPassword");
            }
        });
        ((TextView) findViewById(R.id.tv_forgot_password)).setMovementMethod(LinkMovementMethod.getInstance());
        // The adapter is set before the listener below, and the listener reads zoneData, so this
        // call must come first.
        populateZoneData();
        // The spinner reports its initial selection, row 0, whose id is -1, so selectedId starts
        // at -1 until a real zone is picked.
        spZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: choosing position 2 yields id 3, so selectedId becomes 3 and the stored
                // zone id becomes the string "3" with that row's name.
                if (position != -1 && zoneData.get(position).getId() != -1) {
                    selectedId = zoneData.get(position).getId();
                    SharedDataManager sharedDataManager = SharedDataManager.getInstance(getApplicationContext());
                    sharedDataManager.setName(zoneData.get(position).getName());
                    // Appending an empty string turns the int id into the String the setter takes.
                    sharedDataManager.setZoneId(zoneData.get(position).getId() + "");
                } else {
                    selectedId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs 500 ms later on the thread that created the Handler, here the main thread, so the
        // alert is shown after the layout is up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Bundle extras = getIntent().getExtras();
                // Both the null check and getBoolean must pass, so a missing extra or a false
                // value shows nothing.
                if (extras != null && extras.get("is_expired_session") != null && extras.getBoolean("is_expired_session")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("heading", getResources().getString(R.string.session_expire_heading));
                    bundle.putString("msg", getResources().getString(R.string.confirm_session_expire_msg));
                    bundle.putString("negative", getResources().getString(R.string.cancel));
                    // Code 1005 is what onOkClicked looks for to dismiss this alert; the bundle
                    // has no positive label and setCancelable(false) stops back-press dismissal.
                    bundle.putInt("requestCode", 1005);
                    MyAlertDialog myAlertDialog = new MyAlertDialog();
                    myAlertDialog.setCancelable(false);
                    myAlertDialog.onAttach(LoginActivity.this);
                    myAlertDialog.setArguments(bundle);
                    myAlertDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
                    myAlertDialog.show(getSupportFragmentManager(), MyAlertDialog.class.getSimpleName());
                }
            }
        }, 500);

        // Runs last so remembered values replace the empty fields.
        setPreferenceLogin();
    }

    /**
     * Fills both fields only when the stored mobile is not the empty string; equals is called on
     * the returned value, so the getter must not return null.
     */
    public void setPreferenceLogin() {
        if (!preferenceManager.getLoginMobile().equals("")) {
            usernameEt.setText(preferenceManager.getLoginMobile());
            passwordEt.setText(preferenceManager.getLoginPassword());
        }
    }

    /**
     * Hides the keyboard anchored to the username field whenever the screen returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(this, usernameEt);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(this, usernameEt);
    }

    /**
     * Clean-up of the location updates and the static client; both are checked for null because
     * they exist only after a login reached the location steps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop location updates if a callback was registered
        if (mLocationCallback != null)
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }

    }

    /**
     * Initialize GoogleAPIClient for onClickLocation Settings
     */
    private void initGoogleAPIClient() {
        // The field is static, so a client from an earlier call or instance is disconnected before
        // it is replaced.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        // Only the location API is added; no connection listeners are passed to the builder.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();
        // connect() starts asynchronously; callers follow this with checkPermissions or
        // showSettingDialog.
        mGoogleApiClient.connect();
    }

    /**
     * Empty connection callbacks required by the interfaces the class implements.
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

    /**
     * Handles a settings result when this activity is the registered callback; showSettingDialog
     * registers its own anonymous callback instead.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can
                // initialize location
                // requests here.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }


                //in search of location a callback is issued here
                showProgressDialog();
                // 60000 ms is a one-minute normal interval, 1000 ms the fastest accepted rate, and
                // high accuracy asks for the most precise provider.
                LocationRequest mLocationRequest = LocationRequest.create();
                mLocationRequest.setInterval(60000);
                mLocationRequest.setFastestInterval(1000);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // On a batch that has a non-null location the callback closes the spinner, opens
                // MainActivity and finishes; the updates themselves are only removed in onDestroy.
                mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {

                        // A null result carries no locations, so it is ignored and the spinner
                        // stays up.
                        if (locationResult == null) {
                            return;
                        }
                        for (Location location : locationResult.getLocations()) {
                            if (location != null) {
                                dismissDialog();
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
                        }
                    }
                };
                // A null Looper makes the fused provider deliver results on the calling thread's
                // looper, here the main thread.
                LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, mLocationCallback, null);

                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(
                            this, REQUEST_CHECK_SETTINGS);

                } catch (IntentSender.SendIntentException e) {
                    // If the resolution intent cannot be sent the stack trace is printed and the
                    // screen stays as it is.
                    e.printStackTrace();
                }
                break;
            // Unlike showSettingDialog, this branch does not navigate, so the user stays on the
            // login screen.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                break;
            // Any other status code opens MainActivity without a location.
            default:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }

    /**
     * Receive result of the activity started with intent sender
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so fragments and the base class still get their results.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    // RESULT_OK means the user turned location on in the resolution dialog, so the
                    // same location request as in onResult starts here.
                    case Activity.RESULT_OK:
                        Toast.makeText(getApplicationContext(), "GPS enabled", Toast.LENGTH_LONG).show();

                        // Without location permission it returns after the toast and does not
                        // navigate.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        //in search of location a callback is issued here
                        showProgressDialog();
                        // Same parameters as in onResult: one-minute interval, one-second fastest
                        // rate, high accuracy.
                        LocationRequest mLocationRequest = LocationRequest.create();
                        mLocationRequest.setInterval(60000);
                        mLocationRequest.setFastestInterval(1000);
                        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        // Opens MainActivity once a non-null location arrives, like the callback
                        // in onResult.
                        mLocationCallback = new LocationCallback() {
                            @Override
                            public void onLocationResult(LocationResult locationResult) {
                                if (locationResult == null) {
                                    return;
                                }
                                for (Location location : locationResult.getLocations()) {
                                    if (location != null) {
                                        dismissDialog();

                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        finish();
                                        overridePendingTransition(R.anim.enter, R.anim.exit);

                                    }
                                }
                            }
                        };
                        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, mLocationCallback, null);

                        break;
                    // Any other result, such as a cancelled dialog, still opens MainActivity, just
                    // without GPS.
                    default:
                        Toast.makeText(getApplicationContext(), "GPS is not enabled", Toast.LENGTH_LONG).show();
                        // The user was asked to change settings, but chose not to
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                }
                break;
        }
    }

    /**
     * Example: write storage granted, read storage denied, fine location granted gives (false and
     * true) or false, which is false, so the settings check runs with no permission prompt.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
            } else {
                showSettingDialog();
            }
        } else {
            // Below Marshmallow permissions are granted at install, so the settings check runs
            // directly.
            showSettingDialog();
        }
    }

    /**
     * Request for permission
     */
    private void requestLocationPermission() {
        // Each branch requests the same four permissions under ACCESS_FINE_LOCATION_INTENT_ID, so
        // the rationale checks only pick the branch; no rationale text is shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_FINE_LOCATION_INTENT_ID);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_FINE_LOCATION_INTENT_ID);
        } else {
            //just request the permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_FINE_LOCATION_INTENT_ID);
        }
    }

    /**
     * Asks Play services whether the device settings allow high-accuracy location; the request is
     * only used to describe that need.
     */
    private void showSettingDialog() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);//Setting priotity of Location request to high
        // Zero expiry and one update mark the request as a one-off description; it is never used
        // to fetch locations.
        locationRequest.setExpirationDuration(0);
        locationRequest.setNumUpdates(1);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Asks Play services to always show its enable-location dialog when a resolution is
        // possible.
        builder.setAlwaysShow(true);

        // Uses the static client, so initGoogleAPIClient must have run first; postExecute,
        // onSuccess and onRequestPermissionsResult make sure of that.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    // Settings already satisfied: MainActivity opens straight away, without
                    // waiting for a location fix.
                    case LocationSettingsStatusCodes.SUCCESS:
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    // The result of the shown dialog arrives in onActivityResult with
                    // REQUEST_CHECK_SETTINGS.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED://Device gps is not on
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult()
                            status.startResolutionForResult(LoginActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Here, unlike in onResult, an unfixable setting still moves on to
                    // MainActivity.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE://Location unavailable
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    default:
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                }
            }
        });
    }

    /**
     * Only grantResults[0] is checked, which is ACCESS_FINE_LOCATION because
     * requestLocationPermission puts it first; an empty array from a cancelled request counts as
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_FINE_LOCATION_INTENT_ID: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Request for permission is granted
                    if (mGoogleApiClient == null) {
                        initGoogleAPIClient();
                        showSettingDialog();
                    } else {
                        showSettingDialog();
                    }
                } else {
                    //Request for permission is denied
                /*Before Marshmellow we obtained Install Time permissions i.e either we obtained all of them
                 * or none so it does not required to check after Marshmellow for each permission*/
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A true rationale means the denial was not permanent, so the app moves on
                        // to MainActivity without location.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            return;
                        } else {
                            //If user already deny the permission
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            // The rationale is false after a permanent denial, so the snackbar
                            // points the user to the app's settings page.
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "You have previously declined this permission.\n" +
                                            "You must approve this permission in \"Permissions\" in the app settings on your device.",
                                    Snackbar.LENGTH_LONG).setAction("Settings", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the system app-details screen for the package named in
                                    // the URI string.
                                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.norlemex.iswm.officialapp.bhopal")));
                                }
                            });
                            // Tapping the Settings action also dismisses the snackbar, so
                            // MainActivity is started in that case as well as on timeout.
                            snackbar.addCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    finish();
                                    overridePendingTransition(R.anim.enter, R.anim.exit);
                                }
                            });
                            snackbar.show();
                            return;
                        }
                    }
                    // Below Marshmallow a denial goes straight to MainActivity.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
                break;
            }
        }
    }

    /**
     * Both pending-action callbacks only close the dialog.
     */
    @Override
    public void onCancelClicked(PendingActionsDialog pendingActionsDialog) {
        pendingActionsDialog.dismiss();
    }

    @Override
    public void onOkClicked(PendingActionsDialog pendingActionsDialog, Bundle args) {
        pendingActionsDialog.dismiss();
    }

    @Override
    public void onCancelClicked(ForgotPasswordDialog forgotPasswordDialog) {
        forgotPasswordDialog.dismiss();
    }

    /**
     * Closes the dialog only; the entered mobile number and bundle are not used here.
     */
    @Override
    public void onGetOTPClicked(ForgotPasswordDialog forgotPasswordDialog, String mobileNumber, Bundle bundle) {
        forgotPasswordDialog.dismiss();
    }

    /**
     * Builds a fixed list of 21 rows; list position and zone id differ, for example position 10
     * has id 2, so the spinner listener always reads the id from the row.
     */
    void populateZoneData() {
        zoneData = new ArrayList<>();
        ZoneData zoneDataObj = new ZoneData();
        zoneDataObj.setName("Select Zone");
        zoneDataObj.setId(-1);
        zoneData.add(0, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Test Zone");
        zoneDataObj.setId(107);
        zoneData.add(1, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Raj Mohalla");
        zoneDataObj.setId(3);
        zoneData.add(2, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Maharana Pratap");
        zoneDataObj.setId(5);
        zoneData.add(3, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Sukhliya");
        zoneDataObj.setId(6);
        zoneData.add(4, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Subhash Nagar");
        zoneDataObj.setId(7);
        zoneData.add(5, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Scheme No. 54");
        zoneDataObj.setId(8);
        zoneData.add(6, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Vijay Nagar");
        zoneDataObj.setId(9);
        zoneData.add(7, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Pancham Ki Fail");
        zoneDataObj.setId(10);
        zoneData.add(8, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Saket Nagar");
        zoneDataObj.setId(11);
        zoneData.add(9, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Kila Maidan");
        zoneDataObj.setId(2);
        zoneData.add(10, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Harsiddhi");
        zoneDataObj.setId(13);
        zoneData.add(11, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Bilawali");
        zoneDataObj.setId(14);
        zoneData.add(12, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Hawa Bangla");
        zoneDataObj.setId(15);
        zoneData.add(13, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Dravid Nagar");
        zoneDataObj.setId(16);
        zoneData.add(14, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Aerodrome");
        zoneDataObj.setId(17);
        zoneData.add(15, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Narwal");
        zoneDataObj.setId(18);
        zoneData.add(16, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Krishi Vihar");
        zoneDataObj.setId(19);
        zoneData.add(17, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Scheme No. 94");
        zoneDataObj.setId(20);
        zoneData.add(18, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Other");
        zoneDataObj.setId(21);
        zoneData.add(19, zoneDataObj);
        zoneDataObj = new ZoneData();
        zoneDataObj.setName("Nehru Stadium");
        zoneDataObj.setId(12);
        zoneData.add(20, zoneDataObj);
        // The adapter gets this exact list, so the listener's positions index into zoneData.
        ZoneAdapter zoneAdapter = new ZoneAdapter(this, zoneData);
        spZone.setAdapter(zoneAdapter);
    }

    /**
     * Only the login button has a case; the logo also registers this listener but its clicks fall
     * through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Checks run in order: empty mobile, mobile format, leading zero, empty password,
                // password format; the first failure shows its snackbar and returns before any
                // request.
                String mobile = usernameEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                mobileNo = usernameEt.getText().toString().trim();
                Password = passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.please_enter_mobile), 0);
                    return;
                }
                if (!Utils.isValidMobile(mobile)) {
                    Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.validation_mobile_no), 0);
                    return;
                }
                if (!Utils.isValidMobileNotStartWithZero(mobile)) {
                    Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.validation_mobile_no_start_with_zero), 0);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.password_empty_error), 0);
                    return;
                } else if (!Utils.isValidPassword(password)) {
                    Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.validation_pass_e), 0);
                    return;
                }

                // The body carries the keys mobile_no and password; a JSONException is only
                // printed, and the request is sent with whatever was put.
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobile_no", mobile);
                    jsonObject.put("password", password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Endpoint is the stored server base URL plus the login path.
                String url = sharedDataManager.getCurrentServerUrl() + Utils.LOGIN;
                Log.e("URL = ", "" + url);
                // RequestTypes.LOGIN is the case handled in postExecute(String, RequestTypes,
                // JSONObject), and preExecute shows the loader.
                BackgroundTask backgroundTask = new BackgroundTask(LoginActivity.this, url, jsonObject, MethodTypes.POST, RequestTypes.LOGIN, true);
                // The thread-pool executor runs the task in parallel instead of on AsyncTask's
                // serial executor.
                backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    /**
     * Sends the same credentials through NetworkManager; the reply reaches onSuccess or onError
     * through the GenericResponseHandler built with this activity.
     */
    private void callLogin(String mobile, String password) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMobile_no(mobile);
        loginRequest.setPassword(password);
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, this));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(this).create(APICallInterface.class);
        if (null != apiCallInterface)
            apiCallInterface.callLogin(loginRequest, networkManager);
    }

    /**
     * Takes no user arguments; afterLogin stores the token before calling this, and the reply
     * comes back through the GenericResponseHandler.
     */
    private void showDetails() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, this));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(this).create(APICallInterface.class);
        if (null != apiCallInterface)
            apiCallInterface.getUserDetail(networkManager);
    }

    @Override
    public void preExecute(RequestTypes requestTypes) {
        loadingDialog = Utils.showLoader(loadingDialog, this);
    }

    /**
     * Handles USER_DETAIL; the loader is dismissed first so no error path leaves it on screen.
     */
    @Override
    public void postExecute(String response, RequestTypes requestType) {
        switch (requestType) {
            case USER_DETAIL:
                loadingDialog = Utils.dismissLoader(loadingDialog);
                loadingDialog = null;
                if (response != null) {
                    // These four strings are sentinels for network failures and are shown as an
                    // internet error instead of being parsed.
                    if (response.equals("MALFORMED_URL") || response.equals("SOCKET_TIMEOUT")
                            || response.equals("CONNECTION_TIMEOUT") || response.equals("IO_EXCEPTION"))
                        Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.internet_error), 0);
                    else {
                        // Any exception while reading nested fields, such as an empty data or
                        // region list, is caught below and shown as a generic error.
                        try {
                            UserDetail userDetail = new Gson().fromJson(response, UserDetail.class);
                            SharedDataManager sharedDataManager = SharedDataManager.getInstance(this);
                            if (userDetail.getSuccess()) {
                                sharedDataManager.setUsername(userDetail.getData().get(0).getUsername());
                                // Role 8 stores the first region as the ward, other roles as the
                                // zone; example: role 8 with first region id 42 stores ward id
                                // "42".
                                if (sharedDataManager.getRoleId() == 8) {
                                    sharedDataManager.setWardId(userDetail.getData().get(0).getEmployee().getRegion().get(0).getId() + "");
                                } else {
                                    sharedDataManager.setZoneId(userDetail.getData().get(0).getEmployee().getRegion().get(0).getId() + "");
                                }
                                // The driver_name format string gets the first name and the last
                                // name, or an empty string when the last name is null.
                                sharedDataManager.setName(String.format(Locale.getDefault(), getResources().getString(R.string.driver_name),
                                        userDetail.getData().get(0).getEmployee().getFirstName(), userDetail.getData().get(0).getEmployee().getLastName() != null ? userDetail.getData().get(0).getEmployee().getLastName() : ""));
                                // Department and designation take the first list entry, or an
                                // empty string for a null or empty list.
                                sharedDataManager.setDepartment(userDetail.getData().get(0).getEmployee().getDepartment() != null
                                        && userDetail.getData().get(0).getEmployee().getDepartment().size() > 0 ? userDetail.getData().get(0).getEmployee().getDepartment().get(0).getDeptName() : "");
                                sharedDataManager.setDesignation(userDetail.getData().get(0).getEmployee().getDesignation() != null
                                        && userDetail.getData().get(0).getEmployee().getDesignation().size() > 0 ? userDetail.getData().get(0).getEmployee().getDesignation().get(0).getDesgName() : "");
                                sharedDataManager.setEmail(userDetail.getData().get(0).getEmployee().getEmail() != null ? userDetail.getData().get(0).getEmployee().getEmail() : "");
                                sharedDataManager.setMobile(userDetail.getData().get(0).getEmployee().getMobileNo1() != null ? userDetail.getData().get(0).getEmployee().getMobileNo1() : "");
                                sharedDataManager.setAltMobile(userDetail.getData().get(0).getEmployee().getMobileNo2() != null ? userDetail.getData().get(0).getEmployee().getMobileNo2() : "");
                                // A null employee id is stored as 0.
                                sharedDataManager.setCSIEmpId(userDetail.getData().get(0).getEmployee().getId() != null ? userDetail.getData().get(0).getEmployee().getId() : 0);

                                // A non-empty permission list is saved through SharedDataManager
                                // and printed to standard output.
                                if (userDetail.getPermissions().size() > 0) {

                                    sharedDataManager.saveUserPermission(this,userDetail.getPermissions());
                                    System.out.println("getUserPermission>>>>"+sharedDataManager.getUsePermission(this));

                                    System.out.println("userDetailPermission = " + userDetail.getPermissions().get(0));
                                    for (int i = 0; i < userDetail.getPermissions().size(); i++) {
                                        System.out.println("userDetailElsePermission = " + userDetail.getPermissions().get(i));
                                    }
                                    userDetail.getPermissions().get(0).contains("read_lane_monitoring_report");
                                } else {
                                    System.out.println("userDetailElsePermission = " + userDetail.getPermissions().get(0));

                                }

                                // Every region becomes an object with id, region_name and
                                // region_code; the array is stored as one JSON string.
                                if (userDetail.getData().get(0).getEmployee() != null &&
                                        userDetail.getData().get(0).getEmployee().getRegion() != null) {
                                    JSONArray array = new JSONArray();
                                    for (int i = 0; i < userDetail.getData().get(0).getEmployee().getRegion().size(); i++) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("id", userDetail.getData().get(0).getEmployee().getRegion().get(i).getId());
                                        jsonObject.put("region_name", userDetail.getData().get(0).getEmployee().getRegion().get(i).getRegionName());
                                        jsonObject.put("region_code", userDetail.getData().get(0).getEmployee().getRegion().get(i).getRegionCode());
                                        array.put(jsonObject);
                                    }
                                    sharedDataManager.setRegion(array.toString());
                                }
                                // The client is built before checkPermissions because every path
                                // from there can reach showSettingDialog, which needs it.
                                initGoogleAPIClient();
                                checkPermissions();

                            } else
                                Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), "Please try again", 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.something_went_wrong), 0);
                        }
                    }
                } else {
                    Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.something_went_wrong), 0);
                }
                break;
        }
    }

    /**
     * Handles LOGIN; the loader is dismissed for every request type before the switch.
     */
    @Override
    public void postExecute(String response, RequestTypes requestType, JSONObject jsonObject) {
        loadingDialog = Utils.dismissLoader(loadingDialog);
        loadingDialog = null;
        switch (requestType) {
            case LOGIN:
                if (response != null) {
                    if (response.equals("MALFORMED_URL") || response.equals("SOCKET_TIMEOUT")
                            || response.equals("CONNECTION_TIMEOUT") || response.equals("IO_EXCEPTION"))
                        Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.internet_error), 0);
                    else {
                        try {
                            Login loginResponse = new Gson().fromJson(response, Login.class);
                            // afterLogin stores the token and role and starts the user-detail
                            // request, and remember-me is then updated from the values captured at
                            // click time.
                            if (loginResponse.getSuccess()) {
                                afterLogin(loginResponse);
                                // Unchecked clears any saved credentials; checked overwrites them
                                // with this login's mobile and password.
                                if (!rememberCheckBox.isChecked()) {
                                    preferenceManager.ClearRememberMe();
                                } else {
                                    preferenceManager.setLoginMobile(mobileNo);
                                    preferenceManager.setLoginPassword(Password);
                                }
                            } else {
                                loadingDialog = Utils.dismissLoader(loadingDialog);
                                loadingDialog = null;
                                // The snackbar text is built by Utils.getMessage from the first
                                // error's validation and field.
                                String message = Utils.getMessage(this, loginResponse.getError().get(0).getValidation(), loginResponse.getError().get(0).getField());
                                Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), message, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.something_went_wrong), 0);
                        }
                    }
                } else {
                    loadingDialog = Utils.dismissLoader(loadingDialog);
                    loadingDialog = null;
                    Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.something_went_wrong), 0);
                }
                break;
        }
    }

    /**
     * The int-valued result overload does nothing on this screen.
     */
    @Override
    public void postExecute(String response, RequestTypes requestType, int value) {
    }

    /**
     * A new dialog is created on each call and replaces the field, so dismissDialog closes only
     * the latest one.
     */
    private void showProgressDialog() {
        dialog = new ProgressDialog(LoginActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Fetching location...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The null check covers calls made before any location spinner was shown, as from onError.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Checks success again because onSuccess calls this without checking; the token is stored
     * before showDetails so the detail request can use it.
     */
    private void afterLogin(Login loginResponse) {
        if (loginResponse.getSuccess()) {
            String token = loginResponse.getData().getToken();
            sharedDataManager.setToken(token);
            // A missing role is stored as -1, which never matches role 8 in postExecute.
            int roleId = loginResponse.getRole() != null ? loginResponse.getRole() : -1;
            sharedDataManager.setRoleId(roleId);
            showDetails();

        }
    }

    @Override
    public void onCancelClicked(MyAlertDialog myAlertDialog) {
        myAlertDialog.dismiss();
    }

    /**
     * Only the session-expired alert, code 1005, is dismissed by OK; any other code leaves the
     * dialog open.
     */
    @Override
    public void onOkClicked(MyAlertDialog myAlertDialog, Bundle args) {
        if (args.getInt("requestCode") == 1005) {
            myAlertDialog.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase, currentLanguage));
    }

    /**
     * Takes replies from NetworkManager: a Login goes to afterLogin, and a successful UserDetail
     * is stored much like in postExecute; an unsuccessful UserDetail does nothing.
     */
    @Override
    public void onSuccess(Object responseData) {
        if (responseData instanceof Login) {
            afterLogin((Login) responseData);
        } else if (responseData instanceof UserDetail) {
            UserDetail userDetail = (UserDetail) responseData;
            if (userDetail.getSuccess()) {
                SharedDataManager sharedDataManager = SharedDataManager.getInstance(this);
                sharedDataManager.setUsername(((UserDetail) responseData).getData().get(0).getUsername());

                // Unlike postExecute, the first region is always stored as the ward id, whatever
                // the role, and an empty string is stored when there are no regions; the zone id
                // is not set here.
                if (userDetail.getData().get(0).getEmployee().getRegion() != null && userDetail.getData().get(0).getEmployee().getRegion().size() > 0) {
                    sharedDataManager.setWardId(userDetail.getData().get(0).getEmployee().getRegion().get(0).getId() + "");
                } else {
                    sharedDataManager.setWardId("");
                }
                sharedDataManager.setName(String.format(Locale.getDefault(), getResources().getString(R.string.driver_name),
                        ((UserDetail) responseData).getData().get(0).getEmployee().getFirstName(), ((UserDetail) responseData).getData().get(0).getEmployee().getLastName() != null ? ((UserDetail) responseData).getData().get(0).getEmployee().getLastName() : ""));
                if (((UserDetail) responseData).getData().get(0).getEmployee().getDepartment() != null
                        && ((UserDetail) responseData).getData().get(0).getEmployee().getDepartment().size() > 0)
                    sharedDataManager.setDepartment(((UserDetail) responseData).getData().get(0).getEmployee().getDepartment().get(0).getDeptName());
                else
                    sharedDataManager.setDepartment("");
                if (((UserDetail) responseData).getData().get(0).getEmployee().getDesignation() != null
                        && ((UserDetail) responseData).getData().get(0).getEmployee().getDesignation().size() > 0)
                    sharedDataManager.setDesignation(((UserDetail) responseData).getData().get(0).getEmployee().getDesignation().get(0).getDesgName());
                else
                    sharedDataManager.setDesignation("");
                sharedDataManager.setEmail(((UserDetail) responseData).getData().get(0).getEmployee().getEmail() != null ? ((UserDetail) responseData).getData().get(0).getEmployee().getEmail() : "");
                sharedDataManager.setMobile(((UserDetail) responseData).getData().get(0).getEmployee().getMobileNo1() != null ? ((UserDetail) responseData).getData().get(0).getEmployee().getMobileNo1() : "");
                sharedDataManager.setAltMobile(((UserDetail) responseData).getData().get(0).getEmployee().getMobileNo2() != null ? ((UserDetail) responseData).getData().get(0).getEmployee().getMobileNo2() : "");
                sharedDataManager.setCSIEmpId(userDetail.getData().get(0).getEmployee().getId() != null ? userDetail.getData().get(0).getEmployee().getId() : 0);


                // The permission list is null-checked here; an empty list is only printed.
                if (userDetail.getPermissions() != null) {
                    if (userDetail.getPermissions().size() > 0) {
                        sharedDataManager.saveUserPermission(this,userDetail.getPermissions());
                        for (int i = 0; i < userDetail.getPermissions().size(); i++) {
                            System.out.println("userDetailElsePermission = " + userDetail.getPermissions().get(i));
                        }
                        userDetail.getPermissions().get(0).contains("read_lane_monitoring_report");
                    } else {
                        System.out.println("userDetailElsePermission = " + userDetail.getPermissions());

                    }
                }

                if (((UserDetail) responseData).getData().get(0).getEmployee() != null &&
                        ((UserDetail) responseData).getData().get(0).getEmployee().getRegion() != null) {
                    JSONArray array = new JSONArray();
                    // A JSONException while building an entry is printed, and the region string is
                    // then not saved.
                    try {
                        for (int i = 0; i < ((UserDetail) responseData).getData().get(0).getEmployee().getRegion().size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", ((UserDetail) responseData).getData().get(0).getEmployee().getRegion().get(i).getId());
                            jsonObject.put("region_name", ((UserDetail) responseData).getData().get(0).getEmployee().getRegion().get(i).getRegionName());
                            jsonObject.put("region_code", ((UserDetail) responseData).getData().get(0).getEmployee().getRegion().get(i).getRegionCode());
                            array.put(jsonObject);
                        }
                        sharedDataManager.setRegion(array.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // As in postExecute, the client is built before the permission check that can lead
                // to showSettingDialog.
                initGoogleAPIClient();
                checkPermissions();
            }
        }
    }

    @Override
    public void onError(Object errorData) {
        dismissDialog();
        Utils.showSnackBar(coordinatorLayout, LayoutInflater.from(this), getResources().getString(R.string.user_not_register), 0);
    }
}
