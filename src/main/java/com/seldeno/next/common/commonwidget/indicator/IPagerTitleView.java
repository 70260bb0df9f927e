package com.seldeno.next.common.commonwidget.indicator;

/** A page's title in the tab strip. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
