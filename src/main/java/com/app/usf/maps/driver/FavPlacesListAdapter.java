/*
 * Shows favourite places as list rows with a name, formatted address and icon. Views are inflated
 * once per row and recycled through a ViewHolder kept in the row's tag. Icons go to an
 * ImageLoader, along with the target ImageView. The loader is created once per adapter and shared
 * by every row.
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
import com.app.usf.maps.concept.Place;
import com.app.usf.maps.picture.ImageLoader;

import java.util.ArrayList;

public class FavPlacesListAdapter extends BaseAdapter {
	private ArrayList<Place> itemDetailsrrayList;
	private Context contex;
	private LayoutInflater l_Inflater;
	private ImageLoader imageLoader;

	public FavPlacesListAdapter(Context context, ArrayList<Place> results) {
		contex = context;
		// The list is stored by reference, so the caller's later changes reach getCount and
		// getView.
		itemDetailsrrayList = results;
		l_Inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(contex);
	}

	@Override
	public int getCount() {
		return itemDetailsrrayList.size();
	}

	@Override
	public Place getItem(int position) {
		return itemDetailsrrayList.get(position);
	}
	private String folder="";
	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.list_item_fav_places, null);
			holder = new ViewHolder();
			holder.img_p_icon = (ImageView) convertView.findViewById(R.id.img_p_icon);
			holder.tv_p_name = (TextView) convertView.findViewById(R.id.tv_p_name);
			holder.tv_p_address = (TextView) convertView.findViewById(R.id.tv_p_address);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Text is rebound on every call, for new and reused rows alike, so a recycled row never
        // shows the previous place's name or address.
        holder.tv_p_name.setText(itemDetailsrrayList.get(position).name);
        holder.tv_p_address.setText(itemDetailsrrayList.get(position).formatted_address);

		// A load starts only for rows with an icon URL. Without one, a recycled row's icon is
		// cleared.
		if(itemDetailsrrayList.get(position).icon!=null){
        imageLoader.DisplayImage(itemDetailsrrayList.get(position).icon, holder.img_p_icon);
		}else{
			holder.img_p_icon.setImageDrawable(null);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView img_p_icon;
		TextView tv_p_name;
		TextView tv_p_address;
	}
}
