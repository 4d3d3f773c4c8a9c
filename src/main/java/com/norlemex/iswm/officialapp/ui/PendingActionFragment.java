/*
 * Shows the pending alerts of the user's zone in a list, keeping it current from two sources: an
 * HTTP load and a live WebSocket feed. The HTTP load goes through loadActions, and its result
 * arrives in onSuccess or onError, where setCSIAlerts rebuilds the list. The socket subscribes in
 * onOpen to the zone's alert topic and a snooze topic. onMessage then inserts, replaces or marks
 * rows as snoozed in the same list the adapter reads. onFailure reconnects after a delay, and
 * onDestroyView stops the clock, the keepalive ping, the socket and any pending reconnect.
 */
package com.norlemex.iswm.officialapp.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.PendingActionAdapter;
import com.norlemex.iswm.officialapp.dialog.PendingActionsDialog;
import com.norlemex.iswm.officialapp.dialog.ReplaceDriverVehicleDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.AssignTempVehicleData;
import com.norlemex.iswm.officialapp.models.CSIAlerts;
import com.norlemex.iswm.officialapp.models.D;
import com.norlemex.iswm.officialapp.models.Data;
import com.norlemex.iswm.officialapp.models.PendingActionsAlert;
import com.norlemex.iswm.officialapp.models.PendingActionsAlertSnooze;
import com.norlemex.iswm.officialapp.models.VehicleDetails;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.socket.EchoWebSocketListener;
import com.norlemex.iswm.officialapp.socket.WebSocketInterface;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list's item-click listener, the swipe-refresh listener, the HTTP response handler
 * and the socket listener, so all callbacks share the fields below.
 */
public class PendingActionFragment extends Fragment implements NetworkResponseHandler, PendingActionAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, WebSocketInterface {

    private RecyclerView actionRecycler;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter pendingActionAdapter;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never
     * reassigned, and notifyDataSetChanged is called after each change.
     */
    private ArrayList<PendingActionsAlert> pendingActionsAlerts = new ArrayList<>();
    private SharedDataManager sharedDataManager;
    SwipeRefreshLayout swiperefresh;
    private ProgressBar progressBar;
    private LinearLayout llMain;
    private TextView tvNoDataAvailable;
    ReplaceDriverVehicleDialog replaceDriverVehicleDialog;
    TextView tvCurrentDate, tvCurrentDay, tvCurrentTime;

    /**
     * Current socket; it is null after teardown, and onFailure compares against it to ignore
     * failures from sockets already replaced.
     */
    WebSocket ws;
    public final String LIVE_GPS_ID1 = "alert:snoozed_over";
    /**
     * Only a prefix until onActivityCreated appends the zone id, for example zone 4 gives
     * "alert:csi_zone_4"; onOpen subscribes with it and onMessage matches topics against it.
     */
    public String LIVE_GPS_ID = "alert:csi_zone_";
    /**
     * Set by start and cleared on the first onOpen, so each connection subscribes once;
     * onDestroyView clears it so a late open does not subscribe.
     */
    boolean isConnecting = false;
    /**
     * Set in onDestroyView so a reconnect already scheduled by onFailure does not open a new
     * socket once the view is gone.
     */
    boolean isDiscard = false;
    private OkHttpClient client;
    Handler handler = new Handler();

