/*
 * Shows one route on a Google Map beneath a bottom sheet of details, and follows its vehicle live
 * over a WebSocket. onCreateView builds the OkHttp client and binds the views. The map callback
 * then reads the "routeDetail" parcelable, fills the text views, and draws the route line, the
 * region polygon, and the transfer station, parking lot and fuel station shapes with markers. When
 * the first vehicle has a GPS device it calls start(). onOpen then subscribes to two topics and
 * begins a send every 30 seconds. Incoming frames with t 7 either move the vehicle marker or
 * relabel it with the coverage percentage. onFailure reconnects after a delay until onDestroyView
 * sets isSocketClosed.
 */
package com.norlemex.iswm.officialapp.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.AllRoutesDatum;
import com.norlemex.iswm.officialapp.models.livetracking.Data;
import com.norlemex.iswm.officialapp.models.livetracking.LiveTracking;
import com.norlemex.iswm.officialapp.others.AddMarker;
import com.norlemex.iswm.officialapp.others.MarkerType;
import com.norlemex.iswm.officialapp.socket.EchoWebSocketListener;
import com.norlemex.iswm.officialapp.socket.WebSocketInterface;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map callback for the map fragment found in instantiateView, and as the
 * WebSocketInterface passed to the listener built in start(); the update methods switch to the UI
 * thread with runOnUiThread before touching views or the map.
 */
public class RouteDetailFragment extends Fragment implements OnMapReadyCallback, WebSocketInterface {

    /**
     * Null until onMapReady runs; both socket update paths check it before drawing on the map.
     */
    GoogleMap mGoogleMap;

    /**
     * Captured in onCreateView; onMapReady reads the "routeDetail" parcelable from it and does
     * nothing route-related when it is null.
     */
    Bundle arguments;

    LinearLayout layoutBottomSheet;
    BottomSheetBehavior sheetBehavior;

    HorizontalScrollView horizontalScrollView;
    LinearLayout ll;

    TextView tvCurrentDate, tvCurrentDay, tvCurrentTime, tvRegistrationNo, tvZoneNumber, tvWardNumber, tvRouteName, tvRoutes, tvDriverName, tvDriverContact, tvHelperName, tvHelperContact, tvVehicleType, tvDepartment, tvParkingLot, tvTs, tvFs, tvFuelAllotted, tvFuelConsumed, tvCurrentLocation,
            tvNoOfTripTs;

    SharedDataManager sharedDataManager;

    /**
     * Created in onCreateView and again in each reconnect posted by onFailure; set to null by
     * onDestroyView and by onFailure.
     */
    private OkHttpClient client;
    /**
     * Current socket, set by start() and cancelled and nulled on failure or when the view is
     * destroyed; onOpen and the periodic sender write through it.
     */
    WebSocket ws;
    /**
     * Set by start() and cleared by the first onOpen, so the subscriptions and the periodic sender
     * are set up once per connection attempt.
     */
    boolean isConnecting = false;
    /**
     * Written only in onDestroyView under the fragment's lock; the reconnect posted by onFailure
     * reads it under the same lock to decide whether to start again.
     */
    boolean isSocketClosed = false;

    PolylineOptions polylineOptions;

    /**
     * Bound to the looper of the thread that constructs the fragment; timeRunnable reposts itself
     * here every second, from instantiateView until onDestroyView removes it.
     */
    Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads resources on every tick, so it has to be stopped before the fragment loses its
            // context, which onDestroyView does.
            tvCurrentTime.setText(String.format(getResources().getString(R.string.current_time), Utils.currentTime()));

