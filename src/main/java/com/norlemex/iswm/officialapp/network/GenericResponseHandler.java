package com.norlemex.iswm.officialapp.network;

import android.content.Context;

import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;

/**
 * Hands NetworkManager's results on to the screen's NetworkResponseHandler.
 */
public class GenericResponseHandler {

    private NetworkResponseHandler mHandler;
    private Context mContext;

    public GenericResponseHandler(NetworkResponseHandler handler, Context context) {
        mHandler = handler;
        mContext = context;
    }

    public void onSuccess(Object object) {
        mHandler.onSuccess(object);
    }

    public void onError(Object object) {
        mHandler.onError(object);
    }
}
