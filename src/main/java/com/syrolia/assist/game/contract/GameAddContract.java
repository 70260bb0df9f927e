package com.syrolia.assist.game.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

/**
 * The page where games are added to the speed-up list; it shows or hides the game-centre entry.
 */
public interface GameAddContract {
    interface View {
        void showGameCenter(String adsId);

        void hideGameCenter();
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
