/*
 * Inflates the same route layout as the fuel entitlement screen but keeps only its search field.
 * That field is used to hide the keyboard each time the fragment resumes or pauses.
 */
package com.norlemex.iswm.officialapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.utils.Utils;

public class FuelSummaryFragment extends Fragment {

    /**
     * The only view kept; onResume and onPause use it to hide the keyboard.
     */
    EditText etSearch;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reuses the route list layout; its list and clear icon get no data or listeners here.
        View view = inflater.inflate(R.layout.layout_fragment_route, null);

        instantiateView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void instantiateView(View view) {

        etSearch = view.findViewById(R.id.et_search);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard through the search field, the same as onPause.
        Utils.hideKeyboard(getContext(), etSearch);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), etSearch);
    }
}
