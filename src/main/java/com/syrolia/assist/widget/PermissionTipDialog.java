/*
 * The main permission request dialog: a full-screen panel that touching outside does not close. It
 * shows the app name, a reminder line, a permission name, title and description texts, an image, a
 * confirm button and a close area. The two constructors do the same view setup; the second also
 * stores finishOnBack, which makes a back press go to the host Activity before the dialog closes.
 * setOVBackground swaps the normal content block for an alternate one. The listener setters send
 * confirm, close and description taps to caller code, then dismiss.
 */
package com.syrolia.assist.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.syrolia.assist.utils.MobileAppUtil;

public class PermissionTipDialog extends Dialog {
    private final Button gotButton;
    private final TextView contentText;
    private final TextView descText;
    private final ImageView imageView;
    private final RelativeLayout closeLayout;
    private final TextView nameText;
    private final TextView appNameText;
    /**
     * Kept so that onBackPressed can reach the host. When finishOnBack is true the cast in
     * onBackPressed requires this to be an Activity.
     */
    private final Context context;
    private final RelativeLayout normalLayout;
    private final RelativeLayout ovLayout;
    private TextView reminderText;
    /**
     * Stays false unless the two-argument constructor sets it.
     */
    private boolean finishOnBack;

    public PermissionTipDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        setContentView(com.xinhu.shadu.R.layout.permission_tip_dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        gotButton = findViewById(com.xinhu.shadu.R.id.btn_permission_to_got);
        contentText = findViewById(com.xinhu.shadu.R.id.tv_permission_tip_content);
        descText = findViewById(com.xinhu.shadu.R.id.tv_permission_tip_desc);
        imageView = findViewById(com.xinhu.shadu.R.id.iv_permission_image);
        closeLayout = findViewById(com.xinhu.shadu.R.id.iv_cross_dialog);
        nameText = findViewById(com.xinhu.shadu.R.id.permisson_name);
        normalLayout = findViewById(com.xinhu.shadu.R.id.rl_normal);
        ovLayout = findViewById(com.xinhu.shadu.R.id.rl_ov_use);
        appNameText = findViewById(R.id.tv_app_name);
        reminderText = findViewById(com.xinhu.shadu.R.id.tv_permission_reminder);
        // The app-name label and the reminder line both come from
        // MobileAppUtil.getApplicationName(); the reminder adds a fixed suffix to that name.
        appNameText.setText(MobileAppUtil.getApplicationName());
        reminderText.setText(MobileAppUtil.getApplicationName() + "保护权限申请");
        configureWindow();
    }

    /**
     * Same setup as the one-argument constructor apart from storing finishOnBack, so any change to
     * a view lookup or to the text setup has to be made in both constructors.
     */
    public PermissionTipDialog(Context context, boolean finishOnBack) {
        super(context, R.style.TransparentDialogStyle);
        setContentView(com.xinhu.shadu.R.layout.permission_tip_dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.finishOnBack = finishOnBack;
        gotButton = findViewById(com.xinhu.shadu.R.id.btn_permission_to_got);
        contentText = findViewById(com.xinhu.shadu.R.id.tv_permission_tip_content);
        descText = findViewById(com.xinhu.shadu.R.id.tv_permission_tip_desc);
        imageView = findViewById(com.xinhu.shadu.R.id.iv_permission_image);
        closeLayout = findViewById(com.xinhu.shadu.R.id.iv_cross_dialog);
        nameText = findViewById(com.xinhu.shadu.R.id.permisson_name);
        normalLayout = findViewById(com.xinhu.shadu.R.id.rl_normal);
        ovLayout = findViewById(com.xinhu.shadu.R.id.rl_ov_use);
        appNameText = findViewById(R.id.tv_app_name);
        reminderText = findViewById(com.xinhu.shadu.R.id.tv_permission_reminder);
        appNameText.setText(MobileAppUtil.getApplicationName());
        reminderText.setText(MobileAppUtil.getApplicationName() + "保护权限申请");
        configureWindow();
    }

    /**
     * Hides rl_normal and shows rl_ov_use. No method switches them back, so the alternate block
     * stays for the life of this instance.
     */
    public void setOVBackground() {
        normalLayout.setVisibility(View.GONE);
        ovLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the title and description texts; the separate permission-name label is set by
     * setPermissonTitle.
     */
    public void setBoldTitle(Spanned title, Spanned des) {
        contentText.setText(title);
        descText.setText(des);
    }

    public void setPermissonTitle(Spanned permiString) {
        nameText.setText(permiString);
    }

    public void setPermissionImg(int img) {
        if (imageView != null) {
            imageView.setImageResource(img);
        }
    }

    public interface ConfirmCloseListener {
        void onConfirmClick(View v);

        void onCloseClick(View v);
    }

    public interface AppClickListener {
        void onAppPermissonClick(View v);
    }

    @Override
    public void onBackPressed() {
        // The host Activity handles the back press first, then the dialog's own back handling
        // runs, and dismiss closes the dialog.
        if (finishOnBack) {
            ((Activity) context).onBackPressed();
        }
        super.onBackPressed();
        dismiss();
    }

    /**
     * One ConfirmCloseListener serves both controls: onConfirmClick for the button and
     * onCloseClick for the close area. Each call is followed by a dismiss if the dialog is still
     * showing.
     */
    public void setOnGotPermissionButtonClickListener(final ConfirmCloseListener listener) {
        gotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirmClick(v);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClick(v);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Tapping the description text calls onAppPermissonClick and then dismisses the dialog, the
     * same way the confirm path does.
     */
    public void setOnAppGotPermissionButtonClickListener(final AppClickListener listener) {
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
     * Called last in both constructors. It sets the animation, the panel window type, the
     * fullscreen flag and a full-screen size on the window.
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
}
