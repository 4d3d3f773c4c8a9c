/*
 * Supplies the pages of a tabbed FragmentStatePagerAdapter: page 0 is home, page 1 is the route or
 * zone screen chosen by the stored role id, page 2 is live tracking and page 3 lists all vehicles.
 * getCount returns the tab count given to the constructor.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norlemex.iswm.officialapp.ui.AllVehicleFragment;
import com.norlemex.iswm.officialapp.ui.HomeFragment;
import com.norlemex.iswm.officialapp.ui.LiveTrackingFragment;
import com.norlemex.iswm.officialapp.ui.RouteFragment;
import com.norlemex.iswm.officialapp.ui.ZoneFragment;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

    int tabCount;
    SharedDataManager sharedDataManager;

    public ViewPagerFragmentAdapter(Context context, FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
        sharedDataManager = SharedDataManager.getInstance(context);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;

        switch (i) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                // The role is read each time this page is created; role id 8 gets RouteFragment
                // and every other role gets ZoneFragment.
                if (sharedDataManager.getRoleId() == 8) {
                    fragment = new RouteFragment();
                } else {
                    fragment = new ZoneFragment();
                }
                break;
            case 2:
                fragment = new LiveTrackingFragment();
                break;
            case 3:
                fragment = new AllVehicleFragment();
                break;
            // Any index past 3 returns null, so a tabCount above 4 would ask for a page this
            // method cannot build.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
