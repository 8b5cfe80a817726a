/*
 * Module codes as numeric strings from "1" to "24", each held by a distinct constant. They are
 * Strings, matching the String module fields of the request classes in this package.
 */
package com.norvinor.jdcm.util.aiconstant;

// 模块编号常量
public class ModuleValue {
    /**
     * Values are Strings, so compare them with equals rather than ==, and use "1" rather than the
     * int 1.
     */
    public static final String ShuaKa_DJ = "1";
    public static final String YuYue_DJ = "2";
    public static final String SaoMa_DJ = "3";
    public static final String WuKa_DJ = "4";
    public static final String QuChe_DJ = "5";
    public static final String CheLiang_CX = "6";
    public static final String DengLu_PC = "7";
    public static final String FuZhu_PaiZhao = "8";
    public static final String TeHui_FaBu = "9";
    public static final String WeiXiu_ZiLiaoKu = "10";
    public static final String ZhuaJia_WenZhen = "11";
    public static final String PoliceCheck_DJ = "12";
    public static final String XieYe_ShenBao = "13";
    public static final String WuChe_DJ = "14";
    public static final String CYRY_Manager = "15";

    /**
     * Numbering continues without gaps after the blank line. A new module should take the next
     * unused number, "25", to keep every code unique.
     */
    public static final String QiYeXinXi_Modify = "16";
    public static final String CheLiang_Update = "17";
    public static final String Show_ER_Code = "18";
    public static final String Connect_Service = "19";
    public static final String UseHelp = "20";
    public static final String CYRY_DJ = "21";
    public static final String H5WebCallOcr = "22";
    public static final String ZL_ADD = "23";
    public static final String ZL_DingDan_DJ = "24";
}
