/*
 * Shows the alerts of the user's zone as a pie chart of eight alert categories above a searchable
 * list, with a clock that ticks every second. onCreateView binds the views and draws an all-zero
 * chart, then onActivityCreated attaches the adapter and requests the alerts 500 ms later. The
 * reply comes back through onSuccess or onError, and setAllAlertsData rebuilds the percentages,
 * the chart and the adapter from it. The search text and the selected slice, held in
 * selectedAlertType, are combined into one SearchType mode for each adapter filter call.
 * Swipe-to-refresh reloads everything, and applyFilter lets the host activity filter the list by
 * ward.
 */
package com.norlemex.iswm.officialapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.adapter.AllAlertsAdapter;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.AllAlerts;
import com.norlemex.iswm.officialapp.models.AllAlertsDatum;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives network results through NetworkResponseHandler, row taps through the adapter listener
 * and pull gestures through OnRefreshListener. The host activity must be a MainActivity, because
 * onResume and onRefresh cast to it.
 */
public class AllAlertsFragment extends Fragment implements NetworkResponseHandler, AllAlertsAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreateView before instantiateView runs, because the color lookups in
     * instantiateView and setConfiguration resolve through it.
     */
    private Context ctx;
    SwipeRefreshLayout swiperefresh;
    private RecyclerView routeRecycler;
    private RecyclerView.LayoutManager layoutManager;
    private AllAlertsAdapter mAdapter;
    /**
     * Holds the eight slices in a fixed order. Slice index i is what the chart reports on a tap
     * and what setAlertCount maps to a server alert type id.
     */
    List<PieEntry> allAlerts;
    PieDataSet allAlertsDataSet;
    ArrayList<Integer> color;
    PieChart pcAllAlerts;
    private ProgressBar progressBar;
    private TextView tvNoDataAvailable;
    TextView tvSingleAlertCount, tvAlertCount;
    TextView errorMsg;
    LinearLayout llInfo;
    TextView etSearch;
    ImageView ivSearchClear;
    /**
     * Holds the complete fetched result. setAlertCount counts slice totals from this list, and
     * both lists are handed to the adapter together.
     */
    ArrayList<AllAlertsDatum> tempAllAlertModelList;
    ArrayList<AllAlertsDatum> allAlertsDatumArrayList; //adapter data
    private RelativeLayout rlPieChart;
    SharedDataManager sharedDataManager;

    TextView tvCurrentDay, tvCurrentTime, tvCurrentDate;
    /**
     * Created on the thread that builds the fragment, so timeRunnable touches tvCurrentTime on
     * that thread.
     */
    Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        public void run() {
            tvCurrentTime.setText(String.format(getResources().getString(R.string.current_time), Utils.currentTime()));
            // Reposts itself every 1000 ms, so the clock runs until onDestroyView removes the
            // callback.
            timeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * -1 means no slice is selected; otherwise it holds the slice index taken from the chart
     * highlight, as a value from 0 to 7.
     */
    int selectedAlertType = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the layout's root layout parameters are not applied from a
        // container.
        View rootView = inflater.inflate(R.layout.layout_fragment_all_alerts, null);
        ctx = getActivity();
        sharedDataManager = SharedDataManager.getInstance(getContext());
        // Every view reference, the chart and the clock are bound here, so later lifecycle methods
        // assume this has already run.
        instantiateView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These are the same list objects given to the first adapter, so refreshData can clear
        // them in place and the adapter sees the change.
        allAlertsDatumArrayList = new ArrayList<>();
        tempAllAlertModelList = new ArrayList<>();
        routeRecycler.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        routeRecycler.setLayoutManager(layoutManager);

        // specify an adapter
        mAdapter = new AllAlertsAdapter(getActivity(), allAlertsDatumArrayList, tempAllAlertModelList, this);
        // The adapter exists only from this point, which is why the text watcher and the chart
        // listener check mAdapter for null.
        routeRecycler.setAdapter(mAdapter);

        progressBar.setVisibility(View.VISIBLE);
        tvNoDataAvailable.setVisibility(View.GONE);

        Handler handler = new Handler();
        // The first fetch starts 500 ms later with the progress bar already showing. The reply is
        // handled in onSuccess or onError.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callToGetAllAlerts();
            }
        }, 500);
    }

    /**
     * Binds views and installs the search and clear listeners. It sizes the chart area, draws the
     * placeholder chart and starts the clock.
     */
    private void instantiateView(View rootView) {
        llInfo = (LinearLayout) rootView.findViewById(R.id.ll_info);
        etSearch = rootView.findViewById(R.id.et_search);
        rlPieChart = rootView.findViewById(R.id.rlPieChart);
        tvNoDataAvailable = rootView.findViewById(R.id.tvNoDataAvailable);
        progressBar = rootView.findViewById(R.id.progressBar);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Picks the filter mode from two facts: whether text is present and whether a slice is
            // selected. Text with a slice gives SEARCH_ALERT_TYPE, text alone gives SEARCH, a
            // slice alone gives ALERT_TYPE and neither gives RESET. The clear icon hides only in
            // the RESET case.
            @Override
            public void afterTextChanged(Editable s) {
                String searchTxt = s.toString();
                // The selected slice index is turned into the id the adapter expects through
                // Utils.getAlertTypeId before every filter call.
                if (searchTxt.length() > 0 && selectedAlertType > -1) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        int alertTypeId = Utils.getAlertTypeId(selectedAlertType);
                        mAdapter.filter(searchTxt, SearchType.SEARCH_ALERT_TYPE, alertTypeId);
                    }
                } else if (searchTxt.length() > 0 && selectedAlertType < 0) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        int alertTypeId = Utils.getAlertTypeId(selectedAlertType);
                        mAdapter.filter(searchTxt, SearchType.SEARCH, alertTypeId);
                    }
                } else if (searchTxt.length() == 0 && selectedAlertType > -1) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        int alertTypeId = Utils.getAlertTypeId(selectedAlertType);
                        mAdapter.filter(searchTxt, SearchType.ALERT_TYPE, alertTypeId);
                    }
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        int alertTypeId = Utils.getAlertTypeId(selectedAlertType);
                        mAdapter.filter(searchTxt, SearchType.RESET, alertTypeId);
                    }
                }
            }
        });
        ivSearchClear = rootView.findViewById(R.id.iv_search_clear);
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged, which filters and shows the icon when a
                // slice is selected. The lines below then hide the icon and apply the matching
                // empty-text filter once more.
                etSearch.setText("");

                ivSearchClear.setVisibility(View.GONE);
                if (mAdapter != null) {
                    if (selectedAlertType > -1) {
                        int alertTypeId = Utils.getAlertTypeId(selectedAlertType);
                        mAdapter.filter("", SearchType.ALERT_TYPE, alertTypeId);
                    } else {
                        // With no slice selected, -1 is passed straight through instead of going
                        // through Utils.getAlertTypeId.
                        mAdapter.filter("", SearchType.RESET, -1);
                    }
                }
            }
        });

        routeRecycler = (RecyclerView) rootView.findViewById(R.id.routeRecycler);

        pcAllAlerts = rootView.findViewById(R.id.pc_all_alerts);
        tvSingleAlertCount = rootView.findViewById(R.id.tvSingleAlertCount);

        // The chart area is half the device width minus 99 px. For example, a width of 1080 gives
        // 540 - 99 = 441 px.
        int actualNavigationBarHeight = Utils.getDeviceWidth(getActivity());
        int expectedHeight = actualNavigationBarHeight / 2 - 99;
        rlPieChart.getLayoutParams().height = expectedHeight;

        // These zero-valued entries let the legend show all eight categories before any data
        // arrives. setAllAlertsData replaces them with the real percentages.
        allAlerts = new ArrayList<>();
        allAlerts.add(new PieEntry((float) 0.0, "Delayed (0.0%)", 1));
        allAlerts.add(new PieEntry((float) 0.0, "OverSpeeding (0.0%)", 2));
        allAlerts.add(new PieEntry((float) 0.0, "Stoppage (0.0%)", 3));
        allAlerts.add(new PieEntry((float) 0.0, "Skipping (0.0%)", 4));
        allAlerts.add(new PieEntry((float) 0.0, "Late started (0.0%)", 5));
        allAlerts.add(new PieEntry((float) 0.0, "Not started (0.0%)", 6));
        allAlerts.add(new PieEntry((float) 0.0, "Deviation (0.0%)", 7));
        allAlerts.add(new PieEntry((float) 0.0, "Unauthorized_movement (0.0%)", 8));

        allAlertsDataSet = new PieDataSet(allAlerts, "");
        // The colors pair with the entries by position, so the order here must follow the order of
        // the slices above.
        color = new ArrayList<>();
        color.add(ContextCompat.getColor(ctx, R.color.orange));
        color.add(ContextCompat.getColor(ctx, R.color.pending_alert_tag));
        color.add(ContextCompat.getColor(ctx, R.color.edittext_font_color));
        color.add(ContextCompat.getColor(ctx, R.color.slide1));
        color.add(ContextCompat.getColor(ctx, R.color.colorAccent));
        color.add(ContextCompat.getColor(ctx, R.color.green));
        color.add(ContextCompat.getColor(ctx, R.color.indicator_selected_color));
        color.add(ContextCompat.getColor(ctx, R.color.blue_color));

        setConfiguration(allAlertsDataSet, pcAllAlerts, color, "All Alerts");


        swiperefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(this);
        tvAlertCount = rootView.findViewById(R.id.tv_alert_count);

        tvCurrentDate = rootView.findViewById(R.id.tv_current_date);
        // The date and weekday are written once when the view is created. Only the time is
        // refreshed by timeRunnable.
        tvCurrentDate.setText(String.format(getResources().getString(R.string.current_date), Utils.currentDate()));
        tvCurrentDay = rootView.findViewById(R.id.tv_current_day);
        tvCurrentDay.setText(String.format(getResources().getString(R.string.current_day), Utils.currentDay(getContext())));
        tvCurrentTime = rootView.findViewById(R.id.tv_current_time);
        timeHandler.post(timeRunnable);
    }

    /**
     * Binds the data set to the chart and sets the legend, labels, touch and formatting. It
     * installs the selection listener that drives filtering, and it runs both for the placeholder
     * and after each fetch.
     */
    private void setConfiguration(PieDataSet allAlertsDataSet, PieChart pcAllAlerts, ArrayList<Integer> color, String centerText) {
        allAlertsDataSet.setColors(color);

        PieData aData = new PieData(allAlertsDataSet);
        pcAllAlerts.setData(aData);

        pcAllAlerts.offsetLeftAndRight(0);
        pcAllAlerts.setExtraLeftOffset(50f);
        pcAllAlerts.setHighlightPerTapEnabled(true);
        // Entry labels are not drawn on the slices. The legend lists each label together with its
        // percentage instead.
        pcAllAlerts.setDrawEntryLabels(false);

        Legend l = pcAllAlerts.getLegend();


        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        Description desc = new Description();
        desc.setText("");
        pcAllAlerts.setDescription(desc);
        pcAllAlerts.setCenterText(centerText);
        pcAllAlerts.setCenterTextColor(ContextCompat.getColor(ctx, android.R.color.white));
        pcAllAlerts.setDrawHoleEnabled(false);
        pcAllAlerts.setRotationEnabled(false);
        pcAllAlerts.setTouchEnabled(true);
        aData.setValueFormatter(new PercentFormatter());
        // A value text size of 0 keeps the per-slice values from showing, so the percentages
        // appear only in the legend labels.
        aData.setValueTextSize(0f);
        aData.setValueTextColor(Color.WHITE);
        pcAllAlerts.setTag("TAG");

        pcAllAlerts.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            // Tapping the selected slice again clears the selection, while tapping another slice
            // selects it. Either way the current search text is re-applied with the matching mode.
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }

                // Runs before the toggle, so the count label shows the tapped slice's total even
                // when this tap deselects it.
                setAlertCount((int) h.getX());
                Utils.hideKeyboard(getContext(), etSearch);

                // h.getX() is a float slice index and is compared with the stored int. For
                // example, a stored 2 and a tap on slice 2 (2.0f) counts as the same slice and
                // clears the selection.
                if (selectedAlertType == h.getX()) {
                    selectedAlertType = -1;
                    String searchTxt = etSearch.getText().toString().trim();
                    if (searchTxt.length() > 0) {
                        ivSearchClear.setVisibility(View.VISIBLE);
                        if (mAdapter != null) {
                            // selectedAlertType is already -1 here, so -1 goes to the adapter
                            // directly.
                            mAdapter.filter(searchTxt, SearchType.SEARCH, selectedAlertType);
                        }
                    } else {
                        ivSearchClear.setVisibility(View.GONE);
                        if (mAdapter != null) {
                            mAdapter.filter(searchTxt, SearchType.RESET, selectedAlertType);
                        }
                    }
                } else {
                    selectedAlertType = (int) h.getX();
                    String searchTxt = etSearch.getText().toString().trim();
                    if (searchTxt.length() > 0) {
                        ivSearchClear.setVisibility(View.VISIBLE);
                        if (mAdapter != null) {
                            int alertTypeId = Utils.getAlertTypeId((int) h.getX());
                            mAdapter.filter(searchTxt, SearchType.SEARCH_ALERT_TYPE, alertTypeId);
                        }
                    } else {
                        ivSearchClear.setVisibility(View.GONE);
                        if (mAdapter != null) {
                            int alertTypeId = Utils.getAlertTypeId((int) h.getX());
                            mAdapter.filter(searchTxt, SearchType.ALERT_TYPE, alertTypeId);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                // An index of -1 matches no branch in setAlertCount, so the count stays 0 and the
                // label is hidden.
                setAlertCount(-1);
                selectedAlertType = -1;
                String searchTxt = etSearch.getText().toString().trim();
                if (searchTxt.length() > 0) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.filter(searchTxt, SearchType.SEARCH, selectedAlertType);
                    }
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.filter(searchTxt, SearchType.RESET, selectedAlertType);
                    }
                }
            }
        });
    }

    private void setAllAlertCount() {
        if (tempAllAlertModelList != null && tempAllAlertModelList.size() > 0) {
            for (int i = 0; i < tempAllAlertModelList.size(); i++) {
                tempAllAlertModelList.get(i).getAlertTypeId().intValue();
                tempAllAlertModelList.get(i).getAlertTypeId().intValue();
                tempAllAlertModelList.get(i).getAlertTypeId().intValue();
                tempAllAlertModelList.get(i).getAlertTypeId().intValue();
                tempAllAlertModelList.get(i).getAlertTypeId().intValue();
                tempAllAlertModelList.get(i).getAlertTypeId().intValue();
                tempAllAlertModelList.get(i).getAlertTypeId().intValue();
                tempAllAlertModelList.get(i).getAlertTypeId().intValue();
            }
        }
    }

    // index is the pie slice position; each slice maps to a server alert type id
    private void setAlertCount(int index) {
        // No data means nothing to count, and the label keeps whatever visibility it had.
        if (tempAllAlertModelList == null || tempAllAlertModelList.size() == 0) {
            return;
        }

        String alertName = "";
        int alertCount = 0;

        // Each index is tied to one server id: 0→7, 1→1, 2→5, 3→6, 4→4, 5→2, 6→9 and 7→3. For
        // example, index 0 over types [7, 1, 7] counts 2 and shows the delayed_txt string, then
        // the alert string, then "(2)".
        for (int i = 0; i < tempAllAlertModelList.size(); i++) {
            if (index == 0) {
                alertName = getResources().getString(R.string.delayed_txt);
                if (tempAllAlertModelList.get(i).getAlertTypeId() == 7) {
                    alertCount++;
                }
            } else if (index == 1) {
                alertName = getResources().getString(R.string.overSpeeding_txt);
                if (tempAllAlertModelList.get(i).getAlertTypeId() == 1) {
                    alertCount++;
                }
            } else if (index == 2) {
                alertName = getResources().getString(R.string.stoppage_txt);
                if (tempAllAlertModelList.get(i).getAlertTypeId() == 5) {
                    alertCount++;
                }
            } else if (index == 3) {
                alertName = getResources().getString(R.string.skipping_txt);
                if (tempAllAlertModelList.get(i).getAlertTypeId() == 6) {
                    alertCount++;
                }
            } else if (index == 4) {
                alertName = getResources().getString(R.string.late_started_txt);
                if (tempAllAlertModelList.get(i).getAlertTypeId() == 4) {
                    alertCount++;
                }
            } else if (index == 5) {
                alertName = getResources().getString(R.string.not_started_txt);
                if (tempAllAlertModelList.get(i).getAlertTypeId() == 2) {
                    alertCount++;
                }
            } else if (index == 6) {
                alertName = getResources().getString(R.string.deviation_txt);
                if (tempAllAlertModelList.get(i).getAlertTypeId() == 9) {
                    alertCount++;
                }
            } else if (index == 7) {
                alertName = getResources().getString(R.string.unauthorized_movement_txt);
                if (tempAllAlertModelList.get(i).getAlertTypeId() == 3) {
                    alertCount++;
                }
            }

            // The label is set on every pass of the loop, so the final text reflects the full
            // count. When there are no matches it stays hidden.
            if (alertCount > 0) {
                String count = alertName + " " + getResources().getString(R.string.alert) + " (" + alertCount + ")";
                tvSingleAlertCount.setText(count);
                tvSingleAlertCount.setVisibility(View.VISIBLE);
            } else {
                tvSingleAlertCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // The host activity clears its toolbar title and shows its filter control while this
        // screen is resumed.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolBarTitle("", false);
            ((MainActivity) getActivity()).setFilterVisibility(true);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AllAlertsDatum alertsModel) {

    }

    @Override
    public void onSuccess(Object response) {
        // Replies that arrive while the fragment is not visible are dropped, so no hidden or
        // destroyed views are updated.
        if (!isVisible()) {
            return;
        }
        if (response instanceof AllAlerts) {
            AllAlerts modelResponse = (AllAlerts) response;
            if (modelResponse.getSuccess()) {
                setAllAlertsData(modelResponse.getData());
            } else {
                // A reply with a false success flag hides the list area and shows the no-data
                // message.
                swiperefresh.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvNoDataAvailable.setVisibility(View.VISIBLE);
                tvSingleAlertCount.setVisibility(View.VISIBLE);
                dismissLoader();
            }
        }
    }

    @Override
    public void onError(Object error) {
        // The error is only logged. The list area is shown again and the spinner stopped, but the
        // no-data message keeps its previous state.
        Log.e("error", error.toString());
        progressBar.setVisibility(View.GONE);
        swiperefresh.setVisibility(View.VISIBLE);
        dismissLoader();
    }

    @Override
    public void onRefresh() {
        // The host's ward selection goes back to 0, because a refresh reloads the unfiltered zone
        // alerts.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).selectedWardId = 0;
        }
        showLoader();
        refreshData();
    }

    @Override
    public void onDestroyView() {
        // Stops the clock so the runnable no longer touches views once they are gone.
        if (timeHandler != null && timeRunnable != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
        super.onDestroyView();
    }

    /**
     * Empties the shared lists in place so the current adapter shows nothing, then refetches. The
     * list area stays hidden until a reply arrives.
     */
    public void refreshData() {
        progressBar.setVisibility(View.VISIBLE);
        tvNoDataAvailable.setVisibility(View.GONE);
        swiperefresh.setVisibility(View.GONE);

        if (allAlertsDatumArrayList != null) {
            allAlertsDatumArrayList.clear();
        }
        if (tempAllAlertModelList != null) {
            tempAllAlertModelList.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        tvAlertCount.setText("0");
        // Clearing the text fires the search watcher while selectedAlertType still holds the old
        // slice. The reset to -1 happens only on the next line.
        etSearch.setText("");
        selectedAlertType = -1;
        callToGetAllAlerts();
    }

    /**
     * A ward of 0 or below sends an empty string, and a positive ward is sent as its decimal text.
     * For example, 12 becomes "12", always with FILTER_BY_WARD and 0 as the type id.
     */
    public void applyFilter(int selectedWard) {
        if (selectedWard == 0 || selectedWard < 0) {
            if (mAdapter != null) {
                mAdapter.filter("", SearchType.FILTER_BY_WARD, 0);
            }
            return;
        }
        if (mAdapter != null) {
            mAdapter.filter(selectedWard + "", SearchType.FILTER_BY_WARD, 0);
        }
    }

    private void callToGetAllAlerts() {
        // GenericResponseHandler wraps this fragment, so the Retrofit call's result ends up in
        // onSuccess or onError.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCall = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (apiCall != null) {
            // The request is scoped to the zone id stored in SharedDataManager.
            apiCall.fetchAlerts(SharedDataManager.getInstance(getContext()).getZoneId(), networkManager);
        }
    }

    /**
     * Only the swipe indicator is toggled here. The separate progressBar is handled by the
     * callers.
     */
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
     * Replaces the list data with the result, recomputes each category's share and rebuilds the
     * chart. A new adapter is then attached.
     */
    public void setAllAlertsData(List<AllAlertsDatum> result) {
        progressBar.setVisibility(View.GONE);
        tvSingleAlertCount.setVisibility(View.GONE);
        // An empty or null result leaves the previous lists and adapter as they were and shows
        // the no-data message, keeping the refresh layout available.
        if (result == null || result.size() == 0) {
            tvNoDataAvailable.setVisibility(View.VISIBLE);
            swiperefresh.setVisibility(View.VISIBLE);
            dismissLoader();
            return;
        } else {
            swiperefresh.setVisibility(View.VISIBLE);
        }

        if (allAlertsDatumArrayList != null) {
            allAlertsDatumArrayList.clear();
        }
        if (tempAllAlertModelList != null) {
            tempAllAlertModelList.clear();
        }

        // New list objects are allocated after the clear. The old adapter keeps the emptied lists,
        // which is why a new adapter is created at the end.
        allAlertsDatumArrayList = new ArrayList<>();
        tempAllAlertModelList = new ArrayList<>();

        if (result != null && result.size() > 0) {
            int delayed_match_count = 0;
            int over_speed_match_count = 0;
            int stoppage_match_count = 0;
            int skipped_match_count = 0;
            int late_started_match_count = 0;
            int not_started_match_count = 0;
            int unauthorised_movement_match_count = 0;
            int deviation_match_count = 0;

            // The total includes every alert, even those whose type id is outside the eight
            // counted ones. In that case the eight shares add up to less than 100.
            int totalAlerts = result.size();
            for (int resultIndex = 0; resultIndex < result.size(); resultIndex++) {
                if (result.get(resultIndex).getAlertTypeId() == 1) {
                    over_speed_match_count++;
                }
                if (result.get(resultIndex).getAlertTypeId() == 6) {
                    skipped_match_count++;
                }
                if (result.get(resultIndex).getAlertTypeId() == 5) {
                    stoppage_match_count++;
                }
                if (result.get(resultIndex).getAlertTypeId() == 4) {
                    late_started_match_count++;
                }
                if (result.get(resultIndex).getAlertTypeId() == 2) {
                    not_started_match_count++;
                }
                if (result.get(resultIndex).getAlertTypeId() == 3) {
                    unauthorised_movement_match_count++;
                }
                if (result.get(resultIndex).getAlertTypeId() == 9) {
                    deviation_match_count++;
                }
                if (result.get(resultIndex).getAlertTypeId() == 7) {
                    delayed_match_count++;
                }
            }

            // Each share is count / total * 100, rounded to two decimals through String.format and
            // parsed back to a float. Locale.US keeps the decimal point as '.' so parseFloat
            // accepts it. For example, 1 of 3 gives 33.333 → "33.33" → 33.33.
            float perDelayed = Float.parseFloat(String.format(Locale.US, "%.2f", (float) late_started_match_count / (float) totalAlerts * 100));
            float perOverSpeeding = Float.parseFloat(String.format(Locale.US, "%.2f", (float) over_speed_match_count / (float) totalAlerts * 100));
            float perStoppage = Float.parseFloat(String.format(Locale.US, "%.2f", (float) stoppage_match_count / (float) totalAlerts * 100));
            float perSkipping = Float.parseFloat(String.format(Locale.US, "%.2f", (float) skipped_match_count / (float) totalAlerts * 100));
            float perLateStarted = Float.parseFloat(String.format(Locale.US, "%.2f", (float) not_started_match_count / (float) totalAlerts * 100));
            float perNotStarted = Float.parseFloat(String.format(Locale.US, "%.2f", (float) unauthorised_movement_match_count / (float) totalAlerts * 100));
            float perUnauthorisedMovement = Float.parseFloat(String.format(Locale.US, "%.2f", (float) deviation_match_count / (float) totalAlerts * 100));
            float perDeviation = Float.parseFloat(String.format(Locale.US, "%.2f", (float) delayed_match_count / (float) totalAlerts * 100));

            System.out.println(perDelayed + " > " + perOverSpeeding + " > " +
                    perStoppage + " > " + perSkipping + " > " + perLateStarted + " > " +
                    perUnauthorisedMovement + " > " + perDeviation);
            pcAllAlerts.clear();

            // The slices take their shares by type id in the order 7, 1, 5, 6, 4, 2, 9, 3, which
            // is the same mapping setAlertCount uses. For example, 2 type-7 alerts out of 8 give
            // slice 0 the label "Delayed (25.0%)".
            allAlerts = new ArrayList<>();
            allAlerts.add(new PieEntry((float) perDeviation, "Delayed (" + perDeviation + "%)", 1));
            allAlerts.add(new PieEntry((float) perOverSpeeding, "OverSpeeding (" + perOverSpeeding + "%)", 2));
            allAlerts.add(new PieEntry((float) perStoppage, "Stoppage (" + perStoppage + "%)", 3));
            allAlerts.add(new PieEntry((float) perSkipping, "Skipping (" + perSkipping + "%)", 4));
            allAlerts.add(new PieEntry((float) perDelayed, "Late started (" + perDelayed + "%)", 5));
            allAlerts.add(new PieEntry((float) perLateStarted, "Not started (" + perLateStarted + "%)", 6));
            allAlerts.add(new PieEntry((float) perUnauthorisedMovement, "Deviation (" + perUnauthorisedMovement + "%)", 7));
            allAlerts.add(new PieEntry((float) perNotStarted, "Unauthorized Movement (" + perNotStarted + "%)", 8));

            // A new data set and color list are built each time and passed through
            // setConfiguration, which also reinstalls the selection listener.
            allAlertsDataSet = new PieDataSet(allAlerts, "");
            color = new ArrayList<>();
            color.add(ContextCompat.getColor(ctx, R.color.orange));
            color.add(ContextCompat.getColor(ctx, R.color.pending_alert_tag));
            color.add(ContextCompat.getColor(ctx, R.color.edittext_font_color));
            color.add(ContextCompat.getColor(ctx, R.color.slide1));
            color.add(ContextCompat.getColor(ctx, R.color.colorAccent));
            color.add(ContextCompat.getColor(ctx, R.color.green));
            color.add(ContextCompat.getColor(ctx, R.color.indicator_selected_color));
            color.add(ContextCompat.getColor(ctx, R.color.blue_color));

            setConfiguration(allAlertsDataSet, pcAllAlerts, color, "All Alerts");
            // The alert count shows the size of the whole result, not of any filtered view.
            allAlertsDatumArrayList.addAll(result);
            tvAlertCount.setText(allAlertsDatumArrayList.size() + "");

            tempAllAlertModelList.addAll(result);
            pcAllAlerts.setVisibility(View.VISIBLE);
        } else {
            pcAllAlerts.setVisibility(View.INVISIBLE);
        }
        // Any earlier search text or slice filter is not re-applied to this new adapter, which
        // starts from the full lists.
        mAdapter = new AllAlertsAdapter(getActivity(), allAlertsDatumArrayList, tempAllAlertModelList, this);
        routeRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        dismissLoader();
        setAllAlertCount();
    }
}
