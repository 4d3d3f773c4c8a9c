/*
 * Shows the drivers of the zone saved in SharedDataManager in a searchable, pull-to-refresh list
 * and opens live tracking for a tapped driver. onCreateView builds the views and the two empty
 * backing lists, onActivityCreated attaches an adapter and asks the server for drivers after 500
 * ms, and a swipe repeats that request. A successful DefaulterDrivers response reaches setDrivers,
 * which rebuilds both lists as DriverListModel rows and swaps in a new adapter. A tap turns the
 * row's first vehicle, GPS device, route and region into an ImeiPlottedOnMap and hands it to
 * LiveTrackVehicleActivity.
 */
package com.norlemex.iswm.officialapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.adapter.DriverListAdapter;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.DefaulterDrivers;
import com.norlemex.iswm.officialapp.models.DefaulterDriversDatum;
import com.norlemex.iswm.officialapp.models.DriverListModel;
import com.norlemex.iswm.officialapp.models.GpsDevice;
import com.norlemex.iswm.officialapp.models.Region;
import com.norlemex.iswm.officialapp.models.Vehicle;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.defaulterdriver.FuelStation;
import com.norlemex.iswm.officialapp.models.defaulterdriver.ParkingLot;
import com.norlemex.iswm.officialapp.models.defaulterdriver.Region_;
import com.norlemex.iswm.officialapp.models.defaulterdriver.Route;
import com.norlemex.iswm.officialapp.models.defaulterdriver.TransferStation;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DriverListFragment extends Fragment implements NetworkResponseHandler, DriverListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    EditText etSearch;
    private TextView tvNoDataAvailable;
    /**
     * Filled in step with tempDriverLists: both get the same DriverListModel objects in the same
     * order, and the adapter receives both lists.
     */
    ArrayList<DriverListModel> driverLists;
    SharedDataManager sharedDataManager;
    AppCompatSpinner spToolbarZone;
    ArrayList<DriverListModel> tempDriverLists;
    ImageView ivSearchClear;
    SwipeRefreshLayout swiperefresh;
    private RecyclerView.LayoutManager layoutManager;
    private DriverListAdapter mAdapter;
    private RecyclerView routeRecycler;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from the XML are not applied against
        // the container.
        View view = inflater.inflate(R.layout.layout_fragment_driver_list, null);
        sharedDataManager = SharedDataManager.getInstance(getContext());
        driverLists = new ArrayList<>();
        tempDriverLists = new ArrayList<>();
        instantiateView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        routeRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        routeRecycler.setLayoutManager(layoutManager);
        // Built over the still-empty lists so the search box has an adapter to filter before any
        // data arrives; setDrivers later replaces it.
        mAdapter = new DriverListAdapter(getActivity(), driverLists, tempDriverLists,this);
        routeRecycler.setAdapter(mAdapter);

        // The first fetch runs 500 ms after the activity is created, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDriverList();
            }
        }, 500);
    }

    /**
     * Turns the swipe spinner on before sending the request. onSuccess and onError turn it off; for
     * a response that is not a DefaulterDrivers, nothing does.
     */
    private void getDriverList(){

        showLoader();

        // The NetworkManager wraps this fragment in a GenericResponseHandler and is also passed as
        // the callback of fetchDrivers.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);

        if (apiCallInterface != null) {
            // Sends the zone id string as stored; onItemClick parses the same value as an int.
            apiCallInterface.fetchDrivers(SharedDataManager.getInstance(getContext()).getZoneId(), networkManager);
        }
    }

    private void instantiateView(View view) {

        // Looked up in the host activity's layout, not in the fragment's view, so it needs the
        // fragment to be attached.
        spToolbarZone = (AppCompatSpinner) getActivity().findViewById(R.id.sp_toolbar_zone);
        tvNoDataAvailable = view.findViewById(R.id.tvNoDataAvailable);
        etSearch = view.findViewById(R.id.et_search);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String text = editable.toString();

                // Non-empty text filters with SEARCH and shows the clear icon; empty text, for
                // example after backspacing the last character, restores the list with RESET and
                // hides the icon.
                if (text.length() > 0){

                    ivSearchClear.setVisibility(View.VISIBLE);
                    if (mAdapter != null){
                        mAdapter.filter(text, SearchType.SEARCH);
                    }
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                    if (mAdapter != null){
                        mAdapter.filter(text, SearchType.RESET);
                    }
                }
            }
        });

        // Assigned after the watcher is registered; the watcher reads this field only when the
        // text changes, after this method has returned.
        ivSearchClear = view.findViewById(R.id.iv_search_clear);

        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") also fires afterTextChanged, which hides the icon and resets the
                // adapter; the next lines do the same again.
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                if (mAdapter != null){
                    mAdapter.filter("", SearchType.RESET);
                }
            }
        });

        routeRecycler = (RecyclerView) view.findViewById(R.id.routeRecycler);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {

        System.out.println("onRefresh");

        // The swipe gesture has already started the spinner; getDriverList keeps it on until a
        // response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDriverList();
            }
        }, 500);
    }

    @Override
    public void onItemClick(DriverListModel driverListModel) {
        // A null row does nothing; a row without a DefaulterDriversDatum still opens the tracking
        // screen with an empty ImeiPlottedOnMap.
        if (driverListModel != null){

            ImeiPlottedOnMap object = new ImeiPlottedOnMap();
            DefaulterDriversDatum defaulterDriversDatum = driverListModel.getDefaulterDriversDatum();

            if (defaulterDriversDatum != null) {
                object.setVehicleTypeId(""
                        + defaulterDriversDatum.getVehicles().get(0).getVehicleTypeId());
                object.setWardId("" + driverListModel.getWardId());
                // Parsing then re-stringing normalises the zone id, for example "07" becomes "7";
                // a non-numeric id throws NumberFormatException.
                object.setZoneId("" + Integer.parseInt(sharedDataManager.getZoneId()));

                // Only the first vehicle and its first GPS device are read; the vehicle id further
                // down comes from that device's pivot.
                object.setImei(defaulterDriversDatum.getVehicles().get(0).
                        getGpsDevices().get(0).getImeiNo());
                object.setPlotted(false);
                object.setVehicleRegNo(defaulterDriversDatum.getVehicles().get(0).getRegistrationNo());
                object.setVehicleDriverPhone(defaulterDriversDatum.getMobileNo1());
                object.setVehicleDriverName("" + defaulterDriversDatum.getFirstName()
                        + " " + defaulterDriversDatum.getLastName());
                object.setTitle(defaulterDriversDatum.getVehicles().get(0).getRegistrationNo());
                object.setVehicleId(""
                        + defaulterDriversDatum.getVehicles().get(0).
                        getGpsDevices().get(0).getPivot().getVehicleId());

                // The transfer station id is set only when the first vehicle has a non-empty route
                // list whose first route has a region; otherwise it stays unset.
                if (defaulterDriversDatum.getVehicles().get(0).getRoutes() != null
                        && defaulterDriversDatum.getVehicles().get(0).getRoutes().size() > 0
                        && defaulterDriversDatum.getVehicles().get(0).getRoutes().get(0).getRegions().size() > 0) {
                    object.setTransferStationId("" + defaulterDriversDatum.getVehicles()
                            .get(0).getRoutes().get(0).getRegions().get(0)
                            .getTransferStation().get(0).getTransferStationId());
                }
                // The fuel station and parking lot come from the vehicle's own first region, not
                // from the route's region.
                object.setFuelStationId("" + defaulterDriversDatum.getVehicles()
                        .get(0).getRegions().get(0).getFuelStation().get(0).getFuelStationId());
                object.setParkingLotId("" + defaulterDriversDatum.getVehicles()
                        .get(0).getRegions().get(0).getParkingLot().get(0).getParkinglotId());
                object.setTripsToTs(defaulterDriversDatum.getVehicles().get(0).getMeta().
                        getTransferStationTripCount());
            }

            Intent intent = new Intent(getActivity(), LiveTrackVehicleActivity.class);
            // The object travels under the key "name", which LiveTrackVehicleActivity must read
            // back under the same key.
            intent.putExtra("name", object);
            startActivity(intent);
            if(getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showLoader() {
        // swiperefresh is null until instantiateView has run, so a call before onCreateView leaves
        // the spinner alone.
        if (swiperefresh != null) {
            swiperefresh.setRefreshing(true);
        }
    }

    public void dismissLoader() {
        if (swiperefresh != null) {
            swiperefresh.setRefreshing(false);
        }
    }

    public void setDrivers(List<DefaulterDriversDatum> drivers){

        // Stops the spinner before any list work, whether or not drivers arrived.
        dismissLoader();
        // The old lists are emptied first, so an adapter still holding them sees no rows; fresh
        // lists then replace them.
        if (driverLists != null){
            driverLists.clear();
        }
        if (tempDriverLists != null){
            tempDriverLists.clear();
        }

        driverLists = new ArrayList<>();
        tempDriverLists = new ArrayList<>();

        // A blank DriverListModel sits at index 0 of both lists, so driver i of the response ends
        // up at index i + 1.
        driverLists.add(new DriverListModel());
        tempDriverLists.add(new DriverListModel());

        if (drivers != null && drivers.size() > 0){

            tvNoDataAvailable.setVisibility(View.GONE);

            for (int i = 0; i < drivers.size(); i++){

                DriverListModel driverListModel = new DriverListModel();
                driverListModel.setDefaulterDriversDatum(drivers.get(i));
                driverListModel.setRegistrationNumber(drivers.get(i)
                        .getVehicles().get(0).getRegistrationNo());
                driverListModel.setDriverContactNumber(drivers.get(i).getMobileNo1());
                // The last name is appended after a space only when it is non-null and non-empty:
                // first "A", last "B" gives "A B", and first "A", last "" gives "A".
                driverListModel.setDriverName(drivers.get(i).getFirstName() + ""
                        + ((drivers.get(i).getLastName() != null && !drivers.get(i).getLastName().isEmpty())?
                        (" " + drivers.get(i).getLastName()) :
                        ""));
                driverLists.add(driverListModel);
                tempDriverLists.add(driverListModel);
                // The adapter is rebuilt over the current lists after each row is added, so when
                // the loop ends it shows every row.
                mAdapter = new DriverListAdapter(getActivity(), driverLists, tempDriverLists, this);
                routeRecycler.setAdapter(mAdapter);

                if (drivers.get(i).getVehicles().get(0).getRoutes() != null
                        && drivers.get(i).getVehicles().get(0).getRoutes().size() > 0
                        && drivers.get(i).getVehicles().get(0).getRoutes().get(0).getRegions().size() > 0){

                    // ZONE_WARD_MAP is keyed by the id of the first region of the first route of
                    // the first vehicle.
                    ZoneWards zoneWards = Utils.ZONE_WARD_MAP.get(drivers.get(i)
                            .getVehicles().get(0).getRoutes().get(0).getRegions().get(0).getId());

                    // With no map entry, the route name and ward id stay unset rather than being
                    // set to "".
                    if (zoneWards != null){
                        driverListModel.setRouteName((zoneWards.getRegionName() != null) ?
                                zoneWards.getRegionName() : "");
                        // The ward id is that region id as a string; onItemClick copies it into
                        // the tracking object.
                        driverListModel.setWardId("" + drivers.get(i)
                                .getVehicles().get(0).getRoutes().get(0).getRegions().get(0).getId());
                    }
                } else {
                    driverListModel.setRouteName("");
                    driverListModel.setWardId("");
                }

            }
        } else {
            // An empty or null response still shows the blank index-0 row, with the "no data" text
            // made visible.
            tvNoDataAvailable.setVisibility(View.VISIBLE);
            mAdapter = new DriverListAdapter(getActivity(), driverLists, tempDriverLists, this);
            routeRecycler.setAdapter(mAdapter);
        }
    }

    @Override
    public void onSuccess(Object response) {

        if (response instanceof DefaulterDrivers){

            DefaulterDrivers defaulterDrivers = (DefaulterDrivers) response;

            // A response whose success flag is false stops the spinner and leaves the current list
            // as it is.
            if (defaulterDrivers.getSuccess()){
                setDrivers(defaulterDrivers.getData());
            } else {
                dismissLoader();
            }
        }
    }

    @Override
    public void onError(Object response) {
        // Any error only stops the spinner; the list keeps its last contents.
        dismissLoader();
    }

    @Override
    public void onResume() {

        // Casts the host to MainActivity, so the fragment must live in that activity; it sets the
        // toolbar title and hides the filter control.
        if (getActivity() != null){
            ((MainActivity) getActivity()).setToolBarTitle(getResources().
                    getString(R.string.driver_list), true);
            ((MainActivity) getActivity()).setFilterVisibility(false);
        }
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
