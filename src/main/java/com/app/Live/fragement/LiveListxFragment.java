/*
 * Shows a fixed web page in a WebView with JavaScript enabled, keeping every link the page follows
 * inside that same view.
 */
package com.app.Live.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.R;

public class LiveListxFragment extends Fragment {

    private WebView web_live_detail;
    private View ContentView;
    private String url = "http://203.0.113.10:7961/iarticle/programmes.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentView = inflater.inflate(R.layout.fragment_live_listx, container, false);
        web_live_detail = (WebView) ContentView.findViewById(R.id.web_live_detail);
        // JavaScript is off by default in a WebView, so the page's scripts would not run without
        // this.
        web_live_detail.getSettings().setJavaScriptEnabled(true);
        web_live_detail.loadUrl(url);
        init();
        return ContentView;
    }

    private void init() {
        // Loading the URL in the same view and returning true keeps clicked links inside this
        // WebView instead of handing them to another app.
        web_live_detail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }
}
