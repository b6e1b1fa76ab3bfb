package com.lorviria.protocol;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Simple one-shot timer class based on the ScheduledThreadPoolExecutor
 * </p>
 */
public class SimpleTimer {
	/**
	 * One-shot timer with at most one pending run. Its single pool thread runs the runnable.
	 */
	private final Runnable runnable;
	private final ScheduledThreadPoolExecutor pool;
	private ScheduledFuture<?> scheduled;

	/**
	 * Creates a one-shot timer with the provided runnable
	 * 
	 * @param runnable
	 *            the runnable to execute when the timer fires
	 */
	public SimpleTimer(Runnable runnable) {
		this.runnable = runnable;
		pool = new ScheduledThreadPoolExecutor(1);
	}

	/**
	 * Resets a running timer or starts a timer
	 * 
	 * @param ms
	 *            the timer delay in milliseconds
	 */
	public void reset(long ms) {
		synchronized (pool) {
			// Cancels any pending run without interrupting one already executing, then schedules
			// anew.
			stop();
			scheduled = pool.schedule(runnable, ms, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Stops the running timer
	 */
	public void stop() {
		synchronized (pool) {
			if (scheduled != null) {
				scheduled.cancel(false);
			}
		}
	}

	/**
	 * Stops and shuts down the timer thread
	 */
	public void shutdown() {
		synchronized (pool) {
			// Once shut down, later reset calls are rejected by the pool, so the timer cannot be
			// reused.
			pool.shutdown();
		}
	}
}
