/*
 * Declares the app's REST endpoints for a Retrofit 1 client. Each method maps one HTTP GET or POST
 * under /api/v1 to a typed response model, and passes zone, ward, route, shift, vehicle and date
 * filters as path segments or query parameters. Every method returns void and takes a Callback as
 * its last argument, so each call runs asynchronously and its result or failure arrives through
 * that callback. The methods cover live zone, ward, vehicle, driver and alert data, assignment and
 * check-point POSTs, login, and a block of report queries that mostly share an is_pdf_required
 * flag.
 */
package com.norlemex.iswm.officialapp.interfaces;

import com.norlemex.iswm.officialapp.login.Login;
import com.norlemex.iswm.officialapp.models.AllAlerts;
import com.norlemex.iswm.officialapp.models.AllRoutes;
import com.norlemex.iswm.officialapp.models.AllWardVehicle;
import com.norlemex.iswm.officialapp.models.AssignTempVehicle;
import com.norlemex.iswm.officialapp.models.CSIAlerts;
import com.norlemex.iswm.officialapp.models.DefaulterDrivers;
import com.norlemex.iswm.officialapp.models.LoginRequest;
import com.norlemex.iswm.officialapp.models.RegionShiftRoute;
import com.norlemex.iswm.officialapp.models.RouteCoverage;
import com.norlemex.iswm.officialapp.models.Shifts;
import com.norlemex.iswm.officialapp.models.UnassignedDrivers;
import com.norlemex.iswm.officialapp.models.UnassignedVehicles;
import com.norlemex.iswm.officialapp.models.VehicleTypes;
import com.norlemex.iswm.officialapp.models.ZoneInfo;
import com.norlemex.iswm.officialapp.models.ZoneVehiclesDistanceModel;
import com.norlemex.iswm.officialapp.models.alertdetailreport.AlertDetailReportBEAN;
import com.norlemex.iswm.officialapp.models.allvehicle.AllVehicle;
import com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin.CollectionPointAndLiterBinCoverageReportResponse;
import com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin.CollectionPointAndLiterBinSummaryReportResponse;
import com.norlemex.iswm.officialapp.models.dashboard.Dashboard;
import com.norlemex.iswm.officialapp.models.delayInstartingcollectionreport.DelayInStartingCollectionReport;
import com.norlemex.iswm.officialapp.models.delayincompletingwastecollectionreport.DelayInCOmpletingWasteReport;
import com.norlemex.iswm.officialapp.models.firstlanecoveragereport.FirstLaneCoverageReport;
import com.norlemex.iswm.officialapp.models.geofenceeventreport.GeofenceEventReport;
import com.norlemex.iswm.officialapp.models.gpslogreportdata.GPSLogReportData;
import com.norlemex.iswm.officialapp.models.lanemonitoringreportdata.LaneMonitoringReport;
import com.norlemex.iswm.officialapp.models.livetrackingroutes.GetRoutesByVehicle;
import com.norlemex.iswm.officialapp.models.planedroute.PlanedRoute;
import com.norlemex.iswm.officialapp.models.reports.AlertEventModel;
import com.norlemex.iswm.officialapp.models.routecoveragereportnew.RouteCoverageReportNew;
import com.norlemex.iswm.officialapp.models.speedviolation.SpeedViolation;
import com.norlemex.iswm.officialapp.models.triptotsnew.TripToTsNew;
import com.norlemex.iswm.officialapp.models.unautherizedmovementreport.UnAutherizedMovementReport;
import com.norlemex.iswm.officialapp.models.userdetail.UserDetail;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.GetVehicleCheckPointListResponse;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.SubmitVehicleCheckPointDetailsModel;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.SubmitVehicleCheckPointDetailsResponse;
import com.norlemex.iswm.officialapp.models.vehiclebreakgeofence.VehiclesBreakGeofence;
import com.norlemex.iswm.officialapp.models.vehicledeploymentreport.VehicleDeploymentReport;
import com.norlemex.iswm.officialapp.models.vehiclemovementreport.VehicleMovementReportData;
import com.norlemex.iswm.officialapp.models.vehiclenotmovingreport.VehicleNotMovingReport;
import com.norlemex.iswm.officialapp.models.vehiclesummaryreport.VehicleSummaryReport;
import com.norlemex.iswm.officialapp.models.vehicletravelledbasedondistancereport.VehicleTravelledBasedDistance;
import com.norlemex.iswm.officialapp.models.vehicleundermaintenancereport.VehicleUnderMaintenanceReport;
import com.norlemex.iswm.officialapp.models.weighbridgereport.WeighBridgeReportBEAN;
import com.norlemex.iswm.officialapp.models.weighbridgesummaryreport.WeighBridgeSummaryReportBEAN;
import com.norlemex.iswm.officialapp.models.zoneInfo.AssignDriverObject;
import com.norlemex.iswm.officialapp.models.zoneInfo.AssignVehicleObject;
import com.norlemex.iswm.officialapp.models.zonecoveragerecorddata.ZoneCoverageData;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit 1 builds the implementation at runtime and rejects a void method whose last parameter
 * is not a Callback, so any new parameter must go before the callback; every relative path starts
 * with a slash, which Retrofit 1 also requires.
 */
