/*
 * Wraps android.util.Log so that each call writes only while the static debug flag is true. The
 * flag starts false, so nothing is logged until some code sets it.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogManager {
    /**
     * Public and mutable. Each method reads it on every call, so changing it takes effect at once.
     */
    public static boolean debug = false;

    public static void d(String tag, String content) {
        if (debug) {
            Log.d(tag, content);
        }
    }

    public static void d(String tag, String content, Throwable tr) {
        if (debug) {
            Log.d(tag, content, tr);
        }
    }

    public static void e(String tag, String content) {
        if (debug) {
            Log.e(tag, content);
        }
    }

    public static void e(String tag, String content, Throwable tr) {
        if (debug) {
            Log.e(tag, content, tr);
        }
    }

    public static void i(String tag, String content) {
        if (debug) {
            Log.i(tag, content);
        }
    }

    public static void i(String tag, String content, Throwable tr) {
        if (debug) {
            Log.i(tag, content, tr);
        }
    }

    public static void printException(Throwable e) {
        // Renders the whole stack trace into one string, which is then logged as a single warning
        // under the tag RESULT when debug is on.
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String exceptionContent = sw.toString();
        if (debug) {
            w("RESULT", exceptionContent);
        }
    }

    public static void w(String tag, String content) {
        if (debug) {
            Log.w(tag, content);
        }
    }

    public static void w(String tag, String content, Throwable tr) {
        if (debug) {
            Log.w(tag, content, tr);
        }
    }
}
