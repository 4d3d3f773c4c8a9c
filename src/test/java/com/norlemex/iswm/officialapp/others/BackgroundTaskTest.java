/*
 * Runs BackgroundTask against a local MockWebServer under Robolectric and checks both the HTTP
 * request it sends and the callback it fires. Each test queues a canned answer, or gives no
 * reachable server, and starts a task on the AsyncTask thread pool. It then turns the main looper
 * until a listener's postExecute has stored a response. ListeningContext is both the Context
 * handed to the task and the callback receiver, unless the test passes a separate listener. setUp
 * stores a token so the test can check the Authorization header, and tearDown stops the server.
 */
package com.norlemex.iswm.officialapp.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Looper;

import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    /** A Context that is its own listener, as the activities are. */
    static class ListeningContext extends ContextWrapper implements BackgroundTask.BackgroundTaskInterface {
        String response;
        RequestTypes type;
        JSONObject body;
        boolean pre;

        ListeningContext() {
            // Wraps the Robolectric application, so the task can use this object wherever it needs
            // a real Context.
            super(RuntimeEnvironment.getApplication());
        }

        @Override public void preExecute(RequestTypes requestTypes) { pre = true; }
        @Override public void postExecute(String r, RequestTypes t) { response = r; type = t; }
        /**
         * This overload stores nothing, so a result sent through it leaves response null and await
         * runs until its deadline.
         */
        @Override public void postExecute(String r, RequestTypes t, int value) { }
        @Override public void postExecute(String r, RequestTypes t, JSONObject j) { response = r; type = t; body = j; }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The token is stored before any task is built, and the tests expect it to come back as
        // "Bearer tok".
        SharedDataManager.getInstance(RuntimeEnvironment.getApplication()).setToken("tok");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static void await(ListeningContext listener) throws InterruptedException {
        // 10_000_000_000 ns is ten seconds; after that await returns quietly, and a missing result
        // shows up as a null response in the asserts.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (listener.response == null && System.nanoTime() < deadline) {
            // Robolectric's main looper only delivers the posted postExecute when it is idled, so
            // each round idles the looper and then sleeps 10 ms to let the worker thread progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private ListeningContext run(BackgroundTask task, ListeningContext listener) throws InterruptedException {
        // The pool executor runs the request off the test thread, which stays free to turn the
        // main looper in await.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        await(listener);
        return listener;
    }

    @Test
    public void getSendsTheTokenAndHandsTheBodyToTheContext() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        ListeningContext context = new ListeningContext();
        run(new BackgroundTask(context, server.url("/api/v1/user_detail").toString(), null, MethodTypes.GET,
                RequestTypes.USER_DETAIL), context);

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals(true, context.pre);
        assertEquals("{\"success\":true}", context.response);
        assertEquals(RequestTypes.USER_DETAIL, context.type);
    }

    @Test
    public void postSendsTheBodyAndHandsOnANon2xxBodyWithTheRequest() throws Exception {
        // A 401 answer: the test expects its body to reach the listener anyway, through the
        // overload that also hands back the JSON body sent.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"success\":false}"));
        ListeningContext context = new ListeningContext();
        JSONObject body = new JSONObject().put("mobile_no", "9876543210");
        run(new BackgroundTask(context, server.url("/api/v1/login").toString(), body, MethodTypes.POST,
                RequestTypes.LOGIN, true), context);

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("{\"mobile_no\":\"9876543210\"}", request.getBody().readUtf8());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals("{\"success\":false}", context.response);
        assertEquals(body, context.body);
    }

    @Test
    public void failuresHandOnTheErrorWordsToTheListenerPassedIn() throws Exception {
        ListeningContext context = new ListeningContext();
        ListeningContext listener = new ListeningContext();
        // When a separate listener is given, only that listener hears the error word, and the
        // context's response stays null.
        run(new BackgroundTask(context, "not a url", null, MethodTypes.GET, RequestTypes.USER_DETAIL, listener), listener);
        assertEquals("MALFORMED_URL", listener.response);
        assertNull(context.response);

        String url = server.url("/api/v1/user_detail").toString();
        // The URL is taken first and the server is then stopped, so the request has nowhere to
        // connect and the task reports IO_EXCEPTION.
        server.shutdown();
        ListeningContext unreachable = new ListeningContext();
        run(new BackgroundTask(unreachable, url, null, MethodTypes.GET, RequestTypes.USER_DETAIL), unreachable);
        assertEquals("IO_EXCEPTION", unreachable.response);
    }
}
