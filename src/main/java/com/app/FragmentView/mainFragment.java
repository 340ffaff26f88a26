/*
 * Home screen fragment that fills a carousel pager, a grid of live streams and a list of calendar
 * entries from three JSON endpoints. onCreateView binds the views and calls initData once per
 * endpoint, and each call starts its own thread. That thread parses the list with Gson, downloads
 * a bitmap for each banner or live item and posts the list and the bitmaps to the handler. The
 * handler runs on the thread that built the fragment and uses msg.what to choose which view gets
 * an adapter. The three threads run in parallel, so the views may fill in any order.
 */
package com.app.FragmentView;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ActivityView.TelecastActivity;
import com.app.CorrelationClass.BusDates;
import com.app.CorrelationClass.MainBanner;
import com.app.CorrelationClass.TelecastData;
import com.app.Live.playerdemo.PlayerDemoActivity;
import com.app.MyAdapter.Adapter_Main_DateNote;
import com.app.MyAdapter.Adapter_main_telecast;
import com.app.MyAdapter.MyMainBannerPagerAdapetr;
import com.app.R;
import com.app.util.OkHttpMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Fragment 首页
 * 轮播广告、直播列表、财经日历
 */
public class mainFragment extends Fragment {

    public static final String BANNER_URL = "http://api.app.example/api/Index/MainBanner?usertoken=null";
    public static final String DATE_URL = "http://api.app.example/api/Index/BusDates?usertoken=null";
    /**
     * Codes that initData stores in msg.what and that the handler switches on; each initData call
     * is given one of them.
     */
    public static final int BANNER_SUCCEED = 1, LIVES_SUCCEED = 2, DATE_SUCCEED = 3;

    private View contentView;
    private ViewPager main_banner_vp;//轮播广告
    private GridView main_telecast_grid;//直播列表
    private TextView main_telecast_more;//更多直播
    private ListView main_date_list;//财经日历

    /**
     * Expects msg.obj to be the two-element array that initData builds, with the parsed list at
     * index 0 and a bitmap array of the same length at index 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object[] objects = (Object[]) msg.obj;
            final ArrayList arrayList = (ArrayList) objects[0];
            Bitmap[] bms = (Bitmap[]) objects[1];
            switch (msg.what) {
                case BANNER_SUCCEED:
                    ArrayList<View> views = new ArrayList<View>();
                    // Builds one page per bitmap, so a reply with 3 banners gives 3 pages; a
                    // bitmap that failed to download is passed on as null.
                    for (int i = 0; i < bms.length; i++) {
                        ImageView imageView = new ImageView(contentView.getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bms[i]);
                        views.add(imageView);
                    }
                    MyMainBannerPagerAdapetr adapetr = new MyMainBannerPagerAdapetr();
                    // The banner list goes in with the views, so page i pairs with list item i.
                    adapetr.setViews(views, arrayList, contentView.getContext());
                    main_banner_vp.setAdapter(adapetr);
                    break;
                case LIVES_SUCCEED:
                    // The grid adapter gets the list and the bitmaps, which share indexes.
                    main_telecast_grid.setAdapter(new Adapter_main_telecast(contentView.getContext(), arrayList, bms));
                    main_telecast_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The clicked position is used as the index into the same list that
                            // the adapter was given, and that item's id and name go out as the
                            // extras videoID and videoName.
                            TelecastData telecastData = (TelecastData) arrayList.get(position);
                            Intent it = new Intent(getActivity(), PlayerDemoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("videoID", telecastData.getVideoID());
                            bundle.putString("videoName", telecastData.getVideoName());
                            it.putExtras(bundle);
                            startActivity(it);
                        }
                    });
                    break;
                case DATE_SUCCEED:
                    // Calendar rows take no images; here every entry of bms is null, because
                    // initData fetches bitmaps only for MainBanner and TelecastData items.
                    main_date_list.setAdapter(new Adapter_Main_DateNote(contentView.getContext(), arrayList));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_main, container, false);
        main_banner_vp = (ViewPager) contentView.findViewById(R.id.main_banner_vp);
        main_telecast_grid = (GridView) contentView.findViewById(R.id.main_telecast_grid);
        main_telecast_more = (TextView) contentView.findViewById(R.id.main_telecast_more);
        main_date_list = (ListView) contentView.findViewById(R.id.main_date_list);
        main_telecast_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TelecastActivity.class));
            }
        });
        // The type tokens keep the element type, so Gson builds MainBanner, TelecastData or
        // BusDates objects; the instanceof checks in initData depend on that.
        initData(BANNER_URL, new TypeToken<ArrayList<MainBanner>>() {
        }.getType(), BANNER_SUCCEED);
        initData(TelecastActivity.LIVES_URL, new TypeToken<ArrayList<TelecastData>>() {
        }.getType(), LIVES_SUCCEED);
        initData(DATE_URL, new TypeToken<ArrayList<BusDates>>() {
        }.getType(), DATE_SUCCEED);
        return contentView;
    }

    //启动线程请求列表，广告和直播的图片也在线程里下载
    public void initData(final String url, final Type type, final int what) {
        // OkHttpMethod blocks until the reply arrives, so the requests and image decoding run off
        // the handler's thread, and only the handler touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = OkHttpMethod.get(url);
                    if (response.isSuccessful()) {
                        // bms is sized to the parsed list so that the indexes line up; an empty
                        // list posts two empty arrays.
                        ArrayList arrayList = new Gson().fromJson(response.body().string(), type);
                        Bitmap[] bms = new Bitmap[arrayList.size()];
                        // Images download one after another before anything is posted, so a list
                        // of ten live items waits for ten image requests.
                        for (int i = 0; i < arrayList.size(); i++) {
                            Object item = arrayList.get(i);
                            if (item instanceof MainBanner) {
                                bms[i] = getBitmap(((MainBanner) item).getImageUrl());
                            } else if (item instanceof TelecastData) {
                                bms[i] = getBitmap(((TelecastData) item).getImageUrl());
                            }
                        }
                        // The message is sent only after every image has been fetched, so each
                        // view gets its list and its images in one step.
                        Message message = new Message();
                        message.what = what;
                        message.obj = new Object[]{arrayList, bms};
                        handler.sendMessage(message);
                    } else {
                        // When the status is not a success, the body is closed and nothing is
                        // posted, so that view keeps no adapter.
                        response.body().close();
                    }
                } catch (Exception e) {
                    // Any failure, including a network or parse error, is only printed, and no
                    // message is sent.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 下载图片并解码为Bitmap
    public Bitmap getBitmap(String url) {
        // Returns null on any exception, and decodeStream also returns null for bytes it cannot
        // decode; initData stores either case as a missing image.
        try {
            InputStream is = OkHttpMethod.get(url).body().byteStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
