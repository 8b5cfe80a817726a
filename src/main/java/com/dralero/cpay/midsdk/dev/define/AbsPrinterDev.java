/*
 * Base for printers. Subclasses call onFinish, onError and onOutOfPaper, which post the listener
 * call to the main looper, and call precheckStatus to wait out a busy printer before starting.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Handler;
import android.os.Looper;

import com.dralero.cpay.midsdk.dev.define.printer.PrintListener;
import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;

/**
 * 打印机基类：忙碌标记、打印完自动走纸标记，结果在主线程回调
 */
public abstract class AbsPrinterDev implements IPrinterDev {

    protected volatile boolean isBusy;

    /** 打印完成后是否自动走纸 */
    protected volatile boolean autoGoPaper = true;

    protected PrintListener listener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected void onFinish() {
        // The listener is captured now, so a later change does not redirect a callback that is
        // already posted.
        final PrintListener l = listener;
        if (l != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onFinish();
                }
            });
        }
    }

    protected void onError(final int code) {
        String info = "打印错误(" + code + ")";
        // Known codes get specific text, and any other code reads as "打印错误(code)"; for example,
        // 4104 gives "打印错误(4104)".
        if (code == 256) {
            info = "远程服务异常";
        } else if (code == 4115) {
            info = "低电量无法打印";
        } else if (code == 4102 || code == 4103) {
            info = "打印机过热无法打印";
        }
        postError(code, info);
    }

    protected void onOutOfPaper() {
        postError(513, "打印机缺纸");
    }

    /**
     * 打印前等待上一个任务结束，最多约5秒
     */
    protected void precheckStatus() {
        // Relies on getPrinterStatus or another thread clearing isBusy. It polls at most 50 times,
        // 100 ms apart, so about 5 seconds, and then returns even if the printer is still busy.
        for (int i = 0; isBusy && i < 50; i++) {
            getPrinterStatus();
            if (!isBusy) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    /**
     * 空白行，用于打印前的空行和走纸
     */
    protected PrinterDataItem wrapItem() {
        return new PrinterDataItem("");
    }

    private void postError(final int code, final String info) {
        final PrintListener l = listener;
        // Each error is logged as a warning even when no listener is set.
        logger.warn(TAG, info);
        if (l != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    l.onError(code, info);
                }
            });
        }
    }
}
