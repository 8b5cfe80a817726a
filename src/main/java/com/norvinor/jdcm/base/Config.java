/*
 * Central static settings: a picture directory under external storage, a mutable debug flag, page
 * URLs that each append a fixed path to the application's web base, and the server host. getHost
 * prefers a non-empty "host" setting read through MyApplication and otherwise falls back to the
 * selected Environment, which setEnvironment changes for every later call.
 */
package com.norvinor.jdcm.base;

import com.norvinor.jdcm.publicdata.MyApplication;

import java.io.File;

public class Config {

    //存放图片
    public static final String FILE_DIR = android.os.Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "gawd" + File.separatorChar;         //存放图片的路径
    //true为测试环境   false ：正式环境
    public static boolean debugModel = true;

    /**
     * Each URL helper reads getWEBURL on every call rather than caching it, so a changed web base
     * is picked up by the next call.
     */
    public static String geturl_cyrydj(){
        return MyApplication.getInstance().getWEBURL()+"/jdcxt/static/app_qyxxdj_v2.jsp";
    }
    public static String geturl_mjjcdj(){
        return MyApplication.getInstance().getWEBURL()+"/jdcxt/static/app_company_inspector_v2.html";
    }
    public static String geturl_cyrygl(){
        return MyApplication.getInstance().getWEBURL()+"/jdcxt/static/app_qyxxdj3_v2.jsp";
    }

    public static String geturl_cyrygl_pos1(){
        return MyApplication.getInstance().getWEBURL()+"/jdcxt/static/pos_company_register_v2.jsp";
    }

    public static String geturl_cyrygl_pos2(){
        return MyApplication.getInstance().getWEBURL()+"/jdcxt/static/pos_company_register2_v2.jsp";
    }
    public static String geturl_rent_station_manage(){
        return MyApplication.getInstance().getWEBURL()+ "/jdcxt/static/app_company_workstation_lease_list.html" ;
    }
    public static void showLog(String message) {
    }

    public static final boolean writeHttpLog = false;

    /**
     * The host of the environment, unless the "host" setting of R.raw.config names another.
     */
    private static Environment environment = Environment.ONLINE;
    /**
     * 服务器环境
     */
    public enum Environment {
        ONLINE("http://online.example"),
        SANBOX("http://sandbox.example");

        public final String host;

        Environment(String host) {
            this.host = host;
        }
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static void setEnvironment(Environment environment) {
        Config.environment = environment;
    }

    /**
     * Any exception while reading the setting is printed and treated like a missing or empty
     * value, so the method falls through to the environment host instead of failing.
     */
    public static String getHost() {
        try {
            String host = MyApplication.getConfigProperty(MyApplication.getInstance(), "host");
            if (host != null && host.length() > 0) {
                return host;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return environment.host;
    }
}
