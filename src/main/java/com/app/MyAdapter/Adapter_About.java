/*
 * Feeds a list view with AboutWe items, each row showing that item's four text values in four
 * TextViews. getView inflates the row layout only when the list has no recycled view to offer. It
 * then caches the four TextViews in a ViewHolder, stored as the view's tag, so later reuse skips
 * the lookups. The list is held by reference, so changes to it show up only after the caller calls
 * notifyDataSetChanged.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.CorrelationClass.AboutWe;
import com.app.R;

import java.util.ArrayList;

public class Adapter_About extends BaseAdapter {
    
    Context mc;
    ArrayList<AboutWe> abouts;
    
    public Adapter_About(Context mc,ArrayList<AboutWe> abouts){
        this.mc=mc;
        this.abouts=abouts;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing; with a count
        // of zero the list view never asks getItem or getView for a position.
        return abouts==null ? 0:abouts.size();
    }
    @Override
    public Object getItem(int position) {
        return abouts.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id names a slot rather than a particular AboutWe
        // once the list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries the ViewHolder set as its tag in this branch, so only
        // brand-new views pay for inflation and findViewById.
        if(convertView==null){
            convertView=LayoutInflater.from(mc).inflate(R.layout.adapter_aboutme,null);
            viewHolder=new ViewHolder();
            viewHolder.first=(TextView) convertView.findViewById(R.id.adp_about1);
            viewHolder.second=(TextView) convertView.findViewById(R.id.adp_about2);
            viewHolder.third=(TextView) convertView.findViewById(R.id.adp_about3);
            viewHolder.fourth=(TextView) convertView.findViewById(R.id.adp_about4);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // All four fields are written on every call, because a reused view still shows the text of
        // whatever row it held before.
        AboutWe aw=abouts.get(position);
        viewHolder.first.setText(aw.getFirst());
        viewHolder.second.setText(aw.getSecond());
        viewHolder.third.setText(aw.getThird());
        viewHolder.fourth.setText(aw.getFourth());
        return convertView;
    }
    class ViewHolder{
        TextView first,second,third,fourth;
    }
}
