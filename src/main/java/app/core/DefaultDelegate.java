package app.core;

/**
 * The holder AppHost starts with; its main-thread check is the main Looper's thread compared with
 * the current one, done in AppHost.isMainThread.
 */
public final class DefaultDelegate {
}
