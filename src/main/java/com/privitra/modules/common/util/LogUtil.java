package com.privitra.modules.common.util;

import android.util.Log;

import com.privitra.modules.common.conf.LogConf;

/**
 * A class about log.
 */
public class LogUtil {
    /** This tag content is display in Android Monitor */
    private static final String LOG_TAG = "LOG_TAG";

    /**
     * Static holder. Every log call throws a RuntimeException until initialLogUtil(LogConf) has
     * run.
     */
    private static volatile LogUtil sLogUtils;

    /**
     * Configuration object of log print of LogUtil
     */
    private LogConf mConf;

    private LogUtil() {
        // Prevent form the reference
    }

    /**
     * initial LogUtil
     * @param loggerUtils
     */
    public static void initialLogUtil(LogUtil loggerUtils) {
        // Stored as given. Without a LogConf, isInitial stays false.
        sLogUtils = loggerUtils;
    }

    /**
     * initial LogUtil
     * @param conf
     */
    public static void initialLogUtil(LogConf conf) {
        // Double-checked creation on the volatile field, so concurrent first calls share one
        // instance.
        if(sLogUtils == null) {
            synchronized (LogUtil.class) {
                if(sLogUtils == null) {
                    sLogUtils = new LogUtil();
                }
            }// End of synchronized
        }// End of if

        // assign configuration object to sLogUtils
        sLogUtils.setConfiguration(conf);
    }

    /**
     * to determine whether LogUtil has been initial.
     * @return
     */
    public static boolean isInitial() {
        return sLogUtils != null && sLogUtils.getConfiguration() != null;
    }

    /**
     * if it has not been initial, throw exception.
     */
    public static void checkInitial() {
        if(isInitial() == false) {
            throw new RuntimeException("LogUtils need initial it before use it." );
        }
    }

    /**
     * Get sLogUtils object
     * @return
     */
    public static LogUtil newInstance() {
        checkInitial();

        return sLogUtils;
    }

    /**
     * output log.
     * @param logType The type of log. {@link com.privitra.modules.common.conf.LogConf.LogType}
     * @param logMessage The message of log print.
     */
    public static void log(LogConf.LogType logType, String logMessage) {
        log("", logType, logMessage);
    }

    /**
     * output log.
     * @param totalTag The tag of log.
     * @param logType The type of log. {@link com.privitra.modules.common.conf.LogConf.LogType}
     * @param logMessage The message of log print.
     */
    public static void log(String totalTag, LogConf.LogType logType, String logMessage) {
        checkInitial();

        LogConf logConf = sLogUtils.getConfiguration();
        // Outside debug mode nothing is printed at any level, including ERROR.
        if( logConf.isDebugMode() == false) return;

        // Get log tag of global variable
        String tag = StringUtil.getDefaultString(totalTag
                , StringUtil.getDefaultString(logConf.getTag(), LOG_TAG));

        String logMessageFormat = " ---> " + logMessage;
        try {
            // The frame of the code that called LogUtil is the first one after LogUtil's own frames.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int depth = 0;
            while (!stackTrace[depth].getClassName().equals(LogUtil.class.getName())) depth++;
            while (stackTrace[depth].getClassName().equals(LogUtil.class.getName())) depth++;
            StackTraceElement stack = stackTrace[depth];
            String classNameTmp = stack.getClassName();
            String[] classNameArray = classNameTmp.split("\\.");
            // Keeps the simple name: "com.a.Main" gives "Main".
            String className = classNameArray.length > 0 ? classNameArray[classNameArray.length - 1] : classNameTmp;
            LogConf.LogMessageFormater logMessageFormater = logConf.getLogMessageFormater();
            if(logMessageFormater != null) {
                // Disabled fields are passed as "", so the formatter always gets all six
                // arguments.
                String threadName = logConf.isShowThreadName() == true? Thread.currentThread().getName() : "";
                String methodName = logConf.isShowMethodName() == true ? stack.getMethodName() : "";
                String classNameParam = logConf.isShowClassName() == true ? className : "";
                String lineNumberStr = logConf.isShowLineNumber() == true ? String.valueOf(stack.getLineNumber()) : "";

                logMessageFormat = StringUtil.getString(logMessageFormater.format( logType.toString()
                        , threadName
                        , methodName
                        , classNameParam
                        , lineNumberStr
                        , logMessage));
            }
        }
        catch (Exception e) {
            Log.e(tag, String.valueOf(e.getMessage()));
            if(logConf.isDebugMode() == true) e.printStackTrace();

            // A failing formatter never suppresses the log. The raw message is still printed, with
            // this prefix.
            logMessageFormat = "---> [ LogMessageFormater occured error. ] \n" + logMessageFormat;
        }

        switch (logType){
            case DEBUG:
                Log.d(tag, logMessageFormat);
                break;
            case INFO:
                Log.i(tag, logMessageFormat);
                break;
            case WARNING:
                Log.w(tag, logMessageFormat);
                break;
            case VERBOSE:
                Log.v(tag, logMessageFormat);
                break;
            case ERROR:
                Log.e(tag, logMessageFormat);
                break;
            default:
                Log.v(tag, logMessageFormat);
        }
    }

    /**
     * output debug log.
     * @param logMessage
     */
    public static void logDebug(String logMessage) {
        logDebug("", logMessage);
    }

    /**
     * output debug log.
     * @param totalTag
     * @param logMessage
     */
    public static void logDebug(String totalTag, String logMessage) {
        LogUtil.log(totalTag, LogConf.LogType.DEBUG, logMessage);
    }

    public static void logInfo(String logMessage) {
        logInfo("", logMessage);
    }

    public static void logInfo(String totalTag, String logMessage) {
        LogUtil.log(totalTag, LogConf.LogType.INFO, logMessage);
    }

    public static void logWarning(String logMessage) {
        logWarning("", logMessage);
    }

    public static void logWarning(String totalTag, String logMessage) {
        LogUtil.log(totalTag, LogConf.LogType.WARNING, logMessage);
    }

    public static void logVerbose(String logMessage) {
        logVerbose("", logMessage);
    }

    public static void logVerbose(String totalTag, String logMessage) {
        LogUtil.log(totalTag, LogConf.LogType.VERBOSE, logMessage);
    }

    public static void logError(String logMessage) {
        logError("", logMessage);
    }

    public static void logError(String totalTag, String logMessage) {
        LogUtil.log(totalTag, LogConf.LogType.ERROR, logMessage);
    }

    public static void logError(Throwable throwable) {
        logError( "", throwable);
    }

    public static void logError(String totalTag, Throwable throwable) {
        if(throwable == null) {
            // A null throwable is logged under the default tag, without the given totalTag.
            LogUtil.log(LogConf.LogType.ERROR, " error message: there is a exception.");
            return;
        }

        LogUtil.log( totalTag, LogConf.LogType.ERROR
                , "error type: " + throwable.getClass().getName()
                + ", error message: " + throwable.getMessage() );

        // The stack trace is printed only in debug mode.
        if(LogUtil.isInitial() && sLogUtils.getConfiguration().isDebugMode() == true ) {
            throwable.printStackTrace();
        }
    }





    public LogConf getConfiguration() {
        return mConf;
    }

    public void setConfiguration(LogConf conf) {
        this.mConf = conf;
    }
}
