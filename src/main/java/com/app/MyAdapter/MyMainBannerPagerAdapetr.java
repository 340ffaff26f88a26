/*
 * Pages through a fixed set of banner views and, when a page is tapped, opens a screen chosen by
 * the matching MainBanner's atype. setViews must run before the pager first asks for the count,
 * since views is null until then. views and arrayLists are paired by index: a tap on page n reads
 * arrayLists.get(n), so the banner list needs at least as many entries as there are views. Page
 * views are created by the caller, and this class only attaches and detaches them.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.ActivityView.ConsultDetailActivity;
import com.app.CorrelationClass.MainBanner;
import com.app.Live.playerdemo.PlayerDemoActivity;

import java.util.ArrayList;

public class MyMainBannerPagerAdapetr extends PagerAdapter {
    
    Context context;
    ArrayList<MainBanner>  arrayLists;
    ArrayList<View> views;
    public void setViews(ArrayList<View> views, ArrayList<MainBanner>  arrayLists, Context context){
        this.context=context;
        this.arrayLists=arrayLists;
        this.views=views;
    }
    @Override
    public int getCount() {
        // The page count comes from the views, not from the banner data.
        return views.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view==object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A view can have only one parent, so the page must have been removed in destroyItem
        // before it is added again, or addView throws IllegalStateException.
        container.addView(views.get(position));
        View _view=views.get(position);
         // The listener is set each time the page is attached, replacing the old one. The final
         // position lets the click look up the banner for this page.
         _view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainBanner mainBanner= arrayLists.get(position);
                int currentATYPE= mainBanner.getAtype();
                // Atype 2 opens the detail screen on a fixed customer-service page, 3 starts the
                // player screen, and 4 opens the detail screen with the banner's own web URL and
                // ad title. Any other value does nothing.
                switch(currentATYPE){
                    case 2:
                        Intent in=new Intent(context.getApplicationContext(), ConsultDetailActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("url","http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID");
                        bundle.putString("title","客服中心");
                        in.putExtras(bundle);
                        context.startActivity(in);
                        break;
                    case 3:
                        Intent it=new Intent(context.getApplicationContext(), PlayerDemoActivity.class);
                        context.startActivity(it);
                        break;
                    case 4:
                        Intent it4=new Intent(context.getApplicationContext(), ConsultDetailActivity.class);
                        Bundle bundle2=new Bundle();
                        bundle2.putString("url",mainBanner.getImageWebUrl());
                        bundle2.putString("title",mainBanner.getAdTitle());
                        it4.putExtras(bundle2);
                        context.startActivity(it4);
                        break;
                }
            }
        });
        return views.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in views so it can be attached again when the page
        // returns.
        container.removeView(views.get(position));
    }
}
