// Stand-in for Google Play services' LocationSettingsRequest: the real one needs the Play services app
// on a phone; the stand-in settings check only looks at the GPS provider, so this holds nothing.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
