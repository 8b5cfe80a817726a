/*
 * Runs an ID card read through PosReadCardUtil, optionally followed by a face comparison, and
 * returns the result to the caller. initPage decides whether a comparison is required. initData
 * then builds the util with this activity as its listeners and starts the service connection.
 * posServiceConnectSuccess starts the read, and posReadIdcardOk shows the name and number and
 * keeps the result Intent. A successful compareResult saves through btnInfo with result code 100,
 * while a failed one restarts face detection.
 */
package com.norvinor.jdcm.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.modelactivity.ModelActiviy;
import com.norvinor.jdcm.i.CompareResultListener;
import com.norvinor.jdcm.i.GetAllIdcardInfoListener;
import com.norvinor.jdcm.i.GetPosIdcardInfoResultListener;
import com.norvinor.jdcm.i.PosServiceConnectListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.PosReadCardUtil;
import com.minofen.mechanic.data.IdentityBean;

public class PosReadIdCardUtilActivity extends ModelActiviy implements GetPosIdcardInfoResultListener, PosServiceConnectListener, CompareResultListener, GetAllIdcardInfoListener{

    int pageFrom;
    private PosReadCardUtil posReadCardUtil;

    TextView tvName,tvCardNum,tvCompare;

	ImageView logo;

private boolean isNeedCompare;

	public void initPage() {
		setPageTitle("读取身份证");
		// Comparison is forced on for the ShangHai setting, for region code "31" or for pageFrom
		// 1; in all other cases the stored setting decides. Without comparison the info button
		// gets the save label. With comparison, tvCompare stays hidden until a card has been read.
		isNeedCompare=MyApplication.getInstance().getInfoutil().isNeedCompareFace();
		if(MyApplication.getInstance().getInfoutil().isShangHai()||MyApplication.getInstance().getQuyuCode().equals("31")){
			isNeedCompare=true;
		}
		if(pageFrom==1){
			isNeedCompare=true;

		}
		if(!isNeedCompare){
			setInfoText("保存");
		}else {
			tvCompare.setVisibility(View.GONE);
		}
		initData();
	}

	private int posType;
	@Override
	public void initData(){

		// This activity is passed as all three constructor listeners and is also set as the
		// compare and full-info listener.
		posReadCardUtil=new PosReadCardUtil(context,this,this,this);
		posReadCardUtil.setCompareResultListener(this);
		posReadCardUtil.setGetAllIdcardInfoListener(this);
		posType=	posReadCardUtil.getPosType();
		Log.d("获取pos机类别",posType+"");

		// POS_XIN_GUO_DU selects the n5 icon. Every other type gets the default icon.
		if(posType==PosReadCardUtil.POS_XIN_GUO_DU){
			logo.setImageResource(R.drawable.read_idcard_n5_icon);
		}else {
			logo.setImageResource(R.drawable.read_idcard_icon);
		}
		// The read starts only in posServiceConnectSuccess, once this connection completes.
		posReadCardUtil.startConnectService();
	}


	public void startReadIdcardInfo(){
		posReadCardUtil.startReadIdcard();
	}

	@Override
	public void posReadIdcardFail(String msg) {

	}

	@Override
	public void postData(int isSuc) {

	}

	private Intent resultIntent;
	@Override
	public void posReadIdcardOk(IdentityBean idCardInfo, Intent intent) {
		// Kept for btnInfo and getAllIdentyInfoListener. With pageFrom 1, the whole IdentityBean
		// is also attached as cardInfo.
		resultIntent=intent;
		if(pageFrom==1){
			intent.putExtra("cardInfo",idCardInfo);
		}
		String name=getSelfValue(idCardInfo.getIDName());
		String idnum=getSelfValue(idCardInfo.getIDNumber());

		resultIntent.putExtra("idnum",idnum);
		resultIntent.putExtra("name",name);

		tvName.setText(name);
		tvCardNum.setText(idnum);
		if(isNeedCompare){
			tvCompare.setVisibility(View.VISIBLE);
		}
	}



	void tvCompare() {
		posReadCardUtil.startFaceDetect();
	}


	@Override
	protected void onDestroy() {
		// The service is unbound before super.onDestroy runs.
		posReadCardUtil.disbindService();
		super.onDestroy();
	}

	@Override
	public void posServiceConnectSuccess() {
		startReadIdcardInfo();
	}

	@Override
	public void compareResult(boolean isSuccess) {
		if(isSuccess){
			btnInfo();
		}else {
			tvCompare();
		}
	}

	void btnInfo() {
		// Saving needs both a result Intent from a read and a successful read reported by the
		// util. Otherwise a tip is shown and the screen stays open.
		if(resultIntent!=null){

			if(posReadCardUtil.isGetIdcardInfoSuccess()){
				setResult(100,resultIntent);
				finish();
			}else {
				tip("未获取到身份证信息，不能保存。");
			}
		}else {
			tip("未获取到身份证信息，不能保存。");
		}
	}

	@Override
	public void getAllIdentyInfoListener(IdentityBean bean) {

		// Relies on posReadIdcardOk having set resultIntent first, and replaces any cardInfo extra
		// added there.
		resultIntent.putExtra("cardInfo",bean);

	}
}
