/*
 * Wraps camera capture and OCR for identity cards, vehicle licences, driving licences and number
 * plates, plus a face-comparison screen, on behalf of a host Activity. Each go/get method starts a
 * camera or face Activity with its own request code. The host must pass its onActivityResult
 * arguments on to onActivityResult, handleVehicleResult, handleDriverLicResult,
 * handleCarBrandResult and onFaceDetectBack, and each of these ignores codes that are not its own.
 * Every capture writes to the one file from FileUtil.getSaveFile, so results are read back from
 * that path rather than from the returned Intent. Recognised licence JSON is cached in fields that
 * the get_ accessors read, and outcomes go to listeners set through the constructor or the
 * setters.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSON;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.norvinor.jdcm.activity.baidu_ocr.FaceDetectExpActivity;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.i.BaiduDetectFaceResultListener;
import com.norvinor.jdcm.i.GetCarBrandListener;
import com.norvinor.jdcm.i.GetDriverLicListener;
import com.norvinor.jdcm.i.GetIdCardListener;
import com.norvinor.jdcm.i.GetVehicleListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.BaiduOcrTask;
import com.norvinor.jdcm.util.aiconstant.AIIDCardInfo;
import com.norvinor.jdcm.util.aiconstant.BaiduIDCardResponse;
import com.norvinor.jdcm.util.baiduocr.FileUtil;
import com.norvinor.jdcm.util.baiduocr.RecognizeService;

import gawd.util.encrypt.FJGAEncrypt;

import org.json.JSONObject;

import rx.Observer;

public  class GetIdCardInfoUtil {
    private Context context;
    private  boolean isInitSuccess;
    private GetIdCardListener listener;
    private GetDriverLicListener driverLicListener;
    private GetVehicleListener vehicleListener;
    private GetCarBrandListener carBrandListener;
    private BaiduDetectFaceResultListener detectFaceResultListener;


    private Activity activity;

    /**
     * Hold the words_result object of the latest successful driving-licence, vehicle-licence and
     * plate recognition. Each is overwritten by the next result and stays null until one arrives;
     * while null, the matching getters return an empty string.
     */
    private   JSONObject jsonDriverLic;
    private   JSONObject jsonVechile;
    private   JSONObject jsonCarBrand;
    /**
     * Request codes are all distinct, so every result handler can be handed every Activity result
     * and pick out only its own.
     */
    public final  static  int REQUEST_CODE_CAMERA=1102;
    public final  static  int REQUEST_CODE_FACE_DETECT=130;
    public final  static  int REQUEST_CODE_VEHICLE_LICENSE=120;
    public final  static  int REQUEST_CODE_DRIVING_LICENSE=121;
    public final  static  int REQUEST_CODE_LICENSE_PLATE=122;

    /**
     * Field names in the vehicle-licence words_result. The getters pick them by position, e.g.
     * index 4 is the plate number, 8 the vehicle identification code and 9 the vehicle type, so
     * reordering entries changes what each getter returns.
     */
    private  final  String[] vehicleKeys=new String[]{"品牌型号","发证日期","使用性质","发动机号码","号牌号码","所有人","住址","注册日期","车辆识别代号","车辆类型"};
    /**
     * Field names in the driving-licence words_result, read by position: index 0 is the licence
     * number, 3 the address and 5 the name.
     */
    private  final  String[]  driverKeys=new String[]{"证号","有效期限","准驾车型","住址","至","姓名","国籍","出生日期","性别","初次领证日期"};

    /**
     * The constructor initialises the native camera quality-control layer with the OCR licence. A
     * failure is only logged, so construction still succeeds and capture runs without that layer.
     */
    public GetIdCardInfoUtil(Context context, Activity activity, GetIdCardListener listener) {
        this.listener = listener;
        this.activity=activity;
        this.context = context;
        CameraNativeHelper.init(context, OCR.getInstance(context).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int i, Throwable throwable) {
                        String msg;
                        // Codes 10 to 12 get a readable message; any other code is logged as its
                        // number.
                        switch (i) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(i);
                                break;
                        }
                        AllUtil.printMsg("本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
    }

    /*****************************************************************************
     *********************************身份证*************************************
     *****************************************************************************/

    /**
     * 提取完身份证的正反面信息，需要退出当前activity时调用，以便释放模型
     */
    public  void  releaseCannera(){
        // Wrapped so an exception while releasing the native models is printed rather than thrown
        // into the Activity that is closing.
        try {
            CameraNativeHelper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 正面
     */

    public void getFrontSide() {
        // Front and back share REQUEST_CODE_CAMERA; onActivityResult tells them apart by the
        // KEY_CONTENT_TYPE extra that comes back in the result Intent.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 反面
     */
    public void getBackSide() {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    };

    /**
     * ********************************IDLLIB******************************
     */



    public  void initFaceDetectLib(){
        try {
            // Catches Throwable, not just Exception, so even an Error raised while loading the
            // face SDK is only printed and the caller carries on.
            FaceSDKManager.getInstance().initialize(context,"YOUR_FACE_LICENSE_ID","idl-license.face-android");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     *人脸识别
     */
    public  void  gotoDetectFace(String name,String num,String token){
        // Name and number pass through AllUtil.getSelfValue before being bundled; the token is
        // passed as given.
        Intent intent = new Intent(context, FaceDetectExpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name",AllUtil.getSelfValue(name));
        bundle.putString("num",AllUtil.getSelfValue(num));
        bundle.putString("token",token);
        intent.putExtras(bundle);
        // The literal 130 equals REQUEST_CODE_FACE_DETECT, which is the only code onFaceDetectBack
        // accepts.
        activity.startActivityForResult(intent,130);
    };
    public void onFaceDetectBack(int requestCode,int resultCode, Intent intent){
        if (requestCode == REQUEST_CODE_FACE_DETECT) {
            // Result code 100 carries a "score" extra and 101 means failure; any other code, or a
            // null Intent with 100, notifies nobody.
            if (resultCode == 100) {
                if(intent!=null){
                    String scoreText = intent.getStringExtra("score");
                    if(AllUtil.matchString(scoreText)){
                        // The score must be strictly above the configured threshold: with a
                        // threshold of 80, a score of 80.5 succeeds but 80 exactly goes to
                        // detectFaceFail. A score text that fails AllUtil.matchString also fails.
                        double score = AllUtil.toDouble(scoreText);
                        double baiduValue=MyApplication.getInstance().getInfoutil().getCompareFaceValue_baidu();
                       if(score>baiduValue){
                            if(AllUtil.isNotNull(detectFaceResultListener)){
                                detectFaceResultListener.detectFaceResult(true,score,"");
                            }
                        }else{
                            detectFaceFail();
                        }
                    }else{
                        detectFaceFail();
                    }

                }

            } else if (resultCode == 101) {
                detectFaceFail();
            }

        }
    };
    /**
     * Shows the failure toast and reports false with score 0.0 and the same message to the
     * listener, if one is set.
     */
    public  void  detectFaceFail(){
         String msg="人脸识别失败";
        AllUtil.tip(context,msg);
        if(AllUtil.isNotNull(detectFaceResultListener)){
            detectFaceResultListener.detectFaceResult(false,0.0,msg);
        }
    };

    /**
     * Handles only identity-card captures. Requires RESULT_OK and a non-null Intent; a missing or
     * unrecognised content type is dropped silently.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 final String module) {

        // 识别成功回调，身份证识别
        if (requestCode == REQUEST_CODE_CAMERA
                && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            String filePath = FileUtil.getSaveFile(context).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard("front", filePath, module);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard("back", filePath, module);
                }
            }
        }
    }

    /**
     * Reads the "is_pri_ocr" setting before each recognition, so changing the setting takes effect
     * on the next capture without restarting the screen.
     */
    private void recIDCard(final String idCardSide, final String filePath, final  String module) {


        AppJdcOcrMenuTask.requestOcrSettingByKey("is_pri_ocr").subscribe(new Observer<AppJdcOrcMenuBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // If the setting lookup fails, recognition still goes ahead, using the standard
                // endpoint.
                callOcrRecID(idCardSide,filePath,module,false);
            }
            @Override
            public void onNext(AppJdcOrcMenuBean appJdcOcrMenuBean) {
                // Only the exact string "1" selects the alternative endpoint; a null bean or any
                // other value keeps the standard one.
                boolean isPriOcr= appJdcOcrMenuBean != null && TextUtils.equals(appJdcOcrMenuBean.is_pri_ocr,"1");
                callOcrRecID(idCardSide,filePath,module,isPriOcr);
            }
        });

    }
    private void callOcrRecID(final String idCardSide,final String filePath,final  String module,final boolean isPriOcr){

        // Builds the server request. The image is sent encoded from the saved file, and the unit
        // name is decrypted from application storage first.
        AIIDCardInfo input=new AIIDCardInfo();
        input.sbtype="app_sfz";
        input.module=module;
        input.idcardimg=OcrImgUtils.getImgString(filePath) ;
        input.quyu_code=MyApplication.getInstance().getQuyuCode();
        input.dwname= FJGAEncrypt.decrypt(MyApplication.getInstance().getDWNAME());
        // Business code is the unit code followed by the current epoch milliseconds, e.g. unit
        // "A1" at 1700000000000 gives "A11700000000000", so repeated calls get different codes.
        input.ywcode=MyApplication.getInstance().getDWCODE()+System.currentTimeMillis();

        String uriString = isPriOcr ? "appBaiduAIIDCardInfoNew" : "appBaiduAIIDCardInfo";

        // The image type is the subtype of the MIME type guessed from the file extension:
        // "image/jpeg" gives "jpeg", and an unknown extension falls back to "image/png", giving
        // "png".
        String fileEx = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileEx);
        if(contentType==null){
            contentType = "image/png";
        }
        contentType = contentType.substring(contentType.indexOf("/")+1);
        input.imgType=contentType;


        // On error only a toast and a log line appear; the identity-card listener is not called.
        BaiduOcrTask.baiduRecognition(uriString,input).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
           String msg=e.getMessage();
                AllUtil.printMsg(msg);
                AllUtil.tip(context,msg);
            }

            @Override
            public void onNext(String s) {
                // Only the name and the ID number from the server response are copied into the SDK
                // result type, together with the side ("front" or "back") passed down from
                // onActivityResult.
                IDCardResult idCardResult=new IDCardResult();
                BaiduIDCardResponse baiduIDCardResponse = JSON.parseObject(s, BaiduIDCardResponse.class);
                //姓名
                Word word_name=new Word();
                word_name.setWords(baiduIDCardResponse.zjxm);
                idCardResult.setName(word_name);
            //身份证号码

                Word word_IdNumber=new Word();
                word_IdNumber.setWords(baiduIDCardResponse.zjhm);
                idCardResult.setIdNumber(word_IdNumber);
                idCardResult.setIdCardSide(idCardSide);
                handleResult(true,idCardResult);
            }
        });
    }

    // 百度ocr提取身份证结果处理（参数说明：是否提取成功，提取结果）
    private void handleResult(final  boolean isSuccess, final IDCardResult result) {
        // With a null activity nothing happens at all. Otherwise the check and the listener call
        // run on the UI thread, not on the Rx callback thread.
        if(AllUtil.isNotNull(activity)){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(AllUtil.isNotNull(result)){
                        // A result whose toString fails AllUtil.matchString is treated as a
                        // failure. The only caller passes isSuccess as true, so the else branch is
                        // reached only through other callers.
                        if(AllUtil.matchString(result.toString())){
                            if (isSuccess) {
                                if(AllUtil.isNotNull(listener)){
                                    listener.getResult(isSuccess,result);
                                }
                            } else {
                               onFail();
                            }
                        }else {
                            onFail();
                        }
                    }else {
                      onFail();
                    }
                }
            });
        }


    }
    /**
     * Only shows a toast; the listener is not told about the failure.
     */
    public  void onFail(){
        AllUtil.tip(context,"身份证识别失败");
    }

    /*****************************************************************************
     *********************************行驶证*************************************
     *****************************************************************************/
    /*****************************************************************************
     *********************************驾驶证*************************************
     *****************************************************************************/
    /**
     * 获取行驶证信息
     */
    public void goVEHICLE_LICENCE(){
        // Vehicle and driving licences both capture with the general content type; only the
        // request code tells them apart later.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_GENERAL);
        activity.startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
    }
    /**
     * 获取驾驶证信息
     */
    public void  goDriver_LICENCE(){
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(context).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_GENERAL);
        activity.startActivityForResult(intent, REQUEST_CODE_DRIVING_LICENSE);
    }
    /**
     * 获取车牌号信息
     */
    public void  goCar_Brand(){
        // Does nothing when the context is null, so no camera starts and no toast appears.
        if(context!=null){
            Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            activity.startActivityForResult(intent, REQUEST_CODE_LICENSE_PLATE);
            AllUtil.tip(context,"为了保证识别结果，请勿横屏");
        }

    }
    /**
     * The data Intent is not read; the image comes from the shared save file, and certtype is
     * passed through to the plate recogniser.
     */
    public void handleCarBrandResult(int requestCode,int resultCode, Intent data, String certtype){
        if (requestCode == REQUEST_CODE_LICENSE_PLATE
                && resultCode == Activity.RESULT_OK) {
            String filePath = FileUtil.getSaveFile(context).getAbsolutePath();
        RecognizeService.recLicensePlate(context, filePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                AllUtil.printMsg(result);
                StringBuffer carNum=new StringBuffer();
                JSONObject jsonObject = AllUtil.makeJson(result);
                LogUtils.d("最外层111",""+result);
                // A null response does nothing. A response without words_result shows the raw
                // response and reports failure, while an empty words_result object reports
                // nothing.
                if(AllUtil.isNotNull(result)){
                    if(AllUtil.isNotNull(jsonObject)&&jsonObject.has("words_result")){
                        JSONObject jsonObject_plat_result = AllUtil.getJsonObject(jsonObject, "words_result");
                        LogUtils.d("未识别到车牌号222",""+jsonObject_plat_result);

                        if(AllUtil.isNotNull(jsonObject_plat_result)){
                            // The plate object must be cached before the colour and number getters
                            // run, because they read jsonCarBrand rather than taking a parameter.
                            jsonCarBrand=jsonObject_plat_result;
                            String carColor=get_carbrand_color();
                            String carNumber=get_carbrand_number();
                            LogUtils.d("未识别到车牌号3333words",""+jsonObject_plat_result);
                            LogUtils.d("未识别到车牌号carNum3333",""+carNumber);
                            if(carBrandListener!=null){
                                carBrandListener.getCarBrandSuccess(true,carNumber,carColor,"");
                            }
                        }
                    }else {
                        String carNumber=get_carbrand_number();
                        AllUtil.tip(context,result);
                        if(carBrandListener!=null){
                            // The failure callback always carries empty number and colour and a
                            // fixed message.
                            carBrandListener.getCarBrandSuccess(false,"","","未识别到车牌号");

                        }
                    }
                }              }
        },certtype);

        }
    }
    /**
     * Same flow as the plate handler, but the response is cached in jsonVechile and five licence
     * fields go to the vehicle listener.
     */
    public void  handleVehicleResult(int requestCode,int resultCode,Intent data){
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE
                && resultCode == Activity.RESULT_OK) {
            String filePath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recVehicleLicense(context, filePath, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    JSONObject jsonObject = AllUtil.makeJson(result);
                    if(AllUtil.isNotNull(result)){
                        if(AllUtil.isNotNull(jsonObject)&&jsonObject.has("words_result")){
                            JSONObject jsonObject_vehicle_result = AllUtil.getJsonObject(jsonObject, "words_result");
                            LogUtils.d("行驶证结果处理",""+jsonObject_vehicle_result);
                            if(AllUtil.isNotNull(jsonObject_vehicle_result)){
                                jsonVechile=jsonObject_vehicle_result;
                                String cartype=get_vehicle_cartype();
                                String carNo=get_vehicle_carNo();
                                String vinNum=get_vehicle_vinNum();
                                String enginNum=get_vehicle_enginNum();
                                String carBrand=get_vehicle_carBrand();
                                // Brand/model is uppercased only when it passes
                                // AllUtil.matchString, so an empty value is passed on unchanged.
                                if(AllUtil.matchString(carBrand)){
                                    carBrand=carBrand.toUpperCase();
                                }
                                if(vehicleListener!=null){
                                    vehicleListener.getVehicleLicSuccess(cartype,carNo,vinNum,enginNum,carBrand);
                                }

                            }
                        }
                        else {
                            // A response without words_result is shown to the user as the raw
                            // string, and the listener is not called.
                            AllUtil.tip(context,result);
                        }
                    }

                }
            },"23");
        }
    }
    /**
     * Unlike the vehicle handler, this one first checks the raw string with AllUtil.matchString
     * before parsing it.
     */
    public void handleDriverLicResult(int requestCode,int resultCode,Intent data){
        if (requestCode == REQUEST_CODE_DRIVING_LICENSE
                && resultCode == Activity.RESULT_OK) {
            String filePath = FileUtil.getSaveFile(context).getAbsolutePath();
            RecognizeService.recDrivingLicense(context, filePath, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    AllUtil.printMsg(result);
                    if(AllUtil.matchString(result)){
                        JSONObject jsonObject = AllUtil.makeJson(result);
                        if(AllUtil.isNotNull(jsonObject)&&jsonObject.has("words_result")){
                            JSONObject driverObject_vehicle_result = AllUtil.getJsonObject(jsonObject, "words_result");
                            if(AllUtil.isNotNull(driverObject_vehicle_result)){
                                // Cached first, since the three getters below read jsonDriverLic.
                                jsonDriverLic=driverObject_vehicle_result;
                                String idNum=get_driverLic_idNum();
                                String name=get_driverLic_name();
                                String addr=get_driverLic_Addr();
                                if(driverLicListener!=null){
                                    driverLicListener.getDriverLicSuccess(idNum,name,addr);
                                }
                            }
                        }
                        else {
                            AllUtil.tip(context,result);
                        }
                    }

                    }
            },"4");
        }
    }
    /**
     * Reads the nested "words" value of a licence field. For example, {"住址":{"words":"ABC"}} with
     * key "住址" gives "ABC". A null object, a key that fails matchString, an absent key or a
     * missing "words" entry all give "".
     */
    public String getLicenceValue(JSONObject jsonObject,String key){
        String returnValue="";
        if(AllUtil.isNotNull(jsonObject)&&AllUtil.matchString(key)){
            if(jsonObject.has(key)){
                JSONObject key_result = AllUtil.getJsonObject(jsonObject, key);
                if(AllUtil.isNotNull(key_result)&&key_result.has("words")){
                 returnValue = AllUtil.getJsonValue(key_result, "words");

                }

            }
        }
        return  returnValue;
    }
    //驾驶证
    //证号",有效期限","准驾车型","住址","至","姓名","国籍","出生日期","性别","初次领证日期


    //姓名
    public String  get_driverLic_name(){
        String value="";
        if(jsonDriverLic!=null){
            // Position 5 of driverKeys is the name field.
            value=getLicenceValue(jsonDriverLic,driverKeys[5]);
        }
        return  value;}

    //身份证号码
    public String  get_driverLic_idNum(){
        String value="";
        if(jsonDriverLic!=null){

            // Position 0 of driverKeys is the licence number field.
            value=getLicenceValue(jsonDriverLic,driverKeys[0]);
        }
        return  value;
    };

