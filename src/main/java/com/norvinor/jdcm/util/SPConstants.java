/*
 * Holds the key strings used to store and read local preference values, plus two short codes, "1"
 * and "2", that are not key-like. ProvinceServiceType is the key that
 * ServiceCodeUtils.provinceIsZuLin reads through SPUtils.
 */
package com.norvinor.jdcm.util;

public class SPConstants {

    public static final String PUSH_SWITCH_STATE = "my_push_switch_state";

    /**
     * 身份证扫描
     **/
    public static final String ID_CARD_MOUDLE_VALUE = "save_id_card_moudle_value";

    /**
     * 是否同意隐私协议
     **/

    public static final String AGREE_PRIVACY = "is_agree_privacy";

    /****
     * 高德地图定位服务
     *****/
    public static final String GPS_LNG = "Longitude";
    public static final String GPS_LAT = "Latitude";

    /**
     * 是否清空了输入车牌搜索车型时的上一次搜索值
     **/
    public static final String HAVE_CLEAR_CAR_BRAND = "have_clear_carBrand";

    public static final String AD_INFO_WLECOME = "1";
    public static final String AD_INFOS_HOME = "2";

    public static final String SHOW_PASSWORD_STRING = "show_password_string";


    /**
     * These URL keys and ProvinceServiceType are static but not final, so code can reassign them,
     * and later lookups then use the new key.
     */
    public static String APP_FORGET_PASSWORD_URL = "app_forget_password_url";
    public static String APP_OCR_PAY_RECHARGE_URL = "app_ocr_pay_recharge_url";
    public static String APP_OCR_PAY_STATEMENT_URL = "app_ocr_pay_statement_url";
    public static String APP_OCR_PAY_INTEGRAL_URL = "app_ocr_pay_integral_url";
    public static String APP_OCR_PAY_RESULT_URL = "app_ocr_pay_result_url";
    public static String ENT_COMPANY_PASSWORD_URL = "ent_company_password_url" ;


    /****
     * 公安部Api缓存字段
     *****/
    public static final String GONGAN_NAME = "gongan_name_string" ;
    public static final String GONGAN_CODE = "gongan_code_string" ;

    public static final String SAVE_IMG_COMPRESS_INFO = "save_img_compress_info";

    public static final String ORC_SETTINGS = "orc_settings";

    public static String ProvinceServiceType = "province_service_type";
}
