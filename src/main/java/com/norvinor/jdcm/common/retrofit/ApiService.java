/*
 * Retrofit interface for the server's endpoints, each returning an RxJava 1 Observable that issues
 * the request once subscribed. Most calls are form-encoded POSTs that send user_id and quyu_code
 * as fields and parse the reply into BaseResponse<T>, whose state ResultListener checks.
 * getMaintainServiceDetail and getPaintServiceDetail post to the same path but parse the reply
 * into different beans. receiveOrder and answerQuestion send no quyu_code, and addDiscountInfo
 * sends dwcode where the others send user_id. In uploadImage, the escaped quotes in the part name
 * add filename="image" to the part's Content-Disposition, so the server receives that part as a
 * file.
 */
package com.norvinor.jdcm.common.retrofit;

import com.norvinor.jdcm.bean.AllEvaluateBean;
import com.norvinor.jdcm.bean.ApplyWithdrawBladeBean;
import com.norvinor.jdcm.bean.BankCardListBean;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.CarModelsBean;
import com.norvinor.jdcm.bean.DiscountInfoBean;
import com.norvinor.jdcm.bean.GetorderBean;
import com.norvinor.jdcm.bean.GroupBean;
import com.norvinor.jdcm.bean.InteractionBean;
import com.norvinor.jdcm.bean.MaintainServiceDetailBean;
import com.norvinor.jdcm.bean.MyAccountBean;
import com.norvinor.jdcm.bean.MyCompany;
import com.norvinor.jdcm.bean.MyHomePageBean;
import com.norvinor.jdcm.bean.OrderDetailBean;
import com.norvinor.jdcm.bean.OrderListBean;
import com.norvinor.jdcm.bean.PaintServiceDetailBean;
import com.norvinor.jdcm.bean.ServiceListBean;
import com.norvinor.jdcm.bean.UnReadBean;
import com.norvinor.jdcm.bean.UploadImageBean;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 接口服务
 *
 */

public interface ApiService {


    /**
     * 企业我的页面
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/api/company/jixiu-get-company")
    Observable<BaseResponse<MyCompany>> getMyCompany(@Field("user_id") String userId,
                                                     @Field("quyu_code") String quyuCode);

    /**
     * 重置提现密码
     *
     * @param userId
     * @param newPassword     新密码
     * @param confirmPassword 确认密码
     * @param code            验证码
     * @return
     */
    @FormUrlEncoded
    @POST("/api/income/reset-withdraw-password")
    Observable<BaseResponse> resetWithdrawPassword(@Field("user_id") String userId,
                                                   @Field("new_password") String newPassword,
                                                   @Field("confirm_password") String confirmPassword,
                                                   @Field("code") String code,
                                                   @Field("quyu_code") String quyuCode);

