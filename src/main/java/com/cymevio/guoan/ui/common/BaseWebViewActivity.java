/*
 * Shows the page named by the web_url extra with JavaScript enabled and uses web_title as the
 * title. When opened for news (isNews or is_news, plus a serializable news extra), it records the
 * id as read in UserManager's set. It sets a result at once with the passed News, then posts a
 * read count. The result is replaced with the refetched News when that arrives. The position and
 * type extras are echoed back unchanged in every result.
 */
package com.cymevio.guoan.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.news.News;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.net.service.NewsService;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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
        // A default WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_url"));
        News news = (News) getIntent().getSerializableExtra("news");
        if ((getIntent().getBooleanExtra("isNews", false) || getIntent().getBooleanExtra("is_news", false))
                && news != null) {
            readNews(news);
        }
    }

    /**
     * 新闻：记下已读，增加阅读次数，把最新的新闻带回列表(position、type原样返回)
     */
    private void readNews(News news) {
        // A news_id extra overrides the entity's own id, which is used only when the extra is
        // absent.
        int id = getIntent().getIntExtra("news_id", news.id);
        Set<Integer> set = UserManager.getInstance().getNewsSet();
        set.add(id);
        UserManager.getInstance().saveNewsSet(set);
        // The result is set before the network call, so closing the page early still returns the
        // passed item.
        setNewsResult(news);
        NewsService service = RestClient.getInstance().getNewsService();
        // flatMap fetches the item only after the read-count post succeeds. Errors are only
        // logged, which leaves the earlier result in place.
        service.postNewsReadTimes(id, new HashMap<>())
                .flatMap(o -> service.getNewsById(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<News>bindToLifecycle())
                .subscribe(this::setNewsResult, throwable -> Logger.d(Log.getStackTraceString(throwable)));
    }

    private void setNewsResult(News news) {
        Intent data = new Intent();
        data.putExtra("news", news);
        data.putExtra("position", getIntent().getIntExtra("position", 0));
        data.putExtra("type", getIntent().getIntExtra("type", 0));
        setResult(RESULT_OK, data);
    }
}
