package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.ad.GameLauncher;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.ListenerRegistry;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.report.GameReport;
import com.cmcm.cmgame.utils.DensityUtils3;
import com.cmcm.cmgame.utils.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The game list the host app puts in its page: the recently played row, then every game of the
 * list; a tap opens the game.
 */
public class GameView extends LinearLayout implements ListenerRegistry.HomeListener {
    private static final int SPAN_COUNT = 4;
    private final GameAdapter adapter = new GameAdapter("game_list");

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Fills the view; call it once the module is started.
     */
    public void inflate(Activity activity) {
        removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.cmgame_sdk_game_view, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.cmgame_sdk_game_list);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) DensityUtils3.dip2px(activity, 7.0F), SPAN_COUNT));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        ListenerRegistry.getInstance().addListener(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        adapter.setGames(CmGameSdk.getGameInfoList());
    }

    /**
     * Game cells (icon and name) that open their game, reported as started from source.
     */
    public static class GameAdapter extends RecyclerView.Adapter<GameAdapter.Holder> {
        private final String source;
        private List<GameInfo> games = new ArrayList<>();

        public GameAdapter(String source) {
            this.source = source;
        }

        public void setGames(List<GameInfo> games) {
            this.games = games != null ? new ArrayList<>(games) : new ArrayList<GameInfo>();
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_last_play_game, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final GameInfo gameInfo = games.get(position);
            ImageLoader.loadImageWithDefault(holder.icon.getContext(), gameInfo.getIconUrlSquare(), holder.icon,
                    position % 2 == 0 ? R.drawable.cmgame_sdk_game_default : R.drawable.cmgame_sdk_game_default_2);
            holder.name.setText(gameInfo.getName());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameLauncher.launchGame(v.getContext(), gameInfo, new GameReport.ReportSource(source));
                }
            });
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.game_icon_img);
                name = (TextView) itemView.findViewById(R.id.game_name_tv);
            }
        }
    }
}
