/*
 * Builds a news screen: a grid of news categories, a list of news items, and a rotating pager of
 * recommended items. Each request runs on its own background thread and sends a Message to
 * handler1, which fills the adapters on the thread that owns the handler. The field arrayList
 * holds the shown news list. The static Information_status and arrayList_list let a later view
 * creation rebuild the list without a network call. The counter num is shared by a Timer thread,
 * handler3 and the pager listener to step the carousel. onCreateView must call initKey first,
 * because every later step reads the views it looks up.
 */
package com.app.FragmentView;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ActivityView.ConsultDetailsActivity;
import com.app.CorrelationClass.Advertisement;
import com.app.CorrelationClass.InformationTitle;
import com.app.CorrelationClass.News;
import com.app.MyAdapter.Adapter_InformationTitle;
import com.app.MyAdapter.MyPagerAdapetr;
import com.app.MyAdapter.adapter_news_main;
import com.app.R;
import com.app.util.OkHttpMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Fragment 资讯页面
 * 资讯分类标签、新闻列表、轮播广告
 */
public class InformationFragment extends Fragment{

    /**
     * Message codes read by handler1: NEWS_GOLD1 refills the list after a category tap, NEWS_GOLD2
     * shows the error text, and NEWS_GOLD3 builds the list the first time. They must stay distinct
     * from the other switch labels 0, 2, 6 and TITLE_GOLD, or the switch will not compile.
     */
    final public static int  NEWS_GOLD1 = 10 ,NEWS_GOLD2 = 11,NEWS_GOLD3 = 12;
    final public static int TITLE_GOLD = 21;
    /**
     * Being static, this survives a new fragment instance in the same process. It stays 0 until
     * handler1 handles NEWS_GOLD3, which sets it to 1. onCreateView reads it to choose between
     * fetching and restoring, and onPause saves the list only when it is 1.
     */
    public  static int Information_status = 0;//初始化
    public static  String IMAGE_CACHE_PATH="imageLoader/Cache";
    private PullToRefreshScrollView info_scrollview;
    public static int StaticRequest = 0;
    private ListView listView1;
    private adapter_news_main news_main;
    /**
     * Stays null until NEWS_GOLD3 arrives. After that, NEWS_GOLD1 clears and refills this same
     * object instead of replacing it.
     */
    private ArrayList arrayList;//请求获得新闻资讯列表
    /**
     * Lookup table for grid taps; set by TITLE_GOLD.
     */
    private ArrayList title_arrayList;//请求资讯标题列表
    private View contentView;

    private ProgressBar market_news_pro;
    //资讯按钮
    private GridView information_title_grid;
    private LinearLayout progress_news;//加载动画

    private TextView market_news_ex;


