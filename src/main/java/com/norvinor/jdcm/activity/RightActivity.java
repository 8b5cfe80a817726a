/*
 * Plain activity that shows the R.layout.right layout and has no logic of its own.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.os.Bundle;

import com.norvinor.jdcm.R;

public class RightActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.right);
    }
}
