/*
 * Hosts a web page in the com.tencent.smtt WebView and exposes this activity to the page's scripts
 * as "android". The page calls print with a Base64-encoded JSON ticket. print caches the raw
 * ticket in infoCache, decodes it, queues a traffic-violation receipt line by line on the IPrinter
 * service, then starts printing. On a printer error, runnable polls the printer every second and
 * replays the cached ticket once the status reads 0. print logs the device helper in and onPause
 * logs it out; onPause also pauses WebView timers that onResume restarts, and onDestroy cancels
 * polling before destroying the WebView.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ccb.deviceservice.aidl.deviceinfo.IDeviceInfo;
import com.ccb.deviceservice.aidl.printer.IPrinter;
import com.ccb.deviceservice.aidl.printer.OnPrintListener;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.common.CustomChromeClient;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.DeviceHelper;
import com.norvinor.jdcm.util.StringUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.IOException;
import java.io.InputStream;

public class WzclWebActivity extends WebviewBaseActivity {
    /**
     * Found in onCreate and handed to the base class through setWebView.
     */
    private WebView webView;

    private String url;

    // 打印
    private IPrinter printer;
    /**
     * Both handles are fetched again from the base class on every print call; runnable reads
     * printer to poll its status.
     */
    private IDeviceInfo deviceInfo;

    /**
     * Raw Base64 ticket from the latest print call, which runnable passes back to print for a
     * retry.
     */
    private String infoCache = "";
    /**
     * Created with the activity on the main thread, so runnable's polling and reprints run on the
     * main looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzcl_web);
        setContext(this);
        initActionbar(R.string.title_activity_wzcl, R.drawable.close);
        webView = findViewById(R.id.webview);
        setWebView(webView);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        //允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //允许JS自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // DOM storage and the database API are enabled so that page scripts can keep data in
        // localStorage or Web SQL.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);

        // Makes this activity's @JavascriptInterface methods, here print, callable from page
        // scripts as window.android.
        webView.addJavascriptInterface(this, "android");

        url = getIntent().getStringExtra("url");
        // A missing or empty url extra falls back to a blank page instead of passing null to
        // loadUrl.
        if (StringUtil.isEmpty(url)) {
            url = "about:blank";
        }
        webView.loadUrl(url);


        setWebViewClient(webView, url);

        webView.setWebChromeClient(new CustomChromeClient(this, new CustomChromeClient.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Called on every progress update, not only when loading finishes.
                android_iscomplate();
            }
        }));
    }

    /**
     * Builds the same receipt as print, but it does not cache the ticket or log the device helper
     * in first.
     */
    private void printtest(String result) {
        String json = new String(Base64.decode(result, Base64.DEFAULT));
        JSONObject ticket = JSON.parseObject(json);
        this.printer = this.getPrinter();
        this.deviceInfo = this.getDeviceInfo();
        try {
            Bundle format = new Bundle();
            format.putInt("font", 2);
            format.putInt("align", 1);
            format.putBoolean("underline", false);
            format.putBoolean("autoTrunc", false);
            printer.addText(format, "湖南公安交通违法处理凭证");
            printer.feedLine(1);

            // 第二行
            Bundle lineFormat = new Bundle();
            lineFormat.putInt("font", 1);
            lineFormat.putInt("align", 0);
            lineFormat.putBoolean("underline", false);
            lineFormat.putBoolean("autoTrunc", false);
            printer.addText(lineFormat, "违法序号:" + ticket.getString("wfxh"));
            printer.addText(lineFormat, "被处罚人:" + ticket.getString("bcfr"));

            // 身份证号，中间部分用*代替
            String cardNo = ticket.getString("sfzh");
            if (!StringUtil.isEmpty(cardNo)  && cardNo.length() >= 4) {
                cardNo = StringUtil.replaceStr(4, cardNo.length()-2, cardNo, "*");
            }
            printer.addText(lineFormat, "身份证号:" + cardNo);

            printer.addText(lineFormat, "车辆牌号:" + ticket.getString("hphm"));
            printer.addText(lineFormat, "违法时间:" + ticket.getString("wfsj"));
            printer.addText(lineFormat, "违法地点:" + ticket.getString("wfdd"));
            printer.addText(lineFormat, "违法行为:" + ticket.getString("wfxw"));
            printer.addText(lineFormat, "处理时间:" + ticket.getString("clsj"));
            printer.addText(lineFormat, "违法记分:" + ticket.getString("wfjf"));
            printer.addText(lineFormat, "缴款金额:" + ticket.getString("jkje"));


            // 缴款卡号，中间部分用*代替
            String cardNum = ticket.getString("jkkh");
            if (!StringUtil.isEmpty(cardNum)  && cardNum.length() >= 4) {
                cardNum = StringUtil.replaceStr(4, cardNum.length()-4, cardNum, "*");
            }
            printer.addText(lineFormat, "缴款卡号:" + cardNum);
            printer.addText(lineFormat, "处罚机关:" + ticket.getString("cfjg"));

            String namestr = FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWNAME());
            printer.addText(lineFormat, "终端地点:" + namestr + "(" + MyApplication.getInstance(this).getDWADDRESS() + ")");
            if (deviceInfo != null) {
                String serialNo = deviceInfo.getSerialNo();
                printer.addText(lineFormat, "终端序列号(S/N):" + serialNo);
            }

            printer.feedLine(1);
            printer.addText(lineFormat, "备注：该凭证只作为处理缴款凭证，不具有法律效力。");
            Bundle imagebundle = new Bundle();
            imagebundle.putInt("offset", 45);
            byte[] imgBuf = readAssetsFile("zacfgzh.png");
            System.out.println("文件"+imgBuf);
            if (imgBuf != null)
                printer.addImage(imagebundle, imgBuf);

            Bundle format2 = new Bundle();
            format2.putInt("font", 1);
            format2.putInt("align", 1);
            format2.putBoolean("underline", false);
            format2.putBoolean("autoTrunc", false);
            printer.addText(format2, "更多便民卡服务，请扫描上方二维码关注！");

            printer.feedLine(6);
            printer.autoCutPaper();
            printer.startPrint(new OnPrintListener.Stub() {

                @Override
                public void onFinish() throws RemoteException {
                }
                @Override
                public void onError(int error) throws RemoteException {
                    System.out.println("------------------onError(" + error + ")-----------------");
                    handler.postDelayed(runnable, 1000);

                }
            });

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.clearCache(true);// 清除H5缓存
        webView.pauseTimers();
        // When the activity is finishing, loading a blank page and swapping out the content view
        // detach the page before onDestroy destroys the WebView.
        if (isFinishing()) {
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
        // Every pause logs out, while login happens only inside print, so the next print after
        // returning logs in again.
        DeviceHelper.getInstance().logout();
    }

    // 打印
    @JavascriptInterface
    public void print(String result) {
        // 缓存打印内容，打印出错后重试时使用
        infoCache = result;
        DeviceHelper.getInstance().login();
        // Base64.decode throws IllegalArgumentException on malformed input, which the
        // RemoteException catch below does not cover.
        String json = new String(Base64.decode(result, Base64.DEFAULT));
        JSONObject ticket = JSON.parseObject(json);

        this.printer = this.getPrinter();
        this.deviceInfo = this.getDeviceInfo();

        try {
            Bundle format = new Bundle();
            format.putInt("font", 2);
            format.putInt("align", 1);
            format.putBoolean("underline", false);
            format.putBoolean("autoTrunc", false);
            printer.addText(format, "湖南公安交通违法处理凭证");
            printer.feedLine(1);

            // 第二行
            Bundle lineFormat = new Bundle();
            lineFormat.putInt("font", 1);
            lineFormat.putInt("align", 0);
            lineFormat.putBoolean("underline", false);
            lineFormat.putBoolean("autoTrunc", false);
            // fastjson's getString returns null for an absent key, which the string concatenation
            // prints as "null".
            printer.addText(lineFormat, "违法序号:" + ticket.getString("wfxh"));
            printer.addText(lineFormat, "被处罚人:" + ticket.getString("bcfr"));

            // 身份证号，中间部分用*代替
            String cardNo = ticket.getString("sfzh");
            if (!StringUtil.isEmpty(cardNo)  && cardNo.length() >= 4) {
                cardNo = StringUtil.replaceStr(4, cardNo.length()-2, cardNo, "*");
            }
            printer.addText(lineFormat, "身份证号:" + cardNo);

            printer.addText(lineFormat, "车辆牌号:" + ticket.getString("hphm"));
            printer.addText(lineFormat, "违法时间:" + ticket.getString("wfsj"));
            printer.addText(lineFormat, "违法地点:" + ticket.getString("wfdd"));
            printer.addText(lineFormat, "违法行为:" + ticket.getString("wfxw"));
            printer.addText(lineFormat, "处理时间:" + ticket.getString("clsj"));
            printer.addText(lineFormat, "违法记分:" + ticket.getString("wfjf"));
            printer.addText(lineFormat, "缴款金额:" + ticket.getString("jkje"));


            // 缴款卡号，中间部分用*代替
            String cardNum = ticket.getString("jkkh");
            if (!StringUtil.isEmpty(cardNum)  && cardNum.length() >= 4) {
                cardNum = StringUtil.replaceStr(4, cardNum.length()-4, cardNum, "*");
            }
            printer.addText(lineFormat, "缴款卡号:" + cardNum);
            printer.addText(lineFormat, "处罚机关:" + ticket.getString("cfjg"));

            // The unit name goes through FJGAEncrypt.decrypt before printing, while the address is
            // printed as stored.
            String namestr = FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWNAME());
            printer.addText(lineFormat, "终端地点:" + namestr + "(" + MyApplication.getInstance(this).getDWADDRESS() + ")");
            // The serial-number line is left out when getDeviceInfo returned null.
            if (deviceInfo != null) {
                String serialNo = deviceInfo.getSerialNo();
                printer.addText(lineFormat, "终端序列号(S/N):" + serialNo);
            }

            printer.feedLine(1);
            printer.addText(lineFormat, "备注：该凭证只作为处理缴款凭证，不具有法律效力。");
            Bundle imagebundle = new Bundle();
            imagebundle.putInt("offset", 45);
            byte[] imgBuf = readAssetsFile("zacfgzh.png");
            System.out.println("文件"+imgBuf);
            // When the asset cannot be read, the receipt is printed without the image.
            if (imgBuf != null)
                printer.addImage(imagebundle, imgBuf);

            Bundle format2 = new Bundle();
            format2.putInt("font", 1);
            format2.putInt("align", 1);
            format2.putBoolean("underline", false);
            format2.putBoolean("autoTrunc", false);
            printer.addText(format2, "更多便民卡服务，请扫描上方二维码关注！");

            printer.feedLine(6);
            printer.autoCutPaper();
            // The calls above only queue content; startPrint sends it. Only onError has work to
            // do.
            printer.startPrint(new OnPrintListener.Stub() {

                @Override
                public void onFinish() throws RemoteException {
                }
                @Override
                public void onError(int error) throws RemoteException {
                    System.out.println("------------------onError(" + error + ")-----------------");
                    // Starts the one-second status poll; the ticket in infoCache is reprinted once
                    // the status becomes 0.
                    handler.postDelayed(runnable, 1000);

                }
            });

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 每秒检查打印机状态，空闲时重新打印
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            try{
                // Reposting first keeps polling alive even if getStatus throws. Example: an error
                // at t=0 posts a check for t=1s; a nonzero status there leaves the t=2s check
                // queued. If t=2s reads 0, the ticket is reprinted and removeCallbacks cancels the
                // pending repost. A second failure makes onError post the runnable anew.
                handler.postDelayed(this, 1000);
                if (printer.getStatus() == 0){
                    print(infoCache);
                    handler.removeCallbacks(runnable);
                }
            } catch (Exception ex){
                ex.printStackTrace();
                System.out.println("exception...");
            }

        }
    };

    /**
     * Sizes the buffer from available() and reads once. Returns null if opening or reading throws,
     * and always closes the stream in finally.
     */
    private byte[] readAssetsFile(String fname) {
        byte[] buffer = null;
        InputStream is = null;
        try {
            is = getAssets().open(fname);
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);

        } catch (IOException e) {
            e.printStackTrace();
            buffer = null;
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键且网页可后退时拦截该按键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            Log.d("aaaa","aaaa");
            webView.goBack();
            return true;
        }
        Log.d("aaaa","bbbbbbbbbb");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timers paused in onPause.
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending retry so that runnable cannot poll or reprint after the activity and
        // WebView are gone.
        handler.removeCallbacks(runnable);
        webView.destroy();

    }
}
