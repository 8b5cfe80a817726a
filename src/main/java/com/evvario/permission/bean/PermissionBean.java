/*
 * Public-field holder pairing a permission name with its explanation text.
 */
package com.evvario.permission.bean;

/**
 * 权限名称和申请说明
 */
public class PermissionBean {

    public String PermissionName;

    public String Remarks;
}
