/*
 * One text line to print, plus an Align enum shared with bitmap tasks; convert2Cpay builds the SDK
 * print object.
 */
package com.dralero.cpay.midsdk.dev.define.printer;

import com.dralero.smartpos.aidl.printer.PrintDataObject;

/**
 * 一行打印文本
 */
public class PrinterDataItem {

    /** 对齐方式 */
    public enum Align {
        LEFT, CENTER, RIGHT
    }

    private final String text;

    public PrinterDataItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * 转为公版SDK的打印对象，超长自动换行
     */
    public PrintDataObject convert2Cpay() {
        // A null text becomes an empty line instead of reaching the SDK object as null.
        PrintDataObject object = new PrintDataObject(text == null ? "" : text);
        object.setWordWrap(true);
        return object;
    }
}
