/*
 * Shows a map of one zone's wards in a ZoneMapFragment, taking the zone from the static
 * Utils.zoneWards and showing its region name as the toolbar title. The toolbar hides the zone bar
 * and filter icon and shows a shift icon and label chosen from the stored shift id. Legend
 * checkbox callbacks are forwarded to the map fragment held in a field. If no zone data is set,
 * the activity finishes without adding the fragment. The static value is cleared in onDestroy only
 * when the activity is finishing.
 */
package com.norlemex.iswm.officialapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.LegendsAdapter;
import com.norlemex.iswm.officialapp.others.LocaleHelper;
import com.norlemex.iswm.officialapp.ui.ZoneMapFragment;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

public class ZoneWardActivity extends AppCompatActivity implements LegendsAdapter.LegendsAdapterInterface {

    TextView tvHead;
    TextView tvShiftTime;
    ImageView ivShift;
    SharedDataManager sharedDataManager;
    /**
     * The legend callbacks skip forwarding while this is null, as when the activity finished for
     * lack of zone data.
     */
    ZoneMapFragment liveTrackVehicleFragment;
    private String currentLanguage = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_ward);

        sharedDataManager = SharedDataManager.getInstance(this);
        currentLanguage = sharedDataManager.getCurrentLanguage();

        ((RelativeLayout) findViewById(R.id.rl_toolbar_zone)).setVisibility(View.GONE);
        ImageView ivMainMenu = findViewById(R.id.iv_menu);
        ivMainMenu.setVisibility(View.INVISIBLE);
        ivMainMenu.setImageResource(R.drawable.color_tipper_new);

        findViewById(R.id.ll_shift).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_filter).setVisibility(View.GONE);
        tvHead = findViewById(R.id.tv_head);
        tvHead.setTextColor(ContextCompat.getColor(this, android.R.color.white));

        ivShift = findViewById(R.id.iv_shift);
        tvShiftTime = findViewById(R.id.tv_shift_time);
        // Shift ids 1 and 2 select morning and evening; any other stored value, such as 0 or 3, is
        // mapped to -1 and shows the no-shift label.
        if (sharedDataManager.getCurrentShiftId() == 1) {
            setShiftData(1);
        } else if (sharedDataManager.getCurrentShiftId() == 2) {
            setShiftData(2);
        } else {
            setShiftData(-1);
        }

        // The region name is prefixed with an empty string, so a null name shows as the text
        // "null" rather than throwing. The zone model reaches the fragment as the wardModel
        // argument.
        if (Utils.zoneWards != null) {
            tvHead.setText("" + Utils.zoneWards.getRegionName());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(ZoneMapFragment.class.getName());
            liveTrackVehicleFragment = new ZoneMapFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wardModel", Utils.zoneWards);
            liveTrackVehicleFragment.setArguments(bundle);
            transaction.add(R.id.frame_layout, liveTrackVehicleFragment, ZoneMapFragment.class.getName());
            transaction.commit();
        } else {
            this.finish();
        }
    }

    /**
     * The static zone data is cleared when the activity finishes, and kept while a
     * rotation recreates it. A later launch without a fresh value then finishes instead of showing
     * the old zone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            Utils.zoneWards = null;
        }
    }


    /**
     * Sets the shift icon and label, catching and printing any exception from the resource calls
     * so the screen keeps running.
     */
    public void setShiftData(int shift_id) {
        try {
            if (shift_id == 1) {
                ivShift.setImageResource(R.drawable.icon_morning);
                tvShiftTime.setText(getResources().getString(R.string.morning));
            } else if (shift_id == 2) {
                ivShift.setImageResource(R.drawable.icon_evening);
                tvShiftTime.setText(getResources().getString(R.string.evening));
            } else {
                ivShift.setImageResource(-1);
                tvShiftTime.setText(getResources().getString(R.string.no_shift));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the default back action the activity finishes, which lets onDestroy clear the static
     * zone data.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getFragmentManager().popBackStack();
        this.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase, currentLanguage));
    }

    /**
     * Planned-route legend checkbox: toggles the route's visibility on the zone map fragment when
     * one exists.
     */
    @Override
    public void onPlannedRouteChecked(boolean isChecked) {
        if (liveTrackVehicleFragment != null) {
            liveTrackVehicleFragment.isPlannedRouteVisible(isChecked);
        }
    }

    /**
     * Legend checkbox for one route point: shows or hides that point's alert markers on the zone
     * map fragment.
     */
    @Override
    public void onPlannedRouteChecked(String routePoint, boolean isChecked) {
        if (liveTrackVehicleFragment != null) {
            liveTrackVehicleFragment.setOnAlertMarkerVisible(routePoint, isChecked);
        }
    }
}
