/*
 * Shows a full-screen image dialog with a close icon and a tappable ad image. The caller sets the
 * picture with setCpcAdBg and wires both taps with setOnDialogButtonsClickListener. Until that
 * listener is set, neither view reacts to taps. Each wired tap first notifies the listener and
 * then dismisses the dialog.
 */
package com.syrolia.assist.ggao.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.R;

public class CpcAdDialog extends Dialog {
    private TextView titleView;
    private TextView summaryView;
    private Button actionButton;
    private final ImageView closeIcon;
    private final ImageView adImage;

    public interface CpcAdButtonsListener {
        void onCancelClick(View view);
        void onConfirmClick(View view);
    }

    @Override
    public void onBackPressed() {
        // Back press cancels through the base class and then dismiss runs as well, so back closes
        // the dialog even though outside touches do not.
        super.onBackPressed();
        dismiss();
    }

    public CpcAdDialog(Context context) {
        super(context, R.style.dialogStyle);
        setContentView(com.xinhu.shadu.R.layout.dialog_cpc_ad_in_home);
        setCanceledOnTouchOutside(false);
        closeIcon = (ImageView) findViewById(com.xinhu.shadu.R.id.close_update_iv);
        adImage = (ImageView) findViewById(com.xinhu.shadu.R.id.iv_cpc_ad);
        initWindow();
    }


    public void setCpcAdBg(Drawable drawable) {
        adImage.setImageDrawable(drawable);
    }

    /**
     * 设置弹出框确定和取消的点击事件
     */
    public void setOnDialogButtonsClickListener(final CpcAdButtonsListener ButtonsListener) {
        // The listener runs before dismiss, so it still sees the dialog showing. The isShowing
        // check skips dismiss when the listener has already closed it.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonsListener.onCancelClick(view);
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonsListener.onConfirmClick(view);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Turns the dialog into a full-screen application panel whose window fills the parent in both
     * directions.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
