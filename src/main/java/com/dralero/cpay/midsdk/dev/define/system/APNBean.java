/*
 * Copies the APN name, apn, user and password to and from the smartpos ApnNode type.
 */
package com.dralero.cpay.midsdk.dev.define.system;

import com.dralero.smartpos.aidl.sys.ApnNode;

/**
 * APN 接入点
 */
public class APNBean {

    private String name;
    private String apn;
    private String user;
    private String password;

    /**
     * Builds a fresh ApnNode on every call from the current four fields.
     */
    public ApnNode toCpayApnNode() {
        ApnNode node = new ApnNode();
        node.setName(name);
        node.setApn(apn);
        node.setUser(user);
        node.setPassword(password);
        return node;
    }

    public void cpayApnNodeToThis(ApnNode node) {
        // A null node leaves all four fields unchanged.
        if (node == null) {
            return;
        }
        name = node.getName();
        apn = node.getApn();
        user = node.getUser();
        password = node.getPassword();
    }
}
