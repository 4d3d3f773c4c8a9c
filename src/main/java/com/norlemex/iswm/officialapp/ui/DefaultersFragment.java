/*
 * Shows a searchable, pull-to-refresh list of defaulting drivers for the zone stored in
 * SharedDataManager, and opens live vehicle tracking when a driver is tapped. Once the view is
 * built, the first fetch starts one second later, and each swipe or refreshData call fetches
 * again. The fragment hands itself to the network layer as the response handler, so results arrive
 * in onSuccess or onError. Two lists are shared with DefaulterAdapter, and search text is passed
 * to it through filter. llMain, tvNoDataAvailable and progressBar are switched together so that
 * one of three states shows: loading, list or no data.
 */
package com.norlemex.iswm.officialapp.ui;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.LiveTrackVehicleActivity;
import com.norlemex.iswm.officialapp.adapter.DefaulterAdapter;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.DefaulterDrivers;
import com.norlemex.iswm.officialapp.models.DefaulterDriversDatum;
import com.norlemex.iswm.officialapp.models.Region;
import com.norlemex.iswm.officialapp.models.defaulterdriver.Route;
import com.norlemex.iswm.officialapp.models.livetracking.ImeiPlottedOnMap;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own network callback, item click listener and swipe listener, so onSuccess,
 * onError, onItemClick and onRefresh are entered from those sources rather than called within this
 * class.
 */
