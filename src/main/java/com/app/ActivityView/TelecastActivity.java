/*
 * Shows a grid of live videos fetched from the server and opens the player for the tapped one.
 * onCreate looks up the views, sets the header and calls adddata, whose worker thread downloads
 * the list JSON and then every thumbnail into bms before posting the list to handler1. The handler
 * builds the adapter from the list and bms on the main thread and then attaches the item click
 * listener.
 */
package com.app.ActivityView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.CorrelationClass.TelecastData;
import com.app.CustomView.CustomHead;
import com.app.Live.playerdemo.PlayerDemoActivity;
import com.app.MyAdapter.Adapter_telecast;
import com.app.R;
import com.app.util.OkHttpMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TelecastActivity extends Activity {
    private GridView telecast_grid;
    /**
     * Thumbnails by list position, filled on the worker thread before the list is posted; an entry
     * stays null when its download or decode fails.
     */
    Bitmap []bms;
    private Adapter_telecast adapter_telecast;
    private CustomHead customHead;
    public static final String LIVES_URL = "http://api.app.example/api/Videos/VideosList?usertoken=null";
    public static final int LIVES_STATIC_FAILED = 0;
    public static final int LIVES_STATIC_SUCCEED = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telecast);

        //初始化
        initKey();
        //设置
        initHead();

        //添加数据
        adddata();

    }
    /**
     * Receives the parsed list on the main thread; other message codes are ignored.
     */
    private Handler handler1 = new Handler(){
        public void handleMessage(Message msg){

            switch (msg.what){
                case LIVES_STATIC_SUCCEED:
                    final ArrayList arrayList = (ArrayList) msg.obj;

                    adapter_telecast = new Adapter_telecast(getApplicationContext(), arrayList,bms);
                    telecast_grid.setAdapter(adapter_telecast);
                    // The click listener is attached only now, so a tap always indexes the list
                    // the adapter was built from.
                    initBtn(arrayList);
                    break;
                default:
                    break;
            }
        }
    };
    public void initKey(){
        customHead = (CustomHead) findViewById(R.id.lives_head);
        telecast_grid = (GridView) findViewById(R.id.telecast_grid);
    }
    public void initHead(){
        customHead.setView("示例直播", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelecastActivity.this.finish();
            }
        });
    }

    /**
     * The clicked position indexes that same list, and its videoID and videoName go to the player
     * under those bundle keys.
     */
    public void initBtn(final ArrayList arrayList){
        telecast_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TelecastData telecastData = (TelecastData) arrayList.get(position);
                Intent it = new Intent(TelecastActivity.this, PlayerDemoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("videoID",telecastData.getVideoID());
                bundle.putString("videoName",telecastData.getVideoName());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    public void adddata(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A first GET checks the status and its body is closed unread; the list is
                    // then fetched again as text, so the URL is requested twice. A non-success
                    // status is only logged and the grid stays empty.
                    Response response = OkHttpMethod.get(LIVES_URL);
                    response.body().close();
                    if(response.isSuccessful()) {
                        String responseText = OkHttpMethod.getAsString(LIVES_URL);
                        Log.d("TAG", responseText);
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TelecastData>>() {
                        }.getType();
                        // Gson builds an ArrayList for a List type, so the assignment holds; an
                        // empty body yields null, the size call below then throws into the outer
                        // catch, and no message is sent.
                        final ArrayList<TelecastData> arrayList = gson.fromJson(responseText, type);
                        //图片在子线程下载,一张失败不影响其余
                        OkHttpClient client = new OkHttpClient();
                        // Sized to the list so array indices line up with grid positions.
                        bms = new Bitmap[arrayList.size()];
                        for (int i = 0;i<arrayList.size();i++) {
                            // Each image is fetched synchronously; an IOException for one leaves
                            // its slot null and the loop moves on, and closing the stream releases
                            // that response.
                            try {
                                TelecastData livesclass = arrayList.get(i);
                                String url = livesclass.getImageUrl();
                                Request request = new Request.Builder().url(url).build();
                                Response imageResponse = client.newCall(request).execute();
                                //得到Stream
                                InputStream is = imageResponse.body().byteStream();
                                //转换为bitmap
                                Bitmap bm = BitmapFactory.decodeStream(is);
                                bms[i] = bm;
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        //当使用子线程操作主线程的view，可以通过Handler来实现子线程往主线程中发消息
                        Message message = new Message();
                        message.what = LIVES_STATIC_SUCCEED;
                        message.obj = arrayList;
                        handler1.sendMessage(message);
                    }else {
                        Log.d("TAG","失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
