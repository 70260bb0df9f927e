package com.syrolia.assist.redpacket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrolia.assist.bean.RedPacketInfo;
import com.syrolia.assist.utils.MobileAppUtil;
import com.xinhu.shadu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row of the red-packet history: the app it came from, what the notice said and when.
 */
public class RedPacketHistoryAdapter extends BaseQuickAdapter<RedPacketInfo, BaseViewHolder> {
    private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public RedPacketHistoryAdapter() {
        super(R.layout.item_red_packet_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, RedPacketInfo item) {
        holder.setImageDrawable(R.id.img_red_packet_app, MobileAppUtil.getAppIcon(item.getPackageName()))
                .setText(R.id.tv_red_packet_title, item.getTitle())
                .setText(R.id.tv_red_packet_content, item.getContent())
                .setText(R.id.tv_red_packet_time, format.format(new Date(item.getTime())));
    }
}
