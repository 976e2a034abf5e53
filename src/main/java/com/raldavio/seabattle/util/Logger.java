/*
 * Writes debug and error lines to the Android log under one tag, each naming a class and method
 * plus optional parameters, a message or a throwable; the DEBUG switch gates every call.
 */
package com.raldavio.seabattle.util;

import android.util.Log;

public class Logger {
    /**
     * While false, each method skips its log call, and the string concatenation is never
     * evaluated.
     */
    public static final boolean DEBUG = false;
    public static final String TAG = "SeaBattle";

    public static void d(String nameOfClass, String nameOfMethod,
                                                 String parameters) {
        if (DEBUG) Log.d(TAG, nameOfClass + ": " + nameOfMethod + " called with parameters " +
                parameters);
    }

    public static void e(String nameOfClass, String nameOfMethod,
                                                 String parameters) {
        if (DEBUG) Log.e(TAG, nameOfClass + ": " + nameOfMethod + " called with message " +
                parameters);
    }

    public static void e(String nameOfClass, String nameOfMethod,
                                       Throwable throwable) {
        // Concatenation uses the throwable's toString, so only its class and message appear,
        // without a stack trace.
        if (DEBUG) Log.e(TAG, nameOfClass + ": " + nameOfMethod + " called with error " +
                throwable);
    }

    public static void d(String nameOfClass, String nameOfMethod) {
        if (DEBUG) Log.d(TAG, nameOfClass + ": " + nameOfMethod + " called");
    }
}
