/*
 * Shows one route's details in a RouteDetailFragment, taking the route from the static
 * Utils.routeItem instead of the intent. The shared toolbar is trimmed to a white "route detail"
 * title and a shift icon and label chosen from the stored shift id. If no route item is set, the
 * activity finishes at once. onDestroy clears the static value only when the activity is really
 * finishing, so back navigation and later launches work against that cleared state.
 */
package com.norlemex.iswm.officialapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.others.LocaleHelper;
import com.norlemex.iswm.officialapp.ui.RouteDetailFragment;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

public class RouteDetailActivity extends AppCompatActivity {

    TextView tvHead;
    TextView tvShiftTime;
    ImageView ivShift;
    SharedDataManager sharedDataManager;
    private String currentLanguage = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);

        sharedDataManager = SharedDataManager.getInstance(this);
        currentLanguage = sharedDataManager.getCurrentLanguage();

        ((RelativeLayout) findViewById(R.id.rl_toolbar_zone)).setVisibility(View.GONE);
        ImageView ivMainMenu = findViewById(R.id.iv_menu);
        ivMainMenu.setVisibility(View.INVISIBLE);
        ivMainMenu.setImageResource(R.drawable.color_tipper_new);

        ((LinearLayout) findViewById(R.id.ll_shift)).setVisibility(View.VISIBLE);
        tvHead = findViewById(R.id.tv_head);
        tvHead.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        tvHead.setText(getResources().getString(R.string.route_detail));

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

        // The route is passed to the fragment as the parcelable routeDetail argument and added
        // with the enter and exit animations under its class name.
        if (Utils.routeItem != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("routeDetail", Utils.routeItem);
            RouteDetailFragment liveTrackVehicleFragment = new RouteDetailFragment();
            liveTrackVehicleFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            transaction.add(R.id.frame_layout, liveTrackVehicleFragment, RouteDetailFragment.class.getName());
            transaction.addToBackStack(RouteDetailFragment.class.getName());
            transaction.commit();
        } else {
            this.finish();
        }
    }

    /**
     * Sets the toolbar's shift icon and label. Any exception from the resource calls is caught and
     * printed rather than ending the screen.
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
     * The static route item is cleared when the activity finishes, and kept while a
     * rotation recreates it. A later launch without a fresh value then finishes instead of showing
     * the old route.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            Utils.routeItem = null;
        }
    }

    /**
     * After the default back action the activity finishes, which lets onDestroy clear the static
     * route item.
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
}
