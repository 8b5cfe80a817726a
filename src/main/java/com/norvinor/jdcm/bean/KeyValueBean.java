/*
 * Key/value pair whose toString returns the value, so list and spinner adapters show the label.
 */
package com.norvinor.jdcm.bean;

/**
 * 键值对，下拉框显示 value
 */
public class KeyValueBean {
    /**
     * Public, and also reachable through its getter and setter.
     */
    public String key;
    private String value;

    public KeyValueBean() {
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns null if the value was never set, as after the no-argument constructor.
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
