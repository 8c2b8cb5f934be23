/*
 * Passes each Logger call to android.util.Log under the one tag given at construction, with fatal
 * going to Log.wtf rather than an error-level log.
 */
package ble.session;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Logger writing to the Android log under one tag.
 */
class LoggerImpl implements Logger {

    /**
     * Fixed at construction and used by every call, so this logger's output can be filtered by it.
     */
    private final String tag;

    LoggerImpl(String tag) {
        this.tag = tag;
    }

    @Override
    public void info(@NonNull String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void debug(@NonNull String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void warn(@NonNull String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void verbose(@NonNull String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void error(@NonNull String msg, @NonNull Throwable th) {
        Log.e(tag, msg, th);
    }

    /**
     * Log.wtf marks a condition that should never happen and, depending on system settings, may
     * end the process.
     */
    @Override
    public void fatal(@NonNull String msg, @NonNull Throwable th) {
        Log.wtf(tag, msg, th);
    }
}
