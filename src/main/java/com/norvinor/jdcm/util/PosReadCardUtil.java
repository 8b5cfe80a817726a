/*
 * Reads identity-card data and runs face comparison on POS terminals, and hands phones over to a
 * GetIdCardInfoUtil. The device kind is fixed in each constructor from the build model.
 * startConnectService binds the matching remote service, and the connection callback stores
 * posService and sets isConnect. startReadIdcard asks that service for card data, which comes back
 * through the GetPosIdcardInfoListener callbacks here; a successful read fills identityData and
 * resultIntent. startFaceDetect then compares the stored card against a captured face, and
 * compareResultListener writes the outcome onto resultIntent as the activity result and shows a
 * dialog.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.norvinor.jdcm.activity.PosReadIdCardUtilActivity_;
import com.norvinor.jdcm.i.CompareFaceListener;
import com.norvinor.jdcm.i.CompareResultListener;
import com.norvinor.jdcm.i.GetAllIdcardInfoListener;
import com.norvinor.jdcm.i.GetPosIdcardInfoListener;
import com.norvinor.jdcm.i.GetPosIdcardInfoResultListener;
import com.norvinor.jdcm.i.PosServiceConnectListener;
import com.norvinor.jdcm.idreader.FailDialog;
import com.norvinor.jdcm.idreader.SuccDialog;
import com.minofen.mechanic.MechanicService;
import com.minofen.mechanic.data.IdentityBean;

import java.io.File;
import java.text.DecimalFormat;

public class PosReadCardUtil implements CompareFaceListener, GetPosIdcardInfoListener{

    /**
     * Device kinds returned by getPosType. bindService and getFaceBitmap switch on them, and PHONE
     * gets neither a remote service nor a face image.
     */
    public static final int PHONE = 0;
    public static final int POS_LANDI = 1;
    public static final int POS_XIN_GUO_DU = 2;
    public static final int POS_OTHER = 3;
    /**
     * Only the service connection callbacks change this flag. startFaceDetect does nothing while
     * it is false.
     */
    private boolean isConnect = false;
    private GetPosIdcardInfoResultListener listener;
    /**
     * Holds the card from the last successful read, or whatever setIdentityData stored. A failed
     * read does not clear it; getIdentityData hides it through isGetIdcardInfoSuccess instead.
     */
    private IdentityBean identityData;
    private boolean isGetIdcardInfoSuccess = false;
    private boolean isCompareSuccess = false;
    private Activity activity;
    private Context context;
    private ProgressDialog progressDialog;
    private MechanicService posService;
    private ServiceConnection serviceConnection;
    private FailDialog failDialog;
    private SuccDialog successDialog;
    private int posType;
    private GetIdCardInfoUtil baiduUtil;
    private CompareResultListener compareResultListener;
    private GetAllIdcardInfoListener getAllIdcardInfoListener;
    private PosServiceConnectListener serviceConnectListener;
    /**
     * The intent built on a successful read. setCompareResult adds the comparison flag to it, so
     * one result carries both the card data and the outcome.
     */
    private Intent resultIntent;

    public PosReadCardUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        posType = getPosType();
    }

    public PosReadCardUtil(Context context, Activity activity, GetPosIdcardInfoResultListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        posType = getPosType();
    }

    public PosReadCardUtil(Context context, Activity activity, GetPosIdcardInfoResultListener listener, PosServiceConnectListener serviceConnectListener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.serviceConnectListener = serviceConnectListener;
        posType = getPosType();
    }

    /**
     * The checks run in order, so a model prefix wins over ProjectUtil.isPos. A model starting
     * "APOS" gives POS_LANDI, one starting "N5" gives POS_XIN_GUO_DU, any other POS gives
     * POS_OTHER, and everything else gives PHONE.
     */
    public int getPosType() {
        if(Build.MODEL.startsWith("APOS")) {
            return POS_LANDI;
        } else if(Build.MODEL.startsWith("N5")) {
            return POS_XIN_GUO_DU;
        } else if(ProjectUtil.isPos()){
            return POS_OTHER;
        } else {
            return PHONE;
        }
    }

    //启动pos机服务
    public void startConnectService() {
        // The connection object is created here and not in bindService, so a bind needs this
        // method to have run first.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                isConnect = true;
                posService = MechanicService.Stub.asInterface(iBinder);
                // serviceConnectListener hears only of a non-null stub, so a caller waiting on it
                // gets a usable posService.
                if(posService != null && serviceConnectListener != null) {
                    serviceConnectListener.posServiceConnectSuccess();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                isConnect = false;
                posService = null;
            }
        };

        bindService();
    }

    //绑定pos机中服务
    public void bindService() {
        // With no activity nothing is bound, and isConnect stays false.
        if(activity == null){
            return;
        }
        Intent intent = new Intent();
        switch (posType) {
            // Phones have no remote reader, so nothing is bound and no connection callback ever
            // fires.
            case PHONE:
                break;
            case POS_LANDI:
                intent.setPackage("com.landicorp.corgi.idservice");
                intent.setAction("com.landicorp.idcard.IDCardService");
                activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                break;
            case POS_XIN_GUO_DU:
                intent.setAction("minofen_mechanic_service");
                intent.setPackage("com.minofen.mechanic.aidl");
                activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                break;
            case POS_OTHER:
                intent.setAction("com.minofen.pos.service");
                // Only the action is known here. IntentUtil.getExplicitIntent resolves it to a
                // component, and when that returns null the bind is skipped without notice.
                Intent explicitIntent = IntentUtil.getExplicitIntent(context, intent);
                if(explicitIntent != null) {
                    Intent i = new Intent(IntentUtil.getExplicitIntent(context, intent));
                    activity.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
                }
                break;
            default:
                break;
        }
    }

    //解绑pos机服务
    public void disbindService() {
        // unbindService throws if the connection was never bound. That case is caught and ignored.
        if(serviceConnection != null && activity != null) {
            try {
                // isConnect and posService keep their values here, because onServiceDisconnected
                // runs when the remote process is lost, not on an unbind.
                activity.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    //开启身份证识别
    public void getIdCardInfo(int takeIdCard) {
        // Phones read the card through baiduUtil, which setBaiduUtil must have supplied. Other
        // devices open the reader activity with takeIdCard as the request code, so its result
        // arrives in the caller's onActivityResult.
        if(posType == PHONE) {
            if(baiduUtil != null) {
                baiduUtil.getFrontSide();
            } else {
                AllUtil.tip(context, "身份证识别未授权");
            }
        } else {
            PosReadIdCardUtilActivity_.intent(context).startForResult(takeIdCard);
        }
    }

    //开始读取身份证
    public void startReadIdcard() {
        // The dialog is shown before the remote call so that the status callbacks update its text
        // instead of opening another one.
        showReadCardLoading("请将身份证放在非接区域...");
        if (posService != null) {
            try {
                // The answer arrives asynchronously through posReadIdcardReading,
                // posReadIdcardSuccess or posReadIdcardFailure on this object, passed through
                // GetPosIdcardInfoUtil.
                posService.getIdentityInfo(new GetPosIdcardInfoUtil(activity, this));
            } catch (RemoteException e) {
                e.printStackTrace();
                AllUtil.printMsg("服务连接后，调用身份证信息异常==" + e.getMessage());
                posReadIdcardFailure(e.getMessage());
            }
        } else {
            // Without a bound service the failure path runs at once, so the listener still gets an
            // answer.
            posReadIdcardFailure("服务未连接");
        }
    }

    //身份证读取成功
    @Override
    public void posReadIdcardSuccess(IdentityBean identityBean) {
        Log.d("SSSS", "posReadIdcardSuccess");
        // Each field goes in under the key that readCardResult reads back.
        Intent intent = new Intent();
        intent.putExtra("idSignedDepartment", identityBean.getIDSignedDepartment());
        intent.putExtra("idEffectiveDate", identityBean.getIDEffectiveDate());
        intent.putExtra("idExpiryData", identityBean.getIDExpiryData());
        intent.putExtra("idCardNum", identityBean.getIDNumber());
        intent.putExtra("idCardName", identityBean.getIDName());
        intent.putExtra("idCardAddress", identityBean.getIDAddress());
        intent.putExtra("idCardNation", identityBean.getIDNation());
        intent.putExtra("idCardSex", identityBean.getIDSex());
        intent.putExtra("idCardBirth", identityBean.getIDBirthday());
        // The photo bytes travel as a hex string. readCardResult turns them back into bytes and
        // decodes them to a bitmap.
        intent.putExtra("idCardPhoto", ByteUtils.byteArray2HexString(identityBean.getIDImage()));
        // 101 and -1 are the request code and the Activity.RESULT_OK value that readCardResult
        // requires, so the bean gets filled. The bean is also stored on this same intent under
        // "posread".
        identityData = readCardResult(101, -1, intent);
        resultIntent = intent;
        dismissReadCardLoading();
        AllUtil.tip(context, "信息读取成功");
        // The flag is set before the listener runs, so a listener that calls getIdentityData
        // already sees the new data.
        isGetIdcardInfoSuccess = true;
        if(listener != null) {
            listener.posReadIdcardOk(identityData, intent);
        }
    }

    @Override
    public void posReadIdcardReading(int status) {
        // 1: waiting for a card, 2: card found and being read
        switch (status) {
            // Any other status is ignored, and the dialog keeps its current text.
            case 1:
                showReadCardLoading("正在寻卡...");
                break;
            case 2:
                showReadCardLoading("正在读取卡片信息...\n请勿移动卡片");
                break;
        }
    }

    @Override
    public void posReadIdcardFailure(String error) {
        AllUtil.printMsg("读取身份证失败error==" + error);
        dismissReadCardLoading();
        AllUtil.tip(context, "未读取身份证信息，请重试");
        // Only the flag drops and identityData stays as it was. getIdentityData therefore returns
        // null after a failure, even if an earlier read worked.
        isGetIdcardInfoSuccess = false;
        if(listener != null) {
            listener.posReadIdcardFail(error);
        }
    }

    /**
     * Returns an empty bean unless data is present, requestCode is 101 and resultCode is
     * RESULT_OK. When all three hold, each string extra is copied across, the hex photo becomes
     * bytes and a decoded head image, and the bean goes back onto data as "posread".
     */
    public IdentityBean readCardResult(int requestCode, int resultCode, Intent data) {
        IdentityBean identityBean = new IdentityBean();
        if (data != null && 101 == requestCode) {
            if (resultCode==Activity.RESULT_OK) {
                String name = getIntentValue("idCardName", data);
                String idCard = getIntentValue("idCardNum", data);
                String idCardPhoto = getIntentValue("idCardPhoto", data);
                String idSignedDepartment = getIntentValue("idSignedDepartment", data);
                String idEffectiveDate = getIntentValue("idEffectiveDate", data);
                String idExpiryData = getIntentValue("idExpiryData", data);
                String idCardAddress = getIntentValue("idCardAddress", data);
                String idCardNation = getIntentValue("idCardNation", data);
                String idCardSex = getIntentValue("idCardSex", data);
                String idCardBirth = getIntentValue("idCardBirth", data);
                identityBean.setIDName(name);
                identityBean.setIDNumber(idCard);
                identityBean.setIDSignedDepartment(idSignedDepartment);
                identityBean.setIDEffectiveDate(idEffectiveDate);
                identityBean.setIDExpiryData(idExpiryData);
                identityBean.setIDAddress(idCardAddress);
                identityBean.setIDNation(idCardNation);
                identityBean.setIDSex(idCardSex);
                identityBean.setIDBirthday(idCardBirth);
                identityBean.setIDImage(ByteUtils.hexString2ByteArray(idCardPhoto));
                identityBean.setHeadImg(BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length));
                data.putExtra("posread", identityBean);
            }
        }
        return identityBean;
    }

    private String getIntentValue(String key, Intent intent) {
        return AllUtil.getIntentValue(key, intent);
    }

    //启动人脸识别
    public void startFaceDetect() {
        // Returns without any tip when the service is not connected.
        if(!isConnect) {
            return;
        }
        // identityData is read directly, not through the success flag, so a bean from
        // setIdentityData or from an earlier read is compared as well.
        if(identityData != null) {
            try {
                // The result comes back through compareResultListener on this object, by way of
                // CompareFaceResultUtil.
                posService.compareIdentityFace(identityData, new CompareFaceResultUtil(context, posType, this));
            } catch (RemoteException e) {
                e.printStackTrace();
                AllUtil.printMsg("人脸比对异常==" + e.getMessage());
            }
        } else {
            AllUtil.tip(context, "请先读取身份证信息");
        }
    }

    public void showReadCardLoading(String message) {
        // A single dialog is created on first use and reused afterwards, so each new status
        // message replaces the old text.
        if(progressDialog == null && context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(AllUtil.getSelfValue(message));
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissReadCardLoading() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void compareResultListener(int errorCode, double score, int posType, boolean matched) {
        // A non-zero errorCode means the comparison itself did not run. In that case only the activity
        // result is set and no dialog is shown.
        if(0==errorCode){
            LogUtils.d("比对成功",errorCode+"");
            // setCompareResult runs before the dialog appears, so the activity result is already
            // in place if the user leaves through the dialog.
            if (matched){
                setCompareResult(true);
                showSuccessDialog();
                isCompareSuccess = true;
                Log.d("比对通过", "setCompareResult(true)");
            }else {
                setCompareResult(false);
                showFailDialog();
                LogUtils.d("不通过",matched+"");
                isCompareSuccess = false;
                Log.d("比对不通过", "setCompareResult(false)");
            }
        }else {
            AllUtil.printMsg("比对失败 错误代码："+errorCode);
            setCompareResult(false);
            isCompareSuccess = false;
            Log.d("比对失败 错误代码", "setCompareResult(false)");
        }
    }

    private void setCompareResult(Boolean passed) {
        // Without a successful read a fresh intent is used, and the result then carries only the
        // "photo" flag.
        Intent intent = resultIntent != null ? resultIntent : new Intent();
        intent.putExtra("photo", passed);
        // Result code 100 with the "photo" extra and the card data reaches the caller only when
        // this activity finishes.
        activity.setResult(100, intent);
    }

    private void showSuccessDialog() {
        // A dialog still showing from an earlier comparison is closed first, so two dialogs never
        // stack.
        if(successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
            successDialog = null;
        }
        // If no face image decodes, no dialog appears, and compareResultListener.compareResult is
        // not called for this comparison.
        final Bitmap bitmap = getFaceBitmap();
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        successDialog = new SuccDialog(context);
        final DecimalFormat df = new DecimalFormat("######0.00");
        successDialog.setMessage("验证成功");
        // The card photo sits beside the captured face. The card bitmap belongs to identityData
        // and is not recycled here.
        successDialog.setPhoto1Bitmap(identityData.getHeadImg());
        successDialog.setPhoto2Bitmap(bitmap);
        successDialog.setYesOnclickListener("确定", new SuccDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                successDialog.dismiss();
                if(bitmap != null && !bitmap.isRecycled()) {
                    // The captured face is recycled once the dialog closes; every comparison
                    // decodes a new one through getFaceBitmap.
                    bitmap.recycle();
                }
                if(compareResultListener != null) {
                    compareResultListener.compareResult(true);
                }
            }
        });
        successDialog.show();
    }

    private void showFailDialog() {
        if(failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
            failDialog = null;
        }
        final Bitmap bitmap = getFaceBitmap();
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        failDialog = new FailDialog(context);
        final DecimalFormat df = new DecimalFormat("######0.00");
        failDialog.setMessage("验证失败");
        failDialog.setPhoto1Bitmap(identityData.getHeadImg());
        failDialog.setPhoto2Bitmap(bitmap);
        // This button only reports false to compareResultListener; any new comparison is left to
        // that listener.
        failDialog.setYesOnclickListener("重新比对", new FailDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                failDialog.dismiss();
                if(bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if(compareResultListener != null) {
                    compareResultListener.compareResult(false);
                }
            }
        });
        // This button finishes the activity, which delivers the result that setCompareResult
        // already set.
        failDialog.setYesleftOnclickListener("上传照片", new FailDialog.onYesleftOnclickListener() {
            @Override
            public void onYesleftClick() {
                failDialog.dismiss();
                if(bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if(activity != null) {
                    activity.finish();
                }
            }
        });
        failDialog.show();
    }

    /**
     * Each terminal kind saves its captured face at its own fixed path. PHONE matches no branch
     * and gets null, as does a missing or unreadable file.
     */
    public Bitmap getFaceBitmap() {
        Bitmap bitmap = null;
        try {
            if (posType == POS_LANDI) {
                bitmap = BitmapFactory.decodeFile("/sdcard/IDCard/capture.jpg");
                Log.d("posType==POS_LANDI", bitmap + "");
            } else if (posType == POS_XIN_GUO_DU) {
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "credlink" + File.separator;
                String imagePath = filePath + "face_success_hack.jpg";
                bitmap = BitmapFactory.decodeFile(imagePath);
                Log.d("posType==POS_XIN_GUO_DU", bitmap + "");
            } else if (posType == POS_OTHER) {
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "faceCompare" + File.separator;
                String imagePath = filePath + "face_success_pic.jpg";
                bitmap = BitmapFactory.decodeFile(imagePath);
                Log.d("posType==POS_OTHER", bitmap + "");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bitmap;
    }

    public void setCompareResultListener(CompareResultListener listener) {
        this.compareResultListener = listener;
    }

    public IdentityBean getIdentityData() {
        // Returns null unless the last read succeeded, even when identityData holds a value.
        return isGetIdcardInfoSuccess ? identityData : null;
    }

    public boolean isCompareSuccess() {
        return isCompareSuccess;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public boolean isGetIdcardInfoSuccess() {
        return isGetIdcardInfoSuccess;
    }

    public void setBaiduUtil(GetIdCardInfoUtil baiduUtil) {
        this.baiduUtil = baiduUtil;
    }

    public void onBaiduResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1102 with RESULT_OK and non-null data is forwarded to baiduUtil; every
        // other result is ignored.
        if(requestCode == 1102 && resultCode == Activity.RESULT_OK && data != null) {
            if(baiduUtil != null) {
                baiduUtil.onActivityResult(requestCode, resultCode, data, "4");
            }
        }
    }

    public void releaseBaiduOCR() {
        if(baiduUtil != null) {
            baiduUtil.releaseCannera();
        }
    }

    public void setGetAllIdcardInfoListener(GetAllIdcardInfoListener listener) {
        this.getAllIdcardInfoListener = listener;
    }

    public void setIdentityData(IdentityBean identityData) {
        // The bean is stored without setting isGetIdcardInfoSuccess, so startFaceDetect can use it
        // while getIdentityData still returns null.
        this.identityData = identityData;
    }
}