public interface APICallInterface {

    /**
     * ward_id is a primitive int, so it is always sent; for example, ward 5 gives
     * /api/v1/shifts/?ward_id=5.
     */
    @GET("/api/v1/shifts/")
    void fetchShift(@Query("ward_id") int id, Callback<Shifts> shiftCallback);

    /**
     * Uses the same endpoint and response type as fetchZoneInfo; the token argument fills the
     * zoneId segment, and Retrofit 1 throws IllegalArgumentException if a path value is null.
     */
    @GET("/api/v1/regions/{zoneId}")
    void fetchWard(@Path("zoneId") String token, Callback<ZoneInfo> wardCallback);

    @GET("/api/v1/unassigned_drivers/")
    void fetchUnassignedDrivers( Callback<UnassignedDrivers> sUnassignedVehicles);

    /**
     * Both ids are ints placed as path segments in ward-then-route order, so ward 3 and route 12
     * give /api/v1/region_shift_routes/3/12.
     */
    @GET("/api/v1/region_shift_routes/{wardId}/{routeId}")
    void fetchRoute(@Path("wardId") int wardId,@Path("routeId") int routeId, Callback<RegionShiftRoute> fetchRoutes);

    /**
     * Route and shift go out as query values in declaration order, for example route 4 and shift 2
     * give ?route_id=4&shift_id=2; both are primitives and so always present.
     */
    @GET("/api/v1/unassigned_adhoc_vehicles/")
    void fetchUnassignedVehicles(@Query("route_id") int route,@Query("shift_id") int shift, Callback<UnassignedVehicles> fetchUnassignedVehicles);

    @GET("/api/v1/vehicle_types")
    void getVehicleTypes(Callback<VehicleTypes> vehicleTypesCallBack);

    /**
     * Posts the AssignVehicleObject as the request body, serialized by the adapter's converter;
     * the reply is read as AssignTempVehicle, the same model the driver assignment below parses
     * into.
     */
    @POST("/api/v1/temp_vehicle_shift_route/")
    void fetchAssignVehicle(@Body AssignVehicleObject zoneObjectModel, Callback<AssignTempVehicle> assignmentCallback);

    /**
     * Driver counterpart of fetchAssignVehicle: the body is an AssignDriverObject and the reply
     * uses the shared AssignTempVehicle model, so changing that model affects both assignment
     * flows.
     */
    @POST("/api/v1/temp_driver/")
    void fetchAssignDriver(@Body AssignDriverObject zoneObjectModel, Callback<AssignTempVehicle> assignmentCallback);

    @GET("/api/v1/user_detail")
    void getUserDetail( Callback<UserDetail> userDetailCallback);

    /**
     * Supplies the check-point list; filled details are sent back through
     * submitVehicleCheckPointDetails as a SubmitVehicleCheckPointDetailsModel body.
     */
    @GET("/api/v1/check_points")
    void getVehicleCheckPointList( Callback<GetVehicleCheckPointListResponse> getVehicleCheckPointListResponseCallback);

    @POST("/api/v1/vehicle_check_points")
    void submitVehicleCheckPointDetails(@Body SubmitVehicleCheckPointDetailsModel submitVehicleCheckPointDetailsModel, Callback<SubmitVehicleCheckPointDetailsResponse> submitVehicleCheckPointDetailsResponseCallback);

    /**
     * The token argument fills the zoneId segment, as in fetchWard and fetchAlerts.
     */
    @GET("/api/v1/route_coverage/{zoneId}")
    void fetchRouteCoverage(@Path("zoneId") String token, Callback<RouteCoverage> routeCoverageCallback);

    @GET("/api/v1/alerts/{zoneId}")
    void fetchAlerts(@Path("zoneId") String token, Callback<AllAlerts> allAlertsCallback);

    /**
     * fetchDrivers and fetchDefaulters call different endpoints but both parse into
     * DefaulterDrivers, so a field change there must suit both replies.
     */
    @GET("/api/v1/all_zone_driver/{zoneId}")
    void fetchDrivers(@Path("zoneId") String zoneId, Callback<DefaulterDrivers> drivers);

