/*
 * Binds to a face-comparison service chosen by POS type. Once connected, it has the service
 * compare an identity-card record with a live face capture, then shows a success or failure dialog
 * holding both pictures. The POS type read at construction picks both the service bound in bind()
 * and the file the captured face is read from in getFaceBitmap(). startConnectService() must run
 * before startFaceDetect(), which quietly returns until onServiceConnected sets isConnect. Results
 * come in through compareResultListener, the CompareFaceListener callback this object gives to
 * CompareFaceResultUtil, and that object is passed to the service with each comparison.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;

import com.norvinor.jdcm.i.CompareFaceListener;
import com.norvinor.jdcm.idreader.FailDialog;
import com.norvinor.jdcm.idreader.SuccDialog;
import com.minofen.mechanic.MechanicService;
import com.minofen.mechanic.data.IdentityBean;

import java.io.File;
import java.text.DecimalFormat;

public class PosFaceDetectUtil implements CompareFaceListener {

        private Context context;
        private Activity activity;

        /**
         * Only the connection callbacks change this flag. startFaceDetect does nothing while it is
         * false.
         */
        private boolean isConnect = false;
        private MechanicService posService;//刷脸验证人脸识别service
        private ServiceConnection serviceConnection;

        private CompareFaceResultUtil resultUtil;
        private SuccDialog successDialog;
        private FailDialog failDialog;
        /**
         * Holds the last record passed to startFaceDetect. Its head image is the first photo in
         * either dialog.
         */
        private IdentityBean datas;

        private PosReadCardUtil readCardUtil;
        /**
         * Read once in the constructor. It selects the service in bind() and the image path in
         * getFaceBitmap().
         */
        private int posType;


    public PosFaceDetectUtil(Context context) {
            this.context = context;
            activity=(Activity) context;
            posType=readCardUtil.getPosType();
        // posType is set before CompareFaceResultUtil is built, because it is passed to it.
        resultUtil = new CompareFaceResultUtil(context,posType, this);
    }

    public void startConnectService() {
        // The connection is created here so bind() has one to pass. Calling bind() before
        // startConnectService() would pass a null connection.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                isConnect = true;
                // The binder is turned into the MechanicService interface that startFaceDetect
                // calls through.
                posService = MechanicService.Stub.asInterface(service);

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isConnect = false;
                posService=null;
            }
             };
        bind();
    }

    public void bind() {

        Intent intent=new Intent();
        //不同类型的POS绑定不同的服务
        switch (posType){

            // Type 3 names only an action and is made explicit through
            // IntentUtil.getExplicitIntent. If no match is found, nothing is bound and isConnect
            // stays false.
            case 3:
                intent.setAction("com.minofen.pos.service");
                Intent dstIntent = IntentUtil.getExplicitIntent(context, intent);
                if (dstIntent != null) {
                    Intent i = new Intent(dstIntent);
                    activity.bindService(i, serviceConnection, 1);
                }
                break;
            // Types 1 and 2 name both the package and the action directly. Any other type binds
            // nothing.
            case 1:
                intent.setPackage("com.landicorp.corgi.idservice");
                intent.setAction("com.landicorp.idcard.IDCardService");
                activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                break;
            case 2:
                intent.setAction("minofen_mechanic_service");
                intent.setPackage("com.minofen.mechanic.aidl");
                activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                break;

        }


    }

    /**
     * 开启人脸验证
     *
     * @param datas 身份证信息
     */
    public void startFaceDetect(IdentityBean datas) {

        // A null record and an unconnected service both return without telling the caller.
        if (datas == null) {
            return;
        }
        if(!isConnect){
            return;
        }
        // The record is stored before the call so the dialogs can show its head image when the
        // result comes back.
        this.datas = datas;
        try {

            // A remote failure is only printed and logged; no dialog appears.
            posService.compareIdentityFace(datas, resultUtil);
        } catch (RemoteException e) {
            e.printStackTrace();
            AllUtil.printMsg("人脸比对异常==" + e.getMessage());
        }
    }

    @Override
    public void compareResultListener(int errorCode, double score, int posType, boolean matched) {
        // Only errorCode 0 leads to a dialog, with matched choosing success or failure. Any other
        // code is only logged.
        if (errorCode == 0) {
            if (matched) {
                //比对成功显示比对成功界面
                showSuccessDialog();
            }else {
                showFailDialog();

            }
        } else {
            AllUtil.printMsg("比对失败 错误代码：" + errorCode );
        }
    }

    private void showSuccessDialog() {
        // A success dialog left open from an earlier result is closed first, so only one is shown
        // at a time.
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
            successDialog = null;
        }

        final Bitmap bitmap = getFaceBitmap();
        // If the capture file can't be read, no dialog is shown at all.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

          successDialog = new SuccDialog(context);
        DecimalFormat df = new DecimalFormat("######0.00");
        successDialog.setMessage("验证成功");
        successDialog.setPhoto1Bitmap(this.datas.getHeadImg());
        successDialog.setPhoto2Bitmap(bitmap);
          successDialog.setYesOnclickListener("确定", new SuccDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The capture bitmap is recycled only when the user confirms, so it stays valid
                // while the dialog shows it.
                successDialog.dismiss();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        });
          successDialog.show();



    }

    private void showFailDialog() {
        // Mirrors the success path: an open failure dialog is closed first, and a missing capture
        // shows nothing.
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
            failDialog = null;
        }

        final Bitmap bitmap = getFaceBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        failDialog = new FailDialog(context);

        DecimalFormat df = new DecimalFormat("######0.00");
        failDialog.setMessage("验证失败");
        failDialog.setPhoto1Bitmap(this.datas.getHeadImg());
        failDialog.setPhoto2Bitmap(bitmap);
        failDialog.setYesOnclickListener("确定", new FailDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // As in the success dialog, the bitmap is recycled only after the user presses the
                // button.
                failDialog.dismiss();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        });
        failDialog.show();

    }


    /**
     * 不同设备拍摄的人脸图片存放位置不一样，需要单独处理
     *
     * @return
     */
    public Bitmap getFaceBitmap() {
        Bitmap bitmap = null;
        try {

                // Each POS type reads a fixed file. POS_LANDI reads /sdcard/IDCard/capture.jpg,
                // POS_XIN_GUO_DU reads credlink/face_success_hack.jpg on external storage, and
                // POS_OTHER reads faceCompare/face_success_pic.jpg there. Any other type returns
                // null.
                if (posType == PosReadCardUtil.POS_LANDI) {
                    bitmap = BitmapFactory.decodeFile("/sdcard/IDCard/capture.jpg");
                } else if (posType == PosReadCardUtil.POS_XIN_GUO_DU) {
                    String imgFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "credlink" + File.separator;
                    String imgPath =imgFolderPath+ "face_success_hack.jpg";
                    bitmap = BitmapFactory.decodeFile(imgPath);   //人脸图片
                } else if (posType == PosReadCardUtil.POS_OTHER) {
                    String imgFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "faceCompare" + File.separator;
                    String imgPath =imgFolderPath+ "face_success_pic.jpg";

                    bitmap = BitmapFactory.decodeFile(imgPath);   //人脸图片

                }
        } catch (Throwable e) {
            // Any Throwable while reading, including out-of-memory errors, is printed and null is
            // returned, which makes both dialogs skip showing.
            e.printStackTrace();
        }
        return bitmap;
    }









}
