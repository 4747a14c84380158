/*
 * Runs a Callable on whichever thread calls run(), then posts the value to a Handler so the reply
 * callback fires on that Handler's thread.
 */
package app.font;

import android.os.Handler;

import java.util.concurrent.Callable;

public final class AsyncReplyRunnable implements Runnable {
    public final Callable task;
    public final Handler handler;
    public final AsyncCallbacks.Callback replyCallback;

    public AsyncReplyRunnable(Callable task, Handler handler, AsyncCallbacks.Callback replyCallback) {
        this.task = task;
        this.handler = handler;
        this.replyCallback = replyCallback;
    }

    @Override
    public final void run() {
        // Stays null if call() throws, so the callback receives null instead of an exception.
        Object val = null;
        try {
            val = this.task.call();
        } catch (Exception ignored) {
        }
        final Object result = val;
        // Deliver the result on the handler's thread.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                replyCallback.onResult(result);
            }
        });
    }
}
