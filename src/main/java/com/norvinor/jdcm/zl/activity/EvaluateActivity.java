/*
 * Hosts a local HTML page where a customer rates an order or reports a violation, and connects
 * that page to native code. The order code arrives in the "ddh" intent extra. It is pushed into
 * the page through orderCodeData on load-progress callbacks, and it is attached to both
 * submissions the page sends back through the "android" JavaScript object. Each submission is
 * parsed from JSON into a bean and sent by a task on MyApplication's fixed thread pool. Image
 * picks and camera shots for the page finish in onActivityResult, which hands a URI to whichever
 * MyChromeClient upload callback is pending and then clears it.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.common.CustomChromeClient;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.FileUtils;
import com.norvinor.jdcm.util.MyChromeClient;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.bean.EvaluateBean;
import com.norvinor.jdcm.zl.bean.InformBean;
import com.norvinor.jdcm.zl.task.EvaluateTask;
import com.norvinor.jdcm.zl.task.InformTask;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/***
 * 
 * 客户评价，举报违法
 */
public class EvaluateActivity extends WebviewBaseActivity {

	private WebView webview;
	private String type = "";
	/**
	 * Order code from the launching intent. If the extra is absent it stays null, and the page
	 * then receives the text "null", because String.valueOf turns a null reference into that word.
	 */
	private String ddh = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yjtj);
		
		PhoneUtil.setWindowStatusBarColor(this, R.color.blue);

		this.ddh = this.getIntent().getStringExtra("ddh");

		webview = (WebView) findViewById(R.id.webview);
		this.setContext(this, webview);
		/**
		 * WebSettings主要用于配置对webview的各种设置。如是否支持JavaScript, 调整布局, 加载网络资源,
		 * 调整字体大小缩放,保存表单数据, 缓存数据, 存储路径, 保存密码等。
		 */
		webview.getSettings().setLoadsImagesAutomatically(true);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		/* Webkit里面启用文件访问权限时，允许方法能够访问内容URL定义的内容。返回值：如果打开文件访问权限，返回true。 */
		webview.getSettings().setAllowFileAccess(true);
		/*
		 * 设置WebView是否支持使用屏幕控件或手势进行缩放，默认是true，支持缩放。
		 */
		webview.getSettings().setSupportZoom(true);
		/*
		 * 设置WebView是否使用其内置的变焦机制，该机制集合屏幕缩放控件使用，默认是false，不使用内置变焦机制。
		 */
		webview.getSettings().setBuiltInZoomControls(true);
		/*
		 * 是否支持通过JS打开新的浏览窗口。
		 */
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		/*
		 * 缓存模式如下：
		 * 
		 * LOAD_DEFAULT: 根据cache-control决定是否从网络上取数据。
		 * 
		 * LOAD_CACHE_NORMAL: API level 17中已经废弃，从API level 11开始作用同LOAD_DEFAULT模式
		 * 
		 * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据。
		 * 
		 * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据。
		 * 
		 * LOAD_CACHE_ELSE_NETWORK，只要本地有，不管是否过期，直接加载缓存。没有缓存，去取数据
		 * 
		 * 
		 * 
		 * 不管在什么情况下WebView都会从网络重新获取数据
		 */
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		/*
		 * 用户是否可以访问本地存储,最好设置为true，否则影像质量无法存储
		 */
		webview.getSettings().setDomStorageEnabled(true);
		/*
		 * 用户是否可以访问本地数据库
		 */
		webview.getSettings().setDatabaseEnabled(true);
		/*
		 * 设置即使有内容的应用程序的缓存(过期)页面
		 */
		webview.getSettings().setAppCacheEnabled(false);
		/*
		 * 设置WebView内是否显示内置缩放控件，默认false，不显示。
		 */
		webview.getSettings().setBuiltInZoomControls(false);

		webview.loadUrl("file:///android_asset/EvaluationOfReports.html");
		super.setWebViewClient(webview, "file:///android_asset/EvaluationOfReports.html");
		// Exposes this activity's @JavascriptInterface methods to page scripts as window.android.
		webview.addJavascriptInterface(this, "android");
		webview.setWebChromeClient(
				new CustomChromeClient(this, new CustomChromeClient.OnProgressChangedListener() {
					@Override
					public void onProgressChanged(WebView webView, int progress) {
						// Runs on every progress change, not only at completion, so the order code
						// is sent to the page several times per load.
						android_iscomplate();
						uiHandler.sendEmptyMessage(0);
					}
				}));
	}

	/**
	 * 客户评价
	 * 
	 * @param jsonString
	 */
	@JavascriptInterface
	public void getEvaluateData(String jsonString) {

		// Only gjz, score and remark are read from the page's JSON; the order code always comes
		// from ddh.
		JSONObject jsonObject = JSONObject.parseObject(jsonString);
		EvaluateBean evaluateTaskBean = new EvaluateBean();
		evaluateTaskBean.setOrder_code(ddh);
		evaluateTaskBean.setGjz(jsonObject.getString("gjz"));
		evaluateTaskBean.setScore(jsonObject.getInteger("score"));
		evaluateTaskBean.setRemark(jsonObject.getString("remark"));
		// 获取请求参数Bean
		AppDataBean param = MyApplication.getAppDataBeanInstance(this, evaluateTaskBean);
		// 执行异步任务
		EvaluateTask evaluateTask = new EvaluateTask(this, webview);
		evaluateTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, param);
	}

	/**
	 * 举报违法
	 * 
	 * @param jsonString
	 */
	@JavascriptInterface
	public void getInformData(String jsonString) {

		// Same flow as getEvaluateData, with keys jbxw, remark and image1 to image3; the image
		// fields are passed on as the strings the page sent.
		JSONObject jsonObject = JSONObject.parseObject(jsonString);
		InformBean informBean = new InformBean();
		informBean.setOrder_code(ddh);
		informBean.setJbxw(jsonObject.getString("jbxw"));
		informBean.setRemark(jsonObject.getString("remark"));
		informBean.setImage1(jsonObject.getString("image1"));
		informBean.setImage2(jsonObject.getString("image2"));
		informBean.setImage3(jsonObject.getString("image3"));
		// 获取请求参数Bean
		AppDataBean param = MyApplication.getAppDataBeanInstance(this, informBean);
		// 执行异步任务
		InformTask informTask = new InformTask(this, webview);
		informTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, param);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is a picked file returned in data; request code 12 is a camera shot
		// written to MyChromeClient.path.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// With no callback waiting, the result is dropped.
				if (MyChromeClient.mUploadMessage == null && MyChromeClient.mUploadCallbackAboveL == null) {
					return;
				}
				Uri imageUri = null;
				if (data == null) { // 照片返回的data为空
					imageUri = null;
				} else {
					imageUri = data.getData();
				}
				String path;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					path = FileUtils.getPathByUri4kitkat(EvaluateActivity.this, imageUri);
				} else {
					path = FileUtils.getPathByUri(EvaluateActivity.this, imageUri);
				}

				if (path != null) {
					imageUri = Uri.fromFile(new File(path));
				}

				if (MyChromeClient.mUploadCallbackAboveL != null) {
					// The Lollipop-style callback takes precedence and is given a null uri, so its
					// result comes from data alone, not from the path resolved above.
					onActivityResultAboveL(requestCode, resultCode, data, null);
				} else if (MyChromeClient.mUploadMessage != null) {
					MyChromeClient.mUploadMessage.onReceiveValue(imageUri);
					MyChromeClient.mUploadMessage = null;
				}
			} else if (resultCode == 0) {
				// Result code 0 is RESULT_CANCELED, and the pending callback is cancelled.
				MyChromeClient.cancelFilePathCallback();
			}

		}else if (requestCode == 12) {// 调用系统拍照后返回的图片
			if (resultCode == RESULT_OK) {
				File file = new File(MyChromeClient.path);
				if (file.exists()) {// 只有在返回结束且文件存在（照片保存成功）以后才对图片进行压缩等操作
					FileOutputStream out = null;
					try {
						// A decode failure is only logged. If photo is then null, the captured
						// file is passed on uncompressed.
						if (Build.VERSION.SDK_INT>= 23) {
							// On API 23 and above the photo is read through a content URI from
							// BitmapUtil rather than through the raw path.
							InputStream in = null;
							try {
								in = getContentResolver().openInputStream
										(BitmapUtil.getImageContentUri(EvaluateActivity.this, file));
								photo = BitmapFactory.decodeStream(in);
							} catch (Throwable e) {
								e.printStackTrace();
								photo = null;
							} finally {
								if (in != null) {
									try {
										in.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						} else {
							// 系统无提供压缩存储图片的大小，需要先取出图片的内容，进行压缩处理
							photo = BitmapUtil.getBitmapFromFile(MyChromeClient.path);
						}
						file = new File(MyChromeClient.path);
						// The decoded bitmap is written back over the same file as JPEG at quality
						// 50, so the page receives the recompressed image at the original path.
						if (photo != null) {
							out = new FileOutputStream(file);
							photo.compress(Bitmap.CompressFormat.JPEG, 50, out);
						}
						Uri uri = null;
						String pic_path = file.getPath();// 获取照片路径
						if (Build.VERSION.SDK_INT >= 23) {
							// 如果安卓版本高于6.0，则需要通过内容提供器（FileProvider）将照片文件转换为Uri对象
							uri = FileProvider.getUriForFile(EvaluateActivity.this, "com.norvinor.jdcm.fileprovider", new File(pic_path));
						}else{
							uri = Uri.fromFile(new File(pic_path));
						}
						// Same dispatch as for request 1, but here the built uri is passed;
						// onActivityResultAboveL falls back to it when data is null or carries
						// neither clip data nor a data string.
						if (MyChromeClient.mUploadCallbackAboveL != null) {
							onActivityResultAboveL(requestCode, resultCode, data,uri);
						} else if (MyChromeClient.mUploadMessage != null) {
							MyChromeClient.mUploadMessage.onReceiveValue(uri);
							MyChromeClient.mUploadMessage = null;
						}

					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.toast(EvaluateActivity.this, "拍照失败");
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					// The camera reported OK but no file exists, so the pending callback is
					// cancelled.
					MyChromeClient.cancelFilePathCallback();
				}
			} else if (resultCode == 0) {
				MyChromeClient.cancelFilePathCallback();
			}
		}
	}

	/**
	 * Builds the Uri array for the Lollipop callback. The array is null when the result is not OK.
	 * Otherwise it holds every ClipData item for a multi-select, else the parsed data string, else
	 * the passed uri. For example, two selected images give an array of length 2, and a camera
	 * result with null data gives {uri}. Once a callback exists, it is invoked exactly once and
	 * then cleared.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode,
			Intent data, Uri uri) {
		if (MyChromeClient.mUploadCallbackAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == RESULT_OK) {
			if (data == null) {
				results = new Uri[]{uri};
			} else {
				data.getExtras();
				//多选添加图片参数
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();

				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				} else if (dataString != null) {
					results = new Uri[]{Uri.parse(dataString)};
				} else {
					results = new Uri[]{uri};
				}
			}
		}

		MyChromeClient.mUploadCallbackAboveL.onReceiveValue(results);
		MyChromeClient.mUploadCallbackAboveL = null;
	}

	/**
	 * Returns the Monday of dateNow's week as yyyy-MM-dd, treating Sunday as the last day of the
	 * week. DAY_OF_WEEK minus 1 gives Monday=1 through Saturday=6 and Sunday=0, which is remapped
	 * to 7, and the time steps back week-1 days. Example: a Wednesday gives 3, so now minus 3 days
	 * plus 1 day lands two days earlier, on Monday; a Sunday goes back 6 days. The steps are fixed
	 * 24-hour spans of 86,400,000 ms.
	 */
	public static String getMondayDayStr(Date dateNow) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateNow);
		int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (week == 0) {
			week = 7;
		}
		long dayMillis = 3600 * 1000 * 24;
		long currentTimeMillis = dateNow.getTime();
		long time = currentTimeMillis - (week * dayMillis) + dayMillis;
		return sdf.format(new Date(time));

	}

	/**
	 * Last bitmap decoded from a camera shot, recycled in onDestroy.
	 */
	private Bitmap photo;

	@Override
	@JavascriptInterface
	public void android_back() {
		Intent intent = new Intent(EvaluateActivity.this, IndexzlActivity.class);
		startActivity(intent);
		EvaluateActivity.this.finish();
	}

	/**
	 * 处理UI线程中的消息
	 */
	public Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Message 0 comes from the progress listener. The order code is escaped before being
			// spliced into a single-quoted JS string literal.
			if (msg.what == 0) {
				// 用javascript调用js中的方法
				webview.loadUrl("javascript:orderCodeData('" + toJsStringContent(String.valueOf(EvaluateActivity.this.ddh)) + "')");
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	private static String toJsStringContent(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(EvaluateActivity.this, IndexzlActivity.class);
		startActivity(intent);
		EvaluateActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after super.onDestroy. The camera bitmap is released only if it
		// exists and is not already recycled.
		webview.destroy();
		if (photo != null &&!photo.isRecycled()) {
			photo.recycle();
		}
	}
}
