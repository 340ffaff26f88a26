/*
 * Shows a web page whose address and header title come in as the "url" and "title" extras.
 * onCreate loads the page with JavaScript on. init then keeps followed links inside the same
 * WebView, and inithead puts the title in the header. The header button and the back key share one
 * rule: finish when the WebView is on the starting url, otherwise step back in its history.
 * onPause reloads the current page.
 */
package com.app.ActivityView;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.CustomView.CustomHead;
import com.app.R;

public class ConsultDetailActivity extends Activity {


    private CustomHead customHead;
    private WebView web_consult_details;
    private  String theme;
    String url,
            title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        web_consult_details = (WebView)findViewById(R.id.web_consults_details);
        // Neither getExtras() nor the two strings are checked, so the launching intent must supply
        // both. title has to be set here, before inithead reads it.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        title = bundle.getString("title");
        web_consult_details.getSettings().setJavaScriptEnabled(true);
        web_consult_details.loadUrl(url);
        init();
        inithead();

    }
    private void init(){

        // Returning true after loading the url in the same view keeps every clicked link in this
        // activity instead of passing it to another app.
        web_consult_details.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    public void inithead(){
        customHead = (CustomHead)findViewById(R.id.consults_head);
        customHead.setView(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        if (web_consult_details.getUrl().equals(url)) {
                            finish();
                        }
                        web_consult_details.goBack();
            }
        });

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the default back handling does not run here;
        // leaving depends only on reaching the starting url.
        if (web_consult_details.getUrl().equals(url)) {
            finish();
        }
        web_consult_details.goBack();    //返回上一页面
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The reload is issued before super.onPause, each time the activity leaves the foreground.
        web_consult_details.reload();
        super.onPause();
    }
}
