package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's web link to share: address, title, description and
 * thumbnail. It only holds them, for ShareAction's record.
 */
public class UMWeb {
    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
