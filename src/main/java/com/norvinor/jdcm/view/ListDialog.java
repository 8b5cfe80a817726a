/*
 * A modal dialog that shows a title, a scrolling list of strings and yes/no buttons. The setters
 * only store values in fields, and onCreate copies them into the views, so call them before the
 * dialog is first shown. Button taps are passed to the optional callbacks, and the dialog does not
 * dismiss itself on a tap. Touching outside the dialog does not close it.
 */
package com.norvinor.jdcm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.StringUtil;

import java.util.List;

public class ListDialog extends Dialog {

	private Button yes,no;
	private TextView titleTv;
	private ListView list;

	private String titleStr;//标题文字
	private String noStr,yesStr;//取消按钮，确定按钮
	private List<String> listarray;
	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;

	private Context context;
	/**
	 * A null label keeps whatever text was stored or set in the layout before. A null listener
	 * makes the button do nothing when tapped.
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
	 * Uses the no button, which is only assigned during onCreate, so call this after the dialog
	 * has been created.
	 */
	public void showOneBtn(boolean is){
		if(is)
			no.setVisibility(View.GONE);
	}
	public ListDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.list_dialog);
		this.setCanceledOnTouchOutside(false);
		// initView must run first, because initData and initEvent both use the view fields it
		// assigns.
		initView();
		initData();
		initEvent();
	}
	private void initView() {
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		titleTv = (TextView) findViewById(R.id.title);
		list = (ListView) findViewById(R.id.list);
	}
	private void initEvent() {

		yes.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(yesOnclickListener != null){
					yesOnclickListener.onYesClick();
				}
			}
		});
		no.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(noOnclickListener != null){
					noOnclickListener.onNoClick();
				}
			}
		});
	}
	private void initData() {
		if(titleStr != null)
			titleTv.setText(titleStr);
		if(listarray!=null){
			// The list is copied into an array for the adapter, so later changes to the list are
			// not shown.
			String [] arr = new String[listarray.size()];
			listarray.toArray(arr);
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,R.layout.simple_list_item_1,arr);
			// The list height is fixed at 70 px per row, capped at four rows. For example, 3 items
			// give 210 px and 10 items give 280 px, and the extra rows scroll. With zero items,
			// the layout's own height is kept.
			int  count = listarray.size();
			if(count>0){
				if(count>4){
					count=4;
				}
				ViewGroup.LayoutParams params = list.getLayoutParams();
				params.height = count*70;
				list.setLayoutParams(params);
			}
			list.setAdapter(adapter);
		}
		// Null or empty labels leave the layout's default button text.
		if(!StringUtil.isEmpty(yesStr))
			yes.setText(yesStr);
		if(!StringUtil.isEmpty(noStr))
			no.setText(noStr);
	}
	public void setTitle(String titStr){
		this.titleStr = titStr;
	}
	/**
	 * Raw list stored by reference; its elements must be Strings, or toArray into a String[]
	 * throws ArrayStoreException.
	 */
	public void setList(List listarray){
		this.listarray = listarray;
	}
	public interface onNoOnclickListener {
		void onNoClick();
	}
	public interface onYesOnclickListener {
		void onYesClick();
	}
}