    /**
     * 重置提现密码 请求验证码
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/api/income/reset-sms")
    Observable<BaseResponse> sendResetPasswordSms(@Field("user_id") String userId,
                                                  @Field("quyu_code") String quyuCode);

    /**
     * 解绑银行卡
     *
     * @param userId     用户id
     * @param userCardId 绑定用户卡id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/statistics/delete-bank-card")
    Observable<BaseResponse> unbindBankCard(@Field("user_id") String userId,
                                            @Field("user_card_id") String userCardId,
                                            @Field("quyu_code") String quyuCode);

    /**
     * 修改银行卡
     *
     * @param userId     用户id
     * @param userCardId 绑定用户卡id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/statistics/update-bank-card")
    Observable<BaseResponse> modifyBankCard(@Field("user_id") String userId,
                                            @Field("user_card_id") String userCardId,
                                            @Field("card_holder") String cardHolder,
                                            @Field("phone") String phone,
                                            @Field("bank_card_no") String bankCardNo,
                                            @Field("bank_name") String bankName,
                                            @Field("bank_branch") String bankBranch,
                                            @Field("agreement") String agreement,
                                            @Field("card_positive") String cardPositive,
                                            @Field("card_back") String cardBack,
                                            @Field("quyu_code") String quyuCode);


    /**
     * 获取绑定银行卡 列表
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/statistics/user-bank-list")
    Observable<BaseResponse<BankCardListBean>> getAllBankCard(@Field("user_id") String userId,
                                                              @Field("quyu_code") String quyuCode);


    /**
     * 提现
     *
     * @param userId      用户id
     * @param password    支付密码
     * @param totalFee    提现金额
     * @param userCardId  用户绑定银行卡id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/income/apply-withdraw")
    Observable<BaseResponse> withdraw(@Field("user_id") String userId,
                                      @Field("password") String password,
                                      @Field("total_fee") String totalFee,
                                      @Field("user_card_id") String userCardId,
                                      @Field("quyu_code") String quyuCode);

    /**
     * 绑定银行卡
     *
     * @param userId       用户id
     * @param cardHolder   持卡人姓名
     * @param phone        银行卡的手机号
     * @param bankCardNo   银行卡号
     * @param bankName     开户行名称
     * @param bankBranch   支行名称
     * @param agreement    协议编号
     * @param cardPositive 身份证正面
     * @param cardBack     身份证反面
     * @return
     */
    @FormUrlEncoded
    @POST("/api/statistics/new-bank-card")
    Observable<BaseResponse> bindBankCard(@Field("user_id") String userId,
                                          @Field("card_holder") String cardHolder,
                                          @Field("phone") String phone,
                                          @Field("bank_card_no") String bankCardNo,
                                          @Field("bank_name") String bankName,
                                          @Field("bank_branch") String bankBranch,
                                          @Field("agreement") String agreement,
                                          @Field("card_positive") String cardPositive,
                                          @Field("card_back") String cardBack,
                                          @Field("quyu_code") String quyuCode);

    /**
     * 上传图片
     *
     * @param userId 用户id
     * @param model  模块
     * @return
     */
    @Multipart
    @POST("/api/image/upload")
    Observable<BaseResponse<UploadImageBean>> uploadImage(@Part("user_id") RequestBody userId,
                                                          @Part("image\"; filename=\"image\"") RequestBody file,
                                                          @Part("model") RequestBody model);

    /**
     * 创建一个分组
     *
     * @param userId    用户id
     * @param type      类型
     * @param brandId   品牌id
     * @param modelsIds 车型id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/service/create-groups")
    Observable<BaseResponse<GroupBean>> createGroup(@Field("user_id") String userId,
                                                    @Field("type") String type,
                                                    @Field("brand_id") String brandId,
                                                    @Field("model_ids") String modelsIds,
                                                    @Field("quyu_code") String quyuCode);

    /**
     * 编辑分组
     *
     * @param userId    用户id
     * @param g_id      编辑分组id
     * @param modelIds 车型id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/service/edit-groups")
    Observable<BaseResponse> editGroup(@Field("user_id") String userId,
                                       @Field("g_id") String g_id,
                                       @Field("model_ids") String modelIds,
                                       @Field("quyu_code") String quyuCode);

    /**
     * 保存价格
     *
     * @param userId 用户id
     * @param g_id   编辑分组id
     * @param data  json 数据
     * @return
     */
    @FormUrlEncoded
    @POST("/api/service/edit-groups-info")
    Observable<BaseResponse> editGroupInfo(@Field("user_id") String userId,
                                           @Field("g_id") String g_id,
                                           @Field("data") String data,
                                           @Field("quyu_code") String quyuCode);

