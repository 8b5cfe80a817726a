/*
 * Shares app-wide concurrency objects: a handler that posts work to the main thread and one
 * general executor sized from the CPU count.
 */
package com.norvinor.jdcm.pos.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPool {

	public final static int CPU_CORE = Runtime.getRuntime().availableProcessors();

	public final static Handler UI_HANDLE = new Handler(Looper.getMainLooper());

	/**
	 * Example: 4 cores give 5 core threads and a maximum of 9. The LinkedBlockingQueue is
	 * unbounded, so once five threads are busy, new tasks wait in the queue and the pool does not
	 * grow past its core size. The 60 ms keep-alive applies only to threads above the core size.
	 */
	public final static ExecutorService GENERAL_THREAD_POOL  = new ThreadPoolExecutor( CPU_CORE + 1, CPU_CORE * 2 + 1,  60, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());


}
