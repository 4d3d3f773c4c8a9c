/*
 * Keeps at most one progress Dialog, and the activity it was shown over, in a lazily created
 * singleton. show closes whatever was showing, builds a transparent untitled dialog holding a
 * ProgressBar, records the owner and registers lifecycle callbacks with the owner's Application.
 * When that owner is destroyed the callback calls dismiss, which closes the dialog, unregisters
 * the callbacks and clears both fields.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One shared, non-cancelable spinner over the given activity. Showing again replaces the previous
 * one; dismiss does nothing when none is showing.
 */
public class ProgressDialog {

    private static ProgressDialog instance;
    private Dialog dialog;
    private Activity owner;
    private final Application.ActivityLifecycleCallbacks ownerCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Destruction of any other activity is ignored; the dialog belongs only to the
                    // activity passed to the latest show.
                    if (a == owner) {
                        dismiss();
                    }
                }
            };

    public static ProgressDialog getInstance() {
        if (instance == null) {
            instance = new ProgressDialog();
        }
        return instance;
    }

    public void show(Activity activity) {
        // Closing first also unregisters the callbacks, so they are not registered twice when one
        // dialog replaces another.
        dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        owner = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(ownerCallbacks);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second dismiss does nothing.
        dialog = null;
        if (owner != null) {
            owner.getApplication().unregisterActivityLifecycleCallbacks(ownerCallbacks);
            owner = null;
        }
    }
}
