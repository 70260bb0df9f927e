package com.syrolia.assist.floating.floatlib;

/**
 * Told when the pages where the floating window belongs come and go, and when the user goes back
 * to the home screen.
 */
interface FloatListener {
    void onShow();

    void onHide();

    void onBackToDesktop();
}
