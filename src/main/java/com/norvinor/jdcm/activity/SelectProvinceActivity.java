/*
 * Shows a searchable, letter-indexed list of provinces. When one is picked, it fetches that
 * province's details, stores its service addresses and keys, and returns the pick to the caller.
 * initPage wires the buttons and search box, then requests the list with postData(0).
 * getDataSuccess routes replies by tag: "data" fills the list through setProvinceList and
 * sortList, and "info" either applies a single record through initLoginInfo or offers several
 * records through showClientDialog. The last list text is cached under "province" and reused by
 * getDataFailure. A location fix only fills the located-province label, which can then be tapped
 * to pick the matching row.
 */
package com.norvinor.jdcm.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.norvinor.jdcm.activity.modelactivity.ModelActiviy;
import com.norvinor.jdcm.adapter.SelectProvinceAdapter;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.i.GetLocationSuccessListener;
import com.norvinor.jdcm.location.CitySortModel;
import com.norvinor.jdcm.location.EditTextWithDel;
import com.norvinor.jdcm.location.PinyinComparator;
import com.norvinor.jdcm.location.PinyinUtils;
import com.norvinor.jdcm.location.SideBar;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AMapLocationUtil;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.BaiduLocationUtil;
import com.norvinor.jdcm.util.SPConstants;
import com.norvinor.jdcm.util.SPUtilsProxy;
import com.norvinor.jdcm.util.SoftKey;
import com.google.gson.reflect.TypeToken;
import com.hhz.brvahlib.i.ItemClickListener;
import com.hhz.brvahlib.view.RefreshView;
import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionsUtil;
import com.evvario.permission.bean.PermissionBean;
import com.zakj.utilcode.base.util.SPUtils;

import hxl.commons.codec.binary.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own callback for location, network replies, row clicks and side-bar letter touches.
 * Each request passes this as the listener, and the reply's tag decides which branch runs.
 */
public class SelectProvinceActivity extends ModelActiviy implements GetLocationSuccessListener, GetDataSuccessListener, ItemClickListener, SideBar.OnTouchingLetterChangedListener {

    /**
     * These view fields are assigned by the subclass once the layout is set and are null until
     * then, so initPage must not run earlier.
     */
    EditTextWithDel etSearch;
    TextView tvRefreshBtn;
    TextView tvSelectedProvice;
    TextView tvLocationProvice;
    TextView tvLetterTip;
    TextView locationBtn;
    RefreshView lvMain;
    SideBar sideBar;

    /**
     * Distinct first letters for the side bar. Each add is guarded by contains(), so a repeat load
     * adds only new letters, and refreshing keeps earlier ones because the list is only recreated
     * in initList.
     */
    private ArrayList<String> letterList;
    /**
     * Full list from the last load, replaced rather than merged by each setProvinceList call, and
     * the source that every search filters.
     */
    private List<CitySortModel> datalist;
    /**
     * Buffer for search hits that is reused and cleared on each keystroke.
     */
    private List<CitySortModel> searchList;
    private SelectProvinceAdapter adapter;

    /**
     * Placeholder for the located-province label; tvLocationProvice() compares against it to tell
     * that no location has arrived yet.
     */
    private static final String UN_SELECT_PROVINCE = "未定位到省份";
    private BaiduLocationUtil baiduLocationUtil;

    /**
     * initList must run before postData(0) so the lists and adapter exist when rows arrive. The
     * search watcher installed by initData reads datalist only when text changes, so it can be
     * attached first.
     */
    public void initPage() {
        setPageTitle("定位");
        initListener();
        initData();
        initList();
        postData(0);
    }

