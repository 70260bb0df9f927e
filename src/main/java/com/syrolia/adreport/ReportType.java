/*
 * Allowed values 1, 2 and 3 for ReportType-annotated ints; SOURCE retention means only lint checks
 * them, never the runtime.
 */
package com.syrolia.adreport;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ReportType.TYPE_1, ReportType.TYPE_2, ReportType.TYPE_3})
@Retention(RetentionPolicy.SOURCE)
public @interface ReportType {
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
}