    private List<ImageView> imageViews_Ad;// 滑动的图片集合
    private List<View> dots_Ad; //图片标题正文的那些点
    private List<View> dotList_Ad;
    private ViewPager viewPager_Adn;

    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    /**
     * Holds only the latest request thread started by titleGolds, defaultGold or defaultGoldmain,
     * since each call overwrites it. onDestroyView interrupts just this one.
     */
    Thread s;
    private ViewPager vp;
    /**
     * Carousel page index, 0 to 3, written by the timer's page listener and handler3. The timer
     * reads it too, on its own thread.
     */
    public int num=0;
    private ArrayList<View> views;
    int a1 = Color.parseColor("#FF4411");
    int a2 = Color.parseColor("#000000");
    int a3 = Color.parseColor("#000000");
    int a4 = Color.parseColor("#000000");
    private View view1, view2,view3, view4;
    /**
     * Handler() with no Looper argument binds to the looper of the thread that constructs the
     * fragment, so the ViewPager is only touched there.
     */
    Handler handler3 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);



            // The timer sends num as msg.what. If a swipe changes num before the message is
            // handled, the values differ and the tick is dropped. For example, the timer sends 2,
            // the user swipes to 3, and nothing happens.
            if (msg.what == num) {

                vp.setCurrentItem(num);
                Log.d("asasa",num+"");
                // Advances after showing the page, wrapping past 3 to give the order 0, 1, 2, 3,
                // 0.
                num++;

                // 如果到最后一个图片了，跳转到第一个图片
                if (num > 3) {

                    num = 0;
                }
            }
        }
    };
    Timer timer;
    private TextView informationTitle;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public InformationFragment(){

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        contentView = inflater.inflate(R.layout.fragment_information,container, false);
        initKey(inflater);
        String url = "http://api.newsportal.example/api/Information/HeadLinesTypeList?usertoken=null";
        titleGolds(url);
        // On the first creation, or before any list has loaded, it fetches from NEWS_GOLD1_URL.
        // Being an instance field, that URL still holds the last tapped category if this same
        // instance recreates its view. Otherwise it posts code 6 to rebuild from arrayList_list.
        if(Information_status == 0 || arrayList == null) {
            defaultGoldmain(NEWS_GOLD1_URL);
            info_scrollview.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
        }else{
            // Code 6 goes through the handler queue, so it is processed after onCreateView has
            // returned contentView.
            new  Thread(new Runnable(){
                @Override
                public void run(){
                    handler1.sendEmptyMessage(6);
                }
            }).start();
        }
        // Grid taps can only happen after TITLE_GOLD has given the grid an adapter, and by then
        // title_arrayList is set.
        gold_btn();
        advertisement();

        return contentView;

    }




    //获取资讯标题
    public void titleGolds(final String url)
    {
         // The first request only checks the status and closes its body. The text is then fetched
         // by a second call through getAsString.
         s = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Response response = OkHttpMethod.get(url);
                    response.body().close();
                    Log.d("TAG",""+response.isSuccessful());
                    if (response.isSuccessful()) {
                        String resp = OkHttpMethod.getAsString(url);
                        Message message = new Message();

                        message.what = TITLE_GOLD;
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<InformationTitle>>(){}.getType();
                        // Gson turns the JSON array into InformationTitle objects. The local
                        // arrayList shadows the field of the same name.
                        ArrayList<InformationTitle> arrayList = gson.fromJson(resp,type);
                        //将对象传给主线程
                        message.obj = arrayList;
                        handler1.sendMessage(message);
                    }else{
                        Message message = new Message();

                        message.what = NEWS_GOLD2;
                        handler1.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        s.start();
    }

    private Adapter_InformationTitle adapter_informationTitle;
    //默认资讯
    public  void gold_btn(){
        informationTitle = (TextView)contentView.findViewById(R.id.infomationtitle);
        information_title_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that TITLE_GOLD gave to the grid adapter.
                InformationTitle informationTitle = (InformationTitle) title_arrayList.get(position);
                // Builds the first page, ten items, for the tapped category from its HeadTypeID.
                // It is stored in the field, so a later onCreateView reuses this category.
                NEWS_GOLD1_URL = "http://api.newsportal.example/api/Information/HeadLinesByHTID?usertoken=null&headtypeID="+informationTitle.getHeadTypeID()+"&pagesize=10&currentIndex=1";

                // The result arrives as NEWS_GOLD1, which refills the existing list instead of
                // building a new adapter.
                defaultGold(NEWS_GOLD1_URL);
            }
        });

    }

    //市场新闻
    public String NEWS_GOLD1_URL = "http://api.newsportal.example/api/Information/HeadLinesList?usertoken=null&pagesize=10&currentIndex=1";//市场新闻 默认
    /**
     * Same request pattern as defaultGoldmain, but it reports NEWS_GOLD1. An exception sends no
     * message here.
     */
    public void defaultGold(final String url){
                 s = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Response response = OkHttpMethod.get(url);
                        response.body().close();
                        Log.d("TAG",""+response.isSuccessful());
                        if (response.isSuccessful()) {
                            String resp = OkHttpMethod.getAsString(url);
                            Message message = new Message();

                            message.what = NEWS_GOLD1;
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<News>>(){}.getType();
                            // Gson builds an ArrayList for a List type by default, which is why
                            // the assignment to ArrayList<News> works at runtime.
                            ArrayList<News> arrayList = gson.fromJson(resp,type);
                            //将对象传给主线程
                            message.obj = arrayList;
                            handler1.sendMessage(message);

                        }else{
                            Message message = new Message();

                            message.what = NEWS_GOLD2;
                            handler1.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            s.start();
    }


    //默认main资讯
    public  void defaultGoldmain(final String url){
                 s = new Thread(new Runnable(){
                                @Override
                                public void run(){
                                    try {

                                        Response response = OkHttpMethod.get(url);
                                        response.body().close();
                                        Log.d("TAG",""+response.isSuccessful());
                                        if (response.isSuccessful()) {
                                            String resp = OkHttpMethod.getAsString(url);
                                            Message message = new Message();

                                            message.what = NEWS_GOLD3;
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<List<News>>(){}.getType();
                                            ArrayList<News> arrayList = gson.fromJson(resp,type);
                                            //将对象传给主线程
                                            message.obj = arrayList;
                                            handler1.sendMessage(message);
                                        }else{
                                            Message message = new Message();

                                            message.what = NEWS_GOLD2;
                                            handler1.sendMessage(message);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Unlike the other two fetchers, an exception here also
                                        // sends NEWS_GOLD2, so the loading spinner is replaced by
                                        // the error text.
                                        handler1.sendEmptyMessage(NEWS_GOLD2);
                                    }
                                }
                            });
        s.start();
    }


    /**
     * Looks up the shared views once, so every later method must run after this.
     */
    public void initKey(LayoutInflater inflater){
        information_title_grid = (GridView)contentView.findViewById(R.id.information_title_grid);//分类标签
        progress_news = (LinearLayout)contentView.findViewById(R.id.progress_news);//加载动画布局
        market_news_ex = (TextView)contentView.findViewById(R.id.market_news_ex);//错误提示
        market_news_pro = (ProgressBar)contentView.findViewById(R.id.market_news_pro);//加载动画
        vp = (ViewPager) contentView.findViewById(R.id.ViewPagerAdn_fragment);//轮播广告

        // The four carousel pages are inflated without a parent. Case 2 of handler1 later gives
        // them bitmap backgrounds and puts them into the pager.
        view1 = inflater.inflate(R.layout.vp_head_z1, null);
        view2 = inflater.inflate(R.layout.vp_head_z2, null);
        view3 = inflater.inflate(R.layout.vp_head_z3, null);
        view4 = inflater.inflate(R.layout.vp_head_z4, null);

        info_scrollview = (PullToRefreshScrollView)contentView.findViewById(R.id.info_scrollview);//上下拉刷新


    }

    /**
     * Last layout params computed by setListViewHeight; case 6 reapplies them instead of measuring
     * again.
     */
    ViewGroup.LayoutParams params;

    //微信轮播控制
    public void defaultGolds(final String url){
        // Fetches the recommended items and downloads their images on this same background thread.
        // It sends what=2 with Object[]{list, bitmaps}, and only when the response succeeds.
        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Response response = OkHttpMethod.get(url);
                    response.body().close();
                    Log.d("TAG",""+response.isSuccessful());
                    if (response.isSuccessful()) {
                        String resp = OkHttpMethod.getAsString(url);
                        Message message = new Message();

                        message.what = 2;
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<News>>(){}.getType();
                        ArrayList<News> arrayList = gson.fromJson(resp,type);
                        //轮播图片也在线程里下载
                        Bitmap[] bms = new Bitmap[4];
                        for (int i = 0; i < bms.length && i < arrayList.size(); i++) {
                            bms[i] = jxtup(arrayList, i);
                        }
                        //将对象传给主线程
                        message.obj = new Object[]{arrayList, bms};
                        handler1.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }



    //微信轮播图片
    public Bitmap jxtup(ArrayList<News> arrayList,int i){

        // Makes a blocking call with a new OkHttpClient, so it must run off the main thread. Any
        // exception is swallowed, and the result is then null. BitmapFactory also returns null for
        // data it cannot decode.
        final News news = arrayList.get(i);
        OkHttpClient client=new OkHttpClient();
        String url = news.getImageUrl();
        Bitmap bitmap = null;
        try{
            Request request=new Request.Builder().url(url).build();
            Response response=client.newCall(request).execute();
            InputStream is=response.body().byteStream();
            bitmap= BitmapFactory.decodeStream(is);
            response.body().close();

        }catch (Exception e){

        }
        return bitmap;
    }



    //广告轮播
    public  void  advertisement(){
        // Starts empty on each call. Case 2 of handler1 appends the four page views to it.
        views = new ArrayList<View>();
        String adurl = "http://api.newsportal.example/api/Information/RecommHeadLines?usertoken=null";
        defaultGolds(adurl);

        // The first tick comes after 1 s and then every 3 s, on the Timer's own thread. That is
        // why it posts to handler3 instead of calling vp directly. onDestroyView cancels it.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();

                Log.d("asasa","b:"+num);
                msg.what = num;
                handler3.sendMessage(msg);

            }
        }, 1000, 3000);

        // Keeps num equal to the page the user swipes to, so the timed rotation continues from
        // there.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                num=position;
                Log.d("asasa","a:"+num);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /*
    加载广告轮播图
     */
    private List<Advertisement> adList;
    /**
     * Order matters here. InitImageLoader must configure the singleton before addDynamicView calls
     * displayImage. The options built afterwards replace the field set inside InitImageLoader and
     * are the ones passed per image.
     */
    public void AdLoad(){

        InitImageLoader();
        imageLoader=ImageLoader.getInstance();

        //显示image的设置
        displayImageOptions= new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY) //显示缩放
                .build();



        initViewPager_Ad(); //初始化轮播广告控件
        ControlAd(); //广告轮播控制

    }


    private View dot0;
    private View dot1;
    private View dot2;

    /**
     * 初始化图片轮播
     */
    public void initViewPager_Ad() {

        // Three fixed banner entries. Their count must not exceed the three dot views below,
        // because addDynamicView indexes dots_Ad by ad position.
        adList = getBannerAd();


        imageViews_Ad=new ArrayList<ImageView>();

        // 一个圆点
        dots_Ad = new ArrayList<View>();
        dotList_Ad = new ArrayList<View>();

        dot0=contentView.findViewById(R.id.v_dot0n);
        dot1=contentView.findViewById(R.id.v_dot1n);
        dot2=contentView.findViewById(R.id.v_dot2n);

        dots_Ad.add(dot0);
        dots_Ad.add(dot1);
        dots_Ad.add(dot2);

        //广告iewPage
        viewPager_Adn = (ViewPager) contentView.findViewById(R.id.ViewPagerAdn_fragment);
        // Adapter_Ad serves pages from imageViews_Ad, which addDynamicView fills at the end of
        // this method.
        viewPager_Adn.setAdapter(new Adapter_Ad());

        viewPager_Adn.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the dot highlighted last, so only that one is reset when the page changes.
            private int oldPosition = 0;

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

                // Lets ScrollTask step on from the page the user swiped to, not from its own last
                // value.
                currentItem = position;


                dots_Ad.get(oldPosition).setBackgroundResource(
                        R.drawable.dot_normal_news);
                dots_Ad.get(position).setBackgroundResource(
                        R.drawable.dot_focused_news);
                oldPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        addDynamicView();//加入view;

    }

    /*
        配置 ImageLoder
     */
    public void InitImageLoader(){
        File cacheDir;
        // Image files are cached in a directory under the app's cache path, named by
        // IMAGE_CACHE_PATH.
        cacheDir = StorageUtils.getOwnCacheDirectory(getActivity(),IMAGE_CACHE_PATH);
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//设置图片将要缓存到内存
                .cacheInMemory(true)
                .build();
        // Memory cache is 2 × 1024 × 1024 = 2,097,152 bytes, LRU. Disk limits are 50 MiB and 100
        // files. Loader threads run at NORM_PRIORITY − 2 = 3, and tasks are served first-in,
        // first-out.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getActivity())

                .defaultDisplayImageOptions(displayImageOptions)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCache(new UnlimitedDiscCache(cacheDir))

                .discCacheSize(50 * 1024 * 1024) //设置缓存大小
                .discCacheFileCount(100) //缓存文件数量
                .threadPriority(Thread.NORM_PRIORITY - 2)//线程池加载
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    /*
      注意事项；不同域名应该存放在一个一个文件夹中
     */

    public static List<Advertisement> getBannerAd() {
        // Static and built fresh on each call. Each Advertisement gets only its URL set.
        List<Advertisement> adList = new ArrayList<Advertisement>();
        String[] urls = new String[]{
                "http://file3.u148.net/2011/4/images/1302139127832.jpg",
                "http://file3.u148.net/2011/4/images/1302139131446.jpg",
                "http://file3.u148.net/2011/4/images/1302139144126.jpg"
        };
        for (int i = 0; i < urls.length; i++) {


            Advertisement advertisement = new Advertisement();

            advertisement.setUrl(urls[i]);
            adList.add(advertisement);
        }
        return adList;
    }

    // 动态添加view
    @SuppressLint("NewApi")
    public void addDynamicView() {
        // For each ad, it creates an ImageView and starts an asynchronous load into it through the
        // configured loader. It also makes the dot with the same index visible and records it in
        // dotList_Ad.
        for (int i = 0; i < adList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageLoader.displayImage(adList.get(i).getUrl(), imageView,displayImageOptions );
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews_Ad.add(imageView);
            dots_Ad.get(i).setVisibility(View.VISIBLE);
            dotList_Ad.add(dots_Ad.get(i));
        }
    }

    private void ControlAd(){
        // start and startx are only logged.
        int start = 5;
        int startx = start + 1;
        // A single thread runs ScrollTask at a fixed rate of 3 s, starting at once. Each run
        // itself sleeps 3 s, so the first switch comes at about 3 s. The next run is then already
        // due, which gives one switch about every 3 s.
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        // 每隔3秒钟切换一张图片
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 0, 3,
                TimeUnit.SECONDS);
        Log.d("TAG", start + " " + startx);
    }

    private ScheduledExecutorService scheduledExecutorService;

    private int currentItem = 0;

    /**
     * 执行轮播图切换任务
     *
     */
    private class ScrollTask implements Runnable {

        public void run() {
            // Runs the sleep and the index step while holding the pager's monitor.
            synchronized (viewPager_Adn) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Wraps around the image count. With three images, 2 becomes (2 + 1) % 3 = 0.
                currentItem = (currentItem + 1) % imageViews_Ad.size();
                // The message carries no data. The handler just shows whatever currentItem holds
                // when it runs.
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片

            }
        }

    }


    /**
     * Moves viewPager_Adn on the handler's own thread, because ScrollTask runs on the executor
     * thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            viewPager_Adn.setCurrentItem(currentItem);
        };
    };

    //reset
    @Override
    public void onDestroyView() {
        // Stops only the most recent request thread and the carousel timer, so no further ticks
        // reach handler3.
        super.onDestroyView();
        s.interrupt();
        timer.cancel();
    }



    /**
     * Runs on the handler's own thread and dispatches on msg.what. Each code either builds,
     * refills, restores or reports on the list, title grid and carousel.
     */
    private Handler handler1 = new Handler()
    {

         // Keeps the last list received with NEWS_GOLD1.
         ArrayList arrayListother;
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEWS_GOLD1:
                    // If a category result arrives before the default list exists, it is
                    // relabelled NEWS_GOLD3 and handled again. That way the adapter and list view
                    // get created from this data.
                    if (arrayList == null) {//默认资讯还未加载,按默认资讯显示
                        msg.what = NEWS_GOLD3;
                        handleMessage(msg);
                        break;
                    }
                    // Refills the same list object and then notifies the adapter. The height is
                    // measured again because the ListView sits inside a scroll view and gets a
                    // fixed height.
                    arrayList.clear();
                    arrayListother = (ArrayList)msg.obj;
                    arrayList.addAll(arrayListother);
                    progress_news.setVisibility(View.GONE);
                    news_main.notifyDataSetChanged();
                    setListViewHeight(listView1);
                    details(arrayList);

                    break;

                case NEWS_GOLD2:
                    // Replaces the loading spinner with the error text.
                    market_news_pro.setVisibility(View.GONE);
                    market_news_ex.setVisibility(View.VISIBLE);

                    break;

                case 2://微信广告

                    // Unpacks the pair built in defaultGolds: [0] is the recommendation list and
                    // [1] is the four-slot bitmap array.
                    Object[] objs = (Object[]) msg.obj;
                    ArrayList<News> arrayLists = (ArrayList<News>) objs[0];
                    Bitmap[] bms = (Bitmap[]) objs[1];
                    view1.setBackgroundDrawable(
                            new BitmapDrawable(
                                    bms[0]
                            )
                    );
                    view2.setBackgroundDrawable(
                            new BitmapDrawable(
                                    bms[1]
                            )
                    );
                    view3.setBackgroundDrawable(
                            new BitmapDrawable(
                                    bms[2]
                            )
                    );
                    view4.setBackgroundDrawable(
                            new BitmapDrawable(
                                    bms[3]
                            )
                    );
                    // The four views are appended each time this case runs.
                    views.add(view1);
                    views.add(view2);
                    views.add(view3);
                    views.add(view4);
                    //推荐不足四条时只留有推荐的页
                    views.subList(Math.min(arrayLists.size(), views.size()), views.size()).clear();

                    // A new adapter is built each time with the trimmed views, the items and a
                    // context, replacing the pager's previous adapter.
                    MyPagerAdapetr pagerAdapter = new MyPagerAdapetr();
                    pagerAdapter.setViews(views,arrayLists,contentView.getContext());
                    vp.setAdapter(pagerAdapter);


                    break;
                case NEWS_GOLD3:
                     // Adopts the received list as the field. Later NEWS_GOLD1 messages refill
                     // this object, and onPause saves it.
                     arrayList = (ArrayList)msg.obj;
                    progress_news.setVisibility(View.GONE);
                    news_main = new adapter_news_main(arrayList,contentView.getContext());
                    listView1 = (ListView)contentView.findViewById(R.id.refresh_gold1);
                    listView1.setAdapter(news_main);
                    setListViewHeight(listView1);
                    details(arrayList);
                    // Marks the list as loaded, so later view creations restore it instead of
                    // fetching.
                    Information_status = 1;
                    break;
                case TITLE_GOLD:
                    title_arrayList = (ArrayList)msg.obj;
                    adapter_informationTitle = new Adapter_InformationTitle(title_arrayList,getActivity());
                    information_title_grid.setAdapter(adapter_informationTitle);

                    break;

                // Rebuilds the list from the copy saved in onPause and reuses params from the last
                // measurement instead of measuring again.
                case 6://返回上一个fragment
                    news_main = new adapter_news_main(arrayList_list,getActivity());
                    listView1 = (ListView)contentView.findViewById(R.id.refresh_gold1);
                    listView1.setAdapter(news_main);
                    Log.d("ssssssssssssssss",arrayList_list.size()+"");
                    listView1.setLayoutParams(params);
                    progress_news.setVisibility(View.GONE);
                    details(arrayList_list);
                    break;
                // Hides the spinner and shows a short toast saying the network request failed.
                case 0:
                    market_news_pro.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(),"网络异常,请求失败~",Toast.LENGTH_SHORT).show();
                    break;
                default:

                    break;

            }
        }
    };

    /**
     * Rebinds the click listener to the given list, using the clicked position as its index. It
     * passes ArticleID under the key "autoID" and Theme under "theme" to the detail activity.
     */
    public void details(final ArrayList arrayList){
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = (News) arrayList.get(position);
                Log.d("LAG",""+ arrayList.size());
                Intent it = new Intent(getActivity(), ConsultDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("autoID",news.getArticleID());
                bundle.putString("theme",news.getTheme());
                Log.d("aaaaa", news.getAutoID());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }
    /**
     * Empty until onPause runs with Information_status at 1. It then refers to the same object as
     * arrayList, so later category refills also change what it holds.
     */
    private ArrayList arrayList_list = new ArrayList();
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Skips saving while nothing has loaded, leaving the empty default.
        if(Information_status == 1){
            arrayList_list = arrayList;
        }
    }

    /**
     * Sums the measured height of every row, each measured with width AT_MOST the list width and
     * height UNSPECIFIED. It then adds one divider per row. Example: ten 120 px rows with a 2 px
     * divider give 1200 + 20 = 1220 px. Returns early if the list has no adapter.
     */
    public void setListViewHeight(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount()));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

   /**
    * Pages are the prebuilt ImageViews in imageViews_Ad, and the count comes from adList. The
    * pager asks for pages by position, and each one is added to or removed from the container as
    * it is used.
    */
   class Adapter_Ad extends PagerAdapter {

        /* (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#getCount()
         */
        @Override
        public int getCount() {

            return adList.size();
        }

        /* (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is the same ImageView each time for a given position, and it is not
            // recreated.
            ImageView iv=imageViews_Ad.get(position);
            container.addView(iv);

           iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            return iv;
        }

        /* (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so identity is enough to match them.
            return view==object;
        }

        /* (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the view from the container but keeps it in imageViews_Ad for reuse.
            container.removeView((View)object);
        }

    }



}
