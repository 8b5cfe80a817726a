/*
 * The home screen of the app. Setup builds a six-column grid list of HomeBean rows and asks for
 * location permission, which starts AMap location on success. It then fires network requests whose
 * answers return through getDataSuccess or getDataFailure, told apart by a TAG string. The "icon"
 * answer rebuilds the row list, while the "banner" and "headline" answers fill the shared headData
 * and headlineData objects placed inside it. onResume drives each refresh: with no stored key it
 * first fetches one, otherwise getURLV2 runs and its callback starts initData and the status
 * requests. onActivityResult handles QR login codes, scan decryption and photo upload.
 */
package com.norvinor.jdcm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.modelactivity.ModelActiviy;
import com.norvinor.jdcm.adapter.HomeAdapter;
import com.norvinor.jdcm.base.Config;
import com.norvinor.jdcm.bean.ADInfo;
import com.norvinor.jdcm.bean.AESDecryptBean;
import com.norvinor.jdcm.bean.AdvBean;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.bean.AppQueryOpenAdvertInfo;
import com.norvinor.jdcm.bean.BannerBean;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.HomeBean;
import com.norvinor.jdcm.bean.JdcwxAppSysBean;
import com.norvinor.jdcm.bean.JdcwxAppUplodePhotoBean;
import com.norvinor.jdcm.bean.KeyValueBean;
import com.norvinor.jdcm.bean.LatLngInfo;
import com.norvinor.jdcm.bean.MyHomePageBean;
import com.norvinor.jdcm.cache.ACache;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.i.ActionListener;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.i.GetLocationSuccessListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.ADRequestTask;
import com.norvinor.jdcm.task.AESDecryptTask;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.SysLoginTask;
import com.norvinor.jdcm.task.UpdateInfoTask;
import com.norvinor.jdcm.task.UplodePhotoTask;
import com.norvinor.jdcm.util.AMapLocationUtil;
import com.norvinor.jdcm.util.ActivityUtils;
import com.norvinor.jdcm.util.AdvUtil;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.BaiduLocationUtil;
import com.norvinor.jdcm.util.DialogUtil;
import com.norvinor.jdcm.util.ImageResizeUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.ProjectUtil;
import com.norvinor.jdcm.util.SharePreferenceUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.hhz.brvahlib.i.ItemClickListener;
import com.hhz.brvahlib.i.OnRefreshListener;
import com.hhz.brvahlib.view.RefreshView;
import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionsUtil;
import com.evvario.permission.bean.PermissionBean;
import com.zakj.utilcode.base.util.SizeUtils;
import com.zakj.utilcode.base.util.Utils;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

public class MainActivity extends ModelActiviy implements GetLocationSuccessListener, ItemClickListener, ActionListener, GetDataSuccessListener, OnRefreshListener {
    private HomeAdapter adapter;
    RefreshView lvMain;
    /**
     * Grid span count. Header rows span all 6 columns, the first three icons take column / 3 = 2
     * spans (three per row), and later icons take column / 2 = 3 spans (two per row).
     */
    private int column = 6;
    /**
     * Rows shown by the adapter. Only the "icon" answer rebuilds this list, and it puts headData
     * and headlineData into it, so the banner and headline answers change objects already in the
     * list.
     */
    private List<HomeBean> datalist;
    private AlertDialog dialog;
    private HomeBean headlineData, headData;
    private BaiduLocationUtil baiduLocationUtil;
    LinearLayout llUnreadOrder;
    /**
     * Set by the "overdate" answer: false only when state is "100", true for any other value.
     * Passed to advUtil.control on every icon tap.
     */
    private boolean isOverDate;
    private AlertDialog alertDialog;
    /**
     * Ensures initAfterPrivacy runs at most once per activity instance, even though onResume
     * repeats.
     */
    private boolean isInitSdk = false;
    /**
     * Stays true until the first icon list is built. onResume sends the count requests
     * (postData(5)) only after that, because those answers search datalist for icon rows.
     */
    private boolean isFirstLoad = true;
    private AdvUtil advUtil;
    private AMapLocationUtil locationUtil;

