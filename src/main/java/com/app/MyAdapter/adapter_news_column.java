/*
 * Reuses adapter_news_vp unchanged, only reordering the constructor arguments from (list, context)
 * to the parent's (context, list).
 */
package com.app.MyAdapter;

import android.content.Context;

import com.app.CorrelationClass.News;

import java.util.ArrayList;

/**
 * 专栏资讯列表的适配器,与adapter_news_vp相同
 */
public class adapter_news_column extends adapter_news_vp {

    public adapter_news_column(ArrayList<News> news, Context mc) {
        super(mc, news);
    }
}
