package com.app.ActivityView;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.app.CorrelationClass.MessageCenter;
import com.app.CustomView.CustomHead;
import com.app.MyAdapter.adapter_message;
import com.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MessageActivity extends Activity {

    private CustomHead customHead;
    private PullToRefreshListView listView;
    private adapter_message adapter_Message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initHead();
        initData();
    }
    public void initHead(){
        customHead = (CustomHead) findViewById(R.id.message_head);
        customHead.setView("消息中心", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void initData(){
        ArrayList<MessageCenter> message = new ArrayList<>();
        listView = (PullToRefreshListView) findViewById(R.id.message_refresh);
        for(int i=0;i<=10;i++){
            MessageCenter messagec = new MessageCenter();
            messagec.setDate("10:5"+i);
            message.add(messagec);
        }
        adapter_Message = new adapter_message(getApplicationContext(),message);
        listView.setAdapter(adapter_Message);
    }
}
