/*
 * Reads key/value dictionaries from a JingZongBase instance built from the bundled raw resource
 * jingzongbase, and filters them for form pickers. Each helper rebuilds the instance through
 * getInstance and then asks it for one list by type code. getClxhBybrandName chains into getClxh:
 * it first turns a brand's display value into its key, then collects the values of "model" entries
 * whose key starts with that key. getKeyByValue and getList2 are generic lookups that take the
 * type code as an argument.
 */
package com.norvinor.jdcm.util;

import android.content.Context;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.KeyValueBean;

import talmeLor.JingZongBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingZongBaseUtil {

    private static final Map<String, Map<String, String>> typeMap = new HashMap<>();


    /**
     * 获取jzb实例
     *
     * @param context .
     * @return .
     */
    public static final JingZongBase getInstance(Context context) {
        // Each call opens a new InputStream on R.raw.jingzongbase and passes it to
        // JingZongBase.getInstance, and every helper below goes through this path.
        return JingZongBase.getInstance(context.getResources().openRawResource(R.raw.jingzongbase));
    }


    /**
     * 根据类型代码取集合
     *
     * @param ctx      .
     * @param typeCode 类型代码
     * @return .
     */
    public static final List<JingZongBase.KeyValueBean> getList(Context ctx, String typeCode) {
        return getInstance(ctx).getListByTypeCode(typeCode);
    }

    /**
     * 获取车辆配件类型集合
     *
     * @param ctx .
     * @return 车辆配件类型
     */
    public static final List<JingZongBase.KeyValueBean> getCarPartItemList(Context ctx) {
        return getInstance(ctx).getListByTypeCode("jdc_car_part_item");
    }


    /**
     * 获取车辆类型对应数据
     *
     * @param ctx .
     * @return .
     */
    public static final List<JingZongBase.KeyValueBean> getCllx(Context ctx) {
        return getInstance(ctx).getListByTypeCode("ZL_ZYKBZZD_302");
    }

    /**
     * 获取车辆品牌对应数据
     *
     * @param ctx .
     * @return .
     */
    public static final List<JingZongBase.KeyValueBean> getClpp(Context ctx) {
        return getInstance(ctx).getListByTypeCode("brand");
    }


    /**
     * 获取车身颜色
     *
     * @param ctx   .
     * @return .
     */
    public static final List<JingZongBase.KeyValueBean> getColor(Context ctx) {
        return getInstance(ctx).getListByTypeCode("ZYKBZZD_309");
    }

    /**
     * 获取证件类型
     *
     * @param context .
     * @return .
     */
    public static final List<JingZongBase.KeyValueBean> getZlZjlx(Context context) {
        return getInstance(context).getListByTypeCode("ZL_JJ_SFZMMC");
    }


    /**
     * 根据车辆品牌对应的key找到对应值
     *
     * @param ctx .
     * @param key .
     * @return .
     */
    public static final List<String> getClxh(Context ctx, String key) {
        // Keys are matched by prefix and only values are returned, in list order: with key "01",
        // entries keyed "0101" and "0102" are kept and "0201" is skipped.
        List<JingZongBase.KeyValueBean> clxh = getInstance(ctx).getListByTypeCode("model");
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < clxh.size(); i++) {
            // When StringUtil.isEmpty reports the key empty, nothing is added and the list comes
            // back empty; without this check startsWith("") would match every model.
            if (!StringUtil.isEmpty(key)) {
                if (clxh.get(i).getKey().startsWith(key)) {
                    datas.add(clxh.get(i).getValue());
                }
            }
        }
        return datas;
    }

    /**
     * 根据车辆品牌找到对应车辆型号
     *
     * @param ctx           .
     * @param clppSelectVal .
     * @return .
     */
    public static final List<String> getClxhBybrandName(Context ctx, String clppSelectVal) {
        List<JingZongBase.KeyValueBean> clpp = getInstance(ctx).getListByTypeCode("brand");
        // 根据汉字value找到key
        String vehicle_brand = "";
        for (int i = 0; i < clpp.size(); i++) {
            // Value comparison is exact, and the break keeps the first matching brand if several
            // share a value.
            if (clpp.get(i).getValue().equals(clppSelectVal)) {
                vehicle_brand = clpp.get(i).getKey();
                break;
            }
        }
        return getClxh(ctx, vehicle_brand);
    }

    /**
     * 根据汉字找key
     *
     * @param context   .
     * @param carTypeId .
     * @param value     .
     * @return .
     */
    public static final String getKeyByValue(Context context, String carTypeId, String value) {
        // Linear scan that returns the key of the first entry whose value equals value, or an
        // empty string when none does.
        List<JingZongBase.KeyValueBean> clpp = getInstance(context).getListByTypeCode(carTypeId);
        for (int i = 0; i < clpp.size(); i++) {
            if (clpp.get(i).getValue().equals(value)) {
                return clpp.get(i).getKey();
            }
        }
        return "";
    }


    /**
     * 通过key的首开始的方式获取向相关的值
     *
     * @param context   .
     * @param preStartKey 某一个key
     * @param carTypeId   typeCode
     * @return .
     */
    public static final List<KeyValueBean> getList2(Context context, String preStartKey, String carTypeId) {
        // Unlike getClxh, the prefix is trimmed and not tested for emptiness, so a blank
        // preStartKey matches and copies the whole list; each match is copied into the app's own
        // KeyValueBean.
        List<KeyValueBean> datas = new ArrayList<>();
        List<JingZongBase.KeyValueBean> cllx = JingZongBaseUtil.getList(context, carTypeId);
        for (int i = 0; i < cllx.size(); i++) {
            if (cllx.get(i).getKey().startsWith(preStartKey.trim())) {
                KeyValueBean k = new KeyValueBean();
                k.setKey(cllx.get(i).getKey());
                k.setValue(cllx.get(i).getValue());
                datas.add(k);
            }
        }
        return datas;
    }
}
