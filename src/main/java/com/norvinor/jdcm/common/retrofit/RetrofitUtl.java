/*
 * Wraps the app's HTTP API in one lazily created shared instance that builds two Retrofit services
 * over a single OkHttp client, one decoding JSON with Gson and one handing back raw response
 * bodies. Most public methods read the logged-in user id from LoginUtil and, in most of them, the
 * region code from MyApplication's getQuyuCode, call the matching ApiService method, and pass the
 * resulting Observable and listener to commit. commit runs the request on the IO scheduler and
 * delivers results on the Android main thread. getRequest and postRequest use the raw-body service
 * instead, read the body into a string or a parsed first item, and subscribe through
 * RxUtils.toSubscribe.
 */
package com.norvinor.jdcm.common.retrofit;

import android.content.Context;
import android.util.Log;

import com.norvinor.jdcm.base.Config;
import com.norvinor.jdcm.bean.ResponseDataList;
import com.norvinor.jdcm.common.LoginUtil;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppSigeManager;
import com.google.gson.reflect.TypeToken;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Callers never construct this class; getInstance returns the one shared object, whose two
 * services are fixed when it is first built.
 */
public class RetrofitUtl {

    /**
     * Retrofit service whose responses are converted by Gson; used by every endpoint wrapper
     * through commit.
     */
    private ApiService mApiService;
    /**
     * Same ApiService interface built with the scalars converter; only getRequest and postRequest
     * use it, and both read the ResponseBody themselves.
     */
    private ApiService mApiServiceString;
    /**
     * Holds the single instance once getInstance has created it; stays null until the first call.
     */
    private static RetrofitUtl mInstance;
    /**
     * Value is in seconds and is applied only as the connect timeout, so read and write timeouts
     * keep OkHttp's own defaults.
     */
    public static final int DEFAULT_TIMEOUT = 5;

