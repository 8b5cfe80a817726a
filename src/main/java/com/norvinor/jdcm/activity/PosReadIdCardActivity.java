/*
 * Reads an ID card through MechanicService and returns its fields to the caller in a result
 * Intent. onCreate sets up the action bar and status bar, shows the card icon and calls
 * onCardRead. onCardRead shows a cancelable progress dialog and registers readListener with
 * getIdentityInfo. Each listener callback moves its UI work onto the main thread with
 * runOnUiThread. On success, update fills the Intent, sets RESULT_OK and finishes the activity. On
 * error, the dialog is dismissed, a retry toast is shown and the code is logged.
 */
package com.norvinor.jdcm.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.pos.BaseActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.ToastUtil;
import com.minofen.mechanic.MechanicService;
import com.minofen.mechanic.OnGetIdentityInfoListener;
import com.minofen.mechanic.data.IdentityBean;

public class PosReadIdCardActivity extends BaseActivity
{
	private ProgressDialog progressDialog;
	private IdentityBean identityBean = null;
	private MechanicService mechanicService;


	private ImageView bg;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_read_id_card);
		androidx.appcompat.app.ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
		getSupportActionBar()
				.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) getSupportActionBar().getCustomView().findViewById(R.id.title))
				.setText(R.string.title_activity_read_idcard);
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



		bg= (ImageView) findViewById(R.id.read_idcard_n5_icon);





		bg.setVisibility(View.VISIBLE);




		onCardRead();

	}

	/**
	 * progressDialog must exist before getIdentityInfo is called, because every listener callback
	 * uses it. A RemoteException dismisses the dialog at once and shows the retry toast.
	 */
	public void onCardRead() {

		progressDialog = new ProgressDialog(PosReadIdCardActivity.this);
		progressDialog.setMessage("请将身份证放在非接区域...");
		progressDialog.setCancelable(true);
		progressDialog.show();

		try {
			mechanicService=MyApplication.getInstance(PosReadIdCardActivity.this).getMechanicService();
			mechanicService.getIdentityInfo(readListener);
		} catch (RemoteException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			ToastUtil.toast(PosReadIdCardActivity.this, "请重新尝试");
		}
	}

	/**
	 * Created together with the activity instance, before onCreate, so it is ready when onCardRead
	 * registers it.
	 */
	private OnGetIdentityInfoListener readListener = new OnGetIdentityInfoListener.Stub()
	{
		@Override
		public void onReadProgress(int progress) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Progress 1 sets the card-search message and 2 sets the reading message. Any
					// other value leaves the current message unchanged.
					if (progress == 1) {
						progressDialog.setMessage("正在寻卡...");
					}else if (progress == 2) {
						progressDialog.setMessage("正在读取卡片信息...\n请勿移动卡片");
					}
				}
			});


		}

		@Override
		public void onReadError(final int code, final String msg)
		{

			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					progressDialog.dismiss();
					ToastUtil.toast(PosReadIdCardActivity.this, "请重新尝试");
					// code and msg are joined with two spaces, and addLog only prints the result
					// to standard output.
					addLog(code + "  " + msg);
				}
			});
		}

		@Override
		public void onReadSuccess(final IdentityBean msg) throws RemoteException
		{

			// Stored on the callback thread before switching to the UI thread, and update stores
			// it again on the main thread.
			identityBean = msg;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					update(msg);
				}
			});
		}
	};


	private void update(IdentityBean msg)
	{


		identityBean = msg;

		Intent intent = new Intent();
		intent.putExtra("idSignedDepartment", msg.getIDSignedDepartment());
		intent.putExtra("idEffectiveDate", msg.getIDEffectiveDate());
		intent.putExtra("idExpiryData", msg.getIDExpiryData());
		intent.putExtra("idCardNum", msg.getIDNumber());
		intent.putExtra("idCardName", msg.getIDName());
		intent.putExtra("idCardAddress",msg.getIDAddress());
		intent.putExtra("idCardNation",msg.getIDNation());
		intent.putExtra("idCardSex",msg.getIDSex());
		intent.putExtra("idCardBirth",msg.getIDBirthday());
		// The photo bytes are sent as a hex string, so a caller needs ByteUtils to turn them back
		// into bytes.
		intent.putExtra("idCardPhoto",ByteUtils.byteArray2HexString(msg.getIDImage()));

		// The result is set before finish, so the caller receives RESULT_OK with these extras.
		setResult(RESULT_OK,intent);

		LogUtils.d("posrezdactivity", "" + intent);
		progressDialog.dismiss();
		finish();
	}

	/**
	 * Builds an upload bean with method appIDCardUpload and the card's fields. The validity range
	 * is the effective date, a hyphen and the expiry date; for example, 20200101 and 20300101 give
	 * "20200101-20300101".
	 */
	private void uploadIdCardInfo(IdentityBean info)
	{
		String name = info.getIDName();
		String cardNum = info.getIDNumber();
		String signedDepartment = info.getIDSignedDepartment();
		String effectiveDate = info.getIDEffectiveDate();
		String expiryData = info.getIDExpiryData();
		String address = info.getIDAddress();
		String sex = info.getIDSex();
		String birtday = info.getIDBirthday();
		String idCardPhoto1 = ByteUtils.byteArray2HexString(info.getIDImage());
		Log.d("九项信息222", ByteUtils.byteArray2HexString(info.getIDImage()) + "====");
		info.setIDImage(ByteUtils.hexString2ByteArray(idCardPhoto1));

		IdentityBean identityBean = new IdentityBean();
		identityBean.setMethod("appIDCardUpload");
		identityBean.setZjlx("身份证");
		identityBean.setZjxm(name);
		identityBean.setZjxb(sex);
		identityBean.setCsrq(birtday);
		identityBean.setZjdz(address);
		identityBean.setZjhm(cardNum);
		identityBean.setQfjg(signedDepartment);
		identityBean.setYxrq(effectiveDate + "-" + expiryData);
		identityBean.setIsoper("1");
		// The photo becomes a data URI made of this JPEG prefix followed by the Base64 of the
		// image bytes after a hex round trip. Base64.DEFAULT inserts line breaks into the output.
		String utf = "data:image/jpeg;base64,";

		identityBean.setIdcard_image(utf + Base64.encodeToString(ByteUtils.hexString2ByteArray(ByteUtils.byteArray2HexString(info.getIDImage())), Base64.DEFAULT));
	}




	/**
	 * Prepends one space to the message and prints it to standard output.
	 */
	public void addLog(String msg) {
		msg = " " + msg;
		System.out.println(msg);

	}

	/**
	 * 设置状态
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentStatus(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only FLAG_TRANSLUCENT_STATUS is toggled, and the other window flags are kept.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
