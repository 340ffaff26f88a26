/*
 * Binds a list of InformationTitle items to list rows, showing each item's type name in one
 * TextView. A row is inflated only when the framework has no view to recycle. The ViewHolder
 * stored as the view's tag caches the TextView lookup, so a recycled row only has its text reset.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.CorrelationClass.InformationTitle;
import com.app.R;

import java.util.ArrayList;

/**
 * 资讯分类标签的适配器
 */
public class Adapter_InformationTitle extends BaseAdapter {

    private ArrayList<InformationTitle> titles;
    private Context mc;

    public Adapter_InformationTitle(ArrayList<InformationTitle> titles, Context mc) {
        this.titles = titles;
        this.mc = mc;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the framework does not request rows from getItem or
        // getView, which index the list without a null check.
        return titles == null ? 0 : titles.size();
    }
    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions rather than items if the list
        // changes order.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's parent-dependent layout params
            // are not applied.
            convertView = LayoutInflater.from(mc).inflate(R.layout.adapter_information_title, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.infomationtitle);
            convertView.setTag(viewHolder);
        } else {
            // The tag set at inflation is read back here, so every recycled view must have come
            // from this adapter's layout.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InformationTitle informationTitle = titles.get(position);
        viewHolder.title.setText(informationTitle.getTypeName());
        return convertView;
    }
    class ViewHolder {
        TextView title;
    }
}
