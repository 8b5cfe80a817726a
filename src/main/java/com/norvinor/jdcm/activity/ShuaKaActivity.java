/*
 * Card-swipe screen that shows records loaded by GetPosShuakaListTask in shuaka_list: five at
 * start, and up to 1000 after the load-more button. initNFCData decides whether built-in NFC is
 * usable. If it is, init_NFC builds the PendingIntent, filters and tech lists that onResume passes
 * to foreground dispatch and onPause removes. Tag intents from onResume or onNewIntent go to
 * processIntent. For IsoDep tags it selects 3F00, then EF15, reads that file and hands its content
 * with device details to GetShuakaInfoTask. When no adapter exists, a button leads to
 * ACR35Activity, provided a wired headset is plugged in.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.acs.audiojack.AudioJackReader;
import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.PosShuakaInfoAdapter;
import com.norvinor.jdcm.bean.JdcwxAppShuakaInfoBean;
import com.norvinor.jdcm.bean.JdcwxAppShuakaListBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.GetPosShuakaListTask;
import com.norvinor.jdcm.task.GetShuakaInfoTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.ZakjCommonUtils;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.IOException;

/**
 * 刷卡
 */
public class ShuaKaActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, then replaced by initNFCData with the application-context adapter;
     * null on devices without NFC.
     */
    private NfcAdapter nfcAdapter = null;
    /**
     * Built only by init_NFC, so it stays null when NFC is absent or disabled.
     */
    private PendingIntent pi = null;
    private PosShuakaInfoAdapter posShuakaInfoAdapter;
    private ListView shuaka_list;
    private Button loadmore, arc35_a1;
    private TextView open_nfc, shuakanum;
    /**
     * The two flags encode three states: (true, 0) adapter present and enabled, (false, 0) present
     * but disabled in settings, (false, 1) no adapter at all.
     */
    private boolean isNFC_support = false;//是否支持NFC
    private AudioManager mAudioManager;//获取实例
    private AudioJackReader mReader;//ACR35读卡器
    private int noNFC = 0;
    private Button writeBtn, deleteBtn;
    private IntentFilter[] mFilters; // 操作Filters
    private String[][] mTechLists; // 操作技术
    /**
     * Replaced by the tag of each intent that processIntent handles.
     */
    private Tag tagFromIntent;
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuaka);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);// 去掉下阴影
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);// 设置自定义视图
        // The title lookup only works after setCustomView above has inflated myactionbarlayout.
        TextView titletext = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
        titletext.setText(R.string.title_shuaka_activity);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 on, so older versions skip it; the tint
        // manager then colours the status bar with index_head.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);
        LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shuaka_list = (ListView) findViewById(R.id.shuaka_list);
        loadmore = (Button) findViewById(R.id.loadmore);
        arc35_a1 = (Button) findViewById(R.id.arc35_a1);
        open_nfc = (TextView) findViewById(R.id.open_nfc);
        shuakanum = (TextView) findViewById(R.id.shuakanum);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);//获取NFC适配器
        // 获取当前系统的音频服务
        mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // 先把音频管理类跟ACR35读卡器关联起来
        //第二个参数为：如果当前音频输出线路不是读卡器时，是否进行强制转换
        mReader = new AudioJackReader(mAudioManager, true);
        arc35_a1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for a plugged-in headset on every click and opens ACR35Activity only
                // then, finishing this screen; otherwise it only shows a toast.
                AudioManager mAudioManager = (AudioManager) ShuaKaActivity.this.getSystemService(AUDIO_SERVICE);
                if (mAudioManager.isWiredHeadsetOn()) {
                    Intent intent = new Intent(ShuaKaActivity.this, ACR35Activity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.toast(ShuaKaActivity.this, "请插入设备并重新尝试");
                }
            }
        });
        // Must run after open_nfc and arc35_a1 are looked up, because it writes to both.
        initNFCData();

        mProgress = new ProgressDialog(this);
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);

        // The first load asks for 5 records; the page size is passed as a string.
        JdcwxAppShuakaListBean jdcwxAppShuakaListBean = new JdcwxAppShuakaListBean();
        jdcwxAppShuakaListBean.setPagesize(5 + "");

        // Runs on the app's shared fixed pool and receives the list and count views directly.
        new GetPosShuakaListTask(this, posShuakaInfoAdapter, shuaka_list, shuakanum).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                new AppDataBean[]{MyApplication.getAppDataBeanInstance(ShuaKaActivity.this, jdcwxAppShuakaListBean)});

        loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JdcwxAppShuakaListBean jdcwxAppShuakaListBean = new JdcwxAppShuakaListBean();
                // Load more sets no page index, only a larger size of 1000, and starts a new task
                // with the same views.
                jdcwxAppShuakaListBean.setPagesize(1000 + "");
                new GetPosShuakaListTask(ShuaKaActivity.this, posShuakaInfoAdapter, shuaka_list, shuakanum).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                        new AppDataBean[]{MyApplication.getAppDataBeanInstance(ShuaKaActivity.this, jdcwxAppShuakaListBean)});
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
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
    protected void onResume() {
        super.onResume();
        // Returns early only in the disabled-in-settings state. With no adapter (noNFC 1) it
        // carries on, but dispatch is skipped below and only the launch-intent check runs.
        if (!isNFC_support && noNFC == 0) {
            return;
        }
        if (noNFC == 0 && nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pi, mFilters, mTechLists);
        }

        // Handles an activity started directly by a tech-discovered intent. onNewIntent does not
        // call setIntent, so getIntent here is always the launching intent.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent().getAction())) {
            processIntent(getIntent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Matches onResume: dispatch was enabled exactly when isNFC_support is true, and that also
        // guarantees a non-null adapter.
        if (isNFC_support == true) {
            stopNFC_Listener();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Because the pending intent uses SINGLE_TOP, tags seen while this activity is in front
        // arrive here instead of creating a new instance.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            processIntent(intent);
        }
    }


    /**
     * 初始化NFC功能
     */
    private void initNFCData() {
        // Starts as supported and is cleared by each failure case below.
        isNFC_support = true;
        nfcAdapter = NfcAdapter.getDefaultAdapter(getApplicationContext());
        if (nfcAdapter == null) {
            noNFC = 1;
            isNFC_support = false;
            open_nfc.setText("请外接NFC读卡器");
        } else if (!nfcAdapter.isEnabled()) {
            open_nfc.setText("请在系统设置中先启用NFC功能");
            isNFC_support = false;
        }
        if (isNFC_support == true) {
            init_NFC();
        } else if (noNFC == 1) {
            // Only a missing adapter reveals the external-reader button; a disabled one just shows
            // the settings hint.
            arc35_a1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理NFC请求intent
     *
     * @param intent
     */
    public void processIntent(Intent intent) {
        // Same guard as onResume: a present but disabled adapter ignores tag intents.
        if (!isNFC_support && noNFC == 0) {
            return;
        }

        JdcwxAppShuakaInfoBean jdcwxAppShuakaInfoBean = new JdcwxAppShuakaInfoBean();

        // 得到标签的真实信息（借助getParcelableExtra()方法），需要进行解析
        tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        String[] techList = tagFromIntent.getTechList(); // 类型列表
        for (int i = 0; i < techList.length; i++) {
            // Only an IsoDep entry in the tag's tech list leads to a card read; other techs are
            // passed over.
            if (techList[i].equals(IsoDep.class.getName())) {
                String HEX_ID = "";
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

                String APP_VERSION;

                // Joins OS release, brand and unique ID with commas, e.g. release 10 and brand X
                // give "10,X,<id>". It is prefixed below with pos or android.
                APP_VERSION = android.os.Build.VERSION.RELEASE + "," + android.os.Build.BRAND + "," + ZakjCommonUtils.getUniqueID();
                jdcwxAppShuakaInfoBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ShuaKaActivity.this).getDWCODE()));
                // Models whose name starts with APOS report the hardware serial and a pos type;
                // others use getUniqueID as the serial.
                if (Build.MODEL.startsWith("APOS")) {
                    jdcwxAppShuakaInfoBean.setSerialNumber(Build.SERIAL);
                    jdcwxAppShuakaInfoBean.setDevice_type("pos" + APP_VERSION);
                } else {
                    jdcwxAppShuakaInfoBean.setSerialNumber(ZakjCommonUtils.getUniqueID());

                    jdcwxAppShuakaInfoBean.setDevice_type("android" + APP_VERSION);
                }
                jdcwxAppShuakaInfoBean.setSspcs(FJGAEncrypt.decrypt(MyApplication.getInstance(ShuaKaActivity.this).getSSPCS()));

                IsoDep isoDep = IsoDep.get(tagFromIntent);
                try {
                    // The three commands must run in this order. Each later one acts on the file
                    // selected by the one before, so reordering them breaks the read.
                    isoDep.connect();
                    // 选择主文件 3F00
                    byte[] iVal = isoDep.transceive(ByteUtils.StrToHexStr("00A40000023F00"));
                    HEX_ID = ByteUtils.bin2hex(iVal);

                    // The last four hex characters are the status word, and 9000 is the ISO 7816
                    // success code. Any other status ends the read silently.
                    if ((iVal != null && HEX_ID.substring(HEX_ID.length() - 4, HEX_ID.length()).equals("9000"))) {
                        // 选择 EF15 文件
                        iVal = isoDep.transceive(ByteUtils.StrToHexStr("00A4000002EF15"));
                        HEX_ID = ByteUtils.bin2hex(iVal);
                        if ((iVal != null && HEX_ID.substring(HEX_ID.length() - 4, HEX_ID.length()).equals("9000"))) {
                            // 读取二进制数据
                            iVal = isoDep.transceive(ByteUtils.StrToHexStr("00B0000000"));
                            // An early return still runs the finally block, so the connection is
                            // closed.
                            if (iVal == null)
                                return;
                            HEX_ID = ByteUtils.bin2hex(iVal);
                            if (!HEX_ID.endsWith("9000"))
                                return;

                            // Strips the status word, e.g. "0102039000" becomes "010203".
                            String ef15_data = HEX_ID.substring(0, HEX_ID.length() - 4);
                            jdcwxAppShuakaInfoBean.setEf15_data(ef15_data);
                            // The task gets true only when a swipe time is stored, the card
                            // matches the last stored EF15 data and that time in epoch
                            // milliseconds is still ahead. For example, stored 1000500 against now
                            // 1000000 gives true. Every other case, including no stored time,
                            // gives false.
                            if (!StringUtil.isEmpty(MyApplication.getInstance(ShuaKaActivity.this).getShuakaTime())) {
                                if (ef15_data.equals(MyApplication.getInstance(ShuaKaActivity.this).getef15_data()) && Long.parseLong(MyApplication.getInstance(ShuaKaActivity.this).getShuakaTime()) > System.currentTimeMillis()) {
                                    AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(ShuaKaActivity.this, jdcwxAppShuakaInfoBean);
                                    appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ShuaKaActivity.this).getDWCODE()));
                                    // The three branches differ only in the boolean passed to
                                    // GetShuakaInfoTask. Each builds its own AppDataBean and
                                    // overrides dwcode with the decrypted stored value.
                                    new GetShuakaInfoTask(ShuaKaActivity.this, true, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{appDataBean});
                                } else {
                                    AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(ShuaKaActivity.this, jdcwxAppShuakaInfoBean);
                                    appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ShuaKaActivity.this).getDWCODE()));
                                    new GetShuakaInfoTask(ShuaKaActivity.this, false, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{appDataBean});
                                }
                            } else {
                                AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(ShuaKaActivity.this, jdcwxAppShuakaInfoBean);
                                appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(ShuaKaActivity.this).getDWCODE()));
                                new GetShuakaInfoTask(ShuaKaActivity.this, false, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{appDataBean});
                            }
                            // Saved after the task starts, whichever branch ran, so the next tap
                            // is compared against this card.
                            MyApplication.getInstance(ShuaKaActivity.this).setef15_data(ef15_data);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                    AllUtil.printMsg(e.getMessage());
                } finally {
                    try {
                        // Closing in finally releases the connection on every path, including the
                        // early returns above.
                        isoDep.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void stopNFC_Listener() {
        // Reached only when isNFC_support is true, which implies nfcAdapter is non-null.
        nfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * NFC初始化
     */
    private void init_NFC() {
        // Request code 0. SINGLE_TOP makes tag deliveries reuse this instance through onNewIntent.
        pi = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            // The wildcard type lets the tech-discovered filter match any data. addDataType
            // declares the checked exception, so it must be caught.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        mFilters = new IntentFilter[]{ndef,};

        // Each inner array is a separate alternative, so a tag with any one of these five techs is
        // dispatched here. processIntent still reads only IsoDep.
        mTechLists = new String[][]{new String[]{MifareClassic.class.getName()}, new String[]{NfcA.class.getName()},
                new String[]{NfcB.class.getName()}, new String[]{NfcF.class.getName()}, new String[]{IsoDep.class.getName()}};
    }

    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags
            // untouched; the attributes must be written back for the change to apply.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
