package com.letv.lepaysdk.alipay;

public interface AliPayCallback {

    void aliPayCalledBack(String result);
}
