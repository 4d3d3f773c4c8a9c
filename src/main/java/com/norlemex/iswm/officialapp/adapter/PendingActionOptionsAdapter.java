/*
 * Draws a single-choice list of action options as radio-button rows. The selected state is kept in
 * the option models, not in the views. Tapping a row marks only that model as selected and redraws
 * the list, so each radio button follows its model.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.PendingActionOptionsModel;

import java.util.ArrayList;

public class PendingActionOptionsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PendingActionOptionsModel> pendingActionOptionsModels;
    /**
     * One holder field serves every row and is replaced on each getView call, so it is only valid
     * during that call.
     */
    private ViewHolder holder;

    public PendingActionOptionsAdapter(Context context, ArrayList<PendingActionOptionsModel> pendingActionOptionsModels) {
        this.mContext = context;
        this.pendingActionOptionsModels = pendingActionOptionsModels;
    }

    @Override
    public int getCount() {
        return pendingActionOptionsModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the option model, so callers read options from their own
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            holder = new ViewHolder();
            // Views are inflated only when the list has none to reuse; reused views bring their
            // holder back through the tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_pending_action_options, null);
            holder.rbActionOption = (RadioButton) view.findViewById(R.id.rb_option);
            holder.rlMain = (RelativeLayout) view.findViewById(R.id.rl_main);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PendingActionOptionsModel pendingActionOptionsModel = pendingActionOptionsModels.get(position);
        holder.rbActionOption.setText(pendingActionOptionsModel.getActionOptionName());
        // The checked state is always taken from the model, because a reused view still holds the
        // last row's radio state.
        if (pendingActionOptionsModel.isSelected()) {
            holder.rbActionOption.setChecked(true);
        } else {
            holder.rbActionOption.setChecked(false);
        }

        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is exclusive: tapping position 2 of four options sets index 2 to true
                // and indexes 0, 1 and 3 to false.
                for (int i = 0; i < pendingActionOptionsModels.size(); i++) {
                    if (position == i) {
                        pendingActionOptionsModels.get(i).setSelected(true);
                    } else {
                        pendingActionOptionsModels.get(i).setSelected(false);
                    }
                }
                // Redraws every row so that the radio button that was checked before is cleared.
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private class ViewHolder {
        RadioButton rbActionOption;
        RelativeLayout rlMain;
    }
}
