package com.zalnotra.core.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.zalnotra.core.Config;
import com.zalnotra.core.crash.CrashReportUtil;
import com.zalnotra.core.di.CoreInjector;

import java.util.HashMap;
import java.util.Map;

/**
 * Static front end over android.util.Log. Every method passes the message to addToPrivateLog
 * before the useLog() check, so that step runs in every build. Only the logcat write depends on
 * Config.DEBUG.
 */
public class LazLog {
    private static final String TAG = LazLog.class.getSimpleName();

    // <editor-fold defaultstate="collapsed" desc="V">

    /**
     * Verbose log level.
     */
    @Deprecated
    public static void v(String tag, String message) {
        // String.valueOf turns a null tag or message into the text "null", so neither the private
        // log nor logcat receives null.
        addToPrivateLog(Log.VERBOSE, String.valueOf(tag), String.valueOf(message));
        if (!useLog()) {
            return;
        }

        Log.v(String.valueOf(tag), String.valueOf(message));
    }

    @Deprecated
    public static void v(String tag, String message, Throwable throwable) {
        addToPrivateLog(Log.VERBOSE, String.valueOf(tag), String.valueOf(message), throwable);
        if (!useLog()) {
            return;
        }

        Log.v(String.valueOf(tag), String.valueOf(message), throwable);
    }