    /**
     * fetchAllVehicles and fetchZoneVehicles likewise share the AllVehicle model across two
     * endpoints.
     */
    @GET("/api/v1/all_vehicle/{zoneId}")
    void fetchAllVehicles(@Path("zoneId") String zoneId, Callback<AllVehicle> vehicle);

    @GET("/api/v1/official_app_dashboard/{zoneId}")
    void fetchDashboard(@Path("zoneId") String zoneId, Callback<Dashboard> dashboard);

    @GET("/api/v1/zone_vehicles_mob/{zoneId}")
    void fetchZoneVehicles(@Path("zoneId") String zoneId, Callback<AllVehicle> vehicle);

    /**
     * zoneId is a required path segment, while geometry is a query value that Retrofit 1 leaves
     * out of the URL when it is null; the reply parses as ZoneInfo.
     */
    @GET("/api/v1/all_vehicle_by_zone/{zoneId}")
    void getVehicleList(@Path("zoneId") String zoneId, @Query("geometry") String geometry, Callback<ZoneInfo> zoneInfoCallback);

    @GET("/api/v1/zone_route_vehicles_mob_app/{zoneId}")
    void fetchRoutes(@Path("zoneId") String zoneId, Callback<AllRoutes> allRoutes);

    @GET("/api/v1/defaulter_drivers/{zoneId}")
    void fetchDefaulters(@Path("zoneId") String zoneId, Callback<DefaulterDrivers> drivers);

    @GET("/api/v1/csi_alerts/{zoneId}")
    void fetchPendingAction(@Path("zoneId") String zoneId, Callback<CSIAlerts> csiAlerts);


    /**
     * Posts a LoginRequest body and parses the reply into Login; the call is asynchronous, so
     * anything that needs the login result must run from the callback.
     */
    @POST("/api/v1/login/")
    void callLogin(@Body LoginRequest zoneObjectModel, Callback<Login> login);

    /**
     * The map argument fills the {Map} segment and page selects one page, for example page 2
     * appends ?page=2; a caller reading several pages makes one call per page number.
     */
    @GET("/api/v1/current_gps_data/{Map}")
    void fetchDataByPageNumber(@Path("Map") String map, @Query("page") int page,Callback<GetRoutesByVehicle> GetRoutesByVehicle);

    @GET("/api/v1/regions/{zoneId}")
    void fetchZoneInfo(@Path("zoneId") String zoneId, Callback<ZoneInfo> zoneInfo);

    /**
     * The same ward_vehicle_shift path is also reached by fetchVehicleByWard, which takes a String
     * id and parses into ZoneInfo; here the id is an int and the reply is parsed as
     * AllWardVehicle.
     */
    @GET("/api/v1/ward_vehicle_shift/{wardId}")
    void fetchWardVehicle(@Path("wardId") int wardId, Callback<AllWardVehicle> allZoneVehicleStatusCallback);

    /**
     * The handler argument fills the vehicleId segment.
     */
    @GET("/api/v1/vehicle_routes/{vehicleId}")
    void fetchPlannedRouteVehicle(@Path("vehicleId") String handler, Callback<PlanedRoute> planedRoute);

    @GET("/api/v1/ward_vehicle_shift/{zoneId}")
    void fetchVehicleByWard(@Path("zoneId") String zoneId, Callback<ZoneInfo> zoneInfoCallback);

    // View Report APIs

    @GET("/api/v1/route_completion_delay_report")
    void fetchDelayInCompletingWasteReportData(@Query("date") String date, @Query("shift_id") String shift_id, @Query("is_pdf_required") String is_pdf_required, Callback<DelayInCOmpletingWasteReport> holder);

    /**
     * The report calls below pass their filters as String query values. Retrofit 1 omits a query
     * parameter whose value is null, so a caller can pass null for an unused filter, while
     * is_pdf_required is sent as whatever string the caller gives.
     */
    @GET("/api/v1/vehicle_report_by_distance_coverage")
    void fetchVehicleDistanceReportData(@Query("distance") String distance, @Query("zone_id") String zone_id, @Query("date") String date, @Query("ward_id") String ward_id,  @Query("vehicle_id") String vehicle_id, @Query("is_pdf_required") String is_pdf_required, Callback<VehicleTravelledBasedDistance> holder);

