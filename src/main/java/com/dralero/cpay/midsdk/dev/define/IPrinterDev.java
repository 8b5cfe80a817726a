/*
 * Printer contract: query status; print text items, bar codes, QR codes, bitmaps or a PrintTask;
 * set the gray level; and feed paper. Results go to the PrintListener passed with each print call.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.graphics.Bitmap;

import com.dralero.cpay.midsdk.dev.define.printer.EnumBarCodeAlign;
import com.dralero.cpay.midsdk.dev.define.printer.EnumBarcodeType;
import com.dralero.cpay.midsdk.dev.define.printer.EnumGrayLevel;
import com.dralero.cpay.midsdk.dev.define.printer.EnumPrinterStatus;
import com.dralero.cpay.midsdk.dev.define.printer.PrintListener;
import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;
import com.dralero.cpay.midsdk.dev.define.printer.task.PrintTask;

import java.util.List;

/**
 * 打印机
 */
public interface IPrinterDev extends BaseInterface {
    String TAG = "IPrinterDev";

    /**
     * AbsPrinterDev calls this repeatedly from precheckStatus while isBusy is set.
     */
    EnumPrinterStatus getPrinterStatus();

    void printText(List<PrinterDataItem> dataList, PrintListener listener);

    void printBarCode(String data, EnumBarcodeType barcodeType, PrintListener listener);

    void printBarCodeFast(String data, EnumBarCodeAlign align, PrintListener listener);

    void printBarCodeExtend(String data, int width, int height, EnumBarCodeAlign align, PrintListener listener);

    void printQrCode(String data, int width, PrinterDataItem.Align align, PrintListener listener);

    void printBmp(int x, int width, int height, Bitmap bmp, PrintListener listener);

    void printBmp(Bitmap bmp, PrinterDataItem.Align align, PrintListener listener);

    void setPrintGray(EnumGrayLevel grayLevel);

    /** 走纸若干行 */
    void goPaper(int lines);

    /**
     * The overload with pullPaper states explicitly whether paper is fed after printing.
     */
    void print(PrintTask task, PrintListener listener);

    /** @param pullPaper 打印完是否走纸 */
    void print(PrintTask task, boolean pullPaper, PrintListener listener);
}
