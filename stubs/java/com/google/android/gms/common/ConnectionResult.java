// Stand-in for Google Play services' ConnectionResult: the real one needs the Play services app on a
// phone; the stand-in GoogleApiClient always connects, so this is only the type of a failure callback.
package com.google.android.gms.common;

public final class ConnectionResult {
}
