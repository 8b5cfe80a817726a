/*
 * Runs the login screen: it loads the encryption key and URL settings, fills the company code, ID
 * number and remembered password from preferences, a POS binding or the launching intent, then
 * signs in by one of two routes. Whether a separate password field is shown comes from
 * AppJdcOcrMenuTask in initOcrData, and login() follows that setting: it either calls
 * Api.loginShangHai, whose JSON reply returns to getDataSuccess under the tag "loginSH", or it
 * runs LoginTask. A province stored in MyApplication is required before login, sign-up,
 * forgot-password and search. FJGAEncrypt.strKey must be set before any stored value is decrypted.
 */
package com.norvinor.jdcm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.Config;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.bean.JdcwxAppLoginBean;
import com.norvinor.jdcm.bean.JdcwxAppPosLoginBean;
import com.norvinor.jdcm.bean.ProvinceLoginInfoBean;
import com.norvinor.jdcm.common.LoginUtil;
import com.norvinor.jdcm.i.CallbackListener;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.i.GetLocationSuccessListener;
import com.norvinor.jdcm.pos.utils.PosUtil;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.ForgetPasswordTask;
import com.norvinor.jdcm.task.HelpUrlTask;
import com.norvinor.jdcm.task.LoginTask;
import com.norvinor.jdcm.task.PosLoginTask;
import com.norvinor.jdcm.task.ProvinceLoginInfoTask;
import com.norvinor.jdcm.task.UpdateInfoTask;
import com.norvinor.jdcm.util.AMapLocationUtil;
import com.norvinor.jdcm.util.ActivityManager;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.BaiduLocationUtil;
import com.norvinor.jdcm.util.DeviceUtil;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.OCRSettings;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.PosReadCardUtil;
import com.norvinor.jdcm.util.ProjectUtil;
import com.norvinor.jdcm.util.SPConstants;
import com.norvinor.jdcm.util.SPUtilsProxy;
import com.norvinor.jdcm.util.ServiceCodeUtils;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.UiKit;
import com.norvinor.jdcm.util.ZakjCommonUtils;
import com.norvinor.jdcm.view.dialog.BaseDialog;
import com.norvinor.jdcm.view.dialog.SingleDialog;
import com.norvinor.jdcm.zl.activity.IndexzlActivity;
import com.norvinor.jdcm.zxing.activity.CaptureActivity;
import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionsUtil;
import com.evvario.permission.bean.PermissionBean;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zakj.utilcode.base.util.SPUtils;

import gawd.util.encrypt.FJGAEncrypt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;

public class LoginActivity extends Activity implements GetLocationSuccessListener, GetDataSuccessListener {

    /**
     * Request code for the QR scan screen. onActivityResult expects the scanned text as company
     * code and ID number joined by "_".
     */
    public static final int SCAN_CODE = 0x01;

    private EditText dwcodeText;

    /**
     * Password field used on the LoginTask route. It is also where a remembered password is
     * restored by init().
     */
    private EditText passwordText;

    /**
     * Password field used only when OCRSettings.showPassword() is true. Its text goes to
     * Api.loginShangHai instead of LoginTask.
     */
    private EditText etPw;

    private Button loginButton;

    private LinearLayout linearCheck;

    /**
     * Kept so onDestroy can cancel a login that is still running.
     */
    private LoginTask loginTask;

    private EditText idcardNumText;

    private CheckBox checkBox;

    /**
     * Created in onCreate with this activity as listener. It tells phone from POS mode for the
     * menu, search and registration choices, and its service is unbound in onDestroy.
     */
    private PosReadCardUtil posReadCardUtil;

    private TextView postv;

    private TextView posId;

    private BaiduLocationUtil baiduLocationUtil;

    private LocationManager locationManager;

    private String locationProvider;

    private LinearLayout locationLayout;

    private TextView province;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long mExitTime;

    private View divider;

    private TextView signUp, title, title_small, provinceTitle, forgetpwd, versionNo;

    private LinearLayout more, erweima, llPW, change;

    private ImageButton moreButton;

    private ImageView linePW;

    /**
     * pswManagerDialog is built lazily by showRemindDialog and reused after that.
     */
    private SingleDialog singleDialog, pswManagerDialog;

    /**
     * Stays null until the location permission is granted, which is why onRequestPermissionsResult
     * checks it first.
     */
    private AMapLocationUtil locationUtil;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The stored key must reach FJGAEncrypt before initData and init decrypt preference values
        // further down. Without a stored key, the key is fetched later in this method.
        if (!TextUtils.isEmpty(MyApplication.getInstance(this).getStrKey()))
            FJGAEncrypt.strKey = MyApplication.getInstance(this).getStrKey();