    /**
     * 删除某个型号分组
     *
     * @param userId 用户id
     * @param g_id   分组id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/service/remove-group")
    Observable<BaseResponse> deleteGroup(@Field("user_id") String userId,
                                         @Field("g_id") String g_id,
                                         @Field("quyu_code") String quyuCode);


    /**
     * 查询分组数据
     *
     * @param userId 用户id
     * @param g_id   分组id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/service/service-groups-info")
    Observable<BaseResponse<MaintainServiceDetailBean>> getMaintainServiceDetail(@Field("user_id") String userId,
                                                                                 @Field("g_id") String g_id,
                                                                                 @Field("quyu_code") String quyuCode);

    /**
     * 查询分组数据
     *
     * @param userId 用户id
     * @param g_id   分组id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/service/service-groups-info")
    Observable<BaseResponse<PaintServiceDetailBean>> getPaintServiceDetail(@Field("user_id") String userId,
                                                                           @Field("g_id") String g_id,
                                                                           @Field("quyu_code") String quyuCode);

    /**
     * 分组列表
     *
     * @param userId 用户id
     * @param type   类型
     * @return
     */
    @FormUrlEncoded
    @POST("/api/service/service-groups")
    Observable<BaseResponse<ServiceListBean>> getServiceList(@Field("user_id") String userId,
                                                             @Field("type") String type,
                                                             @Field("quyu_code") String quyuCode);

    /**
     * 获取汽车车型
     *
     * @param userId  用户id
     * @param brandId 品牌id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/service/car-models")
    Observable<BaseResponse<CarModelsBean>> getCarModels(@Field("user_id") String userId,
                                                         @Field("brand_id") String brandId,
                                                         @Field("g_id") String g_id,
                                                         @Field("type") String type,
                                                         @Field("quyu_code") String quyuCode);

    /**
     * 车辆品牌
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/service/car-brands")
    Observable<BaseResponse<JsonObject>> getAllCarBrand(@Field("user_id") String userId,
                                                        @Field("quyu_code") String quyuCode);


    /**
     * 用户账户信息
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/income/my-balance")
    Observable<BaseResponse<MyAccountBean>> getMyAccount(@Field("user_id") String userId,
                                                         @Field("quyu_code") String quyuCode);


    /**
     * 提现记录
     *
     * @param userId 用户id
     * @param page 页码
     * @return
     */
    @FormUrlEncoded
    @POST("/api/income/apply-withdraw-list")
    Observable<BaseResponse<MyAccountBean.WithdrawListBean>> getWithdrawList(@Field("user_id") String userId,
                                                                             @Field("page") int page,
                                                                             @Field("quyu_code") String quyuCode);

    /**
     * 收入明细
     *
     * @param userId 用户id
     * @param page 页码
     * @return
     */
    @FormUrlEncoded
    @POST("/api/income/income-list")
    Observable<BaseResponse<MyAccountBean.IncomeListBean>> getIncomeList(@Field("user_id") String userId,
                                                                         @Field("page") int page,
                                                                         @Field("quyu_code") String quyuCode);

    /**
     * 我的订单 列表
     *
     * @param url 请求地址
     * @param userId 用户id
     * @param page 页号
     * @param per_page 每页条数
     * @return
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<OrderListBean>> getOrderList(@Url String url, @Field("user_id") String userId,
                                                         @Field("page") int page,
                                                         @Field("per_page") int per_page,
                                                         @Field("quyu_code") String quyuCode);

    /**
     * 我的订单详情
     *
     * @param userId 用户id
     * @param order_id 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/company-order-info")
    Observable<BaseResponse<OrderDetailBean>> getOrderDetail(@Field("user_id") String userId,
                                                             @Field("order_id") String order_id,
                                                             @Field("quyu_code") String quyuCode);

    /**
     * 主页面
     *
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/index")
    Observable<BaseResponse<MyHomePageBean>> getMyHomePage(@Field("user_id") String userId,
                                                           @Field("quyu_code") String quyuCode);

    /**
     * Plain GET to a URL chosen at call time. Retrofit resolves a relative URL against its base
     * URL, and an absolute one replaces it. The body comes back as a raw ResponseBody, so no
     * BaseResponse state check applies.
     */
    @GET
    Observable<ResponseBody> executeGet(@Url String url);

