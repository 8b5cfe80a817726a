/*
 * Reads one identity card through a bound reader service and returns its fields to the caller.
 * onCreate binds the service, and onServiceConnected stores the interface and starts onCardRead,
 * which shows a progress dialog and registers a callback. The callback moves each event to the UI
 * thread. Progress updates the dialog text, an error ends with RESULT_CANCELED, and a success
 * packs the card data into an Intent and ends with RESULT_OK.
 */
package com.norvinor.jdcm.idcardAutoN5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.ByteUtils;
import com.zakj.utilcode.base.util.ToastUtils;
import com.minofen.mechanic.MechanicService;
import com.minofen.mechanic.OnGetIdentityInfoListener;
import com.minofen.mechanic.data.IdentityBean;

/**
 * N5（新国都）读身份证：绑定中安服务，读一张身份证，把各项信息以 RESULT_OK 返回给调用页面
 */
public class IdCardAutoN5NewActivity extends AppCompatActivity {
    /**
     * Null until the connection is made and again after a disconnect; onCardRead checks it before
     * use.
     */
    private MechanicService mechanicService = null;
    private ProgressDialog progressDialog;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a binding that exists.
     */
    private boolean isBound = false;

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into the service interface. Reading starts only here, because
            // the service cannot be called before it is connected.
            mechanicService = MechanicService.Stub.asInterface(service);
            onCardRead();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mechanicService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_id_card);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.title)).setText(R.string.title_activity_read_idcard);
        ((LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The translucent status flag exists only from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);//通知栏所需颜色
        ((ImageView) findViewById(R.id.read_idcard_n5_icon)).setVisibility(View.VISIBLE);
        // bindService rejects implicit service intents from Android 5.0 on, so the package is set
        // along with the action.
        Intent intent = new Intent();
        intent.setPackage("com.minofen.mechanic.aidl");
        intent.setAction("minofen_mechanic_service");
        // 连接成功后在 onServiceConnected 里开始读卡
        isBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // When binding fails, only a toast is shown; onServiceConnected never runs, so no read
        // starts.
        if (!isBound) {
            ToastUtils.showLong("该服务无法使用，请安装中安服务");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBound) {
            unbindService(serviceConnection);
        }
    }

    public void onCardRead() {
        // A new dialog is created on each call. It is cancelable, so the user can close it while
        // waiting for the card.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请将身份证放在非接区域...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        if (mechanicService == null) {
            progressDialog.dismiss();
            ToastUtils.showLong("该服务无法使用，请安装中安服务");
            return;
        }
        try {
            mechanicService.getIdentityInfo(new OnGetIdentityInfoListener.Stub() {
                @Override
                public void onReadSuccess(final IdentityBean bean) throws RemoteException {
                    // Service callbacks arrive on a binder thread, not the UI thread, so each one
                    // posts its work with runOnUiThread before touching views or finishing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            update(bean);
                        }
                    });
                }

                @Override
                public void onReadProgress(final int state) throws RemoteException {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only states 1 and 2 change the message; any other value leaves the
                            // current text.
                            if (state == 1) {
                                progressDialog.setMessage("正在寻卡...");
                            } else if (state == 2) {
                                progressDialog.setMessage("正在读取卡片信息...\n请勿移动卡片");
                            }
                        }
                    });
                }

                @Override
                public void onReadError(final int errCode, final String errMessage) throws RemoteException {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            System.out.println(" " + errCode + "  " + errMessage);
                            ToastUtils.showLong("读卡失败：" + errMessage + "(" + errCode + ")");
                            // Both failure paths set RESULT_CANCELED before finishing, so the
                            // caller can tell a failed read from a successful one.
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            ToastUtils.showLong("读卡失败");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * These extra keys are what callers read back from the result Intent, so renaming one breaks
     * them.
     */
    private void update(IdentityBean bean) {
        Intent intent = new Intent();
        intent.putExtra("idSignedDepartment", bean.getIDSignedDepartment());
        intent.putExtra("idEffectiveDate", bean.getIDEffectiveDate());
        intent.putExtra("idExpiryData", bean.getIDExpiryData());
        intent.putExtra("idCardNum", bean.getIDNumber());
        intent.putExtra("idCardName", bean.getIDName());
        intent.putExtra("idCardAddress", bean.getIDAddress());
        intent.putExtra("idCardNation", bean.getIDNation());
        intent.putExtra("idCardSex", bean.getIDSex());
        intent.putExtra("idCardBirth", bean.getIDBirthday());
        // The photo bytes travel as a hex string made by ByteUtils, so callers receive text rather
        // than a byte array.
        intent.putExtra("idCardPhoto", ByteUtils.byteArray2HexString(bean.getIDImage()));
        setResult(RESULT_OK, intent);
        progressDialog.dismiss();
        finish();
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * were; for example, turning it on with flags 0 gives flags equal to FLAG_TRANSLUCENT_STATUS.
     */
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
