/*
 * Acts as the process-wide Application. On start it sets up a device helper, records activities
 * for the dialog library and binds a remote mechanic service by explicit intent, while
 * initAfterPrivacy brings up the third-party SDKs when a caller invokes it. Most of the class is a
 * settings layer: the get/set pairs go through readShareProferences and editShareProferences,
 * which write Base64-encoded keys and values to one preference file and fall back to an older
 * plain file on read. A few getters fill themselves from the raw config properties. Static
 * factories build request beans stamped with app key, version, device data, unit code/name and
 * token, and two API queries fetch repair items and certificate types, cache the JSON and fall
 * back to that cache on error.
 */
package com.norvinor.jdcm.publicdata;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.EnumSDKType;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.AboutActivity;
import com.norvinor.jdcm.bean.KeyValueBean;
import com.norvinor.jdcm.bean.RepairInfo;
import com.norvinor.jdcm.cache.ACache;
import com.norvinor.jdcm.task.APITask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.Base64Util;
import com.norvinor.jdcm.util.DeviceHelper;
import com.norvinor.jdcm.util.DeviceUtil;
import com.norvinor.jdcm.util.Infoutil;
import com.norvinor.jdcm.util.IntentUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.wxapi.WXModel;
import com.hss01248.dialog.ActivityStackManager;
import com.hss01248.dialog.StyledDialog;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsPrivacyAccess;
import com.zakj.utilcode.base.util.SPUtils;
import com.zakj.utilcode.base.util.ToastUtils;
import com.minofen.mechanic.MechanicService;

import gawd.util.encrypt.FJGAEncrypt;

import talmeLor.JingZongBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;

public class MyApplication extends Application {

    /**
     * Shared formatters. sf gives compact timestamps such as 20240102030405, used by getImageName
     * for file names. sf2 gives the yyyy-MM-dd day used by getTodayYYYYMMDD.
     */
    public static final SimpleDateFormat sf = new SimpleDateFormat(
            "yyyyMMddHHmmss");
    public static final SimpleDateFormat sf2 = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static final SimpleDateFormat sf3 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    /**
     * Request codes that activities use to tell photo-capture results apart. Each value must stay
     * distinct from the other request codes an activity uses, because results are matched by
     * number.
     */
    public static final int ActivityReturnPHOTO_1 = 1;
    public static final int ActivityReturnPHOTO_2 = 2;
    public static final int ActivityReturnPHOTO_3 = 3;
    public static final int ActivityReturnPHOTO_4 = 4;
    public static final int ActivityReturnPHOTO_5 = 5;
    public static final int ActivityReturnPHOTO_6 = 6;
    public static final int ActivityReturnPHOTO_7 = 7;
    public static final int ActivityReturnPHOTO_8 = 8;
    public static final int ActivityReturnPHOTO_9 = 9;
    public static final int ActivityReturnPHOTO_10 = 10;
    public static final int ActivityReturnPHOTO_11 = 11;
    public static final int ActivityReturnPHOTO_12 = 12;
    public static final int ActivityReturnPHOTO_13 = 13;
    public static final int ActivityReturnPHOTO_15 = 15;
    public static final int ActivityReturnPHOTO_16 = 16;
    public static final int ActivityReturnPHOTO_1111 = 1111;
    public static final int ActivityReturnPHOTO_1222 = 1222;
    public static final int ActivityReturnPHOTO_1333 = 1333;

    public static final String ENCODING = "UTF-8";
    // APOS
    public static final int APOSIDCARDAUTO = 11;
    public static final int IDCARDAUTO = 10;
    public static final int IDCARDAUTO2 = 101;
    public static final int PHONEIDCARDAUTO = 102;
    public static final int TAKEPHOTO = 12;
    public static final int SCAN_CODE = 13;
    public static final int PERMISSION = 10001;
    public static final int FILECHOOSER_RESULTCODE = 1;
    // 外部存储卡地址
    public static final String SDCARD_PATH = Environment
            .getExternalStorageDirectory() + "/gawdJdcm";
    // 数据缓存地址
    public static final String SDCARD_DATACACHE_PATH = SDCARD_PATH + "/datacache";
    // 图片存储地址
    public static final String SDCARD_IMAGES_PATH = SDCARD_PATH + "/images";
    // 广告缓存栏
    public static final String SDCARD_ADCACHE_PATH = SDCARD_PATH + "/adcache";
    // 版本更新地址
    public static final String SDCARD_UPDATE_PATH = SDCARD_PATH + "/update";
    public static final String UPDATE_APK_URL = SDCARD_UPDATE_PATH + "/Jdcm.apk";

    /**
     * Fixed temp file paths for captured images. Each slot is overwritten by the next capture that
     * uses the same constant.
     */
    public static final String IMAGETEMP1 = Environment
            .getExternalStorageDirectory() + "/gawdJdcmTemp1.jpg";

