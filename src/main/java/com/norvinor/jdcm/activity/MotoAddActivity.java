/*
 * Runs the screen for adding a motorcycle repair record. It fills dropdowns from code tables,
 * takes the sender's name and ID number from an ID-card reader or OCR, and takes up to four photos
 * from the camera or the gallery. It then checks every field and sends the record through
 * MotoTask. The OCR helper only works after getOcrToken's async reply reaches getDataSuccess.
 * Photo results come back through onActivityResult, which keeps each slot's scaled bitmap and
 * saved path in paired fields. save later reads those fields to attach the photos as Base64.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.JdcwxAppCarAddBean;
import com.norvinor.jdcm.bean.KeyValueBean;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.i.GetIdCardListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.task.MotoTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.CheckUtil;
import com.norvinor.jdcm.util.GetIdCardInfoUtil;
import com.norvinor.jdcm.util.ImageResizeUtil;
import com.norvinor.jdcm.util.JingZongBaseUtil;
import com.norvinor.jdcm.util.OcrCheckUtils;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.PosReadCardUtil;
import com.norvinor.jdcm.util.SharePreferenceUtil;
import com.norvinor.jdcm.util.SoftKey;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.ZjUtil;
import com.norvinor.jdcm.view.MyAutoCompleteTextView;
import com.norvinor.jdcm.view.MyCphInputView;

import gawd.util.encrypt.FJGAEncrypt;

import talmeLor.JingZongBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 摩托车数据
 */
public class MotoAddActivity extends AppCompatActivity implements GetIdCardListener, GetDataSuccessListener{

	/**
	 * The adapters are attached in init and initSpinnerCllx2. save reads each spinner's selected
	 * item and sends its key, or for spinnerHpzl the code taken from the matching code-table
	 * entry.
	 */
	private Spinner spinnerColor;//车身颜色类别
	private Spinner spinnerZjlb;//证件类别
	private Spinner spinnerCllx2;//车辆类型
	private Spinner spinnerHpzl;//号牌种类

	private EditText editTextClpp;//车辆品牌

	private EditText EditTextCjh;//车架号

	private EditText EditTextFdjh;//发动机号
	private EditText EditTextCzname;//车主姓名
	private MyAutoCompleteTextView EditTextSxrxm;//送修人姓名
	private EditText EditTextSxrzjh;//送修人证件号
	private EditText EditTextSxrdh;//送修人电话
	/**
	 * Raw plate-input view. All reads and enabling go through the yyCphInputView wrapper, which
	 * checkBox1 disables while ticked.
	 */
	private View cph_input1;
	private MyCphInputView yyCphInputView;
	private CheckBox checkBox1;
	
	/**
	 * Each photo slot pairs a scaled bitmap with a saved-file path: tempBitmap1/carPicUrl show in
	 * imageView1, tempBitmap111/carPicUrl11 in jdc_passport, tempBitmap122/carPicUrl12 in
	 * jdc_photo, and tempBitmap133/carPicUrl13 in jdc_vehicle. The bitmap is what gets uploaded;
	 * the path only proves the file still exists.
	 */
	private Bitmap tempBitmap1;//图片1
	private ImageView imageView1;
	private ImageView idCard;
	
	private LinearLayout jdc_ll_zj;
	private LinearLayout jdc_ll_cl;
	
	private ImageView jdc_passport;//身份证照片
	private ImageView jdc_photo;//送修人照片
	private ImageView jdc_vehicle;//车辆带牌照片
	private Bitmap tempBitmap111;//图片11
	private Bitmap tempBitmap122;//图片12
	private Bitmap tempBitmap133;//图片13
	/**
	 * Stays null until a photo for this slot has been saved. save treats null as "no photo" and
	 * skips the slot without complaint.
	 */
	private String carPicUrl;//车辆照片路径
	private String carPicUrl11;//身份证照片路径
	private String carPicUrl12;//送修人照片路径
	private String carPicUrl13;//车辆带牌照片路径

	/**
	 * Created in onCreate and released and nulled in onDestroy. It handles both the ID reader
	 * (request 101) and OCR results (request 1102); the OCR part is installed only after the token
	 * arrives.
	 */
	private PosReadCardUtil posReadCardUtil;

