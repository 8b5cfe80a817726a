/*
 * Carries one area's settings as received: names and codes, keys, a set of endpoint addresses, and
 * two fields for grouping the list by letter. Every field is a plain String or boolean reached
 * through a getter, a setter or both. Nothing here validates, decodes or combines the values.
 */
package com.norvinor.jdcm.location;

/**
 * 地区（省份）信息，字段名与服务器返回的 JSON 键相同（Gson 解析），URL 字段为 Base64。
 * sortLetters、showLetter 只用于列表的字母分组
 */
public class CitySortModel {

    /**
     * Field names must keep matching the response keys exactly, because the parser maps keys to
     * fields by name; renaming a field leaves it null after parsing.
     */
    private String quyu_name;
    private String quyu_code;
    private String quyu_jc;
    /**
     * appkey and secretkey are held as plain Strings on the object, the same as every other field.
     */
    private String appkey;
    private String secretkey;
    /**
     * webUrl, updateUrl and updateProperty are camelCase, unlike the other fields, so their
     * response keys must be camelCase too for them to be filled.
     */
    private String webUrl;
    private String updateUrl;
    private String updateProperty;
    /**
     * is_located and require_location stay strings, and any yes/no reading of them is left to the
     * code that uses them.
     */
    private String is_located;
    private String require_location;
    /**
     * The URL fields hold their values as received, and their getters return the stored string as
     * is, so any decoding happens in the caller.
     */
    private String url;
    /**
     * Each _v2 field is a separate key from its unsuffixed counterpart, as with url and url_v2,
     * and is filled only from its own key.
     */
    private String url_v2;
    private String police_check_url_v2;
    private String add_oper_url_v2;
    private String add_oper2_url_v2;
    private String add_ent_info_url_v2;
    private String add_ent_info2_url_v2;
    private String load_image_url;
    private String service_code;
    private String service_name;
    private String ent_company_password_url;
    private String app_forget_password_url;
    private String app_ocr_pay_integral_url;
    private String app_ocr_pay_recharge_url;
    private String app_ocr_pay_result_url;
    private String app_ocr_pay_statement_url;
    private String app_ent_cftx_url_v2;
    private String sys_sh_police_check_url;
    private String ent_register_url;
    private String sys_sh_add_oper2_url;
    private String sys_add_ent_info2_url;
    private String pos_ent_query_url;
    private String app_ent_query_url;
    /**
     * Null until setSortLetters is called or the response carries this key.
     */
    private String sortLetters;
    /**
     * False by default until setShowLetter(true) is called.
     */
    private boolean showLetter;

    /**
     * Getters and setters are plain field access with no copying or checks, so a setter overwrites
     * a parsed value and later getters see the change.
     */
    public String getQuyu_name() {
        return quyu_name;
    }

    public void setQuyu_name(String quyu_name) {
        this.quyu_name = quyu_name;
    }

    public String getQuyu_code() {
        return quyu_code;
    }

    public void setQuyu_code(String quyu_code) {
        this.quyu_code = quyu_code;
    }

    public String getQuyu_jc() {
        return quyu_jc;
    }

