/*
 * Callback pair reporting, by index, which tab became selected and which lost selection.
 */
package com.cmcm.cmgame.view.tablayout.listener;

public interface TabListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);
}
