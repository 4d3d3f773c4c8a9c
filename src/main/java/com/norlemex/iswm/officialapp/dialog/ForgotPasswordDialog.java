/*
 * Shows a title-less dialog that asks for a mobile number and passes it to the hosting Context,
 * which implements ForgotPasswordInterface, once the number passes two format checks. The heading,
 * message, button labels, input type, hint and a request code all come from the argument Bundle,
 * and any key left out keeps the layout's default. The buttons only report clicks, so the host
 * decides when to dismiss. A static flag is set in show and cleared in onDismiss, and show ignores
 * further calls while an instance is up.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.utils.Utils;

public class ForgotPasswordDialog extends DialogFragment {


    private EditText etMobile;
    private Button btnCancel, btnGetOTP;
    private Context mContext;
    /**
     * Static, so every instance of this class shares it. While it is true, show is a no-op.
     */
    private static boolean loadingDialogShown = false;
    private ForgotPasswordInterface forgotPasswordInterface;
    TextView heading,tvHead;
    /**
     * Stays -1 unless the arguments carry requestCode. The Get OTP handler acts only when this
     * equals 1003.
     */
    private int requestCode = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_forgot_password_dialog, container);

        tvHead = (TextView) view.findViewById(R.id.tv_head);
        heading = (TextView) view.findViewById(R.id.heading);
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnGetOTP= (Button) view.findViewById(R.id.btn_get_otp);

        // Each key is checked with get before it is read, so absent keys leave the layout's own
        // text. For inputType and requestCode, this also stops getInt's default of 0 from
        // overwriting the field.
        Bundle b = getArguments();
        if(b != null){
            if(b.get("heading") != null){
                heading.setText(b.getString("heading"));
            }
            if(b.get("msg") != null){
                tvHead.setText(b.getString("msg"));
            }if(b.get("positive") != null){
                btnGetOTP.setText(b.getString("positive"));
            }if(b.get("negative") != null){
                btnCancel.setText(b.getString("negative"));
            }
            if(b.get("inputType") != null){
                // Takes an InputType flag value, which lets the caller change the keyboard shown
                // for the field.
                etMobile.setInputType(b.getInt("inputType"));
            }
            if(b.get("requestCode") != null){
                requestCode = b.getInt("requestCode");
            }if(b.get("hint") != null){
                etMobile.setHint(b.getString("hint"));
            }
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, so it does not stay up if the host dismisses the
                // dialog in the callback.
                Utils.hideKeyboard(mContext,etMobile);
                // This is null when the host did not implement the interface, and then the click
                // only hides the keyboard.
                if(forgotPasswordInterface != null){
                    forgotPasswordInterface.onCancelClicked(ForgotPasswordDialog.this);
                }
            }
        });

        btnGetOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(mContext,etMobile);
                // Any other request code, including the default of -1, makes this button do
                // nothing beyond hiding the keyboard.
                if (requestCode == 1003) {
                    // Both checks run on the trimmed text. The first one that fails shows its
                    // message in a snackbar and returns, so the host is called only with a number
                    // that passes both.
                    if(!Utils.isValidMobile(etMobile.getText().toString().trim())){
                        Utils.showSnackBar(etMobile,LayoutInflater.from(mContext),getResources().getString(R.string.validation_mobile_no),0);
                        return;
                    }if(!Utils.isValidMobileNotStartWithZero(etMobile.getText().toString().trim())){
                        Utils.showSnackBar(etMobile,LayoutInflater.from(mContext),getResources().getString(R.string.validation_mobile_no_start_with_zero),0);
                        return;
                    }
                    if(forgotPasswordInterface != null){
                        // Sends the trimmed number together with the original arguments, so the
                        // host can read back requestCode or any other key it sent.
                        forgotPasswordInterface.onGetOTPClicked(ForgotPasswordDialog.this,etMobile.getText().toString().trim(),getArguments());
                    }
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
            // A host that does not implement the interface throws ClassCastException here. The
            // exception is caught and logged, which leaves the callback null.
            forgotPasswordInterface = (ForgotPasswordInterface) mContext;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // While another instance is showing, the call is dropped and the manager and tag are not
        // used.
        if(loadingDialogShown){
            return;
        }
        super.show(manager, tag);
        loadingDialogShown = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clears the shared flag so that the next show call goes through.
        loadingDialogShown = false;
        super.onDismiss(dialog);
    }

    /**
     * Implemented by the hosting Context, and onAttach picks it up by casting.
     */
    public interface ForgotPasswordInterface{
        void onCancelClicked(ForgotPasswordDialog dialog);
        void onGetOTPClicked(ForgotPasswordDialog dialog, String mobile, Bundle b);
    }

}
