/*
 * One lazily created executor shared through the enum constant, whose threads carry numbered
 * names.
 */
package com.miui.penengine.geometry;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局线程池
 */
public enum GlobalThreadPool {
  INSTANCE;

  public final ExecutorService executor;

  GlobalThreadPool() {
    // With core size 0 and a queue of 10, tasks wait in the queue; a second thread starts only
    // when it is full, the default policy rejects tasks beyond that, and idle threads end after 60
    // seconds.
    executor =
        new ThreadPoolExecutor(
            0, 2, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(10), createThreadFactory());
  }

  public void execute(Runnable runnable) {
    // submit captures any exception from the runnable in the returned Future, which is discarded,
    // so it goes unreported.
    executor.submit(runnable);
  }

  public static ThreadFactory createThreadFactory() {
    final AtomicInteger threadCounter = new AtomicInteger(1);
    return r -> {
      Thread thread = new Thread(r);
      thread.setName("PenEngine-GlobalThreadPool-" + threadCounter.getAndIncrement());
      return thread;
    };
  }
}
