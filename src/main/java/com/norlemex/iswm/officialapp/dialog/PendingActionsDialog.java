/*
 * Lets the user pick a reason for a pending alert and, for reasons that do not close it, enter a
 * follow-up time. Both values are then passed to the host. The reasons come from the shared
 * Utils.ALERT_REASON_TYPES table, looked up by the alert_type_id argument. Each reason is wrapped
 * in an option model shown by PendingActionOptionsAdapter, and the dialog reads the models'
 * selected flags back on OK. OK writes reason_id and snoozed_time into the argument Bundle and
 * passes it to onOkClicked, while Cancel only reports the click.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.adapter.PendingActionOptionsAdapter;
import com.norlemex.iswm.officialapp.models.PendingActionOptionsModel;
import com.norlemex.iswm.officialapp.models.alertreasontypes.Datum;
import com.norlemex.iswm.officialapp.models.alertreasontypes.ReasonType;
import com.norlemex.iswm.officialapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PendingActionsDialog extends DialogFragment {

    private ListView actionRecycler;
    private ArrayList<PendingActionOptionsModel> pendingActionOptionsModels;
    private List<ReasonType> pendingActions;
    private Context mContext;
    private Button btnCancel, btnOk;
    /**
     * Holds the fragment's argument Bundle, so OK writes its results straight into the arguments.
     */
    private Bundle b;
    private PendingActionsDialogInterface pendingActionsDialogInterface;
    private EditText etFollowUp;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_dialog_pending_action_event, container);
        instantiateView(view);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must implement the interface, otherwise this cast throws ClassCastException.
        pendingActionsDialogInterface = (PendingActionsDialogInterface) mContext;
    }

    private void instantiateView(View view) {
        // Arguments are required, because b is read below for alert_type_id and written to on OK.
        b = getArguments();
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        etFollowUp = (EditText) view.findViewById(R.id.et_followup);
        actionRecycler = (ListView) view.findViewById(R.id.action_recycler);
        pendingActionOptionsModels = new ArrayList<>();
        pendingActions = new ArrayList<>();

        // If the table is not loaded or has no entry for this type, the list stays empty and OK
        // never gets past the selection check.
        if (Utils.ALERT_REASON_TYPES != null) {
            Datum datum = Utils.ALERT_REASON_TYPES.get(b.getInt("alert_type_id"));
            if (datum != null) {
                pendingActions.addAll(datum.getReasonType());
            }
        }

        // Each reason becomes an unselected option carrying its id, name, closed flag and the
        // ReasonType itself, in source order.
        for (int i = 0; i < pendingActions.size(); i++) {
            PendingActionOptionsModel pendingActionOptionsModel = new PendingActionOptionsModel();
            pendingActionOptionsModel.setActionOptionId(pendingActions.get(i).getId());
            pendingActionOptionsModel.setActionOptionName(pendingActions.get(i).getReasonTypeName());
            pendingActionOptionsModel.setClosedType(pendingActions.get(i).getIsClosedType());
            pendingActionOptionsModel.setReasonType(pendingActions.get(i));
            pendingActionOptionsModel.setSelected(false);
            pendingActionOptionsModels.add(pendingActionOptionsModel);
        }
        PendingActionOptionsAdapter optionAdapter = new PendingActionOptionsAdapter(mContext, pendingActionOptionsModels);
        actionRecycler.setAdapter(optionAdapter);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingActionsDialogInterface != null) {
                    pendingActionsDialogInterface.onCancelClicked(PendingActionsDialog.this);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingActionsDialogInterface != null) {
                    // Nothing happens until an option is selected. If several are selected, the
                    // first in list order wins.
                    ReasonType reasonType = getReasonType();
                    if (reasonType == null) {
                        return;
                    }
                    // reason_id is written before the time check, so it stays in the arguments
                    // even when that check stops the click.
                    b.putInt("reason_id", reasonType.getId());

                    // The dialog stays open on -1. Any other value, including -999, goes to the
                    // host as snoozed_time.
                    int finalTime = getSnoozeTime(reasonType);
                    if(finalTime == -1){
                        return;
                    }
                    b.putInt("snoozed_time", finalTime);
                    pendingActionsDialogInterface.onOkClicked(PendingActionsDialog.this, b);
                }
            }
        });
    }

    /**
     * Scans the options in order and returns the first selected one's id, or -1 when none is
     * selected. For example, options 7, 9 and 12 with 9 selected return 9.
     */
    public int getReasonId() {
        int reasonId = -1;
        for (int i = 0; i < pendingActionOptionsModels.size(); i++) {
            if (pendingActionOptionsModels.get(i).isSelected()) {
                reasonId = pendingActionOptionsModels.get(i).getActionOptionId();
                break;
            }
        }
        return reasonId;
    }

    /**
     * Uses the same scan as getReasonId but returns the whole ReasonType, or null when nothing is
     * selected.
     */
    public ReasonType getReasonType() {
        ReasonType reasonType = null;
        for (int i = 0; i < pendingActionOptionsModels.size(); i++) {
            if (pendingActionOptionsModels.get(i).isSelected()) {
                reasonType = pendingActionOptionsModels.get(i).getReasonType();
                break;
            }
        }
        return reasonType;
    }

    // Closed-type reasons need no snooze time and get -999; -1 means the input is missing.
    public int getSnoozeTime(ReasonType reasonType){
        int finalTime;
        // Closed types skip the text field entirely.
        if(reasonType.getIsClosedType()){
            finalTime = -999;
        }else{
            // Only the length is checked here. The text is then parsed as a decimal int, so "15"
            // yields 15.
            if(etFollowUp.getText().length() > 0){
                finalTime = Integer.parseInt(etFollowUp.getText().toString());
            }else{
                // The toast is the only feedback the user gets. Returning -1 makes the OK handler
                // stop without calling the host.
                Toast.makeText(mContext,"Please enter snooze time.", Toast.LENGTH_LONG).show();
                return -1;
            }
        }
        return finalTime;
    }

    /**
     * Implemented by the hosting Context. onOkClicked receives the argument Bundle with reason_id
     * and snoozed_time added.
     */
    public interface PendingActionsDialogInterface {
        void onCancelClicked(PendingActionsDialog dialog);
        void onOkClicked(PendingActionsDialog dialog, Bundle b);
    }

}
