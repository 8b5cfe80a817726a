/*
 * Full-screen ad pager that cycles through the ADInfo list passed in the intent extra "data". A
 * ViewPager shows the ads, a dot row mirrors the selected page, and a weakly referencing Handler
 * advances the page after each ad's show_time seconds, or 3 seconds when that is zero. While an ad
 * with look == 1 is shown and isAllLook is false, the close button is hidden, a seconds countdown
 * runs, a transparent touch layer turns short taps into ad clicks, and back is swallowed. Dragging
 * the pager pauses the timer and returning to idle restarts it with the selected ad's timing.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.HomeAdListAdapter;
import com.norvinor.jdcm.bean.ADInfo;
import com.norvinor.jdcm.util.ZakjCommonUtils;
import com.hss01248.dialog.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AdActivity extends Activity {

    private ViewPager viewPager;//显示广告图片
    private LinearLayout touchView,viewPagerIndicator;//透明层，阻止广告图片的点击事件，根据情况设置不拦截点击事件：
    private View closeAd;//关闭广告的按钮
    private TextView countDownView;//广告的倒计时显示

    /**
     * One list shared by the adapter, the click handler and the timer; it is only appended to, in
     * setData.
     */
    private List<ADInfo> adInfos = new ArrayList<>();
    private ArrayList<ImageView> dotViewsList = new ArrayList<>();
    private HomeAdListAdapter adapter;
    private MyHandler myHandler;
    private MyPageChangeListener pageChangeListener;
    /**
     * Set by onPageSelected and used as the index into adInfos for clicks and timing.
     */
    private int pageSelectedPosition = 0;
    /**
     * Only ever set to true, so once every forced countdown is over, later ads show the close
     * button and back works again.
     */
    private boolean isAllLook = false;
    /**
     * Fallback page time in milliseconds, used when an ad's show_time is 0.
     */
    private static final long LOOP_DUR = 3000;


    /**
     * Launch helper; a null or empty list leaves the pager empty and the timer never starts.
     */
    public static void startActivity(Context context,ArrayList<ADInfo> data){
        Intent intent = new Intent(context,AdActivity.class);
        intent.putParcelableArrayListExtra("data",data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        viewPager = findViewById(R.id.viewPager);
        touchView = findViewById(R.id.touchView);
        closeAd = findViewById(R.id.closeAd);
        viewPagerIndicator = findViewById(R.id.viewPagerIndicator);
        adapter = new HomeAdListAdapter(this);
        viewPager.setAdapter(adapter);
        pageChangeListener = new MyPageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        myHandler = new MyHandler(this);
        // Returns true for every event, so while this layer is visible the pager below gets no
        // swipes and only taps reach the ad.
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tx = 0;
                        ty = 0;
                        isMove = false;
                        startTime = System.currentTimeMillis();// 记录开始时间
                        mLastX = motionEvent.getRawX();
                        mLastY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Total movement is summed per axis in absolute pixels; three moves of 10
                        // px on x give tx = 30, which exceeds 25 and marks the gesture as a move.
                        int dx = (int) (motionEvent.getRawX() - mLastX);
                        int dy = (int) (motionEvent.getRawY() - mLastY);
                        tx = tx + Math.abs(dx);
                        ty = ty + Math.abs(dy);
                        mLastX = motionEvent.getRawX();
                        mLastY = motionEvent.getRawY();
                        if (tx > 25 || ty > 25) {// 累计移动不超过25像素仍然判定是点击事件
                            isMove = true;
                            mLastX = motionEvent.getRawX();
                            mLastY = motionEvent.getRawY();
                            int left = (int) mLastX;
                            int top = (int) mLastY;
                            mLastX = left;
                            mLastY = top;
                        } else {
                            isMove = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();// 记录结束时间

                        // 记录结束时间,并计算时间间隔
                        if (!isMove && (endTime - startTime) < 200) {
                            // A tap counts as a click only with no move detected and under 200 ms
                            // from down to up; e.g. 150 ms with tx = 12 opens the ad, 250 ms does
                            // not.
                            clickCurrentAd();
                            return true;
                        }
                        break;
                }

                return true;
            }
        });
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        countDownView = findViewById(R.id.countDownView);
        // setData runs only for a non-empty list, so jumpToNextAdInfo's modulo never divides by
        // zero.
        if(getIntent()!=null){
            ArrayList<ADInfo> data = getIntent().getParcelableArrayListExtra("data");
            if(data!=null&&!data.isEmpty())
            setData(data);
        }
    }


    /**
     * 处理当前显示广告的点击
     */
    private void clickCurrentAd() {
        // The ad under pageSelectedPosition receives the click.
        if (adInfos.isEmpty()) return;
        ADInfo adInfo = adInfos.get(pageSelectedPosition);
        ZakjCommonUtils.handleAdClick(adInfo);

    }
    /**
     * Touch-tracking state for the layer above; each ACTION_DOWN resets the sums and the move
     * flag.
     */
    private long startTime = 0;
    private long endTime = 0;
    private boolean isMove;
    private float mLastX;
    private float mLastY;
    private float tx = 0, ty = 0;

    private void setData(ArrayList<ADInfo> data) {
        // The adapter is handed the same list, dots start with index 0 selected, and the first
        // timer starts 500 ms later from a post on the pager.
        adInfos.addAll(data);
        adapter.setData(adInfos);
        addSelectPointUI(adInfos.size(),0);
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                startLoopPlayAdImg();
            }
        },500);

    }

    /**
     * 添加点的
     *
     * @param len 点的数量
     * @param curIndex 当前显示的点
     */
    public void addSelectPointUI(int len,int curIndex) {
        // Rebuilds the dots from scratch, so repeated calls leave no stale views.
        dotViewsList.clear();
        viewPagerIndicator.removeAllViews();
        for (int i = 0; i < len; i++) {
            ImageView itemView = new ImageView(this);
            if (i == curIndex) {
                itemView.setImageResource(R.drawable.btn_ad_person_slider_item_on);
            } else {
                itemView.setImageResource(R.drawable.btn_ad_person_slider_item);
            }
            // Each dot is a 6 dp square with a 4 dp left gap; with zero or one dot the row is
            // hidden below.
            int size = ScreenUtil.dip2px(6);
            int marginLeft = ScreenUtil.dip2px(4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = marginLeft;
            viewPagerIndicator.addView(itemView, params);
            dotViewsList.add(itemView);
        }
        if (dotViewsList.size() <= 1) {
            viewPagerIndicator.setVisibility(View.GONE);
        } else {
            viewPagerIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳向下一张图片
     */
    private void jumpToNextAdInfo() {
        // Wraps to the first ad after the last; with 3 ads, index 2 moves to 0.
        int currentItem = (pageSelectedPosition + 1) % adInfos.size();
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCallbackForHandler();
    }

    /**
     * 控制handler播放广告图片的开关
     */
    public void pauseLoopPlayAdImg() {
        // Message 1 is the only kind sent, and it means "advance one page".
        myHandler.removeMessages(1);
    }

    /**
     * 每次播放一张图片的时间间隔，实现切换图片
     */
    public void startLoopPlayAdImg() {
        // Clearing first keeps a single pending advance, since this runs from setData and again on
        // every idle scroll state.
        myHandler.removeMessages(1);
        if(adInfos.isEmpty())return;
        ADInfo adInfo = adInfos.get(pageSelectedPosition);
        // The forced countdown only applies until isAllLook is set; after that every ad takes the
        // else branch.
        if (adInfo.look == 1&&!isAllLook) {//1=强制倒计时
            touchView.setVisibility(View.VISIBLE);
            closeAd.setVisibility(View.GONE);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setText(adInfo.show_time + "");
            countDown(adInfo.show_time);
        } else {
            isAllLook = true;
            touchView.setVisibility(View.GONE);
            closeAd.setVisibility(View.VISIBLE);
            countDownView.setVisibility(View.GONE);
        }
        // Delay is show_time in seconds times 1000, e.g. 5 gives 5000 ms; 0 falls back to
        // LOOP_DUR.
        myHandler.sendEmptyMessageDelayed(1,adInfo.show_time == 0 ? LOOP_DUR : adInfo.show_time * 1000);


    }

    private void countDown(int show_time) {
        // interval emits 0, 1, 2 … one second apart starting at once, take caps it at show_time
        // items, and map turns the ticks into show_time minus tick, so 3 shows 3, 2, 1 and
        // completes after the third item.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(show_time) //获取时间长度
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return show_time - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //操作UI主要在UI线程
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Only the countdown that finishes while the last ad is selected shows
                        // close and sets isAllLook; on earlier ads the page timer moves on
                        // instead.
                        if (adInfos.size()-1 == pageSelectedPosition) {
                            closeAd.setVisibility(View.VISIBLE);
                            countDownView.setVisibility(View.GONE);
                            isAllLook = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        countDownView.setText(String.valueOf(aLong));
                    }
                });

    }


    /**
     * Drops every pending message so no page change is posted after the activity is destroyed.
     */
    public void removeCallbackForHandler() {
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static with a weak reference, so queued messages do not keep the activity alive; a message
     * arriving after it is collected is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AdActivity> activityWeakReference;

        public MyHandler(AdActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AdActivity homeActivity = activityWeakReference.get();
            if (homeActivity == null) return;
            homeActivity.jumpToNextAdInfo();
        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The position is stored before the idle state restarts the timer, so
            // startLoopPlayAdImg reads the newly selected ad.
            pageSelectedPosition = position;
            int dotSize = dotViewsList.size();
            for (int i = 0; i < dotSize; i++) {
                Log.d("XXX", "MyPageChangeListener onPageSelected: " + position + " i=" + i);
                if (i == position) {
                    dotViewsList.get(i).setImageResource(R.drawable.btn_ad_person_slider_item_on);
                } else {
                    dotViewsList.get(i).setImageResource(R.drawable.btn_ad_person_slider_item);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {


            // A drag cancels the pending advance and returning to idle schedules a new one; the
            // page change from jumpToNextAdInfo also ends in idle, which keeps the loop going.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    startLoopPlayAdImg();
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    pauseLoopPlayAdImg();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:

                    break;
            }

        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while a forced countdown is still pending, so the ad cannot be left
        // early that way.
        if (keyCode == KeyEvent.KEYCODE_BACK&&!isAllLook) {
            return true;//不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
    }
}
