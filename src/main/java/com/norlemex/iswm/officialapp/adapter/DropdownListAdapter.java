package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlemex.iswm.officialapp.R;

import java.util.List;

/**
 * Base of the filter spinner adapters. Like ZoneToolbarAdapter, but the closed spinner and its
 * dropdown both use custom_dropdown_list, and each subclass only says which text an item shows.
 * Callers add their own "Select ..." placeholders to the list; nothing is added here.
 */
public abstract class DropdownListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private ViewHolder holder;
    private List<T> itemList;

    public DropdownListAdapter(Context mContext, List<T> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    private class ViewHolder {
        TextView tvTitle;
    }

    /**
     * The text the row shows for this item.
     */
    protected abstract String getTitle(T item);

    @Override
    public int getCount() {
        return itemList.size();
    }

    /**
     * Returns the position itself, not the item, as ZoneToolbarAdapter does.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return createSpinnerItemView(position, convertView);
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return createSpinnerItemView(position, convertView);
    }

    private View createSpinnerItemView(int position, View convertView) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_dropdown_list, null);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(getTitle(itemList.get(position)));
        return convertView;
    }
}