    public static final String IMAGETEMP2 = Environment
            .getExternalStorageDirectory() + "/gawdJdcmTemp2.jpg";
    public static final String IMAGETEMP3 = Environment
            .getExternalStorageDirectory() + "/gawdJdcmTemp3.jpg";
    public static final String IMAGETEMP4 = Environment
            .getExternalStorageDirectory() + "/gawdJdcmTemp4.jpg";
    public static final String IMAGETEMP5 = Environment
            .getExternalStorageDirectory() + "/gawdJdcmTemp5.jpg";
    public static final String IMAGETEMP6 = Environment
            .getExternalStorageDirectory() + "/gawdJdcmTemp6.jpg";
    public static final String IMAGETEMP11 = Environment
            .getExternalStorageDirectory() + "/gawdJdcmTemp11.jpg";
    public static final String IMAGETEMP12 = Environment
            .getExternalStorageDirectory() + "/gawdJdcmTemp12.jpg";
    public static final String IMAGETEMP13 = Environment
            .getExternalStorageDirectory() + "/gawdJdcmTemp13.jpg";

    /**
     * Process-wide mutable state that screens share through static fields. The tem_ copies sit
     * beside the working maps and values so a screen can hold a pending selection apart from the
     * committed one.
     */
    public static int isCheckPerson;
    public static Dialog dialog;
    public static String climage_base64 = "";
    public static String part_pic_image_base64 = "";
    public static boolean isShowMore = true;
    public static List<Object> GONGGAO_LIST = new ArrayList<Object>();
    public static Map<String, String> out_part = new HashMap<String, String>();
    public static Map<Integer, String> other_part = new HashMap<Integer, String>();
    public static int cause_selected = 0;
    public static String bYString = "";
    public static Map<String, String> tem_out_part = new HashMap<String, String>();
    public static Map<Integer, String> tem_other_part = new HashMap<Integer, String>();
    public static int tem_cause_selected = 0;
    public static String tem_bYString = "";
    public static Activity index = null;
    public static String cityCode = null;
    public static int IsChain = 0;
    /**
     * 线程池
     */
    public static ExecutorService FIXED_THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(10);

    public static boolean flag = false;
    private static MyApplication instance;

    /**
     * Created lazily by getInfoutil on first use.
     */
    private Infoutil infoutil;
    /**
     * Set when the service connection comes up and cleared when it drops, so it is null until
     * binding completes.
     */
    private MechanicService mechanicService; //中安服务
    /**
     * One Properties object reused by every getConfigProperty call.
     */
    private static Properties configProperty;
    /**
     * Repair items grouped by parent code. It is rebuilt by queryFixItemData and read by
     * getRepairInfoList.
     */
    private HashMap<String, ArrayList<RepairInfo>> parentCodeMap = new HashMap<String, ArrayList<RepairInfo>>();
    /**
     * The single progress dialog shared by all progressDialogShow calls, across activities.
     */
    private static ProgressDialog progressDialog;