	/**
	 * Holds the three extra photo slots. onCreateOptionsMenu sets its visibility from the
	 * IMAGE_THREE preference, and a later ID-reader result can override that from its "photo"
	 * extra.
	 */
	private LinearLayout moto_ll_visibility;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_moto_add);

		//用于读取身份证
		posReadCardUtil = new PosReadCardUtil(this, this);
		// posReadCardUtil must exist before this request, because the success callback for the
		// "ocrToken" tag calls setBaiduUtil on it.
		getOcrToken();

		//标题栏setting............
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0);
		getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
		// DISPLAY_SHOW_CUSTOM makes the bar show only myactionbarlayout, so the title text and the
		// back button below come from that layout and not from the default title.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		TextView textViewSdTitle=(TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
		textViewSdTitle.setText(R.string.title_activity_moto_add);
		textViewSdTitle.setTextSize(16);
		textViewSdTitle.setMaxLines(1);
		textViewSdTitle.setSingleLine(true);
		textViewSdTitle.setEllipsize(TextUtils.TruncateAt.END);
		
		// The translucent flag exists only from API 19 on, so older devices skip it, but the tint
		// manager still runs on every level.
		if (android.os.Build.VERSION.SDK_INT >= 19)
			setTranslucentStatus(this,true);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.index_head);
		
		
		//标题栏返回
		LinearLayout backLinearLayout =(LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
		// The custom back area finishes the screen the same way the Home/Up item does in
		// onOptionsItemSelected.
		backLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
			
		spinnerColor = (Spinner) findViewById(R.id.spinnerColor);
		spinnerZjlb = (Spinner) findViewById(R.id.spinnerZjlb);
		spinnerCllx2 = (Spinner) findViewById(R.id.spinnerCllx2);
		spinnerHpzl = (Spinner) findViewById(R.id.spinnerHpzl);
		
		imageView1 = (ImageView) findViewById(R.id.imageViewClzp);
		idCard = (ImageView) findViewById(R.id.idCard);
		
		jdc_ll_zj = (LinearLayout) findViewById(R.id.jdc_ll_zj);
		jdc_ll_cl = (LinearLayout) findViewById(R.id.jdc_ll_cl);
		
		jdc_passport=(ImageView) findViewById(R.id.jdc_passport);
		jdc_photo=(ImageView) findViewById(R.id.jdc_photo);
		jdc_vehicle=(ImageView) findViewById(R.id.jdc_vehicle);

		moto_ll_visibility = findViewById(R.id.moto_ll_visibility);
		
		editTextClpp = (EditText) findViewById(R.id.editTextClpp);//车辆品牌
		
		EditTextCjh = (EditText) findViewById(R.id.EditTextCjh);//车架号
	
		EditTextSxrxm=(MyAutoCompleteTextView) findViewById(R.id.EditTextSxrxm);//送修人姓名
	
		EditTextSxrzjh=(EditText) findViewById(R.id.EditTextSxrzjh);//送修人证件号
	
		EditTextFdjh=(EditText) findViewById(R.id.EditTextFdjh);//发动机号
	
		EditTextSxrdh=(EditText) findViewById(R.id.EditTextSxrdh);//送修人电话
	
		EditTextCzname=(EditText) findViewById(R.id.EditTextCzname);//车主姓名

		cph_input1 = findViewById(R.id.cph_input1);
		// The wrapper owns the plate text. save reads it through getText and upper-cases it, and
		// checkBox1 enables or disables it.
		yyCphInputView = new MyCphInputView(cph_input1);//车牌号码
		checkBox1 = findViewById(R.id.checkBox1);

		// Runs last because it attaches adapters and listeners to the views found above.
		init();
	}
	
	@Override  
    public boolean onCreateOptionsMenu(Menu menu) 
	{  
        // Inflate the menu; this adds items to the action bar if it is present.  
        getMenuInflater().inflate(R.menu.add, menu);  

        //根据IMAGE_THREE配置显示或隐藏新增照片部分
		if(SharePreferenceUtil.getInstance(MotoAddActivity.this).get("IMAGE_THREE","").equals("1")){
			moto_ll_visibility.setVisibility(View.VISIBLE);
		}else{
			moto_ll_visibility.setVisibility(View.GONE);
		}

        return true;  
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	// Handle action bar item clicks here. The action bar will
	// automatically handle clicks on the Home/Up button, so long
	// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without doing anything.
			return true;
		}
		if(id ==android.R.id.home){
			finish();
			return true;
		}
		if(id ==R.id.save){
			// Saving is started from the action bar item. save validates the form and returns
			// early, with a toast, on the first field that fails.
			save();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void init(){
		//项4 车身颜色
		JingZongBase jingZongBase = JingZongBase.getInstance(getBaseContext().getResources().openRawResource(R.raw.jingzongbase));
		ArrayAdapter<JingZongBase.KeyValueBean> adapter = new ArrayAdapter<>(
				getBaseContext(), android.R.layout.simple_spinner_item, jingZongBase.getColorList());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerColor.setAdapter(adapter);
		spinnerColor.setPrompt("选择车辆颜色");

		//项26 号牌种类
		final List<String> hpzllist = new ArrayList<>();
		for (String hpzl : JingZongBaseUtil.getInstance(getBaseContext()).getHpzlList()) {
			// Entries have the form name_code. The spinner shows part [0]; save later takes part
			// [1] from the same list by position, so both lists must keep the same order.
			hpzllist.add(hpzl.split("_")[0]);//根据_分割成String[] ，取第1个String 号牌种类名称
		}
		ArrayAdapter<String> adapter1 = new ArrayAdapter<>(
				getBaseContext(), android.R.layout.simple_spinner_item, hpzllist);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerHpzl.setAdapter(adapter1);
		spinnerHpzl.setPrompt("选择号牌种类");
		//默认选中号牌种类07
		String defaultHpzl = JingZongBaseUtil.getInstance(getBaseContext()).getHpzl("07");
		for (int index = 0; index < hpzllist.size(); index++) {
			if (hpzllist.get(index).equals(defaultHpzl)) {
				spinnerHpzl.setSelection(index);
			}
		}

		//项44 证件类别
		ArrayAdapter<KeyValueBean> adapter2 = new ArrayAdapter<>(
				getBaseContext(), android.R.layout.simple_spinner_item, new ZjUtil().getZJList());
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerZjlb.setAdapter(adapter2);
		spinnerZjlb.setSelection(0, true);
		spinnerZjlb.setPrompt("选择证件类别");

		//项41 车辆类型
		initSpinnerCllx2();

//        获取身份证信息
		idCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//身份证识别前检查是否需要付费
				OcrCheckUtils.needPay(v.getContext(), 1, "4", new OcrCheckUtils.CallBackListener() {
					@Override
					public void callBack() {
						openIdCardAuto();
					}
				});
			}
		});
