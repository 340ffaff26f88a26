/*
 * Adapts a list of Circle entries to list-view rows built from the circle layout. getView inflates
 * a row only when none is offered for reuse. It caches the row's six child text views in a
 * ViewHolder stored as the row's tag, then fills the row from the entry at the requested position.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.CorrelationClass.Circle;
import com.app.R;

import java.util.ArrayList;

public class adapter_news_circle extends BaseAdapter {
	private ArrayList<Circle> circles;
	private Context mc;
	public adapter_news_circle(Context mc,ArrayList<Circle> circles){
		this.mc=mc;
		this.circles=circles;
	}
	@Override
	public int getCount() {
		// A null list counts as empty and gives zero rows.
		return circles==null?0:circles.size();
	}

	@Override
	public Object getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;

		if(convertView==null){
			// The row is inflated with no parent, so the list view attaches it itself. The holder
			// is created alongside the row, and the two are reused together from then on.
			convertView=LayoutInflater.from(mc).inflate(R.layout.adapter_news_cricle, null);
			viewHolder=new ViewHolder();
			viewHolder.title=(TextView) convertView.findViewById(R.id.adapter_circle_title);
			viewHolder.content=(TextView) convertView.findViewById(R.id.adapter_circle_content);
			viewHolder.writer=(TextView) convertView.findViewById(R.id.adapter_circle_writer);
			viewHolder.profession=(TextView) convertView.findViewById(R.id.adapter_circle_profession);
			viewHolder.number=(TextView) convertView.findViewById(R.id.adapter_circle_number);
			viewHolder.type=(TextView) convertView.findViewById(R.id.adapter_circle_type);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		// The entry is looked up on every call, because a reused row still holds the content of
		// whatever position it showed before.
		Circle circle=circles.get(position);
		viewHolder.number.setText(circle.getNumber());
		
		
		return convertView;
	}
	class ViewHolder{
		TextView title;
		TextView content;
		TextView writer;
		TextView profession;
		TextView number;
		TextView type;
	}

}
