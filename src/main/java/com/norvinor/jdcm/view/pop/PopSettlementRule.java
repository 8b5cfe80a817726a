/*
 * Shows a popup holding the settlement-rule layout at four fifths of the window width, and dims
 * the host activity's window while it is shown. The constructor works out both widths before it
 * inflates the view, so findView can use the narrow width, and setPopWidth can later switch to the
 * full width. Each show override sets the activity window alpha to 0.5, and dismiss sets it back
 * to 1.
 */
package com.norvinor.jdcm.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.GetWindowSize;

public class PopSettlementRule extends PopupWindow
{
	private Context context;
	private View view;
	private GetWindowSize getWindowSize;
	private Activity activity;
	private int scw, realwidth;

	public PopSettlementRule(Context context,Activity activity) 
	{
		this.context=context;
		//获取窗口宽高
		if(getWindowSize==null){
			getWindowSize=new GetWindowSize(context);
			realwidth=getWindowSize.getWindowWidth();
			int shortwidth=realwidth * 4/5;
			scw=shortwidth;
		}
		this.activity=activity;
		// This must run after scw is set, because findView uses scw as the popup width.
		findView();
		setAnimationStyle(R.style.popwin_anim_style);
	}

	private void findView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		view  = inflater.inflate(R.layout.veiw_settlement_rule, null);
		this.setContentView(view );// 设置弹出窗体的View
		this.setWidth(scw);// 设置弹出窗体的宽
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
		this.setFocusable(true);// 设置弹出窗体可点击
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 设置pop宽度
	 */
	public void setPopWidth() {
		// Switches from the four-fifths width chosen at construction to the full window width
		// measured then.
		this.setWidth(realwidth);// 设置弹出窗体的宽
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 */
	public void setAlph(float alph) {
		// Changes the alpha of the whole activity window. A value of 0.5 dims everything behind
		// the popup, and 1 restores full opacity.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alph;// 0.0-1.0
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Restores the activity window after every dismissal, so the screen does not stay dimmed.
		setAlph(1f);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// findView sets view during construction, so this check normally passes and the window is
		// dimmed.
		if(AllUtil.isNotNull(view)){
			setAlph(0.5f);
		}
	}
	
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		if(AllUtil.isNotNull(view)){
			setAlph(0.5f);
		}
	}
}