    /**
     * Keepalive: sends a message of type 8 on the socket, then schedules itself again in 30
     * seconds; onOpen starts it and teardown removes it.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            JSONObject ping = new JSONObject();
            try {
                ping.put("t", 8);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(ping.toString());
            handler.postDelayed(this, 30000);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Passing null as the parent means the root's layout params from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.layout_fragment_pending_action, null);
        sharedDataManager = SharedDataManager.getInstance(getContext());
        instantiateView(view);
        return view;
    }

    private void instantiateView(View view) {
        tvNoDataAvailable = view.findViewById(R.id.tvNoDataAvailable);
        progressBar = view.findViewById(R.id.progressBar);
        llMain = view.findViewById(R.id.llMain);
        actionRecycler = (RecyclerView) view.findViewById(R.id.actionRecycler);
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);

        tvCurrentDate = view.findViewById(R.id.tv_current_date);
        // Date and day are set once here; only the time label is refreshed every second by
        // timeRunnable.
        tvCurrentDate.setText(String.format(getResources().getString(R.string.current_date), Utils.currentDate()));
        tvCurrentDay = view.findViewById(R.id.tv_current_day);
        tvCurrentDay.setText(String.format(getResources().getString(R.string.current_day), Utils.currentDay(getContext())));
        tvCurrentTime = view.findViewById(R.id.tv_current_time);

        swiperefresh.setOnRefreshListener(this);
        // Starts the once-per-second clock, which runs until onDestroyView removes it.
        timeHandler.post(timeRunnable);
    }

    @Override
    public void onRefresh() {
        // The swipe indicator already shows progress, so unlike refreshData this path hides the
        // progress bar before reloading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                llMain.setVisibility(View.GONE);
                tvNoDataAvailable.setVisibility(View.GONE);
                getCsiAlert();
            }
        }, 500);
    }

    public void refreshData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike onRefresh, this shows the centre progress bar, since no swipe indicator
                // is visible when it is called.
                progressBar.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                tvNoDataAvailable.setVisibility(View.GONE);
                getCsiAlert();
            }
        }, 500);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        actionRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        actionRecycler.setLayoutManager(layoutManager);
        // The adapter is built on the shared list and with this fragment as click listener, which
        // is why later updates only mutate the list.
        pendingActionAdapter = new PendingActionAdapter(getContext(), pendingActionsAlerts, this);
        actionRecycler.setAdapter(pendingActionAdapter);
        client = new OkHttpClient();
        // The topic must be built before start(), because onOpen reads it when subscribing.
        LIVE_GPS_ID = "alert:csi_zone_" + (SharedDataManager.getInstance(getContext()).getZoneId());
        Log.e("LIVE_GPS_ID ", "" + LIVE_GPS_ID);
        isDiscard = false;
        // The socket is opened before the first HTTP load. Live updates that arrive earlier are
        // added to the list that the load then replaces.
        start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                tvNoDataAvailable.setVisibility(View.GONE);
                getCsiAlert();
            }
        }, 500);

    }

    @Override
    public void onItemClick(PendingActionsAlert pendingActionsAlert) {

        Bundle bundle = new Bundle();
        // The ids come from the alert's nested data, which exists both for rows built by
        // setCSIAlerts and for rows parsed from socket messages.
        bundle.putInt("alert_id", pendingActionsAlert.getD().getData().getId());
        bundle.putInt("vehicle_id", pendingActionsAlert.getD().getData().getVehicleId());
        bundle.putInt("alert_type_id", pendingActionsAlert.getD().getData().getAlertTypeId());
        bundle.putInt("route_id", pendingActionsAlert.getD().getData().getRouteId());
        bundle.putInt("shift_id", pendingActionsAlert.getD().getData().getShiftId());

        // employee_id comes from the first employee on the vehicle in the global vehicle map when
        // there is one; it falls back to the alert's own employee id, or -1 if the map is null.
        if (Utils.ALL_VEHICLE_HASHMAP != null) {

            Datum datum = Utils.ALL_VEHICLE_HASHMAP.get(pendingActionsAlert.getD().getData().getVehicleId());
            if (datum != null && datum.getEmployees() != null && datum.getEmployees().size() > 0) {
                bundle.putInt("employee_id", datum.getEmployees().get(0).getId());
            } else {
                bundle.putInt("employee_id", pendingActionsAlert.getD().getData().getEmployeeId());
            }

        } else {
            bundle.putInt("employee_id", -1);
        }
        PendingActionsDialog pendingActionsDialog = new PendingActionsDialog();
        // The dialog gets the context before show, and setArguments passes the ids collected
        // above.
        pendingActionsDialog.onAttach(getContext());
        pendingActionsDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
        pendingActionsDialog.setArguments(bundle);
        pendingActionsDialog.show(getFragmentManager(), "PendingActionDialog");
    }

    /**
     * Sends the snooze log for an alert as a POST with alert_id, snoozed_time and reason_id; keys
     * absent from the bundle are sent as 0, since Bundle.getInt returns 0 for missing keys.
     */
    public void callToGenerateAlertLog(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("alert_id", bundle.getInt("alert_id"));
            jsonObject.put("snoozed_time", bundle.getInt("snoozed_time"));
            jsonObject.put("reason_id", bundle.getInt("reason_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BackgroundTask backgroundTask = new BackgroundTask(getContext(),
                sharedDataManager.getCurrentServerUrl() + Utils.GENERATE_ALERT_LOG, jsonObject, MethodTypes.POST,
                RequestTypes.GENERATE_ALERT_LOG);
        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // queue behind other AsyncTasks.
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public void getCsiAlert() {
        loadActions();
    }

    private void loadActions() {
        showLoader();
        // This fragment is passed as the response handler, so its onSuccess and onError update the
        // views after the call.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        // If no API interface could be created, no request is made and the refresh indicator stays
        // on.
        if (apiCallInterface != null) {
            apiCallInterface.fetchPendingAction(SharedDataManager.getInstance(getContext()).getZoneId(), networkManager);
        }
    }

    Handler timeHandler = new Handler();
    /**
     * Updates the time label and reposts itself every 1000 ms.
     */
    Runnable timeRunnable = new Runnable() {
        public void run() {
            tvCurrentTime.setText(String.format(getResources().getString(R.string.current_time), Utils.currentTime()));
            timeHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("onDestroyView");

        // The flags are reset first so that any socket callback or retry that runs after this
        // point neither subscribes nor reconnects.
        isDiscard = true;
        isConnecting = false;
        if (timeHandler != null && timeRunnable != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (ws != null) {
            ws.cancel();
            ws = null;
        }
        if (client != null) {
            // Cancels every call still queued on the client, including a socket being opened,
            // before the client is dropped.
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

    private void start() {
        try {
            // The flag is set before the socket is created, so onOpen sees it when the connection
            // opens.
            isConnecting = true;
            Request request = new Request.Builder()
                    .url(sharedDataManager.getCurrentSocketServerUrl())
                    .build();

            EchoWebSocketListener listener = new EchoWebSocketListener(this);
            ws = client.newWebSocket(request, listener);

            // Shut down the dispatcher's executor once the socket call is queued.
            client.dispatcher().executorService().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.e("Socket", "onOpen: ");
        // Subscribes only on the first open of a connection started by start, then clears the
        // flag.
        if (isConnecting) {
            isConnecting = false;
            JSONObject object = new JSONObject();
            try {
                // Type 1 with a topic in the payload subscribes to that topic; the same form is
                // sent next for the snooze topic.
                object.put("t", 1);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("topic", LIVE_GPS_ID);
                object.put("d", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(object.toString());
            // For Snoozed Timer registration

            JSONObject object1 = new JSONObject();
            try {
                object1.put("t", 1);
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("topic", LIVE_GPS_ID1);
                object1.put("d", jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(object1.toString());
            // The keepalive begins one second after subscribing and then repeats every 30 seconds.
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Index set as a side effect by contains; it must be -1 before each call, so every handler
     * that uses it sets it back to -1 afterwards.
     */
    int position = -1;

    @Override
    public void onMessage(WebSocket webSocket, String text) {

        // Socket callbacks run off the main thread, so list and adapter changes are posted to the
        // UI thread; nothing is applied once the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(text);
                        // Type 7 carries a message on a topic; the raw JSON is checked first to
                        // choose which model Gson parses the text into.
                        if (object.getInt("t") == 7 && (object.getJSONObject("d").
                                getString("topic").equals(LIVE_GPS_ID))) {
                            PendingActionsAlert pendingActionsAlert = new Gson().fromJson(text, PendingActionsAlert.class);
                            if (pendingActionsAlert.getT() == 7 && (pendingActionsAlert.getD().getTopic().equals(LIVE_GPS_ID))) {
                                // Upsert by alert id: an existing row with that id is replaced in
                                // place, otherwise the alert is appended.
                                if (contains(pendingActionsAlerts, pendingActionsAlert.getD().getData().getId()) && position != -1) {
                                    pendingActionsAlerts.set(position, pendingActionsAlert);
                                } else {
                                    pendingActionsAlerts.add(pendingActionsAlert);
                                }
                                pendingActionAdapter.notifyDataSetChanged();
                                position = -1;
                            }
                        } else if (object.getInt("t") == 7 && (object.getJSONObject("d").
                                getString("topic").equals(LIVE_GPS_ID1))) {
                            PendingActionsAlertSnooze pendingActionsAlertSnooze = new Gson().fromJson(text, PendingActionsAlertSnooze.class);
                            if (pendingActionsAlertSnooze.getT() == 7 && (pendingActionsAlertSnooze.getD().getTopic().equals(LIVE_GPS_ID1))) {
                                // Only the first entry in the snooze payload is read; if its alert
                                // id is in the list, that row is marked snoozed in place.
                                if (contains(pendingActionsAlerts, pendingActionsAlertSnooze.getD().getData().get(0).getAlertId()) && position != -1) {

                                    pendingActionsAlerts.get(position).getD().getData().setSnooze(true);

                                }
                                pendingActionAdapter.notifyDataSetChanged();
                                position = -1;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pendingActionAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {

        // Binary frames are only logged; the feed handled here is text.
        Log.e("Socket", "Receiving bytes : " + bytes.hex());

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.e("Socket", "Closing : " + code + " / " + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // Reconnects after Utils.SOCKET_RETRY_DELAY_MILLIS, posted on the main-thread handler so
        // it runs in order with teardown.
        Log.e("Socket", "Error : " + t.getMessage() + " > " + response);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure from a socket that has already been replaced or torn down is
                    // ignored, so one connection never triggers two reconnects.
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
                    // A new client is built for each reconnect because the old one was cancelled
                    // and dropped just above.
                    if (!isDiscard) {
                        client = new OkHttpClient();
                        start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Utils.SOCKET_RETRY_DELAY_MILLIS);
    }

    /**
     * Walks the list while advancing position, so a match leaves position at its index: for ids
     * [5, 9, 12] and alartId 9, position goes -1, 0, 1 and true is returned with position 1.
     */
    boolean contains(ArrayList<PendingActionsAlert> pendingAlerts, int alartId) {
        for (PendingActionsAlert pendingAlert : pendingAlerts) {
            position++;
            if (pendingAlert.getD().getData().getId() == alartId) {
                return true;
            }
        }
        return false;
    }

    public void showLoader() {
        if (swiperefresh != null) {
            swiperefresh.setRefreshing(true);
        }
    }

    public void dismissLoader() {
        if (swiperefresh != null) {
            swiperefresh.setRefreshing(false);
        }

    }

    /**
     * The list becomes the loaded alerts, in their order. Null or empty input clears the list and
     * shows the no-data text.
     */
    public void setCSIAlerts(List<Data> dataList) {
        dismissLoader();
        progressBar.setVisibility(View.GONE);
        if (dataList != null && dataList.size() != 0) {
            pendingActionsAlerts.clear();
            for (Data data : dataList) {
                PendingActionsAlert pendingActionsAlert = new PendingActionsAlert();
                D d = new D();
                d.setData(data);
                pendingActionsAlert.setD(d);
                pendingActionsAlerts.add(pendingActionsAlert);
            }
            llMain.setVisibility(View.VISIBLE);
            pendingActionAdapter.notifyDataSetChanged();
            // Reset so the next contains call counts from the start of the new list.
            position = -1;

        } else {
            tvNoDataAvailable.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.GONE);
            pendingActionsAlerts.clear();
            pendingActionAdapter.notifyDataSetChanged();
            position = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(getContext(), actionRecycler);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), actionRecycler);
    }

    public void replaceVehicleDriver(Bundle vehicleBundle) {

        replaceDriverVehicleDialog = new ReplaceDriverVehicleDialog();
        replaceDriverVehicleDialog.onAttach(getContext());
        replaceDriverVehicleDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
        replaceDriverVehicleDialog.setArguments(vehicleBundle);
        replaceDriverVehicleDialog.show(getFragmentManager(), "ReplaceDriverVehicleDialog");
    }


    public void setUnAssignedVehiclesData(List<VehicleDetails> vehicleDetailsList) {

        if (replaceDriverVehicleDialog != null) {
            replaceDriverVehicleDialog.setUnassignedVehicles(vehicleDetailsList);
        }
    }

    /**
     * Type 1 reports a vehicle assignment and type 2 a driver assignment; a null result means the
     * assignment failed, and any other type shows nothing.
     */
    public void letInform(AssignTempVehicleData assignTempVehicleData, int type) {
        Utils.hideKeyboard(getContext(), swiperefresh);
        if (assignTempVehicleData != null) {
            if (type == 1) {
                Utils.showSnackBar(swiperefresh, getLayoutInflater(), "Temporary vehicle assignment successfully", android.R.color.white);
            } else if (type == 2) {
                Utils.showSnackBar(swiperefresh, getLayoutInflater(), "Temporary driver assignment successfully", android.R.color.white);
            }
        } else {
            if (type == 1) {
                Utils.showSnackBar(swiperefresh, getLayoutInflater(), "Temporary vehicle assignment failed", android.R.color.white);
            } else if (type == 2) {
                Utils.showSnackBar(swiperefresh, getLayoutInflater(), "Temporary driver assignment failed", android.R.color.white);
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        // A successful response with an empty list only switches to the no-data view.
        if (object instanceof CSIAlerts) {
            CSIAlerts csiAlerts = (CSIAlerts) object;
            if (csiAlerts.getSuccess()) {
                if (csiAlerts.getData().size() > 0) {
                    setCSIAlerts(csiAlerts.getData());
                } else {
                    progressBar.setVisibility(View.GONE);
                    llMain.setVisibility(View.GONE);
                    tvNoDataAvailable.setVisibility(View.VISIBLE);
                }
                dismissLoader();
            } else {
                dismissLoader();
                progressBar.setVisibility(View.GONE);
                llMain.setVisibility(View.GONE);
                tvNoDataAvailable.setVisibility(View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            llMain.setVisibility(View.GONE);
            tvNoDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Object object) {
        progressBar.setVisibility(View.GONE);
        llMain.setVisibility(View.GONE);
        tvNoDataAvailable.setVisibility(View.VISIBLE);
        dismissLoader();
    }
}
