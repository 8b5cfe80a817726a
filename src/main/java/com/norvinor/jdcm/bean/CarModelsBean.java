package com.norvinor.jdcm.bean;

/**
 * 车型列表（/api/service/car-models）
 */
public class CarModelsBean {
}
