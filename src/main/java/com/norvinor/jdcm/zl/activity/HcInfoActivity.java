/*
 * Drives the return-registration screen for a rental order, whose title reads "还车登记". onCreate
 * binds two face-comparison services, finds the views, then fills the read-only order fields from
 * Intent extras. A background thread downloads five stored pictures and hands them to uiHandler.
 * The returner's identity comes from a card-reader activity via onActivityResult, or from an
 * electronic-ID lookup, and is kept in identityBean and photo. A face comparison then sets bitmap
 * and rzhy_result through comResult or comResultLD. The hc_btn handler validates the inputs and
 * sends an HcBean through HcTask.
 */
package com.norvinor.jdcm.zl.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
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
import android.text.TextUtils;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.PosReadIdCardActivity;
import com.norvinor.jdcm.bean.OcrTypes;
import com.norvinor.jdcm.i.CallbackListener;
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
import com.norvinor.jdcm.zl.bean.HcBean;
import com.norvinor.jdcm.zl.task.AddRzhyRecordTask;
import com.norvinor.jdcm.zl.task.HcTask;
import com.minofen.mechanic.MechanicService;
import com.minofen.mechanic.OnCompareIdFaceListener;
import com.minofen.mechanic.data.IdentityBean;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every interactive view, so the single onClick below
 * dispatches on view id.
 */
