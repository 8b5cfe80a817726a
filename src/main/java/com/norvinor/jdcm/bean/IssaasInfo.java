/*
 * Wraps a single public string field, issaas, with no accessors.
 */
package com.norvinor.jdcm.bean;

public class IssaasInfo {
    public String issaas;
}
