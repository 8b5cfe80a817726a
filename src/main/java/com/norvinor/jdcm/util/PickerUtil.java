/*
 * Static helpers that build wheel pickers from the cn.addapp pickers library and write the user's
 * choice back into a caller-supplied TextView. Each method sets the range, the default selection
 * and the look, then calls show(). The pick listener joins the chosen fields into text such as
 * "year-month-day" or "year-month-day hour:minute". The context must be an Activity, because every
 * method casts it. The brand/model picker fills its first wheel from JingZongBaseUtil.getClpp. It
 * asks JingZongBaseUtil.getClxh for the second wheel using the key of the chosen brand.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.text.format.Time;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.DateTimePicker;
import cn.addapp.pickers.picker.LinkagePicker;
import cn.addapp.pickers.picker.SinglePicker;
import cn.addapp.pickers.util.DateUtils;

import talmeLor.JingZongBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerUtil {
    /**
     *  年月日选择器
     */

    public static void onYearMonthDayPicker(Context context,final TextView textView, boolean chufaTimeFlag, String chufaTimeStr) {
        // Today is read in the GMT+8 zone. Time.month is zero-based, hence the +1 below: month 0
        // is handed over as January, 1.
        Time time = new Time("GMT+8");
        time.setToNow();
        DatePicker picker = new DatePicker((Activity) context);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);//可见头部条高度 单位dp
        // With the flag set, only today and later can be picked. Otherwise the range opens on
        // January 1 two years back, so a current year of 2024 starts the range at 2022-1-1.
        if (chufaTimeFlag) {
            picker.setRangeStart(time.year, time.month + 1, time.monthDay);//开始日期
        } else {
            picker.setRangeStart(time.year - 2, 1, 1);//往前推两年作为开始时间
        }
        picker.setRangeEnd(time.year + 100, 12, 31);//结束日期
        picker.setSelectedItem(time.year, time.month + 1, time.monthDay);//设置默认时间
        // A non-empty date string replaces both the range start and the default selection set
        // above, so the caller's date wins over today. It is split on '-' and must have at least
        // three numeric parts, like "2023-5-7"; fewer parts or non-digit text throw from the array
        // access or from parseInt.
        if (!StringUtil.isEmpty(chufaTimeStr)) { //传入了日期，则以该日期作为开始日期和默认时间
            String[] arr = chufaTimeStr.split("[-]");
            picker.setRangeStart(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));//开始日期
            picker.setSelectedItem(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));//设置默认时间
        }
        picker.setWeightEnable(true);//权重
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The result uses the same hyphen-joined form that the split above reads, so a
                // shown value can be passed back in as chufaTimeStr.
                textView.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /**
     *  年月日时分选择器
     * 需要传入参数：
     * @param title  选择时间弹出页面标题
     * @param context
     * @param textView  选择完成后表单显示区域
     * @param chufaTimeFlag  当前时间之后时间可选
     * @param onlyCurrentTimeFlag true：可选择的时间不能超过当前时间
     * @param chufaTimeStr  开始日期
     */

    public static void onYearMonthDayHHMMPicker(String title,Context context,final TextView textView, boolean chufaTimeFlag,boolean onlyCurrentTimeFlag,String chufaTimeStr) {
        System.out.println(":  "+chufaTimeStr);
        // Unlike the date-only picker, this Time uses the device's default time zone rather than
        // GMT+8.
        Time time = new Time();
        time.setToNow();
        DateTimePicker picker = new DateTimePicker((Activity) context, 3);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);//可见头部条高度 单位dp
        picker.setTitleText(title);
        if (chufaTimeFlag) {
            picker.setDateRangeStart(time.year, time.month + 1, time.monthDay);//开始日期
        } else {
            picker.setDateRangeStart(time.year - 2, 1, 1);//往前推两年作为开始时间
        }
        picker.setDateRangeEnd(time.year + 100, 12, 31);//结束日期  往后推一百年
        // This call comes after the hundred-year end, so it replaces that end: the latest day that
        // can be picked becomes today.
        if(onlyCurrentTimeFlag){//设置选择时间不能超过当前时间
            picker.setDateRangeEnd(time.year, time.month+1, time.monthDay);//结束日期  当天
        }
        // The value is read as "date time". Only the part before the first space is used, split on
        // '-' into year, month and day for the range start. Unlike the date-only picker, no
        // default selection is set from it.
        if (!StringUtil.isEmpty(chufaTimeStr)) { //传入了时间，则以该日期作为开始日期
            String[] arr = chufaTimeStr.split("[ ]");
            String[] arr1=arr[0].split("[-]");
            picker.setDateRangeStart(Integer.parseInt(arr1[0]), Integer.parseInt(arr1[1]), Integer.parseInt(arr1[2]));//开始日期
            if(StringUtil.isEmpty(arr1[1])){
                picker.setDateRangeStart(Integer.parseInt(arr1[0]), Integer.parseInt(arr1[1]), Integer.parseInt(arr1[2]));//开始日期
            }
        }
        picker.setWeightEnable(true);//权重
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The date is joined with '-' and the time with ':', so a pick reads like
                // "2024-3-5 09:30".
                textView.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        picker.show();
    }

    /**
     *  在开始时间与结束时间之间选择年月日时分
     * 需要传入参数：
     * @param title  选择时间弹出页面标题
     * @param context
     * @param textView  选择完成后表单显示区域
     * @param startTimeStr  开始时间
     * @param endTimeStr 结束时间
     */

    public static void showStartRangeEndPicker(String title,Context context,final TextView textView,String startTimeStr,String endTimeStr) {
        Time time = new Time();
        time.setToNow();
        DateTimePicker picker = new DateTimePicker((Activity) context, 3);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);//可见头部条高度 单位dp
        picker.setTitleText(title);

        //设置开始时间
        Date date = DateUtils.parseDate(startTimeStr,"yyyy-MM-dd HH:mm");
        // Both bounds are parsed with the pattern "yyyy-MM-dd HH:mm", for example "2024-03-05
        // 09:30". Calendar.MONTH is zero-based, hence the +1 when it is handed to the picker.
        Calendar c =  Calendar.getInstance();
        c.setTime(date);
        picker.setDateRangeStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DATE));//开始日期
        picker.setTimeRangeStart(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));//开始时间

        //设置结束时间
        Date date2 =  DateUtils.parseDate(endTimeStr,"yyyy-MM-dd HH:mm");
        Calendar c2 =  Calendar.getInstance();
        c2.setTime(date2);
        // Only the end date is passed on; the hour and minute of endTimeStr are not given to the
        // picker.
        picker.setDateRangeEnd(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH)+1, c2.get(Calendar.DATE));//结束日期

        picker.setWeightEnable(true);//权重
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {

                textView.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);

            }
        });
        picker.show();
    }


    /**
     * 车品牌车型联动选择器
     *
     * @param brandtv  显示品牌
     * @param modeltv 显示车型
     */
    public static void clppLinkPicker(final Context context,final TextView brandtv,final TextView modeltv) {
        // The brand list is loaded once and shared by the data provider, so index i of the first
        // wheel and the key lookup for the second wheel both refer to brand.get(i).
        final List<JingZongBase.KeyValueBean> brand = JingZongBaseUtil.getClpp(context);

        LinkagePicker picker = new LinkagePicker((Activity) context, new LinkagePicker.DataProvider() {
        @Override
        public boolean isOnlyTwo() {
            // Only two wheels are used, which is why provideThirdData returns null.
            return true;
        }

        @Override
        public List<String> provideFirstData() {
            List<String> firstList = new ArrayList<>();
            // The first wheel shows each brand's value text in list order, so wheel indices line
            // up with the brand list.
            for (int i=0;i<brand.size();i++) {
                firstList.add(brand.get(i).getValue());
            }

            return firstList;
        }

        // This is called with the chosen first-wheel index. The model list comes from
        // JingZongBaseUtil.getClxh using that brand's key.
        @Override
        public List<String> provideSecondData(int firstIndex) {

            // 再由第一级的索引 firstIndex 进行二级数据关联
            return JingZongBaseUtil.getClxh(context,brand.get(firstIndex).getKey());
        }

        @Override
        public List<String> provideThirdData(int firstIndex, int secondIndex) {
            return null;
        }
    });
        picker.setCanLoop(true);//不禁用循环
        picker.setSelectedIndex(0, 0);//第一个被选中
        // The first two strings are the shown brand and model texts. The third parameter is not
        // used, because the picker has only two wheels.
        picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
            @Override
            public void onItemPicked(String brand, String model, String year) {
                brandtv.setText(brand);
                modeltv.setText(model);
            }
        });
        picker.show();
    }


    /**
     * 单项选择器
     *
     * @param textView
     */
    public static void optionPicker(Context context, final List<String> list, final TextView textView) {
        // The list items are shown as they are, and the first item is selected when the picker
        // opens.
        SinglePicker<String> picker = new SinglePicker<String>((Activity) context, list);
        picker.setCanLoop(false);//是否禁用循环
        picker.setLineVisible(true);//是否显示连接线条
        picker.setShadowVisible(true);//是否显示阴影
        picker.setTextSize(18);//设置字体大小
        picker.setSelectedIndex(0);//当前选择的item 第一个
        picker.setWheelModeEnable(true);
        picker.setLabel("");
        picker.setWeightEnable(true);//权重
        picker.setWeightWidth(1);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The text is read again from the list at the picked index rather than taken from
                // the item argument, so the list must not change while the picker is open.
                textView.setText(list.get(index));
            }
        });
        picker.show();

    }

}
