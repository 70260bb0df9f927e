package com.syrolia.assist.customview;

/**
 * The gap between the rows of the strong-acceleration list.
 */
public class StrongAccelerationDividerItemDecoration extends DividerItemDecoration {

    public StrongAccelerationDividerItemDecoration(int space) {
        super(space);
    }
}
