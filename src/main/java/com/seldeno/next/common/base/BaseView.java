package com.seldeno.next.common.base;

/** Marks a screen that a presenter reports to. */
public interface BaseView {
}
