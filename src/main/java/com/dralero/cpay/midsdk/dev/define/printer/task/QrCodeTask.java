/*
 * Immutable QR code print job storing the data, width and alignment code exactly as given, with no
 * validation.
 */
package com.dralero.cpay.midsdk.dev.define.printer.task;

/**
 * 二维码打印任务
 */
public class QrCodeTask extends BasePrintTask {

    private final String data;
    /**
     * Only a width is kept; unlike BarcodeTask there is no height, and the alignment is a raw int
     * rather than an enum.
     */
    private final int width;
    /** 0左对齐，1居中，2右对齐 */
    private final int ali;

    public QrCodeTask(String data, int width, int ali) {
        this.data = data;
        this.width = width;
        this.ali = ali;
    }

    public String getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getAli() {
        return ali;
    }
}
