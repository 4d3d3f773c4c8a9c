/*
 * Shows the current zone's routes as a searchable, ward-filterable list and keeps a WebSocket open
 * that subscribes to a route-percentage topic for each route's first vehicle. Loading runs in a
 * fixed order: loadRouteData fetches the routes, onSuccess stores them in mAllRoutes and requests
 * the zone vehicle distances, setZoneVehicleDistance copies those distances into the routes by
 * IMEI, and setAllRoutesData rebuilds both row lists, makes a new adapter and reconnects the
 * socket. The two row lists are shared with the adapter, and the ws, client, handler, isConnecting
 * and isDiscard fields are shared by start, onOpen, the heartbeat, onFailure and the teardown.
 * Tapping a route opens live tracking for its first vehicle.
 */
package com.norlemex.iswm.officialapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.adapter.RouteAdapter;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.WardInterface;
import com.norlemex.iswm.officialapp.models.AllRouteAvg;
import com.norlemex.iswm.officialapp.models.AllRoutes;
import com.norlemex.iswm.officialapp.models.AllRoutesDatum;
import com.norlemex.iswm.officialapp.models.FuelStation;
import com.norlemex.iswm.officialapp.models.ZoneVehiclesDistanceModel;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.socket.EchoWebSocketListener;
import com.norlemex.iswm.officialapp.socket.WebSocketInterface;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteFragment extends Fragment implements NetworkResponseHandler, RouteAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, WebSocketInterface, WardInterface {

    /**
     * Rows handed to the adapter; every rebuild fills it and tempAllRoutesDatumArrayList with the
     * same items. The field is replaced by a new list on each rebuild, so an adapter built earlier
     * keeps the old instance until a new adapter is made.
     */
    List<AllRoutesDatum> allRoutesDatumArrayList = new ArrayList<>();
    SharedDataManager sharedDataManager;
    List<AllRoutesDatum> tempAllRoutesDatumArrayList = new ArrayList<>();
    private RecyclerView routeRecycler;
    private ProgressBar progressBar;
    private TextView tvNoDataAvailable;
    private LinearLayout llMain;

    EditText etSearch;
    ImageView ivSearchClear;
    SwipeRefreshLayout swiperefresh;

    /**
     * Set only by a successful routes response; setZoneVehicleDistance changes its route data in
     * place and setAllRoutesData reads it, so both need it non-null.
     */
    private AllRoutes mAllRoutes;
    private RecyclerView.LayoutManager layoutManager;
    private RouteAdapter mAdapter;

    //socketcode
    WebSocket ws;
    private OkHttpClient client;
    /**
     * Ids of the first vehicle of each route that has one, rebuilt by setAllRoutesData; onOpen
     * subscribes one topic per entry.
     */
    List<String> allVehicle = new ArrayList<>();
    /**
     * Set by start and cleared by the first onOpen after it, so the subscriptions go out once per
     * connection attempt.
     */
    boolean isConnecting = false;
    /**
     * Set by the teardown so that a late onFailure does not reconnect; setAllRoutesData clears it
     * again after running that teardown itself.
     */
    boolean isDiscard = false;
    /**
     * Uses the looper of the thread that constructs the fragment; the heartbeat and onFailure's
     * retry run on it.
     */
    Handler handler = new Handler();

    /**
     * Heartbeat: sends {"t":8} and reposts itself every 30000 ms. onOpen schedules the first run
     * 1000 ms after subscribing, and the teardown and onFailure remove it.
     */
    Runnable runnable = new Runnable() {
        @Override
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
     * Topic prefix; a vehicle id of 42 gives the topic alert:route_percentage_42.
     */
    private String ROUTE_PERCENTAGE_VEHICLE = "alert:route_percentage_";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_fragment_route, null);
        sharedDataManager = SharedDataManager.getInstance(getContext());
        instantiateView(root);

        // Set the ward interface to MainActivity
        ((MainActivity) getActivity()).setWardInterface(this);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here, before any data, so the search box and applyFilter have a
        // target while the first load is still running.
        routeRecycler.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        routeRecycler.setLayoutManager(layoutManager);

        mAdapter = new RouteAdapter(getActivity(), allRoutesDatumArrayList, tempAllRoutesDatumArrayList, this);
        routeRecycler.setAdapter(mAdapter);

        client = new OkHttpClient();

        llMain.setVisibility(View.GONE);
        tvNoDataAvailable.setVisibility(View.GONE);
        // Loading state; onSuccess, onError or setZoneVehicleDistance replaces it with the list or
        // the no-data text.
        progressBar.setVisibility(View.VISIBLE);

        callToGetAllRoutes();

    }

    private void instantiateView(View root) {

        tvNoDataAvailable = root.findViewById(R.id.tvNoDataAvailable);
        progressBar = root.findViewById(R.id.progressBar);
        routeRecycler = root.findViewById(R.id.routeRecycler);
        etSearch = root.findViewById(R.id.et_search);
        llMain = root.findViewById(R.id.llMain);

        // A non-empty query filters with SEARCH and shows the clear icon; an empty one (including
        // the setText("") in resetData) sends RESET and hides the icon.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();

                if (query.length() > 0) {
                    ivSearchClear.setVisibility(View.VISIBLE);

                    if (mAdapter != null)
                        mAdapter.filter(query, SearchType.SEARCH);

                } else {
                    ivSearchClear.setVisibility(View.GONE);

                    if (mAdapter != null)
                        mAdapter.filter(query, SearchType.RESET);
                }

            }
        });

        ivSearchClear = root.findViewById(R.id.iv_search_clear);
        // setText("") already fires afterTextChanged with an empty query, so the reset also goes
        // through the watcher.
        ivSearchClear.setOnClickListener(v -> {
            etSearch.setText("");
            ivSearchClear.setVisibility(View.GONE);
            if (mAdapter != null)
                mAdapter.filter("", SearchType.RESET);

        });

        swiperefresh = root.findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(this);
    }


    /**
     * Swipe refresh drops the ward selection in MainActivity, unlike refreshData, then empties the
     * list and reloads; the swipe spinner stops through dismissLoader in setAllRoutesData or the
     * error branches.
     */
    @Override
    public void onRefresh() {
        // Reset ward filters
        if (getActivity() != null) {
            ((MainActivity) getActivity()).selectedWardId = 0;
        }

        llMain.setVisibility(View.GONE);
        tvNoDataAvailable.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Clear existing data and refresh
        resetData();
        callToGetAllRoutes();

    }

    /**
     * Builds the tracking payload from the route's first vehicle and first region only, and stores
     * the route in the static Utils.routeItem as well as passing the payload as the "name" extra.
     */
    @Override
    public void onItemClick(AllRoutesDatum routeItem) {

        Utils.routeItem = routeItem;

        ImeiPlottedOnMap vehicle = new ImeiPlottedOnMap();
        if (routeItem.getVehicles().size() > 0) {
            vehicle.setVehicleTypeId(routeItem.getVehicles().get(0).getVehicleTypeId() + "");
            vehicle.setVehicleRegNo(routeItem.getVehicles().get(0).getRegistrationNo());

            String count = routeItem.getVehicles().get(0).getMeta().getTransferStationTripCount();
            // TextUtils.isEmpty covers both null and "", so either becomes a trip count of "0".
            vehicle.setTripsToTs(TextUtils.isEmpty(count) ? "0" : count);
            vehicle.setTitle(routeItem.getVehicles().get(0).getRegistrationNo());
            vehicle.setTitle(routeItem.getVehicles().get(0).getRegistrationNo());
            vehicle.setVehicleId("" + routeItem.getVehicles().get(0).getId());
            if (routeItem.getVehicles().get(0).getGpsDevices().size() > 0)
                vehicle.setImei(routeItem.getVehicles().get(0).getGpsDevices().get(0).getImeiNo());

            if (routeItem.getVehicles().get(0).getEmployees().size() > 0) {
                vehicle.setVehicleDriverPhone(routeItem.getVehicles().get(0).getEmployees().get(0).getMobileNo1());
                vehicle.setVehicleDriverName(routeItem.getVehicles().get(0).getEmployees().get(0).getFirstName() + " " + routeItem.getVehicles().get(0).getEmployees().get(0).getLastName());
            }
        }

        if (routeItem.getRegions().size() > 0) {

            vehicle.setZoneId("" + Integer.parseInt(sharedDataManager.getZoneId()));
            vehicle.setWardId(routeItem.getRegions().get(0).getId() + "");

            if (routeItem.getRegions().get(0).getTransferStations().size() > 0) {
                vehicle.setTransferStationId(routeItem.getRegions().get(0).getTransferStations().get(0).getId() + "");
            }

            // Fuel station and parking lot ids come from the region's parents and are set only
            // when those lists are non-empty.
            if (routeItem.getRegions().get(0).getParents().getFuelStation().size() > 0) {
                vehicle.setFuelStationId(routeItem.getRegions().get(0).getParents().getFuelStation().get(0).getId() + "");
            }

            if (routeItem.getRegions().get(0).getParents().getParkingLot().size() > 0) {
                vehicle.setParkingLotId(routeItem.getRegions().get(0).getParents().getParkingLot().get(0).getId() + "");
            }
        }

        vehicle.setPlotted(false);
        vehicle.setZoneId("" + sharedDataManager.getZoneId());
        vehicle.setZoneCode(sharedDataManager.getZoneCode());


        if (routeItem.getVehicles() != null && routeItem.getVehicles().size() > 0
                && routeItem.getVehicles().get(0).getGpsDevices().size() > 0) {
            vehicle.setImei(routeItem.getVehicles().get(0).getGpsDevices().get(0).getImeiNo());
        }

        // estimatedDistance may already hold the total distance matched by IMEI in
        // setZoneVehicleDistance.
        vehicle.setDistance("" + routeItem.getEstimatedDistance());
        Intent intent = new Intent(getActivity(), LiveTrackVehicleActivity.class);
        intent.putExtra("name", vehicle);
        startActivity(intent);

        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onResume() {
        super.onResume();

        Utils.hideKeyboard(getContext(), routeRecycler);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), routeRecycler);
    }

    /**
     * Teardown that setAllRoutesData also calls before each reconnect: it stops the heartbeat,
     * cancels the socket and the client's calls, and drops the client. isDiscard keeps a pending
     * onFailure retry from reconnecting afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Utils.hideKeyboard(getContext(), routeRecycler);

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
        client = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("OnDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("onDetach");
    }

    /**
     * Needs a non-null client; callers create a fresh one just before. isConnecting is set before
     * newWebSocket so that onOpen sees it.
     */
    private void start() {

        try {

            isConnecting = true;

            Request request = new Request.Builder().url(sharedDataManager.getCurrentSocketServerUrl()).build();
            EchoWebSocketListener listener = new EchoWebSocketListener(this);

            ws = client.newWebSocket(request, listener);
            // Shutting down the dispatcher's executor lets the queued connection finish but stops
            // this client from running new calls, which is why every reconnect creates a new
            // OkHttpClient.
            client.dispatcher().executorService().shutdown();

        } catch (Exception e) {
            // On an exception isConnecting stays true and ws keeps its previous value.
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {

        Log.e("Socket", "onOpen: ");

        // Only the first open after start subscribes; with allVehicle ["7","12"] it sends two
        // {"t":1,"d":{"topic":...}} messages, for alert:route_percentage_7 and
        // alert:route_percentage_12.
        if (isConnecting) {

            isConnecting = false;

            for (int i = 0; i < allVehicle.size(); i++) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("t", 1);
                    JSONObject jObj = new JSONObject();
                    jObj.put("topic", ROUTE_PERCENTAGE_VEHICLE + allVehicle.get(i));
                    jsonObject.put("d", jObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ws.send(jsonObject.toString());
            }

            // Starts the heartbeat only after the subscriptions have been sent.
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Incoming messages are only logged and do not update the list.
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {

        Log.e(getClass().getName() + " : Socket", "Receiving : " + text);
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
    public void onFailure(final WebSocket webSocket, Throwable t, Response response) {

        // OkHttp passes a null response when the failure happened before any HTTP response;
        // concatenation prints it as "null".
        Log.e("Socket", "Error : " + t.getMessage() + " > " + response);
        // Runs on the main thread, where the ping, refresh and teardown also use these fields.
        handler.postDelayed(() -> {
            // A socket this fragment already cancelled (a reload) fails late: it must not take down
            // or replace the current one.
            if (webSocket != ws)
                return;
            // Stops the heartbeat so it does not send on the socket that is being cancelled.
            if (handler != null && runnable != null)
                handler.removeCallbacks(runnable);
            if (ws != null) {
                ws.cancel();
                ws = null;
            }

            if (client != null) {
                // The old client cannot be reused because start shut down its executor.
                client.dispatcher().cancelAll();
                client = null;
            }

            // Unless the view was torn down, this reconnects with a fresh client. start() sets
            // isConnecting again, so the next onOpen resubscribes every vehicle.
            if (!isDiscard) {
                client = new OkHttpClient();
                start();
            }
        }, Utils.SOCKET_RETRY_DELAY_MILLIS);
    }

    /**
     * Reloads begin with the routes request; the distances request follows only from its
     * successful response.
     */
    private void callToGetAllRoutes() {
        loadRouteData();
    }

    public void showLoader() {
        if (swiperefresh != null)
            swiperefresh.setRefreshing(true);
    }

    /**
     * Same reload as onRefresh, but the ward selection in MainActivity is kept.
     */
    public void refreshData() {
        llMain.setVisibility(View.GONE);
        tvNoDataAvailable.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        resetData();

        callToGetAllRoutes();
    }

    public void applyFilter(int wardId) {

        // Zero or a negative id sends an empty ward filter; any other id is sent as text, e.g. 15
        // becomes "15".
        if (wardId == 0 || wardId < 0) {
            if (mAdapter != null)
                mAdapter.filter("", SearchType.FILTER_BY_WARD);
            return;
        }

        if (mAdapter != null) {
            mAdapter.filter(wardId + "", SearchType.FILTER_BY_WARD);
        }

    }

    /**
     * The old lists are cleared before being replaced because the current adapter still holds
     * them; notifyDataSetChanged then shows an empty list. The new empty lists reach an adapter
     * only when setAllRoutesData or onDataReceived builds one.
     */
    private void resetData() {

        etSearch.setText("");

        if (allRoutesDatumArrayList != null)
            allRoutesDatumArrayList.clear();

        if (tempAllRoutesDatumArrayList != null)
            tempAllRoutesDatumArrayList.clear();

        allRoutesDatumArrayList = new ArrayList<>();
        tempAllRoutesDatumArrayList = new ArrayList<>();

        if (mAdapter == null) {
            mAdapter = new RouteAdapter(getActivity(), allRoutesDatumArrayList, tempAllRoutesDatumArrayList, this);
            routeRecycler.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    public void dismissLoader() {
        if (swiperefresh != null)
            swiperefresh.setRefreshing(false);
    }

    /**
     * Requires mAllRoutes to be set. Row 0 is a summary row that carries only the average
     * percentage; each route row follows with its percentage taken from the first vehicle's first
     * route status, or "0".
     */
    public void setAllRoutesData() {

        // Runs the view teardown to cancel the previous socket, heartbeat and client before the
        // vehicle list is rebuilt; isDiscard, which that sets, is cleared again so that onFailure
        // reconnects the new socket.
        onDestroyView();
        isDiscard = false;
        // Cleared so that the new socket subscribes only to vehicles of the new route list.
        allVehicle.clear();

        List<AllRoutesDatum> list = mAllRoutes.getData();
        List<AllRouteAvg> list1 = mAllRoutes.getAllRouteAvg();

        if (allRoutesDatumArrayList != null)
            allRoutesDatumArrayList.clear();

        if (tempAllRoutesDatumArrayList != null)
            tempAllRoutesDatumArrayList.clear();

        allRoutesDatumArrayList = new ArrayList<>();
        tempAllRoutesDatumArrayList = new ArrayList<>();

        if (list1 != null && list1.size() > 0) {
            String avg = list1.get(0).getAvg();
            if (avg != null) {
                AllRoutesDatum routesDatum = new AllRoutesDatum();
                // An average of "72.456" is shown as "72.46" using the default locale's decimal
                // separator; a non-numeric average throws NumberFormatException.
                routesDatum.setPercentage(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(avg)));
                allRoutesDatumArrayList.add(routesDatum);
                tempAllRoutesDatumArrayList.add(routesDatum);
            } else {
                AllRoutesDatum routesDatum = new AllRoutesDatum();
                routesDatum.setPercentage("0");
                allRoutesDatumArrayList.add(routesDatum);
                tempAllRoutesDatumArrayList.add(routesDatum);
            }
        } else {
            AllRoutesDatum routesDatum = new AllRoutesDatum();
            routesDatum.setPercentage("0");
            allRoutesDatumArrayList.add(routesDatum);
            tempAllRoutesDatumArrayList.add(routesDatum);
        }

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                AllRoutesDatum datum = list.get(i);

                // For example, routes whose vehicles are 5, none and 9 give allVehicle ["5","9"]
                // and percentage "0" for the middle route.
                if (datum.getVehicles() != null && datum.getVehicles().size() > 0) {
                    allVehicle.add(datum.getVehicles().get(0).getId() + "");
                    FuelStation station = new FuelStation();

                    if (datum.getVehicles().get(0).getVehicle_route_statuses() != null
                            && datum.getVehicles().get(0).getVehicle_route_statuses().size() > 0) {
                        if (datum.getVehicles().get(0).getVehicle_route_statuses().get(0).getCoveragePercentage() != null)
                            datum.setPercentage(datum.getVehicles().get(0).getVehicle_route_statuses().get(0).getCoveragePercentage() + "");
                        else datum.setPercentage("0");
                    } else
                        datum.setPercentage("0");
                } else {
                    datum.setPercentage("0");
                }

                allRoutesDatumArrayList.add(datum);
                tempAllRoutesDatumArrayList.add(datum);
            }

        }

        // A new adapter is needed because both list fields were replaced above.
        mAdapter = new RouteAdapter(getActivity(), allRoutesDatumArrayList, tempAllRoutesDatumArrayList, this);
        routeRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        dismissLoader();

        // The teardown at the top of this method dropped the client, so a fresh one is created for
        // start.
        client = new OkHttpClient();
        start();
    }

    private void loadRouteData() {
        // The response comes back through GenericResponseHandler to onSuccess or onError on this
        // fragment.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface =
                networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            apiCallInterface.fetchRoutes(SharedDataManager.getInstance(getContext()).getZoneId(), networkManager);
        }
    }

    /**
     * Runs only from onSuccess after a successful routes response, for the same zone id.
     */
    private void getZoneVehiclesDistance() {
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface =
                networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCallInterface != null) {
            String zoneId = SharedDataManager.getInstance(getContext()).getZoneId();
            apiCallInterface.getZoneVehiclesDistance(zoneId, networkManager);
            Log.i("ZoneId = ", zoneId);
        }
    }

    /**
     * Matches each route's first GPS IMEI against the distance list; if a route's IMEI is "8610"
     * and an entry with IMEI "8610" has total_distance "12.5", the route's estimatedDistance
     * becomes 12.5. When several entries match, the last one wins, and a non-numeric distance
     * throws NumberFormatException.
     */
    private void setZoneVehicleDistance(ArrayList<ZoneVehiclesDistanceModel.Data> list) {
        // A null or empty distance list leaves the routes' own estimated distances.
        if (mAllRoutes != null) {
            for (int i = 0; i < mAllRoutes.getData().size(); i++) {
                if (mAllRoutes.getData().get(i).getVehicles() != null && mAllRoutes.getData().get(i).getVehicles().size() > 0) {
                    // Take the imeNo from vehicle data i.e. allRoutes API
                    String routesImei = null;
                    if (mAllRoutes.getData().get(i).getVehicles().get(0).getGpsDevices() != null &&
                            mAllRoutes.getData().get(i).getVehicles().get(0).getGpsDevices().size() > 0) {
                        routesImei = mAllRoutes.getData().get(i).getVehicles().get(0).getGpsDevices().get(0).getImeiNo();
                        if (!TextUtils.isEmpty(routesImei)) {
                            // The following loop will check for imei from list(zone vehicle distance list) and equate both imei with routesImei
                            for (int j = 0; list != null && j < list.size(); j++) {
                                String zoneVehicleImei = list.get(j).getImei();
                                if (!TextUtils.isEmpty(zoneVehicleImei)) {
                                    if (routesImei.equals(zoneVehicleImei)) {
                                        double total_distance = Double.parseDouble(list.get(j).getTotal_distance());
                                        // The total distance will be setted to its respective position from allRoutes(distance is related to vehicle)
                                        mAllRoutes.getData().get(i).setEstimatedDistance(total_distance);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // All data will be send to adapter for further work
            setAllRoutesData();
            // Shown only after setAllRoutesData has rebuilt the list and adapter.
            llMain.setVisibility(View.VISIBLE);
            tvNoDataAvailable.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            // The no-data state is shown when no routes were stored.
            llMain.setVisibility(View.GONE);
            tvNoDataAvailable.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Ward data from MainActivity replaces the rows as given: no summary row is added, percentages
     * are not recomputed, and allVehicle and the socket subscriptions stay as they were.
     */
    @Override
    public void onDataReceived(List<AllRoutesDatum> wardData) {

        // Clear existing data
        if (allRoutesDatumArrayList != null) allRoutesDatumArrayList.clear();

        if (tempAllRoutesDatumArrayList != null) tempAllRoutesDatumArrayList.clear();

        allRoutesDatumArrayList = new ArrayList<>();
        tempAllRoutesDatumArrayList = new ArrayList<>();

        allRoutesDatumArrayList.addAll(wardData);
        tempAllRoutesDatumArrayList.addAll(wardData);

        mAdapter = new RouteAdapter(getActivity(), allRoutesDatumArrayList, tempAllRoutesDatumArrayList, this);
        routeRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only empties the list; no reload starts from here.
     */
    @Override
    public void onDataRefresh() {
        // Clear existing data
        resetData();
    }

    /**
     * Responses that arrive while the fragment is not visible are dropped. The response type picks
     * the step: routes lead to the distances request and distances lead to the merge, while an
     * unsuccessful or unknown response shows the no-data state and stops the swipe spinner.
     */
    @Override
    public void onSuccess(Object response) {
        if (isVisible()) {
            if (response instanceof AllRoutes) {
                AllRoutes allRoutes = (AllRoutes) response;
                if (allRoutes.getSuccess()) {
                    mAllRoutes = allRoutes;
                    getZoneVehiclesDistance();
                } else {
                    llMain.setVisibility(View.GONE);
                    tvNoDataAvailable.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    dismissLoader();
                }
            } else if (response instanceof ZoneVehiclesDistanceModel) {
                ZoneVehiclesDistanceModel zoneVehiclesDistanceModel = (ZoneVehiclesDistanceModel) response;
                if (zoneVehiclesDistanceModel.isSuccess())
                    setZoneVehicleDistance(zoneVehiclesDistanceModel.getDataList());
                else {
                    llMain.setVisibility(View.GONE);
                    tvNoDataAvailable.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    dismissLoader();
                }
            } else {
                llMain.setVisibility(View.GONE);
                tvNoDataAvailable.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                dismissLoader();
            }
        }
    }

    @Override
    public void onError(Object error) {
        // Network errors get the same no-data state as an unsuccessful response, but only while
        // the fragment is visible.
        if (isVisible()) {
            llMain.setVisibility(View.GONE);
            tvNoDataAvailable.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            dismissLoader();
        }
    }
}
