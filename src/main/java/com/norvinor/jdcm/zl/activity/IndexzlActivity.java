/*
 * Home screen of the leasing section, with a custom action bar showing the decrypted unit name,
 * six menu tiles, an ad carousel and two rotating announcement lines. Content loading depends on
 * the encryption key. If no key is stored, one is requested and getDataSuccess saves it before
 * starting the ad and announcement tasks. Otherwise the ProjectUtil.getURLV2 callback starts those
 * tasks plus a one-time SDK init. The announcement task is kept in a field so onPause can stop its
 * rotation and onResume can restart it; onResume also reruns the company-info and chain checks and
 * refreshes the title.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.SettingActivity;
import com.norvinor.jdcm.activity.modelactivity.FinalActivity;
import com.norvinor.jdcm.adapter.AdListAdapter;
import com.norvinor.jdcm.base.Config;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.AdInfoTask;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.GonggaoTask;
import com.norvinor.jdcm.util.ActivityManager;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.ProjectUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.task.CheckEntInfoTask;
import com.norvinor.jdcm.zl.task.IsChainEntTask;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 首页
 * 
 *
 */
public class IndexzlActivity extends FinalActivity implements View.OnClickListener, GetDataSuccessListener {
	
	/**
	 * 存储广播轮播数据
	 */
	private List<TextSwitcher> list = new ArrayList<TextSwitcher>();

	/**
	 * The two announcement lines; init adds them to list, which is handed to GonggaoTask.
	 */
	private TextSwitcher textSwitcher11;
	private TextSwitcher textSwitcher12;
	private RollPagerView rollPagerView;
	private AdListAdapter adListAdapter;

	private LinearLayout linearLayoutDdcx;
	private LinearLayout linearLayoutYhxx;
	/**
	 * 发车
	 */
	private LinearLayout linearLayoutZc;
	/**
	 * 回程
	 */
	private LinearLayout linearLayoutHc;
	/**
	 * 出租车辆管理
	 */
	private LinearLayout linearLayoutCzclgl;
	/**
	 * 一键图检
	 */
	private LinearLayout linearLayoutYjtj;
	
	/**
	 * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
	 * press can only show the hint.
	 */
	private long mExitTime;

