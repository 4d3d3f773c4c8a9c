/*
 * Shows a title-less alert with a heading, a message and up to two buttons, and reports clicks to
 * the hosting Context through AlertDialogInterface. The texts come from the argument Bundle. When
 * arguments are given, OK is hidden unless there is a usable positive label, while Cancel always
 * shows. Neither button dismisses the dialog itself, so the host does that in its callback. A
 * static flag makes show ignore calls while an instance is up.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norlemex.iswm.officialapp.R;

public class MyAlertDialog extends DialogFragment {


    private TextView tvMsg, heading;
    private Button btnCancel, btnOk;
    private Context mContext;
    /**
     * Private to this class, so it is separate from the same-named flags in the other dialog
     * classes. An alert can still open while one of those dialogs is showing.
     */
    private static boolean loadingDialogShown = false;
    private AlertDialogInterface alertDialogInterface;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_alert_dialog, container);

        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        heading = (TextView) view.findViewById(R.id.heading);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnOk = (Button) view.findViewById(R.id.btn_ok);

        Bundle b = getArguments();
        if(b != null){
            if(b.get("heading") != null){
                heading.setText(b.getString("heading"));
            }
            if(b.get("msg") != null){
                tvMsg.setText(b.getString("msg"));
            }if(b.get("positive") != null){
                // OK shows only with a label that is non-null, not the literal text "null" and not
                // empty. For example, "Retry" labels the button, while "null" or "" hides it.
                if (b.getString("positive") != null &&
                        !b.getString("positive").equals("null") &&
                                !b.getString("positive").isEmpty()){
                    btnOk.setText(b.getString("positive"));
                }else{
                    btnOk.setVisibility(View.GONE);
                }
            }else{
                // With arguments but no positive key, OK is hidden. With no arguments at all, it
                // keeps the layout's default.
                btnOk.setVisibility(View.GONE);
            }
            if(b.get("negative") != null){
                btnCancel.setText(b.getString("negative"));
            }
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(alertDialogInterface != null){
                    alertDialogInterface.onCancelClicked(MyAlertDialog.this);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(alertDialogInterface != null){
                    // Hands back the original arguments, so the host can tell which alert was
                    // confirmed from keys it put there.
                    alertDialogInterface.onOkClicked(MyAlertDialog.this, getArguments());
                }
            }
        });

        return view;
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        try{
            // If the host does not implement the interface, the ClassCastException is logged and
            // the callback stays null. Both buttons then do nothing.
            alertDialogInterface = (AlertDialogInterface) mContext;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if(loadingDialogShown){
            return;
        }
        super.show(manager, tag);
        loadingDialogShown = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        loadingDialogShown = false;
        super.onDismiss(dialog);
    }

    public interface AlertDialogInterface{
        void onCancelClicked(MyAlertDialog dialog);
        void onOkClicked(MyAlertDialog dialog, Bundle b);
    }

}
