/*
 * Shows a single web page whose address comes from an Intent extra, with JavaScript enabled. It
 * shows a loading dialog while each page loads and uses the page's title as the screen title.
 * actionStart puts the address into the Intent, onCreate reads it back and loads it, and onDestroy
 * stops and destroys the view.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Patterns;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.hss01248.dialog.DialogAssigner;
import com.hss01248.dialog.StyledDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends TitleActivity {
    /**
     * Intent extra key shared by actionStart, which writes it, and onCreate, which reads it.
     */
    private static final String URL = "URL";
    private WebView webView;

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Missing extra gives null here, and loadUrlContent then throws on url.startsWith.
        String url = getIntent().getStringExtra(URL);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        loadUrlContent(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void loadUrlContent(String url) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new webViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // 只显示不是网址的页面标题
                if (s != null && !Patterns.WEB_URL.matcher(s).matches()) {
                    setTitle(s);
                }
            }
        });
    }

    /**
     * Shows a loading dialog when each page starts and dismisses it through StyledDialog when the
     * page finishes.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            StyledDialog.dismissLoading();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            DialogAssigner.getInstance().assignLoading(WebActivity.this, "加载中", false, false).show();
        }

    }
}
