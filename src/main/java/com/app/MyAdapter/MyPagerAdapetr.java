/*
 * Pager adapter over a prepared list of page views, where a click on page i opens the article
 * detail screen for the News item at the same index. setViews must be called before the pager asks
 * for a count, because getCount reads the view list. Pages are added to and removed from the
 * container as the pager needs them, and each page view serves as its own key object, which is why
 * isViewFromObject compares by identity.
 */
package com.app.MyAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.ActivityView.ConsultDetailsActivity;
import com.app.CorrelationClass.News;

import java.util.ArrayList;

/**
 * 资讯轮播图的适配器,点击跳转到资讯详情
 */
public class MyPagerAdapetr extends PagerAdapter {

    Context context;
    ArrayList<News> arrayLists;
    ArrayList<View> views;
    public void setViews(ArrayList<View> views, ArrayList<News> arrayLists, Context context){
        this.context=context;
        this.arrayLists=arrayLists;
        this.views=views;
    }
    @Override
    public int getCount() {
        return views.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The click listener is set again each time the page is instantiated, and the new one
        // replaces the old.
        container.addView(views.get(position));
        View _view=views.get(position);
        _view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arrayLists must have an item at every page index; the article id is sent under
                // the key autoID.
                News news=arrayLists.get(position);
                Intent it=new Intent(context.getApplicationContext(), ConsultDetailsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("autoID",news.getArticleID());
                bundle.putString("theme",news.getTheme());
                it.putExtras(bundle);
                context.startActivity(it);
            }
        });
        return views.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
