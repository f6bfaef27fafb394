/*
 * Checks the values LocalSaveUtil keeps in SharedPreferences. The play id is 36 characters and
 * comes back unchanged on the next call, a blank stored id is replaced, and the auth flag reads
 * false until it is saved.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalSaveUtilTest {

    @Test
    public void playIdIsCreatedOnceAndKept() {
        Context app = RuntimeEnvironment.getApplication();
        String playId = LocalSaveUtil.getPlayId(app);
        assertEquals(36, playId.length());
        assertEquals(playId, LocalSaveUtil.getPlayId(app));

        // Writes a blank id straight into the preferences file; getPlayId must not return it.
        app.getSharedPreferences(LocalSaveUtil.FILE_NAME, Context.MODE_PRIVATE).edit().putString("playId", "").commit();
        assertNotEquals("", LocalSaveUtil.getPlayId(app));
    }

    @Test
    public void authFlagIsSaved() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(LocalSaveUtil.getHasAuth(app));
        LocalSaveUtil.saveHasAuth(app);
        assertTrue(LocalSaveUtil.getHasAuth(app));
    }
}