    /**
     * Logs every HTTP message at BODY level, meaning headers and bodies, both to logcat under tag
     * "test" and through Config.showLog with a "[HttpLog:]" prefix; it has effect only on a client
     * it is added to.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.d("test", "" + message);
            Config.showLog("[HttpLog:]".concat(message));
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the base
     * URL from Config.getHost is read once, at first use.
     */
    public static RetrofitUtl getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitUtl();
        }
        return mInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance; both Retrofit objects are
     * built here with the same client and base URL.
     */
    private RetrofitUtl() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Only the connect phase is capped, so a server that accepts the connection but answers
        // slowly is bounded by OkHttp's default read timeout instead.
        httpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // One built client is shared by both Retrofit objects below, so they share its connection
        // pool and timeout setting.
        OkHttpClient httpClients = httpClient.build();

        // JSON-converting service
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(httpClients)
                .baseUrl(Config.getHost())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        Retrofit mRetrofit = builder.build();
        // ApiService methods called through this service yield Gson-decoded objects, which commit
        // delivers to the listener.
        mApiService = mRetrofit.create(ApiService.class);

        // Plain-string service used for generic GET/POST requests
        Retrofit.Builder builderStr = new Retrofit.Builder()
                .client(httpClients)
                .baseUrl(Config.getHost())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        Retrofit mRetrofitStr = builderStr.build();
        // Because this service uses the scalars converter, executeGet and executePost return
        // ResponseBody, which the flatMap steps below turn into a string or a parsed item.
        mApiServiceString = mRetrofitStr.create(ApiService.class);
    }

    /**
     * Pattern shared by the endpoint wrappers: look up the user id and region code, build the
     * Observable, and hand it to commit with the listener acting as the subscriber.
     */
    public void getMyHomePage(Context context, ResultListener listener) {
        Observable result = mApiService.getMyHomePage(LoginUtil.getInstance().getUserId(context), MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    public void getUnReadCount(Context context, ResultListener listener){
        // Passes a fixed 2 as the second argument together with the user id and region code; the
        // request's meaning of that value is defined by ApiService.
        Observable result = mApiService.getUnReadCount(LoginUtil.getInstance().getUserId(context), 2, MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    public void getMyAccount(Context context, ResultListener listener) {
        Observable result = mApiService.getMyAccount(LoginUtil.getInstance().getUserId(context), MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    /**
     * Shares getServiceList with getPaintServiceList; only the type string differs, "maintain"
     * here and "metal_plate" there.
     */
    public void getMaintainServiceList(Context context, ResultListener listener) {
        Observable  result = mApiService.getServiceList(LoginUtil.getInstance().getUserId(context), "maintain", MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    public void getPaintServiceList(Context context, ResultListener listener) {
        Observable  result = mApiService.getServiceList(LoginUtil.getInstance().getUserId(context), "metal_plate", MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    /**
     * page is forwarded unchanged; no page size is sent, unlike getOrderList and getAllEvaluate,
     * which fix it at 10.
     */
    public void getIncomeList(Context context,int page, ResultListener listener) {
        Observable result = mApiService.getIncomeList(LoginUtil.getInstance().getUserId(context),page, MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    public void getWithdrawList(Context context,int page, ResultListener listener) {
        Observable result = mApiService.getWithdrawList(LoginUtil.getInstance().getUserId(context), page, MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    public void applyWithdrawBlade(Context context, ResultListener listener){
        Observable result = mApiService.applyWithdrawBlade(LoginUtil.getInstance().getUserId(context), MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    /**
     * bankId, password and amount are passed through as given; this method checks none of them, so
     * any validation is left to the caller or the server.
     */
    public void withdraw(Context context, String bankId, String withDrawPass, String withdrawMoney, ResultListener listener){
        Observable result = mApiService.withdraw(LoginUtil.getInstance().getUserId(context), bankId, withDrawPass, withdrawMoney, MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    /**
     * 获取所有银行卡
     * @param context
     * @param listener
     */
    public void getAllBankCard(Context context, ResultListener listener){
        Observable result = mApiService.getAllBankCard(LoginUtil.getInstance().getUserId(context), MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    /**
     * 设置修改银行卡
     * @param accountName
     * @param accountNumber
     * @param bank
     * @param bankBranch
     * @param provID
     * @param cityID
     * @param areaId
     * @param mobile
     * @param context
     * @param listener
     */
    public void bindBankCard(Context context, String accountName, String accountNumber, String bank,
                             String bankBranch, String provID, String cityID, String areaId, String mobile, ResultListener listener){
        Observable result = mApiService.bindBankCard(LoginUtil.getInstance().getUserId(context), accountName, accountNumber, bank, bankBranch, provID, cityID, areaId, mobile, MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    public void modifyBankCard(Context context, String accountId, String accountName, String accountNumber, String bank,
                             String bankBranch, String provID, String cityID, String areaId, String mobile, ResultListener listener){
        Observable result = mApiService.modifyBankCard(LoginUtil.getInstance().getUserId(context), accountId, accountName, accountNumber, bank, bankBranch, provID, cityID, areaId, mobile, MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    public void unbindBankCard(Context context, String accountId, ResultListener listener){
        Observable result = mApiService.unbindBankCard(LoginUtil.getInstance().getUserId(context), accountId, MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    /**
     * 发送修改提现密码的短信
     * @param context
     * @param listener
     */
    public void sendResetPasswordSms(Context context, ResultListener listener){
        Observable result = mApiService.sendResetPasswordSms(LoginUtil.getInstance().getUserId(context), MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    /**
     * 重设提现密码
     * @param context
     * @param badge
     * @param badge_code
     * @param paypass
     * @param listener
     */
    public void resetWithdrawPassword(Context context, String badge, String badge_code, String paypass, ResultListener listener){
        Observable result = mApiService.resetWithdrawPassword(LoginUtil.getInstance().getUserId(context), badge, badge_code, paypass, MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    public void getAllCarBrand(Context context, ResultListener listener){
        Observable result = mApiService.getAllCarBrand(LoginUtil.getInstance().getUserId(context), MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    /**
     * carBrand, carType and developDate are forwarded in that order to getCarModels along with the
     * user id and region code.
     */
    public void getCarModel(Context context, String carBrand, String carType, String developDate, ResultListener listener){
        Observable result = mApiService.getCarModels(LoginUtil.getInstance().getUserId(context), carBrand, carType, developDate, MyApplication.getInstance(context).getQuyuCode());
        commit(result, listener);
    }

    public void deleteGroup(Context context, String groupId, ResultListener listener) {
        Observable observable = mApiService.deleteGroup(LoginUtil.getInstance().getUserId(context), groupId, MyApplication.getInstance(context).getQuyuCode());
        commit(observable, listener);
    }

    public void createGroup(Context context, String remark, String name, String list, ResultListener listener) {
        Observable observable = mApiService.createGroup(LoginUtil.getInstance().getUserId(context), remark, name, list, MyApplication.getInstance(context).getQuyuCode());
        commit(observable, listener);
    }

    public void editGroup(Context context, String groupId, String remark, ResultListener listener) {
        Observable observable = mApiService.editGroup(LoginUtil.getInstance().getUserId(context), groupId, remark, MyApplication.getInstance(context).getQuyuCode());
        commit(observable, listener);
    }

    public void getMaintainServiceDetail(Context context, String id, ResultListener listener) {
        Observable dataObservable = mApiService.getMaintainServiceDetail(LoginUtil.getInstance().getUserId(context), id, MyApplication.getInstance(context).getQuyuCode());
        commit(dataObservable, listener);
    }

    public void getPaintServiceDetail(Context context, String id, ResultListener listener) {
        Observable dataObservable = mApiService.getPaintServiceDetail(LoginUtil.getInstance().getUserId(context), id, MyApplication.getInstance(context).getQuyuCode());
        commit(dataObservable, listener);
    }

    /**
     * 编辑网点信息
     * @param context
     * @param name
     * @param value
     * @param listener
     */
    public void editGroupInfo(Context context, String name, String value, ResultListener listener){
        Observable observable = mApiService.editGroupInfo(LoginUtil.getInstance().getUserId(context), name, value, MyApplication.getInstance(context).getQuyuCode());
        commit(observable, listener);
    }

    /**
     * Picks the endpoint path from index and requests page page with a fixed size of 10; for
     * example index 1 with page 3 requests the third page of "/api/order/company-list-inhand".
     */
    public void getOrderList(Context context, int index, int page, ResultListener listener){
        // Any index other than 0, 1 or 2 leaves url as null, and that null is passed on to
        // getOrderList unchanged.
        String url = null;
        if(index == 0){
            url = "/api/order/company-lists";
        }else if(index == 1){
            url = "/api/order/company-list-inhand";
        }else if(index == 2){
            url = "/api/order/company-list-complete";
        }
        Observable observable = mApiService.getOrderList(url ,LoginUtil.getInstance().getUserId(context), page, 10, MyApplication.getInstance(context).getQuyuCode());
        commit(observable, listener);
    }

    /**
     * 获取所有待评价
     * @param context
     * @param page
     * @param listener
     */
    public void getAllEvaluate(Context context, int page, ResultListener listener){
        // Uses the same fixed page size of 10 as getOrderList.
        Observable observable = mApiService.getAllEvaluate(LoginUtil.getInstance().getUserId(context), page, 10, MyApplication.getInstance(context).getQuyuCode());
        commit(observable, listener);
    }

    /**
     * 接收订单
     * @param context
     * @param orderId
     * @param listener
     */
    public void receiveOrder(Context context, String orderId, ResultListener listener){
        // The user id is read twice and passed as both the first and the last argument; no region
        // code is sent in this request.
        Observable observable = mApiService.receiveOrder(LoginUtil.getInstance().getUserId(context), orderId, LoginUtil.getInstance().getUserId(context));
        commit(observable, listener);
    }

    public void receive(Context context, String contactName, String contactPhone, ResultListener listener){
        Observable observable = mApiService.receive(LoginUtil.getInstance().getUserId(context), contactName, contactPhone, MyApplication.getInstance(context).getQuyuCode());
        commit(observable, listener);
    }

    public void receiveByOrderid(Context context, String orderId, String contactPhone, ResultListener listener){
        Observable observable = mApiService.receiveByOrderid(LoginUtil.getInstance().getUserId(context), orderId, contactPhone, MyApplication.getInstance(context).getQuyuCode());
        commit(observable, listener);
    }

    /**
     * 获取订单详情
     * @param context
     * @param orderId
     * @param listener
     */
    public void getOrderDetail(Context context, String orderId, ResultListener listener){
        Observable dataObservable = mApiService.getOrderDetail(LoginUtil.getInstance().getUserId(context), orderId, MyApplication.getInstance(context).getQuyuCode());
        commit(dataObservable, listener);
    }

    public void getQuestionList(Context context, ResultListener listener){
        Observable dataObservable = mApiService.getQuestionList(LoginUtil.getInstance().getUserId(context), MyApplication.getInstance(context).getQuyuCode());
        commit(dataObservable, listener);
    }

    /**
     * Takes no Context, so unlike the other wrappers it sends neither user id nor region code,
     * only the order id and answer.
     */
    public void answerQuestion(String orderId, String answer, ResultListener listener){
        Observable dataObservable = mApiService.answerQuestion(orderId, answer);
        commit(dataObservable, listener);
    }

    public void uploadImage(Context context, File file, ResultListener listener){
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), LoginUtil.getInstance().getUserId(context));
        RequestBody comment = RequestBody.create(MediaType.parse("text/plain"), "comment");
        // The file is read when OkHttp writes the request on the IO thread, so it must still exist
        // at that point and not only when this method runs.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        Observable dataObservable = mApiService.uploadImage(userId, fileBody, comment);
        commit(dataObservable, listener);
    }

    /**
     * 获取网点优惠活动信息
     * @param context
     * @param listener
     */
    public void getDiscountInfo(Context context, ResultListener listener){
        Observable dataObservable = mApiService.getDiscountInfo(LoginUtil.getInstance().getUserId(context), MyApplication.getInstance(context).getQuyuCode());
        commit(dataObservable, listener);
    }

    /**
     * 添加网站优惠活动信息
     * @param context
     * @param name
     * @param start_date
     * @param end_date
     * @param rate
     * @param listener
     */
    public void addDiscountInfo(Context context, String name, String start_date, String end_date, int rate, ResultListener listener){
        Observable dataObservable = mApiService.addDiscountInfo(LoginUtil.getInstance().getUserId(context), name, start_date, end_date, rate, MyApplication.getInstance(context).getQuyuCode());
        commit(dataObservable, listener);
    }

    /**
     * 编辑网点优惠活动信息
     * @param context
     * @param activity_id
     * @param name
     * @param start_date
     * @param end_date
     * @param rate
     * @param listener
     */
    public void editDiscountInfo(Context context, String activity_id, String name, String start_date, String end_date, int rate, ResultListener listener){
        Observable dataObservable = mApiService.editDiscountInfo(LoginUtil.getInstance().getUserId(context), activity_id, name, start_date, end_date, rate, MyApplication.getInstance(context).getQuyuCode());
        commit(dataObservable, listener);
    }


    /**
     * 获取我的企业
     * @param context
     * @param listener
     */
    public void getMyCompany(Context context, ResultListener listener){
        Observable dataObservable = mApiService.getMyCompany(LoginUtil.getInstance().getUserId(context), MyApplication.getInstance(context).getQuyuCode());
        commit(dataObservable, listener);
    }

    /**
     * Performs a GET on the given url through the raw-body service and emits the whole body as a
     * single string.
     */
    public void getRequest(String url, Subscriber subscriber) {
        Observable<String> observable = mApiServiceString.executeGet(url).flatMap(new Func1<ResponseBody, Observable<String>>() {
            @Override
            public Observable<String> call(ResponseBody responseBody) {
                // Defaults to empty so the variable is always assigned before the try block; on a
                // read failure the error return below replaces it.
                String result = "";
                try {
                    result = responseBody.string();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while reading the body becomes an onError for the subscriber
                    // rather than an empty-string result.
                    return Observable.error(e);
                }
                return Observable.just(result);
            }
        });
        // The subscriber receives the string only after RxUtils.toSubscribe has been applied to
        // the Observable; no subscription object is returned to the caller.
        RxUtils.toSubscribe(observable).subscribe(subscriber);
    }

    /**
     * Builds extra parameters from dataBean with AppSigeManager, posts them with map to url,
     * parses the body as a ResponseDataList and emits at most one item to the subscriber.
     */
    public void postRequest(String url, Map<String, String> map, AppDataBean dataBean, Subscriber subscriber) {
        Map<String, String> options = null;
        try {
            // Either exception is only printed; options then stays null and the check below ends
            // the method.
            options = AppSigeManager.urlParamsToMap(Utils.getApp(), dataBean);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When the parameters could not be built, the method returns without subscribing, so the
        // subscriber gets no onNext, onError or onCompleted.
        if (options == null) {
            return;
        }
        // options and map go to executePost as separate arguments; how each is placed in the
        // request is defined by ApiService.
        Observable<Object> observable = mApiServiceString.executePost(url, options, map).flatMap(new Func1<ResponseBody, Observable<?>>() {
            @Override
            public Observable<?> call(ResponseBody responseBody) {
                try {
                    // The body is read and parsed in one step; a read failure is an IOException
                    // and is turned into onError below.
                    ResponseDataList<?> dataList = GsonUtils.fromJson(responseBody.string(), new TypeToken<ResponseDataList<?>>(){}.getType());
                    // emit only the first item of a successful, non-empty response
                    if (dataList.state == 100 && !dataList.dataList.isEmpty()) {
                        // Example: state 100 with items [a, b] emits a; b is dropped.
                        return Observable.just(dataList.dataList.get(0));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
                // Reached when state is not 100 or the list is empty, for example state 100 with
                // no items, so the subscriber gets onNext(null) rather than an error.
                return Observable.just(null);
            }
        });
        // Subscribed through RxUtils.toSubscribe like getRequest, not through commit.
        RxUtils.toSubscribe(observable).subscribe(subscriber);
    }

    /**
     * Starts the request at once; the Subscription from subscribe is discarded, so the returned
     * Observable chain cannot be unsubscribed through this method.
     */
    public void commit(Observable o, Subscriber s) {
        // subscribeOn moves the network call off the calling thread, and observeOn posts onNext,
        // onError and onCompleted to the main thread, so listeners can update views directly.
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }


}
