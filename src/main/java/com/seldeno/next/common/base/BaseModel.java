package com.seldeno.next.common.base;

/** Marks a screen's data source; the base activity creates it from the screen's type arguments. */
public interface BaseModel {
}
