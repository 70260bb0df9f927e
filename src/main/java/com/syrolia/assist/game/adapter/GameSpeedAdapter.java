package com.syrolia.assist.game.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.utils.MobileAppUtil;
import com.xinhu.shadu.R;

import java.util.List;

/**
 * The grid of games on the speed-up page: each game's icon and name. A long press shows the
 * remove mark (the page does that); a downloaded game not yet installed wears a border and its
 * icon comes from its download.
 */
public class GameSpeedAdapter extends BaseQuickAdapter<GameSpeedBean, BaseViewHolder> {

    public GameSpeedAdapter(List<GameSpeedBean> data) {
        super(R.layout.item_game_speed_app, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameSpeedBean item) {
        holder.setText(R.id.tv_game_name, item.getAppName());
        ImageView icon = holder.getView(R.id.img_game_icon);
        if (item.getDownloadItem() == null) {
            icon.setImageDrawable(MobileAppUtil.getAppIcon(item.getPackageName()));
        } else {
            ImageLoaderUtils.display(mContext, icon, item.getAppIcon());
        }
        holder.getView(R.id.img_game_remove_view).setVisibility(View.GONE);
        holder.getView(R.id.img_game_border).setVisibility(item.getDownloadItem() == null ? View.GONE : View.VISIBLE);
    }
}
