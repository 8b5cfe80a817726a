/*
 * Holds two request method names as shared string constants.
 */
package com.norvinor.jdcm.task;

public class APIConstants {

    public static final String APP_JDC_GET_REPAIR_ITEMS = "appJdcGetRepairItems";

    public static final String APP_JDC_ZJT_YPE_LIST = "appJdcZjtypeList";
}
