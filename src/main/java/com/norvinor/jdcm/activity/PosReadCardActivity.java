/*
 * Reads a contactless card through the RF reader that the app's mechanic service provides, and
 * hands the card's EF15 payload to GetShuakaInfoTask. onCreate binds the reader. If a reader is
 * present, reSearchRfCard opens it with a listener whose onSearched callback resets the card and
 * runs beginCommunicate. beginCommunicate sends three APDUs in order, and each one runs only if
 * the previous response ends in "9000". Progress and failures go through uiHandler. The last EF15
 * payload is kept in MyApplication and compared on the next read, and onDestroy closes the reader.
 */
package com.norvinor.jdcm.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.JdcwxAppShuakaInfoBean;
import com.norvinor.jdcm.pos.BaseActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.GetShuakaInfoTask;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.ZakjCommonUtils;
import com.minofen.mechanic.OnSearchCardListener;
import com.minofen.mechanic.RFCardReader;
import com.minofen.mechanic.data.IdentityBean;

import gawd.util.encrypt.FJGAEncrypt;

public class PosReadCardActivity extends BaseActivity{
	

	private IdentityBean identityBean=null;

	private RFCardReader rfCardReader;


	private boolean isBankNunEnable=false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_read_bmcard);

		isBankNunEnable= MyApplication.getInstance().isHunan();


		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
		getSupportActionBar()
				.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) getSupportActionBar().getCustomView().findViewById(R.id.title))
				.setText("便民卡读取");
		((LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(this, true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// 通知启动栏要改变颜色
		tintManager.setStatusBarTintResource(R.color.index_head);// 通知启动栏设置颜色


		// If the binder call throws, rfCardReader stays null and the search below is skipped, so
		// the screen opens without any read attempt.
		try {
			rfCardReader = RFCardReader.Stub.asInterface(MyApplication.getInstance(this).getMechanicService().getRfReader());
		} catch (RemoteException e) {
			e.printStackTrace();
		}


		if (rfCardReader != null)
		{
			reSearchRfCard();
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there even when messages
	 * come from reader callbacks on binder threads. Codes 0 and 2 show the searching and reading
	 * dialogs, 1 dismisses the dialog, and 3 dismisses it and shows a retry toast. Returning false
	 * hands the message to Handler.handleMessage, which is not overridden here.
	 */
	public Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				case 0 :
					MyApplication.progressDialogShow(PosReadCardActivity.this,"正在寻卡");
					break;
				case 1 :
					MyApplication.progressDialogDismiss();
					break;
				case 2 :
					MyApplication.progressDialogShow(PosReadCardActivity.this,"正在读卡");
					break;
				case 3 :
					MyApplication.progressDialogDismiss();
					ToastUtil.toast(PosReadCardActivity.this,"请重新尝试");
					break;
			}
			return false;
		}
	});

	private void beginCommunicate() {
		try{

			JdcwxAppShuakaInfoBean shuakaInfoBean=new JdcwxAppShuakaInfoBean();
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// Example: release 9, brand B and unique ID abc give "9,B,abc", which becomes
			// "pos9,B,abc" on models whose name starts with APOS and "android9,B,abc" on other
			// devices.
			String info=Build.VERSION.RELEASE+","+Build.BRAND+"," + ZakjCommonUtils.getUniqueID();
			shuakaInfoBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWCODE()));
			// APOS models report Build.SERIAL as the serial number, while other devices reuse the
			// unique ID.
			if(Build.MODEL.startsWith("APOS")){
				shuakaInfoBean.setSerialNumber(Build.SERIAL);
				shuakaInfoBean.setDevice_type("pos"+info);
			}else {
				shuakaInfoBean.setSerialNumber(ZakjCommonUtils.getUniqueID());
				shuakaInfoBean.setDevice_type("android"+info);
			}
			shuakaInfoBean.setSspcs(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getSSPCS()));

			String recvData = ByteUtils.bin2hex(rfCardReader.exchangeApdu(ByteUtils.hexString2ByteArray("00A40000023F00")));

			// Takes the last four hex characters, which are the final two response bytes. An empty
			// response maps to "", so the check below fails and code 3 is sent.
			String result = StringUtil.isEmpty(recvData) ? "" : recvData.substring(recvData.length() - 4, recvData.length());


			if (StringUtil.isEmpty(recvData) || !result.equals("9000")){
				uiHandler.sendEmptyMessage(3);
			} else {
				// This second APDU is sent only after the first one returned "9000". If it fails,
				// the method ends without sending any message.
				String result1 = ByteUtils.bin2hex(rfCardReader.exchangeApdu(ByteUtils.hexString2ByteArray("00A4000002EF15")));
				String result2 = StringUtil.isEmpty(result1) ? "" : result1.substring(result1.length() - 4, result1.length());
				if (!StringUtil.isEmpty(result1) && result2.equals("9000"))
				{
					// A null reply ends the method here without any uiHandler message.
					byte[] bs = rfCardReader.exchangeApdu(ByteUtils.hexString2ByteArray("00B0000000"));
					if (bs == null){
						return ;
					}

                    String recvData1 = ByteUtils.bin2hex(bs);
					// A reply of four hex characters or fewer holds only the status and no data.
					// For example, "A1B29000" passes and yields the payload "A1B2", while "9000"
					// on its own is rejected with code 3.
					if (recvData1.length() <= 4 || !recvData1.endsWith("9000")) {
						uiHandler.sendEmptyMessage(3);
						return ;
					}

					shuakaInfoBean.setEf15_data(recvData1.substring(0,recvData1.length()-4));
					uiHandler.sendEmptyMessage(1);
					// With no stored time, the task gets false. Otherwise it gets true only if
					// this payload equals the stored one and the stored time, parsed as epoch
					// milliseconds, is later than now. For example, the same card with a stored
					// time of now+60000 gives true, while a different card or a past time gives
					// false.
					if (StringUtil.isEmpty(MyApplication.getInstance(PosReadCardActivity.this).getShuakaTime())) {
						AppDataBean shuakaBean = MyApplication.getAppDataBeanInstance(this, shuakaInfoBean);
						shuakaBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(PosReadCardActivity.this).getDWCODE()));
						new GetShuakaInfoTask(this, false, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{shuakaBean});
					} else {
						if (recvData1.substring(0,recvData1.length()-4).equals(MyApplication.getInstance(PosReadCardActivity.this).getef15_data()) && Long.parseLong(MyApplication.getInstance(PosReadCardActivity.this).getShuakaTime()) > System.currentTimeMillis()) {
							AppDataBean shuakaBean = MyApplication.getAppDataBeanInstance(this, shuakaInfoBean);
							shuakaBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(PosReadCardActivity.this).getDWCODE()));
							new GetShuakaInfoTask(this, true, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{shuakaBean});
						} else {
							AppDataBean shuakaBean = MyApplication.getAppDataBeanInstance(this, shuakaInfoBean);
							shuakaBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(PosReadCardActivity.this).getDWCODE()));
							new GetShuakaInfoTask(this, false, null).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new AppDataBean[]{shuakaBean});
						}
					}

                    // Saved after the task is queued, so the comparison above always sees the
                    // payload of the previous read.
                    MyApplication.getInstance(PosReadCardActivity.this).setef15_data(recvData1.substring(0,recvData1.length()-4));
				}
			}
		} catch (RemoteException e){
			e.printStackTrace();
			ToastUtil.toast(this, "请重新尝试");
		}
	}

	private void reSearchRfCard()
	{
		try {
			// onSearched and onFail are called by the reader service. onFail reports only through
			// uiHandler code 3.
			rfCardReader.open(new OnSearchCardListener.Stub() {
				@Override
				public void onSearched() throws RemoteException {
					//寻到卡了，可以通信
					byte[] uid = new byte[50];
					rfCardReader.reset(uid);
					Log.d("openopen",""+uid);
					//进行apdu通信
					beginCommunicate();
				}
				@Override
				public void onFail(int i, String msg) {
					uiHandler.sendEmptyMessage(3);
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();

			uiHandler.sendEmptyMessage(3);

		}
	}

	/**
	 * Closes the reader after super.onDestroy. A null reader, left by a failed bind, is skipped.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try {
			if (rfCardReader!=null) {
				rfCardReader.close();
			}
		} catch (RemoteException e) {
			e.printStackTrace();

		}
	}


	/**
	 * 设置状态
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentStatus(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears only FLAG_TRANSLUCENT_STATUS, keeping every other window flag. The change
		// takes effect when the attributes are written back.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}


}
