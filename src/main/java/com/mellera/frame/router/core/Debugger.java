/*
 * Gates every router log call on two static switches and a logger, which stay off and null until
 * set. Warnings and errors need logging on and a logger set, and debug messages also need the
 * debug switch. With no logger set, calls are dropped instead of failing.
 */
package com.mellera.frame.router.core;

/**
 * The router's log, written through a Logger the app sets.
 */
public class Debugger {

    public interface Logger {

        void d(String msg, Object... args);

        void w(String msg, Object... args);

        void e(String msg, Object... args);

        void e(Throwable t);
    }

    private static Logger sLogger;
    private static boolean sEnableLog;
    private static boolean sEnableDebug;

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    /** Turns all router logging on or off. */
    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    /** Adds the step-by-step debug messages to the log. */
    public static void setEnableDebug(boolean enableDebug) {
        sEnableDebug = enableDebug;
    }

    public static void d(String msg, Object... args) {
        // For example, setEnableDebug(true) alone logs nothing, because isLogging still needs the
        // log switch and a logger.
        if (sEnableDebug && isLogging()) {
            sLogger.d(msg, args);
        }
    }

    public static void w(String msg, Object... args) {
        if (isLogging()) {
            sLogger.w(msg, args);
        }
    }

    public static void e(String msg, Object... args) {
        if (isLogging()) {
            sLogger.e(msg, args);
        }
    }

    public static void e(Throwable t) {
        if (isLogging()) {
            sLogger.e(t);
        }
    }

    private static boolean isLogging() {
        // The null check lets logging be switched on before a logger is set.
        return sEnableLog && sLogger != null;
    }
}
