/*
 * Turns a list of News items into list-view rows showing each item's theme, creation time, author
 * nickname and snapshot text. The holder created with a freshly inflated row stores all seven
 * child views in the row's tag. A recycled row therefore skips the findViewById calls and only has
 * its text fields rewritten from the item at the requested position.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.CorrelationClass.News;
import com.app.R;

import java.util.ArrayList;

public class adapter_news_vp extends BaseAdapter {
    private ArrayList<News> newses;
    private Context mc;
	/**
	 * The caller's list is kept by reference, so later edits to it show up once the list view is
	 * told the data changed.
	 */
	public adapter_news_vp(Context mc,ArrayList<News> news){
		this.mc=mc;
		this.newses=news;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return newses==null?0:newses.size();
	}

	@Override
	public Object getItem(int position) {
		return newses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(mc).inflate(R.layout.adapter_news_vp, null);
			viewHolder=new ViewHolder();
		    viewHolder.title=(TextView) convertView.findViewById(R.id.adapter_column_title);
		    viewHolder.date=(TextView) convertView.findViewById(R.id.adapter_column_date);
		    viewHolder.content=(TextView) convertView.findViewById(R.id.adapter_column_content);
		    viewHolder.from=(TextView) convertView.findViewById(R.id.adapter_column_from);
		    viewHolder.like=(TextView) convertView.findViewById(R.id.adapter_column_like);
		    viewHolder.read=(TextView) convertView.findViewById(R.id.adapter_column_read);
		    viewHolder.collect=(ImageView) convertView.findViewById(R.id.adapter_column_collect);
			convertView.setTag(viewHolder);
		}else{
			// The tag holds the ViewHolder set when the row was first inflated, so the cast only
			// works for rows made by this adapter.
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
	    // Every text field is rewritten on each call, because a recycled row otherwise keeps the
	    // previous item's values.
	    News news=newses.get(position);
	    viewHolder.title.setText(news.getTheme());
	    viewHolder.date.setText(news.getCreateTime());
	    viewHolder.from.setText(news.getNickName());
	    viewHolder.content.setText(news.getSnapshots());
	    
		return convertView;
	}
	class ViewHolder{
    	TextView title;
    	TextView date;
    	TextView from;
    	TextView content;
    	TextView like;
    	TextView read;
    	ImageView collect;
    }

}
