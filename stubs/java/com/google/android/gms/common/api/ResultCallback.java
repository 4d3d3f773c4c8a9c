// Stand-in for Google Play services' ResultCallback: the real one needs the Play services app on a
// phone; PendingResult answers through it.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