	/**
	 * Guards initAfterPrivacy so it runs at most once per activity instance, even if the getURLV2
	 * callback fires again.
	 */
	private boolean isInitSdk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indexzl);
		//判断是否已初始化数据
		if(!TextUtils.isEmpty(MyApplication.getInstance(IndexzlActivity.this).getStrKey())){
			FJGAEncrypt.strKey = MyApplication.getInstance(IndexzlActivity.this).getStrKey();
		}
		MyApplication.getInstance().setClientType(true);

			ActionBar actionBar = getSupportActionBar();
			actionBar.setElevation(0);
	
			actionBar.setCustomView(R.layout.myactionbarlayout);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.title);
			title.setTextSize(16);
			title.setSingleLine(true);
			title.setMaxLines(1);
			title.setEllipsize(TextUtils.TruncateAt.END);
			title.setText(FJGAEncrypt.decrypt(MyApplication.getInstance(IndexzlActivity.this).getDWNAME()));
			LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
			LinearLayout search = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.search);
			LinearLayout setting= (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.setting);
			// Back and search are hidden, leaving only settings, which tells SettingActivity it
			// was opened from "zl" through the "from" extra.
			setting.setVisibility(View.VISIBLE);
			back.setVisibility(View.GONE);
			search.setVisibility(View.GONE);
			setting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("from", "zl");
					intent.setClass(getBaseContext(), SettingActivity.class);
					startActivity(intent);
				}
			});
			// 4.4透明状态栏
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// FLAG_TRANSLUCENT_STATUS exists only from KitKat on; the tint manager then paints
				// the status bar with index_head.
				setTranslucentStatus(this, true);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活状态栏设置
			tintManager.setStatusBarTintEnabled(true);
			// Apply a tint color to the system bar.
			tintManager.setStatusBarTintResource(R.color.index_head);
			init();
		Config.showLog("[>>业务流程:]当前页面：租赁首页-onCreate");
	}

	/**
	 * Binds every tile to onClick, prepares the announcement switchers and the carousel, then
	 * starts content loading by one of two paths depending on the stored key.
	 */
	private void init() {
		textSwitcher11 = (TextSwitcher) findViewById(R.id.textSwitcher11);
		textSwitcher12 = (TextSwitcher) findViewById(R.id.textSwitcher12);
		linearLayoutDdcx = (LinearLayout) findViewById(R.id.linearLayoutDdcx);
		linearLayoutDdcx.setOnClickListener(this);
		linearLayoutYhxx= (LinearLayout) findViewById(R.id.linearLayoutYhxx);
		linearLayoutYhxx.setOnClickListener(this);
		linearLayoutZc= (LinearLayout) findViewById(R.id.linearLayoutZc);
		linearLayoutZc.setOnClickListener(this);
		linearLayoutHc= (LinearLayout) findViewById(R.id.linearLayoutHc);
		linearLayoutHc.setOnClickListener(this);
		linearLayoutCzclgl= (LinearLayout) findViewById(R.id.linearLayoutCzclgl);
		linearLayoutCzclgl.setOnClickListener(this);
		linearLayoutYjtj= (LinearLayout) findViewById(R.id.linearLayoutYjtj);
		linearLayoutYjtj.setOnClickListener(this);

		list.add(textSwitcher11);
		list.add(textSwitcher12);
		for (int i = 0; i < list.size(); i++) {
			// Each switcher builds its child views from this factory: single-line, ellipsized,
			// 14sp, vertically centred text. The factory is set here, before GonggaoTask can set
			// any text.
			list.get(i).setFactory(new ViewSwitcher.ViewFactory() {
				@Override
				public View makeView() {
					TextView textView = new TextView(IndexzlActivity.this);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setTextSize(14);
					textView.setLines(1);
					textView.setEllipsize(TextUtils.TruncateAt.END);
					textView.setTextColor(getResources().getColor(R.color.indexTextColor));
					return textView;
				}
			});
		}

		//广告轮播
		rollPagerView = (RollPagerView) findViewById(R.id.rollPagerView);
		// 设置播放时间间隔
		rollPagerView.setPlayDelay(3000);

		// Each slide animation takes 500 ms of the 3000 ms interval.
		rollPagerView.setAnimationDurtion(500);
		//设置指示器
		rollPagerView.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.point_hint),Color.WHITE));
		
		// With no key, the request is tagged "keyStr" and answered in getDataSuccess, which starts
		// the ads and announcements itself.
		if(TextUtils.isEmpty(MyApplication.getInstance(this).getStrKey())){
			Api.getInstance().getAppJdcGetKeyStr(this, this,"keyStr");
		}else{
			// With a key, the carousel, announcements and SDK init wait until getURLV2 reports
			// back.
			ProjectUtil.getURLV2(IndexzlActivity.this, true, true, new ProjectUtil.OnURLV2BackListener() {
				@Override
				public void onURLV2Back() {
					//读取接口获取广告信息显示
					new AdInfoTask(IndexzlActivity.this, adListAdapter, rollPagerView)
							.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{});
					initGonggao();
					// 初始化sdk
					if (!isInitSdk) {
						isInitSdk = true;
						MyApplication.getInstance().initAfterPrivacy();
					}
				}
			});
		}


	}

	/** 初始化公告任务 */
	private GonggaoTask gonggaoTask;
	
	/**
	 * Clears the shared GONGGAO_LIST first so a rerun does not add to old entries, then starts a
	 * new GonggaoTask over the two switchers. The field keeps the newest task for onPause and
	 * onResume.
	 */
	private void initGonggao() {
		// 公告
		MyApplication.GONGGAO_LIST.clear();
		gonggaoTask = new GonggaoTask(this, list);
		gonggaoTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, MyApplication.getAppDataBeanInstance(this, null));
	}

	private void initIsChain() {
		// A new task is created on each call, and onResume calls this on every resume.
		new IsChainEntTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * 监听物理返回按键，双击退出系统
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, within 2,000, so the
		// second press shuts down HTTP requests and exits. A second press at 12,500 ms would only
		// show the hint again and reset mExitTime.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断2次点击事件时间
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				ToastUtil.toast(this, "再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				//关闭请求
				HttpclientUtil.shutDown();
				//退出程序
				ActivityManager.exit();
			}
			// Returning true consumes the back key, so default handling does not also finish the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 页面不处于运行时，公告停止
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (gonggaoTask != null) {
			// Removing the runnable stops the rotation while paused; onResume posts it again.
			gonggaoTask.getHandler().removeCallbacks(gonggaoTask.getRunnable());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//获取企业信息
		new CheckEntInfoTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, "");

		//判断是否为连锁企业
		initIsChain();


		// Rotation restarts only when GONGGAO_LIST already has entries and a task exists.
		if (MyApplication.GONGGAO_LIST.size() > 0) {
			// 重新启动公告轮播
			if (null != gonggaoTask) {
				gonggaoTask.getHandler().post(gonggaoTask.getRunnable());
			}
		}
		
		// Fills the shared pos-model list once from the comma-separated "posModel" config
		// property; "a,b" gives [a, b]. On IOException the list stays empty, and the size check
		// retries on the next resume.
		if(ProjectUtil.getPosModeList(getApplicationContext()).size()==0) {
			try {
				ProjectUtil.getPosModeList(getApplicationContext()).addAll(
						Arrays.asList(MyApplication.getConfigProperty(IndexzlActivity.this, "posModel").split("[,]"))
				);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		//动态改变客户名称，客户信息已更新
		ActionBar actionBar = getSupportActionBar();
		// Every level is null-checked, because the custom action bar view may be absent when the
		// activity resumes.
		if(actionBar!=null){
			if(actionBar.getCustomView()!=null){
				TextView text = (TextView) actionBar.getCustomView().findViewById(R.id.title);
				if(text!=null){
					text.setText(FJGAEncrypt.decrypt(MyApplication.getInstance(IndexzlActivity.this).getDWNAME()));
				}
			}
		}


		//判断ocr功能是否开启
		AppJdcOcrMenuTask.getOcrSettings().subscribe(new Subscriber<AppJdcOrcMenuBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(AppJdcOrcMenuBean appJdcOrcMenuBean) {

			}
		});

	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Each tile opens its own screen. The user-info tile only shows a coming-soon toast, and
		// the return tile opens ChooseOrderActivity with type "2".
		switch(view.getId()){
		case R.id.linearLayoutYhxx:
			ToastUtil.toast(IndexzlActivity.this, "敬请期待");
			break;
		/**
		 * 订单查询
		 */
		case R.id.linearLayoutDdcx:
			intent = new Intent(this, DingdanActivity.class);
			startActivity(intent);
			break;
		/**
		 * 回程
		 */
		case R.id.linearLayoutHc:
			intent = new Intent(this, ChooseOrderActivity.class);
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		/**
		 * 出租车辆管理
		 */
		case R.id.linearLayoutCzclgl:
			intent = new Intent(this, CzclglActivity.class);
			startActivity(intent);
			break;
		/**
		 * 一键图检
		 */
		case R.id.linearLayoutYjtj:
			intent = new Intent(this, YjTjActivity.class);
			startActivity(intent);
			break;
		/**
		 * 发车
		 */
		case R.id.linearLayoutZc:
			intent = new Intent(this, ZcActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit, OR-ing it in or AND-ing with its
	 * complement so other window flags are kept. The changed attributes take effect only when
	 * written back with setAttributes.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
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
	 * Handles only the "keyStr" reply, and accepts a key only when dataList has exactly one item.
	 * An empty list, two or more items, or a null first item leaves the key unset and starts
	 * nothing. On success the key is written to FJGAEncrypt and to app storage, so later launches
	 * take the getURLV2 path in init, and then the ads and announcements start.
	 */
	@Override
	public void getDataSuccess(Object result, String tag) {
		if (AllUtil.matchString(tag) && tag.equals("keyStr")) {
			JSONObject json = (JSONObject) result;
			JSONArray arrAreaList = AllUtil.getJsonArrayValue(json,"dataList");
			if (AllUtil.isNotNull(arrAreaList) && arrAreaList.length() > 0) {
				if (arrAreaList.length() == 1) {
					json = AllUtil.getJsonArrayItem(arrAreaList, 0);
					if (AllUtil.isNotNull(json)) {
						String strKey = AllUtil.getJsonValue(json,"strkey");
						FJGAEncrypt.strKey = strKey;

						MyApplication.getInstance(IndexzlActivity.this).setStrKey(strKey);

						//读取接口获取广告信息显示
						new AdInfoTask(IndexzlActivity.this, adListAdapter, rollPagerView)
								.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{});

						initGonggao();
					}
				}
			}
		}
	}

	@Override
	public void getDataFailure(String jsonMessage, String tag) {}
}
