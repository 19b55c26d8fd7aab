/*
 * Holds a video's image URL, title and subtitle, all null until set; the image URL can be set but
 * has no getter.
 */
package com.letv.autoapk.ui.player;

public class VideoInfoHolder
{

    private String imageUrl;
    private String subtitle;
    private String title;

    public VideoInfoHolder()
    {
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public void setImageUrl(String s)
    {
        imageUrl = s;
    }

    public void setSubtitle(String s)
    {
        subtitle = s;
    }

    public void setTitle(String s)
    {
        title = s;
    }
}
