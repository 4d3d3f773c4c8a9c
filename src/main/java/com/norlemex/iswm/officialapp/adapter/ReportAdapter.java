/*
 * Fills a grid of cells with report names. A tap on a cell hands that cell's ReportModel to an
 * optional listener. Items are given out only through that listener, so getItem and getItemId
 * return fixed values rather than data.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.models.ReportModel;

import java.util.List;

public class ReportAdapter extends BaseAdapter {
    private Context context;
    private List<ReportModel> reportModelList;
    LayoutInflater inflter;
    ViewHolder holder;
    private ReportsItemClickListener reportsItemClickListener;

    public ReportAdapter(List<ReportModel> reportModels, Context context, ReportsItemClickListener reportsItemClickListener) {
        this.reportModelList = reportModels;
        this.context = context;
        this.reportsItemClickListener = reportsItemClickListener;
        // One inflater is made here and reused for every new cell.
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return reportModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // A new cell is inflated only when there is no view to reuse; otherwise the holder
            // comes back from the tag.
            convertView = inflter.inflate(R.layout.layout_grid_row_reports, null);
            holder.reportName = (TextView) convertView.findViewById(R.id.reportTv);
            holder.llParent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportModel reportModel = reportModelList.get(position);
        holder.reportName.setText(reportModel.getReportName());

        // The listener is set again on each call, so a reused cell reports the report it now
        // shows.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, and then a tap does nothing.
                if (reportsItemClickListener != null) {
                    reportsItemClickListener.onClick(reportModel);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView reportName;
        LinearLayout llParent;
    }

    public interface ReportsItemClickListener {
        void onClick(ReportModel reportModel);
    }
}