    @Override
    public void onTerminate() {
        // Stops new tasks from being accepted. Tasks already queued still run.
        if (FIXED_THREAD_POOL_EXECUTOR != null) {
            FIXED_THREAD_POOL_EXECUTOR.shutdown();
        }
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so that getInstance() returns this object to the code that
        // runs during the rest of startup.
        instance = this;
        DeviceHelper.getInstance().init(this);
        // init must run before bindService, because the helper needs the context first.
        DeviceHelper.getInstance().bindService();

        // ActivityLifecycleListener is registered before initDialogUtil adds its own callbacks, so
        // both observe every activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        initDialogUtil();
        //绑定服务
        Intent intent = new Intent();
        intent.setAction("com.minofen.pos.service");
        // Binding happens only when the implicit action resolves to an explicit component. If no
        // app on the device provides it, mechanicService stays null and getMechanicService fails.
        if (IntentUtil.getExplicitIntent(MyApplication.this, intent) != null) {
            Intent eintent = new Intent(IntentUtil.getExplicitIntent(MyApplication.this, intent));
            bindService(eintent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 初始化隐私接口之后的内容
     */
    public void initAfterPrivacy() {
        // Any Throwable in one step stops the later steps but is caught here, so the app keeps
        // running with those SDKs uninitialised.
        try {
            WXModel.getInstance().init(this, "WX_APP_ID_PLACEHOLDER");
            //初始化读卡
            initSTReadCard();
            //推送初始化
            initUmengPush();
            //初始化x5内核
            initTBS();
            // 初始化Bugly
            Bugly.init(this, "BUGLY_APP_ID_PLACEHOLDER", false);
            // The upgrade SDK does not check for updates on its own, and its upgrade dialog may
            // appear only on AboutActivity.
            Beta.autoCheckUpgrade = false;
            Beta.canShowUpgradeActs.add(AboutActivity.class);
            //  获取当前包名
            String packageName = this.getPackageName();
            //  获取当前进程名
            String processName = getCurrentProcessName();
            boolean isAppProcess = processName.equals(packageName);

            // Runs once per install. The carBrand cache entry is overwritten with an empty value
            // kept for 10 days (864000 seconds), then the flag is set so later starts skip this.
            if (!SPUtils.getInstance().getBoolean("have_clear_carBrand")) {
                ACache aCache = ACache.get(new File(MyApplication.SDCARD_DATACACHE_PATH));
                aCache.put("carBrand", "", 10 * 24 * 60 * 60);
                SPUtils.getInstance().put("have_clear_carBrand", true);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null if queryFixItemData has not yet stored a group for this parent code.
     */
    public ArrayList<RepairInfo> getRepairInfoList(String parentCode) {
        return parentCodeMap.get(parentCode);
    }

    /**
     * Fetches repair items and groups them into parentCodeMap. The runnable runs only when parsing
     * gives a non-null list, on either the network path or the cached path.
     */
    public void queryFixItemData(final Runnable runnable) {
        //获取维修项目
        APITask.post("appJdcGetRepairItems").subscribe(new Subscriber<AppResultBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // 请求失败时使用本地缓存的维修项目
                String s = SPUtils.getInstance("repair_items").getString("RepairInfo_List");
                parentCodeMap.clear();
                try {
                    handleJson(s);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(AppResultBean resultBean) {
                // The map is cleared before parsing, so a response that fails to parse leaves the
                // map empty.
                parentCodeMap.clear();
                String dataJson = resultBean.dataJson();
                // The cache is overwritten only with non-empty data, so an empty response keeps
                // the previous cache. The map is still cleared and reparsed from the empty text.
                if (!TextUtils.isEmpty(dataJson)) {
                    SPUtils.getInstance("repair_items").put("RepairInfo_List", dataJson);

                }

                try {
                    handleJson(dataJson);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Groups items by parent_code in list order. Items with codes A, A, B give {A: [r1,
            // r2], B: [r3]}. Items whose parent_code is null are grouped under the null key.
            private void handleJson(String s) {
                // 按 parent_code 分组
                ArrayList<RepairInfo> repairInfos = JSON.parseObject(s
                        , new TypeReference<ArrayList<RepairInfo>>() {
                        });
                if (repairInfos != null) {
                    for (RepairInfo r : repairInfos) {
                        String parent_code = r.parent_code;
                        if (parentCodeMap.containsKey(parent_code)) {
                            parentCodeMap.get(parent_code).add(r);
                        } else {
                            ArrayList<RepairInfo> list = new ArrayList<RepairInfo>();
                            list.add(r);
                            parentCodeMap.put(parent_code, list);
                        }

                    }
                    if (runnable != null) runnable.run();
                }
            }
        });
    }

    /**
     * Finds the name of the running process by matching its pid against the running-process list.
     * It returns an empty string when the manager is unavailable or nothing matches.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return "";
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (pid == process.pid) {
                processName = process.processName;
            }
        }
        return processName;
    }


    /**
     * Throws RemoteException and shows a long toast instead of returning null, so callers must
     * handle the case where the service is not bound.
     */
    public com.minofen.mechanic.MechanicService getMechanicService() throws RemoteException {
        if (mechanicService == null) {
            String msg = "该服务无法使用，请安装中安服务";
            ToastUtils.showLong(msg);
            throw new RemoteException(msg);
        }
        return mechanicService;
    }


    private ServiceConnection conn=new ServiceConnection() {
        //成功连接上服务时调用
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the AIDL proxy. Callers reach it only through
            // getMechanicService.
            mechanicService = com.minofen.mechanic.MechanicService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mechanicService = null;
        }
    };

    /**
     * We create the instance to initialize
     */
    private void initSTReadCard() {
        // Sets up the card-reader SDK with the application context, so the SDK does not hold on to
        // an activity.
        DeviceFactory.getInstance().init(getApplicationContext(), EnumSDKType.CPAY_SDK);
    }

    /**
     * X5初始化
     */
    private void initTBS() {
        //禁止 x5 获取设备隐私信息
        QbSdk.canGetDeviceId(false);
        QbSdk.canGetAndroidId(false);
        QbSdk.canGetSubscriberId(false);
        TbsPrivacyAccess.DeviceId.setEnabled(false);
        TbsPrivacyAccess.AndroidId.setEnabled(false);
        TbsPrivacyAccess.MacAddress.setEnabled(false);
        TbsPrivacyAccess.AppList.setEnabled(false);
        TbsPrivacyAccess.DeviceModel.setEnabled(false);

        //非wifi网络下也允许下载内核
        QbSdk.setDownloadWithoutWifi(true);

        // Neither callback blocks startup. Only view-init completion is logged, with the flag that
        // says whether the X5 core loaded instead of the system web view.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，isX5Core表示x5内核加载成功与否，若加载失败将自动使用系统内核
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    // 初始化 StyledDialog
    private void initDialogUtil() {
        // 先执行初始化操作
        StyledDialog.init(this);
        // 再监听 Activity 的生命周期
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Keeps the dialog library's activity stack in step with creations and
                // destructions, so it can find a live activity to show dialogs on.
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    /**
     * Called from initAfterPrivacy but has no body, so push is never set up.
     */
    private void initUmengPush() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load during startup.
        MultiDex.install(base);

    }

    public Infoutil getInfoutil() {
        // Lazy creation. The Infoutil is built once from the singleton and reused.
        if (!AllUtil.isNotNull(infoutil)) {
            infoutil = new Infoutil(MyApplication.getInstance());
        }
        return infoutil;
    }

    public String encode(final String code) {
        return Base64Util.encode(code);
    }

    public String decode(final String code) {
        return Base64Util.decode(code);
    }

    public String getIsShowLoginChange() {
        // Like the other get/set pairs, this reads and writes one preference key through the
        // encoded store. The Context passed to getInstance is ignored.
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "isShowLoginChange");
    }

    public void setIsShowLoginChange(String isShowLoginChange) {
        editShareProferences(getApplicationContext(), new String[]{"isShowLoginChange"}, new String[]{isShowLoginChange});
    }

    public String getEntType() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "enttype");
    }

    public void setEntType(String s) {
        editShareProferences(getApplicationContext(), new String[]{"enttype"}, new String[]{s});
    }

    public String getService_code() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "service_code");
    }

    public void setService_code(String s) {
        editShareProferences(getApplicationContext(), new String[]{"service_code"}, new String[]{s});
    }

    public String getZdryId() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "zdryId");
    }

    public void setZdryId(String s) {
        editShareProferences(getApplicationContext(), new String[]{"zdryId"}, new String[]{s});
    }

    public String getshuakatishiflag() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "shuakatishiflag");
    }

    public void setshuakatishiflag(String s) {
        editShareProferences(getApplicationContext(), new String[]{"shuakatishiflag"}, new String[]{s});
    }

    // 是否是湖南客户
    public boolean isHunan() {
        // getSelfValue wraps the stored region name before the substring test, so a missing region
        // gives false instead of failing. isJiangSu and isShangHai follow the same pattern.
        return AllUtil.getSelfValue(getQuyuName()).contains("湖南");
    }

    public boolean isJiangSu() {
        return AllUtil.getSelfValue(getQuyuName()).contains("江苏");
    }

    public boolean isShangHai() {
        return AllUtil.getSelfValue(getQuyuName()).contains("上海");
    }

    public String getInfoURL() {
        // When no URL is stored, the "url" entry from the raw config is read and persisted, so
        // later calls read it from preferences. If the config read throws IOException, the empty
        // value is returned.
        String s = MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "infoUrl");
        if (TextUtils.isEmpty(s)) {
            try {
                s = getConfigProperty(this, "url");
                setInfoURL(s);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    public void setInfoURL(String url) {
        editShareProferences(getApplicationContext(), new String[]{"infoUrl"}, new String[]{url});
    }

    public String getStrKey() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "strkey");
    }

    public void setStrKey(String strkey) {
        editShareProferences(getApplicationContext(), new String[]{"strkey"}, new String[]{strkey});
    }

    public String getURL() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "url");
    }

    public void setURL(String url) {
        editShareProferences(getApplicationContext(), new String[]{"url"}, new String[]{url});
    }
    public String getURLV2() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "url_v2");
    }

    public void setURLV2(String url) {
        editShareProferences(getApplicationContext(), new String[]{"url_v2"}, new String[]{url});
    }

    public String getUpdateUrl() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "updateUrl");
    }

    public String getDWADDRESS() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "dwaddress");
    }

    public void setUpdateUrl(String url) {
        editShareProferences(getApplicationContext(), new String[]{"updateUrl"}, new String[]{url});
    }

    public void setDWADDRESS(String url) {
        editShareProferences(getApplicationContext(), new String[]{"dwaddress"}, new String[]{url});
    }


    //    是否是租赁客户端
    public boolean isZuLin_Client() {
        // Only the stored string "1" counts as the leasing client. A missing value, "0" or a read
        // failure all give false.
        String s = null;
        try {
            s = MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "ClientType");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return s != null && s.equals("1");
    }

    //　设置租赁客户端
    public void setClientType(boolean flag) {
        // Stored as "1" or "0" to match the check in isZuLin_Client.
        editShareProferences(getApplicationContext(), new String[]{"ClientType"}, new String[]{flag ? "1" : "0"});
    }

    public String getUpdateProperty() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "updateProperty");
    }

    public void setUpdateProperty(String url) {
        editShareProferences(getApplicationContext(), new String[]{"updateProperty"}, new String[]{url});
    }

    public String getQuyuName() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "quyu_name");
    }

    public void setQuyuName(String quyuName) {
        editShareProferences(getApplicationContext(), new String[]{"quyu_name"}, new String[]{quyuName});
    }

    public String getQuyuCode() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "quyu_code");
    }

    public void setQuyuCode(String quyuCode) {
        editShareProferences(getApplicationContext(), new String[]{"quyu_code"}, new String[]{quyuCode});
    }

    public String getDWNAME() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "dwname");
    }

    public void setDWNAME(String DWNAME) {
        editShareProferences(getApplicationContext(), new String[]{"dwname"}, new String[]{DWNAME});
    }

    public String getDWCODE() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "dwcode");
    }

    public void setDWCODE(String DWCODE) {
        editShareProferences(getApplicationContext(), new String[]{"dwcode"}, new String[]{DWCODE});
    }

    public String getToken() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "token");
    }

    public void setToken(String url) {
        editShareProferences(getApplicationContext(), new String[]{"token"}, new String[]{url});
    }


    public String getisLogin() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "isLogin");
    }

    public void setisLogin(String url) {
        editShareProferences(getApplicationContext(), new String[]{"isLogin"}, new String[]{url});
    }

    public String getWEBURL() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "weburl");
    }

    public void setWEBURL(String webUrl) {
        editShareProferences(getApplicationContext(), new String[]{"weburl"}, new String[]{webUrl});
    }

    public String getAPPKEY() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "appkey");
    }

    public void setAPPKEY(String APPKEY) {
        editShareProferences(getApplicationContext(), new String[]{"appkey"}, new String[]{APPKEY});
    }

    public String getPOSAPPKEY() {

        // Same seeding pattern as getInfoURL, using the config key "appKey" when no POS key has
        // been stored.
        String s = MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "posappkey");
        if (TextUtils.isEmpty(s)) {
            try {
                s = getConfigProperty(this, "appKey");
                setPOSAPPKEY(s);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    public void setPOSAPPKEY(String posappkey) {
        editShareProferences(getApplicationContext(), new String[]{"posappkey"}, new String[]{posappkey});
    }

    public String getFJZG() {
        // The getter is named getFJZG but reads the "fzjg" key, the same key that setFZJG writes.
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "fzjg");
    }

    public void setFZJG(String fzjg) {
        editShareProferences(getApplicationContext(), new String[]{"fzjg"}, new String[]{fzjg});
    }

    public String getSSPCS() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "sspcs");
    }

    public void setSSPCS(String sspcs) {
        editShareProferences(getApplicationContext(), new String[]{"sspcs"}, new String[]{sspcs});
    }

    public String getPolice_check_url_v2() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "police_check_url_v2");
    }

    public void setPolice_check_url_v2(String s) {
        editShareProferences(getApplicationContext(), new String[]{"police_check_url_v2"}, new String[]{s});
    }

    public String getSys_sh_police_check_url() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "sys_sh_police_check_url");
    }

    public void setSys_sh_police_check_url(String s) {
        editShareProferences(getApplicationContext(), new String[]{"sys_sh_police_check_url"}, new String[]{s});
    }

    public String getEnt_register_url() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "ent_register_url");
    }

    public void setEnt_register_url(String s) {
        editShareProferences(getApplicationContext(), new String[]{"ent_register_url"}, new String[]{s});
    }

    public String getSys_sh_add_oper2_url() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "sys_sh_add_oper2_url");
    }

    public void setSys_sh_add_oper2_url(String s) {
        editShareProferences(getApplicationContext(), new String[]{"sys_sh_add_oper2_url"}, new String[]{s});
    }

    public String getAdd_oper_url_v2() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "add_oper_url_v2");
    }

    public void setAdd_oper_url_v2(String s) {
        editShareProferences(getApplicationContext(), new String[]{"add_oper_url_v2"}, new String[]{s});
    }

    public String getAdd_ent_info_url_v2() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "add_ent_info_url_v2");
    }

    public void setAdd_ent_info_url_v2(String s) {
        editShareProferences(getApplicationContext(), new String[]{"add_ent_info_url_v2"}, new String[]{s});
    }

    public String getAdd_oper2_url_v2() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "add_oper2_url_v2");
    }

    public void setAdd_oper2_url_v2(String s) {
        editShareProferences(getApplicationContext(), new String[]{"add_oper2_url_v2"}, new String[]{s});
    }

    public void setApp_ent_cftx_url_v2(String s) {
        editShareProferences(getApplicationContext(), new String[]{"app_ent_cftx_url_v2"}, new String[]{s});
    }


    public String getApp_ent_cftx_url_v2() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "app_ent_cftx_url_v2");
    }

    public String getAdd_ent_info2_url_v2() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "add_ent_info2_url_v2");
    }

    public void setAdd_ent_info2_url_v2(String s) {
        editShareProferences(getApplicationContext(), new String[]{"add_ent_info2_url_v2"}, new String[]{s});
    }

    public String getSys_add_ent_info2_url() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "sys_add_ent_info2_url");
    }

    public void setSys_add_ent_info2_url(String s) {
        editShareProferences(getApplicationContext(), new String[]{"sys_add_ent_info2_url"}, new String[]{s});
    }

    public String getPos_ent_query_url() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "pos_ent_query_url");
    }

    public void setPos_ent_query_url(String s) {
        editShareProferences(getApplicationContext(), new String[]{"pos_ent_query_url"}, new String[]{s});
    }

    public String getApp_ent_query_url() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "app_ent_query_url");
    }

    public void setApp_ent_query_url(String s) {
        editShareProferences(getApplicationContext(), new String[]{"app_ent_query_url"}, new String[]{s});
    }

    public String getLoad_image_url() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "load_image_url");
    }

    public void setLoad_image_url(String s) {
        editShareProferences(getApplicationContext(), new String[]{"load_image_url"}, new String[]{s});
    }

    public String getef15_data() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "ef15_data");
    }

    public void setef15_data(String s) {
        editShareProferences(getApplicationContext(), new String[]{"ef15_data"}, new String[]{s});
    }


    public String getTime() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "time");
    }

    public void setTime(String url) {
        editShareProferences(getApplicationContext(), new String[]{"time"}, new String[]{url});
    }


    public String getIdNum() {
        String idnum = MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "idnum");
        // Stored values that pass matchString and are longer than 18 characters are decrypted.
        // Shorter ones, such as an 18-character plain ID, are returned as stored. getSelfValue is
        // then applied to the result.
        return AllUtil.getSelfValue(AllUtil.matchString(idnum) && idnum.length() > 18 ? FJGAEncrypt.decrypt(idnum) : idnum);
    }

    public void setIdNum(String s) {
        editShareProferences(getApplicationContext(), new String[]{"idnum"}, new String[]{s});
    }


    public String getShuakaTime() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "shuakatime");
    }

    public void setShuakaTime(String shuakatime) {
        editShareProferences(getApplicationContext(), new String[]{"shuakatime"}, new String[]{shuakatime});
    }


    public String getShuakaID() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "shuaka_id");
    }

    public void setShuakaID(String s) {
        editShareProferences(getApplicationContext(), new String[]{"shuaka_id"}, new String[]{s});
    }

    public final void putSecretKey(String appKey, String secretKey) {
        // The app key itself is used as the preference key, so each app key holds one secret.
        editShareProferences(getApplicationContext(), new String[]{appKey}, new String[]{secretKey});
    }

    public final String getSecretKey(String appKey) {
        String value = MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), appKey);
        // When empty, the store is seeded with the config's appKey mapped to its secretKey, then
        // read again. The second read finds a value only if the requested appKey equals the one in
        // the config. Any other key still returns empty.
        if (TextUtils.isEmpty(value)) {
            try {
                putSecretKey(getConfigProperty(this, "appKey"), getConfigProperty(this, "secretKey"));
                value = readShareProferences(getApplicationContext(), appKey);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public final void setAgreementUrl(String url) {
        editShareProferences(getApplicationContext(), new String[]{"agreementUrl"}, new String[]{url});
    }

    /**
     * Same seeding pattern, falling back to the "agreementUrl" config entry and persisting it.
     */
    public final String getAgreementyUrl() {
        String url = MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "agreementUrl");
        if (TextUtils.isEmpty(url)) {
            try {
                url = getConfigProperty(this, "agreementUrl");
                setAgreementUrl(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public final void setIconConfig(String iconConfig) {
        // Both the setter and the getter use the key spelled "iconCinfig", so they stay matched.
        editShareProferences(getApplicationContext(), new String[]{"iconCinfig"}, new String[]{iconConfig});
    }

    public final String getIconConfig() {
        return MyApplication.getInstance(getBaseContext()).readShareProferences(getApplicationContext(), "iconCinfig");
    }

    public static String getImageName() {
        return sf.format(new Date());
    }

    public static String getTodayYYYYMMDD() {
        return sf2.format(new Date());
    }

    /**
     * Shows a blocking notice and returns false when external storage is not mounted. The button
     * only closes the dialog, so the caller decides what to do next.
     */
    public static final boolean softStageExist(Context context) {
        // 判断是否有SDcard
        boolean isExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!isExist) {
            new AlertDialog.Builder(context)
                    .setMessage("检测到手机没有存储卡！请插入手机存储卡再开启本应用。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            return false;
        }
        return true;
    }


    /**
     * The context must be an Activity, because it is cast for the isFinishing check. With isNew,
     * any visible dialog is closed and a new one is shown. Otherwise a visible dialog is reused
     * with new title and message, and a new one is created only if none is showing.
     */
    public static final void progressDialogShow(Context context, String title,
                                                String message, boolean isNew) {
        if (isNew) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Skipping a finishing activity avoids showing a dialog on a window that is going
            // away. In that case the field keeps its old reference.
            if (!((Activity) context).isFinishing())
                progressDialog = ProgressDialog.show(context, title, message);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
            } else {
                if (!((Activity) context).isFinishing())
                    progressDialog = ProgressDialog.show(context, title,
                            message);
            }
        }
    }


    public static final void progressDialogShow(Context context, String message,
                                                boolean isNew) {
        // Title-less overload that keeps the caller's isNew choice.
        if (!((Activity) context).isFinishing())
            progressDialogShow(context, "", message, isNew);
    }


    /**
     * Always replaces any visible dialog, because it passes isNew true.
     */
    public static final void progressDialogShow(Context context, String message) {
        if (!((Activity) context).isFinishing())
            progressDialogShow(context, "", message, true);
    }


    /**
     * Clears the reference only when the dialog was showing. A dialog that is already hidden keeps
     * its reference until the next show replaces it.
     */
    public static final void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds the base request bean, then sets the API method name on it.
     */
    public static final AppDataBean getAppDataBeanInstance(final Context context, final String method,
                                                           final Object o) {
        AppDataBean dataBean = getAppDataBeanInstance(context, o);
        dataBean.setMethod(method);
        LogUtils.d("huoquweihufeiy" + dataBean);
        return dataBean;
    }

    /**
     * Same as the base bean with method and app key set. The app key is the one the base already
     * filled in.
     */
    public static final AppDataBean getApplinenbeenBeanInstance(final Context context, final String method,
                                                                final Object o) {
        AppDataBean dataBean = getAppDataBeanInstance(context, o);
        dataBean.setMethod(method);
        dataBean.setAppkey(getInstance(context).getAPPKEY());
        dataBean.setMethod(method);
        return dataBean;
    }


    /**
     * Re-sets the app key and the decrypted unit name on the base bean, then sets the method.
     */
    public static final AppDataBean getCfdilogInstance(final Context context, final String method,
                                                       final Object o) {
        AppDataBean dataBean = getAppDataBeanInstance(context, o);
        dataBean.setAppkey(getInstance(context).getAPPKEY());
        dataBean.setMethod(method);
        dataBean.setDwname(FJGAEncrypt.decrypt(AllUtil.getSelfValue(getInstance(context).getDWNAME())));
        return dataBean;
    }

    /**
     * Fills the common request envelope: app key, json format, mode 1, app version, device model
     * and OS, unit code and name, token and device id. The method is left null for the wrapping
     * factories to set.
     */
    public static final AppDataBean getAppDataBeanInstance(final Context context, final Object o) {
        PackageInfo pi = null;

        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppDataBean dataBean = new AppDataBean();
        dataBean.setO(o);
        dataBean.setAppkey(getInstance(context).getAPPKEY());
        dataBean.setFormat("json");
        dataBean.setMethod(null);
        dataBean.setMode(1);
        dataBean.setV(pi.versionName);
        dataBean.setDeviceType(Build.MODEL + ","
                + Build.VERSION.RELEASE);

        // Unit code and name are sent twice: decrypted in the plain fields and as stored in the
        // _encode fields. getSelfValue is applied before decrypting, so missing values do not
        // reach the decrypt call as null.
        dataBean.setDwcode(FJGAEncrypt.decrypt(AllUtil.getSelfValue(getInstance(context).getDWCODE())));
        dataBean.setDwname(FJGAEncrypt.decrypt(AllUtil.getSelfValue(getInstance(context).getDWNAME())));
        dataBean.setDwcode_encode(getInstance().getDWCODE());
        dataBean.setDwname_encode(getInstance().getDWNAME());

        //品牌名称
        dataBean.setPhone_brand(Build.BRAND);
        AllUtil.printMsg(Build.BRAND);

        dataBean.setModel(Build.MODEL);
        dataBean.setApp_type(1);
        dataBean.setSystem_version(Build.VERSION.RELEASE);
        // The timestamp is taken when the bean is built, in milliseconds since the epoch.
        dataBean.setTimestampValue(String.valueOf(System.currentTimeMillis()));
        dataBean.setToken(MyApplication.getInstance(context).getToken());
        dataBean.setDevice_id(DeviceUtil.getUniqueId(context));
        return dataBean;
    }

    public static final AppPosDataBean getAppPosDataBeanInstance(final Context context, final String method,
                                                                 final Object o) {

        // POS variant of getAppDataBeanInstance(context, method, o). It sets the method on the POS
        // envelope.
        AppPosDataBean dataBean = getAppPosDataBeanInstance(context, o);
        dataBean.setMethod(method);
        return dataBean;
    }

    /**
     * POS envelope with the method fixed to "appIDCardUpload".
     */
    public static final AppPosDataBean getPosSFZIDInstance(final Context context,
                                                           final Object o) {
        AppPosDataBean dataBean = getAppPosDataBeanInstance(context, o);
        dataBean.setMethod("appIDCardUpload");
        LogUtils.d("getSFZIDInstance" + dataBean);

        return dataBean;
    }

    /**
     * Unlike the base envelope, it prefers the POS app key and uses the general app key only when
     * the POS key is empty. getPOSAPPKEY may itself seed the key from config first. The OS version
     * is sent with an "android" prefix, and no deviceType is set.
     */
    public static final AppPosDataBean getAppPosDataBeanInstance(final Context context, final Object o) {

        PackageInfo pi = null;

        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppPosDataBean dataBean = new AppPosDataBean();
        dataBean.setO(o);
        if (StringUtil.isEmpty(getInstance(context).getPOSAPPKEY()))
            dataBean.setAppkey(getInstance(context).getAPPKEY());
        else
            dataBean.setAppkey(getInstance(context).getPOSAPPKEY());

        dataBean.setFormat("json");
        dataBean.setMethod(null);
        dataBean.setMode(1);
        dataBean.setV(pi.versionName);
        //品牌名称
        dataBean.setPhone_brand(Build.BRAND);
        AllUtil.printMsg(Build.BRAND);

        dataBean.setDwcode(FJGAEncrypt.decrypt(AllUtil.getSelfValue(getInstance(context).getDWCODE())));
        dataBean.setDwname(FJGAEncrypt.decrypt(AllUtil.getSelfValue(getInstance(context).getDWNAME())));
        dataBean.setDwcode_encode(getInstance().getDWCODE());
        dataBean.setDwname_encode(getInstance().getDWNAME());

        dataBean.setModel(Build.MODEL);
        dataBean.setApp_type(1);
        dataBean.setSystem_version("android" + Build.VERSION.RELEASE);
        dataBean.setTimestampValue(String.valueOf(System.currentTimeMillis()));
        dataBean.setToken(MyApplication.getInstance(context).getToken());
        dataBean.setDevice_id(DeviceUtil.getUniqueId(context));
        return dataBean;
    }


    /**
     * Random type-4 UUID string, 36 characters with hyphens.
     */
    public static final String getUUID() {
        return UUID.randomUUID().toString();
    }


    /**
     * Reloads R.raw.config on every call into the shared Properties, so keys from earlier loads
     * stay and later loads overwrite matching ones. The stream is closed even if loading fails. A
     * missing key gives null.
     */
    public static final String getConfigProperty(Context context, String key) throws Resources.NotFoundException, IOException {
        if (configProperty == null) {
            configProperty = new Properties();
        }
        InputStream in = context.getResources().openRawResource(R.raw.config);
        try {
            configProperty.load(in);
        } finally {
            in.close();
        }
        return configProperty.getProperty(key);
    }


    // 优先读取 Base64 编码存储的值，没有时回退到旧的明文存储
    public final String readShareProferences(Context context, String key) {
        String value = SPUtils.getInstance("appJdcwx_secret", 0).getString(encode(key), "");
        if (!TextUtils.isEmpty(value)) {
            return decode(value);
        } else {
            return SPUtils.getInstance("appJdcwx", 0).getString(key, "");
        }
    }

    public final void editShareProferences(Context context, String keys[], String values[]) {
        // Only the first key and the first value are written. Both are Base64-encoded into the
        // secret store, and the plain store is never written here.
        String key = keys[0];
        String value = values[0];
        SPUtils.getInstance("appJdcwx_secret", 0).put(encode(key), encode(value));

    }


    /**
     * Builds a local failure result with state code 20020 and the given message, with no request
     * made.
     */
    public static final AppResultBean getAppResultBeanError(String error) {
        AppResultBean resultBean = new AppResultBean();
        resultBean.setState(20020);
        resultBean.setErrorMsg(error);
        return resultBean;
    }


    /**
     * Unlike the bean factories, this passes NameNotFoundException on to the caller.
     */
    public static final PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageInfo(context.getPackageName(), 0);
    }


    /**
     * Parses the bundled raw resource on each call and returns the entries of type code
     * "jdc_fzjg".
     */
    public static final List<JingZongBase.KeyValueBean> getFzjg(Context context) {
        return JingZongBase.getInstance(context.getResources().openRawResource(R.raw.jingzongbase))
                .getListByTypeCode("jdc_fzjg");
    }

    /**
     * The context argument is ignored. All calls share the one static instance.
     */
    public static final MyApplication getInstance(Context context) {
        return getInstance();
    }


    /**
     * Returns the instance stored in onCreate. A new object is created only if nothing is stored
     * yet.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public static String getIdNum_decode() {
        // Static form of getIdNum, with the same rule for decrypting long values that pass
        // matchString.
        String idnum = MyApplication.getInstance().readShareProferences(getInstance(), "idnum");
        return AllUtil.getSelfValue(AllUtil.matchString(idnum) && idnum.length() > 18 ? FJGAEncrypt.decrypt(idnum) : idnum);
    }

    /**
     * Fetches certificate types and passes them to the listener. The JSON is cached under its own
     * preference file, and that cache is read back on network error.
     */
    public void queryCertificateType(final CallBackDataListener runnable) {
        //获取证件类型
        APITask.post("appJdcZjtypeList").subscribe(new Subscriber<AppResultBean>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                String s = SPUtils.getInstance("certificate_type").getString("array_list");
                try {
                    handleJson(s);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(AppResultBean resultBean) {

                String dataJson = resultBean.dataJson();
                // Only non-empty data replaces the cached list, so an empty response keeps the
                // last good cache.
                if (!TextUtils.isEmpty(dataJson)) {
                    SPUtils.getInstance("certificate_type").put("array_list", dataJson);

                }

                try {
                    handleJson(dataJson);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // If parsing gives null, the listener receives the eight built-in types instead. If
            // parsing throws, the caller's catch logs it and the listener is not called.
            private void handleJson(String s) {
                ArrayList<KeyValueBean> certificateTypes = JSON.parseObject(s
                    , new TypeReference<ArrayList<KeyValueBean>>() {});
                if (certificateTypes != null) {
                    if (runnable != null)
                        runnable.onCallBackData(certificateTypes);
                } else {
                    // 解析失败时使用默认证件类型
                    if (runnable != null) {
                        List<KeyValueBean> certificateTypes_error = new ArrayList<>();
                        certificateTypes_error.add(new KeyValueBean("A", "居民身份证"));
                        certificateTypes_error.add(new KeyValueBean("M", "驾驶证"));
                        certificateTypes_error.add(new KeyValueBean("C", "军官证"));
                        certificateTypes_error.add(new KeyValueBean("D", "士兵证"));
                        certificateTypes_error.add(new KeyValueBean("I", "护照"));
                        certificateTypes_error.add(new KeyValueBean("H", "居民户口簿"));
                        certificateTypes_error.add(new KeyValueBean("B", "组织机构代码证书"));
                        certificateTypes_error.add(new KeyValueBean("Z", "其他证件"));
                        runnable.onCallBackData(certificateTypes_error);
                    }
                }
            }
        });
    }

    public String getFeedBackTxt() {
        // The label depends only on whether the stored region code equals "12". Any other value,
        // including empty, gives the second text.
        if("12".equals(getInstance().getQuyuCode())){
            return "投诉反馈";
        }else {
            return "联系客服";
        }
    }

    /**
     * Receives the certificate type list, either parsed from the server or cache, or the built-in
     * defaults.
     */
    public interface CallBackDataListener {
        void onCallBackData(List<KeyValueBean> certificateTypes);
    }
}
