/*
 * Carries one identity-card reading between Android components. Two groups of fields coexist. The
 * lower-case String fields are only stored and returned through their accessors. The ID-prefixed
 * fields are the ones written to and read from a Parcel and copied into an IDPersonBean. The photo
 * is kept as raw bytes in IDImage, and getHeadImg decodes those bytes into a cached Bitmap on
 * demand, so a bean rebuilt from a Parcel regains its picture on first request.
 */
package com.minofen.mechanic.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.norvinor.jdcm.bean.IDPersonBean;

public class IdentityBean implements Parcelable {
    //获取方式
    private String method;
    //证件类型
    private String zjlx;
    /**
     * 证件姓名
     */
    private String zjxm;

    /**
     * 证件性别
     */
    private String zjxb;

    /**
     * 出生日期
     */
    private String csrq;
    /**
     * 证件地址
     */
    private String zjdz;
    /**
     * 证件号码
     */
    private String zjhm;

    /**
     * 证件签发机关
     */
    private String qfjg;

    /**
     * 有效日期
     */
    private String yxrq;
    /**
     * 证件照片
     */
    private String idcard_image;

    /**
     * 签发日期
     */
    private String issxr;
    /**
     * 签发次数
     */
    private String isqcr;
    /**
     * 是否人工录入
     */
    private String isoper;

    /**
     * Decoded photo cache that is not parcelled, so after unparcelling it starts null and
     * getHeadImg rebuilds it from IDImage.
     */
    private Bitmap headImg;

    private String IDName;

    private String IDNumber;

    private String IDNation;

    private String IDSex;

    private String IDBirthday;

    private String IDAddress;

    private String IDSignedDepartment;

    private String IDEffectiveDate;

    private String IDExpiryData;

    /**
     * Encoded photo bytes, the single source for both the headImg decode and the Base64 photo text
     * in parseAsIDPersonBean; may be null.
     */
    private byte[] IDImage;

    public String getZjlx() {
        return zjlx;
    }

    public String getZjxm() {
        return zjxm;
    }

    public String getZjxb() {
        return zjxb;
    }

    public String getCsrq() {
        return csrq;
    }

    public String getZjdz() {
        return zjdz;
    }

    public String getZjhm() {
        return zjhm;
    }

    public String getQfjg() {
        return qfjg;
    }

    public String getYxrq() {
        return yxrq;
    }

    public String getIssxr() {
        return issxr;
    }

    public String getIsqcr() {
        return isqcr;
    }

