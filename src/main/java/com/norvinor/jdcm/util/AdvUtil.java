/*
 * Routes a tap on a configured entry, described by an AdvBean, to a screen, a dialog or a web
 * page. control first checks for overdue service fees. It then requires a non-null bean and a jump
 * flag accepted by isCanJump. A jump type of "native" selects a built-in screen or dialog by
 * native_type code "1" to "14". Any other jump type opens the bean's web URL through goWebPage.
 * The tips shown along the way all go through AllUtil.tip on context.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.AgreementActivity;
import com.norvinor.jdcm.activity.DdcAddActivity;
import com.norvinor.jdcm.activity.JdcAddActivity;
import com.norvinor.jdcm.activity.JdcSearchResultActivity;
import com.norvinor.jdcm.activity.MotoAddActivity;
import com.norvinor.jdcm.activity.MyHomePageActivity;
import com.norvinor.jdcm.activity.N5ReadCardActivity;
import com.norvinor.jdcm.activity.PoliceCheckActivity;
import com.norvinor.jdcm.activity.PosReadCardActivity;
import com.norvinor.jdcm.activity.QRcodeActivity;
import com.norvinor.jdcm.activity.QuotationActivity;
import com.norvinor.jdcm.activity.RepairRegistListActivity_;
import com.norvinor.jdcm.activity.ShuaKaActivity;
import com.norvinor.jdcm.activity.UploadPicActivity;
import com.norvinor.jdcm.activity.WebViewActivity;
import com.norvinor.jdcm.activity.XysbActivity;
import com.norvinor.jdcm.bean.AdvBean;
import com.norvinor.jdcm.pos.ReadBMCardActivity;
import com.norvinor.jdcm.posK9.ReadCardK9Activity;
import com.norvinor.jdcm.view.JdcSearchView;
import com.norvinor.jdcm.zxing.activity.CaptureActivity;

public class AdvUtil {
    /**
     * context builds intents and dialogs and starts the screens for some codes; activity starts
     * the others and owns the NFC dispatch. Codes "2" and "7" also require context itself to be an
     * Activity.
     */
    private Context context;
    private Activity activity;
    public AdvUtil(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
    }
    /**
     * Request codes passed to CaptureActivity, so the results of a plain scan and a PC-login scan
     * can be told apart.
     */
    public static final int  SCAN_CODE = 1;
    public static final int  SCAN_CODE_LOGIN_PC = 11;
    //服务费过期提示
    public void showOverDateTip(){
        AllUtil.tip(context,"服务费过期，请及时缴纳");
    }
    //判断是否可以跳转
    public boolean isCanJump(String isJump){
        // A value that fails AllUtil.matchString, or equals "0", shows "敬请期待" and blocks the jump.
        // Any other value allows it.
        if(AllUtil.matchString(isJump)){
            if(isJump.equals("0")){
                AllUtil.tip(context,"敬请期待");
                return false;
            }else{
                return true;
            }
        }else {
            AllUtil.tip(context,"敬请期待");
            return false;
        }
    }
    public boolean isJumpNative(String jumpType){
        // An exact, case-sensitive match on "native". Anything else is treated as a web jump by
        // control.
        if(AllUtil.matchString(jumpType) && jumpType.equals("native")){
            return true;
        }else{
            return false;
        }
    }
    public void control(AdvBean bean, boolean isOverDate) {
        // Checked before the bean, so an overdue account sees only the fee tip, even with a null
        // bean.
        if (isOverDate) {
            showOverDateTip();
            return;
        }
        if(AllUtil.isNotNull(bean)){
            String is_jump = bean.getIs_jump();
            // icon_title is read here, but only code "10" uses it.
            String icon_title = bean.getIcon_title();
            if(isCanJump(is_jump)){
                if(isJumpNative(bean.getJump_type())){
                    String nativeType = bean.getNative_type();
                    if(AllUtil.matchString(nativeType)){
                        AllUtil.printMsg("native type ==" +nativeType);
                        // Codes are compared as exact strings. A code outside "1" to "14" matches
                        // no branch, and the tap does nothing.
                        if(nativeType.equals("1")){
                            //读卡，按设备型号选择读卡页面
                            NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(context);
                            if (defaultAdapter != null) {
                                defaultAdapter.disableForegroundDispatch(activity);
                            }
                            // Model prefixes are tried in the order APOS, N5, K9, then the
                            // ProjectUtil.isPos check, with ShuaKaActivity as the fallback. The
                            // first match wins.
                            if (Build.MODEL.startsWith("APOS")) {
                                Intent intent = new Intent();
                                intent.setClass(context, ReadBMCardActivity.class);
                                activity.startActivity(intent);
                            } else if (Build.MODEL.startsWith("N5")) {
                                Intent intent =new Intent(context,N5ReadCardActivity.class);
                                activity.startActivity(intent);
                            } else if (Build.MODEL.startsWith("K9")) {
                                activity.startActivity(new Intent(context, ReadCardK9Activity.class));
                            } else if(ProjectUtil.isPos()) {
                                Intent intent =new Intent(context,PosReadCardActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Intent intent =new Intent(context,ShuaKaActivity.class);
                                activity.startActivity(intent);
                            }
                        }
                        else if(nativeType.equals("2")){
                            //扫码
                            if(context instanceof Activity){
                                PhoneUtil.cameraCheck((Activity) context, new Runnable() {
                                    @Override
                                    public void run() {
                                        CaptureActivity.startActivity((Activity) context, SCAN_CODE);
                                    }
                                });
                            }
                        }
                        else if(nativeType.equals("3")){
                            Intent intent = new Intent(context,JdcSearchResultActivity.class);
                            // Opens the search results screen for a result under request code 0,
                            // with is_qc set to "2".
                            intent.putExtra("is_qc", "2");
                            activity.startActivityForResult(intent, 0);
                        }
                        else if(nativeType.equals("4")){
                            Intent intent = new Intent(context,JdcAddActivity.class);
                            // Opens the car-add screen in "caradd" mode, with vehicle scanning
                            // allowed and fromPage 3, also for a result under request code 0.
                            intent.putExtra("flag", "caradd");
                            intent.putExtra("canScanVehicle", true);
                            intent.putExtra("fromPage", 3);
                            activity.startActivityForResult(intent, 0);
                        }
                        else if(nativeType.equals("5")){
                            //上传图片
                            Intent intent  = new Intent(context, UploadPicActivity.class);
                            activity.startActivity(intent);
                        }
                        else if(nativeType.equals("6")){
                            //车辆维修查询
                            View view = LayoutInflater.from(context).inflate(R.layout.view_jdc_search, null);
                            JdcSearchView searchView = new JdcSearchView(view);
                            // Cancel has a null listener, so it only dismisses the dialog.
                            new AlertDialog.Builder(context)
                                    .setView(view)
                                    .setTitle("车辆维修查询")
                                    .setNegativeButton("取消",null)
                                    .setPositiveButton("查询",new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The positive button closes the dialog either way. A
                                            // start date after the end date therefore only shows a
                                            // tip, and the user must open the query again.
                                            if (searchView.checkTime()) {
                                                Intent intent = new Intent(context,JdcSearchResultActivity.class);
                                                intent.putExtra("car_no", searchView.getCarNo());
                                                intent.putExtra("start_date", searchView.getStartDate());
                                                intent.putExtra("end_date", searchView.getEndDate());
                                                intent.putExtra("is_qc", searchView.getIsQc());
                                                activity.startActivityForResult(intent, 0);
                                            } else {
                                                AllUtil.tip(context,"开始时间不能大于结束时间");
                                            }
                                        }
                                    } ).show();
                        }
                        else if(nativeType.equals("7")){
                            //扫码登录PC
                            if(context instanceof Activity){
                                PhoneUtil.cameraCheck((Activity) context, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same flow as code "2", but with SCAN_CODE_LOGIN_PC, so
                                        // the caller can route the result to PC login.
                                        CaptureActivity.startActivity((Activity) context, SCAN_CODE_LOGIN_PC);
                                    }
                                });
                            }
                        }
                        else if(nativeType.equals("8")){
                            //其他车辆维修
                            View view = LayoutInflater.from(context).inflate(R.layout.activity_other_car, null);
                            // The dialog is kept so that each choice can close it after starting
                            // its add screen.
                            Dialog dialog =  new AlertDialog.Builder(context)
                                    .setView(view)
                                    .setTitle("其他车辆维修" ).show();
                            // Both views come from the inflated layout held in view, which the
                            // shown dialog uses as its content.
                            TextView motoAdd = (TextView) view.findViewById(R.id.motoAdd);
                            TextView ddcAdd = (TextView) view.findViewById(R.id.ddcAdd);
                            motoAdd.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(context,MotoAddActivity.class));
                                    dialog.dismiss();
                                }
                            });
                            ddcAdd.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(context,DdcAddActivity.class));
                                    dialog.dismiss();
                                }
                            });
                        }
                        else if (nativeType.equals("9")) {
                            //已同意协议则进入我的主页，否则先进入协议页
                            if((Boolean)SharePreferenceUtil.getInstance(context).get("IS_AGREE",false)){
                                MyHomePageActivity.actionStart(context);
                            }else {
                                AgreementActivity.actionStart(context);
                            }
                        }else if (nativeType.equals("10")) {
                            // The title extra is added only when icon_title is non-empty;
                            // otherwise the list screen starts without one.
                            RepairRegistListActivity_.IntentBuilder_  intentBuilder_  =  RepairRegistListActivity_.intent(context);
                            if(!TextUtils.isEmpty(icon_title)){
                                intentBuilder_.extra("title",icon_title) ;
                            }
                            intentBuilder_.start();
                        }else if(nativeType.equals("11")){
                            // Codes "11" to "14" start their screens through context rather than
                            // activity.
                            Intent intent = new Intent(context, PoliceCheckActivity.class);
                            context.startActivity(intent);
                        }else if(nativeType.equals("12")){ //跳转到歇业申报
                            Intent intent = new Intent(context, XysbActivity.class);
                            context.startActivity(intent);
                        }else if(nativeType.equals("13")){  //询价报价
                            context.startActivity(new Intent(context, QuotationActivity.class));
                        }else if(nativeType.equals("14")){  //跳转二维码
                            Intent intent = new Intent(context, QRcodeActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }else{
                    // Non-native jumps open web_url only when it passes AllUtil.matchString. The
                    // title goes through AllUtil.getSelfValue first.
                    String web_url = bean.getWeb_url();
                    String web_title = bean.getWeb_title();
                    if(AllUtil.matchString(web_url)){
                        goWebPage(web_url, AllUtil.getSelfValue(web_title));
                    }
                }
            }
        }
    }
    /**
     * Hands url and title to WebViewActivity as extras of the same names, started from context.
     */
    public void goWebPage(String url, String title) {
        Intent it = new Intent();
        it.putExtra("url", url);
        it.putExtra("title", title);
        it.setClass(context, WebViewActivity.class);
        context.startActivity(it);
    }
}
