package com.syrolia.assist.game.presenter;

import com.syrolia.assist.game.contract.GameAddContract;

/**
 * The add-games page's presenter; the page only hands it its view and model.
 */
public class GameAddPresenter extends GameAddContract.Presenter {
}