    /**
     * Verbose log level.
     *
     * @param tag required tag shows the component/reason that the message is
     *            logged.
     * @param msg optional format string for the message.
     * @param args optional parameters for the format arguments.
     */
    public static void v(String tag, String msg, Object... args) {
        // The message is formatted before the debug check, so this runs in release builds too. A
        // null msg throws NullPointerException, and a format that does not match args throws
        // IllegalFormatException. A literal percent sign must be written as %%.
        String message = String.format(msg, args);
        addToPrivateLog(Log.VERBOSE, String.valueOf(tag), message);
        if (!useLog()) {
            return;
        }

        Log.v(String.valueOf(tag), message);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="D">

    /**
     * Debug log level.
     */
    @Deprecated
    public static void d(String tag, String message) {
        addToPrivateLog(Log.DEBUG, String.valueOf(tag), String.valueOf(message));
        if (!useLog()) {
            return;
        }

        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    @Deprecated
    public static void d(String tag, String message, Throwable throwable) {
        addToPrivateLog(Log.DEBUG, String.valueOf(tag), String.valueOf(message), throwable);
        if (!useLog()) {
            return;
        }

        Log.d(String.valueOf(tag), String.valueOf(message), throwable);
    }

    /**
     * Debug log level.
     *
     * @param tag required tag shows the component/reason that the message is
     *            logged.
     * @param msg optional format string for the message.
     * @param args optional parameters for the format arguments.
     */
    public static void d(String tag, String msg, Object... args) {
        String message = String.format(msg, args);
        addToPrivateLog(Log.DEBUG, String.valueOf(tag), message);
        if (!useLog()) {
            return;
        }

        Log.d(String.valueOf(tag), message);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="I">

    /**
     * Information log level.
     */
    @Deprecated
    public static void i(String tag, String message) {
        addToPrivateLog(Log.INFO, String.valueOf(tag), String.valueOf(message));
        if (!useLog()) {
            return;
        }

        Log.i(String.valueOf(tag), String.valueOf(message));
    }

    @Deprecated
    public static void i(String tag, String message, Throwable throwable) {
        addToPrivateLog(Log.INFO, String.valueOf(tag), String.valueOf(message), throwable);
        if (!useLog()) {
            return;
        }

        Log.i(String.valueOf(tag), String.valueOf(message), throwable);
    }

    /**
     * Information log level.
     *
     * @param tag required tag shows the component/reason that the message is
     *            logged.
     * @param msg optional format string for the message.
     * @param args optional parameters for the format arguments.
     */
    public static void i(String tag, String msg, Object... args) {
        String message = String.format(msg, args);
        addToPrivateLog(Log.INFO, String.valueOf(tag), message);
        if (!useLog()) {
            return;
        }

        Log.i(String.valueOf(tag), message);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="W">

    /**
     * Warning log level.
     */
    @Deprecated
    public static void w(String tag, String message) {
        addToPrivateLog(Log.WARN, String.valueOf(tag), String.valueOf(message));
        if (!useLog()) {
            return;
        }

        Log.w(String.valueOf(tag), String.valueOf(message));
    }

    @Deprecated
    public static void w(String tag, String message, Throwable throwable) {
        addToPrivateLog(Log.WARN, String.valueOf(tag), String.valueOf(message), throwable);
        if (!useLog()) {
            return;
        }

        Log.w(String.valueOf(tag), String.valueOf(message), throwable);
    }

    @Deprecated
    public static void w(String tag, Throwable throwable) {
        // Passes an empty message so the private log entry carries only the throwable.
        addToPrivateLog(Log.WARN, String.valueOf(tag), "", throwable);
        if (!useLog()) {
            return;
        }

        Log.w(String.valueOf(tag), throwable);
    }

    /**
     * Warning log level.
     *
     * @param tag required tag shows the component/reason that the message is
     *            logged.
     * @param msg optional format string for the message.
     * @param args optional parameters for the format arguments.
     */
    public static void w(String tag, String msg, Object... args) {
        String message = String.format(msg, args);
        addToPrivateLog(Log.WARN, String.valueOf(tag), message);
        if (!useLog()) {
            return;
        }

        Log.w(String.valueOf(tag), message);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="E">

    /**
     * Error log level.
     */
    @Deprecated
    public static void e(String tag, String message) {
        addToPrivateLog(Log.ERROR, String.valueOf(tag), String.valueOf(message));
        if (!useLog()) {
            return;
        }

        Log.e(String.valueOf(tag), String.valueOf(message));
    }

    @Deprecated
    public static void e(String tag, String message, Throwable throwable) {
        addToPrivateLog(Log.ERROR, String.valueOf(tag), String.valueOf(message), throwable);
        if (!useLog()) {
            return;
        }

        Log.e(String.valueOf(tag), String.valueOf(message), throwable);
    }

    /**
     * Error log level.
     *
     * @param tag required tag shows the component/reason that the message is
     *            logged.
     * @param throwable exception need to be visualized with stack trace.
     */
    public static void e(String tag, Throwable throwable) {
        // The whole stack trace becomes the message text. Log.getStackTraceString returns an empty
        // string for a null throwable.
        String stackTraceString = Log.getStackTraceString(throwable);
        addToPrivateLog(Log.ERROR, String.valueOf(tag), stackTraceString);
        if (!useLog()) {
            return;
        }

        Log.e(String.valueOf(tag), stackTraceString);
    }

    /**
     * Error log level.
     *
     * @param tag required tag shows the component/reason that the message is
     *            logged.
     * @param msg optional format string for the message.
     * @param args optional parameters for the format arguments.
     */
    public static void e(String tag, String msg, Object... args) {
        String message = String.format(msg, args);
        addToPrivateLog(Log.ERROR, String.valueOf(tag), message);
        if (!useLog()) {
            return;
        }

        Log.e(String.valueOf(tag), message);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="WTF">

    /**
     * WTF is for unexpected errors in your logic.
     */
    @Deprecated
    public static void wtf(String tag, String message) {
        // ASSERT is the level Log.wtf reports at. getPriorityString maps it to "ASSERT" through
        // its default branch.
        addToPrivateLog(Log.ASSERT, String.valueOf(tag), String.valueOf(message));
        if (!useLog()) {
            return;
        }

        Log.wtf(String.valueOf(tag), String.valueOf(message));
    }

    @Deprecated
    public static void wtf(String tag, Throwable throwable) {
        addToPrivateLog(Log.ASSERT, String.valueOf(tag), "", throwable);
        if (!useLog()) {
            return;
        }

        Log.wtf(String.valueOf(tag), throwable);
    }

    @Deprecated
    public static void wtf(String tag, String message, Throwable throwable) {
        addToPrivateLog(Log.ASSERT, String.valueOf(tag), String.valueOf(message), throwable);
        if (!useLog()) {
            return;
        }

        Log.wtf(String.valueOf(tag), String.valueOf(message), throwable);
    }

    /**
     * WTF is for unexpected errors in your logic.
     *
     * @param tag required tag shows the component/reason that the message is
     *            logged.
     * @param msg optional format string for the message.
     * @param args optional parameters for the format arguments.
     */
    public static void wtf(String tag, String msg, Object... args) {
        String message = String.format(msg, args);
        addToPrivateLog(Log.ASSERT, String.valueOf(tag), message);
        if (!useLog()) {
            return;
        }

        Log.wtf(String.valueOf(tag), message);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="sendReport">

    /**
     * Send report about non fatal error. This will be submitted with additional information in [args]
     * attribute. See [CrashReportUtil].
     *
     * @param throwable throwable information for report.
     */
    public static void sendReport(Throwable throwable) {
        // throwable.toString() throws NullPointerException on null, so callers must pass a real
        // throwable. The text goes in as the %s argument, so any '%' inside it is not read as a
        // format specifier.
        e(TAG, "Track soft exception: %s", throwable.toString());
        // Attributes come from the LazLogInfoProvider map: venture, language and build details
        // once its init() has run, plus any extra data merged into it.
        Map<String, Object> args = CoreInjector.from(ContextProvider.INSTANCE)
            .getLazLogInfoProvider()
            .getArgs();
        CrashReportUtil.submitNonFatalMessage(ContextProvider.INSTANCE, "NON_FATAL", null, throwable, null, args);
    }

    // </editor-fold>

    private static boolean useLog() {
        // Logcat output is on only when Config.DEBUG is true.
        return Config.DEBUG;
    }

    private static void addToPrivateLog(int level, String tag, String message) {
        // The short form forwards with a null throwable.
        addToPrivateLog(level, String.valueOf(tag), String.valueOf(message), null);
    }

    private static void addToPrivateLog(int level, String tag, String message, Throwable t) {
    }

    /**
     * Builds the attribute map for one entry: level name, tag, stack trace ("" when t is null) and
     * message ("Empty message" when null).
     */
    private static Map<String, Object> createExceptionArgs(int logLevel, String tag, String message, Throwable t) {
        Map<String, Object> args = new HashMap<>();
        args.put("priority", getPriorityString(logLevel));
        args.put("tag", String.valueOf(tag));
        args.put("stacktrace", getStackTraceString(t));
        args.put("msg", message == null ? "Empty message" : message);
        return args;
    }

    private static String getStackTraceString(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }

    /**
     * Any level outside VERBOSE..ERROR, including Log.ASSERT (7), maps to "ASSERT".
     */
    private static String getPriorityString(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            default:
                return "ASSERT";
        }
    }

    /**
     * 打印报错日志
     * @param logTag
     * @param args
     */
    public static void error(@NonNull String logTag,@NonNull Object... args){
        // Joins the args by toString() and puts a space after each one. For example, error(tag,
        // "id", 5, null) gives "id 5 «null» ". A null element becomes «null» instead of throwing,
        // and an empty args array gives "".
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (arg == null) sb.append("«null» ");
            else sb.append(arg.toString()).append(' ');
        }
        String message = sb.toString();
        addToPrivateLog(Log.ERROR, String.valueOf(logTag), message);
        if (!useLog()) {
            return;
        }
        Log.e(String.valueOf(logTag), message);
    }
}
