/*
 * Shows a zone as a list: one summary row followed by the zone's ward rows, built from zone data
 * that MainActivity hands over through ZoneInterface. The fragment registers itself with the host
 * activity in onCreate. When the view is set up, it builds the adapter and replays any zone data
 * already cached in Utils.ZONE_DATA. onDataReceived starts LoadZoneData, which computes totals off
 * the main thread and then fills the two lists the adapter shares with this class. onDataRefresh
 * empties the list and shows the progress bar, and onDataFilter passes a value to the adapter.
 */
package com.norlemex.iswm.officialapp.ui;

import android.content.Intent;
import android.os.AsyncTask;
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

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.activity.ZoneWardActivity;
import com.norlemex.iswm.officialapp.adapter.AllWardAdapter;
import com.norlemex.iswm.officialapp.interfaces.ZoneInterface;
import com.norlemex.iswm.officialapp.models.FuelStation;
import com.norlemex.iswm.officialapp.models.ZoneDatum;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.zoneInfo.ParkingLot;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZoneFragment extends Fragment implements ZoneInterface {

    private Bundle arguments;
    private RecyclerView zoneRecycler;
    private TextView tvNoDataAvailable;
    private ProgressBar progressBar;
    private AllWardAdapter mAdapter;
    private AllWardAdapter.OnItemClickListener onItemClickListener;
    private RecyclerView.LayoutManager layoutManager;

    private SharedDataManager sharedDataManager;

    /**
     * Both lists are handed to the same adapter and always filled with the same rows;
     * onDestroyView sets them to null, and LoadZoneData checks for that before writing.
     */
    private ArrayList<ZoneWards> zoneDataArrayList = new ArrayList<>();
    private ArrayList<ZoneWards> tempZoneDataArrayList = new ArrayList<>();

    /**
     * Static, so they outlive this fragment and are replaced on each load; each is set only when
     * the first zone has a non-null fuel station or parking lot list.
     */
    static List<FuelStation> fuelStationList;
    static List<ParkingLot> parkingLotList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedDataManager = SharedDataManager.getInstance(getContext());
        // The host is assumed to be MainActivity; registering here lets it deliver data, refresh
        // and filter calls to this fragment.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setZoneInterface(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_fragment_zone, container, false);
        arguments = getArguments();
        instantiateView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tapped row reaches ZoneWardActivity through the static Utils.zoneWards, not through
        // the intent, so that field must be set before startActivity.
        onItemClickListener = new AllWardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ZoneWards item) {
                if (item != null) {
                    List<ZoneWards> zoneWards = new ArrayList<>();
                    zoneWards.add(item);
                    Utils.zoneWards = item;
                    Intent intent = new Intent(getActivity(), ZoneWardActivity.class);
                    startActivity(intent);
                    if (getActivity() != null)
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        };
        // Fresh lists are needed because onDestroyView nulls them, and the adapter must be bound
        // to the same instances that LoadZoneData later fills.
        zoneDataArrayList = new ArrayList<>();
        tempZoneDataArrayList = new ArrayList<>();
        zoneDataArrayList.clear();
        tempZoneDataArrayList.clear();
        zoneRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        zoneRecycler.setLayoutManager(layoutManager);
        mAdapter = new AllWardAdapter(getActivity(), zoneDataArrayList,
                tempZoneDataArrayList, onItemClickListener);

        zoneRecycler.setAdapter(mAdapter);
        // The zone answer may come before this page registers; MainActivity keeps it here.
        if (Utils.ZONE_DATA != null) {
            onDataReceived(Utils.ZONE_DATA);
        }
    }

    @Override
    public void onResume() {
        Utils.hideKeyboard(getContext(), zoneRecycler);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), zoneRecycler);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the lists and adapter makes a LoadZoneData task that is still running when the
        // view goes away return early in onPostExecute, instead of touching views that no longer
        // exist.
        if (zoneDataArrayList != null) {
            zoneDataArrayList.clear();
            tempZoneDataArrayList.clear();
            mAdapter = null;
            zoneDataArrayList = null;
            tempZoneDataArrayList = null;
        }

        if(arguments != null){
            arguments.clear();
        }
        arguments = null;
    }

    @Override
    public void onDataReceived(List<ZoneDatum> data) {
        // A null or empty list skips the background task and shows the no-data text at once.
        if (data != null && data.size() != 0) {
            new LoadZoneData(data).execute();
        } else {
            progressBar.setVisibility(View.GONE);
            tvNoDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataRefresh() {
        resetData();
    }

    @Override
    public void onDataFilter(int value) {
        // The int is passed as its decimal text, so 3 becomes "3". Before onActivityCreated the
        // adapter is null and the call is ignored.
        if (mAdapter != null) {
            mAdapter.filter(value + "");
        }
    }


    /**
     * Builds the zone summary and ward list from received data and updates UI
     */
    class LoadZoneData extends AsyncTask<Void, String, Void> {

        List<ZoneDatum> data;
        ArrayList<ZoneWards> rows = new ArrayList<>();

        LoadZoneData(List<ZoneDatum> data) {
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (zoneDataArrayList == null || tempZoneDataArrayList == null || mAdapter == null) {
                return;
            }
            // Both lists receive the same rows, replacing what was there; when data arrived, the
            // first row is the summary.
            zoneDataArrayList.clear();
            tempZoneDataArrayList.clear();
            zoneDataArrayList.addAll(rows);
            tempZoneDataArrayList.addAll(rows);
            // An empty rows list means the first zone had no summary built, so the no-data text is
            // shown instead.
            if (zoneDataArrayList != null && zoneDataArrayList.size() > 0) {
                mAdapter.notifyDataSetChanged();
                tvNoDataAvailable.setVisibility(View.GONE);
            } else {
                mAdapter.notifyDataSetChanged();
                tvNoDataAvailable.setVisibility(View.VISIBLE);
            }

            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only the first ZoneDatum is read; any further entries are ignored.
            if (data != null) {
                if (data.size() > 0) {

                    String ownerName = "";
                    int driverCount = 0;
                    int routesCount = 0;
                    int tsCount = 0;
                    // Drivers are the employees summed over the first zone's vehicles; for
                    // example, vehicles with 2 and 3 employees give driverCount 5.
                    for (int i = 0; i < data.get(0).getVehicles().size(); i++) {
                        driverCount = driverCount + data.get(0).getVehicles().get(i).getEmployees().size();
                    }
                    List<FuelStation> f = data.get(0).getFuelStation();
                    String fuelStationName = "";
                    if (f != null) {
                        if (data.get(0).getFuelStation().size() > 0)
                            fuelStationName = data.get(0).getFuelStation().get(0).getFuelStationName();
                    }
                    // Keyed by id so that a transfer station shared by several wards counts once:
                    // wards whose first station ids are 7, 7 and 9 give tsCount 2. Only each
                    // ward's first station is looked at.
                    HashMap<Integer, String> transferStationMap = new HashMap<>();
                    for (int i = 0; i < data.get(0).getChilds().size(); i++) {
                        // Routes are summed over every child ward, with no de-duplication.
                        routesCount = routesCount + data.get(0).getChilds().get(i).getRoutes().size();
                        if (data.get(0).getChilds().get(i).getTransferStation() != null) {
                            if (data.get(0).getChilds().get(i).getTransferStation().size() > 0.0) {
                                transferStationMap.put(data.get(0).getChilds().get(i).getTransferStation().get(0).getId(), data.get(0).getChilds().get(i).getTransferStation().get(0).getTransferStationName());
                            }
                        }
                    }
                    tsCount = transferStationMap.size();
                    // The first parking lot's name goes into the summary row's parking lot field.
                    List<ParkingLot> parkingLots = data.get(0).getParkingLot();
                    if (parkingLots != null) {
                        if (data.get(0).getParkingLot().size() > 0)
                            ownerName = data.get(0).getParkingLot().get(0).getParkingLotName();
                    }

                    // The summary row is added first so it leads the list, followed by one row per
                    // child ward.
                    ZoneWards zoneWards = new ZoneWards();
                    zoneWards.setFuelStation(fuelStationName);
                    zoneWards.setRoutesCount(routesCount);
                    zoneWards.setDriverCount(driverCount);
                    zoneWards.setTsCount(tsCount);
                    zoneWards.setParkingLot(ownerName);
                    rows.add(zoneWards);

                    if (data.get(0).getFuelStation() != null) {
                        fuelStationList = new ArrayList<>();
                        fuelStationList.addAll(data.get(0).getFuelStation());
                    }
                    if (data.get(0).getParkingLot() != null) {
                        parkingLotList = new ArrayList<>();
                        parkingLotList.addAll(data.get(0).getParkingLot());
                    }
                    rows.addAll(data.get(0).getChilds());
                }
            }
            return null;
        }
    }


    private void instantiateView(View rootView) {
        zoneRecycler = rootView.findViewById(R.id.zoneRecycler);
        tvNoDataAvailable = rootView.findViewById(R.id.tvNoDataAvailable);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    /**
     * Resets data on refresh
     */
    private void resetData() {
        // Leaves the lists empty and the progress bar visible until the next onDataReceived. If
        // the adapter was dropped, it is rebuilt over the current lists and attached again.
        if (zoneDataArrayList != null) {
            zoneDataArrayList.clear();
        }
        if (tempZoneDataArrayList != null) {
            tempZoneDataArrayList.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new AllWardAdapter(getActivity(), zoneDataArrayList, tempZoneDataArrayList, onItemClickListener);
            zoneRecycler.setAdapter(mAdapter);
        }
        progressBar.setVisibility(View.VISIBLE);
        tvNoDataAvailable.setVisibility(View.GONE);
    }
}
