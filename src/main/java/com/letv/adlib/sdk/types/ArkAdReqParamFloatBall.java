/*
 * Float-ball request parameters; it adds nothing, so ArkAdReqParam's fields and fillParams apply
 * unchanged.
 */
package com.letv.adlib.sdk.types;

public class ArkAdReqParamFloatBall extends ArkAdReqParam {
}
