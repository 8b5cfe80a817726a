/*
 * Wraps a single public key string, which stays null until assigned.
 */
package com.norvinor.jdcm.bean;

public class QueryOcrByKeyInfo {



	public String key;
}
