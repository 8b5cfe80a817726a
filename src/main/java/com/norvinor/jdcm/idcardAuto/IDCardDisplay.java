/*
 * Displays identity-card fields and a card image that arrive as intent extras. onCreate reads each
 * extra once, reformats the birth date and sex for display, decodes the image and enlarges it if
 * needed, then wires the back button. The back button returns the launching intent to the caller
 * with result code 1.
 */
package com.norvinor.jdcm.idcardAuto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvinor.jdcm.R;

public class IDCardDisplay extends Activity {
	EditText ev_name, ev_number, ev_address, ev_Nation, ev_Sex, ev_Birth;
	Button btnBack;

	String idCardNum;
	String idCardName;
	String idCardAddress;
	String idCardNation;
	char idCardSex;
	String idCardBirth;
	Bitmap idCardImg;

	ImageView ivCardImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.idcard_auto_display);

		ev_name = (EditText) findViewById(R.id.idName);
		ev_number = (EditText) findViewById(R.id.idNumber);
		ev_address = (EditText) findViewById(R.id.idAddress);
		ev_Nation = (EditText) findViewById(R.id.idNation);
		ev_Sex = (EditText) findViewById(R.id.idSex);
		ev_Birth = (EditText) findViewById(R.id.idBirth);

		Intent itn = getIntent();
		idCardNum = itn.getStringExtra("idCardNum");
		idCardName = itn.getStringExtra("idCardName");
		idCardAddress = itn.getStringExtra("idCardAddress");
		idCardNation = itn.getStringExtra("idCardNation");
		// Falls back to '无' when the extra is absent; that value is not '男', so the sex field then
		// shows '女'.
		idCardSex = itn.getCharExtra("idCardSex", '无');
		idCardBirth = itn.getStringExtra("idCardBirth");

		ev_name.setText(idCardName);
		ev_number.setText(idCardNum);
		ev_address.setText(idCardAddress);
		ev_Nation.setText(idCardNation);
		// Expects at least eight characters in yyyyMMdd order: "19900105" is sliced at 0-4, 4-6
		// and 6-8 into "1990年01月05日".
		ev_Birth.setText(idCardBirth.substring(0,4)+"年"+idCardBirth.substring(4,6)+"月"+idCardBirth.substring(6,8)+"日");
		// Any value other than '男' is shown as '女'.
		if(idCardSex=='男'){
			ev_Sex.setText(""+'男');
		}else{
			ev_Sex.setText(""+'女');
		}

		byte[] byte_img = itn.getByteArrayExtra("idCardImg");
		idCardImg = BitmapFactory.decodeByteArray(byte_img, 0,
				byte_img.length);
		int screen_width = getResources().getDisplayMetrics().widthPixels;
		int raw_width = idCardImg.getWidth();
		int raw_height = idCardImg.getHeight();
		// Only enlarges, never shrinks: a 540-pixel-wide image on a 1080-pixel screen gets scale
		// 2.0 on both axes, keeping its aspect ratio, and becomes 1080 wide. Wider images keep
		// their size and rely on CENTER_INSIDE to fit.
		if (screen_width > raw_width) {
			float scaleWidth = ((float) screen_width / (float) raw_width);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			idCardImg = Bitmap.createBitmap(idCardImg, 0, 0, raw_width,
					raw_height, matrix, true);
		}

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new ClickEvent());
		ivCardImg = (ImageView) findViewById(R.id.imgCard);
		ivCardImg.setImageBitmap(idCardImg);
		ivCardImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}


	class ClickEvent implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == btnBack) {
				// Hands back result code 1 together with the original intent, so the caller's
				// onActivityResult receives the same extras it sent.
				IDCardDisplay.this.setResult(1,IDCardDisplay.this.getIntent());
				IDCardDisplay.this.finish();
			}
		}
	}
}
