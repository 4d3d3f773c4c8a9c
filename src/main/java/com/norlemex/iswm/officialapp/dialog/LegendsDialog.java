/*
 * Displays map legends in a ListView inside a dialog sized to the screen. The list is built from
 * legend entries passed in the arguments, plus toggle rows that the dialog adds itself. The order
 * is general legends, then ward legends, then an optional lanes checkbox row, and the
 * planned-route row last. Argument flags decide whether the lanes row exists and whether each
 * toggle row starts checked. A static flag makes show ignore calls while an instance is up.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.LegendsAdapter;
import com.norlemex.iswm.officialapp.models.Legends;
import com.norlemex.iswm.officialapp.others.LegendsType;

import java.util.ArrayList;

public class LegendsDialog extends DialogFragment {
    ListView lvLegends;
    private LegendsAdapter legendsAdapter;

    private Context mContext;
    ArrayList<Legends> legendsList = new ArrayList<>();
    /**
     * Static and shared by every LegendsDialog. It is set after a successful show and cleared in
     * onDismiss.
     */
    private static boolean legendsDialogShown=false;
    RelativeLayout rlMain;
    /**
     * Replaced by the ward_legends argument when that key is present. The result may be null, so
     * it is null-checked before merging.
     */
    ArrayList<Legends> wardLegendsList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_legends_dialog, container);

        Bundle b = getArguments();
        if(b != null){
            if(b.get("legends") != null) {
                // Copied into the existing list rather than assigned, so the later adds go to this
                // dialog's own list.
                ArrayList<Legends> list = b.getParcelableArrayList("legends");
                legendsList.addAll(list);
            }

            if(b.get("ward_legends")!=null) {
                wardLegendsList=b.getParcelableArrayList("ward_legends");
            }
        }

        rlMain = (RelativeLayout) view.findViewById(R.id.rl_main);

        // mContext is set in onAttach, which runs before onCreateView. The panel is the screen
        // width less 50 px wide and the screen height less 150 px tall. For example, a 1080x2340
        // screen gives 1030x2190.
        DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
        final int wd = dm.heightPixels;
        final int ht = dm.widthPixels-50;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ht, wd - 150);
        rlMain.setLayoutParams(layoutParams);

        if(wardLegendsList!=null) {
            legendsList.addAll(wardLegendsList);
        }

        if(b!=null) {
            // The lanes row is added only when isLanesOption is present and true.
            if(b.get("isLanesOption")!=null){
                if (b.getBoolean("isLanesOption")) {
                    Legends legends = new Legends();
                    legends.setLegendsType(LegendsType.ICON_CHECKBOX_MARKER);
                    legends.setLegendsIcon(R.drawable.lane);
                    legends.setLegendsName(getResources().getString(R.string.lanes));
                    legends.setMarkerAlertType("lanes");
                    // Starts checked unless isLanesVisible is present and false, so a missing key
                    // means checked.
                    legends.setPlannedRoute((b.get("isLanesVisible") == null) || b.getBoolean("isLanesVisible"));
                    legendsList.add(legends);
                }
            }

        }

        // The planned-route row is always added, and it is always the last row.
        Legends legends = new Legends();
        legends.setLegendsType(LegendsType.ICON_CHECKBOX);
        legends.setLegendsIcon(R.drawable.planned_route);
        legends.setLegendsName(getResources().getString(R.string.planned_route));
        legends.setMarkerAlertType("planned_routes");
        // Starts checked unless isPlannedRouteVisible is present and false. With no arguments at
        // all, it is checked.
        legends.setPlannedRoute((b == null) || (b.get("isPlannedRouteVisible") == null) || b.getBoolean("isPlannedRouteVisible"));

        legendsList.add(legends);

        lvLegends = (ListView) view.findViewById(R.id.lv_legends);
        legendsAdapter = new LegendsAdapter(mContext, legendsList);
        lvLegends.setAdapter(legendsAdapter);

        return view;
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if(legendsDialogShown){
            return;
        }
        super.show(manager, tag);
        legendsDialogShown = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        legendsDialogShown = false;
        super.onDismiss(dialog);
    }

}