    public void setQuyu_jc(String quyu_jc) {
        this.quyu_jc = quyu_jc;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateProperty() {
        return updateProperty;
    }

    public void setUpdateProperty(String updateProperty) {
        this.updateProperty = updateProperty;
    }

    /**
     * is_located has only this setter, so the value can be stored but is not read back through
     * this class.
     */
    public void setIs_located(String is_located) {
        this.is_located = is_located;
    }

    public String getRequire_location() {
        return require_location;
    }

    public void setRequire_location(String require_location) {
        this.require_location = require_location;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_v2() {
        return url_v2;
    }

    public void setUrl_v2(String url_v2) {
        this.url_v2 = url_v2;
    }

    public String getPolice_check_url_v2() {
        return police_check_url_v2;
    }

    public void setPolice_check_url_v2(String police_check_url_v2) {
        this.police_check_url_v2 = police_check_url_v2;
    }

    public String getAdd_oper_url_v2() {
        return add_oper_url_v2;
    }

    public void setAdd_oper_url_v2(String add_oper_url_v2) {
        this.add_oper_url_v2 = add_oper_url_v2;
    }

    public String getAdd_oper2_url_v2() {
        return add_oper2_url_v2;
    }

    public void setAdd_oper2_url_v2(String add_oper2_url_v2) {
        this.add_oper2_url_v2 = add_oper2_url_v2;
    }

    public String getAdd_ent_info_url_v2() {
        return add_ent_info_url_v2;
    }

    public void setAdd_ent_info_url_v2(String add_ent_info_url_v2) {
        this.add_ent_info_url_v2 = add_ent_info_url_v2;
    }

    public String getAdd_ent_info2_url_v2() {
        return add_ent_info2_url_v2;
    }

    public void setAdd_ent_info2_url_v2(String add_ent_info2_url_v2) {
        this.add_ent_info2_url_v2 = add_ent_info2_url_v2;
    }

    public String getLoad_image_url() {
        return load_image_url;
    }

    public void setLoad_image_url(String load_image_url) {
        this.load_image_url = load_image_url;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getEnt_company_password_url() {
        return ent_company_password_url;
    }

    public void setEnt_company_password_url(String ent_company_password_url) {
        this.ent_company_password_url = ent_company_password_url;
    }

    public String getApp_forget_password_url() {
        return app_forget_password_url;
    }

    public void setApp_forget_password_url(String app_forget_password_url) {
        this.app_forget_password_url = app_forget_password_url;
    }

    public String getApp_ocr_pay_integral_url() {
        return app_ocr_pay_integral_url;
    }

    public void setApp_ocr_pay_integral_url(String app_ocr_pay_integral_url) {
        this.app_ocr_pay_integral_url = app_ocr_pay_integral_url;
    }

    public String getApp_ocr_pay_recharge_url() {
        return app_ocr_pay_recharge_url;
    }

    public void setApp_ocr_pay_recharge_url(String app_ocr_pay_recharge_url) {
        this.app_ocr_pay_recharge_url = app_ocr_pay_recharge_url;
    }

    public String getApp_ocr_pay_result_url() {
        return app_ocr_pay_result_url;
    }

    public void setApp_ocr_pay_result_url(String app_ocr_pay_result_url) {
        this.app_ocr_pay_result_url = app_ocr_pay_result_url;
    }

    /**
     * Has a getter but no setter, like app_ent_cftx_url_v2, pos_ent_query_url and
     * app_ent_query_url, so only parsing sets these four.
     */
    public String getApp_ocr_pay_statement_url() {
        return app_ocr_pay_statement_url;
    }

    public String getApp_ent_cftx_url_v2() {
        return app_ent_cftx_url_v2;
    }

    public String getSys_sh_police_check_url() {
        return sys_sh_police_check_url;
    }

    public void setSys_sh_police_check_url(String sys_sh_police_check_url) {
        this.sys_sh_police_check_url = sys_sh_police_check_url;
    }

    public String getEnt_register_url() {
        return ent_register_url;
    }

    public void setEnt_register_url(String ent_register_url) {
        this.ent_register_url = ent_register_url;
    }

    public String getSys_sh_add_oper2_url() {
        return sys_sh_add_oper2_url;
    }

    public void setSys_sh_add_oper2_url(String sys_sh_add_oper2_url) {
        this.sys_sh_add_oper2_url = sys_sh_add_oper2_url;
    }

    public String getSys_add_ent_info2_url() {
        return sys_add_ent_info2_url;
    }

    public void setSys_add_ent_info2_url(String sys_add_ent_info2_url) {
        this.sys_add_ent_info2_url = sys_add_ent_info2_url;
    }

    public String getPos_ent_query_url() {
        return pos_ent_query_url;
    }

    public String getApp_ent_query_url() {
        return app_ent_query_url;
    }

    /**
     * Returns null while the letters are unset, so code that sorts or groups by them meets null
     * for such entries.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isShowLetter() {
        return showLetter;
    }

    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
    }
}
