package com.syrolia.assist.clear.view;

import com.syrolia.assist.clear.bean.MobileWxEasyInfo;
import com.syrolia.assist.utils.MobileWxSpecialScanUtil;

/**
 * WeChat pictures of the last week, titled by the extra "clean_content".
 */
public class MobileWxContentActivity extends MobileWxEasyActivity {

    @Override
    protected String getPageTitle(int action) {
        String title = getIntent().getStringExtra("clean_content");
        return title == null ? "一周内的图片" : title;
    }

    @Override
    protected MobileWxEasyInfo[] getInfos(int action) {
        return new MobileWxEasyInfo[]{MobileWxSpecialScanUtil.faceOneWeek};
    }
}
