/*
 * Dialog whose texts and listeners are stored in fields and copied onto the views in onCreate.
 * onCreate runs on the first show, so changes made after that do not reach the views.
 */
package com.norvinor.jdcm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.StringUtil;

/**
 * 提示框：标题、提示内容和两个按钮（与 ListDialog 相同，只是列表换成文字）。
 * 标题、内容和按钮文字在 show() 之前设置。
 */
public class WarnDialog extends Dialog {

	private Button yes,no;
	private TextView titleTv;
	private TextView messageTv;

	private String titleStr;//标题文字
	private String messageStr;//提示内容
	private String noStr,yesStr;//取消按钮，确定按钮
	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;

	/**
	 * A null label keeps the earlier one, but the listener is always replaced, so passing null
	 * clears it.
	 */
	public void setNoOnclickListener(String noStr, onNoOnclickListener onNoOnclickListener) {
		if (noStr != null) {
			this.noStr = noStr;
		}
		this.noOnclickListener = onNoOnclickListener;
	}
	public void setYesOnclickListener(String yesStr, onYesOnclickListener onYesOnclickListener) {
		if (yesStr != null) {
			this.yesStr = yesStr;
		}
		this.yesOnclickListener = onYesOnclickListener;
	}
	/**
	 * 只显示确定按钮，在 show() 之后调用
	 */
	public void showOneBtn(boolean is){
		// Passing false changes nothing, and nothing here makes the no button visible again.
		if(is)
			no.setVisibility(View.GONE);
	}
	public WarnDialog(Context context) {
		super(context, R.style.MyDialog);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.warn_dialog);
		// 按钮不会自动关闭对话框，由监听里调用 dismiss()
		this.setCanceledOnTouchOutside(false);
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		titleTv = (TextView) findViewById(R.id.title);
		messageTv = (TextView) findViewById(R.id.message);
		// Title and message are checked only for null, so an empty string clears the layout text.
		// Button labels skip empty strings and keep the layout's own labels.
		if(titleStr != null)
			titleTv.setText(titleStr);
		if(messageStr != null)
			messageTv.setText(messageStr);
		if(!StringUtil.isEmpty(yesStr))
			yes.setText(yesStr);
		if(!StringUtil.isEmpty(noStr))
			no.setText(noStr);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(yesOnclickListener != null){
					yesOnclickListener.onYesClick();
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(noOnclickListener != null){
					noOnclickListener.onNoClick();
				}
			}
		});
	}
	/**
	 * This overload takes a String, so calls with a String argument use it instead of
	 * Dialog.setTitle(CharSequence). It only stores the text for onCreate.
	 */
	public void setTitle(String titStr){
		this.titleStr = titStr;
	}
	public void setMessage(String message){
		this.messageStr = message;
	}
	public interface onNoOnclickListener {
		void onNoClick();
	}
	public interface onYesOnclickListener {
		void onYesClick();
	}
}
