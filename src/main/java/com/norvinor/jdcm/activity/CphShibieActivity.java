/*
 * Shows a full-screen LPRfinderView sized from the display's pixel dimensions.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.norvinor.jdcm.view.LPRfinderView;

/**
 * 车牌识别取景页（APOS）：显示取景框，识别成功时以 RESULT_OK 返回 "cph"；本机无识别引擎，返回即取消
 */
public class CphShibieActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("车牌识别");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        setContentView(new LPRfinderView(this, dm.widthPixels, dm.heightPixels));
        // Sets the cancelled result up front, so leaving this screen reports RESULT_CANCELED
        // unless a later setResult replaces it.
        setResult(RESULT_CANCELED);
    }
}
