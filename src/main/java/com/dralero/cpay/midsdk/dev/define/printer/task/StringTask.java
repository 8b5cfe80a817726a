/*
 * Print job made of several text lines; it keeps the caller's list itself, so later changes to
 * that list show up in the task.
 */
package com.dralero.cpay.midsdk.dev.define.printer.task;

import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;

import java.util.List;

/**
 * 文本打印任务
 */
public class StringTask extends BasePrintTask {

    private final List<PrinterDataItem> data;

    public StringTask(List<PrinterDataItem> data) {
        this.data = data;
    }

    public List<PrinterDataItem> getData() {
        return data;
    }
}
