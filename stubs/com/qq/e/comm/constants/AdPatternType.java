// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt:
// the kinds of native ad material.
package com.qq.e.comm.constants;

public final class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
    public static final int NATIVE_3IMAGE = 3;
    public static final int NATIVE_1IMAGE_2TEXT = 4;

    private AdPatternType() {
    }
}
