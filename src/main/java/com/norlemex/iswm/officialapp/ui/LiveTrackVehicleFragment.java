package com.norlemex.iswm.officialapp.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.dialog.LegendsDialog;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.LiveTrackingRoutes;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.AllAlerts;
import com.norlemex.iswm.officialapp.models.Legends;
import com.norlemex.iswm.officialapp.models.PolyOptionsModel;
import com.norlemex.iswm.officialapp.models.RouteDrawInfo.VehicleMovementReportDataPlayBack;
import com.norlemex.iswm.officialapp.models.StartEndLaneMarkerModel;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.alert_socket.AlertSocket;
import com.norlemex.iswm.officialapp.models.alert_socket.Data;
import com.norlemex.iswm.officialapp.models.fuelstation.DatumFuelStation;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.models.livetracking.LiveTracking;
import com.norlemex.iswm.officialapp.models.livetrackingroutes.Datum;
import com.norlemex.iswm.officialapp.models.livetrackingroutes.GetRoutesByVehicle;
import com.norlemex.iswm.officialapp.models.parkinglot.DatumParkingLot;
import com.norlemex.iswm.officialapp.models.planedroute.PlanedRoute;
import com.norlemex.iswm.officialapp.models.transferstation.DatumTransfer;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.AddMarker;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.LegendsType;
import com.norlemex.iswm.officialapp.others.MarkerType;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.socket.EchoWebSocketListener;
import com.norlemex.iswm.officialapp.socket.WebSocketInterface;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for four sources: network results (onSuccess, onError), socket
 * events passed on by EchoWebSocketListener, the map becoming ready, and paged track results
 * (onVehicleRoutes).
 */
public class LiveTrackVehicleFragment extends Fragment implements NetworkResponseHandler, WebSocketInterface, OnMapReadyCallback, LiveTrackingRoutes {
    ImageView bottom_arrow;
    LinearLayout layoutBottomSheet;
    /**
     * Controls the details sheet; the arrow button switches it between expanded and collapsed, and
     * sliding it rotates the arrow.
     */
    BottomSheetBehavior sheetBehavior;
    private Button btnMapIndication;
    private LegendsDialog legendsDialog;
    /**
     * Static, so it is shared by every instance of this fragment; onMapReady clears it and
     * replaces it with a fresh list. It holds one Legends per plotted alert, and
     * setOnAlertMarkerVisible walks it to remove or redraw alert markers.
     */
    private static ArrayList<Legends> legendsList = new ArrayList<>();
    /**
     * Created on the first non-empty call to setAdapterAlerts and bound to tempLegendsList, so
     * later appends to that list only need a notify call.
     */
    private AlertsAdapter alertsAdapter;
    RecyclerView rvAlerts;
    TextView tvCurrentDate, tvCurrentDay, tvCurrentTime, tvRegistrationNo, tvZoneNumber, tvWardNumber, tvRouteName,
            tvNoOfTripTs, tvRoutes, tvTs, tvFs, tvDriverName, tvDriverContact, tvHelperName, tvHelperContact, tvFuelConsumed, tvFuelAllotted, tvVehicleType,
            tvDepartment, tvParkingLot, totalDist, tvCurrentLocation;

    SharedDataManager sharedDataManager;
    /**
     * Recorded track points collected from every page fetched so far, in the order received; map
     * taps search this list for a nearby point.
     */
    List<Datum> datumList;
    /**
     * The current socket; it is replaced on each start() and set to null on failure and teardown,
     * and onFailure compares against it to ignore stale sockets.
     */
    private WebSocket mWebSocket;
    /**
     * Created in onCreate and again before each reconnect, because start() shuts down the executor
     * of the client it used.
     */
    private OkHttpClient client;
    /**
     * The blue live trail drawn from socket positions; it is created at the first update and
     * extended by later ones.
     */
    private Polyline mPolyline;
    /**
     * Options for the recorded track, rebuilt from all of datumList on each page; once paging has
     * finished, animateMarker appends the vehicle's positions to it.
     */
    private PolylineOptions polylineOptions;
    private GoogleMap mGoogleMap;
    /**
     * The vehicle passed in the arguments. It also serves as the tag of vehicleMarker, so the
     * speed, time and ignition written into it by socket updates appear in the vehicle info
     * window.
     */
    private ImeiPlottedOnMap mImeiPlottedOnMap;
    /**
     * Topic prefix; onOpen appends the vehicle IMEI, giving for example "gps_data:<imei>".
     */
    public String LIVE_GPS_ID = "gps_data:";
    /**
     * Topic prefix; onOpen appends the zone id from SharedDataManager, giving for example
     * "alert:operator_zone_4" for zone id 4.
     */
    public String ALERT_VEHICLE = "alert:operator_zone_";
    boolean mStopHandler = false;
    /**
     * Set by start() and cleared by onOpen after subscribing, so each connection attempt
     * subscribes once. onDestroyView clears it so that a socket opening late sends nothing.
     */
    boolean isConnecting = false;
    boolean isSocketClosed = false;
    /**
     * Runs the keep-alive runnable; onDetach removes its callbacks and sets it to null.
     */
    Handler handler = new Handler();
    /**
     * Set in onDestroyView; onFailure reads it to decide whether to build a new client and
     * reconnect.
     */
    boolean isDiscard = false;
    /**
     * Drives the clock label once per second, from onCreateView until onDestroyView removes the
     * callback.
     */
    Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            tvCurrentTime.setText(String.format(getResources().getString(R.string.current_time), Utils.currentTime()));
            // Reposting itself keeps the label ticking each second until removeCallbacks stops it
            // in onDestroyView.
            timeHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The eight alert slugs. Deselecting "selectall" puts all of them into inVisibleAlerts, and
     * isAnyAlertIndicationDeselected checks each of them against it.
     */
    String[] alertIndication = {"overspeeding",
            "not_started",
            "unauthorized_movement",
            "late_started",
            "stoppage",
            "skipping",
            "delay",
            "deviation"};