    /**
     * Form-encoded POST to a URL chosen at call time. Each entry in maps becomes a form field and
     * each entry in headers a request header. Retrofit fails the call if the field map holds a
     * null key or value. The raw body is returned unparsed.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> executePost(@Url String url, @FieldMap Map<String, String> maps, @HeaderMap Map<String, String> headers);

    /**
     * 查询对应的未读 推送消息数
     *
     * @param user_id 用户id
     * @param type    消息类型
     * @return
     */
    @FormUrlEncoded
    @POST("/api/get-notread-number")
    Observable<BaseResponse<UnReadBean>> getUnReadCount(@Field("user_id") String user_id,
                                                        @Field("type") int type,
                                                        @Field("quyu_code") String quyuCode);

    /**
     * 企业所有评论
     *
     * @param user_id   用户id
     * @param page      页码
     * @param per_page  每页数
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/company-comments")
    Observable<BaseResponse<AllEvaluateBean>> getAllEvaluate(@Field("user_id") String user_id,
                                                             @Field("page") int page,
                                                             @Field("per_page") int per_page,
                                                             @Field("quyu_code") String quyuCode);

    /**
     * 申请成为钣金
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/income/apply-withdraw-blade")
    Observable<BaseResponse<ApplyWithdrawBladeBean>> applyWithdrawBlade(@Field("user_id") String user_id,
                                                                        @Field("quyu_code") String quyuCode);

    /**
     * 领取单
     *
     * @param user_id  用户id
     * @param dwcode
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/order-union-search")
    Observable<BaseResponse<GetorderBean>> receiveOrder(@Field("user_id") String user_id,
                                                        @Field("payment_code") String payment_code, @Field("dwcode") String dwcode);

    /**
     * 领取单2
     *
     * @param user_id      用户id
     * @param order_id     订单id
     * @param payment_code
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/order-make-collections")
    Observable<BaseResponse> receive(@Field("user_id") String user_id,
                                     @Field("order_id") String order_id,
                                     @Field("payment_code") String payment_code,
                                     @Field("quyu_code") String quyuCode);

    /**
     * 签单2
     *
     * @param user_id      用户id
     * @param order_id     订单id
     * @param payment_code
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/order-sign")
    Observable<BaseResponse> receiveByOrderid(@Field("user_id") String user_id,
                                              @Field("order_id") String order_id,
                                              @Field("payment_code") String payment_code,
                                              @Field("quyu_code") String quyuCode);

    /**
     * 车主提问列表
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/api/interaction/question-list")
    Observable<BaseResponse<List<InteractionBean>>> getQuestionList(@Field("user_id") String userId,
                                                                   @Field("quyu_code") String quyuCode);

    /**
     * 回复问题
     *
     * @param interactionId
     * @param answer
     * @return
     */
    @FormUrlEncoded
    @POST("/api/interaction/answer-question")
    Observable<BaseResponse> answerQuestion(@Field("interaction_id") String interactionId,
                                            @Field("answer") String answer);

    /**
     * 获取 优惠券
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/api/discount/get-discount")
    Observable<BaseResponse<DiscountInfoBean>> getDiscountInfo(@Field("user_id") String userId,
                                                               @Field("quyu_code") String quyuCode);

    /**
     * 添加优惠券
     */
    @FormUrlEncoded
    @POST("/api/discount/add")
    Observable<BaseResponse> addDiscountInfo(@Field("dwcode") String dwcode,
                                             @Field("title") String title,
                                             @Field("content") String content,
                                             @Field("images") String imgIds,
                                             @Field("is_show") int isShow,
                                             @Field("quyu_code") String quyuCode);

    /**
     * 编辑优惠券
     */
    @FormUrlEncoded
    @POST("/api/discount/edit")
    Observable<BaseResponse> editDiscountInfo(@Field("user_id") String userId,
                                              @Field("discount_id") String discountId,
                                              @Field("title") String title,
                                              @Field("content") String content,
                                              @Field("images") String imgIds,
                                              @Field("is_show") int isShow,
                                              @Field("quyu_code") String quyuCode);

}
