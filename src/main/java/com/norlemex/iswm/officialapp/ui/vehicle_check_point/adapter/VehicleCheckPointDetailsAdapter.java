/*
 * Binds a list of VehicleCheckPointModel items to rows, each with a yes box, a no box and a
 * description field, and writes every answer straight back into that list. Tapping a box sets the
 * two flags on the item and rebinds the row with notifyItemChanged. onBindViewHolder then derives
 * the box images and the field's visibility from those flags. Text typed into the description is
 * stored by a watcher attached once per view holder. Because the list is held by reference, the
 * caller's list holds the answers.
 */
package com.norlemex.iswm.officialapp.ui.vehicle_check_point.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.vehicle_check_point.VehicleCheckPointModel;

import java.util.ArrayList;

public class VehicleCheckPointDetailsAdapter extends RecyclerView.Adapter<VehicleCheckPointDetailsAdapter.MyViewHolder> {


    private final ArrayList<VehicleCheckPointModel> mainList;
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final ArrayList<TextWatcher> editTextListener = new ArrayList<>();

    public VehicleCheckPointDetailsAdapter(Context context, ArrayList<VehicleCheckPointModel> mainList, OnItemClickListener onItemClickListener) {
        this.mainList = mainList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View listItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vehicle_check_point_details, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(listItemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvTitle.setText(mainList.get(position).name);
        // A no answer shows the description field and checks only the no box. Otherwise both boxes
        // are cleared and the field is hidden, and yes is checked only if isSelectYes is set, so a
        // row with neither flag shows two empty boxes.
        if (mainList.get(position).isSelectNo) {
            holder.etDescription.setVisibility(View.VISIBLE);
            holder.ivNo.setImageResource(R.drawable.ic_check_box);
            holder.ivYes.setImageResource(R.drawable.ic_un_check_box);
        } else {
            holder.ivNo.setImageResource(R.drawable.ic_un_check_box);
            holder.ivYes.setImageResource(R.drawable.ic_un_check_box);
            holder.etDescription.setVisibility(View.GONE);
            if (mainList.get(position).isSelectYes) {
                holder.ivYes.setImageResource(R.drawable.ic_check_box);
            }
        }

        // Rebinding a recycled row replaces any text left from its previous item; the holder's
        // watcher also sees this change.
        holder.etDescription.setText(mainList.get(position).description);

        // The listeners capture the bind-time position. Each click leaves exactly one of
        // isSelectNo and isSelectYes set, and the rebind then shows or hides the description
        // field.
        holder.llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainList.get(position).isSelectNo = true;
                mainList.get(position).isSelectYes = false;
                notifyItemChanged(position);
            }
        });

        holder.llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainList.get(position).isSelectNo = false;
                mainList.get(position).isSelectYes = true;
                notifyItemChanged(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mainList.size();
    }


    public interface OnItemClickListener {
        void onItemClick(VehicleCheckPointModel model);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        public TextView tvTitle;
        public LinearLayout llNo;
        public ImageView ivNo;
        public EditText etDescription;

        public LinearLayout llYes;
        public ImageView ivYes;

        MyViewHolder(View itemView) {
            super(itemView);
            llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            llNo = (LinearLayout) itemView.findViewById(R.id.llNo);
            ivNo = (ImageView) itemView.findViewById(R.id.ivNo);

            llYes = (LinearLayout) itemView.findViewById(R.id.llYes);
            ivYes = (ImageView) itemView.findViewById(R.id.ivYes);

            etDescription = (EditText) itemView.findViewById(R.id.etDescription);
            // The watcher is added once per holder, not on every bind, so recycled views do not
            // pile up watchers. getAdapterPosition gives the row currently bound. Blank or
            // whitespace-only text is stored as an empty description, so clearing the field
            // clears the earlier description.
            etDescription.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (!s.toString().trim().isEmpty()) {
                        setDescription(getAdapterPosition(), s.toString());
                    } else if (mainList.get(getAdapterPosition()).description != null) {
                        setDescription(getAdapterPosition(), "");
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }

    }

    /**
     * Writes into the shared list, so the caller's list sees the text without any callback.
     */
    private void setDescription(int position, String description) {
        mainList.get(position).description = description;
    }

}
