/*
 * Feeds a list view one row per MessageCenter entry, each row showing only that entry's date. The
 * list view asks getCount for the row total and then calls getView for each visible position,
 * passing back scrolled-off rows as convertView so they can be reused. A ViewHolder kept in each
 * row's tag means the date view is looked up only once per inflated row.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.CorrelationClass.MessageCenter;
import com.app.R;

import java.util.ArrayList;

public class adapter_message extends BaseAdapter {
	private ArrayList<MessageCenter> messageCenters;
	private Context mc;
	public adapter_message(Context mc,ArrayList<MessageCenter> messageCenters){
		this.mc=mc;
		this.messageCenters=messageCenters;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return messageCenters==null?0:messageCenters.size();
	}

	@Override
	public Object getItem(int position) {

		return messageCenters.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(mc).inflate(R.layout.adapter_message, null);
			viewHolder=new ViewHolder();
		    viewHolder.date=(TextView) convertView.findViewById(R.id.adapter_message_data);
			convertView.setTag(viewHolder);
		}else{
			// A reused row must come from the inflate branch above, because its tag is cast
			// straight back to ViewHolder.
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
	    MessageCenter messageCenter=messageCenters.get(position);
	    viewHolder.date.setText(messageCenter.getDate());
		return convertView;
	}
	class ViewHolder{
    	TextView date;
    }
}
