package com.dralero.cpay.midsdk.dev.define.printer.task;

/**
 * 打印任务基类，每个任务打印一块内容
 */
public abstract class BasePrintTask {
}
