package com.syrolia.assist.video.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xinhu.shadu.R;

/**
 * Shows the coins just won and offers to double them by watching a video (sure) or to take them
 * as they are (cancel); either choice closes it.
 */
public class MoneyRewardDialog extends Dialog {
    private final RewardListener listener;

    public interface RewardListener {
        void sure();

        void cancel();
    }

    public MoneyRewardDialog(Context context, RewardListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_video_money_reward);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MoneyRewardDialog.this.listener.sure();
            }
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MoneyRewardDialog.this.listener.cancel();
            }
        });
    }

    public void setDialogTitle(String title) {
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
    }

    public void setMoneyCount(int coins) {
        ((TextView) findViewById(R.id.tv_dialog_money)).setText(coins + "金币");
    }
}
