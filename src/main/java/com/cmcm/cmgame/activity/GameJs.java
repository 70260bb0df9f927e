package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

import com.cmcm.cmgame.remote.GameDataSync;
import com.cmcm.cmgame.remote.GameTokenManager;

/**
 * The bridge a game page reaches as "GameJs".
 */
public class GameJs {
    private final H5GameActivity activity;

    public GameJs(H5GameActivity activity) {
        this.activity = activity;
    }

    public class GameJsInterface extends BaseGameJs {

        /**
         * The player's game token; null while none has been fetched yet.
         */
        @JavascriptInterface
        public String getGameToken() {
            return GameTokenManager.getGameToken();
        }

        /**
         * The game's own data (a JSON object, e.g. the score), reported for this game.
         */
        @JavascriptInterface
        public void reportGameData(String gameData) {
            GameDataSync.reportGameData(activity.getGameId(), gameData);
        }
    }
}
