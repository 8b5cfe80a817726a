/*
 * Drives the emulator's AIDL printer by turning each print request into a PrintTask and sending
 * its sub-tasks one at a time. The public print methods wrap their data in one sub-task, store the
 * listener in the inherited field and start printNext at index 0. printNext sends a sub-task on a
 * new thread and gives the emulator a callback whose finish event starts the next index. Sub-tasks
 * therefore print strictly in order, and onFinish fires only after the last one. The inherited
 * isBusy flag is set while a sub-task is sent and cleared on completion, error, out-of-paper, a
 * remote failure or a zero printer state.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.AbsPrinterDev;
import com.dralero.cpay.midsdk.dev.define.printer.EnumBarCodeAlign;
import com.dralero.cpay.midsdk.dev.define.printer.EnumBarcodeType;
import com.dralero.cpay.midsdk.dev.define.printer.EnumGrayLevel;
import com.dralero.cpay.midsdk.dev.define.printer.EnumPrinterStatus;
import com.dralero.cpay.midsdk.dev.define.printer.PrintListener;
import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;
import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem.Align;
import com.dralero.cpay.midsdk.dev.define.printer.task.BarcodeTask;
import com.dralero.cpay.midsdk.dev.define.printer.task.BasePrintTask;
import com.dralero.cpay.midsdk.dev.define.printer.task.BitmapTask;
import com.dralero.cpay.midsdk.dev.define.printer.task.PrintTask;
import com.dralero.cpay.midsdk.dev.define.printer.task.QrCodeTask;
import com.dralero.cpay.midsdk.dev.define.printer.task.StringTask;
import com.dralero.device.emulator.printer.AidlPrinter;
import com.dralero.device.emulator.printer.AidlPrinterStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 打印机模块的软实现：每次打印都作为打印任务逐个交给模拟器
 */
public class PrinterDevImpl extends AbsPrinterDev {

    /**
     * Shared by every getInstance caller. The double-checked creation runs once, but the AIDL
     * printer is replaced on each call.
     */
    private static PrinterDevImpl instance;

    /** 模拟器AIDL设备 */
    private AidlPrinter printerDev;

    public static PrinterDevImpl getInstance(AidlPrinter printerDev) {
        if (instance == null) {
            synchronized (PrinterDevImpl.class) {
                if (instance == null) {
                    instance = new PrinterDevImpl();
                }
            }
        }
        // Runs on every call, so the latest binder applies to all holders of the instance. This
        // includes later sub-tasks of a chain that is already printing, since printNext reads the
        // field when each one is sent.
        instance.printerDev = printerDev;
        return instance;
    }

    private PrinterDevImpl() {
    }

    @Override
    public EnumPrinterStatus getPrinterStatus() {
        try {
            int ret = printerDev.getPrinterState();
            // A state of 0 clears isBusy, and any other value leaves it unchanged. Either way the
            // code is mapped through EnumPrinterStatus.cpayCodeMapEnum.
            if (ret == 0) {
                isBusy = false;
            }
            return EnumPrinterStatus.cpayCodeMapEnum(ret);
        } catch (RemoteException e) {
            logger.warn(TAG, "获取打印机状态失败，" + e.toString());
            return EnumPrinterStatus.UNKNOWN_EXCEPTION;
        }
    }

    @Override
    public void printText(List<PrinterDataItem> dataList, PrintListener listener) {
        // Null or empty input calls onFinish on the listener at once, without reaching the
        // emulator.
        if (dataList == null || dataList.isEmpty()) {
            finishEmpty(listener);
            return;
        }
        print(new PrintTask().addTask(new StringTask(dataList)), listener);
    }

    @Override
    public void printBarCode(String data, EnumBarcodeType barcodeType, PrintListener listener) {
        // A width and height of -1 make printNext fall back to its default size of 380 by 85.
        printBarCodeExtend(data, -1, -1, EnumBarCodeAlign.CENTER, listener);
    }

    @Override
    public void printBarCodeFast(String data, EnumBarCodeAlign barCodeAlign, PrintListener listener) {
        printBarCodeExtend(data, -1, -1, barCodeAlign, listener);
    }

    @Override
    public void printBarCodeExtend(String data, int width, int height, EnumBarCodeAlign barCodeAlign, PrintListener listener) {
        if (data == null) {
            finishEmpty(listener);
            return;
        }
        // Only data, width and height are stored in the task. printNext always sends CODE128 with
        // center alignment.
        print(new PrintTask().addTask(new BarcodeTask(data, width, height)), listener);
    }

    @Override
    public void printQrCode(String data, int width, Align align, PrintListener listener) {
        if (data == null) {
            finishEmpty(listener);
            return;
        }
        // Example: Align.RIGHT becomes 2 through alignValue before it is stored in the task.
        print(new PrintTask().addTask(new QrCodeTask(data, width, alignValue(align))), listener);
    }

    @Override
    public void printBmp(int x, int width, int height, Bitmap bmp, PrintListener listener) {
        // The position and size arguments are not used. printNext later sends the bitmap's own
        // width and height with an x of 0.
        printBmp(bmp, Align.LEFT, listener);
    }

    @Override
    public void printBmp(Bitmap bmp, Align align, PrintListener listener) {
        if (bmp == null) {
            finishEmpty(listener);
            return;
        }
        print(new PrintTask().addTask(new BitmapTask(bmp, align)), listener);
    }

