/*
 * Runs the first screen of a new rental order. The user picks a car, then reads the renter's
 * identity from a POS card reader, the phone camera reader, or a nine-character electronic ID or
 * licence code. On POS devices the renter's face is then compared with the card photo before the
 * order moves on to ZcInfoActivity. Each result arrives asynchronously, through onActivityResult,
 * network listeners or face-compare callbacks, and is kept in shared fields such as identityBean,
 * photo, bitmap and rzhyResult that later steps and the final intent read. The visibility of the
 * car picker and the card-read rows serves as the screen's progress state, and numbered handler
 * messages start the follow-up background tasks.
 */
package com.norvinor.jdcm.zl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.PosReadIdCardActivity;
import com.norvinor.jdcm.bean.IDPersonBean;
import com.norvinor.jdcm.bean.OcrTypes;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.idcardAuto.IdCardAutoActivity;
import com.norvinor.jdcm.idcardAutoK9.IdCardAutoK9NewActivity;
import com.norvinor.jdcm.idcardAutoLandi.IdCardAutoPosNewActivity;
import com.norvinor.jdcm.idcardAutoN5.IdCardAutoN5NewActivity;
import com.norvinor.jdcm.idreader.ZlFailDialog;
import com.norvinor.jdcm.idreader.ZlSuccDialog;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.BaiduOcrTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.BitmapAndStringUtil;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.DeviceUtil;
import com.norvinor.jdcm.util.OcrCheckUtils;
import com.norvinor.jdcm.util.ProjectUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.view.ListDialog;
import com.norvinor.jdcm.view.WarnDialog;
import com.norvinor.jdcm.zl.bean.AddRzhyRecordBean;
import com.norvinor.jdcm.zl.bean.IdBean;
import com.norvinor.jdcm.zl.bean.JszZdryBean;
import com.norvinor.jdcm.zl.bean.YhxyBean;
import com.norvinor.jdcm.zl.task.AddRzhyRecordTask;
import com.norvinor.jdcm.zl.task.GetAlarmInfoTask;
import com.norvinor.jdcm.zl.task.IdTask;
import com.norvinor.jdcm.zl.task.JszZdryTask;
import com.norvinor.jdcm.zl.task.YhxyTask;
import com.minofen.mechanic.MechanicService;
import com.minofen.mechanic.OnCompareIdFaceListener;
import com.minofen.mechanic.data.IdentityBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZcActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * ll_one_car shows a single chosen car and ll_mult_car shows a multi-plate choice;
     * onActivityResult keeps exactly one of them visible after a car is picked.
     */
    private LinearLayout ll_one_car, ll_mult_car;
    private TextView cph;
    private TextView clpp;
    private TextView cllx;
    private TextView clxh;
    /**
     * While clxz_img is visible no car has been chosen yet. The back handlers and every
     * identity-read path test this view instead of a separate flag.
     */
    private LinearLayout clxz_img;
    private LinearLayout clxz_text;
    /**
     * Request code for ChooseCarActivity, matched in onActivityResult.
     */
    private static final int APOS_CHOOSE_CAR = 100;
    private LinearLayout cxxz;

    private ImageView dqsfz_img;
    private LinearLayout dqsfz_text;
    /**
     * Renter data in the form GetAlarmInfoTask receives through handler message 5. It is rebuilt
     * on every card read: by parseAsIDPersonBean on the electronic paths, and field by field for
     * request code 10.
     */
    private IDPersonBean idPersonBean;
    private ImageView id_pic;
    private TextView id_name;
    private TextView id_num;
    private LinearLayout rzhy_img;
    private LinearLayout rzhy_text;
    private TextView xypf;
    private TextView jszzt;
    private TextView whnum;
    private LinearLayout btn;
    private LinearLayout ckxq;
    private TextView no_btn;
    private TextView yes_btn;
    /**
     * bitmap is the face-capture image read back after a comparison, photo is the decoded card
     * photo, and bmp is the car picture downloaded for message 3. onDestroy recycles all three.
     */
    private Bitmap bitmap, photo,bmp;
    private TextView image_id, car_id, zdry,car_no,car_num;
    private ImageView car_pic;
    /**
     * The last identity read by any path other than the phone camera path. The face comparison,
     * rzhyRecord, handler message 0, the details button and the POS branch of the next-step button
     * all dereference it.
     */
    private IdentityBean identityBean = null;
    /**
     * Filled by conn once the N5 comparison service binds, and null before that and after a
     * disconnect.
     */
    private MechanicService mechanicServicexgd;

    /**
     * Polls the shared id every two seconds from onCreate until onDestroy cancels it.
     */
    private Timer timer = new Timer();

    private TextView zdry_text;
    private LinearLayout buzhou;
    private LinearLayout cxdq;
    private ImageView dzsfz_img;
    /**
     * Counter for handler message 2; its value modulo 3 picks the dot colour.
     */
    private int blinkStep=0;
    private TextView bz1,bz2,bz3;
    private LinearLayout llCheck;
    private LinearLayout ll_check_phone;
    private LinearLayout llIdCardPic;
    /**
     * Raw multi-car string from the car picker, passed unchanged to ZcInfoActivity. It is reset to
     * empty when a single car is picked.
     */
    private String carinfosStr="";
    /**
     * Plate strings of every car in a multi-car choice, shown by the ll_mult_car dialog.
     */
    private List carlist;
    /**
     * Score of the most recent face comparison. The N5 and default POS paths store it multiplied
     * by ten and the APOS path stores it raw. It stays 0.0 when no comparison ran.
     */
    private double rzhyResult = 0.0D;
    /**
     * Overwritten by the car picker's is_chain extra and forwarded to ZcInfoActivity.
     */
    private String is_chain="0";
    /**
     * Filled by serviceConnection once the APOS identity service binds, and null before that and
     * after a disconnect.
     */
    private MechanicService mechanicServicelandi;

    private LinearLayout idCardContainer;
    private ImageView dzjszsb_img;
    private LinearLayout dqsfz_img_LL, dzsfz_img_LL, dzjszsb_img_LL;

    /**
     * Binding completes asynchronously, so mechanicServicexgd can still be null right after
     * onCreate returns. The rzhy_img branch for N5 devices checks for that.
     */
    private ServiceConnection conn = new ServiceConnection() {//熙瓜地服务连接

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mechanicServicexgd = MechanicService.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            mechanicServicexgd = null;
        }
    };

    /**
     * 揽迪服务类
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            System.out.println("链接成功");
            // asInterface wraps the binder in a proxy, so every compareIdentityFace call through
            // this field is a cross-process call that may throw RemoteException.
            mechanicServicelandi = MechanicService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mechanicServicelandi =null;
        }
    };
    /**
     * Makes handler message 5 start GetAlarmInfoTask at most once per screen instance. Nothing in
     * this class resets it, so a re-read in the same screen does not fetch again.
     */
    private boolean isGetAlarmInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zc);
        // Runs before any addTimes call made from this screen.
        AppJdcOcrMenuTask.clearMap();
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
        title.setText("新建订单");
        LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clxz_img being GONE means a car has been chosen, so the user is asked to confirm
                // before losing the order in progress. Otherwise the screen simply closes.
                if (clxz_img.getVisibility() == View.GONE){
                    final WarnDialog warnDialog = new WarnDialog(ZcActivity.this);
                    warnDialog.setTitle("温馨提示");
                    warnDialog.setMessage("您的订单尚未填写完成，是否确定要离开当前页面？");
                    warnDialog.setNoOnclickListener("取消", new WarnDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            warnDialog.dismiss();
                        }
                    });
                    warnDialog.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            finish();
                        }
                    });
                    warnDialog.show();
                }else {
                    finish();
                }

            }
        });

        // The translucent status flag only exists from KitKat on, so older devices skip it and go
        // straight to the tint manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);//通知栏所需颜色

        //启动服务
        Intent e = new Intent("minofen_mechanic_service");
        // Binds the N5 comparison service with BIND_AUTO_CREATE so it starts if needed. onDestroy
        // unbinds it.
        e.setPackage("com.minofen.mechanic.aidl");
        bindService(e,conn, Service.BIND_AUTO_CREATE);

        /**揽迪身份证识别服务*/
        Intent intent = new Intent();
        // The second binding targets the APOS identity service. Both bindings are requested on
        // every device, whatever its model.
        intent.setPackage("com.landicorp.corgi.idservice");
        intent.setAction("com.landicorp.idcard.IDCardService");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        initView();
        // Clears any id left in the shared application state before the poll starts. The timer
        // therefore only queries an id that gets set while this screen is open.
        MyApplication.getInstance(this).setZdryId("");
        TimerTask orderStatus = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. As long as the shared id is non-empty, each tick, two
                // seconds apart, starts a fresh IdTask, giving it the handler and the status views
                // to update.
                if (!StringUtil.isEmpty(MyApplication.getInstance(ZcActivity.this).getZdryId())){
                    String id = MyApplication.getInstance(ZcActivity.this).getZdryId();

                    IdBean idBean = new IdBean();
                    idBean.setId(id);

                    AppDataBean appDataBeanInstance = MyApplication.getAppDataBeanInstance(ZcActivity.this, idBean);
                    new IdTask(ZcActivity.this,handler,zdry,jszzt,zdry_text).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBeanInstance);
                }
            }
        };
        // First run after 10 ms, then every 2000 ms, until onDestroy cancels the timer.
        timer.schedule(orderStatus, 10, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer first stops the poll from starting IdTask against a destroyed
        // screen. Recycling frees the native pixel memory of the three bitmaps this screen
        // created.
        if (timer != null) {
            timer.cancel();
        }
        if (bitmap != null){
            bitmap.recycle();
        }
        if (photo != null){
            photo.recycle();
        }
        if (bmp != null){
            bmp.recycle();
        }
        // Both connections were bound in onCreate, so both are unbound here.
        unbindService(conn);
        unbindService(serviceConnection);

    }

    /**
     * Looks up every view, wires the click handlers and adapts the layout to the device type. It
     * must run before any click or result handler, because they all use these fields.
     */
    private void initView() {
        ll_check_phone = (LinearLayout) findViewById(R.id.ll_check_phone);
        ll_mult_car = (LinearLayout) findViewById(R.id.ll_mult_car);
        ll_one_car = (LinearLayout) findViewById(R.id.ll_one_car);
        car_no = (TextView) findViewById(R.id.car_no);
        car_num = (TextView) findViewById(R.id.car_num);
        clxz_img = (LinearLayout) findViewById(R.id.clxz_img);//车辆选择
        clxz_text = (LinearLayout) findViewById(R.id.clxz_text);//车辆信息
        clxz_img.setOnClickListener(this);
        cph = (TextView) findViewById(R.id.cph);//车牌号
        clpp = (TextView) findViewById(R.id.clpp);//车辆品牌
        cllx = (TextView) findViewById(R.id.cllx);//车辆类型
        clxh = (TextView) findViewById(R.id.clxh);//车辆型号
        car_pic = (ImageView) findViewById(R.id.car_pic);//车辆图片
        bz1 = (TextView) findViewById(R.id.bz1);//车辆完成
        bz2 = (TextView) findViewById(R.id.bz2);
        bz3 = (TextView) findViewById(R.id.bz3);

        cxxz = (LinearLayout) findViewById(R.id.cxxz);//重新选择车辆
        cxxz.setOnClickListener(this);

        dqsfz_img = (ImageView) findViewById(R.id.dqsfz_img);
        // The read buttons are shown and hidden through their parent rows. Those rows are captured
        // here so initViewByOcr and the click handlers can toggle the whole row.
        dqsfz_img_LL = (LinearLayout) dqsfz_img.getParent();
        dzsfz_img = (ImageView) findViewById(R.id.dzsfz_img);
        dzsfz_img_LL = (LinearLayout) dzsfz_img.getParent();
        dzjszsb_img = (ImageView) findViewById(R.id.dzjszsb_img);
        dzjszsb_img_LL = (LinearLayout) dzjszsb_img.getParent();
        dqsfz_text = (LinearLayout) findViewById(R.id.dqsfz_text);
        idCardContainer = (LinearLayout) findViewById(R.id.idCardContainer);
        dqsfz_img.setOnClickListener(this);
        dzsfz_img.setOnClickListener(this);
        dzjszsb_img.setOnClickListener(this);
        id_pic = (ImageView) findViewById(R.id.id_pic);//照片
        id_name = (TextView) findViewById(R.id.id_name);//姓名
        id_num = (TextView) findViewById(R.id.id_num);//身份证号码

        cxdq = (LinearLayout) findViewById(R.id.cxdq);//重新读取
        cxdq.setOnClickListener(this);

        rzhy_img = (LinearLayout) findViewById(R.id.rzhy_img);//认证核验
        rzhy_text = (LinearLayout) findViewById(R.id.rzhy_text);//认证核验
        rzhy_img.setOnClickListener(this);
        xypf = (TextView) findViewById(R.id.xypf);//信用评分
        jszzt = (TextView) findViewById(R.id.jszzt);//驾驶证状态
        whnum = (TextView) findViewById(R.id.whnum);//未还车数量
        ckxq = (LinearLayout) findViewById(R.id.ckxq);//查看详情
        btn = (LinearLayout) findViewById(R.id.btn);//下一步
        no_btn = (TextView) findViewById(R.id.no_btn);
        yes_btn = (TextView) findViewById(R.id.yes_btn);
        no_btn.setOnClickListener(this);
        yes_btn.setOnClickListener(this);
        image_id  = (TextView) findViewById(R.id.image_id);
        car_id  = (TextView) findViewById(R.id.car_id);
        ckxq.setOnClickListener(this);
        ll_mult_car.setOnClickListener(this);
        zdry_text = (TextView) findViewById(R.id.zdry_text);//查询重点人
        zdry = (TextView) findViewById(R.id.zdry);//重点人状态（圆点）
        buzhou = (LinearLayout) findViewById(R.id.buzhou);//步骤
        llCheck = (LinearLayout) findViewById(R.id.ll_check);//分割线
        llIdCardPic = (LinearLayout) findViewById(R.id.ll_idCardPic);//身份证照片

        System.out.println("型号："+ProjectUtil.getPosModeList(getApplicationContext()).toString());
        // On phones and tablets the step markers, separator and card-photo area are hidden, and a
        // hint row replaces the face comparison, which only POS devices support.
        if (!ProjectUtil.isPos()){//判断手机平板
            buzhou.setVisibility(View.GONE);//步骤
            llCheck.setVisibility(View.GONE);//分割线
            llIdCardPic.setVisibility(View.GONE);//身份证照片
            ll_check_phone.setVisibility(View.VISIBLE);
            ll_check_phone.setOnClickListener(this);
        }

        initViewByOcr();
    }

    private void initViewByOcr(){
        // Copies each read button's visibility from the layout to its parent row, so a button
        // hidden in the layout does not leave an empty row behind.
        dqsfz_img_LL.setVisibility(dqsfz_img.getVisibility());
        dzsfz_img_LL.setVisibility(dzsfz_img.getVisibility());
        dzjszsb_img_LL.setVisibility(dzjszsb_img.getVisibility());
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // One handler for every clickable view; the view id picks the action.
        switch (view.getId()) {
            case R.id.clxz_img:
            case R.id.cxxz://车辆选择
                onPlate();
                break;
            case R.id.dqsfz_img://读取身份证
                // Only starts the card reader from the callback, passing 1 and "23" as given. If
                // needPay never calls back, no reader starts.
                OcrCheckUtils.needPay(view.getContext(), 1,"23", new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        verifyIDCard();
                    }
                });

                break;
            case R.id.dzsfz_img://电子身份证
                digitIDCard();
                break;
            case R.id.dzjszsb_img://电子驾驶证
                dzjszsb_method();
                break;
            case R.id.cxdq://重新读取身份证
                // Returns the screen to its state before a card was read. The read rows reappear
                // (the electronic ID row only when isHunan is true), the face comparison button
                // comes back, the next-step button hides and the status texts go back to their
                // defaults. identityBean is left as it was until the next read.
                dqsfz_img_LL.setVisibility(View.VISIBLE);
                if (MyApplication.getInstance().isHunan()) {
                    dzsfz_img_LL.setVisibility(View.VISIBLE);
                }
                showIDCardInfoView(false);
                rzhy_img.setVisibility(View.VISIBLE);
                rzhy_text.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                zdry_text.setText("正在加紧核查中");
                zdry.setBackgroundDrawable(getResources().getDrawable(R.drawable.car_search));
                xypf.setText("暂无企业评价");
                jszzt.setText("验证此用户的驾驶证状态：查询中");
                whnum.setText("尚有0笔订单未还车");
                break;
            case R.id.rzhy_img:  //认证核验
                // A visible read row means no card has been read yet. identityBean can also be
                // null after a phone camera read, so this test blocks the comparison in either
                // case.
                if (dqsfz_img_LL.getVisibility() == View.VISIBLE||dzsfz_img_LL.getVisibility() == View.VISIBLE||identityBean==null){
                    ToastUtil.toast(this,"请先读取身份证");
                    return;
                }
                // The model prefix picks which comparison service to call, N5 first, then APOS,
                // and finally MyApplication's shared service for any other POS. A phone matches
                // none of these branches and nothing happens. Each callback is handled by its own
                // result method, which uses that device's score scale and capture file.
                if (Build.MODEL.startsWith("N5")){//熙瓜地人脸识别
                    if (mechanicServicexgd == null) {
                        ToastUtil.toast(this, "比对服务未连接，请稍后重试");
                        return;
                    }
                    try {
                        mechanicServicexgd.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                            @Override
                            public void onCompareComplete(int errCode, double value) throws RemoteException {
                                comResultXGD(errCode,value);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else  if (Build.MODEL.startsWith("APOS")){//揽迪人脸识别
                    try {
                        mechanicServicelandi.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                            @Override
                            public void onCompareComplete(int errCode, double value) throws RemoteException {
                                comResultLD(errCode,value);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }else if (ProjectUtil.isPos()){//众安人脸识别
                    try {
                        MyApplication.getInstance(this).getMechanicService().compareIdentityFace( identityBean ,new OnCompareIdFaceListener.Stub() {
                            @Override
                            public void onCompareComplete(int errCode, double value) throws RemoteException {
                                comResult(errCode,value);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }


                break;
            case R.id.yes_btn://下一步
                intent = new Intent(this, ZcInfoActivity.class);
                // getText returns a CharSequence, so these extras are stored as CharSequence
                // extras and the receiving screen must read them that way.
                intent.putExtra("cph",cph.getText());
                intent.putExtra("clpp",clpp.getText());
                intent.putExtra("clxh",clxh.getText());
                intent.putExtra("image_id",image_id.getText());
                intent.putExtra("car_id",car_id.getText());
                intent.putExtra("carinfosStr",carinfosStr);
                // On POS devices the full card fields come from identityBean, which has to be set
                // by then. The card photo is sent as a hex string, and the face capture, when
                // there is one, is JPEG-compressed by Bitmap2Bytes and sent as hex too.
                if (ProjectUtil.isPos()){//pos
                    intent.putExtra("idnum",identityBean.getIDNumber());
                    intent.putExtra("name",identityBean.getIDName());
                    intent.putExtra("zcrmz",identityBean.getIDNation());
                    intent.putExtra("zcrxb",identityBean.getIDSex());
                    intent.putExtra("zcrcsrq",identityBean.getIDBirthday());
                    intent.putExtra("zcrdz",identityBean.getIDAddress());
                    intent.putExtra("zcrqfjg",identityBean.getIDSignedDepartment());
                    intent.putExtra("zcrideffective",identityBean.getIDEffectiveDate());
                    intent.putExtra("zcridexpiry",identityBean.getIDExpiryData());
                    intent.putExtra("zcridpic", ByteUtils.byteArray2HexString(identityBean.getIDImage()));
                    if (bitmap != null){//认证核验的图片
                        intent.putExtra("rzhypic",ByteUtils.byteArray2HexString(Bitmap2Bytes(bitmap)));
                    }
                    // Sent as text, for example 7.5 after an N5 score of 0.75, or 0.0 when no
                    // comparison ran.
                    intent.putExtra("rzhy_result", rzhyResult + "");
                }else {//手机平板
                    intent.putExtra("idnum",id_num.getText());
                    intent.putExtra("name",id_name.getText());
                }
                // finish follows startActivity so that going back from ZcInfoActivity does not
                // return to this half-filled screen.
                intent.putExtra("is_chain",is_chain);
                startActivity(intent);
                finish();
                break;
            case R.id.no_btn://不出租了
                final WarnDialog warnDialog  = new WarnDialog(this);
                warnDialog.setTitle("不出租");
                warnDialog.setMessage("是否确定不出租该车？");
                warnDialog.setNoOnclickListener("否", new WarnDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        warnDialog.dismiss();
                    }
                });
                warnDialog.setYesOnclickListener("是", new WarnDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        finish();
                    }
                });
                warnDialog.show();

                break;
            case R.id.ckxq://查看详情
                intent = new Intent(this,PjlistActivity.class);
                // Uses the number stored in identityBean rather than the number shown in the view.
                intent.putExtra("idnum",identityBean.getIDNumber());
                startActivity(intent);
                break;
            case R.id.ll_mult_car://多车牌查看全部车辆
                // carlist is only filled by a multi-car result, and ll_mult_car is only visible in
                // that case. The dialog therefore lists every plate of that choice.
                final  ListDialog  listDialog = new  ListDialog(this);
                listDialog.setTitle("全部车辆");
                listDialog.setList(carlist);//设置集合
                listDialog.setYesOnclickListener("确定", new ListDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        listDialog.dismiss();
                    }
                });
                listDialog.show();
                listDialog.showOneBtn(true);//展示单个按钮
                break;
            case R.id.ll_check_phone://手机不支持人证核验的提示
                final  WarnDialog  warnDialog1 = new  WarnDialog(this);
                warnDialog1.setTitle("温馨提示");
                warnDialog1.setMessage("手机暂不支持人证核验，根据管理要求，无法反馈人员信息。如需进行人证比对操作得到信息反馈，请使用POS机版本进行登记。");
                warnDialog1.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        warnDialog1.dismiss();
                    }
                });
                warnDialog1.show();
                warnDialog1.showOneBtn(true);//展示单个按钮
                break;
        }
    }
    /**
     * Opens a dialog for an electronic ID code, then fetches the card data over the network and
     * fills the same fields and views as a POS card read. A car must be chosen first.
     */
    private void digitIDCard() {
        if (clxz_img.getVisibility() == View.VISIBLE){
            ToastUtil.toast(this,"请先选择车辆");
        }else {
            final Dialog dialog = new Dialog(ZcActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View customView = View.inflate(ZcActivity.this, R.layout.dialog_e_idcard, null);
            dialog.setContentView(customView);

            final EditText et_content = customView.findViewById(R.id.et_content);
            TextView tv_commit = customView.findViewById(R.id.tv_commit);
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = et_content.getText().toString().trim();
                    // The check runs on the trimmed text. For example, "12345678" is 8 characters
                    // and is rejected with a toast, while 9 or more characters are accepted.
                    if(TextUtils.isEmpty(number) || number.length() < 9) {
                        Toast.makeText(ZcActivity.this, "请输入9位随机码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialog.dismiss();
                    MyApplication.progressDialogShow(ZcActivity.this,"正在读取电子身份证");
                    Api.getInstance().getDZIDCard(ZcActivity.this, new GetDataSuccessListener() {
                        @Override
                        public void getDataSuccess(Object str, String tag) {
                            String key;
                            // The usage key depends on whether this is a phone or a POS device.
                            // The count is added whenever the request succeeds, even if the reply
                            // is later ignored.
                            if(DeviceUtil.isPhone()){
                                key = OcrTypes.APP.app_dzsfz.name();
                            }else{
                                key = OcrTypes.POS.pos_dzsfz.name();
                            }

                            AppJdcOcrMenuTask.addTimes(key);

                            MyApplication.progressDialogDismiss();
                            // Only a reply tagged "eidcard" is handled. Any other tag, a missing
                            // dataList, or a list with zero or several entries leaves the screen
                            // unchanged, with the progress dialog already dismissed.
                            if (AllUtil.matchString(tag) && tag.equals("eidcard")) {
                                //开始处理
                                JSONObject data = (JSONObject) str;
                                JSONArray dataArry = AllUtil.getJsonArrayValue(data, "dataList");
                                if (AllUtil.isNotNull(dataArry)) {
                                    if (dataArry.length() > 0) {
                                        if (dataArry.length() == 1) {
                                            JSONObject json = AllUtil.getJsonArrayItem(dataArry, 0);
                                            if (AllUtil.isNotNull(json)) {
                                                dqsfz_img_LL.setVisibility(View.GONE);
                                                dzsfz_img_LL.setVisibility(View.GONE);
                                                showIDCardInfoView(true);
                                                bz2.setBackgroundDrawable(getResources().getDrawable(R.drawable.dd_green));
                                                bz2.setText("");
                                                bz3.setBackgroundDrawable(getResources().getDrawable(R.drawable.dd_blue));
                                                String zjzp = AllUtil.getJsonValue(json, "zjzp");
                                                // Drops everything up to and including the first
                                                // comma. For example "data:image/jpeg;base64,QUJD"
                                                // becomes "QUJD". With no comma, indexOf returns -1
                                                // and the whole string is kept.
                                                String zpString = zjzp.substring(zjzp.indexOf(",") + 1);
                                                String zjxm = AllUtil.getJsonValue(json, "zjxm");
                                                String zjhm = AllUtil.getJsonValue(json, "zjhm");
                                                String mz = AllUtil.getJsonValue(json, "mz");
                                                String ksrq = AllUtil.getJsonValue(json, "ksrq");//有效期开始日期
                                                String jsrq = AllUtil.getJsonValue(json, "jsrq");//有效期结束日期
                                                String zjxb = AllUtil.getJsonValue(json, "zjxb");
                                                String csrq = AllUtil.getJsonValue(json, "csrq");//出生日期
                                                String zjdz = AllUtil.getJsonValue(json, "zjdz");//地址
                                                String zjqfjg = AllUtil.getJsonValue(json, "zjqfjg");//签发机关

                                                identityBean = new IdentityBean();
                                                identityBean.setIDName(zjxm);
                                                identityBean.setIDNumber(zjhm);
                                                identityBean.setIDSignedDepartment(zjqfjg);
                                                // The validity dates go through UTCFormat with the
                                                // pattern yyyyMMdd. The birth date goes through
                                                // formatDate with the two patterns shown.
                                                identityBean.setIDEffectiveDate(ProjectUtil.UTCFormat(ksrq, "yyyyMMdd"));
                                                identityBean.setIDExpiryData(ProjectUtil.UTCFormat(jsrq, "yyyyMMdd"));
                                                identityBean.setIDAddress(zjdz);
                                                identityBean.setIDNation(mz);
                                                identityBean.setIDSex(zjxb);
                                                identityBean.setIDBirthday(ProjectUtil.formatDate(csrq, "yyyy年MM月dd日", "yyyyMMdd"));
                                                identityBean.setIDImage(Base64.decode(zpString, Base64.DEFAULT));
                                                // BitmapFactory.decodeByteArray returns null when
                                                // the bytes are not a decodable image, and id_pic
                                                // then shows nothing.
                                                photo = BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length);

                                                // Derived from the new identityBean, so handler
                                                // message 5 sends data that matches the card just
                                                // read.
                                                idPersonBean = identityBean.parseAsIDPersonBean();
                                                id_pic.setImageBitmap(photo);
                                                id_name.setText(zjxm);
                                                id_num.setText(zjhm);
                                                // Message 1 starts the driving licence and person
                                                // check for the number just put into id_num, and
                                                // shows the next-step button.
                                                handler.sendEmptyMessage(1);
                                            }

                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void getDataFailure(String msg, String tag) {
                            MyApplication.progressDialogDismiss();
                            if(!TextUtils.isEmpty(msg)){
                                Toast.makeText(ZcActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, "eidcard", number);

                }
            });

            TextView tv_cancel = customView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Follows the same dialog flow as digitIDCard, but for an electronic driving licence code,
     * with the same nine-character minimum and the same requirement that a car was chosen.
     */
    private void dzjszsb_method() {
        if (clxz_img.getVisibility() == View.VISIBLE){
            ToastUtil.toast(this,"请先选择车辆");
        }else {
            final Dialog dialog = new Dialog(ZcActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View customView = View.inflate(ZcActivity.this, R.layout.dialog_e_idcard, null);
            dialog.setContentView(customView);

            final EditText et_content = customView.findViewById(R.id.et_content);
            TextView tv_commit = customView.findViewById(R.id.tv_commit);
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = et_content.getText().toString().trim();
                    if(TextUtils.isEmpty(number) || number.length() < 9) {
                        Toast.makeText(ZcActivity.this, "请输入9位随机码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialog.dismiss();
                    MyApplication.progressDialogShow(ZcActivity.this,"正在读取电子驾驶证");
                    Api.getInstance().getDZJSZ(ZcActivity.this, new GetDataSuccessListener() {
                        @Override
                        public void getDataSuccess(Object str, String tag) {
                            String key;
                            if(DeviceUtil.isPhone()){
                                key = OcrTypes.APP.app_dzjsz.name();
                            }else{
                                key = OcrTypes.POS.pos_dzjsz.name();
                            }

                            AppJdcOcrMenuTask.addTimes(key);

                            MyApplication.progressDialogDismiss();
                            // Only a reply tagged "appDZJSCard" with exactly one dataList entry
                            // fills the screen. Anything else is ignored after the progress dialog
                            // closes.
                            if (AllUtil.matchString(tag) && tag.equals("appDZJSCard")) {
                                //开始处理
                                JSONObject data = (JSONObject) str;
                                JSONArray dataArry = AllUtil.getJsonArrayValue(data, "dataList");
                                if (AllUtil.isNotNull(dataArry)) {
                                    if (dataArry.length() > 0) {
                                        if (dataArry.length() == 1) {
                                            JSONObject json = AllUtil.getJsonArrayItem(dataArry, 0);
                                            if (AllUtil.isNotNull(json)) {
                                                dqsfz_img_LL.setVisibility(View.GONE);
                                                dzsfz_img_LL.setVisibility(View.GONE);
                                                showIDCardInfoView(true);
                                                bz2.setBackgroundDrawable(getResources().getDrawable(R.drawable.dd_green));
                                                bz2.setText("");
                                                bz3.setBackgroundDrawable(getResources().getDrawable(R.drawable.dd_blue));
                                                String zjzp = AllUtil.getJsonValue(json, "zjzp");
                                                String zpString = zjzp.substring(zjzp.indexOf(",") + 1);
                                                String zjxm = AllUtil.getJsonValue(json, "zjxm");
                                                String zjhm = AllUtil.getJsonValue(json, "zjhm");

                                                // Only the name, number and photo are set. The date,
                                                // address, sex and nation fields of this
                                                // IdentityBean stay unset, and the next-step intent
                                                // forwards whatever the getters return.
                                                identityBean = new IdentityBean();
                                                identityBean.setIDName(zjxm);
                                                identityBean.setIDNumber(zjhm);
                                                identityBean.setIDImage(Base64.decode(zpString, Base64.DEFAULT));

                                                photo = BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length);

                                                idPersonBean = identityBean.parseAsIDPersonBean();
                                                id_pic.setImageBitmap(photo);
                                                id_name.setText(zjxm);
                                                id_num.setText(zjhm);
                                                handler.sendEmptyMessage(1);
                                            }

                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void getDataFailure(String msg, String tag) {
                            MyApplication.progressDialogDismiss();
                            if(!TextUtils.isEmpty(msg)){
                                Toast.makeText(ZcActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, "appDZJSCard", number);

                }
            });

            TextView tv_cancel = customView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Request code 10 is shared by all four POS readers, which return full card fields. 102 is
     * the phone camera reader, which returns only name and number.
     */
    private void verifyIDCard(){
        if (clxz_img.getVisibility() == View.VISIBLE){
            ToastUtil.toast(this,"请先选择车辆");
        }else{
            // The prefix checks come before isPos, so APOS, N5 and K9 devices always get their own
            // reader even if isPos is also true for them.
            if (Build.MODEL.startsWith("APOS")) {
                Intent intent = new Intent(this, IdCardAutoPosNewActivity.class);
                startActivityForResult(intent, 10);//揽迪身份证
            } else if (Build.MODEL.startsWith("N5")) {
                Intent intent = new Intent(this, IdCardAutoN5NewActivity.class);
                startActivityForResult(intent, 10);//熙瓜地身份证
            } else if (Build.MODEL.startsWith("K9")) {
                startActivityForResult(new Intent(this, IdCardAutoK9NewActivity.class), 10);
            } else if (ProjectUtil.isPos()) {
                Intent intent = new Intent(this, PosReadIdCardActivity.class);
                startActivityForResult(intent, 10);//众安身份证
            } else {
                Intent intent = new Intent(this, IdCardAutoActivity.class);
                startActivityForResult(intent, 102);//百度身份证

            }
        }
    }

    private void showIDCardInfoView(boolean isShow){
        // true hides the read buttons and shows the card details; false does the reverse.
        idCardContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
        dqsfz_text.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles the result from the shared POS comparison service. The raw score is tested against
     * 0.70, and the value kept for the record and the next step is ten times that score.
     */
    private void comResult(final int errCode,final  double score) {
        // Set before the error check, so even a failed comparison leaves its score here. For
        // example, 0.82 is stored as 8.2.
        rzhyResult = score * 10;
        // The comparison callback arrives on a binder thread, and dialogs and views may only be
        // touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "faceCompare" + File.separator;
                    String fileName = dirpath + "face_success_pic.jpg";//读取摄像头成功的照片
                    // If the capture file cannot be read, decodeFile returns null. The dialogs and
                    // the record then get a null bitmap.
                    bitmap = BitmapFactory.decodeFile(fileName);
                    // The test is strict: 0.70 fails and 0.71 passes. Both dialogs show the card
                    // photo beside the capture.
                    if (score > 0.70D) {
                        final ZlSuccDialog succDialog = new ZlSuccDialog(ZcActivity.this);
                        succDialog.setMessage("验证通过");
                        succDialog.setPhoto1Bitmap(photo);
                        succDialog.setPhoto2Bitmap(bitmap);
                        succDialog.setYesOnclickListener("确定", new ZlSuccDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                succDialog.dismiss();
                                // Records the attempt first, while bitmap and rzhyResult still
                                // hold this comparison. Message 0 then loads the renter's credit
                                // details and finishes the step.
                                rzhyRecord();
                                handler.sendEmptyMessage(0);
                            }
                        });
                        succDialog.show();
                    } else {
                        final ZlFailDialog failDialog = new ZlFailDialog(ZcActivity.this);
                        failDialog.setMessage("验证不通过,请注意风险");
                        failDialog.setPhoto1Bitmap(photo);
                        failDialog.setPhoto2Bitmap(bitmap);
                        failDialog.setYesOnclickListener("确定", new ZlFailDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                failDialog.dismiss();
                                rzhyRecord();
                                handler.sendEmptyMessage(0);
                            }
                        });
                        failDialog.setNoOnclickListener("重新比对", new ZlFailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                failDialog.dismiss();
                                // The failed attempt is recorded before the new comparison
                                // overwrites rzhyResult and bitmap. The new result comes back into
                                // comResult, so every retry goes through the same dialogs.
                                rzhyRecord();
                                //重新比对
                                try {
                                    System.out.println("重新比对");
                                    MyApplication.getInstance(ZcActivity.this).getMechanicService().compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                        @Override
                                        public void onCompareComplete(int errCode, double value) throws RemoteException {
                                            comResult(errCode,value);
                                        }
                                    });
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        failDialog.show();
                    }
                } else {
                    // A non-zero error code only logs. No dialog is shown, nothing is recorded and
                    // bitmap keeps its previous value.
                    System.out.println("比对失败 错误代码：" + errCode);
                }
            }
        });

    }

    /**
     * Handles the APOS comparison result. Here the score is kept raw and tested against 60, and
     * the capture is read from a fixed path on external storage.
     */
    private void comResultLD(final int errCode,final double score) {
        rzhyResult = score ;
        Log.d("人脸识别","errCode:"+errCode+"  value--:"+score);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    String fileName = "/sdcard/IDCard/capture.jpg";//读取摄像头成功的照片
                    bitmap = BitmapFactory.decodeFile(fileName);
                    // Strict test against the raw score: 55 or 60 fails, 61 passes, and rzhyResult
                    // keeps the same raw number.
                    if (score > 60) {
                        final ZlSuccDialog succDialog = new ZlSuccDialog(ZcActivity.this);
                        succDialog.setMessage("验证通过");
                        succDialog.setPhoto1Bitmap(photo);
                        succDialog.setPhoto2Bitmap(bitmap);
                        succDialog.setYesOnclickListener("确定", new ZlSuccDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                succDialog.dismiss();
                                rzhyRecord();
                                handler.sendEmptyMessage(0);
                            }
                        });
                        succDialog.show();
                    } else {
                        final ZlFailDialog failDialog = new ZlFailDialog(ZcActivity.this);
                        failDialog.setMessage("验证不通过,请注意风险");
                        failDialog.setPhoto1Bitmap(photo);
                        failDialog.setPhoto2Bitmap(bitmap);
                        failDialog.setYesOnclickListener("确定", new ZlFailDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                failDialog.dismiss();
                                rzhyRecord();
                                handler.sendEmptyMessage(0);
                            }
                        });
                        failDialog.setNoOnclickListener("重新比对", new ZlFailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                failDialog.dismiss();
                                // Records the failed attempt, then retries through the APOS
                                // service. The new result comes back into comResultLD.
                                rzhyRecord();
                                //重新比对
                                System.out.println("重新比对");
                                try {
                                    /**揽迪人脸识别操作*/
                                    mechanicServicelandi.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                        @Override
                                        public void onCompareComplete(int errCode, double value) throws RemoteException {
                                            comResultLD(errCode,value);
                                        }
                                                                                      });
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        failDialog.show();
                    }
                } else {
                    System.out.println("比对失败 错误代码：" + errCode);
                }
            }
        });

    }

    /**
     * Same scale as comResult: the raw value is checked against 0.70 and stored times ten. As in
     * comResult, each confirm button and the retry path record the attempt.
     */
    private void comResultXGD(final int errCode,final  double score) {
        rzhyResult = score * 10;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    // The N5 service leaves its capture under a different folder and file name
                    // from the default POS path.
                    String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "credlink" + File.separator;
                    String fileName = dirpath + "face_success_hack.jpg";//读取摄像头成功的照片
                    bitmap = BitmapFactory.decodeFile(fileName);
                    if (score > 0.70D) {
                        final ZlSuccDialog succDialog = new ZlSuccDialog(ZcActivity.this);
                        succDialog.setMessage("验证通过");
                        succDialog.setPhoto1Bitmap(photo);
                        succDialog.setPhoto2Bitmap(bitmap);
                        succDialog.setYesOnclickListener("确定", new ZlSuccDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                succDialog.dismiss();
                                rzhyRecord();
                                handler.sendEmptyMessage(0);
                            }
                        });
                        succDialog.show();
                    } else {
                        final ZlFailDialog failDialog = new ZlFailDialog(ZcActivity.this);
                        failDialog.setMessage("验证不通过,请注意风险");
                        failDialog.setPhoto1Bitmap(photo);
                        failDialog.setPhoto2Bitmap(bitmap);
                        failDialog.setYesOnclickListener("确定", new ZlFailDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                failDialog.dismiss();
                                rzhyRecord();
                                handler.sendEmptyMessage(0);
                            }
                        });
                        failDialog.setNoOnclickListener("重新比对", new ZlFailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                failDialog.dismiss();
                                System.out.println("重新比对");
                                // Retries through mechanicServicexgd, and the result comes back
                                // into comResultXGD.
                                rzhyRecord();
                                //重新比对
                                try {
                                    mechanicServicexgd.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                        @Override
                                        public void onCompareComplete(int errCode, double value) throws RemoteException {
                                            comResultXGD(errCode,value);
                                        }
                                    });
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        failDialog.show();
                    }
                } else {
                    System.out.println("比对失败 错误代码：" + errCode);
                }
            }
        });

    }

    /**
     * Opens the car picker with type "1". The choice comes back to onActivityResult under
     * APOS_CHOOSE_CAR.
     */
    public void onPlate() {
        Intent intent = new Intent(ZcActivity.this, ChooseCarActivity.class);
        intent.putExtra("type", "1");
        startActivityForResult(intent,APOS_CHOOSE_CAR);
    }


    /**
     * A cancelled or failed child screen changes nothing
     * here. Request 100 is the car picker, 10 the POS card readers and 102 the phone camera
     * reader.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Any other result code falls through without touching
        // state.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case APOS_CHOOSE_CAR:
                    // Counted on every successful pick, before the result is parsed.
                    AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_cp.name());
                    bz1.setBackgroundDrawable(getResources().getDrawable(R.drawable.dd_green));
                    bz1.setText("");
                    bz2.setBackgroundDrawable(getResources().getDrawable(R.drawable.dd_blue));
                    String cp = data.getStringExtra("cph");
                    is_chain = data.getStringExtra("is_chain");
                    String carInfo = data.getStringExtra("carinfo");
                    String carinfos = data.getStringExtra("carinfos");//多车牌时的车辆信息集合
                    if (!StringUtil.isEmpty(carInfo)){
                        // "[&]" is a character class matching a literal '&'. Fields 0 to 5 go to
                        // car_id, cph, clpp, cllx, clxh and image_id, so the string needs at least
                        // six fields or indexing throws ArrayIndexOutOfBoundsException. Example:
                        // "7&P1&B&T&M&42" gives car id 7, plate P1 and image id 42.
                        String[] carinfoArr =carInfo.split("[&]");
                        car_id.setText(carinfoArr[0]);
                        image_id.setText(carinfoArr[5]);
                        cph.setText(carinfoArr[1]);

                        clpp.setText(carinfoArr[2]);
                        cllx.setText(carinfoArr[3]);
                        clxh.setText(carinfoArr[4]);

                        // Message 3 downloads the picture for the image_id just set.
                        handler.sendEmptyMessage(3);
                    }
                    if (!StringUtil.isEmpty(carinfos)){
                        carinfosStr = carinfos;
                        // Records are separated by '@' and fields by '&'. The first record fills
                        // the detail views, and field 1 of each record goes into the plate list.
                        // Example: "7&P1&B&T&M&42@8&P2&B&T&M&43" gives plates [P1, P2] and a count
                        // of 2.
                        String[] carlist = carinfos.split("[@]");
                        String[] carZlist = carlist[0].split("[&]");
                        this.carlist = new ArrayList();
                        for (String car : carlist){
                            String[] cararr = car.split("[&]");
                            this.carlist.add(cararr[1]);
                        }

                        car_id.setText(carZlist[0]);
                        image_id.setText(carZlist[5]);
                        cph.setText(carZlist[1]);

                        clpp.setText(carZlist[2]);
                        cllx.setText(carZlist[3]);
                        clxh.setText(carZlist[4]);

                        ll_mult_car.setVisibility(View.VISIBLE);
                        ll_one_car.setVisibility(View.GONE);
                        car_no.setText(carZlist[1]);
                        // Uses the local array of records, so the count shown equals the number of
                        // '@'-separated records.
                        car_num.setText(carlist.length+"");

                        handler.sendEmptyMessage(3);
                    }else{
                        // With no multi-car data, any earlier plate list and raw string are
                        // cleared, so a re-pick of a single car does not carry stale plates into
                        // the dialog or the next screen.
                        if(carlist!=null){
                            carlist.clear();
                        }
                        carinfosStr="";
                        ll_mult_car.setVisibility(View.GONE);
                        ll_one_car.setVisibility(View.VISIBLE);
                    }
                    // From here on the car step counts as done, which enables the card-read paths
                    // and the leave-confirmation prompt.
                    clxz_text.setVisibility(View.VISIBLE);
                    clxz_img.setVisibility(View.GONE);
                    break;
                case 10://读取身份证
                    // Every POS reader returns under code 10, so they all count under the same POS
                    // key, whatever the device model.
                    AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
                    String name = data.getStringExtra("idCardName");
                    String num = data.getStringExtra("idCardNum");
                    String idcardPhoto = data.getStringExtra("idCardPhoto");
                    String idSignedDepartment = data.getStringExtra("idSignedDepartment");//签发机关
                    String idEffectiveDate = data.getStringExtra("idEffectiveDate");//有效起
                    String idExpiryData = data.getStringExtra("idExpiryData");//有效止
                    String idCardAddress = data.getStringExtra("idCardAddress");//身份证地址
                    String idCardNation = data.getStringExtra("idCardNation");//身份证民族
                    String idCardSex = data.getStringExtra("idCardSex");//身份证性别
                    String idCardBirth = data.getStringExtra("idCardBirth");//身份证生日


                    identityBean = new IdentityBean();
                    identityBean.setIDName(name);
                    identityBean.setIDNumber(num);
                    identityBean.setIDSignedDepartment(idSignedDepartment);
                    identityBean.setIDEffectiveDate(idEffectiveDate);
                    identityBean.setIDExpiryData(idExpiryData);
                    identityBean.setIDAddress(idCardAddress);
                    identityBean.setIDNation(idCardNation);
                    identityBean.setIDSex(idCardSex);
                    identityBean.setIDBirthday(idCardBirth);
                    // The reader returns the photo as a hex string, and it is kept as bytes for
                    // the comparison, the record and the next-step intent.
                    identityBean.setIDImage(ByteUtils.hexString2ByteArray(idcardPhoto));

                    // Uploads the full card read with code "23", the same code needPay receives
                    // for this action.
                    BaiduOcrTask.appIDCardUpload(identityBean,"23");

                    idPersonBean = new IDPersonBean();
                    idPersonBean.setName(name);
                    idPersonBean.setSex(idCardSex);
                    idPersonBean.setNation(idCardNation);
                    idPersonBean.setBirthday(idCardBirth);

                    idPersonBean.setAddress(idCardAddress);
                    idPersonBean.setZjhm(num);
                    idPersonBean.setQfjg(idSignedDepartment);
                    idPersonBean.setSfzsxrq(idEffectiveDate);
                    idPersonBean.setSfzwxrq(idExpiryData);
                    // The photo bytes are stored again as Base64 text in idPersonBean.
                    idPersonBean.setRyzp(android.util.Base64.encodeToString(identityBean.getIDImage(), Base64.DEFAULT));

                    dqsfz_img_LL.setVisibility(View.GONE);
                    dzsfz_img_LL.setVisibility(View.GONE);
                    showIDCardInfoView(true);
                    bz2.setBackgroundDrawable(getResources().getDrawable(R.drawable.dd_green));
                    bz2.setText("");
                    bz3.setBackgroundDrawable(getResources().getDrawable(R.drawable.dd_blue));

                    photo = BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length);

                    id_pic.setImageBitmap(photo);
                    id_name.setText(""+name);
                    id_num.setText(""+num);
                    // Message 1 starts the licence and person check and shows the next-step
                    // button.
                    handler.sendEmptyMessage(1);
                    break;
                case 102:
                    // The camera reader returns only a name and a number. identityBean and photo
                    // are not updated here, and no check message is sent; the next-step button is
                    // shown directly.
                    AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
                    String name1 = data.getStringExtra("idCardName");
                    String num1 = data.getStringExtra("idCardNum");
                    id_name.setText(""+name1);
                    id_num.setText(""+num1);
                    dqsfz_img_LL.setVisibility(View.GONE);
                    dzsfz_img_LL.setVisibility(View.GONE);
                    showIDCardInfoView(true);
                    btn.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Built during construction on the main thread, so every message is handled on the main
     * thread. The background thread of message 3 relies on that to hand its result back through
     * message 4.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 0 loads credit details after a comparison, 1 runs the licence and person check after
            // a card read, 5 requests alarm info once, 2 steps the status dot colour, and 3 and 4
            // fetch and then show the car picture.
            switch (msg.what) {
                case 0:
                    YhxyBean yhxyBean = new YhxyBean();
                    // Needs identityBean to be set, which holds whenever the comparison dialogs
                    // that send message 0 were reached.
                    yhxyBean.setIdnum(identityBean.getIDNumber());
                    AppDataBean appDataBeanInstance1 = MyApplication.getAppDataBeanInstance(ZcActivity.this, yhxyBean);
                    // YhxyTask receives these views in this order and updates them with the
                    // result.
                    View[] textviews1 = {xypf, jszzt, whnum, bz3, btn,rzhy_img,rzhy_text,ckxq};
                    new YhxyTask(ZcActivity.this,textviews1).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBeanInstance1);
                    break;
                case 1:
                    JszZdryBean jszZdryBean = new JszZdryBean();
                    // Reads the number from id_num instead of identityBean, so every read path
                    // that fills id_num before sending message 1 works the same way.
                    jszZdryBean.setIdcard(id_num.getText().toString());
                    AppDataBean appDataBeanInstance2 = MyApplication.getAppDataBeanInstance(ZcActivity.this, jszZdryBean);
                    View[] textviews2 = {zdry, jszzt, zdry_text};
                    new JszZdryTask(ZcActivity.this,textviews2).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBeanInstance2);
                    btn.setVisibility(View.VISIBLE);
                    break;
                case 5://只获取一次预警信息
                    if (isGetAlarmInfo){
                        break;
                    }
                    // arg1 is stored as text on idPersonBean when one exists. Otherwise the
                    // request is built with a null idPersonBean.
                    int state = msg.arg1;
                    if (idPersonBean != null) {
                        idPersonBean.setState(String.valueOf(state));
                    }
                    AppDataBean appDataBeanInstance = MyApplication.getAppDataBeanInstance(ZcActivity.this, idPersonBean);
                    new GetAlarmInfoTask(ZcActivity.this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBeanInstance);
                    isGetAlarmInfo = true;
                    break;
                case 2://轮询blink
                    blinkStep++;
                    // Cycles through three colours: step 1 gives yellow, 2 red, 3 green, then 4
                    // yellow again.
                    if (blinkStep % 3 == 1) {
                        zdry.setBackground(getResources().getDrawable(R.drawable.yellow_round));
                    }else if (blinkStep % 3 == 2){
                        zdry.setBackground(getResources().getDrawable(R.drawable.red_round));
                    }else if (blinkStep % 3 == 0){
                        zdry.setBackground(getResources().getDrawable(R.drawable.green_round));
                    }
                    break;
                case 3:
                    Runnable RemindersRunnable = new Runnable(){
                        @Override
                        public void run() {
                            // The download runs on a new thread because it is a network call. The
                            // result is written to bmp and message 4 hands it back to the main
                            // thread. Example: an image id of 42 is appended as "?image_id=42" to
                            // the configured base URL.
                            bmp = BitmapUtil.urlToBitmap(MyApplication.getInstance(ZcActivity.this).getLoad_image_url() + "?image_id=" + image_id.getText());
                            handler.sendEmptyMessage(4);
                        }
                    };
                    new Thread(RemindersRunnable).start();
                    break;
                case 4:
                    // A failed download leaves bmp null, and the previous picture stays in place.
                    if (bmp != null){
                        car_pic.setImageBitmap(bmp);
                    }
                    break;
            }
            // Returning false tells Handler the message was not fully handled, so
            // Handler.handleMessage runs as well.
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // Mirrors the action bar back button: once a car is chosen, leaving needs confirmation,
        // and before that the screen closes at once.
        if(clxz_img.getVisibility() == View.GONE){
            final WarnDialog warnDialog = new WarnDialog(this);
            warnDialog.setTitle("温馨提示");
            warnDialog.setMessage("您的订单尚未填写完成，是否确定要离开当前页面？");
            warnDialog.setNoOnclickListener("取消", new WarnDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    warnDialog.dismiss();
                }
            });
            warnDialog.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    finish();
                }
            });
            warnDialog.show();
        }else {
            finish();
        }
    }

    /**
     * Sends one comparison record with the card number, name, card photo as Base64, the face
     * capture converted to text and the stored score. It is called once per dialog action,
     * including retries, and each call adds one usage count. identityBean must be non-null.
     */
    private void rzhyRecord(){
        AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_rzhy.name());
        AddRzhyRecordBean addRzhyRecordBean = new  AddRzhyRecordBean();
        addRzhyRecordBean.setIdnum(identityBean.getIDNumber());
        addRzhyRecordBean.setName(identityBean.getIDName());
        addRzhyRecordBean.setSfzpic(android.util.Base64.encodeToString(identityBean.getIDImage(), Base64.DEFAULT));
        addRzhyRecordBean.setRzhypic(BitmapAndStringUtil.convertIconToString(bitmap)); //bitmap转base64
        addRzhyRecordBean.setRzhy_result(String.valueOf(rzhyResult));
        AppDataBean appDataBeanInstance = MyApplication.getAppDataBeanInstance(this, addRzhyRecordBean);
        new AddRzhyRecordTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBeanInstance);
    }
    /**
     * 人脸识别bitmap 转 byte[]
     * @param bm
     * @return byte[]
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        // JPEG at quality 50 keeps the hex extra sent to the next screen smaller. bm must be
        // non-null, because compress is called on it directly.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return baos.toByteArray();
    }

    /**
     * 设置或取消半透明状态栏
     *
     * @param context 需要设置的页面
     * @param isTran  是否设置为半透明
     */
    private static void setTranslucentStatus(Activity context, boolean isTran) {
        // Edits the window's layout attributes in place: OR sets the translucent bit and AND with
        // its complement clears it. setAttributes is what applies the change to the window.
        Window win = context.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (isTran) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
