/*
 * Shows the vehicles of a zone as one list, grouped by status under header rows, with collected,
 * not-collected and other counts handed to the adapter. In onCreate it registers itself with the
 * host MainActivity, and the activity then drives it through the AllVehiclesInterface callbacks.
 * onDataRefresh empties the list, onDataReceived builds the grouped rows from a map keyed 0 to 3,
 * and onDataFilter rebuilds them for one ward. onDataDistanceReceived and onVehicleRouteUpdate
 * patch rows already in the list. datumList, tempDatumList and the last map are shared by all of
 * these, so the map must arrive before filtering can do anything.
 */
package com.norlemex.iswm.officialapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.adapter.ZoneAllVehicleAdapter;
import com.norlemex.iswm.officialapp.interfaces.AllVehiclesInterface;
import com.norlemex.iswm.officialapp.models.AllVehicleDistanceData;
import com.norlemex.iswm.officialapp.models.allzonevehiclestatus.Datum;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AllVehicleFragment extends Fragment implements AllVehiclesInterface, SwipeRefreshLayout.OnRefreshListener {
    private TextView tvNoDataAvailable;
    private ProgressBar progressBar;
    private RecyclerView rvAllVehicles;
    private RecyclerView.LayoutManager layoutManager;
    private ZoneAllVehicleAdapter zoneAllVehicleAdapter;
    /**
     * Last non-empty grouping from onDataReceived, kept so onDataFilter can rebuild the rows for
     * another ward without new data; null after an empty result.
     */
    private Map<Integer, List<Datum>> map;
    private SharedDataManager sharedDataManager;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Status totals from calculateCount, reset on each call and passed to every new adapter as
     * plain int values.
     */
    private int collected = 0, notCollected = 0, other = 0;
    /**
     * Both lists always get the same header and row objects in the same order; they are handed
     * together to the adapter.
     */
    private final List<Datum> datumList = new ArrayList<>();
    private final List<Datum> tempDatumList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the saved "filterWard" value read in onDataReceived.
        sharedDataManager = SharedDataManager.getInstance(getActivity());
        // The cast assumes the host is MainActivity; after this the activity can call the data
        // callbacks, which touch views that exist only once onCreateView has run.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setAllVehiclesInterface(AllVehicleFragment.this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied from a
        // container.
        View view = inflater.inflate(R.layout.layout_all_vehicles, null);
        initView(view);
        return view;
    }

    @Override
    public void onRefresh() {
        try {
            // The spinner is switched on here and switched off only in onDataDistanceReceived, so
            // it stays visible until distances arrive.
            swipeRefresh.setRefreshing(true);
            ((MainActivity) Objects.requireNonNull(getActivity())).callToGetZoneInfo();
        } catch (Exception ex) {
            // A detached fragment (null activity) or a host that is not MainActivity ends here and
            // is only logged.
            ex.printStackTrace();
        }

    }

    private void initView(View view) {
        tvNoDataAvailable = view.findViewById(R.id.tvNoDataAvailable);
        progressBar = view.findViewById(R.id.progressBar);
        rvAllVehicles = view.findViewById(R.id.rv_all_vehicles);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        rvAllVehicles.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        rvAllVehicles.setLayoutManager(layoutManager);
        // First adapter starts with empty lists and zero counts; each data load replaces it with a
        // new one.
        zoneAllVehicleAdapter = new ZoneAllVehicleAdapter(getContext(), datumList, tempDatumList, collected, notCollected, other);
        rvAllVehicles.setAdapter(zoneAllVehicleAdapter);
    }

    /**
     * Tallies rows by the slug of their first current status. For example, slugs not_started,
     * started, collection_started and breakdown give notCollected 1, collected 2, other 1.
     */
    private void calculateCount() {
        collected = 0;
        notCollected = 0;
        other = 0;
        if (datumList.size() > 0) {
            for (int i = 0; i < datumList.size(); i++) {
                // Rows with a null or empty status list add to no count.
                if (datumList.get(i).getCurrentVehicleStatuses() != null) {
                    if (datumList.get(i).getCurrentVehicleStatuses().size() > 0) {
                        // Only the status at index 0 is read; later entries are ignored.
                        switch (datumList.get(i).getCurrentVehicleStatuses().get(0).getVehicleStatus().getSlug()) {
                            case "not_started":
                                notCollected = notCollected + 1;
                                break;
                            case "collection_started":
                            case "started":
                                collected = collected + 1;
                                break;
                            case "moving":
                            case "not_moving":
                            case "breakdown":
                            case "under_maintenance":
                            case "gps_not_reporting":
                                other = other + 1;
                                break;
                            // Aborted vehicles are counted with the other non-collection states.
                            case "aborted":
                                other = other + 1;
                                break;
                            // Any slug not listed, such as csi_action_pending, adds to no count.
                            default:
                                break;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDataRefresh() {
        // Clears both lists and tells the adapter before new data comes, so the view shows nothing
        // stale while loading.
        if (datumList != null) {
            datumList.clear();
            tempDatumList.clear();
            if (zoneAllVehicleAdapter != null) {
                zoneAllVehicleAdapter.notifyDataSetChanged();
            }
        }
        // Hides the no-data text and shows the progress bar until onDataReceived hides it again.
        tvNoDataAvailable.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataReceived(Map<Integer, List<Datum>> map) {
        progressBar.setVisibility(View.GONE);
        // On a null or empty map the progress bar is hidden, the no-data text shown, and the lists
        // and adapter are left as they are.
        if (map == null || map.size() == 0) {
            // With map null, a later onDataFilter clears the lists but does not rebuild or notify
            // the adapter.
            this.map = null;
            tvNoDataAvailable.setVisibility(View.VISIBLE);
        } else {
            datumList.clear();
            tempDatumList.clear();
            this.map = map;
            // Sections appear in the map's iteration order. Keys are parsed from their string
            // form, so a non-numeric key throws NumberFormatException, and keys other than 0 to 3
            // are dropped.
            Iterator iterator = this.map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();
                switch (Integer.parseInt(pair.getKey().toString())) {
                    case 0:
                        // Unlike onDataFilter, this path adds a header even when the group's list
                        // is empty.
                        Datum header = new Datum();
                        header.setViewType("header");
                        header.setHeading(getResources().getString(R.string.not_started));
                        header.setSlug("not_started");
                        datumList.add(header);
                        datumList.addAll((List<Datum>) pair.getValue());

                        tempDatumList.add(header);
                        tempDatumList.addAll((List<Datum>) pair.getValue());
                        break;
                    case 1:
                        Datum headerPending = new Datum();
                        headerPending.setViewType("header");
                        headerPending.setHeading(getResources().getString(R.string.csi_pending_action));
                        headerPending.setSlug("csi_action_pending");
                        datumList.add(headerPending);
                        datumList.addAll((List<Datum>) pair.getValue());

                        tempDatumList.add(headerPending);
                        tempDatumList.addAll((List<Datum>) pair.getValue());
                        break;
                    case 2:
                        Datum header2 = new Datum();
                        header2.setViewType("header");
                        header2.setHeading(getResources().getString(R.string.collection_started));
                        header2.setSlug("started");
                        datumList.add(header2);
                        datumList.addAll((List<Datum>) pair.getValue());

                        tempDatumList.add(header2);
                        tempDatumList.addAll((List<Datum>) pair.getValue());
                        break;
                    case 3:
                        Datum header3 = new Datum();
                        header3.setViewType("header");
                        header3.setHeading(getResources().getString(R.string.other));
                        header3.setSlug("other");
                        datumList.add(header3);
                        datumList.addAll((List<Datum>) pair.getValue());

                        tempDatumList.add(header3);
                        tempDatumList.addAll((List<Datum>) pair.getValue());
                        break;
                }
            }

            // A positive saved ward means the user has a ward filter active, so the rows are
            // rebuilt for it.
            int wardId = sharedDataManager.getInt("filterWard");

            if (wardId > 0) {
                // onDataFilter clears and rebuilds both lists from the map just stored, replacing
                // the unfiltered rows built above.
                onDataFilter(wardId);
            } else {
                calculateCount();
                // A new adapter is built instead of notifying the old one, because the counts are
                // passed by value and would otherwise stay stale.
                zoneAllVehicleAdapter = new ZoneAllVehicleAdapter(getContext(), datumList, tempDatumList, collected, notCollected, other);
                rvAllVehicles.setAdapter(zoneAllVehicleAdapter);
                zoneAllVehicleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDataDistanceReceived(List<AllVehicleDistanceData> list) {
        // Each distance is matched by vehicle id against the rows currently shown; vehicles
        // filtered out or missing get nothing.
        for (int i = 0; i < list.size(); i++) {
            Datum datum = getVehicleDatumBasedOnId(list.get(i).getId());
            if (datum != null) {
                datum.setDistance(list.get(i).getTotal_distance());
            }
        }
        if (zoneAllVehicleAdapter != null) {
            zoneAllVehicleAdapter.notifyDataSetChanged();
        }
        // Ends the refresh started in onRefresh.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onVehicleRouteUpdate(int routeId, String routeName) {
        // A zero or negative route id or a null name skips the update, but the adapter is still
        // notified below.
        if (routeId > 0 && routeName != null) {
            Datum datum = getVehicleDatumBasedOnRouteId(routeId);
            if (datum != null) {
                datum.setRouteName(routeName);
            }
        }
        if (zoneAllVehicleAdapter != null) {
            zoneAllVehicleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFilter(int wardId) {
        // The lists are cleared even when map is null, in which case the adapter is neither
        // rebuilt nor notified.
        datumList.clear();
        tempDatumList.clear();
        if (map != null) {
            Iterator iterator = this.map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();
                switch (Integer.parseInt(pair.getKey().toString())) {
                    case 0:

                        // Groups with no rows get no header at all.
                        if (((List<Datum>) pair.getValue()).size() > 0) {
                            Datum header = new Datum();
                            header.setViewType("header");
                            header.setHeading(getResources().getString(R.string.not_started));
                            header.setSlug("not_started");
                            if (wardId > 0) {
                                // For example, with wardId 7 and a group holding A (first
                                // sub-region 5) and B (first sub-region 7), only B is kept.
                                List<Datum> data = applyFilter((List<Datum>) pair.getValue(), wardId);

                                // The header is added only if some rows survive the filter, so a
                                // ward with no vehicles in a status shows no empty section.
                                if (data.size() > 0) {
                                    datumList.add(header);
                                    tempDatumList.add(header);
                                }
                                datumList.addAll(data);
                                tempDatumList.addAll(data);
                            } else {
                                // With no ward set, every row of a non-empty group is shown under
                                // its header.
                                datumList.add(header);
                                tempDatumList.add(header);
                                datumList.addAll((List<Datum>) pair.getValue());
                                tempDatumList.addAll((List<Datum>) pair.getValue());
                            }
                        }

                        break;
                    case 1:
                        if (((List<Datum>) pair.getValue()).size() > 0) {
                            Datum headerPending = new Datum();
                            headerPending.setViewType("header");
                            headerPending.setHeading(getResources().getString(R.string.csi_pending_action));
                            headerPending.setSlug("csi_action_pending");
                            if (wardId > 0) {
                                List<Datum> data = applyFilter((List<Datum>) pair.getValue(), wardId);

                                if (data.size() > 0) {
                                    datumList.add(headerPending);
                                    tempDatumList.add(headerPending);
                                }
                                datumList.addAll(data);
                                tempDatumList.addAll(data);
                            } else {
                                datumList.add(headerPending);
                                tempDatumList.add(headerPending);
                                datumList.addAll((List<Datum>) pair.getValue());
                                tempDatumList.addAll((List<Datum>) pair.getValue());
                            }
                        }
                        break;
                    case 2:
                        if (((List<Datum>) pair.getValue()).size() > 0) {
                            Datum header2 = new Datum();
                            header2.setViewType("header");
                            header2.setHeading(getResources().getString(R.string.collection_started));
                            header2.setSlug("started");
                            if (wardId > 0) {
                                List<Datum> data = applyFilter((List<Datum>) pair.getValue(), wardId);

                                if (data.size() > 0) {
                                    datumList.add(header2);
                                    tempDatumList.add(header2);
                                }
                                datumList.addAll(data);
                                tempDatumList.addAll(data);
                            } else {
                                datumList.add(header2);
                                tempDatumList.add(header2);
                                datumList.addAll((List<Datum>) pair.getValue());
                                tempDatumList.addAll((List<Datum>) pair.getValue());
                            }
                        }
                        break;
                    case 3:
                        if (((List<Datum>) pair.getValue()).size() > 0) {
                            Datum header3 = new Datum();
                            header3.setViewType("header");
                            header3.setHeading(getResources().getString(R.string.other));
                            header3.setSlug("other");
                            if (wardId > 0) {
                                List<Datum> data = applyFilter((List<Datum>) pair.getValue(), wardId);

                                if (data.size() > 0) {
                                    datumList.add(header3);
                                    tempDatumList.add(header3);
                                }
                                datumList.addAll(data);
                                tempDatumList.addAll(data);
                            } else {
                                datumList.add(header3);
                                tempDatumList.add(header3);
                                datumList.addAll((List<Datum>) pair.getValue());
                                tempDatumList.addAll((List<Datum>) pair.getValue());

                            }
                        }
                        break;
                }
            }

            // Counts are taken from the rebuilt rows, so they reflect only the chosen ward.
            calculateCount();
            zoneAllVehicleAdapter = new ZoneAllVehicleAdapter(getContext(), datumList, tempDatumList, collected, notCollected, other);
            rvAllVehicles.setAdapter(zoneAllVehicleAdapter);
            zoneAllVehicleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the first row whose non-null id equals the given id, or null if none matches.
     */
    private Datum getVehicleDatumBasedOnId(int id) {
        Datum datum = null;
        if (datumList != null) {
            for (int i = 0; i < datumList.size(); i++) {
                if (datumList.get(i).getId() != null && datumList.get(i).getId() == id) {
                    datum = datumList.get(i);
                    break;
                }
            }
        }
        return datum;
    }

    /**
     * Returns the first row with any route of the given id; when several vehicles share that
     * route, only the first gets the new name.
     */
    private Datum getVehicleDatumBasedOnRouteId(int id) {
        Datum datum = null;
        if (datumList != null) {
            boolean flag = false;
            for (int i = 0; i < datumList.size(); i++) {
                if (datumList.get(i).getRoutes() != null) {
                    for (int j = 0; j < datumList.get(i).getRoutes().size(); j++) {
                        if (datumList.get(i).getRoutes().size() > 0) {
                            if (datumList.get(i).getRoutes().get(j).getId() == id) {
                                datum = datumList.get(i);
                                flag = true;
                                break;
                            }
                        }
                    }
                    // Stops the outer scan once the inner loop has found a match.
                    if (flag) {
                        break;
                    }
                }
            }
        }

        return datum;
    }

    /**
     * Keeps, in order, the rows whose first sub-region id equals wardId; a result list is always
     * returned, possibly empty.
     */
    private List<Datum> applyFilter(List<Datum> data, int wardId) {
        List<Datum> filteredData = new ArrayList<>();
        for (Datum datum : data) {
            // Rows with an empty sub-region list never match, and sub-regions after the first are
            // not checked.
            if (datum.getSubRegions().size() > 0) {
                if (datum.getSubRegions().get(0).getId() == wardId) {
                    filteredData.add(datum);
                }
            }
        }
        return filteredData;
    }
}