//住址
    public String  get_driverLic_Addr(){
        String value="";
        if(jsonDriverLic!=null){
            // Position 3 of driverKeys is the address field.
            value=getLicenceValue(jsonDriverLic,driverKeys[3]);
        }

        return  value;
    }

    //车辆类型

    public String  get_vehicle_cartype(){
        String value="";

        if(jsonVechile!=null){
            // Position 9 of vehicleKeys is the vehicle type.
            value=getLicenceValue(jsonVechile,vehicleKeys[9]);
        }

        return  value;
    };

    //号牌号码
    public String  get_vehicle_carNo(){
        String value="";
        if(jsonVechile!=null){
            // Position 4 of vehicleKeys is the plate number.
            value=getLicenceValue(jsonVechile,vehicleKeys[4]);
        }
        return  value;
    };

    //车辆识别代码
    public String  get_vehicle_vinNum(){
        String value="";
        if(jsonVechile!=null){
            // Position 8 of vehicleKeys is the vehicle identification code.
            value=getLicenceValue(jsonVechile,vehicleKeys[8]);
        }
        return  value;
    }


    //发动机号码
    public String  get_vehicle_enginNum(){
        String value="";
        if(jsonVechile!=null){
            // Position 3 of vehicleKeys is the engine number.
            value=getLicenceValue(jsonVechile,vehicleKeys[3]);
        }
        return  value;
    }


    //品牌型号
    public String  get_vehicle_carBrand(){
        String value="";
        if(jsonVechile!=null){
            // Position 0 of vehicleKeys is the brand/model.
            value=getLicenceValue(jsonVechile,vehicleKeys[0]);

            LogUtils.d("新增车辆行--驶证识别",value);
        }
        return  value;
    }


    /*##############################车牌号结果处理################################*/

    //颜色
    public String  get_carbrand_color(){
        String value="";
        if(jsonCarBrand!=null){
            // Plate results keep "color" and "number" directly under words_result, not inside a
            // nested "words" object, so getCarBrandValue is used here instead of getLicenceValue.
            value=getCarBrandValue(jsonCarBrand,"color");
        }
        return  value;
    }
    //车牌号
    public String  get_carbrand_number(){
        String value="";
        if(jsonCarBrand!=null){
            value=getCarBrandValue(jsonCarBrand,"number");
        }
        return  value;
    }

    /**
     * Both the presence check and the read use the key after AllUtil.getSelfValue, so the two
     * always agree. A null object or an absent key gives "".
     */
    public String  getCarBrandValue(JSONObject jsonObject,String key){
        String values="";
        if(jsonObject!=null){
            if(jsonObject.has(AllUtil.getSelfValue(key))){
                values=AllUtil.getJsonValue(jsonObject,AllUtil.getSelfValue(key));
            }
        }
        return  values;
    }

    /**
     * Listeners stay null until set; every handler checks for null and then skips the callback, so
     * results arriving before registration are lost.
     */
    public void setDriverLicListener(GetDriverLicListener driverLicListener) {
        this.driverLicListener = driverLicListener;
    }

    public void setVehicleListener(GetVehicleListener vehicleListener) {
        this.vehicleListener = vehicleListener;
    }

    public void setCarBrandListener(GetCarBrandListener carBrandListener) {
        this.carBrandListener = carBrandListener;
    }

    public void setDetectFaceResultListener(BaiduDetectFaceResultListener detectFaceResultListener) {
        this.detectFaceResultListener = detectFaceResultListener;
    }
}
