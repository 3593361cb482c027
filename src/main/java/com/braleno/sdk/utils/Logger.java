/*
 * Static wrappers over android.util.Log: the tagged methods take the caller's tag, and the
 * untagged ones use the fixed SDK tag.
 */
package com.braleno.sdk.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's log over android.util.Log; the tag-less calls log under the SDK's own tag.
 */
public class Logger {
    private static final String TAG = "AMSDK";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warning(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Puts the stack trace into the message text after one line break, instead of passing the
     * Throwable to Log.
     */
    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, msg + "\n" + getStackTrace(t));
    }

    /**
     * Prints the trace, causes included, into a StringWriter and returns it as text.
     */
    public static String getStackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
