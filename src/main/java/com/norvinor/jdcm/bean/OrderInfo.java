/*
 * Public-field payment order record with the same fields as OcrPayOrderParams.
 */
package com.norvinor.jdcm.bean;

import com.google.gson.annotations.SerializedName;

public class OrderInfo {

	public String appid;
	public String apptype;
	public String iosngid;
	public String mch_id;
	public String prepayid;
	public String noncestr;
	public String timestamp;
	/**
	 * Serialized under the key package, which Java forbids as a field name.
	 */
	@SerializedName("package")
	public String packageX;
	public String sign;
	public String odd_num;
	public String ins_date;
	public String remark;
	public int id;

}
