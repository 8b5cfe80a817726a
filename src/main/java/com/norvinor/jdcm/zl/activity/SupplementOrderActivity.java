/*
 * Collects a car rental order on one screen and submits it. The user picks one or more cars
 * through ChooseCarActivity and fills in the renter, an optional driver and an optional returner.
 * ID cards are read by a reader activity chosen by device model, and on POS devices the face seen
 * by the device can be compared with the card photo through a bound MechanicService. Up to two
 * photos in pic1/pic2 and four in rchy_image1..4 are taken or picked. onActivityResult and the
 * comparison callbacks fill the shared fields (IdentityBean fields, Rzhybean objects, bitmaps,
 * car_ids), and saveOrder later reads them all. A person's card must be read before their
 * comparison can run, and saveOrder validates the fields and then sends everything in one
 * SupplementOrderBean.
 */
package com.norvinor.jdcm.zl.activity;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.PosReadIdCardActivity;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.OcrTypes;
import com.norvinor.jdcm.i.CallbackListener;
import com.norvinor.jdcm.idcardAuto.IdCardAutoActivity;
import com.norvinor.jdcm.idcardAutoK9.IdCardAutoK9NewActivity;
import com.norvinor.jdcm.idcardAutoLandi.IdCardAutoPosNewActivity;
import com.norvinor.jdcm.idcardAutoN5.IdCardAutoN5NewActivity;
import com.norvinor.jdcm.idreader.ZlFailDialog;
import com.norvinor.jdcm.idreader.ZlSuccDialog;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.BaiduOcrTask;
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
import com.norvinor.jdcm.zl.bean.SupplementOrderBean;
import com.norvinor.jdcm.zl.task.AddRzhyRecordTask;
import com.norvinor.jdcm.zl.task.SupplementOrderTask;
import com.minofen.mechanic.MechanicService;
import com.minofen.mechanic.OnCompareIdFaceListener;
import com.minofen.mechanic.data.IdentityBean;

import java.io.File;
import java.io.InputStream;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both click and focus listener, so a single switch on view id in onClick and in
 * onFocusChange routes every control on the form.
 */
public class SupplementOrderActivity extends TitleActivity implements View.OnClickListener, View.OnFocusChangeListener {


    private LinearLayout ll_car_info;

    private LinearLayout cxxz;
    private LinearLayout ll_mult_car;
    private LinearLayout ll_one_car;
    private TextView car_no;
    private TextView car_num;
    private TextView cph;
    private TextView clpp;
    private TextView cllx;
    private TextView clxh;
    private ImageView car_pic;
    private TextView image_id;
    private TextView car_id;
    /**
     * Plate strings from a multi-car choice, taken from field 1 of each car record. The ListDialog
     * behind ll_mult_car shows them, and they are cleared when a later choice returns a single
     * car.
     */
    private List carlist;
    /**
     * Car ids sent as the order's car: one id for a single pick, or ids joined by commas such as
     * "a,c" for several. saveOrder refuses to submit while this is empty.
     */
    private String car_ids;

    private EditText zcrname;
    private EditText zcridnum;
    private EditText zcrphone;
    private LinearLayout zcsfzdq;
    private LinearLayout zcrzbd;
    private ImageView iv_zcsfzdq;

    private LinearLayout sureQyzc;
    private LinearLayout whatQyzc;
    private LinearLayout sureThzc;
    private LinearLayout whatThzc;

    private LinearLayout llIsthzc;
    private LinearLayout llIsqyzc;

    private LinearLayout llThzc;
    private LinearLayout llQyzc;

    private LinearLayout what_qyzc;
    private LinearLayout what_thzc;
    private LinearLayout sure_qyzc2;
    private LinearLayout sure_thzc2;
    private ImageView iv_sure_qyzc2;
    private ImageView iv_sure_thzc2;
    private ImageView iv_sure_qyzc;
    private ImageView iv_sure_thzc;

    private EditText zcdwcode;
    private EditText zcdwname;

    private EditText jcrname;
    private EditText jcridnum;
    private EditText jcrphone;
    private LinearLayout jcsfzdq;
    private LinearLayout jcrzbd;
    private ImageView iv_jcsfzdq;
    private LinearLayout ll_checkbox_ishc;
    private ImageView checkbox_ishc;

    private EditText hcrname;
    private EditText hcridnum;
    private EditText hcrphone;
    private LinearLayout hcsfzdq;
    private LinearLayout hcrzbd;
    private LinearLayout ll_hc;
    private ImageView iv_hcsfzdq;

    private LinearLayout choose_start_date;
    private LinearLayout choose_end_date;
    private TextView start_date;
    private TextView end_date;

    private EditText ylcx;
    private EditText gls;
    private EditText remark;

    private EditText ylcx_h;
    private EditText gls_h;
    private EditText qtxx_h;

    private ImageView pic1;
    private ImageView pic2;
    private ImageView rchy_image1;
    private ImageView rchy_image2;
    private ImageView rchy_image3;
    private ImageView rchy_image4;

    private ImageView iv_pic1_del;
    private ImageView iv_pic2_del;
    private ImageView rchy_image1_del;
    private ImageView rchy_image2_del;
    private ImageView rchy_image3_del;
    private ImageView rchy_image4_del;
    private TextView save_btn;

    /**
     * Result of the latest face comparison for each person. Every comparison tap replaces the
     * object, so saveOrder only ever sees the most recent run.
     */
    private Rzhybean zcrzhybean;
    private Rzhybean jcrzhybean;
    private Rzhybean hcrzhybean;

    /**
     * Overwritten by the is_chain extra of each car choice and sent unchanged through setIs_lszc.
     */
    private String is_chain = "0";//默认0不是连锁
    private Bitmap pic1_bitmap;
    private Bitmap pic2_bitmap;
    private Bitmap rchy_image1_bitmap;
    private Bitmap rchy_image2_bitmap;
    private Bitmap rchy_image3_bitmap;
    private Bitmap rchy_image4_bitmap;
    /**
     * Car picture handed from the download thread to message 4 of the handler. It is written off
     * the main thread and read on it.
     */
    private Bitmap bmp;
    private LinearLayout ll_sjzlsj;
    private LinearLayout choose_sj_end_date;
    private TextView sj_end_date;
    private EditText riderNumberEdt;
    private EditText roadMapEdt;

    private LinearLayout ll_zchinfo;


