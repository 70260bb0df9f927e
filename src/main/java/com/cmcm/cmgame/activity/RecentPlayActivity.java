package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.R;

/**
 * All the games played lately, the latest first.
 */
public class RecentPlayActivity extends Activity {
    private final GameView.GameAdapter adapter = new GameView.GameAdapter("recent_play");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_activity_recent_play);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.cmgame_sdk_recent_play_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setGames(CmGameSdk.getLastPlayGameInfoList());
    }
}
