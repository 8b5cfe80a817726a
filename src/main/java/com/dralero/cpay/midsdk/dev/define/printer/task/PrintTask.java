/*
 * Ordered list of print jobs, built by chained addTask calls and read back by count and index.
 */
package com.dralero.cpay.midsdk.dev.define.printer.task;

import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印任务列表，按顺序逐个打印
 */
public class PrintTask {

    private final List<BasePrintTask> tasks = new ArrayList<BasePrintTask>();

    public PrintTask addTask(BasePrintTask task) {
        // Null tasks are dropped silently, so getTaskCounts counts only real jobs.
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    public int getTaskCounts() {
        return tasks.size();
    }

    public BasePrintTask getTask(int index) {
        return tasks.get(index);
    }

    /**
     * 复制任务列表，pullPaper 为 true 时末尾加两行空行走纸
     */
    public static PrintTask copy(PrintTask task, boolean pullPaper) {
        PrintTask copy = new PrintTask();
        // Copies the list, not the jobs: both PrintTask objects then refer to the same task
        // instances, and later adds to one list do not reach the other.
        copy.tasks.addAll(task.tasks);
        if (pullPaper) {
            List<PrinterDataItem> blank = new ArrayList<PrinterDataItem>();
            blank.add(new PrinterDataItem(""));
            blank.add(new PrinterDataItem(""));
            copy.addTask(new StringTask(blank));
        }
        return copy;
    }
}
