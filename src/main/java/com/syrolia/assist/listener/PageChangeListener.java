package com.syrolia.assist.listener;

/**
 * Told by ViewPagerLayoutManager when its first page is laid out, a page leaves and a page settles.
 */
public interface PageChangeListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
