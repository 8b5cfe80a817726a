/*
 * Base activity for screens that host a Tencent X5 WebView and expose themselves to its page as a
 * JavaScript bridge. A subclass calls setContext with itself and its WebView, then
 * setWebViewClient with the start URL. Links on the start URL's scheme and host then stay in the
 * WebView, while others go to an external viewer. The @JavascriptInterface methods let the page
 * close the screen, jump to IndexzlActivity, read unit and ID values from MyApplication and
 * dismiss the shared progress dialog. checkUrl fetches a URL's HTTP status on a new thread into
 * code.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ToastUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebviewBaseActivity extends Activity
{
    private String url;
    /**
     * Set only through setContext; the toast, the MyApplication lookups and the IndexzlActivity
     * jump read it, so those bridge methods need setContext first.
     */
    private Context context;
    private WebView webView;

    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void setContext(Context context,WebView webView){
        this.context = context;
        this.webView = webView;
    }

    public Context getContext(){
        return this.context;
    }

    public void setWebViewClient(final WebView webView,String url){
        // Copied into a final local so the anonymous client can compare each navigation against
        // it.
        final String startUrl = url;
        webView.setWebViewClient(new WebViewClient(){
            //重新加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Navigations to the starting page's origin load in this same WebView; others open
                // outside it. Returning true stops the default handling.
                if (sameOrigin(startUrl, url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        // Hands the URL to whatever app handles ACTION_VIEW; if none exists the
                        // exception is only logged, and the navigation is still consumed by
                        // returning true.
                        WebviewBaseActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.d("error==", e.getMessage() + "");
                    }
                }
                return true;
            }
            //重新加载
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
                super.onReceivedError(view, request, error);
                // Both overloads dismiss the progress dialog, so a failed load does not leave it
                // showing, whichever error callback the engine uses.
                android_iscomplate();
                Log.i("TEST", "重新加载1：" + error.getErrorCode() + " " + error.getDescription());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                android_iscomplate();
                Log.i("TEST", "重新加载2：" + errorCode + " " + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }

    private static boolean sameOrigin(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        Uri ua = Uri.parse(a);
        Uri ub = Uri.parse(b);
        return TextUtils.equals(ua.getScheme(), ub.getScheme())
                && TextUtils.equals(ua.getAuthority(), ub.getAuthority());
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // Uses whatever url checkUrl last stored, and runs off the main thread because Android
            // rejects network calls on it.
            HttpGet httpGet = new HttpGet(getUrl());
            httpGet.setHeader("Content-type", "application/json");
            httpGet.setHeader("charset", "UTF-8");
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = null;
            try {
                response = httpClient.execute(httpGet);

                // Only a completed response updates code; on IOException it keeps its earlier
                // value, 0 if never set.
                setCode(response.getStatusLine().getStatusCode());
                getCode();

            } catch (IOException e) {
                Log.d("error==",e.getMessage()+"");
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }
    };

    protected void checkUrl(String url){
        setUrl(url);
        // Returns at once; code is set later by the thread, so reading getCode straight after may
        // still see the old value.
        new Thread(networkTask).start();
    }

    @JavascriptInterface
    public void android_back(){
        finish();
    }

    @JavascriptInterface
    public void android_dotoIndex(){
        finish();
        // Starts IndexzlActivity through the stored context, which therefore must be an Activity.
        Intent intent = new Intent(context, IndexzlActivity.class);
        ((Activity)context).startActivity(intent);
    }

    //获取dwcode
    @JavascriptInterface
    public String android_getdwcode(){
        return MyApplication.getInstance(getContext()).getDWCODE();
    }

    @JavascriptInterface
    public String android_getdwname() throws UnsupportedEncodingException
    {
        // The stored name goes through FJGAEncrypt.decrypt, is URL-encoded as UTF-8, and is
        // encrypted again, so the page receives an encrypted form of the URL-encoded name.
        return FJGAEncrypt.encrypt(URLEncoder.encode(FJGAEncrypt.decrypt(MyApplication.getInstance(getContext()).getDWNAME()),"UTF-8"));
    }

    @JavascriptInterface
    public String android_getIdcard(){
        return MyApplication.getInstance(this).readShareProferences(this,"idnum");
    }

    @JavascriptInterface
    public String device(){
        return Build.MODEL;
    }

    @JavascriptInterface
    public void noMore(){
        ToastUtil.toast(this.context,"没有更多数据了");
    }

    @JavascriptInterface
    public String getImageUrl(){
        // Ends with "?image_id=" so the page appends an image id to form a full image address.
        return MyApplication.getInstance(this.context).getLoad_image_url() + "?image_id=";
    }

    @JavascriptInterface
    public void android_iscomplate(){
        MyApplication.progressDialogDismiss();
    }

    //设置透明状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        // Reads the current attributes, sets or clears FLAG_TRANSLUCENT_STATUS, and writes them
        // back, so other window flags are kept.
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(webView!=null) {
            webView.destroy();
        }
    }

}
