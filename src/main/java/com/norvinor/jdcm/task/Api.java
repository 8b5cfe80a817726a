/*
 * Builds server requests for unit, login and settings data, and runs most of them as PostTask jobs
 * on MyApplication.FIXED_THREAD_POOL_EXECUTOR. Each request method fills a bean and wraps it with
 * MyApplication.getAppDataBeanInstance or getAppPosDataBeanInstance under an action name. Results
 * go back through the caller's GetDataSuccessListener, together with the caller's code string.
 * Unit-scoped queries read the stored DWCODE and pass it through FJGAEncrypt.decrypt, while the
 * login and password methods pass user input through FJGAEncrypt.encrypt. The singleton also keeps
 * the last DailogTask, so closeDialog only acts after getCfdilog has run.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;

import com.norvinor.jdcm.bean.CodeBean;
import com.norvinor.jdcm.bean.DailogBean;
import com.norvinor.jdcm.bean.JdcwxAppGetBaseInfoBean;
import com.norvinor.jdcm.bean.LicensBean;
import com.norvinor.jdcm.bean.LoginBean;
import com.norvinor.jdcm.bean.NormalPostBean;
import com.norvinor.jdcm.bean.ProvinceLoginInfoBean;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.OCRSettings;

import gawd.util.encrypt.FJGAEncrypt;

import org.json.JSONArray;
import org.json.JSONObject;

public class Api {
    /**
     * Shared instance that getInstance creates on first use and reuses after that.
     */
    public static Api api;

    public static Api getInstance() {
        // Creates the instance only when AllUtil.isNotNull reports false for api. The same
        // helper, returning true, guards dataList.length() in getSetingInfo below.
        if (!AllUtil.isNotNull(api)) {
            api = new Api();
        }
        return api;
    }

    /**
     * 分页获取本单位人员信息，每页10条
     */
    public void getUnRegistPersonList(Context context, int currentpage, GetDataSuccessListener callBack, String code) {
        NormalPostBean bean = new NormalPostBean();
        // The stored DWCODE goes through FJGAEncrypt.decrypt and then AllUtil.getSelfValue before
        // it is set; most of the unit-scoped queries below use the same chain.
        bean.setDwcode(AllUtil.getSelfValue(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE())));
        bean.setCurrentpage(currentpage);
        // Page size is always 10, so the caller moves through results only by changing
        // currentpage.
        bean.setPagesize(10);
        // "rhyzInfo" is the action name that the wrapper carries with the bean.
        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(context, "rhyzInfo", bean);

        // The code string goes into the task along with the listener; getSetingInfo shows a
        // listener checking this value to tell which request answered.
        PostTask postTask = new PostTask(context, dataBean, callBack, code);
        // All tasks here share one fixed pool, so several requests can run at once instead of one
        // after another.
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }


    /**
     * 获取待维修
     *
     * @param context
     * @param callBack
     */
    public void getRepairRegistList(Context context, GetDataSuccessListener callBack, String code) {
        NormalPostBean bean = new NormalPostBean();
        bean.setDwcode(AllUtil.getSelfValue(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE())));
        // Only dwcode is set, so the query covers the whole current unit.
        PostTask postTask = new PostTask(context, MyApplication.getAppDataBeanInstance(context, "appJdcwxQueryYuyueInfoNew", bean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }


    /**
     * 查询取车信息
     *
     * @param context
     * @param callBack
     */
    public void queryQuCheInfo(Context context, GetDataSuccessListener callBack, String code) {
        NormalPostBean bean = new NormalPostBean();
        bean.setDwcode(AllUtil.getSelfValue(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE())));
        PostTask postTask = new PostTask(context, MyApplication.getAppDataBeanInstance(context, "appJdcwxQueryYuyueQcInfo", bean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }


    /**
     * 查询单位状态
     *
     * @param context
     * @param callBack
     */
    public void getFeeOverDate(Context context, GetDataSuccessListener callBack, String code) {
        NormalPostBean bean = new NormalPostBean();
        bean.setDwcode(AllUtil.getSelfValue(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE())));
        PostTask postTask = new PostTask(context, MyApplication.getAppDataBeanInstance(context, "appJdcQueryDwState", bean),
                callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }


    /**
     * 不发请求，直接在主线程以空值回调
     */
    public void getBaiduOcrToken(Activity activity, GetDataSuccessListener successListener, String code) {
        // With a null activity the method returns without calling the listener, so the caller gets
        // neither success nor failure.
        if (activity == null) {
            return;
        }
        // runOnUiThread posts the callback to the main thread, so the listener runs on the UI
        // thread even when this method is called from a worker.
        activity.runOnUiThread(() -> {
            if (successListener != null) {
                // An empty string is the result value; the caller's code is passed back unchanged.
                successListener.getDataSuccess("", code);
            }
        });
    }


    /**
     * 获取首页图标管理信息
     *
     * @param context
     * @param callBack
     */
    public void getIconConfig(Context context, GetDataSuccessListener callBack, String code) {
        NormalPostBean bean = new NormalPostBean();
        // The bean is sent empty, with no unit or region code.
        PostTask postTask = new PostTask(context, MyApplication.getAppDataBeanInstance(context, "appJdcwxIconManage", bean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取滚动广告图
     *
     * @param context
     * @param callBack
     */
    public void getHomeBanner(Context context, GetDataSuccessListener callBack, String code) {
        NormalPostBean bean = new NormalPostBean();
        // The region code is read as stored and is not passed through FJGAEncrypt.decrypt, unlike
        // DWCODE.
        bean.setQuyu_code(AllUtil.getSelfValue(MyApplication.getInstance(context).getQuyuCode()));
        PostTask postTask = new PostTask(context, MyApplication.getAppDataBeanInstance(context, "appJdcwxAdvertisement", bean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }


    /**
     * 获取新闻通知
     *
     * @param context
     * @param callBack
     */
    public void getHomeHeadline(Context context, GetDataSuccessListener callBack, String code) {
        NormalPostBean bean = new NormalPostBean();
        bean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        PostTask postTask = new PostTask(context, MyApplication.getAppDataBeanInstance(context, "appJdcwxGonggaoList", bean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);

        // The bean is logged after the task has been started.
        LogUtils.d("listener", bean + "");
    }

    /**
     * 获取key字符串和key字典
     *
     * @param context  指定的上下文
     * @param callBack 回调
     */
    public void getAppJdcGetKeyStr(Context context, GetDataSuccessListener callBack, String code) {
        // The POS-style wrapper is built with a null payload, so the action name is the only
        // request-specific input.
        AppPosDataBean dataBean = MyApplication.getAppPosDataBeanInstance(context, "appJdcGetKeyStr", null);
        PostTask postTask = new PostTask(context, dataBean, callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取省份列表，坐标固定传0
     *
     * @param context
     * @param callBack
     */
    public void getProvinceList(Context context, GetDataSuccessListener callBack, String code) {
        JdcwxAppGetBaseInfoBean getBaseInfoBean = new JdcwxAppGetBaseInfoBean();
        // Latitude and longitude are always 0.00, so the list does not depend on where the device
        // is.
        getBaseInfoBean.setLatitude(0.00);
        getBaseInfoBean.setLongitude(0.00);
        PostTask postTask = new PostTask(context, MyApplication.getAppPosDataBeanInstance(context, "appLoginCenter", getBaseInfoBean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }

    /**
     * appProvinceLoginInfo
     * 根据省code获取省的详细信息
     */
    public void getProvinceInfo(Context context, String quyucode, GetDataSuccessListener callBack, String code) {
        ProvinceLoginInfoBean provinceLoginInfoBean = new ProvinceLoginInfoBean();
        // The province code comes from the caller and only passes through getSelfValue before it
        // is sent.
        provinceLoginInfoBean.setQuyu_code(AllUtil.getSelfValue(quyucode));
        PostTask postTask = new PostTask(context, MyApplication.getAppPosDataBeanInstance(context, "appProvinceLoginInfo", provinceLoginInfoBean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }

    /**
     * 查询设置的信息，是否需要人脸对比及对比峰值
     */
    public void getSetingInfo(Context context) {
        NormalPostBean data = new NormalPostBean();
        // An inline listener is used, so no caller gets these results; they are stored in the
        // application's info util instead.
        PostTask postTask = new PostTask(context, MyApplication.getAppDataBeanInstance(context, "appjdcRzhyCompare", data), new GetDataSuccessListener() {
            @Override
            public void getDataSuccess(Object object, String code) {
                AllUtil.printMsg(object);
                // The listener acts only on the "settingInfo" code, which this method passes as
                // the last argument below.
                if (AllUtil.matchString(code) && code.equals("settingInfo")) {
                    // The result is cast to JSONObject and read for a "dataList" array; if the
                    // array is missing or empty, no setting changes.
                    JSONArray dataList = AllUtil.getJsonArrayValue((JSONObject) object, "dataList");
                    if (AllUtil.isNotNull(dataList) && dataList.length() > 0) {
                        // Only the first element of dataList is read.
                        JSONObject arrayItem = AllUtil.getJsonArrayItem(dataList, 0);
                        String is_rzhy = AllUtil.getJsonValue(arrayItem, "is_rzhy");//"IS_RZHY": "是否开启人脸比对,0 为不开启   1 为开启",

                        String is_rzhy_score = AllUtil.getJsonValue(arrayItem, "rzhy_score_bd");//"IS_RZHY_SCORE": "百度峰值",
                        String IS_RZHY_SCORE_POS = AllUtil.getJsonValue(arrayItem, "rzhy_score");//"IS_RZHY_SCORE_POS": "pos峰值
                        String rzhy_score_percent = AllUtil.getJsonValue(arrayItem, "rzhy_score_percent");//pos峰值百分比

                        // These defaults, 80 and 70, stay in place when a score field fails
                        // matchString. For example, rzhy_score_bd "85" with rzhy_score missing
                        // gives scoreBd 85 and scorePOS 70.
                        int scoreBd = 80;//百度对比峰值
                        int scorePOS = 70;  //POS对比峰值
                        if (AllUtil.matchString(is_rzhy_score)) {
                            // Integer.valueOf throws NumberFormatException on text that is not a
                            // whole number, such as "85.5".
                            scoreBd = Integer.valueOf(is_rzhy_score);
                        }
                        if (AllUtil.matchString(IS_RZHY_SCORE_POS)) {
                            scorePOS = Integer.valueOf(IS_RZHY_SCORE_POS);
                        }
                        MyApplication.getInstance().getInfoutil().setCompareFaceValue_baidu(scoreBd);
                        MyApplication.getInstance().getInfoutil().setCompareFaceValue_pos_int(scorePOS);
                        // The percent string is stored as received; it has no default.
                        MyApplication.getInstance().getInfoutil().setCompareFaceValue_pos_double(rzhy_score_percent);

                        // Face comparison is switched on only when is_rzhy is exactly "1"; "0", an
                        // empty value or any other text turns it off.
                        MyApplication.getInstance().getInfoutil().setNeedCompareFace(AllUtil.matchString(is_rzhy) && is_rzhy.equals("1"));
                    }
                }
            }

            @Override
            public void getDataFailure(String errorMsg, String code) {
                // A failure is only logged, so the settings keep whatever values they held before.
                AllUtil.printMsg(code + "====" + errorMsg);
            }
        }, "settingInfo");
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param dwcode   单位代码
     * @param idcard   用户号码
     * @param oldpwd
     * @param newpwd
     * @param callBack
     */
    public void changePW(Context context, String dwcode, String idcard, String oldpwd, String newpwd,
                         GetDataSuccessListener callBack, String code) {
        // idcard, oldpwd and newpwd each go through getSelfValue, then FJGAEncrypt.encrypt, and
        // then getSelfValue again when set on the bean.
        idcard = FJGAEncrypt.encrypt(AllUtil.getSelfValue(idcard));
        oldpwd = FJGAEncrypt.encrypt(AllUtil.getSelfValue(oldpwd));
        newpwd = FJGAEncrypt.encrypt(AllUtil.getSelfValue(newpwd));
        LoginBean loginBean = new LoginBean();
        // dwcode is set as passed in and is not encrypted here, unlike the unit code in
        // loginShangHai.
        loginBean.setDwcode(dwcode);
        loginBean.setIdcard(AllUtil.getSelfValue(idcard));
        loginBean.setOldPassword(AllUtil.getSelfValue(oldpwd));
        loginBean.setNewPassword(AllUtil.getSelfValue(newpwd));
        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(context, "appJdcwxUpdatePassword", loginBean);
        // dwcode is copied onto the wrapper only when OCRSettings.showPassword() returns true.
        if (OCRSettings.showPassword()) {
            dataBean.setDwcode(dwcode);
        }
        PostTask postTask = new PostTask(context, dataBean, callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }


    /**
     * 构造车牌查询参数，只打印日志，不发请求
     */
    public void licenseplate(Context context, GetDataSuccessListener callBack, String code) {
        // Both fields take fixed literals; the bean is only logged, and callBack is never called.
        LicensBean data = new LicensBean();

        data.setV(AllUtil.getSelfValue("2.0.15"));
        data.setVin(AllUtil.getSelfValue("LBEHDAEB58Y038860"));
        LogUtils.d(data + "bbbbb");
    }

    /**
     * 根据单位代码和名称，查询本单位的信息是否需要弹窗显示
     */
    private DailogTask dailogTask;

    public void getCfdilog(Context context, GetDataSuccessListener callBack, String code) {
        String dwcode = FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE());
        String dwname = FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWNAME());
        DailogBean danweiInfo = new DailogBean();
        danweiInfo.setDwcode(AllUtil.getSelfValue(dwcode));
        danweiInfo.setDwname(AllUtil.getSelfValue(dwname));
        // A new DailogTask is made for each call. The wrapped request is passed as the execute
        // argument rather than to the constructor.
        dailogTask = new DailogTask(context);
        dailogTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR,
                MyApplication.getAppDataBeanInstance(context, "appcheckDwCfinfoIsShow", danweiInfo));
    }

    /**
     * 关闭dialog
     */
    public void closeDialog() {
        // Before the first getCfdilog call the field is null and nothing happens.
        if (dailogTask != null) {
            dailogTask.closeDialog();
        }
    }

    /**
     * 上海登录，单位代码、证件号和密码加密后提交
     *
     * @param context
     * @param danweicode
     * @param odrcode
     * @param pass
     * @param code
     */
    public void loginShangHai(Context context, String danweicode, String odrcode, String pass, GetDataSuccessListener callBack, String code) {
        // Each input goes through getSelfValue before FJGAEncrypt.encrypt, so all three are
        // encrypted before the bean is built.
        danweicode = FJGAEncrypt.encrypt(AllUtil.getSelfValue(danweicode));
        pass = FJGAEncrypt.encrypt(AllUtil.getSelfValue(pass));
        odrcode = FJGAEncrypt.encrypt(AllUtil.getSelfValue(odrcode));

        LoginBean loginBean = new LoginBean();
        loginBean.setDwcode(danweicode);
        loginBean.setIdnum(AllUtil.getSelfValue(odrcode));
        loginBean.setPassword(AllUtil.getSelfValue(pass));

        AppDataBean dataBean = MyApplication.getAppDataBeanInstance(context, "appJdcwxLoginShangHai", loginBean);
        // The encrypted unit code is also put on the wrapper itself, here without any condition.
        dataBean.setDwcode(danweicode);
        PostTask postTask = new PostTask(context, dataBean, callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }

    public void getDZIDCard(Context context, GetDataSuccessListener callBack, String code, String odrcode) {
        CodeBean codeBean = new CodeBean();
        // odrcode is set unchanged, with no getSelfValue or encryption.
        codeBean.setCode(odrcode);

        PostTask postTask = new PostTask(context, MyApplication.
                getAppDataBeanInstance(context, "appDZIDCard", codeBean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }

    public void getDZJSZ(Context context, GetDataSuccessListener callBack, String code, String odrcode) {
        CodeBean codeBean = new CodeBean();
        codeBean.setCode(odrcode);

        PostTask postTask = new PostTask(context, MyApplication.
                getAppDataBeanInstance(context, "appDZJSCard", codeBean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }

    public void getAppDZXSCard(Context context, GetDataSuccessListener callBack, String code, String odrcode) {
        CodeBean codeBean = new CodeBean();
        codeBean.setCode(odrcode);

        PostTask postTask = new PostTask(context, MyApplication.
                getAppDataBeanInstance(context, "appDZXSCard", codeBean), callBack, code);
        postTask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR);
    }
}
