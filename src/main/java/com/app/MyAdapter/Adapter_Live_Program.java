/*
 * Backs a list of Program entries, each row showing the time, title and teacher text in three
 * TextViews. Rows are recycled: a fresh view is inflated and its TextViews cached in a ViewHolder
 * tag, while a reused view hands back the cached holder. getView then overwrites all three texts
 * from the Program at that position.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.CorrelationClass.Program;
import com.app.R;

import java.util.ArrayList;

public class Adapter_Live_Program extends BaseAdapter {
    
    private Context mc;
    private ArrayList<Program> programs;
    public Adapter_Live_Program(Context mc,ArrayList<Program> programs){
        this.mc=mc;
        this.programs=programs;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception, so getItem and getView are never
        // reached for it.
        return programs==null?0:programs.size();
    }

    @Override
    public Object getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable if programs are inserted or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Inflation and the three lookups happen only for new views; after that the tag set below
        // carries the holder.
        if(convertView==null){
            convertView=LayoutInflater.from(mc).inflate(R.layout.adapter_live_program,null);
            viewHolder=new ViewHolder();
            viewHolder.time=(TextView) convertView.findViewById(R.id.adapter_live_pTime);
            viewHolder.title=(TextView) convertView.findViewById(R.id.adapter_live_pTitle);
            viewHolder.teach=(TextView) convertView.findViewById(R.id.adapter_live_pTeach);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Every field is reset here, since a recycled view would otherwise keep the previous
        // program's time, title or teacher.
        Program program =programs.get(position);
        viewHolder.time.setText(program.getTime());
        viewHolder.title.setText(program.getTitle());
        viewHolder.teach.setText(program.getTeach());
        return convertView;
    }
    class ViewHolder{
        TextView time,title,teach;
    }
}
