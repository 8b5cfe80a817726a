/*
 * Supplies the list of certificate types as code/name pairs. getZJList prefers JSON cached under
 * the "certificate_type" preferences. Failing that, it builds eight default pairs, asks
 * MyApplication to query fresh data, and blocks for up to 500 ms for the callback to replace the
 * defaults. getZJList1 returns the same defaults without any cache or query.
 */
package com.norvinor.jdcm.util;

import android.text.TextUtils;
import android.util.Log;

import com.norvinor.jdcm.bean.KeyValueBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.google.gson.reflect.TypeToken;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ZjUtil {

    public List<KeyValueBean> getZJList() {
        String cache = SPUtils.getInstance("certificate_type").getString("array_list");
        if (!TextUtils.isEmpty(cache)) {
            List<KeyValueBean> list = GsonUtils.fromJson(cache, new TypeToken<List<KeyValueBean>>() {
            }.getType());
            // An unparsable cache that yields null falls through to the defaults and the query.
            if (list != null) {
                return list;
            }

        }
        // A one-element array lets the anonymous callback swap the list reference, since captured
        // locals must be effectively final.
        final List<KeyValueBean>[] arrayList = new List[]{new ArrayList<>()};
        arrayList[0].add(new KeyValueBean("A", "居民身份证"));
        arrayList[0].add(new KeyValueBean("M", "驾驶证"));
        arrayList[0].add(new KeyValueBean("C", "军官证"));
        arrayList[0].add(new KeyValueBean("D", "士兵证"));
        arrayList[0].add(new KeyValueBean("I", "护照"));
        arrayList[0].add(new KeyValueBean("H", "居民户口簿"));
        arrayList[0].add(new KeyValueBean("B", "组织机构代码证"));
        arrayList[0].add(new KeyValueBean("Z", "其他证件"));
        // The latch starts at 1 and is released once by the callback.
        CountDownLatch c = new CountDownLatch(1);//首次加载则同步等待

        MyApplication.getInstance().queryCertificateType(new MyApplication.CallBackDataListener() {
            @Override
            public void onCallBackData(List<KeyValueBean> data) {
                // Null data keeps the defaults, but the latch is still released so the caller
                // stops waiting.
                if (data != null) {
                    arrayList[0] = data;
                }
                c.countDown();
            }
        });

        try {
            // await returns true if the callback arrived within 500 ms and false on timeout. On
            // timeout the defaults are returned, and a later callback does not change this call's
            // result.
            Log.i("TAG", "getZJList await=" + c.await(500, TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return arrayList[0];
    }


    public List<KeyValueBean> getZJList1() {
        List<KeyValueBean> arrayList = new ArrayList<>();
        arrayList.add(new KeyValueBean("A", "居民身份证"));
        arrayList.add(new KeyValueBean("M", "驾驶证"));
        arrayList.add(new KeyValueBean("C", "军官证"));
        arrayList.add(new KeyValueBean("D", "士兵证"));
        arrayList.add(new KeyValueBean("I", "护照"));
        arrayList.add(new KeyValueBean("H", "居民户口簿"));
        arrayList.add(new KeyValueBean("B", "组织机构代码证"));
        arrayList.add(new KeyValueBean("Z", "其他证件"));

        return arrayList;
    }
}
