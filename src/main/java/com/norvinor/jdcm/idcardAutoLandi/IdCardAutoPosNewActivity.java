/*
 * Reads an identity card through a bound remote service and returns its fields to the caller as
 * result extras; it also holds a helper that reshapes a card record into an upload record.
 * onCreate builds the action bar and status bar, then binds by package and action, and a failed
 * bind only shows a toast. Once connected, onCardRead shows a progress dialog and starts the read
 * with an anonymous listener whose callbacks post to the UI thread. Success packs the fields into
 * a RESULT_OK intent, while errors set RESULT_CANCELED, and both paths finish. onDestroy dismisses
 * any dialog still showing and unbinds.
 */
package com.norvinor.jdcm.idcardAutoLandi;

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
import android.util.Base64;
import android.util.Log;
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

public class IdCardAutoPosNewActivity extends AppCompatActivity {
    private IdentityBean identityBean = null;
    /**
     * Null until onServiceConnected and again after a disconnect; onCardRead checks it before
     * calling.
     */
    private MechanicService mechanicService = null;
    private ImageView bg;
    private ProgressDialog progressDialog;
    /**
     * The same instance is passed to bindService and to unbindService.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            System.out.println("链接成功");
            mechanicService = MechanicService.Stub.asInterface(service);
            // Each connection event starts a new read with its own dialog and listener.
            onCardRead();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            System.out.println("链接失败");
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
        TextView textview = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
        textview.setText(R.string.title_activity_read_idcard);
        final LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);//通知栏所需颜色
        bg = (ImageView) findViewById(R.id.read_idcard_icon);

        bg.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        intent.setPackage("com.landicorp.corgi.idservice");
        intent.setAction("com.landicorp.idcard.IDCardService");
        // bindService returns false when no service matches the intent. The activity then stays
        // open with only the toast, and onServiceConnected never runs, so no read starts.
        if (!bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            ToastUtils.showLong("该服务无法使用，请安装中安服务");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes away keeps the dialog from outliving its activity; the
        // null check covers the case where no read ever created a dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        unbind();
    }

    /**
     * Releases the binding through the same connection object given to bindService.
     */
    private void unbind() {
        unbindService(serviceConnection);
    }

