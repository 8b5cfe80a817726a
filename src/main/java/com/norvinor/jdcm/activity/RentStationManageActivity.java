/*
 * Opens the rent-station management page in WebViewActivity by putting url and title extras on its
 * own intent before super.onCreate runs.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;

import com.norvinor.jdcm.base.Config;

/**
 * 租赁网点管理（网页）
 */
public class RentStationManageActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", Config.geturl_rent_station_manage());
        getIntent().putExtra("title", "租赁网点管理");
        super.onCreate(savedInstanceState);
    }
}