    /**
     * The path keeps a trailing slash before the query string, as the shifts and movement
     * endpoints do.
     */
    @GET("/api/v1/all_vehicle_trip_to_ts/")
    void fetchVehicleTripToTSReportData(@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("date") String date, @Query("vehicle_id") String vehicle_id, @Query("is_pdf_required") String is_pdf_required, Callback<TripToTsNew> holder);

    @GET("/api/v1/vehicle_not_moving_report")
    void fetchVehicleNotMovingReportData(@Query("date") String date, @Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("is_pdf_required") String is_pdf_required, Callback<VehicleNotMovingReport> holder);

    /**
     * The range is split into four values, start_date, end_date, start_time and end_time, next to
     * the vehicle, zone and ward filters, all in declaration order.
     */
    @GET("/api/v1/movement_report_auth/")
    void fetchVehicleMovementReportData(@Query("vehicle_id") String vehicle_id, @Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("start_date") String start_date, @Query("end_date") String end_date, @Query("start_time") String start_time, @Query("end_time") String end_time, @Query("is_pdf_required") String is_pdf_required, Callback<VehicleMovementReportData> holder);

    /**
     * The vehicle GPS id and the date are path segments and so are URL-encoded and must not be
     * null; perPage is a primitive int and is always sent.
     */
    @GET("/api/v1/gps_log_page/{VehicleGpsId}/{date}")
    void fetchGPSLogReportData(@Path("VehicleGpsId") String VehicleGpsId, @Path("date") String date,@Query("perPage") int perPage , Callback<GPSLogReportData> holder);

    /**
     * Adds a language query value to the zone, ward, route, shift and from/to date filters.
     */
    @GET("/api/v1/d2d_vehicle_route_coverage_report_new")
    void fetchVehicleRouteCoverageReportData(@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("route_id") String route_id, @Query("shift_id") String shift_id, @Query("from_date") String from_date, @Query("to_date") String to_date, @Query("is_pdf_required") String is_pdf_required, @Query("language") String language, Callback<RouteCoverageReportNew> holder);


    /**
     * today and last_week are sent as separate String values next to an explicit from_date/to_date
     * range and a free-text search_term, each one left out when null.
     */
    @GET("/api/v1/alert_event_report/")
    void getAlertEventReport(@Query("zone_id") String Zone_Id, @Query("today") String today, @Query("last_week") String lastWeek, @Query("from_date") String from_Date, @Query("to_date") String to_date, @Query("search_term") String search_term, @Query("is_pdf_required") String is_pdf_required, Callback<AlertEventModel> alertEventModel);

    /**
     * The arguments map by position to ward_id, zone_id, shift_id and is_pdf_required, whatever
     * their local names.
     */
    @GET("/api/v1/vehicle_deployment_report")
    void fetchVehicleDeplymentReportData(@Query("ward_id") String Ward_id, @Query("zone_id") String date, @Query("shift_id") String shift_id, @Query("is_pdf_required") String is_pdf_required, Callback<VehicleDeploymentReport> holder);

    /**
     * date and date_to bound the period, followed by zone and ward filters.
     */
    @GET("/api/v1/vehicle_under_maintenance")
    void fetchVehicleUnderMaintenanceReportData(@Query("date") String date, @Query("date_to") String date_to,@Query("zone_id") String Zone_id, @Query("ward_id") String ward_id, @Query("is_pdf_required") String is_pdf_required, Callback<VehicleUnderMaintenanceReport> holder);

    @GET("/api/v1/delay_in_starting_waste_collection")
    void fetchDelayInStartingCollectionReportData(@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("date") String date, @Query("date_to") String date_to, @Query("is_pdf_required") String is_pdf_required, Callback<DelayInStartingCollectionReport> holder);

    @GET("/api/v1/delay_in_starting_waste_collection?zone_id=2&ward_id=5&date=2020-01-01&date_to=2020-01-09")
    void fetchDelayInStartingCollectionReportData1( Callback<DelayInStartingCollectionReport> holder);

    @GET("/api/v1/unauthorized_movment_report")
    void fetchUnAuthMovementReportData( @Query("date") String date,@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("is_pdf_required") String is_pdf_required,Callback<UnAutherizedMovementReport> holder);

    @GET("/api/v1/geofance_event_report")
    void fetchGeoFenceEventReportData( @Query("zone_id") String zone_id, @Query("date") String date, @Query("is_pdf_required") String is_pdf_required, Callback<GeofenceEventReport> holder);

    /**
     * ward_id comes after date here, unlike the zone-then-ward order of the neighbouring calls, so
     * callers must follow this declaration's argument order.
     */
    @GET("/api/v1/speed_violation_report")
    void fetchSpeedViolationReportData( @Query("zone_id") String zone_id,  @Query("date") String date,@Query("ward_id") String ward_id, @Query("is_pdf_required") String is_pdf_required, Callback<SpeedViolation> holder);


