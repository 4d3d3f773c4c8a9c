/*
 * Builds a four-tab screen whose TabLayout tabs mirror the pages of a ViewPager, and sets the
 * visibility of toolbar views that belong to the host activity. onCreateView loads
 * SharedDataManager, then initViewPager adds the tabs, sizes the adapter from the tab count and
 * wires listeners both ways: tab taps move the pager, and pager scrolling moves the tab indicator.
 * The toolbar views are found in the activity, not in this fragment's view, so they outlive it,
 * and the lifecycle callbacks from onResume to onDetach each put them back into the same visible
 * state. getFragment and navigateToTab let other code read or change the current page.
 */
package com.norlemex.iswm.officialapp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.ViewPagerFragmentAdapter;
import com.norlemex.iswm.officialapp.dialog.LoadingDialog;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.Locale;

/**
 * Acts as its own tab and page listener, so the pager and the tab strip stay in step without
 * separate listener objects.
 */
public class MainFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private TabLayout tabLayout;
    private ViewPagerFragmentAdapter adapter;
    private ViewPager viewPager;
    private RelativeLayout rlToolbarZone, rl_notification;
    private LinearLayout ll_profile, ll_shift;
    private AppCompatSpinner spToolbarZone;
    private LoadingDialog loadingDialog;
    private SharedDataManager sharedDataManager;
    private TextView toolBarTitle;
    private static TextView tvShiftTime;
    private static ImageView ivShiftIcon;
    private ImageView ivFilter;
    public static Activity mActivity;
    public static Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the view is not attached here; the fragment manager attaches the
        // returned view.
        View view = inflater.inflate(R.layout.layout_fragment_main, null);
        // This must come before initViewPager, which reads the role id to choose the second tab's
        // label.
        sharedDataManager = SharedDataManager.getInstance(getContext());
        initViewPager(view);
        return view;
    }

    private void initViewPager(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        // These lookups search the activity's layout, so they only succeed while the fragment is
        // attached and the activity contains these ids.
        rlToolbarZone = getActivity().findViewById(R.id.rl_toolbar_zone);
        rl_notification = getActivity().findViewById(R.id.rl_notification);
        ll_profile = getActivity().findViewById(R.id.ll_profile);
        ll_shift = getActivity().findViewById(R.id.ll_shift);
        spToolbarZone = getActivity().findViewById(R.id.sp_toolbar_zone);
        ivFilter = getActivity().findViewById(R.id.iv_filter);
        toolBarTitle = getActivity().findViewById(R.id.tv_head);
        rlToolbarZone.setVisibility(View.VISIBLE);
        spToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.dashboard)));
        // A role id of 8 gives the second tab the ward label, formatted with an empty argument and
        // then trimmed; every other role gets the zone label. There are four tabs in both cases,
        // so the adapter's page count does not change.
        if(sharedDataManager.getRoleId() == 8) {
            tabLayout.addTab(tabLayout.newTab().setText(
                    String.format(Locale.getDefault(), getResources().getString(R.string.ward_number), "").trim()));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.zone)));
        }
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.live_tracking)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.all_vehicles)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        viewPager = view.findViewById(R.id.pager);
        // Setting the limit to the tab count (4) keeps up to four pages on each side of the
        // current one, so none of the four pages is destroyed while swiping.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        // Pages are handed to this fragment's child manager so they follow its view.
        adapter = new ViewPagerFragmentAdapter(getContext(), getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setOnTabSelectedListener(this);
        // The screen opens on index 2, the third tab. Both listeners are already attached by this
        // point.
        viewPager.setCurrentItem(2);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (viewPager != null) {
            // A tab that has no TabLayout reports position -1, and this check skips it.
            if (tab.getPosition() != -1) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting acts like selecting, so tapping the current tab sets the pager's page again.
        if (viewPager != null) {
            if (tab.getPosition() != -1) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The fractional offset lets the indicator follow the swipe. For example, position 1 with
        // offset 0.5 puts it halfway between the second and third tabs.
        tabLayout.setScrollPosition(position, positionOffset, true);

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onResume() {
        super.onResume();

        // The tab layout only supplies a view for the keyboard call to work with.
        Utils.hideKeyboard(getContext(), tabLayout);

        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The activity's toolbar views are set again here because other screens may have changed
        // them.
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        Utils.hideKeyboard(getContext(), tabLayout);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Unlike onResume and onPause, this callback and the later teardown callbacks also make
        // the notification area visible.
        rl_notification.setVisibility(View.VISIBLE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after the superclass call, so the fragment's own view may already be gone.
        // Only the activity-owned views are touched.
        rl_notification.setVisibility(View.VISIBLE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the same reset as in onStop.
        rl_notification.setVisibility(View.VISIBLE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After onDetach the fragment has no activity, but the view references it holds are still
        // usable.
        rl_notification.setVisibility(View.VISIBLE);
        rlToolbarZone.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
    }

    /**
     * Each page index has a fixed fragment type: 0 is HomeFragment, 1 is ZoneFragment, 2 is
     * LiveTrackingFragment and 3 is AllVehicleFragment. The method returns null if there is no
     * pager or adapter, or if the index is outside 0 to 3. If the adapter returns a different type
     * for an index, the cast throws.
     */
    public Fragment getFragment() {
        Fragment fragment = null;
        if (viewPager != null && viewPager.getAdapter() != null) {
            if (viewPager.getCurrentItem() == 0) {
                fragment = (HomeFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            } else if (viewPager.getCurrentItem() == 1) {
                fragment = (ZoneFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            } else if (viewPager.getCurrentItem() == 2) {
                fragment = (LiveTrackingFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            } else if (viewPager.getCurrentItem() == 3) {
                fragment = (AllVehicleFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            }
        }
        return fragment;
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE clears the whole activity back stack before the
     * page changes. Only indexes 0 to 2 change the page; any other value, including 3, only clears
     * the stack. If there is no pager, nothing happens.
     */
    public void navigateToTab(int i) {
        if (viewPager != null) {
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            switch (i) {

                case 0:
                    viewPager.setCurrentItem(i);
                    break;
                case 1:
                    viewPager.setCurrentItem(i);
                    break;
                case 2:
                    viewPager.setCurrentItem(i);
                    break;

            }
        }
    }




}
