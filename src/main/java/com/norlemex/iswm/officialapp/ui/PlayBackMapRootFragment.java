/*
 * Plays back one vehicle's recorded day on a Google map. onMapReady draws the zone, parking and
 * fuel polygons passed in the arguments, then requests parking lots, transfer stations and
 * workshops, and every reply lands in the single backgroundTaskInterface switch. The parking reply
 * starts the main chain: the planned route when a route id is set, the movement report, then GPS
 * log pages drawn as a growing polyline. A report with both end points then requests alerts, which
 * are kept in the static legend lists. Each marker's tag type picks the info window that
 * markerClick inflates, setOnAlertMarkerVisible applies legend choices, and socket callbacks
 * animate a live vehicle marker.
 */
package com.norlemex.iswm.officialapp.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.dialog.LegendsDialog;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.models.AllVehicleAlertsMODEL;
import com.norlemex.iswm.officialapp.models.FuelStation;
import com.norlemex.iswm.officialapp.models.Legends;
import com.norlemex.iswm.officialapp.models.PolyOptionsModel;
import com.norlemex.iswm.officialapp.models.RouteDrawInfo.NewAllRoutes;
import com.norlemex.iswm.officialapp.models.RouteDrawInfo.StoppagePlayBack;
import com.norlemex.iswm.officialapp.models.RouteDrawInfo.VehicleMovementReportDataPlayBack;
import com.norlemex.iswm.officialapp.models.StartEndLaneMarkerModel;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.livetracking.Data;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.models.livetracking.LiveTracking;
import com.norlemex.iswm.officialapp.models.livetrackingroutes.Datum;
import com.norlemex.iswm.officialapp.models.livetrackingroutes.GetRoutesByVehicle;
import com.norlemex.iswm.officialapp.models.playback.GeoMetryData;
import com.norlemex.iswm.officialapp.models.playback.GetCollectionPointCoverageResponse;
import com.norlemex.iswm.officialapp.models.playback.ParkingData;
import com.norlemex.iswm.officialapp.models.playback.ParkingLotModel;
import com.norlemex.iswm.officialapp.models.transferstation.DatumTransfer;
import com.norlemex.iswm.officialapp.models.transferstation.TransferStation;
import com.norlemex.iswm.officialapp.models.work_station.DatumWorkStation;
import com.norlemex.iswm.officialapp.models.work_station.WorkStation;
import com.norlemex.iswm.officialapp.models.zoneInfo.ParkingLot;
import com.norlemex.iswm.officialapp.others.AddMarker;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.LegendsType;
import com.norlemex.iswm.officialapp.others.MarkerType;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.socket.WebSocketInterface;
import com.norlemex.iswm.officialapp.utils.Constants;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so getMapAsync in onCreateView can hand over the map, and
 * WebSocketInterface so the socket callbacks below (onOpen, onMessage, onFailure and the rest) are
 * delivered to this fragment.
 */
public class PlayBackMapRootFragment extends Fragment implements OnMapReadyCallback, WebSocketInterface {

    private static DecimalFormat df2 = new DecimalFormat(".##");
    /**
     * Static, so this list and tempLegendsList outlive any single fragment instance; onMapReady
     * clears and replaces both so alerts from an earlier playback do not carry over.
     * drawMarkerFromAlerts appends one Legends per plotted alert to each, and
     * setOnAlertMarkerVisible walks legendsList to remove or re-add those markers.
     */
    private static ArrayList<Legends> legendsList = new ArrayList<>();
    private static ArrayList<Legends> tempLegendsList = new ArrayList<>();
    private GoogleMap mGoogleMap;
    private String vehicleNumber;
    private int mShiftId;
    private WebSocket ws;
    private OkHttpClient client;
    private int color;
    private ImeiPlottedOnMap imeiPlottedOnMap;
    /**
     * The pin placed by a map tap near a GPS point; the tap handler removes the previous one
     * before adding another, so at most one such pin exists at a time.
     */
    private Marker marker;
    private Marker markerStoppage;
    private StoppagePlayBack mMarkerList;
    /**
     * Created empty in onMapReady; setOnAlertMarkerVisible loops over it and leaves its last
     * element, if any, on each rebuilt alert marker's ImeiPlottedOnMap.
     */
    private ArrayList<StoppagePlayBack> mMarkerListNew;
    /**
     * Every GPS log point received so far, in page order; onVehicleRoutes takes the first page's
     * list and appends later pages to it, and the map-tap handler searches it for the nearest
     * recorded point.
     */
    List<Datum> datumList;
    List<Datum> datumListNew;
    private Button vehicleNameTv;
    /**
     * Zone geometry from the "zone_all_data" argument; when present, onMapReady draws its first
     * feature's outer ring as a translucent polygon.
     */
    private ZoneWards zone_all_data;
    int minute;
    Bundle bundle;
    RelativeLayout llMain;
    /**
     * A zone id of 0 makes getParkingLot and getTransferStation return without a request. Because
     * the route, movement report and GPS pages are requested from the parking reply, none of them
     * are fetched in that case either.
     */
    private int mZoneId;
    /**
     * When non-zero, the parking reply also requests the planned route for this id, which
     * onDrawRoute turns into a polyline, lane markers and mRouteLength.
     */
    private int mRouteId;
    private Button btnMapIndication;
    private Marker markerStartPoint;
    private Marker markerEndPoint;
    private Button btn_play;
    SharedDataManager sharedDataManager;
    /**
     * Used in three places: as the imei query value for alerts, as a path segment of the
     * movement-report and GPS-log URLs, and as the suffix of the live GPS socket topic.
     */
    private String vehicleGpsID;
    /**
     * Date segment shared by the alerts, movement-report and GPS-log requests, taken from the
     * "current_date" argument.
     */
    private String current_date;

    /**
     * Topic prefixes for socket subscriptions: onOpen appends the GPS id to the first and the
     * stored zone id to the second.
     */
    public String LIVE_GPS_ID = "gps_data:";
    public String ALERT_VEHICLE = "alert:operator_zone_";
    boolean mStopHandler = false;
    boolean isConnecting = false;
    boolean isSocketClosed = false;
    Handler handler = new Handler();
    /**
     * Set in onDestroyView so that a later onFailure does not create a new OkHttpClient for a view
     * that no longer exists.
     */
    boolean isDiscard = false;

    /**
     * The eight alert slugs the legend dialog knows. Unchecking select all puts each of them in
     * inVisibleAlerts, and isAnyAlertIndicationDeselected tests them in this order.
     */
    String[] alertIndication = new String[]{"overspeeding", "not_started", "unauthorized_movement", "late_started", "stoppage", "skipping", "delay", "deviation"};
    /**
     * Next GPS-log page to request, starting at 1 and incremented once per received page. lastPage
     * stays -1 until a reply reports a last page, so a reply without one ends paging after the
     * first page.
     */
    private int pageNumber = 1;
    private int lastPage = -1;

    /**
     * Used as a set of hidden alert slugs, each mapped to itself; a non-null get means hidden. It
     * is consulted when alerts are first drawn and when the legend list is built.
     */
    private HashMap<String, String> inVisibleAlerts = new HashMap<>();
    /**
     * The planned route starts visible; lane markers start hidden, and onDrawRoute only stores
     * their options, so lanes appear only after the lanes legend is switched on.
     */
    private boolean isPlannedRouteVisible = true;
    private boolean isLanesVisible = false;
    private LegendsDialog legendsDialog;
    /**
     * Counts every alert item received, including items without an alert point that are not
     * plotted.
     */
    private int alertCount = 0;
    /**
     * Parking and fuel-station data from the arguments; onMapReady draws only the first entry of
     * each list.
     */
    public ArrayList<ParkingLot> mParkingList;
    public ArrayList<FuelStation> mFuelStationList;
    /**
     * One entry per drawn planned route, holding both the live Polyline and the PolylineOptions it
     * was built from, so isPlannedRouteVisible can remove it and draw it again.
     */
    private ArrayList<PolyOptionsModel> polyOptionsModels = new ArrayList<>();

