/*
 * Carries the settings for log output: the level, a tag, whether to output at all, and flags for
 * showing the thread, method, file name and line number. A Builder creates the one instance and
 * fills it through chained setters, and build returns that same instance. The formatter joins the
 * tag, the optional caller details and the message into one two-line string, leaving out any part
 * that is empty.
 */
package com.privitra.modules.common.conf;

import ccc.strictfp_.StringUtils;

/**
 * Its constructor is private, so instances come only from Builder; apart from the level, every
 * field also has a public setter, so a built config can still change afterwards.
 */
public class LogConf {
    /**
     * Only Builder.setLevel can set this, since the instance setter is private; it stays null if
     * the builder never sets it.
     */
    private LogType level;
    /**
     * 是否显示行号
     */
    private boolean showLineNumber;

    /**
     * 是否显示文件名
     */
    private boolean showFileName;

    /**
     * 是否显示方法名
     */
    private boolean showMethod;
    /**
     * 是否显示线程
     */
    private boolean showThread;
    /**
     * 是否输出日志
     */
    private boolean debugMode;
    /**
     * 标签
     */
    private String tag;
    /**
     * No setter replaces it, so every config formats through a DefaultFormatter.
     */
    private LogFormatter formatter = new DefaultFormatter();

    public boolean getShowMethod() {
        return showMethod;
    }

    public boolean getShowThread() {
        return showThread;
    }

    public LogType getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public boolean getShowFileName() {
        return showFileName;
    }

    public boolean getShowLineNumber() {
        return showLineNumber;
    }

    private LogConf() {
    }

    /**
     * Private, so the level can change only while the config is being built.
     */
    private void setLevel(LogType level) {
        this.level = level;
    }

    public void setShowLineNumber(boolean showLineNumber) {
        this.showLineNumber = showLineNumber;
    }

    public void setShowFileName(boolean showFileName) {
        this.showFileName = showFileName;
    }

    public void setShowMethod(boolean showMethod) {
        this.showMethod = showMethod;
    }

    public void setShowThread(boolean showThread) {
        this.showThread = showThread;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public LogFormatter getFormatter() {
        return formatter;
    }

    public static class Builder {
        /**
         * One instance per builder: build returns this same object, so a second build returns it
         * again and later builder setters change configs already handed out.
         */
        LogConf config;

        public Builder() {
            config = new LogConf();
        }

        /**
         * 设置日志等级
         */
        public Builder setLevel(LogType level) {
            config.setLevel(level);
            return this;
        }

        public Builder setShowLineNumber(boolean showLineNumber) {
            config.setShowLineNumber(showLineNumber);
            return this;
        }

        public Builder setShowFileName(boolean showFileName) {
            config.setShowFileName(showFileName);
            return this;
        }

        public Builder setShowMethod(boolean showMethod) {
            config.setShowMethod(showMethod);
            return this;
        }

        public Builder setShowThread(boolean showThread) {
            config.setShowThread(showThread);
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            config.setDebugMode(debugMode);
            return this;
        }

        public Builder setTag(String tag) {
            config.setTag(tag);
            return this;
        }

        public LogConf build() {
            return config;
        }
    }

    public interface LogFormatter {
        /**
         * Takes every part as a string, with thread, method, file name and line number given as
         * strings, so the caller converts them before calling.
         */
        String format(String tag, String thread, String method, String fileName, String lineNumber, String debugMsg);
    }

    public static final class DefaultFormatter implements LogFormatter {


        @Override
        public String format(String tag, String thread, String method, String fileName, String lineNumber, String debugMsg) {
            // Example: tag "App", thread "main", method "", fileName "Foo", lineNumber "12" and
            // message "hi" give " ---> [ App , Thread: main(Foo.java:12) ] \n ---> hi".
            StringBuffer sb = new StringBuffer();
            sb.append(" ---> [ ");
            // The tag is appended without the emptiness check used for the other parts.
            sb.append(tag);

            if (!StringUtils.isEmpty(thread)) {
                sb.append(" , ");
                sb.append("Thread: ");
                sb.append(StringUtils.orEmpty(thread));
            }

            if (!StringUtils.isEmpty(method)) {
                sb.append(", ");
                sb.append(StringUtils.orEmpty(method));
            }

            // ".java" is appended after the name, so fileName is expected without an extension;
            // the line number appears only inside this branch, so with no file name it is dropped.
            if (!StringUtils.isEmpty(fileName)) {
                sb.append("(");
                sb.append(StringUtils.orEmpty(fileName));
                sb.append(".java");

                if (!StringUtils.isEmpty(lineNumber)) {
                    sb.append(":");
                    sb.append(StringUtils.orEmpty(lineNumber));
                }
                sb.append(")");
            }
            sb.append(" ] ");
            // The line break puts the message on its own line, under the bracketed header.
            sb.append("\n ---> ");
            sb.append(StringUtils.orEmpty(debugMsg));
            return sb.toString();
        }

    }

    public enum LogType {
        /**
         * Each constant's string equals its own name, so toString gives the same text as name().
         */
        DEBUG("DEBUG"), ERROR("ERROR"), VERBOSE("VERBOSE"), INFO("INFO"), WARNING("WARNING");

        private String type;

        LogType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }
}
