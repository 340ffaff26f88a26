/*
 * Shows a fixed "about" screen. onCreate inflates the layout, finds the list, makes the header's
 * button close the activity, and fills the list through Adapter_About with two hard-coded AboutWe
 * records. The calls must run in this order because initData sets the adapter on the list that
 * initKey has to find first.
 */
package com.app.ActivityView;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.CorrelationClass.AboutWe;
import com.app.CustomView.CustomHead;
import com.app.MyAdapter.Adapter_About;
import com.app.R;

import java.util.ArrayList;

public class AboutActivity extends Activity {

    private ListView listView;
    private CustomHead head;
    private Adapter_About adapter_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // initKey must run before initData, because initData calls setAdapter on listView, which
        // stays null until initKey assigns it.
        initKey();
        initHead();
        initData();
    }

    public void initKey() {
        listView = (ListView) findViewById(R.id.list_about);
    }

    public void initHead(){
        head = (CustomHead)findViewById(R.id.about_head);
        head.setView("关于我们", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void initData() {
        ArrayList<AboutWe> aboutWes = new ArrayList<>();
        AboutWe aboutWe = new AboutWe();
        AboutWe aboutWe1 = new AboutWe();
        aboutWe.setFirst("软件名称:九度财富");
        aboutWe1.setFirst("电话:0512-55500000");
        aboutWe.setSecond("当前版本:V1.0.0");
        aboutWe1.setSecond("邮箱:contact@company.example");
        aboutWe.setThird("示例公司版权所有");
        aboutWe1.setThird("网址:www.company.example");
        aboutWe.setFourth("Copyright 2016");
        aboutWe1.setFourth("地址:示例市示例路1号");

        aboutWes.add(aboutWe);
        aboutWes.add(aboutWe1);

        adapter_about = new Adapter_About(getApplicationContext(), aboutWes);
        listView.setAdapter(adapter_about);

    }
}
