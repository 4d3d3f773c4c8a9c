/*
 * Every subclassing activity starts with the shared SharedDataManager holding a fixed server id,
 * REST URL and websocket URL.
 */
package com.norlemex.iswm.officialapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norlemex.iswm.officialapp.utils.SharedDataManager;

public class BaseActivity extends AppCompatActivity {
    SharedDataManager sharedDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This writes the server settings before the platform's onCreate runs, so they are already
        // stored when subclass setup and restored fragments read them.
        init();
        super.onCreate(savedInstanceState);
    }

    private void init() {

        sharedDataManager = SharedDataManager.getInstance(this);
        sharedDataManager.setCurrentServerId(5);
        sharedDataManager.setCurrentServerUrl("https://api.example");
        sharedDataManager.setCurrentSocketServerUrl("wss://api.example/adonis-ws");
    }
}
