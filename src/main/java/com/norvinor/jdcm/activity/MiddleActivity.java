/*
 * Shows the middle layout and nothing else; it keeps no state and handles no input.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.os.Bundle;

import com.norvinor.jdcm.R;

public class MiddleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle);
    }
}
