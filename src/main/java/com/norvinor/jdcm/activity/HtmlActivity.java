/*
 * Shows a web page in the SDK WebView, taking the address from the "url" extra and the title from
 * the "title" extra. Back presses walk the page history before closing, and the WebView is
 * destroyed together with the activity.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 显示网页：extra "url" 为地址，"title" 为标题（如使用帮助）
 */
public class HtmlActivity extends TitleActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history, and only closes the activity once
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity is
        // still being torn down.
        webView.destroy();
        super.onDestroy();
    }
}
