/*
 * Shows one ward on a Google map and follows the ward's vehicles live. Once the map is ready,
 * onMapReady draws the parking lot, fuel station, transfer station, ward boundary and planned
 * routes from the ward model, builds the legend list, and asks the server for the ward's vehicles.
 * onSuccess turns that reply into listImei and opens a WebSocket through start. onOpen subscribes
 * to two topics per vehicle and starts a 30-second keepalive, and onMessage hands each GPS fix or
 * coverage alert to the UI thread, where the vehicle's marker is placed, restyled and slid to its
 * new point. setOnAlertMarkerVisible shows or hides routes, lane markers and alert markers, while
 * onFailure and onDestroyView tear the socket down, and onFailure reconnects unless the view is
 * gone.
 */
package com.norlemex.iswm.officialapp.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.dialog.LegendsDialog;
import com.norlemex.iswm.officialapp.dialog.LoadingDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.ZoneInterface;
import com.norlemex.iswm.officialapp.models.AllWardVehicle;
import com.norlemex.iswm.officialapp.models.AllWardVehicleDatum;
import com.norlemex.iswm.officialapp.models.Legends;
import com.norlemex.iswm.officialapp.models.PolyOptionsModel;
import com.norlemex.iswm.officialapp.models.RouteDrawInfo.StoppagePlayBack;
import com.norlemex.iswm.officialapp.models.StartEndLaneMarkerModel;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.livetracking.Data;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.models.livetracking.LiveTracking;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.AddMarker;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.LegendsType;
import com.norlemex.iswm.officialapp.others.MarkerType;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.socket.EchoWebSocketListener;
import com.norlemex.iswm.officialapp.socket.WebSocketInterface;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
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
 * The fragment is its own map callback, socket listener and network response handler, so
 * onMapReady, the socket events and onSuccess/onError all arrive on this one instance and share
 * its fields.
 */
