// Stand-in for Google Play services' LocationSettingsStates: the real one needs the Play services app
// on a phone; the app only reads it into a variable, so this holds nothing.
package com.google.android.gms.location;

public final class LocationSettingsStates {
}
