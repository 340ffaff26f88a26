/*
 * Shows each NewsRoundview's nickname in one TextView per row, reusing recycled rows through a
 * ViewHolder kept in the view's tag so the TextView is found only once per inflated row. The
 * constructor takes the context first and the list second, the reverse of
 * Adapter_InformationTitle's order.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.CorrelationClass.NewsRoundview;
import com.app.R;

import java.util.ArrayList;

/**
 * 专栏作者(圆形模块)的适配器
 */
public class Adapter_news_roundview extends BaseAdapter {

    private Context mc;
    private ArrayList<NewsRoundview> roundviews;

    public Adapter_news_roundview(Context mc, ArrayList<NewsRoundview> roundviews) {
        this.mc = mc;
        this.roundviews = roundviews;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, which keeps the framework from calling getItem or getView;
        // both of those index the list directly.
        return roundviews == null ? 0 : roundviews.size();
    }
    @Override
    public Object getItem(int position) {
        return roundviews.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so ids are not tied to particular authors.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // No parent is given to inflate, so layout params that depend on the parent are
            // ignored for the row root.
            convertView = LayoutInflater.from(mc).inflate(R.layout.adapter_news_roundview, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.adapter_roundview_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsRoundview newsRoundview = roundviews.get(position);
        // Only the nickname is bound; sourceID is not used by this adapter.
        viewHolder.name.setText(newsRoundview.getNickName());
        return convertView;
    }
    class ViewHolder {
        TextView name;
    }
}
