package com.syrolia.assist.clear.view;

import com.syrolia.assist.clear.bean.MobileWxEasyInfo;
import com.syrolia.assist.utils.MobileWxSpecialScanUtil;

/**
 * WeChat deep clean: the chat pictures (action 0), videos (1), voice messages (2), or the received
 * files, saved emoji and camera files (3).
 */
public class MobileWxDeepActivity extends MobileWxEasyActivity {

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
