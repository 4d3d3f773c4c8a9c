package com.norlemex.iswm.officialapp.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.dialog.LegendsDialog;
import com.norlemex.iswm.officialapp.interfaces.LiveTrackingInterface;
import com.norlemex.iswm.officialapp.models.Legends;
import com.norlemex.iswm.officialapp.models.PolyOptionsModel;
import com.norlemex.iswm.officialapp.models.allvehicle.AllVehicle;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum;
import com.norlemex.iswm.officialapp.models.fuelstation.DatumFuelStation;
import com.norlemex.iswm.officialapp.models.fuelstation.FuelStation;
import com.norlemex.iswm.officialapp.models.livetracking.Data;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.models.livetracking.LiveTracking;
import com.norlemex.iswm.officialapp.models.parkinglot.DatumParkingLot;
import com.norlemex.iswm.officialapp.models.parkinglot.ParkingLot;
import com.norlemex.iswm.officialapp.models.planedroute.PlanedRoute;
import com.norlemex.iswm.officialapp.models.transferstation.DatumTransfer;
import com.norlemex.iswm.officialapp.models.transferstation.TransferStation;
import com.norlemex.iswm.officialapp.models.work_station.DatumWorkStation;
import com.norlemex.iswm.officialapp.models.work_station.WorkStation;
import com.norlemex.iswm.officialapp.others.AddMarker;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.LegendsType;
import com.norlemex.iswm.officialapp.others.MarkerType;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.socket.EchoWebSocketListener;
import com.norlemex.iswm.officialapp.socket.WebSocketInterface;
import com.norlemex.iswm.officialapp.utils.Constants;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback sets: socket events from EchoWebSocketListener, map readiness from
 * SupportMapFragment, and vehicle, filter and route-visibility pushes from the host activity. The
 * fragment does nothing useful until onAllVehicles delivers a non-empty map, because listImei
 * stays null until then.
 */
public class LiveTrackingFragment extends Fragment implements WebSocketInterface, OnMapReadyCallback, LiveTrackingInterface {

    private String title;
    private int page;

    private RelativeLayout rlMap;
    private TextView tvChangeMap;
    private TextView tvMapIndicator;
    private TextView tvFilterSearch;

    /**
     * Both are static so the static drawing methods can reach them without an instance. Each new
     * fragment overwrites them in onCreate and onMapReady, so they always refer to the most recent
     * instance.
     */
    private static Context mContext;
    private static GoogleMap mGoogleMap;

    private TextView tvNoDataAvailable;
    private ProgressBar progressBar;

    /**
     * The one live socket. onFailure compares its own socket against this field to tell whether it
     * has already been replaced; teardown nulls it after cancelling.
     */
    private WebSocket mWebSocket;
    /**
     * Rebuilt before every start(), because start() shuts down the executor of the client it
     * connects with. The teardown paths null it out, and start() only rebuilds it itself when
     * isDiscard is set.
     */
    private OkHttpClient client;

    private ArrayAdapter<String> adapter;
    private LegendsDialog legendsDialog;
    private SpinnerDialog spinnerDialog;

    /**
     * The single route-name marker placed by a map tap; the tap handler removes it before adding
     * the next, so at most one exists.
     */
    static Marker marker;
    /**
     * One entry per drawn route line, holding both the live Polyline and the PolylineOptions it
     * came from. The options let the visibility toggles redraw a removed line, and the tap handler
     * hit-tests against their points.
     */
    static List<PolyOptionsModel> mPolylineOptions = new ArrayList<>();
    /**
     * Ward id to ward legend data, filled by onPlanedRoutes. Because put overwrites, several
     * routes in the same ward leave one entry, the last drawn. The legends button reads it and
     * resetData and onAllVehicles clear it.
     */
    static HashMap<Integer, PolyOptionsModel> hashMap = new HashMap<>();
    /**
     * Gains one route legend each time onPlanedRoutes runs; cleared before any full redraw so
     * legends are not doubled.
     */
    private static ArrayList<Legends> legendsList = new ArrayList<>();
    /**
     * Every draw*Marker method reads only element 0 of its list, so those lists must hold at least
     * one entry before onPlanedRoutes runs.
     */
    public static ArrayList<PlanedRoute> mPlannedList = new ArrayList<>();
    public static ArrayList<WorkStation> workShopList = new ArrayList<>();
    public static ArrayList<FuelStation> fuelStationList = new ArrayList<>();
    public static ArrayList<ParkingLot> parkingList = new ArrayList<>();
    public static ArrayList<TransferStation> transferList = new ArrayList<>();

    /**
     * Handles of drawn ward polygons and route lines, kept so applyFilter can remove them from the
     * map before redrawing.
     */
    public static ArrayList<Polygon> mPolygonList = new ArrayList<>();
    public static ArrayList<Polyline> mPolylineList = new ArrayList<>();
    /**
     * -1 means no ward filter; a positive value is the ward whose vehicles and legend are shown.
     * applyFilter sets it and onAllVehicles resets it.
     */
    private static int filterWardId = -1;

    /**
     * One entry per vehicle, in the same order as regNoList, so an index into one is an index into
     * the other. Socket updates search it by IMEI.
     */
    private List<ImeiPlottedOnMap> listImei;
    private Map<Integer, List<Datum>> allVehicle;

    SharedDataManager sharedDataManager;

    /**
     * Returns a new fragment with no arguments set.
     */
    public static LiveTrackingFragment newInstance(int page, String title) {
        LiveTrackingFragment fragmentFirst = new LiveTrackingFragment();
        return fragmentFirst;
    }

