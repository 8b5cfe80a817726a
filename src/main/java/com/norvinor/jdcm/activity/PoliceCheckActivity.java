/*
 * Opens the police check registration page by putting the Config URL and a fixed title into its
 * own intent before WebViewActivity's onCreate runs.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;

import com.norvinor.jdcm.base.Config;

/**
 * 民警检查登记（网页）
 */
public class PoliceCheckActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", Config.geturl_mjjcdj());
        getIntent().putExtra("title", "民警检查登记");
        super.onCreate(savedInstanceState);
    }
}
