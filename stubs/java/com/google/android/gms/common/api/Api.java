// Stand-in for Google Play services' Api: the real one needs the Play services app on a phone; this
// only names an API handed to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {
}
