// Stand-in for the in-app update library's Constants: an app-store (Play Store) service not served
// here; only the update modes the app names.
package eu.dkaratzas.android.inapp.update;

public class Constants {
    public enum UpdateMode { FLEXIBLE, IMMEDIATE }
}
