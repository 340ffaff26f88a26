/*
 * Supplies list-view rows for MyselfItme entries, each row pairing a text label with an image
 * resource. Each row is inflated once and then recycled. The holder cached in the row's tag keeps
 * both child views, so a reused row only needs new text and a new image.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.CorrelationClass.MyselfItme;
import com.app.R;

import java.util.ArrayList;

public class adapter_myself_lv extends BaseAdapter {
    private ArrayList<MyselfItme> myselfItmes;
    private Context mc;
	public adapter_myself_lv(ArrayList<MyselfItme> myselfItmes,Context mc){
		this.myselfItmes=myselfItmes;
		this.mc=mc;
	}
	@Override
	public int getCount() {
		return myselfItmes==null?0:myselfItmes.size();
	}

	@Override
	public Object getItem(int position) {
		return myselfItmes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the index: position 2 yields id 2, and ids shift when entries are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(mc).inflate(R.layout.adapter_myself_list, null);
			viewHolder=new ViewHolder();
		    viewHolder.name=(TextView) convertView.findViewById(R.id.adapter_myself_name);
		    viewHolder.image=(ImageView) convertView.findViewById(R.id.adapter_myself_image);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row must have come from this adapter's inflate branch, because the tag is
			// cast straight back to ViewHolder.
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
	    MyselfItme myselfItme=myselfItmes.get(position);
	    viewHolder.name.setText(myselfItme.getText());
	    viewHolder.image.setImageResource(myselfItme.getImage());
		return convertView;
	}

	class ViewHolder{
    	TextView name;
    	ImageView image;
    }
}
