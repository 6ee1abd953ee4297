package com.dravovo.common.bean;

/**
 * A video with its cover image and caption.
 */
public class VideoInfo {
    private String image;
    private String video;
    private String text;

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getText() {
        return text;
    }
}
