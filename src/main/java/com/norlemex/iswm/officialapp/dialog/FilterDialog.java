/*
 * Lets the user narrow a view to one ward of a zone and hands the choice back to the host
 * activity. onCreateView takes the wards under the first entry of the "selected_zone_info"
 * argument and sorts them by numeric region code. It puts a placeholder with id -1 at position 0,
 * binds the list to the spinner and preselects "selected_ward_id". Apply accepts only a real ward:
 * it writes ward_number, ward_name and selected_ward_id into the arguments bundle and passes that
 * bundle to onApplyClicked. Clear reports id -1 without closing, and Cancel only dismisses.
 * setWardList can replace the wards once the view exists.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.WardAdapter;
import com.norlemex.iswm.officialapp.models.ZoneDatum;
import com.norlemex.iswm.officialapp.models.ZoneInfo;
import com.norlemex.iswm.officialapp.models.ZoneWards;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterDialog extends DialogFragment{

    Context mContext;
    SharedDataManager sharedDataManager;
    RelativeLayout rlWard;
    AppCompatSpinner spWards;
    /**
     * Backs wardAdapter, so the list is changed in place rather than replaced; after onCreateView,
     * index 0 always holds the id -1 placeholder.
     */
    private ArrayList<ZoneWards> wardList;
    private WardAdapter wardAdapter;

    Bundle bundle;
    Button btnClear, btnCancel, btnApply;
    FilterDialogInterface filterDialogInterface;

    boolean isRequestWard = false;

    /**
     * Does nothing before onCreateView has created the list and adapter, or for a null or empty
     * input. Otherwise it swaps the contents unsorted, prepends a new placeholder and refreshes
     * the spinner.
     */
    public void setWardList(List<ZoneWards> wardsList) {
        if (wardsList != null && wardsList.size() > 0) {
            if (wardList != null && wardAdapter != null) {
                wardList.clear();
                wardList.addAll(wardsList);
                ZoneWards zoneWards = new ZoneWards();
                zoneWards.setId(-1);
                zoneWards.setRegionName(mContext.getResources().getString(R.string.select_ward));
                zoneWards.setRegionCode("-1");
                // The placeholder goes back to index 0 because Apply treats id -1 as "no ward
                // chosen".
                wardList.add(0, zoneWards);
                wardAdapter.notifyDataSetChanged();
            }
        }
    }

    public FilterDialog() {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        sharedDataManager = SharedDataManager.getInstance(mContext);
        // Unlike ChangeLanguageDialog, this cast is not caught: a host that does not implement
        // FilterDialogInterface makes onAttach throw ClassCastException.
        filterDialogInterface = (FilterDialogInterface) context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.custom_filter_dialog_layout, null);

        // Arguments are required: the zone lookup below and the Clear and Apply handlers all call
        // methods on this bundle.
        bundle = getArguments();
        rlWard = view.findViewById(R.id.rl_wards);

        btnClear = view.findViewById(R.id.btn_clear);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnApply = view.findViewById(R.id.btn_apply);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Clear resets the spinner to the placeholder and reports id -1 at once, leaving the
        // dialog open.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spWards.setSelection(0);
                // Writes into the fragment's own arguments bundle, so the reset also stays in the
                // arguments for later reads.
                bundle.putInt("selected_ward_id", -1);
                if (filterDialogInterface != null)
                filterDialogInterface.onApplyClicked(bundle);
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spWards == null) {
                    Utils.showSnackBar(btnApply, getLayoutInflater(), mContext.getResources().getString(R.string.select_ward_msg),
                            android.R.color.white);
                    return;
                }
                if (wardList == null) {
                    Utils.showSnackBar(btnApply, getLayoutInflater(), mContext.getResources().getString(R.string.select_ward_msg),
                            android.R.color.white);
                    return;
                }
                // Position -1 means no selection; id -1 is the placeholder at index 0; either case
                // shows the prompt and keeps the dialog open.
                if (spWards.getSelectedItemPosition() == -1 || wardList.get(spWards.getSelectedItemPosition()).getId() == -1) {
                    Utils.showSnackBar(btnApply, getLayoutInflater(), mContext.getResources().getString(R.string.select_ward_msg),
                            android.R.color.white);
                    return;
                }
                // dismiss() only starts closing the dialog, so the bundle writes and the callback
                // below still run.
                dismiss();

                // For a spinner position of 3, all three values come from wardList.get(3), the
                // third real ward after the placeholder.
                bundle.putString("ward_number", wardList.get(spWards.getSelectedItemPosition()).getRegionCode());
                bundle.putString("ward_name", wardList.get(spWards.getSelectedItemPosition()).getRegionName());
                bundle.putInt("selected_ward_id", wardList.get(spWards.getSelectedItemPosition()).getId());

                if (filterDialogInterface != null)
                filterDialogInterface.onApplyClicked(bundle);
            }
        });
        // Created here, so setWardList has no effect until this line has run.
        wardList = new ArrayList<>();
        spWards = view.findViewById(R.id.sp_wards);

        wardAdapter = new WardAdapter(getContext(), wardList);
        ZoneInfo zoneInfo = bundle.getParcelable("selected_zone_info");
        if (zoneInfo != null && zoneInfo.getData() != null && zoneInfo.getData().size() > 0) {
            // Only the first ZoneDatum's children are used; any further entries in the zone data
            // are ignored.
            wardList.addAll(zoneInfo.getData().get(0).getChilds());
            // Compares codes as integers so "10" sorts after "9", unlike string order; a code that
            // is not a number makes parseInt throw NumberFormatException.
            Comparator<ZoneWards> zoneWardsComparator = new Comparator<ZoneWards>() {
                @Override
                public int compare(ZoneWards zoneWards1, ZoneWards zoneWards2) {
                    return Integer.compare(Integer.parseInt(zoneWards1.getRegionCode()), Integer.parseInt(zoneWards2.getRegionCode()));
                }
            };

            Collections.sort(wardList, zoneWardsComparator);
        }
        // Added after sorting so the placeholder stays at index 0 whatever the ward codes are.
        ZoneWards zoneWards = new ZoneWards();
        zoneWards.setId(-1);
        zoneWards.setRegionName(mContext.getResources().getString(R.string.select_ward));
        zoneWards.setRegionCode("-1");
        wardList.add(0, zoneWards);

        spWards.setAdapter(wardAdapter);
        // getInt returns 0 when the key is absent, so the search then looks for a ward with id 0.
        setSelectedWardPos(bundle.getInt("selected_ward_id"));
        // The selection is read only when Apply is pressed, so these callbacks need no body.
        spWards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard whenever the dialog comes to the foreground and again when it
        // pauses.
        Utils.hideKeyboard(getContext(), btnApply);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(getContext(), btnApply);
    }

    /**
     * An id of -1 leaves the spinner on its default position. If no ward matches the id,
     * selectedPos stays -1 and setSelection is attempted with it inside the try.
     */
    private void setSelectedWardPos(int selected_ward_id) {
        if (selected_ward_id != -1) {
            int selectedPos = -1;
            for (int i = 0; i < wardList.size(); i++) {
                if (wardList.get(i).getId() == selected_ward_id) {
                    selectedPos = i;
                    break;
                }
            }
            try {
                spWards.setSelection(selectedPos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the host activity; the bundle is the dialog's arguments with the ward fields
     * added.
     */
    public interface FilterDialogInterface{
        void onApplyClicked(Bundle bundle);
    }
}
