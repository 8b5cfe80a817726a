/*
 * Adapts the SDK's abstract printer device to a remote AIDL printer service and keeps one shared
 * instance whose service handle is replaced on every getInstance call. The single-job print
 * methods check their input, store the caller's listener, then on a new thread run precheckStatus,
 * set isBusy and autoGoPaper, and call the service with innerSingleTaskListener. That listener
 * feeds two extra lines once before reporting completion. print(PrintTask) instead hands a copied
 * task list to a PrintTaskController, which prints each sub-task only after the previous one
 * finishes and reports the outcome on the main looper. The inherited isBusy, autoGoPaper and
 * listener state is written both from worker threads and from remote callbacks.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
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
import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.dralero.smartpos.aidl.printer.AidlPrinterStateChangeListener;
import com.dralero.smartpos.aidl.printer.PrintDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机接口实现类
 */
class PrinterDevImpl extends AbsPrinterDev {

    /**
     * Remote service handle used by every call; getInstance overwrites it, so all holders of the
     * instance use the handle passed most recently.
     */
    private AidlPrinter printerDev;
    /**
     * Lazily created singleton shared by every getInstance caller.
     */
    private static PrinterDevImpl instance;

    //内部接口实现
    private AidlPrinterStateChangeListener innerSingleTaskListener = new AidlPrinterStateChangeListener.Stub() {

        // The finish of a single job and the finish of its automatic paper feed both arrive here.
        // With autoGoPaper true, the flag is cleared and two lines are fed using this same
        // listener. When that feed finishes, the flag is false, so onFinish is reported and the
        // flag is set back to true. The caller therefore hears onFinish once, after the feed.
        @Override
        public void onPrintFinish() throws RemoteException {
            // Cleared before either branch; in the feed branch, goPaper sets it to true again
            // until the feed completes.
            isBusy = false;
            if (autoGoPaper) {
                // 是否进行过走纸操作
                autoGoPaper = false;
                goPaper(2, innerSingleTaskListener);
            } else {
                onFinish();
                autoGoPaper = true;
            }
        }

        // Errors are reported at once without a paper feed, and autoGoPaper is left unchanged;
        // every print method that uses this listener assigns autoGoPaper before its remote call.
        @Override
        public void onPrintError(int errorCode) throws RemoteException {
            isBusy = false;
            onError(errorCode);
        }

        @Override
        public void onPrintOutOfPaper() throws RemoteException {
            isBusy = false;
            onOutOfPaper();
        }
    };

    /**
     * Private so that instances come only from getInstance.
     */
    private PrinterDevImpl() {
    }

    /**
     * Double-checked creation under the class lock; the handle assignment below runs on every
     * call, not just the first.
     */
    public static PrinterDevImpl getInstance(AidlPrinter printerDev) {
        if (instance == null) {
            synchronized (PrinterDevImpl.class) {
                if (instance == null) {
                    instance = new PrinterDevImpl();
                }
            }
        }
        instance.printerDev = printerDev;
        return instance;
    }

    @Override
    public EnumPrinterStatus getPrinterStatus() {
        try {
            // A state of 0 is the only value that clears the busy flag as a side effect of this
            // query.
            int ret = printerDev.getPrinterState();
            logger.info(TAG, "打印机状态，" + ret);
            if (ret == 0) {
                // 状态为0时恢复打印机忙碌标识
                isBusy = false;
            }
            // Any remote failure maps to UNKNOWN_EXCEPTION instead of propagating the exception.
            return EnumPrinterStatus.cpayCodeMapEnum(ret);
        } catch (RemoteException e) {
            logger.warn(TAG, "获取打印机状态失败，" + e.toString());
            return EnumPrinterStatus.UNKNOWN_EXCEPTION;
        }
    }

