/*
 * Reads a contactless card on a POS terminal, then asks an external bank payment app for the card
 * number and starts GetShuakaInfoTask with both results. onResume logs the DeviceHelper in,
 * fetches the reader named USERCARD, wraps it in a new RFCardDevice and starts searching. The
 * device's onCardInfoRead callback stops the search, logs out and hands the read data to
 * startReadLongCard. That method keeps the data in ef15Data and launches the bank app with request
 * code 1. onActivityResult builds a JdcwxAppShuakaInfoBean and runs the task on the shared thread
 * pool.
 */
package com.norvinor.jdcm.pos;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.ccb.deviceservice.aidl.rfreader.IRFCardReader;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.JdcwxAppShuakaInfoBean;
import com.norvinor.jdcm.pos.device.RFCardDevice;
import com.norvinor.jdcm.pos.utils.BeepSound;
import com.norvinor.jdcm.pos.utils.DBUtil;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.GetShuakaInfoTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.DeviceHelper;
import com.norvinor.jdcm.util.PopWindowUtil;
import com.norvinor.jdcm.util.StringUtil;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 读取IC和M1卡
 */
public class ReadBMCardActivity extends BaseActivity {

    /**
     * Singleton helper: onResume logs it in, and both onPause and the card callback log it out.
     */
    private DeviceHelper deviceHelper = DeviceHelper.getInstance();
    private RFCardDevice rfCardDevice;
    private IRFCardReader rfReader;
    /**
     * True until the card prompt popup has been shown once, so later focus changes don't show it
     * again.
     */
    private boolean isShowPop=true;
    private GetShuakaInfoTask getShuakaInfoTask;
    /**
     * Value of the "from" intent extra, passed on to each GetShuakaInfoTask.
     */
    private String from;
    /**
     * Data read from the card by RFCardDevice. onActivityResult compares it with the last saved
     * value to choose the task's boolean.
     */
    private String ef15Data="";
    /**
     * Set from MyApplication.isHunan() in onCreate. When it is false, the card number in the bank
     * app's result is not used.
     */
    private boolean isBankNunEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_bmcard);
        isBankNunEnable = MyApplication.getInstance().isHunan();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 设置返回键可用
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.title)).setText(R.string.title_shuaka_activity);
        ((LinearLayout) getSupportActionBar().getCustomView()
                .findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= 19){
            //        透明状态栏
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // 给状态栏设置颜色
        tintManager.setStatusBarTintResource(R.color.index_head);

        from=getIntent().getStringExtra("from");
        // Resetting isRead here lets the first card read after creation go through to
        // startReadLongCard.
        isRead = false;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The prompt popup appears only when the stored flag is not "1", and only on the first
        // focus change that passes that test, because isShowPop is cleared before showing.
        if(!"1".equals(MyApplication.getInstance(this).getshuakatishiflag())&&isShowPop){
            isShowPop=false;
            PopWindowUtil.popShuakatishi(this, R.layout.activity_read_bmcard);
        }
    }
    private void initData() {
        // Builds a fresh RFCardDevice on every onResume around the reader fetched just before. The
        // subclass turns a successful read into a bank-app request.
        rfCardDevice = new RFCardDevice(this, rfReader) {

            @Override
            protected void onCardInfoRead(String data) {
                // The search stops and the helper logs out before the bank-app request starts. The
                // online state read here is passed along as isOnLine.
                stopSearch();
                DeviceHelper.getInstance().logout();
                boolean isOnline = MyApplication.getInstance().getInfoutil().isOnline();
                startReadLongCard(isOnline, data);
            }

            @Override
            protected void onDeviceServiceCrash() {

            }
        };
    }
    /**
     * Guards startReadLongCard so that only the first card read after onCreate launches the bank
     * app. Nothing else in this class sets it back to false.
     */
    boolean isRead = false;
    private void startReadLongCard(boolean isOnLine, String data) {
        if (isRead) {
            return;
        }

        isRead = true;
        ef15Data = data;

        // Opens the bank app's main activity explicitly by package and class name, with appName
        // and transId extras. Its answer returns to onActivityResult under request code 1.
        ComponentName component = new ComponentName("com.ccb.smartpos.bankpay","com.ccb.smartpos.bankpay.ui.MainActivity");
        Intent car_intent = new Intent();
        car_intent.setComponent(component);
        Bundle bundle = new Bundle();
        bundle.putString("appName", "建行收单应用");
        bundle.putString("transId", "读取卡号");
        car_intent.putExtras(bundle);
        startActivityForResult(car_intent,1);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Logs in on every resume, pairing with the logout in onPause and in the card callback.
        DeviceHelper.getInstance().login();

        BeepSound.getInstance().init(this);
        if (deviceHelper != null) {
            // initData must run after this step, so that the new RFCardDevice receives the reader
            // fetched here.
            rfReader = deviceHelper.getRFCardReaderEx("USERCARD");
        }

        initData();

        if (rfCardDevice != null) {
            rfCardDevice.searchCard();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs out whenever the activity leaves the foreground; onResume logs back in and restarts
        // the search.
        DeviceHelper.getInstance().logout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PopWindowUtil.dismiss();
        // Closes the database held by DBUtil as well as the popup.
        DBUtil.closeDB();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, is ignored, and ef15Data is then not
        // saved.
        if(requestCode==1&&resultCode==RESULT_OK){
            Bundle bundle = data.getExtras();
                // transData is a JSON string from the bank app. cardNo is read from it only when
                // isBankNunEnable is set; otherwise the literal number below is passed on.
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(bundle.getString("transData"));
            String CardNo = "6226553235600015";
            if(isBankNunEnable) {
                CardNo = object.getString("cardNo");
            }
            AllUtil.printMsg("卡号："+CardNo);

            // The bean carries the decrypted unit code and sspcs values from MyApplication, the
            // device serial number and the card data.
            JdcwxAppShuakaInfoBean shuakaInfoBean=new JdcwxAppShuakaInfoBean();
            shuakaInfoBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWCODE()));
            shuakaInfoBean.setSerialNumber(Build.SERIAL);
            shuakaInfoBean.setSspcs(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getSSPCS()));
            shuakaInfoBean.setEf15_data(ef15Data);
            // Chooses the task's boolean. It is true only when a swipe time is stored, the card
            // data equals the last saved ef15 data, and the stored time in milliseconds is still
            // later than now. For example, the same card with a stored time of now+60000 gives
            // true. A different card, an expired time or no stored time gives false. A stored time
            // that is not a number makes parseLong throw.
            if(!StringUtil.isEmpty(MyApplication.getInstance(this).getShuakaTime())){
                if(ef15Data.equals(MyApplication.getInstance(this).getef15_data())&&Long.parseLong(MyApplication.getInstance(this).getShuakaTime())>System.currentTimeMillis()){
                    AppDataBean appDataBean=MyApplication.getAppDataBeanInstance(this, shuakaInfoBean);
                    appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWCODE()));
                    getShuakaInfoTask = new GetShuakaInfoTask(this, true,from);
                    getShuakaInfoTask.setCardNo(CardNo);
                    getShuakaInfoTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{appDataBean});
                }else {
                    AppDataBean appDataBean=MyApplication.getAppDataBeanInstance(this, shuakaInfoBean);
                    appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWCODE()));
                    getShuakaInfoTask = new GetShuakaInfoTask(this, false,from);
                    getShuakaInfoTask.setCardNo(CardNo);
                    getShuakaInfoTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{appDataBean});
                }
            }else {
                AppDataBean appDataBean=MyApplication.getAppDataBeanInstance(this, shuakaInfoBean);
                appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWCODE()));
                getShuakaInfoTask = new GetShuakaInfoTask(this, false,from);
                getShuakaInfoTask.setCardNo(CardNo);
                getShuakaInfoTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{appDataBean});
            }
            // This runs after the task has started, so the next result compares against this
            // card's data.
            MyApplication.getInstance(this).setef15_data(ef15Data);//保存最新的刷卡信息，重复判断用
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes and leaves every other flag
     * bit as it was. onCreate calls it only on API 19 or later.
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
