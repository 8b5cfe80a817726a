/*
 * Looks up one rental car through "appZlGetCarInfo", then either opens the car-return screen or
 * fills in a car selection card. The constructors differ in which views they bind, in a fixed
 * array order; the (context, type) form binds none. doInBackground posts the caller's AppDataBean,
 * keeps the raw JSON in resultstr and returns the parsed AppResultBean. onPostExecute picks a
 * branch from the data list size and the type. The selection branch loads the car image on a
 * separate thread and hands it through the bmp field to uiHandler, which sets car_pic.
 */
package com.norvinor.jdcm.zl.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.view.WarnDialog;
import com.norvinor.jdcm.zl.activity.HcInfoActivity;

import gawd.util.encrypt.FJGAEncrypt;

/**
 * 租赁车辆信息
 */

public class GetCarInfoTask extends AsyncTask<AppDataBean, Integer, AppResultBean> {

	private Context context;

	/**
	 * Compared only with "2"; any other value, including null, takes the selection branch in
	 * onPostExecute.
	 */
	private String type;// 2.还车
	private TextView clxh;// 车辆型号
	private TextView clpp;// 车辆品牌
	private TextView cllx;// 车辆类型
	private ImageView car_pic;// 车辆图片
	private LinearLayout clxz_img;// 车辆选择-图
	private LinearLayout clxz_text;// 车辆选择-文
	private TextView name;// 姓名
	private TextView idnum;// 证件号
	private TextView phone;// 手机号
	private TextView start_date;// 开始日期
	private TextView end_date;// 结束日期
	private TextView ddh;// 订单号
	private TextView  result;// 结果
	private TextView  image_id;// image_id
	private TextView bz1,bz2,car_id;

	private static final String METHOD = "appZlGetCarInfo";

	private boolean check = false;

	/**
	 * Written on the background thread, then read by the posted Runnable and by onPostExecute,
	 * which forwards it as the "result" extra.
	 */
	private String resultstr;

	public GetCarInfoTask(Context context,String type ) {
this.type=type;
		this.context = context;

	}
	/**
	 * vi needs at least 14 views in exactly this order; a view of the wrong class fails its cast.
	 */
	public GetCarInfoTask(Context context,String type, View... vi) {
this.type = type;
		this.context = context;

		this.clpp = (TextView) vi[0];
		this.clxh = (TextView) vi[1];
		this.cllx = (TextView) vi[2];
		this.car_pic = (ImageView) vi[3];
		this.clxz_img = (LinearLayout) vi[4];
		this.clxz_text = (LinearLayout) vi[5];
        this.name= (TextView) vi[6];
        this.idnum= (TextView) vi[7];
        this.phone= (TextView) vi[8];
        this.start_date= (TextView) vi[9];
        this.end_date= (TextView) vi[10];
        this.ddh= (TextView) vi[11];
        this.result= (TextView) vi[12];
        this.image_id= (TextView) vi[13];
	}
	/**
	 * vi needs at least 10 views in this order. type stays null here, so onPostExecute uses the
	 * selection branch, the one that reads bz1, bz2 and car_id.
	 */
	public GetCarInfoTask(Context context, View... vi) {
		this.context = context;
		this.clpp = (TextView) vi[0];
		this.clxh = (TextView) vi[1];
		this.cllx = (TextView) vi[2];
		this.car_pic = (ImageView) vi[3];
		this.clxz_img = (LinearLayout) vi[4];
		this.clxz_text = (LinearLayout) vi[5];
		this.bz1 = (TextView) vi[6];
		this.bz2 = (TextView) vi[7];
		this.image_id = (TextView) vi[8];
		this.car_id = (TextView) vi[9];

	}

