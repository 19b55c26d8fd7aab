package com.letv.ad.sdk.loader;

/**
 * 这是个占位类
 *
 */
class JarPlaceholder {
}
