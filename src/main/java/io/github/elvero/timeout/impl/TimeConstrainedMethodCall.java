/*
 * Arms a delayed interrupt of the constructing thread, which cancelInterruption disarms if it is
 * called before the duration elapses.
 */
package io.github.elvero.timeout.impl;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class TimeConstrainedMethodCall {

    private final CompletableFuture<Void> interruption;

    public TimeConstrainedMethodCall(Duration duration) {
        var delay = CompletableFuture.delayedExecutor(duration.toNanos(), TimeUnit.NANOSECONDS);
        // Thread.currentThread() is evaluated here, so the delayed task interrupts the
        // constructing thread rather than an executor thread.
        interruption = CompletableFuture.runAsync(Thread.currentThread()::interrupt, delay);
    }

    public void cancelInterruption() {
        interruption.cancel(false);
    }
}