            timeHandler.postDelayed(this,1000);
        }
    };

    /**
     * Topic prefixes that onMapReady completes before start(). For example, IMEI 123 gives
     * "gps_data:123" and vehicle id 7 gives "alert:route_percentage_7".
     */
    public String LIVE_GPS_ID = "gps_data:";
    public String LIVE_ROUTE_COVERAGE = "alert:route_percentage_";

    /**
     * Same thread binding as timeHandler; it runs the periodic sender, and onFailure posts its
     * reconnect here too.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Sends {"t":8} first 1000 ms after onOpen, then every 30000 ms until onFailure or
            // onDestroyView removes this runnable.
            JSONObject message = new JSONObject();
            try {
                message.put("t", 8);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(message.toString());

            handler.postDelayed(this, 30000);
        }
    };

    public RouteDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_route_detail, container, false);

        // Supplies the socket server URL that start() connects to.
        sharedDataManager = SharedDataManager.getInstance(getContext());

        // Made before the map is requested, so it already exists when onMapReady later calls
        // start().
        client = new OkHttpClient();

        arguments = getArguments();
        instantiateView(root);
        return root;
    }

    private void instantiateView(View root) {
        // The layout must hold a SupportMapFragment with id map. onMapReady is delivered later,
        // after onCreateView has returned.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        layoutBottomSheet = root.findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        horizontalScrollView = root.findViewById(R.id.hsv);
        ll = root.findViewById(R.id.ll);
        // Adds five alert row placeholders to the horizontal strip; nothing in this class fills
        // their contents.
        for (int i = 0; i < 5; i++) {
            LinearLayout view =
                    (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_detail_row_alerts, null);
            ll.addView(view);
        }

        tvCurrentDate = root.findViewById(R.id.tv_current_date);
        // Date and day are set once when the view is built; only the time line keeps updating.
        tvCurrentDate.setText(String.format(getResources().getString(R.string.current_date), Utils.currentDate()));
        tvCurrentDay = root.findViewById(R.id.tv_current_day);
        tvCurrentDay.setText(String.format(getResources().getString(R.string.current_day), Utils.currentDay(getContext())));

        tvCurrentTime = root.findViewById(R.id.tv_current_time);
        // Shows the time at once; timeRunnable then reschedules itself each second.
        timeHandler.post(timeRunnable);

        tvRegistrationNo = root.findViewById(R.id.tv_registration_no);

        tvZoneNumber = root.findViewById(R.id.tv_zone_number);
        tvWardNumber = root.findViewById(R.id.tv_ward_number);

        tvRouteName = root.findViewById(R.id.tv_route_name);
        tvRoutes = root.findViewById(R.id.tv_routes);
        tvDriverName = root.findViewById(R.id.tv_driver_name);
        tvDriverContact = root.findViewById(R.id.tv_driver_contact);
        tvHelperName = root.findViewById(R.id.tv_helper_name);
        tvHelperContact = root.findViewById(R.id.tv_helper_contact);

        tvVehicleType = root.findViewById(R.id.tv_vehicle_type);
        tvDepartment = root.findViewById(R.id.tv_department);
        tvParkingLot = root.findViewById(R.id.tv_parking_lot);
        tvTs = root.findViewById(R.id.tv_ts);
        tvFs = root.findViewById(R.id.tv_fs);
        tvFuelAllotted = root.findViewById(R.id.tv_fuel_allotted);
        tvFuelConsumed = root.findViewById(R.id.tv_fuel_consumed);
        tvCurrentLocation = root.findViewById(R.id.tv_current_location);
        tvNoOfTripTs = root.findViewById(R.id.tv_no_of_trip_ts);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both callbacks are empty, so sheet state changes and sliding trigger nothing here beyond
        // the sheet's own behaviour.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Turns off the map toolbar that the map would otherwise show when a marker is tapped.
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);


        if (arguments != null) {
            // Only the first vehicle, its first GPS device and first employee, and the first
            // region are read; later list entries are ignored.
            AllRoutesDatum routeDetail = arguments.getParcelable("routeDetail");

            if (routeDetail != null && routeDetail.getVehicles() != null && routeDetail.getVehicles().size() > 0) {
                // Kept in a field so every later marker label can be built from it, for example
                // "AB12 (45%)".
                rcNumber = routeDetail.getVehicles().get(0).getRegistrationNo();
                tvRegistrationNo.setText(rcNumber);

                // start() is called only here, so a route whose first vehicle has no GPS device
                // shows just its static shapes and details.
                if (routeDetail.getVehicles().get(0).getGpsDevices() != null && routeDetail.getVehicles().get(0).getGpsDevices().size() > 0) {
                    LIVE_GPS_ID = "gps_data:" + routeDetail.getVehicles().get(0).getGpsDevices().get(0).getImeiNo();
                    LIVE_ROUTE_COVERAGE = "alert:route_percentage_" + routeDetail.getVehicles().get(0).getId();
                    start();
                }

                if (routeDetail.getVehicles().get(0).getEmployees() != null && routeDetail.getVehicles().get(0).getEmployees().size() > 0) {
                    // A null last name becomes "" so the formatted text does not show the word
                    // null. The first name is passed as it is.
                    tvDriverName.setText(String.format(getContext().getResources().getString(R.string.driver_name),
                            routeDetail.getVehicles().get(0).getEmployees().get(0).getFirstName(),
                            (routeDetail.getVehicles().get(0).getEmployees().get(0).getLastName() == null ? "" : routeDetail.getVehicles().get(0).getEmployees().get(0).getLastName())));

                    tvDriverContact.setText(String.format(getContext().getResources().getString(R.string.driver_contact),
                            routeDetail.getVehicles().get(0).getEmployees().get(0).getMobileNo1()));
                    // The helper fields are always cleared when an employee is present.
                    tvHelperName.setText("");
                    tvHelperContact.setText("");
                }

                // Vehicle type id 2 shows the tipper label; any other id leaves the field blank.
                if (routeDetail.getVehicles().get(0).getVehicleTypeId() == 2) {
                    tvVehicleType.setText(getResources().getString(R.string.tipper));
                } else {
                    tvVehicleType.setText("");
                }
            }

            if (routeDetail != null && routeDetail.getCoordinates() != null) {
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.width(7);
                // Color.parseColor throws IllegalArgumentException on text it cannot read, which
                // ends the rest of onMapReady.
                polylineOptions.color(Color.parseColor(routeDetail.getCoordinates().getGeometryBorderColor()));
                // Each coordinate pair is stored longitude first, so index 1 becomes the latitude
                // and index 0 the longitude. String.valueOf then parseDouble converts whatever
                // boxed number type the list holds.
                for (int i = 0; i < routeDetail.getCoordinates().getGeometryJson().getGeometry().getCoordinates().size(); i++) {
                    polylineOptions.add(new LatLng(
                            Double.parseDouble(String.valueOf(routeDetail.getCoordinates().getGeometryJson().getGeometry().getCoordinates().get(i).get(1))),
                            Double.parseDouble(String.valueOf(routeDetail.getCoordinates().getGeometryJson().getGeometry().getCoordinates().get(i).get(0)))
                    ));
                }
                mGoogleMap.addPolyline(polylineOptions);
            }

            if (routeDetail != null && routeDetail.getRegions() != null && routeDetail.getRegions().size() > 0) {
                // The zone shown is parentId minus one, so a parentId of 3 prints zone 2.
                tvZoneNumber.setText(String.format(Locale.getDefault(), getResources().getString(R.string.zone_number), routeDetail.getRegions().get(0).getParentId() - 1));
                tvWardNumber.setText(String.format(Locale.getDefault(), getResources().getString(R.string.ward_number), routeDetail.getRegions().get(0).getRegionCode()));
                tvRouteName.setText(routeDetail.getRegions().get(0).getRegionName());

                if (routeDetail.getRegions().get(0).getGeometry() != null) {
                    PolygonOptions polygonOptions = new PolygonOptions();
                    // Replacing # with #30 turns a six-digit #RRGGBB colour into #30RRGGBB. That
                    // sets an alpha of 0x30, 48 of 255, leaving the fill mostly transparent. It
                    // relies on the stored colour having six hex digits.
                    polygonOptions.fillColor(Color.parseColor(routeDetail.getRegions().get(0).getGeometry().getGeometryFillColor().replace("#", "#30")));
                    polygonOptions.strokeColor(Color.parseColor(routeDetail.getRegions().get(0).getGeometry().getGeometryBorderColor()));
                    polygonOptions.strokeWidth(5);

                    // The centroid comes from the same coordinates; index 0 is used as latitude
                    // and index 1 as longitude when the camera is centred below.
                    double[] location = Utils.centroid(routeDetail.getRegions().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates());

                    // Only the first ring of the first feature is drawn, with the same
                    // longitude-first swap as the route line.
                    for (int i = 0 ; i < routeDetail.getRegions().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size() ; i ++) {
                        polygonOptions.add(new LatLng(
                                Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(i).get(1))),
                                Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(i).get(0)))
                                ));
                    }
                    mGoogleMap.addPolygon(polygonOptions);

                    // The camera moves only when the region has geometry; otherwise the map keeps
                    // its starting view until the vehicle marker moves it.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location[0], location[1]), 15.5f));
                }

                if (routeDetail.getRegions().get(0).getTransferStations() != null && routeDetail.getRegions().get(0).getTransferStations().size() > 0) {

                    tvTs.setText(routeDetail.getRegions().get(0).getTransferStations().get(0).getTransferStationName());

                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.fillColor(Color.parseColor(routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryFillColor().replace("#", "#30")));
                    polygonOptions.strokeColor(Color.parseColor(routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryBorderColor()));
                    polygonOptions.strokeWidth(5);

                    // Transfer station shapes come in two forms. When the feature list is present,
                    // the first feature is read; when it is null, the bare geometry is read.
                    // Either way the ring fills the polygon and the centroid places the marker.
                    if (routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryJson().getFeatures() != null) {
                        double[] location = Utils.centroid(routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates());

                        for (int i = 0 ; i < routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size() ; i ++) {
                            polygonOptions.add(new LatLng(
                                    Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(i).get(1))),
                                    Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(i).get(0)))
                            ));
                        }
                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(location[0], location[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.transfer_station)));
                    } else {
                        double[] location = Utils.centroid(routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());

                        for (int i = 0 ; i < routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size() ; i ++) {
                            polygonOptions.add(new LatLng(
                                    Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(1))),
                                    Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getTransferStations().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(0)))
                            ));
                        }
                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(location[0], location[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.transfer_station)));
                    }

                    // Added once, after whichever branch filled its points.
                    mGoogleMap.addPolygon(polygonOptions);
                } else {
                    tvTs.setText("");
                }

                // Parking lot and fuel station sit under the region's parents; when parents is
                // null, neither text view nor shape is touched.
                if (routeDetail.getRegions().get(0).getParents() != null) {

                    if (routeDetail.getRegions().get(0).getParents().getParkingLot() != null && routeDetail.getRegions().get(0).getParents().getParkingLot().size() > 0) {

                        tvParkingLot.setText(routeDetail.getRegions().get(0).getParents().getParkingLot().get(0).getParkingLotName());

                        PolygonOptions polygonOptions = new PolygonOptions();
                        polygonOptions.fillColor(Color.parseColor(routeDetail.getRegions().get(0).getParents().getParkingLot().get(0).getGeometry().getGeometryFillColor().replace("#", "#30")));
                        polygonOptions.strokeColor(Color.parseColor(routeDetail.getRegions().get(0).getParents().getParkingLot().get(0).getGeometry().getGeometryBorderColor()));
                        polygonOptions.strokeWidth(5);

                        // Unlike the region, these shapes are read from the bare geometry rather
                        // than from a feature list.
                        double[] location = Utils.centroid(routeDetail.getRegions().get(0).getParents().getParkingLot().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());

                        for (int i = 0 ; i < routeDetail.getRegions().get(0).getParents().getParkingLot().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size() ; i ++) {
                            polygonOptions.add(new LatLng(
                                    Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getParents().getParkingLot().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(1))),
                                    Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getParents().getParkingLot().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(0)))
                            ));
                        }
                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(location[0], location[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.parking_lot)));
                        mGoogleMap.addPolygon(polygonOptions);
                    } else {
                        tvParkingLot.setText("");
                    }


                    if (routeDetail.getRegions().get(0).getParents().getFuelStation() != null && routeDetail.getRegions().get(0).getParents().getFuelStation().size() > 0) {

                        tvFs.setText(routeDetail.getRegions().get(0).getParents().getFuelStation().get(0).getFuelStationName());

                        PolygonOptions polygonOptions = new PolygonOptions();
                        polygonOptions.fillColor(Color.parseColor(routeDetail.getRegions().get(0).getParents().getFuelStation().get(0).getGeometry().getGeometryFillColor().replace("#", "#30")));
                        polygonOptions.strokeColor(Color.parseColor(routeDetail.getRegions().get(0).getParents().getFuelStation().get(0).getGeometry().getGeometryBorderColor()));
                        polygonOptions.strokeWidth(5);

                        double[] location = Utils.centroid(routeDetail.getRegions().get(0).getParents().getFuelStation().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());

                        for (int i = 0 ; i < routeDetail.getRegions().get(0).getParents().getFuelStation().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size() ; i ++) {
                            polygonOptions.add(new LatLng(
                                    Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getParents().getFuelStation().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(1))),
                                    Double.parseDouble(String.valueOf(routeDetail.getRegions().get(0).getParents().getFuelStation().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(0)))
                            ));
                        }

                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(location[0], location[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.fuel_station)));
                        mGoogleMap.addPolygon(polygonOptions);
                    } else {
                        tvFs.setText("");
                    }
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The flags change under the fragment's lock, so a reconnect already posted by onFailure
        // sees isSocketClosed and skips start().
        synchronized (this) {
            isSocketClosed = true;
            isConnecting = false;
        }

        // Stops the clock, whose runnable reads resources on each tick.
        if (timeHandler != null && timeRunnable != null)
            timeHandler.removeCallbacks(timeRunnable);

        // Removes the periodic sender. A reconnect lambda already posted is a different runnable,
        // and the isSocketClosed flag stops it instead.
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);

        if (ws != null) {
            // cancel() drops the connection at once and discards queued messages, with no close
            // handshake.
            ws.cancel();
            ws = null;
        }

        // Stops any calls still queued or running on this client before the reference is dropped.
        if (client != null)
            client.dispatcher().cancelAll();
        client = null;

    }

    /**
     * Slides the marker to destination over one second; a null marker does nothing. Each call
     * starts its own animator, so a fix arriving mid-slide starts from the marker's current,
     * partly moved position.
     */
    public void animateMarker(Location destination, final Marker marker) {

        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final LatLng endPosition = new LatLng(destination.getLatitude(), destination.getLongitude());

            final float startRotation = marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1); // valueAnimator from (0, 1)
            valueAnimator.setDuration(1000); // Duration for marker animation
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {

                        float v = animation.getAnimatedFraction();
                        // The fraction runs linearly from 0 to 1; at 0.5 the marker sits halfway
                        // between start and end.
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        marker.setPosition(newPosition); // Update marker position

                        if (polylineOptions != null && polylineOptions.getPoints().size() > 2) {
                            polylineOptions.add(endPosition);
                            mGoogleMap.addPolyline(polylineOptions);
                        }

                        // The camera follows only when the end point is off screen. It keeps the
                        // current zoom, or uses 16 when the zoom reads 0.0.
                        LatLngBounds bounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;

                        if (mGoogleMap != null && !bounds.contains(endPosition)) {
                            if (mGoogleMap.getCameraPosition().zoom == 0.0)
                                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(newPosition).zoom(16.0f).build()));
                            else
                                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(newPosition).zoom(mGoogleMap.getCameraPosition().zoom).build()));

                        }

                    } catch (Exception ex) {

                    }
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Turns the marker toward toRotation over 1555 ms, reposting every 16 ms on a Handler bound to
     * the calling thread. Each frame, t is elapsed divided by duration and rot is t*toRotation +
     * (1-t)*startRotation. For example, turning from 0 to 90, at about 777 ms t is 0.5 and rot is
     * 45.
     */
    public void rotateMarker(final Marker marker, final float toRotation, final GoogleMap map) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final float startRotation = marker.getRotation();
        final long duration = (long) 1555;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);

                float rot = t * toRotation + (1 - t) * startRotation;

                float bearing = -rot > 180 ? rot / 2 : rot;

                marker.setRotation((float) bearing);

                // t is not clamped, so the last frame may be computed a little past the duration
                // before the loop stops.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Blends two angles along the shorter way round. With start 350 and end 10, normalizeEnd is
     * -340, which becomes 20 after adding 360 and taking mod 360. Since 20 is not over 180,
     * rotation is +20, and fraction 0.5 gives 360, wrapped to 0. With start 10 and end 350 the gap
     * is 340, which is over 180, so rotation is -20. Inputs should lie in 0 to 360, because Java's
     * % keeps the sign of a negative operand.
     */
    private static float computeRotation(float fraction, float start, float end) {
        float normalizeEnd = end - start; // rotate start to 0
        float normalizedEndAbs = (normalizeEnd + 360) % 360;

        float direction = (normalizedEndAbs > 180) ? -1 : 1; // -1 = anticlockwise, 1 = clockwise
        float rotation;
        if (direction > 0) {
            rotation = normalizedEndAbs;
        } else {
            rotation = normalizedEndAbs - 360;
        }

        float result = fraction * rotation + start;
        return (result + 360) % 360;
    }

    /**
     * Position blending used by animateMarker.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is blended directly; the longitude delta is wrapped first. From 170 to
                // -170, the delta of -340 becomes 20, so fraction 0.5 gives longitude 180, which
                // the LatLng constructor normalises to -180.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * Connects to the URL held by SharedDataManager, with a listener built around this fragment.
     * isConnecting is set first so that onOpen will subscribe. Any exception, such as a null
     * client or an unreadable URL, is printed, and no socket is made.
     */
    private void start() {
        try {
            isConnecting = true;
            Request request = new Request.Builder().url(sharedDataManager.getCurrentSocketServerUrl()).build();
            EchoWebSocketListener listener = new EchoWebSocketListener(this);
            ws = client.newWebSocket(request, listener);
            client.dispatcher().executorService().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.e("Socket","onOpen: ");

        // Only the first open after start() acts; clearing the flag makes any repeat call send
        // nothing.
        if (isConnecting) {
            isConnecting = false;
            JSONObject message = new JSONObject();
            try {
                message.put("t", 1);
                JSONObject d = new JSONObject();
                d.put("topic", LIVE_GPS_ID);
                message.put("d", d);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(message.toString());


            JSONObject messageAll = new JSONObject();
            try {
                messageAll.put("t", 1);
                JSONObject d = new JSONObject();
                d.put("topic", LIVE_ROUTE_COVERAGE);
                messageAll.put("d", d);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(messageAll.toString());

            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.e(getClass().getName() + " : Socket", "Receiving : " + text);
        // Any parse failure or missing field is caught here, so a bad frame is only printed and
        // later frames still get handled.
        try {
            Gson gson = new Gson();
            LiveTracking liveTracking = gson.fromJson(text, LiveTracking.class);

            if (liveTracking.getT() == 7) {
                Log.e(getClass().getName() + " : Event : ", " " + liveTracking.getD().getEvent());
                if (liveTracking.getD().getEvent().equals("gps_data")) {

                    if (liveTracking.getD() != null && liveTracking.getD().getData() != null)
                        updateTrackingDataBySocket(liveTracking.getD().getData());

                } else if (liveTracking.getD().getEvent().equals("alert")) {
                    Log.e(getClass().getName() + " : Percentage", liveTracking.getD().getData().getImei() + " > " + liveTracking.getD().getData().getCoveragePercentage());
                    updateRoutePercentage(liveTracking.getD().getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last coverage percentage. It stays 0 until an alert arrives while the marker exists, and it
     * goes into every marker label.
     */
    int currentRoutePercentage = 0;
    String rcNumber = "";

    /**
     * Runs on the UI thread, and only while the fragment has an activity and the map is ready. The
     * percentage is stored and the label rebuilt only once the vehicle marker exists, so an alert
     * before the first GPS fix is dropped. The marker's current rotation is passed on, cast to
     * int.
     */
    private void updateRoutePercentage(Data socketData) {
        try {
            if (getActivity() != null && mGoogleMap != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (myPosition != null) {
                                currentRoutePercentage = socketData.getCoveragePercentage();
                                new AddMarker(myPosition, rcNumber + " (" + currentRoutePercentage + "%)", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, (int) myPosition.getRotation());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vehicle marker; the first GPS fix creates it and every later fix reuses it.
     */
    Marker myPosition;

    /**
     * Ignores fixes whose speed is null. On the UI thread it creates the marker on the first fix,
     * chooses a rotation, then animates the marker to the new point.
     */
    private void updateTrackingDataBySocket(Data socketData) {
        try {
            if (getActivity() != null && mGoogleMap != null && socketData.getSpeed() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            LatLng currentPosition = new LatLng(socketData.getLat(), socketData.getLng());

                            // On the first fix, the marker is anchored at its centre so rotation
                            // turns it in place. It is labelled with the registration and current
                            // percentage and turned by the device direction.
                            if (myPosition == null) {
                                myPosition = mGoogleMap.addMarker(new MarkerOptions().position(currentPosition).title(""));

                                myPosition.setAnchor(0.5f, 0.5f);

                                myPosition.setPosition(new LatLng(socketData.getLat(), socketData.getLng()));

                                new AddMarker(myPosition, rcNumber + " (" + currentRoutePercentage + "%)", getContext(), R.drawable.color_tipper_new, MarkerType.Current, (int) socketData.getDirection());
                            }


                            // loc1 is where the marker is now and loc2 is the new fix; on the
                            // first fix they match, so bearingTo returns 0.
                            Location loc1 = new Location("");
                            loc1.setLatitude(myPosition.getPosition().latitude);
                            loc1.setLongitude(myPosition.getPosition().longitude);

                            Location loc2 = new Location("");
                            loc2.setLatitude(socketData.getLat());
                            loc2.setLongitude(socketData.getLng());

                            // bearingTo gives degrees east of true north, in the range -180 to
                            // 180.
                            float bearing = loc1.bearingTo(loc2);

                            double latFrom = myPosition.getPosition().latitude;
                            double lonFrom = myPosition.getPosition().longitude;
                            double lonTo = socketData.getLng();
                            double lonDelta = lonTo - lonFrom;

                            double bear = 360 - (Math.toDegrees(Math.atan2(Math.sin(lonDelta) * Math.cos(lonTo),
                                    Math.cos(latFrom) * Math.sin(lonTo) - Math.sin(latFrom) * Math.cos(lonTo) * Math.cos(lonDelta))) + 360) % 360;

                            double bea = bear * Math.PI / 180;

                            System.out.println("Bearing : " + bearing + " :: " + bear + " :: " + bea + " :: " + 180 * bea / Math.PI);

                            // A non-zero device direction wins; otherwise a non-zero computed
                            // bearing is used; when both are 0, the marker keeps its rotation. The
                            // float bearing is truncated to int, so 45.8 becomes 45.
                            if (socketData.getDirection() != 0) {
                                int rot = socketData.getDirection();
                                new AddMarker(myPosition, rcNumber + " (" + currentRoutePercentage + "%)", getContext(), R.drawable.color_tipper_new, MarkerType.Current, rot);
                            } else if (bearing != 0) {
                                new AddMarker(myPosition, rcNumber + " (" + currentRoutePercentage + "%)", getContext(), R.drawable.color_tipper_new, MarkerType.Current, (int) bearing);
                            }

                            // Runs on every fix, including the first, where start and end are the
                            // same point.
                            animateMarker(loc2, myPosition);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.e("Socket", "Receiving bytes : " + bytes.hex());
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.e("Socket", "Closing : " + code + " / " + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e("Socket", "Error : " + t.getMessage() + " > " + response);
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);

        if (ws != null) {
            ws.cancel();
            ws = null;
        }

        if (client != null) {
            client.dispatcher().cancelAll();
            client = null;
        }

        // isSocketClosed is set only in onDestroyView, so while the view is alive every failure
        // reconnects with a fresh client, after Utils.SOCKET_RETRY_DELAY_MILLIS.
        handler.postDelayed(() -> {
            // Inside the lambda, this is the fragment, so this is the same lock onDestroyView
            // takes; the client nulled above is rebuilt before start().
            synchronized (this) {
                if (!isSocketClosed) {
                    client = new OkHttpClient();
                    start();
                }
            }
        }, Utils.SOCKET_RETRY_DELAY_MILLIS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard, using the bottom sheet as the anchor view, when the fragment returns
        // to the foreground.
        Utils.hideKeyboard(getContext(), layoutBottomSheet);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same keyboard hiding runs as the fragment leaves the foreground.
        Utils.hideKeyboard(getContext(), layoutBottomSheet);
    }
}
