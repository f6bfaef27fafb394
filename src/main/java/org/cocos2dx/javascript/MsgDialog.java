/*
 * Shows a modal message with a content text and confirm and cancel buttons, and reports which
 * button was pressed through an optional callback. The constructor builds the whole view, sizes
 * the window and wires both buttons. After construction, setTxtContent and setDialogClickCallback
 * can be called at any time.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.oranght.app.R;

public class MsgDialog extends Dialog {
    Activity activity;
    DialogClickCallback dialogClickCallback;
    TextView txt_Content;
    TextView txt_cancel;
    TextView txt_sure;


    public MsgDialog(Activity context) {
        super(context, R.style.custom_dialog_style);
        this.activity = context;
        init();
    }

    private void init() {
        setContentView(R.layout.view_msg);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // A drawable with no bitmap replaces the theme's window background.
        getWindow().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 85% of the display width, so 1080 px gives 918 px. An alpha of 1 keeps the
        // dialog opaque, and a dimAmount of 0.3 darkens what lies behind it.
        params.width = (int) (mDisplayMetrics.widthPixels * 0.85);
        params.alpha = 1.0f;
        params.dimAmount = 0.3f;
        getWindow().setAttributes(params);
        txt_Content = findViewById(R.id.txt_content);
        txt_sure = findViewById(R.id.txt_sure);
        txt_cancel = findViewById(R.id.txt_cancel);
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. With no callback set, the
                // button only closes the dialog.
                dismiss();
                if (dialogClickCallback != null) {
                    dialogClickCallback.sureClick();
                }
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogClickCallback != null) {
                    dialogClickCallback.cancelClick();
                }
            }
        });
    }

    public void setDialogClickCallback(DialogClickCallback dialogClickCallback) {
        this.dialogClickCallback = dialogClickCallback;
    }

    public void setTxtContent(SpannableString content) {
        this.txt_Content.setText(content);
        // LinkMovementMethod makes clickable spans in the content respond to taps.
        this.txt_Content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface DialogClickCallback {
        void cancelClick();

        void sureClick();
    }
}
