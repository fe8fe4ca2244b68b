package com.gxlog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the GLog logging library (com.gxlog), which is not served: the members the app
 * calls. Lines go to android.util.Log while the console logger is on, and are appended to a day's
 * file in the directory given to init once initWriteLogger has turned file writing on. Crash
 * monitoring writes an uncaught exception to that file before the previous handler runs.
 */
public final class GLog {

    private static final GLog INSTANCE = new GLog();

    private File logDir;
    private String filePrefix = "";
    private boolean writeFile;
    private boolean console = true;

    private GLog() {
    }

    public static GLog getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the directory the log files are written to.
     */
    public void init(Context context, String logDirPath) {
        logDir = new File(logDirPath);
    }

    /**
     * Turns writing to files on or off; each day's file is named prefix + yyyyMMdd + ".log".
     */
    public void initWriteLogger(String prefix, boolean enable) {
        filePrefix = prefix == null ? "" : prefix;
        writeFile = enable;
    }

    public void enableConsoleLogger(boolean enable) {
        console = enable;
    }

    /**
     * An uncaught exception is logged (to the file when writing is on) and then handed to the
     * handler that was set before.
     */
    public void startCrashMonitoring() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            write("E", "crash", thread.getName() + ": " + Log.getStackTraceString(e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public static void d(String tag, String msg) {
        INSTANCE.write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        INSTANCE.write("I", tag, msg);
    }

    private synchronized void write(String level, String tag, String msg) {
        if (console) {
            Log.println("D".equals(level) ? Log.DEBUG : "I".equals(level) ? Log.INFO : Log.ERROR, tag, msg);
        }
        if (!writeFile || logDir == null || (!logDir.isDirectory() && !logDir.mkdirs())) {
            return;
        }
        Date now = new Date();
        File file = new File(logDir, filePrefix + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg);
        } catch (IOException e) {
            Log.e("GLog", "cannot write " + file, e);
        }
    }
}
