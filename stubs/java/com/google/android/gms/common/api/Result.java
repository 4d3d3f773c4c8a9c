// Stand-in for Google Play services' Result: the real one needs the Play services app on a phone; an
// answer that carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
