/*
 * Renders BusDates rows: a title, previous, forecast and actual values, a local date-time, and up
 * to three star icons showing importance. getView recycles rows through a MyHolder stored as the
 * view's tag and redraws every field on each call. Importance arrives as text and is parsed to an
 * int that chooses how many stars are lit. The list must not be null, since getCount calls size on
 * it directly.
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

import java.util.ArrayList;

public class Adapter_Main_DateNote extends BaseAdapter{

    private Context context;
    private  ArrayList<BusDates> arrayLists;
    public  Adapter_Main_DateNote(Context context,ArrayList<BusDates> arrayLists){
        this.context=context;
        this.arrayLists=arrayLists;
    }
    @Override
    public int getCount() {
        // The list must be non-null; size() is called without a check, and the row count follows
        // the list exactly.
        return arrayLists.size();
    }
    @Override
    public Object getItem(int position) {
        return arrayLists.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
             MyHolder myholder;
             if(convertView==null){
                 myholder=new MyHolder();
                 convertView= LayoutInflater.from(context).inflate(R.layout.adapter_date_main,null);
                 myholder.title=(TextView) convertView.findViewById(R.id.adapter_date_title);
                 myholder.value1=(TextView) convertView.findViewById(R.id.adapter_date_values1);
                 myholder.value2=(TextView) convertView.findViewById(R.id.adapter_date_values2);
                 myholder.value3=(TextView) convertView.findViewById(R.id.adapter_date_values3);
                 myholder.date=(TextView) convertView.findViewById(R.id.adapter_date_date);
                 myholder.star1=(ImageView)convertView.findViewById(R.id.adapter_date_start1);
                 myholder.star2=(ImageView)convertView.findViewById(R.id.adapter_date_start2);
                 myholder.star3=(ImageView)convertView.findViewById(R.id.adapter_date_start3);
                 convertView.setTag(myholder);
             }
             else{
                 myholder= (MyHolder) convertView.getTag();
             }
               BusDates busDates=arrayLists.get(position);
               myholder.title.setText(busDates.getTitle());
               myholder.value1.setText(busDates.getPrevious());
               myholder.value2.setText(busDates.getForecast());
               myholder.value3.setText(busDates.getActual());
               // Importance must be decimal integer text; Integer.parseInt throws
               // NumberFormatException on anything else, null included, which would abort drawing
               // this row.
               int starNumber=Integer.parseInt(busDates.getImportance());
               // All three stars are cleared first because a recycled row may still show the stars
               // of its previous item. A value outside 1 to 3 then leaves all three blank.
               myholder.star1.setImageDrawable(null);
               myholder.star2.setImageDrawable(null);
               myholder.star3.setImageDrawable(null);
                // importance 1 lights all three stars, 3 lights only the first
                switch(starNumber){
                    // There is no break until case 3, so each case falls into the ones below it.
                    // Importance 2 lights star2 and star1, and any value not listed matches no
                    // case.
                    case 1:
                        myholder.star3.setImageResource(R.drawable.start);
                    case 2:
                        myholder.star2.setImageResource(R.drawable.start);
                    case 3:
                        myholder.star1.setImageResource(R.drawable.start);
                        break;
                }
               myholder.date.setText(busDates.getLocalDateTime());
               return convertView;
    }

    class MyHolder{
        TextView title ,value1,value2,value3,date;
        ImageView star1,star2,star3;
    }
}
