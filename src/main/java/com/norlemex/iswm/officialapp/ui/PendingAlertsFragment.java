/*
 * Shows a route-layout screen whose swipe-to-refresh loads nothing: the refresh indicator simply
 * stops after five seconds. The keyboard is hidden whenever the screen resumes or pauses.
 */
package com.norlemex.iswm.officialapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.utils.Utils;

public class PendingAlertsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_route,null);
        instantiateView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void instantiateView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // No data is fetched, so the indicator is only switched off after 5000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(getContext(),swipeRefreshLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), swipeRefreshLayout);
    }
}
