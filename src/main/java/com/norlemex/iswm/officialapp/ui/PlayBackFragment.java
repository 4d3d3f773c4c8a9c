/*
 * Drives a playback filter screen in which the user picks a zone, a ward, a vehicle, a shift and a
 * date, then opens PlayBackVehicleRouteActivity with the chosen values as intent extras. Zones
 * come from a JSON string held by SharedDataManager; wards, vehicles and shifts are fetched by
 * BackgroundTask requests and arrive through the public setWardDataPlay, setVehicleDataPlay and
 * setCurrentShiftPlay methods. Each spinner list keeps a placeholder with id -1 at index 0, and
 * changing an upper choice resets the lists below it. The vehicle is picked from a searchable
 * dialog over regNoList, whose order matches allWardVehicles. Lifecycle callbacks show or hide
 * views that belong to the host activity's toolbar.
 */
package com.norlemex.iswm.officialapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.PlayBackVehicleRouteActivity;
import com.norlemex.iswm.officialapp.adapter.AllVehiclesAdapter;
import com.norlemex.iswm.officialapp.adapter.RegionAdapter;
import com.norlemex.iswm.officialapp.adapter.ShiftAdapter;
import com.norlemex.iswm.officialapp.adapter.WardAdapter;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.models.CurrentShiftData;
import com.norlemex.iswm.officialapp.models.FuelStation;
import com.norlemex.iswm.officialapp.models.RegionModel;
import com.norlemex.iswm.officialapp.models.ZoneDatum;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.allvehicle.Datum;
import com.norlemex.iswm.officialapp.models.zoneInfo.ParkingLot;
import com.norlemex.iswm.officialapp.others.BackgroundTask;
import com.norlemex.iswm.officialapp.others.MethodTypes;
import com.norlemex.iswm.officialapp.others.RequestTypes;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayBackFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so the view setup and listeners can use it
     * for resources and adapters.
     */
    Context mContext;
    SharedDataManager sharedDataManager;
    AppCompatSpinner spZone, spWards, spVehicle, spShift, spToolbarZone;
    TextView btnSearch;
    Button btnCancel;
    RelativeLayout rlZone, rlWard, rlVehicle, rlShift, rlToolbarZone, rlToDate, rl_notification;
    private List<RegionModel> zoneData;
    TextView tvToDate, SelectVehicleTxt;
    ImageView ivCalender;
    Bundle bundle;
    private RegionAdapter regionAdapter;
    boolean isRequestWard = false;
    boolean isRequestVehicle = false;
    boolean isRequestShift = false;
    private WardAdapter wardAdapter;
    private List<ZoneWards> wardData;
    private AllVehiclesAdapter allVehiclesAdapter;
    private List<Datum> allWardVehicles;
    LinearLayout ll_profile, ll_shift;
    private ShiftAdapter shiftAdapter;
    private List<CurrentShiftData> shiftList;
    private TextView toolBarTitle;
    private ImageView ivFilter;
    private ZoneWards mZoneWards;
    /**
     * Collects every ward received by setWardDataPlay; the ward listener searches it by id to find
     * the ZoneWards object sent as "zone_all_data".
     */
    private List<ZoneWards> mPolygonList = new ArrayList<ZoneWards>();
    public List<ParkingLot> mParkingList;
    public List<FuelStation> mFuelStationList;

    /**
     * Registration numbers in the same order as allWardVehicles, so an index found here by
     * getItemPosition also selects the matching vehicle.
     */
    private ArrayList<String> regNoList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    /**
     * Region id of the last zone chosen (-1 until then); used to fetch the wards again when the
     * ward spinner goes back to its placeholder.
     */
    private int ZONEID = -1;


    /**
     * Replaces the ward list with the given wards, sorted by numeric region code, with a
     * placeholder first. It does nothing when wardDto is null or empty, or before onCreateView has
     * created wardData and wardAdapter.
     */
    public void setWardDataPlay(List<ZoneWards> wardDto, ZoneDatum zoneInfoData) {

        if (wardDto != null && wardDto.size() > 0) {
            if (wardData != null && wardAdapter != null) {
                wardData.clear();
                mPolygonList.addAll(wardDto);
                // Each pass stores the same two lists, so after the loop mParkingList and
                // mFuelStationList are the parking lots and fuel stations of zoneInfoData.
                for (int i = 0; i < wardDto.size(); i++) {
                    this.mParkingList = zoneInfoData.getParkingLot();
                    this.mFuelStationList = zoneInfoData.getFuelStation();
                }
                wardData.addAll(wardDto);
                // Region codes are compared as integers, so "2" sorts before "10"; a code that is
                // not an integer makes parseInt throw NumberFormatException.
                Comparator<ZoneWards> compareById = (ZoneWards o1, ZoneWards o2) ->
                        Integer.compare(Integer.parseInt(o1.getRegionCode()), Integer.parseInt(o2.getRegionCode()));
                Collections.sort(wardData, compareById);
                // The placeholder goes in after sorting so it stays at position 0, which the ward
                // listener treats as "nothing selected".
                ZoneWards zoneWards = new ZoneWards();
                zoneWards.setId(-1);
                zoneWards.setRegionName(mContext.getResources().getString(R.string.select_ward));
                zoneWards.setRegionCode("-1");
                wardData.add(0, zoneWards);
                wardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears both vehicle lists first, dismisses the progress dialog, then refills them from
     * vehicleData; with a null or empty list the vehicle choice stays empty and the dialog shows
     * its no-data message.
     */
    public void setVehicleDataPlay(List<Datum> vehicleData) {
        this.allWardVehicles.clear();
        regNoList.clear();
        ProgressDialog.getInstance().dismiss();
        if (vehicleData != null && vehicleData.size() > 0) {
            if (allWardVehicles != null && allWardVehicles != null) {
                // Names are added before the vehicles in the same order, which keeps regNoList and
                // allWardVehicles aligned index by index.
                updateVehicleListList(vehicleData);
                allWardVehicles.addAll(vehicleData);
                SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));
            }
        }
    }

    /**
     * Appends, so callers clear regNoList first, as setVehicleDataPlay does, to avoid duplicate
     * entries.
     */
    public void updateVehicleListList(List<Datum> vehicleList) {
        if (vehicleList.size() > 0) {
            for (int i = 0; i < vehicleList.size(); i++) {
                regNoList.add(vehicleList.get(i).getRegistrationNo());
            }
        }
    }

    /**
     * Replaces the shift list with the received shifts plus a placeholder with id -1 at position
     * 0; null or empty input leaves the current list as is.
     */
    public void setCurrentShiftPlay(List<CurrentShiftData> ShiftData) {
        if (ShiftData != null && ShiftData.size() > 0) {
            if (shiftList != null && shiftList != null) {
                shiftList.clear();
                shiftList.addAll(ShiftData);
                CurrentShiftData mShiftData = new CurrentShiftData();
                mShiftData.setShiftName(getResources().getString(R.string.select_shift));
                mShiftData.setId(-1);
                shiftList.add(0, mShiftData);
                shiftAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds the form views, takes hold of toolbar views owned by the activity, fills the zone
     * spinner from stored JSON, seeds the ward and shift spinners with placeholders, and wires
     * every listener that links one choice to the next.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback_filter, null);

        bundle = new Bundle();

        rlZone = view.findViewById(R.id.rl_zone);
        rlWard = view.findViewById(R.id.rl_wards);
        rlVehicle = view.findViewById(R.id.rl_vehicle);
        rlShift = view.findViewById(R.id.rl_shift);

        tvToDate = view.findViewById(R.id.tv_to_date);
        ivCalender = view.findViewById(R.id.iv_to_calendar);
        SelectVehicleTxt = view.findViewById(R.id.SelectVehicleTxt);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnSearch = view.findViewById(R.id.btn_search);
        rlToDate = view.findViewById(R.id.rl_to_date);
        // These views live in the activity layout, not in this fragment's view, so the lifecycle
        // methods below change the shared toolbar.
        rlToolbarZone = getActivity().findViewById(R.id.rl_toolbar_zone);
        rl_notification = getActivity().findViewById(R.id.rl_notification);
        ll_profile = getActivity().findViewById(R.id.ll_profile);
        ll_shift = getActivity().findViewById(R.id.ll_shift);
        rlToolbarZone.setVisibility(View.VISIBLE);
        spToolbarZone = getActivity().findViewById(R.id.sp_toolbar_zone);
        ivFilter = getActivity().findViewById(R.id.iv_filter);
        toolBarTitle = getActivity().findViewById(R.id.tv_head);
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.VISIBLE);
        toolBarTitle.setText(getResources().getString(R.string.playback));

        mParkingList = new ArrayList<>();
        mFuelStationList = new ArrayList<>();
        // Today's date in yyyy-MM-dd form is the default, so the date check in the search handler
        // passes unless the text is cleared.
        String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvToDate.setText(currentDateString);

        SelectVehicleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchFilterDialog(regNoList);
            }
        });

        // The row and the calendar icon both open the same date picker at today's date, which
        // writes its result into tvToDate.
        rlToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                Utils.showDatePicker(getContext(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), tvToDate, false);
            }
        });

        ivCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                Utils.showDatePicker(getContext(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), tvToDate, false);
            }
        });
        zoneData = new ArrayList<>();

        spZone = view.findViewById(R.id.sp_zone);
        regionAdapter = new RegionAdapter(mContext, zoneData);
        try {
            // Each object in the stored array must have "id", "region_name" and "region_code"; a
            // missing key or bad JSON throws JSONException, which is printed and stops the loop,
            // leaving zoneData partly filled and without the placeholder.
            final JSONArray zoneArray = new JSONArray(sharedDataManager.getRegions());
            for (int a = 0; a < zoneArray.length(); a++) {
                final RegionModel regionModel = new RegionModel();
                final JSONObject mObject = zoneArray.getJSONObject(a);
                regionModel.setRegionId(mObject.getInt("id"));
                regionModel.setRegionName(mObject.getString("region_name"));
                regionModel.setRegionCode(mObject.getString("region_code"));

                zoneData.add(regionModel);
            }
            // Example: codes "10", "2" and "7" come out as 2, 7, 10; after the placeholder is
            // inserted at index 0, spinner position 1 is code 2.
            Comparator<RegionModel> compareById = (RegionModel o1, RegionModel o2) ->
                    Integer.compare(Integer.parseInt(o1.getRegionCode()), Integer.parseInt(o2.getRegionCode()));
            Collections.sort(zoneData, compareById);
            // Zone position 0 is the placeholder; the search handler rejects it by its region id
            // of -1, not by its code.
            RegionModel regionModel = new RegionModel();
            regionModel.setRegionId(-1);
            regionModel.setRegionName(mContext.getResources().getString(R.string.select_zone));
            regionModel.setRegionCode("1");
            zoneData.add(0, regionModel);

        } catch (final JSONException e) {
            e.printStackTrace();
        }
        spZone.setAdapter(regionAdapter);

        // The ward list starts with its placeholder only, until a zone is chosen and wards arrive.
        wardData = new ArrayList<>();
        spWards = view.findViewById(R.id.sp_wards);
        wardAdapter = new WardAdapter(getContext(), wardData);
        ZoneWards mWardDto = new ZoneWards();
        mWardDto.setId(-1);
        mWardDto.setRegionName(mContext.getResources().getString(R.string.select_ward));
        mWardDto.setRegionCode("-1");
        wardData.add(mWardDto);
        spWards.setAdapter(wardAdapter);

        // Empty until setVehicleDataPlay fills it; the search handler indexes it with
        // getItemPosition.
        allWardVehicles = new ArrayList<>();
        spVehicle = view.findViewById(R.id.sp_vehicle);
        SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));


        shiftList = new ArrayList<>();
        spShift = view.findViewById(R.id.sp_shift);
        shiftAdapter = new ShiftAdapter(getContext(), shiftList);
        CurrentShiftData mShiftData = new CurrentShiftData();
        mShiftData.setId(-1);
        mShiftData.setShiftName(mContext.getResources().getString(R.string.select_shift));
        shiftList.add(mShiftData);
        spShift.setAdapter(shiftAdapter);

        // A real zone resets the wards to the placeholder, resets the vehicle label and shifts,
        // stores ZONEID and requests that zone's wards; the placeholder zone resets the same views
        // and also empties both vehicle lists.
        spZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    isRequestWard = true;
                    wardData.clear();
                    ZoneWards mWardDto = new ZoneWards();
                    mWardDto.setId(-1);
                    mWardDto.setRegionName(mContext.getResources().getString(R.string.select_ward));
                    mWardDto.setRegionCode("-1");
                    wardData.add(mWardDto);
                    wardAdapter.notifyDataSetChanged();

                    SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));
                    clearShift();
                    if (isRequestWard) {
                        // zoneData and the spinner share indexes because the RegionAdapter was
                        // built on zoneData.
                        ZONEID = zoneData.get(position).getRegionId();
                        callToGetAllZoneWard(zoneData.get(position).getRegionId());
                    }
                } else {
                    wardData.clear();
                    ZoneWards mWardDto = new ZoneWards();
                    mWardDto.setId(-1);
                    mWardDto.setRegionName(mContext.getResources().getString(R.string.select_ward));
                    mWardDto.setRegionCode("-1");
                    wardData.add(mWardDto);
                    wardAdapter.notifyDataSetChanged();

                    allWardVehicles.clear();
                    regNoList.clear();
                    SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));
                    clearShift();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A real ward finds its full ZoneWards record by id, clears the vehicles and shifts, and
        // requests the vehicles for that ward id, showing the progress dialog until
        // setVehicleDataPlay dismisses it.
        spWards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position != 0) {
                    if (mPolygonList != null && mPolygonList.size() > 0) {
                        // Ids are compared as strings, so a ward matches when its id prints the
                        // same as the chosen ward's id.
                        final String regId = "" + wardData.get(position).getId();
                        for (ZoneWards wardDto : mPolygonList) {
                            if (regId.equals("" + wardDto.getId())) {
                                mZoneWards = wardDto;
                                break;
                            }
                        }
                    }
                    isRequestVehicle = true;
                    allWardVehicles.clear();
                    regNoList.clear();
                    SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));
                    clearShift();
                    if (isRequestVehicle) {
                        callToGetAllZoneWardVehicle(wardData.get(position).getId());
                        ProgressDialog.getInstance().show(getActivity());
                    }
                } else {
                    // Going back to the ward placeholder fetches the wards of ZONEID again, once a
                    // zone has been chosen in this view.
                    if (isRequestWard) {
                        callToGetAllZoneWard(ZONEID);
                        ProgressDialog.getInstance().show(getActivity());
                    }
                    allWardVehicles.clear();
                    regNoList.clear();
                    SelectVehicleTxt.setText(getContext().getResources().getString(R.string.select_vehicle));
                    clearShift();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A real position resets the shift list to its placeholder and requests the shift list;
        // position 0 only resets it.
        spVehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    isRequestShift = true;
                    shiftList.clear();
                    CurrentShiftData mShiftData = new CurrentShiftData();
                    mShiftData.setId(-1);
                    mShiftData.setShiftName(mContext.getResources().getString(R.string.select_shift));
                    shiftList.add(mShiftData);
                    shiftAdapter.notifyDataSetChanged();

                    if (isRequestShift) {
                        getCurrentShift();
                    }
                } else {
                    shiftList.clear();
                    CurrentShiftData mShiftData = new CurrentShiftData();
                    mShiftData.setId(-1);
                    mShiftData.setShiftName(mContext.getResources().getString(R.string.select_shift));
                    shiftList.add(mShiftData);
                    shiftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Checks run in order and the first failure shows a snackbar; only when all pass is the
        // route activity opened with the selected data.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (spZone == null) {
                    Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                } else if (zoneData == null) {
                    Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                } else if (spZone.getSelectedItemPosition() == -1 || zoneData.get(spZone.getSelectedItemPosition()).getRegionId() == -1) {
                    Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_zone_msg), android.R.color.white);
                } else if (spVehicle == null) {
                    Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_vehicle_msg), android.R.color.white);
                } else if (allWardVehicles == null) {
                    Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_vehicle_msg), android.R.color.white);
                } else if (SelectVehicleTxt.getText().toString().equals(getContext().getResources().getString(R.string.select_vehicle))) {
                    Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_vehicle_msg), android.R.color.white);
                } else if (tvToDate.getText().toString().isEmpty()) {
                    Utils.showSnackBar(btnSearch, getLayoutInflater(), mContext.getResources().getString(R.string.select_date_msg), android.R.color.white);
                } else {

                    Intent intent = new Intent(getActivity(), PlayBackVehicleRouteActivity.class);
                    // The label text is matched in regNoList and that index used in
                    // allWardVehicles; the first GPS device of the vehicle supplies the IMEI sent
                    // as "vehicleGpsID".
                    intent.putExtra("vehicleGpsID", allWardVehicles.get(getItemPosition(SelectVehicleTxt.getText().toString())).getGpsDevices().get(0).getImeiNo());
                    intent.putExtra("vehicle_rc", allWardVehicles.get(getItemPosition(SelectVehicleTxt.getText().toString())).getRegistrationNo());
                    // The first route's id is sent when the vehicle has routes; otherwise
                    // "route_id" is 0.
                    if (allWardVehicles.get(getItemPosition(SelectVehicleTxt.getText().toString())).getRoutes().size() > 0) {
                        intent.putExtra("route_id", allWardVehicles.get(getItemPosition(SelectVehicleTxt.getText().toString())).getRoutes().get(0).getId());
                    } else {
                        intent.putExtra("route_id", 0);
                    }
                    intent.putExtra("zone_number", zoneData.get(spZone.getSelectedItemPosition()).getRegionCode());
                    intent.putExtra("zone_name", zoneData.get(spZone.getSelectedItemPosition()).getRegionName());
                    intent.putExtra("ward_number", wardData.get(spWards.getSelectedItemPosition()).getRegionCode());
                    intent.putExtra("ward_name", wardData.get(spWards.getSelectedItemPosition()).getRegionName());

                    // The shift at the selected position is sent even if it is the placeholder,
                    // whose id is -1.
                    if (spShift != null) {
                        intent.putExtra("shift_number", shiftList.get(spShift.getSelectedItemPosition()).getShiftCode());
                        intent.putExtra("shift_name", shiftList.get(spShift.getSelectedItemPosition()).getShiftName());
                        intent.putExtra("shift_id", shiftList.get(spShift.getSelectedItemPosition()).getId());
                    }
                    intent.putExtra("current_date", tvToDate.getText().toString());
                    intent.putExtra("zone_id", zoneData.get(spZone.getSelectedItemPosition()).getRegionId());
                    // mZoneWards is the record found in the ward listener and the two lists come
                    // from setWardDataPlay; the casts let them go through the Serializable
                    // putExtra overload.
                    intent.putExtra("zone_all_data", mZoneWards);
                    intent.putExtra("zone_all_parking_data", (ArrayList) mParkingList);
                    intent.putExtra("zone_all_fuel_data", (ArrayList) mFuelStationList);
                    startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * Leaves only the shift placeholder in the list and refreshes the spinner; used whenever the
     * zone or ward changes.
     */
    public void clearShift() {
        shiftList.clear();
        CurrentShiftData mShiftData = new CurrentShiftData();
        mShiftData.setId(-1);
        mShiftData.setShiftName(mContext.getResources().getString(R.string.select_shift));
        shiftList.add(mShiftData);
        shiftAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the shift list to its placeholder and then requests the shifts, whose result is
     * expected through setCurrentShiftPlay; called after a vehicle is picked in the dialog.
     */
    public void updateShiftData() {
        isRequestShift = true;
        shiftList.clear();
        CurrentShiftData mShiftData = new CurrentShiftData();
        mShiftData.setId(-1);
        mShiftData.setShiftName(mContext.getResources().getString(R.string.select_shift));
        shiftList.add(mShiftData);
        shiftAdapter.notifyDataSetChanged();

        if (isRequestShift) {
            getCurrentShift();
        }
    }

    /**
     * Opens a non-cancelable dialog listing regNoList with a search box; it closes only through
     * the close text or by picking an item.
     */
    public void showSearchFilterDialog(List<String> regListData) {
        Dialog dialogSearch = new Dialog(mContext);
        dialogSearch.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogSearch.setContentView(R.layout.search_dialog_layout);
        dialogSearch.setCancelable(false);
        dialogSearch.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView noMessage = dialogSearch.findViewById(R.id.noMsgTxt);
        TextView txtClose = dialogSearch.findViewById(R.id.closeTxt);

        txtClose.setOnClickListener((View view) -> {
            dialogSearch.dismiss();
        });

        ListView listView = (ListView) dialogSearch.findViewById(R.id.listing);
        EditText editSearch = dialogSearch.findViewById(R.id.searchingEdit);

        // The no-data message reflects the list only as it is when the dialog opens; typing does
        // not change it.
        if (regNoList.size() == 0) {
            noMessage.setVisibility(View.VISIBLE);
        } else {
            noMessage.setVisibility(View.GONE);
        }

        // The adapter reads regNoList directly, so the dialog lists the vehicles received last.
        adapter = new ArrayAdapter<String>(mContext, R.layout.items_view, regNoList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                dialogSearch.dismiss();

                // Reads the item from the adapter in use at that moment, so a pick from a filtered
                // list still yields the right registration number.
                SelectVehicleTxt.setText(String.valueOf(parent.getItemAtPosition(position)));
                updateShiftData();
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // A new adapter over the filtered list is set after each edit; clearing the box
                // brings back the full list.
                adapter = new ArrayAdapter<String>(mContext, R.layout.items_view, getFilter(editSearch.getText().toString().trim()));
                listView.setAdapter(adapter);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        dialogSearch.show();
    }

    /**
     * Returns the names that contain the query, ignoring case; for example "ab12" matches
     * "XY-AB1234". An empty query returns regNoList itself, not a copy.
     */
    public List<String> getFilter(String query) {
        List<String> names = new ArrayList<>();
        if (query.isEmpty()) {
            names = regNoList;
        } else {
            for (String word : regNoList) {
                if (((word.toLowerCase()).contains(query.toLowerCase()))) {
                    names.add(word);
                }
            }
        }
        return names;
    }

    /**
     * Index of the first registration number equal to vehicleName, or -1 when none matches;
     * matching is exact and case-sensitive.
     */
    public int getItemPosition(String vehicleName) {
        int pos = -1;
        for (int i = 0; i < regNoList.size(); i++) {
            if (vehicleName.equals(regNoList.get(i))) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // The shared manager supplies the stored zone JSON and the server URL used by every
        // request.
        sharedDataManager = SharedDataManager.getInstance(mContext);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows the progress dialog and starts the GET for a region's wards on the thread pool; the
     * URL is the current server URL, the endpoint constant and the region id joined together.
     */
    public void callToGetAllZoneWard(int regionId) {
        ProgressDialog.getInstance().show(getActivity());
        new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_ZONE_VEHICLE + regionId, null, MethodTypes.GET, RequestTypes.GET_ALL_ZONE_WARD).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts the GET for the vehicles of a ward id; the caller shows the progress dialog, and
     * setVehicleDataPlay dismisses it.
     */
    public void callToGetAllZoneWardVehicle(int regionId) {
        new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.ALL_VEHICLE_BY_ID + regionId, null, MethodTypes.GET, RequestTypes.GET_ALL_VEHICLE_BY_ID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts the GET for the shift list with no parameters; it does not depend on the chosen
     * vehicle.
     */
    private void getCurrentShift() {
        new BackgroundTask(getContext(), sharedDataManager.getCurrentServerUrl() + Utils.GET_SHIFTS, null, MethodTypes.GET, RequestTypes.GET_SHIFTS).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * While the fragment is in the foreground, the toolbar zone picker, shift area and filter icon
     * are hidden and the title shows the playback label.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(getContext(), btnSearch);
        rlToolbarZone.setVisibility(View.GONE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        toolBarTitle.setVisibility(View.VISIBLE);
        toolBarTitle.setText(getResources().getString(R.string.playback));

    }

    /**
     * Puts the activity toolbar back to its default look: zone picker, notifications, shift area
     * and filter icon shown, title hidden. onPause, onStop, onDestroyView and onDestroy do the
     * same, so the toolbar is restored at whichever step the fragment leaves.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.playback));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.playback));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.playback));

    }

    @Override
    public void onStop() {
        super.onStop();
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.playback));
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), btnSearch);
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.playback));
    }

    /**
     * Acts only while the fragment is visible: dismisses the progress dialog and shows a generic
     * error toast.
     */
    public void handleApiError() {
        if (isVisible()) {
            ProgressDialog.getInstance().dismiss();
            Utils.showToast(getActivity(), getString(R.string.something_went_wrong));
        }
    }
}
