/*
 * Reads an identity card over NFC with the NFCardReader library and returns its name, card number
 * and photo to the calling activity. onCreate loads a saved Bluetooth address from a local SQLite
 * file, builds the reader around mHandler, and queues a message that enables NFC delivery. Each
 * NFC intent then arrives through onNewIntent, is kept in inintent, and is handed to the reader by
 * the handler. mHandler turns result codes into progress dialogs, alert dialogs or, on success, a
 * RESULT_OK intent before finishing. onActivityResult writes a chosen Bluetooth address to row 4
 * of setipconfig, or reloads server addresses from rows 1 to 3.
 */
package com.norvinor.jdcm.pos;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.JdcAddActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.dorvovan.common.ByteUtils;

import java.util.ArrayList;

import yishu.bluetooth.YSBluetoothCardReader.IdentityCard;
import yishu.nfc.YSnfcCardReader.NFCardReader;

@SuppressWarnings("deprecation")
public class ReadIdCardActivity extends AppCompatActivity {
	
	/**
	 * Message codes for mHandler. Only codes with a case there have any effect; the others fall
	 * into the empty default.
	 */
	public static final int	READ_CARD_START = 10000001;
	public static final int	READ_CARD_PROGRESS = 20000002;
	public static final int	READ_CARD_SUCCESS = 30000003;
	public static final int	READ_CARD_RESULT = 30000004;
	public static final int	READ_CARD_DN_SUCCESS = 91000000;
	public static final int	READ_CARD_DN_FAILED = 91000001;
	public static final int	READ_PHOTO_SUCESS = 40000004;
	public static final int	READ_CARD_FAILED = 90000009;
	public static final int	MESSAGE_VALID_PROCESS = 1001;
	public static final int	MESSAGE_VALID_OTGBUTTON = 15;
	public static final int	MESSAGE_VALID_NFCBUTTON = 16;
	public static final int	MESSAGE_VALID_BTBUTTON = 17;
	public static final int	SERVER_CANNOT_CONNECT = 90000001;
	public static final int MESSAGE_VALID_NFCSTART = 26;
	/**
	 * Request codes checked in onActivityResult; SETTING_DN has no branch there.
	 */
	private static final int SETTING_BT = 22;
	private static final int SETTING_DN = 33;
	private static final int SETTING_SERVER_IP = 11;
	/**
	 * Server addresses from rows 1 to 3 of setipconfig. Because they are static, their values
	 * carry over between instances of this activity within the process.
	 */
	public static String remoteIPA ="";
	public static String remoteIPB ="";
	public static String remoteIPC ="";
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	/**
	 * Bluetooth device address kept in row 4 of setipconfig. It is loaded in onCreate and replaced
	 * in onActivityResult.
	 */
	public static String addressmac = "";
	/**
	 * Version passed to SQLiteOpenHelper. onUpgrade does nothing, so a file at an older version
	 * only has its version number raised.
	 */
	private static final int DB_VERSION = 2;
	/**
	 * Assigned in onCreate and read by the DatabaseHelper constructor, so no helper may be built
	 * before onCreate sets it.
	 */
	private static String DB_NAME;
	/**
	 * Creates a table with an integer primary key ID and a text IP column. IF NOT EXISTS lets the
	 * statement run against a file that already has the table.
	 */
	public static String DB_CREATE_TABLE_IPCONFIG= "CREATE TABLE IF NOT EXISTS ["+"setipconfig" + "] ([" + "ID" + "] INTEGER PRIMARY KEY,[" + "IP" + "] VARCHAR)";
	// 数据库工具类对象
	private static SQLiteDatabase db;
	private static DatabaseHelper mOpenHelper;
	private NFCardReader  nfcReadCardAPI;
	private ImageView bg;
	private Intent inintent = null;
	private ArrayList<String> IPArray = null;
    private int readflag = 0;

