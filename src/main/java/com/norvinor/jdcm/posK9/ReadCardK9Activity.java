/*
 * Drives a card-read screen: onCreate opens the RF card device, then starts a search thread and a
 * read thread that share the lock monitor and the cardReady flag. The search thread polls the
 * reader and sets cardReady once it reports ready, then notifies; the read thread waits for that,
 * exchanges ISO 7816 APDUs to read the EF15 file, and starts a GetShuakaInfoTask with the card
 * data. Results reach the user through uiHandler messages 1 (dismiss progress dialog) and 2 (retry
 * toast). onDestroy interrupts both threads and closes the device.
 */
package com.norvinor.jdcm.posK9;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.define.IRfCardDev;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.JdcwxAppShuakaInfoBean;
import com.norvinor.jdcm.pos.BaseActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.GetShuakaInfoTask;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.PopWindowUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.ZakjCommonUtils;

import gawd.util.encrypt.FJGAEncrypt;

public class ReadCardK9Activity extends BaseActivity {
    /**
     * Set in initData; if getRfCardDev or open throws, the exception is only printed and both
     * threads then fail on their first device call, each inside its own catch.
     */
    IRfCardDev iRfCardDev;
    private Thread readCard;
    private Thread searchCard;
    private boolean isShowPop = true;
    /**
     * Monitor shared by the two threads; cardReady is read and written only while holding it, so
     * the read thread sees the value the search thread set.
     */
    private Object lock = new Object();
    /**
     * Covers the case where the notify happens before the read thread starts waiting: the read
     * thread checks this flag and skips the wait.
     */
    private boolean cardReady = false;
    private String from;
    /**
     * Singleton factory that supplies the RF card device opened in initData.
     */
    private DeviceFactory factory = DeviceFactory.getInstance();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_bmcard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = (TextView) getSupportActionBar().getCustomView()
                .findViewById(R.id.title);
        title.setText(R.string.title_shuaka_activity);
        LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), hence the version check before
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            setTranslucentStatus(this, true);
        }
        // Paints the status bar with index_head so the translucent bar still shows the header
        // color.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // 使用颜色资源
        tintManager.setStatusBarTintResource(R.color.index_head);
        // Stored on the activity but not read again within this class.
        from = getIntent().getStringExtra("from");
        // Order matters: the device must be opened before the search thread calls getStatus and
        // the read thread sends commands.
        initData();
        reSearchRfCard();
        readCard();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The hint pop-up appears only while the stored flag is not "1"; isShowPop keeps it to
        // once per activity instance, since focus can change many times.
        if (!"1".equals(MyApplication.getInstance(this).getshuakatishiflag())) {
            if (isShowPop) {
                isShowPop = false;
                PopWindowUtil.popShuakatishi(this, R.layout.activity_read_bmcard);
            }
        }
    }

    /**
     * 初始化接口
     */
    private void initData() {
        try {
            iRfCardDev = factory.getRfCardDev();
            iRfCardDev.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建一个线程，等待射频卡就绪
     */
    private void reSearchRfCard() {
        searchCard = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both threads lock on the same monitor, and the read thread waits on it until
                    // the card reader is reported ready. Sleeping does not release the monitor,
                    // so a card reader that stays not ready holds back the read thread for up to
                    // the full poll.
                    synchronized (lock) {
                        // At most 60 polls one second apart, so about a minute; if the reader is
                        // ready on the third poll, two sleeps of 1000 ms pass first. If it never
                        // reports ready, cardReady stays false and the read thread waits until
                        // onDestroy interrupts it.
                        for (int i = 0; i < 60; i++) {
                            if (iRfCardDev.getStatus()) {
                                cardReady = true;
                                lock.notify();
                                System.out.println("已经发出了通知");
                                break;
                            } else {
                                System.out.println(i + "");
                                Thread.sleep(1000);
                                continue;
                            }
                        }
                    }
                } catch (final Exception e) {

                    e.printStackTrace();
                }
            }
        });
        searchCard.start();
    }

    /**
     * 读卡，取到数据后执行刷卡信息任务
     */
    public void readCard() {
        readCard = new Thread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                // Every failure below, including a short card response or a non-numeric stored
                // time, starts no task and posts message 2, which asks the user to try again.
                try {
                    synchronized (lock) {
                        // A loop rather than a single wait, so a wakeup while cardReady is still
                        // false goes back to waiting.
                        while (!cardReady) {
                            lock.wait();
                        }
                        // Dismisses the progress dialog as soon as the reader is ready, before the
                        // card exchange starts.
                        uiHandler.sendEmptyMessage(1);
                        iRfCardDev.reset();
                        JdcwxAppShuakaInfoBean shuakaInfoBean = new JdcwxAppShuakaInfoBean();
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        String release = android.os.Build.VERSION.RELEASE;
                        String brand = Build.BRAND;
                        String uniqueId = ZakjCommonUtils.getUniqueID();
                        // Joined as release, brand, unique ID; for example "9,Brand,ID" becomes
                        // "pos9,Brand,ID" on APOS models and "android9,Brand,ID" on others.
                        String data = release + "," + brand + "," + uniqueId;

                        shuakaInfoBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ReadCardK9Activity.this).getDWCODE()));
                        // Devices whose model name starts with "APOS" report the hardware serial;
                        // all others report the unique ID as serial number.
                        if (Build.MODEL.startsWith("APOS")) {
                            shuakaInfoBean.setSerialNumber(Build.SERIAL);
                            shuakaInfoBean.setDevice_type("pos" + data);
                        } else {
                            shuakaInfoBean.setSerialNumber(ZakjCommonUtils.getUniqueID());
                            shuakaInfoBean.setDevice_type("android" + data);
                        }
                        shuakaInfoBean.setSspcs(FJGAEncrypt.decrypt(MyApplication.getInstance(ReadCardK9Activity.this).getSSPCS()));
                        // SELECT (00 A4) of file 3F00; the last four hex digits of every response
                        // are the ISO 7816 status word, where 9000 means success.
                        byte[] EF01_INFO = iRfCardDev.send(ByteUtils.hexString2ByteArray("00A40000023F00"));
                        System.out.println("参数1:   " + ByteUtils.byteArray2HexString(EF01_INFO));
                        String hexStr1 = ByteUtils.bin2hex(EF01_INFO);
                        if (null != EF01_INFO && hexStr1.substring(hexStr1.length() - 4, hexStr1.length()).equals("9000")) {
                            // SELECT of elementary file EF15, sent only after the 3F00 selection
                            // succeeded.
                            byte[] info2 = iRfCardDev.send(ByteUtils.StrToHexStr("00A4000002EF15"));
                            String hexStr2 = ByteUtils.bin2hex(info2);
                            if (null != info2 && hexStr2.substring(hexStr2.length() - 4, hexStr2.length()).equals("9000")) {
                                // READ BINARY (00 B0) from offset 0 with Le 00, asking for the
                                // file's content.
                                byte[] info3 = iRfCardDev.send(ByteUtils.StrToHexStr("00B0000000"));
                                // A null read or an error status ends the thread without starting a
                                // task or updating the stored card data, and asks the user to try
                                // again.
                                if (null == info3) {
                                    uiHandler.sendEmptyMessage(2);
                                    return;
                                }
                                String hexStr3 = ByteUtils.bin2hex(info3);
                                // A response of four digits or fewer carries only a status word
                                // and no data; for "0A0B0C9000" the stored EF15 data becomes
                                // "0A0B0C".
                                if (hexStr3.length() <= 4 || !hexStr3.endsWith("9000")) {
                                    uiHandler.sendEmptyMessage(2);
                                    return;
                                }
                                shuakaInfoBean.setEf15_data(hexStr3.substring(0, hexStr3.length() - 4));
                                // The task's second argument is true only when a time is stored,
                                // the card data equals the EF15 data saved by the previous read,
                                // and the stored time in milliseconds is still later than now;
                                // every other case passes false.
                                if (!StringUtil.isEmpty(MyApplication.getInstance(ReadCardK9Activity.this).getShuakaTime())) {
                                    // Compares against the value saved before this read; the save
                                    // further down runs only after the task is started.
                                    if (hexStr3.substring(0, hexStr3.length() - 4).equals(MyApplication.getInstance(ReadCardK9Activity.this).getef15_data())
                                            && (Long.parseLong(MyApplication.getInstance(ReadCardK9Activity.this).getShuakaTime()) > System.currentTimeMillis())) {
                                        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(ReadCardK9Activity.this, shuakaInfoBean);
                                        dataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ReadCardK9Activity.this).getDWCODE()));
                                        new GetShuakaInfoTask(ReadCardK9Activity.this, true, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);
                                    } else {
                                        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(ReadCardK9Activity.this, shuakaInfoBean);
                                        dataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ReadCardK9Activity.this).getDWCODE()));
                                        new GetShuakaInfoTask(ReadCardK9Activity.this, false, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);
                                    }
                                } else {
                                    AppDataBean dataBean = MyApplication.getAppDataBeanInstance(ReadCardK9Activity.this, shuakaInfoBean);
                                    dataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ReadCardK9Activity.this).getDWCODE()));
                                    new GetShuakaInfoTask(ReadCardK9Activity.this, false, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);
                                }
                                // Saving after the task starts makes the next read compare against
                                // this card's data.
                                MyApplication.getInstance(ReadCardK9Activity.this).setef15_data(hexStr3.substring(0, hexStr3.length() - 4));
                            } else {
                                uiHandler.sendEmptyMessage(2);
                            }
                        } else {
                            uiHandler.sendEmptyMessage(2);
                        }
                    }
                } catch (InterruptedException e) {
                    // onDestroy interrupts the wait; the screen is closing, so nothing is shown.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(2);
                }
            }
        });
        readCard.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting makes a sleeping search thread or a waiting read thread throw
        // InterruptedException, so neither keeps running after the screen closes.
        PopWindowUtil.dismiss();
        if (searchCard != null) {
            searchCard.interrupt();
        }
        if (readCard != null) {
            readCard.interrupt();
        }
        // Null when getRfCardDev failed in initData; close errors are only printed so the rest of
        // destruction completes.
        if (iRfCardDev != null) {
            try {
                iRfCardDev.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created with the looper of the thread that builds the activity, the main thread, so the
     * worker threads may post to it while the dialog and toast calls run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                // Shows the searching dialog; message 1 dismisses it.
                case 0:
                    MyApplication.progressDialogShow(ReadCardK9Activity.this, "正在寻卡");
                    break;

                case 1:
                    MyApplication.progressDialogDismiss();

                    break;

                case 2:
                    ToastUtil.toast(ReadCardK9Activity.this, "请重新尝试");
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    /**
     * Turns the translucent-status bit on with OR or off with AND NOT, leaving other window flags
     * as they were; setAttributes is needed for the window to apply the changed copy.
     */
    @TargetApi(19)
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
