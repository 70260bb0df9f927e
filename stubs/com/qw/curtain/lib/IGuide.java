// Stand-in for Curtain (com.qw.curtain.lib), the guide overlay library, which no registry serves:
// a guide on screen.
package com.qw.curtain.lib;

import android.view.View;

public interface IGuide {
    <T extends View> T findViewByIdInTopView(int id);

    void dismissGuide();
}
