/*
 * Shows one row of recently played games as a grid card, with a button that opens the full history
 * screen. On creation it inflates its layout, wires the grid and the button, then loads data.
 * While attached to a window it listens for the local broadcast "cmgamesdk_notifychange" and
 * reloads half a second after each one. refreshData reads the SDK's last-played list and hides the
 * whole view when that list is empty. Otherwise it trims or pads the list to spanCount entries and
 * hands them to the private adapter, whose cells load icons and launch the tapped game.
 */
package com.cmcm.cmgame.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.RecentPlayActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.remote.GameDataSync;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.DensityUtils3;
import com.cmcm.cmgame.ad.GameLauncher;
import com.cmcm.cmgame.utils.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class CmGameRecentPlayView extends RelativeLayout {

    private Context context;
    private RecentPlayAdapter adapter;
    /**
     * Number of grid columns and also the exact number of cells refreshData fills, so changing it
     * changes both the layout and how many games show.
     */
    private int spanCount = 5;
    private RecyclerView recyclerView;
    private View moreButton;

    // 接收游戏数据变化的广播，延迟刷新最近游戏列表
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload runs on this view's message queue 500 ms after the broadcast, not inside
            // onReceive.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            }, 500);
        }
    };

    public CmGameRecentPlayView(Context context) {
        this(context, null);
    }

    public CmGameRecentPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmGameRecentPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.cmgame_sdk_item_last_play, this, true);
        setupViews();
        refreshData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 注册游戏数据变化的广播
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("cmgamesdk_notifychange"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 注销游戏数据变化的广播接收者
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private void setupViews() {
        recyclerView = (RecyclerView)findViewById(R.id.cmgame_sdk_recent_play_recyclerView);
        moreButton = findViewById(R.id.cmgame_sdk_recent_play_more_btn);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ReportEvent().reportAction(13);
                Intent intent = new Intent(context, RecentPlayActivity.class);
                // The flag lets startActivity work when context is not an Activity, such as an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        adapter = new RecentPlayAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        // The gap between cells is 7 dp converted to pixels for the current display density,
        // applied across spanCount columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration((int)DensityUtils3.dip2px(context, 7.0F), spanCount));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    // 刷新最近玩过的游戏列表，没有记录时隐藏
    private void refreshData() {
        List<GameInfo> gameInfoList = CmGameSdk.getLastPlayGameInfoList();
        // A null or empty list hides the whole card and returns, so the code below always has at
        // least one real game.
        if (gameInfoList == null || gameInfoList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 最多展示 spanCount 个游戏，不足时用空游戏补齐
        ArrayList<GameInfo> arrayList = new ArrayList<GameInfo>();
        if (gameInfoList == null || gameInfoList.size() <= 0) {
            for (int i = 0; i < spanCount; i++) {
                arrayList.add(new GameInfo());
            }
        } else {
            // Example with spanCount 5: eight games keep only the first five; three games are
            // followed by two blank GameInfo entries, so the row always has five cells.
            if(gameInfoList.size() > spanCount) {
                arrayList.addAll(gameInfoList.subList(0, spanCount));
            } else {
                arrayList.addAll(gameInfoList);
                for(int i = gameInfoList.size(); i < spanCount; i++) {
                    arrayList.add(new GameInfo());
                }
            }
            // On every refresh, requests related games for the first entry's id under the
            // "favorite_page" label.
            GameDataSync.fetchRelatedGames("favorite_page", gameInfoList.get(0).getGameId());
        }
        adapter.setGames(arrayList);
    }

    private class RecentPlayAdapter extends RecyclerView.Adapter {
        private ArrayList<GameInfo> games;

        public RecentPlayAdapter() {
            games = new ArrayList<>();
        }

        /**
         * Copies the entries into the adapter's own list and redraws every cell.
         */
        public void setGames(ArrayList<GameInfo> data) {
            games.clear();
            games.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((GameViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        public GameViewHolder createItemView(ViewGroup parent, int viewType) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cmgame_sdk_last_play_game, null);
            return new GameViewHolder(view);
        }

        public void bindItem(GameViewHolder gameViewHolder, int position) {
            final GameInfo gameInfo = games.get(position);
            // Even positions fall back to one default icon and odd positions to the other, so
            // neighbouring placeholders differ.
            ImageLoader.loadImageWithDefault(gameViewHolder.icon.getContext(),
                    gameInfo.getIconUrlSquare(), gameViewHolder.icon,
                    position % 2 == 0 ? R.drawable.cmgame_sdk_game_default : R.drawable.cmgame_sdk_game_default_2);
            // Blank padding entries have no name, so the text view is cleared for them.
            if (!TextUtils.isEmpty(gameInfo.getName())) {
                gameViewHolder.name.setText(gameInfo.getName());
            } else {
                gameViewHolder.name.setText("");
            }
            // Every cell, padded ones included, gets a click handler that reports the game name
            // with the play-history label and then launches that GameInfo.
            gameViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ReportEvent().reportGameClick(gameInfo.getName(), v.getContext().getString(R.string.cmgame_sdk_play_history));
                    GameLauncher.launchGame(v.getContext(), gameInfo, null);
                }
            });
        }
    }

    /**
     * Holds the cell's root, icon and name views, looked up once per inflated item.
     */
    private class GameViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView icon;
        TextView name;

        public GameViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.game_icon_img);
            name = (TextView) itemView.findViewById(R.id.game_name_tv);
        }
    }
}
