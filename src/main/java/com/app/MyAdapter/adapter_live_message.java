/*
 * Shows LiveMessage items as chat rows with the sender's nickname, the send time and the message
 * content. getView reuses recycled rows through a ViewHolder tag and rewrites all three texts from
 * the message at that position. The list is held by reference, so new messages appear once the
 * caller calls notifyDataSetChanged.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.CorrelationClass.LiveMessage;
import com.app.R;

import java.util.ArrayList;

public class adapter_live_message extends BaseAdapter {

    private ArrayList<LiveMessage> liveMessages=null;
    private Context mc;
    public adapter_live_message(Context mc,ArrayList<LiveMessage> liveMessages){
        this.mc=mc;
        this.liveMessages=liveMessages;
    }
    @Override
    public int getCount() {
        // A null list means no rows, which keeps getItem and getView from ever being called on it.
        return liveMessages==null?0:liveMessages.size();
    }

    @Override
    public Object getItem(int position) {

        return liveMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when messages are added before a row.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder viewHolder=null;
        // Only a view with no recycled one to reuse is inflated and gets its holder; reused views
        // return the holder saved as the tag.
        if(convertView==null){
            convertView=LayoutInflater.from(mc).inflate(R.layout.adapter_live_chat,null);
            viewHolder=new ViewHolder();
            viewHolder.name=(TextView) convertView.findViewById(R.id.adapter_live_name);
            viewHolder.date=(TextView) convertView.findViewById(R.id.adapter_live_date);
            viewHolder.content=(TextView) convertView.findViewById(R.id.adapter_live_content);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // All three fields are set every time, because a reused row still holds an older message's
        // text.
        LiveMessage liveMessage=liveMessages.get(position);
        viewHolder.name.setText(liveMessage.getFromNick());
        viewHolder.date.setText(liveMessage.getSendTime());
        viewHolder.content.setText(liveMessage.getMsgContent());
        return convertView;
    }
    class ViewHolder{
        TextView name,date,content;
    }
}
