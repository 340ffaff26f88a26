/*
 * Shows one article in a WebView. onCreate reads the "autoID" and "theme" extras, builds the
 * article address by appending autoID as the autoid query parameter, and loads it with JavaScript
 * on. init keeps followed links in the same view, and inithead sets a fixed header title whose
 * button closes the activity.
 */
package com.app.ActivityView;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.CustomView.CustomHead;
import com.app.R;

public class ConsultDetailsActivity extends Activity {


    private CustomHead customHead;
    private WebView web_consult_details;
    private  String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_details);
        web_consult_details = (WebView)findViewById(R.id.web_consult_details);
        Bundle bundle = getIntent().getExtras();
        // autoID is concatenated into the query unencoded, so it must already be URL-safe. If the
        // extra is absent, Java string concatenation inserts the text "null".
        String autoID = bundle.getString("autoID");
        theme = bundle.getString("theme");
        web_consult_details.getSettings().setJavaScriptEnabled(true);
             String url = "http://203.0.113.10:7961/iarticle/article.html?autoid="+autoID;
            web_consult_details.loadUrl(url);
        init();
        inithead();

    }
    private void init(){

        // Returning true after view.loadUrl keeps every link navigation inside this WebView.
        web_consult_details.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    public void inithead(){
        customHead = (CustomHead)findViewById(R.id.consult_head);
        customHead.setView("内容详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
