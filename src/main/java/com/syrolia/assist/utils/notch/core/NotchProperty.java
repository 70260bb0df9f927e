/*
 * Mutable holder for a notch height, a has-notch flag and a top margin, each read and written
 * through plain getters and setters that do no checking.
 */
package com.syrolia.assist.utils.notch.core;

class NotchProperty {

    private int notchHeight;
    private boolean hasNotch;
    private int marginTop;

    public int geNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    public boolean isNotch() {
        return hasNotch;
    }

    public void setNotch(boolean notch) {
        hasNotch = notch;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