	@Override
	protected AppResultBean doInBackground(AppDataBean... beans) {
		if(!check)
			return null;

		//显示进度条
		this.publishProgress(0);

		// Only the first bean is used, and it is changed in place.
		AppDataBean appDataBean = beans[0];
		appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
		appDataBean.setMethod(METHOD);
		
		try {
			
	
		    // Any exception from posting, parsing or reading the state is caught below and gives
		    // null.
		    resultstr = HttpclientUtil.post(context, appDataBean);
			
			AppResultBean responseData = JacksonUtil.parseObj(resultstr, AppResultBean.class);
			// The result TextView is bound only by the 14-view constructor; post() runs the
			// setText on the view's UI thread, since this method runs in the background.
			if (responseData.getState() == 100 && result!=null) {
				result.post(new Runnable() {
					@Override
					public void run() {
						result.setText(resultstr);
					}
				});
			}
			return responseData; 

		} catch (Exception e) {

			e.printStackTrace();
			return null;

		}
		
	}

	@Override
	protected void onPostExecute(AppResultBean result) {
        MyApplication.progressDialogDismiss();

        // A null or non-100 result only closes the dialog, with no message.
        if ((result!=null)&&(result.getState() == 100)) {
            // An empty data list means the car is not in the expected pool. For type "2" the
            // message names the rented-out pool, otherwise the pool of cars waiting to be rented.
            if (result.getDataList().size()==0){
				if ("2".equals(type)){
					final WarnDialog warnDialog=  new WarnDialog(context);
					warnDialog.setTitle("温馨提示");
					warnDialog.setMessage("该车辆不在在租车辆库中，请重新选择！");
					warnDialog.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {

							warnDialog.dismiss();
						}
					});
					warnDialog.show();
					warnDialog.showOneBtn(true);
				}else {

					final WarnDialog warnDialog=  new WarnDialog(context);
					warnDialog.setTitle("温馨提示");
					warnDialog.setMessage("该车辆不在待租车辆库中，请重新选择！");
					warnDialog.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {

							warnDialog.dismiss();
						}
					});
					warnDialog.show();
					warnDialog.showOneBtn(true);
				}

            }else{
				if("2".equals(type)) {// 2.还车

				// context must be an Activity for this cast; the return screen receives the full
				// raw JSON plus image_id.
				Intent intent = new Intent(context, HcInfoActivity.class);
			    intent.putExtra("result", resultstr);
				intent.putExtra("image_id", result.getDataListValue("image_id"));
				((Activity)context).startActivity(intent);

				}else {

					bz1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dd_green));
					bz1.setText("");
					bz2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dd_blue));

					image_id.setText(result.getDataListValue("image_id"));
					car_id.setText(result.getDataListValue("carid"));
					// Swaps the image placeholder for the text panel that the fields below fill.
					clxz_text.setVisibility(View.VISIBLE);
					clxz_img.setVisibility(View.GONE);
					clpp.setText(result.getDataListValue("clpp"));
					clxh.setText(result.getDataListValue("clxh"));
					cllx.setText(result.getDataListValue("cllx"));

					// 在子线程中加载车辆图片，再交给uiHandler显示
					new Thread(new Runnable() {
						@Override
						public void run() {

							// The URL is the configured load_image_url plus "?image_id=" and the
							// id, e.g. base + "?image_id=42". bmp is set before the message is
							// sent, so the handler reads the new bitmap.
							bmp = BitmapUtil.urlToBitmap(MyApplication.getInstance(context).getLoad_image_url() + "?image_id=" + result.getDataListValue("image_id"));
							uiHandler.sendEmptyMessage(0);
						}
					}).start();




				}
            }
        }
	}

	@Override
	protected void onPreExecute() {

		this.check = true;

	}

	private Bitmap bmp = null;

	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs the task, so the task
	 * must be constructed on the UI thread for car_pic to be set there.
	 */
	public Handler uiHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					car_pic.setImageBitmap(bmp);
					break;
			}
			// Returning false lets the message also reach Handler.handleMessage, which does
			// nothing by default.
			return false;
		}
	});
	@Override
	protected void onProgressUpdate(Integer... values) {

		super.onProgressUpdate(values);

		MyApplication.progressDialogShow(context, "数据提交中...");
	}

}
