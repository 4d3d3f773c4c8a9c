/*
 * Runs a screen where the user temporarily assigns either a vehicle to a route and shift, or a
 * driver to a vehicle and shift, for a chosen date. Each choice is a spinner backed by a list
 * whose index 0 is a placeholder row with id -1, so a spinner position indexes its list directly
 * and id -1 means nothing is chosen. Picking an assign type shows the matching rows and starts
 * fetches, and each reply reaches onSuccess, which dispatches on its class to a setter that sorts
 * the data, puts the placeholder back and rebinds the adapter. The vehicle path is a cascade in
 * which a ward fetches shifts, a shift fetches routes and a route fetches unassigned vehicles. The
 * assign button checks every visible choice in order before sending the request, and a successful
 * reply resets the form.
 */
package com.norlemex.iswm.officialapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.adapter.AllUnassignedDriverAdapter;
import com.norlemex.iswm.officialapp.adapter.AllVehiclesAdapter;
import com.norlemex.iswm.officialapp.adapter.AssignTypeAdapter;
import com.norlemex.iswm.officialapp.adapter.RegionShiftRouteAdapter;
import com.norlemex.iswm.officialapp.adapter.ShiftAdapter;
import com.norlemex.iswm.officialapp.adapter.UnassignedVehiclesAdapter;
import com.norlemex.iswm.officialapp.adapter.WardAdapter;
import com.norlemex.iswm.officialapp.dialog.ProgressDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.AssignTempVehicle;
import com.norlemex.iswm.officialapp.models.AssignTempVehicleData;
import com.norlemex.iswm.officialapp.models.AssignType;
import com.norlemex.iswm.officialapp.models.CurrentShiftData;
import com.norlemex.iswm.officialapp.models.RegionShiftRoute;
import com.norlemex.iswm.officialapp.models.RegionShiftRouteDatum;
import com.norlemex.iswm.officialapp.models.Shifts;
import com.norlemex.iswm.officialapp.models.UnassignedDriverDatum;
import com.norlemex.iswm.officialapp.models.UnassignedDrivers;
import com.norlemex.iswm.officialapp.models.UnassignedVehicles;
import com.norlemex.iswm.officialapp.models.VehicleDetails;
import com.norlemex.iswm.officialapp.models.ZoneInfo;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.models.allvehicle.AllVehicle;
import com.norlemex.iswm.officialapp.models.allvehicle.Datum;
import com.norlemex.iswm.officialapp.models.zoneInfo.AssignDriverObject;
import com.norlemex.iswm.officialapp.models.zoneInfo.AssignVehicleObject;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles its own click events for the date row and the assign button, and its own network results
 * through NetworkResponseHandler, because every request below builds its GenericResponseHandler
 * with this fragment.
 */
public class AssignTemporaryFragment extends Fragment implements View.OnClickListener, NetworkResponseHandler {
    private RelativeLayout rlDateTime;
    private TextView tvDateTime;
    ScrollView rlMain;
    private RelativeLayout rlUnassignedVehicles, rlAllVehicles, rlUnassignedDrivers, rlRoute, rlWards, rlShift;
    private Button btnAssign;
    /**
     * All these spinners follow one rule with their lists: a selected position p reads
     * list.get(p), and a row with id -1 at p counts as unselected. spToolbarZone is looked up on
     * the host activity, not in this fragment's layout.
     */
    AppCompatSpinner spAssignType, spWards, spShift, spRoutes, spToolbarZone, spUnassignedVehicles, spAllVehicles, spUnassignedDrivers;
    private WardAdapter wardAdapter;
    /**
     * Set here and again in onActivityCreated. setWardData may swap in a new list object, which is
     * why the ward adapter is rebuilt there instead of only notified.
     */
    private List<ZoneWards> wardData = new ArrayList<>();
    private ShiftAdapter shiftAdapter;
    private List<CurrentShiftData> shiftList;
    private List<RegionShiftRouteDatum> routeData;
    private RegionShiftRouteAdapter regionShiftRouteAdapter;
    private List<VehicleDetails> unassignedVehicles;
    private UnassignedVehiclesAdapter unassignedVehiclesAdapter;
    private AssignTypeAdapter assignTypeAdapter;
    private List<AssignType> assignTypeList;
    private AllVehiclesAdapter allVehiclesAdapter;
    private List<Datum> vehicleList;
    private List<UnassignedDriverDatum> unassignedDrivers;
    private AllUnassignedDriverAdapter unassignedDriverAdapter;
    /**
     * Holds the id of the ward currently chosen, or -1. The ward listener and setCurrentShift
     * write it and the assign-type listener clears it. The shift listener passes it to getRoutes,
     * so a route fetch uses the ward last recorded here, not a fresh read of spWards.
     */
    private int selectWard = -1;

    SharedDataManager sharedDataManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout's root layout attributes are not resolved against
        // container and the view is not attached here. The returned view is attached by the
        // fragment manager.
        View view = inflater.inflate(R.layout.layout_fragment_assign_temporary, null);

        sharedDataManager = SharedDataManager.getInstance(getContext());
        spToolbarZone = getActivity().findViewById(R.id.sp_toolbar_zone);
        rlDateTime = view.findViewById(R.id.rl_date_time);
        rlDateTime.setOnClickListener(this);
        tvDateTime = view.findViewById(R.id.tv_date_time);
        tvDateTime.setText("");
        rlMain = view.findViewById(R.id.rl_main);
        rlUnassignedVehicles = view.findViewById(R.id.rl_unassigned_vehicles);
        rlAllVehicles = view.findViewById(R.id.rl_all_vehicles);
        rlUnassignedDrivers = view.findViewById(R.id.rl_unassigned_drivers);
        rlRoute = view.findViewById(R.id.rl_route);
        rlWards = view.findViewById(R.id.rl_wards);
        rlShift = view.findViewById(R.id.rl_shift);
        btnAssign = view.findViewById(R.id.btn_assign);
        btnAssign.setOnClickListener(this);
        spAssignType = view.findViewById(R.id.sp_assign_type);
        spWards = view.findViewById(R.id.sp_wards);
        spShift = view.findViewById(R.id.sp_shift);
        spRoutes = view.findViewById(R.id.sp_route);
        spUnassignedVehicles = view.findViewById(R.id.sp_unassigned_vehicles);
        spAllVehicles = view.findViewById(R.id.sp_all_vehicles);
        spUnassignedDrivers = view.findViewById(R.id.sp_unassigned_drivers);

