/*
 * Collects a rental order for one or more cars and submits it: car and renter data arrive as
 * intent extras, the operator fills in contact, time, fuel and distance fields, adds up to four
 * pictures and may read a driver's ID card and run a face comparison. Two remote MechanicService
 * bindings are made in onCreate, and their binders are kept in fields that the comparison code
 * reads; a further MechanicService instance comes from MyApplication. Picture and card-reader
 * screens report back through onActivityResult by request code, which fills the bitmap fields and
 * identityBean. The save button validates the form, packs everything into a ZcBean with images as
 * Base64 and runs ZcTask, while each finished comparison sends its own record through
 * AddRzhyRecordTask.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.PosReadIdCardActivity;
import com.norvinor.jdcm.idcardAuto.IdCardAutoActivity;
import com.norvinor.jdcm.idcardAutoK9.IdCardAutoK9NewActivity;
import com.norvinor.jdcm.idcardAutoLandi.IdCardAutoPosNewActivity;
import com.norvinor.jdcm.idcardAutoN5.IdCardAutoN5NewActivity;
import com.norvinor.jdcm.idreader.ZlFailDialog;
import com.norvinor.jdcm.idreader.ZlSuccDialog;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.BitmapAndStringUtil;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.CheckUtil;
import com.norvinor.jdcm.util.IdcardKeyboardUtil;
import com.norvinor.jdcm.util.ImageResizeUtil;
import com.norvinor.jdcm.util.OcrCheckUtils;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.PickerUtil;
import com.norvinor.jdcm.util.ProjectUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.view.ListDialog;
import com.norvinor.jdcm.view.WarnDialog;
import com.norvinor.jdcm.zl.bean.AddRzhyRecordBean;
import com.norvinor.jdcm.zl.bean.ZcBean;
import com.norvinor.jdcm.zl.task.AddRzhyRecordTask;
import com.norvinor.jdcm.zl.task.ZcTask;
import com.minofen.mechanic.MechanicService;
import com.minofen.mechanic.OnCompareIdFaceListener;
import com.minofen.mechanic.data.IdentityBean;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the click listener for every tappable view in initView, so all taps meet in
 * one switch on view id.
 */