    @Override
    public void printText(final List<PrinterDataItem> dataList, PrintListener listener) {
        // Without a listener nothing is printed and nothing is reported, because there is nowhere
        // to report to.
        if (listener == null) {
            logger.warn(TAG, "打印失败，打印监听器为空或者设备忙碌");
            return;
        }
        // A null or empty list counts as a finished job: the listener is told onFinish directly,
        // with no remote call and no paper feed.
        if (dataList == null || dataList.size() == 0) {
            logger.warn(TAG, "数据为空，结束打印");
            listener.onFinish();
            return;
        }
        // Replaces whatever listener a previous call stored in the shared field.
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                precheckStatus();
                List<PrintDataObject> printList = new ArrayList<>();
                // One wrapItem() object goes ahead of the caller's items, so three data items
                // produce a remote list of four entries.
                PrintDataObject head = wrapItem().convert2Cpay();
                printList.add(head);
                for (int i = 0; i < dataList.size(); i++) {
                    printList.add(dataList.get(i).convert2Cpay());
                }
                // Set just before the remote call so that the finish callback triggers the
                // automatic two-line feed.
                isBusy = true;
                autoGoPaper = true;
                try {
                    printerDev.printText(printList, innerSingleTaskListener);
                } catch (RemoteException e) {
                    // A failed remote call is reported through onError with code 256.
                    onError(256);
                }
            }
        }).start();
    }

    @Override
    public void printBarCode(final String data, final EnumBarcodeType barcodeType, PrintListener listener) {
        if (listener == null) {
            logger.warn(TAG, "打印失败，打印监听器为空");
            return;
        }
        // Only null is rejected; an empty string is still sent to the service.
        if (data == null) {
            logger.warn(TAG, "数据为空，结束打印");
            listener.onFinish();
            return;
        }
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same flow as printText: status check, busy and auto-feed flags, then the remote
                // call with the shared inner listener.
                precheckStatus();
                isBusy = true;
                autoGoPaper = true;
                try {
                    printerDev.printBarCode(data, innerSingleTaskListener);
                } catch (RemoteException e) {
                    onError(256);
                }
            }
        }).start();
    }

    @Override
    public void printBarCodeFast(final String data, final EnumBarCodeAlign barCodeAlign, PrintListener listener) {
        if (listener == null) {
            logger.warn(TAG, "打印失败，打印监听器为空");
            return;
        }
        if (data == null) {
            logger.warn(TAG, "数据为空，结束打印");
            listener.onFinish();
            return;
        }
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                precheckStatus();
                isBusy = true;
                autoGoPaper = true;
                try {
                    // The alignment enum is converted to the service's integer with getCpayValue
                    // before the call.
                    printerDev.printBarCodeFast(data, barCodeAlign.getCpayValue(), innerSingleTaskListener);
                } catch (RemoteException e) {
                    onError(256);
                }
            }
        }).start();
    }

    @Override
    public void printBarCodeExtend(final String data, final int width, final int height, final EnumBarCodeAlign barCodeAlign, PrintListener listener) {
        if (listener == null) {
            logger.warn(TAG, "打印失败，打印监听器为空");
            return;
        }
        if (data == null) {
            logger.warn(TAG, "数据为空，结束打印");
            listener.onFinish();
            return;
        }
        // A zero width or height finishes the job without printing; negative values are not caught
        // here.
        if (width == 0 || height == 0) {
            logger.warn(TAG, "条码的长度或宽度不能够为空，结束打印");
            listener.onFinish();
            return;
        }
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                precheckStatus();
                isBusy = true;
                autoGoPaper = true;
                try {
                    // The symbology is always CODE128, whatever type the caller might otherwise
                    // expect.
                    printerDev.printBarCodeExtend(data, EnumBarcodeType.CODE128.getCpayValue(), width, height, barCodeAlign.getCpayValue(), innerSingleTaskListener);
                } catch (RemoteException e) {
                    onError(256);
                }
            }
        }).start();
    }

    @Override
    public void printQrCode(final String data, final int width, final Align align, PrintListener listener) {
        if (listener == null) {
            logger.warn(TAG, "打印失败，打印监听器为空");
            return;
        }
        if (data == null) {
            logger.warn(TAG, "数据为空，结束打印");
            listener.onFinish();
            return;
        }
        // 0：左对齐，1：居中，2：右对齐
        int aliValue = 1;
        // Center (1) is the default, so any value other than LEFT or RIGHT, including null, prints
        // centered.
        if (align == Align.LEFT) {
            aliValue = 0;
        } else if (align == Align.RIGHT) {
            aliValue = 2;
        }

        this.listener = listener;
        // With autoGoPaper false, the finish callback skips the feed, goes straight to onFinish
        // and sets the flag back to true. This call also runs on the caller's thread without
        // precheckStatus and without setting isBusy.
        autoGoPaper = false;
        try {
            printerDev.printQRCodeFast(data, width, aliValue, innerSingleTaskListener);
        } catch (RemoteException e) {
            e.printStackTrace();
            onError(256);
        }
    }

    @Override
    public void printBmp(final int x, final int width, final int height, final Bitmap bmp, PrintListener listener) {
        if (listener == null) {
            logger.warn(TAG, "打印失败，打印监听器为空");
            return;
        }
        if (bmp == null) {
            logger.warn(TAG, "数据为空，结束打印");
            listener.onFinish();
            return;
        }
        // The printable width is capped at 384. Any width of 384 or more prints at x 0 with width
        // 384. Otherwise x is shifted left so that x plus width stays under the cap: for x 250 and
        // width 200, 450 ≥ 384 gives x 184, and for x 100 and width 200, x stays 100. Height is
        // passed through unchanged.
        final int printX;
        final int printWidth;
        this.listener = listener;
        // 打印宽度上限为384
        if(width >= 384){
            printX = 0;
            printWidth = 384;
        }else{
            printX = x + width >= 384? 384 - width :x;
            printWidth = width;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                precheckStatus();
                isBusy = true;
                autoGoPaper = true;
                try {
                    printerDev.printBmp(printX, printWidth, height, bmp, innerSingleTaskListener);
                } catch (RemoteException e) {
                    onError(256);
                }
            }
        }).start();
    }

    @Override
    public void printBmp(final Bitmap bmp, final Align align, PrintListener listener) {
        if (listener == null) {
            logger.warn(TAG, "打印失败，打印监听器为空");
            return;
        }
        if (bmp == null) {
            logger.warn(TAG, "数据为空，结束打印");
            listener.onFinish();
            return;
        }
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same alignment mapping as printQrCode: 0 is left, 2 is right, and 1 is used
                // otherwise.
                int alignType = 1;
                if (Align.LEFT.equals(align)) {
                    alignType = 0;
                } else if (Align.RIGHT.equals(align)) {
                    alignType = 2;
                }
                try {
                    // The synchronous call returns a result code. The code is turned into the same
                    // inner-listener callbacks that asynchronous jobs receive, so a result of 0
                    // still triggers the automatic feed, 4104 is treated as out of paper, and any
                    // other value becomes an error carrying that code.
                    int result = printerDev.printBmpFastSync(bmp, alignType);
                    logger.debug(TAG, "位图快速打印，结果返回：" + result);
                    if (result == 0) {
                        innerSingleTaskListener.onPrintFinish();
                    } else if (result == 4104) {
                        innerSingleTaskListener.onPrintOutOfPaper();
                    } else {
                        innerSingleTaskListener.onPrintError(result);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    onError(256);
                }
            }
        }).start();
    }

    /**
     * A failure to set the gray level is only logged; the caller is not told.
     */
    @Override
    public void setPrintGray(EnumGrayLevel grayLevel) {
        try {
            printerDev.setPrinterGray(grayLevel.getCpayValue());
        } catch (RemoteException e) {
            logger.warn(TAG, "设置打印灰度失败，" + e.toString());
        }
    }

    @Override
    public void goPaper(int lines) {
        // A caller-initiated feed uses its own listener, which only clears isBusy and logs. No
        // PrintListener is notified and no further feed follows.
        goPaper(lines, new AidlPrinterStateChangeListener.Stub() {
            @Override
            public void onPrintFinish() throws RemoteException {
                isBusy = false;
                logger.info(TAG, "走纸完成");
            }

            @Override
            public void onPrintError(int errorCode) throws RemoteException {
                isBusy = false;
                logger.info(TAG, "走纸失败，错误码：" + errorCode);
            }

            @Override
            public void onPrintOutOfPaper() throws RemoteException {
                isBusy = false;
                logger.warn(TAG, "走纸失败，打印机缺纸");
            }
        });
    }

    private void goPaper(final int lines, final AidlPrinterStateChangeListener listener) {
        // Line counts below 1 are raised to 1, so 0 or -3 feed one line and 5 feeds five; one
        // wrapItem() object is sent per line.
        final int mLines = lines < 1 ? 1 : lines;
        new Thread(new Runnable() {
            @Override
            public void run() {
                precheckStatus();
                List<PrintDataObject> printList = new ArrayList<>();
                for (int i = 0; i < mLines; i++) {
                    PrintDataObject emptyLine = wrapItem().convert2Cpay();
                    printList.add(emptyLine);
                }
                isBusy = true;
                try {
                    // When the listener is innerSingleTaskListener, this feed's completion comes
                    // back into that listener's finish logic and produces the job's final
                    // onFinish.
                    printerDev.printText(printList, listener);
                } catch (RemoteException e) {
                    isBusy = false;
                    logger.warn(TAG, "走纸失败，远程服务异常");
                    // A remote failure reaches the caller's listener only if this feed is the
                    // automatic one after a print job; a manual goPaper just logs it.
                    if (listener == innerSingleTaskListener) {
                        onError(256);
                    }
                }
            }
        }).start();
    }

    @Override
    public void print(PrintTask task, PrintListener listener) {
        // Paper pulling defaults to true.
        print(task, true, listener);
    }

    @Override
    public void print(PrintTask task, boolean pullPaper, PrintListener listener) {
        if (task == null || listener == null) {
            logger.warn(TAG, "打印失败，任务或者监听器为空");
            return;
        }
        // Each call gets its own controller, so the task index, listener and handler of one task
        // list are not shared with another.
        new PrintTaskController(task, pullPaper, listener).start();
    }

    /**
     * 打印任务控制器
     */
    private class PrintTaskController {

        /**
         * Number of sub-tasks in the copied task and the zero-based index of the one currently
         * printing.
         */
        int taskCounts;
        int taskIndex;
        PrintTask task;
        PrintListener taskListener;

        PrintTaskController(PrintTask task, boolean clipTask, PrintListener taskListener) {
            // Works on the copy returned by PrintTask.copy, which is given pullPaper as its second
            // argument; counts are taken from that copy.
            this.task = PrintTask.copy(task, clipTask);
            this.taskCounts = this.task.getTaskCounts();
            this.taskListener = taskListener;
        }

        void start() {

            // An empty task list finishes immediately without contacting the printer.
            if (taskCounts == 0) {
                if (taskListener != null) {
                    taskListener.onFinish();
                }
                logger.warn(TAG, "打印任务数为0，不进行打印");
                return;
            }

            taskIndex = 0;
            printTask(task.getTask(taskIndex));
        }

        /**
         * Each sub-task runs on a new thread and is matched by its concrete type. The next
         * sub-task starts only from taskInnerListener.onPrintFinish, so at most one remote job per
         * controller is outstanding.
         */
        void printTask(final BasePrintTask task) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    logger.debug(TAG, "开始打印任务" + (taskIndex + 1) + "==>总任务数：" + taskCounts + "==>"
                            + "任务类型" + (task == null ? "null" : task.getClass().getSimpleName()));
                    isBusy = true;
                    precheckStatus();
                    if (task instanceof StringTask) {
                        // 调用分开打印文本
                        List<PrinterDataItem> newStringDatasources = ((StringTask) task).getData();
                        List<PrintDataObject> datasource = new ArrayList<>();
                        // Only the first sub-task prepends a blank word-wrapped object; for three
                        // string tasks, just task 0 gets it.
                        if (taskIndex == 0) {
                            // 第一个任务前先加一个空行
                            PrintDataObject emptyLine = new PrintDataObject("");
                            emptyLine.setWordWrap(true);
                            datasource.add(emptyLine);
                        }
                        for (int i = 0; i < newStringDatasources.size(); i++) {
                            datasource.add(newStringDatasources.get(i).convert2Cpay());
                        }
                        try {
                            printerDev.printText(datasource, taskInnerListener);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            // A remote failure goes to the handler's error branch instead of
                            // calling the caller's listener from this thread.
                            MessageSender.sendMessage(taskHandler, 259);
                        }
                    } else if (task instanceof BitmapTask) {
                        BitmapTask bitmapTask = (BitmapTask) task;
                        try {
                            int alignType = 1;
                            Align align = bitmapTask.getAlign();
                            if (Align.LEFT.equals(align)) {
                                alignType = 0;
                            } else if (Align.RIGHT.equals(align)) {
                                alignType = 2;
                            }
                            // Bitmaps use the synchronous call, with results mapped onto the task
                            // listener exactly as in printBmp: 0 is finish, 4104 is out of paper,
                            // and other values are errors.
                            int result = printerDev.printBmpFastSync(bitmapTask.getData(), alignType);
                            logger.debug(TAG, "位图快速打印，结果返回：" + result);
                            if (result == 0) {
                                taskInnerListener.onPrintFinish();
                            } else if (result == 4104) {
                                taskInnerListener.onPrintOutOfPaper();
                            } else {
                                taskInnerListener.onPrintError(result);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            MessageSender.sendMessage(taskHandler, 259, -1, "远程服务异常");
                        }
                    } else if (task instanceof BarcodeTask) {
                        BarcodeTask barcodeTask = (BarcodeTask) task;
                        try {
                            int width = barcodeTask.getWidth();
                            int height = barcodeTask.getHeight();
                            // If either dimension is negative, both are replaced, so width 300
                            // with height -1 becomes 380 by 85; zero values are passed through
                            // unchanged.
                            if (width < 0 || height < 0) {
                                width = 380;
                                height = 85;
                            }
                            printerDev.printBarCodeExtend(barcodeTask.getData(), EnumBarcodeType.CODE128.getCpayValue(), width, height, EnumBarCodeAlign.CENTER.getCpayValue(), taskInnerListener);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            MessageSender.sendMessage(taskHandler, 259, -1, "远程服务异常");
                        }
                    } else if (task instanceof QrCodeTask) {
                        QrCodeTask qrCodeTask = (QrCodeTask) task;
                        try {
                            // The alignment value from the QR task is passed to the service
                            // without conversion.
                            printerDev.printQRCodeFast(qrCodeTask.getData(), qrCodeTask.getWidth(), qrCodeTask.getAli(), taskInnerListener);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            MessageSender.sendMessage(taskHandler, 259, -1, "远程服务异常");
                        }
                    } else {
                        // A null sub-task also ends up here, because instanceof is false for null;
                        // the whole run ends with an error.
                        logger.warn(TAG, "未知类型的任务，不进行打印");
                        isBusy = false;
                        MessageSender.sendMessage(taskHandler, 259, -1, "未知类型的任务");
                    }
                }
            }).start();
        }

        /**
         * Drives the sequence. For three tasks, finishing index 0 starts task 1, finishing index 1
         * starts task 2, and finishing index 2 makes taskIndex equal 3, which clears isBusy and
         * posts the all-done message.
         */
        AidlPrinterStateChangeListener taskInnerListener = new AidlPrinterStateChangeListener.Stub() {

            @Override
            public void onPrintFinish() throws RemoteException {
                logger.info(TAG, "任务" + (taskIndex + 1) + "已打印完成");
                taskIndex++;
                if (taskIndex < taskCounts) {
                    printTask(PrintTaskController.this.task.getTask(taskIndex));
                } else {
                    isBusy = false;
                    logger.info(TAG, "所有任务都已打印完成");
                    MessageSender.sendMessage(taskHandler, 257);
                }
            }

            @Override
            public void onPrintError(int errorCode) throws RemoteException {
                // Any error stops the run, and remaining sub-tasks are not printed.
                isBusy = false;
                logger.warn(TAG, "任务" + taskIndex + "打印错误，" + errorCode);
                String errorInfo = "打印错误(" + errorCode + ")";
                // The codes 256, 4115, 4102 and 4103 get fixed messages; any other code gets a
                // generic message that includes the code.
                if (errorCode == 256) {
                    errorInfo = "远程服务异常";
                } else if (errorCode == 4115) {
                    errorInfo = "低电量无法打印";
                } else if (errorCode == 4102 || errorCode == 4103) {
                    errorInfo = "打印机过热无法打印";
                }
                MessageSender.sendMessage(taskHandler, 259, errorCode, errorInfo);
            }

            @Override
            public void onPrintOutOfPaper() throws RemoteException {
                isBusy = false;
                logger.warn(TAG, "任务" + taskIndex + "打印机缺纸");
                MessageSender.sendMessage(taskHandler, 258);
            }
        };

        // 257：全部完成，258：缺纸，259：打印错误
        Handler taskHandler = new Handler(DeviceFactory.getContext().getMainLooper()) {

            // The handler is bound to the application's main looper, so the caller's listener is
            // always invoked on the main thread, even though the events come from worker or binder
            // threads. Each branch releases the controller state before notifying the caller.
            @Override
            public void handleMessage(Message msg) {
                // Copied into a local first because release() nulls taskListener before the
                // callback runs.
                PrintListener listener = taskListener;
                switch (msg.what) {
                    case 257:
                        release();
                        if (listener != null) {
                            listener.onFinish();
                        }
                        break;
                    case 258:
                        release();
                        if (listener != null) {
                            // Out of paper reaches the caller as an error with code 513.
                            listener.onError(513, "打印机缺纸");
                        }
                        break;
                    case 259:
                        release();
                        if (listener != null) {
                            Bundle bundle = msg.getData();
                            String errorInfo = "未知错误";
                            int errorCode = -1;
                            // Without a bundle the caller gets -1 and a generic message; with a
                            // bundle, an absent code reads as 0 and an absent message as null,
                            // following standard Bundle getters.
                            if (bundle != null) {
                                errorCode = bundle.getInt("KEY_ERROR_CODE");
                                errorInfo = bundle.getString("KEY_ERROR_INFO");
                            }
                            listener.onError(errorCode, errorInfo);
                        }
                        break;
                }
            }
        };

        /**
         * Drops the task, the listener, the inner listener and the handler once a final message is
         * handled, so the finished controller holds no references to them.
         */
        private void release() {
            task = null;
            taskListener = null;
            taskInnerListener = null;
            taskHandler = null;
        }
    }
}
