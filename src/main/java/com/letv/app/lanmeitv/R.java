package com.letv.app.lanmeitv;

public final class R {
}
