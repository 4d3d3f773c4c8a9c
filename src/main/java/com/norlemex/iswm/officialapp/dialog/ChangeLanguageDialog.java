/*
 * Shows a two-choice language picker as a DialogFragment and hands the choice to the host
 * activity. onAttach casts the host context to ChangeLanguageInterface. onCreateView fills the
 * heading and button labels from the arguments, preselects a button from "currentLang", and wires
 * the two language buttons so each tap selects one and deselects the other. Done turns the
 * selection into "en" or "hi" and passes it to onDoneClicked; Cancel calls onCancelClicked. A
 * static flag shared by every instance makes show() do nothing while a dialog is already open, and
 * onDismiss clears it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.utils.Utils;

public class ChangeLanguageDialog extends DialogFragment {

    TextView heading;
    private Button btnCancel, btnDone;
    private EditText etMobile;
    /**
     * Stays null when the host activity does not implement the interface; both click handlers
     * check for that.
     */
    private ChangeLanguageInterface changeLanguageInterface;
    private Context mContext;
    private Button btnEnglish, btnHindi;
    RelativeLayout rlToolbarZone,rl_notification;
    LinearLayout ll_profile,ll_shift;
    AppCompatSpinner spToolbarZone;
    private ImageView ivFilter;

    private TextView toolBarTitle;
    /**
     * Static, so it is shared by all instances: set in show(), cleared in onDismiss().
     */
    private static boolean dialogShown;
    private int requestCode = -1;

    public ChangeLanguageDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title bar; requestWindowFeature must run before the dialog's content
        // is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_change_language_dialog, container);

        heading = view.findViewById(R.id.heading);
        etMobile = view.findViewById(R.id.et_mobile);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnDone = view.findViewById(R.id.btn_done);

        btnEnglish = view.findViewById(R.id.btn_english);
        btnHindi = view.findViewById(R.id.btn_hindi);

        // These lookups search the host activity's layout, not the dialog's; findViewById returns
        // null for any id the activity does not have.
        rlToolbarZone = getActivity().findViewById(R.id.rl_toolbar_zone);
        rl_notification = getActivity().findViewById(R.id.rl_notification);
        ll_profile = getActivity().findViewById(R.id.ll_profile);
        ll_shift = getActivity().findViewById(R.id.ll_shift);
        spToolbarZone = getActivity().findViewById(R.id.sp_toolbar_zone);
        ivFilter = getActivity().findViewById(R.id.iv_filter);
        toolBarTitle = getActivity().findViewById(R.id.tv_head);

        // With no arguments the labels keep their layout text and neither language button starts
        // selected.
        Bundle bundle = getArguments();
        if (bundle != null){
            if (bundle.get("heading") != null) {
                heading.setText(bundle.getString("heading"));
            }
            if (bundle.get("positive") != null) {
                btnDone.setText(bundle.getString("positive"));
            }
            if (bundle.get("negative") != null) {
                btnCancel.setText(bundle.getString("negative"));
            }
            // "hi" selects Hindi; "en" or any other value, e.g. "fr", falls through to selecting
            // English.
            if (bundle.get("currentLang") != null){
                if (bundle.getString("currentLang") != null &&
                        bundle.getString("currentLang").equals("en")){
                    btnEnglish.setSelected(true);
                    btnHindi.setSelected(false);
                } else if (bundle.getString("currentLang") != null &&
                        bundle.getString("currentLang").equals("hi")){
                    btnEnglish.setSelected(false);
                    btnHindi.setSelected(true);
                } else {
                    btnEnglish.setSelected(true);
                    btnHindi.setSelected(false);
                }
            }
        }

        // Each language button deselects the other, so after any tap exactly one is selected.
        btnEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnEnglish.setSelected(true);
                btnHindi.setSelected(false);
            }
        });
        btnHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnEnglish.setSelected(false);
                btnHindi.setSelected(true);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, then leaves dismissal to the host, which receives this
                // dialog instance.
                Utils.hideKeyboard(mContext, etMobile);
                if (changeLanguageInterface != null) {
                    changeLanguageInterface.onCancelClicked(ChangeLanguageDialog.this);
                }
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defaults to "en", so Done reports English even if neither button was ever
                // selected.
                String lang = "en";
                if (btnEnglish.isSelected()){
                    lang = "en";
                } else if (btnHindi.isSelected()){
                    lang = "hi";
                }
                if (changeLanguageInterface != null) {
                    // Passes the dialog's own arguments back unchanged, so the caller gets its
                    // input bundle (possibly null); the dialog does not dismiss itself here.
                    changeLanguageInterface.onDoneClicked(ChangeLanguageDialog.this, lang,getArguments());
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A host that does not implement the interface throws ClassCastException here; it is
        // caught and the listener stays null.
        try {
            changeLanguageInterface = (ChangeLanguageInterface) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Rejects a second show while any instance is open, even one from a different
        // FragmentManager.
        if (dialogShown) {
            return;
        }
        super.show(manager, tag);
        dialogShown = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before the superclass call so a new dialog can be shown as soon as this one goes
        // away.
        dialogShown = false;
        super.onDismiss(dialog);
    }
    /**
     * Callbacks the host activity implements; both receive the dialog so the host can dismiss it.
     */
    public interface ChangeLanguageInterface {
        void onDoneClicked(ChangeLanguageDialog changeLanguageDialog, String language, Bundle bundle);

        void onCancelClicked(ChangeLanguageDialog changeLanguageDialog);

    }
}
