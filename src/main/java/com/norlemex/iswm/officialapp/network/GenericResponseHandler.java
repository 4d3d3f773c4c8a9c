/*
 * Wraps a NetworkResponseHandler together with a Context and passes on successes and errors
 * unchanged. After the error has been passed on, an HTTP 401 also signs the user out.
 */
package com.norlemex.iswm.officialapp.network;

import android.content.Context;
import android.content.Intent;

import com.norlemex.iswm.officialapp.activity.LoginActivity;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.utils.Constants;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

import retrofit.RetrofitError;

/**
 * Hands NetworkManager's results on to the screen's NetworkResponseHandler. A 401 answer ends the
 * session: the stored data is cleared (the language kept) and LoginActivity opens with the
 * session-expired dialog.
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
        // The handler hears of the error before the sign-out runs, so a screen's onError still
        // sees its own failure first.
        mHandler.onError(object);
        // Only a RetrofitError that carries a response counts here. A network failure has no
        // response and is left to the handler alone, as is any error once mContext is null.
        if (object instanceof RetrofitError && ((RetrofitError) object).getResponse() != null
                && ((RetrofitError) object).getResponse().getStatus() == 401 && mContext != null) {
            SharedDataManager sharedDataManager = SharedDataManager.getInstance(mContext);
            // The language is read before clearSharedData and written back afterwards, so the
            // login screen keeps the user's chosen language.
            String language = sharedDataManager.getCurrentLanguage();
            sharedDataManager.clearSharedData();
            sharedDataManager.setCurrentLanguage(language);
            // NEW_TASK allows starting from a Context that is not an activity. CLEAR_TASK removes
            // the existing back stack, so Back cannot return to the signed-in screens.
            mContext.startActivity(new Intent(mContext, LoginActivity.class)
                    .putExtra(Constants.Keys.KEY_IS_EXPIRED_SESSION, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
