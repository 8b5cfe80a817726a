/*
 * Settings screen that shows a column of rows, each opening a page or starting a task. Which rows
 * are visible depends on the client type, the "from" extra, the device model and OCRSettings. Most
 * rows use the shared onTouch handler: it tints the row gray on press and white on release, and
 * counts the gesture as a tap only if the finger moved under 10 px on both axes. Scan login is a
 * round trip: the smdl row starts CaptureActivity with request code 13, and onActivityResult
 * decrypts the code, checks its age and runs SysLoginTask. The no-car report first fetches the
 * allowed time window, then asks for confirmation before running WyyTask.
 */
package com.norvinor.jdcm.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.bean.JdcwxAppSysBean;
import com.norvinor.jdcm.cache.ACache;
import com.norvinor.jdcm.pos.ReadBMCardActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.ForgetPasswordTask;
import com.norvinor.jdcm.task.HelpUrlTask;
import com.norvinor.jdcm.task.SysLoginTask;
import com.norvinor.jdcm.task.WyyTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.OCRSettings;
import com.norvinor.jdcm.util.OcrCheckUtils;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.SPConstants;
import com.norvinor.jdcm.util.SPUtilsProxy;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.wxapi.SecondWXPayEntryActivity;
import com.norvinor.jdcm.wxapi.WebExtraInfo;
import com.norvinor.jdcm.zl.activity.SupplementOrderActivity;
import com.norvinor.jdcm.zl.activity.ZlFeedbackActivity;
import com.norvinor.jdcm.zxing.activity.CaptureActivity;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;

public class SettingActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener{
	/**
	 * Set to this activity in onCreate; noCarRegist1 uses it to inflate and build the dialog and
	 * to construct WyyTask, and the password row uses it to start its page.
	 */
	private Context context;
	private LinearLayout smdl;
	private LinearLayout xysb;
	private LinearLayout cyrygl;
	private LinearLayout qyxxba;
	private LinearLayout mjjcdj;
	private LinearLayout cxdl;
	private LinearLayout gywm;
	private LinearLayout help;
	private LinearLayout clgx;
	private LinearLayout czgwgl;
	private LinearLayout skcwz;
	private LinearLayout lxkf;
	private LinearLayout yjfk;
	private LinearLayout csewm;
	private TextView feedBack;
	private LinearLayout ddbl;

	/**
	 * One pair of start/end coordinates serves every row: ACTION_DOWN stores the start and
	 * ACTION_UP compares against it, so the tap test for a row uses whatever DOWN was seen last.
	 */
	float startX = 0;
	float startY = 0;
	float endX = 0;
	float endY = 0;
	/**
	 * Read from the launching intent's "from" extra; the value "zl" switches the screen to the
	 * reduced row set built at the end of onCreate.
	 */
	private String from;
	private LinearLayout wallet;
	private LinearLayout assistPhoto;
	// 报告无车辆
	private LinearLayout llNoCarRegist;
	private LinearLayout llChangePw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		context = this;

