package com.seldeno.next.common.commonwidget.indicator;

/** A mark drawn under the selected title. */
public interface IPagerIndicator {
}
