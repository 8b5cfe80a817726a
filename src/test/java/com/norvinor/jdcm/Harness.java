package com.norvinor.jdcm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the tests share: the backend stand-in on the port that res/raw/config names, and waiting for the app's background work. */
public final class Harness {
	private static Backend backend;

	private Harness() {
	}

	/** The backend stand-in, started once on 127.0.0.1:8899 and set back to its seed data on each call. */
	public static Backend backend() throws Exception {
		if (backend == null) {
			backend = Backend.start(8899);
		} else {
			backend.reset();
		}
		return backend;
	}

	/** Runs the main looper until the condition holds (the app works on threads and posts back), at most 10 s. */
	public static boolean idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}
}