        // Asks only for fine location. On success the map location helper starts, and any usable
        // address is saved as the unit address in MyApplication. On denial nothing happens and the
        // address stays unset.
        List<PermissionBean> permissionBeans = new ArrayList<>();
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.PermissionName = Manifest.permission.ACCESS_FINE_LOCATION;
        permissionBean.Remarks = "用于获取位置信息，允许后可以基于位置信息为您提供个性化服务，完整使用监督检查功能";
        permissionBeans.add(permissionBean);
        PermissionsUtil.requestPermissions(this, new PermissionCallback() {
            @Override
            public void requestPermissionsSuccess() {
                locationUtil = new AMapLocationUtil(LoginActivity.this, new AMapLocationUtil.OnLocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        String address = location.getAddress();
                        if (AllUtil.matchString(address))
                            MyApplication.getInstance().setDWADDRESS(address);
                    }

                    @Override
                    public void onLocationError(int errorCode, String errorInfo) {

                    }
                });
                locationUtil.startLocation();
            }

            @Override
            public void denyNotRemindPermission(String[] permissions) {

            }

            @Override
            public void denyPermission(String[] permissions) {

            }
        }, permissionBeans);

        posId = findViewById(R.id.posId);
        posReadCardUtil = new PosReadCardUtil(this, this);
        // Reset on every creation of the login screen, before any login route can run.
        MyApplication.isCheckPerson = 0;
        llPW = findViewById(R.id.llPW);
        etPw = findViewById(R.id.etPw);
        linePW = findViewById(R.id.linePW);
        dwcodeText = findViewById(R.id.editTextdwcode);
        passwordText = findViewById(R.id.editText2);
        title_small = findViewById(R.id.title_small);
        provinceTitle = findViewById(R.id.provinceTitle);
        idcardNumText = findViewById(R.id.idcardNum);
        checkBox = findViewById(R.id.checkBox1);
        loginButton = findViewById(R.id.buttonLogin);
        linearCheck = findViewById(R.id.linearCheck);
        more = findViewById(R.id.more);
        postv = findViewById(R.id.postv);
        erweima = findViewById(R.id.erweima);
        locationLayout = findViewById(R.id.location);
        forgetpwd = findViewById(R.id.forgetpwd);
        province = findViewById(R.id.province);
        signUp = findViewById(R.id.help);
        divider = findViewById(R.id.divider);
        title = findViewById(R.id.title);
        versionNo = findViewById(R.id.version_no);
        moreButton = findViewById(R.id.moreButton);
        change = findViewById(R.id.change);

        // Shows "V" followed by the package versionName. If the package lookup fails, the label
        // keeps its layout text.
        PackageManager manager = getPackageManager();
        String name = null;// 版本名
        try {
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
            name = packageInfo.versionName;
            versionNo.setText("V" + name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Static list in MyApplication, emptied each time the login screen is created.
        MyApplication.GONGGAO_LIST.clear();

        // Reloads the login settings for the saved province. ProvinceLoginInfoTask receives the
        // province and subtitle views to update. On success initOcrData runs again, so the
        // password-field setting matches the reloaded province.
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sgcode = MyApplication.getInstance(LoginActivity.this).getQuyuCode();
                String sgname = MyApplication.getInstance(LoginActivity.this).getQuyuName();
                if (StringUtil.isEmpty(sgcode)) {
                    ToastUtil.toast(LoginActivity.this, "请选择您所在的省份！");
                    return;
                }
                ProvinceLoginInfoBean provinceInfoBean = new ProvinceLoginInfoBean();
                provinceInfoBean.setQuyu_code(sgcode);
                AppPosDataBean params = MyApplication.getAppPosDataBeanInstance(LoginActivity.this,
                        provinceInfoBean);
                new ProvinceLoginInfoTask(LoginActivity.this, sgname, false, province,
                        title_small, new CallbackListener() {
                    @Override
                    public void onSuccess() {
                        initOcrData();
                    }

                    @Override
                    public void onFail() {

                    }
                }).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, params);
            }
        });

        // Opens the province picker with request code 1000. onActivityResult then re-runs
        // initOcrData whatever the picker returned.
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectProvinceActivity_.intent(LoginActivity.this).startForResult(1000);
            }
        });
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province type is checked at click time. Rental provinces only get a "coming
                // soon" tip, and repair provinces go to the registration web page.
                if (ServiceCodeUtils.provinceIsZuLin())
                    rentCar();
                else
                    fixCar();
            }

            /**
             * 租赁行业
             */
            private void rentCar() {
                AllUtil.tip(LoginActivity.this, "敬请期待");
            }

            /**
             * 维修行业
             */
            private void fixCar() {
                // With no province chosen, the user is sent to the province picker first, using
                // the same request code 1000 as the location row.
                if (StringUtil.isEmpty(MyApplication.getInstance().getQuyuName())) {
                    ToastUtil.toast(LoginActivity.this, "请选择您所在的省份！");
                    SelectProvinceActivity_.intent(LoginActivity.this).startForResult(1000);
                } else {
                    String url = MyApplication.getInstance().getEnt_register_url();
                    if (TextUtils.isEmpty(url)) {
                        AllUtil.tip(LoginActivity.this, "敬请期待");
                        return;
                    }
                    // Picks the joiner so the query stays valid. For example, "reg" becomes
                    // "reg?imeiCode=…", "reg?a=1" becomes "reg?a=1&imeiCode=…", and "reg?" needs
                    // no joiner.
                    String fix = "";
                    if (url.contains("?")) {
                        if (url.endsWith("?"))
                            fix = "";
                        else
                            fix = "&";
                    } else
                        fix = "?";

                    // This branch runs only after provinceIsZuLin() returned false, so
                    // enterpriseTypes is normally "1".
                    url = url + fix + "imeiCode=" + ZakjCommonUtils.getUniqueID()
                            + "&enterpriseTypes=" + (ServiceCodeUtils.provinceIsZuLin() ? "Y" : "1");

                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", getString(R.string.user_sign_up));
                    startActivity(intent);
                }
            }
        });
        erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.cameraCheck(LoginActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        CaptureActivity.startActivity(LoginActivity.this, SCAN_CODE);
                    }
                });
            }
        });
        // Login requires a chosen province. Without one, the picker opens instead and login() is
        // not called.
        loginButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (StringUtil.isEmpty(MyApplication.getInstance(LoginActivity.this).getQuyuName())) {
                    SelectProvinceActivity_.intent(LoginActivity.this).startForResult(1000);
                    ToastUtil.toast(LoginActivity.this, "请选择您所在的省份！");
                } else {
                    login();
                }
            }
        });

        // Lets a tap anywhere on the row toggle the remember-password box, not only on the box
        // itself.
        linearCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        });
        // 右上角更多按钮
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopupMenu(more);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopupMenu(moreButton);
            }
        });
        // Runs ForgetPasswordTask with the shared request bean and no payload, and only once a
        // province is chosen.
        forgetpwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (StringUtil.isEmpty(MyApplication.getInstance(LoginActivity.this).getQuyuName())) {
                    ToastUtil.toast(LoginActivity.this, "请选择您所在的省份！");
                } else {
                    ForgetPasswordTask task = new ForgetPasswordTask(LoginActivity.this);
                    AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(getBaseContext(), null);
                    task.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
                }
            }
        });
        // Shown only in password-field mode (see setPasswordShow). It opens the forgot-password
        // URL saved in preferences.
        findViewById(R.id.tvForget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", SPUtilsProxy.getString(SPConstants.APP_FORGET_PASSWORD_URL));
                intent.putExtra("title", "忘记密码");
                startActivity(intent);
            }
        });
        // Registers the screen so exit() can close it. onDestroy removes it again.
        ActivityManager.addActivity(this);

        // With a stored key only the URL settings are refreshed. Otherwise the key is requested
        // with tag "keyStr", and getDataSuccess stores it and then re-runs initData.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getStrKey())) {
            ProjectUtil.getURLV2(LoginActivity.this, true, ServiceCodeUtils.isZuLin(), new ProjectUtil.OnURLV2BackListener() {
                @Override
                public void onURLV2Back() {
                }
            });

        } else {
            // 获取动态秘钥
            Api.getInstance().getAppJdcGetKeyStr(this, this, "keyStr");

        }
        // Runs with whatever key is present now. If the key is fetched, getDataSuccess runs
        // initData a second time.
        initData();

        //判断是否需要密码登录
        initOcrData();


        // Closes both main screens, so the login screen is the only one left after a logout.
        ActivityManager.finishActivity(IndexzlActivity.class);
        ActivityManager.finishActivity(MainActivity_.class);

        Config.showLog("[>>业务流程:]当前页面：登录页-onCreate");
    }

    /**
     * Rental provinces always show the link, labelled as help. Other provinces show the link and
     * its divider only when a registration URL is configured.
     */
    private void setRegisterShow() {
        if (ServiceCodeUtils.provinceIsZuLin()) {
            signUp.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            signUp.setText("使用帮助");
        } else {
            boolean isEmpty = TextUtils.isEmpty(MyApplication.getInstance(this).getEnt_register_url());
            signUp.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            divider.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            signUp.setText(R.string.user_sign_up);
        }
    }

    /**
     * Fills the form in a fixed order, with later sources overwriting earlier ones: preferences or
     * POS binding, then the intent's dwcode, then the intent's idnum, then the saved LoginNum2.
     * Any ID value exactly 18 characters long is used as-is, and any other length is decrypted
     * first.
     */
    private void initData() {
        // Without a province only the POS id is shown. Saved credentials and the POS company
        // lookup in init() wait until a province exists.
        if (StringUtil.isEmpty(MyApplication.getInstance(this).getQuyuName()))
            showPosId();
        else
            init();
        if (AllUtil.isNotNull(getIntent().getStringExtra("dwcode"))) {
            String dwcode = getIntent().getStringExtra("dwcode");
            if (AllUtil.matchString(dwcode))
                dwcodeText.setText(FJGAEncrypt.decrypt(dwcode));
        }
        if (AllUtil.isNotNull(getIntent().getStringExtra("idnum"))) {
            String idnum = getIntent().getStringExtra("idnum");
            if (AllUtil.matchString(idnum)) {
                // The intent's ID number is applied only if the field does not already hold 18
                // characters, so a value loaded from preferences is kept.
                if (idcardNumText.getText().toString().length() != 18) {
                    if (idnum.length() != 18)
                        idcardNumText.setText(FJGAEncrypt.decrypt(idnum));
                    else
                        idcardNumText.setText(idnum);
                }
            }
        }

        // Checked after the intent extras and without a length check on the field, so LoginNum2
        // wins whenever it is set. The password-too-simple route in getDataSuccess saves it.
        if (AllUtil.matchString(MyApplication.getInstance().getInfoutil().getLoginNum2())) {
            String idnum = MyApplication.getInstance().getInfoutil().getLoginNum2();
            if (idnum.length() != 18)
                idcardNumText.setText(FJGAEncrypt.decrypt(idnum));
            else
                idcardNumText.setText(idnum);
        }
    }

    /**
     * Runs on every return to the screen. It refreshes the change button, the province labels and,
     * once a province exists, the update check and the registration link.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the exact string "1" shows the change button. Null or any other value hides it.
        if ("1".equals(MyApplication.getInstance(this).getIsShowLoginChange()))
            change.setVisibility(View.VISIBLE);
        else
            change.setVisibility(View.GONE);
        String sgname = MyApplication.getInstance(LoginActivity.this).readShareProferences(LoginActivity.this, "quyu_name");
        if (!StringUtil.isEmpty(sgname)) {
            provinceTitle.setText(sgname);
            province.setText(sgname);
            forgetpwd.setText(MyApplication.getInstance().getFeedBackTxt());

        }
        if (StringUtil.isEmpty(MyApplication.getInstance(this).getQuyuName()))
            ToastUtil.toast(this, "请选择您所在的省份");
        else {
            UpdateInfoTask task = new UpdateInfoTask(this);
            AppPosDataBean params = MyApplication.getAppPosDataBeanInstance(this, null);
            task.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, params);

            setRegisterShow();
        }
    }

    /**
     * Switches between two layouts. In password-field mode the extra password row and tvForget are
     * shown and forgetpwd is hidden; otherwise initPasswordInput restores the default layout.
     */
    private void setPasswordShow() {
        TextView tip = findViewById(R.id.tip);

        if (OCRSettings.showPassword()) {
            llPW.setVisibility(View.VISIBLE);
            linePW.setVisibility(View.VISIBLE);
            forgetpwd.setVisibility(View.GONE);
            findViewById(R.id.tvForget).setVisibility(View.VISIBLE);
        } else {
            initPasswordInput();
        }
    }

    /**
     * Default layout, applied before the setting arrives and whenever it does not ask for a
     * password field.
     */
    private void initPasswordInput() {
        llPW.setVisibility(View.GONE);
        linePW.setVisibility(View.GONE);
        forgetpwd.setVisibility(View.VISIBLE);
        findViewById(R.id.tvForget).setVisibility(View.GONE);
    }

    @SuppressLint("RestrictedApi")
    private void showPopupMenu(View view) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(this, view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.login, popupMenu.getMenu());
        // The first menu item is hidden for rental clients. Its title depends on phone versus POS
        // mode, matching the two pages searchInfo opens.
        popupMenu.getMenu().getItem(0).setVisible(!MyApplication.getInstance().isZuLin_Client());
        MenuItem menuItem = popupMenu.getMenu().getItem(0);
        if (posReadCardUtil.getPosType() == PosReadCardUtil.PHONE)
            menuItem.setTitle("获取企业编号");
        else
            menuItem.setTitle("企业编号查询绑定");
        // The password-management item is offered only in password-field mode.
        popupMenu.getMenu().findItem(R.id.action_manager_password).setVisible(OCRSettings.showPassword());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_about) {
                    about();
                    return true;
                } else if (itemId == R.id.action_exit) {
                    exit();
                    return true;
                } else if (itemId == R.id.action_help) {
                    if (ServiceCodeUtils.provinceIsZuLin()) {
                        ToastUtil.toast(LoginActivity.this, "敬请期待");
                    } else {
                        HelpUrlTask helpTask = new HelpUrlTask(LoginActivity.this);
                        // The cast picks the varargs overload, so the task runs with a single null
                        // parameter.
                        helpTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, (String) null);
                    }
                    return true;
                } else if (itemId == R.id.action_manager_password) {
                    showRemindDialog();//密码管理
                }
                if (itemId == R.id.action_search_info) {
                    searchInfo();
                    return true;
                } else
                    return false;
            }
        });
        // 这里的dismiss监听，会在menu隐藏的时候触发
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        // 显示菜单
        popupMenu.show();
    }

    /**
     * The dialog is created on first use and kept. Confirming opens the company
     * password-management URL from preferences, and a second call while it is visible does
     * nothing.
     */
    private void showRemindDialog() {
        if (!AllUtil.isNotNull(pswManagerDialog)) {
            pswManagerDialog = new SingleDialog(LoginActivity.this);
            pswManagerDialog.setBtnText("确定");
            pswManagerDialog.setStrTitle("提示");
            pswManagerDialog.setSingleListener(new BaseDialog.SingleDialogListener() {
                @Override
                public void onSingleOk(int type) {
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("url", SPUtilsProxy.getString(SPConstants.ENT_COMPANY_PASSWORD_URL));
                    intent.putExtra("title", getString(R.string.password_manager));
                    startActivity(intent);
                }
            });
            pswManagerDialog.setContentText("该功能仅供企业法人或负责人操作，为确保登录验证码的及时发送，请确保贵企业的法人或负责人的证件号、手机号正确无误。");
        }
        if (!pswManagerDialog.isShowing())
            pswManagerDialog.show();
    }

    /**
     * Back needs two presses within 2000 ms to exit. For example, a press at 10000 ms with
     * mExitTime 0 shows the hint and stores 10000; a press at 11500 ms gives a gap of 1500 and
     * calls exit(). Both cases consume the event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    ToastUtil.toast(LoginActivity.this, "再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else
                    exit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called only when a province is chosen. A POS id locks the company-code field and starts a
     * lookup that fills the fields. Saved values are then decrypted: the password is restored only
     * when rememberPwd is "1", and focus moves to the password end when a company code is present.
     */
    private void init() {
        String posId = PosUtil.getPosIdDiff();
        if (!TextUtils.isEmpty(posId)) {
            dwcodeText.setEnabled(false);
            postv.setVisibility(View.VISIBLE);
            this.posId.setVisibility(View.VISIBLE);
            this.posId.setText(posId);
            getEntInfo(posId);
        }
        // 读取配置文件的单位编号和密码
        try {
            String dwcode = MyApplication.getInstance(this).readShareProferences(this, "dwcode");
            String pw = MyApplication.getInstance(this).readShareProferences(this, "password");
            String rememberPwd = MyApplication.getInstance(this).readShareProferences(this, "rememberPwd");
            String idnum = MyApplication.getInstance(this).readShareProferences(this, "idnum");
            if (!"".equals(dwcode))
                dwcodeText.setText(FJGAEncrypt.decrypt(dwcode));
            if (!"".equals(idnum)) {
                if (idnum.length() != 18)
                    idcardNumText.setText(FJGAEncrypt.decrypt(idnum));
                else
                    idcardNumText.setText(idnum);
            }
            if ("1".equals(rememberPwd)) {
                passwordText.setText(FJGAEncrypt.decrypt(pw));
                checkBox.setChecked(true);
            }
            if (!"".equals(dwcodeText.getText().toString().trim())) {
                passwordText.requestFocus();
                passwordText.setSelection(passwordText.getText().toString().length());// 将光标移至文字末尾
            }
        } catch (Exception e) {
            ToastUtil.toast(this, "配置文件读取失败");
        }
    }

    /**
     * Sets MyApplication.flag before running PosLoginTask, which gets both input fields to fill
     * with the company bound to this POS id.
     */
    private void getEntInfo(String posid) {
        JdcwxAppPosLoginBean bean = new JdcwxAppPosLoginBean();
        bean.setPosid(posid);
        AppPosDataBean appPosDataBean = MyApplication.getAppPosDataBeanInstance(this, bean);
        MyApplication.flag = true;
        new PosLoginTask(this, dwcodeText, idcardNumText).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                appPosDataBean);
    }

    /**
     * 登陆
     */
    private void login() {
        // Repeated taps are ignored while the double-click guard is active.
        if (UiKit.checkHasDoubleClick()) return;
        String dwcode = AllUtil.getText(dwcodeText);
        if (TextUtils.isEmpty(dwcode)) {
            ToastUtil.toast(this, "请输入单位编号");
            return;
        }
        // Company code and ID number are stored encrypted in MyApplication before either route, so
        // later screens can read them whatever the login outcome.
        MyApplication.getInstance().setDWCODE(FJGAEncrypt.encrypt(AllUtil.getSelfValue(dwcode)));
        String idnum = AllUtil.getText(idcardNumText);
        MyApplication.getInstance().setIdNum(FJGAEncrypt.encrypt(AllUtil.getSelfValue(idnum)));
        // Password-field route: MyApplication.flag is set here and cleared in getDataSuccess or
        // getDataFailure when the "loginSH" reply arrives.
        if (OCRSettings.showPassword()) {
            String password = AllUtil.getText(etPw);
            MyApplication.flag = true;
            Api.getInstance().loginShangHai(this, dwcode, idnum, password, this, "loginSH");
            return;
        }
        String psw = passwordText.getText().toString().trim();
        JdcwxAppLoginBean bean = new JdcwxAppLoginBean();
        // Only the password is encrypted in the bean; the ID number goes in as typed. The checkbox
        // becomes "1" or "0", the flag init() later reads as rememberPwd.
        bean.setPassword(FJGAEncrypt.encrypt(psw));
        bean.setIdnum(idnum);
        if (checkBox.isChecked()) {
            bean.setRememberPwd("1");
        } else {
            bean.setRememberPwd("0");
        }
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(this, bean);
        appDataBean.setDwcode(dwcode);
        loginTask = new LoginTask(this);
        // 账号登录
        loginTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, appDataBean);
    }

    /**
     * Lighter form of init() used before a province exists. It only shows and locks the POS
     * binding, without a lookup or saved credentials.
     */
    private void showPosId() {
        // 获取POS绑定的企业信息
        String posId = PosUtil.getPosIdDiff();
        if (!TextUtils.isEmpty(posId)) {
            dwcodeText.setEnabled(false);
            postv.setVisibility(View.VISIBLE);
            this.posId.setVisibility(View.VISIBLE);
            this.posId.setText(posId);
        }
    }

    private void about() {
        Intent intent = new Intent();
        intent.setClass(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Shuts the HTTP client down before ActivityManager closes the registered screens.
     */
    private void exit() {
        HttpclientUtil.shutDown();
        ActivityManager.exit();
    }

    /**
     * Cancels a running login, closes the password dialog and unbinds the card-reader service so
     * none of them outlive the screen.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
        }
        if (pswManagerDialog != null && pswManagerDialog.isShowing()) {
            pswManagerDialog.dismiss();
        }
        posReadCardUtil.disbindService();
        ActivityManager.removeActivity(this);
    }

    /**
     * Requires both province name and code. Phone mode opens the query page directly; POS mode
     * waits for request code 10010, whose reply can fill the company code.
     */
    private void searchInfo() {
        if (AllUtil.matchString(MyApplication.getInstance().getQuyuName()) &&
                AllUtil.matchString(MyApplication.getInstance().getQuyuCode())) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            if (posReadCardUtil.getPosType() == PosReadCardUtil.PHONE) {
                intent.putExtra("url", MyApplication.getInstance().getApp_ent_query_url());
                intent.putExtra("title", "企业信息查询");
                startActivity(intent);
            } else {
                intent.putExtra("url", MyApplication.getInstance().getPos_ent_query_url());
                intent.putExtra("title", "企业编号查询绑定");
                startActivityForResult(intent, 10010);
            }
        } else {
            AllUtil.tip(this, "请选择您所在的省份");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code, result code and a non-null intent must all match 10010 here. Any other
        // combination falls through to the switch below.
        if ((requestCode == 10010) && (resultCode == 10010) && AllUtil.isNotNull(intent)) {
            String dwc = AllUtil.getIntentValue("dwc", intent);
            if (AllUtil.matchString(dwc)) dwcodeText.setText(dwc);
        } else {
            switch (requestCode) {
                case SCAN_CODE:
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = intent.getExtras();
                        String result = bundle.getString("result");
                        try {
                            // For example, "ABC_XYZ " fills "ABC" and "XYZ". Parts after the
                            // second are ignored, and text without "_" shows the unrecognised
                            // hint.
                            String dwbm_idnum[] = result.split("_");
                            if (dwbm_idnum.length > 1) {
                                dwcodeText.setText(dwbm_idnum[0]);
                                idcardNumText.setText(dwbm_idnum[1].trim());
                            } else {
                                ToastUtil.toast(this, "无法识别");
                            }
                        } catch (Exception e) {
                            ToastUtil.toast(this, "无法识别");
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        ToastUtil.toast(this, "无法识别");
                    }
                    break;
                case 1000:
                    // The province picker's result is not read. initOcrData runs for every result,
                    // so the password setting follows the province now saved.
                    if (resultCode == 100) {
                        AllUtil.isNotNull(intent);
                    }
                    initOcrData();
                    break;
            }
        }

    }

    @Override
    public void getLocationSuccess(BDLocation location, int locType) {
        String address = location.getAddrStr();
        if (AllUtil.matchString(address))
            MyApplication.getInstance().setDWADDRESS(address);
    }

    /**
     * Handles two Api replies by tag: "keyStr" installs the encryption key, and "loginSH" finishes
     * the password-field login.
     */
    @Override
    public void getDataSuccess(Object obj, String requestParamTag) {
        if (AllUtil.matchString(requestParamTag) && requestParamTag.equals("keyStr")) {
            JSONObject object = (JSONObject) obj;
            JSONArray jsonArray = AllUtil.getJsonArrayValue(object, "dataList");
            // Together these checks need dataList to hold exactly one item. Any other size leaves
            // the key unset and skips the URL refresh.
            if (AllUtil.isNotNull(jsonArray) && jsonArray.length() > 0 && jsonArray.length() == 1) {
                JSONObject key = AllUtil.getJsonArrayItem(jsonArray, 0);
                if (AllUtil.isNotNull(key)) {
                    String strkey = AllUtil.getJsonValue(key, "strkey");
                    FJGAEncrypt.strKey = strkey;
                    MyApplication.getInstance(this).setStrKey(strkey);
                    // initData runs again after the URLs load so saved encrypted fields are
                    // decrypted with the new key.
                    ProjectUtil.getURLV2(LoginActivity.this, false, false, new ProjectUtil.OnURLV2BackListener() {
                        @Override
                        public void onURLV2Back() {
                            initData();

                        }
                    });
                }
            }
        }
        if (AllUtil.matchString(requestParamTag) && requestParamTag.equals("loginSH")) {
            JSONObject object = (JSONObject) obj;
            if (object != null) {
                int state = AllUtil.getJsonValue_int(object, "state");
                String error_msg = AllUtil.getJsonValue(object, "errorMsg");
                // The server message is shown unless the state is 20020 or the message is blank
                // once spaces are removed. State 20020 instead leads to the change-password screen
                // further down.
                if (state != 20020 && AllUtil.matchString(error_msg.trim()
                        .replace(" ", "")))
                    AllUtil.tip(this, error_msg);
                JSONArray jsonArray = AllUtil.getJsonArrayValue(object, "dataList");
                JSONObject jsonObject = AllUtil.getJsonArrayItem(jsonArray, 0);

                String isDjCyry = AllUtil.getJsonValue(jsonObject, "practitioners");
                String isDjQy = AllUtil.getJsonValue(jsonObject, "enterprise");
                String isEasy = AllUtil.getJsonValue(jsonObject, "is_easy");//密码是否过于简单
                String dwname = AllUtil.getJsonValue(jsonObject, "dwname");//单位名称
                String gongan_name = AllUtil.getJsonValue(jsonObject, "gongan_name");//公安局名称
                SPUtils.getInstance().put("gongan_name_string", gongan_name);
                String gongan_code = AllUtil.getJsonValue(jsonObject, "gongan_code");//公安局编码
                SPUtils.getInstance().put("gongan_code_string", gongan_code);
                MyApplication.getInstance(this).setDWNAME(FJGAEncrypt.encrypt(dwname));
                // The company code is re-stored from the field, replacing the value login() saved,
                // alongside the returned unit name and service code.
                MyApplication.getInstance(this).setDWCODE(FJGAEncrypt.encrypt(dwcodeText.getText().toString()));

                String service_code = AllUtil.getJsonValue(jsonObject, "service_code");
                MyApplication.getInstance().setService_code(service_code);


                if (!TextUtils.isEmpty(AllUtil.getJsonValue(jsonObject, "token"))) {
                    MyApplication.getInstance(this).setToken(AllUtil.getJsonValue(jsonObject, "token"));
                }

                LoginUtil.getInstance().setUserId(this, AllUtil.getJsonValue(jsonObject, "dwcode"));
                // Three outcomes are checked in order. Practitioner "0" opens the registration
                // page with the token from the second dataList item. Enterprise "0" opens company
                // info. Otherwise login completes. Only the last case finishes this screen; the
                // first two leave it under the new page.
                if (AllUtil.matchString(isDjCyry) && isDjCyry.equals("0")) {
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    if (new PosReadCardUtil(this, this).getPosType() == PosReadCardUtil.PHONE) {
                        intent.putExtra("url", Config.geturl_cyrydj());
                    } else {
                        intent.putExtra("url", Config.geturl_cyrygl_pos1());
                    }
                    JSONObject object1 = AllUtil.getJsonArrayItem(jsonArray, 1);
                    String token = AllUtil.getJsonValue(object1, "token");
                    MyApplication.getInstance(this).setToken(token);
                    intent.putExtra("title", "从业人员登记");
                    startActivity(intent);
                } else if (AllUtil.matchString(isDjQy) && isDjQy.equals("0")) {
                    MyApplication.getInstance(this).setIdNum(FJGAEncrypt.encrypt(idcardNumText.getText().toString()));
                    Intent intent = new Intent(LoginActivity.this, EntInfo2Activity.class);
                    intent.putExtra("page", 1);
                    startActivity(intent);
                } else {
                    MyApplication.getInstance(this).setIdNum(FJGAEncrypt.encrypt(idcardNumText.getText().toString()));
                    // A weak password ("1") or state 20020 saves the typed ID number as LoginNum2
                    // and forces a password change. initData restores it when the login screen
                    // returns.
                    if ((AllUtil.matchString(isEasy) && isEasy.equals("1")) || state == 20020) {
                        MyApplication.getInstance().getInfoutil().setLoginNum2(AllUtil.getText(idcardNumText));
                        ChangePwActivity_.intent(this).extra("from", "PasswordTooSimple").start();
                    } else {
                        MyApplication.getInstance(this).setisLogin("yes");
                        MyApplication.getInstance().getInfoutil().setLoginNum(idcardNumText.getText().toString());
                        MainActivity_.intent(this).start();
                    }
                    finish();
                }
            }
            // Cleared for any "loginSH" reply, including a null object, to pair with the set in
            // login().
            MyApplication.flag = false;
        }
    }

    /**
     * Only password-field login failures are handled: the message is shown and the flag set in
     * login() is cleared. Other tags are ignored.
     */
    @Override
    public void getDataFailure(String failureMsg, String requestParamTag) {
        if (AllUtil.matchString(requestParamTag) && requestParamTag.equals("loginSH")) {
            AllUtil.tip(this, AllUtil.getSelfValue(failureMsg));
            MyApplication.flag = false;
        }
    }

    /**
     * Clears the cached setting and shows the default layout first, so a stale setting never shows
     * the wrong fields. onNext stores the reply and onCompleted applies it. On error onCompleted
     * is not called, so the default layout stays.
     */
    private void initOcrData() {
        OCRSettings.setShowPasswordInput(null);
        initPasswordInput();

        if (title_small != null)
            if (ServiceCodeUtils.provinceIsZuLin())
                title_small.setText("机动车租赁业");
            else
                title_small.setText("机动车修理业");
        AppJdcOcrMenuTask.requestOcrSettingByKey(getQueryKey())
                .subscribe(new Observer<AppJdcOrcMenuBean>() {
                    @Override
                    public void onCompleted() {
                        setPasswordShow();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AppJdcOrcMenuBean appJdcOrcMenuBean) {
                        OCRSettings.setShowPasswordInput(appJdcOrcMenuBean);
                    }
                });
    }

    /**
     * The setting key depends on whether the device is a phone or a POS terminal.
     */
    private String getQueryKey() {
        return DeviceUtil.isPhone() ?
                "app_login_is_need_passward" : "pos_login_is_need_passward";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the location helper once it exists. It is created after
        // the location permission request succeeds.
        if (locationUtil != null)
            locationUtil.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * For request 10001: a missing camera permission opens the settings dialog with code 400. When
     * it is granted but no province is chosen, the province row is clicked to open the picker.
     * Storage permissions are checked separately and get the same dialog.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 10001) {
                // 是否有Camera权限。
                if (!AndPermission.hasPermission(LoginActivity.this, Manifest.permission.CAMERA)) {
                    AndPermission.defaultSettingDialog(LoginActivity.this, 400)
                            .setTitle("权限申请失败")
                            .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                            .setPositiveButton("好，去设置")
                            .show();
                } else {
                    if (StringUtil.isEmpty(MyApplication.getInstance(LoginActivity.this).getQuyuName())) {
                        locationLayout.performClick();
                    }
                }
                if (!AndPermission.hasPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AndPermission.defaultSettingDialog(LoginActivity.this, 400)
                            .setTitle("权限申请失败")
                            .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                            .setPositiveButton("好，去设置")
                            .show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
        }
    };

}
