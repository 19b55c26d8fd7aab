/*
 * Error kinds for user logs, each with a string code from value(). Many kinds carry an empty code,
 * so the code alone cannot tell them apart; only the constant itself can.
 */
package com.letv.adlib.model.ad.types;

public enum UserLogErrorType {
    NO_ERROR(""),
    PARAMS_ERROR(""),
    VIDEO_OFFLINE("10"),
    NO_AD(""),
    IS_VIP(""),
    IS_VIP_MOVIE(""),
    IS_FROM_PUSH(""),
    IS_FROM_QR_CODE(""),
    IS_BAIDU_VIP(""),
    DISABLED(""),
    NO_POLICY(""),
    AVD_PAUSE_NO_AD(""),
    PORTRAIT_NO_PAUSE(""),
    NEWUSER_24H_NO_AD(""),
    IS_HOT_VIDEO(""),
    
    /**
     * The TRAC_ kinds use codes in the 1000s. The ARK, resolve, CPU and element errors use codes
     * from 450 to 469.
     */
    TRAC_PROTOCOL_ERROR("1000"),
    TRAC_IO_ERROR("1001"),
    TRAC_FORMAT_ERROR("1002"),
    TRAC_RETURN_ERROR("1008"),
    TRAC_OTHER_ERROR("1009"),

    ARK_HTTP_ERROR("450"),
    ARK_TIMEOUT("451"),
    RESOLVE_ERROR("453"),
    CPU_NOT_SUPPORT("454"),
    ARK_OTHER_ERROR("459"),
    AD_ELEM_OTHER_ERROR("469"),
    HAS_ERROR("1");
    
    private String _value;

    UserLogErrorType(String value) {
        _value = value;
    }

    public String value() {
        return _value;
    }

}
