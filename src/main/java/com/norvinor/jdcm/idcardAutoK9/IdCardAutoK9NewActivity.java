/*
 * Reads an identity card through a bound remote reading service and hands the card's fields back
 * to the calling activity as result extras. onCreate builds the custom action bar and status bar,
 * then binds by package and action. The connection callback stores the service interface and
 * starts a read through onCardRead. The shared readListener is called on a binder thread and posts
 * every UI change to the UI thread. Progress states update the dialog, success packs the fields
 * into a RESULT_OK intent through update, and errors set RESULT_CANCELED, with both outcomes
 * finishing the activity; onDestroy releases the binding.
 */
package com.norvinor.jdcm.idcardAutoK9;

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

public class IdCardAutoK9NewActivity extends AppCompatActivity {

    private ImageView bg;
    private ProgressDialog progressDialog;
    private IdentityBean identityBean = null;
    // 人脸相关Service

    private MechanicService mechanicService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_id_card);
        // DISPLAY_SHOW_CUSTOM replaces the standard title with the inflated custom layout, so the
        // title and back views below are looked up inside that custom view, not the activity
        // layout.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView textview = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
        textview.setText(R.string.title_activity_read_idcard);
        final LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);

        // Finishing here sets no result, so the caller receives the platform default
        // RESULT_CANCELED.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip it and get only
        // the tint below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);//通知栏所需颜色
        bg = (ImageView) findViewById(R.id.read_idcard_n5_icon);
        bg.setVisibility(View.VISIBLE);
        // The intent is narrowed to one package because newer platform versions reject bindService
        // with an implicit intent that has no package; no read starts here, it waits for
        // onServiceConnected.
        Intent intent = new Intent();
        intent.setPackage("com.dralero.cpay.ai");
        intent.setAction("com.dralero.face_service");
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * The same instance must go to bindService in onCreate and to unbindService in onDestroy.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mechanicService = MechanicService.Stub.asInterface(service);
            // Every connection, including a reconnection, starts a fresh read with a new progress
            // dialog.
            onCardRead();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mechanicService = null;
        }
    };

    /**
     * Shows a cancelable dialog, then asks the service to read with the shared readListener; the
     * call returns at once and results arrive through the listener. When the service is null it
     * shows a toast and throws RemoteException itself, so the same catch dismisses the dialog, and
     * the activity stays open.
     */
    public void onCardRead() {
        //获取到服务之后，可以通过mechanicService进行读身份证信息等操作
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请将身份证放在非接区域...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        try {
            if (mechanicService != null)
                mechanicService.getIdentityInfo(readListener);
            else {
                ToastUtils.showLong("该服务无法使用，请安装中安服务");
                throw new RemoteException("该服务无法使用，请安装中安服务");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(conn);
    }

    /**
     * One binder stub held in a field serves every read.
     */
    private OnGetIdentityInfoListener readListener = new OnGetIdentityInfoListener.Stub() {
        @Override
        public void onReadSuccess(final IdentityBean bean) throws RemoteException {
            //读成功
            identityBean = bean;


            IdCardAutoK9NewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update(bean);
                }
            });
        }

        @Override
        public void onReadProgress(final int state) {
            //searching card, reading card info
            IdCardAutoK9NewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only states 1 and 2 change the dialog text; any other value leaves the
                    // current message.
                    switch (state) {
                        case 1:
                            progressDialog.setMessage("正在寻卡...");
                            break;
                        case 2:
                            progressDialog.setMessage("正在读取卡片信息...\n请勿移动卡片");
                            break;
                    }
                }
            });
        }

        @Override
        public void onReadError(final int errCode, final String errMessage) {
            //读取错误
            IdCardAutoK9NewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After an error the user is told, and the activity closes with no result set.
                    progressDialog.dismiss();
                    // Code and message are joined by two spaces, and addLog prepends one more, so
                    // code 3 with message "busy" prints " 3  busy".
                    IdCardAutoK9NewActivity.this.addLog(errCode + "  " + errMessage);
                    ToastUtils.showLong("读卡失败：" + errMessage + "(" + errCode + ")");
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }
    };

    /**
     * Copies each card field into a result intent under the fixed extra keys the caller reads,
     * with the photo bytes passed through ByteUtils.byteArray2HexString. The result is set before
     * the dialog is dismissed and the activity finishes.
     */
    private void update(IdentityBean bean) {
        identityBean = bean;
        Intent intenturl = new Intent();
        intenturl.putExtra("idSignedDepartment",bean.getIDSignedDepartment());
        intenturl.putExtra("idEffectiveDate",bean.getIDEffectiveDate());
        intenturl.putExtra("idExpiryData",bean.getIDExpiryData());
        intenturl.putExtra("idCardNum",bean.getIDNumber());
        intenturl.putExtra("idCardName",bean.getIDName());
        intenturl.putExtra("idCardAddress", bean.getIDAddress());
        intenturl.putExtra("idCardNation", bean.getIDNation());
        intenturl.putExtra("idCardSex", bean.getIDSex());
        intenturl.putExtra("idCardBirth", bean.getIDBirthday());
        intenturl.putExtra("idCardPhoto",ByteUtils.byteArray2HexString(bean.getIDImage()));
        setResult(RESULT_OK, intenturl);
        progressDialog.dismiss();
        IdCardAutoK9NewActivity.this.finish();
    }


    /**
     * Prints the message to standard output with one leading space.
     */
    public void addLog(final String s) {

        String first = " " + s;
        System.out.println(first);

    }


    /**
     * Sets or clears only the translucent-status bit, keeps every other window flag, then
     * reapplies the attributes so the change takes effect.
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
