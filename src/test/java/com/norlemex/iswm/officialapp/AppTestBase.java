package com.norlemex.iswm.officialapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norlemex.iswm.backend.BackendServer;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.activity.SplashActivity;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend replacement on loopback: the app's own
 * settings (SharedDataManager's server and socket URLs) point at it after each activity's onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;
    protected Application app;
    protected SharedDataManager settings;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start();
        app = RuntimeEnvironment.getApplication();
        settings = SharedDataManager.getInstance(app);
        // The app keeps one SharedDataManager for the process: start each test with nothing stored.
        settings.clearSharedData();
        pointAtBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    protected void pointAtBackend() {
        settings.setCurrentServerUrl(backend.url());
        settings.setCurrentSocketServerUrl(backend.socketUrl());
    }

    /** Runs the main looper and lets background work go on until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the app run for the given time of its clock, with background work going on. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the answers still on their way arrive and be handled (about a second of real time). */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            idle(100);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Creates the activity as the system would, pointing the settings at the backend after onCreate. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        pointAtBackend();
        controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    /** The next activity the app started, which must be of this type, launched. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no activity started", started[0]);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return launch(type, started[0]);
    }

    /** Location permission granted and the GPS provider on with a fix, as on a phone with location on. */
    protected void locationOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(23.2599, 77.4126));
    }

    /** A new GPS fix reaches the app's location listeners. */
    protected void moveTo(double lat, double lng) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix(lat, lng));
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * A stored session of the seed user with this mobile number (language chosen, token kept), then
     * the app's start: Splash, user_detail, the location checks, MainActivity.
     */
    protected MainActivity startSignedIn(String mobile) {
        settings.setCurrentLanguage("en");
        settings.setToken(backend.issueToken(mobile));
        settings.setRoleId(backend.find("users", "mobile_no", mobile).get("role").getAsInt());
        settings.setUsername(mobile);
        locationOn();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(2100);
        waitUntil(() -> settings.getRegions().length() > 2);
        moveTo(23.2599, 77.4126);
        return next(MainActivity.class);
    }

    /** The drawer items MainActivity built. */
    public static List<String> drawer(MainActivity main) {
        ListView list = main.findViewById(R.id.navigation_options);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return titles;
    }

    /** Taps the drawer item with this title and lets its 900 ms delay pass. */
    public static void tapDrawer(MainActivity main, String title) {
        ListView list = main.findViewById(R.id.navigation_options);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(title)) {
                list.getAdapter().getView(i, null, list).performClick();
                idle(1000);
                return;
            }
        }
        throw new AssertionError("no drawer item " + title + " in " + drawer(main));
    }

    /** Every TextView text under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