    /**
     * 控制是否为企业/同行（1:是,0:否）
     */
    private int is_qyzc = 0;
    /**
     * Set to 1 once the peer-rental option is on, which makes saveOrder demand an enterprise code.
     * Cancelling the enterprise option resets it together with is_qyzc.
     */
    private int is_thzc = 0;
    /**
     * Starts at 1, so the return section is on by default, and initView selects the checkbox to
     * match.
     */
    private int is_hc = 1;
    /**
     * Card photos decoded from POS reads. The comparison dialogs show them next to the captured
     * face, and onDestroy recycles them.
     */
    private Bitmap zcPhoto;
    private Bitmap jcPhoto;
    private Bitmap hcPhoto;
    /**
     * The most recently built ID keyboard. A new one is created on every show, and the focus-loss
     * path hides only this latest instance.
     */
    private IdcardKeyboardUtil idcardKeyboardUtil;
    /**
     * Filled by conn once its bind completes and used for comparisons on N5 models. It is null
     * before the connection and again after a disconnect.
     */
    private MechanicService mechanicServicexgd;
    /**
     * Filled by serviceConnection and used for comparisons on APOS models, with the same null
     * window before connection and after disconnect.
     */
    private MechanicService mechanicServicelandi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement_order);
        setTitle("订单登记");
        // The title-bar back button and onBackPressed show the same confirmation. Either way, the
        // form is only left after the user taps 确定.
        setBackOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final WarnDialog warnDialog = new WarnDialog(SupplementOrderActivity.this);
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
                        warnDialog.dismiss();
                        finish();
                    }
                });
                warnDialog.show();
            }
        });
        // initView has to run first, because initdata writes into start_date, which only initView
        // looks up.
        initView();
        initdata();
    }

    //重写返回方法
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only through finish in the
        // yes handler.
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
                warnDialog.dismiss();
                finish();
            }
        });
        warnDialog.show();
    }

    /**
     * Looks up every view, points the listeners at this activity, starts binding the two
     * comparison services and adapts the ID controls on non-POS devices.
     */
    private void initView() {
        ll_car_info = (LinearLayout) findViewById(R.id.ll_car_info);
        cxxz = (LinearLayout) findViewById(R.id.cxxz);
        ll_mult_car = (LinearLayout) findViewById(R.id.ll_mult_car);
        ll_one_car = (LinearLayout) findViewById(R.id.ll_one_car);
        car_no = (TextView) findViewById(R.id.car_no);
        car_num = (TextView) findViewById(R.id.car_num);
        cph = (TextView) findViewById(R.id.cph);
        clpp = (TextView) findViewById(R.id.clpp);
        cllx = (TextView) findViewById(R.id.cllx);
        clxh = (TextView) findViewById(R.id.clxh);
        car_pic = (ImageView) findViewById(R.id.car_pic);
        image_id = (TextView) findViewById(R.id.image_id);
        car_id = (TextView) findViewById(R.id.car_id);
        ll_mult_car.setOnClickListener(this);
        cxxz.setOnClickListener(this);

        zcrname = (EditText) findViewById(R.id.zcrname);
        zcridnum = (EditText) findViewById(R.id.zcridnum);
        zcrphone = (EditText) findViewById(R.id.zcrphone);
        zcsfzdq = (LinearLayout) findViewById(R.id.zcsfzdq);
        zcrzbd = (LinearLayout) findViewById(R.id.zcrzbd);
        iv_zcsfzdq = (ImageView) findViewById(R.id.iv_zcsfzdq);

        zcsfzdq.setOnClickListener(this);
        zcrzbd.setOnClickListener(this);
        zcridnum.setOnClickListener(this);
        zcridnum.setOnFocusChangeListener(this);

        sureQyzc = (LinearLayout) findViewById(R.id.sure_qyzc);
        whatQyzc = (LinearLayout) findViewById(R.id.what_qyzc);
        sureThzc = (LinearLayout) findViewById(R.id.sure_thzc);
        whatThzc = (LinearLayout) findViewById(R.id.what_thzc);

        llIsthzc = (LinearLayout) findViewById(R.id.ll_isthzc);
        llIsqyzc = (LinearLayout) findViewById(R.id.ll_isqyzc);

        llThzc = (LinearLayout) findViewById(R.id.ll_thzc);
        llQyzc = (LinearLayout) findViewById(R.id.ll_qyzc);

        what_qyzc = (LinearLayout) findViewById(R.id.what_qyzc);
        what_thzc = (LinearLayout) findViewById(R.id.what_thzc);
        sure_qyzc2 = (LinearLayout) findViewById(R.id.sure_qyzc2);
        sure_thzc2 = (LinearLayout) findViewById(R.id.sure_thzc2);
        iv_sure_qyzc2 = (ImageView) findViewById(R.id.iv_sure_qyzc2);
        iv_sure_thzc2 = (ImageView) findViewById(R.id.iv_sure_thzc2);
        iv_sure_qyzc = (ImageView) findViewById(R.id.iv_sure_qyzc);
        iv_sure_thzc = (ImageView) findViewById(R.id.iv_sure_thzc);

        zcdwcode = (EditText) findViewById(R.id.zcdwcode);
        zcdwname = (EditText) findViewById(R.id.zcdwname);


        sureThzc.setOnClickListener(this);
        sureQyzc.setOnClickListener(this);
        whatThzc.setOnClickListener(this);
        whatQyzc.setOnClickListener(this);
        iv_sure_qyzc2.setOnClickListener(this);
        iv_sure_thzc2.setOnClickListener(this);
        what_qyzc.setOnClickListener(this);
        what_thzc.setOnClickListener(this);

        jcrname = (EditText) findViewById(R.id.jcrname);
        jcridnum = (EditText) findViewById(R.id.jcridnum);
        jcrphone = (EditText) findViewById(R.id.jcrphone);
        jcsfzdq = (LinearLayout) findViewById(R.id.jcsfzdq);
        jcrzbd = (LinearLayout) findViewById(R.id.jcrzbd);
        iv_jcsfzdq = (ImageView) findViewById(R.id.iv_jcsfzdq);
        jcsfzdq.setOnClickListener(this);
        jcrzbd.setOnClickListener(this);
        jcridnum.setOnFocusChangeListener(this);
        jcridnum.setOnClickListener(this);

        ll_checkbox_ishc = (LinearLayout) findViewById(R.id.ll_checkbox_ishc);
        checkbox_ishc =  (ImageView) findViewById(R.id.checkbox_ishc);
        // Brings the checkbox in line with the initial is_hc of 1. The click handler flips the
        // checkbox and the flag together after that.
        checkbox_ishc.setSelected(is_hc == 1);
        ll_checkbox_ishc.setOnClickListener(this);

        hcrname = (EditText) findViewById(R.id.hcrname);
        hcridnum = (EditText) findViewById(R.id.hcridnum);
        hcrphone = (EditText) findViewById(R.id.hcrphone);
        hcsfzdq = (LinearLayout) findViewById(R.id.hcsfzdq);
        hcrzbd = (LinearLayout) findViewById(R.id.hcrzbd);
        ll_hc = (LinearLayout) findViewById(R.id.ll_hc);
        iv_hcsfzdq = (ImageView) findViewById(R.id.iv_hcsfzdq);
        hcsfzdq.setOnClickListener(this);
        hcrzbd.setOnClickListener(this);
        hcridnum.setOnFocusChangeListener(this);
        hcridnum.setOnClickListener(this);

        ll_sjzlsj = (LinearLayout) findViewById(R.id.ll_sjzlsj);
        choose_start_date = (LinearLayout) findViewById(R.id.choose_start_date);
        choose_end_date = (LinearLayout) findViewById(R.id.choose_end_date);
        choose_start_date.setOnClickListener(this);
        choose_end_date.setOnClickListener(this);
        choose_sj_end_date = (LinearLayout) findViewById(R.id.choose_sj_end_date);
        choose_sj_end_date.setOnClickListener(this);
        sj_end_date = (TextView) findViewById(R.id.sj_end_date);
        start_date = (TextView) findViewById(R.id.start_date);
        end_date = (TextView) findViewById(R.id.end_date);
        riderNumberEdt = (EditText)findViewById(R.id.riderNumberEdt);
        roadMapEdt = (EditText)findViewById(R.id.roadMapEdt);
        ylcx = (EditText) findViewById(R.id.ylcx);
        gls = (EditText) findViewById(R.id.gls);
        remark = (EditText) findViewById(R.id.remark);

        ylcx_h = (EditText) findViewById(R.id.ylcx_h);
        gls_h = (EditText) findViewById(R.id.gls_h);
        qtxx_h = (EditText) findViewById(R.id.qtxx_h);

        ll_zchinfo = (LinearLayout) findViewById(R.id.ll_zchinfo);



        pic1 = (ImageView) findViewById(R.id.pic1);
        pic2 = (ImageView) findViewById(R.id.pic2);
        rchy_image1 = (ImageView) findViewById(R.id.rchy_image1);
        rchy_image2 = (ImageView) findViewById(R.id.rchy_image2);
        rchy_image3 = (ImageView) findViewById(R.id.rchy_image3);
        rchy_image4 = (ImageView) findViewById(R.id.rchy_image4);

        pic1.setOnClickListener(this);
        pic2.setOnClickListener(this);
        rchy_image1.setOnClickListener(this);
        rchy_image2.setOnClickListener(this);
        rchy_image3.setOnClickListener(this);
        rchy_image4.setOnClickListener(this);

        iv_pic1_del = (ImageView) findViewById(R.id.iv_pic1_del);
        iv_pic2_del = (ImageView) findViewById(R.id.iv_pic2_del);
        rchy_image1_del = (ImageView) findViewById(R.id.rchy_image1_del);
        rchy_image2_del = (ImageView) findViewById(R.id.rchy_image2_del);
        rchy_image3_del = (ImageView) findViewById(R.id.rchy_image3_del);
        rchy_image4_del = (ImageView) findViewById(R.id.rchy_image4_del);

        iv_pic1_del.setOnClickListener(this);
        iv_pic2_del.setOnClickListener(this);
        rchy_image1_del.setOnClickListener(this);
        rchy_image2_del.setOnClickListener(this);
        rchy_image3_del.setOnClickListener(this);
        rchy_image4_del.setOnClickListener(this);
        save_btn = (TextView) findViewById(R.id.save_btn);
        save_btn.setOnClickListener(this);

        // Both bindings complete asynchronously. Until the connection callbacks run,
        // mechanicServicexgd and mechanicServicelandi stay null.
        Intent intent = new Intent();
        intent.setAction("minofen_mechanic_service");
        intent.setPackage("com.minofen.mechanic.aidl");
        bindService(intent, conn, BIND_AUTO_CREATE);
        Intent intent2 = new Intent();
        intent2.setPackage("com.landicorp.corgi.idservice");
        intent2.setAction("com.landicorp.idcard.IDCardService");
        bindService(intent2, serviceConnection, Context.BIND_AUTO_CREATE);

        //非POS设备隐藏人证比对，读卡按钮改为读取身份证号图标
        if (!ProjectUtil.isPos()) {
            // Only the three comparison buttons are hidden. The read buttons stay, and on these
            // devices openReadIdcard sends them to the phone reader, which returns just name and
            // number.
            zcrzbd.setVisibility(View.GONE);
            hcrzbd.setVisibility(View.GONE);
            jcrzbd.setVisibility(View.GONE);
            iv_zcsfzdq.setBackground(null);
            iv_jcsfzdq.setBackground(null);
            iv_hcsfzdq.setBackground(null);
            iv_zcsfzdq.setImageDrawable(getResources().getDrawable(R.drawable.logo_get_idcard_num));
            iv_jcsfzdq.setImageDrawable(getResources().getDrawable(R.drawable.logo_get_idcard_num));
            iv_hcsfzdq.setImageDrawable(getResources().getDrawable(R.drawable.logo_get_idcard_num));
        }
    }

    /**
     * Prefills start_date with the current local time as yyyy-MM-dd HH:mm, padding month, day,
     * hour and minute to two digits each.
     */
    private void initdata() {

        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        // Time.month counts from 0, so one is added: month index 2 becomes 3 and is then padded to
        // 03.
        int month = t.month + 1;
        String sMonth = String.valueOf(month);
        int date = t.monthDay;
        String sDate = String.valueOf(date);
        int hour = t.hour; // 0-23
        String sHour = String.valueOf(hour);
        int minute = t.minute;
        String sMinute = String.valueOf(minute);

        // Padding keeps the text fixed-width, which saveOrder relies on when it orders start and
        // end by plain string comparison; for example, 9:05 becomes 09:05.
        if (month < 10) {
            sMonth = "0" + sMonth;
        }
        if (date < 10) {
            sDate = "0" + sDate;
        }
        if (hour < 10) {
            sHour = "0" + sHour;
        }
        if (minute < 10) {
            sMinute = "0" + sMinute;
        }
        start_date.setText(t.year + "-" + sMonth + "-" + sDate + " " + sHour + ":" + sMinute);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cxxz:
                // ChooseCarActivity receives the flag bl and answers under CHOOSE_CAR.
                // onActivityResult handles both of its answer formats, carinfo and carinfos.
                Intent intent = new Intent(SupplementOrderActivity.this, ChooseCarActivity.class);
                intent.putExtra("flag", "bl");
                startActivityForResult(intent, CHOOSE_CAR);
                break;
            // Turning on the enterprise option hides its question row, shows the enterprise fields
            // and reveals the peer-rental question, so the peer option can only be reached through
            // this one. Both check icons are toggled together so they stay in step with is_qyzc.
            case R.id.sure_qyzc:
                llIsqyzc.setVisibility(View.GONE);
                llQyzc.setVisibility(View.VISIBLE);
                llIsthzc.setVisibility(View.VISIBLE);
                if (iv_sure_qyzc.isSelected()) {
                    iv_sure_qyzc.setSelected(false);//取消
                    iv_sure_qyzc2.setSelected(false);
                    is_qyzc = 0;//否
                } else {
                    iv_sure_qyzc.setSelected(true);
                    iv_sure_qyzc2.setSelected(true);
                    is_qyzc = 1;//是
                }
                break;
            // Cancelling from inside the enterprise section clears both flags and collapses the
            // peer section too, because peer rental is only offered beneath the enterprise option.
            // The form goes back to showing just the enterprise question.
            case R.id.iv_sure_qyzc2:
                is_qyzc = 0;
                is_thzc = 0;
                iv_sure_qyzc2.setSelected(false);
                iv_sure_qyzc.setSelected(false);
                iv_sure_thzc2.setSelected(false);
                iv_sure_thzc.setSelected(false);
                llThzc.setVisibility(View.GONE);
                llIsthzc.setVisibility(View.GONE);
                llQyzc.setVisibility(View.GONE);
                llIsqyzc.setVisibility(View.VISIBLE);
                break;
            // Cancelling peer rental leaves the enterprise option on and brings back the
            // peer-rental question row.
            case R.id.iv_sure_thzc2:
                is_thzc = 0;
                iv_sure_thzc2.setSelected(false);
                iv_sure_thzc.setSelected(false);
                llIsthzc.setVisibility(View.VISIBLE);
                llThzc.setVisibility(View.GONE);
                break;
            // whatQyzc and what_qyzc hold the same view, so this dialog is reached through the
            // listener set on either field.
            case R.id.what_qyzc:
                final WarnDialog qx = new WarnDialog(this);
                qx.setTitle("什么是企业租车？");
                qx.setMessage("当租车人的主体为一家企业的时候，您可以同时登记企业的名称和这家企业经办人的相关信息");
                qx.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {

                    @Override
                    public void onYesClick() {
                        qx.dismiss();
                    }
                });
                qx.show();
                // showOneBtn is called after show, which leaves only the confirm button on the
                // dialog.
                qx.showOneBtn(true);
                break;
            // Mirrors the enterprise toggle for peer rental. While is_thzc is 1, saveOrder
            // requires zcdwcode to be filled.
            case R.id.sure_thzc:
                llIsthzc.setVisibility(View.GONE);
                llThzc.setVisibility(View.VISIBLE);
                if (iv_sure_thzc.isSelected()) {
                    iv_sure_thzc.setSelected(false);//取消
                    iv_sure_thzc2.setSelected(false);//取消
                    is_thzc = 0;
                } else {
                    iv_sure_thzc.setSelected(true);
                    iv_sure_thzc2.setSelected(true);
                    is_thzc = 1;
                }
                break;
            case R.id.what_thzc:
                final WarnDialog th = new WarnDialog(this);
                th.setTitle("什么是同行租车？");
                th.setMessage("当租车人的主体为另一家汽车租赁企业的时候，您可以同时登记这家租赁企业的名称、租赁企业的企业编码和这家企业经办人的相关信息。\n" +
                        "租车订单登记后，这辆车将会作为同行车辆提供给这家企业，由该企业另行安排出租业务。");
                th.setYesOnclickListener("确定", new WarnDialog.onYesOnclickListener() {

                    @Override
                    public void onYesClick() {
                        th.dismiss();
                    }
                });
                th.show();
                th.showOneBtn(true);
                break;
            // The card reader opens only from the OcrCheckUtils.needPay callback. The request-code
            // pair passed here decides which IdentityBean and which text fields onActivityResult
            // fills.
            case R.id.zcsfzdq:
                OcrCheckUtils.needPay(v.getContext(), 1, "24", new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        openReadIdcard(ZCSFZDQPOS, ZCSFZDQPHONE);
                    }
                });
                break;
            // A tap on the ID field, like a focus gain, replaces the system keyboard with the ID
            // keyboard and passes the phone field along as the follow-on field.
            case R.id.zcridnum:
                idnumKeyboard(zcridnum, zcrphone);
                break;
            // A fresh Rzhybean is made on every tap, so the previous result is dropped even if
            // this comparison never finishes.
            case R.id.zcrzbd:
                zcrzhybean = new Rzhybean();
                openRzhy(zcIdentityBean, zcPhoto, zcrzhybean);
                break;
            case R.id.jcsfzdq:
                OcrCheckUtils.needPay(v.getContext(), 1, "24", new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        openReadIdcard(JCSFZDQPOS, JCSFZDQPHONE);
                    }
                });
                break;
            case R.id.jcridnum:
                idnumKeyboard(jcridnum, jcrphone);
                break;
            // Uses jcIdentityBean and jcPhoto, so comparing the driver needs a POS read of the
            // driver's own card first.
            case R.id.jcrzbd:
                jcrzhybean = new Rzhybean();
                openRzhy(jcIdentityBean, jcPhoto,jcrzhybean);
                break;
            case R.id.hcsfzdq:
                OcrCheckUtils.needPay(v.getContext(), 1, "24", new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        openReadIdcard(HCSFZDQPOS, HCSFZDQPHONE);
                    }
                });
                break;
            case R.id.hcridnum:
                idnumKeyboard(hcridnum, hcrphone);
                break;
            case R.id.hcrzbd:
                hcrzhybean = new Rzhybean();
                openRzhy(hcIdentityBean, hcPhoto, hcrzhybean);
                break;
            // Each photo slot passes a camera code and an album code: 1 and 2 for pic1, 3 and 4
            // for pic2, then 5/6, 7/8, 9/10 and 15/16 for rchy slots 1 to 4. onActivityResult
            // matches on these exact numbers.
            case R.id.pic1:
                pic(MyApplication.IMAGETEMP1, 1, 2);
                break;
            // Deleting the first picture moves the second one forward, so filled slots stay packed
            // at the front. With only one picture, pic2 is hidden again, since it only appears
            // once pic1 holds an image.
            case R.id.iv_pic1_del:
                pic1_bitmap = null;
                if (pic2_bitmap != null) {
                    pic1_bitmap = pic2_bitmap;
                    pic2_bitmap = null;
                    pic1.setImageBitmap(pic1_bitmap);

                    iv_pic2_del.setVisibility(View.GONE);
                    pic2.setImageBitmap(null);
                    pic2.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                } else {
                    iv_pic1_del.setVisibility(View.GONE);
                    pic2.setVisibility(View.GONE);
                    pic1.setImageBitmap(null);
                    pic1.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }
                break;
            case R.id.pic2:
                pic(MyApplication.IMAGETEMP2, 3, 4);
                break;
            // pic2 is the last slot, so nothing moves forward; only its picture and delete icon
            // are cleared, and the view stays visible for a new photo.
            case R.id.iv_pic2_del:
                pic2_bitmap = null;
                iv_pic2_del.setVisibility(View.GONE);
                pic2.setImageBitmap(null);
                pic2.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                break;
            case R.id.rchy_image1:
                pic(MyApplication.IMAGETEMP3, 5, 6);
                break;
            // Deletion shifts every later photo one slot forward in three steps. Example with A,
            // B, C in slots 1 to 3: step one moves B to slot 1, step two moves C to slot 2 and
            // shows its delete icon again, and step three finds slot 4 empty, so slot 3 gets the
            // placeholder and slot 4 is hidden. The result is B, C.
            case R.id.rchy_image1_del:
                rchy_image1_bitmap = null;
                if (rchy_image2_bitmap != null) {
                    rchy_image1_bitmap = rchy_image2_bitmap;
                    rchy_image2_bitmap = null;
                    rchy_image1.setImageBitmap(rchy_image1_bitmap);

                    rchy_image2_del.setVisibility(View.GONE);
                    rchy_image2.setImageBitmap(null);
                    rchy_image2.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                } else {
                    rchy_image1_del.setVisibility(View.GONE);
                    rchy_image2.setVisibility(View.GONE);
                    rchy_image1.setImageBitmap(null);
                    rchy_image1.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }
                // Second step: slot 2's picture has already moved forward or was never there, so
                // slot 2 is refilled from slot 3. Its view and delete icon are made visible again
                // because step one may have hidden them.
                rchy_image2_bitmap = null;
                if (rchy_image3_bitmap != null) {
                    rchy_image2_bitmap = rchy_image3_bitmap;
                    rchy_image3_bitmap = null;
                    rchy_image2.setVisibility(View.VISIBLE);
                    rchy_image2.setBackground(null);
                    rchy_image2_del.setVisibility(View.VISIBLE);
                    rchy_image2.setImageBitmap(rchy_image2_bitmap);

                    rchy_image3_del.setVisibility(View.GONE);
                    rchy_image3.setImageBitmap(null);
                    rchy_image3.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                } else {
                    rchy_image2_del.setVisibility(View.GONE);
                    rchy_image3.setVisibility(View.GONE);
                    rchy_image2.setImageBitmap(null);
                    rchy_image2.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }
                // Third step: slot 4 is pulled into slot 3 the same way, and slot 4's view is
                // hidden when nothing follows it.
                rchy_image3_bitmap = null;
                if (rchy_image4_bitmap != null) {
                    rchy_image3_bitmap = rchy_image4_bitmap;
                    rchy_image4_bitmap = null;
                    rchy_image3.setVisibility(View.VISIBLE);
                    rchy_image3.setBackground(null);
                    rchy_image3_del.setVisibility(View.VISIBLE);
                    rchy_image3.setImageBitmap(rchy_image3_bitmap);

                    rchy_image4_del.setVisibility(View.GONE);
                    rchy_image4.setImageBitmap(null);
                    rchy_image4.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                } else {
                    rchy_image3_del.setVisibility(View.GONE);
                    rchy_image4.setVisibility(View.GONE);
                    rchy_image3.setImageBitmap(null);
                    rchy_image3.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }
                break;
            case R.id.rchy_image2:
                pic(MyApplication.IMAGETEMP4, 7, 8);
                break;
            // Same shifting as the slot 1 delete, but starting from slot 2, so only slots 3 and 4
            // move forward.
            case R.id.rchy_image2_del:
                rchy_image2_bitmap = null;
                if (rchy_image3_bitmap != null) {
                    rchy_image2_bitmap = rchy_image3_bitmap;
                    rchy_image3_bitmap = null;
                    rchy_image2.setImageBitmap(rchy_image2_bitmap);

                    rchy_image3_del.setVisibility(View.GONE);
                    rchy_image3.setImageBitmap(null);
                    rchy_image3.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                } else {
                    rchy_image2_del.setVisibility(View.GONE);
                    rchy_image3.setVisibility(View.GONE);
                    rchy_image2.setImageBitmap(null);
                    rchy_image2.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }
                rchy_image3_bitmap = null;
                if (rchy_image4_bitmap != null) {
                    rchy_image3_bitmap = rchy_image4_bitmap;
                    rchy_image4_bitmap = null;
                    rchy_image3.setVisibility(View.VISIBLE);
                    rchy_image3.setBackground(null);
                    rchy_image3_del.setVisibility(View.VISIBLE);
                    rchy_image3.setImageBitmap(rchy_image3_bitmap);

                    rchy_image4_del.setVisibility(View.GONE);
                    rchy_image4.setImageBitmap(null);
                    rchy_image4.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                } else {
                    rchy_image3_del.setVisibility(View.GONE);
                    rchy_image4.setVisibility(View.GONE);
                    rchy_image3.setImageBitmap(null);
                    rchy_image3.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }
                break;
            case R.id.rchy_image3:
                pic(MyApplication.IMAGETEMP5, 9, 10);
                break;
            case R.id.rchy_image3_del:
                rchy_image3_bitmap = null;
                if (rchy_image4_bitmap != null) {
                    rchy_image3_bitmap = rchy_image4_bitmap;
                    rchy_image4_bitmap = null;
                    rchy_image3.setImageBitmap(rchy_image3_bitmap);

                    rchy_image4_del.setVisibility(View.GONE);
                    rchy_image4.setImageBitmap(null);
                    rchy_image4.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                } else {
                    rchy_image3_del.setVisibility(View.GONE);
                    rchy_image4.setVisibility(View.GONE);
                    rchy_image3.setImageBitmap(null);
                    rchy_image3.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                }
                break;
            case R.id.rchy_image4:
                pic(MyApplication.IMAGETEMP6, 15, 16);
                break;
            // The last slot has nothing to pull forward, so only its own picture and delete icon
            // are cleared, and its view stays visible for a new photo.
            case R.id.rchy_image4_del:
                rchy_image4_bitmap = null;
                rchy_image4_del.setVisibility(View.GONE);
                rchy_image4.setImageBitmap(null);
                rchy_image4.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                break;
            // Each picker writes the chosen time into the TextView it is given. saveOrder reads
            // that text back, so the TextViews are the only store of these times.
            case R.id.choose_start_date:
                PickerUtil.onYearMonthDayHHMMPicker("开始时间", this, start_date, false, true, null);
                break;
            case R.id.choose_sj_end_date:
                PickerUtil.onYearMonthDayHHMMPicker("还车时间", this, sj_end_date, false, true, null);
                break;
            case R.id.choose_end_date:
                PickerUtil.onYearMonthDayHHMMPicker("结束时间", this, end_date, false, true, null);
                break;
            case R.id.save_btn:
                saveOrder();
                break;
            // Lists the plates gathered from a multi-car choice. carlist is only set when the
            // choice came back as carinfos.
            case R.id.ll_mult_car:
                final ListDialog listDialog = new ListDialog(this);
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
            // Unchecking hides the returner fields, the actual return time and the return details
            // together. saveOrder then skips their checks and leaves their values out of the
            // order.
            case R.id.ll_checkbox_ishc:
                if (checkbox_ishc.isSelected()){
                    checkbox_ishc.setSelected(false);
                    is_hc = 0;
                    ll_hc.setVisibility(View.GONE);
                    ll_sjzlsj.setVisibility(View.GONE);
                    ll_zchinfo.setVisibility(View.GONE);
                }else {
                    checkbox_ishc.setSelected(true);
                    is_hc = 1;
                    ll_hc.setVisibility(View.VISIBLE);
                    ll_sjzlsj.setVisibility(View.VISIBLE);
                    ll_zchinfo.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
    /**
     * The model prefix is checked before the POS flag, so APOS, N5 and K9 devices always get their own
     * reader activities. Only non-POS devices use the phone request code, whose result carries
     * just name and number.
     */
    private void openReadIdcard(int zcsfzdqPOS, int zcsfzdqPHONE) {
        if (Build.MODEL.startsWith("APOS")) {
            Intent intent = new Intent(SupplementOrderActivity.this, IdCardAutoPosNewActivity.class);
            startActivityForResult(intent, zcsfzdqPOS);
        } else if (Build.MODEL.startsWith("N5")) {
            Intent intent = new Intent(SupplementOrderActivity.this, IdCardAutoN5NewActivity.class);
            startActivityForResult(intent, zcsfzdqPOS);
        } else if (Build.MODEL.startsWith("K9")) {
            startActivityForResult(new Intent(SupplementOrderActivity.this, IdCardAutoK9NewActivity.class), zcsfzdqPOS);
        } else {
            if (ProjectUtil.isPos()) {
                Intent intent = new Intent(SupplementOrderActivity.this, PosReadIdCardActivity.class);
                startActivityForResult(intent, zcsfzdqPOS);
            } else {
                Intent intent = new Intent(SupplementOrderActivity.this, IdCardAutoActivity.class);
                startActivityForResult(intent, zcsfzdqPHONE);
            }
        }
    }

    /**
     * Starts a face comparison against the card held in identityBean, using the service that
     * matches the model: mechanicServicexgd for N5, mechanicServicelandi for APOS, and the
     * application's service for other POS devices. The listener is called from a remote binder,
     * which is why comResult and comResultLD post their UI work with runOnUiThread. On non-POS
     * devices nothing starts. Only POS card reads set identityBean, so without one a toast asks
     * for a card read first.
     */
    private void openRzhy(IdentityBean identityBean, Bitmap photo, Rzhybean rzhybean) {
        if (identityBean != null) {
            if (Build.MODEL.startsWith("N5")) {
                try {
                    mechanicServicexgd.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                        @Override
                        public void onCompareComplete(int errCode, double value) throws RemoteException {
                            comResult(errCode, value, identityBean, photo,rzhybean);
                        }
                    });
                } catch (RemoteException e) {
                    // A RemoteException is only printed. rzhybean then keeps the empty state it
                    // was created with, and saveOrder sends no comparison for this person.
                    e.printStackTrace();
                }
            } else if (Build.MODEL.startsWith("APOS")) {
                try {
                    mechanicServicelandi.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                        @Override
                        public void onCompareComplete(int errCode, double value) throws RemoteException {
                            comResultLD(errCode, value, identityBean, photo,rzhybean);
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (ProjectUtil.isPos()) {
                try {
                    MyApplication.getInstance(this).getMechanicService().compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                        @Override
                        public void onCompareComplete(int errCode, double value) throws RemoteException {
                            comResult(errCode, value, identityBean, photo,rzhybean);
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtil.toast(SupplementOrderActivity.this, "请先读取身份证");
        }
    }

    /**
     * Request codes for started activities.
     */
    private static final int CHOOSE_CAR = 100;


    //租车人身份认证
    private static final int ZCSFZDQPOS = 1000;
    /**
     * Codes are grouped by person in thousands, with the phone variant one above the POS variant.
     * None of them overlaps the photo codes 1 to 16 or CHOOSE_CAR.
     */
    private static final int ZCSFZDQPHONE = 1001;
    //驾车人身份认证
    private static final int JCSFZDQPOS = 2000;
    private static final int JCSFZDQPHONE = 2001;
    //还车人身份认证
    private static final int HCSFZDQPOS = 3000;
    private static final int HCSFZDQPHONE = 3001;
    //租车人身份信息
    private IdentityBean zcIdentityBean;
    //驾车人身份信息
    private IdentityBean jcIdentityBean;
    //还车人身份信息
    private IdentityBean hcIdentityBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, picker, reader or car choice leaves
        // the form as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_CAR:
                    // car_ids is reset first, so a new choice replaces the old one completely.
                    // Records separate fields with &: field 0 is the id, fields 1 to 4 fill cph,
                    // clpp, cllx and clxh, and field 5 is the image id used to fetch the picture.
                    car_ids = "";
                    ll_car_info.setVisibility(View.VISIBLE);
                    is_chain = data.getStringExtra("is_chain");
                    String carinfo = data.getStringExtra("carinfo");
                    String carinfos = data.getStringExtra("carinfos");
                    if (!StringUtil.isEmpty(carinfo)) {
                        String[] ss = carinfo.split("[&]");
                        car_ids = ss[0];
                        car_id.setText(ss[0]);
                        image_id.setText(ss[5]);
                        cph.setText(ss[1]);
                        clpp.setText(ss[2]);
                        cllx.setText(ss[3]);
                        clxh.setText(ss[4]);
                        // 加载车辆图片
                        handler.sendEmptyMessage(3);
                    }
                    // A multi-car answer separates cars with @. Example: "a&p1&...@c&p2&..." gives
                    // car_ids "a,c" once the trailing comma is cut, carlist [p1, p2] and car_num
                    // 2, while the detail fields show the first car.
                    if (!StringUtil.isEmpty(carinfos)) {
                        car_ids = "";
                        String[] ss = carinfos.split("[@]");
                        String[] ss1 = ss[0].split("[&]");
                        carlist = new ArrayList();
                        for (String str : ss) {
                            String[] ss2 = str.split("[&]");
                            carlist.add(ss2[1]);
                            car_ids += ss2[0] + ",";
                        }
                        car_ids = car_ids.substring(0, car_ids.length() - 1);
                        car_id.setText(ss1[0]);
                        image_id.setText(ss1[5]);
                        cph.setText(ss1[1]);
                        clpp.setText(ss1[2]);
                        cllx.setText(ss1[3]);
                        clxh.setText(ss1[4]);
                        ll_mult_car.setVisibility(View.VISIBLE);
                        ll_one_car.setVisibility(View.GONE);
                        car_no.setText(ss1[1]);
                        car_num.setText("" + ss.length);
                        handler.sendEmptyMessage(3);
                    } else {
                        if (carlist != null) {
                            carlist.clear();
                        }
                        ll_mult_car.setVisibility(View.GONE);
                        ll_one_car.setVisibility(View.VISIBLE);
                    }
                    break;
                // Camera results read the temp file that the slot handed to the camera, and album
                // results read the returned URI. Filling a slot also makes the next slot's view
                // visible, so slots fill in order.
                case 1:
                    pic1_bitmap = showPic(pic1, MyApplication.IMAGETEMP1);
                    iv_pic1_del.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    pic1_bitmap = showAlbumPic(pic1, data);
                    iv_pic1_del.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    pic2_bitmap = showPic(pic2, MyApplication.IMAGETEMP2);
                    iv_pic2_del.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    pic2_bitmap = showAlbumPic(pic2, data);
                    iv_pic2_del.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    rchy_image1_bitmap = showPic(rchy_image1, MyApplication.IMAGETEMP3);
                    rchy_image1_del.setVisibility(View.VISIBLE);
                    rchy_image2.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    rchy_image1_bitmap = showAlbumPic(rchy_image1, data);
                    rchy_image1_del.setVisibility(View.VISIBLE);
                    rchy_image2.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    rchy_image2_bitmap = showPic(rchy_image2, MyApplication.IMAGETEMP4);
                    rchy_image2_del.setVisibility(View.VISIBLE);
                    rchy_image3.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    rchy_image2_bitmap = showAlbumPic(rchy_image2, data);
                    rchy_image2_del.setVisibility(View.VISIBLE);
                    rchy_image3.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    rchy_image3_bitmap = showPic(rchy_image3, MyApplication.IMAGETEMP5);
                    rchy_image3_del.setVisibility(View.VISIBLE);
                    rchy_image4.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    rchy_image3_bitmap = showAlbumPic(rchy_image3, data);
                    rchy_image3_del.setVisibility(View.VISIBLE);
                    rchy_image4.setVisibility(View.VISIBLE);
                    break;
                case 15:
                    rchy_image4_bitmap = showPic(rchy_image4, MyApplication.IMAGETEMP6);
                    rchy_image4_del.setVisibility(View.VISIBLE);
                    break;
                case 16:
                    rchy_image4_bitmap = showAlbumPic(rchy_image4, data);
                    rchy_image4_del.setVisibility(View.VISIBLE);
                    break;
                // ZCSFZDQPOS, JCSFZDQPOS and HCSFZDQPOS come from a POS card reader and carry the full
                // card record including a hex photo.
                case ZCSFZDQPOS:
                    // Counts a POS ID-card use through AppJdcOcrMenuTask.addTimes. The success
                    // callback in saveOrder later subscribes to reportOcrUseStates.
                    AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
                    String zcridname = data.getStringExtra("idCardName");
                    String zcidnum = data.getStringExtra("idCardNum");
                    String zcridpic = data.getStringExtra("idCardPhoto");
                    String zcridqfjg = data.getStringExtra("idSignedDepartment");
                    String zcrideffective = data.getStringExtra("idEffectiveDate");
                    String zcridexpiry = data.getStringExtra("idExpiryData");
                    String zcridaddr = data.getStringExtra("idCardAddress");
                    String zcridnation = data.getStringExtra("idCardNation");
                    String zcridsex = data.getStringExtra("idCardSex");
                    String zcridbirth = data.getStringExtra("idCardBirth");
                    zcIdentityBean = new IdentityBean();
                    zcIdentityBean.setIDName(zcridname);
                    zcIdentityBean.setIDNumber(zcidnum);
                    zcIdentityBean.setIDSignedDepartment(zcridqfjg);
                    zcIdentityBean.setIDEffectiveDate(zcrideffective);
                    zcIdentityBean.setIDExpiryData(zcridexpiry);
                    zcIdentityBean.setIDAddress(zcridaddr);
                    zcIdentityBean.setIDNation(zcridnation);
                    zcIdentityBean.setIDSex(zcridsex);
                    zcIdentityBean.setIDBirthday(zcridbirth);
                    // The card photo arrives as hex text and is stored as bytes. Those bytes are
                    // uploaded here, decoded into zcPhoto for the comparison dialogs, and later
                    // Base64-encoded into the order and the comparison record.
                    zcIdentityBean.setIDImage(ByteUtils.hexString2ByteArray(zcridpic));
                    BaiduOcrTask.appIDCardUpload(zcIdentityBean, "24");
                    zcPhoto = BitmapFactory.decodeByteArray(zcIdentityBean.getIDImage(), 0, zcIdentityBean.getIDImage().length);

                    zcrname.setText(""+zcridname);
                    zcridnum.setText(""+zcidnum);
                    break;
                case ZCSFZDQPHONE:
                    // Phone reads return only name and number, so zcIdentityBean is left as it
                    // was, and this read supplies no card details and enables no comparison.
                    AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
                    String zcridname1 = data.getStringExtra("idCardName");
                    String zcridnum1 = data.getStringExtra("idCardNum");
                    zcrname.setText(""+zcridname1);
                    zcridnum.setText(""+zcridnum1);
                    break;
                // Same handling as the renter's POS read, but it fills jcIdentityBean, jcPhoto and
                // the driver fields.
                case JCSFZDQPOS:
                    AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
                    String jcridname = data.getStringExtra("idCardName");
                    String jcidnum = data.getStringExtra("idCardNum");
                    String jcridpic = data.getStringExtra("idCardPhoto");
                    String jcridqfjg = data.getStringExtra("idSignedDepartment");
                    String jcrideffective = data.getStringExtra("idEffectiveDate");
                    String jcridexpiry = data.getStringExtra("idExpiryData");
                    String jcridaddr = data.getStringExtra("idCardAddress");
                    String jcridnation = data.getStringExtra("idCardNation");
                    String jcridsex = data.getStringExtra("idCardSex");
                    String jcridbirth = data.getStringExtra("idCardBirth");
                    jcIdentityBean = new IdentityBean();
                    jcIdentityBean.setIDName(jcridname);
                    jcIdentityBean.setIDNumber(jcidnum);
                    jcIdentityBean.setIDSignedDepartment(jcridqfjg);
                    jcIdentityBean.setIDEffectiveDate(jcrideffective);
                    jcIdentityBean.setIDExpiryData(jcridexpiry);
                    jcIdentityBean.setIDAddress(jcridaddr);
                    jcIdentityBean.setIDNation(jcridnation);
                    jcIdentityBean.setIDSex(jcridsex);
                    jcIdentityBean.setIDBirthday(jcridbirth);
                    jcIdentityBean.setIDImage(ByteUtils.hexString2ByteArray(jcridpic));
                    BaiduOcrTask.appIDCardUpload(jcIdentityBean, "24");
                    jcPhoto = BitmapFactory.decodeByteArray(jcIdentityBean.getIDImage(), 0, jcIdentityBean.getIDImage().length);

                    jcrname.setText(""+jcridname);
                    jcridnum.setText(""+jcidnum);
                    break;
                case JCSFZDQPHONE:
                    AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
                    String jcridname1 = data.getStringExtra("idCardName");
                    String jcridnum1 = data.getStringExtra("idCardNum");
                    jcrname.setText(""+jcridname1);
                    jcridnum.setText(""+jcridnum1);
                    break;
                // Same handling as the renter's POS read, but it fills hcIdentityBean, hcPhoto and
                // the returner fields.
                case HCSFZDQPOS:
                    AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
                    String hcridname = data.getStringExtra("idCardName");
                    String hcidnum = data.getStringExtra("idCardNum");
                    String hcridpic = data.getStringExtra("idCardPhoto");
                    String hcridqfjg = data.getStringExtra("idSignedDepartment");
                    String hcrideffective = data.getStringExtra("idEffectiveDate");
                    String hcridexpiry = data.getStringExtra("idExpiryData");
                    String hcridaddr = data.getStringExtra("idCardAddress");
                    String hcridnation = data.getStringExtra("idCardNation");
                    String hcridsex = data.getStringExtra("idCardSex");
                    String hcridbirth = data.getStringExtra("idCardBirth");
                    hcIdentityBean = new IdentityBean();
                    hcIdentityBean.setIDName(hcridname);
                    hcIdentityBean.setIDNumber(hcidnum);
                    hcIdentityBean.setIDSignedDepartment(hcridqfjg);
                    hcIdentityBean.setIDEffectiveDate(hcrideffective);
                    hcIdentityBean.setIDExpiryData(hcridexpiry);
                    hcIdentityBean.setIDAddress(hcridaddr);
                    hcIdentityBean.setIDNation(hcridnation);
                    hcIdentityBean.setIDSex(hcridsex);
                    hcIdentityBean.setIDBirthday(hcridbirth);
                    hcIdentityBean.setIDImage(ByteUtils.hexString2ByteArray(hcridpic));
                    BaiduOcrTask.appIDCardUpload(hcIdentityBean, "24");
                    hcPhoto = BitmapFactory.decodeByteArray(hcIdentityBean.getIDImage(), 0, hcIdentityBean.getIDImage().length);

                    hcrname.setText(""+hcridname);
                    hcridnum.setText(""+hcidnum);
                    break;
                case HCSFZDQPHONE:
                    AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
                    String hcridname1 = data.getStringExtra("idCardName");
                    String hcridnum1 = data.getStringExtra("idCardNum");
                    hcrname.setText(""+hcridname1);
                    hcridnum.setText(""+hcridnum1);
                    break;
            }

        }

    }
    /**
     * Validates and submits the order, stopping at the first failing rule with a toast. Required:
     * a chosen car, renter name, a valid renter ID card and phone, start and end times with end
     * not before start, and, with the return section on, an actual return time. Driver and
     * returner ID and phone are checked only when filled in.
     */
    private void saveOrder() {
        if (StringUtil.isEmpty(car_ids)) {
            ToastUtil.toast(this, "请选择车辆");
            return;
        }
        if (StringUtil.isEmpty(zcrname.getText().toString().trim())) {
            ToastUtil.toast(this, "请输入租车人姓名");
            return;
        }
        if (StringUtil.isEmpty(zcridnum.getText().toString().trim())) {
            ToastUtil.toast(this, "请输入租车人身份证");
            return;
        }
        if (!CheckUtil.isIdCard(zcridnum.getText().toString().trim())) {
            ToastUtil.toast(this, "租车人身份证有误");
            return;
        }
        if (StringUtil.isEmpty(zcrphone.getText().toString().trim())) {
            ToastUtil.toast(this, "请输入租车人手机号");
            return;
        }
        if (!CheckUtil.isPhoneNumber(zcrphone.getText().toString().trim())) {
            ToastUtil.toast(this, "租车人手机号有误");
            return;
        }
        if (StringUtil.isEmpty(start_date.getText().toString().trim())) {
            ToastUtil.toast(this, "请输入租车时间");
            return;
        }
        if (StringUtil.isEmpty(end_date.getText().toString().trim())) {
            ToastUtil.toast(this, "请输入还车时间");
            return;
        }

        // Times are compared as text. When both are in the zero-padded yyyy-MM-dd HH:mm form that
        // initdata writes, text order equals time order, so "... 09:05" sorts before "... 10:00".
        // Equal times pass.
        if (start_date.getText().toString().trim().compareTo(end_date.getText().toString().trim()) > 0) {
            ToastUtil.toast(this, "还车时间不能小于租车时间");
            return;
        }

        // Driver ID and phone are optional but must be valid when given, and no driver name is
        // required.
        if (!StringUtil.isEmpty(jcridnum.getText().toString().trim())){
            if (!CheckUtil.isIdCard(jcridnum.getText().toString().trim())) {
                ToastUtil.toast(this, "驾车人身份证有误");
                return;
            }
        }
        if (!StringUtil.isEmpty(jcrphone.getText().toString().trim())){
            if (!CheckUtil.isPhoneNumber(jcrphone.getText().toString().trim())) {
                ToastUtil.toast(this, "驾车人手机号有误");
                return;
            }
        }
        // The actual return time is demanded only with the return section on, as only then is it
        // sent; an order without it is returned later on the return screen.
        if (is_hc == 1 && StringUtil.isEmpty(sj_end_date.getText().toString().trim())) {
            ToastUtil.toast(this, "请输入实际还车时间");
            return;
        }
        SupplementOrderBean supplementOrderBean = new SupplementOrderBean();
        supplementOrderBean.setZlccnum(riderNumberEdt.getText().toString().trim());
        supplementOrderBean.setZlccline(roadMapEdt.getText().toString().trim());
        supplementOrderBean.setCarid(car_ids);
        supplementOrderBean.setIs_lszc(is_chain);
        supplementOrderBean.setZcrxm(zcrname.getText().toString().trim());
        supplementOrderBean.setZcrzjh(zcridnum.getText().toString().trim());
        supplementOrderBean.setZcrdh(zcrphone.getText().toString().trim());
        supplementOrderBean.setZcrzjlx("A");
        // Card details are only added after a POS card read. Typed or phone-read entries send just
        // name, number and phone.
        if (zcIdentityBean != null){
            supplementOrderBean.setZcrmz(zcIdentityBean.getIDNation());
            supplementOrderBean.setZcrxb(zcIdentityBean.getIDSex());
            supplementOrderBean.setZcrcsrq(zcIdentityBean.getIDBirthday());
            supplementOrderBean.setZcrdz(zcIdentityBean.getIDAddress());
            supplementOrderBean.setZcrqfjg(zcIdentityBean.getIDSignedDepartment());
            supplementOrderBean.setZcrideffective(zcIdentityBean.getIDEffectiveDate());
            supplementOrderBean.setZcridexpiry(zcIdentityBean.getIDExpiryData());
            supplementOrderBean.setZcridpic(android.util.Base64.encodeToString(zcIdentityBean.getIDImage(),android.util.Base64.DEFAULT));
        }
        // The comparison photo and score go in only when a comparison of the renter has read a
        // captured face. A tap before a card read, or a failed comparison, leaves no face bytes.
        if (zcrzhybean != null && zcrzhybean.getHypic() != null) {
            supplementOrderBean.setZcrzhypic(android.util.Base64.encodeToString(zcrzhybean.getHypic(), android.util.Base64.DEFAULT));
            supplementOrderBean.setZcrzhy_result(String.valueOf(zcrzhybean.getRzhy_result()));
        }
        // The flags are set before their checks. An early return below drops the half-built bean,
        // so nothing is sent.
        supplementOrderBean.setIs_qyzc(String.valueOf(is_qyzc));
        supplementOrderBean.setIs_thzc(String.valueOf(is_thzc));
        // The enterprise name is only checked at this point, so a missing car, renter detail or
        // time is reported first.
        if (is_qyzc == 1) {
            if (StringUtil.isEmpty(zcdwname.getText().toString().trim())) {
                ToastUtil.toast(this, "请输入企业名称");
                return;
            } else {
                supplementOrderBean.setZc_dwname(zcdwname.getText().toString().trim());
            }
        }
        if (is_thzc == 1) {
            supplementOrderBean.setZc_dwcode(zcdwcode.getText().toString().trim());
            if (StringUtil.isEmpty(zcdwcode.getText().toString().trim())) {
                ToastUtil.toast(this, "请输入企业编号");
                return;
            }

        }
        supplementOrderBean.setJcrxm(jcrname.getText().toString().trim());
        supplementOrderBean.setJcrzjh(jcridnum.getText().toString().trim());
        supplementOrderBean.setJcrdh(jcrphone.getText().toString().trim());
        if (jcIdentityBean != null){
            supplementOrderBean.setJcrmz(jcIdentityBean.getIDNation());
            supplementOrderBean.setJcrxb(jcIdentityBean.getIDSex());
            supplementOrderBean.setJcrcsrq(jcIdentityBean.getIDBirthday());
            supplementOrderBean.setJcrdz(jcIdentityBean.getIDAddress());
            supplementOrderBean.setJcrqfjg(jcIdentityBean.getIDSignedDepartment());
            supplementOrderBean.setJcrideffective(jcIdentityBean.getIDEffectiveDate());
            supplementOrderBean.setJcridexpiry(jcIdentityBean.getIDExpiryData());
            supplementOrderBean.setJcridpic(android.util.Base64.encodeToString(jcIdentityBean.getIDImage(),android.util.Base64.DEFAULT));
        }
        if (jcrzhybean != null && jcrzhybean.getHypic() != null) {
            supplementOrderBean.setJcrzhypic(android.util.Base64.encodeToString(jcrzhybean.getHypic(), android.util.Base64.DEFAULT));
            supplementOrderBean.setJcrzhy_result(String.valueOf(jcrzhybean.getRzhy_result()));
        }

        // is_hc is passed as an int, while is_qyzc and is_thzc go in as strings.
        supplementOrderBean.setIs_hc(is_hc);
        supplementOrderBean.setCz_date(start_date.getText().toString().trim());
        supplementOrderBean.setHc_date(end_date.getText().toString().trim());
        supplementOrderBean.setYlcc_q(ylcx.getText().toString().trim());
        supplementOrderBean.setGls_q(gls.getText().toString().trim());
        supplementOrderBean.setQtsb_q(remark.getText().toString().trim());

        // The returner checks sit inside this block, so with the return section off, invalid
        // returner text does not block saving.
        if (is_hc == 1){
            if (!StringUtil.isEmpty(hcridnum.getText().toString().trim())){
                if (!CheckUtil.isIdCard(hcridnum.getText().toString().trim())) {
                    ToastUtil.toast(this, "还车人身份证有误");
                    return;
                }
            }
            if (!StringUtil.isEmpty(hcrphone.getText().toString().trim())){
                if (!CheckUtil.isPhoneNumber(hcrphone.getText().toString().trim())) {
                    ToastUtil.toast(this, "还车人手机号有误");
                    return;
                }
            }
            supplementOrderBean.setHcrxm(hcrname.getText().toString().trim());
            supplementOrderBean.setHcrzjh(hcridnum.getText().toString().trim());
            supplementOrderBean.setHcrdh(hcrphone.getText().toString().trim());
            supplementOrderBean.setHcrzjlx("A");
            if (hcIdentityBean != null){
                supplementOrderBean.setHcrmz(hcIdentityBean.getIDNation());
                supplementOrderBean.setHcrxb(hcIdentityBean.getIDSex());
                supplementOrderBean.setHcrcsrq(hcIdentityBean.getIDBirthday());
                supplementOrderBean.setHcrdz(hcIdentityBean.getIDAddress());
                supplementOrderBean.setHcrqfjg(hcIdentityBean.getIDSignedDepartment());
                supplementOrderBean.setHcrideffective(hcIdentityBean.getIDEffectiveDate());
                supplementOrderBean.setHcridexpiry(hcIdentityBean.getIDExpiryData());
                supplementOrderBean.setHcridpic(android.util.Base64.encodeToString(hcIdentityBean.getIDImage(),android.util.Base64.DEFAULT));
            }
            if (hcrzhybean != null && hcrzhybean.getHypic() != null) {
                supplementOrderBean.setHcrzhypic(android.util.Base64.encodeToString(hcrzhybean.getHypic(), android.util.Base64.DEFAULT));
                supplementOrderBean.setHcrzhy_result(String.valueOf(hcrzhybean.getRzhy_result()));
            }

            supplementOrderBean.setSjhc_date(sj_end_date.getText().toString().trim());
            supplementOrderBean.setYlcc_h(ylcx_h.getText().toString().trim());
            supplementOrderBean.setGls_h(gls_h.getText().toString().trim());
            supplementOrderBean.setQtsb_h(qtxx_h.getText().toString().trim());
        }



        // Each stored bitmap is turned into bytes by BitmapUtil.Bitmap2Bytes and Base64-encoded,
        // and empty slots add nothing. The four rchy slots map to setRchy_image through
        // setRchy_image3, one index lower than the slot names.
        if (pic1_bitmap != null) {
            supplementOrderBean.setZcrjsz_image(Base64.encodeToString(BitmapUtil.Bitmap2Bytes(pic1_bitmap), Base64.DEFAULT));
        }
        if (pic2_bitmap != null) {
            supplementOrderBean.setJcrjsz_image(Base64.encodeToString(BitmapUtil.Bitmap2Bytes(pic2_bitmap), Base64.DEFAULT));
        }
        if (rchy_image1_bitmap != null) {
            supplementOrderBean.setRchy_image(Base64.encodeToString(BitmapUtil.Bitmap2Bytes(rchy_image1_bitmap), Base64.DEFAULT));
        }
        if (rchy_image2_bitmap != null) {
            supplementOrderBean.setRchy_image1(Base64.encodeToString(BitmapUtil.Bitmap2Bytes(rchy_image2_bitmap), Base64.DEFAULT));
        }
        if (rchy_image3_bitmap != null) {
            supplementOrderBean.setRchy_image2(Base64.encodeToString(BitmapUtil.Bitmap2Bytes(rchy_image3_bitmap), Base64.DEFAULT));
        }
        if (rchy_image4_bitmap != null) {
            supplementOrderBean.setRchy_image3(Base64.encodeToString(BitmapUtil.Bitmap2Bytes(rchy_image4_bitmap), Base64.DEFAULT));
        }
        // MyApplication wraps the bean, and the task runs on the shared fixed pool. Only a success
        // triggers reportOcrUseStates; a failure does nothing here.
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(this, supplementOrderBean);
        new SupplementOrderTask(this,new CallbackListener(){
            @Override
            public void onSuccess() {
                AppJdcOcrMenuTask.reportOcrUseStates().subscribe();
            }
            @Override
            public void onFail() {
            }
        }).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
    }

    /**
     * Handles an APOS comparison result. The raw score is stored unscaled, and a score above 60
     * counts as a pass. Only errCode 0 shows anything: the captured face is then read from
     * /sdcard/IDCard/capture.jpg, stored in rzhybean and shown next to the card photo. Confirming
     * either dialog uploads a record, while the retry button records this attempt and compares
     * again through the same service, writing into the same rzhybean.
     */
    private Rzhybean comResultLD(int errCode, double value, IdentityBean identityBean, Bitmap photo,Rzhybean rzhybean) {
        // The score is written on the binder callback thread, before the UI work is posted.
        rzhybean.setRzhy_result(value);
        // 展示比对结果
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    String photoFace = "/sdcard/IDCard/capture.jpg";
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(photoFace);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The face bytes are stored before the pass test, so saveOrder sends the
                    // captured face whether the comparison passed or not.
                    Bitmap faceBitmap = BitmapFactory.decodeStream(inputStream);
                    rzhybean.setHypic(BitmapUtil.Bitmap2Bytes(faceBitmap));
                    // 成功
                    if (value > 60) {
                        final ZlSuccDialog zlSuccDialog = new ZlSuccDialog(SupplementOrderActivity.this);
                        zlSuccDialog.setMessage("验证通过");
                        zlSuccDialog.setPhoto1Bitmap(photo);
                        zlSuccDialog.setPhoto2Bitmap(faceBitmap);
                        zlSuccDialog.setYesOnclickListener("确定", new ZlSuccDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                zlSuccDialog.dismiss();
                                //上传人证比对记录
                                rzhyRecord(identityBean, faceBitmap, value);
                            }
                        });
                        zlSuccDialog.show();
                    } else {
                        final ZlFailDialog zlSuccDialog = new ZlFailDialog(SupplementOrderActivity.this);
                        zlSuccDialog.setMessage("验证不通过,请注意风险");
                        zlSuccDialog.setPhoto1Bitmap(photo);
                        zlSuccDialog.setPhoto2Bitmap(faceBitmap);
                        zlSuccDialog.setYesOnclickListener("确定", new ZlFailDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                zlSuccDialog.dismiss();
                                rzhyRecord(identityBean, faceBitmap, value);
                            }
                        });
                        zlSuccDialog.setNoOnclickListener("重新比对", new ZlFailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                zlSuccDialog.dismiss();
                                // The failed attempt is recorded before the new comparison starts,
                                // so each retry adds its own record.
                                rzhyRecord(identityBean, faceBitmap, value);
                                try {
                                    mechanicServicelandi.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                        @Override
                                        public void onCompareComplete(int errCode, double value) throws RemoteException {
                                            comResultLD(errCode, value,identityBean,photo,rzhybean);
                                        }
                                    });
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        zlSuccDialog.show();
                    }
                }
            }
        });
        return rzhybean;
    }

    /**
     * Handles results from N5 and other POS devices. The stored and uploaded score is the raw
     * value times 10, but the pass test uses the raw value: raw 0.75 passes and is kept as 7.5,
     * raw 0.6 fails and is kept as 6.0. openRzhy routes N5 here ahead of other POS devices, so one
     * of the two face paths is always chosen. A nonzero errCode only prints the code.
     */
    private Rzhybean comResult(int errCode, double value, IdentityBean identityBean, Bitmap photo,Rzhybean rzhybean) {
        rzhybean.setRzhy_result(value*10);
        // 展示比对结果
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    String photoFace = "";
                    if (Build.MODEL.startsWith("N5")) {
                        String faceCompareSuccessImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "credlink" + File.separator;
                        photoFace = faceCompareSuccessImagePath + "face_success_hack.jpg";

                    } else if (ProjectUtil.isPos()) {
                        String faceCompareSuccessImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "faceCompare" + File.separator;
                        photoFace = faceCompareSuccessImagePath + "" + "face_success_pic.jpg";
                    }
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(photoFace);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    Bitmap faceBitmap = BitmapFactory.decodeStream(inputStream);
                    rzhybean.setHypic(BitmapUtil.Bitmap2Bytes(faceBitmap));
                    // 成功
                    if (value > 0.7) {
                        final ZlSuccDialog zlSuccDialog = new ZlSuccDialog(SupplementOrderActivity.this);
                        zlSuccDialog.setMessage("验证通过");
                        zlSuccDialog.setPhoto1Bitmap(photo);
                        zlSuccDialog.setPhoto2Bitmap(faceBitmap);
                        zlSuccDialog.setYesOnclickListener("确定", new ZlSuccDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                zlSuccDialog.dismiss();
                                //上传人证比对记录
                                rzhyRecord(identityBean, faceBitmap, value*10);
                            }
                        });
                        zlSuccDialog.show();
                    } else {
                        final ZlFailDialog zlSuccDialog = new ZlFailDialog(SupplementOrderActivity.this);
                        zlSuccDialog.setMessage("验证不通过,请注意风险");
                        zlSuccDialog.setPhoto1Bitmap(photo);
                        zlSuccDialog.setPhoto2Bitmap(faceBitmap);
                        zlSuccDialog.setYesOnclickListener("确定", new ZlFailDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                zlSuccDialog.dismiss();
                                rzhyRecord(identityBean, faceBitmap, value*10);
                            }
                        });
                        zlSuccDialog.setNoOnclickListener("重新比对", new ZlFailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                zlSuccDialog.dismiss();
                                // The retry first uploads the failed attempt, then compares again
                                // through the service that matches the model, and that result
                                // comes back into comResult with the same bean and card photo.
                                rzhyRecord(identityBean, faceBitmap, value*10);
                                try {
                                    if (Build.MODEL.startsWith("N5")) {
                                        mechanicServicexgd.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                            @Override
                                            public void onCompareComplete(int errCode, double value) throws RemoteException {
                                                comResult(errCode, value, identityBean, photo,rzhybean);
                                            }
                                        });
                                    }else if (ProjectUtil.isPos()) {
                                        MyApplication.getInstance(SupplementOrderActivity.this).getMechanicService().compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                            @Override
                                            public void onCompareComplete(int errCode, double value) throws RemoteException {
                                                comResult(errCode, value, identityBean, photo,rzhybean);
                                            }
                                        });
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        zlSuccDialog.show();
                    }
                } else {
                    System.out.println("比对失败 错误代码：" + errCode);
                }
            }
        });
        return rzhybean;
    }

    /**
     * Uploads one comparison record: card number, name, Base64 card photo, the captured face as
     * text when one was read, and the score as passed in, which comResult has already scaled.
     * Every dialog button calls this, so each attempt, retries included, is recorded once. It
     * needs a non-null identityBean, which openRzhy ensures by not comparing without one.
     */
    private void rzhyRecord(IdentityBean identityBean, Bitmap faceBitmap, double value) {
        AddRzhyRecordBean addRzhyRecordBean = new AddRzhyRecordBean();
        addRzhyRecordBean.setIdnum(identityBean.getIDNumber());
        addRzhyRecordBean.setName(identityBean.getIDName());
        addRzhyRecordBean.setSfzpic(android.util.Base64.encodeToString(identityBean.getIDImage(),android.util.Base64.DEFAULT));
        if (faceBitmap != null) {
            addRzhyRecordBean.setRzhypic(BitmapAndStringUtil.convertIconToString(faceBitmap));
        }
        addRzhyRecordBean.setRzhy_result(String.valueOf(value));
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(this, addRzhyRecordBean);
        new AddRzhyRecordTask(SupplementOrderActivity.this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
    }

    /**
     * cameraRequestCode is the camera request code and albumRequestCode the album request code
     * for the same slot. onActivityResult relies on these pairs.
     */
    private void pic(String tempFilePath, int cameraRequestCode, int albumRequestCode) {
        PhoneUtil.cameraOrPickPhoto(tempFilePath, this, cameraRequestCode, albumRequestCode);
    }

    /**
     * Decodes the picked image from its URI and divides both sides by the integer that
     * reckonThumbnail returns for a 500 by 600 target; a return of 3 turns a 1500 by 1800 image
     * into 500 by 600. Any exception is printed, the view is still cleared and given the result,
     * and that result, possibly null or unscaled, becomes the slot's bitmap.
     */
    private Bitmap showAlbumPic(ImageView pic, Intent data) {
        Uri selectedImage = data.getData();
        ContentResolver cr = getContentResolver();
        Bitmap bitmap = null;
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (InputStream in = cr.openInputStream(selectedImage)) {
            bitmap = BitmapFactory.decodeStream(in);
            int scale = ImageResizeUtil.reckonThumbnail(bitmap.getWidth(),
                    bitmap.getHeight(), 500, 600);
            bitmap = ImageResizeUtil.PicZoom(bitmap,
                    bitmap.getWidth() / scale, bitmap.getHeight()
                            / scale);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        pic.setBackground(null);
        pic.setAdjustViewBounds(true);
        pic.setMaxHeight(170);
        pic.setMaxWidth(170);
        pic.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * Reads the camera output from the temp file: from API 23 through a content URI built by
     * BitmapUtil.getImageContentUri, and on earlier versions straight from the file path. It then
     * scales the same way as showAlbumPic. If nothing was decoded, the view is left untouched and
     * null is returned.
     */
    private Bitmap showPic(ImageView pic, String imagetemp1) {
        Bitmap bm = null;
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT >= 23) {
            try (InputStream in = getContentResolver().openInputStream(BitmapUtil.getImageContentUri(SupplementOrderActivity.this, new File(imagetemp1)))) {
                bm = BitmapFactory.decodeStream(in);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            bm = BitmapUtil.getBitmapFromFile(imagetemp1);
        }

        if (bm != null) {
            int scale = ImageResizeUtil.reckonThumbnail(bm.getWidth(),
                    bm.getHeight(), 500, 600);
            bitmap = ImageResizeUtil.PicZoom(bm,
                    bm.getWidth() / scale, bm.getHeight()
                            / scale);
            pic.setBackground(null);
            pic.setAdjustViewBounds(true);
            pic.setMaxHeight(170);
            pic.setMaxWidth(170);
            pic.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on one of the three ID fields shows the ID keyboard with that person's
        // phone field as the follow-on field. Losing focus hides the current keyboard.
        switch (v.getId()) {
            case R.id.zcridnum:
                idnumKeyboard(zcridnum, zcrphone, hasFocus);
                break;
            case R.id.jcridnum:
                idnumKeyboard(jcridnum, jcrphone, hasFocus);
                break;
            case R.id.hcridnum:
                idnumKeyboard(hcridnum, hcrphone, hasFocus);
                break;
        }
    }

    /**
     * 3：后台加载车辆图片，4：显示车辆图片
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 3 downloads on a new thread from the application's load-image URL, with
            // image_id as a query parameter, and then sends message 4. Message 4 shows the picture
            // only if one arrived. The handler is built while the activity is constructed, on the
            // main thread, so message 4 runs on that thread.
            switch (msg.what) {
                case 3:
                    //加载url图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // image_id is read inside the worker thread. onActivityResult sets it
                            // before it sends message 3.
                            bmp = BitmapUtil.urlToBitmap(MyApplication.getInstance(SupplementOrderActivity.this).getLoad_image_url() + "?image_id=" + image_id.getText());
                            handler.sendEmptyMessage(4);
                        }
                    }).start();
                    break;
                case 4:
                    if (bmp != null) {

                        car_pic.setImageBitmap(bmp);
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well after this callback.
            return false;
        }
    });

    /**
     * Connection for the first binding made in initView. Only N5 comparisons use the service it
     * provides.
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

    /**
     * Connection for the second binding made in initView. It provides the service for APOS
     * comparisons.
     */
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
     * Recycles the photo-slot and card bitmaps. A recycled bitmap can no longer be drawn, so this
     * is done only as the activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rchy_image4_bitmap != null) {
            rchy_image4_bitmap.recycle();
        }
        if (rchy_image3_bitmap != null) {
            rchy_image3_bitmap.recycle();
        }
        if (rchy_image2_bitmap != null) {
            rchy_image2_bitmap.recycle();
        }
        if (rchy_image1_bitmap != null) {
            rchy_image1_bitmap.recycle();
        }
        if (pic1_bitmap != null) {
            pic1_bitmap.recycle();
        }
        if (pic2_bitmap != null) {
            pic2_bitmap.recycle();
        }
        if (hcPhoto != null) {
            hcPhoto.recycle();
        }
        if (jcPhoto != null) {
            jcPhoto.recycle();
        }
        if (zcPhoto != null) {
            zcPhoto.recycle();
        }
    }
    //控制禁止系统键盘弹出显示，显示自定义键盘
    private void idnumKeyboard(EditText next,EditText down) {
        // Keeps the system keyboard hidden for the window, then stops the field from opening soft
        // input on focus, so only the custom keyboard appears. next is the field being typed into,
        // and down is passed on to IdcardKeyboardUtil.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Class<EditText> cls = EditText.class;
            // setShowSoftInputOnFocus is looked up by reflection, so a platform without it only
            // prints the exception and the remaining steps still run.
            Method setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(next, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(SupplementOrderActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        // A new keyboard replaces idcardKeyboardUtil on every call.
        idcardKeyboardUtil = new IdcardKeyboardUtil(this, this, next, down);
        idcardKeyboardUtil.showKeyboard();
    }
    //控制禁止系统键盘弹出显示，显示自定义键盘
    private void idnumKeyboard(EditText next,EditText down, boolean hasFocus) {
        // On focus gain this repeats the steps of the two-argument form. On focus loss it hides
        // the latest keyboard, if one has been made.
        if (hasFocus) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(next, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(SupplementOrderActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            idcardKeyboardUtil = new IdcardKeyboardUtil(this, this, next, down);
            idcardKeyboardUtil.showKeyboard();
        } else {
            if (idcardKeyboardUtil != null) {
                idcardKeyboardUtil.hideKeyboard();
            }
        }

    }
    /**
     * Holds one person's comparison score and captured face bytes. comResult or comResultLD write
     * them, and saveOrder reads them, sending both only when the face bytes are present.
     */
    class Rzhybean {
        /**
         * Raw score on the APOS path, and raw times 10 on the other paths.
         */
        private double rzhy_result;
        /**
         * Face bytes. They stay null until a comparison with errCode 0 reads the face file.
         */
        private byte[] hypic;

        public double getRzhy_result() {
            return rzhy_result;
        }

        public void setRzhy_result(double rzhy_result) {
            this.rzhy_result = rzhy_result;
        }

        public byte[] getHypic() {
            return hypic;
        }

        public void setHypic(byte[] hypic) {
            this.hypic = hypic;
        }
    }
}