    /**
     * The single info marker for a tapped track point; it is removed before a new one is added, so
     * at most one exists through this field.
     */
    Marker marker = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedDataManager = SharedDataManager.getInstance(getContext());
        // The fragment must be created with arguments holding an ImeiPlottedOnMap under "name";
        // the code uses the result without checking it for null.
        mImeiPlottedOnMap = (ImeiPlottedOnMap) getArguments().getParcelable("name");
        // Built here so that the first start() has a client to open the socket with.
        client = new OkHttpClient();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_route_detail, container, false);
        // The map is a child fragment declared in the layout; getMapAsync defers all map work to
        // onMapReady.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
        btnMapIndication = view.findViewById(R.id.btn_map_indication);
        layoutBottomSheet = view.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from needs the sheet to be a child of a CoordinatorLayout carrying
        // bottom-sheet behaviour, otherwise it throws.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        bottom_arrow = view.findViewById(R.id.bottom_arrow);

        rvAlerts = view.findViewById(R.id.rvAlerts);
        // Alert chips scroll horizontally beneath the details.
        rvAlerts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        tvCurrentDate = view.findViewById(R.id.tv_current_date);
        tvCurrentDate.setText(String.format(getResources().getString(R.string.current_date), Utils.currentDate()));
        tvCurrentDay = view.findViewById(R.id.tv_current_day);
        tvCurrentDay.setText(String.format(getResources().getString(R.string.current_day), Utils.currentDay(getContext())));
        tvCurrentTime = view.findViewById(R.id.tv_current_time);
        // Starts the clock at once; each run fills tvCurrentTime and schedules the next run one
        // second later.
        timeHandler.post(timeRunnable);
        tvRegistrationNo = view.findViewById(R.id.tv_registration_no);
        tvZoneNumber = view.findViewById(R.id.tv_zone_number);
        tvWardNumber = view.findViewById(R.id.tv_ward_number);
        tvRouteName = view.findViewById(R.id.tv_route_name);
        tvRoutes = view.findViewById(R.id.tv_routes);
        tvDriverName = view.findViewById(R.id.tv_driver_name);
        tvDriverContact = view.findViewById(R.id.tv_driver_contact);
        tvHelperName = view.findViewById(R.id.tv_helper_name);
        tvHelperContact = view.findViewById(R.id.tv_helper_contact);
        tvVehicleType = view.findViewById(R.id.tv_vehicle_type);
        tvDepartment = view.findViewById(R.id.tv_department);
        tvParkingLot = view.findViewById(R.id.tv_parking_lot);
        tvTs = view.findViewById(R.id.tv_ts);
        tvFs = view.findViewById(R.id.tv_fs);
        tvFuelAllotted = view.findViewById(R.id.tv_fuel_allotted);
        tvFuelConsumed = view.findViewById(R.id.tv_fuel_consumed);
        tvCurrentLocation = view.findViewById(R.id.tv_current_location);
        tvNoOfTripTs = view.findViewById(R.id.tv_no_of_trip_ts);
        totalDist = view.findViewById(R.id.totalDist);
        bottom_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every state other than expanded (collapsed, dragging, settling or hidden) leads
                // to an expand request.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }


            }

        });
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Slide callbacks can still arrive after the fragment has left its activity, so
                // the rotation only runs while it is added.
                if (isAdded()) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so a half-open
                    // sheet turns the arrow by -90 degrees.
                    animateBottomSheetArrows(slideOffset);
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        // Repeats the socket and client teardown of onDestroyView, which runs earlier in the
        // fragment lifecycle; the null checks let this second pass find nothing left to cancel.
        super.onDetach();
        mStopHandler = true;
        isSocketClosed = true;
        if (handler != null && runnable != null) {
            // Stops the 30-second keep-alive so that it cannot send on a cancelled socket.
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (mWebSocket != null) {
            // cancel() drops the connection at once, without a closing handshake.
            mWebSocket.cancel();
            mWebSocket = null;
        }
        if (client != null) {
            // Cancels every queued and running call on this client's dispatcher.
            client.dispatcher().cancelAll();
        }
        client = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, onFailure stops rebuilding the client.
        isDiscard = true;
        // A socket that opens after this point skips its subscriptions and does not schedule a
        // keep-alive.
        isConnecting = false;
        if (timeHandler != null && timeRunnable != null) {
            // The clock writes to tvCurrentTime, which belongs to the view being destroyed, so it
            // must stop here.
            timeHandler.removeCallbacks(timeRunnable);
        }
        if (handler != null && runnable != null) {
            // Unlike onDetach, this keeps the handler itself so that it can be reused if the view
            // is created again.
            handler.removeCallbacks(runnable);
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }
        if (client != null) {
            client.dispatcher().cancelAll();
        }
        client = null;
    }

    /**
     * Resets the alert legend lists, shows a fixed default camera, and plots the vehicle from its
     * last known position. It then requests the movement report, the planned route, the recorded
     * track and the zone alerts.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        // Both legend lists are cleared and replaced, so entries left by an earlier instance
        // through the static legendsList are dropped before alerts are fetched again.
        if (legendsList != null) {
            legendsList.clear();
        }
        legendsList = new ArrayList<>();
        if (tempLegendsList != null) {
            tempLegendsList.clear();
        }
        tempLegendsList = new ArrayList<>();

        // A fixed starting camera, used until the vehicle position is known.
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(23.1765, 75.7885));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);
        googleMap.moveCamera(center);
        // The centre moves at once, while the zoom to level 16 is animated.
        googleMap.animateCamera(zoom);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // A latitude or longitude of exactly 0 counts as no fix, so plotting waits for the first
        // socket update instead.
        if (mImeiPlottedOnMap.getLatitude() != 0 && mImeiPlottedOnMap.getLongitude() != 0) {
            try {

                // isPlotted is shared with updateTrackingDataBySocket: whichever runs first
                // creates vehicleMarker, and later calls only move or turn it.
                if (!isPlotted) {
                    isPlotted = true;
                    LatLng latLng = new LatLng(mImeiPlottedOnMap.getLatitude(), mImeiPlottedOnMap.getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    vehicleMarker = mGoogleMap.addMarker(markerOptions);
                    // Anchoring at the centre makes the marker's point and its turning point the
                    // middle of the icon.
                    vehicleMarker.setAnchor(0.5f, 0.5f);
                    // The vehicle flag makes the info window adapter build the full vehicle window
                    // rather than a one-line title.
                    mImeiPlottedOnMap.setVehicle0rAlerts(true);
                    // The tag is the same ImeiPlottedOnMap object that socket updates change, so
                    // the info window shows current values.
                    vehicleMarker.setTag(mImeiPlottedOnMap);
                    new AddMarker(vehicleMarker, "", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, 0);
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }

                // The bearing runs from the marker's current position to the reported position; on
                // a first plot both points are the same, so bearingTo gives 0.
                Location location = new Location("");
                location.setLatitude(vehicleMarker.getPosition().latitude);
                location.setLongitude(vehicleMarker.getPosition().longitude);
                Location currentLocation = new Location("");
                currentLocation.setLatitude(mImeiPlottedOnMap.getLatitude());
                currentLocation.setLongitude(mImeiPlottedOnMap.getLongitude());
                // Reverse geocoding runs on a background thread and writes the address into
                // tvCurrentLocation when it finishes.
                getAddressFromLocation(mImeiPlottedOnMap.getLatitude(), mImeiPlottedOnMap.getLongitude());
                float result = location.bearingTo(currentLocation);
                // for starting points
                double startLat = vehicleMarker.getPosition().latitude;
                double startLong = vehicleMarker.getPosition().longitude;
                // for ending points
                double endLong = mImeiPlottedOnMap.getLongitude();
                // for calculating bearing angle b/w starting and ending points
                double dLon = endLong - startLong;
                double y = Math.sin(dLon) * Math.cos(endLong);
                double x = (Math.cos(startLat) * Math.sin(endLong) - Math.sin(startLat)
                        * Math.cos(endLong) * Math.cos(dLon));
                double brng = Math.atan2(y, x);
                brng = Math.toDegrees(brng);
                brng = 360 - ((brng + 360) % 360);
                // convert degree to radians
                double brngRadians = brng * Math.PI / 180;
                double endBrng = (180 * brngRadians) / Math.PI;
                System.out.println("Bearing : " + result + " :: " + brng + " :: " + brngRadians + " :: " + endBrng);

                // A bearing of 0, whether from identical points or a target due north, leaves the
                // icon as AddMarker set it above.
                if (result != 0) {
                    new AddMarker(vehicleMarker, "", getContext(), R.drawable.color_tipper_new, MarkerType.Current, (int) result);
                }
                // After a fresh plot the start and end of the move are the same point. lastPage is
                // still -1 here, so no point is appended to the track.
                animateMarker(currentLocation, vehicleMarker);

            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        // Today's date in the device time zone, formatted like 2000-01-31, forms part of the
        // report path.
        String strDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The URL is the server URL, the report path, then /<imei>/<date> and a final "/2".
        String url = String.format(Locale.getDefault(), SharedDataManager.getInstance(getContext()).getCurrentServerUrl() + Utils.VEHICLE_MOVEMENT_REPORT+"/%1$s/%2$s", mImeiPlottedOnMap.getImei(), strDate) + "/2";
        Log.e("url", url);
        // The response reaches backgroundTaskInterface.postExecute; the thread-pool executor lets
        // this request run alongside the others.
        new BackgroundTask(getContext(), url, null, MethodTypes.GET, RequestTypes.GET_VEHICLE_MOVEMENT_REPORT_DATA_PLAYBACK, backgroundTaskInterface).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng tappedPoint)
            {
                System.out.println("Lat,Lng : " + tappedPoint.latitude + "," + tappedPoint.longitude);
                boolean isNearByPointFound = false;
                Datum nearByPoint = null;
                LatLng mPointMarker = null;
                StringBuilder info = new StringBuilder();
                // Until the first track page arrives datumList is null, so taps do nothing.
                if (datumList != null)
                {
                    // The scan stops at the first point within range in list order, which is not
                    // necessarily the nearest one.
                    for (Datum list : datumList) {
                        float[] distance = new float[1];
                        Location.distanceBetween(tappedPoint.latitude, tappedPoint.longitude, list.getLat(), list.getLng(), distance);
                        // distanceBetween yields metres, so a point 10 m from the tap matches and
                        // one 20 m away does not.
                        if (distance[0] < 15) {
                            nearByPoint = list;
                            isNearByPointFound = true;
                            info.append("Time : ").append(Utils.changeDateTimeZone(list.getDateTimeDate())).append("\n");
                            info.append("Speed : ").append(list.getSpeed()).append("\n");
                            info.append("Ignition : ").append(list.getIgnition() > 0 ? "Yes" : "No");
                            mPointMarker = new LatLng(list.getLat(), list.getLng());
                            break;
                        }
                    }

                    if (isNearByPointFound) {
                        // The previous tap marker is removed so that only the latest info window
                        // remains.
                        if (marker != null) {
                            marker.remove();
                        }
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.title(info.toString());
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.trans));
                        // mPointMarker is set whenever a point was found; the tap position is only
                        // a fallback.
                        if (mPointMarker != null) {
                            markerOptions.position(mPointMarker);
                        } else {
                            markerOptions.position(new LatLng(tappedPoint.latitude, tappedPoint.longitude));
                        }
                        // The camera centres on the tapped spot, not on the matched track point.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(tappedPoint.latitude, tappedPoint.longitude)));
                        marker = googleMap.addMarker(markerOptions);
                        // The Datum tag makes the info window adapter show that point's time,
                        // speed and ignition.
                        marker.setTag(nearByPoint);
                        marker.showInfoWindow();
                    }
                }
            }
        });
        // These three requests run at the same time, and their answers can arrive in any order.
        // getAllAlerts also shows the progress dialog, and handling its answer is what opens the
        // socket.
        getPlanedRouteByVehicleId(mImeiPlottedOnMap.getVehicleId());
        getDataByPageNumber(pageNumber);
        getAllAlerts();
        // Returning a view from getInfoWindow replaces the whole window. Returning null from both
        // methods leaves the map to draw its default window from the marker title.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Nullable
            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Vehicle, alert and lane markers carry an ImeiPlottedOnMap tag and tapped track
                // points carry a Datum tag; any other tag gets the default window.
                if (marker.getTag() instanceof ImeiPlottedOnMap) {
                    ImeiPlottedOnMap imeiPlottedOnMap1 = (ImeiPlottedOnMap) marker.getTag();
                    View infoView;
                    // Only the vehicle marker has the flag set to true; alert and lane markers
                    // show their title text alone.
                    if (imeiPlottedOnMap1.isVehicle0rAlerts()) {
                        infoView = setVehicleWindow(inflater, imeiPlottedOnMap1);
                    } else {
                        infoView = inflater.inflate(R.layout.layout_live_track_vehicle_fragment_info_window, null);
                        final TextView info = infoView.findViewById(R.id.infoTv);
                        info.setText(((ImeiPlottedOnMap) marker.getTag()).getTitle());
                    }
                    return infoView;
                } else if (marker.getTag() instanceof Datum) {
                    Datum datum = (Datum) marker.getTag();
                    View view = inflater.inflate(R.layout.layout_custom_info_route_marker, null);
                    TextView tvTime = view.findViewById(R.id.tv_time);
                    TextView tvSpeed = view.findViewById(R.id.tv_speed);
                    TextView tvIgnition = view.findViewById(R.id.tv_ignition);
                    // Missing speed or time leaves the field blank, and missing ignition leaves
                    // whatever text the layout holds.
                    if (datum.getSpeed() != null) {
                        tvSpeed.setText(String.format("%s %s", datum.getSpeed(), getResources().getString(R.string.kmh)));
                    } else {
                        tvSpeed.setText("");
                    }
                    if (datum.getDateTimeDate() != null) {
                        tvTime.setText(String.format("%s", Utils.changeDateTimeZone(datum.getDateTimeDate())));
                    } else {
                        tvTime.setText("");
                    }
                    if (datum.getIgnition() != null) {
                        tvIgnition.setText(datum.getIgnition() > 0 ? getResources().getString(R.string.yes) : getResources().getString(R.string.no));
                    }
                    return view;
                }
                return null;
            }

            @Nullable
            @Override
            public View getInfoContents(@NonNull Marker marker) {
                return null;
            }
        });
        btnMapIndication.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // The legend rows reflect the current hidden alerts, and the route and lane flags
                // carry the current visibility state into the dialog.
                mBundle.putParcelableArrayList("legends", showLegendsOnMapIndication());
                mBundle.putBoolean("isPlannedRouteVisible",isPlannedRouteVisible);
                mBundle.putBoolean("isLanesOption", true);
                mBundle.putBoolean("isLanesVisible",isLanesVisible);
                legendsDialog = new LegendsDialog();
                // The dialog is built anew on each tap, so it always shows the state at the moment
                // of the tap.
                legendsDialog.onAttach(getContext());
                legendsDialog.setArguments(mBundle);
                legendsDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
                legendsDialog.show(getFragmentManager(), "LegendsDialog");
            }
        });

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Subscribes only when this connection came from start() and was not abandoned by
        // onDestroyView.
        if (isConnecting) {
            isConnecting = false;
            JSONObject jsonObject = new JSONObject();
            try {
                // Each subscription is a frame of the form {"t":1,"d":{"topic":...}}.
                jsonObject.put("t", 1);
                JSONObject object = new JSONObject();
                object.put("topic", LIVE_GPS_ID + mImeiPlottedOnMap.getImei());
                jsonObject.put("d", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent on the fragment's current socket rather than on the webSocket parameter.
            mWebSocket.send(jsonObject.toString());
            try {
                // The alert topic covers the whole zone; setAlertFromSocket later filters its
                // messages by IMEI.
                String topic = ALERT_VEHICLE + SharedDataManager.getInstance(getContext()).getZoneId();
                JSONObject jsonObjectVehicle = new JSONObject();
                jsonObjectVehicle.put("t", 1);
                JSONObject objectVehicle = new JSONObject();
                objectVehicle.put("topic", topic);
                jsonObjectVehicle.put("d", objectVehicle);
                mWebSocket.send(jsonObjectVehicle.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The first keep-alive goes out after one second, and the runnable then repeats every
            // 30 seconds.
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            // Each text frame is parsed as both LiveTracking and AlertSocket; the event name,
            // "gps_data" or "alert", decides which handler takes it.
            LiveTracking liveTracking = new Gson().fromJson(text, LiveTracking.class);
            if (liveTracking.getT() != null && liveTracking.getT() == 7 && liveTracking.getD() != null) {
                // A null event throws here; the catch below only logs it, so the alert parse that
                // follows still runs.
                if (liveTracking.getD().getData() != null && liveTracking.getD().getEvent().equals("gps_data")) {
                    updateTrackingDataBySocket(liveTracking.getD().getData());
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        try {
            AlertSocket alertSocket = new Gson().fromJson(text, AlertSocket.class);
            if (alertSocket != null && alertSocket.getT() != null && alertSocket.getT() == 7 && alertSocket.getD() != null) {
                // This path checks for an empty event before comparing, so a frame without an
                // event is skipped quietly.
                if (alertSocket.getD().getData() != null && !TextUtils.isEmpty(alertSocket.getD().getEvent()) && alertSocket.getD().getEvent().equals("alert")) {
                    setAlertFromSocket(alertSocket.getD().getData());
                }
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {

    }

    /**
     * On any socket failure, the keep-alive, the socket and the client are all dropped. Unless the
     * view has been destroyed (isDiscard), a new client is created and start() runs again, five
     * seconds after the failure.
     */
    @Override
    public void onFailure(final WebSocket webSocket, Throwable t, Response response) {
        // Runs on the main thread, where the ping, refresh and teardown also use these fields.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // A socket already replaced or cancelled must not tear down its successor.
            if (webSocket != mWebSocket) {
                return;
            }
            if (handler != null && runnable != null) {
                // Stops keep-alives meant for the dead socket.
                handler.removeCallbacks(runnable);
            }
            if (mWebSocket != null) {
                mWebSocket.cancel();
                mWebSocket = null;
            }
            if (client != null) {
                client.dispatcher().cancelAll();
                client = null;
            }
            if (!isDiscard) {
                // A new client is needed because start() shut down the executor of the old one.
                client = new OkHttpClient();
                start();
            }
        }, Utils.SOCKET_RETRY_DELAY_MILLIS);
    }

    @Override
    public void onSuccess(Object object) {
        // Results are routed by type; those whose success flag is false are dropped, as are
        // results of any other type.
        if (object instanceof GetRoutesByVehicle) {
            GetRoutesByVehicle getRoutesByVehicle = (GetRoutesByVehicle) object;
            if (getRoutesByVehicle.getSuccess()) {
                onVehicleRoutes(getRoutesByVehicle);
            }
        } else if (object instanceof PlanedRoute) {
            PlanedRoute planedRoute = (PlanedRoute) object;
            if (planedRoute.getSuccess()) {
                onPlanedRoutes(planedRoute);
            }
        } else if (object instanceof AllAlerts) {
            AllAlerts allAlerts = (AllAlerts) object;
            if (allAlerts.getSuccess()) {
                onAlertsReceived(allAlerts);
            }
        }
    }

    @Override
    public void onError(Object object) {

    }

    private void start() {
        try {
            // Set before connecting so that onOpen knows to subscribe.
            isConnecting = true;
            Request request = new Request.Builder().url(sharedDataManager.getCurrentSocketServerUrl()).build();
            EchoWebSocketListener socketListener = new EchoWebSocketListener(this);
            // With no client, after teardown, no socket is opened and isConnecting stays true.
            if (client != null) {
                mWebSocket = client.newWebSocket(request, socketListener);
                // Shutting down the executor lets tasks already submitted carry on but rejects new
                // ones, so this client cannot start another call; onFailure therefore builds a
                // fresh client before it retries.
                client.dispatcher().executorService().shutdown();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void setAdapterAlerts() {
        // An empty list creates no adapter, so the row stays empty until the first alert arrives.
        if (tempLegendsList != null && tempLegendsList.size() > 0) {
            if (alertsAdapter == null) {
                // The adapter keeps the tempLegendsList reference, so items added to that list
                // appear after a notify call.
                alertsAdapter = new AlertsAdapter(getActivity(), tempLegendsList);
                rvAlerts.setAdapter(alertsAdapter);
            } else {
                // When the list has one item a full refresh is done; otherwise the last position
                // is announced as inserted, which matches one alert added per socket message.
                if (tempLegendsList.size() == 1) {
                    alertsAdapter.notifyDataSetChanged();
                } else {
                    alertsAdapter.notifyItemInserted(tempLegendsList.size() - 1);
                }

            }
        }
    }

    private void animateBottomSheetArrows(float offset) {
        // An offset of 1 turns the arrow to -180 degrees and an offset of 0 leaves it at 0.
        bottom_arrow.setRotation(offset * -180f);
    }

    private View setVehicleWindow(LayoutInflater inflater, ImeiPlottedOnMap map) {
        View view = inflater.inflate(R.layout.layout_live_tracking_vehicle, null);
        TextView tvVehicleNumber = (TextView) view.findViewById(R.id.tvVehicleNumber);
        TextView tvSpeed = (TextView) view.findViewById(R.id.tvSpeed);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        TextView tvIgnition = (TextView) view.findViewById(R.id.tvIgnition);
        TextView tvAlert = (TextView) view.findViewById(R.id.tvAlert);
        TextView tvCoveragePercentage = (TextView) view.findViewById(R.id.tvCoveragePercentage);
        tvVehicleNumber.setText(map.getVehicleRegNo());
        tvSpeed.setText(map.getSpeed() + " " + getString(R.string.kmh));
        // The GPS time is reformatted for display by Utils.changeDateTimeReportZone2.
        tvTime.setText(Utils.changeDateTimeReportZone2(map.getGpsUpdatedAt()));
        String ignitionON = map.getIgnition();
        // Only the string "1" counts as ignition on; null, empty or any other value shows "No".
        if (!TextUtils.isEmpty(ignitionON) && ignitionON.equals("1")) {
            tvIgnition.setText("Yes");
        } else {
            tvIgnition.setText("No");
        }

        // alertCount covers every alert counted for this vehicle, including those that have no
        // point on the map.
        tvAlert.setText(alertCount + "");
        tvCoveragePercentage.setText(map.getCoveragePercentage() + "%");
        return view;
    }

    private ArrayList<Legends> showLegendsOnMapIndication() {
        // Builds nine rows: row 0 is select-all and rows 1 to 8 cover one alert slug each.
        // setPlannedRoute holds the checked state, which is true when the slug is absent from
        // inVisibleAlerts; for example, with only "delay" hidden, row 7 and row 0 are unchecked.
        ArrayList<Legends> legendsArrayList = new ArrayList<>();
        boolean isAlert;
        for (int i = 0; i <= 8; i++) {
            Legends legends = new Legends();
            isAlert = true;
            switch (i) {
                case 0:
                    legends.setLegendsType(LegendsType.CHECKBOX);
                    legends.setLegendsName(getResources().getString(R.string.select_all));
                    // Select-all is checked only when none of the eight slugs is hidden.
                    legends.setPlannedRoute(!isAnyAlertIndicationDeselected());
                    legends.setMarkerAlertType("selectall");
                    break;
                case 1:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.over_speeding));
                    if (inVisibleAlerts != null && inVisibleAlerts.get("overspeeding") != null) {
                        isAlert = false;
                    }
                    legends.setPlannedRoute(isAlert);
                    legends.setMarkerAlertType("overspeeding");
                    legends.setLegendsIcon(R.drawable.overspeed_ico);
                    break;
                case 2:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.not_started));
                    if (inVisibleAlerts != null && inVisibleAlerts.get("not_started") != null) {
                        isAlert = false;
                    }
                    legends.setPlannedRoute(isAlert);
                    legends.setMarkerAlertType("not_started");
                    legends.setLegendsIcon(R.drawable.not_started);
                    break;
                case 3:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.unauthorized_movement));
                    if (inVisibleAlerts != null && inVisibleAlerts.get("unauthorized_movement") != null) {
                        isAlert = false;
                    }
                    legends.setPlannedRoute(isAlert);
                    legends.setMarkerAlertType("unauthorized_movement");
                    legends.setLegendsIcon(R.drawable.unauthorized_movement);
                    break;
                case 4:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.late_started));
                    if (inVisibleAlerts != null && inVisibleAlerts.get("late_started") != null) {
                        isAlert = false;
                    }
                    legends.setPlannedRoute(isAlert);
                    legends.setMarkerAlertType("late_started");
                    legends.setLegendsIcon(R.drawable.late_started_ico);
                    break;
                case 5:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.stoppage));
                    if (inVisibleAlerts != null && inVisibleAlerts.get("stoppage") != null) {
                        isAlert = false;
                    }
                    legends.setPlannedRoute(isAlert);
                    legends.setMarkerAlertType("stoppage");
                    legends.setLegendsIcon(R.drawable.stoppage_ico);
                    break;
                case 6:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.skipping));
                    if (inVisibleAlerts != null && inVisibleAlerts.get("skipping") != null) {
                        isAlert = false;
                    }
                    legends.setPlannedRoute(isAlert);
                    legends.setMarkerAlertType("skipping");
                    legends.setLegendsIcon(R.drawable.skip_ico);
                    break;
                case 7:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.delay));
                    if (inVisibleAlerts != null && inVisibleAlerts.get("delay") != null) {
                        isAlert = false;
                    }
                    legends.setPlannedRoute(isAlert);
                    legends.setMarkerAlertType("delay");
                    legends.setLegendsIcon(R.drawable.delay_ico);
                    break;
                case 8:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.deviation));
                    if (inVisibleAlerts != null && inVisibleAlerts.get("deviation") != null) {
                        isAlert = false;
                    }
                    legends.setPlannedRoute(isAlert);
                    legends.setMarkerAlertType("deviation");
                    legends.setLegendsIcon(R.drawable.daviation_ico);
                    break;
            }
            legendsArrayList.add(legends);
        }
        return legendsArrayList;
    }

    private void getDataByPageNumber(int pageIndex) {

        // The NetworkManager wraps GenericResponseHandler(this) and is also passed as the
        // callback, so the answer comes back to this fragment.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            // Requests one page of the vehicle's recorded points by IMEI; each answer is handled
            // in onVehicleRoutes, which asks for the next page.
            apiCallInterface.fetchDataByPageNumber(mImeiPlottedOnMap.getImei(), pageIndex, networkManager);
        }
    }

    private void getPlanedRouteByVehicleId(String vehicleID) {

        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            // The answer is handled in onPlanedRoutes once success is true.
            apiCallInterface.fetchPlannedRouteVehicle(vehicleID, networkManager);
        }
    }

    private void getAllAlerts() {
        // The dialog stays up until onAlertsReceived dismisses it.
        ProgressDialog.getInstance().show(getActivity());
        // The URL is the server URL, the alerts path, then the zone id, so the response covers
        // every vehicle in the zone.
        BackgroundTask backgroundTask = new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_ALL_ALERTS + sharedDataManager.getZoneId(), null, MethodTypes.GET, RequestTypes.GET_ALL_ALERTS);
        Log.e("GetAllAlerts:", sharedDataManager.getCurrentServerUrl() + Utils.GET_ALL_ALERTS + sharedDataManager.getZoneId());
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds the alert legends for this vehicle from the full zone list, keeping only entries
     * whose IMEI matches. alertCount is never reset, so it keeps growing across calls. limitTime
     * is in seconds and is cut to whole minutes, so 150 becomes 2. An alert without a point is
     * still counted but gets no marker. An empty list still fills the bottom sheet and starts the
     * socket, and a failed request (null) still starts the socket.
     */
    public void onAlertsReceived(AllAlerts allAlerts) {
        // Dismissed first, so the dialog closes on every outcome, including a null result.
        ProgressDialog.getInstance().dismiss();
        if (allAlerts == null) {
            start();
            return;
        }
        try {
            // Any exception in the block, such as a null data list, skips both the bottom sheet
            // and start(), so no socket is opened.
            if (allAlerts.getData().size() > 0) {
                // Both lists are emptied before being rebuilt, so a repeated call does not
                // duplicate legend entries.
                legendsList.clear();
                tempLegendsList.clear();
                for (int i = 0; i < allAlerts.getData().size(); i++) {
                    // Only alerts whose IMEI equals this vehicle's IMEI are counted and plotted.
                    if (allAlerts.getData().get(i).getImei().equals(mImeiPlottedOnMap.getImei())) {
                        alertCount++;
                        int limitMinutes = 0;
                        if (allAlerts.getData().get(i).getAlertParameterJson() != null && allAlerts.getData().get(i).getAlertParameterJson().getLimitTime() != null) {
                            limitMinutes = allAlerts.getData().get(i).getAlertParameterJson().getLimitTime() / 60;
                        }
                        if (allAlerts.getData().get(i).getAlertPoint() != null) {
                            MarkerOptions markerOptions = new MarkerOptions();
                            // The alert point stores longitude in x and latitude in y, so y goes
                            // first in LatLng.
                            markerOptions.position(new LatLng(allAlerts.getData().get(i).getAlertPoint().getY(), allAlerts.getData().get(i).getAlertPoint().getX()));
                            Marker dynamicMarker = mGoogleMap.addMarker(markerOptions);
                            // This string tag is temporary; an ImeiPlottedOnMap tag replaces it
                            // further down.
                            dynamicMarker.setTag(getAlertTypeName(allAlerts.getData().get(i).getAlertType().getSlug()) + " " + Utils.changeDateTimeZone(String.valueOf(limitMinutes)) + " minutes " + Utils.changeDateTimeZone(allAlerts.getData().get(i).getCreatedAt()));
                            dynamicMarker.setAnchor(0.5f, 0.5f);
                            Legends legends = new Legends();
                            legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                            legends.setMarker(dynamicMarker);
                            legends.setMarkerOptions(markerOptions);
                            legends.setMarkerAlertType(allAlerts.getData().get(i).getAlertType().getSlug() + " " + Utils.changeDateTimeZone(String.valueOf(limitMinutes)) + " minutes " + Utils.changeDateTimeZone(allAlerts.getData().get(i).getCreatedAt()));
                            legends.setAlertTypeName(allAlerts.getData().get(i).getAlertType().getAlertTypeName());
                            legends.setAlertSlug(allAlerts.getData().get(i).getAlertType().getSlug());
                            // An unknown slug leaves the legend without a name or icon, and the
                            // marker keeps the map's default icon.
                            switch (allAlerts.getData().get(i).getAlertType().getSlug()) {
                                case "overspeeding":
                                    legends.setLegendsName(getResources().getString(R.string.over_speeding));
                                    legends.setPlannedRoute(true);
                                    legends.setLegendsIcon(R.drawable.overspeed_ico);
                                    new AddMarker(dynamicMarker, "", getActivity(), R.drawable.overspeed_ico, MarkerType.OVER_SPEEDING, 0);
                                    break;
                                case "not_started":
                                    legends.setLegendsName(getResources().getString(R.string.not_started));
                                    legends.setPlannedRoute(true);
                                    legends.setLegendsIcon(R.drawable.not_started);
                                    new AddMarker(dynamicMarker, "", getActivity(), R.drawable.not_started, MarkerType.NOT_STARTED, 0);
                                    break;
                                case "unauthorized_movement":
                                    legends.setLegendsName(getResources().getString(R.string.unauthorized_movement));
                                    legends.setPlannedRoute(true);
                                    legends.setLegendsIcon(R.drawable.unauthorized_movement);
                                    new AddMarker(dynamicMarker, "", getActivity(), R.drawable.unauthorized_movement, MarkerType.UNAUTHORIZED_MOVEMENT, 0);
                                    break;
                                case "late_started":
                                    legends.setLegendsName(getResources().getString(R.string.late_started));
                                    legends.setPlannedRoute(true);
                                    legends.setLegendsIcon(R.drawable.late_started_ico);
                                    new AddMarker(dynamicMarker, "", getActivity(), R.drawable.late_started_ico, MarkerType.LATE_STARTED, 0);
                                    break;
                                case "stoppage":
                                    legends.setLegendsName(getResources().getString(R.string.stoppage));
                                    legends.setPlannedRoute(true);
                                    legends.setLegendsIcon(R.drawable.stoppage_ico);
                                    new AddMarker(dynamicMarker, "", getActivity(), R.drawable.stoppage_ico, MarkerType.STOPPAGE, 0);
                                    break;
                                case "skipping":
                                    legends.setLegendsName(getResources().getString(R.string.skipping));
                                    legends.setPlannedRoute(true);
                                    legends.setLegendsIcon(R.drawable.skip_ico);
                                    new AddMarker(dynamicMarker, "", getActivity(), R.drawable.skip_ico, MarkerType.SKIPPING, 0);
                                    break;
                                case "delay":
                                    legends.setLegendsName(getResources().getString(R.string.delay));
                                    legends.setPlannedRoute(true);
                                    legends.setLegendsIcon(R.drawable.delay_ico);
                                    new AddMarker(dynamicMarker, "", getActivity(), R.drawable.delay_ico, MarkerType.DELAY, 0);
                                    break;
                                case "deviation":
                                    legends.setLegendsName(getResources().getString(R.string.deviation));
                                    legends.setPlannedRoute(true);
                                    legends.setLegendsIcon(R.drawable.daviation_ico);
                                    new AddMarker(dynamicMarker, "", getActivity(), R.drawable.daviation_ico, MarkerType.DEVIATION, 0);
                                    break;
                            }
                            // The same Legends object goes into both lists: legendsList for
                            // toggling markers and tempLegendsList for the bottom-sheet chips.
                            legendsList.add(legends);
                            tempLegendsList.add(legends);
                            ImeiPlottedOnMap map = new ImeiPlottedOnMap();
                            map.setMarker(dynamicMarker);
                            map.setVehicle0rAlerts(false);
                            // The title uses the whole minutes; a stoppage with a 300-second limit
                            // reads "<stoppage name> 5 minutes <time>".
                            map.setTitle(getAlertTypeName(allAlerts.getData().get(i).getAlertType().getSlug()) + " " + limitMinutes + " minutes " + Utils.changeDateTimeZone(allAlerts.getData().get(i).getCreatedAt()));
                            dynamicMarker.setTag(map);
                            // An alert whose type is hidden is added and removed at once, so its
                            // legend keeps the options needed to redraw it if the type is selected
                            // again.
                            if (inVisibleAlerts != null && inVisibleAlerts.get(allAlerts.getData().get(i).getAlertType().getSlug()) != null) {
                                dynamicMarker.remove();
                            }
                        }
                    }
                }
            }
            // The legend button appears only after the alerts have been processed, because the
            // dialog reflects their state.
            btnMapIndication.setVisibility(View.VISIBLE);
            populateBottomSheetData();
            start();
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    private void setAlertFromSocket(Data data) {
        if (data == null) {
            return;
        }
        // Socket messages arrive off the main thread, and the map and adapter calls below must run
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The zone topic carries alerts for other vehicles too; only those for this
                // vehicle's IMEI are used.
                if (mImeiPlottedOnMap.getImei().equals(data.getImei())) {
                    alertCount++;
                    int limitMinutes = 0;
                    if (data.getAlertParameterJson() != null && data.getAlertParameterJson().getLimitTime() != null) {
                        // Whole minutes from seconds: 90 gives 1 and 59 gives 0.
                        limitMinutes = data.getAlertParameterJson().getLimitTime() / 60;
                    }
                    if (data.getAlertPoint() != null) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(data.getAlertPoint().getY(), data.getAlertPoint().getX()));
                        // mGoogleMap must already be set; alerts only arrive after the socket
                        // opens, which happens after onMapReady.
                        Marker dynamicMarker = mGoogleMap.addMarker(markerOptions);
                        dynamicMarker.setTag(getAlertTypeName(data.getAlertType().getSlug()) + " " + Utils.changeDateTimeZone(String.valueOf(limitMinutes)) + " minutes " + Utils.changeDateTimeZone(data.getCreatedAt()));
                        dynamicMarker.setAnchor(0.5f, 0.5f);
                        Legends legends = new Legends();
                        legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                        legends.setMarker(dynamicMarker);
                        legends.setMarkerOptions(markerOptions);
                        legends.setMarkerAlertType(data.getAlertType().getSlug() + " " + Utils.changeDateTimeZone(String.valueOf(limitMinutes)) + " minutes " + Utils.changeDateTimeZone(data.getCreatedAt()));
                        legends.setAlertTypeName(data.getAlertType().getAlertTypeName());
                        legends.setAlertSlug(data.getAlertType().getSlug());
                        switch (data.getAlertType().getSlug()) {
                            case "overspeeding":
                                legends.setLegendsName(getResources().getString(R.string.over_speeding));
                                legends.setPlannedRoute(true);
                                legends.setLegendsIcon(R.drawable.overspeed_ico);
                                new AddMarker(dynamicMarker, "", getActivity(), R.drawable.overspeed_ico, MarkerType.OVER_SPEEDING, 0);
                                break;
                            case "not_started":
                                legends.setLegendsName(getResources().getString(R.string.not_started));
                                legends.setPlannedRoute(true);
                                legends.setLegendsIcon(R.drawable.not_started);
                                new AddMarker(dynamicMarker, "", getActivity(), R.drawable.not_started, MarkerType.NOT_STARTED, 0);
                                break;
                            case "unauthorized_movement":
                                legends.setLegendsName(getResources().getString(R.string.unauthorized_movement));
                                legends.setPlannedRoute(true);
                                legends.setLegendsIcon(R.drawable.unauthorized_movement);
                                new AddMarker(dynamicMarker, "", getActivity(), R.drawable.unauthorized_movement, MarkerType.UNAUTHORIZED_MOVEMENT, 0);
                                break;
                            case "late_started":
                                legends.setLegendsName(getResources().getString(R.string.late_started));
                                legends.setPlannedRoute(true);
                                legends.setLegendsIcon(R.drawable.late_started_ico);
                                new AddMarker(dynamicMarker, "", getActivity(), R.drawable.late_started_ico, MarkerType.LATE_STARTED, 0);
                                break;
                            case "stoppage":
                                legends.setLegendsName(getResources().getString(R.string.stoppage));
                                legends.setPlannedRoute(true);
                                legends.setLegendsIcon(R.drawable.stoppage_ico);
                                new AddMarker(dynamicMarker, "", getActivity(), R.drawable.stoppage_ico, MarkerType.STOPPAGE, 0);
                                break;
                            case "skipping":
                                legends.setLegendsName(getResources().getString(R.string.skipping));
                                legends.setPlannedRoute(true);
                                legends.setLegendsIcon(R.drawable.skip_ico);
                                new AddMarker(dynamicMarker, "", getActivity(), R.drawable.skip_ico, MarkerType.SKIPPING, 0);
                                break;
                            case "delay":
                                legends.setLegendsName(getResources().getString(R.string.delay));
                                legends.setPlannedRoute(true);
                                legends.setLegendsIcon(R.drawable.delay_ico);
                                new AddMarker(dynamicMarker, "", getActivity(), R.drawable.delay_ico, MarkerType.DELAY, 0);
                                break;
                            case "deviation":
                                legends.setLegendsName(getResources().getString(R.string.deviation));
                                legends.setPlannedRoute(true);
                                legends.setLegendsIcon(R.drawable.daviation_ico);
                                new AddMarker(dynamicMarker, "", getActivity(), R.drawable.daviation_ico, MarkerType.DEVIATION, 0);
                                break;
                        }
                        // The new legend is appended to both lists, and setAdapterAlerts then
                        // announces the last row as inserted.
                        legendsList.add(legends);
                        tempLegendsList.add(legends);
                        ImeiPlottedOnMap map = new ImeiPlottedOnMap();
                        map.setMarker(dynamicMarker);
                        map.setVehicle0rAlerts(false);
                        map.setTitle(getAlertTypeName(data.getAlertType().getSlug()) + " " + limitMinutes + " minutes " + Utils.changeDateTimeZone(data.getCreatedAt()));
                        dynamicMarker.setTag(map);
                        // As with fetched alerts, a hidden type keeps its legend but loses the
                        // marker at once.
                        if (inVisibleAlerts != null && inVisibleAlerts.get(data.getAlertType().getSlug()) != null) {
                            dynamicMarker.remove();
                        }
                        setAdapterAlerts();
                    }
                }
            }
        });
    }

    @Override
    public void onVehicleRoutes(GetRoutesByVehicle routesByVehicle) {
        try {
            // A lastPage of 0 or less means no track data, and paging stops.
            lastPage = routesByVehicle.getLastPage();
            if (lastPage > 0) {
                // pageNumber is advanced before the next request, so it always names the page to
                // fetch next.
                pageNumber = pageNumber + 1;
                if (datumList == null) {
                    // The first page's list is kept as is, and later pages are appended to it.
                    datumList = routesByVehicle.getData();
                } else {
                    datumList.addAll(routesByVehicle.getData());
                }
                // Each page builds a new polyline through every point collected so far, so the
                // earlier polylines remain underneath.
                polylineOptions = new PolylineOptions();
                polylineOptions.width(9);
                polylineOptions.color(getResources().getColor(R.color.pending_alert_tag));
                for (com.norlemex.iswm.officialapp.models.livetrackingroutes.Datum datum : datumList) {
                    polylineOptions.add(new LatLng(datum.getLat(), datum.getLng()));
                }
                mGoogleMap.addPolyline(polylineOptions);
                // With lastPage 3, pages 1 to 3 are fetched; after page 3 pageNumber is 4 and the
                // requests stop.
                if (pageNumber <= lastPage) {
                    getDataByPageNumber(pageNumber);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first planned route in the response is drawn. The paged fetch of the recorded track
     * starts in onMapReady, whatever this call answers.
     */
    public void onPlanedRoutes(PlanedRoute planedRoute) {
        if (planedRoute == null) {
            return;
        }
        if (planedRoute.getData().size() > 0) {
            // Stores the route id and name in a shared static map in Utils.
            Utils.VEHICLE_ROUTES.put(planedRoute.getData().get(0).getId(), planedRoute.getData().get(0).getRouteName());
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(9);
            // The geometry holds [longitude, latitude] pairs, so index 1 becomes the latitude and
            // index 0 the longitude.
            if (planedRoute.getData().get(0).getCoordinates() != null && planedRoute.getData().get(0).getCoordinates().getGeometryJson().getGeometry().getCoordinates().size() > 0) {
                for (int j = 0; j < planedRoute.getData().get(0).getCoordinates().getGeometryJson().getGeometry().getCoordinates().size(); j++) {
                    polylineOptions.add(new LatLng(planedRoute.getData().get(0).getCoordinates().getGeometryJson().getGeometry().getCoordinates().get(j).get(1), planedRoute.getData().get(0).getCoordinates().getGeometryJson().getGeometry().getCoordinates().get(j).get(0)));
                }
            }
            if (planedRoute.getData().get(0).getCoordinates() != null) {
                // A fill colour of "#1E88E5" becomes "#4D1E88E5", the same colour at about 30%
                // opacity. Without coordinates the polyline keeps the default colour, and the
                // model stores the previous fill colour.
                geometryFillColor = planedRoute.getData().get(0).getCoordinates().getGeometryFillColor();
                // route color with 0x4D alpha
                polylineOptions.color(Color.parseColor("#4D" + (geometryFillColor.replace("#", ""))));
            }
            PolyOptionsModel model = new PolyOptionsModel();
            model.setPolyline(mGoogleMap.addPolyline(polylineOptions));
            model.setPolylineOptions(polylineOptions);
            model.setRouteName(planedRoute.getData().get(0).getRouteName());
            model.setRouteColor(geometryFillColor);
            // The stored model lets isPlannedRouteVisible remove the line and redraw it from its
            // options.
            polyOptionsModels.add(model);
            // Lane points are only recorded here; markers for them are created when
            // isLanesVisible(true) runs.
            if (planedRoute.getData().get(0).getLanes() != null && planedRoute.getData().get(0).getLanes().size() > 0) {
                for (int i = 0; i < planedRoute.getData().get(0).getLanes().size(); i++) {
                    if (planedRoute.getData().get(0).getLanes().get(i).getStartPoint() != null) {
                        // Each lane yields up to two models, one typed Start and one typed End,
                        // each with its own marker options titled with the lane order.
                        StartEndLaneMarkerModel markerModel = new StartEndLaneMarkerModel();
                        markerModel.setMarkerType(MarkerType.Start);
                        markerModel.setStartLaneCode(planedRoute.getData().get(0).getLanes().get(i).getLaneOrder());
                        markerModel.setStartLat(planedRoute.getData().get(0).getLanes().get(i).getStartPoint().getY());
                        markerModel.setStartLng(planedRoute.getData().get(0).getLanes().get(i).getStartPoint().getX());
                        MarkerOptions startMarkerOptions = new MarkerOptions();
                        startMarkerOptions.title("" + planedRoute.getData().get(0).getLanes().get(i).getLaneOrder());
                        startMarkerOptions.position(new LatLng(planedRoute.getData().get(0).getLanes().get(i).getStartPoint().getY(), planedRoute.getData().get(0).getLanes().get(i).getStartPoint().getX()));
                        markerModel.setStartMarkerOptions(startMarkerOptions);
                        startEndLaneMarkerModels.add(markerModel);
                    }
                    if (planedRoute.getData().get(0).getLanes().get(i).getEndPoint() != null) {
                        StartEndLaneMarkerModel markerModel = new StartEndLaneMarkerModel();
                        markerModel.setMarkerType(MarkerType.End);
                        markerModel.setEndLaneCode(planedRoute.getData().get(0).getLanes().get(i).getLaneOrder());
                        markerModel.setEndLat(planedRoute.getData().get(0).getLanes().get(i).getEndPoint().getY());
                        markerModel.setEndLng(planedRoute.getData().get(0).getLanes().get(i).getEndPoint().getX());
                        MarkerOptions endMarkerOptions = new MarkerOptions();
                        endMarkerOptions.title("" + planedRoute.getData().get(0).getLanes().get(i).getLaneOrder());
                        endMarkerOptions.position(new LatLng(planedRoute.getData().get(0).getLanes().get(i).getEndPoint().getY(), planedRoute.getData().get(0).getLanes().get(i).getEndPoint().getX()));
                        markerModel.setEndMarkerOptions(endMarkerOptions);
                        startEndLaneMarkerModels.add(markerModel);
                    }
                }
            }
        }
    }

    /**
     * The next track page to request; onVehicleRoutes advances it.
     */
    private int pageNumber = 1;
    /**
     * The last page reported by the server, or -1 before the first page arrives; animateMarker
     * reads it with pageNumber to tell whether paging has finished.
     */
    private int lastPage = -1;
    /**
     * Set by whichever comes first, onMapReady or the first socket update, once vehicleMarker
     * exists.
     */
    private boolean isPlotted = false;
    private Marker vehicleMarker = null;

    private void updateTrackingDataBySocket(com.norlemex.iswm.officialapp.models.livetracking.Data data) {
        // Skipped when the fragment is detached, since the UI work below needs the activity.
        if (getActivity() == null || data == null) {
            return;
        }
        try {
            if (mGoogleMap != null) {
                // Socket messages arrive on a background thread, so all marker and polyline work
                // is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The first fix creates the marker, turns it to the device's direction
                            // and centres the camera at zoom 16.
                            if (!isPlotted) {
                                isPlotted = true;
                                LatLng latLng = new LatLng(data.getLat(), data.getLng());
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(latLng);
                                vehicleMarker = mGoogleMap.addMarker(markerOptions);
                                vehicleMarker.setAnchor(0.5f, 0.5f);
                                mImeiPlottedOnMap.setVehicle0rAlerts(true);
                                vehicleMarker.setTag(mImeiPlottedOnMap);
                                new AddMarker(vehicleMarker, "", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, data.getDirection());
                                CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(data.getLat(), data.getLng()));
                                CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);
                                mGoogleMap.moveCamera(center);
                                mGoogleMap.animateCamera(zoom);
                            }

                            // A missing speed or ignition is stored as "0" so that the vehicle
                            // info window shows 0 and "No".
                            if (data.getSpeed() != null) {
                                String strSpeed = data.getSpeed() + "";
                                mImeiPlottedOnMap.setSpeed(strSpeed);
                            } else {
                                mImeiPlottedOnMap.setSpeed("0");
                            }
                            String strDateTime = Utils.changeDateTimeReportZone3(data.getDateTime());
                            mImeiPlottedOnMap.setGpsUpdatedAt(strDateTime);
                            if (data.getIgnitionStatus() != null) {
                                String ignitionStatus = data.getIgnitionStatus() + "";
                                mImeiPlottedOnMap.setIgnition(ignitionStatus);
                            } else {
                                mImeiPlottedOnMap.setIgnition("0");
                            }
                            // Re-tagging keeps the info window tied to the updated vehicle data.
                            vehicleMarker.setTag(mImeiPlottedOnMap);
                            Location location = new Location("");
                            location.setLatitude(vehicleMarker.getPosition().latitude);
                            location.setLongitude(vehicleMarker.getPosition().longitude);
                            Location currentLocation = new Location("");
                            currentLocation.setLatitude(data.getLat());
                            currentLocation.setLongitude(data.getLng());

                            LatLng latLng = new LatLng(data.getLat(), data.getLng());
                            PolylineOptions polyLineOptions = new PolylineOptions();
                            polyLineOptions.width(9)
                                    .color(Color.BLUE)
                                    .geodesic(true);

                            // The first position starts the blue trail; later positions are added
                            // to the point list and written back with setPoints so they are drawn.
                            if (mPolyline == null) {
                                polyLineOptions.add(latLng);
                                mPolyline = mGoogleMap.addPolyline(polyLineOptions);
                            } else {
                                List<LatLng> points = mPolyline.getPoints();
                                points.add(latLng);
                                mPolyline.setPoints(points);
                            }

                            getAddressFromLocation(data.getLat(), data.getLng());

                            // The bearing runs from the marker's current position to the new fix.
                            float result = location.bearingTo(currentLocation);
                            // for starting points
                            double startLat = vehicleMarker.getPosition().latitude;
                            double startLong = vehicleMarker.getPosition().longitude;
                            // for ending points
                            double endLong = data.getLng();
                            // for calculating bearing angle b/w starting and ending points
                            double dLon = endLong - startLong;
                            double y = Math.sin(dLon) * Math.cos(endLong);
                            double x = (Math.cos(startLat) * Math.sin(endLong) - Math.sin(startLat)
                                    * Math.cos(endLong) * Math.cos(dLon));
                            double brng = Math.atan2(y, x);
                            brng = Math.toDegrees(brng);
                            brng = 360 - ((brng + 360) % 360);
                            // convert degree to radians
                            double brngRadians = brng * Math.PI / 180;
                            double endBrng = (180 * brngRadians) / Math.PI;
                            System.out.println("Bearing : " + result + " :: " + brng + " :: " + brngRadians + " :: " + endBrng);

                            // The device's direction wins; if it is 0, the computed bearing is
                            // used; if both are 0, the icon keeps its last angle.
                            if (data.getDirection() != 0) {
                                int direction = data.getDirection();
                                new AddMarker(vehicleMarker, "", getContext(), R.drawable.color_tipper_new, MarkerType.Current, direction);
                            } else if (result != 0) {
                                new AddMarker(vehicleMarker, "", getContext(), R.drawable.color_tipper_new, MarkerType.Current, (int) result);
                            }
                            // Moves the marker from its old position to the new one over one
                            // second.
                            animateMarker(currentLocation, vehicleMarker);

                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // The distance update runs even when the map is not ready, since it only touches the text
        // view.
        if (data.getTotalDistance() != null) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String totalDistance = data.getTotalDistance() + "";
                    setTotalDistance(totalDistance);
                }
            });
        }
    }

    private void setTotalDistance(String distance) {
        // Null or empty input leaves the label as it was.
        if (TextUtils.isEmpty(distance)) {
            return;
        }
        // The value is shown as received with a unit, so "12.5" becomes "12.5 KM".
        totalDist.setText(distance + " KM");

    }

    public void rotateMarker(final Marker marker, final float toRotation, GoogleMap map) {
        final Handler handler = new Handler();
        // Progress is measured from this start time on the uptime clock, which is unaffected by
        // wall-clock changes.
        final long start = SystemClock.uptimeMillis();
        final float startRotation = marker.getRotation();
        final long duration = 1555;
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // With a duration of 1555 ms, 777 ms of elapsed time gives t of about 0.5.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                // Linear blend between the angles: going from 0 to 90 at t = 0.5 gives 45.
                float rot = t * toRotation + (1 - t) * startRotation;
                // A rot below -180 is halved before it is set, so -200 becomes -100; every other
                // value is set unchanged.
                marker.setRotation((-rot > 180) ? rot / 2 : rot);
                // Frames stop once t reaches 1; t can pass 1 slightly, because it is based on real
                // elapsed time.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    public void animateMarker(final Location destination, final Marker marker) {
        if (marker != null) {

            // Start and end are captured once, so the animation runs along a straight segment even
            // if a newer fix arrives meanwhile.
            final LatLng startPosition = marker.getPosition();
            final LatLng endPosition = new LatLng(destination.getLatitude(), destination.getLongitude());
            final float startRotation = marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();

            // Runs over one second; each frame places the marker at the current fraction of the
            // way between the two points.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);

                        marker.setPosition(newPosition);

                    } catch (Exception ex) {
                        // ignored
                    }
                }
            });
            valueAnimator.start();
            // Once paging has finished, the marker's current position is appended to the recorded
            // track. The animation has only just started, so this is where the vehicle was before
            // this update, and a further polyline is added.
            if (pageNumber > lastPage && lastPage != -1) {
                polylineOptions.add(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                mGoogleMap.addPolyline(polylineOptions);
            }
        }
    }

    private void populateBottomSheetData() {
        // Alert chips are set up first, then the vehicle fields are filled, with "NA" where a
        // value is missing.
        showUpdatedAlertsInBottomSheet();
        setAdapterAlerts();
        String strRegistrationNo = "NA";
        if (mImeiPlottedOnMap.getVehicleRegNo() != null && !mImeiPlottedOnMap.getVehicleRegNo().isEmpty()) {
            strRegistrationNo = mImeiPlottedOnMap.getVehicleRegNo();
        }
        tvRegistrationNo.setText(strRegistrationNo);

        String strDriver = "NA";

        if (mImeiPlottedOnMap.getVehicleDriverName() != null && !mImeiPlottedOnMap.getVehicleDriverName().isEmpty()) {
            strDriver = mImeiPlottedOnMap.getVehicleDriverName();
        }
        tvDriverName.setText(strDriver);

        String strDriverContact = "NA";

        if (mImeiPlottedOnMap.getVehicleDriverPhone() != null && !mImeiPlottedOnMap.getVehicleDriverPhone().isEmpty()) {
            strDriverContact = mImeiPlottedOnMap.getVehicleDriverPhone();
        }
        tvDriverContact.setText(strDriverContact);

        tvHelperName.setText("NA");

        tvHelperContact.setText("NA");

        if (mImeiPlottedOnMap != null) {
            String vehicleType = mImeiPlottedOnMap.getVehicleType_name();
            tvVehicleType.setText(vehicleType);
        }

        // The zone label uses the zone code stored in SharedDataManager and is shown only when the
        // vehicle has a zone id.
        if (mImeiPlottedOnMap != null && !TextUtils.isEmpty(mImeiPlottedOnMap.getZoneId())) {

            String strZoneNo = "" + sharedDataManager.getZoneCode();
            String zoneNumber = getResources().getString(R.string.zone) + " " + strZoneNo;
            tvZoneNumber.setText(zoneNumber);
        }

        if (mImeiPlottedOnMap != null && !TextUtils.isEmpty(mImeiPlottedOnMap.getWardId())) {
            // The ward id is parsed as an int; a non-numeric id throws here, and the exception
            // reaches the catch in onAlertsReceived, which then skips start().
            ZoneWards zoneWards = Utils.ZONE_WARD_MAP.get(Integer.parseInt(mImeiPlottedOnMap.getWardId()));

            if (zoneWards != null && zoneWards.getRegionName() != null) {
                tvWardNumber.setText(String.format(Locale.getDefault(), getResources().getString(R.string.ward_number), zoneWards.getRegionCode()));
                tvRouteName.setText(zoneWards.getRegionName());
            }
        }

        // Transfer, parking and fuel station names come from static lookup tables in Utils keyed
        // by the integer id; a missing entry leaves the label unchanged.
        if (Utils.TRANSFER_STATION_DATA != null && !TextUtils.isEmpty(mImeiPlottedOnMap.getTransferStationId())) {
            try {
                DatumTransfer datumTransfer = Utils.TRANSFER_STATION_DATA.get(Integer.parseInt(mImeiPlottedOnMap.getTransferStationId()));
                if (datumTransfer != null) {
                    tvTs.setText(datumTransfer.getTransferStationName());
                }
            } catch (Exception exp) {/*ignore*/}
        }
        if (Utils.PARKING_LOT_DATA != null && !TextUtils.isEmpty(mImeiPlottedOnMap.getParkingLotId())) {
            DatumParkingLot parkingLot = Utils.PARKING_LOT_DATA.get(Integer.parseInt(mImeiPlottedOnMap.getParkingLotId()));
            try {
                if (parkingLot != null) {
                    tvParkingLot.setText(parkingLot.getParkingLotName());
                }
            } catch (Exception ignored) {

            }
        }

        if (Utils.FUEL_STATION_DATA != null && !TextUtils.isEmpty(mImeiPlottedOnMap.getFuelStationId())) {
            DatumFuelStation fuelStation = Utils.FUEL_STATION_DATA.get(Integer.parseInt(mImeiPlottedOnMap.getFuelStationId()));
            try {
                if (fuelStation != null) {
                    tvFs.setText(fuelStation.getFuelStationName());
                }
            } catch (Exception ignored) {

            }
        }

        if (!TextUtils.isEmpty(mImeiPlottedOnMap.getTripsToTs())) {
            tvNoOfTripTs.setText(mImeiPlottedOnMap.getTripsToTs());
        }
        // Uses the distance from the arguments; socket updates overwrite it later.
        setTotalDistance(mImeiPlottedOnMap.getDistance());
    }

    private void getAddressFromLocation(double lat, double lng) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Geocoder lookups can block on network I/O, so they run on the thread pool and only the
        // text update returns to the UI thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Addresses are requested in English whatever the device language is.
                Geocoder geocoder = new Geocoder(activity, Locale.ENGLISH);
                try {
                    List<Address> addressList = geocoder.getFromLocation(lat, lng, 1);
                    // No match leaves the label unchanged.
                    if (addressList.size() > 0) {
                        Address returnedAddress = addressList.get(0);
                        StringBuilder strAddress = new StringBuilder();
                        // getMaxAddressLineIndex is inclusive, so every line is joined, each
                        // followed by a space.
                        for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                            strAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvCurrentLocation.setText("" + strAddress.toString());
                            }
                        });
                    }
                } catch (IOException e) {
                    // An I/O failure is logged and the label keeps its old text.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * interface to achieve the smooth marker movement
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is interpolated linearly: from 10 to 20 at a fraction of 0.25 gives
                // 12.5.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    // From longitude 179 to -179 the raw difference is -358, which becomes +2, so
                    // halfway gives 180 instead of crossing the whole map.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {
        Activity mActivity;
        private ArrayList<Legends> mList = new ArrayList<>();

        public AlertsAdapter(Activity mActivity, ArrayList<Legends> mList) {
            this.mActivity = mActivity;
            // Keeps the caller's list rather than a copy, so notify calls in setAdapterAlerts
            // reflect appends to tempLegendsList.
            this.mList = mList;

        }

        @NonNull
        @Override
        public AlertsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_alerts_for_bottom, null);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // An alert with an unknown slug has icon 0, which clears the image.
            holder.imageView.setImageResource((mList.get(position).getLegendsIcon()));
            holder.tvAlert.setText(mList.get(position).getLegendsName());
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvAlert;
            ImageView imageView;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvAlert = itemView.findViewById(R.id.tvAlert);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

    private void showUpdatedAlertsInBottomSheet() {
    }

    /**
     * Starts true because onPlanedRoutes draws the route as soon as it arrives.
     */
    private boolean isPlannedRouteVisible = true;
    /**
     * Starts false because lane markers are only created when this is turned on.
     */
    private boolean isLanesVisible = false;
    private ArrayList<PolyOptionsModel> polyOptionsModels = new ArrayList<>();
    /**
     * The alert slugs currently hidden; each value repeats its key, and only the presence of a key
     * matters.
     */
    private HashMap<String, String> inVisibleAlerts = new HashMap<>();
    private ArrayList<StartEndLaneMarkerModel> startEndLaneMarkerModels = new ArrayList<>();

    public void isPlannedRouteVisible(boolean isPlannedRouteVisible) {
        // Any change from the dialog closes it; the next tap on the legend button builds a new one
        // reflecting the change.
        if (legendsDialog != null && legendsDialog.isVisible()) {
            legendsDialog.dismiss();
        }
        this.isPlannedRouteVisible = isPlannedRouteVisible;
        if (!isPlannedRouteVisible) {
            for (PolyOptionsModel model : polyOptionsModels) {
                // Hiding removes the drawn lines but keeps the models, and with them the options
                // needed to redraw.
                model.getPolyline().remove();
            }
        } else {
            // Showing draws each route again from its stored options and replaces the models with
            // ones holding the new polylines.
            ArrayList<PolyOptionsModel> del = new ArrayList<>();
            for (PolyOptionsModel model : polyOptionsModels) {
                PolyOptionsModel model1 = new PolyOptionsModel();
                PolylineOptions polylineOptions = model.getPolylineOptions();
                model1.setPolylineOptions(polylineOptions);
                model1.setRouteColor(model.getRouteColor());
                model1.setRouteName(model.getRouteName());
                model1.setPolyline(mGoogleMap.addPolyline(polylineOptions));
                del.add(model1);
            }
            polyOptionsModels.clear();
            polyOptionsModels.addAll(del);
        }
    }

    public void isLanesVisible(boolean isLanesVisible) {
        if (legendsDialog != null && legendsDialog.isVisible()) {
            legendsDialog.dismiss();
        }
        this.isLanesVisible = isLanesVisible;
        // Hiding removes the markers but keeps the models, so the stored marker options can
        // recreate them.
        if (!isLanesVisible) {
            for (StartEndLaneMarkerModel markerModel : startEndLaneMarkerModels) {
                if (markerModel.getStartMarker() != null) {
                    markerModel.getStartMarker().remove();
                }
                if (markerModel.getEndMarker() != null) {
                    markerModel.getEndMarker().remove();
                }
            }
        } else {
            ArrayList<StartEndLaneMarkerModel> del = new ArrayList<>();
            for (StartEndLaneMarkerModel markerModel : startEndLaneMarkerModels) {
                // Each model holds a single point, either Start or End, so only one of the two
                // branches runs for it.
                if (markerModel.getMarkerType() == MarkerType.Start) {
                    Marker marker = mGoogleMap.addMarker(markerModel.getStartMarkerOptions());
                    new AddMarker(marker, "" + markerModel.getStartLaneCode(), getContext(), R.drawable.marker_start, MarkerType.Start);
                    ImeiPlottedOnMap map = new ImeiPlottedOnMap();
                    map.setMarker(marker);
                    map.setVehicle0rAlerts(false);
                    map.setTitle("" + markerModel.getStartLaneCode());
                    marker.setTag(map);
                    // The new marker is stored in its model so that a later hide can remove it.
                    markerModel.setStartMarker(marker);
                    del.add(markerModel);
                }
                if (markerModel.getMarkerType() == MarkerType.End) {
                    Marker marker = mGoogleMap.addMarker(markerModel.getEndMarkerOptions());
                    new AddMarker(marker, "" + markerModel.getEndLaneCode(), getContext(), R.drawable.marker_end, MarkerType.End);
                    ImeiPlottedOnMap map = new ImeiPlottedOnMap();
                    map.setMarker(marker);
                    map.setVehicle0rAlerts(false);
                    map.setTitle("" + markerModel.getEndLaneCode());
                    marker.setTag(map);
                    markerModel.setEndMarker(marker);
                    del.add(markerModel);
                }
            }
            startEndLaneMarkerModels.clear();
            startEndLaneMarkerModels.addAll(del);
        }
    }

    public void setOnAlertMarkerVisible(String markerAlertType, boolean isSelected) {
        // "planned_routes" and "lanes" go to their own toggles; everything else is an alert key.
        if (markerAlertType.equals("lanes") || markerAlertType.equals("planned_routes")) {
            if (markerAlertType.equals("planned_routes")) {
                isPlannedRouteVisible(isSelected);
            } else if (markerAlertType.equals("lanes")) {
                isLanesVisible(isSelected);
            }
        } else {
            if (legendsDialog != null && legendsDialog.isVisible()) {
                legendsDialog.dismiss();
            }
            // Selecting all clears the hidden set, and deselecting all puts all eight slugs into
            // it.
            if (markerAlertType.equals("selectall")) {
                if (isSelected) {
                    inVisibleAlerts.clear();
                } else {
                    for (String alert : alertIndication) {
                        inVisibleAlerts.put(alert, alert);
                    }
                }
                if (legendsList != null && tempLegendsList != null) {
                    if (isSelected) {
                        for (Legends legends : legendsList) {
                            // Legend alert types have the form "<slug> <minutes> minutes <time>"
                            // and so contain spaces, while "selectall" does not; this test
                            // therefore matches every legend.
                            if (!legends.getMarkerAlertType().equals(markerAlertType)) {
                                // Selecting all first removes each marker and then draws a fresh
                                // one from its stored options.
                                legends.getMarker().remove();
                            }
                        }
                        for (Legends legends : legendsList) {
                            if (!legends.getMarkerAlertType().equals(markerAlertType)) {
                                Marker marker = mGoogleMap.addMarker(legends.getMarkerOptions());
                                marker.setTitle(getAlertTypeName(legends.getMarkerAlertType()));
                                marker.setTag(legends.getMarkerAlertType());
                                marker.setAnchor(0.5f, 0.5f);
                                legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                                legends.setMarkerOptions(legends.getMarkerOptions());
                                legends.setMarker(marker);
                                new AddMarker(marker, "", getContext(), getMarkerIcon(legends.getAlertSlug()), getMarkerType(legends.getAlertSlug()), 0);
                                ImeiPlottedOnMap map = new ImeiPlottedOnMap();
                                map.setMarker(marker);
                                map.setVehicle0rAlerts(false);
                                map.setTitle(legends.getMarkerAlertType());
                                marker.setTag(map);
                            }
                        }
                    } else {
                        for (Legends legends : legendsList) {
                            if (!legends.getMarkerAlertType().equals(markerAlertType)) {
                                legends.getMarker().remove();
                            }
                        }
                    }
                }
            } else {
                if (legendsList != null && tempLegendsList != null) {
                    if (isSelected) {
                        // Selecting one type removes it from the hidden set and draws a marker for
                        // each legend whose slug matches.
                        inVisibleAlerts.remove(markerAlertType);
                        for (Legends legends : legendsList) {
                            if (markerAlertType.equals(legends.getAlertSlug())) {
                                Marker marker = mGoogleMap.addMarker(legends.getMarkerOptions());
                                marker.setTitle(legends.getMarkerAlertType());
                                marker.setTag(markerAlertType);
                                marker.setAnchor(0.5f, 0.5f);
                                legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                                legends.setMarkerOptions(legends.getMarkerOptions());
                                legends.setMarkerAlertType(legends.getMarkerAlertType());
                                legends.setMarker(marker);
                                new AddMarker(marker, "", getContext(), getMarkerIcon(markerAlertType), getMarkerType(markerAlertType), 0);
                                ImeiPlottedOnMap map = new ImeiPlottedOnMap();
                                map.setMarker(marker);
                                map.setVehicle0rAlerts(false);
                                map.setTitle(legends.getMarkerAlertType());
                                marker.setTag(map);
                            }
                        }
                    } else {
                        // Deselecting one type records it as hidden, so alerts of that type
                        // arriving later are removed as soon as they are added.
                        inVisibleAlerts.put(markerAlertType, markerAlertType);
                        for (Legends legends : legendsList) {
                            if (markerAlertType.equals(legends.getAlertSlug())) {
                                legends.getMarker().remove();
                            }
                        }
                    }
                }
            }

        }
    }

    private int getMarkerIcon(String strIcon) {
        // A slug outside the eight known ones returns 0; a null slug throws NullPointerException,
        // as any Java string switch does.
        switch (strIcon) {
            case "overspeeding":
                return R.drawable.overspeed_ico;
            case "not_started":
                return R.drawable.not_started;
            case "unauthorized_movement":
                return R.drawable.unauthorized_movement;
            case "late_started":
                return R.drawable.late_started_ico;
            case "stoppage":
                return R.drawable.stoppage_ico;
            case "skipping":
                return R.drawable.skip_ico;
            case "delay":
                return R.drawable.delay_ico;
            case "deviation":
                return R.drawable.daviation_ico;
        }
        return 0;
    }

    private MarkerType getMarkerType(String strMarkerType) {
        // Unknown slugs fall back to MarkerType.STOPPAGE.
        switch (strMarkerType) {
            case "overspeeding":
                return MarkerType.OVER_SPEEDING;
            case "not_started":
                return MarkerType.NOT_STARTED;
            case "unauthorized_movement":
                return MarkerType.UNAUTHORIZED_MOVEMENT;
            case "late_started":
                return MarkerType.LATE_STARTED;
            case "stoppage":
                return MarkerType.STOPPAGE;
            case "skipping":
                return MarkerType.SKIPPING;
            case "delay":
                return MarkerType.DELAY;
            case "deviation":
                return MarkerType.DEVIATION;
        }
        return MarkerType.STOPPAGE;
    }

    private String getAlertTypeName(String strMarkerType) {
        // Unknown slugs return an empty string, so titles built from it start with a space.
        switch (strMarkerType) {
            case "overspeeding":
                return getResources().getString(R.string.over_speeding);
            case "not_started":
                return getResources().getString(R.string.not_started);
            case "unauthorized_movement":
                return getResources().getString(R.string.unauthorized_movement);
            case "late_started":
                return getResources().getString(R.string.late_started);
            case "stoppage":
                return getResources().getString(R.string.stoppage);
            case "skipping":
                return getResources().getString(R.string.skipping);
            case "delay":
                return getResources().getString(R.string.delay);
            case "deviation":
                return getResources().getString(R.string.deviation);
        }
        return "";
    }

    /**
     * The last planned-route colour; onPlanedRoutes stores it in the route model.
     */
    private String geometryFillColor = "";
    /**
     * The backing list of the bottom-sheet alert adapter; it holds the same Legends objects as
     * legendsList.
     */
    private ArrayList<Legends> tempLegendsList = new ArrayList<>();
    /**
     * Incremented for each alert that matches this vehicle, from both the fetch and the socket,
     * and shown in the vehicle info window.
     */
    private int alertCount = 0;

    private boolean isAnyAlertIndicationDeselected() {
        boolean isDeselected = false;
        // Returns true as soon as any of the eight slugs is found in inVisibleAlerts.
        for (String alertIcon : alertIndication) {
            if (inVisibleAlerts == null) {
                break;
            }
            if (inVisibleAlerts.get(alertIcon) != null) {
                isDeselected = true;
                break;
            }
        }
        return isDeselected;
    }

    // keep-alive ping on the socket every 30 seconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            JSONObject alertVehicleDataTopic = new JSONObject();
            try {
                // The keep-alive frame is {"t":8}, with no topic.
                alertVehicleDataTopic.put("t", 8);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Sends on whichever socket is current at the time of the tick.
            mWebSocket.send(alertVehicleDataTopic.toString());
            // Reposts itself every 30 seconds until removeCallbacks runs on failure or teardown.
            handler.postDelayed(this, 30000);
        }
    };

    private BackgroundTask.BackgroundTaskInterface backgroundTaskInterface = new BackgroundTask.BackgroundTaskInterface() {
        @Override
        public void postExecute(String result, RequestTypes requestTypes) {
            // A null result is ignored.
            if (result == null) return;
            if (requestTypes == RequestTypes.GET_VEHICLE_MOVEMENT_REPORT_DATA_PLAYBACK) {
                // These four strings are error markers in place of a body, so they are not parsed.
                if (!result.equals("MALFORMED_URL") && !result.equals("SOCKET_TIMEOUT") && !result.equals("CONNECTION_TIMEOUT") && !result.equals("IO_EXCEPTION")) {
                    try {
                        VehicleMovementReportDataPlayBack vehicleMovementReportData = new Gson().fromJson(result, VehicleMovementReportDataPlayBack.class);
                        // Parse errors and a missing success flag both end in the catch below,
                        // which only logs.
                        vehicleMovementReportData.getSuccess().booleanValue();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void postExecute(String result, RequestTypes requestTypes, int index) {

        }

        @Override
        public void postExecute(String result, RequestTypes requestTypes, JSONObject params) {

        }

        @Override
        public void preExecute(RequestTypes requestTypes) {

        }
    };
}
