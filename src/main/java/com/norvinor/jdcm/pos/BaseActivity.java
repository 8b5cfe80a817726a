/*
 * Provides a shared activity base that shows short toasts, records the app's version name when
 * created, and dismisses any popup held by PopWindowUtil when destroyed.
 */
package com.norvinor.jdcm.pos;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvinor.jdcm.pos.utils.PosUtil;
import com.norvinor.jdcm.util.PopWindowUtil;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    
    /**
     * Shows msg as a short toast, using this activity as the context.
     */
    public void showToast(final String msg) {
        Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
    
    private String apkPath = "";
    private long apkFileSize = 0;
    private String currentApkVersion;
    private String updateApkVersion;
    private Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Records the version name that PosUtil returns for this context, once per creation.
        currentApkVersion = PosUtil.getVersionName(this);

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup after the superclass teardown, so subclasses that call
        // super.onDestroy() also clear it.
        PopWindowUtil.dismiss();

    }

}
