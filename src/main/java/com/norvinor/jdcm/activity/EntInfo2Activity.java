/*
 * Shows an enterprise-information web page in a WebView and lets the page call native code through
 * a JavaScript interface named "android". onCreate configures the WebView, picks the page URL from
 * the service mode and intent extras, and stores the "page" extra in pagefrom, which later decides
 * where back navigation and the page's next call lead. Gallery and camera results arriving in
 * onActivityResult are turned into a compressed Base64 image and passed back to the page through
 * its appImageCompressResult function. The lifecycle callbacks pause, resume and tear down the
 * WebView and recycle the captured bitmap.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.utils.ImageUtils;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.ImgCompressInfo;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ActivityManager;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.FileUtils;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.MyChromeClient;
import com.norvinor.jdcm.util.OCRSettings;
import com.norvinor.jdcm.util.ServiceCodeUtils;
import com.norvinor.jdcm.util.SharePreferenceUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.baiduocr.GsonUtils;
import com.norvinor.jdcm.zl.activity.IndexzlActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EntInfo2Activity extends WebviewBaseActivity {

	WebView webView;
	/**
	 * Set again on each camera capture and recycled in onDestroy.
	 */
	Bitmap photo; // 来自照相机的照片
	/**
	 * Holds the "page" extra, 0 when absent: 2 sends back navigation to the home page, and 1 makes
	 * android_next open LoginActivity when OCRSettings.showPassword() is true.
	 */
	int pagefrom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ent_info);
		setContext(this);
		initActionbar(R.string.title_activity_ent_info2);
		if (getSupportActionBar() != null && getSupportActionBar().getCustomView() != null) {
			LinearLayout actionbarBack = (LinearLayout) getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.back);
			if (actionbarBack != null) {
				actionbarBack.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// With pagefrom 2 the action-bar back button opens the home page instead
						// of only closing this screen.
						if(pagefrom == 2){ 
							toHomePage();
						}else{
							finish();
						}
					}
				});
			}
		}

		webView = (WebView) findViewById(R.id.webView);
		setWebView(webView);
		webView.getSettings().setLoadsImagesAutomatically(true);
		// 设置javaScript允许访问文件数据
		webView.getSettings().setAllowFileAccess(true);
		// 支持js
		webView.getSettings().setJavaScriptEnabled(true);
		// 是否可以打开窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 是否支持本地文件的访问
		webView.getSettings().setAllowFileAccess(true);
		// 支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		
		String userAgent = webView.getSettings().getUserAgentString();
        // The page sees the app version as a " zaAppVersion/<versionCode>" suffix on the user
        // agent.
        webView.getSettings().setUserAgentString(userAgent+" zaAppVersion/"+getVersionCode());
		// Exposes this activity's @JavascriptInterface methods (android_next, android_back,
		// takeTokenResult) to page script as window.android.
		webView.addJavascriptInterface(this, "android");
		webView.setWebChromeClient(getCustomChromeClient());

		String url;
		if(ServiceCodeUtils.isZuLin()){
			url = MyApplication.getInstance(EntInfo2Activity.this).getAdd_ent_info2_url_v2();
		}else{
			url = MyApplication.getInstance(EntInfo2Activity.this).getSys_add_ent_info2_url();
		}
		int isInfoModify = getIntent().getIntExtra("isInfoModify",0);
		// The flag is joined with "?", so the base URL is expected to carry no query string of its
		// own.
		if(isInfoModify == 1){
			url += "?iscqbzdz=1";
		}
		LogUtils.d("url: " + url);
		webView.loadUrl(url);
		setWebViewClient(webView, url);
		
		pagefrom = getIntent().getIntExtra("page",0);
	}
	@Override
	protected void onPause(){
		super.onPause();
		// pauseTimers stops JavaScript timers for every WebView in the process, so onResume must
		// call resumeTimers to restart them.
		webView.clearCache(true);
		webView.pauseTimers();
		// When the activity is finishing, the page is blanked and the layout is replaced so the
		// WebView stops rendering before onDestroy tears it down.
		if(isFinishing()){
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
	}
	@Override
	protected void onDestroy(){
		if(webView != null){
			webView.removeAllViews();
			((ViewGroup)webView.getParent()).removeView(webView);
			webView.setTag(null);
			webView.clearHistory();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
		// The camera bitmap is recycled only here, after the WebView is gone.
		if(photo != null && !photo.isRecycled()){
			photo.recycle();
			photo = null;
		}
	}
	@Override
	protected void onResume(){
		super.onResume();
		webView.resumeTimers();
	}
	/**
	 * Sets the translucent-status bit with OR when on is true and clears it with AND NOT
	 * otherwise, leaving all other window flags unchanged.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is a gallery pick and 12 a camera capture; any other code is ignored.
		switch (requestCode) {
		case 1: {//选择图片
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = null;
				if (data != null) {
					uri = data.getData();
				}
				String path;
				// When the uri cannot be resolved to a file path, the original content uri is
				// uploaded as it is.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					path = FileUtils.getPathByUri4kitkat(EntInfo2Activity.this, uri);
				} else {
					path = FileUtils.getPathByUri(EntInfo2Activity.this, uri);
				}
				uploadImgToServer(path == null ? uri : Uri.fromFile(new File(path)));
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// Cancelling tells the pending web file chooser that no file was picked.
				MyChromeClient.cancelFilePathCallback();
			}
		}
			break;
		case 12: { //拍照

			if (resultCode == Activity.RESULT_OK) {
				// The camera writes to MyChromeClient.path; if no file exists there, nothing is
				// sent back to the page.
				File imageStoragePath = new File(MyChromeClient.path);
				if (imageStoragePath.exists()) {
					FileOutputStream fos = null;
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							try (InputStream in = this.getContentResolver().openInputStream(
										BitmapUtil.getImageContentUri(EntInfo2Activity.this, imageStoragePath))) {
								photo = BitmapFactory.decodeStream(in);
							} catch (Throwable t) {
								t.printStackTrace();
							}
						} else {
							photo = BitmapUtil.getBitmapFromFile(MyChromeClient.path);
						}

						File file = new File(MyChromeClient.path);
						fos = new FileOutputStream(file);
						// The photo is re-encoded as JPEG at quality 50 over the same file. If
						// decoding failed and photo is null, the resulting exception reaches the
						// catch below and the failure toast is shown.
						photo.compress(Bitmap.CompressFormat.JPEG,50, fos);//压缩保存到本地
						String mpath = file.getPath();
						Uri uri;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							// The authority string must match the FileProvider authority declared
							// for the app, or getUriForFile throws.
							uri = FileProvider.getUriForFile(EntInfo2Activity.this, "com.norvinor.jdcm.fileprovider", new File(mpath));
						} else {
							uri = Uri.fromFile(new File(mpath));
						}
						uploadImgToServer(uri);
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.toast(EntInfo2Activity.this, "拍照失败");
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				MyChromeClient.cancelFilePathCallback();
			}
		}
			break;
		}
	}

	private void uploadImgToServer(Uri uri) {
		SharePreferenceUtil sp = SharePreferenceUtil.getInstance(MyApplication.getInstance());
		// Reads the width, height and multiple used for compression from a JSON string saved under
		// "save_img_compress_info".
		ImgCompressInfo imgCompressInfo = GsonUtils.fromJson((String) sp.get("save_img_compress_info", ""),ImgCompressInfo.class);
		JSONObject resultObject = new JSONObject();
		String base64ImgData = "";

		try {
			base64ImgData = Base64.encodeToString(ImageUtils.getBitmapFormUri(MyApplication.getInstance(), uri,imgCompressInfo.imgWidth, imgCompressInfo.imgHeight, imgCompressInfo.imgMultiple), Base64.DEFAULT);
			resultObject.put("state", 1);
			resultObject.put("message", "success");
		} catch (IOException e) {
			resultObject.put("state", 0);
			resultObject.put("message", e.getMessage()+"");
			e.printStackTrace();
		} finally{
			// Because this runs in finally, the page is called after both success and IOException:
			// on success with state 1, message "success" and the Base64 image; on failure with
			// state 0, the exception message and an empty image string.
			webView.loadUrl("javascript:appImageCompressResult('"+resultObject.toJSONString() + "','"+base64ImgData+"')");
		}
	}

	/**
	 * Builds the Uri array for the static file-chooser callback: with no intent data it uses mUri;
	 * otherwise each ClipData item's uri, else the parsed data string, else mUri. A result other
	 * than RESULT_OK delivers null. The callback is cleared after use so it is answered only once,
	 * and the method returns at once when no callback is pending.
	 */
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data, Uri mUri) {
		if (MyChromeClient.mUploadCallbackAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				results = new Uri[] { mUri };
			} else {
				@SuppressWarnings("unused")
				Bundle bundle = data.getExtras();
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				} else if (dataString != null) {
					results = new Uri[] { Uri.parse(dataString) };
				} else {
					results = new Uri[] { mUri };
				}
			}

		}
		MyChromeClient.mUploadCallbackAboveL.onReceiveValue(results);
		MyChromeClient.mUploadCallbackAboveL = null;
	}

	@JavascriptInterface
	public void android_next() {
		// Destination table: with showPassword on, pagefrom 1 goes to LoginActivity and any other
		// value to MainActivity_ (closing LoginActivity); with it off, ZuLin mode goes to
		// IndexzlActivity and otherwise to MainActivity_. In every case this screen finishes.
		if (OCRSettings.showPassword()) {
			if(pagefrom == 1){
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}else{
				MyApplication.isCheckPerson = 1;
				MainActivity_.intent(EntInfo2Activity.this).start();
				ActivityManager.finishActivity(LoginActivity.class);
			}	
		} else {
			if(ServiceCodeUtils.isZuLin()){
				Intent intent = new Intent();
				intent.setClass(this, IndexzlActivity.class);
				startActivity(intent);
			}else{
				MyApplication.isCheckPerson = 1;
				MainActivity_.intent(EntInfo2Activity.this).start();
			}
		}
		finish();
	}
	
	@Override
	@JavascriptInterface
	public void android_back(){
		finish();
	}
	
	@Override
	@JavascriptInterface
	public String takeTokenResult(){
		// Hands the stored token to page script on request.
		return MyApplication.getInstance(getContext()).getToken();
	}
	
	@Override
	public void onBackPressed() {
		// super finishes the activity first; with pagefrom 2 the home page is then started on top.
		super.onBackPressed();
		if(pagefrom == 2){
			toHomePage();
		}
	}
	private void toHomePage() {
		// The home page is IndexzlActivity in ZuLin mode and MainActivity_ otherwise, and this
		// screen is finished either way.
		if(ServiceCodeUtils.isZuLin()){
			Intent intent = new Intent();
			intent.setClass(this, IndexzlActivity.class);
			startActivity(intent);
			finish();
		}else{
			MainActivity_.intent(EntInfo2Activity.this).start();
			finish();
		}
	}
}
