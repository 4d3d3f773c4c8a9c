// Stand-in for the in-app update library's InAppUpdateStatus: an app-store (Play Store) service not
// served here; the stand-in manager never reports one, and no update is ever downloaded.
package eu.dkaratzas.android.inapp.update;

public class InAppUpdateStatus {
    public boolean isDownloaded() {
        return false;
    }
}