    /**
     * The route id and date are path segments; only the PDF flag is a query value.
     */
    @GET("/api/v1/route_lane_monitoring/{RouteId}/{date}")
    void fetchLaneMonitoringReportData(@Path("RouteId") String RouteId, @Path("date") String date, @Query("is_pdf_required") String is_pdf_required, Callback<LaneMonitoringReport> data);

    /**
     * Uses report_date rather than date, as the zone-ward coverage report below does.
     */
    @GET("/api/v1/first_lane_coverage_report")
    void fetchFirstLaneCoverageReportData(@Query("report_date") String report_date, @Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("route_id") String route_id, @Query("shift_id") String shift_id, @Query("is_pdf_required") String is_pdf_required, Callback<FirstLaneCoverageReport> data);

    @GET("/api/v1/zone_ward_coverage_report")
    void fetchZoneWardCoverageReportData(@Query("report_date") String report_date, @Query("zone_id") String zone_id, @Query("shift_id") String shift_id, @Query("is_pdf_required") String is_pdf_required, Callback<ZoneCoverageData> holder);

    /**
     * The detail and summary weighbridge reports take the same seven filters in the same order and
     * differ only in endpoint and response model.
     */
    @GET("/api/v1/weighbridge_report")
    void fetchWeighBridgeReportData(@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("gts_id") String gts_id, @Query("from_date") String from_date, @Query("to_date") String to_date, @Query("vehicle_id") String vehicle_id, @Query("is_pdf_required") String is_pdf_required, Callback<WeighBridgeReportBEAN> holder);

    @GET("/api/v1/weighbridge_report_summary")
    void fetchWeighBridgeSummaryReportData(@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("gts_id") String gts_id, @Query("from_date") String from_date, @Query("to_date") String to_date, @Query("vehicle_id") String vehicle_id, @Query("is_pdf_required") String is_pdf_required, Callback<WeighBridgeSummaryReportBEAN> holder);

    /**
     * Narrows alerts by alert_type_id as well as zone, ward, date, shift and vehicle.
     */
    @GET("/api/v1/alert_list")
    void fetchAlertDetailReportData(@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("date") String date, @Query("alert_type_id") String alert_type_id, @Query("shift_id") String shift_id, @Query("vehicle_id") String vehicle_id, @Query("is_pdf_required") String is_pdf_required, Callback<AlertDetailReportBEAN> holder);



    /**
     * Sends only the PDF flag and language; no zone or ward filter goes with this request.
     */
    @GET("/api/v1/active_inactive_vehicle_count")
    public void fetchVehiclesSummaryReportData(@Query("is_pdf_required") String is_pdf_required,@Query("language") String language, Callback<VehicleSummaryReport> holder);

    @GET("/api/v1/vehicles_break_geofencing")
    void fetchVehicleBreakGeofenceReportData(@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("shift_id") String shift_id, @Query("date") String date, @Query("is_pdf_required") String is_pdf_required, Callback<VehiclesBreakGeofence> holder);

    /**
     * The collection-point coverage and summary reports share nine filters in the same order,
     * including language and collection_point_type_id, and differ only in endpoint and response
     * model.
     */
    @GET("/api/v1/collection_point_coverage_report")
    void fetchLiterBinCoverageReportData(@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("route_id") String route_id, @Query("shift_id") String shift_id, @Query("from_date") String from_date, @Query("to_date") String to_date, @Query("language") String language, @Query("collection_point_type_id") String collection_point_type_id, @Query("is_pdf_required") String is_pdf_required, Callback<CollectionPointAndLiterBinCoverageReportResponse> holder);

    @GET("/api/v1/collection_point_summary_report")
    void fetchCollectionPointCoverageSummaryReportData(@Query("zone_id") String zone_id, @Query("ward_id") String ward_id, @Query("route_id") String route_id, @Query("shift_id") String shift_id, @Query("from_date") String from_date, @Query("to_date") String to_date, @Query("language") String language, @Query("collection_point_type_id") String collection_point_type_id, @Query("is_pdf_required") String is_pdf_required, Callback<CollectionPointAndLiterBinSummaryReportResponse> holder);


    /**
     * The zoneId path segment selects the zone; the reply parses as ZoneVehiclesDistanceModel.
     */
    @GET("/api/v1/zone_vehicles_distance/{zoneId}")
    void getZoneVehiclesDistance(@Path("zoneId") String zoneId, Callback<ZoneVehiclesDistanceModel> getZoneVehiclesDistance);

}
