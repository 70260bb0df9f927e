package com.seldeno.adlibrary.view;

import android.content.Context;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.List;

/**
 * 头条模板广告的"不感兴趣"对话框：小游戏模块的对话框，选择的原因交给OnDislikeItemClickListener
 */
public class DislikeDialog extends com.cmcm.cmgame.ad2.DislikeDialog {

    public interface OnDislikeItemClickListener {
        void onItemClick(FilterWord filterWord);
    }

    public DislikeDialog(Context context, List<FilterWord> filterWords) {
        super(context, filterWords);
    }

    public void setOnDislikeItemClick(final OnDislikeItemClickListener listener) {
        setListener(new DislikeListener() {
            @Override
            public void onItemSelected(FilterWord filterWord) {
                listener.onItemClick(filterWord);
            }
        });
    }
}