public class HcInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The *_q views show values recorded when the car was rented out, taken from extras such as
     * "ylcc_q" and "gls_q". The matching *_h EditTexts below take the values entered at return.
     */
    private TextView ddh, cph, clpp, clxh, zc_name, zc_idnum, zc_phone, start_date, end_date, sj_start_date, sj_end_date,
            hc_btn, ylcx_q, gls_q, qtxx_q, jc_name, jc_idnum, jc_phone,car_no,car_num;

    /**
     * The showjsz and showrchy views are filled only by uiHandler once the download thread
     * finishes. pic1 and pic2 hold the return photos, and the two *_del icons clear them.
     */
    private ImageView car_pic, pic1, pic2, showjszPic1, showjszPic2, showrchyPic1, showrchyPic2,
            iv_sfzdq, iv_pic1_del, iv_pic2_del;

    private EditText hc_name, hc_idnum, hc_phone, ylcx_h, gls_h, qtxx_h;

    private LinearLayout choose_sj_end_date, sfzdq, dzsfzdq, rzbd, jszPic, rchyPic, ll_mult_car,ll_one_car,
            ll_zchinfo, ll_zcqinfo;

    /**
     * bitmap is the face capture written by a comparison, and photo is the ID-card image decoded
     * from identityBean. bmp and the four jsz and rchy bitmaps are downloaded in initData.
     * pic1_bitmap and pic2_bitmap are the return photos; most of these are recycled in onDestroy.
     */
    private Bitmap bitmap, bmp = null, jszPic1Bmp = null, jszPic2Bmp = null, rchyPic1Bmp = null, rchyPic2Bmp = null,
            photo, pic1_bitmap, pic2_bitmap;

    /**
     * Replaced with a new instance each time hc_idnum gains focus or is clicked. Hidden again when
     * hc_idnum loses focus.
     */
    private IdcardKeyboardUtil idcardKeyboardUtil;

    /**
     * Stays null until an ID read fills it, either through request code 10 or the electronic-ID
     * lookup. The rzbd case refuses to compare until it is set, and hc_btn adds identity fields
     * only when it is non-null.
     */
    private IdentityBean identityBean = null;

    /**
     * Set asynchronously by conn once the bind requested in onCreate completes. It is null before
     * that and after a disconnect, which is why the N5 branch of rzbd checks it.
     */
    private MechanicService mechanicServicexgd;

    /**
     * Set by serviceConnection when the second bind in onCreate completes, and cleared on
     * disconnect.
     */
    private MechanicService mechanicServicelandi;

    /**
     * Parsed from the "carinfo" extra and null when that extra is empty. With two or more entries
     * the screen switches to the multi-car layout, and hc_btn skips the mileage check.
     */
    private List<Map<String, String>> carinfolist;

    /**
     * Holds the score of the latest face comparison and stays 0 until one completes. hc_btn sends
     * it only together with a captured face bitmap.
     */
    private double rzhy_result = 0d;

    /**
     * Set once in initData to the current local time as "yyyy-MM-dd HH:mm". It serves as the upper
     * bound of the return-time picker and is never refreshed while the screen stays open.
     */
    private String sjEndTime = "";

    /**
     * Order matters here. initView must run before initData, because initData writes into the
     * views it finds. dzsfzdq can only be shown or hidden after initView has assigned it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hc_info);
        // Replaces the standard bar with myactionbarlayout. The title and back button are then
        // looked up inside that custom view rather than in the activity layout.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView textView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
        textView.setText("还车登记");
        LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        // The custom back button asks for the same confirmation as onBackPressed before finishing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WarnDialog warnDialog = new WarnDialog(HcInfoActivity.this);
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

        if (Build.VERSION.SDK_INT >= 19) {
            // Translucent status bar
            setTranslucentStatus(HcInfoActivity.this, true);
        }
        // Colours the status-bar area with R.color.index_head. This applies whether or not the
        // translucent flag above was set.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);

        // Binds to the service action "minofen_mechanic_service" within the named package. The
        // binder arrives later in conn, so mechanicServicexgd may still be null when the user
        // first taps rzbd.
        Intent intent = new Intent("minofen_mechanic_service");
        intent.setPackage("com.minofen.mechanic.aidl");
        bindService(intent, conn, Service.BIND_AUTO_CREATE);
        // A second bind with its own action and package. Its binder arrives in serviceConnection
        // as mechanicServicelandi, and both bindings are released in onDestroy.
        Intent intent_landi = new Intent();
        intent_landi.setPackage("com.landicorp.corgi.idservice");
        intent_landi.setAction("com.landicorp.idcard.IDCardService");
        bindService(intent_landi, serviceConnection, Service.BIND_AUTO_CREATE);

        initView();
        initData();

        // The electronic-ID entry dzsfzdq is shown only when isHunan() returns true, and removed
        // from layout otherwise.
        if (MyApplication.getInstance().isHunan()){
            dzsfzdq.setVisibility(View.VISIBLE);
        }else {
            dzsfzdq.setVisibility(View.GONE);
        }
    }

    /**
     * Computes sjEndTime, parses the car list, copies the extras into the views, and starts the
     * image download. It also installs the focus handler that swaps the system keyboard for the ID
     * keyboard on hc_idnum.
     */
    private void initData() {

        // android.text.format.Time counts months from zero, hence month + 1. Each part is padded
        // to two digits. For example month = 2, monthDay = 9, hour = 8, minute = 5 yields "03",
        // "09", "08" and "05", so every field has a fixed width.
        Time time = new Time();
        time.setToNow();
        String monthText;
        String dayText;
        String hourText;
        String minuteText;
        String M = String.valueOf(time.month + 1);
        String d = String.valueOf(time.monthDay);
        String h = String.valueOf(time.hour);
        String m = String.valueOf(time.minute);
        if (time.month + 1 < 10) {
            monthText = "0" + M;
        } else {
            monthText = M;
        }
        if (time.monthDay < 10) {
            dayText = "0" + d;
        } else {
            dayText = d;
        }
        if (time.hour < 10) {
            hourText = "0" + h;
        } else {
            hourText = h;
        }
        if (time.minute < 10) {
            minuteText = "0" + m;
        } else {
            minuteText = m;
        }
        sjEndTime = time.year + "-" + monthText + "-" + dayText + " " + hourText + ":" + minuteText;

        String carInfo = getIntent().getStringExtra("carinfo");
        if (!StringUtil.isEmpty(carInfo)) {
            carinfolist = StringUtil.stringToListMap(carInfo);
        }

        // With two or more cars, only the plate from the "cph" extra and the car count are shown.
        // For a list of 3 maps car_num reads "3". The single-car and renter sections are hidden.
        if (carinfolist != null && carinfolist.size() >= 2) {
            ll_mult_car.setVisibility(View.VISIBLE);
            ll_one_car.setVisibility(View.GONE);
            ll_zchinfo.setVisibility(View.GONE);
            ll_zcqinfo.setVisibility(View.GONE);
            car_no.setText(getIntent().getStringExtra("cph"));
            car_num.setText(carinfolist.size()+"");
        }

        // Image ids from the extras. Each is appended as "?image_id=" to the load URL from
        // MyApplication inside the download thread.
        final String image_id = getIntent().getStringExtra("image_id");
        final String rchy_image = getIntent().getStringExtra("rchy_image");
        final String zcrjsz_image = getIntent().getStringExtra("zcrjsz_image");
        final String jcrjsz_image = getIntent().getStringExtra("jcrjsz_image");
        final String rchy_image1 = getIntent().getStringExtra("rchy_image1");

        ddh.setText(getIntent().getStringExtra("order_code"));
        cph.setText(getIntent().getStringExtra("cph"));
        clpp.setText(getIntent().getStringExtra("clpp"));
        clxh.setText(getIntent().getStringExtra("clxh"));

        zc_name.setText(getIntent().getStringExtra("zcrxm"));
        zc_idnum.setText(getIntent().getStringExtra("zcrzjh"));
        zc_phone.setText(getIntent().getStringExtra("zcrdh"));
        // The rental date fills both start_date and sj_start_date. start_date is later the lower
        // bound of the picker and of the hc_btn date check.
        start_date.setText(getIntent().getStringExtra("cz_date"));
        end_date.setText(getIntent().getStringExtra("hc_date"));
        sj_start_date.setText(getIntent().getStringExtra("cz_date"));

        ylcx_q.setText(getIntent().getStringExtra("ylcc_q"));
        gls_q.setText(getIntent().getStringExtra("gls_q"));
        qtxx_q.setText(getIntent().getStringExtra("qtsb_q"));

        // An empty or missing extra for these three fields is shown as "暂无" instead of blank.
        jc_name.setText(StringUtil.isEmpty(getIntent().getStringExtra("jcrxm")) ? "暂无" : getIntent().getStringExtra("jcrxm"));
        jc_idnum.setText(StringUtil.isEmpty(getIntent().getStringExtra("jcrzjh")) ? "暂无" : getIntent().getStringExtra("jcrzjh"));
        jc_phone.setText(StringUtil.isEmpty(getIntent().getStringExtra("jcrdh")) ? "暂无" : getIntent().getStringExtra("jcrdh"));
        // The actual return time starts out equal to the planned return date. The
        // choose_sj_end_date picker can overwrite it.
        sj_end_date.setText(end_date.getText().toString().trim());

        // Runs the five downloads one after another, off the main thread. Only after all of them
        // is message 0 posted, so the UI receives the pictures in one batch. A download that
        // yields null simply leaves its view unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bmp = BitmapUtil.urlToBitmap(MyApplication.getInstance(HcInfoActivity.this).getLoad_image_url() + "?image_id=" + image_id);
                jszPic1Bmp = BitmapUtil.urlToBitmap(MyApplication.getInstance(HcInfoActivity.this).getLoad_image_url() + "?image_id=" + zcrjsz_image);
                jszPic2Bmp = BitmapUtil.urlToBitmap(MyApplication.getInstance(HcInfoActivity.this).getLoad_image_url() + "?image_id=" + jcrjsz_image);
                rchyPic1Bmp = BitmapUtil.urlToBitmap(MyApplication.getInstance(HcInfoActivity.this).getLoad_image_url() + "?image_id=" + rchy_image);
                rchyPic2Bmp = BitmapUtil.urlToBitmap(MyApplication.getInstance(HcInfoActivity.this).getLoad_image_url() + "?image_id=" + rchy_image1);
                uiHandler.sendEmptyMessage(0);
            }
        }).start();

        // On gaining focus, suppresses the system soft keyboard and shows the custom ID-number
        // keyboard. On losing focus, hides that keyboard if one was created.
        hc_idnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Calls setShowSoftInputOnFocus(false) through reflection. If the lookup or
                    // call throws, the exception is only printed, and the explicit hide call below
                    // still runs.
                    try {
                        Class<EditText> cls = EditText.class;
                        Method setShowSoftInputOnFocus;
                        setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                                boolean.class);
                        setShowSoftInputOnFocus.setAccessible(true);
                        setShowSoftInputOnFocus.invoke(hc_idnum, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 强制隐藏键盘

                    // A fresh IdcardKeyboardUtil is built on every focus gain and bound to both
                    // hc_idnum and hc_phone.
                    idcardKeyboardUtil = new IdcardKeyboardUtil(HcInfoActivity.this, HcInfoActivity.this, hc_idnum, hc_phone);
                    idcardKeyboardUtil.showKeyboard();
                } else {
                    if (idcardKeyboardUtil != null) {
                        idcardKeyboardUtil.hideKeyboard();
                    }
                }
            }
        });
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity,
     * which is the main thread. Message 0 means the download thread has finished. Message 1,
     * posted after comparison dialogs, matches no branch here. Returning false lets the default
     * handleMessage run, which does nothing.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (bmp != null) {
                    car_pic.setImageBitmap(bmp);
                }
                if (jszPic1Bmp != null) {
                    showPic(jszPic1Bmp,showjszPic1);
                }
                if (jszPic2Bmp != null) {
                    showPic(jszPic2Bmp,showjszPic2);
                }
                if (rchyPic1Bmp != null) {
                    showPic(rchyPic1Bmp,showrchyPic1);
                }
                if (rchyPic2Bmp != null) {
                    showPic(rchyPic2Bmp, showrchyPic2);
                }
            }
            return false;
        }
    });

    /**
     * Scales by the integer divisor from reckonThumbnail for a 500×600 target. If that divisor
     * were 4, a 2000×2400 picture would become 500×600. The view is then capped at 150 by 150
     * pixels.
     */
    private void showPic(Bitmap bitmap, ImageView imageView) {
        int actualWidth = bitmap.getWidth();
        int acutalHeight = bitmap.getHeight();
        int degree = ImageResizeUtil.reckonThumbnail(actualWidth, acutalHeight, 500, 600);
        Bitmap thbBitmap = ImageResizeUtil.PicZoom(bitmap, actualWidth / degree, acutalHeight / degree);
        imageView.setBackground(null);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(150);
        imageView.setMaxWidth(150);
        imageView.setImageBitmap(thbBitmap);
    }

    /**
     * Looks up every view and registers this activity as the click listener. It must run before
     * initData.
     */
    private void initView() {

        jszPic = (LinearLayout) findViewById(R.id.jszPic);
        rchyPic = (LinearLayout) findViewById(R.id.rchyPic);

        showjszPic1 = (ImageView) findViewById(R.id.showjsz_pic1);
        showjszPic2 = (ImageView) findViewById(R.id.showjsz_pic2);
        showrchyPic1 = (ImageView) findViewById(R.id.showrchy_pic1);
        showrchyPic2 = (ImageView) findViewById(R.id.showrchy_pic2);

        iv_sfzdq = (ImageView) findViewById(R.id.iv_sfzdq);
        iv_pic1_del = (ImageView) findViewById(R.id.iv_pic1_del);
        iv_pic2_del = (ImageView) findViewById(R.id.iv_pic2_del);
        iv_pic1_del.setOnClickListener(this);
        iv_pic2_del.setOnClickListener(this);

        ll_zchinfo = (LinearLayout) findViewById(R.id.ll_zchinfo);
        ll_zcqinfo = (LinearLayout) findViewById(R.id.ll_zcqinfo);

        ll_mult_car = (LinearLayout) findViewById(R.id.ll_mult_car);
        ll_one_car = (LinearLayout) findViewById(R.id.ll_one_car);
        car_no = (TextView) findViewById(R.id.car_no);
        car_num = (TextView) findViewById(R.id.car_num);

        sfzdq = (LinearLayout) findViewById(R.id.sfzdq);
        dzsfzdq = (LinearLayout) findViewById(R.id.dzsfzdq);
        rzbd = (LinearLayout) findViewById(R.id.rzbd);

        car_pic = (ImageView) findViewById(R.id.car_pic);

        ddh = (TextView) findViewById(R.id.ddh);
        cph = (TextView) findViewById(R.id.cph);
        clpp = (TextView) findViewById(R.id.clpp);
        clxh = (TextView) findViewById(R.id.clxh);

        zc_name = (TextView) findViewById(R.id.zc_name);
        zc_idnum = (TextView) findViewById(R.id.zc_idnum);
        zc_phone = (TextView) findViewById(R.id.zc_phone);

        hc_name = (EditText) findViewById(R.id.hc_name);
        hc_idnum = (EditText) findViewById(R.id.hc_idnum);
        hc_phone = (EditText) findViewById(R.id.hc_phone);

        start_date = (TextView) findViewById(R.id.start_date);
        end_date = (TextView) findViewById(R.id.end_date);
        sj_start_date = (TextView) findViewById(R.id.sj_start_date);
        sj_end_date = (TextView) findViewById(R.id.sj_end_date);

        ylcx_q = (TextView) findViewById(R.id.ylcx_q);
        gls_q = (TextView) findViewById(R.id.gls_q);
        qtxx_q = (TextView) findViewById(R.id.qtxx_q);

        ylcx_h = (EditText) findViewById(R.id.ylcx_h);
        gls_h = (EditText) findViewById(R.id.gls_h);
        qtxx_h = (EditText) findViewById(R.id.qtxx_h);

        hc_btn = (TextView) findViewById(R.id.hc_btn);

        jc_name = (TextView) findViewById(R.id.jc_name);
        jc_idnum = (TextView) findViewById(R.id.jc_idnum);
        jc_phone = (TextView) findViewById(R.id.jc_phone);

        choose_sj_end_date = (LinearLayout) findViewById(R.id.choose_sj_end_date);

        pic1 = (ImageView) findViewById(R.id.pic1);
        pic2 = (ImageView) findViewById(R.id.pic2);

        choose_sj_end_date.setOnClickListener(this);
        hc_btn.setOnClickListener(this);
        sfzdq.setOnClickListener(this);
        dzsfzdq.setOnClickListener(this);
        rzbd.setOnClickListener(this);
        pic1.setOnClickListener(this);
        pic2.setOnClickListener(this);
        ll_mult_car.setOnClickListener(this);
        hc_idnum.setOnClickListener(this);

        // On devices that are not POS, the face-comparison row rzbd is removed, and the ID-read
        // icon is swapped for logo_get_idcard_num.
        if (!ProjectUtil.isPos()) {
            rzbd.setVisibility(View.GONE);
            iv_sfzdq.setBackground(null);
            iv_sfzdq.setImageDrawable(getResources().getDrawable(R.drawable.logo_get_idcard_num));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Repeats the focus-handler sequence. Tapping the field while it already has focus,
            // when no focus change fires, still opens the ID keyboard.
            case R.id.hc_idnum:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Class<EditText> cls = EditText.class;
                    Method setShowSoftInputOnFocus;
                    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                            boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(hc_idnum, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 强制隐藏键盘

                idcardKeyboardUtil = new IdcardKeyboardUtil(this, this, hc_idnum, hc_phone);
                idcardKeyboardUtil.showKeyboard();
                break;
            // The picker's range runs from the rental start date to now, and the result goes into
            // sj_end_date.
            case R.id.choose_sj_end_date:
                String end = start_date.getText().toString();
                String today = sjEndTime;
                PickerUtil.showStartRangeEndPicker("还车时间",this,sj_end_date,end,today);
                break;
            // Shows a dialog for a random code. Fewer than 9 characters raises a toast and keeps
            // the dialog open; 9 or more are accepted. For example, 8 characters are rejected and
            // 12 are sent.
            case R.id.dzsfzdq: // 电子身份证读取
                final Dialog dialog1 = new Dialog(this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view1 = View.inflate(this, R.layout.dialog_e_idcard, null);
                dialog1.setContentView(view1);

                final EditText et_content = view1.findViewById(R.id.et_content);
                TextView tv_commit = view1.findViewById(R.id.tv_commit);
                tv_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String cardCode = et_content.getText().toString().trim();
                        if (TextUtils.isEmpty(cardCode) || cardCode.length() < 9) {
                            Toast.makeText(HcInfoActivity.this, "请输入9位随机码", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog1.dismiss();
                            MyApplication.progressDialogShow(HcInfoActivity.this, "正在读取电子身份证");
                            // The request is tagged "eidcard", and the success callback checks
                            // that key. Usage is counted as an app or POS lookup depending on
                            // DeviceUtil.isPhone(), even when the result is later ignored.
                            Api.getInstance().getDZIDCard(HcInfoActivity.this, new GetDataSuccessListener() {
                                @Override
                                public void getDataSuccess(Object datas, String key) {
                                    String ocr = DeviceUtil.isPhone() ? OcrTypes.APP.app_dzsfz.name() : OcrTypes.POS.pos_dzsfz.name();
                                    AppJdcOcrMenuTask.addTimes(ocr);
                                    MyApplication.progressDialogDismiss();
                                    if (AllUtil.matchString(key)) {
                                        if (key.equals("eidcard")) {
                                            JSONArray dataList = AllUtil.getJsonArrayValue((JSONObject) datas, "dataList");
                                            if (AllUtil.isNotNull(dataList)) {
                                                // Only a list of exactly one record fills the form.
                                                // An empty list, or two or more records, dismisses
                                                // the progress dialog and changes nothing, with no
                                                // message to the user.
                                                if (dataList.length() > 0) {
                                                    if (dataList.length() == 1) {
                                                        JSONObject dataObject = AllUtil.getJsonArrayItem(dataList, 0);
                                                        if (AllUtil.isNotNull(dataObject)) {
                                                            String idPhoto = AllUtil.getJsonValue(dataObject, "zjzp");
                                                            // Drops everything up to and including the first
                                                            // comma, such as a data-URI prefix. When there is no
                                                            // comma, indexOf returns -1, so substring(0) keeps
                                                            // the whole string.
                                                            idPhoto = idPhoto.substring(idPhoto.indexOf(",") + 1);
                                                            String idName = AllUtil.getJsonValue(dataObject, "zjxm");
                                                            String idNumber = AllUtil.getJsonValue(dataObject, "zjhm");
                                                            String idNashion = AllUtil.getJsonValue(dataObject, "mz");
                                                            String idEffectiveDate = AllUtil.getJsonValue(dataObject, "ksrq");
                                                            String idExpiryData = AllUtil.getJsonValue(dataObject, "jsrq");
                                                            String idSex = AllUtil.getJsonValue(dataObject, "zjxb");
                                                            String idBirthday = AllUtil.getJsonValue(dataObject, "csrq");
                                                            String idAddress = AllUtil.getJsonValue(dataObject, "zjdz");
                                                            String idSignedDepartment = AllUtil.getJsonValue(dataObject, "zjqfjg");

                                                            identityBean = new IdentityBean();
                                                            identityBean.setIDName(idName);
                                                            identityBean.setIDNumber(idNumber);
                                                            identityBean.setIDSignedDepartment(idSignedDepartment);
                                                            // Both validity dates pass through UTCFormat with
                                                            // "yyyyMMdd". The birthday goes through formatDate
                                                            // with the two patterns shown.
                                                            identityBean.setIDEffectiveDate(ProjectUtil.UTCFormat(idEffectiveDate,"yyyyMMdd"));
                                                            identityBean.setIDExpiryData(ProjectUtil.UTCFormat(idExpiryData,"yyyyMMdd"));
                                                            identityBean.setIDAddress(idAddress);
                                                            identityBean.setIDNation(idNashion);
                                                            identityBean.setIDSex(idSex);
                                                            identityBean.setIDBirthday(ProjectUtil.formatDate(idBirthday,"yyyy年MM月dd日","yyyyMMdd"));
                                                            // The Base64 photo becomes the raw image bytes in
                                                            // identityBean. photo is decoded from the same
                                                            // bytes, for the comparison dialogs.
                                                            identityBean.setIDImage(Base64.decode(idPhoto,Base64.DEFAULT));
                                                            photo = BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length);

                                                            // Only name and number appear on screen. The other
                                                            // identity fields stay in identityBean and are sent
                                                            // by hc_btn.
                                                            hc_name.setText(idName);
                                                            hc_idnum.setText(idNumber);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void getDataFailure(String err, String key) {
                                    MyApplication.progressDialogDismiss();
                                    Toast.makeText(HcInfoActivity.this,err,Toast.LENGTH_SHORT).show();
                                }
                            }, "eidcard", cardCode);
                        }
                    }
                });
                TextView tv_cancel = view1.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
                break;
            case R.id.sfzdq:
                // verifyIDCard runs only when needPay invokes its callback. Whether it does
                // depends on OcrCheckUtils.
                OcrCheckUtils.needPay(view.getContext(), 1, "23", new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        verifyIDCard();
                    }
                });
                break;
            case R.id.rzbd:
                // A comparison needs the identity data and ID photo, so it is blocked until a card
                // or electronic ID has been read.
                if (identityBean == null) {
                    ToastUtil.toast(this, "请先读取身份证");
                    return;
                }

                // The model prefix picks the service. N5 uses mechanicServicexgd, APOS uses
                // mechanicServicelandi, and other POS devices use the one held by MyApplication.
                // Non-POS devices do nothing. The AIDL callback arrives on a binder thread, which
                // is why comResult and comResultLD switch to the UI thread.
                if (Build.MODEL.startsWith("N5")) {
                    if (mechanicServicexgd == null) {
                        ToastUtil.toast(this, "比对服务未连接，请稍后重试");
                        return;
                    }
                    try {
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
                            public void onCompareComplete(int errCode, double value) throws RemoteException {
                                comResultLD(errCode, value);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (ProjectUtil.isPos()) {
                        try {
                            MyApplication.getInstance(this).getMechanicService().compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                @Override
                                public void onCompareComplete(int errCode, double value) throws RemoteException {
                                    comResult(errCode, value);
                                }
                            });
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Request codes 1 and 2 belong to pic1, and 3 and 4 to pic2. pic2 only becomes visible
            // after pic1 has received a result.
            case R.id.pic1:
                pic(MyApplication.IMAGETEMP1, 1, 2);
                break;
            case R.id.pic2:
                pic(MyApplication.IMAGETEMP2, 3, 4);
                break;
            // Checks run in this order: actual end not before start, oil level, mileage format,
            // then mileage not decreasing for a single car. The first failing check shows a toast
            // and stops. Only when all pass is the confirmation dialog shown.
            case R.id.hc_btn:
                final String ylcc = ylcx_h.getText().toString();
                final String gls = gls_h.getText().toString();
                String actualEndTime = sj_end_date.getText().toString();
                String startTime = start_date.getText().toString();
                // Compares the texts lexicographically. This follows time order only while both
                // strings share the same fixed-width layout.
                if (actualEndTime.compareTo(startTime) < 0) {
                    ToastUtil.toast(HcInfoActivity.this, "实际结束时间不能小于开始时间");
                } else {
                    // Text that is not an integer leaves oil at 0 and so passes. "abc" passes,
                    // "100" passes, and "101" is rejected.
                    int oil = 0;
                    try {
                        oil = Integer.parseInt(ylcc);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtil.isEmpty(ylcc) && oil > 100) {
                        ToastUtil.toast(HcInfoActivity.this, "油量储蓄需小于100");
                    } else {
                        // An empty mileage is accepted. Otherwise isNumeric must accept the text,
                        // or the "公里数输入有误" toast is shown.
                        if (StringUtil.isEmpty(gls) || StringUtil.isNumeric(gls)) {
                            // For a single car, an empty field counts as 0. For example, rental
                            // 12000 and return 11999 triggers the toast and return. Return 12000
                            // passes.
                            if (carinfolist == null || carinfolist.size() < 2) {
                                String zc_gls = gls_q.getText().toString().trim();//租出时公里数
                                String hc_gls = gls_h.getText().toString().trim();//还车时公里数
                                int zc_distance = 0, hc_distance = 0;
                                if (!TextUtils.isEmpty(zc_gls)) {
                                    zc_distance = Integer.valueOf(zc_gls);
                                }
                                if (!TextUtils.isEmpty(hc_gls)) {
                                    hc_distance = Integer.valueOf(hc_gls);
                                }
                                if (hc_distance < zc_distance) {
                                    ToastUtil.toast(HcInfoActivity.this, "还车时公里数不得小于租车时的公里数");
                                    return;
                                }
                            }
                            // Nothing is sent until the user confirms with "是".
                            final WarnDialog warnDialog = new WarnDialog(this);
                            warnDialog.setTitle("提示");
                            warnDialog.setMessage("是否确认还车？");
                            warnDialog.setYesOnclickListener("是", new WarnDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    warnDialog.dismiss();
                                    // Builds the submission from the form. hcrzjlx is always set
                                    // to "A".
                                    HcBean bean = new HcBean();

                                    bean.setHcrdh(hc_phone.getText().toString());
                                    bean.setHcrzjh(hc_idnum.getText().toString());
                                    bean.setHcrxm(hc_name.getText().toString());
                                    bean.setHcrzjlx("A");
                                    bean.setOrder_code(ddh.getText().toString());
                                    bean.setSjhc_date(sj_end_date.getText().toString());
                                    bean.setGls_h(gls_h.getText().toString());
                                    bean.setYlcc_h(ylcx_h.getText().toString());
                                    bean.setQtsb_h(StringUtil.replaceBlank(qtxx_h.getText().toString()));

                                    // Identity details and the ID photo are added only after a
                                    // successful ID read. The face picture and score are added
                                    // only when a comparison has also produced a bitmap.
                                    if (identityBean != null) {
                                        bean.setHcrmz(identityBean.getIDNation());
                                        bean.setHcrxb(identityBean.getIDSex());
                                        bean.setHcrcsrq(identityBean.getIDBirthday());
                                        bean.setHcrdz(identityBean.getIDAddress());
                                        bean.setHcrqfjg(identityBean.getIDSignedDepartment());
                                        bean.setHcrideffective(identityBean.getIDEffectiveDate());
                                        bean.setHcridexpiry(identityBean.getIDExpiryData());
                                        bean.setHcridpic(Base64.encodeToString(identityBean.getIDImage(), Base64.DEFAULT));

                                        if (bitmap != null) {
                                            bean.setHcrzhypic(BitmapAndStringUtil.convertIconToString(bitmap));
                                            bean.setHcrzhy_result(String.valueOf(rzhy_result));
                                        }
                                    }

                                    // Each return photo is converted to bytes with Bitmap2Bytes
                                    // and Base64-encoded. An empty slot sends nothing.
                                    if (pic1_bitmap != null) {
                                        bean.setHcpic1(Base64.encodeToString(BitmapUtil.Bitmap2Bytes(pic1_bitmap), Base64.DEFAULT));
                                    }
                                    if (pic2_bitmap != null) {
                                        bean.setHcpic2(Base64.encodeToString(BitmapUtil.Bitmap2Bytes(pic2_bitmap), Base64.DEFAULT));
                                    }

                                    // The bean is wrapped through MyApplication and submitted on
                                    // the shared fixed thread pool, with the order code passed
                                    // alongside. On success, usage states are reported. Nothing
                                    // happens on failure.
                                    AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(HcInfoActivity.this, bean);
                                    new HcTask(HcInfoActivity.this, ddh.getText().toString(), new CallbackListener() {
                                        @Override
                                        public void onSuccess() {
                                            AppJdcOcrMenuTask.reportOcrUseStates().subscribe();
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    }).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
                                }
                            });
                            warnDialog.setNoOnclickListener("否", new WarnDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    warnDialog.dismiss();
                                }
                            });
                            warnDialog.show();
                        } else {
                            ToastUtil.toast(HcInfoActivity.this, "公里数输入有误");
                        }
                    }
                }
                break;
            // Lists the "cph" value of every entry in carinfolist, in list order, in a one-button
            // dialog.
            case R.id.ll_mult_car:
                String[] carStr = new String[carinfolist.size()];
                for (int i = 0; i < carinfolist.size(); i++) {
                    carStr[i] =carinfolist.get(i).get("cph");
                }
                final ListDialog listDialog = new ListDialog(this);
                listDialog.setTitle("全部车辆");
                listDialog.setList(Arrays.asList(carStr));
                listDialog.setYesOnclickListener("确定", new ListDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        listDialog.dismiss();
                    }
                });
                listDialog.show();
                listDialog.showOneBtn(true);
                break;
            // Deleting photo 1 while photo 2 exists moves photo 2 into slot 1 and empties slot 2.
            // With only photo 1, slot 1 is reset and pic2 is hidden again. Either way at most the
            // first slot is filled afterwards.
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
            // Clears only slot 2, which stays visible with the take-photo placeholder.
            case R.id.iv_pic2_del:
                pic2_bitmap = null;
                iv_pic2_del.setVisibility(View.GONE);
                pic2.setImageBitmap(null);
                pic2.setImageDrawable(getResources().getDrawable(R.drawable.part_pic_take_photo));
                break;
        }
    }

    /**
     * Launches a reader activity chosen by model prefix. APOS, N5 and K9 are tested before
     * isPos(), so those models never reach PosReadIdCardActivity. Every POS reader returns through
     * request code 10; the generic reader uses 102 and yields only name and number.
     */
    private void verifyIDCard() { // 身份证读取
        if (Build.MODEL.startsWith("APOS")) {
            startActivityForResult(new Intent(HcInfoActivity.this, IdCardAutoPosNewActivity.class), 10);
        } else if (Build.MODEL.startsWith("N5")) {
            startActivityForResult(new Intent(HcInfoActivity.this, IdCardAutoN5NewActivity.class), 10);
        } else if (Build.MODEL.startsWith("K9")) {
            startActivityForResult(new Intent(HcInfoActivity.this, IdCardAutoK9NewActivity.class), 10);
        } else if (ProjectUtil.isPos()) {
            startActivityForResult(new Intent(HcInfoActivity.this, PosReadIdCardActivity.class), 10);
        } else {
            startActivityForResult(new Intent(HcInfoActivity.this, IdCardAutoActivity.class), 102);
        }
    }

    /**
     * cameraRequestCode is used for the camera result and albumRequestCode for the album
     * result; see onActivityResult.
     */
    private void pic(String tempFilePath, int cameraRequestCode, int albumRequestCode) {
        PhoneUtil.cameraOrPickPhoto(tempFilePath, HcInfoActivity.this, cameraRequestCode, albumRequestCode);
    }

    /**
     * Decodes the picked image from the result URI and scales it like the other thumbnails, with a
     * 170-pixel cap. Any failure is only printed. The view then shows whatever bitmap holds at
     * that point, possibly null or unscaled, and the same bitmap is returned.
     */
    private Bitmap showAlbumPic(ImageView imageView, Intent data) {
        Bitmap bitmap = null;
        Uri uri = data.getData();
        ContentResolver cr = getContentResolver();
        try {
            InputStream is = cr.openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                if (is != null) {
                    is.close();
                }
            }
            int actualWidth = bitmap.getWidth();
            int acutalHeight = bitmap.getHeight();
            int degree = ImageResizeUtil.reckonThumbnail(actualWidth, acutalHeight, 500, 600);
            bitmap = ImageResizeUtil.PicZoom(bitmap, actualWidth / degree, acutalHeight / degree);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        imageView.setBackground(null);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(170);
        imageView.setMaxWidth(170);
        imageView.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * On API 23 and above the camera file is read through a content URI from BitmapUtil. Older
     * versions read the path directly. If decoding yields null, the view is left unchanged and
     * null is returned.
     */
    private Bitmap showPic(ImageView imageView, String path) {
        //设置按钮背景图为刚刚拍下的图片
        Bitmap bitmap= null;
        Bitmap bm = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                ContentResolver cr = getContentResolver();
                InputStream is = cr.openInputStream(BitmapUtil.getImageContentUri(this,new File(path)));
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }else {
            bitmap = BitmapUtil.getBitmapFromFile(path);
        }
        if (bitmap != null){
            int actualWidth = bitmap.getWidth();
            int acutalHeight = bitmap.getHeight();
            int degree = ImageResizeUtil.reckonThumbnail(actualWidth, acutalHeight, 500, 600);
            bm = ImageResizeUtil.PicZoom(bitmap, actualWidth / degree, acutalHeight / degree);
            imageView.setBackground(null);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(170);
            imageView.setMaxWidth(170);
            imageView.setImageBitmap(bm);
        }
        return bm;
    }

    /**
     * Supplies mechanicServicelandi for the APOS comparison and its retry.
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
     * Called from the binder thread of the AIDL callback, so all dialog work is posted with
     * runOnUiThread. Whichever button the user presses, rzhyRecord runs once, so every comparison
     * attempt is logged.
     */
    private void comResultLD(final int errCode, final double score) {
        // The Landi path stores the score unscaled and passes above 60. For example, score = 75 passes
        // and is stored as 75, while score = 60 exactly fails.
        rzhy_result = score;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    // The Landi capture is read from one fixed path. If the file cannot be read,
                    // bitmap becomes null.
                    bitmap = BitmapFactory.decodeFile("/sdcard/IDCard/capture.jpg");
                    if (score > 60) {
                        final ZlSuccDialog succDialog = new ZlSuccDialog(HcInfoActivity.this);
                        succDialog.setMessage("验证通过");
                        succDialog.setPhoto1Bitmap(photo);
                        succDialog.setPhoto2Bitmap(bitmap);
                        succDialog.setYesOnclickListener("确定", new ZlSuccDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                succDialog.dismiss();
                                rzhyRecord();
                                uiHandler.sendEmptyMessage(1);
                            }
                        });
                        succDialog.show();
                    } else {
                        final ZlFailDialog failDialog = new ZlFailDialog(HcInfoActivity.this);
                        failDialog.setMessage("验证不通过,请注意风险");
                        failDialog.setPhoto1Bitmap(photo);
                        failDialog.setPhoto2Bitmap(bitmap);
                        failDialog.setYesOnclickListener("确定", new ZlFailDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                failDialog.dismiss();
                                rzhyRecord();
                                uiHandler.sendEmptyMessage(1);
                            }
                        });
                        // "重新比对" logs the failed attempt, then starts a new comparison whose
                        // result re-enters comResultLD. This can repeat any number of times.
                        failDialog.setNoOnclickListener("重新比对", new ZlFailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                failDialog.dismiss();
                                rzhyRecord();
                                try {
                                    mechanicServicelandi.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                        @Override
                                        public void onCompareComplete(int errCode, double value) {
                                            comResultLD(errCode, value);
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
     * Uses the same dialog flow as comResultLD, with the xgd or application service. The capture
     * path depends on the model. N5 reads credlink/face_success_hack.jpg, and other POS devices
     * read faceCompare/face_success_pic.jpg. Otherwise the path is empty and decodeFile returns
     * null.
     */
    private void comResult(final int errCode, final double score) {
        // This path scales the score by 10 before storing it, but the pass test below still uses
        // the raw score. For example, score = 0.82 passes (0.82 > 0.7) and is stored and reported as 8.2.
        // comResultLD stores the raw score and tests it against 60, so rzhy_result is not on one
        // scale across devices.
        rzhy_result = score * 10;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    String faceFullPathName = "";
                    if (Build.MODEL.startsWith("N5")) {
                        faceFullPathName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                + "credlink" + File.separator;
                        faceFullPathName += "face_success_hack.jpg";
                    } else if (ProjectUtil.isPos()) {
                        faceFullPathName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                + "faceCompare" + File.separator;
                        faceFullPathName += "face_success_pic.jpg";
                    }
                    bitmap = BitmapFactory.decodeFile(faceFullPathName);
                    if (score > 0.7) {
                        final ZlSuccDialog succDialog = new ZlSuccDialog(HcInfoActivity.this);
                        succDialog.setMessage("验证通过");
                        succDialog.setPhoto1Bitmap(photo);
                        succDialog.setPhoto2Bitmap(bitmap);
                        succDialog.setYesOnclickListener("确定", new ZlSuccDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                succDialog.dismiss();
                                rzhyRecord();
                                uiHandler.sendEmptyMessage(1);
                            }
                        });
                        succDialog.show();
                    } else {
                        final ZlFailDialog failDialog = new ZlFailDialog(HcInfoActivity.this);
                        failDialog.setMessage("验证不通过,请注意风险");
                        failDialog.setPhoto1Bitmap(photo);
                        failDialog.setPhoto2Bitmap(bitmap);
                        failDialog.setYesOnclickListener("确定", new ZlFailDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                failDialog.dismiss();
                                rzhyRecord();
                                uiHandler.sendEmptyMessage(1);
                            }
                        });
                        // The retry repeats the original choice of service. N5 goes to
                        // mechanicServicexgd, and other POS devices go to the application service.
                        // Results come back into comResult.
                        failDialog.setNoOnclickListener("重新比对", new ZlFailDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                failDialog.dismiss();
                                rzhyRecord();
                                try {
                                    System.out.println("重新比对");
                                    if (Build.MODEL.startsWith("N5")) {
                                        mechanicServicexgd.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                            @Override
                                            public void onCompareComplete(int errCode, double value) {
                                                comResult(errCode, value);
                                            }
                                        });
                                    } else if (ProjectUtil.isPos()) {
                                        MyApplication.getInstance(HcInfoActivity.this).getMechanicService().compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                                            @Override
                                            public void onCompareComplete(int errCode, double value) {
                                                comResult(errCode, value);
                                            }
                                        });
                                    }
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
     * Logs one comparison attempt. It counts pos_rzhy usage, then sends the ID number, name, ID
     * photo, any captured face and the current score. identityBean is non-null here, because
     * comparisons can only start after the rzbd null check.
     */
    private void rzhyRecord() {
        AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_rzhy.name());
        AddRzhyRecordBean bean = new AddRzhyRecordBean();
        bean.setIdnum(identityBean.getIDNumber());
        bean.setName(identityBean.getIDName());
        bean.setSfzpic(Base64.encodeToString(identityBean.getIDImage(), Base64.DEFAULT));
        // A failed capture decode leaves bitmap null, in which case the record carries no face
        // picture.
        if (bitmap != null) {
            bean.setRzhypic(BitmapAndStringUtil.convertIconToString(bitmap));
        }
        bean.setRzhy_result(String.valueOf(rzhy_result));
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(this, bean);
        new AddRzhyRecordTask(this).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
    }

    /**
     * Supplies mechanicServicexgd for N5 comparisons. It is null until connected and again after a
     * disconnect.
     */
    private ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            mechanicServicexgd = MechanicService.Stub.asInterface(service);
        }

        public void onServiceDisconnected(ComponentName name) {
            mechanicServicexgd = null;
        }
    };

    /**
     * Only RESULT_OK results are handled. Cancelled camera, album or reader activities change
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://拍照传照片
                    // The camera wrote to the temp file passed in pic(). A successful first photo
                    // reveals the pic2 slot.
                    pic1_bitmap = showPic(pic1, MyApplication.IMAGETEMP1);
                    iv_pic1_del.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.VISIBLE);
                    break;
                case 2: // 相册传照片
                    pic1_bitmap = showAlbumPic(pic1, data);
                    iv_pic1_del.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.VISIBLE);
                    break;
                case 3://拍照传照片
                    pic2_bitmap = showPic(pic2, MyApplication.IMAGETEMP2);
                    iv_pic2_del.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    pic2_bitmap = showAlbumPic(pic2, data);
                    iv_pic2_del.setVisibility(View.VISIBLE);
                    break;
                // The generic reader gives only name and number. identityBean is not created, so
                // rzbd still asks for an ID read. A missing extra is shown as the text "null"
                // because of the string concatenation.
                case 102: //身份证读取
                    AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
                    String idName = data.getStringExtra("idCardName");
                    String idNumber = data.getStringExtra("idCardNum");
                    hc_name.setText("" + idName);
                    hc_idnum.setText("" + idNumber);
                    break;
                // The POS readers return every card field. The photo comes as a hex string and is
                // converted to bytes before photo is decoded from them. The filled bean is also
                // passed to BaiduOcrTask.appIDCardUpload with "23".
                case 10: {
                    AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
                    final String IDName = data.getStringExtra("idCardName");
                    final String IDNumber = data.getStringExtra("idCardNum");
                    final String IDImage = data.getStringExtra("idCardPhoto");
                    String IDSignedDepartment = data.getStringExtra("idSignedDepartment");
                    String IDEffectiveDate = data.getStringExtra("idEffectiveDate");
                    String IDExpiryData = data.getStringExtra("idExpiryData");
                    String IDAddress = data.getStringExtra("idCardAddress");
                    String IDNation = data.getStringExtra("idCardNation");
                    String IDSex = data.getStringExtra("idCardSex");
                    String IDBirthday = data.getStringExtra("idCardBirth");

                    identityBean = new IdentityBean();
                    identityBean.setIDName(IDName);
                    identityBean.setIDNumber(IDNumber);
                    identityBean.setIDSignedDepartment(IDSignedDepartment);
                    identityBean.setIDEffectiveDate(IDEffectiveDate);
                    identityBean.setIDExpiryData(IDExpiryData);
                    identityBean.setIDAddress(IDAddress);
                    identityBean.setIDNation(IDNation);
                    identityBean.setIDSex(IDSex);
                    identityBean.setIDBirthday(IDBirthday);
                    identityBean.setIDImage(ByteUtils.hexString2ByteArray(IDImage));

                    BaiduOcrTask.appIDCardUpload(identityBean, "23");

                    photo = BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length);

                    hc_name.setText("" + IDName);
                    hc_idnum.setText("" + IDNumber);
                    break;
                }
            }
        }
    }

    /**
     * Recycles the bitmaps this screen created or received, then releases both service bindings
     * made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photo != null)
            photo.recycle();
        if (bitmap != null)
            bitmap.recycle();
        if (pic1_bitmap != null)
            pic1_bitmap.recycle();
        if (pic2_bitmap != null)
            pic2_bitmap.recycle();
        if (jszPic1Bmp != null)
            jszPic1Bmp.recycle();
        if (jszPic2Bmp != null)
            jszPic2Bmp.recycle();
        if (rchyPic1Bmp != null)
            rchyPic1Bmp.recycle();
        if (rchyPic2Bmp != null)
            rchyPic2Bmp.recycle();
        unbindService(conn);
        unbindService(serviceConnection);
    }

    /**
     * Uses the same leave-confirmation dialog as the custom action-bar back button. The activity
     * finishes only on "确定".
     */
    @Override
    public void onBackPressed() {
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
     * Sets or clears only FLAG_TRANSLUCENT_STATUS and leaves other window flags untouched. For
     * example, on = false applies flags &= ~bits, which removes just that bit.
     */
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
}
