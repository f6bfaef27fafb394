/*
 * Runs the game's activity and stores each new instance in a static field. When LocalSaveUtil
 * reports no privacy consent, onCreate shows a dialog with the privacy text: agreeing saves
 * consent and refusing finishes the activity.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.text.SpannableString;

import com.oranght.app.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    public static AppActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reassigned on every create, so after a second launch the field refers to the newer
        // instance.
        activity = this;
        if (!LocalSaveUtil.getHasAgreePrivacy(this)) {
            showPrivacyDialog();
        }
    }

    /**
     * Agreeing saves the consent, so the dialog is not shown again. Refusing closes the app.
     */
    private void showPrivacyDialog() {
        MsgDialog dialog = new MsgDialog(this);
        dialog.setTxtContent(new SpannableString(getString(R.string.privacy_content)));
        dialog.setDialogClickCallback(new MsgDialog.DialogClickCallback() {
            @Override
            public void cancelClick() {
                finish();
            }

            @Override
            public void sureClick() {
                LocalSaveUtil.saveAgreePrivacy(AppActivity.this);
            }
        });
        dialog.show();
    }
}
