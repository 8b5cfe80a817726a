/*
 * Shows a paged list of records for one vehicle, identified by the cjh, cph and hpzl intent
 * extras. onCreate first calls initView to read the extras and bind the views, then styles the
 * action bar and status bar, and finally asks initWzData for page 1. Each pull-to-load from the
 * list calls onLoad, which raises the shared currentpage and requests the next page. initWzData
 * packs the extras, the page and the decrypted DWCODE into a WeizhangBean and runs a WeizhangTask
 * on MyApplication.FIXED_THREAD_POOL_EXECUTOR. That task receives the list, the three total views
 * and the image.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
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
import com.norvinor.jdcm.autoload.PullableListView;
import com.norvinor.jdcm.bean.WeizhangBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.WeizhangTask;
import com.norvinor.jdcm.util.AppPosDataBean;

import gawd.util.encrypt.FJGAEncrypt;

public class WeizhangDetailActivity extends AppCompatActivity implements PullableListView.OnLoadListener
{   
    private PullableListView wz_detail_list;
    private TextView total_score,total_money,total_num;
    private ImageView wuweizhang_img;
    private boolean isload=false;
    /**
     * This is static, so every instance shares the page number. onCreate puts it back to 1 before
     * the first request, so a screen starts from the first page, and onDestroy does too.
     */
    public static int currentpage=1;
	private String cjh,cph,hpzl;//车架号，车牌号，号牌种类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weizhang);
        // initView must run before initWzData, because the request reads cjh, cph and hpzl and the
        // task is handed the views found here.
        initView();

		  getSupportActionBar().setElevation(0);
		  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	      getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
	      getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	      View mCustomView = getSupportActionBar().getCustomView();
	      TextView title=(TextView) mCustomView.findViewById(R.id.title);
	      LinearLayout  back= (LinearLayout) mCustomView.findViewById(R.id.back);
	      // Tapping the custom back area closes the screen with finish().
	      back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	      title.setText(R.string.title_car_info_activity); 
	      
	     // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep an opaque status bar;
	     // the tint manager below then colours the area behind it with index_head.
	     if (Build.VERSION.SDK_INT >= 19) { 
	    	 setTranslucentStatus(this, true); 
	    	 } 
	      SystemBarTintManager tintManager = new SystemBarTintManager(this); 
	      tintManager.setStatusBarTintEnabled(true); 
	      tintManager.setStatusBarTintResource(R.color.index_head);//通知栏所需颜色
	      
	     
	  	currentpage=1;
	  	// Only this first request passes isload as false; onLoad passes true, and the task
	  	// receives the flag unchanged.
	  	initWzData(false);
    }
    
    private void initView()
    {
    	cjh=getIntent().getStringExtra("cjh");
    	cph=getIntent().getStringExtra("cph");
    	hpzl=getIntent().getStringExtra("hpzl");
    		
    	total_score=(TextView)findViewById(R.id.total_score);
    	total_money=(TextView)findViewById(R.id.total_money);
    	total_num=(TextView)findViewById(R.id.total_num);
    	
    	wuweizhang_img=(ImageView)findViewById(R.id.wuweizhang_img);
        wz_detail_list=(PullableListView)findViewById(R.id.wz_detail_list);
        // Registering this activity makes the list call onLoad when it asks for more rows.
        wz_detail_list.setOnLoadListener(this);
    }
    
    /**
     * Builds one request for the page held in currentpage and runs it off the main thread; the
     * parameter, not the field, is what reaches WeizhangTask.
     */
    private void initWzData(boolean isload)
    {
    	WeizhangBean resultBean=new WeizhangBean();
    	resultBean.setCjh(cjh);
    	resultBean.setCar_no(cph);
    	resultBean.setHpzl(hpzl);
    	resultBean.setData_style(0);
    	resultBean.setCurrentpage(currentpage);
    	resultBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(this).getDWCODE()));
	   	 	
		AppPosDataBean info = MyApplication.getAppPosDataBeanInstance(this, resultBean);
		WeizhangTask wzt=new WeizhangTask(this, wz_detail_list,1,total_score,total_money,total_num,wuweizhang_img,isload);
	 	wzt.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentpage=1;
     
    }
    
    //设置状态栏为半透明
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

	@Override
	public void onLoad(PullableListView PullableListView) {

		// Pages rise by one per load request, so after two pulls the third request asks for page
		// 3.
		currentpage++;
		initWzData(true);
		
	}
}
