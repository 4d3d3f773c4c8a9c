/*
 * Shows profile values read from SharedDataManager in a layout whose contact fields start disabled
 * and read-only, and unlocks the mobile, alternate mobile and email fields when the edit area is
 * tapped. Besides its own layout, it reaches into toolbar views owned by the host activity and
 * changes their visibility. onResume shows the profile title and hides the zone row, shift row and
 * filter icon. Pause, stop, view destruction, destroy and detach bring those back and hide the
 * title. The mIsEditMode flag is shared by the edit click listener and the mobile field's focus
 * listener, and decides whether the mobile field keeps its key listener.
 */
package com.norlemex.iswm.officialapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;

public class ProfileFragment extends Fragment {

    /**
     * Only its image is swapped on entering edit mode; the click itself is handled on edimg.
     */
    private ImageView img_edit;
    TextView tvName, tvDepartment, tvDesignation;
    EditText tvMobile, tvAltMobile, tvEmail;
    SharedDataManager sharedDataManager;

    private RelativeLayout edimg;
    /**
     * Starts false and is set true by the first tap on edimg; nothing in this class sets it back
     * to false.
     */
    private boolean mIsEditMode;
    /**
     * Holds the mobile field's own key listener so edit mode can restore typing after it was set
     * to null; stays null if instantiateView runs while mIsEditMode is already true.
     */
    private KeyListener originalKeyListener;
    private ImageView ivFilter;
    private TextView toolBarTitle;
    RelativeLayout rlToolbarZone, rl_notification;
    AppCompatSpinner spToolbarZone;
    LinearLayout ll_profile, ll_shift;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * The SharedDataManager singleton is fetched before instantiateView because that method reads
     * profile values from it at once. Inflating with a null parent means the container's layout
     * params are not applied to the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_fragment_profile, null);
        sharedDataManager = SharedDataManager.getInstance(getContext());
        instantiateView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The toolbar views are looked up through getActivity(), so this needs an attached activity
     * whose layout holds every id used here; a missing id yields null and a NullPointerException
     * on the next setVisibility call.
     */
    private void instantiateView(View view) {
        rlToolbarZone = getActivity().findViewById(R.id.rl_toolbar_zone);
        rl_notification = getActivity().findViewById(R.id.rl_notification);
        ll_profile = getActivity().findViewById(R.id.ll_profile);
        ll_shift = getActivity().findViewById(R.id.ll_shift);
        rlToolbarZone.setVisibility(View.VISIBLE);
        spToolbarZone = (AppCompatSpinner) getActivity().findViewById(R.id.sp_toolbar_zone);
        ivFilter = getActivity().findViewById(R.id.iv_filter);
        toolBarTitle = getActivity().findViewById(R.id.tv_head);
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.VISIBLE);
        toolBarTitle.setText(getResources().getString(R.string.profile));

        tvName = view.findViewById(R.id.tvName);
        img_edit = view.findViewById(R.id.img_edit);
        edimg = view.findViewById(R.id.edimg);
        tvMobile = view.findViewById(R.id.tv_mobile);
        tvAltMobile = view.findViewById(R.id.tv_alt_mobile);
        tvEmail = view.findViewById(R.id.tv_email);
        tvDepartment = view.findViewById(R.id.tv_department);
        tvDesignation = view.findViewById(R.id.tv_designation);

        // On a newly created fragment mIsEditMode is false, so the first view creation always
        // fills and locks the fields here.
        if (!mIsEditMode) {
            tvName.setText(sharedDataManager.getName());
            tvMobile.setText(sharedDataManager.getMobile());
            tvAltMobile.setText(sharedDataManager.getAltMobile());
            tvEmail.setText(sharedDataManager.getEmail());
            tvDepartment.setText(sharedDataManager.getDepartment());
            tvDesignation.setText(sharedDataManager.getDesignation());

            tvName.setEnabled(false);
            tvMobile.setEnabled(false);
            tvAltMobile.setEnabled(false);
            tvEmail.setEnabled(false);

            // A disabled EditText can still be re-enabled, so clearing the key listener is what
            // stops it taking typed characters; the saved listener is put back when edit mode
            // starts.
            originalKeyListener = tvMobile.getKeyListener();
            tvMobile.setKeyListener(null);
        }

        // The body runs only on the first tap; later taps fail the check and do nothing.
        edimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mIsEditMode) {
                    tvMobile.setFocusable(true);

                    // The flag is set before focus is requested, so the focus listener already
                    // sees edit mode if focus moves during the steps below.
                    mIsEditMode = true;
                    tvMobile.setKeyListener(originalKeyListener);
                    tvMobile.requestFocus();
                    tvMobile.setFocusableInTouchMode(true);
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT is a request that the system may decline, so the keyboard is
                    // not guaranteed to appear.
                    imm.showSoftInput(tvMobile, InputMethodManager.SHOW_IMPLICIT);

                    // Enable Textview's
                    tvEmail.setEnabled(true);
                    tvMobile.setEnabled(true);
                    tvAltMobile.setEnabled(true);

                    // Change Edit Icon to Save Icon
                    img_edit.setImageResource(R.drawable.ic_check_white);
                }
            }
        });

        tvMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On losing focus, hide the keyboard; the key listener is dropped only outside
                // edit mode, so the mobile field keeps taking typed input while mIsEditMode is true.
                if (!b) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(tvMobile.getWindowToken(), 0);
                    if (!mIsEditMode) {
                        tvMobile.setKeyListener(null);
                    }
                }
            }
        });
    }

    /**
     * Runs after instantiateView each time the fragment comes to the front and overrides its
     * toolbar setup: the zone row, shift row and filter icon end up hidden even though
     * instantiateView made them visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        rlToolbarZone.setVisibility(View.GONE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        toolBarTitle.setVisibility(View.VISIBLE);
        toolBarTitle.setText(getResources().getString(R.string.profile));
    }

    /**
     * Repeats the restore block from onPause; by this point onPause has already applied it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.profile));
    }

    /**
     * Same restore block again; it has no effect if the earlier callbacks already ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.profile));
    }

    /**
     * Same restore block; it runs when the view goes away, for example while the fragment sits on
     * the back stack.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.profile));
    }

    /**
     * Same restore block as onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.profile));
    }

    /**
     * The first of the five identical restore blocks to run when the fragment leaves the
     * foreground. Any change to the toolbar state on exit must be made in onPause, onStop,
     * onDestroyView, onDestroy and onDetach alike.
     */
    @Override
    public void onPause() {
        super.onPause();
        rlToolbarZone.setVisibility(View.VISIBLE);
        rl_notification.setVisibility(View.VISIBLE);
        ll_shift.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitle.setText(getResources().getString(R.string.profile));
    }
}
