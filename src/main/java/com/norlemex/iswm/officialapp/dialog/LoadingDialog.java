/*
 * Shows a title-less progress dialog with a message, built on the platform android.app
 * DialogFragment rather than the AndroidX one. Arguments are required: messageText supplies the
 * text, and showLoading decides whether the spinner stays visible. A public static flag makes show
 * ignore calls while an instance is up, and other code can read that flag.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlemex.iswm.officialapp.R;

public class LoadingDialog extends DialogFragment {

    private TextView message;
    private ProgressBar loadingProgressBar;
    /**
     * Public and static, so every LoadingDialog shares it and code outside the class can read it.
     * It is cleared only in onDismiss.
     */
    public static boolean loadingDialogShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_loading_dialog, container);
        message = (TextView) view.findViewById(R.id.loadingMessage);
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.loadingProgressBar);
        // getBoolean returns false for a missing key, so the spinner shows only when showLoading
        // is explicitly true.
        if(!getArguments().getBoolean("showLoading")){
            loadingProgressBar.setVisibility(View.GONE);
        }
        message.setText(getArguments().getString("messageText"));
        return view;
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        if(loadingDialogShown){
            return;
        }
        super.show(manager, tag);
        loadingDialogShown = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loadingDialogShown = false;
        super.onDismiss(dialog);
    }
}