    @Override
    public void setPrintGray(EnumGrayLevel grayLevel) {
        try {
            // getCpayValue supplies the numeric level passed to the emulator. A remote failure is
            // only logged.
            printerDev.setPrinterGray(grayLevel.getCpayValue());
        } catch (RemoteException e) {
            logger.warn(TAG, "设置打印灰度失败，" + e.toString());
        }
    }

    @Override
    public void goPaper(int lines) {
        List<PrinterDataItem> blank = new ArrayList<PrinterDataItem>();
        for (int i = 0; i < Math.max(1, lines); i++) {
            blank.add(wrapItem());
        }
        // 走纸没有监听器，结果只记日志
        listener = null;
        // Starts the chain directly instead of through print, which rejects a null listener. The
        // task is also not passed through PrintTask.copy.
        printNext(new PrintTask().addTask(new StringTask(blank)), 0);
    }

    @Override
    public void print(PrintTask task, PrintListener listener) {
        print(task, true, listener);
    }

    @Override
    public void print(PrintTask task, boolean pullPaper, PrintListener listener) {
        // Both checks run before the listener is stored, so a rejected call leaves any earlier
        // listener in place and reports nothing to the caller.
        if (task == null || listener == null) {
            logger.warn(TAG, "打印失败，任务或者监听器为空");
            return;
        }
        // Stored on the shared instance, so a print started while another runs replaces the
        // earlier listener.
        this.listener = listener;
        // printNext walks whatever PrintTask.copy builds from the caller's task and the pullPaper
        // flag.
        printNext(PrintTask.copy(task, pullPaper), 0);
    }

    /**
     * 打印第 index 个任务，完成后再打印下一个，全部完成后回调 onFinish
     */
    private void printNext(final PrintTask task, final int index) {
        // The chain ends here. For a task with three sub-tasks, printNext is called with 0, 1, 2
        // and then 3, and that last call reports completion.
        if (index >= task.getTaskCounts()) {
            isBusy = false;
            logger.info(TAG, "所有任务都已打印完成");
            onFinish();
            return;
        }
        // A new callback is made for each sub-task. Its finish event continues with the next
        // index, while an error or out-of-paper event ends the chain without sending the remaining
        // sub-tasks.
        final AidlPrinterStateChangeListener next = new AidlPrinterStateChangeListener.Stub() {
            @Override
            public void onPrintFinish() {
                printNext(task, index + 1);
            }

            @Override
            public void onPrintError(int errorCode) {
                isBusy = false;
                onError(errorCode);
            }

            @Override
            public void onPrintOutOfPaper() {
                isBusy = false;
                onOutOfPaper();
            }
        };
        // Each sub-task is sent from a fresh thread, so the caller of print returns before any
        // AIDL call is made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                precheckStatus();
                isBusy = true;
                BasePrintTask t = task.getTask(index);
                try {
                    if (t instanceof StringTask) {
                        // Only the text of each item reaches the emulator; other item properties
                        // are not passed on.
                        List<String> lines = new ArrayList<String>();
                        for (PrinterDataItem item : ((StringTask) t).getData()) {
                            lines.add(item.getText());
                        }
                        printerDev.printText(lines, next);
                    } else if (t instanceof BitmapTask) {
                        Bitmap bmp = ((BitmapTask) t).getData();
                        printerDev.printBmp(0, bmp.getWidth(), bmp.getHeight(), bmp, next);
                    } else if (t instanceof BarcodeTask) {
                        BarcodeTask barcode = (BarcodeTask) t;
                        // Negative sizes fall back to defaults: a width of -1 becomes 380 and a
                        // height of -1 becomes 85, while zero or positive values pass through
                        // unchanged.
                        int width = barcode.getWidth() < 0 ? 380 : barcode.getWidth();
                        int height = barcode.getHeight() < 0 ? 85 : barcode.getHeight();
                        printerDev.printBarCode(barcode.getData(), EnumBarcodeType.CODE128.getCpayValue(), width, height,
                                EnumBarCodeAlign.CENTER.getCpayValue(), next);
                    } else if (t instanceof QrCodeTask) {
                        QrCodeTask qr = (QrCodeTask) t;
                        printerDev.printQrCode(qr.getData(), qr.getWidth(), qr.getAli(), next);
                    } else {
                        logger.warn(TAG, "未知类型的任务，跳过");
                        // An unknown sub-task is skipped by faking a finish event, which moves the
                        // chain to the next index on this same thread.
                        next.onPrintFinish();
                    }
                } catch (RemoteException e) {
                    // A remote failure clears isBusy, stops the chain and passes code 256 to
                    // onError.
                    isBusy = false;
                    onError(256);
                }
            }
        }).start();
    }

    /**
     * Used for null or empty input. A null listener is tolerated here, unlike in print.
     */
    private void finishEmpty(PrintListener listener) {
        logger.warn(TAG, "数据为空，结束打印");
        if (listener != null) {
            listener.onFinish();
        }
    }

    /** 0左对齐，1居中，2右对齐 */
    private static int alignValue(Align align) {
        // Any value other than LEFT or RIGHT, including null, maps to 1.
        return align == Align.LEFT ? 0 : align == Align.RIGHT ? 2 : 1;
    }
}
