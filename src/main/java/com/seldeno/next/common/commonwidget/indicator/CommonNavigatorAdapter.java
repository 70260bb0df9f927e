package com.seldeno.next.common.commonwidget.indicator;

import android.content.Context;

/** Gives the tab strip its titles and its indicator (null for none). */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
