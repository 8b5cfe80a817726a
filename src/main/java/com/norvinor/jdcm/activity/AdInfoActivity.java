/*
 * Reuses WebViewActivity with a fixed title extra, written into the intent before super.onCreate
 * runs.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;

/**
 * 首页轮播图详情：在网页中打开传入的 url
 */
public class AdInfoActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", "详情");
        super.onCreate(savedInstanceState);
    }
}
