package com.norlemex.iswm.officialapp.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.customindicatorseekbar.IndicatorSeekBar;
import com.norlemex.iswm.officialapp.dialog.LoadingDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.HomeInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.RouteCoverage;
import com.norlemex.iswm.officialapp.models.dashboard.Dashboard;
import com.norlemex.iswm.officialapp.models.dashboard.GetVehicleStatusModel;
import com.norlemex.iswm.officialapp.models.dashboardsocketdata.DashboardSocketData;
import com.norlemex.iswm.officialapp.models.dashboardsocketdata.Data;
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

public class HomeFragment extends Fragment implements NetworkResponseHandler, SwipeRefreshLayout.OnRefreshListener, WebSocketInterface, HomeInterface {

    /**
     * Spinner over the vehicle-status pie. getVehicleStatus shows it, and the GET_VEHICLE_STATUS
     * branch hides it for every result, whether or not that result parsed.
     */
    private ProgressBar progressBarPie;
    LinearLayout ll_profile, ll_shift;
    /**
     * True from start() until an onOpen handles it, so the subscription and the ping chain start
     * once per start(). Teardown clears it, so an onOpen that arrives before the next start() does
     * nothing.
     */
    boolean isConnecting = false;
    /**
     * Set by onDataRefresh and onDestroyView. Once true, onFailure stops reconnecting. onDataRefresh
     * sets it back to false once the old socket is torn down.
     */
    boolean isDiscard = false;
    /**
     * Data set built from allAlerts by the closed/pending percentage branches of setDashboardData
     * and onMessage; each branch clears it and replaces it.
     */
    PieDataSet allAlertsDataSet;
    RelativeLayout rlToolbarZone;
    AppCompatSpinner spToolbarZone;
    /**
     * Holds one client per connection attempt. onActivityCreated, onRefresh, onDataRefresh and
     * onFailure replace it, and teardown sets it to null; start() opens no socket while it is
     * null.
     */
    private OkHttpClient client;
    /**
     * The socket opened by the latest start(). onFailure compares the failing socket against this
     * field to ignore sockets that were already replaced.
     */
    WebSocket ws;
    /**
     * Schedules the keep-alive runnable. Teardown removes its callbacks and sets it to null, which
     * ends the ping chain; onDataRefresh then assigns a fresh Handler.
     */
    Handler handler = new Handler();
    // Keep-alive ping sent over the socket every 30 seconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Builds the message {"t":8}. ws must be non-null here; the teardown paths remove this
            // callback before they cancel ws or set it to null.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("t", 8);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ws.send(jsonObject.toString());
            // Reposts on whatever Handler the field holds at this moment. Once teardown has set it
            // to null, the chain stops after this run.
            if (handler != null) {
                handler.postDelayed(this, 30000);
            }

        }
    };

    /**
     * onDataRefresh posts to it one second after a refresh; teardown removes its callbacks and
     * sets it to null.
     */
    Handler routeCoverageHandler = new Handler();
    Runnable routeCoverageRunnable = new Runnable() {
        @Override
        public void run() {
            if (routeCoverageHandler != null) {
            }
        }
    };
    SeekBar seekBar;
    IndicatorSeekBar indicatorSeekBar;
    TextView tvCurrentDate, tvCurrentDay, tvAlertMsg;
    private LinearLayout defaulterListLayout;
    private LinearLayout llAllAlerts;
    private Button btn_all_routes;
    RelativeLayout rl_notification;
    private ImageView ivFilter;
    /**
     * Entry list shared by the percentage branches and setVehicleStatusData. The percentage
     * branches replace it outright, while setVehicleStatusData clears it in place and refills it
     * with eleven entries.
     */
    List<PieEntry> allAlerts = new ArrayList<>();
    SharedDataManager sharedDataManager;
    LoadingDialog loadingDialog;
    private static TextView tvShiftTime;
    private static ImageView ivShiftIcon;
    private LinearLayout pendingActionLayout;
    TextView tvPendingActionCount, tvDefaultersCount, tvRouteCoverage;
    LinearLayout linearLayout;
    /**
     * Pull-to-refresh container. This fragment is its listener through onRefresh, and the
     * DASHBOARD result stops its spinner.
     */
    SwipeRefreshLayout swiperefresh;
    private ScrollView scrollView;
    private ProgressBar progressBar;
    /**
     * Replaces scrollView whenever the dashboard request fails, comes back empty, or cannot be
     * parsed.
     */
    private TextView tvNoDataAvailable;


    private TextView toolBarTitle;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.layout_fragment_home,
                container, false);
        tvAlertMsg = v.findViewById(R.id.tv_alert_msg);
        tvAlertMsg.setVisibility(View.VISIBLE);
        tvPendingActionCount = v.findViewById(R.id.tv_pending_action_count);
        tvDefaultersCount = v.findViewById(R.id.tv_defaulters_count);
        tvRouteCoverage = v.findViewById(R.id.tv_route_coverage);
        indicatorSeekBar = v.findViewById(R.id.indicatorSeekBar);
        seekBar = v.findViewById(R.id.main_seekBar);
        // Both listeners return true and so consume every touch. That keeps the two seek bars
        // display-only; setRouteCoverage sets their progress from code.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        indicatorSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        linearLayout = v.findViewById(R.id.linearLayout);
        LinearLayout childLayout = new LinearLayout(getActivity());

        // The toolbar views belong to the host activity's layout, not to v, so they are looked up
        // through getActivity(). The lifecycle methods below reuse these references to reassert
        // the toolbar state.
        rlToolbarZone = getActivity().findViewById(R.id.rl_toolbar_zone);
        rl_notification = getActivity().findViewById(R.id.rl_notification);
        ll_profile = getActivity().findViewById(R.id.ll_profile);
        ll_shift = getActivity().findViewById(R.id.ll_shift);

        rlToolbarZone.setVisibility(View.VISIBLE);
        spToolbarZone = getActivity().findViewById(R.id.sp_toolbar_zone);
        ivFilter = getActivity().findViewById(R.id.iv_filter);
        toolBarTitle = getActivity().findViewById(R.id.tv_head);
        scrollView = v.findViewById(R.id.scrollView);
        tvNoDataAvailable = v.findViewById(R.id.tvNoDataAvailable);
        progressBar = v.findViewById(R.id.progressBar);
        llAllAlerts = v.findViewById(R.id.llAllAlerts);
        progressBarPie = v.findViewById(R.id.progressBarPie);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        // While this screen is built, the zone selector, shift and filter views are shown and the
        // plain title text is hidden.
        toolBarTitle.setVisibility(View.GONE);

        pendingActionLayout = v.findViewById(R.id.pendingActionLayout);
        defaulterListLayout = v.findViewById(R.id.defaulterListLayout);
        btn_all_routes = (Button) v.findViewById(R.id.btn_all_routes);

        // Coverage bar starts with an empty child; its weight is set later
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        childParams.weight = 0.0f;
        childLayout.setBackgroundResource(android.R.color.holo_green_light);
        linearLayout.addView(childLayout, childParams);
        swiperefresh = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        // The pie is declared further down with the chart helpers; it stays empty until
        // setVehicleStatusData draws it.
        pcAllAlerts = v.findViewById(R.id.pc_all_alerts);
        swiperefresh.setOnRefreshListener(this);
        tvCurrentDate = v.findViewById(R.id.tv_current_date);
        // The date and day texts are set only once, when the view is created; nothing here updates
        // them while the view stays alive.
        tvCurrentDate.setText(String.format(getResources().getString(R.string.current_date), Utils.currentDate()));
        tvCurrentDay = v.findViewById(R.id.tv_current_day);
        tvCurrentDay.setText(String.format(getResources().getString(R.string.current_day), Utils.currentDay(getContext())));

        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this fragment with the host through setHomeInterface, so the host must be a
        // MainActivity or the cast throws ClassCastException. The cached SharedDataManager later
        // supplies the server URLs, the zone id and the shift id.
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).setHomeInterface(this);
        sharedDataManager = SharedDataManager.getInstance(getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDashboard() is queued before client exists. The socket opens later, from the
        // dashboard result via setDashboardData and start(), and start() opens nothing if client
        // is still null at that moment.
        getDashboard();
        // Each detail screen is added on top of this one in frame_layout and pushed on the back
        // stack. This fragment is not removed, so its view stays alive underneath and back returns
        // to it.
        pendingActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter,
                            R.anim.exit).add(R.id.frame_layout,
                            new PendingActionFragment(), PendingActionFragment.class.getName())
                            .addToBackStack(PendingActionFragment.class.getName()).commit();
                }
            }
        });

        defaulterListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter,
                            R.anim.exit).add(R.id.frame_layout,
                            new DefaultersFragment(), DefaultersFragment.class.getName())
                            .addToBackStack(DefaultersFragment.class.getName()).commit();
                }
            }
        });

        btn_all_routes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {

                    // POP_BACK_STACK_INCLUSIVE pops the named entry and everything above it. Any
                    // earlier route list or route detail is therefore removed before a fresh
                    // RouteFragment is added, which keeps one route list on the stack. If no such
                    // entry exists, nothing is popped.
                    getActivity().getSupportFragmentManager().popBackStack(RouteFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    getActivity().getSupportFragmentManager().popBackStack(RouteDetailFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
                            R.anim.enter, R.anim.exit).add(R.id.frame_layout,
                            new RouteFragment(), RouteFragment.class.getName())
                            .addToBackStack(RouteFragment.class.getName()).commit();

                }
            }
        });

        llAllAlerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter,
                            R.anim.exit).add(R.id.frame_layout,
                            new AllAlertsFragment(), AllAlertsFragment.class.getName())
                            .addToBackStack(AllAlertsFragment.class.getName()).commit();
                }
            }
        });
        // Created after the click wiring. The refresh and retry paths replace it with a new
        // instance rather than reuse it.
        client = new OkHttpClient();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause, stop, resume, detach and destroy callbacks all repeat the same visibility
        // settings, so whichever of them runs last leaves the shared toolbar in this screen's
        // layout.
        rl_notification.setVisibility(View.VISIBLE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);

    }

    @Override
    public void onDataRefresh() {
        // Teardown order: stop the coverage timer, flag the socket as discarded, stop the ping,
        // cancel the socket, then cancel the client's calls. A failure reported later for the
        // cancelled socket is dropped by the identity check in onFailure, because ws no longer
        // refers to it.
        if (routeCoverageHandler != null) {
            if (routeCoverageRunnable != null) {
                routeCoverageHandler.removeCallbacks(routeCoverageRunnable);
                routeCoverageHandler = null;
            }
        }
        System.out.println("onDataRefresh");
        isDiscard = true;
        isConnecting = false;

        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                handler = null;
            }
        }
        // cancel() drops the connection at once without a close handshake, unlike close(1000,
        // null) in onRefresh.
        if (ws != null) {
            ws.cancel();
            ws = null;
        }
        // cancelAll() stops calls that are still queued or running on the old client, such as a
        // socket handshake in progress.
        if (client != null) {
            client.dispatcher().cancelAll();
        }
        client = null;
        // The old socket is gone, so failures of the new one may reconnect again.
        isDiscard = false;
        // A fresh handler and client exist before getDashboard(), so the start() that follows the
        // new dashboard result has a client to connect with and a handler for its ping.
        handler = new Handler();
        client = new OkHttpClient();
        routeCoverageHandler = new Handler();
        if (routeCoverageHandler != null) {
            routeCoverageHandler.postDelayed(routeCoverageRunnable, 1000);
        }
        getDashboard();
    }

    @Override
    public void onApplyFilter(int selectedWardId) {
        // Ward ids below 1 mean no ward, and the request then carries an empty ward_id. For
        // example, 0 gives "&ward_id=" and 12 gives "&ward_id=12".
        if (selectedWardId < 1) {
            getVehicleStatus("");
        } else {
            getVehicleStatus("" + selectedWardId);
        }
    }

    @Override
    public void onSuccess(Object response) {
        // Only RouteCoverage replies are handled, and only the first data element's avg is read.
        // The list must hold at least one entry, and avg must be numeric text for setRouteCoverage
        // to parse.
        if (response instanceof RouteCoverage) {
            RouteCoverage coverage = (RouteCoverage) response;
            if (coverage.getSuccess() && coverage.getData().get(0).getAvg() != null) {
                setRouteCoverage(coverage.getData().get(0).getAvg());
            }
        }
    }

    public void callToGetRouteCoverage() {
        // The response handler is built around this fragment, whose onSuccess handles a
        // RouteCoverage reply. The zone id is read fresh from SharedDataManager on each call.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCall = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCall != null) {
            apiCall.fetchRouteCoverage(SharedDataManager.getInstance(getContext()).getZoneId(), networkManager);
        }
    }

    // ###################################### Charts

    PieChart pcAllAlerts;


    /**
     * Colors are applied to the entries by position, so callers must list them in entry order.
     * Entry labels are off and the value text size is 0, so slices carry no text; the legend at
     * the top left, stacked vertically, shows each label instead. The extra left offset of 50
     * pushes the pie away from that edge.
     */
    private void setPieChart(PieDataSet dataSet, PieChart pieChart, ArrayList<Integer> colors, String text) {
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        pieChart.setData(pieData);
        pieChart.offsetLeftAndRight(0);
        pieChart.setExtraLeftOffset(50);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawEntryLabels(false);
        Legend l = pieChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setCenterText(text);
        pieChart.setCenterTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setTouchEnabled(true);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(0f);
        pieData.setValueTextColor(-1);
        pieChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float veocityX, float
                    velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {
                Log.i("VAL UNSELECTED", "");

            }
        });

    }

    BackgroundTask.BackgroundTaskInterface backgroundTaskInterface = new BackgroundTask.BackgroundTaskInterface() {

        @Override
        public void preExecute(RequestTypes requestTypes) {

        }

        @Override
        public void postExecute(String response, RequestTypes requestTypes, int responseCode) {

        }

        @Override
        public void postExecute(String response, RequestTypes requestTypes) {
            // Routes each BackgroundTask result by its request type. The strings MALFORMED_URL,
            // SOCKET_TIMEOUT, CONNECTION_TIMEOUT and IO_EXCEPTION are treated as failure markers
            // rather than JSON, so every branch screens them out before parsing.
            switch (requestTypes) {
                case GET_ROUTE_COVERAGE:
                    // This branch checks only for null. An empty body reaches Gson, which returns
                    // null for empty input; the resulting NullPointerException is caught below and
                    // the coverage bar keeps its old value.
                    if (response != null
                            && !response.equals("MALFORMED_URL")
                            && !response.equals("SOCKET_TIMEOUT")
                            && !response.equals("CONNECTION_TIMEOUT")
                            && !response.equals("IO_EXCEPTION")) {

                        try {
                            RouteCoverage coverage = new Gson().fromJson(response, RouteCoverage.class);
                            // As in onSuccess, only the first data element is read, so an empty
                            // data list ends in the catch below.
                            if (coverage.getSuccess() && coverage.getData().get(0).getAvg() != null) {
                                setRouteCoverage(coverage.getData().get(0).getAvg());
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
                case DASHBOARD:
                    // The pull-to-refresh spinner stops first, so it ends whatever the outcome.
                    swiperefresh.setRefreshing(false);

                    // Each failure here swaps the content for the no-data text: an empty body, a
                    // failure marker, success false, or any exception thrown while parsing or
                    // while setDashboardData fills the views.
                    if (!TextUtils.isEmpty(response)) {
                        if (response.equals("MALFORMED_URL")
                                || response.equals("SOCKET_TIMEOUT")
                                || response.equals("CONNECTION_TIMEOUT")
                                || response.equals("IO_EXCEPTION")) {
                            scrollView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            tvNoDataAvailable.setVisibility(View.VISIBLE);

                        } else {
                            try {
                                Dashboard dashboard = new Gson().fromJson(response, Dashboard.class);
                                if (dashboard.getSuccess()) {

                                    if (dashboard.getData() != null) {
                                        setDashboardData(dashboard.getData());
                                    }

                                } else {
                                    scrollView.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    tvNoDataAvailable.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception exception) {
                                scrollView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                tvNoDataAvailable.setVisibility(View.VISIBLE);
                                exception.printStackTrace();
                            }
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        tvNoDataAvailable.setVisibility(View.VISIBLE);
                    }
                    break;
                case GET_VEHICLE_STATUS:
                    // The pie spinner is hidden for every outcome. The chart, which
                    // getVehicleStatus made INVISIBLE, comes back only when setVehicleStatusData
                    // draws it.
                    progressBarPie.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)
                            && !response.equals("MALFORMED_URL")
                            && !response.equals("SOCKET_TIMEOUT")
                            && !response.equals("CONNECTION_TIMEOUT")
                            && !response.equals("IO_EXCEPTION")) {
                        try {
                            GetVehicleStatusModel model = new Gson().fromJson(response, GetVehicleStatusModel.class);
                            if (model != null && model.isSuccess()) {
                                setVehicleStatusData(model);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
            }
        }

        @Override
        public void postExecute(String httpReason, RequestTypes requestTypes, JSONObject errorJson) {

        }

    };

    @Override
    public void onRefresh() {
        swiperefresh.setRefreshing(true);
        // start() shut down the old client's executor, so the refreshed dashboard's socket needs a
        // new client; the old socket and its ping end here.
        handler.removeCallbacks(runnable);
        if (ws != null) {
            // 1000 is the WebSocket normal-closure code. ws keeps pointing at this socket until
            // the new dashboard result calls start() and replaces it.
            ws.close(1000, null);
        }
        // The old client is not cancelled here, only replaced. The next start() uses the new
        // instance.
        client = new OkHttpClient();
        getDashboard();
    }

    private void getDashboard() {
        // Hides the content and shows the full-screen spinner until the DASHBOARD branch of
        // backgroundTaskInterface answers. The URL is the server URL, then Utils.DASHBOARD, then
        // the zone id appended directly.
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tvNoDataAvailable.setVisibility(View.GONE);
        // Runs on the shared AsyncTask thread pool, so it can overlap with a vehicle-status
        // request.
        new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl()
                + Utils.DASHBOARD + sharedDataManager.getZoneId(),
                null, MethodTypes.GET, RequestTypes.DASHBOARD, backgroundTaskInterface)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        rl_notification.setVisibility(View.VISIBLE);
        // Same teardown as onDataRefresh but with no restart. isDiscard stays true, so onFailure
        // does not reconnect, and the isVisible() check in setDashboardData keeps a late dashboard
        // result from calling start().
        if (routeCoverageHandler != null) {
            if (routeCoverageRunnable != null) {
                routeCoverageHandler.removeCallbacks(routeCoverageRunnable);
                routeCoverageHandler = null;
            }
        }
        System.out.println("onDestroyView");
        isDiscard = true;
        isConnecting = false;

        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                handler = null;
            }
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
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        rl_notification.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("onDetach");
        rl_notification.setVisibility(View.VISIBLE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
    }


    @Override
    public void onStop() {
        super.onStop();

        rl_notification.setVisibility(View.VISIBLE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        rl_notification.setVisibility(View.VISIBLE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);

    }

// ................... DASHBOARD ............ //

    private void setDashboardData(com.norlemex.iswm.officialapp.models.dashboard.Data data) {
        // Fills the views and opens the socket only while the fragment is attached and visible. A
        // result that lands after the view is gone skips both steps, yet getVehicleStatus("") at
        // the end still runs for every call.
        if (getActivity() != null && isVisible()) {
            if (data != null) {
                // Coverage is applied first. setRouteCoverage throws on a non-numeric value, and
                // the DASHBOARD caller catches that and shows the no-data view.
                if (data.getRouteCoveragePercentage() != null) {
                    setRouteCoverage(data.getRouteCoveragePercentage());
                }
                // Shift ids 1 and 2 pass through, while any other id, a null id or a missing shift
                // maps to -1; id 3, for example, stores -1. Each outcome is saved in
                // SharedDataManager and sent to MainActivity.setShiftData.
                if (data.getCurrentShift() != null && data.getCurrentShift().getId() != null) {
                    if (data.getCurrentShift().getId() == 1) {
                        sharedDataManager.setCurrentShiftId(1);
                        ((MainActivity) getActivity()).setShiftData(1);
                    } else if (data.getCurrentShift().getId() == 2) {
                        sharedDataManager.setCurrentShiftId(2);
                        ((MainActivity) getActivity()).setShiftData(2);
                    } else {
                        sharedDataManager.setCurrentShiftId(-1);
                        ((MainActivity) getActivity()).setShiftData(-1);
                    }
                } else {
                    sharedDataManager.setCurrentShiftId(-1);
                    ((MainActivity) getActivity()).setShiftData(-1);
                }
                // The closed and pending percentages arrive as strings and are matched by exact
                // text. "NaN" and "0.00" are the only special values, so "0" or "0.0" counts as
                // non-zero here. The branches cover both non-zero, closed zero, pending zero, and
                // everything else, which becomes one no-data entry.
                if (getContext() != null
                        && data.getPendingActionPercentage() != null
                        && data.getClosedActionPercentage() != null) {
                    if (
                            (!data.getClosedActionPercentage().equals("NaN")
                                    && !data.getPendingActionPercentage().equals("NaN")
                                    && !data.getClosedActionPercentage().equals("0.00")
                                    && !data.getPendingActionPercentage().equals("0.00"))) {
                        // Example: closed "64.50" and pending "35.50" give entries of 64.5 and
                        // 35.5. Their labels are the closed string plus " (64.5%)" and the pending
                        // string plus " (35.5%)", because each label reuses the output of
                        // Float.parseFloat rather than the raw text.
                        tvAlertMsg.setVisibility(View.GONE);
                        if (this.allAlerts != null) {
                            this.allAlerts.clear();
                            this.allAlerts = null;
                        }
                        if (this.allAlertsDataSet != null) {
                            this.allAlertsDataSet.clear();
                            this.allAlertsDataSet = null;
                        }
                        this.allAlerts = new ArrayList<>();
                        String closedText = getResources().getString(R.string.closed);
                        // Float.parseFloat throws NumberFormatException for any other non-numeric
                        // text, and the exception reaches the DASHBOARD catch.
                        this.allAlerts.add(new PieEntry(Float.parseFloat(data.getClosedActionPercentage()), closedText + " (" + Float.parseFloat(data.getClosedActionPercentage()) + "%)", 0));
                        String pendingText = getResources().getString(R.string.pending);
                        this.allAlerts.add(new PieEntry(Float.parseFloat(data.getPendingActionPercentage()), pendingText + " (" + Float.parseFloat(data.getPendingActionPercentage()) + "%)", 1));
                        this.allAlertsDataSet = new PieDataSet(allAlerts, "");
                        ArrayList<Integer> colors = new ArrayList<>();
                        colors.add(ContextCompat.getColor(getContext(), R.color.orange));
                        colors.add(ContextCompat.getColor(getContext(), R.color.edittext_font_color));

                    } else if (
                            (!data.getClosedActionPercentage().equals("NaN")
                                    && !data.getPendingActionPercentage().equals("NaN")
                                    && data.getClosedActionPercentage().equals("0.00")
                                    && !data.getPendingActionPercentage().equals("0.00"))) {
                        // Closed is exactly "0.00", so its entry is fixed at 0 with a "(0%)" label
                        // while pending is parsed; pending "12.00" gives 12.0 and " (12.0%)".
                        tvAlertMsg.setVisibility(View.GONE);
                        if (this.allAlerts != null) {
                            this.allAlerts.clear();
                            this.allAlerts = null;
                        }
                        if (this.allAlertsDataSet != null) {
                            this.allAlertsDataSet.clear();
                            this.allAlertsDataSet = null;
                        }
                        this.allAlerts = new ArrayList<>();
                        String closedText = getResources().getString(R.string.closed);
                        this.allAlerts.add(new PieEntry(0, closedText + " (0%)", 0));
                        String pendingText = getResources().getString(R.string.pending);
                        this.allAlerts.add(new PieEntry(Float.parseFloat(data.getPendingActionPercentage()), pendingText + " (" + Float.parseFloat(data.getPendingActionPercentage()) + "%)", 1));
                        this.allAlertsDataSet = new PieDataSet(allAlerts, "");
                        ArrayList<Integer> colors = new ArrayList<>();
                        colors.add(ContextCompat.getColor(getContext(), R.color.orange));
                        colors.add(ContextCompat.getColor(getContext(), R.color.edittext_font_color));
                    } else if (
                            (!data.getClosedActionPercentage().equals("NaN")
                                    && !data.getPendingActionPercentage().equals("NaN")
                                    && !data.getClosedActionPercentage().equals("0.00")
                                    && data.getPendingActionPercentage().equals("0.00"))) {
                        // Mirror of the previous branch: pending is exactly "0.00" and is fixed at
                        // 0, while closed is parsed.
                        tvAlertMsg.setVisibility(View.GONE);
                        if (this.allAlerts != null) {
                            this.allAlerts.clear();
                            this.allAlerts = null;
                        }
                        if (this.allAlertsDataSet != null) {
                            this.allAlertsDataSet.clear();
                            this.allAlertsDataSet = null;
                        }
                        this.allAlerts = new ArrayList<>();
                        String closedText = getResources().getString(R.string.closed);
                        this.allAlerts.add(new PieEntry(Float.parseFloat(data.getClosedActionPercentage()), closedText + " (" + Float.parseFloat(data.getClosedActionPercentage()) + "%)", 0));
                        String pendingText = getResources().getString(R.string.pending);
                        this.allAlerts.add(new PieEntry(0, pendingText + " (0%)", 1));
                        this.allAlertsDataSet = new PieDataSet(allAlerts, "");
                        ArrayList<Integer> colors = new ArrayList<>();
                        colors.add(ContextCompat.getColor(getContext(), R.color.orange));
                        colors.add(ContextCompat.getColor(getContext(), R.color.edittext_font_color));
                    } else {
                        // Reached when either value is "NaN" or both are "0.00". A single entry of
                        // 1 fills the whole pie with the no-data label.
                        tvAlertMsg.setVisibility(View.GONE);
                        if (this.allAlerts != null) {
                            this.allAlerts.clear();
                            this.allAlerts = null;
                        }
                        if (this.allAlertsDataSet != null) {
                            this.allAlertsDataSet.clear();
                            this.allAlertsDataSet = null;
                        }
                        String noData = getResources().getString(R.string.no_data);
                        this.allAlerts = new ArrayList<>();
                        this.allAlerts.add(new PieEntry(1, noData, 1));
                        this.allAlertsDataSet = new PieDataSet(allAlerts, "");
                        ArrayList<Integer> colors = new ArrayList<>();
                        colors.add(ContextCompat.getColor(getContext(), R.color.pending_alert_tag));
                    }
                } else {
                    // A missing percentage or a missing context skips the clearing step and
                    // replaces allAlerts and allAlertsDataSet with the single no-data entry.
                    tvAlertMsg.setVisibility(View.GONE);

                    String noData = getResources().getString(R.string.no_data);
                    this.allAlerts = new ArrayList<>();
                    this.allAlerts.add(new PieEntry(1, noData, 1));
                    this.allAlertsDataSet = new PieDataSet(allAlerts, "");
                    ArrayList<Integer> colors = new ArrayList<>();
                    colors.add(ContextCompat.getColor(getContext(), R.color.pending_alert_tag));
                }
                // The content turns visible only when data is non-null. start() below is reached
                // even for null data, as long as the fragment is attached and visible.
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tvNoDataAvailable.setVisibility(View.GONE);
            }
            // Each dashboard result that gets this far opens a new socket. The refresh paths have
            // already closed or cancelled the previous socket and created a new client.
            start();
        }
        // Sits outside the visibility check, so it runs for every call with no ward filter.
        getVehicleStatus("");
    }

    private void setRouteCoverage(String avg) {
        // The label and indicator use the value truncated toward zero and capped at 100, while the
        // bar weight uses the raw value. "87.6" shows "87%" with weight 87.6, and "130" shows
        // "100%" with weight 130. Values below 0 are not clamped.
        float fl = Float.parseFloat(avg);
        int i = (int) fl;
        int childCount = linearLayout.getChildCount();
        if (i > 100) {
            i = 100;
        }
        String avgString = i + "%";
        tvRouteCoverage.setText(avgString);
        indicatorSeekBar.setVisibility(View.VISIBLE);
        indicatorSeekBar.setProgress(i);
        // Reuses the first child of linearLayout, normally the green bar added in onCreateView. A
        // new bar is created only if the layout has no children.
        if (childCount > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getChildAt(0).getLayoutParams();
            params.weight = Float.parseFloat(avg);
            linearLayout.getChildAt(0).setBackgroundResource(android.R.color.holo_green_light);
            linearLayout.getChildAt(0).setLayoutParams(params);
        } else {
            LinearLayout childLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            childParams.weight = Float.parseFloat(avg);
            childLayout.setBackgroundResource(android.R.color.holo_green_light);
            linearLayout.addView(childLayout, childParams);
        }
        // The animation is given the capped integer, not the raw value.
        Utils.setSeekBarAnimation(seekBar, i);
    }

// ..................................... SOCKET .........................//

    private void start() {
        try {
            // isConnecting is raised before the request so that the matching onOpen sends the
            // subscription. An exception here, such as an invalid socket URL rejected by
            // Request.Builder, is printed and leaves ws unchanged.
            isConnecting = true;
            Request request = new Request.Builder().url(sharedDataManager.getCurrentSocketServerUrl()).build();
            // The listener receives this fragment as its WebSocketInterface.
            EchoWebSocketListener listener = new EchoWebSocketListener(HomeFragment.this);
            if (client != null) {
                ws = client.newWebSocket(request, listener);
                // Shutting the dispatcher's executor down right after newWebSocket lets the
                // connect already handed to it go ahead, but this client then refuses later calls.
                // That is why every retry and refresh path builds a new OkHttpClient.
                client.dispatcher().executorService().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Acts only on the open that follows start(). Clearing the flag first keeps a repeated
        // open from subscribing twice or starting a second ping chain.
        if (isConnecting) {
            isConnecting = false;
            JSONObject jsonObject = new JSONObject();
            try {
                // Subscribes with {"t":1,"d":{"topic":...}}; for zone 4 the topic is
                // "alert:official_app_dashboard_4". The message goes out through the ws field, not
                // through the webSocket argument.
                String topic = "alert:official_app_dashboard_" + sharedDataManager.getZoneId();
                jsonObject.put("t", 1);
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("topic", topic);
                jsonObject.put("d", jsonObject1);
                ws.send(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (handler != null) {
                // The first keep-alive goes out one second after subscribing, and the runnable
                // repeats from then on. While handler is null, as after teardown, no ping is
                // scheduled.
                handler.postDelayed(runnable, 1000);
            }
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, final String text) {
        // Frames are dropped while the fragment is detached or hidden. Otherwise parsing and every
        // view update run on the UI thread. An exception, including a NumberFormatException from
        // the percentage or coverage strings, is printed and skips the rest of that frame.
        if (getActivity() != null && isVisible()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DashboardSocketData socketData = new Gson().fromJson(text, DashboardSocketData.class);
                        // Only frames with t equal to 7 are handled, and other types are ignored.
                        // The handling repeats the rules of setDashboardData for coverage, shift
                        // and percentages.
                        if (socketData.getT() == 7) {
                            if (socketData.getD() != null
                                    && socketData.getD().getData() != null) {
                                Data data = socketData.getD().getData();
                                if (data != null) {
                                    if (data.getRouteCoveragePercentage() != null) {
                                        setRouteCoverage(data.getRouteCoveragePercentage());
                                    }
                                    if (data.getCurrentShift() != null && data.getCurrentShift().getId() != null) {
                                        if (data.getCurrentShift().getId() == 1) {
                                            sharedDataManager.setCurrentShiftId(1);
                                            ((MainActivity) getActivity()).setShiftData(1);
                                        } else if (data.getCurrentShift().getId() == 2) {
                                            sharedDataManager.setCurrentShiftId(2);
                                            ((MainActivity) getActivity()).setShiftData(2);
                                        } else {
                                            sharedDataManager.setCurrentShiftId(-1);
                                            ((MainActivity) getActivity()).setShiftData(-1);
                                        }
                                    } else {
                                        sharedDataManager.setCurrentShiftId(-1);
                                        ((MainActivity) getActivity()).setShiftData(-1);
                                    }
                                }

                                // In this class the pending action and defaulter counters are set
                                // only from socket frames, with the text used as sent.
                                if (data.getPendingActionCount() != null) {
                                    tvPendingActionCount.setText(data.getPendingActionCount());
                                }
                                if (data.getDefaulterDrivers() != null) {
                                    tvDefaultersCount.setText(data.getDefaulterDrivers());

                                }

                                // Same exact-text rules for "NaN" and "0.00" as in
                                // setDashboardData; closed "0.00" with pending "40.00" gives
                                // entries of 0 and 40.0.
                                if (getContext() != null
                                        && data.getPendingActionPercentage() != null
                                        && data.getClosedActionPercentage() != null) {
                                    if (!data.getClosedActionPercentage().equals("NaN")
                                            && !data.getPendingActionPercentage().equals("NaN")
                                            && !data.getClosedActionPercentage().equals("0.00")
                                            && !data.getPendingActionPercentage().equals("0.00")) {
                                        tvAlertMsg.setVisibility(View.GONE);
                                        if (allAlerts != null) {
                                            allAlerts.clear();
                                            allAlerts = null;
                                        }
                                        if (allAlertsDataSet != null) {
                                            allAlertsDataSet.clear();
                                            allAlertsDataSet = null;
                                        }
                                        allAlerts = new ArrayList<>();
                                        String closedText = getResources().getString(R.string.closed);
                                        allAlerts.add(new PieEntry(Float.parseFloat(data.getClosedActionPercentage()), closedText + " (" + Float.parseFloat(data.getClosedActionPercentage()) + "%)", 0));
                                        String pendingText = getResources().getString(R.string.pending);
                                        allAlerts.add(new PieEntry(Float.parseFloat(data.getPendingActionPercentage()), pendingText + " (" + Float.parseFloat(data.getPendingActionPercentage()) + "%)", 1));
                                        allAlertsDataSet = new PieDataSet(allAlerts, "");
                                        ArrayList<Integer> colors = new ArrayList<>();
                                        colors.add(ContextCompat.getColor(getContext(), R.color.orange));
                                        colors.add(ContextCompat.getColor(getContext(), R.color.edittext_font_color));
                                    } else if (!data.getClosedActionPercentage().equals("NaN")
                                            && !data.getPendingActionPercentage().equals("NaN")
                                            && data.getClosedActionPercentage().equals("0.00")
                                            && !data.getPendingActionPercentage().equals("0.00")) {
                                        tvAlertMsg.setVisibility(View.GONE);
                                        if (allAlerts != null) {
                                            allAlerts.clear();
                                            allAlerts = null;
                                        }
                                        if (allAlertsDataSet != null) {
                                            allAlertsDataSet.clear();
                                            allAlertsDataSet = null;
                                        }
                                        allAlerts = new ArrayList<>();
                                        String closedText = getResources().getString(R.string.closed);
                                        allAlerts.add(new PieEntry(0, closedText + " (0%)", 0));
                                        String pendingText = getResources().getString(R.string.pending);
                                        allAlerts.add(new PieEntry(Float.parseFloat(data.getPendingActionPercentage()), pendingText + " (" + Float.parseFloat(data.getPendingActionPercentage()) + "%)", 1));
                                        allAlertsDataSet = new PieDataSet(allAlerts, "");
                                        ArrayList<Integer> colors = new ArrayList<>();
                                        colors.add(ContextCompat.getColor(getContext(), R.color.orange));
                                        colors.add(ContextCompat.getColor(getContext(), R.color.edittext_font_color));
                                    } else if (!data.getClosedActionPercentage().equals("NaN")
                                            && !data.getPendingActionPercentage().equals("NaN")
                                            && !data.getClosedActionPercentage().equals("0.00")
                                            && data.getPendingActionPercentage().equals("0.00")) {
                                        tvAlertMsg.setVisibility(View.GONE);
                                        if (allAlerts != null) {
                                            allAlerts.clear();
                                            allAlerts = null;
                                        }
                                        if (allAlertsDataSet != null) {
                                            allAlertsDataSet.clear();
                                            allAlertsDataSet = null;
                                        }
                                        allAlerts = new ArrayList<>();
                                        String closedText = getResources().getString(R.string.closed);
                                        allAlerts.add(new PieEntry(Float.parseFloat(data.getClosedActionPercentage()), closedText + " (" + Float.parseFloat(data.getClosedActionPercentage()) + "%)", 0));
                                        String pendingText = getResources().getString(R.string.pending);
                                        allAlerts.add(new PieEntry(0, pendingText + " (0%)", 1));
                                        allAlertsDataSet = new PieDataSet(allAlerts, "");
                                        ArrayList<Integer> colors = new ArrayList<>();
                                        colors.add(ContextCompat.getColor(getContext(), R.color.orange));
                                        colors.add(ContextCompat.getColor(getContext(), R.color.edittext_font_color));
                                    } else {
                                        tvAlertMsg.setVisibility(View.GONE);
                                        if (allAlerts != null) {
                                            allAlerts.clear();
                                            allAlerts = null;
                                        }
                                        if (allAlertsDataSet != null) {
                                            allAlertsDataSet.clear();
                                            allAlertsDataSet = null;
                                        }
                                        String noData = getResources().getString(R.string.no_data);
                                        allAlerts = new ArrayList<>();
                                        allAlerts.add(new PieEntry(1, noData, 1));
                                        allAlertsDataSet = new PieDataSet(allAlerts, "");
                                        ArrayList<Integer> colors = new ArrayList<>();
                                        colors.add(ContextCompat.getColor(getContext(), R.color.pending_alert_tag));
                                    }
                                } else {
                                    tvAlertMsg.setVisibility(View.GONE);
                                    String noData = getResources().getString(R.string.no_data);
                                    allAlerts = new ArrayList<>();
                                    allAlerts.add(new PieEntry(1, noData, 1));
                                    allAlertsDataSet = new PieDataSet(allAlerts, "");
                                    ArrayList<Integer> colors = new ArrayList<>();
                                    colors.add(ContextCompat.getColor(getContext(), R.color.pending_alert_tag));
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

    /**
     * Five seconds after a failure, clears the ping, the socket and the client. If the fragment has
     * not discarded the socket, it then reconnects with a fresh client, because start() shut down the
     * old client's executor.
     */
    @Override
    public void onFailure(final WebSocket webSocket, Throwable t, Response response) {
        // Runs on the main thread, where the ping, refresh and teardown also use these fields.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A socket already replaced (cancelled by a zone change) must not tear down its successor.
                if (webSocket != ws) {
                    return;
                }
                // Unlike onDataRefresh and onDestroyView, this keeps handler, so the onOpen of the
                // reconnected socket can post the ping again.
                if (handler != null) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
                if (ws != null) {
                    ws.cancel();
                    ws = null;
                }
                if (client != null) {
                    client.dispatcher().cancelAll();
                    client = null;
                }
                // Reconnect unless the fragment has discarded the socket
                if (!isDiscard) {
                    // The retry goes through start(), which raises isConnecting again so the new
                    // socket resubscribes when it opens. ws then points to the new socket, so a
                    // late failure of the old one is ignored.
                    client = new OkHttpClient();
                    start();
                }
            }
        }, Utils.SOCKET_RETRY_DELAY_MILLIS);
    }

    /**
     * Binary frames are left unhandled; only text frames are parsed, in the other onMessage.
     */
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {


    }

    @Override
    public void onError(Object object) {

    }


    // SOCKET ...............................................................


    // Vehicle Status...

    private void getVehicleStatus(String wardId) {
        // INVISIBLE rather than GONE keeps the chart's layout space while the request runs. The
        // result lands in the GET_VEHICLE_STATUS branch of backgroundTaskInterface.
        progressBarPie.setVisibility(View.VISIBLE);
        pcAllAlerts.setVisibility(View.INVISIBLE);
        // The query takes the zone from SharedDataManager and the ward text as given, appended
        // without encoding. Zone 3 with ward "12" gives "?zone_id=3&ward_id=12"; ward "" leaves
        // nothing after "&ward_id=".
        String url = sharedDataManager.getCurrentServerUrl() + Utils.GET_VEHICLE_STATUS + "?zone_id=" + sharedDataManager.getZoneId() + "&ward_id=" + wardId;
        new BackgroundTask(getContext(), url,
                null, MethodTypes.GET, RequestTypes.GET_VEHICLE_STATUS, backgroundTaskInterface)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private void setVehicleStatusData(GetVehicleStatusModel model) {
        // Draws only when both the status list and the vehicle list are non-empty. Otherwise the
        // chart stays as getVehicleStatus left it, which is INVISIBLE.
        if (model != null && model.getStatusList() != null && model.getStatusList().size() != 0) {
            if (model.getVehicleList() != null && model.getVehicleList().size() != 0) {
                // Clearing the chart and the shared list first keeps stale entries from an earlier
                // filter, or from the percentage branches, out of the new data set.
                pcAllAlerts.clear();
                allAlerts.clear();

                float notStarted = 0.0f;
                float started = 0.0f;
                float collectionStarted = 0.0f;
                float notMoving = 0.0f;
                float moving = 0.0f;
                float csiActionPending = 0.0f;
                float aborted = 0.0f;
                float breakdown = 0.0f;
                float gpsNotReporting = 0.0f;
                float possibleMaintenance = 0.0f;
                float underMaintenance = 0.0f;


                // The text status id, "1" to "11", picks one counter. The counter is overwritten,
                // not summed: two entries for id "2" counting "5" then "3" leave started at 3.
                // Unknown ids are skipped. A null id throws NullPointerException and a non-numeric
                // count throws NumberFormatException, and the caller's try catches both.
                for (int i = 0; i < model.getVehicleList().size(); i++) {
                    String id = model.getVehicleList().get(i).getVehicleStatusId();
                    if (id.equals("1")) {
                        notStarted = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("2")) {
                        started = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("3")) {
                        collectionStarted = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("4")) {
                        notMoving = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("5")) {
                        moving = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("6")) {
                        csiActionPending = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("7")) {
                        aborted = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("8")) {
                        breakdown = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("9")) {
                        gpsNotReporting = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("10")) {
                        possibleMaintenance = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    } else if (id.equals("11")) {
                        underMaintenance = Float.parseFloat(model.getVehicleList().get(i).getCount());
                    }
                }
                // All eleven statuses are added in a fixed order, even with a count of 0. Each
                // label is the status string resource, " - ", then the whole-number count, so a
                // count of 5.0 ends in " - 5". The entry data 1 to 11 matches the status id.
                String notStartedText = getResources().getString(R.string.not_started_txt) + " - " + floatToString(notStarted);
                allAlerts.add(new PieEntry(notStarted, notStartedText, 1));
                String startedText = getResources().getString(R.string.started_txt) + " - " + floatToString(started);
                allAlerts.add(new PieEntry(started, startedText, 2));
                String collectionStartedText = getResources().getString(R.string.collection_started_txt) + " - " + floatToString(collectionStarted);
                allAlerts.add(new PieEntry(collectionStarted, collectionStartedText, 3));
                String notMovingText = getResources().getString(R.string.not_moving_txt) + " - " + floatToString(notMoving);
                allAlerts.add(new PieEntry(notMoving, notMovingText, 4));
                String movingText = getResources().getString(R.string.moving_txt) + " - " + floatToString(moving);
                allAlerts.add(new PieEntry(moving, movingText, 5));
                String csiActionPendingText = getResources().getString(R.string.csi_action_pending_txt) + " - " + floatToString(csiActionPending);
                allAlerts.add(new PieEntry(csiActionPending, csiActionPendingText, 6));
                String abortedText = getResources().getString(R.string.aborted_txt) + " - " + floatToString(aborted);
                allAlerts.add(new PieEntry(aborted, abortedText, 7));
                String breakdownText = getResources().getString(R.string.breakdown_txt) + " - " + floatToString(breakdown);
                allAlerts.add(new PieEntry(breakdown, breakdownText, 8));
                String gpsNotReportingText = getResources().getString(R.string.gps_not_reporting_txt) + " - " + floatToString(gpsNotReporting);
                allAlerts.add(new PieEntry(gpsNotReporting, gpsNotReportingText, 9));
                String possibleMaintenanceText = getResources().getString(R.string.possible_maintenance_txt) + " - " + floatToString(possibleMaintenance);
                allAlerts.add(new PieEntry(possibleMaintenance, possibleMaintenanceText, 10));
                String underMaintenanceText = getResources().getString(R.string.under_maintenance_txt) + " - " + floatToString(underMaintenance);
                allAlerts.add(new PieEntry(underMaintenance, underMaintenanceText, 11));


                // The pie keeps its own list and data set: the action percentage updates clear allAlerts and allAlertsDataSet.
                PieDataSet statusDataSet = new PieDataSet(new ArrayList<>(allAlerts), "");
                // Colors are added in the same order as the eleven entries because setPieChart
                // applies them by position. Adding or reordering a status must change both lists
                // together.
                ArrayList<Integer> colors = new ArrayList<>();
                colors.add(ContextCompat.getColor(getContext(), R.color.not_started));
                colors.add(ContextCompat.getColor(getContext(), R.color.started));
                colors.add(ContextCompat.getColor(getContext(), R.color.collection_started));
                colors.add(ContextCompat.getColor(getContext(), R.color.not_moving));
                colors.add(ContextCompat.getColor(getContext(), R.color.moving));
                colors.add(ContextCompat.getColor(getContext(), R.color.csi_action_pending));
                colors.add(ContextCompat.getColor(getContext(), R.color.aborted));
                colors.add(ContextCompat.getColor(getContext(), R.color.breakdown));
                colors.add(ContextCompat.getColor(getContext(), R.color.gps_not_reporting));
                colors.add(ContextCompat.getColor(getContext(), R.color.possible_maintenance));
                colors.add(ContextCompat.getColor(getContext(), R.color.under_maintenance));
                setPieChart(statusDataSet, pcAllAlerts, colors, "");
                pcAllAlerts.setVisibility(View.VISIBLE);
            }
        }
    }

    // Drops the fractional part; returns "0" when there is no decimal point
    private String floatToString(float value) {
        String valueStr = "0";
        try {
            // String.valueOf gives "5.0" for 5f and "12.7" for 12.7f, so the text before the point
            // is "5" and "12". Floats of 10^7 and above print in exponent form, so 1.0E7f yields
            // "1". NaN has no point and yields "0" through the catch.
            valueStr = String.valueOf(value);
            valueStr = valueStr.substring(0, valueStr.indexOf("."));
        } catch (Exception e) {
            valueStr = "0";
        }
        return valueStr;

    }


}