		//自定义标题栏
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0);
		getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) getSupportActionBar().getCustomView().findViewById(R.id.title)).setText(R.string.title_setting_activity);

		//判断是否在19以上，是的话进行沉浸式菜单栏
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(this, true);
		}
		// Paints the status bar area with R.color.index_head; this runs on every API level, while
		// the translucent flag above is only set from API 19.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.index_head);//通知栏所需颜色

		//为箭头图标设置点击事件，返回到之前的activity
		getSupportActionBar().getCustomView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingActivity.this.finish();
			}
		});

		//找到控件
		xysb = (LinearLayout)findViewById(R.id.xysb);
		smdl = (LinearLayout)findViewById(R.id.smdl);
		cyrygl = (LinearLayout)findViewById(R.id.cyrygl);
		qyxxba = (LinearLayout)findViewById(R.id.qyxxba);
		mjjcdj = (LinearLayout)findViewById(R.id.mjjcdj);
		cxdl = (LinearLayout)findViewById(R.id.cxdl);
		gywm = (LinearLayout)findViewById(R.id.gywm);
		help = (LinearLayout)findViewById(R.id.help);
		clgx = (LinearLayout)findViewById(R.id.clgx);
		skcwz=(LinearLayout)findViewById(R.id.skcwz);
		lxkf= (LinearLayout)findViewById(R.id.lxkf);
		czgwgl=(LinearLayout)findViewById(R.id.czgwgl);
		feedBack = (TextView) findViewById(R.id.feedBack);
		feedBack.setText(MyApplication.getInstance().getFeedBackTxt());// 设置反馈字眼名称
		yjfk = (LinearLayout)findViewById(R.id.yjfk);
		csewm=(LinearLayout)findViewById(R.id.csewm);
		ddbl=(LinearLayout) findViewById(R.id.ddbl);
		wallet = (LinearLayout) findViewById(R.id.wallet);
		assistPhoto = (LinearLayout) findViewById(R.id.assistPhoto);
		llNoCarRegist = (LinearLayout) findViewById(R.id.llNoCarRegist);
		llChangePw = (LinearLayout) findViewById(R.id.llChangePw);
		// The two client types swap the "report no vehicle" row with the police check row; the
		// unit code row is hidden in both branches, so its touch case below only runs if the
		// layout shows it some other way.
		if (MyApplication.getInstance().isZuLin_Client()) {
			llNoCarRegist.setVisibility(View.GONE);
			findViewById(R.id.llGetDwCode).setVisibility(View.GONE);

			//租赁客户端隐藏“报告无车辆”，显示“民警检查登记”
			findViewById(R.id.mjjcdj).setVisibility(View.VISIBLE);
		} else {
			llNoCarRegist.setVisibility(View.VISIBLE);
			findViewById(R.id.llGetDwCode).setVisibility(View.GONE);

			//其他客户端显示“报告无车辆”，隐藏“民警检查登记”
			findViewById(R.id.mjjcdj).setVisibility(View.GONE);
		}

		//设置点击事件
		assistPhoto.setOnClickListener(this);
		xysb.setOnTouchListener(this);
		smdl.setOnTouchListener(this);
		cyrygl.setOnTouchListener(this);
		qyxxba.setOnTouchListener(this);
		mjjcdj.setOnTouchListener(this);
		cxdl.setOnTouchListener(this);
		gywm.setOnTouchListener(this);
		help.setOnTouchListener(this);
		clgx.setOnTouchListener(this);
		skcwz.setOnTouchListener(this);
		lxkf.setOnTouchListener(this);
		yjfk.setOnTouchListener(this);
		csewm.setOnTouchListener(this);
		ddbl.setOnTouchListener(this);
		czgwgl.setOnTouchListener(this);
		llNoCarRegist.setOnTouchListener(this);
		// The wallet page opens only from the callback that OcrCheckUtils.needPay invokes; its URL
		// is read from SPUtilsProxy under APP_OCR_PAY_INTEGRAL_URL when the callback runs, not
		// when the listener is set.
		wallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OcrCheckUtils.needPay(v.getContext(), 5, "4", new OcrCheckUtils.CallBackListener() {
					@Override
					public void callBack() {
						SecondWXPayEntryActivity.startActivity(SettingActivity.this,
								WebExtraInfo.create("",
										0,
										SPUtilsProxy.getString(SPConstants.APP_OCR_PAY_INTEGRAL_URL)));
					}
				});
			}
		});
		llChangePw.setOnTouchListener(this);
		findViewById(R.id.llGetDwCode).setOnTouchListener(this);
		//APOS、N5机型显示刷卡入口
		if(Build.MODEL.startsWith("APOS")|| Build.MODEL.startsWith("N5")){
			skcwz.setVisibility(View.VISIBLE);
		}
		from=getIntent().getStringExtra("from");
		// The "zl" path hides scan login, vehicle management, card reading and help, and shows
		// feedback and order supplement; any other value, including a missing extra, shows the QR
		// code row.
		if("zl".equals(from)){
			smdl.setVisibility(View.GONE);
			clgx.setVisibility(View.GONE);
			skcwz.setVisibility(View.GONE);
			//帮助
			help.setVisibility(View.GONE);
			//意见反馈
			yjfk.setVisibility(View.VISIBLE);
			//订单补录
			ddbl.setVisibility(View.VISIBLE);
		}else {
			csewm.setVisibility(View.VISIBLE);
		}
		// The change-password row follows OCRSettings.showPassword() on every creation, so it is
		// never left in the layout's default state.
		if (OCRSettings.showPassword()) {
			llChangePw.setVisibility(View.VISIBLE);
		} else {
			llChangePw.setVisibility(View.GONE);
		}
	}

	/**
	 * 沉浸式状态栏设置
	 * @param activity 需要设置的activity
	 * @param on true表示开启，false表示关闭
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentStatus(Activity activity, boolean on) {
		// Sets or clears FLAG_TRANSLUCENT_STATUS on a copy of the window attributes; setAttributes
		// must be called afterwards for the change to reach the window.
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
	 * 扫描二维码回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 13 is the request code the smdl row passes to CaptureActivity.startActivity, so
		// only scanner results are handled here.
		if (requestCode == 13) {
			if (resultCode == RESULT_OK) {
				if (resultCode == RESULT_OK) {
					Bundle extras = data.getExtras();
					String resultString = extras.getString("result");

					// The decrypted text is expected to hold "&"-separated fields: a uuid first
					// and the code's creation time in yyyy-MM-dd HH:mm:ss second.
					resultString = FJGAEncrypt.decrypt(resultString);
					// Any failure in this block, such as fewer than two fields, lands in the outer
					// catch and shows the unrecognised-code toast. If parsing fails, the inner
					// catch leaves the dates null, the subtraction below throws, and the outer
					// catch handles that too.
					try {
						String[] j_arr=resultString.split("&");
						String appType=j_arr[0];//UUID
						String requestTime = j_arr[1];// 二维码生成时间
						// The current time is formatted and parsed back with the same pattern, so
						// both dates are compared at whole-second precision.
						String nowDate = StringUtil.FormatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// 判断二维码有效期
						Date nowDate1 = null;
						Date requestDate = null;
						try {
							nowDate1 = format.parse(nowDate);
							requestDate = format.parse(requestTime);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Counts whole 30-minute periods since the code was made: from 30 minutes on
						// the code counts as expired.
						long minute1 = (nowDate1.getTime() - requestDate.getTime()) / 1000 / 60 / 30;
						// Example: a code made at 10:00:00 and scanned at 10:29:59 gives 1799000
						// ms, then 1799 s, then 29 min, then 29/30 = 0, so it is accepted; at
						// 10:30:00 the result is 1, so it is rejected.
						if (minute1 >= 1) {
							// 二维码已经过期
							ToastUtil.toast(SettingActivity.this, "二维码已过期");
						} else {
							// The login request carries the uuid from the code, the decoded stored id
							// number in upper case and the decrypted unit name. It runs on the
							// shared fixed pool.
							String idm=MyApplication.getIdNum_decode().toUpperCase();
							JdcwxAppSysBean jdcwxAppSysBean=new JdcwxAppSysBean();
							jdcwxAppSysBean.setUuid(appType);
							jdcwxAppSysBean.setZjhm(idm);
							jdcwxAppSysBean.setDwname(FJGAEncrypt.decrypt(MyApplication.getInstance(SettingActivity.this).getDWNAME()));
							AppDataBean noScanLoginBean=MyApplication.getAppDataBeanInstance(SettingActivity.this,jdcwxAppSysBean);
							SysLoginTask sysloginTask=new SysLoginTask(SettingActivity.this);
							sysloginTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,noScanLoginBean);
						}
					}catch (Exception e){
						ToastUtil.toast(SettingActivity.this, "无法识别该二维码");
					}
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A cancelled gesture never delivers ACTION_UP, so without this reset the pressed row
		// would stay gray.
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setBackgroundColor(getResources().getColor(R.color.white));
		}
		// Every case repeats one pattern. DOWN tints the row gray and records the start, and UP
		// tints it white and acts only if both offsets are under 10 px. Example: down at (100,50)
		// and up at (105,58) gives offsets 5 and 8, so it acts; an up at (100,62) gives 12 and
		// does nothing.
		switch (v.getId()) {
		case R.id.xysb:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				xysb.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				xysb.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					startActivity(new Intent(SettingActivity.this, XysbActivity.class));
				}
			}
			break;
			// 扫码登录
		case R.id.smdl:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				smdl.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				smdl.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					// PhoneUtil.cameraCheck runs the runnable to open the scanner with request
					// code 13; its result comes back through onActivityResult.
					PhoneUtil.cameraCheck(this,new Runnable() {

						@Override
						public void run() {
							CaptureActivity.startActivity(SettingActivity.this,13);
						}
					});
				}
			}
			break;
			// 从业人员管理
		case R.id.cyrygl:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				cyrygl.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				cyrygl.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10){
					startActivity(new Intent(SettingActivity.this, CyryglActivity.class));
				}
			}
			break;
			// 企业信息备案
		case R.id.qyxxba:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				qyxxba.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				qyxxba.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					startActivity(new Intent(SettingActivity.this,EntInfo2Activity.class));
				}
			}
			break;
			// 民警检查登记
		case R.id.mjjcdj:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mjjcdj.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mjjcdj.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					startActivity(new Intent(SettingActivity.this, PoliceCheckActivity.class));
				}
			}
			break;
			// 重新登录
		case R.id.cxdl:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				cxdl.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				cxdl.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					//清除缓存
					try{
						ACache aCache = ACache.get(new File(MyApplication.SDCARD_DATACACHE_PATH));
						aCache.clear();
					}catch (Throwable e){
						e.printStackTrace();
					}
					// In order, this empties the shared announcement list, sets the login flag to
					// "no" and blanks the unit name. It then stores the encrypted form of the
					// current id number before opening LoginActivity.
					MyApplication.GONGGAO_LIST.clear();
					// 重新登录 标识
					MyApplication.getInstance(SettingActivity.this).setisLogin("no");

					MyApplication.getInstance().setDWNAME("");
					Intent it = new Intent(SettingActivity.this, LoginActivity.class);
					MyApplication.getInstance().setIdNum(FJGAEncrypt.encrypt(MyApplication.getInstance().getIdNum()));
					startActivity(it);
					// Finishing here removes the settings screen, so going back from the login
					// page does not return to it.
					finish();
				}
			}
			break;
			// 关于我们
		case R.id.gywm:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				gywm.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				gywm.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					startActivity(new Intent(SettingActivity.this, AboutActivity.class));
				}
			}
			break;
			// 帮助
		case R.id.help:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				help.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				help.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					// HelpUrlTask is started with a single null argument on the shared fixed pool;
					// what it opens is decided by the task.
					new HelpUrlTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,(String)null);
				}
			}
			break;
			// 车辆管理
		case R.id.clgx:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clgx.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				clgx.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					startActivity(new Intent(SettingActivity.this, CarManageActivity.class));
				}
			}
			break;

			// 租赁网点管理
		case R.id.czgwgl:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				findViewById(R.id.czgwgl).setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				czgwgl.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					startActivity(new Intent(SettingActivity.this, RentStationManageActivity.class));
				}
			}
			break;
			//刷卡读取
		case R.id.skcwz:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				skcwz.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				skcwz.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					// The reader page is chosen by the same model prefixes that made this row
					// visible, and both pages get "from"="setting". A model matching neither
					// prefix does nothing on tap.
					if(Build.MODEL.startsWith("APOS")){
						Intent intent1 = new Intent();
						intent1.putExtra("from","setting");
						intent1.setClass(getBaseContext(),ReadBMCardActivity.class);
						startActivity(intent1);
					}else if(Build.MODEL.startsWith("N5")){
						Intent intent1 = new Intent();
						intent1.putExtra("from","setting");
						intent1.setClass(getBaseContext(),N5ReadCardActivity.class);
						startActivity(intent1);
					}
				}
			}
			break;
			//联系客服
		case R.id.lxkf:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				lxkf.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				lxkf.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					// The contact-support row runs ForgetPasswordTask with an app data bean built
					// from a null request bean.
					new ForgetPasswordTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,MyApplication.getAppDataBeanInstance(this.getBaseContext(),null));
				}
			}
			break;
			//意见反馈
		case R.id.yjfk:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				yjfk.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				yjfk.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					startActivity(new Intent(SettingActivity.this, ZlFeedbackActivity.class));
				}
			}
			break;
			//二维码
		case R.id.csewm:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				csewm.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				csewm.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					startActivity(new Intent(SettingActivity.this, QRcodeActivity.class));
				}
			}
			break;
			//订单补录
		case R.id.ddbl:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ddbl.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				ddbl.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					startActivity(new Intent(SettingActivity.this,SupplementOrderActivity.class));
				}
			}
			break;

		case R.id.llNoCarRegist://报告无车辆
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				llNoCarRegist.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				llNoCarRegist.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					noCarRegist();
				}
			}
			break;
		case R.id.llChangePw:// 修改密码
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				llChangePw.setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				llChangePw.setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					// Opens the change-password page through the intent builder of
					// ChangePwActivity_, using the stored activity context.
					ChangePwActivity_.intent(context).start();
				}
			}

			break;

		case R.id.llGetDwCode: // 获取单位编码
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				findViewById(R.id.llGetDwCode).setBackgroundColor(getResources().getColor(R.color.gray));
				startX = event.getX();
				startY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				findViewById(R.id.llGetDwCode).setBackgroundColor(getResources().getColor(R.color.white));
				endX = event.getX();
				endY = event.getY();
				if (Math.abs(endY - startY) < 10 && Math.abs(endX - startX) < 10) {
					// 判断是否选择了地区
					if (AllUtil.matchString(MyApplication.getInstance().getQuyuName())
							&& AllUtil.matchString(MyApplication.getInstance().getQuyuCode())) {
						Intent intent = new Intent();
						intent.putExtra("url", MyApplication.getInstance().getWEBURL()+"/jdcxt/static/app_company_query.html");
						intent.putExtra("title", "企业信息查询");
						intent.setClass(SettingActivity.this, WebViewActivity.class);
						startActivity(intent);
					} else {
						AllUtil.tip(SettingActivity.this, "请先选择省份");
					}
				}
			}

			break;

		default:
			break;
		}
		// Returning true consumes every event, including ACTION_DOWN, which is what makes the view
		// deliver the later ACTION_UP to this handler; it also means touched rows never fire click
		// listeners.
		return true;
	}

	/**
	 * 报告无车辆
	 */
	public void noCarRegist() {
		// Fetches the "wcsb_time" setting asynchronously. The dialog appears only if onNext
		// delivers a non-null bean, and errors are only printed.
		AppJdcOcrMenuTask.requestOcrSettingByKey("wcsb_time").subscribe(new Observer<AppJdcOrcMenuBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onNext(AppJdcOrcMenuBean appJdcOrcMenuBean) {
				if (appJdcOrcMenuBean != null) {
					noCarRegist1(appJdcOrcMenuBean.wcsb_time);
				}
			}
		});
	}

	public void noCarRegist1(String time) {
		// A missing or empty time window ends here, so no dialog is shown.
		if (TextUtils.isEmpty(time)) {
			return;
		}

		String msg = getString(R.string.report_no_business) + "在【无车辆维修】情况下每天登记一次\n\n允许登记的时间为："+time;
		SpannableStringBuilder ss = new SpannableStringBuilder(msg);
		// The red span covers the first occurrence of the time text in the message. Example: for
		// time "08:00-18:00" (11 characters), e = s + 11.
		int s = msg.indexOf(time);
		int e=s+time.length();

		ss.setSpan(new ForegroundColorSpan(Color.RED), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		View title = LayoutInflater.from(context).inflate(R.layout.alertdialog_title, null);
		// show() is called before getButton because the dialog's buttons are only created once it
		// is shown; the positive button is then restyled.
		Button sureButton=new AlertDialog.Builder(context)
				.setCustomTitle(title)
				.setMessage(ss)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定登记", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming runs WyyTask on the shared fixed pool with an app data bean
						// built from a null request bean; "取消" only closes the dialog.
						WyyTask wyyTask = new WyyTask(context);
						AppDataBean noScanLoginBean = MyApplication.getAppDataBeanInstance(context, null);
						wyyTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, noScanLoginBean);
					}
				})
				.show()
				.getButton(DialogInterface.BUTTON_POSITIVE);

		sureButton.setBackgroundColor(context.getResources().getColor(R.color.sure_btn));
		sureButton.setTextColor(context.getResources().getColor(R.color.white));
		sureButton.setTextSize(18);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.assistPhoto:
			  startActivity(new Intent(this, UploadPicActivity.class));
			  break;
		}
	}
}
