/*
 * Immutable barcode print job holding the data and the requested width and height; the values are
 * stored exactly as given, with no check here.
 */
package com.dralero.cpay.midsdk.dev.define.printer.task;

/**
 * 条码打印任务，宽高为负时使用默认尺寸
 */
public class BarcodeTask extends BasePrintTask {

    private final String data;
    private final int width;
    private final int height;

    public BarcodeTask(String data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public String getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
