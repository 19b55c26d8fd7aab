/*
 * Maps array resource names to the int IDs that lookups such as Resources.getStringArray or
 * getIntArray take. The 38 constants share package byte 0x7f and type byte 0x08 and fill entries
 * 0x00 through 0x25 with no gap or repeat, so each name resolves to one distinct array.
 */
package com.letv.app.lanmeitv;

/**
 * Fields are listed in a different order than their IDs: hongkong_province_item is 0x7f080021 yet
 * sits second. Lookups go by value, so field order has no effect.
 */
public final class R$array {
    /**
     * Being static final int constants, these values are copied into any class that reads them
     * when that class is compiled, so a changed ID only takes effect after those classes are
     * recompiled too.
     */
    public static final int CountryCodes = 0x7f080025;
    public static final int hongkong_province_item = 0x7f080021;
    public static final int anhui_province_item = 0x7f080006;
    public static final int aomen_province_item = 0x7f080022;
    public static final int beijin_province_item = 0x7f080001;
    public static final int boardCashier_dialog = 0x7f080023;
    public static final int chongqing_province_item = 0x7f08001f;
    public static final int fujian_province_item = 0x7f080007;
    public static final int gansu_province_item = 0x7f080008;
    public static final int guangdong_province_item = 0x7f080005;
    public static final int guangxi_province_item = 0x7f080009;
    public static final int guizhou_province_item = 0x7f08000a;
    public static final int hainan_province_item = 0x7f08000b;
    public static final int heibei_province_item = 0x7f080002;
    public static final int heilongjiang_province_item = 0x7f08000d;
    public static final int henan_province_item = 0x7f08000c;
    public static final int hubei_province_item = 0x7f08000e;
    public static final int hunan_province_item = 0x7f08000f;
    public static final int jiangsu_province_item = 0x7f080011;
    public static final int jiangxi_province_item = 0x7f080012;
    public static final int jilin_province_item = 0x7f080010;
    public static final int liaoning_province_item = 0x7f080013;
    public static final int neimenggu_province_item = 0x7f080014;
    public static final int ningxia_province_item = 0x7f080015;
    public static final int play_placement = 0x7f080024;
    public static final int province_item = 0x7f080000;
    public static final int qinghai_province_item = 0x7f080016;
    public static final int shandong_province_item = 0x7f080003;
    public static final int shanghai_province_item = 0x7f080004;
    public static final int shanxi1_province_item = 0x7f080017;
    public static final int shanxi2_province_item = 0x7f080018;
    public static final int sichuan_province_item = 0x7f080019;
    public static final int taiwan_province_item = 0x7f080020;
    public static final int tianjin_province_item = 0x7f08001a;
    public static final int xizang_province_item = 0x7f08001b;
    public static final int xinjiang_province_item = 0x7f08001c;
    public static final int yunnan_province_item = 0x7f08001d;
    public static final int zhejiang_province_item = 0x7f08001e;

    public R$array() {
    }
}
