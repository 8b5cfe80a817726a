/*
 * A text ticker that shows one string at a time and rotates through a list on a timer. setData
 * installs this view as the factory for the two TextView children, sets slide animations, marks
 * the ticker running and starts a Handler runnable. The runnable shows the next string and reposts
 * itself every delayTime ms while the ticker is running. Detaching the view removes the pending
 * callback, and reattaching reposts it while the running flag is still set. stopRun clears the
 * flag, so the chain stops at its next run. Tapping the visible text reports the matching string
 * and its index to the ActionListener.
 */
package com.norvinor.jdcm.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.i.ActionListener;

import java.util.List;

/**
 * 自定义 TextSwitcher
 * 加入数据，自动轮播，item 可点击事件
 */
public class MyTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {
	private Context context;
	/**
	 * Delay in milliseconds, used both before the first string appears and between changes.
	 */
	private int delayTime = 2000;
	private List<String> mDatas;
	private ActionListener listener;

	public MyTextSwitcher(Context context) {
		super(context);
		init(context);
	}

	public MyTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}
	private boolean isRuning;
	private boolean isSetlistener;
	/**
	 * Grows by one on every tick and is reduced modulo the list size. With 3 strings, ticks 0, 1,
	 * 2, 3 show items 0, 1, 2, 0.
	 */
	private int index;

	private Handler handler = new Handler();

	/**
	 * setFactory runs only once, because a second call would add more than the two children a
	 * ViewSwitcher allows and throw. Each call restarts the single runnable via startRun.
	 */
	public void setData(List<String> datas) {
		this.mDatas = datas;
		if (!isSetlistener) {
			setFactory(this);
			isSetlistener = true;
		}
		startAnimation();
		setRuning(true);
		startRun();
	}

	public Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (context == null) {
				setRuning(false);
				runnable = null;
				handler = null;
				return;
			}

			// The repost only happens inside this branch. Stopping, a null list or an empty list
			// ends the chain until startRun is called again.
			if ((context != null) && isRuning() && (mDatas != null) && (mDatas.size() > 0)) {
				int index_ = index++ % mDatas.size();
				if ((mDatas.size() > index_) && getNextView() != null) {
					setText(mDatas.get(index_));
					if ((handler != null) && (runnable != null)) {
						handler.postDelayed(runnable, delayTime);
					}
				}
			}

		}
	};

	/**
	 * 开始轮播
	 */
	public void startRun() {
		// Removing first stops repeated setData calls or reattaches from stacking several chains
		// that would advance faster than delayTime.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, delayTime);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rotation resumes only if it was running before detach. The next string appears after one
		// full delay.
		if (isRuning() && (handler != null) && (runnable != null)) {
			startRun();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * 停止
	 */
	public void stopRun() {
		setRuning(false);
		stopAnimation();
	}

	/**
	 * 多于一条数据时设置切换动画
	 */
	public void startAnimation() {
		// With a single string, no animations are set. Animations set by an earlier multi-item
		// list stay in place.
		if (mDatas != null && mDatas.size() > 1) {
			setInAnimation(context, R.anim.gonggao_enter);
			setOutAnimation(context, R.anim.gonggao_exit);
		}
	}

	/**
	 * 停止动画
	 */
	public void stopAnimation() {
	    clearAnimation();
	}

	/**
	 * 此方法返回的是你想进行setText 的 Object ，比如TextView，ImageView
	 */
	@Override
	public View makeView() {
		// Called by setFactory, once for each of the two children the switcher alternates between.
		if (context != null) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			TextView t = new TextView(context);
			t.setLayoutParams(lp);
			t.setGravity(Gravity.CENTER_VERTICAL);
			t.setTextSize(14);
			t.setLines(1);
			t.setSingleLine(true);
			t.setEllipsize(TextUtils.TruncateAt.END);
			t.setTextColor(getResources().getColor(R.color.indexTextColor));
			t.setOnClickListener(this);
			return t;
		}
		return null;
	}
	public void setRuning(boolean runing) {
		this.isRuning = runing;
	}

	public boolean isRuning() {
		return isRuning;
	}

	@Override
	public void onClick(View v) {
		String message = null;
		if (v != null) {
			TextView tv = (TextView) v;
			if (tv != null) {
				message = tv.getText().toString();
			}
		}
		// The match is by text, so duplicate strings report the first index. For example, tapping
		// "a" in ["a","b","a"] reports index 0. Nothing is reported without a listener.
		if (message != null && !message.equals("") && mDatas != null && mDatas.size() > 0) {
			for (int i = 0; i < mDatas.size(); i++) {
				String s = mDatas.get(i);
				if (message.equals(s) && listener != null) {
					listener.onAction(s, i);
					return;
				}
			}

		}
	}
	public void setListener(ActionListener listener) {
		this.listener = listener;
	}
}
