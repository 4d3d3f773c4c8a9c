/*
 * Lets the user pick which backend server the app talks to and stores that choice in
 * SharedDataManager rather than returning it. onAttach fetches the SharedDataManager instance,
 * then onCreateView inflates the layout and calls instantiateView. instantiateView reads the
 * stored server id and checks the matching radio button: 1–4 map to rbLocal1–rbLocal4 and 5 to
 * rbStage. It then writes back the id, HTTP URL and socket URL for that choice, with -1 or an
 * unknown id falling back to 5. Each radio button's click handler stores its own id and URL pair
 * and closes the dialog, so other code must read SharedDataManager to see the result.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

public class ChangeServerDialog extends DialogFragment {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so instantiateView
     * can use it.
     */
    SharedDataManager sharedDataManager;
    @Nullable
    RadioGroup rgBtn;
    @Nullable
    RadioButton rbLocal1,rbLocal2,rbLocal3,rbLocal4,rbStage;

    Context mContext;

    public ChangeServerDialog() {
    }

    /**
     * Only delegates; unlike ChangeLanguageDialog there is no guard against showing two copies.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        sharedDataManager = SharedDataManager.getInstance(mContext);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, which happens after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflating with a null parent means layout parameters declared on the root element are
        // ignored.
        View view = inflater.inflate(R.layout.custom_change_server_dialog_layout, null);
        instantiateView(view);
        return view;
    }


    /**
     * Syncs the radio buttons with the stored server, then installs one click handler per button.
     */
    private void instantiateView(@NonNull View view) {
        rgBtn = view.findViewById(R.id.rg);

        rbLocal1 = view.findViewById(R.id.rb_local1);
        rbLocal2 = view.findViewById(R.id.rb_local2);
        rbLocal3 = view.findViewById(R.id.rb_local3);
        rbLocal4 = view.findViewById(R.id.rb_local4);
        rbStage = view.findViewById(R.id.rb_stage);

        // -1 marks "no server chosen yet"; that case goes to the else branch below and selects id
        // 5.
        if (sharedDataManager.getCurrentServerId() != -1){
            // Every branch rewrites the id and both URLs, so opening the dialog also restores the
            // URLs that belong to the stored id. For example, a stored id of 4 checks rbLocal4 and
            // writes case 4's URL pair again.
            switch (sharedDataManager.getCurrentServerId()){
                case 1:
                    rbLocal1.setChecked(true);
                    rbLocal2.setChecked(false);
                    rbLocal3.setChecked(false);
                    rbLocal4.setChecked(false);
                    rbStage.setChecked(false);
                    // Writing the same id back is harmless; the two URL writes that follow are
                    // what keep the stored values paired with it.
                    sharedDataManager.setCurrentServerId(1);
                    sharedDataManager.setCurrentServerUrl("http://192.168.1.127:8000");
                    sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
                    break;
                case 2:
                    rbLocal1.setChecked(false);
                    rbLocal2.setChecked(true);
                    rbLocal3.setChecked(false);
                    rbLocal4.setChecked(false);
                    rbStage.setChecked(false);
                    sharedDataManager.setCurrentServerId(2);
                    sharedDataManager.setCurrentServerUrl("http://192.168.1.127:8000");
                    sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
                    break;
                case 3:
                    rbLocal1.setChecked(false);
                    rbLocal2.setChecked(false);
                    rbLocal3.setChecked(true);
                    rbLocal4.setChecked(false);
                    rbStage.setChecked(false);
                    sharedDataManager.setCurrentServerId(3);
                    sharedDataManager.setCurrentServerUrl("http://192.168.1.127:3000");
                    sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
                    break;
                case 4:
                    rbLocal1.setChecked(false);
                    rbLocal2.setChecked(false);
                    rbLocal3.setChecked(false);
                    rbLocal4.setChecked(true);
                    rbStage.setChecked(false);
                    sharedDataManager.setCurrentServerId(4);
                    sharedDataManager.setCurrentServerUrl("http://192.168.1.129:3333");
                    sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.129:3333/adonis-ws");
                    break;
                case 5:
                    rbLocal1.setChecked(false);
                    rbLocal2.setChecked(false);
                    rbLocal3.setChecked(false);
                    rbLocal4.setChecked(false);
                    rbStage.setChecked(true);
                    sharedDataManager.setCurrentServerId(5);
                    sharedDataManager.setCurrentServerUrl("https://stage-server.example");
                    sharedDataManager.setCurrentSocketServerUrl("wss://stage-server.example/adonis-ws");
                    break;
                // Any id outside 1–5, e.g. 7, is replaced by 5 and rbStage is checked, so the
                // stored id always ends up in the 1–5 range.
                default:
                    rbLocal1.setChecked(false);
                    rbLocal2.setChecked(false);
                    rbLocal3.setChecked(false);
                    rbLocal4.setChecked(false);
                    rbStage.setChecked(true);
                    sharedDataManager.setCurrentServerId(5);
                    sharedDataManager.setCurrentServerUrl("https://stage-server.example");
                    sharedDataManager.setCurrentSocketServerUrl("wss://stage-server.example/adonis-ws");
                    break;
            }
        } else {
            rbLocal1.setChecked(false);
            rbLocal2.setChecked(false);
            rbLocal3.setChecked(false);
            rbLocal4.setChecked(false);
            rbStage.setChecked(true);
            sharedDataManager.setCurrentServerId(5);
            sharedDataManager.setCurrentServerUrl("https://stage-server.example");
            sharedDataManager.setCurrentSocketServerUrl("wss://stage-server.example/adonis-ws");
        }

        // Each handler sets all five check states by hand, saves its id and URLs, then dismisses;
        // the values stored must match the same-numbered switch case above, since reopening the
        // dialog rewrites them from that table.
        rbLocal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbLocal1.setChecked(true);
                rbLocal2.setChecked(false);
                rbLocal3.setChecked(false);
                rbLocal4.setChecked(false);
                rbStage.setChecked(false);
                sharedDataManager.setCurrentServerId(1);
                sharedDataManager.setCurrentServerUrl("http://192.168.1.127:8000");
                sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");

                // Closes right after the choice is saved; there is no callback, so the caller
                // learns of the change only through SharedDataManager.
                dismiss();
            }
        });

        rbLocal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbLocal1.setChecked(false);
                rbLocal2.setChecked(true);
                rbLocal3.setChecked(false);
                rbLocal4.setChecked(false);
                rbStage.setChecked(false);
                sharedDataManager.setCurrentServerId(2);
                sharedDataManager.setCurrentServerUrl("http://192.168.1.127:8000");
                sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");

                dismiss();
            }
        });

        // Keep this handler's URL pair identical to case 3 above, or reopening the dialog will
        // silently switch the stored URLs.
        rbLocal3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbLocal1.setChecked(false);
                rbLocal2.setChecked(false);
                rbLocal3.setChecked(true);
                rbLocal4.setChecked(false);
                rbStage.setChecked(false);
                sharedDataManager.setCurrentServerId(3);
                sharedDataManager.setCurrentServerUrl("http://192.168.1.127:3000");
                sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
                dismiss();
            }
        });

        rbLocal4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbLocal1.setChecked(false);
                rbLocal2.setChecked(false);
                rbLocal3.setChecked(false);
                rbLocal4.setChecked(true);
                rbStage.setChecked(false);
                sharedDataManager.setCurrentServerId(4);
                sharedDataManager.setCurrentServerUrl("http://192.168.1.129:3333");
                sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.129:3333/adonis-ws");


                dismiss();
            }
        });

        // Id 5 is also the fallback choice, so this handler and the fallback branches must store
        // the same values.
        rbStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbLocal1.setChecked(false);
                rbLocal2.setChecked(false);
                rbLocal3.setChecked(false);
                rbLocal4.setChecked(false);
                rbStage.setChecked(true);
                sharedDataManager.setCurrentServerId(5);
                sharedDataManager.setCurrentServerUrl("https://stage-server.example");
                sharedDataManager.setCurrentSocketServerUrl("wss://stage-server.example/adonis-ws");

                dismiss();
            }
        });

    }
}