    private void initListener() {
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location button asks for permission first; the label updates only if
                // permission is granted and a fix arrives.
                initLocation();
            }
        });
        tvRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击刷新，重新获取省份列表
                postData(0);
            }
        });
    }

    /**
     * Requests fine location with a reason text. Both denial callbacks are empty, so a refusal
     * leaves the label at its placeholder.
     */
    private void initLocation() {
        List<PermissionBean> list = new ArrayList<>();
        PermissionBean bean = new PermissionBean();
        bean.PermissionName = Manifest.permission.ACCESS_FINE_LOCATION;
        bean.Remarks = "用于获取位置信息，允许后可以基于位置信息为您提供个性化服务，完整使用监督检查功能";
        list.add(bean);
        PermissionsUtil.requestPermissions(this, new PermissionCallback() {

            @Override
            public void requestPermissionsSuccess() {
                intBaiduLocation();
            }

            @Override
            public void denyNotRemindPermission(String[] permissions) {

            }

            @Override
            public void denyPermission(String[] permissions) {

            }
        }, list);
    }


    /**
     * Starts a fix through AMapLocationUtil and writes the reported province into the
     * located-province label. onLocationError does nothing, so on error the label keeps its
     * previous text.
     */
    private void intBaiduLocation() {
        AMapLocationUtil aMapLocationUtil = new AMapLocationUtil(this, new AMapLocationUtil.OnLocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                String province = aMapLocation.getProvince();
                tvLocationProvice.setText(AllUtil.getSelfValue(province));
            }

            @Override
            public void onLocationError(int errorCode, String errorInfo) {

            }
        });
        aMapLocationUtil.startLocation();
    }


    /**
     * Creates fresh empty lists and binds a new adapter. It is called only from initPage; later
     * refreshes go through lvMain.update instead.
     */
    public void initList() {
        letterList = new ArrayList<>();
        datalist = new ArrayList<>();
        searchList = new ArrayList<>();

        lvMain.setLinearManager();
        adapter = new SelectProvinceAdapter();
        lvMain.setAdapter(adapter);
        lvMain.setItemClickListener(this);
        lvMain.setDivider();
    }

    /**
     * Shows the stored region name, or the placeholder when none is stored, then installs the live
     * filter on the search box.
     */
    @Override
    public void initData() {
        tvSelectedProvice.setText(
                matchString(MyApplication.getInstance(this).readShareProferences(this, "quyu_name")) ?
                        MyApplication.getInstance(this).readShareProferences(this, "quyu_name") :
                        "未定位到省份");
        tvLocationProvice.setText(UN_SELECT_PROVINCE);
        etSearch.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // Cleared first so that each keystroke filters the
                                                // full datalist afresh rather than narrowing the
                                                // previous hits.
                                                searchList.clear();
                                                if (TextUtils.isEmpty(s.toString())) {
                                                    lvMain.update(datalist);
                                                } else {
                                                    for (CitySortModel SortModel : datalist) {
                                                        String name = SortModel.getQuyu_name();
                                                        // A row matches when its name contains the query
                                                        // anywhere, ignoring case, or when the name's pinyin
                                                        // starts with the query. For example, "he" matches a
                                                        // name whose pinyin begins with "he" even though the
                                                        // name holds no Latin letters.
                                                        if (name.toUpperCase().indexOf(
                                                                s.toString().toUpperCase()) != -1
                                                                || PinyinUtils.getPingYin(name)
                                                                .toUpperCase()
                                                                .startsWith(
                                                                        s.toString()
                                                                                .toUpperCase())) {
                                                            searchList.add(SortModel);
                                                        }
                                                    }
                                                }

                                                // A non-empty query always replaces the list, even
                                                // when nothing matches.
                                                if (!TextUtils.isEmpty(s.toString())) {
                                                    // Sorted with the same comparator as the full list,
                                                    // so hits keep the letter order of the main list.
                                                    Collections.sort(searchList, new PinyinComparator());
                                                    lvMain.update(searchList);
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable editable) {

                                            }
                                        }
        );
    }


    /**
     * Only page 0 triggers a request. It clears the shared MyApplication.flag and asks for the
     * province list with tag "data"; the reply comes back to getDataSuccess or getDataFailure.
     */
    @Override
    public void postData(int p) {
        if (p == 0) {
            MyApplication.flag = false;
            getApi().getProvinceList(this, this, "data");
        }
    }

    /**
     * Dispatches by tag. "info" is the detail reply for a clicked province, "data" is the province
     * list, and any other tag is ignored.
     */
    @Override
    public void getDataSuccess(Object obj, String tag) {

        if (AllUtil.matchString(tag) && tag.equals("info")) {
            JSONObject jsonObject = (JSONObject) obj;
            JSONArray jsonArray = AllUtil.getJsonArrayValue(jsonObject, "dataList");
            if (AllUtil.isNotNull(jsonArray) && jsonArray.length() > 0) {
                // A single record is applied at once; with two or more, the user picks one in a
                // dialog. A missing or empty dataList does nothing and leaves the page open.
                if (jsonArray.length() == 1) {
                    JSONObject data = AllUtil.getJsonArrayItem(jsonArray, 0);
                    if (isNotNull(data)) {
                        String str = data.toString();
                        if (matchString(str)) {
                            CitySortModel sortModel = getGson().fromJson(str, CitySortModel.class);
                            if (isNotNull(sortModel)) {
                                // Sets "0" for a province with a single entry; showClientDialog
                                // sets "1" for several entries.
                                MyApplication.getInstance(context).setIsShowLoginChange("0");
                                initLoginInfo(sortModel);
                            }
                        }
                    }
                } else {
                    String str = jsonArray.toString();
                    if (matchString(str)) {
                        List<CitySortModel> list = getGson().fromJson(str, new TypeToken<List<CitySortModel>>() {
                        }.getType());
                        showClientDialog(list);
                    }
                }
            }
        }
        if (AllUtil.matchString(tag) && tag.equals("data")) {
            JSONObject jsonObject = (JSONObject) obj;
            // The list is kept as raw JSON text. A non-empty copy is cached under "province" so
            // getDataFailure can rebuild the list when a later request fails.
            String strList = AllUtil.getJsonValue(jsonObject, "dataList");
            Log.d("strList", strList + "");
            if (!TextUtils.isEmpty(strList)) {
                SPUtils.getInstance().put("province", strList);
            }
            // Called even for empty text; setProvinceList then does nothing, and the list already
            // shown stays.
            setProvinceList(strList);
        }
    }

    /**
     * Parses the JSON into datalist and tags each entry with the upper-case first letter of its
     * name's pinyin, collecting those letters for the side bar. It then sorts and shows the list.
     * An entry whose first letter is outside A–Z gets no sort letter, and nothing is added to the
     * side bar for it.
     */
    private void setProvinceList(String strList) {
        if (matchString(strList)) {
            datalist = getGson().fromJson(strList, new TypeToken<List<CitySortModel>>() {
            }.getType());
            if (matchList(datalist)) {
                for (CitySortModel cityName : datalist) {
                    String pinyin = PinyinUtils.getPingYin(getSelfValue(cityName.getQuyu_name()));
                    // A name whose pinyin comes out as "zhongqing" is filed under "C" rather than
                    // "Z".
                    if (pinyin.equals("zhongqing")) {
                        String letter = "C";
                        // 正则表达式，判断首字母是否是英文字母
                        if (letter.matches("[A-Z]")) {
                            cityName.setSortLetters(letter);
                            if (!letterList.contains(letter)) {
                                letterList.add(letter);
                            }
                        }
                    } else {
                        // For example, a pinyin of "beijing" gives "B".
                        String letter = pinyin.substring(0, 1).toUpperCase();
                        // 正则表达式，判断首字母是否是英文字母
                        if (letter.matches("[A-Z]")) {
                            cityName.setSortLetters(letter);
                            if (!letterList.contains(letter)) {
                                letterList.add(letter);
                            }
                        }
                    }
                }// 排序

                // Sorted so that the side bar lists its letters alphabetically; the side bar also
                // gets the tip view and this activity as its touch listener.
                Collections.sort(letterList);
                sideBar.setIndexText(letterList);
                sideBar.setTextView(tvLetterTip);
                sideBar.setOnTouchingLetterChangedListener(this);
                // sortList must run before the update so the rows appear in letter order with
                // their headers already flagged.
                sortList();

                lvMain.update(datalist);
            }
        }
    }

    //BASE64字符串解码
    public String getFromBASE64(String s) {
        // Returns null for null input or when decoding throws. The bytes are turned into text with
        // the platform default charset.
        if (s == null) return null;
        try {
            byte[] b = Base64.decodeBase64(s);
            return new String(b);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the chosen record's settings into preferences and the MyApplication singleton, then
     * closes the page with the record as the result. Most address and key fields are decoded
     * through getFromBASE64 first.
     */
    public void initLoginInfo(CitySortModel sortModel) {
        // The service code and the six page addresses below go to preferences undecoded. Only the
        // password-change and forgot-password addresses are replaced with an empty string when
        // null; the four payment addresses are passed as returned.
        String serviceCode = sortModel.getService_code();
        SPUtils.getInstance().put(SPConstants.ProvinceServiceType, serviceCode);
        //修改企业密码url
        SPUtilsProxy.put(SPConstants.ENT_COMPANY_PASSWORD_URL, sortModel.getEnt_company_password_url() == null ? "" : sortModel.getEnt_company_password_url());
        // 忘记密码url
        SPUtilsProxy.put(SPConstants.APP_FORGET_PASSWORD_URL, sortModel.getApp_forget_password_url() == null ? "" : sortModel.getApp_forget_password_url());
        // 积分充值url
        SPUtilsProxy.put(SPConstants.APP_OCR_PAY_INTEGRAL_URL, sortModel.getApp_ocr_pay_integral_url());
        // 账号充值url
        SPUtilsProxy.put(SPConstants.APP_OCR_PAY_RECHARGE_URL, sortModel.getApp_ocr_pay_recharge_url());
        // 支付结果查询url
        SPUtilsProxy.put(SPConstants.APP_OCR_PAY_RESULT_URL, sortModel.getApp_ocr_pay_result_url());
        // 交易流水url
        SPUtilsProxy.put(SPConstants.APP_OCR_PAY_STATEMENT_URL, sortModel.getApp_ocr_pay_statement_url());

        // The region name and code are stored as received, not decoded.
        MyApplication.getInstance(context).setQuyuName(getSelfValue(sortModel.getQuyu_name()));
        MyApplication.getInstance(context).setQuyuCode(getSelfValue(sortModel.getQuyu_code()));
        // The app key is decoded twice, once for the key pair and once for setAPPKEY, and both
        // calls receive the same text.
        MyApplication.getInstance(context)
                .putSecretKey(getSelfValue(getFromBASE64(sortModel
                                .getAppkey())),
                        getSelfValue(getFromBASE64(sortModel
                                .getSecretkey())));
        MyApplication.getInstance(context)
                .setAPPKEY(getSelfValue(getFromBASE64(sortModel
                        .getAppkey())));
        MyApplication.getInstance(context)
                .setUpdateUrl(getSelfValue(getFromBASE64(sortModel
                        .getUpdateUrl())));
        MyApplication.getInstance(context)
                .setUpdateProperty(getSelfValue(getFromBASE64(sortModel
                        .getUpdateProperty())));
        MyApplication.getInstance(context)
                .setURL(getSelfValue(getFromBASE64(sortModel
                        .getUrl())));
        MyApplication.getInstance(context)
                .setURLV2(getSelfValue(getFromBASE64(sortModel
                        .getUrl_v2())));
        MyApplication.getInstance(context)
                .setWEBURL(getSelfValue(getFromBASE64(sortModel
                        .getWebUrl())));
        // FZJG takes the undecoded region abbreviation. Several decoded values below skip
        // getSelfValue and pass getFromBASE64's result straight on, which is null when the field
        // is absent or fails to decode.
        MyApplication.getInstance(context)
                .setFZJG(getSelfValue(sortModel.getQuyu_jc()));
        // v2版警综互联接口
        MyApplication.getInstance(context).setPolice_check_url_v2(getSelfValue(getFromBASE64(sortModel.getPolice_check_url_v2())));
        // 食户自助--人员基本信息查询url
        MyApplication.getInstance(context).setSys_sh_police_check_url(getFromBASE64(sortModel.getSys_sh_police_check_url()));
        // 新企业信息入库链接
        MyApplication.getInstance(context).setEnt_register_url(getFromBASE64(sortModel.getEnt_register_url()));
        //食户自助--食品主要负责人或核心人员、主体负责人新旧关联表录入信息入库链接
        MyApplication.getInstance(context).setSys_sh_add_oper2_url(getFromBASE64(sortModel
                .getSys_sh_add_oper2_url()));
        // v2食品企业安全管理员基本信息入库链接
        MyApplication.getInstance(context).setAdd_ent_info_url_v2(getSelfValue(getFromBASE64(sortModel.getAdd_ent_info_url_v2())));
        // v2关键岗位人员信息(表)入库链接
        MyApplication.getInstance(context).setAdd_oper_url_v2(getSelfValue(getFromBASE64(sortModel.getAdd_oper_url_v2())));
        // v2食品主要负责人或核心人员、主体负责人新旧关联表录入信息入库链接
        MyApplication.getInstance(context).setAdd_ent_info2_url_v2(getSelfValue(getFromBASE64(sortModel.getAdd_ent_info2_url_v2())));
        /*** 新单位企业基本信息入库链接 */
        MyApplication.getInstance(context).setSys_add_ent_info2_url(getSelfValue(getFromBASE64(sortModel.getSys_add_ent_info2_url())));
        // v2食品人员资质关联表(模板维护部分)入库链接
        MyApplication.getInstance(context).setAdd_oper2_url_v2(getSelfValue(getFromBASE64(sortModel.getAdd_oper2_url_v2())));
        // 查询对某一食品企业所抽任务的地区主体，如果有两家则显示两家地区标识
        MyApplication.getInstance(context).setApp_ent_cftx_url_v2(getFromBASE64(sortModel.getApp_ent_cftx_url_v2()));
        // url_pos_api
        MyApplication.getInstance(context).setPos_ent_query_url(getFromBASE64(sortModel.getPos_ent_query_url()));
        // url_ent_query 获取企业邮箱和类别
        MyApplication.getInstance(context).setApp_ent_query_url(getFromBASE64(sortModel.getApp_ent_query_url()));

        // 图片路径Url
        MyApplication.getInstance(context).setLoad_image_url(getSelfValue(getFromBASE64(sortModel.getLoad_image_url())));
        // 返回所选省份并关闭页面
        goBack(sortModel);
    }

    /**
     * Lists each record's service name in a dialog titled with the selected province's label text,
     * and applies the tapped record. It first marks the province as having several entries with
     * "1".
     */
    public void showClientDialog(final List<CitySortModel> list) {
        // 标记该省有多条数据
        MyApplication.getInstance(context).setIsShowLoginChange("1");
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getService_name();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 设置Title标题
        builder.setTitle(tvSelectedProvice.getText().toString());
        // 设置列表显示，注意设置了列表显示就不要设置builder.setMessage()了，否则列表不起作用。
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                // The dialog index lines up with list because items was filled in the same order.
                CitySortModel model = list.get(index);
                MyApplication.getInstance(context).setApp_ent_cftx_url_v2(getFromBASE64(model.getApp_ent_cftx_url_v2()));
                // The client type is set to true only when the service name contains "租赁";
                // otherwise it is reset to false.
                if(AllUtil.isNotNull(model)&& AllUtil.matchString(model.getService_name())&&model.getService_name().contains("租赁")){
                    MyApplication.getInstance().setClientType(true);
                }else  MyApplication.getInstance().setClientType(false);
                // 选择相应端口
                initLoginInfo(model);
                // 关闭对话框
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sorts datalist in place and flags only the first entry of each letter group to show its
     * letter header; entries without a letter never show one. For example, sorted letters A, A, B
     * give the flags true, false, true.
     */
    public void sortList() {
        Collections.sort(datalist, new PinyinComparator());
        List<String> slist = new ArrayList<>();
        String s;
        for (CitySortModel sortModel : datalist) {
            s = sortModel.getSortLetters();
            if (matchString(s) && !slist.contains(s)) {
                slist.add(s);
                sortModel.setShowLetter(true);
            } else sortModel.setShowLetter(false);
        }
    }

    /**
     * After any failed request, whatever its tag, rebuilds the list from the cached JSON if one
     * exists. The error message itself is not shown.
     */
    @Override
    public void getDataFailure(String errorMsg, String tag) {
        String province = SPUtils.getInstance().getString("province");
        if (!TextUtils.isEmpty(province)) {
            setProvinceList(province);
        }
    }

    /**
     * Baidu location callback that, like the AMap path, only updates the located-province label.
     */
    @Override
    public void getLocationSuccess(BDLocation bdLocation, int quyuCode) {
        String province = bdLocation.getProvince();
        tvLocationProvice.setText(AllUtil.getSelfValue(province));
    }

    /**
     * Shows the picked name, then sets the Shanghai flag when the name contains "上海" or the code
     * is "31" or "99". It resets the client type and asks for that province's details with tag
     * "info". The page stays open until that reply is handled.
     */
    @Override
    public void onItemClick(Object obj, int pos) {
        CitySortModel sortModel = (CitySortModel) obj;
        if (sortModel == null) return;
        tvSelectedProvice.setText(getSelfValue(sortModel.getQuyu_name()));
        //设置是否是上海地区
        MyApplication.getInstance().getInfoutil().setShangHai(sortModel.getQuyu_name().contains("上海") || sortModel.getQuyu_code().equals("31") || sortModel.getQuyu_code().equals("99"));
        //不是企业租赁客户端
        MyApplication.getInstance().setClientType(false);
        getApi().getProvinceInfo(this, sortModel.getQuyu_code(), this, "info");
    }

    /**
     * With a record, returns its name and code under "name" and "code" with result code 100. With
     * null, it finishes without setting a result.
     */
    public void goBack(CitySortModel sortModel) {

        if (isNotNull(sortModel)) {
            Intent intent = new Intent();
            intent.putExtra("name", sortModel.getQuyu_name());
            intent.putExtra("code", sortModel.getQuyu_code());
            setResult(100, intent);
        }
        finish();
    }

    /**
     * Also routes through btnBack, which finishes without a result.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        btnBack();
    }

    void btnBack() {
        goBack(null);
    }

    /**
     * Scrolls to the first adapter row whose sort letter equals the touched letter. Nothing moves
     * when the letter is empty or no row carries it.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        if (matchString(s) && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                CitySortModel item = adapter.getItem(i);
                if (matchString(item.getSortLetters()) && item.getSortLetters().equals(s)) {
                    lvMain.getRecycleview().scrollToPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * Hides the keyboard tied to the search box each time the page is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SoftKey.closeSoft(etSearch, this);
    }

    /**
     * Tap handler for the located-province label. When real text is shown, every row whose name
     * equals it exactly is passed to onItemClick. With the placeholder or empty text, the
     * placeholder is shown as a tip instead.
     */
    void tvLocationProvice(){
        String s = AllUtil.getText(tvLocationProvice);
        if(matchString(s)&&!s.equals(UN_SELECT_PROVINCE)){
            if(isNotNull(adapter)&&adapter.getItemCount()>0){
                for (int i = 0;i<adapter.getItemCount();i++){
                    CitySortModel item = adapter.getItem(i);
                    if(matchString(item.getQuyu_name())&&s.equals(item.getQuyu_name())){
                        onItemClick(item,i);
                    }
                }
            }
        }else{tip(UN_SELECT_PROVINCE);}
    }
}
