package com.syrolia.assist.game.model;

import com.syrolia.assist.finish.model.FinishModel;
import com.syrolia.assist.game.contract.MotiveVideoAdContract;

/**
 * Reads an ad config from the cache or the server, as the finish page does.
 */
public class MotiveVideoAdModel extends FinishModel implements MotiveVideoAdContract.Model {
}
