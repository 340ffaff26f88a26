/*
 * Builds a news screen with a list of column articles, a grid of column authors and a paged banner
 * of recommended columns, all filled from HTTP requests made on background threads. Each loader
 * thread parses the JSON with Gson and posts a Message to handler1. The message's what code picks
 * the UI update: 0 failure, 1 article list, 2 banner pages, 3 author grid, 4 one author's
 * articles, and 5 and 6 rebind data already held. In onCreateView, static status flags and the
 * held lists decide whether to fetch again or rebind. A Timer and handler3 turn the banner every
 * three seconds until onDestroyView cancels the timer.
 */
package com.app.FragmentView;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;

import com.app.ActivityView.ConsultDetailsActivity;
import com.app.CorrelationClass.Advertisement;
import com.app.CorrelationClass.News;
import com.app.CorrelationClass.NewsRoundview;
import com.app.MyAdapter.Adapter_news_roundview;
import com.app.MyAdapter.MyPagerAdapetr;
import com.app.MyAdapter.adapter_news_column;
import com.app.R;
import com.app.util.OkHttpMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

// 资讯-栏目

public class NewsColumnFragment extends Fragment {

    /**
     * Message codes for handler1. Code 0 is sent by both the article loader and the author loader,
     * so either failure shows the same error text.
     */
    public static final int COLUMN_STATIC_FAILED = 0;  //数据初始化失败
    public static final int COLUMN_STATIC_SUCCEED = 1; //数据初始化成功
    public static final int ROUNDVIEW_STATIC_SUCCEED = 3;
    /**
     * Static, so it outlives this instance. It is set to 1 once the article list is shown.
     * onCreateView rebinds instead of fetching only when this is 1 and arrayList is still held.
     */
    static public int Column_status = 0;  //创建界面时进行数据初始化
    /**
     * Plays the same role as Column_status, for the author grid and new_arrayList.
     */
    static public int Column_title_status = 0;  //创建界面时进行数据初始化

    private View contentView;

    //栏目广告
    private ViewPager vp;
    /**
     * The four banner pages. Case 2 of handler1 sets their backgrounds from downloaded images and
     * keeps only as many pages as there are recommendations.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    /**
     * Pages for vp. advertisement() creates this list fresh and case 2 fills it.
     */
    private ArrayList<View> views;

    private ListView refreshListView;
    private LinearLayout progress_column; //数据加载状态
    private TextView market_column_ex;
    private ProgressBar market_column_pro;
    /**
     * Articles shown in refreshListView. Case 4 clears and refills this same object, so the
     * adapter and the click listener built on it see the new rows.
     */
    private ArrayList arrayList;
    private adapter_news_column adapter_news_column;
    /**
     * Layout params saved by setListViewHeight and applied again in case 5 when a new view rebinds
     * the held list.
     */
    ViewGroup.LayoutParams params;
    /**
     * Requests the first page of ten column articles.
     */
    public static final String COLUMN_URL = "http://api.newscolumns.example/api/Information/ColumnsList?usertoken=null&pagesize=10&currentIndex=1";

    //圆形
    private GridView news_roundview;
    private Adapter_news_roundview adapter_news_roundview;//圆形模块适配器
    /**
     * Author entries shown in news_roundview, kept so case 6 can rebind them.
     */
    private ArrayList new_arrayList;
    public static final String ROUNDVIEW_URL = "http://api.newscolumns.example/api/Account/ColumnList?usertoken=null";

    //广告
    /*******************************轮播Ad********************************************/
    private ViewPager viewPager_Adn;
    private List<ImageView> imageViews_Ad;
    private List<View> dotList_Ad;
    private List<Advertisement> adList;
    private DisplayImageOptions displayImageOptions;
    /**
     * Runs the banner rotation task started in ControlAd.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Subfolder name given to StorageUtils for the image loader's disc cache.
     */
    public static String IMAGE_CACHE_PATH = "imageLoader/Cache";
    private ImageLoader imageLoader;
    /**
     * Indicator dots matched by index to the banner images; initViewPager_Ad collects three of
     * them.
     */
    private List<View> dots_Ad;
    private View dot0;
    private View dot1;
    private View dot2;
    private View dot3;
    private View dot4;