public class DefaultersFragment extends Fragment implements NetworkResponseHandler, DefaulterAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    EditText etSearch;
    ImageView ivSearchClear;
    SwipeRefreshLayout swiperefresh;

    /**
     * Both lists go to the adapter constructor and are later cleared and refilled in place, never
     * reassigned, so the adapter keeps pointing at the same objects.
     */
    ArrayList<DefaulterDriversDatum> defaulterDriversDatumArrayList = new ArrayList<>();
    ArrayList<DefaulterDriversDatum> tempDefaulterDriversDatumArrayList = new ArrayList<>();

    private RecyclerView routeRecycler;
    private RecyclerView.LayoutManager layoutManager;
    private DefaulterAdapter mAdapter;

    private ProgressBar progressBar;
    private TextView tvNoDataAvailable;

    private LinearLayout llMain;
    SharedDataManager sharedDataManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent, the layout_ attributes on the root element of the layout are not
        // applied against the container.
        View root = inflater.inflate(R.layout.layout_fragment_route, null);
        sharedDataManager = SharedDataManager.getInstance(getContext());

        instantiateView(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here, after onCreateView, so the text watcher and the clear
        // button check mAdapter for null in case they fire earlier.
        routeRecycler.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        routeRecycler.setLayoutManager(layoutManager);

        // specify an adapter
        mAdapter = new DefaulterAdapter(getActivity(), defaulterDriversDatumArrayList, tempDefaulterDriversDatumArrayList, this);
        routeRecycler.setAdapter(mAdapter);

        llMain.setVisibility(View.GONE);
        tvNoDataAvailable.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // A Handler made with no arguments posts to the current thread's looper, so the fetch runs
        // on the main thread 1 * 1000 = 1000 ms after the loading state is shown.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                callToGetAllDefaulters();
            }

        }, 1 * 1000);

    }

    private void instantiateView(View root) {
        tvNoDataAvailable = root.findViewById(R.id.tvNoDataAvailable);
        progressBar = root.findViewById(R.id.progressBar);
        routeRecycler = root.findViewById(R.id.routeRecycler);
        etSearch = root.findViewById(R.id.et_search);
        llMain = root.findViewById(R.id.llMain);

        // The watcher reads ivSearchClear, which is only looked up below it, so nothing may change
        // etSearch's text between these two steps. Non-empty text filters with SEARCH and shows
        // the clear icon. Empty text filters with RESET and hides it.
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
                if (text.length() > 0) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    if (mAdapter != null)
                        mAdapter.filter(text, SearchType.SEARCH);
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                    if (mAdapter != null)
                        mAdapter.filter(text, SearchType.RESET);
                }
            }
        });

        ivSearchClear = root.findViewById(R.id.iv_search_clear);
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also runs the watcher, which sends its own RESET. The
                // explicit hide and reset below repeat that result.
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                if (mAdapter != null)
                    mAdapter.filter("", SearchType.RESET);
            }
        });

        swiperefresh = (SwipeRefreshLayout) root.findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(DefaulterDriversDatum defaulterDrivers) {
        if (defaulterDrivers != null) {
            ImeiPlottedOnMap imeiPlottedOnMap = new ImeiPlottedOnMap();
            imeiPlottedOnMap.setVehicleTypeId(defaulterDrivers.getVehicles().get(0).getVehicleTypeId() + "");
            imeiPlottedOnMap.setWardId(defaulterDrivers.getAlerts().get(0).getWardId() + "");
            // Parsing and then appending "" normalises the stored zone id, so "007" becomes "7". A
            // value that is not an integer throws NumberFormatException here.
            imeiPlottedOnMap.setZoneId(Integer.parseInt(sharedDataManager.getZoneId()) + "");
            imeiPlottedOnMap.setImei(defaulterDrivers.getAlerts().get(0).getImei());
            imeiPlottedOnMap.setPlotted(false);
            imeiPlottedOnMap.setVehicleRegNo(defaulterDrivers.getVehicles().get(0).getRegistrationNo());
            imeiPlottedOnMap.setVehicleDriverPhone(defaulterDrivers.getMobileNo1());
            // The first and last names are joined with a single space. A missing name part becomes
            // the text "null".
            imeiPlottedOnMap.setVehicleDriverName(defaulterDrivers.getFirstName() + " " + defaulterDrivers.getLastName());
            imeiPlottedOnMap.setTitle(defaulterDrivers.getVehicles().get(0).getRegistrationNo());
            imeiPlottedOnMap.setVehicleId(defaulterDrivers.getVehicles().get(0).getId() + "");

            // The clicked datum needs at least one vehicle and one alert. A vehicle without a route,
            // a region or one of these stations leaves that id unset, and the tracking screen then
            // shows no name for it.
            List<Route> routes = defaulterDrivers.getVehicles().get(0).getRoutes();
            if (routes != null && routes.size() > 0 && routes.get(0).getRegions().size() > 0 && routes.get(0).getRegions().get(0).getTransferStation().size() > 0)
                imeiPlottedOnMap.setTransferStationId(routes.get(0).getRegions().get(0).getTransferStation().get(0).getTransferStationId() + "");
            List<Region> regions = defaulterDrivers.getVehicles().get(0).getRegions();
            if (regions != null && regions.size() > 0) {
                if (regions.get(0).getFuelStation().size() > 0)
                    imeiPlottedOnMap.setFuelStationId(regions.get(0).getFuelStation().get(0).getFuelStationId() + "");
                if (regions.get(0).getParkingLot().size() > 0)
                    imeiPlottedOnMap.setParkingLotId(regions.get(0).getParkingLot().get(0).getParkinglotId() + "");
            }
            // getMeta is read without a check, unlike the routes and regions above.
            imeiPlottedOnMap.setTripsToTs(defaulterDrivers.getVehicles().get(0).getMeta().getTransferStationTripCount() + "");

            Intent intent = new Intent(getActivity(), LiveTrackVehicleActivity.class);
            // The whole ImeiPlottedOnMap travels as one extra under the key "name", which the
            // Intent API allows only for Parcelable or Serializable objects.
            intent.putExtra("name", imeiPlottedOnMap);
            startActivity(intent);
            // overridePendingTransition must follow startActivity to apply these enter and exit
            // animations. The null check covers a fragment that is no longer attached.
            if (getActivity() != null)
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * Unlike refreshData, this also turns on the swipe spinner through showLoader, which
     * setAllDefaultersData or the error paths turn off again.
     */
    @Override
    public void onRefresh() {
        llMain.setVisibility(View.GONE);
        tvNoDataAvailable.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        showLoader();
        callToGetAllDefaulters();
    }

    private void callToGetAllDefaulters() {
        Context context;
        context = getContext();

        // GenericResponseHandler wraps this fragment, so the outcome of fetchDefaulters comes back
        // through onSuccess or onError below.
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, context));
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(context).create(APICallInterface.class);

        if (apiCallInterface != null) {
            // The zone id is read again at call time, so a zone change stored in SharedDataManager
            // applies on the next refresh.
            apiCallInterface.fetchDefaulters(SharedDataManager.getInstance(getContext()).getZoneId(), networkManager);
        }
    }

    /**
     * swiperefresh is null until instantiateView runs, hence the checks in both loader methods.
     */
    public void showLoader() {
        if (swiperefresh != null)
            swiperefresh.setRefreshing(true);
    }

    public void dismissLoader() {
        if (swiperefresh != null)
            swiperefresh.setRefreshing(false);
    }

    public void setAllDefaultersData(List<DefaulterDriversDatum> list) {
        // Clearing the search box runs the watcher with empty text, which resets the adapter
        // filter and hides the clear icon before the lists are rebuilt.
        etSearch.setText("");
        if (defaulterDriversDatumArrayList != null) {
            defaulterDriversDatumArrayList.clear();
        }
        if (tempDefaulterDriversDatumArrayList != null)
            tempDefaulterDriversDatumArrayList.clear();
        // A null or empty list shows the no-data message instead of the list and stops both
        // spinners.
        if (list == null || list.size() == 0) {
            llMain.setVisibility(View.GONE);
            tvNoDataAvailable.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            dismissLoader();
        } else {
            // Each list gets one blank DefaulterDriversDatum at index 0 before the real entries,
            // so three drivers from the server give four entries in each list.
            defaulterDriversDatumArrayList.add(new DefaulterDriversDatum());
            tempDefaulterDriversDatumArrayList.add(new DefaulterDriversDatum());
            // This condition always holds in this branch because the empty case is handled above.
            if (list != null && list.size() > 0) {
                defaulterDriversDatumArrayList.addAll(list);
                tempDefaulterDriversDatumArrayList.addAll(list);
            }
            // mAdapter is normally set in onActivityCreated. This branch creates it only if data
            // arrives without one.
            if (mAdapter == null) {
                mAdapter = new DefaulterAdapter(getActivity(), defaulterDriversDatumArrayList, tempDefaulterDriversDatumArrayList, this);
                routeRecycler.setAdapter(mAdapter);
            } else
                mAdapter.notifyDataSetChanged();

            llMain.setVisibility(View.VISIBLE);
            tvNoDataAvailable.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            dismissLoader();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // routeRecycler serves only as the view whose window token is used to hide the keyboard,
        // both on return to the screen and on leaving it.
        Utils.hideKeyboard(getContext(), routeRecycler);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), routeRecycler);
    }

    /**
     * This reloads with the same layout switch as onRefresh but leaves the swipe spinner as it is,
     * for callers outside the swipe gesture.
     */
    public void refreshData() {
        llMain.setVisibility(View.GONE);
        tvNoDataAvailable.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        callToGetAllDefaulters();
    }

    @Override
    public void onSuccess(Object responseObject) {
        if (responseObject instanceof DefaulterDrivers) {
            DefaulterDrivers defaulterDrivers = (DefaulterDrivers) responseObject;
            // Only a DefaulterDrivers with success set fills the list. A false flag, or any other
            // response type, shows the same no-data state as onError.
            if (defaulterDrivers.getSuccess())
                setAllDefaultersData(defaulterDrivers.getData());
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

    @Override
    public void onError(Object responseObject) {
        llMain.setVisibility(View.GONE);
        tvNoDataAvailable.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        dismissLoader();
    }
}
