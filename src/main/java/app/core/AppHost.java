package app.core;

import android.os.Looper;


import java.util.Objects;

public final class AppHost {
    public DefaultDelegate currentHolder;
    public DefaultDelegate defaultHolder;
    public static volatile AppHost instance;

    public AppHost() {
        DefaultDelegate defaultHolder = new DefaultDelegate();
        this.defaultHolder = defaultHolder;
        this.currentHolder = defaultHolder;
    }

    public static AppHost getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppHost.class) {
            if (instance == null) {
                instance = new AppHost();
            }
        }
        return instance;
    }

    public final boolean isMainThread() {
        DefaultDelegate holder = this.defaultHolder;
        Objects.requireNonNull(holder);
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
