/*
 * Lists Market quotes with the name, latest price, change, percent change and volume. For each
 * row, getView derives the change as new price minus last close, and the percent as that change
 * divided by last close times 100. Both are shown with two decimals. Red marks a rise and green
 * anything else, with the change and percent coloured by slightly different tests.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.CorrelationClass.Market;
import com.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class adapter_market extends BaseAdapter {

    private ArrayList<Market> markets=null;
    private Context mc;
     public adapter_market(ArrayList<Market> markets,Context mc){
         this.markets=markets;
         this.mc=mc;
     }
    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return markets==null?0:markets.size();
    }

    @Override
    public Object getItem(int position) {
        return markets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=LayoutInflater.from(mc).inflate(R.layout.adapter_market,null);
            viewHolder=new ViewHolder();
            viewHolder.Name=(TextView) convertView.findViewById(R.id.market_Name);
            viewHolder.NewPrice=(TextView) convertView.findViewById(R.id.market_NewPrice);
            viewHolder.up=(TextView) convertView.findViewById(R.id.market_up);
            viewHolder.down=(TextView) convertView.findViewById(R.id.market_down);
            viewHolder.Volume=(TextView) convertView.findViewById(R.id.market_Volume);
            //保存
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
           Market market=markets.get(position);
           // These defaults apply when either price is null: both change fields then show empty
           // text and keep the colour the recycled view last had.
           float up=0;
           float down=0;
           String upx="";
           String downx="";
           DecimalFormat decimalFormat;
        if(market.getNewPrice()!=null&&market.getLastClose()!=null){
           // Both prices are parsed as floats, so each must be numeric text or parseFloat throws
           // NumberFormatException. Example: new 10.50 and last close 10.00 give up = 0.5, shown
           // as "0.50", then down = (0.5 / 10.00) * 100 = 5, shown as "5.00%".
           up=Float.parseFloat(market.getNewPrice())-Float.parseFloat(market.getLastClose());
           decimalFormat=new DecimalFormat("0.00");
           upx=decimalFormat.format(up);
           // This is float arithmetic, so a last close of 0 gives Infinity or NaN instead of
           // throwing.
           down=(up/Float.parseFloat(market.getLastClose()))*100;
           downx=decimalFormat.format(down)+"%";
            // A change of exactly zero is red under up>=0 but green under down>0. So an unchanged
            // quote shows "0.00" in red and "0.00%" in green.
            if(up>=0){
                viewHolder.up.setTextColor(Color.RED);
            }else{
                viewHolder.up.setTextColor(Color.GREEN);
            }
            if(down>0){
                viewHolder.down.setTextColor(Color.RED);
            }else{
                viewHolder.down.setTextColor(Color.GREEN);
            }
        }
        viewHolder.Name.setText(market.getName());
        viewHolder.NewPrice.setText(market.getNewPrice());
        viewHolder.up.setText(upx);
        viewHolder.down.setText(downx);
        viewHolder.Volume.setText(market.getVolume());
        return convertView;
    }
    class ViewHolder{
        TextView Name,NewPrice,up,down,Volume;
    }
}
