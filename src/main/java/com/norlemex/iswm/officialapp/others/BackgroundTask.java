/*
 * Runs a single HTTP call with HttpURLConnection on AsyncTask's worker thread, between preExecute
 * and postExecute callbacks that run on the main thread. All constructors lead to one private
 * constructor. The public constructors that take no listener cast the Context, which throws
 * ClassCastException at construction if the Context does not implement the interface. Every
 * callback receives the requestType, so one listener can tell several tasks apart. The stored
 * token is read when the request is made in the background, not when the task is constructed.
 */
package com.norlemex.iswm.officialapp.others;

import android.content.Context;
import android.os.AsyncTask;

import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Sends one request to the full URL it is given and hands the response body to the listener, also
 * for non-2xx replies. A failed request hands over MALFORMED_URL, CONNECTION_TIMEOUT,
 * SOCKET_TIMEOUT or IO_EXCEPTION instead. Without a listener, the Context must implement
 * BackgroundTaskInterface.
 */
public class BackgroundTask extends AsyncTask<Void, Void, String> {

    /**
     * Sixty seconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 60 * 1000;

    private Context context;
    private String url;
    private JSONObject jsonObject;
    private MethodTypes methodType;
    private RequestTypes requestType;
    private boolean withJsonObject;
    private BackgroundTaskInterface backgroundTaskInterface;

    public BackgroundTask(Context context, String url, JSONObject jsonObject, MethodTypes methodType, RequestTypes requestType) {
        // withJsonObject is false here, so postExecute receives only the response and the request
        // type.
        this(context, url, jsonObject, methodType, requestType, false, (BackgroundTaskInterface) context);
    }

    /**
     * With withJsonObject true, the result goes to postExecute(String, RequestTypes, JSONObject)
     * together with the request body.
     */
    public BackgroundTask(Context context, String url, JSONObject jsonObject, MethodTypes methodType, RequestTypes requestType, boolean withJsonObject) {
        this(context, url, jsonObject, methodType, requestType, withJsonObject, (BackgroundTaskInterface) context);
    }

    public BackgroundTask(Context context, String url, JSONObject jsonObject, MethodTypes methodType, RequestTypes requestType, BackgroundTaskInterface backgroundTaskInterface) {
        this(context, url, jsonObject, methodType, requestType, false, backgroundTaskInterface);
    }

    private BackgroundTask(Context context, String url, JSONObject jsonObject, MethodTypes methodType, RequestTypes requestType, boolean withJsonObject, BackgroundTaskInterface backgroundTaskInterface) {
        this.context = context;
        this.url = url;
        this.jsonObject = jsonObject;
        this.methodType = methodType;
        this.requestType = requestType;
        this.withJsonObject = withJsonObject;
        this.backgroundTaskInterface = backgroundTaskInterface;
    }

    @Override
    protected void onPreExecute() {
        // The listener is null only when null is passed as the listener, or as a Context used in
        // its place. The task then runs without any callbacks.
        if (backgroundTaskInterface != null) {
            backgroundTaskInterface.preExecute(requestType);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        boolean connected = false;
        try {
            // A malformed URL throws here, before connected is set, and the task yields
            // MALFORMED_URL.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // name() gives GET or POST, which are the method names HttpURLConnection accepts.
            connection.setRequestMethod(methodType.name());
            // Same headers as AppRequestInterceptor adds to the Retrofit calls.
            String token = SharedDataManager.getInstance(context).getToken();
            // A null or empty token sends no Authorization header at all.
            if (token != null && token.length() > 0) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            connection.setRequestProperty("Content-Type", "application/json");
            // Output has to be enabled before connect(); HttpURLConnection refuses the setting
            // once it is connected.
            if (methodType == MethodTypes.POST) {
                connection.setDoOutput(true);
            }
            connection.connect();
            // From here on, a timeout happened while waiting for the reply. For example, a server
            // that accepts the connection but stays silent for 60 s gives SOCKET_TIMEOUT. A host
            // that does not accept the connection within 60 s gives CONNECTION_TIMEOUT.
            connected = true;
            // A GET never sends a body, even when jsonObject is given, and a POST with a null
            // jsonObject sends none either.
            if (methodType == MethodTypes.POST && jsonObject != null) {
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(jsonObject.toString().getBytes("UTF-8"));
                outputStream.close();
            }
            int code = connection.getResponseCode();
            // Only codes from 200 to 299 use the input stream. Any other code, such as 401 or 500,
            // is read from the error stream, and its body reaches the listener the same way a
            // success body does. The listener must tell the two apart by the content.
            InputStream inputStream = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can return null when the server sends no body, and the task then
            // yields an empty string.
            return inputStream != null ? read(inputStream) : "";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // MalformedURLException is also an IOException, so it has to be caught before the
            // general IOException case.
            return "MALFORMED_URL";
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // This catch must stay before the IOException one, because SocketTimeoutException is a
            // subclass of IOException. The connected flag tells which phase timed out.
            return connected ? "SOCKET_TIMEOUT" : "CONNECTION_TIMEOUT";
        } catch (IOException e) {
            e.printStackTrace();
            // Covers every other I/O failure, such as a refused connection or a broken read.
            return "IO_EXCEPTION";
        } finally {
            if (connection != null) {
                // Runs on every path, including the returns, and releases the connection.
                connection.disconnect();
            }
        }
    }

    /**
     * Copies the stream into memory in 8 KB chunks and decodes the whole body as UTF-8 only at the
     * end. A multi-byte character split across two chunks therefore still decodes correctly.
     */
    private static String read(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
        inputStream.close();
        return outputStream.toString("UTF-8");
    }

    @Override
    protected void onPostExecute(String response) {
        if (backgroundTaskInterface == null) {
            return;
        }
        // Chooses which postExecute overload receives the result, based on the flag set at
        // construction.
        if (withJsonObject) {
            backgroundTaskInterface.postExecute(response, requestType, jsonObject);
        } else {
            backgroundTaskInterface.postExecute(response, requestType);
        }
    }

    /**
     * Implementers must provide all four callbacks, although this class never calls the overload
     * that takes an int value.
     */
    public interface BackgroundTaskInterface {
        void preExecute(RequestTypes requestTypes);

        void postExecute(String response, RequestTypes requestTypes);

        void postExecute(String response, RequestTypes requestTypes, int value);

        void postExecute(String response, RequestTypes requestTypes, JSONObject jsonObject);
    }
}
