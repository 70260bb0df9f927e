/*
 * A full-screen permission hint dialog with a title, a tappable description, an image and a
 * confirm button, which touching outside does not dismiss. Callers construct it, fill it through
 * setBoldTitle and setPermissionImg, and register one listener for the confirm button and another
 * for taps on the description text. Each click handler passes the tapped view to its listener and
 * only then dismisses, so the listener runs while the dialog is still on screen.
 */
package com.syrolia.assist.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.R;

public class PermissionSpeedyTipDialog extends Dialog {
    private final Button gotButton;
    private final TextView contentText;
    private final TextView descText;
    private final ImageView imageView;

    public PermissionSpeedyTipDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        setContentView(com.xinhu.shadu.R.layout.permission_speedy_tip_dialog);
        setCanceledOnTouchOutside(false);
        gotButton = findViewById(com.xinhu.shadu.R.id.btn_permission_to_got);
        contentText = findViewById(com.xinhu.shadu.R.id.tv_permission_tip_content);
        descText = findViewById(com.xinhu.shadu.R.id.tv_permission_tip_desc);
        imageView = findViewById(com.xinhu.shadu.R.id.iv_permission_image);
        configureWindow();

    }

    /**
     * Both texts are replaced in one call. A null Spanned leaves that TextView empty.
     */
    public void setBoldTitle(Spanned title, Spanned des) {
        contentText.setText(title);
        descText.setText(des);
    }

    /**
     * img is a drawable resource id. The null check lets a layout without the image view skip the
     * call instead of failing.
     */
    public void setPermissionImg(int img) {
        if (imageView != null) {
            imageView.setImageResource(img);
        }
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
                listener.onConfirmClick(v);
                // The listener may already have closed the dialog, so dismiss is called only if it
                // is still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    interface AppClickListener {
        void onAppPermissonClick(View v);
    }

    public void setOnAppGotPermissionButtonClickListener(final AppClickListener listener) {
        // The description text works as a second tap target. Tapping it fires the app-permission
        // listener and closes the dialog, separately from the confirm button.
        descText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAppPermissonClick(v);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }


    /**
     * Called last in the constructor, after the views are bound. It applies the custom animation,
     * the panel window type, the fullscreen flag and a match-parent size, so the transparent theme
     * covers the whole screen.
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