    public String getIsoper() {
        return isoper;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public void setZjxm(String zjxm) {
        this.zjxm = zjxm;
    }

    public void setZjxb(String zjxb) {
        this.zjxb = zjxb;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    public void setZjdz(String zjdz) {
        this.zjdz = zjdz;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public void setQfjg(String qfjg) {
        this.qfjg = qfjg;
    }

    public void setYxrq(String yxrq) {
        this.yxrq = yxrq;
    }

    public void setIssxr(String issxr) {
        this.issxr = issxr;
    }

    public void setIsqcr(String isqcr) {
        this.isqcr = isqcr;
    }

    public void setIsoper(String isoper) {
        this.isoper = isoper;
    }

    public String getIdcard_image() {
        return idcard_image;
    }

    public void setIdcard_image(String idcard_image) {
        this.idcard_image = idcard_image;
    }



    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Bitmap getHeadImg() {
        // Decodes again when there is no cached bitmap or the cached one was recycled, since a
        // recycled Bitmap can no longer be drawn.
        if (headImg == null || headImg.isRecycled()) {
            // With null or zero-length bytes nothing is decoded, and the current field is returned
            // even if it is null or recycled.
            if (getIDImage() != null && getIDImage().length > 0) {
                // decodeByteArray returns null for bytes it cannot decode, which leaves headImg
                // null so the next call tries again.
                Bitmap jpg = BitmapFactory.decodeByteArray(getIDImage(), 0, getIDImage().length);
                setHeadImg(jpg);
            }
        }
        return headImg;
    }

    public void setHeadImg(Bitmap headImg) {
        this.headImg = headImg;
    }

    public IdentityBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and reordering one side alone
     * shifts every value into the wrong field. The lower-case fields, method and headImg keep
     * their defaults.
     */
    protected IdentityBean(Parcel in) {
        IDName = in.readString();
        IDNumber = in.readString();
        IDNation = in.readString();
        IDSex = in.readString();
        IDBirthday = in.readString();
        IDAddress = in.readString();
        IDSignedDepartment = in.readString();
        IDEffectiveDate = in.readString();
        IDExpiryData = in.readString();
        // createByteArray yields null when a null array was written, so a missing photo stays null
        // across the round trip.
        IDImage = in.createByteArray();
    }

    public static final Creator<IdentityBean> CREATOR = new Creator<IdentityBean>() {
        @Override
        public IdentityBean createFromParcel(Parcel in) {
            return new IdentityBean(in);
        }

        @Override
        public IdentityBean[] newArray(int size) {
            return new IdentityBean[size];
        }
    };

    public String getIDName() {
        return IDName;
    }

    public void setIDName(String IDName) {
        this.IDName = IDName;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getIDNation() {
        return IDNation;
    }

    public void setIDNation(String IDNation) {
        this.IDNation = IDNation;
    }

    public String getIDSex() {
        return IDSex;
    }

    public void setIDSex(String IDSex) {
        this.IDSex = IDSex;
    }

    public String getIDBirthday() {
        return IDBirthday;
    }

    public void setIDBirthday(String IDBirthday) {
        this.IDBirthday = IDBirthday;
    }

    public String getIDAddress() {
        return IDAddress;
    }

    public void setIDAddress(String IDAddress) {
        this.IDAddress = IDAddress;
    }

    public String getIDSignedDepartment() {
        return IDSignedDepartment;
    }

    public void setIDSignedDepartment(String IDSignedDepartment) {
        this.IDSignedDepartment = IDSignedDepartment;
    }

    public String getIDEffectiveDate() {
        return IDEffectiveDate;
    }

    public void setIDEffectiveDate(String IDEffectiveDate) {
        this.IDEffectiveDate = IDEffectiveDate;
    }

    public String getIDExpiryData() {
        return IDExpiryData;
    }

    public void setIDExpiryData(String IDExpiryData) {
        this.IDExpiryData = IDExpiryData;
    }

    public byte[] getIDImage() {
        return IDImage;
    }

    public void setIDImage(byte[] IDImage) {
        this.IDImage = IDImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ten ID-prefixed fields are written, and method, the lower-case fields and
        // headImg are not sent.
        dest.writeString(IDName);
        dest.writeString(IDNumber);
        dest.writeString(IDNation);
        dest.writeString(IDSex);
        dest.writeString(IDBirthday);
        dest.writeString(IDAddress);
        dest.writeString(IDSignedDepartment);
        dest.writeString(IDEffectiveDate);
        dest.writeString(IDExpiryData);
        dest.writeByteArray(IDImage);
    }

    /**
     * Builds a new IDPersonBean on every call, so later changes to this bean do not reach it; text
     * fields, nulls included, are passed through unchanged.
     */
    public IDPersonBean parseAsIDPersonBean() {
        IDPersonBean idPersonBean = new IDPersonBean();
        idPersonBean.setName(IDName);
        idPersonBean.setSex(IDSex);
        idPersonBean.setNation(IDNation);
        idPersonBean.setBirthday(IDBirthday);
        idPersonBean.setAddress(IDAddress);
        idPersonBean.setZjhm(IDNumber);
        idPersonBean.setQfjg(IDSignedDepartment);
        idPersonBean.setSfzsxrq(IDEffectiveDate);
        idPersonBean.setSfzwxrq(IDExpiryData);
        // Base64 turns each 3 bytes into 4 characters, so 3000 bytes give 4000 characters, and
        // DEFAULT also inserts line breaks. A null photo stays null rather than becoming empty
        // text.
        idPersonBean.setRyzp(IDImage == null ? null : Base64.encodeToString(IDImage,Base64.DEFAULT));
        return idPersonBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
