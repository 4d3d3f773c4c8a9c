/*
 * Binds a list of NavigationItem to rows of layout_row_navigation, reusing a recycled row and its
 * tagged ViewHolder when the ListView offers one. Each bind sets icon, title and title colour from
 * the item and attaches a new listener that reports that item and position to the IClickACLListner
 * given at construction.
 */
package com.norlemex.iswm.officialapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.interfaces.IClickACLListner;
import com.norlemex.iswm.officialapp.models.NavigationItem;

import java.util.List;

/**
 * The drawer menu of MainActivity: each row shows the item's icon and title, its title in the
 * item's colour resource. A tap on a row is handed to the listener with the item and its position.
 */
public class NavigationAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Scratch slot for the holder of the row being bound; every getView overwrites it, so it
     * carries nothing from one call to the next.
     */
    private ViewHolder holder;
    private List<NavigationItem> navigationList;
    private IClickACLListner clickACLListner;

    public NavigationAdapter(Context mContext, List<NavigationItem> navigationList, IClickACLListner clickACLListner) {
        this.mContext = mContext;
        this.navigationList = navigationList;
        this.clickACLListner = clickACLListner;
    }

    private class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
    }

    @Override
    public int getCount() {
        return navigationList.size();
    }

    /**
     * Returns the position itself, not the NavigationItem.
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
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_ attributes on the XML root are dropped and the
            // ListView gives the row default params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_row_navigation, null);

            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_nav_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_nav_title);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NavigationItem item = navigationList.get(position);
        holder.ivIcon.setImageResource(item.getIcon());
        holder.tvTitle.setText(item.getNavigationTitle());
        // getColor() must return a colour resource id, not an ARGB value; ContextCompat.getColor
        // turns the id into the value.
        holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, item.getColor()));
        // Replaced on every bind, so a recycled row reports its new item and position rather than
        // the ones it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickACLListner.onListItemClick(item, position);
            }
        });
        return convertView;
    }
}
