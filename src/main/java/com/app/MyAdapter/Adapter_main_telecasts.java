/*
 * Shows TelecastData rows with a video name, a status line and a picture, using the
 * adapter_telecasts row layout. Pictures come from the bm array, matched to rows by index rather
 * than stored in the data objects. getView inflates a row only when none is recycled, caching its
 * three views in a MyHolder tag. It then fills the title, the status text and colour, and the
 * bitmap.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.CorrelationClass.TelecastData;
import com.app.R;

import java.util.ArrayList;

public class Adapter_main_telecasts extends BaseAdapter {
    private Context context;
    private  ArrayList<TelecastData> data;
    Bitmap[] bm;
    public Adapter_main_telecasts(Context context, ArrayList<TelecastData> data, Bitmap[] bm){
        this.context=context;
        this.data=data;
        this.bm=bm;
    }

    @Override
    public int getCount() {
        // The row count is data.size(), so data must be set and non-null.
        return data.size();
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Id is 0 for every row.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
             TelecastData livesclass=data.get(position);
             MyHolder myholder;
             if(convertView==null){
                 myholder=new MyHolder();
                 convertView= LayoutInflater.from(context).inflate(R.layout.adapter_telecasts,null);
                 myholder.telecast_title=(TextView) convertView.findViewById(R.id.telecast_title);
                 myholder.telecast_static=(TextView) convertView.findViewById(R.id.telecast_static);
                 myholder.telecast_imgurl=(ImageView)convertView.findViewById(R.id.telecast_imgurl);
                 convertView.setTag(myholder);
                 }
         else{
                 myholder= (MyHolder) convertView.getTag();
                 }
             myholder.telecast_title.setText(livesclass.getVideoName());
            // Only "1" and "2" change the status view: "1" gives the live-now text in orange-red
            // and "2" the host-resting text in light grey. Other values leave whatever a reused
            // row showed before. A null status throws NullPointerException at equals.
            if(livesclass.getVideoStaus().equals("1")){
                myholder.telecast_static.setText("正在直播");
                myholder.telecast_static.setTextColor(Color.parseColor("#ff4411"));
            }else if(livesclass.getVideoStaus().equals("2")){
                myholder.telecast_static.setText("主播休息中");
                myholder.telecast_static.setTextColor(Color.parseColor("#dddddd"));
              }
             // bm is indexed with the list position, so it must hold at least data.size() entries
             // in matching order. Setting a null bitmap leaves the ImageView empty.
             myholder.telecast_imgurl.setImageBitmap(bm[position]);
    return convertView;
    }
    class MyHolder{
        TextView telecast_title ,telecast_static;
        ImageView telecast_imgurl;
    }
}