        // The shift, route, vehicle and driver lists that these listeners clear and fill are only
        // created in onActivityCreated, which runs after onCreateView. Selection callbacks
        // therefore depend on that method having set every list and adapter first.
        spWards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id decides the branch. A real ward schedules a shift fetch. The ward prompt
                // clears shifts, routes and unassigned vehicles back to their single placeholder
                // rows, so no choice left over from an earlier ward can still be picked.
                if (wardData.size() > 0) {
                    if (position != -1 && wardData.get(position).getId() != -1) {
                        selectWard = wardData.get(position).getId();
                        // The shift fetch runs 150 ms later through a Handler on the current
                        // looper. The runnable reads wardData.get(position) again when it runs, so
                        // it sees the list as it is then, not as it was when the user made the
                        // selection.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCurrentShift(wardData.get(position).getId());
                            }
                        }, 150L);
                    } else if (position != -1 && wardData.get(position).getId() == -1) {
                        // Picking the ward prompt records -1. Any shift chosen before a real ward
                        // is picked would then call getRoutes with ward -1.
                        selectWard = wardData.get(position).getId();

                        // The lower lists are cleared in cascade order: shifts, then routes, then
                        // vehicles. Each keeps only its -1 placeholder at index 0, which the
                        // assign-button checks treat as empty.
                        shiftList.clear();
                        CurrentShiftData currentShiftData = new CurrentShiftData();
                        currentShiftData.setShiftName(getResources().getString(R.string.select_shift));
                        currentShiftData.setId(-1);
                        shiftList.add(0, currentShiftData);
                        shiftAdapter.notifyDataSetChanged();

                        routeData.clear();
                        RegionShiftRouteDatum datum = new RegionShiftRouteDatum();
                        datum.setRouteName(getResources().getString(R.string.select_route));
                        datum.setId(-1);
                        routeData.add(0, datum);
                        regionShiftRouteAdapter.notifyDataSetChanged();

                        unassignedVehicles.clear();
                        VehicleDetails vehicleDetails = new VehicleDetails();
                        vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
                        vehicleDetails.setId(-1);
                        unassignedVehicles.add(0, vehicleDetails);
                        unassignedVehiclesAdapter.notifyDataSetChanged();
                    } else {
                        // Reached when the position is -1, which leaves no ward recorded.
                        selectWard = -1;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A real shift fetches routes for the recorded selectWard and this shift id. The shift
        // prompt drops routes and unassigned vehicles back to placeholder-only lists. The ward
        // list is left alone because ward sits above shift in the cascade.
        spShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (shiftList.size() > 0) {
                    if (position != -1 && shiftList.get(position).getId() != -1) {
                        // This listener does not check the assign type. In driver mode a real
                        // shift therefore also starts getRoutes, using selectWard as
                        // setCurrentShift recorded it. The shift id is read from shiftList again
                        // when the runnable runs, 150 ms after the selection.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getRoutes(selectWard, shiftList.get(position).getId());
                            }
                        }, 150L);
                    } else if (position != -1 && shiftList.get(position).getId() == -1) {
                        routeData.clear();
                        RegionShiftRouteDatum datum = new RegionShiftRouteDatum();
                        datum.setRouteName(getResources().getString(R.string.select_route));
                        datum.setId(-1);
                        routeData.add(0, datum);
                        regionShiftRouteAdapter.notifyDataSetChanged();

                        unassignedVehicles.clear();
                        VehicleDetails vehicleDetails = new VehicleDetails();
                        vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
                        vehicleDetails.setId(-1);
                        unassignedVehicles.add(0, vehicleDetails);
                        unassignedVehiclesAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The assign type decides which rows are visible and which fetches start. Id 1 shows ward,
        // shift, route, unassigned vehicles and date. Id 2 shows shift, all vehicles, unassigned
        // drivers and date. The prompt hides everything and resets every list. The progress dialog
        // shown for a real type is closed by a later setter or by the first onSuccess or onError.
        spAssignType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (assignTypeList.size() > 0) {
                    if (position != -1 && assignTypeList.get(position).getAssignTypeId() != -1) {
                        ProgressDialog.getInstance().show(getActivity());
                        // Vehicle mode clears the date text so that a date picked under the other
                        // mode is not reused. It then asks for wards of the saved zone, and
                        // shifts, routes and vehicles follow from later selections.
                        if (assignTypeList.get(position).getAssignTypeId() == 1) {
                            //Vehicle
                            rlDateTime.setVisibility(View.VISIBLE);
                            tvDateTime.setText("");
                            rlRoute.setVisibility(View.VISIBLE);
                            rlWards.setVisibility(View.VISIBLE);
                            rlShift.setVisibility(View.VISIBLE);
                            rlUnassignedVehicles.setVisibility(View.VISIBLE);

                            rlAllVehicles.setVisibility(View.GONE);
                            rlUnassignedDrivers.setVisibility(View.GONE);

                            btnAssign.setVisibility(View.VISIBLE);
                            // Only the first fetch of the vehicle cascade starts here. setWardData
                            // closes the dialog once the wards arrive.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getWard();
                                }
                            }, 150L);
                        } else if (assignTypeList.get(position).getAssignTypeId() == 2) {
                            //Driver
                            selectWard = -1;
                            // Driver mode skips wards and routes, so selectWard is reset and
                            // getCurrentShift below is called with ward id 0.
                            rlRoute.setVisibility(View.GONE);
                            rlWards.setVisibility(View.GONE);
                            rlShift.setVisibility(View.VISIBLE);
                            rlUnassignedVehicles.setVisibility(View.GONE);
                            rlDateTime.setVisibility(View.VISIBLE);
                            tvDateTime.setText("");
                            rlAllVehicles.setVisibility(View.VISIBLE);
                            rlUnassignedDrivers.setVisibility(View.VISIBLE);
                            btnAssign.setVisibility(View.VISIBLE);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Three requests start together. Because onSuccess and onError
                                    // close the dialog on any reply, the dialog can close while
                                    // the other two requests are still pending.
                                    getCurrentShift(0);
                                    getAllVehicle();
                                    getUnAssignedDrivers();
                                }
                            }, 150L);
                        } else {
                            // For any type id other than 1 or 2, no fetch follows. The dialog
                            // shown just above is closed here, and the form goes back to the same
                            // empty state as in the prompt branch below.
                            ProgressDialog.getInstance().dismiss();
                            selectWard = -1;
                            rlDateTime.setVisibility(View.GONE);
                            tvDateTime.setText("");
                            rlRoute.setVisibility(View.GONE);
                            rlWards.setVisibility(View.GONE);
                            rlShift.setVisibility(View.GONE);
                            rlUnassignedVehicles.setVisibility(View.GONE);
                            rlAllVehicles.setVisibility(View.GONE);
                            rlUnassignedDrivers.setVisibility(View.GONE);
                            btnAssign.setVisibility(View.GONE);

                            wardData.clear();
                            ZoneWards wards = new ZoneWards();
                            wards.setRegionName(getResources().getString(R.string.select_ward));
                            wards.setId(-1);
                            wardData.add(0, wards);
                            wardAdapter.notifyDataSetChanged();
                            // Moving the ward spinner to index 0 shows the prompt row. When the
                            // selection actually changes, this also runs the ward listener's
                            // prompt branch, which clears shifts, routes and vehicles again.
                            spWards.setSelection(0);

                            shiftList.clear();
                            CurrentShiftData currentShiftData = new CurrentShiftData();
                            currentShiftData.setShiftName(getResources().getString(R.string.select_shift));
                            currentShiftData.setId(-1);
                            shiftList.add(0, currentShiftData);
                            shiftAdapter.notifyDataSetChanged();

                            routeData.clear();
                            RegionShiftRouteDatum datum = new RegionShiftRouteDatum();
                            datum.setRouteName(getResources().getString(R.string.select_route));
                            datum.setId(-1);
                            routeData.add(0, datum);
                            regionShiftRouteAdapter.notifyDataSetChanged();

                            unassignedVehicles.clear();
                            VehicleDetails vehicleDetails = new VehicleDetails();
                            vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
                            vehicleDetails.setId(-1);
                            unassignedVehicles.add(0, vehicleDetails);
                            unassignedVehiclesAdapter.notifyDataSetChanged();

                            vehicleList.clear();
                            Datum data = new Datum();
                            data.setRegistrationNo(getResources().getString(R.string.select_vehicle));
                            data.setId(-1);
                            vehicleList.add(0, data);
                            allVehiclesAdapter.notifyDataSetChanged();

                            unassignedDrivers.clear();
                            UnassignedDriverDatum driverDatum = new UnassignedDriverDatum();
                            driverDatum.setFirstName(getResources().getString(R.string.select_driver_to_assign));
                            driverDatum.setId(-1);
                            unassignedDrivers.add(0, driverDatum);
                            unassignedDriverAdapter.notifyDataSetChanged();
                        }
                    } else if (position != -1 && assignTypeList.get(position).getAssignTypeId() == -1) {
                        // With the assign-type prompt chosen, every row is hidden and all six
                        // lists are cut back to their single -1 row. A later switch to either mode
                        // then starts with nothing preselected. No progress dialog is shown on
                        // this path, so none is closed.
                        selectWard = -1;
                        rlDateTime.setVisibility(View.GONE);
                        tvDateTime.setText("");
                        rlRoute.setVisibility(View.GONE);
                        rlWards.setVisibility(View.GONE);
                        rlShift.setVisibility(View.GONE);
                        rlUnassignedVehicles.setVisibility(View.GONE);
                        rlAllVehicles.setVisibility(View.GONE);
                        rlUnassignedDrivers.setVisibility(View.GONE);
                        btnAssign.setVisibility(View.GONE);

                        wardData.clear();
                        ZoneWards wards = new ZoneWards();
                        wards.setRegionName(getResources().getString(R.string.select_ward));
                        wards.setId(-1);
                        wardData.add(0, wards);
                        wardAdapter.notifyDataSetChanged();
                        spWards.setSelection(0);

                        shiftList.clear();
                        CurrentShiftData currentShiftData = new CurrentShiftData();
                        currentShiftData.setShiftName(getResources().getString(R.string.select_shift));
                        currentShiftData.setId(-1);
                        shiftList.add(0, currentShiftData);
                        shiftAdapter.notifyDataSetChanged();

                        routeData.clear();
                        RegionShiftRouteDatum datum = new RegionShiftRouteDatum();
                        datum.setRouteName(getResources().getString(R.string.select_route));
                        datum.setId(-1);
                        routeData.add(0, datum);
                        regionShiftRouteAdapter.notifyDataSetChanged();

                        unassignedVehicles.clear();
                        VehicleDetails vehicleDetails = new VehicleDetails();
                        vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
                        vehicleDetails.setId(-1);
                        unassignedVehicles.add(0, vehicleDetails);
                        unassignedVehiclesAdapter.notifyDataSetChanged();

                        vehicleList.clear();
                        Datum data = new Datum();
                        data.setRegistrationNo(getResources().getString(R.string.select_vehicle));
                        data.setId(-1);
                        vehicleList.add(0, data);
                        allVehiclesAdapter.notifyDataSetChanged();

                        unassignedDrivers.clear();
                        UnassignedDriverDatum driverDatum = new UnassignedDriverDatum();
                        driverDatum.setFirstName(getResources().getString(R.string.select_driver_to_assign));
                        driverDatum.setId(-1);
                        unassignedDrivers.add(0, driverDatum);
                        unassignedDriverAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Every route selection first empties the unassigned-vehicle list to the prompt plus a "No
        // Data Available" row, both with id -1, and selects index 0. The fetch below fills it
        // again. Until that reply arrives, a vehicle from the previous route cannot be sent with
        // the new route.
        spRoutes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                unassignedVehicles.clear();
                VehicleDetails vehicleDetails = new VehicleDetails();
                vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
                vehicleDetails.setId(-1);
                unassignedVehicles.add(0, vehicleDetails);

                VehicleDetails noData = new VehicleDetails();
                noData.setRegistrationNo("No Data Available");
                noData.setId(-1);
                unassignedVehicles.add(noData);
                unassignedVehiclesAdapter.notifyDataSetChanged();
                spUnassignedVehicles.setSelection(0);

                // routeData is indexed by the spinner position. A real route schedules
                // getUnAssignedVehicles 150 ms later, reading the route id again when it runs. A
                // -1 row, either the prompt or the "No Data Available" row that setRoutesData adds
                // for an empty reply, sends the spinner back to index 0.
                if (routeData != null && routeData.size() > 0) {
                    if (routeData.get(position).getId() != -1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getUnAssignedVehicles(routeData.get(position).getId());
                            }
                        }, 150L);
                    } else {
                        spRoutes.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both helpers only attach listeners. They run here so that their spinners are set up
        // before onActivityCreated gives them adapters.
        onClickDriverSpinner();
        onClickVehicleSpinner();

        return view;
    }

    /**
     * Builds every list with its -1 placeholder at index 0 and binds a new adapter to each
     * spinner. It must run before any selection callback or setter, because those call clear, get
     * and notifyDataSetChanged on these fields and adapters.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The assign type ids are fixed: -1 for the prompt, 1 for vehicle and 2 for driver. The
        // spinner listener, onClick and onSuccess all branch on these ids, and letInform and
        // refreshData rebuild the same three rows.
        assignTypeList = new ArrayList<>();
        AssignType assignType = new AssignType();
        assignType.setAssignType(getResources().getString(R.string.select_assign_type));
        assignType.setAssignTypeId(-1);
        assignTypeList.add(assignType);

        AssignType assignTypeV = new AssignType();
        assignTypeV.setAssignType(getResources().getString(R.string.assign_vehicle));
        assignTypeV.setAssignTypeId(1);
        assignTypeList.add(assignTypeV);

        AssignType assignTypeD = new AssignType();
        assignTypeD.setAssignType(getResources().getString(R.string.assign_driver));
        assignTypeD.setAssignTypeId(2);
        assignTypeList.add(assignTypeD);

        assignTypeAdapter = new AssignTypeAdapter(getContext(), assignTypeList);
        spAssignType.setAdapter(assignTypeAdapter);

        wardData = new ArrayList<>();
        ZoneWards wards = new ZoneWards();
        wards.setRegionName(getResources().getString(R.string.select_ward));
        wards.setId(-1);
        wardData.add(0, wards);
        wardAdapter = new WardAdapter(getContext(), wardData);
        spWards.setAdapter(wardAdapter);

        shiftList = new ArrayList<>();
        CurrentShiftData currentShiftData = new CurrentShiftData();
        currentShiftData.setShiftName(getResources().getString(R.string.select_shift));
        currentShiftData.setId(-1);
        shiftList.add(0, currentShiftData);
        shiftAdapter = new ShiftAdapter(getContext(), shiftList);
        spShift.setAdapter(shiftAdapter);

        routeData = new ArrayList<>();
        RegionShiftRouteDatum datum = new RegionShiftRouteDatum();
        datum.setRouteName(getResources().getString(R.string.select_route));
        datum.setId(-1);
        routeData.add(0, datum);
        regionShiftRouteAdapter = new RegionShiftRouteAdapter(getContext(), routeData);
        spRoutes.setAdapter(regionShiftRouteAdapter);

        unassignedVehicles = new ArrayList<>();
        VehicleDetails vehicleDetails = new VehicleDetails();
        vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
        vehicleDetails.setId(-1);
        unassignedVehicles.add(0, vehicleDetails);

        // The unassigned-vehicle list starts with two -1 rows, the prompt and "No Data Available".
        // This matches what the route listener and setUnAssignedVehiclesData produce when there is
        // nothing to pick.
        VehicleDetails noData = new VehicleDetails();
        noData.setRegistrationNo("No Data Available");
        noData.setId(-1);
        unassignedVehicles.add(noData);

        unassignedVehiclesAdapter = new UnassignedVehiclesAdapter(getContext(), unassignedVehicles);
        spUnassignedVehicles.setAdapter(unassignedVehiclesAdapter);

        vehicleList = new ArrayList<>();
        Datum data = new Datum();
        data.setRegistrationNo(getResources().getString(R.string.select_vehicle));
        data.setId(-1);
        vehicleList.add(0, data);
        allVehiclesAdapter = new AllVehiclesAdapter(getContext(), vehicleList);
        spAllVehicles.setAdapter(allVehiclesAdapter);

        unassignedDrivers = new ArrayList<>();
        UnassignedDriverDatum driverDatum = new UnassignedDriverDatum();
        driverDatum.setFirstName(getResources().getString(R.string.select_driver_to_assign));
        driverDatum.setId(-1);
        unassignedDrivers.add(0, driverDatum);
        unassignedDriverAdapter = new AllUnassignedDriverAdapter(getContext(), unassignedDrivers);
        spUnassignedDrivers.setAdapter(unassignedDriverAdapter);
    }

    /**
     * Keeps a -1 row from staying selected in the driver spinner. After setUnassignedDriverData
     * handles an empty reply, choosing "No Data Available" at position 1 moves the selection back
     * to position 0, the prompt. The check reads the current unassignedDrivers field, which the
     * setter replaces with a new list.
     */
    private void onClickDriverSpinner() {
        spUnassignedDrivers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (unassignedDrivers != null && unassignedDrivers.size() > 0) {
                    if (unassignedDrivers.get(i).getId() == -1) {
                        spUnassignedDrivers.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Applies the same snap-back rule to the unassigned-vehicle spinner. The assign button then
     * sees either the prompt at index 0 or a real vehicle id.
     */
    private void onClickVehicleSpinner() {
        spUnassignedVehicles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (unassignedVehicles != null && unassignedVehicles.size() > 0) {
                    if (unassignedVehicles.get(i).getId() == -1) {
                        spUnassignedVehicles.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Asks for wards of the zone id saved in SharedDataManager. onSuccess turns a ZoneInfo reply
     * into a setWardData call. Every fetch below has the same shape: show the dialog, build a
     * NetworkManager around a handler for this fragment, create the API interface, and call it
     * only if that result is non-null.
     */
    private void getWard() {
        ProgressDialog.getInstance().show(getActivity());
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface request = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (request != null) {
            request.fetchWard(SharedDataManager.getInstance(getContext()).getZoneId(), networkManager);
        }
    }

    /**
     * Vehicles are filtered by the route plus the shift picked in the shift spinner.
     */
    private void getUnAssignedVehicles(int routeId) {
        ProgressDialog.getInstance().show(getActivity());
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface request = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (request != null) {
            request.fetchUnassignedVehicles(routeId, shiftList.get(spShift.getSelectedItemPosition()).getId(), networkManager);
        }
    }

    /**
     * The driver list does not depend on zone, ward or shift. It is requested with no arguments,
     * and an UnassignedDrivers reply goes to setUnassignedDriverData.
     */
    private void getUnAssignedDrivers() {
        ProgressDialog.getInstance().show(getActivity());
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface request = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (request != null) {
            request.fetchUnassignedDrivers(networkManager);
        }
    }

    /**
     * wardId comes from selectWard and shiftId from the shift list when the delayed runnable runs.
     * A RegionShiftRoute reply is passed to setRoutesData.
     */
    private void getRoutes(int wardId, int shiftId) {
        ProgressDialog.getInstance().show(getActivity());
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface request = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (request != null) {
            request.fetchRoute(wardId, shiftId, networkManager);
        }
    }

    /**
     * Called with a real ward id in vehicle mode and with 0 in driver mode. The ward id is not
     * kept with the request, so onSuccess takes the ward from spWards when the Shifts reply
     * arrives.
     */
    private void getCurrentShift(int wardId) {
        ProgressDialog.getInstance().show(getActivity());
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface request = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (request != null) {
            request.fetchShift(wardId, networkManager);
        }
    }

    /**
     * Sends the chosen vehicle, route and shift ids together with the trimmed date text from
     * tvDateTime. onClick calls it only after every id has passed the -1 check and the date text
     * is non-empty.
     */
    private void callToAssignVehicle(int vehicleId, int routeId, int shiftId) {
        ProgressDialog.getInstance().show(getActivity());
        AssignVehicleObject object = new AssignVehicleObject();
        object.setVehicleId(vehicleId);
        object.setRouteId(routeId);
        object.setShiftId(shiftId);
        object.setDateAllocation(tvDateTime.getText().toString().trim());

        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface request = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (request != null) {
            request.fetchAssignVehicle(object, networkManager);
        }
    }

    /**
     * The driver request object uses different setters from the vehicle one. Its shift id is sent
     * as a String built by concatenation, so shift 3 becomes "3". The vehicle id here comes from
     * the all-vehicles list, not the unassigned list.
     */
    private void callToAssignDriver(int vehicleId, int driverId, int shiftId) {
        ProgressDialog.getInstance().show(getActivity());
        AssignDriverObject object = new AssignDriverObject();
        object.setVehicle_id(vehicleId);
        object.setEmployee_id(driverId);
        object.setShift_id("" + shiftId);
        object.setDate_allocation(tvDateTime.getText().toString().trim());

        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface request = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (request != null) {
            request.fetchAssignDriver(object, networkManager);
        }
    }

    /**
     * The zone id may be missing from SharedDataManager or stored as the text "null"; in both
     * cases an empty string is sent. Otherwise the saved zone id is passed through. An AllVehicle
     * reply goes to setAllVehicleData.
     */
    public void getAllVehicle() {
        ProgressDialog.getInstance().show(getActivity());
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(this, getContext()));
        APICallInterface request = networkManager.getBaseAdapter(getContext()).create(APICallInterface.class);
        if (request != null) {
            String zoneId = SharedDataManager.getInstance(getContext()).getZoneId();
            request.fetchAllVehicles((TextUtils.isEmpty(zoneId) || zoneId.equals("null")) ? "" : zoneId, networkManager);
        }
    }

    /**
     * Clears the current list, sorts the incoming wards in place by region code read as an
     * integer, and puts the placeholder back at index 0. Numeric order sorts codes "10", "2", "7"
     * as 2, 7, 10, where string order would give 10, 2, 7. A code that is not an integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void setWardData(List<ZoneWards> wardData) {
        if (this.wardData != null) {
            this.wardData.clear();
        }

        Collections.sort(wardData, new Comparator<ZoneWards>() {
            @Override
            public int compare(ZoneWards region, ZoneWards t1) {
                return Integer.compare(Integer.parseInt(region.getRegionCode()), Integer.parseInt(t1.getRegionCode()));
            }
        });

        // The placeholder is inserted after addAll, so it lands at index 0 ahead of the sorted
        // wards. With no wards the list holds only the prompt, so the ward listener has nothing to
        // fetch.
        if (wardData.size() > 0) {
            this.wardData.addAll(wardData);
            ZoneWards wards = new ZoneWards();
            wards.setRegionName(getResources().getString(R.string.select_ward));
            wards.setId(-1);
            this.wardData.add(0, wards);
        } else {
            this.wardData = new ArrayList<>();
            ZoneWards wards = new ZoneWards();
            wards.setRegionName(getResources().getString(R.string.select_ward));
            wards.setId(-1);
            this.wardData.add(0, wards);
        }

        // A new adapter is needed because the empty-reply branch replaces this.wardData with a new
        // list that the old adapter does not hold. Closing the dialog here ends the wait that
        // getWard started.
        wardAdapter = new WardAdapter(getContext(), this.wardData);
        spWards.setAdapter(wardAdapter);
        wardAdapter.notifyDataSetChanged();
        ProgressDialog.getInstance().dismiss();
    }

    /**
     * Sorts routes by id, lowest first, and rebuilds the route list. A non-empty reply gives the
     * prompt followed by the routes. An empty reply gives the prompt plus a "No Data Available"
     * row, both -1, so the route listener sends either back to index 0.
     */
    public void setRoutesData(List<RegionShiftRouteDatum> routeData) {
        if (this.routeData != null) {
            this.routeData.clear();
        }

        Collections.sort(routeData, new Comparator<RegionShiftRouteDatum>() {
            @Override
            public int compare(RegionShiftRouteDatum region, RegionShiftRouteDatum t1) {
                return Integer.compare(region.getId(), t1.getId());
            }
        });

        if (routeData.size() > 0) {
            this.routeData.addAll(routeData);

            RegionShiftRouteDatum datum = new RegionShiftRouteDatum();
            datum.setRouteName(getResources().getString(R.string.select_route));
            datum.setId(-1);
            this.routeData.add(0, datum);
        } else {
            RegionShiftRouteDatum datum = new RegionShiftRouteDatum();
            datum.setRouteName(getResources().getString(R.string.select_route));
            datum.setId(-1);
            this.routeData.add(0, datum);

            RegionShiftRouteDatum noData = new RegionShiftRouteDatum();
            noData.setRouteName("No Data Available");
            noData.setId(-1);
            this.routeData.add(noData);
        }

        regionShiftRouteAdapter = new RegionShiftRouteAdapter(getContext(), this.routeData);
        spRoutes.setAdapter(regionShiftRouteAdapter);
        regionShiftRouteAdapter.notifyDataSetChanged();
    }

    /**
     * Calls clear on the existing list, so onActivityCreated must have run first. Results are
     * sorted by id: three vehicles with ids 9, 4, 6 end up as prompt, 4, 6, 9 at positions 0 to 3.
     * An empty reply leaves only the prompt and "No Data Available" rows.
     */
    public void setUnAssignedVehiclesData(List<VehicleDetails> unassignedVehicles) {
        this.unassignedVehicles.clear();

        Collections.sort(unassignedVehicles, new Comparator<VehicleDetails>() {
            @Override
            public int compare(VehicleDetails region, VehicleDetails t1) {
                return Integer.compare(region.getId(), t1.getId());
            }
        });

        if (unassignedVehicles.size() > 0) {
            this.unassignedVehicles.addAll(unassignedVehicles);
            VehicleDetails vehicleDetails = new VehicleDetails();
            vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
            vehicleDetails.setId(-1);
            this.unassignedVehicles.add(0, vehicleDetails);
        } else {
            VehicleDetails vehicleDetails = new VehicleDetails();
            vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
            vehicleDetails.setId(-1);
            this.unassignedVehicles.add(0, vehicleDetails);

            VehicleDetails noData = new VehicleDetails();
            noData.setRegistrationNo("No Data Available");
            noData.setId(-1);
            this.unassignedVehicles.add(noData);
        }

        unassignedVehiclesAdapter = new UnassignedVehiclesAdapter(getContext(), this.unassignedVehicles);
        spUnassignedVehicles.setAdapter(unassignedVehiclesAdapter);
        unassignedVehiclesAdapter.notifyDataSetChanged();
    }

    /**
     * The old list is cleared and then replaced by a new one, so the spinner shows only what the
     * new adapter holds. Vehicles are sorted by id with the prompt first. An empty reply leaves
     * just the prompt, with no "No Data Available" row. It closes the dialog opened by the
     * driver-mode fetches.
     */
    public void setAllVehicleData(List<Datum> vehicleList) {
        if (this.vehicleList != null) {
            this.vehicleList.clear();
        }

        this.vehicleList = new ArrayList<>();
        Collections.sort(vehicleList, new Comparator<Datum>() {
            @Override
            public int compare(Datum region, Datum t1) {
                return Integer.compare(region.getId(), t1.getId());
            }
        });

        if (vehicleList.size() > 0) {
            this.vehicleList.addAll(vehicleList);
            Datum data = new Datum();
            data.setRegistrationNo(getResources().getString(R.string.select_vehicle));
            data.setId(-1);
            this.vehicleList.add(0, data);
        } else {
            this.vehicleList = new ArrayList<>();
            Datum data = new Datum();
            data.setRegistrationNo(getResources().getString(R.string.select_vehicle));
            data.setId(-1);
            this.vehicleList.add(0, data);
        }

        allVehiclesAdapter = new AllVehiclesAdapter(getContext(), this.vehicleList);
        spAllVehicles.setAdapter(allVehiclesAdapter);
        allVehiclesAdapter.notifyDataSetChanged();
        ProgressDialog.getInstance().dismiss();
    }

    /**
     * Follows the same steps for drivers: sort by id, prompt at index 0, and for an empty reply a
     * "No Data Available" row after it. The driver spinner's listener reads
     * this.unassignedDrivers, so it follows the new list.
     */
    public void setUnassignedDriverData(List<UnassignedDriverDatum> unassignedDrivers) {
        if (this.unassignedDrivers != null) {
            this.unassignedDrivers.clear();
        }

        this.unassignedDrivers = new ArrayList<>();
        Collections.sort(unassignedDrivers, new Comparator<UnassignedDriverDatum>() {
            @Override
            public int compare(UnassignedDriverDatum region, UnassignedDriverDatum t1) {
                return Integer.compare(region.getId(), t1.getId());
            }
        });
        if (unassignedDrivers.size() > 0) {
            this.unassignedDrivers.addAll(unassignedDrivers);
            UnassignedDriverDatum datum = new UnassignedDriverDatum();
            datum.setFirstName(getResources().getString(R.string.select_driver_to_assign));
            datum.setId(-1);
            this.unassignedDrivers.add(0, datum);
        } else {
            this.unassignedDrivers = new ArrayList<>();
            UnassignedDriverDatum datum = new UnassignedDriverDatum();
            datum.setFirstName(getResources().getString(R.string.select_driver_to_assign));
            datum.setId(-1);
            this.unassignedDrivers.add(0, datum);

            UnassignedDriverDatum noData = new UnassignedDriverDatum();
            noData.setFirstName("No Data Available");
            noData.setId(-1);
            this.unassignedDrivers.add(noData);
        }

        unassignedDriverAdapter = new AllUnassignedDriverAdapter(getContext(), this.unassignedDrivers);
        spUnassignedDrivers.setAdapter(unassignedDriverAdapter);
        unassignedDriverAdapter.notifyDataSetChanged();
    }

    /**
     * Records wardId as selectWard before rebuilding the shift list, so the next shift selection
     * asks for routes of that ward. Shifts keep the order in which they arrived; no sort is
     * applied here.
     */
    public void setCurrentShift(int wardId, List<CurrentShiftData> shiftList) {
        this.selectWard = wardId;
        if (this.shiftList != null) {
            this.shiftList.clear();
        }

        // The incoming shifts are copied into a new list, so later clears of this.shiftList leave
        // the caller's list as it was.
        this.shiftList = new ArrayList<>();
        if (shiftList.size() > 0) {
            this.shiftList.addAll(shiftList);
            CurrentShiftData currentShiftData = new CurrentShiftData();
            currentShiftData.setShiftName(getResources().getString(R.string.select_shift));
            currentShiftData.setId(-1);
            this.shiftList.add(0, currentShiftData);
        } else {
            this.shiftList = new ArrayList<>();
            CurrentShiftData currentShiftData = new CurrentShiftData();
            currentShiftData.setShiftName(getResources().getString(R.string.select_shift));
            currentShiftData.setId(-1);
            this.shiftList.add(0, currentShiftData);
        }

        shiftAdapter = new ShiftAdapter(getContext(), this.shiftList);
        spShift.setAdapter(shiftAdapter);
        shiftAdapter.notifyDataSetChanged();
    }

    /**
     * onSuccess calls this only when the success flag is "true". A null data then means the reply
     * carried no payload, and only the failure message is shown. When data is present, the assign
     * type goes back to the prompt and the rows and lists of the finished mode are cleared.
     */
    public void letInform(AssignTempVehicleData data, int assignTypeId) {
        Utils.hideKeyboard(getContext(), btnAssign);

        if (data != null) {
            assignTypeList.clear();
            AssignType assignType = new AssignType();
            assignType.setAssignType(getResources().getString(R.string.select_assign_type));
            assignType.setAssignTypeId(-1);
            assignTypeList.add(assignType);

            AssignType assignTypeV = new AssignType();
            assignTypeV.setAssignType(getResources().getString(R.string.assign_vehicle));
            assignTypeV.setAssignTypeId(1);
            assignTypeList.add(assignTypeV);

            AssignType assignTypeD = new AssignType();
            assignTypeD.setAssignType(getResources().getString(R.string.assign_driver));
            assignTypeD.setAssignTypeId(2);
            assignTypeList.add(assignTypeD);
            assignTypeAdapter.notifyDataSetChanged();
            // When the selection changes, moving to index 0 also runs the assign-type listener's
            // prompt branch, which hides all rows and resets every list. The partial resets below
            // therefore overlap with that branch.
            spAssignType.setSelection(0);

            // After a vehicle success, the date, ward, shift, route and vehicle rows are hidden
            // and their lists reset to the prompt only, which drops the "No Data Available" row
            // the vehicle list held after a route change. The button row keeps its visibility
            // here.
            if (assignTypeId == 1) {
                //Vehicle
                Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.temp_vehicle_assign_success), android.R.color.white);

                rlDateTime.setVisibility(View.GONE);
                tvDateTime.setText("");
                rlWards.setVisibility(View.GONE);
                rlShift.setVisibility(View.GONE);
                rlUnassignedVehicles.setVisibility(View.GONE);
                rlRoute.setVisibility(View.GONE);

                wardData.clear();
                ZoneWards wards = new ZoneWards();
                wards.setRegionName(getResources().getString(R.string.select_ward));
                wards.setId(-1);
                wardData.add(0, wards);
                wardAdapter.notifyDataSetChanged();
                spWards.setSelection(0);

                shiftList.clear();
                CurrentShiftData currentShiftData = new CurrentShiftData();
                currentShiftData.setShiftName(getResources().getString(R.string.select_shift));
                currentShiftData.setId(-1);
                shiftList.add(0, currentShiftData);
                shiftAdapter.notifyDataSetChanged();

                routeData.clear();
                RegionShiftRouteDatum datum = new RegionShiftRouteDatum();
                datum.setRouteName(getResources().getString(R.string.select_route));
                datum.setId(-1);
                routeData.add(0, datum);
                regionShiftRouteAdapter.notifyDataSetChanged();

                unassignedVehicles.clear();
                VehicleDetails vehicleDetails = new VehicleDetails();
                vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
                vehicleDetails.setId(-1);
                unassignedVehicles.add(0, vehicleDetails);
                unassignedVehiclesAdapter.notifyDataSetChanged();
            } else if (assignTypeId == 2) {
                //Driver
                Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.temp_driver_assign_success), android.R.color.white);

                // After a driver success, the date, all-vehicles and unassigned-driver rows are
                // hidden and those two lists are cut back to their prompts. The shift row and
                // shift list are not touched in this branch.
                rlDateTime.setVisibility(View.GONE);
                tvDateTime.setText("");
                rlAllVehicles.setVisibility(View.GONE);
                rlUnassignedDrivers.setVisibility(View.GONE);

                vehicleList.clear();
                Datum data1 = new Datum();
                data1.setRegistrationNo(getResources().getString(R.string.select_vehicle));
                data1.setId(-1);
                vehicleList.add(data1);
                allVehiclesAdapter.notifyDataSetChanged();

                unassignedDrivers.clear();
                UnassignedDriverDatum datum1 = new UnassignedDriverDatum();
                datum1.setFirstName(getResources().getString(R.string.select_driver_to_assign));
                datum1.setId(-1);
                unassignedDrivers.add(datum1);
                unassignedDriverAdapter.notifyDataSetChanged();
            }
        } else {
            // assignTypeId is read from the spinner when the reply arrived, so the message matches
            // the mode on screen at that moment.
            if (assignTypeId == 1) {
                //Vehicle
                Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.temp_vehicle_assign_failed), android.R.color.white);
            } else if (assignTypeId == 2) {
                //Driver
                Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.temp_driver_assign_failed), android.R.color.white);
            }
        }
    }

    /**
     * Puts the form back to its starting state: assign type at the prompt, every conditional row
     * hidden, and each list holding only its -1 prompt. It notifies the existing adapters, so
     * onActivityCreated must have run first.
     */
    public void refreshData() {
        assignTypeList.clear();
        AssignType assignType = new AssignType();
        assignType.setAssignType(getResources().getString(R.string.select_assign_type));
        assignType.setAssignTypeId(-1);
        assignTypeList.add(assignType);

        AssignType assignTypeV = new AssignType();
        assignTypeV.setAssignType(getResources().getString(R.string.assign_vehicle));
        assignTypeV.setAssignTypeId(1);
        assignTypeList.add(assignTypeV);

        AssignType assignTypeD = new AssignType();
        assignTypeD.setAssignType(getResources().getString(R.string.assign_driver));
        assignTypeD.setAssignTypeId(2);
        assignTypeList.add(assignTypeD);
        assignTypeAdapter.notifyDataSetChanged();
        // Moving the spinner to index 0 shows the prompt row that was just rebuilt. When the
        // selection actually changes, the listener's prompt branch also runs.
        spAssignType.setSelection(0);

        rlDateTime.setVisibility(View.GONE);
        tvDateTime.setText("");
        rlWards.setVisibility(View.GONE);
        rlShift.setVisibility(View.GONE);
        rlUnassignedVehicles.setVisibility(View.GONE);
        rlRoute.setVisibility(View.GONE);

        wardData.clear();
        ZoneWards wards = new ZoneWards();
        wards.setRegionName(getResources().getString(R.string.select_ward));
        wards.setId(-1);
        wardData.add(0, wards);
        wardAdapter.notifyDataSetChanged();
        spWards.setSelection(0);

        shiftList.clear();
        CurrentShiftData currentShiftData = new CurrentShiftData();
        currentShiftData.setShiftName(getResources().getString(R.string.select_shift));
        currentShiftData.setId(-1);
        shiftList.add(0, currentShiftData);
        shiftAdapter.notifyDataSetChanged();

        routeData.clear();
        RegionShiftRouteDatum datum = new RegionShiftRouteDatum();
        datum.setRouteName(getResources().getString(R.string.select_route));
        datum.setId(-1);
        routeData.add(0, datum);
        regionShiftRouteAdapter.notifyDataSetChanged();

        unassignedVehicles.clear();
        VehicleDetails vehicleDetails = new VehicleDetails();
        vehicleDetails.setRegistrationNo(getResources().getString(R.string.select_vehicle_to_assign));
        vehicleDetails.setId(-1);
        unassignedVehicles.add(0, vehicleDetails);
        unassignedVehiclesAdapter.notifyDataSetChanged();

        rlAllVehicles.setVisibility(View.GONE);
        rlUnassignedDrivers.setVisibility(View.GONE);

        vehicleList.clear();
        Datum data = new Datum();
        data.setRegistrationNo(getResources().getString(R.string.select_vehicle));
        data.setId(-1);
        vehicleList.add(data);
        allVehiclesAdapter.notifyDataSetChanged();

        unassignedDrivers.clear();
        UnassignedDriverDatum driverDatum = new UnassignedDriverDatum();
        driverDatum.setFirstName(getResources().getString(R.string.select_driver_to_assign));
        driverDatum.setId(-1);
        unassignedDrivers.add(0, driverDatum);
        unassignedDriverAdapter.notifyDataSetChanged();
    }

    /**
     * The date row opens a date picker set to today's year, month and day and passes it
     * tvDateTime, the view that the assign checks read. The assign button checks the choices from
     * top to bottom and stops at the first missing one, showing that one's message.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_date_time:
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so March is 2, and it is passed to
                // Utils.showDatePicker in that form.
                Utils.showDatePicker(getContext(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), tvDateTime, true);
                break;
            case R.id.btn_assign:
                if (spAssignType == null) {
                    Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_assign_type_msg), android.R.color.white);
                } else if (spAssignType.getSelectedItemPosition() == -1 || assignTypeList.get(spAssignType.getSelectedItemPosition()).getAssignTypeId() == -1) {
                    Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_assign_type_msg), android.R.color.white);
                } else {
                    // In vehicle mode the checks run in this order: ward, shift, route, unassigned
                    // vehicle, then date. Each uses the spinner position to read its list and
                    // treats id -1 as unselected. Driver mode checks shift, all vehicles,
                    // unassigned driver and date, and uses a date-time message when the date is
                    // missing.
                    if (assignTypeList.get(spAssignType.getSelectedItemPosition()).getAssignTypeId() == 1) {
                        //Vehicle
                        if (spWards == null) {
                            Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_ward_msg), android.R.color.white);
                        } else if (spWards.getSelectedItemPosition() == -1 || wardData.get(spWards.getSelectedItemPosition()).getId() == -1) {
                            Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_ward_msg), android.R.color.white);
                        } else {
                            if (spShift == null) {
                                Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_shift_msg), android.R.color.white);
                            } else if (spShift.getSelectedItemPosition() == -1 || shiftList.get(spShift.getSelectedItemPosition()).getId() == -1) {
                                Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_shift_msg), android.R.color.white);
                            } else {
                                if (spRoutes == null) {
                                    Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_route_msg), android.R.color.white);
                                } else if (spRoutes.getSelectedItemPosition() == -1 || routeData.get(spRoutes.getSelectedItemPosition()).getId() == -1) {
                                    Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_route_msg), android.R.color.white);
                                } else {
                                    if (spUnassignedVehicles == null) {
                                        Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_vehicle_to_assign_msg), android.R.color.white);
                                    } else if (spUnassignedVehicles.getSelectedItemPosition() == -1 || unassignedVehicles.get(spUnassignedVehicles.getSelectedItemPosition()).getId() == -1) {
                                        Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_vehicle_to_assign_msg), android.R.color.white);
                                    } else {
                                        // An empty date text blocks the request. Any other text,
                                        // such as a date picked earlier in this mode, passes
                                        // unchanged into callToAssignVehicle.
                                        if (tvDateTime != null && tvDateTime.getText().length() == 0) {
                                            Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_date_msg), android.R.color.white);
                                        } else {
                                            // The arguments are the vehicle, route and shift ids.
                                            // All are read from the lists at the spinners' current
                                            // positions, after the checks above have shown that
                                            // none is -1.
                                            callToAssignVehicle(unassignedVehicles.get(spUnassignedVehicles.getSelectedItemPosition()).getId(),
                                                    routeData.get(spRoutes.getSelectedItemPosition()).getId(),
                                                    shiftList.get(spShift.getSelectedItemPosition()).getId());
                                        }
                                    }
                                }
                            }
                        }
                    } else if (assignTypeList.get(spAssignType.getSelectedItemPosition()).getAssignTypeId() == 2) {
                        //Driver
                        if (spShift.getSelectedItemPosition() == -1 || shiftList.get(spShift.getSelectedItemPosition()).getId() == -1) {
                            Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_shift_msg), android.R.color.white);
                        } else {
                            if (spAllVehicles == null) {
                                Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_vehicle_msg), android.R.color.white);
                            } else if (spAllVehicles.getSelectedItemPosition() == -1 || vehicleList.get(spAllVehicles.getSelectedItemPosition()).getId() == -1) {
                                Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_vehicle_msg), android.R.color.white);
                            } else {
                                if (spUnassignedDrivers == null) {
                                    Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_driver_to_assign_msg), android.R.color.white);
                                } else if (spUnassignedDrivers.getSelectedItemPosition() == -1 || unassignedDrivers.get(spUnassignedDrivers.getSelectedItemPosition()).getId() == -1) {
                                    Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_driver_to_assign_msg), android.R.color.white);
                                } else {
                                    if (tvDateTime != null && tvDateTime.getText().length() == 0) {
                                        Utils.showSnackBar(btnAssign, getLayoutInflater(), getResources().getString(R.string.select_date_time_msg), android.R.color.white);
                                    } else {
                                        // The order is vehicle, driver, shift, matching
                                        // callToAssignDriver's parameters. The vehicle comes from
                                        // the all-vehicles list, not the unassigned one.
                                        callToAssignDriver(vehicleList.get(spAllVehicles.getSelectedItemPosition()).getId(),
                                                unassignedDrivers.get(spUnassignedDrivers.getSelectedItemPosition()).getId(),
                                                shiftList.get(spShift.getSelectedItemPosition()).getId());
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Dispatches on the reply's runtime class. The progress dialog is closed first for every
     * reply, so with several requests pending it closes on the first reply. Apart from the
     * PendingActionFragment forwarding below, a reply whose success flag is false changes nothing
     * beyond that dismissal.
     */
    @Override
    public void onSuccess(Object responses) {
        ProgressDialog.getInstance().dismiss();
        if (responses instanceof ZoneInfo) {
            ZoneInfo wardsInfo = (ZoneInfo) responses;
            if (wardsInfo != null) {
                if (wardsInfo.getSuccess()) {
                    // Only the first data entry is read; its children are the wards passed to
                    // setWardData.
                    setWardData(wardsInfo.getData().get(0).getChilds());
                }
            }
        } else if (responses instanceof RegionShiftRoute) {
            RegionShiftRoute regionShiftRoute = (RegionShiftRoute) responses;
            if (regionShiftRoute != null) {
                if (regionShiftRoute.getSuccess()) {
                    setRoutesData(regionShiftRoute.getData());
                }
            }
        } else if (responses instanceof UnassignedVehicles) {
            UnassignedVehicles unassignedVehicles = (UnassignedVehicles) responses;
            if (unassignedVehicles != null) {
                // This success flag is compared as the text "true". The ward, route, driver, shift
                // and all-vehicle replies use a boolean getter instead.
                if (unassignedVehicles.getSuccess().equals("true")) {
                    setUnAssignedVehiclesData(unassignedVehicles.getData());
                }
            }
            // The same unassigned-vehicle data is also passed to a PendingActionFragment when the
            // fragment manager holds one tagged with that class's name. This happens whatever the
            // success flag said.
            PendingActionFragment pendingActionFragment = (PendingActionFragment) getFragmentManager().findFragmentByTag(PendingActionFragment.class.getName());
            if (pendingActionFragment != null) {
                pendingActionFragment.setUnAssignedVehiclesData(unassignedVehicles.getData());
            }
        } else if (responses instanceof UnassignedDrivers) {
            UnassignedDrivers unassignedDrivers = (UnassignedDrivers) responses;
            if (unassignedDrivers != null) {
                if (unassignedDrivers.getSuccess()) {
                    setUnassignedDriverData(unassignedDrivers.getData());
                }
            }
        } else if (responses instanceof Shifts) {
            Shifts shifts = (Shifts) responses;
            if (shifts != null) {
                if (shifts.getSuccess()) {
                    // The ward id is taken from spWards when the reply arrives. If the ward
                    // spinner is still on its prompt, as in driver mode after a reset, position 0
                    // gives -1 and setCurrentShift records selectWard as -1.
                    setCurrentShift(wardData.get(spWards.getSelectedItemPosition()).getId(), shifts.getData());
                }
            }
        } else if (responses instanceof AllVehicle) {
            AllVehicle allVehicle = (AllVehicle) responses;
            if (allVehicle != null) {
                if (allVehicle.getSuccess()) {
                    setAllVehicleData(allVehicle.getData());
                }
            }
        } else if (responses instanceof AssignTempVehicle) {
            AssignTempVehicle assignTempVehicle = (AssignTempVehicle) responses;
            if (assignTempVehicle != null) {
                if (assignTempVehicle.getSuccess().equals("true")) {
                    // The mode is read from the spinner when the reply arrives; it is not stored
                    // when the request is made.
                    int assignTypeId = assignTypeList.get(spAssignType.getSelectedItemPosition()).getAssignTypeId();
                    letInform(assignTempVehicle.getData(), assignTypeId);
                }
            }
        }
    }

    /**
     * Only closes the dialog. The form keeps its selections and no message is shown, so the user
     * can press assign again.
     */
    @Override
    public void onError(Object errorResponse) {

        ProgressDialog.getInstance().dismiss();
    }

    /**
     * Each time the fragment resumes, it sets the host toolbar title and hides the host's filter.
     * The cast assumes the host activity is a MainActivity.
     */
    @Override
    public void onResume() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolBarTitle(getString(R.string.assign_temp_driver), true);
            ((MainActivity) getActivity()).setFilterVisibility(false);
        }
        super.onResume();
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