    /**
     * Sends a JSON message with "t" set to 8 and re-posts itself every 30 000 ms; onOpen starts it
     * one second after subscribing, and onDetach, onFailure and onDestroyView remove it.
     */
    Runnable runnable = new Runnable() {

        public void run() {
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
     * The live vehicle marker, created on the first socket GPS message and then moved by
     * animateMarker on each later one.
     */
    private Marker vehicleMarker = null;

    private boolean isPlotted = false;   // set once the live vehicle marker has been placed

    /**
     * Planned-route length in km, rounded to two decimals in onDrawRoute; the start/end info
     * windows show 0.0 until a route has been drawn.
     */
    private double mRouteLength = 0.0;
    /**
     * Name of the first parking lot in the zone reply, shown in the start-point info window in
     * place of the end time.
     */
    private String mParkingLot = "";

    /**
     * One model per lane start or lane end point, each holding its MarkerOptions and, while lanes
     * are visible, the live Marker.
     */
    private ArrayList<StartEndLaneMarkerModel> startEndLaneMarkerModels = new ArrayList<>();

    private String geometryFillColor = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mZoneId = args.getInt("zone_id");
            mRouteId = args.getInt("route_id");
            // mShiftId is read from the arguments only while the field is not already positive. A
            // shift id of 0 or less later drops the shift segment or parameter from every URL
            // built below.
            if (mShiftId > 0) {
                Log.e("shiftId", "lessThan 0");
            } else {
                mShiftId = args.getInt("shift_id");
                Log.e("shiftId", mShiftId + "");
            }
            vehicleNumber = args.getString("vehicle_rc");
            vehicleGpsID = args.getString("vehicleGpsID");
            current_date = args.getString("current_date");
            zone_all_data = args.getParcelable("zone_all_data");

            // Bundle returns null for a missing key, so either list may be null; onMapReady checks
            // both for null and for emptiness before drawing.
            mParkingList = args.getParcelableArrayList("zone_all_parking_data");

            mFuelStationList = args.getParcelableArrayList("zone_all_fuel_data");
        }

        client = new OkHttpClient();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the playback layout and looks up the views used later: llMain for hiding the
        // keyboard, the legend button and the vehicle name label.
        View rootView = inflater.inflate(R.layout.layout_fragment_map_playback, container, false);
        bundle = getArguments();
        sharedDataManager = SharedDataManager.getInstance(getContext());
        llMain = rootView.findViewById(R.id.ll_main);
        btnMapIndication = rootView.findViewById(R.id.btn_map_indication);
        vehicleNameTv = rootView.findViewById(R.id.vehicle_name_tv);


        // The legend button stays hidden until drawStartEndPoint has handled a movement report.
        btnMapIndication.setVisibility(View.GONE);

        // The map is a child fragment, so it is found through the child fragment manager.
        // getMapAsync later calls onMapReady, where all drawing and requests begin.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        if (vehicleNumber != null) {
            vehicleNameTv.setText(vehicleNumber);
            vehicleNameTv.setVisibility(View.VISIBLE);
        } else {
            vehicleNameTv.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Entry point for everything drawn on the map: the map is stored, the shared legend state
        // is reset, static geometry from the arguments is drawn, listeners are attached and the
        // request chain is started.
        mGoogleMap = googleMap;

            // The legend lists are static, so leftovers from an earlier instance are cleared
            // before fresh lists are created.
            if (legendsList != null)
                legendsList.clear();
            legendsList = new ArrayList<>();
            if (tempLegendsList != null)
                tempLegendsList.clear();
            tempLegendsList = new ArrayList<>();
        mMarkerListNew = new ArrayList<>();
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        // Starts centred on the configured default coordinates at zoom 11; drawStartEndPoint later
        // moves to the trip's end point at zoom 18.
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Constants.centerLatitude, Constants.centerLongitude));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(11);
        mGoogleMap.moveCamera(center);
        mGoogleMap.animateCamera(zoom);
        if (zone_all_data != null){
            if (zone_all_data.getGeometry().getGeometryJson().getFeatures() != null) {
                PolygonOptions polygonOptions = new PolygonOptions();
                String geometryFillColor = zone_all_data.getGeometry().getGeometryFillColor();
                String geometryStrokeColor = zone_all_data.getGeometry().getGeometryFillColor();
                // Replacing "#" with "#30" turns "#RRGGBB" into "#30RRGGBB", an ARGB colour with
                // alpha 0x30 (48 of 255, about 19 % opaque), so the zone fill stays see-through.
                polygonOptions.fillColor(Color.parseColor(zone_all_data.getGeometry().getGeometryFillColor().replace("#", "#30")));
                polygonOptions.strokeColor(Color.parseColor(zone_all_data.getGeometry().getGeometryBorderColor()));
                polygonOptions.strokeWidth(5f);
                double[] polygonLatLng = Utils.centroid(zone_all_data.getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates());
                // Only the first feature's first ring is drawn. Coordinates are GeoJSON pairs in
                // [longitude, latitude] order, so index 1 becomes the latitude and index 0 the
                // longitude.
                for (int j = 0; j < zone_all_data.getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size(); j++) {
                    polygonOptions.add(new LatLng(zone_all_data.getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(j).get(1),
                            zone_all_data.getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(j).get(0)));
                }
                mGoogleMap.addPolygon(polygonOptions);

            }
            // Only the first parking lot from the arguments is drawn. Its centroid marker carries
            // no tag, so tapping it falls through the info window adapter to the default window.
            if (mParkingList != null && mParkingList.size() > 0) {
                PolygonOptions polygonOptions = new PolygonOptions();
                String geometryFillColor = mParkingList.get(0).getGeometry().getGeometryFillColor();
                String geometryStrokeColor = mParkingList.get(0).getGeometry().getGeometryFillColor();
                Utils.convertGeometeryFillColor(geometryFillColor);
                Utils.convertGeometeryStrokeColor(geometryStrokeColor);
                polygonOptions.strokeWidth(5f);
                if (mParkingList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates() != null && mParkingList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().size() > 0) {
                    double[] polygonLatLng = Utils.centroid(mParkingList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());
                    for (int j = 0; j < mParkingList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); j++) {
                        polygonOptions.add(new LatLng(mParkingList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(j).get(1),
                                mParkingList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(j).get(0)));
                    }
                    // Utils.centroid's first element is used as the latitude and its second as the
                    // longitude for the icon marker.
                    mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(polygonLatLng[0], polygonLatLng[1]))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.parking_lot)));
                    mGoogleMap.addPolygon(polygonOptions);
                }

            }
            // The fuel station follows the same steps as the parking lot, except that its marker
            // is tagged with the FuelStation so the adapter inflates the fuel-station window.
            if (mFuelStationList != null && mFuelStationList.size() > 0) {
                PolygonOptions polygonOptions = new PolygonOptions();
                String geometryFillColor = mFuelStationList.get(0).getGeometry().getGeometryFillColor();
                String geometryStrokeColor = mFuelStationList.get(0).getGeometry().getGeometryFillColor();
                Utils.convertGeometeryFillColor(geometryFillColor);
                Utils.convertGeometeryStrokeColor(geometryStrokeColor);
                polygonOptions.strokeWidth(5f);
                if (mFuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates() != null && mFuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().size() > 0) {
                    double[] polygonLatLng = Utils.centroid(mFuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());
                    for (int j = 0; j < mFuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); j++) {
                        polygonOptions.add(new LatLng(mFuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(j).get(1),
                                mFuelStationList.get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(j).get(0)));
                    }
                    mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(polygonLatLng[0], polygonLatLng[1]))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.fuel_station))).setTag(mFuelStationList.get(0));
                    mGoogleMap.addPolygon(polygonOptions);
                }
            }
        }

        // A tap looks for a recorded GPS point near the tapped spot and, if one is found, pins a
        // marker there showing that point's data.
        mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                System.out.println("Lat,Lng : " + point.latitude + "," + point.longitude);
                StringBuilder stringBuilder = new StringBuilder();
                boolean isSelectedPin = false;
                Datum polyOptions = null;
                LatLng latlng = null;
                if (datumList != null) {
                    for (Datum datum : datumList) {
                        float[] distance = new float[1];
                        Location.distanceBetween(point.latitude, point.longitude, datum.getLat(), datum.getLng(), distance);
                        // Location.distanceBetween gives metres, so the first point within 15 m in
                        // list order wins, even when a later point lies closer. Example: with
                        // points at 20 m, 12 m and 3 m, the 12 m point is chosen.
                        if (distance[0] <= 15) {
                            stringBuilder.append("Time : ").append(Utils.getTimeFromDate(datum.getDateTimeDate())).append("\n");
                            Log.e("polyOptions.getDate", datum.getDateTimeDate());
                            stringBuilder.append("Speed : ").append(datum.getSpeed()).append("\n");
                            stringBuilder.append("Ignition : ").append((datum.getIgnition() > 0) ? "Yes" : "No");
                            polyOptions = datum;
                            isSelectedPin = true;
                            latlng = new LatLng(datum.getLat(), datum.getLng());
                            Log.e(this.getClass().getName(), "Found @ " + point.latitude + " " + point.longitude);
                            break;
                        }
                    }
                    if (isSelectedPin) {
                        if (marker != null) {
                            marker.remove();
                        }
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.title(stringBuilder.toString());
                        // The pin uses the "trans" drawable; the Datum tag set below makes the
                        // adapter inflate the route-point window when the info window opens.
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.trans));
                        if (latlng != null) {
                            markerOptions.position(latlng);
                        } else {
                            markerOptions.position(new LatLng(point.latitude, point.longitude));
                        }
                        marker = mGoogleMap.addMarker(markerOptions);
                        // Tagging with the Datum routes this marker to the Datum branch of the
                        // info window adapter; the title built above is only used if that branch
                        // returns null.
                        marker.setTag(polyOptions);
                        marker.showInfoWindow();
                    }
                }
            }
        });

        // Opens the legend dialog with the current visibility state: a fresh nine-entry legend
        // list, whether the planned route is shown, that the lanes option is offered and whether
        // lanes are shown.
        btnMapIndication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("legends", showLegendsOnMapIndication());
                bundle1.putBoolean("isPlannedRouteVisible", isPlannedRouteVisible);
                bundle1.putBoolean("isLanesOption", true);
                bundle1.putBoolean("isLanesVisible", isLanesVisible);
                legendsDialog = new LegendsDialog();
                legendsDialog.onAttach(getContext());
                legendsDialog.setArguments(bundle1);
                legendsDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
                legendsDialog.show(getFragmentManager(), "LegendsDialog");

            }
        });
        // The progress dialog shown here is dismissed only in drawStartEndPoint, after a
        // successful movement-report reply.
        ProgressDialog.getInstance().show(getActivity());
        // Starts the requests. Only the parking-lot reply leads on to the route, movement report
        // and GPS pages; the transfer and workshop replies only draw their own shapes.
        getParkingLot();
        getTransferStation();
        getWorkshop();
        getCollectionPointCoverage();
        markerClick();
    }

    /**
     * Installs one adapter for every marker on the map. The class of each marker's tag decides
     * which layout is inflated, so a new marker type needs both a tag class and a branch here.
     */
    private void markerClick() {
        mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                LayoutInflater infalInflater = (LayoutInflater) LayoutInflater.from(getActivity());

                View custom_parent;

                // Start and end markers from drawStartEndPoint carry a
                // VehicleMovementReportDataPlayBack copy, and its marker type string chooses
                // between the start and end layouts.
                if (marker.getTag() instanceof VehicleMovementReportDataPlayBack) {

                    Object tag = marker.getTag();
                    if (tag == null)
                        return null;
                    VehicleMovementReportDataPlayBack vehicleMovementReportDataPlayBack = (VehicleMovementReportDataPlayBack) tag;
                    if (vehicleMovementReportDataPlayBack == null)
                        return null;

                    custom_parent = infalInflater.inflate(R.layout.start_end_point_marker_window, null);

                    TextView tvMarkerType = (TextView) custom_parent.findViewById(R.id.tvMarkerType);
                    TextView tvVehicleNumber = (TextView) custom_parent.findViewById(R.id.tvVehicleNumber);
                    TextView tv1 = (TextView) custom_parent.findViewById(R.id.tv1);
                    TextView tv11 = (TextView) custom_parent.findViewById(R.id.tv11);
                    TextView tv2 = (TextView) custom_parent.findViewById(R.id.tv2);
                    TextView tv22 = (TextView) custom_parent.findViewById(R.id.tv22);
                    TextView tv3 = (TextView) custom_parent.findViewById(R.id.tv3);
                    TextView tv33 = (TextView) custom_parent.findViewById(R.id.tv33);
                    TextView tv4 = (TextView) custom_parent.findViewById(R.id.tv4);
                    TextView tv44 = (TextView) custom_parent.findViewById(R.id.tv44);
                    TextView tv5 = (TextView) custom_parent.findViewById(R.id.tv5);
                    TextView tv55 = (TextView) custom_parent.findViewById(R.id.tv55);
                    TextView tv6 = (TextView) custom_parent.findViewById(R.id.tv6);
                    TextView tv66 = (TextView) custom_parent.findViewById(R.id.tv66);
                    TextView tv7 = (TextView) custom_parent.findViewById(R.id.tv7);
                    TextView tv77 = (TextView) custom_parent.findViewById(R.id.tv77);
                    TextView tv8 = (TextView) custom_parent.findViewById(R.id.tv8);
                    TextView tv88 = (TextView) custom_parent.findViewById(R.id.tv88);
                    TextView tv9 = (TextView) custom_parent.findViewById(R.id.tv9);
                    TextView tv99 = (TextView) custom_parent.findViewById(R.id.tv99);

                    String markerType = vehicleMovementReportDataPlayBack.getMarkerType();
                    // For the start point, rows 3 to 9 are hidden, leaving only the start time and
                    // the parking-lot row; the end point shows every row.
                    if (markerType.equals("Start Point")) {
                        tv3.setVisibility(View.GONE);
                        tv33.setVisibility(View.GONE);
                        tv4.setVisibility(View.GONE);
                        tv44.setVisibility(View.GONE);
                        tv5.setVisibility(View.GONE);
                        tv55.setVisibility(View.GONE);
                        tv6.setVisibility(View.GONE);
                        tv66.setVisibility(View.GONE);
                        tv7.setVisibility(View.GONE);
                        tv77.setVisibility(View.GONE);
                        tv8.setVisibility(View.GONE);
                        tv88.setVisibility(View.GONE);
                        tv9.setVisibility(View.GONE);
                        tv99.setVisibility(View.GONE);
                    }
                    if (markerType.equals("Start Point")) {
                        tvMarkerType.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tvMarkerType.setText(getResources().getString(R.string.start_point).toUpperCase());
                    } else {
                        tvMarkerType.setTextColor(getResources().getColor(R.color.red));
                        tvMarkerType.setText(getResources().getString(R.string.end_point).toUpperCase());
                    }
                    if (vehicleMovementReportDataPlayBack.getImei() != null) {
                        tvVehicleNumber.setText(vehicleNumber);
                    }

                    // Times are shown as they arrive in the report, without the
                    // Utils.changeDateTimeZone conversion that the other windows apply.
                    if (vehicleMovementReportDataPlayBack.getStartTime() != null) {
                        String changeDateTimeZone = vehicleMovementReportDataPlayBack.getStartTime();
                        tv1.setText(getResources().getString(R.string.start_time));
                        tv11.setText(changeDateTimeZone);
                    }
                    // The second row is filled only when an end time exists. On the start marker
                    // it shows the zone's first parking-lot name; on the end marker it shows the
                    // end time.
                    if (vehicleMovementReportDataPlayBack.getEndTime() != null) {
                        if (markerType.equals("Start Point")) {
                            tv2.setText(getResources().getString(R.string.parking_lot));
                            tv22.setText(mParkingLot);
                        } else {
                            String changeDateTimeZone = vehicleMovementReportDataPlayBack.getEndTime();
                            tv2.setText(getResources().getString(R.string.end_time));
                            tv22.setText(changeDateTimeZone);
                        }
                    }
                    // A missing total distance is shown as "0.0 km" and a missing average speed as
                    // "0 km/h" (the unit strings come from resources), so the rows never show
                    // null.
                    if (vehicleMovementReportDataPlayBack.getTotalDistance() != null) {
                        String distance = Utils.roundDecimals(vehicleMovementReportDataPlayBack.getTotalDistance(), "#.##") + " " + getResources().getString(R.string.km);
                        tv3.setText(getResources().getString(R.string.distance_txt));
                        tv33.setText(distance);
                    } else {
                        String distance = 0.0 + " " + getResources().getString(R.string.km);
                        tv3.setText(getResources().getString(R.string.distance_txt));
                        tv33.setText(distance);
                    }
                    if (vehicleMovementReportDataPlayBack.getAverageSpeed() != null) {
                        String avgSpeed = Utils.roundDecimals(vehicleMovementReportDataPlayBack.getAverageSpeed(), "#.##") + " " + getResources().getString(R.string.kmh);
                        tv4.setText(getResources().getString(R.string.average_speed));
                        tv44.setText(avgSpeed);
                    } else {
                        String avgSpeed = 0 + " " + getResources().getString(R.string.kmh);
                        tv4.setText(getResources().getString(R.string.average_speed));
                        tv44.setText(avgSpeed);
                    }
                    // mRouteLength is 0.0 until onDrawRoute has measured a planned route, so this
                    // row reads "0.0" when no route id was given or the route reply has not
                    // arrived yet.
                    String routeLength = mRouteLength + " " + getResources().getString(R.string.km);
                    tv5.setText(getResources().getString(R.string.route_length));
                    tv55.setText(routeLength);

                    // Empty or null duration strings are shown as "00:00:00". Only the end-point
                    // copy is given a parking duration in drawStartEndPoint, so the start marker
                    // would always fall back here.
                    if (TextUtils.isEmpty(vehicleMovementReportDataPlayBack.getTotalActiveDuration())) {
                        tv6.setText(getResources().getString(R.string.active_duration));
                        tv66.setText("00:00:00");
                    } else {
                        tv6.setText(getResources().getString(R.string.active_duration));
                        tv66.setText(vehicleMovementReportDataPlayBack.getTotalActiveDuration());
                    }

                    if (TextUtils.isEmpty(vehicleMovementReportDataPlayBack.getTotalStoppageDuration())) {
                        tv7.setText(getResources().getString(R.string.stoppage_duration));
                        tv77.setText("00:00:00");
                    } else {
                        tv7.setText(getResources().getString(R.string.stoppage_duration));
                        tv77.setText(vehicleMovementReportDataPlayBack.getTotalStoppageDuration());
                    }

                    if (TextUtils.isEmpty(vehicleMovementReportDataPlayBack.getTotalIdleDuration())) {
                        tv8.setText(getResources().getString(R.string.idle_duration));
                        tv88.setText("00:00:00");
                    } else {
                        tv8.setText(getResources().getString(R.string.idle_duration));
                        tv88.setText(vehicleMovementReportDataPlayBack.getTotalIdleDuration());
                    }

                    if (TextUtils.isEmpty(vehicleMovementReportDataPlayBack.getParkingDuration())) {
                        tv9.setText(getResources().getString(R.string.parking_duration));
                        tv99.setText("00:00:00");
                    } else {
                        tv9.setText(getResources().getString(R.string.parking_duration));
                        tv99.setText(vehicleMovementReportDataPlayBack.getParkingDuration());
                    }

                    return custom_parent;
                } else if (marker.getTag() instanceof Datum) {
                    Object tag = marker.getTag();
                    if (tag == null)
                        return null;
                    Datum imeiPlottedOnMap = (Datum) tag;
                    if (imeiPlottedOnMap == null)
                        return null;
                    custom_parent = infalInflater.inflate(R.layout.layout_custom_info_route_marker, null);
                    TextView tv_time = (TextView) custom_parent.findViewById(R.id.tv_time);
                    TextView tv_speed = (TextView) custom_parent.findViewById(R.id.tv_speed);
                    TextView tvIgnition = (TextView) custom_parent.findViewById(R.id.tv_ignition);

                    if (imeiPlottedOnMap.getSpeed() != null) {
                        tv_speed.setText(imeiPlottedOnMap.getSpeed() + " " + getResources().getString(R.string.kmh));
                    } else {
                        tv_speed.setText("");
                    }

                    // Missing values leave the speed and time rows empty, and a null ignition
                    // leaves that row as the layout sets it; an ignition value above 0 reads as
                    // yes.
                    if (imeiPlottedOnMap.getDateTimeDate() != null) {
                        String changeDateTimeZone = Utils.changeDateTimeZone(imeiPlottedOnMap.getDateTimeDate());
                        tv_time.setText(changeDateTimeZone);
                    } else {
                        tv_time.setText("");
                    }

                    if (imeiPlottedOnMap.getIgnition() != null) {
                        tvIgnition.setText(imeiPlottedOnMap.getIgnition() > 0 ? getResources().getString(R.string.yes) : getResources().getString(R.string.no));
                    }

                    return custom_parent;
                } else if (marker.getTag() instanceof ImeiPlottedOnMap) {
                    Object tag = marker.getTag();
                    ImeiPlottedOnMap imeiPlottedOnMap = (ImeiPlottedOnMap) tag;
                    if (imeiPlottedOnMap == null)
                        return null;
                    if (imeiPlottedOnMap.getAllVehicleAlertsMODEL() == null)
                        return null;
                    if (imeiPlottedOnMap.getAllVehicleAlertsMODEL().getAlert_parameter_json() == null)
                        return null;

                    custom_parent = infalInflater.inflate(R.layout.layout_custom_info_stoppage_marker, null);
                    TextView tvVehicleRCNumber = (TextView) custom_parent.findViewById(R.id.tv_vehicle_rc_number);
                    TextView tvDurationText = custom_parent.findViewById(R.id.tvDurationText);
                    TextView tvDuration = (TextView) custom_parent.findViewById(R.id.tv_duration);
                    TextView tvSpeedText = custom_parent.findViewById(R.id.tvSpeedText);
                    TextView tvSpeed = (TextView) custom_parent.findViewById(R.id.tvSpeed);
                    TextView tvStatus = (TextView) custom_parent.findViewById(R.id.tv_stoppage_name);
                    TextView tv_stoppage_start_time = (TextView) custom_parent.findViewById(R.id.tv_stoppage_start_time);
                    TextView tvStoppageEndTimeText = custom_parent.findViewById(R.id.tvStoppageEndTimeText);
                    TextView tv_stoppage_end_time = (TextView) custom_parent.findViewById(R.id.tv_stoppage_end_time);


                    if (imeiPlottedOnMap.getImei() != null) {
                        tvVehicleRCNumber.setText(vehicleNumber);
                    }

                    // Which rows are shown depends on the alert type's display name: "Stoppage"
                    // and "Not Started" show the duration, "Overspeeding" shows duration and
                    // speed, and "Late Started" reuses the speed row. Any other name keeps the
                    // layout's own visibility.
                    String alertName = imeiPlottedOnMap.getAllVehicleAlertsMODEL().getAlert_type().getAlert_type_name();

                    tvStatus.setText(alertName);
                    tv_stoppage_start_time.setText(Utils.changeDateTimeZone(imeiPlottedOnMap.getAllVehicleAlertsMODEL().getCreated_at()));

                    AllVehicleAlertsMODEL.DataBean.AlertParameterJsonBean alertParameterJson = imeiPlottedOnMap.getAllVehicleAlertsMODEL().getAlert_parameter_json();

                    if (alertName.equals("Stoppage") || alertName.equals("Not Started")) {

                        tvDurationText.setVisibility(View.VISIBLE);
                        tvDuration.setVisibility(View.VISIBLE);
                        tvSpeedText.setVisibility(View.GONE);
                        tvSpeed.setVisibility(View.GONE);

                        if (alertName.equals("Stoppage")) {
                            tvStoppageEndTimeText.setVisibility(View.VISIBLE);
                            tv_stoppage_end_time.setVisibility(View.VISIBLE);
                        } else if (alertName.equals("Not Started")) {
                            tvStoppageEndTimeText.setVisibility(View.GONE);
                            tv_stoppage_end_time.setVisibility(View.GONE);
                        }

                        // The limit time is divided by 60 and truncated to minutes. Example: a
                        // limit of 1800 gives "30 Minutes", and a stoppage created at 10:00AM gets
                        // an end time of 10:30AM.
                        int alertLimitTime = alertParameterJson.getLimit_time();
                        if (alertLimitTime > 0) {
                            int requiredLimitTimeInMinutes = alertLimitTime / 60;
                            tvDuration.setText(requiredLimitTimeInMinutes + " Minutes");

                            if (alertName.equals("Stoppage")) {
                                String getStartTime = Utils.changeDateTimeZone(imeiPlottedOnMap.getAllVehicleAlertsMODEL().getCreated_at());
                                // The start time must parse with "dd-MM-yyyy hh:mma" in English.
                                // On a ParseException only a log line is written and the end-time
                                // view keeps its previous text.
                                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mma", Locale.ENGLISH);

                                try {
                                    Date date = sdf.parse(getStartTime);
                                    Date endDate = Utils.addMinutesToDate(requiredLimitTimeInMinutes, date);
                                    tv_stoppage_end_time.setText(sdf.format(endDate));
                                } catch (ParseException e) {
                                    Log.v("Exception", e.getLocalizedMessage());
                                }
                            }
                        } else {
                            // With no positive limit, the end-time row shows the alert's creation
                            // time.
                            tv_stoppage_end_time.setText(Utils.changeDateTimeZone(imeiPlottedOnMap.getAllVehicleAlertsMODEL().getCreated_at()));
                        }
                    } else if (alertName.equals("Overspeeding")) {

                        // Overspeeding shows how long the speed was exceeded, in whole minutes,
                        // together with the recorded speed and the unit supplied by the alert
                        // parameters.
                        tvDurationText.setVisibility(View.VISIBLE);
                        tvDuration.setVisibility(View.VISIBLE);
                        tvSpeedText.setVisibility(View.VISIBLE);
                        tvSpeed.setVisibility(View.VISIBLE);

                        tvStoppageEndTimeText.setVisibility(View.GONE);
                        tv_stoppage_end_time.setVisibility(View.GONE);

                        tvDuration.setText(alertParameterJson.getTime() / 60 + " Minutes");
                        tvSpeed.setText(alertParameterJson.getSpeed() + " " + alertParameterJson.getSpeedUnit());

                    } else if (alertName.equals("Late Started")) {

                        tvDurationText.setVisibility(View.GONE);
                        tvDuration.setVisibility(View.GONE);
                        tvSpeedText.setVisibility(View.VISIBLE);
                        tvSpeed.setVisibility(View.VISIBLE);
                        tvStoppageEndTimeText.setVisibility(View.GONE);
                        tv_stoppage_end_time.setVisibility(View.GONE);

                        // The speed row is relabelled "Late by" and shows the delay in whole
                        // minutes. Example: a time of 450 gives 450 / 60 = 7, so "7 Minutes".
                        int requiredLateTimeInMinutes = alertParameterJson.getTime() / 60;

                        tvSpeedText.setText("Late by");
                        tvSpeed.setText(requiredLateTimeInMinutes + " Minutes");
                    }

                    return custom_parent;

                } else if (marker.getTag() instanceof GetCollectionPointCoverageResponse.Data) {
                    // Collection-point markers come from drawMarkerOfCollectionPointCoverage and
                    // carry their own data item as the tag.
                    Object tag = marker.getTag();
                    if (tag == null)
                        return null;
                    GetCollectionPointCoverageResponse.Data data = (GetCollectionPointCoverageResponse.Data) tag;
                    if (data == null)
                        return null;
                    custom_parent = infalInflater.inflate(R.layout.layout_collection_point_coverage_marker, null);

                    TextView tvTitle = (TextView) custom_parent.findViewById(R.id.tvTitle);
                    TextView tvHouseholdLiterBin = (TextView) custom_parent.findViewById(R.id.tvHouseholdLiterBin);
                    TextView tvTime = (TextView) custom_parent.findViewById(R.id.tvTime);
                    TextView tvLandmark = (TextView) custom_parent.findViewById(R.id.tvLandmark);
                    TextView tvArea = (TextView) custom_parent.findViewById(R.id.tvArea);
                    TextView tvStatus = (TextView) custom_parent.findViewById(R.id.tvStatus);
                    TextView tvCoverageTime = (TextView) custom_parent.findViewById(R.id.tvCoverageTime);
                    tvTitle.setText(data.getCollection_point_type());
                    tvHouseholdLiterBin.setText(data.getNo_of_households());
                    if (!TextUtils.isEmpty(data.getTime())) {
                        // The time string must be a whole number; it is divided by 60 and
                        // truncated. Example: "900" shows "15 Minutes", and an empty value shows
                        // the NA string.
                        tvTime.setText((Integer.parseInt(data.getTime()) / 60) + " Minutes");
                    } else {
                        tvTime.setText(getString(R.string.na));
                    }
                    tvLandmark.setText(data.getLandmark());
                    tvArea.setText(data.getArea());

                    String statusStr = "";
                    String collectionPointStatus = data.getCollection_point_status();
                    // Only the three known statuses map to a label, matched without regard to
                    // case; any other value shows the NA string.
                    if (collectionPointStatus.equalsIgnoreCase("collected")) {
                        statusStr = "Collected ";
                    } else if (collectionPointStatus.equalsIgnoreCase("partially_collected")) {
                        statusStr = "Partially Collected";
                    } else if (collectionPointStatus.equalsIgnoreCase("not_collected")) {
                        statusStr = "Not Collected";
                    }
                    if (!TextUtils.isEmpty(statusStr)) {
                        tvStatus.setText(statusStr);
                    } else {
                        tvStatus.setText(getString(R.string.na));
                    }

                    if (!TextUtils.isEmpty(data.getCoverage_time())) {
                        // The coverage time is read as milliseconds and shown as minutes:seconds
                        // without zero padding. Example: "125000" gives 125 seconds, so mins 2 and
                        // remainSec 5, shown as "2:5".
                        long seconds = Integer.parseInt(data.getCoverage_time()) / 1000;
                        int mins = (int) (seconds / 60);
                        int remainSec = (int) (seconds % 60);
                        tvCoverageTime.setText(mins + ":" + remainSec);
                    } else {
                        tvCoverageTime.setText(getString(R.string.na));
                    }


                    return custom_parent;
                } else if (marker.getTag() instanceof FuelStation) {
                    // The fuel-station window shows its name, address and two contact numbers,
                    // each falling back to the NA string when empty.
                    Object tag = marker.getTag();
                    if (tag == null)
                        return null;
                    FuelStation fuelStation = (FuelStation) tag;
                    if (fuelStation == null)
                        return null;
                    custom_parent = infalInflater.inflate(R.layout.layout_fuel_station_marker_window, null);
                    final TextView tvName = (TextView) custom_parent.findViewById(R.id.tvName);
                    final TextView tvAddress = (TextView) custom_parent.findViewById(R.id.tvAddress);
                    final TextView tvContactOne = (TextView) custom_parent.findViewById(R.id.tvContactOne);
                    final TextView tvContactTwo = (TextView) custom_parent.findViewById(R.id.tvContactTwo);
                    if (!TextUtils.isEmpty(fuelStation.getFuelStationName())) {
                        tvName.setText(fuelStation.getFuelStationName());
                    } else {
                        tvName.setText(getString(R.string.na));
                    }
                    if (!TextUtils.isEmpty(fuelStation.getFuelStationAddress())) {
                        tvAddress.setText(fuelStation.getFuelStationAddress());
                    } else {
                        tvAddress.setText(getString(R.string.na));
                    }
                    if (!TextUtils.isEmpty(fuelStation.getFuelStationInchargePhoneNo1())) {
                        tvContactOne.setText(fuelStation.getFuelStationInchargePhoneNo1());
                    } else {
                        tvContactOne.setText(getString(R.string.na));
                    }

                    if (!TextUtils.isEmpty(fuelStation.getFuelStationInchargePhoneNo2())) {
                        tvContactTwo.setText(fuelStation.getFuelStationInchargePhoneNo2());
                    } else {
                        tvContactTwo.setText(getString(R.string.na));
                    }

                    return custom_parent;
                } else if (marker.getTag() instanceof TransferStation) {
                    // The transfer-station marker is tagged with the whole response; only its
                    // first data item is shown, and an empty list gives the default window.
                    Object tag = marker.getTag();
                    if (tag == null)
                        return null;
                    TransferStation transferStation = (TransferStation) tag;
                    if (transferStation == null)
                        return null;
                    if (transferStation.getData() == null || transferStation.getData().size() == 0)
                        return null;
                    DatumTransfer datumTransfer = transferStation.getData().get(0);

                    custom_parent = infalInflater.inflate(R.layout.layout_trasfer_station_marker_window, null);
                    final TextView tvName = (TextView) custom_parent.findViewById(R.id.tvName);
                    final TextView tvAddress = (TextView) custom_parent.findViewById(R.id.tvAddress);

                    if (!TextUtils.isEmpty(datumTransfer.getTransferStationName())) {
                        tvName.setText(datumTransfer.getTransferStationName());
                    } else {
                        tvName.setText(getString(R.string.na));
                    }
                    if (!TextUtils.isEmpty(datumTransfer.getTransferStationAddress())) {
                        tvAddress.setText(datumTransfer.getTransferStationAddress());
                    } else {
                        tvAddress.setText(getString(R.string.na));
                    }

                    return custom_parent;
                } else if (marker.getTag() instanceof ParkingData) {
                    // Parking-lot markers from onDrawParkingPlot carry a ParkingData; its name,
                    // address and contact number are shown, each with an NA fallback.
                    Object tag = marker.getTag();
                    if (tag == null)
                        return null;
                    ParkingData parkingLot = (ParkingData) tag;
                    if (parkingLot == null)
                        return null;
                        custom_parent = infalInflater.inflate(R.layout.layout_parking_lot_marker_window, null);
                    final TextView tvName = (TextView) custom_parent.findViewById(R.id.tvName);
                    final TextView tvAddress = (TextView) custom_parent.findViewById(R.id.tvAddress);
                    final TextView tvContactOne = (TextView) custom_parent.findViewById(R.id.tvContactOne);

                    if (!TextUtils.isEmpty(parkingLot.getParking_lot_name())) {
                        tvName.setText(parkingLot.getParking_lot_name());
                    } else {
                        tvName.setText(getString(R.string.na));
                    }
                    if (!TextUtils.isEmpty(parkingLot.getAddress())) {
                        tvAddress.setText(parkingLot.getAddress());
                    } else {
                        tvAddress.setText(getString(R.string.na));
                    }
                    if (!TextUtils.isEmpty(parkingLot.getContact_no())) {
                        tvContactOne.setText(parkingLot.getContact_no());
                    } else {
                        tvContactOne.setText(getString(R.string.na));
                    }

                    return custom_parent;
                } else if (marker.getTag() instanceof WorkStation) {
                    // As with transfer stations, the workshop marker holds the whole response and
                    // the window reads only its first data item.
                    Object tag = marker.getTag();
                    if (tag == null)
                        return null;
                    WorkStation workStation = (WorkStation) tag;
                    if (workStation == null)
                        return null;
                    if (workStation.getData() == null || workStation.getData().size() == 0)
                        return null;
                    DatumWorkStation datumTransfer = workStation.getData().get(0);
                    custom_parent = infalInflater.inflate(R.layout.layout_work_station__marker_window, null);
                    final TextView tvName = (TextView) custom_parent.findViewById(R.id.tvName);
                    final TextView tvAddress = (TextView) custom_parent.findViewById(R.id.tvAddress);

                    if (!TextUtils.isEmpty(datumTransfer.getWorkshops_name())) {
                        tvName.setText(datumTransfer.getWorkshops_name());
                    } else {
                        tvName.setText(getString(R.string.na));
                    }
                    if (!TextUtils.isEmpty(datumTransfer.getWorkshops_address())) {
                        tvAddress.setText(datumTransfer.getWorkshops_address());
                    } else {
                        tvAddress.setText(getString(R.string.na));
                    }

                    return custom_parent;
                } else {
                    // Markers whose tag matches no branch, such as those tagged with a String or
                    // the live vehicle marker tagged with itself, get the default window showing
                    // their title.
                    return null;
                }
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Returning null here as well leaves the map's default info window in place
                // whenever getInfoWindow returned null.
                return null;
            }
        });
    }

    /**
     * Applies one legend choice. The "lanes" and "planned_routes" keys toggle the route polyline
     * or lane markers; "selectall" shows or hides every alert; any other value is treated as one
     * alert slug. Hidden slugs are recorded in inVisibleAlerts so the next legend list reflects
     * them.
     */
    public void setOnAlertMarkerVisible(String markerAlertType, boolean visibility) {
        if (!markerAlertType.equals("lanes") && !markerAlertType.equals("planned_routes")) {
            if (legendsDialog != null && legendsDialog.isVisible()) {
                legendsDialog.dismiss();
            }

            // Select all first updates inVisibleAlerts: checking clears it and unchecking adds all
            // eight slugs. The markers on the map are then changed to match.
            if (markerAlertType.equals("selectall")) {
                if (visibility) {
                    inVisibleAlerts.clear();
                } else {
                    for (String slug : alertIndication) {
                        inVisibleAlerts.put(slug, slug);
                    }
                }
                if (legendsList != null && tempLegendsList != null) {
                    if (visibility) {
                        // Stored alert types are the slug plus a trailing space, so none ever
                        // equals "selectall" and these loops act on every legend.
                        for (Legends legends : legendsList) {
                            if (!legends.getMarkerAlertType().equals(markerAlertType)) {
                                legends.getMarker().remove();
                            }
                        }

                        // Each legend's marker is recreated from its saved MarkerOptions; the
                        // first loop removed the old markers, so the alerts do not appear twice.
                        for (Legends temp : legendsList) {
                            if (!temp.getMarkerAlertType().equals(markerAlertType)) {
                                Marker marker = mGoogleMap.addMarker(temp.getMarkerOptions());
                                marker.setTitle(getAlertTypeName(temp.getAlertSlug()));
                                marker.setTag(temp.getMarkerAlertType());
                                marker.setAnchor(0.5f, 0.5f);

                                temp.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                                temp.setMarkerOptions(temp.getMarkerOptions());
                                temp.setMarker(marker);
                                // AddMarker is given the icon and MarkerType that match the slug,
                                // so the rebuilt marker looks like the one drawAlertsFromAlerts
                                // first placed.
                                new AddMarker(marker, "", getContext(), getMarkerIcon(temp.getAlertSlug()), getMarkerType(temp.getAlertSlug()),0);

                                ImeiPlottedOnMap imeiPlottedOnMap = new ImeiPlottedOnMap();
                                imeiPlottedOnMap.setMarker(marker);
                                imeiPlottedOnMap.setVehicle0rAlerts(false);
                                imeiPlottedOnMap.setTitle(temp.getMarkerAlertType());
                                // The loop sets the stoppage entry once per element, so only the
                                // last element of mMarkerListNew remains on the marker data.
                                for (int i = 0; i<mMarkerListNew.size();i++){
                                    imeiPlottedOnMap.setStoppagePlayBack(mMarkerListNew.get(i));
                                }

                                // The tag replaces the String type set above. Because no alert
                                // model is attached, the adapter shows the default window for
                                // these rebuilt markers.
                                marker.setTag(imeiPlottedOnMap);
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
                    if (visibility) {
                        // A single slug is matched against getAlertSlug, which has no trailing
                        // space, so only markers of that alert type are re-added or removed.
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
                                // Each matching legend gets a new Marker, and setMarker stores it
                                // so that a later hide removes this new marker rather than the old
                                // one.
                                new AddMarker(marker, "", getContext(), getMarkerIcon(markerAlertType), getMarkerType(markerAlertType),0);

                                ImeiPlottedOnMap imeiPlottedOnMap = new ImeiPlottedOnMap();
                                imeiPlottedOnMap.setMarker(marker);
                                imeiPlottedOnMap.setVehicle0rAlerts(false);

                                imeiPlottedOnMap.setTitle(legends.getMarkerAlertType());
                                for (int i = 0; i<mMarkerListNew.size();i++){
                                    imeiPlottedOnMap.setStoppagePlayBack(mMarkerListNew.get(i));
                                }
                                marker.setTag(imeiPlottedOnMap);
                            }
                        }
                    } else {
                        // Hiding records the slug so alerts of that type arriving later are
                        // removed as soon as they are drawn, and so the legend dialog shows the
                        // box unchecked.
                        inVisibleAlerts.put(markerAlertType, markerAlertType);
                        for (Legends legends : legendsList) {
                            if (markerAlertType.equals(legends.getAlertSlug())) {
                                legends.getMarker().remove();
                            }
                        }
                    }
                }
            }

        } else {
            // Route and lane toggles bypass the alert bookkeeping and change only their own
            // polylines or markers.
            if (markerAlertType.equals("planned_routes")) {
                isPlannedRouteVisible(visibility);
            } else if (markerAlertType.equals("lanes")) {
                isLanesVisible(visibility);
            }
        }
        // The dialog is dismissed here as well, so it closes after every choice, including the
        // route and lane toggles.
        if (legendsDialog != null && legendsDialog.isVisible())
            legendsDialog.dismiss();
    }

    /**
     * Hiding removes each stored polyline but keeps its model. Showing draws each one again from
     * its saved PolylineOptions and replaces the list with models holding the new Polyline
     * handles, so the next hide removes the objects actually on the map.
     */
    public void isPlannedRouteVisible(boolean isVisible) {

        isPlannedRouteVisible = isVisible;
        if (!isVisible) {
            for (PolyOptionsModel polyOptionsModel : polyOptionsModels) {
                polyOptionsModel.getPolyline().remove();
            }
        } else {
            // A removed Polyline is not re-shown; addPolyline builds a new one from the same
            // options, keeping the original width and colour.
            ArrayList<PolyOptionsModel> tempPolyOptions = new ArrayList<>();
            for (PolyOptionsModel polyOptionsModel : polyOptionsModels) {
                PolyOptionsModel pom = new PolyOptionsModel();
                PolylineOptions options = polyOptionsModel.getPolylineOptions();
                pom.setPolylineOptions(options);
                pom.setRouteColor(polyOptionsModel.getRouteColor());
                pom.setRouteName(polyOptionsModel.getRouteName());
                pom.setPolyline(mGoogleMap.addPolyline(options));
                tempPolyOptions.add(pom);
            }
            polyOptionsModels.clear();
            polyOptionsModels.addAll(tempPolyOptions);
        }
    }

    /**
     * Same scheme as the planned route, applied to lane markers. Each model holds either a start
     * or an end marker, chosen by its MarkerType, and is redrawn with the matching icon and lane
     * code.
     */
    public void isLanesVisible(boolean isLanesVisible) {
        this.isLanesVisible = isLanesVisible;
        if (!isLanesVisible) {
            for (StartEndLaneMarkerModel startEndLaneMarkerModel : startEndLaneMarkerModels) {
                if (startEndLaneMarkerModel.getStartMarker() != null)
                    startEndLaneMarkerModel.getStartMarker().remove();
                if (startEndLaneMarkerModel.getEndMarker() != null)
                    startEndLaneMarkerModel.getEndMarker().remove();
            }
        } else {
            ArrayList<StartEndLaneMarkerModel> tempStartEndLaneMarkerModel = new ArrayList<>();
            for (StartEndLaneMarkerModel startEndLaneMarkerModel : startEndLaneMarkerModels) {
                // Start models get the marker_start icon and end models the marker_end icon, each
                // labelled with the lane order number stored by onDrawRoute.
                if (startEndLaneMarkerModel.getMarkerType() == MarkerType.Start) {
                    Marker marker = mGoogleMap.addMarker(startEndLaneMarkerModel.getStartMarkerOptions());
                    new AddMarker(marker, "" + startEndLaneMarkerModel.getStartLaneCode(), getContext(), R.drawable.marker_start, MarkerType.Start);
                    ImeiPlottedOnMap imeiPlottedOnMap = new ImeiPlottedOnMap();
                    imeiPlottedOnMap.setMarker(marker);
                    imeiPlottedOnMap.setVehicle0rAlerts(false);
                    imeiPlottedOnMap.setTitle("" + startEndLaneMarkerModel.getStartLaneCode());
                    marker.setTag(imeiPlottedOnMap);
                    startEndLaneMarkerModel.setStartMarker(marker);
                    tempStartEndLaneMarkerModel.add(startEndLaneMarkerModel);
                }
                if (startEndLaneMarkerModel.getMarkerType() == MarkerType.End) {
                    Marker marker = mGoogleMap.addMarker(startEndLaneMarkerModel.getEndMarkerOptions());
                    new AddMarker(marker, "" + startEndLaneMarkerModel.getEndLaneCode(), getContext(), R.drawable.marker_end, MarkerType.End);
                    ImeiPlottedOnMap imeiPlottedOnMap = new ImeiPlottedOnMap();
                    imeiPlottedOnMap.setMarker(marker);
                    imeiPlottedOnMap.setVehicle0rAlerts(false);
                    imeiPlottedOnMap.setTitle("" + startEndLaneMarkerModel.getEndLaneCode());
                    marker.setTag(imeiPlottedOnMap);
                    startEndLaneMarkerModel.setEndMarker(marker);
                    tempStartEndLaneMarkerModel.add(startEndLaneMarkerModel);
                }
            }
            // The rebuilt list holds the same model objects, now pointing at the new markers, so a
            // later hide removes what is on screen.
            startEndLaneMarkerModels.clear();
            startEndLaneMarkerModels.addAll(tempStartEndLaneMarkerModel);
        }
    }


    /**
     * Maps an alert slug to its localised display name; an unknown slug gives an empty string.
     */
    private String getAlertTypeName(String alertSlug) {
        String name = "";
        switch (alertSlug) {
            case "overspeeding":
                name = getResources().getString(R.string.over_speeding);
                break;
            case "not_started":
                name = getResources().getString(R.string.not_started);
                break;

            case "unauthorized_movement":
                name = getResources().getString(R.string.unauthorized_movement);
                break;
            case "late_started":
                name = getResources().getString(R.string.late_started);
                break;
            case "stoppage":
                name = getResources().getString(R.string.stoppage);
                break;
            case "skipping":
                name = getResources().getString(R.string.skipping);
                break;
            case "delay":
                name = getResources().getString(R.string.delay);
                break;
            case "deviation":
                name = getResources().getString(R.string.deviation);
                break;
        }
        return name;
    }

    /**
     * Maps an alert slug to its marker drawable; an unknown slug gives 0.
     */
    private int getMarkerIcon(String alertSlug) {
        int markerIcon = 0;
        switch (alertSlug) {
            case "overspeeding":
                markerIcon = R.drawable.overspeed_ico;
                break;
            case "not_started":
                markerIcon = R.drawable.not_started;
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
            case "deviation":
                markerIcon = R.drawable.daviation_ico;
                break;
        }
        return markerIcon;
    }

    /**
     * Maps an alert slug to its MarkerType, with STOPPAGE used both for "stoppage" and for any
     * slug not listed.
     */
    private MarkerType getMarkerType(String alertSlug) {
        MarkerType markerType = MarkerType.STOPPAGE;
        switch (alertSlug) {
            case "overspeeding":
                markerType = MarkerType.OVER_SPEEDING;
                break;
            case "not_started":
                markerType = MarkerType.NOT_STARTED;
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
            case "deviation":
                markerType = MarkerType.DEVIATION;
                break;
        }
        return markerType;
    }


    /**
     * Builds the alerts URL from the date and GPS id and starts the request on the thread pool;
     * the reply arrives in postExecute as GET_VEHICLE_ALERTS.
     */
    private void getAllAlerts(String date, String imei) {

        String urlPerRoute = "";
        // The shift_id parameter is added only for a positive shift id. Example: shift 3 gives
        // "?shift_id=3&date=...&imei=...", while shift 0 gives "?date=...&imei=...".
        if (mShiftId <= 0) {
            urlPerRoute = String.format(Locale.getDefault(), SharedDataManager.getInstance(getContext()).getCurrentServerUrl() + Utils.GET_VEHICLE_ALERTS + "?date=" + date + "&imei=" + imei);
        } else {
            urlPerRoute = String.format(Locale.getDefault(), SharedDataManager.getInstance(getContext()).getCurrentServerUrl() + Utils.GET_VEHICLE_ALERTS + "?shift_id=" + mShiftId + "&date=" + date + "&imei=" + imei);
        }
        Log.e("urlll", urlPerRoute);
        new BackgroundTask(getContext(), urlPerRoute, null, MethodTypes.GET, RequestTypes.GET_VEHICLE_ALERTS, backgroundTaskInterface).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * One callback object serves every request in this fragment. postExecute(String, RequestTypes)
     * dispatches on the request type; the other two overloads and preExecute do nothing.
     */
    private BackgroundTask.BackgroundTaskInterface backgroundTaskInterface = new BackgroundTask.BackgroundTaskInterface() {
        @Override
        public void preExecute(RequestTypes requestTypes) {

        }

        @Override
        public void postExecute(String result, RequestTypes requestTypes) {

            // These four strings mark a failed request. Returning here skips every case below, so
            // a failed parking request also ends the route, movement report and GPS-page chain.
            if (result != null) {
                if (result.equals("MALFORMED_URL") || result.equals("SOCKET_TIMEOUT") || result.equals("CONNECTION_TIMEOUT") || result.equals("IO_EXCEPTION"))
                    return;
            }
            switch (requestTypes) {
                case GET_PARKING_LOT_BY_ZONE:
                    if (result != null) {
                        try {
                            ParkingLotModel parkingLotModel = new Gson().fromJson(result, ParkingLotModel.class);
                            if (parkingLotModel.isSuccess()) {
                                if (parkingLotModel.getDataList().size() > 0) {
                                    // The first parking lot's name is kept for the start-point
                                    // info window, and every lot in the reply is drawn.
                                    mParkingLot = parkingLotModel.getDataList().get(0).getParking_lot_name();
                                    onDrawParkingPlot(parkingLotModel.getDataList());
                                }
                                // A successful parking reply starts the route (when a route id is
                                // set), the movement report and the first GPS page. All three run
                                // on the thread pool, so their replies may arrive in any order.
                                if (mRouteId != 0) {
                                    getAllRoutes(mRouteId);
                                    callToGetVehicleMovementReportData(vehicleGpsID,current_date);
                                    getDataByPageNumber(pageNumber);
                                } else {
                                    callToGetVehicleMovementReportData(vehicleGpsID,current_date);
                                    getDataByPageNumber(pageNumber);
                                }

                            } else {
                                // On an unsuccessful parking response the route is fetched when a
                                // route id is set. The movement report and GPS pages are
                                // requested on both branches.
                                if (mRouteId != 0) {
                                    getAllRoutes(mRouteId);
                                    callToGetVehicleMovementReportData(vehicleGpsID,current_date);
                                    getDataByPageNumber(pageNumber);
                                } else {
                                    callToGetVehicleMovementReportData(vehicleGpsID,current_date);
                                    getDataByPageNumber(pageNumber);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Transfer and workshop replies are checked with Utils.isError rather than the
                // null test used by the other cases, and only a successful parsed reply is drawn.
                case GET_TRANSFER:
                    if (!Utils.isError(result)) {
                        try {
                            TransferStation transferStation = new Gson().fromJson(result, TransferStation.class);
                            if (transferStation != null && transferStation.getSuccess()) {
                                drawTransferStation(transferStation);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case GET_WORKSHOP:
                    if (!Utils.isError(result)) {
                        try {
                            WorkStation workStation = new Gson().fromJson(result, WorkStation.class);
                            if (workStation != null && workStation.getSuccess()) {
                                drawWorkshop(workStation);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // The route reply is handed to whichever fragment is registered under this class
                // name, which may not be this instance; if none is found, nothing is drawn.
                case ROUTES:
                    if (result != null) {
                        try {
                            NewAllRoutes newAllRoutes = new Gson().fromJson(result, NewAllRoutes.class);
                            if (newAllRoutes.getSuccess()) {
                                    // This lookup goes through getActivity(); if the fragment is
                                    // no longer attached, the resulting exception is caught below
                                    // and only its stack trace is printed.
                                    PlayBackMapRootFragment playBackMapRootFragment = (PlayBackMapRootFragment) getActivity().getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                                    if (playBackMapRootFragment != null) {
                                        playBackMapRootFragment.onDrawRoute(newAllRoutes);
                                    }
                                }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Each successful GPS-log page goes to onVehicleRoutes, which draws it and
                // schedules the next page; a failed page ends the paging.
                case GPS_LOG_PAGE:
                if (result != null) {
                    Log.e("Response GPS_LOG",result);

                    try {
                        // Gson parses into GetRoutesByVehicle; the success flag alone decides
                        // whether the page is used.
                        GetRoutesByVehicle getRoutesByVehicle = new Gson().fromJson(result, GetRoutesByVehicle.class);
                        if (getRoutesByVehicle.getSuccess()) {
                            if (getActivity().getSupportFragmentManager()
                                    .findFragmentByTag(PlayBackMapRootFragment.class.getName()) != null) {
                                PlayBackMapRootFragment playBackMapRootFragment = (PlayBackMapRootFragment)
                                        getActivity().getSupportFragmentManager()
                                                .findFragmentByTag(PlayBackMapRootFragment.class.getName());
                                if (playBackMapRootFragment != null) {
                                    playBackMapRootFragment.onVehicleRoutes(getRoutesByVehicle);
                                }
                            }
                        }else {
                            Log.e("","");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case GET_VEHICLE_MOVEMENT_REPORT_DATA_PLAYBACK:
                    if (result != null) {
                        try {
                            // Only a successful report is drawn, and drawing it is what dismisses
                            // the progress dialog and requests alerts.
                            VehicleMovementReportDataPlayBack vehicleMovementReportData = new Gson().fromJson(result, VehicleMovementReportDataPlayBack.class);
                            if (vehicleMovementReportData.getSuccess()) {
                                if (getActivity().getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName()) != null) {
                                    PlayBackMapRootFragment playBackMapRootFragment = (PlayBackMapRootFragment) getActivity().getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                                    if (playBackMapRootFragment != null) {
                                        playBackMapRootFragment.drawStartEndPoint(vehicleMovementReportData);
                                    }
                                }
                            } else {
                                PlayBackMapRootFragment playBackMapRootFragment = (PlayBackMapRootFragment) getActivity().getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                //Marker from alerts
                case GET_VEHICLE_ALERTS:
                    // Alerts are drawn through the fragment found by tag, in the same way as the
                    // route and the GPS pages.
                    if (result != null) {
                        try {
                            AllVehicleAlertsMODEL allVehicleAlertsMODEL = new Gson().fromJson(result, AllVehicleAlertsMODEL.class);
                            if (allVehicleAlertsMODEL.isSuccess()) {
                                if (getActivity().getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName()) != null) {
                                    PlayBackMapRootFragment playBackMapRootFragment = (PlayBackMapRootFragment) getActivity().getSupportFragmentManager().findFragmentByTag(PlayBackMapRootFragment.class.getName());
                                    if (playBackMapRootFragment != null) {
                                        playBackMapRootFragment.drawMarkerFromAlerts(allVehicleAlertsMODEL);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Parsed coverage data is drawn directly on this instance; an empty or null result
                // is ignored.
                case GET_COLLECTION_POINT_COVERAGE: {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            GetCollectionPointCoverageResponse getCollectionPointCoverageResponse = new Gson().fromJson(result, GetCollectionPointCoverageResponse.class);
                            if (getCollectionPointCoverageResponse.isSuccess()) {
                                drawMarkerOfCollectionPointCoverage(getCollectionPointCoverageResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                }
            }
        }

        @Override
        public void postExecute(String result, RequestTypes requestTypes, JSONObject jsonObject) {

        }

        @Override
        public void postExecute(String result, RequestTypes requestTypes, int statusCode) {

        }
    };

    /**
     * Draws every parking lot in the reply as a polygon with a fixed stroke colour and width 9,
     * and places a centroid marker tagged with its ParkingData so the adapter shows the
     * parking-lot window.
     */
    public void onDrawParkingPlot(ArrayList<ParkingData> parkingLotModelArrayList){

        for (int i = 0; i < parkingLotModelArrayList.size(); i++) {

            GeoMetryData geoMetryData = parkingLotModelArrayList.get(i).getGeometry();

            List<LatLng> latLngArrayList = new ArrayList<>();
            // Only the first ring of each lot is used, with GeoJSON [longitude, latitude] pairs
            // swapped into LatLng order.
            for (int j = 0; j < geoMetryData.getGeometry_json().getGeometry().getCoordinates().get(0).size(); j++) {
                LatLng latLng = new LatLng(geoMetryData.getGeometry_json().getGeometry().getCoordinates().get(0).get(j).get(1), geoMetryData.getGeometry_json().getGeometry().getCoordinates().get(0).get(j).get(0));
                latLngArrayList.add(latLng);
            }

            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(latLngArrayList);
            polygonOptions.strokeColor(Color.parseColor("#380eec"));
            // Replacing "#" with "#40" sets alpha 0x40 (64 of 255, about 25 %) on the lot's fill
            // colour.
            polygonOptions.fillColor(Color.parseColor(geoMetryData.getGeometry_fill_color().replace("#", "#40")));
            polygonOptions.strokeWidth(9);
            mGoogleMap.addPolygon(polygonOptions);
            double[] polygonLatLng = Utils.centroid(geoMetryData.getGeometry_json().getGeometry().getCoordinates());
            Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(polygonLatLng[0], polygonLatLng[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.parking_lot)));
            marker.setTag(parkingLotModelArrayList.get(i));
        }
    }

    /**
     * Draws only the first transfer station in the reply: the first feature's first ring becomes a
     * polygon, and a marker at the centroid is tagged with the whole response.
     */
    private void drawTransferStation(TransferStation transferStationBean) {

            PolygonOptions polygonOptions = new PolygonOptions();
            // The ring is added only when geometry exists and the ring is non-empty; the colours
            // and the centroid marker below are still applied either way.
            if(transferStationBean.getData().get(0).getGeometry() !=null && transferStationBean.getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size() > 0){
                for (int j = 0; j < transferStationBean.getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size(); j++) {
                    polygonOptions.add(new LatLng(transferStationBean.getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(j).get(1),
                            transferStationBean.getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(j).get(0)));
                }
            }

            // The "#10" prefix gives the fill an alpha of 0x10 (16 of 255), lighter than the
            // zone's 0x30.
            polygonOptions.fillColor(Color.parseColor(transferStationBean.getData().get(0).getGeometry().getGeometryFillColor().replace("#", "#10")));
            polygonOptions.strokeColor(Color.parseColor(transferStationBean.getData().get(0).getGeometry().getGeometryBorderColor()));
            polygonOptions.strokeWidth(9);
            PolygonOptions polygonOption = new PolygonOptions();
            double[] polygonLatLng = Utils.centroid(transferStationBean.getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates());
            for (int j = 0; j < transferStationBean.getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size(); j++) {
                polygonOption.add(new LatLng(transferStationBean.getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(j).get(1),
                        transferStationBean.getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(j).get(0)));
            }
            Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(polygonLatLng[0], polygonLatLng[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.transfer_station)));
            marker.setTag(transferStationBean);
            mGoogleMap.addPolygon(polygonOptions);
    }

    /**
     * Same drawing as drawTransferStation, except that the workshop geometry has no feature list,
     * the fill alpha is 0x50 (80 of 255) and the marker uses the workshop icon.
     */
    private void drawWorkshop(WorkStation workStationBean) {

        PolygonOptions polygonOptions = new PolygonOptions();
        if(workStationBean.getData().get(0).getGeometry() != null && workStationBean.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size() > 0){
            for (int j = 0; j < workStationBean.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); j++) {
                polygonOptions.add(new LatLng(workStationBean.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(j).get(1),
                        workStationBean.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(j).get(0)));
            }
        }
        polygonOptions.fillColor(Color.parseColor(workStationBean.getData().get(0).getGeometry().getGeometryFillColor().replace("#", "#50")));
        polygonOptions.strokeColor(Color.parseColor(workStationBean.getData().get(0).getGeometry().getGeometryBorderColor()));
        polygonOptions.strokeWidth(9);
        PolygonOptions polygonOption = new PolygonOptions();
        double[] polygonLatLng = Utils.centroid(workStationBean.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());
        for (int j = 0; j < workStationBean.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); j++) {
            polygonOption.add(new LatLng(workStationBean.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(j).get(1),
                    workStationBean.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(j).get(0)));
        }
        Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(polygonLatLng[0], polygonLatLng[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_workshop)));
        marker.setTag(workStationBean);
        mGoogleMap.addPolygon(polygonOptions);
    }

    /**
     * Handles one GPS-log page: it records the last page number, advances pageNumber, appends the
     * points, draws a black polyline through every point received so far, and schedules the next
     * request.
     */
    public void onVehicleRoutes(GetRoutesByVehicle getRoutesByVehicle){
        // lastPage is updated only when the reply includes it; otherwise the previous value,
        // initially -1, is kept.
        if (getRoutesByVehicle.getLastPage() != null){
            lastPage = getRoutesByVehicle.getLastPage();
        }
        // pageNumber is advanced before the next request is scheduled, so it always names the page
        // to fetch next.
        pageNumber++;
        // The first page's list object becomes datumList itself, and later pages are appended to
        // it.
        if (datumList==null){
            datumList = getRoutesByVehicle.getData();}
        else {
            datumList.addAll(getRoutesByVehicle.getData());
        }
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(9);
            // Each page adds a new polyline covering all points accumulated so far, so later
            // polylines are drawn over the earlier, shorter ones.
            for (Datum polyOptions : datumList) {
                LatLng latLng = new LatLng(polyOptions.getLat(), polyOptions.getLng());
                polylineOptions.add(latLng);
            }
            if (mGoogleMap != null) {
                polylineOptions.color(Color.parseColor("#000000"));
                mGoogleMap.addPolyline(polylineOptions);
            }

        // Fetch the next page after one second while pages remain
        final Handler handler = new Handler();
        // Paging example with lastPage 3: after page 1 pageNumber is 2 and page 2 is requested a
        // second later, then page 3; after page 3 pageNumber is 4, which is greater than 3, so
        // paging stops.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageNumber<=lastPage) {
                    getDataByPageNumber(pageNumber);
                }
            }
        }, 1000);

    }

    /**
     * Draws the planned route, stores its lane start and end points as marker options for later
     * display, and measures its length into mRouteLength.
     */
    public void onDrawRoute(NewAllRoutes allRoutes) {
        // An empty coordinate list leaves the route, the lanes and mRouteLength untouched.
        if (allRoutes.getData().getCoordinates().getGeometryJson().getGeometry().getCoordinates().size() > 0) {
            PolylineOptions polylineOptions = new PolylineOptions();
            ArrayList<LatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < allRoutes.getData().getCoordinates().getGeometryJson().getGeometry().getCoordinates().size(); i++) {
                // Route coordinates are GeoJSON [longitude, latitude] pairs, so index 1 becomes
                // the latitude.
                LatLng latLng = new LatLng(allRoutes.getData().getCoordinates().getGeometryJson().getGeometry().getCoordinates().get(i).get(1),
                        allRoutes.getData().getCoordinates().getGeometryJson().getGeometry().getCoordinates().get(i).get(0));
                latLngList.add(latLng);
                polylineOptions.add(latLng);
            }
            polylineOptions.width(9);
            geometryFillColor = allRoutes.getData().getCoordinates().getGeometryFillColor();
            // The route colour has its "#" removed and "#4D" put in front, giving alpha 0x4D (77
            // of 255, about 30 %). Example: "#FF0000" becomes "#4DFF0000".
            polylineOptions.color(Color.parseColor("#4D" + geometryFillColor.replace("#", "")));
            // Storing the options next to the Polyline lets isPlannedRouteVisible redraw the route
            // after it has been hidden.
            PolyOptionsModel POM = new PolyOptionsModel();
            POM.setPolyline(mGoogleMap.addPolyline(polylineOptions));
            POM.setPolylineOptions(polylineOptions);
            POM.setRouteName("Route Name");
            POM.setRouteColor(allRoutes.getData().getCoordinates().getGeometryFillColor());
            polyOptionsModels.add(POM);

            // A lane with both points yields two separate models, one Start and one End. Lane
            // points give latitude from Y and longitude from X, and each marker is titled with the
            // lane order number.
            if (allRoutes.getData().getLanes() != null && allRoutes.getData().getLanes().size() > 0) {
                for (int i = 0; i < allRoutes.getData().getLanes().size(); i++) {
                    if (allRoutes.getData().getLanes().get(i).getStart_point() != null) {
                        StartEndLaneMarkerModel startEndLaneMarkerModel = new StartEndLaneMarkerModel();
                        startEndLaneMarkerModel.setMarkerType(MarkerType.Start);
                        startEndLaneMarkerModel.setStartLaneCode(allRoutes.getData().getLanes().get(i).getLane_order());
                        startEndLaneMarkerModel.setStartLat(allRoutes.getData().getLanes().get(i).getStart_point().getY());
                        startEndLaneMarkerModel.setStartLng(allRoutes.getData().getLanes().get(i).getStart_point().getX());
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.title("" + allRoutes.getData().getLanes().get(i).getLane_order());
                        markerOptions.position(new LatLng(allRoutes.getData().getLanes().get(i).getStart_point().getY(), allRoutes.getData().getLanes().get(i).getStart_point().getX()));
                        startEndLaneMarkerModel.setStartMarkerOptions(markerOptions);
                        startEndLaneMarkerModels.add(startEndLaneMarkerModel);
                    }

                    if (allRoutes.getData().getLanes().get(i).getEnd_point() != null) {
                        StartEndLaneMarkerModel startEndLaneMarkerModel = new StartEndLaneMarkerModel();
                        startEndLaneMarkerModel.setMarkerType(MarkerType.End);
                        startEndLaneMarkerModel.setEndLaneCode(allRoutes.getData().getLanes().get(i).getLane_order());
                        startEndLaneMarkerModel.setEndLat(allRoutes.getData().getLanes().get(i).getEnd_point().getY());
                        startEndLaneMarkerModel.setEndLng(allRoutes.getData().getLanes().get(i).getEnd_point().getX());
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.title("" + allRoutes.getData().getLanes().get(i).getLane_order());
                        markerOptions.position(new LatLng(allRoutes.getData().getLanes().get(i).getEnd_point().getY(), allRoutes.getData().getLanes().get(i).getEnd_point().getX()));
                        startEndLaneMarkerModel.setEndMarkerOptions(markerOptions);
                        startEndLaneMarkerModels.add(startEndLaneMarkerModel);
                    }
                }
            }

            // The distance from Utils.calculateDistance is divided by 1000 and shown as km, then
            // rounded with the "#.##" pattern for the end-point info window.
            mRouteLength = Utils.calculateDistance(latLngList);
            mRouteLength = mRouteLength / 1000;
            mRouteLength = Utils.roundDecimals(mRouteLength, "#.##");
        }
    }

    /**
     * The route id is appended directly to the route endpoint path; the reply comes back as
     * ROUTES.
     */
    private void getAllRoutes(Integer routeId) {
        new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_ALL_ROUTES_NEW + routeId,
                null, MethodTypes.GET, RequestTypes.ROUTES, backgroundTaskInterface).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

   /**
    * The parking-lot request is the root of the playback chain; with zone id 0 it returns early
    * and nothing further is fetched from here.
    */
   private void getParkingLot() {
        if (mZoneId == 0)
            return;
        new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_PARKING_LOT_BY_ZONE + mZoneId,
                null, MethodTypes.GET, RequestTypes.GET_PARKING_LOT_BY_ZONE, backgroundTaskInterface).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Transfer stations and workshops run on the serial executor, one after another with other
     * serial tasks, while the other requests use the thread pool.
     */
    private void getTransferStation() {
        if (mZoneId == 0 )
            return;
        String url = sharedDataManager.getCurrentServerUrl() + Utils.GET_TRANSFER + mZoneId;
        BackgroundTask backgroundTask = new BackgroundTask(getContext(), url, null, MethodTypes.GET, RequestTypes.GET_TRANSFER, backgroundTaskInterface);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * The workshop request carries no zone id and is sent even when the zone id is 0.
     */
    private void getWorkshop() {

        String url = sharedDataManager.getCurrentServerUrl() +Utils.GET_WORKSHOP;

       BackgroundTask backgroundTask = new BackgroundTask(getContext(), url, null, MethodTypes.GET, RequestTypes.GET_WORKSHOP, backgroundTaskInterface);
        backgroundTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(getContext(),llMain);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(),llMain);
    }

    /**
     * Requests the day's movement report for the vehicle as path segments, with the shift id as a
     * third segment only when it is positive. Example: ".../gpsId/date/3" for shift 3 and
     * ".../gpsId/date" otherwise.
     */
    private void callToGetVehicleMovementReportData(String vehicleGpsID, String current_date) {
        String urlPerRoute = "";
        // As for alerts and GPS pages, a shift that is not positive drops the shift segment.
        if (mShiftId <= 0) {
            urlPerRoute = String.format(Locale.getDefault(), SharedDataManager.getInstance(getContext()).getCurrentServerUrl() + Utils.VEHICLE_MOVEMENT_REPORT + "/%1$s/%2$s", vehicleGpsID, current_date);
        } else {
            urlPerRoute = String.format(Locale.getDefault(), SharedDataManager.getInstance(getContext()).getCurrentServerUrl() + Utils.VEHICLE_MOVEMENT_REPORT + "/%1$s/%2$s/%3$s", vehicleGpsID, current_date, mShiftId);
        }
        Log.e("urlll", urlPerRoute);
        new BackgroundTask(getContext(), urlPerRoute, null, MethodTypes.GET, RequestTypes.GET_VEHICLE_MOVEMENT_REPORT_DATA_PLAYBACK, backgroundTaskInterface).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests one GPS-log page of up to 600 points. The shift id, when positive, becomes an extra
     * path segment before the query; otherwise it is left out.
     */
    private void getDataByPageNumber(int pageNumber) {
        String urlPerRoute = "";
        if (mShiftId <= 0) {
            urlPerRoute = String.format(Locale.getDefault(), sharedDataManager.getCurrentServerUrl() + Utils.GPS_LOG_PAGE + vehicleGpsID + "/" + current_date + "?perPage=600&page="+pageNumber);
        } else {
            urlPerRoute = String.format(Locale.getDefault(),sharedDataManager.getCurrentServerUrl() + Utils.GPS_LOG_PAGE + vehicleGpsID +"/"+ current_date +"/"+ mShiftId +"?perPage=600&page="+pageNumber);
        }
        Log.e("Request GPS_LOG_PAGE = ", urlPerRoute);

        new BackgroundTask(getContext(), urlPerRoute, null, MethodTypes.GET, RequestTypes.GPS_LOG_PAGE, backgroundTaskInterface).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Places start and end markers from a movement report, each tagged with its own copy of the
     * report data, moves the camera to the end point, and then requests alerts.
     */
    private void drawStartEndPoint(VehicleMovementReportDataPlayBack vehicleMovementReportData) {

        // Both points are needed; with either missing no markers are placed and no alerts are
        // requested, but the legend button and progress dialog are still handled below.
        if (vehicleMovementReportData.getStartPoint() != null && vehicleMovementReportData.getEndPoint() != null) {

            MarkerOptions markerOptions = new MarkerOptions();
            // Report points are read as [latitude, longitude]: index 0 is the latitude, unlike the
            // GeoJSON lists above.
            markerOptions.position(new LatLng(vehicleMovementReportData.getStartPoint().get(0), vehicleMovementReportData.getStartPoint().get(1)));
            markerStartPoint = mGoogleMap.addMarker(markerOptions);

            // Each marker gets its own copy because the info window chooses the start or end
            // layout from the copy's marker type string.
            VehicleMovementReportDataPlayBack vehicleMovementReportDataStart = new VehicleMovementReportDataPlayBack();
            vehicleMovementReportDataStart.setMarker(markerStartPoint);
            vehicleMovementReportDataStart.setEndTime(vehicleMovementReportData.getEndTime());
            vehicleMovementReportDataStart.setStartTime(vehicleMovementReportData.getStartTime());
            vehicleMovementReportDataStart.setTotalDistance(vehicleMovementReportData.getTotalDistance());
            vehicleMovementReportDataStart.setImei(vehicleMovementReportData.getImei());
            vehicleMovementReportDataStart.setAverageSpeed(vehicleMovementReportData.getAverageSpeed());
            vehicleMovementReportDataStart.setTotalStoppageDuration(vehicleMovementReportData.getTotalStoppageDuration());
            vehicleMovementReportDataStart.setTotalIdleDuration(vehicleMovementReportData.getTotalIdleDuration());
            vehicleMovementReportDataStart.setTotalActiveDuration(vehicleMovementReportData.getTotalActiveDuration());
            vehicleMovementReportDataStart.setMarkerType("Start Point");
            markerStartPoint.setTag(vehicleMovementReportDataStart);
            new AddMarker(markerStartPoint, getContext(), R.drawable.start_ico, MarkerType.Start);

            MarkerOptions markerOptionLast = new MarkerOptions();
            markerOptionLast.position(new LatLng(vehicleMovementReportData.getEndPoint().get(0), vehicleMovementReportData.getEndPoint().get(1)));
            markerEndPoint = mGoogleMap.addMarker(markerOptionLast);

            VehicleMovementReportDataPlayBack vehicleMovementReportData1 = new VehicleMovementReportDataPlayBack();
            vehicleMovementReportData1.setMarker(markerEndPoint);
            vehicleMovementReportData1.setStartTime(vehicleMovementReportData.getStartTime());
            vehicleMovementReportData1.setEndTime(vehicleMovementReportData.getEndTime());
            vehicleMovementReportData1.setTotalDistance(vehicleMovementReportData.getTotalDistance());
            vehicleMovementReportData1.setImei(vehicleMovementReportData.getImei());
            vehicleMovementReportData1.setAverageSpeed(vehicleMovementReportData.getAverageSpeed());
            vehicleMovementReportData1.setTotalStoppageDuration(vehicleMovementReportData.getTotalStoppageDuration());
            vehicleMovementReportData1.setTotalIdleDuration(vehicleMovementReportData.getTotalIdleDuration());
            vehicleMovementReportData1.setTotalActiveDuration(vehicleMovementReportData.getTotalActiveDuration());
            // Only the end-point copy receives the parking duration; the start window hides that
            // row in any case.
            vehicleMovementReportData1.setParkingDuration(vehicleMovementReportData.getParkingDuration());
            vehicleMovementReportData1.setMarkerType("End Point");
            markerEndPoint.setTag(vehicleMovementReportData1);
            new AddMarker(markerEndPoint, getContext(), R.drawable.end_ico, MarkerType.End);

            // The camera centres on the end point and zooms to 18, replacing the default city view
            // set in onMapReady.
            CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(vehicleMovementReportData.getEndPoint().get(0), vehicleMovementReportData.getEndPoint().get(1)));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(18);
            mGoogleMap.moveCamera(center);
            mGoogleMap.animateCamera(zoom);

            // Alerts are requested only after a movement report with both points has been drawn.
            getAllAlerts(current_date, vehicleGpsID);

        }
        // The legend button is shown, and the progress dialog shown in onMapReady dismissed,
        // whether or not start and end points were present.
        btnMapIndication.setVisibility(View.VISIBLE);
        ProgressDialog.getInstance().dismiss();
    }

    /**
     * Places one marker per alert that has a point, records a Legends entry for the legend dialog
     * and the visibility toggles, and tags the marker with an ImeiPlottedOnMap holding the full
     * alert for the info window.
     */
    private void drawMarkerFromAlerts(AllVehicleAlertsMODEL allVehicleAlertsMODEL) {

        if (allVehicleAlertsMODEL.getData().size() > 0) {
            for (int i = 0; i < allVehicleAlertsMODEL.getData().size(); i++) {
                // The counter is increased before the point check, so alerts without a point are
                // counted but never drawn.
                alertCount++;

                Legends legends = new Legends();
                // Alert points give latitude from Y and longitude from X.
                if (allVehicleAlertsMODEL.getData().get(i).getAlert_point() != null) {
                    MarkerOptions options = new MarkerOptions();
                    options.title(getAlertTypeName(allVehicleAlertsMODEL.getData().get(i).getAlert_type().getSlug()) + " ");
                    options.position(new LatLng(allVehicleAlertsMODEL.getData().get(i).getAlert_point().getY(), allVehicleAlertsMODEL.getData().get(i).getAlert_point().getX()));
                    Marker marker = mGoogleMap.addMarker(options);
                    // This String tag is temporary; the ImeiPlottedOnMap tag set further down
                    // replaces it.
                    marker.setTag(getAlertTypeName(allVehicleAlertsMODEL.getData().get(i).getAlert_type().getSlug()) + " ");
                    marker.setAnchor(0.5f, 0.5f);
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setMarker(marker);
                    legends.setMarkerOptions(options);
                    // The stored alert type has a trailing space, while the stored slug does not.
                    // The select-all branch compares the first and the single-type branch compares
                    // the second.
                    legends.setMarkerAlertType(allVehicleAlertsMODEL.getData().get(i).getAlert_type().getSlug() + " ");
                    legends.setAlertTypeName(allVehicleAlertsMODEL.getData().get(i).getAlert_type().getAlert_type_name());
                    legends.setAlertSlug(allVehicleAlertsMODEL.getData().get(i).getAlert_type().getSlug());

                    // Each known slug sets the legend name, icon and AddMarker styling. An unknown
                    // slug skips this switch, so the legend has no name or icon but is still
                    // stored.
                    switch (allVehicleAlertsMODEL.getData().get(i).getAlert_type().getSlug()) {
                        case "overspeeding":
                            legends.setLegendsName(getResources().getString(R.string.over_speeding));
                            legends.setPlannedRoute(true);
                            legends.setLegendsIcon(R.drawable.overspeed_ico);
                            new AddMarker(marker, "", getContext(), R.drawable.overspeed_ico, MarkerType.OVER_SPEEDING);
                            break;
                        case "not_started":
                            legends.setLegendsName(getResources().getString(R.string.not_started));
                            legends.setPlannedRoute(true);
                            legends.setLegendsIcon(R.drawable.not_started);
                            new AddMarker(marker, "", getContext(), R.drawable.not_started, MarkerType.NOT_STARTED);
                            break;

                        case "unauthorized_movement":
                            legends.setLegendsName(getResources().getString(R.string.unauthorized_movement));
                            legends.setPlannedRoute(true);
                            legends.setLegendsIcon(R.drawable.unauthorized_movement);
                            new AddMarker(marker, "", getContext(), R.drawable.unauthorized_movement, MarkerType.UNAUTHORIZED_MOVEMENT);
                            break;
                        case "late_started":
                            legends.setLegendsName(getResources().getString(R.string.late_started));
                            legends.setPlannedRoute(true);
                            legends.setLegendsIcon(R.drawable.late_started_ico);
                            new AddMarker(marker, "", getContext(), R.drawable.late_started_ico, MarkerType.LATE_STARTED);
                            break;
                        case "stoppage":
                            legends.setLegendsName(getResources().getString(R.string.stoppage));
                            legends.setPlannedRoute(true);
                            legends.setLegendsIcon(R.drawable.stoppage_ico);
                            new AddMarker(marker, "", getContext(), R.drawable.stoppage_ico, MarkerType.STOPPAGE);
                            break;
                        case "skipping":
                            legends.setLegendsName(getResources().getString(R.string.skipping));
                            legends.setPlannedRoute(true);
                            legends.setLegendsIcon(R.drawable.skip_ico);
                            new AddMarker(marker, "", getContext(), R.drawable.skip_ico, MarkerType.SKIPPING);
                            break;
                        case "delay":
                            legends.setLegendsName(getResources().getString(R.string.delay));
                            legends.setPlannedRoute(true);
                            legends.setLegendsIcon(R.drawable.delay_ico);
                            new AddMarker(marker, "", getContext(), R.drawable.delay_ico, MarkerType.DELAY);
                            break;
                        case "deviation":
                            legends.setLegendsName(getResources().getString(R.string.deviation));
                            legends.setPlannedRoute(true);
                            legends.setLegendsIcon(R.drawable.daviation_ico);
                            new AddMarker(marker, "", getContext(), R.drawable.daviation_ico, MarkerType.DEVIATION);
                            break;
                    }

                    // The same Legends object goes into both static lists.
                    legendsList.add(legends);
                    tempLegendsList.add(legends);

                    ImeiPlottedOnMap imeiPlottedOnMap;
                    imeiPlottedOnMap = new ImeiPlottedOnMap();
                    imeiPlottedOnMap.setMarker(marker);
                    imeiPlottedOnMap.setVehicle0rAlerts(false);
                    imeiPlottedOnMap.setTitle(getAlertTypeName(allVehicleAlertsMODEL.getData().get(i).getAlert_type().getSlug()) + " ");
                    imeiPlottedOnMap.setAllVehicleAlertsMODEL(allVehicleAlertsMODEL.getData().get(i));
                    imeiPlottedOnMap.setAlertName(allVehicleAlertsMODEL.getData().get(i).getAlert_type().getAlert_type_name());
                    imeiPlottedOnMap.setAlertSlug(allVehicleAlertsMODEL.getData().get(i).getAlert_type().getSlug());
                    marker.setTag(imeiPlottedOnMap);
                    // An alert whose slug is currently hidden is drawn and removed at once, but
                    // its legend stays in the lists, so turning the slug back on re-adds it from
                    // its saved options.
                    if (inVisibleAlerts != null && inVisibleAlerts.get(allVehicleAlertsMODEL.getData().get(i).getAlert_type().getSlug()) != null) {
                        marker.remove();
                    }
                }
            }
        }
    }

    /**
     * Builds the nine legend dialog rows: select all first, then the eight alert types in
     * alertIndication order. setPlannedRoute carries each row's checked state, taken from
     * inVisibleAlerts.
     */
    private ArrayList<Legends> showLegendsOnMapIndication() {

        ArrayList<Legends> alertArrayList = new ArrayList<>();
        for (int i = 0; i <= 8; i++) {
            Legends legends = new Legends();
            switch (i) {
                case 0:
                    legends.setLegendsType(LegendsType.CHECKBOX);
                    legends.setLegendsName(getResources().getString(R.string.select_all));
                    // Select all is checked only when no alert slug is hidden. Example: hiding
                    // only "delay" leaves select all unchecked and every other row checked.
                    legends.setPlannedRoute(!isAnyAlertIndicationDeselected());
                    legends.setMarkerAlertType("selectall");
                    break;
                case 1:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.over_speeding));
                    legends.setPlannedRoute(!(inVisibleAlerts != null && inVisibleAlerts.get("overspeeding") != null));
                    legends.setMarkerAlertType("overspeeding");
                    legends.setLegendsIcon(R.drawable.overspeed_ico);
                    break;
                case 2:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.not_started));
                    legends.setPlannedRoute(!(inVisibleAlerts != null && inVisibleAlerts.get("not_started") != null));
                    legends.setMarkerAlertType("not_started");
                    legends.setLegendsIcon(R.drawable.not_started);
                    break;
                case 3:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.unauthorized_movement));
                    legends.setPlannedRoute(!(inVisibleAlerts != null && inVisibleAlerts.get("unauthorized_movement") != null));
                    legends.setMarkerAlertType("unauthorized_movement");
                    legends.setLegendsIcon(R.drawable.unauthorized_movement);
                    break;
                case 4:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.late_started));
                    legends.setPlannedRoute(!(inVisibleAlerts != null && inVisibleAlerts.get("late_started") != null));
                    legends.setMarkerAlertType("late_started");
                    legends.setLegendsIcon(R.drawable.late_started_ico);
                    break;
                case 5:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.stoppage));
                    legends.setPlannedRoute(!(inVisibleAlerts != null && inVisibleAlerts.get("stoppage") != null));
                    legends.setMarkerAlertType("stoppage");
                    legends.setLegendsIcon(R.drawable.stoppage_ico);
                    break;
                case 6:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.skipping));
                    legends.setPlannedRoute(!(inVisibleAlerts != null && inVisibleAlerts.get("skipping") != null));
                    legends.setMarkerAlertType("skipping");
                    legends.setLegendsIcon(R.drawable.skip_ico);
                    break;
                case 7:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.delay));
                    legends.setPlannedRoute(!(inVisibleAlerts != null && inVisibleAlerts.get("delay") != null));
                    legends.setMarkerAlertType("delay");
                    legends.setLegendsIcon(R.drawable.delay_ico);
                    break;
                case 8:
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsName(getResources().getString(R.string.deviation));
                    legends.setPlannedRoute(!(inVisibleAlerts != null && inVisibleAlerts.get("deviation") != null));
                    legends.setMarkerAlertType("deviation");
                    legends.setLegendsIcon(R.drawable.daviation_ico);
                    break;
            }
            alertArrayList.add(legends);
        }
        return alertArrayList;
    }

    /**
     * Returns true as soon as any of the eight slugs is found in inVisibleAlerts, and false for an
     * empty map.
     */
    private boolean isAnyAlertIndicationDeselected() {

        boolean isAnyAlertDeselected = false;
        for (String alertName : alertIndication) {
            if (inVisibleAlerts == null)
                break;

            if (inVisibleAlerts.get(alertName) != null) {
                isAnyAlertDeselected = true;
                break;
            }
        }
        return isAnyAlertDeselected;
    }
    /**
     * Stops socket activity when the fragment leaves its activity: the repeating runnable is
     * removed and the handler field set to null, the socket is cancelled and the client's queued
     * and running calls are cancelled.
     */
    public void onDetach() {
        super.onDetach();
        mStopHandler = true;
        Log.e("onDetach", "onDetach");
        mStopHandler = true;
        isSocketClosed = true;
        // Because the handler is nulled here, the null checks in onFailure and onDestroyView skip
        // their removeCallbacks after a detach.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (ws != null) {
            ws.cancel();
            ws = null;
        }
        if (client != null) {
            client.dispatcher().cancelAll();
        }
        client = null;
    }


    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.e("Socket", "onOpen: ");
        if (isConnecting) {
            isConnecting = false;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("t", 1);
                JSONObject jsonObjectD = new JSONObject();
                // Subscription payload shape: {"t":1,"d":{"topic":"gps_data:" plus the GPS id}}.
                jsonObjectD.put("topic",
                        LIVE_GPS_ID + vehicleGpsID);
                jsonObject.put("d", jsonObjectD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(jsonObject.toString());
            Log.e("jsonObject ", jsonObject + "");
            JSONObject jsonObject3 = new JSONObject();
            try {
                jsonObject3.put("t", 1);
                JSONObject jsonObjectD = new JSONObject();
                jsonObjectD.put("topic", ALERT_VEHICLE + SharedDataManager.getInstance(getContext()).getZoneId());
                jsonObject3.put("d", jsonObjectD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(jsonObject3.toString());
            Log.e("jsonObjectAlert ", jsonObject3 + "");

            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.e("text : ", " " + text);
        try {
            LiveTracking liveTracking = new Gson().fromJson(text, LiveTracking.class);
            if (liveTracking.getT() == 7) {
                if (liveTracking.getD() != null && liveTracking.getD().getData() != null) {
                    if (liveTracking.getD().getEvent().equalsIgnoreCase("gps_data")) {
                        updateTrackingDataBySocket(liveTracking.getD().getData());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {

    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e("Socket", "Error : " + t.getMessage() + " > " + response);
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
            client = new OkHttpClient();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDiscard = true;
        isConnecting = false;

        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
        if (ws != null) {


            ws.cancel();
            ws = null;
        }
        if (client != null) {
            client.dispatcher().cancelAll();

        }
        client = null;
    }

    /**
     * Places one default-pin marker per collection point, coloured by status: hue 120 (green) for
     * collected, 60 (yellow) for partially collected, 0 (red) for not collected. Each marker is
     * tagged with its data item for the coverage info window.
     */
    private void drawMarkerOfCollectionPointCoverage(GetCollectionPointCoverageResponse getCollectionPointCoverageResponse) {
        if (getCollectionPointCoverageResponse == null || getCollectionPointCoverageResponse.getDataList() == null || getCollectionPointCoverageResponse.getDataList().size() == 0) {
            return;
        }

        for (int i = 0; i < getCollectionPointCoverageResponse.getDataList().size(); i++) {
            LatLng animals = new LatLng(getCollectionPointCoverageResponse.getDataList().get(i).getCoordinate().getLatitude(), getCollectionPointCoverageResponse.getDataList().get(i).getCoordinate().getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(animals);

            if (getCollectionPointCoverageResponse.getDataList().get(i).getCollection_point_status().equalsIgnoreCase("collected")) {
                options.icon(BitmapDescriptorFactory.defaultMarker(120));
            } else if (getCollectionPointCoverageResponse.getDataList().get(i).getCollection_point_status().equalsIgnoreCase("partially_collected")) {
                options.icon(BitmapDescriptorFactory.defaultMarker(60));
            } else if (getCollectionPointCoverageResponse.getDataList().get(i).getCollection_point_status().equalsIgnoreCase("not_collected")) {
                options.icon(BitmapDescriptorFactory.defaultMarker(0));
            } else {
                // A status outside the three known values returns from the method, so that point
                // and every point after it in the list are not drawn.
                return;
            }
            Marker marker = mGoogleMap.addMarker(options);
            marker.setTag(getCollectionPointCoverageResponse.getDataList().get(i));
        }
    }

    /**
     * Moves the live vehicle marker to a socket GPS position. The first call creates the marker
     * and zooms to 16 there; each call then turns the icon using the reported direction or the
     * computed bearing and slides the marker over one second.
     */
    private void updateTrackingDataBySocket(final Data data) {
        if (getActivity() != null) {
            if (data != null) {
                try {
                    if (mGoogleMap != null) {
                        // Map changes must run on the UI thread, while socket messages may arrive
                        // on another thread, so the work is posted through runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // isPlotted makes only the first message create the marker.
                                    // Later messages reuse vehicleMarker, and its position is the
                                    // start of each animation.
                                    if (!isPlotted) {
                                        isPlotted = true;
                                        LatLng latLng = new LatLng(data.getLat(), data.getLng());
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);
                                        vehicleMarker = mGoogleMap.addMarker(markerOptions);
                                        vehicleMarker.setAnchor(0.5f, 0.5f);
                                        vehicleMarker.setTag(vehicleMarker);
                                        new AddMarker(vehicleMarker, "", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, data.getDirection());
                                        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(data.getLat(), data.getLng()));
                                        CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);
                                        mGoogleMap.moveCamera(center);
                                        mGoogleMap.animateCamera(zoom);
                                    }

                                    Location currentLocation = new Location("");
                                    currentLocation.setLatitude(vehicleMarker.getPosition().latitude);
                                    currentLocation.setLongitude(vehicleMarker.getPosition().longitude);

                                    Location targetLocation = new Location("");
                                    targetLocation.setLatitude(data.getLat());
                                    targetLocation.setLongitude(data.getLng());

                                    getAddressFromLocation(data.getLat(), data.getLng());

                                    // On the first message the marker already sits at the target,
                                    // so the bearing is 0; without a reported direction the icon
                                    // is then left as first drawn.
                                    float bearing = currentLocation.bearingTo(targetLocation);
                                    double dLon = data.getLng() - vehicleMarker.getPosition().longitude;
                                    double y = Math.sin(dLon) * Math.cos(data.getLng());
                                    double x = (Math.cos(vehicleMarker.getPosition().latitude) * Math.sin(data.getLng()))
                                            - (Math.sin(vehicleMarker.getPosition().latitude) * Math.cos(data.getLng()) * Math.cos(dLon));
                                    double finalAngle = 360 - (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;

                                    // degrees to radians
                                    double finalAngleRadians = finalAngle * Math.PI / 180;

                                    System.out.println("Bearing : " + bearing + " :: " + finalAngle + " :: " + finalAngleRadians + " :: " + (180 * finalAngleRadians / Math.PI));

                                    // A non-zero reported direction takes priority over the
                                    // bearing computed from the marker's current position.
                                    if (data.getDirection() != 0) {
                                        int finalBearing = data.getDirection();
                                        new AddMarker(vehicleMarker, "", getContext(), R.drawable.color_tipper_new7, MarkerType.Current, finalBearing);
                                    } else if (bearing != 0) {
                                        new AddMarker(vehicleMarker, "", getContext(), R.drawable.color_tipper_new7, MarkerType.Current, (int) bearing);
                                    }
                                    // The animation starts from the marker's current position, so
                                    // a message arriving mid-animation starts a new slide from
                                    // wherever the marker is.
                                    animateMarker(targetLocation, vehicleMarker);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getTotalDistance() != null) {
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setMaximumFractionDigits(2);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }
    }

    /**
     * Slides the marker from its current position to the target over 1000 ms at constant speed,
     * setting each intermediate position from LinearFixed.
     */
    public void animateMarker(Location toPosition, Marker vehicleMarker) {
        if (vehicleMarker != null) {
            final LatLng startPosition = vehicleMarker.getPosition();
            final LatLng endPosition = new LatLng(toPosition.getLatitude(), toPosition.getLongitude());
            final float startRotation = vehicleMarker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float v = animation.getAnimatedFraction();
                        // The animated fraction runs from 0 to 1. Example: at 0.5 from (10, 20) to
                        // (12, 24) the marker is placed at (11, 22).
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        vehicleMarker.setPosition(newPosition);
                    } catch (Exception ex) {

                    }
                }
            });
            valueAnimator.start();
        }
    }
    /**
     * Reverse-geocodes one position in English and joins every line of the first address with
     * spaces.
     */
    private void getAddressFromLocation(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(getActivity(), Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuilder result = new StringBuilder();
                // getMaxAddressLineIndex is inclusive, hence the <=; an address with no lines
                // returns -1 and the loop does not run.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    result.append(address.getAddressLine(i)).append(" ");
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getCollectionPointCoverage() {
    }

    /**
     * Interpolates between two positions for animateMarker; LinearFixed is the only
     * implementation.
     */
    private interface LatLngInterpolator {

        LatLng interpolate(float fraction, LatLng a, LatLng b);
        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is interpolated directly. Longitude is interpolated along the shorter
                // way around the globe.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                // Example: from longitude 179 to -179 the delta is -358, which is corrected to +2,
                // so halfway gives 180 rather than 0. The result may lie outside -180..180, and
                // LatLng normalises it.
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }
}
