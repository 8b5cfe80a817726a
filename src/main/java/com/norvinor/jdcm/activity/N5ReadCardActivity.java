/*
 * Waits for a contactless card on the terminal's reader, reads one data file from it with APDU
 * commands and sends that data to a background GetShuakaInfoTask. Along with the file data, the
 * task gets the stored unit code and sspcs values, decrypted, and the device serial. The same card
 * detection also starts an EMV process on an EmvHandler that initData configures with static AID
 * and CAPK lists and one reader-limit entry. The handler's callbacks are answered automatically by
 * this activity. The order is fixed: onCreate runs initData before any onResume search, and when a
 * card is found the file read runs before the EMV process starts.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.JdcwxAppShuakaInfoBean;
import com.norvinor.jdcm.pos.BaseActivity;
import com.norvinor.jdcm.posn5.General;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.GetShuakaInfoTask;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.PopWindowUtil;
import com.norvinor.jdcm.util.SoundUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.apiv3.APIProxy;
import com.dorvovan.oaf.apiv3.DeviceEngine;
import com.dorvovan.oaf.apiv3.card.cpu.APDUEntity;
import com.dorvovan.oaf.apiv3.card.cpu.CPUCardHandler;
import com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity;
import com.dorvovan.oaf.apiv3.device.reader.CardReader;
import com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum;
import com.dorvovan.oaf.apiv3.device.reader.OnCardInfoListener;
import com.dorvovan.oaf.apiv3.emv.CandidateAppInfoEntity;
import com.dorvovan.oaf.apiv3.emv.DynamicReaderLimitEntity;
import com.dorvovan.oaf.apiv3.emv.EmvChannelTypeEnum;
import com.dorvovan.oaf.apiv3.emv.EmvHandler;
import com.dorvovan.oaf.apiv3.emv.EmvOnlineResultEntity;
import com.dorvovan.oaf.apiv3.emv.EmvProcessResultEntity;
import com.dorvovan.oaf.apiv3.emv.EmvTransDataEntity;
import com.dorvovan.oaf.apiv3.emv.EmvTransFlowEnum;
import com.dorvovan.oaf.apiv3.emv.OnEmvProcessListener;

import gawd.util.encrypt.FJGAEncrypt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class N5ReadCardActivity extends BaseActivity implements
		OnEmvProcessListener {
	/**
	 * Chooses, in cardReaderCardNo, between answering the handler's read-again request and
	 * starting a fresh EMV process; initData resets it to false.
	 */
	private boolean mIsReadCardAgain;
	private EmvHandler emvHandler;
	private String cardNo = "";
	/**
	 * Slot in which the last accepted card was detected, recorded before each EMV process starts.
	 */
	private CardSlotTypeEnum mExistSlot;
	/**
	 * Most recent submission task; onConfirmCardNo only forwards a card number when this is
	 * non-null, so it must be set by postReadCardInfo first.
	 */
	private GetShuakaInfoTask getShuakaInfoTask;
	private DeviceEngine deviceEngine;
	private DeviceEngine deviceEngine2;
	/**
	 * Caller tag taken from the launching intent and passed unchanged to every GetShuakaInfoTask.
	 */
	private String from;
	/**
	 * Keeps the hint popup to one showing per activity instance, since window focus can change
	 * many times.
	 */
	private boolean isShowPop = true;
	/**
	 * Built once when the class loads and shared by all instances; initData hands it to
	 * setAidParaList.
	 */
	static List<byte[]> aidList = new ArrayList<byte[]>();
	static {
		aidList.add(ByteUtils.hexString2ByteArray(""));
		aidList.add(ByteUtils.hexString2ByteArray(""));
		aidList.add(ByteUtils.hexString2ByteArray(""));
		aidList.add(ByteUtils.hexString2ByteArray(""));
		aidList.add(ByteUtils.hexString2ByteArray(""));
		aidList.add(ByteUtils.hexString2ByteArray(""));
		aidList.add(ByteUtils.hexString2ByteArray(""));
	}
	
	/**
	 * Also filled once at class load; initData passes it to setCAPKList.
	 */
	static List<byte[]> ridList = new ArrayList<byte[]>();
	static {
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
		ridList.add(ByteUtils.hexString2ByteArray(""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_n5_read_card);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
		// show custom view only
		getSupportActionBar().setDisplayOptions(16);
		TextView mTitle = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.title);
		mTitle.setText(R.string.title_shuaka_activity);
		LinearLayout back = (LinearLayout) getSupportActionBar()
				.getCustomView().findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				N5ReadCardActivity.this.finish();
			}
		});
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices skip it and keep
		// only the tint.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
		    setTranslucentStatus(this, true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource( R.color.index_head);
		// Read before initData so that a card found later can pass it on to the task.
		from = getIntent().getStringExtra("from");
		initData();
	}

	/**
	 * Must run before cardReader, which uses deviceEngine; it sets up the handler named "app1"
	 * once per activity creation.
	 */
	private void initData() {
		mIsReadCardAgain = false;
		deviceEngine =  APIProxy.getDeviceEngine();
		emvHandler = deviceEngine.getEmvHandler("app1");
		emvHandler.setAidParaList(aidList);
		emvHandler.setCAPKList(ridList);
		List<DynamicReaderLimitEntity> dynamicReaderLimitList = new ArrayList<>();
		DynamicReaderLimitEntity dynamicReaderLimitEntity = new DynamicReaderLimitEntity();
		// A single dynamic reader-limit entry with program ID 1, every limit check turned on and
		// DRL support enabled.
		dynamicReaderLimitEntity.setAppProgID(new byte[] { 1 });
		dynamicReaderLimitEntity.setStatusCheck(true);
		dynamicReaderLimitEntity.setAuthOfZeroCheck(true);
		dynamicReaderLimitEntity.setAuthOfZeroCheckOption((byte) 0);
		dynamicReaderLimitEntity.setReaderContactlessTransLimitCheck(true);
		dynamicReaderLimitEntity.setReaderCVMReqLimitCheck(true);
		dynamicReaderLimitEntity.setReaderContactlessFloorLimitCheck(true);
		dynamicReaderLimitEntity.setDrlSupport(true);
		dynamicReaderLimitEntity
				.setReaderContactlessTransLimit(new byte[] {});
		dynamicReaderLimitEntity.setReaderCVMReqLimit(new byte[] {});
		dynamicReaderLimitEntity.setReaderContactlessFloorLimit(new byte[] {});
		dynamicReaderLimitList.add(dynamicReaderLimitEntity);
		emvHandler.setDynamicReaderLimitList(dynamicReaderLimitList);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new 60-unit card search starts on every resume, including a return from another
		// screen.
		cardReader();
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The hint popup is skipped when the stored flag is "1"; otherwise it opens on the first
		// focus gain, once the window exists to anchor it.
		if(!"1".equals(MyApplication.getInstance(N5ReadCardActivity.this).getshuakatishiflag())){
			if(isShowPop){
				isShowPop = false;
				PopWindowUtil.popShuakatishi(this,R.layout.activity_read_bmcard);
			}
		}		
	}

	void postReadCardInfo() {
		// Plays a sound first, so the user hears the tap even if the read then fails.
		SoundUtil.play( this);
		APDUEntity handler = null;
		APDUEntity decha;
		CPUCardHandler cpucardhander;
		int apdudesresult = -1;
		int lastresult;
		cpucardhander = deviceEngine.getCPUCardHandler(CardSlotTypeEnum.RF);
		// If activation fails, a toast is posted and no file is read, but the caller still goes on
		// to cardReaderCardNo.
		boolean active = cpucardhander.active();// 步骤一：激活卡片
		if (!active) {
			postShowToast("");
			return;
		}

		handler = formatApduCmd("", "", 0);
		apdudesresult = cpucardhander.exchangeAPDUCmd(handler);// 步骤二：选择MF（3F00）PSE
		// -112 is 0x90 read as a signed Java byte, so SW1 0x90 is tested here. The outcome of this
		// first command never stops the flow.
		if (apdudesresult == 0 && handler.getSwa() != -112) {
			handler.getSwb();
		}
		decha = formatApduCmd("", null, 0);
		lastresult = cpucardhander.exchangeAPDUCmd(decha);
		// The response hex is taken before the exchange result is checked, and it becomes the file
		// data sent to the task.
		String valuef15 = ByteUtils.byteArray2HexString(decha.getDataOut());
		if (lastresult != 0) {
			postShowToast("");
			return;
		}
		if (lastresult == 0) {
			// SW1 -112 (0x90) with SW2 0 is the 9000 success status word; any other status shows a
			// toast and nothing is sent.
			if (decha.getSwa() == -112 && decha.getSwb() == 0) {
				
				// The bean carries the decrypted stored unit code, Build.SERIAL, the decrypted
				// sspcs value and the hex file data.
				JdcwxAppShuakaInfoBean appInfo = new JdcwxAppShuakaInfoBean();
				appInfo.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(N5ReadCardActivity.this).getDWCODE()));
				appInfo.setSerialNumber(Build.SERIAL);
				appInfo.setSspcs(FJGAEncrypt.decrypt(MyApplication.getInstance(N5ReadCardActivity.this).getSSPCS()));
				appInfo.setEf15_data(valuef15);
				// The four branches below, split on stored time, previous file data and expiry,
				// all run the same three steps with the same arguments. Each branch builds an
				// AppDataBean, sets its unit code and starts the task with showing on and the from
				// tag.
				if(!StringUtil.isEmpty(MyApplication.getInstance(N5ReadCardActivity.this).getShuakaTime())){
					if(valuef15.equals(MyApplication.getInstance(N5ReadCardActivity.this).getef15_data())){
						// The stored time is parsed as epoch milliseconds; a non-numeric value
						// makes Long.parseLong throw NumberFormatException.
						if(Long.parseLong(MyApplication.getInstance(N5ReadCardActivity.this).getShuakaTime())>System.currentTimeMillis()){
							AppDataBean appinfobean = MyApplication
									.getAppDataBeanInstance(N5ReadCardActivity.this,appInfo);
							appinfobean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(N5ReadCardActivity.this).getDWCODE()));
							getShuakaInfoTask = new GetShuakaInfoTask(N5ReadCardActivity.this,true,from);
							getShuakaInfoTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appinfobean);
						}else{
							AppDataBean appinfobean = MyApplication
									.getAppDataBeanInstance(N5ReadCardActivity.this,appInfo);
							appinfobean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(N5ReadCardActivity.this).getDWCODE()));
							getShuakaInfoTask = new GetShuakaInfoTask(N5ReadCardActivity.this,true,from);
							getShuakaInfoTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appinfobean);
						}
					}else{
						AppDataBean appinfobean = MyApplication
								.getAppDataBeanInstance(N5ReadCardActivity.this,appInfo);
						appinfobean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(N5ReadCardActivity.this).getDWCODE()));
						getShuakaInfoTask = new GetShuakaInfoTask(N5ReadCardActivity.this,true,from);
						getShuakaInfoTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appinfobean);
					}
				}else{
					AppDataBean appinfobean = MyApplication
							.getAppDataBeanInstance(N5ReadCardActivity.this,appInfo);
					appinfobean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(N5ReadCardActivity.this).getDWCODE()));
					getShuakaInfoTask = new GetShuakaInfoTask(N5ReadCardActivity.this,true,from);
					getShuakaInfoTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appinfobean);
				}
				// Saved after the task is queued, so the next read compares against this card's
				// data.
				MyApplication.getInstance(N5ReadCardActivity.this).setef15_data(valuef15);			
			}else {
				postShowToast("");
			}
		}
	}
	
	/**
	 * Wraps Toast in runOnUiThread so the read code can report errors from whatever thread the
	 * reader callback uses.
	 */
	void postShowToast(final String str){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText( N5ReadCardActivity.this, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// APDU指令格式
	public APDUEntity formatApduCmd(String clains, String nahs, int b) {
		// The header must be exactly 8 hex characters, giving the four bytes CLA, INS, P1 and P2.
		// Any other length, or an empty header, returns null.
		String cmdstring = null;
		APDUEntity apdu = new APDUEntity();

		cmdstring = clains;

		if (TextUtils.isEmpty(cmdstring) || (cmdstring.length() != 8)) {
			Log.d("error", "");
			return null;
		}

		byte[] headBytes = ByteUtils.hexString2ByteArray(cmdstring);
		apdu.setCla(headBytes[0]);
		apdu.setIns(headBytes[1]);
		apdu.setP1(headBytes[2]);
		apdu.setP2(headBytes[3]);
		Arrays.fill(apdu.getDataIn(), (byte) 0); // 把对象的dataIn全部清空为0
		// Clearing dataOut keeps bytes from an earlier response from looking like new data.
		Arrays.fill(apdu.getDataOut(), (byte) 0);

		cmdstring = nahs;
		// Body hex is copied into dataIn and Lc is set to its byte length; for example "00A4"
		// gives 2 bytes, so Lc is 2. With no body, Lc is 0.
		if (!TextUtils.isEmpty(cmdstring)) {

			byte[] inBuffer = ByteUtils.hexString2ByteArray(cmdstring);
			General.strcpy(apdu.getDataIn(), inBuffer);
			apdu.setLc(inBuffer.length);
		} else {
			apdu.setLc(0);
		}

		apdu.setLe(b);

		return apdu;
	}

	/**
	 * A successful detection either confirms a pending read-again request or starts a new EMV
	 * process. A failure either refuses that request or shows a toast.
	 */
	private void cardReaderCardNo(int ret, CardInfoEntity cardInfoEntity) {
		if ((ret == 0) && (cardInfoEntity != null)) {
			if (mIsReadCardAgain) {
				emvHandler.onSetReadCardAgainResponse(true);
			} else {
				mExistSlot = cardInfoEntity.getCardExistslot();
				EmvTransDataEntity emvTransDataEntity = new EmvTransDataEntity();
				emvTransDataEntity.setB9C((byte) 0);
				emvTransDataEntity.setTransAmt("");

				emvTransDataEntity.setTermId("");
				emvTransDataEntity.setMerId("");
				// Date and time are both formatted from the current clock at the moment of
				// detection.
				emvTransDataEntity.setTransDate(new SimpleDateFormat("",
						Locale.getDefault()).format(new Date()));
				emvTransDataEntity.setTransTime(new SimpleDateFormat("",
						Locale.getDefault()).format(new Date()));
				emvTransDataEntity.setTraceNo("00000000");
				// A contactless card runs the QPASS flow over the PICC channel; other slots use
				// the full flow over the contact channel.
				if (cardInfoEntity.getCardExistslot() == CardSlotTypeEnum.RF) {
					emvTransDataEntity.setProcType(EmvTransFlowEnum.QPASS);
					emvTransDataEntity
							.setChannelType(EmvChannelTypeEnum.FROM_PICC);
				} else {
					emvTransDataEntity.setProcType(EmvTransFlowEnum.FULL);
					emvTransDataEntity
							.setChannelType(EmvChannelTypeEnum.FROM_ICC);
					emvTransDataEntity.isSupportEC();
				}
				// This activity is the listener, so the callbacks below drive the rest of the EMV
				// flow.
				emvHandler.emvProcess(emvTransDataEntity, this);
			}
		} else {
			if (mIsReadCardAgain) {
				emvHandler.onSetReadCardAgainResponse(false);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								N5ReadCardActivity.this,
								"",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	private void cardReader() {
		// Only the RF slot is searched. In the callback, a null entity goes down the failure path
		// and an RF card is read and then processed; any other slot is ignored.
		CardReader cardReader = deviceEngine.getCardReader();
		// 设置读卡类型
		HashSet<CardSlotTypeEnum> slotTypes = new HashSet<CardSlotTypeEnum>();
		slotTypes.add(CardSlotTypeEnum.RF);
		// 循环检测等待
		cardReader.searchCard(slotTypes, 60, new OnCardInfoListener() {
			@Override
			public void onCardInfo(int retCode, CardInfoEntity cardInfoEntity) {
				if (cardInfoEntity == null) {
					cardReaderCardNo(retCode, cardInfoEntity);
				} else if (cardInfoEntity.getCardExistslot() == CardSlotTypeEnum.RF) {
					// Reading the file first creates getShuakaInfoTask before the EMV process can
					// call onConfirmCardNo.
					postReadCardInfo();
					cardReaderCardNo(retCode, cardInfoEntity);
				}
			}

			@Override
			public void onSwipeIncorrect() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								N5ReadCardActivity.this,
								"",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onMultipleCards() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(N5ReadCardActivity.this,
								"请使用单一卡片", Toast.LENGTH_SHORT).show();
					}
				});
			}

		});
	}

	private static void setTranslucentStatus(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Setting or clearing only this bit leaves the other window flags untouched.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onSelApp(List<String> appNameList,
			List<CandidateAppInfoEntity> appInfoList, boolean isFirstSelect) {
	}

	@Override
	public void onConfirmCardNo(CardInfoEntity cardInfo) {
		// The card number reaches the task only in the isHunan configuration, and only after a
		// successful file read has created the task.
		if (MyApplication.getInstance().isHunan() && getShuakaInfoTask != null) {
			cardNo = cardInfo.getCardNo();
			getShuakaInfoTask.setCardNo(cardNo);
		}
	}

	@Override
	public void onCardHolderInputPin(boolean isOnlineTrans,
			int retryNumber) {

	}

	@Override
	public void onCertVerify(String certName, String certInfo) {
		// Every certificate is accepted without showing it.
		emvHandler.onSetCertVerifyResponse(true);
	}

	@Override
	public void onOnlineProc() {
		EmvOnlineResultEntity emvOnlineResultEntity = new EmvOnlineResultEntity();
		emvOnlineResultEntity.setRejCode("00");
		// Reports result 0 with reject code "00" straight back to the handler, without contacting
		// any host.
		emvHandler.onSetOnlineProcResponse(0,
				emvOnlineResultEntity);
	}

	@Override
	public void onFinish(int result, EmvProcessResultEntity resultEntity) {
	}

	@Override
	public void onReadCardAgain() {
	}

	@Override
	public void onRequestAmount() {
	}

	@Override
	public void onConfirmEcSwitch() {
		
	}

}
