/*
 * Runs a Callable and stores its value in a shared AtomicReference. It then clears a shared
 * running flag and signals a Condition, so a thread waiting on the same lock can resume and read
 * the result.
 */
package app.font;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class BlockingTaskRunnable implements Runnable {
    public final AtomicReference result;
    public final Callable callable;
    public final ReentrantLock lock;
    public final AtomicBoolean done;
    public final Condition condition;

    public BlockingTaskRunnable(AtomicReference result, Callable callable, ReentrantLock lock, AtomicBoolean done,
            Condition condition) {
        this.result = result;
        this.callable = callable;
        this.lock = lock;
        this.done = done;
        this.condition = condition;
    }

    @Override
    public final void run() {
        try {
            // If call() throws, the reference keeps whatever it held before.
            this.result.set(this.callable.call());
        } catch (Exception ignored) {
        }
        // Clear the running flag and wake the waiting thread.
        this.lock.lock();
        try {
            // The flag change and the signal both happen under the lock, so a waiter that checks
            // the flag while holding it cannot miss the wake-up.
            this.done.set(false);
            this.condition.signal();
        } finally {
            this.lock.unlock();
        }
    }
}