public class ZcInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView cph, clpp, clxh, name, car_num,car_no;
    private EditText phone, jcrname, jcrphone, jcridnum, ylcx, gls, remark, riderNumberEdt, roadMapEdt, zcdwcode, zcdwname;
    private TextView start_date, end_date,save_btn;
    /**
     * Filled from intent extras in initData; car_idstr is rebuilt as a comma-joined id list when
     * carinfosStr is present, and idnumstr becomes the renter document number on save.
     */
    private String idnumstr, namestr, cphstr, clppstr, clxhstr, car_idstr;
    private LinearLayout choose_start_date, choose_end_date, sfzdq, rzbd,ll_one_car,ll_mult_car;
    private LinearLayout sureQyzc, whatQyzc, sureThzc, whatThzc, llIsthzc, llIsqyzc, llThzc, llQyzc,sure_qyzc2,sure_thzc2;
    private ImageView zcrjsz_pic_del, jcrjsz_pic_del, rchy_pic_del, rchy_pic1_del, jcrjsz_pic, rchy_pic1;
    private ImageView car_pic, rchy_pic, zcrjsz_pic, iv_sfzdq,iv_sure_qyzc, iv_sure_thzc,iv_sure_qyzc2,iv_sure_thzc2;

    private LinearLayout what_qyzc,what_thzc,ll_car_state;
    private String rzhypic,  carinfosStr, image_idstr;
    /**
     * Picture slots set by onActivityResult and cleared by the delete buttons; a null slot is left
     * out of the saved bean, and onDestroy recycles each non-null one.
     */
    private Bitmap zcrjsz_pic_bitmap, jcrjsz_pic_bitmap, rchy_pic_bitmap, rchy_pic1_bitmap;
    /**
     * is_chain starts as "0", but initData overwrites it with the intent extra, so it holds
     * whatever the caller passed, null included; rzhy_result likewise comes straight from the
     * intent and goes to the bean unchanged.
     */
    private String  is_chain = "0", rzhy_result;
    /**
     * Car picture loaded by the background thread in initData and shown by uiHandler; recycled in
     * onDestroy.
     */
    private Bitmap bmp = null;
    private int is_qyzc = 0, is_thzc = 0;//是否是企业租车 是否是同行租车
    /**
     * ID data of the renter handed over by the caller; zcridpic is a hex string that save converts
     * to bytes and then to Base64.
     */
    private String zcrmz, zcrxb, zcrcsrq, zcrdz, zcrqfjg, zcrideffective, zcridexpiry, zcridpic;

    /**
     * Set and cleared only by the two ServiceConnection fields; each is null until its bind
     * completes and again after a disconnect.
     */
    private MechanicService mechanicServicexgd, mechanicServicelandi;

    /**
     * Display strings of the cars parsed from carinfosStr and shown by the ll_mult_car dialog;
     * stays null when carinfosStr is empty.
     */
    private List carlist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zc_info);
        // The custom action bar layout replaces the default title, and elevation 0 removes the
        // bar's shadow.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
        title.setText("订单详情");
        // The custom back area asks for confirmation with the same dialog as onBackPressed; only
        // the confirm button finishes the activity.
        LinearLayout layout = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarnDialog dialog = new WarnDialog(ZcInfoActivity.this);
                dialog.setTitle("温馨提示");
                dialog.setMessage("您的订单尚未填写完成，是否确定要离开当前页面？");
                dialog.setNoOnclickListener("取消", new WarnDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        finish();
                    }
                });
                dialog.show();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//Android 4.4以上版本
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);//通知栏所需颜色
        // Binds the first MechanicService by action and package. The binder reaches
        // mechanicServicexgd through conn only when the system delivers onServiceConnected
        // asynchronously on the main thread, so the field is still null while onCreate runs.
        Intent intent = new Intent("minofen_mechanic_service");
        //com.minofen.mechanic.aidl是RemoteService所在的apk包名
        intent.setPackage("com.minofen.mechanic.aidl");
        bindService(intent, conn, BIND_AUTO_CREATE);
        // Second binding, to a service in another package; its binder goes to mechanicServicelandi
        // through serviceConnection. onDestroy undoes both bindings.
        Intent idServiceIntent = new Intent();
        idServiceIntent.setPackage("com.landicorp.corgi.idservice");
        idServiceIntent.setAction("com.landicorp.idcard.IDCardService");
        bindService(idServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        // initView must run before initData, because initData writes into views that initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        // Builds the default start time as year-MM-dd HH:mm with zero padding; Time.month is
        // zero-based, hence the +1. For month index 2, day 5 and 9:07, the parts become 03, 05, 09
        // and 07.
        Time now = new Time();
        now.setToNow();
        String  month = String.valueOf(now.month + 1);
        String  date = String.valueOf(now.monthDay);
        String hours = String.valueOf(now.hour);
        String minute = String.valueOf(now.minute);

        if (now.month + 1 < 10) {
            month = "0" + month;
        }
        if (now.monthDay < 10) {
            date = "0" + date;
        }
        if (now.hour < 10) {
            hours = "0" + hours;
        }
        if (now.minute < 10) {
            minute = "0" + minute;
        }
        final String startime = now.year + "-" + month + "-" + date + " " + hours + ":" + minute;
        start_date.setText(startime);

        cphstr = getIntent().getStringExtra("cph");
        clppstr = getIntent().getStringExtra("clpp");
        clxhstr = getIntent().getStringExtra("clxh");
        image_idstr = getIntent().getStringExtra("image_id");
        idnumstr = getIntent().getStringExtra("idnum");
        car_idstr = getIntent().getStringExtra("car_id");
        namestr = getIntent().getStringExtra("name");
        zcrmz = getIntent().getStringExtra("zcrmz");
        zcrxb = getIntent().getStringExtra("zcrxb");
        zcrcsrq = getIntent().getStringExtra("zcrcsrq");
        zcrdz = getIntent().getStringExtra("zcrdz");
        zcrqfjg = getIntent().getStringExtra("zcrqfjg");
        zcrideffective = getIntent().getStringExtra("zcrideffective");
        zcridexpiry = getIntent().getStringExtra("zcridexpiry");
        zcridpic = getIntent().getStringExtra("zcridpic");
        carinfosStr = getIntent().getStringExtra("carinfosStr");

        rzhypic = getIntent().getStringExtra("rzhypic");
        rzhy_result = getIntent().getStringExtra("rzhy_result");
        is_chain = getIntent().getStringExtra("is_chain");

        // carinfosStr holds entries separated by @, each an id and a display string separated by
        // &. For 11&A@12&B, car_idstr becomes 11,12 once the trailing comma is cut, carlist holds
        // A and B, car_no shows A and car_num shows 2. Each entry needs text after its & or the
        // index [1] throws.
        if (!StringUtil.isEmpty(carinfosStr)) {
            // Replaces any car_id extra, so the multi-car list takes precedence over a single id.
            car_idstr ="";
            String[] carinfos = carinfosStr.split("[@]");
            String[] car_info = carinfos[0].split("[&]");
            String[] carinfo;
            carlist = new ArrayList<>();
            for (int i = 0; i < carinfos.length; i++) {
                carinfo=carinfos[i].split("[&]");
                carlist.add(carinfo[1]);
                car_idstr+=carinfo[0]+",";
            }
            // Drops the comma appended after the last id.
            car_idstr = car_idstr.substring(0, car_idstr.length()-1);

            car_no.setText(car_info[1]);
            car_num.setText(carinfos.length+"");
            // With a car list, the single-car rows are hidden and the summary row with the count
            // appears instead; tapping it opens the full list.
            ll_mult_car.setVisibility(View.VISIBLE);

            ll_car_state.setVisibility(View.GONE);
            ll_one_car.setVisibility(View.GONE);
        }


        cph.setText(cphstr);
        clpp.setText(clppstr);
        clxh.setText(clxhstr);
        name.setText(namestr);

        // The car picture is fetched off the main thread and handed back through uiHandler message
        // 0, because views may only be touched on the main thread; bmp is written here and read in
        // the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bmp = BitmapUtil.urlToBitmap(MyApplication.getInstance(ZcInfoActivity.this).getLoad_image_url()+"?image_id="+image_idstr);
                uiHandler.sendEmptyMessage(0);
            }
        }).start();


    }


    private void initView() {
        iv_sfzdq = (ImageView) findViewById(R.id.iv_sfzdq);

        what_qyzc = (LinearLayout) findViewById(R.id.what_qyzc);
        what_thzc = (LinearLayout) findViewById(R.id.what_thzc);

        sure_qyzc2 = (LinearLayout) findViewById(R.id.sure_qyzc2);
        sure_thzc2 = (LinearLayout) findViewById(R.id.sure_thzc2);
        iv_sure_qyzc2  = (ImageView) findViewById(R.id.iv_sure_qyzc2);
        iv_sure_thzc2  = (ImageView) findViewById(R.id.iv_sure_thzc2);

        ll_car_state = (LinearLayout) findViewById(R.id.ll_car_state);
        ll_one_car = (LinearLayout) findViewById(R.id.ll_one_car);
        ll_mult_car = (LinearLayout) findViewById(R.id.ll_mult_car);
        car_no = (TextView) findViewById(R.id.car_no);
        car_num = (TextView) findViewById(R.id.car_num);



        iv_sure_qyzc = (ImageView) findViewById(R.id.iv_sure_qyzc);
        iv_sure_thzc = (ImageView) findViewById(R.id.iv_sure_thzc);
        zcdwcode = (EditText) findViewById(R.id.zcdwcode);
        zcdwname = (EditText) findViewById(R.id.zcdwname);

        zcrjsz_pic = (ImageView) findViewById(R.id.zcrjsz_pic);
        rchy_pic = (ImageView) findViewById(R.id.rchy_pic);
        jcrjsz_pic = (ImageView) findViewById(R.id.jcrjsz_pic);
        rchy_pic1 = (ImageView) findViewById(R.id.rchy_pic1);
        zcrjsz_pic_del = (ImageView) findViewById(R.id.zcrjsz_pic_del);
        jcrjsz_pic_del = (ImageView) findViewById(R.id.jcrjsz_pic_del);
        rchy_pic_del = (ImageView) findViewById(R.id.rchy_pic_del);
        rchy_pic1_del = (ImageView) findViewById(R.id.rchy_pic1_del);
        sureQyzc = (LinearLayout) findViewById(R.id.sure_qyzc);
        // whatQyzc and what_qyzc look up the same view id, as do whatThzc and what_thzc, so each
        // view is given this listener twice and the second call replaces the first with the same
        // object.
        whatQyzc = (LinearLayout) findViewById(R.id.what_qyzc);
        sureThzc = (LinearLayout) findViewById(R.id.sure_thzc);
        whatThzc = (LinearLayout) findViewById(R.id.what_thzc);
        llIsthzc = (LinearLayout) findViewById(R.id.ll_isthzc);
        llIsqyzc = (LinearLayout) findViewById(R.id.ll_isqyzc);
        llThzc = (LinearLayout) findViewById(R.id.ll_thzc);
        llQyzc = (LinearLayout) findViewById(R.id.ll_qyzc);

        cph = (TextView) findViewById(R.id.cph);
        clpp = (TextView) findViewById(R.id.clpp);
        clxh = (TextView) findViewById(R.id.clxh);
        car_pic = (ImageView) findViewById(R.id.car_pic);
        name = (TextView) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);

        jcrname = (EditText) findViewById(R.id.jcrname);
        jcrphone = (EditText) findViewById(R.id.jcrphone);
        jcridnum = (EditText) findViewById(R.id.jcridnum);

        ylcx = (EditText) findViewById(R.id.ylcx);
        gls = (EditText) findViewById(R.id.gls);
        remark = (EditText) findViewById(R.id.remark);
        start_date = (TextView) findViewById(R.id.start_date);
        end_date = (TextView) findViewById(R.id.end_date);
        save_btn = (TextView) findViewById(R.id.save_btn);
        choose_start_date = (LinearLayout) findViewById(R.id.choose_start_date);
        choose_end_date = (LinearLayout) findViewById(R.id.choose_end_date);
        sfzdq = (LinearLayout) findViewById(R.id.sfzdq);
        rzbd = (LinearLayout) findViewById(R.id.rzbd);
        riderNumberEdt = (EditText) findViewById(R.id.riderNumberEdt);
        roadMapEdt = (EditText) findViewById(R.id.roadMapEdt);

        sfzdq.setOnClickListener(this);
        rzbd.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        choose_start_date.setOnClickListener(this);
        choose_end_date.setOnClickListener(this);


        sureThzc.setOnClickListener(this);
        sureQyzc.setOnClickListener(this);
        whatThzc.setOnClickListener(this);
        whatQyzc.setOnClickListener(this);
        jcrjsz_pic.setOnClickListener(this);
        rchy_pic1.setOnClickListener(this);
        zcrjsz_pic.setOnClickListener(this);
        rchy_pic.setOnClickListener(this);

        iv_sure_qyzc2.setOnClickListener(this);
        iv_sure_thzc2.setOnClickListener(this);

        ll_mult_car.setOnClickListener(this);

        what_qyzc.setOnClickListener(this);
        what_thzc.setOnClickListener(this);

        zcrjsz_pic_del.setOnClickListener(this);
        jcrjsz_pic_del.setOnClickListener(this);
        rchy_pic_del.setOnClickListener(this);
        rchy_pic1_del.setOnClickListener(this);
        jcridnum.setOnClickListener(this);

        // rzbd is made visible only when isPos returns false; on POS builds its visibility is
        // whatever the layout sets. The read button icon also changes only on this path.
        if (!ProjectUtil.isPos()){
            rzbd.setVisibility(View.VISIBLE);
            iv_sfzdq.setBackground(null);
            iv_sfzdq.setImageDrawable(getResources().getDrawable(R.drawable.logo_get_idcard_num));
        }

        // Focus on the ID number field hides the system keyboard and shows IdcardKeyboardUtil
        // instead; setShowSoftInputOnFocus is reached through reflection, and a failure there is
        // only printed. Losing focus hides the custom keyboard if one was created.
        jcridnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        Method method = EditText.class.getMethod(
                                "setShowSoftInputOnFocus", boolean.class);
                        method.setAccessible(true);
                        method.invoke(jcridnum, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    idcardKeyboardUtil = new IdcardKeyboardUtil(ZcInfoActivity.this, ZcInfoActivity.this, jcridnum, jcrphone);
                    idcardKeyboardUtil.showKeyboard();
                } else {
                    if (idcardKeyboardUtil != null) {
                        idcardKeyboardUtil.hideKeyboard();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Needs identityBean, which only a request-10 card read sets; a request-102 read fills
            // the text fields but leaves identityBean unchanged. The service is chosen by model
            // prefix, first match wins: the N5 and generic POS paths report through comResult, the
            // APOS path through comResultLD, because the two use different pass thresholds. A
            // non-POS device matching neither prefix does nothing.
            case R.id.rzbd://拿过来的身份证信息与人脸比对
                if (identityBean==null){
                    ToastUtil.toast(this,"请先读取身份证");
                    return;
                }
                    if (Build.MODEL.startsWith("N5")) {
                    if (mechanicServicexgd == null) {
                        ToastUtil.toast(this, "比对服务未连接，请稍后重试");
                        return;
                    }
                    try {
                        // The listener is a binder stub, so onCompareComplete can arrive on a
                        // binder thread; comResult moves all UI work onto the main thread.
                        mechanicServicexgd.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                            @Override
                            public void onCompareComplete(int errCode, double value) throws RemoteException {
                                comResult(errCode, value);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else if (Build.MODEL.startsWith("APOS")) {
                    try {
                        mechanicServicelandi.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                            @Override
                            public void onCompareComplete(int errCode, double value){
                               comResultLD(errCode, value);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else if (ProjectUtil.isPos()){
                    try {
                        MyApplication.getInstance(this).getMechanicService().compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                            @Override
                            public void onCompareComplete(int errCode, double value){
                                comResult(errCode, value);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Deleting the first slot promotes the second: its bitmap moves into zcrjsz_pic_bitmap
            // and the second view resets to the placeholder. Only when the second slot is empty
            // does the first reset and the second view hide. This keeps jcrjsz_pic visible only
            // while the first slot is filled.
            case R.id.zcrjsz_pic_del:
                zcrjsz_pic_bitmap = null;
                if (jcrjsz_pic_bitmap!=null){
                    zcrjsz_pic_bitmap = jcrjsz_pic_bitmap;
                    jcrjsz_pic_bitmap =null;
                    zcrjsz_pic.setImageBitmap(zcrjsz_pic_bitmap);
                    jcrjsz_pic_del.setVisibility(View.GONE);

                    jcrjsz_pic.setImageBitmap(null);
                    jcrjsz_pic.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }else {
                    zcrjsz_pic_del.setVisibility(View.GONE);
                    jcrjsz_pic.setVisibility(View.GONE);
                    zcrjsz_pic.setImageBitmap(null);
                    zcrjsz_pic.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }
                break;
            // Clears only the second slot; its view stays visible so a new picture can be picked.
            case R.id.jcrjsz_pic_del:
                jcrjsz_pic_bitmap = null;
                jcrjsz_pic_del.setVisibility(View.GONE);

                jcrjsz_pic.setImageBitmap(null);
                jcrjsz_pic.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                break;

            // Same promotion rule as zcrjsz_pic_del, applied to the rchy_pic and rchy_pic1 pair.
            case R.id.rchy_pic_del:
                rchy_pic_bitmap = null;
                if (rchy_pic1_bitmap!=null){
                    rchy_pic_bitmap = rchy_pic1_bitmap;
                    rchy_pic1_bitmap =null;
                    rchy_pic.setImageBitmap(rchy_pic_bitmap);
                    rchy_pic1_del.setVisibility(View.GONE);

                    rchy_pic1.setImageBitmap(null);
                    rchy_pic1.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }else {
                    rchy_pic_del.setVisibility(View.GONE);
                    rchy_pic1.setVisibility(View.GONE);
                    rchy_pic.setImageBitmap(null);
                    rchy_pic.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }

                break;

            // Clears only the second slot of the pair; the view stays visible for a new pick.
            case R.id.rchy_pic1_del:
                rchy_pic1_bitmap = null;
                rchy_pic1_del.setVisibility(View.GONE);

                rchy_pic1.setImageBitmap(null);
                rchy_pic1.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                break;

            // verifyIDCard runs only if OcrCheckUtils.needPay invokes its callback.
            case R.id.sfzdq:
                OcrCheckUtils.needPay(view.getContext(), 1, "23", new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        verifyIDCard();
                    }
                });

                break;

            // Same keyboard swap as the focus listener, for taps while the field already has
            // focus; each tap creates a fresh IdcardKeyboardUtil and drops the previous reference.
            case R.id.jcridnum:
                //禁止弹出默认键盘
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(jcridnum, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                idcardKeyboardUtil = new IdcardKeyboardUtil(this, this, jcridnum, jcrphone);
                idcardKeyboardUtil.showKeyboard();
                break;

            case R.id.choose_start_date:
                PickerUtil.onYearMonthDayHHMMPicker("开始时间", this, start_date, true, false,null);
                break;
            case R.id.choose_end_date:
                // The end picker suggests the start time plus one day, formatted with sf3. If the
                // start text does not parse, the error is printed and the calendar keeps the
                // current time, so the suggestion becomes now plus one day.
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(MyApplication.sf3.parse(start_date.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.add(Calendar.DATE, 1);// 日期加1
                Date date = c.getTime();
                PickerUtil.onYearMonthDayHHMMPicker("结束时间", this, end_date, true, false, MyApplication.sf3.format(date));
                break;
            // The checks run in a fixed order, and the first failure shows a toast and returns, so
            // nothing is sent until all of them pass. Only the renter phone is format-checked; the
            // driver phone is checked only for presence.
            case R.id.save_btn:
                String zcrName = name.getText().toString();
                String zcrPhone = phone.getText().toString();
                String startDate = start_date.getText().toString();
                String endDate = end_date.getText().toString();
                String ylcxStr = ylcx.getText().toString();
                String glsStr = gls.getText().toString();
                String qtsb = StringUtil.replaceBlank(remark.getText().toString());
                if (StringUtil.isEmpty(zcrName)) {
                    ToastUtil.toast(this, "租车人不能为空");
                    return;
                }
                if (StringUtil.isEmpty(zcrPhone)) {
                    ToastUtil.toast(this, "租车人手机号不能为空");
                    return;
                }
                String jcrPhone = jcrphone.getText().toString();
                if (StringUtil.isEmpty(jcrPhone)) {
                    ToastUtil.toast(this, "驾车人手机号不能为空");
                    return;
                }
                if (!CheckUtil.isPhoneNumber(zcrPhone)) {
                    ToastUtil.toast(this, "手机号不正确");
                    return;
                }

                if (StringUtil.isEmpty(startDate)) {
                    ToastUtil.toast(this, "开始时间不能为空");
                    return;
                }

                if (StringUtil.isEmpty(endDate)) {
                    ToastUtil.toast(this, "结束时间不能为空");
                    return;
                }

                // Compares the strings rather than parsed dates. This orders them by time only
                // while both share the same zero-padded, year-first layout built in initData;
                // equal times pass.
                if (endDate.compareTo(startDate) < 0) {
                    ToastUtil.toast(this, "开始时间不能大于结束时间");
                    return;
                }

                // A fuel value above 100 is refused and 100 itself passes; an empty field skips
                // both this check and setYlcc_q below.
                if (!StringUtil.isEmpty(ylcxStr) && Integer.parseInt(ylcxStr) > 100) {
                    ToastUtil.toast(this, "油量储蓄需小于100");
                    return;
                }

                // gls must pass isNumeric here before Long.parseLong reads it below.
                if (!StringUtil.isEmpty(glsStr) && !StringUtil.isNumeric(glsStr)) {
                    ToastUtil.toast(this, "公里数输入有误");
                    return;
                }

                // The company name is required only when is_qyzc is 1, and the code field only
                // when is_thzc is 1; both fields are sent whatever the flags.
                if (is_qyzc==1&&StringUtil.isEmpty(zcdwname.getText().toString())){
                    ToastUtil.toast(this, "企业名称不能为空");
                    return;
                }
                if (is_thzc==1&&StringUtil.isEmpty(zcdwcode.getText().toString())){
                    ToastUtil.toast(this, "企业编号不能为空");
                    return;
                }

                ZcBean bean = new ZcBean();
                bean.setZlccnum(riderNumberEdt.getText().toString().trim());
                bean.setZlccline(roadMapEdt.getText().toString().trim());
                bean.setCarid(car_idstr);
                bean.setZcrxm(zcrName);
                bean.setZcrdh(zcrPhone);
                bean.setCz_date(startDate);
                bean.setHc_date(endDate);
                bean.setIs_qyzc(is_qyzc);
                bean.setIs_thzc(is_thzc);
                bean.setZc_dwcode(zcdwcode.getText().toString());
                bean.setZc_dwname(zcdwname.getText().toString());


                // Each non-null picture is JPEG-compressed by Bitmap2Bytes and Base64-encoded with
                // DEFAULT flags, which insert line breaks; an empty slot leaves its bean field
                // unset.
                if (zcrjsz_pic_bitmap != null) {
                    byte[] bt = Bitmap2Bytes(zcrjsz_pic_bitmap);
                    String content1 = Base64.encodeToString(bt, Base64.DEFAULT);
                    bean.setZcrjsz_image(content1);
                }
                if (jcrjsz_pic_bitmap != null) {
                    byte[] bt = Bitmap2Bytes(jcrjsz_pic_bitmap);
                    String content = Base64.encodeToString(bt, Base64.DEFAULT);
                    bean.setJcrjsz_image(content);
                }

                if (rchy_pic_bitmap != null) {
                    byte[] bt = Bitmap2Bytes(rchy_pic_bitmap);
                    String content = Base64.encodeToString(bt, Base64.DEFAULT);
                    bean.setRchy_image(content);
                }

                if (rchy_pic1_bitmap != null) {
                    byte[] bt = Bitmap2Bytes(rchy_pic1_bitmap);
                    String content = Base64.encodeToString(bt, Base64.DEFAULT);
                    bean.setRchy_image1(content);
                }

                bean.setZcrmz(zcrmz);
                bean.setZcrxb(zcrxb);
                bean.setZcrcsrq(zcrcsrq);
                bean.setZcrdz(zcrdz);
                bean.setZcrqfjg(zcrqfjg);
                bean.setZcrideffective(zcrideffective);
                bean.setZcridexpiry(zcridexpiry);
                // zcridpic and rzhypic arrive as hex strings and are turned into bytes, then
                // re-encoded as Base64; a null extra leaves its field unset.
                if (zcridpic!= null) {
                    bean.setZcridpic(Base64.encodeToString(ByteUtils.hexString2ByteArray(zcridpic), Base64.DEFAULT));
                }
                if (rzhypic!= null) {
                    bean.setZcrzhypic(Base64.encodeToString(ByteUtils.hexString2ByteArray(rzhypic), Base64.DEFAULT));
                }
                bean.setZcrzhy_result(rzhy_result);
                bean.setIs_lszc(is_chain);


                if (!StringUtil.isEmpty(ylcxStr)) {
                    bean.setYlcc_q(Integer.parseInt(ylcxStr));
                }
                if (!StringUtil.isEmpty(glsStr)) {
                    bean.setGls_q(Long.parseLong(glsStr));
                }

                // The renter document type is always A here, paired with idnumstr from the intent.
                bean.setZcrzjlx("A");
                bean.setZcrzjh(idnumstr);
                bean.setQtsb_q(qtsb);

                bean.setJcrdh(jcrPhone);
                bean.setJcrzjh(jcridnum.getText().toString());
                bean.setJcrxm(jcrname.getText().toString());

                // Driver card fields are filled only after a request-10 read. The face picture and
                // score are added only when a comparison left a bitmap; jcrzhy_result then holds
                // the last score, scaled by comResult or unscaled from comResultLD.
                if (identityBean!=null){
                    bean.setJcrmz(identityBean.getIDNation());
                    bean.setJcrxb(identityBean.getIDSex());
                    bean.setJcrcsrq(identityBean.getIDBirthday());
                    bean.setJcrdz(identityBean.getIDAddress());
                    bean.setJcrqfjg(identityBean.getIDSignedDepartment());
                    bean.setJcrideffective(identityBean.getIDEffectiveDate());
                    bean.setJcridexpiry(identityBean.getIDExpiryData());
                    bean.setJcridpic(Base64.encodeToString(identityBean.getIDImage(), Base64.DEFAULT));

                    if (bitmap!=null){
                        String rzhypicstr = BitmapAndStringUtil.convertIconToString(bitmap);
                        bean.setJcrzhypic(rzhypicstr);
                        bean.setJcrzhy_result(String.valueOf(jcrzhy_result));
                    }

                }

                // The bean is wrapped by MyApplication and sent by ZcTask on the shared fixed
                // pool; this method does not wait for the result.
                AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(this, bean);
                ZcTask task = new ZcTask(this);
                task.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
                break;

            // Resets both choices: both flags go to 0, all four markers are deselected, and only
            // the first question row stays visible.
            case R.id.iv_sure_qyzc2://设置是否是企业租车
                is_qyzc=0;
                is_thzc=0;
                iv_sure_qyzc2.setSelected(false);
                iv_sure_qyzc.setSelected(false);
                iv_sure_thzc2.setSelected(false);
                iv_sure_thzc.setSelected(false);
                llThzc.setVisibility(View.GONE);
                llIsthzc.setVisibility(View.GONE);
                llQyzc.setVisibility(View.GONE);
                llIsqyzc.setVisibility(View.VISIBLE);
                break;
            // Resets only the second choice and leaves is_qyzc and its section as they are.
            case R.id.iv_sure_thzc2://设置是否是同行租车
                is_thzc=0;
                iv_sure_thzc2.setSelected(false);
                iv_sure_thzc.setSelected(false);
                llIsthzc.setVisibility(View.VISIBLE);
                llThzc.setVisibility(View.GONE);
                break;
            // Toggles is_qyzc between 0 and 1 and mirrors the state on both markers, so
            // iv_sure_qyzc and iv_sure_qyzc2 agree after every write. The second question row
            // becomes visible either way.
            case R.id.sure_qyzc://设置是否是企业租车
                llIsqyzc.setVisibility(View.GONE);
                llQyzc.setVisibility(View.VISIBLE);
                llIsthzc.setVisibility(View.VISIBLE);
                if (iv_sure_qyzc.isSelected()) {
                    iv_sure_qyzc.setSelected(false);
                    iv_sure_qyzc2.setSelected(false);
                    is_qyzc = 0;
                } else {
                    iv_sure_qyzc.setSelected(true);
                    iv_sure_qyzc2.setSelected(true);
                    is_qyzc = 1;
                }
                break;

            // Same toggle for is_thzc, mirrored on iv_sure_thzc and iv_sure_thzc2, with the
            // company code row shown either way.
            case R.id.sure_thzc://设置是否是同行租车
                llIsthzc.setVisibility(View.GONE);
                llThzc.setVisibility(View.VISIBLE);
                if (iv_sure_thzc.isSelected()) {
                    iv_sure_thzc.setSelected(false);
                    iv_sure_thzc2.setSelected(false);
                    is_thzc = 0;
                } else {
                    iv_sure_thzc.setSelected(true);
                    iv_sure_thzc2.setSelected(true);
                    is_thzc = 1;
                }
                break;

            // Information dialog whose single button only dismisses it; showOneBtn is applied
            // after show.
            case R.id.what_qyzc:
                WarnDialog warndialog = new WarnDialog(this);
                warndialog.setTitle("什么是企业租车？");
                warndialog.setMessage("当租车人的主体为一家企业的时候，您可以同时登记企业的名称和这家企业经办人的相关信息");
                warndialog.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        warndialog.dismiss();
                    }
                });
                warndialog.show();
                warndialog.showOneBtn(true);
                break;

            case R.id.what_thzc://同行租车介绍
                WarnDialog warndialog1 = new WarnDialog(this);
                warndialog1.setTitle("什么是同行租车？");
                warndialog1.setMessage("当租车人的主体为另一家汽车租赁企业的时候，您可以同时登记这家租赁企业的名称、租赁企业的企业编码和这家企业经办人的相关信息。\n" +
                        "租车订单登记后，这辆车将会作为同行车辆提供给这家企业，由该企业另行安排出租业务。");
                warndialog1.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        warndialog1.dismiss();
                    }
                });
                warndialog1.show();
                warndialog1.showOneBtn(true);
                break;

            // Request codes 1 (camera) and 3 (album) return to onActivityResult and fill
            // zcrjsz_pic_bitmap.
            case R.id.zcrjsz_pic://租车人驾驶证
                pic(MyApplication.IMAGETEMP1, 1, 3);
                break;

            // Request codes 5 and 6 fill jcrjsz_pic_bitmap.
            case R.id.jcrjsz_pic://驾驶人驾驶证
                pic(MyApplication.IMAGETEMP3, 5, 6);
                break;

            // Request codes 2 and 4 fill rchy_pic_bitmap.
            case R.id.rchy_pic://人车合影
                pic(MyApplication.IMAGETEMP2, 2, 4);
                break;

            // Request codes 7 and 8 fill rchy_pic1_bitmap.
            case R.id.rchy_pic1://人车合影
                pic(MyApplication.IMAGETEMP4, 7, 8);
                break;

            // Lists the display strings collected in carlist; the row is shown only when
            // carinfosStr was given.
            case R.id.ll_mult_car:
                ListDialog listDialog = new ListDialog(this);
                listDialog.setTitle("全部车辆");
                listDialog.setList(carlist);
                listDialog.setYesOnclickListener("确定", new ListDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        listDialog.dismiss();
                    }
                });
                listDialog.show();
                listDialog.showOneBtn(true);
                break;

            default:
                break;
        }
    }


    /**
     * Picks the reader screen by model prefix, then by isPos. The first four reader screens
     * answer with code 10 and full ID data; the fallback answers with 102 and only name and
     * number.
     */
    private void verifyIDCard() {
        if (Build.MODEL.startsWith("APOS")){
            Intent intent = new Intent(this, IdCardAutoPosNewActivity.class);
            startActivityForResult(intent, 10);
        }else if (Build.MODEL.startsWith("N5")){
            Intent intent = new Intent(this, IdCardAutoN5NewActivity.class);
            startActivityForResult(intent, 10);
        }else if (Build.MODEL.startsWith("K9")){
            startActivityForResult(new Intent(this, IdCardAutoK9NewActivity.class), 10);
        }else if (ProjectUtil.isPos()){
            Intent intent = new Intent(this, PosReadIdCardActivity.class);
            startActivityForResult(intent, 10);
        }else {
            Intent intent = new Intent(this, IdCardAutoActivity.class);
            startActivityForResult(intent, 102);
        }
    }


    /**
     * Receives the binder from the first bindService in onCreate; the N5 path in onClick checks it
     * for null before use.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mechanicServicexgd = MechanicService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mechanicServicexgd = null;
        }
    };

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mechanicServicelandi = MechanicService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mechanicServicelandi = null;
        }
    };

    /**
     * Last comparison score, shared by save and rzhyRecord; 0 until a comparison finishes, then
     * kept until the next one overwrites it.
     */
    private double jcrzhy_result = 0;

    /**
     * Handles a result from mechanicServicelandi. The score is stored unscaled before the UI
     * switch, even when errCode is non-zero. On errCode 0 the capture file is decoded, and a score
     * above 60 counts as a pass: 75 passes and 60 does not. Other error codes show nothing.
     */
    private void comResultLD(final int errCode, final double value) {
        jcrzhy_result=value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    // Fixed capture path; if the file is missing, decodeFile returns null, so
                    // rzhyRecord and save leave out the face picture.
                    String faceSuccessImagePath = "/sdcard/IDCard/capture.jpg";
                    bitmap = BitmapFactory.decodeFile(faceSuccessImagePath);
                    if (value > 60) {
                        final ZlSuccDialog dialog = new ZlSuccDialog(ZcInfoActivity.this);
                        dialog.setMessage("验证通过");
                        dialog.setPhoto1Bitmap(photo);
                        dialog.setPhoto2Bitmap(bitmap);
                        dialog.setYesOnclickListener("确定", new ZlSuccDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                                // Every outcome sends a record, whether the check passed or
                                // failed.
                                rzhyRecord();

                            }
                        });
                        dialog.show();
                    } else {
                        final ZlFailDialog dialog = new ZlFailDialog(ZcInfoActivity.this);
                        dialog.setMessage("验证不通过,请注意风险");
                        dialog.setPhoto1Bitmap(photo);
                        dialog.setPhoto2Bitmap(bitmap);
                        dialog.setYesOnclickListener("确定", new ZlFailDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                                rzhyRecord();
                            }
                        });
                        // Retry first records the failed attempt, then runs a new comparison whose
                        // result comes back into this method.
                        dialog.setNoOnclickListener("重新比对", new ZlFailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                                rzhyRecord();
                                try {
                                    mechanicServicelandi.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                        @Override
                                        public void onCompareComplete(int errCode, double value) throws RemoteException {
                                            comResultLD(errCode, value);
                                        }
                                    });
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

    }

    private Bitmap photo;
    private Bitmap bitmap;
    /**
     * Handles results from the N5 and generic POS services. The score is stored times 10, so 0.8
     * becomes 8.0, while the pass test below uses the raw value: 0.8 passes the 0.7 threshold and
     * 0.7 does not.
     */
    private void comResult(final int errCode, final double value) {
        jcrzhy_result=value*10;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    // Only N5 and other POS devices get a capture path. Otherwise the path stays
                    // empty, decodeFile finds no file and bitmap becomes null.
                    String faceSuccessImagePath = "";
                    if (Build.MODEL.startsWith("N5")){
                        String xgdPicPath; // 可获取一次人脸比对生成的人脸图片
                        String sdkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                                "credlink" + File.separator;
                        xgdPicPath = sdkPath + "face_success_hack.jpg";
                        faceSuccessImagePath = xgdPicPath;
                    }else if (ProjectUtil.isPos()){
                        faceSuccessImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "faceCompare"+File.separator +"face_success_pic.jpg";
                    }
                    bitmap = BitmapFactory.decodeFile(faceSuccessImagePath);
                    if (value > 0.7) {
                        final ZlSuccDialog dialog = new ZlSuccDialog(ZcInfoActivity.this);
                        dialog.setMessage("验证通过");
                        dialog.setPhoto1Bitmap(photo);
                        dialog.setPhoto2Bitmap(bitmap);
                        dialog.setYesOnclickListener("确定", new ZlSuccDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                                rzhyRecord();
                            }
                        });
                        dialog.show();
                    } else {
                        final ZlFailDialog dialog = new ZlFailDialog(ZcInfoActivity.this);
                        dialog.setMessage("验证不通过,请注意风险");
                        dialog.setPhoto1Bitmap(photo);
                        dialog.setPhoto2Bitmap(bitmap);
                        dialog.setYesOnclickListener("确定", new ZlFailDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                                rzhyRecord();
                            }
                        });
                        dialog.setNoOnclickListener("重新比对", new ZlFailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                                rzhyRecord();
                                try {
                                    System.out.println("重新比对");
                                    // The retry picks its service in the same prefix order as the
                                    // rzbd click; the APOS branch is absent, since that device
                                    // reports through comResultLD.
                                    if (Build.MODEL.startsWith("N5")){
                                        mechanicServicexgd.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                            @Override
                                            public void onCompareComplete(int errCode, double value) throws RemoteException {
                                                comResult(errCode, value);
                                            }
                                        });
                                    }else if (ProjectUtil.isPos()){
                                        MyApplication.getInstance(ZcInfoActivity.this).getMechanicService().compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                            @Override
                                            public void onCompareComplete(int errCode, double value) throws RemoteException {
                                                comResult(errCode, value);
                                            }
                                        });
                                    }

                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

    }


    /**
     * cameraRequestCode is the request code for a camera shot saved to tempFilePath,
     * albumRequestCode the one for an album pick. Both must match a case in onActivityResult.
     */
    private void pic(String tempFilePath, int cameraRequestCode, int albumRequestCode) {
        PhoneUtil.cameraOrPickPhoto(tempFilePath, this, cameraRequestCode, albumRequestCode);
    }

    /**
     * Decodes the picked image through the content resolver and shrinks both sides by the same
     * divisor from reckonThumbnail against 500 by 600, which keeps the aspect ratio, then shows it
     * capped at 170 by 170. Any failure is caught and printed; the view then gets whatever bitmap
     * was last assigned, null if decoding failed, and that value is returned.
     */
    private Bitmap showAlbumPic(ImageView imageView, Intent data) {
        Uri uri = data.getData();
        ContentResolver cr = getContentResolver();
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = cr.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            int radio = ImageResizeUtil.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(), 500, 600);
            bitmap = ImageResizeUtil.PicZoom(bitmap, bitmap.getWidth() / radio, bitmap.getHeight() / radio);

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on both success and failure.
            closeQuietly(in);
        }

        imageView.setBackground(null);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(170);
        imageView.setMaxWidth(170);
        imageView.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * Reads a camera file: from API 23 on through a content URI from BitmapUtil, and below that
     * straight from the path. Scaling and display match showAlbumPic, but a null decode leaves the
     * view untouched and returns null.
     */
    private Bitmap showPic(ImageView imageView, String path) {
        Bitmap bitmap = null;
        Bitmap bm = null;
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= 23) {
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(BitmapUtil.getImageContentUri(this, new File(path)));
                bm = BitmapFactory.decodeStream(in);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
            }
        } else {
            bm = BitmapUtil.getBitmapFromFile(path);//老版本
        }
        if (bm != null) {
            int radio = ImageResizeUtil.reckonThumbnail(bm.getWidth(), bm.getHeight(), 500, 600);
            bitmap = ImageResizeUtil.PicZoom(bm, bm.getWidth() / radio, bm.getHeight() / radio);
            imageView.setBackground(null);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(170);
            imageView.setMaxWidth(170);
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the slots and card data keep their previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Filling a first slot also reveals the second slot of its pair, which the delete
                // cases rely on.
                case 1:
                    zcrjsz_pic_bitmap = showPic(zcrjsz_pic, MyApplication.IMAGETEMP1);
                    zcrjsz_pic_del.setVisibility(View.VISIBLE);
                    jcrjsz_pic.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rchy_pic_bitmap = showPic(rchy_pic, MyApplication.IMAGETEMP2);
                    rchy_pic_del.setVisibility(View.VISIBLE);
                    rchy_pic1.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    zcrjsz_pic_bitmap = showAlbumPic(zcrjsz_pic, data);
                    zcrjsz_pic_del.setVisibility(View.VISIBLE);
                    jcrjsz_pic.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    rchy_pic_bitmap = showAlbumPic(rchy_pic, data);
                    rchy_pic_del.setVisibility(View.VISIBLE);
                    rchy_pic1.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    jcrjsz_pic_bitmap = showPic(jcrjsz_pic, MyApplication.IMAGETEMP3);
                    jcrjsz_pic_del.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    jcrjsz_pic_bitmap = showAlbumPic(jcrjsz_pic, data);
                    jcrjsz_pic_del.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    rchy_pic1_bitmap = showPic(rchy_pic1, MyApplication.IMAGETEMP4);
                    rchy_pic1_del.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    rchy_pic1_bitmap = showAlbumPic(rchy_pic1, data);
                    rchy_pic1_del.setVisibility(View.VISIBLE);
                    break;

                // A full card read builds identityBean from the extras, with the photo arriving as
                // a hex string, and decodes that photo into photo for the comparison dialogs. This
                // is the only place identityBean is assigned.
                case 10: {
                    // 读卡结果：完整的身份证信息
                    String idCardName = data.getStringExtra("idCardName");
                    String idCardNum = data.getStringExtra("idCardNum");
                    String idCardPhoto = data.getStringExtra("idCardPhoto");
                    String idSignedDepartment = data.getStringExtra("idSignedDepartment");
                    String idEffectiveDate = data.getStringExtra("idEffectiveDate");
                    String idExpiryData = data.getStringExtra("idExpiryData");
                    String idCardAddress = data.getStringExtra("idCardAddress");
                    String idCardNation = data.getStringExtra("idCardNation");
                    String idCardSex = data.getStringExtra("idCardSex");
                    String idCardBirth = data.getStringExtra("idCardBirth");
                    identityBean = new IdentityBean();
                    identityBean.setIDName(idCardName);
                    identityBean.setIDNumber(idCardNum);
                    identityBean.setIDSignedDepartment(idSignedDepartment);
                    identityBean.setIDEffectiveDate(idEffectiveDate);
                    identityBean.setIDExpiryData(idExpiryData);
                    identityBean.setIDAddress(idCardAddress);
                    identityBean.setIDNation(idCardNation);
                    identityBean.setIDSex(idCardSex);
                    identityBean.setIDBirthday(idCardBirth);
                    identityBean.setIDImage(ByteUtils.hexString2ByteArray(idCardPhoto));
                    photo = BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length);
                    jcrname.setText("" + idCardName);
                    jcridnum.setText("" + idCardNum);
                    break;
                }

                // Name and number only; identityBean keeps its previous value, so the face
                // comparison and the driver card fields still depend on an earlier request-10
                // read.
                case 102:
                    String idCardName = data.getStringExtra("idCardName");
                    String idCardNum = data.getStringExtra("idCardNum");
                    jcrname.setText("" + idCardName);
                    jcridnum.setText("" + idCardNum);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends one comparison record with the card number, name, card photo as Base64, the face
     * picture when bitmap is set, and jcrzhy_result as text. Every dialog button calls it, so each
     * retry sends one record per attempt. identityBean is non-null here because a comparison
     * starts only after the rzbd check.
     */
    private void rzhyRecord() {
        AddRzhyRecordBean bean = new AddRzhyRecordBean();
        bean.setIdnum(identityBean.getIDNumber());
        bean.setName(identityBean.getIDName());
        bean.setSfzpic(Base64.encodeToString(identityBean.getIDImage(), Base64.DEFAULT));
        if (bitmap != null) {
            bean.setRzhypic(BitmapAndStringUtil.convertIconToString(bitmap));
        }
        bean.setRzhy_result(String.valueOf(jcrzhy_result));
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(this, bean);
        AddRzhyRecordTask task = new AddRzhyRecordTask(this);
        task.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
    }


    /**
     * Created with the activity on the main thread, so its callback runs there; message 0 shows
     * bmp. Returning false lets the Handler's own handleMessage run as well.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    car_pic.setImageBitmap(bmp);
                    break;
            }
            return false;
        }
    });


    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes; onCreate calls it only on
     * API 19 and up, matching the annotation.
     */
    @TargetApi(19)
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

    /**
     * System back goes through the same confirmation as the custom back area; super is not called,
     * so only the confirm button closes the page.
     */
    @Override
    public void onBackPressed() {
        WarnDialog dialog = new WarnDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("您的订单尚未填写完成，是否确定要离开当前页面？");
        dialog.setNoOnclickListener("取消", new WarnDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Compresses to JPEG at quality 30; save Base64-encodes the result for each picture slot.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        return baos.toByteArray();
    }

    /**
     * Null-tolerant close; an IOException is printed and swallowed, so a finally block calling
     * this never throws from it.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until a request-10 card read; rzbd and save test it before use.
     */
    private IdentityBean identityBean = null;
    private IdcardKeyboardUtil idcardKeyboardUtil;

    /**
     * Unbinds both services bound in onCreate and recycles the four picture slots and bmp.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        unbindService(conn);
        if (zcrjsz_pic_bitmap!=null){
            zcrjsz_pic_bitmap.recycle();
        }
        if (jcrjsz_pic_bitmap!=null){
            jcrjsz_pic_bitmap.recycle();
        }
        if (rchy_pic_bitmap!=null){
            rchy_pic_bitmap.recycle();
        }
        if (rchy_pic1_bitmap!=null){
            rchy_pic1_bitmap.recycle();
        }
        if (bmp!=null){
            bmp.recycle();
        }
    }


}
