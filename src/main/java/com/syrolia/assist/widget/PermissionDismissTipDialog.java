/*
 * A full-screen dialog with a confirm button and a close icon, which touching outside the dialog
 * does not dismiss. The constructor inflates the layout, binds both views and then configures the
 * window, so the listener setter can be called at any point after construction. Each click handler
 * dismisses only while the dialog is still showing, and the confirm handler calls the caller's
 * listener before dismissing.
 */
package com.syrolia.assist.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.seldeno.next.R;

public class PermissionDismissTipDialog extends Dialog {


    private final Button gotButton;
    private final ImageView closeImage;

    public PermissionDismissTipDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        // Views are looked up only after setContentView, because before that the dialog has no
        // content to search.
        setContentView(com.xinhu.shadu.R.layout.permission_dismiss_tip_dialog);
        setCanceledOnTouchOutside(false);
        gotButton = findViewById(com.xinhu.shadu.R.id.btn_permission_to_got);
        closeImage = findViewById(com.xinhu.shadu.R.id.iv_cross_dialog);
        configureWindow();
    }


    public interface AppClickListener {
        void onAppPermissonClick(View v);
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
        dismiss();
    }

    public void setOnGotPermissionButtonClickListener(final ConfirmClickListener listener) {
        gotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed to the setter is called on every confirm tap, so it must not
                // be null.
                listener.onConfirmClick(v);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // The close icon only dismisses the dialog and never reaches the caller's listener, so to
        // the caller a close looks the same as a back press.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }


    /**
     * Runs once, from the constructor. It sets the enter and exit animation and the panel window
     * type, hides the status bar through FLAG_FULLSCREEN, and stretches the window over the whole
     * screen.
     */
    private void configureWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    public interface ConfirmClickListener {
        void onConfirmClick(View v);
    }

}
