/*
 * Runs NetworkManager's Retrofit path against a MockWebServer rather than the app's backend. setUp
 * points the shared server URL at the mock; fetchDashboard sends one dashboard request and pumps
 * the main looper until the handler records a success or an error; each test then checks which
 * came back. A parsed reply must reach onSuccess as a Dashboard, and a 500 must reach onError as a
 * RetrofitError carrying the status.
 */
package com.norlemex.iswm.officialapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.models.dashboard.Dashboard;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private final MockWebServer server = new MockWebServer();
    private Object success, error;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The stored server URL becomes the mock's address without its trailing slash, and
        // requests go to paths under it such as /api/v1/official_app_dashboard/3.
        SharedDataManager.getInstance(RuntimeEnvironment.getApplication())
                .setCurrentServerUrl(server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void fetchDashboard() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        NetworkManager networkManager = new NetworkManager(new GenericResponseHandler(new NetworkResponseHandler() {
            @Override public void onSuccess(Object object) { success = object; }
            @Override public void onError(Object object) { error = object; }
        }, context));
        networkManager.getBaseAdapter(context).create(APICallInterface.class).fetchDashboard("3", networkManager);
        // Idles the main looper, where the handler runs, and sleeps 10 ms between rounds so the
        // HTTP reply can arrive; after ten seconds both fields may still be null.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (success == null && error == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aParsedModelReachesTheHandler() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"status_code\":200,\"message\":\"ok\"}"));
        fetchDashboard();
        // takeRequest shows the argument 3 ended up at the end of the dashboard path.
        assertEquals("/api/v1/official_app_dashboard/3", server.takeRequest().getPath());
        assertEquals("ok", ((Dashboard) success).getMessage());
    }

    @Test
    public void anErrorReplyReachesTheHandlerAsRetrofitError() throws Exception {
        // A 500 with a JSON body must still reach onError, not be parsed as a Dashboard.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"success\":false}"));
        fetchDashboard();
        assertTrue(error instanceof RetrofitError);
        assertEquals(500, ((RetrofitError) error).getResponse().getStatus());
    }
}
