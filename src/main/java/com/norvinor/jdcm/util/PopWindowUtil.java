/*
 * Shows one full-screen tip popup over an Activity and keeps it in a shared static field, so a new
 * call or dismiss() closes the earlier one. The "noagain" button stores "1" through
 * MyApplication.setshuakatishiflag and then closes the popup; the "know" button only closes it.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;

public class PopWindowUtil {
	private static PopupWindow popupWindow;

	public static void popShuakatishi(final Context context, int parents) {
		// Closes a popup still showing from an earlier call, so the static field holds only one
		// popup.
		dismiss();


		final Activity activity = (Activity) context;
		//要在此弹出pop
		View popview=activity.getLayoutInflater().inflate(R.layout.pop_shuakatishi, null);
		// parents is a layout resource id; its inflated view is not attached, so the decor view anchors the popup.
		View parentview=activity.getLayoutInflater().inflate(parents, null);

		popupWindow = new PopupWindow(popview, new PhoneUtil(context).getWidth(), new PhoneUtil(context).getHeight(), true);
		popupWindow.setFocusable(false);
		// Nothing is shown over a finishing Activity, but the button listeners below are still
		// attached.
		if (!activity.isFinishing()) {
			popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}

		TextView tv_know=popview.findViewById(R.id.know);
		TextView tv_noagain=popview.findViewById(R.id.noagain);


		tv_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				popupWindow.dismiss();

			}
		});
		tv_noagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					MyApplication.getInstance(context).setshuakatishiflag("1");
					popupWindow.dismiss();

			}
		});

	}




	/**
	 * 关闭POP窗口
	 */
	public static void dismiss() {
		// The field is cleared only when the popup is showing. A popup closed by its own buttons
		// stays referenced until the next call.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

}