//		拍照上传
		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each slot passes a temp-file path and two request codes. onActivityResult reads
				// the first code's result from that temp file, and the second's (3, 1111, 1222,
				// 1333) from the Uri in the returned Intent. Nothing happens when softStageExist
				// returns false.
				if(MyApplication.softStageExist(MotoAddActivity.this)){
					PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP1, MotoAddActivity.this, 1, 3);
				}
			}
		});
		//身份证照片
		jdc_passport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(MyApplication.softStageExist(MotoAddActivity.this)){
					PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP11, MotoAddActivity.this, 11, 1111);
				}
			}
		});
		jdc_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(MyApplication.softStageExist(MotoAddActivity.this)){
					PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP12, MotoAddActivity.this, 12, 1222);
				}
			}
		});
		jdc_vehicle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(MyApplication.softStageExist(MotoAddActivity.this)){
					PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP13, MotoAddActivity.this, 13, 1333);
				}
			}
		});

		/**
		 * 车主姓名焦点变化时，如车主姓名不为空，将其作为送修人姓名的联想项
		 */
		EditTextCzname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both focus gain and focus loss. Each time the owner name is non-empty,
				// it replaces the sender-name suggestions with a single entry holding that name;
				// an empty name leaves the old suggestions in place.
				final String czname = EditTextCzname.getText().toString().trim();
				if (!"".equals(czname)) {
					String[] huabei = new String[1];
					huabei[0] = czname;
					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(MotoAddActivity.this,
							android.R.layout.simple_list_item_1, huabei);
					EditTextSxrxm.setAdapter(adapter1);
				}
			}
		});

		/**
		 * 勾选时车牌号不可编辑，并选中对应的号牌种类
		 */
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking disables plate entry, and save then no longer requires a plate.
				// Unticking re-enables entry but does not restore the previous plate-type
				// selection.
				final boolean checked = checkBox1.isChecked();
				yyCphInputView.setEnabled(!checked);

				if (checked) {
					//项26 号牌种类
					String hpzlXc = JingZongBaseUtil.getInstance(getBaseContext()).getHpzl(".2");
					for (int index = 0; index < hpzllist.size(); index++) {
						if (hpzllist.get(index).equals(hpzlXc)) {
							spinnerHpzl.setSelection(index);
						}
					}
				}
			}
		});

	}
		

	//初始化车辆类型
	private void initSpinnerCllx2(){
		//清空适配器，防止重复加载
		spinnerCllx2.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_item));
		ArrayAdapter<JingZongBase.KeyValueBean> adapter3 = new ArrayAdapter<>(
				getBaseContext(), android.R.layout.simple_spinner_item, JingZongBaseUtil.getInstance(getBaseContext()).getCllx2List("M"));
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCllx2.setAdapter(adapter3);
		// Index 6 of the "M" list is the default, so that list must hold at least seven entries.
		spinnerCllx2.setSelection(6, true);
		spinnerCllx2.setPrompt("选择车辆类型");
	}

	/**
	 * 1.回调返回，有值，判断是否是身份证
	 * 2.获取结果，图片展示，保存，更新操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ID-reader result: it needs request 101, result code 100 and a non-null Intent. The name
		// and ID number go into the sender fields. The early return skips every photo branch and
		// the super call.
		if (data != null && 101 == requestCode && resultCode == 100) {
			EditTextSxrxm.setText(AllUtil.getIntentValue("name", data));//姓名
			EditTextSxrzjh.setText(AllUtil.getIntentValue("idnum", data));//证件号

			// A missing "photo" extra counts as true, which hides the extra photo section.
			Boolean photo = data.getBooleanExtra("photo", true);
			if (photo) {
				moto_ll_visibility.setVisibility(View.GONE);
				Log.d("隐藏",""+photo);
			} else {
				moto_ll_visibility.setVisibility(View.VISIBLE);
				Log.d("显示",""+photo);
			}
			return;
		}
		// Request 1102 is handed whole to posReadCardUtil, which fills the fields through
		// getResult. It returns without calling super.
		if(requestCode == 1102){
			if(AllUtil.isNotNull(posReadCardUtil)){
				posReadCardUtil.onBaiduResult(requestCode, resultCode, data);
			}
			return;
		}
		// Request 1 is any non-cancelled result, since RESULT_CANCELED is 0. The image is read
		// back from the IMAGETEMP1 file, not from the Intent.
		if (requestCode == 1 && resultCode != 0) {
			Bitmap tempBitmap = null;
			// From API 23 on, the temp file is opened through a content Uri from the
			// ContentResolver; older versions decode the file path directly. Any failure leaves
			// tempBitmap null, and then the slot is not touched.
			if (Build.VERSION.SDK_INT >= 23) {
				try {
					File file1 = new File(MyApplication.IMAGETEMP1);
					Uri imageContentUri = BitmapUtil.getImageContentUri(this, file1);
					InputStream inputStream = getContentResolver().openInputStream(imageContentUri);
					tempBitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			} else {
				tempBitmap = BitmapUtil.getBitmapFromFile(MyApplication.IMAGETEMP1);
			}
			if(tempBitmap!=null){
				// The divisor scales both sides alike. For example, if it returns 2 for a
				// 1000×1200 photo, PicZoom produces a 500×600 bitmap.
				int thumbnail = ImageResizeUtil.reckonThumbnail(tempBitmap.getWidth(), tempBitmap.getHeight(), 500, 600);
				// The previous bitmap is recycled before being replaced, so repeated photos do not
				// keep old pixel buffers alive.
				if(this.tempBitmap1 != null){
					this.tempBitmap1.recycle();
					this.tempBitmap1 = null;
				}
				this.tempBitmap1 = ImageResizeUtil.PicZoom(tempBitmap,tempBitmap.getWidth()/thumbnail,tempBitmap.getHeight()/thumbnail);
				imageView1.setVisibility(View.VISIBLE);
				imageView1.setImageBitmap(tempBitmap1);	
				
				// The scaled bitmap, not the original, is written out. The returned path is what
				// save checks for existence.
				carPicUrl = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap1);
				Log.d("carPicUrl", carPicUrl + "");
				
			}	
		} 
		
		//修改后新增照片11
		if (requestCode == 11 && resultCode != 0) {
			Bitmap tempBitmap = null;
			if (Build.VERSION.SDK_INT >= 23) {
				try {
					File file1 = new File(MyApplication.IMAGETEMP11);
					Uri imageContentUri = BitmapUtil.getImageContentUri(this, file1);
					InputStream inputStream = getContentResolver().openInputStream(imageContentUri);
					tempBitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			} else {
				tempBitmap = BitmapUtil.getBitmapFromFile(MyApplication.IMAGETEMP11);
			}
			if(tempBitmap!=null){
				int thumbnail = ImageResizeUtil.reckonThumbnail(tempBitmap.getWidth(), tempBitmap.getHeight(), 500, 600);
				if(this.tempBitmap111 != null){
					this.tempBitmap111.recycle();
					this.tempBitmap111 = null;
				}
				this.tempBitmap111 = ImageResizeUtil.PicZoom(tempBitmap,tempBitmap.getWidth()/thumbnail,tempBitmap.getHeight()/thumbnail);
				jdc_passport.setVisibility(View.VISIBLE);
				jdc_passport.setImageBitmap(this.tempBitmap111);
				
				carPicUrl11 = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap111);
				Log.d("carPicUrl", carPicUrl11 + "");
				
			}	
		}
		
		//修改后新增照片22
		if (requestCode == 12 && resultCode != 0) {
			Bitmap tempBitmap = null;
			if (Build.VERSION.SDK_INT >= 23) {
				try {
					File file1 = new File(MyApplication.IMAGETEMP12);
					Uri imageContentUri = BitmapUtil.getImageContentUri(this, file1);
					InputStream inputStream = getContentResolver().openInputStream(imageContentUri);
					tempBitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			} else {
				tempBitmap = BitmapUtil.getBitmapFromFile(MyApplication.IMAGETEMP12);
			}
			if(tempBitmap!=null){
				int thumbnail = ImageResizeUtil.reckonThumbnail(tempBitmap.getWidth(), tempBitmap.getHeight(), 500, 600);
				if(this.tempBitmap122 != null){
					this.tempBitmap122.recycle();
					this.tempBitmap122 = null;
				}
				this.tempBitmap122 = ImageResizeUtil.PicZoom(tempBitmap, tempBitmap.getWidth() / thumbnail, tempBitmap.getHeight() / thumbnail);
				jdc_photo.setVisibility(View.VISIBLE);
				jdc_photo.setImageBitmap(this.tempBitmap122);
				
				carPicUrl12 = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap122);
				Log.d("carPicUrl", carPicUrl12 + "");
				
			}	
		}
		
		//修改后新增照片33
		if (requestCode == 13 && resultCode != 0) {
			Bitmap tempBitmap = null;
			if (Build.VERSION.SDK_INT >= 23) {
				try {
					File file1 = new File(MyApplication.IMAGETEMP13);
					Uri imageContentUri = BitmapUtil.getImageContentUri(this, file1);
					InputStream inputStream = getContentResolver().openInputStream(imageContentUri);
					tempBitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			} else {
				tempBitmap = BitmapUtil.getBitmapFromFile(MyApplication.IMAGETEMP13);
			}
			if(tempBitmap!=null){
				int thumbnail = ImageResizeUtil.reckonThumbnail(tempBitmap.getWidth(), tempBitmap.getHeight(), 500, 600);
				if(this.tempBitmap133 != null){
					this.tempBitmap133.recycle();
					this.tempBitmap133 = null;
				}		
				this.tempBitmap133 = ImageResizeUtil.PicZoom(tempBitmap, tempBitmap.getWidth() / thumbnail, tempBitmap.getHeight() / thumbnail);
				jdc_vehicle.setVisibility(View.VISIBLE);
				jdc_vehicle.setImageBitmap(this.tempBitmap133);
				
				carPicUrl13 = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap133);
				Log.d("carPicUrl13", carPicUrl13 + "");
				
			}	
		}
		
		/*
		 * 新增照片-相册选择 requestCode == 3
		 * ContentResolver resolver = getContentResolver();
		 * 利用Content Resolver 来解析MediaStore,查询相关的记录
		 * ContentResolver并不是内容本身，而是内容的访问者，
		 * 提供一些CRUD的方法，来让其他应用共享资源。
		 */
		if (requestCode == 3 && resultCode == RESULT_OK) { 
            // Gallery result for request code 3, accepted only on RESULT_OK. The old bitmap is
            // recycled once the new one has been scaled.
            Uri uri = data.getData(); 
            // The picked image is decoded from the Intent's Uri. A stream that does not decode
            // gives null, which shows a toast and returns before super.onActivityResult.
            ContentResolver resolver = getContentResolver(); 
            try {  
            	InputStream pickedStream = resolver.openInputStream(uri);
            	Bitmap pickedBitmap = BitmapFactory.decodeStream(pickedStream);
            	pickedStream.close();
            	if (pickedBitmap == null) {
            		ToastUtil.toast(this, "图片有误，请重新选择");
            		Log.d("1706", "图片有误，请重新选择");
					return;
				}
				int thumbnail = ImageResizeUtil.reckonThumbnail(pickedBitmap.getWidth(), pickedBitmap.getHeight(), 500, 600);
				Bitmap oldBitmap = this.tempBitmap1;
    			this.tempBitmap1 = ImageResizeUtil.PicZoom(pickedBitmap,pickedBitmap.getWidth()/thumbnail,pickedBitmap.getHeight()/thumbnail);
            	if (oldBitmap!=null) {
            		oldBitmap.recycle();
				}
         	} catch (Throwable e) { 
                 e.printStackTrace(); 
            }  

           // Gallery images lose the placeholder background and are capped at 170×170 pixels while
           // keeping their aspect ratio; the camera branches do not set these limits.
           imageView1.setBackground(null);
           imageView1.setAdjustViewBounds(true);  
           imageView1.setMaxHeight(170);
           imageView1.setMaxWidth(170);
           imageView1.setImageBitmap(this.tempBitmap1);  


           carPicUrl = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap1);
           Log.d("11号图片路径1",carPicUrl + "");
           }

		//修改后新增照片11
         if (requestCode == 1111 && resultCode == RESULT_OK) { 
              Uri uri = data.getData(); 
              ContentResolver resolver = getContentResolver(); 
              try {  
              	InputStream pickedStream = resolver.openInputStream(uri);
              	Bitmap pickedBitmap = BitmapFactory.decodeStream(pickedStream);
              	pickedStream.close();
              	if (pickedBitmap == null) {
              		ToastUtil.toast(this, "图片有误，请重新选择");
              		Log.d("1706", "图片有误，请重新选择");
					return;
				}
				int thumbnail = ImageResizeUtil.reckonThumbnail(pickedBitmap.getWidth(), pickedBitmap.getHeight(), 500, 600);
				Bitmap oldBitmap = this.tempBitmap111;
				this.tempBitmap111 = ImageResizeUtil.PicZoom(pickedBitmap,pickedBitmap.getWidth()/thumbnail,pickedBitmap.getHeight()/thumbnail);
              	if (oldBitmap!=null) {
              		oldBitmap.recycle();
				}
                } catch (Throwable e) { 
                    e.printStackTrace(); 
               }  

              jdc_passport.setBackground(null);
              jdc_passport.setAdjustViewBounds(true);  
              jdc_passport.setMaxHeight(170);
              jdc_passport.setMaxWidth(170);
              jdc_passport.setImageBitmap(this.tempBitmap111);  


              carPicUrl11 = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap111);
              Log.d("11号图片路径1",carPicUrl11 + "");
              }
         
         //修改后新增照片22
         if (requestCode == 1222 && resultCode == RESULT_OK) { 
              Uri uri = data.getData(); 
              ContentResolver resolver = getContentResolver(); 
              try {  
              	InputStream pickedStream = resolver.openInputStream(uri);
              	Bitmap pickedBitmap = BitmapFactory.decodeStream(pickedStream);
              	pickedStream.close();
              	if (pickedBitmap == null) {
              		ToastUtil.toast(this, "图片有误，请重新选择");
              		Log.d("1751", "图片有误，请重新选择");
					return;
				}
				int thumbnail = ImageResizeUtil.reckonThumbnail(pickedBitmap.getWidth(), pickedBitmap.getHeight(), 500, 600);
				Bitmap oldBitmap = this.tempBitmap122;
				this.tempBitmap122 = ImageResizeUtil.PicZoom(pickedBitmap,pickedBitmap.getWidth()/thumbnail,pickedBitmap.getHeight()/thumbnail);
              	if (oldBitmap!=null) {
              		oldBitmap.recycle();
				}
                } catch (Throwable e) { 
                    e.printStackTrace(); 
               }  

              jdc_photo.setBackground(null);
              jdc_photo.setAdjustViewBounds(true);  
              jdc_photo.setMaxHeight(170);
              jdc_photo.setMaxWidth(170);
              jdc_photo.setImageBitmap(this.tempBitmap122);
 
              carPicUrl12 = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap122);
              Log.d("12号图片路径1",carPicUrl12 + "");
              }
         
       //修改后新增照片33
         if (requestCode == 1333 && resultCode == RESULT_OK) { 
              Uri uri = data.getData(); 
              ContentResolver resolver = getContentResolver(); 
              try {  
              	InputStream pickedStream = resolver.openInputStream(uri);
              	Bitmap pickedBitmap = BitmapFactory.decodeStream(pickedStream);
              	pickedStream.close();
              	if (pickedBitmap == null) {
              		ToastUtil.toast(this, "图片有误，请重新选择");
              		Log.d("1799", "图片有误，请重新选择");
					return;
				}
				int thumbnail = ImageResizeUtil.reckonThumbnail(pickedBitmap.getWidth(), pickedBitmap.getHeight(), 500, 600);
				Bitmap oldBitmap = this.tempBitmap133;
				this.tempBitmap133 = ImageResizeUtil.PicZoom(pickedBitmap,pickedBitmap.getWidth()/thumbnail,pickedBitmap.getHeight()/thumbnail);
              	if (oldBitmap!=null) {
              		oldBitmap.recycle();
				}
                } catch (Throwable e) { 
                    e.printStackTrace(); 
               }  

              jdc_vehicle.setBackground(null);
              jdc_vehicle.setAdjustViewBounds(true);  
              jdc_vehicle.setMaxHeight(170);
              jdc_vehicle.setMaxWidth(170);
              jdc_vehicle.setImageBitmap(this.tempBitmap133);
  
              carPicUrl13 = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap133);
              Log.d("13号图片路径1",carPicUrl13 + "");
              }
         
		// Reached only when no earlier branch returned; requests 101 and 1102, and an undecodable
		// gallery image, never get here.
		super.onActivityResult(requestCode, resultCode, data);  
	}

	@Override
	protected void onDestroy() {
		// Hides the keyboard before the window goes away.
		SoftKey.closeSoft(editTextClpp,this);

		// Releases the OCR helper and unbinds the reader service, then nulls the field so it
		// cannot be used again.
		if (AllUtil.isNotNull(posReadCardUtil)) {
			posReadCardUtil.releaseBaiduOCR();
			posReadCardUtil.disbindService();
			posReadCardUtil = null;
		}

		if(this.tempBitmap1 != null){
			this.tempBitmap1.recycle();
			this.tempBitmap1 = null;
		}
		if(this.tempBitmap111 != null){
			this.tempBitmap111.recycle();
			this.tempBitmap111 = null;
		}
		if(this.tempBitmap122 != null){
			this.tempBitmap122.recycle();
			this.tempBitmap122 = null;
		}
		if(this.tempBitmap133 != null){
			this.tempBitmap133.recycle();
			this.tempBitmap133 = null;
		}
		// Every held bitmap has been recycled above before the collector is asked to run.
		System.gc();
		super.onDestroy();
	}

	private void save(){
		//防止键盘没有隐藏，遮住提示文字
		SoftKey.closeSoft(editTextClpp,this);
		if(StringUtil.isEmpty(editTextClpp.getText().toString().trim())){
			ToastUtil.toast(this, "请填写车辆品牌");
			editTextClpp.requestFocus();
			return;
		}
		// A plate is required only when checkBox1 is not ticked.
		if (!checkBox1.isChecked() && StringUtil.isEmpty(yyCphInputView.getText().toString().trim())) {
			ToastUtil.toast(this, "请填写车牌号");
			yyCphInputView.requestFocus();
			return;
		}
		if(StringUtil.isEmpty(EditTextFdjh.getText().toString().trim())){
			ToastUtil.toast(this, "请填写发动机号");
			EditTextFdjh.requestFocus();
			return;
		}
		if(StringUtil.isEmpty(EditTextCjh.getText().toString().trim())){
			ToastUtil.toast(this, "请填写车架号");
			EditTextCjh.requestFocus();
			return;
		}
		if("".equals(EditTextCzname.getText().toString().trim())){
			ToastUtil.toast(this, "请填写车主姓名");
			EditTextCzname.requestFocus();
			return;
		}
		if(StringUtil.isEmpty(EditTextSxrxm.getText().toString().trim())){
			ToastUtil.toast(this, "请填写送修人姓名");
			EditTextSxrxm.requestFocus();
			return;
		}
		if(StringUtil.isEmpty(EditTextSxrzjh.getText().toString().trim()) ){
			ToastUtil.toast(this, "请填写送修人证件号");
			EditTextSxrzjh.requestFocus();
			return;
		}
		//证件号按字节长度限制
		if(EditTextSxrzjh.getText().toString().getBytes().length>30){
			ToastUtil.toast(this,"送修人证件号有误");
			EditTextSxrzjh.requestFocus();
			return;
		}
		if (StringUtil.isEmpty(EditTextSxrdh.getText().toString().trim())) {
			ToastUtil.toast(this,"请填写送修人电话");
			EditTextSxrdh.requestFocus();
			return;
		}
		CheckUtil checkUtil = new CheckUtil();
		// Empty input was already rejected above, so this only checks the format.
		if (!checkUtil.isPhoneNumber(EditTextSxrdh.getText().toString().trim())) {
			ToastUtil.toast(this,"送修人电话有误");
			EditTextSxrdh.requestFocus();
			return;
		}
    	JdcwxAppCarAddBean jdcInfo = new JdcwxAppCarAddBean();
		// The stored idnum goes into the record only when matchString accepts it. A value longer
		// than 18 characters is decrypted with FJGAEncrypt first; shorter values are used as they
		// are.
		String idnum = MyApplication.getInstance(this).readShareProferences(MotoAddActivity.this, "idnum");
		if (AllUtil.matchString(idnum)) {
			if (idnum.length() > 18) {
				idnum = FJGAEncrypt.decrypt(idnum);
			}
			jdcInfo.setIdnum(idnum);
		}
    	jdcInfo.setClcjh(EditTextCjh.getText().toString().trim());
    	jdcInfo.setClfdjh(EditTextFdjh.getText().toString().trim());
    	//项41 车辆类型
    	jdcInfo.setCllx(((JingZongBase.KeyValueBean)spinnerCllx2.getSelectedItem()).getKey());
    	jdcInfo.setClxh(editTextClpp.getText().toString().trim());
    	//项4 车身颜色
    	jdcInfo.setCsys(((JingZongBase.KeyValueBean)spinnerColor.getSelectedItem()).getKey());
    	//项26 号牌种类
    	String hpzl = JingZongBaseUtil.getInstance(getBaseContext()).getHpzlList().get((int)spinnerHpzl.getSelectedItemId()).trim();
    	jdcInfo.setHpzl(hpzl.split("_")[1]);//获取号牌种类对应值
    	//需要校验车牌号的号牌种类
		List<String> hpzllist = new ArrayList<>();
		hpzllist.add("01");
		hpzllist.add("02");
		hpzllist.add("07");
		// The plate is trimmed and upper-cased before both the check and sending.
		final String hpzl2 = yyCphInputView.getText().toString().trim().toUpperCase();

		if (hpzllist.contains(hpzl.split("_")[1])) {
			CheckUtil checkUtil2 = new CheckUtil();
			if (!checkUtil2.isCarNum(hpzl2)) {
				ToastUtil.toast(this,"车牌号不正确");
				return;
			}
		}
    	jdcInfo.setClph(hpzl2);	
    	jdcInfo.setSxrxm(EditTextSxrxm.getText().toString());
    	//项44 证件类别
		jdcInfo.setSxrzjlb(((KeyValueBean)spinnerZjlb.getSelectedItem()).getKey());
		//身份证验证-开始
		if (((KeyValueBean)spinnerZjlb.getSelectedItem()).getKey().equals("A")) {
			CheckUtil checkUtil2 = new CheckUtil();
			if (!checkUtil2.isIdCard(EditTextSxrzjh.getText().toString().toUpperCase())) {
				ToastUtil.toast(this, "身份证号码不正确");
				return;
			}
		}
		//身份证验证-结束
		jdcInfo.setSxrzjh(EditTextSxrzjh.getText().toString().toUpperCase());
		jdcInfo.setSxrdh(EditTextSxrdh.getText().toString().trim());
		jdcInfo.setCzname(EditTextCzname.getText().toString().trim());
		// The checkbox state is sent as "1" when ticked and "0" otherwise.
		jdcInfo.setIsxc(checkBox1.isChecked() ? "1" : "0");

		// The saved file must still exist, or the save stops with a toast. The uploaded bytes,
		// however, come from the in-memory bitmap tempBitmap1, not from the file.
		if (carPicUrl != null) {
    		File f = new File(carPicUrl);
    		if (!f.exists()) {
				ToastUtil.toast(this,"车辆照片文件丢失,请重新拍照");
				return;
			}
            try {
            	// A failed encode is only logged, so the record is still sent without this image.
            	String icons = Base64.encodeToString(Bitmap2Bytes(tempBitmap1), Base64.DEFAULT);
            	jdcInfo.setClimage_base64(icons);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
    		// Of the four slots, only the car photo sends a file name as well.
    		jdcInfo.setClimage_name(f.getName());
		}
    	
    	if (carPicUrl11 != null) {
    		File f1 = new File(carPicUrl11);
    		if (!f1.exists()) {
				ToastUtil.toast(this,"身份证照片文件丢失,请重新拍照");
				return;
			}
             try {
            	String icons1 = Base64.encodeToString(Bitmap2Bytes(tempBitmap111), Base64.DEFAULT);
            	jdcInfo.setSfz_base64(icons1);
            } catch (Exception e1) {
                 e1.printStackTrace();
            }	
		}
    	
    	if (carPicUrl12 != null) {
    		File f2 = new File(carPicUrl12); 
    		if (!f2.exists()) {
    			ToastUtil.toast(this,"送修人照片文件丢失,请重新拍照");
				return;
			}
    		try {
   	            	String icons2 = Base64.encodeToString(Bitmap2Bytes(tempBitmap122), Base64.DEFAULT);
   	            	jdcInfo.setSxr_base64(icons2);
   	        } catch (Exception e1) {
   	                e1.printStackTrace();
   	        }	
		}
    	
    	if (carPicUrl13 != null) {
    		File f3 = new File(carPicUrl13); 
    		if (!f3.exists()) {
    			ToastUtil.toast(this,"车辆带牌照片文件丢失,请重新拍照");
				return;
			}
    		try {
   	            	String icons2 = Base64.encodeToString(Bitmap2Bytes(tempBitmap133), Base64.DEFAULT);
   	            	jdcInfo.setCph_base64(icons2);
   	        } catch (Exception e1) {
   	                e1.printStackTrace();
   	        }	
		}

    	Log.d("----测试数据climage_base64:",jdcInfo.getClimage_base64()+"");
    	Log.d("----测试数据getCph_base64:",jdcInfo.getCph_base64()+"");
    	Log.d("----测试数据getSfz_base64:",jdcInfo.getSfz_base64()+"");
    	Log.d("----测试数据getSxr_base64:",jdcInfo.getSxr_base64()+"");

		// The bean is wrapped by MyApplication into an AppDataBean before upload.
		submit(MyApplication.getAppDataBeanInstance(this,jdcInfo));
	}

	//提交登记，电动车登记（DdcAddActivity）改用 DdcTask
	protected void submit(AppDataBean appDataBean){
		// The task runs on the app's shared fixed thread pool instead of AsyncTask's default
		// serial executor.
		new MotoTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,appDataBean);
	}

	/**
	 * 打开身份证自动读取信息
	 */
	private void openIdCardAuto() {
		// Request code 101 is what onActivityResult matches for the reader's name and idnum
		// extras.
		posReadCardUtil.getIdCardInfo(101);
	}


    //Bitmap转换为byte[]
	public byte[] Bitmap2Bytes(Bitmap bm){  
		// PNG is lossless, so Android ignores the quality argument. The bytes are the full scaled
		// bitmap, not the compressed file on disk.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();  
	}

	/**
	 * 设置比如内容在状态下方，背景是状态栏颜色，4.4以上可设置
	 * @param activity
	 * @param on
	 */
	private static void setTranslucentStatus(Activity activity, boolean on) {
		// Sets or clears only the translucent-status bit and leaves every other window flag as it
		// was; onCreate always passes true.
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
	 * 以下是身份证
	 */

	@Override
	public void getDataSuccess(Object object, String tag) {
		// Only the "ocrToken" response installs the OCR helper. Other tags are ignored.
		if (AllUtil.matchString(tag) && tag.equals("ocrToken") ){
			/**
			 * 百度读取身份证工具类初始化 参考 {@link GetIdCardInfoUtil}
			 */
			posReadCardUtil.setBaiduUtil(new GetIdCardInfoUtil(this, this, this));
		}
	}

	/**
	 * Only a failure tagged "ocrToken" is shown to the user. Other tags and empty tags are
	 * ignored.
	 */
	@Override
	public void getDataFailure(String errorMsg, String tag) {
		if (AllUtil.matchString(tag) ){
			if (tag.equals("ocrToken")) {
				AllUtil.tip(this, "身份证识别授权失败：" + errorMsg);
			}
		}
	}

	/**
	 * The reply comes back asynchronously through getDataSuccess or getDataFailure with the tag
	 * "ocrToken".
	 */
	public void getOcrToken() {
		Api.getInstance().getBaiduOcrToken(this,this, "ocrToken");
	}

	@Override
	public void getResult(boolean idCardType, IDCardResult idCardResult) {

		// Only an ID-card result fills the fields. Otherwise the callback changes nothing. The ID
		// number is upper-cased, as in save.
		if (idCardType) {
			final String name = AllUtil.getSelfValue(idCardResult.getName().getWords());//姓名
			final String idnum = AllUtil.getSelfValue(idCardResult.getIdNumber().getWords());//证件号

			EditTextSxrxm.setText(name);
			EditTextSxrzjh.setText(AllUtil.getSelfValue(idnum).toUpperCase());
		}
	}

}
