package com.letv.autoapk.boss;

/**
 * Size and text of a list sub-item; every field is write-only, so values are only read elsewhere
 * if at all.
 */
public class ItemStyle {

    /** 子条目宽度 */
    private int width;
    /** 子条目高度 */
    private int height;
    /** 标题 */
    private String title;
    /** 子标题 */
    private String subtitle;

    /**
     * @param width
     *            the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * @param height
     *            the height to set
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param subtitle
     *            the subtitle to set
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
