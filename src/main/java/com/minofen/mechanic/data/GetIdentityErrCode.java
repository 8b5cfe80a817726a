/*
 * Groups integer constants for identity-card reading: ErrCode holds result codes, where zero means
 * success and every failure is negative, and UIStateCode holds positive codes naming which view to
 * refresh.
 */
package com.minofen.mechanic.data;

public class GetIdentityErrCode {
    public static class ErrCode{
        public final static int SUCCESS = 0;//正常
        public final static int ERR_SEARCH = -1;//获取设备列表错误
        public final static int ERR_ACTIVE = -2;//设备激活错误
        public final static int ERR_PARSE = -3;//数据解析错误
        public final static int ERR_NETWORK = -4;//网络错误
        public final static int ERR_PARAMS = -5;//参数错误
        public final static int ERR_NORMAL = -98;//返回该码时表示用户选择：继续读证
        public final static int ERR_OTHER = -99;//其他错误
    }
    public static class UIStateCode{
        //刷新扫描到的设备列表
        public final static int START_SEARCH = 1;
        //刷新从身份证读取的信息
        public final static int START_READING = 2;
    }
}
