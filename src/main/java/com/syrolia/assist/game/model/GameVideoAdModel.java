package com.syrolia.assist.game.model;

import com.syrolia.assist.finish.model.FinishModel;
import com.syrolia.assist.game.contract.GameVideoAdContract;

/**
 * Reads an ad config from the cache or the server, as the finish page does.
 */
public class GameVideoAdModel extends FinishModel implements GameVideoAdContract.Model {
}
