/*
 * Parcelable advertisement record whose public fields mirror the JSON shape in the block comment.
 * writeToParcel and the Parcel constructor move the fourteen fields in one fixed order. CREATOR
 * lets Android rebuild instances from that stream when they pass between components.
 */
package com.norvinor.jdcm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ADInfo implements Parcelable {

    /*
    {
    	"img": "1478072654573.png",
    	"show_time": 3,
    	"eff_date": "2016-05-04 00:00:00.0",
    	"link": "实现跳转的方式或者超链接",
    	"sort": 8,
    	"type": 1,/ 1 app_启动页广告图片
    			   2 app_推荐活动框
    	"title": "优惠卡券50",/ 广告名称是 type = 2 推荐活动框 展示，type = 1 启动页 不展示
    	"version": 1478072670960,
    	"look": 1111,
    	"link_type": 3,
    	"ins_date": "2017-05-04 11:16:33.0",
    	"exp_date": "2017-05-04 00:00:00.0",
    	"id": 41,
    	"status": 1
    }
    */

    public String img;               // 广告图片
    public int show_time;            // 展示事件（秒）
    public String eff_date;          // 失效时间
    public String link;              // 跳转类型非1是超链接，1是发起集优惠卡的值的id
    public int sort;                 // 排序
    public int type;                 // 图片广告的格式( 看最上 )
    public String title;             // 广告名称
    /**
     * A double holds integers exactly up to 2^53, so a value like the sample's 1478072670960
     * survives the round trip unchanged.
     */
    public double version;           // 另一种广告的id
    public int look;                 // 用户点击量
    public int link_type;            // 跳转类型（1跳app发起集优惠卡，2跳app分享卡详情，3调超链接）
    public String ins_date;          // 广告创建时间
    public String exp_date;          // 广告结束时间
    public int id;                   // id
    public int status;               // 广告状态

    public ADInfo(){}

    /*
     * Parcelable接口所必须的实现
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional: a field added or moved here must be added or moved at the
        // same place in the Parcel constructor, or every later read picks up the wrong value.
        dest.writeString(img);
        dest.writeInt(show_time);
        dest.writeString(eff_date);
        dest.writeString(link);
        dest.writeInt(sort);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeDouble(version);
        dest.writeInt(look);
        dest.writeInt(link_type);
        dest.writeString(ins_date);
        dest.writeString(exp_date);
        dest.writeInt(id);
        dest.writeInt(status);
    }

    /**
     * Reads follow the exact order writeToParcel wrote, e.g. the double for version must come
     * after title and before look.
     */
    protected ADInfo(Parcel in) {
        img = in.readString();
        show_time = in.readInt();
        eff_date = in.readString();
        link = in.readString();
        sort = in.readInt();
        type = in.readInt();
        title = in.readString();
        version = in.readDouble();
        look = in.readInt();
        link_type = in.readInt();
        ins_date = in.readString();
        exp_date = in.readString();
        id = in.readInt();
        status = in.readInt();
    }

    /**
     * Android looks this static field up by name when it unparcels the class.
     */
    public static final Creator<ADInfo> CREATOR = new Creator<ADInfo>() {
        @Override
        public ADInfo createFromParcel(Parcel in) {
            return new ADInfo(in);
        }

        @Override
        public ADInfo[] newArray(int size) {
            return new ADInfo[size];
        }
    };
}
