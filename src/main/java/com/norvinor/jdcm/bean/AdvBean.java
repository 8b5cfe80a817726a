/*
 * Advertisement entry with plain accessors plus a rule for the dot that shows a count. setDotNum
 * turns the dot on for a positive count. setNative_type turns it on for the native types "10" and
 * "3", or off when AllUtil.matchString rejects the type. Both setters touch the flag only in those
 * cases, so the final value depends on call order.
 */
package com.norvinor.jdcm.bean;

import com.norvinor.jdcm.util.AllUtil;

public class AdvBean {

    private String ad_code;                 //广告主键id
    private String web_url;                 //广告web_url,is_jump='0' or null -> 不跳转 ,is_jump='1' -> 跳转
    private String web_title;
    private String is_jump;
    private String native_type;             //安卓原生界面跳转对应号
    private String image_url;               //广告图片url
    private int web_has_parameter;          //web_url是否有自定义参数 等于0表示无自定义参数 等于1表示有自定义参数
    private String icon_title;
    private int use_icon;                   //0不显示icon 1 icon图标右上角 2 icon图标左上角 3 icon图标右下角 4 icon图标左下角
    private String template;
    private int is_login;                   //0不需要登陆，1需要登陆

    //原生(native://)功能细分
    private static final String ADV_NATIVE_GIVE_ADD_REC = "3";   //赠送累进记录


    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    private int sort;
    private String jump_type;

    public boolean isShowDotNum() {
        return isShowDotNum;
    }

    /**
     * Only setDotNum, setNative_type and setShowDotNum change this flag, and it starts false.
     */
    private boolean isShowDotNum;
    private int dotNum;

    public int getDotNum() {
        return dotNum;
    }

    /**
     * A count of zero or less leaves the flag as it was, so a dot switched on earlier stays on;
     * e.g. setDotNum(4) then setDotNum(0) still shows the dot.
     */
    public void setDotNum(int dotNum) {

        this.dotNum = dotNum;
        if (dotNum > 0) {
            setShowDotNum(true);
        }
    }

    /**
     * This is a direct override that bypasses both automatic rules, and the next setDotNum or
     * setNative_type call may change it again.
     */
    public void setShowDotNum(boolean showDotNum) {
        isShowDotNum = showDotNum;
    }

    public String getWeb_title() {
        return web_title;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getIs_jump() {
        return is_jump;
    }

    public void setIs_jump(String is_jump) {
        this.is_jump = is_jump;
    }

    public void setWeb_title(String web_title) {
        this.web_title = web_title;
    }

    /**
     * It is only stored and read back here; the bean does not derive it from any other field.
     */
    private int itemType;


    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }


    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getNative_type() {
        return native_type;
    }

    public void setNative_type(String native_type) {
        this.native_type = native_type;
        // The early return keeps the switch from running on values matchString refuses; a refused
        // value clears the flag even if a positive dot count was set before.
        if (!AllUtil.matchString(native_type)) {
            //不符合时，默认原生界面对应值不显示未完成数量
            setShowDotNum(false);
            return;
        }

        // Any accepted type other than "10" or "3" leaves the flag untouched, e.g. after
        // setDotNum(2), setNative_type("5") still shows the dot if matchString accepts "5".
        switch (native_type) {
            case "10":
                setShowDotNum(true);
                break;
            case ADV_NATIVE_GIVE_ADD_REC://3
                setShowDotNum(true);
                break;
        }
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getWeb_has_parameter() {
        return web_has_parameter;
    }

    public void setWeb_has_parameter(int web_has_parameter) {
        this.web_has_parameter = web_has_parameter;
    }


    public String getIcon_title() {
        return icon_title;
    }

    public void setIcon_title(String icon_title) {
        this.icon_title = icon_title;
    }

    public int getUse_icon() {
        return use_icon;
    }

    public void setUse_icon(int use_icon) {
        this.use_icon = use_icon;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public int getItemType() {
        return itemType;
    }

    /**
     * It lists every instance field, including the derived dot flag, but not the static
     * native-type constant.
     */
    @Override
    public String toString() {
        return "AdvBean{" +
                "itemType=" + itemType +
                ", jump_type='" + jump_type + '\'' +
                ", sort=" + sort +
                ", ad_code='" + ad_code + '\'' +
                ", web_url='" + web_url + '\'' +
                ", web_title='" + web_title + '\'' +
                ", is_jump='" + is_jump + '\'' +
                ", native_type='" + native_type + '\'' +
                ", image_url='" + image_url + '\'' +
                ", web_has_parameter=" + web_has_parameter +
                ", icon_title='" + icon_title + '\'' +
                ", use_icon=" + use_icon +
                ", template='" + template + '\'' +
                ", is_login=" + is_login +
                ", isShowDotNum=" + isShowDotNum +
                ", dotNum=" + dotNum +
                '}';
    }
}
