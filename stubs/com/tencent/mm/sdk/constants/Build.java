// Stand-in for the old WeChat SDK's Build constants (com.tencent.mm.sdk.constants).
package com.tencent.mm.sdk.constants;

public final class Build {
    public static final int PAY_SUPPORTED_SDK_INT = 0x21020001;
}
