/*
 * Launches AppActivity as the launcher intent would and checks the privacy dialog. The dialog
 * should show the privacy text. Agreeing should close it, save consent and leave the activity
 * running, and a second launch should add no dialog. Refusing should finish the activity without
 * saving consent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.oranght.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Starts the app as Android does: the manifest's launcher intent names the activity.
     */
    public static AppActivity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // If the manifest's launcher names another activity, the AppActivity cast on the next line
        // throws.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so the dialog is already
        // showing on return.
        return (AppActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void firstStartShowsPrivacyDialogAndAgreeingKeepsConsent() throws Exception {
        AppActivity activity = launch();
        assertSame(activity, AppActivity.activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.privacy_content), ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());

        dialog.findViewById(R.id.txt_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(LocalSaveUtil.getHasAgreePrivacy(activity));
        assertFalse(activity.isFinishing());

        launch();
        // One dialog across both launches: the consent saved above keeps the second onCreate from
        // showing another.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingPrivacyClosesTheApp() throws Exception {
        AppActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Refusing only finishes, so nothing is saved and the next start would ask again.
        assertFalse(LocalSaveUtil.getHasAgreePrivacy(activity));
    }
}