    public void initPage() {

        requestHomeAdInfos();
        // Copies the saved key into the static FJGAEncrypt.strKey, so that later decrypt calls,
        // such as the title in initData, use it.
        if (!TextUtils.isEmpty(MyApplication.getInstance(this).getStrKey())) {
            FJGAEncrypt.strKey = MyApplication.getInstance(this).getStrKey();
        }
        MyApplication.getInstance().getInfoutil().setLoginNum2("");
        print("===" + MyApplication.getInstance().getDWCODE());
        MyApplication.getInstance().setClientType(false);
        setInfoDrawable(R.drawable.setting);
        setBackButtonVisible(false);
        postData(7);
        // Both header rows span the full grid width, so the banner and headline each take a row of
        // their own.
        headlineData = new HomeBean(2);
        headlineData.setSpanSize(column);
        headData = new HomeBean(1);
        headData.setSpanSize(column);

        advUtil = new AdvUtil(context, this);
        datalist = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(context, column);
        lvMain.setLayoutManager(manager);

        adapter = new HomeAdapter(context);
        adapter.setListener(this);
        adapter.setListData(datalist);

        // Each row's span is read from its own HomeBean, so every row must have its span size set
        // before the list is handed to lvMain.update.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return datalist.get(i).getSpanSize();//根据类型来判断
            }
        });
        lvMain.setAdapter(adapter);
        lvMain.setBackgroundWhite();
        lvMain.setItemClickListener(this);


        // Asks for a single permission, fine location, along with a rationale text. Only the
        // success callback does anything: it creates and starts the AMap locator. A denial leaves
        // DWADDRESS unchanged.
        List<PermissionBean> data = new ArrayList<>();
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.PermissionName = "android.permission.ACCESS_FINE_LOCATION";
        permissionBean.Remarks = "用于获取位置信息，允许后可以基于位置信息为您提供个性化服务，完整使用监督检查功能";
        data.add(permissionBean);

        PermissionsUtil.requestPermissions(this, new PermissionCallback() {
            @Override
            public void requestPermissionsSuccess() {
                locationUtil = new AMapLocationUtil(MainActivity.this, new AMapLocationUtil.OnLocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation amapLocation) {
                        String res = amapLocation.getAddress();
                        // The located address replaces DWADDRESS only when matchString accepts it,
                        // so an empty result keeps the earlier value.
                        if (AllUtil.matchString(res)) {
                            MyApplication.getInstance().setDWADDRESS(res);
                        }
                    }

                    @Override
                    public void onLocationError(int errorCode, String errorMsg) {

                    }
                });
                locationUtil.startLocation();

            }

            @Override
            public void denyNotRemindPermission(String[] deniedPermissions) {

            }

            @Override
            public void denyPermission(String[] deniedPermissions) {

            }
        }, data);
        // Runs whatever the permission outcome, since it queries the server by unit code rather
        // than by device position.
        ShowGpsDialog();
        Config.showLog("[>>业务流程:]当前页面：汽修首页-onCreate");

        // Both lookups are given empty callbacks here, so only their side effects inside
        // MyApplication matter to this screen.
        MyApplication.getInstance().queryFixItemData(new Runnable() {
            @Override
            public void run() {
            }
        });
        MyApplication.getInstance().queryCertificateType(new MyApplication.CallBackDataListener() {
            @Override
            public void onCallBackData(List<KeyValueBean> certificateType) {

            }
        });
    }


    /**
     * 请求广告信息
     */
    private void requestHomeAdInfos() {
        // Preloads every ad image with Glide. AdActivity opens once, when the request whose model
        // string equals the last item's img finishes, whether it loaded or failed. For ads A, B, C
        // only C's completion opens it, but an earlier ad with the same URL as C would open it
        // too. Returning true stops Glide from passing the event to a target.
        ADRequestTask.requestAdInfos("2").subscribe(new Observer<ArrayList<ADInfo>>() {
            @Override
            public void onCompleted() {
                Log.d("XXX", "ADRequestTask onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(final ArrayList<ADInfo> adInfos) {
                // 请求加载完成回调
                if (!adInfos.isEmpty()) {
                    // 预下载广告图片
                    String latestAdUrl = adInfos.get(adInfos.size() - 1) != null ? adInfos.get(adInfos.size() - 1).img : "";
                    for (final ADInfo adInfo : adInfos) {
                        final String lastestUrl = latestAdUrl;
                        Glide
                                .with(Utils.getApp())
                                .load(adInfo.img)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        Log.d("XXX", "MainActivity onLoadFailed: ");
                                        if (TextUtils.equals(String.valueOf(model), lastestUrl)) {
                                            AdActivity.startActivity(MainActivity.this, adInfos);
                                        }
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Log.d("XXX", "MainActivity onResourceReady: ");
                                        if (TextUtils.equals(String.valueOf(model), lastestUrl)) {
                                            AdActivity.startActivity(MainActivity.this, adInfos);
                                        }
                                        return true;
                                    }
                                }).preload(SizeUtils.dp2px(300), SizeUtils.dp2px(400));
                    }
                }
            }
        });
    }

    /**
     * Dismisses the two dialogs this screen may have shown, plus the Api dialog, before the window
     * goes away.
     */
    @Override
    protected void onDestroy() {
        Api.getInstance().closeDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Asks the server about the unit's stored coordinates. When is_contain is 0 it offers a dialog
     * that opens EntInfo2Activity with page 2. The isFinishing check stops the dialog from showing
     * on an activity that is closing.
     */
    private void ShowGpsDialog() {
        Subscriber<LatLngInfo> subscriber = new Subscriber<LatLngInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LatLngInfo latLngInfo) {
                if (latLngInfo.is_contain == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("企业信息未完善").setPositiveButton("点击前往", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, EntInfo2Activity.class);
                            intent.putExtra("page", 2);
                            startActivity(intent);
                        }
                    });
                    alertDialog = builder.create();
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                }
            }
        };
        AppJdcOcrMenuTask.getLatLngByDwcode().subscribe((Observer<? super LatLngInfo>) subscriber);
    }

    void btnInfo() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the order list and hides the unread badge right away. postData(6) shows the badge
     * again on a later resume if new orders remain.
     */
    void llUnreadOrder() {
        MyOrderActivity.actionStart(context);
        llUnreadOrder.setVisibility(View.GONE);
    }

    /**
     * Sets the title to the decrypted unit name, or "首页" when that is blank. It then requests the
     * banner, headline and icon data. onRefresh and both getURLV2 callbacks call it as well.
     */
    @Override
    public void initData() {
        String data = FJGAEncrypt.decrypt(getSelfValue(MyApplication.getInstance(this).getDWNAME()));
        setPageTitle(!matchString(data) ? "首页" : data);
        postData(1);
        postData(2);
        postData(3);
    }

    /**
     * 请求事件
     */
    @Override
    public void postData(int type) {
        // Maps a request code to a call. Answers come back tagged ("banner", "headline", "icon",
        // "overdate", "count" and "qccount"), except those of 6, 7 and 8, which use their own
        // handling. Unknown codes do nothing.
        switch (type) {
            case 1:
                getApi().getHomeBanner(context, this, "banner");
                break;
            case 2:
                getApi().getHomeHeadline(context, this, "headline");
                break;
            case 3:
                getApi().getIconConfig(context, this, "icon");
                break;
            case 4:
                Api.getInstance().getFeeOverDate(this, this, "overdate");
                break;
            case 5:
                // Code 5 sends two requests. Their answers set the badge counts on the icons with
                // native_type "10" and "15".
                Api.getInstance().getRepairRegistList(this, this, "count");
                Api.getInstance().queryQuCheInfo(this, this, "qccount");
                break;
            case 6:
                RetrofitUtl.getInstance().getMyHomePage(this, new ResultListener<BaseResponse<MyHomePageBean>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<MyHomePageBean> dateBean) {
                        LogUtils.d("未读订单", "" + dateBean);
                        // order_new is parsed as an integer, and any value above 0 shows the
                        // unread-order bar.
                        if (Integer.valueOf(dateBean.result.getOrder_new()) > 0) {
                            llUnreadOrder.setVisibility(View.VISIBLE);
                        } else {
                            llUnreadOrder.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case 7:
                // Runs UpdateInfoTask on the shared fixed thread pool, with a position-data bean
                // built without a payload object.
                new UpdateInfoTask(context).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                        MyApplication.getAppPosDataBeanInstance(context, null));
                break;
            case 8:
                Api.getInstance().getSetingInfo(context);
                break;
        }
    }

    /**
     * Called for banner taps. The object is cast to BannerBean, and AdInfoActivity opens only when
     * the item has a non-empty webUrl.
     */
    @Override
    public void onAction(Object object, int position) {
        BannerBean item = (BannerBean) object;
        if (isNotNull(item) && matchString(item.getWebUrl())) {
            Intent intent = new Intent(context, AdInfoActivity.class);
            intent.putExtra("url", item.getWebUrl());
            startActivity(intent);
        }


    }

    /**
     * Only icon rows (item types 3 and 4) react. Each tap is passed to AdvUtil together with the
     * current expiry flag, and AdvUtil is created again if it is null.
     */
    @Override
    public void onItemClick(Object object, int position) {
        HomeBean model = (HomeBean) object;
        LogUtils.i("点击", model.getItemType(), String.valueOf(model.getDataModel()));
        if (model.getItemType() == 4 || model.getItemType() == 3) {

            if (isNotNull(advUtil)) {
                advUtil.control(model.getDataModel(), isOverDate);
            } else {
                advUtil = new AdvUtil(this, this);
                advUtil.control(model.getDataModel(), isOverDate);
            }

        }
    }


    /**
     * Single handler for every tagged answer, branching on TAG. It ends the pull-to-refresh state
     * on every call except the early returns that come after that step.
     */
    @Override
    public void getDataSuccess(Object object, String TAG) {
        //key
        if (AllUtil.matchString(TAG) && TAG.equals("keyStr")) {
            JSONObject jsonObject = (JSONObject) object;
            JSONArray ja = AllUtil.getJsonArrayValue(jsonObject, "dataList");
            // Goes on only when dataList holds exactly one entry. Its strkey becomes the global
            // key, is saved, and then getURLV2 runs initData.
            if (AllUtil.isNotNull(ja) && ja.length() > 0 && ja.length() == 1) {
                JSONObject jo = AllUtil.getJsonArrayItem(ja, 0);
                if (AllUtil.isNotNull(jo)) {
                    FJGAEncrypt.strKey = AllUtil.getJsonValue(jo, "strkey");
                    MyApplication.getInstance(this).setStrKey(FJGAEncrypt.strKey);
                    ProjectUtil.getURLV2(MainActivity.this, false, false, new ProjectUtil.OnURLV2BackListener() {
                        @Override
                        public void onURLV2Back() {
                            initData();
                        }
                    });
                }
            }

        }
        lvMain.refreshComplete();
        if (matchString(TAG) && TAG.equals("banner")) {
            JSONObject jsonObject = (JSONObject) object;
            JSONArray array = getBackArray(jsonObject);
            if (AllUtil.matchJsonArray(array)) {
                // This local list hides the field of the same name. It holds the banners, and the
                // refresh below uses this.datalist, where headData is already placed.
                List<BannerBean> datalist = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = AllUtil.getJsonArrayItem(array, i);
                    BannerBean bannerBean = new BannerBean();
                    bannerBean.setBannerId(getJsonValue(json, "id"));
                    bannerBean.setQuyu_code(getJsonValue(json, "quyu_code"));
                    bannerBean.setSort(getJsonValue(json, "sort"));
                    bannerBean.setRownum_(getJsonValue(json, "rownum_"));
                    bannerBean.setWebUrl(getJsonValue(json, "ad_pic_url"));
                    bannerBean.setImage_path(getJsonValue(json, "ad_pic_path"));
                    bannerBean.setIns_date(getJsonValue(json, "ins_date"));
                    bannerBean.setImage_id(getJsonValue(json, "image_id"));
                    datalist.add(bannerBean);
                }
                headData.setDataList(datalist);
                lvMain.update(this.datalist);
            }

            array.length();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        String currentTime = sdf.format(date);
        LogUtils.d("当前时间" + currentTime);
        if (matchString(TAG) && TAG.equals("headline")) {
            JSONObject JsonObject = (JSONObject) object;

            JSONArray JsonArray = getBackArray(JsonObject);
            LogUtils.d("gonggao-array", "" + JsonArray);
            LogUtils.d("gonggao-bean", "" + JsonObject);
            List<String> datalist = new ArrayList<>();
            // The headline list always starts with a fixed entry: the "处罚名单" title, id "22" and
            // the current year-month. Server items follow after it.
            datalist.add("处罚名单");
            List<String> IdList = new ArrayList<>();
            IdList.add("22");
            List<String> time_list = new ArrayList<>();
            time_list.add(currentTime);


            if (matchJsonArray(JsonArray)) {

                for (int i = 0; i < JsonArray.length(); i++) {
                    JSONObject json = getJsonArrayItem(JsonArray, i);
                    datalist.add(getJsonValue(json, "title"));
                    IdList.add(getJsonValue(json, "id"));
                    // Keeps only the part of ins_date before the first space, so a "day time"
                    // value is left with just its day part.
                    time_list.add(getJsonValue(json, "ins_date").split(" ")[0]);
                }
            }
            headlineData.setHeadDatalist(datalist);
            headlineData.setHeaderIds(IdList);
            headlineData.setHeadDatalist_time(time_list);
            lvMain.update(this.datalist);
        }
        if (matchString(TAG) && TAG.equals("icon")) {
            JSONArray array = getBackArray((JSONObject) object);
            if (AllUtil.matchJsonArray(array)) {
                datalist.clear();
                datalist.add(headData);

                int size = array.length();
                //动态设置第一次公告长度,前3个是两行
                adapter.setItemHigh((size - 3) / 2);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = AllUtil.getJsonArrayItem(array, i);
                    HomeBean bean = new HomeBean(3);
                    AdvBean model = new AdvBean();
                    model.setIcon_title(getJsonValue(json, "icon_title"));
                    model.setJump_type(getJsonValue(json, "jump_type"));
                    model.setNative_type(getJsonValue(json, "native_type"));
                    model.setImage_url(getJsonValue(json, "android_image_url"));
                    model.setWeb_url(getJsonValue(json, "web_url"));
                    model.setWeb_title(getJsonValue(json, "web_title"));
                    model.setIs_jump(getJsonValue(json, "is_jump"));
                    model.setAd_code(getJsonValue(json, "ad_code"));
                    bean.setDataModel(model);

                    bean.setSpanSize(1);
                    // Example with 5 icons: the rows become head, icon0, icon1, icon2, headline,
                    // icon3, icon4. With fewer than 3 icons the headline row is never added.
                    if (i < 3) {
                        bean.setSpanSize(column / 3);
                    } else {
                        bean.setSpanSize(column / 2);
                    }
                    datalist.add(bean);
                    if (i == 2) {
                        datalist.add(headlineData);
                    }
                }
                lvMain.update(datalist);
                // The badge counts are requested only after the icon rows exist, because those
                // answers look the rows up by native_type.
                postData(5);
                isFirstLoad = false;
            }
        } else if (AllUtil.matchString(TAG) && TAG.equals("count")) {
            JSONObject jsonObject = (JSONObject) object;
            JSONArray array = AllUtil.getJsonArrayValue(jsonObject, "dataList");
            if (!isNotNull(array)) {
                return;
            }
            // Sets the badge to the number of returned entries on the first row whose native_type
            // is "10", then stops. Rows without a data model, such as the headers, are skipped.
            for (HomeBean bean : datalist) {
                if (!isNotNull(bean.getDataModel())) {
                    continue;
                }
                if (matchString(bean.getDataModel().getNative_type()) && bean.getDataModel().getNative_type().equals("10")) {
                    AdvBean model = bean.getDataModel();
                    model.setDotNum(array.length());
                    lvMain.update(datalist);
                    break;
                }
            }
        } else if (AllUtil.matchString(TAG) && TAG.equals("qccount")) {
            JSONObject jsonObject = (JSONObject) object;
            JSONArray array = AllUtil.getJsonArrayValue(jsonObject, "dataList");
            if (!isNotNull(array)) {
                return;
            }
            // Same search as the "count" branch, but it targets native_type "15" for the "qccount"
            // answer.
            for (HomeBean bean : datalist) {
                if (!isNotNull(bean.getDataModel())) {
                    continue;
                }
                if (matchString(bean.getDataModel().getNative_type()) && bean.getDataModel().getNative_type().equals("15")) {
                    AdvBean model = bean.getDataModel();
                    model.setDotNum(array.length());
                    lvMain.update(datalist);
                    break;
                }
            }
        } else if (AllUtil.matchString(TAG) && TAG.equals("overdate")) {
            JSONObject jsonObject = (JSONObject) object;
            JSONArray array = AllUtil.getJsonArrayValue(jsonObject, "dataList");
            Log.d("Mainactivity服务费过期", "" + array);
            // Only the first entry is read. It sets the expiry flag and saves several server
            // switches to preferences under fixed keys, where other screens read them.
            if (AllUtil.isNotNull(array) && array.length() > 0) {
                JSONObject json = AllUtil.getJsonArrayItem(array, 0);
                String state = AllUtil.getJsonValue(json, "state");
                if (AllUtil.matchString(state) && state.equals("100")) {
                    isOverDate = false;
                } else {
                    isOverDate = true;

                }

                String image_three = AllUtil.getJsonValue(json, "add_imageinfo_state");
                SharePreferenceUtil.getInstance(this).set("IMAGE_THREE", image_three);
                Log.d("判断三张图片的", "判断三张图片的" + image_three);


                int isOldView = AllUtil.getJsonValue_int(json, "wx_need_part");
                SharePreferenceUtil.getInstance(this).set("IS_REPAIR_USE_OLD", isOldView);
                Log.d("Robin", "维修登记是否使用旧界面：" + isOldView);
                Log.d("Robin", "json: " + json);

                int isNewView = AllUtil.getJsonValue_int(json, "isnewsxqrcode");
                SharePreferenceUtil.getInstance(this).set("IS_BARCODE_USE_OLD", isNewView);
                Log.d("Robin", "二维码是否使用新界面：" + isNewView);

                int mosaic = AllUtil.getJsonValue_int(json, "data_mosaic");
                SharePreferenceUtil.getInstance(this).set("IS_MOSAIC", mosaic);
                Log.d("Robin", "是否脱敏：" + mosaic);


                int isInfoModify = AllUtil.getJsonValue_int(json, "iscqbzdz");
                SharePreferenceUtil.getInstance(this).set("IS_INFO_MODIFY", isInfoModify);
                Log.d("Robin", "是否跳转企业信息修改页面：" + isInfoModify);


                // A value of 1 shows a confirm dialog whose action opens EntInfo2Activity, passing
                // the same flag along.
                if (isInfoModify == 1) {
                    DialogUtil.showConfirmDialog(this, "提示",
                            "根据治安管理要求，各企业需使用标准地址。请您按要求完善标准地址信息，感谢配合！",
                            "确定", null, () -> {
                                Intent intent = new Intent(this, EntInfo2Activity.class);
                                intent.putExtra("isInfoModify", isInfoModify);
                                startActivity(intent);
                            });
                }


            }
        }
    }


    /**
     * Subscribes to the open-advert query with code 2. A stream ad returns early, and no other
     * result triggers any action here.
     */
    private void requestKSAd(int weight) {
        Observer<AppQueryOpenAdvertInfo> observer = new Observer<AppQueryOpenAdvertInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(AppQueryOpenAdvertInfo appQueryOpenAdvertInfo) {
                if (appQueryOpenAdvertInfo.isStreamAd()) {
                    return;
                }
            }
        };
        AppJdcOcrMenuTask.appQueryOpenAdvert(2).subscribe(observer);
    }

    private void requestMjAd(int weight) {
        if (weight > 0) {
            List<BannerBean> list;
            if (datalist.isEmpty()) {
                list = new ArrayList<>();
                HomeBean headData1 = new HomeBean(1);
                headData.setDataList(list);
                datalist.add(headData1);
            } else {
                list = datalist.get(0).getDataList();
                if (list == null) {
                    list = new ArrayList<>();
                }
            }
            for (int i = 0; i < weight; i++) {
                BannerBean ks = new BannerBean();
                ks.setWebUrl("mj://mjad.com");
                list.add(ks);
            }
        }
        lvMain.post(new Runnable() {
            @Override
            public void run() {
                lvMain.update(datalist);
            }
        });
    }

    /**
     * Only logs the remaining count.
     */
    private void requestAd(int baidu, int left) {
        Log.i("KS_AD_SDK", "requestAd left=" + left);
    }


    /**
     * Ends the refresh state. Of all failures, only an "overdate" failure has an effect: the
     * server message is shown in the blocking expiry dialog.
     */
    @Override
    public void getDataFailure(String result, String TAG) {
        lvMain.refreshComplete();
        if (matchString(TAG) && TAG.equals("icon")) {

        }
        if (matchString(TAG) && TAG.equals("overdate")) {
            overdateWindow(result);
        }

    }

    /**
     * 服务费过期提示
     *
     * @param result
     */
    public void overdateWindow(String result) {
        // Builds a dialog that cannot be cancelled. Confirming it logs the user out and replaces
        // this screen with LoginActivity.
        View view =
                LayoutInflater.from(context).inflate(R.layout.alert_dialog_overdate, null);

        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(view)
                .setMessage(result)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // A failure to clear the cache is only printed, so the logout steps after
                        // it still run.
                        try {
                            ACache.get(new File(MyApplication.SDCARD_DATACACHE_PATH)).clear();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        MyApplication.GONGGAO_LIST.clear();   //清空公告列表
                        // The login flag is set to "no", and the stored id number is encrypted
                        // again before the login screen opens.
                        MyApplication.getInstance().setisLogin("no");

                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        //统一加上加密
                        MyApplication.getInstance().setIdNum(FJGAEncrypt.encrypt(MyApplication.getInstance().getIdNum()));
                        startActivity(intent);
                        finish();
                    }
                }).create();
        Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (btn != null) {
            btn.setBackgroundColor(context.getResources().getColor(R.color.sure_btn));
            btn.setTextColor(context.getResources().getColor(R.color.white));
            btn.setTextSize(18);
        }
        // The dialog is shown only when ActivityUtils allows it for this context.
        if (ActivityUtils.dialogCanShow(context)) {
            dialog.show();
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored key, only the key request is sent. Its answer then runs getURLV2 and
        // initData, but not the status requests sent in the other branch.
        if (TextUtils.isEmpty(MyApplication.getInstance(this).getStrKey())) {
            String type = "keyStr";
            Api.getInstance().getAppJdcGetKeyStr(this, this, type);
        } else {
            // Runs after the URL lookup: it refreshes the page, requests the dialog config,
            // expiry, unread orders and settings, and also the icon badge counts once the icons
            // exist.
            ProjectUtil.getURLV2(MainActivity.this, true, false, new ProjectUtil.OnURLV2BackListener() {
                @Override
                public void onURLV2Back() {
                    initData();
                    Api.getInstance().getCfdilog(MainActivity.this, MainActivity.this, "dialog");
                    postData(4);
                    postData(6);
                    postData(8);
                    if (!isFirstLoad) {
                        postData(5);
                    }
                    if (!isInitSdk) {
                        isInitSdk = true;
                        MyApplication.getInstance().initAfterPrivacy();
                    }
                }
            });
        }

        // The OCR settings request uses an empty subscriber, so its result is not used on this
        // screen.
        Subscriber<AppJdcOrcMenuBean> subscriber = new Subscriber<AppJdcOrcMenuBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppJdcOrcMenuBean o) {

            }
        };
        AppJdcOcrMenuTask.getOcrSettings().subscribe(subscriber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 11 expects an encrypted "uuid&timestamp" string. A missing part or an unparsable
        // date throws, which the outer catch turns into the "无法识别该二维码" toast.
        if (requestCode == 11
                && resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            String res = FJGAEncrypt.decrypt(bundle.getString("result"));
            try {
                String[] resStr = res.split("&");
                String uuid = resStr[0];
                String timeStampStr = resStr[1];

                String curDateStr = StringUtil.FormatDate(
                        new Date(), "yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date beginTime = null;
                Date endTime = null;
                try {
                    beginTime = format.parse(curDateStr);
                    endTime = format.parse(timeStampStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The age is in whole seconds. A timestamp 31 minutes old gives 1860 / 60 = 31 and
                // is rejected, while one 30 min 59 s old gives 30 and is accepted.
                long between = (beginTime.getTime() - endTime.getTime()) / 1000;
                long hour = between / 3600;
                // The code expires once more than 30 whole minutes have passed.
                if (between / 60 > 30) {
                    ToastUtil.toast(this, "二维码已过期");
                } else {
                    // A fresh code sends the uuid, the upper-cased id number and the decrypted
                    // unit name to SysLoginTask on the thread pool.
                    JdcwxAppSysBean jdcwxAppSysBean = new JdcwxAppSysBean();
                    jdcwxAppSysBean.setUuid(uuid);
                    jdcwxAppSysBean.setZjhm(MyApplication.getIdNum_decode().toUpperCase());
                    jdcwxAppSysBean.setDwname(FJGAEncrypt.decrypt(MyApplication
                            .getInstance(this).getDWNAME()));
                    AppDataBean dataBean = MyApplication.getAppDataBeanInstance(
                            this, jdcwxAppSysBean);
                    new SysLoginTask(this).executeOnExecutor(
                            MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);
                }
            } catch (Exception e) {
                ToastUtil.toast(this, "无法识别该二维码");
            }
            return;
        } else if (requestCode == 1
                && resultCode == RESULT_OK) { // 扫一扫
            // The raw scan text goes to AESDecryptTask, which is started from a new thread onto
            // the fixed pool.
            Bundle bundle = intent.getExtras();
            final String scanResult = bundle.getString("result");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AESDecryptBean model = new AESDecryptBean();
                    model.setKeyword(scanResult);
                    AppPosDataBean appPosDataBean = MyApplication.getAppPosDataBeanInstance
                            (context, model);
                    new AESDecryptTask(context).executeOnExecutor
                            (MyApplication.FIXED_THREAD_POOL_EXECUTOR, appPosDataBean);
                }
            }).start();
        }
        Bitmap photo = null;
        if (requestCode == 200
                && resultCode == RESULT_OK) {
            Uri uri = intent.getData();
            String imgpath_car = null;

            // Outside API levels 21 to 23, the file path is read from column 1 of the content
            // query's first row. On those three levels it comes from the URI path instead.
            int sdkVersion = Integer.valueOf(Build.VERSION.SDK);
            if (sdkVersion != 21 && sdkVersion != 22 && sdkVersion != 23) {
                Cursor cursor = getContentResolver().query(uri, null, null, null,
                        null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            imgpath_car = cursor.getString(1);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } else {
                imgpath_car = uri.getPath();
            }
            photo = BitmapFactory.decodeFile(imgpath_car);
            if (photo != null) {
                int nWinWidthNew = 500;
                int nWinHeightNew = 600;
                // Each side of the photo is divided by the integer factor from reckonThumbnail for
                // the 500×600 target. The result is Base64-encoded and uploaded, and the full-size
                // bitmap is recycled either way.
                int scale = ImageResizeUtil.reckonThumbnail(photo.getWidth(),
                        photo.getHeight(), nWinWidthNew, nWinHeightNew);
                Bitmap toPhoto = ImageResizeUtil.PicZoom(photo, photo.getWidth()
                        / scale, photo.getHeight() / scale);

                if (toPhoto != null) {
                    JdcwxAppUplodePhotoBean uplodePhotoBean = new JdcwxAppUplodePhotoBean();
                    uplodePhotoBean.setCar_file(Base64.encodeToString(StringUtil.bitmap2Bytes(toPhoto), Base64.DEFAULT));
                    new UplodePhotoTask(context).executeOnExecutor(
                            MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                            MyApplication.getAppDataBeanInstance(this, uplodePhotoBean));
                }
                photo.recycle();
            }
        }

        // For request 100, the extras are read but nothing more is done with them.
        if (100 == requestCode && RESULT_OK == resultCode) {
            String path = intent.getStringExtra("bitmap_path");
            String cphm = intent.getStringExtra("cph");
        }

    }

    /**
     * Baidu location callback. Like the AMap callback, it updates DWADDRESS only with a non-empty
     * address.
     */
    @Override
    public void getLocationSuccess(BDLocation location, int errorCode) {
        String res = location.getAddrStr();
        if (matchString(res)) {
            MyApplication.getInstance().setDWADDRESS(res);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the AMap helper, but only if the permission callback
        // has already created it.
        if (locationUtil != null)
            locationUtil.onRequestPermissionsResult(requestCode, grantResults);
    }
}
