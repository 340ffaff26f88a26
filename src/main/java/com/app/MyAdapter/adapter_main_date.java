/*
 * Shows BusDates rows with a title, previous, forecast and actual values and a local date-time,
 * using the adapter_date_main row layout. Rows are recycled through a ViewHolder saved as the
 * view's tag. getView fills the text fields from the item at that position. A null list is treated
 * as empty.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.CorrelationClass.BusDates;
import com.app.R;

import java.util.List;

public class adapter_main_date extends BaseAdapter {

    private Context mc;
    private List<BusDates> data;
    public adapter_main_date(Context mc, List<BusDates> data) {
        this.mc = mc;
        this.data=data;
    }
    @Override
    public int getCount() {
        // Null data gives zero rows, so the other methods are not asked for positions.
        return data==null?0:data.size();
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row id is the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New views are inflated and their child views cached; a recycled view supplies its cached
        // holder instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(mc).inflate(R.layout.adapter_date_main, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.adapter_date_title);
            viewHolder.value1 = (TextView) convertView.findViewById(R.id.adapter_date_values1);
            viewHolder.value2= (TextView) convertView.findViewById(R.id.adapter_date_values2);
            viewHolder.value3 = (TextView) convertView.findViewById(R.id.adapter_date_values3);
            viewHolder.date = (TextView) convertView.findViewById(R.id.adapter_date_date);
            viewHolder.star1=(ImageView)convertView.findViewById(R.id.adapter_date_start1);
            viewHolder.star2=(ImageView)convertView.findViewById(R.id.adapter_date_start2);
            viewHolder.star3=(ImageView)convertView.findViewById(R.id.adapter_date_start3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
          // Each text field is overwritten here, so a reused row does not keep the previous item's
          // values.
          BusDates busDates=data.get(position);
          viewHolder.title.setText(busDates.getTitle());
          viewHolder.value1.setText(busDates.getPrevious());
          viewHolder.value2.setText(busDates.getForecast());
          viewHolder.value3.setText(busDates.getActual());
          viewHolder.date.setText(busDates.getLocalDateTime());
        return convertView;
    }
    class ViewHolder {
        TextView title ,value1,value2,value3,date;
        ImageView star1,star2,star3,star4,star5;
    }
}
