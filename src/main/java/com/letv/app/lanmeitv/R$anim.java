/*
 * Holds the int resource IDs of the animation resources; each value packs package 0x7f, type 0x04
 * and an entry index, so slide_in_from_bottom, 0x7f040003, is entry 3.
 */
package com.letv.app.lanmeitv;

public final class R$anim {
    public static final int dialog_in = 0x7f040000;
    public static final int dialog_out = 0x7f040001;
    public static final int lepay_progressdialog_anim = 0x7f040002;
    public static final int slide_in_from_bottom = 0x7f040003;
    public static final int slide_in_from_end = 0x7f040004;
    public static final int slide_in_from_top = 0x7f040005;
    public static final int slide_out_to_bottom = 0x7f040006;
    public static final int slide_out_to_end = 0x7f040007;
    public static final int slide_out_to_top = 0x7f040008;

    public R$anim() {
    }
}
