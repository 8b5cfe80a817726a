/*
 * Drives an audio-jack contactless card reader from one screen: the read button powers the card
 * on, sends a chain of command APDUs, and turns the last reply into card data that is handed to
 * GetShuakaInfoTask. Reader callbacks run off the UI thread. They store ATRs, response APDUs or
 * error results in fields guarded by the mResponseEvent monitor, set a ready flag and call
 * notifyAll. Worker and timer threads wait on that monitor for up to 10 s and then clear the
 * flags, and each command is sent only after the previous reply passed its check. Dialog and toast
 * work is posted back with runOnUiThread, and the reader is started and stopped with the activity
 * lifecycle while a headset-plug receiver keeps its mute state in step with the jack.
 */
package com.norvinor.jdcm.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.acs.audiojack.AudioJackReader;
import com.acs.audiojack.Result;
import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.JdcwxAppShuakaInfoBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.GetShuakaInfoTask;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ZakjCommonUtils;
import com.yanzhenjie.permission.AndPermission;

import gawd.util.encrypt.FJGAEncrypt;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ACR35Activity extends AppCompatActivity {

    /**
     * Set true by OnResetCompleteListener once a reset finishes, and cleared again when a read
     * starts 1 s after its click.
     */
    private boolean isonreset = false;
    /**
     * Cleared when a read starts and set true by showRequestQueueError; poweron() returns whatever
     * value it holds at the moment the power-on thread is launched.
     */
    private boolean ispoweron = false;

    private LinearLayout reset;
    private LinearLayout read;
    private LinearLayout poweron;

    /**
     * One dialog reused by every step; its message is changed before each show, and the success,
     * error and timeout paths dismiss it.
     */
    private ProgressDialog mProgress;
    private AudioManager mAudioManager;
    private AudioJackReader mReader;
    private int mSwipeCount;
    /**
     * Copies of the last ATR and response APDU are written by the reader callbacks under
     * mResponseEvent; mPiccCommandApdu holds the bytes of the command most recently sent.
     */
    private byte[] mPiccAtr;
    private byte[] mPiccResponseApdu;
    private byte[] mPiccCommandApdu;
    /**
     * Timeout passed to piccPowerOn and piccTransmit; onCreate overwrites the initial 3 with 1
     * before any click can use it.
     */
    private int mPiccTimeout = 3;
    /**
     * Card type passed to piccPowerOn; PowerOn sets it to 143 on each run.
     */
    private int mPiccCardType;
    /**
     * Ready flags for the three kinds of reply; a waiter checks them before waiting so a reply
     * that arrived earlier is not missed, and clears them afterwards so the next step starts
     * fresh.
     */
    private boolean mPiccAtrReady;
    private boolean mPiccResponseApduReady;
    private boolean mResultReady;
    private Result mResult;
    /**
     * Monitor shared by the waiting threads and the three reader callbacks; the callbacks write
     * the flags and buffers while holding it and call notifyAll to wake waiters.
     */
    private final Object mResponseEvent = new Object();
    /**
     * The field initialiser captures the activity itself, used as the context for toasts and
     * dialogs built inside inner classes.
     */
    private Context mContext = this;
    private final BroadcastReceiver mHeadsetPlugReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // The plug broadcast reports 1 for plugged; a missing extra defaults to 0, which
                // counts as unplugged, so the reader is muted.
                final int state = intent.getIntExtra("state", 0);
                boolean isHeadsetPlugged = (state == 1);
                mReader.setMute(!isHeadsetPlugged);
            }
        }
    };

    // 点击开启读卡器
    private boolean poweron() {
        // The dialog is shown first, then the card is powered on in a PowerOn thread so the
        // blocking wait in showPiccAtr stays off the UI thread; the returned ispoweron is read
        // right after the thread starts, so it reflects earlier state rather than this power-on.
        mProgress.setMessage("正在打开读卡器...");
        mProgress.show();

        Thread thread = new Thread(new PowerOn());
        thread.start();
        return ispoweron;
    }

    // 等待读卡器传回的ATR
    private void showPiccAtr() {
        // Waits at most 10 s for an ATR or an error result, then reports on the UI thread: an ATR
        // just closes the dialog, a result shows its error text, and neither shows a timeout
        // toast.
        synchronized (mResponseEvent) {
            // Checking before waiting means a callback that already fired is not waited for again;
            // an InterruptedException is swallowed and control falls through to the same checks.
            if (!mPiccAtrReady && !mResultReady) {
                try {
                    mResponseEvent.wait(10000);
                } catch (final InterruptedException e) {
                }
            }

            // If both an ATR and a result arrived, the ATR branch wins.
            if (mPiccAtrReady) {
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                mProgress.dismiss();

                            }
                        });
            } else if (mResultReady) {
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        mContext,
                                        toErrorCodeString(mResult.getErrorCode()),
                                        Toast.LENGTH_LONG).show();
                                mProgress.dismiss();
                            }
                        });
            } else {

                runOnUiThread(
                        new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(
                                        mContext,
                                        "操作超时",
                                        Toast.LENGTH_LONG).show();
                                mProgress.dismiss();
                            }
                        });
            }

            // Both flags are cleared under the lock so the next request starts clean; the ATR
            // bytes themselves stay in mPiccAtr.
            mPiccAtrReady = false;
            mResultReady = false;
        }
    }

    /**
     * Called when piccPowerOn or piccTransmit returns false, meaning the reader did not accept the
     * request; it can run from worker, timer or UI threads, so the toast and dismiss are posted to
     * the UI thread.
     */
    private void showRequestQueueError() {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(
                                mContext,
                                "The request cannot be queued.",
                                Toast.LENGTH_LONG).show();
                        mProgress.dismiss();
                        ispoweron = true;
                    }
                });
    }


    // 处理读出的数据
    private void showPiccResponseApdu() {
        // Single-element holder so the UI-thread runnable can store the hex reply in a captured
        // variable.
        final String[] dString = new String[1];
        // Request bean filled with device and unit fields here and with card data at the end of
        // the chain; the nested runnables share it.
        final JdcwxAppShuakaInfoBean jdcwxAppShuakaInfo = new JdcwxAppShuakaInfoBean();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission the reply to the first command is not read: the
        // dialog closes and a settings dialog with request code 400 sends the user to app
        // settings.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgress.dismiss();
                    com.yanzhenjie.permission.AndPermission.defaultSettingDialog(ACR35Activity.this, 400)
                            .setTitle("权限申请失败")
                            .setMessage("未取得获取手机状态的权限，请在设置中授权！")
                            .setPositiveButton("好，去设置")
                            .show();
                }
            });
        } else {
            // Device description joins the OS release, brand and the ZakjCommonUtils unique ID
            // with commas; it is later prefixed with pos or android.
            String device_type = Build.VERSION.RELEASE + "," + Build.BRAND + "," + ZakjCommonUtils.getUniqueID();
            // The stored unit code and sspcs values are decrypted with FJGAEncrypt before going
            // into the bean.
            jdcwxAppShuakaInfo.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWCODE()));
            // Models starting with APOS report Build.SERIAL as the serial number; all others reuse
            // the unique ID that is already inside device_type.
            if(Build.MODEL.startsWith("APOS")){
                jdcwxAppShuakaInfo.setSerialNumber(Build.SERIAL);
                jdcwxAppShuakaInfo.setDevice_type("pos" + device_type);
            }else{
                jdcwxAppShuakaInfo.setSerialNumber(ZakjCommonUtils.getUniqueID());
                jdcwxAppShuakaInfo.setDevice_type("android" + device_type);
            }
            jdcwxAppShuakaInfo.setSspcs(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getSSPCS()));
            // First wait: the reply to the command sent by Transmit.
            synchronized (mResponseEvent) {
                if (!mPiccResponseApduReady && !mResultReady) {
                    try {
                        mResponseEvent.wait(10000);
                    } catch (final InterruptedException e) {
                    }
                }

                // The runnable reads mPiccResponseApdu after the flags below are cleared; the
                // buffer keeps its bytes until the next callback replaces it.
                if (mPiccResponseApduReady) {
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // For a reply of bytes 0x90 0x00, toHexString gives "9000",
                                    // the only value that lets the chain continue.
                                    dString[0] = toHexString(mPiccResponseApdu);
                                    // Each step goes on only when the whole response equals
                                    // "9000". Any other reply ends the chain and closes the dialog.
                                    if (dString[0] != null && !dString[0].equals("") && dString[0].equals("9000")) {
                                        // Second command, sent from the UI thread; its reply is
                                        // awaited in timer t1 rather than here so the UI thread
                                        // never blocks on the monitor.
                                        mPiccCommandApdu = StrToHexStr("00A4000002EF15");
                                        if (!mReader.piccTransmit(mPiccTimeout, mPiccCommandApdu)) {
                                            showRequestQueueError();
                                        } else {
                                            final String[] dString = new String[1];
                                            // After this point each step waits on mResponseEvent
                                            // for its reply once its 1 s timer fires.
                                            Timer t1 = new Timer();
                                            // The 1 s delay comes before the wait; a reply that
                                            // arrived during that second has already set its flag,
                                            // so the wait is skipped.
                                            t1.schedule(new TimerTask() {

                                                @Override
                                                public void run() {
                                                    synchronized (mResponseEvent) {
                                                        if (!mPiccResponseApduReady && !mResultReady) {
                                                            try {
                                                                mResponseEvent.wait(10000);
                                                            } catch (final InterruptedException e) {
                                                            }
                                                        }
                                                        // On timeout or an error result the string is empty,
                                                        // which routes control to the failure toast below.
                                                        dString[0] = mPiccResponseApduReady ? toHexString(mPiccResponseApdu) : "";
                                                        mPiccResponseApduReady = false;
                                                        mResultReady = false;
                                                    }
                                                    if (dString[0] != null && !dString[0].equals("") && dString[0].equals("9000")) {
                                                        // Third command; its reply carries the card data
                                                        // followed by the 2-byte status.
                                                        mPiccCommandApdu = StrToHexStr("00B0000000");
                                                        if (!mReader.piccTransmit(mPiccTimeout, mPiccCommandApdu)) {
                                                            showRequestQueueError();
                                                        } else {
                                                            final String[] eString = new String[1];
                                                            Timer t = new Timer();
                                                            t.schedule(new TimerTask() {

                                                                @Override
                                                                public void run() {
                                                                    final boolean ready;
                                                                    synchronized (mResponseEvent) {
                                                                        if (!mPiccResponseApduReady && !mResultReady) {
                                                                            try {
                                                                                mResponseEvent.wait(10000);
                                                                            } catch (final InterruptedException e) {
                                                                            }
                                                                        }
                                                                        // The flag is captured before clearing so the hex is
                                                                        // taken only from a reply that arrived in this step.
                                                                        ready = mPiccResponseApduReady;
                                                                        eString[0] = ready ? toHexString(mPiccResponseApdu) : "";
                                                                        mPiccResponseApduReady = false;
                                                                        mResultReady = false;
                                                                    }
                                                                    // The reply must hold data before the status:
                                                                    // "A1B29000" has length 8 and ends with 9000, so it
                                                                    // passes, while a bare "9000" of length 4 fails.
                                                                    final boolean ok = eString[0].length() > 4 && eString[0].endsWith("9000");
                                                                    // The dialog is closed on both outcomes; only a
                                                                    // failure shows the toast.
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (!ok) {
                                                                                Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
                                                                            }
                                                                            mProgress.dismiss();
                                                                        }
                                                                    });
                                                                    if (!ok) {
                                                                        return;
                                                                    }
                                                                    // Dropping the last 4 hex characters removes the
                                                                    // status, so "A1B29000" yields "A1B2" as the EF15
                                                                    // data.
                                                                    jdcwxAppShuakaInfo.setEf15_data(eString[0].substring(0, eString[0].length() - 4));
                                                                    // True is passed to GetShuakaInfoTask only when a
                                                                    // stored time exists, the previous read stored the
                                                                    // same card data, and the stored time, compared as
                                                                    // milliseconds with currentTimeMillis, is still in
                                                                    // the future; every other case passes false.
                                                                    if (!StringUtil.isEmpty(MyApplication.getInstance(ACR35Activity.this).getShuakaTime())
                                                                            && eString[0].substring(0, eString[0].length() - 4).equals(MyApplication.getInstance(ACR35Activity.this).getef15_data())
                                                                            && Long.parseLong(MyApplication.getInstance(ACR35Activity.this).getShuakaTime()) > System.currentTimeMillis()) {
                                                                        // Both branches build the same AppDataBean and set
                                                                        // its decrypted unit code; only the boolean given to
                                                                        // the task differs, and the task runs on the app's
                                                                        // fixed thread pool.
                                                                        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(ACR35Activity.this, jdcwxAppShuakaInfo);
                                                                        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ACR35Activity.this).getDWCODE()));
                                                                        new GetShuakaInfoTask(ACR35Activity.this, true, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
                                                                    } else {
                                                                        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(ACR35Activity.this, jdcwxAppShuakaInfo);
                                                                        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ACR35Activity.this).getDWCODE()));
                                                                        new GetShuakaInfoTask(ACR35Activity.this, false, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
                                                                    }

                                                                    // Stored after the task is launched, so the next
                                                                    // read compares against this card's data.
                                                                    MyApplication.getInstance(ACR35Activity.this).setef15_data(eString[0].substring(0, eString[0].length() - 4));
                                                                }
                                                            }, 1000);
                                                        }
                                                    } else {
                                                        // Second reply was missing or not exactly "9000".
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
                                                                mProgress.dismiss();
                                                            }
                                                        });
                                                    }
                                                }
                                            }, 1000);

                                        }
                                    } else {
                                        Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
                                        mProgress.dismiss();
                                    }
                                }
                            });
                } else if (mResultReady) {
                    // An error result arrived before any response APDU.
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(
                                            mContext,
                                            "失败",
                                            Toast.LENGTH_LONG).show();
                                    mProgress.dismiss();
                                }
                            });
                } else {
                    // Timeout with no reply: the dialog closes without a toast.
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mProgress.dismiss();
                                }
                            });
                }
                // Cleared while the lock is still held; even if the UI thread sends the second
                // command at once, its reply can only set the flag after this block releases the
                // lock, so t1 still sees it.
                mPiccResponseApduReady = false;
                mResultReady = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acr35);

        { // 添加自定义actionbar
            // Custom action bar layout with a title and a back area that finishes the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
            title.setText(R.string.title_shuaka_activity);
            LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // The translucent-status flag is applied only on API 19 and above; the tint manager then
        // colours the status bar area.
        if (Build.VERSION.SDK_INT >= 19)
            setTranslucentStatus(this, true);// 状态栏透明

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);// 使状态栏变色
        tintManager.setStatusBarTintResource(R.color.index_head);// 状态栏颜色

        reset = (LinearLayout) findViewById(R.id.reset);
        read = (LinearLayout) findViewById(R.id.read);
        poweron = (LinearLayout) findViewById(R.id.poweron);

        { // Get audio manager.
            // The reader is built on the system AudioManager, the same one checkResetVolume uses
            // to raise the music volume.
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // Instantiate audio jack reader.
            mReader = new AudioJackReader(mAudioManager, true);

            // Register headset plug receiver.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            // Registered once per instance here and unregistered in onDestroy.
            registerReceiver(mHeadsetPlugReceiver, intentFilter);

            { // PICC timeout and card type.
                // Load PICC timeout value.
                try {
                    // Parsing the constant "1" succeeds, so mPiccTimeout ends as 1 and the catch
                    // is not reached.
                    mPiccTimeout = Integer.parseInt("1");
                } catch (final NumberFormatException e) {
                    mPiccTimeout = 1;
                }

                Integer.toString(mPiccTimeout);

                // Load PICC card type index.
                byte[] buffer = new byte[1];
                // toByteArray("8F") fills the single byte with 0x8F; masking with 0xFF turns the
                // signed byte -113 into 143.
                toByteArray("8F", buffer);
                mPiccCardType = ((int) buffer[0]) & 0xFF;

                toHexString(mPiccCardType);
            }
        }

        // 初始化进度条
        mProgress = new ProgressDialog(mContext);
        // Not cancelable, so it closes only when code dismisses it.
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);

        // 答复事件
        mReader.setOnPiccAtrAvailableListener(new OnPiccAtrAvailableListener());
        // Listeners are set before any click so every reply reaches the shared fields.
        mReader.setOnPiccResponseApduAvailableListener(new OnPiccResponseApduAvailableListener());
        mReader.setOnResultAvailableListener(new OnResultAvailableListener());


        // Only the reset and read views get click listeners here.
        reset.setOnClickListener(new OnResetPreferenceClickListener());
        read.setOnClickListener(new OnPiccTransmitPreferenceClickListener());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; home finishes the activity like the custom
        // back area.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mHeadsetPlugReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // start is called from both onStart and onResume, and stop from both onPause and onStop,
        // so the reader runs while the activity is in the foreground.
        mReader.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps the dialog from staying up while the reader is stopped.
        mProgress.dismiss();
        mReader.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mProgress.dismiss();
        mReader.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the swipe counter under the key "mSwipeCount".
        outState.putInt("mSwipeCount", mSwipeCount);
    }

    private void showMessageDialog(int title, int message) {
        // Shows a titled message from string resources with an OK button that only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message)
                .setTitle(title).
                setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    // Reset the music stream volume to its max if necessary.
    private boolean checkResetVolume() {
        // Raises the music stream to its maximum with no UI flags; true is returned in every path.
        int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (currVolume < maxVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        }

        return true;
    }

    // 将16进制字符串转换成byte数组
    public static byte[] StrToHexStr(String str) {

        // The empty check comes first and equals(null) is false, so a null input reaches the
        // second test and returns null without an exception.
        if ("".equals(str) || str == null) {
            return null;
        }

        // Two hex characters per byte: "00A4000002EF15" has 14 characters and gives 7 bytes.
        byte[] bs = new byte[str.length() / 2];
        int i = 0;

        do {
            String substring = str.substring(0, 2);
            // Parsing "A4" in base 16 gives 164, which the byte cast stores as -92, the same bit
            // pattern.
            byte b = (byte) Integer.parseInt(substring, 16);
            bs[i] = b;
            i++;
            str = str.substring(2, str.length());
        } while (str.length() > 0);


        return bs;

    }

    private String toHexString(byte[] byteArray) {
        // Each nibble is masked before indexing the digit table, so negative bytes print
        // correctly: -112 (0x90) becomes "90".
        final char[] digits = "0123456789ABCDEF".toCharArray();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < byteArray.length; i++) {
            sb.append(digits[(byteArray[i] & 0xf0) >> 4]);
            sb.append(digits[byteArray[i] & 0x0f]);
        }

        return sb.toString();
    }

    private String toHexString(int value) {
        // Pads to an even length: 143 gives "8f" then "8F", and 5 gives "05".
        String str = Integer.toHexString(value);
        if (str.length() % 2 == 1) {
            str = "0" + str;
        }

        return str.toUpperCase(Locale.US);
    }

    private int toByteArray(String hexString, byte[] byteArray) {
        // Characters that are not hex digits are skipped without toggling the flag, so "8F" and "8
        // F" both give 0x8F.
        int nextIndex = 0; // Next index of byteArray to put a byte.
        boolean highDigit = true; // True if highest 4-bit of a byte.


        for (int i = 0; i < hexString.length(); i++) {
            int digit = hexString.charAt(i);
            if (digit >= '0' && digit <= '9') {
                digit = digit - '0';
            } else if (digit >= 'A' && digit <= 'F') {
                digit = digit - 'A';
                digit = digit + 10;
            } else if (digit >= 'a' && digit <= 'f') {
                digit = digit - 'a';
                digit = digit + 10;
            } else {
                digit = -1;
            }

            if (digit >= 0) {
                // A high digit writes the byte and a low digit ORs into it and advances, so an odd
                // trailing digit leaves a half-filled byte that the returned count excludes.
                if (highDigit) // Highest 4-bit.
                {
                    byteArray[nextIndex] = (byte) (digit << 4);
                } else // Lowest 4-bit.
                {
                    byteArray[nextIndex] = (byte) (byteArray[nextIndex] | digit);
                    nextIndex++;
                }

                // Toggle the flag.
                highDigit = !highDigit;
            }

            // Break the conversion if the array is full.
            if (nextIndex >= byteArray.length) {
                break;
            }
        }

        // Returns the count of complete bytes; for "8F" into a 1-byte array, '8' writes 0x80, 'F'
        // makes it 0x8F, nextIndex becomes 1 and the loop stops.
        return nextIndex;

    }


    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes and writes them back with
     * setAttributes so the window applies the change.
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

    /**
     * Maps AudioJackReader result error codes to toast text for showPiccAtr; 0 is success, 246
     * shows a no-card message, and any unlisted code shows a generic communication error.
     */
    private String toErrorCodeString(int errorCode) {
        String str;
        switch (errorCode) {
            case 0:
                str = "The operation completed successfully.";
                break;

            case 249:
                str = "The DUKPT data is corrupted.";
                break;

            case 250:
                str = "The DUKPT operation is ceased.";
                break;

            case 247:
                str = "The verification is failed.";
                break;

            case 248:
                str = "The flash data is corrupted.";
                break;
            case 251:
                str = "The error is unknown.";
                break;
            case 246:
                str = "没有发现卡片.";
                break;


            case 255:
                str = "The command is invalid.";
                break;

            case 254:
                str = "The parameter is invalid.";
                break;

            case 253:
                str = "The checksum is invalid.";
                break;

            case 252:
                str = "The start byte is invalid.";
                break;

            default:
                str = "Error communicating with reader.";
        }

        return str;
    }

    private class OnResetPreferenceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!checkResetVolume()) {
                return;
            }
            // The dialog stays up until OnResetCompleteListener closes it.
            mProgress.setMessage("正在重置...");
            mProgress.show();
            mReader.reset(new OnResetCompleteListener());
        }
    }

    private class OnResetCompleteListener implements AudioJackReader.OnResetCompleteListener {
        @Override
        public void onResetComplete(AudioJackReader reader) {
            // Posted to the UI thread because it touches the toast, the dialog and the flag read
            // there.
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ACR35Activity.this, "重置完成", Toast.LENGTH_LONG).show();
                            mProgress.dismiss();
                            isonreset = true;
                        }

                    });
        }
    }

    private class OnPiccTransmitPreferenceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // poweron starts the power-on thread and returns at once; the 1 s timer then starts
            // the read, while showPiccAtr may still be waiting up to 10 s for an ATR.
            poweron();
            Timer t2 = new Timer();
            t2.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Both flags are cleared at the start of every read.
                    isonreset = false;
                    ispoweron = false;

                    if (!checkResetVolume()) {
                        return;
                    }

                    // The dialog message is changed on the UI thread because a timer thread cannot
                    // touch views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.setMessage("正在读卡...");
                            mProgress.show();
                        }
                    });

                    // Transmit gets its own thread because showPiccResponseApdu blocks on the
                    // monitor.
                    Thread thread = new Thread(new Transmit());
                    thread.start();
                }
            }, 1000);

        }

        private class Transmit implements Runnable {
            @Override
            public void run() {
                // Stale flags from a previous step are cleared before sending, so the waiter is
                // woken by a reply that arrives after this point.
                synchronized (mResponseEvent) {
                    mPiccResponseApduReady = false;
                    mResultReady = false;
                }


                // First command of the chain; showPiccResponseApdu reads its reply.
                mPiccCommandApdu = StrToHexStr("00A40000023F00");

                // StrToHexStr returns null only for empty or null input, so with this constant the
                // command is sent.
                if (mPiccCommandApdu != null) {
                    if (!mReader.piccTransmit(mPiccTimeout, mPiccCommandApdu)) {
                        showRequestQueueError();
                    } else {
                        showPiccResponseApdu();
                    }
                }
            }
        }
    }

    private class PowerOn implements Runnable {
        @Override
        public void run() {
            synchronized (mResponseEvent) {
                mPiccAtrReady = false;
                mResultReady = false;
            }

            { // Get the PICC card type, falling back to 0x8F.
                byte[] buffer = new byte[1];
                // A new array holds zero, so the value is 0 here and the fallback sets 143 (0x8F)
                // on every run.
                mPiccCardType = ((int) buffer[0]) & 0xFF;
                if (mPiccCardType == 0) {
                    mPiccCardType = 143;
                }
            }

            // The power-on outcome arrives as an ATR or an error result, and showPiccAtr waits for
            // it on this thread.
            if (!mReader.piccPowerOn(mPiccTimeout, mPiccCardType)) {
                showRequestQueueError();
            } else {
                showPiccAtr();
            }
        }
    }

    private class OnPiccResponseApduAvailableListener implements AudioJackReader.OnPiccResponseApduAvailableListener {
        @Override
        public void onPiccResponseApduAvailable(AudioJackReader reader, byte[] responseApdu) {
            synchronized (mResponseEvent) {
                // Copies the callback's array before storing it, then sets the flag and wakes
                // every waiter under the same lock.
                mPiccResponseApdu = new byte[responseApdu.length];
                System.arraycopy(responseApdu, 0, mPiccResponseApdu, 0, responseApdu.length);
                mPiccResponseApduReady = true;
                mResponseEvent.notifyAll();
            }
        }
    }

    private class OnResultAvailableListener implements AudioJackReader.OnResultAvailableListener {
        @Override
        public void onResultAvailable(AudioJackReader reader, Result result) {
            synchronized (mResponseEvent) {
                // An error result wakes whichever waiter is active; each wait path treats it as
                // the end of its step without a usable reply.
                mResult = result;
                mResultReady = true;
                mResponseEvent.notifyAll();
            }
        }
    }

    private class OnPiccAtrAvailableListener implements AudioJackReader.OnPiccAtrAvailableListener {
        @Override
        public void onPiccAtrAvailable(AudioJackReader reader, byte[] atr) {
            synchronized (mResponseEvent) {
                // Save a copy of the ATR.
                mPiccAtr = new byte[atr.length];
                System.arraycopy(atr, 0, mPiccAtr, 0, atr.length);
                // Setting the flag inside the lock pairs with the check-then-wait in showPiccAtr,
                // so the notify cannot fall between the check and the wait.
                mPiccAtrReady = true;
                mResponseEvent.notifyAll();
            }
        }
    }
}
