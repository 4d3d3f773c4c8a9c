/*
 * Lets the user choose a report period of today, the last seven days or a custom from/to range,
 * then opens ViewReportFragment with that choice. The three radio buttons are kept mutually
 * exclusive by their own click listeners, and only the custom choice shows the date rows. Tapping
 * a date row opens a date picker through Utils, which is given the matching date text view. The
 * search button maps the checked button to a type number, checks the custom range, and builds a
 * new Bundle holding the id from this fragment's own arguments, the type and the dates. The
 * keyboard is hidden on resume and pause.
 */
package com.norlemex.iswm.officialapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReportFilterFragment extends Fragment {

    TextView btnSearch, tvFromDate, tvToDate;
    LinearLayout llDateFilter;
    /**
     * Each radio listener sets all three checked states itself, so after any click exactly one is
     * checked.
     */
    RadioButton rbToday, rbLastSevenDay, rbTimePeriod;
    RelativeLayout rlFromDate, rlToDate;
    SharedDataManager sharedDataManager;

    /**
     * Inflating with a null parent means the container's layout params are not applied to the root
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_fragment_report_filter, null);
        sharedDataManager = SharedDataManager.getInstance(getContext());
        instantiateView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void instantiateView(View view) {
        btnSearch = view.findViewById(R.id.btn_search);
        llDateFilter = view.findViewById(R.id.ll_date_filter);
        rlFromDate = view.findViewById(R.id.rl_from_date);
        rlToDate = view.findViewById(R.id.rl_to_date);
        tvFromDate = view.findViewById(R.id.tv_from_date);
        tvToDate = view.findViewById(R.id.tv_to_date);

        rbToday = view.findViewById(R.id.rb_today);
        rbLastSevenDay = view.findViewById(R.id.rb_last_seven_days);
        rbTimePeriod = view.findViewById(R.id.rb_time_period);
        // Hides the custom date rows and fills both date texts with today's date. Search sends
        // empty date strings for this type, so these values are not used by it.
        rbToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbToday.setChecked(true);
                rbLastSevenDay.setChecked(false);
                rbTimePeriod.setChecked(false);
                llDateFilter.setVisibility(View.GONE);
                tvFromDate.setText(setCurrentDate());
                tvToDate.setText(setCurrentDate());
            }
        });

        // Both date texts are set to today, not to seven days back; for type 2 search sends empty
        // date strings, so the span is decided by the receiver of the type.
        rbLastSevenDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbToday.setChecked(false);
                rbLastSevenDay.setChecked(true);
                rbTimePeriod.setChecked(false);
                llDateFilter.setVisibility(View.GONE);
                tvFromDate.setText(setCurrentDate());
                tvToDate.setText(setCurrentDate());
            }
        });
        // Shows the date rows and resets both dates to today, so the default custom range is a
        // single day; equal dates pass the check in search.
        rbTimePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbToday.setChecked(false);
                rbLastSevenDay.setChecked(false);
                rbTimePeriod.setChecked(true);
                llDateFilter.setVisibility(View.VISIBLE);
                tvFromDate.setText(setCurrentDate());
                tvToDate.setText(setCurrentDate());
            }
        });
        rlFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens at today's date, not at the date already shown.
                // Calendar.MONTH is zero-based (January is 0) and is passed to Utils as is.
                Calendar calendar = Calendar.getInstance();
                Utils.showDatePicker(getContext(), calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH), tvFromDate, false);
            }
        });
        rlToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                Utils.showDatePicker(getContext(), calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH), tvToDate, false);
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays -1 only if no radio button is checked. Otherwise today maps to 1, last
                // seven days to 2 and time period to 3; because of the if/else order, if more than
                // one were checked the earlier one would win.
                int typeId = -1;
                if (rbToday.isChecked()) {
                    typeId = 1;
                } else if (rbLastSevenDay.isChecked()) {
                    typeId = 2;
                } else if (rbTimePeriod.isChecked()) {
                    typeId = 3;
                }
                if (typeId == -1) {
                    Utils.showSnackBar(btnSearch, getLayoutInflater(), "Please select duration", android.R.color.white);
                    return;
                } else {
                    if (typeId == 3) {
                        // SimpleDateFormat is lenient by default, so an out-of-range day such as
                        // 32 rolls over into the next month instead of failing to parse.
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        boolean isDateValid = false;
                        Date fromDate = null;
                        Date toDate = null;
                        // The text must match dd-MM-yyyy as written by setCurrentDate. Empty or
                        // unparseable text leaves isDateValid false and shows the message below.
                        // A from date earlier than or equal to the to date passes, so two equal
                        // dates pass.
                        try {
                            fromDate = df.parse(tvFromDate.getText().toString().trim());
                            toDate = df.parse(tvToDate.getText().toString().trim());
                            if (fromDate.getTime() <= toDate.getTime())
                                isDateValid = true;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (!isDateValid) {
                            Utils.showSnackBar(btnSearch, getLayoutInflater(), "Please select valid from date. From date should not be greater than to date.", android.R.color.white);
                            return;
                        }


                        if (tvFromDate.getText().length() == 0) {
                            Utils.showSnackBar(btnSearch, getLayoutInflater(), "Please select start date", android.R.color.white);
                            return;
                        }
                        if (tvToDate.getText().length() == 0) {
                            Utils.showSnackBar(btnSearch, getLayoutInflater(), "Please select end date", android.R.color.white);
                            return;
                        }
                    }

                }
                // Requires the caller to have set arguments on this fragment; a missing "id" key
                // reads as 0.
                int id = getArguments().getInt("id");
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putInt("type", typeId);
                // Only type 3 carries real dates; types 1 and 2 send empty strings for both keys.
                if (typeId == 3) {
                    bundle.putString("from_date", tvFromDate.getText().toString().trim());
                    bundle.putString("to_date", tvToDate.getText().toString().trim());
                } else {
                    bundle.putString("from_date", "");
                    bundle.putString("to_date", "");
                }
                ViewReportFragment viewReportFragment = new ViewReportFragment();
                viewReportFragment.setArguments(bundle);
                // The null check skips navigation if the fragment has already left its activity.
                // add() keeps this fragment under the report, and the back stack entry lets back
                // pop the report and show the filter again.
                if (getActivity() != null)
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).add(R.id.frame_layout, viewReportFragment, ViewReportFragment.class.getName()).addToBackStack(ViewReportFragment.class.getName()).commit();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // rbToday is only passed to Utils.hideKeyboard as a reference view.
        Utils.hideKeyboard(getContext(), rbToday);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), rbToday);
    }

    /**
     * Sets nothing; it returns today's date as dd-MM-yyyy, the same pattern the search button
     * parses.
     */
    private String setCurrentDate() {
        return Utils.currentDate("dd-MM-yyyy");
    }

}
