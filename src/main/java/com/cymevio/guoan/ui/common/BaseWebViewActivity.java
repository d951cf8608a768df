package com.cymevio.guoan.ui.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymevio.guoan.R;

/**
 * 网页页面：标题 web_title，地址 web_url
 */
public class BaseWebViewActivity extends BaseActivity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setCommonTitle(getIntent().getStringExtra("web_title"));
        setCommonLeft(R.drawable.home_navigation_back, "返回", v -> finish());
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