    /**
     * The dialog is created and shown before the service check, so the null branch leaves it
     * showing and adds only a toast. With a service, each call gets a new anonymous listener stub;
     * getIdentityInfo returns at once and results arrive through it.
     */
    public void onCardRead() {
        //获取到服务之后，可以通过mechanicService进行身份证读取等操作
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请将身份证放在非接区域...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        System.out.println("mechanicService：" + mechanicService);
        if (mechanicService != null) {
            try {
                mechanicService.getIdentityInfo(new OnGetIdentityInfoListener.Stub() {
                    @Override
                    public void onReadSuccess(final IdentityBean bean) throws RemoteException {
                        //读成功
                        identityBean = bean;
                        IdCardAutoPosNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                update(bean);

                            }
                        });
                    }


                    @Override
                    public void onReadProgress(final int state) throws RemoteException {
                        //searching card, reading card info
                        IdCardAutoPosNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only states 1 and 2 change the dialog text; other values leave
                                // the current message.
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
                    public void onReadError(final int errCode, final String errMessage) throws RemoteException {
                        //读取错误
                        IdCardAutoPosNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After an error the user is told, and the activity closes with no
                                // result set.
                                progressDialog.dismiss();
                                // Code 2 with message "busy" prints " 2  busy", since addLog adds
                                // one leading space before the two-space join.
                                IdCardAutoPosNewActivity.this.addLog(errCode + "  " + errMessage);
                                ToastUtils.showLong("读卡失败：" + errMessage + "(" + errCode + ")");
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });

                        return;
                    }
                });
            } catch (RemoteException e) {
                // If the remote call itself fails, the user sees a toast and the activity closes
                // with RESULT_CANCELED.
                e.printStackTrace();
                progressDialog.dismiss();
                ToastUtils.showLong("读卡失败");
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            ToastUtils.showLong("该服务无法使用，请安装中安服务");
        }
    }

    /**
     * Packs every card field into a result intent under the fixed extra keys the caller reads,
     * with the photo as the string from ByteUtils.byteArray2HexString. It sets RESULT_OK,
     * dismisses the dialog, then finishes.
     */
    private void update(IdentityBean bean) {
        identityBean = bean;
        Intent intenturl = new Intent();

        intenturl.putExtra("idSignedDepartment", bean.getIDSignedDepartment());
        intenturl.putExtra("idEffectiveDate", bean.getIDEffectiveDate());
        intenturl.putExtra("idExpiryData", bean.getIDExpiryData());
        intenturl.putExtra("idCardNum", bean.getIDNumber());
        intenturl.putExtra("idCardName", bean.getIDName());
        intenturl.putExtra("idCardAddress", bean.getIDAddress());
        intenturl.putExtra("idCardNation", bean.getIDNation());
        intenturl.putExtra("idCardSex", bean.getIDSex());
        intenturl.putExtra("idCardBirth", bean.getIDBirthday());
        intenturl.putExtra("idCardPhoto", ByteUtils.byteArray2HexString(bean.getIDImage()));
        setResult(RESULT_OK, intenturl);
        progressDialog.dismiss();
        IdCardAutoPosNewActivity.this.finish();
    }

    /**
     * Reads the card fields into locals, logs the photo's hex form under a debug tag, then
     * converts that hex back to bytes and stores them in the source bean, so the bean passed in is
     * changed in place before the upload record is built.
     */
    private void buildUploadBean(IdentityBean bean) {
        String idName = bean.getIDName();
        String idId = bean.getIDNumber();
        String idDepart = bean.getIDSignedDepartment();
        String idDateFrom = bean.getIDEffectiveDate();
        String idDateTo = bean.getIDExpiryData();
        String idAddress = bean.getIDAddress();
        String idSex = bean.getIDSex();
        String idBirth = bean.getIDBirthday();
        String imgHex = ByteUtils.byteArray2HexString(bean.getIDImage());
        Log.d("九项信息222", ByteUtils.byteArray2HexString(bean.getIDImage()) + "====");
        byte[] imgBytes = ByteUtils.hexString2ByteArray(imgHex);
        bean.setIDImage(imgBytes);


        // Fills the upload record with a fixed method name, a fixed document-type string and the
        // flag "1". The validity field joins the start and end dates with a hyphen, so start
        // 20200101 and end 20300101 give "20200101-20300101".
        IdentityBean resultBean = new IdentityBean();
        resultBean.setMethod("appIDCardUpload");
        resultBean.setZjlx("身份证");
        resultBean.setZjxm(idName);
        resultBean.setZjxb(idSex);
        resultBean.setCsrq(idBirth);
        resultBean.setZjdz(idAddress);
        resultBean.setZjhm(idId);
        resultBean.setQfjg(idDepart);
        resultBean.setYxrq(idDateFrom + "-" + idDateTo);
        resultBean.setIsqcr("1");
        // The photo becomes a JPEG data URI. The bytes go to hex and back, then Android's Base64
        // with DEFAULT flags encodes them, which wraps lines at 76 characters and ends with a
        // newline.
        String str = "data:image/jpeg;base64," + Base64.encodeToString(ByteUtils.hexString2ByteArray(ByteUtils.byteArray2HexString(bean.getIDImage())), Base64.DEFAULT);
        resultBean.setIdcard_image(str);


    }

    /**
     * Prints the message to standard output with one leading space.
     */
    public void addLog(final String s) {

        String first = " " + s;
        System.out.println(first);

    }


    /**
     * Sets or clears only the translucent-status bit, keeps the other window flags, then reapplies
     * the attributes so the change takes effect.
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
