/*
 * Reads a contactless card over NFC and asks the server for the data linked to it. onCreate binds
 * the views, and initNFCData then decides whether the phone's NFC can be used; only in that case
 * does init_NFC build the pending intent and filters that onResume enables and onPause disables. A
 * tag arrives either as the launching intent in onResume or through onNewIntent. processIntent
 * then selects files on an IsoDep card, reads the data stored as ef15_data and starts
 * GetShuakaInfo2Task, which updates car_info_list, tv_1 and update in the background.
 */
package com.norvinor.jdcm.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.JdcwxAppShuakaInfoBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.GetShuakaInfo2Task;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ZakjCommonUtils;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.IOException;

public class CarManageActivity extends AppCompatActivity implements View.OnClickListener{
	private TextView open_nfc;
	private TextView update, tv_1;
	private ListView car_info_list;

	private Tag tagFromIntent;

	private NfcAdapter nfcAdapter = null;
	private PendingIntent pi = null;
	private IntentFilter tagDetected = null;
	private IntentFilter[] mFilters;
	private String[][] mTechLists;

	/**
	 * isNFC_support is true only when a built-in adapter exists and is enabled, and noNFC is 1
	 * only when there is no built-in adapter at all. initNFCData sets both, and the lifecycle
	 * methods use them as gates.
	 */
	private boolean isNFC_support = false;
	private int noNFC = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_manage);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0);
		getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		TextView mtitle = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.title);
		mtitle.setText(R.string.title_updatecar_activity);

		// 状态栏沉浸
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(this, true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.index_head);

		LinearLayout back = (LinearLayout) getSupportActionBar()
				.getCustomView().findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		initView();

		initNFCData();
	}


	// 绑定布局文件
	private void initView() {
		open_nfc = (TextView) findViewById(R.id.open_nfc);
		update = (TextView) findViewById(R.id.update);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		car_info_list = (ListView) findViewById(R.id.car_info_list);

		update.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Tag processing is allowed with a usable adapter or with no adapter at all (noNFC 1);
		// only an adapter that is present but switched off skips it. Foreground dispatch needs the
		// built-in adapter, so it is enabled only when noNFC is 0.
		if (isNFC_support || noNFC != 0) {
			if (noNFC == 0) {
				if (nfcAdapter != null) {
					nfcAdapter.enableForegroundDispatch(this, pi, mFilters,
							mTechLists);
				}
			}

			// The launching intent is checked as well, so a tag that started the activity is read
			// on the first resume. Because getIntent keeps returning that intent, each later
			// resume reads it again.
			if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent()
					.getAction())) {
				processIntent(getIntent());
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Disables only what onResume enabled; isNFC_support being true means nfcAdapter is not
		// null.
		if (isNFC_support) {
			stopNFC_Listener();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Because the pending intent uses SINGLE_TOP, tags seen while this screen is on top are
		// delivered here instead of starting a new instance.
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
			processIntent(intent);
		}
	}

	private void initNFCData() {
		// Starts as true and is cleared when there is no adapter or it is switched off; both cases
		// tell the user through open_nfc.
		isNFC_support = true;
		nfcAdapter = NfcAdapter.getDefaultAdapter(getApplicationContext());
		if (nfcAdapter == null) {
			noNFC = 1;
			isNFC_support = false;
			open_nfc.setText("请外接NFC读卡器");
		} else {
			if (!nfcAdapter.isEnabled()) {
				open_nfc.setText("请在系统设置中先启用NFC功能");
				isNFC_support = false;
			}
		}
		if (isNFC_support) {
			init_NFC();
		}
	}

	/**
	 * A read happens only if the tag's tech list contains IsoDep; other cards are ignored. The
	 * three commands must each return a reply: the two selects must answer exactly 9000 and the
	 * read must end in 9000, or the method returns without sending a request. IOException and
	 * SecurityException are printed and swallowed, so a failed read only ends this attempt.
	 */
	public void processIntent(Intent intent) {
		try {
			if (isNFC_support || noNFC != 0) {

				JdcwxAppShuakaInfoBean bean = new JdcwxAppShuakaInfoBean();

				tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				String[] technoStr = tagFromIntent.getTechList();
				for (int i = 0; i < technoStr.length; i++) {
					if (technoStr[i].equals(android.nfc.tech.IsoDep.class
							.getName())) {

						TelephonyManager iPhoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
						String IMEI = "";
						IMEI = ZakjCommonUtils.getUniqueID();
						// des joins the OS release, the brand and the unique id with commas, and
						// below it is prefixed with pos on APOS models or android otherwise.
						String des = Build.VERSION.RELEASE + "," + Build.BRAND
								+ "," + IMEI;

						bean.setDwcode(FJGAEncrypt.decrypt(MyApplication
								.getInstance(CarManageActivity.this).getDWCODE()));
						// APOS models report the build serial as the serial number, while other
						// devices use the unique id again.
						if(Build.MODEL.startsWith("APOS")){
							bean.setSerialNumber(Build.SERIAL);// 手机序列号
							bean.setDevice_type("pos" + des);
						}else {
							bean.setSerialNumber(ZakjCommonUtils.getUniqueID());// 手机序列号
							bean.setDevice_type("android" + des);
						}
						bean.setSspcs(FJGAEncrypt.decrypt(MyApplication
								.getInstance(CarManageActivity.this).getSSPCS()));

						IsoDep card = IsoDep.get(tagFromIntent);// 　获得芯片卡的引用类对象
						// Everything after connect sits inside the try, so the finally block
						// closes the card on every path, including the early returns.
						card.connect();// 连接到非接触式
						try {

						byte[] back = null;
						String resp = "";

						back = card.transceive(StrToHexStr("00A40000023F00"));
						if (back == null) {
							return;
						}
						resp = bin2hex(back);
						if (!resp.equals("9000")) {
							return;
						}

						back = card.transceive(StrToHexStr("00A4000002EF15"));
						if (back == null) {
							return;
						}
						resp = bin2hex(back);
						if (!resp.equals("9000")) {
							return;
						}

						back = card.transceive(StrToHexStr("00B0000000"));// 根据命令读气响应资料，并存入back字节数组
						if (back == null) {
							return;
						}

						resp = bin2hex(back);
						if (resp.length() < 4 || !resp.endsWith("9000")) {
							return;
						}
						// The stored data is the reply minus its last four hex digits; for
						// example, 12AB9000 gives 12AB.
						bean.setEf15_data(resp.substring(0, resp.length() - 4));


						//process
						if (!StringUtil.isEmpty(MyApplication.getInstance(CarManageActivity.this).getShuakaTime())) {
							if(resp.substring(0, resp.length() - 4).equals(MyApplication.getInstance(CarManageActivity.this).getef15_data())){
								if(Long.parseLong(MyApplication.getInstance(CarManageActivity.this).getShuakaTime())>System.currentTimeMillis()){
									AppDataBean info = MyApplication
											.getAppDataBeanInstance(CarManageActivity.this, bean);
									info.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(CarManageActivity.this).getDWCODE()));
									new GetShuakaInfo2Task(CarManageActivity.this,car_info_list,tv_1,update).executeOnExecutor(
											MyApplication.FIXED_THREAD_POOL_EXECUTOR,
											info);// 异步提交任务，并行执行
								}else{
									AppDataBean info = MyApplication
											.getAppDataBeanInstance(CarManageActivity.this, bean);
									info.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(CarManageActivity.this).getDWCODE()));
									new GetShuakaInfo2Task(CarManageActivity.this,car_info_list,tv_1,update).executeOnExecutor(
											MyApplication.FIXED_THREAD_POOL_EXECUTOR,
											info);// 异步提交任务，并行执行
								}
							}else{
								AppDataBean info = MyApplication
										.getAppDataBeanInstance(CarManageActivity.this, bean);
								info.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(CarManageActivity.this).getDWCODE()));
								new GetShuakaInfo2Task(CarManageActivity.this,car_info_list,tv_1,update).executeOnExecutor(
										MyApplication.FIXED_THREAD_POOL_EXECUTOR,
										info);// 异步提交任务，并行执行
							}
						}else{
							AppDataBean info = MyApplication
									.getAppDataBeanInstance(CarManageActivity.this, bean);
							info.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(CarManageActivity.this).getDWCODE()));
							new GetShuakaInfo2Task(CarManageActivity.this,car_info_list,tv_1,update).executeOnExecutor(
									MyApplication.FIXED_THREAD_POOL_EXECUTOR,
									info);// 异步提交任务，并行执行
						}
						// Saved after the task is started, so that the next read compares against
						// this card's data.
						MyApplication.getInstance(CarManageActivity.this).setef15_data(resp.substring(0, resp.length() - 4));
						} finally {
							card.close();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	
	private void stopNFC_Listener() {
		nfcAdapter.disableForegroundDispatch(this);
	}

	@SuppressLint("NewApi")
	private void init_NFC() {
		// Targets this activity with SINGLE_TOP, so dispatch reuses the running screen and calls
		// onNewIntent.
		pi = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		tagDetected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		try {
			// addDataType declares a checked exception, which is caught and printed here.
			tagDetected.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			e.printStackTrace();
		}

		// One filter carries the any-type MIME pattern and one has no type, so a TECH_DISCOVERED
		// intent matches whether or not it carries a type.
		mFilters = new IntentFilter[] { tagDetected,
				new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED), };

		// Each inner array is a separate alternative, so a tag offering any of these five
		// technologies is dispatched; processIntent still reads only IsoDep.
		mTechLists = new String[][] { new String[] { MifareClassic.class
				.getName() }, new String[] { NfcA.class.getName() },
				new String[] { NfcB.class.getName() },
				new String[] { NfcF.class.getName() },
				new String[] { IsoDep.class.getName() }, };
	}

	// 字符串转换成16进制
	public static byte[] StrToHexStr(String str) {

		// Turns hex text into bytes two digits at a time; for example, 3F00 gives {0x3F, 0x00},
		// and null or empty input gives null. The array length is half the text length, so the
		// input must have an even number of hex digits, or the last substring call throws.
		if ("".equals(str) || str == null) {
			return null;
		}
		byte[] arrB = new byte[str.length() / 2];
		int i = 0;
		do {
			int intTmp = Integer.parseInt(str.substring(0, 2), 16);// 转成16进制
			arrB[i] = (byte) intTmp;
			i++;
			str = str.substring(2, str.length());
		} while (str.length() > 0);
		return arrB;
	}

	// 字节数组转换成16进制字符串
	public static String bin2hex(byte[] bytes) {
		// Each byte becomes two uppercase digits, high nibble first, so {0x90, 0x00} gives 9000,
		// the form processIntent compares against; an empty array gives an empty string.
		char[] hexMap = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		StringBuffer result = new StringBuffer("");

		for (int i = 0; i < bytes.length; i++) {
			result.append(hexMap[(bytes[i] & 0xf0) >> 4]);
			result.append(hexMap[ bytes[i] & 0x0f]);
		}

		return result.toString();
	}

	@SuppressLint("NewApi")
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


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The update view is also handed to GetShuakaInfo2Task; clicking it here takes no
			// action.
			case R.id.update:
				break;
		}
	}
}
