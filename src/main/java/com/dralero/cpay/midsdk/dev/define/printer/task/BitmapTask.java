/*
 * Immutable print job holding a bitmap and its alignment, reusing PrinterDataItem.Align; both
 * references are stored as given, so the bitmap object is shared with the caller.
 */
package com.dralero.cpay.midsdk.dev.define.printer.task;

import android.graphics.Bitmap;

import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;

/**
 * 位图打印任务
 */
public class BitmapTask extends BasePrintTask {

    private final Bitmap data;
    private final PrinterDataItem.Align align;

    public BitmapTask(Bitmap data, PrinterDataItem.Align align) {
        this.data = data;
        this.align = align;
    }

    public Bitmap getData() {
        return data;
    }

    public PrinterDataItem.Align getAlign() {
        return align;
    }
}
