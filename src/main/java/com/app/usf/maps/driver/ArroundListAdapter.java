/*
 * Adapts a list of Arround items to list rows, each showing a name and an optional icon resource.
 * Rows are inflated once and then reused. A ViewHolder stored in the view's tag keeps the
 * looked-up child views, so getView only rebinds data on recycled rows.
 */
package com.app.usf.maps.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.usf.maps.R;
import com.app.usf.maps.concept.Arround;

import java.util.ArrayList;

public class ArroundListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so later changes to the caller's list show up once the list
     * view refreshes.
     */
    private ArrayList<Arround> itemDetailsrrayList;
    private Context contex;
    private LayoutInflater l_Inflater;

    public ArroundListAdapter(Context context, ArrayList<Arround> results) {
        contex = context;
        itemDetailsrrayList = results;
        l_Inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemDetailsrrayList.size();
    }

    @Override
    public Arround getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.list_item_arround, null);
            holder = new ViewHolder();
            holder.img_a_icon = (ImageView) convertView.findViewById(R.id.img_a_icon);
            holder.tv_a_name = (TextView) convertView.findViewById(R.id.tv_a_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_a_name.setText(itemDetailsrrayList.get(position).getName());
        // Visibility is set in both branches because a reused row keeps whatever state the
        // previous item left.
        if (itemDetailsrrayList.get(position).isView_icon()) {
            // Recycled rows may have had the icon hidden
            holder.img_a_icon.setVisibility(View.VISIBLE);
            holder.img_a_icon.setImageResource(itemDetailsrrayList.get(position).getIcon());
        } else

            holder.img_a_icon.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView img_a_icon;
        TextView tv_a_name;
    }
}
