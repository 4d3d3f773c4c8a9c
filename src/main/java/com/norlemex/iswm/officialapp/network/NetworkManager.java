/*
 * Builds Retrofit RestAdapters aimed at the server URL held by SharedDataManager, and acts as the
 * Callback that passes results on to a GenericResponseHandler. Requests made through either
 * adapter pick up their headers from AppRequestInterceptor. When this object is the callback,
 * success and failure log the URL and raw body, then forward to the handler. A null handler is
 * allowed, and results are then only logged.
 */
package com.norlemex.iswm.officialapp.network;

import android.content.Context;
import android.util.Log;

import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class NetworkManager implements Callback {
    private GenericResponseHandler mHandler;

    public NetworkManager(GenericResponseHandler handler) {
        mHandler = handler;
    }

    /**
     * Each call builds a new OkHttp client with one-minute connect and read timeouts. The endpoint
     * is read when the adapter is built, so an adapter built earlier keeps the URL that was stored
     * at that time.
     */
    public RestAdapter getBaseAdapter(Context ctx) {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(1, TimeUnit.MINUTES);
        okHttpClient.setReadTimeout(1, TimeUnit.MINUTES);

        String CURRENT_BASE_URL = SharedDataManager.getInstance(ctx).getCurrentServerUrl();
        AppRequestInterceptor requestInterceptor = new AppRequestInterceptor(ctx);
        return new RestAdapter.Builder()
                .setEndpoint(CURRENT_BASE_URL)
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(okHttpClient))
                .build();
    }

    /**
     * Same as the one-argument form except for three-minute timeouts and the canShowSpinner flag
     * handed to the interceptor.
     */
    public RestAdapter getBaseAdapter(Context ctx, boolean canShowSpinner) {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(3, TimeUnit.MINUTES);
        okHttpClient.setReadTimeout(3, TimeUnit.MINUTES);

        AppRequestInterceptor requestInterceptor = new AppRequestInterceptor(ctx, canShowSpinner);

        String CURRENT_BASE_URL = SharedDataManager.getInstance(ctx).getCurrentServerUrl();
        return new RestAdapter.Builder()
                .setEndpoint(CURRENT_BASE_URL)
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(okHttpClient))
                .build();
    }

    @Override
    public void success(Object object, Response response) {


        // The raw body bytes are decoded with the platform default charset only for logging; the
        // handler receives the object that was already converted.
        Log.e("Url",response.getUrl());
        Log.e("Response = ", new String(((TypedByteArray) response.getBody()).getBytes()));
        if (mHandler != null) {
            mHandler.onSuccess(object);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // If the error's response body is not a TypedByteArray, the handler receives
        // the resulting exception instead of the RetrofitError.
        try {
            Log.e("Url",error.getUrl());
            // A failure with no HTTP response, such as a connection error, skips body logging but
            // still reaches the handler.
            if (error.getResponse() != null) {
                Log.e("NetworkManager Failure", new String(((TypedByteArray) error.getResponse().getBody()).getBytes()));
            }
            if (mHandler != null) {
                mHandler.onError(error);
            }
        }catch (Exception e){
            Log.e("NetworkManager Failure", e.toString());
            if (mHandler != null) {
                mHandler.onError(e);
            }
        }
    }

}