public class ZoneMapFragment extends Fragment implements OnMapReadyCallback, WebSocketInterface, NetworkResponseHandler {
    RelativeLayout llMain;
    /**
     * Stays null until onMapReady runs; the socket update methods check it before touching
     * markers.
     */
    private GoogleMap mGoogleMap;
    TextView tvMapIndicator, tvChangeMap;
    /**
     * Set to null by onDestroyView and by the reconnect path in onFailure, so onCreateView and
     * onFailure each build a new client before it is used again.
     */
    private OkHttpClient client;
    SharedDataManager sharedDataManager;
    WebSocket ws;
    private ZoneInterface zoneInterface;
    /**
     * Taken from ZoneFragment's static lists in onCreate and may stay null; onMapReady checks for
     * null and for empty coordinates before drawing.
     */
    private List<com.norlemex.iswm.officialapp.models.FuelStation> fuelStationList;
    private List<com.norlemex.iswm.officialapp.models.zoneInfo.ParkingLot> parkingLotList;
    private ZoneWards zoneWards;
    /**
     * Topic prefixes sent in onOpen: the GPS prefix is followed by the vehicle's IMEI, and the
     * coverage prefix by its vehicle id, so vehicle id 42 subscribes to
     * "alert:route_percentage_42".
     */
    public String LIVE_GPS_ID = "gps_data:";
    public String LIVE_ROUTE_COVERAGE = "alert:route_percentage_";
    /**
     * Static, so every instance of this fragment shares one list; onMapReady clears it and
     * replaces it, and setOnAlertMarkerVisible only checks that it is non-null.
     */
    private static ArrayList<Legends> tempLegendsList = new ArrayList<>();
    ArrayList<Legends> legendsList = new ArrayList<>();
    boolean isChangeMap = false;
    Button btnMapIndication;
    private LegendsDialog legendsDialog;
    /**
     * One entry per ward vehicle, rebuilt by onSuccess or by the background task; incoming socket
     * data is matched to an entry by IMEI string, and the entry keeps the vehicle's marker once it
     * has been plotted.
     */
    private List<ImeiPlottedOnMap> listImei;
    /**
     * The eight alert keys; turning "selectall" off marks each one hidden in inVisibleAlerts, and
     * getAlertTypeName, getMarkerIcon and getMarkerType map the same keys.
     */
    String[] alertIndication = {"overspeeding", "not_started", "unauthorized_movement", "late_started", "stoppage", "skipping", "delay", "deviation"};
    boolean mStopHandler = false;
    /**
     * True from start() until the first onOpen on that connection, so the subscriptions and the
     * keepalive are sent once per connection; onDestroyView clears it so a late onOpen sends
     * nothing.
     */
    boolean isConnecting = false;
    boolean isSocketClosed = false;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it runs both the keepalive and the delayed reconnect in onFailure.
     */
    Handler handler = new Handler();
    /**
     * Keepalive: sends {"t":8} and reposts itself every 30 000 ms; once ws is null it returns
     * without rescheduling, and onDestroyView and onFailure also remove it from the handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (ws == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("t", 8);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(jsonObject.toString());
            handler.postDelayed(this, 30000);
        }
    };
    /**
     * The one route-name marker shown after a tap near a route; each new hit removes the previous
     * marker first, so at most one is on the map.
     */
    Marker marker = null;
    /**
     * One entry per planned route, holding the drawn Polyline with the options it was built from;
     * the tap hit-test reads the options and isPlannedRouteVisible uses them to redraw.
     */
    List<PolyOptionsModel> mPolylineOptions = new ArrayList<>();
    /**
     * Set by onDestroyView and reset by onCreateView; a pending reconnect in onFailure checks it
     * and does not start a new socket once the view is gone.
     */
    boolean isDiscard = false;
    /**
     * Keys of alert types the user has hidden, stored with the key as its own value; "selectall"
     * clears or fills it and single alert toggles remove or add one key.
     */
    private HashMap<String, String> inVisibleAlerts = new HashMap<>();
    private boolean isLanesVisible = false, isPlannedRouteVisible = true;
    /**
     * Start and end lane markers with the options used to recreate them; isLanesVisible removes
     * the markers or rebuilds them from these options.
     */
    private ArrayList<StartEndLaneMarkerModel> startEndLaneMarkerModels = new ArrayList<>();
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are copied only when ZoneFragment's static fields are non-null, so an earlier
        // copy is kept if those fields have since been cleared.
        if (ZoneFragment.fuelStationList != null) {
            this.fuelStationList = ZoneFragment.fuelStationList;
        }
        if (ZoneFragment.parkingLotList != null) {
            this.parkingLotList = ZoneFragment.parkingLotList;
        }
        // The fragment must be created with arguments holding a "wardModel" parcelable; without
        // arguments getArguments() returns null and this line throws, and onMapReady reads
        // zoneWards without a null check.
        zoneWards = getArguments().getParcelable("wardModel");
        client = new OkHttpClient();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_live_tracking, container, false);
        sharedDataManager = SharedDataManager.getInstance(getContext());
        // Cleared so that a view recreated after onDestroyView may reconnect again from onFailure.
        isDiscard = false;
        // onDestroyView sets client to null, so a view recreated from the same fragment instance
        // needs a new client before start() runs.
        if (client == null) {
            client = new OkHttpClient();
        }
        llMain = view.findViewById(R.id.ll_main);
        tvMapIndicator = view.findViewById(R.id.tvMapIndicator);
        tvChangeMap = view.findViewById(R.id.tvChangeMap);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later with the map; nothing that needs mGoogleMap can work before that
        // callback.
        mapFragment.getMapAsync(this);
        tvMapIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current legend list and both visibility flags, so it
                // opens with the state last set through isPlannedRouteVisible and isLanesVisible.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("legends", legendsList);
                bundle.putBoolean("isPlannedRouteVisible", isPlannedRouteVisible);
                bundle.putBoolean("isLanesOption", false);
                bundle.putBoolean("isLanesVisible", isLanesVisible);
                legendsDialog = new LegendsDialog();
                legendsDialog.onAttach(getContext());
                legendsDialog.setArguments(bundle);
                legendsDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
                legendsDialog.show(getFragmentManager(), "LegendsDialog");
            }
        });
        // mGoogleMap is only assigned once onMapReady has run, so this toggle does nothing until
        // the map is ready.
        tvChangeMap.setOnClickListener(v -> {
            if (mGoogleMap == null) {
                return;
            }
            // isChangeMap records whether the satellite layer is showing; each tap switches layers
            // and flips the flag.
            if (!isChangeMap) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            isChangeMap = !isChangeMap;
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Passes this fragment into GenericResponseHandler, so the ward-vehicle reply comes back
     * through onSuccess or onError on this instance; if no API interface can be created, no
     * request is made and no socket opens.
     */
    private void callToGetWardVehicle(int regionId) {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.fetchWardVehicle(regionId, networkManager);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs once the map is ready. Lists are reset first so a second call does not keep stale
        // legends or route models; then each overlay is drawn and its legend added, in the order
        // parking lot, fuel station, transfer station, ward, routes.
        mGoogleMap = googleMap;
        if (legendsList != null) {
            legendsList.clear();
        }
        legendsList = new ArrayList<>();
        if (tempLegendsList != null) {
            tempLegendsList.clear();
        }
        // tempLegendsList is static, so this reset also empties the list any other instance of
        // this fragment was holding.
        tempLegendsList = new ArrayList<>();
        // Starts empty here; the alert toggles in setOnAlertMarkerVisible read it, and with an
        // empty list they set no stoppage playback on the markers they create.
        mMarkerListNew = new ArrayList<>();
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        mPolylineOptions.clear();
        if (legendsList != null) {
            legendsList.clear();
        }
        legendsList = new ArrayList<>();
        // Only the first parking lot is drawn, and only when its geometry has at least one ring;
        // otherwise neither the polygon, the marker nor the legend is added.
        if (parkingLotList != null && parkingLotList.size() > 0 && parkingLotList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().size() > 0) {
            PolygonOptions polygonOptions = new PolygonOptions();
            String borderColor = parkingLotList.get(0).getGeometry().getGeometryBorderColor();
            String fillColor = parkingLotList.get(0).getGeometry().getGeometryFillColor();
            polygonOptions.fillColor(Utils.convertGeometeryFillColor(fillColor));
            polygonOptions.strokeColor(Utils.convertGeometeryStrokeColor(borderColor));
            polygonOptions.strokeWidth(9);
            // Coordinates are in [longitude, latitude] order, so index 1 becomes the LatLng
            // latitude and index 0 its longitude: a point [77.59, 12.97] becomes LatLng(12.97,
            // 77.59). Utils.centroid's result is used as [lat, lng] for the icon marker.
            double[] centroid = Utils.centroid(parkingLotList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());
            // Only ring 0, the outer boundary, is added, so any further rings in the geometry are
            // not drawn.
            for (int row = 0; row < parkingLotList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); row++) {
                polygonOptions.add(new LatLng(parkingLotList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(row).get(1), parkingLotList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(row).get(0)));
            }
            googleMap.addMarker(new MarkerOptions().position(new LatLng(centroid[0], centroid[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.parking_lot)));
            googleMap.addPolygon(polygonOptions);
            Legends legends = new Legends();
            legends.setLegendsName(getResources().getString(R.string.parking_lot));
            legends.setLegendsIcon(R.drawable.parking_lot);
            legends.setLegendsType(LegendsType.ICON);
            legendsList.add(legends);
        }
        // Same drawing steps as the parking lot, using the first fuel station and its own icon and
        // legend name.
        if (fuelStationList != null && fuelStationList.size() > 0 && fuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().size() > 0) {
            PolygonOptions polygonOptions = new PolygonOptions();
            String borderColor = fuelStationList.get(0).getGeometry().getGeometryBorderColor();
            String fillColor = fuelStationList.get(0).getGeometry().getGeometryFillColor();
            polygonOptions.fillColor(Utils.convertGeometeryFillColor(fillColor));
            polygonOptions.strokeColor(Utils.convertGeometeryStrokeColor(borderColor));
            polygonOptions.strokeWidth(9);
            double[] centroid = Utils.centroid(fuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());
            for (int row = 0; row < fuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); row++) {
                polygonOptions.add(new LatLng(fuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(row).get(1), fuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(row).get(0)));
            }
            googleMap.addMarker(new MarkerOptions().position(new LatLng(centroid[0], centroid[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.fuel_station)));
            googleMap.addPolygon(polygonOptions);
            Legends legends = new Legends();
            legends.setLegendsName(getResources().getString(R.string.fuel_station));
            legends.setLegendsIcon(R.drawable.fuel_station);
            legends.setLegendsType(LegendsType.ICON);
            legendsList.add(legends);
        }
        // The transfer station geometry is a feature collection, so its ring is read from
        // features.get(0) rather than directly from the geometry as for the parking lot and fuel
        // station.
        if (zoneWards.getTransferStation() != null && zoneWards.getTransferStation().size() > 0 && zoneWards.getTransferStation().get(0).getGeometry().getGeometryJson().getFeatures().size() > 0) {
            PolygonOptions polygonOptions = new PolygonOptions();
            String borderColor = zoneWards.getTransferStation().get(0).getGeometry().getGeometryBorderColor();
            String fillColor = zoneWards.getTransferStation().get(0).getGeometry().getGeometryFillColor();
            polygonOptions.fillColor(Utils.convertGeometeryFillColor(fillColor));
            polygonOptions.strokeColor(Utils.convertGeometeryStrokeColor(borderColor));
            polygonOptions.strokeWidth(9);
            double[] centroid = Utils.centroid(zoneWards.getTransferStation().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates());
            for (int row = 0; row < zoneWards.getTransferStation().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size(); row++) {
                polygonOptions.add(new LatLng(zoneWards.getTransferStation().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(row).get(1), zoneWards.getTransferStation().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(row).get(0)));
            }
            googleMap.addMarker(new MarkerOptions().position(new LatLng(centroid[0], centroid[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.transfer_station)));
            googleMap.addPolygon(polygonOptions);
            Legends legends = new Legends();
            legends.setLegendsName(getResources().getString(R.string.transfer_station));
            legends.setLegendsIcon(R.drawable.transfer_station);
            legends.setLegendsType(LegendsType.ICON);
            legendsList.add(legends);
        }
        // The ward drawing is the only branch that moves the camera and fetches vehicles; with no
        // ward geometry or no features, no vehicles are loaded and no socket is opened.
        if (zoneWards.getGeometry() != null && zoneWards.getGeometry().getGeometryJson().getFeatures().size() > 0) {
            PolygonOptions polygonOptions = new PolygonOptions();
            String borderColor = zoneWards.getGeometry().getGeometryFillColor();
            // Here fillColor holds the geometry's border colour, so the stroke, the translucent
            // fill and the legend colour all derive from the border colour.
            String fillColor = zoneWards.getGeometry().getGeometryBorderColor();
            polygonOptions.strokeColor(Color.parseColor(fillColor));
            polygonOptions.strokeWidth(9);
            // Inserting "30" after '#' turns an RGB colour into ARGB with alpha 0x30: "#FF0000"
            // becomes "#30FF0000", about 19% opaque (48 of 255). The stored colour must be
            // "#RRGGBB" for the result to parse.
            polygonOptions.fillColor(Color.parseColor(fillColor.replace("#", "#30")));
            double[] centroid = Utils.centroid(zoneWards.getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates());
            for (int row = 0; row < zoneWards.getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size(); row++) {
                polygonOptions.add(new LatLng(zoneWards.getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(row).get(1), zoneWards.getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(row).get(0)));
            }
            googleMap.addPolygon(polygonOptions);
            // Centers on the ward centroid at zoom 14.5 without animation, before any vehicle
            // marker exists.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centroid[0], centroid[1]), 14.5f));
            Legends legends = new Legends();
            legends.setLegendsName(String.format(Locale.getDefault(), getResources().getString(R.string.ward), zoneWards.getRegionCode(), zoneWards.getRegionName()));
            legends.setLegendsColor(zoneWards.getGeometry().getGeometryBorderColor());
            legends.setLegendsType(LegendsType.COLOR);
            legendsList.add(legends);
            // The request is asynchronous; the reply arrives in onSuccess, which builds listImei
            // and then calls start().
            callToGetWardVehicle(zoneWards.getId());
        }
        // Routes are line strings, so each coordinate entry is one [longitude, latitude] point
        // rather than a ring; each route becomes a 9-pixel polyline in its border colour with a
        // legend entry named after the route.
        if (zoneWards.getRoutes() != null) {
            for (int i = 0; i < zoneWards.getRoutes().size(); i++) {
                PolylineOptions polygonOptions = new PolylineOptions();
                polygonOptions.width(9);
                polygonOptions.color(Color.parseColor(zoneWards.getRoutes().get(i).getGeometry().getGeometryBorderColor()));
                for (int j = 0; j < zoneWards.getRoutes().get(i).getGeometry().getGeometryJson().getGeometry().getCoordinates().size(); j++) {
                    polygonOptions.add(new LatLng(zoneWards.getRoutes().get(i).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(j).get(1), zoneWards.getRoutes().get(i).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(j).get(0)));
                }

                Polyline polyline = mGoogleMap.addPolyline(polygonOptions);
                Legends legends = new Legends();
                legends.setLegendsName(zoneWards.getRoutes().get(i).getRouteName());
                legends.setLegendsColor(zoneWards.getRoutes().get(i).getGeometry().getGeometryBorderColor());
                legends.setLegendsType(LegendsType.COLOR);
                legendsList.add(legends);

                // Keeping the options beside the Polyline lets the tap hit-test read the points
                // and lets isPlannedRouteVisible redraw the route after it has been removed.
                PolyOptionsModel polyOptionsModel = new PolyOptionsModel();
                polyOptionsModel.setPolyline(polyline);
                polyOptionsModel.setRouteName(zoneWards.getRoutes().get(i).getRouteName());
                polyOptionsModel.setRouteColor(zoneWards.getRoutes().get(i).getGeometry().getGeometryBorderColor());
                polyOptionsModel.setPolylineOptions(polygonOptions);
                mPolylineOptions.add(polyOptionsModel);
            }
        }
        // Looks for a route passing within 15 metres of the tapped point and, if one is found,
        // labels the spot with that route's name.
        mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                System.out.println("Lat,Lng : " + point.latitude + "," + point.longitude);
                boolean isItFound = false;
                PolylineOptions touchedOptions = null;
                String routeName = "";
                // Only the stored vertices are tested, not the segments between them: with two
                // vertices 40 m apart, a tap at their midpoint is 20 m from each and does not
                // match. The first route with a vertex under 15 m wins, in drawing order.
                for (PolyOptionsModel po : mPolylineOptions) {
                    PolylineOptions poly = po.getPolylineOptions();
                    List<LatLng> saved_coordinates = poly.getPoints();
                    for (LatLng saved_coordinate : saved_coordinates) {
                        float[] results = new float[1];
                        Location.distanceBetween(point.latitude, point.longitude, saved_coordinate.latitude, saved_coordinate.longitude, results);
                        if (results[0] < 15) {
                            isItFound = true;
                            routeName = po.getRouteName();
                            touchedOptions = poly;
                            Log.e(this.getClass().getName(), "Found @ " + point.latitude + " " + point.longitude);
                            break;
                        }
                    }
                    if (isItFound) {
                        break;
                    }
                }

                // The label is a marker with a transparent icon whose info window shows the route
                // name; the old label is removed so only one is visible.
                if (isItFound && touchedOptions != null) {
                    if (marker != null) {
                        marker.remove();
                    }
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.title(routeName);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.trans));
                    markerOptions.position(new LatLng(point.latitude, point.longitude));
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(point.latitude, point.longitude)));
                    marker = mGoogleMap.addMarker(markerOptions);
                    marker.showInfoWindow();
                }
            }
        });
        // Any marker whose tag is an ImeiPlottedOnMap opens the live tracking screen for it, which
        // includes vehicle markers and also the alert and lane markers tagged in
        // setOnAlertMarkerVisible and isLanesVisible. Markers with no tag, such as the route label
        // and overlay icons, do nothing.
        mGoogleMap.setOnMarkerClickListener((new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                ImeiPlottedOnMap listImei = (ImeiPlottedOnMap) marker.getTag();
                if (listImei != null) {
                    listImei.setWardName(zoneWards.getRegionName());
                    // The stored zone id must be a decimal integer; parseInt throws
                    // NumberFormatException otherwise, and the click fails.
                    listImei.setZoneId("" + Integer.parseInt(sharedDataManager.getZoneId()));
                    Intent intent = new Intent(getActivity(), LiveTrackVehicleActivity.class);
                    intent.putExtra("name", listImei);
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }
                // Returning true marks every marker click as handled, so the map's default
                // centering and info-window behaviour does not run.
                return true;
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(getContext(), llMain);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), llMain);
    }

    /**
     * Opens the live socket to the server URL from SharedDataManager; events arrive through
     * EchoWebSocketListener, which reports back to this fragment. listImei must already be filled,
     * because onOpen iterates it.
     */
    private void start() {
        try {
            isConnecting = true;
            Request request = new Request.Builder().url(sharedDataManager.getCurrentSocketServerUrl()).build();
            EchoWebSocketListener listener = new EchoWebSocketListener(this);
            ws = client.newWebSocket(request, listener);
            // After shutdown this client's dispatcher takes no further asynchronous calls; the
            // reconnect in onFailure builds a new OkHttpClient before calling start() again.
            client.dispatcher().executorService().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.e("Socket", "onOpen: ");
        if (isConnecting) {
            isConnecting = false;
            // Each vehicle gets two messages of type 1, for example
            // {"t":1,"d":{"topic":"gps_data:<imei>"}} and the same with
            // "alert:route_percentage_<vehicleId>"; a JSON error is logged and the partly built
            // object is still sent.
            for (ImeiPlottedOnMap alarmVehicleModels : listImei) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("t", 1);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("topic", LIVE_GPS_ID + alarmVehicleModels.getImei());
                    jsonObject.put("d", jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ws.send(jsonObject.toString());
                Log.e("jsonObject ", "" + jsonObject);
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("t", 1);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("topic", LIVE_ROUTE_COVERAGE + alarmVehicleModels.getVehicleId());
                    jsonObject2.put("d", jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ws.send(jsonObject2.toString());
                Log.e("jsonObject2 ", "" + jsonObject2);
            }
            // The first keepalive goes out one second after opening; the runnable then repeats
            // every 30 seconds.
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.e("text : ", " " + text);
        try {
            LiveTracking liveTracking = new Gson().fromJson(text, LiveTracking.class);
            // Only messages of type 7 are handled; "gps_data" events move a vehicle marker and
            // "alert" events update route coverage. Other types and events are ignored.
            if (liveTracking.getT() == 7) {
                Log.e("Event : ", " " + liveTracking.getD().getEvent());
                if (liveTracking.getD().getEvent().equals("gps_data")) {
                    if (liveTracking.getD() != null) {
                        if (liveTracking.getD().getData() != null) {
                            updateTrackingDataBySocket(liveTracking.getD().getData());
                        }
                    }
                } else if (liveTracking.getD().getEvent().equals("alert")) {
                    Log.e("Alert Route Percentage", liveTracking.getD().getData().getImei() + " > " + liveTracking.getD().getData().getCoveragePercentage());
                    updateRoutePercentage(liveTracking.getD().getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        super.onDestroyView();
        System.out.println("onDestroyView");
        isDiscard = true;
        isConnecting = false;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (ws != null) {
            ws.cancel();
            ws = null;
        }
        if (client != null) {
            client.dispatcher().cancelAll();
        }
        // Nulling the client makes onCreateView build a new one if the view is recreated.
        client = null;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e("Socket", "Error : " + t.getMessage() + " > " + response);
        handler.postDelayed(() -> {
            // Failures from a socket that is no longer current are ignored; after onDestroyView ws
            // is null, so a late failure never reconnects, and only the failure of the live socket
            // starts a new one.
            if (webSocket != ws) {
                return;
            }
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
            if (ws != null) {
                ws.cancel();
                ws = null;
            }
            if (client != null) {
                client.dispatcher().cancelAll();
                client = null;
            }
            if (!isDiscard) {
                // Each reconnect goes through start(), which sets isConnecting again, so onOpen
                // re-sends both subscriptions for every vehicle on the new socket. The next attempt
                // comes five seconds after a failure.
                client = new OkHttpClient();
                start();
            }
        }, Utils.SOCKET_RETRY_DELAY_MILLIS);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
    }

    /**
     * Applies a coverage alert to the vehicle with the same IMEI, on the UI thread; nothing
     * happens when the activity or the map is missing.
     */
    private void updateRoutePercentage(Data socketData) {
        try {
            if (getActivity() != null) {
                if (mGoogleMap != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (listImei != null && !listImei.isEmpty()) {
                                    for (ImeiPlottedOnMap vehicleModels : listImei) {
                                        // The socket sends the IMEI as a number and listImei
                                        // stores it as a string, so the number is turned into text
                                        // before comparing; only the first matching vehicle is
                                        // updated.
                                        if (Long.toString(socketData.getImei()).equals(vehicleModels.getImei())) {

                                            // Coverage is stored and shown only for vehicles that
                                            // already have a marker; an alert for a vehicle not
                                            // yet plotted is dropped. The title becomes the
                                            // registration number with the percentage, such as
                                            // "ABC123 (45%)", and the marker keeps its current
                                            // rotation.
                                            if (vehicleModels.isPlotted()) {
                                                Marker mm = vehicleModels.getMarker();
                                                vehicleModels.setCoveragePercentage(socketData.getCoveragePercentage());
                                                AddMarker addMarker = new AddMarker(mm, vehicleModels.getTitle() + " (" + vehicleModels.getCoveragePercentage() + "%)", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, (int) mm.getRotation());

                                            }
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves or creates the marker of the vehicle whose IMEI matches the GPS fix, on the UI thread;
     * fixes for IMEIs not in listImei are ignored.
     */
    private void updateTrackingDataBySocket(Data socketData) {
        try {
            if (getActivity() != null) {
                if (mGoogleMap != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (listImei != null && !listImei.isEmpty()) {
                                    for (ImeiPlottedOnMap vehicleModels : listImei) {
                                        if (Long.toString(socketData.getImei()).equals(vehicleModels.getImei())) {

                                            // The first fix places a new centre-anchored marker at
                                            // the reported point, styled with the reported
                                            // direction, and tags it with the vehicle so a click
                                            // opens live tracking.
                                            if (!vehicleModels.isPlotted()) {
                                                LatLng latLng = new LatLng(socketData.getLat(), socketData.getLng());
                                                Marker mm = mGoogleMap.addMarker(new MarkerOptions().position(latLng));
                                                mm.setAnchor(0.5f, 0.5f);
                                                AddMarker addMarker = new AddMarker(mm, vehicleModels.getTitle() + " (" + vehicleModels.getCoveragePercentage() + "%)", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, socketData.getDirection());
                                                vehicleModels.setPlotted(true);
                                                vehicleModels.setMarker(mm);
                                                mm.setTag(vehicleModels);
                                            } else {
                                                Marker mm = vehicleModels.getMarker();
                                                Location locationA = new Location("");
                                                locationA.setLatitude(mm.getPosition().latitude);
                                                locationA.setLongitude(mm.getPosition().longitude);

                                                Location locationB = new Location("");
                                                locationB.setLatitude(socketData.getLat());
                                                locationB.setLongitude(socketData.getLng());

                                                // Location.bearingTo gives the bearing from the
                                                // marker's current point to the new fix in degrees
                                                // from -180 to 180; it is used only when the fix
                                                // reports direction 0.
                                                float bearing = locationA.bearingTo(locationB);

                                                LatLng oldPosition;
                                                LatLng newPosition;

                                                oldPosition = new LatLng(mm.getPosition().latitude, mm.getPosition().longitude);
                                                newPosition = new LatLng(socketData.getLat(), socketData.getLng());

                                                double dLon = (newPosition.longitude - oldPosition.longitude);

                                                double y = Math.sin(dLon) * Math.cos(socketData.getLng());
                                                double x = Math.cos(oldPosition.latitude) * Math.sin(socketData.getLng())
                                                        - Math.sin(oldPosition.latitude) * Math.cos(socketData.getLng()) * Math.cos(dLon);

                                                double bearing1 = Math.atan2(y, x);
                                                bearing1 = Math.toDegrees(bearing1);
                                                bearing1 = 360 - (bearing1 + 360) % 360;
                                                double b1 = bearing1 * Math.PI / 180;
                                                double b2 = (b1 * 180 / Math.PI);
                                                System.out.println("Bearing : " + bearing + " :: " + bearing1 + " :: " + b1 + " :: " + b2);
                                                // A non-zero reported direction sets the rotation;
                                                // otherwise the computed bearing is used, truncated
                                                // to whole degrees (-45.7 becomes -45). If both are
                                                // zero the marker is not restyled and keeps its old
                                                // rotation.
                                                if (socketData.getDirection() != 0) {
                                                    int bb = socketData.getDirection();
                                                    AddMarker addMarker = new AddMarker(mm, vehicleModels.getTitle() + " (" + vehicleModels.getCoveragePercentage() + "%)", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, bb);
                                                } else {
                                                    if (bearing != 0.0) {
                                                        AddMarker addMarker = new AddMarker(mm, vehicleModels.getTitle() + " (" + vehicleModels.getCoveragePercentage() + "%)", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, (int) bearing);
                                                    }
                                                }
                                                // The marker slides from its current point to the
                                                // fix over one second.
                                                animateMarker(locationB, mm);
                                            }
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates a marker linearly from its current rotation toward toRotation over 1555 ms, updating
     * about every 16 ms on a new handler bound to the calling thread's looper.
     */
    public void rotateMarker(final Marker marker, final float toRotation, final GoogleMap map) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final float startRotation = marker.getRotation();
        final long duration = 1555;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);

                // Linear blend of the two angles: at t = 0.5, from 0 to 90 degrees, rot is 45. t
                // keeps growing past 1 until the runnable stops reposting.
                float rot = t * toRotation + (1 - t) * startRotation;

                marker.setRotation(-rot > 180 ? rot / 2 : rot);

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Moves a marker in a straight line from where it is now to finalPosition over 1000 ms; a null
     * marker does nothing.
     */
    public void animateMarker(Location finalPosition, final Marker marker) {
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final LatLng endPosition = new LatLng(finalPosition.getLatitude(), finalPosition.getLongitude());
            final float startRotation = marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000); // duration 1 second
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        // The animated fraction goes from 0 to 1; each frame places the marker at
                        // that fraction of the way, and any exception in a frame is swallowed so
                        // the animation continues.
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);

                        marker.setPosition(newPosition);
                    } catch (Exception ex) {
                    }
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Hiding removes each route's Polyline from the map but keeps the models with their options;
     * showing draws every route again from those options.
     */
    public void isPlannedRouteVisible(boolean isPlannedRouteVisible) {
        this.isPlannedRouteVisible = isPlannedRouteVisible;
        if (!isPlannedRouteVisible) {
            for (PolyOptionsModel po : mPolylineOptions) {
                po.getPolyline().remove();
            }
        } else {
            // addPolyline returns a new Polyline, so the models are rebuilt with the new handles;
            // a later hide then removes the lines that are actually on the map. The list keeps one
            // entry per route in both states.
            List<PolyOptionsModel> mPolylineOptionsNew = new ArrayList<>();
            for (PolyOptionsModel po : mPolylineOptions) {
                PolyOptionsModel polyOptionsModel = new PolyOptionsModel();
                PolylineOptions polylineOptions = po.getPolylineOptions();
                polyOptionsModel.setPolylineOptions(polylineOptions);
                polyOptionsModel.setRouteColor(po.getRouteColor());
                polyOptionsModel.setRouteName(po.getRouteName());
                polyOptionsModel.setPolyline(mGoogleMap.addPolyline(polylineOptions));
                mPolylineOptionsNew.add(polyOptionsModel);
            }
            mPolylineOptions.clear();
            mPolylineOptions.addAll(mPolylineOptionsNew);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof AllWardVehicle) {
            try {
                if (((AllWardVehicle) data).getSuccess()) {
                    if (((AllWardVehicle) data).getData() != null && ((AllWardVehicle) data).getData().size() > 0) {
                        listImei = new ArrayList<>();
                        for (AllWardVehicleDatum allWardVehicleDatum : ((AllWardVehicle) data).getData()) {
                            // Each vehicle is built inside its own try, so a vehicle missing
                            // routes, regions or a GPS device is left out while the rest are still
                            // added.
                            try {
                            ImeiPlottedOnMap imeiPlottedOnMap = new ImeiPlottedOnMap();
                            imeiPlottedOnMap.setVehicleTypeId("" + allWardVehicleDatum.getVehicleTypeId());
                            imeiPlottedOnMap.setZoneId("" + Integer.parseInt(sharedDataManager.getZoneId()));
                            imeiPlottedOnMap.setVehicleRegNo(allWardVehicleDatum.getRegistrationNo());
                            imeiPlottedOnMap.setWardId("" + allWardVehicleDatum.getRoutes().get(0).getRegions().get(0).getId());
                            // Coverage comes from the first current status, rounded down to an
                            // int; with no status or a null value it is 0.
                            imeiPlottedOnMap.setCoveragePercentage(allWardVehicleDatum.getCurrentVehicleStatuses().size() > 0 && allWardVehicleDatum.getCurrentVehicleStatuses().get(0).getCoveragePercentage() != null ? allWardVehicleDatum.getCurrentVehicleStatuses().get(0).getCoveragePercentage().intValue() : 0);
                            // Station and parking lot ids fall back to "-1" when the lists are
                            // null or empty; the ids are stored as strings.
                            imeiPlottedOnMap.setTransferStationId("" + (allWardVehicleDatum.getRoutes().get(0).getRegions().get(0).getTransferStation() != null ? (allWardVehicleDatum.getRoutes().get(0).getRegions().get(0).getTransferStation().size() > 0 ? allWardVehicleDatum.getRoutes().get(0).getRegions().get(0).getTransferStation().get(0).getTransferStationId() : -1) : -1));
                            imeiPlottedOnMap.setFuelStationId("" + (allWardVehicleDatum.getRegions() != null ? (allWardVehicleDatum.getRegions().get(0).getFuelStation() != null ? (allWardVehicleDatum.getRegions().get(0).getFuelStation().size() > 0 ? allWardVehicleDatum.getRegions().get(0).getFuelStation().get(0).getFuelStationId() : -1) : -1) : -1));
                            imeiPlottedOnMap.setParkingLotId("" + (allWardVehicleDatum.getRegions() != null ? (allWardVehicleDatum.getRegions().get(0).getParkingLot().size() > 0 ? allWardVehicleDatum.getRegions().get(0).getParkingLot().get(0).getParkinglotId() : -1) : -1));
                            imeiPlottedOnMap.setImei(allWardVehicleDatum.getGpsDevices().get(0).getImeiNo());
                            imeiPlottedOnMap.setVehicleRegNo(allWardVehicleDatum.getRegistrationNo());
                            if (allWardVehicleDatum.getEmployees() != null && allWardVehicleDatum.getEmployees().size() > 0) {
                                imeiPlottedOnMap.setVehicleDriverPhone(allWardVehicleDatum.getEmployees().get(0).getMobileNo1());
                                imeiPlottedOnMap.setVehicleDriverName(allWardVehicleDatum.getEmployees().get(0).getFirstName() + " " + allWardVehicleDatum.getEmployees().get(0).getLastName());
                            } else {
                                imeiPlottedOnMap.setVehicleDriverPhone("");
                                imeiPlottedOnMap.setVehicleDriverName("");
                            }
                            imeiPlottedOnMap.setTitle(allWardVehicleDatum.getRegistrationNo());
                            imeiPlottedOnMap.setPlotted(false);
                            imeiPlottedOnMap.setTitle(allWardVehicleDatum.getRegistrationNo());
                            imeiPlottedOnMap.setVehicleId("" + allWardVehicleDatum.getId());
                            listImei.add(imeiPlottedOnMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The socket is opened only after listImei is fully built, because onOpen
                        // subscribes for every entry in it.
                        start();
                    } else {
                        // A successful reply with no vehicles shows the no-data snackbar and opens
                        // no socket.
                        Utils.showSnackBar(llMain, LayoutInflater.from(getContext()), getResources().getString(R.string.no_data), 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Interpolates between two map points for the marker slide.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is interpolated directly; longitude takes the shorter way. From 179 to
                // -179 the raw delta is -358, which becomes 2, so at fraction 0.5 the longitude is
                // 180.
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

    @Override
    public void onError(Object data) {
    }

    /**
     * Dispatches on the key: "planned_routes" and "lanes" switch those layers, "selectall" shows
     * or hides every alert marker, and any other key shows or hides the markers of that one alert
     * type. The legend dialog is dismissed afterwards if it is showing.
     */
    public void setOnAlertMarkerVisible(String alertType, boolean checked) {
        if (alertType.equals("lanes") || alertType.equals("planned_routes")) {
            if (alertType.equals("planned_routes")) {
                isPlannedRouteVisible(checked);
            } else if (alertType.equals("lanes")) {
                isLanesVisible(checked);
            }
        } else if (alertType.equals("selectall")) {
            if (checked) {
                inVisibleAlerts.clear();
            } else {
                for (String alertName : alertIndication) {
                    inVisibleAlerts.put(alertName, alertName);
                }
            }
            if (legendsList != null && tempLegendsList != null) {
                if (checked) {
                    // Existing alert markers are removed first, so showing all does not leave a
                    // second copy of a marker already on the map.
                    for (Legends legends : legendsList) {
                        if (legends.getMarkerAlertType() != null) {
                            Marker marker = legends.getMarker();
                            marker.remove();
                        }
                    }
                    for (Legends legends : legendsList) {
                        if (legends.getMarkerAlertType() != null) {
                            Marker marker = mGoogleMap.addMarker(legends.getMarkerOptions());
                            marker.setTitle(getAlertTypeName(legends.getMarkerAlertType()));
                            marker.setTag(legends.getMarkerAlertType());
                            marker.setAnchor(0.5f, 0.5f);
                            legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                            legends.setMarkerOptions(legends.getMarkerOptions());
                            legends.setMarker(marker);
                            // The marker is given its alert icon and type with an empty title and
                            // rotation 0.
                            AddMarker markerView = new AddMarker(marker, "", getContext(), getMarkerIcon(legends.getMarkerAlertType()), getMarkerType(legends.getMarkerAlertType()), 0);
                            ImeiPlottedOnMap listImei = new ImeiPlottedOnMap();
                            listImei.setMarker(marker);
                            listImei.setVehicle0rAlerts(false);
                            listImei.setTitle(legends.getMarkerAlertType());
                            // setStoppagePlayBack is called once per entry of mMarkerListNew, in
                            // order; with the empty list set in onMapReady it is never called.
                            for (int i = 0; i < mMarkerListNew.size(); i++) {
                                listImei.setStoppagePlayBack(mMarkerListNew.get(i));
                            }
                            // The String tag set above is replaced here, so clicking an alert
                            // marker reaches the ImeiPlottedOnMap branch of the marker click
                            // listener.
                            marker.setTag(listImei);
                        }
                    }
                } else {
                    for (Legends legends : legendsList) {
                        if (legends.getMarkerAlertType() != null) {
                            Marker marker = legends.getMarker();
                            marker.remove();
                        }
                    }
                }
            }
        } else {
            // A single alert type: only legends whose alert key equals alertType are shown or
            // hidden, and the hidden set is updated to match.
            if (legendsList != null && tempLegendsList != null) {
                if (checked) {
                    inVisibleAlerts.remove(alertType);
                    for (Legends legends : legendsList) {
                        if (!alertType.equals(legends.getMarkerAlertType())) {
                            continue;
                        }
                        Log.e("legends", legends.getLegendsName() + "   " + legends.getMarkerAlertType() + "  " + alertType);
                        Marker marker = mGoogleMap.addMarker(legends.getMarkerOptions());
                        marker.setTitle(legends.getMarkerAlertType());
                        marker.setTag(alertType);
                        marker.setAnchor(0.5f, 0.5f);
                        legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                        legends.setMarkerOptions(legends.getMarkerOptions());
                        legends.setMarkerAlertType(legends.getMarkerAlertType());
                        legends.setMarker(marker);
                        AddMarker markerView = new AddMarker(marker, "", getContext(), getMarkerIcon(alertType), getMarkerType(alertType), 0);
                        ImeiPlottedOnMap listImei = new ImeiPlottedOnMap();
                        listImei.setMarker(marker);
                        listImei.setVehicle0rAlerts(false);
                        listImei.setTitle(legends.getMarkerAlertType());
                        for (int i = 0; i < mMarkerListNew.size(); i++) {
                            listImei.setStoppagePlayBack(mMarkerListNew.get(i));
                        }
                        marker.setTag(listImei);
                    }
                } else {
                    // Hiding removes each matching marker and records the key as hidden.
                    inVisibleAlerts.put(alertType, alertType);
                    for (Legends legends : legendsList) {
                        if (!alertType.equals(legends.getMarkerAlertType())) {
                            continue;
                        }
                        Marker marker = legends.getMarker();
                        marker.remove();
                    }
                }
            }
        }
        // isVisible guards against dismissing a dialog that was never shown or is already gone.
        if (legendsDialog != null && legendsDialog.isVisible()) {
            legendsDialog.dismiss();
        }
    }

    /**
     * Hiding removes every start and end lane marker but keeps the models; showing rebuilds the
     * markers from their stored options.
     */
    public void isLanesVisible(boolean isLaneVisible) {
        this.isLanesVisible = isLaneVisible;
        if (!isLaneVisible) {
            for (StartEndLaneMarkerModel startEndLaneMarkerModel : startEndLaneMarkerModels) {
                if (startEndLaneMarkerModel.getStartMarker() != null) {
                    startEndLaneMarkerModel.getStartMarker().remove();
                }
                if (startEndLaneMarkerModel.getEndMarker() != null) {
                    startEndLaneMarkerModel.getEndMarker().remove();
                }
            }
        } else {
            List<StartEndLaneMarkerModel> startListMarker = new ArrayList<>();
            for (StartEndLaneMarkerModel startEndLaneMarkerModel : startEndLaneMarkerModels) {
                // A model gets a start marker only when its type is Start and an end marker only
                // when its type is End, labelled with the lane code and tagged for the marker
                // click listener.
                if (startEndLaneMarkerModel.getMarkerType() == MarkerType.Start) {
                    Marker startMarker = mGoogleMap.addMarker(startEndLaneMarkerModel.getStartMarkerOptions());
                    AddMarker markerView = new AddMarker(startMarker, "" + startEndLaneMarkerModel.getStartLaneCode(), getContext(), R.drawable.marker_start, MarkerType.Start);
                    ImeiPlottedOnMap listImei = new ImeiPlottedOnMap();
                    listImei.setMarker(startMarker);
                    listImei.setVehicle0rAlerts(false);
                    listImei.setTitle("" + startEndLaneMarkerModel.getStartLaneCode());
                    startMarker.setTag(listImei);
                    startEndLaneMarkerModel.setStartMarker(startMarker);
                    startListMarker.add(startEndLaneMarkerModel);
                }
                if (startEndLaneMarkerModel.getMarkerType() == MarkerType.End) {
                    Marker endMarker = mGoogleMap.addMarker(startEndLaneMarkerModel.getEndMarkerOptions());
                    AddMarker markerView = new AddMarker(endMarker, "" + startEndLaneMarkerModel.getEndLaneCode(), getContext(), R.drawable.marker_end, MarkerType.End);
                    ImeiPlottedOnMap listImei = new ImeiPlottedOnMap();
                    listImei.setMarker(endMarker);
                    listImei.setVehicle0rAlerts(false);
                    listImei.setTitle("" + startEndLaneMarkerModel.getEndLaneCode());
                    endMarker.setTag(listImei);
                    startEndLaneMarkerModel.setEndMarker(endMarker);
                    startListMarker.add(startEndLaneMarkerModel);
                }
            }
            // The list is replaced by the models that received a new marker, so a model whose type
            // is neither Start nor End is dropped here.
            startEndLaneMarkerModels.clear();
            startEndLaneMarkerModels.addAll(startListMarker);
        }
    }

    /**
     * Maps an alert key to its display string; a key outside the eight listed gives an empty
     * string, and a null key throws from the switch.
     */
    private String getAlertTypeName(String alertType) {
        String alertTypeName = "";
        switch (alertType) {
            case "overspeeding":
                alertTypeName = getResources().getString(R.string.over_speeding);
                break;

            case "deviation":
                alertTypeName = getResources().getString(R.string.deviation);
                break;

            case "unauthorized_movement":
                alertTypeName = getResources().getString(R.string.unauthorized_movement);
                break;

            case "late_started":
                alertTypeName = getResources().getString(R.string.late_started);
                break;

            case "stoppage":
                alertTypeName = getResources().getString(R.string.stoppage);
                break;

            case "skipping":
                alertTypeName = getResources().getString(R.string.skipping);
                break;

            case "delay":
                alertTypeName = getResources().getString(R.string.delay);
                break;

            case "not_started":
                alertTypeName = getResources().getString(R.string.not_started);
                break;
        }
        return alertTypeName;
    }

    /**
     * Maps an alert key to its drawable; an unknown key gives 0.
     */
    private int getMarkerIcon(String alertType) {
        int markerIcon = 0;
        switch (alertType) {
            case "overspeeding":
                markerIcon = R.drawable.overspeed_ico;
                break;

            case "deviation":
                markerIcon = R.drawable.daviation_ico;
                break;

            case "unauthorized_movement":
                markerIcon = R.drawable.unauthorized_movement;
                break;

            case "late_started":
                markerIcon = R.drawable.late_started_ico;
                break;

            case "stoppage":
                markerIcon = R.drawable.stoppage_ico;
                break;

            case "skipping":
                markerIcon = R.drawable.skip_ico;
                break;

            case "delay":
                markerIcon = R.drawable.delay_ico;
                break;

            case "not_started":
                markerIcon = R.drawable.not_started;
                break;
        }
        return markerIcon;
    }

    /**
     * Maps an alert key to its MarkerType, with STOPPAGE for any key not listed.
     */
    private MarkerType getMarkerType(String alertType) {
        MarkerType markerType = MarkerType.STOPPAGE;
        switch (alertType) {
            case "overspeeding":
                markerType = MarkerType.OVER_SPEEDING;
                break;

            case "deviation":
                markerType = MarkerType.DEVIATION;
                break;

            case "unauthorized_movement":
                markerType = MarkerType.UNAUTHORIZED_MOVEMENT;
                break;

            case "late_started":
                markerType = MarkerType.LATE_STARTED;
                break;

            case "stoppage":
                markerType = MarkerType.STOPPAGE;
                break;

            case "skipping":
                markerType = MarkerType.SKIPPING;
                break;

            case "delay":
                markerType = MarkerType.DELAY;
                break;

            case "not_started":
                markerType = MarkerType.NOT_STARTED;
                break;
        }
        return markerType;
    }

    /**
     * Stoppage playback entries attached to alert markers; onMapReady sets it to an empty list.
     */
    private ArrayList<StoppagePlayBack> mMarkerListNew;

    /**
     * Callbacks for a BackgroundTask request; only the single-string postExecute handles a result,
     * and only for GET_ALL_VEHICLES_BY_WARD.
     */
    private BackgroundTask.BackgroundTaskInterface backgroundTaskInterface = new BackgroundTask.BackgroundTaskInterface() {
        @Override
        public void preExecute(RequestTypes type) {
        }

        @Override
        public void postExecute(String output, RequestTypes type, JSONObject result) {
        }

        @Override
        public void postExecute(String result, RequestTypes type, int errorCode) {

        }

        @Override
        public void postExecute(String result, RequestTypes type) {
            switch (type) {
                case GET_ALL_VEHICLES_BY_WARD:
                    if (result != null) {
                        // These result strings mark a failed request; any of them shows the
                        // internet-error snackbar and nothing is parsed.
                        if (result.equals("MALFORMED_URL") || result.equals("SOCKET_TIMEOUT") || result.equals("CONNECTION_TIMEOUT") || result.equals("IO_EXCEPTION")) {
                            Utils.showSnackBar(llMain, LayoutInflater.from(getContext()), getResources().getString(R.string.internet_error), 0);
                        } else {
                            try {
                                AllWardVehicle allWardVehicle = new Gson().fromJson(result, AllWardVehicle.class);
                                if (allWardVehicle.getSuccess()) {
                                    if (allWardVehicle.getData() != null && allWardVehicle.getData().size() > 0) {
                                        listImei = new ArrayList<>();
                                        // Builds listImei the same way as onSuccess, but without a
                                        // per-vehicle try or null checks on the station and region
                                        // lists, so one incomplete vehicle throws, lands in the
                                        // outer catch, and start() is never called.
                                        for (AllWardVehicleDatum allWardVehicleDatum : allWardVehicle.getData()) {
                                            ImeiPlottedOnMap imeiPlottedOnMap = new ImeiPlottedOnMap();
                                            imeiPlottedOnMap.setVehicleTypeId("" + allWardVehicleDatum.getVehicleTypeId());
                                            imeiPlottedOnMap.setZoneId("" + Integer.parseInt(sharedDataManager.getZoneId()));
                                            imeiPlottedOnMap.setVehicleRegNo(allWardVehicleDatum.getRegistrationNo());
                                            imeiPlottedOnMap.setWardId("" + allWardVehicleDatum.getRoutes().get(0).getRegions().get(0).getId());
                                            imeiPlottedOnMap.setCoveragePercentage(allWardVehicleDatum.getCurrentVehicleStatuses().size() > 0 && allWardVehicleDatum.getCurrentVehicleStatuses().get(0).getCoveragePercentage() != null ? allWardVehicleDatum.getCurrentVehicleStatuses().get(0).getCoveragePercentage().intValue() : 0);
                                            imeiPlottedOnMap.setTransferStationId("" + (allWardVehicleDatum.getRoutes().get(0).getRegions().get(0).getTransferStation().size() > 0 ? allWardVehicleDatum.getRoutes().get(0).getRegions().get(0).getTransferStation().get(0).getTransferStationId() : -1));
                                            imeiPlottedOnMap.setFuelStationId("" + (allWardVehicleDatum.getRegions().get(0).getFuelStation().size() > 0 ? allWardVehicleDatum.getRegions().get(0).getFuelStation().get(0).getFuelStationId() : -1));
                                            imeiPlottedOnMap.setParkingLotId("" + (allWardVehicleDatum.getRegions().get(0).getParkingLot().size() > 0 ? allWardVehicleDatum.getRegions().get(0).getParkingLot().get(0).getParkinglotId() : -1));
                                            imeiPlottedOnMap.setImei(allWardVehicleDatum.getGpsDevices().get(0).getImeiNo());
                                            imeiPlottedOnMap.setVehicleRegNo(allWardVehicleDatum.getRegistrationNo());
                                            if (allWardVehicleDatum.getEmployees() != null && allWardVehicleDatum.getEmployees().size() > 0) {
                                                imeiPlottedOnMap.setVehicleDriverPhone(allWardVehicleDatum.getEmployees().get(0).getMobileNo1());
                                                imeiPlottedOnMap.setVehicleDriverName(allWardVehicleDatum.getEmployees().get(0).getFirstName() + " " + allWardVehicleDatum.getEmployees().get(0).getLastName());
                                            } else {
                                                imeiPlottedOnMap.setVehicleDriverPhone("");
                                                imeiPlottedOnMap.setVehicleDriverName("");
                                            }
                                            imeiPlottedOnMap.setTitle(allWardVehicleDatum.getRegistrationNo());
                                            imeiPlottedOnMap.setPlotted(false);
                                            imeiPlottedOnMap.setTitle(allWardVehicleDatum.getRegistrationNo());
                                            imeiPlottedOnMap.setVehicleId("" + allWardVehicleDatum.getId());
                                            listImei.add(imeiPlottedOnMap);
                                        }
                                        // Blocks the calling thread for one second before opening
                                        // the socket.
                                        Thread.sleep(1000);
                                        start();
                                    } else {
                                        Utils.showSnackBar(llMain, LayoutInflater.from(getContext()), getResources().getString(R.string.no_data), 0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    };
}
