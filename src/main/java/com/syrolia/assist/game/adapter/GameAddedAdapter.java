package com.syrolia.assist.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ViewSwitcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrolia.assist.game.bean.GameSpeedBean;
import com.syrolia.assist.utils.MobileAppUtil;
import com.xinhu.shadu.R;

import java.util.List;

/**
 * The installed apps that can be added to the speed-up list. A row is a ViewSwitcher: the app
 * with its add button, and, once tapped, the speed-up progress with the rocket.
 */
public class GameAddedAdapter extends BaseQuickAdapter<GameSpeedBean, BaseViewHolder> {

    public GameAddedAdapter(Context context, List<GameSpeedBean> data) {
        super(R.layout.item_game_added_app, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameSpeedBean item) {
        ((ViewSwitcher) holder.getView(R.id.vs_game_added)).setDisplayedChild(0);
        holder.setImageDrawable(R.id.img_game_added_icon, MobileAppUtil.getAppIcon(item.getPackageName()));
        holder.setText(R.id.tv_game_added_name, item.getAppName());
        holder.getView(R.id.img_game_speed_icon).setVisibility(View.GONE);
    }
}
