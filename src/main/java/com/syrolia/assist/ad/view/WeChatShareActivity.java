package com.syrolia.assist.ad.view;

import android.view.View;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.util.AppUtil2;
import com.syrolia.assist.video.bean.MobileVolcanoVideoListBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xinhu.shadu.R;

/**
 * Shares the video handed in as "VIDEO_URL" (its share link, title) to a WeChat chat or the moments.
 */
public class WeChatShareActivity extends BaseActivity implements View.OnClickListener {
    private MobileVolcanoVideoListBean.VideoListBean video;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_share;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        video = (MobileVolcanoVideoListBean.VideoListBean) getIntent().getSerializableExtra("VIDEO_URL");
        findViewById(R.id.share_wx_friend).setOnClickListener(this);
        findViewById(R.id.share_wx_timeline).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (video != null && v.getId() != R.id.share_cancel) {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(video.getShareUrl()));
            message.title = video.getTitle();
            message.description = video.getDescription();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "video" + System.currentTimeMillis();
            req.message = message;
            req.scene = v.getId() == R.id.share_wx_timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            IWXAPI api = WXAPIFactory.createWXAPI(this, AppUtil2.getString(R.string.wx_app_id));
            api.sendReq(req);
        }
        finish();
    }
}