    /*
    * 单击事件，跳转到详情
    * */
    public void details(final ArrayList arrayList) {
        // The listener reads from the list passed in, so its positions must match the adapter's
        // rows; handler1 passes the same list it gives the adapter. Each call replaces the
        // previous listener.
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = (News) arrayList.get(position);
                Log.d("LAG", arrayList.size() + "");
                Intent it = new Intent(getActivity(), ConsultDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The details screen receives the article ID under "autoID" and the theme under
                // "theme".
                bundle.putString("autoID", news.getArticleID());
                bundle.putString("theme", news.getTheme());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    /**
     * Binds the widgets first. For each of the two data sets, it either starts a fetch, or posts 5
     * or 6 to rebind data held from an earlier view of this instance when that set's static flag
     * is 1. The banner fetch and the rotation timer start on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_news_column, container, false);
        initKey(inflater);
        if (Column_status == 0 || arrayList == null) {
            initColumn();
        } else {
            // Rebind path: show the loading panel here; case 5 hides it again.
            progress_column.setVisibility(View.VISIBLE);
            // The message is handled later on handler1's thread, after this method has returned
            // the new view.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 5;
                    handler1.sendMessage(message);
                }
            }).start();
        }
        if (Column_title_status == 0 || new_arrayList == null) {
            initroundview();
        } else {
            progress_column.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler1.sendEmptyMessage(6);
                }
            }).start();
        }
        advertisement();
        return contentView;
    }

    /**
     * Finds the widgets in the inflated layout and inflates the four banner page layouts without a
     * parent. onCreateView calls this first because every later step uses these fields.
     */
    public void initKey(LayoutInflater inflater) {
        refreshListView = (ListView) contentView.findViewById(R.id.refresh_column);
        progress_column = (LinearLayout) contentView.findViewById(R.id.progress_column);
        market_column_ex = (TextView) contentView.findViewById(R.id.market_column_ex);
        market_column_pro = (ProgressBar) contentView.findViewById(R.id.market_column_pro);
        vp = (ViewPager) contentView.findViewById(R.id.ViewPagerAdc_fragment);
        view1 = inflater.inflate(R.layout.vp_head_z1, null);
        view2 = inflater.inflate(R.layout.vp_head_z2, null);
        view3 = inflater.inflate(R.layout.vp_head_z3, null);
        view4 = inflater.inflate(R.layout.vp_head_z4, null);
        news_roundview = (GridView) contentView.findViewById(R.id.news_roundview);
    }


    /*
    * 初始化栏目(ColumnInformation)数据
    * 
    * */
    public void initColumn() {
        // Runs off the main thread because the OkHttpMethod calls block until the response
        // arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first request only checks the status and its body is closed. A second
                    // request fetches the text, so each load contacts the server twice.
                    Response response = OkHttpMethod.get(COLUMN_URL);
                    response.body().close();
                    if (response.isSuccessful()) {
                        String str = OkHttpMethod.getAsString(COLUMN_URL);
                        Log.d("TAG", str);
                        Message message = new Message();
                        message.what = COLUMN_STATIC_SUCCEED;
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<News>>() {
                        }.getType();
                        // Gson builds the list from a JSON array using the TypeToken's generic
                        // type. A body that does not parse throws, and the catch reports failure.
                        ArrayList<News> arrayList = gson.fromJson(str, type);
                        message.obj = arrayList;
                        // The parsed list is held back three seconds before it is sent, so the
                        // loading panel stays visible at least that long after the response.
                        Thread.sleep(3000);
                        handler1.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = COLUMN_STATIC_FAILED;
                        handler1.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, parse and interrupt errors all end here and show the error text
                    // through code 0.
                    handler1.sendEmptyMessage(COLUMN_STATIC_FAILED);
                }
            }
        }).start();
    }

    /*
    * 初始化专栏专家（UserInformation）数据
    * */
    public void initroundview() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same two-request pattern as initColumn, but it parses NewsRoundview entries
                    // and reports success as code 3.
                    Response response = OkHttpMethod.get(ROUNDVIEW_URL);
                    response.body().close();
                    if (response.isSuccessful()) {
                        String str = OkHttpMethod.getAsString(ROUNDVIEW_URL);
                        Log.d("TAG", str);
                        Message message = new Message();
                        message.what = ROUNDVIEW_STATIC_SUCCEED;
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<NewsRoundview>>() {
                        }.getType();
                        ArrayList<NewsRoundview> arrayList = gson.fromJson(str, type);
                        message.obj = arrayList;
                        Thread.sleep(3000);
                        handler1.sendMessage(message);
                    } else {
                        Message message = new Message();
                        // Failure reuses code 0, which only touches the shared spinner and error
                        // text.
                        message.what = COLUMN_STATIC_FAILED;
                        handler1.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler1.sendEmptyMessage(COLUMN_STATIC_FAILED);
                }
            }
        }).start();
    }

    /**
     * Loads one author's articles from the given URL and posts them as code 4, which replaces the
     * article list. An unsuccessful response or an exception sends no message, so the list stays
     * as it was.
     */
    public void roundviewGold(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = OkHttpMethod.get(url);
                    response.body().close();
                    Log.d("TAG", response.isSuccessful() + "");
                    if (response.isSuccessful()) {
                        String str = OkHttpMethod.getAsString(url);
                        Message message = new Message();
                        message.what = 4;
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<News>>() {
                        }.getType();
                        ArrayList<News> arrayList = gson.fromJson(str, type);
                        message.obj = arrayList;
                        handler1.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Loads the recommended columns, then downloads up to four of their images on this worker
     * thread before posting code 2, because jxtup blocks on the network.
     */
    public void defaultGold(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = OkHttpMethod.get(url);
                    response.body().close();
                    Log.d("TAG", response.isSuccessful() + "");
                    if (response.isSuccessful()) {
                        String str = OkHttpMethod.getAsString(url);
                        Message message = new Message();
                        message.what = 2;
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<News>>() {
                        }.getType();
                        ArrayList<News> arrayList = gson.fromJson(str, type);
                        // Slots beyond the list size stay null. With two recommendations, bms[2]
                        // and bms[3] are null, and case 2 later drops pages three and four.
                        Bitmap[] bms = new Bitmap[4];
                        for (int i = 0; i < bms.length && i < arrayList.size(); i++) {
                            bms[i] = jxtup(arrayList, i);
                        }
                        // The list and the bitmaps travel together in one Object array, which case
                        // 2 unpacks in the same order.
                        message.obj = new Object[]{arrayList, bms};
                        handler1.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created as a field with the no-argument constructor, so it handles messages on the Looper of
     * the thread that constructs the fragment. Every UI change from the loader threads goes
     * through it.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COLUMN_STATIC_FAILED:
                    // Hides only the spinner and shows the error text; the surrounding progress
                    // panel stays visible.
                    market_column_pro.setVisibility(View.GONE);
                    market_column_ex.setVisibility(View.VISIBLE);
                    break;
                case COLUMN_STATIC_SUCCEED:
                    // Stores the list before building the adapter, so codes 4 and 5 can reuse it
                    // later.
                    arrayList = (ArrayList) msg.obj;
                    progress_column.setVisibility(View.GONE);
                    adapter_news_column = new adapter_news_column(arrayList, contentView.getContext());
                    refreshListView.setAdapter(adapter_news_column);
                    // Fixes the list's height to the sum of all its rows, so every article is laid
                    // out at once.
                    setListViewHeight(refreshListView);
                    details(arrayList);
                    Column_status = 1;
                    break;
                case 2:
                    Object[] objs = (Object[]) msg.obj;
                    ArrayList arrayLists = (ArrayList) objs[0];
                    Bitmap[] bms = (Bitmap[]) objs[1];
                    // A slot left null by a skipped or failed download yields a drawable with no
                    // bitmap.
                    view1.setBackgroundDrawable(new BitmapDrawable(bms[0]));
                    view2.setBackgroundDrawable(new BitmapDrawable(bms[1]));
                    view3.setBackgroundDrawable(new BitmapDrawable(bms[2]));
                    view4.setBackgroundDrawable(new BitmapDrawable(bms[3]));

                    views.add(view1);
                    views.add(view2);
                    views.add(view3);
                    views.add(view4);
                    //推荐不足四条时只留有推荐的页
                    views.subList(Math.min(arrayLists.size(), views.size()), views.size()).clear();
                    MyPagerAdapetr adapetr = new MyPagerAdapetr();
                    adapetr.setViews(views, arrayLists, contentView.getContext());
                    vp.setAdapter(adapetr);
                    break;
                case ROUNDVIEW_STATIC_SUCCEED:
                    new_arrayList = (ArrayList) msg.obj;
                    progress_column.setVisibility(View.GONE);
                    adapter_news_roundview = new Adapter_news_roundview(getActivity(), new_arrayList);
                    news_roundview.setAdapter(adapter_news_roundview);

                    // Tapping an author requests two of that author's articles, which replace the
                    // column list through code 4.
                    news_roundview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NewsRoundview newsRoundview = (NewsRoundview) new_arrayList.get(position);
                            String url = "http://api.newscolumns.example/api/Information/ColumnsByUID?usertoken=null&userID=" + newsRoundview.getSourceID() + "&pagesize=2&currentIndex=1";
                            roundviewGold(url);
                        }
                    });

                    // Marks the grid as loaded so a later onCreateView rebinds it through code 6.
                    Column_title_status = 1;
                    break;
                case 4:
                    // If an author is tapped before the column list arrives, there is no adapter
                    // to notify yet. The message is relabelled as code 1 and handled again, which
                    // builds one.
                    if (arrayList == null) {//栏目列表还未加载,按栏目列表显示
                        msg.what = COLUMN_STATIC_SUCCEED;
                        handleMessage(msg);
                        break;
                    }
                    // Clearing and refilling keeps the adapter's list object, so
                    // notifyDataSetChanged is enough. The height is then recomputed for the new
                    // row count.
                    arrayList.clear();
                    ArrayList arrayList1 = (ArrayList) msg.obj;
                    arrayList.addAll(arrayList1);
                    Log.d("TAGKK", arrayList.size() + "");
                    adapter_news_column.notifyDataSetChanged();
                    setListViewHeight(refreshListView);
                    details(arrayList);
                    break;
                case 5:
                    // Rebinds the held list into the new view's ListView and applies the params
                    // saved by the last setListViewHeight call.
                    adapter_news_column = new adapter_news_column(arrayList, getActivity());
                    refreshListView.setAdapter(adapter_news_column);
                    refreshListView.setLayoutParams(params);
                    details(arrayList);
                    progress_column.setVisibility(View.GONE);
                    break;
                case 6://处理数据
                    // Rebinds the held author list with the same click behaviour as case 3, then
                    // hides the loading panel.
                    adapter_news_roundview = new Adapter_news_roundview(getActivity(), new_arrayList);
                    news_roundview.setAdapter(adapter_news_roundview);

                    //item点击事件
                    news_roundview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NewsRoundview newsRoundview = (NewsRoundview) new_arrayList.get(position);
                            String url = "http://api.newscolumns.example/api/Information/ColumnsByUID?usertoken=null&userID=" +
                                    newsRoundview.getSourceID() + "&pagesize=2&currentIndex=1";
                            roundviewGold(url);
                        }
                    });
                    progress_column.setVisibility(View.GONE);
                    break;
            }
        }
    };

    // 同步下载图片并解码为Bitmap
    public Bitmap jxtup(ArrayList<News> arrayList, int i) {
        // Downloads the image for entry i on the caller's thread with a new OkHttpClient, so it
        // must not be called on the main thread. Any exception, such as a bad URL, leaves the
        // result null, and a body that is not an image makes decodeStream return null.
        News news = arrayList.get(i);
        OkHttpClient client = new OkHttpClient();
        String url = news.getImageUrl();
        Bitmap bitmap = null;
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            InputStream is = response.body().byteStream();
            bitmap = BitmapFactory.decodeStream(is);
            response.body().close();
        } catch (Exception e) {
        }
        return bitmap;
    }


    /*****************************栏目最热广告*********************************************/
    public void advertisement() {
        // A fresh page list each time, so a new view shows no banner pages until code 2 arrives.
        views = new ArrayList<View>();
        defaultGold("http://api.newscolumns.example/api/Information/RecommColumns?usertoken=null");
        // The timer first fires after one second and then every three seconds, on its own thread.
        // Each tick sends the current num as the message code, so handler3 can tell whether the
        // page moved in the meantime.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                Log.d("asasa", "b:" + num);
                msg.what = num;
                handler3.sendMessage(msg);
            }
        }, 1000, 3000);
        // Keeping num in step with swipes means the next tick advances from the page the user
        // chose.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                num = position;
                Log.d("asasa", "a:" + num);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets up the image loader, then the banner pager, then auto-rotation. The order matters:
     * addDynamicView needs imageLoader and displayImageOptions, and ControlAd divides by the
     * number of image views.
     */
    public void AdLoad() {
        InitImageLoader();
        imageLoader = ImageLoader.getInstance();
        // The loading, empty-URL and failure placeholders all use the launcher icon. RGB_565
        // stores two bytes per pixel.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        initViewPager_Ad();
        ControlAd();
    }

    public void initViewPager_Ad() {
        adList = getBannerAd();
        imageViews_Ad = new ArrayList<ImageView>();
        dots_Ad = new ArrayList<View>();
        dotList_Ad = new ArrayList<View>();
        // Only three dot views are collected, one for each banner image that getBannerAd returns.
        dot0 = contentView.findViewById(R.id.v_dot0c);
        dot1 = contentView.findViewById(R.id.v_dot1c);
        dot2 = contentView.findViewById(R.id.v_dot2c);
        dots_Ad.add(dot0);
        dots_Ad.add(dot1);
        dots_Ad.add(dot2);
        viewPager_Adn = (ViewPager) contentView.findViewById(R.id.ViewPagerAdc_fragment);
        // Uses the same ViewPager id as vp, so this adapter replaces whatever adapter vp held.
        viewPager_Adn.setAdapter(new Adapter_Ad());
        // When a page is selected, the old position's dot goes back to normal and the new one is
        // highlighted. currentItem also follows swipes, so auto-rotation continues from the chosen
        // page.
        viewPager_Adn.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int oldPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                dots_Ad.get(oldPosition).setBackgroundResource(
                        R.drawable.dot_normal_news);
                dots_Ad.get(position).setBackgroundResource(
                        R.drawable.dot_focused_news);

                oldPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        addDynamicView();
    }

    /**
     * Initialises the global ImageLoader singleton. It uses a 2 MB LRU memory cache and a disc
     * cache in the app's own cache folder named by IMAGE_CACHE_PATH, capped at 50 MB and 100
     * files, with FIFO tasks at reduced thread priority. It must run before displayImage is
     * called.
     */
    public void InitImageLoader() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(getActivity(),
                IMAGE_CACHE_PATH);
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheInMemory(true).build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                getActivity()).defaultDisplayImageOptions(displayImageOptions)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO).build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Builds a fixed list of three banner ads from constant image URLs. It uses no instance state,
     * so it can be static.
     */
    public static List<Advertisement> getBannerAd() {
        List<Advertisement> adList = new ArrayList<Advertisement>();
        String urls[] = new String[]{
                "http://file3.u148.net/2011/4/images/1302139131446.jpg",
                "http://file3.u148.net/2011/4/images/1302139127832.jpg",
                "http://file3.u148.net/2011/4/images/1302139144126.jpg",};
        for (int i = 0; i < urls.length; i++) {
            Advertisement ad = new Advertisement();
            ad.setUrl(urls[i]);
            adList.add(ad);
        }
        return adList;
    }

    public void addDynamicView() {
        // Each ad gets an ImageView whose image the loader fetches asynchronously, and the dot
        // with the same index is shown. An adList longer than dots_Ad (three entries) would throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < adList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageLoader.displayImage(adList.get(i).getUrl(), imageView,
                    displayImageOptions);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews_Ad.add(imageView);
            dots_Ad.get(i).setVisibility(View.VISIBLE);
            dotList_Ad.add(dots_Ad.get(i));
        }
    }

    /**
     * Banner page index, written by the rotation task and by the swipe listener.
     */
    private int currentItem = 0;

    private void ControlAd() {
        // start and startx only feed the log line below.
        int start = 5;
        int startx = start + 1;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The task starts at once and repeats every three seconds. Fixed-rate runs never overlap,
        // and each run also sleeps three seconds, so ticks come about every three seconds.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                synchronized (viewPager_Adn) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Example: with three images and currentItem 2, (2 + 1) % 3 = 0 wraps to the
                    // first page. With no images the modulo throws ArithmeticException, which
                    // stops all later runs of this task.
                    currentItem = (currentItem + 1) % (imageViews_Ad.size());
                    // The page change is posted to handler, so the ViewPager is changed on the
                    // handler's thread and not on the scheduler thread.
                    handler.obtainMessage().sendToTarget();
                }
            }
        }, 0, 3, TimeUnit.SECONDS);
        Log.d("TAG", start + " " + startx);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager_Adn.setCurrentItem(currentItem);
        }
    };

    /**
     * Pager adapter over the prebuilt image views. Each page's key object is the view itself, so
     * isViewFromObject compares by identity, and destroyItem removes that view from the container.
     */
    class Adapter_Ad extends PagerAdapter {

        @Override
        public int getCount() {
            return adList.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = imageViews_Ad.get(position);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Measures each row at most as wide as the list and with unlimited height, sums the heights,
     * adds one divider per row, and fixes the list height to that total. Example: three rows of
     * 100 px and a 2 px divider give 300 + 2 * 3 = 306. An empty adapter gives height 0; a null
     * adapter leaves both the layout and params unchanged.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Kept in params so case 5 can apply it again.
        params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount()));
        listView.setLayoutParams(params);
    }

    /**
     * Stops the banner timer created in advertisement(); each new view creates its own timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Created in advertisement() and cancelled in onDestroyView.
     */
    Timer timer;
    /**
     * Index of the next banner page, shared by the timer, handler3 and vp's page listener.
     */
    public int num = 0;
    Handler handler3 = new Handler() {
        // A tick is used only if num has not changed since the timer read it. A swipe in between
        // changes num, and the stale tick is ignored. When a tick is used, the page is shown and
        // num advances, wrapping after 3: with num 3, the fourth page is shown and num resets to
        // 0.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == num) {
                vp.setCurrentItem(num);
                Log.d("asasa", num + "");
                num++;
                if (num > 3) {
                    num = 0;
                }

            }
        }
    };


}
