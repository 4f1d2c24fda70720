/*
 * Checks Logger output through ShadowLog under the tag log. With debug mode on, each call logs at
 * its own level, VERBOSE and DEBUG included although the configured level is INFO. Each message
 * has a bracketed header with level, thread and the caller's method, file and line, then a newline
 * and an arrow before the text. With debug mode off nothing is added, a null throwable logs a
 * fixed sentence, and a null config makes later calls throw.
 */
package ccc.strictfp_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.privitra.modules.common.conf.LogConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import tw.com.m104.nabi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class LoggerTest {
    /**
     * Every header option is on, so the messages carry thread, method, file and line.
     */
    private static LogConf.Builder config(boolean on) {
        return new LogConf.Builder().setDebugMode(on).setShowLineNumber(true).setShowFileName(true)
                .setShowMethod(true).setShowThread(true).setLevel(LogConf.LogType.INFO).setTag("log");
    }

    @Test
    public void logsAtEachLevelWhenOnAndNothingWhenOff() {
        Logger.init(config(true).build());
        Logger.debug("d");
        Logger.warn("w");
        Logger.error("e");
        Logger.log(LogConf.LogType.INFO, "i");
        Logger.log(LogConf.LogType.VERBOSE, "v");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("log");
        int[] levels = {Log.DEBUG, Log.WARN, Log.ERROR, Log.INFO, Log.VERBOSE};
        assertEquals(levels.length, logs.size());
        for (int i = 0; i < levels.length; i++) {
            assertEquals(levels[i], logs.get(i).type);
        }
        // The caller part must name this test method with LoggerTest.java and a line number; the
        // \d+ keeps the check independent of where the call sits.
        String caller = ", logsAtEachLevelWhenOnAndNothingWhenOff\\(LoggerTest\\.java:\\d+\\) \\] \n ---> ";
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches(" ---> \\[ DEBUG , Thread: .+" + caller + "d"));
        assertTrue(logs.get(3).msg, logs.get(3).msg.matches(" ---> \\[ INFO , Thread: .+" + caller + "i"));

        Logger.init(config(false).build());
        // Even an error with a throwable is dropped when debug mode is off, so the count stays at
        // five.
        Logger.error(new IllegalStateException("x"));
        assertEquals(levels.length, ShadowLog.getLogsForTag("log").size());
    }

    @Test
    public void errorOfNullLogsTheFixedTextAndANullConfigThrows() {
        Logger.init(config(true).build());
        Logger.error((Throwable) null);
        assertTrue(ShadowLog.getLogsForTag("log").get(0).msg.endsWith(" error message: there is a exception."));

        Logger.init(null);
        assertThrows(RuntimeException.class, () -> Logger.debug("x"));
    }
}
