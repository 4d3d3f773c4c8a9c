/*
 * Keeps session and app data in the default shared preferences behind a lazily created single
 * instance. Each setter opens an editor, writes one key and calls apply, and each getter reads
 * that key with a fixed default that varies by method ("", "null", "[]", -1 or 0). Both preference
 * fields point at the same default file, so clearSharedData also wipes the remember-me entries.
 * The two permission lists are stored separately as Gson JSON in the files "saved_list" and
 * "user_permission", which clearSharedData leaves alone.
 */
package com.norlemex.iswm.officialapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlemex.iswm.officialapp.models.permission.AllPermissionBEAN;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedDataManager {
    /**
     * Public key name for use with setString and getString; this class never reads it itself.
     */
    public static final String filterWard = "filterWard";
    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static SharedDataManager instance;
    SharedPreferences sharedPreferences;
    SharedPreferences rememberPreferences;

    /**
     * Both fields are bound to the same default preferences file, so a write through either one is
     * visible through the other.
     */
    private SharedDataManager(Context context) {

        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.rememberPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static SharedDataManager getInstance(Context context) {

        if (instance == null) {
            instance = new SharedDataManager(context);
        }
        return instance;

    }

    public void setString(String key, String value) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after a set already returns the new value. The same holds for every setter below.
        editor.apply();
    }

    public String getString(String key) {
        // Returns "" both for a missing key and for a stored empty string, so callers cannot tell
        // the two apart.
        return sharedPreferences.getString(key, "");
    }

    public void setInt(String key, int value) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, -1);
    }


    public String getZone() {
        // The default is the four-letter text "null", not a Java null, so callers checking for
        // absence must compare against that string. getWard, getZoneId and getWardId behave the
        // same way.
        return sharedPreferences.getString("zone", "null");
    }

    /**
     * Writes the lowercase key "zone", which is a separate entry from the "Zone" key written by
     * setZoneId.
     */
    public void setZone(String zone) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("zone", zone);
        editor.apply();
    }

    public String getZoneCode() {
        return sharedPreferences.getString("zone_code", "");
    }

    public void setZoneCode(String code) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("zone_code", code);
        editor.apply();
    }

    public String getWard() {
        return sharedPreferences.getString("Ward", "null");
    }

    public void setWard(String ward) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Ward", ward);
        editor.apply();
    }

    /**
     * This class has no getter for "City"; getString("City") reads it back.
     */
    public void setCityId(String city_id) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("City", city_id);
        editor.apply();
    }

    public String getZoneId() {
        return sharedPreferences.getString("Zone", "null");
    }

    public void setZoneId(String zone_id) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Zone", zone_id);
        editor.apply();
    }

    public String getWardId() {
        return sharedPreferences.getString("Ward_id", "null");
    }

    /**
     * "Ward_id" equals Constants.Keys.KEY_WARD_ID, so getString with that constant reads the same
     * entry but returns "" instead of "null" when it is absent.
     */
    public void setWardId(String ward_id) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Ward_id", ward_id);
        editor.apply();
    }

    public String getToken() {
        String token = sharedPreferences.getString("token", "");
        return token;
    }

    public void setToken(String token) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", token);
        editor.apply();
    }

    public void setIsIntroductionView(boolean isIntroductionView) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isIntroductionView", isIntroductionView);
        editor.apply();
    }

    public boolean isIntroductionView() {
        // Defaults to false, so it reports false until setIsIntroductionView(true) is called, and
        // again after clearSharedData.
        return sharedPreferences.getBoolean("isIntroductionView", false);
    }


    //region - Setters and Getters - Name, Designation, Email, Mobile

    public String getUsername() {
        return sharedPreferences.getString("username", "");
    }

    public void setUsername(String username) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("username", username);
        editor.apply();
    }

    public String getDesignation() {
        return sharedPreferences.getString("designation", "");
    }

    public void setDesignation(String designation) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("designation", designation);
        editor.apply();
    }

    public String getName() {
        return sharedPreferences.getString("name", "");
    }

    public void setName(String name) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name", name);
        editor.apply();
    }

    public String getEmail() {
        return sharedPreferences.getString("email", "");
    }

    public void setEmail(String email) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("email", email);
        editor.apply();
    }

    public String getMobile() {
        return sharedPreferences.getString("mobile", "");
    }

    public void setMobile(String mobile) {
        // Null or empty input is stored as "", so this entry never holds null. setAltMobile has no
        // such step.
        String number = !TextUtils.isEmpty(mobile) ? mobile : "";
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mobile", number);
        editor.apply();
    }

    /**
     * Uses the same key and normalisation as PreferencesManager.setLoginMobile but writes to the
     * default file, so the two classes keep separate copies.
     */
    public void setLoginMobile(String mobileNumber) {
        String number = !TextUtils.isEmpty(mobileNumber) ? mobileNumber : "";
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = rememberPreferences.edit();
        editor.putString("mobile_number", number);
        editor.apply();
    }

    public String getLoginMobile() {
        return rememberPreferences.getString("mobile_number", "");
    }

    /**
     * Blanks both remember-me entries using two separately applied editors; getLoginMobile and
     * getLoginPassword then return "".
     */
    public void ClearRememberMe() {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = rememberPreferences.edit();
        editor.putString("mobile_number", "");
        editor.apply();

        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editorpassword = rememberPreferences.edit();
        editorpassword.putString("mobile_password", "");
        editorpassword.apply();

    }


    public void setLoginPassword(String password) {
        String pass = !TextUtils.isEmpty(password) ? password : "";
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = rememberPreferences.edit();
        editor.putString("mobile_password", pass);
        editor.apply();
    }

    public String getLoginPassword() {
        return rememberPreferences.getString("mobile_password", "");
    }

    public String getAltMobile() {
        return sharedPreferences.getString("alt_mobile", "");
    }

    public void setAltMobile(String mobile) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("alt_mobile", mobile);
        editor.apply();
    }

    //endregion

    //region - Setters and Getters - CSI Employee Id, Role Id, Department, Current Language

    public int getCSIEmpId() {
        // Returns 0 when no id has been stored, so a missing id cannot be told apart from a stored
        // 0. getRoleId works the same way.
        return sharedPreferences.getInt("csi_emp_id", 0);
    }

    public void setCSIEmpId(int csiEmpId) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("csi_emp_id", csiEmpId);
        editor.apply();
    }

    public int getRoleId() {
        return sharedPreferences.getInt("role_id", 0);
    }

    public void setRoleId(int roleId) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("role_id", roleId);
        editor.apply();
    }

    public String getDepartment() {
        return sharedPreferences.getString("department", "");
    }

    public void setDepartment(String department) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("department", department);
        editor.apply();
    }

    public String getCurrentLanguage() {
        return sharedPreferences.getString("language", "");
    }

    public void setCurrentLanguage(String language) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("language", language);
        editor.apply();
    }

    //endregion

    //region - Clear Shared Data

    @SuppressLint("CommitPrefEdits")
    public void clearSharedData() {
        // Removes every key in the default file, including the mobile number and password read
        // through rememberPreferences, because both fields share that file. The JSON lists in
        // "saved_list" and "user_permission" are separate files and are kept.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    //endregion

    public int getCurrentServerId() {
        // Returns -1 when nothing is stored; getCurrentShiftId uses the same default.
        return sharedPreferences.getInt("serverId", -1);
    }

    public void setCurrentServerId(int serverId) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("serverId", serverId);
        editor.apply();
    }

    public String getCurrentServerUrl() {
        return sharedPreferences.getString("serverUrl", "");
    }

    public void setCurrentServerUrl(String serverUrl) {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("serverUrl", serverUrl);
        editor.apply();
    }

    public String getCurrentSocketServerUrl() {
        return sharedPreferences.getString("socketUrl", "");
    }

    public void setCurrentSocketServerUrl(String socketUrl) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("socketUrl", socketUrl);
        editor.apply();
    }

    public int getCurrentShiftId() {
        return sharedPreferences.getInt("shiftId", -1);
    }

    public void setCurrentShiftId(int shiftId) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("shiftId", shiftId);
        editor.apply();
    }

    public void setRegion(String regions) {

        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("regions", regions);
        editor.apply();

    }

    public String getRegions() {
        // The default "[]" is the text of an empty JSON array, so a caller that parses the result
        // as JSON gets an empty list when nothing is stored.
        return sharedPreferences.getString("regions", "[]");
    }


    public void saveSharedPreferencesLogList(Context mContext, List<AllPermissionBEAN> list) {
        // used for store arrayList in json format
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        // This is a separate private file, so clearSharedData does not remove the list.
        settings = mContext.getSharedPreferences("saved_list", Context.MODE_PRIVATE);
        editor = settings.edit();
        Gson gson = new Gson();
        // Gson writes the list as a JSON array with one object per bean. An empty list becomes
        // "[]", and a null list becomes the text "null".
        String jsonFavorites = gson.toJson(list);
        editor.putString("myJson", jsonFavorites);
        editor.apply();
    }

    public ArrayList<AllPermissionBEAN> loadSharedPreferencesLogList(Context mContext) {
        // used for retrieve arrayList from json formatted string
        ArrayList<AllPermissionBEAN> favorites = new ArrayList<>();
        SharedPreferences settings;
        String jsonFavorites;
        settings = mContext.getSharedPreferences("saved_list", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        jsonFavorites = settings.getString("myJson", "");
        // Only a missing entry reads back as "". A stored "[]" yields an empty list, while a
        // stored "null" makes fromJson return null instead of a list.
        if (jsonFavorites.isEmpty()) {
            favorites = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds AllPermissionBEAN objects instead of generic maps.
            Type type = new TypeToken<ArrayList<AllPermissionBEAN>>() {
            }.getType();
            favorites = gson.fromJson(jsonFavorites, type);
        }

        return favorites;
    }


    public void saveUserPermission(Context mContext, ArrayList<String> subValues) {
        // used for store arrayList in json format
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = mContext.getSharedPreferences("user_permission", Context.MODE_PRIVATE);
        editor = settings.edit();
        Gson gson = new Gson();
        // For example, a list holding "a" and "b" is stored as ["a","b"] under "myJsonUser" in the
        // "user_permission" file.
        String jsonFavorites = gson.toJson(subValues);
        editor.putString("myJsonUser", jsonFavorites);
        editor.apply();
    }

    public ArrayList<String> getUsePermission(Context mContext) {
        // used for retrieve arrayList from json formatted string
        ArrayList<String> favorites = new ArrayList<>();
        SharedPreferences settings;
        String jsonFavorites;
        settings = mContext.getSharedPreferences("user_permission", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        jsonFavorites = settings.getString("myJsonUser", "");
        // A missing entry gives an empty list. Otherwise the array is read back as an ArrayList of
        // strings, using the same TypeToken approach as loadSharedPreferencesLogList.
        if (jsonFavorites.isEmpty()) {
            favorites = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();

            favorites = gson.fromJson(jsonFavorites, type);
        }
        return favorites;
    }


}
