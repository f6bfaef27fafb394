/*
 * Checks that LogManager writes nothing while its static debug flag is false, and that once the
 * flag is set it logs d() under the given tag and exceptions under the RESULT tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void logsOnlyWhileDebugIsSet() {
        LogManager.d("test", "off");
        LogManager.printException(new Exception("hidden"));
        assertTrue(ShadowLog.getLogsForTag("test").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("RESULT").isEmpty());

        LogManager.debug = true;
        try {
            LogManager.d("test", "on");
            LogManager.printException(new Exception("shown"));
        } finally {
            // Reset in finally because the flag is static and could otherwise leak into later
            // tests.
            LogManager.debug = false;
        }
        assertEquals("on", ShadowLog.getLogsForTag("test").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("RESULT").get(0).msg.contains("shown"));
    }
}
