package com.syrolia.assist.game.model;

import com.syrolia.assist.game.contract.GameAddContract;

/**
 * The add-games page's model; the page reads the installed apps itself.
 */
public class GameAddModel implements GameAddContract.Model {
}
