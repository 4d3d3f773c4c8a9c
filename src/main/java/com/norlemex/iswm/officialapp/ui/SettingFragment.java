/*
 * Lets the user pick one of four server choices with radio buttons and saves the choice in
 * SharedDataManager as a server id, an HTTP base URL and a socket URL. On view creation it reads
 * the saved id, checks the matching button and writes that choice's URLs again. A saved id of -1
 * or any unknown id checks the first button and saves the default remote host. Each button's click
 * handler saves its values at once, with no confirm step, so the next stored-URL read picks them
 * up.
 */
package com.norlemex.iswm.officialapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

public class SettingFragment extends Fragment {
    /**
     * The four choice buttons, the shared settings store and their radio group; all are filled in
     * onCreateView before any use.
     */
    RadioButton rbLocal1,rbLocal2,rbLocal3,rbLocal4;
    SharedDataManager sharedDataManager;
    RadioGroup rgBtn;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_setting, null);
        // The store is fetched before instantiateView, which reads from it.
        sharedDataManager = SharedDataManager.getInstance(getContext());
        instantiateView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    private void instantiateView(View view) {
        rgBtn = view.findViewById(R.id.rg);
        rbLocal1 = view.findViewById(R.id.rb_local1);
        rbLocal2 = view.findViewById(R.id.rb_local2);
        rbLocal3 = view.findViewById(R.id.rb_local3);
        rbLocal4 = view.findViewById(R.id.rb_local4);


        // -1 stands for no local server chosen and leads to the else branch below with the default
        // remote host.
        if(sharedDataManager.getCurrentServerId()!=-1){
            int serverId = sharedDataManager.getCurrentServerId();
            switch (serverId){
                // Choices 1 and 2 save the same two URLs and differ only in the stored id.
                case 1:
                    rbLocal1.setChecked(true);
                    rbLocal2.setChecked(false);
                    rbLocal3.setChecked(false);
                    rbLocal4.setChecked(false);
                    sharedDataManager.setCurrentServerId(1);
                    sharedDataManager.setCurrentServerUrl("http://192.168.1.127:8000");
                    sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
                    break;

                case 2:
                    rbLocal1.setChecked(false);
                    rbLocal2.setChecked(true);
                    rbLocal3.setChecked(false);
                    rbLocal4.setChecked(false);
                    sharedDataManager.setCurrentServerId(2);
                    sharedDataManager.setCurrentServerUrl("http://192.168.1.127:8000");
                    sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
                    break;

                // Choice 3 saves an HTTP port that differs from the port in its socket URL.
                case 3:
                    rbLocal1.setChecked(false);
                    rbLocal2.setChecked(false);
                    rbLocal3.setChecked(true);
                    rbLocal4.setChecked(false);
                    sharedDataManager.setCurrentServerId(3);
                    sharedDataManager.setCurrentServerUrl("http://192.168.1.127:3000");
                    sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
                    break;
                case 4:
                    rbLocal1.setChecked(false);
                    rbLocal2.setChecked(false);
                    rbLocal3.setChecked(false);
                    rbLocal4.setChecked(true);
                    sharedDataManager.setCurrentServerId(4);
                    sharedDataManager.setCurrentServerUrl("http://192.168.1.129:3333");
                    sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.129:3333/adonis-ws");
                    break;

                // Any other stored id checks the first button but saves id 4 with the default
                // remote URLs. The next time the view is built, id 4 reaches case 4, which checks
                // the fourth button and saves that choice's local URLs.
                default:
                    rbLocal1.setChecked(true);
                    rbLocal2.setChecked(false);
                    rbLocal3.setChecked(false);
                    rbLocal4.setChecked(false);
                    sharedDataManager.setCurrentServerId(4);
                    sharedDataManager.setCurrentServerUrl("https://api.server.example");
                    sharedDataManager.setCurrentSocketServerUrl("wss://api.server.example/adonis-ws");

                    break;
            }
        } else {
            rbLocal1.setChecked(true);
            rbLocal2.setChecked(false);
            rbLocal3.setChecked(false);
            rbLocal4.setChecked(false);
            // Saving -1 again keeps the default state, so every later visit comes back to this
            // branch until a button is tapped.
            sharedDataManager.setCurrentServerId(-1);
            sharedDataManager.setCurrentServerUrl("https://api.server.example");
            sharedDataManager.setCurrentSocketServerUrl("wss://api.server.example/adonis-ws");

        }
        // Each handler sets all four check states so only the tapped button stays checked. It then
        // saves the same id and URLs as the matching case in the restore switch above.
        rbLocal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Local Server 1 Clicked");
                rbLocal1.setChecked(true);
                rbLocal2.setChecked(false);
                rbLocal3.setChecked(false);
                rbLocal4.setChecked(false);
                sharedDataManager.setCurrentServerId(1);
                sharedDataManager.setCurrentServerUrl("http://192.168.1.127:8000");
                sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
            }
        });

        rbLocal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Local Server 2 Clicked");
                rbLocal1.setChecked(false);
                rbLocal2.setChecked(true);
                rbLocal3.setChecked(false);
                rbLocal4.setChecked(false);
                sharedDataManager.setCurrentServerId(2);
                sharedDataManager.setCurrentServerUrl("http://192.168.1.127:8000");
                sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
            }
        });

        rbLocal3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Local Server 3 Clicked");
                rbLocal1.setChecked(false);
                rbLocal2.setChecked(false);
                rbLocal3.setChecked(true);
                rbLocal4.setChecked(false);
                sharedDataManager.setCurrentServerId(3);
                sharedDataManager.setCurrentServerUrl("http://192.168.1.127:3000");
                sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.127:8000/adonis-ws");
            }
        });
        rbLocal4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Local Server 4 Clicked");
                rbLocal1.setChecked(false);
                rbLocal2.setChecked(false);
                rbLocal3.setChecked(false);
                rbLocal4.setChecked(true);
                sharedDataManager.setCurrentServerId(4);
                sharedDataManager.setCurrentServerUrl("http://192.168.1.129:3333");
                sharedDataManager.setCurrentSocketServerUrl("ws://192.168.1.129:3333/adonis-ws");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard on resume and on pause, passing the radio group as the view with the
        // context.
        Utils.hideKeyboard(getContext(),rgBtn);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(),rgBtn);
    }

}
