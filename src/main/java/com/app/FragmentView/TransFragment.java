/*
 * Shows a quote list for whichever of four market tabs is selected, fetching it over HTTP and
 * binding it to a pull-to-refresh list. onCreateView inflates the layout, binds the views, selects
 * the first tab (which starts its request) and then wires up the tab clicks. initRequest runs an
 * asynchronous OkHttp call whose callback parses the JSON body with Gson and posts the result to
 * the main-thread handler, tagged with a request number. The handler applies only the message for
 * the latest request, so a slow reply for a tab the user already left cannot overwrite the current
 * list. initKey must run before initDefault and ClickEvent, because both use the views it assigns.
 */
package com.app.FragmentView;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.CorrelationClass.Market;
import com.app.CustomView.CustomHead;
import com.app.MyAdapter.adapter_market;
import com.app.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TransFragment extends Fragment {

    private CustomHead customHead;
    private ViewPager viewPager;
    private PagerTitleStrip pagerTitleStrip;
    private PagerTabStrip pagerTabStrip;
    private Intent intent;
    private View contentView;
    private View view1, view2, view3;
    private List<View> views;
    private List<String> strings;
    private adapter_market adapter_Market;
    private PullToRefreshListView refreshLv;

    private TextView SCt, SFt, ZCt, DCt;
    private TextView SCtx, SFtx, ZCtx, DCtx;
    private LinearLayout SC, SF, ZC, DC;
    private LinearLayout progress_market;
    private TextView market_pro_ex;
    private ProgressBar market_pro_pro;

    /**
     * Raw body of the most recent response; it is written on OkHttp's callback thread and stays
     * empty until the first reply arrives.
     */
    public String marketData = "";
    /**
     * Counter that gives each request its own number; only the handler's check reads it back.
     */
    private int requestNumber = 0;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, which is why the
     * view updates below run there and not on the network thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops stale replies. For example, clicking SF takes number 2 and then clicking ZC
            // takes 3; when SF's reply arrives with arg1 2, it no longer equals 3 and is ignored.
            if (msg.arg1 != requestNumber) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Success case: the list view is looked up again on each success, and a new
                    // adapter built from the parsed list replaces the old one.
                    refreshLv = (PullToRefreshListView) contentView.findViewById(R.id.refresh_market);
                    ArrayList<Market> list = (ArrayList<Market>) msg.obj;
                    progress_market.setVisibility(View.GONE);
                    adapter_Market = new adapter_market(list, getActivity());
                    refreshLv.setAdapter(adapter_Market);
                    break;
                // Failure case: only the spinner is hidden and the error text is shown, while the
                // progress container stays visible until another tab is chosen.
                case -1:
                    market_pro_pro.setVisibility(View.GONE);
                    market_pro_ex.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * TargetApi silences the lint warning for setStatusBarColor, and the SDK check below guards
     * older devices at runtime.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_trans, container, false);

        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }

        // Order matters: the two calls after initKey read fields that initKey assigns.
        initKey();
        initDefault();
        ClickEvent();
        return contentView;
    }

    public void initRequest(final String market) {
        // Taken on the caller's thread and captured as final so that both callbacks can stamp
        // their message with this request's number.
        final int number = ++requestNumber;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = new OkHttpClient();
                Request request1 = new Request.Builder().url("http://db2015.wstock.cn/wsDB_API2/stock.php?market=" + market + "&query=Symbol,Name,NewPrice,LastClose,Volume&r_type=2").build();
                Call call = httpClient.newCall(request1);
                // enqueue runs the call on OkHttp's own threads, so the thread started below only
                // schedules the call and then ends.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Message message = new Message();
                        message.what = -1;
                        message.arg1 = number;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // The body can be read only once, so it is kept in marketData for logging,
                        // for dataEvent and for parsing below.
                        marketData = response.body().string();
                        Log.d("TAG", marketData);
                        Message message = new Message();
                        // A non-2xx status is marked -1 up front, and parsing is still attempted;
                        // the status alone decides success unless parsing throws.
                        message.what = response.isSuccessful() ? 0 : -1;
                        message.arg1 = number;

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Market>>() {
                        }.getType();
                        ArrayList<Market> list = null;
                        try {
                            list = gson.fromJson(marketData, type);
                        } catch (JsonParseException e) {
                            message.what = -1;
                        }

                        message.obj = list;
                        // Sending to the handler moves the result onto its Looper's thread, where
                        // views may be touched.
                        handler.sendMessage(message);
                    }
                });

            }
        };
        new Thread(runnable).start();
    }

    /**
     * Logs the last stored body, or an empty string if no reply has arrived yet.
     */
    public void dataEvent() {
        Log.d("TAG_dataEvent", "" + marketData);
    }

    //    key相关
    public void initKey() {
        SC = (LinearLayout) contentView.findViewById(R.id.SC);
        SCt = (TextView) contentView.findViewById(R.id.market_1);
        SCtx = (TextView) contentView.findViewById(R.id.SCtx);

        SF = (LinearLayout) contentView.findViewById(R.id.SF);
        SFt = (TextView) contentView.findViewById(R.id.market_4);
        SFtx = (TextView) contentView.findViewById(R.id.SFtx);

        ZC = (LinearLayout) contentView.findViewById(R.id.ZC);
        ZCt = (TextView) contentView.findViewById(R.id.market_2);
        ZCtx = (TextView) contentView.findViewById(R.id.ZCtx);

        DC = (LinearLayout) contentView.findViewById(R.id.DC);
        DCt = (TextView) contentView.findViewById(R.id.market_3);
        DCtx = (TextView) contentView.findViewById(R.id.DCtx);

        progress_market = (LinearLayout) contentView.findViewById(R.id.progress_market);
        market_pro_ex = (TextView) contentView.findViewById(R.id.market_pro_ex);
        market_pro_pro = (ProgressBar) contentView.findViewById(R.id.market_pro_pro);

    }

    //    Click相关
    public void ClickEvent() {
        SC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label colour doubles as selection state, so clicking the tab that is already
                // highlighted does nothing and sends no duplicate request.
                if (SCtx.getCurrentTextColor() != Color.parseColor("#0066FF")) {
                    progress_market.setVisibility(View.VISIBLE);
                    SCt.setVisibility(View.VISIBLE);
                    SCtx.setTextColor(Color.parseColor("#0066FF"));
                    SFt.setVisibility(View.GONE);
                    SFtx.setTextColor(Color.WHITE);
                    ZCt.setVisibility(View.GONE);
                    ZCtx.setTextColor(Color.WHITE);
                    DCt.setVisibility(View.GONE);
                    DCtx.setTextColor(Color.WHITE);
                    market_pro_ex.setVisibility(View.GONE);
                    initRequest("SC");
                }
            }
        });
        SF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SFtx.getCurrentTextColor() != Color.parseColor("#0066FF")) {
                    progress_market.setVisibility(View.VISIBLE);
                    SFt.setVisibility(View.VISIBLE);
                    SFtx.setTextColor(Color.parseColor("#0066FF"));
                    SCt.setVisibility(View.GONE);
                    SCtx.setTextColor(Color.WHITE);
                    ZCt.setVisibility(View.GONE);
                    ZCtx.setTextColor(Color.WHITE);
                    DCt.setVisibility(View.GONE);
                    DCtx.setTextColor(Color.WHITE);
                    market_pro_ex.setVisibility(View.GONE);
                    initRequest("SF");
                }
            }
        });
        ZC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZCtx.getCurrentTextColor() != Color.parseColor("#0066FF")) {
                    progress_market.setVisibility(View.VISIBLE);
                    ZCt.setVisibility(View.VISIBLE);
                    ZCtx.setTextColor(Color.parseColor("#0066FF"));
                    SCt.setVisibility(View.GONE);
                    SCtx.setTextColor(Color.WHITE);
                    SFt.setVisibility(View.GONE);
                    SFtx.setTextColor(Color.WHITE);
                    DCt.setVisibility(View.GONE);
                    DCtx.setTextColor(Color.WHITE);
                    market_pro_ex.setVisibility(View.GONE);
                    initRequest("ZC");
                }
            }
        });
        DC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DCtx.getCurrentTextColor() != Color.parseColor("#0066FF")) {
                    progress_market.setVisibility(View.VISIBLE);
                    DCt.setVisibility(View.VISIBLE);
                    DCtx.setTextColor(Color.parseColor("#0066FF"));
                    SCt.setVisibility(View.GONE);
                    SCtx.setTextColor(Color.WHITE);
                    ZCt.setVisibility(View.GONE);
                    ZCtx.setTextColor(Color.WHITE);
                    SFt.setVisibility(View.GONE);
                    SFtx.setTextColor(Color.WHITE);
                    market_pro_ex.setVisibility(View.GONE);
                    initRequest("DC");
                }
            }
        });
    }

    //初始化
    public void initDefault() {
        progress_market.setVisibility(View.VISIBLE);
        SCt.setVisibility(View.VISIBLE);
        SCtx.setTextColor(Color.parseColor("#0066FF"));
        SFt.setVisibility(View.GONE);
        SFtx.setTextColor(Color.WHITE);
        ZCt.setVisibility(View.GONE);
        ZCtx.setTextColor(Color.WHITE);
        DCt.setVisibility(View.GONE);
        DCtx.setTextColor(Color.WHITE);
        market_pro_ex.setVisibility(View.GONE);

        // Takes request number 1 on first creation, and a later tab click takes the next number.
        initRequest("SC");
    }
}
