/*
 * Static logging front end over android.util.Log, driven by a LogConf held in a lazily created
 * singleton. init must run before any logging call, since printLog throws when no config is set;
 * later init calls swap in a new config. Every public log method funnels into printLog. It drops
 * everything unless debug mode is on, finds the calling frame outside Logger, optionally formats
 * the message with the config's formatter, and writes it at the level's Log priority.
 */
package ccc.strictfp_;

import android.util.Log;

import com.privitra.modules.common.conf.LogConf;

public class Logger {
    /**
     * Volatile so the double-checked creation in init publishes a fully built instance to other
     * threads.
     */
    private volatile static Logger instance = null;

    private Logger() {
    }


    private LogConf config;


    /**
     * The lock only guards creating the instance; the config is set outside it, so the last
     * caller's config wins.
     */
    public static void init(final LogConf config) {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        instance.setConfig(config);
    }

    public static boolean isInitialized() {
        // init(null) leaves this false, so logging still throws afterward.
        return instance != null && instance.getConfig() != null;
    }

    public static void checkInitialized() {
        if (!isInitialized())
            throw new RuntimeException("LogUtils need initial it before use it.");
    }

    public static void log(LogConf.LogType level, String msg) {
        printLog("", level, msg);
    }

    public static void debug(String msg) {
        debugTagged("", msg);
    }

    public static void debugTagged(String tag, String msg) {
        printLog(tag, LogConf.LogType.DEBUG, msg);
    }

    public static void error(String msg) {
        errorTagged("", msg);
    }

    public static void warn(String msg) {
        warnTagged("", msg);
    }

    public static void errorTagged(String tag, String msg) {
        printLog(tag, LogConf.LogType.ERROR, msg);
    }

    public static void warnTagged(String tag, String msg) {
        printLog(tag, LogConf.LogType.WARNING, msg);
    }

    public static void error(Throwable e) {
        errorTagged("", e);
    }

    public static void errorTagged(String tag, Throwable e) {
        // A null throwable logs a fixed line through log, which uses the empty tag instead of the
        // given one.
        if (e == null) {
            log(LogConf.LogType.ERROR, " error message: there is a exception.");
            return;
        }

        String errorType = "error type: " + e.getClass().getName() + ", error message: " + e.getMessage();
        printLog(tag, LogConf.LogType.ERROR, errorType);
        // The stack trace prints only in debug mode, after the one-line summary.
        if(isInitialized() && instance.getConfig().getDebugMode()) e.printStackTrace();
    }


    public static void printLog(final String tag,
                                final LogConf.LogType level,
                                final String msg) {
        checkInitialized();
        LogConf config = instance.getConfig();

        // getDebugMode is a master switch: when it is false nothing is logged at all.
        if (!config.getDebugMode()) return;
        // The tag falls back from the argument to the config tag to "LOG_TAG"; it is used only for
        // the formatter-failure line below, while output goes under config.getTag().
        String _tag = StringUtils.defaultIfEmpty(tag, StringUtils.defaultIfEmpty(config.getTag(), "LOG_TAG"));
        String message = " ---> " + msg;

        try {
            // The caller is the first frame after Logger's own frames, however many wrappers led
            // to printLog.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            int depth = 0;
            while (!stack[depth].getClassName().equals(Logger.class.getName())) depth++;
            while (stack[depth].getClassName().equals(Logger.class.getName())) depth++;
            StackTraceElement caller = stack[depth];
            String cls = caller.getClassName();
            // Keeps the simple class name, e.g. "ccc.strictfp_.Foo" becomes "Foo"; a nested class
            // keeps its "$" suffix.
            String[] clsNames = cls.split("\\.");

            if (clsNames.length > 0) cls = clsNames[clsNames.length - 1];

            LogConf.LogFormatter formatter = config.getFormatter();
            // Without a formatter the message stays " ---> " plus the text.
            if (formatter != null) {
                // Each piece is blank when its flag is off; the simple class name stands for the
                // file name.
                String threadName = config.getShowThread() ? Thread.currentThread().getName() : "";
                String methodName = config.getShowMethod() ? caller.getMethodName() : "";
                String fileName = config.getShowFileName() ? cls : "";
                String lineNumber = config.getShowLineNumber() ? String.valueOf(caller.getLineNumber()) : "";
                message = StringUtils.orEmpty(formatter.format(level.toString(), threadName, methodName, fileName, lineNumber, msg));
            }
        } catch (Exception ex) {
            // Any failure while walking the stack or formatting is reported, and the line is still
            // logged with a marker prefix.
            Log.e(_tag, String.valueOf(ex.getMessage()));
            if (config.getDebugMode()) ex.printStackTrace();
            message = "---> [ LogMessageFormater occured error. ] \n" + message;
        }


        // Any level outside the five listed is written as verbose.
        switch (level) {
            case DEBUG:
                Log.d(config.getTag(), message);
                break;
            case ERROR:
                Log.e(config.getTag(), message);
                break;
            case INFO:
                Log.i(config.getTag(), message);
                break;
            case VERBOSE:
                Log.v(config.getTag(), message);
                break;
            case WARNING:
                Log.w(config.getTag(), message);
                break;
            default:
                Log.v(config.getTag(), message);
                break;
        }
    }


    public LogConf getConfig() {
        return config;
    }

    public void setConfig(LogConf config) {
        this.config = config;
    }
}