	// used in Handler, encapsulated to process ordinary messages
	private final Handler	mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{

	        case MESSAGE_VALID_NFCSTART:   
	            // If EnableSystemNFCMessage returns false, an alert is shown; the activity stays
	            // open in either case.
	            if(!nfcReadCardAPI.EnableSystemNFCMessage()){
					new AlertDialog.Builder(ReadIdCardActivity.this).setTitle("提示")
							.setMessage("NFC初始化失败！")
							.setPositiveButton("确定", null).show();
				}
				break;
			case READ_CARD_SUCCESS:

				// The card in msg.obj supplies the name and number. The photo bytes from GetImage
				// are sent as a hex string; for example, the two bytes 0x1F 0xA0 become four hex
				// characters.
				MyApplication.progressDialogDismiss();
				IdentityCard idcard1 = (IdentityCard) msg.obj;
	
				// JdcAddActivity is only named as the target. The intent goes back through
				// setResult and is not started here.
				Intent intent1 = new Intent(ReadIdCardActivity.this, JdcAddActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("name",idcard1.name);
				bundle1.putString("cardNo",idcard1.cardNo);
				bundle1.putString("photo", ByteUtils.byteArray2HexString(nfcReadCardAPI.GetImage()));
				intent1.putExtras(bundle1);
				ReadIdCardActivity.this.setResult(Activity.RESULT_OK, intent1);
			     ReadIdCardActivity.this.finish();
				break;
            case READ_CARD_START:
                MyApplication.progressDialogShow(ReadIdCardActivity.this,"正在读取,请勿拿开身份证。");
                break;

            case SERVER_CANNOT_CONNECT:
            	new AlertDialog.Builder(ReadIdCardActivity.this).setTitle("提示")
				.setMessage("没有连接到服务器！")
				.setPositiveButton("确定", null).show();
            	break;

			case MESSAGE_VALID_NFCBUTTON:
                MyApplication.progressDialogDismiss();
				// isNFC decides whether the kept intent carries a card. If it does,
				// readCardWithIntent receives it with the argument 2; if not, a read-failure alert
				// appears instead.
				if(nfcReadCardAPI.isNFC(inintent)) 
				{
					nfcReadCardAPI.readCardWithIntent(inintent, 2);
				}
				else
				{
					new AlertDialog.Builder(ReadIdCardActivity.this).setTitle("提示")
					.setMessage("读卡失败！")
					.setPositiveButton("确定", null).show();
				}
				break;


            case READ_CARD_FAILED:
				MyApplication.progressDialogDismiss();
            	new AlertDialog.Builder(ReadIdCardActivity.this).setTitle("提示")
				.setMessage("读取过程中请勿拿开!")
				.setPositiveButton("确定", null).show();
                break;
            case READ_CARD_DN_FAILED:
                // arg1 carries an error code, which is shown after the text in msg.obj.
                int err =msg.arg1;
            	new AlertDialog.Builder(ReadIdCardActivity.this).setTitle("提示")
				.setMessage(msg.obj+"  "+err)
				.setPositiveButton("确定", null).show();
            	break;
              default:

			} 
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_id_card);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 设置返回键可用

		getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView)getSupportActionBar().getCustomView().findViewById(R.id.title)).setText(R.string.title_activity_read_idcard);
		((LinearLayout)getSupportActionBar().getCustomView().findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (Build.VERSION.SDK_INT >= 19){
			//        透明状态栏
			setTranslucentStatus(this, true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// 给状态栏设置颜色
		tintManager.setStatusBarTintResource(R.color.index_head);
		bg=(ImageView)findViewById(R.id.read_idcard_icon);
		bg.setVisibility(View.VISIBLE);
		IPArray = new ArrayList<String>();


		// Must be set before the DatabaseHelper below is built. The database file lives at this
		// absolute path on external storage.
		DB_NAME = "/sdcard/yishu/usingservice.db";
		mOpenHelper = new DatabaseHelper(ReadIdCardActivity.this);
		db = mOpenHelper.getWritableDatabase()	;
		ContentValues cv = new ContentValues();
		 cv.put("ID",4);
        // Reads row 4. When that row is missing, addressmac keeps its previous static value.
        Cursor remoteIPAcursor = db.query("setipconfig", null, "ID=?", new String[]{"4"}, null, null, null);

        if (remoteIPAcursor.moveToFirst() && !remoteIPAcursor.isAfterLast()) {
			addressmac = remoteIPAcursor.getString(remoteIPAcursor.getColumnIndexOrThrow("IP")).trim();
        }
		remoteIPAcursor.close();
        // The database and helper close right after this read; onActivityResult opens a new helper
        // each time it needs one.
        db.close();
        mOpenHelper.close();
		// IPArray takes the three static server addresses as they stand now. They stay unset until
		// onActivityResult loads rows 1 to 3 in this process.
		IPArray.add(remoteIPA);
		IPArray.add(remoteIPB);
		IPArray.add(remoteIPC);
		// The reader reports back through mHandler, and it must exist before
		// MESSAGE_VALID_NFCSTART is handled.
		nfcReadCardAPI = new NFCardReader(mHandler,ReadIdCardActivity.this);
		nfcReadCardAPI.writeFile("test addressmac 1="+addressmac);
		// Queued with no delay, so NFC enabling runs on the looper after onCreate returns, not
		// inside it.
		mHandler.sendEmptyMessageDelayed(MESSAGE_VALID_NFCSTART, 0);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		nfcReadCardAPI.writeFile("test 101");
		nfcReadCardAPI.writeFile("test 102");
		nfcReadCardAPI.writeFile("test 103");
		// Keeps the NFC intent for the handler, which reads the card from it when
		// MESSAGE_VALID_NFCBUTTON is processed.
		inintent = intent;
        readflag = 1;
		nfcReadCardAPI.writeFile("test 104");
		mHandler.sendEmptyMessageDelayed(MESSAGE_VALID_NFCBUTTON, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == SETTING_BT) {
			// A cancelled device pick leaves the stored address unchanged.
			if(resultCode != Activity.RESULT_OK) return;
			String address = data.getStringExtra(EXTRA_DEVICE_ADDRESS);//得到蓝牙设备地址
			mOpenHelper = new DatabaseHelper(this);
			db = mOpenHelper.getWritableDatabase()	;

			ContentValues cv = new ContentValues();
			cv.put("ID",4);
			//查询是否存在主键值为4的，以判断是第一次添加还是更新
			boolean isFirstSet = true;
			Cursor remoteIPAcursor = db.query("setipconfig", null, "ID=?", new String[]{"4"}, null, null, null);

			if (remoteIPAcursor.moveToFirst() && !remoteIPAcursor.isAfterLast()) {
				isFirstSet = false;
			}
			remoteIPAcursor.close();
			// Inserts the row on first use and updates it afterwards, keyed on ID 4.
			if (isFirstSet) {
				//create a new one
				cv.put("ID", 4);
				cv.put("IP", address);
				db.insert("setipconfig", null, cv);
			} else { //update the old one
				cv.put("IP", address);
				db.update("setipconfig", cv, "ID=?", new String[]{"4"});
			}
			db.close();
			mOpenHelper.close();
			// Also updates the static copy, so later code sees the new address without reading the
			// table again.
			addressmac = address;
			nfcReadCardAPI.writeFile("test addressmac 2="+addressmac);
		  }
		if(requestCode == SETTING_SERVER_IP) {
			// This branch runs for any result code, including a cancel. IPArray is refilled in the
			// order A, B, C, and a missing row leaves that address at its previous value.
			IPArray.clear();
			mOpenHelper = new DatabaseHelper(this);
			db = mOpenHelper.getWritableDatabase()	;
			ContentValues cv = new ContentValues();
			cv.put("ID",1); //服务器地址的主键ID
			Cursor remoteIPAcursor = db.query("setipconfig", null, "ID=?", new String[]{"1"}, null, null, null);

			if (remoteIPAcursor.moveToFirst() && !remoteIPAcursor.isAfterLast()) {
				remoteIPA = remoteIPAcursor.getString(remoteIPAcursor.getColumnIndexOrThrow("IP")).trim();
			}
			remoteIPAcursor.close();
			
			cv.put("ID",2); //服务器地址的主键ID
			remoteIPAcursor = db.query("setipconfig", null, "ID=?", new String[]{"2"}, null, null, null);

			if (remoteIPAcursor.moveToFirst() && !remoteIPAcursor.isAfterLast()) {
				remoteIPB = remoteIPAcursor.getString(remoteIPAcursor.getColumnIndexOrThrow("IP")).trim();
			}
			remoteIPAcursor.close();
			
			cv.put("ID",3); //服务器地址的主键ID
			remoteIPAcursor = db.query("setipconfig", null, "ID=?", new String[]{"3"}, null, null, null);

			if (remoteIPAcursor.moveToFirst() && !remoteIPAcursor.isAfterLast()) {
				remoteIPC = remoteIPAcursor.getString(remoteIPAcursor.getColumnIndexOrThrow("IP")).trim();
			}
			remoteIPAcursor.close();
			db.close();
			mOpenHelper.close();
			IPArray.add(remoteIPA);
			IPArray.add(remoteIPB);
			IPArray.add(remoteIPC);	
		}
		// The superclass is called after both branches, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the database at DB_NAME with version DB_VERSION. Creating it only makes setipconfig,
	 * and upgrades change nothing.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d("ERROR", "test here DBOperation this channel onCreate");
			db.execSQL(DB_CREATE_TABLE_IPCONFIG);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS and keeps the other window flag bits. onCreate calls
	 * it only on API 19 or later.
	 */
	@TargetApi(19)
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
	 * Adds nothing beyond the superclass behaviour.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

    
}
