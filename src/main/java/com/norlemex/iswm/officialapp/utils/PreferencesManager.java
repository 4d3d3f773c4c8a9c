/*
 * Persists a remembered mobile number and password in the private file "MyPREFERENCES", and its
 * getters return "" when nothing is stored. SharedDataManager uses the same key names but in the
 * default preferences file, so values set through one class are not seen by the other.
 */
package com.norlemex.iswm.officialapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferencesManager {

    SharedPreferences sharedpreferences;

    public PreferencesManager(Context context) {

        sharedpreferences = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

    }

    public void setLoginMobile(String mobileNumber) {
        // Null or empty input is stored as "", so the getter never yields null for this entry.
        String number = !TextUtils.isEmpty(mobileNumber) ? mobileNumber : "";
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("mobile_number", number);
        editor.apply();
    }

    public String getLoginMobile() {
        return sharedpreferences.getString("mobile_number", "");
    }

    public void ClearRememberMe() {
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Blanks the entry instead of removing it. Both read back as "" through the getters, so
        // callers see no difference.
        editor.putString("mobile_number", "");
        editor.apply();
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editorpassword = sharedpreferences.edit();
        editorpassword.putString("mobile_password", "");
        editorpassword.apply();
    }


    public void setLoginPassword(String password) {
        String pass = !TextUtils.isEmpty(password) ? password : "";
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("mobile_password", pass);
        editor.apply();
    }

    public String getLoginPassword() {
        return sharedpreferences.getString("mobile_password", "");
    }


}
