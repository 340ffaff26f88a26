/*
 * Sets up a live-room screen with a header and four tab views. The header title comes from the
 * optional videoName extra, and its back action finishes the activity. Each tab swaps one of four
 * fragments into the player_fragment container, starting with chat.
 */
package com.app.Live.playerdemo;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.app.CustomView.CustomHead;
import com.app.FragmentView.LiveChatFragment;
import com.app.Live.fragement.LiveACFragment;
import com.app.Live.fragement.LiveListxFragment;
import com.app.Live.fragement.LiveOLFragment;
import com.app.R;

/**
 * 直播间：标题、视频区，下面是聊天、节目、在线、活动四个标签.
 * 代码里没有播放器SDK，视频区 player_video 只是一个占位的View.
 */
public class PlayerDemoActivity extends Activity implements View.OnClickListener {

    private CustomHead customHead;
    private Fragment F_chat, F_list, F_ol, F_ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_demo);
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle and a missing key both give null, which selects the default
        // title below.
        String videoName = bundle == null ? null : bundle.getString("videoName");
        customHead = (CustomHead) findViewById(R.id.player_head);
        customHead.setView(videoName == null ? "示例直播" : videoName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each fragment is built once here, so onClick always passes these same four objects to
        // showFragment.
        F_chat = new LiveChatFragment();
        F_list = new LiveListxFragment();
        F_ol = new LiveOLFragment();
        F_ac = new LiveACFragment();
        findViewById(R.id.player_tab_chat).setOnClickListener(this);
        findViewById(R.id.player_tab_list).setOnClickListener(this);
        findViewById(R.id.player_tab_ol).setOnClickListener(this);
        findViewById(R.id.player_tab_ac).setOnClickListener(this);
        showFragment(F_chat);
    }

    /**
     * 直播间标签点击，切换子界面.
     */
    @Override
    public void onClick(View v) {
        // A view id that matches no tab leaves the current fragment in place.
        switch (v.getId()) {
            case R.id.player_tab_chat:
                showFragment(F_chat);
                break;
            case R.id.player_tab_list:
                showFragment(F_list);
                break;
            case R.id.player_tab_ol:
                showFragment(F_ol);
                break;
            case R.id.player_tab_ac:
                showFragment(F_ac);
                break;
        }
    }

    /**
     * replace removes whatever fragment is in player_fragment and adds the given one. No back
     * stack entry is added, so Back finishes the activity rather than returning to the previous
     * tab. commit runs asynchronously.
     */
    public void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.player_fragment, fragment).commit();
    }
}
