/*
 * Adds headers to every request sent through a Retrofit adapter that uses this interceptor: a JSON
 * Content-Type header on all of them, and a Bearer Authorization header when a token is stored.
 */
package com.norlemex.iswm.officialapp.network;

import android.content.Context;

import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import retrofit.RequestInterceptor;

public class AppRequestInterceptor implements RequestInterceptor {

    private Context ctx = null;
    private boolean canShowSpinner = true;

    public AppRequestInterceptor(Context ctx) {
        this.ctx = ctx;
    }

    public AppRequestInterceptor(Context ctx, boolean canShowSpinner) {
        this.ctx = ctx;
        this.canShowSpinner = canShowSpinner;
    }

    @Override
    public void intercept(RequestFacade request) {

        // The token is looked up again on each request, and a null or zero-length token sends the
        // request without an Authorization header.
        String token = SharedDataManager.getInstance(ctx).getToken();
        if (token == null || token.length() <= 0) {
        } else {
            request.addHeader("Authorization", "Bearer " + token);
        }
        request.addHeader("Content-Type", "application/json");

    }
}
