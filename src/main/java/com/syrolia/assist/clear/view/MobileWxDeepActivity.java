package com.syrolia.assist.clear.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.xinhu.shadu.R;
import com.syrolia.assist.clear.bean.MobileWxEasyInfo;
import com.syrolia.assist.utils.MobileWxSpecialScanUtil;

/**
 * WeChat deep clean: the chat pictures (action 0), videos (1), voice messages (2), or the received
 * files, saved emoji and camera files (3); it opens on the action passed and its tabs show the others.
 */
public class MobileWxDeepActivity extends MobileWxEasyActivity {
    private static final int[] KIND_TABS = {R.id.tv_wx_deep_pic, R.id.tv_wx_deep_video, R.id.tv_wx_deep_voice, R.id.tv_wx_deep_file};

    @Override
    public void initView() {
        findViewById(R.id.ll_wx_deep_kinds).setVisibility(View.VISIBLE);
        for (int i = 0; i < KIND_TABS.length; i++) {
            final int action = i;
            ((TextView) findViewById(KIND_TABS[i])).setText(getPageTitle(i));
            findViewById(KIND_TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAction(action);
                }
            });
        }
        super.initView();
    }

    @Override
    protected void showAction(int action) {
        for (int i = 0; i < KIND_TABS.length; i++) {
            ((TextView) findViewById(KIND_TABS[i])).setTextColor(i == action ? Color.parseColor("#07C160") : Color.parseColor("#666666"));
        }
        super.showAction(action);
    }

    @Override
    protected String getPageTitle(int action) {
        return action == 1 ? "聊天视频" : action == 2 ? "语音消息" : action == 3 ? "文件与收藏" : "聊天图片";
    }

    @Override
    protected MobileWxEasyInfo[] getInfos(int action) {
        switch (action) {
            case 1:
                return new MobileWxEasyInfo[]{MobileWxSpecialScanUtil.easyVideoInfo};
            case 2:
                return new MobileWxEasyInfo[]{MobileWxSpecialScanUtil.easyChatTalkInfo};
            case 3:
                return new MobileWxEasyInfo[]{MobileWxSpecialScanUtil.easyDownloadInfo, MobileWxSpecialScanUtil.easyCollectEmojiInfo,
                        MobileWxSpecialScanUtil.easyCameraSaveInfo, MobileWxSpecialScanUtil.easyCameraSaveMp4Info};
            default:
                return new MobileWxEasyInfo[]{MobileWxSpecialScanUtil.easyChatPicInfo};
        }
    }
}
