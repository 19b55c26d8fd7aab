/*
 * Gives each custom XML attribute an int ID under package 0x7f and type 0x01, covering entries
 * 0x00 through 0x61 with each of the 98 values used once. Code reading layout or theme attributes
 * identifies them by these values, so two names only behave alike if their IDs match.
 */
package com.letv.app.lanmeitv;

public final class R$attr {
    /**
     * Declaration order is unrelated to ID order: circle_radius is entry 0x25, while entry 0x00 is
     * progress_unreached_color further down. Moving a line here does not renumber anything.
     */
    public static final int circle_radius = 0x7f010025;
    public static final int has_pwd_color = 0x7f010027;
    public static final int indicator = 0x7f010029;
    public static final int indicator_color = 0x7f01002a;
    public static final int none_pwd_color = 0x7f010028;
    public static final int password_length = 0x7f010026;
    /**
     * ptrAdapterViewBackground, entry 0x3b, is declared first among the ptr attributes, though
     * ptrRefreshableViewBackground, entry 0x2b, is the lowest of that group; the group runs
     * contiguously from 0x2b to 0x3d.
     */
    public static final int ptrAdapterViewBackground = 0x7f01003b;
    public static final int ptrAnimationStyle = 0x7f010037;
    public static final int ptrDrawable = 0x7f010031;
    public static final int ptrDrawableBottom = 0x7f01003d;
    public static final int ptrDrawableEnd = 0x7f010033;
    public static final int ptrDrawableStart = 0x7f010032;
    public static final int ptrDrawableTop = 0x7f01003c;
    public static final int ptrHeaderBackground = 0x7f01002c;
    public static final int ptrHeaderSubTextColor = 0x7f01002e;
    public static final int ptrHeaderTextAppearance = 0x7f010035;
    public static final int ptrHeaderTextColor = 0x7f01002d;
    public static final int ptrListViewExtrasEnabled = 0x7f010039;
    public static final int ptrMode = 0x7f01002f;
    public static final int ptrOverScroll = 0x7f010034;
    public static final int ptrRefreshableViewBackground = 0x7f01002b;
    public static final int ptrRotateDrawableWhilePulling = 0x7f01003a;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010038;
    public static final int ptrShowIndicator = 0x7f010030;
    public static final int ptrSubHeaderTextAppearance = 0x7f010036;
    /**
     * The vpi style attributes take entries 0x42 through 0x48; vpiTitlePageIndicatorStyle, 0x45,
     * is declared after vpiTabTextageIndicatorStyle, 0x47, so reading the IDs in file order gives
     * a false sequence.
     */
    public static final int vpiCirclePageIndicatorStyle = 0x7f010042;
    public static final int vpiIconPageIndicatorStyle = 0x7f010043;
    public static final int vpiLinePageIndicatorStyle = 0x7f010044;
    public static final int vpiTabPageIndicatorStyle = 0x7f010046;
    public static final int vpiTabTextageIndicatorStyle = 0x7f010047;
    public static final int vpiTitlePageIndicatorStyle = 0x7f010045;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f010048;
    /**
     * border_width, border_color and border_overlay (0x16 to 0x18) are separate attributes from
     * borderWidth, borderRadius and borderColor (0x3e to 0x40); a value set under one spelling is
     * not read under the other, because each spelling carries its own ID.
     */
    public static final int border_width = 0x7f010016;
    public static final int border_color = 0x7f010017;
    public static final int border_overlay = 0x7f010018;
    public static final int borderWidth = 0x7f01003e;
    public static final int borderRadius = 0x7f01003f;
    public static final int borderColor = 0x7f010040;
    public static final int hoverColor = 0x7f010041;
    public static final int progressradius = 0x7f010008;
    public static final int isOpaque = 0x7f010023;
    public static final int gifSource = 0x7f010022;
    public static final int freezesAnimation = 0x7f010024;
    public static final int debugDraw = 0x7f01001e;
    public static final int layout_newLine = 0x7f01001f;
    public static final int layout_horizontalSpacing = 0x7f010020;
    public static final int layout_verticalSpacing = 0x7f010021;
    public static final int orientation = 0x7f01001d;
    public static final int horizontalSpacing = 0x7f01001b;
    public static final int verticalSpacing = 0x7f01001c;
    public static final int sideSize = 0x7f010019;
    public static final int sideColor = 0x7f01001a;
    public static final int hideanime = 0x7f010014;
    public static final int showanime = 0x7f010015;
    /**
     * The ten matProg attributes occupy the consecutive entries 0x0a through 0x13, ending at
     * matProg_linearProgress, 0x7f010013.
     */
    public static final int matProg_progressIndeterminate = 0x7f01000a;
    public static final int matProg_barColor = 0x7f01000b;
    public static final int matProg_rimColor = 0x7f01000c;
    public static final int matProg_rimWidth = 0x7f01000d;
    public static final int matProg_spinSpeed = 0x7f01000e;
    public static final int matProg_barSpinCycleTime = 0x7f01000f;
    public static final int matProg_circleRadius = 0x7f010010;
    public static final int matProg_fillRadius = 0x7f010011;
    public static final int matProg_barWidth = 0x7f010012;
    public static final int matProg_linearProgress = 0x7f010013;
    public static final int topShadowDrawable = 0x7f010009;
    public static final int centered = 0x7f010049;
    public static final int snap = 0x7f010050;
    public static final int fillColor = 0x7f01004d;
    public static final int pageColor = 0x7f01004e;
    public static final int radius = 0x7f01004f;
    public static final int strokeColor = 0x7f010051;
    public static final int strokeWidth = 0x7f01004b;
    public static final int lineWidth = 0x7f010052;
    /**
     * The progress_ attributes hold the lowest entries, 0x00 to 0x07, but not in file order:
     * progress_text_size is 0x04 and comes before the bar heights at 0x02 and 0x03.
     */
    public static final int progress_unreached_color = 0x7f010000;
    public static final int progress_reached_color = 0x7f010001;
    public static final int progress_text_size = 0x7f010004;
    public static final int progress_text_color = 0x7f010005;
    public static final int progress_text_offset = 0x7f010006;
    public static final int progress_text_visibility = 0x7f010007;
    public static final int progress_reached_bar_height = 0x7f010002;
    public static final int progress_unreached_bar_height = 0x7f010003;
    public static final int gapWidth = 0x7f010053;
    public static final int clipPadding = 0x7f010054;
    public static final int footerColor = 0x7f010055;
    public static final int footerLineHeight = 0x7f010056;
    public static final int footerIndicatorStyle = 0x7f010057;
    public static final int footerIndicatorHeight = 0x7f010058;
    public static final int footerIndicatorUnderlinePadding = 0x7f010059;
    public static final int footerPadding = 0x7f01005a;
    public static final int linePosition = 0x7f01005b;
    /**
     * selectedColor, 0x4a, and unselectedColor, 0x4c, sit between linePosition, 0x5b, and
     * selectedBold, 0x5c, so the run from gapWidth, 0x53, to fadeLength, 0x61, is contiguous only
     * once these two are skipped.
     */
    public static final int selectedColor = 0x7f01004a;
    public static final int unselectedColor = 0x7f01004c;
    public static final int selectedBold = 0x7f01005c;
    public static final int titlePadding = 0x7f01005d;
    public static final int topPadding = 0x7f01005e;
    public static final int fades = 0x7f01005f;
    public static final int fadeDelay = 0x7f010060;
    public static final int fadeLength = 0x7f010061;

    /**
     * Every member is static, so nothing needs an instance; the constructor sets no state.
     */
    public R$attr() {
    }
}
