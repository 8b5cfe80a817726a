/*
 * Shows one vehicle's details taken from the launching Intent's extras and lets the user go on
 * from them. init copies the extras into fields and binds the views before onCreate fills the
 * header texts and wires the clicks, so that order must hold. On N5 or APOS device models, any
 * province code other than 43 starts a WeizhangTask that fills the list in the background. onClick
 * forwards the same fields to the add, detail or web screens, and for the web screen it builds a
 * Base64-encoded JSON parameter.
 */
package com.norvinor.jdcm.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.autoload.PullableListView;
import com.norvinor.jdcm.bean.WeizhangBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.WeizhangTask;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;

import gawd.util.encrypt.FJGAEncrypt;

import java.util.HashMap;
import java.util.Map;

/**
 * Every click target is routed through the single onClick below, which switches on the view id.
 */
public class CarInfoActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView textClpp;
    private TextView textCllx;
    private TextView textClph;
    /**
     * The String fields from here on hold the Intent extras of the same name, read once in init.
     * Any of them may be null when the extra is absent: onCreate skips empty header values, and
     * the fdjh step turns a null engine number into an empty string.
     */
    private String wzcjh;
    private String hpzl_name;
    private String personnel_name;
    private String cllx;
    private String personnel_cardid;
    private String car_color;
    private String hpzl;
    private String cjh;
    private String cph;
    private String cllx_name;
    private String zjlx;
    private String engine_no;
    private String factory_info;
    private Button sendInfoToPcBtn;
    private Button gotoAddCarBtn;
    private boolean flag = false;
    private TextView textSxsj;
    private String time;
    private String shuaka_id;
    private String checkstate;
    private String cjh6;
    /**
     * Read from the card_no extra only when MyApplication reports Hunan; otherwise it is the empty
     * string.
     */
    private String card_no;
    private String province_code;   //数据来源省份

    private PullableListView wz_list;
    private Button wzcl;
    private LinearLayout wz_layout;
    private LinearLayout wzcx_hn;
    private TextView wz_detail;
    private ImageView noresult;
    private String quyu = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);

        // init has to run right after setContentView, because it binds views that exist only once
        // the layout is set and reads the extras the header texts below depend on.
        init();

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        // DISPLAY_SHOW_CUSTOM replaces the default title, so the title text and the back handler
        // are set on views inside myactionbarlayout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView mtitle = (TextView) getSupportActionBar().getCustomView()
                .findViewById(R.id.title);
        LinearLayout back = (LinearLayout) getSupportActionBar().getCustomView().findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
        mtitle.setText("车辆信息");

        //状态栏沉浸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(this, true);
        }
        // The tint manager is set up unconditionally, after the translucent flag has been set on
        // KitKat and later.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);

        // Each header text is overwritten only when its extra is non-empty, so the layout's own
        // text stays in place for a missing value.
        if(!StringUtil.isEmpty(factory_info)) {
            textClpp.setText(factory_info);
        }
        if(!StringUtil.isEmpty(cllx_name)) {
            textCllx.setText(cllx_name);
        }
        if(!StringUtil.isEmpty(cph)) {
            textClph.setText(cph);
        }
        if(!StringUtil.isEmpty(time)) {
            textSxsj.setText(time);
        }
        gotoAddCarBtn.setOnClickListener(this);
        sendInfoToPcBtn.setOnClickListener(this);
        wz_detail.setOnClickListener(this);
        wzcl.setOnClickListener(this);

        quyu = MyApplication.getInstance(this).getQuyuCode();


        // The violation area is configured only on device models starting with N5 or APOS; on any
        // other model neither layout's visibility is changed and no query is sent. Province code
        // 43 shows wzcx_hn and hides the list, while any other value, null included, shows the
        // list and starts the query.
        if ((Build.MODEL.startsWith("N5") || Build.MODEL.startsWith("APOS"))) {
            if ("43".equals(province_code)) {//湖南
                wzcx_hn.setVisibility(View.VISIBLE);
                wz_layout.setVisibility(View.GONE);
            } else {
                wzcx_hn.setVisibility(View.GONE);
                wz_layout.setVisibility(View.VISIBLE);
                initWzData();
            }
        }



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 通过给定的ID来识别操作栏上的按钮被点击了
        int id = item.getItemId();
        // 设置
        if (id == R.id.action_settings) {
            return true;
        }
        if(id == android.R.id.home){
        	finish();
        	return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void init() {

        wzcjh = getIntent().getStringExtra("wzcjh");
        personnel_name = getIntent().getStringExtra("personnel_name");
        hpzl_name = getIntent().getStringExtra("hpzl_name");
        cllx = getIntent().getStringExtra("cllx");
        personnel_cardid = getIntent().getStringExtra("personnel_cardid");
        car_color = getIntent().getStringExtra("car_color");
        hpzl = getIntent().getStringExtra("hpzl");
        cjh = getIntent().getStringExtra("cjh");
        cjh6 = getIntent().getStringExtra("cjh6");
        cph = getIntent().getStringExtra("cph");
        cllx_name = getIntent().getStringExtra("cllx_name");
        zjlx = getIntent().getStringExtra("zjlx");
        engine_no = getIntent().getStringExtra("engine_no");
        factory_info = getIntent().getStringExtra("factory_info");
        time = getIntent().getStringExtra("time");
        shuaka_id = getIntent().getStringExtra("shuaka_id");
        checkstate = getIntent().getStringExtra("checkstate");
        province_code = getIntent().getStringExtra("province_code");

        if (MyApplication.getInstance().isHunan()) {
            card_no = getIntent().getStringExtra("card_no");
        }else {
            card_no = "";
        }


        textClpp = (TextView)findViewById(R.id.textClpp);
        textCllx = (TextView)findViewById(R.id.textCllx);
        textClph = (TextView)findViewById(R.id.textClph);
        textSxsj = (TextView)findViewById(R.id.textSxsj);

        wz_detail = findViewById(R.id.wz_detail);
        gotoAddCarBtn = (Button)findViewById(R.id.gotoAddCarBtn);
        sendInfoToPcBtn = (Button)findViewById(R.id.sendInfoToPcBtn);
        wz_list = findViewById(R.id.wz_list);
        wz_layout = findViewById(R.id.wz_layout);
        wzcx_hn = findViewById(R.id.wzcx_hn);
        wzcl = findViewById(R.id.wzcl);
        noresult = findViewById(R.id.noresult);
    }

    /**
     * Queries page 1 of records for this vehicle by chassis number, plate and plate type, with
     * data_style 0 and the decrypted unit code from MyApplication. MyApplication wraps the bean
     * into an AppPosDataBean, and WeizhangTask runs it on the shared fixed pool with wz_list,
     * wz_detail and noresult to update, so this method returns before any result arrives.
     */
    private void initWzData() {
        WeizhangBean wZinfo = new WeizhangBean();
        wZinfo.setCjh(cjh);
        wZinfo.setCar_no(cph);
        wZinfo.setHpzl(hpzl);
        wZinfo.setData_style(0);
        wZinfo.setCurrentpage(1);
        wZinfo.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(this)
                .getDWCODE()));


        AppPosDataBean bean = MyApplication.getAppPosDataBeanInstance(this, wZinfo);

        new WeizhangTask(CarInfoActivity.this, wz_list, 0,wz_detail,noresult).executeOnExecutor(
                MyApplication.FIXED_THREAD_POOL_EXECUTOR, bean);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gotoAddCarBtn:
                // Opens JdcAddActivity with flag carinfo and fromPage 1 plus the car's extras;
                // province_code and card_no are not passed on.
                Intent intent = new Intent();
                intent.setClass(this, JdcAddActivity.class);
                intent.putExtra("flag", "carinfo");
                intent.putExtra("fromPage", 1);
                intent.putExtra("wzcjh", wzcjh);
                intent.putExtra("personnel_name", personnel_name);
                intent.putExtra("hpzl_name", hpzl_name);
                intent.putExtra("cllx", cllx);
                intent.putExtra("personnel_cardid", personnel_cardid);
                intent.putExtra("car_color", car_color);
                intent.putExtra("hpzl", hpzl);
                intent.putExtra("cjh", cjh);
                intent.putExtra("cjh6", cjh6);
                intent.putExtra("cph", cph);
                intent.putExtra("cllx_name", cllx_name);
                intent.putExtra("zjlx", zjlx);
                intent.putExtra("engine_no", engine_no);
                intent.putExtra("factory_info", factory_info);
                intent.putExtra("time", time);
                intent.putExtra("shuaka_id",shuaka_id);
                intent.putExtra("checkstate", checkstate);
                startActivity(intent);
                break;
            case R.id.sendInfoToPcBtn:
                // Tells the user to register from the desktop client, then returns to
                // MainActivity_ and closes this screen.
                ToastUtil.toast(this, "请登陆电脑客户端登记车辆");
                MainActivity_.intent(this).start();
                finish();
                break;
            case R.id.wz_detail: {
                // The detail screen receives only the chassis number, plate and plate type.
                Intent intent1 = new Intent(this,WeizhangDetailActivity.class);
                intent1.putExtra("cjh",cjh);
                intent1.putExtra("cph",cph);
                intent1.putExtra("hpzl",hpzl);
                startActivity(intent1);
            }
            break;
            case R.id.wzcl: {
                System.out.println("卡号4："+card_no);
                Log.d("点击查询","======================wzcl");
                // Collects the plate, plate type, shortened engine number, personnel name and card
                // id, device serial and card number, plus fixed values, as the login parameters
                // for the web page.
                Map<String,String> parms = new HashMap<>();
                parms.put("lycode","50001");
                parms.put("hphm",cph);
                parms.put("hpzl",hpzl);
                // fdjh is the last six characters of the engine number, for example "ABC1234567"
                // gives "234567". A shorter engine number is sent whole, and a missing one as empty.
                parms.put("fdjh",engine_no == null ? "" : engine_no.substring(Math.max(0, engine_no.length()-6)));
                parms.put("zsxm",personnel_name);
                parms.put("sjhm","13800000000");
                parms.put("jszh",personnel_cardid);
                parms.put("wsbj","0");
                parms.put("deviceId",android.os.Build.SERIAL);
                parms.put("yhkh",card_no);
                String  userJsonStr = JSON.toJSONString(parms);
                // NO_WRAP keeps the Base64 text on one line so that it fits in a single query
                // value. A plus sign is escaped because a bare plus in a query is read back as a
                // space, so text encoding to ab+c= is sent as ab%2Bc=.
                String userEncodeStr = android.util.Base64.encodeToString(userJsonStr.getBytes(), android.util.Base64.NO_WRAP);

                String url = "https://www.hn122122.com:8877/GABMHtml5Web/loginconfirm.do?userId="+userEncodeStr.replace("+","%2B");
                Intent i = new Intent(this,WzclWebActivity.class);
                // The finished URL is the only extra passed to WzclWebActivity.
                i.putExtra("url",url);
                startActivity(i);
            }
            break;
        }

    }

    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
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