    /**
     * Builds the smallest bounds holding every given point. LatLngBounds.Builder.build throws
     * IllegalStateException when no point was included, so the list must not be empty.
     */
    private static LatLngBounds getPolygonLatLngBounds(List<LatLng> polygonList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLngPoint : polygonList) {
            builder.include(latLngPoint);
        }
        return builder.build();
    }

    /**
     * Draws the outer ring of the first fuel station's geometry as a translucent outlined polygon;
     * a null station draws nothing. Coordinates arrive as [longitude, latitude] pairs, GeoJSON
     * order, so index 1 becomes latitude and index 0 longitude.
     */
    public static void onFuelStationDraw(FuelStation fuelStation) {
        if (fuelStation == null) return;
        PolygonOptions options = new PolygonOptions();
        // Only the first ring, coordinates.get(0), is used; inner rings are ignored. With an empty
        // ring the polygon is still added, with no points.
        if (fuelStation.getData().get(0).getGeometry() != null && fuelStation.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size() > 0) {
            for (int i = 0; i < fuelStation.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); i++) {
                options.add(new LatLng(fuelStation.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(1).doubleValue(),
                        fuelStation.getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(0).doubleValue()));
            }
        }
        // Inserting "10" after the hash turns "#RRGGBB" into "#AARRGGBB" with alpha 0x10, that is
        // 16 of 255; for example "#00FF00" becomes "#1000FF00", a faint green. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        int fillColor = Color.parseColor(fuelStation.getData().get(0).getGeometry().getGeometryFillColor().replace("#", "#10"));
        Utils.convertGeometeryFillColor(fuelStation.getData().get(0).getGeometry().getGeometryFillColor());
        Utils.convertGeometeryStrokeColor(fuelStation.getData().get(0).getGeometry().getGeometryBorderColor());
        options.fillColor(fillColor);
        // The border keeps the colour as given, so it stays fully opaque when written as
        // "#RRGGBB", unlike the fill.
        options.strokeColor(Color.parseColor(fuelStation.getData().get(0).getGeometry().getGeometryBorderColor()));
        options.strokeWidth(9);
        mGoogleMap.addPolygon(options);
    }

    /**
     * Draws one planned route: its first region becomes a translucent ward polygon registered in
     * hashMap and mPolygonList, a route legend is added, and the route's own line string becomes a
     * tagged polyline stored in mPolylineOptions and mPolylineList. The four station markers are
     * then drawn again and the camera moves to the first route drawn since isFocus was cleared. It
     * is public and static so it can run without an instance; applyFilter calls it for each route
     * it redraws.
     */
    public static void onPlanedRoutes(PlanedRoute routes) {
        if (routes == null) return;
        // After the loop this holds the last ward vertex, which becomes the camera target below;
        // it stays null when the region has no vertices, and then the camera does not move.
        LatLng latLng = null;
        PolygonOptions options = new PolygonOptions();
        // The ward ring sits under the first feature of a feature collection, unlike the route
        // line below, which is a single geometry.
        if (routes.getData().get(0).getRegions() != null && routes.getData().get(0).getRegions().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size() > 0) {
            for (int i = 0; i < routes.getData().get(0).getRegions().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size(); i++) {
                latLng = new LatLng(routes.getData().get(0).getRegions().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(i).get(1).doubleValue(),
                        routes.getData().get(0).getRegions().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(i).get(0).doubleValue());
                options.add(latLng);
            }
            PolyOptionsModel model = new PolyOptionsModel();
            // The label is built from the ward string resource with the region code and region
            // name as its two arguments, and becomes the ward's legend name.
            model.setRouteName(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.ward),
                    routes.getData().get(0).getRegions().get(0).getRegionCode(), routes.getData().get(0).getRegions().get(0).getRegionName()));
            model.setRouteColor(routes.getData().get(0).getRegions().get(0).getGeometry().getGeometryFillColor());
            model.setWardId(routes.getData().get(0).getRegions().get(0).getId());

            // Keyed by region id, so a later route of the same ward replaces the earlier entry
            // rather than adding a second legend.
            hashMap.put(routes.getData().get(0).getRegions().get(0).getId(), model);
        }
        if (routes.getData().get(0).getRegions() != null && routes.getData().get(0).getRegions().size() > 0) {
            // Same translucent fill rule as in onFuelStationDraw; for example "#FF0000" becomes
            // "#10FF0000".
            int fillColor = Color.parseColor(routes.getData().get(0).getRegions().get(0).getGeometry().getGeometryFillColor().replace("#", "#10"));
            options.fillColor(fillColor);
            options.strokeColor(Color.parseColor(routes.getData().get(0).getRegions().get(0).getGeometry().getGeometryBorderColor()));
        }
        options.strokeWidth(9);

        Legends legends = new Legends();
        // The route legend takes the route name and the route line's colour, not the ward colour,
        // so it matches the polyline drawn below.
        legends.setLegendsName(routes.getData().get(0).getRouteName());
        legends.setLegendsColor(routes.getData().get(0).getCoordinates().getGeometryFillColor());
        legends.setLegendsType(LegendsType.COLOR);
        // The ward id is stored as text, for example region id 12 becomes "12", or "" when the
        // route has no region.
        if (routes.getData() != null && routes.getData().get(0).getRegions() != null && routes.getData().get(0).getRegions().size() > 0) {
            legends.setWardId(routes.getData().get(0).getRegions().get(0).getId().intValue() + "");
        } else {
            legends.setWardId("");
        }
        legendsList.add(legends);
        // The polygon is added even when the ward had no vertices, and kept in mPolygonList so
        // applyFilter can remove it later.
        Polygon polygon = mGoogleMap.addPolygon(options);
        mPolygonList.add(polygon);

        PolylineOptions polylineOptions = new PolylineOptions();
        // The route line is one list of [longitude, latitude] positions rather than rings, so each
        // element is one vertex.
        if (routes.getData().get(0).getCoordinates() != null && routes.getData().get(0).getCoordinates().getGeometryJson().getGeometry().getCoordinates().size() > 0) {
            for (int i = 0; i < routes.getData().get(0).getCoordinates().getGeometryJson().getGeometry().getCoordinates().size(); i++) {
                polylineOptions.add(new LatLng(routes.getData().get(0).getCoordinates().getGeometryJson().getGeometry().getCoordinates().get(i).get(1).doubleValue(),
                        routes.getData().get(0).getCoordinates().getGeometryJson().getGeometry().getCoordinates().get(i).get(0).doubleValue()));
            }
        }
        polylineOptions.width(9);
        polylineOptions.color(Color.parseColor(routes.getData().get(0).getCoordinates().getGeometryFillColor()));
        Polyline polyline = mGoogleMap.addPolyline(polylineOptions);
        // Tagging the polyline with its route lets listeners that receive the Polyline get back
        // the route data.
        polyline.setTag(routes);

        // Saving the options alongside the live line lets the visibility toggles re-add the line
        // after removing it, and lets the tap handler hit-test against its points.
        PolyOptionsModel model = new PolyOptionsModel();
        model.setRouteName(routes.getData().get(0).getRouteName());
        model.setPolylineOptions(polylineOptions);
        model.setPolyline(polyline);

        mPolylineOptions.add(model);

        mPolylineList.add(polyline);
        // Each call adds another marker and outline per station, and each reads element 0 of its
        // static list, so all four lists must be filled before any route is drawn or an
        // IndexOutOfBoundsException ends the call here.
        drawFuelStationMarker();
        drawParkingLotMarker();
        drawTransferStationMarker();
        drawWorkSopStationMarker();
        // isFocus makes only the first route with ward vertices move the camera, to its last ward
        // vertex at zoom 13. onAllVehicles clears the flag so a new vehicle list recentres once.
        if (!isFocus && latLng != null) {
            isFocus = true;
            CameraUpdate center = CameraUpdateFactory.newLatLng(latLng);
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(13);

            mGoogleMap.moveCamera(center);
            mGoogleMap.animateCamera(zoom);
        }
    }

    /**
     * Shared across instances because it is static; set by onPlanedRoutes and cleared in
     * onAllVehicles.
     */
    private static boolean isFocus = false;

    /**
     * Places a fuel-pump marker at the centroid of the first fuel station's geometry and draws its
     * outline. The marker is tagged with the station's data object so the info-window adapter in
     * markerClick picks the fuel station layout. result[0] is used as latitude and result[1] as
     * longitude.
     */
    private static void drawFuelStationMarker() {
        PolygonOptions options = new PolygonOptions();
        options.fillColor(Utils.getColor(fuelStationList.get(0).getData().get(0).getGeometry().getGeometryFillColor(), true));
        options.strokeColor(Utils.getColor(fuelStationList.get(0).getData().get(0).getGeometry().getGeometryBorderColor(), false));
        options.strokeWidth(9);
        double[] result = Utils.centroid(fuelStationList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());
        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(result[0], result[1]))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.fuel_station)));
        marker.setTag(fuelStationList.get(0).getData().get(0));
        // Vertices are swapped from [longitude, latitude] to LatLng order, as in
        // onFuelStationDraw; only the outer ring is drawn.
        if (fuelStationList.get(0).getData().get(0).getGeometry() != null && fuelStationList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size() > 0) {
            for (int i = 0; i < fuelStationList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); i++) {
                options.add(new LatLng(fuelStationList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(1).doubleValue(),
                        fuelStationList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(0).doubleValue()));
            }
        }
        mGoogleMap.addPolygon(options);
    }

    /**
     * Same steps as drawFuelStationMarker for the first parking lot: a centroid marker tagged with
     * the parking lot's data, so its info window uses the parking layout, then an outline polygon
     * from the outer ring.
     */
    private static void drawParkingLotMarker() {
        PolygonOptions options = new PolygonOptions();
        options.fillColor(Utils.getColor(parkingList.get(0).getData().get(0).getGeometry().getGeometryFillColor(), true));
        options.strokeColor(Utils.getColor(parkingList.get(0).getData().get(0).getGeometry().getGeometryBorderColor(), false));
        options.strokeWidth(9);
        double[] result = Utils.centroid(parkingList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());
        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(result[0], result[1]))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.parking_lot)));
        marker.setTag(parkingList.get(0).getData().get(0));
        if (parkingList.get(0).getData().get(0).getGeometry() != null && parkingList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size() > 0) {
            for (int i = 0; i < parkingList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); i++) {
                options.add(new LatLng(parkingList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(1).doubleValue(),
                        parkingList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(0).doubleValue()));
            }
        }
        mGoogleMap.addPolygon(options);
    }

    /**
     * Same steps as the fuel and parking versions, but transfer station geometry is a feature
     * collection, so both the centroid and the outline use the first feature's coordinates.
     */
    private static void drawTransferStationMarker() {
        PolygonOptions options = new PolygonOptions();
        options.strokeWidth(9);
        options.fillColor(Utils.getColor(transferList.get(0).getData().get(0).getGeometry().getGeometryFillColor(), true));
        options.strokeColor(Utils.getColor(transferList.get(0).getData().get(0).getGeometry().getGeometryBorderColor(), false));
        double[] result = Utils.centroid(transferList.get(0).getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates());
        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(result[0], result[1]))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.transfer_station)));
        marker.setTag(transferList.get(0).getData().get(0));
        if (transferList.get(0).getData().get(0).getGeometry() != null && transferList.get(0).getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size() > 0) {
            for (int i = 0; i < transferList.get(0).getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).size(); i++) {
                options.add(new LatLng(transferList.get(0).getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(i).get(1).doubleValue(),
                        transferList.get(0).getData().get(0).getGeometry().getGeometryJson().getFeatures().get(0).getGeometry().getCoordinates().get(0).get(i).get(0).doubleValue()));
            }
        }
        mGoogleMap.addPolygon(options);
    }

    /**
     * Same steps for the first workshop: a centroid marker with the workshop icon, tagged for the
     * workshop info window, then the outer ring drawn as a polygon.
     */
    private static void drawWorkSopStationMarker() {
        PolygonOptions options = new PolygonOptions();
        options.strokeWidth(9);
        options.fillColor(Utils.getColor(workShopList.get(0).getData().get(0).getGeometry().getGeometryFillColor(), true));
        options.strokeColor(Utils.getColor(workShopList.get(0).getData().get(0).getGeometry().getGeometryBorderColor(), false));
        double[] result = Utils.centroid(workShopList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates());
        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(result[0], result[1])).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_workshop)));
        marker.setTag(workShopList.get(0).getData().get(0));
        if (workShopList.get(0).getData().get(0).getGeometry() != null && workShopList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size() > 0) {
            for (int i = 0; i < workShopList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).size(); i++) {
                options.add(new LatLng(workShopList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(1).doubleValue(),
                        workShopList.get(0).getData().get(0).getGeometry().getGeometryJson().getGeometry().getCoordinates().get(0).get(i).get(0).doubleValue()));
            }
        }
        mGoogleMap.addPolygon(options);
    }

    /**
     * Stops the repeating frame before the socket is dropped, because runnable sends through
     * mWebSocket and would dereference null once the field is cleared. Cancelling the dispatcher's
     * calls then ends any outstanding request on this client.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mStopHandler = true;
        mStopHandler = true;
        isSocketClosed = true;
        if (handler != null && runnable != null) {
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
    }

    /**
     * Stores the context in the static mContext that the static drawing methods use for resources.
     * The cast assumes the host activity is a MainActivity and throws ClassCastException
     * otherwise; registering here is what routes vehicle lists and filters to this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        sharedDataManager = SharedDataManager.getInstance(mContext);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setLiveTrackingAllVehiclesInterface(this);
        }
        client = new OkHttpClient();
    }

    /**
     * Binds the views and asks the child SupportMapFragment, which the layout must contain under
     * the id map, for its map. onMapReady runs later, so vehicle lists that arrive first get no
     * markers until their first socket fix.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_live_tracking, container, false);
        rlMap = (RelativeLayout) view.findViewById(R.id.rlMap);
        tvMapIndicator = (TextView) view.findViewById(R.id.tvMapIndicator);
        tvChangeMap = (TextView) view.findViewById(R.id.tvChangeMap);
        tvFilterSearch = (TextView) view.findViewById(R.id.tvFilterSearch);
        tvNoDataAvailable = view.findViewById(R.id.tvNoDataAvailable);
        progressBar = view.findViewById(R.id.progressBar);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // The map-type button starts hidden, so showDialogChangeMap is reachable only if something
        // makes it visible.
        tvChangeMap.setVisibility(View.GONE);
        return view;
    }

    /**
     * Keeps the map in the static field, empties the route legends, centres the camera on the
     * configured centre at zoom 11 and installs the tap, marker-click, search, map-type, legend
     * and info-window handlers. Until this runs, mGoogleMap is null and the update methods drop
     * socket data.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mGoogleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        if (legendsList != null) {
            legendsList.clear();
        }
        // The cleared list is replaced by a new one, so the legend list always exists after the
        // map is ready.
        legendsList = new ArrayList<>();
        LatLng latLng = new LatLng(Constants.centerLatitude, Constants.centerLongitude);
        CameraUpdate center = CameraUpdateFactory.newLatLng(latLng);
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(11);
        googleMap.moveCamera(center);
        googleMap.animateCamera(zoom);
        // A tap marks the first route with a vertex within 15 metres of the tap and labels it with
        // the route name. Distances are measured to vertices, not to the segments between them:
        // with vertices 100 metres apart, a tap halfway along is 50 metres from both and matches
        // nothing.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng mLatLng) {
                System.out.println("Lat,Lng : " + mLatLng.latitude + "," + mLatLng.longitude);
                PolylineOptions polylineOptions = null;
                boolean provideLocation = false;
                String title = "";
                for (PolyOptionsModel model : mPolylineOptions) {
                    polylineOptions = model.getPolylineOptions();
                    for (LatLng location : polylineOptions.getPoints()) {
                        float[] distance = new float[1];
                        Location.distanceBetween(mLatLng.latitude, mLatLng.longitude, location.latitude, location.longitude, distance);
                        // The inner break ends the vertex scan; the check after it ends the route
                        // scan, so earlier routes in mPolylineOptions win when two are close.
                        if (distance[0] < 15) {
                            title = model.getRouteName();
                            provideLocation = true;
                            break;
                        }
                    }
                    if (provideLocation) {
                        break;
                    }
                }
                if (provideLocation && polylineOptions != null) {
                    // Only one route-name marker exists at a time, so the previous one is removed
                    // first.
                    if (marker != null) marker.remove();
                    MarkerOptions options = new MarkerOptions();
                    options.title(title);
                    options.position(new LatLng(mLatLng.latitude, mLatLng.longitude));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mLatLng.latitude, mLatLng.longitude)));
                    marker = googleMap.addMarker(options);
                    marker.showInfoWindow();
                }
            }
        });

        // Vehicle markers, tagged with ImeiPlottedOnMap, open the single-vehicle tracking screen
        // with that object under the extra "name". Returning true consumes the click, which stops
        // the map's default centring, so the info window is shown by hand for every marker.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTag() instanceof ImeiPlottedOnMap) {
                    ImeiPlottedOnMap user = (ImeiPlottedOnMap) marker.getTag();
                    if (user != null) {
                        Intent intent = new Intent(getActivity(), LiveTrackVehicleActivity.class);
                        intent.putExtra("name", user);
                        startActivity(intent);
                    }
                }
                marker.showInfoWindow();
                return true;
            }
        });

        tvFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists the registration numbers collected by the last onAllVehicles.
                showSearchFilterDialog(regNoList);
            }
        });

        tvChangeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogChangeMap();
            }
        });

        tvMapIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When filterWardId is positive, only the ward with that id gets a legend;
                // otherwise every ward in hashMap does. Each ward legend gets the ward's name and
                // fill colour.
                ArrayList<Legends> wardList = new ArrayList<>();
                for (PolyOptionsModel config : hashMap.values()) {
                    if (filterWardId > 0) {
                        int wardId = config.getWardId();
                        if (filterWardId == wardId) {
                            Legends wardLegend = new Legends();
                            wardLegend.setLegendsName(config.getRouteName());
                            wardLegend.setLegendsColor(config.getRouteColor());
                            wardLegend.setLegendsType(LegendsType.COLOR);
                            wardList.add(wardLegend);
                        }
                    } else {
                        Legends wardLegend = new Legends();
                        wardLegend.setLegendsName(config.getRouteName());
                        wardLegend.setLegendsColor(config.getRouteColor());
                        wardLegend.setLegendsType(LegendsType.COLOR);
                        wardList.add(wardLegend);
                    }
                }
                Bundle args = new Bundle();
                // The dialog receives route legends, ward legends and the current route
                // visibility, so its toggle starts in the state the map shows.
                args.putParcelableArrayList("legends", legendsList);
                args.putParcelableArrayList("ward_legends", wardList);
                args.putBoolean("isPlannedRouteVisible", isPlannedRouteVisible);
                legendsDialog = new LegendsDialog();
                legendsDialog.onAttach(getContext());
                legendsDialog.setArguments(args);
                legendsDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
                legendsDialog.show(getFragmentManager(), "LegendsDialog");
            }
        });
        markerClick();
    }

    /**
     * Installs one info-window adapter that picks a layout from the marker's tag type: fuel
     * station, parking lot, transfer station or workshop. Any other tag, such as a vehicle or the
     * route-name marker, returns null from both methods, and the map then draws its default window
     * with the marker title.
     */
    private void markerClick() {
        mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                Object markerTag = marker.getTag();
                if (marker.getTag() instanceof DatumFuelStation) {
                    return setFuelStationDetails(inflater, markerTag);
                } else if (marker.getTag() instanceof DatumParkingLot) {
                    return setParkingLotDetails(inflater, markerTag);
                } else if (marker.getTag() instanceof DatumTransfer) {
                    return setTransferStationDetails(inflater, markerTag);
                } else if (marker.getTag() instanceof DatumWorkStation) {
                    return setWorkShopStationDetails(inflater, markerTag);
                }
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Fills the fuel station window with name, address and two contact numbers. Each field falls
     * back to the "na" string when TextUtils.isEmpty is true, which covers both null and "".
     */
    private View setFuelStationDetails(LayoutInflater inflater, Object markerTag) {
        DatumFuelStation station = (DatumFuelStation) markerTag;
        if (station == null) return null;
        View view = inflater.inflate(R.layout.layout_fuel_station_marker_window, null);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvContactOne = view.findViewById(R.id.tvContactOne);
        TextView tvContactTwo = view.findViewById(R.id.tvContactTwo);
        if (!TextUtils.isEmpty(station.getFuelStationName())) {
            tvName.setText(station.getFuelStationName());
        } else {
            tvName.setText(getString(R.string.na));
        }

        if (!TextUtils.isEmpty(station.getFuelStationAddress())) {
            tvAddress.setText(station.getFuelStationAddress());
        } else {
            tvAddress.setText(getString(R.string.na));
        }

        if (!TextUtils.isEmpty(station.getFuelStationInchargePhoneNo1())) {
            tvContactOne.setText(station.getFuelStationInchargePhoneNo1());
        } else {
            tvContactOne.setText(getString(R.string.na));
        }

        if (!TextUtils.isEmpty(station.getFuelStationInchargePhoneNo2())) {
            tvContactTwo.setText(station.getFuelStationInchargePhoneNo2());
        } else {
            tvContactTwo.setText(getString(R.string.na));
        }
        return view;
    }

    /**
     * Same fallback rule as setFuelStationDetails, with one contact number and the parking lot
     * layout.
     */
    private View setParkingLotDetails(LayoutInflater inflater, Object markerTag) {
        DatumParkingLot station = (DatumParkingLot) markerTag;
        if (station == null) return null;
        View view = inflater.inflate(R.layout.layout_parking_lot_marker_window, null);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvContact = view.findViewById(R.id.tvContactOne);
        if (!TextUtils.isEmpty(station.getParkingLotName())) {
            tvName.setText(station.getParkingLotName());
        } else {
            tvName.setText(getString(R.string.na));
        }

        if (!TextUtils.isEmpty(station.getAddress())) {
            tvAddress.setText(station.getAddress());
        } else {
            tvAddress.setText(getString(R.string.na));
        }

        if (!TextUtils.isEmpty(station.getContactNo())) {
            tvContact.setText(station.getContactNo());
        } else {
            tvContact.setText(getString(R.string.na));
        }
        return view;
    }

    /**
     * Shows only name and address for a transfer station, each falling back to the "na" string
     * when empty.
     */
    private View setTransferStationDetails(LayoutInflater inflater, Object markerTag) {
        DatumTransfer station = (DatumTransfer) markerTag;
        if (station == null) return null;
        View view = inflater.inflate(R.layout.layout_trasfer_station_marker_window, null);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        if (!TextUtils.isEmpty(station.getTransferStationName())) {
            tvName.setText(station.getTransferStationName());
        } else {
            tvName.setText(getString(R.string.na));
        }

        if (!TextUtils.isEmpty(station.getTransferStationAddress())) {
            tvAddress.setText(station.getTransferStationAddress());
        } else {
            tvAddress.setText(getString(R.string.na));
        }
        return view;
    }

    /**
     * Shows the workshop name and address, each falling back to the "na" string when null or
     * empty.
     */
    private View setWorkShopStationDetails(LayoutInflater inflater, Object markerTag) {
        DatumWorkStation station = (DatumWorkStation) markerTag;
        if (station == null) return null;
        View view = inflater.inflate(R.layout.layout_work_station__marker_window, null);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        if (!TextUtils.isEmpty(station.getWorkshops_name())) {
            tvName.setText(station.getWorkshops_name());
        } else {
            tvName.setText(getString(R.string.na));
        }

        if (!TextUtils.isEmpty(station.getWorkshops_address())) {
            tvAddress.setText(station.getWorkshops_address());
        } else {
            tvAddress.setText(getString(R.string.na));
        }
        return view;
    }

    /**
     * Opens a non-cancelable search dialog listing registration numbers that narrows as the user
     * types. The adapter is built from the field regNoList, not from the parameter. Picking an
     * entry opens the tracking screen for that vehicle.
     */
    public void showSearchFilterDialog(List<String> regNoList) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.search_dialog_layout);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView closeTxt = dialog.findViewById(R.id.closeTxt);
        closeTxt.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ListView listing = dialog.findViewById(R.id.listing);
        EditText searchingEdit = dialog.findViewById(R.id.searchingEdit);
        adapter = new ArrayAdapter<>(mContext,
                R.layout.items_view, this.regNoList);
        listing.setAdapter(adapter);
        listing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                Object obj = parent.getItemAtPosition(position);
                // The registration number is mapped back to its index in regNoList, and that index
                // is then used in listImei, which onAllVehicles fills with regNoList, vehicle by
                // vehicle. With duplicate registration numbers, the first one wins.
                int itemPosition = getItemPosition(String.valueOf(obj));
                if (itemPosition != -1) {
                    // listImei holds one entry per vehicle, so any index from getItemPosition is
                    // in range as long as the two lists were filled together.
                    ImeiPlottedOnMap user = listImei.get(itemPosition);
                    if (user != null) {
                        Intent intent = new Intent(getActivity(), LiveTrackVehicleActivity.class);
                        intent.putExtra("name", user);
                        startActivity(intent);
                    }
                }
            }
        });
        searchingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change builds a fresh adapter over the filtered list; an empty query shows
                // the full list again.
                adapter = new ArrayAdapter<>(mContext,
                        R.layout.items_view, getFilter(searchingEdit.getText().toString().trim()));
                listing.setAdapter(adapter);
            }
        });
        dialog.show();
    }

    /**
     * Returns the whole list for an empty query, else the entries containing the query regardless
     * of case; for example "ab12" matches "XAB123" but not "AB-12". Lower-casing uses the default
     * locale.
     */
    public List<String> getFilter(String filterText) {
        List<String> filterList = new ArrayList<>();
        if (filterText.isEmpty()) {
            return regNoList;
        }
        for (String option : regNoList) {
            if (option.toLowerCase().contains(filterText.toLowerCase())) {
                filterList.add(option);
            }
        }
        return filterList;
    }

    /**
     * Linear search for an exact, case-sensitive match, returning the first index found or -1 when
     * none equals the text.
     */
    public int getItemPosition(String str) {
        for (int i = 0; i < regNoList.size(); i++) {
            String pos = regNoList.get(i);
            if (str.equals(pos)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Offers the four map types; each choice applies to the shared map and closes the dialog, and
     * the cancel icon closes it without change.
     */
    public void showDialogChangeMap() {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_map);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView ivCancel = dialog.findViewById(R.id.ivCancel);
        TextView tvNormal = dialog.findViewById(R.id.tvNormal);
        TextView tvSatellite = dialog.findViewById(R.id.tvSatellite);
        TextView tvTerrain = (TextView) dialog.findViewById(R.id.tvTerrain);
        TextView tvHybrid = (TextView) dialog.findViewById(R.id.tvHybrid);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                dialog.dismiss();
            }
        });
        tvSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });
        tvTerrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });
        tvHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requests one vehicle's planned route from the current server URL plus the route path and
     * vehicle id. Running on THREAD_POOL_EXECUTOR lets the requests for many vehicles proceed in
     * parallel instead of one at a time on AsyncTask's default serial executor.
     */
    private void getPlanedRouteByVehicleId(String vehicleId) {
        BackgroundTask getPlannedRoute = new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_PLANED_ROUTE_VEHICLE + vehicleId, null, MethodTypes.GET, RequestTypes.GET_PLANED_ROUTE_VEHICLE);
        getPlannedRoute.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private List<String> regDuplicate = new ArrayList<>();

    /**
     * Opens a new socket to the configured socket server. Setting isConnecting first makes the
     * next onOpen send the subscriptions; after teardown has set isDiscard and nulled the client,
     * a new client is created here.
     */
    private void start() {
        isConnecting = true;
        if (isDiscard && client == null) {
            isDiscard = false;
            client = new OkHttpClient();
        }
        // onAllVehicles opens the socket once the vehicle list exists. Updates that arrive before
        // the map is ready are dropped by the checks in the update methods.
        Request request = new Request.Builder().url(sharedDataManager.getCurrentSocketServerUrl()).build();
        EchoWebSocketListener listener = new EchoWebSocketListener(this);
        try {
            // newWebSocket connects asynchronously and reports through the listener, which calls
            // back into this fragment's onOpen, onMessage and onFailure.
            mWebSocket = client.newWebSocket(request, listener);
            // The client's executor is shut down here, so each later connection is given a fresh
            // OkHttpClient first, as onAllVehicles and onFailure do before calling start().
            client.dispatcher().executorService().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses each text frame with Gson and handles only frames whose t field is 7: "gps_data"
     * events go to updateTrackingDataBySocket, "alert" events to updateRoutePercentage. Any other
     * event is ignored, and a malformed frame is printed and skipped without closing the socket.
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            LiveTracking liveTracking = new Gson().fromJson(text, LiveTracking.class);
            if (liveTracking.getT() == 7) {
                if (liveTracking.getD().getEvent().equals("gps_data")) {
                    if (liveTracking.getD() != null && liveTracking.getD().getData() != null) {
                        updateTrackingDataBySocket(liveTracking.getD().getData());
                    }
                } else if (liveTracking.getD().getEvent().equals("alert")) {
                    updateRoutePercentage(liveTracking.getD().getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binary frames are ignored.
     */
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
    }

    /**
     * Set by onDestroyView and resetData to stop onFailure from reconnecting; start() clears it
     * again when it has to recreate the client.
     */
    private boolean isDiscard = false;

    /**
     * Shows the progress bar in place of the map, stops the repeating frame, drops socket and
     * client, and clears the map and ward table. The handler is replaced with a new one bound to
     * the calling thread's looper, so this must run on the main thread for later posts to land
     * there.
     */
    private void resetData() {
        rlMap.setVisibility(View.GONE);
        tvNoDataAvailable.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        isDiscard = true;
        isConnecting = false;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }
        if (client != null) {
            client.dispatcher().cancelAll();
            client = null;
        }
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }
        if (hashMap != null) {
            hashMap.clear();
        }
        handler = new Handler();
    }

    /**
     * Tears down the same way as onDetach and also sets isDiscard, so a retry already posted by
     * onFailure does not reconnect after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("onDestroyView");
        isDiscard = true;
        isConnecting = false;
        if (handler != null && runnable != null) {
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
    }

    /**
     * Server-initiated closing is ignored here; only onFailure reconnects.
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
    }

    /**
     * Each failure schedules its handling after Utils.SOCKET_RETRY_DELAY_MILLIS. If the failed
     * socket is still the current one, the repeating frame, socket and client are dropped and a
     * new connection is made with a fresh client unless isDiscard is set.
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
            // start() resets isConnecting, so the new connection's onOpen re-sends every
            // subscription.
            if (!isDiscard) {
                // A new client is needed because start() shut down the executor of the one just
                // discarded.
                client = new OkHttpClient();
                start();
            }
        }, Utils.SOCKET_RETRY_DELAY_MILLIS);
    }

    /**
     * A ward id of zero or less clears the filter: every vehicle marker becomes visible and every
     * planned route is redrawn. A positive id keeps visible only vehicle markers whose ward id
     * text equals it, and redraws only routes whose first region has that id. For example, with
     * ward 5 a vehicle with ward "5" stays shown, while ward "12", "" or an unset ward is hidden;
     * markers with a null tag keep their visibility.
     */
    private void applyFilter(int wardId) {
        if (wardId == 0 || wardId < 0) {
            filterWardId = -1;
            if (markerList != null && markerList.size() > 0) {
                for (Marker marker : markerList) {
                    marker.setVisible(true);
                }
            }

            // Old polygons and lines are removed before onPlanedRoutes draws them again, and
            // legendsList is emptied because each redraw adds its legend back.
            if (mPlannedList != null && mPlannedList.size() > 0) {
                isPlannedRouteVisible = true;
                legendsList.clear();
                for (Polygon polygon : mPolygonList) {
                    polygon.remove();
                }
                for (Polyline polyline : mPolylineList) {
                    polyline.remove();
                }
                mPolylineOptions.clear();
                for (PlanedRoute planedRoutes : mPlannedList) {
                    if (planedRoutes != null && planedRoutes.getData().size() > 0 && planedRoutes.getData().get(0).getRegions() != null && planedRoutes.getData().get(0).getRegions().size() > 0) {
                        onPlanedRoutes(planedRoutes);
                    }
                }
            }
        } else {
            filterWardId = wardId;
            if (markerList != null && markerList.size() > 0) {
                for (Marker marker : markerList) {
                    // markerList holds only vehicle markers, so each tag here is an
                    // ImeiPlottedOnMap or null.
                    ImeiPlottedOnMap plotted = (ImeiPlottedOnMap) marker.getTag();
                    if (plotted != null) {
                        String vWardId = plotted.getWardId();
                        String fWardId = "" + wardId;
                        if (!TextUtils.isEmpty(vWardId) && vWardId.equals(fWardId)) {
                            marker.setVisible(true);
                        } else {
                            marker.setVisible(false);
                        }
                    }
                }
            }

            if (mPlannedList != null && mPlannedList.size() > 0) {
                isPlannedRouteVisible = true;
                legendsList.clear();
                for (Polygon polygon : mPolygonList) {
                    polygon.remove();
                }
                for (Polyline polyline : mPolylineList) {
                    polyline.remove();
                }
                // Routes whose first region is another ward are not redrawn, so only the chosen
                // ward's route and outline remain on the map.
                for (PlanedRoute planedRoutes : mPlannedList) {
                    if (planedRoutes != null && planedRoutes.getData().size() > 0 && planedRoutes.getData().get(0).getRegions() != null && planedRoutes.getData().get(0).getRegions().size() > 0) {
                        // The region id is unboxed for the comparison, so a route whose first
                        // region has a null id throws here.
                        if (wardId == planedRoutes.getData().get(0).getRegions().get(0).getId()) {
                            onPlanedRoutes(planedRoutes);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a coverage alert to the matching vehicle: the new percentage is stored and its
     * marker relabelled as "registration (percent%)", keeping the marker's current rotation.
     * Alerts are dropped when the fragment is detached or the map is not ready.
     */
    private void updateRoutePercentage(Data data) {
        try {
            if (getActivity() != null && mGoogleMap != null) {
                // Posted to the main thread for the same reason as GPS fixes. The new percentage
                // is stored and the marker label rebuilt with it.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (listImei == null || listImei.isEmpty()) {
                                return;
                            }
                            for (ImeiPlottedOnMap vehicle : listImei) {
                                // The numeric IMEI is compared as decimal text; for example 351234
                                // matches a stored "351234". The loop stops at the first match,
                                // and a vehicle not yet plotted keeps its old percentage because
                                // there is no marker to relabel.
                                if (Long.toString(data.getImei()).equals(vehicle.getImei())) {
                                    if (vehicle.isPlotted()) {
                                        vehicle.setCoveragePercentage(data.getCoveragePercentage());
                                        new AddMarker(vehicle.getMarker(), vehicle.getTitle() + " (" + vehicle.getCoveragePercentage() + "%)", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, (int) vehicle.getMarker().getRotation());
                                    }
                                    break;
                                }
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

    boolean mStopHandler = false;
    /**
     * Set by start() and consumed by the next onOpen, so subscriptions are sent once per
     * connection attempt.
     */
    boolean isConnecting = false;
    boolean isSocketClosed = false;
    /**
     * Both coverage prefixes hold the same text; coverage topics are keyed by vehicle id while GPS
     * topics use the IMEI.
     */
    public String VEHICLE_ROUTE_COVERAGE_BY_VEHICLE_ID = "alert:route_percentage_";
    public String LIVE_GPS_ID = "gps_data:";
    public String LIVE_ROUTE_COVERAGE = "alert:route_percentage_";
    /**
     * Created with the fragment, bound to the looper of the thread that constructs it; it
     * schedules the repeating frame.
     */
    Handler handler = new Handler();
    Marker markerVehicle = null;
    /**
     * Sends {"t":8} and schedules itself again. onOpen posts it first one second after
     * subscribing; teardown removes it before nulling mWebSocket, because it sends through that
     * field.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("t", 8);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mWebSocket.send(jsonObject.toString());
            handler.postDelayed(this, 30000); // repeats every 30 seconds
        }
    };

    /**
     * On the first open after start(), sends two subscribe frames per vehicle, for example
     * "gps_data:123" for IMEI 123 and "alert:route_percentage_45" for vehicle 45, each shaped as
     * {"t":1,"d":{"topic":...}}. It then starts the repeating frame. Later opens with isConnecting
     * already false send nothing.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (isConnecting) {
            isConnecting = false;
            for (ImeiPlottedOnMap imeiPlottedOnMap : listImei) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("t", 1);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("topic", LIVE_GPS_ID + imeiPlottedOnMap.getImei());
                    jsonObject.put("d", jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebSocket.send(jsonObject.toString());

                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("t", 1);
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("topic", VEHICLE_ROUTE_COVERAGE_BY_VEHICLE_ID + imeiPlottedOnMap.getVehicleId());
                    jsonObject2.put("d", jsonObject3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebSocket.send(jsonObject2.toString());
            }
            if (handler != null) {
                handler.postDelayed(runnable, 1000);
            }
        }
    }

    /**
     * Applies one GPS fix to the vehicle with the same IMEI, on the main thread. A vehicle not yet
     * plotted gets a new centred marker with its label and the fix's direction, is added to
     * markerList and subscribed to its coverage topic. A plotted one has its stored position
     * updated, its icon rotated and its marker animated to the new point over one second.
     */
    private void updateTrackingDataBySocket(Data data) {
        try {
            if (getActivity() != null && mGoogleMap != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (listImei == null || listImei.isEmpty()) {
                                return;
                            }
                            for (ImeiPlottedOnMap vehicle : listImei) {
                                // Matching is on IMEI as decimal text and stops at the first
                                // match, so a fix for an IMEI not in listImei is ignored.
                                if (Long.toString(data.getImei()).equals(vehicle.getImei())) {
                                    if (!vehicle.isPlotted()) {
                                        LatLng latLng = new LatLng(data.getLat(), data.getLng());
                                        Marker newMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng));
                                        newMarker.setAnchor(0.5f, 0.5f);
                                        new AddMarker(newMarker, vehicle.getTitle() + " (" + vehicle.getCoveragePercentage() + "%)", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, data.getDirection());
                                        vehicle.setPlotted(true);
                                        vehicle.setMarker(newMarker);
                                        vehicle.setLatitude(data.getLat());
                                        vehicle.setLongitude(data.getLng());
                                        newMarker.setTag(vehicle);
                                        // A marker created here joins markerList so later
                                        // applyFilter calls can show or hide it.
                                        markerList.add(newMarker);

                                        JSONObject jsonObject2 = new JSONObject();
                                        try {
                                            jsonObject2.put("t", 1);
                                            JSONObject jsonObject3 = new JSONObject();
                                            jsonObject3.put("topic", LIVE_ROUTE_COVERAGE + vehicle.getVehicleId());
                                            jsonObject2.put("d", jsonObject3);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        mWebSocket.send(jsonObject2.toString());
                                    } else {
                                        Marker marker = vehicle.getMarker();
                                        Location currentLocation = new Location("");
                                        currentLocation.setLatitude(marker.getPosition().latitude);
                                        currentLocation.setLongitude(marker.getPosition().longitude);

                                        Location locToMove = new Location("");
                                        locToMove.setLatitude(data.getLat());
                                        locToMove.setLongitude(data.getLng());
                                        // The stored position jumps to the new fix at once while
                                        // the marker reaches it only at the end of animateMarker's
                                        // second.
                                        vehicle.setLatitude(data.getLat());
                                        vehicle.setLongitude(data.getLng());
                                        // Location.bearingTo gives degrees east of true north in
                                        // the range -180 to 180; for example a move due east gives
                                        // about 90 and due west about -90.
                                        float bearing = currentLocation.bearingTo(locToMove);

                                        double longitude1 = data.getLng() - marker.getPosition().longitude;
                                        double latitude1 = Math.cos(marker.getPosition().latitude) * Math.sin(data.getLng()) - Math.sin(marker.getPosition().latitude) * Math.cos(data.getLng()) * Math.cos(longitude1);
                                        double bearing1 = 360 - (Math.toDegrees(Math.atan2(Math.sin(longitude1) * Math.cos(data.getLng()), latitude1)) + 360) % 360;
                                        double bearing2 = bearing1 * Math.PI / 180;
                                        System.out.println("Bearing : " +bearing+" :: "+bearing1+" :: "+bearing2+" :: "+(bearing2 * 180 / Math.PI));
                                        // The device's direction is preferred when non-zero;
                                        // otherwise the bearing computed from the last drawn
                                        // position is used, truncated to int. When both are zero
                                        // the icon is left as it is.
                                        if (data.getDirection() != 0) {
                                            int bearing3 = data.getDirection();
                                            new AddMarker(marker, vehicle.getTitle() + " (" + vehicle.getCoveragePercentage() + "%)", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, bearing3);
                                        } else if (bearing != 0) {
                                            new AddMarker(marker, vehicle.getTitle() + " (" + vehicle.getCoveragePercentage() + "%)", getActivity(), R.drawable.color_tipper_new, MarkerType.Current, (int) bearing);
                                        }
                                        // The animation starts from wherever the marker is now,
                                        // which is mid-way when a new fix arrives before the
                                        // previous animation ends.
                                        animateMarker(locToMove, marker);
                                    }
                                    break;
                                }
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
     * Passed to the legends dialog and updated by the visibility toggles; onAllVehicles and
     * applyFilter set it back to true.
     */
    private boolean isPlannedRouteVisible = true;

    @Override
    public void onAllVehicles(AllVehicle vehicle) {
    }

    /**
     * Vehicle markers only, in plotting order; applyFilter shows or hides each by its ward.
     */
    private ArrayList<Marker> markerList = new ArrayList<>();
    /**
     * Registration numbers appended in the same iteration as listImei, which keeps the two lists
     * index-aligned for the search dialog.
     */
    private ArrayList<String> regNoList = new ArrayList<>();

    /**
     * A null or empty map shows the no-data view and leaves everything else untouched. Otherwise
     * the shared state and the map are cleared, each vehicle becomes an ImeiPlottedOnMap, its last
     * GPS fix is plotted when the map is ready, one planned-route request is sent per vehicle, and
     * the socket is reopened for the new list.
     */
    @Override
    public void onAllVehicles(Map<Integer, List<Datum>> vehicle) {
        if (vehicle == null || vehicle.size() == 0) {
            rlMap.setVisibility(View.GONE);
            tvNoDataAvailable.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            rlMap.setVisibility(View.VISIBLE);
            tvNoDataAvailable.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            isPlannedRouteVisible = true;
            if (allVehicle != null) {
                allVehicle.clear();
            }
            mPolylineOptions.clear();
            listImei = new ArrayList<>();
            // Shared lookup of the raw vehicle data by vehicle id, rebuilt for each list.
            Utils.ALL_VEHICLE_HASHMAP.clear();
            hashMap.clear();
            filterWardId = -1;
            markerList.clear();
            regNoList.clear();
            legendsList.clear();
            if (mGoogleMap != null) {
                // clear removes every marker, polygon and polyline from the map, including station
                // markers and the route-name marker.
                mGoogleMap.clear();
            }
            if (mPlannedList != null) {
                mPlannedList.clear();
            }
            // Cleared so the first route drawn for this list moves the camera again.
            isFocus = false;
            allVehicle = vehicle;
            for (Map.Entry<Integer, List<Datum>> entry : vehicle.entrySet()) {
                List<Datum> allVehicleList = entry.getValue();
                for (int i = 0; i < allVehicleList.size(); i++) {
                    Utils.ALL_VEHICLE_HASHMAP.put(allVehicleList.get(i).getId(), allVehicleList.get(i));
                    ImeiPlottedOnMap imeiVehicle = new ImeiPlottedOnMap();
                    imeiVehicle.setVehicleTypeId(allVehicleList.get(i).getVehicleTypeId() + "");
                    imeiVehicle.setVehicleType_name("" + allVehicleList.get(i).getVehicle_types().getVehicle_type_name());
                    if (allVehicleList.get(i).getSubRegions() != null && allVehicleList.get(i).getSubRegions().size() > 0) {
                        // Takes the first transfer station of the first sub-region, or -1 when
                        // there is none; for example a sub-region with no transfer stations gives
                        // "-1".
                        imeiVehicle.setTransferStationId(((allVehicleList.get(i).getSubRegions().get(0).getTransferStations() != null
                                && allVehicleList.get(i).getSubRegions().get(0).getTransferStations().size() > 0) ? allVehicleList.get(i).getSubRegions().get(0).getTransferStations().get(0).getTransfer_station_id() : -1) + "");
                    } else {
                        imeiVehicle.setTransferStationId("-1");
                    }
                    // Parsing and re-printing normalises the zone id, for example "07" becomes
                    // "7"; a non-numeric zone id throws NumberFormatException and ends the whole
                    // update.
                    imeiVehicle.setZoneId(Integer.parseInt(sharedDataManager.getZoneId()) + "");
                    if (allVehicleList.get(i).getGpsDevices() != null && allVehicleList.get(i).getGpsDevices().size() > 0) {
                        // Only the first GPS device's IMEI is kept; without a device the IMEI is
                        // left unset here.
                        imeiVehicle.setImei(allVehicleList.get(i).getGpsDevices().get(0).getImeiNo());
                    }
                    imeiVehicle.setPlotted(false);
                    imeiVehicle.setVehicleRegNo(allVehicleList.get(i).getRegistrationNo());
                    regNoList.add(allVehicleList.get(i).getRegistrationNo());
                    if (allVehicleList.get(i).getEmployees() != null && allVehicleList.get(i).getEmployees().size() > 0) {
                        imeiVehicle.setVehicleDriverPhone(allVehicleList.get(i).getEmployees().get(0).getMobileNo1());
                        // The driver shown is the first employee, with the name built as first
                        // name, a space, then last name; with no employees both fields become "".
                        imeiVehicle.setVehicleDriverName(allVehicleList.get(i).getEmployees().get(0).getFirstName() + " " + allVehicleList.get(i).getEmployees().get(0).getLastName());
                    } else {
                        imeiVehicle.setVehicleDriverName("");
                        imeiVehicle.setVehicleDriverPhone("");
                    }
                    imeiVehicle.setTitle(allVehicleList.get(i).getRegistrationNo());
                    imeiVehicle.setVehicleId(allVehicleList.get(i).getId() + "");
                    if (allVehicleList.get(i).getRegions() != null && allVehicleList.get(i).getRegions().size() > 0) {
                        if (allVehicleList.get(i).getRegions().get(0).getFuelStation() != null && allVehicleList.get(i).getRegions().get(0).getFuelStation().size() > 0) {
                            imeiVehicle.setFuelStationId(allVehicleList.get(i).getRegions().get(0).getFuelStation().get(0).getFuelStationId() + "");
                        }
                        if (allVehicleList.get(i).getRegions().get(0).getParkingLot() != null && allVehicleList.get(i).getRegions().get(0).getParkingLot().size() > 0) {
                            imeiVehicle.setParkingLotId(allVehicleList.get(i).getRegions().get(0).getParkingLot().get(0).getParkinglotId() + "");
                        }
                    }
                    imeiVehicle.setTripsToTs(allVehicleList.get(i).getMeta().getTransferStationTripCount());
                    // Coverage comes from the first route status; for example no statuses, or a
                    // null percentage, gives 0, so the label reads "registration (0%)".
                    imeiVehicle.setCoveragePercentage(allVehicleList.get(i).getVehicleRouteStatuses() != null && allVehicleList.get(i).getVehicleRouteStatuses().size() > 0 && allVehicleList.get(i).getVehicleRouteStatuses().get(0).getCoveragePercentage() != null ? allVehicleList.get(i).getVehicleRouteStatuses().get(0).getCoveragePercentage() : 0);
                    if (allVehicleList.get(i).getSubRegions() != null && allVehicleList.get(i).getSubRegions().size() > 0) {
                        // The ward is the first sub-region's id as text; it stays unset without
                        // sub-regions, and applyFilter then hides the vehicle under any ward
                        // filter.
                        imeiVehicle.setWardId(allVehicleList.get(i).getSubRegions().get(0).getId().intValue() + "");
                    }
                    // A marker is placed only when the map is ready and a last GPS datum exists;
                    // the centre anchor makes rotation pivot around the icon's middle.
                    if (mGoogleMap != null && allVehicleList.get(i).getGpsDevices() != null && allVehicleList.get(i).getGpsDevices().size() > 0 && allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum() != null && allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum().size() > 0) {
                        LatLng latLng = new LatLng(allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum().get(0).getLat(), allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum().get(0).getLng());
                        Marker vehicleMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng));
                        vehicleMarker.setAnchor(0.5f, 0.5f);
                        imeiVehicle.setLongitude(allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum().get(0).getLng());
                        imeiVehicle.setLatitude(allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum().get(0).getLat());
                        imeiVehicle.setSpeed("" + allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum().get(0).getSpeed());
                        imeiVehicle.setGpsCreatedAt("" + allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum().get(0).getCreatedAt());
                        imeiVehicle.setGpsUpdatedAt("" + allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum().get(0).getUpdatedAt());
                        imeiVehicle.setIgnition("" + allVehicleList.get(i).getGpsDevices().get(0).getGpsdatum().get(0).getIgnitionStatus());
                        String title = imeiVehicle.getTitle() + " (" + imeiVehicle.getCoveragePercentage() + "%)";
                        // A newly added marker has rotation 0, so the initial icon is not turned
                        // until a socket fix gives a direction or bearing.
                        int bearing = (int) vehicleMarker.getRotation();
                        // The vehicle counts as plotted, and is filtered through markerList,
                        // only while the fragment is attached. Otherwise its first socket fix
                        // creates a marker.
                        if (getActivity() != null) {
                            new AddMarker(vehicleMarker, title, getActivity(), R.drawable.color_tipper_new, MarkerType.Current, bearing);
                            imeiVehicle.setPlotted(true);
                            imeiVehicle.setMarker(vehicleMarker);
                            vehicleMarker.setTag(imeiVehicle);
                            markerList.add(vehicleMarker);
                        }
                    }
                    listImei.add(imeiVehicle);
                    // One route request per vehicle, so vehicles sharing a route ask for it once
                    // each.
                    getPlanedRouteByVehicleId(allVehicleList.get(i).getId() + "");
                }

            }
            // The socket starts once listImei holds the vehicles, so onOpen joins each of them. A
            // later list closes the previous socket and joins its own vehicles on a new one.
            if (mWebSocket != null) {
                // Code 1000 is the normal WebSocket closure. start() below replaces mWebSocket, so
                // a failure reported for the old socket is ignored by onFailure's identity check.
                mWebSocket.close(1000, null);
            }
            client = new OkHttpClient();
            start();
        }
    }

    @Override
    public void onDataRefresh() {
    }

    /**
     * Moves a point a fraction of the way from a to b in straight-line latitude and longitude,
     * which is close enough for the short hops between GPS fixes.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // take the shorter way across the antimeridian
                if (Math.abs(lngDelta) > 180) {
                    // For example, from longitude 179 to -179 the delta -358 becomes 2, so halfway
                    // gives 180 rather than 0; at fraction 1 the value 181 is normalised by LatLng
                    // into -179.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * Turns the marker from its current rotation towards toRotation over 1555 ms, updating about
     * every 16 ms by linear blending. For example, from 0 to 90, a tick about 777 ms in sets 45.
     * The final tick can overshoot slightly because t is not clamped to 1.
     */
    public void rotateMarker(final Marker marker, final float toRotation, GoogleMap map) {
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
                float rot = t * toRotation + (1 - t) * startRotation;
                float bearing = -rot > 180.0f ? rot / 2.0f : rot;
                marker.setRotation(bearing);
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Slides the marker from its current position to the given location over one second at
     * constant speed, using LinearFixed for each frame. ValueAnimator needs a looper thread, and
     * the caller runs it on the main thread; errors in a frame are ignored so one bad update does
     * not stop the animation.
     */
    public void animateMarker(final Location location, final Marker marker) {
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final LatLng endPosition = new LatLng(location.getLatitude(), location.getLongitude());
            marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000); // duration 1 second
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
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
     * Hides or shows every planned route line. Hiding removes each line from the map but keeps its
     * model, so its saved options can redraw it. Showing re-adds each line from those options and
     * replaces the models with new ones holding the fresh handles; ward polygons stay untouched
     * either way.
     */
    @Override
    public void onPlannedRouteVisibility(boolean isChecked) {
        if (legendsDialog != null && legendsDialog.isVisible()) {
            legendsDialog.dismiss();
        }
        isPlannedRouteVisible = isChecked;
        if (!isChecked) {
            for (PolyOptionsModel model : mPolylineOptions) {
                Polyline polyline = model.getPolyline();
                polyline.remove();
            }
        } else {
            ArrayList<PolyOptionsModel> list = new ArrayList<>();
            for (PolyOptionsModel model : mPolylineOptions) {
                PolyOptionsModel newModel = new PolyOptionsModel();
                PolylineOptions polylineOptions = model.getPolylineOptions();
                newModel.setPolylineOptions(polylineOptions);
                newModel.setRouteColor(model.getRouteColor());
                newModel.setRouteName(model.getRouteName());
                // The new line is also added to mPolylineList so a later applyFilter removes it.
                Polyline polyline = mGoogleMap.addPolyline(polylineOptions);
                newModel.setPolyline(polyline);
                mPolylineList.add(polyline);
                list.add(newModel);
            }
            mPolylineOptions.clear();
            mPolylineOptions.addAll(list);
        }
    }

    @Override
    public void onDataFilter(int filterWardId) {
        applyFilter(filterWardId);
    }

    /**
     * Runs the same steps as onPlannedRouteVisibility: closes an open legends dialog, then removes
     * each saved route line or re-adds each from its saved options with fresh handles.
     */
    public void isPlannedRouteVisible(boolean isPlannedRouteVisible) {
        if (legendsDialog != null && legendsDialog.isVisible()) {
            legendsDialog.dismiss();
        }
        this.isPlannedRouteVisible = isPlannedRouteVisible;
        if (!isPlannedRouteVisible) {
            for (PolyOptionsModel model : mPolylineOptions) {
                Polyline polyline = model.getPolyline();
                polyline.remove();
            }
        } else {
            ArrayList<PolyOptionsModel> list = new ArrayList<>();
            for (PolyOptionsModel model : mPolylineOptions) {
                PolyOptionsModel newModel = new PolyOptionsModel();
                PolylineOptions polylineOptions = model.getPolylineOptions();
                newModel.setPolylineOptions(polylineOptions);
                newModel.setRouteColor(model.getRouteColor());
                newModel.setRouteName(model.getRouteName());
                Polyline polyline = mGoogleMap.addPolyline(polylineOptions);
                newModel.setPolyline(polyline);
                mPolylineList.add(polyline);
                list.add(newModel);
            }
            mPolylineOptions.clear();
            mPolylineOptions.addAll(list);
        }
    }
}
