/*
 * Loads a list of news viewpoints over HTTP and shows them in a pull-to-refresh list that opens a
 * detail screen when a row is tapped. initData fetches on a worker thread and posts to the Handler
 * either VP_STATIC_SUCCEED with the parsed list or VP_STATIC_FAILED. On success the Handler hides
 * the progress area, sets the adapter and installs the click listener with the same list; on
 * failure it hides the spinner and shows the error text. initKey must run before initData, because
 * the Handler uses the views it looks up.
 */
package com.app.FragmentView;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ActivityView.ConsultDetailsActivity;
import com.app.CorrelationClass.News;
import com.app.MyAdapter.adapter_news_vp;
import com.app.R;
import com.app.util.OkHttpMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsVPFragment extends Fragment {
    private adapter_news_vp adapter_vp;
    private View contentView;
    public static final String VP_URL = "http://api.newsapp.example/api/Information/PointList?usertoken=null&pagesize=10&currentIndex=1";

    private PullToRefreshListView refreshListView;


    public static final int VP_STATIC_SUCCEED = 1;
    public static final int VP_STATIC_FAILED = 0;

    private LinearLayout progress_vp;
    private TextView market_vp_ex;
    private ProgressBar market_vp_pro;

    //新闻观点消息处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VP_STATIC_SUCCEED:
                    ArrayList arrayList = (ArrayList) msg.obj;
                    progress_vp.setVisibility(View.GONE);
                    adapter_vp = new adapter_news_vp(getActivity(), arrayList);
                    refreshListView.setAdapter(adapter_vp);
                    // The click listener is set only once data exists, and it indexes the same
                    // list the adapter shows.
                    details(arrayList);
                    break;
                case VP_STATIC_FAILED:
                    market_vp_pro.setVisibility(View.GONE);
                    // progress_vp stays visible here, unlike the success path; only the spinner is
                    // hidden and the error text shown.
                    market_vp_ex.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    //点击进入详情页
    public void details(final ArrayList arrayList) {
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts one row ahead of the data list, so a tap on position 1
                // reads item 0.
                News news = (News) arrayList.get(position - 1);
                Log.d("LAG",""+arrayList.size());
                Intent it = new Intent(getActivity(), ConsultDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the article ID under the key autoID and the theme
                // under the key theme.
                bundle.putString("autoID", news.getArticleID());
                bundle.putString("theme", news.getTheme());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentView = inflater.inflate(R.layout.fragment_news_v, container, false);
        initKey();
        initData();
        return contentView;
    }

    //加载控件
    public void initKey() {
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.refresh_vp);
        progress_vp = (LinearLayout) contentView.findViewById(R.id.progress_vp);
        market_vp_ex = (TextView) contentView.findViewById(R.id.market_vp_ex);
        market_vp_pro = (ProgressBar) contentView.findViewById(R.id.market_vp_pro);

    }

    //启动线程，请求网络数据
    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                try {
                    // This first request is only a status check; its body is closed unread, and
                    // getAsString then fetches the list a second time.
                    Response response = OkHttpMethod.get(VP_URL);
                    response.body().close();
                    if (response.isSuccessful()) {
                        String responseText = OkHttpMethod.getAsString(VP_URL);
                        message = new Message();
                        message.what = VP_STATIC_SUCCEED;
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<News>>() {
                        }.getType();
                        // A parse error throws into the catch below and is reported as
                        // VP_STATIC_FAILED.
                        ArrayList<News> viewPoints = gson.fromJson(responseText, type);
                        message.obj = viewPoints;
                        // Waits half a second before handing the list to the Handler.
                        Thread.sleep(500);
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(VP_STATIC_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, whether network or parsing, ends in VP_STATIC_FAILED, so the
                    // spinner is replaced with the error text.
                    handler.sendEmptyMessage(VP_STATIC_FAILED);
                }
            }
        }).start();
    }
}
