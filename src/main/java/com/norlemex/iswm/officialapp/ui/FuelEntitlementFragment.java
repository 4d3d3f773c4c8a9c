/*
 * Shows a searchable list of fuel entitlements built from fixed sample entries instead of a server
 * response. onActivityCreated sets up the RecyclerView and, 500 ms later, fills two parallel lists
 * and attaches a FuelEntitlementAdapter over them. Text in the search box drives the adapter's
 * filter, and the keyboard is hidden when the fragment resumes or pauses.
 */
package com.norlemex.iswm.officialapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.FuelEntitlementAdapter;
import com.norlemex.iswm.officialapp.models.FuelEntitlementModel;
import com.norlemex.iswm.officialapp.others.SearchType;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FuelEntitlementFragment extends Fragment implements FuelEntitlementAdapter.OnItemClickListener {

    EditText etSearch;
    /**
     * Filled together with tempFuelEntitlementModelList with the same objects, and both are handed
     * to the adapter.
     */
    List<FuelEntitlementModel> fuelEntitlementModelList;
    List<FuelEntitlementModel> tempFuelEntitlementModelList;
    ImageView ivSearchClear;
    private RecyclerView.LayoutManager layoutManager;
    private FuelEntitlementAdapter mAdapter;
    private RecyclerView routeRecycler;
    /**
     * Kept as a field so onDestroyView can cancel the delayed list build.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_route, null);

        instantiateView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        routeRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        routeRecycler.setLayoutManager(layoutManager);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The lists are created inside the delayed task, so they stay null until it runs.
                fuelEntitlementModelList = new ArrayList<>();
                tempFuelEntitlementModelList = new ArrayList<>();

                // Sample entries: the first row holds the fuel station details, the rest are drivers
                for (int i = 0; i < 10; i++){
                    FuelEntitlementModel fuelStockModel = new FuelEntitlementModel();
                    // Row 0 holds the station's person, contact and address, and rows 1 to 9 hold
                    // drivers, ten rows in all.
                    if (i == 0){
                        fuelStockModel.setFuelInchargeName("Sample Person");
                        fuelStockModel.setFuelInchargeContact("1234567890");
                        fuelStockModel.setFuelStationAdd("MG Road");
                    } else {
                        fuelStockModel.setDriverContact("1234567890");
                        fuelStockModel.setDriverName("Sample Person");
                        fuelStockModel.setFuelInLtr("6");
                        // The loop index goes into the RC number, for example i = 3 gives
                        // "MP09UG6344".
                        fuelStockModel.setRcNumber("MP09UG6"+i+"4"+i);

                    }
                    fuelEntitlementModelList.add(fuelStockModel);
                    tempFuelEntitlementModelList.add(fuelStockModel);
                }

                mAdapter = new FuelEntitlementAdapter(getActivity(), fuelEntitlementModelList, tempFuelEntitlementModelList, FuelEntitlementFragment.this);
                routeRecycler.setAdapter(mAdapter);
            }
        }, 500);

    }

    private void instantiateView(View view) {

        routeRecycler = (RecyclerView) view.findViewById(R.id.routeRecycler);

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

                // Non-empty text searches and shows the clear icon; empty text resets with RESET
                // and hides it. Before the delayed task runs, mAdapter is null and no filtering
                // happens.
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

        // Assigned after the watcher is added; the watcher reads it only when the text changes.
        ivSearchClear = view.findViewById(R.id.iv_search_clear);

        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") also fires afterTextChanged, which hides the icon and resets the
                // filter.
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                if (mAdapter != null){
                    mAdapter.filter("", SearchType.RESET);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // routeRecycler is passed as the view through which the keyboard is hidden.
        Utils.hideKeyboard(getContext(), routeRecycler);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), routeRecycler);
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // A null token removes every pending callback, so a list build still waiting its 500
            // ms will not touch routeRecycler after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(FuelEntitlementModel fuelEntitlementModel) {

    }
}
