package com.seldeno.next.common.commonwidget.indicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /** The indicator follows the pager's selected page. */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
