/*
 * gongan_code starts empty, sbtj stays null, and service_type is fixed at construction to 2 when
 * ServiceCodeUtils.provinceIsZuLin() holds, otherwise 1.
 */
package com.norvinor.jdcm.bean;

import com.norvinor.jdcm.util.ServiceCodeUtils;

public class OcrUseInfo {

	public String gongan_code = "";

	public String sbtj;

	public int service_type = ServiceCodeUtils.provinceIsZuLin() ? 2 : 1;

}
